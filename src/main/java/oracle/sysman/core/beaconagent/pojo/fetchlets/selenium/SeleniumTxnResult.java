/*
 * Collects one transaction's results. Transaction-level status, times, description and request
 * count are kept in an internal SeleniumResult, alongside an ordered list of per-step results.
 * Steps are appended in call order and looked up by page reference. toString renders a header and
 * one comma-separated row of status, total time and description.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.util.ArrayList;
import java.util.List;

public class SeleniumTxnResult {
	
	// Different Keys against that can be used against the CSV/data Results. 
	
	public static final String TOTAL_TIME = "total_time";
	public static final String ERROR_DESCRIPTION = "status_description";
	public static final String STATUS = "status";
	public static final String CLASSNAME = "SeleniumTxnResult" ;
	
	private SeleniumResult txnResult = new SeleniumResult();
	
	/**
	 * Insertion order is kept and duplicates are not checked, so two steps may share a page
	 * reference.
	 */
	private List<SeleniumStepResult> stepLvls = new ArrayList<SeleniumStepResult>();
	
	public void addStepLvl(SeleniumStepResult stepLvl){
		stepLvls.add(stepLvl);
	}
	
	/**
	 * Gets the SeleniumStepResult for the provided page reference. 
	 * @param pageRef : Page reference against which the step details are to be found. 
	 * @return SeleniumStepResult object that can be used for getting further details.
	 */
	public SeleniumStepResult getStep(String pageRef){
		// Returns the first step, in insertion order, whose page reference equals the argument, or
		// null when none matches. A null argument never matches, but each stored step must have a
		// non-null page reference.
		SeleniumStepResult stepInfoToReturned = null ;
		// Start searching  based on page reference insert into the i/p stepLvls.
		for (SeleniumStepResult stepLvlInList : stepLvls){
			if(stepLvlInList.getPageRef().equals(pageRef)){
				stepInfoToReturned = stepLvlInList ;
				break ;
			}
		}
		return stepInfoToReturned ;
	}
	
	/**
	 * Returns the live list rather than a copy, so a caller's changes alter this result.
	 */
	public List<SeleniumStepResult> getStepLvls(){
		return stepLvls;
	}
	
	@Override
	public String toString(){
		StringBuilder sb = new StringBuilder(256) ;
		String newLine = SeleniumFetchletConstants.LINE_SEP ;
		sb.append(CLASSNAME).append(newLine);
		sb.append("-------------").append(newLine);
		sb.append("Transaction").append(newLine);
		sb.append("-------------").append(newLine);
		sb.append(STATUS).append(",").append(TOTAL_TIME).append(",");
		sb.append(ERROR_DESCRIPTION).append(newLine);
		// For status 0, total time 1.5 and description "OK", this final row reads "0,1.5,OK", with
		// no line separator after it.
		sb.append(getTxnStatus()).append(",").append(getTxnTotalTime()).append(",");
		sb.append(getTxnStatusDescription());
		return sb.toString();
	}
	
	
	public int getTxnStatus(){
		return txnResult.getStatus(); 
	}
	public double getTxnTotalTime(){
		return txnResult.getTotalTime();
	}
	
	public String getTxnStatusDescription(){
		return txnResult.getStatusDesc();
	}
	public double getTxnOnContentLoadTime(){
		return txnResult.getOnContentLoadTime();
	}
	
	public double getTxnOnLoadTime(){
		return txnResult.getOnLoadTime();
	}
	
	
	
	public void setTxnStatus(int txnStatus){	
		txnResult.setStatus(txnStatus);
	}
	public void setTxnTotalTime(double txnTotalTime){
		txnResult.setTotalTime(txnTotalTime);
	}
	public void setTxnStatusDescription(String txnStatusDescription){
		txnResult.setStatusDesc(txnStatusDescription);
	}
	public void setTxnOnContentLoadTime(double txnOnContentLoadTime){
		txnResult.setOnContentLoadTime (txnOnContentLoadTime);
	}
	public void setTxnOnLoadTime(double txnOnLoadTime){
		txnResult.setOnLoadTime(txnOnLoadTime);
	}
	
	public int getRequestCount(){
		return txnResult.getRequestCount();
	}

	public void setRequestCount(int requestCount){
		txnResult.setRequestCount(requestCount);
	}
}
