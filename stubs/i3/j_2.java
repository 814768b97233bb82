// Stand-in for Play services' TaskCompletionSource, which the callbacks complete.
package i3;

public class j_2 {
    public Object result;
}
