/*
 * Change kinds for StandardCompareResult; only CRITICAL_TGT_PROP_FILTER counts as critical there.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum StandardOperationEnum {
	CRITICAL_TGT_PROP_FILTER,ATTR, KEYWORD
}
