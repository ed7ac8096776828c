/*
 * Change flags for include comparisons; IncludeCompareResult tracks its critical status
 * separately.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum IncludeOperationEnum
{
	CRITICAL_IMPORTANCE;
}
