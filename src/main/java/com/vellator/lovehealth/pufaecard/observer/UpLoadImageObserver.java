/*
 * Callback pair for an image upload: success receives the post entity, failure a code and message.
 */
package com.vellator.lovehealth.pufaecard.observer;

import com.sydevex.baseframework.entity.PicPostEntity;

public interface UpLoadImageObserver {
    void onGetUpImgSucc(PicPostEntity entity);

    void onGetUpImgFailed(int code, String message);
}
