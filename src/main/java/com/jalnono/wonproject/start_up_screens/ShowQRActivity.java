/*
 * Shows the mnemonic phrase passed in the starting intent as a QR code image. onCreate binds the
 * image view, reads the "mnemonic_phrase" extra, encodes it with ZXing into a 250 by 250 bit
 * matrix, and turns that matrix into a bitmap for the view.
 */
package com.jalnono.wonproject.start_up_screens;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.jalnono.wonproject.R;
import com.jalnono.wonproject.globals.API;
import com.jalnono.wonproject.globals.DatabaseHelper;
import com.jalnono.wonproject.globals.Globals;

public class ShowQRActivity extends AppCompatActivity {
    public static final String TAG = "ShowQRActivity";
    @BindView(R.id.iv_qr)
    ImageView ivQR;

    API mAPI;
    DatabaseHelper mDatabaseHelper;
    Globals mGlobals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qr);
        ButterKnife.bind(this);

        setTitle("Show QR Code");

        mAPI = new API(this);
        mGlobals = new Globals(this);
        mDatabaseHelper = new DatabaseHelper(this);

        String qrData = getIntent().getStringExtra("mnemonic_phrase");

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Width and height are in pixels. ZXing scales the code's modules to fit this size and
            // leaves a margin around them.
            BitMatrix bitMatrix = multiFormatWriter.encode(qrData, BarcodeFormat.QR_CODE,250,250);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivQR.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

}
