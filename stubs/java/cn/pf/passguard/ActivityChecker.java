package cn.pf.passguard;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the unserved PassGuard SDK (cn.pf.passguard): whether the keyboard's activity is the
 * one in front, live and focused, so that input is not being typed into another app.
 */
public class ActivityChecker {

    public static boolean check(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && activity.hasWindowFocus();
    }
}
