/*
 * Holds routing metrics for several sources and reads them for one selected source at a time. The
 * constructor takes a list of source names and a map from each source name to an inner map of
 * metric keys, and it makes the first name the current source. Each getter looks up the current
 * source's inner map, reads one key and turns a missing or -1 number into zero. setCurrentSource
 * changes which entry all later getters read, except getSourceType(String), which takes its source
 * as an argument.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Wrapper class for the routing metrics kept per source.
 * These metrics include the total number of messages, failed
 * criteria, faults, errors and successful messages, the
 * average response times and the target metrics.
 *
 */
public class RoutingStatistics {
	/**
	 * Holds the source names in order; it is replaced by the constructor argument only when that
	 * list is non-empty.
	 */
	private ArrayList sourceList; 
	/**
	 * Maps each source name to a HashMap whose values the getters cast to Number, List or String,
	 * so a value of another type throws ClassCastException.
	 */
	private HashMap metricsList;
	/**
	 * Holds the key into metricsList for the getters; it stays "" when no sources are given.
	 */
	private String current; 

    public RoutingStatistics(ArrayList s, HashMap m) {
       
        sourceList = new ArrayList();
        metricsList = new HashMap();

       current = ""; 

       _debug("\t\t\t\t\t #### RoutingStatistics() . constructor().... ");
       _debug("\t\t\t\t\t #### s : " + s);
       _debug("\t\t\t\t\t #### m : " + m);

       // A null or empty list keeps the new empty list and leaves current as "", so getters return
       // their defaults unless metricsList has an entry under "".
       if ((s != null) && (!s.isEmpty())) {
			sourceList = s; 
            current = (String)s.get(0);
       }
       if (m != null) metricsList = m;

       _debug("\t\t\t\t\t #### sourceList : " + sourceList);
       _debug("\t\t\t\t\t #### metricsList : " + metricsList);
       _debug("\t\t\t\t\t #### current : " + current);        
	}
    
	public List getSources() { return sourceList; }

    public String getCurrentSource() { return current; }

    public void setCurrentSource(String val) { 
        _debug("setCurrentSource "+val);
        current = val;
    }
    
    public int getTotalMessages() {
        int data = 0;
        _debug("current="+current);
        // A source with no entry gives 0 rather than an exception; the same lookup pattern repeats
        // in each getter below.
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getTotalMessages="+m.get("no_messages"));
            data = getInt(m.get("no_messages"));
        };
        return data;
    }
    

    public int getTotalFailedCriteria() {
        int data = 0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getTotalFailedCriteria="+m.get("no_failed_criteria"));
            data = getInt(m.get("no_failed_criteria"));
        };
        return data;
    }
 
    public int getTotalFaults() {
        int data = 0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getTotalFaults="+m.get("no_faults"));
            data = getInt(m.get("no_faults"));
        };
        return data;
    }

    public int getTotalErrors() {
        int data = 0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getTotalErrors="+m.get("no_errors"));
            data = getInt(m.get("no_errors"));
        };
        return data;
    }

    public double getAverageResponseTime() {
        double data = 0.0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getAverageResponseTime="+m.get("avg_resp_time"));
            // For example, avg_resp_time of -1.0 gives 0.0, while 2.5 is returned unchanged.
            data = getDbl(m.get("avg_resp_time")); 
        };
        return data;
    }

    public double getAverageFaultedResponseTime() {
        double data = 0.0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getAverageFaultedResponseTime="+m.get("avg_failed_resp_time"));
            data = getDbl(m.get("avg_failed_resp_time")); 
        };
        return data;
    }

    public int getTotalSuccessfulMessages() {
        int data = 0;
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            _debug("====>>>>>> getTotalSuccessfulMessages="+m.get("no_successful_messages"));
            data = getInt(m.get("no_successful_messages"));
        };
        return data;
    }    

    public List getTargetMetrics() {
        List targetMetrics = new ArrayList();
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {

            _debug("====>>>>>> getTargetMetrics="+m.get("target_metrics"));

            // Without this entry the new empty list is returned; with it, the caller gets the
            // stored list itself, so any change it makes also reaches metricsList.
            if (m.get("target_metrics") != null) {
                 targetMetrics = (List)m.get("target_metrics");
            }
        };
        return targetMetrics;
    } 
    
    public String getSourceType() {
        String data = "";
        HashMap m = (HashMap)metricsList.get(current);
        if (m != null) {
            
            _debug("====>>>>>> getSourceType="+m.get("source_type"));
            // Returns null if the entry lacks source_type, but "" if the source has no entry at
            // all.
            data = (String)m.get("source_type");
        };
        return data;
    }
    /**
     * Reads the named source without changing current.
     */
    public String getSourceType(String source) {
        String data = "";
        HashMap m = (HashMap)metricsList.get(source);
        if (m != null) {
            
            _debug("====>>>>>> getSourceType="+m.get("source_type"));
            data = (String)m.get("source_type");
        };
        return data;
    }
       
    /**
     * intValue truncates, so 2.7 gives 2. The -1 test compares doubleValue, so -1.5 is not caught
     * and gives -1.
     */
    private static int getInt(Object obj) {
        Number no = (Number)obj;

        // A missing value or -1 counts as 0.
        return ( (no == null || no.doubleValue() == -1 || no.intValue() == 0) ? 0 : no.intValue());
    }
 
    private static double getDbl(Object obj) {
        Number no = (Number)obj;

        // A missing value or -1 counts as 0.
       return (no == null || no.doubleValue() == -1) ? 0.0 : no.doubleValue();

    }
 
    /**
     * Gives "" for null or for text that trims to "null"; any other value comes back untrimmed.
     */
    private static String getString(String val) {
        return ((val == null || val.trim().equals("null")) ? "" : val);
    }
   
    private static final Logger _sLog = Logger.getLogger(RoutingStatistics.class);
    /**
     * Messages are written only when the logger for this class has debug level enabled.
     */
    public void _debug(String msg) { _sLog.debug(msg); }
    public void _debug(Throwable t) { _sLog.debug(t.getMessage(), t); }
    
}
