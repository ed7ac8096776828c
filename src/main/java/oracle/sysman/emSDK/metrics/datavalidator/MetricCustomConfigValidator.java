package oracle.sysman.emSDK.metrics.datavalidator;

/**
 * The Class MetricCustomConfigValidator.
 * 
 * Extend this class to perform custom config metric data validation.
 * 
 * When custom config data validation is enabled, the framework calls the {@link #validate()} method of
 * a registered subclass. In order to obtain data required to validate the metric, the validator is provided
 * both a set of metric row lists and a set of column lists.  
 * 
 * @see MetricDataValidator#validate()
 * 
 */
public abstract class MetricCustomConfigValidator extends MetricDataValidator 
{
	/** The metric group. */
	private MetricGroup m_metricGroup;

	/** The metric row list. */
	private String[] m_metricRowList;

	/** The column list. */
	private String[] m_columnList;

	/**
	 * Sets the metric group.
	 *
	 * @param metricGroup the new metric group
	 */
	public void setMetricGroup(MetricGroup metricGroup) {
		// The same reference is kept, so later changes to the group show through this validator.
		this.m_metricGroup = metricGroup;
	}

	/**
	 * Sets the metric row list.
	 *
	 * @param metricRowList the new metric row list
	 */
	public void setMetricRowList(String[] metricRowList) {
		// The caller's array reference is kept, not a copy; null is allowed.
		this.m_metricRowList = metricRowList;
	}

	/**
	 * Sets the column list.
	 *
	 * @param columnList the new column list
	 */
	public void setColumnList(String[] columnList) {
		// The caller's array reference is kept, not a copy; null is allowed.
		this.m_columnList = columnList;
	}	

	/**
	 * Gets the metric group.
	 *
	 * @return the metric group
	 */
	public MetricGroup getMetricGroup(){
		return m_metricGroup;
	}

	/**
	 * Gets the metric row list.
	 *
	 * @return the metric row list
	 */
	public String[] getMetricRowList(){
		// Returns the stored array itself, so changes made by the caller affect this validator.
		return m_metricRowList;
	}

	/**
	 * Gets the column list.
	 *
	 * @return the column list
	 */
	public String[] getColumnList(){
		return m_columnList;
	}
	
}
