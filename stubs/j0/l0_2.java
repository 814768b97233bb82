// Stand-in for one kind of state of the state flow that TaggedHandler updates.
package j0;

public final class l0_2 extends u0_2 {
    public l0_2(int a) {
        super(a);
    }
}
