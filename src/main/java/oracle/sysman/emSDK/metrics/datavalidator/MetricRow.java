package oracle.sysman.emSDK.metrics.datavalidator;

import java.util.List;

/**
 * Container class for metric key, numeric, and string columns.
 * 
 * Instances of this class encapsulate the data for a single collected metric row.
 * 
 */
public class MetricRow {
	
	/** The m_key. */
	private MetricKey m_key;
	
	/** The m_numeric columns. */
	private MetricValue m_numericColumns = null;
	
	/** The m_string columns. */
	private MetricStringValue[] m_stringColumns = null;
	
	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public MetricKey getKey() {
		return m_key;
	}
	
	/**
	 * Gets the numeric columns.
	 *
	 * @return the numeric columns
	 */
	public MetricValue getNumericColumns() {
		return m_numericColumns;
	}
	
	/**
	 * Gets the string columns.
	 *
	 * @return the string columns
	 */
	public MetricStringValue[] getStringColumns() {
		return m_stringColumns;
	}
	
	/**
	 * Sets the key.
	 *
	 * @param p_key the new key
	 */
	public void setKey(MetricKey p_key) {
		this.m_key = p_key;
	}
	
	/**
	 * Sets the numeric columns.
	 *
	 * @param numericColumns the new numeric columns
	 */
	public void setNumericColumns(MetricValue numericColumns) {
		this.m_numericColumns = numericColumns;
	}
	
	/**
	 * Sets the string columns.
	 *
	 * @param stringColumns the new string columns
	 */
	public void setStringColumns(List<MetricStringValue> stringColumns) {
		// A null or empty list leaves any earlier array in place, so the old string columns stay.
		if (stringColumns != null) {
			if (stringColumns.size() > 0) {
				// Copies into a new array, so later changes to the list do not reach this row.
				m_stringColumns = stringColumns.toArray(new MetricStringValue[stringColumns.size()]);		
			}
		}
	}
	
} /* MetricRow.class */
