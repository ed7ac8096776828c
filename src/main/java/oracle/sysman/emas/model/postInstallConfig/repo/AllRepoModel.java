/*
 * Lists the MDS repositories recorded in a database's schema_version_registry table and marks each
 * one as registered or not, by comparing it with the repositories that the MDS domain runtime
 * MBean reports. The DB2, Oracle, SQL Server and MySQL entry points differ only in how they
 * connect and which tables they read. Each first copies every row into a MetaDataQueryItem and
 * closes the connection. It then builds a RepositoryInfo for each row whose COMP_ID is MDS,
 * calling listRepositoryDetails once per such row. The remaining methods invoke register,
 * deregister and list operations on the MBean that getMDSDomainRuntime locates, which falls back
 * to getAdminServerName when several MBeans match.
 */
package oracle.sysman.emas.model.postInstallConfig.repo;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emas.sdk.picFramework.SqlUtils;

/**
 * All working methods are static and share no mutable state. Each lookup opens and closes its own
 * database connection, and each MBean helper locates the domain runtime MBean again.
 */
public class AllRepoModel extends EMASObject
{

	/**
	 * Used only when the connection factory lookup fails, in registerMetadataDBRepository and
	 * getAdminServerName, to log that exception before they return an empty string.
	 */
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.postInstallConfig", "oracle.sysman.emas.rsc.postInstallConfig.PicMsg4Log");
	/**
	 * Built per instance from the locale the base class supplies. The static methods do not read
	 * it; they load PicMsg with the client locale on each call instead.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(PicMsg.class.getName(), getLocale());

	/**
	 * The TYPE_TEXT constant defines the repository all data item data type for string.
	 */
	public static final int TYPE_TEXT = 0;

	/**
	 * The TYPE_NUMBER constant defines the repository all data item data type for numeric values.
	 */
	public static final int TYPE_NUMBER = 1;

	/**
	 * The TYPE_DATE constant defines the repository all data item data type for date values.
	 */
	public static final int TYPE_DATE = 2;

	public static final int RESULT_ARRAYLIST_OFFSET = 3;

	/**
	 * One row of the schema_version_registry table.
	 */
	private static class MetaDataQueryItem
	{
		/**
		 * The String fields are never null, since trimValue maps SQL NULL to an empty string.
		 * STATUS holds already translated text, and both timestamps are null when their column is
		 * NULL.
		 */
		String COMP_ID;
		String COMP_NAME;
		String MRC_NAME;
		String MR_NAME;
		String MR_TYPE;
		String OWNER;
		String VERSION;
		String STATUS;
		Timestamp START_TIME;
		Timestamp MODIFIED_TIME;
	}

	public static List<RepositoryInfo> getRepository4DB2Database(MBeanServerConnection conn4Mas, String dbHostName, String dbPortNumber, String dbServiceName,
			String dbUser, String dbUserPw) throws SQLException, InterruptedException, IOException, MalformedObjectNameException, Exception
	{
		// Load the database driver

		String driverName = "weblogic.jdbc.db2.DB2Driver";
		StringBuffer dbUrlBuffer = new StringBuffer("jdbc:weblogic:db2://");
		dbUrlBuffer.append(dbHostName.trim());
		dbUrlBuffer.append(":");
		dbUrlBuffer.append(dbPortNumber.trim());
		dbUrlBuffer.append(";");
		dbUrlBuffer.append("databaseName=");
		dbUrlBuffer.append(dbServiceName.trim());

		// Loading the driver class lets DriverManager find it for this URL. A missing class
		// surfaces as ClassNotFoundException through the declared Exception.
		Class.forName(driverName);
		// Opened before the try block, so a failed connect leaves nothing to close and the
		// exception reaches the caller.
		Connection conn = DriverManager.getConnection(dbUrlBuffer.toString().trim(), dbUser.trim(), dbUserPw.trim());

		// Reads a fixed schema. The MODIFIED column is the one stored as MODIFIED_TIME and later
		// shown as the modified time.
		String query = "select COMP_ID,COMP_NAME,MRC_NAME,MR_NAME,MR_TYPE,OWNER,VERSION,STATUS,START_TIME,MODIFIED from NULLID.schema_version_registry";
		List<MetaDataQueryItem> result = new ArrayList<AllRepoModel.MetaDataQueryItem>();

		try
		{
			Statement stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);

			while (rs.next())
			{
				MetaDataQueryItem item = new MetaDataQueryItem();

				// getString returns null for a SQL NULL column, and trimValue turns that
				// into an empty string.
				item.COMP_ID = trimValue(rs.getString("COMP_ID"));
				item.COMP_NAME = trimValue(rs.getString("COMP_NAME"));
				item.MRC_NAME = trimValue(rs.getString("MRC_NAME"));
				item.MR_NAME = trimValue(rs.getString("MR_NAME"));
				item.MR_TYPE = trimValue(rs.getString("MR_TYPE"));
				item.OWNER = trimValue(rs.getString("OWNER"));
				item.VERSION = trimValue(rs.getString("VERSION"));
				item.STATUS = trimValue(rs.getString("STATUS"));
				// Translation happens while reading, so getTranslatedStatus always gets trimmed,
				// non-null text here. It stores localized text, such as the registerRepo_MRC_VALID
				// message for VALID.
				item.STATUS = getTranslatedStatus(item.STATUS);
				// getTimestamp returns null for a SQL NULL, which the modified-time step checks
				// before formatting.
				item.START_TIME = rs.getTimestamp("START_TIME");
				item.MODIFIED_TIME = rs.getTimestamp("MODIFIED");

				result.add(item);
			}

			stmt.close();
		} finally
		{
			// The connection is closed on every path, which also releases its statement.
			conn.close();
		}

		// A table with no rows at all gives null rather than an empty list. This check comes
		// before the MDS filter.
		if (result.size() < 1)
		{
			return null;
		}

		List<RepositoryInfo> repoList = new ArrayList<RepositoryInfo>();

		for (MetaDataQueryItem item : result)
		{
			// Only MDS repositories
			if (!"MDS".equals(item.COMP_ID))
			{
				continue;
			}

			RepositoryInfo repo = new RepositoryInfo();

			// Every entry built here is database based, unlike the File entries that
			// listRepositoryDetails can return.
			repo.setFileBased(false);

			repo.setRepoId(item.COMP_ID);
			repo.setRepoName(item.COMP_NAME);
			// MRC_NAME and MR_NAME from the row go to their matching setters.
			repo.setMrcName(item.MRC_NAME);
			repo.setMrName(item.MR_NAME);
			repo.setRepoType(item.MR_TYPE);
			repo.setOwner(item.OWNER);
			repo.setVersion(item.VERSION);
			repo.setStatus(item.STATUS);

			// Formats the date in MEDIUM style and the time in LONG style, in the execution
			// context locale, whereas the status and registered texts use the client locale. A new
			// formatter is made for each row.
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, EMExecutionContext.getExecutionContext().getLocale());
			// A NULL MODIFIED value leaves modifiedTime unset on the RepositoryInfo.
			if (item.MODIFIED_TIME != null)
			{
				Date date = new Date(item.MODIFIED_TIME.getTime());
				repo.setModifiedTime(df.format(date));
			}

			repo.setDetails("");
			boolean registered = false;

			// The MBean list is fetched again for every MDS row, so five MDS rows mean five remote
			// calls. The database connection is already closed by this point.
			List<RepositoryInfo> registeredList = listRepositoryDetails(conn4Mas);
			for (RepositoryInfo repoInfo : registeredList)
			{
				// A repository counts as registered when a registered DB repository has the same
				// owner, host and port. File-based entries have no owner, so
				// equals receives null and returns false for them.
				if (repo.getOwner().equals(repoInfo.getOwner()) && dbHostName.trim().equals(repoInfo.getDbHostName()) && dbPortNumber.trim().equals(repoInfo.getDbPort()))
				{
					registered = true;
					break;
				}
			}
			// Looked up per row in the client locale to produce the localized true and false
			// texts.
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());

			if (registered)
			{
				repo.setIsRegistered(true);
				// Formatting with no arguments still applies MessageFormat quoting, so a doubled
				// apostrophe in the bundle text comes out as one.
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_True"), null);
				repo.setText4IsRegistered(text);
				// The registered farm is set to an empty string in both branches; only the flag
				// and its text differ.
				repo.setRegisteredFarm("");
			} else
			{
				repo.setIsRegistered(false);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_False"), null);
				repo.setText4IsRegistered(text);

				repo.setRegisteredFarm("");
			}

			repoList.add(repo);
		}

		return repoList;
	}

	/**
	 * Maps LOADING, LOADED, INVALID and VALID, in any letter case, to their localized messages and
	 * returns any other value unchanged. For example, valid becomes the registerRepo_MRC_VALID
	 * text, while UPGRADING stays UPGRADING. Null gives an empty string. The bundle is loaded in
	 * the client locale before the null check, on every call.
	 */
	private static String getTranslatedStatus(String status)
	{
		String retStatus = status;
		ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
		// equalsIgnoreCase compares whole strings, so INVALID never matches the VALID branch and
		// the order of these checks does not change the result.
		if (status == null)
		{
			retStatus = "";
		} else if (status.equalsIgnoreCase("LOADING"))
		{
			retStatus = MessageFormat.format(bundle.getString("registerRepo_MRC_LOADING"), null);
		} else if (status.equalsIgnoreCase("LOADED"))
		{
			retStatus = MessageFormat.format(bundle.getString("registerRepo_MRC_LOADED"), null);
		} else if (status.equalsIgnoreCase("INVALID"))
		{
			retStatus = MessageFormat.format(bundle.getString("registerRepo_MRC_INVALID"), null);
		} else if (status.equalsIgnoreCase("VALID"))
		{
			retStatus = MessageFormat.format(bundle.getString("registerRepo_MRC_VALID"), null);
		}

		return retStatus;
	}

	/**
	 * Follows the same flow as the DB2 variant, but gets its connection from SqlUtils.connect and
	 * reads the table from the system schema. It returns null for an empty table and an empty list
	 * when no row is MDS.
	 */
	public static List<RepositoryInfo> getRepository4OracleDatabase(MBeanServerConnection conn4Mas, String dbServerNodeName, String dbHostName,
			String dbPortNumber, String dbServiceName, String dbUser, String dbUserPw, String dbRole, String masUser, String masUserPw, String masHost,
			short masPort) throws SQLException, InterruptedException, IOException, MalformedObjectNameException, Exception
	{
		String portString = dbPortNumber.trim();

		// The role is trimmed like the other values, so it must be non-null as well.
		Connection conn = SqlUtils.connect(dbUser.trim(), dbUserPw.trim(), dbRole.trim(), dbHostName.trim(), portString, dbServiceName.trim());

		String query = "select COMP_ID,COMP_NAME,MRC_NAME,MR_NAME,MR_TYPE,OWNER,VERSION,STATUS,START_TIME,MODIFIED from system.schema_version_registry";
		List<MetaDataQueryItem> result = new ArrayList<AllRepoModel.MetaDataQueryItem>();

		try
		{
			Statement stmt = conn.createStatement();
			// Unlike the SQL Server and MySQL variants, a failed query here is not caught. The
			// connection is closed in finally and the SQLException reaches the caller.
			ResultSet rs = stmt.executeQuery(query);

			while (rs.next())
			{
				MetaDataQueryItem item = new MetaDataQueryItem();

				item.COMP_ID = trimValue(rs.getString("COMP_ID"));
				item.COMP_NAME = trimValue(rs.getString("COMP_NAME"));
				item.MRC_NAME = trimValue(rs.getString("MRC_NAME"));
				item.MR_NAME = trimValue(rs.getString("MR_NAME"));
				item.MR_TYPE = trimValue(rs.getString("MR_TYPE"));
				item.OWNER = trimValue(rs.getString("OWNER"));
				item.VERSION = trimValue(rs.getString("VERSION"));
				item.STATUS = trimValue(rs.getString("STATUS"));
				item.STATUS = getTranslatedStatus(item.STATUS);
				item.START_TIME = rs.getTimestamp("START_TIME");
				item.MODIFIED_TIME = rs.getTimestamp("MODIFIED");

				result.add(item);
			}

			stmt.close();
		} finally
		{
			conn.close();
		}

		if (result.size() < 1)
		{
			return null;
		}

		List<RepositoryInfo> repoList = new ArrayList<RepositoryInfo>();

		for (MetaDataQueryItem item : result)
		{
			// Only MDS repositories
			if (!"MDS".equals(item.COMP_ID))
			{
				continue;
			}

			RepositoryInfo repo = new RepositoryInfo();

			repo.setFileBased(false);

			repo.setRepoId(item.COMP_ID);
			repo.setRepoName(item.COMP_NAME);
			repo.setMrcName(item.MRC_NAME);
			repo.setMrName(item.MR_NAME);
			repo.setRepoType(item.MR_TYPE);
			repo.setOwner(item.OWNER);
			repo.setVersion(item.VERSION);
			repo.setStatus(item.STATUS);

			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, EMExecutionContext.getExecutionContext().getLocale());
			if (item.MODIFIED_TIME != null)
			{
				Date date = new Date(item.MODIFIED_TIME.getTime());
				repo.setModifiedTime(df.format(date));
			}

			repo.setDetails("");
			boolean registered = false;

			// Calls the MBean once per MDS row. The fetched list does not depend on the row; only
			// the owner compared against it does.
			List<RepositoryInfo> registeredList = listRepositoryDetails(conn4Mas);
			for (RepositoryInfo repoInfo : registeredList)
			{
				// Host and port are compared, trimmed as for the connection, against the strings
				// the MBean returns.
				if (repo.getOwner().equals(repoInfo.getOwner()) && dbHostName.trim().equals(repoInfo.getDbHostName()) && dbPortNumber.trim().equals(repoInfo.getDbPort()))
				{
					registered = true;
					break;
				}
			}
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
			if (registered)
			{
				repo.setIsRegistered(true);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_True"), null);
				repo.setText4IsRegistered(text);
				repo.setRegisteredFarm("");
			} else
			{
				repo.setIsRegistered(false);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_False"), null);
				repo.setText4IsRegistered(text);

				repo.setRegisteredFarm("");
			}

			repoList.add(repo);
		}

		return repoList;
	}

	public static List<RepositoryInfo> getRepository4SqlServerDatabase(MBeanServerConnection conn4Mas, String dbHostName, String dbPortNumber,
			String dbServiceName, String dbUser, String dbUserPw) throws SQLException, InterruptedException, IOException, MalformedObjectNameException,
			Exception
	{
		String driverName = "weblogic.jdbc.sqlserver.SQLServerDriver";
		StringBuffer dbUrlBuffer = new StringBuffer("jdbc:weblogic:sqlserver://");
		dbUrlBuffer.append(dbHostName.trim());
		dbUrlBuffer.append(":");
		dbUrlBuffer.append(dbPortNumber.trim());
		dbUrlBuffer.append(";databaseName=");
		dbUrlBuffer.append(dbServiceName.trim());

		Class.forName(driverName);
		Connection conn = DriverManager.getConnection(dbUrlBuffer.toString().trim(), dbUser.trim(), dbUserPw.trim());

		String query1 = "SELECT name FROM master.dbo.sysdatabases WHERE name NOT IN ('model','msdb','tempdb')";
		List<MetaDataQueryItem> result = new ArrayList<AllRepoModel.MetaDataQueryItem>();

		try
		{
			// The outer result set stays open while each inner statement runs on the same
			// connection.
			Statement stmt1 = conn.createStatement();
			ResultSet rs1 = stmt1.executeQuery(query1);

			while (rs1.next())
			{
				// The closing bracket is doubled before the name is bracketed, so a database named
				// a]b is queried as [a]]b].dbo.schema_version_registry.
				String dbName = rs1.getString("name");
				Statement stmt = null;
				try
				{
					// database name quoted as an identifier
					String query = "select * from [" + dbName.replace("]", "]]") + "].dbo.schema_version_registry";
					stmt = conn.createStatement();
					// Selecting every column works because the columns are read by name below, so
					// extra columns in a database's table are ignored.
					ResultSet rs = stmt.executeQuery(query);
					while (rs.next())
					{
						MetaDataQueryItem item = new MetaDataQueryItem();

						item.COMP_ID = trimValue(rs.getString("COMP_ID"));
						item.COMP_NAME = trimValue(rs.getString("COMP_NAME"));
						item.MRC_NAME = trimValue(rs.getString("MRC_NAME"));
						item.MR_NAME = trimValue(rs.getString("MR_NAME"));
						item.MR_TYPE = trimValue(rs.getString("MR_TYPE"));
						item.OWNER = trimValue(rs.getString("OWNER"));
						item.VERSION = trimValue(rs.getString("VERSION"));
						item.STATUS = trimValue(rs.getString("STATUS"));
						item.STATUS = getTranslatedStatus(item.STATUS);
						item.START_TIME = rs.getTimestamp("START_TIME");
						item.MODIFIED_TIME = rs.getTimestamp("MODIFIED");

						result.add(item);
					}
				} catch (SQLException ex)
				{
					// A database without the table, or any other SQL error for it, is printed to
					// standard output and skipped. The scan goes on with the next database, so the
					// collected rows may come from several databases.
					System.out.println("can't find schema_version_registry for dbName=" + dbName + ":" + ex.getLocalizedMessage());
				} finally
				{
					// createStatement runs before the query, so stmt is null only if createStatement
					// itself failed. In that case there is nothing to close.
					if (stmt != null)
					{
						stmt.close();
					}
				}
			}

			stmt1.close();
		} finally
		{
			conn.close();
		}

		// Returns null only when no database yielded any row.
		if (result.size() < 1)
		{
			return null;
		}

		List<RepositoryInfo> repoList = new ArrayList<RepositoryInfo>();

		for (MetaDataQueryItem item : result)
		{
			// Only MDS repositories
			if (!"MDS".equals(item.COMP_ID))
			{
				continue;
			}

			RepositoryInfo repo = new RepositoryInfo();

			repo.setFileBased(false);

			repo.setRepoId(item.COMP_ID);
			repo.setRepoName(item.COMP_NAME);
			repo.setMrcName(item.MRC_NAME);
			repo.setMrName(item.MR_NAME);
			repo.setRepoType(item.MR_TYPE);
			repo.setOwner(item.OWNER);
			repo.setVersion(item.VERSION);
			repo.setStatus(item.STATUS);

			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, EMExecutionContext.getExecutionContext().getLocale());
			if (item.MODIFIED_TIME != null)
			{
				Date date = new Date(item.MODIFIED_TIME.getTime());
				repo.setModifiedTime(df.format(date));
			}

			repo.setDetails("");
			boolean registered = false;

			List<RepositoryInfo> registeredList = listRepositoryDetails(conn4Mas);
			for (RepositoryInfo repoInfo : registeredList)
			{
				// Host and port come from the method arguments, so every row is matched against
				// the same server whichever database it came from.
				if (repo.getOwner().equals(repoInfo.getOwner()) && dbHostName.trim().equals(repoInfo.getDbHostName()) && dbPortNumber.trim().equals(repoInfo.getDbPort()))
				{
					registered = true;
					break;
				}
			}
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());

			if (registered)
			{
				repo.setIsRegistered(true);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_True"), null);
				repo.setText4IsRegistered(text);
				repo.setRegisteredFarm("");
			} else
			{
				repo.setIsRegistered(false);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_False"), null);
				repo.setText4IsRegistered(text);

				repo.setRegisteredFarm("");
			}

			repoList.add(repo);
		}
		return repoList;
	}

	public static List<RepositoryInfo> getRepository4MySQL(MBeanServerConnection conn4Mas, String dbHostName, String dbPortNumber, String dbServiceName,
			String dbUser, String dbUserPw) throws SQLException, InterruptedException, IOException, MalformedObjectNameException, Exception
	{
		// Load the database driver

		String driverName = "com.mysql.jdbc.Driver";
		StringBuffer dbUrlBuffer = new StringBuffer("jdbc:mysql://");
		dbUrlBuffer.append(dbHostName.trim());
		dbUrlBuffer.append(":");
		dbUrlBuffer.append(dbPortNumber.trim());
		dbUrlBuffer.append("/");
		dbUrlBuffer.append(dbServiceName.trim());

		// Loads the MySQL driver class; it must be on the class path or forName throws.
		Class.forName(driverName);
		Connection conn = DriverManager.getConnection(dbUrlBuffer.toString().trim(), dbUser.trim(), dbUserPw.trim());

		List<MetaDataQueryItem> result = new ArrayList<AllRepoModel.MetaDataQueryItem>();

		String dbName = dbServiceName.trim();
		// Declared before the try so the finally block can close it; it stays null if
		// createStatement fails.
		Statement stmt = null;
		try
		{
			// database name quoted as an identifier
			String query = "select * from `" + dbName.replace("`", "``") + "`.schema_version_registry";
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			while (rs.next())
			{
				MetaDataQueryItem item = new MetaDataQueryItem();

				item.COMP_ID = trimValue(rs.getString("COMP_ID"));
				item.COMP_NAME = trimValue(rs.getString("COMP_NAME"));
				item.MRC_NAME = trimValue(rs.getString("MRC_NAME"));
				item.MR_NAME = trimValue(rs.getString("MR_NAME"));
				item.MR_TYPE = trimValue(rs.getString("MR_TYPE"));
				item.OWNER = trimValue(rs.getString("OWNER"));
				item.VERSION = trimValue(rs.getString("VERSION"));
				item.STATUS = trimValue(rs.getString("STATUS"));
				item.STATUS = getTranslatedStatus(item.STATUS);
				item.START_TIME = rs.getTimestamp("START_TIME");
				item.MODIFIED_TIME = rs.getTimestamp("MODIFIED");

				result.add(item);
			}
		} catch (SQLException ex)
		{
			// The error is printed rather than thrown, so the method returns the rows read before
			// the failure, or null when there were none.
			System.out.println("can't find schema_version_registry for dbName=" + dbName + ":" + ex.getLocalizedMessage());
		} finally
		{
			// The nested finally closes the connection even when closing the statement throws.
			try
			{
				if (stmt != null)
				{
					stmt.close();
				}
			} finally
			{
				conn.close();
			}
		}

		if (result.size() < 1)
		{
			return null;
		}

		List<RepositoryInfo> repoList = new ArrayList<RepositoryInfo>();

		for (MetaDataQueryItem item : result)
		{
			// Only MDS repositories
			if (!"MDS".equals(item.COMP_ID))
			{
				continue;
			}

			RepositoryInfo repo = new RepositoryInfo();

			repo.setFileBased(false);

			repo.setRepoId(item.COMP_ID);
			repo.setRepoName(item.COMP_NAME);
			repo.setMrcName(item.MRC_NAME);
			repo.setMrName(item.MR_NAME);
			repo.setRepoType(item.MR_TYPE);
			repo.setOwner(item.OWNER);
			repo.setVersion(item.VERSION);
			repo.setStatus(item.STATUS);

			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, EMExecutionContext.getExecutionContext().getLocale());

			if (item.MODIFIED_TIME != null)
			{
				Date date = new Date(item.MODIFIED_TIME.getTime());
				repo.setModifiedTime(df.format(date));
			}

			repo.setDetails("");
			boolean registered = false;

			List<RepositoryInfo> registeredList = listRepositoryDetails(conn4Mas);
			for (RepositoryInfo repoInfo : registeredList)
			{
				if (repo.getOwner().equals(repoInfo.getOwner()) && dbHostName.trim().equals(repoInfo.getDbHostName()) && dbPortNumber.trim().equals(repoInfo.getDbPort()))
				{
					registered = true;
					break;
				}
			}
			ResourceBundle bundle = ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());

			if (registered)
			{
				repo.setIsRegistered(true);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_True"), null);
				repo.setText4IsRegistered(text);
				repo.setRegisteredFarm("");
			} else
			{
				repo.setIsRegistered(false);
				String text = MessageFormat.format(bundle.getString("PIC_COMMON_False"), null);
				repo.setText4IsRegistered(text);
				repo.setRegisteredFarm("");
			}

			repoList.add(repo);
		}
		return repoList;
	}

	/**
	 * Helper method for checking string for null.
	 */
	private static boolean checkNull(String str)
	{
		// Returns true for null or the empty string; a string of spaces counts as present.
		return (str == null || str.length() == 0) ? true : false;
	}

	/**
	 * Trims a column value, mapping a SQL NULL to an empty string.
	 */
	private static String trimValue(String value)
	{
		return value == null ? "" : value.trim();
	}

	/**
	 * Invokes the MBean operation with the name and location. The signature array lists one String
	 * per argument so the server can match the operation.
	 */
	public static void registerMetadataFileRepository(MBeanServerConnection conn, String repositoryName, String location) throws IOException,
			MalformedObjectNameException, Exception
	{
		ObjectName mdsON = getMDSDomainRuntime(conn);
		String[] targetServers = null;

		conn.invoke(mdsON, "registerMetadataFileRepository", new Object[] { repositoryName, location }, new String[] { String.class.getName(),
				String.class.getName() });
	}

	/**
	 * Removes a file repository by name through the domain runtime MBean.
	 */
	public static void deregisterMetadataFileRepository(MBeanServerConnection conn, String repositoryName) throws IOException, MalformedObjectNameException,
			Exception
	{
		ObjectName mdsON = getMDSDomainRuntime(conn);

		conn.invoke(mdsON, "deregisterMetadataFileRepository", new Object[] { repositoryName }, new String[] { String.class.getName() });
	}

	/**
	 * Finds the MDS domain runtime MBean. A single match is used directly. With several matches,
	 * the search is narrowed to the one whose Location is the admin server name; for example,
	 * AdminServer gives oracle.mds.lcm:Location=AdminServer,type=MDSDomainRuntime,*. Returns null
	 * when nothing matches or when the narrowed search still finds zero or several.
	 */
	public static ObjectName getMDSDomainRuntime(MBeanServerConnection conn) throws Exception
	{
		ObjectName node = new ObjectName("oracle.mds.lcm:type=MDSDomainRuntime,*");
		Set<ObjectName> targets = conn.queryNames(node, null);
		ObjectName mdsON;
		if (targets != null && targets.size() != 0)
		{
			if (targets.size() == 1)
			{
				// With a single match, the iteration order of the set does not matter.
				mdsON = (ObjectName) targets.toArray()[0];
			} else
			{
				String adminName = getAdminServerName(conn);
				ObjectName node1 = new ObjectName("oracle.mds.lcm:Location=" + adminName + ",type=MDSDomainRuntime,*");
				targets = conn.queryNames(node1, null);
				if ((targets != null) && (targets.size() != 0))
				{
					if (targets.size() == 1)
						mdsON = (ObjectName) targets.toArray()[0];
					else
						return null;
				} else
				{
					return null;
				}
			}
		} else
		{
			return null;
		}
		return mdsON;
	}

	/**
	 * Invokes listRepositoryDetails with no arguments and converts each CompositeData. DB entries
	 * get the database name, DbUser as owner, vendor, JNDI name, JDBC URL, host and port. File
	 * entries get the path, and any other type keeps only its name. A null array gives an empty
	 * list, never null.
	 */
	public static List<RepositoryInfo> listRepositoryDetails(MBeanServerConnection conn) throws IOException, MalformedObjectNameException, Exception
	{
		ObjectName mdsON = getMDSDomainRuntime(conn);
		List<RepositoryInfo> repoInfoList = new ArrayList<RepositoryInfo>();

		CompositeData[] repos = (CompositeData[]) conn.invoke(mdsON, "listRepositoryDetails", null, null);
		if (repos != null)
		{
			for (CompositeData r : repos)
			{
				RepositoryInfo repoInfo = new RepositoryInfo();
				String type = (String) r.get("Type");
				repoInfo.setRepoName((String) r.get("Name"));
				// The Type value must be present, since equals is called on it.
				if (type.equals("DB"))
				{
					repoInfo.setFileBased(false);
					repoInfo.setDatabaseName((String) r.get("DbName"));
					repoInfo.setOwner((String) r.get("DbUser"));
					repoInfo.setDatabaseType((String) r.get("DbVendor"));
					repoInfo.setJndiLocation((String) r.get("Jndi"));
					repoInfo.setJdbcUrl((String) r.get("JdbcUrl"));
					repoInfo.setDbHostName((String) r.get("Host"));
					// port is get as string from remote
					repoInfo.setDbPort((String) r.get("Port"));
				}
				// for file based repos
				else if (type.equals("File"))
				{
					repoInfo.setFileBased(true);
					repoInfo.setDirectory((String) r.get("Path"));
				}
				repoInfoList.add(repoInfo);
			}
		}
		return repoInfoList;
	}

	/**
	 * Registers a database repository on the admin server, choosing the MBean operation by secure
	 * target type. weblogic_domain sends eight arguments including the user name; websphere_cell
	 * sends nine without it. Any other type, or a failed factory lookup, returns an empty string.
	 */
	public static String registerMetadataDBRepository(MBeanServerConnection conn, String repositoryName, int dbVendor, String hostName, String portNum,
			String dbName, String userName, String password) throws IOException, MalformedObjectNameException, Exception
	{
		ObjectName mdsON = getMDSDomainRuntime(conn);
		// Computed before the factory check; getAdminServerName does its own factory lookup.
		String[] targetServers = new String[] { getAdminServerName(conn) };

		EMASConnectionFactory factory = null;
		try
		{
			factory = AppServerLogin.getCurrentConnectionFactory(null);
		} catch (Exception ex)
		{
			s_log.severe(ex.getLocalizedMessage(), new Object[] {});
			return "";
		}

		if ("weblogic_domain".equals(factory.getSecureTargetType()))
		{
			// dbVendor is boxed to Integer while the signature says int, which JMX uses to match
			// the primitive parameter. targetServers.getClass().getName() gives
			// [Ljava.lang.String;, the JMX type name for a String array.
			String repoName = (String) conn.invoke(mdsON, "registerMetadataDBRepository", new Object[] { repositoryName, dbVendor, hostName, portNum,
					dbName, userName, password, targetServers }, new String[] { String.class.getName(), "int", String.class.getName(),
					String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(), targetServers.getClass().getName() });
			return repoName;
		} else if ("websphere_cell".equals(factory.getSecureTargetType()))
		{
			// The user name is not sent; two null values fill the String slots after the password.
			String repoName = (String) conn.invoke(mdsON, "registerMetadataDBRepositoryWAS", new Object[] { repositoryName, dbVendor, hostName, portNum,
					dbName, password, null, null, targetServers }, new String[] { String.class.getName(), "int", String.class.getName(),
					String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(),
					targetServers.getClass().getName() });
			return repoName;
		}

		return "";
	}

	/**
	 * Removes a database repository by name through the domain runtime MBean.
	 */
	public static void deregisterMetadataDBRepository(MBeanServerConnection conn, String repositoryName) throws IOException, MalformedObjectNameException,
			Exception
	{
		ObjectName mdsON = getMDSDomainRuntime(conn);

		conn.invoke(mdsON, "deregisterMetadataDBRepository", new Object[] { repositoryName }, new String[] { String.class.getName() });
	}

	/**
	 * Returns the WebLogic admin server name for a farm or domain, or a "/Cell:c/Node:n/Server:s/" path for
	 * WebSphere. For example, cell c1, node n1 and server s1 give /Cell:c1/Node:n1/Server:s1/. The
	 * method returns "" if the factory cannot be obtained, and null for other target types or when
	 * no admin server matches.
	 */
	private static String getAdminServerName(MBeanServerConnection conn) throws IOException, MalformedObjectNameException, Exception
	{
		EMASConnectionFactory factory = null;
		try
		{
			factory = AppServerLogin.getCurrentConnectionFactory(null);
		} catch (Exception ex)
		{
			s_log.severe(ex.getLocalizedMessage(), new Object[] {});
			return "";
		}

		// This accepts "oracle_ias_farm" as well as "weblogic_domain", which
		// registerMetadataDBRepository checks.
		if ("oracle_ias_farm".equals(factory.getSecureTargetType()) || "weblogic_domain".equals(factory.getSecureTargetType()))
		{
			// Takes the first Domain MBean found and reads its AdminServerName attribute. If
			// several match, the set's iteration order picks one; if none match, the method
			// throws.
			ObjectName node = new ObjectName("com.bea:Type=Domain,*");
			Set<ObjectName> targets = conn.queryNames(node, null);
			if (targets != null && targets.size() != 0)
			{
				ObjectName domainON = (ObjectName) targets.toArray()[0];
				return (String) conn.getAttribute(domainON, "AdminServerName");
			} else
			{
				throw new Exception("Can not find MDSDomainRuntime mbean.");
			}
		} else if ("websphere_cell".equals(factory.getSecureTargetType()))
		{
			TargetManager manager = TargetManager.getInstance();
			// Walks the websphere_j2eeserver targets and stops at the first whose isAdminServer
			// property is exactly the text true.
			Collection<TargetInstance> instances = manager.getTargetsByType("websphere_j2eeserver");
			for (TargetInstance inst : instances)
			{
				if ("true".equals(inst.getProperty("isAdminServer")))
				{
					ObjectName serverON = null;
					// The display name goes into the pattern unquoted. The cell, node and name key
					// properties of the first match then build the path.
					String serverONStrQuery = "WebSphere:type=Server,j2eeType=J2EEServer,name=" + inst.getDisplayName() + ",*";
					Set<ObjectName> targets = conn.queryNames(new ObjectName(serverONStrQuery), null);
					if (targets != null && targets.size() != 0)
					{
						serverON = (ObjectName) targets.toArray()[0];

						String cell = serverON.getKeyProperty("cell");
						String node = serverON.getKeyProperty("node");
						String process = serverON.getKeyProperty("name");

						String targetName = "/Cell:" + cell + "/Node:" + node + "/Server:" + process + "/";

						return targetName;
					} else
					{
						// Returns null as soon as the first admin target has no matching MBean,
						// without trying later targets.
						return null;
					}
				}
			}
		}

		// Reached for other target types, or when no target is flagged as the admin server.
		return null;
	}
}
