package com.vellator.lovehealth.healthTool.urineroutine;

/**
 * Callbacks for the outcome of one photo upload.
 */
public interface UrineRoutineUploadObserver {
    /**
     * 图片上传成功
     * @param recordId 测试记录id
     */
    void onUploadSuccess(int recordId, long created);

    /**
     * 图片上传失败
     * @param errorcode 错误码
     * @param errorMessage 错误信息
     */
    void onUploadFail(int errorcode, String errorMessage);
}
