/*
 * Carries a MedicalAssistItem list in data alongside what BaseEntity supplies; the accessors pass
 * the list reference through unchanged.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class MedicalAssistEntity extends BaseEntity {

    private ArrayList<MedicalAssistItem> data;

    public ArrayList<MedicalAssistItem> getData() {
        return data;
    }

    public void setData(ArrayList<MedicalAssistItem> data) {
        this.data = data;
    }
}
