/*
 * Callback that returns the insets to apply for a root view.
 */
package unnamed;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface InsetsListener {
    WindowInsetsCompat applyInsets(View root, WindowInsetsCompat baseInsets);
}
