/*
 * Creates, reads and updates Grid Infrastructure maintenance windows, their targets and LCM audit
 * rows. It does this by passing Oracle object arrays to PL/SQL procedures in EM_GOLD_IMAGE and
 * EM_FLEET_OPERATIONS over the one connection given to the constructor, and it submits the fleet
 * maintenance deployment procedure for a window. The create overloads insert the window definition
 * first, then optionally submit the procedure, stamp each target with the new window id and
 * execution id, and finally insert the targets. Submission depends on instance state: the
 * target-operation list and auto-schedule flag set by the create overloads decide whether the
 * window, execution and dependency rows are marked SUSPENDED. Instance names are built as
 * prefix_user plus a timestamp, kept within 64 characters.
 */
package oracle.sysman.emInternalSDK.db.gis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.core.ppc.job.PpcInternalJobManager;
import oracle.sysman.emInternalSDK.db.gis.lcmhistory.LcmHistoryObject;
import oracle.sysman.emInternalSDK.db.gis.lcmhistory.LcmHistoryUtil;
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
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * 
 * 
 * Manager class for Grid Infrastructure patching Maintenance Window. This class
 * is supposed to handle all CRUD operations on Grid Infrastructure patching
 * Maintenance Windows
 * 
 *  
 */
public class GIMaintenanceWindowManager
{
  // db connection to operate on.
  private Connection              mConnection              = null;
  /**
   * Shared by all instances; every failure path logs through it at severe level except the
   * procedure lookup, which logs at fine.
   */
  private static final Logger     s_log                    =
                                                             Logger.getLogger(GIMaintenanceWindowManager.class);
  /**
   * Set only by getMaintProcedureConfiguration, so submitMaintenanceAction must fetch the
   * configuration before it touches this factory; on a fresh instance it is null until then.
   */
  private ProcedureManagerFactory m_factory                = null;

  /**
   * Optional caller-chosen base name for the submitted procedure; when non-null it replaces the
   * prefix_user default and still gets a timestamp appended.
   */
  private String procedureInstanceName=null;
  
  // Supported date pattern for procedure instance name
  private final String LONG_PATTERN_DATE_INSTANCE_NAME     =
                                                             "MM_dd_yyyy_HH_mm_ss_SSS_aaa";

  // If output name of the form 'MGMT_util_samp_SAMP_EMUSER_MM_dd_yyyy_HH_mm_ss_SSS_aaa' exceeds, then try this 
  private final String SHORT_PATTERN_DATE_INSTANCE_NAME     =
                                                             "SSS";

  // Max chars for prefix
  private final int MAX_CHARS_PREFIX             = 28;
  // Max chars for emuser
  private final int MAX_CHARS_EMUSER             = 8;
  // Max chars for instance name
  private final int MAX_CHARS_INSTANCE_NAME_IN_DB= 64;
  // Max chars for instance name base
  private final int MAX_CHARS_INSTANCE           = 37;
  
  private static String mStartSchedule;
  /**
   * Replaced by the create overloads with the caller's list; upsertDependentEntities later reads
   * it to find the parent window, so it reflects the most recent create call on this instance.
   */
  private List<TargetOperations> tgtOperationList = new LinkedList<TargetOperations>();
  /**
   * Recomputed by each create overload that takes target operations and read by
   * submitMaintenanceAction; a direct call to the single-argument submitMaintenanceAction reuses
   * whatever value the last such create left.
   */
  private boolean autoSchedule=false;
  private String purpose = null;
  /**
   * Constructor
   */
  public GIMaintenanceWindowManager(final Connection conn)
  {
    // The connection is neither opened nor closed here; statements are closed per call, and
    // updateExecutionStatus commits on it.
    mConnection = conn;
  }

  /**
   * Creates a maintenance window from its slot definitions and submits the
   * maintenance procedure for it.
   * 
   * @param maintWindowSlots
   *          Slot definitions of the maintenance window
   * @param startSchedule
   *          Start schedule
   * @param endSchedule
   *          End schedule
   * @return maintenance window guid
   * @throws SQLException
   *           when any database SQL exceptions happen
   */
  public String createMaintenanceWindow(
    final List<GIMaintenanceWindowsDefObj> maintWindowSlots,
    final Schedule startSchedule, final Schedule endSchedule)
    throws SQLException, PAFException
  {
    // Delegates with submitProcedure true, so the window is created and its procedure submitted in
    // one call, without any target-operation checks (the autoSchedule field keeps its last value).
    return createMaintenanceWindow(maintWindowSlots, startSchedule,
      endSchedule, true);
  }
  
  
  /**
   * Full create path with targets and optional LCM auditing. It needs at least one slot, because
   * the purpose is read from slot 0 after the window row already exists.
   */
  public String createMaintenanceWindow(final List<GIMaintenanceWindowsDefObj> maintWindowSlots,
      final Schedule startSchedule, final Schedule endSchedule, boolean submitProc, List<GIMaintenanceWindowTarget> targets,List<TargetOperations> tgtOperationList,String operationGuid) throws SQLException, PAFException
  {
    // Creates the maintenance window
    String maintWindId = createMaintenanceWindow(maintWindowSlots, startSchedule,endSchedule, false);

    //creates the executable for maintenance window definition and submits the job
    String execGuid = "";
    String schedule = null;
    // Stored on the instance before submission because submitMaintenanceAction and
    // upsertDependentEntities read this list through the field, not through a parameter.
    this.tgtOperationList = tgtOperationList;
    purpose = maintWindowSlots.get(0).getmPurpose(); 
    autoSchedule = false;
    for (TargetOperations targetOperation : tgtOperationList) 
     {
      // A window is auto-scheduled when any target has a deploy, attach or migrate operation in
      // progress that belongs to another window. The flag is recomputed for each window.
      if ((targetOperation.isDeployOpInProgress() || targetOperation.isAttachOpInProgress() || targetOperation.isMigrateOpInProgress())
          && targetOperation.getMaintWindowId() != null) 
       {
       autoSchedule =true;
       break;
      }
    }
    // The loop keeps overwriting, so the start schedule of the last slot is the one passed on.
    for(GIMaintenanceWindowsDefObj obj : maintWindowSlots){
      schedule = obj.getmStartSchedule();   
    }   
    // Auditing is off unless the emctl property is set to true; the default here is false.
    boolean isLcmAuditEnabled = ExecutionUtils.getEmctlBooleanProperty("oracle.sysman.db.fleet.enable_enhanced_lcm_auditing", false);
    if (submitProc)
    {
      // Submission happens before the targets are stamped, because the returned execution GUID is
      // what each target records as its job id.
      execGuid = submitMaintenanceAction(maintWindId, startSchedule, endSchedule, schedule);
      for (GIMaintenanceWindowTarget target : targets) 
      {
        target.setmMaintenanceWindowId(maintWindId);
        target.setmJobId(execGuid);
        if(autoSchedule){
          // Marking the target SUSPENDED here matters because addTargetToMaintenanceWindow
          // overwrites every other status with SCHEDULED.
          target.setmStatus("SUSPENDED");
        }
      }
      if(isLcmAuditEnabled) {
        // Runs after the targets carry the window id and job id, since createLcmHistoryObj looks
        // up each target's slot by its window id and converts its job id from hex.
        recordLcmAudit(maintWindId, maintWindowSlots, startSchedule, endSchedule, targets, operationGuid);
      }
    } 
    else 
    {
      // Without submission only the window id is set; job ids stay as they were and every target
      // is later inserted as SCHEDULED.
      for (GIMaintenanceWindowTarget target : targets)
      {
        target.setmMaintenanceWindowId(maintWindId);
      }
    }  

    // Runs on both paths, so target rows are inserted even when no procedure was submitted.
    addTargetToMaintenanceWindow(targets);
    return maintWindId;
  }
  
  /**
   * Creates a maintenance window from its slot definitions.
   * 
   * @param maintWindowSlots
   *          Slot definitions of the maintenance window
   * @param startSchedule
   *          Start schedule
   * @param endSchedule
   *          End schedule
   * @param submitProcedure
   *          Whether to submit the maintenance procedure
   * @return maintenance window guid
   * @throws SQLException
   *           when any database SQL exceptions happen
   */
  public String createMaintenanceWindow(
    final List<GIMaintenanceWindowsDefObj> maintWindowSlots,
    final Schedule startSchedule, final Schedule endSchedule, final boolean submitProcedure)
    throws SQLException, PAFException
  {
    // Stays null only if an exception is thrown, in which case nothing is returned.
    String maintenanceWindowId = null;
    OracleCallableStatement cstmt = null;
    try
    {
      // The Java array must match the database collection type DB_GI_MAINT_DEF_OBJ_ARRAY; each
      // element comes from GIMaintenanceWindowsDefObj.toStruct.
      ArrayDescriptor typeArrayDesc =
        ArrayDescriptor.createDescriptor("DB_GI_MAINT_DEF_OBJ_ARRAY",
          mConnection);
      STRUCT[] maintWindowStructs = new STRUCT[maintWindowSlots.size()];
      int idx = 0;
      for (GIMaintenanceWindowsDefObj obj : maintWindowSlots)
      {
        // A blank or null start schedule falls back to the slot's creation date, and the same is
        // done for the end schedule below. These changes are made on the caller's objects and stay
        // after the call.
        if (null == obj.getmStartSchedule() || "".equals(obj.getmStartSchedule().trim()))
        {
          obj.setmStartSchedule(obj.getmDateCreated());
        }
        if (null == obj.getmEndSchedule() || "".equals(obj.getmEndSchedule().trim()))
        {
          obj.setmEndSchedule(obj.getmDateCreated());
        }
        // Every slot is inserted in PREPARATION whatever status it carried in; submission later
        // moves the window to SCHEDULED or SUSPENDED.
        obj.setmStatus("PREPARATION");
        maintWindowStructs[idx++] =
          GIMaintenanceWindowsDefObj.toStruct(mConnection, obj);
      }
      ARRAY array =
        new ARRAY(typeArrayDesc, mConnection, (Object)maintWindowStructs);
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.create_maint_window(?, ?);"
            + " END;");

      cstmt.setARRAY(1, array);
      cstmt.registerOutParameter(2, Types.VARCHAR);
      cstmt.execute();
      // The window id comes back from the second, VARCHAR out parameter of create_maint_window.
      maintenanceWindowId = cstmt.getString(2);

      if (submitProcedure)
      {
        // Passes null as the schedule type; when this runs inside the target-aware overloads
        // submitProcedure is false, so the window is never submitted twice.
        submitMaintenanceAction(maintenanceWindowId, startSchedule, endSchedule, null);
      } 

      }
     catch (SQLException se)
    {
      s_log.severe("Error in Creating  maintenance window. " + se.getMessage());
      throw se;
    }
  catch (PAFException pe)
  {
    s_log.severe("Error in Creating  maintenance window. " + pe.getMessage());
    throw pe;
  }
    finally
    {
      // Closed on every path, including after an SQLException or PAFException is logged and
      // rethrown.
      JDBCUtil.close(cstmt);
    }
    return maintenanceWindowId;
  } 


  /**
   * Adds targets in a maintenance window
   * 
   * @param targets
   *           Targets to add
   * @throws SQLException when any database SQL exceptions happen                     
   */
  public void addTargetToMaintenanceWindow(List<GIMaintenanceWindowTarget> targets) throws SQLException    
  {
    // Inserts all targets in a single PL/SQL call using the DB_GI_MAINT_TGTS_OBJ_ARRAY collection;
    // an empty list still makes the call with an empty array.
    OracleCallableStatement cstmt = null;
    try
    {
      ArrayDescriptor typeArrayDesc =
        ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY",
          mConnection);
      STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
      int idx = 0;
      for (GIMaintenanceWindowTarget obj : targets)
      {
       
        String schedule = obj.getmStatus();
        // The check ignores case, so "suspended" is also kept; any other status, including null,
        // becomes SCHEDULED on the caller's object.
        if (!"SUSPENDED".equalsIgnoreCase(schedule)) 
        {
         obj.setmStatus("SCHEDULED");
       }
        maintTargetStructs[idx++] =
          GIMaintenanceWindowTarget.toStruct(mConnection, obj);
      }
      ARRAY array =
        new ARRAY(typeArrayDesc, mConnection, (Object)maintTargetStructs);
      
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.add_tgts_to_maint_window(?);"
            + " END;");
      cstmt.setARRAY(1, array);
      cstmt.execute();
     
    }
     catch (SQLException se)
     {
       s_log.severe("Error in Adding targets to the maintenance window. "
          + se.getMessage());
      throw se;
     }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  
  /**
	   * Records the LCM execution history in db after execution.
	   * 
	   * @param lcmRecords List of LCM objects to record.
	   *           
	   * @throws SQLException when any database SQL exceptions happen                     
	   */
	  public void upsertLCMHistory(List<GITargetLCMObject> lcmRecords) throws SQLException    
	  {
	    // Converts each record with its own toStruct and sends them all to
	    // upsert_database_lcm_records in one call; failures are logged and rethrown.
	    OracleCallableStatement cstmt = null;
	    try
	    {
	      ArrayDescriptor typeArrayDesc =
	        ArrayDescriptor.createDescriptor("DB_GI_TGT_LCM_HIS_OBJ_ARRAY",
	          mConnection);
	      STRUCT[] lcmStructs = new STRUCT[lcmRecords.size()];
	      int idx = 0;
	      for (GITargetLCMObject obj : lcmRecords)
	      {
	        // Records are written in list order; the array length equals the list size, so there
	        // are no null slots.
	        lcmStructs[idx++] = obj.toStruct(mConnection);
	      }
	      ARRAY array = new ARRAY(typeArrayDesc, mConnection, (Object)lcmStructs);
	      
	      cstmt =
	        (OracleCallableStatement) mConnection.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_database_lcm_records(?);" + " END;");
	      cstmt.setARRAY(1, array);
	      cstmt.execute();
	     
	    }
	     catch (SQLException se)
	     {
	       s_log.severe("Error in updating LCM history. " + se.getMessage());
	       throw se;
	     }
	    finally
	    {
	      JDBCUtil.close(cstmt);
	    }
	  }

  
  /**
   * Updates targets in a maintenance window
   * 
   * @param targets
   *           Targets to update
   * @throws SQLException when any database SQL exceptions happen                       
   */
    public void updateMaintenanceWindowTargets(List<GIMaintenanceWindowTarget> targets)
      throws SQLException    
  {
    // Unlike addTargetToMaintenanceWindow, statuses are sent exactly as the caller set them.
    OracleCallableStatement cstmt = null;
    try
    {
      ArrayDescriptor typeArrayDesc =
        ArrayDescriptor.createDescriptor("DB_GI_MAINT_TGTS_OBJ_ARRAY",
          mConnection);
      STRUCT[] maintTargetStructs = new STRUCT[targets.size()];
      int idx = 0;
      for (GIMaintenanceWindowTarget obj : targets)
      {
        maintTargetStructs[idx++] =
          GIMaintenanceWindowTarget.toStruct(mConnection, obj);
      }
      ARRAY array =
        new ARRAY(typeArrayDesc, mConnection, (Object)maintTargetStructs);
      
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.update_tgts_to_maint_window(?);"
            + " END;");
      cstmt.setARRAY(1, array);
      cstmt.execute();
      
    }
    catch (SQLException se)
    {
      s_log.severe("Error in updating targets to the maintenance window. "
        + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Submits a grid infrastructure maintenance window deployment procedure
   * delegate action
   * 
   * @param maintenanceWindowId
   *          Maintenance Window Guid
   * @return Deployment Procedure Guid
   * @throws SQLException when any database SQL exceptions happen                        
   */
  public String submitMaintenanceAction(final String maintenanceWindowId)
    throws SQLException, PAFException
  {
    // Runs with no schedule, so the configuration's schedule is set to null, and with the
    // autoSchedule value left by the last create on this instance. The result is null when no
    // valid instance name could be built.
    String execGUID=submitMaintenanceAction(maintenanceWindowId, null, null, null);
    return execGUID;
  }

  /**
   * Submits a grid infrastructure maintenance window deployment procedure
   * delegate action
   * 
   * @param maintenanceWindowId
   *          Maintenance Window Guid
   * @return Deployment Procedure Guid
   * @throws SQLException when any database SQL exceptions happen                        
   */
  public String submitMaintenanceAction(final String maintenanceWindowId, final Schedule startSchedule, final Schedule endSchedule, final String scheduleType)
    throws SQLException, PAFException
  {
    String execGUID = null;
    String guid = null;
    try
    {
      // Must come first: besides building the configuration it sets m_factory, which the
      // submission below relies on.
      ProcedureConfiguration maintConfiguration = getMaintProcedureConfiguration();
      ConfigData maintConfData = maintConfiguration.getConfigData();
      // Passes false, so the variable stays unlocked. The call silently does nothing if the
      // procedure has no MAINTENANCE_WINDOW_ID variable or that variable has no value object.
      setStringValueToDPVariable(maintConfData,
        "MAINTENANCE_WINDOW_ID", maintenanceWindowId, false);

      maintConfiguration.setSchedule(startSchedule);
      // Yields either the caller's procedureInstanceName or prefix_user truncated to at most 37
      // characters, such as FleetMaintenance_SYSMAN for user SYSMAN.
      String defaultInstanceName = getDefaultInstanceName("FleetMaintenance");
     
      // When even the short-timestamp name is over 64 characters nothing is submitted, no status
      // is changed, and null is returned.
      if (isValidInstanceName(defaultInstanceName)) {
        // The timestamp is generated again here, so the submitted name can differ in its time
        // digits from the one just validated; both use the same length rules.
        guid = m_factory.getManager().submitProcedure(maintConfiguration, getNameWithTimestamp(defaultInstanceName));
        ProcedureExecutionManager pem = m_factory.getExecutionManager();
        List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(guid);
        // The first execution info of the submission is taken as the one to track; its GUID is
        // returned and used for all status updates below.
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        execGUID = execInfo.getGUID();
        if(autoSchedule){          
          // Suspends the PAF execution row before the callback is registered and before the window
          // is marked.
          updateExecutionStatus(execGUID, "SUSPENDED");
        }
        // Registers EM_FLEET_OPERATIONS.DP_STATUS_CHANGE_UPDATE as the status-change callback for
        // this submission.
        PpcInternalJobManager.registerJobDPCallback(mConnection, guid, "EM_FLEET_OPERATIONS.DP_STATUS_CHANGE_UPDATE");
        if(autoSchedule){
          updateMaintenanceWindowStatus(maintenanceWindowId, "SUSPENDED");
          // Links this suspended window to the window found in tgtOperationList. SQL errors from
          // this call come back as RuntimeException, which skips the SQLException catch below.
          upsertDependentEntities(execGUID, maintenanceWindowId);
          LcmHistoryUtil.updateLcmAuditRecordStatus(mConnection, execGUID, "SUSPENDED");
        }
        else {
          updateMaintenanceWindowStatus(maintenanceWindowId, "SCHEDULED");
        }  
        // Runs on both branches, after the SUSPENDED update when auto-scheduling applies.
        LcmHistoryUtil.updateLcmAuditRecordStatus(mConnection, execGUID, "SCHEDULED");
      }
      
      
    }
    catch (SQLException se)
    {
      s_log.severe("Error in submitting  to the maintenance window. "
        + se.getMessage());
      throw se;
    }
    catch (PAFException pe)
    {
      s_log.severe("Error in submitting  to the maintenance window. "
          + pe.getMessage());
        throw pe;
    }
    return execGUID;
  }

  /**
   * Perform whatever cleanup action may be needed for each of the targets
   * within a maintenance window
   * 
   * @param maintenanceWindowId
   *          Maintenance Window Guid
   * @param targets
   *          Targets in the maintenance windows.
   */
  public void cleanupMaintenanceAction(final String maintenanceWindowId,
    GIMaintenanceWindowTarget[] targets)
  {
  }

  /**
   * Retry the deployment procedure for each of the targets within a maintenance
   * window
   * 
   * @param maintenanceWindowId
   *          Maintenance Window Guid
   * @param targets
   *          Targets in the maintenance windows.
   */
  public void retryMaintenanceAction(String maintenanceWindowId,
    GIMaintenanceWindowTarget[] targets)
  {
  }

  /**
   * Set Configuration variable
   * 
   * @param configData
   *          ConfigData
   * @param variableName
   *          Name of the configuration variable
   * @param value
   *          Value that needs to be set
   * @param lock
   *          Lock the value or not
   */
  private void setStringValueToDPVariable(final ConfigData configData,
    final String variableName, final String value, final boolean lock)
    throws LockedVariableException
  {
    // Quietly does nothing for a null config, a null name, an unknown variable or a variable
    // without a value, so a misspelled variable name causes no error.
    if (null == configData || null == variableName)
    {
      return;
    }

    Variable dpVar = configData.getVar(variableName);
    if (null == dpVar || null == dpVar.getValue())
    {
      return;
    }

    // The cast assumes the variable holds a scalar value; any other value type fails with
    // ClassCastException.
    ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
    if (null == scalarVal)
    {
      return;
    }
    // Unlocks before writing so the value can be set even when the procedure locked the variable,
    // then leaves it locked or unlocked as requested.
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
   * Returns Grid infrastructure patching deployment procedure default
   * configuration
   * 
   * @return ProcedureConfiguration
   * @throws PAFException when the procedure cannot be fetched                          
   */
  private ProcedureConfiguration getMaintProcedureConfiguration()
    throws PAFException
  {
    ProcedureConfiguration maintConfiguration = null;
    // A new factory is obtained on every call and kept in m_factory for the submission that
    // follows.
    m_factory = ProcedureManagerFactory.instance(mConnection);
    ProcedureMetadataManager metadataMgr =
      m_factory.getMetadataManager();
    try
    {
    // Looks up the latest out-of-box procedure named FLEET_MAINT_NAME and builds a default
    // configuration from it.
    Procedure profileProcedure =
      metadataMgr.getLatestOOBProcByName("FLEET_MAINT_NAME");
      maintConfiguration =
        m_factory.getConfigurationManager()
            .createProcedureConfiguration(profileProcedure);
      return maintConfiguration;
    } catch (PAFException e) {
      // Logged only at fine level before rethrowing, so the caller's severe log is the visible
      // one.
      s_log.fine(
        "Unable to fetch the maintenance deployment procedure. "
            + e.getMessage(), e);
      throw e;
    }
  

  
  }

 
  /**
   * A null prefix becomes empty, which makes getNameWithoutTimestamp return an empty base unless
   * an explicit instance name was set.
   */
  private String getDefaultInstanceName(String prefix) {

    if (null == prefix)
      prefix = "";
    
    // The emUser comes from the current EMExecutionContext, so this needs a context to be set up
    // on the calling thread.
    String defaultInstanceName =
        null != this.getProcedureInstanceName() ? this
            .getProcedureInstanceName() : getNameWithoutTimestamp(prefix, EMExecutionContext.getExecutionContext().getEMUser()); 

    return defaultInstanceName;
    
  } 
  
  /**
   * Builds the prefix with emuser and truncates first 28 characters of prefix
   * and 8 characters of emuser and truncates first 28 characters of prefix.
   * max(prefix) + "_" + max(emuser) =>37(INSTANCE NAME BASE).
   * 
   * @param prefix
   * @param emUser
   * @return name name without timestamp
   */
  private String getNameWithoutTimestamp(String prefix,
      String emUser) {

    //This method is tightly coupled with "getNameWithTimestamp()" method
    if (null == prefix || prefix.isEmpty())
      return "";

    // An empty or null user gives an empty base, so the submitted name is just an underscore plus
    // the timestamp.
    if (null == emUser || emUser.isEmpty())
      return "";

    String defaultNameWithoutTimestamp = prefix + "_" + emUser;

    //If characters in emuser or class/util are less than expected then continue with actual length
    if (defaultNameWithoutTimestamp.length() > MAX_CHARS_INSTANCE) {
      // The base is over 37 characters only when the prefix is over 28 or the user is over 8,
      // since 28 + 1 + 8 = 37, so one of the three branches below always applies. Each branch cuts
      // the result to exactly 37.
      int diff = defaultNameWithoutTimestamp.length() - MAX_CHARS_INSTANCE;
      
      //Comparing with actual local variables. This is to prevent comparison with class constants
      if (prefix.length() > MAX_CHARS_PREFIX && emUser.length() > MAX_CHARS_EMUSER) {
        
        //Use class constants for reconstructing instance base name
        defaultNameWithoutTimestamp =
          prefix.substring(0, MAX_CHARS_PREFIX) + "_"
              + emUser.substring(0, MAX_CHARS_EMUSER);
      }
      else if (prefix.length() > MAX_CHARS_PREFIX) {

        //This is to avoid boundary values of prefix.length() and delta "diff"(which is beyond valid range).  
        int max_possible_length = prefix.length() - diff;
        // Only the prefix is too long. With a 40-character prefix and user "ADMIN" the joined
        // length is 46 and diff is 9, so the prefix is cut to 31 and the result is 31 + 1 + 5 =
        // 37.
        defaultNameWithoutTimestamp =
            prefix.substring(0, max_possible_length) + "_" + emUser;
        
      }
      else if (emUser.length() > MAX_CHARS_EMUSER) {
        //This is to avoid boundary values of emUser.length() and delta "diff"(which is beyond valid range).  
        int max_possible_length = emUser.length() - diff;
        // Only the user is too long. With prefix FleetMaintenance (16) and a 30-character user,
        // diff is 10, so the user is cut to 20 and the result is 16 + 1 + 20 = 37.
        defaultNameWithoutTimestamp =
            prefix + "_" + emUser.substring(0, max_possible_length);
      }
    }
   
    return defaultNameWithoutTimestamp;
  }


  
  /**
   * This method creates name with timestamp appended to the name
   * 
   * @param name
   * @return nameWithTime
   * 
   */
  private String getNameWithTimestamp(String name) {
    //Caller of this method is Supposed to check for prefix, instance base and final comprehensive db instance name.
    
    SimpleDateFormat format =
        new SimpleDateFormat(LONG_PATTERN_DATE_INSTANCE_NAME,
            Locale.ENGLISH);
    // With the English locale the long pattern always produces 26 characters, since its fields
    // take 19 and its separators 7. A 37-character base therefore gives 37 + 1 + 26 = 64, exactly
    // the limit.
    String strTimeStamp = format.format(new Date()).toString();
    
    String preCheckName = name + "_" + strTimeStamp;
    
    if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) {
      // The short fallback uses only the three millisecond digits, which allows a base of up to 60
      // characters.
      format = new SimpleDateFormat(SHORT_PATTERN_DATE_INSTANCE_NAME, Locale.ENGLISH);
      preCheckName = name + "_" + format.format(new Date()).toString();
      if (preCheckName.length() > MAX_CHARS_INSTANCE_NAME_IN_DB) {
        // Still too long: only warnings are logged and the long name is returned anyway, which is
        // why callers use isValidInstanceName first.
        s_log.warning("Provided custom name for job name can not be greater than 64 characters."); 
        s_log.warning("Invalid length name: " + preCheckName + " [" + preCheckName.length() + "].");
      }
    } 
  
    return preCheckName;
  }
  
  
  /**
   * True when the name plus an underscore and a timestamp fits in 64 characters, trying the short
   * timestamp if the long one does not fit. A null name becomes "null" when joined and is measured
   * as such.
   */
  public boolean isValidInstanceName(String nameToValidate) {
    
    //DB instance name must have a timestamp
    String instanceName = getNameWithTimestamp(nameToValidate);
    
    return (instanceName.length() <= MAX_CHARS_INSTANCE_NAME_IN_DB );
    
  }

  /**
   * Sets the window's status through update_maint_window_status; the status values used in this
   * class are SCHEDULED and SUSPENDED.
   */
  public void updateMaintenanceWindowStatus(
      final String maintenanceWindowId, String newStatus) 
      throws SQLException 
   {
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.update_maint_window_status(?, ?);"
              + " END;");
      cstmt.setString(1, maintenanceWindowId);
      cstmt.setString(2, newStatus);
      cstmt.execute();     
    }
    catch (SQLException se)
    {
      s_log.severe("Error in updating status of maintenance window. "
          + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Returns the grid infrastructure patching maintenance window 
   * for a given maintenance window
   * @param maintenanceWindowId
   *          Guid of the maintenance window
   * @return grid infrastructure patching maintenance window
   * @throws SQLException when any database SQL exceptions happen                           
   */
  public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(
      final String maintenanceWindowId) throws SQLException
  {
    List<GIMaintenanceWindowsDefObj>  maintenanceDefinitions = new ArrayList<GIMaintenanceWindowsDefObj> ();
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_window_def(?,?);"
              + " END;");
      cstmt.setString(1, maintenanceWindowId);
      cstmt.registerOutParameter(2, OracleTypes.ARRAY,
          "DB_GI_MAINT_DEF_OBJ_ARRAY");
      cstmt.execute();

      // Each element of the returned collection is a STRUCT turned into a definition object, so an
      // empty collection gives an empty list.
      Object[] data = (Object[]) ((ARRAY) cstmt.getObject(2)).getArray();
      for (Object tmp : data) 
      {
        STRUCT row = (STRUCT) tmp;
        maintenanceDefinitions .add(GIMaintenanceWindowsDefObj.toObject(row));
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getting maintenance window. "
          + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return maintenanceDefinitions;
  }

  /**
   * Looks up window definitions by target and version; note that the procedure takes the version
   * first and the target second.
   */
  public List<GIMaintenanceWindowsDefObj> getMaintenanceWindowDefinitions(
      final String targetGuid, final String versionId ) 
      throws SQLException
   {
    List<GIMaintenanceWindowsDefObj>  maintenanceDefinitions = new ArrayList<GIMaintenanceWindowsDefObj> ();
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_window_defs(?,?,?);"
              + " END;");
      // Bound out of Java parameter order on purpose: position 2 is the target GUID and position 1
      // is the version id, as get_maint_window_defs expects.
      cstmt.setString(2, targetGuid);
      cstmt.setString(1, versionId);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY,
          "DB_GI_MAINT_DEF_OBJ_ARRAY");
      cstmt.execute();
      
      Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
      for (Object tmp : data) 
      {
        STRUCT row = (STRUCT) tmp;
        maintenanceDefinitions .add(GIMaintenanceWindowsDefObj.toObject(row));
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getting maintenance window. "
          + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
   return maintenanceDefinitions;
  }

    /**
  * Returns the grid infrastructure patching maintenance window for a given
  * maintenance window and slot number
  * 
  * @param maintenanceWindowId
  *          maintenance window id
  * @param slotNumber
  *          slot number
  * @return grid infrastructure patching maintenance window and slot number
  * @throws SQLException when any database SQL exceptions happen                           
  */
  public List<GIMaintenanceWindowTarget> getMaintenanceWindowTargets(
    final String maintenanceWindowId, int slotNumber) throws SQLException
  {
    // Returns only the targets of the given slot of the window, converted one by one from
    // DB_GI_MAINT_TGTS_OBJ_ARRAY rows.
    List<GIMaintenanceWindowTarget> maintenanceTargets =
      new ArrayList<GIMaintenanceWindowTarget>();
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_tgts(?,?,?);"
            + " END;");
      cstmt.setString(1, maintenanceWindowId);
      cstmt.setInt(2, slotNumber);
      cstmt.registerOutParameter(3, OracleTypes.ARRAY,
        "DB_GI_MAINT_TGTS_OBJ_ARRAY");
      cstmt.execute();

      Object[] data = (Object[]) ((ARRAY) cstmt.getObject(3)).getArray();
      for (Object tmp : data)
      {
        STRUCT row = (STRUCT) tmp;
        maintenanceTargets.add(GIMaintenanceWindowTarget.toObject(row));
      }
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getting targets of the maintenance window. "
        + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return maintenanceTargets;
  }

  /**
   * Returns the window's target type from a VARCHAR out parameter; this is null if the procedure
   * leaves it unset.
   */
  public String getMaintenanceWindowTargetType(
      final String maintenanceWindowId) throws SQLException
  {
    String maintenanceWindowTargetType = null;
    OracleCallableStatement cstmt = null;
    try
    {
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.get_maint_tgt_type(?,?);"
            + " END;");
      cstmt.setString(1, maintenanceWindowId);
      cstmt.registerOutParameter(2, Types.VARCHAR);
      cstmt.execute();

      maintenanceWindowTargetType = cstmt.getString(2);
      
    }
    catch (SQLException se)
    {
      s_log.severe("Error in getting target type of the maintenance window. "
          + se.getMessage());
      throw se;
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
    return maintenanceWindowTargetType;
  }
  
  private static java.sql.Date getCurrentDate() {
    java.util.Date today = new java.util.Date();
    return new java.sql.Date(today.getTime());
  }
  
  private String  getFormattedDateCurrentDate() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    java.util.Date now = new java.util.Date();
    return dateFormat.format(now);    
  }


  /**
   * @param procedureInstanceName the procedureInstanceName to set
   */
  public void setProcedureInstanceName(String procedureInstanceName) {
    // Must be set before submitMaintenanceAction to take effect; it is still truncated only by the
    // 64-character check, not by the 37-character base rule.
    this.procedureInstanceName = procedureInstanceName;
  }


  /**
   * @return the procedureInstanceName
   */
  public String getProcedureInstanceName() {
    return procedureInstanceName;
  }
  
  /**
   * Changes the PAF state row of one execution, matched after converting the hex execution id with
   * hextoraw.
   */
  public void updateExecutionStatus(String execID, String newStatus) throws SQLException {
    OracleCallableStatement cstmt = null;
    PreparedStatement stmt = null;;
    try {      
      stmt = mConnection.prepareStatement("UPDATE EM_PAF_STATES SET STATUS=3 where  EXECUTION_GUID= hextoraw(?)");
        stmt.setString(1, execID);
        stmt.executeUpdate();
        // Commits the whole transaction on the shared connection, including any earlier
        // uncommitted work done through this manager.
        mConnection.commit();
    }        
    catch (SQLException se) {
      s_log.severe("Error in updating status of maintenance window. " + se.getMessage());
      throw se;
    } finally {
       JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Records that the given execution and window depend on an earlier window and waits in SUSPENDED
   * state; the three trailing arguments are always passed as null.
   */
  public void upsertDependentEntities(
      final String dependeeJobId, String dependeeMaintenanceWindowId)
     {
    OracleCallableStatement cstmt = null;
    String parentMaintWindowId = null;
    // The last operation with a non-null window id wins; if none has one, a null parent id is
    // passed to the procedure.
    for (TargetOperations targetOperation : tgtOperationList) 
    {
      if (targetOperation.getMaintWindowId() != null) {
        parentMaintWindowId= targetOperation.getMaintWindowId();
      }
    }
    
    try {      
      // Both ids must be hex strings; errors from the call are logged and passed on.
      RAW executionGuid = new RAW(RAW.hexString2Bytes(dependeeJobId));     
      RAW dependentMaintenanceWindowId = new RAW(RAW.hexString2Bytes(dependeeMaintenanceWindowId));      
      cstmt = (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_FLEET_OPERATIONS.upsert_dependent_entities(?, ?, ?, ?, ?, ?,?);" + " END;");
      cstmt.setString(1, parentMaintWindowId);
      cstmt.setRAW(2, dependentMaintenanceWindowId);
      cstmt.setRAW(3, executionGuid);
      cstmt.setString(4, "SUSPENDED");
      cstmt.setDate(5, null);
      cstmt.setNUMBER(6, null);
      cstmt.setString(7, null);
      cstmt.execute();
    }
    catch (SQLException se)
     {
     s_log.severe("Error in upsertDependentEntities. " + se.getMessage());
     // Wrapped as an unchecked exception, so callers that catch only SQLException will not catch
     // this failure.
     throw new RuntimeException(se);
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  /**
   * Builds LCM audit rows for targets that are not prerequisite-only and inserts them with
   * add_lcm_audit_record. Any failure while building or inserting is logged and the method returns
   * normally.
   */
  public void recordLcmAudit(String maintWindId, List<GIMaintenanceWindowsDefObj> maintWindowSlots , 
      final Schedule startSchedule, final Schedule endSchedule, List<GIMaintenanceWindowTarget> targets, String operationGuid) throws SQLException {
    
    Map<String, GIMaintenanceWindowsDefObj> maintWindowSlotsMap = new HashMap<String, GIMaintenanceWindowsDefObj>();
    List<LcmHistoryObject> lcmHistoryList = new ArrayList<LcmHistoryObject>();
    for (GIMaintenanceWindowsDefObj obj : maintWindowSlots)
    {
      if (null == obj.getmStartSchedule() || "".equals(obj.getmStartSchedule().trim()))
      {
        // Fills a blank start schedule from the creation date, the same fallback
        // createMaintenanceWindow applies.
        obj.setmStartSchedule(obj.getmDateCreated());
      }
      
      // A schedule of the form "start_time:" followed by yyyy/MM/dd HH:mm is rewritten into
      // Timestamp text, because createLcmHistoryObj parses it with Timestamp.valueOf. Only the
      // start value is converted, even when only the end carries the marker.
      if (obj.getmStartSchedule().startsWith("start_time") || obj.getmEndSchedule().startsWith("start_time"))
      {
        try {
          DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
          LocalDateTime startTime = LocalDateTime.parse(obj.getmStartSchedule().substring("start_time:".length()).trim(), format);
          obj.setmStartSchedule(Timestamp.valueOf(startTime).toString());
        } catch (Exception ex) {
          s_log.severe("Error in creating maintenance history record: " + ex.getMessage());
        }
      }
      // Every slot goes under the same window id key, so the map ends up holding only the last
      // slot, and that slot's start schedule and owner are used for all targets.
      maintWindowSlotsMap.put(maintWindId, obj);
    }
    try {
      // Any exception while building, such as bad Base64 or a malformed timestamp, is logged and
      // leaves the list empty, which ends the method below.
      lcmHistoryList = createLcmHistoryObj(maintWindowSlotsMap, targets, operationGuid);
    } catch (Exception ex) {
      s_log.severe("Error in creating maintenance history record: " + ex.getMessage());
    }
    if(lcmHistoryList == null || lcmHistoryList.isEmpty())
    {
      return;
    }
    OracleCallableStatement cstmt = null;
    try
    {
      ArrayDescriptor typeArrayDesc =
        ArrayDescriptor.createDescriptor("LCM_AUDIT_HISTORY_OBJ_ARRAY",
          mConnection);
      STRUCT[] lcmStructs = new STRUCT[lcmHistoryList.size()];
      int idx = 0;

      for (LcmHistoryObject obj : lcmHistoryList)
      {
        lcmStructs[idx++] =
            LcmHistoryObject.toStruct(mConnection, obj);
      }
  
      ARRAY array =
        new ARRAY(typeArrayDesc, mConnection, (Object)lcmStructs);
      cstmt =
        (OracleCallableStatement) mConnection
          .prepareCall("BEGIN EM_GOLD_IMAGE.add_lcm_audit_record(?, ?);"
            + " END;");

      cstmt.setARRAY(1, array);
      cstmt.registerOutParameter(2, Types.VARCHAR);
      // The VARCHAR out parameter is registered but never read; an SQLException here is logged and
      // not rethrown.
      cstmt.execute();    
    }
  catch (SQLException ex)
  {
    s_log.severe("Error in updating maintenance history record: "
        + ex.getMessage());
  }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }
  
  /**
   * Turns each non-prerequisite target into one audit record, filled from its slot, its input
   * name-value pairs and its target properties.
   */
  private List createLcmHistoryObj(Map<String, GIMaintenanceWindowsDefObj> maintWindowSlotsMap, List<GIMaintenanceWindowTarget> targets, String operationGuid) throws Exception
  {
    List<LcmHistoryObject> lcmList = new ArrayList<LcmHistoryObject>();
    // The operation GUID must be Base64; a null or malformed value throws before any record is
    // built.
    byte[] operationGuidByteArray = Base64.getDecoder().decode(operationGuid);
    // The batch size is the count of all targets passed in, including those filtered out below.
    String batchSize = String.valueOf(targets.size());
    for(GIMaintenanceWindowTarget target: targets)
    {
      String inputDataNvp = target.getmInputDataNVP(); 
      // Only targets whose input pairs contain PREREQS_ONLY=false are audited; a null input string
      // throws NullPointerException.
      if(inputDataNvp.contains("PREREQS_ONLY=false"))
      {
        // The slot is found by the target's window id, so targets must already carry the id used
        // as the map key, or obj is null and the next lines throw.
        GIMaintenanceWindowsDefObj obj = maintWindowSlotsMap.get(target.getmMaintenanceWindowId());
        LcmHistoryObject lcmRecord = new LcmHistoryObject();
        
        lcmRecord.setId(new RAW(LcmHistoryUtil.generateFleetOperationsID()));
        lcmRecord.setDbclmType("FM");
        
        lcmRecord.setTask(obj.getmPurpose());
        // An update run that has a Data Guard role and finalizePatching=false is recorded under a
        // separate task name instead of the slot's purpose.
        if(obj.getmPurpose().contains("UPDATE") && (inputDataNvp.contains("finalizePatching=false") && inputDataNvp.contains("dataguard_role")))
        {
          lcmRecord.setTask("UPDATE_DB_WITHOUT_DATA_PATCH");
        }
        
        JSONObject  props = new JSONObject();
        
        props = LcmHistoryUtil.getAdditonalInformation(target.getmInputDataNVP(), props);
        
        // target_list and target_type must be present in the parsed information; they become
        // record fields and are removed from the stored properties below.
        String tgtName = props.get("target_list").toString();
        String tgtType = props.get("target_type").toString();
        lcmRecord.setTargetName(tgtName);
        lcmRecord.setTargetType(tgtType); 
        String tgtGuid = ConfigDataUtil.getTargetGuid(tgtName, tgtType);
        // The GUID is hex text, turned into RAW bytes here and passed as a string when reading
        // target properties.
        lcmRecord.setTargetGuid(new RAW(RAW.hexString2Bytes(tgtGuid)));
        Map<String, String> targetProps = LcmHistoryUtil.getTargetProperties(mConnection, tgtGuid);
  
        lcmRecord.setOrchestration("Deployment Procedure");
        lcmRecord.setExecutionGuid(new RAW(RAW.hexString2Bytes(target.getmJobId())));
        lcmRecord.setOperationGuid(new RAW(operationGuidByteArray));
  
        lcmRecord.setExecutionStatus(target.getmStatus());
        // Scheduled and start time are both the slot's start schedule, which must be in Timestamp
        // text format or valueOf throws IllegalArgumentException.
        lcmRecord.setScheduledTime(Timestamp.valueOf(obj.getmStartSchedule()));
        lcmRecord.setStartTime(Timestamp.valueOf(obj.getmStartSchedule()));      
        lcmRecord.setEndTime(null);
        lcmRecord.setOwner(obj.getmOwner());
        lcmRecord.setOperationName("FLEET_MAINTENANCE_OPERATION_");
        
  
        // The extra properties are stored as JSON text; sourceVersion and displayName come from
        // the target's properties and may be absent.
        props.put("subTargetGuid", target.getmTargetGuid());
        props.put("oldTargetVersion", targetProps.get("sourceVersion"));
        props.put("displayName", targetProps.get("displayName"));
        
        props.remove("target_list");
        props.remove("target_type");
     
        
        lcmRecord.setAdditionalProperties(props.toString());
        lcmRecord.setBatchSize(batchSize);
        // The creation time must also be in Timestamp text format.
        lcmRecord.setCreatedTime(Timestamp.valueOf(obj.getmDateCreated()));
        
        lcmList.add(lcmRecord);
      }
    }
    return lcmList;
  }
    
    /**
     * Same flow as the overload that also takes an operation GUID, but never writes LCM audit
     * records.
     */
    public String createMaintenanceWindow(List<GIMaintenanceWindowsDefObj> maintWindowSlots, Schedule startSchedule, Schedule endSchedule,  boolean submitProc, List<GIMaintenanceWindowTarget> targets, List<TargetOperations> tgtOperationList) throws SQLException, PAFException
    {
     String maintWindId = createMaintenanceWindow(maintWindowSlots, startSchedule, endSchedule, false);
     String execGuid = "";
     String schedule = null;
     this.tgtOperationList = tgtOperationList;
     // Fails with IndexOutOfBoundsException on an empty slot list, after the window row has
     // already been created.
     purpose = maintWindowSlots.get(0).getmPurpose();
     autoSchedule = false;
  
     for(TargetOperations targetOperation: tgtOperationList ) {
         
         // Auto-scheduling turns on when any target operation is deploying, attaching or migrating
         // and belongs to another window; it is reset to false first so each call decides afresh.
         if((targetOperation.isDeployOpInProgress() || targetOperation.isAttachOpInProgress() || targetOperation.isMigrateOpInProgress()) && (targetOperation.getMaintWindowId() != null)) {
             autoSchedule = true;
             break;
         }
     }
     
     for(GIMaintenanceWindowsDefObj obj : maintWindowSlots){
       // As in the other overload, the last slot's start schedule is the one passed to submission.
       schedule = obj.getmStartSchedule();
     }
     
     if(submitProc)
     {
      execGuid = submitMaintenanceAction(maintWindId, startSchedule, endSchedule, schedule);
      for (GIMaintenanceWindowTarget target : targets) 
        {
         target.setmMaintenanceWindowId(maintWindId);
         target.setmJobId(execGuid);
         if(autoSchedule) {
             // Keeps these targets SUSPENDED, because addTargetToMaintenanceWindow marks every
             // other target SCHEDULED.
             target.setmStatus("SUSPENDED"); 
         }
       }
     }
     else
     {
       for (GIMaintenanceWindowTarget target : targets)
       {
         target.setmMaintenanceWindowId(maintWindId);
       }
     }
     // Targets are inserted only after the window and any submission exist, so their window ids
     // and job ids are already set.
     addTargetToMaintenanceWindow(targets);
     
     return maintWindId;
    }

}
