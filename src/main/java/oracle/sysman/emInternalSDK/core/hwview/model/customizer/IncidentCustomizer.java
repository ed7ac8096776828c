/*
 * Contract for a step that takes a list of incident summaries and returns a customized list.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.customizer;

import java.util.List;

import oracle.sysman.emSDK.events.IncidentSummary;

public interface IncidentCustomizer {

  public List<IncidentSummary> customizeIncidents(List<IncidentSummary> incidents);

}
