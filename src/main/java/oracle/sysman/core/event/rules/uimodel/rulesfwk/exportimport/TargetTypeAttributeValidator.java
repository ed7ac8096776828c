/*
 * Validates target-type attribute values during rule set import and records missing types as an
 * import hint. getValidObjectsList filters the given types down to those ExpImpUtils reports as
 * existing. The caller can then pass the rest to insertImportHint, which writes one TARGET_TYPE
 * hint row on the rule set. markRowAsBroken does nothing for target types.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.view.EmImportHintsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;

public class TargetTypeAttributeValidator implements AttributeValidator {
  private static final String TARGET_TYPE = "TARGET_TYPE";
  private static final String IMPORT_HINT_TARGET_TYPE_NOT_EXISTS = "IMPORT_HINT_TARGET_TYPE_NOT_EXISTS";

  /*
   * 
   * verifies target types return set
   * @see oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.AttributeValidator#
   * getValidObjectsList(java.util.Set, oracle.jbo.domain.Number)
   */
  @Override
  public Set<String> getValidObjectsList(Set<String> targetTypes, Number ruletype) throws RulesetAttributeGenericException {

    // The ruletype argument is not used; validity depends only on checkTargetType.
    Set<String> validTargetTypes = new HashSet<String>();
    for (String targetType : targetTypes) {
      boolean targetTypeExists = ExpImpUtils.checkTargetType(targetType);
      if (targetTypeExists) {
        validTargetTypes.add(targetType);
      }
    }
    return validTargetTypes;
  }

  /**
   * adds import hint on ruleset level as A HINT OF TYPE TARGETTYPE with hint key IMPORT_HINT_TARGET_TYPE_NOT_EXISTS
   * 
   * @see
   * oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.AttributeValidator#insertImportHint
   * (oracle.jbo.Row, java.util.Set, int)
   */
  @Override
  public void insertImportHint(Row importedRS, Set<String> invalidAttributeValues, int objectLevel) {
    // A hint is written only for a non-empty set at rule set level; at any other level the call
    // has no effect. The cast below requires a rule set row.
    if (invalidAttributeValues != null && invalidAttributeValues.size() > 0 && objectLevel == RulesConstants.SelectedObjectType.RULE_SET.getValue()) {
      RowIterator rulesetHintsVOIterator = ((EmRuleSetsVORowImpl) importedRS).getEmRulesetImportHints();

      EmImportHintsVORowImpl targeTypeHintRow = (EmImportHintsVORowImpl)rulesetHintsVOIterator.createRow();
      targeTypeHintRow.setHintType(TARGET_TYPE);
      targeTypeHintRow.setSelObjType(new Number(objectLevel));
      // Hint values are stored as Set.toString, for example "[a, b]", with the order set by the
      // caller's Set.
      targeTypeHintRow.setHintValues(invalidAttributeValues.toString());
      targeTypeHintRow.setMessageKey(IMPORT_HINT_TARGET_TYPE_NOT_EXISTS);
      rulesetHintsVOIterator.insertRow(targeTypeHintRow);
    }

  }

  /**
   * 
   * Does not do anything . Simply returns
   * 
   * @see
   * oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.AttributeValidator#markRowAsBroken
   * (oracle.jbo.Row, java.util.List, int)
   */
  @Override
  public void markRowAsBroken(Row importedRS, List<String> missingAttributeValues, int level) {

  }

}
