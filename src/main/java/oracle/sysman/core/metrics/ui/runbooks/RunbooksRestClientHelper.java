package oracle.sysman.core.metrics.ui.runbooks;

import javax.ws.rs.client.WebTarget;

public class RunbooksRestClientHelper extends RestClientHelper {

	/**
	 * These are paths only; the inherited getRestResource(String) turns each one into a full
	 * WebTarget.
	 */
	private static final String WS_RUNBOOK_SESSIONS = "/em/api/runbookSessions";
	private static final String WS_METRICS 			= "/em/api/metricRunbookContexts";
	private static final String WS_RELEVANT_RUNBOOKS 			= "/em/api/runbooks/actions/filterRelevantRunbooks";

	/**
	 * This methods return the runbook session web service resource
	 * @return Rest Resource
	 */
	public static WebTarget getRestResource() {

		return getRestResource(WS_RUNBOOK_SESSIONS);
	}
	
	
	/**
	 * Return Webtarget for context. Context details are returned
	 * for a particular MetricRunbookContext ID.
	 * 
	 * URI - "/em/api/metricRunbookContexts/{ContextId}".
	 * 
	 * @param contextId -  The MetricRunbookContext identification
	 * @return Webtarget object
	 */
	public static WebTarget getContextRestResource(String contextId) {
		
		// The contextId is appended to the path as given, with no encoding or null check; a null
		// id gives a path ending in "/null".
		String ws_url = WS_METRICS + "/" + contextId;
		
		return getRestResource(ws_url);
	}

	/**
	 * Return Webtarget for relevant runbooks. The 'context' is sent in POST
	 * body to this webservice to get back the relevant runbooks.
	 * 
	 * 
	 * @return Webtarget object for relevant runbooks
	 */
	public static WebTarget getRelevantRunbookRestResource() {

		return getRestResource(WS_RELEVANT_RUNBOOKS);
	}
}
