/*
 * Serves the routing totals for whichever source is currently selected. The constructor takes the
 * list of source names and a map from each name to its metrics map, and selects the first name.
 * setCurrentSource switches the selection. Each getter looks up the current source's map and
 * returns one entry cast to String or List.
 */
package oracle.sysman.emai.pagemodel.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoutingStatistics
{
    private ArrayList sourceList = new ArrayList();
    private HashMap metricsList = new HashMap();
    
    /**
     * Replaced in the constructor by the first source, so it is never the empty string after
     * construction.
     */
    private String current = "";
    
    public RoutingStatistics(ArrayList sources, HashMap metricsBySource)
    {
        sourceList = sources;
        // sources must be non-empty, because get(0) on an empty list throws
        // IndexOutOfBoundsException, and its first element must be a String.
        this.current = (String)sources.get(0);
        metricsList = metricsBySource;
    }
    
    public List getSources()
    {
        return sourceList;
    }
    
    public String getCurrentSource()
    {
        return current;
    }
    
    public void setCurrentSource(String val)
    {
        System.out.println("setCurrentSource "+val);
        // val should be a key of the metrics map; for any other value the getters below get null
        // from the map and throw NullPointerException.
        current = val;   
    }
    
    public String getTotalMessages()
    {
        System.out.println("current="+current);
        // For example, with current "OrderRouter::onOrder" this map yields "1250 (100%)".
        HashMap metrics = (HashMap)metricsList.get(current);
        
        System.out.println("getTotalMessages="+(String)metrics.get("no_messages"));
        
        return (String)metrics.get("no_messages");
    }
    
    public String getTotalFailedCriteria()
    {
        HashMap metrics = (HashMap)metricsList.get(current);
        return (String)metrics.get("no_failed_criteria"); 
    }
    
    public String getTotalFaults()
    {
        HashMap metrics = (HashMap)metricsList.get(current);
        return (String)metrics.get("no_faults");    
    }
    
    public String getTotalErrors()
    {
        HashMap metrics = (HashMap)metricsList.get(current);
        return (String)metrics.get("no_errors");    
    }
    
    public String getAverageResponseTime()
    {
        HashMap metrics = (HashMap)metricsList.get(current);
        return (String)metrics.get("avg_resp_time");    
    }
    
    public String getTotalSuccessfulMessages()
    {
        HashMap metrics = (HashMap)metricsList.get(current);
        return (String)metrics.get("no_successful_messages");     
    }
    
    public List getTargetMetrics()
    {
        HashMap metrics = (HashMap)metricsList.get(current); 
        // Returns the list of per-target row maps for the current source.
        return (List)metrics.get("target_metrics");
    }
}
