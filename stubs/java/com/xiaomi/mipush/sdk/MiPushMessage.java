// Stand-in for the unserved MiPush SDK (a host): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    /**
     * Nothing here ever sets these fields, so every getter gives null or 0, unlike the SDK's
     * pushed messages.
     */
    private String content;
    private String topic;
    private String alias;
    private int notifyId;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public int getNotifyId() {
        return notifyId;
    }
}
