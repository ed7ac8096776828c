/*
 * Declares a view object class that adds nothing to EMViewObjectImpl except a no-argument
 * constructor.
 */
package oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmSystemTargetTypesVOImpl extends EMViewObjectImpl {

  /**This is the default constructor
   */
  public EmSystemTargetTypesVOImpl() {
  }
}
