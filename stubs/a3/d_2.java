// Stand-in for a Play services callback binder: a transaction to it completes the task with its
// payload.
package a3;

import android.os.Binder;
import android.os.Parcel;

public class d_2 extends Binder {
    public final i3.j_2 task;

    public d_2(i3.j_2 task) {
        this.task = task;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        task.result = data.marshall();
        return true;
    }
}
