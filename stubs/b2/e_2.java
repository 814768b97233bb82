// Stand-in for a Play services request, written to the service's parcel.
package b2;

import android.os.Parcel;
import android.os.Parcelable;

public class e_2 implements Parcelable {
    public final String value;

    public e_2(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }
}
