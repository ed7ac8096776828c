package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This view object exposes the tgtName and tgtType bind variables by name. The string keys must
 * match the bind variable names in the query.
 */
public class PopupCSGResultByCSWarnViolationsVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public PopupCSGResultByCSWarnViolationsVOImpl() {
  }

  /**
   * Gets the named bind variable tgtName.
   * @return the named bind variable value for tgtName
   */
  public String gettgtName() {
    // The stored value is cast to String, so a non-String value bound under tgtName throws
    // ClassCastException here.
    return (String) getNamedWhereClauseParam("tgtName");
  }

  /**
   * Sets <code>value</code> for the named bind variable tgtName.
   * @param value value to bind as tgtName
   */
  public void settgtName(String value) {
    setNamedWhereClauseParam("tgtName", value);
  }

  /**
   * Gets the named bind variable tgtType.
   * @return the named bind variable value for tgtType
   */
  public String gettgtType() {
    // The value stored under tgtType is cast to String, the same as in gettgtName.
    return (String) getNamedWhereClauseParam("tgtType");
  }

  /**
   * Sets <code>value</code> for the named bind variable tgtType.
   * @param value value to bind as tgtType
   */
  public void settgtType(String value) {
    setNamedWhereClauseParam("tgtType", value);
  }
}
