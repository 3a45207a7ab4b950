package com.vellator.lovehealth.healthdict.callback;

/**
 * 解压监听器
 */
public interface UnzipListener {
    /**
     * 开始解压文件
     */
    void startUnZip();

    /**
     * 解压成功，返回 文件夹路径
     *
     * @param folder 解压路径
     */
    void unZipFinish(String folder);

    /**
     * 解压成功，返回文件夹路径
     *
     * @param folder index.html路径
     */
    void unZipH5Finish(String folder);

    /**
     * @param error 错误原因描述信息
     */
    void unZipError(String error);

}
