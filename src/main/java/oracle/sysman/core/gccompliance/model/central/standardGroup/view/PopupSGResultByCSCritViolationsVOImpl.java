package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query binds the named where clause parameters tgtName and tgtType.
 */
public class PopupSGResultByCSCritViolationsVOImpl extends EMViewObjectImpl {

  /**This is the default constructor.
   */
  public PopupSGResultByCSCritViolationsVOImpl() {
  }

  /**Returns the variable value for tgtName.
   * @return variable value for tgtName
   */
  public String gettgtName() {
    // Returns whatever is bound under tgtName; the parameter name must match the one declared in
    // the query.
    return (String)getNamedWhereClauseParam("tgtName");
  }

  /**Sets <code>value</code> for the variable in the WHERE clause for tgtName.
   * @param value value to bind as tgtName
   */
  public void settgtName(String value) {
    // The new value takes effect on the next execution of the query.
    setNamedWhereClauseParam("tgtName", value);
  }

  /**Returns the variable value for tgtType.
   * @return variable value for tgtType
   */
  public String gettgtType() {
    return (String)getNamedWhereClauseParam("tgtType");
  }

  /**Sets <code>value</code> for the variable in the WHERE clause for tgtType.
   * @param value value to bind as tgtType
   */
  public void settgtType(String value) {
    setNamedWhereClauseParam("tgtType", value);
  }
}
