/*
 * Comparison outcome for an include, built on Node so include results can nest into a tree of
 * their own kind. Unlike the rule and facet results, its critical status is a stored flag set by
 * the caller and is not derived from operationEnums. The two must therefore be kept in step by
 * whoever fills them.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.LinkedHashSet;
import java.util.Set;

public class IncludeCompareResult extends Node<IncludeCompareResult> implements CompareResult<IncludeOperationEnum>
{

	private boolean	hasCriticalOperations	= false;

	private OperationTypeEnum	operationTypeEnum;

	/**
	 * Kept in insertion order.
	 */
	private Set<IncludeOperationEnum> operationEnums = new LinkedHashSet<IncludeOperationEnum>();

	public boolean hasCriticalOperations()
	{
		return hasCriticalOperations;
	}

	public void setHasCriticalOperations(boolean hasCriticalOperations)
	{
		this.hasCriticalOperations = hasCriticalOperations;
	}

	public OperationTypeEnum getOperationTypeEnum()
	{
		return operationTypeEnum;
	}

	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum)
	{
		this.operationTypeEnum = operationTypeEnum;
	}

	public Set<IncludeOperationEnum> getOperationEnums() {
		return operationEnums;
	}

	public void setOperationEnums(Set<IncludeOperationEnum> operationEnums) {
		this.operationEnums = operationEnums;
	}


}
