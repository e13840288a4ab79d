package unnamed;

/**
 * Anything that can handle text.
 */
public interface TextSink extends NotificationPresenter {
  /**
   * Implementers also take on the NotificationPresenter contract.
   */
  void accept(String text);
}
