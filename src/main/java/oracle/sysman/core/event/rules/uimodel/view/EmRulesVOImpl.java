/*
 * View object for rules, following the rule-set pattern. insertRow appends after the last row and
 * makes the new row current, and sortByOrder runs the query again sorted by RuleOrder. pRulesetId
 * and pRuleId are held in the variable manager, and clearBrokenFlag resets IsBroken on the current
 * row.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Rules view object.
 */
public class EmRulesVOImpl extends EMViewObjectImpl {
  public EmRulesVOImpl() {
  }

  /**
   * Example: last row at range index 2 puts the new row at index 3; an empty set falls back to the
   * superclass insert.
   */
  public void insertRow(Row row) {
    Row lastRow = this.last();
    if (lastRow != null) {
      int indx = getRangeIndexOf(lastRow) + 1;
      insertRowAtRangeIndex(indx, row);
      setCurrentRow(row);
    } else {
      super.insertRow(row);
      setCurrentRow(row);
    }
  }

  public void sortByOrder() {
    setSortBy("RuleOrder");
    setQueryMode(1);
    executeQuery();
  }

  public Number getpRulesetId() {
    return (Number)ensureVariableManager().getVariableValue("pRulesetId");
  }
  
  public void setpRulesetId(Number value) {
    ensureVariableManager().setVariableValue("pRulesetId", value);
  }

  public Number getpRuleId() {
    return (Number)ensureVariableManager().getVariableValue("pRuleId");
  }
  
  public void setpRuleId(Number value) {
    ensureVariableManager().setVariableValue("pRuleId", value);
  }

  /**
   * Sets IsBroken to 0; it needs a current row, since a null current row throws
   * NullPointerException.
   */
  public void clearBrokenFlag() {
    ((EmRulesVORowImpl)getCurrentRow()).setIsBroken(new Number(0));
  }
  
  
}
