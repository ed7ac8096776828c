package oracle.sysman.emdrep.schemamanager;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.assistants.common.dbutil.ErrorListener;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.RCUModel;
import oracle.sysman.core.sec.config.omr.SecureOMRConfig;
import oracle.sysman.emdrep.schemamanager.action.EBRCLOBToFileAction;

/**
 * Base for schema actions that share a parameter map holding the database connections and
 * properties, and report errors through ErrorListener. Helpers here run dictionary queries and
 * calls into the upgrade and edition packages.
 */
public abstract class SchemaAction implements ErrorListener
{
	/**
	 * Severity passed to log().
	 */
	protected static enum LogLevel
	{
		INFO, WARN, ERROR, DEBUG
	}

	/**
	 * Shared state for the action: CONNECTION is the DBA-side connection and REPOS_CONNECTION the
	 * repository-owner connection. Helpers may add a REPOS_CONNECTION they create, so later calls
	 * reuse it.
	 */
	protected Map<Object, Object> params = null;

	/**
	 * This method checks if the index on mgmt_messages exists already or not. 
	 * 
	 * @return <code>true</code> if exists else <code>false</code>
	 */
	protected boolean checkIdxOnMGMTTableExists() throws SQLException
	{
		// Stays false when no connection or no repository user name is available, so callers
		// cannot tell "missing" apart from "not checked".
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			// A repository connection is opened on demand and cached in params, so only the first
			// call pays for the connect.
			if (con == null)
			{
				//create new connection
				log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con =
						EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
								getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD), null,
								getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
				//put connection to map
				if (con != null)
				{
					// Caching here means later helpers reading REPOS_CONNECTION get this same
					// connection; whoever owns params owns closing it.
					params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
				}
			}

			if (con != null)
			{
				// here we have repos connection
				String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
				if (reposUser != null)
				{
					// The match is on name and owner only, so an object of any type with this name
					// counts as present.
					String query =
							"SELECT count(*) FROM dba_objects WHERE object_name='MGMT_MESSAGES_IDX_01" + "' AND owner=?";
					stmt = con.prepareStatement(query);
					// Owner is uppercased because the data dictionary stores unquoted identifiers
					// in upper case; a mixed-case user name would otherwise never match.
					stmt.setString(1, reposUser.toUpperCase());
					log("executing: " + query, LogLevel.INFO);
					rs = stmt.executeQuery();
					// An empty result set leaves result false.
					if (rs != null && rs.next())
					{
						int count = rs.getInt(1);
						if (count > 0)
						{
							result = true;
						}
						else
						{
							result = false;
						}
					}
				}
				else
				{
					log(EMSchemaConstants.Property.EM_REPOS_USER_NAME + " is null", LogLevel.INFO);
				}
			}
			else
			{
				log("repos_connection not found for index on mgmt_messages table check", LogLevel.INFO);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		catch (ConnectionException e)
		{
			log("connection is found null", LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * This method checks, if in a given schema the EM_UPGRADE_UTIL 
	 * package exists.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>true</code> if exists else <code>false</code> 
	 */
	protected boolean packageEMUpgradeUtilExists(boolean runAsReposUser) throws SQLException
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// The flag chooses the connection: REPOS_CONNECTION when true, CONNECTION otherwise.
			// If the chosen one is absent, nothing is queried and false is returned.
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}
				// No owner filter, so a package of this name in any schema makes the result true.
				stmt =
						con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='"
								+ "EM_UPGRADE_UTIL" + "' AND OBJECT_TYPE='PACKAGE'");
				rs = stmt.executeQuery();
				if (rs != null && rs.next())
				{
					int count = rs.getInt(1);
					if (count > 0)
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}

		log("Result of " + "EM_UPGRADE_UTIL" + " existance check:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method checks, if in a given schema the EM_LCM_EDITION_MGMT 
	 * package exists.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>true</code> if exists else <code>false</code> 
	 */
	protected boolean packageEMLCMEditionMgmtExists(boolean runAsReposUser) throws SQLException
	{
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			// Connection selection follows the same rule as packageEMUpgradeUtilExists: absent
			// connection means false.
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}
				// Any schema's EM_LCM_EDITION_MGMT package counts, since the owner is not checked.
				stmt =
						con.prepareStatement("SELECT COUNT(*) FROM DBA_OBJECTS WHERE OBJECT_NAME='"
								+ "EM_LCM_EDITION_MGMT" + "' AND OBJECT_TYPE='PACKAGE'");
				rs = stmt.executeQuery();
				if (rs != null && rs.next())
				{
					int count = rs.getInt(1);
					if (count > 0)
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}

		log("Result of " + "EM_LCM_EDITION_MGMT" + " existance check:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method retrieves the last edition through the EM_LCM_EDITION_MGMT package.
	 * 
	 * @param runAsReposUser <code>true</code> to get last edition for EM-user
	 * @return <code>String</code> value
	 */
	protected String getLastEdition(boolean runAsReposUser) throws SQLException
	{
		// ORA$BASE is returned unchanged when the selected connection is absent.
		String lastEdition = "ORA$BASE";
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := EM_LCM_EDITION_MGMT.get_last_edition(); end;");
				stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

				// On the DBA connection the session schema is switched so the unqualified package
				// name resolves to the target schema, then switched back after the call. The
				// repository connection already runs as the owner.
				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				// The value is whatever the function returns and may be null.
				lastEdition = stmt.getString(1);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Edition was:" + lastEdition, LogLevel.INFO);
		return lastEdition;
	}

	/**
	 * This method retrieves the last version through the EM_LCM_EDITION_MGMT package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>String</code> value
	 */
	protected String getLastLCMVersion(boolean runAsReposUser) throws SQLException
	{
		// Defaults to ORA$BASE when no connection is available, like getLastEdition.
		String lastLCMVersion = "ORA$BASE";
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := EM_LCM_EDITION_MGMT.get_last_version(); end;");
				stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				lastLCMVersion = stmt.getString(1);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		// Logged with the same text as getLastEdition, so the two entries are told apart only by
		// their order.
		log("Last Edition was:" + lastLCMVersion, LogLevel.INFO);
		return lastLCMVersion;
	}

	/**
	 * This method retrieves the last phase through the em_upgrade_util package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>UpgradePhase</code> value
	 */
	protected EMSchemaConstants.UpgradePhase getLastPhase(boolean runAsReposUser) throws SQLException
	{
		// UpgradePhase.NULL is returned when no connection is available.
		EMSchemaConstants.UpgradePhase result = EMSchemaConstants.UpgradePhase.NULL;
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_phase(); end;");
				stmt.registerOutParameter(1, java.sql.Types.INTEGER);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				// The integer from get_last_phase is mapped through UpgradePhase.getUpgradePhase,
				// so only codes known to that enum give a meaningful phase.
				result = EMSchemaConstants.UpgradePhase.getUpgradePhase(stmt.getInt(1));
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Phase was:" + result, LogLevel.INFO);
		return result;
	}

	/**
	 * This method retrieves the last status through the em_upgrade_util package.
	 * 
	 * @param runAsReposUser <code>true</code> to use the repos connection
	 * @return <code>UpgradeStatus</code> value
	 */
	protected EMSchemaConstants.UpgradeStatus getLastStatus(boolean runAsReposUser) throws SQLException
	{
		// UpgradeStatus.NULL is returned when no connection is available.
		EMSchemaConstants.UpgradeStatus result = EMSchemaConstants.UpgradeStatus.NULL;
		Connection con = null;
		CallableStatement stmt = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				stmt = con.prepareCall("BEGIN ? := em_upgrade_util.get_last_status(); end;");
				stmt.registerOutParameter(1, java.sql.Types.INTEGER);

				if (!runAsReposUser)
					setSessionCurrentSchema(runAsReposUser);
				stmt.execute();
				if (!runAsReposUser)
					setSessionDBASchema(runAsReposUser);
				// The integer code is mapped to the enum by getUpgradeStatus.
				result = EMSchemaConstants.UpgradeStatus.getUpgradeStatus(stmt.getInt(1));
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
		}
		log("Last Status was:" + result, LogLevel.INFO);
		return result;
	}

	private void createDropTypeDeadlockDetails(boolean runAsReposUser, String oracleHome, String deadLockDetailLoggingPath) throws IOException, SQLException
	{
		Connection con = null;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (!runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				// dump deadlock details into file
				EBRCLOBToFileAction ebrClobToFileAction = new EBRCLOBToFileAction();
				ebrClobToFileAction.clobFromDB(con, deadLockDetailLoggingPath, oracleHome);
			}
		}
		catch (SQLException exception)
		{
			log("Last status could not be updated..." + exception.getMessage(), LogLevel.INFO);
			throw exception;
		}
	}
	
	/**
	 * Opens and caches a repository connection the same way as checkIdxOnMGMTTableExists.
	 */
	protected boolean checkForOnlineDLFSchema() throws SQLException
	{
		//checks whether MGMT_MESSAGES_E is partitioned on DATA_EDITION_NAME and MGMT_MESSAGES is a valid editioning view
		
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (con == null)
			{
				//create new connection
				log("REPOS_CONN is null in check repos user... creating new one", LogLevel.INFO);
				SecureOMRConfig sslConfig = (SecureOMRConfig) getObjectProperty(EMSchemaConstants.Property.SSL_CONFIG);
				con =
						EMSchemaManager.getConnection("oracle.jdbc.driver.OracleDriver",
								getStringProperty(EMSchemaConstants.Property.CONNECT_STRING),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME),
								getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_PASSWORD), null,
								getStringProperty(EMSchemaConstants.Property.ORACLE_HOME), "TRUE", sslConfig);
				//put connection to map
				if (con != null)
				{
					params.put(EMSchemaConstants.Property.REPOS_CONNECTION, con);
				}
			}

			if (con != null)
			{
				// here we have repos connection
				String reposUser = (String) params.get(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
				// The outer count is nonzero only if MGMT_MESSAGES_E is partitioned on
				// DATA_EDITION_NAME and the scalar subquery finds a VALID view MGMT_MESSAGES
				// backed by an editioning view on MGMT_MESSAGES_E. For example, a partitioned
				// table without the valid view gives 0.
				String query =
						"select count(*) from dba_part_key_columns where name='MGMT_MESSAGES_E' and column_name='DATA_EDITION_NAME' and ( (select count(*) from dba_objects where object_name='MGMT_MESSAGES' and object_type='VIEW' and status='VALID' and exists ( select view_name from dba_editioning_views where table_name='MGMT_MESSAGES_E')) >0)";
				stmt = con.prepareStatement(query);
				log("executing: " + query, LogLevel.INFO);
				rs = stmt.executeQuery();
				if (rs != null && rs.next())
				{
					int count = rs.getInt(1);
					if (count > 0)
					{
						result = true;
					}
					else
					{
						result = false;
					}
				}
			}
			else
			{
				log("repos_connection not found for CHECK_FOR_ONLINE_DLF_SCHEMA", LogLevel.INFO);
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		catch (ConnectionException e)
		{
			log("connection is found null", LogLevel.INFO);
			throw new SQLException("null repos-connection found");
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}

	/**
	 * Returns the value from em_upgrade_util.end_phase; 1 is logged as success. It returns 0 when
	 * the package is absent or the connection is missing.
	 */
	private int updateLastStatusToError(boolean runAsReposUser) throws SQLException
	{
		Connection con = null;
		CallableStatement stmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		log("Trying to update last status to error", LogLevel.INFO);
		int result = 0;
		try
		{
			Object cn = params.get(EMSchemaConstants.Property.CONNECTION);
			if (!runAsReposUser)
				cn = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
			if (cn != null)
			{
				if (!runAsReposUser)
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.CONNECTION));
				}
				else
				{
					con = ((Connection) params.get(EMSchemaConstants.Property.REPOS_CONNECTION));
				}

				pstmt =
						con.prepareStatement("SELECT count (1) from dba_objects "
								+ "WHERE object_name = upper(?) AND object_type = upper(?) AND owner = upper (?)");
				// Upper-casing the bound values in the query makes the match independent of the
				// case in which the user name was configured.
				pstmt.setString(1, "EM_UPGRADE_UTIL");
				pstmt.setString(2, "PACKAGE");
				pstmt.setString(3, getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME));
				rs = pstmt.executeQuery();
				int count = 0;
				if (rs != null && rs.next())
				{
					count = rs.getInt(1);
				}

				//We are verifying if at all 
				//em_upgrade_util exist or not
				//If it exists then proceed with update.
				if (count != 0)
				{
					stmt = con.prepareCall("BEGIN ? := em_upgrade_util.end_phase(?,?); end;");
					stmt.registerOutParameter(1, java.sql.Types.INTEGER);
					// The current phase is read first, on a separate statement, so that phase is
					// the one closed with ERROR status.
					stmt.setInt(2, getLastPhase(runAsReposUser).value);
					stmt.setInt(3, EMSchemaConstants.UpgradeStatus.ERROR.value);
					if (!runAsReposUser)
						setSessionCurrentSchema(runAsReposUser);
					stmt.execute();
					if (!runAsReposUser)
						setSessionDBASchema(runAsReposUser);
					result = stmt.getInt(1);
				}
				else
				{
					log("Last status could not be updated, because of non existance of EM_UPGRADE_UTIL package...", LogLevel.INFO);
				}
			}
		}
		catch (SQLException exception)
		{
			log("Last status could not be updated..." + exception.getMessage(), LogLevel.INFO);
			throw exception;
		}
		finally
		{
			closeResultSet(rs);
			closeStatement(pstmt);
			closeStatement(stmt);
		}
		// Only a return value of 1 counts as the status having been set.
		if (result == 1)
			log("Last status is set to error", LogLevel.INFO);
		else
			log("Last status is not set to error", LogLevel.INFO);
		return result;
	}

	/**
	 * Same check without transactional mode.
	 */
	protected boolean checkReposUserExists(boolean needExistent, StringBuffer outputMesg) throws SQLException
	{
		return checkReposUserExists(needExistent, outputMesg, false);
	}

	/**
	 * Returns true when the user's existence matches needExistent: it must exist if needExistent
	 * is true and must be absent if false. A null configured user name always gives false. A
	 * reason is appended to outputMesg when that buffer is non-null.
	 */
	protected boolean checkReposUserExists(boolean needExistent, StringBuffer outputMesg, boolean transxAction)
			throws SQLException
	{
		log("check if repos user exists", LogLevel.INFO);
		boolean result = true;
		String reposUser = getStringProperty(EMSchemaConstants.Property.EM_REPOS_USER_NAME);
		if (reposUser != null)
		{
			boolean isUserInRepos = reposUserExists(reposUser, transxAction);

			// This fails in both mismatch directions: the user is required but missing, or must be
			// absent but already exists.
			if ((needExistent && (!isUserInRepos)) || ((!needExistent) && isUserInRepos))
			{
				if (outputMesg != null)
				{
					if (needExistent)
					{
						log("Repos user doe not exist...", LogLevel.INFO);
						outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_REPOS_USER_DOES_NOT_EXIST", new Object[] { reposUser }));
					}
					else
					{
						log("Repos user already exists...", LogLevel.INFO);
						outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_REPOS_USER_ALREADY_EXISTS", new Object[] { reposUser }));
					}
				}
				result = false;
			}
		}
		else
		{
			if (outputMesg != null)
			{
				outputMesg.append(EMSchemaConstants.GetResourceMessage("NULL_EM_REPOS_USER_NAME", null));
			}
			result = false;
		}

		return result;
	}

	/**
	 * Returns false, with a message when outputMesg is given, if packageEMUpgradeUtilExists
	 * reports the package missing on the chosen connection.
	 */
	protected boolean checkObject(StringBuffer outputMesg, boolean runAsReposUser) throws SQLException
	{
		boolean result = true;
		if (!packageEMUpgradeUtilExists(runAsReposUser))
		{
			result = false;
			if (outputMesg != null)
			{
				outputMesg.append(EMSchemaConstants.GetResourceMessage("EM_UPGRADE_UTIL_DOES_NOT_EXIST", null));
			}
		}
		return result;
	}

	/**
	 * With no RCU model present this returns false, so a missing model is treated as not failed.
	 * Any nonzero exit status counts as failure.
	 */
	private boolean isRCUModelNotSucceeded()
	{
		RCUModel model = SingletonRCUModel.getModel();
		if (model != null)
		{
			return (model.getExitStatus() != 0);
		}
		return false;
	}

	/**
	 * Any SQLException is logged and swallowed, and ORA$BASE is returned instead; a missing
	 * CONNECTION also yields ORA$BASE.
	 */
	private String getDefaultEdition()
	{
		//query DB to get default edition
		log("get Default Edition", LogLevel.INFO);
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String defaultEd = "ORA$BASE";
		try
		{
			if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
			{
				log("found connection for DB user...", LogLevel.INFO);
				con = (Connection) (params.get(EMSchemaConstants.Property.CONNECTION));
			}
			if (con != null)
			{
				log("query DB to get default edition ", LogLevel.INFO);
				stmt = con.prepareStatement("SELECT property_value FROM DATABASE_PROPERTIES WHERE property_name = ???DEFAULT_EDITION???");
				rs = stmt.executeQuery();
				defaultEd = rs.getString(1);
			}
			else
			{
				log("query DB for to find default edition can't not be done, connection is null", LogLevel.INFO);
			}
		}
		catch (SQLException sqe)
		{
			log("query DB for to find default edition can't not be done, found exception" + sqe.getMessage(), LogLevel.INFO);
			return defaultEd;// terminate here with ORA$BASE
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return defaultEd;
	}
	
	/**
	 * Uses only the DBA-side CONNECTION and returns false when it is absent. The user argument
	 * must be non-null, because it is dereferenced in the comparison.
	 */
	private boolean isValidUser(String user) throws SQLException
	{
		log("check if user is valid....", LogLevel.INFO);
		boolean result = false;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (params.get(EMSchemaConstants.Property.CONNECTION) != null)
			{
				log("found connection for DB user...", LogLevel.INFO);
				con = (Connection) (params.get(EMSchemaConstants.Property.CONNECTION));
			}
			if (con != null)
			{
				log("query DB for user existence check", LogLevel.INFO);
				stmt = con.prepareStatement("SELECT username FROM DBA_USERS");
				rs = stmt.executeQuery();
				// Every row of DBA_USERS is scanned and compared ignoring case, stopping at the
				// first match, so the cost grows with the number of database users.
				while (rs.next())
				{
					String tmpUser = rs.getString(1);
					if (user.equalsIgnoreCase(tmpUser))
					{
						result = true;
						break;
					}
				}
			}
			else
			{
				log("query DB for user existence check can't not be done, connection is null", LogLevel.INFO);
				result = false;
			}
		}
		catch (SQLException exception)
		{
			throw exception;
		}
		finally
		{
			closeStatement(stmt);
			closeResultSet(rs);
		}
		return result;
	}

}
