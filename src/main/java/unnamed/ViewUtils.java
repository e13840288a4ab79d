package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public class ViewUtils {

    public static float getScreenHeight(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Registers the listener on the scroll view's tree observer and returns it, so it can be
     * removed again.
     */
    public static ViewTreeObserver.OnScrollChangedListener addOnScrollChangedListener(ScrollView scrollView,
            ViewTreeObserver.OnScrollChangedListener listener) {
        scrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
        return listener;
    }
}
