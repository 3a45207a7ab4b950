/*
 * Confirm and cancel callbacks for an AlertDialog, each given the dialog itself.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * 自定义对话框接口
 * 
 */
public interface DialogOKInterface {

	void onDialogListener(AlertDialog alertDialog);

	void onDialogCancelListener(AlertDialog alertDialog);

}
