/*
 * Holds the queue sizes for copy to tape, copy to cloud and replication at one time label, filled
 * through setters and read through getters.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class DataQueueEntityBean
{
  private Timestamp m_timeLabel;
  /**
   * These are primitive longs, so each queue value reads as 0 until it is set; only the time label
   * can be null.
   */
  private long m_copyToTapeQueueValue;
  private long m_copyToCloudQueueValue;
  private long m_replicationQueueValue;
  
  public DataQueueEntityBean()
  {
    super();
  }

  /**
   * Nothing checks that the time label is set before the queue values are read.
   */
  public void setTimeLabel(Timestamp m_timeLabel)
  {
    this.m_timeLabel = m_timeLabel;
  }

  public Timestamp getTimeLabel()
  {
    return m_timeLabel;
  }

  public void setCopyToCloudQueueValue(long m_copyToCloudQueueValue)
  {
    this.m_copyToCloudQueueValue = m_copyToCloudQueueValue;
  }

  public long getCopyToCloudQueueValue()
  {
    return m_copyToCloudQueueValue;
  }

  public void setCopyToTapeQueueValue(long m_copyToTapeQueueValue)
  {
    this.m_copyToTapeQueueValue = m_copyToTapeQueueValue;
  }

  public long getCopyToTapeQueueValue()
  {
    return m_copyToTapeQueueValue;
  }

  public void setReplicationQueueValue(long m_replicationQueueValue)
  {
    this.m_replicationQueueValue = m_replicationQueueValue;
  }

  public long getReplicationQueueValue()
  {
    return m_replicationQueueValue;
  }

}
