/*
 * Converts dp to whole pixels using the display density, rounded to the nearest pixel; at density
 * 1.5, 10 dp gives 15.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

public class Dimensions {

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
