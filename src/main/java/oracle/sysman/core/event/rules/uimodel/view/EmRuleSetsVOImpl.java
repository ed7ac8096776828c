/*
 * View object for rule sets. insertRow appends a new row after the last row and makes it current.
 * Accessors expose the named where-clause params searchString and ownerInput and the bind variable
 * pRulesetId. sortByOrder runs the query again sorted by RulesetOrder.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.jbo.Row;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleSetsVOImpl extends EMViewObjectImpl {


  /**
   * Appends rather than inserting at the current position: if the last row sits at range index 4,
   * the new row goes to index 5; with no rows the superclass insert is used.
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


  public String getsearchString() {
    return (String)getNamedWhereClauseParam("searchString");

  }

  public void setsearchString(String value) {
    setNamedWhereClauseParam("searchString", value);
  }


  public String getownerInput() {
    return (String)getNamedWhereClauseParam("ownerInput");

  }

  public void setownerInput(String value) {
    setNamedWhereClauseParam("ownerInput", value);
  }
  

  /**
   * pRulesetId is read through the variable manager, not as a named where-clause param.
   */
  public oracle.jbo.domain.Number getpRulesetId() {
    return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("pRulesetId");
  }
  
  public void setpRulesetId(oracle.jbo.domain.Number value) {
    ensureVariableManager().setVariableValue("pRulesetId", value);
  }

  public void sortByOrder() {
    setSortBy("RulesetOrder");
    setQueryMode(1);
    executeQuery();
  }
}
