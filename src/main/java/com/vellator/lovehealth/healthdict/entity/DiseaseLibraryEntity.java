/*
 * Plain holder that pairs a list of disease types with a list of disease items. Each setter stores
 * the given list reference as is, and each getter returns that same reference.
 */
package com.vellator.lovehealth.healthdict.entity;

import java.util.ArrayList;

public class DiseaseLibraryEntity {
    private ArrayList<DiseaseTypeEntity> types;
    private ArrayList<DiseaseItemEntity> disease;

    public ArrayList<DiseaseTypeEntity> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<DiseaseTypeEntity> types) {
        this.types = types;
    }

    public ArrayList<DiseaseItemEntity> getDisease() {
        return disease;
    }

    public void setDisease(ArrayList<DiseaseItemEntity> disease) {
        this.disease = disease;
    }
}
