package oracle.sysman.emInternalSDK.db.gis;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import oracle.sysman.emInternalSDK.db.gis.beans.FleetOpValidationBean;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AbstractAutoScheduleTargetOperations;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AttachDeployOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AttachOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.AutoScheduleTargetOperationsFactory;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.DeployExadataOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.DeployOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.MigrateOperation;
import oracle.sysman.emInternalSDK.db.gis.targetoperations.TargetOperations;
import oracle.sysman.emInternalSDK.db.gis.util.FleetOperationsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class FleetOperationExecuter implements EMWork
{
	Properties mProperties = null;
	Connection mConnection = null;
	private Schedule mStartSchedule = null;
	private String mStartScheduleStr = null;
	private String mSuspendedModeMsg = null;
	private String mMWName = null;
	protected String mMWPurpose = null;
	private String mCommaSeparatedTargetNameList = null;
	private String mTargetType = null;
	private boolean isRestorePDB = false;
	private static final Logger s_log = Logger.getLogger(FleetOperationExecuter.class);
	List<TargetOperations> tgtOperationList = new LinkedList<TargetOperations>();
	private String inputDataNvp = null;
	private static String GET_ORACLE_HOME_BASE_LOCATION = "select property_value from MGMT$OH_CLONE_PROPERTIES where PROPERTY_NAME='ORACLE_BASE' and HOME_LOCATION= ?";
	private Map<String,Properties> tgtGuidProperties;
	private boolean skipValidations=false;
	private boolean isRestApi = false;
	private List<FleetOpValidationBean> validationsList = new ArrayList<FleetOpValidationBean>();
	private List<String> errors = new ArrayList<String>();

	
	/**
	 * Resets skipValidations and the suspended message on each call, so a previous suspension does
	 * not carry over.
	 */
	private void validateAutoScheduleOperation() {
		skipValidations = false;
		mSuspendedModeMsg=null;
		List<AbstractAutoScheduleTargetOperations> validatorList=new LinkedList<AbstractAutoScheduleTargetOperations>();
		// Database, RAC, SIHA, GI and CDB updates are checked for a pending deploy;
		// single-instance databases are also checked for a pending migrate.
		if("UPDATE_DB".equalsIgnoreCase(mMWPurpose) || "UPDATE_RACDB".equalsIgnoreCase(mMWPurpose) ||
		   "UPDATE_SIHA".equalsIgnoreCase(mMWPurpose) || "UPDATE_GI".equalsIgnoreCase(mMWPurpose) ||
		   "DEPLOY_CDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new DeployOperation(mCommaSeparatedTargetNameList,mTargetType));
			if ("oracle_database".equalsIgnoreCase(mTargetType))
				validatorList.add(new MigrateOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if ("UPDATE_PDB".equalsIgnoreCase(mMWPurpose) || "UPGRADE_PDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new AttachDeployOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if("MIGRATE_LISTENER".equalsIgnoreCase(mMWPurpose))
			validatorList.add(new DeployOperation(mCommaSeparatedTargetNameList,mTargetType));
		if ("UPGRADE_DB".equalsIgnoreCase(mMWPurpose) || "UPGRADE_RACDB".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new AttachOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		if("UPDATE_EXADATA_SOFTWARE".equalsIgnoreCase(mMWPurpose)) {
			validatorList.add(new DeployExadataOperation(mCommaSeparatedTargetNameList,mTargetType));
		}
		// The factory fills tgtOperationList from the validators chosen above, so the in-progress
		// checks below see only operations relevant to this purpose.
		AutoScheduleTargetOperationsFactory.instance().validateAutoSchedupeOperationTargetNodes(validatorList,tgtOperationList);
		// If any target still has a deploy, attach or migrate step running, the start is moved to
		// one minute from now, validations are skipped and a suspended-mode message is recorded;
		// the loop does not stop at the first match, so later targets redo the same reschedule.
		for(TargetOperations targetOperation: tgtOperationList){
			if(targetOperation.isDeployOpInProgress() || targetOperation.isAttachOpInProgress() || targetOperation.isMigrateOpInProgress()){
				//remove the schedule and set the thread to suspended mode
				mStartScheduleStr=null;
				mStartSchedule=strToSchedule(mStartScheduleStr);
				//reschedule to start one minute from now
				Calendar cal = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
				cal.setTime(new Date());
				cal.add(Calendar.MINUTE, 1);
				String pattern = "yyyy/MM/dd hh24:ss";
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
				format.format(cal.getTime());
				// The schedule string is built as "start_time:yyyy/MM/dd HH:mm:ss" in the
				// execution locale, e.g. "start_time:2024/01/05 14:31:00" when run at 14:30.
				SimpleDateFormat sdFormat= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", EMExecutionContext.getExecutionContext().getLocale());
				String date1 = sdFormat.format(cal.getTime());
				mStartSchedule = strToSchedule("start_time:"+date1);
				mStartScheduleStr=mStartSchedule.getStartTime().toString();
				skipValidations = true;
				mSuspendedModeMsg="Operation "+ mMWName +" is waiting on the previous operation to complete. It will remain in suspended mode until the previous operation completes. ";
			}
		}
	}

	
	
private boolean isRestoreGI(String targetGuid) throws ProcedureException {
	boolean isRestoreGI = false;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	try{
	    // Only rollback and downgrade purposes can restore; any other purpose returns false
	    // without touching the database.
	    if (!mMWPurpose.equalsIgnoreCase("ROLLBACK_GI") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")  && !mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA") && !mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_DB") && !mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
	       return false;
	    }
		
		stmt = mConnection.prepareStatement("select ID from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt   " +
											 "where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.target_guid = hextoraw(?) AND mwd.purpose = ?   " +
											 "AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt where  mwtt.target_guid = hextoraw(?)   " +
											 "AND  mwdd.purpose = ? AND mwdd.id = mwtt.MAINT_WINDOW_ID) AND mwd.status='FAILED'");
		stmt.clearParameters();
		stmt.setString(1, targetGuid);
		String purpose = null;
		// A rollback or downgrade purpose is mapped to the forward purpose whose failure it
		// restores, e.g. ROLLBACK_GI looks for a failed UPDATE_GI and DOWNGRADE_GI for a failed
		// PS_UPDATE_GI.
		if (mMWPurpose.equalsIgnoreCase("ROLLBACK_GI")) {
			purpose = "UPDATE_GI";
		} else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_GI")) {
			purpose = "PS_UPDATE_GI";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_SIHA")) {
			purpose = "UPDATE_SIHA";
		} else if (mMWPurpose.equalsIgnoreCase("DOWNGRADE_SIHA")) {
			purpose = "PS_UPDATE_SIHA";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_DB")) {
			purpose = "UPDATE_DB";
		} else if (mMWPurpose.equalsIgnoreCase("ROLLBACK_RACDB")) {
			purpose = "UPDATE_RACDB";
		} else {
			throw new ProcedureException("Invalid purpose for checking the previous update/upgrade GI/SIHA status.");
		}

		stmt.setString(2, purpose);
		
		stmt.setString(3, targetGuid);
		stmt.setString(4, purpose);
		
		rs = stmt.executeQuery();
		// Any returned row is enough to report a restore; the row contents are not read.
		while(rs.next()) {
			isRestoreGI=true;
		}
	}catch(SQLException se){
		s_log.severe("Unable to retreive destination home location: "+se.getMessage());
		throw new ProcedureException("Unable to retreive destination home location: "+se.getMessage());
	}finally{
		JDBCUtil.close(rs);
		JDBCUtil.close(stmt);
	}
	
	return isRestoreGI;
}

	
	private boolean isRestorePDB(String pdbTargetGuid) throws ProcedureException{
		boolean isRestorePDB = false;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		String srcCdbName = null;
		String srcCdbTargetGuid = null;
		String srcPdbName = null;
		String destCdbTargetName = null;
		String destPdbTargetName = null;
		
		try{
		   // Only ROLLBACK_PDB can restore a PDB; other purposes return false before any lookup.
		   if (!"ROLLBACK_PDB".equalsIgnoreCase(mMWPurpose)) {return false;}
			// Requires tgtGuidProperties to hold an entry for this GUID carrying
			// SRC_PDB_TARGET_NAME.
			String srcPdbTargetName = (String)tgtGuidProperties.get(pdbTargetGuid).get("SRC_PDB_TARGET_NAME");
			
			Map<String,String> cdbDets = getCDBDetailsForPDBTarget(pdbTargetGuid,mConnection);
			if(null == cdbDets){
				s_log.severe("Unable to retreive CDB name");
				throw new ProcedureException("Unable to retreive CDB name");
			}
			srcCdbName = cdbDets.get("CDB_NAME");
			srcCdbTargetGuid = cdbDets.get("CDB_GUID");
			//get the PDB name from PDB Target name
			srcPdbName = srcPdbTargetName.replaceAll(srcCdbName+"_", "");
			// The replaceAll pattern is the CDB name plus "_" used as a regex, so every occurrence
			// is removed, not just a leading prefix; e.g. target "CDB1_SALES" with CDB "CDB1"
			// yields "SALES".
			srcPdbName = srcPdbName.trim();
			
			// Each condition is matched as "%KEY=value" followed by a newline, so the value must
			// end a line of the stored name-value text; a longer value that merely starts with it
			// does not match.
			String queryCondition1="%DEST_CDB_TARGET_NAME="+srcCdbName;
			String queryCondition2="%DEST_PDB_NAME="+srcPdbName;
			
		
			//Find the latest update PDB operation whose destination CDB and PDB are this PDB's source CDB and PDB, if it failed.
			
			stmt = mConnection.prepareStatement("select ID, INPUT_DATA_NVP from DB_GI_TGT_MAINT_WINDOW_DEF_E mwd ,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwt        " +
												"where mwd.id = mwt.MAINT_WINDOW_ID AND mwt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%'        " +
												"AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwt.INPUT_DATA_NVP like ? || CHR(10) || '%' AND mwd.purpose = 'UPDATE_PDB'        " +
												"AND mwd.DATE_CREATED = (select MAX(date_created) from  DB_GI_TGT_MAINT_WINDOW_DEF_E mwdd,DB_GI_TGT_MAINT_WINDOW_TGTS_E mwtt        " +
												"where mwdd.id = mwtt.MAINT_WINDOW_ID AND mwtt.INPUT_DATA_NVP like '%purpose=UPDATE_PDB' || chr(10) || '%'        " +
												"AND mwtt.INPUT_DATA_NVP like ?  || CHR(10) || '%' AND mwtt.INPUT_DATA_NVP like ? || CHR(10) || '%'  AND mwdd.purpose = 'UPDATE_PDB' ) AND mwd.status='FAILED'");
			stmt.setString(1, queryCondition1);
			stmt.setString(2, queryCondition2);
			stmt.setString(3, queryCondition1);
			stmt.setString(4, queryCondition2);
			
			rs = stmt.executeQuery();
			// If several rows share the latest creation date, the window id and INPUT_DATA_NVP of
			// the last row read are the ones kept.
			while(rs.next()) {
				isRestorePDB=true;
				String maintWindowId=  rs.getString(1);
				if (!isNullOrEmpty(maintWindowId))
					setProperty("MAINT_WINDOW_ID_OF_PREV_UPDATE_PDB_PROC", maintWindowId);
				inputDataNvp = rs.getString(2);
			}
			stmt.clearParameters();
		}catch(SQLException se){
			s_log.severe("Unable to retreive destination home location: "+se.getMessage());
			throw new ProcedureException("Unable to retreive destination home location: "+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return isRestorePDB;
	}
	
	private void validateStandbyOptions() {
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		validationBean.setId("STARTUP_STANDYOPTION_VALIDATION");
		validationBean.setName("Startup standby option validation");
		String startupAfterSwitch = mProperties.getProperty("startupAfterSwitch");
		 String standbyStartupOptions = mProperties.getProperty("STANDBY_START_OPTION");
		 String startupDatabase = mProperties.getProperty("startupDatabase");
		 // Start-option checks run only when STANDBY_START_OPTION is non-blank;
		 // startupAfterSwitch=false takes precedence over startupDatabase=false, and each adds one
		 // WARNING entry. A passing check adds nothing to validationsList.
		 if (standbyStartupOptions!=null && !standbyStartupOptions.trim().isEmpty()) {
			 // REST callers get results only through validationsList, so progress text is written
			 // only for non-REST runs.
			 if(!isRestApi)
				 writeMessage("Checking for StandbyStartup options validation ");
			 if ("false".equalsIgnoreCase(startupAfterSwitch))
			 {
				 if(!isRestApi)
					 writeMessage("The parameter 'startupAfterswitch' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 
				 //Set the error in the warning DVB for display.
				 validationBean.setStatus("WARNING");
				 validationBean.setDescription("The parameter 'startupAfterswitch' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 validationsList.add(validationBean);
			 }
			 else if ("false".equalsIgnoreCase(startupDatabase))
			 {
				 if(!isRestApi) {
					 writeMessage("The parameter 'startupDatabase' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 }
				 
				 //Set the error in the warning DVB for display.
				 validationBean.setStatus("WARNING");
				 validationBean.setDescription("The parameter 'startupDatabase' is set to false. Standby Database will not be started and will continue to be in blackout.");
				 validationsList.add(validationBean);
			 }
			 else
			 {
				 if(!isRestApi)
					 writeMessage("Check Passed ");
			 }
		 }
	}
	
	/**
	 * Returns the type of the image the target subscribes to, or null when none is found or the
	 * query fails; with several subscriptions the last row wins.
	 */
	private String getImageType(String targetGuid) {

		String imageType=null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = mConnection.prepareStatement("select dgd.type from db_gi_definitions dgd,DB_GI_SUBSCRIPTIONS dgs where dgs.target_guid = ? and dgs.image_id = dgd.id");
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			rs = stmt.executeQuery();
			while(rs.next()) {
				imageType=rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch(Exception se) {
			writeMessage("Error in getting subscribed image type");
			s_log.severe("Error in getting subscribed image type."+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return imageType;
	}
	
	private void writeLogAndMessages(String msg){
		s_log.severe(msg);
		if(! isRestApi)
			writeMessage(msg);
	}
	
	/**
	 * Returns null when the reference host cannot be found; a lookup error is recorded in errors
	 * instead of being thrown.
	 */
	private String getAgentStagingDirectory(){
		String host =null;
		try {
			host = getRefTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType);
		} catch (SQLException e) {
			String errMsg = "Error while getting host name: "+e.getMessage();
			s_log.severe(errMsg);
			errors.add(errMsg);
		}
		String stageDir = null;
		if(!isNullOrEmpty(host))
			stageDir=getStageDirectory(host);
		return stageDir;
	}
	
	/**
	 * Replaces %emStageDir% with the agent stage directory, canonicalizes the path, and rejects
	 * any path still holding a % variable afterwards.
	 */
	private String resolveStagingDirectory(String workDir) throws ProcedureException{
		if (workDir.contains("%emStageDir%")){
			String stageLoc =getAgentStagingDirectory();
			// Both pattern and replacement are quoted, so characters such as $ or \ in the stage
			// path are taken literally.
			workDir=workDir.replaceAll(Pattern.quote("%emStageDir%"),Matcher.quoteReplacement(stageLoc));
		}
		try {
			workDir = new File(workDir).getCanonicalPath();
		} catch (IOException e) {
			throw new ProcedureException("Invalid temp directory path or Invalid variable(s) in the given path "+e);
		}
		if (workDir.contains("%")){
			throw new ProcedureException("Invalid temp directory path or Invalid variable(s) in the given path "+workDir);
		}
		return workDir;
	}
	
	/**
	 * Returns false when the new home location, taken from NEW_ORACLE_HOME_LOCATION or else
	 * NEW_ORACLE_HOME_LIST, still contains a % variable.
	 */
	private boolean deployPathWithoutVariable() {
		String homeLocation = mProperties.getProperty("NEW_ORACLE_HOME_LOCATION");
		if(homeLocation==null)
			homeLocation = mProperties.getProperty("NEW_ORACLE_HOME_LIST");
		if(homeLocation.contains("%"))
			return false;
		else
			return true;
	}
	
	/**
	 * Returns the ORACLE_BASE recorded for the given home location, or null if none is stored or
	 * the lookup fails.
	 */
	private String getOracleHomeBaseLocation(String homeLocation){
	    String retVal = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = mConnection.prepareStatement(GET_ORACLE_HOME_BASE_LOCATION);
			stmt.clearParameters();
			stmt.setString(1, homeLocation);
			rs = stmt.executeQuery();
			if (rs.next()) {
				retVal = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch(Exception se) {
			writeMessage("Error fetching oracle new home base details. Check OMS logs for more details.");
			s_log.severe("getOracleHomeBaseLocation: Error fetching oracle new home base details."+se.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return retVal;
	}

	/**
	 * Adds one validation entry for the named credential set; SQL errors leave it marked ERROR. An
	 * unrecognized name still adds an entry with no id or status.
	 */
	private void validatePreferredCreds(String preferredCredSetname)
	{
		FleetOpValidationBean validationBean = new FleetOpValidationBean();
		boolean isPrefCredSet = false;
		if (preferredCredSetname.equalsIgnoreCase("HostCredsNormal")) {
			validationBean.setId("NORMAL_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION", null));
			try {
				// GI deploys and updates check HostCreds on the host's HAS target instead of each
				// Oracle home.
				if (mMWPurpose.equalsIgnoreCase("DEPLOY_GI_SOFTWARE") || mMWPurpose.equalsIgnoreCase("UPDATE_GI")) {
					String hasTarget = FleetOperationsUtil.getHASTargetName(
							mConnection,
							FleetOperationsUtil.getTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType));
					isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
							hasTarget,
							"has",
							"HostCreds");
				} else {
					Set<String> oracleHomeSet=FleetOperationsUtil.getOracleHomeTargetNames(mConnection, mCommaSeparatedTargetNameList,mTargetType);
					for (String oracleHome : oracleHomeSet) {
						isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
								oracleHome,
								"oracle_home",
								"HostCredsNormal");
						// All Oracle homes must have the credential; the first missing one ends
						// the loop with ERROR. An empty set leaves the result false.
						if(!isPrefCredSet) {
							break;
						}
					}

				}
			} catch (SQLException se) {
				writeMessage("Error while getting oracle homes for the target");
				s_log.severe("Error while getting oracle homes for the target"+se.getMessage());
			}
			
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("NORMAL_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
			
		} else if (preferredCredSetname.equalsIgnoreCase("HostCredsPriv")) {
			validationBean.setId("PRIVILEGE_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION", null));
			try {
				isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(
						FleetOperationsUtil.getTargetHostName(mConnection, mCommaSeparatedTargetNameList, mTargetType),
						"host", "HostCredsPriv");
			} catch (SQLException se) {
				writeMessage("Error while getting host for the target");
				s_log.severe("Error while getting host for the target"+se.getMessage());
			}
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("PRIVILEGE_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
		} else if (preferredCredSetname.equalsIgnoreCase("DBCredsSYSDBA")) 
		{
			validationBean.setId("DATABASE_PREFERRED_CRED_VALIDATION");
			validationBean.setName(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION", null));
			isPrefCredSet = FleetOperationsUtil.validatePreferredCreds(mCommaSeparatedTargetNameList, mTargetType, "DBCredsSYSDBA");
			if (isPrefCredSet)
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION_SUCCESS", null));
				validationBean.setStatus("SUCCESS");
			}
			else
			{
				validationBean.setDescription(FleetOperationsUtil.getMessage("DATABASE_PREFERRED_CRED_VALIDATION_FAIL", null));
				validationBean.setStatus("ERROR");
			}
		}
		
		validationsList.add(validationBean);
	}

}
