package oracle.sysman.emSDK.metrics.datavalidator;

/**
 * The Class MetricCustomPerfValidator.
 * 
 * Extend this class to perform custom performance metric data validation.
 * 
 * When custom performance data validation is enabled, the framework calls the {@link #validate()} method of
 * a registered subclass. In order to obtain data required to validate the metric, the validator is provided
 * both a metric group definition and the actual data collected for a single metric.
 * 
 * @see MetricDataValidator#validate()
 * 
 */
public abstract class MetricCustomPerfValidator extends MetricDataValidator 
{
	/** The metric group. */
	private MetricGroup m_metricGroup = null;

	/** The metric row. */
	private MetricRow m_metricRow = null;

	/**
	 * Sets the metric group.
	 *
	 * @param metricGroup the new metric group
	 */
	public void setMetricGroup(MetricGroup metricGroup) {
		// The reference is kept; null stays null until set again.
		this.m_metricGroup = metricGroup;
	}

	/**
	 * Sets the metric row.
	 *
	 * @param metricRow the new metric row
	 */
	public void setMetricRow(MetricRow metricRow) {
		// Replaced for each row; validate() sees only the row set last.
		this.m_metricRow = metricRow;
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
	 * Gets the metric row.
	 *
	 * @return the metric row
	 */
	public MetricRow getMetricRow(){
		return m_metricRow;
	}

}
