/*
 * Change flags for a rule comparison; RuleCompareResult counts eleven as critical, leaving
 * CRITICAL_PARAM, CHECKSOURCE, ATTR and KEYWORD non-critical.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum RuleOperationEnum
{
	CRITICAL_WC,
	CRITICAL_VIOL_CTX,
	CRITICAL_QUERY,
	CRITICAL_SEV,
	CRITICAL_TGT_PROP_FILTER,
	CRITICAL_PARAM,
	CHECKSOURCE,
	CRITICAL_ALIAS,
	CRITICAL_NON_COMPLIANT_MSG,
	CCC_ATTR,
	CCC_FACET,
	CCC_OBSTYPE,
	CCC_OPT,
	ATTR,
	KEYWORD;
}
