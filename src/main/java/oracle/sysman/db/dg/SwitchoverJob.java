/*
 * Runs a Data Guard switchover as a long-running job. executeCommand checks the job parameters and
 * credentials, opens the repository and primary database connections, and loads the broker
 * configuration into a ConfigBean. It then hands off to a second instance of this class, which
 * carries out the role change. Results come back as a two-element int array: 3 with an error code
 * on any failure, or 5 with 0 on success, while progress text goes to the job output through
 * writeOutput. The steps must run in order, because validateRuntimeParameters fills the names and
 * credential references that updateInputParameters uses to connect and find both databases, and
 * the FSFO and TDE checks depend on those results.
 */
package oracle.sysman.db.dg;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.db.dg.xml.ConfigImpl;
import oracle.sysman.db.dg.xml.ConfigImpl12;
import oracle.sysman.db.dg.xml.ConfigImpl21;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * The job class which does all the processing for performing a switchover
 * operation.
 * 
 */

public class SwitchoverJob extends SwitchoverBean implements
		CommandExecutor, LongRunningCommand {
	/**
	 * Job-level logger for errors and info in this class; some paths log through
	 * StandbyUtil.logger instead.
	 */
	private static final Category s_log = Category.getInstance("em.jobs");

	// Parameters for the job
	protected static final String PRIMARY_DATABASE_PARAM = "primaryDBName";

	/**
	 * Along with the key above, these eight are the job parameter map keys;
	 * validateRuntimeParameters requires every one of them and returns 1 when any is absent.
	 */
	protected static final String PRIMARY_TARGET_TYPE_PARAM = "primaryTargetType";

	protected static final String STANDBY_DATABASE_PARAM = "standbyDBName";

	protected static final String STANDBY_TARGET_TYPE_PARAM = "standbyTargetType";

	protected static final String PRIMARY_HOST_PARAM = "primaryHostName";

	protected static final String STANDBY_HOST_PARAM = "standbyHostName";

	protected static final String SWAP_JOBS_PARAM = "swapJobs";

	protected static final String SWAP_THRESHOLDS_PARAM = "swapThresholds";

	// Error codes used to signal exception when executing a step
	private static final int AUTHORIZATION_EXCEPTION = 17;

	/**
	 * Returned by updateInputParameters as the second result element; executeCommand reports 17
	 * (AUTHORIZATION_EXCEPTION above) as a target not discovered, and this value, 18, as an
	 * internal error.
	 */
	private static final int INTERNAL_ERROR = 18;

	public static final String NEW_LINE = "\n";

	private String m_primaryTargetName = null; // Holds the primary database
												// name

	private String m_primaryTargetType = null; // Holds the primary target type

	private String m_standbyTargetName = null; // Holds the standby database
												// name

	private String m_standbyTargetType = null; // Holds the standby target type

	private String m_primaryHostName = null; // Holds the primary host name

	private String m_standbyHostName = null; // Holds the standby host name

	/**
	 * Credential references for the primary database, primary host, standby database and standby
	 * host, looked up in validateRuntimeParameters; each stays null if its lookup fails, since
	 * those failures are only logged.
	 */
	private EMCredentialReference m_pdbCredRef = null;

	private EMCredentialReference m_pHostCredRef = null;

	private EMCredentialReference m_sdbCredRef = null;

	private EMCredentialReference m_sHostCredRef = null;

	/**
	 * Perl path on the management server; validateRuntimeParameters fails with 2 when it is null,
	 * and updateInputParameters hands it to the ConfigBean.
	 */
	private String m_omsPerlPath = null;

	/**
	 * Raw swapJobs and swapThresholds parameter values; performSwitchover enables each option only
	 * when its value equals TRUE, ignoring case.
	 */
	private String m_swapJobs = null;

	private String m_swapThresholds = null;

	/**
	 * Holds the error code that updateInputParameters sets just before returning it, either 17 or
	 * 18.
	 */
	private int m_stepStatus = 5;

	private int m_statusCode = 0; // assume success

	private CommandManager m_manager = null;

	/**
	 * Repository connection from the job manager; writeOutput needs it to be non-null, and
	 * executeCommand closes it in its finally block.
	 */
	private Connection m_repConn = null;

	/**
	 * Primary database connection opened in updateInputParameters with the primary database
	 * credentials; used for the FSFO check and given to the switchover worker, then closed by
	 * executeCommand.
	 */
	private Connection m_primaryDBConn = null;

	/**
	 * Carries the broker configuration, database and host credentials, perl path and repository
	 * connection built by updateInputParameters into the worker instance.
	 */
	private ConfigBean m_configBean = null;

	/**
	 * Primary and standby entries from the broker configuration; updateInputParameters returns 17
	 * unless both are found.
	 */
	private DBInfo m_primaryDBInfo = null;

	private DBInfo m_standbyDBInfo = null;

	private ResourceBundle m_bundle = null;

	/**
	 * TDE wallet password from the tdeWalletPasswd parameter, possibly null; checked for emptiness
	 * before the switchover and then passed to the worker.
	 */
	private String walletPasswd;

	/**
	 * No-argument form; executeCommand then fills the fields it needs from the job parameters.
	 */
	public SwitchoverJob() {
		super();
	}

	/**
	 * Builds the worker instance used by performSwitchover; the casts require currSess to be an
	 * EMConnection and repSess an OracleConnection, or a ClassCastException is thrown.
	 */
	public SwitchoverJob(ResourceBundle rb, ServletContext servletContext,
			DBInfo psite, DBInfo ssite, Connection currSess, ConfigBean bean,
			Connection repSess, boolean isPreCreateTemplates)
			throws SQLException, VxxStandbyException {
		super(rb, servletContext, psite, ssite, (EMConnection) currSess, bean,
				(OracleConnection) repSess, isPreCreateTemplates);
		m_bundle = rb;
	}

	/**
	 * Steps run in a fixed order: validation, repository connection, configuration load, FSFO
	 * target check, TDE wallet check, then the switchover. Each failing step writes a message and
	 * returns 3 with a code: 1 or 2 from validation, 17 or 18 from the configuration load, 2 for a
	 * wrong FSFO target, 1 for a missing wallet password, 7 for check or SQL errors and 5 for any
	 * other exception. Only a switchover that completes without throwing yields 5 and 0.
	 */
	public int[] executeCommand(String commandName, HashMap commandParameters,
			CommandManager manager) {
		// Holds the output string
		String[] output = new String[1];
		m_manager = manager;
		// Reloads the message bundle from DGMsg, replacing whatever the constructor set, so every
		// message below comes from it.
		m_bundle = NLSUtil.getBundle(DGMsg.class.getName(), null);
		// Validate the runtime input parameters
		int errCode = validateRuntimeParameters(commandParameters, output);
		try {
			// Fetched before the validation result is checked, because writeOutput does nothing
			// without a repository connection.
			m_repConn = m_manager.getJobOwnerConnection();
			if (errCode > 0) {
				writeOutput(output[0]);
				return new int[] { 3, errCode };
			}
			writeOutput(StandbyUtil.getMessage("SO_UPDATE_CONFIG", m_bundle));
			// Opens the primary connection and resolves both databases; 17 means the primary could
			// not be connected or a database was not found, and is reported as not discovered,
			// while 18 is reported as an internal error.
			errCode = updateInputParameters(m_manager.getServletContext());
			if (errCode > 0) {
				writeOutput(MessageFormat.format(StandbyUtil.getMessage(
						"SWITCHOVER_DP_EXCEPTION", m_bundle), StandbyUtil.getMessage(
						errCode == AUTHORIZATION_EXCEPTION ? "SWITCHOVER_NOT_DISCOVERED"
								: "INTERNAL_ERROR", m_bundle)));
				return new int[] { 3, errCode };
			}
			try {
				StandbyTargetInfo primaryTgtInfo = StandbyTargetService
						.getDBTargetInfo((OracleConnection) m_repConn,
								m_primaryDBInfo);
				// With fast-start failover enabled on the primary, a switchover is allowed only to
				// the standby that the broker names as the active FSFO target.
				if (StandbyUtil
						.isFSFOEnabled((EMConnection) m_primaryDBConn)) {
					// active FSFO target DB_UNIQUE_NAME of primary database
					String activeFSFOTargetDBUN = StandbyUtil
							.getActiveFSFOTarget((EMConnection) m_primaryDBConn);

					StandbyUtil.logger
							.debug("SwitchoverJob.executeCommand(): DB_UNIQUE_NAME of active FSFO target for primary database target "
									+ primaryTgtInfo.getTargetName()
									+ ":"
									+ primaryTgtInfo.getTargetType()
									+ " is "
									+ activeFSFOTargetDBUN);

					String selectedStbyUnqName = "";
					// Prefers the DB_UNIQUE_NAME recorded on the target info, and falls back to
					// the broker's value when the target info is missing or its name is empty.
					if (m_standbyDBInfo.getDBTargetInfo() == null
							|| RecUtils.isNullOrEmpty(m_standbyDBInfo
									.getDBTargetInfo().DBUniqueName)) {
						selectedStbyUnqName = m_standbyDBInfo.getDbUniqueName();
					} else {
						selectedStbyUnqName = m_standbyDBInfo
								.getDBTargetInfo().DBUniqueName;
					}

					StandbyUtil.logger
					.debug("SwitchoverJob.executeCommand(): DB_UNIQUE_NAME of intended switchover target: "
							+ selectedStbyUnqName);
					/**
					 * If user intended target is not the active FSFO target, then stop the switchover job.
					 * 
					 */

					if ( !activeFSFOTargetDBUN
							.equalsIgnoreCase(selectedStbyUnqName)) {
						// Maps the active target's unique name to its managed target, using
						// element 0 as the type and element 1 as the name; when no target is
						// found, the message shows the unique name with an empty type.
						String[] emName = StandbyTargetService
								.getTargetFromDBUniqueName(
										(OracleConnection) m_repConn,
										activeFSFOTargetDBUN);
						String activeFSFOTargetName = activeFSFOTargetDBUN;
						String activeFSFOTargetType = "";
						if (emName != null) {
							activeFSFOTargetType = emName[0];
							activeFSFOTargetName = emName[1];
						}
						// return with error
						String[] args = { activeFSFOTargetName,
								activeFSFOTargetType,
								m_standbyTargetName,
								m_standbyTargetType };
						writeOutput(StandbyUtil.getMessage(
								"SO_NOT_ACTIVE_TARGET", args, m_bundle)
								+ NEW_LINE);
						return new int[] { 3, 2 };
					}
				}
			} catch (Exception ex) {
				// Any failure in the FSFO check, including a SQL error, ends the job with code 7
				// here rather than reaching the outer handlers.
				writeOutput(StandbyUtil.getMessage("CHECK_ACTIVE_FSFO_TARGET_ERROR",
						m_bundle) + NEW_LINE);
				return new int[] { 3, 7 };
			}

			// Kept in a field so that performSwitchover can pass it on to the worker.
			walletPasswd = (String) commandParameters
					.get("tdeWalletPasswd");
			try {
				// A password is required only when TDE is in use and the wallet is not auto-login;
				// an empty password then stops the job with code 1 before any role change starts.
				boolean isTDEConfigured = DBCloneUtil.isTDEInUse(
						m_primaryDBInfo.getName(),
						m_primaryDBInfo.getTargetType(), m_pdbCredRef);
				// If TDE is configured and TDE wallet is not auto-login type and no password provided through UI then exit from first step itself.
				if (isTDEConfigured
						&& !DBCloneUtil.isTDEWalletAutoLogin(
								m_primaryDBInfo.getName(),
								m_primaryDBInfo.getTargetType(),
								m_pdbCredRef.getCredential()) && StandbyUtil.checkEmpty(walletPasswd)) {
					writeOutput(StandbyUtil.getMessage("ASK_TDE_PASSWD_ERROR", m_bundle)
							+ NEW_LINE);
					return new int[] { 3, 1 };
				}
			} catch (EMCredentialException e) {
				// A credential error while probing TDE ends the job with code 7.
				writeOutput(StandbyUtil
						.getMessage("CHECK_TDE_ERROR", m_bundle) + NEW_LINE);
				StandbyUtil.logger
						.error("SwitchoverJob:executeCommand: An exception occurred while retrieving the TDE usage: ",
								e);
				return new int[] { 3, 7 };
			}
			writeOutput(StandbyUtil.getMessage("SO_BEGIN_OPERATION", m_bundle));
			// Any exception from here, including the VxxStandbyException raised for broker errors,
			// reaches the handlers below and is written to the job output.
			performSwitchover();
		} catch (SQLException ex) {
			s_log.error("SwitchoverJob.executeCommand()", ex);
			writeOutput(MessageFormat.format(StandbyUtil.getMessage(
					"SWITCHOVER_DP_EXCEPTION", m_bundle), ex.getMessage()));
			return new int[] { 3, 7 };
		} catch (Exception e) {
			s_log.error("SwitchoverJob.executeCommand()", e);
			writeOutput(MessageFormat.format(StandbyUtil.getMessage(
					"SWITCHOVER_DP_EXCEPTION", m_bundle), e.getMessage()));
			return new int[] { 3, 5 };
		} finally {
			// Runs on every return path above, so both connections are closed once the job
			// returns, and writeOutput can no longer write after this point.
			JDBCUtil.close(m_repConn);
			JDBCUtil.close(m_primaryDBConn);
		}
		// everything is ok
		return new int[] { 5, 0 };
	}

	/**
	 * Gives the worker this job's manager and repository connection, so that its writeOutput calls
	 * reach the same job output.
	 */
	private void initSwitchoverJob(CommandManager manager, Connection repConn) {
		m_manager = manager;
		m_repConn = repConn;
	}

	/**
	 * Builds a second SwitchoverJob through the bean constructor from the configuration this
	 * instance loaded, and drives it. Instance checks, reconnection, output wiring, option flags,
	 * TDE password and credential references are all set before execute runs the role change, and
	 * the broker's error table is checked afterwards.
	 */
	private void performSwitchover() throws Exception {
		ServletContext servletContext = m_manager.getServletContext();
		SwitchoverJob soj = new SwitchoverJob(m_bundle, servletContext,
				m_primaryDBInfo, m_standbyDBInfo, m_primaryDBConn,
				m_configBean, m_repConn, true);
		soj.setDPServletContext(servletContext);

		// 1. Check all source instances are up else raise exception.
		soj.checkMasterEMDInstance();

		// 2. Reconnect thru applying instance in physical standby.
		soj.reConnectThruApplyInst();

		// 3. Initialize switchover for DG broker on existing Session.
		soj.initSwitchoverJob(m_manager, m_repConn);

		// Only the text TRUE, in any case, enables the transfer; null or any other value, such as
		// yes, disables it.
		if (m_swapJobs != null && m_swapJobs.equalsIgnoreCase("TRUE")) {
			soj.setJobsTransfer(true);
		} else {
			soj.setJobsTransfer(false);
		}

		if (m_swapThresholds != null
				&& m_swapThresholds.equalsIgnoreCase("TRUE")) {
			soj.setThresholdSwap(true);
		} else {
			soj.setThresholdSwap(false);
		}

		// 5. set tde password
		soj.setTdePassword(walletPasswd);

		// 6. set Dest & source Credentials
		soj.setPrmyDBCredRef(m_pdbCredRef);
		soj.setSbyDBCredRef(m_sdbCredRef);

		// 4. Execute switchover workflow.
		soj.execute();

		// Check for any errors from Data Guard while performing role change.
		Hashtable errors = soj.checkForErrors();
		// A null or empty error table means the role change finished; a non-empty table raises an
		// exception only when it carries a mainText entry, whose text becomes the message that
		// executeCommand reports with code 5.
		if ((errors == null) || (errors.isEmpty())) {
			// Roll change has been completed.
		} else {
			String err = "";
			if (errors.get("mainText") != null) {
				err = (String) errors.get("mainText");

				if (s_log.isInfoEnabled()) {
					s_log
							.info("SwitchoverJob.performSwitchover(): Data Guard: found errors during rolechange: "
									+ err);
				}

				throw new VxxStandbyException(err);
			}
		}
		writeOutput(StandbyUtil.getMessage("SO_DG_BROKER_READY", m_bundle));
	}

	@Override
	public boolean isImmediateSchedule() {
		return false;
	}

	// Not used; there are no separate steps to advance.
	@Override
	public void nextStep() {
	}

	/**
	 * Callback from the bean's workflow; reports the SO_SUCCESS message through
	 * roleChangeCompleted.
	 */
	@Override
	protected void handleRoleChangeCompleted() {
		roleChangeCompleted(StandbyUtil.getMessage("SO_SUCCESS", m_bundle),
				false);
	}

	/**
	 * Writes one line of job output through a writer the manager opens on the repository
	 * connection, then flushes and closes the writer and commits the connection. A null manager or
	 * connection only logs an error, and every failure in writing, closing or committing is
	 * swallowed, so output problems never fail the job.
	 */
	public void writeOutput(String text) {
		if (m_manager == null) {
			StandbyUtil.logger
					.error("SwitchoverJob.writeOutput: m_manager is null");
			return;
		}
		if (m_repConn == null) {
			StandbyUtil.logger
					.error("SwitchoverJob.writeOutput: Repository connection is null");
			return;
		}
		Writer writer = null;
		try {
			writer = m_manager.getOutputWriter(m_repConn);
			writer.write(text + NEW_LINE);
		} catch (Throwable e) {
			// On a write error the writer is still closed and the connection committed before
			// returning.
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (Throwable e1) {
			}
			try {
				if (m_repConn != null) {
					m_repConn.commit();
				}
			} catch (Throwable e1) {
			}
			return;
		}
		try {
			if (writer != null) {
				writer.flush();
				writer.close();
			}
		} catch (Throwable e) {
		}
		try {
			if (m_repConn != null) {
				m_repConn.commit();
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * This method updates the input parameters for the job class
	 * 
	 * @param servletContext
	 * @return 0 on success, otherwise an error code
	 */
	private int updateInputParameters(ServletContext servletContext) {
		// Each step feeds the next: the primary connection selects the broker configuration class,
		// loading the configuration yields the database list, and the repository maps each
		// database to its managed target so that the selected standby can be found by name.
		try {
			m_primaryDBConn = ConnectionUtil.getTargetConnection(m_repConn,
					servletContext, m_primaryTargetType, m_primaryTargetName,
					m_pdbCredRef);
			// A null connection is reported as 17.
			if (m_primaryDBConn == null) {
				m_stepStatus = AUTHORIZATION_EXCEPTION;
				return m_stepStatus;
			}

			m_configBean = new ConfigBean();
			m_configBean.setDGBundle(m_bundle);
			ConfigImpl configImpl = null;
			// Chooses the configuration class by database release: 21.0.0 or higher gets
			// ConfigImpl21, 12.0.0 up to below 21.0.0 gets ConfigImpl12, and anything older gets
			// ConfigImpl.
			if (((EMConnection) m_primaryDBConn)
					.isVersionEqualOrHigher("21.0.0")) {
				configImpl = new ConfigImpl21((OracleConnection) m_primaryDBConn,
						m_bundle);
			} else if (((EMConnection) m_primaryDBConn)
					.isVersionEqualOrHigher("12.0.0")) {
				configImpl = new ConfigImpl12((OracleConnection) m_primaryDBConn,
						m_bundle);
			} else {
				configImpl = new ConfigImpl((OracleConnection) m_primaryDBConn,
						m_bundle);
			}
			m_configBean.setConfigImpl(configImpl);
			ConfigInfo configInfo = configImpl.initDRC(m_configBean);
			// primary is holding connection. So retrieve primary db info
			// through this connection.
			m_primaryDBInfo = configInfo.getPrimary();
			Vector dbList = configInfo.getDBList();
			// Matches on the target name exactly, case included; if several databases match, the
			// last one wins, and databases without a managed target are skipped.
			for (int i = 0; i < dbList.size(); i++) {
				DBInfo dbInfo = (DBInfo) dbList.elementAt(i);
				StandbyTargetInfo standbyInfo = StandbyTargetService
						.getDBTargetInfo((OracleConnection) m_repConn, dbInfo);
				if (standbyInfo != null) {
					String standby = standbyInfo.getTargetName();
					if (standby != null && standby.equals(m_standbyTargetName)) {
						// found the selected standby database
						m_standbyDBInfo = dbInfo;
					}
				}
			}
			// A missing database is reported as 17, the same code as a failed connection.
			if (m_primaryDBInfo == null || m_standbyDBInfo == null) {
				m_stepStatus = AUTHORIZATION_EXCEPTION;
				return m_stepStatus;
			}

		} catch (SQLException e) {
			m_stepStatus = INTERNAL_ERROR;
			s_log.error("SwitchoverJob: updateInputParameters: ", e);
			return m_stepStatus;
		} catch (EMCredentialException e) {
			m_stepStatus = INTERNAL_ERROR;
			s_log.error("SwitchoverJob: updateInputParameters: ", e);
			return m_stepStatus;
		} catch (VxxStandbyException ev) {
			m_stepStatus = INTERNAL_ERROR;
			s_log.error("SwitchoverJob: updateInputParameters: ", ev);
			return m_stepStatus;
		}

		/* set primary & standby db credentails info */

		// 1. primary
		Object[] dbCreds = new Object[5];
		// The array has five slots: user name, password, role, an empty fourth entry and
		// credential type, all taken here from the primary database credential reference.
		dbCreds[0] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(m_pdbCredRef);
		dbCreds[1] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(m_pdbCredRef);
		dbCreds[2] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(m_pdbCredRef);
		dbCreds[3] = "";// left blank
		dbCreds[4] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBCredType(m_pdbCredRef);
		m_configBean.getDBCredMgr().addCredentials(m_primaryTargetName,
				dbCreds);
		m_configBean.getDBCredMgr().addCredRef(m_primaryTargetName,
				m_pdbCredRef);

		// Add the credentials of the instances of the primary database
		// also to the DBMgr. The database credentials are set at the cluster
		// database level.
		if (m_primaryTargetType.equalsIgnoreCase("rac_database")) {
			// Each instance target receives the same values and the cluster's credential
			// reference; an instance whose lookup fails is logged and skipped without failing the
			// job.
			if (m_primaryDBInfo != null) {
				Vector instList = m_primaryDBInfo.getInstanceList();
				for (int i = 0; i < instList.size(); i++) {
					InstanceInfo instinfo = (InstanceInfo) instList
							.elementAt(i);
					try {
						// Construct the standbyTargetInfo of this instance and
						// add it to the DBMgr
						StandbyTargetInfo sinfo = StandbyTargetService
								.getDBTargetInfo(
										(OracleConnection) m_repConn, instinfo);
						if (sinfo != null) {
							String instTargetname = sinfo.getTargetName();
							m_configBean.getDBCredMgr().addCredentials(
									instTargetname, dbCreds);
							m_configBean.getDBCredMgr().addCredRef(
									instTargetname,
									m_configBean.getDBCredMgr().getCredRef(
											m_primaryTargetName));

						}
					} catch (SQLException e) {
						s_log
								.error(
										"SwitchoverJob:updateInputParameters():Error  while adding Primary RAC Instances to DBCredMgr ",
										e);
					} catch (VxxStandbyException e) {
						s_log
								.error(
										"SwitchoverJob:updateInputParameters():Error  while getting StandbyTargetInfo of the Primary RAC Instances ",
										e);
					}
				}
			}
		}

		// 2. standby
		dbCreds[0] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBUserName(m_sdbCredRef);
		dbCreds[1] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBPassword(m_sdbCredRef);
		dbCreds[2] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBRole(m_sdbCredRef);
		dbCreds[3] = "";// left blank
		dbCreds[4] = oracle.sysman.db.util.dbclone.DBCloneUtil.getDBCredType(m_sdbCredRef);
		m_configBean.getDBCredMgr().addCredentials(m_standbyTargetName,
				dbCreds);
		m_configBean.getDBCredMgr().addCredRef(m_standbyTargetName,
				m_sdbCredRef);

		// Add the credentials of the instances of the standby database
		// also to the DBMgr. The database credentials are set at the cluster
		// database level.
		if (m_standbyTargetType.equalsIgnoreCase("rac_database")) {
			// Registers each standby instance the same way as the primary instances, using the
			// standby credential reference.
			if (m_standbyDBInfo != null) {
				Vector instList = m_standbyDBInfo.getInstanceList();
				for (int i = 0; i < instList.size(); i++) {
					InstanceInfo instinfo = (InstanceInfo) instList
							.elementAt(i);
					try {
						// Construct the standbyTargetInfo of this instance and
						// add it to the DBMgr
						StandbyTargetInfo sinfo = StandbyTargetService
								.getDBTargetInfo(
										(OracleConnection) m_repConn, instinfo);
						if (sinfo != null) {
							String instTargetname = sinfo.getTargetName();
							m_configBean.getDBCredMgr().addCredentials(
									instTargetname, dbCreds);
							m_configBean.getDBCredMgr().addCredRef(
									instTargetname,
									m_configBean.getDBCredMgr().getCredRef(
											m_standbyTargetName));

						}
					} catch (SQLException e) {
						s_log
								.error(
										"SwitchoverJob:updateInputParameters():Error  while adding Standby RAC Instances to DBCredMgr ",
										e);
					} catch (VxxStandbyException e) {
						s_log
								.error(
										"SwitchoverJob:updateInputParameters():Error  while getting StandbyTargetInfo of the Standby RAC Instances ",
										e);
					}
				}
			}
		}

		// Host credentials are stored as a one-element array holding the reference and keyed by
		// host name, so the primary host and the standby host get separate entries.
		Object[] hostCreds = new Object[1];
		hostCreds[0] = m_pHostCredRef;
		m_configBean.getHostCredMgr().addCredentials(m_primaryHostName,
				hostCreds);

		Object[] hostCreds1 = new Object[1];
		hostCreds1[0] = m_sHostCredRef;
		m_configBean.getHostCredMgr().addCredentials(m_standbyHostName,
				hostCreds1);

		// Final settings the worker reads: the perl path found during validation and the
		// repository connection.
		m_configBean.setDBStatePerlPath(m_omsPerlPath);
		m_configBean.setNormalRepConn((OracleConnection) m_repConn);
		return 0;
	}

	/**
	 * This method validates the runtime parameters.
	 * 
	 * @param commandParameters
	 * @param output
	 * @return 0 if valid, otherwise an error code
	 */
	protected int validateRuntimeParameters(HashMap commandParameters,
			String[] output) {
		// Each required parameter is assigned and checked in one step; the first missing one
		// returns 1, and executeCommand then writes whatever the helper left in output[0].
		if ((m_primaryTargetName = CommandHelper.getStringParam(
				commandParameters, PRIMARY_DATABASE_PARAM, output)) == null)
			return 1;

		if ((m_primaryTargetType = CommandHelper.getStringParam(
				commandParameters, PRIMARY_TARGET_TYPE_PARAM, output)) == null) {
			return 1;
		}

		if ((m_standbyTargetName = CommandHelper.getStringParam(
				commandParameters, STANDBY_DATABASE_PARAM, output)) == null) {
			return 1;
		}

		if ((m_standbyTargetType = CommandHelper.getStringParam(
				commandParameters, STANDBY_TARGET_TYPE_PARAM, output)) == null) {
			return 1;
		}

		if ((m_primaryHostName = CommandHelper.getStringParam(
				commandParameters, PRIMARY_HOST_PARAM, output)) == null)
			return 1;

		if ((m_standbyHostName = CommandHelper.getStringParam(
				commandParameters, STANDBY_HOST_PARAM, output)) == null)
			return 1;

		try {
			// Credential lookups never fail validation: getCredentialReference returns null on its
			// own errors, and exceptions from updateCredRef are only logged, so a missing
			// reference shows up only in later steps.
			m_pdbCredRef = getCredentialReference(m_manager,
					m_primaryTargetName, m_primaryTargetType, "prmyDBCred");
			updateCredRef(m_pdbCredRef, m_primaryTargetName,
					m_primaryTargetType);
		} catch (EMCredentialException e) {
			s_log.error("SwitchoverJob: prmy DB Creds: EMCredentialException: ", e);
		}

		try {
			m_pHostCredRef = getCredentialReference(m_manager,
					m_primaryHostName, "host", "prmyHostCred");
			updateCredRef(m_pHostCredRef, m_primaryTargetName,
					m_primaryTargetType);
		} catch (EMCredentialException e) {
			s_log.error("SwitchoverJob: prmy Host Creds: EMCredentialException: ", e);
		}

		try {
			m_sdbCredRef = getCredentialReference(m_manager,
					m_standbyTargetName, m_standbyTargetType, "stbyDBCred");
			updateCredRef(m_sdbCredRef, m_standbyTargetName,
					m_standbyTargetType);
		} catch (EMCredentialException e) {
			s_log.error("SwitchoverJob: stby DB Creds: EMCredentialException: ", e);
		}

		try {
			m_sHostCredRef = getCredentialReference(m_manager,
					m_standbyHostName, "host", "stbyHostCred");
			updateCredRef(m_sHostCredRef, m_standbyTargetName,
					m_standbyTargetType);
		} catch (EMCredentialException e) {
			s_log.error("SwitchoverJob: stby Host Creds: EMCredentialException: " + e);
		}

		// The swap flags are required, even though any value other than TRUE simply disables the
		// option.
		if ((m_swapJobs = CommandHelper.getStringParam(commandParameters,
				SWAP_JOBS_PARAM, output)) == null)
			return 1;

		if ((m_swapThresholds = CommandHelper.getStringParam(commandParameters,
				SWAP_THRESHOLDS_PARAM, output)) == null)
			return 1;

		// Perform the path check here
		m_omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(m_manager
				.getServletContext(), null);
		// Returns 2, distinct from the 1 used for missing parameters, when the perl path cannot be
		// found.
		if (m_omsPerlPath == null) {
			s_log
					.error("SwitchoverJob: OMS perl path could not be determined.");
			return 2;
		}

		return 0;
	}
	
	/**
	 * Opens a connection to a database target with the given credential reference, using a connect
	 * descriptor built from the target name, the type and the repository session. Returns null
	 * when the reference is null or when the descriptor, credential or connection step fails;
	 * those errors are logged rather than thrown.
	 */
	public static Connection getTargetConnection(Connection repSess, ServletContext servletContext, String targetType, String targetName,
			EMCredentialReference ecr) throws SQLException {
		Connection connection = null;
		String connectString = null;
		try {
			if (null != ecr) {
				connectString = DBJobObject.getConnectDescriptor(targetName,
						targetType, repSess);
				// The anonymous class supplies the enclosing method's name, getTargetConnection,
				// for the descriptor log entry.
				StandbyUtil.logConnectDescriptor(SwitchoverJob.class.getName(), new Object() {
				}.getClass().getEnclosingMethod().getName(), connectString,
						" Constructed using DBJobObject.getConnectDescriptor API", targetName + " , " + targetType);
				connection = (EMConnection) DBConnectionUtil.getConnection(
						connectString, ecr.getCredential(), false);
			}
		} catch (InvalidArgumentException e) {
			s_log
					.error(
							"SwitchoverJob.getTargetConnection(): Exception occurred while fetching Connect Descriptor for DB target "
									+ targetName + " and type " + targetType, e);
		} catch (SQLException e) {
			s_log
					.error(
							"SwitchoverJob.getTargetConnection(): Exception occurred while fetching Connect Descriptor for DB target "
									+ targetName + " and type " + targetType, e);
		} catch (EMCredentialException e) {
			s_log.error(
					"SwitchoverJob.getTargetConnection(): Exception occurred while fetching credentails for DB target "
							+ targetName + " and type " + targetType, e);
		}
		return connection;
	}

	/**
	 * This method updates the passed in credential reference object with the
	 * target name, when it is a credential set reference.
	 * 
	 * @param credRef
	 * @param targetName
	 * @param targetType
	 * @throws EMCredentialException
	 */
	public static void updateCredRef(EMCredentialReference credRef,
			String targetName, String targetType) throws EMCredentialException {
		// Only credential-set references are tied to a target; a null reference or any other
		// reference type is left unchanged.
		if (credRef != null
				&& credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credRef;
			credRefSet.setTargetName(targetName, targetType);
		}
	}

	/**
	 * Get the credential reference object using the passed in information
	 * 
	 * @param manager
	 * @param targetName
	 * @param targetType
	 * @param credKey
	 * @return the credential reference, or null if it could not be obtained
	 */
	public static EMCredentialReference getCredentialReference(
			CommandManager manager, String targetName, String targetType,
			String credKey) {
		// Returns null when any argument is null, or when the manager lookup throws a SQL or
		// credential error, which is only logged; callers must handle a null result.
		EMCredentialReference credRef = null;

		if (manager != null && targetName != null && targetType != null
				&& credKey != null) {
			try {
				// The lookup is keyed by the credential key plus a Target built from name and
				// type, for example key prmyDBCred with the primary database.
				Target target = new Target(targetName, targetType);
				credRef = manager.getCredentialReference(credKey, target);
				return credRef;
			} catch (SQLException e) {
				StandbyUtil.logger
						.error(
								"StandbyUtil.getCredentialReference: SQLException: ",
								e);
				return null;
			} catch (CredentialException e) {
				StandbyUtil.logger
						.error(
								"StandbyUtil.getCredentialReference: CredentialException: ",
								e);
				return null;
			}
		}
		return null;
	}
}
