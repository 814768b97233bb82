// Stand-in for a Play services client, bound to its service's proxy.
package x2;

public class d_2 extends com.google.android.gms.common.internal.a_2 {
    public d_2(Object service) {
        super(service);
    }
}
