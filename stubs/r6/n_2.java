// Stand-in for Flutter's MethodChannel.Result, as the reply to a call that native code makes on Dart.
package r6;

public interface n_2 {
    void a();

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c(Object result);
}
