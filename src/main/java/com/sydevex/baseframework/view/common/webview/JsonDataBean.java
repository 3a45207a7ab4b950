package com.sydevex.baseframework.view.common.webview;

/**
 * 回给网页的定位结果，转成 JSON 后交给页面的回调
 */
public class JsonDataBean {

    /**
     * Both coordinates are kept as strings, exactly as they were passed to the setters.
     */
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
