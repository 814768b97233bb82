// Stand-in for a Play services parcel helper class; reading a loads it.
package c3;

public final class i_2 {
    public static int a;
}
