package com.vellator.lovehealth.push;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {


    /**
     * Both the folder and the file path are resolved under the external storage root. If the file
     * exists, the full path is returned.
     */
    public static String createFile(String folderPath, String fileName) {
        String path = Environment.getExternalStorageDirectory() + "/";
        if (isFileExist(folderPath, fileName) == true) {
            return path + folderPath + "/" + fileName;
        } else {
            File file = new File(path + folderPath + "/" + fileName);
            try {
                // The folder is created first if missing. Any remaining error is only printed.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // When the file is created, the full path is returned, the same as for an existing file.
            return path + folderPath + "/" + fileName;
        }
    }

    /**
     * 检查文件是否存在
     *
     * @param folderPath
     * @param fileName
     * @return
     */
    public static boolean isFileExist(String folderPath, String fileName) {
        String path = Environment.getExternalStorageDirectory() + "/";
        File file = new File(path + folderPath + "/" + fileName);
        return file.exists();
    }


    /**
     * 向文件内写字符串 （追加模式）
     *
     * @param path
     * @param strcontent
     */
    public static void writeFileSdcard(String path, String strcontent) {
        FileOutputStream fos;
        try {
            // Append mode adds strcontent after any existing data. getBytes uses the platform
            // default charset.
            fos = new FileOutputStream(path, true);
            fos.write(strcontent.getBytes());
            fos.close();
        } catch (Exception e) {
            // Failures are printed and swallowed, and the stream is not closed on that path.
            e.printStackTrace();
        }
    }


}
