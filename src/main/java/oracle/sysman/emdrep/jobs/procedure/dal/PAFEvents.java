/*
 * Wraps calls to the EM_PAF_EVENT PL/SQL package and related statements on a connection supplied
 * by the caller. It queues serialized event functions, fetches event batches for a dispatcher as
 * AQCommand objects, marks events processed or failed, and releases executions held by a
 * dispatcher. Each method prepares one statement, binds positional parameters and closes the
 * statement in finally, while the connection stays with the caller. Only insertEvent commits or
 * rolls back itself. Row locks on EM_PAF_EXECUTIONS are taken with SELECT ... FOR UPDATE and are
 * held until the caller's transaction ends.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.util.Base64;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Repository access for procedure execution events.
 *
 */
public class PAFEvents extends DataAccessObject
{
  private static final Logger s_log = Logger.getLogger(PAFEvents.class);

  /**
   * Error text longer than this is cut to its first 4000 characters rather than rejected.
   */
  private static final int MAX_ERROR_MSG_LENGTH = 4000;
  /**
   * These name the database collection types used to register array OUT parameters. Each must
   * match the type the PL/SQL procedure declares for that argument.
   */
  private static final String SMP_EMD_LARGE_STRING_ARRAY = "SMP_EMD_LARGE_STRING_ARRAY";
  private static final String SMP_EMD_INTEGER_ARRAY = "SMP_EMD_INTEGER_ARRAY";
  private static final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
  private static final String MGMT_JOB_GUID_ARRAY = "MGMT_JOB_GUID_ARRAY";

  /**
   * Asks the repository to release the executions held by dispatcher dispID and returns their ids
   * as a new mutable list. The list is empty, not null, when none come back. SQLExceptions pass
   * through unchanged, and any other failure, such as one from array extraction, is wrapped in
   * DALException.
   */
  public List<String> detachOrphanExecutions(Connection conn, long dispID)  throws SQLException {
    OracleCallableStatement stmt = null;

    try {
      stmt = (OracleCallableStatement) conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.unlock_orphan_executions "
              + "   ("
              + "         p_disp_id => :1, "
              + "         p_exec_ids => :2"
              + "     ); END;");

      // exec ID : array
	    stmt.setLong(1, dispID);
	    // The OUT array must be registered before execute so the collection comes back typed as
	    // SMP_EMD_LARGE_STRING_ARRAY.
	    stmt.registerOutParameter(2, OracleTypes.ARRAY, SMP_EMD_LARGE_STRING_ARRAY);
      
      stmt.execute();
      String[] events = JobUtil.extractStringArray(stmt, 2);

      // Copies into a new ArrayList so callers get a list they can grow, since the list from
      // Arrays.asList has a fixed size.
      return LangUtil.isEmpty(events) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(events));
    }
    catch (SQLException se) {
      throw se;
    }
    catch (Exception e) {
      throw new DALException(e);
    }
    finally {
      closeStatement(stmt);
    }
  }

  /**
   * Releases one execution for dispatcher dispID. Here execID is bound as a plain string, not
   * through setRawParam as in lockExecution.
   */
  public void detachExecution(Connection conn, String execID, long dispID)  throws SQLException {
    CallableStatement stmt = null;

    try {
      stmt = conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.unlock_execution "
              + "   ("
              + "         p_exec_guid => :1, "
              + "        p_disp_id => :2"
              + "     ); END;");
      stmt.setString(1, execID);      
      stmt.setLong(2, dispID);      
      stmt.execute();
    }
    catch (SQLException se) {
      throw se;
    }
    catch (Exception e) {
      throw new DALException(e);
    }
    finally {
      closeStatement(stmt);
    }
  }

  /**
   * Records a processing error for event seqID, binding a null message as SQL NULL. For example, a
   * 5000-character message is stored as its first 4000 characters.
   */
  public void markEventProcessError(Connection conn, int seqID, String error)  throws SQLException {
    CallableStatement stmt = null;

    try {
      stmt = conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.mark_event_processing_error "
              + "   ("
              + "         p_seq_id => :1, "
              + "        p_error  => :2"
              + "     ); END;");
      stmt.setInt(1, seqID);

      if (error == null)
        stmt.setNull(2, Types.VARCHAR);
      else {
        if ( error.length() > MAX_ERROR_MSG_LENGTH) {
          error = error.substring(0, MAX_ERROR_MSG_LENGTH);
        }
        stmt.setString(2, error);
      }
      
      stmt.execute();
    }
    catch (SQLException se) {
      throw se;
    }
    catch (Exception e) {
      throw new DALException(e);
    }
    finally {
      closeStatement(stmt);
    }
  }

  /**
   * Marks event seqID as processed. Like the other update calls except insertEvent, it does not
   * commit.
   */
  public void markEventProcessed(Connection conn, int seqID)  throws SQLException {
    CallableStatement stmt = null;

    try {
      stmt = conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.mark_event_as_processed "
              + "   ("
              + "         p_seq_id => :1"
              + "     ); END;");
      stmt.setInt(1, seqID);
      stmt.execute();
    }
    catch (SQLException se) {
      throw se;
    }
    catch (Exception e) {
      throw new DALException(e);
    }
    finally {
      closeStatement(stmt);
    }

  }

  /**
   * Fetches events for dispatcher dispID and numWorker through five parallel OUT arrays, then
   * joins them by index into AQCommand objects. It returns null, not an empty array, when no
   * execution guids come back. It rethrows SQLException as is and, unlike its siblings, does not
   * wrap other exceptions, so those propagate unchanged.
   */
  AQCommand[] getEventsForProcessing(Connection conn, long dispID, int numWorker) throws SQLException {
    OracleCallableStatement stmt = null;
    AQCommand[] events = null;

    try {
      stmt = (OracleCallableStatement) conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.get_events_for_num_worker "
              + "   ("
              + "        p_disp_id    => :1, "
              + "        p_num_worker => :2, "
              + "        p_events     => :3, "
              + "        p_seq_ids    => :4, "
              + "        p_evt_owners => :5, "
              + "        p_evt_types  => :6, "
              + "        p_exec_guids  => :7 "
              + "     ); END; ");

      stmt.setLong(1, dispID);
      stmt.setInt(2, numWorker);
      // Positions 3 to 7 are read back below by the same numbers, so their order and collection
      // types must stay in step with the extract calls.
      stmt.registerOutParameter(3, OracleTypes.ARRAY, SMP_EMD_LARGE_STRING_ARRAY);
      stmt.registerOutParameter(4, OracleTypes.ARRAY, SMP_EMD_INTEGER_ARRAY);
      stmt.registerOutParameter(5, OracleTypes.ARRAY, SMP_EMD_STRING_ARRAY);
      stmt.registerOutParameter(6, OracleTypes.ARRAY, SMP_EMD_INTEGER_ARRAY);
      stmt.registerOutParameter(7, OracleTypes.ARRAY, MGMT_JOB_GUID_ARRAY);

      stmt.execute();

      String[] eventStrs = JobUtil.extractStringArray(stmt, 3);
      int[] seqArray = JobUtil.extractIntegerArray(stmt, 4);
      String[] evtOwners = JobUtil.extractStringArray(stmt, 5);
      int[] evtTypes = JobUtil.extractIntegerArray(stmt, 6);
      String[] execGuids = JobUtil.extractRAWArray(stmt, 7);

      // Only the guid array decides emptiness; the loop then relies on the other four arrays being
      // at least as long as eventStrs. For example, three events give three AQCommands, built from
      // elements 0, 1 and 2 of each array.
      if (execGuids != null && execGuids.length >  0) {
        events = new AQCommand[eventStrs.length];
        for (int i = 0; i < eventStrs.length; i++) {
          events[i] = new AQCommand(seqArray[i], eventStrs[i], evtOwners[i], evtTypes[i], execGuids[i]);          
        }
        return events;
      } else {
        return null;
      }
    }
    catch (SQLException e) {
      throw e;
    }
    finally {
      closeStatement(stmt);
    }
  }

  /**
   * Queues an event for execution execGuid carrying eventFunction, and commits the insert at once.
   * On any failure the connection is rolled back before rethrowing, which also discards any other
   * uncommitted work on that connection.
   */
  public void insertEvent(Connection conn, String execGuid, AQFunction eventFunction, int eventType) throws SQLException
  {

    CallableStatement stmt = null;

    try {
      stmt = conn.prepareCall("BEGIN "
              + "    EM_PAF_EVENT.insert_event "
              + "   ("
              + "         p_execution_id => :1, "
              + "         p_xml_data     => :2, "
              + "         p_event_type   => :3, "
              + "         p_event_owner  => :4"
              + "     ); END;");

      stmt.setString(1, execGuid);
      // the event function is stored serialized and base64 encoded
      stmt.setString(2, "obj:" + Base64.encodeObject(eventFunction));
      stmt.setInt(3, eventType);      
      
      // event type 3 records the current EM user as owner
      if (eventType == 3) {
        String emUser = PAFDepot.instance().getPAFContext().getUserName();
        stmt.setString(4, emUser);
      } else {
        stmt.setNull(4, Types.VARCHAR);
      }
      
      stmt.execute();
      // The commit makes the new event visible to other sessions before this method returns.
      conn.commit();
    }
    catch (SQLException se){
      conn.rollback();
      throw se;
    }
    catch (Exception e){
      conn.rollback();
      throw new DALException(e);
    }
    finally {
      closeStatement(stmt);
    }
  }

  /**
   * locks the row of a single execution in EM_PAF_EXECUTIONS.
   *
   * @throws SQLException
   */
  public void lockExecution(Connection conn, String execGUID) throws SQLException
  {
    // WAIT 60 makes the select wait up to 60 seconds for a row locked by another session instead
    // of blocking indefinitely. If the wait times out, the database error propagates as
    // SQLException.
    final String LOCK_QUERY = "SELECT last_updated_time FROM EM_PAF_EXECUTIONS WHERE execution_guid = ? FOR UPDATE OF last_updated_time WAIT 60";

    if (s_log.isFineEnabled()) {
      s_log.fine("Acquiring lock for execution " + execGUID);
    }

    PreparedStatement ps = null;
    ResultSet rset = null;
    try {
      ps = conn.prepareStatement(LOCK_QUERY);
      setRawParam(ps, 1, execGUID);

      rset = ps.executeQuery();
      if (rset.next() ){
        if (s_log.isFineEnabled() ) {
          s_log.fine("Lock acquired for execution " + execGUID);
        }
      }
      else {
        // A missing row is only logged and the method returns normally, so the caller cannot tell
        // from the return whether a lock was taken.
        if (s_log.isFineEnabled() ) {
          s_log.fine("No execution found while locking.");
        }
      }
    }
    finally {
        // Closing the statement does not release the lock; it stays until the caller commits or
        // rolls back.
        JDBCUtil.close(ps, rset);
    }
  }

  /**
   *  This method calls MGMT_PAF_UTL.create_job_for_cbk_process to insert
   *  a job for a status callback process. Errors are swallowed and logged.
   */
  public void createJobForStatusCbkProcess(Connection conn)
  {
    CallableStatement stmt = null;

    try {
      // No commit is issued here; any changes wait for the caller's next commit or rollback.
      stmt = conn.prepareCall("BEGIN MGMT_PAF_UTL.create_job_for_cbk_process; END;");                
      stmt.execute();
    }
    catch (Exception e) {
      // Failures are logged only at fine level, so with fine logging off they leave no trace.
      if (s_log.isFineEnabled()) {
        s_log.fine("Exception during invocation of MGMT_PAF_UTL.create_job_for_cbk_proces: " +
                   e.getMessage(), e);
      }
    }
    finally {
      closeStatement(stmt);
    }
  }  
}
