package unnamed;

import android.os.Process;

import java.util.concurrent.BlockingQueue;

/**
 * Drains the scheduler's queue after taking a semaphore permit. It ends once the queue is still
 * empty after an idle wait, and cancel then clears its worker or network slot.
 */
public final class SchedulerThread extends Thread {
    public final Object lock;
    public final BlockingQueue queue;
    public boolean cancelled = false;
    public final TaskScheduler scheduler;

    public SchedulerThread(final TaskScheduler taskScheduler, final String threadName, final BlockingQueue queue) {
        super();
        this.scheduler = taskScheduler;
        Guard.checkNotNull(threadName);
        Guard.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        this.setName(threadName);
    }

    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * The cancelled flag makes this run once: run calls it on idle exit and again in finally, but
     * the permit is released and the slot cleared only once.
     */
    public final void cancel() {
        synchronized (TaskScheduler.getThreadLock(this.scheduler)) {
            if (!this.cancelled) {
                TaskScheduler.getThreadSemaphore(this.scheduler).release();
                TaskScheduler.getThreadLock(this.scheduler).notifyAll();
                if (this == TaskScheduler.getWorkerThread(this.scheduler)) {
                    TaskScheduler.setWorkerThread(this.scheduler, null);
                }
                else if (this == TaskScheduler.getNetworkThread(this.scheduler)) {
                    TaskScheduler.setNetworkThread(this.scheduler, null);
                }
                else {
                    this.scheduler.host.getLog().error().log("Current scheduler thread is neither worker nor network");
                }
                this.cancelled = true;
            }
        }
    }

    public final void logInterrupted(final InterruptedException ex) {
        this.scheduler.host.getLog().warn().log(String.valueOf(this.getName()).concat(" was interrupted"), ex);
    }

    @Override
    public final void run() {
        // Retries until a permit is taken; an interrupt is logged and does not stop the thread.
        int n = 0;
        while (n == 0) {
            try {
                TaskScheduler.getThreadSemaphore(this.scheduler).acquire();
                n = 1;
            }
            catch (InterruptedException ex) {
                this.logInterrupted(ex);
            }
        }
        try {
            final int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                ScheduledTask task = (ScheduledTask)this.queue.poll();
                if (task != null) {
                    // Tasks without keepPriority run at priority 10, Android's background level;
                    // the others run at the priority the thread had on start.
                    Process.setThreadPriority(task.keepPriority ? threadPriority : 10);
                    task.run();
                    continue;
                }
                synchronized (this.lock) {
                    // Checks the queue again under the lock, so a wakeUp that takes the same lock
                    // cannot fire between the failed poll and the wait.
                    if (this.queue.peek() == null) {
                        TaskScheduler.onQueueIdle(this.scheduler);
                        try {
                            // Sleeps at most 30 seconds before checking the queue again.
                            this.lock.wait(30000L);
                        }
                        catch (InterruptedException ex2) {
                            this.logInterrupted(ex2);
                        }
                    }
                }
                // The final empty check and cancel run under the scheduler's thread lock; cancel
                // takes the same lock again, which Java monitors allow.
                synchronized (TaskScheduler.getThreadLock(this.scheduler)) {
                    // Nothing queued after waiting: let the thread end
                    if (this.queue.peek() == null) {
                        this.cancel();
                        return;
                    }
                }
            }
        }
        finally {
            this.cancel();
        }
    }
}
