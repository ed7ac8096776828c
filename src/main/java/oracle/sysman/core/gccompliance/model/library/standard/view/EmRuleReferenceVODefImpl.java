/*
 * Subclasses EMViewDefImpl without adding behavior; both constructors only reach the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

public class EmRuleReferenceVODefImpl extends EMViewDefImpl {
  /**
   * Passes the name straight to super.
   */
  public EmRuleReferenceVODefImpl(String name) {
    super(name);
  }

  public EmRuleReferenceVODefImpl() {
  }
}
