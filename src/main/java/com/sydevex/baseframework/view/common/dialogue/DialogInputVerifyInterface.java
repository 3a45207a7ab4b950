/*
 * Verification dialog callbacks. The code callbacks pass their TextView for the caller to update,
 * ok passes the entered string, and close passes nothing.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;
import android.widget.TextView;

/**
 * 自定义对话框接口
 * 
 */
public interface DialogInputVerifyInterface {

	void onGetCodeListener(AlertDialog alertDialog, TextView tvGetCode);

	void onHaveSentCodeListener(AlertDialog alertDialog, TextView tvHaveSendCode);

	void onOkListener(AlertDialog alertDialog, String value);

	void onCloseListener();
	

}
