/*
 * Builds a SQL*Plus script that imports AWR data for the captures and replays related to one
 * replay, and stores it in a large job parameter of the running job. executeCommand validates the
 * inputs, then getImportAwrSqlForCaptureReplays opens a target database connection and hands it to
 * getImportAwrSql. That method queries the finished captures and replays, skips those whose AWR
 * data is already available, turns each remaining one into a guarded PL/SQL block through
 * constructImportAwrSql, and wraps the blocks in one script. updateLargeJobParameter then writes
 * the script into the repository CLOB, and in debug mode the script is also echoed to the job
 * output. Failures become CommandException, whose code is returned as the second element of {4,
 * code}.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;

import oracle.sql.CLOB;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;

/**
 * Command to get import awr sql for given capture and replay task
 */
public class ConstructImportAwrCommand extends DbreplayCommandExecutor
{

    // From the DBA_WORKLOAD_CAPTURES only query finished captures
    private static final String GET_CAPTURE_REPLAYS =
    // @formatter:off
                    "SELECT 0 as type, c.id " +
                    "FROM dba_workload_captures c, dba_workload_replays r " +
                    "WHERE r.id = ? " +
                    "  AND c.id = r.capture_id " +
                    "  AND NOT c.name IS NULL " +
                    "  AND NOT c.start_time IS NULL " +
                    "  AND NOT c.end_time IS NULL " +
                    "  AND NOT c.status = 'IN PROGRESS' " +
                    "  AND NOT c.awr_exported = 'NOT POSSIBLE' " +
                    "UNION " +
                    "SELECT 1 as type, r2.id " +
                    "FROM dba_workload_replays r, dba_workload_replays r2 " +
                    "WHERE r.id = ? " +
                    "  AND r.capture_id = r2.capture_id " +
                    "  AND NOT r2.name IS NULL " +
                    "  AND NOT r2.start_time IS NULL " +
                    "  AND NOT r2.end_time IS NULL " +
                    "  AND NOT r2.status = 'IN PROGRESS' " +
                    "  AND NOT r2.awr_exported = 'NOT POSSIBLE' " +
                    "ORDER BY type";
    // @formatter:on
    public static final String GET_CONSOLIDATED_CAPTURE_REPLAYS =
    // @formatter:off
                    "SELECT 0 as type, c.id " +
                    "FROM dba_workload_schedule_captures b, dba_workload_captures c " +
                    "WHERE b.capture_id = c.id " +
                    "  AND NOT c.name IS NULL " +
                    "  AND NOT c.start_time IS NULL " +
                    "  AND NOT c.end_time IS NULL " +
                    "  AND NOT c.status = 'IN PROGRESS' " +
                    "  AND NOT c.awr_exported = 'NOT POSSIBLE' " +
                    "  AND b.schedule_name = ? " +
                    "UNION " +
                    "SELECT UNIQUE 1 as type, a.id " +
                    "FROM dba_workload_replays a, dba_workload_schedule_captures b " +
                    "WHERE a.schedule_name = b.schedule_name " +
                    "  AND a.capture_id = 0 " +
                    "  AND NOT a.name IS NULL " +
                    "  AND NOT a.start_time IS NULL " +
                    "  AND NOT a.end_time IS NULL " +
                    "  AND NOT a.status = 'IN PROGRESS' " +
                    "  AND NOT a.awr_exported = 'NOT POSSIBLE' " +
                    "  AND b.schedule_name = ? " +
                    "ORDER BY type";
    // @formatter:on

    public static final String PARAM_TARGET_NAME = "targetName";
    /**
     * Paired with targetName both to open the target connection and to name the target in error
     * messages.
     */
    public static final String PARAM_TARGET_TYPE = "targetType";
    /**
     * GUID of the credential reference for the target database connection; a failure to resolve it
     * is reported by this key's name.
     */
    public static final String PARAM_DB_CRED_REF_GUID = "dbCredRefGUID";
    /**
     * Optional; only the text true, in any letter case, selects the schedule-based query, and
     * anything else, including absence, selects the single-replay query.
     */
    public static final String PARAM_CONSOLIDATED_REPLAY = "consolidatedReplay";
    /**
     * Schedule name bound into both placeholders of the consolidated query; it is required even
     * when the single-replay query runs.
     */
    public static final String PARAM_TASK_NAME = "taskName";
    /**
     * Decimal replay ID of at least 1; it is bound into the single-replay query and in both modes
     * drops that replay's own row from the script.
     */
    public static final String PARAM_DB_REPLAY_ID = "dbReplayId";
    /**
     * Name of the large job parameter whose CLOB receives the generated script.
     */
    public static final String PARAM_IMPORT_AWR_SQL_PARAM_NAME = "importAwrSqlParamName";
    /**
     * Together with job_execution_id, locates the large parameter row in the repository.
     */
    public static final String PARAM_JOB_ID = "job_id";
    public static final String PARAM_JOB_EXECUTION_ID = "job_execution_id";
    /**
     * Parsed like consolidatedReplay; only true turns on the echo of the script and its inputs.
     */
    public static final String PARAM_DEBUG_MODE = "isDebugMode";

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        String dbTargetName = (String) commandParameters.get(PARAM_TARGET_NAME);
        String dbTargetType = (String) commandParameters.get(PARAM_TARGET_TYPE);
        String dbCredRefGuid = (String) commandParameters.get(PARAM_DB_CRED_REF_GUID);
        String consolidatedReplay = (String) commandParameters.get(PARAM_CONSOLIDATED_REPLAY);
        String taskName = (String) commandParameters.get(PARAM_TASK_NAME);
        String replayIdStr = (String) commandParameters.get(PARAM_DB_REPLAY_ID);
        String importAwrSqlParamName = (String) commandParameters.get(PARAM_IMPORT_AWR_SQL_PARAM_NAME);
        String jobId = (String) commandParameters.get(PARAM_JOB_ID);
        String jobExecutionId = (String) commandParameters.get(PARAM_JOB_EXECUTION_ID);
        // Boolean.valueOf returns false for null, so a missing flag simply disables the debug
        // output.
        boolean isDebugMode = Boolean.valueOf((String) commandParameters.get(PARAM_DEBUG_MODE));

        try
        {
            // All eight values must be non-empty, or code 1 is thrown; consolidatedReplay and
            // isDebugMode may be absent.
            validateParameters(dbTargetName, dbTargetType, dbCredRefGuid, taskName, replayIdStr, importAwrSqlParamName,
                               jobId, jobExecutionId);

            boolean isConsolidatedReplay = Boolean.valueOf(consolidatedReplay);
            // Throws code 2 for non-numeric text or values below 1: "0" fails, while "42" gives
            // 42.
            int replayId = convertStringToPositiveInt(replayIdStr);

            String importAwrSql =
                getImportAwrSqlForCaptureReplays(dbTargetName, dbTargetType, dbCredRefGuid, taskName, replayId,
                                                 isConsolidatedReplay);
            // The script is stored before the optional echo, so a failed repository write returns
            // {4, 2} and nothing is printed.
            updateLargeJobParameter(importAwrSql, importAwrSqlParamName, jobId, jobExecutionId);
            // Only print the awr sql as out put for development purposes, e.g. to check the full sql.
            if (isDebugMode)
            {
                printImportAwrSql(importAwrSql, dbTargetName, dbTargetType, dbCredRefGuid, taskName, replayIdStr,
                                  consolidatedReplay, manager);
            }
        }
        catch (CommandException e)
        {
            logError(null, e, manager);
            // The code is 1 for missing parameters and 2 for parsing, connection, query or
            // repository errors.
            return new int[] { 4, e.getErrorCode() };
        }

        return new int[] { 5, 0 };
    }

    /**
     * The script already ends in a newline, so the parameter lines that follow each start on their
     * own line after EXIT.
     */
    private void printImportAwrSql(String sql, String dbTargetName, String dbTargetType, String dbCredRefGuid,
                                   String taskName, String replayId, String isConsolidatedReplay, CommandManager manager)
    {
        StringBuilder output = new StringBuilder(sql);
        output.append("p_target_name:  " + dbTargetName + "\n");
        output.append("p_target_type:  " + dbTargetType + "\n");
        output.append("p_db_credRef_guid:  " + dbCredRefGuid + "\n");
        output.append("p_task_name:  " + taskName + "\n");
        output.append("p_replay_id:  " + replayId + "\n");
        output.append("p_is_consolidated_replay:  " + isConsolidatedReplay + "\n");
        output.append("\n");

        CommandHelper.writeOutput(manager, output.toString());
    }

    /**
     * Get the AWR sql for the capture replays
     *
     * @param dbTargetName
     * @param dbTargetType
     * @param dbCredRefGuid
     * @param taskName
     * @param replayId
     * @param isConsolidatedReplay
     * @return
     * @throws CommandException
     */
    private String getImportAwrSqlForCaptureReplays(String dbTargetName, String dbTargetType, String dbCredRefGuid,
                                                    String taskName, int replayId, boolean isConsolidatedReplay)
                    throws CommandException
    {
        EMConnection targetConnection = null;
        String importAwrSql = null;

        try
        {
            // Create target database connection
            targetConnection =
                (EMConnection) DbreplayPojoUtil.createTargetConnection(dbTargetName, dbTargetType, dbCredRefGuid);
            // A null connection is reported with code 2 instead of being passed on to the query
            // step.
            if (null == targetConnection)
            {
                String msg = String.format("Invalid connection to target %s (%s)", dbTargetName, dbTargetType);
                throw new CommandException(2, msg);
            }

            importAwrSql = getImportAwrSql(targetConnection, taskName, replayId, isConsolidatedReplay);
        }
        catch (EMCredentialException e)
        {
            String msg = String.format("Error resolving credential reference from parameter %s",
                                       PARAM_DB_CRED_REF_GUID);

            throw new CommandException(2, msg, e);
        }
        catch (SQLException e)
        {
            // A connection that is still null means the SQL error came while connecting; otherwise
            // the message refers to the import step.
            String msg =
                targetConnection == null ? String.format("Error creating connection to target %s (%s)", dbTargetName, dbTargetType)
                : "Error in importing awr.";

            throw new CommandException(2, msg, e);
        }
        finally
        {
            // Closes the target connection whether or not the script was built; the result is
            // already held in importAwrSql.
            JDBCUtil.close(targetConnection);
        }

        return importAwrSql;
    }

    /**
     * Construct import awr sql
     *
     * @param type capture/replay
     * @param id capture/replay id
     * @param replayId
     * @return
     */
    private String constructImportAwrSql(int type, int id, int replayId)
    {
        // Stays null for the replay being processed and for any type other than 0 or 1;
        // getImportAwrSql leaves a null pattern out of the script.
        String command = null;

        if (type == 0)
        {
            // The doubled quotes are MessageFormat escapes, so {1} ends up inside single quotes:
            // id 30 and schema SCOTT give dbid := dbms_workload_capture.import_awr(30, 'SCOTT',
            // TRUE);
            command = "dbid := dbms_workload_capture.import_awr({0}, ''{1}'', {2});";
        }
        else if (type == 1 && id != replayId)
        {
            // Other replays of the same capture or schedule are imported, while the replay
            // identified by replayId is left out.
            command = "dbid := dbms_workload_replay.import_awr({0}, ''{1}'', {2});";
        }
        return command;
    }

    /**
     * Generate the import AWR sql for a complete chain of captures/replays. The chain starts at the processed capture
     * and is followed by any replays using the capture.
     *
     * @param conn EMConnection
     * @param taskName String
     * @param replayId int
     * @param isConsolidatedReplay boolean
     * @return String
     * @throws CommandException
     */
    private String getImportAwrSql(EMConnection conn, String taskName, int replayId, boolean isConsolidatedReplay)
                    throws CommandException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        StringBuilder builder = new StringBuilder();
        // The schema argument for import_awr is the connection's user name, or SYSTEM when that
        // name is empty or is SYS or SYSTEM in any letter case: user scott stays scott, and user
        // sys becomes SYSTEM.
        String schemaName = conn.getUsername();
        if (DbreplayPojoUtil.isEmpty(schemaName) || "SYS".equalsIgnoreCase(schemaName) || "SYSTEM".equalsIgnoreCase(schemaName))
        {
            schemaName = "SYSTEM";
        }
        //@formatter:off
        // The import awr sql when processing a chain
        //                 BEGIN
        //                 dbid := dbms_workload_capture.import_awr(30, '{user-schema-name}', TRUE);
        //                 EXCEPTION
        //                 WHEN OTHERS THEN
        //                 DBMS_OUTPUT.PUT_LINE('Cannot import AWR.');
        //                 DBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK);
        //                 IF :exitCode = 0 THEN
        //                 :exitCode := SQLCODE;
        //               END IF;
        //                 END;
        //@formatter:on

        Object[] commandArgs = new Object[] { null, schemaName, "TRUE" };
        // commandArgs holds the id, the schema and TRUE; only slot 0 changes per row, so one array
        // serves the whole loop.
        try
        {

            if (isConsolidatedReplay)
            {
                // Consolidated mode selects the captures listed under the schedule named taskName,
                // plus that schedule's replays whose capture_id is 0; both placeholders take
                // taskName.
                stmt = conn.prepareStatement(GET_CONSOLIDATED_CAPTURE_REPLAYS);

                if (stmt != null)
                {
                    stmt.setString(1, taskName);
                    stmt.setString(2, taskName);
                }

            }
            else
            {
                // Single-replay mode selects the capture used by replayId plus every replay of
                // that capture, replayId included. In both queries a row needs a name, start and
                // end times, a status other than IN PROGRESS and awr_exported other than NOT
                // POSSIBLE.
                stmt = conn.prepareStatement(GET_CAPTURE_REPLAYS);

                if (stmt != null)
                {
                    stmt.setInt(1, replayId);
                    stmt.setInt(2, replayId);
                }
            }

            // ORDER BY type returns capture rows (0) before replay rows (1), so capture imports
            // come first in the script.
            result = stmt.executeQuery();

            // Each row that still needs an import adds one block to builder. After the loop the
            // blocks go inside one anonymous block of a SQL*Plus script, which turns on server
            // output so the DBMS_OUTPUT lines appear, declares the dbid the assignments need, and
            // starts :exitCode at 0. The slash runs that block and the script exits with
            // :exitCode. With no rows left, the block holds only the :exitCode assignment.
            while (result.next())
            {
                int type = result.getInt(1);
                int id = result.getInt(2);

                // If awr data is available and processed, no need to import
                if (CaptureReplayUtil.isAwrDataAvailable(conn, type, id))
                    continue;

                // construct the awr sql using the type (capture/replay) and the id (capture/replay id)
                String singleAwrCommand = constructImportAwrSql(type, id, replayId);
                if (!DbreplayPojoUtil.isEmpty(singleAwrCommand))
                {
                    // The id is passed as a String because MessageFormat would render an int such
                    // as 1234 with grouping, as 1,234, which would break the call.
                    commandArgs[0] = String.valueOf(id);
                    String commandWithId = MessageFormat.format(singleAwrCommand, commandArgs);
                    // Each import gets its own BEGIN/EXCEPTION block, so a failure prints its
                    // error stack and later imports still run; :exitCode keeps the first nonzero
                    // SQLCODE because it is set only while it is still 0. commandWithId goes in as
                    // an argument, so its single quotes are not read again as MessageFormat
                    // escapes.
                    builder.append(MessageFormat.format("BEGIN \n" + "{0} \n" + "EXCEPTION \n"
                                                        + "WHEN OTHERS THEN \n" + "DBMS_OUTPUT.PUT_LINE(''Cannot import AWR.''); \n"
                                                        + "DBMS_OUTPUT.PUT_LINE(DBMS_UTILITY.FORMAT_ERROR_STACK); \n"
                                                        + "IF :exitCode = 0 \n" + "THEN :exitCode := SQLCODE; \n"
                                                        + "END IF; \n" + "END; \n", commandWithId));
                }
            }

            //@formatter:off
            String importAwrSql = MessageFormat.format("WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                       "SET SERVEROUTPUT ON; \n" +
                                                       "VAR exitCode NUMBER; \n" +
                                                       "DECLARE dbid NUMBER; \n" +
                                                       "BEGIN \n" +
                                                       ":exitCode := 0; \n" +
                                                       "{0}" +
                                                       "END; \n" +
                                                       "/\n" +
                                                       "EXIT :exitCode; \n",
                                                       builder.toString());
            //@formatter:on

            return importAwrSql;
        }
        catch (SQLException e)
        {
            String msg = String.format("Error getting all captures and replays to consturct import awr sql");

            throw new CommandException(2, msg, e);

        }
        finally
        {
            // Closes only the statement and the result set; the connection is closed by the
            // caller.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * A single null or empty value throws code 1, with a message that does not name which
     * parameter it was.
     */
    private void validateParameters(String dbTargetName, String dbTargetType, String dbCredRefGuid, String replayIdStr,
                                    String taskName, String importAwrParamName, String jobId, String jobExecutionId)
                    throws CommandException
    {
        if (DbreplayPojoUtil.isEmpty(dbTargetName) || DbreplayPojoUtil.isEmpty(dbTargetType)
            || DbreplayPojoUtil.isEmpty(dbCredRefGuid) || DbreplayPojoUtil.isEmpty(replayIdStr)
            || DbreplayPojoUtil.isEmpty(taskName) || DbreplayPojoUtil.isEmpty(importAwrParamName)
            || DbreplayPojoUtil.isEmpty(jobId) || DbreplayPojoUtil.isEmpty(jobExecutionId))
        {
            String msg = "A required job parameter is null or empty.";
            throw new CommandException(1, msg);
        }
    }

    private void updateLargeJobParameter(String importAwrSql, String importAwrSqlParam, String jobId,
                                         String jobExecutionId) throws CommandException
    {
        Connection repositoryConnection = null;
        try
        {
            // Uses the repository connection, which is separate from the target database
            // connection used to build the script.
            repositoryConnection = DbreplayPojoUtil.getConnection();
            CLOB largeParam =
                JobManager.instance().getLargeParameterForUpdate(repositoryConnection, jobId, jobExecutionId,
                                                                 importAwrSqlParam);
            // Writes the script starting at the first character of the CLOB that was fetched for
            // update.
            largeParam.setString(1, importAwrSql);
            // The commit persists the CLOB write before finally closes the connection.
            repositoryConnection.commit();
        }
        catch (SQLException e)
        {
            String msg = repositoryConnection == null ? String.format("Error creating connection to repository")
                : "Error update large job parameter value for importAwrSql";

            throw new CommandException(2, msg, e);
        }
        finally
        {
            JDBCUtil.close(repositoryConnection);
        }
    }
}
