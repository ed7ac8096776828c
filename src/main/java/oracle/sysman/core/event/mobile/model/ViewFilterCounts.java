/*
 * Groups one FilterResult per filter facet of a view, twelve in all: severity, category,
 * escalation, resolution, acknowledgement, owner, age, priority, target name, target type, target
 * lifecycle status and auto-clear. Each field is an independent reference that stays null until
 * its setter runs. Getters return that same reference, so a caller that changes a returned
 * FilterResult changes the one held here. Nothing in the class computes or checks counts; it only
 * carries the results it is given.
 */
package oracle.sysman.core.event.mobile.model;

import oracle.sysman.core.event.mobile.model.filters.FilterResult;

/**
 * Only the implicit constructor exists, so a new instance has every facet null and readers must
 * handle a missing facet.
 */
public class ViewFilterCounts {
	private FilterResult severity;
	private FilterResult category;
	private FilterResult escalation;
	private FilterResult resolution;
	private FilterResult acknowledgement;
	private FilterResult owner;
	private FilterResult age;
	private FilterResult priority;
	private FilterResult targetName;
	private FilterResult targetType;
	private FilterResult targetLifeCycleStatus;
	private FilterResult autoClear;
	
	public void setSeverity(FilterResult severity){
		this.severity = severity;
	}
	
	public FilterResult getSeverity(){
		return this.severity;
	}
	
	public void setCategory(FilterResult category){
		this.category = category;
	}
	
	public FilterResult getCategory(){
		return this.category;
	}
	
	public void setEscalation(FilterResult escalation){
		this.escalation = escalation;
	}
	
	public FilterResult getEscalation(){
		return this.escalation;
	}
	
	public void setResolution(FilterResult resolution){
		this.resolution = resolution;
	}
	
	public FilterResult getResolution(){
		return this.resolution;
	}
	
	public void setAcknowledgement(FilterResult acknowledgement){
		this.acknowledgement = acknowledgement;
	}
	
	public FilterResult getAcknowledgement(){
		return this.acknowledgement;
	}
	
	public void setOwner(FilterResult owner){
		this.owner = owner;
	}
	
	public FilterResult getOwner(){
		return this.owner;
	}
	
	public void setAge(FilterResult age){
		this.age = age;
	}
	
	public FilterResult getAge(){
		return this.age;
	}

	public void setPriority(FilterResult priority) {
		this.priority = priority;
	}
	
	public FilterResult getPriority(){
		return this.priority;
	}
	
	public void setTargetName(FilterResult targetName) {
		this.targetName = targetName;
	}
	
	public FilterResult getTargetName(){
		return this.targetName;
	}
	
	public void setTargetType(FilterResult targetType) {
		this.targetType = targetType;
	}
	
	public FilterResult getTargetType(){
		return this.targetType;
	}
	
	public void setTargetLifeCycleStatus(FilterResult targetLifeCycleStatus) {
		this.targetLifeCycleStatus = targetLifeCycleStatus;
	}

	public FilterResult getTargetLifeCycleStatus() {
		return targetLifeCycleStatus;
	}

	public void setAutoClear(FilterResult autoClear) {
		this.autoClear = autoClear;
	}

	public FilterResult getAutoClear() {
		return autoClear;
	}
}
