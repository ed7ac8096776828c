package oracle.sysman.emInternalSDK.core.hwview.model.repository;

import java.util.List;

import oracle.sysman.emSDK.events.IncidentSummary;

/**
 * Interface used to fetch incidents raised on components
 */
public interface IncidentRepositoryLocal {
    /**
     * Looks up the target by name and type, not by GUID.
     */
    List<IncidentSummary> getIncidentsForTarget(String ii_name, String ii_type);
}
