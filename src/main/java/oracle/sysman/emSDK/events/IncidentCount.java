/*
 * Exposes incident counts for fatal, critical and warning severities and for escalations.
 */
package oracle.sysman.emSDK.events;

public interface IncidentCount
{

  public int getCriticalCount();
  public int getFatalCount();
  public int getWarningCount();
  public int getEscalatedCount();

}
