/*
 * Holds one step's results. Title, order, page reference and request count live in fields here,
 * while total time, status, description and page-load timings are delegated to an internal
 * SeleniumResult that each step owns.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

public class SeleniumStepResult {
	private String title ;
	private int stepOrder ;
	private String pageRef ;
	private int requestCount;
	
	/**
	 * Created with the step and never replaced, so the step-prefixed getters and setters always
	 * share this one instance.
	 */
	private SeleniumResult stepResult = new SeleniumResult();
	
	/**
	 * A step added to SeleniumTxnResult needs a non-null page reference, because getStep there
	 * calls equals on it.
	 */
	public String getPageRef() {
		return pageRef;
	}
	public void setPageRef(String pageRef) {
		this.pageRef = pageRef;
	}
	public String getStepTitle() {
		return title;
	}
	public double getStepTotalTime() {
		return stepResult.getTotalTime();
	}
	public int getStepStatus() {
		return stepResult.getStatus();
	}
	public int getStepOrder() {
		return stepOrder;
	}
	public String getStepStatusDesc() {
		return stepResult.getStatusDesc();
	}
	public void setStepTotalTime(double stepTotalTime) {
		stepResult.setTotalTime(stepTotalTime);
	}
	public void setStepTitle(String title) {
		this.title = title;
	}
	public void setStepStatus(int stepStatus) {
		stepResult.setStatus(stepStatus);
	}
	public void setStepOrder(int stepOrder) {
		this.stepOrder = stepOrder;
	}
	public void setStepStatusDesc(String stepStatusDesc) {
		stepResult.setStatusDesc(stepStatusDesc);
	}
	public void setStepOnContentLoadTime (double stepOnContentLoadTime){
		stepResult.setOnContentLoadTime(stepOnContentLoadTime);
	}
	public void setStepOnLoadTime(double stepOnLoadTime){
		stepResult.setOnLoadTime(stepOnLoadTime);
	}
	
	public double getStepOnContentLoadTime(){
		return stepResult.getOnContentLoadTime() ;
	}
	
	public double getStepOnLoadTime(){
		return stepResult.getOnLoadTime();
	}
	public void setRequestCount(int requestCount) {
		this.requestCount = requestCount;
	}
	
	/**
	 * The request count is an int field here, whereas the transaction keeps its count inside its
	 * SeleniumResult.
	 */
	public int getRequestCount() {
		return requestCount;
	}
}
