package unnamed;

import com.pelridor.smartagent.model.Alert;

/**
 * An alert of the notification's payload.
 */
public class AlertRow extends TextRow {

    public AlertRow(Alert alert) {
        super(lines(alert.realmGet$text()));
    }
}
