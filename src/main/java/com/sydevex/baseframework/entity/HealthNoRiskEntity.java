/*
 * Lists Data records in data, each holding a name, a class name, a logo, a link and an int count.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthNoRiskEntity extends BaseEntity {

    public ArrayList<Data> data;

    public class Data {
        public String evalLogo;
        public String name;
        public String evalUrl;
        public String className;
        public int evalPeopleNumer;

    }


}
