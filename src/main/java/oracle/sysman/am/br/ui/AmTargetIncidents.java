package oracle.sysman.am.br.ui;

/**
 * Used to hold all open incidents (alert+metric violations) for a target. <br>
 * Incident details such as fatal, critical, warning and escalated are hold in this object.
 */ 

public class AmTargetIncidents
{
  
  // Fatal incident count
  int m_fatalCount;

  // Critical incident count
  int m_criticalCount;

  // Warning incident count
  int m_warningCount;

  // Escalated incident count
  int m_escalatedCount;


  /**
   * The counts are stored exactly as given; no range check is made.
   */
  public AmTargetIncidents(int fatalCount, int critCount,
      int warCount, int escCount)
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
