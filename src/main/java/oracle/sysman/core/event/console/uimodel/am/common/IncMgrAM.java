/*
 * Declares the methods IncMgrAMClient forwards by name: four taking a String identifier, one
 * taking an int view id, and four returning Integer values with no arguments.
 */
package oracle.sysman.core.event.console.uimodel.am.common;

import oracle.jbo.ApplicationModule;

public interface IncMgrAM extends ApplicationModule {
    void populateCAAnnotations(String evt_seq_id);
    void populateAnnotations(String evt_seq_id);
    void applyViewToSearchResults(int viewId);

    Integer getWarningListCountForDashboard();
    Integer getFatalListCountForDashboard();
    Integer getEscalatedListCountForDashboard();
    Integer getCriticalListCountForDashboard();
    
    void populateAllEventsForIncident(String incidentId);
    void populateIncidentEventsFiltered(String incidentId);
}
