// Stand-in for Flutter's MethodChannel: a named channel on a messenger.
package r6;

public class h_2 {
    public final f_2 messenger;
    public final String name;
    public final Object codec;

    public h_2(f_2 messenger, String name) {
        this(messenger, name, s_2.a);
    }

    public h_2(f_2 messenger, String name, Object codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Invokes a method on the Dart side; the reply, if any, reaches the callback. */
    public final void a(String method, Object arguments, n_2 callback) {
        messenger.sendToDart(name, method, arguments, callback);
    }

    /** Sets, or with null clears, the handler of Dart's calls on this channel. */
    public final void b(m handler) {
        messenger.setHandler(name, handler);
    }
}
