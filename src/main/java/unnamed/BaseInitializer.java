/*
 * Base for components that initialize once: a subclass supplies isReady and may override
 * onInitialize, and initialize or initializeIfNeeded sets the initialized flag and calls
 * host.markReady, after which checkInitialized stops throwing.
 */
package unnamed;

public abstract class BaseInitializer extends ComponentBase {
    public boolean initialized;

    public BaseInitializer(Host host) {
        super(host);
        // The host is prepared during construction, so prepare has run before any initialization
        // call.
        this.host.prepare();
    }

    public void onInitialize() {

    }

    public abstract boolean isReady();

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initializeIfNeeded() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When isReady returns false, this marks the host ready and sets the flag without calling
        // onInitialize; when it returns true, nothing changes.
        boolean ready = isReady();
        if (!ready) {
            host.markReady();
            initialized = true;
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();

        host.markReady();
        initialized = true;
    }

    public final boolean isInitialized() {
        if (initialized) {
            return true;
        }
        return false;
    }
}
