/*
 * Applies requested initialization parameters to a pluggable database and then restarts it.
 * execute first resolves the parent CDB and PDB target instances into two fields, which every
 * later connection, restart and wallet call reads, so that order is required. INIT_PARAMS is
 * turned into a name-to-value map and applied over a PDB connection through PdbRemoteTargetModel.
 * The PDB is then restarted over a CDB connection, using the keystore restart when both a wallet
 * password and a transport secret are given. With only a wallet password, a password-type wallet
 * is opened afterwards. SQL, IO, credential and wallet errors are logged, not thrown.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.db.provisioning.model.pdb.beans.PdbRemoteTargetModel;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBSetInitParams extends PdbAbstractComputeStep
{
	/**
	 * Parent CDB target, filled by fetchDbDetails. Its name and type pick the CDB connection and
	 * the wallet, and a type of oracle_database selects the single-instance wallet path.
	 */
	private TargetInstance m_targetCDBInstance;
	/**
	 * PDB target, filled by fetchDbDetails; its name opens the PDB connection and is the
	 * oracle_pdb target the wallet is opened for.
	 */
	private TargetInstance m_targetPDBInstance;
	private static final Logger s_logger = Logger.getLogger(PDBSetInitParams.class);
	public PDBSetInitParams()
	{
		m_targetCDBInstance = null;
		m_targetPDBInstance = null;
	}

	/**
	 * Always returns null; outcomes are reported through the job log and logError.
	 */
	public Object execute()
		throws ProcedureException
	{
		fetchDbDetails();
		alterPdbInitParams();
		return null;
	}

	private void alterPdbInitParams() throws ProcedureException
	{
		PdbRemoteTargetModel pdbRemoteTargetModel = null;
		Connection targetPdbConn = null, targetCdbConn = null;
		List initParamList = getVariableValueAsList("INIT_PARAMS");
		// Each INIT_PARAMS entry is a name=value string; see convertInitListToMap for how odd
		// entries map.
		HashMap<String, String> initParamMap = convertInitListToMap(initParamList);
		try {
			// The model is created inside the try. If getOutputWriter throws IOException,
			// pdbRemoteTargetModel stays null, the error is recorded and the restart is skipped.
			pdbRemoteTargetModel = new PdbRemoteTargetModel(getExecutionContext().getOutputWriter(getConn()));
			targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
			pdbRemoteTargetModel.alterInitParamsForPdb(initParamMap, targetPdbConn);
		} catch (SQLException e) {
			s_logger.severe("Error while altering initialization parameters: " + e.getLocalizedMessage(), e);
			logError("Error while altering initialization parameters: " + e.getLocalizedMessage());
		} catch (IOException e) {
			s_logger.severe("Error while altering initialization parameters: " + e.getLocalizedMessage(), e);
			logError("Error while altering initialization parameters: " + e.getLocalizedMessage());
		} finally {
			JDBCUtil.close(targetPdbConn);
		}
		// Only a failure while building the model leaves it null here. A SQLException from the
		// parameter change itself leaves the model set, so the restart still runs.
		if (pdbRemoteTargetModel == null) {
			return;
		}

		// The upper-cased service target name goes through SQLCheckUtil.SimpleSQLName before it is
		// handed to the restart calls.
		String pdbName = getVariableValueAsString("PDB_SERVICE_TARGET_NAME").toUpperCase();
		pdbName = SQLCheckUtil.SimpleSQLName(pdbName);

		// Opened outside any try; both restart branches close it in their finally blocks.
		targetCdbConn = super.getTargetCdbConnection(m_targetCDBInstance.getName(), m_targetCDBInstance.getType());
		String walletPwd = getVariableValueAsString("WALLET_PASSWORD");
		String tdeTransportSecret = getVariableValueAsString("WALLET_TRANSPORT_SECRET");

		// The keystore restart needs both values non-blank; for example a password with a blank
		// secret takes the plain restart and then the wallet step below. Only the password is
		// passed on.
		if (walletPwd != null && walletPwd.trim().length() > 0 && tdeTransportSecret != null && tdeTransportSecret.trim().length() > 0) {
			try {
				// This PDB connection is only opened and closed here. The keystore restart is
				// given the CDB connection instead, which is also closed on this path.
				targetPdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
				pdbRemoteTargetModel.restartPDBHavingTde(targetCdbConn, m_targetCDBInstance, pdbName, walletPwd);
			} catch (SQLException e) {
				s_logger.severe("Error while restarting PDB configured with keystore: " + e.getLocalizedMessage(), e);
				logError("Error while restarting PDB configured with keystore: " + e.getLocalizedMessage());
			} catch (IOException e) {
				// IO failures on this path are only written to the logger, not to logError.
				s_logger.severe("Error while restarting PDB configured with keystore: " + e.getLocalizedMessage(), e);
			} finally {
				JDBCUtil.close(targetPdbConn);
				JDBCUtil.close(targetCdbConn);
			}
		} else {
			try {
				pdbRemoteTargetModel.restartPDB(targetCdbConn, m_targetCDBInstance, pdbName);
			} catch (SQLException e) {
				s_logger.severe("Error while restarting PDB: " + e.getLocalizedMessage(), e);
				logError("Error while restarting PDB: " + e.getLocalizedMessage());
			} catch (IOException e) {
				s_logger.severe("Error while restarting PDB: " + e.getLocalizedMessage(), e);
			} finally {
				JDBCUtil.close(targetCdbConn);
			}
		}

		// Exact complement of the keystore case for a non-blank password, so it runs only after
		// the plain restart and the wallet is opened on the restarted PDB.
		if (walletPwd != null && !("").equals(walletPwd.trim()) && (tdeTransportSecret == null || tdeTransportSecret.trim().length() <= 0)) {
			writeDebugMsgToJobLog("\n\nWallet Password: ********\n");
			EMCredentialReference cdbCredReference = null;
			try {
				// Get the credential of the PDB's parent CDB.
				cdbCredReference = EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("DBCRED"));
				WalletBean walletBean = WalletManager.getWallet(m_targetCDBInstance.getName(), m_targetCDBInstance.getType(), cdbCredReference.getCredential());
				writeDebugMsgToJobLog("Wallet Type: " + walletBean.getWalletType().getValue() + "\n");
				// Only password-type wallets are opened; for any other wallet type nothing further
				// is done.
				if (WalletBean.WalletTypes.PASSWORD.equals(walletBean.getWalletType())) {
					// Single-instance parent CDB.
					if ("oracle_database".equals(m_targetCDBInstance.getType())) {
						writeDebugMsgToJobLog("Opening the wallet...\n");
						WalletManager.openWallet(walletPwd, m_targetPDBInstance.getName(), "oracle_pdb", cdbCredReference.getCredential());
					} else {
						// CDBs created on RAC.
						writeDebugMsgToJobLog("The parent CDB is a RAC. Computing its reference Database Instance...\n");
						String referenceInst = null;
						Hashtable instancesTable = null;
						try {
							// Instance names are read over the security context's connection,
							// keyed by the CDB name as a rac_database target.
							instancesTable = RacDatabaseUtil.getInstNamesMap(EMSecurityContext.getConnection(), m_targetCDBInstance.getName(), "rac_database");
						} catch (SQLException e) {
							s_logger.severe("Error getting the reference Database Instance: " + e.getLocalizedMessage(), e);
							logError("Error getting the reference Database Instance: " + e.getLocalizedMessage());
						}
						// If the instance lookup failed or returned nothing, the wallet is not
						// opened on RAC. A failed lookup is recorded as an error.
						if (instancesTable != null && !instancesTable.isEmpty()) {
							Enumeration enumeration = instancesTable.keys();
							// Reference is the first instance from the hashtable
							if (enumeration.hasMoreElements()) {
								// Hashtable key order follows hashing, not insertion, so which
								// instance comes first is not set by the order the instances were
								// added.
								referenceInst = (String)enumeration.nextElement();
							}
							writeDebugMsgToJobLog("Reference Database Instance: " + referenceInst + "\n");
							writeDebugMsgToJobLog("Opening the wallet...\n");
							WalletManager.openWallet(walletPwd, m_targetPDBInstance.getName(), "oracle_pdb", referenceInst, cdbCredReference.getCredential());
						}
					}
				}
			} catch (EMCredentialException e) {
				s_logger.severe("Error getting the parent CDB credentials: " + e.getLocalizedMessage(), e);
				logError("Error getting the parent CDB credentials: " + e.getLocalizedMessage());
			} catch (WalletException e) {
				s_logger.severe("Error opening the wallet: " + e.getLocalizedMessage(), e);
				logError("Error opening the wallet: " + e.getLocalizedMessage());
			}
		}
	}

	/**
	 * CDB name and type come from job variables and the PDB target name from
	 * constructPDBEMTargetName. On TargetException the error is recorded and the fields keep their
	 * earlier values, null on a fresh step.
	 */
	private void fetchDbDetails() throws ProcedureException
	{
		String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		String pdbTargetName = constructPDBEMTargetName();
		try {
			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
		} catch (TargetException e) {
			s_logger.severe("Exception while fetching target data: " + e.getMessage(), e);
			logError("Unable to fetch target data from repository: " + e.getMessage());
		}
	}

	/**
	 * Turns "name=value" strings into a map. "a" maps to null, "a=null" (in any case) maps to
	 * null, and " x " maps to "x". All text after the first '=' is kept, so "a=b=c" maps to
	 * "b=c". A later duplicate name overwrites an earlier one.
	 */
	private HashMap<String, String> convertInitListToMap(List<String> paramList)
	{
		HashMap<String, String> initParamMap = new HashMap();
		// Replaces the first map with one sized to the list; the first is discarded.
		initParamMap = new HashMap(paramList.size());
		for (String param : paramList) {
			// Limit 2 keeps later '=' signs in the value.
			String[] strTokens = param.split("=", 2);
			if (strTokens.length > 0) {
				String name = strTokens[0];
				String value = null;
				// An empty right side, as in "a=", leaves the value null, the same as no '=' at
				// all.
				if (strTokens.length > 1 && strTokens[1].length() > 0) {
					value = strTokens[1];
					if (value != null) {
						value = value.trim();
					}
					if ("null".equalsIgnoreCase(value)) {
						value = null;
					}
				}
				initParamMap.put(name, value);
			}
		}
		return initParamMap;
	}

}
