package oracle.sysman.emSDK.ecm.track;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.job.model.Target;

/**
 * This class captures a collection of methods used to refresh, create and manipulate target snapshot data.  
  */

public class SnapshotFactory 
{
	
	/**
	 * Refreshes target configuration data (across all snapshot types).
	 * @param targetGuid - The target guid whose snapshots are to be refreshed.
	 * @param connection - database connection.
	 * @throws EmRepositoryOperationException.
	 * @throws EmRemoteAccessException
	 */
	public static void refreshTargetConfig(String targetGuid, OracleConnection connection) 
	throws EmRepositoryOperationException, EmRemoteAccessException
	{
		// Every method in this class forwards unchanged to the eml implementation of the same
		// name, so behaviour and exceptions come from there.
		oracle.sysman.eml.ecm.track.SnapshotFactory.refreshTargetConfig(targetGuid, connection);
	}	

	/**
	 * Refreshes target configuration data (across all snapshot types). This method can be run either in sync
	 * or async mode.
	 * @param targetGuid - The target guid whose snapshots are to be refreshed.
	 * @param connection - database connection.
	 * @param runAsync - if set to true this method runs the job (that does the refresh) in async mode.
	 * @throws EmRepositoryOperationException.
	 * @throws EmRemoteAccessException
	 */
	public static void refreshTargetConfig(String targetGuid, OracleConnection connection, boolean runAsync) 
	throws EmRepositoryOperationException, EmRemoteAccessException
	{
		// With runAsync true the refresh job is started and this call may return before the data
		// is updated.
		oracle.sysman.eml.ecm.track.SnapshotFactory.refreshTargetConfig(targetGuid, connection, runAsync);
	}	

	/**
	 * Refreshes target configuration data. This method allows the caller to specify only those snapshot types they are 
	 * interested in refreshing.This method can be run either in sync or async mode.
	 * @param targetGuid - The target guid whose snapshots are to be refreshed.
	 * @param snapshotTypes - snapshot types that need refresh.
	 * @param connection - database connection.
	 * @param runAsync - if set to true this method runs the job (that does the refresh) in async mode.
	 * @throws EmRepositoryOperationException.
	 * @throws EmRemoteAccessException
	 */
	public static void refreshTargetConfig(String targetGuid, String[] snapshotTypes, OracleConnection connection, boolean runAsync) 
	throws EmRepositoryOperationException, EmRemoteAccessException
	{
		// Only the listed snapshot types are refreshed; the others keep their current data.
		oracle.sysman.eml.ecm.track.SnapshotFactory.refreshTargetConfig(targetGuid, snapshotTypes, connection, runAsync);
	}

	
 	/**
 	 * Interface to submit snapshot collection jobs (via EM job system).
 	 * @param jobName    - the name associated with the job.
 	 * @param jobDescription - the job description.
	 * @param customTargets - Array of targets the job runs against.
 	 * @param connection  The connection to use for this job.
	 * @throws SQLException
	 * @throws EmRepositoryOperationException
	 * @return job id of the submitted job.
	 */	
	public static String submitSnapshotCollectionJob( String jobName,
												String jobDescription,
												Target [] customTargets,
												OracleConnection connection )
        throws SQLException, EmRepositoryOperationException 
	{
		// Note the argument order differs from the delegate, which takes the connection first.
		return oracle.sysman.eml.ecm.track.SnapshotFactory.submitSnapshotCollectionJob(connection, jobName, jobDescription, customTargets);
	}


/**
 * Method which returns the timestamps of the snapshot types with snapshots in the repository
 * for a given target.
 * @param connection - jdbc connection to use.
 * @param targetName - name of the target.
 * @param targetType - type of the target. 
 * @return <code>Map<Key, Value></code>Where 'Key' - which is the snapshot_type string and the 
 * 											'Value' - which is a timestamp object.
 */
	
	public static Map<String, Timestamp> getLastSnapshotsCollected( OracleConnection connection,
					String targetName,
					String targetType ) throws EmRepositoryOperationException
	{
		// The returned map holds only snapshot types that have a snapshot stored for this target.
		return oracle.sysman.eml.ecm.track.SnapshotFactory.getLastSnapshotsCollected(connection, targetName, targetType);
	}
}
