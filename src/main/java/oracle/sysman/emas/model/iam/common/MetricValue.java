/*
 * Holds one metric reading for display: its label, value, severity, warning and critical
 * thresholds, collection time and message, each with a plain setter and getter. Severity starts at
 * SEVERITY_NORMAL (15). Value and thresholds are kept as strings, so nothing here compares them or
 * derives severity from them.
 */
package oracle.sysman.emas.model.iam.common;

import java.util.Date;

public class MetricValue {

	private String m_label;
	private String m_value;
	private int m_severity;
	private String m_warningThreshold;
	private String m_criticalThreshold;
	private Date m_collectionTimestamp;
	private String m_message;
	
	/**
	 * These constants are final instance fields, not static, so they are read through an object.
	 * setSeverity accepts any int, not only these three.
	 */
	public final int SEVERITY_NORMAL = 15; 
	public final int SEVERITY_WARNING = 20; 
	public final int SEVERITY_CRITICAL = 25; 
	
	public MetricValue() {
		m_severity = SEVERITY_NORMAL;
	}
	
	public void setLabel(String label) {
		m_label = label;
	}

	public String getLabel( ) {
		return m_label;
	}

	public void setValue(String value) {
		m_value = value;
	}

	public String getValue( ) {
		return m_value;
	}

	public void setSeverity(int severity) {
		m_severity = severity;
	}

	public int getSeverity() {
		return m_severity;
	}

	public void setWarningThreshold(String threshold) {
		m_warningThreshold = threshold;
	}

	public String getWarningThreshold( ) {
		return m_warningThreshold;
	}

	public void setCriticalThreshold(String threshold) {
		m_criticalThreshold = threshold;
	}

	public String getCriticalThreshold( ) {
		return m_criticalThreshold;
	}

	public void setCollectionTimestamp(Date timestamp) {
		m_collectionTimestamp = timestamp;
	}

	public Date getCollectionTimestamp( ) {
		return m_collectionTimestamp;
	}

	public void setMessage(String message) {
		m_message = message;
	}

	public String getMessage( ) {
		return m_message;
	}

}
