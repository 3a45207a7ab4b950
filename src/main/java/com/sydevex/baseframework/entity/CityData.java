package com.sydevex.baseframework.entity;

/**
 * 城市
 */
public class CityData {
    /**
     * There is no setter, so name is only filled reflectively, for example by Gson.
     */
    private String name;

    public String getName() {
        return name;
    }
}
