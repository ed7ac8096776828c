/*
 * Holds one raw Map of performance data for a service chart, stored and returned exactly as set.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.Map;

public class ServiceTopChartBean
{

    private Map performanceDataMap = null;

    public ServiceTopChartBean()
    {
        super();
    }

    public void setPerformanceDataMap(Map performanceDataMap)
    {
        this.performanceDataMap = performanceDataMap;
    }

    public Map getPerformanceDataMap()
    {
        return performanceDataMap;
    }
}
