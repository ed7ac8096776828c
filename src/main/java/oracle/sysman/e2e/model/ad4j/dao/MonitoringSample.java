package oracle.sysman.e2e.model.ad4j.dao;

/**
 * The monitoring system samples of a JVM in a time range: how many were collected, how many the
 * sampling interval expects, the range's duration (h:m:s) and a remark when too few came in.
 */
public class MonitoringSample {

	long numberOfSamplesCollected;
	long numberOfSamplesExpected;
	String duration;
	String remarks;

	public MonitoringSample() {
	}

	public MonitoringSample(long numberOfSamplesCollected, long numberOfSamplesExpected, String duration, String remarks) {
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
