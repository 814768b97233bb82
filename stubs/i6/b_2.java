// Stand-in for the Flutter engine's own messenger.
package i6;

public class b_2 extends r6.f_2 {
}
