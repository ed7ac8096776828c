/*
 * Runs a caller's free-form SQL payload against the federated sites, with a process-wide cap on
 * concurrent requests. A static CounterManager holds the in-flight count: each request adds to it
 * on entry and removes from it in a finally block. Hitting the limit is handled by answering with
 * a localized concurrency-limit error. The constructor re-reads the cap from configuration, so
 * later requests pick up changes. The payload is forwarded through AsyncRestClientUtil with a row
 * limit and a monitoring flag as query parameters, and ResourceUtil reshapes the combined reply.
 */
package oracle.sysman.emfed.resources.outbound;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.CounterManager;
import oracle.sysman.core.uifwk.dashboards.ws.service.throttle.ThrottleLimitExceeded;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emfed.exception.LocalizedApiConcurrencyLimitException;
import oracle.sysman.emfed.exception.LocalizedInvalidParameterException;
import oracle.sysman.emfed.resources.FederationResourceBundle;
import oracle.sysman.emfed.util.AsyncRestClientUtil;
import oracle.sysman.emfed.util.ResourceUtil;
import oracle.sysman.emfed.util.StringUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

@Path("/fed/freeFormQueries")
public class FederatedFreeSQL extends BaseResourceService {

	/**
	 * Wrapper that runs a free form SQL payload against the federated sites
	 * through the free form query endpoint and returns the combined result.
	 */

	public static final String freeSqlEndpoint = "/em/api/freeFormQueries/actions/query";
	public static final String FREESQL_RESOURCE = "FREESQL_RESOURCE";
	private static final String LOG_SERVICE_NAME = "FEDERATION:FEDERATED_FREESQL:";
	private static final Log4jLogger m_log = Log4jLogger.getLogger(FederatedFreeSQL.class);

	private static final ObjectMapper objectMapper = new ObjectMapper();
	/**
	 * Static, so one count covers every concurrent request in the process; the initial cap is read
	 * from configuration when the class loads.
	 */
	private static volatile CounterManager counterManager = new CounterManager(
			"oracle.sysman.federation.freeFormQuery.maxConcurrentRequests", getMaxRequestLimit(), 5000);

	/**
	 * Reads the cap on every call, falling back to 25 when the property is not set.
	 */
	private static int getMaxRequestLimit() {
		ConfigManager configMgr = ConfigManager.getInstance();
		return configMgr.getIntProperty("oracle.sysman.federation.freeFormQuery.maxConcurrentRequests", 25);
	}

	/**
	 * JAX-RS creates resource instances per request by default, so this comparison applies an
	 * edited cap on the next request without a restart.
	 */
	public FederatedFreeSQL() {
		int maxLimitRepo = getMaxRequestLimit();
		// If admin modifies the max request limit then we need to
		// reset it in the counter manager
		if (counterManager.getMaxAllowedCount() != maxLimitRepo) {
			counterManager.setAllowedCount(maxLimitRepo);
		}
	}

	@POST
	@Path("actions/query")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes("application/json")
	public Object getAggregatedData(String payload,
			@DefaultValue("false") @QueryParam("isSqlMonitorEnabled") Boolean enableMonitoring,
			@Context HttpServletRequest request) {
		// Limit the number of concurrent requests

		try {
			// Taken before validation, so a request later rejected for an empty payload still
			// holds a slot while it runs.
			counterManager.addCountFor("oracle.sysman.federation.freeFormQuery.maxConcurrentRequests");

			ResourceBundle fedRB = FederationResourceBundle.getResourceBundle(request);
			ConfigManager configMgr = ConfigManager.getInstance();
			HashMap<String, Object> queryParams = new HashMap<String, Object>();
			// The flag is false when the query parameter is absent and is forwarded downstream
			// under the same name.
			queryParams.put("isSqlMonitorEnabled", enableMonitoring);
			long startTime = System.currentTimeMillis();

			if (StringUtil.isEmpty(payload)) {
				m_log.warn(LOG_SERVICE_NAME + ": payload is required and cannot be empty");
				return createLocalizedErrorResponse(new LocalizedInvalidParameterException("EMPTY_PAYLOAD_ERROR_MESSAGE"));
			}
			/**
			 * Filter the number of records to the federated EM limit specified,
			 * if it's not specified, fall back to 500.
			 */
			int federatedEMRowLimit = configMgr.getIntProperty("oracle.sysman.federation.federatedEmMaxRowLimit", 500);
			queryParams.put("limit", federatedEMRowLimit);

			// No group or site filter is passed, and true marks a POST whose body is the caller's
			// payload.
			ObjectNode fedResponse = AsyncRestClientUtil.getFederatedServerResponse(freeSqlEndpoint, queryParams, null,
					null, true, payload, fedRB, FREESQL_RESOURCE);
			m_log.info(LOG_SERVICE_NAME + "The Fed Response recieved from AsyncRestClientUtil is " + fedResponse);

			m_log.info(LOG_SERVICE_NAME + "Total Fed Response cost for " + (System.currentTimeMillis() - startTime)
					+ " msec for path: " + freeSqlEndpoint + "?" + queryParams);

			// Reshapes the federated reply into the freeSql form, given the timestamp taken before
			// the call.
			ObjectNode result = ResourceUtil.getModifiedFedResponseInFreeSqlNamedSqlFormat(fedResponse, startTime,
					"freeSql");
			return result;

		} catch (ThrottleLimitExceeded tle) {
			// Reports the cap now in force, which the constructor may have updated from
			// configuration.
			int apiLimit = counterManager.getMaxAllowedCount();
			m_log.error(
					LOG_SERVICE_NAME + ": You have hit the API''s maximum number of concurrent access limit of "
							+ apiLimit);
			return createLocalizedErrorResponse(new LocalizedApiConcurrencyLimitException(tle.getMessage()));
		} finally {
			// Runs on every exit from the try, including the early empty-payload return, so the
			// count taken at entry is released.
			counterManager.decrementCountFor("oracle.sysman.federation.freeFormQuery.maxConcurrentRequests");
		}

	}
}
