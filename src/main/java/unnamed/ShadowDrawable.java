/*
 * A drawable that draws nothing and reports translucent opacity, carrying static helpers for
 * shadow offsets. When corner padding is requested, both helpers add (1 - cos 45°) times the
 * shadow size, about 0.293 of it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class ShadowDrawable extends Drawable {

    public static final double cos45 = Math.cos(Math.toRadians(45));

    /**
     * Example: offset 10, shadow 4, addPaddingForCorners true gives 10 + 0.293 * 4, about 11.17.
     */
    public static float adjustOffset(float offset, float shadow, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (offset + (1 - cos45) * shadow);
        }
        return offset;
    }

    public static float scaleOffset(float scale, float shadow, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The input is scaled by 1.5 before the corner term is added: scale 2 and shadow 4
            // give 3 + 1.17, about 4.17.
            return (float) (scale * 1.5f + (1 - cos45) * shadow);
        }
        return scale * 1.5f;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
