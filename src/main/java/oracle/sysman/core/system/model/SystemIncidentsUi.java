/*
 * Carries four incident counts for a system (fatal, critical, warning and escalated) as plain
 * settable values.
 */
package oracle.sysman.core.system.model;

public class SystemIncidentsUi
{
  
  /**
   * Each count is a short, so it holds at most 32767; a larger count must be narrowed by the
   * caller before it is set.
   */
  private short fatalCount;
  private short criticalCount;
  private short warningCount;
  private short escalatedCount;

  public SystemIncidentsUi()
  {
    super();
  }

  public void setFatalCount(short fatalCount)
  {
    this.fatalCount = fatalCount;
  }

  public short getFatalCount()
  {
    return fatalCount;
  }


  public void setCriticalCount(short criticalCount)
  {
    this.criticalCount = criticalCount;
  }


  public short getCriticalCount()
  {
    return criticalCount;
  }


  public void setWarningCount(short warningCount)
  {
    this.warningCount = warningCount;
  }


  public short getWarningCount()
  {
    return warningCount;
  }


  public void setEscalatedCount(short escalatedCount)
  {
    this.escalatedCount = escalatedCount;
  }


  public short getEscalatedCount()
  {
    return escalatedCount;
  }



}
