// Stand-in for a state of the state flow that TaggedHandler updates; a orders the states.
package j0;

public abstract class u0_2 {
    public final int a;

    protected u0_2(int a) {
        this.a = a;
    }
}
