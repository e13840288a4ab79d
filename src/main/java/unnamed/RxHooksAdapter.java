/*
 * Hook methods whose defaults return their argument unchanged, so a subclass overrides only the
 * hooks it needs; all four are deprecated.
 */
package unnamed;

import rx.Completable;

public abstract class RxHooksAdapter {
    @Deprecated
    public Completable.OnSubscribe onObservableCreate(Completable.OnSubscribe observable) {
        return observable;
    }

    @Deprecated
    public Completable.Operator onSingleCreate(Completable.Operator single) {
        return single;
    }

    @Deprecated
    public Throwable onErrorHook(Throwable error) {
        return error;
    }

    @Deprecated
    public Completable.OnSubscribe onObservableSubscribe(
            Completable base, Completable.OnSubscribe observable) {
        return observable;
    }
}
