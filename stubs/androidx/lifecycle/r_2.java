// Stand-in for androidx's DefaultLifecycleObserver, handing on to it.
package androidx.lifecycle;

public interface r_2 extends DefaultLifecycleObserver {
}
