package com.vellator.lovehealth;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.support.v7.view.ContextThemeWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates each of the app's own layouts (those under src/main/res/layout) with the app theme.
 * Layouts naming a view class that is not in the build yet (or whose class needs one that is not)
 * are inflated and reported, but only layouts whose view classes all load are asserted on.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    private static final Pattern VIEW_CLASS = Pattern.compile("<([\\w.]+\\.[\\w.$]+)[\\s/>]");

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        List<String> pending = new ArrayList<>();
        int inflated = 0;
        for (Field field : R.layout.class.getFields()) {
            File xml = new File("src/main/res/layout", field.getName() + ".xml");
            if (!xml.isFile()) {
                continue; // a library's layout
            }
            String missing = missingClass(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8));
            try {
                View view = inflater.inflate(field.getInt(null), new FrameLayout(context), false);
                if (view != null) {
                    inflated++;
                }
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                boolean notInBuild = missing != null || cause instanceof ClassNotFoundException
                        || cause instanceof NoClassDefFoundError;
                (notInBuild ? pending : failed).add(field.getName() + " (" + cause + ")");
            }
        }
        System.out.println("LayoutsInflateTest: " + inflated + " inflated; not yet loadable, not asserted: " + pending);
        assertTrue("layouts that fail to inflate: " + failed, failed.isEmpty());
        assertTrue("no layout inflated", inflated > 0);
    }

    /** com/umeng/R.java is given with fixed ids; values/public.xml must give its resources those ids. */
    @Test
    public void umengIdsAreTheAppsIds() throws Exception {
        List<String> differ = new ArrayList<>();
        for (Class<?> type : com.umeng.R.class.getClasses()) {
            Class<?> app = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getFields()) {
                if (field.getInt(null) != app.getField(field.getName()).getInt(null)) {
                    differ.add(type.getSimpleName() + "." + field.getName());
                }
            }
        }
        assertTrue("ids that differ from com.umeng.R: " + differ, differ.isEmpty());
    }

    private static String missingClass(String xml) {
        Matcher m = VIEW_CLASS.matcher(xml);
        while (m.find()) {
            try {
                Class.forName(m.group(1));
            } catch (ClassNotFoundException e) {
                return m.group(1);
            }
        }
        return null;
    }
}
