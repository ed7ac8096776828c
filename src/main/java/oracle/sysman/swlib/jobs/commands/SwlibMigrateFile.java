/*
 * Copies one file between two storage locations as a job command, where each location is either on
 * the OMS or on an agent host. executeSwlibCommand runs validateInputParameters to resolve plugin
 * types, hosts, paths and the skip flag into fields. It then runs doFileTxfr, which fetches both
 * host credentials and picks a transfer routine by the pair of plugin types. OMS-to-OMS copies go
 * through an agent or run locally, agent-to-agent starts an asynchronous transfer, and mixed pairs
 * stream the file synchronously. Invalid parameters return {3,22}, other validation errors {3,21},
 * transfer errors {4,24} and success {5,0}.
 */
package oracle.sysman.swlib.jobs.commands;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.swlib.impl.storage.util.RemoteUtil;

public class SwlibMigrateFile extends AbstractSwlibCommand 
								   implements LongRunningCommand {

	private static final String SRC_STRG_PLUGIN_TYPE_PARAM = "srcStoragePluginType";
	private static final String DEST_STRG_PLUGIN_TYPE_PARAM = "destStoragePluginType";
	private static final String SRC_HOST_NAME_PARAM   = "srcHostName";
	private static final String SRC_FILE_PATH_PARAM   = "srcFilePath";
	private static final String SRC_HOST_CREDS_USAGE_PARAM = "srcHostCreds";
	private static final String DEST_HOST_NAME_PARAM  = "destHostName";
	private static final String DEST_FILE_PATH_PARAM  = "destFilePath";
	private static final String DEST_HOST_CREDS_USAGE_PARAM = "destHostCreds";
	private static final String SKIP_IF_FILE_PRESENT_AT_DEST_PARAM = "skipIfFilePresentAtDest";

	/**
	 * Both plugin types are non-null once validation returns, because an unknown key makes
	 * validation throw.
	 */
	private StoragePluginType m_srcPluginType = null;;
	private StoragePluginType m_destPluginType = null;;
	private String m_srcHostName = null;
	private String m_srcFilePath = null;
	private String m_destHostName = null;
	private String m_destFilePath = null;
	/**
	 * Defaults to skipping, and only the value "no", in any letter case, turns it off; only the
	 * OMS local copy path reads it.
	 */
	private boolean m_skipIfFilePresentAtDest = true;

	private void validateInputParameters(HashMap commandParameters,
			CommandManager manager) {
		
		// get source plugin type
		String srcStrgPluginTypeStr = getStringParam(commandParameters,
				SRC_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		// fromKey yields null for an unrecognised key, which is logged and rethrown as
		// IllegalArgumentException so that executeSwlibCommand returns {3,22}.
		m_srcPluginType = StoragePluginType.fromKey(srcStrgPluginTypeStr);
		if (m_srcPluginType == null) {
			String msg = "Not a valid source storage plugin type - [" + srcStrgPluginTypeStr + "]!";
			error(m_outputBuffer, msg);
			throw new IllegalArgumentException(msg);
		}
		
		// get destination plugin type
		String destStrgPluginTypeStr = getStringParam(commandParameters,
				DEST_STRG_PLUGIN_TYPE_PARAM, m_outputBuffer);
		m_destPluginType = StoragePluginType.fromKey(destStrgPluginTypeStr);
		if (m_destPluginType == null) {
			String msg = "Not a valid destination storage plugin type - [" + destStrgPluginTypeStr + "]!";
			error(m_outputBuffer, msg);
			throw new IllegalArgumentException(msg);
		}
		
		// get source host name
		m_srcHostName = getStringParam(commandParameters,
				SRC_HOST_NAME_PARAM, m_outputBuffer);
		// Runs before the source file path is read, so that read sees any change this call makes
		// to that parameter for the source host.
		replaceTargetProperties(manager, commandParameters,
				m_srcHostName, "host", m_outputBuffer, SRC_FILE_PATH_PARAM);
		
		// get source file
		m_srcFilePath = getStringParam(commandParameters,
				SRC_FILE_PATH_PARAM, m_outputBuffer);

		// get destination host name
		m_destHostName = getStringParam(commandParameters, DEST_HOST_NAME_PARAM,
				m_outputBuffer);
		// The same ordering applies on the destination side: properties are replaced for the
		// destination host before the destination path is read.
		replaceTargetProperties(manager, commandParameters,
				m_destHostName, "host", m_outputBuffer, DEST_FILE_PATH_PARAM);

		// get destination file
		m_destFilePath = getStringParam(commandParameters,
				DEST_FILE_PATH_PARAM, m_outputBuffer);

		// get the skip property
		String skipIfFilePresentAtDest = getStringParamNullVal(commandParameters,
					SKIP_IF_FILE_PRESENT_AT_DEST_PARAM, m_outputBuffer);
		// A missing value leaves skipping on.
		if (skipIfFilePresentAtDest != null && skipIfFilePresentAtDest.equalsIgnoreCase("no")) {
			m_skipIfFilePresentAtDest = false;
		}

		// The parameter dump is only built and written when fine logging is enabled.
		if (s_log.isFineEnabled()) {
			debug(m_outputBuffer, "-----------\n");
			debug(m_outputBuffer, "srcPluginType: " + m_srcPluginType + "\n");
			debug(m_outputBuffer, "destPluginType: " + m_destPluginType + "\n");
			debug(m_outputBuffer, "srcHostName: " + m_srcHostName + "\n");
			debug(m_outputBuffer, "srcFilePath: " + m_srcFilePath + "\n");
			debug(m_outputBuffer, "destHostName: " + m_destHostName + "\n");
			debug(m_outputBuffer, "destFilePath: " + m_destFilePath + "\n");
			debug(m_outputBuffer, "-----------\n");
		}

	}

	/**
	 * Transfer a file between two OMS locations. With both host credentials
	 * present the copy is done through the agents, otherwise the file is
	 * copied locally on the OMS.
	 */
	private void txfrFileBtwOMSStorageLocs(CommandManager manager,
			ProvisionContext context, EMCredentialReference srcCredRef,
			EMCredentialReference destCredRef) throws Exception {
		// Here we can select a credential and try to determine if we can do a
		// local synchronous file copy. If not we can kick off an asynchronous
		// file transfer.
		if(srcCredRef != null && destCredRef != null) {
			// Locate the destination location credential on the src location
			// host, if we are able to get the source file's size, that means it
			// was performed successfully
			long fileSizeUsingLocCred = RemoteUtil
					.getRemoteFileSize(m_srcHostName, m_srcFilePath,
							destCredRef, m_outputBuffer);
			// A positive size shows that the destination credential can read the source file, so
			// the destination agent copies it synchronously. Any result of zero or less, including
			// an empty source file, takes the asynchronous agent-to-agent path instead.
			if (fileSizeUsingLocCred > 0) {
				// looks like we can use the destination location credentials
				// to do the copy
				if(s_log.isFineEnabled())
					debug(m_outputBuffer, "Destination location credential has read permission on file in source location, performing local agent copy.\n");
				RemoteUtil.doSyncAgentCopyFile(m_destHostName, destCredRef,
						m_srcFilePath, m_destFilePath, -1, s_log);
				m_outputBuffer.append("File migrated from ["+m_srcFilePath+"] to [" + m_destFilePath + "] successfully\n");
			} else {
				// Now try to perform  agent to agent copy
				long jobStepId = manager.getStepId();
				if(s_log.isFineEnabled())
					debug(m_outputBuffer, "Destination location credential does not have read permission on file in source location, performing agent to agent copy.\n");
				// The command returns while this transfer may still be running, so the step
				// status, not this command's result, shows whether the copy finished.
				RemoteUtil.startAsyncFileTransferToOMSAgent(m_srcHostName,
						srcCredRef, m_srcFilePath, destCredRef, m_destFilePath,
						manager, jobStepId, -1, s_log);
				info(m_outputBuffer, "Asynchronous file migration from ["+m_srcFilePath + "] on ["
						+ m_srcHostName + "] to [" + m_destFilePath + "] on ["
						+ m_destHostName + "] initiated.\n");
				info(m_outputBuffer,
						"Check the status of the step for completion of this activity.\n");
			}
		} else if(srcCredRef == null || destCredRef == null){
			// At least one of them is  null, do a OMS local file copy
			// See if file exists
			File srcFile = new File(m_srcFilePath);
			if(!srcFile.exists()) {
				throw new MigrateFileException(JobsMsgID.ERR_MIG_SRC_FILE_DOES_NOT_EXIST, new String [] {m_srcFilePath});
			}
			//See if file is readable
			if(!srcFile.canRead()) {
				throw new MigrateFileException(JobsMsgID.ERR_MIG_SRC_FILE_NO_READ, new String [] {m_srcFilePath});
			}
			// Read permissions are okay, now let us find out if file exists on the destination
			File destFile = new File(m_destFilePath);
			// With skipping on, an existing destination file ends the method early, and the
			// command still reports success.
			if(m_skipIfFilePresentAtDest && destFile.exists()) {
				m_outputBuffer.append("File ["+m_destFilePath+"] exists at destination location, will not be overwritten.\n");
				return;
			}
			// See if the destination directory exists and is writable
			File destFileDir = destFile.getParentFile();
			if(!destFileDir.exists()) {
				throw new MigrateFileException(JobsMsgID.ERR_MIG_DEST_FILE_DOES_NOT_EXIST, new String [] {destFileDir.getAbsolutePath()});	
			}
			if(!destFileDir.canWrite()) {
				throw new MigrateFileException(JobsMsgID.ERR_MIG_DEST_FILE_NO_WRITE, new String [] {destFileDir.getAbsolutePath()});	
			}
			if(s_log.isFineEnabled())
				debug(m_outputBuffer, "Both src and dest host creds provided, performing OMS local copy");
			RemoteUtil.doOMSLocalCopyFile(m_srcFilePath, m_destFilePath, s_log);
			File f = new File(m_destFilePath);
			// The size is read back from the destination file after the copy, for the success
			// message only.
			long fileLen = f.length();
			info(m_outputBuffer, "File migrated from ["+m_srcFilePath+"] to [" + m_destFilePath + "] successfully. Size of file on destination is " + fileLen + " bytes.\n");
		}
	}

	/**
	 * Transfer a file between two agent storage locations by starting an
	 * asynchronous agent to agent file transfer.
	 */
	private void txfrFileBtwAgentStorageLocs(CommandManager manager,
			ProvisionContext context, EMCredentialReference srcCredRef,
			EMCredentialReference destCredRef) throws Exception {
		// Both source and destination are agent locations.
		// In this case it makes more sense to do a agent to agent file
		// transfer
		long jobStepId = manager.getStepId();
		if(s_log.isFineEnabled())
			debug(m_outputBuffer, "Step id: " + jobStepId + "\n");
		RemoteUtil.startAsyncFileTransferBtwAgents(m_srcHostName, srcCredRef,
				m_srcFilePath, m_destHostName, destCredRef, m_destFilePath,
				manager, jobStepId, -1, s_log);
		info(m_outputBuffer, "Asynchronous file migration from ["+m_srcFilePath + "] on ["
				+ m_srcHostName + "] to [" + m_destFilePath + "] on ["
				+ m_destHostName + "] initiated.\n");
		info(m_outputBuffer,
				"Check the status of the step for completion of this activity.\n");		
	}

	/**
	 * Resolves the credential for the given usage name against a target of type host named
	 * hostName, and returns it unchanged.
	 */
	private EMCredentialReference getCredRefFromUsage(CommandManager manager, String hostName, String credsUsage) throws Exception {
		Target target = new Target(hostName, "host");
		EMCredentialReference hostCredRef = manager.getCredentialReference(credsUsage, target);
		return hostCredRef;
	}
	
	/**
	 * Both credentials are fetched before the plugin types are compared, even for the mixed pairs
	 * that use only one of them.
	 */
	private void doFileTxfr(CommandManager manager, ProvisionContext context) throws Exception {
		EMCredentialReference srcCredRef = 
			getCredRefFromUsage(manager, m_srcHostName, SRC_HOST_CREDS_USAGE_PARAM);
		EMCredentialReference destCredRef = 
					getCredRefFromUsage(manager, m_destHostName, DEST_HOST_CREDS_USAGE_PARAM);
		
		// Only these four type pairs are handled, and any other combination falls through without
		// copying, after which executeSwlibCommand still returns {5,0}.
		if (StoragePluginType.OMS.equals(m_srcPluginType)
				&& StoragePluginType.OMS.equals(m_destPluginType)) {
			// both are oms storage locations
			txfrFileBtwOMSStorageLocs(manager, context, srcCredRef, destCredRef);
		} else if (StoragePluginType.AGENT.equals(m_srcPluginType)
				&& StoragePluginType.AGENT.equals(m_destPluginType)) {
			// both are agent storage locations
			txfrFileBtwAgentStorageLocs(manager, context, srcCredRef,
					destCredRef);
		} else if (StoragePluginType.AGENT.equals(m_srcPluginType)
				&& StoragePluginType.OMS.equals(m_destPluginType)) {
			// Agent to OMS needs only the source host credential, because the OMS side is written
			// through the local file system.
			txfrFileFromAgentToOMSStorageLoc(manager, context, srcCredRef);
		} else if (StoragePluginType.OMS.equals(m_srcPluginType)
				&& StoragePluginType.AGENT.equals(m_destPluginType)) {
			txfrFileFromOMSToAgentStorageLoc(manager, context, destCredRef);
		}
	}
	
	private void txfrFileFromAgentToOMSStorageLoc(CommandManager manager,
			ProvisionContext context, EMCredentialReference srcCredRef) throws Exception{
		info(m_outputBuffer, "Initiating copy of file '" + m_srcFilePath
				+ "', from host '" + m_srcHostName + "' to '"
				+ m_destFilePath + "'.");
		// The remote file arrives as a stream and is written to m_destFilePath on the OMS, which
		// replaces any existing file whatever the skip flag says.
		InputStream is = RemoteUtil.getRemoteFile(m_srcHostName, srcCredRef,
				m_srcFilePath, s_log);
		File f = new File(m_destFilePath);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(f);
		} catch (IOException e) {
			// When the local file cannot be opened, the remote stream is closed before rethrowing,
			// because copyStream, which would otherwise close it, is never reached.
			is.close();
			throw e;
		}
		// copyStream closes both streams.
		RemoteUtil.copyStream(is, fos);
		info(m_outputBuffer, "File '" + m_srcFilePath
				+ "' was copied to '" + m_destFilePath
				+ "'. Size of file at destination is " + f.length()
				+ " bytes.");		
	}

	private void txfrFileFromOMSToAgentStorageLoc(CommandManager manager,
			ProvisionContext context, EMCredentialReference destCredRef)
			throws Exception {
		info(m_outputBuffer, "Initiating copy of file from '" + m_srcFilePath
				+ "' to '" + m_destFilePath + "' on host '" + m_destHostName + "'.");
		long remFileLen = 0;
		File f = new File(m_srcFilePath);
		// The local source stream is closed in finally, whether or not the transfer throws.
		FileInputStream fis = new FileInputStream(f);
		try {
			RemoteUtil.doSyncStreamTransferFromOMSToAgent(m_destHostName,
					destCredRef, m_destFilePath, fis, -1, s_log);
		} finally {
			fis.close();
		}
		try {
			// The size lookup is only for reporting: a failure is logged as a warning, and the
			// message then shows 0 bytes instead of failing the command.
			remFileLen = RemoteUtil.getRemoteFileSize(m_destHostName,
					m_destFilePath, destCredRef, m_outputBuffer);
		} catch (Exception e) {
			warn(m_outputBuffer, "Unable to get size of file '" + m_destFilePath
					+ "' on host '" + m_destHostName + "'. Reason: "
					+ e.getMessage());
		}
		info(m_outputBuffer, "File '" + m_srcFilePath + "' was copied to '"
				+ m_destFilePath + "' on host '" + m_destHostName + "'."
				+ " Size of file at destination is " + remFileLen + " bytes.");
	}
	
	@Override
	public int[] executeSwlibCommand(String commandName,
			HashMap commandParameters, CommandManager manager,
			ProvisionContext context) {
		try {
			// IllegalArgumentException, thrown here for unknown plugin types, gets its own code
			// {3,22}, while any other exception gives {3,21}.
			validateInputParameters(commandParameters, manager);
		} catch (IllegalArgumentException e) {
			s_log.severe("Invalid input params: " + e.getMessage(), e);
			return (new int[] { 3, 22 });
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "Exception occurred while validating input params: "
					+ e.getMessage();
			s_log.severe(msg, e);
			m_outputBuffer.append(msg + "\n");
			return (new int[] { 3, 21 });
		}

		try {
			doFileTxfr(manager, context);
		} catch (MigrateFileException e) {
			String msg = e.getMessage();
			m_outputBuffer.append(msg + "\n");
			s_log.warning(msg, e);
			return (new int[] { 4, 24 });
		} catch (Exception e) {
			String msg = "Exception occurred while migrating file: reason="
					+ e.getMessage();
			e.printStackTrace();
			m_outputBuffer.append(msg + "\n");
			s_log.severe(msg, e);
			return (new int[] { 4, 24 });
		}
		return (new int[] { 5, 0 });
	}

}
