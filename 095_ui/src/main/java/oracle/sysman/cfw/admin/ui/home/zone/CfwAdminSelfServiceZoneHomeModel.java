/*
 * Looks up the resource provider named by targetName and targetType, and sends the user to the
 * self service zone view when no such provider is found. initializeData runs once after
 * construction (PostConstruct) and again on each reset, using whatever target values the fields
 * hold at that moment. It first binds the current connection, locale and user into CfwContext. It
 * then gets a resource provider manager for that context and requests a summary. Any exception is
 * logged at severe level and not rethrown, so no redirect happens on failure.
 */
package oracle.sysman.cfw.admin.ui.home.zone;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.cfw.admin.ui.util.CfwAdminUiUtil;
import oracle.sysman.cfw.core.model.impl.resourceprovider.instance.ResourceProviderManagerImpl;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.service.ui.util.CfwServiceUiUtil;

/**
 * Model for the self service zone home page; redirects to the self service zone
 * view when the target is not a known resource provider.
 */
public class CfwAdminSelfServiceZoneHomeModel extends EMObject 
{
  
  private static Logger logger = Logger.getLogger(CfwAdminSelfServiceZoneHomeModel.class);
  /**
   * View id handed to CfwAdminUiUtil.redirectToView when the target has no resource provider
   * summary.
   */
  private final String SSA_SELF_SERVICE_ZONE_VIEW_ID = "ssa-cloud-self-service-zone-home";

  private String targetType;
  private String targetName;
  
  public CfwAdminSelfServiceZoneHomeModel()
  {
    super();
  }

  @Override
  public void reset()
  {
    initializeData();
  }
  /**
   * Load the data into the object
   */
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      ResourceProviderManager rscProviderMgr = null;

      // The context must be set first, because the manager below is obtained for
      // CfwContext.getContext().
      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
          EMExecutionContext.getExecutionContext().getLocale(), EMExecutionContext.getExecutionContext().getEMUser());
      rscProviderMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderManager(CfwContext.getContext());
      
      ResourceProvider resourceProvider = null;
      // Only ResourceProviderManagerImpl exposes getResourceProviderSummary here; any other
      // manager type leaves resourceProvider null and so always leads to the redirect.
      if(rscProviderMgr instanceof ResourceProviderManagerImpl)
      {
        resourceProvider = ((ResourceProviderManagerImpl)rscProviderMgr).getResourceProviderSummary(targetName, targetType, null);  
      }

      // A null summary, whether the target is unknown or the manager type did not allow the
      // lookup, sends the page to the zone view.
      if (resourceProvider == null)
      {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("target", targetName);
        urlParams.put("type", targetType);
        // Target and type go both into the redirect URL parameters and into the bean parameters,
        // so the destination view can read them either way.
        CfwServiceUiUtil.setIpmBeanParam("target", targetName);
        CfwServiceUiUtil.setIpmBeanParam("type", targetType);
        CfwAdminUiUtil.redirectToView(SSA_SELF_SERVICE_ZONE_VIEW_ID, urlParams);
      }
    } catch (Exception exp)
    {
      logger.severe("Unexpected error while initializing data in CfwAdminSelfServiceZoneHomeModel.java ", exp);
    }
    // Logged on both the success and the failure path, since the catch block does not return.
    logger.fine("Done initializeData in CfwAdminSelfServiceZoneHomeModel.java");
  }
  /**
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }
  /**
   * @return the targetType
   */
  public String getTargetType()
  {
    return this.targetType; 
  }
  /**
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }
  /**
   * @return the targetName
   */
  public String getTargetName()
  {
    return this.targetName;
  }
}
