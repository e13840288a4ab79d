/*
 * An abstract client that holds a TaskHost and declares a thread check, a connection state and
 * disconnect.
 */
package unnamed;

public abstract class ServiceClient {
    public TaskHost host;

    public abstract void checkThread();

    public abstract boolean isConnected();

    public abstract void disconnect();
}
