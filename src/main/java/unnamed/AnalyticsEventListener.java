/*
 * Receives analytics events with origin, name, parameters and timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {

    void onEvent(String origin, String name, Bundle params, long timestamp);
}
