package com.vellator.lovehealth.common.screenShare;

/**
 * 分享相关的参数接口
 */

public interface IShareParameter {
    /**
     * 公共分享描述
     */
    String mShareDescribe="携手多家体检中心，依托专业健康顾问，为您全程健康管理。";
    /**
     * Empty share URL shared by all implementers, as interface fields are static final.
     */
    String mShareUrl = "";

    /** 血糖仪设备分享*/
    String mBloodSugarDeviceContent="血糖仪设备分享";
    /** 活动*/
    String mHealthActivityContent="活动开始啦，优惠多多，惊喜不断，快来点我吧~";
    /** 健康资讯*/
    String mHealthNewsContent="我发现了一份超赞的健康资讯，快来看看吧~";
    /** 商品*/
    String mHealthStoreContent="我发现了一个超赞的商品，快来看看吧~";
    /** 我的健康*/
    String mHealthTitle="我的健康记录";
    /** 血压记录*/
    String mHealthBloodPressureContent="我近期的血压记录";
    /** 体温记录*/
    String mHealthTemperatureContent="我近期的体温记录";
    /** 血糖记录*/
    String mHealthBloodSugar="我近期的血糖记录";
    /** 血氧记录*/
    String mHealthBloodOxygenContent="我近期的血氧记录";
    /** 腰臀比记录*/
    String mHealthYaoTunContent="我近期的腰臀比记录";
    /** 体重记录*/
    String mHealthWeightContent="我近期的体重记录";
    /** 尿酸记录*/
    String mHealthUricacidContent="我近期的尿酸记录";
    /** 血脂记录*/
    String mHealthFatContetn="我近期的血脂记录";
    /** 运动记录*/
    String mHealthSportContent="我近期的运动记录";
    /** 心电图记录*/
    String mHealthHeartJumpContent="我近期的心电图记录";
    /** 人体成分记录*/
    String mHealthBodyContent="我近期的人体成分记录";

    /**
     * Builds share text from a service id, title and description; the rules live in the
     * implementing class.
     */
    String getShareDetailContent(String serviceId,String title,String desc);

    /** 健康直播*/
    String mHealthLiveContent = "我发现了一个超赞的健康直播，快来看看吧~";

    Object getSharePicture();
    Object getThumbPicture();
    String getShareUrl();
    String getShareTitle(ShareVellaTor.MediaType share_media);
    String getShareDesc(ShareVellaTor.MediaType share_media);
    String getTag(String businType);

    /**
     * Loads the values of one ShareVellaTor before the picker is shown, so the getters reflect the
     * current share.
     */
    void setParameter(ShareVellaTor shareVellaTor);
}
