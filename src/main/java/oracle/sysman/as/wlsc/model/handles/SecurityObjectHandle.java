package oracle.sysman.as.wlsc.model.handles;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/** Identifies an MBean that is part of the WebLogic security MBean hierarchy.
 * 
 *
 */
public class SecurityObjectHandle extends JMXHandle
{
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /**
   * Constructor from object identifier.
   * @param objectIdentifier the object identifier of the RuntimeServiceMBean
   */
  public SecurityObjectHandle(final String objectIdentifier)
  {
    setType(SecurityObjectHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /**
   * Normal constructor using a string identifier for id.
   * @param objectIdentifier an object identifier corresponding to the object
   * @param mbean the MBean representing this object (or at least used to identify
   *              the object within the security system)
   */
  public SecurityObjectHandle(final String objectIdentifier, final ObjectName mbean)
  {
    setType(SecurityObjectHandle.class);
    // The identifier is set first and then replaced by the explicit components.
    setObjectIdentifier(objectIdentifier);
    
    // Slot 0 parses as the name and the last slot, read as the type, holds the handle type.
    setComponents(new String[]{mbean.toString(), getType()});
  }

  @Override
  /**
   * Get the type of object.
   * @return String with object type.
   */
  public String getObjectType()
  {
    return getComponent(getComponentCount()-1);
  }

  @Override
  /**
   * Get the ObjectName from handle.
   * @return Object name from handle.
   * @throws MalformedObjectNameException if name is malformed.
   */
  public ObjectName getObjectName() throws MalformedObjectNameException
  {
    return new ObjectName(getComponent(0));
  }
}
