/*
 * Finishes a provisioning deployment procedure by recording its outcome in the repository for one
 * maintenance window. execute reads the window id from the job variables, looks up the window's
 * purpose, ends blackouts for GI update or rollback, and checks and repairs the Oracle Home
 * associations of the target named in target_type and target_name. It then branches on the purpose
 * to write Oracle Home or target lineage, gold image subscriptions, lifecycle (LCM) history and
 * per-target and overall window status. Fields set early in execute, such as the window id,
 * purpose, both managers and the values parsed by loadDPVariables, are shared by the helpers, so
 * those helpers only work after execute has set them.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.File;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.massdb.dp.func.migration.MigrateDBtoPDBUtil;
import oracle.sysman.db.provisioning.model.massdb.fpp.FPPUtil;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowsDefObj;
import oracle.sysman.emInternalSDK.db.gis.types.GISubscriptionObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetLCMObject;
import oracle.sysman.emInternalSDK.db.gis.types.GITargetObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * This class is used to perform post processing operations
 * like setting OH lineage after deploying the database software
 * on all targets.
 */
public class MassDbProvPostProcessing extends DbProvCommonComputeStep {
	
	
	/**
	 * Separator of the comma-joined GUID, home and target lists read from job variables, for
	 * example "G1,G2,G3".
	 */
	private static final String VAL_SEP                     = ",";
	/**
	 * Finds the oracle_home target whose INSTALL_LOCATION equals the first bind and that is
	 * hosted_by the same host as the entity whose GUID, given as hex text, is the second bind;
	 * only getNewHomeGuid runs it.
	 */
	private static final String GET_NEW_HOME_GUID_SQL    = "SELECT A.SOURCE_ME_GUID    FROM GC$ASSOC_INSTANCES A, MGMT$TARGET B,  GC$TARGET_PROPERTIES C  WHERE      ASSOC_TYPE='hosted_by'    AND B.TARGET_GUID = A.SOURCE_ME_GUID    AND B.TARGET_GUID = C.TARGET_GUID    AND B.TARGET_TYPE = 'oracle_home'    AND C.PROPERTY_NAME = 'INSTALL_LOCATION'    AND C.PROPERTY_VALUE=?    AND DEST_ME_GUID=(Select DEST_ME_GUID   FROM GC$ASSOC_INSTANCES \n  WHERE SOURCE_ME_GUID=hextoraw(?)    AND ASSOC_TYPE='hosted_by')";	
	/**
	 * The '#' is replaced with a literal list of quoted target types before the statement is
	 * prepared, so the only bind is the source target name; validateOHAssocs uses it to gather
	 * associated targets.
	 */
	private static final String SQL_GET_TARGET_ASSOCS_PER_TYPE = "SELECT DISTINCT ASSOC_TARGET_NAME, ASSOC_TARGET_TYPE FROM MGMT$TARGET_ASSOCIATIONS WHERE SOURCE_TARGET_NAME=? AND ASSOC_TARGET_TYPE IN (#)";
	/**
	 * PL/SQL block with a single target-name bind; validateOHAssocs runs it once for each target
	 * whose home association was found wrong.
	 */
	public static final String SQL_CORRECT_OH_ASSOCIATION = " BEGIN\n" +
            "   EM_DERIV.CORRECT_OH_ASSOCIATION(" +
            "             P_TARGET_NAME => ?); \n" +
            "  END;";
	
	/**
	 * Returns one row per target whose installed_at oracle_home association is missing, or whose
	 * home INSTALL_LOCATION differs from the target's OracleHome property after trailing '/' and
	 * '\' are trimmed and case is ignored. '#' becomes type placeholders and '%' name
	 * placeholders, types bound first. Example: '/u01/db/' and '/U01/DB' compare equal, so no row.
	 * Columns 2, 3, 5 and 6 are target name, type, associated home name and configured path.
	 */
	public static final String GET_OH_ASSOCS = "SELECT T.HOST_NAME HOST, " +
			                " T.TARGET_NAME TARGET, T.TARGET_TYPE, T.TARGET_GUID GUID , " +
			                " A.ASSOC_TARGET_NAME ORACLE_HOME, P.PROPERTY_VALUE TARGET_OH_LOCATION , P1.PROPERTY_VALUE OH_CONFIGURED, P.TARGET_GUID OH_GUID " +
			                " FROM MGMT_TARGETS T " +
			                " LEFT JOIN MGMT$TARGET_ASSOCIATIONS A ON A.SOURCE_TARGET_NAME = T.TARGET_NAME " +
			                "    AND A.ASSOCIATION_TYPE = 'installed_at' " +
			                " LEFT JOIN MGMT$TARGET_PROPERTIES P ON P.TARGET_NAME = A.ASSOC_TARGET_NAME AND P.PROPERTY_NAME = 'INSTALL_LOCATION' " +
			                "  JOIN MGMT$TARGET_PROPERTIES P1 ON P1.TARGET_NAME = T.TARGET_NAME AND P1.PROPERTY_NAME = 'OracleHome' " + 
			                "WHERE T.TARGET_TYPE IN (#) " +
			                "AND (A.ASSOC_TARGET_TYPE = 'oracle_home' OR A.ASSOC_TARGET_TYPE IS NULL) " +
			                "AND T.TARGET_NAME IN (%) " +
			                " AND (UPPER(RTRIM(P.PROPERTY_VALUE,'\\/')) !=  UPPER(RTRIM(P1.PROPERTY_VALUE,'\\/')) OR P.TARGET_GUID IS NULL)" ;
	
	/**
	 * Binds are target name then target type; getTargetGuid keeps the last row when several match.
	 */
	public static final String SQL_GET_TARGET_GUID = "SELECT TARGET_GUID FROM MGMT$TARGET WHERE TARGET_NAME=? and TARGET_TYPE=?";
	/**
	 * Reads the name=value input text stored for the target rows of one maintenance window.
	 */
	public static final String GET_NVP_DATA = "SELECT INPUT_DATA_NVP FROM DB_GI_TGT_MAINT_WINDOW_TGTS_E WHERE MAINT_WINDOW_ID = ?";
	/**
	 * Replaces the input text on every target row of the given window with the first bind.
	 */
	public static final String UPDATE_NVP_DATA = "UPDATE DB_GI_TGT_MAINT_WINDOW_TGTS_E SET INPUT_DATA_NVP = ? WHERE MAINT_WINDOW_ID = ?";
    /**
     * Returns the input text of the window with the given purpose that was created most recently
     * for the target; the target GUID and purpose are bound twice, once for the outer query and
     * once for the MAX(date_created) subquery.
     */
    public static final String GET_LATEST_UPDATE_ROLLBACK_DB_NVP_DATA = "select INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt  where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = ? AND mwd.purpose = ?  AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where mwtt.target_guid = ?  AND mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) ";
	
	/**
	 * Set at the start of execute from MAINTENANCE_WINDOW_ID; every window, target and status
	 * lookup below is keyed on it.
	 */
	private String mMaintenanceWindowId = null;
	/**
	 * Looked up from the window id; an empty value is only reported, processing goes on.
	 */
	private String mMaintenanceWindowTargetType = null;
	/**
	 * Built in execute on the step's connection; helpers use it without a null check, so they may
	 * run only after execute has created it.
	 */
	private GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	/**
	 * Built beside the window manager in execute; used for subscriptions, versions, hash codes and
	 * Data Guard lookups.
	 */
	private GIManager mGIManager = null;

	/**
	 * Filled by updateOHLineage with old home GUID to new home GUID; getTargetDeploymentStatus
	 * reads it, so updateOHLineage must run first. A null value marks a home whose new GUID was
	 * not found, which only the emergency deploy purposes let through.
	 */
	private HashMap<String, String> mOldNewHomeMapping = null;
	/**
	 * Overall window status, recomputed by getTargetDeploymentStatus each time a target is
	 * checked; it stays FAILED when no target is checked.
	 */
	private String mMaintenanceWindowStatus = "FAILED";
	/**
	 * Together with mOneFailed this tracks whether any target passed or failed; once both are true
	 * the overall status is COMPLETED_WITH_ERRORS.
	 */
	private boolean mOnePassed = false;
	private boolean mOneFailed = false;
	/**
	 * Set by setMaintenanceWindowsPurpose from the window definition; every branch in execute and
	 * several helpers compare it case-insensitively, so it must be set before them.
	 */
	private String mMaintenanceWindowPurpose;
	/**
	 * Version id used for subscription updates; taken from the MAINTENANCE_VERSION_ID variable,
	 * then from the window input data, then from a hash match of the new home.
	 */
	private String mVersionId = null;
	/**
	 * Copied from ATTACH_HOME in the window input data; the value "true" makes addWorkingCopy skip
	 * the working copy step.
	 */
	private String mAttachHome = null;
	/**
	 * Copied from target_type in the window input data; stays null until loadDPVariables runs,
	 * which setIsDataPatchAppliedForStandby relies on.
	 */
	private String mTargetType;
	/**
	 * Name of the first target in DATABASE_TARGET_LIST, resolved just before the invalid object
	 * count is calculated.
	 */
	private String targetName;
	/**
	 * Credential values copied from the window input data by loadDPVariables and passed on to
	 * calculateInvalidObjectsCount.
	 */
	private String mDbCredsName;
	private String mNormalCredGuid;
	/**
	 * Set first thing in loadDPVariables so later branches can skip parsing the input data a
	 * second time.
	 */
	private boolean isDPVariablesLoaded;
	/**
	 * Normal credential name from NORMAL_CREDS_NAME in the window input data.
	 */
	private String mNormalCredName;
	
	/**
	 * Target GUID to parent id for targets whose subscription was already moved in this run; the
	 * second loop of the update branch skips these keys.
	 */
	private Map<String, String> updatedTgts = new HashMap<String, String>();
	
	/**
	 * Static, so one lock for all instances in the JVM; it serializes the check for an existing
	 * destination CDB subscription with the insert that follows.
	 */
	private static final Object targetSubscriptionLock = new Object();
	
    private static final Logger s_log = Logger.getLogger(MassDbProvPostProcessing.class);

	/**
	 * Performs the post processing for the maintenance window, depending on its purpose.
	 * 
	 * @exception ProcedureException.
	 * @return null
	 */
	public Object execute() throws ProcedureException {
		try {
			// Both managers share the step's connection and must exist before any helper below
			// runs.
			giMaintenanceWindowManager = new GIMaintenanceWindowManager(getConn());
			mGIManager = new GIManager(getConn());
			
			writeDebugMsgToJobLog("\nStarting post procesessing routine...");
			writeDebugMsgToJobLog("\n\t Getting Maintenance window ID...");
			// The window id drives every later lookup; nothing below checks it for null.
			mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
			writeDebugMsgToJobLog("\n\t \t Maintenance window ID = " + mMaintenanceWindowId);
			
			writeDebugMsgToJobLog("\n\t Getting Maintenance window target type...");
			mMaintenanceWindowTargetType = giMaintenanceWindowManager.getMaintenanceWindowTargetType(mMaintenanceWindowId);
			writeDebugMsgToJobLog("\n\t \t Maintenance window target type = " + mMaintenanceWindowTargetType);
			// An empty target type is only written to the job log; the step does not stop here.
			if (DbProvCommonUtil.isNullOrEmpty(mMaintenanceWindowTargetType)) {
				writeErrMsgToJobLog("The Maintenance window target type is null. Please verify that the target with MaintenanceWindowTargetType = " + mMaintenanceWindowTargetType + " exists in Enterprise Manager (EM)");
			}
			writeDebugMsgToJobLog("\n\t Getting Maintenance purpose...");
			// Must run before any purpose comparison below, since mMaintenanceWindowPurpose is
			// null until this call.
			setMaintenanceWindowsPurpose();
            
			// Only GI update and rollback end blackouts here, before any lineage or status work.
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
				// Each GUID in blackoutguids is stopped on its own; a failure for one is logged
				// and the loop moves on.
				List<String> blackGuids = getVariableValueAsList("blackoutguids", getExecData());
				if (!DbProvCommonUtil.isNullOrEmpty(blackGuids)) {
	                 for (String guid : blackGuids) {
	                         try {
	                        	 writeDebugMsgToJobLog("\nStopping blackout for guid:"+guid);
                                 DbProvisioningUtil.stopBlackout(getConn(), guid);
	                         } catch (Exception e){
		                     writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :"+ guid);
	                         }
	                 }
				}
				// existingblackoutdetails is a comma-joined list whose entries hold a blackout
				// GUID and name separated by a tab.
				String exisitingBlackOutTargetDetails = getVariableValueAsString("existingblackoutdetails");
				if (!DbProvCommonUtil.isNullOrEmpty(exisitingBlackOutTargetDetails)) {
					List<String> customBlackoutDetails = new ArrayList<String>();
					String prefix = "BLK";
					// Each entry is split on the tab: part 0 is the GUID, part 1 the name.
					List<String> blackoutProps = DbProvCommonUtil.explodeString(exisitingBlackOutTargetDetails, ",");
					for (Iterator<String> iter = blackoutProps.iterator() ; iter.hasNext();) {
						   String blackoutDetails = iter.next();
						   if (!DbProvCommonUtil.isNullOrEmpty(blackoutDetails)) {
							   String[] blkoutDetail = blackoutDetails.split("\t");
							   if(blkoutDetail!=null && blkoutDetail.length >0){
								   String blackoutGuid = blkoutDetail[0];
								   String blackoutName = blkoutDetail[1];
								   // Only names starting with BLK are stopped; the rest are kept
								   // and listed for the user. Example: "G1\tBLK_7" is stopped,
								   // "G2\tnightly" is only logged. A failure stopping a BLK
								   // blackout ends the step.
								   if(!blackoutName.startsWith(prefix)){
									   customBlackoutDetails.add(blackoutDetails);
									   continue;
								   }
								   writeDebugMsgToJobLog(("\n Stopping blackout for : "+blackoutGuid+"-"+blackoutName));
								   try{
									   DbProvisioningUtil.stopBlackout(getConn(),blackoutGuid);
								   }catch(Exception e){
									   throw  new ProcedureException("Error in stopping blackout");
								   }
								   writeDebugMsgToJobLog("\nBlackout stopped..\n");
							   }
						   }
					}
					// The blackouts kept above are written to the job log one per line so the user
					// can end them by hand.
					Iterator<String> ite = customBlackoutDetails.iterator();
					writeDebugMsgToJobLog("\nThe below blackout(s) for the target has to be explicitly stopped by the user once the DP executuion is completed ..\nFailing to do so will not run the collections on the target\n");
					while(ite.hasNext()){
						writeDebugMsgToJobLog("\n"+ite.next());
					}
				}
			} 

			
			// Runs for every purpose; the returned code is not used, so association problems only
			// appear in the job log.
			validateOHAssocs();
			
			
			// Software deployment purposes. Order matters: updateOHLineage fills the old-to-new
			// home map, per-target status is derived from that map, and the overall status written
			// next is the value that derivation left behind.
			if ((mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_DB_SOFTWARE")) || (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_RAC_SOFTWARE")) || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GIMR_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_SIHA_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") || mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
				//Update Lineage
				writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage...");
				// Throws when a new home GUID is missing, except for the two emergency deploy
				// purposes.
				updateOHLineage();
				writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage complete.");
			
				//Set status for each target in the maintenance window
				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				// Sets each window target to COMPLETED or FAILED and recomputes
				// mMaintenanceWindowStatus as a side effect.
				updateTargetMaintenanceStatus();
				writeDebugMsgToJobLog("\n\t Updating maintenance target status complete.");
				
				//Update the overall maintenance window status. 
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				// Writes COMPLETED, COMPLETED_WITH_ERRORS or FAILED, as computed during the
				// per-target update just above.
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, mMaintenanceWindowStatus);
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");
				
				//Build the target list of the new Oracle Homes
				createHomeTgtList();
				
				//Load the DP variables and add the FPP working copy
				loadDPVariables();
				// Reads mAttachHome, which loadDPVariables sets just before, and adds the
				// WORKING_COPY property to the home targets built by createHomeTgtList.
				addWorkingCopy();
			}else if((mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB")|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_SIHA"))) {
				List<String> targetList = null;
				List<String> oldHomeList = null;
				List<String> newHomeList = null;
				
				// Three parallel comma lists: the target at position i moved from old home i to
				// new home i.
				String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST");
				String str_oldHomeList = getVariableValueAsString("OLD_ORACLE_HOME_GUID_LIST");
				String str_newHomeList = getVariableValueAsString("NEW_ORACLE_HOME_GUID_LIST");
				
				// Explodes the three lists in the same way so positions line up.
				targetList = DbProvCommonUtil.explodeString(str_targetList, VAL_SEP);
				oldHomeList = DbProvCommonUtil.explodeString(str_oldHomeList, VAL_SEP);
				newHomeList = DbProvCommonUtil.explodeString(str_newHomeList, VAL_SEP);
				    
				// Position into the two home lists, advanced once per target.
				int idx = 0;
				
				// One LCM record per target, written together after both loops.
				List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
				String imageId = getVariableValueAsString("IMAGE_ID");
				String parentId = getVariableValueAsString("PARENT_ID");

				// Version id passed in directly; when empty it is looked for in the window input
				// data and then derived from the new home below.
				mVersionId = getVariableValueAsString("MAINTENANCE_VERSION_ID");
				writeDebugMsgToJobLog("\n\t Version ID "+ mVersionId +"...");
				
				// loadDPVariables may set mVersionId from MAINTENANCE_VERSION_ID in the window
				// input data.
				if(DbProvCommonUtil.isNullOrEmpty(mVersionId)){
					loadDPVariables();
				}
				
				
				
				// The home lists must have at least as many entries as targetList, since get(idx)
				// is read for every target.
				for (String targetGuid : targetList) {
					String oldHomeGuid = oldHomeList.get(idx);
					String newHomeGuid = newHomeList.get(idx);
					String actionDate = getFormattedDateCurrentDate();
					String actionJobType = "DP";
					//Get the job guid that needs to be updated
					String actionJobGuid = "TO BE IMPLEMENTED";
					String actionType = "UPDATE_DB";
					String ohTargetName = null;
					
					// Still no version id: hash the new home's target name and take the version of
					// IMAGE_ID whose hash matches, ignoring case. mVersionId is a field, so the
					// first match is reused for every later target.
					if(DbProvCommonUtil.isNullOrEmpty(mVersionId)){
						try {
							ohTargetName = DbProvCommonUtil.getTargetInstance(newHomeGuid).getName();
							
							String hashcode = null;
							String imageType = null;
							
							imageType = getVariableValueAsString("IMAGE_TYPE");
							writeDebugMsgToJobLog("imageType "+imageType);
							// The hash is computed from the new home's target name, not from its
							// GUID.
							hashcode = mGIManager.generateHashCode(ohTargetName);
							writeDebugMsgToJobLog("Hashcode =  "+ hashcode);
							// All versions of the image; an empty hash code skips the matching and
							// leaves mVersionId empty.
							List<GIVersionObject> versions= mGIManager.getVersions(imageId, null);
							if(!DbProvCommonUtil.isNullOrEmpty(hashcode)){
								for(GIVersionObject version :versions){
									if(hashcode.equalsIgnoreCase(version.getmHashCode())){
										mVersionId = version.getmVersionId();
										break;
									}
								}
							}
						} catch (TargetException e) {
							// A failed target lookup is only logged; the subscription below is
							// then updated with whatever mVersionId holds.
							s_log.severe("Unable to calculate version id for the home "+newHomeGuid);
						}
					}
					
					
					// Every target gets an LCM record, with the same date, job type and action
					// type for all.
					lcmRecords.add(new GITargetLCMObject(targetGuid, oldHomeGuid, newHomeGuid, actionDate, actionJobType, actionJobGuid, actionType));
					idx++;
					//update subscription for updated targets
					if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
						writeDebugMsgToJobLog("\n\t Update of subscription for update for target " + targetGuid + "...");
						// Version and "false" are passed with parent and image; the same call is
						// repeated in the second loop for targets not in updatedTgts.
						mGIManager.updateTargetSubscription(targetGuid,parentId,imageId,0,mVersionId,"false");
						// Also moves the Data Guard partners of this target and records them in
						// updatedTgts.
						updateStandbyAndPrimary(targetGuid, imageId);
						
					}
				}
				
				// Second pass: targets not in updatedTgts get the same subscription update and are
				// then recorded. Targets handled in the first loop are not put in updatedTgts
				// there, so they are updated again here unless another target added them as a Data
				// Guard partner.
				for (String targetGuid : targetList) {
					// Keys in updatedTgts were filled by updateStandbyAndPrimary during the first
					// loop.
					if(!updatedTgts.containsKey(targetGuid)){
						if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
							//update subscription for updated targets
							writeDebugMsgToJobLog("\n\t Updating subscription for update for target " + targetGuid + "...");
							mGIManager.updateTargetSubscription(targetGuid,parentId,imageId,0,mVersionId,"false");
							updatedTgts.put(targetGuid, parentId);
						}
						writeDebugMsgToJobLog("Complete");
					}
					
					// display target properties
					String tgtName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetGuid);
					displayTargetProperties(tgtName,mTargetType);
				}
				
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
					getVariableValueAsList("blackoutguids", getExecData());
					
				} 
				
				
				writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window...");
				// All LCM records are upserted in one call after every subscription update.
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
				
				writeDebugMsgToJobLog("\n\t Updating Life Cycle Mamangement history for the targets in maintenenace window complete.");
				
				
				//Update the overall maintenance window status.
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				// The update branch always writes COMPLETED for the whole window, whatever
				// happened to single targets.
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status complete.");

				//Set status for each target in the maintenance window to complete
				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				// Every target of the window is marked COMPLETED as well.
				updateTargetMaintenanceStatusForUpdate();
				writeDebugMsgToJobLog("\n\t Updating maintenance target status... Complete");
				
				// Only database and RAC updates handle the datapatch flag and invalid object
				// count; loadDPVariables supplies mTargetType and the credential fields these
				// need.
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_RACDB")) { 
					 if(!isDPVariablesLoaded)
						  loadDPVariables();
					
					 // When dataguard_role is set, it decides whether the primary's and its
					 // standbys' windows, or only this standby's window, get
					 // isDatapatchApplied=true.
					 String dgRole = getVariableValueAsString("dataguard_role");
					 if(!DbProvCommonUtil.isNullOrEmpty(dgRole)) {
						 updateIsDataPatchAppliedFlag(dgRole);
					 }
				  try{
					 // Uses only the first target in the list; any failure is logged and does not
					 // fail the step.
					 targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetList.get(0));
					 writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count start *******");
					 calculateInvalidObjectsCount(mMaintenanceWindowPurpose, targetName, mTargetType, mDbCredsName, mNormalCredGuid, mNormalCredName);
				  }catch(Exception e){
					  String errMsg = "\nError while calculating invalid objects count - "+e.getMessage();
					  s_log.severe(errMsg);
					  writeDebugMsgToJobLog("\nCould not calculate the invalid objects count. Please check the oms logs for more details.");
				  }
				  writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count end *******\n");
				}
			} else if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")) {
				// An empty image id here skips updateCDBLineageAndSubscription entirely, even
				// though that method can derive an image on its own.
				String imageId = getVariableValueAsString("IMAGE_ID");
				writeDebugMsgToJobLog("\n\tImageID= " + imageId);
				if (!DbProvCommonUtil.isNullOrEmpty(imageId)) {
					writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
					updateCDBLineageAndSubscription();
				}
				
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
				giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
				
				//Set status for each target in the maintenance window to complete
				writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
				// Marks every target of the window COMPLETED.
				updateTargetMaintenanceStatusForUpdate();
			} else if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPDATE_PDB")
					|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_PDB")) {

				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				// Update and upgrade of a PDB share the lineage and subscription logic with
				// ROLLBACK_PDB.
				updatePDBLineageAndSubscription();
				
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			} else if (mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_RACDB")
					|| mMaintenanceWindowPurpose.equalsIgnoreCase("UPGRADE_DB")) {

				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				// Database upgrades handled as moves into a PDB; the LCM action type is the
				// purpose itself.
				upgradeDBTOPDBLineageAndSubscription();
				
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			} else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")){
				writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage...");
				String imageId = getVariableValueAsString("IMAGE_ID");
                try{ 
                	String versionId = null;
                	String sourceCDBTgtGuid = null;
                	String destCDBHomeTgtName = null;
                	
            		// A supplied version id skips the whole derivation below.
            		versionId=getVariableValueAsString("MAINTENANCE_VERSION_ID");
            		if(null == versionId || versionId.isEmpty()) {
            			// With several targets in CDB_DEPLOY_TARGET_LIST, the destination home and
            			// source GUID keep the values of the last target.
            			TargetList tgtList = getTargetList("CDB_DEPLOY_TARGET_LIST");
            			if (null != tgtList) {
            				List<Target> tgts = tgtList.getValues();
            				if(null != tgts && tgts.size() > 0) {
            					for(Target tgt:tgts) {
            						writeDebugMsgToJobLog("\n\tTarget :"+tgt.getName());
            						writeDebugMsgToJobLog("\n\tType :"+tgt.getType());
            					
            						// Source CDB name and its target type come from properties of
            						// the list entry.
            						String sourceCDB = getStringTargetProperty(tgt, "CDB_TARGET");
            						String tgtType = getStringTargetProperty(tgt, "CDB_TARGET_TYPE");
            				
            						String destCDBTargetName = getVariableValueAsString("DESTINATION_CDB");
                            		String destSID = getStringTargetProperty(tgt, "NEW_CDB_SID");
                
                                    // Without DESTINATION_CDB the destination is found by the new
                                    // SID; a rac_database is matched on DBName instead of SID.
                                    if (DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)) {
                                            if (tgtType != null && "rac_database".equalsIgnoreCase(tgtType)) {
                                                    destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "DBName", destSID);
                                            } else {
                                                    destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "SID", destSID);
                                            }
                                    }
                                    // Only the home target name of the destination CDB is needed,
                                    // as input to the hash code.
                                    destCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destCDBTargetName);
            				
                				writeDebugMsgToJobLog("\n\tSource CDB : "+sourceCDB);
                				// The source CDB's GUID is used only to find an image when
                				// IMAGE_ID is empty.
                				sourceCDBTgtGuid = getTargetGuid(sourceCDB, tgtType);
                			}
                		}
            			
            			// No IMAGE_ID: take the image of the source CDB's first subscription.
            			if( null == imageId || imageId.isEmpty()) {
            				if (null != sourceCDBTgtGuid && !sourceCDBTgtGuid.isEmpty()) {
            					List<GISubscriptionObject> tgtSub = mGIManager.getTargetSubscriptions(sourceCDBTgtGuid, null);
            					if (null != tgtSub) {
            						for(GISubscriptionObject s1:tgtSub) {
            							imageId = s1.getmImageId();
            							break;
            						}
            					}
            				}
            			}
            			
            			// The version is the one of that image whose hash matches the hash of the
            			// destination home target name; it stays null when no version matches or
            			// the hash is empty.
            			String hashcode = mGIManager.generateHashCode(destCDBHomeTgtName);
            			List<GIVersionObject> versions= mGIManager.getVersions(imageId, null);
            			// Matching ignores case; the first match wins.
            			if(!DbProvCommonUtil.isNullOrEmpty(hashcode)){
    						for(GIVersionObject version :versions){
    									if(hashcode.equalsIgnoreCase(version.getmHashCode())){
    											versionId = version.getmVersionId();
    					    						writeDebugMsgToJobLog("\n\tVersion ID associated with the destination CDB Target's home is "+versionId);
                                                    break;
                                            }
                                    }
                            }
                    }
            		//Setting maintenance_version_id to build lineage for CDB target and OH in ATTACH_CDB
        		setVariableValue("MAINTENANCE_VERSION_ID",versionId);
            	}
        	}catch(LockedVariableException e){
        		// A locked variable is only logged; lineage then uses whatever
        		// MAINTENANCE_VERSION_ID already holds.
        		writeDebugMsgToJobLog("Error while setting version ID");
        		s_log.severe("Error while setting version ID");
        	}catch(SQLException e){
        		throw new ProcedureException(e.getMessage(), e);
        	} 
                	
               // Reads MAINTENANCE_VERSION_ID, which the block above may have just set.
               updateOHLineage();
        	   writeDebugMsgToJobLog("\n\t Updating Oracle Home lineage complete."); 
        	   writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
			   // Runs with IMAGE_ID possibly empty; the method then takes the source CDB's first
			   // subscribed image.
			   updateCDBLineageAndSubscription();
        	   writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
        	   // Both statuses are set to COMPLETED after lineage and subscriptions are written.
        	   giMaintenanceWindowManager.updateMaintenanceWindowStatus(mMaintenanceWindowId, "COMPLETED");
        	   writeDebugMsgToJobLog("\n\t Updating maintenance target status...");
        	   updateTargetMaintenanceStatusForUpdate();
			}else if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
				// Only the exact text "true", ignoring case, triggers the cleanup.
				String restorePDB = getVariableValueAsString("RESTORE_PDB");
				if (!DbProvCommonUtil.isNullOrEmpty(restorePDB) && "true".equalsIgnoreCase(restorePDB)) {
						try {
							// A null id skips the deletes; any failure in them ends the step.
							String prevUpdatePdbMaintWIndowId = getVariableValueAsString("MAINT_WINDOW_ID_OF_PREV_UPDATE_PDB_PROC");
							if (prevUpdatePdbMaintWIndowId != null) {
								DbProvisioningUtil.removeMaintenanceWindowDefEntry(prevUpdatePdbMaintWIndowId);
								DbProvisioningUtil.removeMaintenanceWindowTargetEntry(prevUpdatePdbMaintWIndowId);
							}
						} catch (Exception e) {
							s_log.severe("Unable to remove maintenance window entries.");
							throw new ProcedureException("Unable to remove maintenance window entries.");
						}
				}
				writeDebugMsgToJobLog("\n\t Updating Lineage and Subscription for the Maintenance window targets...");
				updatePDBLineageAndSubscription();
				
				writeDebugMsgToJobLog("\n\t Updating overall maintenance window status...");
			}else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")
					||mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI") || mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
				// Rollback of database, RAC, GI or SIHA: move subscriptions back, optionally clear
				// history, then handle the datapatch flag and invalid object count for DB and RAC.
				List<String> targetList = null;
				
				// Same comma-joined target GUID list as in the update branch.
				String str_targetList = getVariableValueAsString("DATABASE_TARGET_LIST");
				
				targetList = DbProvCommonUtil.explodeString(str_targetList, VAL_SEP);
				String imageId = getVariableValueAsString("IMAGE_ID");
				String parentId = getVariableValueAsString("PARENT_ID");
				// Without IMAGE_ID no subscription is touched.
				if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
					for( String targetGuid : targetList) {
						writeDebugMsgToJobLog("\n\t Updating subscription for rollback for target " + targetGuid + "...");
						// This overload takes image then parent, without a version id.
						mGIManager.updateTargetSubscription(targetGuid,imageId,parentId,"false");
						writeDebugMsgToJobLog("Complete");
					}
				}
				// RESTORE_GI=true: for each window target, delete its LCM history and the window
				// definition and target rows returned by getMaintWindowsId for the current
				// rollback purpose.
				String restoreGI = getVariableValueAsString("RESTORE_GI");
				if (!DbProvCommonUtil.isNullOrEmpty(restoreGI) && restoreGI.equalsIgnoreCase("true")) {
					List<GIMaintenanceWindowTarget> maintTargets = null;	
					try {
						String maintWindowId = null;
						// The second argument 1 is passed the same way in every call to
						// getMaintenanceWindowTargets in this class.
						maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
						for(GIMaintenanceWindowTarget tgt : maintTargets) {
							String targetGuid = tgt.getmTargetGuid();
							//Delete LCMHistory
							DbProvisioningUtil.removeLcmHistoryEntry(targetGuid);
							//Delete maintenance window definition and target entry of previous install or upgrade
							if (mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
								maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "ROLLBACK_SIHA");
							} else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_GI")){
								maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "ROLLBACK_GI");
							} else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")){
								maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "ROLLBACK_DB");
							} else if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")){
								maintWindowId = DbProvisioningUtil.getMaintWindowsId(targetGuid, "ROLLBACK_RACDB");
							}
							// A null window id for any target ends the step; every failure in this
							// block is rethrown as one ProcedureException.
							if (maintWindowId != null) {
								DbProvisioningUtil.removeMaintenanceWindowDefEntry(maintWindowId);
								DbProvisioningUtil.removeMaintenanceWindowTargetEntry(maintWindowId);
							} else {
								throw new ProcedureException("Unable to retreive maintenance window id.");
							}
						}	
					} catch (Exception e) {
						throw new ProcedureException("Unable to delete lcm history or maintenance window definition/target entry.");
					}
				}
				// Only DB and RAC rollbacks update the datapatch flag and count invalid objects.
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_DB")||mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_RACDB")){
					if(!isDPVariablesLoaded){
						loadDPVariables();
					}
					
					String dgRole = getVariableValueAsString("dataguard_role");
					if(!DbProvCommonUtil.isNullOrEmpty(dgRole)){
						updateIsDataPatchAppliedFlag(dgRole);
					}
					
					try{
						// Uses only the first target in the list; failures are logged and the step
						// goes on.
						targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), targetList.get(0));
						writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count start *******");
						calculateInvalidObjectsCount(mMaintenanceWindowPurpose, targetName, mTargetType, mDbCredsName, mNormalCredGuid, mNormalCredName);
					}catch(Exception e){
						String errMsg = "\nError while calculating invalid objects count - "+e.getMessage();
						s_log.severe(errMsg);
						writeDebugMsgToJobLog("\nCould not calculate the invalid objects count. Please check the oms logs for more details.");
					}
					writeDebugMsgToJobLog("\n\n\t******* Calculating the invalid objects count end *******\n");
				}
			}
		} catch (SQLException e) {
			// Any SQLException from the branches above becomes a ProcedureException carrying only
			// its message.
			throw new ProcedureException(e.getMessage());
		}
		// Always null; all results go to the repository and the job log.
		return null;
	}

	/**
	 * For a target in a Data Guard configuration, re-subscribes its partner databases and records
	 * them in updatedTgts. A primary looks up its standby, any role ending in Standby looks up its
	 * primary, and None or empty does nothing.
	 */
	private void updateStandbyAndPrimary(String targetGuid, String imageId) throws ProcedureException {
		
		try {
			// A null entity skips everything, so unknown GUIDs are passed over without error.
			ManageableEntity me = DbProvCommonUtil.getManageableEntity(targetGuid, getConn()) ;
			GIManager gimanager = new GIManager(getConn());
			if(null != me) {
				String targetName = me.getName();
				// Role text such as Primary or Physical Standby, read from the configuration for
				// this GUID.
				String dgStatus = ConfigUtil.getDGStatus(getConn(), targetGuid);
				
				Map<String,String> dbList = null;
				
				// "None" is compared ignoring case; an empty status also means no partner lookup.
				if(!DbProvCommonUtil.isNullOrEmpty(dgStatus) && !"None".equalsIgnoreCase(dgStatus)) {
					String dbListType = "";
					if(dgStatus.equalsIgnoreCase("Primary")) {
						dbList = getStandbyDBFromPrimary(getConn(), targetName);
						dbListType="Standby";
					}	
					else if(dgStatus.endsWith("Standby")) {
						// The partner lookup returns at most one entry, keyed by hex GUID.
						dbList =  getPrimaryDBWithStandby(getConn(), targetName);
						dbListType="Primary";
					}
					// Both lookups return an empty map rather than null when nothing matches.
					if(null != dbList) {
						for (Map.Entry<String,String> mevals: dbList.entrySet()) {
							String stargetGuid = mevals.getKey();
							String stargetName = mevals.getValue();
							List<GISubscriptionObject> sub = gimanager.getTargetSubscriptions(stargetGuid, null);
							if(null != sub && !sub.isEmpty()) {
								// Each partner is re-subscribed with the image and parent of its
								// own first subscription, not with imageId; a partner without any
								// subscription ends the step.
								String poolGuid = sub.get(0).getmParentGuid();
								String imageGuid = sub.get(0).getmImageId();
								mGIManager.updateTargetSubscription(stargetGuid, imageGuid, poolGuid,"false");
								updatedTgts.put(stargetGuid, poolGuid);
							} else {
								// The message names the partner's role, Standby or Primary, as set
								// above.
								throw new ProcedureException("\n" + dbListType + " Database " + stargetName + " is not subscribed to any image");
							}	
						}
					} 
				}
			} 
		} catch (SQLException e) {
		}
	}

	/**
	 * Finds targets whose DBName property equals a standby list value recorded for the named
	 * database or RAC primary. Only the first row is read, so the map holds at most one entry;
	 * empty when nothing matches.
	 */
	private Map<String, String> getStandbyDBFromPrimary(Connection conn, String name) throws SQLException {
		String sql = "SELECT tgts.target_guid,   tgts.target_name" +
				" FROM mgmt$target_properties tgts" +
				" WHERE tgts.property_name ='DBName'" +
				" AND tgts.property_value IN" +
				"  (SELECT dg.stby_list" +
				"   FROM mgmt$ha_dg_target_summary dg," +
				"    mgmt_targets tgt" +
				"   WHERE dg.target_guid=tgt.target_guid" +
				"   AND (tgt.target_type='oracle_database'" +
				"   OR tgt.target_type  ='rac_database')" +
				"   AND tgt.target_name =?" +
				"   AND dg.role         ='PRIMARY'" +
				"   ) ";
		// Despite its name this map holds the standby found, GUID to target name.
		Map<String, String> primaryDB = new HashMap<String, String>();
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {
	      pStmt = conn.prepareStatement(sql);
	      pStmt.setString(1, name);
	      
	      rs = pStmt.executeQuery();
	      // Only the first row is taken; further standbys are not returned.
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
	 * Finds the database or RAC target whose db_unique_name is the primary recorded for the named
	 * physical or logical standby oracle_database, leaving out oracle_database targets that a
	 * rac_database contains with promote_status 3. GUIDs come back as hex text; at most one entry.
	 */
	private Map<String, String> getPrimaryDBWithStandby(Connection conn, String name) throws SQLException{
		
		Map<String, String> primaryDB = new HashMap<String, String>();
	    PreparedStatement pStmt = null;
	    ResultSet rs = null;
	    try {
	      pStmt = conn.prepareStatement(
	                "SELECT rawtohex(tgt.target_guid), tgt.target_name" +
	                " FROM mgmt$ha_dg_target_summary dg, mgmt_targets tgt" +
	                " WHERE dg.target_guid=tgt.target_guid" +
	                " AND (tgt.target_type='oracle_database' OR tgt.target_type='rac_database')" +
	                " AND dg.db_unique_name IN (SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary dg1, mgmt_targets tgt1" +
	                " WHERE dg1.target_guid=tgt1.target_guid" +
	                " AND tgt1.target_type='oracle_database' AND tgt1.target_name=?" +
	                " AND (dg1.role='PHYSICAL STANDBY' OR dg1.role='LOGICAL STANDBY'))" +
	                " AND tgt.target_name NOT IN (" +
	                " SELECT distinct e2.entity_name" +
	                " FROM gc_assoc_instances,gc_manageable_entities e1,gc_manageable_entities e2" +
	                " WHERE source_me_guid = e1.entity_guid" +
	                " AND dest_me_guid = e2.entity_guid" +
	                " AND e1.entity_type='rac_database'" +
	                " AND e2.entity_type='oracle_database'" +
	                " AND e2.promote_status = 3" +
	                " AND assoc_type='cluster_contains')");
	      // The single bind is the standby's target name, used in the inner query.
	      pStmt.setString(1, name);
	      
	      rs = pStmt.executeQuery();
	      // Only the first row is read.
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
	 * Matches the property name ignoring case and the value with LIKE ignoring case, among targets
	 * of the given type. The value acts as a pattern, so '%' or '_' in it are wildcards. With
	 * several matches the last row wins; null when none match.
	 */
	private String getTargetNameFromSIDOrDBName(String tgtType, String propertyName, String propertyValue) throws SQLException {
		String tgtName = null;
		 // Binds are target type, property name, property value in that order.
		 String sql = "select target_name"+" from mgmt$target_properties"+" where target_guid in (select target_guid from mgmt$target where target_type=? )"+" and lower(property_name)=lower(?)"+" and lower(property_value) like lower(?)";
		 PreparedStatement stmt = null;
		   ResultSet rs = null;
		 try
		   {
		     stmt = getConn().prepareStatement(sql);
		     stmt.clearParameters();
		     
		     stmt.setString(1, tgtType);
		     stmt.setString(2, propertyName);
		     stmt.setString(3, propertyValue);
		     
		     rs = stmt.executeQuery();
		     // Loops to the end so the last matching row is returned.
		     while (rs.next()) {
		       tgtName = rs.getString(1);
		     }
		   } finally {
		     JDBCUtil.close(stmt, rs);
		   }
		   return tgtName;
	}
	
	/**
	 * Only when SRC_DATABASE_CREDENTIAL is empty: copies the source CDB's preferred DBCredsSYSDBA
	 * named credential onto the destination CDB as its preferred credential. A set variable means
	 * nothing is copied; no preferred credential on the source ends the step.
	 */
	private void extractAndSaveCredentials(String srcCDBName, String targetType, String tgtCDBName) throws ProcedureException, EMCredentialException {
		String dbCredName = getVariableValueAsString("SRC_DATABASE_CREDENTIAL");
		EMCredentialReference emCredRef = null;
		if(DbProvCommonUtil.isNullOrEmpty(dbCredName)) {
			writeDebugMsgToJobLog("\nThe Database Credential is not set. Checking if the source database has preferred credentials set.");
			try {
				emCredRef = getPreferredCredentials(srcCDBName, targetType, "DBCredsSYSDBA");
			} catch (EMCredentialException e) {
				throw new ProcedureException(e.getMessage(),e);
			}
		
			if(null == emCredRef) {
				throw new ProcedureException("\nDatabase Credential is empty and no Preferred Credential set for Source Database Target");
			}
		
			// The preferred set reference is resolved to the named credential behind it, whose
			// owner and name are then given to the destination.
			EMCredentialReferenceForCredName credNameRef = ((EMCredentialReferenceForCredSet) emCredRef).getAssociatedNamedCredentialReference(srcCDBName, targetType);
			EMCredentialService cs=EMSecurityContext.getCredentialService();
			// The credential is saved for tgtCDBName under the same credential set name, using the
			// source's target type.
			cs.setPreferredCredential(getConn(), tgtCDBName, targetType,"DBCredsSYSDBA",credNameRef.getCredOwner(), credNameRef.getCredName());
		}
		
	}
	
	/**
	 * For each entry in CDB_DEPLOY_TARGET_LIST: resolve source and destination CDB and their
	 * homes, write lineage from source to destination CDB, add an LCM record, subscribe the
	 * destination if it has no subscription, and remove the new SID from the in-progress list.
	 */
	private void updateCDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		String parentId = getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		//Get the job guid that needs to be updated
		String actionJobGuid = "TO BE IMPLEMENTED";
		String actionType = "DEPLOY_CDB";
		// One timestamp shared by all records of this run.
		String actionDate = getFormattedDateCurrentDate();
		
		// A null or empty list does nothing and returns without error.
		TargetList tgtList = getTargetList("CDB_DEPLOY_TARGET_LIST");
		if (null != tgtList) {
			List<Target> tgts = tgtList.getValues();
			if(null != tgts && tgts.size() > 0) {
				for(Target tgt:tgts) {
					writeDebugMsgToJobLog("\n\tTarget :"+tgt.getName());
					writeDebugMsgToJobLog("\n\tType :"+tgt.getType());
					String sourceCDB = getStringTargetProperty(tgt, "CDB_TARGET");
					writeDebugMsgToJobLog("\n\tSource CDB : "+sourceCDB);
					String destSID = getStringTargetProperty(tgt, "NEW_CDB_SID");
					writeDebugMsgToJobLog("\n\tDestination SID : "+destSID);
					String tgtType = getStringTargetProperty(tgt, "CDB_TARGET_TYPE");
					writeDebugMsgToJobLog("\n\tTarget Type : "+tgtType);
					
					String destCDBTargetName = null;
					try {
						destCDBTargetName = getVariableValueAsString("DESTINATION_CDB");
						
						// Without DESTINATION_CDB the destination is found by NEW_CDB_SID; a
						// rac_database is matched on DBName instead.
						if(DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)) {
							if(tgtType != null && "rac_database".equalsIgnoreCase(tgtType)) {
								destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "DBName", destSID);
							} else {
								destCDBTargetName = getTargetNameFromSIDOrDBName(tgtType, "SID", destSID);
							}
						}
						writeDebugMsgToJobLog("\n\tThe Destination Target name : "+destCDBTargetName);
						if(!DbProvCommonUtil.isNullOrEmpty(destCDBTargetName)) {
							// getTargetGuid returns null rather than throwing when the lookup
							// fails.
							String destCDBTgtGuid = getTargetGuid(destCDBTargetName, tgtType);
							try {
								String namedCredForCDB = getStringTargetProperty(tgt, "SRC_CDB_NC");
								// Credentials are copied only when the entry carries no SRC_CDB_NC
								// named credential.
								if(DbProvCommonUtil.isNullOrEmpty(namedCredForCDB)) {
									extractAndSaveCredentials(sourceCDB, tgtType, destCDBTargetName);
								}
							} catch (EMCredentialException e) {
								throw new ProcedureException(e.getMessage(), e);
							}
        				
							// Looked up with the same target type as the destination.
							String sourceCDBTgtGuid = getTargetGuid(sourceCDB, tgtType);
        				
							// Home target names of both CDBs become the old and new home of the
							// LCM record.
							String srcCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), sourceCDB);
							writeDebugMsgToJobLog("\n\tSource CDB Target's Home Target Name "+srcCDBHomeTgtName);
							String destCDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destCDBTargetName);
							writeDebugMsgToJobLog("\n\tDestination CDB Target's Home Target Name "+destCDBHomeTgtName);
							// GUIDs of the two homes, looked up as oracle_home targets.
							String oldOHGuid = getTargetGuid(srcCDBHomeTgtName, "oracle_home");
							String newOHGuid = getTargetGuid(destCDBHomeTgtName, "oracle_home");
			
							String versionId = null;
							
							// imageId is reassigned here, so an image found for the first target
							// is reused for later ones.
							if( null == imageId || imageId.isEmpty()) {
								if (null != sourceCDBTgtGuid && !sourceCDBTgtGuid.isEmpty()) {
									
									List<GISubscriptionObject> tgtSub = mGIManager.getTargetSubscriptions(sourceCDBTgtGuid, null);
									if (null != tgtSub) {
										for(GISubscriptionObject s1:tgtSub) {
											imageId = s1.getmImageId();
											break;
										}
									}
								}
							}
							
							// Version of the image whose hash matches the destination home target
							// name's hash; null when nothing matches.
							String hashcode = mGIManager.generateHashCode(destCDBHomeTgtName);
							List<GIVersionObject> versions = mGIManager.getVersions(imageId, null);
							if(!DbProvCommonUtil.isNullOrEmpty(hashcode)){
								for(GIVersionObject version : versions) {
									if(hashcode.equalsIgnoreCase(version.getmHashCode())) {
										versionId = version.getmVersionId();
										writeDebugMsgToJobLog("\n\tVersion ID associated with the destination CDB Target's home is "+versionId);
										break;
									}
								}
							}
							writeDebugMsgToJobLog("\n\tSetting the lineage between "+ sourceCDB + "and " + destCDBTargetName);
							
							// Here the lineage links the source and destination CDB target GUIDs.
							upsertLineage(sourceCDBTgtGuid, destCDBTgtGuid, versionId, getConn());
							
							writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
							// Record: target is the destination CDB, old home is the source CDB's
							// home, new home the destination's home.
							lcmRecords.add(new GITargetLCMObject(destCDBTgtGuid, oldOHGuid, newOHGuid, actionDate, actionJobType, actionJobGuid, actionType));
								
							writeDebugMsgToJobLog("\n\tParent ID : " + parentId + " Image ID : " + imageId + " Version ID : " + versionId);
							// Check and insert run under a static lock so two runs in one JVM do
							// not both subscribe the same destination.
							synchronized(targetSubscriptionLock) {
								List<GISubscriptionObject> desTtgtSub = mGIManager.getTargetSubscriptions(destCDBTgtGuid, null);
								if( null != desTtgtSub && desTtgtSub.size() != 0) {
									writeDebugMsgToJobLog("\nTarget "+ destCDBTargetName +" is already subscribed to an image. Skipping Target subscription step.");
								} else {
									writeDebugMsgToJobLog("\n\tUpdating the Target Subscription for "+ destCDBTargetName);
									mGIManager.upsertTargetSubscription(destCDBTgtGuid, parentId,imageId,0,versionId,"false");
								}
							} 
							
							writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
							// lcmRecords is never cleared in this loop, so each call upserts every
							// record collected so far.
							giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
							
							// '%' is passed for both CDB GUID and host name; an out value of 0
							// means the SID was removed.
							int result = delSidFromInProgressList(getConn(), destSID, "%", "%");
							
							if(result == 0) 
								writeDebugMsgToJobLog("\n\t" + destSID + " successfully removed from inprogress table");
							else 
								writeDebugMsgToJobLog("\n\t" + destSID + " was not removed from inprogress table");
						} else {
							// An empty destination name ends the step for all remaining entries.
							throw new ProcedureException("Unable to retrive the destination target name");
						}
					} catch(SQLException e) {
						throw new ProcedureException(e.getMessage(), e);
					}
				}	
			}
		}
	}

	/**
	 * For PDB update, upgrade and rollback: finds the destination PDB inside the destination CDB,
	 * writes LCM history alone when no image is set or lineage (except for rollback) when one is,
	 * then, if the destination CDB is subscribed and an image is set, records history and removes
	 * the source PDB's subscription.
	 */
	private void updatePDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		// PARENT_ID is read but its value is not kept.
		getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		//Get the job guid that needs to be updated
		String actionJobGuid = "TO BE IMPLEMENTED";
		String actionType = "UPDATE_PDB";
		String actionDate = getFormattedDateCurrentDate();
		
		List<GIMaintenanceWindowTarget> maintTargets = null;
		
		try {
			// A SQLException here leaves maintTargets null.
			maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		} catch (SQLException e1) {
		}
		// A window without targets ends the step.
		if(maintTargets.size() < 1 ) {
			writeDebugMsgToJobLog("\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}
		String sourcePDBTgtGuid = null; 
		// With several window targets the last one becomes the source PDB.
		for(GIMaintenanceWindowTarget tgt : maintTargets) {
			sourcePDBTgtGuid = tgt.getmTargetGuid();
		}
		
		// Source and destination names come from job variables, not from the window.
		String sourcePDB = getVariableValueAsString("target_name");
		String destPDBName = getVariableValueAsString("dest_pdb_name");
		String destCDBName = getVariableValueAsString("dest_target_name");
		String destCDBType = getVariableValueAsString("dest_target_type");
		writeDebugMsgToJobLog("\n\tDestination CDB Name  "+ destCDBName + " and Type " + destCDBType);
		writeDebugMsgToJobLog("\n\tDestination PDB Name  "+ destPDBName);
		writeDebugMsgToJobLog("\n\tSource PDB Name  "+ sourcePDB);
		String destPDBTgtName = null;
		try {
			// Matches the PDB's Name property exactly, among PDBs that the destination CDB
			// contains through app_composite_contains.
			destPDBTgtName = getPDBTargetNameFromParent(destCDBName, destCDBType, destPDBName, getConn());

			writeDebugMsgToJobLog("\n\tDestination PDB Target Name  "+ destPDBTgtName);
		
			// No PDB found under the destination CDB ends the step.
			if (DbProvCommonUtil.isNullOrEmpty(destPDBTgtName)) {
				throw new ProcedureException("Unable to find the target PDB in EM");
			}
			String destPDBTgtGuid = getTargetGuid(destPDBTgtName, "oracle_pdb");
			
			// Without an image only one LCM row is written: for rollback it is keyed to the source
			// PDB with action ROLLBACK_PDB, otherwise to the destination PDB; old and new values
			// are the src_cdb_guid and dest_cdb_guid variables.
			if (DbProvCommonUtil.isNullOrEmpty(imageId)) {
				//Without an image only the LCM history is recorded
				String guid = null;
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
					writeDebugMsgToJobLog("\n\tNot changing the existing lineage between "+ sourcePDB + "(" + sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
					guid = sourcePDBTgtGuid;
					actionType = "ROLLBACK_PDB";
				} else {
					guid = destPDBTgtGuid;
				}
				
				String srcCDBTgtGuid = getVariableValueAsString("src_cdb_guid");
				String destCDBTgtGuid = getVariableValueAsString("dest_cdb_guid");
				writeDebugMsgToJobLog("\n\tSource CDB Guid = "+ srcCDBTgtGuid);
				writeDebugMsgToJobLog("\n\tDestination CDB Guid = "+ destCDBTgtGuid);
				writeDebugMsgToJobLog("\n\tDestination PDB Guid = "+ destPDBTgtGuid);
				
				lcmRecords.add(new GITargetLCMObject(guid, srcCDBTgtGuid, destCDBTgtGuid, actionDate, actionJobType, actionJobGuid, actionType));
				writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
				giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);
				// Cleared so the record list below starts empty.
				lcmRecords.clear();								
			} else {
				if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")){
					writeDebugMsgToJobLog("\n\tNot changing the existing lineage between "+ sourcePDB + "(" + sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");

				}else{
					writeDebugMsgToJobLog("\n\tSetting the lineage between "+ sourcePDB + "(" + sourcePDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
					upsertLineage(sourcePDBTgtGuid, destPDBTgtGuid, null, getConn());
				}
			}
			
			//get src cdb and oh guid of destination
			String srcCDBTgtGuid = getSRCCDBGuid(destCDBName, destCDBType,getConn());
			// The destination CDB's own GUID, used for its subscription lookup.
			String destCDBTgtGuid = getTargetGuid(destCDBName, destCDBType);
			
			String destPDBHomeTgtName = null;
			String versionId = null;
			try {
				// Only written to the job log.
				destPDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destPDBTgtName);
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
			writeDebugMsgToJobLog("\n\tDestination PDB Target's Home Target Name "+ destPDBHomeTgtName);
			
			try {
				// Only the destination CDB's first subscription is checked; its image id is the
				// one removed from the source PDB.
				List<GISubscriptionObject> tgtSub = mGIManager.getTargetSubscriptions(destCDBTgtGuid, null);
				if(null != tgtSub && tgtSub.size() > 0) {
					GISubscriptionObject obj = tgtSub.get(0);
					if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
						writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
						lcmRecords.add(new GITargetLCMObject(sourcePDBTgtGuid, srcCDBTgtGuid, destCDBTgtGuid, actionDate, actionJobType, actionJobGuid, actionType));
						
						// Removes the source PDB's subscription to that image after its LCM record
						// is queued.
						mGIManager.deleteTargetSubscription(sourcePDBTgtGuid, obj.getmImageId());
						
						writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
						giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);	
					}
				}
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
				
		} catch (SQLException e1) {
			throw new ProcedureException(e1.getMessage(), e1);
		} 
	}
	
	/**
	 * Database-to-PDB upgrade: finds the new PDB in the destination CDB, writes lineage from the
	 * source database to it, and records LCM history when IMAGE_ID is set and the destination CDB
	 * has a subscription. Unlike the PDB path, no subscription is removed.
	 */
	private void upgradeDBTOPDBLineageAndSubscription() throws ProcedureException {
		List<GITargetLCMObject> lcmRecords = new ArrayList<GITargetLCMObject>();
		String imageId = getVariableValueAsString("IMAGE_ID");
		getVariableValueAsString("PARENT_ID");
		String actionJobType = "DP";
		//Get the job guid that needs to be updated
		String actionJobGuid = "TO BE IMPLEMENTED";
		// The LCM action type is the purpose itself, UPGRADE_DB or UPGRADE_RACDB.
		String actionType = this.mMaintenanceWindowPurpose;
		String actionDate = getFormattedDateCurrentDate();
		
		List<GIMaintenanceWindowTarget> maintTargets = null;
		
		try {
			maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
		} catch (SQLException e1) {
		}
		// A window without targets ends the step.
		if (maintTargets.size() < 1) {
			writeDebugMsgToJobLog("\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}
		String sourceDBTgtGuid = null;
		// The last window target becomes the source database.
		for (GIMaintenanceWindowTarget tgt : maintTargets) {
			sourceDBTgtGuid = tgt.getmTargetGuid();
		}

		String sourceDB = getVariableValueAsString("target_name");
		// These variable names differ from the PDB path; target_type is used as the destination
		// CDB type.
		String destPDBName = getVariableValueAsString("DEST_PDB_NAME");
		String destCDBType = getVariableValueAsString("target_type");
		String destCDBName = getVariableValueAsString("DEST_CDB_NAME");
		
		// Logs the source's properties before the lookups.
		displayTargetProperties(sourceDB,destCDBType);
		
		// Without DEST_CDB_NAME the destination CDB is found from the source database's GUID; a
		// SQLException leaves the name null.
		if (DbProvCommonUtil.isNullOrEmpty(destCDBName)) {
			String srcCDBGuid = DbProvCommonUtil.getTargetGUID(sourceDB, destCDBType);
			
			try {
				// Source GUID comes from the source name and target_type.
				destCDBName = MigrateDBtoPDBUtil.getDesctTargetCDBName(srcCDBGuid, getConn());
			} catch (SQLException e) {
				
			}
			
		}
		
		writeDebugMsgToJobLog("\n\tDestination CDB Name  "+ destCDBName + " and Type " + destCDBType);
		writeDebugMsgToJobLog("\n\tDestination PDB Name  "+ destPDBName);
		writeDebugMsgToJobLog("\n\tSource Name  "+ sourceDB);
		String destPDBTgtName = null;
		try {
			// The PDB name is upper-cased and compared with upper(property_value), so case is
			// ignored: "pdb1" matches PDB1. destPDBName must be set, since it is upper-cased here.
			destPDBTgtName = getPDBTargetName(destCDBName, destCDBType, destPDBName.toUpperCase(), getConn());

			writeDebugMsgToJobLog("\n\tDestination PDB Target Name  "+ destPDBTgtName);
		
			if (DbProvCommonUtil.isNullOrEmpty(destPDBTgtName)) {
				throw new ProcedureException("Unable to find the target PDB in EM");
			}
			String destPDBTgtGuid = getTargetGuid(destPDBTgtName, "oracle_pdb");
			
			//get src cdb and oh guid of destination
			String srcCDBTgtGuid = getSRCCDBGuid(destCDBName, destCDBType,getConn());
			String destCDBTgtGuid = getTargetGuid(destCDBName, destCDBType);
			
			// Lineage links the source database GUID to the new PDB GUID, with no version.
			if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")) {
				writeDebugMsgToJobLog("\n\tNot changing the existing lineage between "+ sourceDB + "(" + sourceDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
			} else {
				writeDebugMsgToJobLog("\n\tSetting the lineage between "+ sourceDB + "(" + sourceDBTgtGuid + ") and " + destPDBTgtName + "(" + destPDBTgtGuid + ")");
				upsertLineage(sourceDBTgtGuid, destPDBTgtGuid, null, getConn());
			} 
			
			String destPDBHomeTgtName = null;
			try {
				destPDBHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(), destPDBTgtName);
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(), e);
			}
			writeDebugMsgToJobLog("\n\tDestination PDB Target's Home Target Name "+ destPDBHomeTgtName);
			
			try {
				// Only records history; the destination CDB's subscription is checked but not
				// changed.
				List<GISubscriptionObject> tgtSub = mGIManager.getTargetSubscriptions(destCDBTgtGuid, null);
				if(null != tgtSub && tgtSub.size() > 0) {
					GISubscriptionObject obj = tgtSub.get(0);
					if(!DbProvCommonUtil.isNullOrEmpty(imageId)) {
						writeDebugMsgToJobLog("\n\tAdding an LCM Object entry in the tables");
						lcmRecords.add(new GITargetLCMObject(sourceDBTgtGuid, srcCDBTgtGuid, destCDBTgtGuid, actionDate, actionJobType, actionJobGuid, actionType));
						
						writeDebugMsgToJobLog("\n\tUpdating Life Cycle Mamangement history for the targets in maintenenace window...");
						giMaintenanceWindowManager.upsertLCMHistory(lcmRecords);						
					} 
				}
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage(), e);
			}				
		} catch (SQLException e1) {
			throw new ProcedureException(e1.getMessage(), e1);
		}
	}
	
	/**
	 * For each old home GUID in ORACLE_HOME_TARGET_LIST: find the home target at the new location
	 * on the same host, link old to new with the version id, and store the pair in
	 * mOldNewHomeMapping for the status step.
	 */
	private void updateOHLineage() throws ProcedureException {
		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		String versionID = getVariableValueAsString("MAINTENANCE_VERSION_ID");
		// Old home GUIDs; each one is handled on its own host.
		List<String> guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);
		mOldNewHomeMapping = new HashMap<String, String>();
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
		List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, VAL_SEP);
		// Only the first entry of NEW_ORACLE_HOME_LIST is used, as the new location on every host;
		// the list must not be empty.
		String newHomeLocation = null;
		for (String home: homeList) {
			newHomeLocation = home;
			break;
		}
		// Trailing separators are stripped using the server's File.separator. Example with '/':
		// "/u01/db/" becomes "/u01/db".
		while(newHomeLocation.charAt(newHomeLocation.length()-1)==File.separator.charAt(0)){
			newHomeLocation = newHomeLocation.substring(0, newHomeLocation.length() - 1);
		}
				
		// An empty GUID list ends the step, since no lineage can be built.
		if (guidList == null || guidList.size() < 1) {
			throw new ProcedureException("Unable to fetch the new Oracle Home GUID and therefore not able to create lineage");
		}
		for (String homeguid : guidList) {
			String newOHGuid = null;
			try {
				writeDebugMsgToJobLog("\n\t\t working on lineage for " + homeguid + " Oracle Home ...");
				// The new home is looked up on the same host as the old home.
				String oldHomeHostname = getTargetsHostNamebyGUID(getConn(), homeguid);
				// Target name of the home at the new location on that host.
				String newOHName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn() , oldHomeHostname, newHomeLocation);
				newOHGuid = getTargetGuid(newOHName, "oracle_home");
				// The two emergency deploy purposes write no lineage and accept a missing GUID;
				// the map then stores null, which marks that target FAILED later.
				if (!mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_DB_SOFTWARE") && !mMaintenanceWindowPurpose.equalsIgnoreCase("EMERGENCY_DEPLOY_RAC_SOFTWARE")) {
					if (newOHGuid == null) {
						writeDebugMsgToJobLog("\n\t\t ERROR: The GUID for Oracle Home " + newOHName + " was not found!!!");
						writeDebugMsgToJobLog("\n\t\t Lineage will be missing");
						throw new ProcedureException("The GUID for Oracle Home to create lineage was not found");
					}
					writeDebugMsgToJobLog("\n\t\t Starting lineage for target " + newOHGuid + " and source " + homeguid);
					upsertLineage(homeguid, newOHGuid, versionID, getConn());
				}
				// Stored even when the GUID is null, so the status step sees every old home.
				mOldNewHomeMapping.put(homeguid, newOHGuid);
				
			} catch (SQLException e) {
				// Any failure ends the step; a ProcedureException thrown above is wrapped again by
				// the general catch.
				throw new ProcedureException("Unable to fetch the new OH GUID: ",e);
			} catch (Exception ex) {
				throw new ProcedureException("Exception caught creating lineage: ",ex);
			}
		}
	}

	/**
	 * Runs GET_NEW_HOME_GUID_SQL with the new install location and old GUID; the last row wins and
	 * null is returned when none match.
	 */
	public static String getNewHomeGuid(String oldOracleGuid, String newOracleHomeLocation, Connection conn) throws SQLException {
		
		String newHomeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs= null;
		// Binds are location first, then the old GUID as hex text.
		stmt=conn.prepareStatement(GET_NEW_HOME_GUID_SQL);
		
		stmt.clearParameters();
		stmt.setString(1, newOracleHomeLocation);
	 	stmt.setString(2, oldOracleGuid);
		rs = stmt.executeQuery();
		
		while (rs.next())
			newHomeGuid = rs.getString(1);

                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);
		
		return newHomeGuid;
	}
	
	/**
	 * Calls EM_GOLD_IMAGE.upsert_oh_lineage with old GUID, new GUID and version id; version may be
	 * null. Callers pass home GUIDs or, for CDBs and PDBs, target GUIDs. Errors are logged with
	 * all three values and rethrown.
	 */
	private void upsertLineage(String oldOHGuid, String newOHGuid, String verionId, Connection conn) throws SQLException {
		OracleCallableStatement cstmt = null;
		try {
			// The cast needs the connection to hand out Oracle callable statements.
			cstmt=(OracleCallableStatement)conn.prepareCall("BEGIN EM_GOLD_IMAGE.upsert_oh_lineage(?,?,?); END;");
			
			cstmt.setString(1, oldOHGuid);
			cstmt.setString(2, newOHGuid);
			cstmt.setString(3, verionId);
            
			cstmt.execute();
			
		} catch (SQLException se) {
            writeDebugMsgToJobLog("Error while inserting the lineage for: " + oldOHGuid + " : " + newOHGuid + " : " + verionId);
            s_log.severe("Error while inserting the lineage for: " + oldOHGuid + " : " + newOHGuid + " : " + verionId + se.getMessage());
			
			// Rethrown after logging so callers decide whether the step fails.
			throw se;
		}finally {
			JDBCUtil.close(cstmt);
		}
	
	}

	/**
	 * Sets each window target whose GUID, ignoring case, is in ORACLE_HOME_TARGET_LIST to
	 * COMPLETED or FAILED from mOldNewHomeMapping, then writes all window targets back; unmatched
	 * targets keep their status.
	 */
	private void updateTargetMaintenanceStatus() throws SQLException {
		//Get target guids and new oracle homes
		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		
		List<String> guidList = null;
		if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {
			writeDebugMsgToJobLog("\n\n\n**** GET ORACLE HOME INFO START ******\n");
			guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);
	    }
				
		// Targets are read once and changed in memory before the single write-back.
		List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);

	
		// Each match also recomputes mMaintenanceWindowStatus inside getTargetDeploymentStatus.
		for (String targetGuid : guidList) {
			for (GIMaintenanceWindowTarget maintTarget : maintTargetList) {
				if (maintTarget.getmTargetGuid().equalsIgnoreCase(targetGuid)) {
					maintTarget.setmStatus(getTargetDeploymentStatus(targetGuid));
				}
			}
		}

		// Writes the whole list back, changed and unchanged rows alike.
		giMaintenanceWindowManager.updateMaintenanceWindowTargets(maintTargetList);
	}

	/**
	 * To set the target status as completed during update.
	 * @throws SQLException
	 */
	private void updateTargetMaintenanceStatusForUpdate() throws SQLException {
			
			// Every window target is set to COMPLETED, whatever happened to it, and written back
			// in one call.
			List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
			
			for (GIMaintenanceWindowTarget maintTarget : maintTargetList) {
				maintTarget.setmStatus("COMPLETED");
			}
			
			giMaintenanceWindowManager.updateMaintenanceWindowTargets(maintTargetList);
		}
	
	/*
	 * Marks the datapatch as applied in the NVP data of the maintenance window
	 * (and of the related standby windows) depending on the Data Guard role.
	 */
	private void updateIsDataPatchAppliedFlag(String dgRole) throws SQLException {
		// For each window target: a Primary role sets the flag in this window and in the
		// same-purpose windows of its standbys; a role ending in Standby defers to
		// setIsDataPatchAppliedForStandby. Failures are logged per target and never thrown.
		List<GIMaintenanceWindowTarget> maintTargetList = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);
				
			for (GIMaintenanceWindowTarget maintTarget : maintTargetList) {
				try {
					// Role comparison ignores case; with several targets this window's flag is set
					// once per target.
					if("Primary".equalsIgnoreCase(dgRole)) {
						updateIsDataPatchAppliedInNVP(mMaintenanceWindowId);
						
						List<GITargetObject> standbyDbList = null;
						// Standbys of the primary, as returned for the "Primary" role.
						standbyDbList = mGIManager.getPrimaryOrstandby(maintTarget.getmTargetGuid(), "Primary");
						if (!DbProvCommonUtil.isNullOrEmpty(standbyDbList)) {
							 for (GITargetObject sTarget : standbyDbList) {
								 String stargetGuid = sTarget.getMTargetGuid();
				    			 String stargetName = sTarget.getMTargetName();
								 try {
				    				 // Each standby's window is found by its GUID and the current
				    				 // purpose; a lookup failure only skips that standby.
				    				 String maintWindowId = FleetOperationsUtil.fetchMaintainenceWindowId(getConn(), stargetGuid, mMaintenanceWindowPurpose);
				    				 updateIsDataPatchAppliedInNVP(maintWindowId);
				    			 } catch (SQLException se) {
				    				 s_log.severe("Unable to retreive maintence window id for the target: "+stargetName, se.getMessage());
				    			 }
				    		 }
						}
					} else if(!DbProvCommonUtil.isNullOrEmpty(dgRole) && dgRole.toLowerCase().endsWith("Standby".toLowerCase())) {
						// Standby handling depends on mTargetType and the previous opposite
						// window's data.
						setIsDataPatchAppliedForStandby(maintTarget);
					}
				} catch (Exception e) {
						s_log.severe("Unable to update the isDataPatchApplied Flag: ",e.getMessage() );
				}
			}
		}
		
	/**
	 * Rewrites the window's input text with every line starting with isDatapatchApplied replaced
	 * by isDatapatchApplied=true, then saves it. Example: "a=1\nisDatapatchApplied=false" becomes
	 * "a=1\nisDatapatchApplied=true\n". Without such a line nothing is added; the text is saved
	 * with a trailing newline. Empty text means no write.
	 */
	private void updateIsDataPatchAppliedInNVP(String maintWindowId) {
		String inputNvpData = getInputNvpData(maintWindowId, getConn());
		// Null or empty input text is left alone.
		if (!DbProvCommonUtil.isNullOrEmpty(inputNvpData)) {
			String split = "\n";
			String[] lines = inputNvpData.split(split);
			StringBuilder updatedData = new StringBuilder();
			
			for (String line : lines) {
				// Other lines are copied unchanged, each followed by "\n".
				if (line.startsWith("isDatapatchApplied")) {
					updatedData.append("isDatapatchApplied=true\n");
				} else {
					updatedData.append(line).append("\n");
				}
			}
			
			inputNvpData = updatedData.toString();	
			// Failures in the write are only logged.
			updateInputNvpData(inputNvpData, maintWindowId,  getConn()); 
		}
	}

	
	/**
	 * Returns the input text of the given window, the last row when several; on any error it logs
	 * and returns whatever was read so far, often null.
	 */
	public String getInputNvpData(String maintWindowId, Connection conn) {
		String inputNVPData = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = conn
					.prepareStatement(GET_NVP_DATA);
			stmt.setString(1, maintWindowId);
			rs = stmt.executeQuery();
			// Several rows leave the last one's text.
			while (rs.next()) {
				inputNVPData = rs.getString(1);
			}
		} catch (SQLException se) {
			// Errors are logged, not thrown, so callers see null as no data.
			s_log.severe(
					"Error in getting INPUT_DATA_NVP" + se.getMessage());
			return inputNVPData;
		} catch (Exception se) {
			s_log.severe(
					"Error in getting INPUT_DATA_NVP" + se.getMessage());
			return inputNVPData;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return inputNVPData;
	}
	
	/**
	 * Writes the new input text to every target row of the window; errors are logged and not
	 * thrown.
	 */
	private void updateInputNvpData(String inputNVPData , String maintWindowId, Connection conn) {
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(UPDATE_NVP_DATA);
			stmt.setString(1, inputNVPData);
			stmt.setString(2, maintWindowId);
			stmt.executeUpdate();
		} catch (SQLException se) {
			s_log.severe(
					"Error in updating INPUT_DATA_NVP" + se.getMessage());
			return;
		} catch (Exception se) {
			s_log.severe(
					"Error in updating INPUT_DATA_NVP" + se.getMessage());
			return;
		} finally {
			JDBCUtil.close(stmt);
		}

		return;
	}
	
	/**
	 * For a standby: the previous window has the opposite purpose, rollback for update and update
	 * for rollback. Only when that window's flag is "false": a rollback sets this window's flag to
	 * true, an update does so only when the current new home and the previous source home on the
	 * target's host have the same full version.
	 */
	private void setIsDataPatchAppliedForStandby(GIMaintenanceWindowTarget maintTarget) throws SQLException {
		
		String updatePurpose = null;
		String rollbackPurpose = null;
		// mTargetType must be oracle_database or rac_database, as loaded by loadDPVariables;
		// otherwise both purposes stay null.
		if("oracle_database".equalsIgnoreCase(mTargetType)) {
			updatePurpose = "UPDATE_DB";
			rollbackPurpose = "ROLLBACK_DB";
		}else if("rac_database".equalsIgnoreCase(mTargetType)) {
			updatePurpose = "UPDATE_RACDB";
			rollbackPurpose = "ROLLBACK_RACDB";
		}
		
		String previousMaintenancePurpose = null;
		// Any other purpose returns without change.
		if(rollbackPurpose.equalsIgnoreCase(mMaintenanceWindowPurpose)) {
			previousMaintenancePurpose = updatePurpose;
		}else if(updatePurpose.equalsIgnoreCase(mMaintenanceWindowPurpose)){
			previousMaintenancePurpose = rollbackPurpose;
		}else
			return;
		
		// Latest window of the opposite purpose for this target; no such window returns early.
		String previousNvpData = fetchPreviousNvpData( maintTarget.getmTargetGuid(), previousMaintenancePurpose, getConn());
		if(DbProvCommonUtil.isNullOrEmpty(previousNvpData))
				return;
		
		String previousDataPatchFlag = fetchPropertyFromNVP("isDatapatchApplied", previousNvpData);
		
		// Only an explicit "false", ignoring case, goes on.
		if(!DbProvCommonUtil.isNullOrEmpty(previousDataPatchFlag) && "false".equalsIgnoreCase(previousDataPatchFlag)) {
			if(updatePurpose.equalsIgnoreCase(mMaintenanceWindowPurpose)) {
				// Example: current update's NEW_ORACLE_HOME_LOCATION and the earlier rollback's
				// SOURCE_ORACLE_HOME_LIST point to homes whose full versions match, so this
				// window's flag becomes true.
				String currentNewOracleHome = fetchPropertyFromNVP("NEW_ORACLE_HOME_LOCATION",maintTarget.getmInputDataNVP());
				String previousSourceOracleHome = fetchPropertyFromNVP("SOURCE_ORACLE_HOME_LIST",previousNvpData);
				
				if(!DbProvCommonUtil.isNullOrEmpty(currentNewOracleHome) && !DbProvCommonUtil.isNullOrEmpty(previousSourceOracleHome)) {
					String databaseTargetHostName = getTargetsHostNamebyGUID(getConn(), maintTarget.getmTargetGuid());
					if(!DbProvCommonUtil.isNullOrEmpty(databaseTargetHostName)) {
						// Both home GUIDs are looked up by path on the database target's host.
						String currentOracleHomeVersion = ConfigUtil.getHomeFullVersionbyGUID(getConn(), ConfigUtil.getOHGuid(getConn(), currentNewOracleHome, databaseTargetHostName));
						String previousOracleHomeVersion = ConfigUtil.getHomeFullVersionbyGUID(getConn(), ConfigUtil.getOHGuid(getConn(), previousSourceOracleHome, databaseTargetHostName) );
						
						if(!DbProvCommonUtil.isNullOrEmpty(currentOracleHomeVersion) && !DbProvCommonUtil.isNullOrEmpty(previousOracleHomeVersion) ) {
							// Versions are compared ignoring case.
							if(currentOracleHomeVersion.equalsIgnoreCase(previousOracleHomeVersion))
								updateIsDataPatchAppliedInNVP(mMaintenanceWindowId);
						}
					}
				}
			}else if(rollbackPurpose.equalsIgnoreCase(mMaintenanceWindowPurpose)) {
				// A rollback after an update whose flag was false sets the flag without a version
				// check.
				updateIsDataPatchAppliedInNVP(mMaintenanceWindowId);
			}
		}
	}

	/**
	 * Returns the input text of the newest window with the given purpose for the target, or null;
	 * errors are logged and not thrown.
	 */
	public String fetchPreviousNvpData(String targetGuid, String purpose, Connection conn) throws SQLException {
		String inputNVPData = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			// Target GUID and purpose are bound twice, for the outer query and the
			// MAX(date_created) subquery.
			stmt = conn.prepareStatement(GET_LATEST_UPDATE_ROLLBACK_DB_NVP_DATA);
			stmt.setString(1, targetGuid);
			stmt.setString(2, purpose);
			stmt.setString(3, targetGuid);
			stmt.setString(4, purpose);
			rs = stmt.executeQuery();
			// Several rows with the same newest date leave the last one's text.
			while (rs.next()) {
				inputNVPData = rs.getString(1);
			}
		} catch (SQLException se) {
			s_log.severe(
					"Error in getting previous deployment procedure's NVP data: " + se.getMessage());
			return inputNVPData;
		} catch (Exception se) {
			s_log.severe(
					"Error in getting previous deployment procedure's NVP data: " + se.getMessage());
			return inputNVPData;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return inputNVPData;
	}
	
	/**
	 * Splits the text into lines, then each line on "="; returns the trimmed value of the first
	 * line whose name matches ignoring case. inputNVPData must not be null. Example: "a=1\nB= x "
	 * with name "b" gives "x".
	 */
	public String fetchPropertyFromNVP (String propertyName, String inputNVPData) {
		String propertyValue = null;
		// Empty text returns null without splitting.
		if(inputNVPData.length() > 0) {
    		String[] nvpDataArray = inputNVPData.split("\n");
    		if(nvpDataArray != null && nvpDataArray.length > 0) {
    			for(int i = 0; i < nvpDataArray.length; i++) {
    				String nameValuePair = nvpDataArray[i];
    				// Only the text between the first and second '=' is taken: "A=x=y" gives "x".
    				String[] nameValuePairArray = nameValuePair.split("=");
    				// A line with nothing after '=' has one part and is passed over.
    				if((nameValuePairArray != null) && (nameValuePairArray.length > 1) && (nameValuePairArray[0] != null) && nameValuePairArray[0].equalsIgnoreCase(propertyName)) {
    					propertyValue = nameValuePairArray[1];
    					if(propertyValue != null) {
    						propertyValue = propertyValue.trim();
    						break;
    					}
    				}
    			}
    		}
		} 
		return propertyValue ;
	}
	/**
	 * To remove the sid from the cdb deploy inprogress table.
	 */
        private int delSidFromInProgressList(Connection conn, String sid, String cdbTargetGuid, String hostname) throws SQLException
	{
                // Result stays 0 only if the procedure reports 0; the caller treats 0 as removed.
                int result = 0;
                String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.deleteFromProgressDeployDB(?,?,?,?); END;";
                CallableStatement cStmt =null;
                ResultSet rs = null;
               	
				try
				{
					// Four binds: SID, CDB GUID and host in, a numeric result out.
					cStmt = conn.prepareCall(ADD_SID_TO_INPROG);
					cStmt.clearParameters();
					
					// The out parameter must be registered before execute.
					cStmt.registerOutParameter(4, Types.NUMERIC);
					cStmt.setString(1, sid);
		            cStmt.setString(2, cdbTargetGuid);
		            cStmt.setString(3, hostname);
		           
		            cStmt.execute();            
		            Object o = cStmt.getObject(4);
			// NUMERIC is read as BigDecimal; intValueExact throws if it has a fraction or exceeds
			// int range.
			result = ((BigDecimal)o).intValueExact();
			
				}
			
	            finally {
			JDBCUtil.close(cStmt, rs);
	
	            }
			return result;
            }

	/**
	 * Returns COMPLETED when the old home has a non-empty new GUID, else FAILED, and recomputes
	 * the overall status. Example: A mapped then B unmapped gives COMPLETED, then FAILED with
	 * COMPLETED_WITH_ERRORS overall; the opposite order ends the same way.
	 */
	private String getTargetDeploymentStatus(String targetGuid) {
		String newOHGuid = mOldNewHomeMapping.get(targetGuid);
		// An empty string counts as failed, like null.
		if (newOHGuid != null && !newOHGuid.equalsIgnoreCase("")){
			mOnePassed = true;
			if (mOneFailed) {
				mMaintenanceWindowStatus = "COMPLETED_WITH_ERRORS";
			} else {
				mMaintenanceWindowStatus = "COMPLETED";
			}
			return "COMPLETED";
		} else {
			// Once any target has passed, a failure turns the overall status into
			// COMPLETED_WITH_ERRORS.
			mOneFailed = true;
			if (mOnePassed) {
				mMaintenanceWindowStatus = "COMPLETED_WITH_ERRORS";
			} else {
				mMaintenanceWindowStatus = "FAILED";
			}
			return "FAILED";
		}
	}
	
	/**
	 * GUID of the target with this name and type, the last row when several; any error is logged
	 * and null returned.
	 */
	private String getTargetGuid(String targetName, String targetType) {

		String targetGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs= null;
		try{
			stmt=getConn().prepareStatement(SQL_GET_TARGET_GUID);
			
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			
			// Loops to the end so the last row wins.
			while (rs.next())
				targetGuid = rs.getString(1);
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}catch (SQLException se) {
				writeDebugMsgToJobLog("Error in pool details. Check OMS logs for more details.");
				s_log.severe(
						"Error in pool details." + se.getMessage());
				return targetGuid;
		}
		catch (Exception se) {
			writeDebugMsgToJobLog("Error in pool details. Check OMS logs for more details.");
			s_log.severe(
					"Error in pool details." + se.getMessage());
			return targetGuid;
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return targetGuid;
		
	}

	/**
	 * Returns the host name of the target with the given GUID.
	 */
	public static String getTargetsHostNamebyGUID(Connection conn, String guid)
			throws SQLException {
		// Stays null when the GUID is empty or no target matches.
		String hostName = null;
		// A null or empty GUID returns null without a query.
		if(guid!=null && !guid.isEmpty()){
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// The GUID is given as hex text and turned into a raw value by hextoraw.
		String query = "select HOST_NAME from MGMT$TARGET where target_guid=hextoraw(?)";
		try {
			pStmt = conn.prepareStatement(query);
			pStmt.clearParameters();
			pStmt.setString(1, guid);
			rs = pStmt.executeQuery();

			// Several rows leave the last host name.
			while (rs.next()) {
				hostName = rs.getString("HOST_NAME");
			}
		} finally {
			JDBCUtil.close(pStmt, rs);
			pStmt = null;
		}
		}
		return hostName;
	}

	/** This method populates mMaintenanceWindowPurpose with the maintenance
   * window purpose
   * 
 * @throws SQLException 
   */	
	private void setMaintenanceWindowsPurpose() throws SQLException {
		// Only the first definition is used; an empty list throws IndexOutOfBoundsException.
		List<GIMaintenanceWindowsDefObj> defList = giMaintenanceWindowManager.getMaintenanceWindowDefinitions(mMaintenanceWindowId);
		mMaintenanceWindowPurpose = defList.get(0).getmPurpose();
		writeDebugMsgToJobLog("\n\t \t Maintenance window purpose = " + mMaintenanceWindowPurpose);
	}
	
	/**
	 * Formats the current time in the JVM's default time zone, 24-hour clock.
	 */
	private String getFormattedDateCurrentDate() {
		//"2011-03-01 09:00:00"  
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 

		// Called once per method run, so all records of one run share one timestamp.
		Date now = new Date();

		return dateFormat.format(now);
	}
	
	private void updateVersionId(String targetGuid, String imageId) {
		String sql = "Update DB_GI_SUBSCRIPTIONS SET VERSION_ID = ?  WHERE IMAGE_ID = ? AND TARGET_GUID = ?";
		PreparedStatement stmt = null;
		try {
			stmt=getConn().prepareStatement(sql);
			stmt.setString(1, "1A6C888A1DB96F2EE0530E43F50A2F50");
			stmt.setString(2, imageId);
			stmt.setString(3, targetGuid);
			stmt.executeUpdate();
		} catch (SQLException e) {
			
		}finally{
			JDBCUtil.close(stmt);
		}
	}
	
	/**
	 * Looks up the destination CDB's GUID, then reads the lineage table: the predecessor whose
	 * successor is that CDB, or for ROLLBACK_PDB the successor of that CDB. Example: row (oh_guid
	 * X, successor_oh_guid C) gives X for C, or C for X on rollback.
	 */
	private String getSRCCDBGuid(String succCDBName, String succCDBType,Connection conn) throws SQLException  {
		
		String srcCDBTgtGuid = null;
		String cdbTgtGuid = getTargetGuid(succCDBName, succCDBType);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Default direction: predecessor of the given CDB.
		String sql = "select oh_guid from gp_db_gi_oh_lineage where successor_oh_guid = ?";
		// The direction is chosen by the field mMaintenanceWindowPurpose, not by a parameter.
		if(mMaintenanceWindowPurpose.equalsIgnoreCase("ROLLBACK_PDB")){
			sql = "select successor_oh_guid from gp_db_gi_oh_lineage where oh_guid = ?";
		}
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, cdbTgtGuid);
			rs = stmt.executeQuery();
			while (rs.next())
				srcCDBTgtGuid = rs.getString(1);	
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return srcCDBTgtGuid;
	}
	
	/**
	 * Name of the PDB target whose Name property equals pdbName exactly and that the given CDB
	 * contains; last row when several, null when none.
	 */
	private String getPDBTargetNameFromParent(String parentCDBName, String parentCDBType, String pdbName, Connection conn) throws SQLException  {
		
		String newPDBTgtName = null;
		// The CDB GUID is bound as hex text through hextoraw.
		String cdbTgtGuid = getTargetGuid(parentCDBName, parentCDBType);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Case-sensitive match on the Name property.
		String sql = "SELECT DISTINCT target_name "+
				" FROM mgmt$target_properties "+
				" WHERE target_type ='oracle_pdb' "+
				" AND property_name ='Name' "+
				" AND property_value=? "+
				" AND target_guid  IN "+
				" 	(SELECT dest_me_guid "+
				" 	FROM gc_assoc_instances "+
				" 	WHERE source_me_guid = hextoraw(?) "+
				" 	AND assoc_type       ='app_composite_contains')";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, pdbName);
			stmt.setString(2, cdbTgtGuid);
			rs = stmt.executeQuery();
			// Several matches leave the last name.
			while (rs.next())
				newPDBTgtName = rs.getString(1);	
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return newPDBTgtName;
	}
	
	/**
	 * Same as getPDBTargetNameFromParent but compares upper(property_value), so the caller passes
	 * an upper-cased pdbName.
	 */
	private String getPDBTargetName(String parentCDBName, String parentCDBType, String pdbName, Connection conn) throws SQLException  {
		
		String newPDBTgtName = null;
		String cdbTgtGuid = getTargetGuid(parentCDBName, parentCDBType);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Only the property value is upper-cased in SQL; the bind must already be upper case to
		// match.
		String sql = "SELECT DISTINCT target_name "+
				" FROM mgmt$target_properties "+
				" WHERE target_type ='oracle_pdb' "+
				" AND property_name ='Name' "+
				" AND upper(property_value)=? "+
				" AND target_guid  IN "+
				" 	(SELECT dest_me_guid "+
				" 	FROM gc_assoc_instances "+
				" 	WHERE source_me_guid = hextoraw(?) "+
				" 	AND assoc_type       ='app_composite_contains')";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.clearParameters();
			// Binds are PDB name, then CDB GUID.
			stmt.setString(1, pdbName);
			stmt.setString(2, cdbTgtGuid);
			rs = stmt.executeQuery();
			while (rs.next())
				newPDBTgtName = rs.getString(1);	
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return newPDBTgtName;
	}
	
	
	/**
	 * Collects the main target and its associated targets, finds those whose Oracle Home
	 * association is wrong, runs CORRECT_OH_ASSOCIATION for each, and checks again. Returns 0 when
	 * nothing was wrong or everything was corrected, -1 otherwise.
	 */
	private int validateOHAssocs() {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		// Set but not read.
		Boolean homesFixed = Boolean.valueOf(false);
		String repQry;
		Connection conn = getConn();
		HashMap<String,String> analyzeTargets = new HashMap<String,String>();
		HashMap<String,String> failedTargets = new HashMap<String,String>();
		Set<String> homesInUse = new HashSet<String>();
		// Collect the main target and its associated targets
		String  mainTargetType = getVariableValueAsString("target_type");
		// The main target always joins the analysis, even if no associations are found.
		String  mainTargetName = getVariableValueAsString("target_name");
		writeDebugMsgToJobLog("\n\t Checking OH Associations...");
		// Keyed by name, so a name seen twice keeps the last type.
		analyzeTargets.put(mainTargetName, mainTargetType);

		try{
			String target_type_toassoc = "";
			// A null target_type makes the switch throw, which the catch turns into -1.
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
			// Any other type leaves the list empty; the resulting "IN ()" query fails to run and
			// the method returns -1 before any check.
			default:
				break;
			}
			// The type list is spliced into the SQL text since its length varies by type.
			repQry=SQL_GET_TARGET_ASSOCS_PER_TYPE.replace("#", target_type_toassoc);
			stmt=conn.prepareStatement(repQry);
			stmt.clearParameters();
            
			stmt.setString(1, mainTargetName);
            rs=stmt.executeQuery();
            
            // isBeforeFirst is true only when the result has rows.
            if (rs != null && rs.isBeforeFirst()) {
               
                while (rs.next()) {
                	String assocTarg = rs.getString(1);                	
                	String assocTargType = rs.getString(2);
                	// Adds each associated target with its type to the set to analyze.
                	analyzeTargets.put(assocTarg, assocTargType);
                } 
            } 
        }
        catch (Exception se) {
			// Errors gathering associations are logged and give -1; the step goes on.
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			s_log.severe("Error in Oracle Home Association details." + se.getMessage());
			return -1;
		} 
        finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
    	 
		try{
            // Name-to-type map of targets whose home association is missing or differs from the
            // configured home.
            failedTargets = getOhWrongAssoc(analyzeTargets);
            //Fix failed targets
            if (failedTargets.size() > 0) {
            	
            	// One PL/SQL call per wrong target, keyed by target name.
            	for (Map.Entry<String,String> entry : failedTargets.entrySet()) {
            		writeDebugMsgToJobLog("Correcting association for the target "+entry.getKey()+", "+entry.getValue());
            		// A new callable statement is assigned to stmt on each pass.
            		stmt=conn.prepareCall(SQL_CORRECT_OH_ASSOCIATION);
            		stmt.clearParameters();
            		stmt.setString(1, entry.getKey());            		
            		stmt.execute();
            	}
            	// Checks again with the same target set to confirm the corrections.
            	failedTargets = getOhWrongAssoc(analyzeTargets);
            	if (failedTargets.size() == 0) {
            		writeDebugMsgToJobLog("Associations with were Oracle Home fully corrected");
            		return 0;
            	} else {
            		writeDebugMsgToJobLog("ERROR: The following targets where not able to correct their Oracle Home associations");
            		for (Map.Entry<String,String> entry : failedTargets.entrySet()) {
            			writeDebugMsgToJobLog(entry.getKey()+", "+entry.getValue());
            		}
            	// Some targets still wrong: their names and types are logged and -1 returned.
            	return -1;
            	}
            } else {
            	return 0;
            }
		}
            catch (Exception se) {
				// Errors in checking or correcting are logged and give -1.
				writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
				s_log.severe("Error in Oracle Home Association details.");
				return -1;    
            } finally {
    		JDBCUtil.close(rs);
    		JDBCUtil.close(stmt);
    	}
    }
	
	

	/**
	 * Builds one placeholder per target for both types and names, fills GET_OH_ASSOCS, binds all
	 * types then all names, and returns name to type for each row. Example: two targets give "?,?"
	 * twice, types bound at 1 and 2, names at 3 and 4. Errors are logged and rethrown.
	 */
	private HashMap<String, String> getOhWrongAssoc(
			HashMap<String, String> analyzeTargets) throws Exception {
		String anaTargNames="";
		String anaTargTypes="";
		List<String> anaTargNameValues = new ArrayList<String>();
		List<String> anaTargTypeValues = new ArrayList<String>();
		PreparedStatement stmt = null;
		HashMap<String, String> failedTargets = new HashMap<String, String>();
		ResultSet rs = null;
		String repQry;
		Connection conn = getConn();

		
		// Build bind placeholders for the target names and types
		for (Map.Entry<String, String> entry : analyzeTargets.entrySet()) {
			// Names and types are collected in the same iteration order so positions match.
			anaTargNames+="?,";
			anaTargTypes+="?,";
			anaTargNameValues.add(entry.getKey());
			anaTargTypeValues.add(entry.getValue());

		}
		// Removes the comma left after the last placeholder: "?,?," becomes "?,?".
		anaTargNames = anaTargNames.replaceAll(",$", "");
		anaTargTypes = anaTargTypes.replaceAll(",$", "");
		
		try{
            // Types replace '#' first; names then replace '%'.
            repQry=GET_OH_ASSOCS.replace("#", anaTargTypes);
            repQry=repQry.replace("%", anaTargNames);
            stmt=conn.prepareStatement(repQry);
            stmt.clearParameters();
            // The type list precedes the name list in the query
            int paramIdx = 1;
            // Types come first because the '#' list precedes the '%' list in the query text.
            for (String anaTargType : anaTargTypeValues) {
            	stmt.setString(paramIdx++, anaTargType);
            }
            // Names continue from the index where the types stopped.
            for (String anaTargName : anaTargNameValues) {
            	stmt.setString(paramIdx++, anaTargName);
            }
            // Each row is a target whose home association is missing or differs from its
            // configured home.
            rs=stmt.executeQuery();
            if (rs != null && rs.isBeforeFirst()) {                
                while (rs.next()) {
                	// Name as key and type as value, ready for the correction call.
                	failedTargets.put(rs.getString(2), rs.getString(3));    
                	String OHConfPath = rs.getString(6);
                	String OHTargetAssoc = rs.getString(5);
                	
                	s_log.info("The target has an Oracle Home associated missing/different/extra from the one configured:"+ rs.getString(2));
                	s_log.info("Oracle Home Configured: "+  OHConfPath);
                	s_log.info("Oracle Home Target Associated: "+ OHTargetAssoc);
                   	
                } 
            }    
        }
        catch (Exception e) {
			writeDebugMsgToJobLog("Error in Oracle Home Association details. Check OMS logs for more details.");
			s_log.severe("Error in Oracle Home Association details."+e.getMessage());
			writeDebugMsgToJobLog(e.getMessage());
			throw e;
		} finally {
                	JDBCUtil.close(rs);
                	JDBCUtil.close(stmt);
		}
		return failedTargets;

	}
	
	
	/**
	 * Adds the new Oracle Home targets, with their credentials, to the Oracle Home target list.
	 */
	
	private void createHomeTgtList() {
		// Only the first entry of NEW_ORACLE_HOME_LIST is used as the new location on each host.
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
		List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, VAL_SEP);
		String newHomeLocation = null;
		String newOHTgtName = null;
		// New home targets are added to OracleHomeTargetList, which addWorkingCopy reads later.
		TargetList targetList = getTargetList("OracleHomeTargetList");
		EMCredentialReference credReference = null;
		String oracleHomeList = getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
		
		// Old home GUIDs, each giving the host where the new home lives.
		List<String> guidList = DbProvCommonUtil.explodeString(oracleHomeList, VAL_SEP);
		String prefCredSetName = getVariableValueAsString("ORACLE_HOME_NORMAL_CREDSET_NAME");
		writeDebugMsgToJobLog("\nORACLE_HOME_NORMAL_CREDSET_NAME:"+ prefCredSetName);
		// Unless the set is HostCredsNormal, the named credential in ORACLE_HOME_NORMAL_CRED_NAME
		// is used for every new home; a failure leaves it null.
		if (!"HostCredsNormal".equalsIgnoreCase(prefCredSetName)) {
			try {
				credReference = fetchCredRef("ORACLE_HOME_NORMAL_CRED_NAME", null);
			} catch (ProcedureException e) {
				writeDebugMsgToJobLog("\n\tException occurred while fetching credentials for the target : " + "\n" + e.getMessage());		
			}
		}
		
		try {
			// Takes the first list entry only.
			for (String home: homeList) {
				newHomeLocation = home;
				break;
			}
			// Trailing separators are stripped as in updateOHLineage; an empty list is caught and
			// logged, leaving the location null.
			while(newHomeLocation.charAt(newHomeLocation.length()-1)==File.separator.charAt(0)){
				newHomeLocation = newHomeLocation.substring(0, newHomeLocation.length() - 1);
			}
		} catch (Exception e) {
			writeDebugMsgToJobLog("\n\tException occurred for the target : " + newHomeLocation + "\n" + e.getMessage());		
		}
	
		// Each old home GUID yields one new home target; failures are logged per GUID and the loop
		// goes on.
		for (String homeguid : guidList) {
			try {
				
				writeDebugMsgToJobLog("\n\t\t Setting target properties for  " + homeguid + " Oracle Home ...");
				String oldHomeHostname = getTargetsHostNamebyGUID(getConn(), homeguid);
				// With no named credential, one is resolved from the first host and then reused
				// for all later homes, since it is not reset.
				if(credReference == null) {
					
					// GI deployments take the HostCreds preferred set of the has target on the
					// host, resolved to its named credential.
					if (mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE")) {
						EMCredentialReference credRef = null;
						// The has target is looked up on the execution context's connection, not
						// on the step's own.
						String clusterTarget =  DbProvCommonUtil.getHASTargetName(EMExecutionContext.getExecutionContext().getConnection() , oldHomeHostname);
						writeDebugMsgToJobLog("\n Cluster Target :"+clusterTarget);
						EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet)DbProvCommonUtil.getCredentialReference(null,
								clusterTarget, "has", "HostCreds");
						credReference = prefCred.getAssociatedNamedCredentialReference(clusterTarget);
						
					} else {
						// Other purposes resolve the credential from the host and the new home
						// location.
						credReference = DbProvCommonUtil.getAssocCredNameForOracleHome(oldHomeHostname , newHomeLocation);
					}
				}
				
				// Name of the home target at the new location on this host.
				newOHTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn() , oldHomeHostname, newHomeLocation);
							
				// Built on the list and added to it only after name, type and credential are set.
				Target innerTarget = createTarget(targetList);
					
				innerTarget.setName(newOHTgtName);
				innerTarget.setType("oracle_home");				
				writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + newOHTgtName + "\n");
				
				// Attached under HomeCreds_Normal; a credential error skips only this home.
				innerTarget.addCredential("HomeCreds_Normal", credReference);
				targetList.add(innerTarget);	
			} catch (SQLException e) {
				// SQL, credential and other errors are each logged and the next GUID is tried.
				writeDebugMsgToJobLog("\n\tException occurred while fetching target Name for Tgt Guid : " + homeguid + "\n" + e.getMessage());
			} catch (CredentialException e) {
				writeDebugMsgToJobLog("\n\tException occurred while setting credentials for the target : " + newOHTgtName + "\n" + e.getMessage());
			} catch (Exception e) {
				writeDebugMsgToJobLog("\n\tException occurred while fetching target Name for Tgt Guid : " + homeguid + "\n" + e.getMessage());
			} 
		}	
	}
	
	/**
	 * Fetches the named credential reference for HOST target type
	 * @param nameCredVar Name of named credential variable
	 * @param prefCredVar Name of preferred credential variable
	 * @return EMCredentialReference The named credential reference
	 * @throws ProcedureException
	 */
	protected EMCredentialReference fetchCredRef(String nameCredVar,String prefCredVar) throws ProcedureException {
		// Null when no variable name is given, no value is set, or the lookup fails.
		EMCredentialReference ref = null;
		String credName = null;
		String prefCredSetName = null;
		
		if(!DbProvCommonUtil.isNullOrEmpty(nameCredVar))
			credName = getVariableValueAsString(nameCredVar);
		if(!DbProvCommonUtil.isNullOrEmpty(prefCredVar))
			prefCredSetName = getVariableValueAsString(prefCredVar);
		
		if(!DbProvCommonUtil.isNullOrEmpty(credName))
			writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
		
		if(prefCredSetName!=null)
		writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);
		
		try {
			// Looks up a host credential; empty variables pass null for the credential name or set
			// name, and errors are logged rather than thrown.
			ref = getEMCredRef(credName, null, "host" , prefCredSetName);
		} catch (EMCredentialException e) {			
			writeDebugMsgToJobLog("Error occurred while fetching credentials." + credName + "\n" + e.getMessage());				
		}
		return ref;
  }
	
	
	/**
	 * Only for FPP integration and when not attaching a home: reads the workingcopy key from the
	 * FPP_DEPLOY_OPTIONS JSON and sets it as WORKING_COPY on every target in OracleHomeTargetList.
	 * Any failure, including the inner one, is rethrown as a ProcedureException.
	 */
	private void addWorkingCopy() throws ProcedureException {
		String integType = getVariableValueAsString("FLEET_INTG_TYPE");
		// Other integration types skip this step entirely.
		if ("FPP".equalsIgnoreCase(integType)) {
			// mAttachHome comes from loadDPVariables, which must run first.
			if("true".equalsIgnoreCase(mAttachHome)) {
				writeDebugMsgToJobLog("\nStep Add working copy will be skipped during attach_home operation.");
			} else {
				String fppOptions = getVariableValueAsString("FPP_DEPLOY_OPTIONS");
				try {
					// Options are parsed from JSON; a missing workingcopy key writes nothing but
					// still logs success.
					Map<String, Object> options = FPPUtil.jsonStringToMap(fppOptions);
					// The value is cast to String, so a non-text JSON value fails here.
					if(options.containsKey("workingcopy")){
						String workingCopy = (String)options.get("workingcopy");
						writeDebugMsgToJobLog("WC Name = "+ workingCopy + "\n");
						TargetList targetList= getTargetList("OracleHomeTargetList");
						try {
							// The list built by createHomeTgtList receives the property.
							addProperty(targetList, "WORKING_COPY", workingCopy);
						} catch (Exception e) {
							s_log.severe("Error while adding working copy to oracle home: "+e.getLocalizedMessage(),e);
							throw new ProcedureException("Error while adding working copy to oracle home: "+e.getLocalizedMessage());
						}
					}
					writeDebugMsgToJobLog("Successfully updated the OracleHome target property for all the given targets.\n");
				} catch (Exception e) {
					// Also wraps the ProcedureException thrown just above, with a different
					// message.
					throw new ProcedureException("Error while get working copy name: "+e.getLocalizedMessage(),e);
				}
			}
		}
		
	}
	
	/**
	 * Adds the given property to the list of targets passed.
	 * @param targetList
	 * @param propertyName
	 * @param propertyValue
	 * @throws Exception
	 */
	private void addProperty(TargetList targetList, String propertyName, String propertyValue) throws Exception {
		// Builds one entity per target, by type and name, carrying only the new property, and
		// saves them together.
		EntityManager manager = EntityManager.instance();
		
        List<ManageableEntity> entityList = new ArrayList<ManageableEntity>();

        // Every target in the list gets the same property and value.
        for (Target t : targetList.getValues()) {
        	
            TargetProperty[] properties = new TargetProperty[1];
            properties[0] = new TargetProperty(propertyName, propertyValue);
            // A new entity object by type and name, not a lookup of the stored one.
            ManageableEntity target = new ManageableEntity(t.getType(), t.getName());
            target.setProperties(properties);

            entityList.add(target);
        }
        
        ManageableEntity[] targets = entityList.toArray(new ManageableEntity[entityList.size()]);
        
        // Properties are saved only when PCUtilities.printCommandAlso returns true for the
        // execution context connection; otherwise nothing is written.
        if(PCUtilities.printCommandAlso(EMExecutionContext.getExecutionContext().getConnection()))         
            manager.saveProperties(EMExecutionContext.getExecutionContext().getConnection(), targets);
        
        
	}
	
	/**
	 * Parses the name=value input text of the window's last target into mVersionId, mAttachHome,
	 * mTargetType and the credential fields. Names match ignoring case; unknown names are ignored;
	 * no text means nothing is set.
	 */
	protected void loadDPVariables() throws ProcedureException {
		// Set before parsing, so a failure below still counts as loaded.
		isDPVariablesLoaded = true;
		List<GIMaintenanceWindowTarget> maintTargets = null;
		String mInputData = null;
		try {	
			maintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId, 1);			
		} catch (SQLException e) {
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
		}	
		// An empty target list is only logged.
		if(maintTargets.size() < 1 ) 
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
		
		
		// Each target overwrites mInputData, so only the last target's text is parsed.
		for(GIMaintenanceWindowTarget tgt : maintTargets) {	
			mInputData = tgt.getmInputDataNVP();
			// Carriage returns are removed so CRLF text splits cleanly on "\n".
			if(mInputData != null) 
                mInputData =  mInputData.replace("\r", "");
		}

		// No input text leaves all fields as they were.
		if(mInputData == null)
		    return;
		String[] lines = mInputData.split("\n");
		for(String line : lines) {
			// split drops trailing empty parts: "ATTACH_HOME=" yields one part and an empty value.
			String pair[] = line.split("=");
			String name = "";
	        String value = "";
	        // Lines with more than one '=', such as "a=b=c", have three parts and are skipped.
	        if (pair.length == 2) {
	            name = pair[0];
	            value = pair[1];
	        } else if (pair.length == 1) {
	        	name = pair[0]; // Value may be empty string
	        } else {
	            continue;
	        }
	        // Overrides any version id already set from MAINTENANCE_VERSION_ID.
	        if(name.equalsIgnoreCase("MAINTENANCE_VERSION_ID")) {
	        	mVersionId = value;
	        	writeDebugMsgToJobLog("MAINTENANCE_VERSION_ID="+value);
	        } else if (name.equalsIgnoreCase("ATTACH_HOME")) { 
	        	mAttachHome = value;
	        } else if (name.equalsIgnoreCase("target_type")) {
	        	mTargetType = value;
	        } else if (name.equalsIgnoreCase("DB_CREDS_NAME")) {
	        	mDbCredsName = value;
	        } else if (name.equalsIgnoreCase("NORMAL_CREDS_GUID")) {
	        	mNormalCredGuid = value;
	        } else if (name.equalsIgnoreCase("NORMAL_CREDS_NAME")) {
	        	mNormalCredName = value;
	        }
		}
	}
}
