package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.utils.StringUtils;

/**
 * Describes a page flow of a WebLogic Server (WLS) application module.
 */
public class PageFlowHandle extends ModuleHandle
{
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /** Constructor
   * @param objectIdentifier the object identifier of the page flow
   */
  public PageFlowHandle(final String objectIdentifier)
  {
    setType(PageFlowHandle.class);
    setObjectIdentifier(objectIdentifier);
  }  

  /** Constructor
   * @param objectName the JMX object name of the page flow
   */
  public PageFlowHandle(final ObjectName objectName)
  {
    setType(PageFlowHandle.class);
    // Five empty slots match the layout of the MBean constructor, so getClassName reads an empty
    // string.
    setComponents(new String[]{objectName.toString(), "", "", "", ""});
  }  

  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param contextRoot Context root of defining application module.
   * @param className  the class name of the page flow
   * @param deploymentType  type of deployment
   */
  public PageFlowHandle(final AppDeploymentMBean anMBean, 
                        final String moduleUri, final String contextRoot, final String className,
                        final String deploymentType)
  {
    setType(PageFlowHandle.class);
    
    String ctxRoot = contextRoot;
    // A missing context root is stored as an empty string, not the placeholder, unlike
    // ModuleHandle.
    if (StringUtils.isEmptyString(contextRoot))
    {
      ctxRoot = "";
    }
    
    setComponents(new String[]{anMBean.getObjectName().toString(), moduleUri, ctxRoot, className, deploymentType});
  }

  /**
   * Get the class name associated with the page flow.
   * @return Class Name of the page flow
   */
  public String getClassName()
  {
    // Slot 3 holds the page flow class name.
    return getComponent(3);
  }

  /** Get the display name for the page flow object.
   * @return the name used to display the page flow object
   */
  public String getDisplayName()
  {
    String name = getClassName();
    
    // Falls back to the module display name when no class name was stored.
    if ( !StringUtils.isEmptyString(name) )
    {
      return name;
    }
    return super.getDisplayName();
  }

}
