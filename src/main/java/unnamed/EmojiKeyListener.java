/*
 * Wraps a KeyListener so that each key-down goes first to an EmojiCompat-backed handler and
 * reaches the wrapped listener only when the handler does not consume it; every other callback
 * passes straight through to the delegate.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/** Wraps a {@link KeyListener} to handle special behaviour for emojis. */
public final class EmojiKeyListener implements KeyListener {

  public final KeyListener delegate;
  public final EmojiKeyHandler handler;

  public EmojiKeyListener(KeyListener delegate) {
    // The one-argument form supplies a default handler that calls EmojiCompat.handleOnKeyDown.
    this(delegate, new EmojiKeyHandler());
  }

  public EmojiKeyListener(KeyListener delegate, EmojiKeyHandler handler) {
    this.delegate = delegate;
    this.handler = handler;
  }

  @Override
  public int getInputType() {
    return delegate.getInputType();
  }

  @Override
  public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
    // Short-circuit: when tryEmojiKey returns true, the delegate never sees this key-down.
    return handler.tryEmojiKey(content, keyCode, event)
        || delegate.onKeyDown(view, content, keyCode, event);
  }

  @Override
  public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
    // Key-up skips the handler, so emoji handling applies only to key-down.
    return delegate.onKeyUp(view, content, keyCode, event);
  }

  @Override
  public boolean onKeyOther(View view, Editable content, KeyEvent event) {
    return delegate.onKeyOther(view, content, event);
  }

  @Override
  public void clearMetaKeyState(View view, Editable content, int states) {
    delegate.clearMetaKeyState(view, content, states);
  }

  public static class EmojiKeyHandler {
    public boolean tryEmojiKey(Editable content, int keyCode, KeyEvent event) {
      return EmojiCompat.handleOnKeyDown(
          content, keyCode, event);
    }
  }
}
