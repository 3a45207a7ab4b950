/*
 * Public-field tree: data holds a MainItem with a UserInfo, a set of int counters and flags, the
 * tjyyUrl link, an AppEntity, a Live, news grouped by category, activities and a RiskPrompt.
 * Information, Live and Activity are inner classes of MainItem, so creating any of them needs a
 * MainItem instance.
 */
package com.sydevex.baseframework.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MainEntity extends BaseEntity {
    /**
     * Declared public here, unlike the private serialVersionUID in the other entities.
     */
    public static final long serialVersionUID = 1L;
    public MainItem data;

    public class MainItem {

        public UserInfo user;
        public int unphycount;//体检
        public int unHealthCount;//体检
        public int untaskcount;//任务
        public int unservice;//服务
        public int unkfcount;//客服中心
        public String tjyyUrl;//体检预约
        /**
         * These flags are ints, not booleans, and this class itself gives their values no meaning.
         */
        public int isSignHmo;//是否绑定健管公司
        public int isHealthcard;//是否开通健康信用卡
        public int workgroup;//是否开通工作组服务
        public int isLifeEval;//是否做过生活方式评估
        public AppEntity app;
        public Live live;
        public int unnewscount;
        public ArrayList<Information> news;
        public int unconsucount;
        public ArrayList<Activity> activities;
        public RiskPrompt riskPrompt;

        /**
         * Information and its nested Lists both implement Serializable. index is an int, and list
         * holds that category's Lists entries.
         */
        public class Information implements Serializable {
            public String categoryid;
            public String categoryname;
            public int index;
            public ArrayList<Lists> list;

            public class Lists implements Serializable {

                public String id;
                public String weburl;
                public String title;
                public String summary;
                public String thumbn;
                /**
                 * updateTime, publishtime and comments are all Strings, so the dates and counts
                 * here are kept as text.
                 */
                public String updateTime;
                public String publishtime;
                public String comments;
                public String publisher;
            }
        }

        public class Live {

            public String liveTitle;
            public String liveUrl;
            public String banner;
            public int shareFlag;
            public String shareImg;
        }

        /**
         * order is an int field, and img_url keeps its underscore, unlike the camel-case names
         * around it.
         */
        public class Activity {
            public int order;
            public String url;
            public String content;
            public String img_url;
        }
    }
}
