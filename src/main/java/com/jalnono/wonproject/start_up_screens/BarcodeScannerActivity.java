/*
 * Hosts a camera barcode reader fragment and turns the first scanned code into an activity result
 * for whoever started this screen. The intent extra "task" chooses the result: a wallet address is
 * returned whole, while a sponsor code is split on slashes into a username and a position.
 * Multiple scans only show a toast, and a denied camera permission closes the screen.
 */
package com.jalnono.wonproject.start_up_screens;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.barcode.Barcode;
import com.jalnono.wonproject.R;

import info.androidhive.barcode.BarcodeReader;

import java.util.List;

public class BarcodeScannerActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    private static final String TAG = BarcodeScannerActivity.class.getSimpleName();

    private BarcodeReader barcodeReader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        // The reader is looked up from the inflated layout rather than created here, so
        // setContentView must run first; the beep in onScanned relies on this reference.
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_fragment);

        setTitle("QR Scanner");
    }

    @Override
    public void onScanned(final Barcode barcode) {
        // playing barcode reader beep sound
        Log.e(TAG, "onScanned: " + barcode.displayValue);
        barcodeReader.playBeep();

        // return the scanned value to the caller according to the requested task
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(), "Barcode: " + barcode.displayValue, Toast.LENGTH_SHORT).show();

                String input = barcode.displayValue;
                String task = getIntent().getStringExtra("task");

                Intent returnIntent = new Intent();
                switch (task){
                    case "get_address":
                        returnIntent.putExtra("WALLET_ADDRESS", input);
                        break;
                    case "get_sponsor":
                        // Only the last two segments count: "ref/alice/L" gives sponsor "alice"
                        // and position "L".
                        String[] words = input.split("/");
                        // A code without a slash is no sponsor link: keep scanning.
                        if (words.length < 2) return;
                        String sponsor_username = words[words.length -2];
                        String position = words[words.length -1];
                        returnIntent.putExtra("SPONSOR_USERNAME", sponsor_username);
                        returnIntent.putExtra("POSITION", position);
                        break;
                }
                // Any task other than the two cases still returns RESULT_OK, with an intent that
                // carries no extras.
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {
        Log.e(TAG, "onScannedMultiple: " + barcodes.size());

        // Each value is followed by ", ", so codes A and B show as "A, B, "; nothing is returned
        // and the screen stays open.
        String codes = "";
        for (Barcode barcode : barcodes) {
            codes += barcode.displayValue + ", ";
        }

        final String finalCodes = codes;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "Barcodes: " + finalCodes, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(getApplicationContext(), "Camera permission denied!", Toast.LENGTH_LONG).show();
        // Closing without setResult leaves the caller with the default RESULT_CANCELED.
        finish();
    }
}
