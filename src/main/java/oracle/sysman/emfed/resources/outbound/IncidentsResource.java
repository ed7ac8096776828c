/*
 * Forwards incident-count requests to the federated sites and returns the aggregated reply. GET
 * queries the per-category count endpoint and can narrow the request by federation group and site.
 * POST sends a caller-supplied JSON body to the group count endpoint with no group or site filter.
 * Both pass noOfHours on only when it is non-empty.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emfed.exception.LocalizedInvalidParameterException;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/*
 * IncidentsResource handles the public service of /fed/incidents
 */

@Path("/fed/incidents")
public class IncidentsResource extends BaseResourceService {

	private static final Log4jLogger m_log = Log4jLogger.getLogger(IncidentsResource.class);

	public static final String incidentsStatusPath = "/em/websvcs/restful/emws/emcore/eventsvc/v1/incidents/countByCategories";
	public static final String incidentsGroupStatusPath = "/em/websvcs/restful/emws/emcore/eventsvc/incidents/groupCountByCategories";
	public static final String INCIDENT_RESOURCE = "INCIDENT_RESOURCE";
	private static final String LOG_SERVICE_NAME = "FEDERATION:INCIDENTS_RESOURCE:";
	

	/**
	 * grp and site reach AsyncRestClientUtil as the group and site filters and are null when
	 * absent; the call is sent as a GET with no body.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public ObjectNode getIncidentSummary(@QueryParam("grp") String emFedGrp, @QueryParam("site") String emSiteId,
			@QueryParam("noOfHours") String noOfHours, @Context HttpServletRequest request) throws URISyntaxException {
		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		boolean isPostReq = true;
		// An empty noOfHours is dropped, so the parameter is not sent at all.
		if(noOfHours != null && !"".equals(noOfHours)){
			queryParams.put("noOfHours", noOfHours);
		}
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		return AsyncRestClientUtil.getFederatedServerResponse(incidentsStatusPath, queryParams, emFedGrp,
				emSiteId, false, null, fedRB, INCIDENT_RESOURCE);
	}
	/**
	 * Rejects an empty body with a localized invalid-parameter error instead of forwarding it.
	 * Otherwise it posts the body unchanged to the group count endpoint, with null group and site
	 * filters.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public Object getIncidentSummary(String incidentsReqJson, @QueryParam("noOfHours") String noOfHours, @Context HttpServletRequest request) throws URISyntaxException {
		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		if(noOfHours != null && !"".equals(noOfHours)){
			queryParams.put("noOfHours", noOfHours);
		}
		if( StringUtil.isEmpty(incidentsReqJson)) {
			m_log.warn(LOG_SERVICE_NAME + ": payload is required and cannot be empty");
			return createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
		}
		boolean isPostReq = true;
		ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
		return AsyncRestClientUtil.getFederatedServerResponse(incidentsGroupStatusPath, queryParams, null,
				null, isPostReq, incidentsReqJson, fedRB, INCIDENT_RESOURCE);
	}
}
