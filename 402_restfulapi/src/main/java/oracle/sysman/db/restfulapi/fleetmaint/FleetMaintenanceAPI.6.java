package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.EmergencyDeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.SwlibScriptLocData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetInformationData;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Fleet maintenance REST endpoints. Each operation endpoint builds a property set from the
 * request, runs it through FleetOperationHelper and returns the helper's printed output together
 * with job links as plain text.
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {
    private static final Logger s_log = Logger.getLogger(FleetMaintenanceAPI.class);
    private Connection m_repConn = null;
    private Object patchList;
    private GIManager mGIManager = null;

    /**
     * REST endpoint used to create a emergencyDeploy Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/emergencyDeploy")
    public Response performEmergencyDeployFleeOperation(EmergencyDeployOperationData fleetData) {

        Response res = null;
        StringBuilder responseString = new StringBuilder();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;

        // Input is validated before setContext, so a bad request is rejected without touching the
        // repository.
        String validateStr = validateMandatoryInputsForEmergencyDeploy(fleetData);
        if (!isNullOrEmpty(validateStr)) {
            return Response.status(Response.Status.BAD_REQUEST).entity(validateStr).build();
        }

        try {
            setContext();
            Properties props = new Properties();
            props.setProperty("name", fleetData.getName());
            // The description reuses the operation name.
            props.setProperty("description", fleetData.getName());
            if (fleetData.getStartSchedule() != null) {
                props.setProperty("start_schedule", fleetData.getStartSchedule());
            }
            if (fleetData.getEndSchedule() != null) {
                props.setProperty("end_schedule", fleetData.getEndSchedule());
            }
            String purpose = null;
            String targetType = fleetData.getTargetType();

            if (targetType.equalsIgnoreCase("rac_database")) {
                purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
            } else if (targetType.equalsIgnoreCase("oracle_database")) {
                purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
            }

            props.setProperty("purpose", purpose);
            props.setProperty("PATCH_LIST", fleetData.getPatchList());
            props.setProperty("target_type", fleetData.getTargetType());
            props.setProperty("target_type", fleetData.getTargetType());
            if (fleetData.getNormalCredString() != null) {
                props.setProperty("normal_credential", fleetData.getNormalCredString());
            }
            if (fleetData.getPrivCredString() != null) {
                props.setProperty("privilege_credential", fleetData.getPrivCredString());
            }
            // The new home location is passed under both keys with the same value.
            props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
            props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLoc());
            if (fleetData.getWorkingDirectory() != null) {
                props.setProperty("workingDir", fleetData.getWorkingDirectory());
            }
            if (fleetData.getDispatcherLocation() != null) {
                props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
            }
            if (fleetData.getSkipCVUChecks() != null) {
                props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
            }
            if (fleetData.getSkipPrereqs() != null) {
                props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrereqs());
            }

            // This is the raw request list. It is replaced after validation below.
            String patchList = props.getProperty("PATCH_LIST");
            String targetList = fleetData.getTargetName();

            // The ARU id and the home version come from the primary target list. validatePatch and
            // the platform check rely on them matching that target.
            String aruId = validateARU_ID(targetList, targetType,
                    EMExecutionContext.getExecutionContext().getConnection());

            String targetHomeVersion = getRdbmsVersionForHome(
                    EMExecutionContext.getExecutionContext().getConnection(),
                    targetList, targetType);

            String finalPatchList = validatePatch(patchList, aruId, targetHomeVersion);

            // The validated patch list replaces the request value, so both the helper and the
            // platform check below see the same list.
            props.setProperty("PATCH_LIST", finalPatchList);

            // check if given targets and patches are of same Platform ID
            boolean matches = validateTargetARUIDEWithPatchPlatformId(finalPatchList, aruId);
            if (!matches) {
                String str = "\nPlatform ID for the given targets and the patches are not same. Ensure that patches are from the same platform.\n";
                return Response.status(Response.Status.BAD_REQUEST).entity(str).build();
            }

            // converting string to boolean. default value is true
            // get the standby database targetList associated with the target
            String standbyAutoDeployString = fleetData.getStandbyAutoDeploy();

            // Defaults to true: null, empty or any value other than "false" (case-insensitive)
            // enables auto deploy. For example "FALSE" gives false, while "no" or "0" give true.
            boolean standbyAutoDeploy = (standbyAutoDeployString == null ||
                    standbyAutoDeployString.isEmpty() || !standbyAutoDeployString.equalsIgnoreCase("false")) ? true : false;

            Map<String, String> standbyTargetAndType = new HashMap<String, String>();

            if (standbyAutoDeploy && (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE") || purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))) {

                List<String> standbys = getStandbyList(m_repConn, targetList, fleetData.getTargetType());
                for (String standby : standbys) {
                    String standbytargetName = getTargetNamebyGUID(m_repConn, standby);
                    String standbytargetType = getTargetType(standby);
                    standbyTargetAndType.put(standbytargetName, standbytargetType);
                }
            }

            FleetOperationHelper helper = null;
            String oracleHomeGuid = null;
            String jobId = null;

            // Standbys run before the primary. They share one Properties object and only
            // target_list is overwritten each time, so the primary's target_list must be set again
            // after this loop.
            if (standbyTargetAndType != null && standbyTargetAndType.size() > 0) {
                for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) {

                    // get the type of the standby
                    String standbytargetType = entry.getValue();

                    // compare the standby target type with primary target type. If it's different, skip the standby.
                    if (!standbytargetType.equalsIgnoreCase(targetType)) {
                        // A standby whose type differs from the primary is reported and skipped.
                        // The loop carries on with the remaining standbys.
                        responseString.append("\n Standby database [" + entry.getKey() + "] is of different type from Primary." +
                                "Deploy for this will be skipped.Please submit a separate deploy operation for the standby");
                        continue;
                    }
                    // Each helper run gets its own stream, so every target's output is appended to
                    // the response separately and in run order.
                    os = new ByteArrayOutputStream();
                    ps = new PrintStream(os);
                    props.setProperty("target_list", entry.getKey());
                    helper = new FleetOperationHelper(props, m_repConn, ps);
                    helper.performOperation();
                    responseString.append(os.toString("UTF8"));
                    os.flush();
                    os.close();
                    ps.close();
                    // The job is found through the target's old home GUID, so this lookup happens
                    // only after performOperation has submitted the job.
                    oracleHomeGuid = getOldHomeGuid(m_repConn, entry.getKey(), entry.getValue());
                    jobId = findJobId(oracleHomeGuid);

                    if (jobId != null && !jobId.isEmpty()) {
                        String prString = getPrintString(purpose, entry.getKey());
                        responseString.append("\n" + prString + ":");

                        // The link to the browser.
                        String dpExecUrl = getExecutionUrl(jobId);
                        responseString.append(" \n Browser:\n  " + dpExecUrl + "\n");
                    }
                }
            }
            // Now do the same for Primary.

            props.setProperty("target_list", targetList);
            os = new ByteArrayOutputStream();
            ps = new PrintStream(os);
            helper = new FleetOperationHelper(props, m_repConn, ps);

            // A return value of 0 means the helper accepted the operation. Any other value
            // produces BAD_REQUEST with the captured output.
            int retValue = helper.performOperation();
            responseString.append(os.toString("UTF8"));
            os.flush();
            os.close();
            ps.close();
            oracleHomeGuid = getOldHomeGuid(m_repConn, targetList, targetType);
            if (retValue == 0) {
                jobId = findJobId(oracleHomeGuid);

                // The ACCEPTED response is built only when a job id is found for the old home.
                if (jobId != null && !jobId.isEmpty()) {
                    String prString = getPrintString(purpose, fleetData.getTargetName());
                    responseString.append("\n" + prString);

                    // The link to the browser.
                    String dpExecUrl = getExecutionUrl(jobId);
                    responseString.append(" \n Browser:\n  " + dpExecUrl + "\n");
                    res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
                }
            } else {
                responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
            }
        } catch (Exception e) {
            // os and ps belong to the most recent helper run, so the error response includes that
            // run's partial output. If the failure happened before any stream was created, the
            // problem is logged here and only the exception message is returned.
            try {
                responseString.append(os.toString("UTF8"));
                os.flush();
                os.close();
                ps.close();
            } catch (Exception f) {
                s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
            }
            responseString.append("\n\n " + e.getMessage());
            res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
        }
        return res;
    }

    /**
     * REST endpoint used to create a attachcdb Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/attachcdb")
    public Response performAttachCDBFleetOperation(PdbaasOperationData fleetData) {

        Response res = null;
        // The operation code passed to performOperation selects the fleet operation; the request
        // body is passed through unchanged.
        res = performOperation(fleetData, "ATTACH_CDB");
        return res;
    }

    /**
     * REST endpoint used to create a  deployCdb Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/deploycdb")
    public Response performDeployCDBFleetOperation(PdbaasOperationData fleetData) {

        Response res = null;
        // Same shared path as attachcdb, with the DEPLOY_CDB operation code.
        res = performOperation(fleetData, "DEPLOY_CDB");
        return res;
    }

    /**
     * REST endpoint used to create a  upgradepdb Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/upgradepdb")
    public Response performUpgradePdbFleetOperation(PdbaasOperationData fleetData) {

        Response res = null;
        // Same shared path, with the UPGRADE_PDB operation code.
        res = performOperation(fleetData, "UPGRADE_PDB");
        return res;
    }

    /**
     * REST endpoint used to create a  UpdatePdb Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/updatepdb")
    public Response performUpdatePdbFleetOperation(PdbaasOperationData fleetData) {

        Response res = null;
        // Same shared path, with the UPDATE_PDB operation code.
        res = performOperation(fleetData, "UPDATE_PDB");
        return res;
    }

    /**
     * REST endpoint used to create a  rollbackpdb Fleet Operation.
     *
     * @param fleetData fleetData
     * @return Response
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/rollbackpdb")
    public Response performRollbackPdbFleetOperation(PdbaasOperationData fleetData) {

        Response res = null;
        // Same shared path, with the ROLLBACK_PDB operation code.
        res = performOperation(fleetData, "ROLLBACK_PDB");
        return res;
    }

    /**
     * R/Get Target Details
     *
     * @param targetInformationData targetInformationData
     * @return Response String
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getTargetInformation")
    public Response getDetailedInformation(TargetInformationData targetInformationData) {
        String targetGuid = targetInformationData.getTargetGuid();
        String isCDB = targetInformationData.getIsCDB();
        String dgRole = targetInformationData.getDgRole();

        // Only targetGuid is required. isCDB and dgRole are passed on as given, even when null.
        if (isNullOrEmpty(targetGuid)) {
            List<String> errorMessages = new ArrayList<String>(Arrays.asList("targetGuid is mandatory."));
            return Response.status(Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }

        try {
            // The context is set before the GIManager lookup, as in the other endpoints.
            setContext();
            JSONObject targetList = mGIManager.getTargetDetails(targetGuid, isCDB, dgRole);
            // The JSON is pretty-printed with an indent of 4 spaces.
            return Response.ok(targetList.toString(4)).build();
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    /**
     * R/Get Target Instances
     *
     * @param ui query params
     * @return Response in Json format with target instances
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/getTargetInstances")
    public Response getTargetInstances(@Context UriInfo ui) {
        MultivaluedMap<String, String> queryParams = ui.getQueryParameters();

        // Only the first targetGuid value is used when the parameter is repeated.
        String targetGuid = queryParams.getFirst("targetGuid");

        if (isNullOrEmpty(targetGuid)) {
            List<String> errorMessages = new ArrayList<String>(Arrays.asList("targetGuid is mandatory."));
            return Response.status(Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        try {
            setContext();
            // Returns instance details for the single GUID as pretty-printed JSON.
            JSONObject targetList = mGIManager.getInstanceDetails(targetGuid);
            return Response.ok(targetList.toString(4)).build();
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting target Information" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting target Information";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    /**
     * R/Get SWLib URN
     *
     * @param swlibScriptLocData comma separated internal component paths
     * @return Response String
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/urnForInternalPath")
    public Response getSWLibURN(SwlibScriptLocData swlibScriptLocData) {

        // The location is a comma-separated list. For example "a,b" gives two paths, and an empty
        // string gives one empty path.
        String[] internalPath = swlibScriptLocData.getScriptLocation().split(",");
        URN urn = null;
        JSONArray pathArray = new JSONArray();

        if (internalPath.length == 0 || internalPath == null) {
            List<String> errorMessages = new ArrayList<String>(Arrays.asList("Script Location cannot be null"));
            return Response.status(Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }

        try {
            SwlibProvisionContext ctx = null;
            // The provisioning context must be registered before the component manager is fetched
            // for each path.
            ctx = new SwlibProvisionContext(
                    EMExecutionContext.getExecutionContext().getConnection());
            ProvisioningRequest.setContext(ctx);
            for (String path : internalPath) {

                // Each path has its own try block. A path that fails is logged and left out, while
                // the others are still returned, and the status stays 200 even if every path
                // fails.
                try {
                    ComponentManager cmgr = ComponentManagerFactory.getInstance()
                            .getComponentManager();
                    s_log.severe(
                            "Getting URN for given internal component path" + path);
                    urn = cmgr.getURNForInternalPath(path);
                    JSONObject pathDetails = new JSONObject();
                    // Each array entry pairs the requested path with its URN.
                    pathDetails.put("name", path);
                    pathDetails.put("urn", urn);
                    pathArray.put(pathDetails);
                    s_log.severe(
                            "URN for given internal component path" + urn);
                } catch (Exception ce) {
                    s_log.severe("exception while getting ComponentManager for swlib "
                            + ce);
                }

            }
            // The array keeps the order of the input paths, minus any that failed.
            return Response.ok(pathArray.toString(4)).build();

        } catch (SQLException ex) {
            s_log.severe(
                    "Error occurred while getting ComponentManager for swlib " +
                            ex.getMessage());
            String internalErrMsg = "Error occurred while getting ComponentManager for swlib";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting ComponentManager for swlib" +
                    ex.getMessage());
            String internalErrMsg = "Error occurred while getting ComponentManager for swlib";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting ComponentManager for swlib" +
                    ex.getMessage());
            String internalErrMsg = "Error occurred while getting ComponentManager for swlib";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }
}
