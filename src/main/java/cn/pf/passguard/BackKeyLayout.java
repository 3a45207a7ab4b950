package cn.pf.passguard;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * Root layout that hooks the hardware back key so it closes the secure keyboard instead of
 * reaching the rest of the window.
 */
public final class BackKeyLayout extends LinearLayout {

	private SecureKeyboard keyboard;

	public BackKeyLayout(Context context, SecureKeyboard passwordDigitGridPlusControl) {
		super(context);
		keyboard = passwordDigitGridPlusControl;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent keyevent) {
		// Back key press hides the keyboard if it is showing and is always consumed
		if (keyevent.getKeyCode() == 4 && keyevent.getAction() == 0) {
			if (keyboard != null && keyboard.isShowing())
				keyboard.hide();
			// Back is consumed even when the keyboard is hidden, so it never reaches the activity
			// through this layout.
			return true;
		} else {
			return super.dispatchKeyEvent(keyevent);
		}
	}
}
