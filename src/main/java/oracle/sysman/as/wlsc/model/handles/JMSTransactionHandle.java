package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

/** Handle representing a JMS Managed JTA Transaction.
 * 
 *
 */
public class JMSTransactionHandle extends JMXHandle
{

  /**
   * Construct from object identifier string.
   * @param objectIdentifier an object identifier representing a managed JTA transaction
   */ 
  public JMSTransactionHandle(final String objectIdentifier)
  {
    setType(JMSTransactionHandle.class);
    setObjectIdentifier(objectIdentifier);
  }

  /** Constructor for JMSTransactionHandle.
   * @param obj a JMSRuntimeMBean
   * @param xid a String representing the transaction xid
   */
  public JMSTransactionHandle(final ObjectName obj, final String xid)
  {
    setType(JMSTransactionHandle.class);
    // Component 0 is the JMS runtime object name and component 1 the xid; getXid and
    // getDisplayName depend on this order.
    setComponents(new String[]{obj.toString(), xid});
  }

  /** Get the transaction id.
   * 
   * @return String the transation id
   */
  public String getXid()
  {
    return getComponent(1);
  }

  @Override
  public String getDisplayName()
  {
    // The transaction id is shown in place of the Name key of the object name, which a transaction
    // does not have.
    return getXid();
  }
}
