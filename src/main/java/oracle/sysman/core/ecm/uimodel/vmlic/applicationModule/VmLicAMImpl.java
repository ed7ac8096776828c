/*
 * Server-side application module implementing VmLicAM. Typed getters look up named view object
 * instances with findViewObject and cast each result to its implementation class.
 * setLOVTargetGuidSessionData stores a GUID in the session's user data under a fixed key.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.applicationModule;

import oracle.sysman.core.ecm.uimodel.vmlic.applicationModule.common.VmLicAM;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVmLicenseEditionMapVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.EmEcmVmLicenseEditionVOImpl;
import oracle.sysman.core.ecm.uimodel.vmlic.view.TargetLicenseVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class VmLicAMImpl extends EMApplicationModuleImpl implements VmLicAM
{
  public VmLicAMImpl()
  {
  }

  /**
   * 
   * Container's getter for EmEcmVmProdSummHourly1
   */
  public EMViewObjectImpl getEmEcmVmProdSummHourly1()
  {
    // The string must name a view object instance in this module, and a result of a different
    // class makes the cast throw ClassCastException.
    return (EMViewObjectImpl)findViewObject("EmEcmVmProdSummHourly1");
  }

  public void setContext(String target, String type) {

  }

  // Stores the LOV target GUID in the session data.
  public void setLOVTargetGuidSessionData(String targetGuid) {
      // A null GUID leaves any value already stored under this key in place rather than clearing
      // it.
      if (targetGuid != null) {
          // The key is a literal, so any code reading it back must use exactly the same spelling.
          getSession().getUserData().put("LOVTargetGuid", targetGuid);
      }
  }

  /**
   * 
   * Container's getter for EmEcmVmDetailsVO
   */
  public EMViewObjectImpl getEmEcmVmDetailsVO()
  {
    return (EMViewObjectImpl)findViewObject("EmEcmVmDetailsVO");
  }

  /**
   * 
   * Container's getter for TargetLicenseVO
   */
  public TargetLicenseVOImpl getTargetLicenseVO()
  {
    // This getter casts to TargetLicenseVOImpl rather than EMViewObjectImpl, so callers get that
    // class's own methods without a cast.
    return (TargetLicenseVOImpl)findViewObject("TargetLicenseVO");
  }           

  public EmEcmVmLicenseEditionMapVOImpl getEmEcmVmLicenseEditionMapVO()
  {
    return (EmEcmVmLicenseEditionMapVOImpl)findViewObject("EmEcmVmLicenseEditionMapVO");
  }

  public EmEcmVmLicenseEditionVOImpl getEmEcmVmLicenseEditionVO()
  {    
    return (EmEcmVmLicenseEditionVOImpl)findViewObject("EmEcmVmLicenseEditionVO");
  }

  public EMViewObjectImpl getEmEcmVmProductVO()
  {   
    return (EMViewObjectImpl)findViewObject("EmEcmVmProductVO");
  }

  public EMViewObjectImpl getEmEcmVmProductMapVO()
  {    
    return (EMViewObjectImpl)findViewObject("EmEcmVmProductMapVO");
  }
}
