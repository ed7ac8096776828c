/*
 * Sets up monitoring for a newly provisioned single-instance database target, then asks the
 * repository to re-collect data for its hosts. execute() first reads the positional job arguments
 * into fields through readAllParams() and splits the comma-separated host list. Only when the
 * target type is dbTypeSI does it call configureTarget() and then refreshHost() for each host.
 * configureTarget() picks a monitoring user and has TargetUtils create it using the SYS password
 * from the job variables. It unlocks and resets an account that already exists over a SYSDBA
 * connection, then saves the credential in the repository. The fields carry state between these
 * calls, so readAllParams() must run before configureTarget().
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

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

/**
 * Compute step that configures the monitoring credentials of a database
 * target and refreshes its hosts in the repository.
 */
public class UpdateDatabaseTarget extends DbProvCommonComputeStep {

	/**
	 * Comma-separated host names as passed in; execute() splits this into hosts.
	 */
	private String hostList;
	private String dbTargetType;
	private String dbTargetName;
	private String dbsnmpPassword;
	private String port;
	private String dbTargetMonitoringUsername;
	private String dbTargetMonitoringPassword;
	/**
	 * Parsed from the optional sixth argument; false when that argument is absent or empty.
	 */
	private boolean useSysForMonitoring;
	private List<String> newHostList;
	private List<String> hosts;
	private String useSysuser;
	/**
	 * Index into newHostList of the host whose listener configureTarget() uses. It starts at 0 and
	 * grows by one on each configureTarget() call, so the first call on an instance uses the first
	 * listed host.
	 */
	private int hostcount = 0;
	DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
	/**
	 * Result of the createMonitoringUser call, kept on the instance and checked right after it is
	 * set.
	 */
	TargetUtils.MonitoringCreationStatus status = null;
	/**
	 * Credential set name; configureTarget() passes the same literal to setMonitoringCredential.
	 */
	public static final String DB_MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";
	public static final String DB_TARGET_MON_USERNAME = "dbsnmp";
	public static final String DB_TARGET_MON_ROLE = "normal";
	public static final String DB_TARGET_SYS_MON_USERNAME = "sys";
	public static final String DB_TARGET_SYSTEM_MON_USERNAME = "system";
	public static final String DB_TARGET_SYS_MON_ROLE = "sysdba";


    @SuppressWarnings("unchecked")
	@Override
    public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("Updating the database target\n");
		writeDebugMsgToJobLog("----------------------------\n");
		readAllParams();
		writeDebugMsgToJobLog("Params:\n" + "(a)Host list=" + this.hostList + "\n");
		// Splits the list on commas, for example "hostA,hostB" into hostA and hostB. The resulting
		// list drives both the listener choice and the refresh loop below.
		this.hosts = DbProvCommonUtil.explodeString(this.hostList, ",");
		// Reconfigure the target for single instance databases
		if (this.dbTargetType.equalsIgnoreCase("dbTypeSI")) {
			// A ProcedureException passes through unchanged after logging. Any other exception is
			// wrapped, so the job framework always receives a ProcedureException.
			try {
				writeDebugMsgToJobLog("Configuring the database target\n");
				writeDebugMsgToJobLog("-------------------------------\n");
				configureTarget();
				writeDebugMsgToJobLog("Completed configuring the database target\n");
				writeDebugMsgToJobLog("------------------------------------------\n");
			} catch (ProcedureException e) {
				RConfigLogger.debug("Exception raised in configureTarget method " + "ProcedureException \n" + e.getMessage());
				throw e;
			} catch (Exception e) {
				RConfigLogger.debug("Exception raised in configureTarget method  \n" + e.getMessage());
				throw new ProcedureException("Unable to configure target: " + e.getMessage());
			}
			// Runs only after configuration succeeded, because any failure above has already
			// thrown. One snapshot job is submitted per host.
			for (String hostname : hosts) {
			writeDebugMsgToJobLog("Refreshing the hosts to update the Repository with latest host details - " +hostname);
			this.refreshHost(hostname);
			}
		}
        // Types other than dbTypeSI, such as dbTypeRAC, get here after only parameter validation
        // and host splitting.
        return null;
    }
    
    private void configureTarget() throws ProcedureException, Exception {
        
		// When the username argument is empty, the code falls back to the monitoring user of the
		// source target named by the SRC_DB_TARGET_* job variables.
		if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringUsername)) {
			// If username is not passed, use the monitoring username of the source target
			String srcTargetName = getVariableValueAsString("SRC_DB_TARGET_NAME");
			String srcTargetType = getVariableValueAsString("SRC_DB_TARGET_TYPE");
			this.dbTargetMonitoringUsername = TargetUtils.getMonitoringUserName(srcTargetName, srcTargetType);

			// SYS and SYSTEM are never reused as the fallback user; they, like a missing name,
			// become dbsnmp. For example, a source target monitored by SYSTEM gives dbsnmp here.
			if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringUsername)
					|| this.dbTargetMonitoringUsername.equalsIgnoreCase("sys")
					|| this.dbTargetMonitoringUsername.equalsIgnoreCase("system")) {
				this.dbTargetMonitoringUsername = DB_TARGET_MON_USERNAME;
			}
			if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringUsername)) {
				throw new ProcedureException("Monitoring Username is not available. Unable to configure target");
			}
		}

		if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringPassword)) {
			throw new ProcedureException("Monitoring password is not available. Unable to configure target");
		}

		// Only an explicitly passed sys username gets the sysdba role, because the fallback path
		// above never yields sys. Every other user, including system, uses normal.
		String db_role = DB_TARGET_MON_ROLE;
		if (this.dbTargetMonitoringUsername.equalsIgnoreCase("sys")) {
			db_role = "sysdba";
		}

		try {
			// Create a database credential
			EMCredential emCred = null;
			// The credential object is built before the user exists in the database. It is stored
			// only after creation succeeds below.
			emCred = DBCreds.createDBCreds(this.dbTargetMonitoringUsername, this.dbTargetMonitoringPassword, db_role);

			
			writeDebugMsgToJobLog("\nConfiguring the target :" + this.dbTargetName + " with username :"
					+ this.dbTargetMonitoringUsername + " and role :" + db_role);
			String serviceName = this.dbTargetName;
			
			// SYS password of the database, used to create the monitoring user
			useSysuser= getVariableValueAsString("DB_SYS_PASSWORD");
			
			
			writeDebugMsgToJobLog("\ndbTargetName=" + this.dbTargetName + " dbTargetType=" + this.dbTargetType);
			writeDebugMsgToJobLog(" dbTargetMonitoringUsername=" + this.dbTargetMonitoringUsername);
			
			DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();

			// The connect descriptor combines the source SID, the target name as service name and
			// one listener. It is used only for the unlock connection.
			String sid = getVariableValueAsString("SOURCE_ORACLE_DB_SID");

			builder.setSid(sid);
			builder.setServiceName(serviceName);
			this.port = getVariableValueAsString("LISTENER_PORT");
			this.newHostList = new ArrayList<String>(this.hosts);
			// Copies hosts and takes the entry at hostcount. With "hostA,hostB" the first call
			// connects to hostA on LISTENER_PORT.
			String host = newHostList.get(hostcount);
			hostcount = hostcount + 1;

			builder.addListener(host, port);
			writeDebugMsgToJobLog(" builder.toString=" + builder.toString());
			String emdbTargetType = "";
			// execute() calls configureTarget() only for dbTypeSI, so on that path this resolves
			// to oracle_database.
			if (this.dbTargetType.equalsIgnoreCase("dbTypeSI")) {
				emdbTargetType = "oracle_database";
			} else {
				emdbTargetType = "rac_database";
			}
			// Connects as sys with the SYSDBA role to create the monitoring user with the chosen
			// name and password; the remaining options are passed as null.
			status = TargetUtils.createMonitoringUser(this.dbTargetName, emdbTargetType, null, "sys", useSysuser, "sysdba",
					this.dbTargetMonitoringUsername, this.dbTargetMonitoringPassword, null, null, null);

			writeDebugMsgToJobLog("\nCreated Moniroting credentials status" + status.getStatus());


			// An existing account may be locked or have another password, so it is unlocked and
			// given the requested password before the privilege check. A failed privilege check is
			// only logged and does not stop the step.
			if (TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER.equals(status)) {
				unlockExistingMonitoringAccount(this.dbTargetMonitoringUsername,
						this.dbTargetMonitoringPassword, builder, useSysuser);

				if (!TargetUtils.userHasEnoughMonitoringPrivs(this.dbTargetName, emdbTargetType,
						this.dbTargetMonitoringUsername, this.dbTargetMonitoringPassword, db_role)) {
					writeDebugMsgToJobLog(this.dbTargetMonitoringUsername + " User has insufficient monitoring privileges.");          
				}
			}

			// Only SUCCESS and an existing user count as usable. Any other status throws here, and
			// execute() logs that and fails the step.
			if (!(TargetUtils.MonitoringCreationStatus.SUCCESS.equals(status)
					|| TargetUtils.MonitoringCreationStatus.CREATION_ABORTED_DUPLICATE_USER.equals(status))) {
				throw new Exception(
						"Exception raised while creating the Destination monitoring user.");           
			}

			// Stored for oracle_database in the DBCredsMonitoring set on the repository
			// connection. The commit then makes the credential persist once the step ends.
			if (emCred != null) {
				EMSecurityContext.getSecurityContext();
				EMCredentialService cs = EMSecurityContext.getCredentialService();
				cs.setMonitoringCredential(
						getConn(), this.dbTargetName, "oracle_database", "DBCredsMonitoring",
						emCred);
				writeDebugMsgToJobLog("\n Commiting conection");
				getConn().commit();
				writeDebugMsgToJobLog("\nSaved creds for DB Target");
			}
		} catch (SQLException e) {
			RConfigLogger.debug("Exception raised while creating monitoring account  \n" + e.getMessage());
			throw new ProcedureException("Exception raised while creating monitoring account: " + e.getMessage());
		}catch (EMCredentialException e) {
			RConfigLogger.debug("Exception raised while creating EM credential   \n" + e.getMessage());
			throw new ProcedureException("Exception raised while creating EM credential: " + e.getMessage());
		} 
	}
    /**
	 * Unlocking the Existing Account
	 * 
	 * @param monitoringUser
	 * @param monitoringPassword
	 * @param builder
	 * @param tgtDBSysPass 
	 */
	private void unlockExistingMonitoringAccount(String monitoringUser, String monitoringPassword,
			DBConnectionStringBuilder builder, String tgtDBSysPass	) throws ProcedureException {
		Connection conn = null;
		// User name and password are quoted so they cannot change the statement
		if (monitoringUser == null || monitoringPassword == null
				|| monitoringUser.indexOf('"') >= 0 || monitoringPassword.indexOf('"') >= 0) {
			RConfigLogger.debug("Exception raised while unlocking the existing monitoring account  \nInvalid monitoring username or password");
			throw new ProcedureException("Unable to unlock the existing monitoring account: invalid monitoring username or password");
		}
		// The name is upper-cased with Locale.ROOT so the quoted identifier matches Oracle's
		// upper-case storage of unquoted user names whatever the JVM locale. The password keeps
		// its case. Example: dbsnmp becomes "DBSNMP".
		String lockSQLScript = "Alter user \"" + monitoringUser.toUpperCase(Locale.ROOT) + "\" identified by \""
				+ monitoringPassword + "\" account unlock";

		Statement stmt = null;
		try {
			writeDebugMsgToJobLog("\n\nDescriptor used while unlocking the account: "
					+ builder.getConnectDescriptor());

			// Logs in as sys with the SYSDBA role against the descriptor built in
			// configureTarget().
			conn = DBConnectionUtil.getConnection( builder, "sys", tgtDBSysPass, "sysdba", false);

			stmt = conn.createStatement();
			stmt.executeUpdate(lockSQLScript);
		} catch (InvalidArgumentException | SQLException e) {
			RConfigLogger.debug("Exception raised while unlocking the existing monitoring account  \n" + e.getMessage());          
			throw new ProcedureException("Unable to unlock the existing monitoring account: " + e.getMessage());
		} finally {
			// When getConnection failed, conn is still null and nothing is closed.
			if (conn != null) {
				JDBCUtil.close(conn, stmt);
			}
		}
	}
	// Refresh the target to insert hosts into Repository.
		private void refreshHost(String hostname) 
		{
			 try {
				 	    // Each job covers a single host target. The job name appends a unique ID
				 	    // to the host name, so repeated refreshes of the same host get distinct
				 	    // names.
				 	    Target[] targets = new JobTarget[1];
					    targets[0] = new JobTarget(hostname, "host");
					    SnapshotFactory.submitSnapshotCollectionJob(
					    		         hostname + DbProvCommonUtil.getUniqueID(),
												null/*operation*/,
												targets, 
												(OracleConnection)this.getConn());
			}
		catch (SQLException e) {
			// Submission failures are only logged. A failed refresh therefore never fails the step
			// or stops the loop over the remaining hosts.
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + e.getMessage());
		} catch (EmRepositoryOperationException e) {
			writeDebugMsgToJobLog("\n\nRefresh Host Config Job Submission " + e.getMessage());
		}
		}
	    

    /**
     * Obtain all parameter values from the input. 
     * 
     * @throws ProcedureException if any argument validation fails.
     */
    private void readAllParams() throws ProcedureException 
    {
		// Arguments are positional: type, host list, target name, monitoring username, monitoring
		// password and an optional use-SYS flag. i tracks the next index to read.
		int i = 0;
		
		if (this.getArguments() != null && this.getArguments().length > 0) {
			writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");

			// Read target type
			this.dbTargetType = (String) this.getArguments()[i++];
			writeDebugMsgToJobLog("\nTarget Type :" + this.dbTargetType + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetType)) {
				this.writeErrMsgToJobLog("\nConfigureTarget : Database Target Type can not be null or empty");
				throw new ProcedureException(
			"\nConfigureTarget : Database Target Type can not be null or empty. It should be dbTypeRAC or dbTypeSI");
			} 
					
			// Read host list
			this.hostList = (String) this.getArguments()[i++];
			writeDebugMsgToJobLog("\nHost List(s) :" + this.hostList + "\n");
			if (DbProvCommonUtil.isNullOrEmpty(this.hostList)) {
				this.writeErrMsgToJobLog("\nConfigureTarget : Target hosts can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Target hosts can not be null or empty");
			}

			// Read the database target name
			this.dbTargetName = (String) this.getArguments()[i++];
			writeDebugMsgToJobLog("\nDatabase Target Name :" + this.dbTargetName + "\n");
			// The target name is required only for dbTypeRAC; an empty name is accepted for
			// dbTypeSI.
			if (DbProvCommonUtil.isNullOrEmpty(dbTargetName) && this.dbTargetType.equalsIgnoreCase("dbTypeRAC")) {
				this.writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC " + " can not be null or empty");
				throw new ProcedureException(
				"\nConfigureTarget : Database Target name for RAC " + "can not be null or empty");
			} 
					

			// The username may be empty; configureTarget() then derives it from the source target.
			this.dbTargetMonitoringUsername = (String) this.getArguments()[i++];
			writeDebugMsgToJobLog("\nUsername :" + this.dbTargetMonitoringUsername + "\n");

			this.dbTargetMonitoringPassword = (String) this.getArguments()[i++];
			if (DbProvCommonUtil.isNullOrEmpty(this.dbTargetMonitoringPassword)) {
				writeErrMsgToJobLog("\nConfigureTarget : Monitoring Password can not be null or empty");
				throw new ProcedureException("\nConfigureTarget : Monitoring Password can not be null or empty");
			}
			// Only a mask is logged, never the password itself.
			writeDebugMsgToJobLog("\nPassword : ***** \n");

			String useSysForMonitor = "";

			// The flag is read only when there are exactly six arguments. With more, it stays
			// empty and the flag is false.
			if (getArguments().length == i + 1) {

				useSysForMonitor = (String) this.getArguments()[i++];
			}

			if (DbProvCommonUtil.isNullOrEmpty(useSysForMonitor)) {

				this.useSysForMonitoring = false;
			} else {
				// Boolean.valueOf is true only for "true" in any case, so "TRUE" gives true and
				// "yes" gives false.
				this.useSysForMonitoring = Boolean.valueOf(useSysForMonitor);
			}
			writeDebugMsgToJobLog("\nUse system credentials for monitoring:" + useSysForMonitoring + "\n");
		
		} else {
			// A null or empty argument array fails the step before any field is set.
			this.writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
			throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
		}
    }
    }
