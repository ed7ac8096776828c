/*
 * Holds replication change-number and queue-count statistics for one supplier and consumer pair
 * under an agreement. Each numeric setter stores its value and, when dump logging is on, reports
 * it through log. log puts the supplier and consumer replica IDs in front of the message once both
 * replicas are set. close drops the references to the agreement and the replicas.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import oracle.sysman.emSDK.util.logging.Level;

/**
 * <pre>
 *  SYNOPSIS
 * Object representation of replication change number statistics.
 * </pre>
 */

public class OidChgNum
{
  /**
   * Every count starts at -1 and keeps that value until its setter runs.
   */
  private long m_logsToBeTransported = -1;
  private long m_lastAppliedChangeNumberApply  = -1;
  private long m_lastAppliedChangeNumberTransport = -1;
  private long m_new = -1;
  private long m_retry = -1;
  private long m_purge = -1;
  private long m_hiq = -1;
  private OidReplAgreement m_agreement;
  private OidReplica m_supplier;
  private OidReplica m_consumer;
  private static final OidReplLogger logger = OidReplLogger.getLogger(OidChgNum.class.getName());
  
  /**
   * Package-private, so only code in this package can create instances.
   */
  OidChgNum()
  {
  }
  
  public OidReplica getConsumer()
  {
    return m_consumer;
  }
  public void setConsumer(OidReplica consumer)
  {
    this.m_consumer = consumer;
  }
  public long getHiq()
  {
    return m_hiq;
  }
  public void setHiq(long hiq)
  {
    this.m_hiq = hiq;
    // The dump check means log is called only when dump output is enabled; the message itself is
    // logged at FINE.
    if (logger.isDumpEnabled())
      log(Level.FINE, "HIQ queue count is set to {0}", m_hiq);
  }
  public long getLastAppliedChangeNumberApply()
  {
    return m_lastAppliedChangeNumberApply;
  }
  /**
   * The parameter has the same name as the field, so only the this qualifier makes the assignment
   * reach the field.
   */
  public void setLastAppliedChangeNumberApply(long m_lastAppliedChangeNumberApply)
  {
    this.m_lastAppliedChangeNumberApply = m_lastAppliedChangeNumberApply; 
    if (logger.isDumpEnabled())
      log(Level.FINE, "Last applied change number for apply is set to {0}", m_lastAppliedChangeNumberApply); 
  }
  public long getLastAppliedChangeNumberTransport()
  {
    return m_lastAppliedChangeNumberTransport;
  }
  public void setLastAppliedChangeNumberTransport(long m_lastAppliedChangeNumberTransport)
  {
    this.m_lastAppliedChangeNumberTransport = m_lastAppliedChangeNumberTransport; 
    if (logger.isDumpEnabled())
      log(Level.FINE, "Last applied change number for transport is set to {0}", m_lastAppliedChangeNumberTransport); 
  }  
  public long getNew()
  {
    return m_new;
  }
  public void setNew(long newQueueCount)
  {
    this.m_new = newQueueCount;
    if (logger.isDumpEnabled())
      log(Level.FINE, "New change log queue count is set to {0}", m_new); 
  }
  public long getPurge()
  {
    return m_purge;
  }
  public void setPurge(long purge)
  {
    this.m_purge = purge;
    if (logger.isDumpEnabled())
      log(Level.FINE, "Purge queue count is set to {0}", m_purge); 
  }
  public long getRetry()
  {
    return m_retry;
  }
  public void setRetry(long retry)
  {
    this.m_retry = retry;
    if (logger.isDumpEnabled())
      log(Level.FINE, "Retry queue count is set to {0}", m_retry); 
  }
  public OidReplica getSupplier()
  {
    return m_supplier;
  }
  public void setSupplier(OidReplica supplier)
  {
    this.m_supplier = supplier;
  }
  public long getLogsToBeTransported()
  {
    return m_logsToBeTransported;
  }
  
  public void setLogsToBeTransported(long m_logsToBeTransported)
  {
    this.m_logsToBeTransported = m_logsToBeTransported;
    if (logger.isDumpEnabled())
      log(Level.FINE, "Number of change logs to be transported is set to {0}", m_logsToBeTransported); 
  }
  
  public OidReplAgreement getReplAgreement()
  {
    return m_agreement;
  }
  
  public void setReplAgreement(OidReplAgreement agreement)
  {
    this.m_agreement = agreement;
  }

  /**
   * With both replicas set, a message gets a prefix such as "Supplier = r1 : Consumer = r2 : " in
   * front of it; if either replica is null the message is logged alone. params fill the {0}-style
   * placeholders.
   */
  public void log(Level level, String message, Object... params)
  {
    String info = "";
    if ((m_supplier != null) & (m_consumer != null))
    {
      info = "Supplier = " + m_supplier.getReplicaID() + " : Consumer = " + m_consumer.getReplicaID() + " : ";
    }
    info += message;
    logger.log(level, info, params);
  }
  
  /**
   * Only the object references are dropped; the counts keep their values.
   */
  public void close()
  {
    m_agreement = null;
    m_supplier = null;
    m_consumer = null;
  }
}
