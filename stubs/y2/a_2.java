// Stand-in for a Play services callback binder, which completes its task like a3.d_2.
package y2;

public final class a_2 extends a3.d_2 {
    public final int kind;

    public a_2(i3.j_2 task, int kind) {
        super(task);
        this.kind = kind;
    }
}
