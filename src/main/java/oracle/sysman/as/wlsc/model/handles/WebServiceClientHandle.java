package oracle.sysman.as.wlsc.model.handles;

import oracle.sysman.as.wlsc.model.utils.StringUtils;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Describes a WebLogic Server (WLS) J2EE deployed web service client.
 */
public class WebServiceClientHandle extends ModuleHandle
{
  /** Constructor from object identifier.
   * @param objectIdentifier the object identifier of the RuntimeServiceMBean
   */
  public WebServiceClientHandle(final String objectIdentifier)
  {
    setType(WebServiceClientHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /** Constructor.
   * @param anMBean  Application Deployment MBean
   * @param moduleUri  URI of the module containing the webservice
   * @param contextRoot Root of the web application that defines the web-services module (if defined)
   * @param clientName  the name of the client test
   * @param deploymentType  type of deployment (e.g. EJB, WebApp, etc.)
   */
  public WebServiceClientHandle(final AppDeploymentMBean anMBean, 
                                final String moduleUri,  
                                final String contextRoot,
                                final String clientName,
                                final String deploymentType)
  {
    setType(WebServiceClientHandle.class);
    
    String ctxRoot = contextRoot;
    // A missing context root is stored as an empty string so slot 2 always exists.
    if (StringUtils.isEmptyString(contextRoot))
    {
      ctxRoot = "";
    }
    
    setComponents(new String[]{anMBean.getObjectName().toString(), moduleUri, ctxRoot, clientName, deploymentType});
  }

  /** Constructor for componentized components.
   * @param anMBean  Application Deployment MBean
   * @param moduleUri  URI of the module containing the webservice
   * @param clientName the name of the client test
   * @param deploymentType  type of deployment (e.g. EJB, WebApp, etc.)
   */
  public WebServiceClientHandle(final AppDeploymentMBean anMBean, 
                                final String moduleUri,  
                                final String clientName,
                                final String deploymentType)
  {
    // Passes null as the context root, which the full constructor turns into an empty string.
    this(anMBean, moduleUri, null, clientName, deploymentType);
  }
  
  /** Get the client name associated with the target module.
   * @return the name of the client test
   */
  public String getClientName()
  {
    // Slot 3 holds the client name in both constructors.
    return getComponent(3);
  }

  /** Get the object type name associated with a web service client module.
   * @return the string name of the type for this object
   */
  public String getObjectType()
  {
    return "WebServiceClient";
  }
  
  /** Get the name of this module for display.
   * @return the display name of the module
   */
  public String getDisplayName()
  {
    // The client name alone is shown, with no fallback when it is empty or null.
    return getClientName();
  }
  
}
