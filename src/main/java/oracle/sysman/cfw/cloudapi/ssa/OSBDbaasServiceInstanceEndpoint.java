/*
 * Exposes a service-broker style REST resource for one service instance, keyed by the path's
 * instanceId: PUT provisions, GET reads, GET last_operation polls a request's state, DELETE
 * deprovisions and PATCH is refused. Each handler builds a JAX-RS client (with a TLS context when
 * the incoming scheme is https) and copies the caller's Authorization header. It then forwards
 * calls to REST endpoints on this same server, at the local name and port the request came in on.
 * Database lookups map plan and service ids to a service type and template id, and map an instance
 * guid to its create request id and internal name. Helpers share state through instance fields
 * such as client, auth, WS_HOST, WS_PROTOCOL, serviceType, planId and ws_url, so these fields must
 * be set before a helper like getInstanceGuid runs.
 */
package oracle.sysman.cfw.cloudapi.ssa;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.net.ssl.SSLContext;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.cloudapi.utils.CfwAPIConstants;
import oracle.sysman.cfw.cloudapi.utils.PATCH;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Every handler is bound below this template, so each receives instanceId. The poll handler
 * extends it with /last_operation.
 */
@Path("/extws/cloudservices/osb/cfw/v2/service_instances/{instanceId}")
public class OSBDbaasServiceInstanceEndpoint extends CfwBaseRestAPI {
	private final Logger logger = Logger
			.getLogger(OSBDbaasServiceInstanceEndpoint.class);
	/**
	 * Filled by getServiceTemplate from the SVC_GUID column and returned as service_id by the GET
	 * handler. It stays empty until a template row is found.
	 */
	private String SERVICE_ID = "";
	String WS_PROTOCOL = "";
	/**
	 * The initial value is only a placeholder. Each handler, or getUrl, replaces it with the local
	 * name and port before any outbound call, for example host1:7802.
	 */
	String WS_HOST = "https";
	String WS_TYPE = "extws";
	String WS_RESTFUL_URI = "";
	String WS_DB_RESTFUL_URI = "";
	String WS_PDB_RESTFUL_URI = "";
	String WS_SCH_RESTFUL_URI = "";
	String WS_SERVICE_INSTANCE_URI = "";
	String WS_CLOUD_URI = "em/cloud";
	String WS_SERVICE_TYPE_URI = "";
	String WS_ST = "";
	String USERTYPE = "USERTYPE";
	String WS_USER;
	String WS_PWD;
	String WS_PATH_URI;
	/**
	 * Used only by getUrl to build WS_SERVICE_TYPE_URI.
	 */
	String FWK_BASE_URI = "em/websvcs/restful";
	String responseAccept = "";
	String responseType = "";
	String ws_url = "";
	String serviceType = "";
	/**
	 * Holds the first value of the caller's Authorization header, which is forwarded unchanged on
	 * every outbound call. It is reset to an empty string before each header scan.
	 */
	String auth = "";
	/**
	 * Filled from the ST_GUID column by getServiceTemplate and returned to the caller as plan_id.
	 */
	String plan_guid = "";
	/**
	 * Base path for the instance-guid lookup and for the artifact lookup and association calls
	 * used during provisioning.
	 */
	String SSA_URI = "em/websvcs/restful/cloud/dbaas/cloudmaintenance";
	/**
	 * Service template id read from the database. Provisioning appends it to the platform template
	 * URL.
	 */
	String planId = "";
	/**
	 * Written by getInstanceGuid and by the GET and DELETE handlers. The provisioning and
	 * last_operation handlers declare a local with the same name, so their assignments do not
	 * touch this field.
	 */
	Response clientResponse = null;
	/**
	 * Created anew by each handler, or by getUrl, and closed in that handler's finally block.
	 */
	Client client = null;

	/**
	 * Supplies the scheme of the base URI, which decides between an https client with TLS and a
	 * plain client for the outbound calls.
	 */
	@Context
	UriInfo uriInfo;
	@Context
	private HttpHeaders httpHeaders;

	/**
	 * Has no body. setContext still calls it after the context is bound, so any setup placed here
	 * runs on every setContext.
	 */
	@Override
	public void initializeManager() throws CfwException {
	}

	/*
	 * Creates Provison Service instance based on unique instance id
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response provisionServiceInstance(
			@PathParam("instanceId") String instanceId,
			@QueryParam("accepts_incomplete") String accepts_incomplete,
			String requestPayload) {

		// The outbound calls reuse the scheme of the incoming request. An https request therefore
		// leads to https calls through a TLS client.
		WS_PROTOCOL = uriInfo.getBaseUri().getScheme();
		WS_RESTFUL_URI = "cloudservices/" + USERTYPE
				+ "/cfw/v2/servicetemplates";
		// Template collection paths. The matching template id from planId is appended later to
		// form the POST target.
		WS_DB_RESTFUL_URI = "em/cloud/dbaas/dbplatformtemplate";
		WS_PDB_RESTFUL_URI = "em/cloud/dbaas/pluggabledbplatformtemplate";
		WS_SCH_RESTFUL_URI = "em/cloud/dbaas/schemaplatformtemplate";
		SSA_URI = "em/websvcs/restful/cloud/dbaas/cloudmaintenance";
		// This local shadows the field, so the POST and artifact responses below stay local.
		// getInstanceGuid still writes the field.
		Response clientResponse = null;

		String planGuid = "";
		String serviceGuid = "";

		// Only a value equal to "true", in any letter case, passes. A missing, empty or different
		// value returns 422 before any parsing or outbound call.
		if ("".equals(accepts_incomplete) || accepts_incomplete == null
				|| !("true".equalsIgnoreCase(accepts_incomplete))) {
			return Response
					.status(422)
					.entity("{ \"Message\":\" Provisioning has to be asynchronous. Please set 'accepts_incomplete' to true. \"}")
					.build();
		}

		try {
			logger.info("requst payload : ", new Object[] { requestPayload });
			// An empty body skips the whole block and ends in the generic 500 at the end of the
			// method.
			if (!"".equals(requestPayload)) {
				JSONObject rPayload = new JSONObject(requestPayload);
				// plan_id and service_id must be strings and parameters must be an object. A
				// missing key throws JSONException, which is caught silently and leads to the
				// generic 500.
				planGuid = (String) rPayload.get("plan_id");
				serviceGuid = (String) rPayload.get("service_id");
				JSONObject params = rPayload.getJSONObject("parameters");

				// init(null, null, null) makes the TLS context use the default key and trust
				// managers. If the context cannot be made, the exception is only printed.
				if (WS_PROTOCOL.equalsIgnoreCase("https")) {
					SSLContext ctx;
					try {
						ctx = SSLContext.getInstance("TLS");
						ctx.init(null, null, null);
						client = ClientBuilder.newBuilder().sslContext(ctx).build();
					} catch (NoSuchAlgorithmException nsae) {
						System.out.println("NoSuchAlgorithmException caught = "
								+ nsae.getMessage());
					} catch (KeyManagementException kme) {
						System.out.println("KeyManagementException caught = "
								+ kme.getMessage());
					}

				} else {
					client = ClientBuilder.newClient();
				}

				// Cleared first so that a value from an earlier call is not forwarded when this
				// request has no Authorization header.
				auth = "";
				for (String headerName : this.httpHeaders.getRequestHeaders()
						.keySet()) {

					// Every request header is logged, but the Authorization value is masked as
					// **** so credentials never reach the log.
					logger.info(
							headerName
									+ ": "
									+ ("Authorization".equalsIgnoreCase(headerName) ? "****"
											: this.httpHeaders
													.getRequestHeader(headerName)),
							new Object[0]);

					// Header names are matched without regard to case. If the header carries
					// several values, only the first one is kept.
					if ("Authorization".equalsIgnoreCase(headerName)) {
						auth = this.httpHeaders
								.getRequestHeader(headerName).get(0);
					}

				}
				// the outbound calls go to this server, at the address that the request came in on
				WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();

				// Checking if instance with same instanceId already exists in
				// EM.
				String instanceGuid = getInstanceGuid(instanceId);
				// A non-empty guid means an instance is already registered under this id. The
				// handler answers 200 and makes no provisioning call, so repeating the same PUT
				// has no further effect.
				if (!"".equals(instanceGuid)) {
					return Response
							.status(200)
							.entity("{ \"Message\":\"A Service Instance with same Instance Id already exists.\"}")
							.build();
				}

				// Sets serviceType and planId from the plan_id and service_id pair. serviceType
				// becomes null when no row matches or the query fails.
				getServiceType(planGuid, serviceGuid);

				if (serviceType == null) {
					return Response
							.status(400)
							.entity("{ \"Message\":\"Invalid 'service_id' or 'plan_id'.\"}")
							.build();
				}

				String responseAccept = "";
				String responseType = "";
				String payload = "";

				if (serviceType != null && serviceType.equalsIgnoreCase("PDB")) {
					ws_url = WS_PROTOCOL + "://" + WS_HOST + "/"
							+ WS_PDB_RESTFUL_URI + "/" + planId;
					// The parameters object must contain a nested params object. Otherwise a
					// JSONException leads to the generic 500.
					JSONObject paramInner = params.getJSONObject("params");
					paramInner.put("osb_instance_id", instanceId);
					params.put("params", paramInner);
					payload = "" + params;
					// The regex \\ matches a single backslash, so every backslash is removed from
					// the serialised text. For example, a\/b becomes a/b.
					payload = payload.replaceAll("\\\\", "");
					responseAccept = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
					responseType = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
				} else if (serviceType != null
						&& serviceType.equalsIgnoreCase("DB")) {
					ws_url = WS_PROTOCOL + "://" + WS_HOST + "/"
							+ WS_DB_RESTFUL_URI + "/" + planId;
					JSONObject paramInner = params.getJSONObject("params");
					paramInner.put("osb_instance_id", instanceId);
					params.put("params", paramInner);
					payload = "" + params;
					payload = payload.replaceAll("\\\\", "");
					responseAccept = "application/oracle.com.cloud.common.DbPlatformInstance+json";
					responseType = "application/oracle.com.cloud.common.DbPlatformInstance+json";

				} else if (serviceType != null
						&& serviceType.equalsIgnoreCase("SCHEMA")) {
					ws_url = WS_PROTOCOL + "://" + WS_HOST + "/"
							+ WS_SCH_RESTFUL_URI + "/" + planId;
					JSONObject paramInner = params.getJSONObject("params");
					paramInner.put("osb_instance_id", instanceId);
					params.put("params", paramInner);
					payload = "" + params;
					payload = payload.replaceAll("\\\\", "");
					responseAccept = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";
					responseType = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";
				}

				logger.info("post url : ", new Object[] { ws_url });

				WebTarget target = client.target(ws_url);

				Invocation.Builder targetBuilder = target.request();

				// MediaType.APPLICATION_JSON is the non-empty constant application/json, so this
				// condition holds and Content-Type is always set.
				if ((MediaType.APPLICATION_JSON != null)
						&& (MediaType.APPLICATION_JSON.length() != 0)) {
					targetBuilder = targetBuilder.header("Content-Type",
							MediaType.APPLICATION_JSON);
				}

				targetBuilder = targetBuilder.header("Authorization", auth);

				// A "post" with the JSON type sends payload as an application/json entity, as
				// getResponse shows.
				clientResponse = getResponse(targetBuilder, "post",
						MediaType.APPLICATION_JSON, payload);
				// The response body can be read only once, so the text kept here serves both the
				// success and the error branches.
				String postResponse = actClientResponse(clientResponse);

				// On 200 the request id is the seventh part of the returned uri split on slashes.
				// For example, /a/b/c/d/e/123 splits into an empty first part followed by a
				// through e and 123, so index 6 is 123. A shorter uri throws and falls to the
				// generic 500.
				if (clientResponse.getStatus() == 200) {
					JSONObject postResJson = new JSONObject(postResponse);
					JSONObject finalObj = new JSONObject();

					String uri = (String) postResJson.get("uri");
					String[] uriArr = uri.split("/");
					String requestId = uriArr[6];

					// The id sent back as operation is the value that last_operation later matches
					// against request names.
					finalObj.put("dashboard_url", "");
					finalObj.put("operation", requestId);

					return Response.status(Response.Status.ACCEPTED)
							.entity(finalObj.toString()).build();
				} else if (clientResponse.getStatus() == 500) {
					JSONObject postResJson = new JSONObject(postResponse);
					JSONObject cfItem;
					String param = "";

					JSONArray cfwItems = (JSONArray) postResJson
							.get("messages");

					for (int i = 0; i < cfwItems.length(); i++) {

						cfItem = cfwItems.getJSONObject(i);

						// Only messages with exactly three stack entries are understood; any other
						// shape returns the original error as 500. The third entry carries the
						// text.
						JSONArray msg = (JSONArray) cfItem.get("stack_messages");
						if (msg == null || msg.length() != 3) {

							return Response
									.status(Response.Status.INTERNAL_SERVER_ERROR)
									.entity(postResponse).build();
						}
						String message = msg.getString(2);

						String[] msgSplit = message.split(" ");

						// The conflicting name is the fifth word of the error
						// message.
						if (message.contains("Database Service Name")
								|| message.contains("Tablespace Names")
								|| message.contains("Pluggable Database Name")
								|| message.contains("Database Service Name")) {
							// For a message such as 'The Database Service Name "sales" is in use',
							// splitting on spaces puts "sales" at index 4. The quotes are removed
							// further below.
							param = msgSplit[4];
						}

						// param is declared before the loop and is not cleared, so once a name is
						// found it carries over to later messages. If no name is found on the
						// first message, the whole POST error comes back as 409.
						if ("".equals(param)) {
							return Response.status(409).entity(postResponse)
									.build();
						}
						param = param.replaceAll("\"", "");

						ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + SSA_URI
								+ "/artifact?osbInstanceId=" + param;

						target = client.target(ws_url);

						targetBuilder = target.request();

						if ((MediaType.APPLICATION_JSON != null)
								&& (MediaType.APPLICATION_JSON.length() != 0)) {
							targetBuilder = targetBuilder.header(
									"Content-Type",
									MediaType.APPLICATION_JSON);
						}

						targetBuilder = targetBuilder.header("Authorization",
								auth);

						clientResponse = getResponse(targetBuilder, "get",
								MediaType.APPLICATION_JSON, null);
						String guid = actClientResponse(clientResponse);

						// An empty body or any status other than 200 means no existing instance
						// could be found for the name. The original POST error is returned as 500.
						if ("".equals(guid) || clientResponse.getStatus() != 200) {
							return Response
									.status(Response.Status.INTERNAL_SERVER_ERROR)
									.entity(postResponse).build();
						}

						// PUTs the same provisioning payload, which already carries
						// osb_instance_id, to the artifact endpoint to link this instance id to
						// the existing instance.
						ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + SSA_URI
								+ "/artifact";

						target = client.target(ws_url);

						targetBuilder = target.request();

						if ((MediaType.APPLICATION_JSON != null)
								&& (MediaType.APPLICATION_JSON.length() != 0)) {
							targetBuilder = targetBuilder.header(
									"Content-Type",
									MediaType.APPLICATION_JSON);
						}

						targetBuilder = targetBuilder.header("Authorization",
								auth);

						clientResponse = getResponse(targetBuilder, "put",
								MediaType.APPLICATION_JSON, payload);
						// A 204 from the association call is reported as 200 with an explanation.
						// Any other status moves on to the next message.
						if (clientResponse.getStatus() == 204) {
							return Response
									.status(Response.Status.OK)
									.entity("{ \"Message\":\" EM already has an instance with the same Service Name/Database SID/Table space Name. Associating OSB Instance ID to the EM Instance.\"}")
									.build();
						}
					}

					// Reached when no message led to a successful association. The body of the
					// last outbound response is returned, or the POST error if there were no
					// messages.
					return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
							.entity(clientResponse.readEntity(String.class)).build();
				}
				// Statuses other than 200 and 500 are passed back unchanged together with their
				// body.
				return Response.status(clientResponse.getStatus())
						.entity(postResponse).build();
			}
		} catch (JSONException e) {

		} catch (Exception e) {
			logger.info("Error occurred. ", new Object[] { e });
		} finally {
			// Runs on every exit from the try, including the early returns inside it. The 422
			// check before the try returns before any client exists.
			if (client != null) {
				client.close();
			}
		}
		// Reached for an empty body and after any exception caught above.
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity("{ \"Message\":\"Unable to provision the service instance.\"}").build();

	}

	/*
	 * Gets the provisioned instance.
	 */

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getServiceInstance(
			@PathParam("instanceId") String instanceId) {
		try {
			JSONObject responseObj = new JSONObject();
			// getUrl also creates the client and sets auth and WS_HOST. It returns null when the
			// instance is unknown or its internal name is not PDB, DB or SCHEMA.
			ws_url = getUrl(instanceId);

			if (ws_url == null) {
				return Response
						.status(404)
						.entity("{ \"Message\":\" Service Instance not found.The Instance either doesn't exist or provisioning is in progress. To get the exact status please perform 'last operation' on the instance_id.\"}")
						.build();
			}

			// Uses the client that getUrl created. This handler never builds its own.
			WebTarget target = client.target(ws_url);
			Invocation.Builder targetBuilder = target.request();

			if ((MediaType.APPLICATION_JSON != null)
					&& (MediaType.APPLICATION_JSON.length() != 0)) {
				targetBuilder = targetBuilder.header("Content-Type",
						MediaType.APPLICATION_JSON);
			}

			targetBuilder = targetBuilder.header("Authorization", auth);

			clientResponse = getResponse(targetBuilder, "get",
					MediaType.APPLICATION_JSON, null);
			String response = actClientResponse(clientResponse);

			if (clientResponse.getStatus() == 200) {
				JSONObject si = new JSONObject(response);

				// Each schema entry is tagged with osb_instance_id so that the returned parameters
				// name this instance.
				if (si.has("schema_list")) {
					JSONArray schemaList = si.getJSONArray("schema_list");
					JSONArray schemaListUpdate = new JSONArray();
					if (schemaList != null) {
						for (int i = 0; i < schemaList.length(); i++) {
							JSONObject obj = schemaList.getJSONObject(i);
							obj.put("osb_instance_id", instanceId);
							schemaListUpdate.put(obj);
						}
						si.put("schema_list", schemaListUpdate);
					}
				}

				// The template id is the sixth part of based_on split on slashes. For example,
				// /em/cloud/dbaas/dbplatformtemplate/17 gives an empty first part and then em,
				// cloud, dbaas, dbplatformtemplate and 17, so index 5 is 17.
				String based_on = (String) si.get("based_on");
				String[] getPlan = based_on.split("/");
				String plan_id = getPlan[5];

				// Fills SERVICE_ID and plan_guid. If no row matches, both keep their earlier
				// values, which start as empty strings.
				getServiceTemplate(plan_id);
				responseObj.put("service_id", SERVICE_ID);
				responseObj.put("plan_id", plan_guid);
				responseObj.put("parameters", si);
				return Response.ok(responseObj.toString()).build();
			}

			else {
				// Non-200 answers from the instance endpoint are passed back unchanged together
				// with their body.
				return Response.status(clientResponse.getStatus())
						.entity(response)
						.build();
			}

		} catch (JSONException e) {

		} catch (Exception e) {
			logger.info("Error occurred." + e, new Object[0]);

		} finally {
			if (client != null) {
				client.close();
			}
		}
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity("{ \"Message\":\"Unable to get the service instance.\"}").build();
	}

	/**
	 * Finds the service request whose name ends in "#" followed by the operation value and
	 * translates its status into a broker state. service_id and plan_id are required and checked
	 * against the database.
	 */
	@GET
	@Path("/last_operation")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response checkLastOperation(
			@PathParam("instanceId") String instanceId,
			@QueryParam("operation") String operation,
			@QueryParam("service_id") String serviceId,
			@QueryParam("plan_id") String planId) {

		// These fields are reset on every call because other handlers overwrite the same fields
		// with different paths.
		WS_PROTOCOL = uriInfo.getBaseUri().getScheme();
		WS_TYPE = "extws";
		WS_CLOUD_URI = "em/cloud";
		WS_RESTFUL_URI = "em/cloud/dbaas/pluggabledbplatforminstance/byrequest";
		WS_DB_RESTFUL_URI = "em/cloud/dbaas/dbplatforminstance/byrequest";
		WS_PDB_RESTFUL_URI = "em/cloud/dbaas/pluggabledbplatforminstance/byrequest";
		WS_SCH_RESTFUL_URI = "em/cloud/dbaas/schemaplatforminstance/byrequest";

		Response clientResponse = null;
		JSONObject responseObj = new JSONObject();

		// Each required query parameter is checked in turn. The first one that is missing or empty
		// returns 400 before any client is built.
		if ("".equals(operation) || operation == null) {
			return Response
					.status(400)
					.entity("{ \"Message\":\" The mandatory field 'operation' is missing.\"}")
					.build();
		}
		if ("".equals(serviceId) || serviceId == null) {
			return Response
					.status(400)
					.entity("{ \"Message\":\"Mandatory parameter 'service_id' is missing.\"}")
					.build();
		}

		if ("".equals(planId) || planId == null) {
			return Response
					.status(400)
					.entity("{ \"Message\":\"Mandatory parameter 'plan_id' is missing.\"}")
					.build();
		}

		try {
			if (WS_PROTOCOL.equalsIgnoreCase("https")) {
				SSLContext ctx;
				try {
					ctx = SSLContext.getInstance("TLS");
					ctx.init(null, null, null);
					client = ClientBuilder.newBuilder().sslContext(ctx).build();
				} catch (NoSuchAlgorithmException nsae) {
					System.out.println("NoSuchAlgorithmException caught = "
							+ nsae.getMessage());
				} catch (KeyManagementException kme) {
					System.out.println("KeyManagementException caught = "
							+ kme.getMessage());
				}

			} else {
				client = ClientBuilder.newClient();
			}

			auth = "";
			for (String headerName : this.httpHeaders.getRequestHeaders()
					.keySet()) {

				logger.info(
						headerName
								+ ": "
								+ ("Authorization".equalsIgnoreCase(headerName) ? "****"
										: this.httpHeaders.getRequestHeader(headerName)),
						new Object[0]);

				if ("Authorization".equalsIgnoreCase(headerName)) {
					auth = this.httpHeaders.getRequestHeader(
							headerName).get(0);
				}

			}
			WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();

			// The result serves only to validate the pair: a null serviceType means no template
			// matches, and the handler returns 400.
			getServiceType(planId, serviceId);

			if (serviceType == null) {
				return Response
						.status(400)
						.entity("{ \"Message\":\"Invalid 'service_id' or 'plan_id'.\"}")
						.build();
			}
			// This local shadows the field. The GET targets the cloud root resource, which lists
			// the service requests.
			String ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_CLOUD_URI;

			WebTarget target = client.target(ws_url);

			Invocation.Builder targetBuilder = target.request();
			if ((MediaType.APPLICATION_JSON != null)
					&& (MediaType.APPLICATION_JSON.length() != 0)) {
				targetBuilder = targetBuilder.header("Content-Type",
						MediaType.APPLICATION_JSON);
			}

			targetBuilder = targetBuilder.header("Authorization", auth);

			// Response accept type.
			targetBuilder.accept(new String[] { "application/oracle.com.cloud.common.Cloud+json" });

			clientResponse = getResponse(targetBuilder, "get",
					MediaType.APPLICATION_JSON, null);
			String response = actClientResponse(clientResponse);

			if (clientResponse.getStatus() == 200) {
				JSONObject serviceInstances = new JSONObject(response);
				JSONObject serviceReq = serviceInstances
						.getJSONObject("service_requests");
				JSONArray srvObjs = (JSONArray) serviceReq.get("elements");

				JSONObject cfItem;

				for (int i = 0; i < srvObjs.length(); i++) {

					cfItem = srvObjs.getJSONObject(i);

					String name = (String) cfItem.get("name");
					String state = "";
					// The name must end with "#" followed by the id. For example, operation 123
					// matches Create#123 but not Create#1234 or Create#0123.
					if (name.endsWith("#" + operation)) {
						state = (String) cfItem.get("status");

						if (state != null) {

							try {

								// The status is upper-cased and looked up in the OSB_STATUS enum,
								// and the mapped broker status is returned. An unknown status name
								// becomes "failed". The first matching element ends the search.
								CfwAPIConstants.OSB_STATUS r = Enum.valueOf(
										CfwAPIConstants.OSB_STATUS.class,
										state.toUpperCase());
								responseObj.put("state", r.getOsbStatus());

							} catch (IllegalArgumentException iae) {
								responseObj.put("state", "failed");
							}
							return Response.ok(responseObj.toString()).build();

						} else {
							return Response
									.status(400)
									.entity("{ \"Message\":\"Unable to get the request status.\"}")
									.build();
						}
					}
				}

			} else {
				return Response.status(clientResponse.getStatus())
						.entity(response).build();
			}

		} catch (JSONException e) {
		} catch (Exception e) {
			logger.info("Error Occurred. ", new Object[] { e });
		} finally {
			if (client != null) {
				client.close();
			}
		}
		// Reached when no request name matches, or after a caught exception. This case is reported
		// as 400 rather than 404.
		return Response.status(400)
				.entity("{ \"Message\":\"Unable to get the request status.\"}")
				.build();
	}

	/**
	 * Deletes the instance through its byrequest URL and returns the id of the delete request as
	 * operation. accepts_incomplete must be true, and service_id and plan_id are required.
	 */
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response deprovisionServiceInstance(
			@PathParam("instanceId") String instanceId,
			@QueryParam("accepts_incomplete") String accepts_incomplete,
			@QueryParam("service_id") String serviceId,
			@QueryParam("plan_id") String planId) {

		try {
			JSONObject responseObj = new JSONObject();
			// Unlike the poll handler, a missing parameter here returns 422 instead of 400.
			if ("".equals(accepts_incomplete) || accepts_incomplete == null
					|| !("true".equalsIgnoreCase(accepts_incomplete))) {

				return Response
						.status(422)
						.entity("{ \"Message\":\"De-Provisioning has to be asynchronous. Please set 'accepts_incomplete' to true.\"}")
						.build();
			}

			if ("".equals(serviceId) || serviceId == null) {

				return Response
						.status(422)
						.entity("{ \"Message\":\"Mandatory parameter 'service_id' is missing.\"}")
						.build();
			}
			if ("".equals(planId) || planId == null) {

				return Response
						.status(422)
						.entity("{ \"Message\":\"Mandatory parameter 'plan_id' is missing.\"}")
						.build();
			}

			// Resolves the instance URL and also sets up the client, auth and WS_HOST that the
			// DELETE call uses.
			ws_url = getUrl(instanceId);

			if (ws_url == null) {
				return Response.status(404)
						.entity("{ \"Message\":\"Service Instance not found.\"}")
						.build();
			}

			// Called after getUrl, so it overwrites serviceType and planId. The URL is already
			// built, so only the null check depends on this call.
			getServiceType(planId, serviceId);

			if (serviceType == null) {
				return Response
						.status(400)
						.entity("{ \"Message\":\"Invalid 'service_id' or 'plan_id'.\"}")
						.build();

			}

			logger.info("get url : ", new Object[] { ws_url });

			WebTarget target = client.target(ws_url);

			Invocation.Builder targetBuilder = target.request();

			if ((MediaType.APPLICATION_JSON != null)
					&& (MediaType.APPLICATION_JSON.length() != 0)) {
				targetBuilder = targetBuilder.header("Content-Type",
						MediaType.APPLICATION_JSON);
			}

			targetBuilder = targetBuilder.header("Authorization", auth);

			clientResponse = getResponse(targetBuilder, "delete",
					MediaType.APPLICATION_JSON, null);
			String response = actClientResponse(clientResponse);

			if (clientResponse.getStatus() == 200) {

				JSONObject serviceInstances = new JSONObject(response);
				JSONObject resource_state = serviceInstances
						.getJSONObject("resource_state");
				JSONArray message = resource_state.getJSONArray("messages");
				// The operation id is the last space-separated word of a message text. For
				// example, "Delete request submitted with id 456" gives 456. A later message with
				// text replaces an earlier one.
				for (int i = 0; i < message.length(); i++) {

					JSONObject msg = message.getJSONObject(i);
					String text = (String) msg.get("text");
					if (text != null) {
						String deleteId = text.substring(text
								.lastIndexOf(" ") + 1);
						responseObj.put("operation", deleteId);

					}

				}

				return Response.ok(responseObj.toString()).build();
			}

			else {
				return Response.status(clientResponse.getStatus())
						.entity(response).build();
			}
		} catch (JSONException e) {
			// Only JSON errors are caught here. Other runtime exceptions propagate after finally
			// closes the client.
			logger.info("Error occurred. ", new Object[] { e });
		} finally {
			if (client != null) {
				client.close();
			}
		}
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
				.entity("{ \"Message\":\"Unable to get the de-provisioning status.\"}").build();
	}

	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	public Response patchServiceInstance(
			@PathParam("instanceId") String instanceId) {

		// Updates are not supported, so every PATCH returns 422 whatever the instance.
		return Response.status(422)
				.entity("{ \"Message\":\"The requested operation is not supported.\"}")
				.build();
	}

	/**
	 * Returns a two-element array holding the create request id and the internal service name for
	 * an instance guid. Both entries stay null when there is no row, no connection or a SQL error.
	 */
	public static String[] getRequestId(String instanceGuid) {
		String[] requestId = new String[2];

		// hextoraw converts the hex guid text to raw bytes so it can be compared with the guid
		// column.
		String BASED_ON_BY_REQUEST_ID_QUERY = "select create_req_id,svc_internal_name from gp_cfw_svc_instances "
				+ "where instance_guid=hextoraw(?)";

		Connection connection = null;
		EMExecutionContext execContext = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			execContext = EMExecutionContext.getExecutionContext();
			connection = execContext.getConnection();

			if (connection != null) {
				ps = connection.prepareStatement(BASED_ON_BY_REQUEST_ID_QUERY);

				ps.setString(1, instanceGuid);

				rs = ps.executeQuery();

				// If several rows match, the last row read wins.
				while (rs.next()) {

					requestId[0] = rs.getString(1);
					requestId[1] = rs.getString(2);
				}
			}

		} catch (SQLException e) {
			return requestId;

		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

		return requestId;

	}

	// Looks up the EM instance guid for the given OSB instance id
	public String getInstanceGuid(String id) {
		// Builds the lookup URL and needs client, WS_PROTOCOL, WS_HOST and auth to be set by the
		// caller first.
		final String getInstanceGuehUrl = "/instance?osbInstanceId=";
		// The id is URL-encoded as form data. For example, the id a b is sent as a+b.
		ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + SSA_URI
				+ getInstanceGuehUrl + URLEncoder.encode(id, StandardCharsets.UTF_8);

		logger.info("get url : ", new Object[] { ws_url });

		WebTarget target = client.target(ws_url);

		Invocation.Builder targetBuilder = target.request();

		if ((MediaType.APPLICATION_JSON != null)
				&& (MediaType.APPLICATION_JSON.length() != 0)) {
			targetBuilder = targetBuilder.header("Content-Type",
					MediaType.APPLICATION_JSON);
		}

		targetBuilder = targetBuilder.header("Authorization", auth);

		try {
			// Binds the context before the lookup. A CfwException is rethrown unchecked; the GET
			// handler turns it into its generic 500, while the DELETE handler lets it propagate.
			setContext();
			clientResponse = getResponse(targetBuilder, "get",
					MediaType.APPLICATION_JSON, null);
		} catch (CfwException ce) {
			throw new IllegalStateException(ce);
		}

		// an error body is no guid: the instance is not found
		String guid = actClientResponse(clientResponse);
		return (clientResponse.getStatus() == Response.Status.OK.getStatusCode()) ? guid : "";
	}

	public String getUrl(String instanceId) {
		WS_PROTOCOL = uriInfo.getBaseUri().getScheme();
		WS_TYPE = "extws";
		WS_RESTFUL_URI = "em/cloud/dbaas/dbplatforminstance/byrequest";
		WS_SERVICE_TYPE_URI = FWK_BASE_URI + "/" + WS_TYPE
				+ "/cloudservices/" + USERTYPE + "/cfw/v2/servicetypes";
		WS_DB_RESTFUL_URI = "em/cloud/dbaas/dbplatforminstance/byrequest";
		WS_PDB_RESTFUL_URI = "em/cloud/dbaas/pluggabledbplatforminstance/byrequest";
		WS_SCH_RESTFUL_URI = "em/cloud/dbaas/schemaplatforminstance/byrequest";
		// Cleared so that a type from an earlier lookup cannot choose the URL for an unknown
		// instance.
		serviceType = "";

		String requestId = "";

		if (WS_PROTOCOL.equalsIgnoreCase("https")) {
			SSLContext ctx;
			try {
				ctx = SSLContext.getInstance("TLS");
				ctx.init(null, null, null);
				client = ClientBuilder.newBuilder().sslContext(ctx).build();
			} catch (NoSuchAlgorithmException nsae) {
				logger.info(
						"NoSuchAlgorithmException caught = " + nsae.getMessage(),
						new Object[0]);
			} catch (KeyManagementException kme) {
				logger.info(
						"KeyManagementException caught = " + kme.getMessage(),
						new Object[0]);
			}

		} else {
			client = ClientBuilder.newClient();
		}

		auth = "";
		for (String headerName : this.httpHeaders.getRequestHeaders().keySet()) {

			logger.info(
					headerName + ": "
							+ ("Authorization".equalsIgnoreCase(headerName) ? "****"
									: this.httpHeaders.getRequestHeader(headerName)),
					new Object[0]);

			if ("Authorization".equalsIgnoreCase(headerName)) {
				auth = this.httpHeaders.getRequestHeader(headerName)
						.get(0);
			}

		}
		WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();

		String instanceGuid = getInstanceGuid(instanceId);
		if ("".equals(instanceGuid)) {
			return null;
		}

		String[] resp = new String[2];
		// getRequestId always returns a two-element array. Its entries may be null, and a null
		// internal name leads to the null return below.
		resp = getRequestId(instanceGuid);

		if (resp != null) {
			if (resp.length == 2) {
				requestId = resp[0];
				serviceType = resp[1];
			}
		}

		// The names are compared case-sensitively here, unlike provisioning. For example, PDB with
		// request id 88 gives .../pluggabledbplatforminstance/byrequest/88.
		if (serviceType != null && serviceType.equals("PDB")) {
			ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_PDB_RESTFUL_URI
					+ "/" + requestId;
			responseAccept = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
			responseType = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
		} else if (serviceType != null && serviceType.equals("DB")) {
			ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_DB_RESTFUL_URI
					+ "/" + requestId;
			responseAccept = "application/oracle.com.cloud.common.DbPlatformInstance+json";
			responseType = "application/oracle.com.cloud.common.DbPlatformInstance+json";
		} else if (serviceType != null && serviceType.equals("SCHEMA")) {
			ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_SCH_RESTFUL_URI
					+ "/" + requestId;
			responseAccept = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";
			responseType = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";
		} else {
			// An internal name other than PDB, DB or SCHEMA makes both callers answer 404.
			return null;
		}
		return ws_url;

	}

	/*
	 * gets the service type in CFW Framework
	 */
	private void getServiceType(String planGuid, String serviceGuid) {
		// Joins templates to their service types and matches the template ST_GUID to the plan id
		// and the type SVC_GUID to the service id. The first row sets serviceType and planId. No
		// row or a SQL error sets serviceType to null, while a null connection leaves both fields
		// unchanged.
		String query = "select stype.NAME,temp.SERVICE_TEMPLATE_ID,stype.SVC_GUID FROM "
				+ "CFW_SERVICE_TEMPLATES temp,CFW_SERVICE_TYPES stype \nWhere "
				+ "temp.SERVICE_TYPE_ID = stype.SERVICE_TYPE_ID and "
				+ "temp.ST_GUID=? and stype.SVC_GUID=?";
		Connection connection = null;
		EMExecutionContext execContext = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			execContext = EMExecutionContext.getExecutionContext();
			connection = execContext.getConnection();

			if (connection != null) {
				ps = connection.prepareStatement(query);

				ps.setString(1, planGuid);
				ps.setString(2, serviceGuid);

				rs = ps.executeQuery();

				if (rs.next()) {
					this.serviceType = rs.getString(1);
					this.planId = rs.getString(2);
				} else {
					this.serviceType = null;
				}
			}

		} catch (SQLException e) {
			logger.info("Error occurred. ", new Object[] { e });
			this.serviceType = null;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

	}

	private void getServiceTemplate(String id) throws JSONException {

		// Looks up a template by its numeric id and fills serviceType, plan_guid, planId and
		// SERVICE_ID from the first row.
		final String TEMPLATE_QUERY = "select stype.NAME,temp.ST_GUID,temp.INTERNAL_NAME,temp.SERVICE_TEMPLATE_ID,stype.SVC_GUID FROM "
				+ "CFW_SERVICE_TEMPLATES temp,CFW_SERVICE_TYPES stype Where "
				+ "temp.SERVICE_TYPE_ID = stype.SERVICE_TYPE_ID and temp.SERVICE_TEMPLATE_ID=?\n";

		Connection connection = null;
		EMExecutionContext execContext = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			execContext = EMExecutionContext.getExecutionContext();
			connection = execContext.getConnection();

			if (connection != null) {
				ps = connection.prepareStatement(TEMPLATE_QUERY);
				ps.setString(1, id);

				rs = ps.executeQuery();

				if (rs.next()) {

					this.serviceType = rs.getString(1);
					this.plan_guid = rs.getString(2);
					this.planId = rs.getString(4);
					this.SERVICE_ID = rs.getString(5);

				}
			}

		} catch (SQLException e) {

		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void removeContext() {
		// Releases the context bound by setContext.
		CfwContext.removeContext();
	}

	@Override
	public void setContext() throws CfwException {
		try {
			// Binds the execution context's connection and locale, the user SYSMAN and the current
			// servlet request. initializeManager then runs.
			CfwContext.setContext(EMExecutionContext.getExecutionContext()
					.getConnection(), EMExecutionContext.getExecutionContext()
					.getLocale(), "SYSMAN", servletRequest);

			initializeManager();
		} catch (Exception ex) {
			// Any failure is logged as a warning and rethrown wrapped in CfwException.
			logger.warning("Error occured while setting context" + ex,
					new Object[0]);
			throw new CfwException(ex);
		}
	}

	/**
	 * Reads the body as text for every status, so the entity is consumed here and cannot be read
	 * again. Bodies of non-200 responses are also logged.
	 */
	private String actClientResponse(Response clientResponse) {

		int status = clientResponse.getStatus();
		String response = "";

		if (status == Response.Status.OK.getStatusCode()) {
			response = (String) clientResponse.readEntity(String.class);

		} else {
			response = (String) clientResponse.readEntity(String.class);
			logger.info(response, new Object[0]);
		}
		return response;
	}

	/**
	 * Dispatches on the lowercase names get, post, put and delete; any other name returns null.
	 * Non-JSON types send an empty body on POST and "{}" on PUT, but every caller here passes
	 * application/json.
	 */
	public static Response getResponse(Invocation.Builder targetBuilder,
			String method, String type, String payload) {

		Response response = null;
		if ("get".equals(method)) {
			response = targetBuilder.get();

		} else if ("post".equals(method)) {

			if (MediaType.APPLICATION_JSON.equals(type)) {
				response = targetBuilder.post(Entity.entity(payload,
						MediaType.APPLICATION_JSON));

			} else {
				response = targetBuilder.post(null);
			}
		} else if ("put".equals(method)) {

			if (MediaType.APPLICATION_JSON.equals(type)) {
				response = targetBuilder.put(Entity.entity(payload,
						MediaType.APPLICATION_JSON));

			} else {
				response = targetBuilder.put(Entity.entity("{}",
						MediaType.APPLICATION_JSON));
			}
		} else if ("delete".equals(method)) {
			response = targetBuilder.delete();

		} else {
			return null;
		}

		return response;
	}
}
