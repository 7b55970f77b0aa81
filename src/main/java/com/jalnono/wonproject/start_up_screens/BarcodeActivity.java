/*
 * Shows the barcode screen by inflating its layout and adding a new BarcodeFragment into the
 * container view, committing the fragment transaction while the activity is created.
 */
package com.jalnono.wonproject.start_up_screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.wonproject.R;

public class BarcodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, new BarcodeFragment());
        transaction.commit();
    }
}
