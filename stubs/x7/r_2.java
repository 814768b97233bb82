// Stand-in for kotlinx.coroutines' state flow: one value slot, read through k, compare-and-set by a.
package x7;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class r_2 {
    public static final AtomicReferenceFieldUpdater<r_2, Object> k =
            AtomicReferenceFieldUpdater.newUpdater(r_2.class, Object.class, "value");
    private volatile Object value;

    public r_2(Object initial) {
        this.value = initial == null ? y7.h_2.a : initial;
    }

    public boolean a(Object expect, Object update) {
        // Compares by identity; kotlinx compares with equals.
        return k.compareAndSet(this, expect, update);
    }
}
