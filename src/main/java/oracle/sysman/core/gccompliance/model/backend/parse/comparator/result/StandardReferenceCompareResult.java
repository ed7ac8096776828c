/*
 * Records the change kinds and the operation type found when comparing a standard reference. It
 * implements only CompareResult, so unlike SubGroupCompareResult it has no split into critical and
 * non-critical operations.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.Set;

public class StandardReferenceCompareResult implements CompareResult<StandardReferenceOperationEnum>{
	private OperationTypeEnum operationTypeEnum;
	/**
	 * Starts empty and unordered; the setter stores the caller's set itself, so the getter can
	 * return null after null is set.
	 */
	private Set<StandardReferenceOperationEnum> operationEnums = new HashSet<>();
	
	@Override
	public Set<StandardReferenceOperationEnum> getOperationEnums() {
		return this.operationEnums;
	}

	@Override
	public void setOperationEnums(Set<StandardReferenceOperationEnum> operationEnums) {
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
	public String toString() {
		return "StandardReferenceCompareResult [operationTypeEnum=" + operationTypeEnum + ", operationEnums="
				+ operationEnums + "]";
	}
}
