/*
 * Runs a job step that enables, edits or disables fast-start failover on a Data Guard broker
 * configuration. executeComputeStep first reads the job arguments and variables into fields.
 * initConfigBean then opens the primary and standby connections, registers database and host
 * credentials in the ConfigBean's managers, and works out each observer's dg_admin path.
 * validateDB checks each resolved database, and updateFSFO copies the settings onto an
 * EditAfoBean, fires its events and polls until it finishes. Later steps read the fields that
 * earlier steps fill, so this call order must hold.
 */
package oracle.sysman.db.dg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;

/**
 * The per-standby lists (names, types, credentials, connections, ConfigInfo entries, recovery
 * settings) are matched by index, so element i of each refers to the same standby database. The
 * observer lists are matched by index in the same way.
 */
public class FastStartFailOverComputeStep extends HADGAbstractComputeStep {
	/**
	 * Repository connection taken in executeComputeStep. It is used for host, cluster and Oracle
	 * home lookups and is handed to the EditAfoBean.
	 */
	private OracleConnection m_repConn = null;
	/**
	 * One connection per standby target, in STANDBY_DB_NAME order. A null entry is not registered
	 * with the connection manager.
	 */
	private List<EMConnection> m_stbyDBConns;
	/**
	 * Assigned inside initConfigBean as soon as getConfigBean returns, so a later failure there
	 * still lets closeConnections close the bean's primary connection.
	 */
	private ConfigBean m_configBean = null;
	private DBInfo m_primaryDBInfo;
	/**
	 * ConfigInfo entries for the standbys, looked up by name in the same order as
	 * m_standbyTargetNames.
	 */
	private List<DBInfo> m_stbyDBInfos;
	/**
	 * Arguments 0, 1 and 2 of the step: primary targets, standby targets and observer targets.
	 */
	private TargetList m_tgtList;
	private TargetList m_stdbyTgtList;
	private TargetList m_obsTgtList;
	private String m_primaryTargetName;
	private String m_primaryTargetType;
	private String m_primaryHostCredName;
	private String m_altObsHostCredName;
	/**
	 * Requested operation, compared case-insensitively with enable, edit and disable in
	 * updateFSFO.
	 */
	private String m_fsfoOp;
	private String m_altObsHostName;
	private String m_altObsOrcHome;
	/**
	 * Comma-separated failover condition codes 1 to 5, mapped to broker condition names in
	 * updateFSFO.
	 */
	private String m_foConditions;
	private String m_foThreshold;
	private String m_lagLimit;
	private String m_autoReinstate;
	private String m_autoShutdown;
	private String m_enableFlashbackDB;
	private String m_primFastRecoveryArea;
	private String m_primObsConnId;
	private String m_primFastRecoveryAreaSize;
	private String m_primFlashbackRetentionTime;
	private String m_observeOnlyMode;
	private String m_oraErrorCondString;
	private String m_stopAllObservers;
	private String m_masterObserver;
	private List<String> m_standbyTargetNames;
	private List<String> m_standbyTargetTypes;
	private List<String> m_standbyHostCredNames;
	private List<String> m_stdbyFastRecoveryAreas;
	private List<String> m_stdbyObsConnIds;
	private List<String> m_obsHostCredNames;
	private List<String> m_obsHostNames;
	private List<String> m_obsOrcHomes;
	private List<String> m_obsNames;
	private List<String> m_stdbyFastRecoveryAreaSizes;
	private List<String> m_stdbyFlashbackRetentionTimes;
	/**
	 * dg_admin paths worked out per observer in initConfigBean, kept in observer target order and
	 * passed to the EditAfoBean.
	 */
	private List<String> m_dg_admins;
	/**
	 * Operation values; updateFSFO compares m_fsfoOp with literals of the same text.
	 */
	private static final String ENABLE = "enable";
	private static final String EDIT = "edit";
	private static final String DISABLE = "disable";
	private static final String YES = "YES";
	private static final String NO = "NO";
	/**
	 * Broker failover condition names; updateFSFO builds its code-to-name map from the same text.
	 */
	private static final String AFO_CONFIG_DATAFILE_OFFLINE = "Datafile Offline";
	private static final String AFO_CONFIG_CORRUPTED_CONTROL_FILE = "Corrupted Controlfile";
	private static final String AFO_CONFIG_CORRUPTED_DICTIONARY = "Corrupted Dictionary";
	private static final String AFO_CONFIG_INACCESSIBLE_LOGFILE = "Inaccessible Logfile";
	private static final String AFO_CONFIG_STUCK_ARCHIVER = "Stuck Archiver";
	/**
	 * Parsed with Boolean.valueOf, so only the text true, in any case, gives true; null or any
	 * other text gives false.
	 */
	private boolean m_swapJobs;
	private boolean m_swapThresholds;

	@Override
	public Object executeComputeStep() throws ProcedureException {
		// Runs first because initConfigBean, validateDB and updateFSFO all read the fields it
		// fills.
		this.readParameters();
		ServletContext context = this.getExecutionContext().getServletContext();
		// Taken before initConfigBean because setCredentials and the observer lookups query the
		// repository through it.
		this.m_repConn = this.getNormalRepConn();
		// On a failure here the connections are closed in this method, because the finally block
		// in updateFSFO that would otherwise close them is never reached.
		try {
			this.m_configBean = this.initConfigBean(this.m_tgtList, this.m_stdbyTgtList, this.m_obsTgtList, context);
			// Each database found in the broker configuration is passed to validateDB together
			// with the target name the job asked for. Standbys are paired by index, so
			// m_stbyDBInfos and m_standbyTargetNames must have the same order.
			this.validateDB(this.m_primaryDBInfo.getDBTargetInfo().getTargetName(), this.m_primaryTargetName);

			for (int i = 0; i < this.m_stbyDBInfos.size(); ++i) {
				this.validateDB(this.m_stbyDBInfos.get(i).getDBTargetInfo().getTargetName(), this.m_standbyTargetNames.get(i));
			}
		} catch (ProcedureException | RuntimeException e) {
			this.closeConnections();
			throw e;
		}

		// updateFSFO closes the primary and standby connections in its own finally block, whether
		// it succeeds or fails.
		this.updateFSFO(this.m_dgBundle, context, this.m_configBean, this.m_configBean.getEMConnection(), this.m_repConn);
		return null;
	}

	/**
	 * Both fields are null-checked because initConfigBean may fail before the ConfigBean or the
	 * standby connections exist.
	 */
	private void closeConnections() {
		if (this.m_configBean != null) {
			JDBCUtil.close(this.m_configBean.getEMConnection());
		}

		if (this.m_stbyDBConns != null) {
			for (EMConnection conn : this.m_stbyDBConns) {
				JDBCUtil.close(conn);
			}
		}
	}

	/**
	 * Reads the three TargetList arguments and the job variables into fields. The STANDBY_*
	 * variables are index-aligned lists with one entry per standby, and the OBS_* variables have
	 * one entry per observer.
	 */
	protected void readParameters() throws ProcedureException {
		this.checkNullArguments();
		Object[] args = this.getArguments();
		// throwInsufficientArgs is used when there is no first argument or it is not a TargetList.
		if (args.length < 1 || !(args[0] instanceof TargetList)) {
			this.throwInsufficientArgs();
		}

		this.m_tgtList = (TargetList) args[0];
		this.m_stdbyTgtList = (TargetList) args[1];
		this.m_obsTgtList = (TargetList) args[2];
		this.m_primaryTargetName = this.getVariableValueAsString("PRIMARY_DB_NAME");
		this.m_primaryTargetType = this.getVariableValueAsString("PRIMARY_DB_TYPE");
		this.m_standbyTargetNames = this.getVariableValueAsList("STANDBY_DB_NAME");
		this.m_standbyTargetTypes = this.getVariableValueAsList("STANDBY_DB_TYPE");
		this.m_primaryHostCredName = this.getVariableValueAsString("primHostCreds");
		this.m_standbyHostCredNames = this.getVariableValueAsList("stbyHostCreds");
		this.m_obsHostCredNames = this.getVariableValueAsList("obsHostCreds");
		this.m_altObsHostCredName = this.getVariableValueAsString("altObsHostCreds");
		this.m_fsfoOp = this.getVariableValueAsString("OP");
		this.m_obsNames = this.getVariableValueAsList("OBS_NAME");
		this.m_obsHostNames = this.getVariableValueAsList("OBS_HOST");
		this.m_obsOrcHomes = this.getVariableValueAsList("OBS_ORC_HOME");
		this.m_altObsHostName = this.getVariableValueAsString("ALT_OBS_HOST");
		this.m_altObsOrcHome = this.getVariableValueAsString("ALT_OBS_ORC_HOME");
		this.m_observeOnlyMode = this.getVariableValueAsString("OBSERVE_ONLY_MODE");
		this.m_oraErrorCondString = this.getVariableValueAsString("ORA_ERROR_COND");
		this.m_stopAllObservers = this.getVariableValueAsString("STOP_ALL_OBSERVERS");
		this.m_masterObserver = this.getVariableValueAsString("MASTER_OBSERVER");
		this.m_foConditions = this.getVariableValueAsString("FO_CONDS");
		this.m_foThreshold = this.getVariableValueAsString("FO_THRESHOLD");
		this.m_lagLimit = this.getVariableValueAsString("LAG_LIMIT");
		this.m_autoReinstate = this.getVariableValueAsString("AUT_REINS_PRMRY");
		this.m_autoShutdown = this.getVariableValueAsString("AUT_SHUTDOWN_PRMRY");
		// Example: "TRUE" or "true" turns the swap on, while "yes" or a missing variable leaves it
		// off.
		this.m_swapJobs = Boolean.valueOf(this.getVariableValueAsString("SWAP_JOBS")).booleanValue();
		this.m_swapThresholds = Boolean.valueOf(this.getVariableValueAsString("SWAP_JOBS_TH")).booleanValue();
		this.m_enableFlashbackDB = this.getVariableValueAsString("ENABLE_FLASHBACK_DB");
		this.m_primFastRecoveryArea = this.getVariableValueAsString("PRIMARY_FAST_RECOVERY_AREA");
		this.m_stdbyFastRecoveryAreas = this.getVariableValueAsList("STANDBY_FAST_RECOVERY_AREA");
		this.m_primObsConnId = this.getVariableValueAsString("PRIMARY_OBSERVER_CONNECT_IDENTIFIER");
		this.m_stdbyObsConnIds = this.getVariableValueAsList("STANDBY_OBSERVER_CONNECT_IDENTIFIER");
		this.m_primFastRecoveryAreaSize = this.getVariableValueAsString("PRIMARY_FAST_RECOVERY_AREA_SIZE");
		this.m_stdbyFastRecoveryAreaSizes = this.getVariableValueAsList("STANDBY_FAST_RECOVERY_AREA_SIZE");
		this.m_primFlashbackRetentionTime = this.getVariableValueAsString("PRIMARY_FLASHBACK_RETENTION_TIME");
		this.m_stdbyFlashbackRetentionTimes = this.getVariableValueAsList("STANDBY_FLASHBACK_RETENTION_TIME");
	}

	/**
	 * Builds the ConfigBean. It resolves credential references, opens one connection per standby
	 * and registers connections and credentials. It then fetches ConfigInfo, fills the host
	 * credential caches and works out each observer's dg_admin path. Failures after the
	 * connections are registered are wrapped with VERIFY_DP_CONFIGURATION_FETCH_ERROR, which names
	 * the primary target and its type.
	 */
	private ConfigBean initConfigBean(TargetList tgtList, TargetList stdbyTgtList, TargetList obsTgtList, ServletContext context) throws ProcedureException {
		// Only the first primary target is used. Its credential map also supplies the primary
		// host, source GI and alternate observer credentials.
		Target dbTarget = tgtList.getValues().get(0);
		List<Target> stdbyTargets = stdbyTgtList.getValues();
		List<Target> obsTargets = obsTgtList.getValues();
		EMCredentialReference primDBCredRef = this.getCredRefFromCredMap(dbTarget, "sysdbaCreds");
		EMCredentialReference primHostCredRef = this.getCredRefFromCredMap(dbTarget, "primHostCreds");
		// The standby databases reuse the primary's SYSDBA credential reference, both for
		// connecting and for the credential manager entries below.
		EMCredentialReference stbyDBCredRef = primDBCredRef;
		// Per-standby host and destination GI credential references, in standby target order, so
		// they line up by index with the standby host lists built in setCredentials.
		List<EMCredentialReference> stbyHostCredRefs = StandbyUtil.mapEach(stdbyTargets,
				(tgt) -> this.getCredRefFromCredMap(tgt, "stbyHostCreds"));
		List<EMCredentialReference> destGIHostCredRefs = StandbyUtil.mapEach(stdbyTargets,
				(tgt) -> this.getCredRefFromCredMap(tgt, "destGIHostCreds"));
		EMCredentialReference srcGIHostCredRef = this.getCredRefFromCredMap(dbTarget, "srcGIHostCreds");

		// Stored in the field right away so that closeConnections can reach its connection if a
		// later step fails.
		this.m_configBean = this.getConfigBean(dbTarget, context, primDBCredRef, primHostCredRef, this.m_dgBundle);

		// SQL and credential errors from a connection attempt are logged and rethrown as
		// ProcedureException with the localized TARGET_DB_CONNECTION_DP_ERROR message.
		this.m_stbyDBConns = StandbyUtil.mapEach2(this.m_standbyTargetNames, this.m_standbyTargetTypes, (dbName, type) -> {
			try {
				return DBJobObject.createConnection(dbName, type, stbyDBCredRef.getCredential());
			} catch (SQLException sqlEx) {
				FastStartFailOverComputeStep.this.m_logger.error(
						"FastStartFailOverComputeStep.initConfigBean(): SQL exception occured while connecting to database: ",
						sqlEx);
				throw new ProcedureException(
						StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
								new String[] { sqlEx.getLocalizedMessage() }, FastStartFailOverComputeStep.this.m_dgBundle),
						sqlEx);
			} catch (EMCredentialException credEx) {
				FastStartFailOverComputeStep.this.m_logger.error(
						"FastStartFailOverComputeStep.initConfigBean(): Credential exception occured while connecting to database: ",
						credEx);
				throw new ProcedureException(
						StandbyUtil.getMessage("TARGET_DB_CONNECTION_DP_ERROR",
								new String[] { credEx.getLocalizedMessage() }, FastStartFailOverComputeStep.this.m_dgBundle),
						credEx);
			}
		});

		// Connections are registered under the standby's target name and type; null entries are
		// skipped.
		for (int i = 0; i < this.m_standbyTargetNames.size(); ++i) {
			if (this.m_stbyDBConns.get(i) != null) {
				this.m_configBean.getConnMgr().addConnection(this.m_standbyTargetNames.get(i),
						this.m_standbyTargetTypes.get(i), this.m_stbyDBConns.get(i));
			}
		}

		try {
			this.m_configBean.setNormalRepConn(this.m_repConn);
			ConfigInfo configInfo = this.m_configBean.getConfig();
			this.m_primaryDBInfo = configInfo.getPrimary();
			// Each standby name is looked up in the broker configuration. The resulting list
			// follows the standby name order, and validateDB and updateFSFO rely on that order.
			this.m_stbyDBInfos = StandbyUtil.mapEach(this.m_standbyTargetNames, (dbName) -> configInfo.getDB(dbName));
			// The log transport mode list gets the broker-side name of every requested standby.
			Vector logXptModeList = new Vector();
			Iterator iter = this.m_stbyDBInfos.iterator();

			while (iter.hasNext()) {
				DBInfo info = (DBInfo) iter.next();
				logXptModeList.add(info.getName());
			}

			configInfo.setLogXptModeList(logXptModeList);
			iter = this.m_standbyTargetNames.iterator();

			// Each standby gets the same user name, password and role from the shared SYSDBA
			// reference, keyed by its target name.
			while (iter.hasNext()) {
				String name = (String) iter.next();
				Object[] stbDBCreds = new Object[] { DBCloneUtil.getDBUserName(stbyDBCredRef),
						DBCloneUtil.getDBPassword(stbyDBCredRef), DBCloneUtil.getDBRole(stbyDBCredRef) };
				this.m_configBean.getDBCredMgr().addCredentials(name, stbDBCreds);
			}

			// The broker's cluster names for the primary and the standbys are passed along, so the
			// GI credentials can also be stored under those names as well as under the repository
			// cluster names.
			this.setCredentials(primHostCredRef, stbyHostCredRefs, destGIHostCredRefs, srcGIHostCredRef,
					this.m_primaryDBInfo.getClusterName(),
					StandbyUtil.mapEach(this.m_stbyDBInfos, (dbInfo) -> dbInfo.getClusterName()));
			this.m_dg_admins = new ArrayList();

			// Index i of the observer target list also selects OBS_HOST and OBS_ORC_HOME entry i,
			// so those lists must be at least as long as the observer target list.
			for (int i = 0; i < obsTargets.size(); ++i) {
				EMCredentialReference obsHostCredRef = this.getCredRefFromCredMap(obsTargets.get(i), "obsHostCreds");
				Object[] obsHostCreds = new Object[] { obsHostCredRef };
				StandbyTargetInfo hostInfo = StandbyTargetService.getHostTargetInfo(this.m_repConn,
						this.m_obsHostNames.get(i));
				// The observer credential is cached under the host target name plus
				// _OBSERVER_CACHE_KEY, which keeps it apart from the same host's database host
				// credentials.
				this.m_configBean.getHostCredMgr().addCredentials(hostInfo.getTargetName() + "_OBSERVER_CACHE_KEY",
						obsHostCreds);
				String omsPerlPath = DBVerify.getOMSPerlPath(this.getExecutionContext().getServletContext(), null);
				String obsHostName = this.m_obsHostNames.get(i);
				String oracleHome = this.m_obsOrcHomes.get(i);

				String obsOrabase;
				// Any error while fetching the Oracle base becomes a ProcedureException that names
				// the home and host. The outer catch below then wraps it once more.
				try {
					obsOrabase = ConfigUtil.getOracleBase(this.m_configBean.getEMConnection(), obsHostName, obsHostCredRef,
							omsPerlPath, oracleHome);
				} catch (Exception e) {
					this.m_logger.error(
							"FastStartFailOverComputeStep.initConfigBean:Exception while fetching oracle base: ", e);
					throw new ProcedureException(StandbyUtil.getMessage("EXCEPTION_FETCHING_ORABASE",
							new String[] { oracleHome, obsHostName, e.toString() }, this.m_dgBundle));
				}

				ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForOH(this.m_repConn, oracleHome, obsHostName);
				// Without a read-only home record the step fails instead of falling back to the
				// Oracle home.
				if (roohConfig == null) {
					this.m_logger.error(
							"Error occurred while fetching read-only Oracle base home details for Oracle home "
									+ oracleHome + " on host " + obsHostName + ". Read-only oracle home config is null.");
					throw new ProcedureException(StandbyUtil.getMessage("EMPTY_ORABASE_HOME",
							new String[] { oracleHome, obsHostName }, this.m_dgBundle));
				}

				String oracleBaseHome = roohConfig.getOracleBaseHome();
				// For an empty base home, a read-only home that the record marks as an error fails
				// the step. Any other home falls back to the Oracle home itself. Example: a
				// regular home /u01/db with no base home gives oracleBaseHome /u01/db.
				if (StandbyUtil.checkEmpty(oracleBaseHome)) {
					if (roohConfig.isROOH() && roohConfig.isROOHIssueAnError()) {
						if (roohConfig.isROOH()) {
							this.m_logger.error(
									"Error occurred while fetching Oracle base home for Oracle home " + oracleHome
											+ " on host " + obsHostName
											+ ". Configuration has Read-only Oracle Home, and location is invalid.");
							throw new ProcedureException(StandbyUtil.getMessage("FETCH_ROOH_POJO_FOR_OH_ERROR",
									new String[] { oracleHome, obsHostName }, this.m_dgBundle));
						}
					} else {
						oracleBaseHome = oracleHome;
					}
				}

				// The dg_admin path is saved on the observer target as a property and also
				// collected in m_dg_admins, in observer order, for the EditAfoBean.
				String dg_admin = StandbyUtil.getDgAdmin(obsOrabase, oracleHome, oracleBaseHome);
				this.setTargetPropertyForStringVal(obsTargets.get(i), "dg_admin", dg_admin);
				this.m_dg_admins.add(dg_admin);
			}

			// The alternate observer credential comes from the primary target's credential map. It
			// is cached under its own _ALT_OBSERVER_CACHE_KEY suffix, and only when ALT_OBS_HOST
			// is set.
			if (!StandbyUtil.checkEmpty(this.m_altObsHostName)) {
				EMCredentialReference altObsHostCredRef = this.getCredRefFromCredMap(dbTarget, "altObsHostCreds");
				Object[] altObsHostCreds = new Object[] { altObsHostCredRef };
				StandbyTargetInfo hostInfo = StandbyTargetService.getHostTargetInfo(this.m_repConn, this.m_altObsHostName);
				this.m_configBean.getHostCredMgr().addCredentials(hostInfo.getTargetName() + "_ALT_OBSERVER_CACHE_KEY",
						altObsHostCreds);
			}

			return this.m_configBean;
		} catch (Exception e) {
			this.m_logger.error(
					"FastStartFailOverComputeStep.initConfigBean(): exception occured while retreiving configuration information:  ",
					e);
			throw new ProcedureException(
					StandbyUtil.getMessage("VERIFY_DP_CONFIGURATION_FETCH_ERROR",
							new String[] { this.m_primaryTargetName, this.m_primaryTargetType, e.getLocalizedMessage() },
							this.m_dgBundle),
					e);
		}
	}

	/**
	 * Stores host credentials for the primary and each standby, on every GI cluster node when the
	 * host belongs to a cluster and otherwise on the single host. It also stores the GI home
	 * credentials under keys ending in _CLUSTER_HOME_CREDS. When the ConfigBean has no ConfigInfo,
	 * it only writes the debug listing.
	 */
	private void setCredentials(EMCredentialReference primHostCredRef, List<EMCredentialReference> stbyHostCredRefs,
			List<EMCredentialReference> destGIHostCredRefs, EMCredentialReference srcGIHostCredRef, String primaryCluster,
			List<String> standbyClusters) throws SQLException {
		if (this.m_configBean.getConfig() != null) {
			String primHost = oracle.sysman.emo.util.dbclone.DBCloneUtil
					.fetchHostTarget(this.m_repConn, this.m_primaryTargetName, this.m_primaryTargetType).getName();
			// A null cluster name means the host is treated as standalone in the branches below.
			String primCluster = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGITargetName(this.m_repConn, primHost);
			List<String> stbyHosts = StandbyUtil.mapEach2(this.m_standbyTargetNames, this.m_standbyTargetTypes,
					(name, type) -> oracle.sysman.emo.util.dbclone.DBCloneUtil.fetchHostTarget(this.m_repConn, name, type)
							.getName());
			List<String> stbyClusters = StandbyUtil.mapEach(stbyHosts,
					(h) -> oracle.sysman.emo.util.dbclone.DBCloneUtil.getGITargetName(this.m_repConn, h));
			if (StandbyUtil.logger.isDebugEnabled()) {
				StandbyUtil.logger.debug("Primary Cluster Name: " + primCluster + " Standby Cluster Names: "
						+ Arrays.toString(stbyClusters.toArray(new String[0])) + " Priamry Host: " + primHost
						+ " Standby Hosts: " + Arrays.toString(stbyHosts.toArray(new String[0])));
			}

			Iterator hostIter;
			String host;
			// Example: a primary on a two-node cluster gives both node names the same
			// primHostCreds array. Without a cluster, only primHost gets it.
			if (primHostCredRef != null) {
				Object[] primHostCreds = new Object[] { primHostCredRef };
				if (primCluster != null) {
					List<String> primHosts = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGIHosts(this.m_repConn,
							primCluster);
					hostIter = primHosts.iterator();

					while (hostIter.hasNext()) {
						host = (String) hostIter.next();
						this.m_configBean.getHostCredMgr().addCredentials(host, primHostCreds);
					}
				} else {
					this.m_configBean.getHostCredMgr().addCredentials(primHost, primHostCreds);
				}
			}

			// Standbys are handled by index across the credential, host and cluster lists. A
			// standby with no host credential is skipped.
			for (int i = 0; i < stbyHosts.size(); ++i) {
				EMCredentialReference stbyHostCredRef = stbyHostCredRefs.get(i);
				String stbyHost = stbyHosts.get(i);
				String stbyCluster = stbyClusters.get(i);
				if (stbyHostCredRef == null) {
					continue;
				}

				Object[] stbyHostCreds = new Object[] { stbyHostCredRef };
				if (stbyCluster != null) {
					List<String> stbyGiHosts = oracle.sysman.emo.util.dbclone.DBCloneUtil.getGIHosts(this.m_repConn,
							stbyCluster);
					hostIter = stbyGiHosts.iterator();

					while (hostIter.hasNext()) {
						host = (String) hostIter.next();
						this.m_configBean.getHostCredMgr().addCredentials(host, stbyHostCreds);
					}
				} else {
					this.m_configBean.getHostCredMgr().addCredentials(stbyHost, stbyHostCreds);
				}
			}

			// The source GI credential is stored under up to three keys: the repository cluster
			// name, the primary host, and the broker's cluster name, each with _CLUSTER_HOME_CREDS
			// appended. Example: repository cluster c1, host h1 and broker cluster c1 give the
			// keys c1_CLUSTER_HOME_CREDS and h1_CLUSTER_HOME_CREDS, with the c1 key written by
			// both checks.
			if (srcGIHostCredRef != null) {
				Object[] srcGiHostCreds = new Object[] { srcGIHostCredRef };
				if (primCluster != null && !primCluster.isEmpty()) {
					this.m_configBean.getHostCredMgr()
							.addCredentials(primCluster + "_" + "CLUSTER_HOME_CREDS", srcGiHostCreds);
				}

				this.m_configBean.getHostCredMgr().addCredentials(primHost + "_" + "CLUSTER_HOME_CREDS", srcGiHostCreds);
				if (!StandbyUtil.checkEmpty(primaryCluster)) {
					this.m_configBean.getHostCredMgr()
							.addCredentials(primaryCluster + "_" + "CLUSTER_HOME_CREDS", srcGiHostCreds);
				}
			}

			// The same three-key scheme is used for each standby's destination GI credential,
			// built from that standby's repository cluster, host and broker cluster name.
			for (int i = 0; i < stbyHosts.size(); ++i) {
				EMCredentialReference destGIHostCredRef = destGIHostCredRefs.get(i);
				String stbyHost = stbyHosts.get(i);
				String stbyCluster = stbyClusters.get(i);
				String standbyCluster = standbyClusters.get(i);
				// A standby without a destination GI credential is skipped; later standbys still
				// get their CLUSTER_HOME_CREDS entries.
				if (destGIHostCredRef == null) {
					continue;
				}

				Object[] destGiHostCreds = new Object[] { destGIHostCredRef };
				if (stbyCluster != null && !stbyCluster.isEmpty()) {
					this.m_configBean.getHostCredMgr()
							.addCredentials(stbyCluster + "_" + "CLUSTER_HOME_CREDS", destGiHostCreds);
				}

				this.m_configBean.getHostCredMgr().addCredentials(stbyHost + "_" + "CLUSTER_HOME_CREDS", destGiHostCreds);
				if (!StandbyUtil.checkEmpty(standbyCluster)) {
					this.m_configBean.getHostCredMgr()
							.addCredentials(standbyCluster + "_" + "CLUSTER_HOME_CREDS", destGiHostCreds);
				}
			}
		}

		// Lists every cached credential key so that the cluster and host key names can be checked
		// in the debug log.
		if (StandbyUtil.logger.isDebugEnabled()) {
			Set<String> creds = this.m_configBean.getHostCredMgr().keySet();
			StandbyUtil.logger.debug("Creds Created in the FastStartFailOverCOmputeStep : "
					+ Arrays.toString(creds.toArray(new String[creds.size()])));
		}

	}

	/**
	 * Drives the broker change through an EditAfoBean. It picks the bean class, copies the job
	 * settings onto it, fires the events for the operation and then polls until processing
	 * finishes. Any exception is echoed to the job log and rethrown as a ProcedureException with
	 * DP_FSFO_EXCEPTION. The finally block closes the connections on every path, including the
	 * early return.
	 */
	private void updateFSFO(ResourceBundle rb, ServletContext context, ConfigBean bean, EMConnection emSess,
			OracleConnection repConn) throws ProcedureException {
		try {
			ConfigInfo configInfo = bean.getConfig();
			this.writeDebugMsgToJobLog(this.m_dgBundle.getString("EVALUATE_PROT_MODE") + "\n");
			// A disable request on a configuration that already reports DISABLED returns at once;
			// the finally block still closes the connections.
			if (configInfo.getAfoMode().equalsIgnoreCase("DISABLED") && this.m_fsfoOp.equalsIgnoreCase("disable")) {
				this.writeDebugMsgToJobLog(this.m_dgBundle.getString("FSFO_ALREADY_DISABLED") + "\n");
				return;
			}

			// The broker names of the standbys become the failover targets, in standby order.
			List<String> afoTargets = StandbyUtil.mapEach(this.m_stbyDBInfos, (info) -> info.getBrokerName());
			configInfo.setAfoTargets(afoTargets);
			String mode = configInfo.getCurProtectionMode();
			EditAfoBean efBean = null;
			// EditAfoPerfBean is used when is110() holds and the current protection mode code is
			// "3"; in every other case a plain EditAfoBean is used.
			if (mode != null && configInfo.is110() && mode.equalsIgnoreCase("3")) {
				efBean = new EditAfoPerfBean(rb, context, bean, emSess, repConn);
			} else {
				efBean = new EditAfoBean(rb, context, bean, emSess, repConn);
			}

			if (this.m_fsfoOp.equalsIgnoreCase("disable")) {
				efBean.setAfoMode("DISABLED");
				// Observers keep running only when STOP_ALL_OBSERVERS has a value other than yes
				// or true. An empty value leaves the bean's default in place.
				if (!StandbyUtil.checkEmpty(this.m_stopAllObservers) && !this.isYesOrTrue(this.m_stopAllObservers)) {
					efBean.setStopAllObservers(false);
				}
			} else {
				efBean.setFsfoEnableOrEditFlow(true);
				// Enable and edit share this branch. OBSERVE_ONLY_MODE set to yes or true selects
				// ENABLED_OBSERVE_ONLY; anything else selects ENABLED.
				if (!StandbyUtil.checkEmpty(this.m_observeOnlyMode) && this.isYesOrTrue(this.m_observeOnlyMode.trim())) {
					efBean.setAfoMode("ENABLED_OBSERVE_ONLY");
					efBean.setObserveOnly(true);
				} else {
					efBean.setAfoMode("ENABLED");
				}
			}

			// For enable and disable this flag is set every time and defaults to YES unless
			// AUT_REINS_PRMRY is NO. For edit it is set only when a value was given, so an empty
			// value leaves the bean's value untouched.
			if (!this.m_fsfoOp.equalsIgnoreCase("edit") || !StandbyUtil.checkEmpty(this.m_autoReinstate)) {
				efBean.setReinstatePrimary(
						this.m_autoReinstate != null && this.m_autoReinstate.equalsIgnoreCase("NO") ? "NO" : "YES");
			}

			if (!this.m_fsfoOp.equalsIgnoreCase("edit") || !StandbyUtil.checkEmpty(this.m_autoShutdown)) {
				efBean.setShutdownPrimary(
						this.m_autoShutdown != null && this.m_autoShutdown.equalsIgnoreCase("NO") ? "NO" : "YES");
			}

			if (!StandbyUtil.checkEmpty(this.m_oraErrorCondString) && this.isYesOrTrue(this.m_oraErrorCondString)) {
				efBean.setCheckOraError(true);
			}

			// The repository target info is looked up for each standby, in the same order as
			// m_stbyDBInfos.
			List<StandbyTargetInfo> afoEMTgtInfos = StandbyUtil.mapEach(this.m_stbyDBInfos,
					(inf) -> inf.getDBTargetInfo(this.m_repConn));

			// Each standby's broker info and repository target info are placed in stbyParams at
			// index i. A standby with no repository target fails the step with NO_DISCOVERED_ERROR
			// after its entry has been set.
			for (int i = 0; i < this.m_stbyDBInfos.size(); ++i) {
				StateBean.StbyParamStruct sp = new StateBean.StbyParamStruct();
				sp.afoTargetInfo = this.m_stbyDBInfos.get(i);
				sp.afoEMTargetInfo = afoEMTgtInfos.get(i);
				sp.afoEMTarget = afoEMTgtInfos.get(i) != null ? afoEMTgtInfos.get(i).targetName : null;
				efBean.stbyParams.set(i, sp);
				if (sp.afoEMTargetInfo == null) {
					Object[] arg = new Object[] { this.m_stbyDBInfos.get(i).getName() };
					throw new VxxStandbyException(StandbyUtil.getMessage("NO_DISCOVERED_ERROR", arg, this.m_dgBundle));
				}
			}

			efBean.setAfoTargets(afoTargets);
			efBean.setObserverHosts(this.m_obsHostNames);
			efBean.setObserverHomes(this.m_obsOrcHomes);
			efBean.setObserverNames(this.m_obsNames);
			efBean.setAltObserverHost(this.m_altObsHostName);
			efBean.setAltObserverHome(this.m_altObsOrcHome);
			efBean.setDgAdmins(this.m_dg_admins);

			int i;
			// An empty observer connect identifier is passed as "" so that each standby index gets
			// an address entry.
			for (i = 0; i < this.m_stdbyObsConnIds.size(); ++i) {
				String obsConnId = this.m_stdbyObsConnIds.get(i);
				if (!StandbyUtil.checkEmpty(obsConnId)) {
					efBean.setStbyDGAddress(i, obsConnId);
				} else {
					efBean.setStbyDGAddress(i, "");
				}
			}

			if (!StandbyUtil.checkEmpty(this.m_masterObserver)) {
				efBean.setNeedSetMasterObserver(true);
				efBean.setMasterObserver(this.m_masterObserver);
			}

			// checkFlashback runs before the flashback settings below are assigned.
			efBean.checkFlashback();
			// When is122() holds, flashback is enabled only if ENABLE_FLASHBACK_DB is YES.
			// Otherwise it is enabled when the value is YES or empty. Example: an empty value
			// enables flashback when is122() is false and disables it when is122() is true.
			if (configInfo.is122()) {
				if (!StandbyUtil.checkEmpty(this.m_enableFlashbackDB)
						&& this.m_enableFlashbackDB.equalsIgnoreCase("YES")) {
					efBean.setEnableFlashback(true);
					if (!StandbyUtil.checkEmpty(this.m_primFastRecoveryArea)) {
						efBean.setPrmyRecArea(this.m_primFastRecoveryArea);
					}

					if (!StandbyUtil.checkEmpty(this.m_primFastRecoveryAreaSize)) {
						efBean.setPrmyRecSize(this.m_primFastRecoveryAreaSize);
					}

					if (!StandbyUtil.checkEmpty(this.m_primFlashbackRetentionTime)) {
						efBean.setPrmyRecRetention(this.m_primFlashbackRetentionTime);
					}

					// The size and retention lists are read by the same index as the recovery area
					// list, so they must be at least as long. Empty entries leave that standby's
					// setting unchanged.
					for (i = 0; i < this.m_stdbyFastRecoveryAreas.size(); ++i) {
						if (!StandbyUtil.checkEmpty(this.m_stdbyFastRecoveryAreas.get(i))) {
							efBean.setStbyRecArea(i, this.m_stdbyFastRecoveryAreas.get(i));
						}

						if (!StandbyUtil.checkEmpty(this.m_stdbyFastRecoveryAreaSizes.get(i))) {
							efBean.setStbyRecSize(i, this.m_stdbyFastRecoveryAreaSizes.get(i));
						}

						if (!StandbyUtil.checkEmpty(this.m_stdbyFlashbackRetentionTimes.get(i))) {
							efBean.setStbyRecRetention(i, this.m_stdbyFlashbackRetentionTimes.get(i));
						}
					}
				} else {
					efBean.setEnableFlashback(false);
				}
			} else if (StandbyUtil.checkEmpty(this.m_enableFlashbackDB)
					|| this.m_enableFlashbackDB.equalsIgnoreCase("YES")) {
				efBean.setEnableFlashback(true);
				if (!StandbyUtil.checkEmpty(this.m_primFastRecoveryArea)) {
					efBean.setPrmyRecArea(this.m_primFastRecoveryArea);
				}

				if (!StandbyUtil.checkEmpty(this.m_primFastRecoveryAreaSize)) {
					efBean.setPrmyRecSize(this.m_primFastRecoveryAreaSize);
				}

				if (!StandbyUtil.checkEmpty(this.m_primFlashbackRetentionTime)) {
					efBean.setPrmyRecRetention(this.m_primFlashbackRetentionTime);
				}

				for (i = 0; i < this.m_stdbyFastRecoveryAreas.size(); ++i) {
					if (!StandbyUtil.checkEmpty(this.m_stdbyFastRecoveryAreas.get(i))) {
						efBean.setStbyRecArea(i, this.m_stdbyFastRecoveryAreas.get(i));
					}

					if (!StandbyUtil.checkEmpty(this.m_stdbyFastRecoveryAreaSizes.get(i))) {
						efBean.setStbyRecSize(i, this.m_stdbyFastRecoveryAreaSizes.get(i));
					}

					if (!StandbyUtil.checkEmpty(this.m_stdbyFlashbackRetentionTimes.get(i))) {
						efBean.setStbyRecRetention(i, this.m_stdbyFlashbackRetentionTimes.get(i));
					}
				}
			} else {
				efBean.setEnableFlashback(false);
			}

			if (!StandbyUtil.checkEmpty(this.m_primObsConnId)) {
				efBean.setPrmyDGAddress(this.m_primObsConnId);
			} else {
				efBean.setPrmyDGAddress("");
			}

			// With mode code "2", LAG_LIMIT is only reported as not in use. With mode code "3", it
			// is applied below in seconds.
			if ("2".equals(mode) && !StandbyUtil.checkEmpty(this.m_lagLimit)) {
				this.writeDebugMsgToJobLog(this.m_dgBundle.getString("LAG_LIMIT_NOT_IN_USE") + "\n");
			}

			// The failover threshold is passed through as text, with SEC as its unit.
			if (!StandbyUtil.checkEmpty(this.m_foThreshold)) {
				efBean.setAfoTimeout(this.m_foThreshold);
				efBean.setTimeUnits("SEC");
			}

			if ("3".equals(mode) && !StandbyUtil.checkEmpty(this.m_lagLimit)) {
				efBean.failoverCondsProperties.setFsfoLagLimit(this.m_lagLimit);
				efBean.failoverCondsProperties.setFsfoLagLimitUnits("SEC");
			}

			// The condition codes map to broker condition names, and every listed code is marked
			// YES. Example: "1,3" gives Corrupted Controlfile and Inaccessible Logfile.
			if (!StandbyUtil.checkEmpty(this.m_foConditions)) {
				this.writeDebugMsgToJobLog(this.m_dgBundle.getString("SET_FO_CONDS") + "\n");
				HashMap<String, String> hMap = new HashMap();
				String[] selected = null;
				Vector<String> condName = new Vector();
				Vector<String> condStatus = new Vector();
				FailoverCondsProperties fsfoConfigProperties = new FailoverCondsProperties();
				hMap.put("1", "Corrupted Controlfile");
				hMap.put("2", "Corrupted Dictionary");
				hMap.put("3", "Inaccessible Logfile");
				hMap.put("4", "Stuck Archiver");
				hMap.put("5", "Datafile Offline");
				selected = this.m_foConditions.split(",");

				int y;
				for (y = 0; y < selected.length; ++y) {
					condName.add(hMap.get(selected[y]));
					condStatus.add("YES");
				}

				if (condName != null && !condName.isEmpty() && condStatus != null && !condStatus.isEmpty()) {
					fsfoConfigProperties.initFailoverCondName(condName);
					fsfoConfigProperties.initFailoverCondStatus(condStatus);
					efBean.tempFailoverCondsTable = efBean.getFailoverCondsTable();
					y = 0;

					// The loop walks codes 1 to 5 and moves on in selected only when a code
					// matches, so codes must be listed in ascending order. Example: "1,3" selects
					// rows 0 and 2 and unsets rows 1, 3 and 4, while "3,1" selects only row 2.
					for (int x = 1; x < 6; ++x) {
						// A code that is not a number throws NumberFormatException, which the
						// outer catch turns into a ProcedureException.
						if (y < selected.length && x == Integer.parseInt(selected[y])) {
							efBean.tempFailoverCondsTable.setSelectedIndex(x - 1);
							++y;
						} else {
							efBean.tempFailoverCondsTable.unsetSelectedIndex(x - 1);
						}
					}

					efBean.handleEvent("setEditFailoverConditions");
				}

				this.writeDebugMsgToJobLog(this.m_dgBundle.getString("UPDATED_FO_CONDS") + "\n");
			}

			// Disable fires changeAFOMode, then editOK, then editDowngrade. Enable and edit share
			// the upgrade sequence in the else branch.
			if (!this.m_fsfoOp.equalsIgnoreCase("enable") && !this.m_fsfoOp.equalsIgnoreCase("edit")) {
				if (this.m_fsfoOp.equalsIgnoreCase("disable")) {
					this.writeDebugMsgToJobLog(this.m_dgBundle.getString("DISABLING_FSFO") + "\n");
					efBean.handleEvent("changeAFOMode");
					efBean.editOK();
					efBean.handleEvent("editDowngrade");
				}
			} else {
				this.writeDebugMsgToJobLog(
						StandbyUtil.getMessage("ENABLING_FSFO",
								new String[] { String.join(", ", afoTargets) }, this.m_dgBundle) + "\n");
				if (efBean.isObserveOnly()) {
					this.writeDebugMsgToJobLog(this.m_dgBundle.getString("SET_FO_OBS_ONLY") + "\n");
				}

				// setObserver is fired only when the first observer has both a host and a home.
				// Otherwise editOK prepares the change without setting observers.
				if (!StandbyUtil.checkEmpty(StandbyUtil.get(this.m_obsHostNames, 0))
						&& !StandbyUtil.checkEmpty(StandbyUtil.get(this.m_obsOrcHomes, 0))) {
					this.writeDebugMsgToJobLog(
							StandbyUtil.getMessage("SET_OBS", new String[] { String.join(", ", this.m_obsNames) },
									this.m_dgBundle) + "\n");
					efBean.handleEvent("setObserver");
					this.writeDebugMsgToJobLog(this.m_dgBundle.getString("UPDATED_OBS") + "\n");
				} else {
					efBean.editOK();
				}

				// Warnings from the confirm step are handed to handleWarnings before editUpgrade
				// starts the change.
				efBean.editConfirmUpgrade();
				this.handleWarnings(efBean.getDPWarnings(), this.m_dgBundle.getString("DG_DP_WARNINGS"));
				efBean.handleEvent("editUpgrade");
			}

			// Polls every 5 seconds until the bean reports more than 50 percent complete, then
			// every 2 seconds. Example: at 40 percent it sleeps 5000 ms, and at 60 percent 2000
			// ms.
			while (!efBean.processingDone()) {
				long sleepTime = efBean.getPercentCompleteData() > 50 ? 2000L : 5000L;
				Thread.sleep(sleepTime);
			}

			// A non-null result from checkForErrors means the broker change failed, and the bean's
			// completion message becomes the error text.
			if (efBean.checkForErrors() != null) {
				throw new Exception(efBean.getCompletionMsg());
			}

			this.writeDebugMsgToJobLog(this.m_dgBundle.getString("UPDATED_FSFO_SUCCESS") + "\n");
		} catch (Exception e) {
			this.m_logger.error(
					"FastStartFailOverComputeStep.updateFSFO(): exception occured while configuring FSFO operation:  ",
					e);
			this.writeDebugMsgToJobLog(e.getLocalizedMessage() + "\n");
			throw new ProcedureException(
					StandbyUtil.getMessage("DP_FSFO_EXCEPTION",
							new String[] { e.getLocalizedMessage() }, this.m_dgBundle),
					e);
		} finally {
			// Runs on every path out of the try, so these connections must not be closed again by
			// the caller.
			if (this.m_configBean != null) {
				JDBCUtil.close(this.m_configBean.getEMConnection());
			}

			Iterator connIter = this.m_stbyDBConns.iterator();

			while (connIter.hasNext()) {
				EMConnection conn = (EMConnection) connIter.next();
				JDBCUtil.close(conn);
			}

		}

	}
}
