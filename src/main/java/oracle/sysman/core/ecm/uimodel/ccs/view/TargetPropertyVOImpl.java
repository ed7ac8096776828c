package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * ViewObject for target property values.
 */
public class TargetPropertyVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public TargetPropertyVOImpl() {
  }

  /**
   * The name must match the bind variable of the named where clause in the view definition.
   */
  @SuppressWarnings({ "unused" })
  public String getTargetTypeVariable() {
    return (String)getNamedWhereClauseParam("TargetTypeVariable");
  }

  @SuppressWarnings({ "unused" })
  public void setTargetTypeVariable(String value) {
    setNamedWhereClauseParam("TargetTypeVariable", value);
  }
}
