/*
 * Static helpers for offline JVM diagnostics: they run parameterised JDBC queries and updates
 * against the repository, extract uploaded zip archives into the JVM temp directory, and compute a
 * quick 32-bit hash of stack text. Most lookup helpers (target GUID, trace owner, trace ids, JVM
 * id, hash-sum interval) call the first getDBData overload. That overload borrows a connection
 * through getMyConnection, binds values by a type-code array, and flattens every row into a
 * caller-supplied Vector in row-major order. The helpers then read fixed positions of that Vector
 * and return null on no rows or on error. doDBOperation is the write path and commits or rolls
 * back its own connection, while jamtracefilepath is the shared mutable state, set by the static
 * initializer and read by unzip.
 */
package oracle.sysman.e2e.model.ad4j.offlinediag.jvmd;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleResultSetMetaData;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class JVMDUtil
{

	/**
	 * Chunk size for every stream copy in this class; unzip and createZipFileInTmpDir read at most
	 * this many bytes per call.
	 */
	public static final int BUFFER_SIZE = 8192;
	public static final String JVMD_TARGET_TYPE = "java_virtual_machine";
	public static final String JVMD_ALL_TARGET_TYPE = "java_virtual_machine_alltargets";
	public static final String JVMD_ALL_TARGET_NAME = "JVM Pools";
	/**
	 * The literal is overwritten by the static initializer below, which runs after this field
	 * initializer because static initialisation follows textual order.
	 */
	public static String jamtracefilepath = "/tmp";
	public static String TIME_ZONE = "UTC";
	public static final String COLLECTION_PERIOD_INFO = "select unique start_date, end_date from jam_trace where trace_name = ?";
	/**
	 * Matches a trace whose owner equals the bound owner or is null, and selects two columns, so
	 * getTraceID reads id and type from positions 0 and 1 of the flattened result.
	 */
	public static final String TRACE_ID_QRY = "select trace_id, trace_type from jam_trace where trace_name = ? and (trace_owner IS NULL OR trace_owner = ?)";
	/**
	 * The unique keyword makes getTraceIDList see each trace_id once even when several rows share
	 * the name and owner.
	 */
	public static final String TRACE_IDS_QRY = "select unique trace_id from jam_trace where trace_name = ? and trace_owner = ?";
	public static final String TRACE_OWNER_QRY = "select trace_owner from jam_trace where trace_id = ?";
	public static final String TRACE_NAME_OWNER_QRY = "select trace_name, trace_owner from jam_trace where trace_id = ?";
	public static final String TARGET_GUID_QRY = "select target_guid from mgmt_targets WHERE TARGET_NAME=? AND TARGET_TYPE=?";
	public static final String JVM_INFO_QRY = "select jam_jvm_id from jam_jvm where  jvm_group_id_sys_prop = ? and jvm_id_sys_prop = ?";
	public static final String JAM_TRACE_DEL_QRY = "delete from jam_trace where trace_id = ?";
	public static final String JAM_JVM_HIST_DEL_QRY = "delete from jam_jvm_history where trace_id = ?";
	private static final Logger m_log = Logger.getLogger("oracle.sysman.emas.offlinediag.jvmd.JVMDUtil");

	/**
	 * Borrows the execution context's connection; on SQLException it logs and returns null, so
	 * callers must cope with null. Callers here release it through JDBCUtil.close in their finally
	 * blocks.
	 */
	public static Connection getMyConnection()
	{
		try
		{
			return EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (SQLException e)
		{
			m_log.severe("Unable to obtain conn", e);
		}
		return null;
	}
	
	static
	{
		// Example: /tmp becomes /tmp/, while /var/tmp/ is left as is; the trailing separator lets
		// later string joins form child paths.
		jamtracefilepath = System.getProperty("java.io.tmpdir");
		if (!jamtracefilepath.endsWith("/") && !jamtracefilepath.endsWith("\\"))
		{
			jamtracefilepath+=System.getProperty("file.separator");
		}
	}

	public static void unzip(String zipName)
	{

		// A null name is logged and ignored rather than thrown, so the caller gets no signal
		// beyond the log.
		if (zipName == null)
		{
			m_log.severe("Zip file name is not provided");
			return;
		}
		FileInputStream fis = null;
		ZipInputStream zip = null;
		FileOutputStream fos = null;
		try
		{
				fis = new FileInputStream(zipName);
				zip = new ZipInputStream(fis);
				// Canonical form with a trailing separator makes the prefix test below exact: with
				// base /tmp/, an entry resolving to /tmp2/x fails startsWith, which it would pass
				// against a bare /tmp.
				String basePath = new File(jamtracefilepath).getCanonicalPath();
				if (!basePath.endsWith(File.separator))
				{
					basePath += File.separator;
				}
				ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null)
				{
					String elementName = entry.getName();
					// A fresh buffer per entry; it holds one chunk at a time, not the whole entry.
					byte[] wholeFile = new byte[BUFFER_SIZE];
					int bytesRead = 0;
					// Resolved against the same directory as basePath so the canonical comparison
					// lines up; an entry name using .. to climb above that directory is skipped by
					// the next check.
					File elementFile = new File(jamtracefilepath, elementName);

					// Skip entries that would be extracted outside the temp directory
					if (!elementFile.getCanonicalPath().startsWith(basePath))
					{
						m_log.severe("Skipping zip entry outside extraction directory: " + elementName);
						zip.closeEntry();
						continue;
					}

					// Directory entries only create the directory tree; no output file is opened
					// for them.
					if (entry.isDirectory())
					{
						elementFile.mkdirs();
						zip.closeEntry();
						continue;
					}
					// Parent directories are created here because an archive need not list a
					// directory entry before the files inside it.
					elementFile.getParentFile().mkdirs();
					fos = new FileOutputStream(elementFile);

					// ZipInputStream.read returns -1 at the end of the current entry, so this
					// copies exactly one entry's bytes in chunks of up to BUFFER_SIZE.
					while ((bytesRead = zip.read(wholeFile, 0, BUFFER_SIZE)) > 0)
					{
						fos.write(wholeFile, 0, bytesRead);
					}

					fos.close();
					// Set after the stream is closed, once no further writes can touch the file,
					// so the entry's stored modification time is what remains.
					elementFile.setLastModified(entry.getTime());
					zip.closeEntry();
				}
				zip.close();
				fis.close();
		}
		catch (IOException ioe)
		{
			m_log.severe("Unhandled exception 1:"+zipName, ioe);
		}
		catch (Exception ioe)
		{
			m_log.severe("Unhandled exception: "+zipName, ioe);
		}
		finally
		{
			// fos may already be closed by the loop; closing again here matters when an exception
			// left the current entry's stream open.
			closeQuietly(fos);
			closeQuietly(zip);
			closeQuietly(fis);
		}
	}

	/**
	 * Closes a nullable resource and discards any IOException, so cleanup in finally blocks cannot
	 * replace the original outcome.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				// Ignore
			}
		}
	}

	public static int getDBData(String dbName, String dbQuery, Vector displayData, Object[] bindVars, String[] desc) throws SQLException
	{
		int rowlimit = -1;
		// Only the empty string is rejected here; any other query goes straight to prepareCall.
		if (dbQuery.equals(""))
		{
			throw new SQLException("No DB Query Supplied");
		}

		Connection conn = null;
		OracleCallableStatement pst = null;
		OracleResultSet rs = null;

		try
		{
			conn = getMyConnection();
			pst = (OracleCallableStatement) conn.prepareCall(dbQuery,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			pst.clearParameters();
			int default_prefetch = pst.getRowPrefetch();

			// Prefetch at least 50 rows
			int prefetch = 50 > default_prefetch ? 50 : default_prefetch;
			pst.setRowPrefetch(prefetch);

			if (bindVars != null)
			{
				if (desc == null)
				{
					for (int i = 0, j=1; i < bindVars.length; i++,j++)
					{
							// When desc is null this cast needs every element to be a String; the
							// A code is only reachable through the desc branch.
							pst.setString(j,(String) bindVars[i] );
					}
				}
				else
				{
					for (int i = 0, j=1; i < bindVars.length; i++,j++)
					{
						// desc is indexed in step with bindVars, so it must be at least as long; j
						// is the one-based JDBC parameter index, always i + 1.
						if (desc[i].equals("I"))
						{
							try
							{
								pst.setInt(j,(new Integer((String) bindVars[i])).intValue()) ;
							}
							catch (NumberFormatException excp)
							{
								String x = "dbDAL.getDBData:Bind Variable [" + i
										+ "] = " + (String) bindVars[i] + " is not an Int";
								throw excp;
							}
						}
						else
							if (desc[i].equals("L"))
							{
								try
								{
									long longValue = Long.parseLong((String) bindVars[i]);
									pst.setLong(j,longValue) ;
								}
								catch (NumberFormatException excp)
								{
									m_log.severe("getDBData:Bind Variable [" + i
											+ "] = " + (String) bindVars[i] + " is not a Long");
									throw excp;
								}
							}
							else
								if (desc[i].equals("T"))
								{
									try
									{
										// Example: "0" binds the Timestamp for the epoch start; a
										// non-numeric value is logged and rethrown to the outer
										// handler, which rolls back.
										long ts = Long.parseLong((String) bindVars[i]);
										Timestamp timestamp = new Timestamp(ts);
										pst.setTimestamp(j,timestamp) ;
									}
									catch (NumberFormatException excp)
									{
										m_log.severe(
												"getDBData:Bind Variable [" + i
														+ "] = " + (String) bindVars[i]
															+ " is not a timestamp");
										throw excp;
									}
								}
							
								else
									if (desc[i].equals("A")) {

										// The descriptor is looked up on the same connection the
										// statement uses; the element must be a String[],
										// otherwise the cast fails and the generic handler only
										// logs it.
										ArrayDescriptor array_desc = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY",conn);										
										ARRAY array=new ARRAY(array_desc,conn, (String [])bindVars[i]);
										pst.setARRAY(j,array);
										
									}											
									else
									{
										pst.setString(j,(String) bindVars[i]);
									}
					}
				}
			}
			rs = (OracleResultSet) pst.executeQuery();
			OracleResultSetMetaData rsmd = (OracleResultSetMetaData) rs.getMetaData();
			int numRows = 0;
			int columnCount = rsmd.getColumnCount();
			numRows = 0;
			int numRecords = 0;
			// Every column is read with getString, so numeric and date columns arrive in their
			// driver string form and callers trim or parse them.
			while (rs.next())
			{

				for (int i = 0; i < columnCount; i++)
				{
					displayData.addElement(rs.getString(i + 1));
				}
				numRecords++;
			}
		}
		catch (NumberFormatException excp)
		{
			m_log.severe("JAM Console DB Layer Exception:\n" + dbQuery, excp);
			if (bindVars != null)
				for (int i = 0; i < bindVars.length; i++)
				{
					m_log.severe("bindVar[" + i + "] = " + bindVars[i]);
				}
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());

			// The rollback acts on the borrowed execution-context connection before finally
			// releases it.
			if (conn != null)
				conn.rollback();
			throw excp;
		}
		catch (SQLException excp)
		{
			m_log.severe("DB Access Layer SQL Exception:\n" + dbQuery);
			if (bindVars != null)
				for (int i = 0; i < bindVars.length; i++)
				{
					m_log.severe("bindVar[" + i + "] = " + bindVars[i]);
				}
			m_log.severe(String.valueOf(excp.getErrorCode()));
			m_log.severe(excp.getSQLState());
			m_log.severe(excp.getMessage());
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());

			if (conn != null)
				conn.rollback();
			throw excp;
		}
		catch (Exception excp)
		{
			// Any other exception, including the one raised when getMyConnection returned null, is
			// logged and swallowed; displayData keeps whatever rows were appended before the
			// failure.
			m_log.severe("Exception in getDbData", excp);

		}
		finally
		{
			if (rs != null)
				try
				{
					rs.close();
					rs = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing DB Result Set for \n" + dbQuery
							+ "\n" + e.getMessage());
				}
			if (pst != null)
				try
				{
					pst.close();
					pst = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing SQL Statement:\n" + dbQuery + "\n"
							+ e.getMessage());
				}
			if (conn != null)
				try
				{
					// The borrowed connection is released through JDBCUtil.close; the second
					// overload leaves this step out because its caller owns the connection.
					JDBCUtil.close(conn);
					conn = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing DB Connection \n" + e.getMessage());
				}
		}
		return 1;
	}
	
	/**
	 * Same binding and flattening as the other overload, but on a caller-supplied connection that
	 * is rolled back on error yet never closed here, so the caller keeps ownership. Binds are
	 * typed String[] and there is no A code: an A entry falls through to a plain string bind. A
	 * null connection is rejected with SQLException before any work.
	 */
	public static int getDBData(Connection conn, String dbQuery, Vector displayData, String[] bindVars, String[] desc) throws SQLException
	{
		int rowlimit = -1;
		if(conn==null) {
			throw new SQLException("Connection object is null");
		}
		if (dbQuery.equals(""))
		{
			throw new SQLException("No DB Query Supplied");
		}

		OracleCallableStatement pst = null;
		OracleResultSet rs = null;

		try
		{
			pst = (OracleCallableStatement) conn.prepareCall(dbQuery,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
			pst.clearParameters();
			int default_prefetch = pst.getRowPrefetch();

			// Prefetch at least 50 rows
			int prefetch = 50 > default_prefetch ? 50 : default_prefetch;
			pst.setRowPrefetch(prefetch);

			if (bindVars != null)
			{
				if (desc == null)
				{
					for (int i = 0, j=1; i < bindVars.length; i++,j++)
					{
						pst.setString(j,bindVars[i]);
					}
				}
				else
				{
					for (int i = 0, j=1; i < bindVars.length; i++,j++)
					{
						if (desc[i].equals("I"))
						{
							try
							{
								pst.setInt(j,(new Integer(bindVars[i])).intValue()) ;
							}
							catch (NumberFormatException excp)
							{
								String x = "dbDAL.getDBData:Bind Variable [" + i
										+ "] = " + bindVars[i] + " is not an Int";
								throw excp;
							}
						}
						else
							if (desc[i].equals("L"))
							{
								try
								{
									long longValue = Long.parseLong(bindVars[i]);
									pst.setLong(j,longValue) ;
								}
								catch (NumberFormatException excp)
								{
									m_log.severe("getDBData:Bind Variable [" + i
											+ "] = " + bindVars[i] + " is not a Long");
									throw excp;
								}
							}
							else
								if (desc[i].equals("T"))
								{
									try
									{
										long ts = Long.parseLong(bindVars[i]);
										Timestamp timestamp = new Timestamp(ts);
										pst.setTimestamp(j,timestamp) ;
									}
									catch (NumberFormatException excp)
									{
										m_log.severe(
												"getDBData:Bind Variable [" + i
														+ "] = " + bindVars[i]
															+ " is not a timestamp");
										throw excp;
									}
								}
								else
								{
									pst.setString(j,bindVars[i]);
								}
					}
				}
			}

			rs = (OracleResultSet) pst.executeQuery();
			OracleResultSetMetaData rsmd = (OracleResultSetMetaData) rs.getMetaData();
			int numRows = 0;
			int columnCount = rsmd.getColumnCount();
			numRows = 0;
			int numRecords = 0;
			while (rs.next())
			{

				for (int i = 0; i < columnCount; i++)
				{
					displayData.addElement(rs.getString(i + 1));
				}
				numRecords++;
			}
		}
		catch (NumberFormatException excp)
		{
			m_log.severe("JAM Console DB Layer Exception:\n" + dbQuery, excp);
			if (bindVars != null)
				for (int i = 0; i < bindVars.length; i++)
				{
					m_log.severe("bindVar[" + i + "] = " + bindVars[i]);
				}
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());
			if (conn != null) {
				conn.rollback();
			}
			throw excp;
		}
		catch (SQLException excp)
		{
			m_log.severe("DB Access Layer SQL Exception:\n" + dbQuery);
			if (bindVars != null) {
				for (int i = 0; i < bindVars.length; i++)
				{
					m_log.severe("bindVar[" + i + "] = " + bindVars[i]);
				}
			}
			m_log.severe(String.valueOf(excp.getErrorCode()));
			m_log.severe(excp.getSQLState());
			m_log.severe(excp.getMessage());
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());
			if (conn != null)
				conn.rollback();
			throw excp;
		}
		catch (Exception excp)
		{
			m_log.severe("Exception in getDbData", excp);

		}
		finally
		{
			if (rs != null)
				try
				{
					rs.close();
					rs = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing DB Result Set for \n" + dbQuery
							+ "\n" + e.getMessage());
				}
			if (pst != null)
				try
				{
					pst.close();
					pst = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing SQL Statement:\n" + dbQuery + "\n"
							+ e.getMessage());
				}
		}
		return 1;
	}

	/*
	 *
	 * Method : doDBOperation()
	 * parms : qry = sql statement. Must be either insert,
	 * update, or delete
	 * bindvars = data to be bound to qry
	 * desc = determines how the data is to be used
	 * if present, one of the following:
	 * I: The data is an integer
	 * L: The data is a long
	 * anything else: The data is a string
	 * Desc - optional parm. String array containing
	 * description of the data
	 *
	 *
	 * Description : Method performs insert, update and delete
	 * SQL operations
	 *
	 *
	 */
	public static int doDBOperation(String qry, String[] bindVars, String[] desc) throws SQLException, Exception
	{

  		int i = 0;
		// qry and bindVars must both be non-null, since both branches iterate bindVars; pass an
		// empty array for a statement with no binds.
		if (qry.equals(""))
		{
  			throw new Exception("No DB Query supplied");
		}

		PreparedStatement pst = null;
		Connection conn = null;
 		ResultSet rs = null;
		int countRowsAffected = 0;

		try
		{
			// Uses its own borrowed connection and commits it explicitly, so the caller has
			// nothing left to commit.
			conn = getMyConnection();
			pst = conn.prepareStatement(qry);
			if (desc == null) {
				for (i = 0; i < bindVars.length; i++)
				{
						pst.setString(i + 1,bindVars[i]) ;
				}
			} else {
				for (i = 0; i < bindVars.length; i++)
				{

					if (desc[i].equals("I"))
					{
						try
						{
							pst.setInt(i + 1,(new Integer(bindVars[i])).intValue()) ;
						}
						catch (NumberFormatException excp)
						{
							String ix = "JVMD.doDBOperation:Bind Variable [" + i
									+ "] = " + bindVars[i] + " is not an integer";
							m_log.info(ix);
							throw excp;
						}
					}
					else
						if (desc[i].equals("L"))
						{
							try
							{
								long longValue = Long.parseLong(bindVars[i]);
								pst.setLong(i + 1,longValue) ;
							}
							catch (NumberFormatException excp)
							{
								String x = "JVMD.doDBOperation:Bind Variable [" + i
										+ "] = " + bindVars[i] + " is not a Long";
								m_log.info(x);
								throw excp;
							}
						}
						else
							pst.setString(i + 1,bindVars[i]) ;
				}
			}
			// executeUpdate returns the affected-row count, zero included, which takes the commit
			// branch; this method returns 0 whatever the count.
			countRowsAffected = pst.executeUpdate();
			if (countRowsAffected < 0) {
				conn.rollback();
			}
			else {
				conn.commit();
			}
			pst.close();
			pst = null;
		}
		catch (NumberFormatException excp)
		{
			m_log.severe("JAM Console DB Layer Exception:\n");
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());
			if (conn != null)
				conn.rollback();
			throw excp;
		}
		catch (SQLException excp)
		{
			m_log.severe("DB Access Layer SQL Exception:\n");
			m_log.severe(String.valueOf(excp.getErrorCode()));
			m_log.severe(excp.getSQLState());
			m_log.severe(excp.getMessage());
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter, true);
			excp.printStackTrace(printWriter);
			m_log.severe(stringWriter.toString());
			if (conn != null)
				conn.rollback();
			throw excp;
		}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
					rs = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing SQL Statement:\n\n"
							+ e.getMessage());
				}
			}
			if (pst != null)
			{
				try
				{
					pst.close();
					pst = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing SQL Statement:\n\n"
							+ e.getMessage());
				}
			}
			if (conn != null)
			{
				try
				{
					JDBCUtil.close(conn);
					conn = null;
				}
				catch (Exception e)
				{
					m_log.severe("Exception closing DB Connection \n" + e.getMessage());
				}
			}
		}
		return 0;
	}

	/**
	 * Copies inputStream into the file named exactly by zipName, which is not joined with
	 * jamtracefilepath, so callers pass a full path. The input stream stays open for the caller;
	 * an IOException is logged and may leave a partial file.
	 */
	public static void createZipFileInTmpDir(String zipName, InputStream inputStream)
	{
		byte[] bytes = new byte[8192];
		int bytesRead = 0;
		FileOutputStream fout = null;
		try
		{
			fout = new FileOutputStream(zipName);
			while ((bytesRead = inputStream.read(bytes, 0, BUFFER_SIZE)) > 0)
			{
				fout.write(bytes, 0, bytesRead);
			}
		}
		catch (IOException e)
		{
			m_log.severe("Exception In Creating Zip file \n" + e.getMessage());
		}
		finally
		{
			try
			{
				if (fout != null)
				{
					fout.close();
				}
			}
			catch (Exception e)
			{
				// Ignore
			}
		}

	}
	
	public static String getTargetGuid(String targetName, String targetType) 
	{
		Vector infoData = new Vector();
		try 
		{
			// Returns the first column of the first row, trimmed, or null on no row; the empty
			// dbName is ignored by getDBData, and exceptions here are swallowed without logging.
			JVMDUtil.getDBData("", JVMDUtil.TARGET_GUID_QRY, infoData, new String[] { targetName,  targetType}, new String[] { "S", "S" });
			if (infoData != null && infoData.size() > 0) {
				return infoData.elementAt(0).toString().trim();
			}
			else {
				return null; 
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	public static String getTraceOwner(String traceId) 
	{
		Vector infoData = new Vector();
		try 
		{
			JVMDUtil.getDBData("", JVMDUtil.TRACE_OWNER_QRY, infoData, new String[] {traceId}, new String[] { "I" });
			if (infoData != null && infoData.size() > 0) {
				return infoData.elementAt(0).toString().trim();
			}
			else {
				return null; 
			}
		} catch (Exception e) {
			m_log.severe(e.getMessage());
		}
		return null;
	}
	
	/* This function 
	1. will return trace name and trace owner from trace ID
	*/
	public static List<String> getTraceNameOwnerFromTraceId(String traceId) 
	{
		Vector infoData = new Vector();
		List<String> retValList = null;
		try 
		{
			// The query selects two columns, so positions 0 and 1 are the first row's name and
			// owner; later rows are ignored. A non-empty result always has both positions because
			// each row adds both columns.
			JVMDUtil.getDBData("", JVMDUtil.TRACE_NAME_OWNER_QRY, infoData, new String[] {traceId}, new String[] { "I" });
			if (infoData != null && infoData.size() > 0) {
				retValList = new ArrayList<String>();
				retValList.add(infoData.elementAt(0).toString().trim());
				retValList.add(infoData.elementAt(1).toString().trim());
			}
			
			// retValList stays null when no row matches, so callers see the same null as on error.
			return retValList;
		} catch (Exception e) {
			m_log.severe(e.getMessage());
		}
		return null;
	}
	
	/* This function 
	1. will return trace ID from trace name and trace owner
	2. will also return trace type in list passed as last parm
	*/
	public static String getTraceID(String traceName, String traceOwner, List<String> retValList) 
	{
		Vector infoData = new Vector();
		try 
		{
			// The owner condition also matches a null trace_owner, so an unowned trace with this
			// name is found too; only the first row is used.
			JVMDUtil.getDBData("", JVMDUtil.TRACE_ID_QRY, infoData, new String[] { traceName,  traceOwner}, new String[] { "S", "S" });
			if (infoData != null && infoData.size() > 0) {
				// When given, retValList receives id then type, appended after whatever it already
				// holds.
				if (retValList != null) {
					retValList.add(infoData.elementAt(0).toString().trim());
					retValList.add(infoData.elementAt(1).toString().trim());
				}
				return infoData.elementAt(0).toString().trim();
			}
			return null;
		} catch (Exception e) {
			m_log.severe(e.getMessage());
		}
		return null;
	}
	
	/*
	 * Given trace name and owner will return vector of trace IDs.
	 */
	public static Vector getTraceIDList(String traceName, String traceOwner) 
	{
		Vector traceIds = new Vector();
		try 
		{
			// The Vector filled by getDBData is itself returned, with one trace id string per row
			// since only one column is selected; an empty result becomes null.
			JVMDUtil.getDBData("", JVMDUtil.TRACE_IDS_QRY, traceIds, new String[] { traceName, traceOwner}, new String[] { "S", "S" });
			if (traceIds != null && traceIds.size() > 0) {
				return traceIds;
			}
		} catch (Exception e) {
			m_log.severe(e.getMessage());
		}
		return null;
	}
	
	/*
	* parm: String stringToMatch
	* returns: boolean; true - if string is valid SQL param
	*				false - if string contains characters other than word characters and whitespace
	* Description: will match input string against RE pattern and provide results
	* For example: name1, name2, name3 etc. will return true for this RE
	*/
	public static boolean isValidSqlParam(String stringToMatch)
	{
		if (stringToMatch == null)
		{
			return false;
		}
		// The whole string must be one or more word characters or whitespace: "name1 name2"
		// passes, "a-b" fails, and "" fails because + needs at least one character. The pattern is
		// compiled on every call.
		Pattern pattern = Pattern.compile("[\\w\\s]+");
		Matcher m = pattern.matcher(stringToMatch);
		return m.matches();
	}

	/**
	 * Binds targetName and targetType, in that order, to the group and id system-property columns
	 * of jam_jvm, and returns the first jam_jvm_id untrimmed, or null when the name is null,
	 * nothing matches, or the lookup throws.
	 */
	public static String getJVMDIdForTarget(String targetName, String targetType) {
		
		String jvmdID = null;
		
		if (targetName == null) 
		{
			m_log.severe("Target name is null");
		}
		else 
		{
			try 
			{
				Vector jvmIdVec = new Vector();
				JVMDUtil.getDBData("", JVMDUtil.JVM_INFO_QRY, jvmIdVec, new String[] {targetName, targetType}, new String[] {"S", "S"});
				if (jvmIdVec != null && jvmIdVec.size() > 0)
				{
					jvmdID = jvmIdVec.elementAt(0).toString();
				}
			} 
			catch (Exception e) 
			{
				m_log.severe(e.getMessage());
			}
		}
		
		return jvmdID;
	}
	
	/**
	 * True only when the entity manager finds a GUID for the type and name pair; a null GUID or
	 * any exception, including a failed connection, yields false. The connection is released in
	 * finally on every path.
	 */
	public static boolean isTargetExist(String targetName, String targetType)
	{
		Connection conn = null;
		
		try {
			EntityManager mgr = EntityManager.instance();			
			conn =getMyConnection();
			
			ManageableEntity me = new ManageableEntity(targetType, targetName);
			String meGuid = mgr.getEntityGuid(conn, me);
			if(meGuid == null) {
				return false;
			}
		} catch (Exception exp) {
			return false;
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					JDBCUtil.close(conn);
				}
				catch (Exception e)
				{
					m_log.severe("Not able to close db connection" , e);
				}
			}
			
		}
		
		return true;
		
	}
	
	/* Compute hash sum and return */
	public static int computeHash(StringBuffer StackBuffer)
	{
		// An empty buffer returns 0 directly; otherwise the length passed is the buffer's char
		// count.
		if (StackBuffer.length() == 0)
		{
			return 0;
		}
		return quickHash(StackBuffer.toString(),StackBuffer.length());
	}

	/**
	 * Mixes the bytes four at a time as two little-endian 16-bit halves, then folds in the 1 to 3
	 * leftover bytes and applies a final series of shift-and-mix steps. Example with len 7: rem is
	 * 7 & 3 = 3 and the loop runs 7 >> 2 = 1 time over bytes 0 to 3, leaving pos at 4, so case 3
	 * mixes bytes 4, 5 and 6. Arithmetic wraps in 32-bit int and >> is signed, so the result may
	 * be negative.
	 */
	public static int quickHash( String inStr, int len )
	{
	    int ub4size = 4;
	    byte[] data = inStr.getBytes(Charset.defaultCharset());
	    if ( inStr == null || len <= 0) {
	    	return 0;
	    }
	    int hash, i, rem, pos;
	    // Seeding with the length makes inputs of different lengths start from different states.
	    hash = len;
	    rem = len & 3;
	    len >>= 2;
	    pos = 0;
	    for( i = 0; i < len; i++) {
	        hash += getshort(data, pos);
	        hash = (hash << 16) ^ ((getshort(data, pos+2) << 11) ^ hash);
	        pos += ub4size;
	        hash += hash >> 11;
	    }
	  switch( rem )
	  {
	   case 3:
	    hash += getshort(data, pos);
	    hash ^= hash << 16 ;
	    // data[pos + 2] is a signed byte, so values of 0x80 and above are sign-extended before the
	    // shift.
	    hash ^= data[ pos +2] << 18;
	    hash += hash >> 11;
	    break;
	   case 2:
	    hash += getshort(data, pos);
	    hash ^= hash << 11 ;
	    hash += hash >> 17;
	    break;
	   case 1:
	    hash += data[ pos] ;
	    hash ^= hash << 10;
	    hash += hash >> 1;
	  }
	  hash ^= hash << 3;
	  hash += hash >> 5;
	  hash ^= hash << 2;
	  hash += hash >> 15;
	  hash ^= hash << 10;
	  return hash ;
	 }

	/**
	 * Constructs and returns the URL-encoded export file name for a trace export,
	 * built from the target name and the current time.
	 **/
	public static  String getJVMDExportFileName( String targetName, String fileType )
	{
		// Only fileType trace, in any letter case, builds a name; any other type returns the empty
		// string. Example: target my jvm at time 1000 gives traceactive.jvmd_offlinedata_my
		// jvm_1000.zip, which URL-encodes to traceactive.jvmd_offlinedata_my+jvm_1000.zip.
		String fileName = "";
		long time = System.currentTimeMillis();
		String currentTime = String.valueOf(time) ;
		if ( fileType.equalsIgnoreCase("trace"))
		{
			fileName = "traceactive.jvmd_offlinedata_" + targetName + "_" + currentTime + ".zip";

			m_log.fine("fileName formed:"+fileName) ;
			try
			{
				m_log.fine("fileName : "+fileName +" trying to encode");
				fileName = URLEncoder.encode( fileName,"UTF-8");
				m_log.fine("fileName after url encoding : "+fileName);
			} catch (UnsupportedEncodingException e)
			{
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected; if taken, the unencoded name is returned.
				m_log.warning("Exception while encoding file name " + e.getMessage());
			}
		}
		return fileName;

	}
	
	/**
	 * Reads two bytes little-endian: 0x41, 0x42 give 0x4241. The short cast sign-extends when the
	 * high byte is 0x80 or more, so 0xFF, 0xFF gives -1 once widened back to int in quickHash;
	 * position + 1 must lie inside arr.
	 */
	private static short getshort( byte[] arr, int position)
	{
	 return (short) ((arr[position] & 0xff) | ((arr[ position+1]&0xff)<<8));
	}
	
	// query to get hash sum interval
	static String HASH_SUM_INT_QRY = "select PROPERTY_VALUE from jam_admin_properties where PROPERTY_NAME = 'hash_sum_interval'";
	/**
	 * Returned whenever the property row is missing, blank or not a valid long.
	 */
	static final long HASH_SUM_INT_DEFAULT = 86400000l;

	/**
	 * Reads the hash_sum_interval property and trims it before parsing; a query failure is logged
	 * as a warning and the default is kept.
	 */
	public static long getHashSumInterval()
	{
		String intervalStr = null;
		long interval = HASH_SUM_INT_DEFAULT;
		try
		{
			Vector intervalVec = new Vector();
			// Null binds and desc, since the query has no placeholders.
			JVMDUtil.getDBData("", HASH_SUM_INT_QRY, intervalVec, null, null);
			if ((intervalVec != null) && (intervalVec.size() > 0))
			{
				intervalStr = intervalVec.elementAt(0).toString();
			}
		}
		catch (Exception e)
		{
			m_log.warning(e.getMessage());
		}

		if ((intervalStr != null) && (!intervalStr.trim().equals("")))
		{
			try
			{
				interval = Long.parseLong(intervalStr.trim());
			}
			catch (Exception e)
			{
				// use the default
				m_log.warning(e.getMessage());
			}

		}
		return interval;
	}
}
