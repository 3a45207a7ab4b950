/*
 * Static helpers for local file work: checking that external storage is mounted, listing files
 * recursively, reading text from a path or from the bundled address.json asset, copying, renaming
 * and creating files and folders, pruning old files, and writing a Bitmap as JPEG. Every method is
 * static and no state is shared between calls, so they can be called in any order. Failures are
 * mostly logged or printed and turned into null, an empty string, false or an empty result rather
 * than thrown, so callers must check return values.
 */
package com.sydevex.baseframework.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.sydevex.baseframework.LoveHealthConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
    /**
     * 存储卡是否存在
     *
     * @return
     */
    public static boolean isSdCardExist() {
        // Only the fully mounted state counts; a read-only mount or any other state gives false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    // 列出所有文件
    public static List<String> getFileList(String strPath) {
        List<String> fileNameList = new ArrayList<String>();
        File dir = new File(strPath);
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
        // listFiles gives null when the path is missing, not a folder or unreadable, so the top
        // call returns null instead of an empty list, while a subfolder giving null is just
        // skipped.
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) { // 判断是文件还是文件夹
                // Subfolders are flattened, so the result holds only file paths from every depth,
                // never folder paths.
                List<String> subList = getFileList(files[i].getAbsolutePath()); // 获取文件绝对路
                if (subList != null) {
                    fileNameList.addAll(subList);
                }
            } else {
                // The lower-cased name is used only for the log; the list keeps each absolute path
                // in its original case.
                String strFileName = files[i].getAbsolutePath().toLowerCase();
                CLog.d("strFileName==", strFileName);
                fileNameList.add(files[i].getAbsolutePath());
            }
        }
        return fileNameList;
    }

    /**
     * 读取文本文件
     *
     * @param filePath
     * @return
     */
    public static String readFileToText(String filePath) {

        // Returns null for a null or empty path, an empty string for a folder or a missing file,
        // and otherwise every line with a "\n" after it, so a file holding "a", a line break, then
        // "b" comes back as "a\nb\n".
        String readString = "";

        if (TextUtils.isEmpty(filePath)) {

            return null;
        }

        File file = new File(filePath);

        if (file.isDirectory()) {

            CLog.d("readFileToText", "The filePath is a directory.");
        } else {

            BufferedReader reader = null;
            InputStream inputStream = null;

            try {

                // 获取输入流
                inputStream = new FileInputStream(file);

                // 将输入流转换成bufferReader
                InputStreamReader isReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(isReader);

                String tempString = null;

                // 逐行读取，追加处理；
                while ((tempString = reader.readLine()) != null) {

                    readString += tempString + "\n";
                }

            } catch (FileNotFoundException e) {

                CLog.d("readFileToText", "The filePath doesn't exist.");
            } catch (IOException e) {

                CLog.d("readFileToText", e.getMessage());
            } finally {

                // The reader is closed first, which also closes the stream under it; the separate
                // close below covers the case where the reader was never built.
                if (reader != null) {

                    try {

                        reader.close();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }

                if (inputStream != null) {

                    try {

                        inputStream.close();
                    } catch (IOException e) {

                        e.printStackTrace();
                    }
                }
            }

            return readString;
        }

        return readString;
    }

    /**
     * Copies the source into the LoveHealthConstant.FILE_PATH folder under fileName, creating that
     * folder if needed, and passes false so the source is kept.
     */
    public static boolean savePic(String path, String fileName) {
        File fileFrom = new File(path);
        File dir = new File(LoveHealthConstant.FILE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File fileTo = new File(LoveHealthConstant.FILE_PATH + fileName);
        return copyFile(fileFrom, fileTo, false);
    }

    /**
     * 复制单个文件
     *
     * @param fromFile
     * @param toFile
     * @param rootPath
     * @return
     */
    public static boolean copyFile(File fromFile, File toFile, boolean rootPath) {
        // 要复制的文件目录
        if (fromFile.exists() && fromFile.isFile()) {
            InputStream ins = null;
            OutputStream os = null;
            try {
                ins = new FileInputStream(fromFile);
                os = new FileOutputStream(toFile);
                // Data moves in 1 KB chunks; read returns -1 at end of file, which ends the loop
                // through the "> 0" test.
                byte[] buffer = new byte[1024];
                int length;
                // 将内容读取的内存卡之后保存
                while ((length = ins.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                    os.flush();
                }
                // When the flag is true the copy becomes a move, and the source is deleted only
                // after all bytes have been written.
                if (rootPath) {
                    // 删除文件
                    fromFile.delete();
                }
                return true;
            } catch (Exception e) {
                // Any failure while opening or copying gives false, and the destination may be
                // left partly written.
                return false;
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                    }
                }
            }

        }
        // Reached only when fromFile is missing or not a regular file; it makes only the
        // destination's folder and still returns false.
        toFile.getParentFile().mkdirs();
        return false;
    }

    public static boolean isFileExists(String strFile) {
        try {
            // Creating a File from a null path throws NullPointerException, which the catch turns
            // into false.
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Unlike FileUtils.createFile, an existing file is kept as it is; missing parent folders are
     * made with mkdirs.
     */
    public static File createFile(String folderPath, String fileName) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File file = new File(folderPath, fileName);
        if (!file.exists()) {
            try {
                // 在指定的文件夹中创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static void createDirs(String folderPath) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
    }

    public static void deleteFile() {
        // Runs the age-based sweep on a fixed folder under the external storage root.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/vellator/pdf");
        deleteFile(file);
    }

    // 删除目录中超过30天未修改的文件
    private static void deleteFile(File file) {
        File[] list = file.listFiles();
        if (list == null) {
            return;
        }
        // The time is read once, so every file is compared against the same instant.
        long current = System.currentTimeMillis();
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                deleteFile(list[i]);
            } else {
                long modify = list[i].lastModified();
                // Thirty days is 2,592,000,000 ms, which is above the int maximum of
                // 2,147,483,647; the 30L keeps the product a long. Only files are deleted, never
                // the folders that hold them.
                if ((current - modify) > 30L * 1000 * 3600 * 24) {
                    list[i].delete();
                }
            }
        }
    }

    public static void deleteAllFile(String folderPath) {
        File file = new File(folderPath);
        File[] list = file.listFiles();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length; i++) {
            if (list[i].isDirectory()) {
                deleteFile();
            } else {
                // Plain files directly inside folderPath are deleted without any age check.
                list[i].delete();
            }
        }
    }

    public static boolean saveBitmapToSdCard(Bitmap bitmap, File outFile) {
        boolean saved = false;

        // Gives false when storage is not mounted or when opening or closing the stream throws;
        // otherwise it gives true.
        if (isSdCardExist()) {
            FileOutputStream fout;
            try {
                // The stream overwrites any existing file with the new JPEG data.
                fout = new FileOutputStream(outFile);
                try {
                    // Quality 90 is on the 0 to 100 scale used by Bitmap.compress.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                } finally {
                    fout.close();
                }
            } catch (IOException e) {
                return saved;
            }

            saved = true;
        } else {
            saved = false;
        }

        return saved;
    }

    /**
     * 判断一个文件是否存在于asset目录下
     *
     * @param context
     * @param parentFolder
     * @param name
     * @return
     */
    public static boolean isAssetFileExists(Context context,
                                            String parentFolder, String name) {
        boolean isExists = false;
        AssetManager assetManager = context.getAssets();
        String[] files;
        try {
            // The name is trimmed but parentFolder is not, and the match is exact and
            // case-sensitive; an IOException gives false.
            files = assetManager.list(parentFolder);
            int length = files.length;
            for (int i = 0; i < length; i++) {
                String str = files[i];
                if (str.equals(name.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isExists;
    }

    public static String readAddressFile(Context context) {
        // Reads the whole address.json asset line by line in the same way as readFileToText; on an
        // IOException the caller gets whatever text was read up to that point.
        String readString = "";

        BufferedReader reader = null;
        InputStream inputStream = null;

        try {

            // 获取输入流
            inputStream = context.getResources().getAssets()
                    .open("address.json");

            // 将输入流转换成bufferReader
            InputStreamReader isReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(isReader);

            String tempString = null;

            // 逐行读取，追加处理；
            while ((tempString = reader.readLine()) != null) {

                readString += tempString + "\n";
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return readString;
    }

    /**
     * 获取html文件名称
     *
     * @param path
     * @return
     */
    public static String getHtmlFileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Drops the query string, for example "page.html?id=3" gives "page.html"; a null or
            // empty path gives "".
            String[] params = path.split("\\?");
            CLog.e("getHtmlFileName==", params[0]);
            return params[0];
        }
        return "";
    }

    /**
     * 文件重命名
     *
     * @param oldPath
     * @param newPath
     */
    public static void renameFile(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath))
            return;
        if (TextUtils.isEmpty(newPath))
            return;
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        // The method returns nothing, so the caller cannot learn whether the rename worked.
        oldFile.renameTo(newFile);
    }
}
