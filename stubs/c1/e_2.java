// Stand-in for the Flutter engine's SensitiveContent channel, which holds its handler in h.
package c1;

public class e_2 {
    public Object h;
}
