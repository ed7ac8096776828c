/*
 * Carries the details needed to show logs or charts for one metric on one target, as plain fields
 * read and written through matching getters and setters. Nothing is validated or derived: metric
 * keys, key values, duration and the key GUID are each kept as single strings, and the time window
 * is two java.util.Date references.
 */
package oracle.sysman.core.probanalysis.uimodel;

import java.util.Date;

public class RelatedLogsBean
{
	private String targetName = null;
	private String targetType = null;
	private String metricName = null;
	private String metricColumn = null;
	private String metricType = null;
	/**
	 * Keys and their values are held as separate single strings, not lists; any splitting or
	 * pairing of them is left to whoever reads them.
	 */
	private String metricKeys = null;
	private String metricKeyValues = null;
	private String duration = null;
	private String metricKeyGuid = null;
	private Date   startTime = null;
	private Date   endTime = null;
	private String chartSetName = null;

	/**
	 * Starts with every field null; each value a caller needs must be supplied through its setter.
	 */
	public RelatedLogsBean()
	{

	}
	

	public void setTargetName( String targetName )
	{
		this.targetName = targetName;
	}

	public String getTargetName()
	{
		return this.targetName;
	}

	public void setTargetType( String targetType )
	{
		this.targetType = targetType;
	}
	
	public String getTargetType()
	{
		return this.targetType;
	}

	public void setMetricName( String metricName )
	{
		this.metricName = metricName;
	}

	public String getMetricName()
	{
		return this.metricName;
	}

	public void setMetricColumn( String metricColumn )
	{
		this.metricColumn = metricColumn;
	}
	
	public String getMetricColumn()
	{
		return this.metricColumn;
	}

	public void setMetricType( String metricType )
	{
		this.metricType = metricType;
	}

	public String getMetricType()
	{
		return this.metricType;
	}

	public void setMetricKeys( String metricKeys )
	{
		this.metricKeys = metricKeys;
	}

	public String getMetricKeys()
	{
		return this.metricKeys;
	}

	public void setMetricKeyValues( String metricKeyValues )
	{
		this.metricKeyValues = metricKeyValues;
	}

	public String getMetricKeyValues()
	{
		return this.metricKeyValues;
	}

	public void setDuration( String duration )
	{
		this.duration = duration;
	}

	public String getDuration()
	{
		return this.duration;
	}

	public void setMetricKeyGuid( String metricKeyGuid )
	{
		this.metricKeyGuid = metricKeyGuid;
	}

	public String getMetricKeyGuid()
	{
		return this.metricKeyGuid;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so later changes to that object show
	 * through getStartTime; setEndTime behaves the same way.
	 */
	public void setStartTime( Date stime )
	{
		this.startTime = stime;
	}

	public Date getStartTime()
	{
		return this.startTime;
	}

	public void setEndTime( Date etime )
	{
		this.endTime = etime;
	}

	/**
	 * Returns the stored reference, so a caller that mutates the returned Date changes this bean's
	 * end time.
	 */
	public Date getEndTime()
	{
		return this.endTime;
	}

	public void setChartSetName( String chartSetName )
	{
		this.chartSetName = chartSetName;
	}

	public String getChartSetName()
	{
		return this.chartSetName;
	}

}
