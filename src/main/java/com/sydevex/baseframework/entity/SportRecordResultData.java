package com.sydevex.baseframework.entity;

/**
 * 运动记录同步结果
 */
public class SportRecordResultData {
    /**
     * Pairs the local record id with the server id it was given, so the local row can be matched.
     */
    private String id;  // 本地记录id
    private String serverId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
