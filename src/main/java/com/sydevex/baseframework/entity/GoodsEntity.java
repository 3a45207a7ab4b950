/*
 * Plain public-field goods record that extends nothing. Both prices are Strings, and the
 * no-argument constructor sets nothing.
 */
package com.sydevex.baseframework.entity;

public class GoodsEntity {
    public String id;
    public String name;
    public String img;
    public String price;
    public String origPrice;
    public String buyUrl;
    public String point;

    public GoodsEntity() {
    }
}
