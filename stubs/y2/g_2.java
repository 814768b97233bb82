// Stand-in for a Play services client, bound to its service's proxy.
package y2;

public class g_2 extends com.google.android.gms.common.internal.a_2 {
    public g_2(Object service) {
        super(service);
    }
}
