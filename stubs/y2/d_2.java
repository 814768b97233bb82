// Stand-in for a Play services parcel helper class; reading a loads it.
package y2;

public final class d_2 {
    public static int a;
}
