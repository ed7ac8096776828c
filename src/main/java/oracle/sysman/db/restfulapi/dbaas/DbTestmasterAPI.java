/*
 * Serves the /db/clonemanagement/testmaster resource: a GET lists test master databases and a POST
 * submits a procedure that creates one. Each handler calls setContext before using the execution
 * context's connection and calls removeContext in finally, and both serialize replies through the
 * inherited oMapper and filterProvider. The POST turns the JSON body into a property map, checks
 * mandatory keys, fills defaults, lets a handler populate the map, submits it as
 * db_config_procedure, and answers with the job status endpoint.
 */
package oracle.sysman.db.restfulapi.dbaas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CommonTestMasterAPI;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DBRestfulStatusMessage;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CreateTestMasterPropHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

@Path("/db/clonemanagement/testmaster")
public class DbTestmasterAPI extends CommonTestMasterAPI {

	private static final Logger s_log = Logger.getLogger("DbTestmasterAPI.class");

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getTestMasterC(@Context UriInfo ui) {
		try {
			MultivaluedMap<String, String> queryParams = ui.getQueryParameters();
			String pdbName = queryParams.getFirst("parentDbName");
			String targetGuid = queryParams.getFirst("targetGuid");
			setContext();
			DBRestfulCollection coll = new DBRestfulCollection();
			List<Map<String, String>> testMasterList = DbRestfulOperationUtil.fetchTestMasterDbs(
					EMExecutionContext.getExecutionContext().getConnection(), pdbName, targetGuid, "oracle_database");
			Set<DBRestfulResource> tmSet = convertTestMastersToSet(testMasterList);
			coll.setItems(new ArrayList<DBRestfulResource>(tmSet));
			// totalResults is taken from the converted set, so it counts the items actually placed
			// in the response.
			coll.setTotalResults(tmSet.size());
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while getting test master clones");
			String internalErrMsg = "Error occurred while getting test master clones";
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { internalErrMsg }));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		} finally {
			// Runs on success, early return and exception alike, and also runs if setContext
			// itself throws because setContext sits inside the try.
			removeContext();
		}
	}

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces(MediaType.APPLICATION_JSON)
	public Response createTestMaster(String input) {
		try {
			setContext();
			JSONObject payloadJson = new JSONObject(input);
			Map<String, Object> properties = DbRestfulOperationUtil.toMap(payloadJson);
			// Only the presence of keys is checked, not their values; when keys are missing the
			// errors are returned with HTTP 200 and nothing is submitted.
			List<String> errors = mandatoryValidations(mandatoryProperties, properties.keySet());
			if (!errors.isEmpty()) {
				DBRestfulStatusMessage status = new DBRestfulStatusMessage(errors);
				return Response.ok(oMapper.writer(filterProvider).writeValueAsString(status)).build();
			}
			// Defaults must be filled before CLONE_TYPE is read below, so a request without
			// CLONE_TYPE is treated as LIVE and gets the DUPLICATE inner procedure name.
			addAdditionalProperties(properties);
			CreateTestMasterPropHandler handler = new CreateTestMasterPropHandler(
					EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser());
			String tgtName = (String) properties.get("SRC_DB_TARGET_NAME");
			String tgtType = (String) properties.get("SRC_DB_TARGET_TYPE");
			String cloneType = (String) properties.get("CLONE_TYPE");
			// For example CLONE_TYPE "live" selects DUPLICATE, while "RMAN" or any other value
			// selects RMAN_PROFILE.
			String innerDpName = "LIVE".equalsIgnoreCase(cloneType) ? "DUPLICATE"
					: "RMAN_PROFILE";
			// Called on the same properties map that submitDP sends next, so it must run before
			// submission.
			handler.populateMap(tgtName, tgtType, cloneType, properties, innerDpName);
			String requestName = DbRestfulOperationUtil.getDefaultInstanceName("REST_Testmaster_create_DB");
			String output = DbRestfulOperationUtil.submitDP(EMExecutionContext.getExecutionContext().getConnection(),
					"db_config_procedure", requestName, properties);
			List<String> msgs = new ArrayList<String>();
			// The reply holds two messages, for example an output of X gives
			// "/em/websvcs/restful/db/job/X/status" followed by X itself.
			msgs.add("Endpoint to check the status of request submitted : /em/websvcs/restful/db/job/" + output
					+ "/status");
			msgs.add(output);
			DBRestfulStatusMessage status = new DBRestfulStatusMessage(msgs);
			return Response.ok(oMapper.writer(filterProvider).writeValueAsString(status)).build();
		} catch (Exception ex) {
			s_log.warning("Error occurred while creating test master clones " + ex);
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(new String[] { ex.getMessage() }));
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(new DBRestfulErrorMessage(errorMessages)).build();
		} finally {
			removeContext();
		}
	}

	/**
	 * Key names checked by mandatoryValidations against the request's keys; adding a name here
	 * makes it required for every POST.
	 */
	protected final static List<String> mandatoryProperties = new ArrayList<String>(Arrays.asList(
			"SRC_DB_TARGET_NAME", "SRC_DB_TARGET_TYPE", "SRC_DB_CRED",
			"SRC_HOST_CRED", "GLOBAL_DB_NAME", "DB_SID", "DATABASE_TYPE",
			"DEST_HOST_NAME", "ORACLE_HOME_LOC", "DEST_HOST_CRED",
			"DB_STORAGE_TYPE", "DB_FILE_LOC", "LISTENER_PORT", "DATABASE_PASSWORDS"));

	/**
	 * Sets IS_TESTMASTER_DATABASE to Y unconditionally, overwriting any supplied value; every
	 * other key is filled only when the caller omitted it, several by copying caller values, such
	 * as SRC_HOST_CRED into SRC_HOST_NORMAL_NAMED_CRED and GLOBAL_DB_NAME into
	 * COMMON_GLOBAL_DB_NAME and DB_TARGET_NAME.
	 */
	private void addAdditionalProperties(Map<String, Object> properties) {
		Set<String> keys = properties.keySet();
		properties.put("IS_TESTMASTER_DATABASE", "Y");
		// Assigning default values for some of the destination parameters
		if (!keys.contains("DEGREE_OF_PARALLELISM")) {
			properties.put("DEGREE_OF_PARALLELISM", "2");
		}
		if (!keys.contains("CLONE_TYPE")) {
			properties.put("CLONE_TYPE", "LIVE");
		}
		if (!keys.contains("SRC_HOST_NORMAL_NAMED_CRED")) {
			properties.put("SRC_HOST_NORMAL_NAMED_CRED", (String) properties.get("SRC_HOST_CRED"));
		}
		if (!keys.contains("CLONE_TYPE_LIVE")) {
			properties.put("CLONE_TYPE_LIVE", "LIVE");
		}
		if (!keys.contains("CONFIGURE_WITH_ORACLE_RESTART")) {
			properties.put("CONFIGURE_WITH_ORACLE_RESTART", "N");
		}
		if (!keys.contains("COMMON_GLOBAL_DB_NAME")) {
			properties.put("COMMON_GLOBAL_DB_NAME", (String) properties.get("GLOBAL_DB_NAME"));
		}
		if (!keys.contains("DB_TARGET_DISPLAY_NAME")) {
			String tgt = (String) properties.get("SRC_DB_TARGET_NAME");
			// The display name is derived from "REST_TM_" plus the source target name, so target
			// "sales" passes the base "REST_TM_sales".
			String dbTgtDisplayName = DbRestfulOperationUtil
					.getDefaultInstanceName("REST_TM_" + tgt);
			properties.put("DB_TARGET_DISPLAY_NAME", dbTgtDisplayName);
		}
		if (!keys.contains("COMMON_DOMAIN_NAME")) {
			properties.put("COMMON_DOMAIN_NAME", "corp.example");
		}
		if (!keys.contains("DB_TARGET_NAME")) {
			String globalDbName = (String) properties.get("GLOBAL_DB_NAME");
			properties.put("DB_TARGET_NAME", globalDbName);
		}
		if (!keys.contains("COMMON_DB_SID")) {
			// Defaults to an empty string rather than the mandatory DB_SID value.
			properties.put("COMMON_DB_SID", "");
		}
	}

}
