/*
 * Contract for building the share page for an activity, given the story-share flag and a callback.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

public interface IShareFactory {
    void createShowPage(Activity context, boolean isStoryShare, IShareCallBackInterface shareVellatorCallBackInterface);
}
