/*
 * A multi-select notification list fragment with load-more enabled, whose list type and subtype
 * come from its argument bundle. createWithArgs stores both under fixed keys, and readArguments
 * copies them into fields. getListType and getStateKey return those fields. onCreate uses the pair
 * to log one analytics screen name for the C and RP types with PENDING or COMPLETE subtypes.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ListFragment extends BaseNotificationListFragment {
    public String listType;
    public String subtype;

    @Override
    public int getItemLayout() {
        return com.pelridor.smartagent.R.layout.item_3lines;
    }

    public static Fragment createWithArgs(String type, String subtype) {
        Bundle bundle = new Bundle();
        bundle.putString("mListType", type);
        bundle.putString("mSubtype", subtype);
        Fragment result = new ListFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    public String getStateKey() {
        // The subtype doubles as the state key.
        return subtype;
    }

    @Override
    public String getListType() {
        return listType;
    }

    @Override
    public boolean hasLoadMore() {
        return true;
    }

    @Override
    public boolean isMultiSelect() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other type or subtype value matches no case and logs no screen.
        switch (getListType()) {
            case "C":
                switch (getStateKey()) {
                    case "PENDING":
                        Analytics.logScreen("screen_cancelled_pending_list");
                        break;
                    case "COMPLETE":
                        Analytics.logScreen("screen_cancelled_complete_list");
                        break;
                }
                break;
            case "RP":
                switch (getStateKey()) {
                    case "PENDING":
                        Analytics.logScreen("screen_reprice_pending_list");
                        break;
                    case "COMPLETE":
                        Analytics.logScreen("screen_reprice_complete_list");
                        break;
                }
                break;
        }
    }

    @Override
    public void readArguments(Bundle args) {
        super.readArguments(args);
        // Reads from getArguments() rather than the passed args, so the keys written by
        // createWithArgs are the ones read.
        listType = getArguments().getString("mListType");
        subtype = getArguments().getString("mSubtype");
    }
}
