package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import weblogic.management.runtime.JTARuntimeMBean;

/** Converts transaction and JTA runtime names to/from a JTA Tranaction handle.
 * 
 * 
 */
public class JTATransactionHandle extends JMXHandle
{
  /** Handle serial version ID. */
  private static final long serialVersionUID = 1L;

  /**
   * Construct from object identifier string.
   * @param objectIdentifier an object identifier representing a managed JTA transaction
   */ 
  public JTATransactionHandle(final String objectIdentifier)
  {
    setType(JTATransactionHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /** Constrcutor to handle JTA name.
   * @param objectName a JMX object name representing a JTA Runtime MBean
   */
  public JTATransactionHandle(final ObjectName objectName)
  {
    setType(JTATransactionHandle.class);
    // The placeholder fills slot 1 so getXid still has a component to read when no transaction is
    // chosen.
    setComponents(new String[]{objectName.toString(), "<none>"});
  }

  /** Constructor to JTA name.
   * @param jtaRuntimeMBean the jta runtime MBean
   * @param xid the transaction identifier
   */
  public JTATransactionHandle(final JTARuntimeMBean jtaRuntimeMBean, final String xid)
  {
    setType(JTATransactionHandle.class);
    // Component 0 is the JTA runtime object name and component 1 the xid.
    setComponents(new String[]{jtaRuntimeMBean.getObjectName().toString(), xid});
  }

  /** Constructor to JTA name.
   * @param objectName the jta runtime MBean objectName
   * @param xid the transaction identifier
   */
  public JTATransactionHandle(final ObjectName objectName, final String xid)
  {
    setType(JTATransactionHandle.class);
    setComponents(new String[]{objectName.toString(), xid});
  }

  /** 
   * Get the transaction id.
   * @return the transation id
   */
  public String getXid()
  {
    return getComponent(1);
  }
  
  /** Get the type of this managed object.
   * @return the type of this managed object
   */
  public String getObjectType()
  {
    // A fixed type is used because the stored object name belongs to the JTA runtime MBean, not
    // the transaction.
    return "JTATransaction";
  }

  /** Get the name used to display this transaction.
   * @return the name used to display this transaction
   */ 
  public String getDisplayName()
  {
    // The xid identifies the transaction, so it doubles as the display name.
    return getXid();
  }
}
