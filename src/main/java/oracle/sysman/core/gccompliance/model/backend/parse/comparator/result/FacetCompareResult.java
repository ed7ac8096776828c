/*
 * Holds the outcome of comparing a facet: an operation type and a set of FacetOperationEnum flags,
 * which it splits on demand into critical and non-critical subsets. Both subsets are rebuilt from
 * the current flag set on every call. They therefore reflect later edits made through the set
 * returned by getOperationEnums or passed to setOperationEnums.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

import java.util.HashSet;
import java.util.Set;

public class FacetCompareResult implements CompareResult<FacetOperationEnum>, CriticalCompareResult<FacetOperationEnum>
{
	/**
	 * Starts empty rather than null, because the split methods call contains and addAll on it.
	 */
	private Set<FacetOperationEnum>	operationEnums	= new HashSet<FacetOperationEnum>();

	private OperationTypeEnum		operationTypeEnum;

	public void setOperationEnums(Set<FacetOperationEnum> criticalOperationEnums)
	{
		this.operationEnums = criticalOperationEnums;
	}

	public Set<FacetOperationEnum> getOperationEnums()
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
	public Set<FacetOperationEnum> getCriticalOperations()
	{
		// Only the pattern, parameter and time-window flags count as critical, so
		// CRITICAL_TGT_PROP_FILTER and CCC_FACET_ATTR always land on the non-critical side; e.g.
		// {CCC_FACET_PATTERN, CCC_FACET_ATTR} gives {CCC_FACET_PATTERN}.
		Set<FacetOperationEnum> criticalOp = new HashSet<FacetOperationEnum>();
		if(operationEnums.contains(FacetOperationEnum.CCC_FACET_PATTERN))
			criticalOp.add(FacetOperationEnum.CCC_FACET_PATTERN);

		if(operationEnums.contains(FacetOperationEnum.CCC_FACET_PARAMETER))
			criticalOp.add(FacetOperationEnum.CCC_FACET_PARAMETER);

		if(operationEnums.contains(FacetOperationEnum.CCC_FACET_TIMEWINDOW))
			criticalOp.add(FacetOperationEnum.CCC_FACET_TIMEWINDOW);
		return criticalOp;
	}

	@Override
	public Set<FacetOperationEnum> getNonCriticalOperations()
	{
		Set<FacetOperationEnum> nonCriticalOp = new HashSet<FacetOperationEnum>();
		// Set difference: copy every flag, then drop the critical ones; the example above leaves
		// {CCC_FACET_ATTR}.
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

}
