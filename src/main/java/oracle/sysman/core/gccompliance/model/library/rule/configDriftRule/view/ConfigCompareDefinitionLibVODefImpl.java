package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * This class represents the ViewObjectDef definition Class For View Object
 */
public class ConfigCompareDefinitionLibVODefImpl extends EMViewDefImpl {
  /**
   * Named constructor passes the definition name to the framework base.
   */
  public ConfigCompareDefinitionLibVODefImpl(String name) {
    super(name);
  }

  /**
   * This is the default constructor
   */
  public ConfigCompareDefinitionLibVODefImpl() {
  }
}
