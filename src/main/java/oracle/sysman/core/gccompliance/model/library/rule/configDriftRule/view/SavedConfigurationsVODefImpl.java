package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/**
 * View definition class; the name given to the named constructor is passed straight to the
 * superclass.
 */
public class SavedConfigurationsVODefImpl extends EMViewDefImpl {

  /**This is the default constructor
   */
  public SavedConfigurationsVODefImpl() {
  }

  /**
   * Constructs a ViewObject definition (VODef) with the given name.
   *
   * @param name
   */
  public SavedConfigurationsVODefImpl(String name) {
    super(name);
  }
}
