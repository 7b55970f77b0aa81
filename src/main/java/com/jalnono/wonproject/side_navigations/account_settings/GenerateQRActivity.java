/*
 * Picks the text to encode from the TASK extra and shows it both as text and as a 250 by 250 QR
 * bitmap built with ZXing. Deposit and merchant tasks read their data from other intent extras.
 * Any other task, or none, reads the stored WON wallet address from DatabaseHelper.
 */
package com.jalnono.wonproject.side_navigations.account_settings;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.DatabaseHelper;

/**
 * Shows as a 250×250 QR code, and as text, what the "TASK" extra asks for: the user's WON wallet
 * address (generate_wallet_address), a deposit's gateway link (generate_deposit_qr) or a
 * merchant's WON wallet address (generate_merchant_qr).
 */
public class GenerateQRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr);
        setTitle("QR Code");

        String task = getIntent().getStringExtra("TASK");
        String qrData;
        // equals is called on the constant, so a missing TASK extra is null-safe and falls through
        // to the stored address.
        if ("generate_deposit_qr".equals(task)) {
            qrData = getIntent().getStringExtra("DEPOSIT_LINK");
        } else if ("generate_merchant_qr".equals(task)) {
            qrData = getIntent().getStringExtra("WON_WALLET_ADDRESS");
        } else {
            qrData = new DatabaseHelper(this).getWonWalletAddress();
        }
        ((TextView) findViewById(R.id.tv_qr_text)).setText(qrData);

        try {
            // A WriterException is only printed, leaving the text shown and the image empty.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(qrData, BarcodeFormat.QR_CODE, 250, 250);
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(new BarcodeEncoder().createBitmap(bitMatrix));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
