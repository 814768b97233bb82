// Stand-in for androidx's record of a launched request: g the fragment's who, h the request code.
package q0;

public final class e0_2 {
    public final String g;
    public final int h;

    public e0_2(String who, int requestCode) {
        this.g = who;
        this.h = requestCode;
    }
}
