/*
 * Kinds of change applied to compliance content: added, updated or deleted.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

public enum ChangeFilter
{
	ADD, UPDATE, DELETE
}
