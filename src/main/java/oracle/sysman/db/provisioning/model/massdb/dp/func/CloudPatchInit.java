/*
 * Initializes a patch deployment procedure from a maintenance window by turning the window's
 * purpose, targets and per-target name=value input into procedure variables and fields that later
 * steps read. execute drives a fixed order of steps. It reads the window id and purpose, then
 * builds mTargetGuidList and mInputData, then loads the input into variables and fields such as
 * mNewOracleHomeLocation, mImage_id and nodeList. After that it resolves the new home location,
 * runs validations, sets the work directory and publishes the old and new home GUID lists. Later
 * steps read fields filled by earlier ones, so reordering the calls in execute changes results.
 * Failures in the main part become a ProcedureException, while failures while building the host
 * list for work directory cleanup are only logged.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.gis.validator.FleetCommonValidations;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * All reads and writes of procedure variables go through the inherited getVariableValueAsString
 * and setVariableValue, and all messages go through the inherited job log writers.
 */
public class CloudPatchInit extends DbProvCommonComputeStep
{

    /**
     * Read from the MAINTENANCE_WINDOW_ID variable. It is the key for every maintenance window
     * manager lookup in this class.
     */
    protected String mMaintenanceWindowId = null;
    /**
     * Window target type. It is paired with mtargetList to resolve the GUID used for the new home
     * location lookup, and an empty value is only reported, not rejected.
     */
    protected String mMaintenanceWindowTargetType = null;
    /**
     * Null until execute builds it from getConn. setInputData, setPatchingVariables and
     * setMaintenanceWindowsPurpose all dereference it, so they depend on execute having run first.
     */
    protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
    protected GIManager mGIManager = null;

    protected static final Logger logger = Logger
            .getLogger(MassDbProvInitializeDP.class);
    /**
     * Refilled by setPatchingVariables using the same lookup, with second argument 1, that
     * setInputData uses.
     */
    protected List<GIMaintenanceWindowTarget> mMaintenanceWindowTargets;
    // for Oracle Database update
    protected String mNewOracleHomeLocation, mImage_id;
    /**
     * Target GUIDs in the order the window returns them. Element 0 is the one execute,
     * performValidationOperation and validateTargetOhLocation treat as the target being patched.
     */
    protected ArrayList<String> mTargetGuidList;
    /**
     * Copied verbatim from the input data by loadDPVariables. mSkipWinCreds is later read with
     * Boolean.parseBoolean, so only the text "true", in any case, skips the Windows account check.
     */
    protected String mNormalCredGuid, mGINormalCredGuid, mRootCredGuid, mDBCredGuid, mGoldImageUrn, mSkipWinCreds;
    /**
     * Taken from the ORACLE_HOME_NORMAL_CRED_NAME input line and passed, together with
     * mNormalCredName, to the PowerShell and home account type probes.
     */
    protected String prefCredSetname;
    /**
     * winSecCredName must be non-empty when the Windows home account type is detected as LOCAL, or
     * validateLocalAccountCreds fails.
     */
    protected String mNormalCredName, winSecCredName;
    /**
     * Raw input text with carriage returns removed. After setInputData it holds the text of the
     * last target returned by the window, and that text is what loadDPVariables parses.
     */
    protected String mInputData = null;
    /**
     * Purpose of the window, such as UPDATE_DB or ROLLBACK_RACDB. It is matched with equals,
     * equalsIgnoreCase and contains("UPDATE") or contains("CLEANUP") in different places, so both
     * case and substrings matter.
     */
    protected String mMaintenanceWindowPurpose = null;
    /**
     * Base work directory from the WORK_DIR_LOC input line. setWorkDirLoc appends a per-run suffix
     * unless the image type is FPP.
     */
    protected String mWorkDirLoc;
    /**
     * Name of the first window target, set in execute. fetchTargetDetails later overwrites it with
     * the target_name variable, which it treats as a comma-separated list.
     */
    protected String targetName = null;
    /**
     * Host names split from the node_list input line. The field stays null when the line is absent
     * or empty, and several checks test for that before use; execute declares a local String of
     * the same name that shadows this field.
     */
    private List<String> nodeList = null;
    /**
     * Starts true and is only ever cleared by initIsLastNodeIncluded. Its value is published as
     * the is_last_node variable in "true" or "false" form.
     */
    private boolean isLastNodeIncluded = true;
    /**
     * The text "true", in any case, turns off the pre-switch validations in
     * performValidationOperation.
     */
    private String skipSwitch = "false";
    /**
     * finalizePatching and dgRole are read only through isFinalizePatching, which needs "true" and
     * "primary" respectively.
     */
    private String finalizePatching = "false";
    private String dgRole = null;
    /**
     * When non-empty for a rac_database target, execute checks each listed database version and
     * only warns for versions below 12.2.
     */
    private String drainTimeOut = null;
    /**
     * Raw target_list input value. It is split on commas for the drain timeout check and passed
     * whole to getTargetGuid elsewhere.
     */
    private String mtargetList = null;
    /**
     * From the target_type input line. The value oracle_pdb skips the new home location lookup in
     * execute, and validateLocalAccountCreds uses it to resolve the GUID.
     */
    private String mTargetType = null;
    private String fppServerGuid;
    /**
     * From DB_CREDS_NAME. It is passed to the invalid object count calculation.
     */
    private String mDbCredsName;
    /**
     * Host name mapped to Oracle home target name, with an empty name in the cleanup case.
     * fetchTargetDetails builds it and createHostTargetListForCleanup adds one host target per
     * key, so a host repeated in the input yields one entry whose value is the last one seen.
     */
    private Map<String, String> hostOracleHomeMap;
    private EMCredentialReference credRef;
    /**
     * Follows the hosted_by association from the database GUID and returns the host's TARGET_NAME
     * column. The GUID parameter is given as hex text and converted with hextoraw.
     */
    private final String GET_HOST_GUID_FOR_DB_GUID = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID =hextoraw(B.TARGET_GUID)";
    /**
     * Follows the installed_at association from the database GUID to the Oracle home it runs from.
     * The parameter is hex text, as in the query above.
     */
    private final String GET_OLD_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES"
            + " where SOURCE_ME_GUID =hextoraw(?) and ASSOC_TYPE = 'installed_at'";
    /**
     * Used instead of the installed_at query when isFinalizePatching is true. Here the GUID is
     * bound without hextoraw.
     */
    public static final String GET_OLD_HOME_GUID_FOR_FINALIZE_PATCHING = "SELECT OLD_ORACLE_HOME_GUID FROM DB_GI_TGT_LCM_HISTORY WHERE TARGET_GUID = ?";
    /**
     * These names are matched case-insensitively against input line names in loadDPVariables, and
     * several also serve as variable names.
     */
    public static final String NORMAL_CREDS_NAME = "NORMAL_CREDS_NAME";
    public static final String PRIV_CREDS_NAME = "PRIV_CREDS_NAME";
    public static final String DB_CREDS_NAME = "DB_CREDS_NAME";
    public static final String DEST_CDB_TGT_NAME = "DEST_CDB_TARGET_NAME";
    public static final String DEST_PDB_NAME = "DEST_PDB_NAME";
    public static final String DEST_CDB_TGT_TYPE = "DEST_CDB_TARGET_TYPE";
    public static final String CREDSET_TARGET_TYPE = "CREDSET_TARGET_TYPE";
    public static final String ORACLE_HOME_NORMAL_CREDSET_NAME = "ORACLE_HOME_NORMAL_CREDSET_NAME";
    public static final String ORACLE_HOME_ROOT_CREDSET_NAME = "ORACLE_HOME_ROOT_CREDSET_NAME";
    public static final String ORACLE_HOME_TARGET_DETAILS = "ORACLE_HOME_TARGET_DETAILS";
    public static final String DEST_CDB_GUID = "DEST_CDB_GUID";
    public static final String SRC_CDB_GUID = "SRC_CDB_GUID";

    //Mass Patch Constants
    public static final String ALL_UPDATE = "UPDATE";
    /**
     * Parsed input per target GUID, filled by setInputData. A GUID listed twice keeps the map from
     * its later occurrence.
     */
    private Map<String, Map<String, String>> targetInputData = new HashMap<String, Map<String, String>>();
    public static final String VAL_SEP = ",";
    /**
     * Set when the IMAGE_TYPE input equals FPP, ignoring case. It suppresses the timestamped work
     * directory and adds an image type log line.
     */
    private boolean isFPP = false ;
 

    /**
     * The step order matters. The purpose is needed by loadDPVariables through
     * initIsLastNodeIncluded and by every later branch, and the input must be loaded before the
     * home location, validations and work directory are computed.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        try
        {
            // Both managers share the step's connection and must exist before the purpose and
            // target lookups below.
            giMaintenanceWindowManager = new GIMaintenanceWindowManager(
                    this.getConn());
            mGIManager = new GIManager(this.getConn());

            // Perform Init DP Operations
            // Get Maintenance Window Id
            this.writeDebugMsgToJobLog("\nStarting Init DP Routine...");
          
            this.writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
            mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            this.writeDebugMsgToJobLog("\n\t \t Maintenance window ID = "
                    + mMaintenanceWindowId);

            this.writeDebugMsgToJobLog(
                    "\n\t Getting Maintenance window target type...");
            // The target type comes from the window definition, not from the target itself. It is
            // used later to look up the GUID for the lineage home location query.
            mMaintenanceWindowTargetType = giMaintenanceWindowManager
                    .getMaintenanceWindowTargetType(mMaintenanceWindowId);
            this.writeDebugMsgToJobLog(
                    "\n\t \t Maintenance window target type = "
                            + mMaintenanceWindowTargetType);

            this.writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
            // Sets MAINTENANCE_PURPOSE and SWITCHBACK_MODE. A null purpose from the window would
            // make the later equalsIgnoreCase calls throw, and that ends up as the generic
            // ProcedureException below.
            setMaintenanceWindowsPurpose();
            /*
            //Handling a single target in the for now, but the code needs to be able to handle multiple targets
             */
            mTargetGuidList = new ArrayList<String>();
            List<GIMaintenanceWindowTarget> maintTargets = null;

            maintTargets = giMaintenanceWindowManager
                    .getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

        
            // A window with no targets stops the procedure here. Only the purpose and switchback
            // variables have been written by this point.
            if (maintTargets.size() < 1)
            {
                writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
                throw new ProcedureException("\n No targets are added to the maintenance windows");
            }

            // Replaces mTargetGuidList and fills mInputData and targetInputData. The list created
            // just above is discarded.
            setInputData();
            String targetGuid = mTargetGuidList.get(0);
            this.targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(this.getConn(), targetGuid);
            writeDebugMsgToJobLog("\n Target name="+targetName);
            // A missing name is only reported. target_name is still set, to the empty or null
            // value, and processing continues.
            if(DbProvCommonUtil.isNullOrEmpty(this.targetName)){
                this.writeErrMsgToJobLog("The target name is returned as null. Please verify that the target with TARGET_GUID = " + targetGuid + " exists in Enterprise Manager (EM)");
            }
            this.setVariableValue("target_name", this.targetName);
            String targetType = DbProvCommonTargetUtil.getTargetTypebyGUID(this.getConn(), targetGuid);
            this.setVariableValue("target_type", targetType);
            // Input lines only fill variables that are still blank, so the target_name and
            // target_type values set just above win over input lines with the same names.
            loadDPVariables();
            //setting the SID and ServiceName in DP variable.
            setSIDAndServiceName(targetName, targetType);
            // A non-empty value here comes from a DEST_CDB_TARGET_NAME input line. Otherwise the
            // destination is derived below by treating this target as a PDB.
            String destCDBName = getVariableValueAsString("dest_target_name");
            if(isFPP){
                this.writeDebugMsgToJobLog("Image type= " + getVariableValueAsString("IMAGE_TYPE"));
            }
            if (DbProvCommonUtil.isNullOrEmpty(destCDBName))
            {
                //Get source CDB details.
                String pdbTargetGuid = DbProvCommonUtil.getTargetGuid(targetName, "oracle_pdb");
                Map<String, String> cdbDets = FleetOperationsUtil.getCDBDetailsForPDBTarget(pdbTargetGuid, getConn());
                // When the PDB has no CDB details, no destination variables are set at all.
                if (null != cdbDets)
                {
                    LinkedList<String> destCDBDetails = null;
                    try
                    {
                        destCDBDetails = mGIManager.getDestCDB(pdbTargetGuid, cdbDets.get("CDB_GUID"));
                    }
                    catch (Exception e)
                    {
                        this.writeDebugMsgToJobLog("\nError while fetching the destination CDB Name.");
                        // If fetching the destination fails, execution does not continue to read
                        // destCDBDetails: writeToErrLogAndThrowException is called, and any
                        // exception that escapes is wrapped by the outer catch.
                        this.writeToErrLogAndThrowException("\nError while fetching Destination CDB details. Check OMS logs for more details.");
                    }
                    // The destination is read as a two-element list: index 0 is the CDB target
                    // name and index 1 is its type.
                    String cdbTargetName = destCDBDetails.get(0);
                    String cdbTargetType = destCDBDetails.get(1);
                    this.setVariableValue("dest_target_name", cdbTargetName);
                    this.setVariableValue("dest_target_type", cdbTargetType);
                    // Destination PDB name is the PDB target name without the "<source CDB name>_" prefix.
                    String srcCDBName = cdbDets.get("CDB_NAME");
                    // Example: target CDB1_SALES with CDB_NAME CDB1 gives dest_pdb_name SALES.
                    // replaceAll removes every match, not only a leading one, and reads the CDB
                    // name as a regular expression.
                    String updatedPDBName = this.targetName.replaceAll(srcCDBName + "_", "");
                    updatedPDBName = updatedPDBName.trim();
                    this.setVariableValue("dest_pdb_name", updatedPDBName);
                }
            }
            String nodeList = this.getVariableValueAsString("node_list");
            String nonRolling = this.getVariableValueAsString("non_rolling");
            // Boolean.valueOf is true only for "true" in any case, so a node list is rejected only
            // when non-rolling mode is explicitly requested.
            if(Boolean.valueOf(nonRolling) && !DbProvCommonUtil.isNullOrEmpty(nodeList) ){
                this.writeErrMsgToJobLog("\n Node list parameter is not applicable for non rolling patches.");
                throw new ProcedureException("Node list parameter is not applicable for non rolling patches.");
            }

            //Get new Home Location 
            logger.severe("\nNew Oracle Home Location " + mNewOracleHomeLocation, new Object[0]);

            // The lineage lookup runs only when the input gave no NEW_ORACLE_HOME_LOCATION. PDB
            // targets skip it, so for them an empty location passes through unchecked.
            if (DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation) && !"oracle_pdb".equals(mTargetType))
            {

                logger.severe("\n Getting new home location from lineage table \n", new Object[0]);
                if (DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowTargetType))
                {
                    this.writeErrMsgToJobLog("The target type is null. Please verify that the target with MaintenanceWindowTargetType = " + mMaintenanceWindowTargetType + " exists in Enterprise Manager (EM)");
                }
                String tgtGuid = DbProvCommonUtil.getTargetGuid(mtargetList, mMaintenanceWindowTargetType);
                String tgtName = this.targetName;
                String tgtType = targetType;
                List<String> nodes = DbProvCommonUtil.explodeString(nodeList, ",");
                // For a RAC database patched on selected nodes, the home is looked up for the
                // first instance whose host, the first element of the instance info list, is in
                // node_list. The map's iteration order picks the instance when several match.
                if("rac_database".equals(mMaintenanceWindowTargetType) && nodeList != null && !nodeList.isEmpty()) {
                    Map<String,List<String>> instInfo = DbProvCommonTargetUtil.getInstanceInfo(EMExecutionContext.getExecutionContext().getConnection(),this.targetName);
                    for(Map.Entry<String,List<String>> entry : instInfo.entrySet()) {
                        String instanceTargetName = entry.getKey();
                        String hostname = entry.getValue().get(0);
                        if(nodes.contains(hostname)) {
                            tgtName = instanceTargetName;
                            tgtType = "oracle_database";
                            break;
                        }
                    }
                }
                // With no GUID resolved, the location stays empty and the check below fails the
                // procedure.
                if (!DbProvCommonUtil.isNullOrEmpty(tgtGuid))
                {
                    mNewOracleHomeLocation = mGIManager.getDestHomeProp(tgtGuid, tgtName, tgtType, "LOCATION");
                }
                this.writeDebugMsgToJobLog(" \n New Oracle Home Location " + mNewOracleHomeLocation);

                if (DbProvCommonUtil.isNullOrEmpty(mNewOracleHomeLocation))
                {
                    this.writeErrMsgToJobLog("\n New Home location cannot be null.Please deploy the current version of the image and retry \n");
                    throw new ProcedureException(" \nNew Home location cannot be null.Please deploy the current version of the image and retry");
                }
            }
            // Published even when still empty on the PDB path. Validations and the home GUID
            // calculation read the field, not this variable.
            this.setVariableValue("NEW_ORACLE_HOME_LOCATION", mNewOracleHomeLocation);
            // Perform validations
            performValidationOperation();
            
            //Set Work Dir Location
            setWorkDirLoc();

            if (!DbProvCommonUtil.isNullOrEmpty(drainTimeOut)
                    && "rac_database".equals(targetType))
            {
                List<String> targetList = new ArrayList<String>();
                targetList = DbProvCommonUtil.explodeString(mtargetList, ",");

                for (String targetName : targetList)
                {
                    // Every name in target_list is checked using the type of the first window
                    // target. A version below 12.2 only produces a log message and does not stop
                    // the run.
                    boolean post121v = dbVersionPost12(targetName, targetType);
                    if (!post121v)
                    {
                        this.writeDebugMsgToJobLog("\n\n Database "
                                + targetName
                                + " version is less than 12.2.0.1 . \n Drain Timeout parameter will not be "
                                + "supported during stopping of an instance from an older home \n");

                    }
                }
            }

            //set Patching Variables
            setPatchingVariables();

            // For a RAC rollback that was marked as not the last node, the flag is recomputed from
            // the current instance homes. The computed value replaces the one setPatchingVariables
            // wrote.
            if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB"))
            {
                String isLastNode = this.getVariableValueAsString("is_last_node");
                if (!DbProvCommonUtil.isNullOrEmpty(isLastNode)
                        && "false".equalsIgnoreCase(isLastNode))
                {
                    // Reset first because initIsLastNodeIncluded can only clear the flag. Without
                    // the reset, an earlier false would stick.
                    isLastNodeIncluded = true;
                    initIsLastNodeIncluded();
                    setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false");
                }
            }
            String isLastNode = this.getVariableValueAsString("is_last_node");
            writeDebugMsgToJobLog("\n Is last node value is  :" + isLastNode);
        }
        catch (Exception e)
        {
            // Every failure in the main part surfaces as the same ProcedureException, with the
            // cause attached.
            this.writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
            throw new ProcedureException("\n Error Setting the Computed Variables", e);
        }
        /*
        *Creation of target list required for clean up step(Delete the work dir content)
         */

        try{
            // Building the cleanup host list is best effort. Any failure is logged and the step
            // still returns normally, leaving the cleanup list without these hosts.
            fetchTargetDetails();
        TargetList hostTargetList = getTargetList("HOST_TARGET_LIST_CLEANUP");
        createHostTargetListForCleanup(hostTargetList);
        }catch(Exception e){
        	this.writeDebugMsgToJobLog("\n\n Error while setting the target list for clean up of working directory");
            this.writeDebugMsgToJobLog("\n\n Clean up of work dir will be skipped ");
        }
        return null;
    }

    /**
     * Only an empty value or "NO", in any case, counts as non-CDB. Any other value of the CDB
     * property, such as YES, returns true.
     */
    protected static boolean isCDB(Connection conn, String dbTargetName,
            String dbTargetType)
            throws SQLException
    {
        boolean isCDB = true;
        String cdbString = DbProvCommonTargetUtil.getTargetPropertyValue(conn, dbTargetName, dbTargetType, "CDB");
        if (DbProvCommonUtil.isNullOrEmpty(cdbString) || cdbString.equalsIgnoreCase("NO"))
        {
            isCDB = false;
        }

        return isCDB;
    }

    protected void setPatchingVariables()
            throws ProcedureException, SQLException
    {

        // The result of this lookup is stored in mMaintenanceWindowTargets, while the loops below
        // use mTargetGuidList from setInputData.
        mMaintenanceWindowTargets = giMaintenanceWindowManager
                .getMaintenanceWindowTargets(
                        mMaintenanceWindowId, 1);
        try
        {
            List<String> targetList = new ArrayList<String>();
            List<String> hostList = new ArrayList<String>();
            List<String> oldOHGuidList = new ArrayList<String>();
            List<String> newOHGuidList = new ArrayList<String>();

            String srcHomeLoc = null;
            String newHomeGuid = "";

            for (String maintTarget : mTargetGuidList)
            {
                targetList.add(maintTarget);
            }
            // Home GUID lists are computed only for UPDATE_DB, UPDATE_RACDB and UPDATE_SIHA.
            // Rollbacks and PDB purposes publish only DATABASE_TARGET_LIST and is_last_node, plus
            // upgrade_pdb=Y for UPGRADE_PDB.
            if (!mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")
                    && !mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")
                    && !mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA"))
            {
                if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_PDB"))
                {
                    //Nothing to set for a PDB update.
                }
                else if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB"))
                {
                    setVariableValue("upgrade_pdb", "Y");
                }
            }
            else
            {

                for (String maintTarget : mTargetGuidList)
                {
                    // A Data Guard partner on a different image stops the procedure before any
                    // home GUID is computed.
                    verifyStandbyAndPrimary(maintTarget, mImage_id);

                    String hostGUID = getHostGuidForDbGuid(maintTarget);
                    hostList.add(hostGUID);
                    String oldHomeGuid = null;
                    // With a node list, the old home comes from the instance on the first listed
                    // host found. If no instance matches, null is appended, and the old and new
                    // lists stay aligned with the target list.
                    if (nodeList != null && !nodeList.isEmpty())
                    {
                        Map<String,List<String>> instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(),DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),maintTarget));
                        for(Map.Entry<String,List<String>> instanceName : instanceInfo.entrySet()) {
                            if(nodeList.contains(instanceName.getValue().get(0))){
                                // Finalize patching on a primary reads the old home from the
                                // lifecycle history table instead of the current installed_at
                                // association.
                                if(isFinalizePatching()){
                                    oldHomeGuid = getOldHomeGuid(DbProvCommonUtil.getTargetGuid(instanceName.getKey(),"oracle_database"), GET_OLD_HOME_GUID_FOR_FINALIZE_PATCHING);
                                } else {
                                    oldHomeGuid = getOldHomeGuid(DbProvCommonUtil.getTargetGuid(instanceName.getKey(),"oracle_database"), GET_OLD_HOME_GUID_FOR_DB_GUID);
                                }
                                break;
                            }
                        }
                    }
                    else
                    {
                        if(isFinalizePatching()) {
                            oldHomeGuid = getOldHomeGuid(maintTarget,GET_OLD_HOME_GUID_FOR_FINALIZE_PATCHING);
                        } else {
                            oldHomeGuid = getOldHomeGuid(maintTarget, GET_OLD_HOME_GUID_FOR_DB_GUID);
                        }
                    }
                    oldOHGuidList.add(oldHomeGuid);

                    // The new home GUID is derived from the old home and the new location, so it
                    // depends on oldHomeGuid having been found.
                    newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(oldHomeGuid, mNewOracleHomeLocation, this.getConn());
                    newOHGuidList.add(newHomeGuid);
                }

                try
                {
                    // Only the first target's old home sets SOURCE_HOME_LOCATION. Failing to read
                    // it is fatal because later steps need the source home.
                    srcHomeLoc = DbProvCommonUtil.getOHLocation(getConn(), oldOHGuidList.get(0));
                }
                catch (Exception e)
                {
                    // must throw here
                    logger.severe("Unable to get Oracle Home location: "
                            + e.getMessage(), new Object[0]);
                    throw new ProcedureException(
                            "Unable to get Oracle Home location: "
                            + e.getMessage());
                }

                setVariableValue("SOURCE_HOME_LOCATION", srcHomeLoc);
                // Both lists are joined with commas in mTargetGuidList order, so position i in
                // each list refers to the same target.
                setVariableValue("OLD_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(oldOHGuidList, ","));
                setVariableValue("NEW_ORACLE_HOME_GUID_LIST", DbProvCommonUtil.implodeList(newOHGuidList, ","));
                setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false");

            }

            // Written on every path so that later steps always see the target GUID list and a
            // defined is_last_node.
            setVariableValue("DATABASE_TARGET_LIST", DbProvCommonUtil.implodeList(targetList, ","));
            setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false");

        }
        catch (LockedVariableException e)
        {
            logger.severe("Unable to set patching variables: "
                    + e.getMessage(), new Object[0]);
            throw new ProcedureException(
                    "Unable to set the maintenance purpuse: "
                    + e.getMessage());
        }
    }

    /**
     * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss in the JVM's default time
     * zone.
     */
    private String getFormattedDateCurrentDate()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return dateFormat.format(now);
    }

    protected void setInputData()
            throws ProcedureException, SQLException
    {
        // The list is recreated so that repeated calls do not append the same GUIDs twice.
        mTargetGuidList = new ArrayList<String>();
        List<GIMaintenanceWindowTarget> maintTargets = null;

        maintTargets = giMaintenanceWindowManager
                .getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

        if (maintTargets.size() < 1)
        {
            this.writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
            throw new ProcedureException("\n No targets are added to the maintenance windows");
        }

        // mInputData is overwritten on each pass, while targetInputData keeps every target's
        // parsed input keyed by its GUID.
        for (GIMaintenanceWindowTarget tgt : maintTargets)
        {
            mInputData = tgt.getmInputDataNVP();
            
            if (mInputData != null)
            {
                // Removing carriage returns keeps Windows line endings from leaving a trailing \r
                // on each value.
                mInputData = mInputData.replace("\r","");
            }
            mTargetGuidList.add(tgt.getmTargetGuid());
            targetInputData.put(tgt.getmTargetGuid(), processTargetInputData(mInputData));
        }
    }

    /**
     * Splits on newlines and then on the first "=" only. Example: "A=b=c" gives A to "b=c", "FLAG"
     * gives FLAG to "", and a blank line gives an empty name that is dropped; for a repeated name,
     * the later line wins.
     */
    private Map<String, String>
            processTargetInputData(String inputData)
    {
        Map<String, String> iData = new HashMap<String, String>();
        if (inputData != null)
        {
            String lines[] = inputData.split("\n");
            for (String line : lines)
            {
                String pair[] = line.split("=", 2);
                String name = "";
                String value = "";
                if (pair.length == 2)
                {
                    name = pair[0];
                    value = pair[1];
                }
                else if (pair.length == 1)
                {
                    name = pair[0];
                }
                else
                {
                    continue;
                }
                if (!DbProvCommonUtil.isNullOrEmpty(name))
                {
                    iData.put(name, value);
                }
            }
        }
        return iData;
    }
    protected void setWorkDirLoc()
    {
        // Appends System.nanoTime so each run gets its own subdirectory. Example: /u01/work
        // becomes /u01/work/123456789, while a base not starting with "/" is joined with a
        // backslash.
        String workDirLoc = mWorkDirLoc;
        if (!isFPP)
        {
            //append current time in nano seconds to the work dir loc
            if (workDirLoc.startsWith("/"))
            {
                workDirLoc += "/" + System.nanoTime();
            }
            else
            {
                workDirLoc += "\\" + System.nanoTime();
            }
            try
            {
                this.setVariableValue(
                        "WORK_DIR_LOC", workDirLoc);
                this.writeDebugMsgToJobLog("\n dispatch loc set to "
                        + workDirLoc + "\n");
            }
            catch (LockedVariableException e)
            {
                // A locked WORK_DIR_LOC variable is only reported, so later steps see whatever
                // value it already had.
                this.writeErrMsgToJobLog("\n\n Error occurred during set variable value for workDir loc\n");
            }
        }
    }
    protected void loadDPVariables()
            throws ProcedureException
    {
        //Nothing to load when no input data was passed.
        if (mInputData == null)
        {
            return;
        }
        // Uses the same name=value splitting as processTargetInputData, but the values are applied
        // to variables and fields instead of a map.
        String lines[] = mInputData.split("\n");
        for (String line : lines)
        {
            String pair[] = line.split("=", 2);
            String name = "";
            String value = "";
            if (pair.length == 2)
            {
                name = pair[0];
                value = pair[1];
            }
            else if (pair.length == 1)
            {
                name = pair[0];
            }
            else
            {
                continue;
            }

            try
            {
                // Names containing PASSWORD or PWD, ignoring case, are masked in the log and skip
                // the generic assignment. SRC_WALLET_PWD and DEST_WALLET_PWD are still set by
                // their own branches below.
                if (name.toUpperCase().contains("PASSWORD")
                        || name.toUpperCase().contains("PWD"))
                {
                    this.writeDebugMsgToJobLog("\n\n" + name + " | " + "******");
                }
                else
                {
                    //Creation of the DP Variables.
                    if (this.getVariableValueAsString(name) == null
                            || this.getVariableValueAsString(name).trim().isEmpty())
                    {
                        this.setVariableValue(name, value);

                    }
                    this.writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                }

                // After the generic path, known names also fill fields or differently named
                // variables. These branches write unconditionally, so for example
                // NEW_ORACLE_HOME_LOCATION replaces an existing variable value.
                if (name.equalsIgnoreCase("NEW_ORACLE_HOME_LOCATION"))
                {
                    mNewOracleHomeLocation = value;
                    this.setVariableValue(name, value);
                }
                else if (name.equalsIgnoreCase("IMAGE_ID"))
                {
                    mImage_id = value;
                    this.setVariableValue("IMAGE_ID", value);
                }
                else if (name.equalsIgnoreCase("NORMAL_CREDS_GUID"))
                {
                    mNormalCredGuid = value;
                }
                else if (name.equalsIgnoreCase("GI_NORMAL_CREDS_GUID"))
                {
                    mGINormalCredGuid = value;
                }
                else if (name.equalsIgnoreCase("skip_win_creds"))
                {
                    mSkipWinCreds = value;
                    // A blank value leaves DB_WINDOWS_SKIP_WIN_CREDS untouched, but mSkipWinCreds
                    // still becomes blank, which parseBoolean reads as false.
                    if(!DbProvCommonUtil.isNullOrEmpty(mSkipWinCreds)){
                    	  this.setVariableValue("DB_WINDOWS_SKIP_WIN_CREDS", mSkipWinCreds);
                    }
                }
				else if (name.equalsIgnoreCase("ORACLE_HOME_NORMAL_CRED_NAME"))
                {
                    prefCredSetname = value;
                }
				else if (name.equalsIgnoreCase(NORMAL_CREDS_NAME))
                {
					mNormalCredName = value;
					// A non-empty normal credential name is also published as host_creds, which
					// createHostTargetListForCleanup uses as a fallback.
					if(!DbProvCommonUtil.isNullOrEmpty(mNormalCredName)){
						this.setVariableValue("host_creds", value);
					}
                }
                else if (name.equalsIgnoreCase("windows_sec_credential"))
                {
                	winSecCredName = value;
                	if(!DbProvCommonUtil.isNullOrEmpty(winSecCredName)){
                		this.setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
                	}
                }
                else if (name.equalsIgnoreCase("PRIVILEDGE_CREDS_GUID"))
                {
                    mRootCredGuid = value;
                }
                else if (name.equalsIgnoreCase("DB_CREDS_GUID"))
                {
                    mDBCredGuid = value;
                }
                else if (name.equalsIgnoreCase("GOLD_IMAGE_URN"))
                {
                    mGoldImageUrn = value;
                }
                else if (name.equalsIgnoreCase("WORK_DIR_LOC"))
                {
                    mWorkDirLoc = value;
                }
                else if (name.equalsIgnoreCase("PARENT_ID"))
                {
                    this.setVariableValue("PARENT_ID", value);
                }
                else if (name.equalsIgnoreCase("sql_seq"))
                {
                    this.setVariableValue("SQL_SEQ", value);
                }
                else if(name.equalsIgnoreCase("non_rolling")){
                    // A blank value becomes "false", so execute's non-rolling check always sees a
                    // parseable value when the line is present.
                    this.setVariableValue("non_rolling", (value == null || value.trim().isEmpty()) ? "false" : value);
                }
                else if (name.equalsIgnoreCase(NORMAL_CREDS_NAME))
                {
                    this.setVariableValue("host_creds", value);
                }
                else if (name.equalsIgnoreCase(PRIV_CREDS_NAME))
                {
                    this.setVariableValue("privilege_creds", value);
                }
                else if (name.equalsIgnoreCase(DB_CREDS_NAME))
                {
                    // The database credential name serves both DB_CREDS_NAME and cdb_creds, and is
                    // kept for the invalid object count.
                    mDbCredsName  = value;
                    this.setVariableValue("DB_CREDS_NAME", value);
                    this.setVariableValue("cdb_creds", value);
                }  
                else if (name.equalsIgnoreCase(DEST_PDB_NAME))
                {
                    this.setVariableValue("dest_pdb_name", value);
                }
                else if (name.equalsIgnoreCase(DEST_CDB_TGT_NAME))
                {
                    this.setVariableValue("dest_target_name", value);
                }
                else if (name.equalsIgnoreCase(DEST_CDB_GUID))
                {
                    this.setVariableValue("dest_cdb_guid", value);
                }
                else if (name.equalsIgnoreCase(SRC_CDB_GUID))
                {
                    this.setVariableValue("src_cdb_guid", value);
                }
                else if (name.equalsIgnoreCase("UPGRADE_PDB"))
                {
                    this.setVariableValue("upgrade_pdb", value);
                }
                else if (name.equalsIgnoreCase(DEST_CDB_TGT_TYPE))
                {
                    this.setVariableValue("dest_target_type", value);
                }
                else if (name.equalsIgnoreCase(CREDSET_TARGET_TYPE))
                {
                    this.setVariableValue(CREDSET_TARGET_TYPE, value);
                }
                else if (name.equalsIgnoreCase(ORACLE_HOME_NORMAL_CREDSET_NAME))
                {
                    this.setVariableValue(ORACLE_HOME_NORMAL_CREDSET_NAME, value);
                }
                else if (name.equalsIgnoreCase(ORACLE_HOME_ROOT_CREDSET_NAME))
                {
                    this.setVariableValue(ORACLE_HOME_ROOT_CREDSET_NAME, value);
                }
                else if (name.equalsIgnoreCase(ORACLE_HOME_TARGET_DETAILS))
                {
                    this.setVariableValue(ORACLE_HOME_TARGET_DETAILS, value);
                }
                else if (name.equalsIgnoreCase("SRC_WALLET_PWD"))
                {
                    this.setVariableValue("SRC_WALLET_PWD", value);
                }
                else if (name.equalsIgnoreCase("DEST_WALLET_PWD"))
                {
                    this.setVariableValue("DEST_WALLET_PWD", value);
                }
                else if (name.equalsIgnoreCase("DRAIN_TIMEOUT"))
                {
                    drainTimeOut = value;
                    setVariableValue("DRAIN_TIMEOUT", drainTimeOut);
                }
                else if (name.equalsIgnoreCase("target_list"))
                {
                    mtargetList = value;
                }
                else if (name.equalsIgnoreCase("node_list"))
                {
                    // The raw list is always published, but the field is filled only for a
                    // non-empty value, so an empty node_list keeps nodeList null.
                    setVariableValue("node_list", value);
                    if(value !=null && !value.isEmpty()){
                        nodeList = DbProvCommonUtil.explodeString(value, ",");
                    }
                }
                //skip switching the database
                else if (name.equalsIgnoreCase("skipSwitch"))
                {
                    skipSwitch = value;
                }
                else if("finalizePatching".equalsIgnoreCase(name)) {
                    finalizePatching = value;
                }
                else if("dataguard_role".equalsIgnoreCase(name)) {
                    dgRole = value;
                }
                else if (name.equalsIgnoreCase("target_type"))
                {
                    mTargetType = value;
                }
                else if(name.equalsIgnoreCase("IMAGE_TYPE")){
                    // Any value other than FPP, ignoring case, sets isFPP to false. When several
                    // IMAGE_TYPE lines appear, the last one wins.
                    isFPP = "FPP".equalsIgnoreCase(value);
                    this.setVariableValue("IMAGE_TYPE", value);
                }
            }
            catch (LockedVariableException lveEx)
            {

                this.writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }
        }
        // The last node flag is computed here, from targetName and mNewOracleHomeLocation as they
        // stand now. If the input had no NEW_ORACLE_HOME_LOCATION line, the location is still
        // null, every instance counts as not on the new home, and only node_list decides.
        if(!DbProvCommonUtil.isNullOrEmpty(nodeList)){
            try{
                 initIsLastNodeIncluded();
            }catch(SQLException e){
                writeErrMsgToJobLog("Error in initializing last node parameter " + e.getMessage());
                throw new ProcedureException("Error in initializing last node parameter " + e.getMessage());
            }
        }
    }

    protected void setMaintenanceWindowsPurpose()
            throws ProcedureException, SQLException
    {

        mMaintenanceWindowId = this.getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        // The purpose comes from the first definition returned for the window. A window with no
        // definitions throws here instead of yielding a null purpose.
        mMaintenanceWindowPurpose = giMaintenanceWindowManager
                .getMaintenanceWindowDefinitions(mMaintenanceWindowId)
                .get(0).getmPurpose();
        try
        {
            this.setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
            // Only the exact upper-case rollback purposes enable switchback. Every other purpose,
            // including other spellings, sets it to false.
            if (mMaintenanceWindowPurpose.equals("ROLLBACK_DB") || mMaintenanceWindowPurpose.equals("ROLLBACK_RACDB")
                    || mMaintenanceWindowPurpose.equals("ROLLBACK_SIHA"))
            {
                this.setVariableValue("SWITCHBACK_MODE", "true");
            }
            else
            {
                this.setVariableValue("SWITCHBACK_MODE", "false");
            }

        }
        catch (LockedVariableException e)
        {
            logger.severe("Unable to set Version ID: "
                    + e.getMessage(), new Object[0]);
            throw new ProcedureException(
                    "Unable to set the maintenance purpuse: "
                    + e.getMessage());
        }
    }

    protected String getOldHomeGuid(String databaseGuid, String query)
            throws ProcedureException
    {
        String homeGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // Runs any one-parameter query and returns column 1 of the first row. No rows gives
            // null.
            stmt = this.getConn().prepareStatement(query);
            stmt.clearParameters();
            stmt.setString(1, databaseGuid);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                homeGuid = rs.getString(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch (SQLException se)
        {
            logger.severe("Unable to get  Version ID: "
                    + se.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to get  home guid: "
                    + se.getMessage());
        }

        return homeGuid;
    }

    private boolean isFinalizePatching() {
        // All three conditions must hold. Example: finalizePatching=true and
        // dataguard_role=primary with purpose UPDATE_SIHA still returns false, so the installed_at
        // query is used.
        return !DbProvCommonUtil.isNullOrEmpty(finalizePatching) && "true".equalsIgnoreCase(finalizePatching) &&
                !DbProvCommonUtil.isNullOrEmpty(dgRole) && "primary".equalsIgnoreCase(dgRole) &&
                ("UPDATE_DB".equalsIgnoreCase(mMaintenanceWindowPurpose) || "UPDATE_RACDB".equalsIgnoreCase(mMaintenanceWindowPurpose));
    }

    protected String getHostGuidForDbGuid(String databaseGuid)
            throws ProcedureException
    {
        String hostGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // The value returned is the host's TARGET_NAME column, taken from the first row only.
            // null means no hosted_by association was found.
            stmt = this.getConn().prepareStatement(GET_HOST_GUID_FOR_DB_GUID);
            stmt.clearParameters();
            stmt.setString(1, databaseGuid);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                hostGuid = rs.getString(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        catch (SQLException se)
        {
            logger.severe("Unable to get  Version ID: "
                    + se.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to get  Version ID: "
                    + se.getMessage());
        }

        return hostGuid;
    }

    public  String
            getOldOracleHomeGuid(Connection conn, String databaseGuid)
            throws SQLException
    {
        String oldOhGuid = null;
        // Reads from a different history table than GET_OLD_HOME_GUID_FOR_FINALIZE_PATCHING and,
        // unlike it, is not called in this class.
        String sql = "select OLD_ORACLE_HOME_GUID from GP_DB_GI_TGT_LCM_HISTORY where TARGET_GUID=?";

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, databaseGuid);
            rs = stmt.executeQuery();
            // When several history rows exist, the last row returned wins because each one
            // overwrites oldOhGuid.
            while (rs.next())
            {
                oldOhGuid = rs.getString(1);
            }

            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);

        }
        catch (SQLException se)
        {
            // Errors are logged and swallowed, so callers get null for both "no row" and "query
            // failed".
            logger.severe("Error in getting oracle guid."
                    + se.getMessage(), new Object[0]);
        }
        catch (Exception se)
        {
            logger.severe("Error in getting oracle home guid."
                    + se.getMessage(), new Object[0]);
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return oldOhGuid;
    }

      /**
     * This method should be called only when a particular node is being updated/rolled back.
     * Only if all  the remaining instances of the cluster have the new home on them the current
     * node update becomes the last node to be updated, else not.
     */
    private void
            initIsLastNodeIncluded()
            throws ProcedureException, SQLException
    {
        Map<String,List<String>> instanceInfo = null;

            // The instance map is keyed by instance target name, and the first element of each
            // value list is the host name.
            instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);

        // Example: instances on hosts A, B and C with node_list A. If B still runs from a home
        // other than the new location, the flag becomes false; if both B and C already use it, the
        // flag stays true.
        for (Map.Entry<String,List<String>> entry : instanceInfo.entrySet()) {
            String hostName = entry.getValue().get(0);
            String homeLoc = DbProvCommonUtil.getOracleHomeLocation(getConn(),entry.getKey(), "oracle_database");
            if(!homeLoc.equalsIgnoreCase(mNewOracleHomeLocation)
                    && !nodeList.contains(hostName)){
                isLastNodeIncluded = false;
                break;
            }
        }
    }

    /**
     * API to check if the database version supports the DrainTimeout parameter (12.2.0.1 or later)
     *
     * @return true if the version is 12.2 or later, false otherwise or if the target cannot be read
     */
    private boolean dbVersionPost12(String targetName, String targetType)
    {
        TargetInstance dbTgtInst = null;
        String version = null;
        try
        {
            // If the target cannot be read, the method returns false, which only adds the
            // older-version message.
            dbTgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
        }
        catch (TargetException e)
        {
            
            this.writeDebugMsgToJobLog("\nException encountered while trying to access the target\n"
                    + e.getMessage());
            return false;
        }

        if (dbTgtInst != null)
        {
            version = dbTgtInst.getProperty("DBVersion");
            return isDbVersion122OrGreater(version);
        }
        else
        {
            return false;
        }
    }

    private boolean isDbVersion122OrGreater(String dbVersion)
    {
        boolean isVersion122orGreater = false;
        
        if(DbProvCommonUtil.isNullOrEmpty(dbVersion))
        {
            this.writeDebugMsgToJobLog("DB version null or empty");
            return false;
        }
        StringTokenizer strToken = new StringTokenizer(dbVersion, ".");
        Integer baseVersion = Integer.parseInt(strToken.nextToken());
        Integer minorVersion = 0;
        if (strToken.hasMoreTokens()) 
        {
            minorVersion = Integer.parseInt(strToken.nextToken());
        }
        // Any base below 18 other than 12.2 fails, so 12.3 would also give false.
        if ((baseVersion < 18) && (!((baseVersion == 12) && (minorVersion == 2))))
        {
            isVersion122orGreater = false;
        }
        else
        {
            isVersion122orGreater = true;
        }

        return isVersion122orGreater;
    }

    private void performValidationOperation() throws ProcedureException {
        String targetType = null;
        try {
            // If the target type cannot be read, the error is only logged, and the checks below
            // run with a null type.
            targetType = DbProvCommonTargetUtil.getTargetTypebyGUID(this.getConn(), mTargetGuidList.get(0));
        } catch (SQLException e) {
            String errMsg = "Error while fetching target type for given target guid" + e.getMessage();
            this.writeErrMsgToJobLog(errMsg);
            logger.severe(errMsg, e);
        }
        boolean skipSwitchDatabase = (skipSwitch != null && skipSwitch.equalsIgnoreCase("true"));
        
        this.writeDebugMsgToJobLog("\n\n\t******* Performing validations start *******");
                    
        // Ensure valid oracle home is discovered in EM If not skipping switching database.
        if(mMaintenanceWindowPurpose.contains("UPDATE") && !skipSwitchDatabase && !FleetOperationsUtil.isNullOrEmpty(mNewOracleHomeLocation) && !isFinalizePatching()) {
            this.writeDebugMsgToJobLog("\n Now validating target  "+this.targetName);
            // Ensure target has oracle home association
            validateTargetAssociation(targetType);
            
            // Ensure EM logged in user has config permission on target
            validateEmUserPermission(targetType);
            
            // Check if database is running from the new oracle home
            validateTargetOhLocation();
            
            // check if new oracle home is discovered in EM
                validateNewOracleHomeDiscoveryInEm(targetType);
        }
        
        //Check if the requested version of the image is already deployed on the target.
        if(mMaintenanceWindowPurpose.contains("UPDATE") && !skipSwitchDatabase && !isFinalizePatching()) {
            try {
                this.writeDebugMsgToJobLog("\nChecking if target is already running from the current version of the image...");
                String targetGuid = mTargetGuidList.get(0);
                boolean currentVersion = FleetCommonValidations.iSTargetAlreadyOnCurrentVersion(this.getConn(),
                        targetGuid, mImage_id);
                if (currentVersion) {
                    String errMsg ="\nTarget [" +targetName+ "] already on the latest version. Remove this target from the target list and retry";
                    this.writeErrMsgToJobLog(errMsg);
                    throw new ProcedureException(errMsg);
                }
                this.writeDebugMsgToJobLog("\n Check passed");
            } catch (SQLException e) {
                String errMsg = "\nError in ARU ID home details." + e.getMessage();
                logger.severe(errMsg, new Object[0]);
                throw new ProcedureException(errMsg);
            }
        }

        
        // The Windows account check runs when NOT_WINDOWS contains "false".
        if(this.getVariableValueAsString("NOT_WINDOWS").contains("false"))
        {
            validateLocalAccountCreds();
        }
        
        this.writeDebugMsgToJobLog("\n\n\t******* Performing validations end *******");
        
        // Calculate the invalid objects count for DB update/rollback.
        if("UPDATE_DB".equalsIgnoreCase(mMaintenanceWindowPurpose) || "UPDATE_RACDB".equalsIgnoreCase(mMaintenanceWindowPurpose) 
                || "ROLLBACK_DB".equalsIgnoreCase(mMaintenanceWindowPurpose) || "ROLLBACK_RACDB".equalsIgnoreCase(mMaintenanceWindowPurpose)){
            try{
                this.writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count start *******");
                calculateInvalidObjectsCount(mMaintenanceWindowPurpose, this.targetName, mTargetType, mDbCredsName,mNormalCredGuid,mNormalCredName);
            } catch (Exception e) {
                String errMsg = "\nError while calculating invalid objects count - " +e.getMessage();
                logger.severe(errMsg, new Object[0]);
                this.writeDebugMsgToJobLog("\nCould not calculate the invalid objects count. Please check the oms logs for more details.");
            }
            this.writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count end *******");
        }
    }
    
    /*
    *   Method to check if the oracle home target is associating with database target
     */
    private void validateTargetAssociation(String targetType) throws ProcedureException {
        // Only exact UPDATE_DB and UPDATE_RACDB require the installed_at association. UPDATE_SIHA
        // passes this check without a query.
        if ("UPDATE_DB".equals(mMaintenanceWindowPurpose) || "UPDATE_RACDB".equals(mMaintenanceWindowPurpose)) {
            boolean ohTgtAssociated = true;
            try {
                this.writeDebugMsgToJobLog("\n Checking if " + this.targetName
                        + " of type " + targetType + " is associated with oracle home ...");
                ohTgtAssociated = FleetCommonValidations.isOHAssocWithRefTgt(this.getConn(),
                        this.targetName, targetType);
                if (!ohTgtAssociated) {
                    String errMsg = "There is no Oracle home associated with the target '"+this.targetName+"'. Ensure that the Oracle home is discovered in EM.";
                    this.writeErrMsgToJobLog(errMsg);
                    logger.severe("The 'installed_at' association is missing for the target '" + this.targetName + "' of type" + targetType + ".", new Object[0]);
                    throw new ProcedureException("\n There is no Oracle home associated with the target '" + this.targetName +"' and target type " +targetType + " . Ensure that the Oracle home is discovered in EM and retry.");
                }
                this.writeDebugMsgToJobLog("\n Check passed");
            } catch (SQLException e) {
                String errMsg = "Error while checking if Oracle home is associated with the target '"+this.targetName+"': " + e.getMessage();
                this.writeErrMsgToJobLog(errMsg);
                // A query error is logged but does not stop the validations, unlike a missing
                // association.
                logger.severe(errMsg, e);
            }
        }
    }

    private void verifyStandbyAndPrimary(String targetGuid, String imageId) throws ProcedureException {
        try {
            ManageableEntity me = DbProvCommonUtil.getManageableEntity(targetGuid, this.getConn());
             GIManager gimanager = new GIManager(this.getConn());
            if (null != me) {
                String targetName = me.getName();
                String dgStatus = ConfigUtil.getDGStatus(this.getConn(), targetGuid);
                Map<String, String> dbList = null;
                // Targets without Data Guard, with an empty status or "None", are not checked. A
                // status equal to Primary checks its standby, and a status ending in Standby
                // checks its primary.
                if (!DbProvCommonUtil.isNullOrEmpty(dgStatus) && !"None".equalsIgnoreCase(dgStatus)) {
                    if (dgStatus.equalsIgnoreCase("Primary")) {
                        dbList = getStandbyDBFromPrimary(this.getConn(), targetName);
                    } else if (dgStatus.endsWith("Standby")) {
                        dbList = getPrimaryDBWithStandby(this.getConn(), targetName);
                    }

                    if (null != dbList) {
                        Set<Map.Entry<String, String>> meset = dbList.entrySet();
                        for (Map.Entry<String, String> mevals : meset) {
                            String stargetGuid = mevals.getKey();
                            String stargetName = mevals.getValue();
                            // Each partner's first subscription must name the same image as the
                            // one being deployed. A partner with no subscription also fails the
                            // run.
                            List<GISubscriptionObject> sub = gimanager.getTargetSubscriptions(stargetGuid, null);
                            if (null != sub && !sub.isEmpty()) {
                                String imageGuid = sub.get(0).getmImageId();
                                if (!imageGuid.equals(imageId)) {
                                    logger.severe("\n" + dgStatus + " Database is not subscribed to same image", new Object[0]);
                                    throw new ProcedureException("\n" + dgStatus + " Database is not subscribed to same image");
                                }
                            } else {
                                logger.severe("\n" + dgStatus + " Database is not subscribed to any image", new Object[0]);
                                throw new ProcedureException("\n" + dgStatus + " Database is not subscribed to any image");
                            }
                        }
                    }
                }
            }

        } catch (SQLException e) {
            logger.severe("\nError in query for DB subscription for target ID " + targetGuid, new Object[0]);
            throw new ProcedureException("\nError in query for DB subscription for target ID " + targetGuid);
        }
    }

    /**
     * Fetch standby database for a given primary datbase
     *
     * SQL to fetch the standby for a given primary
     *
     */
    private Map<String, String> getStandbyDBFromPrimary(Connection conn, String name) throws SQLException {
        Map<String, String> primaryDB = new HashMap<String, String>();

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            // From any source target that relies_on_key_component the given primary, follows the
            // same source's data_protected_by association to the standby. Only the first row is
            // kept, so the map holds at most one entry.
            pStmt = conn.prepareStatement("select mt.target_guid , mt.target_name , mt.target_type "
                    + "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt, mgmt$target mtp "
                    + "where a1.assoc_type = 'relies_on_key_component'"
                    + " and a1.dest_me_guid = mtp.target_guid"
                    + " and mtp.target_name = ?"
                    + " and a2.source_me_guid = a1.source_me_guid"
                    + " and a2.assoc_type = 'data_protected_by'"
                    + " and mt.target_guid = a2.dest_me_guid");
            pStmt.setString(1, name);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                String targetGuid = rs.getString(1);
                String targetName = rs.getString(2);
                primaryDB.put(targetGuid, targetName);
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return primaryDB;
    }

    /**
     * Fetch primary database guid fora  given standby database
     *
     * SQL to fetch the primary for a given standby
     *
     */
    private Map<String, String> getPrimaryDBWithStandby(Connection conn, String name) throws SQLException {
        Map<String, String> primaryDB = new HashMap<String, String>();

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            this.writeDebugMsgToJobLog("Getting primary database for: " + name);
            // The reverse of the standby lookup: from the source that is data_protected_by the
            // given standby, follows relies_on_key_component to the primary. Again only the first
            // row is kept.
            pStmt = conn.prepareStatement("select mt.target_guid , mt.target_name , mt.target_type "
                    + "from GC$ASSOC_INSTANCES a1, GC$ASSOC_INSTANCES a2, mgmt$target mt, mgmt$target mts "
                    + "where a1.assoc_type = 'data_protected_by'"
                    + " and a1.dest_me_guid = mts.target_guid"
                    + " and mts.target_name = ?"
                    + " and a1.source_me_guid = a2.source_me_guid"
                    + " and a2.assoc_type = 'relies_on_key_component'"
                    + " and mt.target_guid = a2.dest_me_guid ");
            pStmt.setString(1, name);
            rs = pStmt.executeQuery();
            if (rs.next()) {
                String targetGuid = rs.getString(1);
                String targetName = rs.getString(2);
                this.writeDebugMsgToJobLog("Primary Targuet Guid: " + targetGuid);
                this.writeDebugMsgToJobLog("Primary Targuet Name: " + targetName);
                primaryDB.put(targetGuid, targetName);
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return primaryDB;
    }
    
    /*
    *   Method to check if the logged in EM user has permission to do the pre-requisites
     */
    private void validateEmUserPermission(String targetType) {
         this.writeDebugMsgToJobLog("\n Checking if logged in EM user has 'configure target' permission on the target " +this.targetName);
         boolean userPermission = FleetCommonValidations.isUserConfigTargetPermissionOnTarget(this.targetName, targetType);
         // Missing configure-target permission is only reported and logged. The validation does
         // not fail the run.
         if (!userPermission) {
             String errMsg = "The logged in user does not have 'configure target' privileges on the target: " +this.targetName + " (" +targetType+ ")";
             this.writeErrMsgToJobLog(errMsg);
             logger.severe(errMsg, new Object[0]);
         } else {
             this.writeDebugMsgToJobLog("\n Check passed");
         }
    }
    
    /*
    *   Method to check if the target is already running from the destination oracle home
     */
    private void validateTargetOhLocation() throws ProcedureException {
        String targetGuid;
        try{
            this.writeDebugMsgToJobLog("\n Checking if " +this.targetName + " is already running from the destination oracle home ...");
            String instanceTargetGuid = null;
            // For a RAC update limited to nodes, the check uses the instance on the first listed
            // host found, because that instance is what gets switched. Otherwise it uses the
            // database GUID. Here the instance map values are host names.
            if (!FleetOperationsUtil.isNullOrEmpty(this.getVariableValueAsString("node_list"))
                    && mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")) {
                String nodeList = this.getVariableValueAsString("node_list");
                if (nodeList != null && !nodeList.isEmpty()) {
                    List<String> nodes = FleetOperationExecuter.explodeString(nodeList, ",");
                    Map<String, String> instanceInfo = FleetOperationsUtil.getInstanceInfo(getConn(), this.targetName);
                    for (Map.Entry<String, String> instanceName : instanceInfo.entrySet()) {
                        if (nodes.contains(instanceName.getValue())) {
                            instanceTargetGuid = FleetOperationsUtil.getTargetGuid(getConn(), instanceName.getKey(), "oracle_database");
                            break;
                        }
                    }
                }   
            }
            targetGuid = mTargetGuidList.get(0);
            // If the chosen target already runs from the new location, the update stops. Switching
            // it again would target the home it already uses.
            boolean isPresent = FleetCommonValidations.isTargetPresentInRefHomeLocation(this.getConn(),(instanceTargetGuid == null) ? targetGuid :instanceTargetGuid,mNewOracleHomeLocation);
            if(isPresent){
                String errMsg = "\n"+this.targetName+" is already running from the destination oracle home. Exiting update operation";
                this.writeErrMsgToJobLog(errMsg);
                throw new ProcedureException(errMsg);
            }
            this.writeDebugMsgToJobLog("\n Check passed");
        }catch(SQLException e){
            String errMsg ="Error in getting current Oracle Home Location." + e.getMessage();
            logger.severe(errMsg, new Object[0]);
            throw new ProcedureException(errMsg);
        }
    }

    /*
    *   Method to check if newly deployed oracle home has been discovered in EM.
     */
    private void validateNewOracleHomeDiscoveryInEm(String targetType) throws ProcedureException {
        
        try{
            this.writeDebugMsgToJobLog("\nChecking if New Oracle home target is discovered in EM ...");
            // The new location must be known as an Oracle home target before the database can be
            // switched to it.
            boolean isExist = FleetCommonValidations.isOracleHomeTargetExistsInEM(this.getConn(), this.targetName, targetType, mNewOracleHomeLocation);
            if (!isExist)
            {
                String errMsg ="\nTarget Oracle home for the oracle home location " +mNewOracleHomeLocation + "  has not been discovered in EM";
                this.writeErrMsgToJobLog(errMsg);
                throw new ProcedureException(errMsg);
            }
            this.writeDebugMsgToJobLog("\n Check passed");
        }catch(SQLException e){
            String errMsg = "\nError fetching oracle Home Target details ." + e.getMessage();
            logger.severe(errMsg,new Object[0]);
            throw new ProcedureException(errMsg);
        }
    }

    /**
     * Returns 0, or -48 when the host cannot be read. execute ignores the value, so only a thrown
     * ProcedureException affects the run.
     */
    private int validateLocalAccountCreds() throws ProcedureException {
        int retVal=0;
        
        this.writeDebugMsgToJobLog("\n\nChecking for Windows Local Account credential ...");
        
        if(Boolean.parseBoolean(mSkipWinCreds)){
            this.writeDebugMsgToJobLog("\n[skip_win_creds] flag is true, Windows Local Account credential validation is skipped.");
        }else{
            
            // The GUID is resolved from the raw target_list value and the target_type input, not
            // from mTargetGuidList.
            String targetGuid = DbProvCommonUtil.getTargetGuid(mtargetList, mTargetType);
            String host = null;
            TargetInstance tgt = null;
            
            try{
                tgt = FleetOperationExecuter.getTargetInstance(targetGuid);
                host = tgt.getHost();
            }catch(TargetException te){
                this.writeDebugMsgToJobLog(" \n  Error getting host for target: "+targetGuid);
                return -48;
            }
            catch (SQLException e)
            {
                return -48;
            }

            String shLocation = null;
            try
            {
                shLocation = FleetOperationsUtil.getOHLocationByDbGuid(this.getConn(), targetGuid);
            }
            catch (SQLException e)
            {
                throw new ProcedureException("\nUnable to get the OH location.\n"+e.getMessage());
            }
            // A missing SID is only logged. The account type probe below then receives null.
            String sid = null;
            try
            {
                sid = FleetOperationExecuter.getTargetInstance(targetGuid).getProperty("SID");
            }
            catch (SQLException se)
            {
                this.writeDebugMsgToJobLog("\n Unable to get  SID: "
                        + se.getMessage());
            }
            catch (TargetException te)
            {
                this.writeDebugMsgToJobLog("\n Unable to get  SID: "
                        + te.getMessage());
            }

            Boolean isPS = null;
            try{
                isPS = FleetOperationsUtil.isPowerShellInstalled(host, prefCredSetname, mNormalCredName);
            }catch (Exception e)
            {
                throw new ProcedureException("Not able to check PowerShell on the host"+e.getMessage());
            }
            // Without PowerShell the account type cannot be probed, so the check is skipped with a
            // warning instead of failing.
            if (!isPS)
            {
                this.writeDebugMsgToJobLog("\n    Validation of account type was skipped.");
                this.writeDebugMsgToJobLog("\n    **** PowerShell is not detected in system. ***");
                this.writeDebugMsgToJobLog("\n    Please be sure that a rigth account type was specified.");
            }
            else{
                String AccountType = null;
                try
                {
                    AccountType = FleetOperationsUtil.getWindowsOHAccountType
                            (shLocation, host, sid,
                            prefCredSetname, mNormalCredName);
                }
                catch (Exception e)
                {
                    this.writeErrMsgToJobLog("\n\n" + e.getMessage());
                    throw new ProcedureException("\nNot able to detect Windows Home Account type.\nSpecify the flag [skip_win_creds] as true to skip this check\n");
                }
                
                this.writeDebugMsgToJobLog(" \n   Home account type detected: "+AccountType);
                
                //The account type must have been detected
                if(AccountType==null){
                   throw new ProcedureException("\nWindows Home Account type detected is null.\nSpecify the flag [skip_win_creds] as true to skip this check\n");
                }else if("LOCAL".equals(AccountType)){
                    //Local account credentials must be specified.
                    if(DbProvCommonUtil.isNullOrEmpty(winSecCredName)){
                        throw new ProcedureException("\n Specify the windows_sec_credential to update/rollback DB as the Home Account type is Local account.\n Or specify the flag [skip_win_creds] as true to skip this check.\n");
                    }else{
                        this.writeDebugMsgToJobLog("\n Local account credential is passed.\n");
                    }
                }else if("VIRTUAL".equals(AccountType) || "BUILTIN".equals(AccountType)){
                    this.writeDebugMsgToJobLog("\n\n  Windows Local Account credential is not required as the Home Account type is ["+AccountType+"] Account.\n");
                }
            }
          
        }
        return retVal;
    }

    private void setSIDAndServiceName(String targetName, String targetType) throws ProcedureException {
        String SID = null;
        String serviceName = null;
        try {
            SID = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), targetName, targetType, "SID");
            serviceName = DbProvCommonTargetUtil.getTargetPropertyValue(this.getConn(), targetName, targetType, "ServiceName");
            // Empty properties are not written, so any SID or SERVICE_NAME set earlier stays in
            // place.
            if (!DbProvCommonUtil.isNullOrEmpty(SID)) {
                this.setVariableValue("SID", SID);
            }
            if (!DbProvCommonUtil.isNullOrEmpty(serviceName)) {
                this.setVariableValue("SERVICE_NAME", serviceName);
            }
        } catch (SQLException e) {
            logger.severe("Unable to get target property SID/ServiceName for target " + targetName + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to get target property SID/ServiceName for target " + targetName + e.getMessage());
        } catch (LockedVariableException e) {
            logger.severe("Unable to set DP variable SID/SERVICE_NAME for target " + targetName + e.getMessage(), new Object[0]);
            throw new ProcedureException("Unable to set DP variable SID/SERVICE_NAME for target " + targetName + e.getMessage());
        }
    }

private void createHostTargetListForCleanup(TargetList targetList) throws ProcedureException, SQLException {

        String normalCreds = null;
        String privCreds = null;
        EMCredentialReference normalCredRef = null;
        EMCredentialReference privCredRef = null;
        String host;
        this.writeDebugMsgToJobLog("\t Creating host list " + "HOST_TARGET_LIST_CLEANUP"
        + " for clean up of working directory." + "\n");
        Target hostTarget;
        // One host target is added per distinct host from fetchTargetDetails, each with os_creds
        // attached.
        for (Iterator i = hostOracleHomeMap.keySet().iterator(); i.hasNext();) {
            host = (String) i.next();
            hostTarget = createTarget(targetList);
            hostTarget.setName(host);
            hostTarget.setType("host");

            // Both references are reset for each host so that a credential found for one host is
            // never reused for the next.
            normalCredRef = null;

            privCredRef = null;
            try {
                normalCreds = this.getVariableValueAsString(ORACLE_HOME_NORMAL_CREDSET_NAME);
                // With a credential set configured, the named credential linked to the host's home
                // target is preferred, with the host's preferred credentials as fallback.
                // Otherwise a named credential is used, chosen with precedence
                // ORACLE_HOME_NAMED_CRED_LIST, then ORACLE_HOME_NORMAL_CRED_NAME, then host_creds.
                if (!DbProvCommonUtil.isNullOrEmpty(normalCreds)) {
                    if (!DbProvCommonUtil.isNullOrEmpty(hostOracleHomeMap.get(host))) {
                        this.writeDebugMsgToJobLog("\t getting preferred cred for oracle home " + " " + hostOracleHomeMap.get(host) + " \n");
                        // The cast assumes the reference returned for an oracle_home
                        // HostCredsNormal lookup is a credential set reference. Any other type
                        // would throw ClassCastException, which the caller logs as a cleanup
                        // failure.
                        EMCredentialReferenceForCredSet prefCredRef = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null,
                                hostOracleHomeMap.get(host), "oracle_home", "HostCredsNormal");
                        normalCredRef = prefCredRef.getAssociatedNamedCredentialReference(hostOracleHomeMap.get(host));
                    }
                    if (normalCredRef == null) {
                        this.writeDebugMsgToJobLog("\t Using normal preferred creds." + "\n");
                        normalCredRef = getPreferredCredentials(host, "host", normalCreds);
                    }
                } else {
                    if (!DbProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"))) {
                        normalCreds = this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
                    } else if (!DbProvCommonUtil.isNullOrEmpty(this.getVariableValueAsString("host_creds"))) {
                        normalCreds = this.getVariableValueAsString("host_creds");
                    }
                    if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST"))) {
                        normalCreds = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");
                    }
                    if (!DbProvCommonUtil.isNullOrEmpty(normalCreds)) {
                        normalCredRef = getNamedCredentials(normalCreds);
                        logger.info("Normal creds to be used : " + normalCreds, new Object[0]);
                        this.writeDebugMsgToJobLog("\t Normal creds to be used : " + normalCreds);
                    }
                }
                // If no credential source applies, a null reference is attached as os_creds.
                hostTarget.addCredential("os_creds", normalCredRef);
                this.writeDebugMsgToJobLog("\t Credential usage for host target is set." + "\n");
            } catch (CredentialException c) {
                logger.severe(
                        "createHostTargetList failed", c);
                throw new ProcedureException(
                        c.getMessage());
            } catch (EMCredentialException c) {
                logger.severe(
                        "createHostTargetList failed, Error while fetching Named Credentials", c);
                throw new ProcedureException(
                        c.getMessage());
            }
            targetList.add(hostTarget);
        }

    }

    private void fetchTargetDetails() throws ProcedureException, SQLException {
        hostOracleHomeMap = new HashMap<String, String>();

        String hostName = "";
        String oracleHomeName = "";
        try {
            // Cleanup purposes use only SOURCE_HOST, with an empty home name, so no home-specific
            // credential is attempted for it.
            if (mMaintenanceWindowPurpose.contains("CLEANUP")) {
                hostName = getVariableValueAsString("SOURCE_HOST");
                hostOracleHomeMap.put(hostName, "");
            } else {
                String OracleHomeDetails = this.getVariableValueAsString(ORACLE_HOME_TARGET_DETAILS);
                if (!DbProvCommonUtil.isNullOrEmpty(OracleHomeDetails)) {
                    // Example: "h1:OH1;h2:OH2" gives {h1=OH1, h2=OH2}. Entries without a ":" are
                    // skipped, and anything after a second ":" is ignored.
                    String[] oracleHomedetails = OracleHomeDetails.split(";");
                    for (String oracleHome : oracleHomedetails) {
                        if (!DbProvCommonUtil.isNullOrEmpty(oracleHome) && oracleHome.split(":").length > 1) {
                            hostName = oracleHome.split(":")[0];
                            oracleHomeName = oracleHome.split(":")[1];
                            hostOracleHomeMap.put(hostName, oracleHomeName);
                        }
                    }
                } else {
                    // This overwrites the targetName field with the target_name variable. Each
                    // comma-separated name is resolved to its host and to the home target at that
                    // host's home location.
                    targetName = this.getVariableValueAsString("target_name");
                    String targetType = getVariableValueAsString("target_type");
                    if (!DbProvCommonUtil.isNullOrEmpty(targetName) && !DbProvCommonUtil.isNullOrEmpty(targetType)) {
                        String[] targetNamelist = targetName.split(",");
                        for (String targetInstance : targetNamelist) {
                            TargetInstance m_targetInstance = TargetManager.getInstance().getTargetInstance(targetInstance,
                                    targetType);
                            hostName = m_targetInstance.getHost();
                            String oracleHome = DbProvCommonUtil.getOracleHomeLocation(EMExecutionContext.getExecutionContext().getConnection(),
                                    targetInstance, "oracle_database");
                            String oracleHomeTarget = DbProvCommonUtil.getOracleHomeTargetName(EMExecutionContext.getExecutionContext().getConnection(), hostName, oracleHome);
                            hostOracleHomeMap.put(hostName, oracleHomeTarget);
                        }
                    }
                }
            }
        } catch (TargetException e) {
            logger.severe("Exception occurred while fetching target data. " + e.getMessage(), e);
            this.writeErrMsgToJobLog("Exception occurred while fetching target data. " + e.getMessage());
            throw new ProcedureException("Unable to fetch target data from repository. " + e.getMessage());
        }
    }
}
