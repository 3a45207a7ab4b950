package com.vellator.lovehealth.view;

import android.content.Intent;

/**
 * 分享面板：页面在 onActivityResult 中把结果交给它，由它转给分享平台的授权回调。
 * 分享由 ShareSDKProvider 弹出，不创建此面板，各页面的字段都为空，转交调用不会到达这里。
 */
public class ShareBoardPicker {

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }
}
