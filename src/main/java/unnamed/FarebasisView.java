package unnamed;

/**
 * The penalty of one fare basis.
 */
public interface FarebasisView {

    void showPenalty(String farebasis, String penalty);

    void showEmpty();

    void showProgress();

    void showMessage(String message);

    void onError(Throwable e);
}
