/*
 * Copies the primary CDB's TDE wallet files into the standby CDB's wallet directory, as one step
 * function of a job procedure. execute reads its inputs, opens a SYSDBA connection to each CDB
 * only long enough to read its wallet location (and, for the standby, the wallet type), then backs
 * up the standby's existing wallet files under timestamped names. It then asks
 * checkIfRemoteTrfWalletReqd whether the files must cross hosts. If so, it sets
 * IS_REMOTE_TRF_WALLET_REQD to Y and fills WALLET_TRANSFER_CONFIG_DATA for a data migration step;
 * otherwise it sets N and copies the files itself. The inputParams map is shared state:
 * fetchInputs must run first, and later steps add DEST_HOST_NAME and SRC_HOST_NAME to it for the
 * methods that run after them.
 */
package oracle.sysman.db.provisioning.model.dataguard.dp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

public class EnableDgTdeConfig extends DBConfigDpFunction {
	//Variables storing target details
	private String standbyCdbTargetName = null;
	private String standbyCdbTargetType = null;

	// Data structure to store input Data Properties
	private Map<String, Object> inputParams = null;

	// Declare logger instance
	private static final Logger logger = Logger.getLogger(EnableDgTdeConfig.class);

	// Wallet backup extension
	private static final String WALLET_BKP_EXTN = ".bkp";

	// Variables relevant to config data for data transfer
	private static final String SRC_HOST_NAME = "SRC_HOST_NAME";
	private static final String DEST_HOST_NAME = "DEST_HOST_NAME";
	private static final String DATA_TRANSFER_SRC_HOST = "SRC_HOST";
	private static final String DATA_TRANSFER_SRC_HOST_CREDS = "SRC_HOST_CREDS";
	private static final String DATA_TRANSFER_SOURCE_LOCATION = "SOURCE_LOCATION";
	private static final String DATA_TRANSFER_DEST_HOST = "DEST_HOST";
	private static final String DATA_TRANSFER_DEST_HOST_CREDS = "DEST_HOST_CREDS";
	private static final String DATA_TRANSFER_DEST_LOCATION = "DEST_LOCATION";

	/**
	 * Always returns null once every step succeeds; any failure is logged, written to the job log
	 * and raised as a ProcedureException, except OS detection, which only warns.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		// Fetch input parameters
		this.inputParams = fetchInputs(ctx, arg);

		// Create connection to source and destination CDBs
		//Getting source CDB connection BEGIN
		Connection srcCdbConn = null;
		EMCredentialReference srcCdbCredRef = null;
		try {
			srcCdbCredRef = DbProvCommonUtil.getCredentialReference((String)inputParams.get("STANDBY_CDB_CRED"), (String)inputParams.get("PRIMARY_CDB_TARGET_NAME"), (String)inputParams.get("PRIMARY_CDB_TARGET_TYPE"), "DBCredsSYSDBA");
		} catch(EMCredentialException | SQLException e) {
			String errMsg = "Error getting primary CDB credential reference: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
		ConfigUtil.populatePrefCredRef(srcCdbCredRef, (String)inputParams.get("PRIMARY_CDB_TARGET_NAME"), (String)inputParams.get("PRIMARY_CDB_TARGET_TYPE"));
		try {
			// Both catch branches below produce the same message, so the job log does not show
			// whether the credential or the connection failed.
			srcCdbConn = DBConnectionUtil.getConnection((String)inputParams.get("PRIMARY_CDB_TARGET_NAME"), (String)inputParams.get("PRIMARY_CDB_TARGET_TYPE"), srcCdbCredRef.getCredential());
		} catch(EMCredentialException e) {
			String errMsg = "Could not establish connection to primary CDB: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		} catch(InvalidArgumentException | SQLException e) {
			String errMsg = "Could not establish connection to primary CDB: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
		//Getting source CDB connection END

		// Get configured wallet in source
		String srcWalletLoc = null;
		try {
			// The finally block closes the connection whether or not the lookup succeeds, so this
			// connection serves only this one wallet query.
			WalletBean srcWalletBean = ConfigureTdeUtil.getWallet(srcCdbConn, (String)inputParams.get("PRIMARY_CDB_TARGET_NAME"), (String)inputParams.get("PRIMARY_CDB_TARGET_TYPE"));
			srcWalletLoc = srcWalletBean.getLocation();
		} catch(WalletException e) {
			String errMsg = "Error while checking primary CDB TDE configuration: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		} finally {
			JDBCUtil.close(srcCdbConn);
		}
		// The separator comes from the primary's wallet path but is also used to build paths on
		// the standby, so both locations are joined in the same style.
		String fileSep = ConfigUtil.getFileSeparator(srcWalletLoc);

		//Getting destination CDB connection BEGIN
		Connection destCdbConn = null;
		EMCredentialReference destCdbCredRef = null;
		try {
			destCdbCredRef = DbProvCommonUtil.getCredentialReference((String)inputParams.get("STANDBY_CDB_CRED"), standbyCdbTargetName, standbyCdbTargetType, "DBCredsSYSDBA");
		} catch(EMCredentialException | SQLException e) {
			String errMsg = "Error getting standby CDB credential reference: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
		ConfigUtil.populatePrefCredRef(destCdbCredRef, standbyCdbTargetName, standbyCdbTargetType);
		try {
			destCdbConn = DBConnectionUtil.getConnection(standbyCdbTargetName, standbyCdbTargetType, destCdbCredRef.getCredential());
		} catch(EMCredentialException e) {
			String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		} catch(InvalidArgumentException | SQLException e) {
			String errMsg = "Could not establish connection to standby CDB: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
		//Getting destination CDB connection END

		// Get configured wallet in destination
		String destWalletLoc = null, destWalletType = null;
		WalletBean destWalletBean = null;
		try {
			// The standby connection is likewise closed in the finally block right after this
			// lookup.
			destWalletBean = ConfigureTdeUtil.getWallet(destCdbConn, standbyCdbTargetName, standbyCdbTargetType);
			// Kept as a string and later compared with AUTOLOGIN's toString() to decide whether
			// cwallet.sso is handled.
			destWalletType = destWalletBean.getWalletType().getValue();
			destWalletLoc = destWalletBean.getLocation();
		} catch(WalletException e) {
			String errMsg = "Error while checking standby CDB TDE configuration: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		} finally {
			JDBCUtil.close(destCdbConn);
		}

		// Get source and destination hostnames
		TargetInstance primTgtInst = null, stdbyTgtInst = null;
		EMCredentialReference destHostCredRef;
		try {
			primTgtInst = TargetManager.getInstance().getTargetInstance((String)inputParams.get("PRIMARY_CDB_TARGET_NAME"), (String)inputParams.get("PRIMARY_CDB_TARGET_TYPE"));
		} catch(TargetException e)	{
			String errMsg = "Error while getting primary CDB target instance: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}
		try {
			stdbyTgtInst = TargetManager.getInstance().getTargetInstance(standbyCdbTargetName, standbyCdbTargetType);
			// Stored here because the backup, the copy and checkIfRemoteTrfWalletReqd all read the
			// standby host from inputParams.
			inputParams.put(DEST_HOST_NAME, stdbyTgtInst.getHost());
			destHostCredRef = DbProvCommonUtil.getCredentialReference((String)inputParams.get("STANDBY_HOST_CRED"), stdbyTgtInst.getHost(), "host", "DBCredsSYSDBA");
		} catch(TargetException e) 	{
			String errMsg = "Error while getting standby CDB target instance: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		} catch(EMCredentialException | SQLException e)	{
			String errMsg = "Error getting standby CDB host credential reference: " + e.getMessage();
			logger.severe(errMsg, e);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg, e);
		}

		// Defaults to true, so when the lookup throws SQLException only a warning is logged and
		// the Unix copy path is taken.
		boolean unixOS = true;
		try {
			unixOS = ConfigUtil.isTargetOSUnix(ctx.getContextConnection(), (String)inputParams.get(DEST_HOST_NAME), "host");
		} catch (SQLException sqle) {
			String errormsg = "Error while determining OS type for host '" + (String)inputParams.get(DEST_HOST_NAME) +
					"': " + sqle.getLocalizedMessage();
			logger.warning(errormsg, sqle);
		}

		// Take backup of the existing files in the standby before overwriting them
		List<String> ewalletFile = new ArrayList<String>();
		// Backs up the standby's ewallet.p12 into the same directory, for example
		// <destWalletLoc>/ewallet.p12.bkp_<nanoTime>, before any file is overwritten.
		ewalletFile.add(destWalletLoc + fileSep + "ewallet.p12");
		try {
			String walletBkp = destWalletLoc + fileSep + "ewallet.p12" + WALLET_BKP_EXTN + "_" + System.nanoTime();
			// copyFile is used on Unix hosts and perlFileCopy on the others; both run against the
			// standby host with the standby host credential.
			if(unixOS) {
				ConfigUtil.copyFile((String)inputParams.get(DEST_HOST_NAME), ewalletFile, walletBkp, destHostCredRef);
			} else {
				ConfigUtil.perlFileCopy((String)inputParams.get(DEST_HOST_NAME), ewalletFile, walletBkp, destHostCredRef);
			}
		} catch(Exception e) {
			String errMsg = "Error while taking backup of standby CDB's wallet files: " + e.getLocalizedMessage();
			// The cause is folded into the message text only, not passed to the logger or the new
			// exception.
			logger.severe(errMsg, new Object[] {});
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}
		// cwallet.sso is backed up only for an auto-login standby wallet; its suffix comes from a
		// second nanoTime call, so it can differ from the ewallet.p12 suffix.
		if(WalletBean.WalletTypes.AUTOLOGIN.toString().equals(destWalletType)) {
			List<String> cwalletFile = new ArrayList<String>();
			cwalletFile.add(destWalletLoc + fileSep + "cwallet.sso");
			String cwalletBkp = destWalletLoc + fileSep + "cwallet.sso" + WALLET_BKP_EXTN + "_" + System.nanoTime();
			try {
				if(unixOS) {
					ConfigUtil.copyFile((String)inputParams.get(DEST_HOST_NAME), cwalletFile, cwalletBkp, destHostCredRef);
				} else {
					ConfigUtil.perlFileCopy((String)inputParams.get(DEST_HOST_NAME), cwalletFile, cwalletBkp, destHostCredRef);
				}
			} catch(Exception e) {
				String errMsg = "Error while taking backup of standby CDB's wallet files: " + e.getLocalizedMessage();
				logger.severe(errMsg, new Object[] {});
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		// Check if it is necessary to transfer wallet files across hosts
		boolean remoteTrfWalletReqd = checkIfRemoteTrfWalletReqd(ctx, primTgtInst);
		if(remoteTrfWalletReqd) {
			// If remote transfer is required, the Data Transfer Procedure has to be run. Else, continue with copy
			writeDebugMsgToJobLog(ctx, "Wallet files will be transferred to the destination." + "\n");
			try {
				// The flag is set before the config data is filled; both catches log and rethrow
				// in the same way.
				setVariableValue("IS_REMOTE_TRF_WALLET_REQD", "Y", ctx.getExecutionData());
				setDataTransferConfigData(ctx, srcWalletLoc, destWalletLoc);
			} catch(LockedVariableException e) {
				logger.severe(e.getLocalizedMessage(), new Object[]{});
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			} catch(Exception e) {
				logger.severe(e.getLocalizedMessage(), new Object[]{});
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		} else {
			// Set flag value to N to indicate that the DP will not be called
			try {
				// N tells the parent procedure that the data migration step will not be needed.
				setVariableValue("IS_REMOTE_TRF_WALLET_REQD", "N", ctx.getExecutionData());
			} catch(LockedVariableException e) {
				logger.severe(e.getLocalizedMessage(), new Object[]{});
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			writeDebugMsgToJobLog(ctx, "The necessary files will be copied to the destination." + "\n");
			// Paths are built from the primary's wallet location, but cwallet.sso is added based
			// on the standby's wallet type, not the primary's.
			List<String> fileLocations = new ArrayList<String>();
			fileLocations.add(srcWalletLoc + fileSep + "ewallet.p12");
			if(WalletBean.WalletTypes.AUTOLOGIN.toString().equals(destWalletType))
				fileLocations.add(srcWalletLoc + fileSep + "cwallet.sso");
			try
			{
				// This branch is reached only when the chosen source host name equals the
				// destination host name, since each rule in checkIfRemoteTrfWalletReqd returns
				// true whenever they differ, so the primary's paths are read on the standby host.
				if(unixOS) {
					ConfigUtil.copyFile((String)inputParams.get(DEST_HOST_NAME), fileLocations, destWalletLoc, destHostCredRef);
					writeDebugMsgToJobLog(ctx, "Wallet files copied from source '" + srcWalletLoc +
							"' to destination '" + destWalletLoc + "'." + "\n\n");
				} else {
					ConfigUtil.perlFileCopy((String)inputParams.get(DEST_HOST_NAME), fileLocations, destWalletLoc, destHostCredRef);
					writeDebugMsgToJobLog(ctx, "Wallet files copied from source '" + srcWalletLoc +
							"' to destination '" + destWalletLoc + "'." + "\n\n");
				}
			} catch(Exception e) {
				String errMsg = "Error while copying wallet files to destination: " +
						e.getLocalizedMessage();
				logger.severe(errMsg, new Object[]{});
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		// The step's outcome is carried through IS_REMOTE_TRF_WALLET_REQD and the copied files,
		// not through the return value.
		return null;
	}

	/**
	 * Fetches and returns the input parameters to the DP
	 *
	 * @param ctx: Execution context of the parent procedure
	 * @param arg: Array of input parameters passed to the DP
	 * @return Hashmap containing the input parameters required as input
	 */
	private Map<String, Object> fetchInputs(ExecutionContext ctx, Object[] arg) {
		String debugMsg = "\n\t===========   Reading the inputs   ===========\n";
		writeDebugMsgToJobLog(ctx, debugMsg);

		// Read input parameters
		int index = 0;
		// The argument array must start with two Strings: the standby target name, then its type;
		// they go into fields rather than into the map.
		standbyCdbTargetName = (String)arg[index++];
		writeDebugMsgToJobLog(ctx, "\n\t Standby CDB Target Name: " + standbyCdbTargetName);
		standbyCdbTargetType = (String)arg[index++];
		writeDebugMsgToJobLog(ctx, "\n\t Standby CDB Target Type: " + standbyCdbTargetType);
		writeDebugMsgToJobLog(ctx, "\n");

		ExecutionData data = ctx.getExecutionData();

		// Create and populate an input parameter hashmap
		Map<String, Object> inputParams = new HashMap<String, Object>();
		// PDB_TARGET_NAME and STANDBY_WORK_DIR are read here but none of the methods shown reads
		// them.
		setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "PRIMARY_CDB_TARGET_TYPE");
		setValueToInputParam(data, inputParams, "PDB_TARGET_NAME");
		setValueToInputParam(data, inputParams, "STANDBY_CDB_CRED"); //Standby CDB creds
		setValueToInputParam(data, inputParams, "STANDBY_HOST_CRED"); //Standby host creds
		setValueToInputParam(data, inputParams, "STANDBY_WORK_DIR"); //Standby work directory

		return inputParams;
	}

	/**
	 * Populates the input parameters hashmap with the given input property
	 * if it is defined.
	 *
	 * @param data
	 *            : The execution data of the procedure
	 * @param inputParams
	 *            : The hashmap to be populated
	 * @param key
	 *            : The input property to be added to the hashmap
	 */
	private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
	{
		// Null or empty values are skipped, so the key stays absent; for example, a blank
		// STANDBY_HOST_CRED makes inputParams.get return null.
		String value = getVariableValueAsString(data, key);

		if (isNullOrEmpty(value)) {
			return;
		}

		inputParams.put(key, value);
	}

	/**
	 * Checks if the wallet transfer across hosts is required by evaluating
	 * the source and destination hosts
	 *
	 * @param ctx: Execution context of the parent procedure
	 * @param srcTargetInst: TargetInstance object of the source target
	 * @return True if wallet transfer across hosts required
	 * @throws ProcedureException
	 */
	private boolean checkIfRemoteTrfWalletReqd(ExecutionContext ctx, TargetInstance srcTargetInst)	throws ProcedureException {
		boolean remoteTrfWalletReqd = false;

		String srcHostName = null;
		String destHostName = (String)inputParams.get(DEST_HOST_NAME);
		writeDebugMsgToJobLog(ctx, "Checking if wallet transfer across hosts is required..." + "\n");
		// A source of type "oracle_database" is compared host to host; any other type is handled
		// as a cluster database.
		if ("oracle_database".equals(srcTargetInst.getType())) {
			// Standalone DB
			srcHostName = srcTargetInst.getHost();
			writeDebugMsgToJobLog(ctx, "Source Host: " + srcHostName + "\n");
			writeDebugMsgToJobLog(ctx, "Destination Host: " + destHostName + "\n");

			// For example, source host hostA and destination hostB give true, and hostA with hostA
			// gives false.
			remoteTrfWalletReqd = !destHostName.equals(srcHostName);
		} else {
			// Clusterware database
			List<String> srcClusterNodes = null;
			try {
				// The node list is read through the context connection using the source target
				// name; a lookup failure ends the step.
				srcClusterNodes = DbProvCommonUtil.getClusterNodeList(ctx.getContextConnection(), srcTargetInst.getName());
			} catch(TargetException | SQLException e) {
				String errMsg = "Error getting list of cluster nodes: " +
						e.getLocalizedMessage();
				logger.severe(errMsg, new Object[] {});
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
			writeDebugMsgToJobLog(ctx, "Source Cluster Nodes:" + "\n");
			for(String iterNodes : srcClusterNodes) {
				writeDebugMsgToJobLog(ctx, iterNodes + "\n");
			}

			//If a specific cluster node of the source is not provided for configuration, set the first node as the default for the source
			srcHostName=srcTargetInst.getHost();
			if(DbProvCommonUtil.isNullOrEmpty(srcHostName))
				srcHostName=srcClusterNodes.get(0);
			writeDebugMsgToJobLog(ctx, "Source Reference Node: " + srcHostName + "\n");

			if ("oracle_database".equals(standbyCdbTargetType)) {
				// Clusterware to standalone
				writeDebugMsgToJobLog(ctx, "Destination Host: " + destHostName + "\n");

				// Gives false only when the destination is one of the source nodes and is also the
				// reference node; with nodes [n1, n2], source n1 and destination n2, the result is
				// true.
				remoteTrfWalletReqd = !srcClusterNodes.contains(destHostName)	|| !srcHostName.equals(destHostName);
			} else {
				// Clusterware to clusterware
				String srcClusterName = DbProvCommonUtil.getClusterNameFromHost(srcHostName);
				writeDebugMsgToJobLog(ctx, "Source Cluster Name: " +
						srcClusterName + "\n");
				String destClusterName = DbProvCommonUtil.getClusterNameFromHost(destHostName);
				writeDebugMsgToJobLog(ctx, "Destination Cluster Name: " +
						destClusterName + "\n");

				// Gives false only when both cluster names and host names match; the same cluster
				// on different nodes still yields true.
				remoteTrfWalletReqd = !srcClusterName.equals(destClusterName) || !srcHostName.equals(destHostName);
			}
		}
		writeDebugMsgToJobLog(ctx, "Is remote transfer of wallet required: " +
				remoteTrfWalletReqd + "\n\n");

		// Recorded on every path so the data transfer source host matches the host used in the
		// decision.
		inputParams.put(SRC_HOST_NAME, srcHostName);

		return remoteTrfWalletReqd;
	}

	/**
	 * Populates the config data for the data transfer operation
	 *
	 * @param ctx:          Execution context of the parent procedure
	 * @param srcWalletLoc:  Wallet location on the source
	 * @param destWalletLoc: Wallet location on the destination
	 * @throws ProcedureException
	 */
	private void setDataTransferConfigData(ExecutionContext ctx, String srcWalletLoc, String destWalletLoc) throws ProcedureException {
		// The variable is fetched before the config data is built so the finished data can be
		// stored into it.
		Variable configDataVar = ctx.getExecutionData().getVar("WALLET_TRANSFER_CONFIG_DATA");
		writeDebugMsgToJobLog(ctx, "About to populate config data for wallet transfer." + "\n");
		ConfigData dataTransferConfigData = null;
		try {
			// A data_migration config data template is loaded through the context connection and
			// then filled with the six transfer values below.
			dataTransferConfigData = ConfigureTdeUtil.getConfigurationData(ctx.getContextConnection(), "data_migration");

			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SRC_HOST, (String)inputParams.get(SRC_HOST_NAME), false);
			// The source and destination credential slots both receive the STANDBY_HOST_CRED
			// value.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SRC_HOST_CREDS, (String)inputParams.get("STANDBY_HOST_CRED"), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SOURCE_LOCATION, srcWalletLoc, false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_HOST, (String)inputParams.get(DEST_HOST_NAME), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_HOST_CREDS, (String)inputParams.get("STANDBY_HOST_CRED"), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_LOCATION, destWalletLoc, false);

			// Storing the config data here is what hands the transfer details to the data
			// migration step that runs when the flag is Y.
			configDataVar.setValue(dataTransferConfigData);

			writeDebugMsgToJobLog(ctx, "Config data set successfully." + "\n\n");
		} catch(SQLException | PAFException e) {
			// SQL and PAF failures become a ProcedureException whose message carries only the text
			// of the cause.
			String errMsg = "Error setting config data for the data migration DP: " +
					e.getLocalizedMessage();
			logger.severe(errMsg, new Object[] {});
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}
	}
}
