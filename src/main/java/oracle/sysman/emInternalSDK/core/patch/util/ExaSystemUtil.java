/*
 * Static helpers for system-level patching work with repository tables over JDBC: target
 * preference plans, per-target maintenance rows, lock flags, log statuses and collection-refresh
 * statuses. Operation checks ask each target's TargetDeployer in turn and accept only when every
 * target reports the matching SHOW_ action. Credential checks run a small Perl script on the host
 * with the chosen credential and read its exit code. Collection refresh is split in two steps:
 * runConfigCollectionForPatching marks every target IN_PROGRESS, then a background thread runs the
 * agent collections, overwrites those rows and, if all succeed, submits the
 * download-and-recommendation job. Version helpers compare date stamps and base versions to decide
 * whether a sub-patch is still needed.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.bundle_xml.SystemPatchBundleXML;
import model.patchmodel.PatchType;
import model.util.BundleXmlHelper;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.core.patch.PCPlanHelper;
import oracle.sysman.core.patch.swlib.PatchStoreHelperImpl;
import oracle.sysman.core.patch.target.maintenance.TargetMaintenanceDataAccessLayer;
import oracle.sysman.core.patch.target.maintenance.TargetMaintenanceObject;
import oracle.sysman.core.patch.targetStates.TargetDeployFailed;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.FwkCredentialTypes;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.TargetMaintenanceOperation;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployer;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanDeployerManager;
import oracle.sysman.emInternalSDK.core.patch.exception.DBOperationFailedException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.NoPrivilegeException;
import oracle.sysman.emInternalSDK.core.patch.exception.OperationNotApplicableException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.recom.common.SystemPatchRecomEval.PatchRecomResult;
import oracle.sysman.emInternalSDK.core.patch.recom.comp.DefaultVersionComparator;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployActions;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployStatus.State;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployer;
import oracle.sysman.emInternalSDK.core.patch.target.maintenance.TargetDeployerManager;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;

/**
 * All members are static; there is no instance state, and apart from the logger and debug flag
 * each method works from its arguments and the repository.
 */
public class ExaSystemUtil 
{ 
    private static final Logger LOGGER = Logger.getLogger(ExaSystemUtil.class);
	
	/**
	 * Read once when the class loads, so later log-level changes don't reach this field; the
	 * private debug(String) method checks the level again on every call instead.
	 */
	private static boolean debug = LOGGER.isFineEnabled();

	/**
	 * Both GUIDs are bound as hex strings and converted by hextoraw, so callers must pass
	 * hexadecimal text.
	 */
	public static final String INSERT_TARGET_PREFERENCE_PLAN_GUID = "insert into EM_PC_TARGET_PREFERENCES(SYSTEM_TARGET_GUID, SETUP_PREFERENCE_GUID) values(hextoraw(?),hextoraw(?))";

	/**
	 * Nine bind parameters; LAST_UPDATED_DATE is filled by SYSDATE in the statement, so the caller
	 * never binds it.
	 */
	public static final String INSERT_TARGET_STATUS_JOB_DETAILS = "INSERT INTO EM_PC_TARGET_STATUS_JOBS(" +
		"TARGET_GUID,JOB_NAME,JOB_ID,JOB_EXECUTION_ID,DP_EXECUTION_ID," +
		"CREATED_BY,CREATED_BY_NAME,LAST_UPDATED_BY,LAST_UPDATED_BY_NAME," +
		"LAST_UPDATED_DATE) VALUES (?,?,?,?,?,?,?,?,?,SYSDATE)";

	/**
	 * Writes the lock flag and the current operation in one update; a target with no maintenance
	 * row is updated zero times without error.
	 */
	public static final String LOCK_UNLOCK_TARGET_SQL = "UPDATE EM_PC_TARGET_MAINTENANCE "
			+ "SET IS_TGT_LOCKED=?,CURRENT_PLAN_OPERATION=? WHERE TARGET_GUID=?";

	/**
	 * Columns come back in this order and are copied into a two-element array by
	 * getTargetLockAndCurrentOperationInfo.
	 */
	public static final String TARGET_LOCK_AND_CURRENT_OPERATION_SQL = "SELECT IS_TGT_LOCKED,CURRENT_PLAN_OPERATION "
			+ "FROM EM_PC_TARGET_MAINTENANCE WHERE target_guid=?";

   /**
    * operation_type is numeric and is mapped to a State by TargetDeployStatus.getTargetState in
    * isTargetAnalyzedSuccessfully.
    */
   private static final String IS_TARGET_ANALYZED_SUCCESSFULLY = "select operation_type from em_pc_target_maintenance where target_guid=?";

	/**
	 * Per-collection timeout handed to TMMetricInput in refreshCollection: 600 seconds, ten
	 * minutes.
	 */
	private static final int TIMEOUT_IN_SECONDS = 600 ;

	private static final String GET_AGENT_URL = "select EMD_URL from mgmt_targets where target_name=?";

	 /**
	  * Returns the system's setup preference plan GUID as hex; a system with no row yields no
	  * result, and the caller turns that into null.
	  */
	 public static final String GET_TARGET_PREFERENCE_PLAN_GUID = 
	            "select rawtohex(SETUP_PREFERENCE_GUID) from EM_PC_TARGET_PREFERENCES where SYSTEM_TARGET_GUID = hextoraw(?)";


	/**
	 * Hierarchical walk from the system's setup preference plan down through child plans linked by
	 * member_of, keeping only plans whose component_type equals the bound component; the caller
	 * reads just the first row.
	 */
	private static final String GET_COMPONENT_PREFERENCE_PLAN_GUID="SELECT rawtohex(plan_guid) "
    + "FROM em_pc_plans p, em_pc_target_preferences tp "
    + "WHERE tp.system_target_guid = hextoraw(?) AND p.component_type = ? "
    + "START WITH plan_guid = tp.setup_preference_guid "
    + "CONNECT BY PRIOR plan_guid = member_of ";

	/**
	 * Unlike the preference queries, the target GUID here is compared as a plain string with no
	 * hextoraw conversion.
	 */
	private static final String GET_PLAN_GUID_FOR_TGT = " select plan_guid from EM_PC_TARGET_MAINTENANCE where target_guid=? "; 

	/**
	 * Stored through toString(); the literal 'IN_PROGRESS' in IS_TARGET_UNDER_COLLECTION must
	 * match the constant name, so renaming a constant changes what that query finds.
	 */
	private enum CollectionStatus {
		IN_PROGRESS,
		SUCCEEDED,
		FAILED
	}

	/**
	 * Adds one preference row linking a system target to its setup plan; SQL errors reach the
	 * caller, and whether the row is committed depends on the connection's auto-commit mode.
	 */
	public static void insertTargetPreferencePlanGuid(Connection conn, String systemTargetGuid,
			String planGuid) throws Exception
	{
		PreparedStatement stmt = null;
		
		try
		{
			stmt = conn.prepareStatement(INSERT_TARGET_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			stmt.setString(2, planGuid);
			stmt.executeUpdate();
		}
		finally
		{
			// Closing in finally releases the statement even when executeUpdate throws.
			JDBCUtil.close(stmt);
		}
	}

	public static String getTargetPreferencePlanGuid(Connection conn, String systemTargetGuid) throws Exception
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			stmt = conn.prepareStatement(GET_TARGET_PREFERENCE_PLAN_GUID);
			stmt.setString(1, systemTargetGuid);
			rs = stmt.executeQuery();
			// Only the first row is read; no row means no setup preference was stored for this
			// system.
			if(rs.next() == false) return null;
			return rs.getString(1);
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	 /**
	  * Returns the hex GUID of the plan for the given component under the system's preference
	  * tree, or null when the tree holds no plan of that type.
	  */
	 public static final String getComponentPreferencePlanGuid(Connection conn,
	            String systemTargetGuid, String component)
	        throws Exception
	    {
	        PreparedStatement stmt = null;
	        ResultSet rs = null;
	        try
	        {
	            stmt = conn.prepareStatement(GET_COMPONENT_PREFERENCE_PLAN_GUID);
	            stmt.setString(1, systemTargetGuid);
	            stmt.setString(2, component);
	            rs = stmt.executeQuery();
	            if(rs.next() == false)
	                return null;
	            return rs.getString(1);
	        }
	        finally
	        {
	            JDBCUtil.close(stmt, rs);
	        }
	    }

	public static DeploymentOption getTargetPreferenceOptions(Connection conn,
			String systemTargetGuid , String component) throws Exception
	{

        // When no component plan exists, planGuid is null and is handed to getPlanDeployer as it
        // is.
        String planGuid = getComponentPreferencePlanGuid(conn, systemTargetGuid, component);
		return PlanDeployerManager.getPlanDeployer(conn, planGuid).getDeploymentOptions();
	}

	
    /**for system target to check the action which will be performed based on states of all the applied patches on all the targets
     */
    public static String canPerformOperation(Connection conn ,Map<Target, List<Patch>> tgtPatchMap,
            TargetMaintenanceOperation operation, String userName)
    {
        // Stays empty when the loop ends without any target recording an action, for example when
        // the operation falls to the default branch for every target.
        String errorMsg = "";
        // The caller gets back a message string, not null, for an empty map, so null stays
        // reserved for a thrown exception.
        if ((tgtPatchMap == null) || (tgtPatchMap.isEmpty())) {
            return "Target Patch Map is Empty";
        }
        try 
        {
            TargetDeployActions previousTargetDeployAction = null;
            TargetDeployActions currentDeplAction = null;
            // Each target is asked in turn; the first one that does not report the SHOW_ action
            // for this operation ends the loop, and its action name is returned. With three
            // targets where the second returns something other than SHOW_DEPLOY, that action's
            // name comes back and the third target is never queried.
            for (Target tgt : tgtPatchMap.keySet()) {
                // A target mapped to a null or empty patch list stops the whole check with the
                // same message used for an empty map.
                if ((tgtPatchMap.get(tgt) != null) && (!tgtPatchMap.get(tgt).isEmpty())) {
                    
                    // A deployer is looked up per target, so targets in one map can be in
                    // different states.
                    TargetDeployer tgtDepl = TargetDeployerManager.getTargetDeployer(conn, tgt);
                    
                    switch (operation) {
                    // Analyze is the only check that takes neither the connection nor the user
                    // name.
                    case Analyze:
                        
                        currentDeplAction = tgtDepl.canDoAnalyze();
                        
                        // Both branches accept only the matching SHOW_ action;
                        // previousTargetDeployAction only records that at least one target has
                        // passed, and its value is what gets returned at the end.
                        if(previousTargetDeployAction != null) {
                            if(currentDeplAction == TargetDeployActions.SHOW_ANALYZE) {
                                previousTargetDeployAction = currentDeplAction;
                            } else {
                                return currentDeplAction.toString();
                            }
                        } else if( currentDeplAction != TargetDeployActions.SHOW_ANALYZE ) {
                            return currentDeplAction.toString();
                        } else {
                            previousTargetDeployAction = currentDeplAction;
                        }
                        break;

                    case PreDeploy:
                        currentDeplAction = tgtDepl.canDoPreDeploy(conn, userName);
                        
                        if(previousTargetDeployAction != null) {
                            if(currentDeplAction == TargetDeployActions.SHOW_PRE_DEPLOY) {
                                previousTargetDeployAction = currentDeplAction;
                            } else {
                                return currentDeplAction.toString();
                            }
                        } else if( currentDeplAction != TargetDeployActions.SHOW_PRE_DEPLOY ) {
                            return currentDeplAction.toString();
                        } else {
                            previousTargetDeployAction = currentDeplAction;
                        }
                        break;
                        
                    case Deploy:
                        currentDeplAction = tgtDepl.canDoDeploy(conn, userName) ;
                        
                        if(previousTargetDeployAction != null) {
                            if(currentDeplAction == TargetDeployActions.SHOW_DEPLOY) {
                                previousTargetDeployAction = currentDeplAction;
                            } else {
                                return currentDeplAction.toString();
                            }
                        } else if( currentDeplAction != TargetDeployActions.SHOW_DEPLOY ) {
                            return currentDeplAction.toString();
                        } else {
                            previousTargetDeployAction = currentDeplAction;
                        }
                        break;
                        
                    // RollbackOnly falls through and is checked with canDoRevert, so both
                    // operations need SHOW_REVERT.
                    case RollbackOnly:
                    case Revert:
                        currentDeplAction = tgtDepl.canDoRevert(conn, userName);
                        
                        if(previousTargetDeployAction != null) {
                            if(currentDeplAction == TargetDeployActions.SHOW_REVERT) {
                                previousTargetDeployAction = currentDeplAction;
                            } else {
                                return currentDeplAction.toString();
                            }
                        } else if( currentDeplAction != TargetDeployActions.SHOW_REVERT ) {
                            return  currentDeplAction.toString();
                        } else {
                            previousTargetDeployAction = currentDeplAction;
                        }
                        break;
                        
                    // Operations without a case, such as Setup or Restore, record nothing and
                    // don't stop the loop.
                    default:
                        break;
                    }
                    
                } else {
                    return "Target Patch Map is Empty";
                }
            }
            // When every target allows the operation, their common action is returned.
            if (previousTargetDeployAction != null) {
                errorMsg = previousTargetDeployAction.toString();
            }
            
        } catch (Exception e) 
        {
            // Any exception from a deployer yields null, so callers must tell three results apart:
            // null for failure, an empty string for nothing checked, or an action name.
            return null;
        }
        return errorMsg;
    }
    
    
    /**
     * Checks a single deployer and returns its action name for the operation; only Analyze,
     * PreDeploy, Deploy and Revert have cases, so RollbackOnly and other operations return an
     * empty string.
     */
    public static String canPerformOperation(Connection conn ,TargetDeployer tgtDepl, TargetMaintenanceOperation operation, String userName)
    {
        String errorMsg = "";
        
        try {

            TargetDeployActions currentDeplAction = null;
            switch (operation) {
            case Analyze:
                currentDeplAction = tgtDepl.canDoAnalyze();
                errorMsg = currentDeplAction.toString();
                break;
        
            case PreDeploy:
                currentDeplAction = tgtDepl.canDoPreDeploy(conn, userName);
                errorMsg = currentDeplAction.toString();
                break;
                
            case Deploy:
                currentDeplAction = tgtDepl.canDoDeploy(conn, userName);
                errorMsg = currentDeplAction.toString();
                break;
                
            case Revert:
                currentDeplAction = tgtDepl.canDoRevert(conn, userName);
                errorMsg = currentDeplAction.toString();
                break;
                
            default:
                break;
            }
        } catch (Exception e) {
            // Failures are logged here and signalled to the caller only by the null return.
            LOGGER.severe("Error in canPerform Action", e);
            return null;
        } 
        return errorMsg;
    }
    
    /**
     * Reads plan_guid from the target's maintenance row: null when no row exists, an empty string
     * when the query throws SQLException.
     */
    public static String getLastPatchPlanGuidforTarget(Target tgt)
    {
        
       

        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try{ 
            // The connection comes from PCHelper rather than from the caller, so this runs outside
            // any transaction the caller holds.
            Connection conn = PCHelper.getConnection();
            stmt = conn.prepareStatement(GET_PLAN_GUID_FOR_TGT);
            stmt.setString(1, tgt.getGUID());
            rs = stmt.executeQuery();
            
            if(rs.next() == false)
                return null;
            else
                return rs.getString(1);
            
        } catch (SQLException e) {
            LOGGER.severe("Not able to connect to the EM REpository.", e);
        }finally{
            JDBCUtil.close(stmt, rs);
        }
        
        return "";
    }
        
    
    /**
     * Plain delegation to PCPlanHelper.getTargetObject.
     */
    public static Target getTargetObject(String guid)
    {
            return PCPlanHelper.getTargetObject(guid);
    
    }
    	  /**
    	   * Builds one map per registered log file for the target's type, optionally narrowed by
    	   * the plugin id that the target's Deploy object reports for the patch map. For file name
    	   * "alert_%TARGET_NAME%.log" and target "db1", TARGET is "true", LOG_FILE_NAME_DISPLAY is
    	   * "alert_db1.log" and LOG_FILE_NAME_SEARCH is "alert_%db1%.log".
    	   */
    	  public static List<Map<String , String>> getTargetFileReg(String guid, Map<Target, List<Patch>> tgtPatchMap)
    	  {
    	        String GET_TARGET_FILE_REG = "select LOG_FILE_NAME, LOG_FILE_LOCATION, LOG_FILE_DESCRIPTION " +
    	                                           "from EM_PC_TARGET_LOG_FILES_REG " +
    	                                           "where TARGET_TYPE = ? ";
    	        
    	        PreparedStatement stmt = null;
    	        ResultSet rs = null;
    	        
    	        try
    	        {
    	            // Null comes back for a blank GUID, an unknown target or any exception;
    	            // otherwise a list that may be empty.
    	            if( guid == null || guid.isEmpty() ) return null;
    	            Target target = PCPlanHelper.getTargetObject(guid);
    	            if(target == null) return null;
    	            
                    Connection conn = PCHelper.getConnection();
                    Deploy spd = PCHelper.getTargetDeployObject(conn, target);
                    String pluginId = spd.getPluginId(tgtPatchMap);
    	            List<Map<String, String>> list = new ArrayList<Map<String,String>>();
                    // The plugin clause is appended and the second parameter is bound under the
                    // same condition, so the number of placeholders always equals the number of
                    // bound values.
                    if (pluginId != null && !"".equalsIgnoreCase(pluginId)) {
                        GET_TARGET_FILE_REG = GET_TARGET_FILE_REG + " and PLUGIN_ID = ?  ";
                    }
    	            stmt = conn.prepareStatement(GET_TARGET_FILE_REG);
    	            stmt.setString(1, target.getType());
                    if (pluginId != null && !"".equalsIgnoreCase(pluginId)) {
                        stmt.setString(2, pluginId);
                    }
    	            rs = stmt.executeQuery();
    	            while(rs.next())
    	            {
    	                Map<String, String> map = new HashMap<String, String>();
    	                String name = rs.getString(1);
    	                map.put("LOG_FILE_NAME",  name);
    	                map.put("LOG_FILE_LOCATION", rs.getString(2));
    	                map.put("LOG_FILE_DESCRIPTION", rs.getString(3));
    	                // TARGET is the string "true" or "false", telling whether the file name
    	                // depends on the target name.
    	                map.put("TARGET", Boolean.toString(name.contains("%TARGET_NAME%")));
    	                map.put("LOG_FILE_NAME_DISPLAY", name.replaceAll("%TARGET_NAME%", target.getName()));
    	                // The wildcards around the name make the value usable in a LIKE search,
    	                // matching any file name that contains the target name.
    	                map.put("LOG_FILE_NAME_SEARCH",  name.replaceAll("%TARGET_NAME%", "%" + target.getName() + "%"));
    	                list.add(map);
    	            }
    	            return list;
    	        }catch(Exception e)
    	        {
    	            LOGGER.severe("[getTargetStatus]", e);
    	        }finally
    	        {
    	            JDBCUtil.close(stmt, rs);
    	        }
    	        return null;
    	    }

	 /**
	  * True only for the six active states tested below; any other state, including every finished
	  * or failed one, counts as idle.
	  */
	 public static boolean isTargetOperationInProgress(String guid)
	 {
		State state = getTargetStatus(guid);
		// A null state covers an unknown target, a missing status and a status string that is not
		// a State name, and all of these count as not in progress.
		if(state == null) return false;
		
		if(state == State.ANALYZING_TARGETS) return true;
		if(state == State.DEPLOYING) return true;
		if(state == State.REVERTING) return true;
		if(state == State.RESTORING) return true;
		if(state == State.REVERT_ANALYZING_TARGETS) return true;
		if(state == State.PRE_DEPLOYING) return true;
		
		return false;
	 }

	 /**
	  * Looks up the target and turns its status string into a State.
	  */
	 public static State getTargetStatus(String guid)
	 {
		 try
		 {
			 if (guid == null || guid.isEmpty()) return null;
			 Target target = PCPlanHelper.getTargetObject(guid);
			 if (target == null) return null;

			 
			 Connection conn = PCHelper.getConnection();
			 String status = getTargetStatus(conn, target);
		 
			 // State.valueOf throws on a null status or an unknown name; the catch below turns
			 // that into a logged null.
			 return State.valueOf(status);
		 }catch(Exception e)
		 {
			 LOGGER.severe("[getTargetStatus]", e);
		 }
		 return null;
	 }
	 
	 public static String getTargetStatus(Connection conn, Target tgt)
	 {
		// Both DAL exceptions become null, so a missing row and a database failure look the same
		// to callers.
		TargetMaintenanceDataAccessLayer dal = new TargetMaintenanceDataAccessLayer(conn);
		try {
			return dal.getTargetStatus(conn, tgt);
		} catch (DBOperationFailedException | MissingDataException e) {
			return null;
		}
	 }
	 
	 
	 /**
     * Save the selected patches for all the targets.
     * 
     * @param conn
     * @param targetToPatchMap
     * @param systemTarget
     */
    public static void setSelectedPatches(Connection conn, Map<Target, List<Patch>> targetToPatchMap, String systemTarget)
    {
        // Save errors are only logged; callers get no signal that nothing was stored.
        TargetMaintenanceDataAccessLayer dal = new TargetMaintenanceDataAccessLayer(conn);
        try{
            dal.saveSelectedPatches(targetToPatchMap);
        } catch (MissingDataException e) {
            LOGGER.severe("Cannot save the selected patches in the repository", e);
        } catch (DBOperationFailedException e) {
            LOGGER.severe("Cannot save the selected patches in the repository", e);
        }
    }
    
    /**
     * Get the selected patches for all the targets.
     * 
     * @param conn
     * @param tgtList
     * @param systemTarget
     */
    public static Map<Target, List<Patch>> getSelectedPatches(Connection conn, List<Target> tgtList, String systemTarget)
    {
        // Builds the result by matching each requested target to a maintenance row by GUID,
        // ignoring case; targets with no row are absent from the map.
        Map<Target, List<Patch>> tgtPatchMap = new HashMap<Target, List<Patch>>();
        TargetMaintenanceDataAccessLayer dal = new TargetMaintenanceDataAccessLayer(conn);
        List<TargetMaintenanceObject> tgtMainObjList = null;
        try {
            // All listed exceptions are only logged, and the map is then returned as far as it was
            // filled, usually empty.
            tgtMainObjList = dal.getTargetMaintenanceView(tgtList);
            
            for (Target tgt : tgtList) {
                // Nested scan, so the cost grows with the number of targets times the number of
                // rows.
                for (TargetMaintenanceObject tgtMainObj : tgtMainObjList) {
                    if (tgt.getGUID().equalsIgnoreCase(tgtMainObj.getTargetGUID())) {
                        tgtPatchMap.put(tgt, tgtMainObj.getSelectedPatches());
                    }
                }
            }
        } catch (SQLException e) {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        } catch (MissingDataException e) {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        } catch (DBOperationFailedException e) {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        } catch (NoPrivilegeException e) {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        } catch (PatchingCentralFwkException e) {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        }
        
        return tgtPatchMap;
    }
    
 
    /**
     * Whether any of the targets is under an operation.
     * @param conn
     * @param targetToPatchMap
     */
    public static boolean isTargetUnderAnyOperation(Connection conn, Map<Target, List<Patch>> targetToPatchMap) 
    {
        // Returns true as soon as one target's deployer refuses patch selection; an empty map
        // gives false.
        for (Target tgt : targetToPatchMap.keySet()) {
            TargetDeployer tgtDepl = TargetDeployerManager.getTargetDeployer(conn, tgt);
            try {
                if(!tgtDepl.canSelectPatch()) {
                    return true;
                }
            } catch (PatchingCentralFwkException e) {
                LOGGER.severe("Not able to get the correct state of target", new Object[0]);
            }
        }
        return false;
    }
    
    
    /**
     * Whether specific target is under any operation or not. 
     *
     * @param tgtDepl
     */
    
    public static boolean isTargetUnderAnyOperation(TargetDeployer tgtDepl) 
    { 
         // Same rule for one deployer: refusal means busy, while an exception is logged and
         // reported as not busy.
         try { 
             if(!tgtDepl.canSelectPatch()) { 
                 return true; 
             } 
         } catch (PatchingCentralFwkException e) { 
             LOGGER.severe("Not able to get the correct state of target", new Object[0]); 
         } 
         return false; 
    }
 
    /**
     * The first option named isTargetMaintMode, matched without regard to case, decides; its value
     * must equal "true" ignoring case. No such option means false.
     */
    public static boolean isInteractiveModeEnabled(DeploymentOption deploymentOption)
    {
        List<Option> options  = deploymentOption.getCommonOptions();
        
        for (Option option : options) {
            if(option.getName().equalsIgnoreCase("isTargetMaintMode") ) {
                // Writes the raw option value to standard output in addition to any logging.
                System.out.println(option.getValue());
                if(option.getValue().equalsIgnoreCase("true") ) {
                    return true ;
                }
                return false;
            }
        }
        return false;
    }
    
	/**
	 * A patch counts as a system patch only when its bundle is of type ENGSYSTEM and its type
	 * version, read as a number, is at least 3: "3.1" gives true, "2" gives false, and a missing
	 * bundle gives false.
	 */
	public static boolean isSystemPatch(Connection conn, Patch patch)
	{
		SystemPatchBundleXML bundle = getBundleXMLForSwlibPatch(conn, patch);
		
		if(bundle == null) return false;
		
		boolean isSystemPatch = bundle.getBundleType() == PatchType.ENGSYSTEM && Double.parseDouble(bundle.getTypeVersion()) >= 3;

		return isSystemPatch;
	}
		
	/**
	 * Resolves the patch's URN if needed, opens the bundle from the software library and parses
	 * it; any failure is logged and yields null.
	 */
	public static SystemPatchBundleXML getBundleXMLForSwlibPatch(Connection conn, Patch patch)
	{
        if (patch == null) {
            LOGGER.severe("[getBundleXMLForSwlibPatch] Patch is null!", new Object[0]);
            return null;
        }

        if (conn == null) {
            LOGGER.severe("[getBundleXMLForSwlibPatch] Connection is null!", new Object[0]);
            return null;
        }
        
        PatchStoreHelperImpl helper = PatchStoreHelperImpl.instance();
        SystemPatchBundleXML bundle = null;
        
        try {
            // Stores the looked-up URN on the caller's Patch object, so later calls with the same
            // object skip this lookup.
            if (patch.getUrn() == null) {
                String emUser = PAUtils.getEMUser(conn);
                URN patchUrns = PAUtils.getPatchURN(patch, conn, emUser);
                patch.setUrn(patchUrns);
            }
            
            InputStream bundleStream = helper.getPatchBundleStreamByURN(patch.getUrn().toString(), conn);
            
            if (bundleStream == null) {
                LOGGER.severe("[getBundleXMLForSwlibPatch] InputStream not found for Patch Zip stored in swlib.", new Object[0]);
                return null;
            }
            
            // The inner try closes the stream even when parsing throws; that exception then
            // reaches the outer catch and becomes null.
            try {
                bundle = getBundleXML(bundleStream);
            } finally {
                bundleStream.close();
            }
            
        } catch (Exception e) {
            LOGGER.severe("[getBundleXMLForSwlibPatch] Error in getting SystemPatchBundleXML!", e);
        }
	    
		return bundle;
	}
	
	/**
	 * Returns null for a null stream; otherwise parse errors from BundleXmlHelper propagate to the
	 * caller.
	 */
	public static SystemPatchBundleXML getBundleXML(InputStream zis) throws Exception
	{
        if (zis == null) {
            LOGGER.severe("[getBundleXML] ZipInputStream is null!", new Object[0]);
            return null;
        }
        
        return new BundleXmlHelper().readBundle(zis);
	}
	
	
	/**
	 * Asks the target's Deploy object whether the component can be patched at target level; a null
	 * target or a missing Deploy object raises a plain Exception with a message.
	 */
	public static boolean isTargetLevelPatchSupported(Target target, String component) throws Exception {

	    if (target == null) {
	        throw new Exception("Invalid Target");
	    }
	    
        Connection conn = PCHelper.getConnection();
	    Deploy deploy = PCHelper.getTargetDeployObject(conn, target);
	    
        if (deploy == null) {
            throw new Exception("Deploy class not found for target:" + target.getName());
        }
        
	    return deploy.isTargetLevelPatchSupported(component);
	}

	/**
	 * Method to save the job details for which the given list of targets were
	 * submitted for monitor target fine grain status.
	 * @param targets
	 * @param jobName
	 * @param jobId
	 * @param jobExecutionId
	 * @param dpExecutionId
	 * @param jobOwner
	 */
	public static void saveMonitorTargetStatusJobDetails(Set<Target> targets,
            String jobName, String jobId, String jobExecutionId,
            String dpExecutionId, String jobOwner, Connection reposConnection)
	{
		// Records, for each target, which job watches its fine-grained status.
		LOGGER.entering(ExaSystemUtil.class.getName(), "saving job which monitors fine grain target status");

		// A null or empty set is logged and nothing is written.
		if (targets == null || targets.size() < 1)
		{
			String errMsg = "Target set is empty, " +
			    "so not able to save details of job that monitors fine grain target status";
			LOGGER.severe(errMsg);
			return;
		}
		
		OracleCallableStatement stmt = null;
		
		try
		{
			// The same execution-context user fills all four created-by and updated-by columns.
			String userId = EMExecutionContext.getExecutionContext().getEMUser();
			
			// One statement serves every target; its parameters are overwritten on each pass
			// before execute.
			stmt = (OracleCallableStatement) reposConnection.prepareCall(INSERT_TARGET_STATUS_JOB_DETAILS);

			// An SQLException on one target stops the loop; rows already inserted for earlier
			// targets remain, subject to the connection's commit mode.
			for (Target aTarget : targets)
			{
				String tgtGUID = aTarget.getGUID();
				
				// The GUID text is turned into bytes and bound as RAW, so it must be valid
				// hexadecimal.
				stmt.setRAW(1, new RAW(RAW.hexString2Bytes(tgtGUID)));
				stmt.setString(2, jobName);
				stmt.setString(3, jobId);
				stmt.setString(4, jobExecutionId);
				stmt.setString(5, dpExecutionId);
				stmt.setString(6, userId);
				stmt.setString(7, userId);
				stmt.setString(8, userId);
				stmt.setString(9, userId);
				//LastTime Happens in SQL task
				stmt.execute();
			}// end of for
		}// end of try
		catch (SQLException sqle)
		{
			String errMsg = "Exception while saving job details which monitor " +
			    "the fine grain status of the targets";
			LOGGER.severe(errMsg, sqle);
			return;
		}// end of catch
		finally
		{
			JDBCUtil.close(stmt);
		}
	}// end of method
	

	/**
	 * Sets or clears the target's lock flag and records the current operation in one update on a
	 * connection fetched here.
	 */
	public static void lockAndUnlockTargetAndSetCurrentOperation(boolean value, String targetGUID,
				String currentTargetOperation) {
			      Connection reposConnection = null;
			      
			      LOGGER.entering(ExaSystemUtil.class.getName(), "Locking TargetDeployerObject");

			      // An empty GUID is only logged; execution continues to the update.
			      if (targetGUID == null || targetGUID.isEmpty()) {
			          String errMsg = "TargetGUID is empty.. What to lock or unlock !!";

			          LOGGER.severe(errMsg);
			      }

			      PreparedStatement stmt = null;

			      try {
			          reposConnection = PCHelper.getConnection();
			          EMExecutionContext.getExecutionContext().getEMUser();

			          stmt = reposConnection.prepareCall(LOCK_UNLOCK_TARGET_SQL);
			          // The flag is stored as the text "true" or "false", which
			          // getTargetLockAndCurrentOperationInfo later hands back as a string.
			          stmt.setString(1, Boolean.toString(value));
			          stmt.setString(2, currentTargetOperation);
			          stmt.setString(3, targetGUID);
			          stmt.execute();
			      } catch (SQLException sqle) {
			          String errMsg = "Exception while Locking or Unlocking the target";

			          LOGGER.severe(errMsg, sqle);

			          return;
			      } finally {
			          // The connection from PCHelper is passed to JDBCUtil.close together with the
			          // statement.
			          JDBCUtil.close(reposConnection, stmt);
			      }
			  }
	
	/**
	 * Returns a two-slot array: index 0 holds the lock flag text and index 1 the current
	 * operation. Both slots are null when no row exists or the query fails.
	 */
	public static String[] getTargetLockAndCurrentOperationInfo(String targetGUID) {
		 Connection reposConnection = null;
		 
		 ResultSet rs=null;
		 
		 String[] lockAndCurrentOperationArray = new String[2];
		 
		 LOGGER.entering(ExaSystemUtil.class.getName(), "getTargetLockAndCurrentOperationInfo()");
		 
		 if (targetGUID == null || targetGUID.isEmpty())
			  {
			      // As in the lock method, an empty GUID is only logged and the query still runs.
			      String errMsg = "TargetGUID is empty.. What to lock or unlock !!";
			  
			      LOGGER.severe(errMsg);
			  }
		 
		 PreparedStatement stmt = null;
		 
		 try
		  {
			  reposConnection = PCHelper.getConnection();

			  stmt = reposConnection.prepareCall(TARGET_LOCK_AND_CURRENT_OPERATION_SQL);
			  stmt.setString(1, targetGUID);
			  
			  rs = stmt.executeQuery();
			  
			  if (rs.next())
			  {
				  lockAndCurrentOperationArray[0] = rs.getString(1);
				  lockAndCurrentOperationArray[1] = rs.getString(2);
			      
			  }
			  
		}
		 catch (SQLException sqle)
		 {
			  // Slots are cleared explicitly before returning, so a failure always reads the same
			  // as a missing row.
			  lockAndCurrentOperationArray[0] = null;
			  lockAndCurrentOperationArray[1] = null;
			  
			  String errMsg = "Exception while getting lock status of the target";	
			  
			  LOGGER.severe(errMsg, sqle);
			  
			  return lockAndCurrentOperationArray;
		}
		finally
		{
			JDBCUtil.close(reposConnection, stmt, rs);
		}
		return lockAndCurrentOperationArray;
		
	}
	
	/**
	 * Reads the rollbackMode option; a missing option or any value other than "true" (ignoring
	 * case, per Boolean.parseBoolean) gives false.
	 */
	public static boolean isRollback(Deploy deployObj) 
 {
        boolean isRollback = false;

         DeploymentOption options = deployObj.getDeploymentOptions();
        Option rollbackOption = options.getOption("rollbackMode") ;
         if (rollbackOption != null ) {
                 isRollback = Boolean.parseBoolean(rollbackOption.getValue());
        }
        return isRollback;
	}
	
	/**
	 * Only in interactive mode: loads one TargetDeployer per target through the plan's deployer,
	 * stamps each with the execution GUID and plan id, and saves it.
	 */
	public static void saveTargetDeployer(String planId,String execGuid ,TargetMaintenanceOperation targetMaintenanceOperation,
	        Schedule schedule, Deploy deployObj, Map<Target, List<Patch>> targetToPatch) throws OperationNotApplicableException,
	        MissingDataException, SubmitFailedException, DBOperationFailedException 
	{
	    // Non-interactive deployments return at once, so no deployer rows are written for them.
	    if(!isInteractiveModeEnabled(deployObj.getDeploymentOptions())) return;

        Map<Target, TargetDeployer> tgtDeployerObjMap = null;
        TargetDeployer tgtDeployerObj = null;
        isRollback(deployObj);
	    
        try {
            Connection conn = PCHelper.getConnection();
            tgtDeployerObjMap = TargetDeployerManager.getTargetDeployer(conn, targetToPatch.keySet(), planId,PlanDeployerManager.getPlanDeployer(conn, planId, targetToPatch) );
        } catch (SQLException e) {
            LOGGER.severe("Could not get Connection to the Repository.", new Object[0]);
        } catch (PatchingCentralFwkException e) {
            // Failing to load deployers aborts the submit by wrapping the error in
            // SubmitFailedException.
            LOGGER.severe("Could not load Target Deployer from the Repository.", new Object[0]);
            throw new SubmitFailedException(e);
        }
        
	    // Every target key must have an entry in the returned deployer map, because each one is
	    // used directly.
	    for (Target tgt : targetToPatch.keySet()) {
            
            tgtDeployerObj = tgtDeployerObjMap.get(tgt);
            tgtDeployerObj.setExecutionGuid(execGuid);
	        tgtDeployerObj.setPlanId(planId);
            tgtDeployerObj.save();
            
        }
	}
	
    /**
     * Moves each target's deployer into the state for the requested operation, saves it with the
     * execution GUID, then unlocks the target; runs only in interactive mode.
     */
    public static void saveTargetState(String planId,String executionGuid ,TargetMaintenanceOperation targetMaintenanceOperation,
            Schedule schedule, Deploy deployObj, Map<Target, List<Patch>> targetToPatch) throws OperationNotApplicableException,
                    MissingDataException, SubmitFailedException,
                    DBOperationFailedException {
        
        if(!isInteractiveModeEnabled(deployObj.getDeploymentOptions())) return;
        
        Map<Target, TargetDeployer> tgtDeployerObjMap = null;
        TargetDeployer tgtDeployerObj = null;
        // The rollback flag comes from the deployment options and is passed to every changeState
        // call below.
        boolean isRollback = isRollback(deployObj);

        try {
            Connection conn = PCHelper.getConnection();
            tgtDeployerObjMap = TargetDeployerManager.getTargetDeployer(conn, targetToPatch.keySet(), planId,PlanDeployerManager.getPlanDeployer(conn, planId, targetToPatch) );
        } catch (SQLException e) {
            LOGGER.severe("Could not get Connection to the Repository.", new Object[0]);
        } catch (PatchingCentralFwkException e) {
            LOGGER.severe("Could not load Target Deployer from the Repository.", new Object[0]);
            throw new SubmitFailedException(e);
        }

        for (Target tgt : targetToPatch.keySet()) {
            
            tgtDeployerObj = tgtDeployerObjMap.get(tgt);
            tgtDeployerObj.setPlanId(planId);

            // A null lock flag, from a missing row or a failed read, counts as locked. For "true"
            // or null the state changes; for "false" the state change is skipped, but the
            // execution GUID is still saved and the unlock still runs.
            String[] lockAndCurrentOperationArray=getTargetLockAndCurrentOperationInfo(tgt.getGUID());
            boolean isLocked=(lockAndCurrentOperationArray[0]==null) ? true : Boolean.parseBoolean(lockAndCurrentOperationArray[0]) ;
             if(isLocked )
             {
                 // The new state is computed from the deployer's current state, the operation, the
                 // schedule and the rollback flag before save, so the saved row carries the new
                 // state.
                 tgtDeployerObj.changeState(tgtDeployerObj.getCurrentTargetDeployState(), targetMaintenanceOperation, schedule, isRollback);
             }
            
             tgtDeployerObj.setExecutionGuid(executionGuid);
             tgtDeployerObj.save();
            
            //unlock target toward the completion..
             lockAndUnlockTargetAndSetCurrentOperation(false,tgt.getGUID(),targetMaintenanceOperation.toString());
        }
    }
    
    /**
     * Logical AND over all targets of the plan: true only if every target's deployer is in
     * REVERT_ANALYZE_TARGETS_SUCCEEDED, and true for a plan with no targets.
     */
    public static boolean areAllTargetInRevertAnalyzeSuccessfullState(Connection repConn,String planGuid,PlanDeployer pd)
    {
        Map<Target, TargetDeployer> tgtDeployerObjMap = TargetDeployerManager.getTargetDeployer( repConn,
                pd.getTargetPatchesMap().keySet(),planGuid, pd);
        TargetDeployer tgtDeployerObj = null;
        boolean isRollbackAnalysisSucceededForCurrentTarget=false;
        boolean isRollbackAnalysisSucceeded=true;
        for (Target tgt : pd.getTargetPatchesMap().keySet()) 
        {
            isRollbackAnalysisSucceededForCurrentTarget=false;
            
            tgtDeployerObj = tgtDeployerObjMap.get(tgt);
            // States are compared as strings ignoring case. For states
            // [REVERT_ANALYZE_TARGETS_SUCCEEDED, DEPLOYING] the flag turns false at the second
            // target and stays false for any later ones.
            String state = tgtDeployerObj.getCurrentTargetDeployState().toString();
                  
            if(State.REVERT_ANALYZE_TARGETS_SUCCEEDED.toString().equalsIgnoreCase(state))
                isRollbackAnalysisSucceededForCurrentTarget=true;
            
            if(isRollbackAnalysisSucceededForCurrentTarget && isRollbackAnalysisSucceeded)
                isRollbackAnalysisSucceeded=true;
            else
                isRollbackAnalysisSucceeded=false;
            
        }
        return isRollbackAnalysisSucceeded;
    }
    
    /**
     * Whether the operation recorded for the target is a successful analyze.
     */
    public static boolean isTargetAnalyzedSuccessfully(Target tgt)
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            Connection conn = PCHelper.getConnection();
            ps = conn.prepareStatement(IS_TARGET_ANALYZED_SUCCESSFULLY);
            ps.setString(1, tgt.getGUID());
            rs = ps.executeQuery();
            if (rs.next()) {
                // JDBC getInt returns 0 for a SQL NULL, so a row with no operation type is still
                // passed to the state mapping.
                int operationType = rs.getInt(1);
                // Only ANALYZE_TARGETS_SUCCEEDED counts; no row or an SQL error also gives false.
                if (!TargetDeployStatus.getTargetState(operationType).equals(State.ANALYZE_TARGETS_SUCCEEDED)) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        } catch (SQLException e) {
            LOGGER.severe("Could not get Connection to the Repository.", new Object[0]);
        } finally {
            JDBCUtil.close(ps, rs);
        }
        
        return false;
    }
    
    /**
     * Validate that the target credential gives privileged (root) access on the host.
     * 
     * @param targetName
     * @param credentialInfo
     * @param errorMessage the error message incurred when executing script. No message if the credential is valid.
     * @return true if the credential is valid for the target
     * @throws MissingDataException
     */
    public static boolean validatePrivilegeCredential(final String targetName,
                                                      final CredentialInfo credentialInfo, StringBuilder errorMessage) throws MissingDataException {
        // The credential GUID is resolved to a reference in the credential store; failure becomes
        // a MissingDataException carrying the GUID.
        String credGUID = credentialInfo.getCredentialGUID();
        
        EMCredentialReference credReference = null;
        final String PATCH_RES_BUNDLE = "oracle.sysman.emInternalSDK.core.patch.rb.PatchResourceMsg";
        String resID;
        String remedy;
        
        try {
            EMCredentialService credService = EMSecurityContext.getCredentialService();
            credReference = credService.getCredentialReference(credGUID);
        } catch (EMCredentialException e) {
            LOGGER.severe("Error occurred while fetching named credentials by the guid '" + credGUID + "' from Credential Store",
                          e);
            throw new MissingDataException("Error occurred while fetching named credentials by the guid '" + credGUID +
                                           "' from Credential Store", e);
        }
        
        // The Perl command and its include path are given as placeholder tokens and handed to
        // PAUtils.executeRemoteCommand together with the script.
        String command = "%perlbin%/perl";
        
        String[] params = { "-I", "%emd_root%/perl/lib" };
        
        // The plugin id is passed to the remote execution call as it stands.
        String pluginId = "oracle.sysman.xa";
        
        // Single slot that receives the command output, later appended to the error message when
        // the exit code is nonzero.
        String[] output = new String[1];
        /*
         * 1. unprivileged user, exit code as 1
         * 2. privileged user, exit code as 0
         */
        String script = "my $root = $> != 0; exit $root;";
        
        int exitCode = 0;
        try {
            // Runs on the named target as a "host" target using the resolved credential; only a
            // zero exit code counts as privileged.
            exitCode = PAUtils.executeRemoteCommand(command, params, targetName, "host", credReference, script, output,
                                                    pluginId);
        } catch (Exception e) {
            LOGGER.severe("Error occurred while executing script '" + script + "' on target: " + targetName, e);
            // errorMessage is optional; when given, it gets the exception text with the
            // "RemoteOperationException:" prefix removed, a period, then the remedy text from the
            // resource bundle.
            if (errorMessage != null) {
                String error = e.getMessage().replace("RemoteOperationException:", "");
                errorMessage.append(error);
                errorMessage.append(".");
                resID = "VALIDATE_CRED_REMEDY";
                remedy = PAUtils.getMessage(PATCH_RES_BUNDLE, resID);
                errorMessage.append(remedy);
            }
            return false;
        }
        if (exitCode == 0) {
            return true;
        } else {
            // Any nonzero exit code fails validation; the script output and the bundle's failure
            // message are appended.
            if (errorMessage != null) {
                errorMessage.append(output[0]);
                String error = PAUtils.getMessage(PATCH_RES_BUNDLE, "VALIDATE_CRED_FAILED");
                errorMessage.append(error);
            }
            return false;
        }
    }
    
    /**
     * a generic credential validation
     * 
     * @param target
     * @param credentialInfo
     * @param errorMessage
     * @throws MissingDataException
     * 
     */
    public static boolean validateCredential(Target target, CredentialInfo credentialInfo, StringBuilder errorMessage)
            throws MissingDataException {
        //check parameters
        if (target == null || target.getName() == null || target.getName().isEmpty() || target.getType() == null ||
            target.getType().isEmpty()) {
            // Name and type must both be non-empty before any credential work starts.
            LOGGER.severe("The target information is missing or not complete.", new Object[0]);
            throw new MissingDataException("The target information is missing or not complete.");
        }
        
        // The message names the target's host, since host credentials are what get checked.
        if (credentialInfo == null || credentialInfo.getUsage() == null || credentialInfo.getUsage().isEmpty()) {
            LOGGER.severe("CredentialInfo for :" + target.getHostName() + " is missing or not complete.", new Object[0]);
            throw new MissingDataException("CredentialInfo for :" + target.getHostName() +
                                           " is missing or not complete.");
            
        }
        
        String usage = credentialInfo.getUsage();
        
        // Only privileged host credential usage is checked remotely, and against the target's host
        // name; every other usage returns true with no check.
        if (FwkCredentialTypes.CredentialUsage.HOST_CREDS_PRIV.getString().equals(usage)) {
            if (credentialInfo.getCredentialGUID() == null || credentialInfo.getCredentialGUID().isEmpty()) {
                LOGGER.severe("CredentialInfo for :" + target.getHostName() + " is missing or not complete.", new Object[0]);
                throw new MissingDataException("CredentialInfo for :" + target.getHostName() +
                                               " is missing or not complete.");
            }
            return validatePrivilegeCredential(target.getHostName(), credentialInfo, errorMessage);
        }
        
        return true;
    }
	
    /**
     * Marks every target in the map as deploy-failed; the first failure is logged without its
     * exception and leaves the remaining targets unchanged.
     */
    public static void saveTargetStateOnDeployFailed(Connection conn,Map<Target, List<Patch>> tgtPatchMap)
    {
        TargetMaintenanceDataAccessLayer dal = null;
        try {
            dal = new TargetMaintenanceDataAccessLayer(conn);
            for (Target tgt : tgtPatchMap.keySet()) {
                dal.updateTargetState(tgt, new TargetDeployFailed());
            }
        } catch (Exception e) {
            LOGGER.severe("Error Updating Target State ", new Object[0]);
        }
    }
    
    /**
     * Refreshes the given collections for the targets of each host and records the status of every
     * collection. Collections are run in the order of collectionNames.
     * 
     * When all refreshes succeeded, the download and recommendation job is submitted for the targets.
     */
    public static void refreshCollection(List<String> collectionNames,
                                         Map<String, List<Target>> hostNameToTargetsMap) throws SQLException {
        Connection conn = null;
        try {
            // Both early returns happen before any connection is opened, so nothing needs closing.
            if (collectionNames == null || collectionNames.isEmpty()) return;
            if (hostNameToTargetsMap == null || hostNameToTargetsMap.isEmpty()) return;
    
            // Auto-commit makes each status row visible right away, which is what
            // isTargetUnderCollection reads while the refresh runs.
            conn = EMSecurityContext.getConnection(true);
            conn.setAutoCommit(true);
            // One TMMetricInput is shared by every collection entry.
            TMMetricInput metric = new TMMetricInput(TIMEOUT_IN_SECONDS);
            List<CollectionID> collectioCids = new ArrayList<CollectionID>();
            
            boolean success = true; // set to false by the end if any of the collection refresh fails
    
            try {
    
                for (String hostName : hostNameToTargetsMap.keySet()) {
                    // IDs and metric inputs are gathered per host; one metric is added with each
                    // ID, so the two lists stay index-aligned as runCollections expects.
                    List<CollectionID> collectionIDs = new ArrayList<CollectionID>();
                    List<TMMetricInput> metricProperties = new ArrayList<TMMetricInput>();
                    List<Target> targets = hostNameToTargetsMap.get(hostName);
    
                    for (String collection : collectionNames) {
                        for (Target target : targets) {
                            String targetName = target.getName();
                            String targetType = target.getType();
                            // Returns emd url, target type and target name for the collection;
                            // targets with any missing or empty part are skipped and get no status
                            // row.
                            String[] data = fetchAgentEMDURL(targetType, targetName, conn, collection);
    
                            if (data != null && data[0] != null && data[1] != null && !data[0].isEmpty() &&
                                !data[1].isEmpty() && data[2] != null && !data[2].isEmpty()) {
                                CollectionID coll =
                                    new CollectionID(TargetID.generateID(data[1], data[2]), collection);
                                collectionIDs.add(coll);
                                metricProperties.add(metric);
                                // The client is chosen by the agent's emd url in data[0].
                                TMClient tmClient = TMClientFactory.getTMClient(data[0]);
                                Collection<TMCollectionStatus> statusOfCollections =
                                    refreshCollectionForTarget(collectionIDs, metricProperties, targetName, tmClient);
                                for (TMCollectionStatus collectionStatus : statusOfCollections) {
                                    CollectionID collectionID = collectionStatus.getId();
                                    TMExchangeException collectionException = collectionStatus.getException();
                                    Long collectionTimeStamp = collectionStatus.getTimestamp();
                                    // Cleared on the first failed collection and never set back,
                                    // so one failure anywhere blocks the later job submission.
                                    if (success && collectionException != null) success = false;
                                    String collectionName = collectionID.getCollectionName();
                                    String status =
                                        collectionException == null ? CollectionStatus.SUCCEEDED.toString() :
                                        CollectionStatus.FAILED.toString();
                                    String message =
                                        collectionException == null ? null : collectionException.getMessage();
                                    // No exception code is passed; the timestamp comes from the
                                    // agent's status.
                                    saveRefreshCollectionStatus(collectionName, targetName, targetType, status,
                                                                message, null, collectionTimeStamp, conn);
                                }
                            }
                        }
                    }
                }
            } catch (TMExchangeException | TMCommException e) {
                String msg = "Exception while refreshing the Collections";
                LOGGER.severe(msg, e);
                success = false;
                saveCollectionsAsFailed(hostNameToTargetsMap, msg, conn);
            } catch (Exception e) {
                String msg = "Exception while getting TMClient for refreshing the Collections";
                LOGGER.severe(msg, e);
                success = false;
                saveCollectionsAsFailed(hostNameToTargetsMap, msg, conn);
            }
            
            // The download-and-recommendation job is submitted only when every collection run
            // succeeded.
            if(success)
               SystemPatchDwdAndRecomUtil.submitDwdAndRecomJobForTgt(conn, hostNameToTargetsMap);
        } finally {
           if (conn != null)
               conn.close();
        }
        
    }

    /**
     * Runs every listed collection on the agent in one call, logs each status at fine level, and
     * lets exchange and communication errors reach refreshCollection.
     */
    private static Collection<TMCollectionStatus> refreshCollectionForTarget(List<CollectionID> collectionIDs,
                                                  List<TMMetricInput> metricProperties, String targetName,
                                                  TMClient tmClient) throws TMExchangeException, TMCommException {
        Collection<TMCollectionStatus> collectionStatuses = null;
        collectionStatuses = tmClient.runCollections(collectionIDs, metricProperties);
        for (TMCollectionStatus status : collectionStatuses) {
            debug("Collection for target" + targetName + "executed. Status is: " + status.toString());
        }
        return collectionStatuses;
    }

    /**
     * Returns the agent emd url, target type and target name used to run the collection.
     */
    public synchronized static String[] fetchAgentEMDURL(String targetType, String targetName,
                                                         Connection conn, String collectionName) {
        // Slots are 0: emd url, 1: target type, 2: target name, in the query's column order.
        String[] data = new String[3];
        final String GET_EMD_URL_FOR_12C_TARGETS = "select tgt.emd_url, tgt.target_type, tgt.target_name " +
                                                   "from em_all_targets tgt " +
                                                   "where target_type = ? and target_name = ?";

        final String GET_EMD_URL_FOR_13C_TARGETS =
            "SELECT tgt.emd_url, tgt.target_type, tgt.target_name " +
            "FROM em_target_ap_cap_best_imp best, " +
            " em_all_targets tgt, " +
            " mgmt_targets svr " +
            "WHERE tgt.target_guid       = best.entity_guid " +
            "AND best.PARENT_ENTITY_GUID = svr.target_guid " +
            "AND best.capability_name    = ? " +
            "AND svr.target_type         = ? " +
            "AND svr.target_name         = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // For map targets the query finds the entity that implements the collection's
            // capability under the given target, so the collection name is bound as the
            // capability; other targets are looked up directly by type and name.
            if (PCUtilities.isMapTarget(targetType)) {
                stmt = conn.prepareStatement(GET_EMD_URL_FOR_13C_TARGETS);
                stmt.setString(1, collectionName);
                stmt.setString(2, targetType);
                stmt.setString(3, targetName);
            } else {
                stmt = conn.prepareStatement(GET_EMD_URL_FOR_12C_TARGETS);
                stmt.setString(1, targetType);
                stmt.setString(2, targetName);
            }
            rs = stmt.executeQuery();
            // Only the first row is used; no row or any exception yields null, which
            // refreshCollection treats as a skip.
            if (rs.next() == false) return null;
            data[0] = rs.getString(1);
            data[1] = rs.getString(2);
            data[2] = rs.getString(3);
            return data;
        } catch (Exception e) {
        LOGGER.severe("Exception while fetching agent details during config collection refresh post patching.", e);
            return null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    
    /**
     * Marks every collection and target IN_PROGRESS, then refreshes on a background thread and
     * returns at once; results reach callers only through the status rows.
     */
    public static void runConfigCollectionForPatching(final List<String> collectionNames, final Map<String , List<Target>> hostNameToTargetsMap)
    {
        try
        {
            // With no collections the job is submitted directly; this test comes before the
            // host-map test, so it runs whatever map was passed.
            if (collectionNames == null || collectionNames.isEmpty())
            {
                Connection conn = PCHelper.getConnection();
                SystemPatchDwdAndRecomUtil.submitDwdAndRecomJobForTgt(conn, hostNameToTargetsMap);
                return;
            }
            if(hostNameToTargetsMap == null || hostNameToTargetsMap.isEmpty()) return;
            
            
            Connection conn = PCHelper.getConnection();
            
            for (String hostName : hostNameToTargetsMap.keySet())
            {
                List<Target> targets = hostNameToTargetsMap.get(hostName);
                for (String collection: collectionNames)
                {
                    for (Target target: targets)
                    {
                        // Auto-commit makes the IN_PROGRESS rows visible before the thread starts.
                        conn.setAutoCommit(true);
                        // These rows are what isTargetUnderCollection counts, so targets show as
                        // busy until the thread writes SUCCEEDED or FAILED or thirty minutes pass.
                        saveRefreshCollectionStatus(collection, target.getName(), target.getType(), CollectionStatus.IN_PROGRESS.toString(), null, null ,null ,conn);
                    }
                }
            }
            // The caller's user and context type are captured here; the thread builds its own
            // security context from them and clears it in finally.
            final EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
            
            Thread thread = new Thread()
            {
            	@Override
            	public void run()
            	{
            		try 
            		{
            			 EMUserInfo emUserInfo = new EMUserInfo();
            		     emUserInfo.setEMUser(secCtxt.getEMUser());
            		     emUserInfo.setContextType(secCtxt.getContextType());
            		     EMSecurityContext.setSecurityContext(new EMSecurityContext(emUserInfo)) ;
	 					 
            			 refreshCollection(collectionNames, hostNameToTargetsMap);
	 				 } catch (SQLException e) {
	 					 LOGGER.severe("Error Refreshing Collections.", e);
					 } finally {
						 EMSecurityContext.clearSecurityContext();
					 }
            	}
            };
            // Errors inside the thread are only logged; the caller has already returned.
            thread.start();
        } catch (Exception e)
        {
            // Only failures before the thread starts are caught here, such as an error while
            // writing the IN_PROGRESS rows.
            LOGGER.severe("Error while running collections post Patching", e);
        }
    }
    
    /**
     * Writes one FAILED row per target with a null collection name and the given message; SQL
     * errors propagate.
     */
    public static void saveCollectionsAsFailed(Map<String , List<Target>> hostNameToTargetsMap, String msg, Connection conn) throws SQLException
    {
        for (String hostName : hostNameToTargetsMap.keySet())
        {
            List<Target> targets = hostNameToTargetsMap.get(hostName);
            for (Target tgt: targets)
            {
                saveRefreshCollectionStatus(null, tgt.getName(), tgt.getType(),
                                            CollectionStatus.FAILED.toString(),
                                            msg ,null ,null , conn);
            }
        }
    }

    /**
     * Calls the repository procedure with nine parameters, binding typed nulls for missing values;
     * synchronized on the class, so it shares one lock with fetchAgentEMDURL.
     */
    public synchronized static void saveRefreshCollectionStatus(String collectionName, String targetName, String targetType, 
            String status, String exceptionMessage, String exceptionCode, Long collectionTimeStamp, Connection reposConnection ) throws SQLException{
        debug("Saving collection for :" + targetType + " " + targetName + " " + status);
        OracleCallableStatement stmt = null;
        try {
            final String UPDATE_TARGET_MAINT_COLLECTION = "BEGIN em_patch_central.UPDATE_TARGET_MAINT_COLLECTION(?,?,?,?,?,?,?,?,?);" +
                                                                          "END;";
            stmt =
                (OracleCallableStatement) reposConnection.prepareCall(UPDATE_TARGET_MAINT_COLLECTION);
          
            if(targetName != null ) stmt.setString(1, targetName);
            else stmt.setNull(1, Types.VARCHAR);
            
            if(targetType != null ) stmt.setString(2, targetType );
            else stmt.setNull(2, Types.VARCHAR);
            
            if(collectionName != null ) stmt.setString(3, collectionName);
            else stmt.setNull(3, Types.VARCHAR);
            
            if(status != null ) stmt.setString(4, status);
            else stmt.setNull(4, Types.VARCHAR);
            
            if(exceptionCode != null ) stmt.setString(5, exceptionCode);
            else stmt.setNull(5, Types.VARCHAR);
            
            if(exceptionMessage != null ) stmt.setString(6, exceptionMessage);
            else stmt.setNull(6, Types.VARCHAR);
                    
            // The timestamp is bound as a long, but its null is typed INTEGER.
            if( collectionTimeStamp != null ) stmt.setLong(7, collectionTimeStamp);
            else stmt.setNull(7, Types.INTEGER);
            
            // The execution-context user fills both user parameters.
            String userId = EMExecutionContext.getExecutionContext().getEMUser();
            
            stmt.setString(8, userId);
            stmt.setString(9, userId);
            
            stmt.execute();
            debug("Collection saved for :" + targetType + " " + targetName + " " + status);
        } catch (Exception e)
        {
            LOGGER.severe("Error saving recomputed Collections at the end of Patching Procedure", e);
            throw new SQLException(e);
        }finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
	/**
	 * Counts IN_PROGRESS rows updated in the last thirty minutes for the given GUIDs; an older
	 * IN_PROGRESS row no longer marks its target as busy.
	 */
	private static String IS_TARGET_UNDER_COLLECTION =
	        "with MY_TARGETS as (select "
	        + "hextoraw(tab.column_value) as target_guid "
	        + "from (TABLE(CAST( ? AS MGMT_LONG_STRING_ARRAY))) tab) "
	        + "select count(1) from EM_PC_TGT_MAINT_COLLECTION c, MY_TARGETS t "
	        + "where c.target_guid = t.target_guid and c.collection_status = 'IN_PROGRESS' "
	        + "and c.last_updated_date > sysdate - interval '30' minute "; 
	
	/**
	 * True when at least one target has a recent IN_PROGRESS collection; an empty input or any
	 * error gives false.
	 */
	public static boolean isTargetUnderCollection(Connection conn, Collection<Target> targets) {
	    
	    if (targets == null || targets.isEmpty())
	        return false;
	    
	    // GUIDs are copied in iteration order into an array bound as MGMT_LONG_STRING_ARRAY, and
	    // the query converts each with hextoraw.
	    String[] array = new String[targets.size()];
        int i=0;
        
        for (Target target: targets)
            array[i++] = target.getGUID();

	    
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
	   
	    try {                                                                           
	        stmt = conn.prepareStatement(IS_TARGET_UNDER_COLLECTION);
	        stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_LONG_STRING_ARRAY", array));
	        
        	rs = stmt.executeQuery();
        	
	        if (!rs.next()) 
	        	return false;
	        
	        return rs.getInt(1) > 0;    
	    }catch(Exception e)
	    {
	    	LOGGER.severe("[isTargetUnderCollection]", e);
	    }finally
	    {
	    	JDBCUtil.close(stmt, rs);
	    }
	    return false;
	    
	}
	
	/**
	 * Delegates to CredentialUtil; a CredentialException reaches the caller.
	 */
	public static EMSecurityContext getSecurityContext(String emUser) throws CredentialException {
        return CredentialUtil.getSecurityContext(emUser);
    }
	
	public static void clearSecurityContext(EMSecurityContext ctx) {
		CredentialUtil.clearSecurityContext(ctx);
	}
	
	/**
	 * Returns the first option whose name matches exactly, case included, or null; this differs
	 * from the case-insensitive match in isInteractiveModeEnabled.
	 */
	public static Option getRequiredOption(List<Option> options, String optionName) 
    {
        Option option = null;
        for(Option anOption : options) {
            if(anOption.getName().equals(optionName)) {
                option = anOption;
                break;
            }
        }
        return option;
    }
	
	/**
     * Get the applied patch for all the targets.
     *
     * @param conn
     * @param tgtList
     * @param systemTarget
     */
    public static Map<Target, List<Patch>> getAppliedPatches(Connection conn, List<Target> tgtList, String systemTarget)
    {
        // Maps each target to a list holding at most one patch: the entry from getAppliedPatches
        // whose ID equals getPatchApplied. With patchApplied "123" and applied patches 111 and
        // 123, the list holds only 123.
        Map<Target, List<Patch>> tgtPatchMap = new HashMap<Target, List<Patch>>();
        TargetMaintenanceDataAccessLayer dal = new TargetMaintenanceDataAccessLayer(conn);
        List<TargetMaintenanceObject> tgtMainObjList = null;
        try
        {
            tgtMainObjList = dal.getTargetMaintenanceView(tgtList);
            for (Target tgt : tgtList)
            {
                for (TargetMaintenanceObject tgtMainObj : tgtMainObjList)
                {
                    if (tgt.getGUID().equalsIgnoreCase(tgtMainObj.getTargetGUID()))
                    {
                        List<Patch> applied = new ArrayList<Patch>();
                        String appliedPatch = tgtMainObj.getPatchApplied();
                        // A row with no recorded applied patch, or with no applied patches, still
                        // gets an empty list; targets without a row are absent from the map.
                        if(appliedPatch != null && !appliedPatch.isEmpty() && !tgtMainObj.getAppliedPatches().isEmpty() ) {
                            for(Patch p : tgtMainObj.getAppliedPatches()) {
                                if(p.getPatchID().equals(appliedPatch)) {
                                    applied.add(p);
                                    break;
                                }
                            }
                        }
                        tgtPatchMap.put(tgt, applied);
                    }
                }
            }
        } catch (Exception e)
        {
            LOGGER.severe("Cannot get the target maintenance view object from the repository", e);
        }
        return tgtPatchMap;
    }
    
    /**
     * Returns the step status of the latest log entries of the target, and of the component if given.
     */
    public static String getTargetLogsStatus(String targetGUID,String componentGUID)
    {
        Connection reposConnection = null;
        ResultSet rs=null;
        LOGGER.entering(ExaSystemUtil.class.getName(), "getTargetLogsStatus");
        PreparedStatement stmt = null;
        String query = "";
        
        // With a component, logs of the target and the component are both considered, and the
        // latest date is taken across both GUIDs.
        if(componentGUID!=null)
        {
            // Log rows must belong to the execution GUID currently held in the target's
            // maintenance row; DISTINCT removes duplicate statuses.
            query = " SELECT DISTINCT EPTL.STEP_STATUS FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID"
                                                  +" AND EPTM.TARGET_GUID = ? AND "
                                                  +" EPTL.LAST_UPDATED_DATE = ( select max(last_updated_date) from EM_PC_TARGET_LOGS where TARGET_GUID = ? OR TARGET_GUID=?)"
                                                  +" AND (eptl.TARGET_GUID = ? OR eptl.TARGET_GUID=?)";
        }
        
        else{
        
             query = "SELECT DISTINCT EPTL.STEP_STATUS FROM EM_PC_TARGET_LOGS eptl,EM_PC_TARGET_MAINTENANCE eptm WHERE EPTL.EXECUTION_ID=EPTM.EXECUTION_GUID AND EPTM.TARGET_GUID = ? AND  EPTL.LAST_UPDATED_DATE = ( select max(last_updated_date) from EM_PC_TARGET_LOGS where TARGET_GUID = ?)"
             +" AND eptl.TARGET_GUID = ?";
             }
        
        try
        {
            reposConnection = PCHelper.getConnection();
            
            stmt = reposConnection.prepareStatement(query);
            
            if(componentGUID!=null)
            {
                 // Bind order follows the placeholders: maintenance target, then the max-date
                 // pair, then the log-row pair.
                 stmt.setString(1, targetGUID);
                 stmt.setString(2, targetGUID);
                 stmt.setString(3, componentGUID);
                 stmt.setString(4, targetGUID);
                 stmt.setString(5, componentGUID);
            }
            
            else
            {
                stmt.setString(1, targetGUID);
                stmt.setString(2, targetGUID); 
                stmt.setString(3, targetGUID); 
            }
            rs = stmt.executeQuery();
            
            // Only one status is returned even when the latest date has several distinct statuses;
            // no row gives null.
            if(rs.next() == false) return null;
            
            else return rs.getString(1);
            
        }
        catch (SQLException sqle)
        {
            String errMsg = "Exception while getting target log status of the target"; 
            LOGGER.severe(errMsg, sqle); 
            return null;
        }
        finally
        {
            JDBCUtil.close(reposConnection, stmt, rs);
        }
    }                    
    
    /**
     * Changes status from statusFrom to statusTo for one execution and stamps sysdate; rows in any
     * other status are left alone, so the update only moves rows in the expected status.
     */
    public static void UpdateTargetLogsTable(String targetGUID,String componentGUID,String executionId, String statusFrom, String statusTo)
    {
        Connection reposConnection = null;
        LOGGER.entering(ExaSystemUtil.class.getName(), "UpdateTargetLogsTable");
        String query = null;
        if(componentGUID!=null)
        {
           // With a component, rows for either the component or the target are updated.
           query="UPDATE em_pc_target_logs SET status =?,last_updated_date=sysdate WHERE (target_guid =? OR target_guid= ?) AND execution_id=? AND status = ?";
        }
        else
        {
            query="UPDATE em_pc_target_logs SET status =?,last_updated_date=sysdate  WHERE target_guid = ? AND execution_id=? AND status = ?";
        }
        
        PreparedStatement stmt = null;
        try
        {
            reposConnection = PCHelper.getConnection();
            stmt = reposConnection.prepareStatement(query);
            if(componentGUID!=null)
            {
                 // The component GUID is bound before the target GUID; both sit in the same OR, so
                 // their order does not change which rows match.
                 stmt.setString(1, statusTo);
                 stmt.setString(2, componentGUID);
                 stmt.setString(3, targetGUID);
                 stmt.setString(4, executionId);
                 stmt.setString(5, statusFrom);
            }
            else
            {
                stmt.setString(1, statusTo);
                stmt.setString(2, targetGUID);
                stmt.setString(3, executionId);
                stmt.setString(4, statusFrom);
            }
            stmt.execute();
        }
        catch (SQLException sqle)
        {
            String errMsg = "Exception while getting target log status of the target"; 
            LOGGER.severe(errMsg, sqle); 
            return;
        }
        finally
        {
            JDBCUtil.close(reposConnection, stmt);
        }
    }
    
    /*
     * 
     * Gets the current operation from target maintenance table.
     * 
     */
    public static TargetMaintenanceOperation getOperationFromPlan(String targetGuid)
    {
      // Reads current_plan_operation for the target and converts it; no row, an unrecognized name
      // or an SQL error all give null.
      Connection reposConnection=null;
      String oper=null;
      String query="Select current_plan_operation from EM_PC_TARGET_MAINTENANCE where target_guid = ?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
          reposConnection = PCHelper.getConnection();
          stmt = reposConnection.prepareStatement(query);
          stmt.setString(1,targetGuid);
          rs=stmt.executeQuery();
          if(rs.next()){
          oper=rs.getString(1);
          }
          
        }
      catch (SQLException sqle)
      {
          String errMsg = "Exception while getting target current maintenance operation" ;
          LOGGER.severe(errMsg, sqle);
      }
      
      finally {
          JDBCUtil.close(stmt, rs);
      }
      
      // Conversion happens outside the try, so a null from a failed read also becomes a null
      // operation.
      return ExaSystemUtil.getTargetMaintenanceOperation(oper);
  }
    
   /*
    * 
    *  Converts string to enum.
   */
    public static TargetMaintenanceOperation getTargetMaintenanceOperation(String operation)
    {
        // Matches the exact enum names, case included: "Deploy" gives Deploy, while "deploy" and
        // unknown names give null.
        if(operation==null)
            return null;
        switch(operation)
        {
        case  "Setup":
            return TargetMaintenanceOperation.Setup;
        case  "Analyze":
            return TargetMaintenanceOperation.Analyze;
            
        case   "PreDeploy":
            return TargetMaintenanceOperation.PreDeploy;
                  
        case  "Deploy":
            return TargetMaintenanceOperation.Deploy;
                    
        case "Revert":
            return TargetMaintenanceOperation.Revert;
                
        case "Restore":
            return TargetMaintenanceOperation.Restore;
                 
        case "Rollback":
             return TargetMaintenanceOperation.Rollback;
                
        case "RollbackOnly":
            return TargetMaintenanceOperation.RollbackOnly;
                 
        case "AnalyzeRollback":
            return TargetMaintenanceOperation.AnalyzeRollback;
                    
        default :
            return null;
        }
    }
        
    /**
     * Counts members of the system, linked through app_composite_contains and of the given type,
     * whose properties show both x86_64 platform and Linux OS; the result is true unless that
     * count is zero.
     */
    public static boolean checkForLinuxPlatformx64(String hostTargetType,
                                                String systemTargetGuid,
                                                Connection conn) throws SQLException {
    boolean isLinuxx64 = true;
    final String QUERY_COMPUTE_NODE =
        "  Select count(1)  " + "From Mgmt_Targets Mt " +
        "Where Mt.Target_Guid  in ( select Target_Guid from GC_ASSOC_INSTANCES g, mgmt_targets m where g.SOURCE_ME_GUID= :1 And G.Dest_Me_Guid = M.Target_Guid  And G.Assoc_Type='app_composite_contains' and m.target_type= :2) and " +
        "Exists ( Select 1 From Mgmt_Target_Properties  P Where P.Property_Name = 'orcl_gtp_platform' And P.Property_Value ='x86_64'  And  P.Target_Guid =Mt.Target_Guid)   and exists ( select 1 from Mgmt_Target_Properties  p where p.Property_Name = 'orcl_gtp_os' And p.Property_Value ='Linux'   and  p.target_guid =Mt.Target_Guid) ";
    // The :1 and :2 placeholders are bound by position through setString.
    PreparedStatement ps = conn.prepareStatement(QUERY_COMPUTE_NODE);
    ResultSet rs = null;
    try {
        ps.setString(1, systemTargetGuid);
        ps.setString(2, hostTargetType);
        rs = ps.executeQuery();
    } catch (SQLException e) {
        JDBCUtil.close(ps);
        throw e;
    }
    try {
        if (rs.next()) {
            int count = rs.getInt(1);
            if (count == 0) {
                isLinuxx64 =
                    false; // no Linux x64 member of the given type found in the system
            }
        }
    } catch (SQLException e) {
        // A failure while reading the count is logged and returns the initial value, true.
        LOGGER.severe("Failed to fetch platform", e);
        return isLinuxx64;
    } finally {
        JDBCUtil.close(ps, rs);
    }
    return isLinuxx64;
    }
    
    /**
     * Checks the fine level on each call, unlike the debug field, which was fixed when the class
     * loaded.
     */
    private static void debug(String s)
	{
		if(LOGGER.isFineEnabled())
			LOGGER.fine(s);
	}
	

    /**
     * Splits each version into two parts with getDateFromVersion, true for the base version and
     * false for the date stamp, then decides: a target date before the before-date is
     * NOT_APPLICABLE; a date after the after-date is APPLIED; otherwise a base below the
     * before-base is NOT_APPLICABLE, a base below the after-base is NOT_APPLIED, and anything else
     * is APPLIED.
     */
    public static PatchRecomResult isSubPatchApplicableForRecom(String targetVersion,
            String versionBeforePatching, String versionAfterPatching) 
    {
        String targetBaseVersion = SystemPatchDwdAndRecomUtil.getDateFromVersion(targetVersion, true);
        String versionBeforePatchingBaseVersion = SystemPatchDwdAndRecomUtil.getDateFromVersion(versionBeforePatching, true);
        String versionAfterPatchingBaseVersion = SystemPatchDwdAndRecomUtil.getDateFromVersion(versionAfterPatching, true);
        
        String targetDateStamp = SystemPatchDwdAndRecomUtil.getDateFromVersion(targetVersion, false);
        String versionBeforePatchingDateStamp = SystemPatchDwdAndRecomUtil.getDateFromVersion(versionBeforePatching, false);
        String versionAfterPatchingDateStamp = SystemPatchDwdAndRecomUtil.getDateFromVersion(versionAfterPatching, false);
        
        // Base versions are ordered by DefaultVersionComparator, while date stamps go through
        // SystemPatchDwdAndRecomUtil.compareDate.
        Comparator<String> comparator = DefaultVersionComparator.INSTANCE;
        
        if(SystemPatchDwdAndRecomUtil.compareDate(targetDateStamp, versionBeforePatchingDateStamp) >= 0)
         {
             if(SystemPatchDwdAndRecomUtil.compareDate(targetDateStamp, versionAfterPatchingDateStamp) > 0) 
             {
                return  PatchRecomResult.SUB_PATCH_IS_APPLIED;
             } 
             else   // targetDate is less than equal versionAfterPatching
             {
                  // With the date inside the window, the base version breaks the tie; a base equal
                  // to the before-base but below the after-base gives NOT_APPLIED.
                  if(comparator.compare(targetBaseVersion, versionBeforePatchingBaseVersion) >= 0)  
                  { 
                      //targetBaseVersion is greater than or eqaul to versionBeforePatchingBaseVersion
                       if(comparator.compare(targetBaseVersion, versionAfterPatchingBaseVersion) < 0)
                       {
                           return PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED;
                       }
                       else 
                       {
                           return PatchRecomResult.SUB_PATCH_IS_APPLIED ;
                       }
                  }
                  else   // targetBaseVersion is less than  versionBeforePatchingBaseVersion
                  {
                      return PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
                  }
             }
         }
         else   // targetDate is less than version before patch date
         {
             return PatchRecomResult.SUB_PATCH_IS_NOT_APPLICABLE;
         }
    }

        
    /**
     * True only for SUB_PATCH_IS_NOT_APPLIED; both APPLIED and NOT_APPLICABLE give false.
     */
    public  static boolean isSubPatchApplicable(String targetVersion, String versionBeforePatching, String versionAfterPatching)
    {
        PatchRecomResult recomResult = isSubPatchApplicableForRecom(targetVersion, versionBeforePatching, versionAfterPatching);
        if((recomResult == PatchRecomResult.SUB_PATCH_IS_NOT_APPLIED))
        {
            return true;
        }
        return false;
    }

}
