/*
 * Loads the display data for a virtual machine adapter target when its name is set. setTargetName
 * triggers initializeModel, which binds the execution context and fetches the adapter by name.
 * From the adapter it reads the adapter type's display name, the first associated PaaS zone, and
 * the placement constraints of the resource provider found by the adapter's target GUID. Getters
 * expose the results. reset is empty, so the data reloads only through setTargetName. Fields are
 * overwritten only when a value is found, so a reload that finds nothing keeps the earlier values.
 */
package oracle.sysman.cfw.admin.ui.home.zone;

import java.util.List;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.elements.Proxy;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.type.VirtualMachineAdapterTypeManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwIaasAdapterHomeModel implements RefreshListener
{
  private static Logger logger = Logger.getLogger(CfwIaasAdapterHomeModel.class);
  private String targetType; 
  private String targetName; 
  private String adapterType;
  List<Proxy> proxyList;
  private List<PlacementConstraint> _placementCnsts;
  /**
   * Holds only the first entry of the adapter's associated PaaS zones.
   */
  private String associatedZone = null;
  
  public CfwIaasAdapterHomeModel()
  {
    
  }
  
  public void setTargetType(String targetType)
  {
   this.targetType = targetType;
  }
  
  /**
   * Errors are logged at info level and clear the loaded field values, so no earlier data
   * remains after a failed reload.
   */
  private void initializeModel()
  {
    try
    {
      // Must precede getResourceProviderManager, which is handed CfwContext.getContext().
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(),
          EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      
      VirtualMachineAdapterManagerFactory rpmFactory = VirtualMachineAdapterManagerFactory.getFactoryInstance();
      VirtualMachineAdapterManager pzam = rpmFactory.getVirtualMachineAdapterManager();
      ResourceProviderManagerFactory rpmgrFactory = ResourceProviderManagerFactory.getFactoryInstance();
      ResourceProviderManager rpManager = rpmgrFactory.getResourceProviderManager(CfwContext.getContext());
      // With a null name, no lookups run, but the context is still set here and removed in
      // finally.
      if (targetName != null)
      {
        VirtualMachineAdapter pzAdapter = pzam.getAdapterDetails(targetName);
        if (pzAdapter != null)
        {
          VirtualMachineAdapterTypeManager vmtm = rpmFactory.getVirtualMachineAdapterTypeManager();
          // The type is looked up by the adapter's own type value, and a null result leaves
          // adapterType unchanged.
          VirtualMachineAdapterType vt = vmtm.getAdapterTypeDetails(pzAdapter.getAdapterType());
          List<String> paasZoneList = pzAdapter.getAssociatedPaasZones();
          if(paasZoneList != null && !paasZoneList.isEmpty())
          {
            associatedZone = paasZoneList.get(0);
          }
          // The resource provider is found by the adapter's target GUID, not by the target name.
          ResourceProvider rp = rpManager.getResourceProviderDetail(pzAdapter.getSummary().getTargetGuid());
          if(rp != null)
            _placementCnsts = rp.getPlacementConstraints();
          if (vt != null)
          {
            adapterType = vt.getSummary().getDisplayName().toString();
          }
        }
      }
    }
    catch (Exception e)
    {
      // The error is logged only at info level, and the three loaded fields are cleared so the
      // page shows no partial data.
      logger.info(e.getMessage(),null);
      adapterType = null;
      associatedZone = null;
      _placementCnsts = null;
    }
    finally
    {
      // Runs on both the success and the failure path, so the context bound at the start does not
      // outlive this call.
      CfwContext.removeContext();
    }   
  }
  
  public String getTargetType()
  {
    return this.targetType; 
  }
  
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
    // Changing the name reloads everything, whereas setTargetType does not, and the lookup never
    // reads targetType.
    initializeModel();
  }
  
  public String getTargetName()
  {
    return this.targetName; 
  }
  
  /**
   * Refresh notifications have no effect, and the loaded values stay until the next setTargetName.
   */
  @Override
  public void reset()
  {}
  
  public void setAdapterType(String adapterType)
  {
    this.adapterType = adapterType;
  }
  
  public String getAdapterType()
  {
    return this.adapterType;
  }
  
  /**
   * A value set here is replaced the next time initializeModel finds a resource provider.
   */
  public void setPlacementCnsts(List<PlacementConstraint> _placementCnsts)
  {
    this._placementCnsts = _placementCnsts;
  }
  
  public List<PlacementConstraint> getPlacementCnsts()
  {
    return _placementCnsts;
  }

  public void setAssociatedZone(String associatedZone)
  {
    this.associatedZone = associatedZone;
  }

  public String getAssociatedZone()
  {
    return associatedZone;
  }
  
}
