package oracle.sysman.e2e.model.ad4j.dao;

/**
 * The time range asked for a JVM's health report and the first and last sample numbers found in
 * it (-1 where the database had none).
 */
public class MonitoringTimeInterval {

	long startTime;
	long endTime;
	long actualStartTime;
	long actualEndTime;

	public MonitoringTimeInterval(long startTime, long endTime,
			long actualStartTime, long actualEndTime) {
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
