package oracle.sysman.db.exadata.model.view;

/**
 * A row of the storage server's usage table: a kind of disk (flash card, hard disk) with its
 * utilization, its IOPS and its throughput.
 */
public class StorageServerUsageRow
{
  private String m_diskType;
  private double m_utilization;
  private int m_iops;
  private double m_throughput;

  public StorageServerUsageRow(String diskType, double utilization, int iops, double throughput)
  {
    m_diskType = diskType;
    m_utilization = utilization;
    m_iops = iops;
    m_throughput = throughput;
  }

  public String getDiskType() { return m_diskType; }

  public double getUtilization() { return m_utilization; }

  public int getIops() { return m_iops; }

  public double getThroughput() { return m_throughput; }
}
