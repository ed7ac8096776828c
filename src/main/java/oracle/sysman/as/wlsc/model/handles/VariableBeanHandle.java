package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.StringUtils;

import weblogic.management.configuration.AppDeploymentMBean;

/** Identifies a variable bean of a deployed application.
 * 
 *
 */
public class VariableBeanHandle extends JMXHandle
{
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /**
   * Create a variable bean handle from the underlying object identifier.
   * @param objectIdentifier the object identifier string for the variable bean
   */
  public VariableBeanHandle(final String objectIdentifier)
  {
    setType(VariableBeanHandle.class);
    setObjectIdentifier(objectIdentifier);
  }  

  /**
   * Constructor from JMX object name.
   * @param objectName the JMX object name of the application deployment MBean.
   */
  public VariableBeanHandle(final ObjectName objectName)
  {
    setType(VariableBeanHandle.class);
    // The placeholders fill all three optional slots so the four-slot layout holds.
    setComponents(new String[]{objectName.toString(), "<none>", "<none>", "<none>"});
  }  

  /**
   * Normal constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param variableName the name of the variable in which this property sits
   * @param propertyName the name of the system property represented in this variable
   */
  public VariableBeanHandle(final AppDeploymentMBean anMBean,
                            final String variableName,
                            final String propertyName)
  {
    setType(VariableBeanHandle.class);
    
    // The property class slot gets the placeholder, keeping four slots.
    setComponents(new String[]{anMBean.getObjectName().toString(), variableName, propertyName, "<none>"});
  }

  /** Normal constructor.
   * @param anMBean  the MBean representing the application deployment object 
   * @param variableName the name of the variable in which this property sits
   * @param propertyName the name of the system property represented in this variable
   * @param propertyClass the class of the system property represented in this variable
   */
  public VariableBeanHandle(final AppDeploymentMBean anMBean,
                            final String variableName,
                            final String propertyName,
                            final String propertyClass)
  {
    setType(VariableBeanHandle.class);
    
    setComponents(new String[]{anMBean.getObjectName().toString(), variableName, propertyName, propertyClass});
  }
  
  /** Get the variable name.
   * @return the name of the variable represented by this handle
   */
  public String getVariableName()
  {
    return getOptionalComponent(1);
  }
  
  /** Get the name of the system property represented by this variable.
   * @return the name of the system property represented by this variable
   */
  public String getPropertyName()
  {
    return getOptionalComponent(2);
  }

  /** Get the class of the system property represented by this variable.
   * @return the class of the system property represented by this variable
   */
  public String getPropertyClass()
  {
    return getOptionalComponent(3);
  }

  /** Get the JMX type name of the object represented by this handle.
   * @return the string identifying the type of this object
   */
  @Override
  public String getObjectType()
  {
    return "VariableBean";
  }
  
  /**
   * Get the name used for the variable: the property name, else the variable name.
   * 
   * @return the name used for this variable
   */
  public String getDisplayName()
  {
    // Falls back from property name to variable name to the Name key of the object name.
    String displayName = getPropertyName();
    
    if ( StringUtils.isEmptyString(displayName) )
    {
      displayName = getVariableName();
    }
    
    if ( StringUtils.isEmptyString(displayName) )
    {
      displayName = super.getDisplayName();
    }
    
    return displayName;
  }
}
