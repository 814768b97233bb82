// Stand-in for the capture manager's posted step that returns a decoded result (kind 1).
package b;

import com.journeyapps.barcodescanner.BarcodeResult;

public final class o_2 implements Runnable {
    public final app.compat.TaggedHandler owner;
    public final int kind;
    public final BarcodeResult result;

    public o_2(app.compat.TaggedHandler owner, int kind, BarcodeResult result) {
        this.owner = owner;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        ((c6.j_2) owner.value).a(result);
    }
}
