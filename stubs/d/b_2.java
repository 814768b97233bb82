// Stand-in for androidx's ActivityResultCallback.
package d;

public interface b_2 {
    void c(Object result);
}
