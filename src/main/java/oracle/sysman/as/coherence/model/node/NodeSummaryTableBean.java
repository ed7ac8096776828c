/*
 * One row of a node summary table. Counters start at 0, while eventsDispatched and evictionCount
 * start at -1 to mark them as unset. The cache and service name lists start empty rather than
 * null, so their getters return null only if a setter was given null.
 */
package oracle.sysman.as.coherence.model.node;

import java.util.ArrayList;
import java.util.List;

public class NodeSummaryTableBean {
    private float totalGets = 0;
    private float cacheMisses = 0 ;
    private float totalPuts = 0;
    private int numCaches = 0;
    private float taskBackLog = 0;
    private int numServices = 0;
    
    private String targetType;
    private String name;

    /**
     * Unlike the counters above, which start at 0, these two use -1 so an unset value is different
     * from a real zero.
     */
    private float eventsDispatched = -1;
    private float evictionCount = -1;
    /**
     * Starting with empty ArrayLists lets callers iterate or add without null checks.
     */
    private List<String> cacheList = new ArrayList<String>();
    private List<String> serviceList = new ArrayList<String>();
  
    public void setTotalGets(float totalGets) {
        this.totalGets = totalGets;
    }

    public float getTotalGets() {
        return totalGets;
    }

    public void setCacheMisses(float cacheMisses) {
        this.cacheMisses = cacheMisses;
    }

    public float getCacheMisses() {
        return cacheMisses;
    }

    public void setTotalPuts(float totalPuts) {
        this.totalPuts = totalPuts;
    }

    public float getTotalPuts() {
        return totalPuts;
    }

    public void setNumCaches(int numCaches) {
        this.numCaches = numCaches;
    }

    public int getNumCaches() {
        return numCaches;
    }

    public void setTaskBackLog(float taskBackLog) {
        this.taskBackLog = taskBackLog;
    }

    public float getTaskBackLog() {
        return taskBackLog;
    }

    public void setNumServices(int numServices) {
        this.numServices = numServices;
    }

    public int getNumServices() {
        return numServices;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


    /**
     * The caller's list replaces the default empty list by reference.
     */
    public void setCacheList(List<String> cacheList) {
        this.cacheList = cacheList;
    }

    public List<String> getCacheList() {
        return cacheList;
    }

    public void setEventsDispatched(float eventsDispatched) {
        this.eventsDispatched = eventsDispatched;
    }

    public float getEventsDispatched() {
        return eventsDispatched;
    }

    public void setEvictionCount(float evictionCount) {
        this.evictionCount = evictionCount;
    }

    public float getEvictionCount() {
        return evictionCount;
    }

  public void setServiceList(List<String> serviceList) {
    this.serviceList = serviceList;
  }

  public List<String> getServiceList() {
    return serviceList;
  }
}
