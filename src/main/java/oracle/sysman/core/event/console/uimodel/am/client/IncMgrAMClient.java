/*
 * Client-side implementation of IncMgrAM plus getIncidentDashboardData. Each method forwards its
 * call through riInvokeExportedMethod by method name, with the parameter type names and boxed
 * arguments, and casts any returned Object back to the declared type.
 */
package oracle.sysman.core.event.console.uimodel.am.client;

import java.util.HashMap;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.core.event.console.uimodel.am.common.IncMgrAM;

public class IncMgrAMClient extends ApplicationModuleImpl implements IncMgrAM {
    public IncMgrAMClient() {
    }

    public void populateCAAnnotations(String evt_seq_id) {
        // The type-name strings must match the exported method's parameter types exactly, here
        // java.lang.String.
        riInvokeExportedMethod(this, "populateCAAnnotations", new String[] { "java.lang.String" },
                               new Object[] { evt_seq_id });
    }

    public void populateAnnotations(String evt_seq_id) {
        riInvokeExportedMethod(this, "populateAnnotations", new String[] { "java.lang.String" },
                               new Object[] { evt_seq_id });
    }

    public void applyViewToSearchResults(int viewId) {
        // The int is boxed as an Integer, while its type is still named as the primitive int.
        riInvokeExportedMethod(this, "applyViewToSearchResults", new String[] { "int" }, new Object[] { new Integer(viewId) });
    }

    public Integer getWarningListCountForDashboard() {
        // Null type and argument arrays mark a call with no parameters; a returned value that is
        // not an Integer would fail the cast.
        Object ret = riInvokeExportedMethod(this, "getWarningListCountForDashboard", null, null);
        return (Integer)ret;
    }

    public Integer getFatalListCountForDashboard() {
        Object ret = riInvokeExportedMethod(this, "getFatalListCountForDashboard", null, null);
        return (Integer)ret;
    }

    public Integer getEscalatedListCountForDashboard() {
        Object ret = riInvokeExportedMethod(this, "getEscalatedListCountForDashboard", null, null);
        return (Integer)ret;
    }

    public Integer getCriticalListCountForDashboard() {
        Object ret = riInvokeExportedMethod(this, "getCriticalListCountForDashboard", null, null);
        return (Integer)ret;
    }

    public HashMap<String, Object> getIncidentDashboardData() {
        Object ret = riInvokeExportedMethod(this, "getIncidentDashboardData", null, null);
        // The cast is unchecked, so the map's key and value types are not verified here.
        return (HashMap<String, Object>)ret;
    }

    public void populateAllEventsForIncident(String incidentId) {
        riInvokeExportedMethod(this, "populateAllEventsForIncident", new String[] { "java.lang.String" },
                               new Object[] { incidentId });
    }

    public void populateIncidentEventsFiltered(String incidentId) {
        riInvokeExportedMethod(this, "populateIncidentEventsFiltered", new String[] { "java.lang.String" },
                               new Object[] { incidentId });
    }
}
