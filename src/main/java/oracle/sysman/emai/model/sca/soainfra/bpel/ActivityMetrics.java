/*
 * Holds timing values for one BPEL activity: its name, a locator string, maximum, minimum and
 * average time, a completed count and a time value, each stored and returned unchanged through
 * plain accessors. Because it extends ProcessMetrics, it also carries every process-level field,
 * and BPELSEMetricsHelper fills only the name, count, minimum and locator of each instance it
 * builds.
 */
package oracle.sysman.emai.model.sca.soainfra.bpel;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;

public class ActivityMetrics extends ProcessMetrics implements SCAEntity {

	private double m_max;
	private double m_min;
	/**
	 * Read and written through the ActivityCount accessors, not under its own name.
	 */
	private int m_completed;

	private double m_time;
	private double m_avg;
	/**
	 * Returned by getActivityDN exactly as setActivityDN received it, or null if never set.
	 */
	private String activityDNLocatorFormat = null;
	private String activityName = null;

	public ActivityMetrics() {
		super();

	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setActivityDN(String activityDN) {
		this.activityDNLocatorFormat = activityDN;
	}

	public void setMaxActivityTime(double maxTime) {
		this.m_max = maxTime;
	}

	public void setMinActivityTime(double minTime) {
		this.m_min = minTime;
	}

	public void setAvgActivityTime(double avgTime) {
		this.m_avg = avgTime;
	}

	public void setActivityCount(int count) {
		this.m_completed = count;
	}

	public void setActivityTime(double time) {
		this.m_time = time;
	}

	public String getActivityName() {
		return activityName;
	}

	public String getActivityDN() {
		return activityDNLocatorFormat;
	}

	public double getMaxActivityTime() {
		return m_max;
	}

	public double getMinActivityTime() {
		return m_min;
	}

	public double getAvgActivityTime() {
		return m_avg;
	}

	public int getActivityCount() {
		return m_completed;
	}

	public double getActivityTime() {
		return m_time;
	}
}
