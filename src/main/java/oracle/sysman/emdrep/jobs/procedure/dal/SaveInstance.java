/*
 * Persists procedure executions and their runtime data through EM_PAF_CONFIG stored procedures,
 * then copies server-generated GUIDs and timestamps back onto the ProcedureExecutionImpl.
 * saveInstance chooses the path from the execution's state: an execution GUID means update, a
 * parent GUID alone means nested insert, and otherwise a top-level insert runs. Each path saves
 * runtime data before calling its stored procedure, commits on success, and on SQLException rolls
 * the connection back and rethrows. Because the inserts set the execution GUID, a later save of
 * the same object takes the update path instead of inserting again.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;

public class SaveInstance extends SaveTextualData
{
    private static final Logger s_log = Logger.getLogger(SaveInstance.class);
    /**
     * Vendor error code compared with SQLException.getErrorCode so that deadlocks are logged with
     * the procedure name before the exception is rethrown.
     */
    private static final int SQLERR_DEADLOCK_DETECTED = 60;
    /**
     * The child GUID is bound first and the parent second, matching the column order in this
     * statement.
     */
    private static final String INSERT_RELNSHIP_STMT = "INSERT INTO EM_PAF_EXEC_RELNSHIPS (CHILD_EXEC_GUID, PARENT_EXEC_GUID) VALUES (?, ?)";

    /**
     * Delegates with force false, so runtime data is only considered for saving when
     * saveRuntimeData is true.
     */
    public void saveInstance(Connection c, ProcedureExecutionImpl impl, boolean saveRuntimeData) throws SQLException
    {
        saveInstance(c, impl, saveRuntimeData, false);
    }

    public void saveInstance(Connection c, ProcedureExecutionImpl impl, boolean saveRuntimeData, boolean force)
            throws SQLException
    {
        // The execution GUID is checked first, so a nested execution that was already inserted is
        // updated rather than inserted a second time.
        if (impl.getExecutionGUID() != null) {
            updateInstance(c, impl, saveRuntimeData, force);
        } else if (impl.getParentExecutionGUID() != null) {
            insertNestedExecution(c, impl);
        } else {
            insertInstance(c, impl);
        }
    }

    public void updateInstance(Connection c, ProcedureExecutionImpl impl, boolean saveRuntimeData, boolean force)
            throws SQLException
    {
        CallableStatement stmt = null;
        try {
            // Short-circuit order matters: when neither flag is set the helper is never called, so
            // changed data stays unsaved; updateData is true only if the helper actually wrote new
            // data, and it is sent as 1 or 0 for p_data_modified.
            boolean updateData = (force || saveRuntimeData) && this.saveRuntimeData(impl);
            //update the execution with the new "last_updated" time
            stmt = c.prepareCall("BEGIN EM_PAF_CONFIG.update_execution( p_exec_guid      => :1, "
                    + "p_data_modified  => :2, "
                    + "p_start_time     => :3, "
                    + "p_update_time    => :4, "
                    + "p_completed_time => :5, "
                    + "p_stop_all_mode  => :6);" + "END;");
            stmt.setString(1, impl.getExecutionGUID());
            stmt.setInt(2, updateData ? 1 : 0);
            // Parameters 3 to 5 are output only and are read back after execute.
            stmt.registerOutParameter(3, Types.DATE);
            stmt.registerOutParameter(4, Types.DATE);
            stmt.registerOutParameter(5, Types.DATE);
            stmt.setBoolean(6, impl.isStopAllFutureExecutions());
            stmt.execute();
            // The commit comes before reading the out parameters; their values stay on the
            // statement until it is closed in finally.
            c.commit();
            Timestamp started = stmt.getTimestamp(3,
                    PAFDataSource.UTC);
            Timestamp updated = stmt.getTimestamp(4,
                    PAFDataSource.UTC);
            Timestamp completed = stmt.getTimestamp(5,
                    PAFDataSource.UTC);
            // Last-updated is always overwritten, while the start time is only replaced when the
            // server returns a non-null value.
            impl.setLastUpdated(updated);
            if (started != null) {
                impl.setStarted(started);
            }
            if (completed != null) {
                //only set completed if really completed, not just stopped!
                if (impl.isCompleted()) {
                    impl.setCompleted(completed);
                }
            }
        } catch (SQLException e) {
            // Rolling back before rethrowing keeps a failed update from staying pending on the
            // shared connection.
            c.rollback();
            if (e.getErrorCode() == SQLERR_DEADLOCK_DETECTED) {
                s_log.warning("diag_bug_20237507_6: " + "deadlock while updating "
                        + impl.getProcedure().getName() + ": " + impl, e);
            }
            throw e;

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    public void insertInstance(Connection c, ProcedureExecutionImpl impl) throws SQLException
    {
        insertTopExecution(c, impl);
    }

    /**
     * Returns the new execution GUID, or null when the execution has no runtime data, in which
     * case nothing is written or committed.
     */
    public String insertNestedExecution(Connection c, ProcedureExecutionImpl impl) throws SQLException
    {
        CallableStatement stmt = null;
        try {
            //Nested executions
            if (impl.getExecutionData() != null) {
                // The boolean result is ignored here; what matters is that the helper stores the
                // new data GUID on impl, which is then bound as p_data_guid.
                saveRuntimeData(impl);
                stmt = c.prepareCall("BEGIN EM_PAF_CONFIG.create_nested_execution( "
                        + "p_parent_exec_guid => :1, " + " p_nested_proc_guid => :2, "
                        + " p_data_guid        => :3, "
                        + " p_nested_exec_guid => :4); " + "END;");
                stmt.setString(1, impl.getParentExecutionGUID());
                stmt.setString(2, impl.getProcedureGUID());
                stmt.setString(3, impl.getExecutionDataGUID());
                stmt.registerOutParameter(4, Types.VARCHAR);

                stmt.execute();

                String executionGUID = stmt.getString(4);
                impl.setExecutionGUID(executionGUID);

                c.commit();
            }
            // Reads parameter 4 again, giving the same GUID already stored on impl, or null when
            // no statement was prepared.
            return stmt != null ? stmt.getString(4) : null;
        } catch (SQLException e) {
            c.rollback();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    private void insertTopExecution(Connection c, ProcedureExecutionImpl impl) throws SQLException
    {
        //only add the top-level execution if there is data
        CallableStatement stmt = null;
        try {
            ExecutionDataImpl execData = impl.getExecutionData();
            if (execData != null) {
                // Null execution and data GUIDs are passed, so data is always stored as a new
                // record here, whether or not it is marked changed.
                String dguid = PAFDataSource.instance().saveRuntimeData(null, null, execData);
                stmt = c.prepareCall("BEGIN EM_PAF_CONFIG.create_execution( "
                        + "p_config_guid    => :1, " + " p_proc_guid      => :2, "
                        + " p_exec_type      => :3, " + " p_exec_data_guid => :4, "
                        + " p_proc_name      => :5, " + " p_exec_guid      => :6, "
                        + " p_created        => :7); " + "END;");

                stmt.setString(1, impl.getInstanceGUID());
                stmt.setString(2, impl.getProcedure().getGUID());
                // The execution type is sent as its numeric code.
                stmt.setInt(3, impl.getExecutionType().getCode());
                stmt.setString(4, dguid);
                stmt.setString(5, impl.getProcedure().getName());

                stmt.registerOutParameter(6, Types.VARCHAR);

                stmt.registerOutParameter(7,
                        Types.DATE);

                stmt.execute();

                //populate the PAF execution with the server-generated values, namely timestamps
                //and guids.

                String execGuid = stmt.getString(6);
                Timestamp time = stmt.getTimestamp(7,
                        PAFDataSource.UTC);

                //set times before the execution guid
                impl.setCreatedOn(time);
                // The single server timestamp serves as both the creation and the last-updated
                // time.
                impl.setLastUpdated(time);

                //set the execution guid:  used for marking new vs existing executions
                impl.setExecutionGUID(execGuid);

                //set the data GUID;
                impl.setExecutionDataGUID(dguid);

                //reset the "changed" flag
                impl.getExecutionData().setChanged(false);

                //save if this execution has a parent base execution
                ProcedureExecutionImpl baseExec = impl.getBaseExecution();
                // The relationship row is inserted before the commit, so it is committed together
                // with the execution, and a failure rolls both back.
                if (baseExec != null) {
                    //save relationship table
                    this.saveRelationshipTable(c, baseExec.getGUID(),
                            impl.getGUID());
                }
                c.commit();
            }
        } catch (SQLException e) {
            c.rollback();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Sends a new schedule for the submission GUID as p_job_id and commits; a SQLException rolls
     * back and is rethrown.
     */
    public void rescheduleInstance(Connection c, String submissionGUID, Schedule schedule) throws SQLException
    {
        CallableStatement stmt = null;
        try {
            stmt = c.prepareCall("BEGIN EM_PAF_CONFIG.reschedule_execution( "
                    + "p_job_id       => :1, " + " p_reschedule   => :2); " + "END;");
            stmt.setString(1, submissionGUID);
            //Yes, this is unfortunately an Oracle specific call.
            RepositorySerializer.setSchedule((OraclePreparedStatement) stmt, 2, schedule);
            stmt.execute();
            c.commit();
        } catch (SQLException e) {
            c.rollback();
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Returns true only when it wrote data. Example: if the execution's data GUID is "A", the data
     * is unchanged and its GUID matches by nullOrEquals, it returns false; the same data marked
     * changed is saved and impl gets the returned GUID.
     */
    private boolean saveRuntimeData(ProcedureExecutionImpl impl) throws SQLException
    {
        ExecutionDataImpl data = impl.getExecutionData();
        if (data == null) {
            return false;
        }
        String execDataGuid = impl.getExecutionDataGUID();
        String dataGuid = data.getGUID();
        if (execDataGuid != null && !data.hasChanged()
                && LangUtil.nullOrEquals(execDataGuid, dataGuid)) {
            return false;
        }
        String execGuid = impl.getExecutionGUID();
        // The current execution and data GUIDs are passed along, and the GUID returned by the data
        // source replaces the old one on impl.
        String newExecDataGuid = PAFDataSource.instance().saveRuntimeData(execGuid, execDataGuid, data);
        if (s_log.isFinestEnabled()) {
            s_log.finest("Saved RTD for exec:" + execGuid + " old data guid: " + execDataGuid + " new data guid: "
                    + newExecDataGuid);
        }
        impl.setExecutionDataGUID(newExecDataGuid);
        return true;
    }

    /**
     * Neither commits nor rolls back; insertTopExecution's transaction and catch block handle
     * both.
     */
    private void saveRelationshipTable(Connection c, String parentGUID, String childGUID) throws SQLException
    {
        PreparedStatement pstmt = null;
        try {
            pstmt = c.prepareStatement(INSERT_RELNSHIP_STMT);
            int bindIndex = 0;
            this.setRawParam(pstmt, ++bindIndex, childGUID);
            this.setRawParam(pstmt, ++bindIndex, parentGUID);
            pstmt.execute();
        } finally {
            JDBCUtil.close(pstmt);
        }
    }

}
