package oracle.sysman.db.restfulapi.fleetmaint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import oracle.sysman.db.restfulapi.common.DBRestfulCollection;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.fleetmaint.types.CleanupOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.EmergencyDeployOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.util.PathResolver;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {

    // This is to ensure that we are logging using the EM Logger
    private static final Logger         s_log                               = Logger.getLogger(FleetMaintenanceAPI.class);

    /**
     * Returns the target GUID as hex text so it can be passed as a string and turned back with
     * hextoraw.
     */
    private static final String         GET_TGT_GUID_AND_HOST_NAME          =   " SELECT rawtohex(target_guid),host_name  FROM mgmt$target  WHERE target_name = ?  AND target_type = ?";

    @SuppressWarnings("unused")

    private static final String         GET_DST_HOME_LOCATION = "SELECT PROPERTY_VALUE FROM MGMT$TARGET_PROPERTIES "
            + " WHERE PROPERTY_NAME='INSTALL_LOCATION' "
            + " AND TARGET_GUID    =  "
            + " (SELECT SUCCESSOR_OH_GUID "
            + "  FROM DB_GI_OH_LINEAGE "
            + "  WHERE CONNECT_BY_ISLEAF = 1 "
            + "    START WITH OH_GUID    = "
            + "    (SELECT TARGET_GUID "
            + "    FROM MGMT$TARGET "
            + "    WHERE TARGET_TYPE = 'oracle_home' "
            + "    AND TARGET_NAME   = "
            + "      (SELECT ASSOC_TARGET_NAME "
            + "      FROM MGMT$TARGET_ASSOCIATIONS "
            + "      WHERE SOURCE_TARGET_TYPE= ? "
            + "      AND SOURCE_TARGET_NAME  = ? "
            + "      AND ASSOC_DEF_NAME      = 'installed_at' "
            + "      ) "
            + "    ) "
            + "    CONNECT BY PRIOR SUCCESSOR_OH_GUID = OH_GUID "
            + "  ) ";

    /**
     * Finds the install location of the home the target used before its most recent lifecycle
     * action, which is where a rollback returns to.
     */
    private static final String         GET_DST_HOME_LOCATION_FOR_ROLLBACK = "SELECT PROPERTY_VALUE "
            + " FROM MGMT$TARGET_PROPERTIES WHERE PROPERTY_NAME='INSTALL_LOCATION' AND TARGET_GUID  = "
            + " (SELECT OLD_ORACLE_HOME_GUID "
            + " FROM DB_GI_TGT_LCM_HISTORY "
            + " WHERE TARGET_GUID = ? "
            + " AND  ACTION_DATE = (SELECT MAX(ACTION_DATE) "
            + " FROM DB_GI_TGT_LCM_HISTORY "
            + " WHERE TARGET_GUID = ?) "
            + " )";

    private final String                GET_ARU_ID_FOR_DB_RAC_CRS           = "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES "
            + "where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' "
            + "AND TARGET_NAME IN "
            + "(select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS "
            + "where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')"
            + "AND PROPERTY_TYPE = 'INSTANCE'";

    private final String                GET_ARU_ID_FOR_OH                   = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";

    /**
     * Finds listeners on the same host as the database that share its Port property value.
     */
    private static final String         GET_LSNR_NAME_FOR_DB_GUID           = "SELECT target_name "
            + "FROM mgmt$target "
            + "WHERE target_guid IN "
            + " (SELECT target_guid "
            + " FROM mgmt$target_properties "
            + " WHERE property_value = "
            + "   (SELECT property_Value "
            + "   FROM mgmt$target_properties "
            + "    WHERE target_guid = hextoraw(?) "
            + "   AND property_name = 'Port' "
            + "   ) "
            + " AND property_name = 'Port' "
            + " AND target_type   = 'oracle_listener' "
            + " ) "
            + " AND host_name =  "
            + " ( SELECT host_name FROM mgmt$target WHERE target_guid = hextoraw(?) "
            + " ) ";

    /**
     * The three bind values are passed as given to em_gold_image.validate_stby_prim_patch_lvl.
     */
    private static final String         GET_VALIDATE_STBY_PRIM_PATCH_LEVEL  = "select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual";

    private final String                GET_RDBMS_VERSION_FOR_ORACLE_HOME   = "select version from MGMT$OH_COMPONENT where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'";
    private final String                GET_RDBMS_VERSION_FOR_TRAGET_HOME   = "select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'";
    private static final String         DB_12_2_BASE_VERSION                = "12.2.0.0.0";
    private static final String         ATTACH_CDB                          = "ATTACH_CDB";
    private static final String         UPGRADE_PDB                         = "UPGRADE_PDB";
    private static final String         UPDATE_PDB                          = "UPDATE_PDB";
    private static final String         ROLLBACK_PDB                        = "ROLLBACK_PDB";
    private static final String         DEPLOY_CDB                          = "DEPLOY_CDB";

    /**
     * Configuration key for how many homes of a lineage cleanup considers.
     */
    private static final String         LINEAGE_LENGTH                      = "oracle.sysman.emInternalSDK.db.gis.lineageLength";
    private static final String         VAL_SEP                             = ",";
    private static final String         INELIGIBLEMSG1                      = "\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.";
    private static final String         INELIGIBLEMSG2                      = "\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.";
    private static final String         INELIGIBLEMSG3                      = "\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup";
    private static final String         INELIGIBLEMSG4                      = "\n Oracle Home of ineligible CDB cannot be deleted.";
    private static final String         INELIGIBLEMSG5                      = "\n Oracle Home is part of a monitoring agent. This target type is not supported for Cleanup. AGENT=";
    private Connection                  m_repConn                           = null;

    private Object                      patchList                           = null;

    private GIManager                   mGIManager                          = null;
    private boolean                     isGimrUpgrade                       = false;
    private String                      aru_id                              = null;
    private boolean                     isWindows                           = false;
    private static final String         PERCENTAGE                          = "%";
    public static final String          REF_TARGET_QUERY                         = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

    @GET
    @Path("/simpleget")
    @Produces(MediaType.APPLICATION_JSON)
    public Response getData() {
        // Fixed response used to check that the service is reachable; it submits nothing.
        return Response.status(Status.ACCEPTED).entity("Succesfully submitted").build();
    }

    // Initialize Manager
    @Override
    public void initializeManager() {
        // A SQL failure is only logged, leaving m_repConn and mGIManager null, so later calls that
        // use them fail.
        try {
            // using connection handle from the EM Execution Context
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();

            // initialize GI Manager
            mGIManager = new GIManager(m_repConn);
        } catch (SQLException e) {
            s_log.severe("Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    // Validation starts here

    // Utility function to check if the string is null or empty
    private static final boolean isNullOrEmpty(String str) {
        // Whitespace-only strings count as empty.
        return ((str == null) || ("".equals(str.trim())));
    }

    // Validates the mandatory inputs for cleanup
    private String validateMandatoryInputsForCleanup(CleanupOperationData data) {
        String validateString = null;
        if (isNullOrEmpty(data.getTargetList())) {
            validateString = "Target list cannot be null or empty";
        } else if (isNullOrEmpty(data.getName())) {
            validateString = "Operation name cannot be null or empty";
        } else if (isNullOrEmpty(data.getTargetType())) {
            validateString = "Target type cannot be null or empty";
        } else if (isNullOrEmpty(data.getWorkdir())) {
            validateString = "Work dir cannot be null or empty";
        }
        return validateString;
    }

    // Validates the mandatory inputs for Deploy operation
    private List<String> validateMandatoryInputsForDeploy(DeployOperationData data) {
        // Collects every failure instead of stopping at the first; an empty list means the input
        // is valid.
        List<String> errMsgs = new ArrayList<>();

        if (isNullOrEmpty(data.getName())) {
            errMsgs.add("Mandatory input operation name (name) not specified.");
        }
        // Either targetName/targetType or targetData must be given; each name field is mandatory
        // only when targetData is absent.
        if (isNullOrEmpty(data.getTargetName()) && (data.getTargetData() == null)) {
            errMsgs.add("Mandatory input target name (targetName) not specified.");
        }
        if (isNullOrEmpty(data.getTargetType()) && (data.getTargetData() == null)) {
            errMsgs.add("Mandatory input target type (targetType) not specified.");
        }
        // Check if both the targetName and TargetData are not null
        if (data.getTargetData() != null) {
            if (!isNullOrEmpty(data.getTargetName())) {
                errMsgs.add("You can either provide targetName or targetData.");
            }
            if (!isNullOrEmpty(data.getTargetType())) {
                errMsgs.add("You can either provide targeType or targetData.");
            }
        }
        if (isNullOrEmpty(data.getNewOracleHomeLoc())) {
            errMsgs.add("Mandatory input new Oracle home location (newOracleHomeLoc) not specified.");
        } else if (data.getNewOracleHomeLoc().contains(PERCENTAGE)) {
            List<String> unSupportedVariables = PathResolver.validateVariables(data.getNewOracleHomeLoc(), true);
            // For **Destination Oracle Home Location** input if there is any
            // incorrect variable name, Fail with validation error
            if ((unSupportedVariables != null) && !unSupportedVariables.isEmpty()) {
                errMsgs.add("Incorrect variable '" + unSupportedVariables + "' in destination Oracle Home location, please verify.\n");
            }

            // For cluster targets a Grid Infrastructure home resolved under Oracle Base is
            // rejected.
            if (("cluster".equalsIgnoreCase(data.getTargetType())) && (PathResolver.inValidateGIHomePath(data.getNewOracleHomeLoc()))) {
                errMsgs.add("New Oracle Grid Infrastructure Home should not be deployed "
                        + "inside Oracle Base. Either use %ORACLE_BASE%" + File.separatorChar + ".." + File.separatorChar + " or use other variable instead of %ORACLE_BASE% .");
            }

        }
        // The working directory is optional; it is checked only when present and it holds a
        // variable.
        if (!isNullOrEmpty(data.getWorkingDirectory()) && data.getWorkingDirectory().contains(PERCENTAGE)) {
            List<String> unSupportedVariables = PathResolver.validateVariables(data.getWorkingDirectory(), false);

            // For **Working Directory** input if there is any incorrect
            // variable name, Fail with validation error
            if ((unSupportedVariables != null) && !unSupportedVariables.isEmpty()) {
                errMsgs.add("Incorrect variable '" + unSupportedVariables + "' in Working Directory location, please verify.\n");
            }

        }
        // Deploying to an "oracle_home" target needs an image id.
        if (!isNullOrEmpty(data.getTargetType()) && "oracle_home".equalsIgnoreCase(data.getTargetType()) && isNullOrEmpty(data.getImageId())) {
            errMsgs.add("Mandatory input image id (imageId) not specified.");
        }
        // Emergency patching, enabled only by the value "true" in any case, needs a patch list.
        if (!isNullOrEmpty(data.getEmergencyPatching()) && "true".equalsIgnoreCase(data.getEmergencyPatching()) && isNullOrEmpty(data.getPatchList())) {
            errMsgs.add("Mandatory input patch list (patchList) not specified.");
        }
        return errMsgs;
    }

    // This method verifies the inputs for emergency deploy
    private String validateMandatoryInputsForEmergencyDeploy(EmergencyDeployOperationData data) {
        // Returns the first missing field only, in the order target name, name, target type, patch
        // list, new home location.
        String validateString = null;
        if (isNullOrEmpty(data.getTargetName())) {
            validateString = "Target name cannot be null or empty";
        } else if (isNullOrEmpty(data.getName())) {
            validateString = "Operation name cannot be null or empty";
        } else if (isNullOrEmpty(data.getTargetType())) {
            validateString = "Target type cannot be null or empty";
        } else if (isNullOrEmpty(data.getPatchList())) {
            validateString = "Patch List cannot be null or empty";
        } else if (isNullOrEmpty(data.getNewOracleHomeLoc())) {
            validateString = "New Oracle home location cannot be null or empty";
        }
        return validateString;
    }

    // Validates the mandatory inputs for migrate operation
    private List<String> validateMandatoryInputsForMigrate(DeployOperationData data) {
        List<String> errMsgs = new ArrayList<>();

        if (isNullOrEmpty(data.getName())) {
            errMsgs.add("Mandatory input operation name (name) not specified.");
        }
        if (isNullOrEmpty(data.getTargetName())) {
            errMsgs.add("Mandatory input target name (targetName) not specified.");
        }
        if (isNullOrEmpty(data.getTargetType())) {
            errMsgs.add("Mandatory input target type (targetType) not specified.");
        }
        return errMsgs;
    }

    /**
     * Validates the mandatory inputs for the update operation.
     *
     * @param data Update operation data.
     * @return A list of all error messages.
     */
    private List<String> validateMandatoryInputsForUpdate(UpdateOperationData data) {
        List<String> errMsgs = new ArrayList<>();
        // Base Update operation required fields
        if (isNullOrEmpty(data.getName())) {
            errMsgs.add("Mandatory input operation name (name) not specified.");
        }
        // The target name may be left out only when DB-to-PDB data is supplied.
        if ((null == data.getDbToPDBData()) && isNullOrEmpty(data.getTargetName())) {
            errMsgs.add("Mandatory input target name (targetName) not specified.");
        }
        if (isNullOrEmpty(data.getTargetType())) {
            errMsgs.add("Mandatory input target type (targetType) not specified.");
        }
        return errMsgs;
    }

    // Fleet Operation Cleanup Software Operation
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/performOperation/cleanup_software")
    public Response performCleanupFleetOperation(CleanupOperationData fleetData) {

        Response res = null;
        Properties props = new Properties();
        StringBuilder responseString = new StringBuilder();
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        // Returns the first missing field only, checked in the order target list, name, target
        // type, work dir; null means all are present.
        String validateStr = validateMandatoryInputsForCleanup(fleetData);
        new DBRestfulCollection();
        new ArrayList<>();

        // Initiate the manager.
        initializeManager();
        props.setProperty("purpose", "CLEANUP_SOFTWARE");
        props.setProperty("name", fleetData.getName());
        props.setProperty("target_type", fleetData.getTargetType());

        if (!isNullOrEmpty(fleetData.getNormalCredString())) {
            props.setProperty("normal_credential", fleetData.getNormalCredString());
        }
        if (!isNullOrEmpty(fleetData.getPrivCredString())) {
            props.setProperty("privilege_credential", fleetData.getPrivCredString());
        }
        if (!isNullOrEmpty(fleetData.getFppOptions())) {
            props.setProperty("fppOptions", fleetData.getFppOptions());
        }

        // Validation is checked only after the properties are filled, so a null name or target
        // type reaches setProperty first; Properties rejects null values with a
        // NullPointerException before the BAD_REQUEST can be returned.
        if (!isNullOrEmpty(validateStr)) {
            return Response.status(Status.BAD_REQUEST).entity(validateStr).build();
        }
        try {
            // Default lineage depth used when the configuration property is absent; "has" cleanup
            // ignores it and always passes 1.
            int lineageLength = 3;
            String length = "3";
            ConfigManager mgr = ConfigManager.getInstance();
            try {
                // If the lookup throws, the error response built here is not returned; processing
                // continues with the default length "3" and the response may be replaced by a
                // later return.
                length = mgr.getProperty(LINEAGE_LENGTH);
            } catch (Exception e) {
                responseString.append("\n\n " + e.getMessage());
                res = Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
                s_log.severe(e.getMessage());
            }
            // A null property value keeps the default lineage length of 3 rather than failing.
            if (length != null) {
                // A configured lineage length that is not an integer throws NumberFormatException
                // here, which the outer catch turns into a BAD_REQUEST.
                lineageLength = Integer.parseInt(length);
            }

            if (fleetData.getTargetType().equalsIgnoreCase("oracle_database") || fleetData.getTargetType().equalsIgnoreCase("has")) {

                String commaSeperatedtargetList = fleetData.getTargetList();
                String deployType = "";
                if (fleetData.getTargetType().equalsIgnoreCase("oracle_database")) {
                    deployType = "SIDB";
                    // String.split drops trailing empty entries, so "a,b," gives two targets, but
                    // "a,,b" keeps an empty middle entry, which is rejected by the check below.
                    List<String> dbTargets = Arrays.asList(commaSeperatedtargetList.split(FleetMaintenanceAPI.VAL_SEP));
                    List<String> oracleHomeGuids = new LinkedList<String>();
                    for (int dbIndex = 0; dbIndex < dbTargets.size(); dbIndex++) {
                        // An empty name between commas ends the whole request with BAD_REQUEST;
                        // earlier targets in the list are not processed.
                        if (dbTargets.get(dbIndex) == null || dbTargets.get(dbIndex).isEmpty()) {
                            validateStr = "\nThe Oracle Home named " + dbTargets.get(dbIndex) +
                                    " is not related to the database target selected for the cleanup homes process." + "\n";
                            return Response.status(Status.BAD_REQUEST).entity(validateStr).build();
                        } else {
                            String databaseTargetGuid = ConfigUtil.findTargetGuid(
                                    EMExecutionContext.getExecutionContext().getConnection(), dbTargets.get(dbIndex),
                                    "oracle_database");
                            List<GISubscriptionObject> subs = mGIManager.getTargetSubscriptions(databaseTargetGuid,
                                    "rac_database");
                            String ohGuid = getOldHomeGuid(m_repConn, dbTargets.get(dbIndex), fleetData.getTargetType());
                            oracleHomeGuids.add(ohGuid);
                            // For a database with rac_database subscriptions, the homes on the
                            // other cluster nodes are added too, so all homes of the cluster are
                            // cleaned up together.
                            if (subs != null && subs.size() > 0) {
                                String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
                                List<String> guidList = explodeString(assocOhGHuids, FleetMaintenanceAPI.VAL_SEP);
                                for (String guid : guidList) {
                                    // Blank entries from the comma-separated GUID string are
                                    // skipped so no empty GUID reaches cleanup.
                                    if (!isNullOrEmpty(guid)) {
                                        oracleHomeGuids.add(guid);
                                    }
                                }
                            }
                        }
                    }
                    // The ARU ID is taken from the first target only and stored in a field, so it
                    // is shared by later calls on the same instance.
                    aru_id = validateARU_ID(dbTargets.get(0), fleetData.getTargetType(), m_repConn);

                    // Cleanup is refused when the home's ARU ID property has not been collected.
                    if (isNullOrEmpty(aru_id)) {
                        return Response
                                .status(Status.BAD_REQUEST)
                                .entity("\n ARU ID for the given target is not found in EM. Check whether collection of target properties is happening fine."
                                        + "\n").build();
                    }
                    // "oracle_database" targets are cleaned up as homes: the collected home GUIDs
                    // are passed with type "oracle_home" and deploy type "SIDB".
                    return cleanupHomes(oracleHomeGuids, "oracle_home", fleetData, lineageLength, deployType, props, os, ps);

                } else if (fleetData.getTargetType().equalsIgnoreCase("has")) {
                    List<String> hasTargets = Arrays.asList(commaSeperatedtargetList.split(FleetMaintenanceAPI.VAL_SEP));
                    // "has" targets go straight to cleanup with lineage length 1 and an empty
                    // deploy type.
                    return cleanupHomes(hasTargets, fleetData.getTargetType(), fleetData, 1, deployType, props, os, ps);
                }
            }

            // Target types not matched by any branch fall through and return null as the response.
            if (fleetData.getTargetType().equalsIgnoreCase("rac_database")) {

                String commaSeperatedtargetList = fleetData.getTargetList();
                LinkedList<String> racTargets = new LinkedList<String>(Arrays.asList(commaSeperatedtargetList.split(FleetMaintenanceAPI.VAL_SEP)));
                // RAC and cluster targets are first resolved to their Oracle home targets, which
                // are then cleaned up with type "oracle_home".
                LinkedList<String> racHomeTargets = getAllRacHomeTargets(racTargets);

                return cleanupHomes(racHomeTargets, "oracle_home", fleetData, lineageLength, "", props, os, ps);
            }

            else if (fleetData.getTargetType().equalsIgnoreCase("cluster")) {

                String commaSeperatedtargetList = fleetData.getTargetList();
                LinkedList<String> clusterTargets = new LinkedList<String>(
                        Arrays.asList(commaSeperatedtargetList.split(FleetMaintenanceAPI.VAL_SEP)));
                LinkedList<String> GITargets = getAllGIHomeTargets(clusterTargets);

                return cleanupHomes(GITargets, "oracle_home", fleetData, lineageLength, "", props, os, ps);
            }

            else if (fleetData.getTargetType().equalsIgnoreCase("oracle_home")) {

                String homeList = fleetData.getTargetList();
                return cleanupHomesByTypeOracleHome(fleetData, props, homeList, os, ps);
            }
        } catch (Exception e) {
            // os and ps are never assigned in this method, so os.toString throws here; that
            // failure is only logged and the original error message is still returned.
            try {
                responseString.append(os.toString("UTF8"));
                os.flush();
                os.close();
                ps.close();
            } catch (Exception f) {
                s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
            }
            responseString.append("\n\n " + e.getMessage());
            // Every failure during cleanup is reported as BAD_REQUEST with the exception message
            // appended.
            res = Response.status(Status.BAD_REQUEST).entity(responseString.toString()).build();
            return res;
        }
        return res;
    }


}
