/*
 * Runs the emkey configuration command. main parses arguments against getValidArgs, and
 * validateInput checks INSTANCE_HOME and that exactly one action flag is set. processEmKeyCmd then
 * opens a JMX MBean server connection and a repository JDBC connection and runs the chosen action.
 * Each action moves or compares the key between the credential store, reached through
 * JMXCredentialStoreUtil, and the repository, reached through MGMT_TIME_SYNC PL/SQL calls.
 * Failures inside an action are logged and rethrown as EmKeyCmdException, which main maps to a
 * printed message and exit code, and repository changes are committed only after a successful
 * non-status action.
 */
package oracle.sysman.emctl.config.oms;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.conf.EmKeyException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.emctl.util.ctxt.CommandArgument;
import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.ctxt.CommandResult;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.sec.credstore.JMXCredentialStoreUtil;
import oracle.sysman.eml.sec.credstore.data.EMKeyInfo;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EMKeyCmds
{

	// Supported commands
	public static final String STATUS = "status";

	/**
	 * Option names; each is registered as a no-argument boolean in getValidArgs and read back by
	 * the same name in validateInput and processEmKeyCmd.
	 */
	public static final String COPY_TO_CREDSTORE = "copy_to_credstore";

	public static final String COPY_TO_REPOS = "copy_to_repos";

	public static final String REMOVE_FROM_REPOS = "remove_from_repos";

	// SQLs from MGMT_TIME_SYNC
	private final static String SQL_SET_EMKEY = "BEGIN MGMT_TIME_SYNC.unlockTimeCoff(?); END;";

	/**
	 * Out parameter 1 returns the key as RAW; in parameter 2 is either null or a candidate key,
	 * and callers treat a failure of the call with a candidate as that candidate not matching the
	 * repository.
	 */
	private final static String SQL_GET_EMKEY = "BEGIN ? := MGMT_TIME_SYNC.startupSync(?); END;";

	private final static String SQL_REMOVE_EMKEY = "BEGIN MGMT_TIME_SYNC.lockTimeCoff; END;";

	/**
	 * SQL error codes raised by the repository procedures; getEmKeyFromRepos carries the code into
	 * EmKeyException so callers can tell a missing key from other failures.
	 */
	public static final int EMKEY_NOT_EXISTS = 20248;

	public static final int EMKEY_INVALID = 20249;

	/**
	 * Shares the value 0 with EMKEY_STATUS_SECURE and SUCCESS; inside the status branch it only
	 * marks a check that passed.
	 */
	public static final int EMKEY_OK = 0;

	// Strings to check for
	public static final String ACTION_NOT_SPECIFIED_MSG = "Action to be performed not specified";

	public static final String ONLY_ONE_ACTION_ALLOWED_MSG = "Only one action can be performed at a time";

	public static final String SYSMAN_PWD_INVALID_MSG = "Either Sysman password is invalid or there was a problem in connecting to the DB";

	/**
	 * For the status action these values become the process exit code, so
	 * EMKEY_STATUS_FATALREPOS_PROPCREDSTORE exits with 4, the same number as FAILED.
	 */
	public static final int EMKEY_STATUS_SECURE = 0;

	public static final int EMKEY_STATUS_UNSECURE = 1;

	public static final int EMKEY_STATUS_IN_REPOS = 2;

	public static final int EMKEY_STATUS_FATAL = 3;

	private static final int EMKEY_STATUS_FATALREPOS_PROPCREDSTORE = 4;

	/**
	 * Exit codes that main passes to System.exit.
	 */
	public static final int SUCCESS = 0;

	public static final int FAILED = 4;

	public static final int INVALID_INPUT = 5;

	public static final String FAILED_TO_GET_FROM_REPOS_MSG = "Failed to get the EMKey from Management Repository.";

	public static final String FAILED_TO_GET_FROM_CREDSTORE_MSG = "Failed to get the EMKey from Credential Store.";

	private static final String REPOS_INFO_NOT_AVLBL_IN_CREDSTORE = "Failed to get repository connect information from Credential Store";

	public static final String COPY_TO_CREDSTORE_FAILED_MSG = "Failed to copy the EMKey to Credential Store.";

	public static final String COPY_TO_CREDSTORE_SUCCESS_MSG = "The EMKey has been copied to the Credential Store.";

	public static final String COPY_TO_REPOS_FAILED_MSG = "Failed to copy the EMKey to Management Repository.";

	public static final String COPY_TO_REPOS_SUCCESS_MSG = "The EMKey has been copied to"
			+ " the Management Repository. This operation will cause the EMKey to become unsecure.\n"
			+ "After the required operation has been completed, secure the EMKey by running"
			+ " \"emctl config emkey -remove_from_repos\".";

	public static final String COPY_TO_FILE_SUCCESS_MSG = "The EMKey has been copied to file.";

	public static final String COPY_TO_FILE_FAILED_MSG = "Failed to copy the EMKey to file.";

	public static final String REMOVE_FROM_REPOS_SUCCESS_MSG = "The EMKey has been removed from the Management Repository.";

	public static final String REMOVE_FROM_REPOS_FAILED_MSG = "Failed to remove the EMKey from the Management Repository.";

	public static final String ALREADY_REMOVED_FROM_REPOS_MSG = "The EMKey has already been removed from"
			+ " the Management Repository.";

	public static final String REMOVE_EMKEY_PREREQ_FAILED_MSG = "The EMKey is not configured properly or"
			+ " is corrupted in the credential store.\nSo, cannot remove it from repository.";

	public static final String EMKEY_STATUS_SECURE_MSG = "The EMKey is configured properly.";

	public static final String EMKEY_STATUS_UNSECURE_MSG = "The EMKey  is configured properly, but is not secure."
			+ " Secure the EMKey by running \"emctl config emkey -remove_from_repos\".";

	public static final String EMKEY_STATUS_IN_REPOS_MSG = "The EMKey exists in the Management Repository, but is not"
			+ " configured properly or is corrupted in the credential store.\n"
			+ "Configure the EMKey by running \"emctl config emkey -copy_to_credstore\".";

	private static final String EMKEY_STATUS_FATALREPOS_PROPCREDSTORE_MSG = "The EMKey is configured properly in the credential"
			+ " store, but is corrupted in the Management Repository.";

	public static final String EMKEY_STATUS_FATAL_MSG = "The EMKey is not configured properly or is corrupted in the credential"
			+ " store and does not exist in the Management Repository. To correct the problem:\n"
			+ "1) Get the backed up emkey.ora file.\n"
			+ "2) Configure the emkey by running \"emctl config emkey -copy_to_credstore_from_file\".";

	public static final String GENERIC_ERROR_MSG = "Error occurred. Check the log ";

	public static final String MISSING_CONNDESC_USER_INPUT = "Provide either (repos_host,repos_port and repos_sid)"
			+ " or the repos_conndesc";

	public static final String MISSING_REPOS_USER_INPUT = "Mandatory option repos_user not specified on command line";

	public static final String MISSING_ADMIN_USER_INPUT = "Provide values for admin_host,admin_port and admin_user"
			+ " options on command line";

	public static final String JDBC_THIN = "jdbc:oracle:thin:@";

	public static final String FALSE = "false";

	private static final String EMKEY_ORA_FILENAME = "emkey.ora";

	public static final String EMKEY_ORA_LOC = "EMKEY_ORA_LOC";

	/**
	 * Lock object that serializes the open and write in writeEmKeyToFile within this JVM;
	 * getEmKeyFromFile does not take it.
	 */
	private static Object m_syncEmKeyFile = new Object();

	private static Logger s_log = Logger.getLogger(EMKeyCmds.class);

	/**
	 * Static and shared by all callers: validateInput sets it to true when status is requested,
	 * and it gates severe logging of failed checks in the status branch.
	 */
	private static boolean s_logAllStatusMsg = false;

	/**
	 * Rejects a context whose INSTANCE_HOME is missing or empty, or is not an existing writable
	 * directory. It applies argument defaults and then counts the four action flags, which must
	 * total exactly one; for example, -status together with -copy_to_repos counts 2 and throws
	 * ONLY_ONE_ACTION_ALLOWED_MSG.
	 */
	private static CommandContext validateInput(CommandContext cmdCtxt) throws CommandContextException
	{
		ArrayList<CommandArgument> validArgs = null;

		// Check if INSTANCE_HOME was passed (context initialized with system properties)
		String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");
		if (instanceHome == null || instanceHome.equals(""))
		{
			throw new CommandContextException("Missing value of property INSTANCE_HOME");
		}

		// Check if INSTANCE_HOME directory exists
		File fileIH = new File(instanceHome);
		// canWrite is required too, so a read-only directory fails with the same message as a
		// missing one.
		if (!(fileIH.exists() && fileIH.isDirectory() && fileIH.canWrite()))
		{
			throw new CommandContextException("INSTANCE_HOME directory doesn't exist");
		}

		validArgs = EMKeyCmds.getValidArgs();
		// The defaults come from getValidArgs, where every action flag defaults to FALSE, and this
		// call must run before the flags are read.
		cmdCtxt.validateAndSetDfltVals(validArgs);

		// Read the flags
		boolean actionCopyToCredStore = cmdCtxt.getBooleanParameter(COPY_TO_CREDSTORE);
		boolean actionCopyToRepos = cmdCtxt.getBooleanParameter(COPY_TO_REPOS);
		boolean actionRemoveFromRepos = cmdCtxt.getBooleanParameter(REMOVE_FROM_REPOS);
		boolean actionStatus = cmdCtxt.getBooleanParameter(STATUS);

		int actionsCount = 0;
		if (actionCopyToCredStore)
		{
			actionsCount++;
		}
		if (actionCopyToRepos)
		{
			actionsCount++;
		}
		if (actionRemoveFromRepos)
		{
			actionsCount++;
		}
		if (actionStatus)
		{
			actionsCount++;
			// Turns on severe logging of failed checks in the status branch of processEmKeyCmd.
			s_logAllStatusMsg = true;
		}

		// Only one action should be specified
		if (actionsCount == 0)
		{
			throw new CommandContextException(ACTION_NOT_SPECIFIED_MSG);
		}
		else if (actionsCount != 1)
		{
			throw new CommandContextException(ONLY_ONE_ACTION_ALLOWED_MSG);
		}

		return cmdCtxt;
	}

	/**
	 * Starts logging under INSTANCE_HOME, opens both connections and runs the single selected
	 * action. msg and exitCode start as null and FAILED and are set only by a branch that
	 * completes; for status, exitCode is the computed status value, not SUCCESS.
	 */
	public static CommandResult processEmKeyCmd(CommandContext cmdCtxt) throws Exception
	{
		// Get all the options from the command-line
		Password emkey = null;
		ArrayList<CommandArgument> validArgs = null;
		String msg = null;
		MBeanServerConnection mbeanConn = null;
		OracleConnection reposConn = null;
		int exitCode = FAILED;
		boolean actionCopyToCredStore = false;
		boolean actionCopyToRepos = false;
		boolean actionRemoveFromRepos = false;
		boolean actionStatus = false;

		try
		{
			// Throws CommandContextException before any connection is opened, so bad input never
			// reaches the repository.
			cmdCtxt = validateInput(cmdCtxt);
			// Initialize logging and logger object
			String instanceHome = cmdCtxt.getEnvParameter("INSTANCE_HOME");
			String logLoc = EmctlUtil.getSysmanLogLoc(instanceHome);
			// The log directory is the parent of the log file path; the result of mkdirs is
			// ignored.
			File logDir = new File(logLoc).getParentFile();
			logDir.mkdirs();
			boolean debugMode = false;
			// Allow debug messages only if required by looking at a system property
			String debug = System.getProperty("debug", "");
			// Only the text true, in any letter case, enables debug logging; an unset property
			// defaults to empty and leaves it off.
			if (debug.equalsIgnoreCase("true"))
			{
				debugMode = true;
			}
			EmctlUtil.initLogging(logLoc, debugMode);
			Password sysmanPwd = cmdCtxt.getSensitiveParam("sysman_pwd");
			// Read the flags
			actionCopyToCredStore = cmdCtxt.getBooleanParameter(COPY_TO_CREDSTORE);
			actionCopyToRepos = cmdCtxt.getBooleanParameter(COPY_TO_REPOS);
			actionRemoveFromRepos = cmdCtxt.getBooleanParameter(REMOVE_FROM_REPOS);
			actionStatus = cmdCtxt.getBooleanParameter(STATUS);

			// Get MBean and Repos Connections
			mbeanConn = EmctlUtil.getMBeanServerConn(instanceHome,
					"weblogic.management.mbeanservers.domainruntime");
			// Both connections are opened before any action, so even status fails outright if
			// either cannot be opened; the repository login uses the sysman_pwd value.
			reposConn = EmctlUtil.getReposConn(instanceHome, sysmanPwd.getPassword());

			// Perform the actions
			if (actionCopyToCredStore)
			{
				s_log.info("Copying emkey from repository to credential store");
				try
				{
					// The repository key is fetched with no candidate key.
					emkey = getEmKeyFromRepos(reposConn);
				}
				catch (Exception e)
				{
					s_log.severe("Exception occurred while getting emkey from repository", e);
					// Source and target failures are wrapped in distinct messages so the printed
					// text shows which step failed; the cause appears only in the log.
					throw new EmKeyCmdException(FAILED_TO_GET_FROM_REPOS_MSG);
				}
				try
				{
					copyEmKeyToCredStore(mbeanConn, emkey);
					msg = COPY_TO_CREDSTORE_SUCCESS_MSG;
					exitCode = SUCCESS;
					s_log.info(msg);
				}
				catch (Exception e)
				{
					s_log.severe("Exception occurred while copying emkey to credential store", e);
					throw new EmKeyCmdException(COPY_TO_CREDSTORE_FAILED_MSG);
				}
			}
			else if (actionCopyToRepos)
			{
				s_log.info("Copying emkey from credential store to repository");
				try
				{
					emkey = getEmKeyFromCredStore(mbeanConn);
				}
				catch (Exception e)
				{
					s_log.severe("Exception occurred while getting emkey from credential store", e);
					throw new EmKeyCmdException(FAILED_TO_GET_FROM_CREDSTORE_MSG);
				}
				try
				{
					copyEmKeyToRepos(reposConn, emkey);
					msg = COPY_TO_REPOS_SUCCESS_MSG;
					exitCode = SUCCESS;
					s_log.info(msg);
				}
				catch (Exception e)
				{
					s_log.severe("Exception occurred while copying emkey to repository", e);
					throw new EmKeyCmdException(COPY_TO_REPOS_FAILED_MSG);
				}
			}
			else if (actionRemoveFromRepos)
			{
				s_log.info("Removing emkey from repository");
				s_log.info("First checking if emkey is proper in CredStore");
				try
				{
					// Prerequisite: the credential store key must be readable and accepted by the
					// repository call as candidate; otherwise removal of the repository copy is
					// refused.
					Password tmpEmKeyinCS = getEmKeyFromCredStore(mbeanConn);
					getEmKeyFromRepos(reposConn, tmpEmKeyinCS);
				}
				catch (Exception e)
				{
					s_log.severe(REMOVE_EMKEY_PREREQ_FAILED_MSG, e);
					throw new EmKeyCmdException(REMOVE_EMKEY_PREREQ_FAILED_MSG);
				}

				try
				{
					// check if there is already a emkey in the repository. This can fail
					// if there is no emkey in repository, which is proper behaviour
					getEmKeyFromRepos(reposConn);
					// Runs only if the plain fetch above found a key in the repository.
					removeEmKeyFromRepos(reposConn);
					msg = REMOVE_FROM_REPOS_SUCCESS_MSG;
					exitCode = SUCCESS;
					s_log.info(msg);
				}
				catch (EmKeyException e)
				{
					// A missing key is logged at severe level but reported as success with
					// ALREADY_REMOVED_FROM_REPOS_MSG; any other code fails the action.
					if (e.getErrorCode() == EMKEY_NOT_EXISTS)
					{
						s_log.severe("EMKey is already removed from repository", e);
						msg = ALREADY_REMOVED_FROM_REPOS_MSG;
						exitCode = SUCCESS;
					}
					else
					{
						s_log.severe("Failed to remove emkey from repository", e);
						throw new EmKeyCmdException(REMOVE_FROM_REPOS_FAILED_MSG);
					}
				}
				catch (Exception e)
				{
					s_log.severe("Failed to remove emkey from repository", e);
					throw new EmKeyCmdException(REMOVE_FROM_REPOS_FAILED_MSG);
				}
			}
			else if (actionStatus)
			{
				s_log.info("Checking status of emkey");
				Password emKeyInRepos = null;
				Password emKeyInCredStore = null;
				// All three start at EMKEY_STATUS_FATAL, so a check that throws leaves its side
				// marked as failed.
				int emKeyStatusInRepos = EMKEY_STATUS_FATAL;
				int emKeyStatusInCredStore = EMKEY_STATUS_FATAL;
				int statusEmKey = EMKEY_STATUS_FATAL;

				try
				{
					s_log.info("Checking status of emkey in repository");
					emKeyInRepos = getEmKeyFromRepos(reposConn);
					emKeyStatusInRepos = EMKeyCmds.EMKEY_OK;
				}
				catch (EmKeyException e)
				{
					if (s_logAllStatusMsg)
					{
						s_log.severe("Exception occurred while checking status of emkey in repository : "
								+ e.getMessage());
					}
					// Keeps the raw SQL error code, so EMKEY_NOT_EXISTS can be told apart below
					// from other repository errors. Only EmKeyException is caught here, so a
					// PasswordException leaves the status action.
					emKeyStatusInRepos = e.getErrorCode();
				}

				try
				{
					s_log.info("Checking status of emkey in credential store");
					emKeyInCredStore = getEmKeyFromCredStore(mbeanConn);
					// The credential store side counts as OK only when its key is also accepted by
					// the repository call as the candidate key.
					getEmKeyFromRepos(reposConn, emKeyInCredStore);
					emKeyStatusInCredStore = EMKeyCmds.EMKEY_OK;
				}
				catch (Exception e)
				{
					if (s_logAllStatusMsg)
					{
						s_log.severe("Exception occurred while checking status of emkey in credential store : "
								+ e.getMessage());
					}
					emKeyStatusInCredStore = EMKEY_STATUS_FATAL;
				}

				// Combines the two results. Repository missing with store OK gives
				// EMKEY_STATUS_SECURE (0), and repository OK with store OK gives
				// EMKEY_STATUS_UNSECURE (1). Repository OK with store failed gives
				// EMKEY_STATUS_IN_REPOS (2), any other repository error with store OK gives 4, and
				// every remaining case gives EMKEY_STATUS_FATAL (3). For example, code 20248 from
				// the repository plus a good store key yields 0.
				if (emKeyStatusInRepos == EMKEY_NOT_EXISTS)
				{
					if (emKeyStatusInCredStore == EMKeyCmds.EMKEY_OK)
					{
						statusEmKey = EMKEY_STATUS_SECURE;
					}
					else
					{
						statusEmKey = EMKEY_STATUS_FATAL;
					}
				}
				else if (emKeyStatusInRepos == EMKeyCmds.EMKEY_OK)
				{
					if (emKeyStatusInCredStore == EMKeyCmds.EMKEY_OK)
					{
						statusEmKey = EMKEY_STATUS_UNSECURE;
					}
					else
					{
						statusEmKey = EMKEY_STATUS_IN_REPOS;
					}
				}
				else
				{
					if (emKeyStatusInCredStore == EMKeyCmds.EMKEY_OK)
					{
						statusEmKey = EMKEY_STATUS_FATALREPOS_PROPCREDSTORE;
					}
					else
					{
						statusEmKey = EMKEY_STATUS_FATAL;
					}
				}
				if (statusEmKey == EMKEY_STATUS_SECURE)
				{
					msg = EMKEY_STATUS_SECURE_MSG;
				}
				else if (statusEmKey == EMKEY_STATUS_UNSECURE)
				{
					msg = EMKEY_STATUS_UNSECURE_MSG;
				}
				else if (statusEmKey == EMKEY_STATUS_IN_REPOS)
				{
					msg = EMKEY_STATUS_IN_REPOS_MSG;
				}
				else if (statusEmKey == EMKEY_STATUS_FATALREPOS_PROPCREDSTORE)
				{
					msg = EMKEY_STATUS_FATALREPOS_PROPCREDSTORE_MSG;
				}
				else
				{
					msg = EMKEY_STATUS_FATAL_MSG;
				}
				// The status value becomes the exit code, so only a key present in the store and
				// absent from the repository exits with 0.
				exitCode = statusEmKey;
				s_log.info(msg);
			}
		}
		finally
		{
			// Commits only after a successful copy or remove; status never commits, and a failed
			// action leaves its changes uncommitted. This runs before a rethrown EmKeyCmdException
			// leaves the method.
			if (!(actionStatus) && (exitCode == SUCCESS))
			{
				reposConn.commit();
			}
		}
		CommandResult cmdResult = new CommandResult(exitCode, msg);
		return cmdResult;
	}

	/**
	 * Wraps the key in EMKeyInfo and stores it through the domain runtime MBean connection; JMX
	 * and I/O errors propagate to the caller.
	 */
	public static void copyEmKeyToCredStore(MBeanServerConnection mbeanConn, Password emKey)
			throws JMException, MalformedObjectNameException, IOException, PasswordException
	{
		EMKeyInfo eki = new EMKeyInfo(emKey);

		// make call to credential store util
		JMXCredentialStoreUtil.storeEMKeyInfo(mbeanConn, eki);
	}

	/**
	 * Turns a null EMKeyInfo into an IOException with FAILED_TO_GET_FROM_CREDSTORE_MSG, so a
	 * missing key and a failed lookup both reach the caller as exceptions.
	 */
	public static Password getEmKeyFromCredStore(MBeanServerConnection mbeanConn)
			throws JMException, MalformedObjectNameException, IOException, PasswordException
	{
		// COPY_TO_REPOS
		EMKeyInfo eki = JMXCredentialStoreUtil.getEMKeyInfo(mbeanConn);
		if (eki == null)
		{
			throw new IOException(FAILED_TO_GET_FROM_CREDSTORE_MSG);
		}
		return eki.getPassword();
	}

	/**
	 * Passes the key text to the set procedure; the statement is closed in finally whether or not
	 * execution succeeds.
	 */
	public static void copyEmKeyToRepos(OracleConnection conn, Password emKey)
			throws EmKeyException, PasswordException, SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_SET_EMKEY);
			stmt.setString(1, new String(emKey.getPassword()));
			stmt.execute();
		}
		catch (SQLException e)
		{
			// SQL error EMKEY_INVALID becomes an EmKeyException carrying EMKEY_STATUS_FATAL; any
			// other SQLException is rethrown unchanged.
			if (e.getErrorCode() == EMKEY_INVALID)
			{
				throw new EmKeyException("Em key is invalid", EMKEY_STATUS_FATAL);
			}
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	// REMOVE_FROM_REPOS
	private static void removeEmKeyFromRepos(OracleConnection conn) throws SQLException
	{
		OracleCallableStatement stmt = null;
		try
		{
			// Runs the parameterless procedure; processEmKeyCmd commits only after this returns
			// without error.
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_REMOVE_EMKEY);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Fetch with no candidate key, delegating with null.
	 */
	public static Password getEmKeyFromRepos(OracleConnection conn) throws EmKeyException, PasswordException
	{
		return getEmKeyFromRepos(conn, null);
	}

	// COPY_TO_CREDSTORE
	public static Password getEmKeyFromRepos(OracleConnection conn, Password emkey) throws EmKeyException,
			PasswordException
	{
		// Binds a null RAW when no candidate is given, otherwise the candidate's text, and
		// converts the returned RAW with stringValue into a new Password. Every SQLException
		// becomes an EmKeyException carrying the SQL error code, which the status and remove
		// actions use to detect EMKEY_NOT_EXISTS.
		OracleCallableStatement stmt = null;
		RAW rawEmKey = null;
		String emKeyStr = null;
		Password emKey = null;

		try
		{
			stmt = (OracleCallableStatement) conn.prepareCall(SQL_GET_EMKEY);
			stmt.registerOutParameter(1, OracleTypes.RAW);
			if (emkey == null)
			{
				stmt.setNull(2, OracleTypes.RAW);
			}
			else
			{
				String emkeyStr = new String(emkey.getPassword());
				stmt.setString(2, emkeyStr);
			}
			stmt.execute();
			rawEmKey = stmt.getRAW(1);
			emKeyStr = rawEmKey.stringValue();
			emKey = new Password(emKeyStr.toCharArray());
		}
		catch (SQLException e)
		{
			throw new EmKeyException("Failed to get emkey from repository: " + e.getMessage(), e
					.getErrorCode());
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return emKey;
	}

	/**
	 * Reads only the first line, splits it on '=' and deciphers dump[1], the second field, which
	 * is the cipher text for a line written by writeEmKeyToFile. Any failure, such as a missing
	 * file, an empty file where readLine returns null, or a line without '=', becomes an
	 * EmKeyException with EMKEY_STATUS_FATALREPOS_PROPCREDSTORE.
	 */
	public static Password getEmKeyFromFile(String fileName) throws PasswordException,
			EmKeyException
	{
		BufferedReader br = null;
		Password emKeyInFile = null;
		String[] dump = null;
		try
		{
			br = new BufferedReader(new FileReader(fileName));
			dump = br.readLine().split("=");
			String emKeyStr = Verifier.decypher(dump[1]);
			emKeyInFile = new Password(emKeyStr.toCharArray());
		}
		catch (Exception e)
		{
			throw new EmKeyException("Exception occurred while reading emkey from file "
					+ fileName
					+ " : "
					+ e.getMessage(), EMKeyCmds.EMKEY_STATUS_FATALREPOS_PROPCREDSTORE);
		}
		finally
		{
			// Close errors are ignored so they cannot replace the returned key or the exception
			// thrown above.
			try
			{
				if (br != null)
				{
					br.close();
				}
			}
			catch (Exception e)
			{
			}
		}
		return emKeyInFile;
	}

	/**
	 * Overwrites fileName with one line, KEY= followed by Verifier.cypher of the key text, with no
	 * trailing newline and in the platform default charset. The open, cipher and write happen
	 * under m_syncEmKeyFile, and the close happens after the lock is released.
	 */
	public static void writeEmKeyToFile(Password emKey, String fileName) throws EmKeyException
	{
		FileOutputStream fos = null;
		try
		{
			synchronized (m_syncEmKeyFile)
			{
				fos = new FileOutputStream(fileName);
				String emKeyStr = new String(emKey.getPassword());
				String encEmKey = Verifier.cypher(emKeyStr);
				String dump = "KEY=" + encEmKey;
				fos.write(dump.getBytes());
			}
		}
		catch (Exception e)
		{
			throw new EmKeyException("Exception occurred while writing emkey to file "
					+ fileName
					+ " : "
					+ e.getMessage(), EMKEY_STATUS_FATALREPOS_PROPCREDSTORE);
		}
		finally
		{
			try
			{
				if (fos != null)
				{
					fos.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Standalone entry: INSTANCE_HOME comes from a system property, and logging starts before
	 * arguments are parsed. The exit code is the action's result, INVALID_INPUT (5) for a
	 * CommandContextException, or FAILED (4) for an EmKeyCmdException or any other exception; in
	 * the last two cases the log path is printed.
	 */
	public static void main(String[] args)
	{
		int exitCode = FAILED;
		ArrayList<CommandArgument> validArgs = null;
		String instanceHome = System.getProperty("INSTANCE_HOME");
		// Computed outside the try so every catch block can print the log location.
		String logLoc = EmctlUtil.getSysmanLogLoc(instanceHome);
		try
		{
			boolean debugMode = false;
			// Allow debug messages only if required by looking at a system property
			String debug = System.getProperty("debug", "");
			if (debug.equalsIgnoreCase("true"))
			{
				debugMode = true;
			}

			File logDir = new File(logLoc).getParentFile();
			logDir.mkdirs();
			EmctlUtil.initLogging(logLoc, debugMode);
			validArgs = EMKeyCmds.getValidArgs();
			CommandContext cmdCtxt = CommandContext.processArguments(validArgs, args);
			// Copied into the context's environment because validateInput and processEmKeyCmd read
			// INSTANCE_HOME from there, not from the system property.
			cmdCtxt.setEnvParameter("INSTANCE_HOME", instanceHome);
			cmdCtxt = validateInput(cmdCtxt);
			CommandResult cmdResult = processEmKeyCmd(cmdCtxt);
			System.out.println(cmdResult.getMessage());
			exitCode = cmdResult.getExitCode();
		}
		catch (CommandContextException cce)
		{
			System.out.println(cce.getMessage());
			s_log.severe(cce.getMessage(), cce);
			exitCode = INVALID_INPUT;
		}
		catch (EmKeyCmdException eke)
		{
			System.out.println(eke.getMessage() + " Check the log " + logLoc);
			s_log.severe(eke.getMessage(), eke);
			exitCode = FAILED;
		}
		catch (Exception e)
		{
			System.out.println(GENERIC_ERROR_MSG + logLoc);
			s_log.severe(e.getMessage(), e);
			exitCode = FAILED;
		}
		System.exit(exitCode);
	}

	/**
	 * Builds the emkey.ora path inside the sysman config directory for the given home.
	 */
	public static String getEmKeyOraBakLoc(String oh)
	{
		return new String(EmctlUtil.getSysmanConfigLoc(oh) + File.separator
				+ EMKEY_ORA_FILENAME);
	}

	/**
	 * Although this is an instance method, it sets the static flag and so affects every later
	 * status run in the JVM.
	 */
	public void logAllStatusMsg(boolean logAllStatMsg)
	{
		s_logAllStatusMsg = logAllStatMsg;
	}

	// Standard validArgs
	private static ArrayList<CommandArgument> getValidArgs() throws CommandContextException
	{
		// sysman_pwd is a mandatory password argument and carries the prompt text for the SYSMAN
		// password; the four action flags are optional no-argument booleans that default to FALSE.
		ArrayList<CommandArgument> validArgs = new ArrayList<CommandArgument>();
		CommandArgument cmdArg = null;

		cmdArg = new CommandArgument("sysman_pwd", "mandatory", "password", "onearg", null,
				"Enter Enterprise Manager Root (SYSMAN) Password : ");
		validArgs.add(cmdArg);

		cmdArg = new CommandArgument(STATUS, "optional", "boolean", "noarg", FALSE);
		validArgs.add(cmdArg);

		cmdArg = new CommandArgument(COPY_TO_CREDSTORE, "optional", "boolean", "noarg", FALSE);
		validArgs.add(cmdArg);

		cmdArg = new CommandArgument(COPY_TO_REPOS, "optional", "boolean", "noarg", FALSE);
		validArgs.add(cmdArg);

		cmdArg = new CommandArgument(REMOVE_FROM_REPOS, "optional", "boolean", "noarg", FALSE);
		validArgs.add(cmdArg);

		return validArgs;
	}
}
