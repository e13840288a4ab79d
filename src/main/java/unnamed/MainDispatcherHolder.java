package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

public final class MainDispatcherHolder {

    public static final AtomicReference<MainDispatcherHolder> INSTANCE_REF = new AtomicReference<>();

    public final ThreadScheduler mainCoroutineDispatcher;

    private MainDispatcherHolder() {
        // A scheduler from the plugin hook takes precedence; otherwise one bound to the main
        // looper is used.
        ThreadScheduler dispatcher = SchedulerPlugins.getInstance().getHook().getMainScheduler();
        if (dispatcher != null) {
            this.mainCoroutineDispatcher = dispatcher;
        } else {
            this.mainCoroutineDispatcher = new LooperScheduler(Looper.getMainLooper());
        }
    }

    /**
     * Lazy singleton without locks: racing threads may each build an instance, only the first
     * compareAndSet is kept, and the others are discarded.
     */
    public static MainDispatcherHolder getInstance() {
        while (true) {
            MainDispatcherHolder instance = INSTANCE_REF.get();
            if (instance != null) {
                return instance;
            }
            MainDispatcherHolder newInstance = new MainDispatcherHolder();
            if (INSTANCE_REF.compareAndSet(null, newInstance)) {
                return newInstance;
            }
        }
    }

    public static ThreadScheduler getDispatcher() {
        return getInstance().mainCoroutineDispatcher;
    }
}
