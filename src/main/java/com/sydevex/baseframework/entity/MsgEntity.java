package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 我的消息列表
 */
public class MsgEntity extends BaseEntity {
    /**
     * Null until setData is called, so check it before iterating.
     */
    private ArrayList<MsgItem> data;

    public ArrayList<MsgItem> getData() {
        return data;
    }

    public void setData(ArrayList<MsgItem> data) {
        this.data = data;
    }

    /**
     * One message row. sendtime is kept as the String received and is not parsed to a date.
     */
    public static class MsgItem {
        private String id;
        private String title;
        private String source;
        private String sendtime;
        /**
         * Test isread == 2 rather than treating any nonzero value as read. 0 is also what an unset
         * field holds.
         */
        private int isread;  // 2为已读

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public int getIsread() {
            return isread;
        }

        public void setIsread(int isread) {
            this.isread = isread;
        }
    }
}
