// Stand-in for a Play services service proxy: a the remote binder, b its interface descriptor.
package c3;

import android.os.IBinder;

public class g0_2 {
    public final IBinder a;
    public final String b;

    public g0_2(IBinder remote, String descriptor) {
        this.a = remote;
        this.b = descriptor;
    }
}
