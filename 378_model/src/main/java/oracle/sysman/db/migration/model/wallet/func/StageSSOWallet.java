/*
 * Stages a cloud database's single sign-on wallet on an agent host and writes client network files
 * beside it, as one compute step of a job. execute sets the provisioning context and calls
 * getRequiredData, which fills the step's fields from job variables chosen by DP_NAME. It then
 * builds the stage directory's network/admin path with the host's separator, creates it, and has
 * CloudDbWalletUtil generate and push the wallet there. With no DP_NAME it records TNS_ADMIN_LOC
 * and writes sqlnet.ora; for the readiness check it records DEST_DB_WALLET_LOC and writes
 * ojdbc.properties and tnsnames.ora.
 */
package oracle.sysman.db.migration.model.wallet.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.emInternalSDK.db.conn.CloudDbWalletUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Every instance field except the utility is empty until getRequiredData runs, so execute must
 * call it before the path, OS check or any file helper uses them.
 */
public class StageSSOWallet extends DbProvCommonComputeStep {

	private static final Logger s_logger = Logger.getLogger(StageSSOWallet.class);
	/**
	 * dpName selects one of two variable sets, and a null value means the flow without a DP name.
	 */
	private String dpName, hostName, stageDir;
	private EMCredentialReference hostCredRef;
	private String autonomousDbTgtName, autonomousDbTgtType;
	private boolean useProxy;
	private String httpProxyHost,httpProxyPort;
	/**
	 * m_windows and m_pathSep are set in execute before any helper runs, and every remote path
	 * built in the helpers is joined with m_pathSep.
	 */
	private boolean m_windows = false;
	private String m_pathSep = null;
	private CloudDbWalletUtil cloudDbWalletUtil = new CloudDbWalletUtil();
	private static final String TNS_ADMIN_LOC_VAR = "TNS_ADMIN_LOC";
	
	private static final String MIGRATION_READINESS_CHECK_DP = "MIGRATION_READINESS_CHECK_DP";

    private static final String DP_NAME_VAR = "DP_NAME";

	/**
	 * Step to generate SSO wallet and push it to a remote location
	 */
	@Override
	public Object execute() throws ProcedureException {
		// Records whether the context was actually set, so that finally clears it only in that
		// case.
		boolean ctxSet = false;
		// CloudDbWalletUtil adds its progress notes here, and finally writes them to the job log
		// even when a step fails.
		List<String> messages = new ArrayList<String>();
		try {
			ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(),
					getExecutionContext().getJobOwner());
			// Must run before the OS check, which needs hostName.
			getRequiredData();

			// A host that is not Unix is treated as Windows, so the separator becomes a backslash.
			m_windows = !ConfigUtil.isTargetOSUnix(getConn(), hostName, "host");
			writeDebugMsgToJobLogWithNewLine("Agent Host is windows? " + m_windows);
			m_pathSep = (m_windows)? "\\":"/";

			// For example, stageDir /u01/stage on a Unix host gives /u01/stage/network/admin.
			String remotePath = stageDir + m_pathSep + "network" + m_pathSep + "admin";

			// create this directory first
			try {
				// Any exception here is only logged, so execution goes on to the wallet push
				// whether or not the directory was created.
				ConfigUtil.createRemoteDirectory(hostName, remotePath, hostCredRef);
			} catch (Exception e) {
				writeDebugMsgToJobLog("\n" + e.getLocalizedMessage() + ", directory might exist already.");
			}

			writeDebugMsgToJobLog("\nUsing remote path: " + remotePath + " to stage sso on agent.");
			writeDebugMsgToJobLog("\nGenerating SSO and transferring to agent\n");
			// Flow with no DP name: wallet, TNS_ADMIN_LOC variable, then sqlnet.ora.
			if(dpName == null) {
				cloudDbWalletUtil.generateSSOAndPushToAgent(autonomousDbTgtName, autonomousDbTgtType, remotePath,
						hostName, hostCredRef, getConn(), messages, m_pathSep);
				// Publishes the wallet directory as a job variable only after the push call has
				// returned without throwing.
				setVariableValue(TNS_ADMIN_LOC_VAR, remotePath);
				writeDebugMsgToJobLog("\nDone\n");
				generateAndTransferSQLNETOra(remotePath);
				
			}
			else if (MIGRATION_READINESS_CHECK_DP.equals(dpName)) {
				cloudDbWalletUtil.generateSSOAndPushToAgent(autonomousDbTgtName, autonomousDbTgtType, remotePath,
						hostName, hostCredRef, getConn(), messages, m_pathSep);
				setVariableValue("DEST_DB_WALLET_LOC", remotePath);
				writeDebugMsgToJobLog("\nDone\n");
				generateAndTransferOjdbcProps(remotePath);
				generateAndTransferTnsnamesOra(remotePath);
			}
		} catch (Exception e) {
			// logError always throws ProcedureException, so the return below is reached only on
			// success, while finally still runs in both cases.
			logError("Error occured while staging SSO wallet. " + e.getMessage(), e);
		}finally {
			for (String string : messages) {
				writeDebugMsgToJobLog(string + "\n");
			}

			if (ctxSet) {
				ProvisioningRequest.clearContext();
			}
		}
		return null;
	}


	/**
	 * Writes sqlnet.ora into remotePath, pointing the wallet location at that same directory.
	 */
	private void generateAndTransferSQLNETOra( String remotePath) throws Exception{
		StringBuffer sqlnetContent = new StringBuffer();
		// The HTTPS proxy line is prepended only when the proxy flag was parsed as true.
		if(useProxy) {
			sqlnetContent.append("SQLNET.USE_HTTPS_PROXY=on\n");
		}
		// For remotePath /u01/stage/network/admin this gives DIRECTORY="/u01/stage/network/admin",
		// with the path quoted.
		sqlnetContent.append("wallet_location=(SOURCE= "
				+ " (METHOD=file)"
				+ "  (METHOD_DATA="
				+ "    (DIRECTORY=\""+remotePath+"\")))\n");

		//Put the sqlnet.ora file at the remote location
		String sqlnetoraPath = remotePath + m_pathSep + "sqlnet.ora";
		writeDebugMsgToJobLog("\nsqlnet.ora path :"+sqlnetoraPath+"\n");
		writeDebugMsgToJobLog("\nsqlnet.ora content :"+sqlnetContent.toString()+"\n");
		// The length passed is the byte count of the encoded content.
		byte[] sqlnetBytes = sqlnetContent.toString().getBytes();
		cloudDbWalletUtil.putRemoteFile(getConn(), hostName, sqlnetBytes, sqlnetoraPath, hostCredRef, sqlnetBytes.length);
	}

	/**
	 * The wallet location here is the ${TNS_ADMIN} placeholder, not the literal remotePath.
	 */
	private void generateAndTransferOjdbcProps( String remotePath) throws Exception{
		StringBuffer ojdbcContent = new StringBuffer();

		ojdbcContent.append("oracle.net.wallet_location=(SOURCE=(METHOD=FILE)(METHOD_DATA=(DIRECTORY=${TNS_ADMIN})))\n");

		//Put the ojdbc.properties file at the remote location
		String ojdbcPath = remotePath + m_pathSep + "ojdbc.properties";
		writeDebugMsgToJobLog("\nojdbc.properties path :"+ojdbcPath+"\n");
		writeDebugMsgToJobLog("\nojdbc.properties content :"+ojdbcContent.toString()+"\n");
		cloudDbWalletUtil.putRemoteFile(getConn(), hostName, ojdbcContent.toString().getBytes(), ojdbcPath, hostCredRef, ojdbcContent.length());
	}
	
	/**
	 * Builds tnsnames.ora from the TCPS and TCP connect descriptor properties of the cloud
	 * database target.
	 */
	private void generateAndTransferTnsnamesOra( String remotePath) throws Exception{
		StringBuffer tnsContent = new StringBuffer();
		String connectDescriptorTcps,connectDescriptorTcp;
		TargetInstance destTargetInstance = TargetManager.getInstance().getTargetInstance(autonomousDbTgtName, autonomousDbTgtType);
		connectDescriptorTcps = destTargetInstance.getProperty("ConnectDescriptorListTCPS");
		connectDescriptorTcp = destTargetInstance.getProperty("ConnectDescriptorListTCP");
		// The step fails only when both lists are null or empty, and either one alone is enough to
		// continue.
		if (ConfigDataUtil.isNullOrEmpty(connectDescriptorTcps) && ConfigDataUtil.isNullOrEmpty(connectDescriptorTcp)) {
			throw new Exception(
					"Unable to fetch the Connection Descriptor List for the cloud database. "
					+ "This might be related to collection issue. "
					+ "Please run the collection again for the selected database and retry this step.");
		}

		StringBuffer tnsData = new StringBuffer();
		// The TCPS entries are written before the TCP entries, and an empty list is skipped.
		for (String descStr : new String[] {connectDescriptorTcps, connectDescriptorTcp}) {
			if(!ConfigDataUtil.isNullOrEmpty(descStr)) {
				// The order of the two replacements matters: "a|b||c|d" first becomes "a|b\nc|d"
				// and then "a=b\nc=d", whereas replacing "|" first would turn "||" into "==".
				tnsData.append(descStr.replace("||", "\n").replace("|", "=")+"\n");
			}
		}
		
		//Put the tnsnames.ora file at the remote location
		String tnsPath = remotePath + m_pathSep + "tnsnames.ora";
		writeDebugMsgToJobLog("\ntnsnames.ora path :"+tnsPath+"\n");
		writeDebugMsgToJobLog("\ntnsnames.ora content :"+tnsData.toString()+"\n");
		cloudDbWalletUtil.putRemoteFile(getConn(), hostName, tnsData.toString().getBytes(), tnsPath, hostCredRef, tnsData.length());
	}
	
	/**
	 * Reads the host, credential, stage directory, target and proxy settings from the variable set
	 * matching dpName, and then logs them.
	 */
	private void getRequiredData() throws Exception {
		dpName = getVariableValueAsString(DP_NAME_VAR);
		String useProxyStr = null;
		if(dpName == null) {
			hostName = getVariableValueAsString("IMPORT_HOST_NAME");
			hostCredRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), hostName, "host", "HostCredsNormal");
			stageDir = getVariableValueAsString("INSTANT_CLIENT_LOC");
			autonomousDbTgtName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
			autonomousDbTgtType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
			useProxyStr = getVariableValueAsString("USE_PROXY_IMPORT_DB");
			// The proxy is enabled only for a non-empty value that Boolean.parseBoolean reads as
			// true, ignoring case. Any other value, such as "yes", leaves useProxy at its default
			// false.
			if(!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr)) {
				useProxy = true;
				httpProxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
				httpProxyPort = getVariableValueAsString("HTTP_PROXY_PORT");
			}
		}
		else if (MIGRATION_READINESS_CHECK_DP.equals(dpName)) {
			hostName = getVariableValueAsString("DEST_DB_HOST");
			hostCredRef = getCredentialReference(getVariableValueAsString("DEST_HOST_NAMED_CREDENTIAL"), hostName, "host", "HostCredsNormal");
			stageDir = getVariableValueAsString("DEST_UNIQUE_WORK_DIR");
			autonomousDbTgtName = getVariableValueAsString("DEST_TARGET_NAME");
			autonomousDbTgtType = getVariableValueAsString("DEST_TARGET_TYPE");
			useProxyStr = getVariableValueAsString("DEST_USE_PROXY");
			if(!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr)) {
				useProxy = true;
				httpProxyHost = getVariableValueAsString("DEST_HTTP_PROXY_HOST");
				httpProxyPort = getVariableValueAsString("DEST_HTTP_PROXY_PORT");
			}
		}else {
			// Any DP name other than the two handled ones stops the step before any remote work is
			// done.
			throw new Exception("Unknown Procedure Name:" + dpName);
		}

		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\t\tInput Details\n");
		writeDebugMsgToJobLog("================================================================\n");
		writeDebugMsgToJobLog("\nHost Name: " + hostName);
		writeDebugMsgToJobLog("\nStage Directory: " + stageDir);
		writeDebugMsgToJobLog("\nCloud database name: " + autonomousDbTgtName);
		writeDebugMsgToJobLog("\nCloud database type: " + autonomousDbTgtType);
		writeDebugMsgToJobLog("\n");
		if(useProxy) {
			writeDebugMsgToJobLog("\nuse proxy set to true");
			writeDebugMsgToJobLog("\nProxy host: " + httpProxyHost);
			writeDebugMsgToJobLog("\nProxy port: " + httpProxyPort);
		}else{
			writeDebugMsgToJobLog("\nuse proxy set to false");
		}
	}

	/**
	 * Resolves a named credential for the given target, using the HostCredsNormal credential set
	 * for host targets.
	 */
	private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
			String credSetName) throws EMCredentialException, SQLException {
		return ConfigDataUtil.getCredentialReference(credName, targetName, targetType, credSetName);
	}

	/**
	 * Logs the error, writes it to the job's error log, and always ends by throwing
	 * ProcedureException with the same message, without the original cause.
	 */
	private void logError(String message, Exception e) throws ProcedureException {
		s_logger.severe(message, e);
		writeErrMsgToJobLog(message);
		throw new ProcedureException(message);
	}
}
