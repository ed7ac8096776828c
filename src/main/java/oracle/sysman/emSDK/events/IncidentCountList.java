/*
 * Per-target incident counts for fatal, critical, warning and escalated incidents, each looked up
 * by a Target.
 */
package oracle.sysman.emSDK.events;

import oracle.sysman.emSDK.tgt.Target;

public interface IncidentCountList
{
  public int getCriticalCount(Target target);

  public int getFatalCount(Target target);

  public int getWarningCount(Target target);

  public int getEscalatedCount(Target target);
}
