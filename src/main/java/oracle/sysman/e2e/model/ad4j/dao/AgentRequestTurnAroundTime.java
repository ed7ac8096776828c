/*
 * Carries a minimum, maximum and average turnaround time plus the unit they are given in; unlike
 * the other beans in this package it does not implement Serializable.
 */
package oracle.sysman.e2e.model.ad4j.dao;

public class AgentRequestTurnAroundTime {

	/**
	 * Each time stays at -1.0f and unit at "msec" until a setter or the four-argument constructor
	 * replaces them. The fields are package-private, so classes in this package can also write
	 * them directly.
	 */
	float minTurnAroundTime = -1.0f;
	float maxTurnAroundTime = -1.0f;
	float avgTurnAroundTime = -1.0f;
	String unit = "msec";

	public AgentRequestTurnAroundTime() {
	}

	public AgentRequestTurnAroundTime(float minTurnAroundTime,float maxTurnAroundTime,float avgTurnAroundTime, String unit) {
		this.minTurnAroundTime = minTurnAroundTime;
		this.maxTurnAroundTime = maxTurnAroundTime;
		this.avgTurnAroundTime = avgTurnAroundTime;
		this.unit = unit;
	}

	public float getMinTurnAroundTime() {
		return minTurnAroundTime;
	}

	public void setMinTurnAroundTime(float minTurnAroundTime) {
		this.minTurnAroundTime = minTurnAroundTime;
	}

	public float getMaxTurnAroundTime() {
		return maxTurnAroundTime;
	}

	public void setMaxTurnAroundTime(float maxTurnAroundTime) {
		this.maxTurnAroundTime = maxTurnAroundTime;
	}

	public float getAvgTurnAroundTime() {
		return avgTurnAroundTime;
	}

	public void setAvgTurnAroundTime(float avgTurnAroundTime) {
		this.avgTurnAroundTime = avgTurnAroundTime;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
