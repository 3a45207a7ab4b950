/*
 * Single callback that hands the dialog and the password string to the caller.
 */
package com.sydevex.baseframework.view.common.dialogue;

import android.app.AlertDialog;

/**
 * 自定义对话框接口
 * 
 */
public interface DialogInputPwdInterface {

	void onPwdFillFullListener(AlertDialog alertDialog, String pwd);
}
