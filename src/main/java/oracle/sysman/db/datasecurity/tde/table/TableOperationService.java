package oracle.sysman.db.datasecurity.tde.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TableOperationService implements TDESqlQueries
{

	private final static Log4jLogger s_log = Log4jLogger
			.getInstance(TableOperationService.class);
	private static TableOperationService instance = new TableOperationService();

	private TableOperationService()
	{
	}

	/**
	 * The field is already set when the class loads, so this usually returns that object without
	 * creating a new one.
	 */
	public static TableOperationService getInstance()
	{
		if (instance == null)
		{
			instance = new TableOperationService();
		}
		return instance;
	}

	/**
	 * Returns true only when an ENFORCEMENT value was read and it is not DISABLED, ignoring case:
	 * "ENABLED" gives true and "disabled" gives false. No row, a null or empty value, an older
	 * version, a null connection or any exception all give false.
	 */
	public boolean isDictionaryCredsEncrypted(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		String enforcement = "";
		boolean isEncrypted = false;
		try
		{
			if (conn != null && conn.isVersionEqualOrHigher("12.2.0.2"))
			{
				stmt = conn
						.prepareStatement("SELECT ENFORCEMENT FROM DICTIONARY_CREDENTIALS_ENCRYPT");
				result = stmt.executeQuery();

				if (result != null && result.next())
				{
					enforcement = result.getString(1);
				}
			}
		}
		catch (Exception e)
		{
			isEncrypted = false;
			s_log.error("SQLException while checking Dictionary creds encryption:", e);
		}
		finally
		{
			// The result is decided here from whatever was read, so if the query fails before
			// reading, enforcement stays empty and false is kept.
			if (enforcement != null && !enforcement.isEmpty())
			{
				if ("DISABLED".equalsIgnoreCase(enforcement))
				{
					isEncrypted = false;
				}
				else
				{
					isEncrypted = true;
				}
			}
			// stmt stays null when the version check skipped the query, and then nothing is
			// closed.
			if (stmt != null)
				JDBCUtil.close(stmt, result);
		}
		return isEncrypted;
	}

	public void encryptDictionay(EMConnection emConnection, boolean allContainer,
			boolean cdbEnvironment) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (emConnection != null && emConnection.isVersionEqualOrHigher("12.2.0.2"))
			{
				if (allContainer)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS CONTAINER=ALL");
				}
				else if (cdbEnvironment)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS CONTAINER=CURRENT");
				}
				else
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY ENCRYPT CREDENTIALS");
				}
				stmt.executeUpdate();
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Uses the same version check and container choice as encryptDictionay, but issues REKEY
	 * CREDENTIALS.
	 */
	public void rekeyDictionay(EMConnection emConnection, boolean allContainer,
			boolean cdbEnvironment) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (emConnection != null && emConnection.isVersionEqualOrHigher("12.2.0.2"))
			{
				if (allContainer)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY REKEY CREDENTIALS CONTAINER=ALL");
				}
				else if (cdbEnvironment)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY REKEY CREDENTIALS CONTAINER=CURRENT");
				}
				else
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY REKEY CREDENTIALS");
				}
				stmt.executeUpdate();
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Issues DELETE CREDENTIALS KEY, with the same version check and the same order of container
	 * choices as the other two ALTER methods.
	 */
	public void decryptDictionay(EMConnection emConnection, boolean allContainer,
			boolean cdbEnvironment) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			if (emConnection != null && emConnection.isVersionEqualOrHigher("12.2.0.2"))
			{
				if (allContainer)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY CONTAINER=ALL");
				}
				else if (cdbEnvironment)
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY CONTAINER=CURRENT");
				}
				else
				{
					stmt = emConnection
							.prepareStatement("ALTER DATABASE DICTIONARY DELETE CREDENTIALS KEY");
				}
				stmt.executeUpdate();
			}
		}
		catch (SQLException e)
		{
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

	}

}
