package com.dortano.multicriteriasdk.auth;

/**
 * 鉴权请求：清单中配置的 access key、应用包名与签名 SHA1
 */
public class AuthRequest {
    private String accessKey;
    private String packageName;
    private String signature;

    /**
     * These fields have no accessors and are set only here.
     */
    public AuthRequest(String accessKey, String packageName, String signature) {
        this.accessKey = accessKey;
        this.packageName = packageName;
        this.signature = signature;
    }
}
