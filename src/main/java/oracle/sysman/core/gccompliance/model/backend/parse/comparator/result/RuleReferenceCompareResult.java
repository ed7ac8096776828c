/*
 * Comparison outcome for a rule reference: an operation type and a set of
 * RuleReferenceOperationEnum flags. Unlike the rule, facet and folder results, it offers no
 * critical split, so callers inspect the flags themselves. RuleFolderCompareResult collects these
 * results in a set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.Set;

public class RuleReferenceCompareResult implements CompareResult<RuleReferenceOperationEnum>
{
	private OperationTypeEnum			operationTypeEnum;
	private Set<RuleReferenceOperationEnum> operationEnums = new HashSet<RuleReferenceOperationEnum>();

	@Override
	public Set<RuleReferenceOperationEnum> getOperationEnums()
	{
		return operationEnums;
	}

	@Override
	public void setOperationEnums(Set<RuleReferenceOperationEnum> operationEnums)
	{
		this.operationEnums = operationEnums;
	}

	public OperationTypeEnum getOperationTypeEnum()
	{
		return operationTypeEnum;
	}

	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum)
	{
		this.operationTypeEnum = operationTypeEnum;
	}

	@Override
	public String toString()
	{
		return "RuleReferenceCompareResult [operationTypeEnum=" + operationTypeEnum + ", operationEnums=" + operationEnums
				+ "]";
	}
}
