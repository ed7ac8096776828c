package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;

public class InitBackupConfigAMDP extends BrBaseDP implements Function
{

	// Logger
	private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");

	// job output wrtier instance
	JobOutputWriter writer;

	// Maintain a map of ra-db-target names to AMDatabase data. This is used to retrieve the AMDB target
	// for obtaining the credential purpose. Using this map, we need to determine the target from the EM
	// repository only once for a given Recovery Appliance
	private Map<String, AMDatabaseData> amdbDataToRAMap = new HashMap<>();

	/**
	 * Get target connection
	 * 
	 * @param repConn
	 * @param target
	 * @param type
	 * @param credRef
	 * @return the connection, or null if it could not be opened
	 */
	private Connection getTargetConnection(Connection repConn, String target, String type,
			EMCredentialReference credRef)
	{
		// This stays null when opening fails, because the exception is only logged, so callers
		// must check for null.
		Connection targetConn = null;
		try {
			targetConn = DBConnectionUtil.getConnection(target, type, credRef.getCredential(), repConn);
		} catch (Exception e) {
			m_logger.error("InitBackupConfigAM: Exception occurred: ", e);
		}

		return targetConn;
	}
	
	/**
	 * Save common properties on the target instance.
	 * 
	 * @param dbTargetItem
	 * @param dbCredRef
	 * @param haDBTargetItem
	 * @param owner
	 * @param repConn
	 * @param ed 
	 * @param isAsync 
	 * @param jobOutputs
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 * @throws EMCredentialException
	 * @throws SQLException
	 */
	private void setCommonProperties(Target dbTargetItem, EMCredentialReference dbCredRef,
			HaDBTargetItem haDBTargetItem, String owner, Connection repConn, ExecutionData ed, boolean isAsync, List<String> jobOutputs)
			throws ProcedureException, LockedVariableException, EMCredentialException, SQLException
	{
		long startTime = System.currentTimeMillis();
		
		// In async mode, messages are collected in jobOutputs for later output. In sync mode they
		// go straight to the job log.
		if(isAsync){
			jobOutputs.add("\n---Computing and setting common properties ---");
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n---Computing and setting common properties---");
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}

		String forceBackupModuelInstall = haDBTargetItem.getForceInstallBackupModule();

		// Both values are checked before any property is set, with the same false flag used
		// throughout this class.
		OPCBackupConfigUtil.validateParameter("Oracle Home", haDBTargetItem.getOracleHome(), writer, false);
		OPCBackupConfigUtil.validateParameter("FORCE_COPY: ", forceBackupModuelInstall,
				writer, false);

		String targetGuid = RecUtils.getTargetGuid(repConn, haDBTargetItem.getTargetName(),
				haDBTargetItem.getTargetType());

		String role = ConfigUtil.getDBRole(dbCredRef);
		// If role is anything other than NORMAL, set it as property in target
		// update process. Otherwise we can consider as default and not set it.
		if (role != null && !"NORMAL".equalsIgnoreCase(role)) {
			setTargetScalarValue(dbTargetItem, "DB_CONNECT_ROLE", role, isAsync, jobOutputs);
		}
		setTargetScalarValue(dbTargetItem, "ORACLE_HOME", haDBTargetItem.getOracleHome(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_ORACLE_HOME", haDBTargetItem.getOracleHome(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_SID", haDBTargetItem.getSid(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_UNIQUE_NAME", haDBTargetItem.getDbName(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_VERSION", haDBTargetItem.getDbVersion(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_USERNAME", ConfigUtil.getDBUsername(dbCredRef), isAsync, jobOutputs);
		// The password uses the overload with an extra false argument, unlike the other
		// properties.
		setTargetScalarValue(dbTargetItem, "DB_PASSWORD", ConfigUtil.getDBPassword(dbCredRef), false, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_ROLE", haDBTargetItem.getDbRoleFromDB(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "HOST", haDBTargetItem.getHost(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_TARGET_GUID", targetGuid, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "update_snap_ctlfile", haDBTargetItem.getUpdateSnapshotControlFile(), isAsync, jobOutputs);

		Boolean isDB23OrHigher = isDB23OrHigher(dbTargetItem);
		// A forced backup module install is ignored for 23 and higher databases
		if (!checkEmpty(forceBackupModuelInstall) && forceBackupModuelInstall.equalsIgnoreCase("TRUE")
				&& isDB23OrHigher) {
			if(isAsync){
				String warning = RecUtils.formatMessageToWarningType(m_resourceBundle.getString("FORCE_INSTALL_IGNORED"));
				jobOutputs.add(warning);
			} else {
				writer.writeWarningMsgToJobLog(m_resourceBundle.getString("FORCE_INSTALL_IGNORED"));
			}
			setTargetScalarValue(dbTargetItem, "FORCE_INSTALL_BACKUP_MODULE", "false", isAsync, jobOutputs);
		} else {
			// In every other case the requested value is passed through unchanged, including an
			// empty one.
			setTargetScalarValue(dbTargetItem, "FORCE_INSTALL_BACKUP_MODULE",
					haDBTargetItem.getForceInstallBackupModule(), isAsync, jobOutputs);
		}

		// The plugin home is looked up by the host of this database, so it follows the agent on
		// that host.
		String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn, haDBTargetItem.getHost());
		setTargetScalarValue(dbTargetItem, "AGENT_DB_PLUGIN_HOME", agentDBPluginHome, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "EM_USER", owner, isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "FORCE_CRS_SETENV", haDBTargetItem.getForceCrsSetEnv(), isAsync, jobOutputs);
		
		// The elapsed time is measured from startTime taken at method entry, so it covers all the
		// property settings above.
		if(isAsync){
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}
	}

	/**
	 * Checks the credential reference type for possible request for fetching unsaved cred set.
	 * If so, points the cred set at the corresponding Recovery Appliance database target.
	 * @param repConn
	 * @param credRef
	 * @param raTargetName
	 * @return the given credential reference
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	private EMCredentialReference getCredRef(Connection repConn, EMCredentialReference credRef, String raTargetName) throws EMCredentialException, SQLException, ProcedureException {
		// Only credential-set references are retargeted. Any other reference type is returned
		// untouched, so the cast below is reached only for CRED_REF_TYPE_SET.
		if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
	        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;

			// The cred set has to belong to the Recovery Appliance database target, so look that
	        // target up (once per Recovery Appliance) and set it on the cred set.
	        AMDatabaseData amdbData = null;
	        // The per-appliance cache is shared with setRAProperties. Whichever method sees an
	        // appliance first loads its data and runs the uniqueness check, and later calls for
	        // the same appliance reuse that entry without repeating the check.
	        if(!amdbDataToRAMap.containsKey(raTargetName)){
	        	amdbData = new AMDatabaseData();
	        	amdbData.getAMDatabaseData(repConn, raTargetName);
				checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
				amdbDataToRAMap.put(raTargetName, amdbData);
	        } else {
	        	amdbData = amdbDataToRAMap.get(raTargetName);
	        }
	        
			String targetType = amdbData.getTargetType();
			String targetName = amdbData.getTargetName();
			
			m_logger.debug("[getCredRef] [BEFORE] " + credRefSet.getTargetName() + "," + credRefSet.getTargetType());
			// This changes the cred set in place, so the same object held by the caller now points
			// at the Recovery Appliance database target. The return value is just that same
			// reference.
			credRefSet.setTargetName(targetName, targetType);
			m_logger.debug("[getCredRef] [AFTER] " + credRefSet.getTargetName() + "," + credRefSet.getTargetType());
			
			// Resolving the credential here makes it resolve against the target set just above.
			m_logger.debug("[getCredRef] " + credRef.getCredential().getTargetUsername());
		}

		return credRef;
	}
	
	/**
	 * Save properties on the target instance related to the Recovery Appliance.
	 * 
	 * @param dbTargetItem
	 * @param haDBTargetItem
	 * @param credRefs
	 * @param repConn
	 * @param ed 
	 * @param recoveryAppliances
	 * @param protocol 
	 * @param isAlternateRaConf
	 * @param isAsync 
	 * @param jobOutputs
	 * @throws SQLException
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 * @throws EMCredentialException
	 * @throws CredentialException
	 */
	private void setRAProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, GetCredentialReferences credRefs,
			Connection repConn, ExecutionData ed, Set<RAObject> recoveryAppliances, String protocol, boolean isAlternateRaConf, Boolean isAsync, List<String> jobOutputs)
			throws SQLException, ProcedureException, LockedVariableException, EMCredentialException, CredentialException
	{
		long startTime = System.currentTimeMillis();
		
		String raTargetName = haDBTargetItem.getRaTargetName();

		if(isAsync){
			jobOutputs.add("\n---Computing and setting properties for Recovery Appliance: " + raTargetName + " ---");

			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n---Computing and setting properties for Recovery Appliance: " + raTargetName + " ---");

			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}
		
		AMDatabaseData amdbData = null;
        // The lookup is cached per Recovery Appliance name, so several databases bound to one
        // appliance query the repository and check uniqueness only once.
        if(!amdbDataToRAMap.containsKey(raTargetName)){
        	amdbData = new AMDatabaseData();
        	amdbData.getAMDatabaseData(repConn, raTargetName);
			checkRaDbUnqUniquenessInEM(repConn, amdbData.getDBName(), raTargetName);
			amdbDataToRAMap.put(raTargetName, amdbData);
        } else {
        	amdbData = amdbDataToRAMap.get(raTargetName);
        }
		
		
		// The common VPC user is looked up on the appliance database, and the credential GUID from
		// that lookup drives the credential computed below.
		String[] raData = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcVpcUser());

		if (raData == null) {
			writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] {
					haDBTargetItem.getRcVpcUser(), haDBTargetItem.getTargetName(), haDBTargetItem.getTargetType(),
					raTargetName });
		}

		// Slot 0 of the catalog info is used as the recovery catalog GUID and slot 1 as the
		// credential GUID for the VPC user.
		String rcvcatGUID = raData[0];
		String rcCredsGUID = raData[1];
		
		if(isAsync){
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
				haDBTargetItem.getRcVpcUser()));
		} else {
			writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL"),
					haDBTargetItem.getRcVpcUser()));
		}
		// This computes the common VPC user reference. The getter returns it until the next
		// compute call replaces it.
		credRefs.computeVpcUserCredRef(rcCredsGUID, isAsync, jobOutputs);
		
		// Assumes the VPC user credential reference just computed belongs to the RA of this haDBTargetItem.
		getCredRef(repConn, credRefs.getVpcUserCredRef(), raTargetName);

		setTargetScalarValue(dbTargetItem, "PROTOCOL", protocol, isAsync, jobOutputs);

		// Record the Recovery Appliance this database is bound to
		RAObject raObj = new RAObject(amdbData.getDBName(), haDBTargetItem.getPreferredRAConnDesc(), rcvcatGUID);
		// The appliance is collected in a Set, so adding the same appliance for several databases
		// keeps one entry as far as RAObject equality allows.
		recoveryAppliances.add(raObj);

		// Common VPC user credential reference
		EMCredentialReference commonVpcUserCredRef = credRefs.getVpcUserCredRef();
		// The literal "null" is only logged when the configuration is not alternate.
		// PREF_RCVCAT_GUID is set only in the alternate branch, after this value has been
		// overwritten.
		String localVpcRcvcatGUID = "null";
		EMCredentialReference localVpcUserCredRef = commonVpcUserCredRef; // default to this if not an alternate configuration
		if (isAlternateRaConf) {
			// The local VPC user gets its own catalog lookup against the same appliance database
			// and is reported with the same error key when it is not found.
			String[] localVpcRaData = getRCVCATInfo(repConn, amdbData, haDBTargetItem.getRcLocalVpcUser());
			if (localVpcRaData == null) {
				writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_NOT_FOUND", new String[] {
						haDBTargetItem.getRcLocalVpcUser(), haDBTargetItem.getTargetName(),
						haDBTargetItem.getTargetType(), raTargetName });
			}
			localVpcRcvcatGUID = localVpcRaData[0];
			String localVpcRcCredsGUID = localVpcRaData[1];
			if(isAsync){
				jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
						haDBTargetItem.getRcLocalVpcUser()));	
			} else {
				writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL"),
						haDBTargetItem.getRcLocalVpcUser()));
			}
			// The second compute call replaces the reference held by credRefs, and the local
			// reference is read back right after it.
			credRefs.computeVpcUserCredRef(localVpcRcCredsGUID, isAsync, jobOutputs);
			localVpcUserCredRef = credRefs.getVpcUserCredRef();
		}

		// Build target list for the Recovery Appliance database target
		createAvMDatabaseTargetList(repConn, dbTargetItem, haDBTargetItem, raTargetName, "oracle_dblra", commonVpcUserCredRef,
				localVpcUserCredRef, haDBTargetItem.getPreferredRAConnDesc(), amdbData, raObj, false, false, haDBTargetItem.getOverrideConnDesc(), isAsync,
				jobOutputs);

		// Validation runs on the cached appliance data, so a value missing in the repository shows
		// up for each database that uses that appliance.
		OPCBackupConfigUtil.validateParameter("RA Target Name", amdbData.getTargetName(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Target Type", amdbData.getTargetType(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Target GUID", amdbData.getTargetGUID(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA Database Unique Name", amdbData.getDBName(), writer, false);
		OPCBackupConfigUtil.validateParameter("RA RCVCAT GUID", rcvcatGUID, writer, false);
		OPCBackupConfigUtil.validateParameter("RA_RCVCRED_GUID: ", rcCredsGUID, writer, false);


		if(!isAsync){ // Sync
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_GUID: " + amdbData.getTargetGUID());
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_NAME: " + amdbData.getTargetName());
			writer.writeDebugMsgToJobLog("RA_DB_TARGET_TYPE: " + amdbData.getTargetType());
		}
		
		// These calls use the overload without the async output list. In async mode their values
		// reach the job output only through the summary block added below.
		setTargetScalarValue(dbTargetItem, "RA_TARGET_GUID", amdbData.getTargetGUID(), false);
		setTargetScalarValue(dbTargetItem, "RA_TARGET_TYPE", amdbData.getTargetType(), false);
		setTargetScalarValue(dbTargetItem, "RA_TARGET_NAME", amdbData.getTargetName(), false);
		setTargetScalarValue(dbTargetItem, "RA_CONN_DESC", haDBTargetItem.getPreferredRAConnDesc(), false);
		if(!isAsync){ // sync
			writer.writeDebugMsgToJobLog("RA_CONN_DESC: " + haDBTargetItem.getPreferredRAConnDesc());
			writer.writeDebugMsgToJobLog("RA_DB_UNIQUE_NAME: " + amdbData.getDBName());
		}
		setTargetScalarValue(dbTargetItem, "AMDB_UNIQUE_NAME", amdbData.getDBName(), false);
		setTargetScalarValue(dbTargetItem, "RCVCAT_GUID", rcvcatGUID, false);
		if(!isAsync){ // sync
			writer.writeDebugMsgToJobLog("COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID);
		}

		if (isAlternateRaConf) {
			if(!isAsync){ // sync
				writer.writeDebugMsgToJobLog("LOCAL_VPC_RCVCAT_GUID: " + localVpcRcvcatGUID);
			}
			setTargetScalarValue(dbTargetItem, "PREF_RCVCAT_GUID", localVpcRcvcatGUID, false);
			// The local VPC credential is attached to the target only for an alternate
			// configuration. Otherwise no raVpcCreds credential is added here.
			dbTargetItem.addCredential("raVpcCreds", localVpcUserCredRef);
		}
		
		// This single block mirrors the per-line debug messages written in sync mode.
		if(isAsync){
			jobOutputs.add("RA_DB_TARGET_GUID: " + amdbData.getTargetGUID() + "\n" + 
							"RA_DB_TARGET_NAME: " + amdbData.getTargetName() + "\n" + 
							"RA_DB_TARGET_TYPE: " + amdbData.getTargetType() + "\n" + 
							"RA_CONN_DESC: " + haDBTargetItem.getPreferredRAConnDesc() + "\n" + 
							"RA_DB_UNIQUE_NAME: " + amdbData.getDBName() + "\n" + 
							"COMMON_VPC_RCVCAT_GUID: " + rcvcatGUID + "\n");
			if (isAlternateRaConf) {
				jobOutputs.add("LOCAL_VPC_RCVCAT_GUID: " + localVpcRcvcatGUID);	
			}
		}
		if(isAsync){
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		} else {
			writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}

	}
}
