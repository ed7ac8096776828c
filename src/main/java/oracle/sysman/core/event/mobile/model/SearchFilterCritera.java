/*
 * Holds every criterion of an event or incident search as plain fields, filled either through the
 * long constructor or one setter at a time. The constructor takes acknowledged, escalated,
 * autoClear and eventAssociatedWithIncident as strings and turns each into a three-state int
 * through setIntTypeAttr, while the setters for those fields take the int directly. viewId and
 * issueType come from setView or their own setters, not from the constructor. There are two date
 * windows, one on dates and one on creation dates, and each can be read back as epoch milliseconds
 * and tested for whether any bound is set.
 */
package oracle.sysman.core.event.mobile.model;

import java.util.Date;
import java.util.List;

public class SearchFilterCritera {
	/**
	 * viewId and issueType are copied from a View by setView; the long constructor leaves both at
	 * zero.
	 */
	private	int viewId;
	private int issueType;
	private String targetName;
	private String targetNameComparison;
	private List<String> targetTypes;
	private String targetTypeComparison;
	private List<String> targetLifeCycleStatus;
	private String summary;
	private String summaryComparison;
	private List<String> severities;
	private List<Integer> priorities;
	private List<Integer> categories;
	private boolean categoryExact;
	private List<String> resolutions;
	private List<String> owners;
	/**
	 * acknowledged, escalated and autoClear hold three values: -1 when no value was given, 1 for
	 * true and 0 for anything else, as produced by setIntTypeAttr.
	 */
	private int acknowledged;
	private int escalated;
	private int autoClear;
	private List<Integer> escalations;
	private	Date startDate;
	private	Date endDate;
	/**
	 * noOfHours counts toward isDateRangeCriteria only when above zero, so zero or a negative
	 * value means no hour window.
	 */
	private int noOfHours;
	private Date createdStartDate;
	private Date createdEndDate;
	private int createdNoOfHours;
	private String includeMembers;
	private List<String> eventTypes;
	private boolean ignoreViewEventIncidentAssociation;
	/**
	 * Same three values as acknowledged: -1 unset, 1 true, 0 otherwise.
	 */
	private int eventAssociatedWithIncident;
	
	public SearchFilterCritera(){
	}
	
	/**
	 * Every argument is stored as given, lists by reference, except the four string flags, which
	 * go through setIntTypeAttr. The parameter order differs from the field order (escalations
	 * sits between acknowledged and escalated), so match arguments by name when calling.
	 */
	public SearchFilterCritera(
			String targetName, 
			String targetNameComparison,
			List<String> targetTypes,
			String targetTypeComparison,
			List<String> targetLifeCycleStatus,
			String summary,
			String summaryComparison,
			List<String> severities,
			List<Integer> priorities,
			List<Integer> categories,
			boolean categoryExact,
			List<String> resolutions,
			List<String> owners,
			String acknowledged,
			List<Integer> escalations,
			String escalated,
			String autoClear,
			Date startDate,
			Date endDate,
			int noOfHours,
			Date createdStartDate,
			Date createdEndDate,
			int createdNoOfHours,
			String includeMembers,
			List<String> eventTypes,
			String eventAssociatedWithIncident,
			boolean ignoreViewEventIncidentAssociation){
		this.targetName = targetName;
		this.targetNameComparison = targetNameComparison;
		this.targetTypes = targetTypes;
		this.targetTypeComparison = targetTypeComparison;
		this.targetLifeCycleStatus = targetLifeCycleStatus;
		this.summary = summary;
		this.summaryComparison = summaryComparison;
		this.severities = severities;
		this.priorities = priorities;
		this.categories = categories;
		this.categoryExact = categoryExact;
		this.resolutions = resolutions;
		this.owners = owners;
		this.startDate = startDate;;
		this.endDate = endDate;
		this.noOfHours = noOfHours;
		this.createdStartDate = createdStartDate;
		this.createdEndDate = createdEndDate;
		this.createdNoOfHours = createdNoOfHours;
		this.escalations = escalations;
		this.includeMembers = includeMembers;
		this.eventTypes = eventTypes;
		this.ignoreViewEventIncidentAssociation = ignoreViewEventIncidentAssociation;
		// These conversions read only their own arguments, so running them after the other
		// assignments does not change their result.
		this.acknowledged = setIntTypeAttr(acknowledged);
		this.escalated = setIntTypeAttr(escalated);
		this.autoClear = setIntTypeAttr(autoClear);
		this.eventAssociatedWithIncident = setIntTypeAttr(eventAssociatedWithIncident);

	}
	
	/**
	 * Maps a string flag to three states by exact, case-sensitive match: null gives -1, "true"
	 * gives 1, and any other text gives 0, so "false" and "True" both give 0. It changes no field,
	 * so it can be called outside the constructor as well.
	 */
	public int setIntTypeAttr(String value){
		// -1 stays when value is null, marking the flag as not given.
		int ret = -1;
		
		if (null != value){
			if ("true".equals(value)){
				ret = 1;
			}
			else{
				//acknowledged and escalated can be 0 or -1
				ret = 0;
			}
		}
		
		return ret;
	}

	/**
	 * A null view is ignored, leaving the current viewId and issueType unchanged; being final,
	 * this copy cannot be overridden by a subclass.
	 */
	public final void setView(View view){
		if (view != null){
			this.viewId = view.getId();
			this.issueType = view.getType();
		}
	}
	
	public void setViewId(int viewId){
		this.viewId = viewId;
	}
	
	public int getViewId(){
		return this.viewId;
	}
	
	public void setTargetName(String targetName){
		this.targetName = targetName;
	}
	
	public String getTargetName(){
		return this.targetName;
	}
	
	public void setTargetNameComparison(String targetNameComparison){
		this.targetNameComparison = targetNameComparison;
	}
	
	public String getTargetNameComparison(){
		return this.targetNameComparison;
	}
	
	public void setTargetTypes(List<String> targetTypes){
		this.targetTypes = targetTypes;
	}
	
	public List<String> getTargetTypes(){
		return this.targetTypes;
	}
	
	public void setTargetTypeComparison(String targetTypeComparison){
		this.targetTypeComparison = targetTypeComparison;
	}
	
	public String getTargetTypeComparison(){
		return this.targetTypeComparison;
	}
	
	public void setTargetLifeCycleStatus(List<String> targetLifeCycleStatus) {
		this.targetLifeCycleStatus = targetLifeCycleStatus;
	}

	public List<String> getTargetLifeCycleStatus() {
		return targetLifeCycleStatus;
	}

	public void setSummary(String summary){
		this.summary = summary;
	}
	
	public String getSummary(){
		return this.summary;
	}
	
	public void setSummaryComparison(String summaryComparison){
		this.summaryComparison = summaryComparison;
	}
	
	public String getSummaryComparison(){
		return this.summaryComparison;
	}
	
	public void setSeverities(List<String> severities){
		this.severities = severities;
	}
	
	public List<String> getSeverities(){
		return this.severities;
	}
	
	public void setPriorities(List<Integer> priorities){
		this.priorities = priorities;
	}
	
	public List<Integer> getPriorities(){
		return this.priorities;
	}
	
	public void setCategories(List<Integer> categories){
		this.categories = categories;
	}
	
	public List<Integer> getCategories(){
		return this.categories;
	}
	
	public void setResolutions(List<String> resolutions){
		this.resolutions = resolutions;
	}
	
	public List<String> getResolutions(){
		return this.resolutions;
	}
	
	public void setOwners(List<String> owners){
		this.owners = owners;
	}
	
	public List<String> getOwners(){
		return this.owners;
	}
	
	/**
	 * Stores the int as given, without setIntTypeAttr, so pass -1, 0 or 1 to keep the encoding the
	 * constructor uses.
	 */
	public void setAcknowledged(int acknowledged){
		this.acknowledged = acknowledged;
	}
	
	public int getAcknowledged(){
		return this.acknowledged;
	}
	
	public void setEscalated(int escalated){
		this.escalated = escalated;
	}
	
	/**
	 * Returns the three-state int (-1, 0 or 1), not a boolean, despite the is prefix.
	 */
	public int isEscalated(){
		return this.escalated;
	}
	
	public void setAutoClear(int autoClear){
		this.autoClear = autoClear;
	}
	
	public int getAutoClear(){
		return this.autoClear;
	}
	
	public void setEscalations(List<Integer> escalations){
		this.escalations = escalations;
	}
	
	public List<Integer> getEscalations(){
		return this.escalations;
	}

	public void setIssueType(int issueType) {
		this.issueType = issueType;
	}
	
	public int getIssueType(){
		return this.issueType;
	}

	public void setCategoryExact(boolean categoryExact) {
		this.categoryExact = categoryExact;
	}
	
	public boolean isCategoryExact(){
		return this.categoryExact;
	}

	public void setNoOfHours(int noOfHours) {
		this.noOfHours = noOfHours;
	}
	
	public int getNoOfHours(){
		return this.noOfHours;
	}
	
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	
	public Date getStartDate(){
		return this.startDate;
	}
	
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	
	public Date getEndDate(){
		return this.endDate;
	}
	
	/**
	 * Returns startDate as milliseconds since the epoch, or 0 when no start date is set.
	 */
	public long getStartTime(){
		long val = 0;
		if (startDate != null){
			val = startDate.getTime();
		}
		return val;
	}
	
	/**
	 * Same as getStartTime for endDate: 0 when it is null.
	 */
	public long getEndTime(){
		long val = 0;
		if (endDate != null){
			val = endDate.getTime();
		}
		return val;
	}
	
	/**
	 * True when any of the three bounds is set; for example noOfHours 0 with only endDate set
	 * returns true, while noOfHours -5 with both dates null returns false.
	 */
	public boolean isDateRangeCriteria(){
		boolean criteria = false;
		if ((this.getNoOfHours() > 0) || (this.getStartDate() != null) || (this.getEndDate() != null)) {
			criteria = true;
		}
		return criteria;
	}
	
	public void setCreatedStartDate(Date createdStartDate){
		this.createdStartDate = createdStartDate;
	}
	
	public Date getCreatedStartDate(){
		return this.createdStartDate;
	}
	
	public void setCreatedEndDate(Date createdEndDate){
		this.createdEndDate = createdEndDate;
	}
	
	public Date getCreatedEndDate(){
		return this.createdEndDate;
	}
	
	public void setCreatedNoOfHours(int createdNoOfHours){
		this.createdNoOfHours = createdNoOfHours;
	}
	
	public int getCreatedNoOfHours(){
		return this.createdNoOfHours;
	}
	
	/**
	 * Creation-date counterpart of getStartTime: epoch milliseconds of createdStartDate, or 0 when
	 * it is null.
	 */
	public long getCreatedStartTime(){
		long val = 0;
		if (createdStartDate != null){
			val = createdStartDate.getTime();
		}
		return val;
	}
	
	public long getCreatedEndTime(){
		long val = 0;
		if (createdEndDate != null){
			val = createdEndDate.getTime();
		}
		return val;
	}
	
	/**
	 * Same test as isDateRangeCriteria but on the creation-date fields, which are independent of
	 * startDate, endDate and noOfHours, so either window can be set without the other.
	 */
	public boolean isCreatedDateRangeCriteria(){
		boolean criteria = false;
		if ((this.getCreatedNoOfHours() > 0) || (this.getCreatedStartDate() != null) || (this.getCreatedEndDate() != null)) {
			criteria = true;
		}
		return criteria;
	}
	
	public void setIncludeMembers(String includeMembers){
		this.includeMembers = includeMembers;
	}
	
	public String getIncludeMembers(){
		return this.includeMembers;
	}
	
	public void setEventTypes(List<String> eventTypes){
		this.eventTypes = eventTypes;
	}
	
	public List<String> getEventTypes(){
		return this.eventTypes;
	}
	
	/**
	 * Plain boolean, unlike the three-state eventAssociatedWithIncident beside it.
	 */
	public void setIgnoreViewEventIncidentAssociation(boolean ignoreViewEventIncidentAssociation) {
		this.ignoreViewEventIncidentAssociation = ignoreViewEventIncidentAssociation;
	}
	
	public boolean isIgnoreViewEventIncidentAssociation(){
		return this.ignoreViewEventIncidentAssociation;
	}
	
	public void setEventAssociatedWithIncident(int eventAssociatedWithIncident){
		this.eventAssociatedWithIncident = eventAssociatedWithIncident;
	}
	
	public int getEventAssociatedWithIncident(){
		return this.eventAssociatedWithIncident;
	}
}
