/*
 * Comparison outcome for a rule: an operation type, a set of RuleOperationEnum flags, and the
 * NodeInfo of both compared sides. The critical subset is rebuilt from the flag set on every call
 * by checking eleven fixed members. The non-critical subset is whatever remains. So
 * hasCriticalOperations and the two subsets agree with the current flags.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.Set;

public class RuleCompareResult implements CompareResult<RuleOperationEnum>, CriticalCompareResult<RuleOperationEnum>
{	
	/**
	 * Leaves both NodeInfo references null.
	 */
	public RuleCompareResult()
	{

	}

	private Set<RuleOperationEnum> operationEnums = new HashSet<RuleOperationEnum>();

	private OperationTypeEnum operationTypeEnum;

	private NodeInfo inputNodeInfo;

	private NodeInfo compareNodeInfo;

	public RuleCompareResult(NodeInfo inputNodeInfo, NodeInfo compareNodeInfo)
	{
		this.inputNodeInfo = inputNodeInfo;
		this.compareNodeInfo = compareNodeInfo;
	}

	/**
	 * Stores the given set itself, so the caller's later edits show up in every split; the split
	 * methods need it non-null.
	 */
	public void setOperationEnums(Set<RuleOperationEnum> criticalOperationEnums)
	{
		this.operationEnums = criticalOperationEnums;
	}

	public Set<RuleOperationEnum> getOperationEnums()
	{
		return operationEnums;
	}

	@Override
	public boolean hasCriticalOperations()
	{
		if (this.getCriticalOperations().isEmpty())
			return false;
		return true;

	}

	@Override
	public Set<RuleOperationEnum> getCriticalOperations()
	{
		// CRITICAL_PARAM, CHECKSOURCE, ATTR and KEYWORD are not checked, so they always end up
		// non-critical; e.g. {CRITICAL_SEV, CRITICAL_PARAM, KEYWORD} gives {CRITICAL_SEV}.
		Set<RuleOperationEnum> criticalOp = new HashSet<RuleOperationEnum>();
		if (operationEnums.contains(RuleOperationEnum.CRITICAL_WC))
			criticalOp.add(RuleOperationEnum.CRITICAL_WC);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_VIOL_CTX))
			criticalOp.add(RuleOperationEnum.CRITICAL_VIOL_CTX);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY))
			criticalOp.add(RuleOperationEnum.CRITICAL_QUERY);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_SEV))
			criticalOp.add(RuleOperationEnum.CRITICAL_SEV);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER))
			criticalOp.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_NON_COMPLIANT_MSG))
			criticalOp.add(RuleOperationEnum.CRITICAL_NON_COMPLIANT_MSG);

		if (operationEnums.contains(RuleOperationEnum.CCC_ATTR))
			criticalOp.add(RuleOperationEnum.CCC_ATTR);

		if (operationEnums.contains(RuleOperationEnum.CCC_FACET))
			criticalOp.add(RuleOperationEnum.CCC_FACET);

		if (operationEnums.contains(RuleOperationEnum.CCC_OBSTYPE))
			criticalOp.add(RuleOperationEnum.CCC_OBSTYPE);

		if (operationEnums.contains(RuleOperationEnum.CCC_OPT))
			criticalOp.add(RuleOperationEnum.CCC_OPT);

		if (operationEnums.contains(RuleOperationEnum.CRITICAL_ALIAS))
			criticalOp.add(RuleOperationEnum.CRITICAL_ALIAS);

		return criticalOp;
	}

	@Override
	public Set<RuleOperationEnum> getNonCriticalOperations()
	{
		// Continuing the example, the remainder is {CRITICAL_PARAM, KEYWORD}; an empty flag set
		// gives empty results from both split methods.
		Set<RuleOperationEnum> nonCriticalOp = new HashSet<RuleOperationEnum>();
		nonCriticalOp.addAll(operationEnums);
		nonCriticalOp.removeAll(this.getCriticalOperations());
		return nonCriticalOp;
	}

	public OperationTypeEnum getOperationTypeEnum()
	{
		return operationTypeEnum;
	}

	public void setOperationTypeEnum(OperationTypeEnum operationTypeEnum)
	{
		this.operationTypeEnum = operationTypeEnum;
	}

	public NodeInfo getInputNodeInfo()
	{
		return inputNodeInfo;
	}

	public void setInputNodeInfo(NodeInfo inputNodeInfo)
	{
		this.inputNodeInfo = inputNodeInfo;
	}

	public NodeInfo getCompareNodeInfo()
	{
		return compareNodeInfo;
	}

	public void setCompareNodeInfo(NodeInfo compareNodeInfo)
	{
		this.compareNodeInfo = compareNodeInfo;
	}
}
