// Stand-in for Flutter's JSONMethodCodec. The stand-in messenger hands Java objects over in process, so it
// encodes nothing; the instance only names the codec a channel was made with.
package r6;

public final class k_2 {
    public static final k_2 a = new k_2();
}
