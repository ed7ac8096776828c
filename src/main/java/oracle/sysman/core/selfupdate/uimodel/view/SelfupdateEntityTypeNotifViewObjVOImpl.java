/*
 * A view object class that adds no behavior of its own to EMViewObjectImpl.
 */
package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SelfupdateEntityTypeNotifViewObjVOImpl 
  extends EMViewObjectImpl {
   
  /** Constructor.
   */
  public SelfupdateEntityTypeNotifViewObjVOImpl() {
    // Only the inherited setup runs.
    super();
  }
}
