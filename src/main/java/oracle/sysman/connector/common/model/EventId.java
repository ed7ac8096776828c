/*
 * Holds three GUID strings (target, metric and component key) that together identify an event. The
 * constructor sets them and the setters can change them later.
 */
package oracle.sysman.connector.common.model;

/**
 *
 * This class encapsulates the EventID entity
 */
public final class EventId {
	private String mTargetGuid = null;

	private String mMetricGuid = null;

	private String mCompKeyGuid = null;

	/**
	* Constructor
	* @param targetGuid
	* @param metricGuid
	* @param compKeyGuid
	*/
	public EventId(String targetGuid, String metricGuid, String compKeyGuid) {
		// Values are stored as given with no checks, so null or empty strings are kept and the
		// getters return them unchanged.
		mTargetGuid = targetGuid;
		mMetricGuid = metricGuid;
		mCompKeyGuid = compKeyGuid;

	}

	/* methods
	*/
	public String getTargetGuid() {
		return mTargetGuid;
	}

	public String getMetricGuid() {
		return mMetricGuid;
	}

	public String getCompKeyGuid() {
		return mCompKeyGuid;
	}

	/**
	 * Because of these setters an instance can change after it is built; declaring the class final
	 * only stops subclassing.
	 */
	public void setTargetGuid(String targetGuid) {
		mTargetGuid = targetGuid;
	}

	public void setMetricGuid(String metricGuid) {
		mMetricGuid = metricGuid;
	}

	public void setCompKeyGuid(String compKeyGuid) {
		mCompKeyGuid = compKeyGuid;
	}
}
