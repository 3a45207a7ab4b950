/*
 * Creates files and folders under the LoveHealthConstant.FILE_PATH root and copies download
 * streams into files while reporting percentage progress. The root must exist before createDir is
 * called, because mkdir makes only one folder level, so createFile(path, name, url) calls
 * createRootDir first. One write2CardFromInput returns the saved path or "unfinish" and updates a
 * notification; the other returns nothing and reports progress, completion or an error only
 * through a DownloadListener.
 */
package com.sydevex.baseframework.util;

import android.xutil.task.ForeTask;

import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.entity.VellaTorNotification;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.util.http.DownloadProgressListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileUtils {

    public static String getFileName() {
        // Builds a name from the current local time in year-month-day-hour:minute:second form,
        // with colons between the time fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
        Date d1 = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(d1);
        return format.format(date.getTime());
    }

    public static File createFile(String folderPath, String fileName) {

        // Always leaves a new empty file: an existing one is deleted first, and the folder must
        // already exist. A createNewFile failure is only printed, and the File is still returned.
        File file = new File(folderPath + "/" + fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            // 在指定的文件夹中创建文件
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void createRootDir() {
        File destDir = new File(LoveHealthConstant.FILE_PATH);

        destDir.mkdir();

    }

    public static String createDir(String folderPath) {
        // folderPath is appended to FILE_PATH with no separator added, and the path is returned
        // even when mkdir fails or the folder already exists.
        File destDir = new File(LoveHealthConstant.FILE_PATH + folderPath);

        destDir.mkdir();
        return destDir.getPath();
    }


    /**
     * Unlike the other members this is an instance method, so it needs a FileUtils object.
     */
    public boolean isFileExist(String folderPath, String fileName) {

        File file = new File(folderPath + "/" + fileName);
        return file.exists();
    }

    public static String write2CardFromInput(int taskId, String fileName,
                                             InputStream is, long fileSize, DownloadProgressListener dl,
                                             VellaTorNotification notification) {

        // Saves into the "pdf" folder under the root, replacing any file with the same name.
        String dir = FileUtils.createDir("pdf");

        File file = FileUtils.createFile(dir, fileName);

        float totlen = 0;

        int len = -1;

        OutputStream os = null;

        try {

            os = new FileOutputStream(file);

            byte[] bs = new byte[4096];

            while ((len = is.read(bs)) != -1) {

                totlen = totlen + len;

                // For example, with fileSize 8192, the first 4096-byte read gives (4096*100)/8192
                // = 50 and the second gives 100; a float total keeps totlen*100 from overflowing.
                int proc = (int) ((totlen * 100) / fileSize);

                CLog.w("下载进度", proc + "---+" + totlen + "----" + fileSize);

                // Progress is reported before the chunk is written to the file.
                notification.setProgress(proc);

                dl.transferred(taskId, proc);

                os.write(bs, 0, len);

            }

            os.flush();

            return file.getPath();

        } catch (SocketException e1) {

            e1.printStackTrace();

            return "unfinish";
        } catch (FileNotFoundException e) {

            e.printStackTrace();

            return "unfinish";
        } catch (IOException e) {

            e.printStackTrace();

            return "unfinish";

        } finally {

            // Runs on success and on every failure, so the notification is always marked as ended.
            notification.setTaskEnded(true);
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Writes into a file the caller supplies; proc, file and the caught exceptions are final so
     * the anonymous ForeTask classes can capture them.
     */
    public static void write2CardFromInput(final File file, InputStream is, long fileSize, final DownloadListener listener) {


        float totlen = 0;

        int len = -1;

        OutputStream os = null;

        try {

            os = new FileOutputStream(file);

            byte[] bs = new byte[4096];

            while ((len = is.read(bs)) != -1) {

                totlen = totlen + len;

                final int proc = (int) ((totlen * 100) / fileSize);

                // A new ForeTask is built for every chunk read, so about one progress callback is
                // made per 4 KB.
                new ForeTask(true) {
                    @Override
                    public void onFore() {
                        listener.progress(proc);
                    }
                };

                os.write(bs, 0, len);

            }

            os.flush();
            // Completion is reported only after every chunk has been written and flushed.
            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadComplete(file);
                }
            };

        } catch (final SocketException e1) {

            e1.printStackTrace();

            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadError(e1.toString());
                }
            };


        } catch (final FileNotFoundException e) {

            e.printStackTrace();

            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadError(e.toString());
                }
            };


        } catch (final IOException e) {

            e.printStackTrace();

            new ForeTask(true) {
                @Override
                public void onFore() {
                    listener.onDownloadError(e.toString());
                }
            };

        } finally {

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    private static String getSuffix(String url) {

        int spop = url.lastIndexOf(".");

        return url.substring(spop + 1);

    }

    public static File createFile(String path, String name, String url) {

        // The root is made first because createDir makes only one folder level.
        createRootDir();

        String fileName = name + "." + getSuffix(url);

        CLog.e("fileName===", fileName);

        return FileUtils.createFile(createDir(path), fileName);
    }

    /**
     * 计算手机的缓存大小
     *
     * @param dir
     * @return
     */
    public static long getFolderSize(File dir) {
        // A missing folder or an unlistable one counts as 0; otherwise file lengths are added up
        // from every depth.
        if (!dir.exists()) {
            return 0;
        }

        long dirSize = 0;
        File[] files = dir.listFiles();

        if (files == null) {
            return 0;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getFolderSize(files[i]);
            } else {
                dirSize += files[i].length();
            }
        }

        return dirSize;
    }

    /**
     * 删除文件夹，返回值为是否成功
     *
     * @param dir 需要删除的文件夹
     * @return
     */
    public static boolean deleteDir(File dir) {
        // Deletion goes depth-first and stops at the first child that cannot be deleted, returning
        // false and leaving the rest in place; a missing path gives false, and a plain file is
        // simply deleted.
        if (!dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (String name : children) {
                boolean b = deleteDir(new File(dir, name));
                if (!b) {
                    return false;
                }
            }
        }
        // 目录此时为空，删除目录
        return dir.delete();
    }

}
