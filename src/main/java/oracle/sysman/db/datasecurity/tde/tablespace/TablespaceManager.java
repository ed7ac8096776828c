/*
 * Reads tablespace and data file metadata from an Oracle database's dictionary views over an
 * EMConnection and turns each row into DBTablespace objects. The detailed listing methods share
 * one three-branch usage query and bind the same LIKE pattern into all three of its placeholders.
 * They filter rows by encryption status in Java and map each kept row through
 * extractTablespaceInfoFromResultSet. They then close that statement and call
 * updateDatafilesForTheGivenTablespace once per tablespace to attach its non-OMF data files with
 * proposed target paths. Lighter methods return only names, online or offline tablespaces, or
 * encrypted tablespaces with their algorithm, scoped to one container when the
 * TDEInitializationService singleton reports a CDB root. Every method is static except one private
 * helper, and the logger is the only state the class keeps.
 */
package oracle.sysman.db.datasecurity.tde.tablespace;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.datasecurity.tde.DBTablespace;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class TablespaceManager implements TDESqlQueries
{
	private static final Log4jLogger s_log = Log4jLogger.getInstance(TablespaceManager.class);

	/**
	 * Returns the name of every tablespace in DBA_TABLESPACES. A null connection yields an empty
	 * list, and a SQLException is logged and answered with whatever names were read before it, so
	 * callers never see the exception.
	 */
	public static List<String> listTablespace(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<String> tsList = new ArrayList<String>(10);

		try
		{
			if (conn != null)
			{
				stmt = conn.prepareStatement("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES");
				result = stmt.executeQuery();
				while (result.next())
				{
					String tsName = result.getString(1);
					tsList.add(tsName);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.listTablespace - SQLException: Failed to execute the query ", e);
			return tsList;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return tsList;
	}

	/**
	 * Returns detailed DBTablespace entries whose DBA_TABLESPACES.ENCRYPTED value equals the
	 * requested flag, each with its data files attached. A null connection gives an empty list,
	 * and any SQLException from the listing query is logged and rethrown.
	 */
	public static List<DBTablespace> listTablespace(EMConnection conn, String tsName, String encrypted) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<DBTablespace> tsList = new ArrayList<DBTablespace>(10);
		boolean inputSearch = false;

		// Normalises the flag to YES or NO: null and anything other than a case-insensitive yes
		// become NO, so an unrecognised value lists unencrypted tablespaces.
		if (encrypted == null)
			encrypted = "NO";
		else if ("no".equalsIgnoreCase(encrypted))
			encrypted = "NO";
		else if ("yes".equalsIgnoreCase(encrypted))
			encrypted = "YES";
		else
			encrypted = "NO";
		try
		{
			if (conn != null)
			{
				inputSearch = true;

				// process input
				if ((tsName != null) && (tsName.length() > 0))
				{
					// indexOf returns -1 when there is no wildcard and 0 when the only wildcard is
					// the first character, so both cases get a trailing %: SYS becomes SYS% and
					// %DATA becomes %DATA%, while DA%TA passes unchanged. A null or empty name
					// becomes %, which matches every tablespace.
					if (tsName.indexOf('%') <= 0)
					{
						tsName = tsName + "%";
					}
				}
				else
				{
					tsName = "%";
				}

				// The three UNION ALL branches cover three kinds of tablespace. Permanent ones
				// take their size from data files and free space from DBA_FREE_SPACE, locally
				// managed temporary ones take size from temp files and usage from the usage
				// metrics times block size, and undo ones take size from data files and usage from
				// the metrics. Each branch returns the same 13 columns in the order
				// extractTablespaceInfoFromResultSet reads them, with sizes in GB, sorted by
				// allocated GB descending, and outer joins keep tablespaces that have no files or
				// metrics.
				stmt =
						conn.prepareStatement("WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), um AS ( SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics) SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL(f.bytes, 0)/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, tf.cnt,  d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, um u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) tf WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 5 DESC");

				// Each branch has its own LIKE placeholder, so the same pattern is bound three
				// times; leaving one unbound would make executeQuery fail.
				if (inputSearch)
				{
					stmt.setString(1, tsName);
					stmt.setString(2, tsName);
					stmt.setString(3, tsName);
				}

				result = stmt.executeQuery();
				while ((result != null) && result.next())
				{
					// Column 9 is DBA_TABLESPACES.ENCRYPTED; rows where it is null are skipped,
					// and the match against the normalised flag ignores case.
					String encryptionStatus = result.getString(9);
					if ((encryptionStatus != null) && (encrypted.length() > 0) && encrypted.equalsIgnoreCase(encryptionStatus))
					{
						DBTablespace ts = extractTablespaceInfoFromResultSet(result, encryptionStatus);
						tsList.add(ts);
					}
				}

				// update data files for each Tablespace in tsList
				JDBCUtil.close(stmt, result);
				// The listing statement is closed before this loop, so while each tablespace runs
				// its own data file query only that query's cursor is open; the finally block
				// later passes the same objects to JDBCUtil.close again. A failure for one
				// tablespace is logged inside the called method and does not stop the rest.
				for (DBTablespace ts : tsList)
				{
					updateDatafilesForTheGivenTablespace(conn, ts);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.listUnencryptedTablespace - SQLException: Failed to execute the query ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return tsList;
	}

	/**
	 * Uses the same query and wildcard rules as the flag-based listing but keeps only rows whose
	 * ENCRYPTED value is NO and whose name is not TEMP, then attaches data files to each entry. A
	 * SQLException from the listing query is logged and rethrown.
	 */
	public static List<DBTablespace> listUnencryptedTablespace(EMConnection conn, String tsName, boolean dbVersion122orHigher, boolean offline) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<DBTablespace> tsList = new ArrayList<DBTablespace>(10);
		boolean inputSearch = false;

		try
		{
			if (conn != null)
			{
				inputSearch = true;

				// process input
				if ((tsName != null) && (tsName.length() > 0))
				{
					if (tsName.indexOf('%') <= 0)
					{
						tsName = tsName + "%";
					}
				}
				else
				{
					tsName = "%";
				}

				stmt =
						conn.prepareStatement("WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), um AS ( SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics) SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL(f.bytes, 0)/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, tf.cnt,  d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, um u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) tf WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 5 DESC");

				if (inputSearch)
				{
					stmt.setString(1, tsName);
					stmt.setString(2, tsName);
					stmt.setString(3, tsName);
				}

				result = stmt.executeQuery();
				while ((result != null) && result.next())
				{
					// exclued TEMP tablespace
					String tempTSName = result.getString(1);
					// A null name is dropped as well. The TEMP check compares the exact name
					// ignoring case, so temporary tablespaces with any other name stay in the
					// list.
					if ((tempTSName != null) && !("TEMP".equalsIgnoreCase(tempTSName)))
					{
						String encryptionStatus = result.getString(9);
						if ("NO".equalsIgnoreCase(encryptionStatus))
						{
							DBTablespace ts = extractTablespaceInfoFromResultSet(result, encryptionStatus);
							tsList.add(ts);
						}
					}
				}

				// update data files for each Tablespace in tsList
				JDBCUtil.close(stmt, result);
				for (DBTablespace ts : tsList)
				{
					updateDatafilesForTheGivenTablespace(conn, ts);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.listUnencryptedTablespace - SQLException: Failed to execute the query ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return tsList;
	}

	/**
	 * Behaves the same as the four-argument overload: it returns unencrypted tablespaces other
	 * than TEMP with their data files attached, and it logs and rethrows a SQLException.
	 */
	public static List<DBTablespace> listUnencryptedTablespace(EMConnection conn, String tsName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<DBTablespace> tsList = new ArrayList<DBTablespace>(10);
		boolean inputSearch = false;

		try
		{
			if (conn != null)
			{
				inputSearch = true;

				// process input
				if ((tsName != null) && (tsName.length() > 0))
				{
					if (tsName.indexOf('%') <= 0)
					{
						tsName = tsName + "%";
					}
				}
				else
				{
					tsName = "%";
				}

				stmt =
						conn.prepareStatement("WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files GROUP BY tablespace_name), um AS ( SELECT tablespace_name, used_space ub, used_percent FROM dba_tablespace_usage_metrics) SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, NVL(f.bytes, 0)/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u, (SELECT tablespace_name, SUM(bytes) bytes FROM dba_free_space GROUP BY tablespace_name ) f WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND NOT d.contents = 'UNDO' AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, tf.cnt,  d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, um u, (SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_temp_files GROUP BY tablespace_name) tf WHERE d.tablespace_name = tf.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' AND d.tablespace_name LIKE ? UNION ALL SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, d.encrypted, a.cnt, d.contents, d.extent_management, d.segment_space_management FROM dba_tablespaces d, df a, um u WHERE d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) AND d.contents = 'UNDO' AND d.tablespace_name LIKE ? ORDER BY 5 DESC");

				if (inputSearch)
				{
					stmt.setString(1, tsName);
					stmt.setString(2, tsName);
					stmt.setString(3, tsName);
				}

				result = stmt.executeQuery();
				while ((result != null) && result.next())
				{
					// exclued TEMP tablespace
					String tempTSName = result.getString(1);
					if ((tempTSName != null) && !("TEMP".equalsIgnoreCase(tempTSName)))
					{
						String encryptionStatus = result.getString(9);
						if ("NO".equalsIgnoreCase(encryptionStatus))
						{
							DBTablespace ts = extractTablespaceInfoFromResultSet(result, encryptionStatus);
							tsList.add(ts);
						}
					}
				}

				// update data files for each Tablespace in tsList
				JDBCUtil.close(stmt, result);
				// Runs one DBA_DATA_FILES query per listed tablespace, after the listing cursor
				// has been closed.
				for (DBTablespace ts : tsList)
				{
					updateDatafilesForTheGivenTablespace(conn, ts);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.listUnencryptedTablespace - SQLException: Failed to execute the query ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return tsList;
	}

	/**
	 * Filters the unencrypted listing in place through the iterator, which allows removal during
	 * the walk without a ConcurrentModificationException. On versions below 12.2, a SYSTEM,
	 * SYSAUX, UD1 or UNDO-content tablespace is removed first. Every remaining entry is kept only
	 * if its status is OFFLINE, so on 12.2 or higher the result is every unencrypted offline
	 * tablespace except TEMP.
	 */
	public static List<DBTablespace> listUnencryptedTablespaceInOfflineMode(EMConnection conn, String tsName, boolean dbVersion122orHigher, boolean offline)
			throws SQLException
	{
		List<DBTablespace> tsList = listUnencryptedTablespace(conn, tsName, dbVersion122orHigher, offline);
		Iterator tsIterator = tsList.iterator();
		while (tsIterator.hasNext())
		{
			DBTablespace ts = (DBTablespace) tsIterator.next();
			if (ts != null)
			{
				// The version test sits inside the first condition, so on 12.2 or higher the
				// restricted names fall through to the status check. A null entry is left in the
				// list untouched.
				if (!allowedTablespaceForEncryption(ts) && !dbVersion122orHigher)
				{
					tsIterator.remove();
				}
				else if ("OFFLINE".equalsIgnoreCase(ts.getStatus()) == false)
				{
					tsIterator.remove();
				}
			}
		}
		return tsList;
	}

	/**
	 * Names are compared ignoring case, so System and SYSTEM both match. The UNDO test reads the
	 * contents column and therefore catches undo tablespaces of any name. A null name or content
	 * fails every comparison and leaves the tablespace allowed.
	 */
	private static boolean allowedTablespaceForEncryption(DBTablespace ts)
	{
		boolean allowed = true;
		// set allowed to false for SYSTEM, SYSAUX, UD1 and UNDO tablespaces
		if ("System".equalsIgnoreCase(ts.getName()) || "SYSAUX".equalsIgnoreCase(ts.getName()) || "UD1".equalsIgnoreCase(ts.getName())
				|| "UNDO".equalsIgnoreCase(ts.getContent()))
		{
			allowed = false;
		}
		return allowed;
	}

	/**
	 * Lists fully encrypted tablespaces by joining V$ENCRYPTED_TABLESPACES to V$TABLESPACE on TS#
	 * and to DBA_TABLESPACES on name; each entry carries only its name, algorithm and status. Any
	 * exception is logged, and the entries read so far are returned instead of being thrown.
	 */
	public static List<DBTablespace> getEncryptedTablespaces(EMConnection emConnection)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DBTablespace> encryptedTablespaces = new ArrayList<DBTablespace>(10);
		TDEInitializationService tdeInitializationSev = TDEInitializationService.getInstance();
		try
		{
			if (emConnection != null)
			{
				// Only in a CDB root with a container id of zero or more are both views limited to
				// that CON_ID. In every other case the query runs without a container filter.
				if (tdeInitializationSev.isCdbEnabled() && tdeInitializationSev.isRoot() && tdeInitializationSev.getContainerId() >= 0)
				{
					stmt =
							emConnection
									.prepareStatement("SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES' AND A.CON_ID = ?  AND B.CON_ID=?");
					stmt.setInt(1, tdeInitializationSev.getContainerId());
					stmt.setInt(2, tdeInitializationSev.getContainerId());
				}
				else
				{
					stmt = emConnection.prepareStatement("SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND C.ENCRYPTED='YES'");
				}
				rs = stmt.executeQuery();
				while (rs.next())
				{
					// create object and add it list
					DBTablespace tablespace = new DBTablespace();
					tablespace.setName(rs.getString(1));
					tablespace.setEncryptionAlgo(rs.getString(2));
					tablespace.setStatus(rs.getString(3));
					encryptedTablespaces.add(tablespace);
				}

			}
		}
		catch (SQLException e)
		{
			s_log.error("TablespaceManager.getEncryptedTablespaces - SQLException:", e);
			return encryptedTablespaces;
		}
		catch (Exception e)
		{
			s_log.error("TablespaceManager.getEncryptedTablespaces - Exception:", e);
			return encryptedTablespaces;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return encryptedTablespaces;
	}


	/**
	 * Works like getEncryptedTablespaces but also returns tablespaces that are still ENCRYPTING,
	 * DECRYPTING or REKEYING, and it tests ENCRYPTEDTS in the view instead of
	 * DBA_TABLESPACES.ENCRYPTED. Column 3 is the DBA_TABLESPACES status, and column 4, the
	 * V$ENCRYPTED_TABLESPACES status, becomes the operation status.
	 */
	public static List<DBTablespace> getEncryptedTablespacesIn122DB(EMConnection emConnection)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<DBTablespace> encryptedTablespaces = new ArrayList<DBTablespace>(10);
		TDEInitializationService tdeInitializationSev = TDEInitializationService.getInstance();
		try
		{
			if (emConnection != null)
			{
				// Uses the same container scoping rule as getEncryptedTablespaces: both CON_ID
				// placeholders receive the one container id.
				if (tdeInitializationSev.isCdbEnabled() && tdeInitializationSev.isRoot() && tdeInitializationSev.getContainerId() >= 0)
				{
					stmt =
							emConnection.prepareStatement("SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS, A.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND (A.ENCRYPTEDTS='YES' OR (A.STATUS ='ENCRYPTING' OR A.STATUS='DECRYPTING' OR A.STATUS = 'REKEYING')) AND A.CON_ID = ?  AND B.CON_ID=?");
					stmt.setInt(1, tdeInitializationSev.getContainerId());
					stmt.setInt(2, tdeInitializationSev.getContainerId());
				}
				else
				{
					stmt = emConnection.prepareStatement("SELECT B.NAME, A.ENCRYPTIONALG, C.STATUS, A.STATUS FROM V$ENCRYPTED_TABLESPACES A, V$TABLESPACE B, DBA_TABLESPACES C WHERE A.TS# = B.TS# AND B.NAME = C.TABLESPACE_NAME AND (A.ENCRYPTEDTS='YES' OR (A.STATUS ='ENCRYPTING' OR A.STATUS='DECRYPTING' OR A.STATUS = 'REKEYING'))");
				}
				rs = stmt.executeQuery();
				while (rs.next())
				{
					// create object and add it list
					DBTablespace tablespace = new DBTablespace();
					tablespace.setName(rs.getString(1));
					tablespace.setEncryptionAlgo(rs.getString(2));
					tablespace.setStatus(rs.getString(3));
					tablespace.setOperationStatus(rs.getString(4));
					encryptedTablespaces.add(tablespace);
				}

			}
		}
		catch (SQLException e)
		{
			s_log.error("TablespaceManager.getEncryptedTablespacesIn122DB - SQLException:", e);
			return encryptedTablespaces;
		}
		catch (Exception e)
		{
			s_log.error("TablespaceManager.getEncryptedTablespacesIn122DB - Exception:", e);
			return encryptedTablespaces;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return encryptedTablespaces;
	}

	/**
	 * Collects ONLINE tablespaces as DBTablespace objects with only the name set. Any exception is
	 * logged, and the list gathered so far is returned instead of being thrown.
	 */
	public static List<DBTablespace> getOnlineTablespaces(EMConnection emConnection)
	{
		Statement stmt = null;
		ResultSet rs = null;
		List<DBTablespace> onlineTablespaces = new ArrayList<DBTablespace>(10);
		TDEInitializationService.getInstance();
		boolean isSYSDBA = false;

		try
		{
			if (emConnection != null)
			{
				stmt = emConnection.createStatement();
				rs = stmt.executeQuery("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE STATUS ='ONLINE' AND TABLESPACE_NAME LIKE ?");

				while (rs.next())
				{
					// create object and add it list
					DBTablespace tablespace = new DBTablespace();
					tablespace.setName(rs.getString(1));
					onlineTablespaces.add(tablespace);
				}

			}
		}
		catch (SQLException e)
		{
			s_log.error("TablespaceManager.getOnlineTablespaces SQLException:", e);
			return onlineTablespaces;
		}
		catch (Exception e)
		{
			s_log.error("Exception:", e);
			return onlineTablespaces;
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}

		return onlineTablespaces;
	}

	/**
	 * Returns ONLINE tablespaces whose name matches a pattern built by the same wildcard rules as
	 * the listing methods, with only the name set. Unlike the overload without a pattern, it logs
	 * a SQLException together with the final pattern and rethrows it.
	 */
	public static List<DBTablespace> getOnlineTablespaces(EMConnection conn, String tsName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<DBTablespace> onlineTablespaces = new ArrayList<DBTablespace>(10);
		TDEInitializationService.getInstance();

		try
		{
			if (conn != null)
			{
				// process input
				if ((tsName != null) && (tsName.length() > 0))
				{
					if (tsName.indexOf('%') <= 0)
					{
						tsName = tsName + "%";
					}
				}
				else
				{
					tsName = "%";
				}

				stmt = conn.prepareStatement("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE STATUS ='ONLINE' AND TABLESPACE_NAME LIKE ?");

				stmt.setString(1, tsName);
				result = stmt.executeQuery();
				while (result.next())
				{
					// create object and add it list
					DBTablespace tablespace = new DBTablespace();
					tablespace.setName(result.getString(1));
					onlineTablespaces.add(tablespace);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.getOnlineTablespaces - input tsname:" + tsName + " - SQLException: Failed to execute the query ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return onlineTablespaces;
	}


	/**
	 * Counterpart of the pattern-based online lookup that selects STATUS OFFLINE instead. It
	 * applies the same wildcard rules and also rethrows a SQLException after logging it.
	 */
	public static List<DBTablespace> getOfflineTablespaces(EMConnection conn, String tsName) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		List<DBTablespace> offlineTablespaces = new ArrayList<DBTablespace>(10);
		TDEInitializationService.getInstance();

		try
		{
			if (conn != null)
			{
				// process input
				if ((tsName != null) && (tsName.length() > 0))
				{
					if (tsName.indexOf('%') <= 0)
					{
						tsName = tsName + "%";
					}
				}
				else
				{
					tsName = "%";
				}

				stmt = conn.prepareStatement("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE STATUS ='OFFLINE' AND TABLESPACE_NAME LIKE ?");

				stmt.setString(1, tsName);
				result = stmt.executeQuery();
				while (result.next())
				{
					// create object and add it list
					DBTablespace tablespace = new DBTablespace();
					tablespace.setName(result.getString(1));
					offlineTablespaces.add(tablespace);
				}
			}
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TabelspaceManager.getOfflineTablespaces SQLException: Failed to execute the query ", e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}

		return offlineTablespaces;
	}

	/**
	 * Replaces the tablespace's data file list with one DatafileInfo per non-OMF file in
	 * DBA_DATA_FILES, each marked selected and given a proposed target path. The list is cleared
	 * only when the first kept row arrives, so if no rows or only OMF files come back the earlier
	 * list stays and only the count is reset to its size. A SQLException is logged and swallowed,
	 * which can leave the list partly rebuilt with the count unchanged.
	 */
	public static void updateDatafilesForTheGivenTablespace(EMConnection conn, DBTablespace ts)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		try
		{
			stmt = conn.prepareStatement("SELECT FILE_NAME, ONLINE_STATUS, STATUS, FILE_ID FROM SYS.DBA_DATA_FILES WHERE TABLESPACE_NAME = ?");
			stmt.setString(1, ts.getName());

			result = stmt.executeQuery();
			boolean querySuccess = true;
			while ((result != null) && result.next())
			{
				String source_path = result.getString(1);
				// OMF file names are skipped entirely, so they reach neither the list nor the
				// count.
				if (isOMFFile(source_path))
				{
					continue;
				}
				String onlineStatus = result.getString(2);
				String status = result.getString(3);
				int file_id = result.getInt(4);

				DatafileInfo datafile = new DatafileInfo();

				// Everything from the first _TS_ onward is dropped, and a fresh _TS_ suffix with a
				// yyMMddHHmmss timestamp is appended. For example /u01/users01.dbf becomes
				// /u01/users01.dbf_TS_ followed by twelve digits, and a path that already has such
				// a suffix gets it replaced rather than stacked. The timestamp is taken per row,
				// so files handled in one call can differ by a second.
				String[] sourcePathTemp = source_path.split("_TS_");
				Date myDate = new Date();
				String timeStamp = new SimpleDateFormat("yyMMddHHmmss").format(myDate);
				String targetPath = "";

				if (sourcePathTemp == null || sourcePathTemp.length <= 0)
				{
					targetPath = source_path + "_TS_" + timeStamp;
				}
				else
				{
					targetPath = sourcePathTemp[0] + "_TS_" + timeStamp;
				}

				datafile.setSourcePath(source_path);
				datafile.setTargetPath(targetPath);
				datafile.setOnlineStatus(onlineStatus);
				datafile.setStatus(status);

				datafile.setFileId(file_id);
				datafile.setDataFileSelected(true);

				boolean isFileManagedByOMF = isOMFFile(source_path);
				datafile.setIsOMFFIle(isFileManagedByOMF);

				// querySuccess starts true and flips after the first kept row, so the clear runs
				// at most once per call and only when there is something to put in its place.
				if (querySuccess)
				{
					// clear previously loaded data files on the first row
					ts.getDatafiles().clear();
					ts.setCountDataFiles(0);
					querySuccess = false;
				}

				ts.getDatafiles().add(datafile);
			}
			// Overwrites the count from the listing query's column 10 with the number of non-OMF
			// files actually attached.
			ts.setCountDataFiles(ts.getDatafiles().size());
		}
		catch (java.sql.SQLException e)
		{
			s_log.error("TablespaceManager.updateDatafilesForTheGivenTablespace - SQLException: Failed to execute the query ", e);
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
		return;
	}

	/**
	 * This method is used to find out whether file is OMF file or not
	 *
	 * @param name
	 * @return true if file name matches the OMF name regex
	 */

	public static boolean isOMFFile(String name)
	{
		// The whole name must match: no whitespace anywhere, the o1_mf_ marker, at least two more
		// underscores, then any single character followed by dbf. For example
		// /u01/datafile/o1_mf_users_abc123_.dbf matches, while /u01/users01.dbf does not. The
		// pattern is compiled again on every call.
		String regex = "^\\S*o1_mf_\\S*_\\S*_.dbf$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(name);
		return matcher.matches();
	}

	/**
	 * Runs one aggregate query that sums allocated GB, used GB, free GB and tablespace count
	 * across permanent, locally managed temporary and undo tablespaces. It reads the single result
	 * row into local variables, and a SQLException is logged before returning.
	 */
	private void getAvailableSpaceOnDisk(EMConnection conn)
	{

		PreparedStatement stmt = null;
		ResultSet result = null;
		String sql = null;
		double allocSize = 0.0;
		double spacedUsed = 0.0;
		double spaceUsedPercent = 0.0;
		double freeSpaceAvailable = 0.0;
		double noofts = 0.0;

		// Temporary usage here is the used blocks from GV$SORT_SEGMENT times block size, and undo
		// usage counts only ACTIVE and UNEXPIRED extents. The outer SELECT adds the three branch
		// rows into one.
		sql =
				"SELECT sum(c1),sum(c2),sum(c3),sum(c4) "
						+ "FROM ( "
						+ "WITH df AS (SELECT tablespace_name, SUM(bytes) bytes FROM dba_data_files GROUP BY tablespace_name), "
						+ "tf AS ( SELECT tablespace_name, SUM(bytes) bytes FROM dba_temp_files GROUP BY tablespace_name) "
						+ "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
						+ "SUM(NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024) as c2, "
						+ "SUM(NVL(f.bytes, 0)/1024/1024/1024) as c3, "
						+ "COUNT(*) as c4 "
						+ "FROM   dba_tablespaces d, df a, (SELECT  tablespace_name,          SUM(bytes) bytes FROM     dba_free_space GROUP BY tablespace_name ) f "
						+ "WHERE  d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = f.tablespace_name(+) AND NOT d.contents    = 'UNDO' "
						+ "AND NOT    (          d.extent_management = 'LOCAL'     AND d.contents          = 'TEMPORARY' ) "
						+ "UNION ALL "
						+ "SELECT SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, SUM(NVL(t.ub*d.block_size, 0)/1024/1024/1024) as c2, SUM((NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)) as c3, COUNT(*) as c4 "
						+ "FROM   dba_tablespaces d, tf a, (SELECT  ss.tablespace_name ,          sum(ss.used_blocks) ub FROM     gv$sort_segment ss GROUP BY ss.tablespace_name ) t "
						+ "WHERE  d.tablespace_name   = a.tablespace_name(+) AND d.tablespace_name   = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents          = 'TEMPORARY' "
						+ "UNION ALL "
						+ "SELECT  SUM(NVL(a.bytes/1024/1024/1024, 0)) as c1, "
						+ "SUM(NVL(u.bytes, 0)/1024/1024/1024) as c2, "
						+ "SUM(NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024) as c3, "
						+ "COUNT(*) as c4 "
						+ "FROM     dba_tablespaces d, df a, (SELECT  tablespace_name,         SUM(bytes) bytes FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') GROUP BY tablespace_name ) u "
						+ "WHERE    d.tablespace_name = a.tablespace_name(+) AND d.tablespace_name = u.tablespace_name(+) "
						+ "AND d.contents        = 'UNDO' ) ";

		try
		{
			stmt = conn.prepareStatement(sql);
			result = stmt.executeQuery();

			if (result.next())
			{
				allocSize = result.getDouble(1);
				spacedUsed = result.getDouble(2);
				// Used percent is used over allocated times 100, so 50 GB of 200 GB gives 25.0.
				// With zero allocated, the double division yields NaN or infinity rather than
				// throwing.
				spaceUsedPercent = (spacedUsed / allocSize) * 100;
				freeSpaceAvailable = result.getDouble(3);
				noofts = result.getInt(4);
			}
		}
		catch (SQLException e)
		{
			s_log.error("TablespaceSummary:initialize", e);
			return;
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	// column indexes follow the tablespace listing query
	private static DBTablespace extractTablespaceInfoFromResultSet(final ResultSet result, final String encryptionStatus) throws SQLException
	{
		// Builds a DBTablespace from the current row without moving the cursor, using the column 9
		// value the caller already tested as the encryption status. Columns 4, 12 and 13 are not
		// read.
		DBTablespace ts = new DBTablespace();

		ts.setName(result.getString(1));

		// Column 2 stays as the text TO_CHAR produced with two decimals, so it can carry leading
		// spaces, and it is null when a tablespace has no usage metrics row.
		ts.setAvailabelSpaceUsedPercent(result.getString(2));

		// Values above zero are rounded to two decimals: 12.3456 times 100 is 1234.56, which
		// rounds to 1235 and divides back to 12.35. SQL NULL reads as 0 through getDouble and
		// stays 0.
		double asup = result.getDouble(3);
		if (asup > 0d)
		{
			asup = Math.round(asup * 100.0) / 100.0;
		}

		double asingb = result.getDouble(5);
		if (asingb > 0d)
		{
			asingb = Math.round(asingb * 100.0) / 100.0;
		}
		double suing = result.getDouble(6);
		if (suing > 0d)
		{
			suing = Math.round(suing * 100.0) / 100.0;
		}
		double afsingb = result.getDouble(7);
		if (afsingb > 0d)
		{
			afsingb = Math.round(afsingb * 100.0) / 100.0;
		}

		// Concatenating with an empty string uses Double.toString, so 12.35 becomes 12.35 as text
		// and a whole value such as 4 becomes 4.0.
		ts.setAllocatedSpaceUsedPercent(asup + "");
		ts.setAllocatedSizeInGB(asingb + "");
		ts.setSpacedUsedInGB(suing + "");
		ts.setAllocatedFreedSpaceInGB(afsingb + "");
		ts.setStatus(result.getString(8));
		ts.setEncryptedStatus(encryptionStatus);
		// This count covers every file the query counted, OMF included. The listing methods
		// replace it with the attached non-OMF count when updateDatafilesForTheGivenTablespace
		// runs.
		ts.setCountDataFiles(result.getInt(10));
		ts.setContent(result.getString(11));
		return ts;
	}

}
