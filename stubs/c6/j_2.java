// Stand-in for zxing-android-embedded's CaptureManager: b its DecoratedBarcodeView, i its beep
// manager, j its handler; a returns a scan result to the activity's caller and finishes it.
package c6;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class j_2 {
    public final Activity activity;
    public final DecoratedBarcodeView b;
    public final BeepManager i;
    public final Handler j = new Handler(Looper.getMainLooper());

    public j_2(Activity activity, DecoratedBarcodeView barcodeView) {
        this.activity = activity;
        this.b = barcodeView;
        this.i = new BeepManager(activity);
    }

    public void a(BarcodeResult result) {
        // Only SCAN_RESULT is set; the library also adds SCAN_RESULT_FORMAT.
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_RESULT", result.getText());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
