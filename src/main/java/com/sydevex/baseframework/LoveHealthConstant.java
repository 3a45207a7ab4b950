package com.sydevex.baseframework;

import android.os.Environment;

/**
 * 全局常量
 */
public class LoveHealthConstant {
    // 本地文件（照片、报告、安装包）保存目录
    public static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/vellator/";
}
