package unnamed;

import android.os.Looper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Builds Rx streams that hand back a given object or list, bound to the looper of the thread that
 * calls the factory method.
 */
public class RealmObservableFactory implements ObservableFactory {
    /**
     * LATEST keeps only the newest pending item when a subscriber falls behind, dropping older
     * ones.
     */
    public static final BackpressureStrategy backpressure = BackpressureStrategy.LATEST;

    /**
     * ThreadLocal gives each thread its own map, created on first get() from that thread.
     */
    public ThreadLocal<CountMap<NotificationResults>> realmCounts = new ThreadLocal<CountMap<NotificationResults>>() {
        @Override
        public CountMap<NotificationResults> initialValue() {
            return new CountMap<>();
        }
    };
    public ThreadLocal<CountMap<Envelope>> configCounts = new ThreadLocal<CountMap<Envelope>>() {
        @Override
        public CountMap<Envelope> initialValue() {
            return new CountMap<>();
        }
    };
    public ThreadLocal<CountMap<RealmModel>> modelCounts = new ThreadLocal<CountMap<RealmModel>>() {
        @Override
        public CountMap<RealmModel> initialValue() {
            return new CountMap<>();
        }
    };

    public final boolean strict;

    public RealmObservableFactory(boolean strict) {
        this.strict = strict;
    }

    @Override
    public <E extends RealmModel> Observable<RealmResult<E>> observeObject(io.realm.c realm, E result) {
        // When realm.T() is true the value is returned through just(), which needs no looper, so
        // this path works on any thread.
        if (realm.T()) {
            return Observable.just(new RealmResult<>(result, null));
        }
        io.realm.e configuration = realm.G();
        // Throws IllegalStateException here, before anything is subscribed, when the calling
        // thread has no Looper.
        final Scheduler scheduler = currentLooperScheduler();

        // Subscription and disposal both run on the scheduler captured at creation, not on the
        // thread that later subscribes.
        return Observable.create(new ObservableOnSubscribe<RealmResult<E>>() {
            @Override
            public void subscribe(ObservableEmitter<RealmResult<E>> emitter) {
                emitter.onNext(new RealmResult<>(result, null));
            }
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Observable<RealmResult<PriceRecord>> observeList(io.realm.b realm, PriceRecord realmList) {
        if (realm.T()) {
            return Observable.just(new RealmResult<>(realmList, null));
        }
        io.realm.e configuration = realm.G();
        final Scheduler scheduler = currentLooperScheduler();

        return Observable.create(new ObservableOnSubscribe<RealmResult<PriceRecord>>() {
            @Override
            public void subscribe(ObservableEmitter<RealmResult<PriceRecord>> emitter) {
                emitter.onNext(new RealmResult<>(realmList, null));
            }
        })
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public Flowable<PriceRecord> flowableList(io.realm.b realm, PriceRecord realmList) {
        if (realm.T()) {
            return Flowable.just(realmList);
        }
        io.realm.e configuration = realm.G();
        final Scheduler scheduler = currentLooperScheduler();

        return Flowable.create(new FlowableOnSubscribe<PriceRecord>() {
            @Override
            public void subscribe(FlowableEmitter<PriceRecord> emitter) {
                emitter.onNext(realmList);
            }
        }, backpressure)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    @Override
    public <E extends RealmModel> Flowable<E> flowableObject(io.realm.c realm, E result) {
        if (realm.T()) {
            return Flowable.just(result);
        }
        io.realm.e configuration = realm.G();
        final Scheduler scheduler = currentLooperScheduler();

        return Flowable.create(new FlowableOnSubscribe<E>() {
            @Override
            public void subscribe(FlowableEmitter<E> emitter) {
                emitter.onNext(result);
            }
        }, backpressure)
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler);
    }

    /**
     * Plain background threads have no Looper and get an exception, so callers must be on a looper
     * thread such as the main thread.
     */
    public final Scheduler currentLooperScheduler() {
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            return LooperSchedulers.from(myLooper);
        } else {
            throw new IllegalStateException("No looper found");
        }
    }

    /**
     * Every instance equals every other, whatever its strict flag; the constant hashCode keeps the
     * equals/hashCode contract.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RealmObservableFactory) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 37;
    }

    public static class CountMap<K> {
        /**
         * IdentityHashMap matches keys by reference, so two equal but distinct objects are counted
         * separately.
         */
        public final Map<K, Integer> counts = new IdentityHashMap<>();

        /**
         * Only the enclosing class can create instances.
         */
        private CountMap() {
        }
    }
}
