/*
 * A view object class that adds nothing to EMViewObjectImpl.
 */
package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SelfupdateEntityTypeVOImpl 
  extends EMViewObjectImpl {

  /** Constructor.
   */
  public SelfupdateEntityTypeVOImpl() {
    // Only the inherited setup runs.
    super();
  }
}
