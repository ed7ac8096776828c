/*
 * Extends EMViewDefImpl with two constructors and adds no other behaviour.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class PolicyAssocParamVODefImpl extends EMViewDefImpl {
  /**
   * Passes the name unchanged to the EMViewDefImpl constructor.
   */
  public PolicyAssocParamVODefImpl(String name) {
    super(name);
  }
  public PolicyAssocParamVODefImpl() {
  }
}
