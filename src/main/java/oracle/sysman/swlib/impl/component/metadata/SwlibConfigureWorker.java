/*
 * Registers one default Software Library storage location in the repository during a fresh
 * install, using a path taken from the install properties. execute gathers the repository
 * password, instance home and location path, and hands them to executeInternal. That method opens
 * a repository connection, validates and normalizes the path, and stops early if any non-deleted
 * location already exists. Otherwise it inserts the location row and commits it, reads back the
 * generated id, inserts a zeroed statistics row for that id, and then asks for a statistics
 * refresh job. Once the connection is obtained it is closed in a finally block.
 */
package oracle.sysman.swlib.impl.component.metadata;

import java.io.File;
import java.net.URI;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.swlib.storage.LocationStatusType;
import oracle.sysman.emctl.util.EmctlUtil;
import oracle.sysman.omsca.framework.EMAppName;
import oracle.sysman.omsca.framework.EMInstallType;
import oracle.sysman.omsca.framework.WorkerInterface;
import oracle.sysman.swlib.common.util.LocationStatisticsRefresh;
import oracle.sysman.swlib.impl.storage.plugin.OMSStorageLocationValidator;
import oracle.sysman.util.jdbc.JDBCUtil;

public class SwlibConfigureWorker implements WorkerInterface
{
	/**
	 * Shared by all methods. It is set by execute and again by executeInternal, which falls back
	 * to a logger named after the class when handed null, so the private helpers must only run
	 * after one of them.
	 */
	private Logger m_log = null;
	/**
	 * Name given to the single location row this worker inserts; it is also echoed in the success
	 * log message.
	 */
	private final String DEFAULT_LOC = "default_loc";
	
	
	/**
	 * Only a fresh install configures the library; any other install type returns 0 at once. The
	 * result of executeInternal, including any exception it throws, is not passed on: the caller
	 * always gets 0, and a failure shows up only in the log.
	 */
	public Integer execute(Properties prop, EMAppName app, EMInstallType insType, int step, Logger log)
	{
		m_log = log;
		m_log.info("Starting SwlibConfigureWorker.");
		if(!EMInstallType.FRESH_INSTALL.equals(insType))
		{
			m_log.info("Install type "+insType.toString()+" not Fresh Install. Not configuring Software Library.");
			return 0;
		}
		// The OMS host is treated as Windows exactly when the platform file separator is a
		// backslash; the validator uses this flag to judge the path.
		boolean isOMSHostWin = false;
 		char fileSepChar = File.separator.charAt(0);
 		if(fileSepChar == '\\')
 			isOMSHostWin = true;
 		String reposPwd = prop.getProperty("oracle.sysman.install.macro.rep_user_pwd");
 		String instanceHome = prop.getProperty("EM_INSTANCE_HOME");
 		String path = prop.getProperty("SWLIB_LOC");
		m_log.info("SwlibConfigureWorker : Got EMGC_SWLIBLOC as " + path);
		
		Integer result = null;
		
		try {
			result = executeInternal(reposPwd, instanceHome, path, isOMSHostWin, log);
		} catch(Exception e)
		{
			//No-op. All exceptions have been logged and a single line in the log indicated failure is left.
		}
		return 0;
	}
	
	/**
	 * Package-visible entry that can be driven without the install framework. It returns 0 both
	 * when nothing is done (no path, or locations already present) and on success. Any failure
	 * after the path check is logged and rethrown, wrapped with a general message.
	 */
	Integer executeInternal(String reposPwd, String instanceHome, String path,
							boolean isOMSHostWin, Logger log) throws Exception
	{
		if(log == null)
			m_log = Logger.getLogger("SwlibConfigureWorker");
		else
			m_log = log;
			
		// A missing SWLIB_LOC property means the step is skipped, not failed.
		if(path == null)
		{
			m_log.warning("Not configuring Software Library as the parameter -SWLIB_LOC was not passed.");
			return 0;
		}
		
		OracleConnection conn = null;
		try
		{
			if(m_log.isLoggable(Level.FINE))
				m_log.fine("Starting to configure Software Library");
			
			try
			{
				// A thrown error and a null connection are both turned into a logged exception, so
				// every later step can use conn without a null check.
				conn = EmctlUtil.getReposConn(instanceHome, reposPwd.toCharArray());
				if(m_log.isLoggable(Level.FINE))
					m_log.fine("Connection obtained for configuring Software Library : "+conn);
			} catch(Exception e)
			{
				String msg = "Could not retrieve connection to the repository while configuring "+
					"Software Library, exiting. Cause : "+e.getMessage();
				m_log.severe(msg);
				throw new Exception(msg, e);
			}
			
			if(conn == null)
			{
				String msg = "Could not retrieve connection to the repository while configuring "+
					"Software Library. Got null value, exiting.";
				m_log.severe(msg);
				throw new Exception(msg);
			}
			
			try
			{
				// Validation runs on the raw path, before any slash rewriting, with the Windows
				// flag computed in execute.
				OMSStorageLocationValidator.validate(path, isOMSHostWin);
			} catch(Exception e)
			{
				String msg = "Invalid path supplied. "+e.getMessage()+" Exiting.";
				m_log.severe(msg);
				throw new Exception(msg, e);
			}
			
			URI pathURI = null;
			
			// Every backslash becomes a forward slash, and runs of slashes then collapse to one,
			// so /u01//swlib becomes /u01/swlib before it is parsed as a URI.
			path = path.replaceAll("\\\\","/");
			path = path.replaceAll("[\\\\]+","/");
			path = path.replaceAll("[/]+","/");
			try
			{
				pathURI = new URI(path);
				path = pathURI.toString();
				m_log.info("Changed path to "+path);
				// The separator appended is the first character of the URI path component, so
				// /u01/swlib ends up as /u01/swlib/. An empty or absent path component makes this
				// line fail, which lands in the catch below.
				String FILE_SEP = pathURI.getPath().substring(0,1);
				if(!path.endsWith(FILE_SEP))
				{
					path += FILE_SEP;
					m_log.info("Changed path to "+path);
				}
			} catch (Exception e)
			{
				String msg = "Could not process the supplied path. Cause : "+e.getMessage()+
					" Exiting";
				m_log.severe(msg);
				throw new Exception(msg,e);
			}
			
			Map<String,String> nameLocs= null;
			try
			{
				nameLocs = getAllStorageLocationPaths(conn);
			} catch(Exception e)
			{
				String msg = "Could not retrieve existing Software Library locations, exiting."+
					" Cause : "+e.getMessage();
				m_log.severe(msg);
				throw new Exception(msg,e);
			}
			
			// Any existing location whose status is not DELETED means the library is already set
			// up, so nothing is inserted. getAllStorageLocationPaths returns null rather than an
			// empty map when there are none, hence both checks.
			if(nameLocs != null && nameLocs.size() > 0)
			{
				m_log.fine("Software Library OMS shared location(s) already configured, exiting");
				return 0;
			}
			
			// The id comes from the sequence and is handed back through the RETURNING clause,
			// bound below as Oracle return parameter 5. The credential column receives a null
			// through hextoraw.
			String SQL = "insert into em_swlib_oms_locations(location_id, name, base_path, status, " +
				"cred_guid) values(EM_SWLIB_OMS_LOCATIONS_SEQ.nextval,?,?,?,hextoraw(?)) returning " +
				"location_id into ?";
			
			long locId = 0;
			
			ResultSet rs = null;
			OraclePreparedStatement ps =
					((OraclePreparedStatement) conn.prepareStatement(SQL));
			try
			{
				ps.setString(1, DEFAULT_LOC);
				ps.setString(2,path);
				ps.setInt(3, LocationStatusType.ACTIVE.getCode());
				ps.setString(4,(String)null);

				ps.registerReturnParameter(5, Types.NUMERIC);

				int count = ps.executeUpdate();
				// A zero count is raised before the commit, so no location is committed in that
				// case.
				if(count <= 0)
				{
					String msg = "Could not create Software Library storage location.";
					m_log.severe(msg);
					throw new Exception(msg);
				}
				
				//Make sure this is executed irrespective of whether insertion of the
				//location statictics record succeeds or fails
				try
				{
					conn.commit();
				} catch(Exception e)
				{
					m_log.severe("While configuring Software Library, could not commit after inserting "+
						"location. Cause : "+e.getMessage()+". Continuing.");
					//Don't throw anything
				}
				
				// locId stays 0 if the driver returns no result set or no row, and the statistics
				// row is then written for id 0.
				rs = ps.getReturnResultSet();
		        if (rs != null && rs.next())
		        {
		             locId = rs.getLong(1);
		        }
				
				try
				{
					// The statistics insert commits on its own. If it throws, the already
					// committed location stays, yet the whole configuration is still reported as
					// an error.
					insertLocationStats(locId, conn);
				} catch(Exception e)
				{
					//The location itself has already been committed at this point.
					String msg = "Could not add location statistics entry for "+
							"the Software Library storage location. Cause : "+e.getMessage();
					m_log.severe(msg);
					throw new Exception(msg,e);
				}
			} finally
			{
				JDBCUtil.close(ps);
				JDBCUtil.close(rs);
			}
			
			//Now try to submit a job to refresh Software Library location statistics. A failure
			//here is only logged; the location and its statistics entry have been created.
			try
			{
				// Both the job submission and the commit that follows it are best effort: a
				// failure of either is only logged as a warning, and the method still reports
				// success.
				LocationStatisticsRefresh.submitLocStatsRefreshJob(null);
				conn.commit();
			} catch(Exception e)
			{
				//No-op; we have created the location, which is the crux of the work
				m_log.warning("While configuring Software Library, could not submit job to refresh "+
					"location statistics. Cause : "+e.getMessage());
			}
		} catch(Exception e)
		{
			// Inner failures have already logged their own message; this logs and wraps them once
			// more with a common prefix before rethrowing.
			String msg = "Error while configuring Software Library. Cause : "+
							e.getMessage();
			m_log.severe(msg);
			throw new Exception(msg,e);
		} finally
		{
			JDBCUtil.close(conn);
		}
		
		m_log.info("Successfully configured Software Library OMS shared location with name "+
			DEFAULT_LOC+", path "+path);
		return 0;
	}

	/**
	 * Writes the statistics row for a new location, with the free, total and deleted-entity space
	 * columns all 0 and LAST_COMPUTED set to Timestamp(0), the epoch. A zero update count throws;
	 * a failed commit is only logged.
	 */
	private void insertLocationStats(long locId, Connection conn)
		throws Exception
	{
		String INSERT_OMS_LOCATION_STATS = "insert into EM_SWLIB_OMS_LOC_STATS(LOCATION_ID," +
			" FREE_SPACE, TOTAL_SPACE, DEL_ENT_USED_SPACE, LAST_COMPUTED) values(?,?,?,?,?) ";
		
		OraclePreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
			ps = (OraclePreparedStatement) conn.prepareStatement(INSERT_OMS_LOCATION_STATS);
			ps.setLong(1,locId);
			ps.setLong(2,0);
			ps.setLong(3,0);
			ps.setLong(4,0);
			ps.setTimestamp(5,new Timestamp(0));
			int count = ps.executeUpdate();
			if (count <= 0)
				throw new Exception("No rows of EM_SWLIB_OMS_LOC_STATS inserted");
			
			try
			{
				conn.commit();
			} catch(SQLException sqle)
			{
				//Now that we have created the location, we just need to log the failure and
				//continue
				m_log.severe("Could not commit the entry in location statistics table. Cause : "+
					sqle.getMessage()+". Continuing.");
			}
		} finally
		{
			JDBCUtil.close(ps);
			JDBCUtil.close(rs);
		}
	}
	
	/**
	 * Maps location name to base path for every row whose status is not DELETED. It returns null,
	 * not an empty map, when no such row exists. If two rows share a name, the last one read wins.
	 */
	private Map<String, String> getAllStorageLocationPaths(Connection conn)
		throws SQLException
	{
		String GET_ALL_STORAGE_LOC_PATHS = "select name, base_path from em_swlib_oms_locations " +
		"where status != ?";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		HashMap<String, String> locMap = null;
		try
		{
			ps = conn.prepareStatement(GET_ALL_STORAGE_LOC_PATHS);
			ps.setInt(1, LocationStatusType.DELETED.getCode());
			rs = ps.executeQuery();
			
			if(rs.next())
			{
				locMap = new HashMap<String,String>();
				do
				{
					locMap.put(rs.getString("name"),rs.getString("base_path"));
				}while(rs.next());
			}
		} finally
		{
			JDBCUtil.close(ps,rs);
		}
		return locMap;
	}
}
