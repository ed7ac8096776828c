package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

/**
 * Handle representing a JMX Remote Management Object.
 *
 */
public class JMSRemoteEndpointHandle extends JMXHandle
{
  /** Constructor for JMX Remote Management Object.
   * @param objectIdentifier the object identifier of the Remote Endpoint object
   */
  public JMSRemoteEndpointHandle(final String objectIdentifier)
  {
    // The type is set before the identifier, in the same order every handle constructor uses.
    setType(JMSRemoteEndpointHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /** Constructor for JMX Remote Management Object.
   * @param obj the MBeanObject Name of a JMSServerRuntimeMBean or a JMSDestinationRuntimeMBean.
   * @param selector the emp key for a JMSRemoteEndpointRuntimeMBean.
   */
  public JMSRemoteEndpointHandle(final ObjectName obj, final String selector)
  {
    setType(JMSRemoteEndpointHandle.class);
    // Component 0 holds the parent MBean object name and component 1 the selector, which
    // getSelector reads.
    setComponents(new String[]{obj.toString(), selector});
  }

  /** Gets the selector from handle.
   * @return String with the selector string.
   */
  public String getSelector()
  {
      // Index 1 is only filled by the two-argument constructor; a handle built from an identifier
      // relies on that identifier carrying a second component.
      return getComponent(1);
  }

}
