package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query uses the targetType variable.
 */
public class SavedConfigurationsVOImpl extends EMViewObjectImpl {

  /**This is the default constructor
   */
  public SavedConfigurationsVOImpl() {
  }

  /**Returns the variable value for targetType variable
   * @return variable value for targetType
   */
  public String gettargetType() {
    // Reads the variable through the variable manager, which is created on first use if it does
    // not exist yet.
    return (String) ensureVariableManager().getVariableValue("targetType");
  }

  /**Sets <code>value</code> as the variable value for targetType.
   * @param value value to bind as targetType
   */
  public void settargetType(String value) {
    ensureVariableManager().setVariableValue("targetType", value);
  }
}
