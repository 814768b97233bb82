// Stand-in for Flutter's StandardMessageCodec. The stand-in messenger hands Java objects over in process, so it
// encodes nothing; the instance only names the codec a channel was made with.
package r6;

public final class r_2 {
    public static final r_2 a = new r_2();
}
