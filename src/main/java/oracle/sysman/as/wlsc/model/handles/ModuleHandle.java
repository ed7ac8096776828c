package oracle.sysman.as.wlsc.model.handles;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import weblogic.management.WebLogicObjectName;
import weblogic.utils.StringUtils;

/**
 * Describes a WebLogic Server (WLS) application module.
 */
public class ModuleHandle extends JMXHandle
{
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /** Constructor for deserialization. */
  protected ModuleHandle()
  {
    //Do nothing.  Deserialization will complete construction
  }
  
  /** Constructor by object identifier.
   * @param objectIdentifier the object identifier for the module
   */
  public ModuleHandle(final String objectIdentifier)
  {
    setType(ModuleHandle.class);
    setObjectIdentifier(objectIdentifier);
  }  

  /**
   * Constructor by JMX object name.
   * @param objectName the JMX object name representing the module
   */
  public ModuleHandle(final ObjectName objectName)
  {
    setType(ModuleHandle.class);
    // The placeholders fill slots 1 to 3; with four slots the deployment type read from the last
    // one is also the placeholder.
    setComponents(new String[]{objectName.toString(), "<none>", "<none>", "<none>"});
  }  
  
  /**
   * Constructor.
   * @param anMBeanObjectName  the MBean object name representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param deploymentType the type of deployment of the module
   */
  public ModuleHandle(final ObjectName anMBeanObjectName,
                      final String moduleUri,
                      final String deploymentType)
  {
    setType(ModuleHandle.class);
    
    // Five slots: object name, module URI, name, service name placeholder, deployment type.
    setComponents(new String[]{anMBeanObjectName.toString(),
                               moduleUri,
                               "<none>",
                               "<none>",
                               deploymentType});
  }
  
  /**
   * Constructor.
   * @param anMBeanObjectName  the MBean object name representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param name the name of the module
   * @param deploymentType the type of deployment of the module
   */
  public ModuleHandle(final ObjectName anMBeanObjectName,
                      final String moduleUri,
                      String name,
                      final String deploymentType)
  {
    setType(ModuleHandle.class);

    // An empty or missing name is stored as the placeholder so the slot is never left empty.
    if (StringUtils.isEmptyString(name))
    {
      name = "<none>";
    }
    
    setComponents(new String[]{anMBeanObjectName.toString(),
                               moduleUri,
                               name,
                               "<none>",
                               deploymentType});
  }

  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param name the name of the module
   * @param deploymentType the type of deployment of the module
   */
  public ModuleHandle(final WLSMBeanWrapper anMBean,
                      final String moduleUri,
                      String name,
                      final String deploymentType)
  {
    setType(ModuleHandle.class);

    if (StringUtils.isEmptyString(name))
    {
      name = "<none>";
    }
    
    setComponents(new String[]{anMBean.getObjectName().toString(),
                               moduleUri,
                               name,
                               "<none>",
                               deploymentType});
  }

  /**
   * Constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param moduleUri  the URL of the module
   * @param name the name of the module
   * @param deploymentType the type of deployment of the module
   * @param moduleObjectName the ObjectName of the parent module
   */
  public ModuleHandle(final WLSMBeanWrapper anMBean,
                      final String moduleUri,
                      String name,
                      final String deploymentType,
                      final WLSMBeanWrapper moduleObjectName)
  {
    setType(ModuleHandle.class);

    if (StringUtils.isEmptyString(name))
    {
      name = "<none>";
    }
    
    // The deployment type must be the last component and the module object name the one before it.
    setComponents(new String[]{anMBean.getObjectName().toString(),
                               moduleUri,
                               name,
                               "<none>",
                               moduleObjectName.getObjectName().toString(),
                               deploymentType
                               });
  }

  /**
   * Constructor.
   * @param appDeploymentMBean the MBean representing the application deployment object 
   * @param moduleUri the URL of the module
   * @param name the name of the module
   * @param deploymentType the type of deployment of the module
   * @param moduleObjectName the ObjectName of the parent module
   */
  public ModuleHandle(final ObjectName appDeploymentMBean,
                      final String moduleUri,
                      String name,
                      final String deploymentType,
                      final ObjectName moduleObjectName)
  {
    setType(ModuleHandle.class);

    if (StringUtils.isEmptyString(name))
    {
      name = "<none>";
    }
    
    // Same six-slot layout as the wrapper constructor, with the parent module name second to last.
    setComponents(new String[]{appDeploymentMBean.toString(),
                               moduleUri,
                               name,
                               "<none>",
                               moduleObjectName.toString(),
                               deploymentType
                               });
  }

  /**
   * Constructor.
   * @param anMBeanObjectName  the MBean object name representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param contextRoot the context root of the module
   * @param serviceName  the name of the service provided by the module
   * @param deploymentType  the type of deployment used for the module
   */
  public ModuleHandle(final ObjectName anMBeanObjectName,
                      final String moduleUri,
                      final String contextRoot,
                      final String serviceName,
                      final String deploymentType)
  {
    this(anMBeanObjectName.toString(), moduleUri, contextRoot, serviceName, deploymentType);
  }
  
  /**
   * Constructor. 
   * @param objectNameString  the string representation of an MBean object name representing the application deployment object 
   * @param moduleUri  the URI of the module
   * @param contextRoot the context root of the module
   * @param serviceName  the name of the service provided by the module
   * @param deploymentType  the type of deployment used for the module
   */
  public ModuleHandle(final String objectNameString,
                      final String moduleUri,
                      String contextRoot,
                      String serviceName,
                      final String deploymentType)
  {
    setType(ModuleHandle.class);

    // Empty context root and service name become the placeholder so every slot holds a value.
    if (StringUtils.isEmptyString(contextRoot))
    {
      contextRoot = "<none>";
    }
    
    if (StringUtils.isEmptyString(serviceName))
    {
      serviceName = "<none>";
    }
    
    setComponents(new String[]{objectNameString,
                               moduleUri,
                               contextRoot,
                               serviceName,
                               deploymentType});
  }

  /** Get the JMX object name from the internal component.
   * @return the JMX object name as a string
   */
  protected String getObjectNameString()
  {
    return getComponent(0);
  }  
  
  /**
   * Get the WebLogic JMX object name for the MBean represented by this handle.
   * @return the JMX name of the MBean represented by this handle
   * @throws MalformedObjectNameException on parsing of object name.
   */
  public WebLogicObjectName getWebLogicObjectName()
      throws MalformedObjectNameException
  {
    return new WebLogicObjectName(getObjectNameString());
  }

  /**
   * Get the JMX object name for the MBean represented by this handle.
   * @return the JMX name of the MBean represented by this handle
   * @throws MalformedObjectNameException if it was not possible to return a JMX object name
   */
  public ObjectName getObjectName() throws MalformedObjectNameException
  {
    return new ObjectName(getObjectNameString());
  }

  /**
   * Get the boolean indicating if the module is being managed through a module MBean.
   * @return Boolean indicating if handle is managed through an individual module MBean
   */
  public boolean isModuleScope()
  {
    // Module scope means slot 1, the module URI, is present as an optional component.
    return haveOptionalComponent(1);
  }

  /**
   * Get the URI of the represented module (if module scope).
   * @return the URI of the represented module (if module scope)
   */
  public String getModuleUri()
  {
    return getOptionalComponent(1);
  }
  
  /**
   * Get the context root.
   * @return the context root.
   */
  public String getContextRoot()
  {
    // Slot 2 holds either a context root or a bean name depending on the constructor used, so
    // getContextRoot and getBeanName return the same value.
    return getOptionalComponent(2);
  }

  /**
   * Get the name of the service provided by the module (if distinct from module). 
   * @return the name of the service provided by the module (if different)
   */
  public String getServiceName()
  {
    return getOptionalComponent(3);
  }
  /**
   * Get the name of the bean if the module represents a bean.
   * @return the name of the bean represented by the module (if this module is a bean)
   */
  public String getBeanName()
  {
    return getOptionalComponent(2);
  }
  /**
   * Get a string identifying the type of deployment scheme used for this module.
   * @return String with the type of deployment scheme
   */
  public String getDeploymentType()
  {
    // The deployment type is always the last slot, whatever the component count, for example slot
    // 4 of five or slot 5 of six.
    return getComponent(getComponentCount()-1);
  }
  
  /**
   * Get the type of the represented manage object.
   * @return the type of the represented manage object.
   */
  public String getObjectType()
  {
    return getDeploymentType();
  }

  /**
   * Get the name used for the module.
   * @return the name used for this module.
   */
  public String getDisplayName()
  {
    // Falls back from service name to context root to module URI to the Name key of the object
    // name, taking the first non-empty value.
    String displayName = getServiceName();
    
    if ( StringUtils.isEmptyString(displayName) )
    {
      displayName = getContextRoot();
    }
    
    if ( StringUtils.isEmptyString(displayName) )
    {
      displayName = getModuleUri();
    }
    
    if ( StringUtils.isEmptyString(displayName) )
    {
      displayName = super.getDisplayName();
    }
    
    return displayName;
  }
  
  /**
   * Get the JMX object name of the parent module.
   * @return the object name of the parent module.
   * @throws MalformedObjectNameException on malformed object name of module
   */
  public ObjectName getModuleObjectName() throws MalformedObjectNameException
  {
    // Only meaningful for six-slot handles; in a five-slot handle this returns the placeholder
    // slot and parsing it fails.
    return new ObjectName(getComponent((getComponentCount()-2)));
  }
  
}
