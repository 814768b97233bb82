// Stand-in for a Play services callback binder, which completes its task like a3.d_2.
package x2;

public final class b_2 extends a3.d_2 {
    public final int kind;

    public b_2(i3.j_2 task, int kind) {
        super(task);
        this.kind = kind;
    }
}
