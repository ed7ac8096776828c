/*
 * Holds one metric reading for a monitored target: the target's name and type, the metric name and
 * column, key columns and key values, the value as a string, an int severity, and a column display
 * name and NLS id. The setters and getters only store and return these fields. equals, hashCode
 * and toString each go over all ten fields in the same order, so two instances are equal only when
 * every field matches, and equal instances give equal hashes.
 */
package oracle.sysman.emas.model.iam.common;

/**
 * Represents an IdM target metric
 */
public class TargetMetric {
	/**
	 * Every string field starts as an empty string, so equals and hashCode can call methods on the
	 * getters' results; a null passed to a setter makes hashCode throw NullPointerException.
	 */
	private String m_targetName = "";
	private String m_targetType = "";
	private String m_metricName = "";
	private String m_metricColumn = "";
	private String m_metricKeyColumns = "";
	private String m_metricKeys = "";
	private String m_metricValue = "";
	/**
	 * Severity starts at -1, so a metric whose severity was never set is not equal to one whose
	 * severity was set to 0.
	 */
	private int m_metricSeverity = -1;
	private String m_metricColumnDisplayName = "";
	private String m_metricColumnNLSID = "";

	// Setters and getters
	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setMetricName(String metricName) {
		m_metricName = metricName;
	}

	public String getMetricName() {
		return m_metricName;
	}

	public void setMetricColumn(String metricColumn) {
		m_metricColumn = metricColumn;
	}

	public String getMetricColumn() {
		return m_metricColumn;
	}

	public void setMetricKeyColumns(String m_metricKeyColumns) {
		this.m_metricKeyColumns = m_metricKeyColumns;
	}

	public String getMetricKeyColumns() {
		return m_metricKeyColumns;
	}

	public void setMetricKeys(String m_metricKeys) {
		this.m_metricKeys = m_metricKeys;
	}

	public String getMetricKeys() {
		return m_metricKeys;
	}

	public void setMetricValue(String m_metricValue) {
		this.m_metricValue = m_metricValue;
	}

	public String getMetricValue() {
		return m_metricValue;
	}

	public void setMetricSeverity(int m_metricSeverity) {
		this.m_metricSeverity = m_metricSeverity;
	}

	public int getMetricSeverity() {
		return m_metricSeverity;
	}

	public void setMetricColumnDisplayName(String m_metricColumnDisplayName) {
		this.m_metricColumnDisplayName = m_metricColumnDisplayName;
	}

	public String getMetricColumnDisplayName() {
		return m_metricColumnDisplayName;
	}

	public void setMetricColumnNLSID(String m_metricColumnNLSID) {
		this.m_metricColumnNLSID = m_metricColumnNLSID;
	}

	public String getMetricColumnNLSID() {
		return m_metricColumnNLSID;
	}

	/**
	 * Object equality method
	 */
	public boolean equals(Object obj) {
		if ( !(obj instanceof TargetMetric))
			return false;

		TargetMetric tm = (TargetMetric) obj;

		// Fields are compared in order and the first mismatch ends the check. A null field on this
		// object throws NullPointerException, while a null field on the other object only yields
		// false.
		return getTargetName().equals(tm.getTargetName()) &&
					 getTargetType().equals(tm.getTargetType()) &&
					 getMetricName().equals(tm.getMetricName()) &&
					 getMetricColumn().equals(tm.getMetricColumn()) &&
					 getMetricKeyColumns().equals(tm.getMetricKeyColumns()) &&
					 getMetricKeys().equals(tm.getMetricKeys()) &&
					 getMetricValue().equals(tm.getMetricValue()) &&
					 (getMetricSeverity() == tm.getMetricSeverity()) &&
					 getMetricColumnDisplayName().equals(tm.getMetricColumnDisplayName()) &&
					 getMetricColumnNLSID().equals(tm.getMetricColumnNLSID());
	}

	/**
	 * Object hash function
	 */
	public int hashCode() {
		// Multiply-and-add over the fields in the same order as equals, wrapping on int overflow.
		// Because each step multiplies by 37, swapping the values of two fields usually changes
		// the hash.
		int result = 17;
		result = 37 * result + getTargetName().hashCode();
		result = 37 * result + getTargetType().hashCode();
		result = 37 * result + getMetricName().hashCode();
		result = 37 * result + getMetricColumn().hashCode();
		result = 37 * result + getMetricKeyColumns().hashCode();
		result = 37 * result + getMetricKeys().hashCode();
		result = 37 * result + getMetricValue().hashCode();
		// Integer.valueOf(n).hashCode() is n itself, so the default severity adds -1 at this step.
		result = 37 * result + Integer.valueOf(getMetricSeverity()).hashCode();
		result = 37 * result + getMetricColumnDisplayName().hashCode();
		result = 37 * result + getMetricColumnNLSID().hashCode();

		return result;
	}

	/**
	 * String representation
	 */
	public String toString() {
		return "[" + getTargetName() + ", " + getTargetType() + ", " + getMetricName() +
					 ", " + getMetricColumn() + ", " + getMetricKeyColumns() + ", " + getMetricKeys() +
					 ", " + getMetricValue() + ", " + getMetricSeverity() + 
					 ", " + getMetricColumnDisplayName() + ", " + getMetricColumnNLSID() + "]";
	}
}
