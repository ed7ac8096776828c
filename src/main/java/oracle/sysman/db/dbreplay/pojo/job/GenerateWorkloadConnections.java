package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.ClobDomain;
import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DbaWorkloadCapture;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * Job command that loads the default captured connections for a workload directory on the replay
 * database and stores them on the matching repository workload.
 */
public class GenerateWorkloadConnections extends DbreplayCommandExecutor
{
	public static final String PARAM_DB_TARGET_NAME = "dbTargetName";
	public static final String PARAM_DB_TARGET_TYPE = "dbTargetType";
	public static final String PARAM_DB_CRED_REF_GUID = "dbCredRefGuid";
    public static final String PARAM_WORKLOAD_DIR_OBJECT_NAME = "workloadDirObjectName";

	@Override
	public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager commandManager)
	{
		String dbTargetName = (String) commandParameters.get(PARAM_DB_TARGET_NAME);
		String dbTargetType = (String) commandParameters.get(PARAM_DB_TARGET_TYPE);
		String dbCredRefGuid = (String) commandParameters.get(PARAM_DB_CRED_REF_GUID);

        // obtain the workload dir object name path.
        String wkldDirObjName = (String) commandParameters.get(PARAM_WORKLOAD_DIR_OBJECT_NAME);

        // Credential, connection and application module are declared outside try so the finally
        // block can release whatever was created.
        EMCredentialReference dbCredRef = null;

		EMConnection targetConnection = null;
		Map<String, List<String>> workloadConnections = null;
		DbReplayAppModel am = null;
		try
		{
			dbCredRef = CredentialUtil.getCredentialReference(dbCredRefGuid);

			targetConnection = createReplayDatabaseConnection(dbTargetName, dbTargetType, dbCredRef);

			// Connections are gathered through a temporary replay before the repository workload
			// is looked up.
			workloadConnections = constructWorkloadConnections(targetConnection, wkldDirObjName);

			am = DbReplayModelUtil.createApplicationModule();
            DbReplayWorkloadVORow wkld = this.loadWorkloadFromDirectory(targetConnection, wkldDirObjName, am);
			if(wkld == null)
			{
				String msg = DbreplayPojoUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO",
														DbreplayPojoUtil.getString("WORKLOAD_NOT_FOUND") );
                throw new CommandException(2, msg);
			}

			// save the workload connections onto the workload.
            this.saveWorkloadConnections(wkld, workloadConnections, am);

		}
		catch (SQLException ex)
		{
			String msg = DbreplayPojoUtil.getString("ERR_RETRIEVE_WORKLOAD_INFO", ex.getLocalizedMessage());
			logError(msg, ex.getCause(), commandManager);
			// SQL and credential failures both map to {4, 2}; CommandException keeps its own code,
			// which can be 4 from the connection helpers.
			return new int[] { 4, 2 };
		}
		catch (EMCredentialException ex)
		{
			String msg = DbreplayPojoUtil.getString("ERR_RESOLVING_CREDENTIAL");
			logError(msg, ex.getCause(), commandManager);
			return new int[] { 4, 2 };
		}
		catch (CommandException ex)
		{
			logError(ex.getMessage(), ex.getCause(), commandManager);
			return new int[] { 4, ex.getErrorCode() };
		}
		finally
		{
			// The application module is released before the target connection is closed; both run
			// on every path.
			DbReplayModelUtil.releaseApplicationModule(am);
			JDBCUtil.close(targetConnection);
		}

		return new int[] { 5, 0 };
	}

    private void saveWorkloadConnections(DbReplayWorkloadVORow wkld,
            Map<String, List<String>> wkldConnections, DbReplayAppModel am)
    {

        boolean committed = false;

        try
        {
            // Connections are keyed by capture name, so only the list for this workload's target
            // capture name is saved; with no match the commit still runs.
            List<String> connections = wkldConnections.get(wkld.getTargetCaptureName());
            if (connections != null)
            {

                // save the connections to the workload.
                this.saveWorkloadCapturedConnections(wkld,
                        connections);

            }
            am.getTransaction().commit();
            committed = true;

        } finally
        {
            // The application module is owned and released by the caller; this block only rolls
            // back an uncommitted transaction.
            if (!committed && am != null)
            {
                am.getTransaction().rollback();
            }
        }
    }

	private void saveWorkloadCapturedConnections(DbReplayWorkloadVORow wkld,
            List<String> workloadConnections)
	{
		// Entries are joined with "|", for example a, b and c become "a|b|c"; a null list stores
		// an empty string.
		String connectionsString = (workloadConnections != null) ?
							      DbreplayPojoUtil.join(workloadConnections, "|") :
							      "";

		wkld.setCapturedConnections(new ClobDomain(connectionsString));
	}

	public DbReplayWorkloadVORow loadWorkloadFromDirectory(EMConnection targetConnection, String wkldDirObjectName,
                                                               DbReplayAppModel am)
            throws SQLException
    {
            DbaWorkloadCapture loadedWorkload = CaptureReplayUtil.loadWorkloadInfo(targetConnection, wkldDirObjectName);

            // Find this workload Id in the repository
            String targetCaptureName = loadedWorkload.getName();
            Timestamp startTime = loadedWorkload.getStartTime();

            // The repository row is matched on both capture name and start time; null means no
            // such workload is recorded.
            DbReplayWorkloadVORow wkld = am.findWorkloadByTargetCaptureNameAndStartTime(targetCaptureName, startTime);

            return wkld;
    }

    /**
     * Prepare the connection mapping for each capture in the workload directory.
     *
     * @param targetConnection - database connection
     * @param workloadDirObjectName - object name for the workload directory
     * @return a Map object containing the connection mapping for each capture in the directory
     * @throws oracle.sysman.db.dbreplay.pojo.job.DbreplayCommandExecutor.CommandException
     */
    private Map<String, List<String>> constructWorkloadConnections(EMConnection targetConnection, String workloadDirObjectName)
                throws DbreplayCommandExecutor.CommandException
    {
        Map<String /*Capture Name*/, List<String /* connection */>> wkldConnectionsMapByName = null;
        // Only a name prefix; the temporary replay gets a timestamp suffix before use.
        final String TMP_REPLAY_NAME_PREFIX = "DBREPLAY_REPLAY";

        try
        {
            // Initialize a replay and then add the captures
            wkldConnectionsMapByName = initReplayAndLoadCapturedConnections(targetConnection,
                                        TMP_REPLAY_NAME_PREFIX,
                                        workloadDirObjectName);
        }
        catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException ex)
        {
                String msg = DbreplayPojoUtil.getString("ERR_LOADING_CAPTURE_CONNECTIONS");
                throw new DbreplayCommandExecutor.CommandException(4, msg, ex);
        }
        catch (SQLException ex)
        {
                String msg = DbreplayPojoUtil.getString("ERR_LOADING_CAPTURE_CONNECTIONS");
                throw new DbreplayCommandExecutor.CommandException(4, msg, ex);
        }
        return wkldConnectionsMapByName;
    }

    /**
     * Initialize a replay and add all captures included in the workload directory.
     * This is used to map and load the default connection mapping for the workload.
     *
     * @param conn - EMConnection object
     * @param replayName - Name for this replay
     * @param workloadDirObjName
     * @return the map of captures and their connections
     * @throws SQLException
     * @throws ReplayScheduleConversionException
     */
    public static Map<String /*Capture Name*/, List<String /* connection */>> initReplayAndLoadCapturedConnections(EMConnection conn,
                                                String replayName, String workloadDirObjName)
            throws SQLException, ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException
    {
        Map<String /*Capture Name*/, List<String /* connection */>> capturedConnectionMap = new HashMap<String, List<String>>();

        // Stays -1 when initialization or the id lookup throws, and that value is still passed to
        // deleteReplayInfo in the finally block.
        int replayId = -1;
        try
        {
            // Generate a temp replay name
            String timeStr = Long.toString(new Date().getTime());
            String tmpReplayName = replayName + "_" + timeStr;
            // Names are capped at 100 characters by trimming the prefix and keeping the full
            // timestamp. With a 13-digit timestamp, the prefix is cut to 86 characters, plus "_"
            // and the 13 digits, giving 100.
            if(tmpReplayName.length() > 100)
            {
                tmpReplayName = tmpReplayName.substring(0, 100 - timeStr.length() - 1) + "_" + timeStr;
            }

            // create a dummy replay (i.e wrapper) for the workload
            CaptureReplayUtil.initializeReplay(conn, tmpReplayName, workloadDirObjName, null);

            // Get the replay Id
            replayId = CaptureReplayUtil.getReplayIdByName(conn, tmpReplayName);

            // A negative id means the replay was not found, and the map is returned empty.
            if(replayId >= 0)
            {
                // Build a map of default captured connections to connect usages
                CaptureReplayUtil.populateCapturedConnections(capturedConnectionMap, conn, false, tmpReplayName, workloadDirObjName);
            }
        }
        finally
        {
            // Finish the last replay i.e CaptureReplayUtil.initializeReplay()
            // Cleanup the last replay by deleting it
            try
            {
                // Cleanup always stops and deletes the temporary replay; a SQLException here is
                // swallowed so it cannot replace an exception from the try block.
                CaptureReplayUtil.stopReplay(conn);
                CaptureReplayUtil.deleteReplayInfo(conn, replayId);
            }
            catch (SQLException e)
            {
                // ignore
            }
        }
        return capturedConnectionMap;
    }

	/**
	 * This method is used to construct the replay database connection used to construct the workload to capture connection mapping
	 * @param dbTargetName
	 * @param dbTargetType
	 * @param dbCredRef
	 * @return EMConnection
	 * @throws CommandException
	 */
	public EMConnection createReplayDatabaseConnection(String dbTargetName, String dbTargetType, EMCredentialReference dbCredRef)
		throws CommandException
	{
		EMConnection replayDatabaseConnection = null;
		try
		{
			// When any input is missing no connection is attempted and null is returned, so
			// callers get null rather than an exception.
			if(!DbreplayPojoUtil.isEmpty(dbTargetName) && !DbreplayPojoUtil.isEmpty(dbTargetType) && dbCredRef!=null)
			{
				replayDatabaseConnection = (EMConnection) DbreplayPojoUtil.createTargetConnection(dbTargetName,
						dbTargetType,
						dbCredRef);
			}

		}
		catch (EMCredentialException ex)
		{
			String msg = DbreplayPojoUtil.getString("ERR_RESOLVING_CREDENTIAL");
			throw new CommandException(2, msg, ex);
		}
		catch (SQLException ex)
		{
			String msg = DbreplayPojoUtil.getString("ERR_CREATING_REPLAY_DB_CONNECTION");
			// A SQL failure while connecting uses error code 4, unlike the credential failure's 2.
			throw new CommandException(4, msg, ex);
		}
		return replayDatabaseConnection;
	}
}
