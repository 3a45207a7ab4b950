package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 体征同步结果
 */
public class SynchronousItem {
    /**
     * A long that defaults to 0 when unset, so check for 0 before treating it as a real time.
     */
    private long lasttime;
    /**
     * Each of the three lists is null until set, so handle null separately from empty.
     */
    private ArrayList<UpdataItem> datas;  // 服务器新增
    private ArrayList<DeleteItem> deletes;  // 服务器删除
    /**
     * save reuses DeleteItem because it also needs only a local id and a server id. These records
     * were not deleted.
     */
    private ArrayList<DeleteItem> save;  // 本次上传的记录与服务器id

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public ArrayList<UpdataItem> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<UpdataItem> datas) {
        this.datas = datas;
    }

    public ArrayList<DeleteItem> getDeletes() {
        return deletes;
    }

    public void setDeletes(ArrayList<DeleteItem> deletes) {
        this.deletes = deletes;
    }

    public ArrayList<DeleteItem> getSave() {
        return save;
    }

    public void setSave(ArrayList<DeleteItem> save) {
        this.save = save;
    }

    /**
     * A server record to add locally. value and time arrive as Strings and are not parsed here.
     */
    public static class UpdataItem {
        private String type;
        private String value;
        private String time;
        private String source;
        private String sn;
        private String deviceName;
        private String serverId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }
    }

    public static class DeleteItem {
        /**
         * id is a long local id and serverId is a String. Both the deletes list and the save list
         * use this pair.
         */
        private long id;
        private String serverId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }
    }
}
