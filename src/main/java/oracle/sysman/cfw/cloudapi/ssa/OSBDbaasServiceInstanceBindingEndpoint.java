/*
 * Answers service-binding requests for one service instance: PUT and GET return connection
 * credentials built from the instance's connect string, while DELETE and last_operation only
 * confirm that the instance can be found. Each path builds a JAX-RS client, copying the request's
 * scheme, local host and port and its Authorization header into fields. It then calls back into
 * this same server's REST APIs through getInstanceGuid and getResponse, with actClientResponse
 * reducing each reply to a body string. The service type and request ids come from repository
 * queries. The client, auth, host, serviceType, planId and parameter fields are shared, so
 * getInstanceGuid only works after the client, WS_PROTOCOL, WS_HOST and auth are set, and
 * closeClient releases the client before the handler replies.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Every handler reads only instanceId from this path to locate the service instance.
 */
@Path("/extws/cloudservices/osb/cfw/v2/service_instances/{instanceId}/service_bindings/{bindingId}")
public class OSBDbaasServiceInstanceBindingEndpoint extends CfwBaseRestAPI {


	private static final Logger logger = Logger.getLogger(OSBDbaasServiceInstanceBindingEndpoint.class);

	/**
	 * Set in getCredentialsObject to the svcGuid of the service-type item whose name matches
	 * serviceType.
	 */
	private String SERVICE_ID = "";

	/**
	 * Outbound URLs are assembled as WS_PROTOCOL + "://" + WS_HOST + "/" + a relative URI, with
	 * the scheme taken from the incoming request and the host from the local name and port.
	 */
	String WS_PROTOCOL = "";
	String WS_HOST = "";
	String WS_TYPE = "extws";
	String WS_RESTFUL_URI = "";
	String WS_DB_RESTFUL_URI = ""; 
	String WS_PDB_RESTFUL_URI = "";
	String WS_SCH_RESTFUL_URI = "";
	String WS_SERVICE_INSTANCE_URI ="" ;
	String WS_CLOUD_URI = "em/cloud";
	String WS_SERVICE_TYPE_URI = "";
	String WS_ST = "";
	String WS_USER;
	String WS_PWD;
	String WS_PATH_URI;
	/**
	 * Placeholder token that getCredentialsObject replaces in WS_SERVICE_TYPE_URI with "admin" or
	 * "ssa"; it is used as a regex, which matches itself because it has no metacharacters.
	 */
	String USERTYPE = "USERTYPE";
	String FWK_BASE_URI = "em/websvcs/restful";

	String responseAccept = "";
	String responseType = "";
	String ws_url = "";
	/**
	 * Set by getServiceType (null when the plan/service pair is unknown) and overwritten in
	 * getCredentialsObject from svc_internal_name; the "PDB", "DB" and "SCHEMA" values select the
	 * lookup endpoint.
	 */
	String serviceType = "";

	/**
	 * Raw Authorization value of the incoming request, forwarded unchanged on every outbound call;
	 * it is reset to "" before each header scan, so a request without the header sends an empty
	 * one.
	 */
	String auth = "";
	String SSA_URI = "em/websvcs/restful/cloud/dbaas/cloudmaintenance";

	/**
	 * Filled by getServiceType with the SERVICE_TEMPLATE_ID column.
	 */
	String planId = "";
	/**
	 * Most recent outbound response; the JSON error paths of bindInstance and getServiceBinding
	 * read its body as their 400 entity.
	 */
	Response clientResponse=null;
	Client client = null;
	/**
	 * Holds the last platform-instance JSON fetched by getCredentialsObject and is returned under
	 * "parameters".
	 */
	JSONObject parameter = new JSONObject(); 
	public WebTarget l_target ;
	/**
	 * Its base-URI scheme decides whether the outbound client uses a TLS context.
	 */
	@Context
	UriInfo uriInfo;
	@Context
	private javax.ws.rs.core.HttpHeaders httpHeaders;
	
	@Override
	  public void initializeManager()
	    throws CfwException
	  {
	  }

	@PUT
	@Consumes({"application/json"})
	@Produces({"application/json"})
	public Response bindInstance(@PathParam("instanceId") String instanceId, @PathParam("bindingId") String bindingId,
			String requestPayload, @QueryParam("accepts_incomplete") String accepts_incomplete) {


		// Only accepts_incomplete equal to "true" in any case proceeds; for example "TRUE" passes,
		// while a missing or "false" value gets 422.
		if (accepts_incomplete != null && "true".equalsIgnoreCase(accepts_incomplete)) {
			JSONObject responseObj = new JSONObject();

			try {

				// Null means the instance, its service type or its platform lookup was not found;
				// an object lacking "credentials" means the instance had no connect_string.
				responseObj = getCredentialsObject(instanceId);

				if (responseObj != null && responseObj.has("credentials")) {
					// The fetched instance JSON is attached so the reply carries the raw instance
					// details next to the credentials.
					responseObj.put("parameters", parameter);
					return Response.status(200).entity(responseObj).build();
				} else
					return Response.status(404).entity("{ \"Message\":\"Service Instance not found.\"}").build();
			} catch (JSONException e) {
				return Response.status(400).entity(clientResponse.readEntity(String.class)).build();
			}
		}

		return Response.status(422).entity("{ \"Message\":\"Provisioning has to be asynchronous. Please set 'accepts_incomplete' to true.\"}").build();
	}

	@GET
	@Produces({"application/json"})
	public Response getServiceBinding(@PathParam("instanceId") String instanceId) {

		JSONObject responseObj = new JSONObject();

		try {

			responseObj = getCredentialsObject(instanceId);

			// A null result becomes 404, while an object without "credentials" falls through to
			// the 400 reply below.
			if (responseObj == null) {
				return Response.status(404).entity("{ \"Message\":\"Service Instance Not found.\"}").build();
			} else {
				responseObj.put("parameters", parameter);
				if (responseObj.has("credentials")) {
					return Response.status(200).entity(responseObj).build();
				}
			}
		} catch (JSONException e) {
			return Response.status(400).entity(clientResponse.readEntity(String.class)).build();

		}

		return Response.status(400).entity("{ \"Message\":\"No Credentials to show.\"}").build();
	}

	@DELETE
	@Produces({"application/json"})
	public Response unbindInstance(@PathParam("instanceId") String instanceId,
			@QueryParam("service_id") String serviceTypeId, @QueryParam("plan_id") final String planId) {
		JSONObject responseObj = new JSONObject();
		// Each handler builds its own client from the incoming scheme before any outbound call is
		// made.
		this.WS_PROTOCOL = this.uriInfo.getBaseUri().getScheme();

		// SSLContext.init(null, null, null) uses the default key managers, trust managers and
		// random source; a failure is only logged.
		if (this.WS_PROTOCOL.equalsIgnoreCase("https")) {
			try {
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, null, null);
				this.client = ClientBuilder.newBuilder().sslContext(ctx).build();
			} catch (NoSuchAlgorithmException nsae) {
				logger.info("NoSuchAlgorithmException caught = " + nsae.getMessage());
			} catch (KeyManagementException kme) {
				logger.info("KeyManagementException caught = " + kme.getMessage());
			}

		} else {

			this.client = ClientBuilder.newClient();
		}

		this.auth = "";
		// Every header is logged, with the Authorization value masked, and the first value of that
		// header is kept for forwarding.
		for (String headerName : httpHeaders.getRequestHeaders().keySet()) { 			
			logger.info(headerName + ": " + ("Authorization".equalsIgnoreCase(headerName) ? "****" : httpHeaders.getRequestHeader(headerName)));
			if ("Authorization".equalsIgnoreCase(headerName)) { 				
				auth = httpHeaders.getRequestHeader(headerName).get(0); 
			}
		}
		// the outbound calls go to this server, at the address that the request came in on
		WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();

		// Leaves serviceType null when no service template with this plan GUID belongs to a
		// service type with this service GUID; both ids are passed to hextoraw, so they must be
		// hex strings.
		getServiceType(planId, serviceTypeId);
		if (serviceType == null) {
			// The client is closed before every reply once it has been created.
			closeClient();
			return Response.status(400).entity("{ \"Message\":\"Invalid 'service_id' or 'plan_id'.\"}").build();

		}

		// Returns the lookup body on HTTP 200 and "" otherwise, so "" means not found.
		String instanceGuid =getInstanceGuid(instanceId);
		closeClient();

		if ("".equals(instanceGuid)) {
			return Response.status(404).entity("{ \"Message\":\"Service Instance not found.\"}").build();
		}

		

		// Once the instance is found, the reply is 200 with an empty JSON object.
		return Response.ok(responseObj).build();

	}
	

	@GET
	@Path("/last_operation")
	@Consumes({"application/json"})
	@Produces({"application/json"})
	public Response checkLastOperation(@PathParam("instanceId") String instanceId,
			@QueryParam("operation") String operation, @QueryParam("service_id") String serviceId,
			@QueryParam("plan_id") final String planId) {

		JSONObject responseObj = new JSONObject();
		this.WS_PROTOCOL = this.uriInfo.getBaseUri().getScheme();
		if (this.WS_PROTOCOL.equalsIgnoreCase("https")) {

			try {
				SSLContext ctx = SSLContext.getInstance("TLS");
				ctx.init(null, null, null);
				this.client = ClientBuilder.newBuilder().sslContext(ctx).build();
			} catch (NoSuchAlgorithmException nsae) {
				logger.info("NoSuchAlgorithmException caught = " + nsae.getMessage());
			} catch (KeyManagementException kme) {
				logger.info("KeyManagementException caught = " + kme.getMessage());
			}

		} else {

			this.client = ClientBuilder.newClient();

		}

		this.auth = "";

		for (String headerName : httpHeaders.getRequestHeaders().keySet()) { 			
			logger.info(headerName + ": " + ("Authorization".equalsIgnoreCase(headerName) ? "****" : httpHeaders.getRequestHeader(headerName)));
			if ("Authorization".equalsIgnoreCase(headerName)) { 				
				auth = httpHeaders.getRequestHeader(headerName).get(0); 
			}
		}
		WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();


		getServiceType(planId, serviceId);
		if (serviceType == null) {
			closeClient();
			return Response.status(400).entity("{ \"Message\":\"Invalid 'service_id' or 'plan_id' .\"}").build();

		}


		// An instance that can be found is reported with state "succeeded"; one that cannot be
		// found gets 404.
		String instanceGuid =getInstanceGuid(instanceId);
		closeClient();


		try {

			if ("".equals(instanceGuid)) {
				return Response.status(404).entity("{ \"Message\":\"Service Instance not found.\"}").build();
			} 

			responseObj.put("state", "succeeded");

		} catch (JSONException e) {

		}

		return Response.ok(responseObj).build();
	}

	public JSONObject getCredentialsObject(String instanceId) {
		// URIs are reset on every call because fields such as WS_SERVICE_TYPE_URI are rewritten
		// further down.
		WS_PROTOCOL = uriInfo.getBaseUri().getScheme();
		WS_TYPE = "extws";
		WS_RESTFUL_URI = "em/cloud/dbaas/dbplatforminstance/byrequest";
		WS_SERVICE_TYPE_URI = "em/websvcs/restful/extws/cloudservices/USERTYPE/cfw/v2/servicetypes";

		WS_DB_RESTFUL_URI = "em/cloud/dbaas/dbplatforminstance/byrequest";
		WS_PDB_RESTFUL_URI= "em/cloud/dbaas/pluggabledbplatforminstance/byrequest";
		WS_SCH_RESTFUL_URI= "em/cloud/dbaas/schemaplatforminstance/byrequest";

		JSONObject responseObj = new JSONObject();
		String requestId = "";


		try {

			if (WS_PROTOCOL.equalsIgnoreCase("https")) {

				try {
					SSLContext ctx = SSLContext.getInstance("TLS");
					ctx.init(null, null, null);
					this.client = ClientBuilder.newBuilder().sslContext(ctx).build();
				} catch (NoSuchAlgorithmException nsae) {
					logger.info("NoSuchAlgorithmException caught = " + nsae.getMessage());
				} catch (KeyManagementException kme) {
					logger.info("KeyManagementException caught = " + kme.getMessage());
				}

			} else {

				this.client = ClientBuilder.newClient();
			}


			this.auth = "";
			for (String headerName : httpHeaders.getRequestHeaders().keySet()) { 				
				logger.info(headerName + ": " + ("Authorization".equalsIgnoreCase(headerName) ? "****" : httpHeaders.getRequestHeader(headerName)));
				if ("Authorization".equalsIgnoreCase(headerName)) { 
					auth = httpHeaders.getRequestHeader(headerName).get(0); 
				}
			}
			WS_HOST = servletRequest.getLocalName() + ":" + servletRequest.getLocalPort();

			// For example, an admin caller turns the URI into
			// "em/websvcs/restful/extws/cloudservices/admin/cfw/v2/servicetypes".
			boolean isAdmin = CfwCoreModelUtil.isOperationSubmittedByAdmin();

			if (isAdmin) {
				WS_SERVICE_TYPE_URI = WS_SERVICE_TYPE_URI.replaceAll(USERTYPE, "admin");

			} else {
				WS_SERVICE_TYPE_URI = WS_SERVICE_TYPE_URI.replaceAll(USERTYPE, "ssa");
			}


			// The client, auth and WS_HOST must already be set here, because getInstanceGuid uses
			// all three.
			String instanceGuid =getInstanceGuid(instanceId);

			if ("".equals(instanceGuid)) {
				return null;
			}

			String[] resp = new String[2];

			// Returns [create_req_id, svc_internal_name]; the array is never null, but both
			// entries stay null when no row matches.
			resp = getRequestId(instanceGuid);

			if (resp != null && resp.length == 2) {
				requestId = resp[0];
				serviceType = resp[1];

			}
			String ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_SERVICE_TYPE_URI;

			WebTarget target = client.target(ws_url);

			Invocation.Builder targetBuilder = target.request();
			if ("application/json" != null && "application/json".length() != 0) {
				targetBuilder = targetBuilder.header("Content-Type", "application/json");
			}

			targetBuilder = targetBuilder.header("Authorization", this.auth);

			// Lists the service types and keeps the svcGuid of the item whose name matches
			// serviceType ignoring case; JSON errors there are ignored so the credential lookup
			// still goes ahead.
			clientResponse = getResponse(targetBuilder, "get", "application/json", null);
			String response = actClientResponse(clientResponse);
			try {
				JSONObject services = new JSONObject(response);

				JSONArray cfwItems = (JSONArray) services.get("cfwItems");

				for (int i = 0; i < cfwItems.length(); i++) {
					JSONObject cfItem = cfwItems.getJSONObject(i);
					String serviceName = (String) cfItem.get("name");
					if (serviceType != null && serviceType.equalsIgnoreCase(serviceName)) {
						SERVICE_ID = (String) cfItem.get("svcGuid");
					}
				}

			} catch (JSONException e) {

			}



			String responseAccept = "";
			String responseType = "";
			if (serviceType != null && serviceType.equals("PDB")) {
				ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_PDB_RESTFUL_URI + "/" + requestId;
				responseAccept = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
				responseType = "application/oracle.com.cloud.common.PluggableDbPlatformInstance+json";
			} else if (serviceType != null && serviceType.equals("DB")) {
				ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_DB_RESTFUL_URI + "/" + requestId;
				responseAccept = "application/oracle.com.cloud.common.DbPlatformInstance+json";
				responseType = "application/oracle.com.cloud.common.DbPlatformInstance+json";

			} else if (serviceType != null && serviceType.equals("SCHEMA")) {
				ws_url = WS_PROTOCOL + "://" + WS_HOST + "/" + WS_SCH_RESTFUL_URI + "/" + requestId;
				responseAccept = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";
				responseType = "application/oracle.com.cloud.common.SchemaPlatformInstance+json";

			} else {
				return null;
			}
			
			l_target = client.target(ws_url);
			targetBuilder = l_target.request();

			if ("application/json" != null && "application/json".length() != 0) {
				targetBuilder = targetBuilder.header("Content-Type", "application/json");
			}
			targetBuilder = targetBuilder.header("Authorization", this.auth);
			// Accept carries the type-specific media type, while Content-Type stays
			// application/json.
			targetBuilder = 
					targetBuilder.accept(new String[]{responseAccept});
			clientResponse = 
					getResponse(targetBuilder, "get", "application/json", null);


			JSONObject cred = new JSONObject();
			JSONObject credProp = new JSONObject();

			JSONObject network_conf = new JSONObject();
			JSONArray network_conf_prop_arr = new JSONArray();
			network_conf.put("type", "array");
			JSONObject network_conf_prop = new JSONObject();
			// Lists "network_configuration" as the required key of the credentials.
			JSONArray req= new JSONArray();
			req.put("network_configuration");			

			response = actClientResponse(clientResponse);			
			// Any status other than 200 yields null, and a 200 body becomes both the parsed
			// instance and the stored parameter.
			if(clientResponse.getStatus() == 200) {

				JSONObject si = new JSONObject(response);
				parameter = si;
				if(si.has("master_username")) {
					credProp.put("username",  (String)si.get("master_username"));
				}
				else {
					credProp.put("username",  "");
				}

				// The password is always returned as an empty string.
				credProp.put("password",  "");		
				if(si.has("connect_string")) {

					String connect_string =  (String)si.get("connect_string");
					// walk the parenthesised KEY=VALUE groups of the connect descriptor
					Pattern p = Pattern.compile("\\(([^)]+)\\)");
					Matcher m = p.matcher(connect_string);
					while(m.find()) {
						String keyset = m.group(1);
						String[] keyvalue = keyset.split("=");
						String key = keyvalue[0];
						String value = keyvalue[1];
						if (key.equals("CONNECT_DATA")) {
							// Splitting "CONNECT_DATA=(SERVICE_NAME=s" on "=" gives three parts,
							// and the third is the service name.
							credProp.put("service name",  keyvalue[2]);
						}
						else if (key.equals("HOST")) {
							// A key that repeats in the current entry starts a new network entry,
							// so each address, protocol and port trio becomes its own object in
							// the array.
							if(network_conf_prop.has("address")) {
								network_conf_prop_arr.put(network_conf_prop);
								network_conf_prop = new JSONObject();
							}
							network_conf_prop.put("address", value);
						}
						else if (key.equals("DESCRIPTION")) {
							if(network_conf_prop.has("protocol")) {
								network_conf_prop_arr.put(network_conf_prop);
								network_conf_prop = new JSONObject();
							}							
							// The last split part is taken because the group nests ADDRESS and
							// PROTOCOL before the value, for example TCP.
							network_conf_prop.put("protocol", keyvalue[keyvalue.length - 1]);
						}
						else if (key.equals("ADDRESS")) {
							if(network_conf_prop.has("protocol")) {
								network_conf_prop_arr.put(network_conf_prop);
								network_conf_prop = new JSONObject();
							}							
							network_conf_prop.put("protocol", keyvalue[2]);
						}
						else if (key.equals("PORT")) {
							JSONObject item = new JSONObject();
							item.put("type", "interger");
							item.put("value", value);							
							if(network_conf_prop.has("port")) {
								network_conf_prop_arr.put(network_conf_prop);
								network_conf_prop = new JSONObject();
							}
							network_conf_prop.put("port", value);
						}
						else if (key.equals("INSTANCE_NAME") ) {
							credProp.put("instance name", value);
						}
					}
					// The entry being built is added after the loop, so the array holds at least
					// one object even when no host, protocol or port matched.
					network_conf_prop_arr.put(network_conf_prop);
					credProp.put("network_configuration",  network_conf_prop_arr);
					credProp.put("required",  req);
					cred.put("credentials", credProp);
					// Only responseObj is returned; cred is filled but not passed on.
					responseObj.put("credentials", credProp);
				}		

			} 
			else {
				return null;

			}

		} catch (JSONException e) {
			// A JSON parse or put failure returns null, while other exceptions are logged and the
			// partly filled object is returned; the finally block closes the client on every path,
			// early returns included.
			return null;

		} catch (Exception e) {
			logger.warning("Error occured. " + e);
		} finally {
			closeClient();
		}

		return responseObj;
	}




	/**
	 * Reads the creating request id and internal service name for an instance GUID given as hex
	 * text; with several rows the last one wins, and an SQL error returns the array as filled so
	 * far.
	 */
	public static String[] getRequestId(String instanceGuid) {
		String[] requestId = new String[2];

		String BASED_ON_BY_REQUEST_ID_QUERY = "select create_req_id,svc_internal_name from gp_cfw_svc_instances where instance_guid=hextoraw(?)";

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

				while (rs.next()) {

					requestId[0] = rs.getString(1);

					requestId[1] = rs.getString(2);

				}

			}

		} catch (SQLException e) {

			return requestId;
		} finally {

			// Only the result set and statement are closed here; the connection comes from the
			// execution context.
			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

		return requestId;
	}

	private void closeClient() {
		if (client != null) {
			client.close();
		}
	}

	/**
	 * Looks up the service-type name and template id for a plan GUID and service GUID pair, taking
	 * only the first row, and sets serviceType to null when no row matches or the query fails.
	 */
	private void getServiceType(String planGuid, String serviceGuid) {

		String query = "select stype.NAME,temp.SERVICE_TEMPLATE_ID,stype.SVC_GUID FROM CFW_SERVICE_TEMPLATES temp,CFW_SERVICE_TYPES stype \n" + 

				"Where temp.SERVICE_TYPE_ID = stype.SERVICE_TYPE_ID and temp.ST_GUID=hextoraw(?) and stype.SVC_GUID=hextoraw(?)";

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

					serviceType = rs.getString(1);
					planId = rs.getString(2);
				}
				else {

					serviceType = null;
				}
			}

		} catch (SQLException e) {

			serviceType = null;
			return;
		} finally {

			JDBCUtil.close(rs);
			JDBCUtil.close(ps);
		}

	}

	/**
	 * Asks the cloud-maintenance API for the instance matching the given id and returns the reply
	 * body on 200 or "" otherwise; the id is form-encoded, so "a b" is sent as "a+b".
	 */
	public String getInstanceGuid(String id) {
		
		ws_url = WS_PROTOCOL +"://" + WS_HOST + "/" + SSA_URI + "/instance?osbInstanceId=" + URLEncoder.encode(id, StandardCharsets.UTF_8);

		WebTarget target = client.target(ws_url);

		Invocation.Builder targetBuilder = target.request();
		if ("application/json" != null && "application/json".length() != 0) {
			targetBuilder = targetBuilder.header("Content-Type", "application/json");
		}
		targetBuilder = targetBuilder.header("Authorization", this.auth);
		clientResponse = getResponse(targetBuilder, "get", "application/json", null);
		
		return actClientResponse(clientResponse);

	}

	/**
	 * The body is read for every status, so the entity is consumed; a non-200 body is logged and
	 * replaced by "".
	 */
	private String actClientResponse(Response clientResponse) {
		int status = clientResponse.getStatus();
		String response = "";

		if (status == Response.Status.OK.getStatusCode()) {

			response = clientResponse.readEntity(String.class);
		} else {

			response = clientResponse.readEntity(String.class);
			logger.info(response);
			response = "";

		}

		return response;
	}

	  @Override
	  public void removeContext()
	  {
	    CfwContext.removeContext();
	  }

	  /**
	   * Installs a CfwContext with the execution context's connection and locale, the "SYSMAN"
	   * user and the servlet request, then runs initializeManager; any failure is logged and
	   * rethrown as CfwException.
	   */
	  @Override
	  public void setContext()
	    throws CfwException
	  {
	    try
	    {
	      CfwContext.setContext(EMExecutionContext.getExecutionContext().getConnection(), 
	        EMExecutionContext.getExecutionContext().getLocale(), 
	        "SYSMAN", this.servletRequest);
			initializeManager();
	    }
	    catch (Exception ex)
	    {
	      logger.warning("Error occured while setting context" + ex);
	      throw new CfwException(ex);
	    }
	  }
	
	
	
	
	/**
	 * Dispatches on the exact lowercase method name and returns null for any other name; a JSON
	 * type sends the payload, while otherwise POST sends a null entity and PUT sends "{}".
	 */
	public static Response getResponse(Invocation.Builder targetBuilder, String method, String type, String payload) {

		Response response = null;
		if ("get".equals(method)) {
			response = targetBuilder.get();
		} else if ("post".equals(method)) {
			if ("application/json".equals(type)) {
				response = targetBuilder.post(Entity.entity(payload, "application/json"));
			} else {
				response = targetBuilder.post(null);
			}
		} else if ("put".equals(method)) {
			if ("application/json".equals(type)) {
				response = targetBuilder.put(Entity.entity(payload, "application/json"));
			} else {

				response = targetBuilder.put(Entity.entity("{}", "application/json"));
			}	
		}

		else if ("delete".equals(method)) {
			response = targetBuilder.delete();
		} 
		else {
			return null;
		}

		return response;

	}	

	




}
