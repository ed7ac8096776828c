package oracle.sysman.emSDK.metrics.datavalidator;

/**
 * The Class MetricValue.  Will contain all numeric values for a row
 *
 * 
 */
public class MetricValue {
	
	/** The m_metric item id. */
	private int m_metricItemId;
	
	/** The m_met values. */
	private String m_metValues[];
	
	/**
	 * Gets the metric item id.
	 *
	 * @return the metric item id
	 */
	public int getMetricItemId() {
		return m_metricItemId;
	}
	
	/**
	 * Sets the metric item id.
	 *
	 * @param metricItemId the new metric item id
	 */
	public void setMetricItemId(int metricItemId) {
		this.m_metricItemId = metricItemId;
	}
	
	/**
	 * Gets the met values.
	 *
	 * @return the met values
	 */
	public String[] getMetValues() {
		// Returns the stored array itself, with no copy made.
		return m_metValues;
	}
	
	/**
	 * Sets the met values.
	 *
	 * @param metValues the new met values
	 */
	public void setMetValues(String[] metValues) {
		this.m_metValues = metValues;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		String tmp = "";
		// Throws NullPointerException if setMetValues was never called or was given null.
		for (int i = 0 ; i < m_metValues.length ; i++) {
			tmp += m_metValues[i] ;
			// Puts a comma between values but not after the last one; for example {"1","2"}
			// becomes "1, 2".
			if (i < m_metValues.length -1)
				tmp += ", ";
		}
		
		return "MetricValue: [MetricItemId = " + m_metricItemId + " : NumElems = " + m_metValues.length + " : Values = " + tmp +  "]";
	}
}
