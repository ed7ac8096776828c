package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.entity.ReplicationConfigurationEntityRow;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The ReplicationConfigurationDAO reads replication configuration data from the GC repository
 * into ReplicationConfigurationEntityRow objects.
 */
public class ReplicationConfigurationDAO
{
	/**
	 * Message bundle.
	 */
	private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.pojo.AmBrPojoMsg", 
		NLSUtil.getClientLocale());
	
	/**
	 * Logger.
	 */
	private static final Logger mLogger = Logger.getLogger(ReplicationConfigurationDAO.class);


	/**
	 * Parameter order is entity type, then the target name twice; the outer WHERE keeps a row when
	 * the target is either the sending or the receiving end. The DISTINCT over server name,
	 * status, source and destination collapses duplicates produced by the two VIP join conditions.
	 */
	private static final String READ_REPLICATION_CONFIGURATION_SQL = 
          "SELECT STATUS\n" + 
          "     , SOURCE\n" + 
          "     , DESTINATION\n" + 
          "  FROM (\n" + 
          "   SELECT distinct REP.REPLICATION_SERVER_NAME\n" + 
          "        , GML.VALUE STATUS\n" + 
          "        , REP.CM_TARGET_NAME SOURCE\n" + 
          "        , DBLRA.CM_TARGET_NAME DESTINATION\n" + 
          "     FROM GC_METRIC_STR_VALUES_LATEST GML\n" + 
          "LEFT JOIN CM$AM_HA_REP_TO_ECM REP\n" + 
          "       ON REP.REPLICATION_SERVER_NAME=GML.KEY_PART_1\n" + 
          "LEFT JOIN CM$AM_HA_CONFIG_ECM DBLRA\n" + 
          "       ON (DBLRA.VIP_ADDRESS1=REP.DESTINATION_HOST_NAME OR DBLRA.VIP_ADDRESS2=REP.DESTINATION_HOST_NAME)\n" + 
          "    WHERE GML.ENTITY_TYPE=?\n" + // type
          "      AND GML.METRIC_GROUP_NAME='dblra_replication_status'\n" + 
          "      AND GML.METRIC_COLUMN_NAME='status'\n" + 
          "      AND DBLRA.CM_TARGET_NAME IS NOT NULL" +
          "      AND GML.ENTITY_GUID=REP.CM_TARGET_GUID)\n" + 
          " WHERE (SOURCE=? OR DESTINATION=?)\n";
          
    /**
     * Get all down stream database logical remote archiver targets from replication server.
     */
    private static final String GET_DOWNSTREAM_DBLRAS_FROM_REPLICATION_SERVER = 
              "         SELECT REP.CM_TARGET_NAME SOURCE\n" + 
              "              , DBLRA.CM_TARGET_NAME DESTINATION\n" + 
              "              , REP.REPLICATION_SERVER_NAME\n" + 
              "           FROM CM$AM_HA_REP_TO_ECM REP\n" + 
              "      LEFT JOIN CM$AM_HA_CONFIG_ECM DBLRA\n" + 
              "             ON (DBLRA.VIP_ADDRESS1=REP.DESTINATION_HOST_NAME OR DBLRA.VIP_ADDRESS2=REP.DESTINATION_HOST_NAME)\n" + 
              "          WHERE REP.CM_TARGET_NAME=?\n" +   // replication server target name
              "            AND REP.CM_TARGET_TYPE=?\n" +   // replication server target type
              "            AND DBLRA.CM_TARGET_NAME IS NOT NULL";
          
    
    public static final String STATUS = "STATUS";
    public static final String SOURCE = "SOURCE";
    public static final String DESTINATION = "DESTINATION";
    public static final String REPLICATION_SERVER_NAME = "REPLICATION_SERVER_NAME";
	
    /**
     * Return all down stream database logical remote archiver targets from a replication server.
     * 
     * @param connection database connection
     * @param target replication server target name
     * @param type replication server target type
     * @throws DAOException
     * @return map of replication server name to ReplicationConfigurationEntityRow
     */
    public Map<String, ReplicationConfigurationEntityRow> getDownStreamDBLRAFromReplicationServerName(Connection connection, String target, String type) throws DAOException
    {
		// All three arguments are required; a null fails fast with IllegalArgumentException before
		// any statement is prepared.
		if (connection == null || target == null || type == null)
		{
			throw new IllegalArgumentException("Invalid connection: " + connection + "target: " + target + "type: " + type);
		}
		
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		// Keyed by replication server name, so when one server reaches several destinations only
		// the last row read for that name is kept.
		Map<String, ReplicationConfigurationEntityRow> replicationMap = new HashMap<String, ReplicationConfigurationEntityRow>();
		
		try
		{
		    prepStat = connection.prepareStatement(GET_DOWNSTREAM_DBLRAS_FROM_REPLICATION_SERVER);
		    prepStat.setString(1, target);
			prepStat.setString(2, type);
			resultSet = prepStat.executeQuery();
			while (resultSet.next())
			{
				ReplicationConfigurationEntityRow row = new ReplicationConfigurationEntityRow();
				row.setDestination(resultSet.getString(DESTINATION));
				row.setSource(resultSet.getString(SOURCE));
				String replicationServerName = resultSet.getString(REPLICATION_SERVER_NAME);
				row.setReplicationServer(replicationServerName);
				// A later row with the same replication server name replaces the earlier one; the
				// result order is that of HashMap, not of the query.
				replicationMap.put(replicationServerName, row);
			}
		}
		catch (SQLException e)
		{
			// SQL failures are wrapped so callers only handle DAOException; the finally block
			// still closes the statement and result set.
			throw new DAOException(e);
		}
		finally
		{
			JDBCUtil.close(prepStat, resultSet);
		}
		
		return replicationMap;
	}
	
	/**
	 * Retrieves configuration replication data for DBLRA pages.
	 *
	 * @param connection Repository Connection
	 * @param target Name of the Database Logical Remote Archiver
	 * @param type Type of the Database Logical Remote Archiver
	 * @throws DAOException
	 * @return list of replication configuration entity rows
	 */
	public List<ReplicationConfigurationEntityRow> getData(Connection connection, String target, String type) throws DAOException
	{
		if (connection == null || target == null || type == null)
		{
			throw new IllegalArgumentException("Invalid connection: " + connection + "target: " + target + "type: " + type);
		}
		
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		List<ReplicationConfigurationEntityRow> returnResults = new ArrayList<ReplicationConfigurationEntityRow>();
		// The timer covers only query execution, not the row loop; the elapsed value is logged in
		// finally even when the query throws.
		DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(ReplicationConfigurationDAO.class.toString(), target, type);

		try
		{
			// Build the sql statement to execute.
			prepStat = connection.prepareStatement(READ_REPLICATION_CONFIGURATION_SQL);
			// Load up query params.
			prepStat.setString(1, type);
			// The same target fills both outer placeholders, matching it as source or as
			// destination.
			prepStat.setString(2, target);
			prepStat.setString(3, target);
			m_perfLogger.startTimer();
			resultSet = prepStat.executeQuery();
			m_perfLogger.stopTimer();
			// checking for multiple status entries
			while (resultSet.next())
			{
				String status = resultSet.getString(STATUS);
				String destination = resultSet.getString(DESTINATION);
				String source = resultSet.getString(SOURCE);
				mLogger.fine("status:\t" +
					status + "\ndestination:\t" + destination + "\nsource:\t" + source);
				// Rows with a null status are skipped rather than shown with an empty status.
				if (status != null)
				{
					ReplicationConfigurationEntityRow row = new ReplicationConfigurationEntityRow();
					row.setStatus(status);
					// for each target there are no double direction of links
					// only either send to or receive from
					if (target.equals(source))
					{
						row.setRole(mResourceBundle.getString("SEND_TO"));
						row.setTargetName(destination);
					}
					else if (target.equals(destination))
					{
						row.setRole(mResourceBundle.getString("RECEIVE_FROM"));
						row.setTargetName(source);
					}
					else
					{
						// The query only returns rows where the target is source or destination,
						// so reaching here means the data disagrees with the query; the whole read
						// fails instead of returning a partial list.
						mLogger.severe("no right direction defined", new Object[0]);
						throw new DAOException(mResourceBundle.getString("EXCEPTION_ERROR"));
					}
					
					returnResults.add(row);
				}
			}
		}
		catch (SQLException e)
		{
			throw new DAOException(e);
		}
		finally
		{
			m_perfLogger.logTimerValue();
			JDBCUtil.close(prepStat, resultSet);
		}
		
		// Return the list of rows.
		return returnResults;
	}
}
