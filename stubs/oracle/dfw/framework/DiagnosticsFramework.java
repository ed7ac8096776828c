/*
 * Stand-in for the diagnostics framework's oracle.dfw.framework.DiagnosticsFramework, the entry to
 * its services. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.dfw.framework;

import oracle.dfw.incident.IncidentManager;

public class DiagnosticsFramework {
  private final IncidentManager _incidentManager = new IncidentManager();

  public DiagnosticsFramework() {
  }

  public IncidentManager getIncidentManager() {
    return _incidentManager;
  }
}
