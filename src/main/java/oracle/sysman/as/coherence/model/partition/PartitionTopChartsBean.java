/*
 * Holds the performance map returned for a top-N chart query; PartitionCacheModel copies this map
 * into its own perfDataMap.
 */
package oracle.sysman.as.coherence.model.partition;

import java.util.Map;

public class PartitionTopChartsBean {
    private Map performanceDataMap = null;

    public void setPerformanceDataMap(Map performanceDataMap) {
        this.performanceDataMap = performanceDataMap;
    }

    public Map getPerformanceDataMap() {
        return this.performanceDataMap;
    }
}
