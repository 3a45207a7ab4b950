/*
 * Serializable pair of a time-slot label and its count text.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import java.io.Serializable;

    @SuppressWarnings("serial")
	public class HeartJumpEntity implements Serializable{
        public String date;
        public String count;
    }
