/*
 * Callbacks for an input dialog: confirm passes the dialog and the entered string, cancel passes
 * only the dialog.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * 自定义对话框接口
 * 
 */
public interface DialogInputInterface {

	void onDialogListener(AlertDialog alertDialog, String value);

	void onDialogCancelListener(AlertDialog alertDialog);
		
}
