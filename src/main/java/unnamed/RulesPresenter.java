package unnamed;

public interface RulesPresenter {

    /**
     * Runs the notification's reprice operation.
     */
    void approve();

    /**
     * The approval arrived ("APPROVE" + id).
     */
    void onApproved();
}
