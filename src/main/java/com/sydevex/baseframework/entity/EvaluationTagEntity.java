/*
 * Holds assessment tags, each with a name, a star count and a label list, in static nested
 * classes.
 */
package com.sydevex.baseframework.entity;

import java.util.List;

public class EvaluationTagEntity extends BaseEntity {

	public Data data;

	public static class Data {

		public List<Tag> assessment;

		public static class Tag {

			public List<String> label;
			public String name;
			public int stars;

		}

	}
}
