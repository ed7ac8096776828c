/*
 * Message keys for the pie widget's bundle. The seven status keys equal the OperationState names
 * upper-cased, which is how series labels find their text, so a change on either side breaks that
 * lookup.
 */
package oracle.sysman.core.pie.resource;

/**
 * Resource bundle ID containing all the messages ID used by operations Pie  
 * 
 */

public class OperationsPieChartMsgID {
	
    public static final String FAILED= "FAILED";
	public static final String PENDING = "PENDING";
	/**
	 * Key reached from PASSED, whose state name is "Complete".
	 */
	public static final String COMPLETE = "COMPLETE";
	public static final String ABORTED = "ABORTED";
	public static final String EXECUTING = "EXECUTING";
	public static final String STOPPED = "STOPPED";
	public static final String SUSPENDED = "SUSPENDED";
	public static final String TTLAPPLOP = "TTLAPPLOP";
	public static final String NOTE = "NOTE";
	public static final String STATUS = "STATUS";
	public static final String OPSTATUS = "OPSTATUS";
	public static final String OVERALL_STATUS = "OVERALL_STATUS";
    
  
	
}
