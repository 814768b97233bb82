// Stand-in for the initial state of the state flow that TaggedHandler updates (b).
package j0;

public final class v0_2 extends u0_2 {
    public static final v0_2 b = new v0_2();

    private v0_2() {
        super(0);
    }
}
