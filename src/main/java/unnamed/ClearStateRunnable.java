package unnamed;

/**
 * Clears the state of its owner when run.
 */
public final class ClearStateRunnable implements Runnable {
    public final StateOwner owner;

    public ClearStateRunnable(StateOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Null marks the owner's state as cleared.
        StateOwner.setState(owner, null);
    }
}
