/*
 * Holds the outcome of comparing two standard-group nodes. StandardGroupHierarchyNode entries are
 * sorted into eight ordered sets by change (add, update, delete, no change) and by kind (standard
 * reference or subgroup). Alongside them it keeps the set of change kinds found, the operation
 * type, and the input and compare node infos. It is a plain holder: every field is read and
 * written through accessors and nothing is derived. Unlike StandardCompareResult it implements no
 * interface, so it offers no split into critical and non-critical operations.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class StandardGroupCompareResult {
	/**
	 * Each node set starts empty and is a LinkedHashSet, so iteration follows insertion order and
	 * equal entries are kept once.
	 */
	private Set<StandardGroupHierarchyNode> addStandardReferenceCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> addSubGroupCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> updateStandardReferenceCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> updateSubGroupCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> deleteStandardReferenceCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> deleteSubGroupCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> noChangeStandardReferenceCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	private Set<StandardGroupHierarchyNode> noChangeSubGroupCompareResult = new LinkedHashSet<StandardGroupHierarchyNode>();
	/**
	 * Unordered set of StandardGroupOperationEnum values; starts empty.
	 */
	private Set<StandardGroupOperationEnum> operationEnums = new HashSet<>();
	/**
	 * Null until setOperationTypeEnum is called.
	 */
	private OperationTypeEnum operationTypeEnum;
	/**
	 * Both node infos stay null when the no-argument constructor is used.
	 */
	private NodeInfo inputNodeInfo;
	private NodeInfo compareNodeInfo;
	
	
	/**
	 * Returns the live set, so a caller adding to it changes this result.
	 */
	public Set<StandardGroupHierarchyNode> getAddStandardReferenceCompareResult() {
		return addStandardReferenceCompareResult;
	}


	/**
	 * Keeps the caller's set itself rather than a copy; the same holds for every setter in this
	 * class.
	 */
	public void setAddStandardReferenceCompareResult(Set<StandardGroupHierarchyNode> addStandardReferenceCompareResult) {
		this.addStandardReferenceCompareResult = addStandardReferenceCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getAddSubGroupCompareResult() {
		return addSubGroupCompareResult;
	}


	public void setAddSubGroupCompareResult(Set<StandardGroupHierarchyNode> addSubGroupCompareResult) {
		this.addSubGroupCompareResult = addSubGroupCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getUpdateStandardReferenceCompareResult() {
		return updateStandardReferenceCompareResult;
	}


	public void setUpdateStandardReferenceCompareResult(
			Set<StandardGroupHierarchyNode> updateStandardReferenceCompareResult) {
		this.updateStandardReferenceCompareResult = updateStandardReferenceCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getUpdateSubGroupCompareResult() {
		return updateSubGroupCompareResult;
	}


	public void setUpdateSubGroupCompareResult(Set<StandardGroupHierarchyNode> updateSubGroupCompareResult) {
		this.updateSubGroupCompareResult = updateSubGroupCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getDeleteStandardReferenceCompareResult() {
		return deleteStandardReferenceCompareResult;
	}


	public void setDeleteStandardReferenceCompareResult(
			Set<StandardGroupHierarchyNode> deleteStandardReferenceCompareResult) {
		this.deleteStandardReferenceCompareResult = deleteStandardReferenceCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getDeleteSubGroupCompareResult() {
		return deleteSubGroupCompareResult;
	}


	public void setDeleteSubGroupCompareResult(Set<StandardGroupHierarchyNode> deleteSubGroupCompareResult) {
		this.deleteSubGroupCompareResult = deleteSubGroupCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getNoChangeStandardReferenceCompareResult() {
		return noChangeStandardReferenceCompareResult;
	}


	public void setNoChangeStandardReferenceCompareResult(
			Set<StandardGroupHierarchyNode> noChangeStandardReferenceCompareResult) {
		this.noChangeStandardReferenceCompareResult = noChangeStandardReferenceCompareResult;
	}


	public Set<StandardGroupHierarchyNode> getNoChangeSubGroupCompareResult() {
		return noChangeSubGroupCompareResult;
	}


	public void setNoChangeSubGroupCompareResult(Set<StandardGroupHierarchyNode> noChangeSubGroupCompareResult) {
		this.noChangeSubGroupCompareResult = noChangeSubGroupCompareResult;
	}


	/**
	 * Sets only the two node infos; the eight node sets and the operation set keep their empty
	 * defaults.
	 */
	public StandardGroupCompareResult(NodeInfo inputNodeInfo, NodeInfo compareNodeInfo) {
		this.inputNodeInfo = inputNodeInfo;
		this.compareNodeInfo = compareNodeInfo;
	}
	
	/**
	 * Leaves both node infos and the operation type null.
	 */
	public StandardGroupCompareResult(){
		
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
	 * Replaces the whole set; passing null leaves getOperationEnums returning null.
	 */
	public void setOperationEnums(Set<StandardGroupOperationEnum> operationEnums) {
		this.operationEnums = operationEnums;
	}


	public Set<StandardGroupOperationEnum> getOperationEnums() {
		return operationEnums;
	}


	/**
	 * Overwrites any type set earlier; no other field changes.
	 */
	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum) {
		this.operationTypeEnum = operationTypeEnum;
	}


	public OperationTypeEnum getOperationTypeEnum() {
		return operationTypeEnum;
	}
	

}
