package com.vellator.lovehealth;

import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * Host part: a phone's external storage stays the same from one start of the app to the next, while Robolectric
 * gives each test a new one. The app keeps its folder's path in a constant (LoveHealthConstant.FILE_PATH) and
 * FileProvider keeps its roots, each made once a run, so every test gets the one storage of the run.
 */
@Implements(Environment.class)
public class ShadowPhoneStorage extends ShadowEnvironment {

    /**
     * The folder is static, so it outlives each test's environment.
     */
    private static File storage;

    @Implementation
    protected static File getExternalStorageDirectory() {
        // It is made on the first call, and every later call in the run returns the same folder.
        if (storage == null) {
            storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("phone-storage").toFile();
        }
        return storage;
    }
}
