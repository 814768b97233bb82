// Stand-in for Flutter's BasicMessageChannel: a named message channel on a messenger.
package a6;

public final class f_2 {
    public final r6.f_2 messenger;
    public final String name;
    public final Object codec;

    public f_2(r6.f_2 messenger, String name, Object codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }
}
