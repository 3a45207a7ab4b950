/*
 * Holds what one share needs: the activity, title, description, link, business type, content type,
 * and an image given as a URL, file, drawable id or bitmap, with ShareImgType naming which kind.
 * Instances come only from Builder, whose build copies the builder's fields and fills in defaults.
 * show then hands the instance to ShareSDKProvider, which loads it into the share parameters and
 * opens the picker. Only the type and the service id can change after build.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;

/**
 * 分享平台使用实体
 */

public class ShareVellaTor {

    /**
     * This is the activity from Builder.setContext; show passes it to ShareSDKProvider.show, which
     * gives it to the share logic and the page factory.
     */
    private Activity mContext;
    private String mDesc;
    private String mTitle;
    private String mUrl;
    /**
     * Defaults to true here and in Builder; ShareSDKProvider.show passes it on to
     * IShareFactory.createShowPage.
     */
    private boolean isStoryShare = true;
    private BusinType businType;
    private int mType;
    private String mServiceId;
    /**
     * The constructor always assigns this and falls back to URL when the builder holds null, so
     * getmShareType never returns null.
     */
    private ShareType mShareType = ShareType.URL;
    private MediaType mMediaType;
    /**
     * These are four alternative image sources. Each stays null or 0 unless its Builder setter is
     * called, and mShareImgType names the kind.
     */
    private String mImgOfUrl;
    private File mImgOfFile;
    private int mImgOfDrawable;
    private Bitmap mImgOfBitmap;
    private ShareImgType mShareImgType;

    public ShareType getmShareType() {
        return mShareType;
    }

    public MediaType getmMediaType() {
        return mMediaType;
    }

    public ShareImgType getmShareImgType() {
        return mShareImgType;
    }

    /**
     * Together with setmServiceId, this is one of only two setters that can change a built
     * instance.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    public int getType() {
        return mType;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setmServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public Activity getmContext() {
        return mContext;
    }

    public BusinType getBusinType() {
        return businType;
    }

    public String getmDesc() {
        return mDesc;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmUrl() {
        return mUrl;
    }

    public boolean isStoryShare() {
        return isStoryShare;
    }


    public String getmImgOfUrl() {
        return mImgOfUrl;
    }

    public File getmImgOfFile() {
        return mImgOfFile;
    }

    public int getmImgOfDrawable() {
        return mImgOfDrawable;
    }

    public Bitmap getmImgOfBitmap() {
        return mImgOfBitmap;
    }

    /**
     * Business area of the share, set through Builder.setBusinType and read back by getBusinType;
     * each constant's Javadoc names the screen or record it covers.
     */
    public enum BusinType {
        /*******************************************************************分享*************************************************************/
        /**
         * 活动
         */
        SHARE_ACTIVITY,
        /**
         * 健康资讯
         */
        SHARE_NEWS,
        /**
         * 健康商品
         */
        SHARE_STORE,
        /**
         * 血糖仪设备分享
         */
        SHARE_BLOOD_SUGAR_DEVICE,
        /**
         * 我的健康--直播
         */
        SHARE_HEALTH_LIVE,
        /**
         * 我的健康--体检
         */
        SHARE_HEALTH_TEST,
        /**
         * 我的健康--血压
         */
        SHARE_BLOOD_PRESSURE,
        /**
         * 我的健康--问诊
         */
        SHARE_HEALTH_CONSULT,
        /**
         * 我的健康--运动
         */
        SHARE_SPORT,
        /**
         * 运动(记录)列表
         */
        SHARE_SPORT_TREND,
        /**
         * 血压(记录)列表
         */
        SHARE_BLOOD_PRESSURE_TREND,
        /**
         * 血糖(记录)列表
         */
        SHARE_BLOOD_SUGAR_TREND,
        /**
         * 体重(记录)列表
         */
        SHARE_WEIGHT_TREND,
        /**
         * 尿酸(记录)列表
         */
        SHARE_URICACID_TREND,
        /**
         * 血脂(记录)列表
         */
        SHARE_BLOOD_FAT_TREND,
        /**
         * 体温(记录)列表
         */
        SHARE_BODY_TEMPERATURE_TREND,
        /**
         * 血氧(记录)列表
         */
        SHARE_BLOOD_OXYGEN_TREND,
        /**
         * 心跳(记录)列表
         */
        SHARE_HEART_JUMP_TREND,
        /**
         * 腰臀比列表
         */
        SHARE_YAO_TUN_TREND,
        /**
         * 体重(趋势统计及列表)
         */
        SHARE_BODY_TREND_WEIGHT,
        /**
         * BMI(趋势统计及列表)
         */
        SHARE_BODY_TREND_BMI,
        /**
         * 体脂率(趋势统计及列表)
         */
        SHARE_BODY_TREND_FAT,
        /**
         * 肌肉量(趋势统计及列表)
         */
        SHARE_BODY_TREND_MUSCLE,
        /**
         * 内脏脂肪(趋势统计及列表)
         */
        SHARE_BODY_TREND_FAT_INSIDE,
        /**
         * 基础(代谢)(趋势统计及列表)
         */
        SHARE_BODY_TREND_BASE_DAIXIE,
        /**
         * 身体年龄(趋势统计及列表)
         */
        SHARE_BODY_TREND_BODY_AGE,
        /**
         * 身体水分(趋势统计及列表)
         */
        SHARE_BODY_TREND_BODY_WATER,
        /**
         * 身体骨量(趋势统计及列表)
         */
        SHARE_BODY_TREND_BODY_BONE,
        SHARE_BODY_TREND_BODY,
        /**
         * 血压(测量结果页面)
         */
        SHARE_BLOOD_PRESSURE_RESULT,
        /**
         * 血糖(测量结果页面)
         */
        SHARE_BLOOD_SUGAR_RESULT,
        /**
         * 体重(测量结果页面)
         */
        SHARE_WEIGHT_RESULT,

        /**
         * 尿酸(测量结果页面)
         */
        SHARE_URICACID_RESULT,
        /**
         * 运动
         */
        SHARE_SPORT_RESULT,
        /**
         * 腰臀比
         */
        SHARE_YAOTUN_RESULT,
        /**
         * 心跳
         */
        SHARE_HEART_JUMP,
        /**
         * 睡眠
         */
        SHARE_SLEEP;
    }

    /**
     * Target platforms a share can go to; IShareCallBackInterface.onStart and
     * AbstractShareLogic.shareVellatorApp each take one.
     */
    public enum MediaType {
        WECHAT,
        WECHAT_MOMENTS,
        WECHAT_FAVORITE,
        SINA,
        QQZONE,
        QQ
    }

    /**
     * 分享内容类型
     */
    public enum ShareType {
        /**
         * 纯图片
         */
        IMAGE,
        /**
         * 纯连接
         */
        URL,
        /**
         * 图片+连接
         */
        APP,
    }

    /**
     * 分享的图片显示资源类型
     */
    public enum ShareImgType {
        /**
         * 文件类型 存储在sd卡中的图片
         */
        TYPE_FILE,
        /**
         * URL 网络图片
         */
        TYPE_URL,
        /**
         * drawable resID 资源图片 <R.drawable.xxx>
         */
        TYPE_DRAWABLE,
        /**
         * bitmap 内存图片
         */
        TYPE_BITMAP
    }

    /**
     * Two fields are normalized here: a null or empty url becomes "", so getmUrl returns a
     * non-null string, and a null share type becomes URL. For example, setUrl(null) with
     * setShareType(null) yields mUrl "" and mShareType URL. mShareImgType is copied unchanged, so
     * setShareImgType(null) leaves it null.
     */
    private ShareVellaTor(Builder builder) {
        mContext = builder.mContext;
        mDesc = builder.mDesc;
        mType = builder.mType;
        mServiceId = builder.mServiceId;
        mTitle = builder.mTitle;
        mUrl = TextUtils.isEmpty(builder.mUrl) ? "" : builder.mUrl;
        isStoryShare = builder.isStoryShare;
        businType = builder.businType;
        mImgOfUrl = builder.mImgOfUrl;
        mImgOfFile = builder.mImgOfFile;
        mImgOfDrawable = builder.mImgOfDrawable;
        mImgOfBitmap = builder.mImgOfBitmap;
        mShareImgType = builder.mShareImgType;
        mShareType = builder.mShareType == null ? ShareType.URL : builder.mShareType;
    }

    /**
     * 提供一个静态内部类， 里面包含有外部类相同的成员变量， 提供对应的一些方法设值，
     * 通过建造者builder 返回一个外部类的实体 对外提供一个build构造的实例实体
     */
    public static class Builder {

        private Activity mContext;
        private String mDesc;
        private String mTitle;
        private String mUrl;
        private String mServiceId;
        private int mType;
        /**
         * This matches the outer field's default, so leaving setStoryShare uncalled keeps the flag
         * true.
         */
        private boolean isStoryShare = true;
        private BusinType businType;
        /**
         * The builder defaults the image kind to TYPE_URL. A share built without setShareImgType
         * therefore reports TYPE_URL even if only a file or bitmap was given.
         */
        private ShareImgType mShareImgType = ShareImgType.TYPE_URL;
        private ShareType mShareType = ShareType.URL;
        private String mImgOfUrl;
        private File mImgOfFile;
        /**
         * This is a resource id; it stays 0 when setImgOfDrawable is not called.
         */
        private int mImgOfDrawable;
        private Bitmap mImgOfBitmap;

        /**
         * Each setter stores its argument unchanged and returns this, so calls chain, e.g. new
         * Builder().setContext(a).setTitle(t).build().
         */
        public Builder setmType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setmServiceId(String serviceId) {
            this.mServiceId = serviceId;
            return this;
        }

        public Builder setShareType(ShareType mShareType) {
            this.mShareType = mShareType;
            return this;
        }

        public Builder setShareImgType(ShareImgType mShareImgType) {
            this.mShareImgType = mShareImgType;
            return this;
        }

        public Builder setImgOfUrl(String mImgOfUrl) {
            this.mImgOfUrl = mImgOfUrl;
            return this;
        }

        public Builder setImgOfFile(File mImgOfFile) {
            this.mImgOfFile = mImgOfFile;
            return this;
        }

        public Builder setImgOfDrawable(int mImgOfDrawable) {
            this.mImgOfDrawable = mImgOfDrawable;
            return this;
        }

        public Builder setImgOfBitmap(Bitmap mImgOfBitmap) {
            this.mImgOfBitmap = mImgOfBitmap;
            return this;
        }

        public Builder setContext(Activity context) {
            mContext = context;
            return this;
        }

        public Builder setBusinType(BusinType type) {
            businType = type;
            return this;
        }

        public Builder setDesc(String desc) {
            mDesc = desc;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }


        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setStoryShare(boolean isStoryShare) {
            this.isStoryShare = isStoryShare;
            return this;
        }

        /**
         * Each call makes a new ShareVellaTor from the builder's current values, so one builder
         * can produce several shares.
         */
        public ShareVellaTor build() {
            return new ShareVellaTor(this);
        }
    }

    /**
     * Opens the share picker through the ShareSDKProvider singleton. mContext is whatever
     * setContext supplied, or null if it was never called.
     */
    public void show() {
        ShareSDKProvider.getInstance().show(mContext, this);
    }

}
