/*
 * Change kinds recorded in a StandardGroupCompareResult's operation set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum StandardGroupOperationEnum {
	ATTR, KEYWORD
}
