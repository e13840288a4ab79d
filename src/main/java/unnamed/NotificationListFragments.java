package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The list fragment of a drawer group ("RC" for the recent list), over all its subtypes.
 */
public class NotificationListFragments {

    public static Fragment newInstance(String group) {
        return ListFragment.createWithArgs(group, null);
    }
}
