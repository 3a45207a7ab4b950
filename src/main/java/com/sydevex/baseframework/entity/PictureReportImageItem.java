package com.sydevex.baseframework.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 报告图片
 */
public class PictureReportImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * -1 marks the add-button placeholder, not a real photo, so check for it before treating an
     * item as a picture.
     */
    private int photoID;  // -1为添加按钮
    private String path;
    private String imageName;
    private String imageUrl;
    private String smlImageUrl;
    private long fileSize;
    private boolean select;
    /**
     * This is not photoID. A local photo never given a server id keeps the default 0 here.
     */
    private int id;  // 服务器端图片id
    private String name;

    public int getPhotoID() {
        return photoID;
    }

    public void setPhotoID(int photoID) {
        this.photoID = photoID;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSmlImageUrl() {
        return smlImageUrl;
    }

    public void setSmlImageUrl(String smlImageUrl) {
        this.smlImageUrl = smlImageUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 服务器上的图片（有网络地址），本地新拍的没有
     */
    public boolean isFromInternet() {
        // Either address alone is enough, so an item with only the small-image url still counts.
        // TextUtils.isEmpty treats both null and "" as missing.
        return !TextUtils.isEmpty(imageUrl) || !TextUtils.isEmpty(smlImageUrl);
    }
}
