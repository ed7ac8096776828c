package oracle.sysman.core.event.mobile.model.metric;

/**
 * This class will hold metric details
 * 
 * 
 */
public class MetricDetail {

	/**
	 * Plain holder with no validation. Every String field starts null and every int field starts
	 * at 0 until its setter runs.
	 */
	private String targetType;
	private String targetName;

	// Metric and Column related info
	private String metricGroup;
	private String metricGroupDisplayName;
	private String metricColumn;
	private String metricColumnDisplayName;
	private String metricType;
	private String keyValue;
	/**
	 * Occurrence count is held as a String, so it must be parsed before any arithmetic. Null means
	 * it was never set.
	 */
	private String numOccurances;
	private String templateName;

	// Metric Threshold related information
	private String lastKnownValue;
	/**
	 * Last value, collection time and both thresholds are all Strings and are never compared here.
	 * Any numeric comparison has to parse them first.
	 */
	private String lastCollectiontimeStamp;
	private String warningThreshold;
	private String criticalThreshold;
	/**
	 * The operators and sourceType are plain ints with no range check. 0 is also their value when
	 * never set, so an unset field cannot be told apart from a code of 0.
	 */
	private int warningThresholdOperator;
	private int criticalThresholdOperator;

	// Metric source and errors info
	private int sourceType;
	private String sourceName;
	private String metricErrorEventId;
	private String collectionErrorMsg;
	private String collectionErrorWarningMsg;
	/**
	 * Timestamps and ids here are Strings in whatever format the setter received. Nothing in this
	 * class parses or checks them.
	 */
	private String metricErrorTimestamp;

	/**
	 * @param targetType
	 *            the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return targetType;
	}

	/**
	 * @param targetName
	 *            the targetName to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * @return the targetName
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * @param metricGroup
	 *            the metricGroup to set
	 */
	public void setMetricGroup(String metricGroup) {
		this.metricGroup = metricGroup;
	}

	/**
	 * @return the metricGroup
	 */
	public String getMetricGroup() {
		return metricGroup;
	}

	/**
	 * @param metricGroupDisplayName
	 *            the metricGroupDisplayName to set
	 */
	public void setMetricGroupDisplayName(String metricGroupDisplayName) {
		this.metricGroupDisplayName = metricGroupDisplayName;
	}

	/**
	 * @return the metricGroupDisplayName
	 */
	public String getMetricGroupDisplayName() {
		return metricGroupDisplayName;
	}

	/**
	 * @param metricColumn
	 *            the metricColumn to set
	 */
	public void setMetricColumn(String metricColumn) {
		this.metricColumn = metricColumn;
	}

	/**
	 * @return the metricColumn
	 */
	public String getMetricColumn() {
		return metricColumn;
	}

	/**
	 * @param metricColumnDisplayName
	 *            the metricColumnDisplayName to set
	 */
	public void setMetricColumnDisplayName(String metricColumnDisplayName) {
		this.metricColumnDisplayName = metricColumnDisplayName;
	}

	/**
	 * @return the metricColumnDisplayName
	 */
	public String getMetricColumnDisplayName() {
		return metricColumnDisplayName;
	}

	/**
	 * @param keyValue
	 *            the keyValue to set
	 */
	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	/**
	 * @return the keyValue
	 */
	public String getKeyValue() {
		return keyValue;
	}

	/**
	 * @param metricType
	 *            the metricType to set
	 */
	public void setMetricType(String metricType) {
		this.metricType = metricType;
	}

	/**
	 * @return the metricType
	 */
	public String getMetricType() {
		return metricType;
	}

	/**
	 * @param lastKnownValue
	 *            the lastKnownValue to set
	 */
	public void setLastKnownValue(String lastKnownValue) {
		this.lastKnownValue = lastKnownValue;
	}

	/**
	 * @return the lastKnownValue
	 */
	public String getLastKnownValue() {
		return lastKnownValue;
	}

	/**
	 * @param lastCollectiontimeStamp
	 *            the lastCollectiontimeStamp to set
	 */
	public void setLastCollectiontimeStamp(String lastCollectiontimeStamp) {
		this.lastCollectiontimeStamp = lastCollectiontimeStamp;
	}

	/**
	 * @return the lastCollectiontimeStamp
	 */
	public String getLastCollectiontimeStamp() {
		return lastCollectiontimeStamp;
	}

	/**
	 * @param warningThreshold
	 *            the warningThreshold to set
	 */
	public void setWarningThreshold(String warningThreshold) {
		this.warningThreshold = warningThreshold;
	}

	/**
	 * @return the warningThreshold
	 */
	public String getWarningThreshold() {
		return warningThreshold;
	}

	/**
	 * @param criticalThreshold
	 *            the criticalThreshold to set
	 */
	public void setCriticalThreshold(String criticalThreshold) {
		this.criticalThreshold = criticalThreshold;
	}

	/**
	 * @return the criticalThreshold
	 */
	public String getCriticalThreshold() {
		return criticalThreshold;
	}

	/**
	 * @param numOccurances
	 *            the numOccurances to set
	 */
	public void setNumOccurances(String numOccurances) {
		this.numOccurances = numOccurances;
	}

	/**
	 * @return the numOccurances
	 */
	public String getNumOccurances() {
		return numOccurances;
	}

	/**
	 * @param templateName
	 *            the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param warningThresholdOperator
	 *            the warningThresholdOperator to set
	 */
	public void setWarningThresholdOperator(int warningThresholdOperator) {
		this.warningThresholdOperator = warningThresholdOperator;
	}

	/**
	 * @return the warningThresholdOperator
	 */
	public int getWarningThresholdOperator() {
		return warningThresholdOperator;
	}

	/**
	 * @param criticalThresholdOperator
	 *            the criticalThresholdOperator to set
	 */
	public void setCriticalThresholdOperator(int criticalThresholdOperator) {
		this.criticalThresholdOperator = criticalThresholdOperator;
	}

	/**
	 * @return the criticalThresholdOperator
	 */
	public int getCriticalThresholdOperator() {
		return criticalThresholdOperator;
	}

	/**
	 * @param sourceType
	 *            the sourceType to set
	 */
	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	/**
	 * @return the sourceType
	 */
	public int getSourceType() {
		return sourceType;
	}

	/**
	 * @param sourceName
	 *            the sourceName to set
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * @return the sourceName
	 */
	public String getSourceName() {
		return sourceName;
	}

	/**
	 * @param metricErrorEventId
	 *            the metricErrorEventId to set
	 */
	public void setMetricErrorEventId(String metricErrorEventId) {
		this.metricErrorEventId = metricErrorEventId;
	}

	/**
	 * @return the metricErrorEventId
	 */
	public String getMetricErrorEventId() {
		return metricErrorEventId;
	}

	/**
	 * @param collectionErrorMsg
	 *            the collectionErrorMsg to set
	 */
	public void setCollectionErrorMsg(String collectionErrorMsg) {
		this.collectionErrorMsg = collectionErrorMsg;
	}

	/**
	 * @return the collectionErrorMsg
	 */
	public String getCollectionErrorMsg() {
		return collectionErrorMsg;
	}

	/**
	 * @param collectionErrorWarningMsg
	 *            the collectionErrorWarningMsg to set
	 */
	public void setCollectionErrorWarningMsg(String collectionErrorWarningMsg) {
		this.collectionErrorWarningMsg = collectionErrorWarningMsg;
	}

	/**
	 * @return the collectionErrorWarningMsg
	 */
	public String getCollectionErrorWarningMsg() {
		return collectionErrorWarningMsg;
	}

	/**
	 * @param metricErrorTimestamp
	 *            the metricErrorTimestamp to set
	 */
	public void setMetricErrorTimestamp(String metricErrorTimestamp) {
		this.metricErrorTimestamp = metricErrorTimestamp;
	}

	/**
	 * @return the metricErrorTimestamp
	 */
	public String getMetricErrorTimestamp() {
		return metricErrorTimestamp;
	}

}
