/*
 * Holds one time-labelled sample of backup, tape, cloud and replication data amounts. Every value
 * is fixed at construction, since the class has no setters.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class DailyDataEntityBean
{
  private Timestamp m_timeLabel;
  private Double m_backupData;
  private Double m_tapeData;
  private Double m_cloudData;
  private Double m_replicationData;

  /**
   * Arguments go in the order time label, backup, tape, cloud, replication. Swapping two Double
   * arguments still compiles but silently mislabels them.
   */
  public DailyDataEntityBean(Timestamp timeLabel, Double backupData, Double tapeData, Double cloudData, Double replicationData)
  {
    m_timeLabel = timeLabel;
    m_backupData = backupData;
    m_tapeData = tapeData;
    m_cloudData = cloudData;
    m_replicationData = replicationData;
  }

  public Timestamp getTimeLabel()
  {
    return m_timeLabel;
  }
  
  public Double getBackupData()
  {
    return m_backupData;
  }

  public Double getCloudData()
  {
    return m_cloudData;
  }

  public Double getTapeData()
  {
    return m_tapeData;
  }

  public Double getReplicationData()
  {
    return m_replicationData;
  }

}
