/*
 * Routes each menu-item attribute setter down one of two paths: a SupportMenuItem handles the call
 * itself, or the framework MenuItem method is reached through the nested Api26Impl after an SDK
 * check. Every setter here returns nothing except setActionProvider, which hands back an item.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.ActionProvider;

/**
 * Static helpers for MenuItem attributes added in API 26. SupportMenuItem items take them on any
 * API level; plain items only from API 26, and below that the call does nothing.
 */
public final class MenuItemHelper {
    /**
     * Private constructor: the class holds only static helpers and is never instantiated.
     */
    private MenuItemHelper() {
    }

    /**
     * Only a SupportMenuItem receives the provider. Any other item is returned unchanged, and null
     * comes back as null.
     */
    public static MenuItem setActionProvider(MenuItem item, ActionProvider provider) {
        if (item instanceof SupportMenuItem) {
            // Returns whatever setSupportActionProvider returns, not necessarily the same
            // reference that was passed in.
            return ((SupportMenuItem) item).setSupportActionProvider(provider);
        }
        return item;
    }

    /**
     * The SupportMenuItem branch runs before the SDK check, so such items get shortcuts even below
     * API 26.
     */
    public static void setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setAlphabeticShortcut(alphaChar, alphaModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setAlphabeticShortcut(item, alphaChar, alphaModifiers);
        }
    }

    /**
     * Same dispatch as setAlphabeticShortcut: the SupportMenuItem cast comes first, then the
     * framework call only on API 26 or higher.
     */
    public static void setContentDescription(MenuItem item, CharSequence contentDescription) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setContentDescription(contentDescription);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setContentDescription(item, contentDescription);
        }
    }

    /**
     * A SupportMenuItem takes the tint list itself; a plain item gets the framework tint on API 26
     * or higher and is left unchanged below it.
     */
    public static void setIconTintList(MenuItem item, ColorStateList iconTintList) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintList(iconTintList);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setIconTintList(item, iconTintList);
        }
    }

    /**
     * Same routing for the tint blending mode; the mode and the tint list are set by separate
     * calls.
     */
    public static void setIconTintMode(MenuItem item, PorterDuff.Mode iconTintMode) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setIconTintMode(iconTintMode);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setIconTintMode(item, iconTintMode);
        }
    }

    /**
     * Numeric counterpart of setAlphabeticShortcut, with the modifier mask passed through as
     * given.
     */
    public static void setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setNumericShortcut(numericChar, numericModifiers);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setNumericShortcut(item, numericChar, numericModifiers);
        }
    }

    /**
     * Tooltip text follows the same rule, so below API 26 this call gives a plain item no tooltip.
     */
    public static void setTooltipText(MenuItem item, CharSequence tooltipText) {
        if (item instanceof SupportMenuItem) {
            ((SupportMenuItem) item).setTooltipText(tooltipText);
        } else if (Build.VERSION.SDK_INT >= 26) {
            Api26Impl.setTooltipText(item, tooltipText);
        }
    }

    /**
     * Thin wrappers around MenuItem methods that exist from API 26 on; every caller must check
     * SDK_INT first, as the outer setters do.
     */
    public static class Api26Impl {
        private Api26Impl() {
        }

        /**
         * Sets the numeric and alphabetic shortcuts with their modifier masks in one call and
         * returns what the framework method returns.
         */
        public static MenuItem setShortcut(MenuItem item, char numericChar, char alphaChar, int numericModifiers, int alphaModifiers) {
            return item.setShortcut(numericChar, alphaChar, numericModifiers, alphaModifiers);
        }

        /**
         * The getters mirror the setters and return the framework values directly.
         */
        public static int getNumericModifiers(MenuItem item) {
            return item.getNumericModifiers();
        }

        public static MenuItem setNumericShortcut(MenuItem item, char numericChar, int numericModifiers) {
            return item.setNumericShortcut(numericChar, numericModifiers);
        }

        public static int getAlphabeticModifiers(MenuItem item) {
            return item.getAlphabeticModifiers();
        }

        public static MenuItem setAlphabeticShortcut(MenuItem item, char alphaChar, int alphaModifiers) {
            return item.setAlphabeticShortcut(alphaChar, alphaModifiers);
        }

        public static CharSequence getContentDescription(MenuItem item) {
            return item.getContentDescription();
        }

        public static MenuItem setContentDescription(MenuItem item, CharSequence contentDescription) {
            return item.setContentDescription(contentDescription);
        }

        public static CharSequence getTooltipText(MenuItem item) {
            return item.getTooltipText();
        }

        public static MenuItem setTooltipText(MenuItem item, CharSequence tooltipText) {
            return item.setTooltipText(tooltipText);
        }

        public static ColorStateList getIconTintList(MenuItem item) {
            return item.getIconTintList();
        }

        public static MenuItem setIconTintList(MenuItem item, ColorStateList iconTintList) {
            return item.setIconTintList(iconTintList);
        }

        public static PorterDuff.Mode getIconTintMode(MenuItem item) {
            return item.getIconTintMode();
        }

        public static MenuItem setIconTintMode(MenuItem item, PorterDuff.Mode iconTintMode) {
            return item.setIconTintMode(iconTintMode);
        }
    }
}
