/*
 * Records the result of a finished patch-set update, downgrade or GI maintenance window in the
 * repository. execute reads the window id from job variables and looks up the window's purpose.
 * The purpose decides which list variable holds the targets and which target type their names
 * resolve as; the target, source home, destination home and host lists are parallel
 * comma-separated lists matched by index. For each target it resolves GUIDs, builds a lifecycle
 * record and updates the target's image subscription, then writes the records unless the purpose
 * is a downgrade. It then optionally clears history and window entries on restore, marks the
 * window and its targets COMPLETED, stops the blackouts listed in the execution data, and checks
 * and corrects Oracle Home associations for the main target and its associated targets. The
 * manager fields and the purpose are set at the start of execute and read by the helpers, so the
 * helpers rely on execute having set them first.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchsetUpgradePostProcessing extends DbProvCommonComputeStep {

	/**
	 * Used only by the two GUID lookup helpers, which log query failures here instead of throwing
	 * them.
	 */
	private static final Logger logger = Logger.getLogger(PatchSetUpgradeInitializeDP.class);
 
	private static final String VAL_SEP="," ;
	/**
	 * Binds the target name, then the type; getTargetGuid keeps the GUID from the last row
	 * returned.
	 */
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
	/**
	 * rownum <= 1 returns at most one home GUID, even when several components share the location
	 * on that host.
	 */
	public static final String SQL_GET_OH_GUID = "select target_guid from MGMT$OH_COMPONENT where HOME_LOCATION = ? and HOST_NAME = ? and rownum <= 1";

	/**
	 * Selects the oracle_home target whose INSTALL_LOCATION equals the first bind and that is
	 * hosted_by the same host as the target whose GUID is the second bind, converted with
	 * hextoraw.
	 */
	private static final String GET_NEW_HOME_GUID_SQL =   
			"SELECT A.SOURCE_ME_GUID"+
					"    FROM GC$ASSOC_INSTANCES A, MGMT$TARGET B, "+
					" GC$TARGET_PROPERTIES C "+
					" WHERE      ASSOC_TYPE='hosted_by'"+
					"    AND B.TARGET_GUID = A.SOURCE_ME_GUID"+
					"    AND B.TARGET_GUID = C.TARGET_GUID"+
					"    AND B.TARGET_TYPE = 'oracle_home'"+
					"    AND C.PROPERTY_NAME = 'INSTALL_LOCATION'"+
					"    AND C.PROPERTY_VALUE=?"+
					"    AND DEST_ME_GUID=(Select DEST_ME_GUID  "+
					" FROM GC$ASSOC_INSTANCES \n"+
					"  WHERE SOURCE_ME_GUID=hextoraw(?) "+
					"    AND ASSOC_TYPE='hosted_by')";

			
			/**
			 * Before the statement is prepared, # is replaced by a literal, quoted,
			 * comma-separated list of types, so only the source target name is bound.
			 */
			private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE"+
				" FROM MGMT$TARGET_ASSOCIATIONS" +
				" WHERE SOURCE_TARGET_NAME=?" +
				" AND ASSOC_TARGET_TYPE IN (#)" ;
			 

	/**
	 * Anonymous PL/SQL block with one named argument; validateOHAssocs runs it through prepareCall
	 * once per target whose home association is wrong.
	 */
	public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN\n" +
			"   EM_DERIV.CORRECT_OH_ASSOCIATION( " +
			"            P_TARGET_NAME => ?); " +
			"\n  END;";
	
		
	/**
	 * Returns a row for each target whose installed_at oracle_home association is missing
	 * (P.TARGET_GUID null) or points to a location that does not match its OracleHome property.
	 * The comparison ignores case, and RTRIM strips trailing slashes and backslashes, so /u01/db/
	 * and /U01/DB count as equal. The LEFT JOIN plus the IS NULL test keeps targets that have no
	 * association at all. The inner JOIN on OracleHome drops targets that lack that property. #
	 * takes one placeholder per type and % one per name.
	 */
	public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, T.TARGET_NAME TARGET, "+
			"T.TARGET_TYPE, T.TARGET_GUID GUID , A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION , "+
			"P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID "+
			"FROM MGMT_TARGETS T "+
			" LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME "+
			"AND A.ASSOCIATION_TYPE = 'installed_at' "+
				" LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME "+
				"AND P.PROPERTY_NAME = 'INSTALL_LOCATION' "+
				"  JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME "+
				"AND P1.PROPERTY_NAME = 'OracleHome' "+
				"WHERE T.TARGET_TYPE IN (#) "+
				"AND (A.ASSOC_TARGET_TYPE = 'oracle_home' "+
				"OR A.ASSOC_TARGET_TYPE IS NULL) "+
				"AND T.TARGET_NAME IN (%)  "+
				// Fails when the associated home path differs from the configured one (ignoring trailing slashes)
				"AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  "+
				"UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) "+
				
				"OR P.TARGET_GUID IS NULL)";
	
	

	/**
	 * Read from the MAINTENANCE_WINDOW_ID job variable at the start of execute and passed to every
	 * later repository call on the window.
	 */
	private String mMaintenanceWindowId = null;
	private String mMaintenanceWindowTargetType = null;
	/**
	 * Created in execute on the step's connection; updateTargetMaintenanceStatusForUpdate and
	 * setMaintenanceWindowsPurpose depend on it being set first.
	 */
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null; 
	private GIManager mGIManager = null;
	private HashMap<String, String> mOldNewHomeMapping = null;
	private String mMaintenanceWindowStatus = "FAILED";
	private boolean mOnePassed = false;
	private boolean mOneFailed = false;
	/**
	 * Taken from the window's first definition. It selects the target type, the kind of
	 * subscription update, whether history is written, and which window id the restore looks up.
	 */
	private String mMaintenanceWindowPurpose;

	// GI specific input variable
	public static final String NEW_ORACLE_HOME_LOCATION = "NEW_ORACLE_HOME_LOCATION";
	public static final String IMAGE_ID = "IMAGE_ID";
	public static final String PARENT_ID = "PARENT_ID";
	public static final String LISTENER_TARGET_LIST = "LISTENER_TARGET_LIST";
	public static final String HOST_LIST = "HOST_LIST";
	public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
	public static final String GI_NORMAL_CREDS_GUID = "GI_NORMAL_CREDS_GUID";
	public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";

	// Generic input variables
	public static final String DATABASE_TARGET_LIST = "DATABASE_TARGET_LIST";
	public static final String OLD_ORACLE_HOME_GUID_LIST = "OLD_ORACLE_HOME_GUID_LIST";
	public static final String NEW_ORACLE_HOME_GUID_LIST = "NEW_ORACLE_HOME_GUID_LIST";
	public static final String PATCHING_PLAN_ID = "PATCHING_PLAN_ID";


	public static final String PATCHDP_VAR_OPERATION ="operation" ;
	public static final String PATCHDP_VAR_CLOUDPLANGUID = "cloudPlanGuid";
	public static final String PATCHDP_VAR_TARGETGUID ="targetGuid";
	public static final String PATCHDP_VAR_PATCH = "patch";
	public static final String PATCHDP_VAR_DESHOME_SIDB ="desHome_sidb";
	public static final String PATCHDP_VAR_DESHOME_GI ="desHome_gi";
	public static final String PATCHDP_VAR_DESHOME_RAC ="desHome_rac";
	public static final String PATCHDP_VAR_MIGRATELISTENER ="migrateListener";

	public static final String PATCHDP_VAR_TARGETTODESTHOME = "targetToDestHome" ;
	public static final String PATCHDP_VAR_TARGETTOCREDENTIAL = "targetToCredential" ;
	public static final String PATCHDP_VAR_TARGETTOPLANGUID = "targetToPlanGuid" ;
	public static final String DB_PROV_PROFILE_GIIMAGEID="DB_PROV_PROFILE_GIIMAGEID";
	public static final String DB_PROV_PROFILE_DBIMAGEID="DB_PROV_PROFILE_DBIMAGEID";
	public static final String DB_PROV_PROFILE_GIVERSIONID="DB_PROV_PROFILE_GIVERSIONID";
	public static final String DB_PROV_PROFILE_DBVERSIONID="DB_PROV_PROFILE_DBVERSIONID";
	public static final String DB_PROV_GIIMAGE_NAME="DB_PROV_GIIMAGE_NAME";
	public static final String DB_PROV_DBIMAGE_NAME="DB_PROV_DBIMAGE_NAME";
	public static final String DB_PROV_GIVERSION_NAME="DB_PROV_GIVERSION_NAME";
	public static final String DB_PROV_DBVERSION_NAME="DB_PROV_DBVERSION_NAME";
	public static final String MAINTENANCE_WINDOW_ID="MAINTENANCE_WINDOW_ID";
	public static final String MAINTENANCE_DEPLOY_MODE="MAINTENANCE_DEPLOY_MODE";
	public static final String MAINTENANCE_UDPATE_MODE="MAINTENANCE_UDPATE_MODE";
	public static final String MAINTENANCE_VERSION_ID = "MAINTENANCE_VERSION_ID";
	public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";

	/**
	 * Type strings passed to the GUID lookup; they must equal MGMT$TARGET.TARGET_TYPE for the
	 * named targets, or the lookup returns null.
	 */
	public static final String MAINTENANCE_ORACLE_HOME_TARGET_TYPE = "oracle_home";
	public static final String MAINTENANCE_ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
	public static final String MAINTENANCE_RAC_DATABASE_TARGET_TYPE = "rac_database";
	public static final String MAINTENANCE_CLUSTER_TARGET_TYPE = "cluster";
	/* For Siha Targets */
	public static final String MAINTENANCE_HAS_TARGET_TYPE = "has";
	/**
	 * RESTORE_GI is compared against this value ignoring case; MAINTENANCE_FALSE is the flag
	 * passed on downgrades.
	 */
	public static final String MAINTENANCE_TRUE = "true"; 
	public static final String MAINTENANCE_FALSE = "false";



	/**
	 * Returns null on success. A SQLException from any step is rethrown as a ProcedureException
	 * carrying only its message, while ProcedureExceptions from the restore block or stopBlackout
	 * propagate unchanged.
	 */
	@Override
	public Object execute() throws ProcedureException {
		try
		{	
			// Both managers use this step's connection, so their writes share it with the GUID
			// lookups and association queries below.
			giMaintenanceWindowManager = new GIMaintenanceWindowManager(this.getConn());
			mGIManager = new GIManager(this.getConn());
			this.writeDebugMsgToJobLog("\nStarting post procesessing routine...");
			/// Get Maintenance window target type
			this.writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
			mMaintenanceWindowId = this.getVariableValueAsString(MAINTENANCE_WINDOW_ID);
			this.writeDebugMsgToJobLog("\n\t \t Maintenance window ID = "+ mMaintenanceWindowId);
			this.writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
			mMaintenanceWindowTargetType  = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
			this.writeDebugMsgToJobLog("\n\t \t Maintenance window target type = "+ mMaintenanceWindowTargetType);

			/* Get Maintenance window purpose */
			this.writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
			//set mMaintenanceWindowPurpose
			setMaintenanceWindowsPurpose();

			List<String> targetList=null, lListenerTargetList = new ArrayList<String>();
			List<String> oldHomeList=null, lListenerOldHomeList = new ArrayList<String>();
			List<String> newHomeList=null, lListenerNewHomeList = new ArrayList<String>();

			String str_targetList = null;
			String databaseType=null;

			// Get list attributes
			List<String> hostList = new ArrayList<String>();
			// The purpose selects both the variable holding target names and the type used to
			// resolve them; for example, PS_UPDATE_SIHA reads CLUSTER_NAME_LIST and resolves the
			// names as has targets. Any purpose not matched here falls to the RAC branch. A null
			// purpose throws NullPointerException at this line.
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_DB"))
			{
				databaseType= MAINTENANCE_ORACLE_DATABASE_TARGET_TYPE;
				str_targetList=this.getVariableValueAsString("DATABASE_LIST");
			}
			else if (mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_GI")
					|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GIMR") 
					|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_GIMR")
					|| mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_GI"))
			{
				str_targetList=this.getVariableValueAsString("CLUSTER_NAME_LIST"); // Cluster list here
				databaseType = MAINTENANCE_CLUSTER_TARGET_TYPE;
			}
			else if (mMaintenanceWindowPurpose.equalsIgnoreCase("PS_UPDATE_SIHA") || 
					mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_SIHA"))
			{
				str_targetList=this.getVariableValueAsString("CLUSTER_NAME_LIST"); // Cluster list here
				databaseType = MAINTENANCE_HAS_TARGET_TYPE;
			}
			else //RAC
			{
				str_targetList=this.getVariableValueAsString("DATABASE_LIST");
				databaseType = MAINTENANCE_RAC_DATABASE_TARGET_TYPE;
			}

			// Entry i of each of these lists describes target i in the target list.
			String str_oldHomeList = this.getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
			String str_newHomeList = this.getVariableValueAsString("DEST_ORACLE_HOME_LIST");
			String str_HostList = this.getVariableValueAsString("TARGET_HOST_LIST");

			// Parse the strings and get the actual recos as list
			targetList=DbProvCommonUtil.explodeString(str_targetList,",");
			// Each list must have at least as many entries as targetList, or get(idx) in the loop
			// throws IndexOutOfBoundsException, which the SQLException catch does not handle.
			oldHomeList=DbProvCommonUtil.explodeString(str_oldHomeList,",");
			newHomeList=DbProvCommonUtil.explodeString(str_newHomeList,",");
			hostList=DbProvCommonUtil.explodeString(str_HostList,",");

			// build GITargetLCMObject 
			List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
			// Image, parent and version ids are shared by every target and passed unchanged to
			// each subscription update.
			String imageId = this.getVariableValueAsString("IMAGE_ID");
			String parentId = this.getVariableValueAsString("PARENT_ID");
			String versionId = getVariableValueAsString(MAINTENANCE_VERSION_ID);

			// Loop to populate
			int idx = 0;
			// Example: with DATABASE_LIST "db1,db2", SOURCE_ORACLE_HOME_LIST "/u01/h1,/u01/h1" and
			// TARGET_HOST_LIST "hA,hB", db1's old home is looked up as /u01/h1 on hA and db2's as
			// /u01/h1 on hB.
			for (String databaseTargetName : targetList) {
				// A lookup that finds no row or fails returns null, and that null goes into the
				// record as is.
				String oldHomeGuid = getOHGuid(oldHomeList.get(idx), hostList.get(idx));
				String newHomeGuid = getOHGuid(newHomeList.get(idx), hostList.get(idx));
				String databaseTargetGuid = getTargetGuid(databaseTargetName, databaseType);

				// Evaluated on each pass, so every record gets the time its own pass ran, to the
				// second.
				String actionDate  = getFormattedDateCurrentDate();
				String actionJobType="DP";        
				String actionJobGuid = "TO BE IMPLEMENTED";
				String actionType=mMaintenanceWindowPurpose;

				// Records are built for every purpose, but the history write below happens only
				// for non-downgrade purposes.
				lcmRecords.add(new GITargetLCMObject(databaseTargetGuid, oldHomeGuid, newHomeGuid,
						actionDate, actionJobType, actionJobGuid, actionType));
				// Incremented by hand to keep the parallel lists aligned with the for-each over
				// targetList.
				idx++;

				// The two calls take their ids in different orders: updateTargetSubscription gets
				// imageId before parentId plus the false flag, while upsertTargetSubscription gets
				// parentId first, then imageId, 0 and versionId.
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
					mGIManager.updateTargetSubscription(databaseTargetGuid, imageId, parentId, MAINTENANCE_FALSE);
				} else {
					mGIManager.upsertTargetSubscription(databaseTargetGuid, parentId, imageId, 0, versionId); 
				} 
				
			}
			
			// On a downgrade the records built above are discarded and no history is written.
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
				//don't update any LCM
			} else {
				// Now update the LCM History
				this.writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window...");
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
				this.writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window complete.");
			}
			
			// Only the string true, in any case, turns restore on; null, empty or any other value
			// skips it.
			String restoreGI = this.getVariableValueAsString("RESTORE_GI");
			if (!DbProvCommonUtil.isNullOrEmpty(restoreGI) && restoreGI.equalsIgnoreCase(MAINTENANCE_TRUE)) {
				
				List<GIMaintenanceWindowTarget> maintTargets = null;
				try {
					// Uses the same second argument, 1, as updateTargetMaintenanceStatusForUpdate.
					maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
					for (GIMaintenanceWindowTarget tgt : maintTargets) {
						String targetGuid = tgt.getmTargetGuid();
						//delete from LCM_HISTORY;
						DbProvisioningUtil.removeLcmHistoryEntry(targetGuid);
						String maintWindowId = null; 
						// Only the two downgrade purposes look up a window id; for any other
						// purpose maintWindowId stays null and the first target reaches the throw
						// below.
						if(mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
							maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "DOWNGRADE_SIHA");
						} else if(mMaintenanceWindowPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
							maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "DOWNGRADE_GI");
						}
						if (maintWindowId != null ) {
							// Removes the definition first, then the window's target rows.
							DbProvisioningUtil.removeMaintenanceWindowDefEntry(maintWindowId);
							DbProvisioningUtil.removeMaintenanceWindowTargetEntry(maintWindowId);
						} else {
							throw new ProcedureException("Unable to retreive maintenance window id.");
						}
						
					}
					
				} catch (Exception e) {
					// Any exception in this block, including the one thrown just above, is
					// replaced by this one, so the original message is not carried over.
					throw new ProcedureException("Unable to delete lcm history or maintenance window definition/target entry.");
				}
				
			}
			

			// Finally the overall maintenance window...
			this.writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			// Set once the loop and optional restore have finished without an exception;
			// per-target outcomes are not checked.
			giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
			this.writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");

			/*
			 * Mark the maintenance window targets as completed
			 */
			this.writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
			updateTargetMaintenanceStatusForUpdate();
			this.writeDebugMsgToJobLog("\n\t Updating maintenance target status... Complete");
			/*
			 * Stop blackouts
			 */

			this.writeDebugMsgToJobLog("\n\n Stopping blackouts...");
			// A blackout that fails to stop is logged and does not end the step.
			stopBlackout();
			this.writeDebugMsgToJobLog("\n Stopping blackouts done.");

			// Check and correct the Oracle Home associations after the update
			validateOHAssocs();
			// The 0/-1 result of validateOHAssocs is discarded, so association problems only
			// appear in the job log and never fail the step.
			return null;
		} catch (SQLException e) {
			// Only the message is kept; the SQLException is not attached as a cause.
			throw new ProcedureException(e.getMessage());
		}
	}


	/**
	 * Marks each returned row COMPLETED in memory, then writes the whole list back in a single
	 * call.
	 */
	private void updateTargetMaintenanceStatusForUpdate() throws SQLException {
		List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId,1);
		for (GIMaintenanceWindowTarget maintTarget : maintTargetList) {
			maintTarget.setmStatus("COMPLETED");
		}
		giMaintenanceWindowManager.updateMaintenanceWindowTargets(maintTargetList);
	}
 
 
	/**
	 * Takes the first definition for the window; an empty list throws IndexOutOfBoundsException,
	 * which execute does not catch as an SQLException.
	 */
	private void setMaintenanceWindowsPurpose() throws SQLException {
		mMaintenanceWindowPurpose = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId).get(0).getmPurpose();
		this.writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = "+mMaintenanceWindowPurpose);
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe; it
	 * formats in the JVM default time zone with a 24-hour clock.
	 */
	private String getFormattedDateCurrentDate() {
		// create a date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date(); 
		return dateFormat.format(now);
	}

	/**
	 * Returns the GUID, or null when nothing matches or the query fails; failures are logged, not
	 * thrown.
	 */
	private String getTargetGuid(String targetName, String targetType) {
		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = this.getConn().prepareStatement(SQL_GET_TARGET_GUID);
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);

			rs = stmt.executeQuery();

			// When several rows match, each overwrites the previous one, so the last row returned
			// wins.
			while (rs.next()) {
				targetGuid = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			logger.severe("Error in target details." + se.getMessage(),
					new Object[0]);
		} catch (Exception se) {
			logger.severe("Error in target details." + se.getMessage(),
					new Object[0]);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetGuid;
	}
	
	/**
	 * Same pattern as getTargetGuid, but the query itself returns at most one row, so the loop
	 * assigns at most once.
	 */
	private String getOHGuid(String location, String hostname) {
		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = this.getConn().prepareStatement(SQL_GET_OH_GUID);
			stmt.setString(1, location);
			stmt.setString(2, hostname);

			rs = stmt.executeQuery();

			while (rs.next()) {
				targetGuid = rs.getString(1);
			}

			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			logger.severe("Error in OH details." + se.getMessage(),
					new Object[0]);
		} catch (Exception se) {
			logger.severe("Error in OH details." + se.getMessage(),
					new Object[0]);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return targetGuid;
	}
	
	private void stopBlackout() throws ProcedureException {
		List<String> blackGuids=getVariableValueAsList("blackoutguids"
				,getExecData());
		// A null or empty blackoutguids list from the execution data means there is nothing to
		// stop.
		if(blackGuids!=null && blackGuids.size()>0)
		{
			for(String guid:blackGuids)
			{
				// Each guid is handled in its own try, so one failure does not keep the remaining
				// blackouts from being stopped.
				try
				{
					this.writeDebugMsgToJobLog("\nStopping blackout for guid:"+guid);
					DbProvisioningUtil.stopBlackout(getConn(), guid);
				} catch (Exception e)
				{
					this.writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :"+guid);
				}
				
			}
		}
		return ;
	}
	
	/**
	 * Checks the Oracle Home associations of the main target and its associated targets
	 * and corrects the wrong ones.
	 * @return 0 when all associations are correct, -1 otherwise
	 */
	private int validateOHAssocs(){
		
		PreparedStatement stmt = null;
	    ResultSet rs = null;
		Boolean retVal = false;
		Connection conn = this.getConn();
	    HashMap<String,String> analyzeTargets = new HashMap<String, String>() ;
	    HashMap<String,String> failedTargets = new HashMap<String, String>() ;
	    

	    // Names the main target; a null type makes toLowerCase throw inside the try below, which
	    // then returns -1.
	    String mainTargetType = (String) getVariableValueAsString("target_type");
	    String mainTargetName = (String) getVariableValueAsString("target_name");
	    HashSet<String> assocTargetTypes = new HashSet<String>();
	    this.writeDebugMsgToJobLog("\n\t Checking OH Associations...");
	    // Keys are target names, so an associated target with the same name as an existing key
	    // overwrites that key's type.
	    analyzeTargets.put(mainTargetName, mainTargetType);
	    
		String repQry =null;
		try {
			/*
			 * Identifying if is necessary to execute the actions based on the target type
			 */
			
			String target_type_toassoc = "";
			// Maps the main type to the associated types whose homes are checked too; for example,
			// rac_database adds associated oracle_listener and oracle_database targets.
			switch (mainTargetType.toLowerCase()) {
	        case "oracle_database":
	        	 target_type_toassoc = "'oracle_listener'";
	        	 break;
	        case "rac_database":
	        	target_type_toassoc = "'oracle_listener','oracle_database'";
	        	break;
	        case "has":
	        	target_type_toassoc = "'oracle_listener'";
	        	break;
	        case "cluster":
	           	target_type_toassoc = "'has','oracle_listener','osm_instance','osm_cluster','osm_proxy'";
	           	break;
	        case "oracle_pdb":
 	        	target_type_toassoc = "'oracle_listener'";
	            break;
	        default:
	            break;
			}
	
			// The types are inlined as quoted literals, while the main target name stays a bind
			// variable.
			repQry = SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", target_type_toassoc);
			stmt = conn.prepareStatement(repQry);
		    stmt.clearParameters();
		    stmt.setString(1, mainTargetName);
		    rs = stmt.executeQuery();
		    // isBeforeFirst is false for an empty result, so no associated targets are added.
		    if (rs != null && rs.isBeforeFirst()) {
	            while (rs.next()) {
	            	String assocTarg = rs.getString(1);
	            	String assocTargType = rs.getString(2);
	            	analyzeTargets.put(assocTarg, assocTargType);	            }
		    }
		} catch (Exception se) {
			this.writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			// If associations cannot be read, the check and correction pass are skipped entirely.
			return -1;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		try {
			/*
			 * Executing on the targets is necessary a role OH association
			 */

				failedTargets = getOhWrongAssoc(analyzeTargets);
				// No analyzed target has a wrong association, so there is nothing to correct.
				if(failedTargets.size() <=0){
					return 0;
				}
	
				/* 
				 * Target seems to have Oracle Home association missing 
				 */
				for (Entry<String, String> entry : failedTargets.entrySet()) {
					
					// Keys come from column 2 of GET_OH_ASSOCS, the target name, which is what the
					// procedure takes as its argument.
					this.writeDebugMsgToJobLog("Correcting association for the target "+entry.getKey()+", "+entry.getValue());
					// Each pass closes the previous call statement before preparing the next; the
					// last one is closed in the finally block.
					JDBCUtil.close(stmt);
					stmt = conn.prepareCall(SQL_CORRECT_OH_ASSOCIATION);
					stmt.clearParameters();
			        stmt.setString(1, entry.getKey());
			        stmt.execute();
				} 
				// Verifying the association check
	        	failedTargets = getOhWrongAssoc(analyzeTargets);
	        	// The recheck runs the same query over the same targets; anything still returned
	        	// is reported as uncorrected.
	        	if(failedTargets.size() == 0){
	        		this.writeDebugMsgToJobLog("Associations with were Oracle Home fully corrected");
	        		return 0;
	        	}else{
	        		this.writeDebugMsgToJobLog("ERROR: The following targets where not able to correct their Oracle Home associations");
					for (Entry<String, String> entry : failedTargets.entrySet()) {;
						this.writeDebugMsgToJobLog(entry.getKey()+", "+entry.getValue());
					}
					

	        		return -1;
	        	}
		} catch (Exception se) {
			// A failure in the query helper or the procedure call ends the check with -1 after
			// logging.
			this.writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			return -1;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
	    
	}
	
	/**
	 * Builds GET_OH_ASSOCS with one placeholder per analyzed target in each IN list. For example,
	 * two targets give IN (?,?) for types and IN (?,?) for names, four binds in all. Both bind
	 * loops walk the same unchanged map, so they bind in the same entry order. Returns the
	 * mismatched targets keyed by name, or throws after logging.
	 */
	private HashMap<String,String> getOhWrongAssoc( HashMap<String,String> analyzeTargets ) 
															throws Exception {
		String anaTargNames = "";
		String anaTargTypes = "";
		PreparedStatement stmt = null;
	    HashMap<String,String> failedTargets = new HashMap<String, String>();
		ResultSet rs = null;
		Connection conn = this.getConn();
		
		// One bind placeholder per analyzed target for the name and type lists
		for (Entry<String, String> entry : analyzeTargets.entrySet()) {
			anaTargNames +="?,";
			anaTargTypes += "?,";
		} 
       
		// Drops the trailing comma, so "?,?," becomes "?,?".
		anaTargNames = anaTargNames.replaceAll(",$", "");
		anaTargTypes =anaTargTypes.replaceAll(",$", "");
		try {
			// The replacement text contains only question marks and commas, so replacing # first
			// cannot add a % that the next replace would hit.
			String repQry = GET_OH_ASSOCS.replace("#", anaTargTypes);
			
			repQry = repQry.replace("%", anaTargNames);
			stmt = conn.prepareStatement(repQry);
		    stmt.clearParameters();
		    // Types come first in the query, then names
		    int paramIdx = 1;
		    for (Entry<String, String> entry : analyzeTargets.entrySet()) {
		    	stmt.setString(paramIdx++, entry.getValue());
		    }
		    for (Entry<String, String> entry : analyzeTargets.entrySet()) {
		    	stmt.setString(paramIdx++, entry.getKey());
		    }
		    rs = stmt.executeQuery();
		    
		    if (rs != null && rs.isBeforeFirst()) {
	            while (rs.next()) {
	            	// Keyed by target name with its type; a target that appears in several rows is
	            	// kept once, with the type from its last row.
	            	failedTargets.put(rs.getString(2), rs.getString(3));
	            	// Column 7 is the configured OracleHome property, and column 5 is the
	            	// associated home target's name, not its location, which is column 6.
	            	String OHConfPath = rs.getString(7);
	                String OHTargetAssoc = rs.getString(5);
	            	this.writeDebugMsgToJobLog("The target has an Oracle Home associated "
	                        + "missing/different/extra from the one configured:"+rs.getString(2));
	                this.writeDebugMsgToJobLog("Oracle Home Configured: "
	                        + OHConfPath);
	                this.writeDebugMsgToJobLog("Oracle Home Target Associated: "
	                        + OHTargetAssoc);
	            }
		    }
		} catch (Exception e) {
			this.writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
            this.writeDebugMsgToJobLog(e.getMessage());
            // Rethrown so that validateOHAssocs reaches its catch and returns -1.
            throw e;
        } finally {
	         JDBCUtil.close(rs);
	         JDBCUtil.close(stmt);
	    }
		return failedTargets;
	}
}
