/*
 * Holds one management service end point (a URL, an SSL flag and named authentication parameters)
 * and stores it in two tables: one row for the end point and one row per parameter, both keyed by
 * end point id. A static MultiHashMap shared by all instances caches end points by Site. save and
 * retrieveNewEndPoint add to it, deleteEndPoint removes from it, and refreshEndPointData rebuilds
 * it from the database. getEndPoints and getEndPoint read only this cache, so they see only what
 * those calls have put in it. getEndPointFromResultSet turns each fetched row into an object and
 * runs one extra query per end point for its parameters.
 */
package oracle.sysman.core.common.globalemfwk.model.sites;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.util.MultiHashMap;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Management service end point of a site, with its authentication parameters.
 * 
 */
public class ManagementServiceEndPoint implements Serializable
{
	private static final long serialVersionUID = 3567652491060394677L;

	private final static Logger logger = Logger.getLogger(ManagementServiceEndPoint.class.getName());

	/**
	 * The MERGE is keyed on end_point_id, so saving the same object again updates its row instead
	 * of inserting a second one; the id is bound as a hex string and converted with HEXTORAW.
	 */
	private static final String SAVE_ENDPOINT_DATA = "MERGE INTO em_mgmt_svc_end_points e "
			+ "USING (SELECT HEXTORAW(?) end_point_id, ? url, ? use_ssl, ? site_id " +
			"FROM dual) a ON (e.end_point_id = a.end_point_id) WHEN MATCHED THEN UPDATE SET e.url = a.url,"
			+ "                              e.use_ssl = a.use_ssl, e.site_id = a.site_id WHEN NOT MATCHED THEN INSERT (end_point_id, url, use_ssl, site_id) "
			+ "VALUES (a.end_point_id, a.url, a.use_ssl, a.site_id)";

	/**
	 * The MERGE is keyed on end point id plus parameter name, so each name is stored once per end
	 * point and saving it again overwrites the value.
	 */
	private static final String SAVE_ENDPOINT_PARAMS = "MERGE INTO em_end_point_auth_params e " 
			+ "USING (SELECT ? end_point_id, ? param_name, ? param_value from dual) a ON "
			+ "(e.end_point_id = a.end_point_id and e.param_name = a.param_name) "
			+ "WHEN MATCHED THEN UPDATE SET e.param_value = a.param_value " 
			+ "WHEN NOT MATCHED THEN INSERT "
			+ "(end_point_id, param_name, param_value) VALUES (a.end_point_id, a.param_name, a.param_value)";

	/**
	 * This query has no filter; refreshEndPointData uses it to reload the end points of every site
	 * at once.
	 */
	private static final String FETCH_ENDPOINT_DATA = "SELECT end_point_id, url, use_ssl, " +
			"site_id FROM em_mgmt_svc_end_points";

	private static final String FETCH_ENDPOINT = "SELECT end_point_id, url, use_ssl, " +
			"site_id FROM em_mgmt_svc_end_points WHERE site_id = ?";

	private static final String FETCH_ENDPOINT_PARAMS = "SELECT param_name, param_value "
			+ "FROM em_end_point_auth_params WHERE end_point_id = HEXTORAW(?)";

	/**
	 * deleteEndPoint runs DELETE_ENDPOINT_PARAMS before this statement.
	 */
	private static final String DELETE_ENDPOINT_DATA = "delete from em_mgmt_svc_end_points where end_point_id = ?";
	private static final String DELETE_ENDPOINT_PARAMS = "delete from em_end_point_auth_params where end_point_id = ?";

	/**
	 * Maps each Site to its cached end points. refreshEndPointData holds this object's monitor
	 * while it clears and refills it.
	 */
	private static transient MultiHashMap endPoints = new MultiHashMap();

	private String endPointId;
	private String url;
	/**
	 * Defaults to true for objects built with the no-arg constructor; it is stored as 1 or 0.
	 */
	private boolean useSSL = true;
	private Map<String, String> authParams = new HashMap<String, String>();
	/**
	 * Kept only in memory: neither save nor any fetch query reads or writes it.
	 */
	private long dataDownloaded;

	/**
	 * constructor
	 * 
	 * @param url
	 * @param useSSL
	 * @param authParams
	 */
	private ManagementServiceEndPoint(String url, boolean useSSL,
			Map<String, String> authParams)
	{
		// Every new object gets a fresh random id; objects loaded from the database have it
		// replaced through setEndPointId.
		endPointId = Site.generateRandomUniqueID();
		this.url = url;
		this.useSSL = useSSL;
		// The caller's map is kept by reference, so later addAuthParam calls also change that map.
		this.authParams = authParams;
	}

	/**
	 * constructor
	 * 
	 */
	public ManagementServiceEndPoint()
	{
		super();
		// url stays null here, so isEmpty returns true, and authParams keeps its empty HashMap
		// from the field initializer.
		endPointId = Site.generateRandomUniqueID();
	}

	/**
	 * @return endPointId
	 */
	public String getEndPointId()
	{
		return endPointId;
	}

	/**
	 * @param endPointId
	 */
	void setEndPointId(String endPointId)
	{
		this.endPointId = endPointId;
	}

	/**
	 * @return url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param url
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * @return useSSL
	 */
	public boolean useSSL()
	{
		return useSSL;
	}

	/**
	 * @param name
	 * @param value
	 */
	public void addAuthParam(String name, String value)
	{
		// The new value reaches the database only on the next save.
		authParams.put(name, value);
	}

	/**
	 * @param authParams
	 */
	public void setAuthParams(Map<String, String> authParams)
	{
		this.authParams = authParams;
	}

	/**
	 * @return authParams
	 */
	public Map<String, String> getAuthParams()
	{
		return authParams;
	}
	
	/**
	 * @param paramName
	 * @return the value of the named auth param
	 */
	public String getAuthParam(String paramName)
	{
		return authParams.get(paramName);
	}


	/**
	 * @param dataDownloaded
	 */
	public void setDataDownloaded(long dataDownloaded)
	{
		this.dataDownloaded = dataDownloaded;
	}

	/**
	 * @return dataDownloaded
	 */
	public long getDataDownloaded()
	{
		return dataDownloaded;
	}

	/**
	 * @return empty
	 */
	public boolean isEmpty()
	{
		// An end point counts as empty when no URL has been set, as with createEmptyEndPoint.
		return url == null;
	}

	/**
	 * @param url
	 * @param useSSL
	 * @param authParams
	 * @return the end point
	 */
	public static ManagementServiceEndPoint createEndPoint(String url,
			boolean useSSL, Map<String, String> authParams)
	{
		ManagementServiceEndPoint endPoint = new ManagementServiceEndPoint(url,
				useSSL, authParams);
		return endPoint;
	}

	/**
	 * @return the endpoint
	 */
	public static ManagementServiceEndPoint createEmptyEndPoint()
	{
		ManagementServiceEndPoint ep = new ManagementServiceEndPoint();
		return ep;
	}

	/**
	 * @param site
	 * @param conn
	 * @throws SQLException
	 */
	public void save(Site site, Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		PreparedStatement paramStmt = null;

		try
		{
			stmt = conn.prepareStatement(ManagementServiceEndPoint.SAVE_ENDPOINT_DATA);
			stmt.setString(1, this.getEndPointId());
			stmt.setString(2, this.getUrl());
			// getEndPointFromResultSet reads back only 1 as true.
			stmt.setInt(3, this.useSSL() ? 1 : 0);
			stmt.setString(4, site.getSiteId());
			stmt.executeUpdate();
		}
		finally
		{
			if (stmt != null)
			{
				JDBCUtil.close(stmt);
			}
		}

		// save other parameters
		Map<String, String> endPointParams = this.getAuthParams();
		Set<String> paramKeySet = endPointParams.keySet();
		Iterator<String> paramKeySetIter = paramKeySet.iterator();
		// Each parameter gets its own statement, which is prepared and closed in turn. Names that
		// were removed from the map are not deleted from the table, because MERGE only inserts or
		// updates. If one write fails, the end point row and any earlier parameters stay written.
		while (paramKeySetIter.hasNext())
		{
			String paramName = paramKeySetIter.next();
			try
			{
				paramStmt = conn.prepareStatement(ManagementServiceEndPoint.SAVE_ENDPOINT_PARAMS);
				paramStmt.setString(1, this.getEndPointId());
				paramStmt.setString(2, paramName);
				paramStmt.setString(3, endPointParams.get(paramName));
				paramStmt.executeUpdate();
			}
			finally
			{
				if (paramStmt != null)
				{
					JDBCUtil.close(paramStmt);
				}
			}

		}
		// The cache is updated only after every write has succeeded.
		endPoints.put(site, this);
	}

	/**
	 * @param site
	 * @param conn
	 * @throws SQLException
	 */
	public void deleteEndPoint(Site site, Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		PreparedStatement deleteStmt = null;

		try
		{
			// Parameter rows are deleted first, then the end point row; the cache entry is dropped
			// only if both deletes succeed.
			stmt = conn.prepareStatement(DELETE_ENDPOINT_PARAMS);
			stmt.setString(1, this.getEndPointId());
			stmt.executeUpdate();

			deleteStmt = conn.prepareStatement(DELETE_ENDPOINT_DATA);
			deleteStmt.setString(1, this.getEndPointId());
			deleteStmt.executeUpdate();

			endPoints.remove(site, this);
		}
		finally
		{
			if (stmt != null)
			{
				JDBCUtil.close(stmt);
			}
			if (deleteStmt != null)
			{
				JDBCUtil.close(deleteStmt);
			}
		}

	}

	/**
	 * @param conn
	 * @throws SQLException
	 */
	public static void refreshEndPointData(Connection conn)
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		synchronized (endPoints)
		{
			// The cache is cleared before the query runs, so if the query throws, the cache stays
			// empty until a later refresh succeeds.
			endPoints.clear();

			try
			{
				stmt = conn.prepareStatement(ManagementServiceEndPoint.FETCH_ENDPOINT_DATA);
				rs = stmt.executeQuery();
				while (rs.next())
				{
				     ManagementServiceEndPoint endPoint = ManagementServiceEndPoint.getEndPointFromResultSet(rs, conn);
				     String siteId = rs.getString("site_id");
				     // Each row is filed under the Site returned for its site_id.
				     Site site = Site.getSite(siteId);
				     endPoints.put(site, endPoint);
				}
			}
			finally
			{
				if (stmt != null)
				{
					JDBCUtil.close(stmt, rs);
				}
			}
		}
	}
	
	public static void retrieveNewEndPoint(Connection conn, Site site) 
			throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = conn.prepareStatement(ManagementServiceEndPoint.FETCH_ENDPOINT);
			stmt.setString(1, site.getSiteId());
			rs = stmt.executeQuery();
			// Every stored end point of the site is added; entries already cached for that site
			// are not cleared first.
			while (rs.next())
			{
			     ManagementServiceEndPoint endPoint = ManagementServiceEndPoint.getEndPointFromResultSet(rs, conn);
			     endPoints.put(site, endPoint);
			}
		}
		finally
		{
			if (stmt != null)
			{
				JDBCUtil.close(stmt, rs);
			}
		}

	}

	/**
	 * Builds an object from the current row of rs and reads its parameters with a second query on
	 * the same connection. The outer result set is neither advanced nor closed here.
	 */
	private static ManagementServiceEndPoint getEndPointFromResultSet(ResultSet rs, Connection conn)
			throws SQLException
	{
		PreparedStatement paramStmt = null;
		ResultSet paramRs = null;
		
        String endPointId = rs.getString("end_point_id");
        String url = rs.getString("url");

        // get the parameters
        Map<String, String> authParams = new HashMap<String, String>();
        try
        {
        	paramStmt = conn.prepareStatement(ManagementServiceEndPoint.FETCH_ENDPOINT_PARAMS);
        	paramStmt.setString(1, endPointId);
        	paramRs = paramStmt.executeQuery();
        	while (paramRs.next())
        	{
        	     String paramName = paramRs.getString("param_name");
        	     String paramValue = paramRs.getString("param_value");
        	     authParams.put(paramName, paramValue);
        	}
        }
        catch (SQLException e)
        {
            // The exception is logged and rethrown, so the caller's finally block still closes the
            // outer statement.
            logger.severe("Error fetching end point authentication parameters: " + e.getMessage(), e);
            throw e;
        }
        finally
        {
        	JDBCUtil.close(paramStmt, paramRs);
        }

        boolean l_useSSL = rs.getInt("use_ssl") == 1;
        
        // The constructor generates a random id, which the next line replaces with the stored one.
        ManagementServiceEndPoint endPoint = new ManagementServiceEndPoint(
			   url, l_useSSL, authParams);
        endPoint.setEndPointId(endPointId);
        
		return endPoint;

	}

	/**
	 * @param site
	 * @return the endpoints
	 */
	public static Set<ManagementServiceEndPoint> getEndPoints(Site site)
	{
		// Reads only the cache. The cast expects the MultiHashMap to hold each site's values as a
		// Set.
		return (Set<ManagementServiceEndPoint>) endPoints.get(site);
	}

	/**
	 * @param site
	 * @return the endpoint
	 */
	public static ManagementServiceEndPoint getEndPoint(Site site)
	{
		Set<ManagementServiceEndPoint> l_endPoints = getEndPoints(site);
		if (l_endPoints != null && l_endPoints.size() > 0)
		{
			Iterator<ManagementServiceEndPoint> l_endPointsIter = l_endPoints
					.iterator();
			// When a site has several end points, this returns whichever one the set's iterator
			// yields first; it returns null when none are cached.
			return l_endPointsIter.next();
		}
		return null;
	}
}
