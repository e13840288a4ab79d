/*
 * Applies a mapping function to each item of a source Observable. call wraps the downstream
 * subscriber in a MapSubscriber, links their subscriptions and subscribes it to the source.
 * MapSubscriber maps each onNext value and passes errors and completion through. It forwards the
 * source's producer to the downstream, so backpressure requests reach the source unchanged.
 */
package unnamed;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

/**
 * Transforms the items emitted by an Observable by applying a function to each item.
 */
public final class MapOnSubscribe<T, R> implements Observable.OnSubscribe<R> {

    public final Observable<T> source;

    public final Func1<? super T, ? extends R> mapper;

    public MapOnSubscribe(Observable<T> source, Func1<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void call(Subscriber<? super R> t) {
        MapSubscriber<T, R> parent = new MapSubscriber<T, R>(t, mapper);
        // Unsubscribing the downstream now also unsubscribes parent from the source.
        t.add(parent);
        // unsafeSubscribe adds no safety wrapper, so MapSubscriber's own done flag guards terminal
        // events.
        source.unsafeSubscribe(parent);
    }

    public static final class MapSubscriber<T, R> extends Subscriber<T> {
        public final Subscriber<? super R> downstream;

        public final Func1<? super T, ? extends R> mapper;

        /**
         * Once an error has gone downstream, later errors go to RxJavaHooks and later completion
         * is dropped.
         */
        public boolean done;

        public MapSubscriber(Subscriber<? super R> downstream, Func1<? super T, ? extends R> mapper) {
            this.downstream = downstream;
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            R result;
            try {
                result = mapper.call(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Unsubscribing first stops further source items. The reported error carries the
                // failing input value as its last cause.
                unsubscribe();
                onError(OnErrorThrowable.addValueAsLastCause(ex, t));
                return;
            }

            downstream.onNext(result);
        }

        @Override
        public void onError(Throwable e) {
            if (done) {
                RxJavaHooks.onError(e);
                return;
            }
            done = true;
            downstream.onError(e);
        }

        @Override
        public void onCompleted() {
            if (done) {
                return;
            }
            downstream.onCompleted();
        }

        @Override
        public void setProducer(Producer p) {
            // Requests pass straight through because each source item yields exactly one mapped
            // item.
            downstream.setProducer(p);
        }

    }

}
