// Stand-in for a dependency-injection provider, which the injector hands in.
package a7;

public interface a_2 {
    Object get();
}
