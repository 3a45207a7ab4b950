/*
 * Holds a drug list and a type list, and lets drugs be sorted by the first character of their
 * pinyin field.
 */
package com.vellator.lovehealth.healthdict.entity;

import com.sydevex.baseframework.entity.BaseEntity;

import java.util.ArrayList;

public class MedicineDetailEntity extends BaseEntity {

    public ArrayList<Drug> drug;
    public ArrayList<Type> types;

    public class Type {
        public int id;
        public String name;
    }

    public class Drug implements Comparable<Drug>{
        public int id;
        public String type;
        public String name;
        public String pinyin;

        /**
         * A one-character String's hashCode equals that character's code, so "b" (98) sorts after
         * "a" (97). Equal first characters give 0, and an empty or null pinyin throws.
         */
        @Override
        public int compareTo(Drug another) {
            //按拼音首字母排序
            if (this.pinyin.substring(0,1).hashCode() < another.pinyin.substring(0,1).hashCode()){
                return  -1;
            }else if(this.pinyin.substring(0,1).hashCode() > another.pinyin.substring(0,1).hashCode()){
                return  1;
            }
            return 0;
        }
    }
}
