package cn.passguard.http.urls;

/**
 * Stand-in for the unserved HTTP client of the PassGuard SDK (cn.passguard.http): the key service's
 * paths, put after the host that PFPassGuardEdit.setClientId is given. The SDK's own paths are not
 * known; these are placeholders, one per environment.
 */
public class Config {
    public static String mBaseUrluat = "/uat/passguard/keys";
    public static String mBaseUrlPro = "/passguard/keys";
}
