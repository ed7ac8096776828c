/*
 * Stand-in for the diagnostics framework's oracle.dfw.incident.IncidentFacts, what is known of an
 * incident when its dumps run. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.dfw.incident;

import java.util.Date;

public class IncidentFacts {
  private final Date _time;
  private final String _errorMessage;
  private final String _product;
  private final String _component;

  private IncidentFacts(Date time, String errorMessage, String product, String component) {
    _time = time;
    _errorMessage = errorMessage;
    _product = product;
    _component = component;
  }

  /** The facts of an incident that the system itself raised. */
  public static IncidentFacts createSystemIncidentFacts(Date time, String errorMessage, String product,
                                                        String component) {
    return new IncidentFacts(time, errorMessage, product, component);
  }
}
