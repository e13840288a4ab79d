/*
 * Fades a DrawerLayout's scrim out in step with a ValueAnimator; when the animation ends, the
 * listener closes the drawer at once and restores the full scrim color.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.animation.AnimationUtils;

/**
 * Helper class that creates Property Animators for modifying the scrim of a Drawer Layout.
 */
public class DrawerScrimHelper {

  /**
   * Alpha byte of the scrim color; applyScrim interpolates from it at fraction 0 down to fully
   * transparent at fraction 1.
   */
  public static final int scrimAlpha = Color.alpha(0x99000000);

  private DrawerScrimHelper() {
  }

  public static Animator.AnimatorListener createHideListener(
      final DrawerLayout layout, final View drawer) {
    return new AnimatorListenerAdapter(){
      @Override
      public void onAnimationEnd(Animator animator) {
        // Closes without animation because the fade has already run, then resets the scrim color
        // so the next opening starts fully dimmed.
        layout.closeDrawer(drawer, false);
        layout.setScrimColor(0x99000000);
      }
    };
  }

  public static ValueAnimator.AnimatorUpdateListener createScrimUpdater(final DrawerLayout layout){
    return animation -> {
      applyScrim(layout, animation);
    };
  }

  public static void applyScrim(DrawerLayout layout, ValueAnimator animation) {
    layout.setScrimColor(ColorUtils.setAlphaComponent(0x99000000,
        AnimationUtils.lerp(scrimAlpha, 0, animation.getAnimatedFraction())));
  }
}
