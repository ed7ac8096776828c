/*
 * Registers a single-instance destination database for monitoring and then refreshes its hosts in
 * the repository. readAllParams fills the fields from positional job arguments, and execute splits
 * the host list before calling configureTarget, which reads that list. configureTarget connects as
 * SYS to create the monitoring user, or unlocks and resets an existing one. It then saves that
 * user as the target's monitoring credential and commits. After that, one snapshot collection job
 * is submitted per host; for any target type other than dbTypeSI only the parameters are read.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.ecm.track.EmRepositoryOperationException;
import oracle.sysman.emSDK.ecm.track.SnapshotFactory;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

public class UpdateDatabaseTarget extends DbProvCommonComputeStep {

	private String hostList;
	private String dbTargetType;
	private String dbTargetName;
	private String dbsnmpPassword;
	private String port;
	private String dbTargetMonitoringUsername;
	private String dbTargetMonitoringPassword;
	private boolean useSysForMonitoring;
	/**
	 * configureTarget copies hosts into newHostList and uses the entry at index hostcount, then
	 * increments it; on a new step instance that is the first host in hostList.
	 */
	private List<String> newHostList;
	private List<String> hosts;
	private String useSysuser;
	private int hostcount = 0;
	DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
	/**
	 * Holds the result of createMonitoringUser, which decides whether an existing account is
	 * unlocked and whether the credential is saved.
	 */
	TargetUtils.MonitoringCreationStatus status;

	/**
	 * Name of the credential set under which configureTarget stores the monitoring credential for
	 * the target.
	 */
	public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";
	public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
	public static final String DB_TARGET_MON_ROLE = "normal";
	public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
	public static final String DB_TARGET_SYSTEM_MON_USERNAME = "system";
	public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";

	@Override
	public Object execute() throws ProcedureException {

		writeDebugMsgToJobLog("Updating the database target\n");
		writeDebugMsgToJobLog("----------------------------\n");

		// Read the parameters from the job
		readAllParams();
		writeDebugMsgToJobLog("Params:\n" + "(a)Host list=" + (hostList)
				+ "\n");

		// The hosts list is read both by configureTarget, for the listener host, and by the
		// refresh loop below, so it must be set before either runs.
		hosts = DbProvCommonUtil.explodeString(hostList, ",");

		// The comparison ignores case, so "DBTYPESI" also qualifies; any other type, such as
		// dbTypeRAC, skips configuration and refresh and returns null.
		if (dbTargetType.equalsIgnoreCase("dbTypeSI")) {
			try {
				// target needs to be only configured for single instance
				writeDebugMsgToJobLog("Configuring the database target\n");
				writeDebugMsgToJobLog("-------------------------------\n");

				// A failure is written to the debug logger and fails the step.
				configureTarget();

				writeDebugMsgToJobLog("Completed configuring the database target\n");
				writeDebugMsgToJobLog("------------------------------------------\n");
			} catch (ProcedureException e) {
				RConfigLogger.debug("Exception raised in configureTarget method ProcedureException \n" + e.getMessage());
				throw e;
			} catch (Exception e) {
				RConfigLogger.debug("Exception raised in configureTarget method  \n" + e.getMessage());
				throw new ProcedureException("Unable to configure target: " + e.getMessage());
			}

			// Refresh runs for every host, and only after configureTarget has succeeded; refresh
			// failures are logged and never fail the step.
			for (String hostname : hosts) {
				writeDebugMsgToJobLog(
						"Refreshing the hosts to update the Repository with latest host details - " + hostname);
				// refresh the host info in the repository
				refreshHost(hostname);
			}
		}
		return null;
	}

	private void configureTarget() throws ProcedureException, Exception {

		// With no username argument, the name comes from the source target's monitoring user, and
		// an empty name, "sys" or "system" (any case) becomes "dbsnmp". For example, a source
		// monitored as "SYSTEM" yields "dbsnmp".
		if (DbProvCommonUtil.isNullOrEmpty(dbTargetMonitoringUsername)) {
			String srcTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
			String srcTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
			dbTargetMonitoringUsername = TargetUtils.getMonitoringUserName(srcTargetName, srcTargetType);
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetMonitoringUsername)
					|| dbTargetMonitoringUsername.equalsIgnoreCase("sys")
					|| dbTargetMonitoringUsername.equalsIgnoreCase("system")) {
				// if there is no monitoring username present in source database
				// target, it is assumed that target is configured with
				// db sys/dbsnmp credentials. So using dbsnmp to monitor
				dbTargetMonitoringUsername = "dbsnmp";
			}
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetMonitoringUsername)) {
				throw new ProcedureException("Monitoring Username is not available. Unable to configure target");
			}

		}
		if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringPassword)) {
			throw new ProcedureException("Monitoring password is not available. Unable to configure target");
		}
		// The role is sysdba only for a username equal to "sys" in any case; "SYS" gives sysdba,
		// while "dbsnmp" gives normal.
		String db_role = DB_TARGET_MON_ROLE;
		if (this.dbTargetMonitoringUsername.equalsIgnoreCase("sys")) {

			db_role = "sysdba";
		}
		try {

			EMCredential emCred = null;

			// The credential object is built before the user exists, but it is stored only once
			// the user is created or found to exist already.
			emCred = DBCreds.createDBCreds(this.dbTargetMonitoringUsername, this.dbTargetMonitoringPassword, db_role);
			writeDebugMsgToJobLog("\nConfiguring the target :" + this.dbTargetName + " with username :"
					+ this.dbTargetMonitoringUsername + " and role :" + db_role);
			// The value of DB_SYS_PASSWORD is used as the SYS password, both for creating the
			// monitoring user and for the unlock connection.
			useSysuser = getVariableValueAsString("DB_SYS_PASSWORD");
			writeDebugMsgToJobLog("\ndbTargetName=" + dbTargetName + " dbTargetType=" + dbTargetType);
			writeDebugMsgToJobLog(" dbTargetMonitoringUsername=" + dbTargetMonitoringUsername);
			DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
			// The builder gets the SID and one listener (host plus LISTENER_PORT); it is passed
			// only to the unlock path, not to createMonitoringUser.
			String sid = getVariableValueAsString("SOURCE_ORACLE_DB_SID");
			builder.setSid(sid);
			port = getVariableValueAsString("LISTENER_PORT");
			newHostList = new ArrayList<>(hosts);
			String host = newHostList.get(hostcount);
			hostcount++;
			builder.addListener(host, port);
			writeDebugMsgToJobLog(" builder.toString=" + builder.toString());
			String emdbTargetType = null;
			// The type always matches "dbTypeSI" ignoring case here, since execute only calls this
			// for single instance, so the rac branch is not reached.
			if (dbTargetType.equalsIgnoreCase("dbTypeSI")) {
				emdbTargetType = "oracle_database";
			} else {
				emdbTargetType = "rac_database";
			}
			// Create the monitoring user, connecting as 'sys as sysdba'
			status = TargetUtils.createMonitoringUser(dbTargetName, emdbTargetType, null, "sys", useSysuser, "sysdba",
					dbTargetMonitoringUsername, dbTargetMonitoringPassword, null, null, null);

			writeDebugMsgToJobLog("\nCreated Moniroting credentials status" + status.getStatus());

			// For an existing user, the account is unlocked and its password reset; a failed
			// privilege check is only logged and does not stop the credential from being saved.
			if (TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER.equals(status)) {
				// unlock the already existing monitoring account
				unlockExistingMonitoringAccount(dbTargetMonitoringUsername, dbTargetMonitoringPassword, builder,
						useSysuser);
				if (!TargetUtils.userHasEnoughMonitoringPrivs(dbTargetName, emdbTargetType,		// check if monitoring user has enough privilege
						dbTargetMonitoringUsername, dbTargetMonitoringPassword, db_role)) {
					writeDebugMsgToJobLog(dbTargetMonitoringUsername + " User has insufficient monitoring privileges.");
				}
			}

			// Credentials are saved for both a new and an already existing user. Any other status
			// raises an Exception, which fails the step.
			if (TargetUtils.MonitoringCreationStatus.SUCCESS.equals(status)
					|| TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER.equals(status)) {

				if (emCred != null) {
					EMSecurityContext.getSecurityContext();
					EMCredentialService cs = EMSecurityContext.getCredentialService();
					// The credential is stored under the type "oracle_database" on the step's
					// repository connection, and the commit that follows makes it persist.
					cs.setMonitoringCredential(getConn(), dbTargetName, "oracle_database",
							DB_MGMT_CRED_MON_SET_NAME, emCred);
					writeDebugMsgToJobLog("\n Commiting conection");
					getConn().commit();
					writeDebugMsgToJobLog("\nSaved creds for DB Target");
				}
			} else {
				throw new Exception("Exception raised while creating the Destination monitoring user.");
			}
		} catch (SQLException e) {
			RConfigLogger.debug("Exception raised while creating monitoring account  \n" + e.getMessage());
			throw new ProcedureException("Exception raised while creating monitoring account: " + e.getMessage());
		} catch (EMCredentialException e) {
			RConfigLogger.debug("Exception raised while creating EM credential   \n" + e.getMessage());
			throw new ProcedureException("Exception raised while creating EM credential: " + e.getMessage());
		}

	}

	/**
	 * Method to unlock the existing monitoring user account, by running
	 * 'Alter user ... identified by ... account unlock'.
	 * 
	 * @param monitoringUser
	 * @param monitoringPassword
	 * @param builder
	 * @param tgtDBSysPass
	 */
	private void unlockExistingMonitoringAccount(String monitoringUser, String monitoringPassword,
			DBConnectionStringBuilder builder, String tgtDBSysPass) throws ProcedureException {
		Connection conn = null;
		Statement stmt = null;
		try {
			// For example, user dbsnmp with password abc gives: Alter user dbsnmp identified by
			// "abc" account unlock; the password is always quoted, while the user name is quoted
			// only when needed.
			String lockSQLScript = "Alter user " + toUserIdentifier(monitoringUser) + " identified by "
					+ enquote(monitoringPassword) + " account unlock";
			// The unlock connects as SYS with sysdba using the same listener as the user creation.
			// An error fails the step, so no credential is stored for an account left locked.
			conn = DBConnectionUtil.getConnection(builder, "sys", tgtDBSysPass, "sysdba", false);
			stmt = conn.createStatement();

			stmt.executeUpdate(lockSQLScript);
		} catch (InvalidArgumentException e) {
			RConfigLogger
					.debug("Exception raised while unlocking the existing monitoring account  \n" + e.getMessage());
			throw new ProcedureException("Unable to unlock the existing monitoring account: " + e.getMessage());
		} catch (SQLException e) {
			RConfigLogger
					.debug("Exception raised while unlocking the existing monitoring account  \n" + e.getMessage());
			throw new ProcedureException("Unable to unlock the existing monitoring account: " + e.getMessage());
		} finally {
			// Clean-up environment
			if (conn != null)
				JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Returns the name unquoted when it starts with a letter followed only by letters, digits, _,
	 * $ or #, so "dbsnmp" stays as is. Any other name, such as "1mon" or "mon-user", is passed to
	 * enquote, and a null name makes enquote throw.
	 */
	private static String toUserIdentifier(String name) throws SQLException {
		if (name != null && name.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
			return name;
		}
		return enquote(name);
	}

	/**
	 * Rejects null, or a value containing a double quote or a NUL character, with SQLException,
	 * which the unlock path turns into a ProcedureException. Otherwise the value is wrapped in
	 * double quotes, so pw1 becomes "pw1".
	 */
	private static String enquote(String value) throws SQLException {
		if (value == null || value.indexOf('"') >= 0 || value.indexOf('\0') >= 0) {
			throw new SQLException("Invalid user name or password for the monitoring account");
		}
		return "\"" + value + "\"";
	}

	/**
	 * Method to refresh the host payload so that the repository has the latest
	 * information of the host.
	 * 
	 * @param hostname
	 */
	private void refreshHost(String hostname) {
		try {
			// The snapshot job covers a single host target, and its name is the host name with
			// getUniqueID appended.
			Target[] targets = new JobTarget[1];
			targets[0] = new JobTarget(hostname, "host");

			SnapshotFactory.submitSnapshotCollectionJob(hostname + DbProvCommonUtil.getUniqueID(), null, targets,
					(OracleConnection) this.getConn());

		} catch (SQLException e) {
			// Submission errors are written to the job log only, so one failed host does not stop
			// the loop in execute or fail the step.
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + e.getMessage());
		} catch (EmRepositoryOperationException e) {
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + e.getMessage());
		}
	}

	/**
	 * The arguments are read by position: target type, comma-separated hosts, target name,
	 * monitoring username, monitoring password, and an optional use-SYS flag. The type, hosts and
	 * password must be non-empty, and the name is required only for dbTypeRAC.
	 */
	private void readAllParams() throws ProcedureException {
		if (getArguments() != null && getArguments().length > 0) {
			int i = 0;
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");

			dbTargetType = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nTarget Type :" + dbTargetType + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetType)) {
				writeErrMsgToJobLog("\nConfigureTarget : Database Target Type can not be null or empty");
				throw new ProcedureException(
						"\nConfigureTarget : Database Target Type can not be null or empty. "
						+ "It should be dbTypeRAC or dbTypeSI");
			}

			hostList = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nHost List(s) :" + hostList + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(hostList)) {
				writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Target hosts can not be null or empty");
			}

			dbTargetName = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nDatabase Target Name :" + dbTargetName + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetName)
					&& dbTargetType.equalsIgnoreCase("dbTypeRAC")) {
				writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC "
						+ " can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Database Target name for RAC "
						+ "can not be null or empty");
			}

			// The username may be null or empty; configureTarget then derives it from the source
			// target.
			this.dbTargetMonitoringUsername = (String) getArguments()[i++];
			writeDebugMsgToJobLog("\nUsername :" + this.dbTargetMonitoringUsername + "\n");

			this.dbTargetMonitoringPassword = (String) getArguments()[i++];
			if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringPassword)) {
				writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Monitoring Password can not be null or empty");
			}
			writeDebugMsgToJobLog("\nPassword : ***** \n");

			String useSysForMonitor = "";
			// The flag is read only when there are exactly six arguments. Boolean.valueOf gives
			// true only for "true" in any case, so "yes" gives false.
			if ((getArguments().length) == i + 1) {
				useSysForMonitor = (String) getArguments()[i++];
			}
			if (DbProvCommonUtil.isNullOrEmpty(useSysForMonitor)) {
				this.useSysForMonitoring = false;
			} else {
				this.useSysForMonitoring = Boolean.valueOf(useSysForMonitor);
			}
			writeDebugMsgToJobLog("\nUse system credentials for monitoring:" + this.useSysForMonitoring + "\n");

		} else {
			// A null or empty argument array fails the step before any field is set.
			writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
			throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
		}
	}
}
