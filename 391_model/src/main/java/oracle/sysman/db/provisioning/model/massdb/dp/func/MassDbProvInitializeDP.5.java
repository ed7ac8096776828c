package oracle.sysman.db.provisioning.model.massdb.dp.func;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUniqueSidGenerator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Compute step that fills the CDB_DEPLOY_TARGET_LIST and SIDB_TARGET_LIST job target lists with
 * per-host properties, reserves new CDB SIDs, and sets session-level job variables.
 */
public class MassDbProvInitializeDP extends DbProvCommonComputeStep {

    private boolean isWindows = false;
    /**
     * One value per step instance; setSessionTS only writes it when SESSION_TS is still blank, so
     * a value carried in from earlier is kept.
     */
    private final String sessionTS = "MASSDB-"+createGuid();
    private Map<String, Map<String,String>> homeinfoMap = new HashMap<String, Map<String,String>>();
    protected String mMaintenanceWindowPurpose;
    protected static final Logger          logger = Logger.getLogger(MassDbProvInitializeDP.class);
     protected  ArrayList<String> mTargetGuidList;
	protected String mNormalCredName;
	protected String mDBCredName;
	protected String mNewOracleHomeLocation;
	protected String winSecCredName = null;
	protected String isVirtualAccount = null;
	protected String isBuiltinAccount = null;
	protected String cdbPrefix;
	protected String cdbName;
	protected String targetType;
	private String mGoldImageUrn;
	
	/**
	 * Builds the list of target specific Create and Relocate  info.
	 *
	 * @throws EntityException
	 */
	private void buildCDBTargetList() throws ProcedureException, SQLException, InvalidEntityException, EntityException
	{
		writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION START ****** ");
		// ********************FETCH THE LIST OF TARGETS FOR WHICH DEPLOYMENT NEEDS TO BE DONE********************
		TargetList targetList = getTargetList("CDB_DEPLOY_TARGET_LIST");
		
		// for each source DataBase targets, fetch the source host and the related information, storing the same to targetList
		if(!mTargetGuidList.isEmpty())
		{
			 for(String cdbTargetGuid : mTargetGuidList){
				String cdbTarget = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), cdbTargetGuid);
				String tgtType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), cdbTargetGuid);
				String instanceTargetName = cdbTarget;
				// The entity is built and discarded; its constructor still runs for the name and
				// type, and any exception it throws stops the list build.
				new ManageableEntity(tgtType, instanceTargetName);
				String host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), cdbTarget, tgtType);
				writeDebugMsgToJobLog("\nCDB Target Host : "+host);
				Target innerTarget = createTarget(targetList);
				//set the source host the target host
				innerTarget.setName(host);
				innerTarget.setType("host");
				
				writeDebugMsgToJobLog("\n" + "\tCreating target list for host: " + host + "\n");

				setTargetPropertyForStringVal(innerTarget, "CDB_TARGET", cdbTarget);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Target set to " + getStringTargetProperty(innerTarget, "CDB_TARGET") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "CDB_TARGET_TYPE", tgtType);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Target Type set to " + getStringTargetProperty(innerTarget, "CDB_TARGET_TYPE") + "\n");
				
				String normalCredName = mNormalCredName;
				setTargetPropertyForStringVal(innerTarget, "SRC_HOST_NC", normalCredName);
				writeDebugMsgToJobLog("\n" + "\t\t " + "Source CDB Host Credname set to " + getStringTargetProperty(innerTarget, "SRC_HOST_NC") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "SRC_CDB_NC", mDBCredName);
				writeDebugMsgToJobLog("\n" + "\t\t "	+ "Source CDB DB Credname set to " + getStringTargetProperty(innerTarget, "SRC_CDB_NC") + "\n");
	
				setTargetPropertyForStringVal(innerTarget, "MODE", "CREATE");
				writeDebugMsgToJobLog("\n" + "\t\t " + "Mode set to " + getStringTargetProperty(innerTarget, "MODE") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "WORKING_DIR", (String)getVariableValueAsString("WORK_DIR_LOC"));	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Work directory set to " + getStringTargetProperty(innerTarget, "WORKING_DIR") + "\n");
				
				setTargetPropertyForStringVal(innerTarget, "NEW_OH_LOCATION", mNewOracleHomeLocation);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Destination OH set to " + getStringTargetProperty(innerTarget, "NEW_OH_LOCATION") + "\n");
				
				String ohBase=DbProvCommonTargetUtil.getOracleBase(getConn(), host, mNewOracleHomeLocation);
				setTargetPropertyForStringVal(innerTarget, "NEW_OH_BASE", ohBase);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Destination OH base set to " + getStringTargetProperty(innerTarget, "NEW_OH_BASE") + "\n");
				
				//set the sid prefix, get a unique sid for the prefix and set the same to the targetList
				DbProvCommonUniqueSidGenerator sidGen = new DbProvCommonUniqueSidGenerator();
				//fetch a list of all existing db target names
				List<String> existingSids = sidGen.getExistingEMTargetSid(getConn(), host);
				// In-progress SIDs are merged in so two concurrent deployments cannot be handed
				// the same SID before either target is registered.
				List<String> inprogSids = sidGen.getInProgressSids(getConn(), cdbPrefix, null);
				existingSids.addAll(inprogSids);	
				// A prefix takes precedence over an explicit cdbName; when both are blank
				// NEW_CDB_SID is never set on this target.
				if(!DbProvCommonUtil.isNullOrEmpty(cdbPrefix))
				{
					boolean newSidUnique = false;
					String newSid = null;
					while(!newSidUnique){
						// The loop ends only once the lookup no longer reports newSid; each
						// collision is added to existingSids so the generator is steered away from
						// it on the next pass.
						newSid = sidGen.generateSID(cdbPrefix, 8, existingSids);
						
						//check for the uniqueness of the SID
						List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), newSid);
						if(existingSidsEx.contains(newSid)){
							existingSids.add(newSid);
						}
						else{
							newSidUnique  = true;
						}
					}
					// The retry loop leaves a blank newSid alone, so a generator that cannot build
					// a SID for this prefix reaches this check and fails the step; the message
					// ties that to a prefix longer than 5 characters.
					if(DbProvCommonUtil.isNullOrEmpty(newSid)){
						throw new ProcedureException("Unable to get a new SID. Check for the prefix length. It should be max of 5 characters");
					}
		
					setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", newSid);	
					writeDebugMsgToJobLog("\n" + "\t\t " + "New CDB SID set to " + getStringTargetProperty(innerTarget, "NEW_CDB_SID") + "\n");
					
					int result = 0;
					// Recording the SID as in progress right after choosing it is what lets later
					// iterations and other sessions see it through getInProgressSids; moving this
					// after the remaining property setup widens the window for a duplicate.
					result = addSidToInProgressList(getConn(), newSid, cdbTargetGuid, host);
					writeDebugMsgToJobLog("\n" + "\t\t" + "Added the SID " + newSid + " to the inprogress table");
				}
				else if(!DbProvCommonUtil.isNullOrEmpty(cdbName))
				{
				    List<String> existingSidsEx = sidGen.getExistingEMTargetSidEx(getConn(), cdbName);
				    // In-progress SIDs are checked too, so a name already reserved by another
				    // deployment is rejected the same way as a registered one.
				    existingSidsEx.addAll(inprogSids);
				    if(null != existingSidsEx){
						for(String s : existingSidsEx)
						{
							// This is a prefix match, so an existing SID that merely starts with
							// cdbName (for example cdbName "ORCL" and an existing "ORCL2") also
							// blocks the name, except when the purpose is ATTACH_CDB.
							if(s.startsWith(cdbName)){
								// mMaintenanceWindowPurpose must be non-null here or this throws
								// NullPointerException.
								if (!mMaintenanceWindowPurpose.equalsIgnoreCase("ATTACH_CDB")){
								throw new ProcedureException("\nDB SID provided already exists in EM");
								}
							}
						}
				    }
				    
				    
					setTargetPropertyForStringVal(innerTarget, "NEW_CDB_SID", cdbName);	
					writeDebugMsgToJobLog("\n" + "\t\t " + "New CDB SID set to " + getStringTargetProperty(innerTarget, "NEW_CDB_SID") + "\n");
				}
					
				setTargetPropertyForStringVal(innerTarget, "DATA_FILE_LOCATION", datafileLocation);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Data file location set to " + getStringTargetProperty(innerTarget, "DATA_FILE_LOCATION") + "\n");
				
				
				setTargetPropertyForStringVal(innerTarget, "TEMPLATE_INTERNAL_PATH", templateName);	
				writeDebugMsgToJobLog("\n" + "\t\t " + "Template path set to " + getStringTargetProperty(innerTarget, "TEMPLATE_INTERNAL_PATH") + "\n");
				
				targetList.add(innerTarget);	
			 }
		}
	
		writeDebugMsgToJobLog("\n\n**** MASS CDB TARGET LIST CREATION END ****** \n\n");
	}

	/**
	 * Calls EM_GOLD_IMAGE.addInProgressDeployDB with sid, CDB target GUID and host, and returns
	 * the numeric OUT parameter 4 as an int.
	 */
	private int addSidToInProgressList(Connection conn, String sid,String cdbTargetGuid, String hostname) throws SQLException {
		int result = 0;
		String ADD_SID_TO_INPROG = "BEGIN EM_GOLD_IMAGE.addInProgressDeployDB(?,?,?,?); END;";
		CallableStatement cStmt = null;
		ResultSet rs = null;
		try {
			cStmt = conn.prepareCall(ADD_SID_TO_INPROG);
			cStmt.clearParameters();
			cStmt.registerOutParameter(4, Types.NUMERIC);
			cStmt.setString(1, sid);
			cStmt.setString(2, cdbTargetGuid);
			cStmt.setString(3,hostname);
			cStmt.execute();
			Object o = cStmt.getObject(4);
			// intValueExact throws ArithmeticException if the returned number has a fraction or
			// exceeds int range; a SQL NULL result makes the cast fail with NullPointerException.
			result = ((BigDecimal) o).intValueExact();
		} finally {
			JDBCUtil.close(cStmt,rs);
		}
		return result;
	}
	
	/**
	 * Builds the SIDB target list, one target per new Oracle home.
	 *
	 * @throws ProcedureException the procedure exception
	 */
	private void buildSIDBTargets() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION START ****** ");
		//Get the target list
		TargetList targetList = getTargetList("SIDB_TARGET_LIST");
		
		String newOracleHomeList = getVariableValueAsString("NEW_ORACLE_HOME_LIST");
		if(!DbProvCommonUtil.isNullOrEmpty(newOracleHomeList))
		{
			List<String> homeList = DbProvCommonUtil.explodeString(newOracleHomeList, ",");
			//for each new oracle home data, fetch the source host and the related information, storing the same to targetList
			for(String home: homeList)
			{
				Target innerTarget = createTarget(targetList);
				Map<String,String> propMap = homeinfoMap.get("SIDB");
				String hostName = propMap.get("TARGET_HOST_LIST");
				innerTarget.setName(hostName);
				innerTarget.setType("host");
				writeDebugMsgToJobLog("\n" + "\tCreating target list for oracle home: " + home + "\n");	
				// Each home gets its own SESSION_TS, separate from the step-wide sessionTS.
				setTargetPropertyForStringVal(innerTarget,"SESSION_TS","MASSDB-"+createGuid());
				try
				{
					String normalCredName = (String)getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME");
					EMCredentialReference os_creds = (EMCredentialReference) ConfigDataUtil.getCredentialReference(normalCredName, hostName, "host", prefCredSetname);
					innerTarget.addCredential("defaultHostCred", os_creds);
				}
				catch(Exception e)
				{
					writeErrMsgToJobLog("\nError while getting host credential reference.");
					logger.severe("Error while getting host credential reference."+e.getMessage());
				}
				
				String hasHome = null;
				try {
					hasHome = DbProvCommonUtil.getHASTarget(getConn(), hostName);
					
				} catch (SQLException e) {
					writeErrMsgToJobLog("\nUnable to get has home for host: " + hostName);
					logger.severe("Unable to get has home for host:" + hostName + "\n" + e.getMessage());
				}
				
				setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST",propMap.get("TARGET_HOST_LIST"));
				setTargetPropertyForStringVal(innerTarget,"SS_INST_GRP" ,propMap.get("SS_INST_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DBA_GRP" ,propMap.get("SS_DBA_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_OPER_GRP" ,propMap.get("SS_OPER_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_BKP_GRP" ,propMap.get("SS_BKP_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_DGD_GRP" ,propMap.get("SS_DGD_GRP"));
				setTargetPropertyForStringVal(innerTarget,"SS_KMT_GRP" ,propMap.get("SS_KMT_GRP"));
				setTargetPropertyForStringVal(innerTarget,"OS_RAC_GRP" ,propMap.get("OS_RAC_GRP"));
				setTargetPropertyForStringVal(innerTarget,"ORACLE_BASE" ,propMap.get("ORACLE_BASE"));
		
				setTargetPropertyForStringVal(innerTarget,"ORACLE_HOME",home);
				setTargetPropertyForStringVal(innerTarget, "VERSION"  , getVariableValueAsString("DEST_HOME_VERSION"));
				setTargetPropertyForStringVal(innerTarget,"DB_COMPONENT",propMap.get("DB_COMPONENT"));
				if(!DbProvCommonUtil.isNullOrEmpty(hasHome))
					setTargetPropertyForStringVal(innerTarget, "HAS_HOME", hasHome);
				targetList.add(innerTarget);
				
				String version = propMap.get("VERSION"); 
				StringTokenizer strToken = new StringTokenizer(version,".");
				// The parsed major version is discarded; this still throws if VERSION is null,
				// empty or starts with a non-numeric token.
				Integer.valueOf(Integer.parseInt(strToken.nextToken()));
				boolean isRooh = false;
				String srcOracleHome = (String)getVariableValueAsString("SOURCE_HOME_LOCATION");
				isRooh = isReadOnlyOracleHome((String)propMap.get("TARGET_HOST_LIST"), srcOracleHome);
				try 
				{
					// The job variable is rewritten on every iteration, so the last home processed
					// decides ENABLE_ROOH.
					setVariableValue("ENABLE_ROOH", Boolean.toString(isRooh));
					writeDebugMsgToJobLog("\n\n" + "ENABLE_ROOH" + " = "+ getVariableValueAsString("ENABLE_ROOH"));
				} 
				catch (LockedVariableException e) 
				{
					throw new ProcedureException("Error in setting enable Read Only Oracle home DP variable");
				}

				if(isWindows){
					try{
						// winSecCredName is only reloaded from WIN_SEC_NAMED_CRED_NAME when it is
						// already non-blank.
						if (!DbProvCommonUtil.isNullOrEmpty(winSecCredName)){
							winSecCredName = (String)getVariableValueAsString("WIN_SEC_NAMED_CRED_NAME");
							setVariableValue("WIN_SEC_NAMED_CRED_NAME", winSecCredName);
							writeDebugMsgToJobLog("\n\n"+ " winSecCredName" + " : " + winSecCredName);
						} 
						if(!DbProvCommonUtil.isNullOrEmpty(isVirtualAccount)){
							setVariableValue("WIN_VIRTUAL_ACCOUNT", isVirtualAccount);
						} 
						writeDebugMsgToJobLog("\n\n"+ " isVirtualAccount" + " : " + isVirtualAccount);
						if(!DbProvCommonUtil.isNullOrEmpty(isBuiltinAccount)){
							setVariableValue("WIN_BUILTIN_ACCOUNT", isBuiltinAccount);
						} 
						writeDebugMsgToJobLog("\n\n"+ " isBuiltinAccount" + " : " + isBuiltinAccount);
					}
					catch(LockedVariableException e) {
						throw new ProcedureException("Error in setting Windows security credentials");
					}
	
					// Account validation runs only on Windows, for non-emergency DEPLOY purposes
					// other than DEPLOY_CDB, and only when targetType is oracle_database.
					if(!mMaintenanceWindowPurpose.contains("EMERGENCY")){
						if(mMaintenanceWindowPurpose.contains("DEPLOY")){
							if(!mMaintenanceWindowPurpose.equalsIgnoreCase("DEPLOY_CDB")
									&& targetType.equalsIgnoreCase("oracle_database")){
								validateTypeAccounts();
							}
						}
					}
				}
		
			}
		}
		writeDebugMsgToJobLog("\n\n**** MASS SIDB TARGET LIST CREATION END ****** ");
	}
	
	private void setPlatformInfo(){
		String isNotWindowsString = getVariableValueAsString("NOT_WINDOWS");
		// Any value other than "true" (ignoring case), including null, makes the platform count as
		// Windows.
		isWindows = !Boolean.parseBoolean(isNotWindowsString);
	}
	
	private void setSessionTS() throws ProcedureException {
		if(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS"))){
			try {
				setVariableValue("SESSION_TS", sessionTS);
				writeDebugMsgToJobLog("\n\n" + "Timestamp variable to uniquely identify this session is set to: " + sessionTS);
			} catch (LockedVariableException e) {
				String errMsg = "Can not set Session TS";
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}
	
	private List<String> nodeList = null;
	private String prefCredSetname = null;
	private String datafileLocation = null;
	private String templateName = null;
	
	
	
	
	private String getHomeGuidFromPath(String targetPath) throws ProcedureException
	{
		String homeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String hostName = null;
			// The first cluster node is preferred; otherwise the first host of the first target
			// GUID is used, which requires mTargetGuidList to be non-empty.
			if(nodeList != null && !nodeList.isEmpty() && nodeList.size() > 0)
	        {
				hostName = nodeList.get(0);
				writeDebugMsgToJobLog("Fetch Oracle Home guid from Node ="+hostName);
					
			}
			else {
				List<String> clusterHost =  getHostListForTgtGuid(mTargetGuidList.get(0));
					
				hostName = clusterHost.get(0);
				writeDebugMsgToJobLog("Fetch Oracle Home guid from Host ="+hostName);
				
			}
		
			String query =	"SELECT A.TARGET_GUID" +
						" FROM MGMT$TARGET_PROPERTIES A, MGMT$TARGET B" +
						" WHERE A.TARGET_TYPE = ('oracle_home')"  +
						" AND A.TARGET_GUID = B.TARGET_GUID " +
						"and a.property_value = ? and a.property_name = 'INSTALL_LOCATION' and b.host_name=?";
			stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, targetPath);
			stmt.setString(2, hostName);
			rs = stmt.executeQuery();
			// Only the first matching Oracle home is used; null is returned when the path is not
			// registered on that host.
			if (rs.next()) {
				
				homeGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			return homeGuid;
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get home GUID");
			throw new ProcedureException("Unable to get home GUID");
		}
	}
	
	/**
	 * Despite the variable name, this returns the host target name found through the hosted_by
	 * association, or null when there is none.
	 */
	private String getHostGuidForDbGuid(String databaseGuid) throws ProcedureException
	{
		String hostGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// databaseGuid is a hex string; hextoraw converts it to match the RAW GUID column.
			String query = "select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = hextoraw(?) and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID";
	        stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, databaseGuid);
			rs = stmt.executeQuery();
			if (rs.next()) {
				
				hostGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: "+se.getMessage());
		}

		
		return hostGuid;
	}
	
	private String startBlackout(String targetName,String targetType, String index) throws ProcedureException
	{
		String blackoutGuid = "";
		try {
			List<String> tgtNames = new ArrayList<String>();
			tgtNames.add(targetName);
			String blackoutName = createBlackoutName(index,targetName).toString();
			// The blackout covers only this one target, with "10" and "0" passed to startBlackout
			// and the description built as the blackout name plus "Desc".
			blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, "10", "0", blackoutName, (blackoutName + "Desc"));
			writeDebugMsgToJobLog("\nBlackout Step:: Start Blackout: Name:" + blackoutName + " :Guid: " + blackoutGuid);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ProcedureException(e.toString());
		}
		return blackoutGuid;
	}

	/**
	 * Looks up the internal ID of the gold image version by its URN and stores it in
	 * MAINTENANCE_VERSION_ID; when no row matches, the variable is set to null.
	 */
	protected void setVersionId() throws ProcedureException {
		String goldImageURN = mGoldImageUrn;
		String versionID = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String query = "SELECT ID FROM DB_GI_VERSIONS WHERE EXTERNAL_ID = ?";
	        stmt = getConn().prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, goldImageURN);
			rs = stmt.executeQuery();
			if (rs.next()) {
				versionID = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		
			
		}
	
		catch (SQLException se) {
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Version ID: "+se.getMessage());
		}

		try {
			setVariableValue("MAINTENANCE_VERSION_ID", versionID);
		} 
		catch (LockedVariableException e) {
			logger.severe("Unable to set Version ID: "+e.getMessage());
			throw new ProcedureException("Unable to set th Version ID: "+e.getMessage());
		} 

	
	}
	
	
}
