/*
 * Reads and writes per-target patching maintenance data in the repository, mostly through
 * em_patch_central stored procedures and a few plain statements on EM_PC_TARGET_MAINTENANCE and
 * EM_PC_TARGET_LOGS. Targets go in as Oracle arrays of RAW GUIDs built from their hex GUID
 * strings. Results come back as collections of STRUCTs whose attributes are read by position and
 * turned into TargetMaintenanceObject, Patch, ExecutionInstance and TargetDeployerImpl values.
 * Target states cross the database boundary as integer operation types, translated through
 * TargetDeployStatus and the map loaded in the constructor. Most public methods turn a
 * SQLException into a logged incident plus DBOperationFailedException, while saveTargetLogs only
 * logs; log files are stored as binary streams and read back into files under /tmp.
 */
package oracle.sysman.core.patch.target.maintenance;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.patch.PlanDeployerImpl;
import oracle.sysman.core.patch.targetStates.TargetState;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployer;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetMaintenanceObjectBean;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetOperationCategory;
import oracle.sysman.emInternalSDK.core.patch.util.ExaSystemUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetMaintenanceDataAccessLayer
{
  private static final Logger LOGGER = Logger.getLogger(TargetMaintenanceDataAccessLayer.class);

  /**
   * Repository connection shared by every method except getTargetStatus, which is given its own;
   * this class closes only the statements and result sets it opens, never this connection.
   */
  private Connection reposConnection;

  /**
   * Maps each TargetDeployStatus.State to the integer operation type the repository stores;
   * saveTargetInfo, updateTargetState and convertArrayToTgtToTgtDeployerMap read it, and unboxing
   * a missing entry throws NullPointerException.
   */
  private Map<TargetDeployStatus.State, Integer> targetStateToIntegerMap;
  
    /**
     * Parameters are the target GUID array, the EM user twice, and an OUT collection of type
     * PC_TARGET_MAINTENANCE_TBL; the methods below repeat each SQL text as a literal, so editing a
     * constant alone changes nothing they run.
     */
    static final String GET_TARGET_MAINTENANCE_LIST_SQL =
    "BEGIN em_patch_central.get_target_maintenance_list(?,?,?,?);END;";

    /**
     * Parameters are the per-target selected-patches array, an operation type, that type's state
     * name, a Y/N one-off flag and the EM user twice.
     */
    static final String SAVE_SELECTED_PATCHES_SQL =
    "BEGIN em_patch_central.save_target_selected_patches(?,?,?,?,?,?);END;";

    /**
     * Takes the target GUID array and returns a PC_TGT_EXEC_INSTANCES_ARRAY in the second
     * parameter.
     */
    static final String GET_EXECUTION_INSTANCE_SQL =
    "BEGIN em_patch_central.get_target_execution_instance(?,?); END;";

    /**
     * Ten parameters: target and plan GUIDs as RAW, operation type, execution GUID, category,
     * state name, applied text, a NULL, and the EM user twice.
     */
    static final String UPDATE_TARGET_STATE_SQL =
    "BEGIN em_patch_central.change_target_state(?,?,?,?,?,?,?,?,?,?); END;";

    /**
     * Changes only the operation type and audit columns of one target row, unlike
     * change_target_state, which also takes plan, execution and category.
     */
    static final String UPDATE_ONLY_TARGET_STATE_SQL =
    "UPDATE EM_PC_TARGET_MAINTENANCE SET OPERATION_TYPE= ?,LAST_UPDATED_BY=?,LAST_UPDATED_BY_NAME=? WHERE target_guid=?;";

    /**
     * Takes the target GUID and the EM user twice; the procedure itself decides which earlier
     * state to restore.
     */
    static final String RESET_PREVIOUS_TARGET_STATE =
    "BEGIN em_patch_central.set_previous_target_state(?,?,?); END;";

    /**
     * Status-only log row without file content; LAST_UPDATED_DATE comes from the database clock
     * through sysdate.
     */
    static final String INSERT_LOGS_SQL =
    "INSERT INTO EM_PC_TARGET_LOGS (EXECUTION_ID,TARGET_GUID,STEP_NAME,STEP_STATUS,STEP_MSG,CREATED_BY,CREATED_BY_NAME,LAST_UPDATED_BY,LAST_UPDATED_BY_NAME,LAST_UPDATED_DATE) values(?,?,?,?,?,?,?,?,?,sysdate)";

    /**
     * The first placeholder is the GUID whose log rows are wanted and the second is the maintained
     * target whose EXECUTION_GUID joins those rows to its current execution.
     */
    static final String GET_TARGET_LOGS_SQL =
    "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?";

    /**
     * Same text as GET_TARGET_LOGS_SQL; getTargetLogs runs that literal for both its target pass
     * and its component pass.
     */
    static final String GET_COMPONENT_LOGS_SQL =
    "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?";

    /**
     * Twelve parameters ending in a Y/N flag that tells the procedure whether to delete the
     * target's older logs before saving this one.
     */
    static final String SAVE_TARGET_LOGS_SQL =
    "BEGIN em_patch_central.save_target_logs(?,?,?,?,?,?,?,?,?,?,?,?); END;";

  /**
   * The state map is loaded here, so it is ready before any method converts states; a null
   * connection is accepted and only reported later, when checkConnection runs.
   */
  public TargetMaintenanceDataAccessLayer(Connection aReposConnection)
  {
    this.reposConnection = aReposConnection;

    initializeTargetStateToIntegerMap();
  }

  /**
   * Public, so the map can be reloaded; it replaces the field's reference rather than merging
   * entries.
   */
  public void initializeTargetStateToIntegerMap()
  {
    this.targetStateToIntegerMap = TargetDeployStatus.getTargetStateToIntegerMap();
  }

  /**
   * Copies the set into a list so the list overload does the work; element order follows the set's
   * iteration order.
   */
  public List<TargetMaintenanceObject> getTargetMaintenanceView(Set<Target> targetsSet)
    throws SQLException, MissingDataException, NoPrivilegeException, PatchingCentralFwkException
  {
    List<Target> targetsList = new ArrayList<>(targetsSet);

    return getTargetMaintenanceView(targetsList);
  }

  /**
   * Returns null when the procedure hands back a null collection and an empty list when it hands
   * back an empty one; a null argument throws MissingDataException, but an empty list is still
   * sent as an empty GUID array.
   */
  public List<TargetMaintenanceObject> getTargetMaintenanceView(List<Target> targetsList)
    throws SQLException, MissingDataException, NoPrivilegeException, PatchingCentralFwkException
  {
    if (targetsList == null) {
      String errMsg = "TargetList is empty";
      throw new MissingDataException(errMsg);
    }

    logFine("Fetching the Target Maintenance Object List for givenTargetsList");

    OracleCallableStatement stmt = null;

    List<TargetMaintenanceObject> listTargetMaintenanceObj = null;
    try
    {
      ARRAY targetGUIDRAWArray = convertTargetToTargetGUIDRAWArray(targetsList);

      logFine("Fetching Target Maintenance Data for Targets with SQL as : " + "BEGIN em_patch_central.get_target_maintenance_list(?,?,?,?);END;");

      // checkConnection reports a null or closed connection as an incident carrying this operation
      // and query text, and swallows any SQLException from isClosed.
      checkConnection("Fetching Target Maintenance Data for Targets", "BEGIN em_patch_central.get_target_maintenance_list(?,?,?,?);END;", this.reposConnection);

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.get_target_maintenance_list(?,?,?,?);END;");

      stmt.setARRAY(1, targetGUIDRAWArray);

      // Both user parameters receive the same EM user from the current execution context.
      stmt.setString(2, getUserId());

      stmt.setString(3, getUserId());

      // 2003 is java.sql.Types.ARRAY; the type name must match the repository collection type or
      // registration fails.
      stmt.registerOutParameter(4, 2003, "PC_TARGET_MAINTENANCE_TBL");

      stmt.execute();

      // The OUT collection can only be read after execute has run.
      ARRAY arrayTargetMaintenaceObject = stmt.getARRAY(4);

      if (arrayTargetMaintenaceObject != null)
        listTargetMaintenanceObj = convertArrayToTargetMaintenanceObjectList(arrayTargetMaintenaceObject);
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while fetching Target Maintenance objects list";

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Fetching Target Maintenance objects list from repos", "BEGIN em_patch_central.get_target_maintenance_list(?,?,?,?);END;", this.reposConnection, sqle);

      // Callers see DBOperationFailedException wrapping the original SQLException, raised only
      // after the incident has been recorded.
      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return listTargetMaintenanceObj;
  }

  /**
   * Keeps the list's index order, turning each hex GUID string into its bytes (two hex characters
   * per byte, so 32 characters give 16 bytes) and wrapping them as a PC_TARGET_GUID_ARRAY.
   */
  private ARRAY convertTargetToTargetGUIDRAWArray(List<Target> targetsList)
    throws SQLException
  {
    RAW[] targetGUIDRAWArray = new RAW[targetsList.size()];

    for (int indx = 0; indx < targetsList.size(); indx++) {
      String targetGUID = targetsList.get(indx).getGUID();

      targetGUIDRAWArray[indx] = new RAW(RAW.hexString2Bytes(targetGUID));
    }

    return JDBCUtil.getArray(this.reposConnection, "PC_TARGET_GUID_ARRAY", targetGUIDRAWArray);
  }

  /**
   * Attributes are read by position and must follow the repository object's order: 0 operation
   * details, 1 applied text, 2 selected patches, 3 applied patches, 4 target GUID, 5 plan GUID, 6
   * operation type, 7 latest execution instance, and an optional 8 collection count.
   */
  private List<TargetMaintenanceObject> convertArrayToTargetMaintenanceObjectList(ARRAY arrayTgtMaintenanceObj)
    throws SQLException
  {
    List<Patch> selectedPatchesList = new ArrayList<>();

    List<Patch> appliedPatchesList = new ArrayList<>();

    List<TargetMaintenanceObjectBean.TargetOperations> targetOperationDetailsList = new ArrayList<>();

    List<TargetMaintenanceObject> listTargetMaintenanceObj = new ArrayList<>();

    if (arrayTgtMaintenanceObj != null) {
      // A null collection was already filtered out by the caller, so this method's own null check
      // only returns an empty list.
      Object[] targetMaintObjects = (Object[])arrayTgtMaintenanceObj.getArray();

      for (int indx = 0; indx < targetMaintObjects.length; indx++) {
        STRUCT targetMaintenanceStruct = (STRUCT)targetMaintObjects[indx];

        Object[] attributes = targetMaintenanceStruct.getAttributes();

        String patchApplied = (String)attributes[1];

        if (attributes[2] != null) {
          ARRAY selectedPatchesArray = (ARRAY)attributes[2];

          selectedPatchesList = getSelectedPatchesList(selectedPatchesArray);
        }

        if (attributes[3] != null) {
          ARRAY appliedPatchesArray = (ARRAY)attributes[3];

          appliedPatchesList = getSelectedPatchesList(appliedPatchesArray);
        }

        byte[] targetGuidBytes = (byte[])attributes[4];

        // Turns the GUID bytes back into a hex string, the same form Target.getGUID supplies on
        // the way in.
        String targetGUID = new RAW(targetGuidBytes).stringValue();

        String planGUID = null;
        if (attributes[5] != null) {
          byte[] planGuidBytes = (byte[])attributes[5];

          planGUID = new RAW(planGuidBytes).stringValue();
        }

        // Zero stands in for a null operation type from the database.
        int operationType = 0;

        if (attributes[6] != null) {
          operationType = ((BigDecimal)attributes[6]).intValue();
        }

        ExecutionInstance latestExecInstance = null;
        if (attributes[7] != null) {
          STRUCT analysisExecInstanceSTRUCT = (STRUCT)attributes[7];

          latestExecInstance = convertExecInstanceStructToExecInstance(analysisExecInstanceSTRUCT);
        }

        TargetDeployStatus.State tgtState = null;
        // A null or stored zero operation type is looked up as -2, while any other value is looked
        // up as is; for example, a null attribute gives 0 and so getTargetState(-2).
        if (operationType == 0)
          tgtState = getTargetState(-2);
        else {
          tgtState = getTargetState(operationType);
        }

        boolean collectionInProgress = false;
        // The length check lets a struct with only eight attributes through as not collecting; a
        // count above zero means in progress, so 3 gives true and 0 gives false.
        if ((attributes.length > 8) && (attributes[8] != null)) {
          collectionInProgress = ((BigDecimal)attributes[8]).intValue() > 0;
        }

        // Fields this procedure does not return are passed as null.
        TargetMaintenanceObject targetMaintenanceObject = new TargetMaintenanceObject(null, null, patchApplied, selectedPatchesList, appliedPatchesList, null, null, targetGUID, planGUID, tgtState, latestExecInstance, collectionInProgress);

        // Operation details are built after the object because each TargetOperations is an
        // inner-class instance bound to this TargetMaintenanceObject.
        if (attributes[0] != null) {
          ARRAY targetOperationsAndDatesARRAY = (ARRAY)attributes[0];

          targetOperationDetailsList = getTargetOperationDetails(targetOperationsAndDatesARRAY, targetMaintenanceObject);
        }

        targetMaintenanceObject.setTargetOperationDetailsList(targetOperationDetailsList);

        listTargetMaintenanceObj.add(targetMaintenanceObject);
      }

    }

    return listTargetMaintenanceObj;
  }

  /**
   * Converts PC_SELECTED_PATCH structs into Patch objects; numeric ids arrive as BigDecimal and
   * become their decimal strings, and null ids stay null.
   */
  private List<Patch> getSelectedPatchesList(ARRAY selectedPatchesArray)
    throws SQLException
  {
    List<Patch> patchList = new ArrayList<>();

    Object[] selectedPatchesObjects = (Object[])selectedPatchesArray.getArray();

    for (int i = 0; i < selectedPatchesObjects.length; i++) {
      STRUCT selectedPatchStruct = (STRUCT)selectedPatchesObjects[i];

      Object[] attributes = selectedPatchStruct.getAttributes();

      String patchId = null;
      if (attributes[0] != null) {
        patchId = ((BigDecimal)attributes[0]).toString();
      }

      String patchUPI = null;
      if (attributes[1] != null) {
        patchUPI = ((BigDecimal)attributes[1]).toString();
      }
      String patchName = (String)attributes[2];

      String platformId = null;
      if (attributes[3] != null) {
        platformId = ((BigDecimal)attributes[3]).toString();
      }

      String productId = null;
      if (attributes[4] != null) {
        productId = ((BigDecimal)attributes[4]).toString();
      }

      String releaseId = null;
      if (attributes[5] != null) {
        releaseId = ((BigDecimal)attributes[5]).toString();
      }

      String languageId = null;
      if (attributes[6] != null) {
        languageId = ((BigDecimal)attributes[6]).toString();
      }

      String classificationId = null;
      if (attributes[7] != null) {
        classificationId = ((BigDecimal)attributes[7]).toString();
      }

      String patchType = (String)attributes[8];

      // Attributes 9 and 10 are not read; only attribute 11 is, and it marks a system patch when
      // it equals Y in any case, so "y" gives true and null gives false.
      String systemPatch = (String)attributes[11];

      boolean isSystemPatch = (systemPatch != null) && (systemPatch.equalsIgnoreCase("Y"));

      // Positional constructor; every Patch field the struct does not carry is passed as null.
      Patch aPatch = new Patch(patchId, patchUPI, patchName, null, platformId, null, null, null, productId, null, releaseId, null, null, null, patchType, languageId, null, classificationId, null, null, null, isSystemPatch);

      patchList.add(aPatch);
    }

    return patchList;
  }

  /**
   * Defaults the one-off flag to true, sending "Y".
   */
  public void saveSelectedPatches(Map<Target, List<Patch>> targetToPatchMap)
    throws MissingDataException, DBOperationFailedException
  {
    saveSelectedPatches(targetToPatchMap, true);
  }

  /**
   * Sends one PC_TARGET_SELECTED_PATCHES struct per map entry; a null map throws
   * MissingDataException, while an empty map is sent as an empty array.
   */
  public void saveSelectedPatches(Map<Target, List<Patch>> targetToPatchMap, boolean addOneOffs)
    throws MissingDataException, DBOperationFailedException
  {
    if (targetToPatchMap == null) {
      String errMsg = "Target To Patch Map is empty";
      throw new MissingDataException(errMsg);
    }

    logFine("Saving the selected patches to the Repo for the targets");

    OracleCallableStatement stmt = null;
    try
    {
      ARRAY arrayTargetSelectedPatches = convertTargetToPatchMapToARRAY(targetToPatchMap);

      checkConnection("Save Selected patches for targets", "BEGIN em_patch_central.save_target_selected_patches(?,?,?,?,?,?);END;", this.reposConnection);

      logFine("Save Selected patches for targets using SQL: BEGIN em_patch_central.save_target_selected_patches(?,?,?,?,?,?);END;");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.save_target_selected_patches(?,?,?,?,?,?);END;");

      stmt.setObject(1, arrayTargetSelectedPatches);

      // Operation type 1 and the state name TargetDeployStatus gives for 1 are passed together, so
      // the number and the name stored by the procedure describe the same state.
      stmt.setInt(2, 1);

      stmt.setString(3, TargetDeployStatus.getTargetState(1).toString());

      stmt.setString(4, addOneOffs ? "Y" : "N");

      stmt.setString(5, getUserId());

      stmt.setString(6, getUserId());

      stmt.execute();
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while saving selected patches for the targets";

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Saving the selected patches", "BEGIN em_patch_central.save_target_selected_patches(?,?,?,?,?,?);END;", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Fills the struct array in key-set iteration order, with i tracking the next free slot; the
   * array is sized to the key count, so every slot is filled.
   */
  private ARRAY convertTargetToPatchMapToARRAY(Map<Target, List<Patch>> targetToPatchMap)
    throws SQLException
  {
    int i = 0;

    Set<Target> tgtSet = targetToPatchMap.keySet();

    STRUCT[] tgtSelectedPatchStructArray = new STRUCT[tgtSet.size()];

    for (Target aTarget : tgtSet) {
      tgtSelectedPatchStructArray[(i++)] = convertTargetSelectedPatchesToStruct(aTarget, targetToPatchMap.get(aTarget));
    }

    return JDBCUtil.getArray(this.reposConnection, "PC_TGT_SELECTED_PATCHES_ARRAY", tgtSelectedPatchStructArray);
  }

  /**
   * Builds a struct holding the target's RAW GUID plus a PC_SELECTED_PATCHES_TBL whose twelve
   * attributes per patch mirror the positions getSelectedPatchesList reads back.
   */
  private STRUCT convertTargetSelectedPatchesToStruct(Target tgt, List<Patch> patchList)
    throws SQLException
  {
    Object[] attributes = new Object[2];

    int i = 0;

    attributes[0] = new RAW(RAW.hexString2Bytes(tgt.getGUID()));

    STRUCT[] selectedPatchesSTRUCTS = new STRUCT[patchList.size()];

    Object[] patchAttributes = new Object[12];
    for (Patch aPatch : patchList) {
      // Long.valueOf throws NumberFormatException for a null or non-numeric id, and that exception
      // is not caught as a SQLException by saveSelectedPatches.
      patchAttributes[0] = Long.valueOf(aPatch.getPatchID());
      String uniquePid = aPatch.getUniquePatchID();

      // A missing or empty unique id falls back to the patch id; for example, patch id "123" with
      // unique id "" sends 123 in both attributes 0 and 1.
      if (uniquePid == null || uniquePid.isEmpty())
      {
        uniquePid = aPatch.getPatchID();
      }
      patchAttributes[1] = Long.valueOf(uniquePid);
      patchAttributes[2] = aPatch.getPatchName();
      patchAttributes[3] = Long.valueOf(aPatch.getPlatformID());
      patchAttributes[4] = Long.valueOf(aPatch.getProductID());
      patchAttributes[5] = Long.valueOf(aPatch.getReleaseID());
      patchAttributes[6] = Long.valueOf(aPatch.getLanguageID());

      patchAttributes[7] = Long.valueOf(aPatch.getClassificationID());
      patchAttributes[8] = aPatch.getType();
      patchAttributes[9] = aPatch.getDescription();
      // Attribute 10 is always sent as null.
      patchAttributes[10] = null;

      // The system-patch flag is decided by ExaSystemUtil against the repository connection, not
      // taken from the Patch object.
      patchAttributes[11] = (ExaSystemUtil.isSystemPatch(this.reposConnection, aPatch) ? "Y" : "N");

      STRUCT selectedPatchStruct = JDBCUtil.getStruct(this.reposConnection, "PC_SELECTED_PATCH", patchAttributes);

      // i and the array length both come from the patch list, so every struct slot is filled in
      // list order.
      selectedPatchesSTRUCTS[i] = selectedPatchStruct;

      i++;
    }

    attributes[1] = JDBCUtil.getArray(this.reposConnection, "PC_SELECTED_PATCHES_TBL", selectedPatchesSTRUCTS);

    return JDBCUtil.getStruct(this.reposConnection, "PC_TARGET_SELECTED_PATCHES", attributes);
  }

  /**
   * Raw-typed copy of the set so the list overload can run; order follows the set's iteration
   * order.
   */
  public Map<Target, TargetDeployer> loadTargetDeployer(Set<Target> targetsSet)
    throws SQLException, MissingDataException, NoPrivilegeException, PatchingCentralFwkException
  {
    List targetsList = new ArrayList(targetsSet);

    return loadTargetDeployer(targetsList);
  }

  /**
   * Returns null when the procedure's OUT collection is null, otherwise a map from each returned
   * target to a deployer built from its stored plan, state and execution instance.
   */
  public Map<Target, TargetDeployer> loadTargetDeployer(List<Target> targetList)
    throws MissingDataException, DBOperationFailedException, NoPrivilegeException, PatchingCentralFwkException
  {
    if (targetList == null) {
      String errMsg = "Target List is empty";
      throw new MissingDataException(errMsg);
    }

    logFine("Loading the target Deployer Impl for targets");

    OracleCallableStatement stmt = null;
    try
    {
      ARRAY targetGUIDRAWArray = convertTargetToTargetGUIDRAWArray(targetList);

      checkConnection("Fetching Exectuion Instances for Targets", "BEGIN em_patch_central.get_target_execution_instance(?,?); END;", this.reposConnection);

      logFine("Fetching Exectuion Instances for Targets using SQL: " + " BEGIN em_patch_central.get_target_execution_instance(?,?); END;");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.get_target_execution_instance(?,?); END;");

      stmt.setARRAY(1, targetGUIDRAWArray);

      // 2003 is java.sql.Types.ARRAY, and the type name must match the repository collection type.
      stmt.registerOutParameter(2, 2003, "PC_TGT_EXEC_INSTANCES_ARRAY");

      stmt.execute();

      ARRAY arrayTgtExecutionInstanceObject = stmt.getARRAY(2);

      if (arrayTgtExecutionInstanceObject == null) {
        return null;
      }
      
      return convertArrayToTgtToTgtDeployerMap(arrayTgtExecutionInstanceObject, targetList);
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while loading the Target Deployer Impl objects for targets";
      LOGGER.severe(errMsg, sqle);

      raiseIncident("Loading Target Deployers", "BEGIN em_patch_central.get_target_execution_instance(?,?); END;", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Attributes by position: 0 target GUID, 1 plan GUID, 2 operation type, 3 execution instance;
   * each returned GUID is matched back to a Target from the caller's list.
   */
  private Map<Target, TargetDeployer> convertArrayToTgtToTgtDeployerMap(ARRAY arrayTgtExecutionInstanceObject, List<Target> targetsList)
    throws SQLException, MissingDataException, NoPrivilegeException, PatchingCentralFwkException
  {
    Map<Target, TargetDeployer> tgtToTgtDeployerImplMap = new HashMap<>();

    Object[] tgtExecInstanceObjects = (Object[])arrayTgtExecutionInstanceObject.getArray();

    for (int indx = 0; indx < tgtExecInstanceObjects.length; indx++) {
      STRUCT tgtExecInstanceStruct = (STRUCT)tgtExecInstanceObjects[indx];

      Object[] tgtExecInstanceObjectAttributes = tgtExecInstanceStruct.getAttributes();

      byte[] targetGuidBytes = (byte[])tgtExecInstanceObjectAttributes[0];

      String targetGUID = new RAW(targetGuidBytes).stringValue();

      // Matching is case-insensitive, so a GUID returned in a different letter case still finds
      // its Target.
      Target aTarget = getTargetForTargetGUID(targetsList, targetGUID);

      String planGUID = null;
      if (tgtExecInstanceObjectAttributes[1] != null) {
        byte[] planGuidBytes = (byte[])tgtExecInstanceObjectAttributes[1];

        planGUID = new RAW(planGuidBytes).stringValue();
      }

      TargetState tgtState = null;
      // A null operation type falls back to the integer mapped for INITIAL, so the deployer starts
      // from the state TargetState.valueOf gives for INITIAL.
      if (tgtExecInstanceObjectAttributes[2] != null) {
        int operationType = ((BigDecimal)tgtExecInstanceObjectAttributes[2]).intValue();

        tgtState = TargetState.valueOf(getTargetState(operationType));
      }
      else {
        int operationType = this.targetStateToIntegerMap.get(TargetDeployStatus.State.INITIAL).intValue();

        tgtState = TargetState.valueOf(getTargetState(operationType));
      }

      ExecutionInstance execInstance = null;
      if (tgtExecInstanceObjectAttributes[3] != null) {
        STRUCT execInstanceSTRUCT = (STRUCT)tgtExecInstanceObjectAttributes[3];

        execInstance = convertExecInstanceStructToExecInstance(execInstanceSTRUCT);
      }

      PlanDeployerImpl planDeployer = null;
      // The plan deployer is loaded only when a plan GUID exists; otherwise TargetDeployerImpl
      // receives null for both the plan GUID and the deployer.
      if (planGUID != null) {
        planDeployer = (PlanDeployerImpl)PlanDeployerManager.getPlanDeployer(this.reposConnection, planGUID);
      }

      // Passes this data access layer into the deployer along with the stored plan, state and
      // execution instance.
      TargetDeployerImpl tgtDeployer = new TargetDeployerImpl(this, planGUID, planDeployer, tgtState, execInstance, aTarget);

      tgtToTgtDeployerImplMap.put(aTarget, tgtDeployer);
    }

    return tgtToTgtDeployerImplMap;
  }

  /**
   * Attribute 0 is not read; constructor order differs from attribute order, since the tracking
   * URL (6) goes third and the instance type (3) goes last.
   */
  private ExecutionInstance convertExecInstanceStructToExecInstance(STRUCT execInstanceSTRUCT)
    throws SQLException
  {
    Object[] execInstanceObjAttributes = execInstanceSTRUCT.getAttributes();

    String instanceGUID = (String)execInstanceObjAttributes[1];
    String executionGUID = (String)execInstanceObjAttributes[2];
    String instanceType = (String)execInstanceObjAttributes[3];
    // The cast holds for java.sql date and timestamp values, since both extend java.util.Date.
    Date scheduledDate = (Date)execInstanceObjAttributes[4];
    String timeZoneRegion = (String)execInstanceObjAttributes[5];
    String trackingURL = (String)execInstanceObjAttributes[6];

    return new ExecutionInstance(instanceGUID, executionGUID, trackingURL, scheduledDate, timeZoneRegion, instanceType);
  }

  private TargetDeployStatus.State getTargetState(int operationType)
  {
    return TargetDeployStatus.getTargetState(operationType);
  }

  /**
   * Linear scan returning the first case-insensitive GUID match, so "ABC" matches "abc"; null when
   * no target matches.
   */
  private Target getTargetForTargetGUID(List<Target> targetsList, String targetGUID)
  {
    for (Target aTarget : targetsList) {
      if (aTarget.getGUID().equalsIgnoreCase(targetGUID)) {
        return aTarget;
      }
    }

    return null;
  }

  /**
   * Only reports; a null or closed connection raises incident EM-01943 with a NullPointerException
   * as the cause, and an isClosed failure is ignored.
   */
  private void checkConnection(String operation, String query, Connection conn)
  {
    try {
      if ((conn == null) || (conn.isClosed())) {
        String connUrl = PAUtils.getConnectionURL(conn);

        // An empty URL is replaced with readable text so the incident never shows a blank value.
        if ("".equals(connUrl))
          connUrl = "Could not be determined";
        PAUtils.raiseIncident("EM-01943", new Object[] { "Operation - " + operation, "Query being run - " + query, "Database Connection URL - " + connUrl, "Database Status - Closed" }, new NullPointerException());
      }
    }
    catch (SQLException e)
    {
    }
  }

  /**
   * Uses the caller's connection, not the stored one, and binds the GUID as a plain string.
   */
  public String getTargetStatus(Connection conn, Target tgt)
    throws MissingDataException, DBOperationFailedException
  {
    String tgtState = null;

    if (tgt == null) {
      String errMsg = "Target is not valid, Target passed is null";
      throw new MissingDataException(errMsg);
    }

    logFine("Fetching the Target State of Target " + tgt.getGUID());

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String query = "Select OPERATION_TYPE FROM EM_PC_TARGET_MAINTENANCE where TARGET_GUID=?";
    try {
      checkConnection("Fetching Target State from repos", query, conn);

      stmt = conn.prepareStatement(query);

      stmt.setString(1, tgt.getGUID());

      rs = stmt.executeQuery();

      int operationType = 0;
      // If several rows exist, the last one wins; no row leaves 0 and a row with NULL gives -1, so
      // getTargetState(0) is used here, whereas getTargetMaintenanceView maps 0 to -2.
      while (rs.next()) {
        operationType = rs.getObject("OPERATION_TYPE") != null ? rs.getInt("OPERATION_TYPE") : -1;
      }

      TargetDeployStatus.State state = getTargetState(operationType);

      tgtState = state.toString();

      logFine("Fetching the Target State of Target " + tgt.getGUID());
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while fetching Target State for target :" + tgt.getGUID();

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Fetching Target State from repos", query, conn, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return tgtState;
  }

  /**
   * Checks the level first, so nothing is passed to the logger when FINE is off.
   */
  private void logFine(String msg)
  {
    if (LOGGER.isFineEnabled())
      LOGGER.fine(msg);
  }

  /**
   * Same four details as checkConnection but under code EM-01944, with the real SQLException
   * attached; a blank URL or status becomes "Could not be determined".
   */
  private void raiseIncident(String operation, String query, Connection conn, SQLException e)
  {
    String connUrl = PAUtils.getConnectionURL(conn);

    if ("".equals(connUrl)) {
      connUrl = "Could not be determined";
    }

    String connStatus = PAUtils.getConnectionStatus(conn);

    if ("".equals(connStatus))
      connStatus = "Could not be determined";
    PAUtils.raiseIncident("EM-01944", new Object[] { "Operation - " + operation, "Query being run - " + query, "Database Connection URL - " + connUrl, "Database Status - " + connStatus }, e);
  }

  /**
   * Target, state and plan GUID must be non-null, while execGuid may be null; returns what
   * execute() reports, which is true only when the first result is a result set.
   */
  public boolean saveTargetInfo(Target target, String planGuid, TargetState targetState, String execGuid)
    throws MissingDataException, DBOperationFailedException
  {
    boolean flag = false;

    if ((target == null) || (targetState == null) || (planGuid == null)) {
      String errMsg = "Target or TargetState or PlanGuid is null";
      throw new MissingDataException(errMsg);
    }

    logFine("Updating the Target State of Target " + target.getGUID());

    OracleCallableStatement stmt = null;

    try
    {
      checkConnection("Updating Target State", "BEGIN em_patch_central.change_target_state(?,?,?,?,?,?,?,?,?,?); END;", this.reposConnection);

      logFine("Update Target State using SQL: " + "BEGIN em_patch_central.change_target_state(?,?,?,?,?,?,?,?,?,?); END;");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.change_target_state(?,?,?,?,?,?,?,?,?,?); END;");

      RAW rTgtGuid = new RAW(RAW.hexString2Bytes(target.getGUID()));
      RAW rPlanGuid = new RAW(RAW.hexString2Bytes(planGuid));
      // A state with no entry in the map makes this unboxing throw NullPointerException, outside
      // the SQLException handler.
      int operationType = this.targetStateToIntegerMap.get(targetState.getState()).intValue();

      TargetOperationCategory.Category operationCategory = TargetOperationCategory.getOperationCategory(operationType);

      // A null category from TargetOperationCategory sends NULL as the fifth parameter.
      String operationCategoryString = null;

      if (operationCategory != null) {
        operationCategoryString = operationCategory.toString();
      }

      String operationState = targetState.getState().toString();

      // Gives "deployed" or "reverted" for the two success states and "" for any other state.
      String PatchApplied = isPatchAppliedOrRevertedSuccessfully(operationState);

      stmt.setRAW(1, rTgtGuid);

      stmt.setRAW(2, rPlanGuid);

      stmt.setInt(3, operationType);

      LOGGER.severe("***** Test ExecGuid: " + execGuid, new Object[0]);

      stmt.setString(4, execGuid);

      stmt.setString(5, operationCategoryString);

      stmt.setString(6, operationState);

      stmt.setString(7, PatchApplied);

      // 4 is java.sql.Types.INTEGER; the eighth parameter is always sent as NULL.
      stmt.setNull(8, 4);

      stmt.setString(9, getUserId());

      stmt.setString(10, getUserId());

      flag = stmt.execute();

      if (flag)
        logFine("Update of Target State of Target " + target.getGUID() + " is successful");
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while updating Target State for target :" + target.getGUID();

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Updating Target State in repos", "BEGIN em_patch_central.change_target_state(?,?,?,?,?,?,?,?,?,?); END;", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return flag;
  }

  /**
   * Two modes: with updateOnlyLogStatus it inserts one status row per key of targetPatchMap;
   * otherwise it saves every file of every GUID in targetToListOfFilesMap. Failures are logged
   * only, with no incident and no rethrow, and the first failure skips all remaining rows.
   */
  public void saveTargetLogs(String executionGUID, Map<String, Map<File, String>> targetToListOfFilesMap, Map<Target, List<Patch>> targetPatchMap, boolean updateOnlyLogStatus, String stepName, String stepStatus, String stepMessage)
  {
    LOGGER.entering(TargetMaintenanceDataAccessLayer.class.getName(), "saveTargetLogs", new Object[0]);

    OracleCallableStatement stmt = null;
    // Declared outside the loops so the catch blocks can name the target being processed; it is
    // still null if the failure comes before the first target.
    String targetGUID = null;
    try {
      // The check runs once, before the mode is chosen, so its query text names both statements.
      checkConnection("Persisting Patching operation logs for target " + targetGUID, "BEGIN em_patch_central.save_target_logs(?,?,?,?,?,?,?,?,?,?,?,?); END; or " + "INSERT INTO EM_PC_TARGET_LOGS (EXECUTION_ID,TARGET_GUID,STEP_NAME,STEP_STATUS,STEP_MSG,CREATED_BY,CREATED_BY_NAME,LAST_UPDATED_BY,LAST_UPDATED_BY_NAME,LAST_UPDATED_DATE) values(?,?,?,?,?,?,?,?,?,sysdate)", this.reposConnection);

      if (updateOnlyLogStatus) {
        for (Target target : targetPatchMap.keySet()) {
          targetGUID = target.getGUID();

          stmt = (OracleCallableStatement)this.reposConnection.prepareCall("INSERT INTO EM_PC_TARGET_LOGS (EXECUTION_ID,TARGET_GUID,STEP_NAME,STEP_STATUS,STEP_MSG,CREATED_BY,CREATED_BY_NAME,LAST_UPDATED_BY,LAST_UPDATED_BY_NAME,LAST_UPDATED_DATE) values(?,?,?,?,?,?,?,?,?,sysdate)");

          stmt.setString(1, executionGUID);

          stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGUID)));

          stmt.setString(3, stepName);

          stmt.setString(4, stepStatus);

          stmt.setString(5, stepMessage);

          stmt.setString(6, getUserId());

          stmt.setString(7, getUserId());

          stmt.setString(8, getUserId());

          stmt.setString(9, getUserId());

          stmt.execute();

          // Each statement is closed inside the loop before the next is prepared; the finally
          // block closes again whatever was open last.
          JDBCUtil.close(stmt);
        }
      } else {
        boolean deleteOldLogs = false;

        for (String targetGUIDFromMap : targetToListOfFilesMap.keySet()) {
          targetGUID = targetGUIDFromMap;

          // Only the first log file saved for a target replaces its older logs
          deleteOldLogs = true;

          Map<File, String> logFileMap = targetToListOfFilesMap.get(targetGUID);

          for (File logFile : logFileMap.keySet())
          {
            if ((executionGUID == null) || (targetGUID == null) || (logFile == null)) {
              String errMsg = "Either target Guid or Execution Guid or Log file is missing";

              LOGGER.severe(errMsg, new Object[0]);
            }
            logFine("Persisting Patching operation logs for target " + targetGUID + " using SQL: " + "BEGIN em_patch_central.save_target_logs(?,?,?,?,?,?,?,?,?,?,?,?); END;");

            String fileName = logFile.getName();

            stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.save_target_logs(?,?,?,?,?,?,?,?,?,?,?,?); END;");

            stmt.setString(1, executionGUID);

            stmt.setRAW(2, new RAW(RAW.hexString2Bytes(targetGUID)));

            stmt.setString(3, stepName);

            stmt.setString(4, stepStatus);

            // The description is the map value, a semicolon, the step message and a space; for
            // example "Apply log" and "Done" give "Apply log;Done ", which getTargetLogs later
            // cuts back to "Apply log".
            stmt.setString(5, logFileMap.get(logFile) + ";" + stepMessage + " ");

            FileInputStream in = new FileInputStream(logFile);

            // The file is streamed as the procedure's sixth parameter, with its length narrowed to
            // int.
            stmt.setBinaryStream(6, in, (int)logFile.length());

            stmt.setString(7, fileName);

            stmt.setString(8, getUserId());

            stmt.setString(9, getUserId());

            stmt.setString(10, getUserId());

            stmt.setString(11, getUserId());

            // Y only for the first file of a target, so the procedure clears older logs once;
            // later files of that target are added beside it.
            stmt.setString(12, deleteOldLogs ? "Y" : "N");

            stmt.execute();

            JDBCUtil.close(stmt);

            deleteOldLogs = false;
          }
        }
      }
    } catch (SQLException sqle) {
      String errMsg = "Exception while saving logs for targets " + targetGUID;

      LOGGER.severe(errMsg, sqle);
    } catch (FileNotFoundException e) {
      String errMsg = "File Not Found Exception while saving logs for targets " + targetGUID;

      LOGGER.severe(errMsg, e);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * First fetches the target's own logs, with both placeholders set to its GUID, then, when
   * componentGUID is non-empty, the component's logs joined to the target's execution. Each blob
   * is written to /tmp under its stored name, and the result maps each GUID to its files and their
   * descriptions.
   */
  public Map<String, Map<File, String>> getTargetLogs(String aTgtGUID, String componentGUID)
    throws MissingDataException, DBOperationFailedException
  {
    LOGGER.entering(TargetMaintenanceDataAccessLayer.class.getName(), "getTargetLogs", new Object[0]);

    if (aTgtGUID == null) {
      String errMsg = "Member target GUID List and Component GUID is empty";

      LOGGER.severe(errMsg, new Object[0]);
      throw new MissingDataException(errMsg);
    }

    Map<String, Map<File, String>> tgtGUIDToLogFileListMap = new HashMap<>();

    // Null is already rejected above, so only an empty GUID reaches this early return of an empty
    // map.
    if ((aTgtGUID == null) || (aTgtGUID.isEmpty())) {
      return tgtGUIDToLogFileListMap;
    }

    OracleCallableStatement stmt = null;
    ResultSet resultSet = null;

    String logFileName = null;
    try
    {
      checkConnection("Fetching logs for Target :" + aTgtGUID, "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?", this.reposConnection);

      logFine("Fetching the logs for target " + aTgtGUID + "using SQL: " + "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?");

      // Turning null into "" lets the check after the first pass return without running the
      // component query.
      componentGUID = componentGUID == null ? "" : componentGUID;

      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(aTgtGUID)));

      stmt.setRAW(2, new RAW(RAW.hexString2Bytes(aTgtGUID)));

      resultSet = stmt.executeQuery();

      Map<File, String> logFileToDescriptionMap = new HashMap<>();

      while (resultSet.next()) {
        logFileName = resultSet.getString(1);

        // getTmpLogFile rejects names that resolve outside /tmp, and its IOException is reported
        // as DBOperationFailedException.
        File aLogFile = getTmpLogFile(logFileName);

        FileOutputStream fos = new FileOutputStream(aLogFile);

        // Copies in 256-byte chunks; read returns -1 at the end of the stream, which stops the
        // loop.
        byte[] buffer = new byte[256];
        InputStream is = resultSet.getBinaryStream(2);
        // A row with NULL log content is skipped and never added to the map.
        if (is == null) {
          continue;
        }
        int bytesRead;
        while ((bytesRead = is.read(buffer)) > 0) {
          fos.write(buffer, 0, bytesRead);
        }

        fos.close();

        String logFileDescription = resultSet.getString(3);

        // Keeps only the text before the first semicolon, so "Apply log;Done " gives "Apply log",
        // and text without a semicolon is kept whole.
        logFileToDescriptionMap.put(aLogFile, logFileDescription.split(";")[0]);
      }

      // The first statement and result set are closed here, before the variables are reused for
      // the component query; the finally block closes the second pair.
      JDBCUtil.close(stmt, resultSet);

      // The target's entry is added even when it has no files, so the returned map always has at
      // least this key.
      tgtGUIDToLogFileListMap.put(aTgtGUID, logFileToDescriptionMap);

      if ((componentGUID == null) || ("".equalsIgnoreCase(componentGUID))) {
        return tgtGUIDToLogFileListMap;
      }

      checkConnection("Fetching logs for component :" + componentGUID, "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?", this.reposConnection);

      logFine("Fetching the logs for component " + componentGUID + "using SQL: " + "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?");

      componentGUID = componentGUID == null ? "" : componentGUID;

      // The component GUID goes in the first placeholder to pick its log rows, while the target
      // GUID stays in the second to select the execution.
      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(componentGUID)));

      stmt.setRAW(2, new RAW(RAW.hexString2Bytes(aTgtGUID)));

      resultSet = stmt.executeQuery();

      Map<File, String> componentLogFileToDescriptionMap = new HashMap<>();

      while (resultSet.next()) {
        logFileName = resultSet.getString(1);

        File aLogFile = getTmpLogFile(logFileName);

        FileOutputStream fos = new FileOutputStream(aLogFile);

        byte[] buffer = new byte[256];
        InputStream is = resultSet.getBinaryStream(2);
        if (is == null) {
          continue;
        }
        int bytesRead;
        while ((bytesRead = is.read(buffer)) > 0) {
          fos.write(buffer, 0, bytesRead);
        }

        fos.close();

        String logFileDescription = resultSet.getString(3);

        componentLogFileToDescriptionMap.put(aLogFile, logFileDescription.split(";")[0]);
      }

      tgtGUIDToLogFileListMap.put(componentGUID, componentLogFileToDescriptionMap);
    }
    catch (FileNotFoundException e)
    {
      // All three failure kinds are wrapped in DBOperationFailedException, but only SQL failures
      // raise an incident.
      String errMsg = "Exception while reading logs for component" + componentGUID;

      LOGGER.severe(errMsg, e);

      throw new DBOperationFailedException(errMsg, e);
    } catch (IOException e) {
      String errMsg = "Exception while writing logs for component" + componentGUID + " in file " + logFileName;

      LOGGER.severe(errMsg, e);

      throw new DBOperationFailedException(errMsg, e);
    } catch (SQLException sqle) {
      String errMsg = "Exception while fetching logs for component" + componentGUID;

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Fetching patching operation logs for component " + componentGUID + "failed", "SELECT LOG_FILE_NAME,LOGS,STEP_MSG FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE eptl.TARGET_GUID IN (?) AND EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ?", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally {
      JDBCUtil.close(stmt, resultSet);
    }

    return tgtGUIDToLogFileListMap;
  }

  /**
   * Writes only the operation type and audit columns for the target's row, leaving the plan,
   * execution and category as they are; a state missing from the map throws NullPointerException.
   */
  public void updateTargetState(Target aTarget, TargetState targetState)
    throws MissingDataException, DBOperationFailedException
  {
    LOGGER.entering(TargetMaintenanceDataAccessLayer.class.getName(), "updateTargetState", new Object[0]);

    if ((aTarget == null) || (targetState == null)) {
      String errMsg = "Either Target or its state is null";

      LOGGER.severe(errMsg, new Object[0]);
      throw new MissingDataException(errMsg);
    }

    OracleCallableStatement stmt = null;
    try
    {
      logFine("Changing only target State using SQL: " + "UPDATE EM_PC_TARGET_MAINTENANCE SET OPERATION_TYPE= ?,LAST_UPDATED_BY=?,LAST_UPDATED_BY_NAME=? WHERE target_guid=?;");

      stmt = (OracleCallableStatement)this.reposConnection.prepareStatement("UPDATE EM_PC_TARGET_MAINTENANCE SET OPERATION_TYPE= ?,LAST_UPDATED_BY=?,LAST_UPDATED_BY_NAME=? WHERE target_guid=?;");

      String tgtGUID = aTarget.getGUID();
      // The state is turned into the repository's integer through the map loaded in the
      // constructor.
      int operationType = this.targetStateToIntegerMap.get(targetState.getState()).intValue();

      stmt.setInt(1, operationType);

      stmt.setString(2, getUserId());

      stmt.setString(3, getUserId());

      stmt.setRAW(4, new RAW(RAW.hexString2Bytes(tgtGUID)));

      stmt.execute();
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while updating the operation type of the target";

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Updating Operation Type of the Target", "UPDATE EM_PC_TARGET_MAINTENANCE SET OPERATION_TYPE= ?,LAST_UPDATED_BY=?,LAST_UPDATED_BY_NAME=? WHERE target_guid=?;", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * No state is computed here; the stored procedure restores the target's previous state from the
   * repository by GUID.
   */
  public void cancelCurrentOperationOnTarget(Target aTarget)
    throws MissingDataException, DBOperationFailedException
  {
    LOGGER.entering(TargetMaintenanceDataAccessLayer.class.getName(), "cancelCurrentOperationOnTarget", new Object[0]);

    if (aTarget == null) {
      String errMsg = "Target is null";

      LOGGER.severe(errMsg, new Object[0]);
      throw new MissingDataException(errMsg);
    }

    OracleCallableStatement stmt = null;
    try
    {
      logFine("Restoring the state of the target on cancelling the current operation using SQL: " + "BEGIN em_patch_central.set_previous_target_state(?,?,?); END;");

      stmt = (OracleCallableStatement)this.reposConnection.prepareCall("BEGIN em_patch_central.set_previous_target_state(?,?,?); END;");

      String tgtGUID = aTarget.getGUID();

      stmt.setRAW(1, new RAW(RAW.hexString2Bytes(tgtGUID)));

      stmt.setString(2, getUserId());

      stmt.setString(3, getUserId());

      stmt.execute();
    }
    catch (SQLException sqle)
    {
      String errMsg = "Exception while resetting the previous state of the target";

      LOGGER.severe(errMsg, sqle);

      raiseIncident("Reset of the Target state failed", "BEGIN em_patch_central.set_previous_target_state(?,?,?); END;", this.reposConnection, sqle);

      throw new DBOperationFailedException(errMsg, sqle);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Each user column in these statements gets the EM user of the current execution context.
   */
  private String getUserId()
  {
    return EMExecutionContext.getExecutionContext().getEMUser();
  }

  /**
   * Canonicalises /tmp and /tmp joined with the name, resolving ".." and links, and rejects names
   * that resolve to /tmp itself or outside it. For example, "step1.log" gives /tmp/step1.log,
   * while "a/../../etc/x" throws IOException. A null name is checked as "null".
   */
  private File getTmpLogFile(String logFileName)
    throws IOException
  {
    File baseDir = new File("/tmp").getCanonicalFile();
    File resolved = new File(baseDir, String.valueOf(logFileName)).getCanonicalFile();

    if (resolved.equals(baseDir) || !resolved.toPath().startsWith(baseDir.toPath())) {
      throw new IOException("Log file name " + logFileName + " does not resolve to a file under /tmp");
    }

    return new File("/tmp/" + logFileName);
  }

  /**
   * The state name is compared without regard to case against the two success states.
   */
  private String isPatchAppliedOrRevertedSuccessfully(String operationState)
  {
    if (TargetDeployStatus.State.DEPLOY_SUCCEEDED.toString().equalsIgnoreCase(operationState)) {
      return "deployed";
    }
    if (TargetDeployStatus.State.REVERT_SUCCEEDED.toString().equalsIgnoreCase(operationState)) {
      return "reverted";
    }
    return "";
  }

  /**
   * Attribute 0 is the category, 1 the status, and 2 to 4 the schedule, start and end dates; each
   * entry is created as an inner-class instance bound to tgtMaintObj.
   */
  private List<TargetMaintenanceObjectBean.TargetOperations> getTargetOperationDetails(ARRAY targetOperationDetailsARRAY, TargetMaintenanceObject tgtMaintObj)
    throws SQLException
  {
    List<TargetMaintenanceObjectBean.TargetOperations> targetOperationDetailsList = new ArrayList<>();

    Object[] targetOperationDetails = (Object[])targetOperationDetailsARRAY.getArray();

    for (int i = 0; i < targetOperationDetails.length; i++) {
      STRUCT targetOperationDetailsSTRUCT = (STRUCT)targetOperationDetails[i];

      Object[] attributes = targetOperationDetailsSTRUCT.getAttributes();
      String operationCategory = null;

      if (attributes[0] != null) {
        operationCategory = (String)attributes[0];
      }

      String operationStatus = null;

      if (attributes[1] != null) {
        operationStatus = (String)attributes[1];
      }

      Date operationScheduleDate = (Date)attributes[2];
      Date operationStartDate = (Date)attributes[3];
      Date operationEndDate = (Date)attributes[4];

      TargetMaintenanceObjectBean.TargetOperations tgtOperationsObj = tgtMaintObj.new TargetOperations(operationCategory, operationStatus, operationScheduleDate, operationStartDate, operationEndDate);

      targetOperationDetailsList.add(tgtOperationsObj);
    }

    return targetOperationDetailsList;
  }
}
