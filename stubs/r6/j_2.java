// Stand-in for Flutter's JSONMessageCodec. The stand-in messenger hands Java objects over in process, so it
// encodes nothing; the instance only names the codec a channel was made with.
package r6;

public final class j_2 {
    public static final j_2 a = new j_2();
}
