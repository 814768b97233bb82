// Stand-in for Play services' RemoteCall: runs a call on a client for a task.
package i2;

public interface h_2 {
    void accept(Object client, Object task);
}
