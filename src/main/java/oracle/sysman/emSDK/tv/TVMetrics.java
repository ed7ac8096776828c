/*
 * Pairs a styled label with a styled value for one metric, the element type of the arrays
 * TVLazyGroupMetricProvider returns per group member; either part can be replaced later.
 */
package oracle.sysman.emSDK.tv;

public class TVMetrics 
{
	private TVStyledText metricLabel = null;
	private TVStyledText metricValue = null;
	
	public TVMetrics(TVStyledText label, TVStyledText value)
	{
		metricLabel = label;
		metricValue = value;
	}
	
	public void setMetricLabel(TVStyledText label)
	{
		metricLabel = label;
	}
	
	public void setMetricValue(TVStyledText value)
	{
		metricValue = value;
	}
	
	public TVStyledText getMetricLabel()
	{
		return metricLabel;
	}
	
	public TVStyledText getMetricValue()
	{
		return metricValue;
	}
}
