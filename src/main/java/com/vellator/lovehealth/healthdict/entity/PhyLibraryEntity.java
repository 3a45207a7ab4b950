/*
 * Plain holder for three lists of physical-exam data: departments, organs and items. Setters store
 * the given list reference unchanged and getters return it, so callers share the same list and can
 * mutate it.
 */
package com.vellator.lovehealth.healthdict.entity;

import java.util.ArrayList;

public class PhyLibraryEntity {
    private ArrayList<PhyDeptEntity> depts;
    private ArrayList<PhyOrganEntity> orgs;
    private ArrayList<PhyItemEntity> items;

    public ArrayList<PhyDeptEntity> getDepts() {
        return depts;
    }

    public void setDepts(ArrayList<PhyDeptEntity> depts) {
        this.depts = depts;
    }

    public ArrayList<PhyOrganEntity> getOrgs() {
        return orgs;
    }

    public void setOrgs(ArrayList<PhyOrganEntity> orgs) {
        this.orgs = orgs;
    }

    public ArrayList<PhyItemEntity> getItems() {
        return items;
    }

    public void setItems(ArrayList<PhyItemEntity> items) {
        this.items = items;
    }
}
