/*
 * Records the change kinds and the operation type for a subgroup comparison, with nested results
 * for child subgroups kept in insertion order. The critical methods split the operation set:
 * CRITICAL_IMPORTANCE is critical and every other value is not.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SubGroupCompareResult extends Node<SubGroupCompareResult> implements CompareResult<SubGroupOperationEnum>,CriticalCompareResult<SubGroupOperationEnum>{
	
	/**
	 * Child results in insertion order; equal results are stored once.
	 */
	private Set<SubGroupCompareResult> subGroupCompareResults = new LinkedHashSet<>();
	private Set<SubGroupOperationEnum> operationEnums = new HashSet<>();
	private OperationTypeEnum operationTypeEnum;
	
	public Set<SubGroupCompareResult> getSubGroupCompareResults() {
		return subGroupCompareResults;
	}

	public void setSubGroupCompareResults(Set<SubGroupCompareResult> subGroupCompareResults) {
		this.subGroupCompareResults = subGroupCompareResults;
	}

	@Override
	public Set<SubGroupOperationEnum> getOperationEnums() {
		return operationEnums;
	}

	@Override
	public void setOperationEnums(Set<SubGroupOperationEnum> operationEnums) {
		this.operationEnums = operationEnums;
	}

	@Override
	public OperationTypeEnum getOperationTypeEnum() {
		return operationTypeEnum;
	}

	@Override
	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum) {
		this.operationTypeEnum = operationTypeEnum;
	}

	@Override
	public boolean hasCriticalOperations() {
		// Rebuilds the critical set on each call.
		if(getCriticalOperations().isEmpty()){
			return false;
		}else
		return true;
	}

	@Override
	public Set<SubGroupOperationEnum> getCriticalOperations() {
		Set<SubGroupOperationEnum> criticalOp = new HashSet<>();
		// Only CRITICAL_IMPORTANCE is picked: {CRITICAL_IMPORTANCE, ATTR} gives
		// {CRITICAL_IMPORTANCE}, and {ATTR} gives an empty set; throws NullPointerException if
		// operationEnums was set to null.
		if(this.operationEnums.contains(SubGroupOperationEnum.CRITICAL_IMPORTANCE)){
			criticalOp.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
		}
		return criticalOp;
	}

	@Override
	public Set<SubGroupOperationEnum> getNonCriticalOperations() {
		Set<SubGroupOperationEnum> nonCriticalOp = new HashSet<>();
		// Works on a copy so the stored set is left as is; {CRITICAL_IMPORTANCE, ATTR} yields
		// {ATTR}.
		nonCriticalOp.addAll(operationEnums);
		nonCriticalOp.removeAll(getCriticalOperations());
		return nonCriticalOp;
	}

	@Override
	public String toString() {
		return "SubGroupCompareResult [subGroupCompareResults=" + subGroupCompareResults + ", operationEnums="
				+ operationEnums + ", operationTypeEnum=" + operationTypeEnum + "]";
	}
}
