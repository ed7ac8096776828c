/*
 * Overall kind of change a compare result reports for a node.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.result;

public enum OperationTypeEnum
{
	ADD, UPDATE, DELETE, NO_CHANGE;
}
