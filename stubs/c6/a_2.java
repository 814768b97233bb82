// Stand-in for zxing-android-embedded's BarcodeCallback under its minified members: it extends the
// real one, so the real BarcodeView calls b with each result and o with the possible result points.
package c6;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public interface a_2 extends BarcodeCallback {
    void b(b_2 result);

    void o(List list);

    @Override
    default void barcodeResult(BarcodeResult result) {
        b(new b_2(result.getText()));
    }

    @Override
    default void possibleResultPoints(List<ResultPoint> resultPoints) {
        o(resultPoints);
    }
}
