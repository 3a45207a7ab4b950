/*
 * Pops up a full-screen, bottom-aligned window with three wheels for picking a dose as an integer
 * digit, a decimal digit and a unit, and reports the choice to an OnDosePickListener. The
 * constructor builds the window at once from the datepicker layout, reusing its year, month and
 * day wheels. show() dims the hosting Activity window and displays the popup. Done, Cancel, a tap
 * on the background, Back, and the window dismissing itself all end in close. The mShowing flag
 * lets close run once per show, so the listener hears once and the dimming is undone once.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;

/**
 * 数值选择器（整数、小数、单位）
 */
public class MedicialPicker implements View.OnClickListener {
	private WheelView wvInteger, wvDecimal, wvUnit;
	/**
	 * integers and decimals both hold the digits 0 to 9; units is the caller's array, kept as
	 * given.
	 */
	private String[] integers, decimals, units;
	private PopupWindow mPopupWindow;
	private LinearLayout layout;
	private Button doneBtn;
	private Button cancelBtn;
	/**
	 * Starting positions for the three wheels; they are applied once in initPopupWindow and are
	 * not updated as the wheels turn.
	 */
	private int integerIndex, decimalIndex, unitIndex;
	private TextView titleTV;
	private Context mContext;
	private OnDosePickListener mOnPickListener;
	/**
	 * True between show() and the first close(); it keeps close from reporting or restoring the
	 * window more than once.
	 */
	private boolean mShowing;

	/**
	 * 
	 * @param mContext
	 *            Context
	 * @param units
	 *            单位
	 * @param integerIndex
	 *            整数的当前值
	 * @param decimalIndex
	 *            小数的当前值
	 * @param unitIndex
	 *            单位当前的值
	 * @param mOnPickListener
	 *            选择回调
	 */
	public MedicialPicker(Context mContext, String[] units, int integerIndex,
			int decimalIndex, int unitIndex, OnDosePickListener mOnPickListener) {
		// mContext must be an Activity, since show and close cast it to reach its window.
		this.mContext = mContext;
		integers = getIntegerArr();
		// The decimal wheel uses the same 0 to 9 list, so the decimal part is a single digit.
		decimals = getIntegerArr();
		this.units = units;
		this.integerIndex = integerIndex;
		this.decimalIndex = decimalIndex;
		this.unitIndex = unitIndex;
		this.mOnPickListener = mOnPickListener;
		initPopupWindow();
	}

	/**
	 * 
	 * @return 返回一个 0-9的一个String[]
	 */
	public static String[] getIntegerArr() {
		// Index i holds its own digit as text, e.g. getIntegerArr()[3] is "3".
		String[] mInterArr = new String[10];
		for (int i = 0; i < 10; i++) {
			mInterArr[i] = String.valueOf(i);
		}
		return mInterArr;
	}

	/**
	 * 初始化控件
	 */
	private void initPopupWindow() {
		layout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.datepicker, null);
		doneBtn = (Button) layout.findViewById(R.id.numberpicker_done);
		cancelBtn = (Button) layout.findViewById(R.id.numberpicker_cancle);
		titleTV = (TextView) layout.findViewById(R.id.numberpicker_title);
		// The layout's year, month and day wheels serve as the integer, decimal and unit wheels.
		wvInteger = (WheelView) layout.findViewById(R.id.wheelview_year);
		wvDecimal = (WheelView) layout.findViewById(R.id.wheelview_month);
		wvUnit = (WheelView) layout.findViewById(R.id.wheelview_day);
		
		PickerWheelAdapter adapterInterger = new PickerWheelAdapter(integers);
		PickerWheelAdapter adapteDecimals = new PickerWheelAdapter(decimals);
		PickerWheelAdapter adapterUnits = new PickerWheelAdapter(units);
		
		wvInteger.setAdapter(adapterInterger);
		wvDecimal.setAdapter(adapteDecimals);
		wvUnit.setAdapter(adapterUnits);
		
		wvInteger.setCurrentItem(integerIndex);
		wvDecimal.setCurrentItem(decimalIndex);
		wvUnit.setCurrentItem(unitIndex);
		// The window is full size and focusable, so it takes touches and keys while shown, and the
		// layout behind the buttons catches taps outside them.
		mPopupWindow = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		setListener();
		mPopupWindow.setAnimationStyle(R.style.picker_anim_style);
		// Handles dismissals not started here; when close itself dismisses the window, mShowing is
		// already false and this call does nothing.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				dismiss();
			}
		});
		
	}

	/**
	 * 
	 * @return 整数的滚轮
	 */
	public WheelView getWvInteger() {
		return wvInteger;
	}

	/**
	 * 
	 * @return 小数的滚轮
	 */
	public WheelView getWvDecimal() {
		return wvDecimal;
	}

	/**
	 * 
	 * @return 单位的滚轮
	 */
	public WheelView getWvUnit() {
		return wvUnit;
	}
	/**
	 * 
	 * @param title 设置标题
	 */
	public void setTitle(String title) {
		titleTV.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Done reports the values and Cancel reports onCancle; the picker then closes without
		// reporting again.
		switch (v.getId()) {
		case R.id.numberpicker_cancle:
			mOnPickListener.onCancle();
			break;
		case R.id.numberpicker_done:
			// Each wheel's current index picks from its array, e.g. wheels at 3, 5 and 0 with
			// units {"mg","ml"} give onDone("3", "5", "mg").
			mOnPickListener.onDone(integers[wvInteger.getCurrentItem()],
					decimals[wvDecimal.getCurrentItem()],
					units[wvUnit.getCurrentItem()]);
			break;
		default:
			break;
		}
		close(false);
	}

	/**
	 * 监听事件
	 */
	private void setListener() {
		cancelBtn.setOnClickListener(this);
		doneBtn.setOnClickListener(this);
		// A tap on the background outside the buttons counts as a cancel and reports onCancle
		// through dismiss.
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mPopupWindow != null) {
					dismiss();

				}
			}
		});
	}

	/**
	 * 显示控件
	 */
	public void show() {
		// Dims the whole Activity window to half opacity while the picker is up; close sets alpha
		// back to 1.
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();	
		lp.alpha = 0.5f;											
		((Activity) mContext).getWindow().setAttributes(lp);
		layout.setFocusable(true);
		layout.setFocusableInTouchMode(true);
		// Back arrives as both a down and an up event; the second dismiss does nothing because
		// mShowing is already false. Returning true consumes every key, not only Back.
		layout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {// 表示按返回键
					if (mPopupWindow != null) {
						dismiss();

					}
				}
				return true;
			}
		});
		mPopupWindow.update();
		// The flag is set before the window appears, so any close from then on is honoured.
		mShowing = true;
		mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 隐藏控件
	 */
	public void dismiss() {
		close(true);
	}

	/**
	 * Closes the picker once per show(); reports onCancle when cancel is true.
	 */
	private void close(boolean cancel) {
		// A second call for the same show returns here, e.g. when mPopupWindow.dismiss below fires
		// onDismiss back into dismiss().
		if (!mShowing) {
			return;
		}
		mShowing = false;
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
		if (cancel) {
			mOnPickListener.onCancle();
		}
		mPopupWindow.dismiss();
	}

	/**
	 * 内部类
	 */
	private class PickerWheelAdapter implements WheelView.WheelAdapter {
		private String[] texts;

		public PickerWheelAdapter(String[] texts) {
			super();
			this.texts = texts;
		}

		@Override
		public String getItem(int index) {
			// An index outside the array yields null instead of throwing.
			if (index >= 0 && index < texts.length) {
				return texts[index].toString();
			}
			return null;
		}

		@Override
		public int getItemsCount() {
			return texts.length;
		}

		@Override
		public int getMaximumLength() {
			return -1;
		}

	}

	/**
	 * Result callbacks; for each show, at most one of them is called, at most once.
	 */
	public interface OnDosePickListener {
		/**
		 * 取消
		 */
		void onCancle();

		/**
		 * 选定
		 */
		void onDone(String integer, String decimal, String units);
	}
}
