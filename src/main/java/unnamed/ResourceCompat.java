package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Static helpers only; the private constructor prevents instances.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceCompat {

    private ResourceCompat() {}

    public static ColorStateList getColorStateList(Context context, int id) {
        return ColorUtil.getColorStateList(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableManager.getInstance().getDrawable(context, id);
    }
}
