/*
 * Static helpers support relocating monitored targets from one agent to another. They check each
 * target against the repository's relocation rules, resolve target GUIDs, names and plugin IDs,
 * take and release exclusive target locks, ping an agent, and compare the plugin versions deployed
 * on two agents. Database work uses PL/SQL calls or queries on a Connection the caller supplies,
 * and each method closes its own statements in a finally block. Most validation failures are not
 * thrown. They are appended as String arrays to a Vector the caller owns, where element 0 is a
 * message key and the last element is a flag; getClientLocaleErrors later turns that Vector into
 * localized text. Shared state is limited to the logger, a log file list computed once at class
 * load, and a synchronized cache that maps a target type to its plugin ID.
 */
package oracle.sysman.emdrep.target.relocate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.Blackout;
import oracle.sysman.emSDK.emd.dtd.Duration;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.gcagent.comm.oms.http.HTTPClientTerminus;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;

public class RelocateTargetUtils {
	private final static Logger s_log = LogManager.getLogger("em.relocateTargetUtils") ;
	/**
	 * Static initializers run in textual order, so s_log exists before this call. The resulting
	 * comma-separated file list is appended to user-facing error messages so that users know where
	 * to look.
	 */
	private final static String logLocation = getLogLocation(s_log);
	// Static Strings

	private static final String HOST = "host";
	/**
	 * Target type compared against each target in checkMoveConditionsForTargetRelocation; a target
	 * of this type is always rejected.
	 */
	private static final String AGENT = "oracle_emd";

	/**
	 * Parameter 1 is the function's integer result. Parameter 2 is the GUID as hex text, converted
	 * with HEXTORAW. Parameters 3 to 6 are the user, the source agent, the destination agent and
	 * the destination host.
	 */
	private static final String checkCondSQL =
		"BEGIN ? := EM_TARGET_RELOCATE.check_preconditions(HEXTORAW(?), ?, ?, ?, ?); END;";
	/**
	 * Returns an integer in parameter 1; doesMultiAgentTargetExistAtAgent treats any nonzero value
	 * as "exists".
	 */
	private static final String doesMultiAgentExistSQL ="BEGIN ? := EM_TARGET_RELOCATE.multiagent_target_existOnAgent(HEXTORAW(?),?); END;";
	private static final String isMultiAgentSQL = "BEGIN ? := EM_TARGET_RELOCATE.is_multiagent_target(HEXTORAW(?)); END;";
	/**
	 * Uses named PL/SQL arguments, but they are still bound by position 1 to 4 in logLoadError.
	 */
	private static final String LOG_ERROR_SQL = "BEGIN MGMT_LOG.LOG_ERROR(v_module_name_in => ?,  v_error_code_in => ?,  v_error_msg_in => ?,  v_app_type_in => ?); END;";
    /**
     * The function result is read as a number, and isRelocateInProgess treats only the value 1 as
     * "in progress".
     */
    private static final String RelocateInProgressSQL =
               "BEGIN ? := EM_TARGET_RELOCATE.IS_RELOCATE_IN_PROGRESS(p_target_guid=>HEXTORAW(?), "
               +"         p_old_emd_url=>?, "
               +"         p_new_emd_url=>?);"
               +"END;";
    /**
     * Looks up the relocation helper class registered for a plugin;
     * getAssocTargetComputerClassName reads only the first row.
     */
    private final static String getAssocTargetComputerSQL =
       "select classname from em_plugin_relocate where plugin_id=?";
   /**
    * DISTINCT can still yield several rows for a type; getPluginID keeps only the first one.
    */
   private final static String getPluginIDSQL = "select distinct(plugin_id) from mgmt_target_types where target_type=?";
   /**
    * Passed to get_exclusive_lock as the wait time, so lockTarget waits up to this many seconds.
    */
   private static final int TRY_LOCK_TIMEOUT_SECS = 5;
   // error code passed to the lock utility, raised when the target lock cannot be obtained
   private static final int TARGET_RESOURCE_BUSY = -20500;
   
   //
   // Cache of target type to plugin id
   //
   private static Map<String,String> targetTypeToPluginMap    = Collections.synchronizedMap(new HashMap<String,String>());
   
   
   // This method checks whether target moves are valid
   // Input:
   // 1. list of TMTargetInstance 
   // 2. target guid mappings
   // 3. em user name
   // 4. source and destination agent
   // 5. destination host
   // 6. conn
   // OutPut:
   //  returns true if target moves are valid, else adds an entry to relocateErrors
   //  and returns false
	public static boolean checkMoveConditionsForTargetRelocation(List<TMTargetInstance> targets, Map<TargetKey, String> targetGuidMap, String emuserName,
			 String srcAgentName, String targetAgentName, String destHostName, Connection conn, Vector<String[]> relocateErrors) throws SQLException {
		
  		
		// These locals are reused across loop iterations, so after a failure they hold the values
		// of the target that failed.
		String targetName = null;
		String targetType = null;
		String errorMsg;
		int okToMove =0;
		String targetGuid = null;
		
		// Targets are checked in list order, and the method stops at the first failing target, so
		// at most one error is added per call.
		for(TMTargetInstance target: targets) {
			targetName = target.getName();
			targetType = target.getType();
			TargetKey key = new TargetKey(target);
			// Requires getTargetGuids to have filled the map for every target first. TargetKey
			// equality decides the match, and a missing key yields a null GUID that is passed to
			// the checks below.
			targetGuid =targetGuidMap.get(key);
			try {
			// Evaluated before the type checks because both the host rule and the non-host rule
			// depend on it.
			boolean isOnRemoteHost = EntityUtil.isOnRemoteHost(conn, targetGuid);
			// Rejects a host that is not on a remote host, and any agent target. A host on a
			// remote host passes this branch. For example, type "host" with isOnRemoteHost=true
			// skips it, while type oracle_emd always fails.
			if (( targetType.equals("host") && !isOnRemoteHost) || (targetType.equals(RelocateTargetUtils.AGENT))) {
				// Five elements: key, target name, target type, English text and flag.
				// getClientLocaleErrors uses the three middle elements as message arguments.
				String rscComps[] = {"RELOCATE_TARGET_ERR", targetName,targetType,"relocate targets cannot relocate HOST/AGENT Target","0"};
				relocateErrors.addElement(rscComps);
				s_log.debug("checkMoveConditionsForTargetRelocation: relocate targets cannot relocate HOST/AGENT Target  " + targetName + ", " + targetType);
				// The transaction is rolled back before returning so that work done on this
				// connection is not left pending after a rejected move.
				JDBCUtil.forceTransactionRollback(conn);
				return false;
			} else if (!targetType.equals("host")) {
				// A non-host target on a remote host is refused only when no destination host is
				// given. With a destination host, the target goes on to the later checks.
				if (isOnRemoteHost && destHostName == null ) {
					String errMsg = 
							"relocate targets cannot relocate individual targets which are hosted by a REMOTE HOST. To do so, "
					+ "please relocate only the REMOTE HOST. This process will relocate REMOTE HOST along with all the targets hosted on it. "
					+ "Target Name: " + targetName + "Target Type: " + targetType;
					// This entry carries the agent names, not the target name and type, in
					// positions 1 and 2. The message text itself names the target.
					String[] rscComps = { "RELOCATE_TARGET_ERR",
							srcAgentName, targetAgentName, errMsg, "0" };
					relocateErrors.addElement(rscComps);
					s_log.debug("checkMoveConditionsForTargetRelocation: "+errMsg);
					 JDBCUtil.forceTransactionRollback(conn); 
					return false;
				}
			}
		    
			// A monitoredBy value of 3 is taken to mean a repository-side target, which cannot
			// move between agents.
			int monitoredBy = EntityUtil.getMonitoredBy(conn, targetType);
			if (monitoredBy == 3) {
				String[] rscComps = { "RELOCATE_TARGET_ERR", targetName,
						targetType,
						"Not eligible to relocate a target which is a repository target.", "0" };
				relocateErrors.addElement(rscComps);
				String errMsg = "Not eligible to move "+ targetName+":"+targetType+" Target should not be a repository target.";
				s_log.debug(errMsg);
				JDBCUtil.forceTransactionRollback(conn);
				return false;
			} 
			// Agent names are passed as the old and new URL arguments of IS_RELOCATE_IN_PROGRESS.
			// A true result means the caller should retry later.
			if (isRelocateInProgess(targetGuid, srcAgentName, targetAgentName,conn)) {
				
					// Only four elements: key, name, type and flag, so the message for this key
					// takes two arguments.
					String[] rscComps = { "RELOCATE_IN_PROGRESS", targetName,targetType,"0" };
					relocateErrors.addElement(rscComps);
					s_log.debug("checkMoveConditionsForTargetRelocation: isRelocateInProgess returned true for  " + targetName + ", " + targetType + ". Retry later");
					JDBCUtil.forceTransactionRollback(conn);
					return false;
			}else
			{	
			// check to see if all move preconditions are satisfied
			okToMove = checkMoveConditionsForTarget(targetGuid, emuserName, srcAgentName, targetAgentName, destHostName, conn);
					
			// The preconditions result is only logged here; reaching this point counts as eligible
			// for this target.
			if(s_log.isDebugEnabled()) {
				s_log.debug(targetName+","+targetType+":Eligible for move from "+ srcAgentName +" to "+ targetAgentName); 
				}
			} 
			}catch(Exception se) {
				// Any exception from the checks above, including a SQLException, becomes a
				// RELOCATE_TARGET_ERR entry that includes the cause and the log file list. The
				// method then returns false instead of throwing.
				errorMsg = "Not eligible to move "
						+ targetName + ":" + targetType
						+ " from " + srcAgentName + " to "
						+ targetAgentName + " due to " + se.getMessage()
						+ ", Check log files for details:" + logLocation;
				String[] rscComps = { "RELOCATE_TARGET_ERR",
						srcAgentName, targetAgentName, errorMsg, "0" };
				relocateErrors.addElement(rscComps);
				s_log.error(
						"Not eligible to move "
						+ targetName + ":" + targetType
						+ " from " + srcAgentName + " to "
						+ targetAgentName + " due to " + se.getMessage());
				return false;
			}
		}
		
		// Reached only when every target passed each check. An empty list therefore returns true.
		return true;
		
	}

	// wrapper for the move conditions check when the dest host is not relevant
	
	public static int checkMoveConditionsForTarget(String targetGuid, String emuser, String srcAgent, String dstAgent, Connection conn)
	throws SQLException{
		
		// A null destination host is bound as SQL NULL for check_preconditions.
		return checkMoveConditionsForTarget(targetGuid, emuser, srcAgent, dstAgent, null, conn);
	}
	// This method checks whether target move is valid
	// Input:
	//  1. target guid
	//  2. emUserName
	//  3. source agent name
	//  4. dest agent name
    //  5. dest host name
	//  6. connection
	// OutPut:
	//  returns the result code of EM_TARGET_RELOCATE.check_preconditions
	
	public static int checkMoveConditionsForTarget(String targetGuid, String emuser, String srcAgent, String dstAgent, 
			String dstHost, Connection conn)
	throws SQLException {
		OracleCallableStatement stmt = null;
		int okToMove = 0;

			try {
				// Parameter indices start at 2 because index 1 is the function's return slot,
				// registered below.
				stmt = (OracleCallableStatement) conn.prepareCall(checkCondSQL);
				stmt.setString(2, targetGuid);
				stmt.setString(3, emuser);
				stmt.setString(4, srcAgent);
				stmt.setString(5, dstAgent);
				stmt.setString(6, dstHost);
				stmt
				.registerOutParameter(1,
				java.sql.Types.INTEGER);
				stmt.execute();
				// The raw result code is returned without interpretation, so callers decide which
				// codes allow the move.
				okToMove = stmt.getInt(1);
			} finally {
				// Closed in finally so that a failed execute does not leak the statement; the
				// SQLException still propagates.
				JDBCUtil.close(stmt);
			}

			return okToMove;
		}

	/**
	 * Copies the list into an array of the same size in iteration order. An empty list gives a
	 * zero-length array.
	 */
	public static ManageableEntity[] convertListToArray(List<ManageableEntity>  inputList) {
		ManageableEntity[]  outputArray = new ManageableEntity[inputList.size()];
		int i=0;
		for(ManageableEntity curEntity: inputList) {
			outputArray[i++] = curEntity;
		}
		return outputArray;
	}
	/**
	 * Returns false only when the delete call throws. If deleteTargetsFromAgent returns false,
	 * that is only logged and the method still returns true.
	 */
	public static boolean deleteTargets(List<ManageableEntity>  targetsForDeletion, String srcAgentName, Connection conn, Vector<String[]> relocateErrors) {
		s_log.debug("relocateTargetsInfo: Targets For Deletion before EntityUtil.deleteTargetsFromAgent: "+targetsForDeletion);
		if(s_log.isDebugEnabled()) {
			for(int i=0;i<targetsForDeletion.size();i++){
            s_log.debug("Target Name: "+targetsForDeletion.get(i).getName());
            s_log.debug("Target Type: "+targetsForDeletion.get(i).getType());
			}
		}
		try {
			ManageableEntity[] tempArray = RelocateTargetUtils.convertListToArray(targetsForDeletion);
			// The array form is required by EntityUtil.deleteTargetsFromAgent. The targets are
			// removed from the source agent named here.
			if(EntityUtil.deleteTargetsFromAgent(conn, tempArray, srcAgentName)){
			s_log.debug("Target Delete Job Successfully Submitted for deleting "+targetsForDeletion.size()+" from the source agent: "+ srcAgentName);
			}
			else {
				s_log.debug("Target Relocation has not Completed Successfully, the relocated Targets have not been deleted from the source agent: "+ srcAgentName);
			}
			}catch (Exception ee) {
				 // Four elements: key, source agent, cause with the log file list, and flag.
				 String[] rscComps = { "DELETE_TARGET_ERR",
						srcAgentName,
						ee.getMessage() + ", Check log files for details:" + logLocation, "0" };
				 relocateErrors.addElement(rscComps);
				   s_log.debug("Target Relocation has not Completed Successfully, the relocated Targets have not been deleted from the source agent: "+ srcAgentName+" Error Message: "+ee.getMessage());
				   return false;
			}
		return true;
	}
	// method to call PLSQL proc to check in OMS if multiagent targets exists at EMDURL or not 
	public static boolean   doesMultiAgentTargetExistAtAgent(String targetGuid, String agentName, Connection conn){
		// Defaults to false, which is also the result when the PL/SQL call throws, because the
		// SQLException is logged and not rethrown.
		boolean doesMultiAgentExist = false;
		OracleCallableStatement stmt = null;
		int retVal = 0;
		try {
				s_log.debug("In Does MultiAgent Target Exist At Agent");
		          stmt = (OracleCallableStatement)conn.prepareCall(doesMultiAgentExistSQL);
		          // Clears any bindings before the out parameter and inputs are set.
		          stmt.clearParameters();
		          stmt.registerOutParameter(1, java.sql.Types.INTEGER);
		          stmt.setString(2, targetGuid);
		          stmt.setString(3, agentName);
		          stmt.execute();
		          retVal  = stmt.getInt(1);
				// Any nonzero return, not only 1, counts as the target existing on that agent.
				if (retVal != 0) {doesMultiAgentExist = true;}
				  s_log.debug("DoesMultiAgentExist: "+ doesMultiAgentExist);
		}catch(SQLException e){
			s_log.error("RelocateTarget: SQL Exception Occured in doesMultiAgentTarget"+ e.getMessage());
		} finally {
			JDBCUtil.close(stmt);
		}
		 return doesMultiAgentExist;
		}
	// method to call PLSQL proc to check in OMS if target is multi-agent or not
	public static boolean isMultiAgentTarget(String targetGuid, Connection conn){
		
		// Stays false when the call fails. Callers cannot tell "not multi-agent" from a database
		// error.
		boolean isMultiAgent = false;
		OracleCallableStatement stmt = null;
		try {
		
			stmt = (OracleCallableStatement)conn.prepareCall(isMultiAgentSQL);
			
			stmt.clearParameters();
			stmt.registerOutParameter(1, java.sql.Types.INTEGER);
			stmt.setString(2, targetGuid);
			stmt.execute();
			// Only a return of exactly 1 marks the target as multi-agent; any other value leaves
			// false.
			if(stmt.getInt(1) == 1)
				isMultiAgent = true;	
			
		}catch(SQLException e){
			s_log.error("RelocateTarget: SQL Exception Occured in isMultiAgentTarget"+ e.getMessage());
		} finally {
			JDBCUtil.close(stmt);
		}
		 return isMultiAgent;
		}

	/*
	 * This method returns true if relocate is in progress for target
	 * 
	 * @param targetGuid    target guid
	 * @param srcAgentUrl   source agent url
	 * @param destAgentUrl  destination agent url
	 * @param conn          connection object
	 */
    public static boolean isRelocateInProgess( String targetGuid, String srcAgentUrl, String destAgentUrl, Connection conn) throws InvalidEntityException, SQLException
	{
		// Unlike the multi-agent checks, failures here propagate as SQLException to the caller.
		OracleCallableStatement cstmt = null;
		int count;
		try
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("EntityUtil:isRelocateInProgess:targetGuid="+targetGuid+" srcAgentUrl="+srcAgentUrl+" destAgentUrl="+destAgentUrl);
			}

			cstmt = (OracleCallableStatement)conn.prepareCall(RelocateInProgressSQL);

			cstmt.clearParameters();
			// Registered as NUMERIC and read with getInt, so a fractional result would be
			// truncated.
			cstmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			cstmt.setString(2, targetGuid);
			cstmt.setString(3, srcAgentUrl); //p_old_emd_url
			cstmt.setString(4, destAgentUrl); //p_new_emd_url
			cstmt.execute();

			count = cstmt.getInt(1);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}

		// Only 1 counts; 0 or any other count means no relocation is in progress.
		return (count == 1);
	}
    
    //map TargetInstance to TMTargetInstance
    public static TMTargetInstance[] mapTargetToTMTarget(TargetInstance[] targets) {
    	
    	// One output per input, in the same order, each produced by
    	// TargetInstance.toTMTargetInstance.
    	TMTargetInstance[] mappedTargets = new TMTargetInstance[targets.length];
    	for (int i = 0; i < targets.length; i++) {
    		mappedTargets[i] = targets[i].toTMTargetInstance();
    	}
    	return mappedTargets;
    }

    // Appends unique elements from listTwo into listOne
    public static void appendToList(List<TMTargetInstance> listOne, List<TMTargetInstance> listTwo) {
    	// Two null lists are a no-op. The result is written into listOne in place.
    	if (listOne == null && listTwo ==null) {
    		return;
    	}
    	// Keys from listOne are collected first, so duplicates already inside listOne stay, while
    	// listTwo entries are skipped if their key was seen. For example, listOne [A] and listTwo
    	// [A,B,B] leave listOne as [A,B].
    	HashSet<TargetKey> keySet = new HashSet<TargetKey>();
    	
    	if (listOne != null) {
    	for (TMTargetInstance target : listOne) {
    		TargetKey key = new TargetKey(target);
    		if(!keySet.contains(key)){
    		     keySet.add(key);
    		}
    	}
    	}
    	if (listTwo != null) {
    	for(TMTargetInstance target: listTwo) {
    		TargetKey key = new TargetKey(target);
    		if(!keySet.contains(key)){
    			listOne.add(target);
    			keySet.add(key);
    		}
    	}
    	}
    }

    // merges the two lists into a new list without duplicates
    public static List<TMTargetInstance> mergeArrayLists(List<TMTargetInstance> listOne, 
    		List<TMTargetInstance> listTwo) {
    	// Null is returned only when both lists are null; a single null list is treated as empty.
    	if (listOne == null && listTwo ==null) {
    		return null;
    	}
    	// The key set keeps the first occurrence of each target. For example, [A,B] merged with
    	// [B,C] gives [A,B,C] in that order, and neither input list is modified.
    	HashSet<TargetKey> keySet = new HashSet<TargetKey>();
    	
    	List<TMTargetInstance> mergedList = new ArrayList<TMTargetInstance>();
    	
    	if (listOne != null) {
        	for (TMTargetInstance target : listOne) {
        		TargetKey key = new TargetKey(target);
        		if(!keySet.contains(key)){
        			mergedList.add(target);
        		     keySet.add(key);
        		}
        	}
        	}
    	if (listTwo != null) {
        	for(TMTargetInstance target: listTwo) {
        		TargetKey key = new TargetKey(target);
        		if(!keySet.contains(key)) {
        			mergedList.add(target);
        			keySet.add(key);
        		}
        	}
        	}
    	return mergedList;
    	
    }
    
// method that takes an input list and remove dups and sends back a new list
    public static List<TMTargetInstance> removeDuplicates(List<TMTargetInstance> inputList) {
        // A null input gives null, not an empty list.
        if (inputList ==null) {
    		return null;
    	}

    	// TargetKey equality decides what counts as a duplicate. The first occurrence is kept and
    	// order is preserved, so [A,B,A] gives [A,B].
    	HashSet<TargetKey> keySet = new HashSet<TargetKey>();
		List<TMTargetInstance> newList = new ArrayList<TMTargetInstance>();
    	
    	if (inputList != null) {
        	for (TMTargetInstance target : inputList) {
        		TargetKey key = new TargetKey(target);
        		if(!keySet.contains(key)){
        			newList.add(target);
        		     keySet.add(key);
        		}
        	}
        	}
    	return newList;
   }
     
    /**
	 * This method attempts to obtain an exclusive lock for the target 
	 *   
	 * @param lockType  the lock type
	 * @param lockName  the lock name
	 * @param conn      database connection
	 * @return lockHandle
	 * @throws SQLException
	 */
	public static String lockTarget(String lockType, String lockName, Connection conn) throws SQLException
	{
		String lockHandle = null;

		// Arguments are lock type, lock name, wait seconds and the error code to raise if the lock
		// stays busy, followed by a null and a true passed as constants.
		final String lockTgtSQL =
			"BEGIN ? := MGMT_LOCK_UTIL.get_exclusive_lock(?, ?, ?, ?, null, true); END;";
		OracleCallableStatement stmt = null;

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(lockTgtSQL);
			//give back to the caller and let the caller handle the mgmt_lock_exception.TARGET_RESOURCE_BUSY
			stmt.setString(2, lockType);
			stmt.setString(3, lockName);
			// The call waits up to TRY_LOCK_TIMEOUT_SECS for the lock.
			stmt.setInt(4, TRY_LOCK_TIMEOUT_SECS);
			// If the lock cannot be obtained in time, the database raises this code, and it
			// reaches the caller as a SQLException.
			stmt.setInt(5, TARGET_RESOURCE_BUSY);
			stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
			stmt.execute();
			// The handle must be kept and passed to unlockTarget to release the lock.
			lockHandle = stmt.getString(1);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return lockHandle;
	}

	/**
	 * This method logs a relocation-specific error
	 * 
	 * @param conn                                                 		  database connection
	 * @param errorType the error type
	 * @param context any context information for the error
	 * @param errorMsg the error message 
	 * @param emdURL                                               the agent url for which the error occurred  
	 * @throws SQLException
	 */
	public static void logLoadError(Connection conn, int errorType, String context, String errorMsg, String emdURL) throws SQLException {
	OracleCallableStatement cs = null;
		try 
		{
			// call the log error wrapper in MGMT_LOG
			cs = (OracleCallableStatement) conn.prepareCall(LOG_ERROR_SQL);
			// Every entry is logged under module "RELOCATE", so relocation errors can be found
			// together.
			cs.setString(1, "RELOCATE");
			cs.setInt(2, errorType);
			// Context and message are joined with a single space into one message text.
			cs.setString(3, context+ " "+errorMsg);
			cs.setInt(4, AboutApplicationUtil.getApplicationTypeInt());
			cs.execute();
		}
		catch (SQLException e) {
			// Logged here and then rethrown, so the caller still sees the failure.
			s_log.error(e.getMessage(), e);
			throw(e);
		}
		finally 
		{
			JDBCUtil.close(cs);
		}
	}
	// Pings agent
	public static boolean pingAgent(String emdUrl, Vector<String[]> relocateErrors) {
		// Nothing is added to relocateErrors here; failures only show up as a false return and a
		// log entry.
		TMClient destAgentClient = null;
		boolean destAgentUp = false;
		String reqCompletionTime=null;
		try {
		destAgentClient = TMClientFactory.getTMClient(emdUrl);
		// The ping connects and disconnects a clone of the client's terminus, not the terminus
		// object held by the client.
		HTTPClientTerminus terminus = (HTTPClientTerminus)destAgentClient.getClientTerminus().clone();  
		terminus.connect();
		try {
		// The inner finally disconnects even when ping throws; the outer catch then turns that
		// into false.
		terminus.ping();
	    reqCompletionTime = terminus.getLastPingCompletionTime();
		} finally {
	    terminus.disconnect();
		}
		}catch (Exception e) {
			// Any exception, from client lookup, connect or ping, is logged and gives false.
			s_log.error("The agent "+emdUrl+" is unavailable or not responding"+ e.getMessage());
			return false;
		}	
		// Success requires the terminus to report a completion time for the last ping; a null
		// completion time counts as not responding.
		if (reqCompletionTime!=null)  {return true;} else {return false;}
	}
	/**
	 * This method releases an exclusive lock on a target  
	 *   
	 * @param lockHandle     the lock handle to release
	 * @param srcAgentName   source agent name
	 * @param destAgentName  destination agent name
	 * @param conn           database connection
	 * @return the value returned by MGMT_LOCK_UTIL.release_lock, 0 on error
	 */
	public static int unlockTarget(String lockHandle, String srcAgentName, String destAgentName, Connection conn)
	{
		// Releases the lock identified by the handle that lockTarget returned.
		final String unlockTgtSQL = "BEGIN ? := MGMT_LOCK_UTIL.release_lock(?); END;";
		OracleCallableStatement stmt = null;
		int ret = 0;

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(unlockTgtSQL);
			stmt.setString(2, lockHandle);
			stmt.registerOutParameter(1, java.sql.Types.INTEGER);
			stmt.execute();
			// The release function's return value is passed back unchanged. On a SQLException the
			// error is logged and 0 is returned.
			ret = stmt.getInt(1);
		}
		catch (SQLException sqle)
		{
			s_log.error("Error unlocking handle "+lockHandle+" when relocating target from "+srcAgentName+" to "+destAgentName+" - "+sqle.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt);
		}

		return ret;
	}
	public static String getAssocTargetComputerClassName(String pluginID, Connection conn) throws SQLException {
	    OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        String   className =null;
       
        try{
        // Looks up the registered relocation helper class for the plugin; the agent names are not
        // used here.
        stmt = (OraclePreparedStatement) conn.prepareStatement(getAssocTargetComputerSQL);
        stmt.setString(1, pluginID);
       rs = stmt.executeQuery();
       
        // Only the first row is read, even if several classes are registered for the plugin.
        if(rs != null && rs.next()) {
        	className = rs.getString(1);
        }
        // When no class is registered, three plugin IDs, compared ignoring case, map to built-in
        // helper classes. Any other plugin returns null.
        if (null == className) {
        s_log.debug("getAssocTargetComputer: No MRS for plugin: " + pluginID); 
     	// Fall back to the built-in computers for the DB, EMAS and core plugins if no MRS is present.    
        	if(pluginID.equalsIgnoreCase("oracle.sysman.db")){
        		className = "oracle.sysman.emdrep.target.relocate.RelocateDBComputer";
        		s_log.debug("Picking Class from emcore vob: " + className);
        	}
        	if(pluginID.equalsIgnoreCase("oracle.sysman.emas")){
        		className = "oracle.sysman.emdrep.target.relocate.RelocateEMASComputer";
        		s_log.debug("Picking Class from emcore vob: " + className);
        	}
        	if(pluginID.equalsIgnoreCase("oracle.sysman.core")){
        		className = "oracle.sysman.emdrep.target.relocate.RelocateRemoteHostComputer";
        		s_log.debug("Picking Class from emcore vob: " + className);
        	}
	    }
        
        }finally {
        	
        	// The result set is closed before its statement.
        	JDBCUtil.close(rs);
        	JDBCUtil.close(stmt);
        }
		return className;
	}
	/**
	 * Returns null, not an empty Vector, when the target has no CLI blackouts or when the database
	 * call fails.
	 */
	public static Vector getCliBlackoutsForTarget(String targetGuid, String agentName, Connection conn) {
	    OracleCallableStatement cstmt = null;
	    ResultSet blackoutCursor      = null;
	    Vector<Blackout> tgtCliBlackouts = null;
	    String targetName             = null;
	    String targetType             = null;
	    StringBuffer tgtName = null;
	    StringBuffer tgtType = null;
	    String cliBlackoutsSql        = null;	
	    // Use a different procedure depending on whether 13c blackouts are enabled
	    if (EMBlackoutService.getInstance().isBlackouts13CEnabled() )
	    {
	        // Both procedure variants take the same three parameters, so the binding code below
	        // does not depend on which one is chosen.
	        cliBlackoutsSql = "BEGIN MGMT_BLACKOUT_ENGINE_NG.get_cli_blackouts_for_target(HEXTORAW(?), ?, ?); END;";
	        
	    }else{
	        cliBlackoutsSql = "BEGIN EM_TARGET_RELOCATE.get_cli_blackouts_for_target(HEXTORAW(?), ?, ?); END;";
	    }

	    try
	    {
	        tgtName = new StringBuffer();
	        tgtType = new StringBuffer();
	        
	        // Name and type are resolved once, before the loop, and the same Target is attached to
	        // every blackout built below.
	        getTargetNameFromGuid(targetGuid, tgtName, tgtType, conn);
	        
	        targetName = tgtName.toString();
	        targetType =  tgtType.toString();
	       
	        // get a cursor of blackouts for this guid
	        cstmt = (OracleCallableStatement) conn.prepareCall(cliBlackoutsSql);
	        cstmt.setString(1, targetGuid);
	        cstmt.setString(2, agentName);
	        // Parameter 3 is an output ref cursor, read back after execute.
	        cstmt.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
	        cstmt.execute();
	        blackoutCursor = (ResultSet)cstmt.getCursor(3);
	        // iterate thru results to build a blackout definition for each row
	        
	        while (blackoutCursor.next())
	        {
	            Blackout blackout = null;
	            String blackoutName                   = null;
	            String blackoutDesc                   = null;
	            String blackoutGuid                   = null;
	            int nodeLevel                         = 0;
	            Timestamp startTime                   = null;
	            int durationInMin                     = 0;
	            // Cursor columns in order: name, GUID, description, node-level flag, start time
	            // and duration in minutes.
	            blackoutName = blackoutCursor.getString(1);
	            blackoutGuid = blackoutCursor.getString(2);
	            blackoutDesc = blackoutCursor.getString(3);
	            nodeLevel = blackoutCursor.getInt(4);
	            startTime = blackoutCursor.getTimestamp(5);
	            durationInMin = blackoutCursor.getInt(6);
	            // Each row is built inside its own try, so one malformed row is logged and skipped
	            // without losing the others.
	            try{
	                Schedule schedule = new Schedule();
	                schedule.setStartDateTime(Schedule.getDateString(startTime), Schedule.getTimeString(startTime));
	                // A duration of 0 or less leaves the schedule with no duration. A value of 90
	                // gives a Duration of 90 with unit "Min".
	                if (durationInMin > 0 ){
	                    Duration duration = new Duration();
	                    duration.setTimeUnit("Min");
	                    duration.setTimeLength(durationInMin);
	                    schedule.setDuration(duration);
	                }
	                blackout = new Blackout();
	                blackout.setName(blackoutName);
	                blackout.setGUID(blackoutGuid);
	                blackout.setDescription(blackoutDesc);
	                // These blackouts are marked as not console-created.
	                blackout.setConsoleCreated(false);
	                // Only a flag value of 1 makes the blackout node-level; every other value
	                // gives false.
	                if (nodeLevel == 1) blackout.setNodeLevel(true);
	                else blackout.setNodeLevel(false);
	                blackout.addSchedule(schedule);
	                blackout.addTarget(new Target(targetType, targetName));
	                // The Vector is created only when the first blackout is built, which is why
	                // the method can return null.
	                if ( tgtCliBlackouts == null)
	                    tgtCliBlackouts = new Vector<Blackout>();
	                tgtCliBlackouts.addElement(blackout);
	            }catch(Exception be)
	            {
	                s_log.error("Error constructing blackout "+blackoutName+" for "+targetGuid+" with agent "+agentName+" "+be.getMessage());
	            }

	        }

	    }    catch (SQLException sqle){
	        s_log.error("Error getting CLI blackouts for "+targetGuid+" with agent "+agentName+" "+sqle.getMessage());
	    }finally
	    {
	        try
	        {
	            // The cursor is closed on its own because it comes from getCursor, not from
	            // JDBCUtil; a close failure is logged and does not hide the result.
	            if (blackoutCursor != null) blackoutCursor.close();
	        }catch(SQLException sqle)
	        {
	            s_log.error("Error closing blackout cursor for "+targetGuid+" with agent "+agentName+" "+sqle.getMessage());
	        }
	        JDBCUtil.close(cstmt);

	    }
	    return tgtCliBlackouts;
	}
	/* This method fetches the proper string values for the set of errors encountered 
	 * in client locale.  It takes the locale of the client and returns the error 
	 * strings from the RelocateTargetMsg resource bundle for that locale.
	 * 
	 * param (Vector<String[]> relocateErrors,Locale locale)
	 * return Vector<String[]> relocateErrors (all error messages in client's locale)*/
	public static Vector<String[]> getClientLocaleErrors(Vector<String[]> relocateErrors, Locale locale) {
		
		// Stays null when relocateErrors is null or empty.
		Vector<String[]> clientLocaleErrorMsgs = null;
		Locale clientLocale = null;
		ResourceBundle resourceBundle = null;
				
		if(relocateErrors != null && relocateErrors.size() > 0){
			// A null locale falls back to the JVM default locale.
			if(locale == null){
				clientLocale = Locale.getDefault();
			}
			else {
				clientLocale = locale;
			}
			// The bundle is looked up by the fully qualified name of RelocateTargetMsg.
			resourceBundle = ResourceBundle.getBundle(RelocateTargetMsg.class.getName(),clientLocale);
			clientLocaleErrorMsgs = new Vector<String[]>();
			 for(int i=0;i<relocateErrors.size();i++){
				 String[] rscComps = relocateErrors.elementAt(i);
				 String msgID = rscComps[0];
				 String msgStr = null;
				 String res = null ;
				 // Arguments are the elements between the key and the flag. For example,
				 // {"RELOCATE_IN_PROGRESS","t1","type1","0"} gives args ["t1","type1"] and flag
				 // "0".
				 String[] args = new String[rscComps.length-2];
				 for(int j=1;j< rscComps.length -1;j++) {
					 args[j-1] = rscComps[j];
				 }
				 try {
				    msgStr = resourceBundle.getString(msgID);
				    // MessageFormat fills {0}, {1} and so on in the localized pattern from args in
				    // order.
				    res = MessageFormat.format(msgStr, args);
				    // Each output entry is a pair: the formatted text and the original last
				    // element, the flag.
				    String[] finalRes = {res,rscComps[rscComps.length-1]}; 
				    clientLocaleErrorMsgs.addElement(finalRes);
				 }catch(MissingResourceException mre) {
					    s_log.error("Missing Resource Exception");
						// A missing key still yields an entry, made of the key followed by the
						// exception message, so no error is dropped.
						res = msgID +" : "+ mre.getMessage();
					    String[] finalRes = {res,rscComps[rscComps.length-1]};  
					    clientLocaleErrorMsgs.addElement(finalRes);
					}
			 }
		}	
		return clientLocaleErrorMsgs;
	}
	
	 public static String getPluginID(String targetType, Connection conn) throws SQLException {
		 OraclePreparedStatement stmt = null;
		 ResultSet rs = null;
		 String   pluginID =null;
		 try {
	        // The shared cache is checked first, so each target type normally queries the database
	        // once per JVM.
	        pluginID = targetTypeToPluginMap.get(targetType);
	    if(pluginID != null){
	    	s_log.debug("getPluginID: TargetType: "+ targetType+ " already present in targetTypeToPluginMap");
	    }else {
	    	stmt = (OraclePreparedStatement)conn.prepareStatement(getPluginIDSQL);
	    	stmt.setString(1, targetType);
	    	rs = stmt.executeQuery();
	    	if(rs != null && rs.next()) {
	    		pluginID = rs.getString(1);
	    	}
	    	// A null result is stored as well, but get returns null for it, so such types are
	    	// queried again on the next call.
	    	targetTypeToPluginMap.put(targetType, pluginID);
	    	}
		 }finally {
	    	// Closes both the statement and the result set; only the statement exists on a cache
	    	// hit.
	    	JDBCUtil.close(stmt, rs);
	    }
		 return pluginID;
	 }
	 
	 /**
	  * Builds a comma-terminated list of file names, for example "a.log,b.log,". The list is taken
	  * from the root logger's appenders, not from the logger passed in.
	  */
	 public static String getLogLocation(org.apache.logging.log4j.Logger logger) {
	        StringBuffer logDest = new StringBuffer();
	        org.apache.logging.log4j.Logger rootLogger = org.apache.logging.log4j.LogManager.getRootLogger( );
	        org.apache.logging.log4j.core.Logger coreLogger;
	        Map<String,Appender> appenders;
	        String fileName;

	        // If the root logger is not a log4j core Logger, no appenders are read and an empty
	        // string is returned.
	        if (rootLogger instanceof org.apache.logging.log4j.core.Logger)
	        {
	            coreLogger = (org.apache.logging.log4j.core.Logger)rootLogger;
	            appenders = coreLogger.getAppenders();
	            for (Appender appender: appenders.values())
	            {
	                fileName = null;
	                // Only file, rolling file and rolling random-access file appenders contribute
	                // a name; other appender kinds are skipped.
	                if (appender instanceof org.apache.logging.log4j.core.appender.FileAppender)
	                {
	                    fileName = ((org.apache.logging.log4j.core.appender.FileAppender)appender).getFileName();
	                }else if (appender instanceof org.apache.logging.log4j.core.appender.RollingFileAppender)
	                {
	                    fileName = ((org.apache.logging.log4j.core.appender.RollingFileAppender)appender).getFileName();
	                }else if (appender instanceof org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender)
	                {
	                    fileName = ((org.apache.logging.log4j.core.appender.RollingRandomAccessFileAppender)appender).getFileName();
	                }
	                if (fileName != null)
	                {
	                    logDest.append(fileName);
	                    logDest.append(",");
	                }
	            }
	        }
	        return logDest.toString();
	    }
	 public static String comparePluginVersionsOnAgents(String srcAgentName,	String destAgentName, Set<String> pluginIDList, Connection conn)
					throws SQLException {
		// Version maps for each agent, keyed by plugin ID and filled by getPluginVersionsOnAgent.
		Map<String, String> srcVersionMap = new HashMap<String, String>();
		Map<String, Integer> srcRevVersionMap = new HashMap<String, Integer>();
		Map<String, String> destVersionMap = new HashMap<String, String>();
		Map<String, Integer> destRevVersionMap = new HashMap<String, Integer>();
		getPluginVersionsOnAgent(srcAgentName, destAgentName, pluginIDList, srcVersionMap,srcRevVersionMap,
				destVersionMap, destRevVersionMap, conn);
		
		Set<String> mismatchPlugins = new LinkedHashSet<String>();
		// Only plugins found on the source agent are compared; a plugin present only on the
		// destination is not checked.
		for (String pluginID : srcVersionMap.keySet()) {
			String srcVersion = srcVersionMap.get(pluginID);
			String destVersion = destVersionMap.get(pluginID);
			Integer srcRevVersion = srcRevVersionMap.get(pluginID);
			Integer destRevVersion = destRevVersionMap.get(pluginID);
			
			// Both the version string and the revision must match. If the destination lacks the
			// plugin, destVersion is null, equals returns false and the && stops before
			// destRevVersion is unboxed, so the plugin is counted as a mismatch.
			if(srcVersion.equals(destVersion) && (destRevVersion.intValue() == srcRevVersion.intValue())){
              // They match
			}else {
			    mismatchPlugins.add(pluginID);
			}
		}
		// Each mismatch adds a segment such as "p1:Src Agent Version: 1.0:Src Agent Rev Version:
		// 0:Dest Agent Version: null:Dest Agent Rev Version: null:;". The LinkedHashSet keeps the
		// order in which mismatches were found.
		if (mismatchPlugins.size() > 0) {
			StringBuffer errMsg = new StringBuffer();
			for (String misMatchPluginID : mismatchPlugins) {
				errMsg.append(misMatchPluginID + ":");
				errMsg.append("Src Agent Version: "
						+ srcVersionMap.get(misMatchPluginID) + ":");
				errMsg.append("Src Agent Rev Version: "
						+ srcRevVersionMap.get(misMatchPluginID) + ":");
				errMsg.append("Dest Agent Version: "
						+ destVersionMap.get(misMatchPluginID) + ":");
				errMsg.append("Dest Agent Rev Version: "
						+ destRevVersionMap.get(misMatchPluginID) + ":");
				errMsg.append(";");
			}
			return errMsg.toString();
		}
		// Null means every plugin on the source matched, or none of the requested plugins were
		// found on the source.
		return null;
	}
	 
	 /**
	  * Fills targetGuidMap in place, and checkMoveConditionsForTargetRelocation and
	  * getTargetSettings depend on it. Entries added before a failure remain in the map.
	  */
	 public static boolean getTargetGuids(List<TMTargetInstance> targets, Map<TargetKey,String> targetGuidMap, Connection conn, Vector<String[]> relocateErrors) {
		 
		 String targetGuid = null;
		 TMTargetInstance tgt = null;
		 try {
		 for(TMTargetInstance target: targets){
			 tgt = target;
			 TargetKey key = new TargetKey(tgt);
			 // Keys already in the map are not looked up again, so repeated calls with overlapping
			 // lists reuse the earlier GUIDs.
			 if(!targetGuidMap.containsKey(key)){
			 targetGuid = TargetUtil.getTargetGuid(conn, tgt.getName(), tgt.getType());
			 // An unknown name and type pair stops the whole call at that target with a
			 // RELOCATE_TARGET_ERR entry.
			 if (targetGuid ==null) {
				    s_log.debug("getTargetGuids: Invalid Target Provided For Relocation: target Name="+ tgt.getName() + " target Type=" + tgt.getType());
					String [] rscComps={"RELOCATE_TARGET_ERR",
							"","","getTargetGuids: Invalid Target Provided For Relocation: target Name="
						+ tgt.getName() + " target Type=" + tgt.getType()+ ", Check log files for details: "+logLocation, "0"};
					relocateErrors.addElement(rscComps);
			        return false;

			   }
			 targetGuidMap.put(key, targetGuid);
		}
		 }
		 }catch (Exception e) {
			    // An exception during lookup is reported like an invalid target, with the cause
			    // and log file list added to the message.
			    s_log.debug("getTargetGuids: Invalid Target Provided For Relocation: target Name="
						+ tgt.getName() + " target Type=" + tgt.getType()+" "+e.getMessage());
		        String [] rscComps={"RELOCATE_TARGET_ERR",
						"","","getTargetGuids: Invalid Target Provided For Relocation: target Name="
					+ tgt.getName() + " target Type=" + tgt.getType()+e.getMessage()+", Check log files for details:"+logLocation, "0"};
				relocateErrors.addElement(rscComps);
				return false;
		 }
		 return true;
	 }
	 
	 public static Map<TargetKey, MonitoringSettings> getTargetSettings(ManageableEntity[] targets, Map<TargetKey, String> targetGuidMap, Connection conn) throws SQLException {
		   // A null or empty target array gives an empty map.
		   Map<TargetKey,MonitoringSettings> settings = new HashMap<TargetKey,MonitoringSettings>();
		   String  targetName = null;
		   String  targetType = null;
		   String targetGuid     = null;
		   StringBuffer tgtName = null;
		   StringBuffer tgtType = null;
		   TargetKey key = null;
		   TMTargetInstance inst = null;
		   if (targets != null && targets.length > 0){
		      for (int i=0; i< targets.length; i++){
		    	  // find the target guid from key
		    	  key = new TargetKey(targets[i]);
		    	  // The GUID must already be in the map, through getTargetGuids, for the
		    	  // repository lookup below to find the target.
		    	  targetGuid = targetGuidMap.get(key);
		    	  
		    	  tgtName = new StringBuffer();
		    	  tgtType = new StringBuffer();
		    	  
		    	  // Name and type are read back from the repository using the GUID, not taken from
		    	  // the entity.
		    	  getTargetNameFromGuid(targetGuid, tgtName, tgtType, conn);
		    	  targetName = tgtName.toString();
		    	  targetType =  tgtType.toString();
		    	 
		            s_log.debug("preserving src settings for target " + targetName);
		            MonitoringSettings ms = new MonitoringSettings();
		            ms.init(conn, targetName, targetType, 0, "en", "us");
		            // Settings are keyed by TargetKey so that callers can match them to targets
		            // using the same keys as the GUID map.
		            settings.put(key,ms);
		        
		        }
		    }
		   return settings;
		}
	 /**
	  * Results are returned by appending to the caller's buffers, so they should be passed in
	  * empty. A null name or type is appended as the text "null".
	  */
	 public static void getTargetNameFromGuid(String targetGuid, StringBuffer tgtName, StringBuffer tgtType, Connection conn) throws SQLException {
		 String targetName = null;
         String targetType = null;
         final String targetNameSql = "BEGIN EM_TARGET_RELOCATE.find_target_name_from_guid(HEXTORAW(?), ?, ?); END;";
         OracleCallableStatement cstmt = null; 
         try {
         cstmt = (OracleCallableStatement)conn.prepareCall(targetNameSql);
         cstmt.setString(1, targetGuid);
         cstmt.registerOutParameter(2, java.sql.Types.VARCHAR);
         cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
         cstmt.execute();
         targetName = cstmt.getString(2);
         targetType = cstmt.getString(3);
         tgtName.append(targetName);
         tgtType.append(targetType);
         } finally {
            
        	 	JDBCUtil.close(cstmt);
         }
	 }
	 /**
	  * Builds one placeholder per plugin ID plus two for the agent names. For example, a set of
	  * three IDs gives "plugin_id IN (?,?,?)".
	  */
	 private static String getPluginVersionQuery(Set<String> inputList) {
		if (inputList == null) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		int count = 0;
		int listSize = inputList.size();
		query.append("select plugin_id,agent_name,version,rev_version from gc_current_deployed_plugin_agt where plugin_id IN ");
		query.append("(");
		for (String element : inputList) {
			query.append("?");
			count++;
			if (count < listSize) {
				query.append(",");
			}
		}
		query.append(")");
		// The two final placeholders take the source and destination agent names, in that order.
		query.append(" and (agent_name=(?) OR agent_name=(?)) and content_type='Plugin'");
		return query.toString();
	}
	 private static void getPluginVersionsOnAgent(
				String srcAgentName, String destAgentName,
				Set<String> pluginIDList,
				Map<String, String> srcPluginVersionMap,
				Map<String, Integer>srcPluginRevVersionMap,
				Map<String, String> destPluginVersionMap,
				Map<String, Integer> destPluginRevVersionMap,
				Connection conn) throws SQLException {

			OraclePreparedStatement stmt = null;
			ResultSet rs = null;
			String agentName = null;
			String pluginVersion = null;
			String getPluginVersionOnAgentSQL ;
			String pluginID = null;
			int pluginRevVersion =-1;
			
			// If any argument is null the method does nothing and the maps stay empty.
			if (srcAgentName != null && destAgentName != null
					&& pluginIDList != null && srcPluginVersionMap != null
					&& srcPluginRevVersionMap != null && destPluginVersionMap != null
					&& destPluginRevVersionMap != null) {
				
				try {
					int count =1;
					getPluginVersionOnAgentSQL = getPluginVersionQuery(pluginIDList);
					stmt = (OraclePreparedStatement) conn
							.prepareStatement(getPluginVersionOnAgentSQL);

					// Values are bound by iterating the same Set used to build the query, so the
					// number of values matches the number of placeholders.
					for (String currPluginID : pluginIDList) {
						stmt.setString(count, currPluginID);
						count++;
					}

					// Agent names follow the plugin IDs, matching the order of placeholders in the
					// query.
					stmt.setString(count, srcAgentName);
					count++;
					stmt.setString(count, destAgentName);

					rs = stmt.executeQuery();

					while (rs != null && rs.next()) {
						pluginID = rs.getString(1);
						agentName = rs.getString(2);
						pluginVersion = rs.getString(3);
						pluginRevVersion = rs.getInt(4);

						// Rows for the source agent fill the source maps and every other row fills
						// the destination maps. If both names are equal, all rows land in the
						// source maps.
						if (agentName.equals(srcAgentName)) {
							srcPluginVersionMap.put(pluginID, pluginVersion);
							// The int revision is autoboxed into the Integer map; a SQL NULL would
							// be stored as 0, because getInt returns 0 for NULL.
							srcPluginRevVersionMap.put(pluginID, pluginRevVersion);
						} else {
							destPluginVersionMap.put(pluginID, pluginVersion);
							destPluginRevVersionMap.put(pluginID, pluginRevVersion);
						}
					}
				} finally {
					JDBCUtil.close(stmt, rs);
				}
			}
		}
}
