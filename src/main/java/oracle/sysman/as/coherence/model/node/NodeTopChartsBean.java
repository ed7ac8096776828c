/*
 * Holds one raw performance data map, which stays null until setPerformanceDataMap stores the
 * caller's map by reference.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.Map;

public class NodeTopChartsBean {
    private Map performanceDataMap = null;

    public void setPerformanceDataMap(Map performanceDataMap) {
        this.performanceDataMap = performanceDataMap;
    }

    public Map getPerformanceDataMap() {
        return performanceDataMap;
    }
}
