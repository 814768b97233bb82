// Stand-in for a Play services request, written to the service's parcel like w2.m.
package b2;

public class e_2 extends w2.m {
    public e_2(String value) {
        super(value);
    }
}
