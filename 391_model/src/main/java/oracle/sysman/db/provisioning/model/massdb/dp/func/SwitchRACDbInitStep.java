/*
 * Prepares the job variables and target lists that a later switch of a RAC database to a new
 * Oracle home consumes. execute runs the parent step, then does these steps in order: it validates
 * running instances and the node_list parameter, and it builds one host target per instance in
 * SRC_HOST_FOR_DB_UPDATE through buildSourceTarget. It copies the first of those targets into
 * SRC_HOST_FOR_DB_MODIFY and SRC_HOST_FOR_DG_CONFIG, creates work directories, checks the standby
 * start option, locates any TDE wallet, and may build primary or standby host targets. Most
 * methods share the lazily loaded instanceInfo map, which maps each instance target name to its
 * host and SID. They also share normalCredRef, which setCredentialReference must set before a
 * target gets its db_os_creds.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.db.provisioning.model.tde.util.TdeConfigEntry;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;

public class SwitchRACDbInitStep extends SwitchDBInit {

	/**
	 * Starts true. initApplyPatchSql clears it when some host still runs an instance from another
	 * home and is not in node_list. execute publishes the value as is_last_node, and
	 * buildSourceTarget checks it before giving a host the patchInstanceList property.
	 */
	boolean isLastNodeIncluded = true;
	/**
	 * Maps each instance (oracle_database) target name to a list holding the host name at index 0
	 * and the instance SID at index 1. Whichever method first finds it null or empty loads it from
	 * the repository, and every loop in this class relies on that index layout.
	 */
	Map<String, List<String>> instanceInfo = null;
	/**
	 * activeInstances holds the SIDs the database reports as running. associatedInstances holds
	 * the SID property of the targets linked to the rac_database through cluster_contains.
	 * validateNodesAndInstances compares the two sets, and validateNodeListParam reads
	 * activeInstances.
	 */
	Set<String> activeInstances = null, associatedInstances = null;
	/**
	 * semiColon separates the entries of ORACLE_HOME_TARGET_DETAILS. VAL_SEP separates the fields
	 * inside one entry, and it also joins a credential name to its owner in DB_CREDS_NAME.
	 */
	private String semiColon = ";";
	private static final String VAL_SEP = ":";
	/**
	 * Shared connection field. getRacDatabaseCurrentMode and getActiveInstancesDBCreds store
	 * remote instance connections here, while getNodeInstances and getAssociatedInstances
	 * overwrite it with the execution context connection. getActiveInstancesDBCreds opens and
	 * later closes a connection only when this field is null on entry.
	 */
	private Connection conn = null;
	private String srcOracleHome = null;
	/**
	 * Set by verifyTdeConfigured from the agent's TNS admin location. When non-empty, sqlnet.ora
	 * is read from this directory.
	 */
	private String tnsAdminLoc = null;
	/**
	 * Rebuilt by each buildStabdbydatabasetarget call and filled by createStandbyHostTarget, then
	 * handed to getExistingBlackoutGuids.
	 */
	private List<String> standbytargetNameList = null;
	/**
	 * These three fields are overwritten for every host that buildSourceTarget processes, so after
	 * it returns they describe the last host handled.
	 */
	private String sourceOracleBaseHome = null;
	private String destinationOracleBaseHome = null;
	private String listenerLocation = null;
	/**
	 * Fixed when the object is built, as "RACDB-" followed by the current millisecond count.
	 * setSessionTS copies it into SESSION_TS only when that variable is empty, so a value set
	 * earlier in the job is kept.
	 */
	private final String sessionTS = "RACDB-" + new Date().getTime();
	/**
	 * Finds the oracle_home target whose INSTALL_LOCATION property equals the first bind value, on
	 * the host given as the second bind value. getHomeGuidFromPath reads only the first returned
	 * row.
	 */
	private final String GET_HOME_GUID_FROM_PATH = "SELECT A.TARGET_GUID " + "FROM MGMT$TARGET_PROPERTIES A, "
			+ "MGMT$TARGET B WHERE A.TARGET_TYPE = ('oracle_home') " + "AND A.TARGET_GUID = B.TARGET_GUID "
			+ "and a.property_value = ? and a.property_name = 'INSTALL_LOCATION'" + "and b.host_name=?";

	/**
	 * Always returns null. Any exception raised inside, including the ProcedureExceptions thrown
	 * by its own checks, is logged and rethrown as a ProcedureException with a generic message,
	 * and the original exception is kept as the cause.
	 */
	@Override
	public Object execute() throws ProcedureException {
		try {

			// Must run first, because everything below reads inherited fields such as targetName,
			// nodeList, destOh, purpose and dataguard_role.
			super.execute();
			/**
			 * If we are working on a standby database that is started up by this job, do
			 * not validate instances. It is not possible to work on standby instances and
			 * getActiveInstances fails
			 */
			if (this.dataguard_role != null && ((this.startupDatabase != null
					&& this.startupDatabase.equalsIgnoreCase("true"))
					|| (this.startupAfterSwitch != null && this.startupAfterSwitch.equalsIgnoreCase("true")))) {
				// Skipping validation leaves activeInstances null. If node_list is also given,
				// validateNodeListParam then returns false for every node, so the job stops at the
				// node check below.
				this.logger.warning("\n Could not get active instances due standby database is shutdown.");
				writeDebugMsgToJobLog("\n Could not get active instances due standby database is shutdown.\n");
			} else {
				/*
				 * Validate that the database instances are running on the cluster nodes
				 */
				validateNodesAndInstances(targetName, nodeList);
			}

			// These checks run only when node_list is given. This guard also gives
			// initApplyPatchSql the non-null nodeList it calls contains on.
			if (nodeList != null && !nodeList.isEmpty()) {
				for (String node : nodeList) {
					/*
					 * Validate that the specified database instance is running on the specified
					 * node
					 */
					if (!validateNodeListParam(node)) {
						// A node that hosts no instance of this database, or whose instance is not
						// in activeInstances, fails the whole step.
						writeErrMsgToJobLog("The RAC database " + targetName + " is not running on the node " + node);
						throw new ProcedureException(
								"The RAC database " + targetName + " is not running on the node " + node);
					}
				}
				// Runs only after every node passes, and must run before buildSourceTarget, which
				// reads isLastNodeIncluded. Without node_list, is_last_node is not set here and
				// the flag stays true.
				initApplyPatchSql();

				setVariableValue("is_last_node", isLastNodeIncluded ? "true" : "false", getExecData());
				writeDebugMsgToJobLog("DbProvisioningDPConstants.SWITCH_DP_IS_LAST_NODE  - "
						+ getVariableValueAsString("is_last_node"));
			}

			// buildSourceTarget must fill this list first, because the modify and DG lists below
			// copy its first target.
			TargetList targetList = getTargetList("SRC_HOST_FOR_DB_UPDATE");
			buildSourceTarget(targetList);

			// CVU preparation needs SKIP_CVU_CHECK to be exactly "false" (ignoring case) and the
			// purpose to be UPDATE_RACDB. An empty SKIP_CVU_CHECK counts as skipping, and
			// buildSourceTarget applies the same test.
			if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SKIP_CVU_CHECK")))
					&& ("false".equalsIgnoreCase(getVariableValueAsString("SKIP_CVU_CHECK")))
					&& (purpose.equalsIgnoreCase("UPDATE_RACDB"))) {

				// On non-Windows the dispatch location is derived from WORK_DIR_LOC and
				// SESSION_TS, so SESSION_TS must be set before setDispatchLoc reads it.
				if (!isFPP) {
					setSessionTS();
				}
				if (!isWindows()) {
					setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
				}
				setVariableValue("NOT_WINDOWS", String.valueOf(!isWindows()));
				setVariableValue("MAINTENANCE_PURPOSE", purpose.toUpperCase());
				// When CVU runs from the destination home, the cluster's GI home is found as
				// follows. The host comes from the first instanceInfo entry, and the GUID of the
				// oracle_home target installed at destOh on that host is looked up. That home
				// leads to its cluster, and the cluster target's OracleHome property is stored in
				// SOURCE_GI_HOME_LOC.
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("RUN_CVU_FROM_OH")))
						&& ("true".equalsIgnoreCase(getVariableValueAsString("RUN_CVU_FROM_OH")))) {
					String hostName = null;
					for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet()
							.iterator(); iterator.hasNext();) {
						Map.Entry<String, List<String>> entry = iterator.next();
						// Only the host of whichever entry the map yields first is used; the loop
						// breaks immediately.
						hostName = ((List<String>) entry.getValue()).get(0);
						break;
					}
					String oracleHomeGuid = getHomeGuidFromPath(destOh, hostName);
					List<String> guidList = null;
					// getHomeGuidFromPath returns at most one GUID, so after the split on ":" the
					// list normally has one element.
					guidList = DbProvCommonUtil.explodeString(oracleHomeGuid, ":");
					Map<String, HashSet<String>> clusterMap = getClusterHost(guidList);
					Set<Map.Entry<String, HashSet<String>>> ems = clusterMap.entrySet();
					// With several clusters, each found GI home overwrites SOURCE_GI_HOME_LOC, so
					// the last cluster iterated wins. A failed cluster lookup is only logged, and
					// the variable is then left as it was.
					for (Iterator<Map.Entry<String, HashSet<String>>> iterator = ems.iterator(); iterator
							.hasNext();) {
						Map.Entry<String, HashSet<String>> entry = iterator.next();
						String clusterName = entry.getKey();
						String GIHome = "";
						if (!(DbProvCommonUtil.isNullOrEmpty(clusterName))) {
							try {
								TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(clusterName,
										"cluster");
								GIHome = tgtInst.getProperty("OracleHome");
								writeDebugMsgToJobLog("\nGI home is " + GIHome);
								setVariableValue("SOURCE_GI_HOME_LOC", GIHome);
							} catch (TargetException e) {
								writeErrMsgToJobLog("\nfailed to get home for gi target \n");
							}
						} else {
							writeDebugMsgToJobLog("failed to get cluster name for gi target \n");
						}
					}
				}
			}

			// The modify and DG lists reuse the name, type, srvctlDbSid and oracleHome of the
			// first update target. Nothing is copied when buildSourceTarget added no targets.
			if (targetList != null && targetList.getValues().size() > 0) {
				Target refTarget = (Target) targetList.getValues().get(0);

				/*
				 * Build SRC_HOST_FOR_DB_MODIFY TargetList variable based on value of
				 * SRC_HOST_FOR_DB_UPDATE TargetList variable
				 */
				TargetList modifyTargetList = getTargetList("SRC_HOST_FOR_DB_MODIFY");
				Target modifyTarget = modifyTargetList.createTarget();

				modifyTarget.setName(refTarget.getName());
				modifyTarget.setType(refTarget.getType());

				/**
				 * Set credential given by the user
				 */

				String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
				String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
				List<String> poolMembersList = new ArrayList<String>();
				String OhTgtName = null;
				if (!(DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))) {
					if (prefCredsetTargetType.equalsIgnoreCase("OracleHome")) {

						String reftgtName = refTarget.getName();
						poolMembersList = DbProvCommonUtil.explodeString(poolMemberDetails, semiColon);
						// Iteration through all the main datapump targets list
						for (String tgtName : poolMembersList) {
							List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName, VAL_SEP);

							// If host based preferred credential is specified for the main datapump target,
							// then only use the host based member list as input for creating datapump
							// target.
							if (memberDetails.get(0).equals(reftgtName)) {
								OhTgtName = memberDetails.get(1);
								break;
							}
						}

						/*
						 * initialize the credential with the preferred credential target name specified
						 * by the user
						 */
						setCredentialReference(reftgtName, prefCredsetTargetType, OhTgtName);

					}
				}
				// Whether the normalCredRef attached here was just set above depends on the
				// credential set type. If CREDSET_TARGET_TYPE is not OracleHome, it still holds
				// the value buildSourceTarget last set, from its last host or the last RAC One
				// member.
				setTargetPropertyForStringVal(modifyTarget, "srvctlDbSid",
						getStringTargetProperty(refTarget, "srvctlDbSid"));
				modifyTarget.addCredential("db_os_creds", this.normalCredRef);
				setTargetPropertyForStringVal(modifyTarget, "oracleHome",
						getStringTargetProperty(refTarget, "oracleHome"));

				modifyTargetList.add(modifyTarget);

				/**
				 * Create a new DG config target
				 */
				try {
					// Builds one DG config target from the same reference target, with
					// destOracleHome set to destOh. Any exception in this block is only logged, so
					// the DG list can stay empty or lack this target without failing the step.
					TargetList dgConfigTargetList = getTargetList("SRC_HOST_FOR_DG_CONFIG");
					if (dgConfigTargetList != null) {
						writeDebugMsgToJobLog("Setting up SRC_HOST_FOR_DG_CONFIG");
						Target dgTarget = dgConfigTargetList.createTarget();
						dgTarget.setName(refTarget.getName());
						dgTarget.setType(refTarget.getType());
						setTargetPropertyForStringVal(dgTarget, "srvctlDbSid",
								getStringTargetProperty(refTarget, "srvctlDbSid"));
						dgTarget.addCredential("db_os_creds", this.normalCredRef);
						setTargetPropertyForStringVal(dgTarget, "oracleHome",
								getStringTargetProperty(refTarget, "oracleHome"));

						// instanceInfo is normally already loaded by buildSourceTarget; it is
						// reloaded only if it is still empty.
						if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
							this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
						}
						// patchInstanceList receives the SID of the first map entry only; the loop
						// breaks after one pass.
						for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet()
								.iterator(); iterator.hasNext();) {

							Map.Entry<String, List<String>> entry = iterator.next();
							writeDebugMsgToJobLog("Setting up PATCH_INST_LIST");
							setTargetPropertyForStringVal(dgTarget, "patchInstanceList",
									((List<String>) entry.getValue()).get(1));
							break;

						}

						setTargetPropertyForStringVal(dgTarget, "destOracleHome", this.destOh);
						writeDebugMsgToJobLog("\n\nDest  Oracle home is   - " + this.destOh);

						// Adding target
						dgConfigTargetList.add(dgTarget);
					}
				} catch (Exception e) {
					writeDebugMsgToJobLog("\n\nException occurred while populating DG hostts t  - " + e.getMessage());

				}

			}

			/*
			 * Create unique work directory in each of the nodes where job will run. The
			 * name of directory is combination of parameter WORK_DIR and system current
			 * time in milliseconds.
			 */

			for (Iterator<Target> it = targetList.getValues().iterator(); it.hasNext();) {
				Target target = it.next();
				writeDebugMsgToJobLog("\n\nCreating work directory on host  - " + target.getName());
				Map<String, EMCredentialReference> credMap = target.getCredentials();
				String workDirLocal = workDir + ConfigUtil.getFileSeparator(workDir) + System.currentTimeMillis();
				ConfigUtil.createRemoteHostDirectory(target.getName(), target.getType(),
						(EMCredentialReference) credMap.get("db_os_creds"),
						new String[] { workDirLocal }, "0755");

				setVariableValue("work_dir", workDirLocal);

			}

			// A standby with enableDG set to true also needs its primary host target, which is
			// built into PRIM_HOST_FOR_DB_UPDATE.
			if (this.dataguard_role != null && this.dataguard_role.equalsIgnoreCase("standby")
					&& getVariableValueAsString("enableDG") != null
					&& getVariableValueAsString("enableDG").equalsIgnoreCase("true")) {
				buildPrimaryDBTarget();
			}
			// The trimmed option is matched against the six modes ignoring case. "Read Write" is
			// listed only so it can get its own error. A valid value is stored in upper case, so "
			// read only " becomes "READ ONLY", and an empty option is stored as "".
			if (this.dataguard_role != null && this.dataguard_role.equalsIgnoreCase("standby")) {
				String standbyStartOption = getVariableValueAsString("STANDBY_START_OPTION");
				boolean isValid = false;
				String[] openModes = { "Open", "mount", "nomount", "Read Only", "Read Only With Apply", "Read Write" };
				if (!(DbProvCommonUtil.isNullOrEmpty(standbyStartOption))) {

					standbyStartOption = standbyStartOption.trim();
					for (int i = 0; i < openModes.length; ++i) {

						if (standbyStartOption.equalsIgnoreCase(openModes[i])) {
							isValid = true;
							break;
						}
					}
					if (!isValid) {
						writeErrMsgToJobLog("\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
						throw new ProcedureException(
								"\n The given standby database startup option is invalid. Startup option can be OPEN/MOUNT/NOMOUNT/READ ONLY WITH APPLY.");
					}
					if (standbyStartOption.equalsIgnoreCase("Read Write")) {

						writeErrMsgToJobLog("\n You cannot specify \"Read Write\" mode as startup option for physical standby database.Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
						throw new ProcedureException(
								"\n You cannot specify \"Read Write\" mode as startup option for physical standby database .Start up option can be OPEN/MOUNT/NOMOUNT/READ ONLY/READ ONLY WITH APPLY.");
					}

					setVariableValue("STANDBY_START_OPTION", standbyStartOption.toUpperCase());
				} else {
					setVariableValue("STANDBY_START_OPTION", "");
				}

				writeDebugMsgToJobLog("\n Standby database open mode given by the user:"
						+ getVariableValueAsString("STANDBY_START_OPTION") + "\n");
			}
			// Runs for every database role. It may set TDE_ENABLED, SRC_WALLET_LOC,
			// DEST_WALLET_LOC and TDE_PWD_ENABLED, and it routes its errors through
			// writeToErrLogAndThrowException.
			verifyTdeConfigured(targetName);
			// DRAIN_TIMEOUT is only logged by this step.
			String drainTimeout = getVariableValueAsString("DRAIN_TIMEOUT");
			if (!(DbProvCommonUtil.isNullOrEmpty(drainTimeout))) {
				writeDebugMsgToJobLog("\n Drain Timeout Parameter =" + drainTimeout);
			}

			/********** building standby targets *******/
			String startupStandby = getVariableValueAsString("startupStandby");

			// Standby host targets are built only for a primary database and only when
			// startupStandby is "true".
			if ((!(DbProvCommonUtil.isNullOrEmpty(startupStandby))) && (startupStandby.equalsIgnoreCase("true"))
					&& (this.dataguard_role != null) && (this.dataguard_role.equalsIgnoreCase("primary"))) {
				buildStabdbydatabasetarget();
			}

		} catch (Exception e) {
			// Because this catch also wraps ProcedureExceptions raised above, callers see the
			// generic message first and must look at the cause for the real reason.
			writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
			throw new ProcedureException("\n Error Setting the Computed Variables", e);
		}

		return null;
	}

	/**
	 * Fetch RAC database open mode for the user specfied instance
	 * 
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws InvalidArgumentException
	 * @throws LockedVariableException
	 */
	private String getRacDatabaseCurrentMode(String racDbInstanceName, String dbCredStr)
			throws EMCredentialException, ProcedureException, InvalidArgumentException, SQLException,
			LockedVariableException {

		// Gets a credential through getDatabaseSysCredential (a named credential or the SYSDBA
		// preferred set) and stores the connection in this.conn without closing it. It returns
		// null, after logging, when no connection could be made, and converts TargetException into
		// ProcedureException.
		EMCredentialReference dbCredRef = null;

		// Get database sys credential to fetch open_mode
		dbCredRef = getDatabaseSysCredential(racDbInstanceName, dbCredStr);

		String openMode = null;
		try {
			this.conn = getRemoteDbConnection(racDbInstanceName, dbCredRef);
			if (this.conn != null) {
				openMode = ConfigUtil.getDatabaseOpenMode(this.conn);
			} else {
				writeErrMsgToJobLog(
						"\n Could not get remote database connection to the RAC DB Instance '" + racDbInstanceName
								+ "' for fetching open_mode.");
			}

			return openMode;
		} catch (TargetException e) {
			// log the error and throw procedure exception
			writeDebugMsgToJobLog("Target Exception Occurred while fetching open_mode for the RAC DB instance '"
					+ racDbInstanceName + "' \n" + e.getMessage());
			throw new ProcedureException("Exception Occurred while fetching open_mode for the RAC DB instance '"
					+ racDbInstanceName + "' \n" + e.getMessage(), e);
		}

	}

	/**
	 * Fetch valid sys or sysdba type database credential
	 * 
	 * @param racDbInstanceName
	 * @param dbCredStr
	 * @return
	 * @throws LockedVariableException
	 */
	private EMCredentialReference getDatabaseSysCredential(String racDbInstanceName, String dbCredStr)
			throws LockedVariableException {

		// A non-empty dbCredStr wins and is resolved as a named credential. Otherwise the SYSDBA
		// preferred credential set of the rac_database target is used, but it is returned only
		// when it has a named credential associated with the instance. Every other outcome,
		// including a credential lookup error, returns null, so callers must check for null.
		String dbCredName = null;
		EMCredentialReference dbCredRef = null;

		try {
			// If the dbCredStr is provided, use it
			if (!DbProvCommonUtil.isNullOrEmpty((dbCredStr))) {
				dbCredRef = getNamedCredentials(dbCredStr);
				return dbCredRef;
			} else {
				EMCredentialReferenceForCredSet credRefForCredSet = ConfigUtil.getCredentialCredSet(racDbInstanceName,
						"rac_database", "DBCredsSYSDBA");
				dbCredRef = credRefForCredSet;

				if (dbCredRef != null) {
					// Log and set variable DB_CREDS_NAME
					if (credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName) != null) {
						// DB_CREDS_NAME is stored as name and owner joined by VAL_SEP, for example
						// "DBCRED:OWNER1", which getVariableValueAsString("DB_CREDS_NAME") returns
						// to later callers.
						dbCredName = credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName)
								.getCredName() + VAL_SEP
								+ credRefForCredSet.getAssociatedNamedCredentialReference(racDbInstanceName)
										.getCredOwner();
						writeDebugMsgToJobLog("DB credential for the target '" + this.targetName + "' instance '"
								+ racDbInstanceName + "' : " + dbCredName + " is fetched successfully.\n");
						setVariableValue("DB_CREDS_NAME", dbCredName);
						return dbCredRef;
					}
					writeDebugMsgToJobLog("Unable to fetch SYSDBA preferred credential for the target '"
							+ this.targetName + "' instance '" + racDbInstanceName + "' .\n");
					return null;
				}

				writeDebugMsgToJobLog("Unable to fetch SYSDBA preferred credential for the target '" + this.targetName
						+ "' instance '" + racDbInstanceName + "' .\n");
				return null;

			}
		} catch (EMCredentialException emCredentialException) {
			writeDebugMsgToJobLog("Unable to fetch DB credential for the target '" + this.targetName + "' instance '"
					+ racDbInstanceName + "' .\n");

		}

		return null;

	}

	/**
	 * Get database connection for a RAC instance
	 * 
	 * @param racDbInstanceName
	 * @param dbCredRef
	 * @return
	 * @throws TargetException
	 * @throws SQLException
	 * @throws InvalidArgumentException
	 * @throws EMCredentialException
	 */
	private Connection getRemoteDbConnection(String racDbInstanceName, EMCredentialReference dbCredRef)
			throws TargetException, SQLException, InvalidArgumentException, EMCredentialException {

		// The connection descriptor comes from ExportDataFactory for a rac_database target. When
		// the descriptor, the credential reference or its credential is missing, the method logs
		// an error and returns null. The returned connection is not closed here, so the caller
		// owns it.
		Connection conn = null;
		RemoteDatabaseConnection racdbConn = null;
		racdbConn = ExportDataFactory.instance().getRemoteDatabaseConnection(racDbInstanceName,
				"rac_database", null);

		if ((racdbConn == null) || (racdbConn.getConnectionDescriptor() == null) || (dbCredRef == null)
				|| (dbCredRef.getCredential() == null)) {
			writeErrMsgToJobLog("\n Could not get connection descriptor or credential for the RAC DB Instance '"
					+ racDbInstanceName + "'.");
		} else {
			conn = DBConnectionUtil.getConnection(racdbConn.getConnectionDescriptor(), dbCredRef.getCredential(),
					false);
			return conn;
		}

		return conn;
	}

	/**
	 * Reads six properties of the target with the given GUID, passed as hex text to hextoraw. A
	 * property missing in the repository is simply absent from the result, so buildSourceTarget
	 * skips the handling for it. If one name has several distinct values, the last row read wins.
	 */
	private Properties getDBProperties(String targetGuid) throws SQLException {

		PreparedStatement stmt = null;
		ResultSet rset = null;

		Properties props = new Properties();

		String sql = "select distinct PROPERTY_NAME ,PROPERTY_VALUE"
				+ " from MGMT$TARGET_PROPERTIES where TARGET_GUID = hextoraw(?) "
				+ "AND PROPERTY_NAME IN ('DataGuardStatus','MachineName','OracleHome','Version','DBName','CDB')";
		try {

			stmt = getConn().prepareStatement(sql);
			stmt.setString(1, targetGuid);

			rset = stmt.executeQuery();
			while (rset.next()) {
				String propName = rset.getString(1);
				String propValue = rset.getString(2);

				props.setProperty(propName, propValue);
			}
		} finally {
			// Closes the statement and result set on both the success path and the failure path.
			JDBCUtil.close(stmt, rset);
		}
		return props;
	}

	/**
	 * All credential references are initialized and set to child targets
	 * 
	 * @param targetList
	 * @throws SQLException
	 * @throws CredentialException
	 * @throws EMCredentialException
	 * @throws ProcedureException
	 * @throws LockedVariableException
	 */
	private void buildSourceTarget(TargetList targetList) throws SQLException, CredentialException,
			EMCredentialException, ProcedureException, LockedVariableException {
		// The database-level properties are read once and applied to every host target. The loop
		// below makes one host target per instance whose host passes the node_list filter.
		String racTargetGuid = DbProvCommonUtil.getTargetGuid(this.targetName, "rac_database");

		Properties dbProps = getDBProperties(racTargetGuid);

		// When isLastNodeIncluded is true, only the first host processed gets patchInstanceList.
		// When it is false, this flag never becomes true and no host gets that property here.
		boolean patchListDone = false;

		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		}

		// Initialize all variables needed for SwitchDB step. These variables are
		// initialized from the properties of datapump target.
		String doneHostName = null;
		String oraHomePath = null;
		String dbSid = null;
		String srcOracleBaseConfig = null;
		String srcOracleBaseHome = null;

		// Hosts for the CVU checks
		List<String> cvuTargetList = new ArrayList<String>();
		for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, List<String>> entry = iterator.next();

			String hostName = ((List<String>) entry.getValue()).get(0);
			cvuTargetList.add(hostName);

			/*
			 * build list of targets only for nodes specified in node_list parameter
			 */
			if ((this.nodeList != null) && !(this.nodeList.isEmpty()) && !(this.nodeList.contains(hostName))) {
				writeDebugMsgToJobLog("\n Node list is available.Host " + hostName
						+ "is not part of node list and hence will be skipped");

			} else {

				doneHostName = hostName;
				Target dphostTarget = createTarget(targetList);
				dphostTarget.setName(hostName);
				dphostTarget.setType("host");
				List<String> hostL = new ArrayList<String>();
				hostL.add(hostName);
				setPlatformDetails(hostL);

				/**
				 * Set credential given by the user
				 */

				String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
				String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
				String OhTgtName = null;
				List<String> poolMembersList = new ArrayList<String>();

				// Uses the same ORACLE_HOME_TARGET_DETAILS lookup as execute, keyed here by host
				// name instead of the reference target name.
				if (!(DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))) {
					if (prefCredsetTargetType.equalsIgnoreCase("OracleHome")) {

						poolMembersList = DbProvCommonUtil.explodeString(poolMemberDetails, this.semiColon);

						// Iteration through all the main datapump targets list
						for (String tgtName : poolMembersList) {
							List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName, VAL_SEP);

							// If host based preferred credential is specified for the main datapump target,
							// then only use the host based member list as input for creating datapump
							// target.
							if (memberDetails.get(0).equals(hostName)) {
								OhTgtName = memberDetails.get(1);
								break;
							}
						}
					}
				}

				// Sets normalCredRef for this host. The value is attached as db_os_creds below and
				// is still in place for later users such as verifyTdeConfigured and
				// getDataguardRoleRemotely.
				setCredentialReference(hostName, prefCredsetTargetType, OhTgtName);

				if (!(DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))) {
					if (prefCredsetTargetType.equalsIgnoreCase("OracleHome")) {
					}
				}
				// CVU checks are performed on each host
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SKIP_CVU_CHECK")))
						&& ("false".equalsIgnoreCase(getVariableValueAsString("SKIP_CVU_CHECK")))
						&& (purpose.equalsIgnoreCase("UPDATE_RACDB"))) {

					// The root credential comes from the named credential held in the
					// privilege_creds variable. If it cannot be fetched, the host is marked
					// NO_ROOT_ACCESS=true instead of failing the step.
					try {
						EMCredentialReference credRootReference = null;
						credRootReference = fetchCredRef("privilege_creds", null);
						addEMCredRefToTarget(dphostTarget, "root_creds", credRootReference, false);
						setTargetPropertyForStringVal(dphostTarget, "NO_ROOT_ACCESS", "false");
					} catch (CredentialException e) {
						setTargetPropertyForStringVal(dphostTarget, "NO_ROOT_ACCESS", "true");
						writeDebugMsgToJobLog("Error getting root credential.\n");
					}
				}
				dphostTarget.addCredential("db_os_creds", this.normalCredRef);
				String dbname = null;
				String shortHostName = null;
				// The short name is the text before the first dot, so node1.example.com becomes
				// node1; a name without a dot is used as is.
				if (hostName.indexOf(".") != -1) {
					shortHostName = hostName.substring(0, hostName.indexOf("."));
				} else {
					shortHostName = hostName;
				}
				setTargetPropertyForStringVal(dphostTarget, "node", shortHostName);
				// This property receives the instance target name (the map key), not a GUID.
				setTargetPropertyForStringVal(dphostTarget, "commaSepDbTargetGuid", (String) entry.getKey());

				// The key becomes "name:oracle_database", for example "racdb_1:oracle_database".
				String updateTargets = (String) entry.getKey() + ":" + "oracle_database";

				setTargetPropertyForStringVal(dphostTarget, "targetListWithTargetType", updateTargets);

				// Decides which host gets patchInstanceList, the SID at index 1, using
				// patchListDone and isLastNodeIncluded.
				if (patchListDone && !(isLastNodeIncluded)) {
					setTargetPropertyForStringVal(dphostTarget, "runPatchSQL", "false");
				} else if ((!patchListDone) && (isLastNodeIncluded)) {
					setTargetPropertyForStringVal(dphostTarget, "patchInstanceList",
							((List<String>) entry.getValue()).get(1));

					patchListDone = true;

				}
                // Seting DEST DB HOME
				setTargetPropertyForStringVal(dphostTarget, "destOracleHome", this.destOh);
				// These fields default to destOh and are replaced by the repository's base home
				// and base config when that home is ROOH on this host. A failed lookup aborts the
				// step, and because they are fields they keep the last host's values.
				this.destOracleBaseConfig = destOh;
				this.destOracleBaseHome = destOh;
				try {
					ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), this.destOh,
							hostName);
					if (roohConfig != null && roohConfig.isROOH()) {
						this.destOracleBaseHome = roohConfig.getOracleBaseHome();
						this.destOracleBaseConfig = roohConfig.getOracleBaseConfig();
					}
				} catch (Exception e) {
					writeErrMsgToJobLog("Error occurred while checking the destination home is ROOH."
							+ e.getMessage());
					throw new ProcedureException(
							"Error occurred while checking the destination home is ROOH.." + e.getMessage());
				}
				writeDebugMsgToJobLog("\n Destination oracle base home is : " + this.destOracleBaseHome);
				writeDebugMsgToJobLog("\n Destination oracle base config is : " + this.destOracleBaseConfig);
				setTargetPropertyForStringVal(dphostTarget, "destOracleBaseConfig", this.destOracleBaseConfig);
				setTargetPropertyForStringVal(dphostTarget, "destOracleBaseHome", this.destOracleBaseHome);

				// The agent plugin home is looked up for the instance's host, index 0 of the map
				// value.
				setTargetPropertyForStringVal(dphostTarget, "agentDBPluginHome",
						DbProvCommonUtil.getAgentDBPluginHome(getConn(),
								((List<String>) entry.getValue()).get(0)));

				for (Iterator localIterator2 = dbProps.entrySet().iterator(); localIterator2.hasNext();) {
					Map.Entry prop = (Map.Entry) localIterator2.next();
					String propName = (String) prop.getKey();
					String propValue = (String) prop.getValue();

					/* Get source database oracle home */
					if (propName.equalsIgnoreCase("OracleHome")) {
						// With node_list, the source home is the home of this instance's own
						// oracle_database target, not the rac_database OracleHome property. During
						// a restore, SOURCE_ORACLE_HOME_LIST overrides both.
						if ((this.nodeList != null) && !(this.nodeList.isEmpty())) {
							String targetGuid = DbProvCommonUtil.getTargetGuid(entry.getKey(), "oracle_database");
							propValue = DbProvCommonUtil.getOHLocation(getConn(),
									DbProvCommonUtil.getOracleHomeGuid(getConn(), targetGuid));
						}
						if (isRestoreDB) {
							propValue = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
							writeDebugMsgToJobLog("\n\nSource oracle home is : " + propValue);

						}
						setTargetPropertyForStringVal(dphostTarget, "oracleHome", propValue);

						// source_oh is overwritten for each host and is set before the empty check
						// below, which then aborts the step.
						setVariableValue("source_oh", propValue);

						if (DbProvCommonUtil.isNullOrEmpty(propValue)) {
							writeErrMsgToJobLog("Source Oracle Home is null or empty.");
							throw new ProcedureException("Source Oracle Home is null or empty.");
						}

						// The source base config and base home follow the same ROOH rule as the
						// destination: they default to the home path and are replaced when the
						// repository marks the home as ROOH.
						srcOracleBaseConfig = propValue;
						srcOracleBaseHome = propValue;
						try {
							ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), propValue,
									hostName);
							if (roohConfig != null && roohConfig.isROOH()) {
								srcOracleBaseHome = roohConfig.getOracleBaseHome();
								srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
							}
						} catch (Exception e) {
							writeErrMsgToJobLog(
									"Error occurred while checking the source home is ROOH." + e.getMessage());
							throw new ProcedureException(
									"Error occurred while checking the source home is ROOH.." + e.getMessage());
						}
						writeDebugMsgToJobLog("\n Source oracle base home is : " + srcOracleBaseHome);
						writeDebugMsgToJobLog("\n Source oracle base config is : " + srcOracleBaseConfig);
						setTargetPropertyForStringVal(dphostTarget, "srcOracleBaseConfig", srcOracleBaseConfig);
						setTargetPropertyForStringVal(dphostTarget, "srcOracleBaseHome", srcOracleBaseHome);

						// Kept so the RAC One member targets built after the loop can reuse the
						// source home.
						oraHomePath = propValue;
						this.srcOracleHome = propValue;
					}
					// DBName feeds commaSepDbSID, srvctlDbSid and dbSid. dbSid is declared outside
					// the host loop, so it carries over to later hosts and to the RAC One members.
					if (propName.equalsIgnoreCase("DBName")) {

						dbname = propValue;
						setTargetPropertyForStringVal(dphostTarget, "commaSepDbSID", propValue);
						setTargetPropertyForStringVal(dphostTarget, "srvctlDbSid", propValue);
						dbSid = propValue;
					}
					if (propName.equalsIgnoreCase("Version")) {

						setTargetPropertyForStringVal(dphostTarget, "version", propValue);
						String majorversion = propValue.indexOf(".") != -1
								? propValue.substring(0, propValue.indexOf(".")) : propValue;
						setTargetPropertyForStringVal(dphostTarget, "is121AndAbove",
								String.valueOf(Integer.parseInt(majorversion) > 11));
					}

					if (propName.equalsIgnoreCase("CDB")) {
						// IS_CDB is "true" only for the value "Yes" (ignoring case); every other
						// value gives "false".
						setTargetPropertyForStringVal(dphostTarget, "IS_CDB",
								propValue.equalsIgnoreCase("Yes") ? "true" : "false");
					}

					if ((propName.equalsIgnoreCase("DataGuardStatus"))
							&& (!DbProvCommonUtil.isNullOrEmpty(propValue))) {

						// The role check runs only for a DataGuardStatus other than None and
						// DBLRA_PROTECTED. The role stored in EM is replaced by the live role when
						// getDataguardRoleRemotely returns a non-empty, different value. Primary
						// puts the instance SID into commaSepPrimDbSID, and any other role puts it
						// into commaSepStdDbSID.
						if (!(("None".equalsIgnoreCase(propValue))
								|| (propValue.equalsIgnoreCase("DBLRA_PROTECTED")))) {
							String dgStatus = getDGStatus(this.dbTargetGuid);

							writeDebugMsgToJobLog("\nCurrent DataGuard status in EM :\"" + dgStatus + "\".");
							String dgStatusRemote = getDataguardRoleRemotely();

							if (!(DbProvCommonUtil.isNullOrEmpty(dgStatusRemote))) {
								if (!dgStatusRemote.equalsIgnoreCase(dgStatus)) {
									dgStatus = dgStatusRemote;
									writeDebugMsgToJobLog("\nFetched dataguard role from database: " + dgStatus + "\n");
								}
							}

							dgStatus = dgStatus.trim();

							if (dgStatus.equalsIgnoreCase("Primary")) {
								setTargetPropertyForStringVal(dphostTarget, "commaSepPrimDbSID",
										((List<String>) entry.getValue()).get(1));
							} else {
								setTargetPropertyForStringVal(dphostTarget, "commaSepStdDbSID",
										((List<String>) entry.getValue()).get(1));

							}
						}

					}

				}
				// Holds "DBName,SID" when DBName was found, for example "orcl,orcl1"; otherwise it
				// holds just the SID.
				setTargetPropertyForStringVal(dphostTarget, "commaSepDbInstanceSID", dbSid == null ? ((String) entry
						.getValue().get(1)) : (dbSid + ","
								+ ((List<String>) entry.getValue()).get(1)));
				// isRacOne and isEXA depend only on the database, yet both are queried again for
				// every host.
				String isRacOne = isRacOne(targetName) ? "true" : "false";

				setTargetPropertyForStringVal(dphostTarget, "IS_RAC_ONE", isRacOne);
				writeDebugMsgToJobLog("\n Is Rac ONE Database: " + isRacOne);
				String isEXA = isEXA(targetName, targetType) ? "true" : "false";

				setTargetPropertyForStringVal(dphostTarget, "IS_EXA", isEXA);
				writeDebugMsgToJobLog("\n Is EXA host: " + isEXA);
				// commaSepDbWithInstance is "dbname:SID", for example "orcl:orcl1".
				setTargetPropertyForStringVal(dphostTarget, "commaSepDbWithInstance",
						dbname + ":" + ((List<String>) entry.getValue()).get(1));
				// Needed for dyn prop
				String dynPropString = getTargetNamebyGUID(getConn(),
						getHomeGuidForDB(targetName, this.targetType)) + ":"
						+ "oracle_home" + "," + targetName
						+ ":" + "rac_database"
						+ "," + (String) entry.getKey()
						+ ":" + "oracle_database"
						+ "," + getOracleHomeTargetName(hostName, this.destOh)
						+ ":" + "oracle_home";
				// Four "name:type" pairs joined by commas, in this order: the database's current
				// home target, the rac_database, this instance, and the oracle_home target at
				// destOh on this host. For example:
				// "OH1:oracle_home,racdb:rac_database,racdb_1:oracle_database,OH2:oracle_home".
				setTargetPropertyForStringVal(dphostTarget, "dynPropTargetList", dynPropString);

				// All listener names of the instance are joined with commas into lsnrTargetName.
				// The listener location comes from the first listener only and stays "" when none
				// is found.
				ArrayList<String> lsnrTargetNameList = getLsnrForDB((String) entry.getKey(), "oracle_database");

				ArrayList<String> lsnrNameList = new ArrayList<String>();
				for (String lsnrTargetName : lsnrTargetNameList) {
					writeDebugMsgToJobLog("\nListener Target for Database is :" + lsnrTargetName);
					String lsnrName = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), lsnrTargetName,
							"oracle_listener", "LsnrName");
					writeDebugMsgToJobLog("\nListener property name is : " + lsnrName);
					lsnrNameList.add(lsnrName);
				}

				setTargetPropertyForStringVal(dphostTarget, "lsnrTargetName", String.join(",", lsnrNameList));
				String lsnrLocation = "";
				if (lsnrTargetNameList != null && lsnrTargetNameList.size() > 0) {
					lsnrLocation = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
							lsnrTargetNameList.get(0), "oracle_listener",
							"ListenerOraDir");
				}
				writeDebugMsgToJobLog("\nTNS location for listener is : " + lsnrLocation);
				// The separator depends on isWindows and is used both for the TNS paths and for
				// trimming the listener location.
				String separator = "/";
				if (isWindows())
					separator = "\\";

				/**
				 * The TNS admin locations default to the source and destination oracle base
				 * homes' "network/admin" directories.
				 */
				String tnsAdminCUrrent = srcOracleBaseHome + separator + "network" + separator + "admin";
				// The TNS admin paths are the base homes plus network/admin; for example, a source
				// base home /u01/base gives /u01/base/network/admin.
				String tnsAdminnew = destOracleBaseHome + separator + "network" + separator + "admin";
				// One trailing separator is removed, so /u01/grid/network/admin/ becomes
				// /u01/grid/network/admin.
				if(lsnrLocation != null && !lsnrLocation.isEmpty()){
				if (lsnrLocation.endsWith(separator))
					lsnrLocation = lsnrLocation.substring(0, lsnrLocation.length() - 1);
				}
				// These fields are overwritten per host, so after the loop they hold the last
				// host's values.
				this.sourceOracleBaseHome = srcOracleBaseHome;
				this.destinationOracleBaseHome = this.destOracleBaseHome;
				this.listenerLocation = lsnrLocation;
				setTargetPropertyForStringVal(dphostTarget, "db_tns_admin", tnsAdminCUrrent);
				setTargetPropertyForStringVal(dphostTarget, "tns_admin", tnsAdminnew);
				setTargetPropertyForStringVal(dphostTarget, "lsnr_loc", lsnrLocation);

				writeDebugMsgToJobLog(
						"\n Default location for TNS Admin is : " + tnsAdminCUrrent);
				writeDebugMsgToJobLog(
						"\n Default destination location for TNS Admin is : " + tnsAdminnew);

				// Optional job variables are copied onto each host target only when non-empty. A
				// non-empty runPatchSQL variable replaces any runPatchSQL property set earlier in
				// this loop.
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("runPatchSQL")))) {
					setTargetPropertyForStringVal(dphostTarget, "runPatchSQL",
							getVariableValueAsString("runPatchSQL"));
				}
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startupAfterSwitch")))) {
					setTargetPropertyForStringVal(dphostTarget, "startupAfterSwitch",
							getVariableValueAsString("startupAfterSwitch"));
				}
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startLogShipping")))) {
					setTargetPropertyForStringVal(dphostTarget, "startLogShipping",
							getVariableValueAsString("startLogShipping"));
				}
				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("stopLogShipping")))) {
					setTargetPropertyForStringVal(dphostTarget, "stopLogShipping",
							getVariableValueAsString("stopLogShipping"));
				}

				if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("skipSwitch")))) {

					// create property to pass in scheduled task
					setTargetPropertyForStringVal(dphostTarget, "skipSwitch",
							getVariableValueAsString("skipSwitch"));

					// stopManagedRecovery and startManagedRecovery are copied only when skipSwitch
					// is also set.
					if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("stopManagedRecovery")))) {

						// create property to pass in scheduled task
						setTargetPropertyForStringVal(dphostTarget, "stopManagedRecovery",
								getVariableValueAsString("stopManagedRecovery"));
					}
					if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("startManagedRecovery")))) {
						// create property to pass in scheduled task
						setTargetPropertyForStringVal(dphostTarget, "startManagedRecovery",
								getVariableValueAsString("startManagedRecovery"));
					}

				}

				// The target is added only after all its properties and credentials are set. Any
				// exception before this point leaves it out, and execute wraps that exception.
				targetList.add(dphostTarget);
			}
		}

		// Records the database as "name:rac_database", for example "racdb:rac_database".
		setVariableValue("RAC_TARGET_UPDATION",
				this.targetName + ":" + "rac_database");

		// CVU checks are performed on each host
		if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SKIP_CVU_CHECK")))
				&& ("false".equalsIgnoreCase(getVariableValueAsString("SKIP_CVU_CHECK")))
				&& (purpose.equalsIgnoreCase("UPDATE_RACDB"))) {

			// CVU_TARGET_LIST joins every instance host with ":", for example "h1:h2".
			// setPlatformDetailsPrechecks then requires that all these hosts share one platform.
			String cvuTargetListImplode = DbProvCommonUtil.implodeList(cvuTargetList, ":");
			setVariableValue("CVU_TARGET_LIST", cvuTargetListImplode);
			setPlatformDetailsPrechecks(cvuTargetList);
		}

		// For RAC One, every cluster member except doneHostName (compared ignoring case) gets a
		// target in CLUSTER_MEMBER_TARGET_LIST. Its credential comes from the oracle_home target
		// at destOh on that member, whatever CREDSET_TARGET_TYPE says.
		if (isRacOne(targetName)) {

			// Create targets for the other cluster members of the RAC One database

			TargetList memberTargeList = getTargetList("CLUSTER_MEMBER_TARGET_LIST");

			writeDebugMsgToJobLog("\n Creating CLUSTER_MEMBER_TARGET_LIST for RAC One database...  ");

			List<String> members = DbProvCommonTargetUtil.getClusterMemberTargets(getConn(), this.targetName);
			for (String member : members) {
				if (!member.equalsIgnoreCase(doneHostName)) {
					writeDebugMsgToJobLog("\n Processing Host name : " + member);
					Target membertarget = createTarget(memberTargeList);
					membertarget.setName(member);
					membertarget.setType("host");
					String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
					String ohName = getOracleHomeTargetName(member, this.destOh);

					setCredentialReference(member, prefCredsetTargetType, ohName);
					membertarget.addCredential("db_os_creds", this.normalCredRef);

					String dbname = null;
					String shortHostName = null;
					if (member.indexOf(".") != -1) {
						shortHostName = member.substring(0, member.indexOf("."));
					} else {
						shortHostName = member;
					}
					writeDebugMsgToJobLog("\n Node name is : " + shortHostName);
					setTargetPropertyForStringVal(membertarget, "node", shortHostName);
					setTargetPropertyForStringVal(membertarget, "destOracleHome", this.destOh);
					writeDebugMsgToJobLog("\n Destination oracle home is : " + this.destOh);
					// These locals shadow the destOracleBase fields, so member targets do not
					// change the values buildSourceTarget recorded for the last instance host.
					String destOracleBaseConfig = destOh;
					String destOracleBaseHome = destOh;
					try {
						ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), this.destOh,
								member);
						if (roohConfig != null && roohConfig.isROOH()) {
							destOracleBaseHome = roohConfig.getOracleBaseHome();
							destOracleBaseConfig = roohConfig.getOracleBaseConfig();
						}
					} catch (Exception e) {
						writeErrMsgToJobLog("Error occurred while checking the source home is ROOH."
								+ e.getMessage());
						throw new ProcedureException(
								"Error occurred while checking the source home is ROOH.." + e.getMessage());
					}
					writeDebugMsgToJobLog("\n Destination oracle base home is : " + destOracleBaseHome);
					writeDebugMsgToJobLog("\n Destination oracle base config is : " + destOracleBaseConfig);
					setTargetPropertyForStringVal(membertarget, "destOracleBaseConfig", destOracleBaseConfig);
					setTargetPropertyForStringVal(membertarget, "destOracleBaseHome", destOracleBaseHome);
					String separator = "/";
					if (isWindows())
						separator = "\\";
					setTargetPropertyForStringVal(membertarget, "tns_admin",destOracleBaseHome + separator + "network" + separator + "admin");

					// Members reuse oraHomePath, the source home of the last instance host, and
					// derive their own source base home and base config on their own host.
					setTargetPropertyForStringVal(membertarget, "oracleHome", oraHomePath);
					srcOracleBaseConfig = oraHomePath;
					srcOracleBaseHome = oraHomePath;
					try {
						ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.getConn(), oraHomePath,
								member);
						if (roohConfig != null && roohConfig.isROOH()) {
							srcOracleBaseHome = roohConfig.getOracleBaseHome();
							srcOracleBaseConfig = roohConfig.getOracleBaseConfig();
						}
					} catch (Exception e) {
						writeErrMsgToJobLog(
								"Error occurred while checking the source home is ROOH." + e.getMessage());
						throw new ProcedureException(
								"Error occurred while checking the source home is ROOH.." + e.getMessage());
					}
					writeDebugMsgToJobLog("\n Source oracle base home is : " + srcOracleBaseHome);
					writeDebugMsgToJobLog("\n Source oracle base config is : " + srcOracleBaseConfig);
					setTargetPropertyForStringVal(membertarget, "srcOracleBaseConfig", srcOracleBaseConfig);
					setTargetPropertyForStringVal(membertarget, "srcOracleBaseHome", srcOracleBaseHome);
					setTargetPropertyForStringVal(membertarget, "db_tns_admin",srcOracleBaseHome + separator + "network" + separator + "admin");
					// dbSid is the DBName value, or null if the repository had no DBName property.
					setTargetPropertyForStringVal(membertarget, "commaSepDbSID", dbSid);
					setTargetPropertyForStringVal(membertarget, "srvctlDbSid", dbSid);
					 // lsnr_loc is rewritten for every instance entry, so the last entry's
					 // listener location wins. Listener names are only logged here.
					 if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
							this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
						}
					for (Map.Entry<String, List<String>> entry : instanceInfo.entrySet()) {
						ArrayList<String> lsnrTargetNameList = getLsnrForDB((String) entry.getKey(),
								"oracle_database");
						for (String lsnrTargetName : lsnrTargetNameList) {
							writeDebugMsgToJobLog("\nListener Target for Database is :" + lsnrTargetName);
							String lsnrName = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
									lsnrTargetName, "oracle_listener",
									"LsnrName");
							writeDebugMsgToJobLog("\nListener property name is : " + lsnrName);
						}
						String lsnrLocation = "";
						if (lsnrTargetNameList != null && lsnrTargetNameList.size() > 0) {
							lsnrLocation = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(),
									lsnrTargetNameList.get(0), "oracle_listener",
									"ListenerOraDir");
						}
						writeDebugMsgToJobLog("\nTNS location for listener is : " + lsnrLocation);
						setTargetPropertyForStringVal(membertarget, "lsnr_loc", lsnrLocation);
					}
					
					// Only skipSwitch is passed to member targets; the other optional variables
					// are not.
					if (!(DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("skipSwitch")))) {

						// create property to pass in scheduled task
						setTargetPropertyForStringVal(membertarget, "skipSwitch",
								getVariableValueAsString("skipSwitch"));
					}
					memberTargeList.add(membertarget);

				}
			}

		}

		// Logs every property of every update target for diagnosis; this does not change the
		// targets.
		List<Target> tgts = targetList.getValues();
		if (null != tgts) {
			for (Target tgt : tgts) {
				writeDebugMsgToJobLog("Tgt : " + tgt.getName());
				Set<String> props = tgt.getPropertyNames();
				for (String s : props) {
					writeDebugMsgToJobLog("" + s + " : " + getStringTargetProperty(tgt, s) + "\n");
				}
				String cString = "Var " + getStringTargetProperty(tgt, "destOracleHome");
				writeDebugMsgToJobLog(cString);
				String cStringsch1 = "Var " + getStringTargetProperty(tgt, "commaSepDbInstanceSID");
				writeDebugMsgToJobLog(cStringsch1);
				String cString2 = "Var " + getStringTargetProperty(tgt, "oracleHome");
				writeDebugMsgToJobLog(cString2);
				String cStringsch2 = "Var " + getStringTargetProperty(tgt, "commaSepDbSID");
				writeDebugMsgToJobLog(cStringsch2);
			}
		}
	}

	/*
	 * Looks up the oracle home target name installed at the given location on the
	 * given host.
	 */
	private String getOracleHomeTargetName(String hostmame, String location) throws SQLException {
		// The subquery must yield one distinct GUID, because Oracle raises an error when a
		// subquery compared with = returns more than one row. No match gives null, which callers
		// put into dynPropTargetList or use as the home target name.
		PreparedStatement stmt = null;
		ResultSet rset = null;

		String homeName = null;

		String sql = "SELECT target_name " + "FROM mgmt_targets " + "WHERE target_guid =  " + " ( "
				+ "SELECT DISTINCT target_guid " + " FROM MGMT$OH_COMPONENT " + "  WHERE HOST_NAME   = ? " // hostname
				+ " AND HOME_LOCATION = ? " // home location
				+ " )";

		try {
			stmt = getConn().prepareStatement(sql);

			stmt.setString(1, hostmame);
			stmt.setString(2, location);

			rset = stmt.executeQuery();
			// If several rows came back, the last one read would win.
			while (rset.next()) {
				homeName = rset.getString(1);
			}

		} finally {

			JDBCUtil.close(stmt, rset);
		}

		return homeName;
	}

	/**
	 * Calls EMD_RAC.get_database_type with the target name and reads the VARCHAR OUT parameter. It
	 * returns true only for "RACOneNode" (ignoring case). SQL errors are logged and rethrown, and
	 * the statement is always closed.
	 */
	private boolean isRacOne(String dbTargetName) throws SQLException {
		boolean isRacOne = false;
		String PROCEDURE_get_racone = "BEGIN EMD_RAC.get_database_type(?,?); END;";
		OracleCallableStatement cstmt = null;
		String dbType = null;
		try {
			cstmt = (OracleCallableStatement) getConn().prepareCall(PROCEDURE_get_racone);
			cstmt.setString(1, dbTargetName);
			cstmt.registerOutParameter(2, Types.VARCHAR);

			cstmt.execute();

			dbType = cstmt.getString(2);
			isRacOne = (!DbProvCommonUtil.isNullOrEmpty(dbType))
					&& (dbType.equalsIgnoreCase("RACOneNode"));
		} catch (SQLException se) {
			this.logger.severe("Error in getImage. " + se.getMessage());
			throw se;
		} finally {
			JDBCUtil.close(cstmt);
		}

		return isRacOne;
	}

	/**
	 * Clears isLastNodeIncluded if any host running this database is neither on
	 * the destination oracle home nor part of the node list.
	 * 
	 * @throws SQLException
	 * @throws ProcedureException
	 */
	private void initApplyPatchSql() throws SQLException, ProcedureException {
		// Precondition: nodeList is non-null, which execute guarantees by calling this only inside
		// its node_list branch. For example, with node_list [n1], an instance on n2 whose home is
		// /u01/old while destOh is /u01/new clears the flag. Home paths are compared ignoring
		// case.
		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty()))
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, List<String>> entry = iterator.next();

			String hostName = ((List<String>) entry.getValue()).get(0);

			String homeLoc = DbProvCommonUtil.getOHLocation(getConn(),
					getHomeGuidForDB((String) entry.getKey(), "oracle_database"));
			if ((!(homeLoc.equalsIgnoreCase(this.destOh))) && (!(this.nodeList.contains(hostName)))) {
				this.isLastNodeIncluded = false;
				break;
			}
		}
	}

	/* To validate node list parameter.. */
	private boolean validateNodeListParam(String nodeName) throws SQLException, ProcedureException {

		// If non_rolling option is set to yes, throw error saying node list is not
		// applicable
		if ((getVariableValueAsString("non_rolling") != null)
				&& (getVariableValueAsString("non_rolling")
						.equalsIgnoreCase("true"))) {
			// A node list with non-rolling patches is rejected outright, before any node is looked
			// at.
			writeErrMsgToJobLog("Node list is not applicable for non-rolling patches.");
			throw new ProcedureException("Node list is not  applicable  for non-rolling patches.");
		}
		boolean isValidNode = false;
		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty()))
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, List<String>> entry = iterator.next();

			String hostName = ((List<String>) entry.getValue()).get(0);
			String SID = ((List<String>) entry.getValue()).get(1);

			// Host names are compared here without regard to case. initApplyPatchSql uses
			// List.contains, which is case-sensitive.
			if (nodeName.equalsIgnoreCase(hostName)) {
				// A node counts as valid only if the SID of its first matching instance is in
				// activeInstances. The loop stops at the first host match, and a node hosting no
				// instance returns false.
				if (this.activeInstances == null) {
					writeDebugMsgToJobLog("\n Unable to find active instances.\n");
				} else {
					// Checking active instances list
					if ((this.activeInstances != null) && (this.activeInstances.contains(SID))) {
						isValidNode = true;
					} else {
						// active instance isn't running in host specified.
						writeDebugMsgToJobLog("\nSID: " + SID + " associated to node: " + nodeName
								+ " is not found in active running instances.\n");
					}
				}
				break;
			}
		}
		return isValidNode;

	}

	/**
	 * For standby database, primary database target for this instance is build by
	 * this method and referred in other steps.
	 * 
	 * @throws ProcedureException
	 * 
	 */

	private void buildPrimaryDBTarget() throws ProcedureException {
		// The target is added only when createPrimHostTarget found a primary; otherwise
		// PRIM_HOST_FOR_DB_UPDATE is left unchanged.
		TargetList targetList = getTargetList("PRIM_HOST_FOR_DB_UPDATE");
		Target destHostTarget = createPrimHostTarget(targetList);
		if (destHostTarget != null) {
			targetList.add(destHostTarget);
		}
	}

	/**
	 * For standby database, primary host target is created here and returned
	 * 
	 * @param targetList
	 * @return
	 * @throws ProcedureException
	 */

	private Target createPrimHostTarget(TargetList targetList) throws ProcedureException {

		// Returns null when no primary GUID is found. When a primary exists, its host target gets
		// credentials through setCredentialReferenceForPrimary and carries the primary home and
		// SID.
		Target hostTarget = null;

		try {
			/*-
			* Organising the values in Primary host target
			*/
			String primaryDBGuid = getPrimaryDBForStandby(targetName, targetType);
			if (!(DbProvCommonUtil.isNullOrEmpty(primaryDBGuid))) {
				String primtargetName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), primaryDBGuid);
				writeDebugMsgToJobLog("\n Primary database is :" + primtargetName);
				String primTargetType = DbProvCommonTargetUtil.getTargetTypebyGUID(getConn(), primaryDBGuid);
				writeDebugMsgToJobLog("\n Primary database type is :" + primTargetType);
				String host = null;
				String dbSID = null;
				String home = null;
				// For a RAC primary, the loop overwrites host and SID on each pass, so the last
				// instance entry is used. A single-instance primary uses its SID property and its
				// host.
				if (primTargetType.equalsIgnoreCase("rac_database")) {
					Map<String, List<String>> primaryInstanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(),
							primtargetName);
					for (Map.Entry<String, List<String>> entry : primaryInstanceInfo.entrySet()) {
						host = ((List<String>) entry.getValue()).get(0);
						dbSID = ((List<String>) entry.getValue()).get(1);
					}
				} else {
					dbSID = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName,
							primTargetType, "SID");
					host = DbProvCommonTargetUtil.getRefTargetHostName(getConn(), primtargetName, primTargetType);
				}
				home = (String) DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), primtargetName, primTargetType,
						"OracleHome");
				writeDebugMsgToJobLog("\n Primary database host is :" + host);
				writeDebugMsgToJobLog("\n Primary database SID is :" + dbSID);
				writeDebugMsgToJobLog("\n Primary database home is :" + home);
				hostTarget = targetList.createTarget();
				hostTarget.setName(host);
				setCredentialReferenceForPrimary(host);
				hostTarget.addCredential("db_os_creds", this.primaryNormalCredRef);
				setTargetPropertyForStringVal(hostTarget, "oracleHome", home);
				setTargetPropertyForStringVal(hostTarget, "commaSepDbSID", dbSID);
			} else {
				// No primary database found for standby. Please enable DG manually if available

				writeDebugMsgToJobLog("\n No primary DB data found. Please enable DG manually if available");

			}

		} catch (Exception e) {
			// writeToErrLogAndThrowException reports the error. Without a primary GUID, null is
			// returned and no target is added to the target list.
			this.logger.severe(e.getMessage());
			writeToErrLogAndThrowException(
					"\n Error in creation of target list for primary host" + e.getMessage());
		}
		return hostTarget;
	}

	/**
	 * This method gets the wallet location from the DB instance. If the wallet is
	 * inside the Oracle home, its source and new locations are set for copying to
	 * the new Oracle home.
	 * 
	 * @param dbInstanceName
	 */
	private void verifyTdeConfigured(String dbInstanceName) throws LockedVariableException, ProcedureException {

		// The checks run in order: get a credential, confirm the instance is up, detect TDE, find
		// the wallet, then decide whether the wallet must be copied. Every early return skips the
		// final TDE_ENABLED assignment, so that variable is set only when the whole check
		// completes.
		writeDebugMsgToJobLog("\nValidating if TDE is enabled...");

		// TDE configuration Entry
		TdeConfigEntry tdeConfig = null;
		TargetInstance dbTgtInst = null;
		boolean isTdeEnabled = false;

		WalletBean wallet = null;

		// Indicates whether to use DB sys credential
		boolean dbCredProvided = false;
		EMCredentialReference dbCredRef = null;

		// DB_CREDS_NAME may already hold "name:owner", written by getDatabaseSysCredential.
		String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
		String racInstanceName = null;
		// Get valid database sys credential
		try {
			/*
			 * Get the RAC instance name First, if instanceInfo map is initialized 2nd, by
			 * querying the database
			 */
			if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
				this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
			}
			if (this.instanceInfo.isEmpty()) {
				throw new Exception("Could not find rac database instance. Please run the collection for the target "
						+ this.targetName + "\n");
			}

			// The first instanceInfo entry stands for the whole database in every check below.
			Map.Entry<String, List<String>> entry = instanceInfo.entrySet().iterator().next();
			racInstanceName = entry.getKey();

			dbCredRef = ConfigUtil.getDatabaseSysCredential(racInstanceName, "oracle_database", dbCredStr);

			// A null credential means TDE detection falls back to connecting as SYSDBA with
			// normalCredRef and an Oracle home.
			if (dbCredRef != null) {
				dbCredProvided = true;
			} else {
				dbCredProvided = false;
			}

		} catch (Exception e) {
			// log the error and skip the TDE validation
			this.logger.warning("Exception occurred while fetching database credential to the database '"
					+ dbInstanceName + "'.\n" + e.getMessage());
			dbCredProvided = false;
			return;
		}

		// Get database target instance
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(racInstanceName, "oracle_database");
			if (dbTgtInst == null) {
				writeDebugMsgToJobLog(
						"\n Unable to find the target instance details. \n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
				return;
			}
			// Check if DB instance is up
			boolean isDbRunning = ConfigUtil.isDatabaseInstanceRunning(dbTgtInst.getProperty("SID"),
					dbTgtInst.getHost(), this.normalCredRef);
			if (!isDbRunning) {
				writeDebugMsgToJobLog(
						"\n Database instance is not running. \n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
				return;
			}

			// With a database credential, TDE is read over the repository connection. Otherwise it
			// is read as SYSDBA, and during a restore that starts from SOURCE_ORACLE_HOME_LIST.
			if (dbCredProvided) {
				tdeConfig = ConfigureTdeUtil.isTdeConfigured(racInstanceName, "oracle_database", dbCredRef,
						EMExecutionContext.getExecutionContext().getConnection());
			} else {
				String oracleHome = dbTgtInst.getProperty("OracleHome");
				if (isRestoreDB) {
					oracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
				}
				// Attempt to get TDE configuration as SYSDBA
				tdeConfig = ConfigureTdeUtil.isTdeConfiguredAsSysdba(racInstanceName, "oracle_database",
						this.normalCredRef, oracleHome);
				// On restore, retry with the home of the target instance if no wallet was found
				if ((tdeConfig != null) && (isRestoreDB) && (tdeConfig.getWalletBean() == null)) {
					// On a restore where the SYSDBA check found no wallet, the check is repeated
					// against the rac_database target with the instance's own home.
					oracleHome = dbTgtInst.getProperty("OracleHome");
					tdeConfig = ConfigureTdeUtil.isTdeConfiguredAsSysdba(this.targetName, this.targetType,
							this.normalCredRef, oracleHome);
				}
			}
			isTdeEnabled = tdeConfig.isTdeConfigured();
			wallet = tdeConfig.getWalletBean();
			// Processing continues only when TDE is reported as configured or a wallet was found.
			// A CLOSED wallet also ends the check here.
			if (!isTdeEnabled && wallet == null) {
				writeDebugMsgToJobLog(
						"\n Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
				return;
			}

			if ((wallet != null) && WalletBean.WalletStatus.CLOSED.equals(wallet.getStatus())) {
				writeDebugMsgToJobLog(
						"\n Wallet is in CLOSED state. Could not determine, if the keystore is configured for TDE or not. So, TDE configuration will be skipped\n");
				return;
			}

		} catch (Exception e) {
			this.logger.warning("Exception occurred while validating if TDE is enabled for the DB instance '"
					+ dbInstanceName + "' \n" + e.getMessage());
			writeDebugMsgToJobLog("\nCould not validate if TDE is enabled. TDE configuration will be skipped\n");

			return;
		}

		String walletLocation = null;
		String newWalletLocation = null;
		boolean isTargetGreaterThan18c = true;

		if (isTdeEnabled) {
			writeDebugMsgToJobLog("\nTDE is enabled for the DB instance '" + dbInstanceName + "'.\n");
			try {
				if (wallet == null) {
					writeDebugMsgToJobLog("\nUnable to find the wallet type. \n");
				}
				// A password wallet needs SRC_WALLET_PWD. Without it, the step fails; with it,
				// TDE_PWD_ENABLED enables the later wallet-open step.
				if ((wallet != null) && WalletBean.WalletTypes.PASSWORD.equals(wallet.getWalletType())) {
					// A password wallet needs the value of SRC_WALLET_PWD
					String walletPwd = getVariableValueAsString("SRC_WALLET_PWD");
					// If password is not provided, throw exception
					if(DbProvCommonUtil.isNullOrEmpty(walletPwd)){
						throw new Exception("TDE wallet password was not provided. Provide password to open the wallet\n");
					}
					// Set the variable to run the 'Open TDE wallet step'
					setVariableValue("TDE_PWD_ENABLED", "true");
				}

				// The version decides between WALLET_ROOT and sqlnet.ora, so a missing DBVersion
				// fails the step.
				String version = dbTgtInst.getProperty("DBVersion");
				if(DbProvCommonUtil.isNullOrEmpty(version)){
					throw new Exception("Could not find the database version. Please run the collection for the target "
							+ this.targetName + "\n");
				}
				isTargetGreaterThan18c = ConfigUtil.isDbVersion18cOrGreater(version);
				/**
				 * If target is a 18c or later database, the init param wallet root is used
				 */
				if (isTargetGreaterThan18c) {
					String walletRoot = null;
					String oracleHome = dbTgtInst.getProperty("OracleHome");
					if (isRestoreDB) {
						oracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
					}
					walletRoot = ConfigureTdeUtil.getTdeWalletLocationFromInitParam(dbTgtInst, this.normalCredRef,
							oracleHome);

					if (!(DbProvCommonUtil.isNullOrEmpty(walletRoot)) && walletRoot.contains("ERROR")
							&& walletRoot.contains("ORA-") && isRestoreDB) {
						oracleHome = dbTgtInst.getProperty("OracleHome");
						walletRoot = ConfigureTdeUtil.getTdeWalletLocationFromInitParam(dbTgtInst, this.normalCredRef,
								oracleHome);
					}
					if (!(DbProvCommonUtil.isNullOrEmpty(walletRoot))) {
						// Remove the whitespace
						walletRoot = walletRoot.trim();
						if (walletRoot.contains("ERROR") && walletRoot.contains("ORA-")) {
							walletLocation = null;
						} else {
							// Wallet location: wallet_root/tde
							if (walletRoot.charAt(walletRoot.length() - 1) == '/') {
								walletLocation = walletRoot + "tde";
							} else {
								walletLocation = walletRoot + "/tde";
							}
							// Note that the wallet root is set as init param
							setVariableValue("WALLET_ROOT_SET_IN_INIT_PARAM", "true");

						}
					}
					writeDebugMsgToJobLog(
							"TDE wallet location from init param is : " + walletLocation + "\n");
				}

				// Fall back to sqlnet.ora for databases older than 23c
				if ((walletLocation == null) && !(ConfigUtil.isDbVersion23cOrGreater(version))) {

					// The sqlnet.ora fallback applies only when no location has been found and the
					// version is below 23c. A 23c or later database without WALLET_ROOT therefore
					// reaches the error further down.
					tnsAdminLoc = DbProvCommonUtil.fetchTnsAdminFromAgent(targetName, targetType, this.normalCredRef);
					writeDebugMsgToJobLog("\nTNS Admin location from agent is "+tnsAdminLoc);
					if (!(DbProvCommonUtil.isNullOrEmpty(tnsAdminLoc))) {
						String sqlnetFile = this.tnsAdminLoc + "/sqlnet.ora";
						writeDebugMsgToJobLog("sqlnet.ora file location is : " + sqlnetFile + "\n");

						// The file read is the agent's TNS admin directory plus "/sqlnet.ora";
						// without that directory, ConfigureTdeUtil looks the wallet up itself.
						walletLocation = ConfigureTdeUtil.getTdeWalletLocationFromSQLNetOra(
								getExecutionContext(), dbTgtInst, this.normalCredRef, sqlnetFile);
					} else {
						walletLocation = ConfigureTdeUtil.getTdeWalletLocation(getExecutionContext(), dbTgtInst,
								this.normalCredRef);
					}
					writeDebugMsgToJobLog(
							"TDE wallet location from sqlnet.ora is : " + walletLocation + "\n");
				}

			}

			catch (TargetException e) {
				writeToErrLogAndThrowException("\nError getting database target instance: " + e.getLocalizedMessage());
			} catch (Exception e) {
				writeToErrLogAndThrowException(
						"\nError occurred while trying to retrieve TDE configuration: " + e.getLocalizedMessage());
			}

			if (!(DbProvCommonUtil.isNullOrEmpty(walletLocation))) {
				// The $ORACLE_UNQNAME placeholder in the path is replaced with the database name
				// from the target instance.
				if (walletLocation.contains("$ORACLE_UNQNAME")) {
					walletLocation = walletLocation.replace("$ORACLE_UNQNAME",
							ConfigureTdeUtil.getDbName(dbTgtInst));
				}

				writeDebugMsgToJobLog("\nTDE wallet location: " + walletLocation + "\n");
				String oracleHome = dbTgtInst.getProperty("OracleHome");

				String installedOracleHome = oracleHome;
				// On Windows the paths are compared in lower case with forward slashes, and the
				// new path is rebuilt with backslashes. For example, C:\app\oh1\wallet under home
				// C:\app\oh1 with destOh C:\app\oh2 gives c:\app\oh2\wallet, while SRC_WALLET_LOC
				// keeps its original case.
				if (isWindows()) {
					String tWL = walletLocation.replace("\\", "/").toLowerCase();
					String tIOH = installedOracleHome.replace("\\", "/").toLowerCase();
					String tDOH = destOh.replace("\\", "/").toLowerCase();

					if (isUnderHome(tWL, tIOH)) {
						setVariableValue("SRC_WALLET_LOC", walletLocation);
						writeDebugMsgToJobLog(
								"Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");

						newWalletLocation = (tDOH + tWL.substring(tIOH.length())).replace("/", "\\");

						writeDebugMsgToJobLog(
								"\nTDE wallet will be copied to: " + newWalletLocation + "\n");
						setVariableValue("DEST_WALLET_LOC", newWalletLocation);

					} else if (isRestoreDB && (tWL.startsWith(tDOH))) {
						writeDebugMsgToJobLog("Wallet remains in destination oracle home.");

					} else {
						writeDebugMsgToJobLog(
								"Wallet is located outside the Oracle Home. It will not be moved to the new Oracle Home");
					}
				} else {
					// The wallet must be the home itself or lie under it, so a home "/u01/db" does
					// not match a wallet under "/u01/db2". Only a wallet under the source home
					// yields SRC_WALLET_LOC and DEST_WALLET_LOC; a wallet elsewhere is left in place.
					if (isUnderHome(walletLocation, installedOracleHome)) {
						setVariableValue("SRC_WALLET_LOC", walletLocation);
						writeDebugMsgToJobLog(
								"Wallet is located inside the Oracle Home. It will be moved to the new Oracle Home");

						// Only the leading home path is replaced. For example, /u01/oh1/admin/wallet
						// with destOh /u01/oh2 gives /u01/oh2/admin/wallet.
						newWalletLocation = destOh + walletLocation.substring(installedOracleHome.length());

						writeDebugMsgToJobLog(
								"\nTDE wallet will be copied to: " + newWalletLocation + "\n");
						setVariableValue("DEST_WALLET_LOC", newWalletLocation);

					} else if (isRestoreDB && (walletLocation.startsWith(destOh))) {
						writeDebugMsgToJobLog("Wallet remains in destination oracle home.");
					} else {
						writeDebugMsgToJobLog(
								"Wallet is located outside the Oracle Home. It will not be moved to the new Oracle Home");
					}
				}

			} else {
				// TDE is enabled but no wallet path was found, which is reported as an error.
				writeToErrLogAndThrowException(
						"\nCould not get TDE wallet location. Ensure TDE is correctly configured\n");
			}
		} else {
			writeDebugMsgToJobLog("\nTDE is not enabled for the DB instance '" + dbInstanceName + "'.");
		}
		// Reached only when every check above completed; "false" here means TDE was positively
		// found to be off.
		setVariableValue("TDE_ENABLED", String.valueOf(isTdeEnabled));

	}

	/**
	 * True when path equals home or starts with home plus "/". A home that already ends in "/" is
	 * used as the prefix unchanged, so home "/u01/db/" does not match the path "/u01/db".
	 */
	private static boolean isUnderHome(String path, String home) {
		String prefix = home.endsWith("/") ? home : home + "/";
		return path.equals(home) || path.startsWith(prefix);
	}

	/* To Validate Nodes and instances */
	private void validateNodesAndInstances(String targetName, List<String> nodeList)
			throws SQLException, ProcedureException, LockedVariableException, TargetException,
			InvalidArgumentException, EMCredentialException {

		// RAC database instance is running in all nodes associated to cluster
		Set<String> tempInstances = new HashSet<String>(), nodeInstances = new HashSet<String>();
		// Validation needs the first instance to be running; it checks this on its host with the
		// named host credential in hostCredString. If that instance is down, nothing is compared,
		// activeInstances stays null and no error is raised.
		writeDebugMsgToJobLog("\n\n Validating all nodes are up and running...\n");
		boolean isDbRunning = false;
		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		}
		if (!this.instanceInfo.isEmpty()) {
			Map.Entry<String, List<String>> entry = instanceInfo.entrySet().iterator().next();

			String instanceHostName = ((List<String>) entry.getValue()).get(0);
			String instanceSID = ((List<String>) entry.getValue()).get(1);
			EMCredentialReference hostCredRef = null;
			hostCredRef = getNamedCredentials(hostCredString);
			writeDebugMsgToJobLog("\n\tHost Named creds: " + hostCredString);
			writeDebugMsgToJobLog("\n\tInstance SID: " + instanceSID);
			writeDebugMsgToJobLog("\n\tHost Name: " + instanceHostName);
			isDbRunning = ConfigUtil.isDatabaseInstanceRunning(instanceSID, instanceHostName, hostCredRef);
		}
		// The check fails when some active SID is not associated with the cluster, unless
		// node_list is given and all its SIDs are active. For example, active {a1,a2,a3} with
		// associated {a1,a2} leaves {a3}, which fails without node_list but passes with node_list
		// instances {a1}.
		if (isDbRunning) {
			writeDebugMsgToJobLog(" Getting instances from database...\n");
			getActiveInstances(targetName);
			writeDebugMsgToJobLog(" Getting instances from last associated targets...\n");
			getAssociatedInstances(targetName);
			if ((nodeList != null) && !(nodeList.isEmpty())) {
				writeDebugMsgToJobLog(" Getting instances declared in nodelist parameter...\n");
				nodeInstances = getNodeInstances(nodeList);
			}
			// Validate active instances
			writeDebugMsgToJobLog(" Validating instances...\n");
			tempInstances.addAll(this.activeInstances);
			tempInstances.removeAll(associatedInstances);
			// both nodelist instances is a subset of activeInstances to do not throw the
			// error
			if (!tempInstances.isEmpty() && (nodeInstances.isEmpty() || !(activeInstances.containsAll(nodeInstances)))) {
				writeErrMsgToJobLog("\n There is running instances in nodes that are not associated to cluster.\n");
				writeDebugMsgToJobLog("\n There is running instances in nodes that are not associated to cluster.\n");
				writeDebugMsgToJobLog(" Please review that all asssociated targets are up and running.\n");
				writeDebugMsgToJobLog(" Or specifiy the nodes for patching explicitily using node_list parameter.\n");
				throw new ProcedureException("\n Exception Occurred while validating active intances for the RAC DB '"
						+ targetName + "' \n");
			}
			writeDebugMsgToJobLog("\n All instances associated to cluster is running on database.\n");

		} else {
			writeDebugMsgToJobLog(
					"\n Database instance is not running. \n Could not "
							+ "find active instances. So, instance association check will be skipped\n");
		}

		return;

	}

	/* To Get Node Instances */
	private Set<String> getNodeInstances(List<String> nodeList) throws SQLException, ProcedureException {

		// Collects the SIDs of the instances on the listed nodes, matching host names ignoring
		// case. There must be at least as many SIDs as nodes: nodes [n1,n3] with only n1 hosting
		// an instance gives 2 > 1 and an error.
		Set<String> nodeInstances = new HashSet<String>();
		// If non_rolling option is set to yes, throw error saying node list is not
		// applicable
		if ((getVariableValueAsString("non_rolling") != null)
				&& (getVariableValueAsString("non_rolling").equalsIgnoreCase("true"))) {
			writeErrMsgToJobLog("\nNode list is not applicable for non-rolling patches.");
			throw new ProcedureException("\nNode list is not  applicable  for non-rolling patches.");
		}
		// The execution context connection replaces whatever this.conn held.
		this.conn = this.getExecutionContext().getConnection();

		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty()))
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		for (Iterator<Map.Entry<String, List<String>>> iterator = this.instanceInfo.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry<String, List<String>> entry = iterator.next();

			String hostName = ((List<String>) entry.getValue()).get(0);
			String SID = ((List<String>) entry.getValue()).get(1);

			for (String node : nodeList) {
				if (node.equalsIgnoreCase(hostName)) {
					nodeInstances.add(SID);
					break;
				}
			}
		}
		if (!nodeInstances.isEmpty()) {
			writeDebugMsgToJobLog(" Node instances for cluster: '" + nodeInstances.toString() + "' \n");
		}
		if (nodeList.size() > nodeInstances.size()) {
			writeErrMsgToJobLog("\nNode list is bigger than targets related.\n");
			throw new ProcedureException("\nNode list is bigger than targets related.");
		}
		return nodeInstances;
	}

	/* To Get Associated Instances */
	private void getAssociatedInstances(String targetName) throws SQLException, ProcedureException {
		// Reads the SID property of each target linked to the rac_database by cluster_contains and
		// trims each value. An empty result is logged as an error but not thrown, which leaves
		// every active SID unassociated in the caller's comparison.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String homeName = null;
		this.associatedInstances = new HashSet<String>();
		this.conn = this.getExecutionContext().getConnection();
		String sql = "SELECT PROPERTY_VALUE FROM mgmt$target_properties "
				+ "WHERE target_name IN "
				+ "( "
				+ "SELECT assoc_target_name FROM mgmt$target_associations "
				+ "WHERE source_target_name= ? " // DB TARGET NAME
				+ "AND source_target_type  = 'rac_database' " + "AND assoc_def_name      ='cluster_contains' "
				+ ") " + "AND property_name = 'SID' " ;

		try {
			stmt = getConn().prepareStatement(sql);

			stmt.setString(1, targetName);

			rset = stmt.executeQuery();
			while (rset.next()) {
				this.associatedInstances.add(rset.getString(1).trim());

			}
		} catch (SQLException e) {
			writeErrMsgToJobLog("Sql Exception Occurred while fetching suscribed instances for the RAC DB '"
					+ targetName + "' \n" + e.getMessage());
			throw new ProcedureException(
					"SQL Exception Occurred while suscribed instances for the RAC DB '" + targetName + "' \n"
							+ e.getMessage(), e);

		} finally {

			JDBCUtil.close(stmt, rset);
		}
		if (!this.associatedInstances.isEmpty()) {
			writeDebugMsgToJobLog(" Associated instances to cluster: '" + this.associatedInstances.toString() + "' \n");
		} else {
			writeErrMsgToJobLog(
					"There is no associated instances to cluster: '" + this.associatedInstances.toString() + "' \n");
		}
		return;
	}

	/* To Get Active Instances */
	private void getActiveInstances(
			String targetName)
					throws ProcedureException, LockedVariableException, TargetException, SQLException, InvalidArgumentException, EMCredentialException {

		// Get the database credential name
		String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
		// Without DB_CREDS_NAME, active instances are queried at OS level on the first instance;
		// otherwise they are queried over a database connection. An empty or null result counts as
		// failure, and every failure is rethrown as a new ProcedureException without the original
		// cause.
		try {
			if (DbProvCommonUtil.isNullOrEmpty(dbCredStr)) {
				this.activeInstances = getActiveInstancesSYSDBA(targetName);
			}else{
				this.activeInstances = getActiveInstancesDBCreds(targetName, dbCredStr);
			}

			if ((this.activeInstances == null) || (this.activeInstances.isEmpty())) {
				writeDebugMsgToJobLog("\n Could not validate all active instances\n");
				writeErrMsgToJobLog("\n Could not validate all active instances\n");

				throw new ProcedureException("\n Exception Occurred due there is no active instances for the RAC DB '"
						+ targetName + "' \n");
			}

			writeDebugMsgToJobLog(" Active instances in RAC DB: '" + this.activeInstances.toString() + "' \n");
		} catch (Exception ex) {
			writeDebugMsgToJobLog("\n Could not validate all active instances\n" + ex.getMessage());
			writeErrMsgToJobLog("\n Could not validate all active instances\n");

			throw new ProcedureException("\n Exception Occurred due there is no active instances for the RAC DB '"
					+ targetName + "' \n");
		}

	}

	/**
	 * Uses the first instance's host, SID and home; the home comes from SOURCE_ORACLE_HOME_LIST
	 * during a restore. The host credential is the named credential in hostCredString, or else the
	 * HostCredsNormal preferred credential of the instance's home target. A null result is retried
	 * with the instance's repository home only during a restore.
	 */
	private Set<String> getActiveInstancesSYSDBA(String targetName) throws ProcedureException,
		LockedVariableException, TargetException, SQLException, InvalidArgumentException, EMCredentialException, Exception{

		writeDebugMsgToJobLog("\n *** Getting instances without dbcreds ***\n");
		Set<String> result = null;

		if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())){
			this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
		}

		if (!this.instanceInfo.isEmpty()) {
			Map.Entry<String, List<String>> entry = instanceInfo.entrySet().iterator().next();

			String instanceHostName = ((List<String>) entry.getValue()).get(0);
			String instanceSID = ((List<String>) entry.getValue()).get(1);
			String dbOracleHome = null;

			if (isRestoreDB) {
				dbOracleHome = getVariableValueAsString("SOURCE_ORACLE_HOME_LIST");
			} else {
				dbOracleHome = DbProvCommonUtil.getOHLocation(getConn(),
						getHomeGuidForDB(entry.getKey(), "oracle_database"));
			}

			writeDebugMsgToJobLog("\n\tOracle home is : " + dbOracleHome);
			writeDebugMsgToJobLog("\n\tHost name : " + instanceHostName);
			writeDebugMsgToJobLog("\n\tSID is  : " + instanceSID);

			EMCredentialReference hostCredRef = null;
			hostCredRef = getNamedCredentials(hostCredString);
			writeDebugMsgToJobLog("\n\tHost Named creds: " + hostCredString);
			if (hostCredRef == null) {
				String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(),
						getHomeGuidForDB(entry.getKey(), "oracle_database"));
				EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil
						.getCredentialReference(null, homeName, "oracle_home",
								"HostCredsNormal");

				hostCredRef = prefCred
						.getAssociatedNamedCredentialReference(homeName);
				writeDebugMsgToJobLog("\n\tOracle home preferred creds: " + hostCredRef.toString());
			}

			writeDebugMsgToJobLog("\n\tQueryng active instances in database...\n");
			result = ConfigUtil.getActiveInstances(instanceHostName, hostCredRef, dbOracleHome, instanceSID);

			if (result == null) {
				dbOracleHome = DbProvCommonUtil.getOHLocation(getConn(),
						getHomeGuidForDB(entry.getKey(), "oracle_database"));
				if(isRestoreDB){
				result = ConfigUtil.getActiveInstances(instanceHostName, hostCredRef, dbOracleHome, instanceSID);
				}
			}
			writeDebugMsgToJobLog("\n *** Instances was obtained without dbcreds ***\n");
		} else {
			writeDebugMsgToJobLog("\n There is not instances registered for this target.\n");
			writeErrMsgToJobLog("\n There is not instances registered for this target.\n");

		}

		return result;

	}

	/* To Get Active Instances using DB Credentials */
	private Set<String> getActiveInstancesDBCreds(
			String targetName, String dbCredStr)
					throws ProcedureException, LockedVariableException, TargetException, SQLException, InvalidArgumentException,
					EMCredentialException {

		// The credential comes from getDatabaseSysCredential for the rac_database name. remoteConn
		// records whether this method opened the connection; only then is it closed and the field
		// reset to null in finally, so a connection opened elsewhere stays open.
		EMCredentialReference dbCredRef = null;
		dbCredRef = getDatabaseSysCredential(targetName, dbCredStr);
		Set<String> result = null;
		boolean remoteConn = (this.conn == null);

		// Get database connection
		if (this.conn == null) {
			try {
				this.conn = getRemoteDbConnection(targetName, dbCredRef);
				if (this.conn == null) {

					this.logger.warning(
							"\n Could not get remote database connection to the RAC DB Instance '" + targetName
									+ "' to get all active instances.");
					writeErrMsgToJobLog("\n Could not get remote database connection to the RAC DB Instance.\n");
					throw new ProcedureException(
							"\n Exception Occurred while fetching connection for the RAC DB '" + targetName + "' \n");
				}

			} catch (TargetException e) {
				// log the error and throw procedure exception
				writeDebugMsgToJobLog("Target Exception Occurred while fetching connection for the RAC DB '"
						+ targetName + "' \n" + e.getMessage());
				throw new ProcedureException("\n Target Exception Occurred while fetching connection for the RAC DB '"
						+ targetName + "' \n" + e.getMessage(), e);
			}
		}
		try {

			if (this.conn != null) {

				// Get all active instances in RAC cluster
				writeDebugMsgToJobLog("\n Queryng active instances in database...\n");
				result = ConfigUtil.getActiveInstances(this.conn);
			} else {

				writeErrMsgToJobLog(
						"\n Could not get remote database connection to the RAC DB Instance '" + targetName
						+ "' to get all active instances.");
			}

			return result;
		} catch (SQLException e) {
			// log the error and throw procedure exception
			writeErrMsgToJobLog("Sql Exception Occurred while fetching active instances for the RAC DB '" + targetName
					+ "' \n" + e.getMessage());
			throw new ProcedureException(
					"SQL Exception Occurred while fetching active instances for the RAC DB '" + targetName + "' \n"
							+ e.getMessage(), e);
		} finally {
			if (remoteConn && (this.conn != null)) {
				try {
					this.conn.close();
				} catch (SQLException e) {
					this.logger.warning("Unable to close remote database connection. " + e.getMessage());
				}
				this.conn = null;
			}
		}


	}
	
	/**
	 * Builds one target per standby database into DEST_HOST_FOR_STANDBY_START. It then stores the
	 * blackout GUIDs of those standbys in blackoutstandbyguids, which must come after the loop
	 * because createStandbyHostTarget fills the name list. If the GUID query fails, the variable
	 * is set to null.
	 */
	private void buildStabdbydatabasetarget() throws ProcedureException {
		List<Map<String, String>> stabdbyDbs = getStandbydatbaseforPrimary();
		this.standbytargetNameList = new ArrayList<String>();
		String existingBlackoutGuid = null;
		TargetList targetList = getTargetList("DEST_HOST_FOR_STANDBY_START");
		if (stabdbyDbs != null && stabdbyDbs.size() > 0) {
			for (Map<String, String> standbyDB : stabdbyDbs) {
				Target destHostTarget = createStandbyHostTarget(targetList, standbyDB);
				targetList.add(destHostTarget);
			}
			try {
				existingBlackoutGuid = getExistingBlackoutGuids(standbytargetNameList);
			} catch (SQLException se) {
				logger.severe("Unable to get BlackGuid for Standby DBs " + se.getMessage());
			}
			try {
				setVariableValue("blackoutstandbyguids", existingBlackoutGuid);
			} catch (LockedVariableException e) {
				throw new ProcedureException("Error in setting BlackOut Guid variable", e);
			}
		}
	}

	/**
	 * Reads the keys TARGET_NAME, TARGET_TYPE, HOST_NAME, HOME_LOC and SID from the row. The name
	 * is added to standbytargetNameList before any lookup, so it is listed even when the lookup
	 * fails. Both oracleHome and destOracleHome are the standby's own home, and db_os_creds comes
	 * from the preferred host credential of its home target.
	 */
	private Target createStandbyHostTarget(TargetList targetList, Map<String, String> standbyDB)
			throws ProcedureException {
		Target hostTarget = null;
		EMCredentialReference standbyHostCredRef = null;
		String standbyTargetname = standbyDB.get("TARGET_NAME");
		String standbyTargetnType = standbyDB.get("TARGET_TYPE");
		String standbyHostname = standbyDB.get("HOST_NAME");
		String OracleHomeLoc = standbyDB.get("HOME_LOC");
		String dbSid = standbyDB.get("SID");
		standbytargetNameList.add(standbyTargetname);
		try {
			hostTarget = targetList.createTarget();
			String ohGuid = getHomeGuidForDB(standbyTargetname, standbyTargetnType);
			String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), ohGuid);
			standbyHostCredRef = getNormalHostPrefCreds(homeName);
			hostTarget.setName(standbyHostname);
			hostTarget.addCredential("db_os_creds", standbyHostCredRef);
			setTargetPropertyForStringVal(hostTarget, "oracleHome", OracleHomeLoc);
			setTargetPropertyForStringVal(hostTarget, "destOracleHome", OracleHomeLoc);
			setTargetPropertyForStringVal(hostTarget, "agentDBPluginHome",
					DbProvCommonUtil.getAgentDBPluginHome(getConn(), standbyHostname));
			setTargetPropertyForStringVal(hostTarget, "commaSepStdDbSID", dbSid);
			String version = null;
			version = DbProvCommonTargetUtil.getHomeVersionbyGUID(getConn(), ohGuid);
			setTargetPropertyForStringVal(hostTarget, "version", version);
			setTargetPropertyForStringVal(hostTarget, "commaSepDbWithInstance", dbSid);

		} catch (SQLException e) {
			this.logger.severe("Error while getting target details for " + standbyTargetname + e.getMessage());
			writeToErrLogAndThrowException("Error occurred while getting target details for : " + standbyTargetname);
		} catch (EMCredentialException e) {
			this.logger.severe("Error while getting Credentials for " + standbyTargetname + e.getMessage());
			writeToErrLogAndThrowException("Error occurred while getting target details for : " + standbyTargetname);

		} catch (CredentialException e) {
			this.logger.severe("Error while setting the credential in target list for target " + standbyTargetname
					+ e.getMessage());
			writeToErrLogAndThrowException("Error occurred while getting target details for : " + standbyTargetname);

		}
		return hostTarget;
	}
	/*
	 * Fetches the dataguard role from the running database. Returns an empty string
	 * when it cannot be determined.
	 */
	private String getDataguardRoleRemotely() throws LockedVariableException, ProcedureException {
		// Returns "" whenever the role cannot be read: no instance, no target instance, a stopped
		// instance, or any error. The caller then keeps the role stored in EM. The live read
		// connects as SYSDBA with normalCredRef.
		writeDebugMsgToJobLog("\nGetting dataguard Role...");

		// Fetched Dataguard role
		String dataGuardRole = "";
		TargetInstance dbTgtInst = null;
		String racInstanceName = "";
		// Get the RAC instance name
		try {

			if ((this.instanceInfo == null) || (this.instanceInfo.isEmpty())) {
				this.instanceInfo = DbProvCommonTargetUtil.getInstanceInfo(getConn(), this.targetName);
			}
			if (this.instanceInfo.isEmpty()) {
				throw new Exception("Could not find rac database instance. Please run the collection for the target "
						+ this.targetName + "\n");
			}

			Map.Entry<String, List<String>> entry = instanceInfo.entrySet().iterator().next();
			racInstanceName = entry.getKey();

		} catch (Exception e) {
			// log the error and return the empty role to continue work
			this.logger.warning("Exception occurred while fetching database credential to the database '"
					+ racInstanceName + "'.\n" + e.getMessage());
			return dataGuardRole;

		}

		// Get database target instance
		try {
			dbTgtInst = TargetManager.getInstance().getTargetInstance(racInstanceName, "oracle_database");
			if (dbTgtInst == null) {
				writeDebugMsgToJobLog(
						"\n Unable to find the target instance details. \n Could not determine dataguard role from the DB , Dataguard role saved in EM wil be used.\n");
				return dataGuardRole;
			}
			// Check if DB instance is up
			boolean isDbRunning = ConfigUtil.isDatabaseInstanceRunning(dbTgtInst.getProperty("SID"),
					dbTgtInst.getHost(), this.normalCredRef);
			if (!isDbRunning) {
				writeDebugMsgToJobLog(
						"\n Database instance is not running. \n Could not determine, dataguard status dataguard status stored in EM will be used \n");
				return dataGuardRole;
			}
			// Get dataguard role remotely by logging in as sysdba
			dataGuardRole = DbProvCommonUtil.getDataguardRoleRemotely(this.targetName, this.targetType,
					this.normalCredRef);
			return dataGuardRole;
		} catch (Exception e) {
			// log the error and return the role fetched so far to continue
			this.logger.warning("Could not determine dataguard role from the DB  '" + this.targetName + "' \n"
					+ e.getMessage());
			writeDebugMsgToJobLog("\nDataguard Role saved in EM will be used \n");
			return dataGuardRole;
		}

	}

	/**
	 * @throws ProcedureException
	 */
	private void setSessionTS() throws ProcedureException {
		// set the session TS if not set
		if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("SESSION_TS"))) {
			// SESSION_TS is set only when empty; execute calls this before setDispatchLoc reads
			// it.
			try {
				setVariableValue("SESSION_TS", this.sessionTS);

				writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: "
						+ getVariableValueAsString("SESSION_TS"));
			} catch (LockedVariableException e) {
				String errMsg = "Can not set Session TS";
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}

	/**
	 * This method retrieves the credentials based on provided parameters
	 * 
	 * @param nameCredVar
	 * @param prefCredVar
	 * @return
	 * @throws ProcedureException
	 */
	private EMCredentialReference fetchCredRef(String nameCredVar, String prefCredVar) throws ProcedureException {
		// Both arguments name job variables, and the credential name and preferred set name are
		// those variables' values. A null argument leaves its part null, and a host credential is
		// then resolved by getEMCredRef.
		EMCredentialReference ref = null;
		String credName = null;
		String prefCredSetName = null;

		// Set Named credential
		if (!(DbProvCommonUtil.isNullOrEmpty(nameCredVar))) {
			credName = getVariableValueAsString(nameCredVar);
		}
		// set preferred credential set
		if (!DbProvCommonUtil.isNullOrEmpty(prefCredVar)) {
			prefCredSetName = getVariableValueAsString(prefCredVar);
		}
		if (credName != null) {

			writeDebugMsgToJobLog("\n\nNamed cred is : " + credName);
		}

		if (prefCredSetName != null) {
			writeDebugMsgToJobLog("\n\nPreferred cred set name is : " + prefCredSetName);

		}
		try {
			ref = getEMCredRef(credName, null, "host", prefCredSetName);

		} catch (EMCredentialException e) {
			writeToErrLogAndThrowException("Error occurred while fetching credentials.");

		}
		return ref;
	}

	/**
	 * 
	 * @param platform
	 * @throws ProcedureException
	 */
	private void setCVUComponents(String platform) throws ProcedureException {

		// For example, platform linux_x64 gives "CVU Prerequisite-fixup components/linux_x64/CVU
		// OSD Prerequisite-Fixup component". Each path gets the "Database Provisioning CVU
		// Downloads/" prefix when that longer path exists in the software library.
		String genericCVU = "CVU Prerequisite-fixup components/all_platforms/"
				+ "CVU Generic Prerequisite-Fixup component";

		String osdCVU = "CVU Prerequisite-fixup components" + "/" + platform + "/"
				+ "CVU OSD Prerequisite-Fixup component";

		// Check generic component
		if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads" + "/" + genericCVU,
				true)) {
			genericCVU = "Database Provisioning CVU Downloads" + "/" + genericCVU;
		}

		// Check OSD
		if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads" + "/" + osdCVU,
				true)) {
			osdCVU = "Database Provisioning CVU Downloads" + "/" + osdCVU;

		}

		try {
			setVariableValue("GENERIC_CVU_COMP", genericCVU);
			writeDebugMsgToJobLog(
					"\nUser provided CVU component:" + getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
			// A user-provided CUSTOM_CVU_COMPONENT is kept only if it exists in the software
			// library; otherwise it is replaced by the OSD component path.
			if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("CUSTOM_CVU_COMPONENT"))
					&& DbProvCommonUtil
							.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"), true)) {
				writeDebugMsgToJobLog("\nUser provided CVU component will be used:"
						+ getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
			} else {
				setVariableValue("CUSTOM_CVU_COMPONENT", osdCVU);
				writeDebugMsgToJobLog("\nSetting default value for component");
				writeDebugMsgToJobLog("\nDefault CVU component will be used: " + osdCVU);

			}
		} catch (LockedVariableException e) {

		}
		writeDebugMsgToJobLog("\nGeneric CVU Component : " + genericCVU);
		String cvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
		// RUN_CVU_FROM_OH defaults to "true" and is written back so that later steps see a value.
		if (DbProvCommonUtil.isNullOrEmpty(cvuFromOH)) {
			cvuFromOH = "true";
		}
		try {
			setVariableValue("RUN_CVU_FROM_OH", cvuFromOH);
		} catch (LockedVariableException ve) {

			String errMsg = "Cant set value to variable: " + "RUN_CVU_FROM_OH";
			writeErrMsgToJobLog("\n" + errMsg);

			throw new ProcedureException(errMsg);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(cvuFromOH) && cvuFromOH.equalsIgnoreCase("false"))
			writeDebugMsgToJobLog("\nPlatform specific CVU Component: "
					+ getVariableValueAsString("CUSTOM_CVU_COMPONENT"));
		writeDebugMsgToJobLog("\nRUN CVU FROM OH: " + cvuFromOH);
		// CVU checks are switched off (SKIP_CVU_CHECK=true) only when CVU does not run from the
		// home and the chosen component is missing. Otherwise IS_CVU_PRESENT_SWLIB is "true".
		if (!DbProvCommonUtil.doesComponentExist(getVariableValueAsString("CUSTOM_CVU_COMPONENT"),
				true) && cvuFromOH.equalsIgnoreCase("false")) {
			try {
				setVariableValue("SKIP_CVU_CHECK", "true");
				setVariableValue("IS_CVU_PRESENT_SWLIB", "false");
				writeDebugMsgToJobLog("\nOSD CVU bits not found in software library\n");
			} catch (LockedVariableException e) {

			}
			writeDebugMsgToJobLog("\n\nWarning: Cluster Verification Utility (CVU) bits for platform: " + platform
					+ " are not present in software library. Product dependant Prerequisites depend upon "
					+ "these binaries. Product dependant prerequisite checks will be skipped due to "
					+ "non-availability of CVU Binaries.");

		} else {
			try {
				setVariableValue("IS_CVU_PRESENT_SWLIB", "true");
				writeDebugMsgToJobLog("\nOSD CVU bits found in software library");
			} catch (LockedVariableException e) {

			}
		}

	}

	/**
	 * Sets the platform details for the CVU prechecks. All hosts must share the
	 * same platform.
	 **/
	private void setPlatformDetailsPrechecks(List<String> tgtHostList) throws ProcedureException {

		// Comparing each platform with the next one proves all are equal; any mismatch stops the
		// step. An empty result falls back to NOT_WINDOWS=true and PLATFORM_DIR=linux32 without
		// choosing CVU components.
		List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(getConn(), tgtHostList);

		if ((null != tgtPlatforms) && (tgtPlatforms.size() > 0)) {

			for (int i = 0; i < tgtPlatforms.size() - 1; ++i) {
				if (!(tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))) {
					writeErrMsgToJobLog("\n\n");
					throw new ProcedureException("");
				}
			}

			DbProvCommonPlatform platform = tgtPlatforms.get(0);
			try {
				// The platform directory both fills PLATFORM_DIR and picks the OSD CVU component
				// path in setCVUComponents.
				String platformDir = platform.getDirectoryNameForAruId();
				setVariableValue("PLATFORM_DIR", platformDir);
				writeDebugMsgToJobLog("\n\nPlatform name is  : " + platformDir);

				setCVUComponents(platformDir);

				writeDebugMsgToJobLog("\n\nThe platform selected is not windows : "
						+ getVariableValueAsString("NOT_WINDOWS") + "\n");
			} catch (LockedVariableException e) {

				String errMsg = "Cant set val var: "
						+ "NOT_WINDOWS";
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}

		} else {
			writeDebugMsgToJobLog(
					"Unable to retrieve platform details for the given target. Please verify if the repository contains the required data for the query\n");
			writeErrMsgToJobLog("\n\n" + "DP_ERR_TGT_PLAT_GET_ERR");
			try {
				setVariableValue("NOT_WINDOWS", "true");
				setVariableValue("PLATFORM_DIR", "linux32");
			} catch (LockedVariableException e) {

				String errMsg = "DP_ERR_CANT_SET_VAR_VAL: "
						+ "NOT_WINDOWS";
				writeErrMsgToJobLog("\n\n" + errMsg);
				throw new ProcedureException(errMsg);
			}
		}
	}

	private Map<String, HashSet<String>> getClusterHost(List<String> guidList) throws ProcedureException {
		// For each home GUID, the home target is followed through hosted_by to its host and
		// through member_of_cluster to its cluster, taking the first association each time. Host
		// names are grouped per cluster name. Homes without a name are skipped, and repository
		// errors are reported through writeToErrLogAndThrowException.
		Map<String, HashSet<String>> clusterHostSet = new HashMap<String, HashSet<String>>();

		for (String homeguid : guidList) {
			try {
				String homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(getConn(), homeguid);
				if (!(DbProvCommonUtil.isNullOrEmpty(homeName))) {
					ManageableEntity dbme = new ManageableEntity("oracle_home", homeName);
					List<AssocInstance> assocList = EntityManager.instance().getAssociations(getConn(), dbme,
							"hosted_by");
					dbme = assocList.get(0).getDestination();
					assocList = EntityManager.instance().getAssociations(getConn(), dbme, "member_of_cluster");
					dbme = assocList.get(0).getDestination();
					String clusterName = dbme.getName();
					TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(homeName, "oracle_home");
					String host = tgtInst.getHost();
					// A cluster seen for the first time gets an empty set, so several homes in one
					// cluster add their hosts to the same set.
					HashSet hostSet = clusterHostSet.get(clusterName);
					if (null == hostSet) {
						clusterHostSet.put(clusterName, new HashSet<String>());
					}
					clusterHostSet.get(clusterName).add(host);
				}

			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + e);

			} catch (TargetException e) {
				writeToErrLogAndThrowException("Error occurred while get target properties for oraclehome: " + e);

			} catch (EntityException e) {
				writeToErrLogAndThrowException("Error occurred while get assocInstance for oraclehome: " + e);


			}
		}
		return clusterHostSet;
	}
	/**
	 * This method gets the home guid based on target path and hostname
	 * 
	 * @param targetPath
	 * @param hostName
	 * @return null if the target guid cannot be found in the repository, and a
	 *         valid guid otherwise
	 * @throws ProcedureException
	 */
	private String getHomeGuidFromPath(String targetPath, String hostName) throws ProcedureException {

		// Returns the first matching GUID, or null when no row matches. An SQL error becomes a
		// ProcedureException with only a generic message.
		String homeGuid = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			stmt = getConn().prepareStatement(GET_HOME_GUID_FROM_PATH);
			stmt.clearParameters();
			stmt.setString(1, targetPath);
			stmt.setString(2, hostName);
			rs = stmt.executeQuery();
			if (rs.next()) {
				homeGuid = rs.getString(1);
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		} catch (SQLException se) {
			this.logger.severe("Unable to get home GUID");
			throw new ProcedureException("Unable to get home GUID");
		}

		return homeGuid;
	}

}
