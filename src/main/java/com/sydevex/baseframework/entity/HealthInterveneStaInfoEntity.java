/*
 * Public-field tree: data holds an HMO name, a top hint, a list of Hmo choices and two lists of
 * dimension statistics, and the second kind nests a list of ContentValue.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class HealthInterveneStaInfoEntity extends BaseEntity {

    public HealthInterveneStaInfoData data;

    /**
     * This class is static, so it needs no enclosing entity. Hmo and DimensionStas1 inside it are
     * inner classes and need a HealthInterveneStaInfoData instance, while DimensionStas2 and
     * ContentValue do not.
     */
    public static class HealthInterveneStaInfoData {
        public String hmoName;
        public String topHint;
        public ArrayList<Hmo> hmos;
        public ArrayList<DimensionStas1> dimensionOneStas;
        public ArrayList<DimensionStas2> dimensionTwoStas;

        public class Hmo {
            public String hmoId;
            public String icon;
            public String name;
            /**
             * isSelected is a field, not a method, and it starts false.
             */
            public boolean isSelected;
        }

        public static class DimensionStas2 {
            public int type;
            public String title;
            public String value;
            public String unit;
            public ArrayList<ContentValue> contentValues;

            public static class ContentValue {
                public String title;
                public String value;
                public String unit;
            }
        }

        public class DimensionStas1 {
            public int type;
            public String title;
            public String value;
            public String unit;
        }
    }
}
