package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * 尿大夫上传图片失败的应答
 */
public class UrineRoutineUploadErrorEntity {
    /**
     * There is no data field; only the error code and message are parsed.
     */
    private int error;
    private String error_msg;

    public int getError() {
        return error;
    }

    public String getError_msg() {
        return error_msg;
    }
}
