// Stand-in for a Play services client, bound to its service's proxy.
package c3;

public class f0_2 extends com.google.android.gms.common.internal.a_2 {
    public f0_2(Object service) {
        super(service);
    }
}
