/*
 * Holds an ArrayList of InfoCategoryData in data, which the accessors return and replace as the
 * same reference.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class InfoCategoryEntity extends BaseEntity {

    private ArrayList<InfoCategoryData> data;

    public ArrayList<InfoCategoryData> getData() {
        return data;
    }

    public void setData(ArrayList<InfoCategoryData> data) {
        this.data = data;
    }


}
