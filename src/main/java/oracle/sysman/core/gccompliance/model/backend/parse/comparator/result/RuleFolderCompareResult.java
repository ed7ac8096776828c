/*
 * Comparison outcome for a rule folder, built on Node so folder results can nest. It also carries
 * a set of RuleReferenceCompareResult entries attached to it. Its flags are split like the other
 * results, but only CRITICAL_IMPORTANCE counts as critical. ATTR and any other flag go to the
 * non-critical side.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class RuleFolderCompareResult extends Node<RuleFolderCompareResult> implements
		CompareResult<RuleFolderOperationEnum>, CriticalCompareResult<RuleFolderOperationEnum>
{
	/**
	 * Kept in insertion order; entries are distinct by object identity because
	 * RuleReferenceCompareResult keeps Object's equals.
	 */
	private Set<RuleReferenceCompareResult>	ruleReferenceCompareResults	= new LinkedHashSet<RuleReferenceCompareResult>();
	private Set<RuleFolderOperationEnum>	operationEnums				= new HashSet<RuleFolderOperationEnum>();

	private OperationTypeEnum				operationTypeEnum;

	public Set<RuleFolderOperationEnum> getOperationEnums()
	{
		return operationEnums;
	}

	public void setOperationEnums(Set<RuleFolderOperationEnum> type)
	{
		this.operationEnums = type;
	}

	public Set<RuleReferenceCompareResult> getRuleReferenceCompareResults()
	{
		return ruleReferenceCompareResults;
	}

	public void setRuleReferenceCompareResults(Set<RuleReferenceCompareResult> ruleReferenceCompareResults)
	{
		this.ruleReferenceCompareResults = ruleReferenceCompareResults;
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
	public boolean hasCriticalOperations()
	{
		if (this.getCriticalOperations().isEmpty())
			return false;
		return true;
	}

	@Override
	public Set<RuleFolderOperationEnum> getCriticalOperations()
	{
		// E.g. {CRITICAL_IMPORTANCE, ATTR} yields {CRITICAL_IMPORTANCE} here and {ATTR} from
		// getNonCriticalOperations.
		Set<RuleFolderOperationEnum> criticalOp = new HashSet<RuleFolderOperationEnum>();
		if (operationEnums.contains(RuleFolderOperationEnum.CRITICAL_IMPORTANCE))
			criticalOp.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
		return criticalOp;
	}

	@Override
	public Set<RuleFolderOperationEnum> getNonCriticalOperations()
	{
		Set<RuleFolderOperationEnum> nonCriticalOp = new HashSet<RuleFolderOperationEnum>();
		nonCriticalOp.addAll(operationEnums);
		nonCriticalOp.removeAll(this.getCriticalOperations());
		return nonCriticalOp;
	}

	@Override
	public String toString()
	{
		// Reports the reference results and flags but not the inherited NodeInfo or children.
		return "RuleFolderCompareResult [ruleReferenceCompareResults=" + ruleReferenceCompareResults + ", operationEnums="
				+ operationEnums + ", operationTypeEnum=" + operationTypeEnum + "]";
	}
}
