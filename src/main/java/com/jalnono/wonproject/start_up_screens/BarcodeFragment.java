package com.jalnono.wonproject.start_up_screens;

import info.androidhive.barcode.BarcodeReader;

/**
 * BarcodeActivity's content: the camera barcode scanner.
 */
public class BarcodeFragment extends BarcodeReader {
}
