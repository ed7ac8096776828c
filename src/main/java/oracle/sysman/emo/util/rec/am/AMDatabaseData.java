/*
 * Looks up, through a repository connection, the database target tied to a named oracle_dblra
 * target, then that database's GUID and DBName property, and keeps the results in four fields read
 * through getters. getAMDatabaseData first runs the association query to fill the target name and
 * type, then passes them to getDBTargetData, which fills the GUID and database name. Lookup
 * failures are logged at debug level and never thrown, so a caller learns of a miss only by
 * finding null fields.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.EmoJDBCUtil;

public class AMDatabaseData
{
	private static final EMLogger   m_logger = new EMLogger("em.util.rec");


	/**
	 * The property_name filter keeps only the DBName row, so a single row gives both the target
	 * GUID and the database name.
	 */
	private static final String GET_DB_TARGET_DATA = 
		   "SELECT target_guid, property_name, property_value FROM mgmt$target_properties WHERE target_name = ? and target_type = ? and property_name='DBName'";
	
	/**
	 * Walks two associations: from the bound oracle_dblra target to the oracle_dbsys it relies on
	 * (relies_on_key_component), then from that system to its oracle_database or rac_database
	 * members (internal_contains) whose MetricScope property is DB. The inner subquery is compared
	 * with "=", so it must yield at most one system row or the query raises an SQL error.
	 */
	private static final String GET_DB_FROM_ZDLRA_ASSOCIATION =
		   "select\n" +
		   "  b.target_name,\n" +
		   "  b.target_type\n" +
		   "from\n" +
		   "  gc$assoc_instances m,\n" +
		   "  mgmt_targets a,\n" +
		   "  mgmt$target_properties b\n" +
		   "where\n" +
		   "  a.target_name = (\n" +
		   "      select\n" +
		   "        b.target_name\n" +
		   "      from\n" +
		   "        gc$assoc_instances m,\n" +
		   "        mgmt_targets a,\n" +
		   "        mgmt_targets b\n" +
		   "      where\n" +
		   "        a.target_name = ? and\n" +
		   "        a.target_type = 'oracle_dblra' and\n" +
		   "        b.target_type = 'oracle_dbsys' and\n" +
		   "        m.source_me_guid = a.target_guid and\n" +
		   "        m.dest_me_guid = b.target_guid and\n" +
		   "        m.assoc_type = 'relies_on_key_component') and\n" +
		   "  a.target_type = 'oracle_dbsys' and\n" +
		   "  m.source_me_guid = a.target_guid and\n" +
		   "  m.dest_me_guid = b.target_guid and\n" +
		   "  b.target_type IN ('oracle_database','rac_database') and\n" +
		   "  m.assoc_type='internal_contains' and\n" +
		   "  b.property_name='MetricScope' and\n" +
		   "  b.property_value='DB'";

	/**
	 * Applies the same association chain to every oracle_dblra target (the inner filter uses IN
	 * and names no target), then keeps rows whose recovery-catalog entry has the bound EM user,
	 * use_rcvcat set to YES and a target GUID equal to the third bind value, which is a hex string
	 * turned into RAW by hextoraw.
	 */
	public static final String GET_ZDLRA_TARGET_FROM_RCS =
			   		"select c.target_guid, z.target_name, z.target_type from mgmt_rcvcat_repos_e r, mgmt_rcvcat_config c, " + 	
					"(select " +
					"  b.target_name, " +
					"  b.target_type, " +
					"  b.target_guid " +
					" from " +
					"  gc$assoc_instances m, " +
					"  mgmt_targets a, " +
					"  mgmt$target_properties b " +
					" where " +
					"  a.target_name in ( " +
					"        select " +
					"        b.target_name " +
					"      from " +
					"        gc$assoc_instances m, " +
					"        mgmt_targets a, " +
					"        mgmt_targets b " +
					"      where " +
					"        a.target_type = 'oracle_dblra' and " +
					"        b.target_type = 'oracle_dbsys' and " +
					"        m.source_me_guid = a.target_guid and " +
					"        m.dest_me_guid = b.target_guid and " +
					"        m.assoc_type = 'relies_on_key_component') and " +
					"  a.target_type = 'oracle_dbsys' and " +
					"  m.source_me_guid = a.target_guid and " +
					"  m.dest_me_guid = b.target_guid and " +
					"  b.target_type IN ('oracle_database','rac_database') and " +
					"  m.assoc_type='internal_contains' and " +
					"  b.property_name='MetricScope' and " +
					"  b.property_value='DB') " +
					" z    where r.em_user=? and r.use_rcvcat='YES' and " +
					"  c.target_guid=z.target_guid and " +
					"  r.rcvcat_guid=c.rcvcat_guid " +
					"  and r.target_guid= hextoraw(?)";

	/**
	 * These stay null until a lookup fills them, and a later call overwrites only the fields its
	 * queries reach.
	 */
	private String m_targetName;
	private String m_targetType;
	private String m_targetGUID;
	private String m_dbName;
	
	
	/***
	 * Sets target names and type retrieved from the am target component. 
	 */
	public void getAMDatabaseData(Connection repConn, String targetName)
	{ 
		// A null connection or name leaves every field as it was.
		if (repConn == null || targetName == null)
		{
			m_logger.debug("AMDatabaseData:getAMDatabaseData() null argument");
			return;
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try 
		{
			//first get the DB target associated with the specified ZDLRA target
			ps = repConn.prepareStatement(GET_DB_FROM_ZDLRA_ASSOCIATION);
			ps.setString(1, targetName);
			rs = ps.executeQuery();
			// Only the first row is used; the query has no ORDER BY, so when several databases
			// match, which one is taken is not fixed.
			if (rs.next())
			{
				setTargetName(rs.getString(1));
				setTargetType(rs.getString(2));
			}
			
			// Runs even when no row matched; the name and type then keep their earlier values, and
			// if those are null getDBTargetData returns at its null check.
			getDBTargetData(repConn,getTargetName(), getTargetType());
		}
		catch(SQLException e)
		{
			// SQL errors from either query end here, so fields set before the failure keep their
			// values and the caller sees no exception.
			m_logger.debug("AMDatabaseData:getAMDatabaseData() lookup failed: " + e.toString());
		}
		finally
		{
			JDBCUtil.close(ps, rs);
		}
	}
	
	/***
	 * Sets dbName and targetGUID
	 * 
	 * @param repConn
	 * @param targetName
	 * @param targetType
	 * @throws SQLException
	 */
	private void getDBTargetData(Connection repConn, String targetName, String targetType) throws SQLException
	{
		if (repConn == null ||
			targetName == null ||
			targetType == null)
		{
			m_logger.debug("AMDatabaseData:getDBTargetData() null argument");
			return;
		}
		
		PreparedStatement stmt = null;
		ResultSet   rs = null;
		
		try 
		{
			stmt = repConn.prepareStatement(GET_DB_TARGET_DATA);
			stmt.setString(1,targetName);
			stmt.setString(2,targetType);
			rs = stmt.executeQuery();
			
			// At most one row is read, which sets both the GUID and, through the check below, the
			// database name.
			if (rs.next())
			{
				setTargetGUID(rs.getString(1));
				m_logger.debug("AMDatabaseData:getDBTargetData() database GUID="+getTargetGUID());
				String propName = rs.getString(2);

				// The query already limits property_name to DBName, so any returned row passes
				// this check.
				if (propName.equals("DBName"))
				{
					setDBName(rs.getString(3));
				}
			}
		}
		finally
		{
			// Closing in finally releases the statement even when an SQLException propagates to
			// getAMDatabaseData.
			EmoJDBCUtil.close(stmt, rs);
		}
	}
	
	public void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}
	
	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	
	public void setTargetGUID(String targetGUID)
	{
		m_targetGUID = targetGUID;
	}

	public String getTargetGUID()
	{
		return m_targetGUID;
	}
	
	public void setDBName(String dBName)
	{
		m_dbName = dBName;
	}

	public String getDBName()
	{
		return m_dbName;
	}
}
