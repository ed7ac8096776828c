/*
 * Holds a read-only sample of incoming rates at one point in time, split into backup, copy to
 * tape, copy to cloud and replication. The constructor sets every value once and the getters only
 * read them.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class IncomingRateEntityBean
{
  /**
   * The time the four rates belong to; the constructor does not check it, so it may be null.
   */
  private Timestamp m_timeLabel;
  private float     m_backupIncomingRateValue; // backup
  private float     m_copyToTapeIncomingRateValue; // copy to tape
  private float     m_copyToCloudIncomingRateValue; // copy to cloud
  private float     m_replicationIncomingRateValue; // replication

  // Constructor
  public IncomingRateEntityBean(Timestamp timeLabel,
                                float     backupValue,
                                float     copyToTapeValue,
                                float     copyToCloudValue,
                                float     replcationValue ) {
    // The Timestamp reference is stored as given, so changing that object later also changes this
    // sample's label.
    m_timeLabel = timeLabel;
    m_backupIncomingRateValue = backupValue;
    m_copyToTapeIncomingRateValue = copyToTapeValue;
    m_copyToCloudIncomingRateValue = copyToCloudValue;
    m_replicationIncomingRateValue = replcationValue;
  }

  // Get methods
  public Timestamp getTimeLabel() {
    return m_timeLabel;
  }

  public float getBackupIncomingRateValue() {
    return m_backupIncomingRateValue;
  }

  public float getCopyToCloudIncomingRateValue() {
    return m_copyToCloudIncomingRateValue;
  }

  public float getCopyToTapeIncomingRateValue() {
    return m_copyToTapeIncomingRateValue;
  }

  public float getReplicationIncomingRateValue() {
    return m_replicationIncomingRateValue;
  }
}
