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
import oracle.sysman.db.restfulapi.fleetmaint.types.UpdateOperationData;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.util.PathResolver;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.DpUtil;
import oracle.sysman.db.restfulapi.common.CleanupCdbHomesRestfulCollection;
import oracle.sysman.db.restfulapi.common.DBRestfulErrorMessage;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DbRestfulOperationUtil;
import oracle.sysman.db.restfulapi.fleetmaint.beans.FleetOperationResponse;
import oracle.sysman.db.restfulapi.fleetmaint.types.AttachCDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.CdbPdbData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBTarget;
import oracle.sysman.db.restfulapi.fleetmaint.types.DBToPDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.DbProvUpgradeToPDB;
import oracle.sysman.db.restfulapi.fleetmaint.types.DeployCDBData;
import oracle.sysman.db.restfulapi.fleetmaint.types.FleetRestfulCollection;
import oracle.sysman.db.restfulapi.fleetmaint.types.GenerateSidData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PdbaasOperationData;
import oracle.sysman.db.restfulapi.fleetmaint.types.PropertyIgnoreCase;
import oracle.sysman.db.restfulapi.fleetmaint.types.SwlibScriptLocData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetData;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetDetails;
import oracle.sysman.db.restfulapi.fleetmaint.types.TargetInformationData;
import oracle.sysman.db.restfulapi.fleetmaint.util.DbFleetOperationsUtil;
import oracle.sysman.db.restfulapi.goldimage.pojo.CdbListEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.OracleHomeListEntity;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationHelper;
import oracle.sysman.emInternalSDK.db.gis.beans.AttachCDBInputData;
import oracle.sysman.emInternalSDK.db.gis.beans.CDBHost;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetSubmissionBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpTargetValidationBean;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emInternalSDK.db.gis.types.CdbTarget;
import oracle.sysman.emInternalSDK.db.gis.types.DBFleetTargetOperationObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetValidation;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Fleet maintenance REST endpoints. Each operation endpoint builds a property set from the
 * request, runs it through FleetOperationHelper and returns the helper's printed output together
 * with job links as plain text.
 *
 * REST resource for fleet maintenance cleanup. Every lookup and procedure submission goes through
 * the repository connection held in m_repConn.
 *
 * REST API for fleet maintenance operations.
 *
 * Class to handle fleet maintenance REST APIs
 *
 */
@Path("/emws/db/fleetmaintenance")
public class FleetMaintenanceAPI extends DbAbstractRestAPI {

    // This is to ensure that we are logging using the EM Logger
    //Logger Object
    /** Logger for logging messages */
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
    //Private variables
    /** Database connection to the repository */
    private Connection                  m_repConn                           = null;

    private Object                      patchList                           = null;

    private GIManager                   mGIManager                          = null;
    /**
     * Set only by getGimrHomeGuid and never reset in this class.
     */
    private boolean                     isGimrUpgrade                       = false;
    /**
     * Passed to FleetOperationExecuter.isWindows to pick the platform rules that validate workDir.
     */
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
    private String validateMandatoryInputsForEmergencyDeploy(DeployOperationData data) {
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




    /**
     * Splits the requested homes into eligible and ineligible, reports both, and submits the
     * "CleanupOracleHomeTargets" procedure for the eligible ones only. With reportOnly "true" it
     * returns the report with ACCEPTED and submits nothing. Several early exits return res while
     * it is still null, so callers must handle a null Response.
     */
    private Response cleanupHomesByTypeOracleHome(CleanupOperationData fleetData, Properties props, String homeList,
            ByteArrayOutputStream os, PrintStream ps) throws ProcedureException {
        String workDir = fleetData.getWorkdir();
        String host = "";
        String hostHomeDetails = "";
        String deployType = "";
        LinkedList<OracleHomeTarget> tmpTgts = null;
        LinkedList<OracleHomeTarget> eligibleHomes = null;
        LinkedList<OracleHomeTarget> inEligibleHomes = null;
        List<String> eligibleHomeNames = null;
        String commaSepratedOhName = null;
        String commaSepratedOhGuid = null;
        StringBuilder responseString = new StringBuilder();
        Response res = null;
        boolean forceFlag = Boolean.valueOf(fleetData.getForce());
        boolean reportOnlyFlag = Boolean.valueOf(fleetData.getReportOnly());
        Connection con = null;
        try {
            con = EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception e) {
            s_log.severe("Error While getting the connection\n" + e.getMessage());
        }
        String normalCredString = fleetData.getNormalCredString();
        String privCredString = fleetData.getPrivCredString();
        String fppOptions = fleetData.getFppOptions();
        List<String> targetNameList = explodeString(homeList, ",");
        Set<String> targetListSet = new HashSet<String>(targetNameList);
        // The ARU ID is looked up from the first name in the list only, and the Windows check
        // below applies that one platform to every home in the request.
        aru_id = validateARU_ID(targetNameList.get(0), "oracle_home", m_repConn);
        if (isNullOrEmpty(aru_id)) {
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity("\n ARU ID for the given target is not found in EM. Check whether collection of target properties is happening fine.\n")
                    .build();
        }
        isWindows = FleetOperationExecuter.isWindows(aru_id);
        // On Windows a workDir containing any '/' is rejected before any per-home work is done; a
        // workDir with no separator at all passes.
        if (isWindows && workDir.contains("/")) {
            res = Response.status(Response.Status.BAD_REQUEST)
                    .entity("Format Incorrect: In case of Windows, give '\\' as directory separator in workDir.")
                    .build();
            return res;
        }
        eligibleHomes = new LinkedList<OracleHomeTarget>();
        inEligibleHomes = new LinkedList<OracleHomeTarget>();
        Set<String> inEligibleMsgString = new HashSet<String>();
        // Iterating the set drops duplicate names from homeList, so a home named twice is checked
        // and reported once. HashSet order is unspecified, so report numbering need not follow the
        // input order.
        for (String ohName : targetListSet) {
            String predecessor = "";
            String successor = "";
            String agent = "";
            LinkedList<String> assocTargets = null;
            boolean inEligibleFlag = false;
            OracleHomeTarget home = getOracleHomeDetails(m_repConn, ohName, null);
            // A home that is missing, or has an empty GUID, is only noted in the response text and
            // is put in neither list.
            if (home != null && !isNullOrEmpty(home.getOhGuid())) {
                try {
                    agent = mGIManager.getMonitoringAgent(m_repConn, ohName);
                } catch (SQLException s) {
                    s_log.severe("Error validating if the Oracle home is associated with an Agent\n" + s.getMessage());
                    responseString.append("Error validating if the Oracle home is associated with an Agent");
                    // An SQL error while looking up the agent stops the whole request and returns
                    // the still-null res. The text appended just before is not sent anywhere.
                    return res;
                }
                if (isNullOrEmpty(agent)) {
                    inEligibleFlag = false;
                } else {
                    inEligibleFlag = true;
                    inEligibleMsgString
                            .add("\n Oracle Home is part of a monitoring agent. This target type is not supported for Cleanup. AGENT="
                                    .concat(agent));
                }
                predecessor = getHomeFromLineage(m_repConn, home.getOhGuid(), "pred");
                successor = getHomeFromLineage(m_repConn, home.getOhGuid(), "succ");
                s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");
                // Only a home that has both a predecessor and a successor in the lineage is
                // blocked, and force="true" skips this check. The agent check and the
                // associated-target check still apply under force.
                if (!isNullOrEmpty(predecessor) && !isNullOrEmpty(successor) && !forceFlag) {
                    inEligibleFlag = true;
                    inEligibleMsgString
                            .add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
                }
                assocTargets = getAssocTargetsForHome(m_repConn, ohName, false);
                if (assocTargets != null && assocTargets.size() > 0) {
                    inEligibleFlag = true;
                    home.setAssociatedTargetGuid(assocTargets);
                    inEligibleMsgString
                            .add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
                    s_log.info("DEBUG: Targets [" + assocTargets.toString() + "] associated with oracle home"
                            + home.getOhTargetName());
                }
                // Any one failing check makes the home ineligible. Messages go into a set, so each
                // reason is kept once however many homes hit it. The set is never added to the
                // response built here.
                if (inEligibleFlag) {
                    inEligibleHomes.add(home);
                } else {
                    s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
                    eligibleHomes.add(home);
                }
            } else {
                responseString.append("Couldn't find the target " + ohName + " in EM");
            }
        }
        if (eligibleHomes != null) {
            LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
            for (OracleHomeTarget oracleHome : eligibleHomes) {
                // A RAC home stays eligible only if every home returned for its host and path is
                // also in the eligible list. Otherwise it moves to the ineligible list, so RAC
                // members are cleaned up all together or not at all.
                List<String> associatedHomesForRAC = getAssocHomeforRAC(m_repConn, oracleHome.getHostName(),
                        oracleHome.getPath());
                if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
                    // The name list is built once, on the first RAC hit. The loop only reads
                    // eligibleHomes, and removals wait until after it, so the list stays valid and
                    // nothing changes while it is being iterated.
                    if (eligibleHomeNames == null) {
                        eligibleHomeNames = new ArrayList<String>();
                        for (OracleHomeTarget eligibleHome : eligibleHomes) {
                            eligibleHomeNames.add(eligibleHome.getOhTargetName());
                        }
                    }
                    // removeAll changes the list returned by getAssocHomeforRAC in place.
                    associatedHomesForRAC.removeAll(eligibleHomeNames);
                    if (associatedHomesForRAC.size() > 0) {
                        removeList.add(oracleHome);
                        inEligibleMsgString
                                .add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
                    }
                }
            }
            eligibleHomes.removeAll(removeList);
            inEligibleHomes.addAll(removeList);
        }
        int countOfFppHomes = 0;
        // Pass 0 reports ineligible homes and pass 1 reports eligible ones, each numbered from 1.
        // Both passes add to the comma-separated name and GUID lists and to hostHomeDetails. Those
        // lists feed ORACLE_HOME_TARGET_LIST and DELETED_HOME_GUID_LIST, so at submission they
        // hold ineligible homes as well. Example: one ineligible home A and one eligible home B
        // give "A,B".
        for (int k = 0; k < 2; k++) {
            if (k == 0) {
                tmpTgts = inEligibleHomes;
            } else {
                tmpTgts = eligibleHomes;
            }
            for (int j = 0; j < tmpTgts.size(); j++) {
                responseString.append("\nNo. " + new Integer(j + 1).toString());    //append j+1 since it is 0 based
                responseString.append("\nHost " + tmpTgts.get(j).getHostName());
                responseString.append("\nOracle Home " + tmpTgts.get(j).getPath());
                responseString.append("\nTarget Name " + tmpTgts.get(j).getOhTargetName());
                // This assumes every home has a non-null associated-target list, including homes
                // that had no associated targets.
                responseString.append("\nNo. of associated targets " + tmpTgts.get(j).getAssociatedTargetGuid().size());
                responseString.append("\n\n\n");
                String fppRefNtfName = null;
                // The FPP working-copy lookup is done only for eligible homes, so countOfFppHomes
                // counts eligible homes linked to FPP.
                if (k == 1) {
                    fppRefNtfName = FPPUtil.getWorkingCopy(tmpTgts.get(j).getOhGuid(), m_repConn);
                    if (!isNullOrEmpty(fppRefNtfName)) {
                        countOfFppHomes++;
                    }
                }
                if (commaSepratedOhName == null) {
                    commaSepratedOhName = tmpTgts.get(j).getOhTargetName();
                    commaSepratedOhGuid = tmpTgts.get(j).getOhGuid();
                } else {
                    commaSepratedOhName = commaSepratedOhName + "," + tmpTgts.get(j).getOhTargetName();
                    commaSepratedOhGuid = commaSepratedOhGuid + "," + tmpTgts.get(j).getOhGuid();
                }
                hostHomeDetails = hostHomeDetails + tmpTgts.get(j).getHostName() + ":" + tmpTgts.get(j).getPath()
                        + ";";
                // host ends up as the host of the last home reported and becomes SOURCE_HOST.
                host = tmpTgts.get(j).getHostName();
            }
        }
        // Both lists are empty only when no name was found in EM. The request then returns null
        // rather than a response.
        if ((eligibleHomes == null || eligibleHomes.size() == 0)
                && (inEligibleHomes == null || inEligibleHomes.size() == 0)) {
            responseString.append("\nNo eligible targets found for cleanup.");
            return res;
        }

        if (fleetData.getReportOnly() != null && fleetData.getReportOnly().equalsIgnoreCase("true")) {
            res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
            return res;
        }

        // If every home is ineligible, nothing is submitted and the method falls through and
        // returns null.
        if (eligibleHomes != null && eligibleHomes.size() > 0) {
            if (countOfFppHomes > 0) {
                // Eligible homes must be all FPP-linked or all Software Library. Mixing the two is
                // rejected; having no FPP homes at all is allowed.
                if (eligibleHomes.size() != countOfFppHomes) {
                    res = Response.status(Response.Status.BAD_REQUEST)
                            .entity("\nTargets submitted in this operation are subscribed to both image types - Software Library and Fleet Patching and Provisioning(FPP) . "
                                    + "Targets must be subscribed to only one image type. Submit the same operation by opting targets that are associated with only one image type - either Software Library or Fleet Patching and Provisioning(FPP)")
                            .build();
                    return res;
                }
            }
            try {
                ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhName, false);
                DpUtil.writeScalarVariableValue(configData, "TMP_DIR_LOC", fleetData.getWorkdir(), false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME",
                        fleetData.getNormalCredString(), false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME",
                        fleetData.getPrivCredString(), false);
                // deployType is never set in this method, so DEPLOY_TYPE is always submitted as an
                // empty string.
                DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
                DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);
                DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", fleetData.getPreScriptURN(),
                        false);
                DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", fleetData.getPostScriptURN(),
                        false);
                DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT",
                        fleetData.getRunPreScriptAsRoot(), false);
                DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT",
                        fleetData.getRunPostScriptAsRoot(), false);
                DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP_SOFTWARE", false);
                DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
                DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
                DpUtil.writeScalarVariableValue(configData, "force", String.valueOf(forceFlag), false);
                if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                    DpUtil.writeScalarVariableValue(configData, "DISPATCHER_LOC", fleetData.getDispacherLoc(), false);
                }
                if (!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                    DpUtil.writeScalarVariableValue(configData, "IS_PRE_STAGED", fleetData.getIsRootPreStaged(), false);
                }
                // FPP variables are set from the first GUID in the list. Because ineligible homes
                // come first, this can be an ineligible home's GUID.
                setFPPVariables(configData, commaSepratedOhGuid.split(",")[0], fppOptions);
                String guid = procMgr.submitProcedure(procConfig,
                        DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES" : ""));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // Only the first execution of the submission is used for the job ID. An empty list
                // would throw here and end up in the catch block below.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String jobId = execInfo.getGUID();
                Thread.sleep(5);
                if (jobId != null && !jobId.isEmpty()) {
                    String dpExecUrl = getExecutionUrl(jobId);
                    responseString.append(" \n Browser:\n  " + dpExecUrl + "\n");
                    res = Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
                } else {
                    responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                    res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
                }
            } catch (Exception e) {
                // Whatever was written to os is added to the response before the streams are
                // closed, so the caller's streams cannot be used after a failure.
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
        }
        return res;
    }

    /**
     * Gathers every missing or conflicting input for the PDB flows into one list, so one call can
     * report all problems; an empty list means the inputs pass. The purpose is compared ignoring
     * case and must not be null. attachCDBData or deployCDBData, when present, replaces targetName
     * and targetType at the top level.
     */
    private List<String> validateMandatoryInputsForPdbUpdateFlow(PdbaasOperationData data, String purpose) {
        List<String> errMsgs = new ArrayList<String>();

        if (isNullOrEmpty(data.getName())) {
            errMsgs.add("Mandatory input operation name (" + "name" + ") not specified.");
        }
        // The target is required only when neither CDB data block is supplied, whatever the
        // purpose.
        if (isNullOrEmpty(data.getTargetName()) && isNullOrEmpty(data.getTargetList())
                && data.getAttachCDBData() == null && data.getDeployCDBData() == null) {
            errMsgs.add("Mandatory input target name (" + "targetName" + ") or target list (" + "targetList"
                    + ") not specified.");
        }
        if (isNullOrEmpty(data.getTargetType()) && data.getAttachCDBData() == null
                && data.getDeployCDBData() == null) {
            errMsgs.add("Mandatory input target type (" + "targetType" + ") not specified.");
        }
        if (purpose.equalsIgnoreCase("ATTACH_CDB")
                && data.getAttachCDBData() == null && isNullOrEmpty(data.getDestinationCdb())) {
            errMsgs.add("Mandatory input destination CDB (" + "destinationCdb" + ") not specified.");
        }
        // For DEPLOY_CDB without deployCDBData, either destinationCdb or destinationPrefix is
        // enough.
        if (purpose.equalsIgnoreCase("DEPLOY_CDB")
                && data.getDeployCDBData() == null && isNullOrEmpty(data.getDestinationCdb())
                && isNullOrEmpty(data.getDestinationPrefix())) {
            errMsgs.add("Mandatory input destination CDB (" + "destinationCdb/destinationPrefix"
                    + ") not specified.");
        }
        if (purpose.equalsIgnoreCase("ATTACH_CDB")
                && data.getAttachCDBData() != null) {
            if (!isNullOrEmpty(data.getTargetName())) {
                errMsgs.add("You can either provide targetName or provide the same as part of attachCDBData.");
            }
            if (!isNullOrEmpty(data.getTargetType())) {
                errMsgs.add("You can either provide targeType or provide the same as part of attachCDBData.");
            }
        }
        // The DEPLOY_CDB messages repeat the attachCDBData wording from the ATTACH_CDB branch.
        if (purpose.equalsIgnoreCase("DEPLOY_CDB")
                && data.getDeployCDBData() != null) {
            if (!isNullOrEmpty(data.getTargetName())) {
                errMsgs.add("You can either provide targetName or provide the same as part of attachCDBData.");
            }
            if (!isNullOrEmpty(data.getTargetType())) {
                errMsgs.add("You can either provide targeType or provide the same as part of attachCDBData.");
            }
        }
        return errMsgs;
    }
	
	/**
     * API to get list of TDE enabled target from the list of target guids.
     * It makes call to GIManager.getTdeEnabledTargets() to get list of TDE enabled target.
     * @return - JSON formatted list of TDE enabled target.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/tdeEnabledTargets")
    public Response getTdeEnabledTargets(DBTarget dbTarget) {
        // A missing request body is rejected with 400 before any repository access.
        if (dbTarget == null) {
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { "DB target guid cannot be null" }));
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        // A list such as "g1,,g2" gives an empty middle entry, and the loop below skips it.
        // Entries are not trimmed, so "g1, g2" keeps " g2" with its space and compares it exactly
        // as written.
        String[] targetGuids = dbTarget.getDbTargetGuids().split(",");
        JSONArray targetTdeArray = new JSONArray();
        // split never returns null. The array is empty only when the input holds nothing but
        // commas, for example ",,". An empty string yields one empty entry, so it passes this
        // check.
        if (targetGuids == null || targetGuids.length == 0) {
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { "DB target guid cannot be null" }));
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
        try {
            // Get the repository connection and target type to pass
            // to get TDE enabled target method.
            this.setContext();
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
            // The target type is looked up from the first guid only and then used for the whole
            // list, so every guid in the request is expected to be of that same type.
            String targetType = ConfigUtil.getTargetTypeUsingGuid(m_repConn, targetGuids[0]);
            if (isNullOrEmpty(targetType)) {
                List<String> errorMessages = new ArrayList<String>(
                        Arrays.asList(new String[] { "Unable to find the target type using target guid." }));
                return Response.status(Response.Status.BAD_REQUEST)
                        .entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            // Get the list of TDE enabled database.
            List<String> tdeTargetList = new ArrayList<>(mGIManager.getTdeEnabledTargets(m_repConn, targetGuids, targetType).keySet());
            for (String dbTargetGuid : targetGuids) {
                try {
                    if (!isNullOrEmpty(dbTargetGuid)) {
                        JSONObject tdeDetails = new JSONObject();
                        tdeDetails.put("targetGuid", dbTargetGuid);
                        // This is an exact string match against the guids returned for the
                        // resolved type. Any guid not in that list is reported as "false" rather
                        // than as an error.
                        if (tdeTargetList.contains(dbTargetGuid)) {
                            tdeDetails.put("tdeEnabled", "true");
                        } else {
                            tdeDetails.put("tdeEnabled", "false");
                        }
                        targetTdeArray.put(tdeDetails);
                    }
                    s_log.severe("TDE enabled for the target " + dbTargetGuid);
                } catch (Exception ce) {
                    s_log.severe("Exception while setting target TDE on JSONObject. " + ce);
                }
            }
            // The argument 4 is the indent width for the pretty-printed JSON array.
            return Response.ok(targetTdeArray.toString(4)).build();
        } catch (SQLException ex) {
            s_log.severe("Error occurred while getting TDE enabled target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting TDE enabled target" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting TDE enabled target" + ex.getMessage());
            String internalErrMsg = "Error occurred while getting " + "TDE enabled target";
            List<String> errorMessages = new ArrayList<String>(
                    Arrays.asList(new String[] { internalErrMsg }));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }
    
    
	/**
	 * API to initiate the Fleet based Update operation for Oracle DB.
	 * Delegates to the common fleet operation handling with the UPDATE_DB operation.
	 * Returns the operation's status w.r.t. the list of target specified
	 * @return Response
	 */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/performOperation/update")
	public Response performUpdateFleeOperation(UpdateOperationData fleetData)
	{
		Response res = null;
		
		// Update and upgrade share one code path and differ only in the operation name passed
		// here.
		res = performOperation(fleetData, "UPDATE_DB");
		
		return res;
	}
	
    /**
     * API to initiate the Fleet based Upgrade operation for Oracle GI/RAC DB.
     * Delegates to the common fleet operation handling with the UPGRADE_DB operation.
     * Returns the operation's status w.r.t. the list of target specified
     * @return Response
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/performOperation/upgrade")
    public Response performUpgradeFleeOperation(UpdateOperationData fleetData)
    {
        Response res = null;
        
        // Same shared handling as update, with the upgrade operation name.
        res = performOperation(fleetData, "UPGRADE_DB");
        
        return res;
    }		
    
    /**
     * API to initiate the Fleet based Rollback / Downgrade operation.
     * The purpose is derived from the target type and the gimr/downgrade flags.
     * Returns the operation's output and a link to the execution page on success.
     * @return Response
     */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	@Path("/performOperation/rollback")
	public Response performRollbackFleeOperation(UpdateOperationData fleetData)
	{
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		// Mandatory inputs are checked before the context is set, so a malformed request never
		// touches the repository.
		List<String> syntaxErrors = validateMandatoryInputsForUpdate(fleetData);
		if(!syntaxErrors.isEmpty())
		{
			fleetOpResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}		
		try
		{
			os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			this.setContext();
        	Properties props = new Properties();
        	// Properties rejects null values, which is why every optional field below is
        	// null-checked before it is stored. The name is set unguarded because it is one of the
        	// mandatory inputs.
        	props.setProperty("name",fleetData.getName());
        	if(fleetData.getDescription() != null) 
        	{
        		props.setProperty("description",fleetData.getDescription());
        	}
        	if(fleetData.getStartSchedule() != null) 
        	{
        		props.setProperty("start_schedule",fleetData.getStartSchedule());
        	}
        	if(fleetData.getEndSchedule() != null) 
        	{
        		props.setProperty("end_schedule",fleetData.getEndSchedule());
        	}
        	if(fleetData.getSkipCVUChecks() != null) 
        	{
        		props.setProperty("SKIP_CVU_CHECK",fleetData.getSkipCVUChecks());
        	}
        	
	        String purpose = null;
	        String targetType = fleetData.getTargetType();
	        String gimrOperation = null;
	        String downgradeOperation = null;
	        // The purpose is derived from the target type. For a cluster the downgrade flag is
	        // checked after the gimr flag, so when both are "TRUE" the purpose ends up as
	        // DOWNGRADE_GI. Any other target type leaves the purpose null and leads to the 400
	        // below.
	        if(targetType.equalsIgnoreCase("cluster")) 
	        {
	        	purpose = "ROLLBACK_GI";
	        	if(fleetData.getGimrOperation() != null)
	        	{
	        		gimrOperation = fleetData.getGimrOperation().toUpperCase();
	        		if (gimrOperation.equalsIgnoreCase("TRUE")) 
	        		{
	        			purpose = "ROLLBACK_GIMR";
	        		}
	        	}
	        	if(fleetData.getDowngradeOperation() != null)
	        	{
	        		downgradeOperation = fleetData.getDowngradeOperation().toUpperCase(); 
	        		if (downgradeOperation.equalsIgnoreCase("TRUE")) 
	        		{
	        			purpose = "DOWNGRADE_GI";
	        		}
	        	}
	        }
	        else if(targetType.equalsIgnoreCase("has"))
	        {
	        	purpose = "ROLLBACK_SIHA";
	        	if(fleetData.getDowngradeOperation() != null)
	        	{
	        		downgradeOperation = fleetData.getDowngradeOperation().toUpperCase();
	        		if(downgradeOperation.equalsIgnoreCase("TRUE"))
	        		{
	        			purpose = "DOWNGRADE_SIHA";
	        		}
	        	}
	        }
	        else if(targetType.equalsIgnoreCase("rac_database"))
	        {
	        	purpose = "ROLLBACK_RACDB";
	        }
	        else if(targetType.equalsIgnoreCase("oracle_database"))
	        {
	        	purpose = "ROLLBACK_DB";
	        }

	        if(ConfigUtil.isNullOrEmpty(purpose))
	        {
	        	// The body is plain text, unlike the bean returned for syntax errors above.
	        	return Response.status(Response.Status.BAD_REQUEST).entity("\n Could not find the purpose. Please check the target type value and other mandatory values.").build();
	        } 
        	props.setProperty("purpose",purpose);
	       
	        // The force flag is sent only for GI and SIHA rollback or downgrade. Boolean.valueOf
	        // treats null or any text other than "true" (in any case) as false.
	        if(purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_GI") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("ROLLBACK_SIHA") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_SIHA") || purpose.toUpperCase(Locale.getDefault()).equalsIgnoreCase("DOWNGRADE_GI")) 
	        {
	        	boolean force = Boolean.valueOf(fleetData.getForce()).booleanValue();
	        	if(force)
	        		props.setProperty("force","true");
	        	else
	        		props.setProperty("force","false");
	        }
        	
        	if(fleetData.getWorkingDirectory() != null)
        	{
        		props.setProperty("workingDir",fleetData.getWorkingDirectory());
        	}
        	props.setProperty("target_type",fleetData.getTargetType());
        	// The normal credential is stored unguarded, so a null value here fails and falls into
        	// the catch below.
        	props.setProperty("normal_credential",fleetData.getNormalCredString());
        	if(fleetData.getPrivCredString() != null) 
        	{
        		props.setProperty("privilege_credential",fleetData.getPrivCredString());
        	}
        	// Updating the database credential
        	if(fleetData.getDbCredString() != null)
        	{
        		props.setProperty("database_credential",fleetData.getDbCredString());
        	}
        	if(fleetData.getCustomPreScriptURN() != null) 
        	{
        		props.setProperty("CUSTOM_PRE_SCRIPTS_URN",fleetData.getCustomPreScriptURN());
        	}
        	if(fleetData.getCustomPostScriptURN() != null) 
        	{
        		props.setProperty("CUSTOM_POST_SCRIPTS_URN",fleetData.getCustomPostScriptURN());
        	}
        	if(fleetData.getMetadataCheckCorrection() != null) 
        	{
        		props.setProperty("METADATA_CHECK_CORRECTION",fleetData.getMetadataCheckCorrection());
        	}
        	if(fleetData.getPrereqsOnly() != null) 
        	{
        		props.setProperty("PREREQS_ONLY",fleetData.getPrereqsOnly());
        	}
        	if(fleetData.getSkipRemoteHostValidations() != null) 
        	{
        		props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",fleetData.getSkipRemoteHostValidations());
        	}
        	if(fleetData.getSql_Seq() != null) 
        	{
        		props.setProperty("sql_seq",fleetData.getSql_Seq());
        	}
    		
        	// The caller sends "rolling", but the operation expects the inverse, "non_rolling".
        	// For example, rolling="true" gives non_rolling="false", and a missing or empty value
        	// is passed through unchanged. Any other text is rejected.
        	String rollingArgValue = fleetData.getRolling();
        	String nonRollingArgValue = rollingArgValue;
        	if(!isNullOrEmpty(rollingArgValue))
        	{
        		if(rollingArgValue.equalsIgnoreCase("true")) 
        		{
        			nonRollingArgValue = "false";
        		}
        		else if(rollingArgValue.equalsIgnoreCase("false")) 
        		{
        			nonRollingArgValue = "true";
        		}
        		else 
        		{
        			return Response.status(Response.Status.BAD_REQUEST).entity("\n Invalid value for rolling flag").build();
        		}
        	}
        	// An absent rolling flag is stored as an empty string rather than left out, and the
        	// node-list check below relies on the value being non-null.
        	if(nonRollingArgValue != null)
        	{
        		props.setProperty("non_rolling",nonRollingArgValue);
        	}
        	else
        	{
        		//Setting Non rolling to empty if this parameter is not provided by user
        		nonRollingArgValue = "";
        		props.setProperty("non_rolling", nonRollingArgValue);
        	}
	        	
	        if(fleetData.getNodeList() != null)
	        {
	        	props.setProperty("node_list",fleetData.getNodeList());
	        }
	        if(fleetData.getDgRole() != null)
	        {
	        	props.setProperty("dataguard_role",fleetData.getDgRole());
	        }
	        // Empty strings are ignored for the startup flags, whereas other optional fields are
	        // stored even when empty.
	        if(fleetData.getStartupAfterSwitch() != null && !fleetData.getStartupAfterSwitch().isEmpty())
	        {
	        	props.setProperty("startupAfterSwitch",fleetData.getStartupAfterSwitch());
	        }
	        if(fleetData.getStartupDatabase()!= null && !fleetData.getStartupDatabase().isEmpty())
	        {
	            props.setProperty("startupDatabase",fleetData.getStartupDatabase());
	        }
	        if(fleetData.getSkipSwitchDatabase()!= null)
	        {
	        	props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());	
	        }
        	
        	// A node list together with a non-rolling run is rejected. Properties filled in so far
        	// are discarded because the operation is never started.
        	if(nonRollingArgValue.equalsIgnoreCase("true") && fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())
        	{
        		return Response.status(Response.Status.BAD_REQUEST).entity("\n Node list is applicable only for rolling patches.").build();
        	}
    		
    		// This runs after the startupAfterSwitch value set above, so when both request fields
    		// are supplied this one takes effect.
    		if(fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty())
	        {
	        	props.setProperty("startupAfterSwitch",fleetData.getStartupDBAfterSwitch());
	        }
	        
	        if(fleetData.getSkipLocalSaveState() != null && !fleetData.getSkipLocalSaveState().isEmpty())
	        {
	        	props.setProperty("skipLocalSaveState",fleetData.getSkipLocalSaveState());
	        }
        	if(fleetData.getBlackoutguid() != null)
        	{
        		props.setProperty("blackoutguids",fleetData.getBlackoutguid());
        	}
        	String type = fleetData.getTargetType();
        	
        	// A non-null string is a validation message about the target list and is returned as
        	// the 400 body.
        	String validateString = validateTargetsHomogeneity(fleetData.getTargetName(), type, fleetData);
        	if(validateString != null)
        	{
        		return Response.status(Response.Status.BAD_REQUEST).entity("\n" + validateString).build();
        	}
        	
	        String dgRoleOptionValue = fleetData.getDgRole();
	        // The standby check is skipped when ignore_standby_prereqs is set to true
	        boolean ignoreStandbyPrereq = fleetData.getIgnoreStandbyPrereq() != null
	        		&& !fleetData.getIgnoreStandbyPrereq().isEmpty()
	        		&& fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true");

	        // perform the below validation only if the dg_role is 'primary' 
	        if(!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary"))
	        {
	        	String nodeList = fleetData.getNodeList(); 
	        	String destHomelocation = getDestinationHomeProperty(m_repConn,fleetData.getTargetName(),type,purpose,nodeList);  
	        	// Get the target guid and host name 
	        	String[] guidAndHost = getTargetGuidAndHostName(m_repConn,fleetData.getTargetName(), type);
	        	if(!(validateAllStandbyDBsArePatched(m_repConn,guidAndHost[0], guidAndHost[1], destHomelocation)))
	        	{
	        		s_log.severe("Error: All the standby databases for target: " + fleetData.getTargetName() + " are not patched at the same level as destination home " + destHomelocation);
	        		return Response.status(Response.Status.BAD_REQUEST).entity("\n Standby databases for this primary database are not patched at same level.This target will be skipped").build();
	        	}
	        }
        	
        	// The target list is set last, only after all validations have passed.
        	props.setProperty("target_list",fleetData.getTargetName());
        	// New streams are opened here so the helper's printed output is captured in its own
        	// buffer and can be returned to the caller as text.
        	os = new ByteArrayOutputStream();
	        ps = new PrintStream(os);	        
	        FleetOperationHelper opHelper = new FleetOperationHelper(props,m_repConn,ps);
        	int retValue = opHelper.performOperation();
       	
        	// The buffer is read as UTF-8 before the streams are closed, so the operation log
        	// becomes the start of the response.
        	responseString.append(os.toString("UTF8"));
        	os.flush();
        	os.close();
        	ps.close();
        	
        	// A return value of 0 means the operation was submitted. The job id is then looked up
        	// through the target's guid so that a link to the execution page can be added.
        	if(retValue == 0)
        	{
        		String jobId = findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(),fleetData.getTargetName(), targetType)); 
        		if(jobId != null && !jobId.isEmpty())
        		{
        			String prString = getPrintString(purpose, fleetData.getTargetName());
        			// The blank padding and line break separate the operation log from the summary
        			// line.
        			responseString.append("                                                    ");
        			responseString.append("\n" + prString);
        			// Making the response more user friendly. Adding links to Execution Page
        			String dpExecUrl = getExecutionUrl(jobId);
        			responseString.append(" \n  Browser:\n  " + dpExecUrl + "\n");
        			res = Response.status(Response.Status.OK).entity(responseString.toString()).build();
        		}
	        }else
	        {
	        	// Any non-zero return is reported as 400, together with whatever output the helper
	        	// printed.
	        	responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
	        	res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
	        }
        	
	    }catch (Exception e)
	    {
	        // Any output already printed is kept in the response before the exception message.
	        // Closing failures here are only logged so that the original error is still returned.
	        try{
	        	responseString.append(os.toString("UTF8"));
	       		os.flush();
	       		os.close();
	       		ps.close();
	    	}catch(Exception f)
	    	{
	    		s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
	    	}    	
	        responseString.append("\n\n "+e.getMessage());
			// Every exception from this operation is mapped to 400, not 500.
			res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();	            
	    }
        return res;
	}

	@POST
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("/performOperation/deploy")
	public Response performDeployFleeOperation(DeployOperationData fleetData) throws SQLException {

		FleetOperationResponse fleetOperationResponse = new FleetOperationResponse();

		// For multiple targets
		String[] targets = null;
		// For multiple targets and their types
		Map<String, List<String>> srcTargetMap = null;

		StringBuilder responseString = new StringBuilder();
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();

		initializeManager();

		boolean prereqOnlyMode = false; // Flag for checking if only prereqs
										// needs to be run.
		if (fleetData.getPrereqsOnly() != null) {
			prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
			fleetOperationResponse.setPrereqsOnly(prereqOnlyMode);
		}
		boolean skipRemoteHostValidations = false;
		if (fleetData.getSkipRemoteHostValidations() != null) {
			skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
		}

		// Performing syntax mandatory inputs check
		List<String> syntaxErrors = this.validateMandatoryInputsForDeploy(fleetData);
		if (!syntaxErrors.isEmpty()) {
			fleetOperationResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
					.build();
		}

		// To keep list of host for which deploy is already running
		List<String> targetHostList = new ArrayList<String>();

		if (fleetData.getTargetData() != null && fleetData.getTargetData().size() > 0) {
			srcTargetMap = new HashMap<String, List<String>>();
			List<String> deploytargetData = null;
			for (TargetData targetData : fleetData.getTargetData()) {
				deploytargetData = new ArrayList<String>();
				deploytargetData.add(targetData.getTargetType());
				srcTargetMap.put(targetData.getTargetName(), deploytargetData);
			}
			// Targets come from the map keys, so a name repeated in targetData keeps only its last
			// type, and the order follows HashMap iteration, not the request.
			targets = srcTargetMap.keySet().toArray(new String[0]);
		}
		// If targetName is given instead of targetData
		else {
			// This branch assumes targetName is present; the mandatory-input check earlier is
			// relied on to reject requests with neither field.
			targets = fleetData.getTargetName().split(",");
		}

		List<String> targetNameList = new ArrayList<String>();
		for (String targetName : targets) {
			targetNameList.add(targetName);
		}

                // remove duplicates from targetNameList
                Set<String> set = new LinkedHashSet<String>();
                set.addAll(targetNameList);
                targetNameList.clear();
                targetNameList.addAll(set);

		if (targetNameList != null && targetNameList.size() == 0) {
			List<String> errMsgs = new ArrayList<String>();
			errMsgs.add("Target list is not provided");
			fleetOperationResponse.setErrorMessages(errMsgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
		}

		HashMap<String, String> targetEditionMap = null;
		String targetType = null;
		if(srcTargetMap != null) {
			// With targetData input the type of the first (deduplicated) target is used for the
			// edition and image checks below, so mixed target types are validated as if all had
			// that type.
			targetType = srcTargetMap.get(targetNameList.get((0))).get(0);
		}
		else if (fleetData.getTargetType() !=null ){
			targetType = fleetData.getTargetType();
		}

		// The oracle_home test is redundant given the two database types, but edition filtering
		// applies only to single-instance and RAC databases.
		if(!isNullOrEmpty(targetType) && !"oracle_home".equalsIgnoreCase(targetType)
			&& ("oracle_database".equalsIgnoreCase(targetType) || "rac_database".equalsIgnoreCase(targetType))) {

			// Keep a copy of the given names so that targets dropped by the
			// edition validation can be reported as skipped.
			List<String> skippedTargetNameList = new ArrayList<>(targetNameList);
			GITargetValidation targetEditionObj = ConfigUtil.validateTargetEdition(m_repConn, targetNameList, targetType);

			if (targetEditionObj != null && targetEditionObj.getStatus() != null && "Error".equalsIgnoreCase(targetEditionObj.getStatus())) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(targetEditionObj.getMessage() + "\n");
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			} else {
				if (targetEditionObj != null) {
					targetNameList = targetEditionObj.getTargetNameList();
					if(targetEditionObj.getMessage() != null) {
						responseString.append(targetEditionObj.getMessage() + "\n");
						if(targetNameList != null) {
							skippedTargetNameList.removeAll(targetNameList);
							for (String skippedTarget : skippedTargetNameList) {
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
										skippedTarget, targetType, "ERROR", targetEditionObj.getMessage(), null, null);
							}
						}
					}
				}
			}
			if (targetNameList != null && targetNameList.size() == 0) {
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add("All the given target(s) are standard edition targets. Fleet support enterprise edition targets only. \n");
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			} else {
				if (targetNameList != null && targetNameList.size() > 0) {
					// Rebuilding targets from the filtered list keeps later loops from processing
					// targets removed by the edition check.
					String targetsList = ConfigUtil.implodeList(targetNameList, ",");
					targets = targetsList.split(",");
				} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
					targets = null;
				}

				if (targets == null || (targets != null && targets.length == 0)) {
					List<String> errMsgs = new ArrayList<String>();
					errMsgs.add("All the given target(s) is/are standard edition target(s). Fleet support enterprise edition targets only.\n");
					fleetOperationResponse.setErrorMessages(errMsgs);
					return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
				}
			}
		}

		// Check if any Oracle home targets are under maintenance
		Set<String> oracleHomeTargets = new HashSet<String>();
		try {
			// targetType is reassigned per target here; after the loop it holds the type of the
			// last target, which is what the oracle_home branch below tests.
			for (String targetName : targets) {
			if (srcTargetMap != null) {
				targetType = srcTargetMap.get(targetName).get(0);
			} else if (fleetData.getTargetType() != null) {
				targetType = fleetData.getTargetType();
			}
				Set<String> oracleHomeTargetNames = new HashSet<String>();
				if ("oracle_home".equalsIgnoreCase(targetType)) {
					oracleHomeTargets.add(targetName);
				} else {
					oracleHomeTargetNames = FleetOperationsUtil.getOracleHomeTargetNames(
					        EMExecutionContext.getExecutionContext().getConnection(), targetName, targetType);
					oracleHomeTargets.addAll(oracleHomeTargetNames);
				}
			}
		} catch (SQLException e) {
			s_log.severe("Error while fetching Oracle home target names: " + e.getMessage());
		}

		if (!oracleHomeTargets.isEmpty()) {
			Set<String> targetsInMaintenance = null;
			try {
				targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
				        EMExecutionContext.getExecutionContext().getConnection(), oracleHomeTargets,
						"oracle_home");
			} catch (SQLException e) {
				s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
			}
			// Any Oracle home already under maintenance rejects the whole request, not just the
			// affected targets.
			if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {

				boolean prereqOnlyModeDpSubmission = false;
				try {
					prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
					        EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance,
							"oracle_home");
				} catch (SQLException e) {
					s_log.severe(
							"Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: "
									+ e.getMessage());
				}
				// If the prereq-mode check failed with SQLException, the flag stays false and the
				// maintenance wording is used.
				String errMsg = prereqOnlyModeDpSubmission
						? "Operation cannot be submitted because validations are currently running on the following Oracle home targets: "
						: "Operation cannot be submitted because the following Oracle home targets are currently under maintenance: ";
				StringBuilder tgtListBuilder = new StringBuilder();
				for (String iterTargetName : targetsInMaintenance) {
					tgtListBuilder.append(iterTargetName).append(", ");
				}
				// Each name is followed by ", "; trimming drops the trailing space and the
				// substring drops the last comma, so "a, b, " becomes "a, b". The set is never
				// empty here, so the length is always at least one.
				String tgtList = tgtListBuilder.toString().trim();
				tgtList = tgtList.substring(0, tgtList.length() - 1);
				List<String> errMsgs = new ArrayList<String>();
				errMsgs.add(errMsg.concat(tgtList));
				fleetOperationResponse.setErrorMessages(errMsgs);
				return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
			}
		}

		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();
		Response res = null;
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		try {
			setContext();

			if ("oracle_home".equalsIgnoreCase(targetType)) {
				// Checking if Image id provided in Input is valid one.
				if (!isNullOrEmpty(fleetData.getImageId())) {
					String image_id = fleetData.getImageId();
					if (fleetData.getImageId() != null && !isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add("Invalid Image id provided.");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
					String errorMessage = ConfigUtil.validateImageDetails(m_repConn, image_id);

					if (errorMessage != null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(errorMessage);
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}

					GIObject giObj = this.mGIManager.getImage(image_id);
					String imagePlatformId = giObj.getmPlatformId();
					String imageType = giObj.getmTargetType();

					// targetNameList should be mutable list as we are going to remove
					// element from this list in next step
					// If a target is provided as input and its platform or type does not match with target and image provided, that target
					// will be removed from targetNameList after some validation.
					targetNameList.clear();
					// targetNameList is refilled from targets because the edition step may have
					// replaced it with the list returned by ConfigUtil.
					for (String targetName : targets) {
						targetNameList.add(targetName);
					}
					List<String> skippedTargetNameList = new ArrayList<>(targetNameList);
					GITargetValidation targetTypeObj = ConfigUtil.validateImageTargetType(m_repConn, targetNameList,
							imageType);
					if (targetTypeObj != null && targetTypeObj.getStatus() != null
							&& "Error".equalsIgnoreCase(targetTypeObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetTypeObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					} else {
						if (targetTypeObj != null) {
							targetNameList = targetTypeObj.getTargetNameList();
							if (targetTypeObj.getMessage() != null) {
								responseString.append(targetTypeObj.getMessage() + "\n");
								if(targetNameList != null) {
									skippedTargetNameList.removeAll(targetNameList);
									for (String skippedTarget : skippedTargetNameList) {
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
												skippedTarget, targetType, "ERROR", targetTypeObj.getMessage(), null, null);
									}
								}
							}
						}
					}

					// Assumes the type validation left a non-null list; the platform check then
					// starts from the targets that survived the type check.
					skippedTargetNameList = new ArrayList<>(targetNameList);

					GITargetValidation targetPlatformIdObj = ConfigUtil.validateImagePlatformId(m_repConn,
							targetNameList, targetType, imagePlatformId);

					if (targetPlatformIdObj != null && targetPlatformIdObj.getStatus() != null
							&& "Error".equalsIgnoreCase(targetPlatformIdObj.getStatus())) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(targetPlatformIdObj.getMessage() + "\n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					} else {
						if (targetPlatformIdObj != null) {
							targetNameList = targetPlatformIdObj.getTargetNameList();
							if (targetPlatformIdObj.getMessage() != null) {
								responseString.append(targetPlatformIdObj.getMessage() + "\n");
								if(targetNameList != null) {
									skippedTargetNameList.removeAll(targetNameList);
									for (String skippedTarget : skippedTargetNameList) {
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, skippedTarget, targetType, null,
												skippedTarget, targetType, "ERROR", targetPlatformIdObj.getMessage(), null, null);
									}
								}
							}
						}
					}
					if (targetNameList != null && targetNameList.size() > 0) {
						String targetsList = ConfigUtil.implodeList(targetNameList, ",");
						targets = targetsList.split(",");
					} else if (targetNameList == null || (targetNameList != null && targetNameList.size() == 0)) {
						targets = null;
					}

					if (targets == null || (targets != null && targets.length == 0)) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add(
								"All the given target platform(s) or target type(s) is/are different from image platform or target type. \n");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
				}
			}
			for (String target : targets) {
				responseString.append("\n\nProcessing target: " + target + "\n");

				// Performing Targetlist Check from EM using target name and
				// ListType
				String targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target,
						srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());

				Properties props = new Properties();
				props.setProperty("name", fleetData.getName());

				if (fleetData.getDescription() != null)
					props.setProperty("description", fleetData.getDescription());
				if (fleetData.getDpNamePrefix() != null)
					props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
				if (fleetData.getAdditionalParam() != null)
					props.setProperty("ADDITIONAL_PARAM", fleetData.getAdditionalParam());
				if (fleetData.getStartSchedule() != null)
					props.setProperty("start_schedule", fleetData.getStartSchedule());
				if (fleetData.getEndSchedule() != null)
					props.setProperty("end_schedule", fleetData.getEndSchedule());
				if (fleetData.getFppRestUser() != null)
					props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
				Map<String, Object> fppOptionMap = fleetData.getFppOptions();
				if (fppOptionMap == null)
					fppOptionMap = new HashMap<String, Object>();
				String wcPrefix = fleetData.getWorkingCopyPrefix();
				if (!isNullOrEmpty(wcPrefix) && !fppOptionMap.containsKey("workingcopy")) {
					String workingCopy = FPPUtil.generateWorkingCopy(wcPrefix, target, targetType);
					fppOptionMap.put("workingcopy", workingCopy);
				}
				String fppAdditionalOptions = mapToJsonString(fppOptionMap);
				if (!isNullOrEmpty(fppAdditionalOptions))
					props.setProperty("FPP_DEPLOY_OPTIONS", fppAdditionalOptions);

				// non_rolling is always sent as an empty value, whatever the request holds.
				String nonRollingArgValue = "";
				props.setProperty("non_rolling", nonRollingArgValue);
				if (fleetData.getGimr() != null)
					props.setProperty("gimr", fleetData.getGimr());

				// Only the literal "true" (any case) enables GIMR or emergency patching; anything
				// else, including null, yields "false".
				String gimr = !ConfigUtil.isNullOrEmpty(fleetData.getGimr()) && fleetData.getGimr().equalsIgnoreCase("true") ? "true"
						: "false";
				String emergencyPatching = !ConfigUtil.isNullOrEmpty(fleetData.getEmergencyPatching())
						&& fleetData.getEmergencyPatching().equalsIgnoreCase("true") ? "true" : "false";

				if (srcTargetMap != null) {
					targetType = srcTargetMap.get(target).get(0);
					props.setProperty("target_type", targetType);
				} else {
					if (fleetData.getTargetType() != null)
						props.setProperty("target_type", fleetData.getTargetType());

					targetType = fleetData.getTargetType();
				}

				// A target unknown to EM is reported per target and the loop goes on with the next
				// one rather than failing the request.
				if (ConfigUtil.isNullOrEmpty(targetGuid)) {
					String msg = "Target '" + target + "' is not found in EM. Check the target name.";
					addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, msg);
					s_log.severe(msg);
					responseString.append(msg + "\n\n");
				} else {

					String purpose = null;
					// Order matters: GIMR is checked before plain cluster, and emergency patching
					// before the normal database purposes, since a target can match both.
					if (targetType.equalsIgnoreCase("cluster") && "true".equalsIgnoreCase(gimr)) {
						purpose = "DEPLOY_GIMR_SOFTWARE";
					} else if ("true".equalsIgnoreCase(emergencyPatching) && "rac_database".equalsIgnoreCase(targetType)) {
						purpose = "EMERGENCY_DEPLOY_RAC_SOFTWARE";
					} else if ("true".equalsIgnoreCase(emergencyPatching) && "oracle_database".equalsIgnoreCase(targetType)) {
						purpose = "EMERGENCY_DEPLOY_DB_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("cluster")) {
						purpose = "DEPLOY_GI_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("rac_database")) {
						purpose = "DEPLOY_RAC_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("oracle_database")) {
						purpose = "DEPLOY_DB_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("has")) {
						purpose = "DEPLOY_SIHA_SOFTWARE";
					} else if (targetType.equalsIgnoreCase("oracle_home")) {
						purpose = "DEPLOY_DB_SOFTWARE";
					}

					// Returns BAD_REQUEST for the whole request even if earlier targets were
					// already submitted in this loop.
					if (purpose == null) {
						List<String> errMsgs = new ArrayList<String>();
						errMsgs.add("Could not find the purpose with given target type.");
						fleetOperationResponse.setErrorMessages(errMsgs);
						return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
					}
					props.setProperty("purpose", purpose);

					if (fleetData.getNormalCredString() != null)
						props.setProperty("normal_credential", fleetData.getNormalCredString());
					if (fleetData.getPrivCredString() != null)
						props.setProperty("privilege_credential", fleetData.getPrivCredString());
					if (fleetData.getWinSecCredString() != null)
						props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());
					String oracleHomeLocation = fleetData.getNewOracleHomeLoc();
					// Home-path variables are resolved only when remote host validation runs; with
					// it skipped the raw "%" path is passed on.
					if (!skipRemoteHostValidations && (null != oracleHomeLocation) && oracleHomeLocation.contains("%")) {
						try {
							oracleHomeLocation = new PathResolver().resolveHomePath(target, fleetData.getImageId(),
									targetType, oracleHomeLocation);
						} catch (Exception e) {
							s_log.severe("Variables in Oracle Home location are not get resolved " + oracleHomeLocation
									+ "\n", e);
							throw new ProcedureException("Variables in Oracle Home location are not get resolved "
									+ oracleHomeLocation + "\n", e);
						}
					}
					// If newOracleHomeLoc is null, this setProperty call throws, which is handled
					// by the outer catch.
					props.setProperty("NEW_ORACLE_HOME_LIST", oracleHomeLocation);

					if (fleetData.getWorkingDirectory() != null)
						props.setProperty("workingDir", fleetData.getWorkingDirectory());
					if (fleetData.getDispatcherLocation() != null)
						props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
					if (fleetData.getSkipCVUChecks() != null)
						props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
					if (fleetData.getSkipPrereqs() != null)
						props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrereqs());
					if (fleetData.getPrereqsOnly() != null)
						props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
					if (fleetData.getSkipRemoteHostValidations() != null)
						props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
					if (fleetData.getCustomPreScriptURN() != null)
						props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
					if (fleetData.getCustomPostScriptURN() != null)
						props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
					if (fleetData.getRunPreScriptAsRoot() != null)
						props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
					if (fleetData.getRunPostScriptAsRoot() != null)
						props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
					if (fleetData.getMetadataCheckCorrection() != null)
						props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
					if (fleetData.getRunCVUFromOH() != null)
						props.setProperty("RUN_CVU_FROM_OH", fleetData.getRunCVUFromOH());
					if (fleetData.getCustomCVUComponent() != null)
						props.setProperty("CUSTOM_CVU_COMPONENT", fleetData.getCustomCVUComponent());
					if (fleetData.getIsRootPreStaged() != null)
						props.setProperty("IS_PRE_STAGED", fleetData.getIsRootPreStaged());
					if (fleetData.getAttachHome() != null)
						props.setProperty("attach_home", fleetData.getAttachHome());
					if (fleetData.getImageId() != null) {
						props.setProperty("image_id", fleetData.getImageId());
						String image_id = fleetData.getImageId();
						if (!isNullOrEmpty(image_id) && !checkValidImageId(image_id)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add("Invalid Image id provided.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
								.build();
						}
					}

					if (fleetData.getGimrOsDbaGroup() != null)
						props.setProperty("OSDBA_GROUP_GIMR", fleetData.getGimrOsDbaGroup());
					if (fleetData.getGimrOsOperGroup() != null)
						props.setProperty("OSOPER_GROUP_GIMR", fleetData.getGimrOsOperGroup());
					if (fleetData.getGimrOsBackupDbaGroup() != null)
						props.setProperty("OSBACKUPDBA_GROUP_GIMR", fleetData.getGimrOsBackupDbaGroup());
					if (fleetData.getGimrOsDgDbaGroup() != null)
						props.setProperty("OSDGDBA_GROUP_GIMR", fleetData.getGimrOsDgDbaGroup());
					if (fleetData.getGimrOsKmDbaGroup() != null)
						props.setProperty("OSKMDBA_GROUP_GIMR", fleetData.getGimrOsKmDbaGroup());
					if (fleetData.getGimrOsRacDbaGroup() != null)
						props.setProperty("OSRACDBA_GROUP_GIMR", fleetData.getGimrOsRacDbaGroup());
					if (fleetData.getGimrOsInstallGroup() != null)
						props.setProperty("OSINSTALL_GROUP_GIMR", fleetData.getGimrOsInstallGroup());
					if (fleetData.getSkipWinCreds() != null)
						props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());

					// Boolean.valueOf returns false for null, so absent flags fall through to the
					// Windows credential string; a virtual account takes precedence over builtin.
					Boolean virtual = Boolean.valueOf(fleetData.getIsVirtualAccount());
					Boolean builtin = Boolean.valueOf(fleetData.getIsBuiltinAccount());
					if (virtual)
						props.setProperty("is_virtual_account", virtual.toString());
					else if (builtin)
						props.setProperty("is_builtin_account", builtin.toString());
					else if (fleetData.getWindowsCredString() != null && !fleetData.getWindowsCredString().isEmpty())
						props.setProperty("windows_sec_credential", fleetData.getWindowsCredString());

					String patchList = fleetData.getPatchList();
					if ("true".equalsIgnoreCase(emergencyPatching)) {

						String targetAruId = ConfigUtil.validateARU_ID(target.trim(), targetType,
								EMExecutionContext.getExecutionContext().getConnection());
						String targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);
						// For emergency patching the patch list is re-derived against the target's
						// ARU platform and home version, then rejected if the platforms differ.
						String finalPatchList = validatePatch(patchList, targetAruId, targetHomeVersion);
						props.setProperty("PATCH_LIST", finalPatchList);

						boolean matches = validateTargetARUIDEWithPatchPlatformId(finalPatchList, targetAruId);
						if (!matches) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add(
									"Platform ID for the given targets and the patches are not same. Ensure that patches are from the same platform.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
									.build();
						}
					}

					// RAC deploys require the cluster version to be at least the target version;
					// failure rejects the whole request.
					if ("DEPLOY_RAC_SOFTWARE".equalsIgnoreCase(purpose)) {

						responseString.append("\nChecking cluster version for targets...");
						if (!checkClusterVersion(target, targetType, responseString)) {
							List<String> errMsgs = new ArrayList<String>();
							errMsgs.add("Cluster version must be equal or newer than target version.");
							fleetOperationResponse.setErrorMessages(errMsgs);
							return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse)
									.build();
						}
					}

					// AUTO DEPLOY STANDBY
					String standbyAutoDeployString = fleetData.getStandbyAutoDeploy();
					// Standby auto-deploy defaults to on; only an explicit "false" (any case)
					// turns it off, so "no" or "0" still enable it.
					boolean standbyAutoDeploy = ((standbyAutoDeployString == null || standbyAutoDeployString.isEmpty()) ? true
							: (!standbyAutoDeployString.equalsIgnoreCase("false")));
					// Adding standbys to database target lists only if there is actually a standby.
					Map<String, String> standbyTargetAndType = new HashMap<>();
					if (standbyAutoDeploy) {
						if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")
								|| purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) {
							List<String> standbys = getStandbyList(m_repConn, target,
									srcTargetMap != null ? srcTargetMap.get(target).get(0) : fleetData.getTargetType());
						for (String standby : standbys) {
								String standbytargetName = getTargetNamebyGUID(m_repConn, standby);
								String standbytargetType = getTargetType(standby);

								standbyTargetAndType.put(standbytargetName, standbytargetType);
							}
						}
					}
					FleetOperationHelper helper = null;
					String oracleHomeGuid = null;
					String jobId = null;
					// Submit the operation for each standby of the same type as the primary
					if (standbyTargetAndType != null && standbyTargetAndType.size() > 0) {
						for (Map.Entry<String, String> entry : standbyTargetAndType.entrySet()) {
							String standbytargetType = entry.getValue();
							// Only standbys whose type matches the primary are deployed with the
							// primary's properties; the rest are reported as ERROR beans under the
							// primary's entry.
							if (!standbytargetType.equalsIgnoreCase(targetType)) {
								responseString.append("\n Standby database [" + entry.getKey()
										+ "] is of different type from Primary. Deploy for this will be skipped. Please submit a separate deploy operation for the standby");
								String skipMsg = "\n Standby database [" + entry.getKey()
										+ "] is of different type from Primary. Deploy for this will be skipped. Please submit a separate deploy operation for the standby";
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
										entry.getKey(), standbytargetType, "ERROR", skipMsg, null, null);
								continue;
							}

							os = new ByteArrayOutputStream();
							ps = new PrintStream(os);

							// target_list is overwritten per standby and reset to the primary
							// after this loop, so the primary submission always comes last for a
							// target.
							props.setProperty("target_list", entry.getKey());
							helper = new FleetOperationHelper(props, m_repConn, ps);
							helper.performOperation();
							String opSubmissionMessage = os.toString("UTF8");
							responseString.append(os.toString("UTF8"));
							os.flush();
							os.close();
							ps.close();
							oracleHomeGuid = getOldHomeGuid(m_repConn, entry.getKey(), entry.getValue());
							jobId = findJobId(oracleHomeGuid);

                                            if (jobId != null && !jobId.isEmpty()) {

                                                String execUrl = getExecutionUrl(jobId);
                                                String prString = getPrintString(purpose, entry.getKey());
                                                String dpExecMsg = "\n" + prString + ":\n \n Browser:\n " + " " + execUrl
												+ "\n";
                                                responseString.append(dpExecMsg);
                                                opSubmissionMessage = opSubmissionMessage + dpExecMsg;
											addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
													entry.getKey(), standbytargetType, "SUCCESS", opSubmissionMessage,
													execUrl, helper.getFleetOpTgtValidationBean());
						  } else {
											addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null,
													entry.getKey(), standbytargetType, "ERROR", opSubmissionMessage,
													null, helper.getFleetOpTgtValidationBean());
						  }
					 }
				 }
					props.setProperty("target_list", target);

					targetGuid = ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), target, targetType);

					String hostGuid = GIManager.getHostGuidForDbGuid(m_repConn, targetGuid);

					// When the home location still holds an unresolved "%" variable, each target
					// gets its own resolved path, so the one-deploy-per-host rule is not applied.
					if (props.getProperty("NEW_ORACLE_HOME_LIST").contains("%")) {
						// No need to check for same host names
					} else {
						// targetHostList holds host GUIDs already used in this request. A second
						// target on the same host is skipped in submit mode, but in prereq-only
						// mode it is still validated with SUBMIT_DP set to false.
						if (targetHostList.contains(hostGuid)) {
							if (!prereqOnlyMode) {
								String errorMsg = "\nA deploy operation is already in progress for the host of this target. It will be skipped.";
								isBadRequest = true;
								responseString.append(errorMsg);
								responseString.append("\nStatus : Failed");
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg);
								continue;
							} else {
								// This property stays set on the shared props object for all later
								// targets in the loop, because props is rebuilt per target only at
								// its top.
								props.setProperty("SUBMIT_DP", "false");
							}
						} else {
							targetHostList.add(hostGuid);
						}
					}

					os = new ByteArrayOutputStream();
					ps = new PrintStream(os);

					helper = new FleetOperationHelper(props, m_repConn, ps);
					int retValue = helper.performOperation();
					String opSubmissionMessage = os.toString("UTF8");
					responseString.append(os.toString("UTF8"));
					os.flush();
					os.close();
					ps.close();
					if ("oracle_home".equalsIgnoreCase(targetType)) {
						String[] tguid = getTargetGuidAndHostName(m_repConn, target, "oracle_home");
						oracleHomeGuid = tguid[0];
					} else {
						oracleHomeGuid = getOldHomeGuid(m_repConn, target, targetType);
					}
					String[] oracle_home_targets = null;
					// The constructed executer is not kept; ORACLE_HOME_TARGET_LIST is read back
					// from props right after, so this call is expected to fill that property.
					new FleetOperationExecuter(props, m_repConn, null);
					String oracle_home_target_list = (String) props.get("ORACLE_HOME_TARGET_LIST");
					if (oracle_home_target_list != null) {
						oracle_home_targets = oracle_home_target_list.split(",");
						// Hosts of every Oracle home touched by this submission are recorded, so
						// later targets on those hosts hit the duplicate-host check above.
						for (String hometargetGuid : oracle_home_targets) {
							String hostName = GIManager.getHostGuidForDbGuid(m_repConn, hometargetGuid);
							if (!targetHostList.contains(hostName)) {
								targetHostList.add(hostName);
							}
						}
					}
					FleetOpTargetValidationBean tgtValidationBean = helper.getFleetOpTgtValidationBean();
					// A zero return means the helper accepted the operation; the job id is then
					// looked up from the home GUID to build the execution URL.
					if (retValue == 0) {
						// With remote validations skipped in prereq-only mode no backend procedure
						// is submitted, so the helper's validation bean is reported as is.
						if (prereqOnlyMode && skipRemoteHostValidations) {
							// If only prereqs needs to be run and by skipping backend validations, then add
							// the
							// tgtValidationBean here
							this.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						} else {
							// Upper-case the purpose so that the check does not depend on the
							// casing of the supplied string.
							if (purpose.toUpperCase(Locale.getDefault()).startsWith("DEPLOY_GIMR")) {
								String normalCredential = fleetData.getNormalCredString();
								// This is a GI deployment. There is one corner case when we are upgrading or
								// patching GIMR. In that case we do not fetch GIMR Oracle Home GUiD.
								// Below line of code will find out desired target type.
								targetType = srcTargetMap != null ? srcTargetMap
										.get(target).get(0) : fleetData.getTargetType();
								String gimrHomeGuid = getGimrHomeGuid(m_repConn, target, targetType, normalCredential);
								// First, we check if the jobId is generated from OH guid for GIMR deployment
								if (!isGimrUpgrade) {
									if (gimrHomeGuid != null) {
										jobId = findJobId(gimrHomeGuid);
									}
								} else {
									jobId = findJobId(oracleHomeGuid);
								}
							} else {
								jobId = findJobId(oracleHomeGuid);
							}
							String dpExecutionUrl = null;
							if (jobId != null && !jobId.isEmpty()) {
								dpExecutionUrl = getExecutionUrl(jobId);
								// In prereq-only mode the submitted backend procedure is added as
								// one more SUBMITTED validation entry with its execution URL.
								if (prereqOnlyMode) {
									List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
									FleetOpValidationBean validationBean = new FleetOpValidationBean();
									validationBean.setId("BACKEND_VALIDATIONS");
									validationBean.setName("Backend validations");
									validationBean.setDescription(
											"The deployment procedure for performing backend validations is submitted.");
									validationBean.setProcedureExecutionUrl(dpExecutionUrl);
									validationBean.setStatus("SUBMITTED");
									validations.add(validationBean);
									tgtValidationBean.setValidations(validations);
									this.setTargetValidationBeanProperties(tgtValidationBean);
									tgtValidationList.add(tgtValidationBean);
								} else {
									String prString = getPrintString(purpose, target);
									String dpExecMsg = " \n" + prString + " \nBrowser:\n " + dpExecutionUrl;
									responseString.append(dpExecMsg);
									responseString.append("\nStatus : Success" + " \n");
									opSubmissionMessage = opSubmissionMessage + dpExecMsg;
								}
							}
							// SUCCESS is recorded even when no job id was found; the URL is then
							// null.
							if (!prereqOnlyMode) {
								addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, null, target,
										targetType, "SUCCESS", opSubmissionMessage, dpExecutionUrl, tgtValidationBean);
							}
						}
					} else {
						String errMsg = "Operation could not be completed.";
						// In prereq-only mode a failure is not a bad request; the partial
						// validation bean is still returned for this target.
						if (prereqOnlyMode) {
							s_log.severe(errMsg);
							this.setTargetValidationBeanProperties(tgtValidationBean);
							tgtValidationList.add(tgtValidationBean);
						} else {
							isBadRequest = true;
							String errorMsg = "\nERROR: Operation could not be completed. "
									+ "Check OMS logs for details.";
							responseString.append(errorMsg);
							responseString.append("\nStatus : Failed" + " \n");
							addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, errorMsg,
									target, targetType, "ERROR", opSubmissionMessage, null, tgtValidationBean);
						}
					}

				}
			}
		} // parent try ends
		catch (Exception e) {
			isBadRequest = true;
			try {
				// os and ps hold only the stream of the most recent helper call; if the exception
				// is thrown before any helper ran, os is null and the resulting exception is
				// caught and logged below.
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
			}
			// Appends to the existing error list, so messages set earlier in the request are kept
			// alongside the exception text.
			List<String> errors = fleetOperationResponse.getErrorMessages();
			errors.add("Error occurred during the deploy operation: " + e.getLocalizedMessage());
			fleetOperationResponse.setErrorMessages(errors);
		} finally {
			// This runs even after an early BAD_REQUEST return from inside the try, so the
			// returned response is built here from fleetOperationResponse and the collected lists,
			// not from the Response built at the return site.
			if (prereqOnlyMode) {
				// Return FleetOperationResponse
				res = this.getOperationValidationResponse(fleetOperationResponse, tgtValidationList);
			} else {
				res = this.getOperationSubmissionResponse(fleetOperationResponse, targetSubmissionList,
						isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);
			}
		}
		// The finally block always overwrites res, so an early return inside the try still passes
		// through it; in prereq-only mode the validation list wins over any per-target submission
		// beans.
		return res;
	}

    /************************************************************************
     *                            Migrate Listener
     *  curl -i -u <user>:<password> -H "Content-Type:application/json" -X POST http://<host>:<port>/em/api/emws/db/fleetmaintenance/performOperation/migrate -d @b.json -b "JSESSIONID=XXX"
     *  where:
     *  b.json:
     *  -	{
     *  -		"name":"Migrate Listener Path",
     *  -		"targetType":"oracle_dbhome",
     *  -		"targetName":"/scratch/oracle/product/ora11204",
     *  -		"normalCredString":"OracleCredentials:user=oracle password=<password> role=Normal",
     *  -		"privCredString":"OracleCredentials:user=oracle password=<password> role=SYSDBA",
     *  -		"dpNamePrefix":"rest",
     *  -		"description":"migrate listener using restful api",
     *  -		"newOracleHomeLoc":"/scratch/oracle/product/ora11204/../ora11204new=oracle_home,/scratch/oracle/product/ora11204_migrate=local_directory",
     *  -		"workingDirectory":"/scratch/tmp",
     *  -		"force":"true",
     *  -		"prereqsOnly":"false"
     *  - }
     *
     * @param fleetData operation input
     * @return operation response
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/performOperation/migrate")
    public Response performMigrateListenerFleetOperation(DeployOperationData fleetData) {
        Response res = performMigrateRollbackListener(fleetData, "MIGRATE_LISTENER");
        return res;
    }

    /************************************************************************
     *                        Rollback Listener
     *  curl -i -u <user>:<password> -H "Content-Type:application/json" -X POST http://<host>:<port>/em/api/emws/db/fleetmaintenance/performOperation/rollbacklistener -d @b.json -b "JSESSIONID=XXX"
     *  where:
     *  b.json:
     *  -	{
     *  -		"name":"Rollback Listener Path",
     *  -		"targetType":"oracle_dbhome",
     *  -		"targetName":"/scratch/oracle/product/ora11204",
     *  -		"normalCredString":"OracleCredentials:user=oracle password=<password> role=Normal",
     *  -		"privCredString":"OracleCredentials:user=oracle password=<password> role=SYSDBA",
     *  -		"dpNamePrefix":"rest",
     *  -		"description":"rollback listener using restful api",
     *  -		"workingDirectory":"/scratch/tmp",
     *  -		"prereqsOnly":"false"
     *  - }
     *
     * @param fleetData operation input
     * @return operation response
     */
    @POST
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/performOperation/rollbacklistener")
    public Response performRollbackListenerFleetOperation(DeployOperationData fleetData) {
        Response res = performMigrateRollbackListener(fleetData, "ROLLBACK_LISTENER");
        return res;
    }


    /**
     * Shared body of the migrate and rollback listener endpoints. It validates the input, refuses
     * the request while any related listener is under maintenance, then submits one operation per
     * listener of each target. The purpose value is passed through as the "purpose" property.
     */
    public Response performMigrateRollbackListener(DeployOperationData fleetData, String purpose) {

        StringBuilder responseString = new StringBuilder();
        FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
        Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = 
                 new HashMap<String, FleetOpTargetSubmissionBean>();
        // prereqOnlyMode decides the response shape at the end: validation beans when it is true,
        // submission beans when it is false.
        boolean prereqOnlyMode = false;
        if(fleetData.getPrereqsOnly() != null) {
          prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
          fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
        }
        
        boolean skipRemoteHostValidations = false;
        if(fleetData.getSkipRemoteHostValidations() != null) {
          skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations()); 
        }
 
        // validate mandatory inputs
        List<String> syntaxErrors = validateMandatoryInputsForMigrate(fleetData);

        // Missing mandatory fields end the request before any repository lookup is made.
        if(!syntaxErrors.isEmpty()) {
            fleetOpResponse.setErrorMessages(syntaxErrors);
            return Response.status(Status.BAD_REQUEST).
                entity(fleetOpResponse).build(); 
        }
        // The target name may list several targets separated by commas. Each name is used exactly
        // as split, with no trimming, so "a, b" looks up " b".
        String[] targets = fleetData.getTargetName().split(",");

        // find out if any of the listener targets is under maintenance
        Set<String> listenerTargets = new HashSet<String>();
        try {
            for(String targetName: targets) { 
                String targetGuid = ConfigUtil.findTargetGuid(
                                        m_repConn, targetName, fleetData.getTargetType());
                if(ConfigUtil.isNullOrEmpty(targetGuid)) {
                    String targetNoFoundMsg = 
                        "Target '" + targetName + "' is not found in EM. Check the target name.";
                    s_log.severe(targetNoFoundMsg);
                    responseString.append(targetNoFoundMsg + "\n\n");
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, targetName,
                         fleetData.getTargetType(), targetNoFoundMsg );
                } else {
                    Set<String> listenerTargetNames = FleetOperationsUtil.getLsnrTgtNamesAssocWithRefTgt(
                            EMExecutionContext.getExecutionContext().getConnection(), 
                               targetName, fleetData.getTargetType());
                    listenerTargets.addAll(listenerTargetNames);
                }
            }
        } catch(SQLException e) {
            s_log.severe("Error while fetching listener target names: " + e.getMessage());
        }
        
        if(!listenerTargets.isEmpty()) {
            Set<String> targetsInMaintenance = null;
            try {
                targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(
                    EMExecutionContext.getExecutionContext().getConnection(), 
                        listenerTargets, "oracle_listener");
            } catch(SQLException e) {
                s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
            }
            
            // A null set here means the maintenance lookup failed; the request then proceeds as
            // though no listener were under maintenance.
            if( (targetsInMaintenance != null) && !targetsInMaintenance.isEmpty() ) {
                boolean prereqOnlyModeDpSubmission = false;
                try {
                    prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
                        EMExecutionContext.getExecutionContext().getConnection(), 
                            targetsInMaintenance, "oracle_listener");
                } catch(SQLException e) {
                    s_log.severe("Error while checking if the currently executing deployment procedure" +
                                " was submitted in prereq-only mode: " + e.getMessage());
                }
                
                // The wording depends on whether the procedure holding the listeners was submitted
                // in prereq-only mode; if that lookup fails, the flag stays false and the "under
                // maintenance" wording is used.
                String errMsg = prereqOnlyModeDpSubmission ? 
                    "Operation cannot be submitted because validations are currently running on" + 
                    " the following listener targets: " : "Operation cannot be submitted because" + 
                    " the following listener targets are currently under maintenance: ";
                StringBuilder tgtListBuilder = new StringBuilder();
                for(String iterTargetName: targetsInMaintenance) {
                    tgtListBuilder.append(iterTargetName).append(", ");
                }
                String tgtList = tgtListBuilder.toString().trim();
                // Drops the final character of the trimmed list, the trailing comma left after the
                // last name, so "a, b, " becomes "a, b".
                tgtList = tgtList.substring(0, tgtList.length() - 1);
                List<String> errMsgs = new ArrayList<String>();
                errMsgs.add(errMsg.concat(tgtList));
                fleetOpResponse.setErrorMessages(errMsgs);
                return Response.status(Status.BAD_REQUEST)
                        .entity(fleetOpResponse).build();
            }
        }
        
        List<FleetOpTargetValidationBean> tgtValidationList = 
            new ArrayList<FleetOpTargetValidationBean>(); 
        Response res = null;
        ByteArrayOutputStream os = null;
        PrintStream ps = null;
        boolean isBadRequest = false;
        try {
            setContext();
            for(String target: targets) {
                responseString.append("\n\nProcessing target: " + target + "\n");
                Properties props = new Properties();
                props.setProperty("name", fleetData.getName());

                if(fleetData.getDescription() != null)
                    props.setProperty("description", fleetData.getDescription());

                if(fleetData.getDpNamePrefix() != null)
                    props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());

                if(fleetData.getStartSchedule() != null)
                    props.setProperty("start_schedule", fleetData.getStartSchedule());
                if(fleetData.getEndSchedule() != null)
                    props.setProperty("end_schedule",  fleetData.getEndSchedule());
                props.setProperty("purpose", purpose);
                if(fleetData.getTargetType() != null)
                    props.setProperty("target_type", fleetData.getTargetType());

                // non_rolling is always set to an empty value for listener operations.
                String nonRollingArgValue = "";
                props.setProperty("non_rolling", nonRollingArgValue);

                if(fleetData.getNormalCredString() != null)
                    props.setProperty("normal_credential", fleetData.getNormalCredString());

                if(fleetData.getPrivCredString() != null)
                    props.setProperty("privilege_credential", fleetData.getPrivCredString());

                if(fleetData.getWinSecCredString() != null)
                    props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());

                if(fleetData.getWorkingDirectory() != null)
                    props.setProperty("workingDir", fleetData.getWorkingDirectory());
             
                if(fleetData.getPrereqsOnly() != null)
                    props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
                
                if(fleetData.getSkipRemoteHostValidations() != null) 
                    props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
                
                if(fleetData.getSkipValidations() != null) {
                    props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
                }
                    
                // The new home location is forwarded, under both property names, only when
                // skipValidations parses as true. A null skipValidations counts as false.
                if((fleetData.getNewOracleHomeLoc() != null) && 
                    Boolean.valueOf(fleetData.getSkipValidations())) {
                    props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
                }
                
                if((fleetData.getNewOracleHomeLoc() != null) && 
                    Boolean.valueOf(fleetData.getSkipValidations())) {
                    props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLoc());
                }
                if(fleetData.getMetadataCheckCorrection() != null)
                    props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());

                if(fleetData.getSkipWinCreds() != null)
                    props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());

                if(fleetData.getForce() != null)
                    props.setProperty("force", fleetData.getForce());

                FleetOperationHelper helper = null;
                int retValue = 0;
                String lsnrTargetGuid = null;
                String jobId = null;
                String dpExecUrl = null;
                String targetType = props.getProperty("target_type");
                FleetOpTargetValidationBean tgtValidationBean = new FleetOpTargetValidationBean();
                // set target list in properties
                props.setProperty("target_list", target);
                // The target is looked up again even though the maintenance check already resolved
                // it. A target that is missing still gets a "not found" entry at this point.
                String[] targetGuidAndHost = getTargetGuidAndHostName(m_repConn, target, fleetData.getTargetType());

                String targetGuid = targetGuidAndHost[0];

                if(ConfigUtil.isNullOrEmpty(targetGuid)) {
                    String noTargetErrMsg = "Target '" + target + "' is not found in EM. Check the target name.";
                    s_log.severe(noTargetErrMsg);
                    responseString.append(noTargetErrMsg + "\n\n");
                    addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                        target, targetType, noTargetErrMsg);
                    continue;
                }


                Map<String,String> lsnrDBMap = new HashMap<String,String>();

                List<String> lsnrName = null;
                lsnrName = getLsnrForDB(m_repConn, targetGuid);
                ArrayList<String> removeListener =  new ArrayList<String>();
                // Each listener of this database is recorded once in a map that is new for every
                // target. A name returned a second time is reported as already picked, and its
                // entries are removed from the list before submission.
                for(String lsntInstName:lsnrName)
                {
                    if(lsnrDBMap.containsKey(lsntInstName))
                    {
                        responseString.append("\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback.No job will be submitted");
                        removeListener.add(lsntInstName);
                        String skipMsg = "\nThe listener "+lsntInstName+" for this database is already picked for migration/rollback. No procedure will be submitted";           
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                          target, targetType, null, lsntInstName, 
                               "oracle_listener", 
                               "ERROR", skipMsg, null, null); 
                        continue;
                    }
                    else
                    {
                        lsnrDBMap.put(lsntInstName, targetGuid);
                    }
                }
                // removeAll drops every occurrence of a repeated name, so a listener listed twice
                // for one database ends up with no procedure submitted at all.
                lsnrName.removeAll(removeListener);

                // The null test comes after the list has already been iterated, so it never guards
                // the loop above; only an empty list reaches this branch.
                if(lsnrName == null || lsnrName.size() == 0) {
                    String errMsg = "No listener found associated with the target: " + target +
                          ". Ensure that the listener is discovered as a target in EM and " + 
                            "collections are run on the database target."; 
                    // Outside prereq-only mode a database with no listener makes the whole
                    // response BAD_REQUEST. In prereq-only mode it only adds a validation error
                    // for this target.
                    if(!prereqOnlyMode) {
                        isBadRequest = true;
                        responseString.append("\n"+errMsg);
                        responseString.append("\nStatus : Failed \n");
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                           target, targetType, errMsg); 
                    } else {
                        List<String> errMsgs = new ArrayList<String>();
                        errMsgs.add(errMsg);
                        tgtValidationBean.setErrorMessages(errMsgs);
                        tgtValidationList.add(tgtValidationBean);
                    }
                    // continue to next target
                    continue;
                }

                for(String lsnrInstance:lsnrName)
                {
                    // Each listener gets a fresh buffer and print stream so that the executer and
                    // helper output can be captured per listener and copied into the response.
                    os = new ByteArrayOutputStream();
                    ps = new PrintStream(os);
                    props.setProperty("lsnr_target_name", lsnrInstance);
                    FleetOperationExecuter opExecuter = new FleetOperationExecuter(
                                                props,m_repConn,ps);
                    // Example: "MIGRATE_LISTENER" gives the label "MIGRATE", "ROLLBACK_LISTENER"
                    // gives "ROLLBACK", and any purpose starting with "PS_" gives "Upgrade". The
                    // label is passed to the procedure name length check.
                    String purposeLabel = (purpose != null) ?
                                             ((purpose.startsWith("PS_")) ? "Upgrade" : purpose.split("_")[0])
                                             :purpose;
                    boolean isValidName = opExecuter.isValidInstanceName(lsnrInstance, 
                                              fleetData.getDpNamePrefix(), purposeLabel);
                    // A name that is too long is reported here, but the helper below is still
                    // built. The 99 then marks the listener as failed without calling
                    // performOperation.
                    if(!isValidName) {
                        String lsnrTooLongMsg = "Provide procedure name prefix(dpNamePrefix), " +
                                "since inclusion of listener name for the target " + target +
                                " exceeds length permitted for procedure name.";
                        responseString.append(lsnrTooLongMsg);
                        addOrUpdateOpTargetSubmissionBean(targetSubmissionList, 
                            target, targetType, null, lsnrInstance, 
                            "oracle_listener", 
                            "ERROR", lsnrTooLongMsg, null, null);
                    }
                
                    helper = new FleetOperationHelper(props,m_repConn,ps);
                    
                    // Any nonzero value, including 99 for a name that is too long, takes the
                    // failure branch below.
                    retValue = !isValidName ? 99 : 
                                    helper.performOperation();

                    String opSubmissionMessage = os.toString("UTF8");
                    responseString.append(os.toString("UTF8"));
                    // Flush and close output streams
                    os.flush();
                    os.close();
                    ps.close();
                    lsnrTargetGuid = ConfigUtil.findTargetGuid(
                                         EMExecutionContext.getExecutionContext().getConnection(), 
                                             lsnrInstance, "oracle_listener");
                    
                    // The validation bean is read from the helper even when performOperation was
                    // skipped, so it reflects whatever state the unused helper holds.
                    tgtValidationBean = helper.getFleetOpTgtValidationBean();
                    if( retValue == 0 ) {
                        // continue with EM job details
                        // but if prereqs only mode is specified and remote host validations are to be
                        // skipped, we just need the validation response, so we can skip the rest of
                        // the code
                        if(prereqOnlyMode && skipRemoteHostValidations) {
                            this.setTargetValidationBeanProperties(tgtValidationBean);
                            tgtValidationList.add(tgtValidationBean);
                            continue;
                        }
                        // The job is found through the listener's GUID, looked up just above. A
                        // null or empty id is treated as a failed submission.
                        jobId = findJobId(lsnrTargetGuid);
                        if( (jobId == null) || jobId.isEmpty() ) {
                            String errMsg = "Operation could not be completed.";
                            if(!prereqOnlyMode) {
                                isBadRequest = true;
                                responseString.append("\nERROR: Operation could not be completed. Check OMS logs for details." );
                                responseString.append("\nStatus : Failed \n"); 
                                String eMsg = "\nERROR: Operation could not be completed. Check OMS logs for details.";  
                                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, eMsg,
                                   lsnrInstance, "oracle_listener", "ERROR", 
                                     opSubmissionMessage, null, tgtValidationBean);
                            } else {
                                s_log.severe(errMsg);
                                this.setTargetValidationBeanProperties(tgtValidationBean);
                                
                                tgtValidationList.add(tgtValidationBean);
                            }
                        } else {
                            dpExecUrl = getExecutionUrl(jobId);
                            // In prereq-only mode the submitted procedure is reported as a
                            // BACKEND_VALIDATIONS entry with status SUBMITTED, added to the
                            // helper's existing validations, instead of as a submission result.
                            if(prereqOnlyMode) {
                                List<FleetOpValidationBean> validations = 
                                    tgtValidationBean.getValidations();
                                FleetOpValidationBean validationBean = 
                                    new FleetOpValidationBean();
                                validationBean.setId("BACKEND_VALIDATIONS");
                                validationBean.setName("Backend validations");
                                validationBean.setDescription("The deployment procedure for " + 
                                     "performing backend validations is submitted."); 
                                validationBean.setProcedureExecutionUrl(dpExecUrl);
                                validationBean.setStatus("SUBMITTED");
                                validations.add(validationBean); 

                                tgtValidationBean.setValidations(validations); 
                                this.setTargetValidationBeanProperties(tgtValidationBean);
                                tgtValidationList.add(tgtValidationBean);
                            } else {
                                String prString = getPrintString(purpose, target); 
                                responseString.append("\n" + prString + " \n Browser:\n  " + dpExecUrl + "\n");
                                responseString.append("Status : Success \n");

                                String dpExecMsg = "\n" + prString + " \n " + 
                                                 "Browser:\n  " + dpExecUrl + "\n";
                                opSubmissionMessage = opSubmissionMessage + dpExecMsg;
                                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType,
                                                                  null, lsnrInstance, 
                                                                  "oracle_listener", 
                                                                  "SUCCESS", opSubmissionMessage, dpExecUrl,
                                                                  tgtValidationBean);
                            }
                        }
                    } else { // retValue != 0
                       String errMsg = "Operation could not be completed.";
                        if(!prereqOnlyMode) {
                            isBadRequest = true;
                            responseString.append("\nERROR: Operation could not be completed. Check OMS logs for details." );
                            responseString.append("\nStatus : Failed \n"); 
                            String eMsg = "\nERROR: Operation could not be completed. Check OMS logs for details.";
                            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, target, targetType, eMsg,
                                lsnrInstance, "oracle_listener", "ERROR", 
                                  opSubmissionMessage, null, tgtValidationBean);
                        } else {
                            s_log.severe(errMsg);
                            this.setTargetValidationBeanProperties(tgtValidationBean);
                        
                            tgtValidationList.add(tgtValidationBean);
                        } 
                    }
                } // end of for(String lsnrInstance:lsnrName)
            } // end of for(String target: targets)
        } catch(Exception e) {
            try {
                responseString.append(os.toString("UTF8"));
                os.flush();
                os.close();
                ps.close();
            } catch(Exception f) {
                s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
            }
            // The error is added to the list the response already holds, so it assumes that list
            // is non-null and modifiable.
            List<String> errors = fleetOpResponse.getErrorMessages();
            errors.add("Error occurred during the migrate/rollback operation: " + e.getLocalizedMessage());
            fleetOpResponse.setErrorMessages(errors);
        } finally {
            // The response is always built in finally, so even after an exception the caller gets
            // a validation or submission response instead of a thrown error. BAD_REQUEST is
            // returned only when a non-prereq failure set isBadRequest.
            if(prereqOnlyMode) {
                res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
            } else {
                res = getOperationSubmissionResponse(fleetOpResponse, 
                    targetSubmissionList, isBadRequest ? Status.BAD_REQUEST : Status.ACCEPTED);        
            }
        } // end of finally block
        
        return res;
    }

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
    public Response performEmergencyDeployFleeOperation(DeployOperationData fleetData) {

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

  /**
   * Returns the CDBs eligible for attach on the given hosts for the given image
   * @param attachCDBInputData
   * @return Response
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/getCdbForAttach")
  public Response getCdbsForAttach( AttachCDBInputData attachCDBInputData)
  {

    // Reject a missing image id, or a null or empty host list, with 400 before the context is set
    // up, so no lookup runs on incomplete input.
    if (isNullOrEmpty(attachCDBInputData.getImageId()) || null==attachCDBInputData.getHostList() || attachCDBInputData.getHostList().isEmpty()) {
      List<String> errorMessages = new ArrayList<String>(Arrays.asList("imageID and hostList are mandatory inputs"));
      return Response.status(Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    try{
      // The context has to be set before the manager is used on the next line.
      setContext();
      List<CDBHost> destCDBs = mGIManager.getCDBForAttach(attachCDBInputData);
      return Response.status(Status.OK).entity( destCDBs ).build();
    }
    catch (SQLException ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    catch (JSONException ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
    catch (Exception ex)
    {
      s_log.severe("Error occurred while getting eligible CDBs for attach CDB"
          + ex.getMessage());
      String internalErrMsg = "Error occurred while getting eligible CDBs for attach CDB";
      List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
      return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
    }
  }

  /**
   * Cleanup CDBs based on FleetMaintenanceData
   * @param fleetData
   * @return
   */
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/performOperation/cleanup")
  public Response cleanupCDBAndHomes(CleanupOperationData fleetData){
    Response res = null;
    Properties props = new Properties();
    StringBuffer responseString = new StringBuffer();
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    String validateStr = validateMandatoryInputsForCleanup(fleetData);
    DBRestfulCollection errorList = new DBRestfulCollection();
    List<DBRestfulCollection> errors = new ArrayList<DBRestfulCollection>();
    initializeManager();

    // Any non-empty validation message is sent back as the 400 body exactly as it is.
    if (!isNullOrEmpty(validateStr))
    {
      return Response.status(Status.BAD_REQUEST).entity(validateStr).build();
    }
    
    // Operation properties handed over to the cleanup procedure
    props.setProperty("purpose", "CLEANUP");
    props.setProperty("name", fleetData.getName());
    props.setProperty("target_type", fleetData.getTargetType());
    props.setProperty("normal_credential", fleetData.getNormalCredString());
    props.setProperty("privilege_credential", fleetData.getPrivCredString());

    // The optional script settings are added only when non-empty, so the procedure sees them as
    // absent rather than as empty strings.
    if (!ConfigUtil.isNullOrEmpty(fleetData.getPreScriptURN()))
    {
      props.setProperty("CUSTOM_PRE_SCRIPT_URN", fleetData.getPreScriptURN());
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getPostScriptURN()))
    {
      props.setProperty("CUSTOM_POST_SCRIPT_URN", fleetData.getPostScriptURN());
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getRunPreScriptAsRoot()))
    {
      props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot()); 
    }
    if (!ConfigUtil.isNullOrEmpty(fleetData.getRunPostScriptAsRoot()))
    {
      props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
    }
    try
    {
      // The lineage length defaults to 3. A configured value replaces it. A null value keeps 3. A
      // non-numeric value makes parseInt throw, which the outer catch turns into a 400.
      int lineageLength = 3;
      String length = "3";
      ConfigManager mgr = ConfigManager.getInstance();
      try
      {
        // If reading the property fails, a 400 is prepared here but processing goes on. A later
        // assignment to res replaces it.
        length = mgr.getProperty("oracle.sysman.emInternalSDK.db.gis.lineageLength");
      }
      catch (Exception e)
      {
        responseString.append("\n\n " + e.getMessage());
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        s_log.severe(e.getMessage());
      }

      if (length != null)
      {
        lineageLength = Integer.parseInt(length);
      }

      HashMap<String, ManageableEntity> targetCdbMap = null;
      String commaSeperatedtargetList = fleetData.getTargetList();
      String tgtType = fleetData.getTargetType();
      if (ConfigUtil.isNullOrEmpty(commaSeperatedtargetList))
      {
        responseString.append("Target list is empty.");
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        return res;
      }

      if (ConfigUtil.isNullOrEmpty(tgtType))
      {
        responseString.append("Target type is empty.");
        res = Response.status(Response.Status.BAD_REQUEST).entity(
            responseString.toString()).build();
        return res;
      }

      // The list is split on commas only and nothing is trimmed, so "a, b" looks up " b" with its
      // leading space.
      List<String> dbTargets = Arrays
          .asList(commaSeperatedtargetList.split(","));
      // PDB names are resolved to the CDBs that contain them. Any other type is treated as naming
      // the CDBs directly.
      if (tgtType != null && tgtType.equalsIgnoreCase("oracle_pdb"))
      {
        targetCdbMap = ConfigUtil.getCDBsForPDBs(EMExecutionContext
            .getExecutionContext().getConnection(), dbTargets, "oracle_pdb");

        for (Map.Entry entry : targetCdbMap.entrySet())
        {
        }

        // All CDBs behind the given PDBs must pass the homogeneity check, so one target type can
        // stand for every entry when tgtType is overwritten below.
        if (!ConfigUtil.checkCdbHomogenity(targetCdbMap))
        {
          responseString.append("The given PDBs are associated with different type of CDBs.");
          res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
          return res;
        }
      }
      else
      {
        // Names that are unknown or not CDBs are noted in responseString and skipped. The request
        // fails only when no valid CDB is left, which is caught below.
        targetCdbMap = getCdbTargetDetails(EMExecutionContext.getExecutionContext()
            .getConnection(), dbTargets, tgtType, responseString);
      }

      List<String> cdbTargetNames = new ArrayList<String>();
      List<String> cdbTargetGuids = new ArrayList<String>();

      if (targetCdbMap != null && targetCdbMap.size() > 0)
      {
        ManageableEntity me = null;
        for (String i : targetCdbMap.keySet())
        {
          me = targetCdbMap.get(i);
          if (me != null)
          {
            // tgtType takes the type of the last non-null entity visited. On the PDB path it
            // changes from oracle_pdb to the type of the containing CDB, and the homogeneity check
            // makes every entry agree.
            tgtType = me.getType();
            cdbTargetNames.add(me.getName());
            cdbTargetGuids.add(me.getEntityGuid());
          }
        }
      }
      // An empty or null map, or one holding only null entries, leaves no GUIDs and gives a 400.
      if (cdbTargetGuids == null || cdbTargetGuids.isEmpty())
      {
        responseString.append("\"Could not find CDB Target GUID(s).");
        res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      else
      {
        // Notes about skipped targets that were collected in responseString are not passed on to
        // the cleanup call.
        res = cleanupCdbsAndHomes(cdbTargetGuids, tgtType, fleetData, lineageLength,props);
      }

    }
    catch (Exception e)
    {
      try
      {
        responseString.append(os.toString("UTF8"));
        os.flush();
        os.close();
        ps.close();
      }
      catch (Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
      }
      // Any failure in the steps above becomes a 400 whose body ends with the exception message.
      responseString.append("\n\n " + e.getMessage());
      res = Response.status(Response.Status.BAD_REQUEST).entity(
          responseString.toString()).build();
      return res;
    }
    return res;
  }

  /**
   * This methos will fetch the target details based on target list and returns
   * the target name and target guid
   * 
   * @param conn
   * @param targetNameList
   * @param targetType
   * @param responseString
   * @return HashMap<String, ManageableEntity>
   */
  protected HashMap<String, ManageableEntity> getCdbTargetDetails(
      Connection conn, List<String> targetNameList, String targetType,
      StringBuffer responseString) throws ProcedureException
  {
    ManageableEntity cdbEntity = null;
    HashMap<String, ManageableEntity> targetCdbMap = null;
    try
    {
      // A null or empty name list returns null, not an empty map.
      if (targetNameList != null && targetNameList.size() > 0)
      {
        targetCdbMap = new HashMap<String, ManageableEntity>();
        for (int i = 0; i < targetNameList.size(); i++)
        {
          // A null GUID means the name was not found for this target type.
          String targetGuid = ConfigUtil.getTargetGuid(conn, targetNameList
              .get(i), targetType);

          if (targetGuid != null)
          {
            if (!ConfigUtil
                .isTargetCdb(conn, targetNameList.get(i), targetType, targetGuid))
            {
              responseString.append(targetNameList.get(i)
                  + " target is not valid CDB target.");
            }
            else
            {
              cdbEntity = new ManageableEntity(targetType, targetNameList
                  .get(i));
              cdbEntity.setEntityGuid(targetGuid);
              // The map is keyed by target name, so a name given twice produces a single entry.
              targetCdbMap.put(targetNameList.get(i), cdbEntity);
            }
          }
          else
            responseString.append(targetNameList.get(i)
                + " target is not valid target.");
        }
      }
    }
    catch (Exception e) {}

    return targetCdbMap;
  }
	
	/**
	 * Carries out a fleet maintenance operation for each requested target: builds the
	 * properties, runs the operation helper, records the outcome and builds the response.
	 */
	private Response performOperation(PdbaasOperationData fleetData, String purpose) {
		FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
		Map<String, List<String>> srcDestCDBMap=null;
		boolean prereqOnlyMode = false;
		// When prereqsOnly is absent the flag stays false and the response field is left unset.
		if (fleetData.getPrereqsOnly() != null) {
			prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
			fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
		}

		boolean skipRemoteHostValidations = false;
		if (fleetData.getSkipRemoteHostValidations() != null) {
			skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
		}
		// Mandatory input errors are returned before any target lookup or database work.
		List<String> syntaxErrors = validateMandatoryInputsForPdbUpdateFlow(fleetData, purpose);
		if (!syntaxErrors.isEmpty()) {
			fleetOpResponse.setErrorMessages(syntaxErrors);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}

		String[] targets = null;
		String targetNameList = null;
		if (!isNullOrEmpty(fleetData.getTargetList())) {
			targetNameList = fleetData.getTargetList();
		}
		
		if (!isNullOrEmpty(fleetData.getTargetName())) {
			targetNameList = fleetData.getTargetName();
		}
		
		if (purpose!=null && purpose.equalsIgnoreCase("ATTACH_CDB") && (fleetData.getAttachCDBData()!=null) && (fleetData.getAttachCDBData().size()>0)) {
			srcDestCDBMap = new HashMap<>();
			List<String> CDBData = null;
			for (AttachCDBData attachCDB : fleetData.getAttachCDBData()) {
				CDBData = new ArrayList<>();
				CDBData.add(attachCDB.getTargetType());
				CDBData.add(attachCDB.getDestinationCDB());
				srcDestCDBMap.put(attachCDB.getTargetName(), CDBData);
			}
			// Keys of the map become the targets, so a target name repeated in the list keeps only
			// its last entry and the processing order follows the hash map, not the request.
			targets = srcDestCDBMap.keySet().toArray(new String[0]);
		} else if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB") && (fleetData.getDeployCDBData()!=null) && (fleetData.getDeployCDBData().size()>0)) {
			srcDestCDBMap = new HashMap<>();
			List<String> CDBData = null;
			for (DeployCDBData destCDB : fleetData.getDeployCDBData()) {
				CDBData = new ArrayList<>();
				CDBData.add(destCDB.getTargetType());
				CDBData.add(destCDB.getDestinationCDB());
				CDBData.add(destCDB.getDestinationPrefix());
				srcDestCDBMap.put(destCDB.getTargetName(), CDBData);
			}
			targets = srcDestCDBMap.keySet().toArray(new String[0]);
		} else {
			// Reached only when the purpose is neither ATTACH_CDB nor DEPLOY_CDB with a non-empty
			// per-target list; targetName, when given, replaces targetList, and the comma split
			// keeps blanks and surrounding spaces, so "a, b" yields "a" and " b".
			targets = targetNameList.split(",");
		}
		
		Set<String> setOfTargets = new HashSet<>();
		for (String iterTargetName : targets) {
			setOfTargets.add(iterTargetName);
		}
		Set<String> targetsInMaintenance = null;
		try {
			// A SQL failure here is only logged, leaving the set null, so the maintenance check is
			// skipped and submission goes ahead.
			targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), setOfTargets, fleetData.getTargetType());
		} catch (SQLException e) {
			s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
		}

		if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
			// Find if the currently executing deployment procedure was submitted in prereq-only mode.
			boolean prereqOnlyModeDpSubmission = false;
			try {
				prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(
						EMExecutionContext.getExecutionContext().getConnection(), targetsInMaintenance, fleetData.getTargetType());
			} catch (SQLException e) {
				s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + e.getMessage());
			}
			// The wording depends on whether the running procedure was submitted in prereq-only
			// mode; if that lookup fails, the flag stays false and the "under maintenance" message
			// is used.
			String errMsg = prereqOnlyModeDpSubmission ?
						"Operation cannot be submitted because validations are currently running on the following targets: "
						: "Operation cannot be submitted because the following targets are currently under maintenance: ";
			StringBuilder tgtListBuilder = new StringBuilder();
			for (String iterTargetName : targetsInMaintenance) {
				tgtListBuilder.append(iterTargetName).append(", ");
			}
			String tgtList = tgtListBuilder.toString().trim();
			// Each name was followed by ", ", and trim removed the final space, so this cuts the
			// trailing comma: "db1, db2, " becomes "db1, db2".
			tgtList = tgtList.substring(0, tgtList.length() - 1);
			List<String> errMsgs = new ArrayList<>();
			errMsgs.add(errMsg.concat(tgtList));
			fleetOpResponse.setErrorMessages(errMsgs);
			return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
		}
		
		List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<>();
		FleetOperationHelper helper = null;
		String oracleHomeGuid = null;
		String jobId = null;
		Response res = null;
		StringBuilder responseString = new StringBuilder();
		ByteArrayOutputStream os = null;
		PrintStream ps = null;
		boolean isBadRequest = false;
		String targetType=null;
		Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<>();
		try {
			setContext();
			// Each target gets its own property set and output buffer; targetType carries over
			// only through being set again in every branch below.
			for (String iterTargetName : targets) {
				responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
				Properties props = new Properties();
				if (purpose != null) {
					props.setProperty("purpose", purpose);
				}
				if (fleetData.getName() != null) {
					props.setProperty("name", fleetData.getName());
				}
				if (fleetData.getDescription() != null) {
					props.setProperty("description",
							fleetData.getDescription());
				}
				if (iterTargetName != null) {
					props.setProperty("target_list", iterTargetName);
				}
				if (fleetData.getDpNamePrefix() != null) {
					props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
				}

				// non_rolling is hard-coded to an empty string.
				String nonRollingArgValue = ""; 
				props.setProperty("non_rolling", nonRollingArgValue);
				if (purpose!=null && purpose.equalsIgnoreCase("ATTACH_CDB")) {
					if (srcDestCDBMap != null) {
						// The per-target list was filled in a fixed order: index 0 is the target
						// type, index 1 the destination CDB and, for DEPLOY_CDB, index 2 the
						// destination prefix.
						targetType = srcDestCDBMap.get(iterTargetName).get(0);
						props.setProperty("target_type", targetType);
						props.setProperty("destinationCDB", srcDestCDBMap.get(iterTargetName).get(1));
					} else {
						targetType = fleetData.getTargetType();
						if (targetType != null) {
							props.setProperty("target_type",
									targetType);
						}
						if (fleetData.getDestinationCdb()!= null) {
							props.setProperty("destinationCDB",
									fleetData.getDestinationCdb());
						}
					}
				} else if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB")) {
					if (srcDestCDBMap != null) {
						targetType = srcDestCDBMap.get(iterTargetName).get(0);
						props.setProperty("target_type", targetType);
						// A destination CDB takes precedence; the prefix is used only when no CDB
						// name is given, so at most one of db_name and db_prefix is set here.
						if (srcDestCDBMap.get(iterTargetName).get(1)!=null) {
							props.setProperty("db_name", srcDestCDBMap.get(iterTargetName).get(1));
						} else if (srcDestCDBMap.get(iterTargetName).get(2)!=null){
							props.setProperty("db_prefix", srcDestCDBMap.get(iterTargetName).get(2));
						}
					} else {
						targetType = fleetData.getTargetType();
						if (targetType != null) {
							props.setProperty("target_type",
									targetType);
						}
						if (fleetData.getDestinationCdb()!= null) {
							props.setProperty("db_name",
									fleetData.getDestinationCdb());
						} else if (fleetData.getDestinationPrefix()!= null){
							props.setProperty("db_prefix",
									fleetData.getDestinationPrefix());
						}
					}
				} else {
					targetType = fleetData.getTargetType();
					if (targetType != null) {
						props.setProperty("target_type",
								targetType);
					}
				}
				
				if (fleetData.getNormalCredString() != null) {
					props.setProperty("normal_credential", fleetData.getNormalCredString());
				}
				if (fleetData.getPrivCredString() != null) {
					props.setProperty("privilege_credential", fleetData.getPrivCredString());
				}
				if (fleetData.getDbCredString() != null) {
					props.setProperty("database_credential", fleetData.getDbCredString());
				}
				if (fleetData.getStartSchedule() != null) {
					props.setProperty("start_schedule", fleetData.getStartSchedule());
				}
				if (fleetData.getCustomPreScriptURN() != null) {
						props.setProperty("CUSTOM_PRE_SCRIPTS_URN",
								fleetData.getCustomPreScriptURN());
				} 
				if (fleetData.getCustomPostScriptURN() != null) {
					props.setProperty("CUSTOM_POST_SCRIPTS_URN",
							fleetData.getCustomPostScriptURN());
				} 
				if (fleetData.getRunPreScriptAsRoot() != null) {
					props.setProperty("RUN_PRE_SCRIPT_AS_ROOT",
							fleetData.getRunPreScriptAsRoot());
				} 
				if (fleetData.getRunPostScriptAsRoot() != null) {
					props.setProperty("RUN_POST_SCRIPT_AS_ROOT",
							fleetData.getRunPostScriptAsRoot());
				} 
				if (purpose!=null && purpose.equalsIgnoreCase("UPDATE_PDB")) {
					if (fleetData.getDestinationCDBName() != null) {
						props.setProperty("destinationCDBName",
								fleetData.getDestinationCDBName());
					}	
					if (fleetData.getForce() != null) {
						props.setProperty("force",
								fleetData.getForce());
					}
				}
				if (fleetData.getWorkingDirectory() != null) {
					props.setProperty("WORK_DIR_LOC",
							fleetData.getWorkingDirectory());
				}
				if (fleetData.getMetadataCheckCorrection() != null) {
					props.setProperty("METADATA_CHECK_CORRECTION",
							fleetData.getMetadataCheckCorrection());
				}
				if (fleetData.getPrereqsOnly() != null) {
					props.setProperty("PREREQS_ONLY",
							fleetData.getPrereqsOnly());
				}
				if (fleetData.getSkipRemoteHostValidations() != null) {
					props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS",
							fleetData.getSkipRemoteHostValidations());
				}
				if (fleetData.getSkipValidations() != null) {
					props.setProperty("SKIP_VALIDATIONS",
							fleetData.getSkipValidations());
				}
				if (purpose!=null && purpose.equalsIgnoreCase("DEPLOY_CDB")) {
					if (fleetData.getDestinationOracleHomeLocation() != null) {
						props.setProperty("DESTINATION_ORACLE_HOME_LOCATION",
								fleetData.getDestinationOracleHomeLocation());
					}
					// Runs after the destination CDB handling above, so a non-null dbName or
					// dbPrefix overwrites the db_name or db_prefix already set from the
					// destination data.
					if (fleetData.getDbName() != null) {
						props.setProperty("db_name",
								fleetData.getDbName());
					}
					if (fleetData.getDbPrefix() != null) {
						props.setProperty("db_prefix",
								fleetData.getDbPrefix());
					}
				}
				String opSubmissionMessage = null;
				os = new ByteArrayOutputStream();
				ps = new PrintStream(os);
				// Both objects share one property set, repository connection and print stream, so
				// their output lands in the same buffer.
				FleetOperationHelper opHelper = new FleetOperationHelper(props, m_repConn,
						ps);
				
				FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn,
						ps);
				// Check that the procedure name built from the target name fits the permitted
				// length when no procedure name prefix is set.
				boolean isValidName = opExecuter.isValidInstanceName(iterTargetName, fleetData.getDpNamePrefix(), props.getProperty("purpose"));
				if (!isValidName) {
					String targetTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of target name " + iterTargetName + " exceeds length permitted for procedure name.";
					responseString.append(targetTooLongMsg);
					addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
							iterTargetName, targetType, targetTooLongMsg);
				}
				
				// 99 is only a non-zero marker so an over-long target name goes down the failure
				// branch without running the helper; the validation bean is still read from the
				// helper that never ran.
				int retValue = !isValidName ? 99 : opHelper.performOperation();
				// The helper writes its progress to the print stream; the buffer is captured
				// before closing so the target's messages go into both the submission message and
				// the overall response text.
				opSubmissionMessage = os.toString("UTF8");
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
				FleetOpTargetValidationBean tgtValidationBean = opHelper
						.getFleetOpTgtValidationBean();
				if (retValue == 0) {
					String dpExecutionUrl = null;
					// With prereq-only mode and remote host validations skipped, no deployment
					// procedure is looked up, so only the validation results are reported.
					if (prereqOnlyMode && skipRemoteHostValidations) {
						setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						// The job id is looked up through the target GUID; when none is found the
						// target is still recorded as a success, but without an execution URL.
						jobId = findJobId(ConfigUtil.findTargetGuid(
								m_repConn, iterTargetName, targetType));
						if (jobId != null && !jobId.isEmpty()) {
							String dpExecUrl = getExecutionUrl(jobId);
							dpExecutionUrl = dpExecUrl;
							responseString.append(" \n Browser:\n" + dpExecUrl + "\n");
							if (prereqOnlyMode) {
								List<FleetOpValidationBean>  validations = tgtValidationBean.getValidations();
								FleetOpValidationBean validationBean = new FleetOpValidationBean();
								validationBean.setId("BACKEND_VALIDATIONS");
								validationBean.setName("Backend validations");
								validationBean.setDescription("The deployment procedure for performing backend validations is submitted."); 
								validationBean.setStatus("SUBMITTED");
								validationBean.setProcedureExecutionUrl(dpExecUrl);
								// Adds a SUBMITTED entry pointing at the procedure run so the
								// caller can follow the backend validations that happen after this
								// request returns.
								validations.add(validationBean);
								tgtValidationBean.setValidations(validations);
								setTargetValidationBeanProperties(tgtValidationBean);
								tgtValidationList.add(tgtValidationBean);
							} else {
								String prString = getPrintString(purpose, iterTargetName);
								String dpExecMsg = " \n" + prString + " \nBrowser:\n " + dpExecUrl;
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append("                                                    ");
								responseString.append(dpExecMsg);
								responseString.append("\nStatus : Success \n");
								opSubmissionMessage = opSubmissionMessage + dpExecMsg;
							}
						}
					}
					
					// In prereq-only mode results go only to the validation list, so the
					// submission map stays empty and is not used by the final response.
					if (!prereqOnlyMode) {
						addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
								iterTargetName, targetType, null, iterTargetName, targetType, "SUCCESS",
								opSubmissionMessage, dpExecutionUrl, tgtValidationBean);
					}
				} else {
					String errMsg = "Operation could not be completed.";
					if (prereqOnlyMode) {
						s_log.severe(errMsg);
						setTargetValidationBeanProperties(tgtValidationBean);
						tgtValidationList.add(tgtValidationBean);
					} else {
						// One failed target makes the whole response BAD_REQUEST, even if other
						// targets were submitted successfully.
						isBadRequest = true;
						String errorMsg = "ERROR: Operation could not be completed. Check OMS logs for details.";
						responseString.append("\n\n" + errorMsg);
						responseString.append("\nStatus : Failed");
						addOrUpdateOpTargetSubmissionBean(targetSubmissionList,
								iterTargetName, targetType, errorMsg, iterTargetName, targetType, "ERROR",
								opSubmissionMessage, null, tgtValidationBean);
					}
				}
			}
		} catch (Exception e) {
			// The stream may be null if the failure came before any target opened one; the inner
			// catch absorbs that, so the original error is still reported.
			try {
				responseString.append(os.toString("UTF8"));
				os.flush();
				os.close();
				ps.close();
			} catch (Exception f) {
				s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream",f);
			}
			// Appends to the list already in the response, so errors added earlier stay alongside
			// this one.
			List<String> errors = fleetOpResponse.getErrorMessages();
			errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
			fleetOpResponse.setErrorMessages(errors);
		} finally {
			// The response is built in finally so that targets already processed are still
			// reported when a later target throws.
			if (prereqOnlyMode) {
				res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
			} else {			
				res = getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList,
						isBadRequest ? Response.Status.BAD_REQUEST : Response.Status.ACCEPTED);				
			}
		}
		return res;
	}

  public static List<String> getStandbyList(final Connection conn, final String targetName, final String targetType)
    throws SQLException
  {
    // Standbys are found through the shared key component: the given target relies on a component,
    // and every target that component protects with data_protected_by is returned.
    final String sql = "select mt.target_guid , mt.target_name AS stby_name, mt.target_type,"
            + "MTP.PROPERTY_VALUE stby_oracle_home, MT.HOST_NAME  AS stby_host_name \n"
            + "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt_targets mt,mgmt_target_properties mtp\n"
            + "where a1.assoc_type = 'relies_on_key_component'\n"
            + "and a1.dest_me_guid = (select target_guid from mgmt_targets where target_name=? and target_type=? ) \n"
            + "and a2.source_me_guid = a1.source_me_guid\n"
            + "and a2.assoc_type = 'data_protected_by'   \n"
            + "and mt.target_guid = a2.dest_me_guid\n"
            + "AND mt.target_guid =mtp.target_guid AND MTP.PROPERTY_NAME ='OracleHome'";
  
    final List<String> standbyTargets = new ArrayList<String>();
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    try
    {
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, targetName);
      pSmt.setString(2, targetType);
      rs = pSmt.executeQuery();
      String targetGuid = null;
      String standbyTargetName= null;
      String standbyTargetType = null;
      while (rs.next()) {
        targetGuid = rs.getString(1);
        standbyTargetName = rs.getString(2);
        standbyTargetType = rs.getString(3);
        // A standby is kept only when it has no started blackout, so the list holds guids of
        // standbys not under blackout; duplicates are possible if a target has several OracleHome
        // property rows.
        if(getExistingBlackoutGuids(conn,standbyTargetName,standbyTargetType)==null)
        {
          standbyTargets.add(targetGuid);
        }      
       
      }
    }
    catch (SQLException e)
    {
      s_log.severe("SQL Exception while getting standby list", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(pSmt, rs);
    }
    return standbyTargets;
  } 
  
  // guid of a started blackout on the target, or null if there is none
  private static String getExistingBlackoutGuids(
    final Connection conn,
    final String targetName,
    final String targetType)
    throws SQLException
  {
    String existingBlackoutGuid = null;
    final String sql = "select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where target_name=? and target_type=? and  status like 'Start%' ";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rset = stmt.executeQuery();
      // When several started blackouts match, the last row read wins; callers only test for null.
      while (rset.next())
      {
        existingBlackoutGuid = rset.getString(1);
      }
    }finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return existingBlackoutGuid;
  }

  /**
   * Returns null for a null or empty guid without touching the database; the guid is hex text
   * converted with hextoraw.
   */
  public static String getTargetNamebyGUID(final Connection conn, final String guid) throws SQLException {
    String targetName = null;
    if ((guid == null) || guid.isEmpty()) {
      return targetName;
    }
    
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    final String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
    
    try {
      pStmt = conn.prepareStatement(query);
      pStmt.clearParameters();
      pStmt.setString(1, guid);
      rs = pStmt.executeQuery();
      // With more than one matching row the last name read is returned.
      while (rs.next()) {
        targetName = rs.getString("TARGET_NAME");
      }
    }
    finally {
      JDBCUtil.close(pStmt, rs);
      pStmt = null;
    }
    return targetName;
  }
  /**
   * Uses the m_repConn field, so it returns null via the NullPointerException path unless the
   * connection was set first, as findJobId does; SQL errors are logged and yield null.
   */
  private String getTargetType(final String targetGuid){
    String targetType = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    final String sql = "select target_type from mgmt_targets where target_guid = hextoraw(?)";
    try{
      stmt = m_repConn.prepareStatement(sql);
      stmt.setString(1,targetGuid);
      rs = stmt.executeQuery();
      while (rs.next()) {
        targetType = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }catch(SQLException se)
    {
      s_log.severe("Error while executing query to fetch target type from guid: ", se);
      return targetType;
    } finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return targetType;
  }
  
  /**
   * Despite its name, databaseGuid is bound as a target name. Without a target type the name alone
   * selects the target, and the subquery fails when several targets share that name.
   */
  private String getOldHomeGuid(final Connection conn, final String databaseGuid, final String targetType) throws ProcedureException
  {
    String homeGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String GET_HOME_GUID_FOR_DB_GUID =null;
    if(isNullOrEmpty(targetType)){
      GET_HOME_GUID_FOR_DB_GUID ="select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ?)"
        + " and ASSOC_TYPE = 'installed_at'";
    }else{
      GET_HOME_GUID_FOR_DB_GUID ="select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?)"
        + " and ASSOC_TYPE = 'installed_at'";
    }
    try {
      stmt = conn.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      if(!isNullOrEmpty(targetType)){
        stmt.setString(2, targetType);
      }
      rs = stmt.executeQuery();
      // Only the first installed_at row is used; none yields null.
      if(rs.next()) {
        homeGuid = rs.getString(1);
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      return homeGuid;
    } 
    catch (SQLException se) {
      s_log.severe(
        "Unable to get  home guid for : " +
        "\n Target Name=" + databaseGuid +
        "\nTarget Type="+targetType
        , se.getMessage());
      throw new ProcedureException("Unable to get  home guid: Check OMS logs for more details");
    }
  }
  /**
   * Returns the job of the most recently created maintenance window that contains the target, or
   * an empty string when none exists or any error occurs.
   */
  String findJobId(String targetGuid)
  {
    String jobId = "";
    PreparedStatement stmt = null;
    ResultSet rset = null;
    final String query = "SELECT job_id " +
      " FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      " WHERE MAINT_WINDOW_ID IN " +
      "  (SELECT id " +        
      "  FROM DB_GI_TGT_MAINT_WINDOW_DEF " +
      "  WHERE ID IN " +
      "    (SELECT MAINT_WINDOW_ID " +
      "    FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      "    WHERE target_guid = ? " +
      "    ) " +
      "  AND DATE_CREATED = " +
      "    (SELECT MAX(DATE_CREATED) " +
      "    FROM DB_GI_TGT_MAINT_WINDOW_DEF " +
      "    WHERE ID IN " +
      "       (SELECT MAINT_WINDOW_ID " +
      "      FROM DB_GI_TGT_MAINT_WINDOW_TGTS " +
      "      WHERE target_guid = ? " +
      "      ) " +
      "    ) " +
      "  )";
    try {
      // Also stores the connection in m_repConn, which getTargetType and
      // validateTargetsHomogeneity rely on.
      m_repConn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = m_repConn.prepareStatement(query);
      stmt.setString(1, targetGuid);
      stmt.setString(2, targetGuid);
      rset = stmt.executeQuery();
      // Several targets in the newest window give several rows; the last job id read is kept.
      while (rset.next()){
        jobId = rset.getString(1);
      }

    }
    catch (Exception e) {
      s_log.severe("Error in findJobId method:", e);
      return "";
    }finally{
      JDBCUtil.close(stmt,rset);
    }
    return jobId;
  }
  public static boolean isNodeClusterMember(final Connection conn, final String dbTargetName, final String nodeName) throws SQLException{
    boolean isMember = false;
    
    final Map<String, List<String>> instanceInfo = getInstanceInfo(conn, dbTargetName);
    for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()){                        
      // Each map value holds one host name, taken from the instance's oracle_database target; a
      // null host never matches.
      String hostName = entry.getValue().get(0);
      // Node names are compared case-insensitively, so "NODE1" matches host "node1".
      if(nodeName.equalsIgnoreCase(hostName)){
        isMember = true;
        break;
      }
      
    }
    
    return isMember;
  }
  
  /**
   * Maps each instance of the given RAC database to a one-element list with its host name; a
   * non-RAC or unknown name gives an empty map.
   */
  public static Map<String,List<String>> getInstanceInfo(final Connection conn, final String dbTargetName) throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    final Map<String, List<String>> instanceInfo = new HashMap<String, List<String>>();
    final String sql = "SELECT distinct MEMBER_TARGET_NAME from MGMT_TARGET_MEMBERSHIPS "           
            +"WHERE composite_target_name = ? "
            +"AND composite_target_type = 'rac_database' "
            +" AND MEMBER_TARGET_TYPE = 'oracle_database'";

    try {     
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dbTargetName);
      rset = stmt.executeQuery();
      while (rset.next()) {
        final String instanceName = rset.getString(1);
        final String hostname = getRefTargetHostName(conn, instanceName, "oracle_database");
        instanceInfo.put(instanceName, new ArrayList<String>(Arrays.asList(hostname)));                              
      } 
    }finally{
      JDBCUtil.close(stmt, rset);
    }
    return instanceInfo;
  }
  
  /**
   * Returns null when no target matches or the query fails; failures are logged, not thrown.
   */
  public static String getRefTargetHostName(final Connection conn, final String tgtName, final String tgtType) {
    PreparedStatement pSmt = null;
    ResultSet rs = null;
    final String sql = "SELECT host_name FROM mgmt_targets WHERE target_name = ? and target_type= ?";

    String refHostName = null;
    try{
      pSmt = conn.prepareStatement(sql);
      pSmt.clearParameters();
      pSmt.setString(1, tgtName);
      pSmt.setString(2, tgtType);
      rs = pSmt.executeQuery();
      if (rs.next()) {
        refHostName = rs.getString(1);
      }
    }catch (SQLException e) 
    {
      s_log.severe("SQL Exception while getting the ref host name", e);
      return refHostName;
    } finally 
    {
      JDBCUtil.close(pSmt, rs);
    } 
    return refHostName;               
  }
  
  public static String getDBRole(final Connection conn, final String targetName, final String targetType)throws SQLException {
    String query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid ="
      + " ( select target_guid from mgmt_targets where target_type=? and target_name=? )"
      + "and property_name = 'DataGuardStatus'";
    
    String dbRole = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement(query);
      pStmt.setString(1, targetType);
      pStmt.setString(2, targetName);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        dbRole = rs.getString(1);
      } 
    }finally{
      JDBCUtil.close(pStmt,rs);
    }
    
    // No row gives "" (treated as a non Data Guard database), and "None" gives a single space,
    // which matches none of the role checks in validateTargetsHomogeneity.
    return (dbRole == null ? "" : ("None".equalsIgnoreCase(dbRole) ? " " : dbRole));
  }
  
  /**
   * Returns an error message for the caller to show, or null when the node list and
   * -dataguard_role fit the database's role.
   */
  private String validateTargetsHomogeneity(final String targetName, 
                                            final String targetType, 
                                            final UpdateOperationData fleetData) 
    throws SQLException
  {
    boolean containsStandByDBs = false;
    boolean containsPrimaryDBs = false;
    boolean containsNormalDBs = false;
    String responseString = null;

    String nodeListOptionsValue = fleetData.getNodeList();
    if((nodeListOptionsValue != null) && !nodeListOptionsValue.trim().isEmpty()){
      // validate given node_list
      String[] nodes = nodeListOptionsValue.split(",");
      for(String node : nodes){
        if(!isNodeClusterMember(m_repConn, targetName, node)){
          responseString = "\n\nTarget "+targetName +" is not running on the node "+ node+ ".Please provide correct value for node_list option."; 
          return responseString;
        }
      }
    }
     
    // the Data Guard role decides which -dataguard_role value is accepted
    String dbrole = getDBRole(m_repConn, targetName , targetType);
    // Only one flag can be set, since the role matches at most one of these values.
    if(dbrole.equalsIgnoreCase("")){
      containsNormalDBs = true;
    }
    if(dbrole.equalsIgnoreCase("PHYSICAL STANDBY")){
      containsStandByDBs = true;
    }
    if(dbrole.equalsIgnoreCase("PRIMARY")){
      containsPrimaryDBs = true;
    }
    if(containsStandByDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue == null) || dgRoleOptionValue.isEmpty()
          || !dgRoleOptionValue.equalsIgnoreCase("standby")) {
        s_log.severe("Error: Provided Databases are standby and command line option -dataguard_role is mentioned as " + dgRoleOptionValue);
        responseString = "Error : Target/s mentioned is/are standby database/s.Please use correct value for option -dataguard_role in the emcli command.\nThe value should be \"standby\".";
        return responseString;
      }
    }
    
    if(containsPrimaryDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue == null) || dgRoleOptionValue.isEmpty()
          || !dgRoleOptionValue.equalsIgnoreCase("primary")) {
        s_log.severe("Error: Provided Databases are primary and command line option -dataguard_role is mentioned as standby.");
        responseString = "Error : Target/s mentioned is/are primary database/s.Please use correct value for option -dataguard_role in the emcli command.\nThe value should be \"primary\".";
        return responseString;
      }
    }
    
    if(containsNormalDBs){
      final String dgRoleOptionValue = fleetData.getDgRole();
      if ((dgRoleOptionValue != null) && !dgRoleOptionValue.isEmpty()) {
        s_log.severe("Error: Provided Databases are non DG and command line option -dataguard_role is used.");
        responseString = "Error : Target/s mentioned is/are non DG database/s.Please do not use option -dataguard_role in the emcli command.\n";
        return responseString;
      }
    }
    
    return responseString;
  }
  
  /**
   * UPDATE purposes read the destination home from getDestHomeProp, using an instance on the given
   * nodes for UPDATE_RACDB; other purposes return the install location of the old Oracle home from
   * the newest lifecycle history entry, or null.
   */
  public static String getDestinationHomeProperty(final Connection conn, final String targetName, final String targetType,final String purpose, final String nodeList) throws SQLException{
    PreparedStatement stmt = null;
    ResultSet rs = null;

    final String sql = "SELECT PROPERTY_VALUE "
            + " FROM MGMT$TARGET_PROPERTIES "
            + "WHERE PROPERTY_NAME='INSTALL_LOCATION' "
            + "AND TARGET_GUID  =  "
            + "   (SELECT OLD_ORACLE_HOME_GUID "
            + "     FROM DB_GI_TGT_LCM_HISTORY "
            + "     WHERE TARGET_GUID = ? "
            + " AND  ACTION_DATE = "
            + "       (SELECT MAX(ACTION_DATE) "
            + "       FROM DB_GI_TGT_LCM_HISTORY "
            + "       WHERE TARGET_GUID = ?) "
            + "   ) ";
    String destHomeProp = null;
    try{
      if(purpose.contains("UPDATE")){
        String targetNameForQuery = null;
        String targetTypeForQuery = null;
        String targetGuid = null;
        String tguid[];
        
        if(purpose.equalsIgnoreCase("UPDATE_RACDB") && ((nodeList != null) && !nodeList.isEmpty())){
          final List<String> nodes = explodeString(nodeList, ",");
          Map<String, List<String>> instanceNames = getInstanceInfo(conn, targetName);
          
          // pick the first instance running on one of the given nodes
          for (Map.Entry<String, List<String>> instEntry : instanceNames.entrySet()) {
            final String instanceTargetName = instEntry.getKey();
            final String hostname = (instEntry.getValue()).get(0);
            // Host names here must match exactly, unlike isNodeClusterMember; when no instance
            // matches, the name and type passed on stay null.
            if(nodes.contains(hostname)){
              targetNameForQuery = instanceTargetName;
              targetTypeForQuery = "oracle_database";
              break;
            }
          }          
        }else{
          targetNameForQuery = targetName;
          targetTypeForQuery = targetType;
        }
        
        // The guid always belongs to the given target, even when an instance name is used for the
        // property lookup.
        tguid = getTargetGuidAndHostName(conn, targetName, targetType);
        targetGuid = tguid[0];
        destHomeProp = getDestHomeProp(conn, targetGuid, targetNameForQuery, targetTypeForQuery, "LOCATION");
        return destHomeProp;
      }else{
        stmt = conn.prepareStatement(sql);
        stmt.clearParameters();
        String[] tguid = getTargetGuidAndHostName(conn, targetName, targetType);
        stmt.setString(1, tguid[0]);
        stmt.setString(2, tguid[0]);
        rs = stmt.executeQuery();
        if(rs.next()){
          return rs.getString(1);
        }
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }catch(SQLException se){
      s_log.severe("Unable to retreive destination home location: " + se.getMessage());
      throw new SQLException("Unable to retreive destination home location: " + se.getMessage());
    } 
    return null;
  }
  
    
  /**
   * The conn argument is replaced by the execution context connection. Listeners are matched by
   * the database's Port property and host, so several listeners may be returned.
   */
  private List<String> getLsnrForDB(Connection conn, final String databaseGuid) throws ProcedureException {
    List<String> lsnrName = new ArrayList<String>();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try{
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement("SELECT target_name  "+        
                        "FROM mgmt$target  "+
                        "WHERE target_guid IN  "+
                        "  (SELECT target_guid  "+
                        "  FROM mgmt$target_properties  "+
                        "  WHERE property_value =  "+
                        "    (SELECT property_Value  "+
                        "    FROM mgmt$target_properties  "+
                        "    WHERE target_guid = hextoraw(?) "+
                        "    AND property_name = 'Port'  "+
                        "    )  "+
                        "  AND property_name = 'Port' "+
                        "  AND target_type   = 'oracle_listener'  "+
                        "  )  "+
                      "AND host_name =  " +
                      "  ( SELECT host_name  "+
                      "  FROM mgmt$target  "+
                      "  WHERE target_guid = hextoraw(?)  "+
                      ") ");
      stmt.clearParameters();
      stmt.setString(1, databaseGuid);
      stmt.setString(2,databaseGuid);
      rs = stmt.executeQuery();
      while(rs.next()){
        lsnrName.add(rs.getString(1));
      }
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt); 
      return lsnrName;
    } 
    catch(SQLException se){
      throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
    }
  }
  
  /**
   * Element 0 is the guid as hex text and element 1 the host name; both stay null when no target
   * matches.
   */
  public static String[] getTargetGuidAndHostName(final Connection conn, final String tgtName, final String tgtType) throws SQLException {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String[] retString = new String[2];
    try {
      pStmt =
        conn.prepareStatement(" SELECT rawtohex(target_guid),host_name " +
                              " FROM mgmt$target " +
                              " WHERE target_name = ? " + 
                              " AND target_type = ?");
      pStmt.setString(1, tgtName);
      pStmt.setString(2, tgtType);
      rs = pStmt.executeQuery();
      if (rs.next()) {
        retString[0] = rs.getString(1);
        retString[1] = rs.getString(2);
      }
    } finally {
      JDBCUtil.close(pStmt, rs);
    }

    return retString;
  }

  /**
   * The check is done by a repository function; 1 means patched, and no row also counts as
   * patched.
   */
  public static boolean validateAllStandbyDBsArePatched(final Connection repConn, final String targetGuid, final String hostName, final String destOH) 
    throws SQLException
  {
    PreparedStatement ps = null;

    ResultSet rs = null;
    
    try {
       ps=repConn.prepareStatement("select em_gold_image.validate_stby_prim_patch_lvl(?,?,?) from dual");

      ps.setString(1,targetGuid);
      ps.setString(2,destOH);
       ps.setString(3,hostName);
      
      rs=ps.executeQuery();
             
      if(rs.next())
      return (rs.getInt(1) == 1) ;
      else return true;
      
    } finally {
      JDBCUtil.close(ps, rs);
    }
    
    
  }
  
  /**
   * Splits source on a literal delimiter (not a regex) and returns the trimmed pieces in order.
   */
  public static final List<String> explodeString(String source, String sDele)
  {
    // A null or empty delimiter falls back to a single space, so indexOf never searches for "" and
    // the loop cannot stall.
    String v_sDelim = (sDele != null && !sDele.equals("")) ? sDele : " ";
    int v_iDelimLen = v_sDelim.length();
    List<String> parts = new ArrayList<String>();
    int index = -1;
    // Each pass cuts the string just past the delimiter found; when none is left, index is -1 and
    // the string becomes empty, which ends the loop. A null or empty source yields an empty list.
    for(String v_str = (null != source ? source : ""); 0 < v_str.length();
      v_str = -1 == index ? "" : v_str.substring(index + v_iDelimLen))
    {
      index = v_str.indexOf(v_sDelim, 0);
      // Pieces are trimmed and kept even when empty, so "a,,b" with "," gives [a, "", b], while a
      // trailing delimiter adds no empty last element: "a,b," gives [a, b].
      String sOne = -1 == index ? v_str: v_str.substring(0, index);
      
      sOne = sOne.trim();
      parts.add(sOne);
    }
    return parts;
  }
  /**
   * Builds the monitoring message prefix for a purpose, matched case-insensitively; unknown
   * purposes fall back to a generic sentence. A null purpose throws NullPointerException.
   */
  private String getPrintString(String purpose, String targetName)
    {
      String prString = null;
      if (purpose.equalsIgnoreCase("UPDATE_RACDB"))
        prString = "Patching operation for RAC database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_DB"))
        prString = "Patching operation for database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_RACDB"))
        prString = "Upgrade operation for RAC database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_DB"))
        prString = "Upgrade  operation for database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE"))
        prString = "Deploy Oracle home software operation for  database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE"))
        prString = "Deploy Oracle home software operation for RAC Database " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE"))
        prString = "Emergency Deploy Oracle home software operation for  database "
            + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE"))
        prString = "Emergency Deploy Oracle home software operation for RAC Database "
            + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_GI"))
        prString = "Update operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_GI"))
        prString = "Rollback operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_CDB"))
        prString = "Deploy CDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ATTACH_CDB"))
        prString = "Attach CDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_PDB"))
        prString = "UPDATE PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_PDB"))
        prString = "UPGRADE PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_PDB"))
        prString = "ROLLBACK PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_SIHA"))
        prString = "Update operation for SIHA target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE"))		
        prString = "Deploy Oracle home software operation for cluster target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE"))		
        prString = "Deploy Oracle home software operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_GIMR"))
        prString = "Update operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_GIMR"))
        prString = "Rollback operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_GIMR"))
        prString = "Upgrade operation for GIMR target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE"))		
          prString = "Deploy Oracle home software operation for SIHA target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("MIGRATE_LISTENER"))
        prString = "Listener migration for " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("ROLLBACK_LISTENER"))
        prString = "Listener rollback for " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPGRADE_PDB"))
        prString = "Upgrade PDB operation for target " + targetName + " can be monitored using";
      else if (purpose.equalsIgnoreCase("UPDATE_PDB")) 
        prString = "Update PDB operation for target " + targetName + " can be monitored using";
      else
        prString = purpose + " operation for " + targetName + " can be monitored using";
      return prString;
    }

    
    
    /**
     * Returns the ARU_ID property of the target's Oracle home, or null if none is found or the
     * lookup fails.
     */
    private String validateARU_ID (String targetName, String targetType, Connection mConnection)
    {
   
      PreparedStatement stmt  = null;
      ResultSet         rs    = null;
      String currentARU_ID = null;
      String query =null;
     
      // For an oracle_home target the property is read directly; for any other type it is read
      // from the oracle_home targets it is installed_at, with the same two bind values.
      if (targetType.equalsIgnoreCase("oracle_home"))  
      {
     query = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_NAME = ? and TARGET_TYPE = ? and PROPERTY_NAME='ARU_ID'";
      } else {
        query =  "select DISTINCT PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where  PROPERTY_NAME='ARU_ID' and TARGET_TYPE = 'oracle_home' AND TARGET_NAME IN (select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where SOURCE_TARGET_NAME=? and SOURCE_TARGET_TYPE=? and ASSOC_DEF_NAME = 'installed_at')AND PROPERTY_TYPE = 'INSTANCE'";
      }
     try
     {
       stmt = mConnection.prepareStatement(query);
       stmt.clearParameters();
      
       stmt.setString(1, targetName);
       stmt.setString(2, targetType);
       rs = stmt.executeQuery();
       // Several rows may match, for example one per instance home; only the last row read is
       // returned, so the result is not stable when homes differ.
       while( rs.next() )
           {
           currentARU_ID = rs.getString(1);
           }
     }
     catch (Exception se)
     {
       s_log.severe("Error in ARU ID home details."+se.getMessage());
     }
     finally
     {
       JDBCUtil.close(rs);
       JDBCUtil.close(stmt);
     }
   
    
    
      return currentARU_ID;
    }
    
    private boolean validateTargetARUIDEWithPatchPlatformId( String patchList, String targetARUId)
      throws PatchCLIException
    {
      Map<String, String> propMap = PatchPlanParserUtil.parse(patchList);
      String platformId= null;
      
      int maxPatchIndex = PatchPlanParserUtil.getTargetPatchMapNumber(propMap);
      //For each patch
      for (int i = 0; i <= maxPatchIndex; i++)
      {

        String platformIdPropName = new StringBuilder().append("patch").append(".")
            .append(i).append(".").append("platform_id").toString();

        platformId =
            PatchPlanParserUtil.getNonEmptyPropValue(propMap, platformIdPropName);
        
      }
     // If no patch carries a platform_id, platformId stays null and the comparison returns false;
     // a null targetARUId throws NullPointerException here.
     if(targetARUId.equalsIgnoreCase(platformId) )
     {
       return true;
     } else
     {
       return false;      
     }
    }
    
    /**
     * Builds the final patch list for the given ARU ID and target version; parsing errors surface
     * as a generic Exception.
     */
    private String validatePatch(String patchList, String aruID, String tgtVersion) throws Exception
    {
      
      String finalPatchList = null;
      
      try 
      {
      PatchPlanParserUtil parserUtil = new PatchPlanParserUtil(aruID, tgtVersion);
      finalPatchList = parserUtil.constructPatchList(patchList);
      }
      catch(PatchCLIException e) 
      {
        // The parser exception is rethrown as a plain Exception whose text carries the message
        // followed by the exception's own string form.
        throw new Exception( e.getMessage() + e);
      }
      return finalPatchList;
      
      
     
    }

  /**
   * Returns the oracle.rdbms component version of the target's home, or null when no row matches.
   */
  private String getRdbmsVersionForHome(Connection conn,
          String targetName,
          String targetType)
   throws ProcedureException
  {
    String     targetRdbmsVersion = null;
    PreparedStatement stmt         = null;
    ResultSet         rs           = null;
    try
    {
      if ("oracle_home".equalsIgnoreCase(targetType))
          {
          stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and COMPONENT_NAME = 'oracle.rdbms'");
          } else {
            stmt = conn.prepareStatement("select version from MGMT$OH_COMPONENT where target_guid IN (select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) and ASSOC_TYPE = 'installed_at') and COMPONENT_NAME = 'oracle.rdbms'");
          }
      stmt.clearParameters();
      
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Only the first row is used, so for a target installed in several homes the version
      // returned depends on row order.
      if( rs.next() )
          {
          targetRdbmsVersion = rs.getString(1);
          }
      // The cursor and statement are closed only on success; on SQLException they are left for the
      // connection to release.
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to get target home rdbms version " + se.getMessage()); 
    }
    

    return targetRdbmsVersion;
  }
  
  /**
   * SQLException propagates to the caller, but the statement is always closed.
   */
  public static String getDestHomeProp(Connection conn, String targetGuid, String target_name, String targetType, String property) throws SQLException 
  {
    OracleCallableStatement cstmt = null;
    String destHomeProp = null;
    try 
    {
        // The fifth argument is always bound to SQL NULL; only the sixth, a VARCHAR out parameter,
        // carries the result.
        cstmt = (OracleCallableStatement) conn.prepareCall("BEGIN EM_GOLD_IMAGE.get_dest_home_property(?,?,?,?,?,?); END;");
        cstmt.setString(1, targetGuid);
        cstmt.setString(2, target_name);
        cstmt.setString(3, targetType);
        cstmt.setString(4, property);
        cstmt.setString(5, null);
        cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
        cstmt.execute();
        destHomeProp = cstmt.getString(6);
      } 
    finally
      {
      JDBCUtil.close(cstmt);
      }
    return destHomeProp;
  }
  
  /**
   * For each RAC database, collects the GUIDs of oracle_home targets on every cluster host whose
   * install location matches the home of one of the database's instances. The same GUID may appear
   * more than once across inputs.
   */
  private LinkedList<String> getAllRacHomeTargets(LinkedList<String> racTargets)
  {
  
    String queryGetAllRacOH="SELECT target_guid\n"
        + "FROM Mgmt$target_Properties\n"
        + "WHERE Target_Name IN\n"
        + "  (SELECT Source_Target_Name\n"
        + "  FROM Mgmt$target_Associations\n"
        + "  WHERE Assoc_Target_Type='host'\n"
        + "  AND Assoc_Target_Name IN\n"
        + "    (SELECT Assoc_Target_Name\n"
        + "    FROM Mgmt$target_Associations\n"
        + "    WHERE Source_Target_Name IN\n"
        + "      (SELECT Assoc_Target_Name\n"
        + "      FROM Mgmt$target_Associations\n"
        + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
        + "      AND Source_Target_Name= ?\n"
        + "      AND Source_Target_Type='rac_database'\n"
        + "      )\n"
        + "    AND Assoc_Def_Name='cluster_contains'\n"
        + "    )\n"
        + "  AND Assoc_Def_Name     ='hosted_by'\n"
        + "  AND Source_Target_Type ='oracle_home'\n"
        + "  )\n"
        + "AND Property_Name   ='INSTALL_LOCATION'\n"
        + "AND property_value IN\n"
        + "  (SELECT Property_Value\n"
        + "  FROM Mgmt$target_Properties\n"
        + "  WHERE Target_Name IN\n"
        + "    (SELECT assoc_target_name\n"
        + "    FROM Mgmt$target_Associations\n"
        + "    WHERE source_target_name=?\n"
        + "    AND assoc_def_name      ='rac_instance'\n"
        + "    AND rownum              =1\n"
        + "    )\n"
        + "  AND Property_Name='OracleHome'\n"
        + "  )";
   LinkedList<String> targets = new LinkedList<String>();
   ResultSet rs      = null;
   PreparedStatement stmt  = null;
   // A null input yields null rather than an empty list; any query failure also yields null and
   // drops the GUIDs already collected.
   if (racTargets == null)  
     return null; 
   for( int i = 0; i < racTargets.size();i++)
     {
     String targetName = racTargets.get(i);
     try
     {
        // A fresh statement is prepared per target and closed in finally each pass, so a failure
        // on one target leaves no open cursor behind.
        stmt = m_repConn.prepareStatement(queryGetAllRacOH);
        stmt.clearParameters();
        
        // Both placeholders take the same RAC database name: one locates its cluster, the other
        // its first rac_instance to read the OracleHome path from.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);
        rs = stmt.executeQuery();
        while( rs.next() )
            {
            targets.add(rs.getString(1));
            }
     }
       catch (Exception e)
       {
         s_log.severe(e.getMessage());
         return null;
       } 
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
      
      
     }
  return targets;
  }
  


/**
 * Like getAllRacHomeTargets, but the input names are clusters, reached through cluster_contains
 * and relies_on_key_component.
 */
private LinkedList<String> getAllGIHomeTargets(LinkedList<String> racTargets)
{
  String queryGetAllGIOH="SELECT target_guid\n"
      + "FROM Mgmt$target_Properties\n"
      + "WHERE Target_Name IN\n"
      + "  (SELECT Source_Target_Name\n"
      + "  FROM Mgmt$target_Associations\n"
      + "  WHERE Assoc_Target_Type='host'\n"
      + "  AND Assoc_Target_Name IN\n"
      + "    (SELECT Assoc_Target_Name\n"
      + "    From Mgmt$target_Associations\n"
      + "    WHERE Source_Target_Name=?\n"
      + "    AND Assoc_Def_Name='cluster_contains'\n"
      + "    )\n"
      + "  AND Assoc_Def_Name     ='hosted_by'\n"
      + "  AND Source_Target_Type ='oracle_home'\n"
      + "  )\n"
      + "AND Property_Name   ='INSTALL_LOCATION'\n"
      + "AND property_value IN\n"
      + "  (SELECT Property_Value\n"
      + "  FROM Mgmt$target_Properties\n"
      + "  WHERE Target_Name IN\n"
      + "    (Select Assoc_Target_Name\n"
      + "    From Mgmt$target_Associations\n"
      + "    Where Source_Target_Name=?\n"
      + "    AND assoc_def_name      ='relies_on_key_component'\n"
      + "    AND rownum              =1\n"
      + "    )\n"
      + "  And Property_Name='OracleHome'\n"
      + "  )  \n "
      + "";
 LinkedList<String> targets = new LinkedList<String>();
 ResultSet rs      = null;
 PreparedStatement stmt  = null;
 if (racTargets == null)  
   return null; 
 for( int i = 0; i < racTargets.size();i++)
   {
   String targetName = racTargets.get(i);
   try
   {
      // m_repConn starts null and this class never assigns it, so it must be set before this
      // method is used.
      stmt = m_repConn.prepareStatement(queryGetAllGIOH);
      stmt.clearParameters();
      
      // Both placeholders take the same cluster name: one lists its hosts, the other picks one key
      // component to read the OracleHome path from.
      stmt.setString(1, targetName);
      stmt.setString(2, targetName);
      rs = stmt.executeQuery();
      while( rs.next() )
          {
          targets.add(rs.getString(1));
          }
   }
     catch (Exception e)
     {
       s_log.severe(e.getMessage());
       return null;
     } 
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    
   }
return targets;
}


/**
 * Fills totals from the validation statuses; a null or empty list leaves the bean unchanged.
 */
private void setTargetValidationBeanProperties( FleetOpTargetValidationBean fleetOpTgtValidationBean )
{
  List<FleetOpValidationBean> validationsList = fleetOpTgtValidationBean.getValidations();
  if ( null != validationsList && !validationsList.isEmpty() )
  {
    fleetOpTgtValidationBean.setTotalValidations(validationsList.size());

    int noOfValidationsSucceeded = 0;
    int noOfValidationsFailed = 0;
    int noOfWarnings = 0;
    int noOfValidationsSubmitted = 0;
    // Statuses are matched exactly and case-sensitively; any other status counts toward the total
    // but none of the four buckets, so the buckets may sum to less than the total.
    for ( FleetOpValidationBean validationBean : validationsList )
    {
      if ( "SUCCESS".equals(validationBean.getStatus()) )
      {
        noOfValidationsSucceeded++;
      }
      else if ( "ERROR".equals(validationBean.getStatus()) )
      {
        noOfValidationsFailed++;
      }
      else if ( "WARNING".equals(validationBean.getStatus()) )
      {
        noOfWarnings++;
      }
      else if ( "SUBMITTED".equals(validationBean.getStatus()) )
      {
        noOfValidationsSubmitted++;
      }
    }
    fleetOpTgtValidationBean.setSucceeded(noOfValidationsSucceeded);
    fleetOpTgtValidationBean.setFailed(noOfValidationsFailed);
    fleetOpTgtValidationBean.setWarnings(noOfWarnings);
    fleetOpTgtValidationBean.setSubmitted(noOfValidationsSubmitted);
  }
}

  /**
   * Finds the Oracle Homes that can be cleaned up, reports them, and unless reportOnly is "true"
   * submits CleanupOracleHomeTargets procedures for the eligible homes. The method returns early
   * with BAD_REQUEST on circular lineage or a Windows workDir containing '/'. It returns ACCEPTED
   * early when nothing was found or when it only reports.
   */
  private Response cleanupHomes(List<String> dbTargets 
                                  , String targetType 
                                  , CleanupOperationData fleetData
                                  , int lineageLength
                                  , String deployType
                                  , Properties props
                                  , ByteArrayOutputStream os
                                  , PrintStream ps)
  {
 
    Response res = null;
    ArrayList<HashMap> list = new ArrayList<>();
    // The executor is built with the caller's PrintStream, so its output goes to the stream passed
    // in, not the one created further down.
    FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),m_repConn, ps);
    final StringBuilder responseString = new StringBuilder();
    list = opExecutor.buildLineageTable();
    
    // Index 2 of the lineage table holds the homes found in circular dependencies, keyed by
    // OracleHomeTarget. Any entry there rejects the whole request before eligibility is worked
    // out. A table with fewer than three entries skips this check.
    if(list.size()>=3){
        if(list.get(2)!= null && !list.get(2).isEmpty()){
           HashMap<oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget,Integer> circularReferences = list.get(2);
           responseString.append("The following Oracle Homes has circular dependencies in the lineage.");
           circularReferences.forEach((key,value) -> responseString.append("Oracle Home :"+ key.getOhTargetName()));
           res = Response.status(Response.Status.BAD_REQUEST)
                         .entity(responseString.toString())
                         .build();
           return res;
        } 
    }

    // Turns the lineage table into chains of homes, which the eligibility step walks up to
    // lineageLength.
    LinkedList<LinkedList<OracleHomeTarget>> returnVal = opExecutor.ohTargetLineage(list);
    LinkedList<OracleHomeTarget> tmpTgts = null; 
    LinkedList<String> tgts = new LinkedList<String>();
    
    String tgtType = targetType; 
    // From here os and ps refer to a new stream. The parameters passed in are no longer used by
    // this method.
    os = new ByteArrayOutputStream();
    ps = new java.io.PrintStream(os);
    // Boolean.valueOf gives false for null or any text other than "true" in any case.
    boolean forceFlag = Boolean.valueOf(fleetData.getForce()).booleanValue();
    String argTargetType = fleetData.getTargetType();
    final String fppOptions = fleetData.getFppOptions();
    String hostHomeDetails = "";

    // Names of non-home targets are turned into target GUIDs. A name with no match adds nothing to
    // the list. A failed query makes getGuids return null.
    if(!tgtType.equalsIgnoreCase("oracle_home")){
       tgts = getGuids(new LinkedList<String>(dbTargets), tgtType);
    }else if(tgtType.equalsIgnoreCase("oracle_home")){
       tgts = new LinkedList<String>(dbTargets);
    }
    
    // outputs.get(0) holds the eligible homes and outputs.get(1) the ineligible ones.
    LinkedList<LinkedList<OracleHomeTarget>> outputs = opExecutor.getEligibleOracleHomesForCleanup(tgts, returnVal, lineageLength);
    //Separate into 2 lists - EligibleList and NonEligibleList
    LinkedList<OracleHomeTarget> eligibleTargets = outputs.get(0);
    LinkedList<OracleHomeTarget> inEligibleTargets = outputs.get(1);

    // For RAC, eligible homes on a cluster that also holds an ineligible home become ineligible
    HashSet<String> inEligibleCluster = new HashSet<>();
    // This checks the target type from the request body, not the targetType parameter. One
    // ineligible home on a cluster therefore blocks cleanup of every eligible home on the same
    // cluster. A host with no cluster association is never moved.
    if(argTargetType.equalsIgnoreCase("rac_database")){
       for(int i=0;i<inEligibleTargets.size();i++){
          OracleHomeTarget tgt = inEligibleTargets.get(i);
          String targetCluster = getClusterContains(tgt.getHostName());
          if(targetCluster != null && !targetCluster.isEmpty()){
             inEligibleCluster.add(targetCluster);
          }
       }
       LinkedList<OracleHomeTarget> removeList = new LinkedList<>();
       for(int j=0;j<eligibleTargets.size();j++){
          OracleHomeTarget eligibleTgt = eligibleTargets.get(j);
          String eligibleTargetCluster = getClusterContains(eligibleTgt.getHostName());
          if(eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()){
             if(inEligibleCluster.contains(eligibleTargetCluster)){
               removeList.add(eligibleTgt);
             }
          }
       }
       // Homes are moved only after the scan of eligibleTargets has finished, so that list is not
       // changed while it is being indexed.
       for(int r=0;r<removeList.size();r++){
           OracleHomeTarget removeTgt = removeList.get(r);
           inEligibleTargets.add(removeTgt);
           eligibleTargets.remove(removeTgt);
       }
    }

    // Print eligible and non eligible targets
    for(int k = 0; k < 2; k++){
         if(k==0){
             tmpTgts =  inEligibleTargets;
         }else{
             tmpTgts = eligibleTargets;
         }
         for(int j =0;j<tmpTgts.size();j++){
           responseString.append("\nNo. " + new Integer(j+1).toString());
           responseString.append("\nHost " + tmpTgts.get(j).getHostName());
           responseString.append("\nOracle Home " + tmpTgts.get(j).getPath());
           responseString.append("\nTarget Name " + tmpTgts.get(j).getOhTargetName());
           responseString.append("\nNo. of associated targets " + tmpTgts.get(j).getAssociatedTargetGuid().size());
           responseString.append("\n\n\n");
         }
    }

    // The method stops here only when both lists are empty. Ineligible homes alone still lead on
    // to the reportOnly check.
    if( eligibleTargets == null|| (eligibleTargets != null && eligibleTargets.size()==0 ) ){
       if( inEligibleTargets == null || (inEligibleTargets != null && inEligibleTargets.size()==0)  ) {
           responseString.append("\nNo eligible targets found for cleanup.");
           res = Response.status(Response.Status.ACCEPTED)
                         .entity(responseString.toString())
                         .build();
           return res;
       }
    }

    // A reportOnly value of "true", in any case, returns the listing without submitting anything.
    if(fleetData.getReportOnly() != null && fleetData.getReportOnly().equalsIgnoreCase("true")){
        res = Response.status(Response.Status.ACCEPTED)
                      .entity(responseString.toString())
                      .build();
        return res;
    }

    String workDir = fleetData.getWorkdir();
    // Submission happens only when reportOnly is null or "false". Any other value skips this
    // block, and the method returns the null res.
    if(fleetData.getReportOnly() == null || fleetData.getReportOnly().equalsIgnoreCase("false")){
        isWindows =  FleetOperationExecuter.isWindows(aru_id);
        if(isWindows){
           // On Windows hosts the workDir must use '\' as the separator. Any '/' rejects the
           // request before any procedure is submitted.
           if(workDir.contains("/")){
             res = Response.status(Response.Status.BAD_REQUEST)
                           .entity("Format Incorrect: In case of Windows, give '\\' as directory separator in workDir.")
                           .build();
             return res;
           }
        }
        fleetData.getNormalCredString();  
        fleetData.getPrivCredString();
        FleetOperationHelper helper = null;  
        String targetGuid = null;
        String jobId = null;
        // For database targets, one procedure is submitted per eligible home. Each response
        // replaces res, while responseString keeps growing, so the last response carries the text
        // for all homes. A failure for one home is logged, and the loop goes on to the next.
        if(!tgtType.equalsIgnoreCase("oracle_home")){
            for(int i =0;i<eligibleTargets.size();i++){
                try{
                    ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                    final Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                    ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                    ConfigData configData = procConfig.getConfigData();
                    DpUtil.writeScalarVariableValue(configData,"target_list",eligibleTargets.get(i).getOhTargetName(),false);
                    DpUtil.writeScalarVariableValue(configData,"target_type","oracle_home",false);
                    // The same home name is written to both target_list and
                    // ORACLE_HOME_TARGET_LIST.
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_LIST", eligibleTargets.get(i).getOhTargetName(),false);
                    DpUtil.writeScalarVariableValue(configData,"TMP_DIR_LOC",fleetData.getWorkdir(),false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredString(),false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_ROOT_CRED_NAME",fleetData.getPrivCredString(),false);
                    DpUtil.writeScalarVariableValue(configData,"DEPLOY_TYPE",deployType,false);
                    // Only the software is deleted. Instances and listeners are kept, and
                    // DELETE_ALL stays off.
                    DpUtil.writeScalarVariableValue(configData,"DELETE_INSTANCES", "false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_SOFTWARE","true",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_LISTENERS","false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETE_ALL","false",false);
                    DpUtil.writeScalarVariableValue(configData,"DELETED_HOME_GUID_LIST", eligibleTargets.get(i).getOhGuid(),false);
                    DpUtil.writeScalarVariableValue(configData,"CUSTOM_PRE_SCRIPTS_URN",fleetData.getPreScriptURN(),false);
                    DpUtil.writeScalarVariableValue(configData,"CUSTOM_POST_SCRIPTS_URN",fleetData.getPostScriptURN(),false);
                    DpUtil.writeScalarVariableValue(configData,"RUN_PRE_SCRIPT_AS_ROOT",fleetData.getRunPreScriptAsRoot(),false);
                    DpUtil.writeScalarVariableValue(configData,"RUN_POST_SCRIPT_AS_ROOT",fleetData.getRunPostScriptAsRoot(),false);
                    DpUtil.writeScalarVariableValue(configData,"MAINTENANCE_PURPOSE","CLEANUP_SOFTWARE",false);
                    DpUtil.writeScalarVariableValue(configData,"SOURCE_HOST",eligibleTargets.get(i).getHostName(), false);
                    DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_DETAILS",hostHomeDetails, false);
                    DpUtil.writeScalarVariableValue(configData,"force",String.valueOf(forceFlag),false);
                    
                    // Optional settings are written only when they have a value, so the procedure
                    // keeps its own defaults otherwise.
                    if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                       DpUtil.writeScalarVariableValue(configData,"DISPATCHER_LOC",fleetData.getDispacherLoc(),false);
                    }
                    if(!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                      DpUtil.writeScalarVariableValue(configData,"IS_PRE_STAGED",fleetData.getIsRootPreStaged(),false);
                    }

                    // FPP settings are keyed by the GUID of this home.
                    setFPPVariables(configData,eligibleTargets.get(i).getOhGuid(),fppOptions);

                    String guid = procMgr.submitProcedure(procConfig, DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES"+i : ""));
                    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                    ProcedureExecutionManager pem = factory.getExecutionManager();
                    List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                    // The first execution info of the submission supplies the job GUID used in the
                    // monitoring URL.
                    ProcedureExecutionInfo execInfo = procInfoList.get(0);
                    jobId = execInfo.getGUID();
                    if(jobId != null && !jobId.isEmpty()){
                        String dpExecUrl = getExecutionUrl(jobId);
                        responseString.append(" \n Browser:\n  "+dpExecUrl+"\n");
                        res = Response.status(Response.Status.ACCEPTED)
                                      .entity(responseString.toString())
                                      .build();
                    }
                }catch(Exception e){
                  responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                  res = Response.status(Response.Status.BAD_REQUEST)
                                .entity(responseString.toString())
                                .build();
                  s_log.severe(e.getMessage());
                }
            }
        }else if(tgtType.equalsIgnoreCase("oracle_home") && eligibleTargets.size() > 0){
            String homes = "";
            String host = "";
            String homeGuids = "";
            Connection connRac = null;
            try{
              for(int i=0;i<eligibleTargets.size();i++){
                OracleHomeTarget tempTgt = eligibleTargets.get(i);
                if(homes.equals("")){
                   homes = tempTgt.getOhTargetName();
                   homeGuids = tempTgt.getOhGuid();
                }else{
                   homes = homes + "," + tempTgt.getOhTargetName();
                   homeGuids = homeGuids + ","+ tempTgt.getOhGuid();
                }
                // SOURCE_HOST ends up as the host of the last home in the list.
                host =  tempTgt.getHostName();
              }
            }catch(Exception e){
                responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
                res = Response.status(Response.Status.BAD_REQUEST)
                              .entity(responseString.toString())
                              .build();
                s_log.severe(e.getMessage());
            }

            try{
                ProcedureManager procMgr = ProcedureManagerFactory.instance(m_repConn).getManager();
                final Procedure createProc = procMgr.getLatestProcedureByName("CleanupOracleHomeTargets");
                ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);
                ConfigData configData = procConfig.getConfigData();
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_LIST", homes,false);
                DpUtil.writeScalarVariableValue(configData,"TMP_DIR_LOC",fleetData.getWorkdir(),false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_NORMAL_CRED_NAME", fleetData.getNormalCredString(),false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_ROOT_CRED_NAME",fleetData.getPrivCredString(),false);
                DpUtil.writeScalarVariableValue(configData,"DEPLOY_TYPE",deployType,false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_INSTANCES", "false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_SOFTWARE","true",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_LISTENERS","false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETE_ALL","false",false);
                DpUtil.writeScalarVariableValue(configData,"DELETED_HOME_GUID_LIST", homeGuids,false);
                DpUtil.writeScalarVariableValue(configData,"CUSTOM_PRE_SCRIPTS_URN",fleetData.getPreScriptURN(),false);
                DpUtil.writeScalarVariableValue(configData,"CUSTOM_POST_SCRIPTS_URN",fleetData.getPostScriptURN(),false);
                DpUtil.writeScalarVariableValue(configData,"RUN_PRE_SCRIPT_AS_ROOT",fleetData.getRunPreScriptAsRoot(),false);
                DpUtil.writeScalarVariableValue(configData,"RUN_POST_SCRIPT_AS_ROOT",fleetData.getRunPostScriptAsRoot(),false);
                DpUtil.writeScalarVariableValue(configData,"MAINTENANCE_PURPOSE","CLEANUP_SOFTWARE",false);
                DpUtil.writeScalarVariableValue(configData,"SOURCE_HOST",host, false);
                DpUtil.writeScalarVariableValue(configData,"ORACLE_HOME_TARGET_DETAILS",hostHomeDetails, false);
                DpUtil.writeScalarVariableValue(configData,"force",String.valueOf(forceFlag),false);
                
                if (!isNullOrEmpty(fleetData.getDispacherLoc())) {
                   DpUtil.writeScalarVariableValue(configData,"DISPATCHER_LOC",fleetData.getDispacherLoc(),false);
                }
                if(!isNullOrEmpty(fleetData.getIsRootPreStaged())) {
                  DpUtil.writeScalarVariableValue(configData,"IS_PRE_STAGED",fleetData.getIsRootPreStaged(),false);
                }

                // FPP settings are keyed by the GUID of the first home only, for example "g1" from
                // "g1,g2".
                setFPPVariables(configData,homeGuids.split(",")[0],fppOptions);

                String guid = procMgr.submitProcedure(procConfig, DbRestfulOperationUtil.getDefaultInstanceName(isNullOrEmpty("") ? "CLEANUP_SOFTWARE_HOMES" : ""));
                ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_repConn);
                ProcedureExecutionManager pem = factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                jobId = execInfo.getGUID();
                if(jobId != null && !jobId.isEmpty()){
                   String execGUID = jobId;
                   responseString.append("\nCleanup Operation can be monitored using:");
                   String dpUrl =  getExecutionUrl(execGUID);
                   responseString.append("\n"+"Browser:\n  "+dpUrl+execGUID+"\n");
                   res = Response.status(Response.Status.ACCEPTED)
                                 .entity(responseString.toString())
                                 .build();
                }
            }catch(Exception e){
               responseString.append("\n\nERROR: Operation could not be completed.Check OMS logs for details");
               res = Response.status(Response.Status.BAD_REQUEST)
                             .entity(responseString.toString()) 
                             .build();
               s_log.severe(e.getMessage());
               // On failure the method returns at once with BAD_REQUEST and the report gathered so
               // far.
               return res;
            }
        }
    }
   return res;
 }

  /**
   * Resolves each target name of the given type to its GUID, with one query per name. It returns
   * null when targets is null or when any query fails. A name that matches several rows adds each
   * GUID.
   */
  private LinkedList<String> getGuids(LinkedList<String> targets,String targetType){
      String targetQuery ="SELECT T.Target_Guid from mgmt$target T where T.target_name=? and T.target_type=?";
      ResultSet rs = null;
      PreparedStatement stmt =null;
      if(targets == null){
         return null;
      }
      LinkedList<String> returnTargets = new LinkedList<>();
      for(int i=0;i<targets.size();i++){
           String targetName = targets.get(i);
           try{
               stmt = m_repConn.prepareStatement(targetQuery);
               // Each statement is closed in finally before the next name is processed, so only
               // one statement is open at a time.
               stmt.clearParameters();
               stmt.setString(1,targetName );
               stmt.setString(2,targetType );
               rs = stmt.executeQuery();
               while(rs.next()){
                   returnTargets.add(rs.getString(1));
               }
           }catch(Exception e){
               s_log.severe(e.getMessage());
               return null;
           }finally {
               JDBCUtil.close(rs);
               JDBCUtil.close(stmt);
           }
      }
     return returnTargets;
  }
   
  /**
   * Returns the name of a cluster that has a cluster_contains association to the host. It returns
   * null when the host is null, when no association exists, or when the query fails.
   */
  private String getClusterContains(String targetHost){
     // rownum = 1 limits the result to one row, so a host in several clusters yields only one of
     // them.
     String queryTargetCluster = "select source_target_name from Mgmt$target_Associations where assoc_def_name='cluster_contains' and assoc_target_name=? and rownum = 1";
     String targetCluster=null;
     ResultSet rs = null;
     PreparedStatement stmt =null;
     if(targetHost == null){
        return null;
     }
     try{
         stmt = m_repConn.prepareStatement(queryTargetCluster);
         stmt.clearParameters();
         stmt.setString(1,targetHost );
         rs = stmt.executeQuery();
         while(rs.next()){
              targetCluster = rs.getString(1); 
         }
     }catch(Exception e){
          s_log.severe(e.getMessage());
          return null;
     }finally {
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);
     }
     return targetCluster;
  }

    /**
     * Looks up an oracle_home target and its INSTALL_LOCATION, by name or by GUID. When both are
     * given, the name wins. Returns null when neither is given and no row matches.
     */
    private  OracleHomeTarget getOracleHomeDetails(Connection conn, String homeName, String homeGuid) throws ProcedureException {

        String query = null;
        if(homeName!=null) {
            query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t," +
                "MGMT$TARGET_PROPERTIES tp "+
                "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_NAME=? and t.TARGET_TYPE ='oracle_home' and tp.PROPERTY_NAME='INSTALL_LOCATION'";
        } else if (homeGuid!=null){
            query = "select t.TARGET_GUID, t.TARGET_NAME, t.HOST_NAME,tp.PROPERTY_VALUE from MGMT$TARGET t," +
                "MGMT$TARGET_PROPERTIES tp "+
                "where t.TARGET_GUID=tp.TARGET_GUID and t.TARGET_GUID=hextoraw(?) and tp.PROPERTY_NAME='INSTALL_LOCATION'";
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;

        OracleHomeTarget home = null;

        try {
            stmt = conn.prepareStatement (query);

            // The statement was just prepared, so clearing parameters has no effect here. It is
            // kept in the same pattern as the other lookups.
            stmt.clearParameters();

            if(homeName!=null) {
                stmt.setString(1, homeName);
            } else if (homeGuid!=null) {
                stmt.setString(1, homeGuid);
            }

            rset = stmt.executeQuery ();

            // Only the first matching row is used.
            if (rset.next ())
            {
                String ohGuid = rset.getString(1);
                String ohName = rset.getString(2);
                String hostName = rset.getString(3);
                String homeLoc = rset.getString(4);

                home = new OracleHomeTarget();

                home.setOhGuid(ohGuid);
                home.setOhTargetName(ohName);
                home.setHostName(hostName);
                home.setPath(homeLoc);

                // setting empty list
                LinkedList<String> assocTargets = new LinkedList<String>();
                // The associated-target list is set to empty rather than left null, so callers can
                // add to it without a null check.
                home.setAssociatedTargetGuid(assocTargets);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get Oracle Home details for " + homeName,se.getMessage());
            throw new ProcedureException("Unable to get Oracle Home details for " +homeName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return home;
    }

    /**
     * oper selects the direction, case-insensitively. "pred" returns the home this one succeeded,
     * "succ" returns its successor. Any other value returns "" without touching the database. ""
     * is also returned when no lineage row exists.
     */
    private String getHomeFromLineage(Connection conn,String homeGuid,String oper) throws ProcedureException
    {
        String query = "";
        String ohGuid = "";

        // ROWNUM = 1 makes the query return at most one row when the lineage has several links.
        String getPred = "select OH_GUID from DB_GI_OH_LINEAGE where SUCCESSOR_OH_GUID=? AND ROWNUM = 1";
        String getSucc = "select SUCCESSOR_OH_GUID from DB_GI_OH_LINEAGE where OH_GUID=? AND ROWNUM = 1";

        if ("pred".equalsIgnoreCase(oper)) {
            query = getPred;
        }
        else if ("succ".equalsIgnoreCase(oper)) {
            query = getSucc;
        }
        else
            return ohGuid;

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            stmt = conn.prepareStatement(query);
            stmt.clearParameters();

            stmt.setString(1, homeGuid);
            rs = stmt.executeQuery();

            if (rs.next()) {
                ohGuid = rs.getString(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get the successor/Predeccor for oracle home " + homeGuid, se.getMessage());
            throw new ProcedureException(
            "Unable to get the successor/Predeccor for oracle home " +homeGuid  + se.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return ohGuid;
    }

    /**
     * Returns the names of non-composite targets associated with the home. The list is null, not
     * empty, when there are none, so callers must check for null. With isCleanupCdb set, only
     * databases and listeners are returned.
     */
    private LinkedList<String> getAssocTargetsForHome(Connection conn,String homeName,boolean isCleanupCdb) throws ProcedureException {

        String query = null;
        if(isCleanupCdb) {
            query = "SELECT assoct.TARGET_NAME \n" +
                 "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" +
                 "MGMT$TARGET assoct,  MGMT$TARGET t\n" +
                 "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" +
                 "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" +
                 "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" +
                 "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
                 "AND t.target_name = ? \n" +
                 " AND assoct.TARGET_TYPE in ('oracle_database', 'oracle_listener')";
        } else {
            query = "SELECT assoct.TARGET_NAME \n" +
                    "FROM MGMT$TARGET_ASSOCIATIONS Assoc,\n" +
                    "MGMT$TARGET assoct,  MGMT$TARGET t\n" +
                    "WHERE ASSOC_TARGET_NAME = t.TARGET_NAME\n" +
                    "AND assoct.TARGET_NAME = assoc.SOURCE_TARGET_NAME \n" +
                    "AND assoct.TARGET_TYPE = Assoc.SOURCE_TARGET_TYPE\n" +
                    "AND Assoc.SOURCE_TARGET_TYPE NOT IN ('composite') \n" +
                    "AND t.target_name = ? ";
        }

        LinkedList<String> assocTargetList = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement (query);

            stmt.clearParameters();
            stmt.setString(1, homeName);

            rset = stmt.executeQuery();

            while(rset.next())
            {
                if(assocTargetList==null) {
                    assocTargetList = new LinkedList<String>();
                }

                String assocTargetName = rset.getString(1);

                assocTargetList.add(assocTargetName);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get Oracle Home details for " + homeName,se.getMessage());
            throw new ProcedureException("Unable to get Oracle Home details for " +homeName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return assocTargetList;
    }

    // Gets the Oracle homes at the given location on the other hosts of the given host's cluster.
    private List<String> getAssocHomeforRAC(Connection conn,String hostName,String homeLoc) throws ProcedureException
    {
        String query = "select mt.TARGET_NAME from MGMT$TARGET mt," +
                "MGMT$TARGET_PROPERTIES mtp where " +
                "mt.TARGET_GUID=mtp.TARGET_GUID and mtp.PROPERTY_NAME='INSTALL_LOCATION' " +
                "and mtp.PROPERTY_VALUE=? and mt.HOST_NAME in ( select ASSOC_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS where  " +
                "ASSOC_DEF_NAME ='cluster_contains' and ASSOC_TARGET_TYPE = 'host' and ASSOC_TARGET_NAME <> ? "+
                "and SOURCE_TARGET_NAME = (select SOURCE_TARGET_NAME from MGMT$TARGET_ASSOCIATIONS "+
                "where ASSOC_DEF_NAME='cluster_contains' and ASSOC_TARGET_NAME=? and rownum = 1 ))";

        List<String> associatedHomes = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
            stmt = conn.prepareStatement (query);

            stmt.clearParameters();

            stmt.setString(1, homeLoc);
            stmt.setString(2, hostName);
            stmt.setString(3, hostName);

            rset = stmt.executeQuery();

            while(rset.next())
            {
                if(associatedHomes==null) {
                    associatedHomes = new ArrayList<String>();
                }

                String home = rset.getString(1);
                associatedHomes.add(home);
            }

            JDBCUtil.close(rset);
            JDBCUtil.close(stmt);

        } catch (SQLException se) {
            s_log.severe("Unable to get all Host for Cluster",se.getMessage());
            throw new ProcedureException(""+hostName  +se.getMessage());
        } finally {
            JDBCUtil.close (stmt, rset);
        }
        return associatedHomes;
    }

    /**
     * Returns false both when the image is missing and when the lookup fails. The two cases differ
     * only in what is logged.
     */
    private boolean checkValidImageId(String imageId)
    {
        boolean imageExists = false;
        try {
                GIObject giObj = mGIManager.getImage(imageId);
                if (giObj != null)
                {
                    imageExists = true;
                }
                else
                {
                    imageExists = false;
                }
            }
            catch (SQLException e) {
                s_log.severe("Error in retrieving image details for the given image id " + imageId +".Check OMS logs for more details.", new Object[]{e.getMessage()});
                return false;
            }
            if ( !imageExists )
            {
                s_log.severe("Unable to find the image ID: "+imageId);
                return false;
            }
        return true;
    }
    
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/generateSid")
    public Response generateSid(GenerateSidData sidData) {

        Response res = null;

        Connection conn = null;
        String cdbPrefix = null;

        JSONArray sidGenArray = new JSONArray();

        if (sidData.getCdbPrefix() != null) {
            cdbPrefix = sidData.getCdbPrefix();
        }

        try {
            // The prefix is checked before any repository access, so a bad request never opens a
            // connection.
            if (isNullOrEmpty(cdbPrefix)) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation CDB Prefix (CDB Prefix) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            String[] targetCDBName= null;
            if (!isNullOrEmpty(sidData.getSourceCDBName())) {
                // The names are split on bare commas with no trimming, so "a, b" yields " b" as
                // the second name. An input of "a,,b" yields an empty entry that still gets a SID.
                targetCDBName = (sidData.getSourceCDBName().split(","));
            }
            JSONArray result = new JSONArray();
            // The null case covers a missing or empty sourceCDBName. A string of only commas
            // splits to a zero-length array and is rejected here too.
            if (targetCDBName == null || targetCDBName.length == 0) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation Source Container Database Name(sourceCDBName) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            } else {
                DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
                List<String> existingSids = new ArrayList<>();

                try {
                    conn = EMExecutionContext.getExecutionContext().getConnection();
                    // The in-progress SIDs for this prefix are merged in so that a SID reserved by
                    // an operation still running is treated as taken, just like a registered
                    // target.
                    existingSids = sidGen.getExistingEMTargetSid(conn,null);
                    List<String> inprogSids = sidGen.getInProgressSids(conn,cdbPrefix,null);
                    existingSids.addAll(inprogSids);
                } catch (SQLException ex) {
                    s_log.severe("Error occurred while getting existing database target details " + ex.getMessage());
                    String internalErrMsg = "Error occurred while getting database target details";
                    List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
                    return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
                }

                for (String targetName : targetCDBName) {
                    boolean newSidUnique = false;
                    String newSid = null;

                    while ( !newSidUnique ) {
                        // Each CDB in the request needs a SID that clashes neither with known SIDs
                        // nor with one handed out earlier in this request. Every candidate is
                        // added to existingSids, duplicate or not, so a SID given to one CDB is
                        // never reused for a later one. The loop ends only when the generator
                        // yields a value not already in the list. The 8 is passed as the length
                        // argument on every call.
                        newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);

                        if ( !existingSids.contains(newSid) ) {
                            newSidUnique = true;
                        }

                        existingSids.add(newSid);
                    }
                    JSONObject newSIDDetails = new JSONObject();

                    newSIDDetails.put("sourceCDBName",targetName);
                    newSIDDetails.put("newSid",newSid);

                    sidGenArray.put(newSIDDetails);
                }
                // The result holds one object per input name, in input order, each with
                // sourceCDBName and newSid, pretty-printed with an indent of 4.
                return Response.ok(sidGenArray.toString(4)).build();
            }

        } catch (JSONException ex) {
            s_log.severe("Error occurred while generating new Database Sid" + ex.getMessage());
            String internalErrMsg = "Error occurred while generating new Database Sid";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while generating new Database Sid" + ex.getMessage());
            String internalErrMsg = "Error occurred while generating new Database Sid";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/getJobID")
    public Response getJobId(TargetDetails targetDetails) {

        Response res = null;

        Connection conn = null;
        String targetGuid = null;

        JSONArray result = new JSONArray();

        if (targetDetails.getTargetGuid() != null) {
            targetGuid = targetDetails.getTargetGuid();
        }

        try {
            if (isNullOrEmpty(targetGuid)) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input operation  target guid (targetGuid) not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }
            // The job id comes back as is, and a null id is put into the JSON object unchanged.
            String id = FleetOperationsUtil.getJobid(EMExecutionContext.getExecutionContext().getConnection(),targetGuid);

            JSONObject details = new JSONObject();

            details.put("jobId",id);

            return Response.ok(details.toString(4)).build();

        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting Job Id for the target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting Job Id for the target ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting Job Id for the target " + ex.getMessage());
            String internalErrMsg = "Error occurred while getting Job Id for the target ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/validatePDB")
    public Response validatePDB(List<CdbPdbData> cdbPdbData)
    {
        try {
            // An empty list is rejected as well as a missing one, so the validator always gets at
            // least one entry.
            if (cdbPdbData == null || cdbPdbData.size() == 0 ) {
                List<String> errorMessages = new ArrayList<String>(Arrays.asList("Mandatory input is not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages)).build();
            }

            List<CdbPdbData> updatedData = new ArrayList<CdbPdbData>();

            updatedData = validateIfPDBAlreadyExistsOnCDB(cdbPdbData);

            // The result is written through the filtered writer, so only the fields the filter
            // allows appear in the response.
            return Response.ok(oMapper.writer(filterProvider).writeValueAsString(updatedData)).build();

        }catch (Exception ex) {
            s_log.severe("Error occurred while validating the PDB " + ex.getMessage());
            String internalErrMsg = "Error occurred while validating the PDB ";
            List<String> errorMessages = new ArrayList<String>(Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }

    /**
     * Finds the GUID of the GIMR Oracle home for a CRS target. Returns null when nothing is found
     * or any step fails.
     */
    private String getGimrHomeGuid(Connection conn, String targetName, String targetType, String normalCred)
            throws ProcedureException {

        String gimrHomeLocation = null;
        String currentCRSHomeLocation = null;
        
        try {
            currentCRSHomeLocation =
                    ConfigUtil.getOracleHomeLocationByGuid(m_repConn, ConfigUtil.getTargetGuid(conn, targetName, targetType));

            if (isNullOrEmpty(currentCRSHomeLocation)) {
                throw new ProcedureException("Could not find CRS home location.");
            }

            String targetHostName =
                    ConfigUtil.getTargetMachineName(m_repConn, targetName, targetType);

            if (!isNullOrEmpty(targetHostName)) {
                gimrHomeLocation =
                        ConfigUtil.getGIMRHomeLocation(currentCRSHomeLocation, targetHostName,normalCred);
            }
            // If no host name is known, or no GIMR location is found, the CRS home location is
            // used as the GIMR location.
            if (isNullOrEmpty(gimrHomeLocation)) {
                gimrHomeLocation = currentCRSHomeLocation;
            }
            if (!isNullOrEmpty(gimrHomeLocation)) {
                // "<CRS home>" is read as a marker rather than a path. The location is looked up
                // again from the target's home, and the instance is flagged as a GIMR upgrade. The
                // flag is an instance field, so it stays set for any later call on this object.
                if ("<CRS home>".equalsIgnoreCase(gimrHomeLocation)) {
                    gimrHomeLocation =
                            ConfigUtil.getOracleHomeLocationByGuid(m_repConn, ConfigUtil.getTargetGuid(conn, targetName, targetType));
                    isGimrUpgrade = true;
                }

                HashMap<String, String> gimrHomeNameGuidMap = new HashMap<String, String>();
                gimrHomeNameGuidMap = ConfigUtil.getGimrHomeNameGuidFromLocation(m_repConn, gimrHomeLocation);

                // Only the first entry of the name-to-GUID map is used. Which entry comes first
                // depends on HashMap iteration order, so if the location maps to several homes the
                // result is not defined by this code.
                Iterator iterator = gimrHomeNameGuidMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<String, String> gimrEntry = (Map.Entry) iterator.next();

                    return gimrEntry.getValue();

                }
            }

        } catch (SQLException e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        } catch (ProcedureException e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        } catch (Exception e) {
            s_log.severe("Unable to retrieve the GIMR home name for the given target.", e);
        }

        return null;
    }

  
  private Response cleanupCdbsAndHomes(final List<String> cdbTargetGuids, final String targetType, final CleanupOperationData fleetData, final int lineageLength, final Properties props)
      throws ProcedureException, SQLException, IOException, JsonGenerationException, JsonMappingException
  {
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    StringBuffer responseString = new StringBuffer();
    final CleanupCdbHomesRestfulCollection coll = new CleanupCdbHomesRestfulCollection();
    try{
      setContext();
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      responseString.append(os.toString("UTF8"));
      os.flush();
      os.close();
      ps.close();

      String workDir = fleetData.getWorkdir();
      if (workDir == null || workDir.isEmpty()) {
        responseString.append("\"workDir parameter cannot be empty. Unable to submit deployment procedure.");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      // get host and home information from one of the given nodes
      String host = "";
      String hostHomeDetails = "";
      String deployType = "";
      String procedureNamePrefix = fleetData.getProcedureNamePrefix();
      // Boolean.valueOf yields true only for the text "true" in any letter case, so null, empty or
      // any other value means no force.
      boolean forceFlag = Boolean.valueOf(fleetData.getForce());
      // Same parsing as force: anything but "true" keeps the run as a real cleanup rather than a
      // report.
      boolean reportOnly = Boolean.valueOf(fleetData.getReportOnly());
     
      String preScriptURN = props.getProperty("CUSTOM_PRE_SCRIPTS_URN");
      String postScriptURN = props.getProperty("CUSTOM_POST_SCRIPTS_URN");
      String runPreScriptAsRoot = props.getProperty("RUN_PRE_SCRIPT_AS_ROOT");
      String runPostScriptAsRoot = props.getProperty("RUN_POST_SCRIPT_AS_ROOT");
      Connection con = null;
      try {
        con = EMExecutionContext.getExecutionContext().getConnection();
      } catch (Exception e) {
        responseString.append("Error While getting the connection\\n\"+e.getMessage().");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      LinkedList<OracleHomeTarget> eligibleHomes = null;
      LinkedList<OracleHomeTarget> inEligibleHomes = null;
      List<String> eligibleHomeNames = null;

      String commaSepratedCdbName = null;
      String commaSepratedCdbGuid = null;
      String commaSepratedOhName = null;
      String commaSepratedOhGuid = null;

      String normalCred = fleetData.getNormalCredString();
      String privCred = fleetData.getPrivCredString();
      String databaseCred = fleetData.getDbCredString();

      if (ConfigUtil.isNullOrEmpty(normalCred) || ConfigUtil.isNullOrEmpty(privCred) || ConfigUtil.isNullOrEmpty(databaseCred)) {
        responseString.append("Unable to get credentials");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }

      if (!ConfigUtil.validateCredentials(normalCred)) {
        responseString.append("Invalid credential format for normal credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      if (!ConfigUtil.validateCredentials(privCred)) {
        responseString.append("Invalid credential format for privilege credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }
      if (!ConfigUtil.validateCredentials(databaseCred)) {
        responseString.append("Invalid credential format for database credential. Credentials should be of the format - <Credential name>:<Credential Owner>");
        return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
      }

      HashMap<CdbTarget, CdbTarget> map = new HashMap<CdbTarget, CdbTarget>();

      FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(), con, ps);

      // Get db to db lineage, return the predecessor and successor for each
      // input database in the targetList

      map = opExecutor.buildCdbLineageTable();
      LinkedList<LinkedList<CdbTarget>> returnVal = opExecutor.cdbTargetLineage(map);

      LinkedList<CdbTarget> tmpTgts = null;

      LinkedList<String> tgts = new LinkedList<String>();
      List<String> eligibleCdbTargetNames = new ArrayList<String>();
      List<String> inEligibleCdbTargetNames = new ArrayList<String>();
      if (targetType == null) {
        responseString.append("Invalid target type found for CDB(s)");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      if (cdbTargetGuids == null || cdbTargetGuids.isEmpty()) {
        responseString.append("CDB target Guid list is empty.");
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
      }

      tgts = new LinkedList<String>(cdbTargetGuids);

      // The executer returns two lists by position: index 0 holds the CDBs that may be cleaned up,
      // and index 1 holds those it refused.
      LinkedList<LinkedList<CdbTarget>> outputs = opExecutor.getEligibleCdbsForCleanup(tgts, returnVal, lineageLength);
      LinkedList<CdbTarget> eligibleCdbTargets = outputs.get(0);
      LinkedList<CdbTarget> inEligibleCdbTargets = outputs.get(1);

      List<String> eligibleCdbTargetNamesLDBR = new ArrayList<String>();
      List<String> inEligibleCdbTargetNamesLDBR = new ArrayList<String>();

      List<String> returnCdbListForIneligibles = new ArrayList<String>();
      List<String> returnCdbListForeligibles = new ArrayList<String>();

      if (reportOnly) {

        coll.setReportOnly("true");

      } else {
        coll.setReportOnly("false");
      }

      // With force on, ineligible CDBs are moved into the eligible list so they are cleaned up
      // even though PDBs are attached to them.
      if (forceFlag) {
        coll.setCdbCleanupInformation("Forcefully deleting CDB(s) even though it has some associated PDBs, since -force flag is enabled..");
        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          CdbTarget cdbTarget = inEligibleCdbTargets.get(i);
          if (cdbTarget != null) {
            eligibleCdbTargets.add(cdbTarget);
            inEligibleCdbTargets.remove(cdbTarget);
          }
        }
      } else {
        // Without force, an eligible CDB that has a successor in the lineage is moved to the
        // ineligible list. The removal shifts the rest left, so i is stepped back.
        for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
          CdbTarget cdbTarget = eligibleCdbTargets.get(i);
          if (cdbTarget != null) {
            String successorCdbGuid = ConfigUtil.getHomeFromLineage(con, cdbTarget.getCdbTargetGuid(), "succ");
            if (!ConfigUtil.isNullOrEmpty(successorCdbGuid) && eligibleCdbTargets!=null && eligibleCdbTargets.contains(cdbTarget)) {
              eligibleCdbTargets.remove(cdbTarget);
              inEligibleCdbTargets.add(cdbTarget);
              i--;
            }
          }
        }
      }
      for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
        if (eligibleCdbTargets.get(i) != null) {
          eligibleCdbTargetNames.add(eligibleCdbTargets.get(i).getCdbTargetName());
        }
      }
      for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
        if (inEligibleCdbTargets.get(i) != null) {
          inEligibleCdbTargetNames.add(inEligibleCdbTargets.get(i).getCdbTargetName());
        }
      }

      // Pass 0 reports the ineligible CDBs and pass 1 the eligible ones. Only pass 1 feeds the
      // comma-separated name and GUID lists sent to the procedure.
      for (int k = 0; k < 2; k++) {
        LinkedHashMap<String, CdbTarget> countMap = new LinkedHashMap<String, CdbTarget>();

        LinkedList<String> serialNo = new LinkedList<String>();
        LinkedList<String> cdbTargetGuid = new LinkedList<String>();
        LinkedList<String> cdbTargetName = new LinkedList<String>();
        LinkedList<String> hostName = new LinkedList<String>();
        LinkedList<String> path = new LinkedList<String>();
        LinkedList<String> noOfassociatedPdbs = new LinkedList<String>();

        if (k == 0) {
          tmpTgts = inEligibleCdbTargets;
        } else {
          tmpTgts = eligibleCdbTargets;
        }

        for (int j = 0; tmpTgts != null && j < tmpTgts.size(); j++) {
          CdbTarget tgt = tmpTgts.get(j);

          // Serial numbers are 1-based within each list, so two ineligible CDBs are numbered "1"
          // and "2".
          serialNo.add(new Integer(j + 1).toString());
          cdbTargetGuid.add(tgt.getCdbTargetGuid());
          cdbTargetName.add(tgt.getCdbTargetName());
          hostName.add(tgt.getHostName());
          path.add(tgt.getPath());

          if (tgt.getAssociatedPdbTarget() != null) {
            noOfassociatedPdbs.add(new Integer(tgt.getAssociatedPdbTarget().size()).toString());
          }

          // Eligible CDBs are joined in list order. For example, CDB names a and b give "a,b", and
          // their GUIDs are joined in the same order.
          if (k != 0) {
            if (commaSepratedCdbName == null) {
              commaSepratedCdbName = tgt.getCdbTargetName();
              commaSepratedCdbGuid = tgt.getCdbTargetGuid();
            } else {
              commaSepratedCdbName = commaSepratedCdbName + "," + tgt.getCdbTargetName();
              commaSepratedCdbGuid = commaSepratedCdbGuid + "," + tgt.getCdbTargetGuid();
            }
          }

        }
        // An empty list sets no count or list on the collection, so that section stays unset in
        // the response.
        if (serialNo.size() > 0) {

          List<DBRestfulResource> cdbList = new ArrayList<DBRestfulResource>();
          for (int i = 0; i < serialNo.size(); i++) {
            CdbListEntity cdbEntity = new CdbListEntity();
            cdbEntity.setCdbGuid(cdbTargetGuid.get(i));
            cdbEntity.setCdbName(cdbTargetName.get(i));
            cdbEntity.setHostName(hostName.get(i));
            cdbEntity.setHomeLocation(path.get(i));
            cdbEntity.setNoOfAssociatedPdbs(noOfassociatedPdbs.get(i));
            cdbList.add(cdbEntity);

          }
          if (k == 0) {
            // responseString holds every message appended so far, so the cleanup information
            // carries all of that earlier text plus this notice.
            responseString.append("The given ineligible CDBs are candidate for removal by policy. " + "However, they CANNOT BE DELETED since one or more PDBs are running on " + "these CDBs. " + "It is strongly recommended to update the databases to the newer " + "version.");
            coll.setCdbCleanupInformation(responseString.toString());
            coll.setNoOfIneligibleCdbs(cdbList.size());
            coll.setIneligibelCdbList(cdbList);
          } else {
            coll.setNoOfEligibleCdbs(cdbList.size());
            coll.setEligibelCdbList(cdbList);

          }

        }
      }

      // When neither list has any CDBs, the request ends with 202 ACCEPTED and a plain message
      // instead of the JSON report.
      if ((eligibleCdbTargets == null || eligibleCdbTargets.size() == 0) && (inEligibleCdbTargets == null || inEligibleCdbTargets.size() == 0)) {
        responseString.append("No eligible/ineligible CDB targets found for cleanup.");
        return Response.status(Response.Status.ACCEPTED).entity(responseString.toString()).build();
      }

      List<String> eligibleOracleHomeGuids = new LinkedList<String>();
      List<String> inEligibleOracleHomeGuids = new LinkedList<String>();
      LinkedList<OracleHomeTarget> tmpHomeTgts = null;

      // Single-instance databases use deploy type SIDB. For rac_database, deployType stays empty.
      if (targetType != null && ("oracle_database").equalsIgnoreCase(targetType)) {

        deployType = "SIDB";

        for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {

          if (eligibleCdbTargets.get(i) != null) {
            String databaseTargetGuid = eligibleCdbTargets.get(i).getCdbTargetGuid();
            // A database with rac_database subscriptions also pulls in the Oracle homes of its
            // whole cluster, so every node's home is considered together.
            List<GISubscriptionObject> subs = mGIManager.getTargetSubscriptions(databaseTargetGuid, "rac_database");
            String ohGuid = ConfigUtil.getOracleHomeGuid(con, eligibleCdbTargets.get(i).getCdbTargetName(), targetType);
            eligibleOracleHomeGuids.add(ohGuid);

            if (subs != null && subs.size() > 0) {
              // if its a subscribed RAC database, collect all the associated
              // Oracle Homes
              String assocOhGHuids = mGIManager.getAssociateClusterOracleHomes(ohGuid);
              // The associated home GUIDs come back as one comma-separated string. Empty entries
              // are skipped.
              List<String> guidList = explodeString(assocOhGHuids, ",");
              for (String guid : guidList) {
                if (!isNullOrEmpty(guid)) {
                  eligibleOracleHomeGuids.add(guid);
                }
              }
            }
          }

        }

        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          if (inEligibleCdbTargets.get(i) != null) {
            // homes of ineligible CDBs are kept out of the cleanup
            String ohGuid = ConfigUtil.getOracleHomeGuid(con, inEligibleCdbTargets.get(i).getCdbTargetName(), targetType);
            inEligibleOracleHomeGuids.add(ohGuid);
          }
        }

      } else if (targetType != null && "rac_database".equalsIgnoreCase(targetType)) {
        responseString.append("Processing cleanup Real Application Clusters software.");

        LinkedList<String> eligibleRacTargets = new LinkedList<String>();
        for (int i = 0; eligibleCdbTargets != null && i < eligibleCdbTargets.size(); i++) {
          if (eligibleCdbTargets.get(i) != null) {
            String cdbTargetName = eligibleCdbTargets.get(i).getCdbTargetName();
            if (cdbTargetName != null) {
              eligibleRacTargets.add(cdbTargetName);
            }
          }
        }
        // For RAC, homes are resolved from the database names in one lookup. Entries with a null
        // name were left out above.
        eligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, eligibleRacTargets);
        LinkedList<String> inEligibleRacTargets = new LinkedList<String>();
        for (int i = 0; inEligibleCdbTargets != null && i < inEligibleCdbTargets.size(); i++) {
          if (inEligibleCdbTargets.get(i) != null) {
            String cdbTargetName = inEligibleCdbTargets.get(i).getCdbTargetName();
            if (cdbTargetName != null) {
              inEligibleRacTargets.add(cdbTargetName);
            }
          }
        }
        inEligibleOracleHomeGuids = ConfigUtil.getAllRacHomeTargets(con, inEligibleRacTargets);
        // This collects every cluster that hosts a home of an ineligible RAC database. A home
        // whose host is in no cluster adds nothing.
        HashSet<String> inEligibleCluster = new HashSet<String>();
        for (int i = 0; i < inEligibleOracleHomeGuids.size(); i++) {
          String oracleHomeGuid = inEligibleOracleHomeGuids.get(i);
          String hostName = ConfigUtil.getHostNameForGuid(con, oracleHomeGuid);
          if (hostName != null) {
            String targetCluster = ConfigUtil.getClusterContains(con, hostName);
            if (targetCluster != null && !targetCluster.isEmpty()) {
              inEligibleCluster.add(targetCluster);
            }
          }
        }
        // removal of Eligible OH which are part of inEligibleCluster from
        // eligible GUID to inEligible
        LinkedList<String> removeList = new LinkedList<String>();
        // An eligible home sharing a cluster with an ineligible home becomes ineligible. For
        // example, if clusters c1 and c2 hold homes h1 (eligible) and h2 (ineligible) on c1, and
        // h3 (eligible) on c2, only h1 is moved.
        for (int j = 0; j < eligibleOracleHomeGuids.size(); j++) {
          String eligibleHomeGuid = eligibleOracleHomeGuids.get(j);
          String hostName = ConfigUtil.getHostNameForGuid(con, eligibleHomeGuid);
          if (hostName != null) {
            String eligibleTargetCluster = ConfigUtil.getClusterContains(con, hostName);
            if ((eligibleTargetCluster != null && !eligibleTargetCluster.isEmpty()) && inEligibleCluster.contains(eligibleTargetCluster)) {
              removeList.add(eligibleHomeGuid);
            }
          }
        }
        // Moving happens after the scan so the eligible list is not changed while it is being
        // read.
        for (int r = 0; r < removeList.size(); r++) {
          String removeTgt = removeList.get(r);
          inEligibleOracleHomeGuids.add(removeTgt);
          eligibleOracleHomeGuids.remove(removeTgt);
        }
      }
      eligibleHomes = new LinkedList<OracleHomeTarget>();
      inEligibleHomes = new LinkedList<OracleHomeTarget>();

      // The set removes duplicate GUIDs, since one RAC home can be added once for each database
      // that uses it.
      Set<String> eligibleOracleHomeGuidsSet = new HashSet<String>(eligibleOracleHomeGuids);
      Set<String> inEligibleMsgString = new HashSet<String>();

      for (String ohGuid : eligibleOracleHomeGuidsSet) {
        String predecessor = "";
        String successor = "";
        LinkedList<String> assocTargets = null;
        boolean inEligibleFlag = false;

        // This resolves each home from the repository by GUID alone, without a name.
        OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuid);

        // if oracle home not found in EM repository, just return back
        // with error
        if (home != null && !isNullOrEmpty(home.getOhGuid())) {
          predecessor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "pred");
          successor = ConfigUtil.getHomeFromLineage(con, home.getOhGuid(), "succ");

          s_log.info("DEBUG: Successor and Predecessor GUID [" + successor + "," + predecessor + "]");

          // A home with both a predecessor and a successor sits in the middle of a lineage. It is
          // held back unless force is set.
          if (!isNullOrEmpty(predecessor) && !isNullOrEmpty(successor) && !forceFlag) {
            inEligibleFlag = true;
            inEligibleMsgString.add("\n Oracle Home is part of the lineage and that might affect database target based cleanup. you can use the flag  <-force=\"true\"> to skip this validation.");
          } else {
            inEligibleFlag = false;
          }

          // These are the targets still running on the home. For RAC they are mapped from
          // instances to their RAC database names before comparison.
          assocTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
          if (targetType.equalsIgnoreCase("rac_database")) {
            LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
            for (String assocTarget : assocTargets) {

              if (assocTarget != null) {
                String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
                if (racDbName != null) {
                  assocTgtForHomeTemp.add(racDbName);
                }
              }
            }
            assocTargets = assocTgtForHomeTemp;
          }
          // Databases that are being cleaned up do not count against the home. Any other
          // associated target left over keeps the home ineligible.
          assocTargets.removeAll(eligibleCdbTargetNames);
          if (assocTargets != null && assocTargets.size() > 0) {
            inEligibleFlag = true;
            home.setAssociatedTargetGuid(assocTargets);
            inEligibleMsgString.add("\n One or more instances are running on the Oracle home. In that case, it is strongly recommended to update the databases to the newer version before Cleanup.");
            s_log.info("DEBUG: Targets [" + ConfigUtil.implodeList(assocTargets, ",") + "] associated with oracle home" + home.getOhTargetName());
          }
          if (inEligibleFlag) {
            inEligibleHomes.add(home);
          } else {
            s_log.info("DEBUG: Home " + home.getOhTargetName() + " is eligible and added for cleanup");
            eligibleHomes.add(home);
          }
        } else {
          // A single home that cannot be found aborts the whole request with 500, and no procedure
          // is submitted.
          responseString.append("Couldn't find the target " + (home != null ? home.getOhTargetName() : ohGuid) + " in EM");
          return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(responseString.toString()).build();
        }
      }
      // Homes marked ineligible earlier at the CDB or cluster level are always reported as
      // ineligible, along with their associated targets.
      Set<String> inEligibleOracleHomeGuidsSet = new HashSet<String>(inEligibleOracleHomeGuids);

      for (String ohGuid : inEligibleOracleHomeGuidsSet) {
        OracleHomeTarget home = ConfigUtil.getOracleHomeDetails(con, null, ohGuid);
        LinkedList<String> associatedTargets = null;
        associatedTargets = ConfigUtil.getAssocTargetsForHome(con, home.getOhTargetName(), true);
        if (targetType.equalsIgnoreCase("rac_database")) {
          LinkedList<String> assocTgtForHomeTemp = new LinkedList<String>();
          for (String assocTarget : associatedTargets) {

            if (assocTarget != null) {
              String racDbName = ConfigUtil.getDBInstanceAssoRACName(con, assocTarget, "oracle_database");
              if (racDbName != null) {
                assocTgtForHomeTemp.add(racDbName);
              }
            }
          }
          associatedTargets = assocTgtForHomeTemp;
        }

        if (associatedTargets != null && associatedTargets.size() > 0) {
          home.setAssociatedTargetGuid(associatedTargets);
        }

        if (home != null && !isNullOrEmpty(home.getOhGuid())) {
          inEligibleHomes.add(home);
          inEligibleMsgString.add("\n Oracle Home of ineligible CDB cannot be deleted.");
        }

      }

      // A RAC home stays eligible only when every other node's home of that RAC is also in the
      // eligible list. Otherwise it moves to ineligible.
      if (eligibleHomes != null) {
        LinkedList<OracleHomeTarget> removeList = new LinkedList<OracleHomeTarget>();
        for (OracleHomeTarget oracleHome : eligibleHomes) {

          List<String> associatedHomesForRAC = ConfigUtil.getAssocHomeforRAC(con, oracleHome.getHostName(), oracleHome.getPath());
          if (associatedHomesForRAC != null && associatedHomesForRAC.size() > 0) {
            // The eligible home names are built once, before anything is removed, so every RAC
            // check compares against the same full eligible set.
            if (eligibleHomeNames == null) {
              eligibleHomeNames = new ArrayList<String>();
              for (OracleHomeTarget eligibleHome : eligibleHomes) {
                eligibleHomeNames.add(eligibleHome.getOhTargetName());
              }
            }
            associatedHomesForRAC.removeAll(eligibleHomeNames);
            if (associatedHomesForRAC.size() > 0) {
              removeList.add(oracleHome);
              inEligibleMsgString.add("\n Oracle Home is a part of one of the RAC node, you need to provide all the RAC homes for cleanup and all should be eligible for cleanup");
            }
          }
        }
        // move RAC homes whose other node homes are not all eligible
        // from eligible to inEligible
        eligibleHomes.removeAll(removeList);
        inEligibleHomes.addAll(removeList);
      }

      // Pass 0 reports the ineligible homes and pass 1 the eligible ones. Only eligible homes feed
      // the procedure variables.
      for (int k = 0; k < 2; k++) {
        LinkedHashMap<String, OracleHomeTarget> countMap = new LinkedHashMap<String, OracleHomeTarget>();
        LinkedList<String> serialNo = new LinkedList<String>();
        LinkedList<String> hostList = new LinkedList<String>();
        LinkedList<String> path = new LinkedList<String>();
        LinkedList<String> ohTarget = new LinkedList<String>();
        LinkedList<String> noOfAssociatedTgt = new LinkedList<String>();

        if (k == 0) {
          tmpHomeTgts = inEligibleHomes;
        } else {
          tmpHomeTgts = eligibleHomes;
        }

        for (int j = 0; j < tmpHomeTgts.size(); j++) {
          OracleHomeTarget tgt = tmpHomeTgts.get(j);

          serialNo.add(new Integer(j + 1).toString());
          hostList.add(tgt.getHostName());
          path.add(tgt.getPath());
          ohTarget.add(tgt.getOhTargetName());

          if (tgt.getAssociatedTargetGuid() != null) {
            noOfAssociatedTgt.add(new Integer(tgt.getAssociatedTargetGuid().size()).toString());
          }

          if (k != 0) {
            if (commaSepratedOhName == null) {
              commaSepratedOhName = tgt.getOhTargetName();
              commaSepratedOhGuid = tgt.getOhGuid();
            } else {
              commaSepratedOhName = commaSepratedOhName + "," + tgt.getOhTargetName();
              commaSepratedOhGuid = commaSepratedOhGuid + "," + tgt.getOhGuid();
            }

            // Each eligible home adds "host:path;". For example, homes on h1 at /u01/a and h2 at
            // /u01/b give "h1:/u01/a;h2:/u01/b;".
            hostHomeDetails = hostHomeDetails + tgt.getHostName() + ":" + tgt.getPath() + ";";

            // SOURCE_HOST ends up as the host of the last eligible home.
            host = tgt.getHostName();
          }

        }
        if (serialNo.size() > 0) {

          List<DBRestfulResource> homeList = new ArrayList<DBRestfulResource>();
          for (int i = 0; i < serialNo.size(); i++) {
            OracleHomeListEntity homeEntity = new OracleHomeListEntity();
            homeEntity.setHostName(hostList.get(i));
            homeEntity.setHomeLocation(path.get(i));
            homeEntity.setTargetName(ohTarget.get(i));
            homeEntity.setNoOfAssociatedTargets(noOfAssociatedTgt.get(i));
            homeList.add(homeEntity);

          }
          if (k == 0) {

            // The reasons are a set, so each distinct reason appears once no matter how many homes
            // it applies to.
            responseString.append("The given ineligible Oracle homes CANNOT BE DELETED Because of the below reason(s)." + ConfigUtil.implodeList(new ArrayList<String>(inEligibleMsgString), ""));
            coll.setHomeCleanupInformation(responseString.toString());
            coll.setNoOfIneligibleOracleHomes(homeList.size());
            coll.setIneligibelOracleHomeList(homeList);
          } else {
            coll.setNoOfEligibleOracleHomes(homeList.size());
            coll.setEligibeOracleHomeList(homeList);

          }

        }
      }

      // A procedure is submitted only for a real run with at least one eligible CDB. Otherwise the
      // code falls through and returns the report alone.
      if (reportOnly == false && eligibleCdbTargets != null && eligibleCdbTargets.size() > 0) {

        ProcedureManager procMgr;
        try {
          procMgr = ProcedureManagerFactory.instance(con).getManager();

          // The latest version of the CleanupCdbsAndHomes procedure is the one instantiated.
          Procedure createProc = procMgr.getLatestProcedureByName("CleanupCdbsAndHomes");

          // Create the configuration to instantiate the procedure

          ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(createProc);

          ConfigData configData = procConfig.getConfigData();

          // Performing the clenups. Returns the submissionGuid and returns the value to user.
          responseString.append("Cleaning up targets " + commaSepratedCdbName + ".");

          // GUID and name lists come from the same loops, so position n in each refers to the same
          // target.
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_LIST", commaSepratedCdbGuid, false);
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_NAME_LIST", commaSepratedCdbName, false);
          DpUtil.writeScalarVariableValue(configData, "DATABASE_TARGET_TYPE", targetType, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_LIST", commaSepratedOhGuid, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_NAME_LIST", commaSepratedOhName, false);
          DpUtil.writeScalarVariableValue(configData, "WORK_DIR_LOC", workDir, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_NORMAL_CRED_NAME", normalCred, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_ROOT_CRED_NAME", privCred, false);
          DpUtil.writeScalarVariableValue(configData, "DB_CREDS_NAME", databaseCred, false);

          DpUtil.writeScalarVariableValue(configData, "DEPLOY_TYPE", deployType, false);
          // This deletes instances and software but keeps listeners, and the run is not a
          // delete-all.
          DpUtil.writeScalarVariableValue(configData, "DELETE_INSTANCES", "true", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_SOFTWARE", "true", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_LISTENERS", "false", false);
          DpUtil.writeScalarVariableValue(configData, "DELETE_ALL", "false", false);
          // The deleted-home list is the same as the eligible Oracle home GUID list.
          DpUtil.writeScalarVariableValue(configData, "DELETED_HOME_GUID_LIST", commaSepratedOhGuid, false);

          DpUtil.writeScalarVariableValue(configData, "CUSTOM_PRE_SCRIPTS_URN", preScriptURN, false);
          DpUtil.writeScalarVariableValue(configData, "CUSTOM_POST_SCRIPTS_URN", postScriptURN, false);
          DpUtil.writeScalarVariableValue(configData, "RUN_PRE_SCRIPT_AS_ROOT", runPreScriptAsRoot, false);
          DpUtil.writeScalarVariableValue(configData, "RUN_POST_SCRIPT_AS_ROOT", runPostScriptAsRoot, false);

          DpUtil.writeScalarVariableValue(configData, "MAINTENANCE_PURPOSE", "CLEANUP", false);
          DpUtil.writeScalarVariableValue(configData, "SOURCE_HOST", host, false);
          DpUtil.writeScalarVariableValue(configData, "ORACLE_HOME_TARGET_DETAILS", hostHomeDetails, false);
          DpUtil.writeScalarVariableValue(configData, "FORCE", String.valueOf(forceFlag), false);

          // If no prefix is supplied, the instance name is derived from "CLEANUP_SOFTWARE__CDB".
          String guid = procMgr.submitProcedure(procConfig, ConfigUtil.getDefaultInstanceName(isNullOrEmpty(procedureNamePrefix)?"CLEANUP_SOFTWARE__CDB":procedureNamePrefix));

          ProcedureManagerFactory factory = ProcedureManagerFactory.instance(con);
          ProcedureExecutionManager pem = factory.getExecutionManager();
          List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
          // The execution GUID is taken from the first execution info of the submission.
          ProcedureExecutionInfo execInfo = procInfoList.get(0);
          String execGUID = execInfo.getGUID();
          coll.setDpSubmissionStatus("Submitted");
          coll.setExecutionGuid(execGUID);
          // Append the URL to get execution details back to the user.
          String dpUrl = getExecutionUrl(execGUID);
          // The execution URL is returned inside a labelled, indented text block.
          String execUrl = "Browser:\n" + "  " + dpUrl + "\n";
          coll.setProcedureExecutionUrl(execUrl);

          return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();

        } catch (Exception e) {

          // A failure during submission returns 400 together with the messages collected so far.
          responseString.append("Error while submitting the Procedure" + e.getMessage());
          s_log.severe(e.getMessage());

          return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();


        }

      }

    } catch (Exception e) {
      // Any other failure also returns 400, with the exception message appended to the accumulated
      // text.
      responseString.append("Error while cleanup CDB and Homes" + e.getMessage());
      s_log.severe(e.getMessage());

      return Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();

    }

    // This is reached for report-only runs, or when no CDB is eligible. It returns the filtered
    // JSON of the collected lists.
    return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();
  }

  /**
   * Common method to call the respective GI/RAC/DB update/upgrade methods.
   *
   * @param fleetData the operation input
   * @param operation the requested operation
   * @return the validation or submission response
   */
  @SuppressWarnings({ "unchecked", "deprecation" })
  private Response performOperation(UpdateOperationData fleetData, String operation) {

    // Response object returned to the caller.
    FleetOperationResponse fleetOpResponse = new FleetOperationResponse();
    String[] targets = null;
    Map<String, String> DBToPDBMap = null;
    boolean prereqOnlyMode = false;

    if (fleetData.getPrereqsOnly() != null) {
      prereqOnlyMode = Boolean.parseBoolean(fleetData.getPrereqsOnly());
      fleetOpResponse.setPrereqsOnly(prereqOnlyMode);
    }

    boolean skipRemoteHostValidations = false;
    if (fleetData.getSkipRemoteHostValidations() != null) {
      skipRemoteHostValidations = Boolean.parseBoolean(fleetData.getSkipRemoteHostValidations());
    }

    // Validate the mandatory parameters to the operation
    List<String> syntaxErrors = validateMandatoryInputsForUpdate(fleetData);
    if (!syntaxErrors.isEmpty()) {
      fleetOpResponse.setErrorMessages(syntaxErrors);
      return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
    }

    // Parse the target names.
    List<DBToPDBData> DBToPDBDataList = fleetData.getDbToPDBData();

    // When per-target PDB data is given, its target names replace targetName. Duplicate names keep
    // the last destination PDB, and the order of targets follows the HashMap, not the input list.
    if (null != DBToPDBDataList && DBToPDBDataList.size() > 0) {
      DBToPDBMap = new HashMap<String, String>();
      for (DBToPDBData dBToPDBData : DBToPDBDataList) {
        DBToPDBMap.put(dBToPDBData.getTargetName(), dBToPDBData.getDestPDBName());
      }
      targets = DBToPDBMap.keySet().toArray(new String[0]);
    } else {
      // With no DB-to-PDB data, targetName is a comma-separated list. Spaces around the commas are
      // not trimmed, and a blank piece stays in the list as an empty name.
      targets = fleetData.getTargetName().split(",");
    }

    // The set drops duplicate names only for the maintenance checks; the loop below still goes
    // over the original array, repeats included.
    Set<String> setOfTargets = new HashSet<String>();
    for (String iterTargetName : targets) {
      setOfTargets.add(iterTargetName);
    }

    Set<String> targetsInMaintenance = null;

    try {
      targetsInMaintenance = FleetCommonValidations.getTargetsUnderMaintenance(EMExecutionContext.getExecutionContext().getConnection(), setOfTargets,
              fleetData.getTargetType());
    } catch (SQLException e) {
      s_log.severe("Error while getting the set of targets under maintenance: " + e.getMessage());
    }

    // If either lookup throws a SQLException, it is only logged. A failed maintenance lookup
    // leaves the set null and lets the request go on; a failed prereq check picks the "under
    // maintenance" wording.
    if (targetsInMaintenance != null && !targetsInMaintenance.isEmpty()) {
      boolean prereqOnlyModeDpSubmission = false;
      try {
        prereqOnlyModeDpSubmission = FleetCommonValidations.isDpSubmittedInPrereqModeOnTargets(EMExecutionContext.getExecutionContext().getConnection(),
                targetsInMaintenance, fleetData.getTargetType());
      } catch (SQLException e) {
        s_log.severe("Error while checking if the currently executing deployment procedure was submitted in prereq-only mode: " + e.getMessage());
      }

      // The wording depends on whether the running deployment procedure was submitted only to run
      // validations.
      String errMsg = prereqOnlyModeDpSubmission ? "Operation cannot be submitted because validations are currently running on the following targets: "
              : "Operation cannot be submitted because the following targets are currently under maintenance: ";
      StringBuilder tgtListBuilder = new StringBuilder();
      for (String iterTargetName : targetsInMaintenance) {
        tgtListBuilder.append(iterTargetName).append(", ");
      }

      String tgtList = tgtListBuilder.toString();
      // Trimming removes only the trailing space, and the cut uses the untrimmed length, so the
      // text keeps the comma after the last name: for "a, b, " the result is "a, b,".
      tgtList = tgtList.trim().substring(0, tgtList.length() - 1);

      List<String> errMsgs = new ArrayList<String>();
      errMsgs.add(errMsg.concat(tgtList));
      // Targets already under maintenance reject the whole request before any target is processed.
      fleetOpResponse.setErrorMessages(errMsgs);

      return Response.status(Response.Status.BAD_REQUEST).entity(fleetOpResponse).build();
    }

    // Validation results collected in prereq-only mode
    List<FleetOpTargetValidationBean> tgtValidationList = new ArrayList<FleetOpTargetValidationBean>();

    Response res = null;
    StringBuilder responseString = new StringBuilder();
    ByteArrayOutputStream os = null;
    PrintStream ps = null;
    boolean isBadRequest = false;
    Map<String, FleetOpTargetSubmissionBean> targetSubmissionList = new HashMap<String, FleetOpTargetSubmissionBean>();

    try {
      setContext();
      os = new ByteArrayOutputStream();
      ps = new PrintStream(os);
      initializeManager();
      for (String iterTargetName : targets) {
        responseString.append("\n\nProcessing target: " + iterTargetName + "\n");
        // A target with no GUID for the given type goes to the "not found" branch at the end of
        // the loop.
        String targetGuid = ConfigUtil.findTargetGuid(m_repConn, iterTargetName, fleetData.getTargetType());
        if (targetGuid != null && !targetGuid.isEmpty()) {
          // The EM repository target cannot be part of the operation.
          if (ConfigUtil.isRepositoryTarget(m_repConn, iterTargetName)) {
            String eMsg = "Target '" + iterTargetName + "' is identified as EM Repository Target. Remove it from the list.";
            responseString.append(eMsg);
            responseString.append("\nStatus : Failed");
            isBadRequest = true;
            res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), eMsg);
            continue;
          }
          // Prepare the properties
          PropertyIgnoreCase props = new PropertyIgnoreCase();
          if (fleetData.getName() != null) {
            props.setProperty("name", fleetData.getName());
          }
          if (fleetData.getDescription() != null) {
            props.setProperty("description", fleetData.getDescription());
          }
          if (fleetData.getDpNamePrefix() != null) {
            props.setProperty("procedure_name_prefix", fleetData.getDpNamePrefix());
          }
          if (fleetData.getSkipCVUChecks() != null) {
            props.setProperty("SKIP_CVU_CHECK", fleetData.getSkipCVUChecks());
          }
          if (fleetData.getSkipPrerequisiteChecks() != null) {
            props.setProperty("SKIP_PREREQUISITE_CHECKS", fleetData.getSkipPrerequisiteChecks());
          }
          if (fleetData.getDispatcherLocation() != null) {
            props.setProperty("dispatchLoc", fleetData.getDispatcherLocation());
          }
          if (fleetData.getStartSchedule() != null) {
            props.setProperty("start_schedule", fleetData.getStartSchedule());
          }
          if (fleetData.getEndSchedule() != null) {
            props.setProperty("end_schedule", fleetData.getEndSchedule());
          }
          if (fleetData.getDestinationOracleHomeLocation() != null) {
            props.setProperty("DESTINATION_ORACLE_HOME_LOCATION", fleetData.getDestinationOracleHomeLocation());
          }
          if (fleetData.getForce() != null) {
            props.setProperty("force", fleetData.getForce());
          }
          if (fleetData.getMetadataCheckCorrection() != null) {
            props.setProperty("METADATA_CHECK_CORRECTION", fleetData.getMetadataCheckCorrection());
          }

          String purpose = null;
          String targetType = fleetData.getTargetType();
          String gimrOperation = null;
          String migrateDatabase = null;
          boolean isDBVersion20c = false;
          String imageVersion = null;
          String mImageId = null;

          // Only cluster targets reach the GIMR and GI purposes. A GIMR operation that starts with
          // neither UPDATE nor UPGRADE leaves purpose null.
          if (fleetData.getGimrOperation() != null && targetType.equalsIgnoreCase("cluster")) {
            gimrOperation = fleetData.getGimrOperation().toUpperCase();
            if (gimrOperation.startsWith("UPDATE")) {
              purpose = "UPDATE_GIMR";
            } else if (gimrOperation.startsWith("UPGRADE")) {
              purpose = "UPGRADE_GIMR";
            }
          } else if (targetType.equalsIgnoreCase("cluster") && fleetData.getGimrOperation() == null) {
            purpose = "UPDATE_GI";
          } else {
            if (operation.equalsIgnoreCase("UPGRADE_DB")) {
              // For NonCdB to PDB Migration
              if ("true".equalsIgnoreCase(fleetData.getNonCdbToPdb())) {
                if (targetType.equalsIgnoreCase("rac_database"))
                  purpose = "UPGRADE_RACDB";
                else if (targetType.equalsIgnoreCase("oracle_database"))
                  purpose = "UPGRADE_DB";
							} else {
								// The CDB check and the subscription-based choice of purpose apply
								// only to non-CDB targets on the upgrade path. For a CDB, purpose
								// stays null.
								boolean isCDB = ConfigUtil.isTargetCdb(m_repConn, iterTargetName, targetType, targetGuid);

								if (!isCDB) {

									// check the subscriptions
									List<GISubscriptionObject> subscriptionList = null;

									subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, targetType);
									// Fall back to the subscriptions of the other database target type
									if (subscriptionList == null || subscriptionList.size() == 0) {
										String alterImageType = null;
										if (targetType.equalsIgnoreCase("oracle_database")) {
											alterImageType = "rac_database";
										} else if (targetType.equalsIgnoreCase("rac_database")) {
											alterImageType = "oracle_database";
										}
										subscriptionList = mGIManager.getTargetSubscriptions(targetGuid, alterImageType);
									}
									// The check only guards an empty list, so it assumes the
									// fallback lookup returns a list rather than null.
									if (subscriptionList.isEmpty()) {
										responseString.append("Target '" + iterTargetName + "' is not subscribed to any image.");
										responseString.append("\nStatus : Failed");
										isBadRequest = true;
										String eMsg = "Target '" + iterTargetName + "' is not subscribed to any image.";
										addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
										continue;
									}

									// Only the first subscription's image is used; any others are
									// ignored.
									for (Iterator iterator = subscriptionList.iterator(); iterator.hasNext();) {
										GISubscriptionObject subscriptionObj = (GISubscriptionObject) iterator
												.next();
										mImageId = subscriptionObj.getmImageId();
										break;
									}

									imageVersion = ConfigUtil.getRdbmsVersionForImage(m_repConn, mImageId);
									// The image's RDBMS version decides between an upgrade and an
									// update purpose. isDBVersion20c also chooses the migration
									// branch further down.
									isDBVersion20c = ConfigUtil.isDbVersion20cOrGreater(imageVersion);

									if (isDBVersion20c) {
										if (targetType.equalsIgnoreCase("rac_database")) {
											purpose = "UPGRADE_RACDB";
										} else if (targetType.equalsIgnoreCase("oracle_database")) {
											purpose = "UPGRADE_DB";
										}
									} else {

										if (targetType.equalsIgnoreCase("rac_database")) {
											purpose = "UPDATE_RACDB";
										} else if (targetType
												.equalsIgnoreCase("oracle_database")) {
											purpose = "UPDATE_DB";
										}
									}
								}
							}
            } else {
              // update db workflow
              if (targetType.equalsIgnoreCase("rac_database")) {
                purpose = "UPDATE_RACDB";
              } else if (targetType.equalsIgnoreCase("oracle_database")) {
                purpose = "UPDATE_DB";
              } else if (targetType.equalsIgnoreCase("has")) {
                purpose = "UPDATE_SIHA";
              }
            }
          }

          props.setProperty("purpose", purpose);
          if (fleetData.getWorkingDirectory() != null) {
            props.setProperty("workingDir", fleetData.getWorkingDirectory());
          }
          if (fleetData.getTargetType() != null) {
            props.setProperty("target_type", fleetData.getTargetType());
          }
          if (fleetData.getNormalCredString() != null) {
            props.setProperty("normal_credential", fleetData.getNormalCredString());
          }
          if (fleetData.getPrivCredString() != null) {
            props.setProperty("privilege_credential", fleetData.getPrivCredString());
          }
          if (fleetData.getWinSecCredString() != null) {
            props.setProperty("windows_sec_credential", fleetData.getWinSecCredString());
          }
          if (fleetData.getSkipWinCreds() != null) {
            props.setProperty("skip_win_creds", fleetData.getSkipWinCreds());
          }
          if (fleetData.getSrcWalletPassword() != null) {
            props.setProperty("srcWalletPassword", fleetData.getSrcWalletPassword());
          }
          if (fleetData.getDestWalletPassword() != null) {
            props.setProperty("destWalletPassword", fleetData.getDestWalletPassword());
          }
          if (fleetData.getDbCredString() != null) {
            props.setProperty("database_credential", fleetData.getDbCredString());
          }
          if (fleetData.getSql_Seq() != null) {
            props.setProperty("sql_seq", fleetData.getSql_Seq());
          }
          if (fleetData.getStartupStandby() != null) {
            props.setProperty("startupStandby", fleetData.getStartupStandby());
          }
          if (fleetData.getSrcWorkDir() != null) {
            props.setProperty("SRC_WORK_DIR", fleetData.getSrcWorkDir());
          }
          if (fleetData.getDeleteSourceDatabase() != null) {
            props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());
          }

          // GIMR upgrades are left out of this database-only handling, which reads DBVersion and
          // SID from the source target instance.
          if (purpose != null && purpose.startsWith("UPGRADE") && !purpose.equalsIgnoreCase("UPGRADE_GIMR")) {

            String migrateDbPDB = null, srcDbVersion = null, databaseSID = null;
            TargetManager targetMgr = TargetManager.getInstance();

            TargetInstance srcTargetInst = null;
            srcTargetInst = targetMgr.getTargetInstance(iterTargetName, targetType);
            srcDbVersion = srcTargetInst.getProperty("DBVersion");
            databaseSID = srcTargetInst.getProperty("SID");

            // Validations for NoncdbToPDB migration
            migrateDbPDB = fleetData.getNonCdbToPdb();

            // Below 20c, and without an explicit non-CDB to PDB request, an UPGRADE purpose is
            // turned back into a plain update for the target's type. Any type other than
            // oracle_database becomes UPDATE_RACDB.
            if (!isDBVersion20c && (isNullOrEmpty(migrateDbPDB) || !migrateDbPDB.equalsIgnoreCase("true"))) {

              if (targetType.equalsIgnoreCase("oracle_database"))
                props.setProperty("purpose", "UPDATE_DB");
              else
                props.setProperty("purpose", "UPDATE_RACDB");

            } else {
              // validating input values for non cdb to pdb
              String migrateType = fleetData.getMigrateType();
              // Only an empty value or DBCLONE sets migration_type. Any other migrate type is
              // passed to DbProvUpgradeToPDB without setting the property.
              if (isNullOrEmpty(migrateType) || migrateType.equalsIgnoreCase("DBCLONE")) {
                //Defaulting to DBCLONE now
                props.setProperty("migration_type", "DBCLONE");
                migrateType = "DBCLONE";
              }

              DbProvUpgradeToPDB dbUpgrade = new DbProvUpgradeToPDB(ps, migrateType);

              String destCDB = ConfigUtil.isSuccessorCDBExists(targetGuid, m_repConn);

              // The destination CDB comes from the repository's successor link. It may be missing
              // only when skipValidations is "true".
              if (isNullOrEmpty(destCDB) && (fleetData.getSkipValidations() == null || !fleetData.getSkipValidations().equalsIgnoreCase("true"))) {
                responseString.append("Destination CDB target for the target " + iterTargetName + " is mandatory"
                    + ".Use ATTACH_CDB to attach the destination CDB");
                responseString.append("\nStatus : Failed");
                isBadRequest = true;
                String eMsg = "Destination CDB target for the target " + iterTargetName + " is mandatory"
                    + ". Use ATTACH_CDB to attach the destination CDB";
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
                continue;
              }

              // Validation for Local Undo
              // a source database older than 12.2 needs a destination CDB without local undo
              if (VersionUtil.compareVersions(srcDbVersion, "12.2.0.0.0") == -1 && !isNullOrEmpty(destCDB)) {
                // The SYSDBA credential reference is resolved against the destination CDB, using
                // the database credential string from the request.
                EMCredentialReference srcDbCredRef = ConfigUtil.getCredentialReference(fleetData.getDbCredString(), destCDB, targetType,
                    "DBCredsSYSDBA");
                boolean localUndo = ConfigUtil.isLocalUndoEnabled(destCDB, targetType, srcDbCredRef.getCredential(), EMSecurityContext.getConnection());

                if (localUndo) {
                  responseString.append("Source database version is "+srcDbVersion+". Destination CDB has local undo enabled. Disable the local undo for the destination CDB");
                  responseString.append("\nStatus : Failed");
                  isBadRequest = true;
                  String eMsg = "Source database version is "+srcDbVersion+". Destination CDB has local undo enabled. Disable the local undo for the destination CDB";
                  addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
                  continue;
                }
              }

              // if destpdbname is not specified, the destination pdb defaults to the SID, or to the target name
              if (null != DBToPDBMap) {
                props.setProperty("DEST_PDB_NAME", DBToPDBMap.get(iterTargetName));
              } else {
                String destPDBName = fleetData.getDestPdbName();
                if (!isNullOrEmpty(destPDBName))
                  props.setProperty("DEST_PDB_NAME", destPDBName);
                else
                  props.setProperty("DEST_PDB_NAME", (!isNullOrEmpty(databaseSID)) ? databaseSID : iterTargetName);
              }

              // use the successor CDB of the source database from the repository as destination CDB
              if (!isNullOrEmpty(destCDB)) {
                props.setProperty("DEST_CDB_NAME", destCDB);
                props.setProperty("DEST_CDB_TYPE", targetType);
              }

              // The destination CDB and host credentials fall back to the source database and
              // normal host credentials when they are not given.
              if (fleetData.getDestCdbCred() != null) {
                props.setProperty("DEST_CDB_CRED", fleetData.getDestCdbCred());
              } else if (!isNullOrEmpty(fleetData.getDbCredString())) {
                props.setProperty("DEST_CDB_CRED", fleetData.getDbCredString());
              }

              if (fleetData.getDestHostCred() != null) {
                props.setProperty("DEST_HOST_CRED", fleetData.getDestHostCred());
              } else if (!isNullOrEmpty(fleetData.getNormalCredString())) {
                props.setProperty("DEST_HOST_CRED", fleetData.getNormalCredString());
              }

              if (!isNullOrEmpty(fleetData.getDestWorkDir()))
                props.setProperty("DEST_WORK_DIR", fleetData.getDestWorkDir());

              if (!isNullOrEmpty(fleetData.getDeleteSourceDatabase()))
                props.setProperty("DELETE_SRC_DB", fleetData.getDeleteSourceDatabase());

              if (!isNullOrEmpty(fleetData.getDestPDBDisplayName()))
                props.setProperty("DEST_PDB_DISPLAY_NAME", fleetData.getDestPDBDisplayName());

              if (!isNullOrEmpty(fleetData.getPDBAdminName()))
                props.setProperty("PDB_ADMIN_NAME", fleetData.getPDBAdminName());

              // The migration inputs are checked against the properties gathered so far; this runs
              // only on the migration branch.
              dbUpgrade.validateInputsForMigration(props);
            }
          }

          String rollingArgValue = fleetData.getRolling();
          // The non-rolling value is the opposite of rolling flag
          String nonRollingArgValue = rollingArgValue;
          if (isNullOrEmpty(nonRollingArgValue)) {
            nonRollingArgValue = "";
          }
          if (!isNullOrEmpty(rollingArgValue)) {
            if (rollingArgValue.equalsIgnoreCase("true")) {
              nonRollingArgValue = "false";
            } else if (rollingArgValue.equalsIgnoreCase("false")) {
              nonRollingArgValue = "true";
            } else {
              return getErrorResponse(fleetOpResponse, "Invalid value for rolling flag");
            }
          }

          // Boolean.valueOf is true only for "true", ignoring case, so null or any other text
          // counts as false. A virtual account takes precedence over a built-in account, and both
          // take precedence over a Windows credential.
          Boolean virtual = Boolean.valueOf(fleetData.getIsVirtualAccount());
          Boolean builtin = Boolean.valueOf(fleetData.getIsBuiltinAccount());
          if (virtual) {
            props.setProperty("is_virtual_account", virtual.toString());
          } else if (builtin) {
            props.setProperty("is_builtin_account", builtin.toString());
          } else if (fleetData.getWindowsCredString() != null && !fleetData.getWindowsCredString().isEmpty()) {
            props.setProperty("windows_sec_credential", fleetData.getWindowsCredString());
          }

          props.setProperty("non_rolling", nonRollingArgValue);
          if (fleetData.getNodeList() != null) {
            props.setProperty("node_list", fleetData.getNodeList());
          }
          if (fleetData.getDgRole() != null) {
            props.setProperty("dataguard_role", fleetData.getDgRole());
          }
          if (fleetData.getEnableDG() != null) {
            props.setProperty("enableDG", fleetData.getEnableDG());
          }
          if (fleetData.getEnableFSFO() != null) {
            props.setProperty("enableFSFO", fleetData.getEnableFSFO());
          }
          if (fleetData.getDisableDG() != null) {
            props.setProperty("disableDG", fleetData.getDisableDG());
          }
          if (fleetData.getStandbyStartOption() != null) {
            props.setProperty("STANDBY_START_OPTION", fleetData.getStandbyStartOption());
          }
          if (fleetData.getPrimaryDbHostCreds() != null) {
            props.setProperty("primary_dbhost_creds", fleetData.getPrimaryDbHostCreds());
          }
          if (fleetData.getStartupAfterSwitch() != null && !fleetData.getStartupAfterSwitch().isEmpty()) {
            props.setProperty("startupAfterSwitch", fleetData.getStartupAfterSwitch());
          }
          // Database state to be started
          if (fleetData.getStartupDatabase() != null && !fleetData.getStartupDatabase().isEmpty()) {
            props.setProperty("startupDatabase", fleetData.getStartupDatabase());
          }
          if (fleetData.getSkipSwitchDatabase() != null) {
            props.setProperty("skipSwitch", fleetData.getSkipSwitchDatabase());
          }
          if (fleetData.getPrereqsOnly() != null) {
            props.setProperty("PREREQS_ONLY", fleetData.getPrereqsOnly());
          }

          // User input for remote host pre validation checks
          if (fleetData.getSkipRemoteHostValidations() != null) {
            props.setProperty("SKIP_REMOTE_HOST_VALIDATIONS", fleetData.getSkipRemoteHostValidations());
          }
          if (fleetData.getSkipValidations() != null) {
            props.setProperty("SKIP_VALIDATIONS", fleetData.getSkipValidations());
          }
          // Parameters for multiple oracle home support
          if (fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations())) {
            props.setProperty("NEW_ORACLE_HOME_LOCATION", fleetData.getNewOracleHomeLoc());
          }
          if (fleetData.getNewOracleHomeLoc() != null && Boolean.valueOf(fleetData.getSkipValidations())) {
            props.setProperty("NEW_ORACLE_HOME_LIST", fleetData.getNewOracleHomeLoc());
          }
			if (fleetData.getCustomPreScriptURN() != null) {
				props.setProperty("CUSTOM_PRE_SCRIPTS_URN", fleetData.getCustomPreScriptURN());
			}
			if (fleetData.getCustomPostScriptURN() != null) {
				props.setProperty("CUSTOM_POST_SCRIPTS_URN", fleetData.getCustomPostScriptURN());
			}
			if (fleetData.getRunPreScriptAsRoot() != null) {
				props.setProperty("RUN_PRE_SCRIPT_AS_ROOT", fleetData.getRunPreScriptAsRoot());
			}
			if (fleetData.getRunPostScriptAsRoot() != null) {
				props.setProperty("RUN_POST_SCRIPT_AS_ROOT", fleetData.getRunPostScriptAsRoot());
			}

          // Check whether nodelist is given when rolling is false, then it is invalid.
          // Nodelist is applicable only for rolling workflow.
          if (!isNullOrEmpty(nonRollingArgValue) && nonRollingArgValue.equalsIgnoreCase("true")
              && (fleetData.getNodeList() != null && !fleetData.getNodeList().isEmpty())) {
            return getErrorResponse(fleetOpResponse, "\n Node list is applicable only for rolling patches.");
          }
          // startupDBAfterSwitch is set after startupAfterSwitch, so it overrides that value when
          // both are given.
          if (fleetData.getStartupDBAfterSwitch() != null && !fleetData.getStartupDBAfterSwitch().isEmpty()) {
            props.setProperty("startupAfterSwitch", fleetData.getStartupDBAfterSwitch());
          }

          if (fleetData.getSkipLocalSaveState() != null && !fleetData.getSkipLocalSaveState().isEmpty()) {
            props.setProperty("skipLocalSaveState", fleetData.getSkipLocalSaveState());
          }

          if (fleetData.getBlackoutguid() != null) {
            props.setProperty("blackoutguids", fleetData.getBlackoutguid());
          }

          if (fleetData.getSrcWalletPassword() != null) {
            // set source wallet password
            props.setProperty("SRC_WALLET_PWD", fleetData.getSrcWalletPassword());
          }
          if (fleetData.getDrainTimeout() != null) {
            props.setProperty("drain_timeout", fleetData.getDrainTimeout());
          }

          if (fleetData.getParallelism() != null && !fleetData.getParallelism().isEmpty()) {
            props.setProperty("PARALLELISM", fleetData.getParallelism());
          }

          // FPP REST user and additional FPP options
					if (fleetData.getFppRestUser() != null) {
						props.setProperty("FPP_REST_USER", fleetData.getFppRestUser());
          }
          // A missing FPP option map is replaced by an empty one before serialising. FPP_OPTIONS
          // is set only when the result is non-empty.
          Map<String, Object> fppOptionMap = fleetData.getFppOptions();
          if (fppOptionMap == null) {
            fppOptionMap = new HashMap<String, Object> ();
          }
          String fppAdditionalOptions = mapToJsonString(fppOptionMap);
          if (!isNullOrEmpty(fppAdditionalOptions)) {
            props.setProperty("FPP_OPTIONS", fppAdditionalOptions);
          }

          String type = fleetData.getTargetType();
          // A non-null string means the target failed the homogeneity check, and that string is
          // the error message.
          String validateString = validateTargetsHomogeneity(iterTargetName, type, fleetData);
          // validate for source and destination homogeneity
          if (validateString != null) {
            responseString.append(validateString);
            responseString.append("\nStatus : Failed");
            isBadRequest = true;

            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, validateString);
            continue;
          }

          // For a primary database, skip the target unless all its standby databases
          // are patched at the level of the destination home
          String dgRoleOptionValue = fleetData.getDgRole();
          // The standby check is skipped only when ignoreStandbyPrereq is "true", ignoring case,
          // or when the data guard role is not primary.
          boolean ignoreStandbyPrereq = fleetData.getIgnoreStandbyPrereq() != null && !fleetData.getIgnoreStandbyPrereq().isEmpty()
              && fleetData.getIgnoreStandbyPrereq().equalsIgnoreCase("true");
          if (!ignoreStandbyPrereq && dgRoleOptionValue != null && dgRoleOptionValue.equalsIgnoreCase("primary")) {
            String nodeList = fleetData.getNodeList();
            String destHomelocation = getDestinationHomeProperty(m_repConn, iterTargetName, type, purpose, nodeList);
            String[] guidAndHost = getTargetGuidAndHostName(m_repConn, iterTargetName, type);
            // guidAndHost is read as {GUID, host name}. The destination home is found from the
            // purpose and the node list.
            if (!validateAllStandbyDBsArePatched(m_repConn, guidAndHost[0], guidAndHost[1], destHomelocation)) {
              s_log.severe("Error: All the standby databases for target: " + iterTargetName + " are not patched at the same level as destination home " + destHomelocation);
              responseString.append("\n Standby databases for this primary database " + iterTargetName
                  + "are not patched at same level." + "This target will be skipped");
              responseString.append("\nStatus : Failed");
              isBadRequest = true;
              String eMsg = "Standby databases for this primary database " + iterTargetName
                  + "are not patched at same level." + " This target will be skipped";
              addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg);
              continue;
            }
          }

          responseString.append("Iter target name:" + iterTargetName);

          // Pick each individual target
          props.setProperty("target_list", iterTargetName);

          // Submit the operation for this target
          FleetOperationHelper opHelper     = new FleetOperationHelper(props, m_repConn, ps);
          FleetOperationExecuter opExecuter = new FleetOperationExecuter(props, m_repConn, ps);
          // The purpose is read back from props because the update fallback above may have
          // replaced the purpose variable's value.
          boolean isValidName   = opExecuter.isValidInstanceName(iterTargetName, fleetData.getDpNamePrefix(), props.getProperty("purpose"));

          if (!isValidName) {
            String targetTooLongMsg = "Provide procedure name prefix(dpNamePrefix), since inclusion of target name " + iterTargetName + " exceeds length permitted for procedure name.";
            responseString.append(targetTooLongMsg);
            addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, targetTooLongMsg);
          }

          // 99 is a non-zero marker that makes a target with an over-long procedure name take the
          // failure branch below without performing the operation.
          int retValue = !isValidName ? 99 : opHelper.performOperation();
          // Everything the helper printed to ps is gathered in os, so the text is read only after
          // performOperation has returned.
          String opSubmissionMessage = os.toString("UTF8");

          responseString.append(os.toString("UTF8"));

          // os and ps are closed at the end of each target, although the same objects are used for
          // every target in the loop.
          os.flush();
          os.close();
          ps.close();

          FleetOpTargetValidationBean tgtValidationBean = opHelper.getFleetOpTgtValidationBean();

          if (retValue == 0) {
            // With both prereq-only and remote host validations skipped, no procedure is
            // submitted, so the validation bean alone is the result.
            if (prereqOnlyMode && skipRemoteHostValidations) {
              // Just validations, need to examine the validation output and get the entire validation details.
              // This is applicable only for scenario when skipremotehost checks = true and no operation just prereq only workflow
              setTargetValidationBeanProperties(tgtValidationBean);
              tgtValidationList.add(tgtValidationBean);
            } else {
              // Update/Upgrade operation submitted.
              String jobId = findJobId(ConfigUtil.findTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), iterTargetName, targetType));
              responseString.append("\n Job ID: " + jobId + "\n");
              String dpExecutionUrl = null;

              if (jobId != null && !jobId.isEmpty()) {

                String dpExecUrl = getExecutionUrl(jobId);
                dpExecutionUrl = dpExecUrl;

                // In prereq-only mode a submitted procedure is reported as an extra validation
                // entry named BACKEND_VALIDATIONS, which carries the execution URL.
                if (prereqOnlyMode) {
                  // Get the current validation list. Need to add the message regarding the remote host validations also.
                  List<FleetOpValidationBean> validations = tgtValidationBean.getValidations();
                  FleetOpValidationBean validationBean = new FleetOpValidationBean();
                  validationBean.setId("BACKEND_VALIDATIONS");
                  validationBean.setName("Backend validations");
                  validationBean.setDescription("The deployment procedure for performing backend validations is submitted.");
                  validationBean.setStatus("SUBMITTED");
                  validationBean.setProcedureExecutionUrl(dpExecUrl);
                  validations.add(validationBean);
                  tgtValidationBean.setValidations(validations);
                  setTargetValidationBeanProperties(tgtValidationBean);
                  tgtValidationList.add(tgtValidationBean);
                }
                else {
                  String prString = getPrintString(purpose,                          // purpose
                                                         iterTargetName);                   // target name
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("                                                    ");
                  responseString.append("\n" + prString + "\nBrowser:\n" + dpExecUrl);
                  responseString.append("\nStatus : Success \n");
                  String dpExecMsg = "\n" + prString + "\nBrowser:\n" + dpExecUrl;
                  opSubmissionMessage = opSubmissionMessage + dpExecMsg;
                }
              }
              // Submissions are recorded only outside prereq-only mode. The message includes the
              // procedure URL when a job ID was found.
              if (!prereqOnlyMode) {
                // Messages printed to the output stream are returned with the submission result
                addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, null,
                    iterTargetName, targetType, "SUCCESS", opSubmissionMessage,
                    dpExecutionUrl, tgtValidationBean);
              }
            }
          } else {
            String errMsg = "Operation could not be completed.";
            // In prereq-only mode a failed operation is reported through its validation bean and
            // does not set isBadRequest.
            if (prereqOnlyMode) {
              s_log.severe("Operation could not be completed.");
              setTargetValidationBeanProperties(tgtValidationBean);
              tgtValidationList.add(tgtValidationBean);
            } else {
              isBadRequest = true;
              String eMsg = "ERROR: Operation could not be completed. Check OMS logs for details.";
              responseString.append("\n\n" + eMsg);
              responseString.append("\nStatus : Failed");

              addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, targetType, eMsg,
                  iterTargetName, targetType, "ERROR", opSubmissionMessage,
                  null, tgtValidationBean);
            }
          }
        }
        else
        {
          String eMsg = "Target '" + iterTargetName + "' is not found in EM. Check the target name.";
          responseString.append(eMsg);
          responseString.append("\nStatus : Failed");
          isBadRequest = true;
          // A target unknown to EM is recorded as failed, and processing goes on with the next
          // target.
          res = Response.status(Response.Status.BAD_REQUEST).entity(responseString.toString()).build();
          addOrUpdateOpTargetSubmissionBean(targetSubmissionList, iterTargetName, fleetData.getTargetType(), eMsg);
        }
      }
    } catch (Exception e) {
      // Captured output is appended before the streams are closed, so the helper's messages still
      // reach the log if closing fails.
      try {
        responseString.append(os.toString("UTF8"));
        os.flush();
        os.close();
        ps.close();
      }
      catch (Exception f)
      {
        s_log.severe("Error While Closing ByteArrayOutputStream or PrintStream", f);
        s_log.info(responseString.toString());
      }
      // This assumes getErrorMessages returns a list that can be changed; the exception text is
      // added to the errors already collected.
      List<String> errors = fleetOpResponse.getErrorMessages();
      errors.add("Error occurred during the update operation: " + e.getLocalizedMessage());
      fleetOpResponse.setErrorMessages(errors);

    } finally {
      // This runs after the early returns inside the try too, but a return statement's value is
      // fixed before finally runs, so those error responses still reach the caller. In prereq-only
      // mode the result is the list of validations; otherwise it is the submission map, sent as
      // BAD_REQUEST if any target failed and ACCEPTED if none did.
      if (prereqOnlyMode) {
        res = getOperationValidationResponse(fleetOpResponse, tgtValidationList);
      } else {
        res = getOperationSubmissionResponse(fleetOpResponse, targetSubmissionList, isBadRequest?Response.Status.BAD_REQUEST:Response.Status.ACCEPTED);
      }
    }

    // The finally block always replaces res, so any response built inside the loop is never what
    // this method returns.
    return res;
  }

    /**
     * Converts a JSON object string into a map of its top-level keys and values.
     * A null or blank string gives an empty map.
     */
    public static final Map<String, Object> jsonStringToMap(String s) throws Exception {
        Map<String, Object> map = new HashMap<>();
        // A blank or null string gives an empty map, not an error. Malformed JSON throws from the
        // JSONObject constructor.
        if (s != null && !s.trim().equals("")) {
            JSONObject jo = new JSONObject(s);
            Iterator it = jo.keys();
            while (it.hasNext()) {
                Object ko = it.next();
                // Keys that are not strings are skipped. Values are stored exactly as the JSON
                // parser returns them, so nested objects stay JSONObject instances.
                if (ko instanceof String) {
                    String key = (String) ko;
                    map.put(key, jo.get(key));
                }
            }
            return map;
        }
        return map;
    }

    /**
     * Serializes the map to a JSON string, leaving out null values.
     */
    public static String mapToJsonString(Map<String, Object> map) throws Exception {
        String payload = null;
        ObjectMapper oMapper = new ObjectMapper();
        // Entries whose value is null are left out of the output instead of being written as JSON
        // null.
        oMapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        payload = oMapper.writeValueAsString(map);
        return payload;
    }

    /**
     * Marks each entry with "true" when the PDB already exists on its CDB, "false" otherwise.
     */
    private List<CdbPdbData> validateIfPDBAlreadyExistsOnCDB(List<CdbPdbData> cdbPdbList) {
        List<CdbPdbData> updatedList = new ArrayList<>();
        try {
            for (CdbPdbData data : cdbPdbList) {
                // A PDB is reported as existing when the lookup for its CDB name, type and PDB
                // name returns a non-null result.
                if (TargetUtils.getPluggableDB(data.getCdbName(), data.getCdbType(), data.getPdbName()) != null) {
                    updatedList.add(new CdbPdbData(data.getCdbName(), data.getCdbType(), data.getPdbName(), "true"));
                } else {
                    updatedList.add(new CdbPdbData(data.getCdbName(), data.getCdbType(), data.getPdbName(), "false"));
                }
            }
        } catch (PDBException e) {
            // On a PDBException the loop stops, and only the entries checked before it are
            // returned, so the list can be shorter than the input.
            s_log.warning("Error while validating existing PDB name: " + e.getMessage(), new Object[0]);
        }
        return updatedList;
    }

    /**
     * Checks that the cluster version is equal to or newer than the target version,
     * appending the details to responseString.
     */
    public boolean checkClusterVersion(String target, String tgtType, StringBuilder responseString)
            throws ProcedureException {
        boolean retVal = true;
        String targetVersion = "";
        String clusterVersion = "";
        try {
            Connection conn = EMExecutionContext.getExecutionContext().getConnection();
            targetVersion = ConfigUtil.getRdbmsVersionForHome(conn, target, tgtType);
            // A missing version does not stop the checks. Each problem adds its message and clears
            // the result, so the caller gets every finding in one pass.
            if (isNullOrEmpty(targetVersion)) {
                responseString.append("\nTarget version not found.");
                retVal = false;
            }
            responseString.append("\nTarget version: " + targetVersion);
            clusterVersion = mGIManager.getVersionCluster(conn, target, tgtType);
            if (isNullOrEmpty(clusterVersion)) {
                responseString.append("\nCluster version not found.");
                retVal = false;
            }
            responseString.append("\nCluster version: " + clusterVersion);
            // The result must not be negative, meaning the cluster must be the same version as the
            // target or newer; for example, a cluster at 19 with a target at 12 passes.
            if (mGIManager.compareVersions(clusterVersion, targetVersion) < 0) {
                responseString.append("\nCluster version must be equal or newer than target version.");
                retVal = false;
            }
            // This line is added even when a check above failed; callers should use the returned
            // flag, not this text.
            responseString.append("\nVersions were validated.");
            return retVal;
        } catch (SQLException se) {
            // Only SQL errors become ProcedureException. The cause is joined straight onto the
            // text, with no separator.
            throw new ProcedureException("Unable to compare cluster version" + se.getMessage());
        }
    }

    /**
     * Returns the details of a suspended job.
     */
    @POST
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/getSuspendedJobDetails")
    public Response getSuspendedJobIdDetails(TargetDetails targetDetails) {
        Response res = null;
        Connection conn = null;
        String jobId = null;
        JSONObject details = new JSONObject();
        // Null input leaves jobId null, and the check below turns that into a 400 response.
        if (targetDetails.getJobId() != null) {
            jobId = targetDetails.getJobId();
        }
        try {
            if (isNullOrEmpty(jobId)) {
                List<String> errorMessages = new ArrayList<>(
                        Arrays.asList("Mandatory input operation jobId not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages))
                        .build();
            }
            details = FleetOperationsUtil.getSuspendedJobidDetails(EMExecutionContext.getExecutionContext()
                    .getConnection(), jobId);
            // The details are pretty-printed with an indent of 4.
            return Response.ok(details.toString(4)).build();
        } catch (JSONException ex) {
            s_log.severe("Error occurred while getting Suspended job details " + ex.getMessage(), new Object[0]);
            String internalErrMsg = "Error occurred while getting JSuspended job details ";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } catch (Exception ex) {
            s_log.severe("Error occurred while getting Suspended job details " + ex.getMessage(), new Object[0]);
            String internalErrMsg = "Error occurred while getting Suspended job details ";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        }
    }
	
    /**
     * Returns the status of the targets of a fleet operation and, when detail is requested,
     * the operations it waits on and the operations waiting for it.
     */
	@POST
    @Path("get_operation_status")
	@Produces("application/json")
    public Response getOperationStatus(TargetDetails targetDetails)
    {
        try {
            // setContext here is paired with removeContext in finally. The helper methods called
            // below do the same on their own.
            setContext();
            String executionGuid = targetDetails.getExecutionGuid();
            boolean detail = Boolean.valueOf(targetDetails.getDetail());
            List<DBGIFleetOperationEntity> waitingOnOpDetails = new ArrayList<DBGIFleetOperationEntity>();
            List<DBGIFleetOperationEntity> tgtsWatingForOpDetails = new ArrayList<DBGIFleetOperationEntity>();            
            
            if (isNullOrEmpty(executionGuid)) {
                List<String> errorMessages = new ArrayList<>(
                        Arrays.asList("Mandatory input operation executionGuid not specified."));
                return Response.status(Response.Status.BAD_REQUEST).entity(new DBRestfulErrorMessage(errorMessages))
                        .build();
            }
            // The manager is created lazily on first use; each helper also checks for it so it can
            // be called on its own.
            if(mGIManager==null){
            	initializeManager();
            }
            
            List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
            try{
            // A SQLException is ignored and the list stays empty, so the client gets 200 with zero
            // results instead of an error.
            targetOpDetails = mGIManager.getOperationStatus(executionGuid);
            }
            catch(SQLException e){
            	
            }           
            //Placing Details from obtained from GIManager                                                               
            FleetRestfulCollection coll = new FleetRestfulCollection();
            List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
            for(DBFleetTargetOperationObject giObject: targetOpDetails){
            	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
                target.setTargetName(giObject.getMTargetName());
                target.setTargetType(giObject.getMTargetType());
                target.setStatus(giObject.getMStatus());
                target.setOperation(giObject.getMOperation());
                target.setProcedureName(giObject.getMProcedureName());
                target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
                target.setStartDate(giObject.getMStartDate());
                operationDetailsList.add(target);
            }
            // Parent and dependent operations are looked up only when detail parses as "true"
            // (case-insensitive); otherwise both lists stay empty.
            if(detail){
                waitingOnOpDetails = getParentOperationDetails(executionGuid);
                tgtsWatingForOpDetails = getDependentOperationDetails(executionGuid);
            }
            coll.setTargetOperationDetails(operationDetailsList);
            // The helpers return null when they fail, so these fields can be null in the response
            // instead of empty lists.
            coll.setTargetInitiatedOnOperationDetails(tgtsWatingForOpDetails);
            coll.setTargetWaitingonOperationDetails(waitingOnOpDetails);
            // The total counts only the targets of this operation, not the parent or dependent
            // entries.
            coll.setTotalResults(operationDetailsList.size());
            
            
            return Response.ok(oMapper.writer(filterProvider).writeValueAsString(coll)).build();            

        } catch (Exception ex) {
            // The exception is not logged here; only a fixed message goes to the log and to the
            // client.
            s_log.warning("Error occurred while getting operation details ", new Object[0]);
            String internalErrMsg = "Error occurred while getting operation details";
            List<String> errorMessages = new ArrayList<>(
                    Arrays.asList(internalErrMsg));
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR)
                    .entity(new DBRestfulErrorMessage(errorMessages)).build();
        } finally {
            removeContext();
        }
    }
	
	private void setFPPVariables(ConfigData configData, String homeGuid, String fppOptions) throws Exception {
        String fppWorkingCopy = FPPUtil.getWorkingCopy(homeGuid, m_repConn);
        // Any working copy found for the home is stored as the literal "FPP"; when none is found,
        // the null or empty value is written unchanged as IMAGE_TYPE.
        if (!isNullOrEmpty(fppWorkingCopy)) fppWorkingCopy = "FPP";
        DpUtil.writeScalarVariableValue(configData, "IMAGE_TYPE",fppWorkingCopy, false);
        DpUtil.writeScalarVariableValue(configData, "FPP_OPTIONS",fppOptions, false);
    }
	
	
	private List<DBGIFleetOperationEntity> getParentOperationDetails(String executionGuid)
    {
        try {
            setContext();
            if(mGIManager==null){
            	initializeManager();
            }
            
            List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
            try{
            targetOpDetails = mGIManager.getParentOperationDetails(executionGuid);
            }
            catch(SQLException e){
            	
            }        
            
            //Placing Details from obtained from GIManager                                                               
            FleetRestfulCollection coll = new FleetRestfulCollection();
            List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
            for(DBFleetTargetOperationObject giObject: targetOpDetails){
            	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
                target.setTargetName(giObject.getMTargetName());
                target.setTargetType(giObject.getMTargetType());
                target.setStatus(giObject.getMStatus());
                target.setOperation(giObject.getMOperation());
                target.setProcedureName(giObject.getMProcedureName());
                target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
                target.setStartDate(giObject.getMStartDate());
                operationDetailsList.add(target);
            }
            // The collection is filled but not returned; only the list leaves this method.
            coll.setTargetOperationDetails(operationDetailsList);
            coll.setTotalResults(operationDetailsList.size());
            
            
            return operationDetailsList;            
            

        } catch (Exception ex) {
            s_log.warning("Error occurred while getting operation details ", new Object[0]);
            String internalErrMsg = "Error occurred while getting operation details";
            // Returns null on any error other than SQLException; SQL errors give an empty list
            // instead.
            return null;
        } finally {
            removeContext();
        }
    }
	
private List<DBGIFleetOperationEntity> getDependentOperationDetails(String executionGuid)
{
    try {
        setContext();
        
        if(mGIManager==null){
        	initializeManager();
        }
        
        List<DBFleetTargetOperationObject> targetOpDetails = new ArrayList<>();
        try{
        	targetOpDetails = mGIManager.getDependentOperationDetails(executionGuid);
        }
        catch(SQLException e){
        	
        }        
        
        //Placing Details from obtained from GIManager                                                               
        List<DBGIFleetOperationEntity> operationDetailsList = new ArrayList<>();           
        for(DBFleetTargetOperationObject giObject: targetOpDetails){
        	DBGIFleetOperationEntity target = new DBGIFleetOperationEntity();
            target.setTargetName(giObject.getMTargetName());
            target.setTargetType(giObject.getMTargetType());
            target.setStatus(giObject.getMStatus());
            target.setOperation(giObject.getMOperation());
            target.setProcedureName(giObject.getMProcedureName());
            target.setProcedureExecutionGuid(giObject.getMProcedureExecutionGuid());
            target.setStartDate(giObject.getMStartDate());
            operationDetailsList.add(target);
        }        
        
 
        return operationDetailsList;            

    } catch (Exception ex) {
        s_log.warning("Error occurred while getting operation details ", new Object[0]);
        String internalErrMsg = "Error occurred while getting operation details";        
        // As with the parent lookup, other errors give null and SQL errors give an empty list.
        return null;
    } finally {
        removeContext();
    }
}


    private Response getOperationValidationResponse(FleetOperationResponse fleetOperationResponse,
            List<FleetOpTargetValidationBean> tgtValidationList) {

        boolean validationError = false;
        // Validation fails if any target reports a positive failure count or any error message;
        // the first such target ends the scan. An empty list gives OK.
        for (FleetOpTargetValidationBean iterBean : tgtValidationList) {
            if (iterBean.getFailed() > 0
                    || (iterBean.getErrorMessages() != null && iterBean.getErrorMessages().size() > 0)) {
                validationError = true;
                break;
            }
        }

        // Validation problems return 400 with the full validation list in the body, so the client
        // sees every target, not just the failing one.
        Response.Status status = validationError ? Response.Status.BAD_REQUEST : Response.Status.OK;
        fleetOperationResponse.setTargetValidations(tgtValidationList);
        return Response.status(status).entity(fleetOperationResponse).build();

    }
    
    private Response getOperationSubmissionResponse(FleetOperationResponse fleetOperationResponse,
            Map<String, FleetOpTargetSubmissionBean> tgtSubList, Response.Status resStatus) {
        // Submissions appear in the order of the map's values, which follows key hashing rather
        // than insertion order.
        fleetOperationResponse.setTargetSubmissions(new ArrayList<>(tgtSubList.values()));
        for (FleetOpTargetSubmissionBean tSubBean : fleetOperationResponse.getTargetSubmissions()) {
            List<FleetOpSubmissionBean> submissions = tSubBean.getSubmissions();
            String status = "SUCCESS";
            // A target with no submissions counts as an error, as does a target with any
            // submission whose status is "ERROR"; only a non-empty list with no such entry gives
            // "SUCCESS".
            if (submissions == null || submissions.size() == 0) {
                status = "ERROR";
            } else {
                for (FleetOpSubmissionBean submission : submissions) {
                    if ("ERROR".equals(submission.getStatus())) {
                        status = "ERROR";
                        break;
                    }
                }
            }

            tSubBean.setStatus(status);
        }
        // The HTTP status comes from the caller and is not taken from the per-target statuses set
        // above.
        return Response.status(resStatus).entity(fleetOperationResponse).build();
    }
    
    private Response getErrorResponse(FleetOperationResponse fleetOperationResponse, String errorMsg) {
        // A null message still gives a 400 response; it only skips adding to the error list.
        if (errorMsg != null) {
            List<String> errMsgs = fleetOperationResponse.getErrorMessages();
            if (errMsgs == null) {
                errMsgs = new ArrayList<>();
                fleetOperationResponse.setErrorMessages(errMsgs);
            }
            errMsgs.add(errorMsg);
        }
        return Response.status(Response.Status.BAD_REQUEST).entity(fleetOperationResponse).build();
    }
	
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType,
            String errorMsg) {

        addOrUpdateOpTargetSubmissionBean(tgtSubList, targetName, targetType, errorMsg, null, null, null, null, null,
                null);
    }
    
    private void addOrUpdateOpTargetSubmissionBean(Map<String, FleetOpTargetSubmissionBean> tgtSubList,
            String targetName, String targetType,
            String errorMsg, String opSubTargetName, String opSubTargetType,
            String opSubStatus, String subMessage, String subJobUrl, FleetOpTargetValidationBean subValidations) {

        // Beans are keyed by name and type joined with "_", so a repeated call for the same target
        // updates one entry instead of adding another.
        String key = targetName + "_" + targetType;
        FleetOpTargetSubmissionBean tgtSubBean = tgtSubList.get(key);
        if (tgtSubBean == null) {
            tgtSubBean = new FleetOpTargetSubmissionBean();
            tgtSubBean.setTargetName(targetName);
            tgtSubBean.setTargetType(targetType);

            tgtSubList.put(key, tgtSubBean);
        }

        if (errorMsg != null) {
            List<String> erorMsgs = tgtSubBean.getErrorMessages();
            if (erorMsgs == null) {
                erorMsgs = new ArrayList<>();
                tgtSubBean.setErrorMessages(erorMsgs);
            }
            erorMsgs.add(errorMsg);
        }

        // Error messages are recorded first. A submission entry is only added or updated when its
        // name, type and status are all given, as in the four-argument overload, which passes
        // nulls.
        if (opSubTargetName == null || opSubTargetType == null || opSubStatus == null) return;

        List<FleetOpSubmissionBean> submissions = tgtSubBean.getSubmissions();
        if (submissions == null) {
            submissions = new ArrayList<>();
            tgtSubBean.setSubmissions(submissions);
        }

        FleetOpSubmissionBean submissionBean = null;
        // A nested submission is matched on both name and type, so one parent target keeps a
        // single entry per sub-target, and later calls add to its messages.
        for (FleetOpSubmissionBean sBean : submissions) {
            if (opSubTargetName.equals(sBean.getTargetName()) && opSubTargetType.equals(sBean.getTargetType())) {
                submissionBean = sBean;
                break;
            }
        }
        if (submissionBean == null) {
            submissionBean = new FleetOpSubmissionBean();
            submissions.add(submissionBean);
        }

        submissionBean.setTargetName(opSubTargetName);
        submissionBean.setTargetType(opSubTargetType);

        if (opSubStatus != null) {
            submissionBean.setStatus(opSubStatus);
        }

        if (subMessage != null) {
            List<String> msgList = submissionBean.getMessages();
            if (msgList == null) {
                msgList = new ArrayList<>();
                submissionBean.setMessages(msgList);
            }
            msgList.add(subMessage);
        }

        if (subJobUrl != null) {
            Map<String, Map<String, String>> links = submissionBean.getLinks();
            if (links == null) {
                links = new HashMap<>();
                submissionBean.setLinks(links);
            }
            Map<String, String> linkItem = new HashMap<>();
            linkItem.put("href", subJobUrl);
            // Only one "procedureExecution" link is kept; a later job URL for the same submission
            // replaces the earlier href.
            links.put("procedureExecution", linkItem);
        }

        if (subValidations != null) {
            // The validation bean's properties are set before it is attached, so the submission
            // carries the updated values.
            setTargetValidationBeanProperties(subValidations);

            submissionBean.setTargetValidation(subValidations);
        }
    }
    
    private String getExecutionUrl(String jobId) {
        return DbFleetOperationsUtil.getExecutionUrl(jobId, servletRequest);
    }
}
