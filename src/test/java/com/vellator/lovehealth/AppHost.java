package com.vellator.lovehealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** The host's part for the job tests: the backend stand-in on loopback, a signed-in user, and waiting for the app's tasks. */
public final class AppHost {

    /** the seed gives this number an examination report, a special-management programme and a health card */
    public static final String MOBILE = "13800000001";

    /**
     * Screens from open, in opening order; static, so they stay across tests until closeOpened
     * walks them backward and empties the list.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** the stand-in's shop bundle, the host's setting for the app's shop address */
    private static String shopFileUrl;

    /**
     * The built-in shop address names a host not had here: where the app's cache has no shop address (clearing
     * the cache removes it, as the first open does), the host's is put back. Held here: preferences hold listeners weakly.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener SHOP_ADDRESS = (preferences, key) -> {
        // Acts only when the key is gone. Setting the address back fires this again, but the key
        // is then present, so it doesn't loop.
        if (!preferences.contains("shop_file_url")) {
            HealthApplication.mAPPCache.setShopFileUrl(shopFileUrl);
        }
    };

    private AppHost() {
    }

    /** starts the stand-in and points the app and its shop bundle at it; installs the manifest's Picasso provider as Android does at start */
    public static BackendServer startServer() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.vellator.lovehealth.com.squareup.picasso");
        // Port 0 takes any free port; the URLs are read back from the server, not assumed.
        BackendServer server = BackendServer.start(0);
        HealthApplication.setHostURL(server.getUrl());
        shopFileUrl = server.getShopFileUrl();
        HealthApplication.mAPPCache.setShopFileUrl(shopFileUrl);
        // Registered after the first set, so the listener only acts when the address is later
        // removed.
        RuntimeEnvironment.getApplication().getSharedPreferences("cache_app", Context.MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(SHOP_ADDRESS);
        return server;
    }

    /** starts the stand-in and signs the user in with an SMS code, as the sign-in screen does */
    public static BackendServer startSignedIn(String mobile) throws Exception {
        BackendServer server = startServer();
        ProtocolImpl p = ProtocolImpl.getInstance();
        p.getAuthenticationEntity(mobile, 1);
        UserAuthEntity auth = p.getUserAuthEntity(mobile, 1, server.sms().codeFor(mobile), "");
        LoginEntity.LoginItem user = auth.getData().getUser();
        String token = auth.getToken();
        // No user means the number isn't registered yet: it registers with the token inside the
        // auth data, then takes the user and token from the registration instead.
        if (user == null) {
            RegistEntity reg = p.regist("小明", auth.getData().getToken(), "", "40", 1, "170", "王小明");
            user = reg.getData().getUser();
            token = reg.getToken();
        }
        HealthApplication.mUserCache.setToken(token);
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.update(user);
        return server;
    }

    /** runs the main looper, its clock going on, until the condition holds */
    public static void await(Callable<Boolean> condition) throws Exception {
        // A budget of 10 s of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            // Checked before each step, so a condition already true never waits, and a false one
            // fails after about 10 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Gives the app's background threads real time while the looper clock moves 10 ms a
            // round.
            Thread.sleep(10);
        }
    }

    /** the text that the screen's TextView of this id shows */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** starts a screen with its intent; closeOpened closes it */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(screen);
        return screen.get();
    }

    /** closes the screens opened, last first, as the user leaving them does, so the app's logic singletons drop them as observers */
    public static void closeOpened() {
        // Backward, so a screen opened on top of another is destroyed before the one below it.
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }
}
