/*
 * Holds one HealthRiskData in data. serialVersionUID fixes the serialization version id rather
 * than letting it be derived from the class.
 */
package com.sydevex.baseframework.entity;

public class HealthRiskEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;

	private HealthRiskData data;

	public HealthRiskData getData() {
		return data;
	}

	public void setData(HealthRiskData data) {
		this.data = data;
	}
	
	
}
