package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.event.rules.uimodel.view.EmImportHintsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBrokenDetailsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;

/**
 * Validates user names in imported notification rules and records the missing ones as hints or
 * broken details.
 */
public class UserAttributeValidator implements AttributeValidator {
  String BASIC_NOTIFICATION_USER_NAME = "BASIC_NOTIFICATION_USER_NAME";
  String IMPORT_HINT_BASIC_NOTIFICATION_USER_NOT_EXISTS = "IMPORT_HINT_BASIC_NOTIFICATION_USER_NOT_EXISTS";
  String IMPORT_HINT_RULE_ACTION_USER_NOT_EXISTS = "IMPORT_HINT_RULE_ACTION_USER_NOT_EXISTS";

  /**
   * Returns those users in usersList which we are able to find in the database.:
   * 
   * @see
   * oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.AttributeValidator#getValidObjectsList
   * (java.util.Set, oracle.jbo.domain.Number)
   */
  @Override
  public Set<String> getValidObjectsList(Set<String> usersList, Number ruletype) {

    Set<String> validUsers = new HashSet<String>();
    for (String user : usersList) {
      // Validity may depend on ruletype, so the same user can pass for one rule type and fail for
      // another.
      boolean targetTypeExists = ExpImpUtils.isValidateEMUser(user, ruletype);
      if (targetTypeExists) {
        validUsers.add(user);
      }
    }
    return validUsers;
  }

  /**
   * inserts import hint on the rule level
   * One hint record holding all invalid users is inserted per call. So the calling function should make sure to make a call to this function only once
   * since this function will append another row to rule hints table irrespective of number of times it is called for the rule
   *  
   * @see
   * oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.AttributeValidator#insertImportHint
   * (oracle.jbo.Row, java.util.Set, int)
   */
  @Override
  public void insertImportHint(Row importedRuleRow, Set<String> invalidAttributeValues, int objectLevel) {
    // A null set throws NullPointerException here; unlike the target type validator, this method
    // has no null check.
    if (invalidAttributeValues.size() > 0) {
      // importedRuleRow must be an EmRulesVORowImpl whatever the level, because hints always go on
      // the rule.
      RowIterator rulesetHintsVOIterator = ((EmRulesVORowImpl) importedRuleRow).getEmRuleImportHints();

      EmImportHintsVORowImpl hintRow = (EmImportHintsVORowImpl) rulesetHintsVOIterator.createRow();
      hintRow.setSelObjType(new Number(objectLevel));
      hintRow.setHintValues(invalidAttributeValues.toString());
      if (objectLevel == 4) {// objectLevel==4 implies this is a basic
                             // notification
        hintRow.setHintType(BASIC_NOTIFICATION_USER_NAME);
        hintRow.setMessageKey(IMPORT_HINT_BASIC_NOTIFICATION_USER_NOT_EXISTS);
      }
      else {// rule action case.
        // In the action case the hint type and the message key are the same string.
        hintRow.setHintType(IMPORT_HINT_RULE_ACTION_USER_NOT_EXISTS);
        hintRow.setMessageKey(IMPORT_HINT_RULE_ACTION_USER_NOT_EXISTS);
      }
      rulesetHintsVOIterator.insertRow(hintRow);
    }
  }

 /**
  * mark the ruleset/rule/rule action according to which level is passed in parameter level
  * checks for the level and sets is_broken flag and inserts a record in the corresponding
  * broken details VO.
  */
  @Override
  public void markRowAsBroken(Row importedRS, List<String> missingAttributeValues, int level) {
    RowIterator voIterator = null;
    String key = "USER_IN_ACTION_DELETED";
    // Level 1 is a rule set, 2 is a rule and 3 is a condition action; each needs its own row
    // class.
    switch (level) {
    case 1:
      voIterator = ((EmRuleSetsVORowImpl) importedRS).getEmRuleBrokenDetails1();
      ((EmRuleSetsVORowImpl) importedRS).setIsBroken(new Number(1));
      break;
    case 2:
      voIterator = ((EmRulesVORowImpl) importedRS).getEmRuleBrokenDetails();
      ((EmRulesVORowImpl) importedRS).setIsBroken(new Number(1));
      break;
    case 3:
      voIterator = ((EmRuleCondActionsVORowImpl) importedRS).getEmRuleBrokenDetails();
      ((EmRuleCondActionsVORowImpl) importedRS).setIsBroken(true);
      break;
    default:
      // Any other level leaves voIterator null, so the createRow call below throws
      // NullPointerException.
      break;
    }
    EmRuleBrokenDetailsVORowImpl brokenDetailsRow = (EmRuleBrokenDetailsVORowImpl) voIterator.createRow();
    // Only level 2 changes the key; levels 1 and 3 both keep "USER_IN_ACTION_DELETED".
    if (level == 3) {
      key = "USER_IN_ACTION_DELETED";
    }
    else if(level == 2) {
      key = "USER_IN_RULE_DELETED";
    }
    // The same key is used both as the lookup key and as the broken reason.
    brokenDetailsRow.setKey1(key);
    brokenDetailsRow.setSelObjType(new Number(level));
    brokenDetailsRow.setAttrValue(missingAttributeValues.toString());
    brokenDetailsRow.setBrokenReason(key);
    voIterator.insertRow(brokenDetailsRow);
  }

}
