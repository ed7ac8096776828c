package oracle.sysman.bda.target.ui;

/*
  class to hold incident count summary for a Hadoop cluster
 */
public class BdaUiIncidents
{

  int m_fatalCount;
  int m_criticalCount;
  int m_warningCount;
  int m_escalatedCount;

  /**
 * Constuctor for Hadoop Cluster incident summary
 * @param fatalCount  Total number of incidents with a severity level of "FATAL"
 * @param critCount   Total number of incidents with a severity level of "CRITICAL"
 * @param warCount    Total number of incidents with a severity level of "WARNING"
 * @param escCount    Total number of escalated incidents
 */
  public BdaUiIncidents(int fatalCount, int critCount, int warCount,
                        int escCount)
  {
    m_fatalCount = fatalCount;
    m_criticalCount = critCount;
    m_warningCount = warCount;
    m_escalatedCount = escCount;
  }

  public int getFatalCount()
  {
    return m_fatalCount;
  }

  public int getCriticalCount()
  {
    return m_criticalCount;
  }

  public int getWarningCount()
  {
    return m_warningCount;
  }

  public int getEscalatedCount()
  {
    return m_escalatedCount;
  }

}
