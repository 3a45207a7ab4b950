package com.dortano.multicriteriasdk.entity;

/**
 * 二维码标签的打印内容
 */
public class SnQrCodePrintInfo {
    private String mQrCodeInfo;
    private String mQrCodeTitle;

    public SnQrCodePrintInfo(String qrCodeInfo, String qrCodeTitle) {
        this.mQrCodeInfo = qrCodeInfo;
        this.mQrCodeTitle = qrCodeTitle;
    }

    /**
     * The getters keep the field's m prefix in their public names, so renaming them breaks
     * callers.
     */
    public String getmQrCodeInfo() {
        return mQrCodeInfo;
    }

    public String getmQrCodeTitle() {
        return mQrCodeTitle;
    }
}
