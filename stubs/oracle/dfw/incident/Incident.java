/*
 * Stand-in for the diagnostics framework's oracle.dfw.incident.Incident, one incident of an ADR
 * home. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.dfw.incident;

import java.util.Date;

public class Incident {
  private final String _id;
  private final String _directory;
  private final Date _time;
  private final String _errorMessage;

  Incident(String id, String directory, Date time, String errorMessage) {
    _id = id;
    _directory = directory;
    _time = time;
    _errorMessage = errorMessage;
  }

  public String getIncidentDirectory() {
    return _directory;
  }

  public Date getTimeOfIncident() {
    return _time;
  }

  public String getErrorMessage() {
    return _errorMessage;
  }
}
