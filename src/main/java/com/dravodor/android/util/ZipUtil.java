package com.dravodor.android.util;

import com.vellator.lovehealth.healthdict.callback.UnzipListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压
 */
public class ZipUtil {

    /**
     * 把只含一个文件的压缩包解压到它所在的目录，保存为fileName
     */
    public static void unzipSingleFileHereWithFileName(String zipPath, String fileName, UnzipListener listener) {
        listener.startUnZip();
        File zip = new File(zipPath);
        File out = new File(zip.getParentFile(), fileName);
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = null;
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry next = e.nextElement();
                if (!next.isDirectory()) {
                    entry = next;
                    break;
                }
            }
            if (entry == null) {
                listener.unZipError("压缩包为空");
                return;
            }
            write(zipFile, entry, out);
        } catch (IOException e) {
            listener.unZipError(e.toString());
            return;
        }
        listener.unZipFinish(out.getAbsolutePath());
    }

    /**
     * 把H5包整个解压到它所在目录下的folderName文件夹，完成时返回该文件夹
     */
    public static void unzipH5HereToFolder(String zipPath, String folderName, UnzipListener listener) {
        listener.startUnZip();
        File zip = new File(zipPath);
        File folder = new File(zip.getParentFile(), folderName);
        try (ZipFile zipFile = new ZipFile(zip)) {
            String folderPath = folder.getCanonicalPath();
            for (Enumeration<? extends ZipEntry> e = zipFile.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                File out = new File(folder, entry.getName());
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(folderPath) && !outPath.startsWith(folderPath + File.separator)) {
                    throw new IOException("压缩包条目路径非法: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    write(zipFile, entry, out);
                }
            }
        } catch (IOException e) {
            listener.unZipError(e.toString());
            return;
        }
        listener.unZipH5Finish(folder.getAbsolutePath());
    }

    private static void write(ZipFile zipFile, ZipEntry entry, File out) throws IOException {
        try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
    }
}
