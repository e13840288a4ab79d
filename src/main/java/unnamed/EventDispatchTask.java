/*
 * Carries one event's target, category, action, payload and timestamp so the recording can run
 * later on whichever thread executes it; run passes all five values unchanged to record, keeping
 * the timestamp fixed at construction.
 */
package unnamed;

public final class EventDispatchTask implements Runnable
{
    public final EventRecorder target;
    public final String category;
    public final String action;
    public final Object payload;

    public final long timestamp;

    public EventDispatchTask(EventRecorder target, String category, String action, Object payload, long timestamp)
    {
        this.target = target;
        this.category = category;
        this.action = action;
        this.payload = payload;

        this.timestamp = timestamp;
    }

    @Override
    public final void run()
    {
        this.target.record(this.category, this.action, this.payload, this.timestamp);
    }
}
