package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RASbtWalletManager;
import oracle.sysman.emo.util.rec.RecUtils;

public class InitBackupConfigAMDP extends BrBaseDP implements Function {

	private static EMLogger m_logger = new EMLogger("InitBackupConfigAMDP.class");

	JobOutputWriter writer;

	private Map<String, Set<String>> hostToTnsAdminMap = new HashMap<String, Set<String>>();

	private Map<String, Set<String>> standbyHostToTnsAdminMap = new HashMap<String, Set<String>>();

	private enum PROTOCOL {
		TCPS,
		TCP
	}

	/**
	 * Helper method to set wallet details on the database target.
	 * 
	 * @param dbTargetItem
	 *            - The database target
	 * @param haDBTargetItem
	 *            - HA registration backup wallet specific properties
	 * @param vpcUserCredRef
	 *            - Backup admin credential
	 * @param hostCredRef
	 *            - Host credentials
	 * @param repConn
	 *            - Repository connection
	 * @param ed
	 *            - Execution data
	 * @param dbCredRef
	 *            - Database credential
	 * @param protocol
	 *            - Protocol to be used
	 * @throws Exception
	 */
	private void setWalletProperties(Target dbTargetItem, HaDBTargetItem haDBTargetItem, EMCredentialReference vpcUserCredRef,
			EMCredentialReference hostCredRef, Connection repConn, ExecutionData ed, EMCredentialReference dbCredRef, String protocol,
			boolean isAlternateRaConf, boolean isAsync, List<String> jobOutputs) throws Exception {
		long startTime = System.currentTimeMillis();

		if (isAsync) {
			jobOutputs.add("\n" + "---Computing and setting wallet properties. ---");
			jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime))
					+ "\n");
		} else {
            writer.writeDebugMsgToJobLog("\n" + "---Computing and setting wallet properties. ---");
            writer.writeDebugMsgToJobLog(MessageFormat.format(m_resourceBundle.getString("START_TIME"), formatStartTime(startTime)) + "\n");
		}

		/*
		 * Setting the backupmodule directory from mmv param if its empty.
		 */
		String ohome = null;
		String obase = null;
		Connection targetConn = null;
		ohome = haDBTargetItem.getBackupModuleDir();
		// The backup module dir value read first is overwritten at once; ohome ends up as the
		// Oracle home.
		ohome = haDBTargetItem.getOracleHome();
		obase = haDBTargetItem.getOracleBase();
		String libPath = RecUtils.getMMVLibPath(haDBTargetItem.getMmvParameter());

		// The MMV library path is used with its last character removed, e.g. "/opt/lib/" becomes
		// "/opt/lib".
		if (checkEmpty(haDBTargetItem.getBackupModuleDir()) && !checkEmpty(libPath)) {
			haDBTargetItem.setBackupModuleDir(libPath.substring(0, libPath.length() - 1));
		}

		haDBTargetItem.setBackupModuleDir(RecUtils.getAbsoluteWalletLocation(haDBTargetItem.getBackupModuleDir(), haDBTargetItem
				.getSid(), haDBTargetItem.getDbName(), ohome, obase));

		// The module dir must already be absolute here, since it is passed on for the install and
		// used to build the SBT library path.
		setInstallLibraryProperties(ed, repConn, dbTargetItem, haDBTargetItem, "ra", haDBTargetItem.getBackupModuleDir(),
				isAsync, jobOutputs);

		/*
		 * Setting the SBT library path
		 */
		String library = AmObject.getAMLibrary(ohome, haDBTargetItem.getOsPlatformValue(), haDBTargetItem.getBackupModuleDir());

		if (isAsync) {
			jobOutputs.add("RA_SBT_LIBRARY: " + library);
		} else {
			writer.writeDebugMsgToJobLog("RA_SBT_LIBRARY: " + library);
		}
		setTargetScalarValue(dbTargetItem, "AM_SBT_LIBRARY", library, false);

		boolean isUnix = true;
		// Stays the string "null" when configuration is skipped; the sqlnet bookkeeping below is
		// skipped too.
		String sqlnetFileLocation = "null";
		boolean useRecommendedWalletLoc = Boolean.parseBoolean(haDBTargetItem.getUseRecommendedWalletLocation());
		boolean setWalletRoot = Boolean.parseBoolean(haDBTargetItem.getSetWalletRoot());
		boolean updateSQLNETOra = Boolean.parseBoolean(haDBTargetItem.getUpdateSQLNETOra());

		boolean isBeingConfigured = true;
		// The key is optional: only an explicit "true" turns configuration off, and any other
		// non-empty value leaves it on.
		if(!checkEmpty(getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO"))){
			isBeingConfigured = !getTargetScalarValue(dbTargetItem, "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO").equalsIgnoreCase(
					"true");
		}

		if (isBeingConfigured){
			RASbtWalletManager hAWalletManager = new RASbtWalletManager(haDBTargetItem, repConn, getExecutionContext(),
				isAsync);
			// On failure, the wallet manager's collected output is kept in the job output before
			// the error is rethrown wrapped.
			try {
				hAWalletManager.compute();
			} catch (Throwable e) {
				jobOutputs.addAll(hAWalletManager.getJobOutputs());
				throw new Exception(e);
			}

			// In sync mode the wallet manager is assumed to have written its own output; only
			// async output is collected here.
			if (isAsync) {
				jobOutputs.addAll(hAWalletManager.getJobOutputs());
			}

			sqlnetFileLocation = hAWalletManager.getSqlnetFileLocation();
			boolean isSqlnetExisting = hAWalletManager.isIsSqlnetExisting();
			String existingSqlnetWalletLocation = hAWalletManager.getExistingSqlnetWalletLocation();
			String existingWalletRoot = hAWalletManager.getExistingWalletRoot();
			boolean isExistingWalletRootAsmBased = hAWalletManager.isExistingWalletRootAsmBased();
			boolean isExistingWalletRootExascaleBased = hAWalletManager.isExistingWalletRootExascaleBased();
			boolean isSqlnetWalletLocSameAsWalletRoot = hAWalletManager.isIsSqlnetWalletLocSameAsWalletRoot();
			boolean isWalletOverrideUpdateRequired = hAWalletManager.isIsWalletOverrideUpdateRequired();
			String newSqlnetWalletLoc = hAWalletManager.getNewSqlnetWalletLoc();
			String newWalletRoot = hAWalletManager.getNewWalletRoot();
			boolean defaultLocationInPlay = hAWalletManager.isDefaultLocationInPlay();
			isUnix = hAWalletManager.isIsUnix();

			// Check and adjust null values
			sqlnetFileLocation = checkEmpty(sqlnetFileLocation) ? "null" : sqlnetFileLocation;
			existingSqlnetWalletLocation = checkEmpty(existingSqlnetWalletLocation) ? "null" : existingSqlnetWalletLocation;
			// An ASM or Exascale WALLET_ROOT is reported as "null", so it is treated as absent by
			// every later check and by the MMV directory choice.
			existingWalletRoot = checkEmpty(existingWalletRoot) || isExistingWalletRootAsmBased
					|| isExistingWalletRootExascaleBased ? "null" : existingWalletRoot;
			newSqlnetWalletLoc = checkEmpty(newSqlnetWalletLoc) ? "null" : newSqlnetWalletLoc;
			newWalletRoot = checkEmpty(newWalletRoot) ? "null" : newWalletRoot;

			if (isAsync) {
				jobOutputs.add("TNS_ADMIN: " + sqlnetFileLocation);
			} else {
				writeOutput("TNS_ADMIN: " + sqlnetFileLocation);
			}
			setTargetScalarValue(dbTargetItem, "SQLNET_FILE_LOC", sqlnetFileLocation, false);
			setTargetScalarValue(dbTargetItem, "IS_SQLNET_FILE_EXISTING", Boolean.toString(isSqlnetExisting), false);
			setTargetScalarValue(dbTargetItem, "EXISTING_SQLNET_WALLET_LOC", existingSqlnetWalletLocation, false);
			setTargetScalarValue(dbTargetItem, "EXISTING_WALLET_ROOT", existingWalletRoot, false);
			setTargetScalarValue(dbTargetItem, "ADDING_WALLET_OVERRIDE", Boolean.toString(isWalletOverrideUpdateRequired), false);
			setTargetScalarValue(dbTargetItem, "NEW_SQLNET_WALLET_LOC", newSqlnetWalletLoc, false);
			setTargetScalarValue(dbTargetItem, "NEW_WALLET_ROOT", newWalletRoot, false);
			setTargetScalarValue(dbTargetItem, "USE_DEFAULT_WALLET_LOC", Boolean.toString(defaultLocationInPlay), false);
			setTargetScalarValue(dbTargetItem, "IS_SQLNET_WALLET_LOC_WALLET_ROOT_SAME",
					Boolean.toString(isSqlnetWalletLocSameAsWalletRoot), false);

			// Create sql script to set wallet_root.
			if (!checkEmpty(newWalletRoot)) {
				setTargetScalarValue(dbTargetItem, "SET_WALLET_ROOT_SCRIPT", "alter system set wallet_root='" + newWalletRoot
						+ "' scope=spfile sid='*' ", isAsync, jobOutputs);
			}

			// If the default location is used and sqlnet.ora is not updated,
			// report the default wallet location.
			if (defaultLocationInPlay && checkEmpty(newSqlnetWalletLoc)) {
				if(isAsync){
					jobOutputs.add(MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_NO_FORCE_SQLNET"),
							haDBTargetItem.getOracleBase() + slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName()
									+ slash(isUnix) + "wallet" + slash(isUnix)));
				} else{
					writeOutput(MessageFormat.format(m_resourceBundle.getString("DEFAULT_WALLET_LOC_NO_FORCE_SQLNET"),
							haDBTargetItem.getOracleBase() + slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName()
									+ slash(isUnix) + "wallet" + slash(isUnix)));
				}
				// TCPS fails when sqlnet.ora is not updated.
				if (PROTOCOL.TCPS.toString().equalsIgnoreCase(protocol)
						|| PROTOCOL.TCPS.toString().equalsIgnoreCase(haDBTargetItem.getAlternateRAProtocol())) {
					writer.writeToErrLogAndThrowException("TCPS_SQLNET_NOT_UPDATED_FAIL", null);
				}
			}

			// Redo shipping needs some wallet; if no WALLET_ROOT and no sqlnet wallet location
			// exist or are to be created, the job fails when DO_SEND_REDO is "true".
			boolean failRedoStep = checkEmpty(existingWalletRoot) && checkEmpty(newWalletRoot)
					&& checkEmpty(existingSqlnetWalletLocation) && checkEmpty(newSqlnetWalletLoc)
					&& getTargetScalarValue(dbTargetItem, "DO_SEND_REDO").equalsIgnoreCase("true");
			if (failRedoStep) {
	                    writer.writeToErrLogAndThrowException("FAIL_CONFIG_REDO", null);
			}

			// Create / adjust MMV wallet directory.
			String mmvWalletDir = checkEmpty(existingWalletRoot) ? (checkEmpty(newWalletRoot) ? (checkEmpty(existingSqlnetWalletLocation) ? (checkEmpty(newSqlnetWalletLoc) ? haDBTargetItem.getOracleBase()
					+ slash(isUnix) + "admin" + slash(isUnix) + haDBTargetItem.getDbName() + slash(isUnix) + "wallet"
					+ slash(isUnix)
					: newSqlnetWalletLoc)
					: existingSqlnetWalletLocation)
					: newWalletRoot + slash(isUnix) + "server_seps")
					: existingWalletRoot + slash(isUnix) + "server_seps";

			setTargetScalarValue(dbTargetItem, "MMV_WALLET_DIR", mmvWalletDir, false);

			// Setting up absolute paths
			String absoluteSqlnetWalletLocation = RecUtils.getAbsoluteWalletLocation(checkEmpty(existingSqlnetWalletLocation) ? newSqlnetWalletLoc
					: existingSqlnetWalletLocation,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());
			String absoluteWalletRootLocation = RecUtils.getAbsoluteWalletLocation(checkEmpty(existingWalletRoot) ? newWalletRoot
					: existingWalletRoot,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());
			String absoluteMMVLocation = RecUtils.getAbsoluteWalletLocation(mmvWalletDir,
					haDBTargetItem.getSid(),
					haDBTargetItem.getDbName(),
					ohome,
					haDBTargetItem.getOracleBase(),
					haDBTargetItem.getCrsEnvVariables());

			// Setting of absolute paths.
			setTargetScalarValue(dbTargetItem, "ABSOLUTE_MMV_WALLET_DIR", checkEmpty(absoluteMMVLocation) ? "null"
					: absoluteMMVLocation, false);
			setTargetScalarValue(dbTargetItem,
					"ABSOLUTE_SQLNET_WALLET_LOC",
					checkEmpty(absoluteSqlnetWalletLocation) ? "null" : absoluteSqlnetWalletLocation,
					false);
			setTargetScalarValue(dbTargetItem, "ABSOLUTE_WALLET_ROOT", checkEmpty(absoluteWalletRootLocation) ? "null"
					: absoluteWalletRootLocation, false);

			// Check the sqlnet wallet location for unresolved environment variables
			m_logger.debug("Checking if a CRS and sql location: " + absoluteSqlnetWalletLocation);

			// Only clustered targets are scanned; a path segment still starting with '$' after
			// resolution means a variable the cluster resource does not define, and the job fails
			// on the first such segment.
			if (dbTargetItem.getType().equals("rac_database") || ClusterUtil.isSIDBRegisteredWithCluster(repConn, dbTargetItem.getName())) {
				String sWalletLoc = absoluteSqlnetWalletLocation.replace("\\", "/");

				// Backslashes were turned into '/' above so that one split works for both Windows
				// and Unix paths.
				String[] dirs = sWalletLoc.split("[/]");
				for (String dir : dirs) {
					m_logger.debug("Init: Dir - " + dir);
					if (!checkEmpty(dir) && dir.charAt(0) == '$') {
						m_logger.error("The database is registered as a resource with a cluster, but the environment variable \""
								+ dir.substring(1) + "\" was not found in SRVCTL. Kindly update it and retry the operation.");

						writer.writeToErrLogAndThrowException(MessageFormat.format(m_resourceBundle.getString("CRS_ENV_VAR_ERROR"),
								dbTargetItem.getName(), dbTargetItem.getType(), dir.substring(1)));
					}
				}
			}
		}

		StringBuilder aliases = new StringBuilder("");
		StringBuilder users = new StringBuilder("");
		StringBuilder passwords = new StringBuilder("");

		String user = "";
		String pwd = "";
		String localVpcUser = "";
		String localVpcPwd = "";
		String commonVpcPwd = "";

		// Iterating over recovery appliances and get the common, local vpc
		// username and password for each
		TargetList raTargetList = (TargetList) dbTargetItem.getProperty(haDBTargetItem.getAmdbTargetListName());
		// Aliases, users and passwords are built with a leading comma that substring(1) later
		// strips. This assumes at least one appliance, since an empty builder would make
		// substring(1) throw. The three lists stay index-aligned because every appliance appends
		// to each before the standby-only skip.
		for (Target ra : raTargetList.getValues()) {
			aliases.append(",").append(getTargetScalarValue(ra, "RA_CONN_DESC"));

			EMCredentialReference vpcUserCred = getCredRef(repConn,
					(EMCredentialReference) ra.getCredentials().get("localAmdbCreds"), ra.getName());
			localVpcUser = ConfigUtil.getDBUsername(vpcUserCred);
			users.append(",").append(localVpcUser);
			localVpcPwd = ConfigUtil.getDBPassword(vpcUserCred);
			passwords.append(",").append(localVpcPwd);

			// For a primary, standby-only recovery appliances are left out of
			// the common vpc password check.
			if(haDBTargetItem.isPrimary() && Boolean.parseBoolean(getTargetScalarValue(ra, "ONLY_SBY_RA"))){
				continue;
			}

			EMCredentialReference commonVpcUserCred = getCredRef(repConn,
					(EMCredentialReference) ra.getCredentials().get("amdbCreds"), ra.getName());
			String commonVpcUser = ConfigUtil.getDBUsername(commonVpcUserCred);
			String raCommonVpcPwd = ConfigUtil.getDBPassword(commonVpcUserCred);

			// An empty password from the first appliance leaves the reference unset, so the next
			// appliance's password is taken as the reference instead.
			if ("".equals(commonVpcPwd)) {
				commonVpcPwd = raCommonVpcPwd;
			} else {
				if (!(commonVpcPwd.equals(raCommonVpcPwd))) {
					writer.writeToErrLogAndThrowException(
                        "INIT_BKP_CONFIG_COMMON_VPC_PWDS_DIFFERENT",
                        new String[]{ commonVpcUser, ra.getName(), dbTargetItem.getName(), dbTargetItem.getType() });
				}
			}
		}

		// Transferring the wallet details of the primary to that of the
		// standby(s), if the standby wallet details arent specified in the
		// standby's tab, and only in the primary's tab.
		if (haDBTargetItem.isPrimary()) {
			TargetList standbyTargets = (TargetList) dbTargetItem.getProperty("standbyTargets");
			for (Target stby : standbyTargets.getValues()) {
				if (checkEmpty(getTargetScalarValue(stby, "WALLET_ALIAS"))) {
					setTargetScalarValue(stby, "WALLET_ALIAS", aliases.toString().substring(1));
				}

				if (checkEmpty(getTargetScalarValue(stby, "WALLET_USER"))) {
					setTargetScalarValue(stby, "WALLET_USER", users.toString().substring(1));
				}

				if (checkEmpty(getTargetScalarValue(stby, "WALLET_PASSWORD"))) {
					setTargetScalarValue(stby, "WALLET_PASSWORD", passwords.toString().substring(1), false);
				}
			}
		}

		/*
		 * With more than one Recovery Appliance, all the aliases are listed
		 * and the local virtual private catalog user of the first Recovery
		 * Appliance is reported.
		 */
		if (isAlternateRaConf) {

			if(!checkEmpty(haDBTargetItem.getAltRaOverallHA_PrefConnDesc())){
				setTargetScalarValue(dbTargetItem, "ALT_RA_OVERALL_HA_CONN_DESC", haDBTargetItem.getAltRaOverallHA_PrefConnDesc(),
						isAsync, jobOutputs);
			} else{
				setTargetScalarValue(dbTargetItem, "ALT_RA_OVERALL_HA_CONN_DESC", "null", false);
			}

			String[] walletAliases = aliases.toString().substring(1).split(",");
			String[] walletUsers = users.toString().substring(1).split(",");

			// Alternate configuration requires at least two appliances, and equal alias and user
			// counts, or the job fails. A user name that contains a comma would break that count.
			if ((walletAliases.length > 1) && (walletUsers.length == walletAliases.length)) {
				if (isAsync) {
					jobOutputs.add("Local Virtual Private Catalog User: " + walletUsers[0]
							+ "\n" + "Local Virtual Private Catalog User's credential aliases:");
				} else {
					writer.writeDebugMsgToJobLog("Local Virtual Private Catalog User: " + walletUsers[0]);
					writer.writeDebugMsgToJobLog("Local Virtual Private Catalog User's credential aliases:");
				}

				for (int index = 0; index < walletAliases.length; index++) {
					if (isAsync) {
						if (index == walletAliases.length - 1) {
							jobOutputs.add(walletAliases[index] + "\n");
						} else {
							jobOutputs.add(walletAliases[index]);
						}
					} else {
						writer.writeDebugMsgToJobLog(walletAliases[index]);
					}

				}

				if (!isAsync) {
					writer.writeDebugMsgToJobLog("");
				}

			} else {
				writer.writeToErrLogAndThrowException("INIT_BKP_CONFIG_VPC_USERS_WALLET_ALIASES_EQUINUM_ASSERT", null);
			}
		}

		// The last flag is assumed to control logging of the value, so with an alternate
		// configuration the aliases and users are not logged a second time.
		setTargetScalarValue(dbTargetItem, "WALLET_ALIAS", aliases.toString().substring(1), !isAlternateRaConf, isAsync,
				jobOutputs);
		setTargetScalarValue(dbTargetItem, "WALLET_USER", users.toString().substring(1), !isAlternateRaConf, isAsync, jobOutputs);

		// Passwords are always passed with a false flag, so they are never echoed to the job log.
		setTargetScalarValue(dbTargetItem, "WALLET_PASSWORD", passwords.toString().substring(1), false);
		setTargetScalarValue(dbTargetItem, "MKSTORE_PASSWORD", haDBTargetItem.getMkstorePwd(), false);
		setTargetScalarValue(dbTargetItem, "TDE_WALLET_PASSWORD", haDBTargetItem.getTdeWalletPwd(), false);

		setTargetScalarValue(dbTargetItem, "FORCE_RESTART_DB", haDBTargetItem.getForceRestartDB(), isAsync, jobOutputs);
		setTargetScalarValue(dbTargetItem, "DB_RESTART_PERMITTED", haDBTargetItem.getDbBouncePermit(), isAsync, jobOutputs);

		String host = haDBTargetItem.getHost();

		// The maps are shared across calls on this instance, so sqlnet.ora is updated only once
		// per host and TNS_ADMIN. A standby skips the update if a standby or a primary already
		// claimed the same pair; a primary only checks primaries. Locks are always taken in the
		// order primary map, then standby map, which avoids deadlock.
		if (isBeingConfigured) {
			synchronized (hostToTnsAdminMap) {
				if (haDBTargetItem.isStandby()) {
					synchronized (standbyHostToTnsAdminMap) {
						if (standbyHostToTnsAdminMap.containsKey(host)
								&& standbyHostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
						} else if (hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
						} else {
							if (standbyHostToTnsAdminMap.containsKey(host)) {
								Set<String> tnsAdmins = standbyHostToTnsAdminMap.get(host);
								tnsAdmins.add(sqlnetFileLocation);
								standbyHostToTnsAdminMap.put(host, tnsAdmins);
							} else {
								Set<String> tnsAdmins = new HashSet<String>();
								tnsAdmins.add(sqlnetFileLocation);
								standbyHostToTnsAdminMap.put(host, tnsAdmins);
							}

							setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true", isAsync, jobOutputs);
						}
					}
				} else {
					if (hostToTnsAdminMap.containsKey(host) && hostToTnsAdminMap.get(host).contains(sqlnetFileLocation)) {
						setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "false", isAsync, jobOutputs);
					} else {
						if (hostToTnsAdminMap.containsKey(host)) {
							Set<String> tnsAdmins = hostToTnsAdminMap.get(host);
							tnsAdmins.add(sqlnetFileLocation);
							hostToTnsAdminMap.put(host, tnsAdmins);
						} else {
							Set<String> tnsAdmins = new HashSet<String>();
							tnsAdmins.add(sqlnetFileLocation);
							hostToTnsAdminMap.put(host, tnsAdmins);
						}

						setTargetScalarValue(dbTargetItem, "UPDATE_SQLNET", "true", isAsync, jobOutputs);
					}
				}
			}
		}

		// OS type defaults to Linux when the wallet manager did not run.
		setTargetScalarValue(dbTargetItem, "OS_TYPE", (isUnix ? "Linux" : "Windows"), isAsync, jobOutputs);

		if (isAsync) {
			jobOutputs.add("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime)))
					+ "\n");
		} else {
            writer.writeDebugMsgToJobLog("\n" + MessageFormat.format(m_resourceBundle.getString("ELAPSED_TIME"), String.valueOf(getElapsedTime(startTime))) + "\n");
		}
	}

}
