package oracle.sysman.emSDK.metrics;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.agent.client.TMCollectionSchedule;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.exception.EMUserPrivilegeException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.eml.metrics.target.CollectionUtil;

import org.xml.sax.SAXException;

/**
 * Static facade over CollectionUtil for metric collection and threshold operations; every method
 * passes its arguments straight through and adds no checks of its own.
 */
public final class MetricManager {
	/**
	 * Modifies the collection status of the metrics so that they will be either enabled or disabled.
	 * 
	 * @param conn
	 *            the database connection where Enterprise Manager is installed
	 * @param targetName
	 *            the target name
	 * @param targetType
	 *            the target type
	 * @param metricNames
	 *            a list of metric names whose data collection status needs to be modified
	 * @param enabled
	 *            if true, the metrics are enabled; otherwise, they are disabled.
	 * @param updateStandbyAgents
	 *            whether the standby agents are updated as well
	 * @throws SQLException
	 * @throws CommException
	 * @throws TMExchangeException
	 * @throws NoSuchTargetException
	 */
	public static void modifyCollectionStatus(
			Connection conn,
			String targetName,
			String targetType,
			List<String> metricNames,
			boolean enabled,
			boolean updateStandbyAgents
			) throws SQLException, CommException, TMExchangeException, NoSuchTargetException, Exception
	{
		// Nothing is validated here, so null or empty arguments reach CollectionUtil unchanged and
		// whatever it throws propagates to the caller.
		CollectionUtil.modifyCollectionStatus(
				conn, 
				targetName, 
				targetType, 
				metricNames, 
				enabled, 
				updateStandbyAgents);
	}
	

	/**
	 * Modifies the collection schedule of a metric.
	 * 
	 * @param conn
	 *            the database connection where Enterprise Manager is installed
	 * @param targetName
	 *            the target name
	 * @param targetType
	 *            the target type
	 * @param metricName
	 *            the collection name
	 * @param schedule
	 *            the new collection schedule
	 * @param enableCollection
	 *            whether the collection is enabled
	 * @param updateStandbyAgents
	 *            whether the standby agents are updated as well
	 * @throws SQLException
	 * @throws CommException
	 * @throws NoSuchTargetException
	 */
	public static void modifyCollectionSchedule(
			Connection conn,
			String targetName,
			String targetType,
			String metricName,
			TMCollectionSchedule schedule,
			boolean enableCollection,
			boolean updateStandbyAgents
			) throws SQLException, CommException, NoSuchTargetException, Exception
	{
		// CollectionUtil takes the target name and type ahead of the connection, unlike this
		// method's signature; keep the order when editing, because the three leading arguments are
		// not all the same type and a swap of the two strings would still compile.
		CollectionUtil.updateCollectionSettings(
				targetName, 
				targetType, 
				conn, 
				metricName, 
				enableCollection, 
				schedule, 
				updateStandbyAgents);		
	}
	
	/**
	 * Saves the thresholds of a metric group.
	 * 
	 * @param conn DB connection handler.
	 * @param tName Name of the target.
	 * @param tType Type of the target.
	 * @param metricName Name of the metric group.
	 * @param metricThresholds Thresholds to be saved.
	 * 
	 * @return List of strings returned by the save.
	 * 
	 * @throws SQLException In case of an error.
	 */
	public static List<String> saveThreshold(
			Connection conn,
			String tName,
			String tType,
			String metricName,
			List<MetricThreshold> metricThresholds) throws SQLException, CommException, NoSuchTargetException,
					EMUserPrivilegeException, SAXException, SetCollectionException 
	{
		// The returned strings come from CollectionUtil unchanged; this method neither inspects
		// them nor treats them as errors.
		return CollectionUtil.saveThreshold(conn, tName, tType, metricName, metricThresholds);
	}

	
	/**
	 * Returns the List of Thresholds for a particular metric group and its columns. In case of an error,
	 * SQLException is thrown.
	 * 
	 * @param conn DB connection handler.
	 * @param tName Name of the target.
	 * @param tType Type of the target.
	 * @param metricName Name of the metric group.
	 * @param metricColumns List of metric columns.
	 * 
	 * @return List of Thresholds.
	 * 
	 * @throws SQLException In case of an error.
	 */
	public static List<MetricThreshold> getThreshold(
			Connection conn,
			String tName,
			String tType,
			String metricName,
			List<String> metricColumns) throws SQLException {
			// Returns the non-exploded form; getThresholdExploded below takes identical arguments
			// and calls a separate CollectionUtil method.
			return CollectionUtil.getThreshold(conn, tName, tType, metricName, metricColumns);
	}
	
	/**
	 * Returns the exploded List of Thresholds for a particular metric group and its columns. In case
	 * of an error, SQLException is thrown.
	 * 
	 * @param conn DB connection handler.
	 * @param tName Name of the target.
	 * @param tType Type of the target.
	 * @param metricName Name of the metric group.
	 * @param metricColumns List of metric columns.
	 * 
	 * @return List of Thresholds.
	 * 
	 * @throws SQLException In case of an error.
	 */
	public static List<MetricThreshold> getThresholdExploded(
			Connection conn,
			String tName,
			String tType,
			String metricName,
			List<String> metricColumns) throws SQLException {
			return CollectionUtil.getThresholdExploded(conn, tName, tType, metricName, metricColumns);
	}

	/**
	 * Rollback the saved thresholds by reading them and saving them again.
	 * 
	 * @param _RolledBackConn Connection to be used.
	 * @param _TargetName Name of the target.
	 * @param _TargetType Type of the target.
	 * @param _GroupName Name of the metric group.
	 * @param _MetricColumns List of metric columns.
	 * 
	 * @throws SQLException In case of an error when getting or saving the thresholds.
	 */
	public static void rollbackSavedThresholds(
		Connection _RolledBackConn,
		String _TargetName,
		String _TargetType,
		String _GroupName,
		List<String> _MetricColumns
		)throws SQLException, CommException, NoSuchTargetException, EMUserPrivilegeException, SAXException, SetCollectionException {
		{
			// The read must finish before the save so that the thresholds currently visible
			// through this connection are the ones written back; both calls share the connection,
			// and commit or rollback stays with the caller.
			List<MetricThreshold> _MetricThresholds = getThreshold(_RolledBackConn, _TargetName, _TargetType, _GroupName, _MetricColumns);
			// If the save throws, the thresholds already read are discarded and nothing is
			// retried, so the caller sees the exception with no partial write reported from here.
			saveThreshold(_RolledBackConn, _TargetName, _TargetType, _GroupName, _MetricThresholds);
		}
	}
}
