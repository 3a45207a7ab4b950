/*
 * Holds news items inside a static nested wrapper whose getData and setData read and write its
 * headlist field.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class CiNewsEntity extends BaseEntity {

    public CiNewsOutData data;

    public static class CiNewsOutData {
        private List<CiNewsData> headlist;

        public List<CiNewsData> getData() {
            return headlist;
        }

        public void setData(List<CiNewsData> databeans) {
            this.headlist = databeans;
        }
    }
}
