package unnamed;

import com.google.android.gms.internal.measurement.zzfs;
import com.google.android.gms.internal.measurement.zzgc;

import java.util.ArrayList;
import java.util.List;

public final class EventBatch
{
    public List timestamps;
    public List events;
    public long totalDuration;
    public zzgc sessions;

    public final UploadService limits;

    public static final long getHours(zzfs event)
    {
        // Whole hours, rounded down, if zzd() is in milliseconds. Example: 7,200,000 gives 2.
        return (event.zzd() / 1000L) / 60L / 60L;
    }

    public EventBatch(UploadService limits, BatchOrigin event)
    {
        this.limits = limits;
    }

    public final boolean addEvent(long timestamp, zzfs event)
    {
        Guard.checkNotNull(event);

        if (this.events == null) {
            this.events = new ArrayList();
        }

        if (this.timestamps == null) {
            this.timestamps = new ArrayList();
        }

        // A batch accepts only events in the same hour as its first event.
        if ((!this.events.isEmpty()) && (getHours((zzfs)this.events.get(0)) != getHours(event))) {
            return false;
        }

        long l = this.totalDuration + event.zzbw();

        this.limits.loadConfig();

        // Rejected events leave the batch unchanged. Reaching the limit also rejects, and a
        // negative limit counts as 0.
        if (l >= Math.max(0, ((Integer)ConfigFlags.batchSizeLimit.get(null)).intValue())) {
            return false;
        }

        this.totalDuration = l;
        this.events.add(event);
        this.timestamps.add(Long.valueOf(timestamp));

        int i = this.events.size();

        this.limits.loadConfig();

        // False here means the event was stored but the batch is now full. Example: with a count
        // limit of 3, the third add stores the event and returns false.
        return i < Math.max(1, ((Integer)ConfigFlags.batchCountLimit.get(null)).intValue());
    }

}
