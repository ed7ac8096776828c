/*
 * Subclasses EMViewObjectImpl and adds nothing; query and row handling come from the superclass.
 */
package oracle.sysman.core.gccompliance.model.library.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmRuleReferenceVOImpl extends EMViewObjectImpl {
  /**
   * This is the default constructor.
   */
  public EmRuleReferenceVOImpl() {
  }
}
