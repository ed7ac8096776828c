/*
 * Identifies one keyed row of a target metric by target name and type, metric name, metric column
 * and a single key value. Fields start as empty strings, and equals and hashCode cover all five
 * fields in the same order, so equal instances hash alike as long as no setter stores null.
 */
package oracle.sysman.emas.model.iam.common;

/**
 * Represents an IdM target metric subkey
 */
public class TargetMetricKey {
	private String m_targetName = "";
	private String m_targetType = "";
	private String m_metricName = "";
	private String m_metricColumn = "";
  private String m_keyValue = "";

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

  public void setKeyValue(String keyValue) {
    m_keyValue = keyValue;
  }

  public String getKeyValue() {
    return m_keyValue;
  }

	/**
	 * Object equality method
	 */
	public boolean equals(Object obj) {
		if ( !(obj instanceof TargetMetricKey))
			return false;

		TargetMetricKey tgt = (TargetMetricKey) obj;

		// A null field on this object throws NullPointerException; a null field on the other
		// object only makes the result false.
		return getTargetName().equals(tgt.getTargetName()) &&
           getTargetType().equals(tgt.getTargetType()) &&
           getMetricName().equals(tgt.getMetricName()) &&
           getMetricColumn().equals(tgt.getMetricColumn()) &&
           getKeyValue().equals(tgt.getKeyValue());
	}

	/**
	 * Object hash function
	 */
	public int hashCode() {
		int result = 17;
		result = 37 * result + getTargetName().hashCode();
		result = 37 * result + getTargetType().hashCode();
		result = 37 * result + getMetricName().hashCode();
		result = 37 * result + getMetricColumn().hashCode();
    result = 37 * result + getKeyValue().hashCode();

		return result;
	}

  /**
	 * String representation
	 */
	public String toString() {
		// Joins the five values with a bare comma and no following space, e.g. [t1,type,m,c,k].
		return "[" + getTargetName() + "," + getTargetType() + "," + getMetricName() + 
						"," + getMetricColumn() + "," + getKeyValue() + "]";
	}
}
