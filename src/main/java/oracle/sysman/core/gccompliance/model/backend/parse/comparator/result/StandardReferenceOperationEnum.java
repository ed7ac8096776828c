/*
 * Sole change kind recorded by StandardReferenceCompareResult.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum StandardReferenceOperationEnum {
	
	CRITICAL_IMPORTANCE
}
