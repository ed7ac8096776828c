/*
 * Holds four incident counts (fatal, critical, warning and escalated), set once by the constructor
 * and read through getters, with no setters.
 */
package oracle.sysman.core.groups.ui;

public class SysUiIncidents
{

  int m_fatalCount;
  int m_criticalCount;
  int m_warningCount;
  int m_escalatedCount;

  public SysUiIncidents(int fatCount,int critCount, int warCount, int escCount)
  {
    m_fatalCount = fatCount;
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
