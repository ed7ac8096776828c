package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Exposes the tgtName and tgtType bind variables of this view's query as typed properties.
 */
public class PopupCSGResultByCSCritViolationsVOImpl extends EMViewObjectImpl {

  /**
   * This is the default constructor.
   */
  public PopupCSGResultByCSCritViolationsVOImpl() {
  }

  /**
   * Gets the value of the bind variable tgtName.
   */
  public String gettgtName() {
    // Returns the bind value currently set; a new value takes effect in the results only when the
    // query is executed again.
    return (String)getNamedWhereClauseParam("tgtName");
  }

  /**
   * Sets <code>value</code> as the value of the bind variable tgtName.
   * @param value value to set the tgtName
   */
  public void settgtName(String value) {
    // Stored as a bind parameter, so the value is bound into the query rather than pasted into its
    // text.
    setNamedWhereClauseParam("tgtName", value);
  }

  /**
   * Gets the value of the bind variable tgtType.
   */
  public String gettgtType() {
    return (String)getNamedWhereClauseParam("tgtType");
  }

  /**
   * Sets <code>value</code> as the value of the bind variable tgtType.
   * @param value value to set the tgtType
   */
  public void settgtType(String value) {
    setNamedWhereClauseParam("tgtType", value);
  }
}
