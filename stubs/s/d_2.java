// Stand-in for androidx ContextCompat, handing on to androidx.core.
package s;

import android.content.Context;

public final class d_2 {
    public static int a(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
