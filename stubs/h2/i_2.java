// Stand-in for the owner object that the engine passes with a TaggedHandler.
package h2;

public class i_2 {
}
