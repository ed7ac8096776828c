/*
 * Change flags for a rule folder; only CRITICAL_IMPORTANCE is treated as critical.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum RuleFolderOperationEnum
{
	CRITICAL_IMPORTANCE, ATTR;
}
