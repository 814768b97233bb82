// Stand-in for a Play services parcel helper class; reading a loads it.
package x2;

public final class g_2 {
    public static int a;

    /** Writes a parcelable after AIDL's presence flag. */
    public static void c(android.os.Parcel data, android.os.Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
