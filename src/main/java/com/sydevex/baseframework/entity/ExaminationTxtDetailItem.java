/*
 * Mutable holder for one text detail: a title, an int type, a list of TxtItem content, and a
 * knowledge-base part made of an int flag and a KnowBaseBean. Each field sits behind a plain
 * getter and setter with no checks. Nulls pass straight through, and the lists are stored and
 * returned by reference rather than copied.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ExaminationTxtDetailItem {

    private int knowbaseFlag;
    private KnowBaseBean knowbase;
    /**
     * Reuses the nested ItemResultDesc type of ExaminationItemDetailRelativeEntity instead of
     * declaring its own. Any change to that nested class also changes the element type of this
     * list.
     */
    private ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> itemResultDesc;
    private String title;

    private int type;
    private ArrayList<TxtItem> content;

    public int getKnowbaseFlag() {
        return knowbaseFlag;
    }

    public void setKnowbaseFlag(int knowbaseFlag) {
        this.knowbaseFlag = knowbaseFlag;
    }

    public KnowBaseBean getKnowbase() {
        return knowbase;
    }

    public void setKnowbase(KnowBaseBean knowbase) {
        this.knowbase = knowbase;
    }

    public ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> getItemResultDesc() {
        return itemResultDesc;
    }

    public void setItemResultDesc(ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> itemResultDesc) {
        this.itemResultDesc = itemResultDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<TxtItem> getContent() {
        return content;
    }

    public void setContent(ArrayList<TxtItem> content) {
        this.content = content;
    }
}
