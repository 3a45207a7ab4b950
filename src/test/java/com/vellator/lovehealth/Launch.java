package com.vellator.lovehealth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.xutil.Singlton;

import androidx.work.impl.WorkManagerImpl;

import com.sydevex.baseframework.database.DbHelper;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.UserCache;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.BackendServer;

/**
 * Starts the program as Android does, outside the test suite (not a *Test): the backend stand-in on
 * 127.0.0.1, the app pointed at it, the manifest's launcher activity started, and each screen the
 * app opens started in turn while the looper runs through the splash's delay; prints the screen it
 * lands on. The user's one part: the permissions the app asks for are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** how long a screen may stay before it counts as the one the app lands on */
    static final long SETTLE_MS = 4000;

    /** the services running in this process */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Numbers every start across all services, starting at 1; newProcess doesn't reset it.
     */
    private static int startId;

    @Test
    public void launch() throws Exception {
        BackendServer server = AppHost.startServer();
        try {
            Activity screen = start();
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            System.out.println("Landed on:   " + screen.getClass().getName());
            dump(screen.getWindow().getDecorView(), "");
        } finally {
            server.stop();
        }
    }

    /** starts the launcher activity from the manifest's launch intent and returns the screen the app lands on */
    public static Activity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Before the launcher activity, as Android creates providers before any activity.
        installProviders();
        return follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Each test is a new process on a device, but the JVM keeps the process-wide instances of the one
     * before (the app's caches, logic singletons, open databases and version, WorkManager's): clears them, as a new process starts
     * without them. Runs before Robolectric creates the test's application ({@link NewProcess}), so that what
     * HealthApplication.onCreate registers (ParameterLogic30's and UpdateH5Logic's observers...) is in place as on a new process.
     */
    private static void newProcess() throws Exception {
        // A new test creates its services anew instead of reusing the last test's.
        services.clear();
        clear(UserCache.class, "mUserCache");
        clear(APPCache.class, "mAPPCache");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        // Clears the delegate as well as the default instance, since WorkManagerImpl.getInstance
        // returns a set delegate first.
        WorkManagerImpl.setDelegate(null);
        Field singletons = Singlton.class.getDeclaredField("instances");
        singletons.setAccessible(true);
        ((Map<?, ?>) singletons.get(null)).clear();
        Field version = AppUtil.class.getDeclaredField("versionCode");
        version.setAccessible(true);
        // An int can't take null, so it is zeroed rather than passed to clear.
        version.setInt(null, 0);
        clear(AppUtil.class, "versionName");
        Field databases = DbHelper.class.getDeclaredField("dbMap");
        databases.setAccessible(true);
        ((Map<?, ?>) databases.get(null)).clear();
    }

    /** the start of each test's process: named in META-INF/services, Robolectric calls it in the test's sandbox before creating the application */
    public static class NewProcess implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                newProcess();
            } catch (Exception e) {
                // The plugin method can't throw checked exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    private static void clear(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Android's part that Robolectric leaves out: the content providers of the manifest (WorkManager's, Picasso's...) */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
        for (ProviderInfo provider : info.providers) {
            // Created with the manifest's own provider info, authority included.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    /** starts the activity, then each activity the app starts after it, as Android would */
    public static Activity follow(Intent intent) throws Exception {
        List<Activity> started = new ArrayList<>();
        while (intent != null) {
            // setup runs the activity through to resumed before its requests and starts are looked
            // at.
            Activity activity = Robolectric.buildActivity(target(intent), intent).setup().get();
            started.add(activity);
            grantAsked(activity);
            // Null once nothing new starts within SETTLE_MS, which ends the loop.
            intent = nextStarted(SETTLE_MS);
        }
        // From the last screen back, skipping those finishing, such as a splash closing itself.
        // Index 0 is never checked, so the first screen is returned when all later ones finish.
        for (int i = started.size() - 1; i > 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return started.get(0);
    }

    /**
     * runs the main looper (its clock kept with the real one, for the app's timers) and the services the
     * app starts, until the app starts an activity
     */
    public static Intent nextStarted(long ms) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + ms;
        do {
            // 20 ms of looper time per round matched by 20 ms of sleep keeps the looper clock
            // close to the real one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            runStartedServices();
            Intent next = shadowOf(app).getNextStartedActivity();
            // A start that doesn't resolve to this app is dropped and the wait goes on.
            if (next != null && resolves(next)) {
                return next;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    /** creates each service the app starts, once, and hands it each start */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An implicit start is resolved to a service of the manifest; one that resolves to
            // none is skipped.
            if (intent.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    continue;
                }
                intent.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            // One instance per class name; later starts of the same service reach it through
            // startCommand.
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    private static boolean resolves(Intent intent) {
        if (intent.getComponent() != null) {
            return true;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Only this package's own activities count.
        if (info == null || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
            return false;
        }
        // Gives the intent a component so target can load its class.
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> target(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** the user's part: grants what the activity asked Android for */
    private static void grantAsked(Activity activity) {
        // Only the last request is answered; an earlier one from the same activity is not.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null) {
            return;
        }
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        // One GRANTED result per permission asked, in the same order.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    static void dump(View v, String indent) {
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Ids of 0 or below (NO_ID is -1) have no name to look up.
        if (v.getId() > 0) {
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                // an id without a resource name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        // Children of a gone group are left out; invisible groups are still walked.
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launch.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Exit status 0 only when every test passed.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
