/*
 * Reads rows of the dba_workload_replays view into a bean holding one replay's settings, timings
 * and statistics. getSelectStatement picks a column list by the connection's database version, and
 * populate reads the columns back by position with the same version thresholds, so both must list
 * the columns in the same order. Numeric fields use -1 and text and time fields use null for "no
 * value". The SQL also turns NULL numbers into -1, and reset puts these defaults back. The
 * three-argument constructor calls populate first and then sets the time zone fields, because the
 * choice of zone depends on the database version it has just read.
 */
package oracle.sysman.db.dbreplay.pojo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Locale;

import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DbaWorkloadReplay
{
    /**
     * Gives the elapsed seconds of a replay still in progress. systimestamp is moved to the
     * database time zone and cast to DATE, so subtracting start_time gives days, which are
     * multiplied by 86400 and truncated. For example, a replay that started 0.25 days ago gives
     * 21600. Any other status gives -1.
     */
    private static final String CALCULATE_DURATION = "decode(status, 'IN PROGRESS', trunc((cast(systimestamp AT TIME ZONE dbtimezone AS DATE) - start_time) * 86400), -1)";
    /**
     * Column list for the oldest versions. The *_adj columns are plain copies of the raw times, so
     * positions match the later lists and populate can read the same 35 leading columns on every
     * version. Duration falls back to -1 with no live calculation.
     */
    private static final String SELECT_STATEMENT_PRE_11_2 =
            "SELECT id, name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, prepare_time prepare_time_adj, start_time, start_time start_time_adj, end_time, end_time end_time_adj, "+
            "nvl(duration_secs, -1), nvl(num_clients, -1), nvl(num_clients_done, -1), default_action, synchronization, nvl(connect_time_scale, -1), nvl(think_time_scale, -1), think_time_auto_correct, "+
            "nvl(user_calls, -1), nvl(dbtime, -1), nvl(network_time, -1), nvl(think_time, -1), nvl(elapsed_time_diff, -1), nvl(awr_dbid, -1), nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), "+
            "awr_exported, nvl(error_code, -1), error_message, dir_path";
    /**
     * The *_adj columns tag the raw times with dbtimezone through from_tz. A NULL duration_secs
     * falls back to CALCULATE_DURATION instead of -1.
     */
    private static final String SELECT_STATEMENT_PRE_11_2_0_2 =
            "SELECT id, name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, from_tz(cast(prepare_time AS TIMESTAMP), dbtimezone) prepare_time_adj, "+
            "start_time, from_tz(cast(start_time AS TIMESTAMP), dbtimezone) start_time_adj, end_time, from_tz(cast(end_time AS TIMESTAMP), dbtimezone) end_time_adj, "+
            "nvl(duration_secs, " +
            CALCULATE_DURATION +
            "), nvl(num_clients, -1), nvl(num_clients_done, -1), "+
            "default_action, synchronization, nvl(connect_time_scale, -1), nvl(think_time_scale, -1), think_time_auto_correct, "+
            "nvl(user_calls, -1), nvl(dbtime, -1), nvl(network_time, -1), nvl(think_time, -1), nvl(elapsed_time_diff, -1), nvl(awr_dbid, -1), nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1),"+
            "error_message, dir_path";
    private static final String SELECT_STATEMENT_PRE_11_2_0_4 = "SELECT id, name, dbid, dbname, dbversion, parallel, directory, capture_id, status, prepare_time, from_tz(cast(prepare_time AS TIMESTAMP), dbtimezone) prepare_time_adj, "+
            "start_time, from_tz(cast(start_time AS TIMESTAMP), dbtimezone) start_time_adj, end_time, from_tz(cast(end_time AS TIMESTAMP), dbtimezone) end_time_adj, nvl(duration_secs, " +
            CALCULATE_DURATION +
            "), nvl(num_clients, -1), nvl(num_clients_done, -1), "+
            "default_action, synchronization, nvl(connect_time_scale, -1), nvl(think_time_scale, -1), think_time_auto_correct, "+
            "nvl(user_calls, -1), nvl(dbtime, -1), nvl(network_time, -1), nvl(think_time, -1), nvl(elapsed_time_diff, -1), nvl(awr_dbid, -1), nvl(awr_begin_snap, -1), nvl(awr_end_snap, -1), awr_exported, nvl(error_code, -1),"+
            "error_message, dir_path, filter_set_name, nvl(scale_up_multiplier, -1), nvl(pause_time, -1), nvl(replay_dir_number, -1), sqlset_owner, sqlset_name";
    private static final String SELECT_STATEMENT_PRE_12_2_0_1 = SELECT_STATEMENT_PRE_11_2_0_4 + ", schedule_name";
    private static final String SELECT_STATEMENT = SELECT_STATEMENT_PRE_12_2_0_1 + ", query_only, plsql_mode";
    /**
     * The leading space is needed because this is joined straight onto the end of a column list.
     */
    private static final String FROM_CLAUSE = " FROM dba_workload_replays";

    /**
     * Takes the replay's directory as bind parameter 1. It joins replays to schedule captures by
     * schedule name and returns one capture_id row for each capture in the schedule of each
     * matching replay.
     */
    private static final String GET_CONSOLIDATED_CAPTURE_IDS_BY_DIRECTORY = "SELECT sc.capture_id FROM dba_workload_replays r, dba_workload_schedule_captures sc "+
            "WHERE r.schedule_name = sc.schedule_name AND r.directory = ?";

    /**
     * Every numeric field starts at -1, the same value the SQL nvl calls put in for NULL. So -1
     * means "no value" both for an object that was never populated and for a column that was NULL.
     */
    private long id = -1, dbId = -1, captureId = -1, durationSecs = -1, numClients = -1, numClientsDone = -1, connectTimeScale = -1, thinkTimeScale = -1, userCalls = -1, dbTime = -1, networkTime = -1,
        thinkTime = -1, elapsedTimeDiff = -1, awrDbId = -1, awrBeginSnap = -1, awrEndSnap = -1, errorCode = -1, scaleUpMultiplier = -1, pauseTime = -1, replayDirNumber = -1;
    /**
     * The last three time zone fields are never read from the result set. Only the three-argument
     * constructor or the setters fill them.
     */
    private String name, dbName, dbVersion, parallel, directory, status, defaultAction, synchronization, thinkTimeAutoCorrect, awrExported, errorMessage, dirPath, filterSetName,
    sqlsetOwner, sqlsetName, scheduleName, queryOnly, plsqlMode, dbTimeZone, sessionTimeZone, osTimeZone;
    /**
     * The raw times are the view's values. On 11.2 and higher the adjusted ones carry the database
     * time zone added in the query, and below 11.2 they are copies of the raw times.
     */
    private Timestamp prepareTime, startTime, endTime, prepareTimeAdjusted, startTimeAdjusted, endTimeAdjusted;

    public static String getSelectStatement (EMConnection connection)
    {
        String sqlText = null;
        
        if (null != connection)
        {
            if (connection.isVersionEqualOrHigher("12.2.0.1"))
            {
                sqlText = SELECT_STATEMENT;
            }
            else if (connection.isVersionEqualOrHigher("11.2.0.4"))
            {
                sqlText = SELECT_STATEMENT_PRE_12_2_0_1;
            }
            else if (connection.isVersionEqualOrHigher("11.2.0.2"))
            {
                sqlText = SELECT_STATEMENT_PRE_11_2_0_4;
            }
            else if(connection.isVersionEqualOrHigher("11.2"))
            {
                sqlText = SELECT_STATEMENT_PRE_11_2_0_2;
            }
            else // before 11.2
            {
                sqlText = SELECT_STATEMENT_PRE_11_2;
            }

            // No WHERE clause is added, so the statement returns every replay in the view.
            sqlText = sqlText + FROM_CLAUSE;            
        }

        return(sqlText);
    }

    public static String getConsolidatedCaptureIdsStatement()
    {
        return(GET_CONSOLIDATED_CAPTURE_IDS_BY_DIRECTORY);
    }

    /**
     * Leaves every field at its default (-1 or null). The caller fills it later through populate
     * or the setters.
     */
    public DbaWorkloadReplay ()
    {
    }

    /**
     * The connection must not be null, because its time zones are read directly. It should be the
     * connection whose version chose the statement that made the result set, so the column layout
     * matches what populate expects.
     */
    public DbaWorkloadReplay (final EMConnection connection, final ResultSet resultSet, final String dbTimeZone) throws SQLException
    {
        // This must run before the time zone choice below, because that choice uses the database
        // version read here.
        this.populate(connection, resultSet);
        this.setSessionTimeZone(connection.getSessionTimeZone());
        // The OS time zone field is filled from the connection's database time zone value.
        this.setOsTimeZone(connection.getDBTimeZone());
        
        // Use the given time zone when the replay's version is relative to the DB time zone, otherwise the OS time zone
        this.setDbTimeZone((DbreplayPojoUtil.isRelativeToDbTimeZone(this.getDbVersion())) ? dbTimeZone : this.getOsTimeZone());
    }

    /**
     * The result set must already be on a row. Columns are read by position with a running index,
     * so adding, removing or reordering a column in any SELECT list means changing the reads here
     * in step. With a null connection, only the 35 shared leading columns are read.
     */
    public void populate (final EMConnection connection, final ResultSet resultSet) throws SQLException
    {
        // The JDBC driver uses this calendar's zone, the JVM default, to build each Timestamp from
        // a column value that has no zone of its own.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        int i = 0;
        
        // getLong returns 0 for SQL NULL. The nvl(..., -1) in the queries is what makes a missing
        // number come through as -1 instead of 0.
        this.setId(resultSet.getLong(++i));
        this.setName(resultSet.getString(++i));
        this.setDbId(resultSet.getLong(++i));
        this.setDbName(resultSet.getString(++i));
        this.setDbVersion(resultSet.getString(++i));
        this.setParallel(resultSet.getString(++i));
        this.setDirectory(resultSet.getString(++i));
        this.setCaptureId(resultSet.getLong(++i));
        this.setStatus(resultSet.getString(++i));
        // The raw and adjusted times alternate in the select list. Reading them in pairs here
        // keeps the index lined up with that order.
        this.setPrepareTime(resultSet.getTimestamp(++i, cal));
        this.setPrepareTimeAdjusted(resultSet.getTimestamp(++i, cal));
        this.setStartTime(resultSet.getTimestamp(++i, cal));
        this.setStartTimeAdjusted(resultSet.getTimestamp(++i, cal));
        this.setEndTime(resultSet.getTimestamp(++i, cal));
        this.setEndTimeAdjusted(resultSet.getTimestamp(++i, cal));
        this.setDurationSecs(resultSet.getLong(++i));
        this.setNumClients(resultSet.getLong(++i));
        this.setNumClientsDone(resultSet.getLong(++i));
        this.setDefaultAction(resultSet.getString(++i));
        this.setSynchronization(resultSet.getString(++i));
        this.setConnectTimeScale(resultSet.getLong(++i));
        this.setThinkTimeScale(resultSet.getLong(++i));
        this.setThinkTimeAutoCorrect(resultSet.getString(++i));
        this.setUserCalls(resultSet.getLong(++i));
        this.setDbTime(resultSet.getLong(++i));
        this.setNetworkTime(resultSet.getLong(++i));
        this.setThinkTime(resultSet.getLong(++i));
        this.setElapsedTimeDiff(resultSet.getLong(++i));
        this.setAwrDbId(resultSet.getLong(++i));
        this.setAwrBeginSnap(resultSet.getLong(++i));
        this.setAwrEndSnap(resultSet.getLong(++i));
        this.setAwrExported(resultSet.getString(++i));
        this.setErrorCode(resultSet.getLong(++i));
        this.setErrorMessage(resultSet.getString(++i));
        this.setDirPath(resultSet.getString(++i));

        if (null != connection)
        {
            if (connection.isVersionEqualOrHigher("11.2.0.2"))
            {
                this.setFilterSetName(resultSet.getString(++i));
                this.setScaleUpMultiplier(resultSet.getLong(++i));
                this.setPauseTime(resultSet.getLong(++i));
                this.setReplayDirNumber(resultSet.getLong(++i));
                this.setSqlsetOwner(resultSet.getString(++i));
                this.setSqlsetName(resultSet.getString(++i));
            }
    
            if (connection.isVersionEqualOrHigher("11.2.0.4"))
            {
                this.setScheduleName(resultSet.getString(++i));
            }

            if (connection.isVersionEqualOrHigher("12.2.0.1"))
            {
                this.setQueryOnly(resultSet.getString(++i));
                this.setPlsqlMode(resultSet.getString(++i));
            }
        }
    }

    /**
     * Puts every field that populate reads back to its default. The three time zone fields are
     * left as they are.
     */
    public void reset ()
    {
        this.setId(-1L);
        this.setName(null);
        this.setDbId(-1L);
        this.setDbName(null);
        this.setDbVersion(null);
        this.setParallel(null);
        this.setDirectory(null);
        this.setCaptureId(-1);
        this.setStatus(null);
        this.setPrepareTime(null);
        this.setPrepareTimeAdjusted(null);
        this.setStartTime(null);
        this.setStartTimeAdjusted(null);
        this.setEndTime(null);
        this.setEndTimeAdjusted(null);
        this.setDurationSecs(-1);
        this.setNumClients(-1);
        this.setNumClientsDone(-1);
        this.setDefaultAction(null);
        this.setSynchronization(null);
        this.setConnectTimeScale(-1);
        this.setThinkTimeScale(-1);
        this.setThinkTimeAutoCorrect(null);
        this.setUserCalls(-1);
        this.setDbTime(-1);
        this.setNetworkTime(-1);
        this.setThinkTime(-1);
        this.setElapsedTimeDiff(-1);
        this.setAwrDbId(-1);
        this.setAwrBeginSnap(-1);
        this.setAwrEndSnap(-1);
        this.setAwrExported(null);
        this.setErrorCode(-1);
        this.setErrorMessage(null);
        this.setDirPath(null);
        this.setFilterSetName(null);
        this.setScaleUpMultiplier(-1);
        this.setPauseTime(-1);
        this.setReplayDirNumber(-1);
        this.setSqlsetOwner(null);
        this.setSqlsetName(null);
        this.setScheduleName(null);
        this.setQueryOnly(null);
        this.setPlsqlMode(null);
    }

    public void setId (long id)
    {
        this.id = id;
    }

    public long getId ()
    {
        return(this.id);
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public String getName ()
    {
        return(this.name);
    }

    public void setDbId (long dbId)
    {
        this.dbId = dbId;
    }

    public long getDbId ()
    {
        return(this.dbId);
    }

    public void setDbName (String dbName)
    {
        this.dbName = dbName;
    }

    public String getDbName ()
    {
        return(this.dbName);
    }

    public void setDbVersion (String dbVersion)
    {
        this.dbVersion = dbVersion;
    }

    public String getDbVersion ()
    {
        return(this.dbVersion);
    }

    public void setParallel (String parallel)
    {
        this.parallel = parallel;
    }

    public String getParallel ()
    {
        return(this.parallel);
    }

    public void setDirectory (String directory)
    {
        this.directory = directory;
    }

    public String getDirectory ()
    {
        return(this.directory);
    }

    public void setCaptureId (long captureId)
    {
        this.captureId = captureId;
    }

    public long getCaptureId ()
    {
        return(this.captureId);
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getStatus ()
    {
        return(this.status);
    }

    public void setPrepareTime (Timestamp prepareTime)
    {
        this.prepareTime = prepareTime;
    }

    public Timestamp getPrepareTime ()
    {
        return(this.prepareTime);
    }

    public void setPrepareTimeAdjusted (Timestamp prepareTimeAdjusted)
    {
        this.prepareTimeAdjusted = prepareTimeAdjusted;
    }

    public Timestamp getPrepareTimeAdjusted ()
    {
        return(this.prepareTimeAdjusted);
    }

    public void setStartTime (Timestamp startTime)
    {
        this.startTime = startTime;
    }

    public Timestamp getStartTime ()
    {
        return(this.startTime);
    }

    public void setStartTimeAdjusted (Timestamp startTimeAdjusted)
    {
        this.startTimeAdjusted = startTimeAdjusted;
    }

    public Timestamp getStartTimeAdjusted ()
    {
        return(this.startTimeAdjusted);
    }

    public void setEndTime (Timestamp endTime)
    {
        this.endTime = endTime;
    }

    public Timestamp getEndTime ()
    {
        return(this.endTime);
    }

    public void setEndTimeAdjusted (Timestamp endTimeAdjusted)
    {
        this.endTimeAdjusted = endTimeAdjusted;
    }

    public Timestamp getEndTimeAdjusted ()
    {
        return(this.endTimeAdjusted);
    }

    /**
     * On 11.2 and higher this can hold the live elapsed time worked out in SQL while the replay is
     * in progress. Otherwise a missing duration is -1.
     */
    public void setDurationSecs (long durationSecs)
    {
        this.durationSecs = durationSecs;
    }

    public long getDurationSecs ()
    {
        return(this.durationSecs);
    }

    public void setNumClients (long numClients)
    {
        this.numClients = numClients;
    }

    public long getNumClients ()
    {
        return(this.numClients);
    }

    public void setNumClientsDone (long numClientsDone)
    {
        this.numClientsDone = numClientsDone;
    }

    public long getNumClientsDone ()
    {
        return(this.numClientsDone);
    }

    public void setDefaultAction (String defaultAction)
    {
        this.defaultAction = defaultAction;
    }

    public String getDefaultAction ()
    {
        return(this.defaultAction);
    }

    public void setSynchronization (String synchronization)
    {
        this.synchronization = synchronization;
    }

    public String getSynchronization ()
    {
        return(this.synchronization);
    }

    public void setConnectTimeScale (long connectTimeScale)
    {
        this.connectTimeScale = connectTimeScale;
    }

    public long getConnectTimeScale ()
    {
        return(this.connectTimeScale);
    }

    public void setThinkTimeScale (long thinkTimeScale)
    {
        this.thinkTimeScale = thinkTimeScale;
    }

    public long getThinkTimeScale ()
    {
        return(this.thinkTimeScale);
    }

    public void setThinkTimeAutoCorrect (String thinkTimeAutoCorrect)
    {
        this.thinkTimeAutoCorrect = thinkTimeAutoCorrect;
    }

    public String getThinkTimeAutoCorrect ()
    {
        return(this.thinkTimeAutoCorrect);
    }

    public void setUserCalls (long userCalls)
    {
        this.userCalls = userCalls;
    }

    public long getUserCalls ()
    {
        return(this.userCalls);
    }

    public void setDbTime (long dbTime)
    {
        this.dbTime = dbTime;
    }

    public long getDbTime ()
    {
        return(this.dbTime);
    }

    public void setNetworkTime (long networkTime)
    {
        this.networkTime = networkTime;
    }

    public long getNetworkTime ()
    {
        return(this.networkTime);
    }

    public void setThinkTime (long thinkTime)
    {
        this.thinkTime = thinkTime;
    }

    public long getThinkTime ()
    {
        return(this.thinkTime);
    }

    public void setElapsedTimeDiff (long elapsedTimeDiff)
    {
        this.elapsedTimeDiff = elapsedTimeDiff;
    }

    public long getElapsedTimeDiff ()
    {
        return(this.elapsedTimeDiff);
    }

    public void setAwrDbId (long awrDbId)
    {
        this.awrDbId = awrDbId;
    }

    public long getAwrDbId ()
    {
        return(this.awrDbId);
    }

    public void setAwrBeginSnap (long awrBeginSnap)
    {
        this.awrBeginSnap = awrBeginSnap;
    }

    public long getAwrBeginSnap ()
    {
        return(this.awrBeginSnap);
    }

    public void setAwrEndSnap (long awrEndSnap)
    {
        this.awrEndSnap = awrEndSnap;
    }

    public long getAwrEndSnap ()
    {
        return(this.awrEndSnap);
    }

    public void setAwrExported (String awrExported)
    {
        this.awrExported = awrExported;
    }

    public String getAwrExported ()
    {
        return(this.awrExported);
    }

    public void setErrorCode (long errorCode)
    {
        this.errorCode = errorCode;
    }

    public long getErrorCode ()
    {
        return(this.errorCode);
    }

    public void setErrorMessage (String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage ()
    {
        return(this.errorMessage);
    }

    public void setDirPath (String dirPath)
    {
        this.dirPath = dirPath;
    }

    public String getDirPath ()
    {
        return(this.dirPath);
    }

    public void setFilterSetName (String filterSetName)
    {
        this.filterSetName = filterSetName;
    }

    public String getFilterSetName ()
    {
        return(this.filterSetName);
    }

    public void setScaleUpMultiplier (long scaleUpMultiplier)
    {
        this.scaleUpMultiplier = scaleUpMultiplier;
    }

    public long getScaleUpMultiplier ()
    {
        return(this.scaleUpMultiplier);
    }

    public void setPauseTime (long pauseTime)
    {
        this.pauseTime = pauseTime;
    }

    public long getPauseTime ()
    {
        return(this.pauseTime);
    }

    public void setReplayDirNumber (long replayDirNumber)
    {
        this.replayDirNumber = replayDirNumber;
    }

    public long getReplayDirNumber ()
    {
        return(this.replayDirNumber);
    }

    public void setSqlsetOwner (String sqlsetOwner)
    {
        this.sqlsetOwner = sqlsetOwner;
    }

    public String getSqlsetOwner ()
    {
        return(this.sqlsetOwner);
    }

    public void setSqlsetName (String sqlsetName)
    {
        this.sqlsetName = sqlsetName;
    }

    public String getSqlsetName ()
    {
        return(this.sqlsetName);
    }

    public void setQueryOnly (String queryOnly)
    {
        this.queryOnly = queryOnly;
    }

    public String getQueryOnly ()
    {
        return(this.queryOnly);
    }

    public void setPlsqlMode (String plsqlMode)
    {
        this.plsqlMode = plsqlMode;
    }

    public String getPlsqlMode ()
    {
        return(this.plsqlMode);
    }

    public void setScheduleName (String scheduleName)
    {
        this.scheduleName = scheduleName;
    }

    public String getScheduleName ()
    {
        return(this.scheduleName);
    }

    /**
     * The three-argument constructor sets this to its dbTimeZone argument when
     * DbreplayPojoUtil.isRelativeToDbTimeZone accepts the replay's version. Otherwise it uses the
     * OS time zone value.
     */
    public void setDbTimeZone (String dbTimeZone)
    {
        this.dbTimeZone = dbTimeZone;
    }

    public String getDbTimeZone ()
    {
        return(this.dbTimeZone);
    }

    public void setSessionTimeZone (String sessionTimeZone)
    {
        this.sessionTimeZone = sessionTimeZone;
    }

    public String getSessionTimeZone ()
    {
        return(this.sessionTimeZone);
    }

    /**
     * The three-argument constructor fills this from the connection's getDBTimeZone result. It is
     * also the fallback that setDbTimeZone receives.
     */
    public void setOsTimeZone (String osTimeZone)
    {
        this.osTimeZone = osTimeZone;
    }

    public String getOsTimeZone ()
    {
        return(this.osTimeZone);
    }
}
