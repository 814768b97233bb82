// Stand-in for a dependency-injection provider.
package r1;

public interface b_2 {
    Object get();
}
