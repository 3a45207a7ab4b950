/*
 * Response model extending BaseEntity whose data list groups Consult records into Data blocks,
 * each carrying a minTime and maxTime long and its own list of consult entries.
 */
package com.vellator.lovehealth.healthConsult.entity;

import com.sydevex.baseframework.entity.BaseEntity;

import java.util.ArrayList;

public class SaveVoicesEntity extends BaseEntity{

    public ArrayList<Data> data;

    /**
     * Data and Consult are non-static inner classes, so creating one needs an instance of its
     * enclosing class.
     */
    public class Data{

        public long minTime;
        public long maxTime;
        public ArrayList<Consult> consult;

        public class Consult{

            public int consultId;
            public int replyId;
            public String  createUser;
            public String createTime;
            public int createUserType;
            public int classType;
            public String createUserPic;
            public String content;

        }

    }

}
