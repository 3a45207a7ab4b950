/*
 * Receives a batch of loaded picture items; ChooseImageActivity implements it and ignores a null
 * or empty list.
 */
package com.sydevex.report.observer;

import com.sydevex.baseframework.entity.PictureReportImageItem;

import java.util.List;

public interface PhotosCallBack {
    /**
     * 图片加载完毕，传送给界面
     * @param imageItems
     */
    void onPhotoLoaded(List<PictureReportImageItem> imageItems);
}
