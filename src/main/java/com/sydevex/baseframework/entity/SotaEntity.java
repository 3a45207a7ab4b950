/*
 * Extends BaseEntity with a Data record of a long storyid, a list of Msgs and a list of Ans
 * entries, whose ids are longs and whose other values are ints and strings.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class SotaEntity extends BaseEntity {
    public Data data;

    public class Data {
        public long storyid;
        public ArrayList<Msgs> msgs;
        public ArrayList<Ans> ans;

        public class Msgs {
            public long id;
            public int type;
            public String img;
            public String msg;
            public String url;
            /**
             * Starts true when a Msgs is created through its constructor, unlike the other fields,
             * which default to 0 or null.
             */
            public boolean flag = true;
        }

        public class Ans {
            public long msgid;
            public long ansid;
            public int dotype;
            public String content;
            public int show;
        }
    }
}
