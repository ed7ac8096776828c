package oracle.sysman.e2e.model.ad4j.dao;

/**
 * The time range asked for and the range that the samples found in it actually cover (-1 where
 * none was found).
 */
public class MonitoringTimeInterval {

	long startTime;
	long endTime;
	long actualStartTime;
	long actualEndTime;

	public MonitoringTimeInterval() {
	}

	public MonitoringTimeInterval(long startTime, long endTime, long actualStartTime, long actualEndTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.actualStartTime = actualStartTime;
		this.actualEndTime = actualEndTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getActualStartTime() {
		return actualStartTime;
	}

	public long getActualEndTime() {
		return actualEndTime;
	}
}
