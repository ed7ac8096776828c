/*
 * Kinds of compliance item a change applies to, including group nesting.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

public enum ChangeFilterType
{
	FACET, RULE, STANDARD, STANDARDGROUP, STANDARDREFERENCETOSTANDARDGROUP, SUBGROUPWITHINSTANDARDGROUP
}
