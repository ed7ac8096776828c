/*
 * Contract for checking ruleset attributes during import. An implementation returns which of the
 * given labels exist within a scope, and records import hints or reasons for a broken row on an
 * ADF row.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;
import java.util.Set;

import oracle.jbo.Row;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;

public interface AttributeValidator {
	/**
	 * Returns the subset of labels that are valid for the given scope.
	 */
	public Set<String> getValidObjectsList(Set<String> labelSet, oracle.jbo.domain.Number scope) throws RulesetAttributeGenericException;

	public void insertImportHint(Row ajxrsi, Set<String> hintTypes, int scope);

	public void markRowAsBroken(Row ajxrsi, List<String> brokenResonList, int scope);

}
