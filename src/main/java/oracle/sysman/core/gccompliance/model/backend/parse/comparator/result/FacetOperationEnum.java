/*
 * Change flags for a facet comparison; FacetCompareResult treats the first three as critical.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum FacetOperationEnum
{
	CCC_FACET_PATTERN,
	CCC_FACET_PARAMETER,
	CCC_FACET_TIMEWINDOW,
	CRITICAL_TGT_PROP_FILTER,
	CCC_FACET_ATTR;
}
