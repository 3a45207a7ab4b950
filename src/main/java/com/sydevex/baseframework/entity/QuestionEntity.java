package com.sydevex.baseframework.entity;

import java.util.ArrayList;

/**
 * 专家问答列表
 */
public class QuestionEntity extends BaseEntity {
    /**
     * Null until setData is called, so check it before iterating.
     */
    private ArrayList<QuestionData> data;

    public ArrayList<QuestionData> getData() {
        return data;
    }

    public void setData(ArrayList<QuestionData> data) {
        this.data = data;
    }
}
