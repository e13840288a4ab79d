package unnamed;

import android.view.View;

public interface InsetsListener {
    /**
     * Implementations return the insets to use for root, given baseInsets.
     */
    InsetsHolder applyInsets(View root, InsetsHolder baseInsets);
}
