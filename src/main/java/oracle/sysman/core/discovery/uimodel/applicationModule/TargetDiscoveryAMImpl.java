/*
 * Serves as the target discovery application module and implements the TargetDiscoveryAM client
 * interface. Each getter looks up a view object or view link instance by its fixed name and casts
 * it. The module list is returned as its own ModuleVOImpl type, and two getters return view links
 * by name.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule;

import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.discovery.uimodel.applicationModule.common.TargetDiscoveryAM;
import oracle.sysman.core.discovery.uimodel.view.ModuleVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetDiscoveryAMImpl
  extends EMApplicationModuleImpl implements TargetDiscoveryAM
{
  public EMViewObjectImpl getTargetDiscoverySummary1()
  {
    return (EMViewObjectImpl)findViewObject("TargetDiscoverySummary1");
  }

  public ModuleVOImpl getModule1()
  {
    // The cast requires the Module1 instance to be a ModuleVOImpl; an instance of any other class
    // fails here with ClassCastException.
    return (ModuleVOImpl)findViewObject("Module1");
  }

  public EMViewObjectImpl getModuleTargetType1()
  {
    return (EMViewObjectImpl)findViewObject("ModuleTargetType1");
  }

  public ViewLinkImpl getModuleVOToModuleTargetType1()
  {
    return (ViewLinkImpl)findViewLink("ModuleVOToModuleTargetType1");
  }

  public EMViewObjectImpl getModuleConfig1()
  {
    return (EMViewObjectImpl)findViewObject("ModuleConfig1");
  }

  public EMViewObjectImpl getModuleParameter2()
  {
    return (EMViewObjectImpl)findViewObject("ModuleParameter2");
  }

  public ViewLinkImpl getModuleVOToModuleParameter1()
  {
    return (ViewLinkImpl)findViewLink("ModuleVOToModuleParameter1");
  }

  public EMViewObjectImpl getModuleParameterConfig1()
  {
    return (EMViewObjectImpl)findViewObject("ModuleParameterConfig1");
  }

  public EMViewObjectImpl getModuleConfigOnHost1()
  {
    return (EMViewObjectImpl)findViewObject("ModuleConfigOnHost1");
  }

  /**
   * The override is empty and does not call the base implementation, so any initialization in
   * EMApplicationModuleImpl.initModel is skipped for this module.
   */
  @Override
  public void initModel()
  {    
  }

  private static final Logger logger = Logger.getLogger(TargetDiscoveryAMImpl.class);

  /**
   * Looked up by name like the other getters, and cast to the EM base view object type.
   */
  public EMViewObjectImpl getLatestUploadError1()
  {
    return (EMViewObjectImpl)findViewObject("LatestUploadError1");
  }
}
