package com.vellator.lovehealth.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 下载进度对话框
 */
public class MyProgressDialgo extends ProgressDialog {

    /**
     * Adds nothing; both constructors pass straight through to ProgressDialog.
     */
    public MyProgressDialgo(Context context) {
        super(context);
    }

    public MyProgressDialgo(Context context, int theme) {
        super(context, theme);
    }
}
