/*
 * Reads the latest storage location metrics of one target from gc_metric_latest and turns them
 * into one entity row per storage location. The repository stores each location as several rows,
 * one per metric column, so both methods walk the result with a running counter. getData reads
 * five columns for an "oracle_dblra" target. getHomePageData reads six columns for a caller-given
 * type and times the query. Grouping works only because the rows are sorted by key_part_1 and each
 * location brings exactly the expected number of rows. The caller keeps the connection; only the
 * statement and result set are closed here.
 */
package oracle.sysman.am.br.pojo.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.entity.StorageLocationRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.StorageLocationRepoHomePageEntityRow;
import oracle.sysman.am.br.pojo.util.DBLRAPerformanceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * DAO reading the Recovery Appliance storage location metrics from the repository.
 * 
 */
public class StorageLocationRepoDbDAO
{
	private static final Logger mLogger = Logger.getLogger(StorageLocationRepoDbDAO.class);

	/**
	 * The five columns, sl_count included, are what make a group of five rows in getData; the
	 * ORDER BY keeps the rows of one location next to each other.
	 */
	private String READ_STORAGE_LOC_FOR_TARGET_SQL =
		"select key_part_1, metric_column_name, value from gc_metric_latest where entity_name =? and " +
		"entity_type=? AND ((metric_group_name = 'dblra_storage_location' AND metric_column_name = 'sl_count') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'sl_key') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'rw_space') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'reserved_space') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'incoming_rate')) order by key_part_1";

	/**
	 * The six columns here match the group size of six in getHomePageData; incoming_rate is not
	 * read, while sl_size and free_space are.
	 */
	private String READ_HOME_PAGE_STORAGE_LOC_SQL =
		"select key_part_1, metric_column_name, value from gc_metric_latest where entity_name =? and " +
		"entity_type=? AND ((metric_group_name = 'dblra_storage_location' AND metric_column_name = 'sl_count') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'sl_key') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'sl_size') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'free_space') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'rw_space') OR " +
		"(metric_group_name = 'dblra_storage_location' AND metric_column_name = 'reserved_space')) order by key_part_1";

	/**
	 * Reads the storage location metrics of the given target, one row per storage location.
	 * @param connection
	 * @param targetName
	 * @throws DAOException
	 */
	public List<StorageLocationRepoDbEntityRow> getData(Connection connection, String targetName)throws DAOException
	{
		// A bad argument is logged and then raised as an unchecked IllegalArgumentException, not
		// as DAOException.
		if((targetName == null) || (connection == null))
		{
			mLogger.severe("Invalid TargetName: " + targetName + "connection: " + connection, new Object[0]);
			throw new IllegalArgumentException("Invalid TargetName: " + targetName + "connection: " + connection);
		}
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
		try
		{
			prepStat = connection.prepareStatement(READ_STORAGE_LOC_FOR_TARGET_SQL);			 
			prepStat.setString(1, targetName);
			// The entity type is fixed here, whereas getHomePageData takes it from its caller.
			prepStat.setString(2, "oracle_dblra");
			resultSet = prepStat.executeQuery();
			List<StorageLocationRepoDbEntityRow> returnResults = new ArrayList<StorageLocationRepoDbEntityRow>();
			// These accumulators hold the location being built and go back to null after each row
			// is emitted.
			int count = 0;
			String sl_key = null; 
			Double reserved_space = null; 
			Double rw_space = null; 
			Double incoming_rate = null; 
			while (resultSet.next())
			{
				// The name used for the entity is the one on the row that completes the group.
				String sl_name = resultSet.getString("KEY_PART_1");
				String colName = resultSet.getString("METRIC_COLUMN_NAME");
				String value = resultSet.getString("VALUE");
				if(("sl_count").equals(colName))
				{
					// A null or non-numeric count throws NumberFormatException, which the
					// SQLException handler does not catch.
					int numSL = Integer.parseInt(value);
					if(numSL == 0)
					{
						// Leaving the loop returns the rows already built and drops any
						// half-filled group.
						break;
					}
				}else if(("sl_key").equals(colName))
				{
					sl_key = value;
				}else if(("reserved_space").equals(colName))
				{
					// A null or empty value leaves the field null, so it is later defaulted to
					// 0.0.
					if(value != null && !value.isEmpty()){
						reserved_space = new Double(value);
					}
				}else if(("rw_space").equals(colName))
				{
					if(( value != null) && (!value.isEmpty()) ){
						rw_space = new Double(value);
					}
				}else if(("incoming_rate").equals(colName))
				{
					if(( value != null) && (!value.isEmpty())){
						incoming_rate = new Double(value);
					}
				}
				// Every row is counted, the sl_count row included, so the fifth row of a group
				// closes it.
				count++;
				// every storage location is made of five metric rows
				if( count == 5)
				{
					// Worked example: sl_key "3", rw_space "120.5", reserved_space "" and
					// incoming_rate "2" give a row of (3.0, name, target, 120.5, 0.0, 2.0).
					if(sl_key == null) sl_key = "0";
					if(rw_space ==null) rw_space = 0.0;
					if(reserved_space ==null) reserved_space = 0.0;
					if(incoming_rate ==null) incoming_rate = 0.0;
					StorageLocationRepoDbEntityRow row = new StorageLocationRepoDbEntityRow(Double.parseDouble(sl_key),
							                                     sl_name, targetName, rw_space, reserved_space, incoming_rate);
					returnResults.add(row);
					// The reset keeps one location's values from leaking into the next one.
					count = 0;
					sl_key = null;
					rw_space = null;
					reserved_space = null;
					incoming_rate = null;
				}
			}
			assert returnResults != null;
			return returnResults;
		}catch (SQLException e)
		{
			// Only SQL errors are wrapped; number parsing errors pass through unchanged.
			throw new DAOException(e);
		}finally
		{

			// This runs on success and on failure alike, and the connection is left open.
			JDBCUtil.close(prepStat, resultSet);
		}
	}

	/**
	 * Values are kept as strings until a group of six is complete and are then parsed with
	 * Double.parseDouble, so an empty string throws NumberFormatException instead of becoming 0 as
	 * it does in getData.
	 */
	public List<StorageLocationRepoHomePageEntityRow> getHomePageData(Connection connection, String target, String type)throws DAOException
	{
		if((target == null) || (connection == null) || (type == null))
		{
			mLogger.severe("Invalid TargetName: " + target + "connection: " + connection + "type: " + type, new Object[0]);
			throw new IllegalArgumentException("Invalid TargetName: " + target + "connection: " + connection + "type: " + type);
		}
		PreparedStatement prepStat = null;
		ResultSet resultSet = null;
        DBLRAPerformanceUtil m_perfLogger = new DBLRAPerformanceUtil(StorageLocationRepoDbDAO.class.toString(),
                target, target);
		try
		{
			prepStat = connection.prepareStatement(READ_HOME_PAGE_STORAGE_LOC_SQL);			 
			prepStat.setString(1, target);
			prepStat.setString(2, type);
            // The timer spans only executeQuery, not the grouping loop.
            m_perfLogger.startTimer();
			resultSet = prepStat.executeQuery();
            m_perfLogger.stopTimer();
			List<StorageLocationRepoHomePageEntityRow> returnResults = new ArrayList<StorageLocationRepoHomePageEntityRow>();
			int count = 0;
			String sl_key = null; 
			String sl_size = null; 
			String reserved_space = null; 
			String rw_space = null; 
			String free_space = null; 
			while (resultSet.next())
			{
				String sl_name = resultSet.getString("KEY_PART_1");
				String colName = resultSet.getString("METRIC_COLUMN_NAME");
				String value = resultSet.getString("VALUE");
				if(("sl_count").equals(colName))
				{
					int numSL = Integer.parseInt(value);
					if(numSL == 0)
					{
						// Returns at once with the rows built so far; finally still logs the timer
						// and closes the resources.
						return returnResults;
					}
				}else if(("sl_key").equals(colName))
				{
					sl_key = value;
				}else if(("sl_size").equals(colName))
				{
					sl_size = value;
				}else if(("free_space").equals(colName))
				{
					free_space = value;
				}else if(("reserved_space").equals(colName))
				{
					reserved_space = value;
				}else if(("rw_space").equals(colName))
				{
					rw_space = value;
				}
				count ++;
				// every storage location is made of six metric rows
				if( count == 6)
				{
					// Only null is defaulted to "0"; an empty value is not.
					if(sl_key == null) sl_key = "0";
					if(sl_size ==null) sl_size = "0";
					if(rw_space ==null) rw_space = "0";
					if(free_space ==null) free_space = "0";
					if(reserved_space ==null) reserved_space = "0";
					// Worked example: sl_key "2", sl_size "500", free_space "200", rw_space "250"
					// and reserved_space null give (2.0, name, 500.0, 200.0, 250.0, 0.0).
					StorageLocationRepoHomePageEntityRow bean = new StorageLocationRepoHomePageEntityRow(Double.parseDouble(sl_key),
							sl_name, Double.parseDouble(sl_size), Double.parseDouble(free_space),
							Double.parseDouble(rw_space), Double.parseDouble(reserved_space));
					returnResults.add(bean);
					count = 0;
					sl_key = null;
					sl_size = null;
					free_space = null;
					rw_space = null;
					reserved_space = null;
				}
			}
			return returnResults;
		}catch (SQLException e)
		{
			throw new DAOException(e);
		}finally
		{
            // Called in finally, so it also runs when the query throws.
            m_perfLogger.logTimerValue();
			JDBCUtil.close(prepStat, resultSet);
		}
	}
}
