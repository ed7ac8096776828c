package oracle.sysman.e2e.model.ad4j.dao;

/**
 * How many monitoring system samples a JVM's health report found against how many were
 * expected, over its duration, with a remark when fewer than 90% came in.
 */
public class MonitoringSample {

	long numberOfSamplesCollected;
	long numberOfSamplesExpected;
	String duration;
	String remarks;

	public MonitoringSample(long numberOfSamplesCollected,
			long numberOfSamplesExpected, String duration, String remarks) {
		this.numberOfSamplesCollected = numberOfSamplesCollected;
		this.numberOfSamplesExpected = numberOfSamplesExpected;
		this.duration = duration;
		this.remarks = remarks;
	}

	public long getNumberOfSamplesCollected() {
		return numberOfSamplesCollected;
	}

	public long getNumberOfSamplesExpected() {
		return numberOfSamplesExpected;
	}

	public String getDuration() {
		return duration;
	}

	public String getRemarks() {
		return remarks;
	}
}
