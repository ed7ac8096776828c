/*
 * Manages fleet maintenance windows kept in the repository through EM_GOLD_IMAGE PL/SQL calls, and
 * submits the deployment procedure that carries them out. Slot definitions and targets are turned
 * into Oracle STRUCT arrays for the stored procedures, and reads map the returned arrays back into
 * Java objects. The six-argument createMaintenanceWindow drives the main path: create the window,
 * optionally submit the FLEET_MAINT_NAME procedure under a timestamped instance name, stamp the
 * targets with the window and job ids, then add them. An instance keeps state between calls (the
 * target operation list, the autoSchedule flag and the procedure factory), so one manager serves a
 * sequence of calls on one connection.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.TargetOperations;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class exposes various ways to manage Maintenance Windows.
 *
 */
public class GIMaintenanceWindowManager 
{
    /**
     * The connection every call on this instance uses; it is only read here, never opened, closed
     * or replaced. The one commit made in this class, in updateExecutionStatus, therefore also
     * commits any earlier uncommitted work on it.
     */
    private Connection mConnection = null;
    private static final Logger s_log = Logger.getLogger(GIMaintenanceWindowManager.class);
    /**
     * Filled in only by getMaintProcedureConfiguration. submitMaintenanceAction calls that method
     * before it calls m_factory.getManager(), which keeps this field non-null at that point.
     */
    private ProcedureManagerFactory m_factory = null;
    /**
     * Optional caller-chosen instance name. When set, it replaces the prefix-plus-user default,
     * but it is still checked for length and gets a timestamp appended before submission.
     */
    private String procedureInstanceName = null; 
    /**
     * In the English locale this pattern always formats to 27 characters, with AM or PM at the
     * end. With the joining underscore it adds 28, so a base name of up to 36 characters keeps the
     * full timestamp within the 64-character limit.
     */
    private final String LONG_PATTERN_DATE_INSTANCE_NAME  = "MM_dd_yyyy_HH_mm_ss_SSS_aaa";
    /**
     * Fallback suffix of milliseconds only: the underscore plus three digits adds 4 characters, so
     * a base name of up to 60 characters still fits in 64.
     */
    private final String SHORT_PATTERN_DATE_INSTANCE_NAME = "SSS";
    private final int MAX_CHARS_PREFIX = 28;
    private final int MAX_CHARS_EMUSER = 8;
    private final int MAX_CHARS_INSTANCE_NAME_IN_DB = 64;
    /**
     * 28 + 8 + 1 = 37: the longest prefix-underscore-user name that getNameWithoutTimestamp
     * returns without cutting anything.
     */
    private final int MAX_CHARS_INSTANCE = MAX_CHARS_PREFIX + MAX_CHARS_EMUSER + 1;
    
    public GIMaintenanceWindowManager(Connection conn) 
    {
        mConnection = conn;
    }
    
    /**
     * Creates the window and submits its procedure at once. The execution GUID from the submission
     * is not returned, only the window id.
     */
    public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots, Schedule startSchedule,  Schedule endSchedule) throws SQLException, PAFException
    {
     return createMaintenanceWindow(maintWindowSlots, startSchedule, endSchedule, true);
    }
    
    private static String mStartSchedule;
    /**
     * Starts empty and is replaced on each call of the six-argument createMaintenanceWindow.
     * upsertDependentEntities reads it later to find the parent window id.
     */
    private List<TargetOperations> tgtOperationList = new LinkedList<TargetOperations>();
    /**
     * True when some target operation is a deploy, attach or migrate still in progress that
     * already belongs to a maintenance window.
     */
    private boolean autoSchedule = false;
    private String purpose = null;
    
    /**
     * The window is created first with submission turned off, because its id is needed both for
     * the submission and for stamping each target. autoSchedule is recomputed before any
     * submission, since submitMaintenanceAction reads it to decide between a suspended and a
     * scheduled run.
     */
    public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots, Schedule startSchedule, Schedule endSchedule,  boolean submitProc, List<GIMaintenanceWindowTarget> targets, List<TargetOperations> tgtOperationList) throws SQLException, PAFException
    {
     String maintWindId = createMaintenanceWindow(maintWindowSlots, startSchedule, endSchedule, false);
     String execGuid = "";
     String schedule = null;
     this.tgtOperationList = tgtOperationList;
     // Reads the first slot, so maintWindowSlots must hold at least one entry. List.get(0) throws
     // on an empty list.
     purpose = maintWindowSlots.get(0).getmPurpose();
     autoSchedule = false;
  
     for(TargetOperations targetOperation: tgtOperationList ) {
         
         // One in-progress deploy, attach or migrate that is tied to an existing window is enough.
         // The loop stops at the first match, because more matches would not change the flag.
         if((targetOperation.isDeployOpInProgress() || targetOperation.isAttachOpInProgress() || targetOperation.isMigrateOpInProgress()) && (targetOperation.getMaintWindowId() != null)) {
             autoSchedule = true;
             break;
         }
     }
     
     // Keeps the start schedule of the last slot only. The four-argument call has already filled
     // blank start schedules in place with each slot's creation date, so this value is not blank
     // once that fill has run.
     for(GIMaintenanceWindowsDefObj obj : maintWindowSlots){
       schedule = obj.getmStartSchedule();
     }
     
     if(submitProc)
     {
      // The same execution GUID goes to every target. Targets of a dependent run are marked
      // SUSPENDED here, and addTargetToMaintenanceWindow then leaves that status alone instead of
      // overwriting it with SCHEDULED.
      execGuid = submitMaintenanceAction(maintWindId, startSchedule, endSchedule, schedule);
      for (GIMaintenanceWindowTarget target : targets) 
        {
         target.setmMaintenanceWindowId(maintWindId);
         target.setmJobId(execGuid);
         if(autoSchedule) {
             target.setmStatus("SUSPENDED"); 
         }
       }
     }
     else
     {
       // Without a submission, targets get only the window id; their job id stays as the caller
       // set it.
       for (GIMaintenanceWindowTarget target : targets)
       {
         target.setmMaintenanceWindowId(maintWindId);
       }
     }
     // Runs in both branches and after the statuses above are set, because
     // addTargetToMaintenanceWindow chooses the final status from what each target already holds.
     addTargetToMaintenanceWindow(targets);
     
     return maintWindId;
    }

    /**
     * Builds one DB_GI_MAINT_DEF_OBJ_ARRAY element per slot and lets
     * EM_GOLD_IMAGE.create_maint_window return the new window id through its VARCHAR out
     * parameter. SQL and procedure failures are logged at severe level and rethrown unchanged, and
     * the statement is closed whatever the outcome.
     */
    public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots, Schedule startSchedule, Schedule endSchedule,  boolean submitProcedure) throws SQLException, PAFException 
    {
        String maintenanceWindowId = null;
        OracleCallableStatement cstmt = null;
        try 
        {
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_DEF_OBJ_ARRAY",mConnection);
            STRUCT[] maintWindowStructs = new STRUCT[maintWindowSlots.size()];
            int idx = 0;

            for (GIMaintenanceWindowsDefObj obj : maintWindowSlots) 
            {
                // A blank or whitespace-only schedule, for example "  ", is replaced by the slot's
                // creation date, so the database always gets both a start and an end value. The
                // caller's objects are changed in place.
                if(obj.getmStartSchedule() == null || "".equals(obj.getmStartSchedule().trim())){
                    obj.setmStartSchedule(obj.getmDateCreated());
                }
                if(obj.getmEndSchedule() == null || "".equals(obj.getmEndSchedule().trim())){
                    obj.setmEndSchedule(obj.getmDateCreated());
                }
                // Every slot is sent as PREPARATION, whatever status the caller had set on it.
                obj.setmStatus("PREPARATION"); 
                maintWindowStructs[idx++] = GIMaintenanceWindowsDefObj.toStruct(mConnection, obj);
            }

            ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintWindowStructs);
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.create_maint_window(?, ?); END;");
            cstmt.setARRAY(1, array);
            cstmt.registerOutParameter(2, Types.VARCHAR);
            cstmt.execute();
            maintenanceWindowId = cstmt.getString(2);
            // The execution GUID returned by the submission is discarded here, and no schedule
            // type is passed along.
            if(submitProcedure){
                submitMaintenanceAction(maintenanceWindowId, startSchedule, endSchedule, null);
            }
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in Creating  maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        catch(PAFException pe)
        {
            s_log.severe("Error in Creating  maintenance window. " + pe.getMessage(), new Object[] {});
            throw pe;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceWindowId;
    }

    /**
     * Sends all targets in a single DB_GI_MAINT_TGTS_OBJ_ARRAY call to add_tgts_to_maint_window.
     * Each target must already carry its window id, which the six-argument createMaintenanceWindow
     * sets before calling this.
     */
    public void addTargetToMaintenanceWindow(List<GIMaintenanceWindowTarget> targets) throws SQLException 
    {
        OracleCallableStatement cstmt = null;
        try 
        {
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY", mConnection);
            STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
            int idx = 0;
            
            for (GIMaintenanceWindowTarget obj : targets) 
            {
                String schedule = obj.getmStatus();
                // The check ignores case, so "suspended" is also kept. Any other status, including
                // null, becomes SCHEDULED on the caller's object before it is converted.
                if(!"SUSPENDED".equalsIgnoreCase(schedule)){
                    obj.setmStatus("SCHEDULED");
                }
                maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
            }
            
            ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintTargetStructs);
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.add_tgts_to_maint_window(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in Adding targets to the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        } 
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Converts each record with its own toStruct and hands the whole array to
     * upsert_database_lcm_records, which decides between insert and update on the database side.
     */
    public void upsertLCMHistory(List<GITargetLCMObject> lcmRecords) throws SQLException 
    {
        OracleCallableStatement cstmt = null;
        try 
        {
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_TGT_LCM_HIS_OBJ_ARRAY",mConnection);
            STRUCT[] lcmStructs = new STRUCT[lcmRecords.size()];
            int idx = 0;
            for (GITargetLCMObject obj : lcmRecords) 
            {
                lcmStructs[idx++] = obj.toStruct(mConnection);
            }
            
            ARRAY array = new ARRAY(typeArrayDesc, mConnection, lcmStructs);
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.upsert_database_lcm_records(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in updating LCM history. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Unlike addTargetToMaintenanceWindow, this sends each target's status exactly as the caller
     * set it and calls update_tgts_to_maint_window instead.
     */
    public void updateMaintenanceWindowTargets(List<GIMaintenanceWindowTarget> targets) throws SQLException 
    {
        OracleCallableStatement cstmt = null;
        try 
        {
            ArrayDescriptor typeArrayDesc = ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY",mConnection);
            STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
            int idx = 0;
            
            for (GIMaintenanceWindowTarget obj : targets) 
            {
                maintTargetStructs[idx++] = GIMaintenanceWindowTarget.toStruct(mConnection, obj);
            }
            
            ARRAY array = new ARRAY(typeArrayDesc, mConnection, maintTargetStructs);
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.update_tgts_to_maint_window(?); END;");
            cstmt.setARRAY(1, array);
            cstmt.execute();
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in updating targets to the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        } 
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Convenience form with no start schedule, so the procedure configuration gets a null
     * schedule.
     */
    public String submitMaintenanceAction(String maintenanceWindowId) throws SQLException, PAFException 
    {
        String execGUID = submitMaintenanceAction(maintenanceWindowId, null, null, null);
        return execGUID;
    }
    /**
     * Returns the GUID of the first execution of the new submission, or null when the instance
     * name fails the length check. In that case nothing is submitted and the window status is left
     * unchanged.
     */
    public String submitMaintenanceAction(String maintenanceWindowId, Schedule startSchedule, Schedule endSchedule, String scheduleType) throws SQLException, PAFException 
    {
         ProcedureConfiguration maintConfiguration = null;
         String execGUID = null;
         String guid = null;

        try 
        {
            // Must run before m_factory is used below, because it is what sets m_factory.
            maintConfiguration = getMaintProcedureConfiguration(); 
            
            ConfigData maintConfData = null;
            maintConfData = maintConfiguration.getConfigData();
            // Writes the window id into the procedure variable MAINTENANCE_WINDOW_ID and leaves it
            // unlocked. If the procedure has no such variable, the value is dropped silently.
            setStringValueToDPVariable(maintConfData,"MAINTENANCE_WINDOW_ID", maintenanceWindowId, false);
            maintConfiguration.setSchedule(startSchedule);
            
            // Prefix "FleetMaintenance" has 16 characters, so the default name only needs
            // truncating when the EM user name is longer than 20 characters.
            String defaultInstanceName = getDefaultInstanceName("FleetMaintenance");
            if (isValidInstanceName(defaultInstanceName)) 
            {
                // getNameWithTimestamp reads the clock again, so the submitted name can differ
                // from the one just validated, but only in the time digits. Both names take the
                // same suffix pattern, so the length check still holds.
                guid = m_factory.getManager().submitProcedure(maintConfiguration, getNameWithTimestamp(defaultInstanceName));
                ProcedureExecutionManager pem = m_factory.getExecutionManager();
                List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
                // The first execution info of the submission supplies the GUID that is returned
                // and used for the status updates below.
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                execGUID = execInfo.getGUID();
                // autoSchedule is set only by the six-argument createMaintenanceWindow. On a fresh
                // manager it stays false, each call of that method recomputes it, and other
                // submissions see the value that call last left.
                if(autoSchedule) {
                    // The execution row is marked before the callback is registered and before the
                    // window status is written, so a dependent run starts out held back.
                    updateExecutionStatus(execGUID, "SUSPENDED");
                }
                // Registers the EM_FLEET_OPERATIONS.DP_STATUS_CHANGE_UPDATE callback against the
                // submission guid, not the execution GUID.
                PpcInternalJobManager.registerJobDPCallback(mConnection,guid,"EM_FLEET_OPERATIONS.DP_STATUS_CHANGE_UPDATE");
                if(autoSchedule) {
                    // For a dependent run the window becomes SUSPENDED and is then linked to its
                    // parent window. upsertDependentEntities wraps its SQL errors in
                    // RuntimeException, which the catch blocks below do not intercept.
                    updateMaintenanceWindowStatus(maintenanceWindowId, "SUSPENDED");
                    upsertDependentEntities(execGUID, maintenanceWindowId);
                }
                else {
                    updateMaintenanceWindowStatus(maintenanceWindowId, "SCHEDULED");
                }
            }
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in submitting  to the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        catch(PAFException pe)
        {
            s_log.severe("Error in submitting  to the maintenance window. " + pe.getMessage(), new Object[] {});
            throw pe;
        }
        return execGUID;
    }
    public void cleanupMaintenanceAction(String maintenanceWindowId, GIMaintenanceWindowTarget[] targets) 
    {
        // TODO: Cleanup Action of maintenance
    }

    public void retryMaintenanceAction(String maintenanceWindowId, GIMaintenanceWindowTarget[] targets) 
    {
        // TODO: Retry Action of maintenance 
    }

    /**
     * Returns without doing anything when the config, the name, the variable or its value is
     * missing. The variable is unlocked before the write and is then left locked or unlocked as
     * lock asks; the only caller here passes false.
     */
    private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException 
    {
        if (null == configData || null == variableName) 
        {
            return;
        }
        Variable dpVar = configData.getVar(variableName);
        if (null == dpVar || null == dpVar.getValue()) 
        {
            return;
        }
        ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
        if (null == scalarVal) 
        {
            return;
        }
        dpVar.unlock();
        scalarVal.setActualValue(value);
        if (lock) 
        {
            dpVar.lock();
        } 
        else 
        {
            dpVar.unlock();
        }
    }
    
    /**
     * Creates the factory from this instance's connection, stores it in m_factory and builds a
     * fresh configuration from the latest out-of-box procedure named FLEET_MAINT_NAME. A lookup
     * failure is logged only at fine level before it is rethrown.
     */
    private ProcedureConfiguration getMaintProcedureConfiguration() throws PAFException
    {
        ProcedureConfiguration maintConfiguration = null;
        m_factory = ProcedureManagerFactory.instance(this.mConnection);
        ProcedureMetadataManager metadataMgr = m_factory.getMetadataManager();
        try
        {
            Procedure profileProcedure = metadataMgr.getLatestOOBProcByName("FLEET_MAINT_NAME");
            maintConfiguration = m_factory.getConfigurationManager().createProcedureConfiguration(profileProcedure);
            return maintConfiguration;
        } 
        catch (PAFException e)
        {
            s_log.fine("Unable to fetch the maintenance deployment procedure. " + (e.getMessage()), e);
            throw e;
        }
    }
    /*
     * If no procedure instance name has been set, a default name is built
     * from the given prefix and the current EM user.
     */
    private String getDefaultInstanceName(String prefix) 
    {
        if (null == prefix) 
        {
            prefix = "";
        }
        // A null prefix becomes "", and getNameWithoutTimestamp then returns "" for it, as it also
        // does when the EM user is null or empty.
        String defaultInstanceName = (getProcedureInstanceName() != null) ?  getProcedureInstanceName() : getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser());
        return defaultInstanceName;
    }

    private String getNameWithoutTimestamp(String prefix, String emUser) 
    {
        /*
         * default constructed name Cases: 1. concatenated name is less than or equal to 37 characters i.e. PROCEDURE_NAME +
         * "_" + EM_USER.length <= 37 2. concatenated name is greater than 37 characters i.e. PROCEDURE_NAME + "_" +
         * EM_USER.length > 37, - at this we are introducing 3 more cases
         * 
         * ((PROCEDURE_NAME.length > 28) AND (EM_USER.length IN [0 TO 8])) OR ((PROCEDURE_NAME.length IN [0 TO 28]) AND
         * (EM_USER.length > 8)) OR ((PROCEDURE_NAME.length > 28) AND (EM_USER.length > 8))
         */
        if (null == prefix || prefix.isEmpty()) 
        {
            // An empty result still passes isValidInstanceName: "_" plus the 27-character
            // timestamp is 28 characters, well under 64.
            return "";
        }
        if (null == emUser || emUser.isEmpty()) 
        {
            return "";
        }
        // Example: "FleetMaintenance" plus a 10-character user gives 16 + 1 + 10 = 27 characters,
        // which is at most 37, so the name is returned as it is.
        String defaultNameWithoutTimestamp = prefix + "_" + emUser;
        if (defaultNameWithoutTimestamp.length() > MAX_CHARS_INSTANCE) 
        {
            // Number of characters to remove to reach exactly 37. Example: a 35-character prefix
            // and a 5-character user give 41, so diff is 4.
            int diff = defaultNameWithoutTimestamp.length() - MAX_CHARS_INSTANCE;
            if (prefix.length() > MAX_CHARS_PREFIX && emUser.length() > MAX_CHARS_EMUSER) 
            {
                // When both parts are over their limits, each is cut to its own limit. Example: a
                // 30-character prefix and a 10-character user give 28 + 1 + 8 = 37.
                defaultNameWithoutTimestamp = prefix.substring(0, MAX_CHARS_PREFIX) + "_" + emUser.substring(0, MAX_CHARS_EMUSER);
            } 
            else 
            {
                if (prefix.length() > MAX_CHARS_PREFIX) 
                {
                    // Only the prefix is over its limit, so all of the excess comes off the
                    // prefix. In the example above it is cut from 35 to 31 characters, giving 31 +
                    // 1 + 5 = 37; the kept prefix can then be longer than 28.
                    int max_possible_length = prefix.length() - diff;
                    defaultNameWithoutTimestamp = prefix.substring(0, max_possible_length) + "_" + emUser;
                } 
                else if (emUser.length() > MAX_CHARS_EMUSER) 
                {
                    // Only the user name is over its limit. Example: "FleetMaintenance" with a
                    // 25-character user gives 42, diff 5, so the user is cut to 20 and the name is
                    // 37 characters.
                    int max_possible_length = emUser.length() - diff;
                    defaultNameWithoutTimestamp = prefix + "_" + emUser.substring(0, max_possible_length);
                }
            }
        }
        return defaultNameWithoutTimestamp;
    }

   
    /**
     * Tries the full timestamp first, then the 3-digit milliseconds. If even the short form is
     * longer than 64, it logs warnings and still returns that long name; isValidInstanceName is
     * what turns it away.
     */
    private String getNameWithTimestamp(String name) 
    {
        SimpleDateFormat format = new SimpleDateFormat(LONG_PATTERN_DATE_INSTANCE_NAME, Locale.ENGLISH);
        String strTimeStamp = format.format(new Date()).toString();
        String preCheckName = name + "_" + strTimeStamp;
        if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) 
        {
            /*
             * If the name is too long with the full timestamp, append just the milliseconds.
             */
            format = new SimpleDateFormat(SHORT_PATTERN_DATE_INSTANCE_NAME, Locale.ENGLISH);
            preCheckName = name + "_" + format.format(new Date()).toString();
            if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) 
            {
                s_log.warning("Provided custom name for job name can not be greater than " + MAX_CHARS_INSTANCE_NAME_IN_DB + " characters.",
                        new Object[] {});
                s_log.warning("Invalid length name: " + preCheckName + " [" + preCheckName.length() + "].", new Object[] {});
            }
        }
        return preCheckName;
    }
    /**
     * Validates the name by the length it will have once the timestamp is added, not by its bare
     * length. Any base name of up to 60 characters passes.
     */
    public boolean isValidInstanceName(String nameToValidate) 
    {
        String instanceName = getNameWithTimestamp(nameToValidate);
        return (instanceName.length() <= MAX_CHARS_INSTANCE_NAME_IN_DB) ? true : false;
    }
    
    /**
     * Sets a window's status through update_maint_window_status. Callers here pass SCHEDULED or
     * SUSPENDED.
     */
    public void updateMaintenanceWindowStatus(String maintenanceWindowId, String newStatus) throws SQLException
    {
        OracleCallableStatement cstmt = null;
        try 
        {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.update_maint_window_status(?, ?); END;");
            cstmt.setString(1, maintenanceWindowId);
            cstmt.setString(2, newStatus);
            cstmt.execute();
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in updating status of maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
    }
    
    /**
     * Returns the window's slot definitions in the order of the returned database array. The list
     * is empty when that array has no elements.
     */
    public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(String maintenanceWindowId) throws SQLException
    {
        List<GIMaintenanceWindowsDefObj> maintenanceDefinitions = new ArrayList<GIMaintenanceWindowsDefObj>();
        OracleCallableStatement cstmt = null;
        try 
        {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.get_maint_window_def(?,?); END;");
            cstmt.setString(1, maintenanceWindowId);
            cstmt.registerOutParameter(2,OracleTypes.ARRAY,"DB_GI_MAINT_DEF_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[]) ((ARRAY)cstmt.getObject(2)).getArray();
            STRUCT row;
            for(Object tmp : data)
            {
                row = (STRUCT) tmp;
                maintenanceDefinitions.add(GIMaintenanceWindowsDefObj.toObject(row));
            }
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in getting maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    
    public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(String targetGuid, String versionId) throws SQLException
    {
        List<GIMaintenanceWindowsDefObj> maintenanceDefinitions = new ArrayList<GIMaintenanceWindowsDefObj>();
        OracleCallableStatement cstmt = null;
        try 
        {
            // versionId fills the first placeholder and targetGuid the second, the reverse of
            // their order in the Java signature.
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.get_maint_window_defs(?,?,?); END;");
            cstmt.setString(2, targetGuid);
            cstmt.setString(1, versionId);
            cstmt.registerOutParameter(3,OracleTypes.ARRAY,"DB_GI_MAINT_DEF_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
            STRUCT row;
            for(Object tmp : data)
            {
                row = (STRUCT) tmp;
                maintenanceDefinitions.add(GIMaintenanceWindowsDefObj.toObject(row));
            }
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in getting maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceDefinitions;
    }
    /**
     * Reads the targets of one slot of a window through get_maint_tgts and keeps the order of the
     * returned array.
     */
    public List<GIMaintenanceWindowTarget> getMaintenanceWindowTargets(String maintenanceWindowId, int slotNumber) throws SQLException 
    {
        List<GIMaintenanceWindowTarget> maintenanceTargets = new ArrayList<GIMaintenanceWindowTarget>();
        OracleCallableStatement cstmt = null;
        try 
        {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.get_maint_tgts(?,?,?); END;");
            cstmt.setString(1, maintenanceWindowId);
            cstmt.setInt(2, slotNumber);
            cstmt.registerOutParameter(3,OracleTypes.ARRAY,"DB_GI_MAINT_TGTS_OBJ_ARRAY");
            cstmt.execute();
            Object[] data = (Object[]) ((ARRAY)cstmt.getObject(3)).getArray();
            STRUCT row;
            for(Object tmp : data)
            {
                row = (STRUCT) tmp;
                maintenanceTargets.add(GIMaintenanceWindowTarget.toObject(row));
            }
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in getting targets of the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceTargets;
    }
    
    /**
     * Returns the target type that get_maint_tgt_type gives for the window through its VARCHAR out
     * parameter.
     */
    public String getMaintenanceWindowTargetType(String maintenanceWindowId) throws SQLException 
    {
        String maintenanceWindowTargetType = null;
        OracleCallableStatement cstmt = null;
        try 
        {
            cstmt = (OracleCallableStatement) mConnection.prepareCall("BEGIN " + "EM_GOLD_IMAGE.get_maint_tgt_type(?,?); END;");
            cstmt.setString(1, maintenanceWindowId);
            cstmt.registerOutParameter(2,Types.VARCHAR);
            cstmt.execute();
            maintenanceWindowTargetType=cstmt.getString(2);
        } 
        catch (SQLException se) 
        {
            s_log.severe("Error in getting target type of the maintenance window. " + se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(cstmt);
        }
        return maintenanceWindowTargetType;
    }
    
    private static java.sql.Date getCurrentDate() 
    {
        java.util.Date today = new java.util.Date();
        return new java.sql.Date(today.getTime());
    }
    /**
     * Formats the current time with a 24-hour, 19-character pattern in the JVM's default time
     * zone.
     */
    private String getFormattedDateCurrentDate()
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss");
      java.util.Date now = new java.util.Date();
      return dateFormat.format(now);
    }
    
    /**
     * Setting this before submitMaintenanceAction replaces the default instance name for that
     * submission and for every later one on this manager.
     */
    public void setProcedureInstanceName(String procedureInstanceName)
    {
      this.procedureInstanceName = procedureInstanceName;
    }
 
    public String getProcedureInstanceName() 
    {
        return procedureInstanceName;
    }    
    /**
     * Matches the execution row by converting the hex GUID with hextoraw and always writes status
     * code 3, then commits the shared connection.
     */
    public void updateExecutionStatus(String execID, String newStatus) throws SQLException
    {
        OracleCallableStatement cstmt = null;
        PreparedStatement stmt = null;
        try 
        {
            stmt = mConnection.prepareStatement("UPDATE EM_PAF_STATES SET STATUS=3 where  EXECUTION_GUID= hextoraw(?)");
            stmt.setString(1, execID);
            stmt.executeUpdate();
            mConnection.commit();
        }
        catch (SQLException se) 
        {
            s_log.severe("Error in updating status of maintenance window. " +se.getMessage(), new Object[] {});
            throw se;
        }
        finally 
        {
            JDBCUtil.close(stmt);
        }
    }
    /**
     * Links a dependent job and window to a parent window through
     * EM_FLEET_OPERATIONS.upsert_dependent_entities with status SUSPENDED, leaving the date,
     * number and last string arguments null. Both ids must be hex strings so they can be converted
     * to RAW. SQL errors come out as RuntimeException.
     */
    public void upsertDependentEntities(String dependeeJobId, String dependeeMaintenanceWindowId) {
        OracleCallableStatement cstmt = null;
         String parentMaintWindowId = null;
         
         // If several operations carry a window id, the last one in the list wins. If none does,
         // the parent id is sent as null.
         for(TargetOperations targetOperation: tgtOperationList ) {
             if(targetOperation.getMaintWindowId() != null) {
               parentMaintWindowId = targetOperation.getMaintWindowId();
             }
         }
         
   
        try
            {
                RAW executionGuid = new RAW(RAW.hexString2Bytes(dependeeJobId));
                RAW dependentMaintenanceWindowId = new RAW(RAW.hexString2Bytes(dependeeMaintenanceWindowId));
                cstmt =
                        (OracleCallableStatement) mConnection.prepareCall("BEGIN "
                               + "EM_FLEET_OPERATIONS.upsert_dependent_entities(?, ?, ?, ?, ?, ?,?); END;");

                cstmt.setString(1, parentMaintWindowId);
                cstmt.setRAW(2, dependentMaintenanceWindowId);
                cstmt.setRAW(3, executionGuid);
                cstmt.setString(4, "SUSPENDED");
                cstmt.setDate(5, null);
                cstmt.setNUMBER(6, null);
                cstmt.setString(7, null);
                cstmt.execute();
                
            } catch (SQLException se) {
                s_log.severe("Error in upsertDependentEntities. "+se.getMessage(), new Object[] {});
                throw new RuntimeException(se);
            } finally {
                JDBCUtil.close(cstmt);
            }
    }
}
