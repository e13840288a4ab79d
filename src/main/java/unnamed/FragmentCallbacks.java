package unnamed;

/**
 * Where ErrorHandler shows the message of an error it does not handle itself.
 */
public interface FragmentCallbacks {

    void showMessage(String message);
}
