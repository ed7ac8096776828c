package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class represents the ViewObject Class
 */
public class ConfigCompareDefinitionLibVOImpl extends EMViewObjectImpl {
  public ConfigCompareDefinitionLibVOImpl() {
    super();
  }


  /**
   * Gets string value of a view criteria bind variable targetType
   * @return string value of the bind variable
   */
  public String gettargetType() {
    return (String)ensureVariableManager().getVariableValue("targetType");
  }

  /**
   * Sets value <code>value</code> as the view criteria bind variable targetType
   * @param value value to set the view criteria bind variable targetType
   */
  public void settargetType(String value) {
    ensureVariableManager().setVariableValue("targetType", value);
  }
}
