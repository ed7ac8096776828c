/*
 * Prepares a job procedure that switches a SIHA target to a new home, and records its settings as
 * procedure variables for later steps. execute calls the private helpers in a fixed order.
 * loadDPVariables must run first because it fills targetName, targetType, hostName and targetGuid,
 * which later queries read. setHostsForConfig builds blackoutTargetListStr, which startBlackouts
 * then parses and copies into dynPropTargetList. Source and destination home locations are
 * resolved from the SIHA target's GUID, and a lifecycle history row is written only for the
 * UPDATE_SIHA purpose. Checked failures are reported through writeToErrLogAndThrowException.
 */
package oracle.sysman.db.provisioning.model.siha.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.MassDbProvPostProcessing;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Compute step whose state lives in instance fields between helper calls, so one instance serves
 * one execution of execute.
 */
public class SihaSwitchInitializeDP extends DbProvCommonComputeStep
{

    /**
     * Set from TARGET_NAME in loadDPVariables; also bound into the ASM and associated-target
     * queries.
     */
    private String targetName;
    private String targetType;
    /**
     * Entity GUID for targetName and targetType, resolved in deriveVariables; used as the hex key
     * in getOldHomeGuid and for the lifecycle record.
     */
    private String targetGuid;
    /**
     * Host that runs the SIHA target; split on commas in setPlatformInfo and used as the
     * credential and hostsForConfig host.
     */
    private String hostName;
    /**
     * Comma-separated name:type entries gathered in setHostsForConfig; startBlackouts trims one
     * trailing comma and splits this string.
     */
    private String blackoutTargetListStr = "";
    /**
     * Copy of blackoutTargetListStr taken after blackouts start, written to the dynPropTargetList
     * variable.
     */
    private String updateDynTargetListStr = "";
    /**
     * Maps target name to type for every blackout started in this run, so a second entry with the
     * same name is skipped even if its type differs.
     */
    private Hashtable<String, String> blackOutTargets = new Hashtable<String, String>();
    /**
     * GUIDs returned by startBlackout, in start order, published as the blackoutguids list
     * variable.
     */
    private List<String> blackoutTargetList = new ArrayList<String>();
    private List<String> blackoutDBGuidList = new ArrayList<String>();
    /**
     * Holds the raw PREREQS_ONLY value; only a case-insensitive "true" suppresses blackouts, so
     * null or any other text lets them start.
     */
    private String prereqs_only    = "false";
    /**
     * True only when RESTORE_GI is "true" in any case; enables the fallback lookup of the source
     * home in execute.
     */
    private boolean isRestoreGI = false;
    /**
     * Existing blackouts for the candidate targets. Each key begins a log line; a value list with
     * at least five entries yields name:type from its entries at indexes 2 and 3.
     */
    private Map<String, List<String>> blackoutDetailsMap = new HashMap<String, List<String>>();

    /**
     * Built in execute on the step's connection; it must exist before setMaintenanceWindowsPurpose
     * queries window definitions.
     */
    protected GIMaintenanceWindowManager   giMaintenanceWindowManager   = null;
    protected String                       mMaintenanceWindowId         = null;
    protected String                       mMaintenanceWindowPurpose;
    /**
     * Reads the home that a database target is installed_at; the GUID is bound as hex text and
     * converted with hextoraw.
     */
    private final String GET_OLD_HOME_GUID_FOR_DB_GUID = "select DEST_ME_GUID from GC$ASSOC_INSTANCES where SOURCE_ME_GUID "
            + "=hextoraw(?) and ASSOC_TYPE = 'installed_at'";

    protected static final Logger logger = Logger.getLogger(SihaSwitchInitializeDP.class);

    /**
     * Set in setPlatformInfo as the negation of the NOT_WINDOWS variable.
     */
    private  boolean isWindows = false;

    /**
     * Fixed per instance: "MASSDB-" followed by 32 hex digits from createGuid. setSessionTS writes
     * it only when SESSION_TS is empty.
     */
    private final  String sessionTS  = "MASSDB-" + createGuid();

    /**
     * Runs every preparation step in order and returns null. Any checked failure, including a
     * ProcedureException raised by a helper, is re-reported with a category prefix.
     */
    @Override
    public Object execute()  throws ProcedureException
    {
        writeDebugMsgToJobLog ("\nInitializing DP...");
        
        try {
            
            // Holds the single lifecycle record built below; the list form matches
            // upsertLCMHistory.
            List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
            giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());

            writeDebugMsgToJobLog ("\n\t Getting maintenance window ID...");
            // Read here for logging; setMaintenanceWindowsPurpose reads the same variable again
            // before the lookup.
            mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            writeDebugMsgToJobLog ("\n\t \t Maintenance ID = " + mMaintenanceWindowId);

            writeDebugMsgToJobLog ("\n\t Getting maintenance window purpose...");
            setMaintenanceWindowsPurpose();
            writeDebugMsgToJobLog ("\n\t \t Maintenance purpose = " + mMaintenanceWindowPurpose);
            // Must come before validateInputs and the later helpers, because it sets the target
            // fields and derives hostName and targetGuid.
            loadDPVariables();
            
            validateInputs();

            // Needs hostName from loadDPVariables; it also selects the CVU components through
            // setCVUComponents.
            setPlatformInfo();

            setWorkDirLoc();

            // Set Timestamp
            setSessionTS();
            // Runs after setWorkDirLoc and setSessionTS, so the dispatch location is built from
            // the adjusted WORK_DIR_LOC and the settled SESSION_TS.
            setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");

            validateAsmTargetExists();
            // The source home GUID is the first installed_at destination of the target; it is null
            // when no association row exists.
            String sourceOhGuid=getOldHomeGuid(targetGuid);
            String sourceHomeLocation = getOracleHomeLocation(sourceOhGuid);
            setVariableValue("SOURCE_HOME_LOCATION", sourceHomeLocation);
            writeDebugMsgToJobLog("\nThe source oracle home location is :" +
                    getVariableValueAsString("SOURCE_HOME_LOCATION"));

            // An explicit location wins. Otherwise the location is looked up from
            // DEST_ORACLE_HOME_GUID; validateInputs has already required one of the two.
            String destHomeLocation = getVariableValueAsString("DESTINATION_HOME_LOCATION");
            if (DbProvCommonUtil.isNullOrEmpty(destHomeLocation)) {
                destHomeLocation = getOracleHomeLocation(getVariableValueAsString("DEST_ORACLE_HOME_GUID"));
            }
            setVariableValue("DESTINATION_HOME_LOCATION", destHomeLocation);
            writeDebugMsgToJobLog("\nThe destination oracle home location is :" +
                    getVariableValueAsString("DESTINATION_HOME_LOCATION") + "\n");

            // Resolves the GUID of the home at the destination location, using the source home
            // GUID and the connection.
            String newHomeGuid = MassDbProvPostProcessing.getNewHomeGuid(sourceOhGuid, destHomeLocation, getConn());

            writeDebugMsgToJobLog("\nThe new home guid:"+newHomeGuid);
            // If a normal switch history records will be inserted
            lcmRecords.add(new GITargetLCMObject(targetGuid,sourceOhGuid,newHomeGuid,getFormattedDateCurrentDate(),"DP","GUID",mMaintenanceWindowPurpose));
            // Other purposes build the record but never store it; the comparison ignores case.
            if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA")) {
                giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
            }
            // Reads SOURCE_HOME_LOCATION as set above, so the restore fallback below does not
            // change the TARGETS property it computes.
            setHostsForConfig();
            // With RESTORE_GI, equal source and destination locations mean the installed_at home
            // is already the destination, so the source is taken from a higher-version home of the
            // target.
            if (isRestoreGI && !DbProvCommonUtil.isNullOrEmpty(sourceHomeLocation) &&
                    sourceHomeLocation.equalsIgnoreCase(destHomeLocation)) {
                writeDebugMsgToJobLog("\n Could not find the source oracle home location (it is equal to destination home location)");
                try {
                    sourceHomeLocation = DbProvisioningUtil.getHigherVersionTargetHomeLocation(targetGuid);
                } catch (Exception e) {
                    throw new ProcedureException("Error while fetching source home location." + e.getMessage());
                }
                setVariableValue("SOURCE_HOME_LOCATION", sourceHomeLocation);
                writeDebugMsgToJobLog("\nThe source oracle home location is :" +
                        getVariableValueAsString("SOURCE_HOME_LOCATION"));
            }
            // Blackouts start only outside prerequisites-only mode; blackoutTargetListStr is still
            // copied below in either mode.
            if(!("true".equalsIgnoreCase(prereqs_only)))
            {

                startBlackouts();
            }
            // In prerequisites-only mode this copies the untrimmed string, which may keep a
            // trailing comma; after startBlackouts it is the trimmed form.
            updateDynTargetListStr = blackoutTargetListStr;
            setVariableValue("dynPropTargetList", updateDynTargetListStr);
        }
        catch(TargetException e)
        {
            // Each catch appends the exception message to a fixed prefix and hands it to
            // writeToErrLogAndThrowException.
            writeToErrLogAndThrowException("\nException retrieving target details."+e.getMessage());
        }
        catch (EMCredentialException e)
        {
            writeToErrLogAndThrowException("\nException retrieving credential details."+e.getMessage());
        }
        catch (CredentialException e)
        {
            writeToErrLogAndThrowException("\nException retrieving credential details."+e.getMessage());
        }
        catch (LockedVariableException e)
        {
            writeToErrLogAndThrowException("\nException setting DP Variable."+e.getMessage());
        }
        catch (SQLException e)
        {
            writeToErrLogAndThrowException("\nException gettingh Oracle Home details."+e.getMessage());
        }
        catch (InvalidEntityException e)
        {
            writeToErrLogAndThrowException("\nException gettingh Target guid details."+e.getMessage());
        }
        catch (ProcedureException e)
        {
            // Catches ProcedureExceptions raised inside the try, including those built by helpers,
            // and reports them again with this prefix.
            writeToErrLogAndThrowException("\nException getting Procedure details."+e.getMessage());
        }
        return null;
    }
    
    /**
     * A destination needs either a location or a home GUID, but both named credentials must be
     * present; every failed check goes to writeToErrLogAndThrowException.
     */
    private void validateInputs()  throws  ProcedureException {

        if(DbProvCommonUtil.isNullOrEmpty(targetName) || DbProvCommonUtil.isNullOrEmpty(targetType)){
            writeToErrLogAndThrowException("\nTarget name and target type are not provided.");
        }

        //Check if destination home is provided.
        if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DESTINATION_HOME_LOCATION")) &&
                DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DEST_ORACLE_HOME_GUID")))
            writeToErrLogAndThrowException("\nDestination Home is not provided.");
        //Check if credentials are provided.
        if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("NORMAL_CRED_NAME")) || 
                DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PRIVILEGE_CRED_NAME")))
            writeToErrLogAndThrowException("\nCredentials are missing.");
    }

    /**
     * Turns blackoutTargetListStr into blackouts. Targets that already have a blackout are dropped
     * first, and each remaining name gets at most one new blackout. The resulting GUIDs are
     * published.
     */
    private void startBlackouts()  throws ProcedureException, LockedVariableException
    {
        // Drops one trailing comma so the split yields no empty last item; for example
        // "a:has,b:osm_instance," becomes "a:has,b:osm_instance".
        if(blackoutTargetListStr != null && !blackoutTargetListStr.isEmpty() && blackoutTargetListStr.endsWith(",")){
            blackoutTargetListStr=blackoutTargetListStr.substring(0,blackoutTargetListStr.length()-1);
        }
        writeDebugMsgToJobLog ("\nAll blackout target list:" + blackoutTargetListStr);

        List<String> blackoutTagetList = new ArrayList<String>();
        blackoutTagetList = DbProvCommonUtil.explodeString(blackoutTargetListStr, ",");
        try {
            // Any failure while reading existing blackouts is wrapped in a ProcedureException that
            // carries the original message.
            blackoutDetailsMap = DbProvisioningUtil.getExistingBlackoutDetails(blackoutTagetList);
        }catch (Exception e) {
            throw new ProcedureException ("Error while fetching existing blackout details" +e.getMessage());
        }
        String existingBlackOutTargetDetails = null;
        List<String> existingBlackOutTargetNameList = new ArrayList<String>();
        if (!blackoutDetailsMap.isEmpty() && blackoutDetailsMap.size() > 0) {
            writeDebugMsgToJobLog ("\n Following blackout(s) alreay exists for the target.. \n ");
            String blackoutDetails = null;
            // For each existing blackout, builds a tab-joined line of the key and its non-null
            // details. The lines are joined with commas into existingblackoutdetails.
            for (Map.Entry<String, List<String>> entry : blackoutDetailsMap.entrySet()) {
                List<String> targetDetails = entry.getValue();
                blackoutDetails = entry.getKey();
                if (targetDetails != null && targetDetails.size() > 0) {
                    for (int i = 0; i < targetDetails.size(); i++) {
                        if (targetDetails.get(i) != null) {
                            blackoutDetails = blackoutDetails + "\t" + targetDetails.get(i);
                        }
                    }
                    // Only detail lists with at least five entries and non-null entries at indexes
                    // 2 and 3 yield a name:type pair used to skip targets.
                    if (targetDetails.size() >= 5 && targetDetails.get(2) != null && targetDetails.get(3) != null) {
                        existingBlackOutTargetNameList.add(targetDetails.get(2) + ":" + targetDetails.get(3));
                    }
                }
                if (DbProvCommonUtil.isNullOrEmpty(existingBlackOutTargetDetails)) {
                    existingBlackOutTargetDetails = blackoutDetails;
                } else {
                    existingBlackOutTargetDetails = existingBlackOutTargetDetails + "," + blackoutDetails;
                }
                writeDebugMsgToJobLog ("\n" + blackoutDetails);
                blackoutDetails = null;
            }
        }
        // Set to null when no blackouts exist, and to the comma-joined lines otherwise.
        setVariableValue("existingblackoutdetails", existingBlackOutTargetDetails);
        if (blackoutTagetList != null && !blackoutTagetList.isEmpty()) {
            writeDebugMsgToJobLog ("\nAll blackout cluster target list :" +
                    DbProvCommonUtil.implodeList(blackoutTagetList, ","));
            writeDebugMsgToJobLog ("\n Existing target name list :" + DbProvCommonUtil.implodeList(
                    existingBlackOutTargetNameList, ","));
            // remove(Object) drops the first match only; for example, an existing
            // "lsnr:oracle_listener" removes that single entry from the candidates.
            for (int i = 0; i < existingBlackOutTargetNameList.size(); i++) {
                if (blackoutTagetList.contains(existingBlackOutTargetNameList.get(i))) {
                    blackoutTagetList.remove(existingBlackOutTargetNameList.get(i));
                }
            }
        }
        // One-based counter placed in blackout names; it also advances for skipped duplicates, so
        // a name may carry index 3 with no blackout for index 2.
        int index = 1;
        List<String> tmp2 = null;
        for (String item : blackoutTagetList){

            // Each item must have the form name:type; the type is taken from the second piece.
            tmp2 = DbProvCommonUtil.explodeString(item, ":");
            String targetName = tmp2.get(0);
            String targetType = tmp2.get(1);
            // Deduplicates by name only. The map is filled before the blackout starts, so a failed
            // start still leaves the name recorded.
            if (!blackOutTargets.containsKey(targetName)) {
                blackOutTargets.put(targetName, targetType);
                String blackoutGuid = startBlackout(targetName, targetType,"" + index);
                writeDebugMsgToJobLog ("\nStarted blackout for target [" + targetName +
                        "] type [" + targetType + "] - Blackout guid is [" + blackoutGuid + "] \n");
                blackoutTargetList.add(blackoutGuid);
            }
            index++;
        }
        // Published even when empty, so later steps always find the variable.
        setListValuetoDPVariable("blackoutguids", blackoutTargetList,
                getExecData());
    }

    /**
     * Loads target identity and sets defaults for optional variables. OPERATION and
     * PREREQ_CHECK_ERRORMODE are normalised to fixed values for later steps.
     */
    private void loadDPVariables() throws TargetException,
                                          InvalidEntityException,
                                          SQLException, LockedVariableException
    {
        targetName      = getVariableValueAsString("TARGET_NAME");
        targetType      = getVariableValueAsString("TARGET_TYPE");

        // Needs targetName and targetType already set, because it resolves the host and GUID from
        // them.
        deriveVariables();
        
        // Preferred credential set names default only when empty; a value the caller supplied is
        // kept.
        if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_NORMAL_CRED_SET")))
            setVariableValue("PREF_NORMAL_CRED_SET", "HostCredsNormal");
        if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREF_PRIVILEGE_CRED_SET")))
            setVariableValue("PREF_PRIVILEGE_CRED_SET", "HostCredsPriv");

        String prereqVal = getVariableValueAsString("PREREQS_ONLY");
        prereqs_only = prereqVal;

        // Boolean.valueOf treats null or anything but "true" in any case as false, so missing
        // SWITCHBACK_MODE means UPDATE_SIHA.
        boolean switchback = Boolean.valueOf(getVariableValueAsString("SWITCHBACK_MODE"));
        if (!switchback) {
            setVariableValue("OPERATION","UPDATE_SIHA");
        }
        else {
          setVariableValue("OPERATION","ROLLBACK_SIHA");
        }
        String restoreGi = getVariableValueAsString("RESTORE_GI");
        isRestoreGI = "true".equalsIgnoreCase(restoreGi)? true:false;

        writeDebugMsgToJobLog("\nSet Operation to :"+ getVariableValueAsString("OPERATION")+"\n");

        // Any value other than "continue" in any case, including empty, is rewritten as "stop".
        String prereqCheckErrormode = "stop";
        if(!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("PREREQ_CHECK_ERRORMODE")) &&
                "continue".equalsIgnoreCase(getVariableValueAsString("PREREQ_CHECK_ERRORMODE"))){
            prereqCheckErrormode = "continue";
        }
        setVariableValue("PREREQ_CHECK_ERRORMODE", prereqCheckErrormode);
        writeDebugMsgToJobLog("\nPREREQ_CHECK_ERRORMODE: "+prereqCheckErrormode);
    }

    /**
     * Adds the SIHA host to the hostsForConfig target list with normal and privileged credentials,
     * DB_LIST and TARGETS properties. It also extends blackoutTargetListStr with the targets tied
     * to the SIHA target.
     */
    private void setHostsForConfig() throws  CredentialException, EMCredentialException, ProcedureException, SQLException, LockedVariableException {
        TargetList tgtList = getTargetList("hostsForConfig");

        //Create EM cred refs and add it to host target
        EMCredentialReference normalemCredRef = fetchCredRef("NORMAL_CRED_NAME", "PREF_NORMAL_CRED_SET");
        EMCredentialReference privemCredRef = fetchCredRef("PRIVILEGE_CRED_NAME",
                                                      "PREF_PRIVILEGE_CRED_SET");

        Target tgt = tgtList.createTarget(hostName, "host");

        addEMCredRefToTarget(tgt, "os_creds", normalemCredRef, false);
        addEMCredRefToTarget(tgt, "root_creds", privemCredRef, false);

        // Uses the privileged reference to set the host's no-root-access property.
        setNoRootAccessTgtProp(tgt, privemCredRef);

        // Only running databases on the host are examined; when none are found, DB_LIST is not set
        // on the target.
        List<String> dbTargets = ConfigUtil.getDbList(getConn(), hostName, "RUNNING_DBS");
        if(dbTargets != null && dbTargets.size() > 0) {
            writeDebugMsgToJobLog ("\nRunning databases on the SIHA host: " +
                    Arrays.toString(dbTargets.toArray()) + "\n");
            // Non HAS managed Siha database?
            List<String> nonHASManagedDbs =
                ConfigUtil.getNonHASManagedSihaDbs(getConn(), dbTargets, "oracle_database");
            if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0) {
                writeDebugMsgToJobLog("\nDatabase(s) which is/are not managed by high availability: " +
                        Arrays.toString(nonHASManagedDbs.toArray())+"\n");
            } else {
                
                writeDebugMsgToJobLog("\n All the running databases on the SIHA host are managed by high availability. \n");
            }

            // ASM based DB?
            List<String> asmDbTargets =
                ConfigUtil.getAsmDbList(getConn(), dbTargets, "oracle_database");
            if (asmDbTargets != null && asmDbTargets.size() > 0) {
                writeDebugMsgToJobLog("\nDatabases which are using ASM as storage" +
                        Arrays.toString(asmDbTargets.toArray())+"\n");
            } else {
                writeDebugMsgToJobLog("\n All the running databases on the SIHA host are not using ASM as storage. \n");
            }

            // ASM based DB and Non HAS Managed ?
            if (nonHASManagedDbs != null && nonHASManagedDbs.size() > 0) {
                List<String> nonHAManagedAsmDbs = new ArrayList<String>();
                for (int i = 0; i < dbTargets.size(); i++) {
                    String tgtName = dbTargets.get(i);
                    if (!DbProvCommonUtil.isNullOrEmpty(tgtName) &&
                        nonHASManagedDbs.contains(tgtName) &&
                        (asmDbTargets != null && asmDbTargets.contains(tgtName))) {
                        nonHAManagedAsmDbs.add(tgtName);
                    }
                }
                if (nonHAManagedAsmDbs != null && nonHAManagedAsmDbs.size() > 0) {
                    // The branches differ only in singular or plural wording of the same warning.
                    if (nonHAManagedAsmDbs.size() == 1) {
                        writeDebugMsgToJobLog("\nWarning: The database " +
                                Arrays.toString(nonHAManagedAsmDbs.toArray()) + " is not high availability managed ASM database.\n" +
                                " SIHA patching may impact this database." +
                                " Stop this database and start it back after SIHA patching. \n");
                    } else {
                        writeDebugMsgToJobLog("\nWarning: The databases " +
                                Arrays.toString(nonHAManagedAsmDbs.toArray()) + " are not high availability managed ASM databases.\n" +
                                " SIHA patching may impact these databases." +
                                " Stop these databases and start them back after SIHA patching..\n");

                    }
                }
            }
            // Encodes each home's databases with SID and ASM flag; see createDbListInfoString for
            // the format.
            String dbInfoString = createDbListInfoString(dbTargets, asmDbTargets);
            writeDebugMsgToJobLog ("\nDB List string for host is " + dbInfoString);
            setTargetPropertyForStringVal(tgt, "DB_LIST", dbInfoString);
        }

        // Throws a ProcedureException when no listener, HAS or ASM instance on the host has a
        // property equal to the source home location.
        String target_list_for_siha=getTargetsList(hostName, getVariableValueAsString("SOURCE_HOME_LOCATION"));

        //Get all the target that need to be blacked out-siha,osm,has,lsnr,dbs
        String assoc_target_list_for_siha=getSIHATAssociatedTargetList(hostName);
        getDbListStr(hostName);
        // Appends the associated targets to the accumulated string that startBlackouts later
        // splits on commas.
        blackoutTargetListStr += assoc_target_list_for_siha;

        writeDebugMsgToJobLog("\n\n\n Targets Associated with SIHA target   "
                +blackoutTargetListStr);

        setTargetPropertyForStringVal(tgt, "TARGETS", target_list_for_siha);

    }

    /**
     * Returns comma-joined name:type for osm_instance, has and oracle_listener targets on the host
     * that have any property equal to the home location, for example "asm1:osm_instance,has1:has".
     * An empty result is logged and raised as a ProcedureException.
     */
    private String getTargetsList(String hostName, String oracleHomeLocation) throws SQLException, LockedVariableException, ProcedureException {
        String sql ="SELECT A.TARGET_NAME "
                + "  || ':' "
                + "  || A.TARGET_TYPE "
                + "FROM MGMT$TARGET_PROPERTIES A, "
                + "  MGMT$TARGET B "
                + "WHERE A.TARGET_TYPE IN ('osm_instance' ,'has', 'oracle_listener') "
                + "AND A.TARGET_GUID    = B.TARGET_GUID "
                + "AND B.HOST_NAME      = ? "
                + "AND PROPERTY_VALUE   = ? ";
        StringBuilder targetsList = new StringBuilder();
        PreparedStatement stmt= null;
        ResultSet rs = null;
        try {
            stmt = this.getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            stmt.setString(2, oracleHomeLocation);
            rs=stmt.executeQuery();
            while (rs.next()) {
                targetsList.append(rs.getString(1)).append(",");
            }
        }
        finally {
            // Closes the statement and result set even when the query throws; the SQLException
            // itself propagates to the caller.
            JDBCUtil.close(stmt, rs);
        }

        writeDebugMsgToJobLog("\nTarget list for the source Siha :"+targetsList);

        String targetList = targetsList.toString();
        if(null != targetList && !"".equals(targetList)){
            // Removes the separator added after the last row.
            if(targetList.endsWith(",")){
                targetList=targetList.substring(0, targetList.length()-1);
            }
        }
        else{
            String errorMsg = "\nAn error occurred while getting the values of the targets associated with the Oracle Home :"+oracleHomeLocation+".\n"
            +"There are no targets associated with this Oracle Home. Please check the properties of the targets. \n";
            writeErrMsgToJobLog(errorMsg);
            throw new ProcedureException(errorMsg);
        }
        return targetList;
    }


    /**
     * Resolves the host through the target manager and the GUID through the entity manager. The
     * GUID is also stored in TARGET_GUID for later steps.
     */
    private void deriveVariables() throws TargetException, InvalidEntityException, SQLException, LockedVariableException
    {
        TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(targetName, targetType);
        hostName = tgtInst.getHost();

        EntityManager entityManager = EntityManager.instance();
        ManageableEntity me         = new ManageableEntity(targetType, targetName);
        targetGuid       = entityManager.getEntityGuid(getConn(), me);
        setVariableValue("TARGET_GUID", targetGuid);
    }

    /**
     * Returns the first row's home GUID, or null when the target has no installed_at association.
     * SQL errors are routed to writeToErrLogAndThrowException.
     */
    private String getOldHomeGuid(String databaseGuid) throws ProcedureException 
    {
        String homeGuid = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try 
        {
            stmt = getConn().prepareStatement(GET_OLD_HOME_GUID_FOR_DB_GUID);
            stmt.clearParameters();
            stmt.setString(1,databaseGuid);
            rs = stmt.executeQuery();
            if (rs.next()) 
            {
                homeGuid = rs.getString(1);
            }
        } 
        catch (SQLException se) 
        {
            writeToErrLogAndThrowException("Unable to get "+ " Version ID: "+ se.getMessage());
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return homeGuid;
    }

    /**
     * Starts a blackout on one target with a generated name and the description name+"Desc". Any
     * exception is printed and rethrown as a ProcedureException built from its toString.
     */
    private String startBlackout(String targetName, String targetType, String index) throws ProcedureException
    {
        String blackoutGuid = "";

        try 
        {
            List<String>  tgtNames = new ArrayList<String> ();
            tgtNames.add(targetName);
            String blackoutName = createBlackoutName(index, targetName).toString();
            blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, "2", "0", blackoutName, (blackoutName + "Desc"));
            writeDebugMsgToJobLog ("Blackout Step:: Start Blackout: Name:" + blackoutName + " :Guid: " + blackoutGuid);
            return blackoutGuid;
        } 
        catch (Exception e) {
            e.printStackTrace();
            throw new ProcedureException(e.toString());
        }        
    }

    /**
     * Builds BLK_<index>_<day>_<month>_<year>_<hour>:<minute>:<second>:<millis>_<name>_AM|PM with
     * no zero padding, so minute 7 appears as "7". The month adds 1 because Calendar months start
     * at 0. HOUR is the 12-hour field (0 to 11), so the AM or PM suffix tells the halves apart.
     * The target name is cut to 100 characters.
     */
    private static StringBuffer createBlackoutName(String index, String targetName) {
        Calendar calendar = new GregorianCalendar(new Locale("en"));
        StringBuffer name = new StringBuffer("BLK_" + index + "_");
        name.append(calendar.get(Calendar.DAY_OF_MONTH));
        name.append("_");
        name.append(calendar.get(Calendar.MONTH) + 1);
        name.append("_");
        name.append(calendar.get(Calendar.YEAR));
        name.append("_");
        name.append(calendar.get(Calendar.HOUR));
        name.append(":");
        name.append(calendar.get(Calendar.MINUTE));
        name.append(":");
        name.append(calendar.get(Calendar.SECOND));
        name.append(":");
        name.append(calendar.get(Calendar.MILLISECOND));
        name.append("_");
        name.append(targetName.substring(0, Math.min(targetName.length(), 100)));
        name.append("_");
        if (calendar.get(Calendar.AM_PM) == Calendar.AM)
            name.append("AM");
        else
            name.append("PM");
        return name;
        
    }

    /**
     * Makes the work directory unique per run by appending System.nanoTime. A value starting with
     * "/" gets Unix separators, any other value gets backslashes; for example "/u01/work" becomes
     * "/u01/work/<nanos>/". A locked variable is only logged, not thrown.
     */
    private void setWorkDirLoc()
    {
        String workDirLoc = getVariableValueAsString("WORK_DIR_LOC");
        if(DbProvCommonUtil.isNullOrEmpty(workDirLoc)) workDirLoc = "/tmp/";

        if(workDirLoc.startsWith("/")){
            workDirLoc += "/"+System.nanoTime();
            if(!workDirLoc.endsWith("/")) 
                workDirLoc+="/";
        }
        else{
            workDirLoc += "\\"+System.nanoTime();
            if(!workDirLoc.endsWith("\\")) 
                workDirLoc+="\\" ;
        }
        try 
        {
            setVariableValue("WORK_DIR_LOC", workDirLoc);
            writeDebugMsgToJobLog("\n dispatch loc set to " + workDirLoc + "\n");

            String isPreStaged = getVariableValueAsString("IS_PRE_STAGED");
            // IS_PRE_STAGED defaults to "false" when empty and is written back so later steps
            // always see a value.
            if(DbProvCommonUtil.isNullOrEmpty(isPreStaged)){
                isPreStaged = "false";
            }
            setVariableValue("IS_PRE_STAGED", isPreStaged);
            writeDebugMsgToJobLog("\n Are root scripts and dispatcher pre-staged: " + isPreStaged + "\n");
        } 
        catch (LockedVariableException e) 
        {
            writeErrMsgToJobLog("\n\n Error occured during set variable value for workDir loc\n");
        }        
    }

    /**
     * Requires every listed host to report an equal platform, checked pair by pair between
     * neighbours, which makes all of them equal. The first platform's directory name then selects
     * the CVU components.
     */
    private void setPlatformInfo() throws  ProcedureException
    {
        List<String> tgtHostList = DbProvCommonUtil.explodeString(hostName, ",");

        List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);

        if(null != tgtPlatforms && tgtPlatforms.size()>0){

            for(int i = 0; i< tgtPlatforms.size() - 1; i++){
                if(!tgtPlatforms.get(i).equals(tgtPlatforms.get(i+1))){
                    String errMsg = "target platforms not match, please check the input target host list";
                    writeErrMsgToJobLog("\n\n" + errMsg);
                    throw new ProcedureException(errMsg);
                }
            }

            DbProvCommonPlatform platform = tgtPlatforms.get(0);
            setCVUComponents(platform.getDirectoryNameForAruId());

            try 
            {
                String isNotWindowsString = getVariableValueAsString("NOT_WINDOWS");
                // parseBoolean returns false for null or non-"true" text, so a missing NOT_WINDOWS
                // makes isWindows true.
                isWindows = !(Boolean.parseBoolean(isNotWindowsString));
                writeDebugMsgToJobLog("\n isNotWindowsString "+isNotWindowsString+"\n");
                setVariableValue("NOT_WINDOWS", isNotWindowsString);
            } 
            catch (LockedVariableException e) 
            {
                writeErrMsgToJobLog("\n\n Error occured during set variable value for not_windows\n");
            }
        }
        else{
            // An empty platform result is only logged; CVU variables and isWindows stay unset.
            writeErrMsgToJobLog("\n\nError while getting platform info\n");
        }
    }

    /**
     * Keeps an existing SESSION_TS, so a value passed in by the caller survives. Otherwise this
     * instance's sessionTS is stored, and a locked variable becomes a ProcedureException.
     */
    private void setSessionTS() throws ProcedureException
    {
        
        if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS"))){
            try 
            {
                setVariableValue("SESSION_TS", sessionTS);
                writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS);
            }
            catch (LockedVariableException e) 
            {
                String errMsg = "Can not set Session TS";
                writeErrMsgToJobLog("\n\n" + errMsg);
                throw new ProcedureException(errMsg);
            }
        }
    }

    /**
     *
     * @return uuid string without hyphen
     */
    private static String createGuid() {
        // A random UUID without its four hyphens, giving 32 hex characters.
        String guid = UUID.randomUUID().toString().replace("-", "");
        return guid;
    }

    /**
     * Reads the ORACLE_HOME clone property for a home GUID given as hex text. Returns null when no
     * row matches; SQL errors propagate.
     */
    private String getOracleHomeLocation(String ohGuid) throws SQLException
    {
        String homeLocation = null;
        String sql = "select PROPERTY_VALUE from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME = 'ORACLE_HOME' AND TARGET_GUID = hextoraw(?)";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, ohGuid);
            rs = stmt.executeQuery();
            if(rs.next()) {
                homeLocation = rs.getString(1);
            }
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }
        return homeLocation;
    }

    /**
     * Resolves a credential reference for hostName of type host. When nameCredVar is non-empty,
     * only the named credential variable is read and the preferred set stays null; otherwise the
     * preferred set variable is read.
     */
    protected EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException
    {
        EMCredentialReference ref=null;
        String credName =null;
        String prefCredSetName=null;

        if(!DbProvCommonUtil.isNullOrEmpty(nameCredVar))    credName = getVariableValueAsString(nameCredVar);

        else if(!DbProvCommonUtil.isNullOrEmpty(prefCredVar))   prefCredSetName = getVariableValueAsString(prefCredVar);

        if(credName!=null){
            writeDebugMsgToJobLog("\n\nNamed cred is : " +credName);
        }
        if(prefCredSetName!=null){
            writeDebugMsgToJobLog("\n\nPreferred cred set name is : " +prefCredSetName);
        }
        try 
        {
            ref= this.getEMCredRef(credName, hostName, "host", prefCredSetName);
        } 
        catch (EMCredentialException e) 
        {            
            // Failure to resolve the reference is routed to writeToErrLogAndThrowException.
            writeToErrLogAndThrowException("Error occured while fetching credentials.");
        }
        return ref;
    }

    /**
     * Builds "db1:oracle_database,db2:oracle_database" from the host's databases, without a
     * trailing comma; returns "" when there are none.
     */
    private String getDbListStr(String hostName) throws ProcedureException {
        List<String> dbList=DbProvCommonUtil.getDbList(getConn(), hostName);
        StringBuffer str=new StringBuffer();
        if(dbList.isEmpty()){
            return str.toString();
        }
        for(String tgt_dbms:dbList){
            str=str.append(tgt_dbms+ ":oracle_database,");
        }

        String dbListStr=str.toString();
        if(dbListStr.endsWith(",")){
            dbListStr=dbListStr.substring(0, dbListStr.length()-1);
        }
        return dbListStr;
    }

    /**
     * Groups databases by home as "home:SID@SID@false@asm#SID@SID@false@asm", then joins the homes
     * with commas. For example, ASM db a1 and non-ASM db b1 in /h give
     * "/h:a1@a1@false@true#b1@b1@false@false". Databases with no home location are skipped, and
     * home order follows HashMap iteration.
     */
    private String createDbListInfoString(List<String> dbtargets,List<String> asmDbTargets) throws SQLException
    {
        Map<String, String> homeDBInfoMap = new HashMap<String, String>();

        StringBuilder finalString = new StringBuilder();
        for (String dbTarget : dbtargets) {

            String targetGuid = DbProvCommonUtil.getTargetGuid(dbTarget,
                                                               "oracle_database");

            String homeLoc =
                DbProvCommonUtil.getOHLocation(getConn(), DbProvCommonUtil.getOracleHomeGuid(getConn(),
                                                                                             targetGuid));
            String dbSID =
                DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbTarget, "oracle_database", "SID");
            String newvalue = null;
            boolean isASM = false;

            if (asmDbTargets != null && asmDbTargets.contains(dbTarget)) {
                isASM = true;
            }
            if(!DbProvCommonUtil.isNullOrEmpty(homeLoc)){
                if (homeDBInfoMap.containsKey(homeLoc)) {
                    String existingValue = homeDBInfoMap.get(homeLoc);
                    // Appends to the existing entry for this home; every segment ends with '#',
                    // which is trimmed once per home below.
                    newvalue =
                            existingValue + dbSID + "@" + dbSID + "@false@" + (isASM ? "true" : "false") + "#";
                } else {
                    newvalue =
                            homeLoc + ":" + dbSID + "@" + dbSID + "@false@" + (isASM ? "true" : "false") + "#";
                }
                homeDBInfoMap.put(homeLoc, newvalue);
            }

        }

        for (Map.Entry<String, String> homeEntry : homeDBInfoMap.entrySet()) {
            String value = homeEntry.getValue();
            if (value != null && value.length() > 0) {
                // Strips the final '#' of each home entry before joining.
                value = value.substring(0, value.length() - 1);
            }
            if(!DbProvCommonUtil.isNullOrEmpty(value)){
                finalString = finalString.append(value).append(",");
            }
        }

        String retValue = finalString.toString();
        // Strips the final comma; an empty input list returns "".
        if (retValue != null && retValue.length() > 0) {
            retValue = retValue.substring(0, retValue.length() - 1);
        }
        return retValue;
    }

    /**
     * Uses the purpose of the first definition returned for the window ID, so at least one
     * definition must exist. giMaintenanceWindowManager must already be built.
     */
    protected void setMaintenanceWindowsPurpose() throws ProcedureException, SQLException {
        mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
        mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();
        try {
            setVariableValue("MAINTENANCE_PURPOSE", mMaintenanceWindowPurpose);
        } catch (LockedVariableException e) {
            logger.severe("Unable to set maintenance window purpose: " + e.getMessage());
            throw new ProcedureException("Unable to set maintenance window purpuse: " + e.getMessage());
        }
    }

    /**
     * Formats the current time in the JVM's default time zone with a 24-hour clock.
     */
    private String getFormattedDateCurrentDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return dateFormat.format(now);
    }

    /**
     * Sets SWITCH_SIHA_ASM_ENABLED to "true" when at least one osm_instance target is the source
     * of an association whose destination is the SIHA target; otherwise "false".
     */
    private void validateAsmTargetExists() throws ProcedureException, LockedVariableException {
        String asmQuery = "select distinct srct.target_type, srct.target_guid"+
                " from gc_assoc_instances asoc, mgmt_targets srct "+
                " where srct.target_guid = asoc.source_me_guid and asoc.dest_me_guid in"+
                " ( select target_guid from mgmt_targets where target_name = ? and target_type=? ) and srct.target_type = ? ";
        String asmType = "osm_instance";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean asmEnabled = false;
        try {
            stmt = getConn().prepareStatement(asmQuery);
            stmt.clearParameters();
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, asmType);
            rs = stmt.executeQuery();
            if(rs.next()) {
                asmEnabled = true;
            }
        }
        catch(SQLException se) {
            writeToErrLogAndThrowException("Unable to get associated targets : "  + 
                    se.getMessage());
        }
        finally {
           JDBCUtil.close(stmt, rs);
       }
        setVariableValue("SWITCH_SIHA_ASM_ENABLED", String.valueOf(asmEnabled));
        writeDebugMsgToJobLog("\nASM Enabled:" +getVariableValueAsString("SWITCH_SIHA_ASM_ENABLED")+"\n");
    }

    /**
     * Returns, as comma-joined name:type, the union of targets managed_by a has target on the host
     * and targets installed_at the home where the has target named targetName is installed. Unlike
     * getTargetsList, an empty result is returned as "" without error.
     */
    private String getSIHATAssociatedTargetList(String hostName) throws SQLException, LockedVariableException {
        String sql="select   A.TARGET_NAME "
                + "    || ':' "
                + "    || A.TARGET_TYPE "
                + "  from \n" 
                +"gc_assoc_all_instances ,mgmt$target a , mgmt$target b where source_me_guid=a.target_guid and b.target_type='has' \n" 
                +"and b.target_guid=dest_me_guid and assoc_type='managed_by'\n"
                +"and b.host_name= ? \n\n"
                +"union\n\n"
                +"select  A.TARGET_NAME "
                +"    || ':' "
                +"    || A.TARGET_TYPE "
                +"   from \n" 
                +"gc_assoc_all_instances ,mgmt$target a , mgmt$target b where source_me_guid=a.target_guid and b.target_name=\n"
                +"( SELECT ASSOC_TARGET_NAME  \n "
                +"         FROM MGMT$TARGET_ASSOCIATIONS  \n "
                +"         WHERE SOURCE_TARGET_TYPE = 'has'  \n "
                +"         AND ASSOC_DEF_NAME       = 'installed_at'  \n "
                +"         AND ASSOC_TARGET_TYPE    = 'oracle_home' \n "
                +"         AND source_target_name = ? )\n "
                +"         AND b.target_guid=dest_me_guid \n "
                +"         AND assoc_type='installed_at'";

        StringBuilder targetsList = new StringBuilder();
        PreparedStatement stmt= null;
        
        ResultSet rs = null;
        try {
            stmt = this.getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, hostName);
            // The second bind is the targetName field rather than a parameter, matching the has
            // source name in the subquery.
            stmt.setString(2, targetName);
           
            rs=stmt.executeQuery();
            while (rs.next()) {
                targetsList.append(rs.getString(1)).append(",");
            }
        }
        finally {
            JDBCUtil.close(stmt, rs);
        }

        writeDebugMsgToJobLog("\nTarget list for the source Siha :"+targetsList);

        String targetList = targetsList.toString();
        if(targetList.endsWith(",")){
            targetList=targetList.substring(0, targetList.length()-1);
        }
        return targetList;
    }

    /**
     * Chooses generic and platform CVU component paths, preferring the library copy under
     * "Database Provisioning CVU Downloads/" when it exists. It then decides whether CVU checks
     * can run.
     */
    private void setCVUComponents(String platform) throws ProcedureException
    {
        String genericCVU = "CVU Prerequisite-fixup components/all_platforms/CVU Generic Prerequisite-Fixup component";
        String osdCVU = "CVU Prerequisite-fixup components/" + platform + '/' + "CVU OSD Prerequisite-Fixup component";
        
        //Update component to point to Library component instead of SLB component  
        if(DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/"+genericCVU, true))
            genericCVU="Database Provisioning CVU Downloads/"+genericCVU;

        if(DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/"+osdCVU, true))
            osdCVU="Database Provisioning CVU Downloads/"+osdCVU;

        try 
        { 
            setVariableValue("GENERIC_CVU_COMP", genericCVU);
            writeDebugMsgToJobLog("\n\nUser provided CVU component:"+getVariableValueAsString("CUSTOM_CVU_COMP"));
            // An existing user-supplied CUSTOM_CVU_COMP is kept; otherwise it is replaced by the
            // platform component path.
            if(! DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_CVU_COMP")) && 
                    DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMP"), true))
            {
                writeDebugMsgToJobLog("\n\nUser provided CVU component will be used:"+getVariableValueAsString("CUSTOM_CVU_COMP"));
            }
            else
            {
                setVariableValue("CUSTOM_CVU_COMP", osdCVU);
                writeDebugMsgToJobLog("\n\nSetting default value for component");
                writeDebugMsgToJobLog("\n\nDefault CVU component will be used: "+osdCVU);
            }
        }
        catch(LockedVariableException e)
        {

        }
        
        writeDebugMsgToJobLog("\n\nGeneric CVU Component : "+genericCVU);
        
        String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
        // RUN_CVU_FROM_OH defaults to "true"; unlike the other variables here, failing to set it
        // raises a ProcedureException.
        if(DbProvCommonUtil.isNullOrEmpty(cvuFromOH))   cvuFromOH = "true";

        try 
        {
            setVariableValue("RUN_CVU_FROM_OH", cvuFromOH);
        }
        catch (LockedVariableException ve) 
        {
            String errMsg = "Cant set value to variable: RUN_CVU_FROM_OH";
            writeErrMsgToJobLog("\n\n" + errMsg);
            throw new ProcedureException(errMsg);
        }
        if(!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false")){
            writeDebugMsgToJobLog("\n\nPlatform specific CVU Component: "+getVariableValueAsString("CUSTOM_CVU_COMP"));
        }
        writeDebugMsgToJobLog("\n\nRUN CVU FROM OH: "+cvuFromOH);
        // Checks are skipped only when the component is missing and CVU is not run from the home.
        // With RUN_CVU_FROM_OH true, IS_CVU_PRESENT_SWLIB is set to "true" even if the component
        // is absent.
        if(!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMP"), true) &&
           cvuFromOH.equalsIgnoreCase("false"))
        {
            
            try 
            {
                setVariableValue("SKIP_CVU_CHECK", "true");
                setVariableValue("IS_CVU_PRESENT_SWLIB", "false");
                writeDebugMsgToJobLog("\n\nOSD CVU bits not found in software library");
            }
            catch (LockedVariableException e) 
            {
            }
            writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: "+platform +
                        " are not present in software library. Product dependant Prerequisites depend upon these binaries." +
                        " Product dependant prerequisite checks will be skipped due to non-availability of CVU Binaries.");
        }
        else {
            try 
            {
                setVariableValue("IS_CVU_PRESENT_SWLIB", "true");
                writeDebugMsgToJobLog("\n\nOSD CVU bits found in software library");
            } catch (LockedVariableException e) 
            {
            }
        }
    }
}
