/*
 * When the delayed task fires for inactivity, it checks the calling thread, does nothing if the
 * owning client is not connected, and otherwise logs and disconnects it.
 */
package unnamed;

public final class InactivityTask extends DelayedTask {
    public final ServiceClient owner;
    
    @Override
    public final void onInactivity() {
        this.owner.checkThread();
        if (!this.owner.isConnected()) {
            return;
        }
        this.owner.host.getLog().verbose().log("Inactivity, disconnecting from the service");
        this.owner.disconnect();
    }
    
    public InactivityTask(final ServiceClient owner, final TaskHost taskHost) {
        super(taskHost);
        this.owner = owner;
    }
}
