package unnamed;

/**
 * Every hook hands back its argument unchanged, so a subclass overrides only what it needs.
 */
public abstract class RxHooksAdapter {
    @Deprecated
    public RxBase.SourceAction onObservableCreate(RxBase.SourceAction observable) {
        return observable;
    }

    @Deprecated
    public RxBase.SingleAction onSingleCreate(RxBase.SingleAction single) {
        return single;
    }

    @Deprecated
    public Throwable onErrorHook(Throwable error) {
        return error;
    }

    @Deprecated
    public RxBase.SourceAction onObservableSubscribe(
            RxBase base, RxBase.SourceAction observable) {
        return observable;
    }
}
