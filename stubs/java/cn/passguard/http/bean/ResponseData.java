package cn.passguard.http.bean;

/**
 * Stand-in for the unserved HTTP client of the PassGuard SDK (cn.passguard.http): the keys the key
 * service answers with.
 */
public class ResponseData {
    public String iv;
    public String apiPubKey;
    public String corePubKey;
}
