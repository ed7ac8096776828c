/*
 * Runs in-memory population calls and a heat-map lookup against a monitored database, and answers
 * two target-topology questions from the Enterprise Manager repository. Population and the minimum
 * full-scan time use a connection to the target obtained through ImcUtil. The RAC PDB and Exadata
 * checks use the repository connection from the security context. Each method opens its own
 * statement and result set and closes both in a finally block, and no state is kept between calls.
 */
package oracle.sysman.db.inmemory.model.search;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import oracle.sysman.db.inmemory.common.ImcUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class ObjectsSearchModel
{
    /**
     * Runs on the target database and aggregates without GROUP BY, so it returns one row whose
     * value is null when the heat-map view is empty.
     */
    private static String MIN_FTS_TIME = "select min(min_ftstime) from DBA_HEATMAP_TOP_OBJECTS";
    /**
     * Runs against the repository: it follows the app_composite_contains association from the
     * named PDB to the composite that contains it and returns that composite's target type.
     */
    private static String IS_RAC_PDB ="SELECT t2.target_type FROM mgmt_targets t1, mgmt_targets t2, gc_assoc_instances a "+
 "WHERE a.assoc_type='app_composite_contains' AND t1.target_name = ? AND t1.target_type='oracle_pdb' AND t1.target_guid = a.dest_me_guid AND t2.target_guid = a.source_me_guid";   
    /**
     * Joins the database target to the host whose discovered name matches the database's host
     * name, and yields 1 when the host's category_prop_3 is InfinibandHost and 0 otherwise.
     */
    private static String IS_EXADATA = "SELECT decode(h.category_prop_3, 'InfinibandHost',1,0) FROM mgmt_targets db, mgmt_targets h " +
    		"WHERE h.discovered_name = db.host_name AND h.target_type = 'host' AND db.target_name = ? AND db.target_type = ?";

	/**
	 * Calls dbms_inmemory on the target to load the given segment into the column store, passing
	 * schema, object name and partition name as the first three arguments. With isRePopulate the
	 * repopulate procedure is called with its fourth argument fixed to true; otherwise populate is
	 * called with three arguments. A missing target connection raises SQLException before any
	 * statement is built.
	 */
	public void populateObjectsFromDiskToMemory(String targetName, String targetType,
			String schema, String objectName, String partitionName,
			boolean isRePopulate)
			throws SQLException 
	{
		EMConnection conn;
		CallableStatement stmt = null;
		ResultSet rs = null;
		String sql = isRePopulate? "{call dbms_inmemory.repopulate(?, ?, ?,true)}":
									"{call dbms_inmemory.populate(?, ?, ?)}";

		try
		{
			conn = ImcUtil.getTargetConnection(targetName, targetType);
			if (conn == null)
			{
				throw new SQLException("No EM Connection Available");
			}

			stmt = conn.prepareCall(sql);
			stmt.setString(1, schema);
			stmt.setString(2, objectName);
			stmt.setString(3, partitionName);

			rs = stmt.executeQuery();
		}
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
	}	
	
	public Date getMinFTSTime(String targetName, String targetType) throws SQLException 
	{
		EMConnection conn;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Date minFTSTime = null;
        // The date column is read through a UTC calendar so the stored value is taken as UTC
        // rather than in the server's default zone.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), NLSUtil.getClientLocale());
		try
		{
			conn = ImcUtil.getTargetConnection(targetName, targetType);
			if (conn == null)
			{
				throw new SQLException("No EM Connection Available");
			}

			stmt = conn.prepareStatement(MIN_FTS_TIME);
			
			rs = stmt.executeQuery();
			
			if (rs != null && rs.next())
            {
				minFTSTime = rs.getDate(1,cal);
            }
			  
        } 
		finally
		{
			JDBCUtil.close(stmt, rs);
		}
		
		// The earliest full-scan time is moved back one day, so a minimum on a given day comes
		// back as the previous day; a null result (no heat-map rows) is returned unchanged.
		if(minFTSTime != null)
			{
			  Calendar cal1 = Calendar.getInstance(Locale.US);
			  cal1.setTime(minFTSTime);
			  cal1.add(Calendar.DATE, -1);
			  minFTSTime = cal1.getTime();
			}
		return minFTSTime;
	}	
	
    /**
     * Returns true only when the first row of the repository lookup names a rac_database; no row,
     * or any other type, gives false.
     */
    public static boolean isRacPdb(String targetName, String targetType) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean isRacPdb = false;
        Connection conn=null;
        try
        {
        	conn = EMSecurityContext.getConnection();
            if (conn == null)
            {
                throw new SQLException("No EM Connection Available");
            }

            stmt = conn.prepareStatement(IS_RAC_PDB);
            stmt.setString(1, targetName);
            
            rs = stmt.executeQuery();
            
            if (rs != null && rs.next())
            {
            	isRacPdb = "rac_database".equals(rs.getString(1));
            }
        }
        finally
        {
        	JDBCUtil.close(stmt, rs);
        }
        
        return isRacPdb;
    }

    /**
     * Returns true only when the first matching host row reports the InfinibandHost category; no
     * matching host gives false. Any SQLException, including the one for a missing connection, is
     * rethrown with a prefix naming the check.
     */
    public static boolean isExadata(String targetName, String targetType) throws SQLException
    {
    	boolean isExadata = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        @SuppressWarnings("unused")
		Map<String, String> racDetails = null;
        Connection conn;
		try
        {
			conn = EMSecurityContext.getConnection();
            if (conn == null)
            {
                throw new SQLException("No EM Connection Available");
            }            
            stmt = conn.prepareStatement(IS_EXADATA);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            
            rs = stmt.executeQuery();
            
            if (rs != null && rs.next())
            {
            	if( rs.getInt(1) == 1 )
            	{
            		isExadata = true;
            	}
            }
        }
        catch(SQLException ex)
        {
            // A failure here is rethrown with context, keeping only the message of the original
            // exception.
            throw new SQLException("Unable to ascertain if the db is running on Exadata:"
                    + ex.getMessage());
        }
        finally
        {
        	JDBCUtil.close(stmt, rs);
        }
        
        return isExadata;
    }	

}
