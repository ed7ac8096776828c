/*
 * Holds two lists of metric rows, one for destinations and one for origins, each row a map from
 * column name to value; both lists start null and the setters store the caller's lists as given.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.List;
import java.util.Map;

public class FederationTablesBean 
{
	private List<Map<String,Object>> destinationMetrics = null;
	private List<Map<String,Object>> originMetrics = null;

	public void setDestinationMetrics(List<Map<String,Object>> destinationMetrics) 
	{
		this.destinationMetrics = destinationMetrics;
	}
	
	public List<Map<String,Object>> getDestinationMetrics() 
	{
		return this.destinationMetrics;
	}
	
	public void setOriginMetrics(List<Map<String,Object>> originMetrics) 
	{
		this.originMetrics = originMetrics;
	}
	
	public List<Map<String,Object>> getOriginMetrics() 
	{
		return this.originMetrics;
	}
}
