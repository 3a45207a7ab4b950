package com.vellator.lovehealth;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inflates each of the app's own layouts (those under src/main/res/layout) with the app theme. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // a fragment activity's inflater, as the app's screens have, so that <fragment> tags inflate too
        FragmentActivity context = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LayoutInflater inflater = context.getLayoutInflater();
        List<String> failed = new ArrayList<>();
        int inflated = 0;
        // R.layout also lists the layouts of libraries. Only names with a file under
        // src/main/res/layout are checked, and that path is relative to the working directory.
        for (Field field : R.layout.class.getFields()) {
            File xml = new File("src/main/res/layout", field.getName() + ".xml");
            if (!xml.isFile()) {
                continue; // a library's layout
            }
            try {
                // The throwaway parent lets the root's layout_ attributes be read. Passing false
                // leaves the view unattached.
                View view = inflater.inflate(field.getInt(null), new FrameLayout(context), false);
                if (view != null) {
                    inflated++;
                }
            } catch (Throwable e) {
                // Only the innermost cause is recorded, so each failing layout gives one line.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failed.add(field.getName() + " (" + cause + ")");
            }
        }
        // Every layout is tried before asserting, so a single run lists all the failures.
        assertTrue("layouts that fail to inflate: " + failed, failed.isEmpty());
        // If the relative path did not resolve, every layout would be skipped and the first
        // assertion would pass on an empty list.
        assertTrue("no layout inflated", inflated > 0);
    }

    /** com/umeng/R.java is given with fixed ids; values/public.xml must give its resources those ids. */
    @Test
    public void umengIdsAreTheAppsIds() throws Exception {
        List<String> differ = new ArrayList<>();
        for (Class<?> type : com.umeng.R.class.getClasses()) {
            // Each nested class of com.umeng.R needs a same-named class in the app's R.
            // Class.forName throws if there is none, and getField throws for a missing name.
            Class<?> app = Class.forName(R.class.getName() + "$" + type.getSimpleName());
            for (Field field : type.getFields()) {
                if (field.getInt(null) != app.getField(field.getName()).getInt(null)) {
                    differ.add(type.getSimpleName() + "." + field.getName());
                }
            }
        }
        assertTrue("ids that differ from com.umeng.R: " + differ, differ.isEmpty());
    }
}
