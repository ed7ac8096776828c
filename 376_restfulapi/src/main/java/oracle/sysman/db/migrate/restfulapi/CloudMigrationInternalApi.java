/*
 * Serves internal JSON endpoints under /db/migration/internal for database migration work: counts
 * and directories of databases, activity properties and reports, software library entries, target
 * lists and properties, credentials, SPA defaults and emctl flags. Each handler calls setContext
 * first, uses the repository connection, locale and Jackson mapper it inherits from
 * AbstractRestApi, and hands the real work to one of the MigrationInternalApi*Util classes or
 * another EM helper. It then renders the result as JSON. Any Exception is logged at severe level
 * and turned into an error response, and removeContext runs in a finally block. getActivity
 * differs: it streams its report and removes the context only after the stream has been written.
 */
package oracle.sysman.db.migrate.restfulapi;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

import oracle.sysman.db.migration.model.beans.DatabaseCredBean;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiActivityUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiCommonUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiCredentialUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiDbUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiGeneralUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiSwlibUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiTargetQueryUtil;
import oracle.sysman.db.migration.model.internal.MigrationInternalApiTargetUtil;
import oracle.sysman.db.migration.model.internal.info.ActivityPropertyUpdateRequestInfo;
import oracle.sysman.db.migration.model.internal.info.SwlibEntityInfo;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.db.migration.clouddb.activity.MigrationActivityUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * JAX-RS resolves every method path below relative to this base. Leading slashes in the method
 * paths are ignored, so "/omsinfo" and "omsinfo" map the same way.
 */
@Path("/db/migration/internal")
public class CloudMigrationInternalApi extends AbstractRestApi {

	/**
	 * Each handler logs its failures here at severe level, together with the exception, before it
	 * builds the error response.
	 */
	private final Logger s_log = Logger.getLogger(CloudMigrationInternalApi.class);

	public final static String FORWARD_SLASH = "/";

	/**
	 * Evaluates to "/internal".
	 */
	public final static String MIGRATION_INTERNAL_API_PATH = FORWARD_SLASH + "internal";

	@Path("databases/counts")
	@GET
	@Produces({ "application/json" })
	public Response getDatabaseCounts(@QueryParam("targetTypes") String targetTypes) {

		Response r = null;

		try {
			setContext();

			// The raw targetTypes query string is passed on as it is. Its format and the result
			// when it is absent (null) are up to the util.
			JSONObject databaseInfo = MigrationInternalApiDbUtil.getDatabaseCounts(m_repConn, locale, targetTypes);

			// toString(4) pretty-prints with four-space indents. It can throw JSONException, which
			// the catch below turns into an error response like any other failure.
			r = Response.ok(databaseInfo.toString(4)).build();

		} catch (Exception e) {

			s_log.severe("CloudMigrationInternalApi : Error while retrieving database counts: " + e.getMessage(), e);

			String internalErrMsg = " Error while retrieving database counts: " + e.getLocalizedMessage();

			// exceptionResponse takes a list, so the single message is wrapped in a one-element
			// list.
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("databases/{db_target_guid}/artifacts")
	@GET
	@Produces({ "application/json" })
	public Response getDatabaseDirectories(@PathParam("db_target_guid") String targetGuid, @QueryParam("targetType") String targetType, @QueryParam("targetName") String targetName,
			@QueryParam("dbCreds") String dbCredsGuid, @QueryParam("dbCredsType") String dbCredsType, @QueryParam("filters") String filterString) {

		Response r = null;

		try {
			setContext();

			// The util takes the target name before the target type, the reverse of this method's
			// parameter order. Keep that order when editing the call.
			JSONObject directories = MigrationInternalApiDbUtil.getDatabaseDirectories(m_repConn, locale, targetGuid, targetName, targetType, dbCredsGuid, dbCredsType,
					filterString);

			r = Response.ok(directories.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving database directories: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving database directories: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/execinfo")
	@GET
	@Produces({ "application/json" })
	public Response getActivityExecInfo(@QueryParam("executionGuid") String executionGuid) {

		Response r = null;

		try {
			setContext();

			// Only the execution GUID is used here. A missing query parameter arrives as null, and
			// what happens then is up to the util.
			JSONObject result = MigrationInternalApiActivityUtil.getActivityDPInfoByExecutionGuid(m_repConn, locale, executionGuid);

			r = Response.ok(result.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving properties: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving activity properties: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/properties")
	@GET
	@Produces({ "application/json" })
	public Response getActivityProperties(@QueryParam("submissionGuid") String submissionGuid, @QueryParam("executionGuid") String executionGuid) {

		Response r = null;

		try {
			setContext();

			// Both GUIDs are passed through, and either one is null if its query parameter is
			// missing.
			JSONObject result = MigrationInternalApiActivityUtil.getActivityProperties(m_repConn, locale, submissionGuid, executionGuid);

			r = Response.ok(result.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving properties: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving activity properties: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/properties")
	@POST
	@Produces({ "application/json" })
	public Response insertOrUpdateActivityProperties(String input) {

		Response r = null;

		try {
			setContext();

			// Parsing with Jettison first means the body must be a JSON object. Malformed text or
			// a top-level array fails here with JSONException, before Jackson sees it.
			JSONObject payloadJson = new JSONObject(input);

			// The re-serialized object is bound by Jackson onto the request bean, which the util
			// then uses to insert or update the properties.
			ActivityPropertyUpdateRequestInfo requestInfo = oMapper.readValue(payloadJson.toString(), ActivityPropertyUpdateRequestInfo.class);

			JSONObject result = MigrationInternalApiActivityUtil.insertOrUpdateActivityProperties(m_repConn, locale, requestInfo);

			r = Response.ok(result.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while updating activity properties: " + e.getMessage(), e);

			String internalErrMsg = "Error while updating activity properties: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/properties")
	@DELETE
	@Produces({ "application/json" })
	public Response deleteActivityProperties(String input) {

		Response r = null;

		try {
			setContext();

			// Reads the DELETE body the same way as the POST handler: it must be a JSON object,
			// and it is bound to the same request bean type.
			JSONObject payloadJson = new JSONObject(input);

			ActivityPropertyUpdateRequestInfo requestInfo = oMapper.readValue(payloadJson.toString(), ActivityPropertyUpdateRequestInfo.class);

			JSONObject result = MigrationInternalApiActivityUtil.delelteActivityProperties(m_repConn, locale, requestInfo);

			r = Response.ok(result.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while updating activity properties: " + e.getMessage(), e);

			String internalErrMsg = "Error while updating activity properties: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/newactivity")
	@GET
	@Produces({ "application/json" })
	public Response generateOrValidateActivityName(@QueryParam("activityName") String activityName) {

		Response r = null;

		try {
			setContext();

			// A null activityName, from a missing query parameter, is passed through unchanged.
			JSONObject activityNameInfo = MigrationInternalApiDbUtil.generateOrValidateActivityName(m_repConn, locale, activityName);

			r = Response.ok(activityNameInfo.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving source database: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving source database: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path(FORWARD_SLASH + "omsinfo")
	@GET
	@Produces({ "application/json" })
	public Response getOmsInfo() {

		Response r = null;

		try {

			setContext();

			// The inherited servlet request is passed along so the util can read details of the
			// incoming HTTP request.
			JSONObject emInfo = MigrationInternalApiGeneralUtil.getOmsInfo(m_repConn, locale, servletRequest);

			r = Response.ok(emInfo.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving EM OMS info: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving EM OMS info: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path(FORWARD_SLASH + "swlib" + FORWARD_SLASH + "issetup")
	@GET
	@Produces({ "application/json" })
	public Response checkSwlibSetup() {

		Response r = null;

		try {

			setContext();

			// A new helper is made per request and bound to the repository connection of this
			// request.
			MigrationInternalApiSwlibUtil util = new MigrationInternalApiSwlibUtil(m_repConn);

			boolean isSwlibSetup = util.isWriteableStorageConfigured();

			JSONObject resp = new JSONObject();

			resp.put("isSwlibSetup", isSwlibSetup);

			// This is serialized without indentation, so the body is compact, for example
			// {"isSwlibSetup":true}.
			r = Response.ok(resp.toString()).build();

		} catch (Exception e) {
			s_log.severe("Error getting software library setup status: " + e.getMessage(), e);

			String internalErrMsg = "Error getting software library setup status: " + e.getLocalizedMessage();

			// Unlike most handlers here, the two swlib endpoints answer a failure with a bare 500
			// status and the message as plain text, not through exceptionResponse. Clients must
			// handle both shapes.
			r = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();

		} finally {
			removeContext();
		}

		return r;

	}

	@Path(FORWARD_SLASH + "swlib" + FORWARD_SLASH + "listentities")
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	public Response getSwlibEntities(String input) {

		Response r = null;

		try {

			setContext();

			JSONObject payloadJson = new JSONObject(input);

			// getString throws when "path" is missing, so the key is required. An empty value is
			// still accepted.
			String path = payloadJson.getString("path");

			MigrationInternalApiSwlibUtil util = new MigrationInternalApiSwlibUtil(m_repConn);

			List<SwlibEntityInfo> entities = util.getSwLibEntities(path);

			JSONObject resp = new JSONObject();

			// When the request path is empty, the response reports this fixed folder name instead.
			// The choice is made here, apart from how getSwLibEntities treated the empty path.
			resp.put("path", (MigrationInternalApiCommonUtil.isNullOrEmpty(path)) ? "Database Migration/User Defined Scripts" : path);

			// Jackson writes the entity list to a JSON string, and Jettison parses it back. That
			// way the list nests as a real array, not as a quoted string.
			resp.put("entities", new JSONArray(oMapper.writeValueAsString(entities)));

			r = Response.ok(resp.toString()).build();

		} catch (Exception e) {
			s_log.severe("Error getting list of entities: " + e.getMessage(), e);

			String internalErrMsg = "Error getting list of entities: " + e.getLocalizedMessage();

			r = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(internalErrMsg).build();

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets")
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	public Response getTargetList(String input) {

		Response r = null;

		try {

			setContext();

			JSONObject payloadJson = new JSONObject(input);

			// The body is checked as a JSON object, as above, and then bound onto TargetQueryInfo,
			// which carries the query criteria to the util.
			TargetQueryInfo queryInfo = oMapper.readValue(payloadJson.toString(), TargetQueryInfo.class);

			JSONObject targetList = MigrationInternalApiTargetQueryUtil.getTargetList(m_repConn, locale, queryInfo);

			r = Response.ok(targetList.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving list of targets: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving list of targets: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/property/availablevalues")
	@GET
	@Produces({ "application/json" })
	public Response getTargetPropertyAllPossibleValues(@QueryParam("propertyName") String targetPropertyName, @QueryParam("targetTypes") String targetTypes) {

		Response r = null;

		try {

			setContext();

			List<String> allPossibleValues = MigrationInternalApiTargetQueryUtil.getTargetPropertyAllPossibleValues(m_repConn, locale, targetPropertyName, targetTypes);

			// The inherited filter provider is applied to any filtered beans, and the default
			// pretty printer indents the output. A list of strings comes out as a JSON array such
			// as ["a", "b"].
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(allPossibleValues);

			r = Response.ok(msg).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving all available values for given target property: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving all available values for given target property: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/properties")
	@GET
	@Produces({ "application/json" })
	public Response getDatabaseInfo(@QueryParam("targetType") String targetType, @QueryParam("targetName") String targetName, @QueryParam("targetGuid") String targetGuid) {

		Response r = null;

		try {
			setContext();

			// The util takes GUID, name and type in that order, unlike the query parameter order
			// above.
			JSONObject databaseInfo = MigrationInternalApiTargetUtil.getTargetProperties(m_repConn, locale, targetGuid, targetName, targetType);

			r = Response.ok(databaseInfo.toString(4)).build();

		} catch (Exception e) {

			s_log.severe("CloudMigrationInternalApi : Error while retrieving dest database: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving dest database: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/pdbnames")
	@GET
	@Produces({ "application/json" })
	public Response getDatabaseInfo(@QueryParam("targetGuid") String targetGuid) {

		Response r = null;

		try {
			setContext();

			// Unlike the other target endpoints, the body here is a top-level JSON array, not an
			// object.
			JSONArray pdbNames = MigrationInternalApiTargetUtil.getPdbNames(m_repConn, targetGuid);

			r = Response.ok(pdbNames.toString(4)).build();

		} catch (Exception e) {

			s_log.severe("CloudMigrationInternalApi : Error while retrieving pdb names: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving pdb names: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/tdeenabled")
	@GET
	@Produces({ "application/json" })
	public Response isTDEEnabled(@QueryParam("targetGuid") String targetGuid) {

		Response r = null;

		try {
			setContext();

			// An unknown GUID gives null here, and it is turned into an explicit exception so the
			// client gets the normal error response.
			String[] target = ConfigDataUtil.getTargetFromGuid(targetGuid, m_repConn);
			if (target == null) {
				throw new Exception("Target GUID is invalid");
			}

			// The first two elements of the looked-up target array are passed to the TDE check in
			// that order.
			boolean isTdeEnabled = PDBConfigUtil.isDbTargetTdeEnabled(m_repConn, target[0], target[1]);

			JSONObject res = new JSONObject();
			// The response has one field, for example {"tde": true}.
			res.put("tde", isTdeEnabled);

			r = Response.ok(res.toString(4)).build();

		} catch (Exception e) {

			s_log.severe("CloudMigrationInternalApi : Error while retrieving pdb names: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving pdb names: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/creds")
	@GET
	@Produces({ "application/json" })
	public Response getDatabaseCreds(@QueryParam("targetType") String targetType, @QueryParam("targetName") String targetName, @QueryParam("authTargetType") String authTargetType,
			@QueryParam("targetGuid") String targetGuid, @QueryParam("credType") String credType, @QueryParam("filter") String filter, @QueryParam("hasPreferred") String hasPreferred,
			@QueryParam("includedCredSets") String includedCredSets) {

		Response r = null;

		try {
			setContext();

			// The flag defaults to true. A missing parameter, "true" or "TRUE" gives true, and any
			// other value, such as "false", "yes" or "", gives false.
			boolean hasPreferredBoolVal = (hasPreferred == null || hasPreferred.equalsIgnoreCase(Boolean.TRUE.toString())) ? true : false;

			// The util takes name, type, GUID, auth target type, credential type, filter, the
			// boolean and the credential sets, in that order. This differs from the query
			// parameter order.
			Map<String, Object> databaseCreds = MigrationInternalApiCredentialUtil.getTargetCredList(m_repConn, locale, targetName, targetType, targetGuid, authTargetType, credType,
					filter, hasPreferredBoolVal, includedCredSets);

			// The credential map is rendered through the inherited mapper with the shared filter
			// provider and pretty printing, so the filters decide which bean properties appear in
			// it.
			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(databaseCreds);

			r = Response.ok(msg).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving database credentials: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving database credentials: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("targets/creds/attrs")
	@GET
	@Produces({ "application/json" })
	public Response getCredAttributes(@QueryParam("credGuid") String credGuid, @QueryParam("credSetName") String credSetName, @QueryParam("targetType") String targetType,
			@QueryParam("targetName") String targetName) {

		Response r = null;

		try {
			setContext();

			// The util takes name before type, the reverse of this method's parameter order.
			Map<String, Object> credsAttributes = MigrationInternalApiCredentialUtil.getCredAttributes(m_repConn, locale, credGuid, credSetName, targetName, targetType);

			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(credsAttributes);

			r = Response.ok(msg).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving credential attributes: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving credential attributes: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("activities/activityName/{activityName}")
	@GET
	@Produces({ "application/json" })
	public Response getActivity(@PathParam("activityName") String activityName) {

		Response r = null;

		try {
			setContext();

			String executionId = null;

			// With an empty or null name the lookup is skipped. executionId stays null, and the
			// check below rejects it.
			if (!ConfigDataUtil.isNullOrEmpty(activityName)) {

				// Here the connection comes from the EM execution context, not from the inherited
				// m_repConn used by the other handlers.
				Connection repConn = EMExecutionContext.getExecutionContext().getConnection();

				ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();

				// the activity is looked up by its name among the executions of the current user
				ProcedureExecution execution = procMgr.getExecutionByNameAndOwner(activityName, EMExecutionContext.getExecutionContext().getEMUser());

				// A name that matches no execution also leaves executionId null. So an unknown
				// name and an empty name both produce the same "Invalid activity id." error.
				if (execution != null) {
					executionId = execution.getGUID();
				}
			}

			if (ConfigDataUtil.isNullOrEmpty(executionId)) {
				throw new Exception("Invalid activity id.");
			}

			// The report is returned as a StreamingOutput, so it is written after this method
			// returns. The context is removed once the report has been written, or in the catch
			// block on error.
			final StreamingOutput opStream = PAFUtil.getProcedureExecutionReport(executionId, false);

			r = Response.ok(new StreamingOutput() {
				public void write(OutputStream os) throws IOException, WebApplicationException {
					try {
						// If the report write throws IOException, the finally still removes the
						// context, and the exception goes on to the container.
						opStream.write(os);
					} finally {
						removeContext();
					}
				}
			}).build();

		} catch (Exception e) {

			// activityName is logged as received, so it can be null or empty here.
			s_log.severe("Error while getting activity report for execution: " + activityName + ". Error: " + e.getMessage(), e);

			// There is no finally on this try, so this call is the only cleanup when the failure
			// happens before the stream is handed back.
			removeContext();

			String internalErrMsg = "Error while getting activity report for execution: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		}

		return r;

	}

	@Path("targets/spadefaults")
	@GET
	@Produces({ "application/json" })
	public Response getSPADefaults(@QueryParam("targetType") String targetType, @QueryParam("targetName") String targetName) {

		Response r = null;

		try {
			setContext();

			// The util takes name before type. It returns a string-to-string map, which is written
			// as a flat JSON object.
			Map<String, String> databaseCreds = MigrationInternalApiGeneralUtil.getSpaDefaults(m_repConn, targetName, targetType);

			String msg = oMapper.filteredWriter(filterProvider).withDefaultPrettyPrinter().writeValueAsString(databaseCreds);

			r = Response.ok(msg).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving database credentials: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving database credentials: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

	@Path("dbCredList")
	@POST
	@Consumes({ "application/json" })
	@Produces({ "application/json" })
	public Response getDatabaseCredentialList(String input) {

		Response r = null;

		try {

			setContext();

			JSONObject payloadJson = new JSONObject(input);

			// getString throws when a key is missing, so dbTargetName and dbTargetType are
			// required. dbCredName is read only when present.
			String dbTargetName = (payloadJson.getString("dbTargetName"));

			String dbTargetType = (payloadJson.getString("dbTargetType"));

			String dbCredName = null;
			if (payloadJson.has("dbCredName")) {
				dbCredName = (payloadJson.getString("dbCredName"));
			}

			// When no dbCredName is sent, null is passed together with the credential set name
			// "DBCredsNormal". Resolving that pair is left to ConfigDataUtil.
			EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, dbTargetName, dbTargetType, "DBCredsNormal");

			List<DatabaseCredBean> credList = MigrationUtil.getDatabaseCredentialList(dbCredRef, dbTargetName, dbTargetType);

			// A local mapper hides the inherited oMapper. It is set up here so this response
			// leaves out null-valued fields and is indented, apart from the inherited mapper's
			// settings.
			ObjectMapper oMapper = new ObjectMapper();
			oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
			oMapper.enable(SerializationConfig.Feature.INDENT_OUTPUT);
			// A new, empty filter provider is used instead of the inherited one.
			SimpleFilterProvider filterProvider = new SimpleFilterProvider();

			String response = oMapper.filteredWriter(filterProvider).writeValueAsString(credList);

			r = Response.ok(response).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving list of database credentials: " + e.getMessage(), e);
			String internalErrMsg = "Error while retrieving list of database credentials: " + e.getLocalizedMessage();
			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
			r = exceptionResponse(errorMessages);
		} finally {
			removeContext();
		}

		return r;

	}

	@Path(FORWARD_SLASH + "configmgr" + FORWARD_SLASH + "booleanproperties")
	@GET
	@Produces({ "application/json" })
	public Response getBooleanEmctlProperty(@QueryParam("propertyName") String propertyName, @QueryParam("defaultValue") Boolean defaultValue) throws Exception {

		Response r = null;

		try {

			setContext();

			Boolean result = ExecutionUtils.getEmctlBooleanProperty(propertyName, defaultValue);

			JSONObject res = new JSONObject();

			// The body wraps the flag under one key, for example {"isEmctlPropertyEnabled":
			// false}.
			res.put("isEmctlPropertyEnabled", result);

			r = Response.ok(res.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving emctl boolean property: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving emctl boolean property: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;
	}

	@Path(FORWARD_SLASH + "procexec" + FORWARD_SLASH + "cfgdata" + FORWARD_SLASH + "destdbnametype")
	@GET
	@Produces({ "application/json" })
	public Response getNewPDBInfo(@QueryParam("executionID") String executionID, @QueryParam("action") String action, @QueryParam("code") int code) throws Exception {

		Response r = null;

		try {

			setContext();

			// The execution's configuration data is loaded once and read twice below for the
			// destination target's name and type.
			Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(executionID);

			JSONObject res = new JSONObject();

			String targetName = PAFUtil.getScalarValue(dataMap, "CLOUD_DB_TARGET_NAME");

			String targetType = PAFUtil.getScalarValue(dataMap, "CLOUD_DB_TARGET_TYPE");

			// The SPA IDs are looked up by execution, action and code. Missing "task_id" or
			// "comparison_id" keys give null from Map.get.
			Map<String, String> spaIDs = MigrationActivityUtil.getSPAIDs(executionID, action, code);

			res.put("destTargetName", targetName);

			res.put("destTargetType", targetType);

			// The two SPA IDs are copied from the util's snake_case keys to the camelCase field
			// names of the response.
			res.put("spaTaskId", spaIDs.get("task_id"));
			res.put("spaComparisonId", spaIDs.get("comparison_id"));

			r = Response.ok(res.toString(4)).build();

		} catch (Exception e) {
			s_log.severe("Error while retrieving Dest DB Name/Type and SPA Details: " + e.getMessage(), e);

			String internalErrMsg = "Error while retrieving Dest DB Name/Type and SPA Details: " + e.getLocalizedMessage();

			List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));

			r = exceptionResponse(errorMessages);

		} finally {
			removeContext();
		}

		return r;

	}

}
