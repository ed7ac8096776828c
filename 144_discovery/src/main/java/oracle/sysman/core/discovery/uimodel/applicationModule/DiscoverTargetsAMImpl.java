/*
 * Exposes the target discovery data model to the UI by looking up each view object, and the one
 * view link, by its instance name in this application module and casting it to the EM types. The
 * guided discovery list is also given a sort order each time it is fetched.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class DiscoverTargetsAMImpl
  extends EMApplicationModuleImpl
{

  public EMViewObjectImpl getTargetPropertyType1()
  {
    return (EMViewObjectImpl)findViewObject("TargetPropertyType1");
  }

  public EMViewObjectImpl getGuidedDiscovery1()
  {
    EMViewObjectImpl result = (EMViewObjectImpl)findViewObject("GuidedDiscovery1");
    // The sort is set on every call, so the caller gets the rows ordered by LocalizedName even if
    // another sort was set earlier.
    result.setSortBy("LocalizedName");
    return result;
  }

  public EMViewObjectImpl getManualAdd1()
  {
    return (EMViewObjectImpl)findViewObject("ManualAdd1");
  }

  public EMViewObjectImpl getGtp1()
  {
    return (EMViewObjectImpl)findViewObject("Gtp1");
  }

  public EMViewObjectImpl getPropertyEnum1()
  {
    return (EMViewObjectImpl)findViewObject("PropertyEnum1");
  }

  /**
   * Returned as the plain ADF ViewLinkImpl, since view links have no EM-specific subclass here.
   */
  public ViewLinkImpl getGtpVOToPropertyEnum1()
  {
    return (ViewLinkImpl)findViewLink("GtpVOToPropertyEnum1");
  }

  public EMViewObjectImpl getTestMetric1()
  {
    return (EMViewObjectImpl)findViewObject("TestMetric1");
  }

  public EMViewObjectImpl getModuleTargetType1()
  {
    return (EMViewObjectImpl)findViewObject("ModuleTargetType1");
  }
}
