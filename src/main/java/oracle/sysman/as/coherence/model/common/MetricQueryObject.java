/*
 * Holds the settings for one metric query: the metric group, the metric names, key-column values,
 * the target, a duration and an aggregation mode. It has no logic; callers fill it through setters
 * and read it through getters.
 */
package oracle.sysman.as.coherence.model.common;

import java.util.List;
import java.util.Map;

public class MetricQueryObject {
	private String metricGroupName = "";

	/**
	 * Null until set, as is keysMap; the setters store the given reference, so later changes by
	 * the caller show through.
	 */
	private List<String> metricList = null;

	private Map<String, String> keysMap = null;

	private String targetName = "";

	private String targetType = "";

	private int duration = 0;

	/**
	 * Starts at 0, which matches none of the SUM, AVG or CURRENT constants below until a mode is
	 * set.
	 */
	private int aggregation = 0;

	public static final int SUM = 1;
	public static final int AVG = 2;
	public static final int CURRENT = 3;

	public void setMetricGroupName(String metricGroupName) {
		this.metricGroupName = metricGroupName;
	}

	public String getMetricGroupName() {
		return metricGroupName;
	}

	public void setMetricList(List<String> metricList) {
		this.metricList = metricList;
	}

	public List<String> getMetricList() {
		return metricList;
	}

	public void setKeysMap(Map<String, String> keysMap) {
		this.keysMap = keysMap;
	}

	public Map<String, String> getKeysMap() {
		return keysMap;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setAggregation(int aggregation) {
		this.aggregation = aggregation;
	}

	public int getAggregation() {
		return aggregation;
	}
}
