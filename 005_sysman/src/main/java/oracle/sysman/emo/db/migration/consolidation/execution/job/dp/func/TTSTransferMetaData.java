/*
 * Prepares the file-transfer settings for a migration job step. It reads host, credential and
 * directory details from the current target and from the first target in its inner host list, and
 * checks whether rsync is on the sending host (the staging host if one is named, else the source)
 * and on the destination. It picks one shared set of transfer flags from the credential type and
 * those rsync results. It then writes one ConfigData of the "data_migration" procedure into a
 * named execution variable per transfer: scripts, optional backup-format scripts, staging files
 * and optional wallet files. A non-empty staging host name replaces the source host as SRC_HOST in
 * each transfer and first triggers permission updates on the source files.
 */
package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.job.DepProcBaseComputeStep;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This class is used to set all meta data transfer steps
 *
 */
public class TTSTransferMetaData extends DepProcBaseComputeStep {

	/**
	 * Logger for failures; each logged error is also written to the job log.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(TTSTransferMetaData.class);
	
	/**
	 * Property keys read from the current target; the key named for a destination host is used as
	 * the destination database target name.
	 */
	private static final String DESTINATION_DATABASE = "dest_host_target_name";
	private static final String DESTINATION_DATABASE_TYPE = "dest_host_target_type";
	private static final String SOURCE_DATABASE = "source_db_target_name";
	private static final String SOURCE_DATABASE_TYPE = "source_db_target_type";
	/**
	 * Read only when the destination is a rac_database for which
	 * MigrationSQLUtil.isTargetOnExadata is true; it then replaces the HOST value from the target
	 * info.
	 */
	private static final String DESTINATION_HOST_NAME = "DESTINATION_HOST_NAME";
	
	/**
	 * Keys into the current target's credential map; the resulting references drive the rsync
	 * checks and source-host file operations.
	 */
	private static final String DESTINATION_HOST_CREDS = "dest_host_cred";
	private static final String SOURCE_HOST_CREDS = "source_db_host_cred";
	
	/**
	 * Property holding a TargetList; only its first entry is read, for directories, file lists and
	 * the wallet flag.
	 */
	private static final String INNER_HOST_TARGET_LIST_NAME = "innerHostTargetList";
	

	
	/**
	 * Base directory on the source host; subdirectory names below are appended to it with "/".
	 */
	private static final String SOURCE_BASE_DIRECTORY = "SOURCE_BASE_DIRECTORY";
	private static final String SOURCE_SCRIPT_TEMP_DIR_NAME = "scriptTemp";
	/**
	 * Inner target property holding the comma-separated script file names for the first transfer.
	 */
	private static final String CSV_TTS_SCRIPT_FILES = "CSV_TTS_SCRIPT_FILES";
	
	private static final String SOURCE_SCRIPT_DFCOPY_DIR_NAME = "scriptBackupFormat";
	
	/**
	 * Inner target property; a non-empty value adds the backup-format transfer.
	 */
	private static final String SCRIPT_BACK_FORMAT_FILES = "SCRIPT_BACK_FORMAT_FILES";

	/**
	 * Inner target property; only the exact string "Y" enables the wallet file transfer.
	 */
	private static final String EXECUTE_TDE_STEPS = "EXECUTE_TDE_STEPS";

	/**
	 * This method sets all meta data transfer steps
	 * @param ctx execution context
	 * @param args parameters passed to the step
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException {
		// Runs the base step before getConn() and getExecData() are used below.
		super.execute(ctx, args);
		try {
			// Defaults used when the credential is not an SSH type or rsync is missing on either
			// end: file based, not parallel, destination OPC "N".
			boolean rsyncInstalledArSrc = false;
			boolean rsyncInstalledAtDest = false;
			String destOPC = "N";
			String isParallelRun = "N";

			String isFileBasedTransfer = "Y";
			ProcedureManagerFactory.instance(this.getConn()).getConfigurationManager();
			ProcedureManager procedureManager = ProcedureManagerFactory.instance(this.getConn()).getManager();
			Target currTarget = ctx.getCurrentTarget();
			

			TargetList innerHostTargetList = (TargetList) currTarget.getProperty(INNER_HOST_TARGET_LIST_NAME);
			// An empty or absent list throws here, and the outer catch turns that into a
			// ProcedureException.
			Target innerTarget = (Target) innerHostTargetList.getValues().get(0);

			EMCredentialReference hostCredRef = (EMCredentialReference) currTarget.getCredentials()
					.get(SOURCE_HOST_CREDS);
			EMCredentialReference destCredRef = (EMCredentialReference) currTarget.getCredentials()
					.get(DESTINATION_HOST_CREDS);
			
			String destDbTargetName = ExecutionUtils.getStringTargetProperty(currTarget, DESTINATION_DATABASE);
			String destDbTargetType = ExecutionUtils.getStringTargetProperty(currTarget, DESTINATION_DATABASE_TYPE);		
			
			// Read from the inner target, unlike the database names, which come from the current
			// target.
			String executeTdeStep = ExecutionUtils.getStringTargetProperty(innerTarget, EXECUTE_TDE_STEPS);
			
			String sourceDbTargetName = ExecutionUtils.getStringTargetProperty(currTarget, SOURCE_DATABASE);
			String sourceDbTargetType = ExecutionUtils.getStringTargetProperty(currTarget, SOURCE_DATABASE_TYPE);
			String sourceBaseDir = ExecutionUtils.getStringTargetProperty(currTarget, SOURCE_BASE_DIRECTORY);
			
			// Staging values come from execution variables, not target properties; a non-empty
			// staging host name changes the source side of every transfer.
			String stagingHostName = ExecutionUtils.getVariableValueAsString(this.getExecData(),
                    "STAGING_HOST_NAME");
            String stagingCredName = ExecutionUtils.getVariableValueAsString(this.getExecData(),
                    "STAGING_CRED_NAME");

			// Each map's "HOST" entry gives the host where the database runs, used for the rsync
			// checks and SRC_HOST/DEST_HOST.
			Map destTargetInfo = ExecutionUtils.getTargetInfo(this.getConn(), destDbTargetName, destDbTargetType);
			Map sourceTargetInfo = ExecutionUtils.getTargetInfo(this.getConn(), sourceDbTargetName, sourceDbTargetType);

			
			String destHostName = (String) destTargetInfo.get("HOST");
			String sourceHostName = (String) sourceTargetInfo.get("HOST");

			Boolean isDestOnExadata = MigrationSQLUtil.isTargetOnExadata(this.getConn(), destDbTargetName,
					destDbTargetType);			
			// For this case the host from target info is replaced by the DESTINATION_HOST_NAME
			// property.
			if (isDestOnExadata && destDbTargetType.equals("rac_database"))
			{
				destHostName = ExecutionUtils.getStringTargetProperty(currTarget, DESTINATION_HOST_NAME);
			}
			
            // When a staging host is named, rsync is checked there instead of on the source, since
            // that host becomes SRC_HOST.
            boolean copyFromStagingHost = !ConfigDataUtil.isNullOrEmpty(stagingHostName);
            if (copyFromStagingHost) {
                /*
                 * Check if rsync installed on staging host
                 */
                EMCredentialReference stagingHostCredRef = ConfigDataUtil.getCredentialReference(stagingCredName, stagingHostName, "host", "HostCredsNormal");
                String rsyncPathSource = ConfigUtil.checkToolAvailabilityOnHost(stagingHostCredRef, stagingHostName, ConfigUtil.OS_TOOL.RSYNC);
                // A null or empty path from the tool check means rsync is treated as absent.
                rsyncInstalledArSrc = ((!ConfigDataUtil.isNullOrEmpty(rsyncPathSource)) ? true : false);
            }
            else {
                /*
                 * Check if rsync installed on source
                 */
    			String rsyncPathSource = ConfigUtil.checkToolAvailabilityOnHost(hostCredRef, sourceHostName, ConfigUtil.OS_TOOL.RSYNC);
    			rsyncInstalledArSrc = (!ConfigDataUtil.isNullOrEmpty(rsyncPathSource)) ? true : false;
            }
			/*
			 * Check if rsync installed on destination
			 */
			String rsyncPathDest = ConfigUtil.checkToolAvailabilityOnHost(destCredRef, destHostName, ConfigUtil.OS_TOOL.RSYNC);
			// The destination check uses the destination credential, whichever host was checked on
			// the sending side.
			rsyncInstalledAtDest = (!ConfigDataUtil.isNullOrEmpty(rsyncPathDest)) ? true : false;

			String impCredType = destCredRef.getCredential().getCredTypeName();
            /*
             * Only with ssh creds and rsync on both ends is OPC used; otherwise
             * the transfer is file based and not rsync.
             */
            if (("HostSSHCreds").equalsIgnoreCase(impCredType) && rsyncInstalledArSrc && rsyncInstalledAtDest) {
                // Example: a credential type of "hostsshcreds" (matched ignoring case) with rsync
                // found on both hosts gives "Y", "Y", "N"; a "HostCredsNormal" type keeps "N",
                // "N", "Y" even with rsync on both.
                destOPC = "Y";
                isParallelRun = "Y";
                isFileBasedTransfer = "N";
            }
            
			// Credential names, not references, are what gets stored in the config data for each
			// transfer.
			String sourceHostCreds = ExecutionUtils.getStringTargetProperty(currTarget,
					"SOURCE_HOST_CRED_NAME");
			String destHostCreds = ExecutionUtils.getStringTargetProperty(currTarget,
					"DESTINATION_HOST_CRED_NAME");

            // Dumps the chosen hosts, credentials and flags so each later transfer can be matched
            // to them.
            writeDebugMsgToJobLog("\n\tsrcHostName: " + sourceHostName);
            writeDebugMsgToJobLog("\n\tdestHostName: " + destHostName);
            writeDebugMsgToJobLog("\n\tstagingHostName: " + stagingHostName);
            writeDebugMsgToJobLog("\n\tstagingCredName: " + stagingCredName);
			writeDebugMsgToJobLog("\n\tsourceHostCreds: " + sourceHostCreds);
			writeDebugMsgToJobLog("\n\tdestHostCreds: " + destHostCreds);
			writeDebugMsgToJobLog("\n\tisFileBasedTransfers: " + isFileBasedTransfer);
			writeDebugMsgToJobLog("\n\tisParallelRun: " + isParallelRun);
			writeDebugMsgToJobLog("\n\texecuteTdeStep: " + executeTdeStep);

			/*
			 * Scripts Transfers
			 */
			String srcDir = sourceBaseDir + "/" + SOURCE_SCRIPT_TEMP_DIR_NAME;
			// Shared by the script and backup-format transfers; e.g. a base of "/u01/mig" gives a
			// source of "/u01/mig/scriptTemp".
			String destDir = ExecutionUtils.getStringTargetProperty(innerTarget, "DEST_TEMP_DIRECTORY");
			String files = ExecutionUtils.getStringTargetProperty(innerTarget, CSV_TTS_SCRIPT_FILES);

			// First transfer, stored in the "CLOUD_DATA_TRANSFER" variable with the flags decided
			// above.
			setConfigData(ctx, "CLOUD_DATA_TRANSFER", sourceHostName, destHostName, destOPC, isFileBasedTransfer,
					isParallelRun, srcDir, destDir, files, sourceHostCreds, destHostCreds, stagingHostName, stagingCredName, hostCredRef);

			/*
			 * Set the script backup format transfer
			 */
			String scriptBackFormatFiles = ExecutionUtils.getStringTargetProperty(innerTarget, SCRIPT_BACK_FORMAT_FILES);
			
			if (scriptBackFormatFiles != null && scriptBackFormatFiles.length() > 0) {
			    // Marks on the current target that the backup-format step applies.
			    ExecutionUtils.setPropertyOnTarget(currTarget, "EXECUTE_SCRIPT_BCKUP_FORMAT","Y", procedureManager);
			    
			    // Only the source directory changes; destDir still holds DEST_TEMP_DIRECTORY from
			    // the script transfer.
			    srcDir = sourceBaseDir + "/" + SOURCE_SCRIPT_DFCOPY_DIR_NAME;

			    setConfigData(ctx, "TTS_SCRIPT_BACKUP_FORMAT_TRANSFER", sourceHostName, destHostName, destOPC,
						isFileBasedTransfer, isParallelRun, srcDir, destDir, scriptBackFormatFiles, sourceHostCreds, destHostCreds, stagingHostName, stagingCredName, hostCredRef);
			}

			/*
			 * Staging files transfer
			 */
			destDir = ExecutionUtils.getStringTargetProperty(innerTarget, "DESTINATION_STAGE_DIRECTORY");
			// Source, destination and file list are all replaced from inner target properties for
			// this transfer.
			srcDir = ExecutionUtils.getStringTargetProperty(innerTarget, "SOURCE_TTS_STAGING_DIR");
			files = ExecutionUtils.getStringTargetProperty(innerTarget, "CSV_TTS_STAGING_FILES");

			setConfigData(ctx, "TTS_STAGING_FILE_TRANSFER", sourceHostName, destHostName, destOPC,
					isFileBasedTransfer, isParallelRun, srcDir, destDir, files, sourceHostCreds, destHostCreds, stagingHostName, stagingCredName, hostCredRef);
			
			// Read whether or not the wallet step runs; it only matters inside the branch below.
			destDir = ExecutionUtils.getStringTargetProperty(innerTarget, "DEST_TEMP_TDE_DIRECTORY");
			String tdeWalletLocation =ExecutionUtils.getStringTargetProperty(innerTarget, "TRANSFER_TDE_WALLET_LOCATION");
	         // Null-safe test; any value other than exactly "Y" skips the wallet transfer.
	         if(executeTdeStep != null && executeTdeStep.equals("Y") ) {
			        writeDebugMsgToJobLog("\n\ttdeWalletLocation: " + tdeWalletLocation);    
					// The result is treated as a comma-separated list of file names inside the
					// wallet location.
					String fileListDiretory = ConfigUtil.getFiles( sourceHostName, tdeWalletLocation,  hostCredRef);
                    if (!ConfigDataUtil.isNullOrEmpty(stagingHostName)) {
    			        // With a staging host, wallet files are first copied into the
    			        // scriptBackupFormat directory on the source host, and that directory
    			        // becomes the transfer source.
    			        srcDir = sourceBaseDir + "/" +  SOURCE_SCRIPT_DFCOPY_DIR_NAME;  
                        try {
                            List<String> fileList = new ArrayList<String>();
                            for (String file : fileListDiretory.split(",")) {
                                // Adds a "/" only when needed; e.g. location "/w" and list "a,b"
                                // give "/w/a" and "/w/b".
                                String absoluteFilePath = (tdeWalletLocation.endsWith("/")) ? tdeWalletLocation + file : tdeWalletLocation + "/" + file;
                                fileList.add(absoluteFilePath);
                            }
                            ConfigUtil.copyFile(sourceHostName, fileList, srcDir, hostCredRef);    
                        }
                        catch(Exception e) {
                            String errorMsg = "Error while updating the file permision: " + e.getMessage();
                            writeDebugMsgToJobLog(errorMsg);
                            s_log.error(errorMsg, e);
                            // Rethrown so the outer catch wraps it into a ProcedureException and
                            // the step fails.
                            throw e;
                        }
                        setConfigData(ctx, "TTS_TDE_WALLET_FILE_TRANSFER", sourceHostName, destHostName, destOPC,
                                isFileBasedTransfer, isParallelRun, srcDir, destDir, fileListDiretory, sourceHostCreds, destHostCreds, stagingHostName, stagingCredName, hostCredRef);
                    }
                    else {
                        // Without a staging host, files go straight from the wallet location.
                        setConfigData(ctx, "TTS_TDE_WALLET_FILE_TRANSFER", sourceHostName, destHostName, destOPC,
                                isFileBasedTransfer, isParallelRun, tdeWalletLocation, destDir, fileListDiretory, sourceHostCreds, destHostCreds, stagingHostName, stagingCredName, hostCredRef);
                    }
	         }
		} 
		catch (Exception e) {
			// Variables stored by earlier setConfigData calls in this run stay set when a later
			// step fails here.
			writeDebugMsgToJobLog(e.getMessage());
			s_log.error("Error while preparing the data transfer config data", e);
			throw new ProcedureException(e.getMessage(), e);
		}
		// Success returns null; results live only in the execution variables and target property
		// set above.
		return null;
	}
	
	@Override
	public Object execute() throws ProcedureException {
		// The no-argument form does no work and returns null.
		return null;
	}
	
	/**
	 * sets the contents in ConfigData
	 * @param ctx execution context
	 * @param configDataName the name of the configuration data
	 * @param srcHostName the source host
	 * @param destHostName the destination host
	 * @param destOPC the destination OPC
	 * @param isFileBasedTransfer whether transfer needs to be file based
	 * @param isParallelRun whether the transfers needs to run parallely
	 * @param srcDir source directory
	 * @param destDir destination directory
	 * @param files list of files
	 * @param sourceHostCreds source host credentials
	 * @param destHostCreds destination host credentials
	 * @param stagingHostName temporary source used for file copy
	 * @param stagingCredName staging host credential name
	 * @param sourceHostCredsRef source credential reference
	 * @throws Exception
	 */
	public void setConfigData(ExecutionContext ctx, String configDataName, String srcHostName, String destHostName, String destOPC, String isFileBasedTransfer, String isParallelRun, String srcDir, String destDir, String files, String sourceHostCreds, String destHostCreds, String stagingHostName, String stagingCredName, EMCredentialReference sourceHostCredsRef) throws Exception {
		// Fetched on each call, so each transfer fills its own ConfigData object before storing
		// it.
		ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.getConn(), "data_migration");

        writeDebugMsgToJobLog("\n\tconfigDataName: " + configDataName);
		writeDebugMsgToJobLog("\n\tsrcDir: " + srcDir);
		writeDebugMsgToJobLog("\n\tdestDir: " + destDir);
		writeDebugMsgToJobLog("\n\tfiles: " + files);

		// Blank values are skipped by setStringToConfigData, leaving what the fetched ConfigData
		// already held for that name.
		setStringToConfigData(destHostName, dynamicDPData, "DEST_HOST");
		// The source side is always marked "N"; only the destination flag varies.
		setStringToConfigData("N", dynamicDPData, "IS_SOURCE_OPC");
		setStringToConfigData(destOPC, dynamicDPData, "IS_DESTINATION_OPC");
		setStringToConfigData(isFileBasedTransfer, dynamicDPData, "IS_FILE_BASED_TRANSFER");
		setStringToConfigData(isParallelRun, dynamicDPData, "PARALLEL_RUN");
		setStringToConfigData(destHostCreds, dynamicDPData, "DEST_HOST_CREDS");
		setStringToConfigData(srcDir, dynamicDPData, "SOURCE_LOCATION");
		setStringToConfigData(destDir, dynamicDPData, "DEST_LOCATION");
		setStringToConfigData(files, dynamicDPData, "FILE_LIST");

		// A staging host becomes SRC_HOST with the staging credential, and the source files get
		// their permissions updated on the source host.
		if (!ConfigDataUtil.isNullOrEmpty(stagingHostName)) {
            setStringToConfigData(stagingHostName, dynamicDPData, "SRC_HOST");
            setStringToConfigData(stagingCredName, dynamicDPData, "SRC_HOST_CREDS");
            /*
             * Update the file permission
             */
            try {
                List<String> fileList = new ArrayList<String>();
                // A null files value throws here and is caught below, so the config is still
                // stored.
                for (String file : files.split(",")) {
                    // E.g. srcDir "/d/" with files "x,y" yields "/d/x" and "/d/y"; srcDir "/d"
                    // yields the same.
                    String absoluteFilePath = (srcDir.endsWith("/")) ? srcDir + file : srcDir + "/" + file;
                    fileList.add(absoluteFilePath);
                }
                writeDebugMsgToJobLog("\n\tfileList: " + fileList + "\n\t");
                ConfigUtil.updateFilePermission(srcHostName, fileList, sourceHostCredsRef);    
            }
            catch(Exception e) {
                String errorMsg = "Error while updating the file permision: " + e.getMessage();
                writeDebugMsgToJobLog(errorMsg);
                // Permission failures are only logged, not rethrown; the transfer config is still
                // stored.
                s_log.error(errorMsg, e);
            }
		}
		else {
		    // Without a staging host the real source host and its credential name are used.
		    setStringToConfigData(srcHostName, dynamicDPData, "SRC_HOST");
            setStringToConfigData(sourceHostCreds, dynamicDPData, "SRC_HOST_CREDS");
		}
		// Stores the filled data under configDataName; nothing happens if no such variable exists.
		setConfigData(ctx.getExecutionData(), configDataName, dynamicDPData);
	}
	
	/**
	 * sets the value string in configData
	 * @param ipValue string value
	 * @param configData object in which value need to be set
	 * @param nameInDP String variable name to be set in ConfigData
	 * @throws Exception
	 */
	public void setStringToConfigData(String ipValue, ConfigData configData, String nameInDP) throws Exception {
		// Null, empty or whitespace-only values are ignored, so blank inputs never overwrite
		// existing values.
		if (ipValue == null || ipValue.trim().equals("")) {
			return;
		}
		// Passes the variable's current lock state along with the new value.
		ConfigDataUtil.setStringToConfigData(configData, nameInDP, ipValue, configData.isVariableLocked(nameInDP));
	}
	
	/**
	 * set the config data into execution data
	 * @param data execution data
	 * @param varName Config Data Variable Name
	 * @param configData updated Config Data Value
	 * @throws Exception
	 */
	public void setConfigData(ExecutionData data, String varName, ConfigData configData) throws Exception {
		Variable configDataVar = data.getVar(varName);
		// A missing variable is ignored silently, so a misnamed variable loses that transfer's
		// settings without an error.
		if (configDataVar != null) {
			configDataVar.setValue(configData);
		}
	}

}
