/*
 * Button that keeps its own click listener, plays the standard key-press sound at half volume and
 * then calls that listener whenever a click is performed.
 */
package cn.pf.passguard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.widget.Button;

@SuppressLint("NewApi")
public final class SoundButton extends Button {

	private OnClickListener clickListener;
	private Context context;

	public SoundButton(Context context) {
		super(context);
		clickListener = null;
		this.context = null;
		this.context = context;
	}

	@Override
	public final boolean performClick() {
		// The value 1 is the view-clicked accessibility event type.
		sendAccessibilityEvent(1);
		// With no listener stored, no sound plays and false is returned.
		if (clickListener != null) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, 0.5F);
			clickListener.onClick(this);
			return true;
		}
		return false;
	}

	@Override
	public final void setOnClickListener(OnClickListener onclicklistener) {
		// The listener is never passed to the superclass, so clickability is set here instead.
		if (!isClickable())
			setClickable(true);
		clickListener = onclicklistener;
	}
}
