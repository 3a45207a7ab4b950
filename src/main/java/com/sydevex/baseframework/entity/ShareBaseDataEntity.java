/*
 * Extends BaseEntity with a list of Data groups, each holding a shareType string and TypeData
 * entries of platType, title and summary.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ShareBaseDataEntity extends BaseEntity {
    public ArrayList<Data> data;

    public class Data{
        public String shareType;
        public ArrayList<TypeData> data;

        public class TypeData{
            public String platType;
            public String title;
            public String summary;
        }
    }
}
