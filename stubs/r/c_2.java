// Stand-in for androidx ActivityCompat, handing on to androidx.core.
package r;

import android.app.Activity;

public final class c_2 {
    public static void c(Activity activity, String[] permissions, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
