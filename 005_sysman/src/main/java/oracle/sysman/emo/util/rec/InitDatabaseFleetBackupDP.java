/*
 * Prepares a fleet backup job by turning the per-database settings in the job's DP variables into
 * Targets on the "databaseList" target list, each carrying a generated Perl script, a daily backup
 * script, and connection, catalog and tag values. execute sets up the job writer and context, then
 * calls setTargetProps, which checks each database in turn and builds a BackupObject through
 * initializeBackupObject and the set* helpers. The order of those helper calls matters because
 * later steps override settings made by earlier ones. A database that fails a check is skipped and
 * raises a shared failure flag. For the "zdlra" destination, filterStandbysConfiguredWithSameRA
 * first marks standby members whose primary is already covered through the same recovery catalog.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EncryptionNotSupportedException;

/**
 * Job-procedure function whose per-run state lives in the two maps below. They are filled during
 * standby filtering and read when logging skip messages, and they are never cleared, so they keep
 * entries from every execute call made on the same instance.
 */
public class InitDatabaseFleetBackupDP extends BrBaseDP implements Function
{
	private EMLogger m_logger = new EMLogger(InitDatabaseFleetBackupDP.class);
    /**
     * Maps a primary database unique name to the "name:type" key of the listed target that was
     * kept for backing it up; read to name that target in a skip message.
     */
    private Map<String,String> targetBeingBackedUpMap = new HashMap<String,String>();
    /**
     * Maps the "name:type" key of each skipped standby target to its primary's unique name, so the
     * kept target can be found by chaining this map into targetBeingBackedUpMap.
     */
    private Map<String,String> skipTargetToPrmyUniqueNameMap = new HashMap<String,String>();

    /**
     * Entry point. It records the context and job owner, then fills the target list only when a
     * repository connection, a procedure manager and execution data are all present. Any
     * Throwable, including the no-target Exception from setTargetProps, is logged and rethrown as
     * a ProcedureException with the localized initialisation message, so such a failure aborts the
     * whole job. The method returns null on every normal path.
     */
    public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
    {
        try
        {
            Connection repConn = null;

            repConn = ctx.getConnection();
            // Must happen before setTargetProps, because initializeBackupObject reads
            // getExecutionContext() for the servlet context it passes to DBVerifyRemoteOp.
            setExecutionContext(ctx);
            setEMUser(ctx.getJobOwner());
            if (repConn != null)
            {
            	// writer is the shared job-log writer that every helper below writes to; it exists
            	// only when a repository connection was obtained.
            	writer = new JobOutputWriter(ctx, repConn);
            	writer.writeDebugMsgToJobLog(RecUtils.getHeader());
                ProcedureManager procManager = ProcedureManagerFactory.instance(repConn)
                    .getManager();

                // If either check fails, the job continues without any targets being set and
                // without any error being raised here.
                if ((procManager != null) && (getExecutionData() != null))
                {
                	setTargetProps(repConn);
                	setExecutionMode();
                }
            	writer.writeDebugMsgToJobLog(RecUtils.getFooter());
            }
        }
        catch (Throwable ex)
        {
            m_logger.error("InitDatabaseFleetBackupDP: The following exception occurred while initializing the procedure and its variables.\n",ex);
            throw new ProcedureException(MessageFormat.format(m_backupResourceBundle.getString("BACKUP_INITIALISATION_EXCEPTION"),ex.toString()));
        }
        return null;
    }

	/**
	 * Walks the listed databases by index i. The per-target lists (dbNames, dbTypes, dbCreds,
	 * hostCreds, tag_names, cloud_containers) are read at that same index, while the other
	 * settings are read without an index. A failed check logs a message, sets the failure flag and
	 * moves on to the next index; only targets passing every step are added to dbTargetList. After
	 * the loop it throws if no target reached the connection stage, then publishes the failure,
	 * container-check and cloud wallet job variables.
	 */
	private void setTargetProps(Connection repConn)throws ProcedureException,Exception {
		setVarNames(Arrays.asList(
				"dbNames","dbTypes","dbCreds","hostCreds","encryption_guids",
				"scopes", "scope_values", "backup_types", "incremental_types", "destination_medias",
				"rman_encryptions", "encryption_algorithms", "ra_encryption_requests", "tag_names",
				"cloud_containers",
				"skip_archived_logs", "delete_archived_logs_after_backups", "delete_obsoletes",
				"max_files_per_sets", "max_corruptions", "section_sizes","isSuggestedBackup", "crosscheck_archive_logs"));
		// The direct getDPVariablesMap() lookups below use names registered just above, such as
		// dbNames, dbTypes, tag_names and cloud_containers.
		populateDPVariablesMap();
		// Targets are created from this job variable's TargetList and added back to it only after
		// they pass every check.
		Variable<TargetList> databaseList = getExecutionData().getVar("databaseList");
		TargetList dbTargetList = (TargetList) databaseList.getValue();
		// The cloud settings are read once, before the loop, and are published as job variables
		// only after all targets are processed.
		String cloudEndpoint = getVariableValueAsString("cloud_endpoint");
		String cloudUserName = getVariableValueAsString("cloud_user_name");
		String cloudPassword = getVariableValueAsString("cloud_password");
		String cloudIdentityDomain = getVariableValueAsString("cloud_identity_domain");

		// handle the group targets
		handleGroupTargets(repConn, writer);

		// The availability list runs parallel to dbNames. An entry equal to "1" skips the live
		// probe; any other non-null entry makes the loop call RecUtils.isTargetAvailable with the
		// database credential.
		List<String> availabilityStatus = RecUtils.getAvailabilityForDBTargets(repConn, 
				(List) getDPVariablesMap().get("dbNames"), (List) getDPVariablesMap().get("dbTypes"));
		m_logger.debug("InitDatabaseFleetBackupDP:setTargetProps -> Availability status for databases: " + getListDebugSentence(availabilityStatus));
		Connection targetConn = null;
		// The size of dbNames bounds the loop; every indexed read below uses the same i.
		Integer targetListSize = ((List<String>)getDPVariablesMap().get("dbNames")).size();
		// skipTarget stays null unless the destination is "zdlra". The check in the loop tests the
		// destination first, so the short-circuit never reads the null list.
		List<Boolean> skipTarget = null;
		String destination = getStringValFromDPVarMap("destination_medias");
		if("zdlra".equalsIgnoreCase(destination)) {
			skipTarget = filterStandbysConfiguredWithSameRA((List<String>)getDPVariablesMap().get("dbNames"),
					(List<String>)getDPVariablesMap().get("dbTypes"), (EMConnection)repConn);
		}
		// Becomes true once a target passes the credential, availability, blackout and
		// external-authentication checks, even if a later destination check skips it.
		boolean targetToProcess = false;
		for(int i = 0; i < targetListSize; i++) {
			try {
				String tgtName = getStringValFromDPVarMap("dbNames", i);
				String tgtType = getStringValFromDPVarMap("dbTypes", i);

				writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString("TARGET_NAME_HEADER"),tgtName, tgtType));

				// The skip message names the target kept for the same primary, found by chaining
				// the maps: skipped key, then primary unique name, then kept target key.
				if("zdlra".equalsIgnoreCase(destination) && skipTarget.get(i)) {
					String key = tgtName + ":" + tgtType;
					writer.writeDebugMsgToJobLog(
							MessageFormat.format(m_backupResourceBundle.getString("DATAGUARD_TARGET_SKIPPING"), 
									targetBeingBackedUpMap.get(skipTargetToPrmyUniqueNameMap.get(key))));
					continue;
				}

				writer.writeDebugMsgToJobLog(m_backupResourceBundle.getString("INITIALIZING_TARGET"));

				// The Target is created up front but added to dbTargetList only at the end of a
				// successful iteration, so a skipped target leaves no entry behind.
				Target dbTargetItem = dbTargetList.createTarget();
				dbTargetItem.setName(tgtName);
				dbTargetItem.setType(tgtType);
				String dbCredsGUID =  getStringValFromDPVarMap("dbCreds",i);
				String hostCredsGUID = getStringValFromDPVarMap("hostCreds", i);
				EMCredentialReference dbCredRef = null;
				EMCredentialReference hostCredRef = null;
				EMCredentialReference encryptionRef = null;

				// A null database credential reference skips the target before any availability or
				// blackout query is made for it.
				dbCredRef = HAUtil.getCredsReference(dbCredsGUID, tgtName, tgtType,"DBCredsSYSDBA");
				if(dbCredRef == null)
				{
					writer.writeDebugMsgToJobLog(m_backupResourceBundle.getString("DB_CRED_ERROR"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}
				m_logger.debug("Adding dbCredsList " + dbCredsGUID);
				dbTargetItem.addCredential("dbCred", dbCredRef);

				//	For Checking targets Availability
				if(availabilityStatus != null &&
						availabilityStatus.size() > i && 
						availabilityStatus.get(i) != null && 
						!availabilityStatus.get(i).equals("1") &&
						!RecUtils.isTargetAvailable(repConn, tgtName, tgtType, dbCredRef) )
				{
					writer.writeDebugMsgToJobLog(m_backupResourceBundle.getString("TARGET_DOWN_SKIPPING"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}

				//	For Checking targets in Blackout
				if(RecUtils.isTargetInBlackout(repConn, tgtName, tgtType)){
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("BLACKOUT_SKIP_RMAN"),tgtName, tgtType));
					setAnyTargetInitialisationFailed(true);
					continue;
				}

				hostCredRef = HAUtil.getCredsReference(hostCredsGUID, tgtName, tgtType,"DBHostCreds");
				if(hostCredRef == null)
				{
					writer.writeDebugMsgToJobLog(m_backupResourceBundle.getString("HOST_CRED_ERROR"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}

				m_logger.debug("Adding CredsList " + hostCredsGUID);
				dbTargetItem.addCredential("dbHostCred", hostCredRef);

				// An exception from the Kerberos check skips the target and sets the failure
				// flag. targetToProcess is not set yet.
				try {
					RecUtils.checkForKerberos(dbCredRef, tgtName, tgtType);					
				} catch (Exception e) {
					setAnyTargetInitialisationFailed(true);
					writer.writeDebugMsgToJobLog(e.getMessage());
					m_logger.error("Exception occurred while checking externally authenticated database credentials. Skipping the target:"
							+ tgtName + ":" + tgtType + ". " + e.getMessage(),e);
					continue;
				}
				
				// Set before the connection is opened. From here on, a later skip still counts as
				// a processed target for the check after the loop.
				targetToProcess = true;

				// The finally block closes this connection, and it runs on continue and on
				// exceptions as well as on normal completion.
				targetConn = createTargetConnection(tgtName, tgtType, dbCredRef);
				// The same parameter is read again inside initializeBackupObject, where a
				// per-target cloud container may be substituted into it.
				String mmvParameter = RecUtils.getMMVParameter(targetConn);

				// The cloud and "zdlra" destinations need their media parameters configured on the
				// database. An empty parameter fails either check, just as a parameter that lacks
				// the matching configuration does.
				if ("cloud".equalsIgnoreCase(destination) && 
						(LangUtil.isEmpty(mmvParameter) || !RecUtils.isOPCConfigured(mmvParameter))) {
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
							"DEST_NOT_CONFIGURED"), "Oracle Cloud"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}
				if ("zdlra".equalsIgnoreCase(destination) && 
						(LangUtil.isEmpty(mmvParameter) || !RecUtils.isRAConfigured(mmvParameter))) {
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
							"DEST_NOT_CONFIGURED"), "Recovery Appliance"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}
				
				BackupObject backupObject = new BackupObject();
				// Exceptions from initialization that match the catch clauses below skip only this
				// target. Any other checked exception leaves the loop and fails the job through
				// execute.
				initializeBackupObject(backupObject, tgtName, tgtType, targetConn, i, hostCredRef);

				// Output collected while the object was built is logged here; clearJobOutputObject
				// discards what remains after the optional encryption step.
				writer.writeDebugMsgToJobLog(backupObject.getJobOutput());
				// A missing or empty flag means no request; only a case-insensitive "true" turns
				// encryption to the appliance on.
				boolean isRaEncryptionRequested = LangUtil.isEmpty(getStringValFromDPVarMap("ra_encryption_requests")) ? false : "true".equalsIgnoreCase(getStringValFromDPVarMap("ra_encryption_requests"));
				String destinationMedia = getStringValFromDPVarMap("destination_medias");
				String encryptionAlgorithm = getStringValFromDPVarMap("encryption_algorithms");

				List<String> errorList = new ArrayList<String>();
				Map<String, String> dbRADetailsMap = new HashMap<String,String>();

				// Prerequisites are checked only when encryption is requested and the destination
				// is "zdlra". Otherwise the script generated inside initializeBackupObject is kept
				// as it is.
				if(isRaEncryptionRequested && "zdlra".equalsIgnoreCase(destinationMedia))
				{
					dbRADetailsMap = RecUtils.getEncDbToRaPrereqDetails(repConn, tgtName, tgtType,m_logger);

					boolean encryptionSupported = isEncryptionDatabaseToRaSupported(tgtName, tgtType, targetConn, m_logger, errorList, dbRADetailsMap);

					if (!encryptionSupported) {
						writer.writeDebugMsgToJobLog("---------------------------------------------");
						writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
								"ENCRYPTION_BACKUP_SKIPPED"), tgtName, tgtType, dbRADetailsMap.get("ra_target_name")));
						if (!LangUtil.isEmpty(errorList)) {
							errorList.stream().forEach((elem) -> {
								writer.writeDebugMsgToJobLog("  - " + elem);
							});
						}
						writer.writeDebugMsgToJobLog("---------------------------------------------\n");
						// Thrown after every failed prerequisite has been logged; its catch clause
						// below only sets the failure flag, so nothing is logged twice.
						throw new EncryptionNotSupportedException();
					}

					// These settings change the object after initializeBackupObject has already
					// generated a script, so the script is generated again to include them.
					setBackupEncryption(encryptionAlgorithm, isRaEncryptionRequested, backupObject);

					backupObject.generateRmanScript();
				}

				backupObject.clearJobOutputObject();
				// Whether a tape device is configured is known only once the object has been
				// initialized, so this destination check comes after building it.
				if ("tape".equalsIgnoreCase(destination) && 
						!backupObject.getTapeDeviceConfigured()) {
					writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
							"DEST_NOT_CONFIGURED"), "Tape"));
					setAnyTargetInitialisationFailed(true);
					continue;
				}

				String perlScript;
				// With the "basic" strategy (a suggested backup to disk), the daily backup script
				// becomes the main script and the Perl wrapper is built with false as its first
				// argument; other strategies pass true.
				if ("basic".equalsIgnoreCase(backupObject.getBackupStrategy())) {
					backupObject.getBackupOptions().setRmanScript(backupObject.getBackupOptions().getDailyBackupScript());
					perlScript = backupObject.getBackupOptions().getPerlScriptForBackupJob(false, false);
				} else {
					perlScript = backupObject.getBackupOptions().getPerlScriptForBackupJob(true, false);
				}

				// Only the daily script is escaped for embedding in Perl; RMAN_PERL_SCRIPT is
				// stored exactly as returned.
				String dailyBackupScript = RecUtils.getEscapedOutputForPerl(backupObject.getDailyBackupScript());
				setTargetScalarValue(dbTargetItem, "RMAN_PERL_SCRIPT", perlScript);
				setTargetScalarValue(dbTargetItem, "DAILY_BACKUP_SCRIPT", dailyBackupScript);
				m_logger.debug("InitDatabaseFleetBackupDP.setTargetProps() Set perl script for backup as: " + perlScript);
				m_logger.debug("InitDatabaseFleetBackupDP.setTargetProps() Set daily backup script as: " + dailyBackupScript);

				setTargetScalarValue(dbTargetItem, "ENCRYPT_MODE", backupObject.getEncryptionMode(null));

				// The password value, in quoted form, is stored only when password encryption mode
				// was set by setRmanEncryptions.
				if (backupObject.getPasswordEncryptionMode()) {
					setTargetScalarValue(dbTargetItem, "ENCRYPT_PASSWORDS", 
							backupObject.getRmanEncryption().getEncryptedPasswordWithQuotes());
				}

				setTargetScalarValue(dbTargetItem, "OFFLINE_BACKUP", (backupObject.getOfflineBackup())?"YES":"NO");
				m_logger.debug("InitDatabaseFleetBackupDP.setTargetProps() Set offline backup as: " + 
						((backupObject.getOfflineBackup())?"YES":"NO"));
				setTargetScalarValue(dbTargetItem, "BACKUP_STRATEGY", backupObject.getBackupStrategy());
				m_logger.debug("InitDatabaseFleetBackupDP.setTargetProps() Set backup strategy as: " + backupObject.getBackupStrategy());

				// Connect string, user name and password for the catalog are stored only when the
				// catalog is in use; otherwise USE_RCVCAT is the only catalog value set.
				if(backupObject.getCatalogInfo().getUseRC()){
					setTargetScalarValue(dbTargetItem, "USE_RCVCAT","YES");
					setTargetScalarValue(dbTargetItem, "RCVCAT_CONNECT_STRING", backupObject.getCatalogInfo().getRcConnStr());
					setTargetScalarValue(dbTargetItem, "RCVCAT_USERNAME", backupObject.getCatalogInfo().getRcUsername());
					setTargetScalarValue(dbTargetItem, "RCVCAT_PASSWORD", backupObject.getCatalogInfo().getRcPassword());
				}
				else {
					setTargetScalarValue(dbTargetItem, "USE_RCVCAT","NO");
				}
				setTargetScalarValue(dbTargetItem, "DB_10_OR_HIGHER",(backupObject.isDB10orHigher())?"YES":"NO");
				setTargetScalarValue(dbTargetItem, "DB_NAME",backupObject.getDbUniqueName());
				setTargetScalarValue(dbTargetItem, "DB_CONNECT_STRING",backupObject.getTNSDescriptor());

				String host = backupObject.getHost();
				// Counts the databases per host among targets that reach this point. For example,
				// two successful targets on host h1 leave h1 mapped to 2, while skipped targets
				// are not counted.
				if(getTotalDbsOnHostMap().containsKey(host)) {
					getTotalDbsOnHostMap().put(host, ((Integer) getTotalDbsOnHostMap().get(host)) + 1);
				} else {
					getTotalDbsOnHostMap().put(host, 1);
				}

				String tagName;
				// A per-target tag is used when the tag list is non-empty and its entry at i is
				// non-empty. Otherwise a tag is generated from the repository for this target in
				// the client locale.
				if (!LangUtil.isEmpty((Collection) getDPVariablesMap().get("tag_names")) && 
						!LangUtil.isEmpty(getStringValFromDPVarMap("tag_names",i))) {
					tagName = getStringValFromDPVarMap("tag_names",i);
					setTargetScalarValue(dbTargetItem, "TAG_NAME", tagName);
				} else {
					tagName = RecUtils.getRmanTagName((EMConnection)repConn, tgtName, tgtType, hostCredRef, NLSUtil.getClientLocale());
					setTargetScalarValue(dbTargetItem, "TAG_NAME", tagName);
				}
				m_logger.debug("InitDatabaseFleetBackupDP.setTargetProps() Set tag name as: " + tagName);
				dbTargetList.add(dbTargetItem);
				writer.writeDebugMsgToJobLog(m_backupResourceBundle.getString("PROCESSING_COMPLETED"));

			} 
			catch (LockedVariableException | EMCredentialException | CredentialException | SQLException e) {
				setAnyTargetInitialisationFailed(true);
				m_logger.error("Error setting target properties and credentials.",e);
				writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
						"TARGET_PROPS_EXCEPTION_SKIPPING"), e.toString()));
				continue;
			}
			catch(EncryptionNotSupportedException e) {
				setAnyTargetInitialisationFailed(true);
				continue;
			}
			catch (ProcedureException e) {
				setAnyTargetInitialisationFailed(true);
				m_logger.error("Error setting target properties and credentials.",e);
				writer.writeDebugMsgToJobLog(MessageFormat.format(m_backupResourceBundle.getString(
						"TARGET_PROPS_EXCEPTION_SKIPPING"), e.toString()));
				continue;
			}
			finally {
				// Close errors are logged and swallowed, so they cannot replace the outcome of
				// this iteration.
				try {
					if(targetConn != null) JDBCUtil.close(targetConn);
				} catch(Exception e) {
					m_logger.error("Exception while closing target connection: ",e);
				}				
			}
		}
		// Fails initialization when no target reached the connection stage. The message comes from
		// the CommonMsg bundle in the client locale, and execute wraps it in a ProcedureException.
		if(!targetToProcess) {
			ResourceBundle configBundle =  ResourceBundle.getBundle(CommonMsg.class.getName(),
					NLSUtil.getClientLocale());
			throw new Exception(configBundle.getString("NO_TARGET_TO_PROCESS"));
		}
		// A partial failure does not stop the job; it is signalled through an error line and the
		// anyTargetInitialisationFailed job variable.
		if (getAnyTargetInitialisationFailed()) {
			writer.writeErrMsgToJobLog(m_backupResourceBundle.getString("INITIALISATION_ERROR"));
			setVariableValue("anyTargetInitialisationFailed", "true");
		}
		
		// checkContainer is first set to true only when a container list is present; the value is
		// read without an index.
		if(!LangUtil.isEmpty((Collection) getDPVariablesMap().get("cloud_containers"))) {
			setVariableValue("CONTAINER_NAME", getStringValFromDPVarMap("cloud_containers"));
			setVariableValue("checkContainer", "true");
		} else {
			setVariableValue("checkContainer", "false");
		}
		if (!LangUtil.isEmpty(cloudEndpoint)) {
			setVariableValue("OPC_HOST", cloudEndpoint);
		}
		if (!LangUtil.isEmpty(cloudUserName)) {
			setVariableValue("WALLET_USER", cloudUserName);
		}
        if (!LangUtil.isEmpty(cloudPassword)) {
			setVariableValue("WALLET_PASSWORD", cloudPassword);
		}
        if (!LangUtil.isEmpty(cloudIdentityDomain)) {
			setVariableValue("IDENTITY_DOMAIN", cloudIdentityDomain);
		}
        
        // If any of the four cloud settings is missing, the container check is turned off again,
        // overriding the earlier value. For example, a container with no cloud password ends with
        // checkContainer set to false.
        if (LangUtil.isEmpty(cloudEndpoint) || LangUtil.isEmpty(cloudUserName) || 
        		LangUtil.isEmpty(cloudPassword) || LangUtil.isEmpty(cloudIdentityDomain)) {
        	setVariableValue("checkContainer", "false");
        }
	}
	
	/**
	 * Fills backupObject for one target and generates its script. Invalid arguments are only
	 * logged, and the method returns without initializing anything. The order of the setters
	 * matters: identity and credentials, then initialize, scope, strategy, type, media parameters,
	 * device type, the suggested-"zdlra" override, encryption and option flags, and script
	 * generation last, so the script reflects every setting.
	 */
	private void initializeBackupObject(BackupObject backupObject, String targetName, String targetType, 
			Connection targetConn, Integer i, EMCredentialReference hostCredRef) throws ProcedureException, SQLException,
					LockedVariableException, InvalidArgumentException, EMCredentialException, Exception {
		if(targetConn == null || LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType) || backupObject == null || i == null || hostCredRef == null) {
			String msg = "InitDatabaseFleetBackupDP:initializeBackupObject() Invalid arguments provided: " +  
					"Target Name:" + targetName + " , Target Type:" + targetType + ", Target Conn: " + targetConn + 
					", Backup Object: " + backupObject + ", index: " + i + ", hostCredRef: " + hostCredRef;
			m_logger.error(msg);
			return;
		}
		String encryptionGuid = getStringValFromDPVarMap("encryption_guids");
		String scope = getStringValFromDPVarMap("scopes");
		String scopeValue = getStringValFromDPVarMap("scope_values");
		String backupType = getStringValFromDPVarMap("backup_types");
		String incrType = getStringValFromDPVarMap("incremental_types");
		String destinationMedia = getStringValFromDPVarMap("destination_medias");
		String rmanEncryption = getStringValFromDPVarMap("rman_encryptions");
		String encryptionAlgorithm = getStringValFromDPVarMap("encryption_algorithms");
		getStringValFromDPVarMap("tag_names", i);
		String cloudContainer = getStringValFromDPVarMap("cloud_containers", i);
		String skipArchivedLog = getStringValFromDPVarMap("skip_archived_logs");
		String deleteArchivedLog = getStringValFromDPVarMap("delete_archived_logs_after_backups"); 
		String deleteObsolete = getStringValFromDPVarMap("delete_obsoletes");
		String maxFilesPerSet = getStringValFromDPVarMap("max_files_per_sets");
		String maxCorruption = getStringValFromDPVarMap("max_corruptions");
		String sectionSize = getStringValFromDPVarMap("section_sizes");
		String isSuggestedBackup = getStringValFromDPVarMap("isSuggestedBackup");
		String crosscheckArchivelog = getStringValFromDPVarMap("crosscheck_archive_logs");
		// The EM user and repository connection come from the thread's EMExecutionContext, not
		// from the procedure's ExecutionContext.
		EMExecutionContext cxt = EMExecutionContext.getExecutionContext();
		String emUser = cxt.getEMUser();
		backupObject.setEMUserName(emUser);
		backupObject.setHonorSharedRCSettings(true);
		backupObject.setHostCredRef(hostCredRef);
		String omsPerlPath=DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(),null);
		backupObject.setOMSPerlPath(omsPerlPath);
		
		// The setters below run after initialize, so any field they set overrides whatever
		// initialize loaded into it.
		backupObject.initialize((EMConnection)targetConn,(EMConnection)cxt.getConnection(),targetName,targetType);
		setDatabaseScope(backupObject, scope, scopeValue);

		// Runs before setBackupType; a ProcedureException from a suggested disk backup without a
		// fast recovery area propagates to setTargetProps, which skips the target.
		setBackupStrategy(backupObject, isSuggestedBackup, destinationMedia, targetConn);
		setBackupType(backupObject, backupType, incrType);

		String mmvParameter = RecUtils.getMMVParameter(targetConn);
		// Media parameters are rewritten only when this target has a container. If the rewritten
		// value is empty, the current configuration is left untouched.
		if(!LangUtil.isEmpty(cloudContainer)) {
			mmvParameter = RecUtils.replaceContainerInMMV(mmvParameter, cloudContainer);
			if(!LangUtil.isEmpty(mmvParameter)) {
				m_logger.debug("InitDatabaseFleetBackupDP.initializeBackupObject() Setting mmv parameters as: " + mmvParameter);
				backupObject.getCurrentConfig().setTapeParms(mmvParameter);
			}
		}

		setDeviceType(backupObject, destinationMedia);
		
		// For a suggested backup to "zdlra", the type chosen by setBackupType is overridden with
		// cumulative incremental level 1, whatever the backup_types setting was.
		if(destinationMedia.equalsIgnoreCase("zdlra") && isSuggestedBackup.equalsIgnoreCase("true")) {
			backupObject.setBackupType("inc1");
			backupObject.setInc1Cum(true);
		}

		setRmanEncryptions(backupObject, rmanEncryption, encryptionAlgorithm, encryptionGuid);

		// Archived logs are backed up unless the skip flag is "true"; any other value, including
		// mixed case like "True", keeps them included.
		backupObject.setBackupAL(!(skipArchivedLog.equalsIgnoreCase("true")));
		backupObject.setDeleteAL(deleteArchivedLog.equalsIgnoreCase("true"));
		backupObject.setDeleteObsolete(deleteObsolete.equalsIgnoreCase("true"));

		// A null setting leaves the object's default in place. A crosscheck value of "true" maps
		// to "all", and anything else maps to an empty value.
		if (crosscheckArchivelog != null)
			backupObject.getBackupOptions().setCrosscheckArchivelog(crosscheckArchivelog.equalsIgnoreCase("true")? "all" : "");

		if (sectionSize != null) {
			backupObject.setSectionSize(sectionSize);
		}

		if (maxCorruption != null) {
			backupObject.setMaxCorrupt(maxCorruption);
		}

		if (maxFilesPerSet != null) {
			backupObject.setFilesPerSet(maxFilesPerSet);
		}

		backupObject.getBackupOptions().setRunBlock(true);

		backupObject.generateRmanScript();
	}

	/**
	 * Collects every failed prerequisite into erroList and returns false if any was found. A
	 * missing wallet or a failure while reading the wallet is also recorded in erroList. The
	 * missing-wallet MessageFormat pattern is a key name, not localized text.
	 */
	private boolean isEncryptionDatabaseToRaSupported(String targetName, String targetType, Connection targetConn,EMLogger emLogger,
			List<String> erroList, Map<String, String> dbRADetailsMap) throws SQLException,Exception {
		// Checks run in this order: RA version, wallet type and status, encryption key, database
		// version, then host OS. Every failure is appended to erroList, so the caller can log them
		// all at once.
		WalletBean walletBean = null;

		if (!RecUtils.isRAVersionSupportedForEncDbToRa(dbRADetailsMap.get("ra_version"), emLogger)) {
			erroList.add(MessageFormat.format(m_backupResourceBundle.getString(
					"RA_VERSION_NOT_SUPPORTED"), dbRADetailsMap.get("ra_target_name"), dbRADetailsMap.get("ra_version")));
		}

		try {
			walletBean = WalletManager.getWallet((EMConnection) targetConn);
			if (walletBean == null) {
				emLogger.error(
						"InitDatabaseFleetBackupDP.isEncryptionDatabaseToRaSupported():WalletBean is null and in not "
								+ "expected for a   " + targetName + ":" + targetType);
				// Thrown inside the try, so the catch below records it as a wallet verification
				// failure instead of letting it leave the method.
				throw new Exception(MessageFormat.format("WALLET_INFO_NOT_RETRIEVED", targetName, targetType));
			}

			// The wallet must be auto-login and open, and both are compared case-insensitively by
			// their string values. Each mismatch adds its own message with the actual value.
			if (!WalletBean.WalletTypes.AUTOLOGIN.getValue()
					.equalsIgnoreCase(walletBean.getWalletType().getValue())) {
				erroList.add(MessageFormat
						.format(m_backupResourceBundle.getString("TDE_WALLET_NOT_AUTO_LOGIN"), walletBean.getWalletType().getValue()));
			}

			if (!WalletBean.WalletStatus.OPEN.getValue().equalsIgnoreCase(walletBean.getStatus().getValue())) {
				erroList.add(MessageFormat.format(m_backupResourceBundle.getString("TDE_WALLET_NOT_OPEN"), 
						walletBean.getStatus().getValue()));
			}
			
			if (!WalletManager.isTdeEncryptionKeySet(targetConn, targetName, targetType)) {
				erroList.add(m_backupResourceBundle.getString("TDE_WALLET_NO_ENCRYPTION_KEY"));
			}

		} catch (Exception e) {
			emLogger.error("InitDatabaseFleetBackupDP.isEncryptionDatabaseToRaSupported(): The following error occurred "
					+ "while verifying whether the database " + targetName + ":" + targetType + " is TDE encrypted.", e);
			erroList.add(MessageFormat.format(m_backupResourceBundle.getString("TDE_WALLET_VERIFICATION_FAILED"),
					targetName, targetType, e.getMessage()));
		}

		if (!RecUtils.isDBVersionSupportedForEncDbToRa(dbRADetailsMap.get("db_version"), emLogger)) {
			erroList.add(MessageFormat.format(m_backupResourceBundle.getString("DATBASE_VERSION_NOT_SUPPORTED"),
					dbRADetailsMap.get("db_version")));
		}

		if (!RecUtils.isOSVersionSupportedForEncDbToRa(dbRADetailsMap.get("db_host_os"),
				dbRADetailsMap.get("orcl_gtp_platform"))) {
			erroList.add(MessageFormat.format(m_backupResourceBundle.getString("OS_NOT_SUPPORTED"),
					dbRADetailsMap.get("db_host_os"), dbRADetailsMap.get("orcl_gtp_platform")));
		}

		// The result depends only on whether erroList is empty. Because the caller passes a fresh
		// list, only failures found here can produce false.
		if (!LangUtil.isEmpty(erroList)) {
			return false;
		}

		return true;
	}

	/**
	 * Acts only when encryption is requested and the object is non-null. An empty algorithm
	 * defaults to "AES256", while a given value such as "AES128" is kept. It also sets transparent
	 * mode, low compression, a compressed backup set and a run block, so the caller must
	 * regenerate the script afterwards.
	 */
	public void setBackupEncryption(String encryptionAlgorithm, boolean isRaEncryptionRequested,
			BackupObject backupObject) {
		if(isRaEncryptionRequested && backupObject != null) {
			backupObject.getRmanEncryption().setTransparentEncryptionMode(isRaEncryptionRequested);
			encryptionAlgorithm = LangUtil.isEmpty(encryptionAlgorithm) ? "AES256" : encryptionAlgorithm;
			backupObject.getRmanEncryption().setDefaultEncryptionAlgorithm(encryptionAlgorithm);
			backupObject.getBackupConfiguration().setDefaultCompressionAlgorithm(BackupConfig.COMPRESSION_ALGORITHM_LOW);
			backupObject.getRmanEncryption().setSbtEncryptBackupToRa(isRaEncryptionRequested);
			backupObject.getBackupOptions().setRunBlock(true); 
			backupObject.getBackupConfiguration().setDiskBackupType("COMPRESSED BACKUPSET");
		}
	}

	/**
	 * Maps the destination case-insensitively: disk to "disk", tape to "sbt", "zdlra" to "avmsbt"
	 * plus the appliance flag, and cloud to "sbt" plus the cloud flag. Any other value leaves the
	 * device type unchanged.
	 */
	private void setDeviceType(BackupObject backupObject, String destinationMedia) {
		if (destinationMedia.equalsIgnoreCase("disk")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setDeviceType(): Setting device type as DISK");
			backupObject.setDeviceType("disk");
		} else if (destinationMedia.equalsIgnoreCase("tape")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setDeviceType(): Setting device type as TAPE");
			backupObject.setDeviceType("sbt");
                } else if (destinationMedia.equalsIgnoreCase("zdlra")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setDeviceType(): Setting device type as AVMSBT");
			backupObject.setDeviceType("avmsbt");
			backupObject.setDblra(true);
                } else if (destinationMedia.equalsIgnoreCase("cloud")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setDeviceType(): Setting device type as TAPE, set isCloud as TRUE");
			backupObject.setDeviceType("sbt");
			backupObject.setCloud(true);
                }
	}

	/**
	 * An empty setting turns encryption off. "wallet" enables transparent mode and "password"
	 * enables password mode with the password fetched by GUID. Any other non-empty value enables
	 * both modes and fetches the password. Every enabled case also applies the selected algorithm.
	 */
	private void setRmanEncryptions(BackupObject backupObject, String rmanEncryption, String encryptionAlgorithm,
			String encryptionGuid) throws EMCredentialException {
		if (LangUtil.isEmpty(rmanEncryption)) {
			m_logger.debug("InitDatabaseFleetBackupDP.setRmanEncryptions(): Setting Rman encryptions as NONE");
			backupObject.setEncryptBackup(false);
		} else if(rmanEncryption.equalsIgnoreCase("wallet")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setRmanEncryptions(): Setting Rman encryptions as true with encryption mode as WALLET and algorithm: " + encryptionAlgorithm);
			backupObject.setEncryptBackup(true);
			backupObject.setTransparentEncryptionMode(true);
			backupObject.setSelectedEncryptionAlgorithm(encryptionAlgorithm);
		} else if(rmanEncryption.equalsIgnoreCase("password")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setRmanEncryptions(): Setting Rman encryptions as true with encryption mode as PASSWORD and algorithm: " + encryptionAlgorithm);
			backupObject.setEncryptBackup(true);
			backupObject.setPasswordEncryptionMode(true);
			backupObject.setSelectedEncryptionAlgorithm(encryptionAlgorithm);
			backupObject.getRmanEncryption().setEncryptedPassword(HAUtil.fetchPasswdFromGuid(encryptionGuid));
		} else {
			m_logger.debug("InitDatabaseFleetBackupDP.setRmanEncryptions(): Setting Rman encryptions as true with encryption mode as BOTH and algorithm: " + encryptionAlgorithm);
			backupObject.setEncryptBackup(true);
			backupObject.setTransparentEncryptionMode(true);
			backupObject.setPasswordEncryptionMode(true);
			backupObject.setSelectedEncryptionAlgorithm(encryptionAlgorithm);
			backupObject.getRmanEncryption().setEncryptedPassword(HAUtil.fetchPasswdFromGuid(encryptionGuid));
		}
	}

	/**
	 * Does nothing for a null object or an empty scope, and an unrecognized scope leaves the
	 * object type unchanged. Tablespace, pdb and datafile scopes need a non-empty comma-separated
	 * value; for example, "USERS,TOOLS" becomes the list [USERS, TOOLS]. An empty value for these
	 * scopes leaves the object type untouched.
	 */
	private void setDatabaseScope(BackupObject backupObject, String scope, String scopeValue) {
		if(backupObject == null || LangUtil.isEmpty(scope)) {
			return;
		}
		
		if(scope.equalsIgnoreCase("controlfile")) {
			m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() control file");
			backupObject.setObjectType("controlfile");
		}
		if(scope.equalsIgnoreCase("wholeDB")) {
			m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() whole database");
			backupObject.setObjectType("database");
		} else if (scope.equalsIgnoreCase("recoverFilesOnDisk")) {
			m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() recovery files");
			backupObject.setObjectType("recoveryfiles");
		}  else if (scope.equalsIgnoreCase("archivelog")) {
			m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() archivelog");
			backupObject.setObjectType("archivelogs");
		} else if (scope.equalsIgnoreCase("cdbRoot")) {
			m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() cdb");
			backupObject.setObjectType("cdb_root");
		} else if(scope.equalsIgnoreCase("tablespace")) {
			if(!LangUtil.isEmpty(scopeValue)) {
				m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() tablespaces");
				backupObject.setObjectType("tablespaces");
				ArrayList<String> arrayOfTablespaces = new ArrayList<String>(RecUtils.getListOfTokens(scopeValue, ","));
				backupObject.getScopeObject().setTablespacesToBackup(arrayOfTablespaces);
			}
		} else if(scope.equalsIgnoreCase("pdbs")) {
			if(!LangUtil.isEmpty(scopeValue)) {
				m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() pdbs");
				backupObject.setObjectType("pdbs");
				ArrayList<String> pdbArray = new ArrayList<String>(RecUtils.getListOfTokens(scopeValue, ","));
				backupObject.getScopeObject().setPdbsToBackup(pdbArray);
			}
		} else if(scope.equalsIgnoreCase("datafile")) {
			if(!LangUtil.isEmpty(scopeValue)) {
				m_logger.debug("InitDatabaseFleetBackupDP:setDatabaseScope() datafiles");
				backupObject.setObjectType("datafiles");
				ArrayList<String> arrayOfDatafiles = new ArrayList<String>(RecUtils.getListOfTokens(scopeValue,","));
				backupObject.getScopeObject().setDatafilesToBackup(arrayOfDatafiles);
			}
		}
	}
   
    /**
     * A suggested backup to disk requires a fast recovery area; without one, the RA_REQUIRED
     * message is thrown and the target is skipped. A suggested backup to "zdlra" becomes
     * "recommended", and every other combination becomes "advanced". isSuggestedBackup must not be
     * null.
     */
    private void setBackupStrategy(BackupObject backupObject, String isSuggestedBackup, String destinationMedia, 
			Connection targetConn) throws ProcedureException {
		if (isSuggestedBackup.equalsIgnoreCase("true") && "disk".equalsIgnoreCase(destinationMedia)) {
			if (!RecUtils.isFastRecoveryConfigured(targetConn)) {
				throw new ProcedureException(m_backupResourceBundle.getString("RA_REQUIRED"));
			} else {
				m_logger.debug("InitDatabaseFleetBackupDP.setBackupStrategy(): Setting backup strategy as BASIC");
				backupObject.setBackupStrategy("basic");
			}
		} else if (isSuggestedBackup.equalsIgnoreCase("true") && "zdlra".equalsIgnoreCase(destinationMedia)) {
			m_logger.debug("InitDatabaseFleetBackupDP.setBackupStrategy(): Setting backup strategy as RECOMMENDED");
			backupObject.setBackupStrategy("recommended");
		} else {
			m_logger.debug("InitDatabaseFleetBackupDP.setBackupStrategy(): Setting backup strategy as ADVANCED");
			backupObject.setBackupStrategy("advanced");
		}
	}
    
	/**
	 * A null or empty type is treated as empty and leads to a full backup. "incr1" gives level 1,
	 * which is differential only when incrType is "incrementalDifferential" and cumulative for any
	 * other value. "incr0" gives a full backup with the level 0 flag set; for example, ("incr0",
	 * anything) ends as full with inc0 true.
	 */
	private void setBackupType(BackupObject backupObject, String backupType, String incrType) {
        if (LangUtil.isEmpty(backupType)) {
			backupType = "";
		}
		if (backupType.equalsIgnoreCase("incr1")) {
			m_logger.debug("InitDatabaseFleetBackupDP.setBackupType(): Setting backup type as Incremental level 1");
			backupObject.setBackupType("inc1");
			backupObject.setInc0(false);
			if (incrType.equalsIgnoreCase("incrementalDifferential")) {
				m_logger.debug("InitDatabaseFleetBackupDP.setBackupType(): Setting incremental 1 differential backup");
				backupObject.setInc1Cum(false);
			}
			else {
				m_logger.debug("InitDatabaseFleetBackupDP.setBackupType(): Setting incremental 1 cumulative backup");
				backupObject.setInc1Cum(true);
			}
		}
		else {
			backupObject.setBackupType("full");
			m_logger.debug("InitDatabaseFleetBackupDP.setBackupType(): Setting backup type as full backup");
			if (backupType.equalsIgnoreCase("incr0")) {
				backupObject.setInc0(true);
				m_logger.debug("InitDatabaseFleetBackupDP.setBackupType(): Setting incremental 0 "
								+ "flag along with full backup");
			}
		}
	}

    /**
     * Holds one row from fetchDGTargets. It has no equals or hashCode, so the HashSet keeps every
     * row as a separate entry, compared by identity.
     */
    private class DGTarget{
    	String targetName;
    	String targetType;
    	String prmyDbUniqueName;
    	String role;
    	String rcvcatGuid;
    }

    /**
     * Returns a list parallel to targetNames, true where a target should be skipped. For each
     * recovery catalog GUID, the first row seen for a primary unique name is kept and recorded in
     * targetBeingBackedUpMap; later rows with the same catalog and primary are marked. For
     * example, standbys a and b of primary P under catalog C give [false, true] or [true, false],
     * depending on the HashSet's iteration order rather than list order.
     */
    private List<Boolean> filterStandbysConfiguredWithSameRA(List<String> targetNames, List<String> targetTypes, 
    		Connection repConn) {

    	Map<String, List<String>> rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap = new HashMap<String, List<String>>();
    	Set<DGTarget> dgTargets = fetchDGTargets((EMConnection)repConn, targetNames, targetTypes);
    	// The list from Arrays.asList is fixed-size and starts with nulls, so it is filled with
    	// false so that unmarked entries read as false.
    	List<Boolean> skipTarget = Arrays.asList(new Boolean[targetNames.size()]);
    	Collections.fill(skipTarget, false);
    	for(DGTarget dgTarget : dgTargets) {
    		String dgTargetName = dgTarget.targetName;
    		String dgTargetType = dgTarget.targetType;
    		// Rows whose name and type are not found in the input lists are ignored.
    		int idx = RecUtils.getTargetNameIndex(targetNames, targetTypes , dgTargetName, dgTargetType);
    		if(idx == -1) {
    			continue;
    		}
    		if(rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.containsKey(dgTarget.rcvcatGuid)) {
    			List<String> prmyDbUniqueNames = rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.get(dgTarget.rcvcatGuid);
    			if(prmyDbUniqueNames.contains(dgTarget.prmyDbUniqueName)) {
    				skipTargetToPrmyUniqueNameMap.put(dgTarget.targetName + ":" + dgTarget.targetType, 
        					dgTarget.prmyDbUniqueName);
    				skipTarget.set(idx, true);
    			} else {
    				prmyDbUniqueNames.add(dgTarget.prmyDbUniqueName);
    				targetBeingBackedUpMap.put(dgTarget.prmyDbUniqueName, dgTarget.targetName + ":" + dgTarget.targetType);
    				rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.put(dgTarget.rcvcatGuid, prmyDbUniqueNames);
    			}
    		} else {
    			List<String> prmyUnqNames = new ArrayList<String>();
				prmyUnqNames.add(dgTarget.prmyDbUniqueName);
				rcvcatGuidToPrimaryDBUniqueNameAlreadyBeingBackedUpMap.put(dgTarget.rcvcatGuid, prmyUnqNames);
				targetBeingBackedUpMap.put(dgTarget.prmyDbUniqueName, dgTarget.targetName + ":" + dgTarget.targetType);
    		}
    	}
    	return skipTarget;
    }
	
    /**
     * Builds one "(?,?)" pair per target and binds name and type in list order; for example, two
     * targets give "(?,?),(?,?)" once the trailing comma is removed. An SQLException is logged,
     * and the rows collected so far are returned.
     */
    private Set<DGTarget> fetchDGTargets(EMConnection repConn, List<String> targetNames, 
	    List<String> targetTypes) {
	Set<DGTarget> dgTargets = new HashSet<DGTarget>();

	// prepare target name target type pairs
	StringBuilder sb = new StringBuilder();
	for (int i = 0; i < targetNames.size(); i++) {
	    sb.append("(" + "?,?),");
	}

	// Keeps only targets that use a recovery catalog and whose standby status property is not one
	// of the excluded values. For a physical standby it returns the primary's unique name from the
	// summary view; otherwise it returns the database's own name, so a primary and its physical
	// standbys share one key.
	String sql = "WITH dgdbs AS (\n    SELECT\n        t.target_name,\n        t.target_type,\n        r.target_guid,\n        p2.property_value   db_unique_name,\n        p1.property_value   role,\n        r.rcvcat_guid\n    FROM\n        mgmt_rcvcat_repos        r,\n        mgmt$target_properties   p1,\n        mgmt$target_properties   p2,\n        mgmt_targets t\n    WHERE\n        p1.property_name = 'DataGuardStatus'\n        AND p1.property_value NOT IN (\n            ' ', 'None',\n            'DBLRA_PROTECTED'\n        )\n        AND r.target_guid = p1.target_guid\n        AND r.target_guid = p2.target_guid\n        AND r.use_rcvcat='YES'\n        AND p2.property_name = 'DBName'\n        AND r.target_guid IN (\n            select target_guid from mgmt_targets where (target_name, target_type) in (" + 
	sb.deleteCharAt(sb.length() - 1).toString() + ")\n        )\n        AND t.target_guid = r.target_guid\n)\nSELECT\n    dgdbs.target_name,\n    dgdbs.target_type,\n    dgdbs.role,\n    rcvcat_guid,\n    DECODE(UPPER(dg.role), 'PHYSICAL STANDBY', prmy_db_unique_name, dgdbs.db_unique_name) prmy_db_unique_name\nFROM\n    dgdbs,\n    mgmt$ha_dg_target_summary dg\nWHERE\n    dgdbs.target_guid = dg.target_guid";

	PreparedStatement stmt = null;
	ResultSet result = null;
	try {
	    stmt = repConn.prepareStatement(sql);
	    int index = 1;
	    for (int i = 0; i < targetNames.size(); i++) {
	    	stmt.setString(index++, targetNames.get(i));
	    	stmt.setString(index++, targetTypes.get(i));
	    }
	    result = stmt.executeQuery();
	    if (result == null)
		return dgTargets;
	    while (result.next()) {
	    	DGTarget dgTarget = new DGTarget();
	    	dgTarget.targetName = result.getString(1);
	    	dgTarget.targetType = result.getString(2);
	    	dgTarget.role = result.getString(3);
	    	dgTarget.rcvcatGuid = result.getString(4);
	    	dgTarget.prmyDbUniqueName = result.getString(5);
			dgTargets.add(dgTarget);
	    }
	} catch (SQLException ex) {
	    m_logger.error("RecUtils.getAvailabilityForDBTargets(): Exception " + ex);
	} finally {
	    // The statement and result set are closed whether the query succeeds or fails.
	    JDBCUtil.close(stmt, result);
	}

	return dgTargets;
    }
}
