package cn.pf.passguard;

import android.content.Context;

/**
 * Stand-in for the unserved PassGuard SDK's licence check (cn.pf.passguard). The licence is judged
 * by the vendor's licence server, which can't be had, so the check always refuses.
 */
public class LicenseManager {
    private static LicenseManager instance;

    public static synchronized LicenseManager getInstance() {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    /** Taken and left unjudged: only the missing licence server could accept it. */
    public void setLicense(String license) {
    }

    public boolean checkLicense(Context context) {
        return false;
    }
}
