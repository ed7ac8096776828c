package oracle.sysman.core.system.model;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/*
 * Description: The common metric attribute info class,
 * 				that pertains to each platform..
 * 				Gets the appropriate attributes depending its usage in different places 
 */
public class SysDashMetricCommonInfo
{

	private String metricAbbreviation;

	private String metricDisplayNameNls;

	private String metricDefaultDisplayName;

	private String metricTargetType;

	private String metricColumn;

	private String metricInvolvedName;

	public SysDashMetricCommonInfo(String metricCol, String metricTgtType, String metricDefDisplayName, String metricDisplayName, String metricAbbrv,
			String metricInvolvedObject)
	{
		this.metricAbbreviation = metricAbbrv;
		this.metricDisplayNameNls = metricDisplayName;
		this.metricDefaultDisplayName = metricDefDisplayName;
		this.metricTargetType = metricTgtType;
		this.metricColumn = metricCol;
		this.metricInvolvedName = metricInvolvedObject;
	}

	/**
	 * Set abbreviation of metric
	 * 
	 * @param metricAbbreviation
	 */
	public void setMetricAbbreviation(String metricAbbreviation)
	{
		this.metricAbbreviation = metricAbbreviation;
	}

	/**
	 * Returns the abbreviated name..
	 * 
	 * @return
	 */
	public String getMetricAbbreviation()
	{
		return metricAbbreviation;
	}

	/**
	 * Set Nls metric name
	 * 
	 * @param metricDisplayNameNls
	 */
	public void setMetricDisplayNameNls(String metricDisplayNameNls)
	{
		this.metricDisplayNameNls = metricDisplayNameNls;
	}

	/**
	 * Get NLS metric name
	 * 
	 * @return
	 */
	public String getMetricDisplayNameNls()
	{
		return metricDisplayNameNls;
	}

	/**
	 * Set target type of the metric
	 * 
	 * @param metricTargetType
	 */
	public void setMetricTargetType(String metricTargetType)
	{
		this.metricTargetType = metricTargetType;
	}

	/**
	 * Returns the target type of the metric
	 * 
	 * @return
	 */
	public String getMetricTargetType()
	{
		return metricTargetType;
	}

	/**
	 * Sets the DB column to which the metric Abbreviation, type,
	 * and metricColName is related
	 * 
	 * @param metricColumn
	 */
	public void setMetricColumn(String metricColumn)
	{
		this.metricColumn = metricColumn;
	}

	/**
	 * Returns metric column name on which this object is based
	 * 
	 * @return
	 */
	public String getMetricColumn()
	{
		// Returns an empty string for a null column. The raw field, possibly null, is what
		// getMetricNlsNameToDisplay passes on.
		return metricColumn == null ? "" : metricColumn;
	}

	/**
	 * Returns the metric name to display..
	 * 
	 * @return
	 */
	public String getMetricNlsNameToDisplay()
	{

		// The localized label is resolved from the metric column together with the default and NLS
		// display names. The NLS name is passed as the last argument.
		return TargetMetricUtil.getLocalizedDisplayLabel(metricColumn, this.metricDefaultDisplayName, this.metricDisplayNameNls);
	}

	/**
	 * Set metric name for display
	 * 
	 * @param metricDefaultDisplayName
	 */
	public void setMetricDefaultDisplayName(String metricDefaultDisplayName)
	{
		this.metricDefaultDisplayName = metricDefaultDisplayName;
	}

	/**
	 * Returns the def display name
	 * 
	 * @return
	 */
	public String getMetricDefaultDisplayName()
	{
		return metricDefaultDisplayName;
	}

	/**
	 * Sets the involved object name, if any e.g. for listener target..listener
	 * name..etc.
	 * 
	 * @param metricInvolvedName
	 */
	public void setMetricInvolvedName(String metricInvolvedName)
	{
		this.metricInvolvedName = metricInvolvedName;
	}

	/**
	 * Get the involved object name.
	 * 
	 * @return
	 */
	public String getMetricInvolvedName()
	{
		return metricInvolvedName;
	}

}
