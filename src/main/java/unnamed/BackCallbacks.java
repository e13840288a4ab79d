/*
 * Casts any object to OnBackInvokedCallback, throwing ClassCastException otherwise.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Casts.
 */
public final class BackCallbacks {

  public static OnBackInvokedCallback asBackCallback(Object o) {
    return (OnBackInvokedCallback) o;
  }
}
