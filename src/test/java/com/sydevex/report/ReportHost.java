package com.sydevex.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** The host's part for the report tests: the backend stand-in, a signed-in user, and waiting for the app's tasks. */
final class ReportHost {

    /** the seed gives this number a health examination report */
    static final String MOBILE = "13800000001";

    private ReportHost() {
    }

    /** starts the stand-in, points the app at it and signs the user in as the sign-in screen does */
    static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        HealthApplication.setHostURL(server.getUrl());
        ProtocolImpl p = ProtocolImpl.getInstance();
        p.getAuthenticationEntity(MOBILE, 1);
        UserAuthEntity auth = p.getUserAuthEntity(MOBILE, 1, server.sms().codeFor(MOBILE), "");
        LoginEntity.LoginItem user = auth.getData().getUser();
        String token = auth.getToken();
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

    /** runs the main looper until the condition holds */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
