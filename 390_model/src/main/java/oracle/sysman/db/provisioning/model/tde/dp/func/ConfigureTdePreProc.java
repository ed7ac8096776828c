/*
 * Prepares a TDE wallet for a destination database as a job procedure function that is called
 * twice: once with "PRE" and later with "COPY". The PRE step reads the job variables, works out
 * whether the wallet must move between hosts, and creates the wallet directory on the destination.
 * When a wallet lives in ASM, it stages the wallet through a temporary file system directory. It
 * then either fills the "data_migration" configuration data for a separate transfer step or copies
 * ewallet.p12 itself. The COPY step reads job variables saved by PRE and copies the wallet between
 * the destination staging directory and the destination ASM location.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Both phases share the ExecutionContext stored by execute, so preProcess and copyToAsm rely on
 * execute having set it first; only preProcess fills and reads m_inputParams.
 */
public class ConfigureTdePreProc extends DBConfigDpFunction
{

	/**
	 * Logger to log the message
	 */

	private final static Logger s_log = Logger.getLogger(ConfigureTdePreProc.class);

	/**
	 * Null until collectVariableValues runs in the PRE step; afterwards it holds the non-empty
	 * String job variables, plus a Boolean under IS_WALLET_TRANSFER_REQRED and the source host
	 * under SRC_HOST_NAME, both added by checkWalletFilesManagement.
	 */
	private Map<String, Object> m_inputParams = null;

	/**
	 * USed For Writing the Messages to the job Log Files
	 */

	private ExecutionContext ctx;


	/**
	 * Key used only inside m_inputParams; the job variable set from its value is named
	 * IS_WALLET_TRANSFER_REQD.
	 */
	private static final String IS_WALLET_TRANSFER_REQRED		= "IS_WALLET_TRANSFER_REQRED";
	private static final String SRC_HOST_NAME					= "SRC_HOST_NAME";

	/**
	 * These six names are variables inside the "data_migration" configuration data filled by
	 * setDataTransferConfigData.
	 */
	private static final String DATA_TRANSFER_SRC_HOST			= "SRC_HOST";
	private static final String DATA_TRANSFER_SRC_HOST_CREDS	= "SRC_HOST_CREDS";
	private static final String DATA_TRANSFER_SOURCE_LOCATION	= "SOURCE_LOCATION";
	private static final String DATA_TRANSFER_DEST_HOST			= "DEST_HOST";
	private static final String DATA_TRANSFER_DEST_HOST_CREDS	= "DEST_HOST_CREDS";
	private static final String DATA_TRANSFER_DEST_LOCATION		= "DEST_LOCATION";

	/**
	 * Accepted values of arg[0] in execute; any other value, including null, ends in a
	 * ProcedureException.
	 */
	private static final String PROCESS_TYPE_PRE				= "PRE";
	private static final String PROCESS_TYPE_COPY				= "COPY";

	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		// With no arguments the call does nothing and ctx is not updated.
		if(arg == null || arg.length < 1)
		{
			return null;
		}

		this.ctx = ctx;

		// The cast runs before the try block, so a first argument that is not a String surfaces as
		// a ClassCastException rather than a ProcedureException.
		String processType = (String)arg[0];

		try
		{
			// Calling equals on the constant lets a null processType fall through to the
			// invalid-option branch instead of failing.
			if(PROCESS_TYPE_PRE.equals(processType))
			{
				preProcess();
			}
			else if(PROCESS_TYPE_COPY.equals(processType))
			{
				copyToAsm();
			}
			else
			{
				String errMsg = "Invalid option provided for TDE preprocess step";
				s_log.severe(errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		catch (Exception e)
		{
			// Every exception, including the ProcedureException thrown for an invalid option, is
			// logged and replaced by a new ProcedureException that carries only the localized
			// message.
			s_log.severe("Error during TDE Config DP function execution: " + e.getLocalizedMessage(), e);
			throw new ProcedureException(e.getLocalizedMessage());
		}

		return null;
	}

	public void preProcess()throws ProcedureException
	{
		// PRE phase; the order matters because checkWalletFilesManagement must run before
		// SRC_HOST_NAME is read and before the IS_WALLET_TRANSFER_REQRED flag is unboxed.
		writeDebugMsgToJobLog(ctx, "\n\t===========   TDE-Pre processing operations   ===========\n");

		/*
		 * Collect source and destination information
		 */
		collectVariableValues();

		// Any of these may be null, since setValueToInputParam skips empty variables;
		// destWalletLoc and srcWalletLoc are dereferenced later without a check, so they must be
		// set.
		String srcWalletLoc		= (String)m_inputParams.get("SRC_WALLET_LOC");
		String srcDbName		= (String) m_inputParams.get("SRC_DB_TARGET_NAME");
		String srcDbType		= (String) m_inputParams.get("SRC_DB_TARGET_TYPE");
		String destDbType		= (String) m_inputParams.get("DEST_DB_TARGET_TYPE");

		String destHostName		= (String)m_inputParams.get("DEST_HOST_NAME");
		String destWalletLoc	= (String)m_inputParams.get("DEST_WALLET_LOC");
		String destHostCredName	= (String)m_inputParams.get("DEST_HOST_CRED");
		String destOracleHomeLoc	= (String)m_inputParams.get("DEST_ORACLE_HOME");

		writeDebugMsgToJobLog(ctx, "Source Wallet Location: "+srcWalletLoc+"\n");
		writeDebugMsgToJobLog(ctx, "Destination Wallet Location: "+destWalletLoc+"\n");

		EMCredentialReference destHostCredRef	= null;

		try
		{
			// Resolves the named host credential against the destination host; the reference is
			// reused for directory creation and file copies.
			destHostCredRef	= DbProvCommonUtil.getCredentialReference(destHostCredName, destHostName, "host", "HostCredsNormal");
		}
		catch (SQLException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}
		catch (EMCredentialException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}

		TargetManager targetMgr	= TargetManager.getInstance();
		TargetInstance srcTargetInst	= null;

		try
		{
			// The source target instance supplies the host, the type used to choose the
			// single-instance or cluster logic, and the name used to look up the source Oracle
			// home.
			srcTargetInst	= targetMgr.getTargetInstance(srcDbName, srcDbType);
		}
		catch (TargetException e)
		{
			String errMsg = "Error getting database target instance: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}

		/*
		 * We need to determine if the wallet files need to be transferred across hosts.
		 */
		checkWalletFilesManagement(srcTargetInst, destHostName, destDbType);

		// Available only after checkWalletFilesManagement; for cluster sources it may be the first
		// cluster node rather than the target's own host.
		String srcHostName	= (String)m_inputParams.get(SRC_HOST_NAME);
		EMCredentialReference srcHostCredRef	= null;

		try
		{
			srcHostCredRef	= DbProvCommonUtil.getCredentialReference(
					(String) m_inputParams.get("SRC_HOST_CRED"),
					srcHostName,
					"host",
					"HostCredsNormal");
		}
		catch (SQLException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (EMCredentialException e)
		{
			String errMsg = "Error getting source host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}

		

		/*
		 * Create the wallet directory at destination
		 */
		writeDebugMsgToJobLog(ctx, "About to create the directory for wallet at the destination...\n");
		// The OMS Perl path is needed by the DBCloneUtil ASM operations below.
		String perlPath	= DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);

		// The final wallet directory is created first; in the ASM case the staging directory
		// created later is separate from it.
		try
		{
			// Check whether the destination wallet location is in ASM
			if(destWalletLoc.startsWith("+"))
			{
				// create the location in ASM
				DBCloneUtil.createDirInAsm(ctx.getContextConnection(), destHostName, destHostCredRef, perlPath, destOracleHomeLoc, destWalletLoc);
				writeDebugMsgToJobLog(ctx, "Directory '"+destWalletLoc+"' created successfully in ASM.\n\n");
			}
			else
			{
				// create location in file system
				ConfigUtil.createDir(destHostName, destWalletLoc, destHostCredRef);
				writeDebugMsgToJobLog(ctx, "Directory '"+destWalletLoc+"' created successfully on host '"+destHostName+"'.\n\n");
			}
		}
		catch (Exception e)
		{
			String errMsg = "Error creating directory in destination host" + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}

		

		// The separator is derived from the source wallet path and reused for destination paths as
		// well.
		String fileSep	= ConfigUtil.getFileSeparator(srcWalletLoc);
		String srcLoc	= srcWalletLoc;
		String destLoc	= destWalletLoc;

		/*
		 * Copy the wallet to staging location on the source host
		 */
		if(srcWalletLoc.startsWith("+"))
		{
			writeDebugMsgToJobLog(ctx, "The source wallet is on ASM.\n");

			try
			{
				// System.nanoTime() makes the staging directory name unique per run, e.g.
				// "<stage>/STMP_STG_123456789".
				srcLoc	= ConfigUtil.getStageDirectory(ctx.getContextConnection(), srcHostName) + fileSep + "STMP_STG_" + System.nanoTime();
				writeDebugMsgToJobLog(ctx, "Wallet staging location on source: "+ srcLoc + "\n");

				ConfigUtil.createDir(srcHostName, srcLoc, srcHostCredRef);
				writeDebugMsgToJobLog(ctx, "Staging location created successfully.\n");

				String srcOracleHomeLoc		= DbProvCommonUtil.getOracleHomeLocation(ctx.getContextConnection(), srcTargetInst.getName(), srcTargetInst.getType());
				writeDebugMsgToJobLog(ctx, "Copying the wallet to staging location...\n");
				String eWalletSrc	= srcLoc + fileSep + "ewallet.p12";
				// Appends the separator only when missing, so "+DATA/w" and "+DATA/w/" both become
				// "+DATA/w/ewallet.p12".
				String eWalletDest	= (srcWalletLoc.endsWith(fileSep) ? srcWalletLoc : srcWalletLoc+fileSep) + "ewallet.p12";

				// After this copy, srcLoc points at the staging directory, so later transfer or
				// copy steps read the file system copy instead of ASM.
				DBCloneUtil.copyASMWalletToStagingLoc(ctx.getContextConnection(), srcHostName, srcHostCredRef, perlPath, srcOracleHomeLoc, eWalletSrc, eWalletDest);
				writeDebugMsgToJobLog(ctx, "Wallet successfully copied to staging location.\n");
			}
			catch (Exception e)
			{
				String errMsg = "Error while copying the TDE wallet file from ASM Disk Group to staging location: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		/*
		 * Create the wallet staging location on the destination
		 */
		if(destWalletLoc.startsWith("+"))
		{
			writeDebugMsgToJobLog(ctx, "The destination wallet is on ASM.\n");

			try
			{
				// destLoc is replaced by a file system staging directory, because the transfer and
				// copy below write to the file system; the COPY phase later moves the wallet into
				// ASM.
				destLoc	= ConfigUtil.getStageDirectory(ctx.getContextConnection(), destHostName) + fileSep + "DTMP_STG_" + System.nanoTime();
				writeDebugMsgToJobLog(ctx, "Wallet staging location on destination: "+ destLoc + "\n");

				ConfigUtil.createDir(destHostName, destLoc, destHostCredRef);
				writeDebugMsgToJobLog(ctx, "Staging location created successfully.\n");
				// These job variables carry the staging path to the COPY phase, which reads
				// DEST_WALLET_STAGE_LOC.
				setVariableValue("DEST_WALLET_STAGE_LOC", destLoc, ctx.getExecutionData());
				setVariableValue("IS_DEST_WALLET_ASM", "Y", ctx.getExecutionData());
			}
			catch (Exception e)
			{
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		}

		/*
		 * Set variables/params for later use
		 */
		boolean walletTransferReqd	= (Boolean) m_inputParams.get(IS_WALLET_TRANSFER_REQRED);

		if(walletTransferReqd)
		{
			writeDebugMsgToJobLog(ctx, "Wallet files will be transferred to the destination.\n");

			try
			{
				// Flags later job steps to run the data migration, configured with srcLoc and
				// destLoc, which are the staging directories whenever a side is in ASM.
				setVariableValue("IS_WALLET_TRANSFER_REQD", "Y", ctx.getExecutionData());
				setDataTransferConfigData(srcLoc, destLoc);
			}
			catch (LockedVariableException e)
			{
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
			catch (Exception e)
			{
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}
		}
		else 
		{
			// Every branch of checkWalletFilesManagement returns false only when the source host
			// equals the destination host, so this copy runs entirely on the destination host.
			writeDebugMsgToJobLog(ctx, "Wallet transfer across hosts is not required. The necessary files will be copied to the destination.\n");
			/*
			 * If wallet transfer is not required, we will transfer the necessary files to the destination ourselves!
			 */
			List<String> fileLocations	= new ArrayList<String>();
			// Only ewallet.p12 is copied; no other wallet file is added to the list.
			fileLocations.add(srcLoc + fileSep + "ewallet.p12");

			boolean isUnix=false;
			try
			{
				// The destination OS type decides between a plain file copy on Unix and a
				// Perl-based copy on other systems.
				isUnix=ConfigUtil.isTargetOSUnix(ctx.getContextConnection(),destHostName,"host");
			}
			catch(SQLException sqle)
			{
				String errormsg="Error while determining OS type for host:"+destHostName;
				s_log.severe(errormsg,sqle);
				throw new ProcedureException(errormsg,sqle);
			}

			try
			{
				if(isUnix)
				{
					ConfigUtil.copyFile(destHostName, fileLocations, destLoc, destHostCredRef);
					writeDebugMsgToJobLog(ctx, "Wallet files copied from source '"+srcLoc+"' to destination '"+destLoc+"'.\n\n");
				}
				else
				{
					ConfigUtil.perlFileCopy(destHostName, fileLocations, destLoc, destHostCredRef);
					writeDebugMsgToJobLog(ctx, "Wallet files copied from source '"+srcLoc+"' to destination '"+destLoc+"'.\n\n");
				}
			}
			catch (Exception e)
			{
				String errMsg = "Error while copying wallet files to destination: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}

	}

	/**
	 * COPY phase; m_inputParams is not filled here, so values are read from job variables
	 * directly.
	 */
	public void copyToAsm()throws ProcedureException
	{
		String destWalletLoc	= getVariableValueAsString(ctx, "DEST_WALLET_LOC");

		String destHostCredName	= getVariableValueAsString(ctx, "DEST_HOST_CRED");
		String destHost			= getVariableValueAsString(ctx, "DEST_HOST_NAME");
		String destOracleHomeLoc	= getVariableValueAsString(ctx, "DEST_ORACLE_HOME");

		EMCredentialReference destHostCredRef	= null;

		try
		{
			destHostCredRef	= DbProvCommonUtil.getCredentialReference(destHostCredName, destHost, "host", "HostCredsNormal");
		}
		catch (SQLException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}
		catch (EMCredentialException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}

		String perlPath	= DBVerifyRemoteOp.getOMSPerlPath(ctx.getServletContext(), null);
		// Here the separator comes from the destination Oracle home, not from a wallet path.
		String fileSep	= ConfigUtil.getFileSeparator(destOracleHomeLoc);
		if(destWalletLoc.startsWith("+"))
		{
			String destWalletStageLoc	= getVariableValueAsString(ctx, "DEST_WALLET_STAGE_LOC");

			// If the PRE phase set no staging location, the method returns without copying or
			// logging anything.
			if(!DbProvCommonUtil.isNullOrEmpty(destWalletStageLoc))
			{
				writeDebugMsgToJobLog(ctx, "Temporary staging location for wallet: "+ destWalletStageLoc);

				try
				{
					writeDebugMsgToJobLog(ctx, "\nCopying the wallet from staging location on File System to ASM...\n");
					// Builds the ASM wallet path with exactly one separator, and the staging file
					// path beside it.
					String eWalletSrc	= (destWalletLoc.endsWith(fileSep) ? destWalletLoc : destWalletLoc+fileSep) + "ewallet.p12";
					String eWalletDest	= destWalletStageLoc + fileSep + "ewallet.p12";

					// The ASM path is passed as the first path argument and the staging file as
					// the second.
					DBCloneUtil.copyASMWalletToStagingLoc(ctx.getContextConnection(), destHost, destHostCredRef, perlPath, destOracleHomeLoc, eWalletSrc, eWalletDest);
					writeDebugMsgToJobLog(ctx, "Wallet copied successfully.\n\n");
				}
				catch (Exception e)
				{
					String errMsg = "Error while copying the TDE wallet file from ASM Disk Group to staging location: " + e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(ctx, errMsg);
					throw new ProcedureException(errMsg);
				}
			}
		}
	}

	/**
	 * Method to set all the variable values to m_inputParams 
	 */

	private void collectVariableValues()
	{
		writeDebugMsgToJobLog(ctx, "\n\t===========   Reading the input parameters   ===========\n");

		// A new map is built on each call, so values from an earlier run are not kept.
		m_inputParams = new HashMap<String, Object>();

		// Keys are the job variable names; SRC_WALLET_TYPE and DEST_DB_TARGET_NAME are collected
		// but not read elsewhere in this class.
		setValueToInputParam(m_inputParams, "SRC_DB_TARGET_NAME");
		setValueToInputParam(m_inputParams, "SRC_DB_TARGET_TYPE");
		setValueToInputParam(m_inputParams, "SRC_WALLET_TYPE");
		setValueToInputParam(m_inputParams, "SRC_WALLET_LOC");
		setValueToInputParam(m_inputParams, "SRC_HOST_CRED");
		setValueToInputParam(m_inputParams, "DEST_DB_TARGET_NAME");
		setValueToInputParam(m_inputParams, "DEST_DB_TARGET_TYPE");
		setValueToInputParam(m_inputParams, "DEST_WALLET_LOC");
		setValueToInputParam(m_inputParams, "DEST_HOST_NAME");
		setValueToInputParam(m_inputParams, "DEST_HOST_CRED");
		setValueToInputParam(m_inputParams, "DEST_ORACLE_HOME");
	}

	private void setValueToInputParam(Map<String, Object> inputParams, String key)
	{
		String value = getVariableValueAsString(ctx, key);
		// Empty or null values are not stored, so a later get on that key returns null.
		if(DbProvCommonUtil.isNullOrEmpty(value))
		{
			return;
		}
		// Each stored value is also echoed to the job log.
		inputParams.put(key, value);
		writeDebugMsgToJobLog(ctx, key+" = "+value+"\n");
	}

	/**
	 * This method is used to check the whether the wallet files should be copied to the
	 * destination host or not.
	 * 
	 * @param srcTargetInst
	 * @param destHostName
	 * @param destTargetType
	 * @throws ProcedureException 
	 */
	private void checkWalletFilesManagement(TargetInstance srcTargetInst, String destHostName, String destTargetType) throws ProcedureException
	{
		boolean walletTransferReqd	= false;
		String srcHostName			= null;

		writeDebugMsgToJobLog(ctx, "Checking if wallet transfer across hosts is required...\n");

		// A single-instance source needs a transfer exactly when its host differs from the
		// destination host.
		if("oracle_database".equals(srcTargetInst.getType()))
		{
			srcHostName	= srcTargetInst.getHost();
			writeDebugMsgToJobLog(ctx, "Source Host: "+srcHostName+"\n");
			writeDebugMsgToJobLog(ctx, "Destination Host: "+destHostName+"\n");

			walletTransferReqd	= destHostName.equals(srcHostName) ? false : true;
		}
		else
		{
			// Any other source type is handled as a cluster database and resolved through its node
			// list.
			List<String> srcClusterNodes	= null;

			try
			{
				srcClusterNodes	= DbProvCommonUtil.getClusterNodeList(ctx.getContextConnection(), srcTargetInst.getName());
			}
			catch (TargetException e)
			{
				String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
			catch (SQLException e)
			{
				String errMsg = "Error getting list of cluster nodes: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}


			writeDebugMsgToJobLog(ctx, "Source Cluster Nodes:\n");
			for(String iterNodes : srcClusterNodes)
			{
				writeDebugMsgToJobLog(ctx, iterNodes+"\n");
			}
			// Uses the target's own host as the reference node and falls back to the first cluster
			// node; e.g. an empty host with nodes [n1, n2] gives n1.
			srcHostName	= srcTargetInst.getHost();
			if(DbProvCommonUtil.isNullOrEmpty(srcHostName))
			{
				srcHostName	= srcClusterNodes.get(0);
			}
			writeDebugMsgToJobLog(ctx, "Source Reference Node: "+srcHostName+"\n");

			// Single-instance destination: with nodes [n1, n2] and reference n1, destination n1
			// gives false, while n2 or n3 gives true.
			if("oracle_database".equals(destTargetType))
			{
				writeDebugMsgToJobLog(ctx, "Destination Host: "+destHostName+"\n");
				walletTransferReqd	= srcClusterNodes.contains(destHostName) ? (!srcHostName.equals(destHostName)) : true;
			}
			else
			{
				// Cluster destination: the cluster names are compared, and even within the same
				// cluster a transfer is needed unless both host names match.
				String srcClusterName	= DbProvCommonUtil.getClusterNameFromHost(srcHostName);
				writeDebugMsgToJobLog(ctx, "Source Cluster Name: "+srcClusterName+"\n");

				String destClusterName	= DbProvCommonUtil.getClusterNameFromHost(destHostName);
				writeDebugMsgToJobLog(ctx, "Destination Cluster Name: "+destClusterName+"\n");
				walletTransferReqd	= srcClusterName.equals(destClusterName) ? (!srcHostName.equals(destHostName)) : true;
			}
		}

		writeDebugMsgToJobLog(ctx, "Is wallet transfer required: "+walletTransferReqd+"\n\n");
		// Stored as a Boolean object, which preProcess later unboxes.
		m_inputParams.put(IS_WALLET_TRANSFER_REQRED, walletTransferReqd);

		// set source host name. Easy to consume later
		m_inputParams.put(SRC_HOST_NAME, srcHostName);
	}

	private void setDataTransferConfigData(String srcLoc, String destLoc) throws Exception
	{
		// The WALLET_TRANSFER_CONFIG_DATA variable receives the filled configuration data at the
		// end.
		Variable configDataVar	= ctx.getExecutionData().getVar("WALLET_TRANSFER_CONFIG_DATA");

		writeDebugMsgToJobLog(ctx, "About to populate config data for wallet transfer.\n");

		ConfigData dataTransferConfigData	= null; 
		try
		{
			// Starts from the "data_migration" configuration data and overrides its source and
			// destination host, credential and location values.
			dataTransferConfigData	= ConfigureTdeUtil.getConfigurationData(ctx.getContextConnection(), "data_migration");
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SRC_HOST, (String) m_inputParams.get(SRC_HOST_NAME), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SRC_HOST_CREDS, (String) m_inputParams.get("SRC_HOST_CRED"), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_SOURCE_LOCATION, srcLoc, false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_HOST, (String) m_inputParams.get("DEST_HOST_NAME"), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_HOST_CREDS, (String) m_inputParams.get("DEST_HOST_CRED"), false);
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dataTransferConfigData, DATA_TRANSFER_DEST_LOCATION, destLoc, false);

			// Only a fully filled configuration is assigned; a failure in any of the setters above
			// leaves the variable untouched.
			configDataVar.setValue(dataTransferConfigData);

			writeDebugMsgToJobLog(ctx, "Config data set successfully.\n\n");
		}
		catch (PAFException e)
		{
			String errMsg = "Error setting config data for the data migration DP: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(ctx, errMsg);
			throw new ProcedureException(errMsg);
		}
	}
}
