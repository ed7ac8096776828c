/*
 * Mutable bean holding one node of a plan tree: a step's operation, target, host, component path,
 * error and execution settings, its flags and its child nodes. Callers fill it through setters and
 * build the tree with addChild or setChildren. No method checks or links one field against
 * another. The execution mode is stored as an ExecutionMode and converted to and from text by the
 * string accessors, so an unknown mode string fails when it is set rather than when it is read.
 */
package oracle.sysman.ai.siteguard.pojo.plan;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;

public class PlanDetails 
{		
private String			 operationTypeStr = null;
private String			 targetName = null;
private String			 targetHost = null;
private String			 componentPath = null;
private String			 errorMode = null;
/**
 * Stays 0 until setStepNumber runs, so a node whose number was never set cannot be told apart from
 * step 0.
 */
private long    		 stepNumber = 0;
private String			 stepGuid = null;
private String			 targetListName = null;
private String			 parentTargetName = null;
private String			 parentTargetListName = null; 
/**
 * Like stepNumber, 0 means either "not set" or site 0.
 */
private long			 siteId  = 0;
/**
 * Defaults to true, so a newly built node counts as enabled until setEnabled(false) is called.
 */
private boolean			 isEnabled = true;
private boolean			 isAncestorDisabled = false;
/**
 * The only store behind both setExecutionMode and setExecutionModeStr, so whichever of the two is
 * called last wins.
 */
private ExecutionMode	 executionMode = null;
private String			 executionModeVariableName = null;
private String			 executionGroupStr = null;
private String			 executionGroupNameStr = null;
private String			 timeoutStr = null;
/**
 * Stays null until addChild or setChildren runs, so getChildren returns null for a leaf rather
 * than an empty list.
 */
private List<PlanDetails>children;

private boolean 		 placeHolder;

private boolean outOfBoxScript = false;
private String dispComponentPath = null;
private String scriptId = null;
private boolean deleted = false;


public PlanDetails() {}


public void setOperationTypeStr(String operationTypeStr) {
	this.operationTypeStr = operationTypeStr;
}

public String getOperationTypeStr() {
	return operationTypeStr;
}

public void setTargetName(String targetName) {
	this.targetName = targetName;
}

public String getTargetName() {
	return targetName;
}


public void setTargetHost(String targetHost) {
	this.targetHost = targetHost;
}

public String getTargetHost() {
	return targetHost;
}

public void setErrorMode(String errorMode) {
	this.errorMode = errorMode;
}

public String getErrorMode() {
	return errorMode;
}

public void setStepNumber(long stepNumber) {
	this.stepNumber = stepNumber;
}

public long getStepNumber() {
	return stepNumber;
}

public void setStepGuid(String stepGuid) {
	this.stepGuid = stepGuid;
}

public String getStepGuid() {
	return stepGuid;
}

public void setTargetListName(String targetListName) {
	this.targetListName = targetListName;
}

public String getTargetListName() {
	return targetListName;
}

public void setEnabled(boolean isEnabled) {
	this.isEnabled = isEnabled;
}

public boolean isEnabled() {
	return isEnabled;
}

public void setExecutionModeStr(String executionModeStr) {
	// Null clears the mode. Any other string goes through ExecutionMode.fromValue, which ignores
	// case and throws IllegalArgumentException for an unknown name. PARALLEL is declared before
	// DP_PARALLEL, so both "Parallel" and "parallel" store PARALLEL.
	this.executionMode = executionModeStr == null ? null : ExecutionMode.fromValue(executionModeStr);
}

public String getExecutionModeStr() {
	// Returns the enum's own text, not the text given to the setter: after
	// setExecutionModeStr("serial") this returns "Serial".
	return executionMode == null ? null : executionMode.value();
}

public void setExecutionMode(ExecutionMode executionMode) {
	this.executionMode = executionMode;
}

public ExecutionMode getExecutionMode() {
	return executionMode;
}

public void setExecutionModeVariableName(String executionModeVariableName) {
	this.executionModeVariableName = executionModeVariableName;
}

public String getExecutionModeVariableName() {
	return executionModeVariableName;
}

public void setParentTargetListName(String parentTargetListName) {
	this.parentTargetListName = parentTargetListName;
}

public String getParentTargetListName() {
	return parentTargetListName;
}

public void setParentTargetName(String parentTargetName) {
	this.parentTargetName = parentTargetName;
}

public String getParentTargetName() {
	return parentTargetName;
}

public void setChildren(List<PlanDetails> children) {
	// Keeps the caller's list object, so later addChild calls and changes through the caller's
	// reference affect the same list. Passing null makes the next addChild start a fresh list.
	this.children = children;
}

public List<PlanDetails> getChildren() {
	return children;
}

public void addChild(PlanDetails plan) {
	// Creates the list on first use. Duplicates and null are appended exactly as given.
	if ( children == null )
		children = new ArrayList<PlanDetails>();

	children.add(plan);
}

public void setPlaceHolder(boolean placeHolder) {
	this.placeHolder = placeHolder;
}

/**
 * @return flag indicating whether this is a place holder for the actual step
 */
public boolean isPlaceHolder() {
	return placeHolder;
}


/**
 * Joins most scalar fields as "name - value" pairs separated by " : ". The step GUID, site id,
 * every flag other than isEnabled, the script and display fields and the children are left out, so
 * printing a node never walks its subtree.
 */
public String toString()
{
	StringBuffer buffer = new StringBuffer();

	// The mode is appended through the enum's toString, so it prints the constant name, for
	// example PARALLEL, rather than the value "Parallel".
	buffer.append("operationTypeStr - ")
	.append(operationTypeStr)
	.append(" : ")
	.append("targetName - ")
	.append(targetName)
	.append(" : ")
	.append("componentPath - ")
	.append(componentPath)
	.append(" : ")
	.append("targetHost - ")
	.append(targetHost)
	.append(" : ")
	.append("errorMode - ")
	.append(errorMode)
	.append(" : ")
	.append("stepNumber - ")
	.append(stepNumber)
	.append(" : ")
	.append("targetListName - ")
	.append(targetListName)
	.append(" : ")
	.append("parentTargetListName - ")
	.append(parentTargetListName)
	.append(" : ")
	.append("isEnabled - ")
	.append(isEnabled)
	.append(" : ")
	.append("executionModeStr - ")
	.append(executionMode)
	.append(" : ")
	.append("executionModeVariableName - ")
	.append(executionModeVariableName)
	.append(" : ")
	.append("executionGroupStr - ")
	.append(executionGroupStr)
	.append(" : ")
	.append("executionGroupNameStr - ")
	.append(executionGroupNameStr)
	.append(" : ")
	.append("timeoutStr - ")
	.append(timeoutStr)
	.append(" : ")
	.append("parentTargetName - ")
	.append(parentTargetName);

	return buffer.toString();

}


public void setComponentPath(String componentPath) {
	this.componentPath = componentPath;
}

public String getComponentPath() {
	return componentPath;
}

public void setOutOfBoxScript(boolean outOfBoxScript) {
	this.outOfBoxScript = outOfBoxScript;
}

public boolean isOutOfBoxScript() {
	return outOfBoxScript;
}

public void setDispComponentPath(String dispComponentPath) {
	this.dispComponentPath = dispComponentPath;
}

public String getDispComponentPath() {
	return dispComponentPath;
}


public void setTimeoutStr(String timeoutStr) {
	this.timeoutStr = timeoutStr;
}

public String getTimeoutStr() {
	return timeoutStr;
}

public void setScriptId(String scriptId) {
	this.scriptId = scriptId;
}

public String getScriptId() {
	return scriptId;
}

public void setExecutionGroupStr(String executionGroupStr) {
	this.executionGroupStr = executionGroupStr;
}

public String getExecutionGroupStr() {
	return executionGroupStr;
}

public void setExecutionGroupNameStr(String executionGroupNameStr) {
	this.executionGroupNameStr = executionGroupNameStr;
}

public String getExecutionGroupNameStr() {
	return executionGroupNameStr;
}

/**
 * Stored apart from isEnabled: isEnabled() ignores this flag, and setEnabled does not change it.
 */
public void setAncestorDisabled(boolean isAncestorDisabled) {
	this.isAncestorDisabled = isAncestorDisabled;
}

public boolean isAncestorDisabled() {
	return isAncestorDisabled;
}


public boolean isDeleted() {
	return deleted;
}

/**
 * A one-way switch: no method in this class sets the flag back to false.
 */
public void markAsDeleted() {
	this.deleted = true;
}


public void setSiteId(long siteId) {
	this.siteId = siteId;
}

public long getSiteId() {
	return siteId;
}


}
