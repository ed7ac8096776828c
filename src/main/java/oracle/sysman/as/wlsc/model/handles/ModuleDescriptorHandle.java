package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;

/**
 * Describes a WebLogic Server (WLS) application module descriptor.
 */
public class ModuleDescriptorHandle extends ModuleHandle
{

  /** Message logger. */
  private static final Logger LOG = Logger.getLogger(ModuleDescriptorHandle.class,
      "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor from object identifier.
   * @param objectIdentifier the object identifier of this object
   */
  public ModuleDescriptorHandle(final String objectIdentifier)
  {
    setType(ModuleDescriptorHandle.class);
    setObjectIdentifier(objectIdentifier);
  }  

  /**
   * Constructor.
   * @param objectName the object name of this object
   */
  public ModuleDescriptorHandle(final ObjectName objectName)
  {
    setType(ModuleDescriptorHandle.class);
    // Six slots keep the layout of the detailed constructors, so index-based getters and the
    // last-slot deployment type still resolve, here to empty strings.
    setComponents(new String[]{objectName.toString(), "", "", "", "", ""});
  }  

  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URI of the module containing the descriptor
   * @param primaryProperty  the primary property of the descriptor
   * @param secondaryProperty  the secondary property of the descriptor
   * @param deploymentType  the type of deployment of the module
   */
  public ModuleDescriptorHandle(final AppDeploymentMBean anMBean,
                                final String moduleUri,
                                final String primaryProperty,
                                final String secondaryProperty,
                                final String deploymentType)
  {
    setType(ModuleDescriptorHandle.class);
    
    // A single space stands in for the missing primary type in slot 4, so the deployment type
    // stays in the last slot.
    setComponents(new String[]{anMBean.getObjectName().toString(),
                               moduleUri,
                               primaryProperty,
                               secondaryProperty,
                               " ",
                               deploymentType});
  }
  

  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URI of the module containing the descriptor
   * @param primaryProperty  the primary property of the descriptor
   * @param secondaryProperty  the secondary property of the descriptor
   * @param primaryType  the type of the primary property
   * @param deploymentType  the type of deployment of the module
   */
  public ModuleDescriptorHandle(final AppDeploymentMBean anMBean,
                                final String moduleUri,
                                final String primaryProperty,
                                final String secondaryProperty,
                                final String primaryType,
                                final String deploymentType)
  {
    setType(ModuleDescriptorHandle.class);
    
    // Layout: object name, module URI, primary property, secondary property, primary type,
    // deployment type; the getters read slots 2 to 4 by position.
    setComponents(new String[]{anMBean.getObjectName().toString(),
                               moduleUri,
                               primaryProperty,
                               secondaryProperty,
                               primaryType,
                               deploymentType});
  }
  
  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URI of the module containing the descriptor
   * @param primaryProperty  the primary property of the descriptor
   * @param secondaryProperty  the secondary property of the descriptor
   * @param primaryType  the type of the primary property
   * @param deploymentType  the type of deployment of the module
   */
  public ModuleDescriptorHandle(final WLSMBeanWrapper anMBean,
                                final String moduleUri,
                                final String primaryProperty,
                                final String secondaryProperty,
                                final String primaryType,
                                final String deploymentType)
  {
    // Set from the wrapper's object name; construction fails if the wrapper cannot supply it.
    String objNameStr = "";
    setType(ModuleDescriptorHandle.class);

    try
    {
      ObjectName objName = anMBean.getObjectName();
      objNameStr = objName.toString();
    }
    catch (Exception e)
    {
      // A failure is logged and construction stops rather than continuing with an empty object name.
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
      throw new IllegalStateException(e.getMessage(), e);
    }
    
    setComponents(new String[]{objNameStr,
                               moduleUri,
                               primaryProperty,
                               secondaryProperty,
                               primaryType,
                               deploymentType});
  }
  
  /**
   * Get the name of the source.
   * @return source name
   */
  public String getSourceName()
  {
    // Slot 3 is the secondary property; getSourceName, getPortName and getInstanceName are aliases
    // for it by descriptor kind.
    return getComponent(3);
  }

  /**
   * Get name of port.
   * @return port name 
   */
  public String getPortName()
  {
    return getComponent(3);
  }

  @Override
  /**
   * Get the service name.
   * @return the name of service
   */
  public String getServiceName()
  {
    // Slot 2 is the primary property; getServiceName and getGroupName both return it.
    return getComponent(2);
  }

  /**
   * Get the group name.
   * @return the group name
   */
  public String getGroupName()
  {
    return getComponent(2);
  }

  /**
   * Get the handler name.
   * @return Handler name of descriptor resource.
   */
  public String getHandlerName()
  {
    // Slot 4 is the primary type; getHandlerName and getBeanType both return it.
    return getComponent(4);
  }

  /**
   * Get the instance name.
   * @return The name of the instance.
   */
  public String getInstanceName()
  {
    return getComponent(3);
  }

  /**
   * Get the bean type.
   * @return The name of the bean type.
   */
  public String getBeanType()
  {
    return getComponent(4);
  }

  @Override
  /**
   * Get the type of object.
   * @return String with descriptor bean object type.
   */
  public String getObjectType()
  {
    // Builds the type from the last component, for example a deployment type of "EJB" gives
    // "EJBDescriptorBean".
    return getDeploymentType()+"DescriptorBean";
  }
}
