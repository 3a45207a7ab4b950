/*
 * Single callback, taking the chosen MediaType, that share page factories are handed.
 */
package com.vellator.lovehealth.common.screenShare;

public interface IShareCallBackInterface {
    void onStart(ShareVellaTor.MediaType share_media);
}
