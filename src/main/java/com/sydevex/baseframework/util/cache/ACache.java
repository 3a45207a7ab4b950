package com.sydevex.baseframework.util.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件缓存：每个键一个文件，存放在应用缓存目录的ACache下
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // Runs on every get(). It returns false when the directory already exists, and that result
        // is ignored.
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a new instance over the same directory, and instances share nothing but
        // the files.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    private File file(String key) {
        return new File(dir, key);
    }

    public void put(String key, String value) {
        // Overwrites any earlier value for key. value must not be null. On IOException the value
        // is lost and only the stack trace is printed.
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 没有缓存时返回null
     */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized from the length when the file is opened. The loop stops early at
            // end of stream, so a file that shrank yields only the bytes actually read.
            byte[] data = new byte[(int) f.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key) {
        // False when no file exists for key or the delete fails.
        return file(key).delete();
    }
}
