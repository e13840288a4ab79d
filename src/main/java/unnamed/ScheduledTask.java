package unnamed;

public final class ScheduledTask implements Runnable {

    public final TaskOwner owner;
    public final long timestamp;

    public ScheduledTask(TaskOwner owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Hands the timestamp captured at scheduling back to the owner.
        TaskOwner.onScheduledTimeout(owner, timestamp);
    }
}
