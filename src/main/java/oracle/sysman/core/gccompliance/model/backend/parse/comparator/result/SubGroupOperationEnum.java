/*
 * Change kinds for SubGroupCompareResult; CRITICAL_IMPORTANCE is the critical one.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum SubGroupOperationEnum {
	
	CRITICAL_IMPORTANCE, ATTR
}
