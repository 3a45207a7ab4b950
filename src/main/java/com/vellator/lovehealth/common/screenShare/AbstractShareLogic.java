/*
 * Base for platform share logic. It holds the activity and the current ShareVellaTor, which
 * ShareSDKProvider.show sets before handing this object to the page factory as its callback.
 * Subclasses supply the share action and onStart.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

public abstract class AbstractShareLogic implements IShareCallBackInterface{
    public Activity mActivity;
    public ShareVellaTor mShareVellator;
    public abstract void  shareVellatorApp(ShareVellaTor.MediaType share_media);

    public void setmActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setShareVellator(ShareVellaTor mShareVellator) {
        this.mShareVellator = mShareVellator;
    }
}
