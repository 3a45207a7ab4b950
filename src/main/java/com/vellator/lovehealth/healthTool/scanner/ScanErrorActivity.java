/*
 * Shows the scanned text that could not be handled, with a message chosen by an integer type
 * passed in the intent. Types 1 to 5 each pick a different not-found text, and type 1 also shows
 * an extra hint view. The title-bar button only closes the screen.
 */
package com.vellator.lovehealth.healthTool.scanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

public class ScanErrorActivity extends BaseForegroundAdActivity {

	private TextView btnLeft;
	private TextView titleCenter;
	private TextView tvhint;
	private TextView tv;
	private TextView hint;

	/**
	 * error is shown as given. The payment scanner passes the raw QR text with type 1.
	 */
	public static void actionToScanErrorActivity(Context context, String error, int type) {
		Intent intent = new Intent();
		intent.setClass(context, ScanErrorActivity.class);
		intent.putExtra("error", error);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_error);
		btnLeft = (TextView) findViewById(R.id.btn_title_left);
		tvhint = (TextView) findViewById(R.id.tv_hint);
		tv = (TextView) findViewById(R.id.tv);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		hint  = (TextView) findViewById(R.id.hint);
		titleCenter.setText(R.string.scan_result);
		Intent intent = getIntent();
		String error = intent.getStringExtra("error");
		// A missing type reads as 0, which matches no case, so the message view keeps its layout
		// default.
		int type = intent.getIntExtra("type", 0);
		tvhint.setText(error);
		// 1 means page not found (plus the hint), 2 hospital, 3 doctor, 4 device, 5 medicine.
		switch (type) {
			case 1:
				hint.setVisibility(View.VISIBLE);
				tv.setText(getString(R.string.not_found_page));
				break;
			case 2:
				tv.setText(getString(R.string.not_found_hospital));
				break;
			case 3:
				tv.setText(getString(R.string.not_found_doc));
				break;
			case 4:
				tv.setText(getString(R.string.not_found_device));
				break;
			case 5:
				tv.setText(getString(R.string.not_found_medicine));
				break;
		}
		// Only closes this screen; nothing is returned to the caller.
		btnLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected String getBaiduCountPageName() {
		return "扫描错误界面";
	}

	@Override
	protected boolean showForegroundAd() {
		return true;
	}
}
