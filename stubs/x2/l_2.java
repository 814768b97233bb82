// Stand-in for a Play services service proxy.
package x2;

import android.os.IBinder;

public class l_2 extends a_2 {
    public l_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
