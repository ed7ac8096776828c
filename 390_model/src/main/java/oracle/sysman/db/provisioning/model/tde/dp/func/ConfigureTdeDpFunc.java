/*
 * Creates a new TDE keystore and master key in a destination database. Job variables supply the
 * target name and type, the SYS password, the host credential name and the wallet password; the
 * target's host then resolves the host credential reference used by every remote call. A wallet
 * directory is chosen in one of three ways: the user root plus the TDE folder, the net config API
 * when the agent reports TNS_ADMIN, or else sqlnet.ora or a default. It is then created on disk or
 * in ASM, and a SYSDBA connection creates the keystore, opens it and sets the master key. Each
 * failure is logged and rethrown as ProcedureException, except the TNS_ADMIN lookup, which only
 * warns.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.dp.ConfigureTdeDpConstants;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * <p>Compute step/function to create TDE master key in destination database wallet. Invoked when a user wishes to set up his
 * destination database for a new TDE configuration.</p>
 * <p>Location of the wallet is taken from the user-provided root location if given; otherwise it is obtained via TNS_ADMIN,
 * from the sqlnet.ora file, or a default location is constructed.</p>
 * 
 *
 */

public class ConfigureTdeDpFunc
		extends DbProvCommonComputeStep
{

	/**
	 * Shared by all instances; every error written to the job log is also logged here at severe
	 * level, or warning for the TNS_ADMIN lookup.
	 */
	private static final Logger s_log = Logger.getLogger(ConfigureTdeDpFunc.class);

	/**
	 * Always returns null when it completes; its work is the directory, keystore and master key it
	 * leaves on the destination.
	 */
	@Override
	public Object execute () throws ProcedureException
	{
		String dbName = null;
		String dbType = null;
		String dbSysPwd = null;
		String hostCreds = null;
		String walletPwd = null;
		
		// Resolved once and reused for the TNS_ADMIN lookup, the wallet location lookups and the
		// directory creation.
		EMCredentialReference hostCredRef = null;		

		TargetManager tgtMgr = TargetManager.getInstance();
		TargetInstance dbTgtInst = null;
		String hostName = null;		

		writeDebugMsgToJobLog(ConfigureTdeDpConstants.LINE_START + "New TDE Configuration" + ConfigureTdeDpConstants.LINE_END);
		
		// Fetch the user-provided inputs
		dbName = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_DB_TARGET_NAME);
		dbType = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_DB_TARGET_TYPE);
		dbSysPwd = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_DB_SYS_PWD);
		hostCreds = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_HOST_CRED);
		walletPwd = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_WALLET_PWD);

		// Obtain the host credential reference
		try
		{
			// The host of this target decides which host credential is resolved, so a target
			// lookup failure stops the step before any remote work.
			dbTgtInst = tgtMgr.getTargetInstance(dbName, dbType);

			hostName = dbTgtInst.getHost();
			// Looks up the named credential for this host in the normal host credential set.
			hostCredRef = DbProvCommonUtil.getCredentialReference(hostCreds, hostName, "host", 
					ConfigureTdeDpConstants.HOST_CREDS_SET_NORMAL);
		}
		catch (SQLException e)
		{
			String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		catch (EMCredentialException e)
		{
			String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}		
		catch (TargetException e)
		{
			String errMsg = "Error while getting target instance: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
		/*
		Fetch the wallet location in following order:
		1. User-provided wallet location.
		2. TNS_ADMIN from agent.
		3. A particular location in sqlnet.ora file.
		4. A default location, from scratch.
		*/
		writeDebugMsgToJobLog("Fetching the wallet location..." + "\n");
		String walletLocation = null;
		
		String walletRootLocation = getVariableValueAsString(ConfigureTdeDpConstants.DP_VAR_DEST_WALLET_ROOT_LOC);
		if (!DbProvCommonUtil.isNullOrEmpty(walletRootLocation))
		{
			// Example: a root of "/u01/wallet" with a "/" separator gives "/u01/wallet/tde". This
			// branch skips the placeholder check below, so a user root is used as given.
			walletLocation = walletRootLocation + ConfigUtil.getFileSeparator(walletRootLocation) + 
					ConfigureTdeDpConstants.TDE_FOLDER;
		}		
		else
		{
			writeDebugMsgToJobLog("Checking TNS_ADMIN..." + "\n");

			boolean tnsAdminSet = false;
			String tnsAdminLoc = null;
			
			// Check TNS_ADMIN
			writeDebugMsgToJobLog("Trying to read TNS_ADMIN environment variable from agent..." + "\n");
			try
			{
				// A failure here is only a warning: tnsAdminLoc stays null and the step falls back
				// to the sqlnet.ora branch.
				tnsAdminLoc = DbCloneMgmtUtil.fetchTnsAdminFromAgent(hostName, hostCredRef);
			}
			catch (Exception e)
			{
				String errMsg = "Error while checking if TNS_ADMIN is set in the environment: " + e.getLocalizedMessage();
				s_log.warning(errMsg);
				writeErrMsgToJobLog(errMsg);			
			}
			
			if (!DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc))
			{
				writeDebugMsgToJobLog("Value of TNS_ADMIN fetched: " + tnsAdminLoc + "\n");
				tnsAdminSet = true;
			}
			else
			{
				writeDebugMsgToJobLog("TNS_ADMIN is not set." + "\n");
			}
			
			if (tnsAdminSet)
			{
				try
				{
					// A location found this way skips the placeholder substitution and the
					// per-database check in the other branch.
					walletLocation = ConfigureTdeUtil.getTdeWalletLocationViaNetConfigApi(getConn(), dbTgtInst, hostCredRef,
							EMExecutionContext.getExecutionContext().getLocale());
				}
				catch (Exception e)
				{
					String errMsg = "Error while getting the source database wallet details: " + e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
			}
			else
			{
				try
				{
					// Read the wallet location from sqlnet.ora file
					writeDebugMsgToJobLog("Trying to read the wallet location from sqlnet.ora file..." + "\n");
					walletLocation = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(getExecutionContext(), dbTgtInst, hostCredRef);
					
					if (DbProvCommonUtil.isNullOrEmpty(walletLocation))
					{
						writeDebugMsgToJobLog("Wallet location could not be obtained from sqlnet.ora file." + "\n");
						writeDebugMsgToJobLog("Default wallet location will be used" + "\n");
						// Reached when sqlnet.ora yields null or an empty string; the default is
						// built from the repository connection and the target.
						walletLocation = ConfigureTdeUtil.getDefaultTdeWalletLocation(getConn(), dbTgtInst);
						
						writeDebugMsgToJobLog("Default wallet location constructed: " + walletLocation + "\n");
					}
					else
					{
						writeDebugMsgToJobLog("Wallet location obtained from sqlnet.ora file: " + walletLocation + "\n");
					}
				}
				catch (Exception e)
				{
					String errMsg = "Error while getting wallet location: " + e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);				
				}
				
				// Replace the $ORACLE_SID placeholder, if present
				boolean walletPerDb = false;
				// The three placeholder forms are replaced independently and any match sets
				// walletPerDb. Example: "/etc/wallets/$ORACLE_SID/tde" becomes
				// "/etc/wallets/orcl/tde" when getDbName returns "orcl".
				if (walletLocation.contains(ConfigureTdeDpConstants.ORACLE_SID_PLACEHOLDER))
				{
					walletLocation = walletLocation.replace(ConfigureTdeDpConstants.ORACLE_SID_PLACEHOLDER, ConfigureTdeUtil.
							getDbName(dbTgtInst));
					
					walletPerDb = true;
				}

				// Handle scenario for Windows platform
				if (walletLocation.contains(ConfigureTdeDpConstants.ORACLE_SID_PLACEHOLDER_WINDOWS))
				{
					walletLocation = walletLocation.replace(ConfigureTdeDpConstants.ORACLE_SID_PLACEHOLDER_WINDOWS, ConfigureTdeUtil.
							getDbName(dbTgtInst));
					
					walletPerDb = true;
				}
				
				// Replace the $ORACLE_UNQNAME placeholder, if present
				if (walletLocation.contains(ConfigureTdeDpConstants.ORACLE_UNQNAME_PLACEHOLDER))
				{
					// The unique name lookup needs the repository connection, unlike the SID
					// replacements above.
					walletLocation = walletLocation.replace(ConfigureTdeDpConstants.ORACLE_UNQNAME_PLACEHOLDER, ConfigureTdeUtil.
							getDbUniqueName(getConn(), dbTgtInst));
					
					walletPerDb = true;
				}
				
				// With no placeholder, the path from sqlnet.ora or the default is the same for
				// every database, so the step stops before creating a keystore there.
				if (!walletPerDb)
				{
					String errMsg = "Neither of the placeholders '" + ConfigureTdeDpConstants.ORACLE_SID_PLACEHOLDER 
							+ "' / '" + ConfigureTdeDpConstants.ORACLE_UNQNAME_PLACEHOLDER + "' found in wallet location"
							+ ", implying that the wallet could be shared across all databases. Exiting...";
					
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
			}
		}	
		
		writeDebugMsgToJobLog("Wallet Location: " + walletLocation + "\n\n");

		// Create the wallet directory on destination
		writeDebugMsgToJobLog("About to create the directory for wallet at the destination..." + "\n");
		
		// A leading "+" marks an ASM disk group path such as "+DATA/orcl/tde", which cannot be
		// created through a file system call.
		if (walletLocation.startsWith("+"))		
		{
			try
			{
				// The target's Oracle home and the OMS Perl path are both needed for the ASM
				// directory creation call below.
				String oracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(super.getExecutionContext().getContextConnection(),
						dbTgtInst.getName(),
						dbTgtInst.getType());
				
				DBCloneUtil.createDirInAsm(getConn(), hostName, hostCredRef, DBVerifyRemoteOp.getOMSPerlPath
						(super.getExecutionContext().getServletContext(),
								null),
								oracleHomeLoc, walletLocation);			
			}
			catch (Exception e)
			{
				String errMsg = "Error while creating directory for wallet: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			writeDebugMsgToJobLog("Directory '" + walletLocation + "' created successfully in ASM." + "\n\n");		
		}		
		else
		{
			try
			{
				// Creates the path on the target's host using the host credential resolved
				// earlier.
				ConfigUtil.createDir(hostName, walletLocation, hostCredRef);
			}
			catch (Exception e)
			{
				String errMsg = "Error while creating directory for wallet: " + e.getLocalizedMessage();
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
		
			writeDebugMsgToJobLog("Directory '" + walletLocation + "'created successfully." + "\n\n");
		}
		
		Connection conn = null;
		try
		{
			// A separate connection to the destination database as sys with the SYSDBA role, using
			// the password from the job variables; it is distinct from the repository connection
			// from getConn().
			conn = DBConnectionUtil.getConnection(dbName, dbType, ConfigureTdeDpConstants.DB_SYS_USERNAME, 
					dbSysPwd, ConfigureTdeDpConstants.DB_SYSDBA_ROLE);
			
			writeDebugMsgToJobLog("About to create the keystore..." + "\n");
			// The order matters: the keystore must exist before it can be opened, and it must be
			// open before a master key can be set.
			ConfigureTdeUtil.createKeystore(conn, walletLocation, walletPwd);
			writeDebugMsgToJobLog("Keystore created successfully." + "\n\n");
			
			writeDebugMsgToJobLog("Opening the wallet..." + "\n");
			ConfigureTdeUtil.openWallet(conn, dbTgtInst, walletPwd);
			writeDebugMsgToJobLog("Wallet opened successfully." + "\n\n");
			
			writeDebugMsgToJobLog("About to set the master key..." + "\n");
			ConfigureTdeUtil.performRekey(conn, dbTgtInst, walletPwd, false);
			writeDebugMsgToJobLog("Master key set successfully." + "\n\n");
		}
		catch (SQLException e)
		{
			// The exception message is passed through unchanged to the server log, the job log and
			// the ProcedureException.
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());			
		}
		catch (InvalidArgumentException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (WalletException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());			
			throw new ProcedureException(e.getLocalizedMessage());
		}
		finally
		{
			// Runs on success and on every failure above, so the SYSDBA connection is never left
			// open; the repository connection from getConn() is not closed here.
			JDBCUtil.close(conn);
		}

		return null;
	}

}
