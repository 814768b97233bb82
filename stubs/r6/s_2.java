// Stand-in for Flutter's StandardMethodCodec. The stand-in messenger hands Java objects over in process, so it
// encodes nothing; the instance only names the codec a channel was made with.
package r6;

public final class s_2 {
    public static final s_2 a = new s_2();
}
