/*
 * Plain property holder describing a related target together with one of its metrics, a time span
 * and a chart set name. Each field has a setter that stores the given value as is and a getter
 * that returns it, with no validation and no defaults.
 */
package oracle.sysman.core.probanalysis.ui;

import java.util.Date;

/**
 * Holds the target, metric and time details of a related target.
 */
public class RelatedTargetsView
{
	private String targetName;

	private String targetType;

	private String metricName;

	private String metricColumn;

	private String metricType;

	private String metricKeys;

	private String metricKeyValues;

	/**
	 * Kept as text; nothing here parses it or checks it against startTime and endTime.
	 */
	private String duration;
	
	private String metricKeyGuid;

	/**
	 * The setter keeps the caller's Date object itself, so later changes to that Date show through
	 * the getter.
	 */
	private Date startTime;

	private Date endTime;

	private String chartSetName;

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setMetricName(String metricName)
	{
		this.metricName = metricName;
	}

	public String getMetricName()
	{
		return metricName;
	}

	public void setMetricColumn(String metricColumn)
	{
		this.metricColumn = metricColumn;
	}

	public String getMetricColumn()
	{
		return metricColumn;
	}

	public void setMetricType(String metricType)
	{
		this.metricType = metricType;
	}

	public String getMetricType()
	{
		return metricType;
	}

	public void setMetricKeys(String metricKeys)
	{
		this.metricKeys = metricKeys;
	}

	public String getMetricKeys()
	{
		return metricKeys;
	}

	public void setMetricKeyValues(String metricKeyValues)
	{
		this.metricKeyValues = metricKeyValues;
	}

	public String getMetricKeyValues()
	{
		return metricKeyValues;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setMetricKeyGuid(String metricKeyGuid)
	{
		this.metricKeyGuid = metricKeyGuid;
	}

	public String getMetricKeyGuid()
	{
		return metricKeyGuid;
	}

	public void setStartTime(Date startTime)
	{
		this.startTime = startTime;
	}

	public Date getStartTime()
	{
		return startTime;
	}

	public void setEndTime(Date endTime)
	{
		this.endTime = endTime;
	}

	public Date getEndTime()
	{
		return endTime;
	}

	public void setChartSetName(String chartSetName)
	{
		this.chartSetName = chartSetName;
	}

	public String getChartSetName()
	{
		return chartSetName;
	}
}
