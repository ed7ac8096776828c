package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes the named bind variables tgtName and tgtType.
 */
public class PopupSummaryCritTargetEvalsVOImpl extends EMViewObjectImpl {

  /**Returns the bind variable value for tgtName.
   * @return bind variable value for tgtName
   */

  public String gettgtName() {
    // The name must match a bind variable declared on the view, or the lookup fails at run time.
    return (String) getNamedWhereClauseParam("tgtName");
  }

  /**Sets <code>value</code> for bind variable tgtName.
   * @param value value to bind as tgtName
   */

  public void settgtName(String value) {
    setNamedWhereClauseParam("tgtName", value);
  }

  /**Returns the bind variable value for tgtType.
   * @return bind variable value for tgtType
   */

  public String gettgtType() {
    return (String) getNamedWhereClauseParam("tgtType");
  }

  /**Sets <code>value</code> for bind variable tgtType.
   * @param value value to bind as tgtType
   */

  public void settgtType(String value) {
    setNamedWhereClauseParam("tgtType", value);
  }
}
