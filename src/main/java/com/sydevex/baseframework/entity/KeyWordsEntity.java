/*
 * Holds an ArrayList of KeyWordsData in data, which the getter reads and the setter replaces
 * whole.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class KeyWordsEntity extends BaseEntity {

    private ArrayList<KeyWordsData> data;

    public ArrayList<KeyWordsData> getData() {
        return data;
    }

    public void setData(ArrayList<KeyWordsData> data) {
        this.data = data;
    }
}
