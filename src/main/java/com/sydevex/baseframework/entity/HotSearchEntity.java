/*
 * Holds an ArrayList of HotSearchData in data. Each entry is an inner-class instance that carries
 * only a public title.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HotSearchEntity extends BaseEntity {

    private ArrayList<HotSearchData> data;

    public ArrayList<HotSearchData> getData() {
        return data;
    }

    public void setData(ArrayList<HotSearchData> data) {
        this.data = data;
    }

    public class HotSearchData {
        public String title;
    }

}
