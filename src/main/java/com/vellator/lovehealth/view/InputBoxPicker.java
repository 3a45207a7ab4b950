/*
 * Shows a bottom-anchored popup with a reply text box and a commit button, and keeps an unsent
 * draft in the shared APPCache between popups. The constructor inflates the layout, refills the
 * box from the cached draft and builds the popup. show() displays the popup and toggles the soft
 * keyboard, while dismiss() saves the draft, closes the popup and hides the keyboard. The inner
 * popup class also saves the draft and resets the activity window alpha on every dismissal,
 * including outside taps, so the context passed in must be an Activity.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.method.ArrowKeyMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;

public class InputBoxPicker {

	private LinearLayout mLayout;
	private Button       mBtn;
	//内容显示框
	private EditText mEdt;

	private InputBoxPop          mPopupWindow;
	private Context mContext;
	private String mReplyData;    //用于临时保存回帖内容

	public InputBoxPicker(Context context) {
		this.mContext = context;

		mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.mytopic_reply_input, null);

		mEdt = (EditText) mLayout.findViewById(R.id.edt_topic_reply);

		mEdt.setFocusableInTouchMode(true); // 设置输入框可聚集
		mEdt.setFocusable(true);            //设置输入框可获取焦点
		mEdt.setClickable(true);
		mEdt.setLongClickable(true);
		mEdt.setMovementMethod(ArrowKeyMovementMethod.getInstance());
		mEdt.setText(mEdt.getText(), TextView.BufferType.SPANNABLE);

		// The draft saved by the last dismissal is put back here, so reopening the box continues
		// the same text.
		mEdt.setText(APPCache.getInstance().getInputBoxContent());
		mEdt.setFocusable(true);
		mEdt.requestFocus();

		mBtn = (Button) mLayout.findViewById(R.id.btn_commit);

		mPopupWindow = new InputBoxPop(mContext,mLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// 点击其他地方消失
		mPopupWindow.setOutsideTouchable(true);

		// 自动获取焦点
		mPopupWindow.setFocusable(true);
		// A background drawable with colour 0 is fully transparent, so only the inflated layout is
		// visible.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		//键盘弹出  弹出框控件上升
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Posts the keyboard change 100 ms later on a Handler bound to the calling thread's looper.
	 * True toggles the soft input, showing it when hidden; false hides it using the box's window
	 * token as read when the runnable runs.
	 */
	private void onFocusChange(boolean isFocus) {
		final boolean isFocuses =isFocus;
		new Handler().postDelayed(new Runnable(){
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(isFocuses){
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}else{
					inputManager.hideSoftInputFromWindow(mEdt.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	public void show() {
		mLayout.setFocusable(true);
		mLayout.setFocusableInTouchMode(true);
		mLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the popup, and every other key is also returned as consumed.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (mPopupWindow != null)) {
					dismiss();
					return true;
				}
				return true;
			}
		});

		mPopupWindow.update();
		mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM, 0, 0);

		onFocusChange(mEdt.isFocused());
	}

	public void dismiss() {

		// The draft is stored here and stored again by InputBoxPop.dismiss(), which also runs when
		// the popup closes through an outside tap.
		APPCache.getInstance().setInputBoxContent(mEdt.getText().toString());

		mPopupWindow.dismiss();
		mPopupWindow = null;


		onFocusChange(false);
	}

	public void setSendDataListener(View.OnClickListener onClickListener){
		mBtn.setOnClickListener(onClickListener);
	}

	public String getmReplyData() {
		return mReplyData;
	}

	public void setmReplyData(String mReplyData) {
		this.mReplyData = mReplyData;
	}

	/**
	 * Copies the current box text into mReplyData, which getmReplyData() returns until the next
	 * copy or setter call.
	 */
	public void setReplyDataInit(){
		setmReplyData(mEdt.getText().toString());
	}


	public class InputBoxPop extends PopupWindow{

		private Context myContext;

		public InputBoxPop(){
			super();
		}

		public InputBoxPop(Context context, View contentView, int width, int height,
						   boolean focusable){
			super(contentView,width,height,focusable);
			myContext = context;
		}

		@Override
		public void dismiss() {

			APPCache.getInstance().setInputBoxContent(mEdt.getText().toString());

			// The context is cast to Activity here, so a picker built from any other Context
			// throws ClassCastException when it is dismissed.
			WindowManager.LayoutParams lp = ((Activity) myContext).getWindow().getAttributes();
			lp.alpha = 1.0f;
			((Activity)myContext).getWindow().setAttributes(lp);
			super.dismiss();
		}
	}

}
