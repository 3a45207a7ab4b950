/*
 * Callbacks for a dialog with two radio choices plus confirm and cancel, each receiving the
 * AlertDialog.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * 自定义对话框接口
 * 
 */
public interface DialogSelectInterface {

	void onOkListener(AlertDialog alertDialog);

	void onCancleListener(AlertDialog alertDialog);

	void onFirstRadioListener(AlertDialog alertDialog);

	void onSecondRadioListener(AlertDialog alertDialog);
	

}
