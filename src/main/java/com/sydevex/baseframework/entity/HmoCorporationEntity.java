/*
 * Plain public-field record of an id, a name and an int signState, and it extends nothing.
 */
package com.sydevex.baseframework.entity;

public class HmoCorporationEntity {
    public String id;
    public String name;
    public int signState;
}
