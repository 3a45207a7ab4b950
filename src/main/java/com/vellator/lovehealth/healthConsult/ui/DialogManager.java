/*
 * Shows a recording prompt dialog and switches it between a recording state, a cancel state and a
 * too-short state, while an image shows the current voice level. showRecordDialog has to run
 * first, because it creates the dialog and binds the icon, level image and title views that every
 * other method updates. Each state method and updateVoiceLevel changes views only while the dialog
 * exists and is showing, so calls made before showing or after dismissing do nothing.
 * dismissDialog drops the dialog, and the next showRecordDialog builds and binds a fresh one.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;

public class DialogManager
{
	/**
	 * A new dialog is created by each showRecordDialog call, and dismissDialog sets this back to
	 * null; the null-and-showing check in the other methods depends on it.
	 */
	private Dialog dialog;

	private ImageView ivIcon;// 显示录制时的动画
	private ImageView ivVoice;// 显示音量时的动画
	private TextView tvTitle;
	private Context context;

	public DialogManager(Context context)
	{
		this.context = context;
	}

	@SuppressLint("InflateParams")
	public void showRecordDialog()
	{
		// The three view fields below are rebound to this new dialog, so later state calls update
		// whichever dialog was shown last.
		dialog = new Dialog(context, R.style.Theme_audioDialog);
		// 获取我们想要创建的样式
		View view = LayoutInflater.from(context).inflate(R.layout.record_dialog,null);
		// 创建样式
		dialog.setContentView(view);
		// 获取提示消息
		ivIcon = (ImageView) dialog.findViewById(R.id.dialog_icon);
		ivVoice = (ImageView) dialog.findViewById(R.id.dialog_voice);
		tvTitle = (TextView) dialog.findViewById(R.id.recorder_dialogtext);

		dialog.show();
	}

	// 正在录音
	public void recording()
	{
		// The guard also protects the view fields, which are only assigned once a dialog has been
		// shown.
		if (dialog != null && dialog.isShowing()) {
			ivIcon.setVisibility(View.VISIBLE);
			ivVoice.setVisibility(View.VISIBLE);
			tvTitle.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(R.drawable.recorder);
			tvTitle.setText(R.string.shouzhishanghua);
		}
	}

	// 想要取消录音
	public void wantToCancel()
	{
		if (dialog != null && dialog.isShowing()) {
			ivIcon.setVisibility(View.VISIBLE);
			// Hiding the level image marks the cancel state; recording() makes it visible again if
			// the user returns.
			ivVoice.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(R.drawable.cancel);
			tvTitle.setText(R.string.want_to_cancle);
		}
	}

	// 录音时间太短
	public void tooShort()
	{
		if (dialog != null && dialog.isShowing()) {
			ivIcon.setVisibility(View.VISIBLE);
			ivVoice.setVisibility(View.GONE);
			tvTitle.setVisibility(View.VISIBLE);
			ivIcon.setImageResource(R.drawable.voice_to_short);
			tvTitle.setText(R.string.tooshort);
		}
	}

	// 更新音量动画
	public void updateVoiceLevel(int level)
	{
		if (dialog != null && dialog.isShowing()) {
			// Resolves a drawable by name from the prefix v plus the level, so level 3 looks up v3
			// in this package; the level has to match a drawable that exists.
			int resId = context.getResources().getIdentifier("v" + level,"drawable", context.getPackageName());
			ivVoice.setImageResource(resId);
		}
	}

	// 移除dialog
	public void dismissDialog()
	{
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference turns every state method into a no-op until the dialog is
			// shown again, and a second dismiss does nothing.
			dialog = null;
		}
	}

}
