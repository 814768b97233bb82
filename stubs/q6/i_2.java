// Stand-in for Flutter's MethodChannel.Result, as the answer to a call that Dart makes on native code.
package q6;

public interface i_2 {
    void a();

    void b(String errorCode, String errorMessage, Object errorDetails);

    void c(Object result);
}
