/*
 * Extends BaseEntity with a public Data object that holds an int state and a list of Item records,
 * each with itemid, name and date strings.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class RecheckSuggestEntity extends BaseEntity {
    public Data data;

    public class Data {
        public int state;
        public ArrayList<Item> item;

        public class Item {
            public String itemid;
            public String name;
            public String date;
        }
    }
}
