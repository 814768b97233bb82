// Stand-in for the SMS retriever service proxy: b sends a call's parcel one way to the remote binder.
package y2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class e_2 {
    public final IBinder a;

    public e_2(IBinder remote) {
        this.a = remote;
    }

    public void b(Parcel data, int code) throws RemoteException {
        try {
            a.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
