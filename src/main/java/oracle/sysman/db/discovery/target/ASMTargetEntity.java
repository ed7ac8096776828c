package oracle.sysman.db.discovery.target;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * An automatic storage management instance (an ASM, I/O server or proxy instance), alone or as a
 * member of a cluster ASM.
 */
public class ASMTargetEntity extends TargetEntity
{
  private TargetInstance m_parentInstance;
  private int m_status;

  public ASMTargetEntity(TargetInstance tgtInstance)
  {
    super(tgtInstance);
  }

  public ASMTargetEntity(TargetInstance tgtInstance, TargetInstance parentInstance)
  {
    super(tgtInstance);
    m_parentInstance = parentInstance;
  }

  /** The discovered instance that this one was copied from, or null. */
  public TargetInstance getParentTargetInstance()
  {
    return m_parentInstance;
  }

  /** Where the instance stands in the configure popup (0 when discovered). */
  public int getStatus()
  {
    return m_status;
  }

  public void setStatus(int status)
  {
    m_status = status;
  }
}
