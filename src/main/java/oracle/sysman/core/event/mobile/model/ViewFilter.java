/*
 * Holds a smaller set of filter values for a view than SearchFilterCritera: the comparison modes
 * are ints instead of strings, and escalated is a plain boolean rather than a three-state int. The
 * constructor reads only the id and type from the given View and stores the other arguments as
 * given, lists by reference. The setters let an instance built with no arguments be filled field
 * by field. No method here interprets the values, so their meaning rests with the code that reads
 * them.
 */
package oracle.sysman.core.event.mobile.model;

import java.util.List;

public class ViewFilter {
	private	int viewId;
	private int issueType;
	private String targetName;
	/**
	 * An int code here, while SearchFilterCritera keeps the same setting as a String; nothing in
	 * this class converts between the two.
	 */
	private int targetNameComparison;
	private List<String> targetTypes;
	private int targetTypeComparison;
	private List<String> severities;
	private List<Integer> priorities;
	private List<Integer> categories;
	private List<String> resolutions;
	/**
	 * false stands both for not escalated and for no value given, since a boolean has no unset
	 * state.
	 */
	private boolean escalated;
	
	public ViewFilter(){
	}
	
	public ViewFilter(
			View view,
			String targetName, 
			int targetNameComparison,
			List<String> targetTypes,
			int targetTypeComparison,
			List<String> severities,
			List<Integer> priorities,
			List<Integer> categories,
			List<String> resolutions,
			boolean escalated){
		// A null view leaves viewId and issueType at zero instead of failing.
		if (view != null){
			this.viewId = view.getId();
			this.issueType = view.getType();
		}
		this.targetName = targetName;
		this.targetNameComparison = targetNameComparison;
		this.targetTypes = targetTypes;
		this.targetTypeComparison = targetTypeComparison;
		this.severities = severities;
		this.priorities = priorities;
		this.categories = categories;
		this.resolutions = resolutions;
		this.escalated = escalated;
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
	
	public void setTargetNameComparison(int targetNameComparison){
		this.targetNameComparison = targetNameComparison;
	}
	
	public int getTargetNameComparison(){
		return this.targetNameComparison;
	}
	
	public void setTargetTypes(List<String> targetTypes){
		this.targetTypes = targetTypes;
	}
	
	public List<String> getTargetTypes(){
		return this.targetTypes;
	}
	
	public void setTargetTypeComparison(int targetTypeComparison){
		this.targetTypeComparison = targetTypeComparison;
	}
	
	public int getTargetTypeComparison(){
		return this.targetTypeComparison;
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
	
	public void setEscalated(boolean escalated){
		this.escalated = escalated;
	}
	
	public boolean isEscalated(){
		return this.escalated;
	}

	public void setIssueType(int issueType) {
		this.issueType = issueType;
	}
	
	public int getIssueType(){
		return this.issueType;
	}
}
