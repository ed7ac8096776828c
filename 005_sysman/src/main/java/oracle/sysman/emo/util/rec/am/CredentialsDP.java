/*
 * Prepares a backup job's client database target by copying stored credentials into its scalar
 * properties, then querying the client database and the recovery catalog to fill in the rest.
 * execute checks the argument array and reads the amdbCreds, dbCreds and dbHostCreds references.
 * It then decides whether an archivelog deletion policy must be configured, and calls
 * setInstallLibraryProperties and harvestProps in that order. harvestProps connects to the client
 * database, builds an RmanObject from it, resolves the wallet directory and role, asks
 * isDBRegistered whether the DBID is in the catalog, and passes everything to setProps. Each value
 * lands on the target through setTargetScalarValue from the base class.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanObject;

/**
 * Data preparation function for setting up credentials in target properties.
 */
public class CredentialsDP extends BrBaseDP implements Function
{
	private static final EMLogger m_logger = new EMLogger(CredentialsDP.class);

	/**
	 * Stored in RMAN_CONTROLFILE_BACKUP only when the target already carries that property; it
	 * backs up the current controlfile to the sbt device type.
	 */
	private static final String TEST_CONTROLFILE_BACKUP_RMAN_SCRIPT = "backup device type sbt current controlfile;\n";

	/**
	 * Read by getArchivelogDeletionPolicy, where any returned value not containing NONE counts as
	 * an existing policy.
	 */
	private final static String GET_ARCHIVELOG_DELETION_POLICY = "select value from v$rman_configuration where name='ARCHIVELOG DELETION POLICY'";

	/**
	 * Stored in RMAN_PERL_SCRIPT_CONFIGURE_ADP only when redo is sent and the client database has
	 * no deletion policy yet.
	 */
	private final static String SET_ARCHIVELOG_DELETION_POLICY = "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;";

	// Next query counts the incarnations of a DBID in the recovery catalog:
	public final static String IS_DB_REGISTERED = "select count(*) from rc_database_incarnation where dbid=?";

	/**
	 * Expects arglist[0] to be the client database Target and arglist[1] a TargetList whose first
	 * value is the appliance database target. A null arglist skips all work and still returns
	 * success. Any exception, including the argument check, is logged, written to job output and
	 * rethrown as a ProcedureException carrying the original message.
	 */
	@Override
	public Object execute(ExecutionContext execContext, Object[] arglist) throws ProcedureException
	{
		m_logger.debug("CredentialsDP:execute()");

		setExecutionContext(execContext);
		try
		{

			if (arglist != null)
			{
				// A null element also fails instanceof, so a null entry is rejected here, before
				// the null checks below.
				if (!(arglist[0] instanceof Target) || !(arglist[1] instanceof TargetList))
				{
					m_logger.error(
							"CredentialsDP.execute() Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
				}

				Target clientdbTarget = (Target) arglist[0];
				TargetList amdbTargetList = (TargetList) arglist[1];

				if (clientdbTarget != null)
				{
					if (amdbTargetList != null)
					{
						// Only the first value of the list is used as the appliance database
						// target.
						Target amdbTarget = (Target) amdbTargetList.getValues().get(0);
						// First retrieve ZDLRA database user credentials if given by user:
						if (amdbTarget != null)
						{// amdbUser, amdbPassword:

							m_logger.debug("CredentialsDP:execute() target=" + amdbTarget.getName());

							EMCredentialReference dbCredRef = getCredRef(amdbTarget, "amdbCreds");
							// The ZDLRA user name and password become the client's WALLET_USER and
							// WALLET_PASSWORD, and each one is set only when its attribute is
							// present.
							if (dbCredRef != null)
							{
								String dbUsername = null;
								String dbPassword = null;

								// ZDLRA database user name:
								char[] attribValue = dbCredRef.getCredential().getAttributeValue("DBUserName");
								if (attribValue != null)
								{
									dbUsername = new String(attribValue);
									setTargetScalarValue(clientdbTarget, "WALLET_USER", dbUsername);
								}

								// ZDLRA database password:
								attribValue = dbCredRef.getCredential().getAttributeValue("DBPassword");
								if (attribValue != null)
								{
									dbPassword = new String(attribValue);
									setTargetScalarValue(clientdbTarget, "WALLET_PASSWORD", dbPassword);
								}

							}
						}// amdbTarget != null

						// Retrieve database user credentials:
						EMCredentialReference dbCredRef = getCredRef(clientdbTarget, "dbCreds");
						if (dbCredRef != null)
						{// dbUsername, dbPassword:
							// DB_USERNAME and DB_PASSWORD are written only when non-null, so any
							// earlier value on the target is otherwise kept.
							String userName = ConfigUtil.getDBUsername(dbCredRef);
							if (userName != null)
							{
								setTargetScalarValue(clientdbTarget, "DB_USERNAME", userName);
							}
							String password = ConfigUtil.getDBPassword(dbCredRef);
							if (password != null)
							{
								setTargetScalarValue(clientdbTarget, "DB_PASSWORD", password);
							}

							String role = ConfigUtil.getDBRole(dbCredRef);
							// A role of NORMAL in any case leaves DB_CONNECT_ROLE unset; for
							// example SYSDBA is stored, but normal is not.
							if (role != null && !"NORMAL".equalsIgnoreCase(role))
							{
								setTargetScalarValue(clientdbTarget, "DB_CONNECT_ROLE", role);
							}
						}// (dbCredRef != null)

						// Retrieve database host credentials:
						EMCredentialReference dbHostCreds = getCredRef(clientdbTarget, "dbHostCreds");
						// Host credentials are required because harvestProps uses them to resolve
						// the Oracle base home and the wallet location on the host.
						if (dbHostCreds == null)
						{
							m_logger.error("CredentialsDP:execute() unable to retrieve dbhost credentials");
							throw new ProcedureException("Unable to retrieve database host credentials.");
						}

						// If the controlfile backup property is present, set the rman script:
						if (clientdbTarget.getProperty("RMAN_CONTROLFILE_BACKUP") != null)
						{
							// The presence of the property, not its value, triggers this, and its
							// existing value is replaced by the fixed script.
							setTargetScalarValue(clientdbTarget, "RMAN_CONTROLFILE_BACKUP",
									TEST_CONTROLFILE_BACKUP_RMAN_SCRIPT);
						}

						// Check ARCHIVELOG_DELETION_POLICY:
						setTargetScalarValue(clientdbTarget, "DO_CONFIGURE_ADP", "false");
						// DO_CONFIGURE_ADP was just reset to false. It becomes true only when
						// DO_SEND_REDO is true, ignoring case, and the client database reports no
						// policy, a null policy or one containing NONE.
						String sendRedo = getTargetScalarValue(clientdbTarget, "DO_SEND_REDO");
						if ("true".equalsIgnoreCase(sendRedo))
						{
							if (!getArchivelogDeletionPolicy(clientdbTarget.getName(), clientdbTarget.getType(),
									dbCredRef))
							{

								setTargetScalarValue(clientdbTarget, "DO_CONFIGURE_ADP", "true");
								setTargetScalarValue(clientdbTarget, "RMAN_PERL_SCRIPT_CONFIGURE_ADP",
										SET_ARCHIVELOG_DELETION_POLICY);
							}
						}

						// Use the repository connection of the execution context, if any.
						Connection repConn = null;
						// Without an execution context, repConn stays null and is passed as null
						// to both helpers below.
						if (getExecutionContext() != null)
						{
							repConn = getExecutionContext().getContextConnection();
						}

						// Set install library properties for client database target.
						setInstallLibraryProperties(repConn, clientdbTarget, "ra");
						// Harvest other props from the client database:
						harvestProps(repConn, amdbTarget, getCredRef(amdbTarget, "amdbCreds"), clientdbTarget, dbCredRef,
								"true".equalsIgnoreCase(sendRedo), dbHostCreds);
					}
				}
			}
		}
		catch (Exception e)
		{
			m_logger.error(e.getMessage());
			writeOutput(e.toString());
			throw new ProcedureException(e.getMessage());
		}

		// Returning null implies returning success
		return null;
	}

	/**
	 * Opens a separate connection to the client database and reads the ARCHIVELOG DELETION POLICY
	 * row from v$rman_configuration. Returns true only when a non-null value without NONE is
	 * found, and writes that value to job output. No row, a null value or a value such as TO NONE
	 * all return false. The statement, result set and connection are closed in finally even when
	 * the query fails.
	 */
	private boolean getArchivelogDeletionPolicy(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
			throws EMCredentialException, SQLException
	{
		boolean policySet = false;

		EMConnection targetConn = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);

			stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_ARCHIVELOG_DELETION_POLICY);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				String policy = rs.getString(1);
				if (policy != null)
				{
					if (policy.indexOf("NONE") == -1)
					{
						policySet = true;
						Object[] policyArgs =
						{ policy };
						String policyMsg = MessageFormat.format(
								m_resourceBundle.getString("BCAM_INIT_ARCHIVELOG_DELETION_POLICY_SET"), policyArgs);
						writeOutput(policyMsg);

					}
				}
			}
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(targetConn);
		}

		return policySet;
	}

	/**
	 * Connects to the client database with its dbCreds and lets RmanObject read the home, SID,
	 * DBID, role and host from that connection and the repository. It combines these with the
	 * wallet, agent plugin and catalog registration lookups, then passes them all to setProps. The
	 * connection is closed in finally. SQL errors are logged and rethrown, and other exceptions
	 * propagate to execute.
	 */
	private void harvestProps(Connection repConn, Target radbTarget, EMCredentialReference radbCredRef, Target dbTarget,
			EMCredentialReference dbCredRef, boolean sendRedo, EMCredentialReference dbHostCredRef)
			throws EMCredentialException, Exception, LockedVariableException, SQLException
	{
		EMConnection targetConn = null;

		try
		{
			String dbTargetName = dbTarget.getName();
			String dbTargetType = dbTarget.getType();

			RmanObject rmanObject = null;

			targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
			rmanObject = new RmanObject();
			rmanObject.setEMUserName(getTargetScalarValue(dbTarget, "EM_USER"));
			rmanObject.initialize(targetConn, (EMConnection) repConn, dbTargetName, dbTargetType);

			String dbOracleHome = rmanObject.getOracleHome();
			String dbSID = rmanObject.getSid();
			getTargetScalarValue(dbTarget, "RA_TARGET_NAME");

			// For a read-only Oracle home, the wallet lives under the Oracle base home.
			String oraBaseHome = dbOracleHome;
			boolean isROOH = false;
			// A failure to read the base home configuration is only logged; the wallet is then
			// looked up under the database Oracle home itself.
			try
			{
				ROOHConfig roohConfig =
						ConfigUtil.getROOHConfig((EMConnection) repConn, rmanObject.getHostTargetName(),
								dbHostCredRef, DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(),
										null), dbOracleHome);
				if (roohConfig != null)
				{
					if (roohConfig.isROOH())
					{
						oraBaseHome = roohConfig.getOracleBaseHome();
						isROOH = true;
					}
				}
			}
			catch (Exception e)
			{
				m_logger.error("CredentialsDP:harvestProps: Exception: ", e);
			}

			// The wallet is resolved under oraBaseHome, which differs from dbOracleHome only when
			// roohConfig reports isROOH.
			String walletLocation = RecUtils.getWalletLocation(repConn, rmanObject.getHostTargetName(), dbHostCredRef,
					oraBaseHome, dbTargetType,
					DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null), "zdlra", false);

			String dbUniqueName = rmanObject.getDbUniqueName();
			// A standby controlfile takes the role from RmanObject; otherwise StandbyUtil looks it
			// up through the repository connection.
			String role =
					rmanObject.getControlfileType().equalsIgnoreCase("standby") ? rmanObject.getDatabaseRole()
							: StandbyUtil.getDatabaseRole(repConn, dbTargetName, dbTargetType);
			// Registration is checked in the appliance database, using its amdbCreds and the
			// client DBID. setProps receives the negation, so DO_REGISTER_DB is true only when no
			// incarnation is found.
			boolean registered = isDBRegistered(repConn, rmanObject.getLocale(), radbTarget.getName(),
					radbTarget.getType(), radbCredRef, rmanObject.getDbID());
			String radbUniqueName = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");

			String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn, rmanObject.getHostTargetName());

			setProps(dbTarget, rmanObject.getTargetGUID(), dbOracleHome, rmanObject.getDbVersion(), dbSID, dbUniqueName,
					role, walletLocation, AmObject.getAMLibrary(dbOracleHome, rmanObject.getOSName()), !registered,
					sendRedo, radbUniqueName, agentDBPluginHome, rmanObject.getHostTargetName());

		}
		catch (SQLException ex)
		{
			m_logger.error("CredentialsDP:harvestProps() SQLException\n" + ex);
			throw ex;
		}
		finally
		{
			JDBCUtil.close(targetConn);
		}
	}

	/**
	 * The REGISTER DATABASE script is always stored, and DO_REGISTER_DB decides whether it runs.
	 * With sendRedo, the redo transport user, the appliance unique name, the agent plugin home and
	 * a database restart are flagged. Without it, only the two redo flags are set to false, and
	 * AMDB_UNIQUE_NAME and the other redo keys keep whatever they held.
	 */
	private void setProps(Target dbTarget, String targetGUID, String oracleHome, String dbVersion, String dbSID,
			String dbUniqueName, String role, String walletLocation, String library, boolean registerDB,
			boolean sendRedo, String radbUniqueName, String agentDBPluginHome, String host) throws LockedVariableException
	{
		setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", oracleHome);
		setTargetScalarValue(dbTarget, "DB_VERSION", dbVersion);
		setTargetScalarValue(dbTarget, "DB_SID", dbSID);
		setTargetScalarValue(dbTarget, "DB_TARGET_GUID", targetGUID);
		setTargetScalarValue(dbTarget, "DB_UNIQUE_NAME", dbUniqueName);
		setTargetScalarValue(dbTarget, "DB_ROLE", role);
		setTargetScalarValue(dbTarget, "HOST", host);
		setTargetScalarValue(dbTarget, "WALLET_DIR", walletLocation);
		setTargetScalarValue(dbTarget, "AM_SBT_LIBRARY", library);
		setTargetScalarValue(dbTarget, "DO_REGISTER_DB", registerDB ? "true" : "false");
		setTargetScalarValue(dbTarget, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");

		if (sendRedo)
		{
			setTargetScalarValue(dbTarget, "DO_SEND_REDO", "true");
			setTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER", "true");
			setTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME", radbUniqueName);
			setTargetScalarValue(dbTarget, "AGENT_DB_PLUGIN_HOME", agentDBPluginHome);
			setTargetScalarValue(dbTarget, "DO_RESTART_DB", "true");
		}
		else
		{
			setTargetScalarValue(dbTarget, "DO_SEND_REDO", "false");
			setTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER", "false");
		}

	}

	/**
	 * Counts the incarnations of dbid in rc_database_incarnation, reached through a connection to
	 * the given appliance target; for example, a count of 2 gives true and 0 gives false. SQL
	 * errors are swallowed and return false, and ORA-00942 in the message is logged as the catalog
	 * being absent for that user. Credential errors propagate as EMCredentialException.
	 */
	private boolean isDBRegistered(Connection repConn, Locale locale, String targetName, String targetType,
			EMCredentialReference dbCredRef, long dbid) throws EMCredentialException
	{
		m_logger.debug("CredentialsDP:isDBRegistered()");
		boolean registered = false;
		Connection targetConn = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			targetConn = createTargetConnection(targetName, targetType, dbCredRef);
			if (targetConn != null)
			{
				m_logger.debug("CredentialsDP:isDBRegistered() determine if database is registered");
				stmt = (OraclePreparedStatement) targetConn.prepareStatement(IS_DB_REGISTERED);
				stmt.setLong(1, dbid);
				rs = stmt.executeQuery();
				if (rs.next())
				{
					int count = rs.getInt(1);
					if (count > 0)
					{
						registered = true;
						m_logger.debug("CredentialsDP:isDBRegistered() database is registered in RC");
					}
				}
			}
		}
		catch (SQLException ex)
		{
			m_logger.error("CredentialsDP:isDBRegistered() SQLException\n" + ex);
			if (ex.toString().indexOf("ORA-00942") != -1)
			{
				m_logger.error("CredentialsDP:isDBRegistered() RC does not exist for db user");
			}
			else
			{
				m_logger.error("CredentialsDP:isDBRegistered() SQLException");
			}
		}
		finally
		{
			JDBCUtil.close(targetConn, stmt, rs);
		}
		return registered;
	}

	/**
	 * Reads the target's Oracle home and ARU id from the repository and overwrites DB_ORACLE_HOME
	 * only with a non-empty value. In execute, setProps later writes DB_ORACLE_HOME again from the
	 * client connection, so that later value wins. The OS and library details for the module then
	 * come from getOsAndLibFilePath.
	 */
	public void setInstallLibraryProperties(Connection repConn, Target dbTarget, String moduleName) throws Exception
	{
		String dbTargetName = dbTarget.getName();

		Hashtable<String, String> targetProperties = RecUtils.getTargetARUIDAndOH(repConn, dbTargetName);

		String dbOracleHome = null;
		String aruID = null;

		if (targetProperties != null)
		{
			dbOracleHome = targetProperties.get("OracleHome");
			aruID = targetProperties.get("ARUID");
		}
		if (dbOracleHome != null && !(dbOracleHome.isEmpty()))
		{
			setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
		}

		// aruID stays null when the repository lookup returned no table, and it is passed on as
		// null.
		HashMap<String, String> result = getOsAndLibFilePath(dbTargetName, moduleName, aruID, m_logger, m_resourceBundle);

		setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", result.get("SOFTWARE_COMP_URN"));
		setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"));

		// DIRECTIVE_NAME is set only if the target already has that property, while the other
		// three keys are always set from the result map, possibly to null.
		if (dbTarget.getProperty("DIRECTIVE_NAME") != null)
		{
			setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", result.get("DIRECTIVE_NAME"));
		}

		setTargetScalarValue(dbTarget, "TARGET_OS_NAME", result.get("TARGET_OS_NAME"));
	}
}
