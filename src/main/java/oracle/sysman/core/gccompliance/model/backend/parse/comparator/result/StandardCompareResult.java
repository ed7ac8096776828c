/*
 * Holds the outcome of comparing one node against another. Child HierarchyNode entries are sorted
 * into twelve ordered sets by change (add, update, delete, no change) and by kind (rule reference,
 * include, rule folder). The operation set records which change kinds were found, and the critical
 * methods split it. getCriticalOperations picks out CRITICAL_TGT_PROP_FILTER,
 * hasCriticalOperations tests that pick for emptiness, and getNonCriticalOperations returns the
 * rest. All state is plain fields written through setters, so a comparator fills an instance and
 * later readers query it; nothing is computed until a critical method is called.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class StandardCompareResult implements CompareResult<StandardOperationEnum>,CriticalCompareResult<StandardOperationEnum>{
	/**
	 * Each node set starts empty, not null, and is a LinkedHashSet, so entries iterate in the
	 * order they were added; an entry equal to one already present is kept once.
	 */
	private Set<HierarchyNode> addRuleReferenceCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> addIncludeCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> addRuleFolderCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> updateRuleReferenceCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> updateIncludeCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> updateRuleFolderCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> deleteRuleReferenceCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> deleteIncludeCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> deleteRuleFolderCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> noChangeRuleReferenceCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> noChangeIncludeCompareResult = new LinkedHashSet<>();
	private Set<HierarchyNode> noChangeRuleFolderCompareResult = new LinkedHashSet<>();
	/**
	 * Unordered set of the change kinds found; all three critical methods read it, so it must not
	 * be null when they run.
	 */
	private Set<StandardOperationEnum> operationEnums = new HashSet<>();
	/**
	 * No initializer, so this is null until setOperationTypeEnum is called.
	 */
	private OperationTypeEnum operationTypeEnum;
	/**
	 * The two sides of the comparison; both stay null when the no-argument constructor is used.
	 */
	private NodeInfo inputNodeInfo;
	private NodeInfo compareNodeInfo;
	
	
	/**
	 * Stores the given set itself, not a copy, so later changes the caller makes to it show up
	 * here; passing null makes the getter return null.
	 */
	public void setAddRuleReferenceCompareResult(Set<HierarchyNode> addRuleReferenceCompareResult) {
		this.addRuleReferenceCompareResult = addRuleReferenceCompareResult;
	}


	/**
	 * Returns the live set, so adding to it changes this result directly.
	 */
	public Set<HierarchyNode> getAddRuleReferenceCompareResult() {
		return addRuleReferenceCompareResult;
	}


	public void setAddIncludeCompareResult(Set<HierarchyNode> addIncludeCompareResult) {
		this.addIncludeCompareResult = addIncludeCompareResult;
	}


	public Set<HierarchyNode> getAddIncludeCompareResult() {
		return addIncludeCompareResult;
	}


	public void setAddRuleFolderCompareResult(Set<HierarchyNode> addRuleFolderCompareResult) {
		this.addRuleFolderCompareResult = addRuleFolderCompareResult;
	}


	public Set<HierarchyNode> getAddRuleFolderCompareResult() {
		return addRuleFolderCompareResult;
	}


	public void setUpdateRuleReferenceCompareResult(Set<HierarchyNode> updateRuleReferenceCompareResult) {
		this.updateRuleReferenceCompareResult = updateRuleReferenceCompareResult;
	}


	public Set<HierarchyNode> getUpdateRuleReferenceCompareResult() {
		return updateRuleReferenceCompareResult;
	}


	public void setUpdateIncludeCompareResult(Set<HierarchyNode> updateIncludeCompareResult) {
		this.updateIncludeCompareResult = updateIncludeCompareResult;
	}


	public Set<HierarchyNode> getUpdateIncludeCompareResult() {
		return updateIncludeCompareResult;
	}


	public void setUpdateRuleFolderCompareResult(Set<HierarchyNode> updateRuleFolderCompareResult) {
		this.updateRuleFolderCompareResult = updateRuleFolderCompareResult;
	}


	public Set<HierarchyNode> getUpdateRuleFolderCompareResult() {
		return updateRuleFolderCompareResult;
	}


	public void setDeleteRuleReferenceCompareResult(Set<HierarchyNode> deleteRuleReferenceCompareResult) {
		this.deleteRuleReferenceCompareResult = deleteRuleReferenceCompareResult;
	}


	public Set<HierarchyNode> getDeleteRuleReferenceCompareResult() {
		return deleteRuleReferenceCompareResult;
	}


	public void setDeleteIncludeCompareResult(Set<HierarchyNode> deleteIncludeCompareResult) {
		this.deleteIncludeCompareResult = deleteIncludeCompareResult;
	}


	public Set<HierarchyNode> getDeleteIncludeCompareResult() {
		return deleteIncludeCompareResult;
	}


	public void setDeleteRuleFolderCompareResult(Set<HierarchyNode> deleteRuleFolderCompareResult) {
		this.deleteRuleFolderCompareResult = deleteRuleFolderCompareResult;
	}


	public Set<HierarchyNode> getDeleteRuleFolderCompareResult() {
		return deleteRuleFolderCompareResult;
	}


	public void setNoChangeRuleReferenceCompareResult(Set<HierarchyNode> noChangeRuleReferenceCompareResult) {
		this.noChangeRuleReferenceCompareResult = noChangeRuleReferenceCompareResult;
	}


	public Set<HierarchyNode> getNoChangeRuleReferenceCompareResult() {
		return noChangeRuleReferenceCompareResult;
	}


	public void setNoChangeIncludeCompareResult(Set<HierarchyNode> noChangeIncludeCompareResult) {
		this.noChangeIncludeCompareResult = noChangeIncludeCompareResult;
	}


	public Set<HierarchyNode> getNoChangeIncludeCompareResult() {
		return noChangeIncludeCompareResult;
	}


	public void setNoChangeRuleFolderCompareResult(Set<HierarchyNode> noChangeRuleFolderCompareResult) {
		this.noChangeRuleFolderCompareResult = noChangeRuleFolderCompareResult;
	}


	public Set<HierarchyNode> getNoChangeRuleFolderCompareResult() {
		return noChangeRuleFolderCompareResult;
	}


	@Override
	public void setOperationEnums(Set<StandardOperationEnum> operationEnums) {
		this.operationEnums = operationEnums;
	}


	@Override
	public Set<StandardOperationEnum> getOperationEnums() {
		return operationEnums;
	}


	public void setInputNodeInfo(NodeInfo inputNodeInfo) {
		this.inputNodeInfo = inputNodeInfo;
	}


	public NodeInfo getInputNodeInfo() {
		return inputNodeInfo;
	}


	public void setCompareNodeInfo(NodeInfo compareNodeInfo) {
		this.compareNodeInfo = compareNodeInfo;
	}


	public NodeInfo getCompareNodeInfo() {
		return compareNodeInfo;
	}


	/**
	 * Only the two node infos are set; every node set still starts empty and operationTypeEnum
	 * stays null.
	 */
	public StandardCompareResult(NodeInfo inputNodeInfo, NodeInfo compareNodeInfo) {
		this.inputNodeInfo = inputNodeInfo;
		this.compareNodeInfo = compareNodeInfo;
	}
	
	public StandardCompareResult(){
		
	}


	@Override
	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum) {
		this.operationTypeEnum=operationTypeEnum;
	}


	@Override
	public OperationTypeEnum getOperationTypeEnum() {
		return operationTypeEnum;
	}

	/**
	 * This method returns set of operations which are critical in the compare result. 
	 */
	@Override
	public Set<StandardOperationEnum> getCriticalOperations(){
		Set<StandardOperationEnum> criticalOp = new HashSet<>();
		// Only CRITICAL_TGT_PROP_FILTER is critical: operations {CRITICAL_TGT_PROP_FILTER, ATTR}
		// give {CRITICAL_TGT_PROP_FILTER}, and {ATTR, KEYWORD} give an empty set. A fresh set is
		// built on each call, so callers may change it freely.
		if(this.operationEnums.contains(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER)){
			criticalOp.add(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER);
		}
		return criticalOp;
	}


	@Override
	public boolean hasCriticalOperations() {
		// Recomputes the critical set on every call rather than caching it, so the answer follows
		// the current operation set.
		if(getCriticalOperations().isEmpty()){
			return false;
		}else
		return true;
	}


	@Override
	public Set<StandardOperationEnum> getNonCriticalOperations() {
		Set<StandardOperationEnum> nonCriticalOp = new HashSet<>();
		// Copies first so removeAll works on the new set and the stored operations stay untouched;
		// e.g. {CRITICAL_TGT_PROP_FILTER, KEYWORD} yields {KEYWORD}.
		nonCriticalOp.addAll(operationEnums);
		nonCriticalOp.removeAll(getCriticalOperations());
		return nonCriticalOp;
	}
	
	
}
