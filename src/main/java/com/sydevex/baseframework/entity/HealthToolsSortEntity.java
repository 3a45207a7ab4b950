/*
 * Adds no members and only gives BaseEntity a distinct type name.
 */
package com.sydevex.baseframework.entity;

public class HealthToolsSortEntity extends BaseEntity {
}
