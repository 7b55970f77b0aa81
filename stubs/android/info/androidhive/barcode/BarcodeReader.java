// Stand-in for the camera barcode scanner library (info.androidhive:barcode-reader), which no
// registry here serves and which needs a camera: a Fragment with the members the app calls. It
// shows no camera preview; a scan is the host's part (a test or a run hands a Barcode to the
// listening activity's onScanned, as the camera would).
package info.androidhive.barcode;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;

import java.util.List;

/**
 * Shows a fixed prompt instead of a camera preview, and never scans or calls a listener itself.
 */
public class BarcodeReader extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText("Point the camera at a QR code");
        return view;
    }

    public void playBeep() {
        // Only logs; the library plays a beep sound.
        Log.d("BarcodeReader", "beep");
    }

    public interface BarcodeReaderListener {
        void onScanned(Barcode barcode);

        void onScannedMultiple(List<Barcode> barcodes);

        void onBitmapScanned(SparseArray<Barcode> sparseArray);

        void onScanError(String errorMessage);

        void onCameraPermissionDenied();
    }
}
