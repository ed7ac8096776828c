/*
 * Writes procedure engine state objects as rows of EM_PAF_STATES: saveState inserts a state that
 * has no guid yet and updates one that already has a guid. Both paths bind status and reason
 * through setStatusReason and job columns through setJobDetails, and each helper returns the next
 * bind index so binds can be chained by position. The setString and setInt helpers turn Java nulls
 * into typed SQL nulls. Each path commits on success, and on SQLException it rolls back and
 * rethrows.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.ParameterEvaluationException;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * API to save the states to the repository. All states and their hierarchy
 * is persisted using this class.
 *
 */
public class SaveState extends SaveTextualData {
  /**
   * These two strings are pasted into the SQL text rather than bound; "null" becomes SQL NULL, so
   * NVL(null, started) keeps the stored started value.
   */
  private static String SYSTIMESTAMP = "SYSTIMESTAMP";
  private static String NULL = "null";

  /**
   * Persists the base state impl instance to repository.
   * Invokes insertState or updateState, depending on whether guid is null in BaseStateImpl.
   *
   * @param conn
   * @param impl
   * @param saveRuntimeData
   * @throws SQLException
   */
  public void saveState(Connection conn, BaseStateImpl impl, boolean saveRuntimeData) throws SQLException {

    // insertState assigns the guid, so a later saveState call on the same object goes to
    // updateState.
    if (impl.getGUID() != null ) {
      updateState(conn, impl, saveRuntimeData);
    } else {
      insertState(conn, impl);
    }
  }


  /*
   * Case of updating a state - invoked whenever an existing state's fields have changed - like status,
   * reason, error mode etc.
   */
  private void updateState(Connection conn, BaseStateImpl impl, boolean saveRuntimeData) throws SQLException {
    // The SQL is built with numbered placeholders (:1, :2, ...), then idx is reset and the binds
    // are set in the same order under the same conditions. If the two orders drift apart, values
    // land in the wrong columns.
    PreparedStatement stmt = null;
    try {
      int idx = 1;
      StringBuffer sql = new StringBuffer();

      // Taken once and copied onto the in-memory state as its completed, started and last updated
      // time.
      Timestamp t = PAFDataSource.instance().getSysDate();
      // The stored status is read before the update so that leaving SCHEDULED can be detected.
      // Stored SCHEDULED and current status different from it sets started to SYSTIMESTAMP; any
      // other pair leaves started unchanged through NVL.
      int prevStatusCode = PAFDataSource.instance().getStateStatus(impl.getGUID());

      StatusCode prevStatus = StatusCode.valueOf(prevStatusCode);
      StatusCode currStatus = impl.getStatusCode();

      Boolean isCompleted = impl.isInStatus(StatusCode.COMPLETED, StatusCode.COMPLETED_WITH_ERROR, StatusCode.SKIPPED, StatusCode.FAILED);
      Boolean isScheduled = StatusCode.SCHEDULED.equals(prevStatus) && !StatusCode.SCHEDULED.equals(currStatus);

      sql.append("UPDATE EM_PAF_STATES SET");
      sql.append(" status = :").append(idx++);
      sql.append(", reason_code = :").append(idx++);
      sql.append(", reason_rsc_id = :").append(idx++);
      sql.append(", reason_rsc_args = :").append(idx++);
      sql.append(", reason_exception = :").append(idx++);

      sql.append(", last_updated = ").append(SYSTIMESTAMP);
      // A status outside the four completed ones writes NULL, so completed is cleared again if a
      // state leaves them.
      sql.append(", completed = ").append(isCompleted ? SYSTIMESTAMP : NULL);
      sql.append(", started = NVL(").append(isScheduled ? SYSTIMESTAMP : NULL).append(", started)");
      sql.append(", current_state_guid = :").append(idx++);

      // Example for a plain state whose reason has no detail resource id: status to exception are
      // :1 to :5, current_state_guid :6, note :7, state_guid :8.
      if (impl instanceof JobProducerStateImpl) {
        sql.append(", job_id = :").append(idx++);
        sql.append(", exec_id = :").append(idx++);
        sql.append(", job_name = :").append(idx++);
        sql.append(", job_status = :").append(idx++);
      }
      if (impl instanceof InnerProcedureStateImpl) {
        sql.append(" , inner_execution_guid = :").append(idx++);
      }

      sql.append(", note = :").append(idx++);
      // The errormode clause is added only while the error mode is still null. The bind step below
      // checks the same condition before initErrorMode changes it, so clause and bind stay paired.
      if (impl instanceof ProcedureStateImpl && impl.getErrorMode() == null) {
        sql.append(", errormode = :").append(idx++);
      }

      // The same test is repeated at the bind step; both must stay identical.
      if(impl.getReasonCode() != null && impl.getReasonCode().getDetailResourceID() != null){
          sql.append(", reason_dtl_rscid = :").append(idx++);
          sql.append(", reason_dtl_args = :").append(idx++);
      }

      sql.append(" where state_guid = :").append(idx++);

      stmt = conn.prepareStatement(sql.toString());
      idx = 1;

      idx = setStatusReason(stmt, idx, currStatus, impl.getReasonCode());

      // The in-memory timestamps are set before the statement runs and are not undone if it fails.
      if(isCompleted) impl.setCompleted(t);
      if(isScheduled) impl.setStarted(t);
      setRawParam(stmt, idx++, impl.getCurrentStateGUID());
      if (impl instanceof JobProducerStateImpl) {
        idx = setJobDetails(stmt, idx, (JobProducerStateImpl)impl);
      }
      if (impl instanceof InnerProcedureStateImpl) {
        InnerProcedureStateImpl istate = (InnerProcedureStateImpl)impl;
        setRawParam(stmt, idx++, istate.getEmbeddedExecutionGUID());
      }

      stmt.setString(idx++, impl.getNote());

      /* If errorMode is not set yet, initialize it here; if it cannot be
       * evaluated, fall back to "stop".
       */
      if (impl instanceof ProcedureStateImpl && impl.getErrorMode() == null) {
        try {
          impl.initErrorMode();
        } catch (ParameterEvaluationException e) {
          impl.setErrorMode("stop");
        }

        stmt.setString(idx++, impl.getErrorMode());
      }

      if(impl.getReasonCode() != null && impl.getReasonCode().getDetailResourceID() != null){
          setString(stmt, idx++, impl.getReasonCode().getDetailResourceID());
          setString(stmt, idx++ , impl.getReasonCode().getDetailArgsString());
      }

      setRawParam(stmt, idx++, impl.getGUID());

      stmt.executeUpdate();
      // The state row is committed first; only then is the procedure execution saved, in a
      // separate call.
      conn.commit();

      impl.setLastUpdated(t);
      if (impl instanceof ProcedureStateImpl) {
        PAFDataSource.instance().saveInstance(impl.getProcedureExecution(), saveRuntimeData, true);
      }

    } catch( SQLException e) {
      // The guid is kept, so a retry still takes the update path.
      conn.rollback();
      throw e;
    } finally {
      closeStatement(stmt);
    }

  }

  /**
   * Binds a typed VARCHAR null instead of passing null to setString.
   */
  private void setString(PreparedStatement stmt, int idx, String value)throws SQLException{
    if (value == null) {
      stmt.setNull(idx, Types.VARCHAR);
    } else {
      stmt.setString(idx, value);
    }
  }

  /**
   * Auto-unboxing a null Integer would throw, so null is bound as a typed INTEGER null.
   */
  private void setInt(PreparedStatement stmt, int idx, Integer value)throws SQLException{
    if (value == null) {
      stmt.setNull(idx, Types.INTEGER);
    } else {
      stmt.setInt(idx, value);
    }
  }

  /**
   * Always binds exactly five parameters and returns idx + 5. The resource id, resource args and
   * exception text are filled only for STEP_FAILED, CONTINUE_ON_ERROR and SKIP_TARGET. Any other
   * reason binds only its code and nulls for the other three.
   */
  private int setStatusReason(PreparedStatement stmt, int idx, StatusCode status, ReasonCode reason) throws SQLException {
    Integer statusCode=null, reasonCode=null;
    String rscId=null, rscArgs=null, expStr=null;

    if (status != null) statusCode = status.getCode();
    if (reason != null) {
      reasonCode = reason.getCode();
      if (ReasonCode.STEP_FAILED.equals(reason)
          || ReasonCode.CONTINUE_ON_ERROR.equals(reason)
          || ReasonCode.SKIP_TARGET.equals(reason)) {
        rscId = reason.getResourceID();
        rscArgs = reason.getResourceArgsString();
        expStr = reason.getExceptionString();
      }
    }

    setInt(stmt, idx++, statusCode);
    setInt(stmt, idx++, reasonCode);
    setString(stmt, idx++, rscId);
    setString(stmt, idx++, rscArgs);
    setString(stmt, idx++, expStr);

    return idx;
  }

  /**
   * Always binds four parameters and returns idx + 4. A null state or a state with no job binds
   * nulls, which insertState uses for states of other types.
   */
  private int setJobDetails(PreparedStatement stmt, int idx,
                            JobProducerStateImpl ji)throws SQLException{
    Integer jobStatus=null;
    String jobId=null, execId=null, jobName=null;

    if (ji != null) {
      JobExecution job = ji.getJob();
      if (job != null) {
        jobId = job.getJobID();
        execId = job.getExecID();
        jobName = job.getJobName();
      }
      jobStatus = ji.getJobStatus();
    }

    setRawParam(stmt, idx++, jobId);
    setRawParam(stmt, idx++, execId);
    setString(stmt, idx++, jobName);
    setInt(stmt, idx++, jobStatus);

    return idx;
  }

  /* case of inserting a new state.
   *
   */
  private static final String INSERT_STMT = "INSERT INTO EM_PAF_STATES( state_guid, step_guid, " +
      "parent_state_guid, state_type, status, reason_code, reason_rsc_id, reason_rsc_args, reason_exception, " +
      "started, " +
      "last_updated, " +
      "target_name, target_type, state_index, current_state_guid, job_id, exec_id, job_name, job_status, " +
       "execution_guid, inner_execution_guid, errormode, reason_dtl_rscid, reason_dtl_args " +
      ") VALUES (" +
      " :1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, " +
      SYSTIMESTAMP +
      ", " +
      SYSTIMESTAMP +
      ", :10, :11, :12, :13, :14, :15, :16, :17, :18, :19, :20, :21, :22)";

  /**
   * The statement has 22 bound parameters in fixed positions, plus SYSTIMESTAMP literals for
   * started and last_updated. The whole row is written in one statement and committed.
   */
  private void insertState(Connection conn, BaseStateImpl impl)
    throws SQLException {

    PreparedStatement stmt = null;
    try{
      String guid = PAFDataSource.instance().getGUID();
      Timestamp time = PAFDataSource.instance().getSysDate();
      // The guid is set before the insert runs. If the insert fails and rolls back, the guid is
      // cleared again, so the next saveState call will insert the state.
      impl.setGUID(guid);
      stmt = conn.prepareStatement(INSERT_STMT);

      // first is state guid
      setRawParam(stmt, 1, impl.getGUID());
      // Bound as a plain string, unlike the other guids, which go through setRawParam.
      stmt.setString(2, impl.getStepGUID());


      ProcedureExecutionImpl instance = null;
      instance = impl.getProcedureExecution();
      // A state with no parent, such as a top-level state, stores NULL as parent_state_guid.
      if (impl.getParent() != null) {
        setRawParam(stmt, 3, impl.getParent().getGUID());
      }
      else {
        stmt.setNull(3, Types.VARCHAR);
      }


      stmt.setInt(4, impl.getStateType());
      /* bindIndex = 5 in status_code, bind index = 6 is reason code.
       * The next three parameters are for reason code
       */
      setStatusReason(stmt, 5, impl.getStatusCode(), impl.getReasonCode());

      String targetName = null, targetType = null;

      if (impl instanceof TargetStateImpl) {
        TargetStateImpl t = (TargetStateImpl)impl;
        targetName = t.getTargetName();
        targetType = t.getTargetType();
      }
      setString(stmt, 10, targetName);
      setString(stmt, 11, targetType);

      // setInt is used because the index may be null.
      setInt(stmt, 12, impl.getIndex());
      setRawParam(stmt, 13, impl.getCurrentStateGUID());
      if (impl instanceof JobProducerStateImpl) {
        // This fills binds 14 through 17 as job_id, exec_id, job_name and job_status. That order
        // matches the column list.
        setJobDetails(stmt, 14, (JobProducerStateImpl)impl);
      } else {
        setJobDetails(stmt, 14, null);
      }
      // Bind 18 is execution_guid; bind 19 is the embedded execution guid for inner procedure
      // states and null for all others.
      setRawParam(stmt, 18, impl.getExecutionGUID());
      if (impl instanceof InnerProcedureStateImpl) {
        InnerProcedureStateImpl istate = (InnerProcedureStateImpl)impl;
        setRawParam(stmt, 19, istate.getEmbeddedExecutionGUID());
      } else {
        setRawParam(stmt, 19, null);
      }

      stmt.setString(20, impl.getErrorMode());
      // Unlike the update path, the detail columns are bound whenever a reason exists, even if its
      // detail resource id is null.
      if(impl.getReasonCode() != null){
          setString(stmt, 21, impl.getReasonCode().getDetailResourceID());
          setString(stmt, 22, impl.getReasonCode().getDetailArgsString());
      } else {
          stmt.setNull(21, Types.VARCHAR);
          stmt.setNull(22, Types.VARCHAR);
      }

      stmt.executeUpdate();
      conn.commit();

      // The row always gets SYSTIMESTAMP as started, but the in-memory started time is set only
      // for states not inserted as SCHEDULED.
      if(!StatusCode.SCHEDULED.equals(impl.getStatusCode()))
          impl.setStarted(time);
      impl.setLastUpdated(time);

    } catch (SQLException e) {
      impl.setGUID(null);
      conn.rollback();
      throw e;
    } finally {
      closeStatement(stmt);
    }
  }
}
