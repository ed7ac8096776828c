package oracle.sysman.as.coherence.model.cache;

import java.util.Map;

/**
 * Holds the performance data for the top cache charts; the untyped map is null until it is set.
 */
public class CacheTopChartsBean {

	private Map performanceDataMap = null;
	
	public CacheTopChartsBean() {
		
	}
	/**
	 * Setting performance data Map
	 * 
	 * @param performanceDataMap the performanceDataMap to set
	 */
	public void setPerformanceDataMap(Map performanceDataMap) {
		this.performanceDataMap = performanceDataMap;
	}
	/**
	 * @return the performanceDataMap
	 */
	public Map getPerformanceDataMap() {
		return performanceDataMap;
	}
	
}
