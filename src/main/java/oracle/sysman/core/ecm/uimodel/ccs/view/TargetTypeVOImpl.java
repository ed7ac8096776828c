package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * ***********************************************************************
 *  DESCRIPTION: ViewObject for fetching Target Types.
 *  NOTES
 *   Rows expose 2 attributes: TypeDisplayName (DB column) and NLSTypeDisplayName, which is
 *   localized in java through TargetMetricUtil.getLocalizedTargetTypeLabel(TargetType) and falls
 *   back on TypeDisplayName when no localized label is found.
 *  ***********************************************************************
*/
public class TargetTypeVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor (do not remove).
   */
  public TargetTypeVOImpl() {
  }

  /**
   * Reads the bind variable through the variable manager, not the named where clause parameter.
   * The name must match a variable declared for this view object.
   */
  @SuppressWarnings({ "unused" })
  public String getTargetTypeVar() {
    return (String)ensureVariableManager().getVariableValue("TargetTypeVar");
  }
  
  @SuppressWarnings({ "unused" })
  public void setTargetTypeVar(String value) {
    ensureVariableManager().setVariableValue("TargetTypeVar", value);
  }
}
