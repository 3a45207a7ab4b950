package com.dravodor.android.util;

import com.vellator.lovehealth.healthdict.callback.UnzipListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具
 */
public class ZipUtil {

    /**
     * 把只含一个文件的压缩包解到压缩包所在目录，存为 fileName；结果通过 listener 返回解出文件的路径
     */
    public static void unzipSingleFileHereWithFileName(String zipPath, String fileName, UnzipListener listener) {
        listener.startUnZip();
        File target = new File(new File(zipPath).getParentFile(), fileName);
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            ZipEntry entry = null;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements() && entry == null) {
                ZipEntry next = entries.nextElement();
                if (!next.isDirectory()) {
                    entry = next;
                }
            }
            if (entry == null) {
                listener.unZipError("empty zip");
                return;
            }
            InputStream in = zipFile.getInputStream(entry);
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            listener.unZipError(e.getMessage());
            return;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        listener.unZipFinish(target.getAbsolutePath());
    }
}
