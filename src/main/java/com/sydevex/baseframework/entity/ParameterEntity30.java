/*
 * Holds data as a list of key/value string pairs; duplicate keys stay as separate entries.
 */
package com.sydevex.baseframework.entity;

import java.util.ArrayList;

public class ParameterEntity30 extends BaseEntity {

	public ArrayList<Data> data;

	public class Data {
		public String key;
		public String value;
	}

}
