/*
 * Handles key-down in two stages: EmojiCompat gets first try at the two delete keys, and the
 * wrapped listener gets any key that EmojiCompat did not take. The remaining callbacks pass
 * through unchanged, so the wrapped listener still owns input type and meta state.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Wraps a KeyListener so both delete keys go to EmojiCompat first; every other method forwards
 * to the wrapped listener unchanged.
 */
public final class KeyListenerDelegate implements KeyListener {

	public final KeyListener delegate;

	public KeyListenerDelegate(KeyListener keyListener) {
		this.delegate = keyListener;
	}

	@Override // android.text.method.KeyListener
	public final void clearMetaKeyState(View view, Editable editable, int states) {
		this.delegate.clearMetaKeyState(view, editable, states);
	}

	@Override // android.text.method.KeyListener
	public final int getInputType() {
		return this.delegate.getInputType();
	}

	@Override // android.text.method.KeyListener
	public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
		boolean handled;
		// KEYCODE_DEL is backspace and KEYCODE_FORWARD_DEL is forward delete.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			handled = EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent);
		} else {
			// Any key other than the two deletes skips EmojiCompat and leaves handled false.
			handled = keyCode != KeyEvent.KEYCODE_FORWARD_DEL ? false : EmojiCompat.handleOnKeyDown(editable, keyCode, keyEvent);
		}
		if (handled) {
			// When EmojiCompat consumed the key, the wrapped listener never sees it. Meta state
			// such as a pending shift is therefore cleared here, as a normal keypress would.
			MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
			return true;
		} else if (this.delegate.onKeyDown(view, editable, keyCode, keyEvent)) {
			return true;
		} else {
			return false;
		}
	}

	@Override // android.text.method.KeyListener
	public final boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
		return this.delegate.onKeyOther(view, editable, keyEvent);
	}

	@Override // android.text.method.KeyListener
	public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent keyEvent) {
		return this.delegate.onKeyUp(view, editable, keyCode, keyEvent);
	}
}
