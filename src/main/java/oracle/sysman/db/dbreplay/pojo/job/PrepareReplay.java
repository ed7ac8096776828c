package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.DbReplayModelUtil;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMapping;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMethod;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

/**
 * This class implements the executeCommand method for preparing a replay.
 *
 */
public class PrepareReplay extends DbreplayCommandExecutor {

    // parameter names
    public static final String PARAM_TASK_NAME = "taskName";
    public static final String PARAM_TRIAL_ID = "trialId";
    public static final String PARAM_DB_REPLAY_ID = "dbReplayId";

    /**
     * Prepares a replay.
     * 
     * @param commandName the name of the command
     * @param commandParameters the command parameters
     * @param manager the job command manager
     * @return int[] the completion status and exit code of this execution attempt
     */
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

        // Parameters come in as raw strings; a missing key yields null here and is rejected by
        // validateParameters before any conversion.
        String taskName = (String)commandParameters.get(PARAM_TASK_NAME);
        String trialIdStr = (String)commandParameters.get(PARAM_TRIAL_ID);
        String dbReplayIdStr = (String)commandParameters.get(PARAM_DB_REPLAY_ID);

        // the connection to the target database
        EMConnection targetConnection = null;
        // the replay AM
        DbReplayAppModel am = null;
        // flag indicating consolidated replay
        boolean isConsolidatedReplay = false;

        // Every failure path inside this try returns {4, code} after logging, and the finally
        // below always closes the target connection and releases the application module, even on
        // an early return.
        try {
            // validate input parameters
            this.validateParameters(taskName, trialIdStr, dbReplayIdStr);
            // The trial ID stays a Number for the model lookup, while the replay ID is narrowed to
            // int for the remap call.
            Number trialId = this.convertId(trialIdStr);
            int dbReplayId = this.convertId(dbReplayIdStr).intValue();

            // get application module
            am = DbReplayModelUtil.createApplicationModule();

            // get replay task information
            DbReplayTaskVORow task = am.findTaskByName(taskName);
            // An unknown task or trial fails with exit code 2, the same code used for connection,
            // schedule and mapping failures.
            if (task == null) {
                String msg = String.format("Cannot find task by name: %s", taskName);
                throw new CommandException(2,
                                           msg);
            }

            // cache workload iterator
            RowIterator workloadIter = task.getDbReplayWorkloads();

            // get replay trial information
            DbReplayTrialVORow trial = am.findTrialById(trialId);
            // Lookups happen before any target connection is opened, so a bad task or trial never
            // touches the target database.
            if (trial == null) {
                String msg = String.format("Cannot find trial by ID: %s", trialId.toString());
                throw new CommandException(2,
                                           msg);
            }

            // Target name, type, credential reference and version all come from the trial row, not
            // from the job parameters.
            String dbTargetName = trial.getReplayTargetName();
            String dbTargetType = trial.getReplayTargetType();
            String dbCredRefGuid = trial.getReplayDbCredRefGuid();
            String dbVersion = trial.getDbVersion();

            // More than one workload makes this a consolidated replay, which changes the default
            // synchronization and how connections are remapped. For example, 2 workloads gives
            // true and 1 gives false.
            isConsolidatedReplay = task.getNumberOfWorkloads().intValue() > 1;

            // get replay schedule
            ReplaySchedule schedule = this.getReplaySchedule(trial);

            // get connection mappings
            ConnectionMappings connectionMappings =
                this.getConnectionMappings(trial.getConnectionMapping().toString(), workloadIter);

            // get workload connections
            workloadIter.reset();

            Map<Number, List<String>> captureConnectionMap =
                this.getWorkloadConnections(workloadIter);
            // An empty map means the task had no workload rows. A workload with no captured
            // connections still gets an entry with an empty list and does not trip this check.
            // This return comes before the target connection is opened.
            if (captureConnectionMap.isEmpty()) {
                // No workload connections were found; fail the job now.
                return new int[] { 4,
                                  2 };
            }

            // get other parameters
            String synchronization =
                this.getSynchronization(trial.getSynchronization(), isConsolidatedReplay,
                                        dbVersion);
            // Scale values default to 100 when unset on the trial.
            int connectTimeScale = this.getConnectTimeScale(trial.getConnectTimeScale());
            int thinkTimeScale = this.getThinkTimeScale(trial.getThinkTimeScale());
            boolean thinkTimeAutoCorrect =
                this.getThinkTimeAutoCorrect(trial.getThinkTimeAutoCorrect());
            boolean enableStsCapture = this.getEnableStsCapture(trial.getEnableStsCapture());
            boolean queryOnly = this.getQueryOnly(trial.getQueryOnly());

            // This connection is opened only after all trial values are resolved, so bad trial
            // data fails before any connection is made.
            targetConnection = this.getTargetConnection(dbTargetName, dbTargetType, dbCredRefGuid);

            // remap captured connection to target connection
            CaptureReplayUtil.remapConnections(am, targetConnection, isConsolidatedReplay,
                                               dbReplayId, schedule, connectionMappings,
                                               captureConnectionMap);

            // This advanced parameter is set to false on the target before the prepare call runs.
            CaptureReplayUtil.setAdvancedParameter(targetConnection, "_AUTO_AWR_EXPORT", false);

            // invoke prepare API
            CaptureReplayUtil.prepareReplay(targetConnection, synchronization, connectTimeScale,
                                            thinkTimeScale, thinkTimeAutoCorrect,
                                            enableStsCapture, queryOnly, isConsolidatedReplay);
        } catch (CommandException e) {
            // CommandException carries its own exit code, for example 1 for missing parameters and
            // 2 for lookup or connection failures.
            this.logError(null, e, manager);
            return new int[] { 4, e.getErrorCode() };
        } catch (SQLException e) {
            this.logError(null, e, manager);
            // Any SQL failure from remapping, the parameter setting or the prepare call maps to
            // exit code 7.
            return new int[] { 4, 7 };
        } catch (CaptureReplayUtil.InvalidConnectionMapException e) {
            this.logError(null, e, manager);
            return new int[] { 4,
                              2 };
        } catch (ConsolidatedReplayScheduleUtil.ReplayScheduleException e) {
            this.logError(null, e, manager);
            return new int[] { 4,
                              2 };
        } catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
            this.logError("Retrieving replay schedul failed", e, manager);
            return new int[] { 4,
                              2 };
        } catch (XMLUtil.XMLConversionException e) {
            this.logError("Retrieving connection mappings failed", e, manager);
            return new int[] { 4,
                              2 };
        } finally {
            // The finally runs on success, on caught failures and on the early empty-workload
            // return. Both variables may still be null if a failure came first.
            JDBCUtil.close(targetConnection);
            DbReplayModelUtil.releaseApplicationModule(am);
        }

        // A status of 5 with exit code 0 is returned only when every step above completed without
        // an exception.
        return new int[] { 5, 0 };
    }

    /**
     * Validates the required parameters.
     *
     * @param taskName
     * @param trialIdStr
     * @param replayIdStr
     * @throws CommandException
     */
    private void validateParameters(String taskName, String trialIdStr, String replayIdStr) throws CommandException {
        // All three parameters are required. An empty or missing value fails with exit code 1
        // before any ID conversion.
        if (DbreplayPojoUtil.isEmpty(taskName) || DbreplayPojoUtil.isEmpty(trialIdStr) || DbreplayPojoUtil.isEmpty(replayIdStr)) {
            String msg = "A required job parameter is null or empty.";
            throw new CommandException(1,
                                       msg);
        }
    }

    /**
     * Gets a connection to the replay target.
     *
     * @param targetName
     * @param targetType
     * @param dbCredRefGuid
     * @return EMConnection the target database connection
     * @throws CommandException
     */
    private EMConnection getTargetConnection(String targetName, String targetType, String dbCredRefGuid) throws CommandException {
        EMConnection targetConnection = null;

        try {
            targetConnection =
                    (EMConnection)DbreplayPojoUtil.createTargetConnection(targetName, targetType, dbCredRefGuid);

            // A null connection with no exception is treated the same as a failed connection and
            // reported with code 2.
            if (targetConnection == null) {
                String msg = 
                    "Invalid connection to target " + targetName + " (" + targetType + ")";
                throw new CommandException(2,
                                           msg);
            }
        } catch (EMCredentialException e) {
            // The message names the credential reference GUID, not the credential itself.
            String msg =
                "Error resolving credential reference from parameter " + dbCredRefGuid;
            throw new CommandException(2,
                                       msg,
                                       e);
        } catch (SQLException e) {
            String msg =
                "Error creating connection to target " + targetName + " (" + targetType + ")";
            throw new CommandException(2,
                                       msg,
                                       e);
        }

        return targetConnection;
    }

    /**
     * Determines the synchronization parameter's value.
     *
     * @param synchronization
     * @param isConsolidatedReplay
     * @param dbVersion
     * @return String
     */
    private String getSynchronization(String synchronization, boolean isConsolidatedReplay, String dbVersion) {
        // An explicit trial value always wins. Otherwise consolidated replays use "TIME", single
        // replays use "TIME" when the version supports object synchronization, and "TRUE"
        // otherwise.
        if (synchronization != null) {
            return synchronization;
        } 
        
        if (isConsolidatedReplay) {
            return "TIME";
        }
        
        if (isObjectSynchronizationAvailable(dbVersion)) {
            return "TIME";
        }

        return "TRUE";
    }

    /**
     * Determines whether object synchronization is available.
     * 
     * @param dbVersion
     * @return boolean
     */
    private boolean isObjectSynchronizationAvailable(String dbVersion) {
        return DbreplayPojoUtil.isObjectSynchronizationSupported(dbVersion);
    }
    
    /**
     * Determines the connect time scale parameter's value.
     *
     * @param connectTimeScale
     * @return int
     */
    private int getConnectTimeScale(Integer connectTimeScale) {
        return connectTimeScale != null ? connectTimeScale : 100;
    }

    /**
     * Determines the think time scale parameter's value.
     *
     * @param thinkTimeScale
     * @return int
     */
    private int getThinkTimeScale(Integer thinkTimeScale) {
        return thinkTimeScale != null ? thinkTimeScale : 100;
    }

    /**
     * Determines the STS enable capture parameter's value.
     *
     * @param stsCaptureEnabled
     * @return boolean
     */
    private boolean getEnableStsCapture(Boolean stsCaptureEnabled) {
        return stsCaptureEnabled != null ? stsCaptureEnabled : 
            true;
    }

    /**
     * Determines the query only parameter's value.
     *
     * @param queryOnly
     * @return boolean
     */
    private boolean getQueryOnly(Boolean queryOnly) {
        // When the value is unset, this Boolean overload defaults to true, while the String
        // overload below defaults to false. The call site uses whichever overload matches the
        // trial getter's type.
        return queryOnly != null ? queryOnly : true;
    }

    /**
     * Determines the query only parameter's value.
     *
     * @param queryOnlyString
     * @return boolean
     */
    private boolean getQueryOnly(String queryOnlyString) {
        // Boolean.valueOf treats any text other than a case-insensitive "true" as false.
        return queryOnlyString != null ? Boolean.valueOf(queryOnlyString) :
                    false;
    }

    /**
     * Determines the think time auto correction parameter's value.
     *
     * @param thinkTimeAutoCorrectString
     * @return boolean
     */
    private boolean getThinkTimeAutoCorrect(String thinkTimeAutoCorrectString) {
        // When unset, think time auto-correction defaults to true. Otherwise the string is parsed
        // as with the overload above.
        return thinkTimeAutoCorrectString != null ? Boolean.valueOf(thinkTimeAutoCorrectString) :
                    true;
    }

    /**
     * Returns a mapping of workload objects to their connection lists.
     * 
     * @param wkldItr a workloads iterator
     * @return Map with keys of workload object IDs and values of list of connections
     */
    private Map<Number, List<String>> getWorkloadConnections(RowIterator wkldItr) {
        Map<Number, List<String>> workloadConnections = new HashMap<Number, List<String>>();

        // This consumes the shared workload iterator. The caller resets it first, since
        // getConnectionMappings may already have walked it while building defaults.
        while (wkldItr.hasNext()) {
            DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow)wkldItr.next();
            // Each workload adds one entry keyed by its ID. A duplicate ID overwrites the earlier
            // list.
            workloadConnections = this.populateWorkloadConnections(workloadConnections, workload);
        }

        return workloadConnections;
    }

    /**
     * Populates a Map with the connections for a workload.
     * 
     * @param workloadConnections a map of workload object IDs to connection lists
     * @param workload a workload object
     * @return Map the specified map with connection data added for the workload object
     */
    private Map<Number, List<String>> populateWorkloadConnections(Map<Number, List<String>> workloadConnections, 
                                                                  DbReplayWorkloadVORow workload) {
        HashSet<String> connectionSet = new HashSet<String>();
        // Captured connections are stored as one '|'-separated string. For example "b|a||a"
        // becomes the list [a, b].
        String connectionsString = workload.getCapturedConnections().toString();

        if (!DbreplayPojoUtil.isEmpty(connectionsString)) {
            for (String connection: connectionsString.split("\\|")) {
                // Blank pieces are dropped, but kept pieces are added untrimmed, so " a" and "a"
                // count as distinct connections.
                if (connection != null && !connection.trim().isEmpty()) {
                    connectionSet.add(connection);
                }
            }
        }

        // Sort the connections.
        ArrayList<String> connectionList = new ArrayList<String>(connectionSet);
        // Sorting gives each workload's connection list a deterministic order, which a set alone
        // does not provide.
        Collections.sort(connectionList);
        
        workloadConnections.put(workload.getId(), connectionList);

        return workloadConnections;
    }

    /**
     * Gets the replay schedule for a replay trial.  If it's not set, get the default.
     * 
     * @param replay - the replay trial
     * @return ReplaySchedule - the replay schedule
     * @throws ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException 
     */
    private ReplaySchedule getReplaySchedule(DbReplayTrialVORow replay) 
        throws ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException {
        ReplaySchedule replaySchedule = null;
        String xmlString = replay.getReplaySchedule().toString();

        // When no schedule XML is stored, a default schedule is built from the trial.
        if (!DbreplayPojoUtil.isEmpty(xmlString)) {
            replaySchedule = ConsolidatedReplayScheduleUtil.convertReplayScheduleXmlToObject(xmlString);
        } else {
            replaySchedule = ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(replay);
        }

        return replaySchedule;
    }

    /**
     * Gets the connection mappings for a replay trial.  If it's not set, use a
     * shared descriptor mapping for each workload.
     * 
     * @param xmlString - the connection mapping specified in the replay trial VO row
     * @param wkldItr - a workload iterator
     * @return ConnectionMappings - the connection mappings
     * @throws XMLUtil.XMLConversionException
     */
    private ConnectionMappings getConnectionMappings(String xmlString, RowIterator wkldItr) 
        throws XMLUtil.XMLConversionException {
        ConnectionMappings mappings = null;

        if (!DbreplayPojoUtil.isEmpty(xmlString)) {
            mappings = ConnectionMappings.parseXmlString(xmlString);
        } else {
            // Construct a default connection mappings.
            ConnectionMappings defaultConnectionMappings = new ConnectionMappings();

            // The default mapping assigns every workload the shared-descriptor method. This
            // advances the iterator passed in, the same one the caller later reuses.
            if (wkldItr != null) {
                while (wkldItr.hasNext()) {
                    DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)wkldItr.next();
                    ConnectionMapping defaultConnMapping = new ConnectionMapping(ConnectionMethod.SHARED_DESCRIPTOR);
                    defaultConnectionMappings.getMappings().put(wkld.getId(), defaultConnMapping);
                }
            }
            mappings = defaultConnectionMappings;
        }
        return mappings;
    }
}
