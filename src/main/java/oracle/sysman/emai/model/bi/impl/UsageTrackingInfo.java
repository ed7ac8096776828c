/*
 * Holds one usage-tracking record as plain text: request and timing totals, an error code and
 * message, repository, subject area and dashboard, start and end times, a count and a last-access
 * value. Each field has one setter and one getter that store and return the value unchanged, with
 * no parsing, validation or defaulting, so a getter yields null until its setter runs.
 */
package oracle.sysman.emai.model.bi.impl;

public class UsageTrackingInfo {
	/**
	 * Numeric and time figures are kept as String, so arithmetic or ordering needs the caller to
	 * parse first; compared as text, "10" sorts before "9".
	 */
	private String totalTime;
	private String dashboard;
	private String totalDbTime;
	private String totalCompileTime;
	private String totalFailedRequests;
	private String totalRequests;
	private String name;
	/**
	 * Error code and message are set independently; nothing here requires one when the other is
	 * present.
	 */
	private String errorCode;
	private String errorMessage;
	private String repository;
	private String subjectArea;
	private String startTime;
	private String endTime;
	private String count;
	private String lastAccessedOn;
	
	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}
	public String getTotalTime() {
		return totalTime;
	}
	
	public void setDashboard(String dashboard) {
		this.dashboard = dashboard;
	}
	public String getDashboard() {
		return dashboard;
	}
	
	public void setTotalDbTime(String totalDbTime) {
		this.totalDbTime = totalDbTime;
	}
	public String getTotalDbTime() {
		return totalDbTime;
	}
	
	public void setTotalCompileTime(String totalCompileTime) {
		this.totalCompileTime = totalCompileTime;
	}
	public String getTotalCompileTime() {
		return totalCompileTime;
	}
	
	public void setTotalFailedRequests(String totalFailedRequests) {
		this.totalFailedRequests = totalFailedRequests;
	}
	public String getTotalFailedRequests() {
		return totalFailedRequests;
	}
	
	public void setTotalRequests(String totalRequests) {
		this.totalRequests = totalRequests;
	}
	public String getTotalRequests() {
		return totalRequests;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorCode() {
		return errorCode;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setRepository(String repository) {
		this.repository = repository;
	}
	public String getRepository() {
		return repository;
	}
	
	public void setSubjectArea(String subjectArea) {
		this.subjectArea = subjectArea;
	}
	public String getSubjectArea() {
		return subjectArea;
	}
	
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getStartTime() {
		return startTime;
	}
	
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getEndTime() {
		return endTime;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	public String getCount() {
		return count;
	}
	
	public void setLastAccessedOn(String lastAccessedOn) {
		this.lastAccessedOn = lastAccessedOn;
	}
	public String getLastAccessedOn() {
		return lastAccessedOn;
	}

}
