package oracle.sysman.as.wlsc.model.handles;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;
import weblogic.management.WebLogicObjectName;

/**
 * Handle for JMX objects.
 */
public class JMXHandle extends HandleImpl
{
  /** Constructor used for deserialization. */
  protected JMXHandle()
  {
    //Do nothing.  deserialization will complete construction
  }
  
  /** Constructor from MBean object identifier. 
   * @param objectIdentifier an object identifier representing an MBean or managed object
   */ 
  public JMXHandle(final String objectIdentifier)
  {
    // Every constructor here sets the type first so the base handle records which subclass it is.
    setType(JMXHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /** Constructor from MBean object name. 
   * @param objectName a JMX object name representing an MBean or managed object.
   */ 
  public JMXHandle(final ObjectName objectName)
  {
    setType(JMXHandle.class);
    // A plain JMX handle has exactly one component, the object name string; subclasses append
    // further components after it.
    setComponents(new String[]{objectName.toString()});
  }

  /**
   * Constructor from MBean.
   * @param anMBean the MBean representing the managed object
   */
  public JMXHandle(final WebLogicMBean anMBean)
  {
    setType(JMXHandle.class);
    setComponents(new String[]{anMBean.getObjectName().toString()});
  }

  /**
   * Gets WebLogicObjectName from handle.
   * @return WebLogisObjectName from the handle.
   * @throws MalformedObjectNameException on parsing of object name.
   */
  public WebLogicObjectName getWebLogicObjectName() 
    throws MalformedObjectNameException
  {
    // Parses the stored string on each call, so a malformed name is only reported here, not at
    // construction.
    return new WebLogicObjectName(getComponent(0));
  }

  /**
   * Gets ObjectName from handle.
   * @return ObjectName of Java Management Extensions (JMX) Objects from the handle.
   * @throws MalformedObjectNameException on parsing of object name.
   */
  public ObjectName getObjectName()
    throws MalformedObjectNameException
  {
    return new ObjectName(getComponent(0));
  }

  /**
   * Gets object type from the object name.
   * @return Name of the type of the JMX Object.
   */
  @Override
  public String getObjectType()
  {
    try
    {
      // Returns null when the name parses but has no Type key; only a parse failure falls back to
      // the handle type.
      return getObjectName().getKeyProperty("Type");
    }
    catch (MalformedObjectNameException e)
    {
      // A component that is not a valid object name falls back to the recorded handle type.
      return getType();
    }
  }

  /**
   * Gets display name from the object name.
   * @return Display Name representing the naming key of the JMX Object.
   */
  @Override
  public String getDisplayName()
  {
    try
    {
      ObjectName objName = getObjectName();
      // Returns null when the name parses but has no Name key.
      return objName.getKeyProperty("Name");
    }
    catch(MalformedObjectNameException e)
    {
      return super.getDisplayName();
    }
  }

  /**
   * Gets handle object identifier string.
   * @return The handle object identifierString.
   */
  public String getString()
  {
    // Exposes the base toString as the identifier string for callers that need it explicitly.
    return super.toString();
  }
}
