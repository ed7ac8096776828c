/*
 * Change flags for a rule-reference comparison; RuleReferenceCompareResult does not classify any
 * as critical.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum RuleReferenceOperationEnum
{
	CRITICAL_IMPORTANCE, TPF, UPDATE_DEF;
}
