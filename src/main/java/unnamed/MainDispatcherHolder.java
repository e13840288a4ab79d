/*
 * Provides one process-wide main-thread Scheduler, taken from the RxAndroid schedulers hook when
 * it supplies one and built on the main Looper otherwise.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;

public final class MainDispatcherHolder {

    public static final AtomicReference<MainDispatcherHolder> INSTANCE_REF = new AtomicReference<>();

    public final Scheduler mainThreadScheduler;

    private MainDispatcherHolder() {
        Scheduler dispatcher = RxAndroidPlugins.getInstance().getSchedulersHook().getMainThreadScheduler();
        if (dispatcher != null) {
            this.mainThreadScheduler = dispatcher;
        } else {
            this.mainThreadScheduler = AndroidSchedulers.from(Looper.getMainLooper());
        }
    }

    /**
     * Lock-free lazy creation: if another thread publishes first, compareAndSet fails, the extra
     * object is dropped and the loop returns the published one, so the constructor may run more
     * than once but callers get the same instance.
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

    public static Scheduler getDispatcher() {
        return getInstance().mainThreadScheduler;
    }
}
