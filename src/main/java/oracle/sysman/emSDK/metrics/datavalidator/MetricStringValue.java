package oracle.sysman.emSDK.metrics.datavalidator;

/**
 * The Class MetricStringValue provides a representation of non-numeric metric column values.
 * 
 */
public class MetricStringValue {
	/** The m_column index. */
	private int m_columnIndex;
	
	/** The m_value. */
	private String m_value;
	/**
	 * Gets the column index.
	 *
	 * @return the column index
	 */
	public int getColumnIndex() {
		return m_columnIndex;
	}
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public String getValue() {
		return m_value;
	}
	/**
	 * Sets the value.
	 *
	 * @param value the new value
	 */
	public void setValue(String value) {
		this.m_value = value;
	}
	/**
	 * Sets the column index.
	 *
	 * @param columnIndex the new column index
	 */
	public void setColumnIndex(int columnIndex) {
		this.m_columnIndex = columnIndex;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A null value prints as "null".
		return "MetricStringValue: [ColumnIndex = " + String.valueOf(m_columnIndex) + " : Value = " + m_value + "]";
	}
} /* MetricStringValue.class */
