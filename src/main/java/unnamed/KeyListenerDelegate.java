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
	public final void clearMetaKeyState(View view, Editable editable, int i) {
		this.delegate.clearMetaKeyState(view, editable, i);
	}

	@Override // android.text.method.KeyListener
	public final int getInputType() {
		return this.delegate.getInputType();
	}

	@Override // android.text.method.KeyListener
	public final boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
		boolean handled;
		// 67 is KEYCODE_DEL (backspace) and 112 is KEYCODE_FORWARD_DEL; the last argument is true
		// only for forward delete.
		if (i == 67) {
			handled = EmojiCompat.handleOnKeyDown(editable, i, keyEvent);
		} else {
			handled = i != 112 ? false : EmojiCompat.handleOnKeyDown(editable, i, keyEvent);
		}
		if (handled) {
			// Clears spent meta-key state after a handled delete; the wrapped listener then never
			// sees the key.
			MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
			return true;
		} else if (this.delegate.onKeyDown(view, editable, i, keyEvent)) {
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
	public final boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
		return this.delegate.onKeyUp(view, editable, i, keyEvent);
	}
}
