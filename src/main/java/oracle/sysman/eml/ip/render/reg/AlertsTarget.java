/*
 * Holds a target's name and type plus metric column data mapped by each item's getKey(); the map
 * is made on the first add, so getMetrics() returns null until then.
 */
package oracle.sysman.eml.ip.render.reg;

import java.util.HashMap;

public class AlertsTarget extends IPTarget {
	
	public AlertsTarget( String name, String type){
		this.setName( name);
		this.setType(type);
	}
	
	public void addMetric( MetricColumnData dd){
		if(m_metrics == null){
			this.m_metrics = new HashMap();
		}
		// A repeated key replaces the earlier entry.
		this.m_metrics.put(dd.getKey(), dd);
	}
	
	public HashMap getMetrics(){
		return m_metrics;
	}
	
	public MetricColumnData getMetric(String c) {
		if(m_metrics == null){
			return null;
		}
		return (MetricColumnData)m_metrics.get( c);
	}

	private HashMap m_metrics = null;

}
