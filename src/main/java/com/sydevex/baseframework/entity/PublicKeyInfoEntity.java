/*
 * Extends BaseEntity with a public PublicKeyInfoData record of four strings: apiPubKey,
 * corePubKey, extra and iv.
 */
package com.sydevex.baseframework.entity;

public class PublicKeyInfoEntity extends BaseEntity {
    public PublicKeyInfoData data;

    public class PublicKeyInfoData {
        public String apiPubKey;
        public String corePubKey;
        public String extra;
        public String iv;
    }
}
