/*
 * Holds one timestamp and the job metrics that belong to it, and Jackson writes the timestamp
 * before the metrics when it serializes the object. The no-argument constructor starts with an
 * empty list, so metrics are added through the collection that the getter returns.
 */
package oracle.sysman.core.jobs.monitoring.data;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.Collection;

@JsonPropertyOrder( { "timestamp", "metrics" })
public class MetricCollection 
{
	private String timestamp;
	private Collection<JobMetric> metrics;
	
	public MetricCollection()
	{
		// Starting with an empty list means getMetrics returns a non-null collection until
		// setMetrics replaces it, which may be with null.
		this.metrics = new ArrayList<JobMetric>();
	}
	
	public MetricCollection(String timestamp)
	{
		this();
		this.setTimestamp(timestamp);
	}
	
	public String getTimestamp() {
		return this.timestamp;
	}
	
	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}
	
	// Returns the live collection, not a copy, so a caller's additions land in this object.
	public Collection<JobMetric> getMetrics()
	{
		return this.metrics;
	}
	
	public void setMetrics(Collection<JobMetric> metrics)
	{
		this.metrics = metrics;
	}
}
