// Stand-in for Google Play services' vision Barcode, which no registry here serves: only the
// member the app reads. The camera scanner stand-in (info.androidhive.barcode.BarcodeReader)
// hands these to its listener; a test or a run builds one as the camera would.
package com.google.android.gms.vision.barcode;

/**
 * Only displayValue; the Play services class also has rawValue and format.
 */
public class Barcode {
    public String displayValue;
}
