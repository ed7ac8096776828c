/*
 * Loads procedure executions from the repository tables into ProcedureExecutionImpl objects,
 * either by execution GUID or as the latest top-level run of a job. extractInstance reads one
 * 19-column row and fills the object. It then fetches the originating state, runtime data and
 * submission data, and recurses through getRelatedExecutions to attach child executions. Only then
 * does it decide whether the caller may see the result. Other helpers look up an execution name,
 * an instance's content1 value, and an instance GUID by owner and name.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.BlockType;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.util.PAFPrivilegeUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Shares setRawParam and the close helpers with GetTextualData; every method here closes its
 * result sets and statements in a finally block.
 */
public class GetInstance extends GetTextualData {

  private static final Logger s_log = Logger.getLogger (GetInstance.class);

  /**
   * Procedures whose PAF version equals this string take their instance URL from the procedure
   * definition instead of the row.
   */
  private static final String PAF_VER_11_2 = "11.2";
  /**
   * Returns parent/child GUID pairs two levels deep: rows whose parent is the bound execution,
   * plus rows whose parent is one of its direct children. Both placeholders take the same GUID.
   */
  private static final String GET_CHILD_EXECS = 
    "SELECT parent_exec_guid, child_exec_guid " +
    "FROM EM_PAF_EXEC_RELNSHIPS " +
    "WHERE parent_exec_guid = ? or parent_exec_guid in " +
    "(SELECT child_exec_guid FROM EM_PAF_EXEC_RELNSHIPS WHERE parent_exec_guid = ? )";

  /**
   * Columns 1 to 17 in the exact order extractInstance reads them. The deleted column is 1 when
   * the execution's deleted flag is non-zero, with null treated as 0; otherwise it is the
   * configuration's own deleted value.
   */
  private static final String COMMON_QUERY_1_1 =
    "SELECT j.job_name, s.job_type_id, e.data_guid, j.job_owner, j.run_identity, c.creation_time, " +
    "       s.start_time, s.end_time, e.last_updated_time, app.interviewable, app.content1, s.job_id , s.execution_id , " +
    "       e.parent_execution_guid, e.execution_type, c.data_guid submission_data_guid, " +
    "DECODE(NVL(e.deleted, 0), 0, c.deleted, 1) as deleted ";

  /**
   * Columns 18 and 19 for BY_EXEC: the root execution of the chain and the job ID of that root.
   */
  private static final String COMMON_QUERY_1_2_FOR_TOP_EXECUTION =
    " , tle.execution_guid top_level_execution_guid " +
    " , tls.job_id         top_level_job_id ";

  private static final String COMMON_QUERY_1_3 =
    "FROM   MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY s, " +
    "       EM_PAF_EXECUTIONS e, EM_PAF_CONFIGURATIONS c, " +
    "       MGMT_PAF_APPLICATIONS app, MGMT_PAF_PROCEDURES_NG_ALL p, MGMT_JOB_TYPE_INFO jt ";

  /**
   * The tle view walks parent links upward from the bound execution with CONNECT BY and keeps only
   * the row with no parent. For a chain C to B to A, where A has no parent, binding C yields A.
   * tls is joined to it in BY_EXEC.
   */
  private static final String COMMON_QUERY_FOR_TOP_EXECUTION =
    "       , " +
    "       ( SELECT execution_guid " +
    "         FROM   ( SELECT  execution_guid, parent_execution_guid " +
    "                  FROM    EM_PAF_EXECUTIONS " +
    "                  START   WITH execution_guid = ? " +
    "                  CONNECT BY execution_guid = PRIOR parent_execution_guid ) exec " +
    "         WHERE  parent_execution_guid IS NULL " +
    "       ) tle " +
    "       ,MGMT_JOB_EXEC_SUMMARY tls ";


  /**
   * The (+) outer join keeps procedures that have no matching application row, leaving
   * interviewable and content1 null for them.
   */
  private static final String COMMON_QUERY_2 =
    "WHERE  j.job_id = s.job_id AND " +
    "   e.execution_guid = s.execution_id  AND " +
    "   j.job_id = c.config_guid AND " +
    "   s.job_type_id = jt.job_type_id AND " +
    "   p.procedure_guid = s.job_type_id AND " +
    "   p.application_name = app.name(+) ";

  /**
   * This query has two placeholders: the START WITH inside tle comes first in the text and
   * s.execution_id second. Callers bind the same execution GUID to both.
   */
  private static final String BY_EXEC =
      COMMON_QUERY_1_1 + COMMON_QUERY_1_2_FOR_TOP_EXECUTION + COMMON_QUERY_1_3 +
      COMMON_QUERY_FOR_TOP_EXECUTION + 
    COMMON_QUERY_2 + 
    "AND    s.execution_id = ? " +
    "AND tle.execution_guid = tls.execution_id " ;

  /**
   * Takes one placeholder, the job ID. It orders that job's top-level, non-WAITING executions by
   * expected start time, newest first, and ROWNUM applied outside the sort keeps only the first.
   * The outer list repeats execution_id and job_id as columns 18 and 19, so the row has BY_EXEC's
   * shape with the execution as its own top-level execution.
   */
  private static final String BY_INST = 
    "SELECT job_name, job_type_id, data_guid, job_owner, run_identity, creation_time, " +
    "       start_time, end_time, last_updated_time, interviewable, content1, job_id , execution_id , " +
    "       parent_execution_guid, execution_type, submission_data_guid, deleted, execution_id, job_id as top_job_id " +
    "FROM   ( " +
    COMMON_QUERY_1_1 + "," +
    "j.job_id as top_job_id " +
    COMMON_QUERY_1_3 +
    COMMON_QUERY_2 + 
    "              AND      j.job_id = ? " +
    "              AND      e.parent_execution_guid IS NULL " +
    "              AND      s.status != " + Status.WAITING.getCode() +
    "              ORDER BY s.expected_start_time DESC " +
    "       ) WHERE  ROWNUM = 1 ";

  /**
   * The query needs to return data in the following order:
   * 
   * <ol>
   * <li>name</li>
   * <li>procedure GUID</li>
   * <li>data GUID</li>
   * <li>created by</li>
   * <li>run as</li>
   * <li>submitted / created on</li>
   * <li>started</li>
   * <li>completed</li>
   * <li>last updated</li>
   * <li>re-interviewable</li>
   * <li>instance URL</li>
   * <li>instance / job GUID</li>
   * <li>execution / state GUID</li>
   * <li>parent execution GUID</li>
   * <li>execution type</li>
   * <li>submission data GUID</li>
   * <li>if deleted</li>
   * <li>top level execution GUID</li>
   * <li>top level job ID</li>
   * </ol>
   * 
   * @param c
   *          the connection to the DB
   * @param execGuid
   *          the guid of the execution to retrieve
   * 
   * @return The ProcedureExecution, or a sub class, that was retrieved, or null
   *         if the current EM user does not have permission to see this
   *         execution
   * 
   * @throws SQLException
   */
  public ProcedureExecutionImpl getInstanceByExec (Connection c, String execGuid)
    throws SQLException
  {
    if (s_log.isFinestEnabled ()) {
      s_log.finest ("Attempting to load execution: " + execGuid);
    }
    // childExecs is null, so loading related executions starts by querying the relationship table
    // for this execution.
    return extractInstance (c, execGuid, BY_EXEC, null);
  }

  public String getExecutionName (Connection c, String execGuid)
    throws SQLException
  {
    if (s_log.isFinestEnabled ()) {
      s_log.finest ("Attempting to load execution: " + execGuid);
    }
    // Runs the full execution query but reads only its first column, the job name.
    return getExecutionName (c, execGuid, BY_EXEC);
  }

  public ProcedureExecutionImpl getInstance (Connection c, String instGuid)
    throws SQLException
  {
    if (s_log.isFinestEnabled ()) {
      s_log.finest ("Attempting to load instance: " + instGuid);
    }
    // The GUID is a job ID; the newest non-waiting top-level execution of that job is loaded, or
    // null if there is none.
    return extractInstance (c, instGuid, BY_INST, null);
  }

  /**
   * Returns null when the query finds no row or when the privilege check fails. Any exception
   * raised while building the object is wrapped in DALException. childExecs, when not null, is a
   * relationship list already fetched by the parent call and is handed on to the child lookup.
   */
  private ProcedureExecutionImpl extractInstance (Connection c, String guid,
    String query, List<String[]> childExecs)
    throws SQLException
  {
    if (s_log.isFinestEnabled ()) {
      s_log.finest ("Attempting to load execution/instance: " + guid + " PAF\nSQL query: " + query);
    }
    ProcedureExecutionImpl pInst = null;
    PreparedStatement pStmt = null, ipStmt = null;
    ResultSet rSet = null, irSet = null;
    try {
      pStmt = c.prepareStatement (query);
      // Only BY_EXEC has a second placeholder, so the query string decides how many parameters are
      // bound.
      setRawParam (pStmt, 1, guid);
      if (BY_EXEC.equals (query)) {
        setRawParam (pStmt, 2, guid);
      }
      rSet = pStmt.executeQuery ();
      if (rSet.next ()) {
        if (s_log.isFinestEnabled ()) {
          s_log.finest ("Attempting to load execution/instance: " + guid + " PAF > result set is not empty");
        }
        // Columns are read by a running index, so their order must match the numbered list in
        // getInstanceByExec's javadoc. Adding a column means updating all three query pieces and
        // these reads together.
        int i = 1;

        String instName = rSet.getString (i++);
        String pGuid = rSet.getString (i++);
        String dGuid = rSet.getString (i++);
        String createdBy = rSet.getString (i++);
        String runIdentity = rSet.getString (i++);
        // Timestamps are read with the PAFDataSource.UTC calendar so the stored values are
        // interpreted as UTC.
        Timestamp created = rSet.getTimestamp (i++, PAFDataSource.UTC);
        Timestamp started = rSet.getTimestamp (i++, PAFDataSource.UTC);
        Timestamp completed = rSet.getTimestamp (i++, PAFDataSource.UTC);
        Timestamp lastUpdated = rSet.getTimestamp (i++, PAFDataSource.UTC);

        /*
         * Is this execution re-interviewable?
         */
        String reInterviewable = rSet.getString (i++);

        String iURL = rSet.getString (i++);
        String instGuid = rSet.getString (i++);
        String exGuid = rSet.getString (i++);
        String parentExGuid = rSet.getString (i++);
        // getInt yields 0 when execution_type is null, so the code lookup then receives 0.
        BlockType execType = BlockType.getBlockTypeByCode (rSet.getInt (i++));
        String sdGuid = rSet.getString (i++);
        // The same rule applies here: a null deleted value reads as 0 and marks the execution as
        // not deleted below.
        int isDeleted = rSet.getInt (i++);
        String topExGuid = rSet.getString (i++);
        String topJobID = rSet.getString (i++);

        // The procedure is fetched by the job type ID (column 2), and its block type is set from
        // this row before the instance is created from it.
        ProcedureImpl proc = PAFDataSource.instance ().getProcedure (pGuid);
        proc.setBlockType (execType);

        pInst = ProcedureExecutionImpl.createInstance (proc);
        pInst.setInstanceGUID (instGuid);
        pInst.setName (instName);
        pInst.setProcedureGUID (pGuid);
        pInst.setExecutionDataGUID (dGuid);
        pInst.setCreatedBy (createdBy);
        pInst.setRunIdentity (runIdentity);
        pInst.setCreatedOn (created);
        pInst.setStarted (started);
        pInst.setCompleted (completed);
        pInst.setLastUpdated (lastUpdated);
        pInst.setExecutionType (execType);
        pInst.setDeleted (isDeleted > 0);
        pInst.setTopExecutionGUID (topExGuid);
        pInst.setTopJobID (topJobID);

        /*
         * For 11.2 procedures the instance URL is taken from the procedure's
         * execution URL instead of the value read from the database.
         */
        String sPAFVersion = proc.getPAFVersion ();
        if (PAF_VER_11_2.equals (sPAFVersion)) {
          iURL = proc.getExecutionURL ();
        }

        pInst.setInstanceURL (iURL);
        pInst.setExecutionGUID (exGuid);

        // Only child executions have an originating state. It is the state row whose inner
        // execution is this execution; when no row exists, the originating state stays unset.
        if (parentExGuid != null) {
          pInst.setParentExecutionGUID (parentExGuid);

          // get the state GUID for this execution
          String isql = " SELECT state_guid FROM EM_PAF_STATES WHERE inner_execution_guid = ? ";
          ipStmt = c.prepareStatement (isql);
          setRawParam (ipStmt, 1, exGuid);
          irSet = ipStmt.executeQuery ();
          if (irSet.next ()) {
            pInst.setOriginatingStateGUID (irSet.getString (1));
          }
        }

        /*
         * submission / runtime data
         */
        GetRuntimeData grData = new GetRuntimeData ();
        // Runtime data is keyed by the execution's data GUID (column 3) and submission data by the
        // configuration's data GUID (column 16).
        ExecutionDataImpl rData = grData.getExecutionData (c, dGuid);
        ConfigDataImpl sData = grData.getSubmissionData (c, sdGuid);

        /*
         * propagate the procedure to the runtime data
         */
        rData.setProcedure (proc);
        sData.setProcedure (proc);

        pInst.setExecutionData (rData);
        pInst.setSubmissionData (sData);

        /*
         * apply the re-interviewable flag
         */
        if (reInterviewable != null && reInterviewable.equals ("Y")) {
          // Only the exact value "Y" marks the execution as re-interviewable; null or any other
          // value gives false.
          pInst.setReInterviewable (true);
        } else {
          pInst.setReInterviewable (false);
        }

        // Recursion goes through getRelatedExecutions, so child executions are loaded by execution
        // GUID with the execution query and pass the same privilege check. A child that fails the
        // check comes back as null.
        pInst.setRelatedExecutions (getRelatedExecutions (c, pInst, exGuid, BY_EXEC, childExecs));
      } else {
        if (s_log.isFinestEnabled ()) {
          String currentUser = PAFDataSource.instance ().getCurrentEmUser ();
          s_log.finest ("Attempted to load execution/instance: " + guid + " PAF > '" + currentUser + "' ERROR: result set is empty \n" + query);
        }
      }
    } catch (Exception ex) {
      if (s_log.isFinestEnabled ()) {
        s_log.finest ("Attempted to load execution: " + guid + " PAF\nSQL query: " + query + "\n ERROR: getting exception: " +
          ex.getMessage(), ex);
      }
      // Every exception is wrapped here, including SQLExceptions from nested child loads, so the
      // caller sees one DALException type.
      throw new DALException ("Error creating instance", ex);
    } finally {
      // Result sets are closed before their statements; close runs whether or not the load
      // succeeded.
      closeResultSet (irSet);
      closeResultSet (rSet);
      closeStatement (ipStmt);
      closeStatement (pStmt);
    }

    // Check privileges for PAF operator and executer
    return (pInst != null && (hasExecPriv (pInst) || 
        PAFPrivilegeUtil.hasViewJobOnlyPermission (pInst.getSubmissionGUID ()))) ? 
        pInst : null;
  }

  /**
   * Mirrors extractInstance's binding and error handling; returns null when no row matches.
   */
  private String getExecutionName (Connection c, String guid,
    String query)
    throws SQLException
  {
    if (s_log.isFinestEnabled ()) {
      s_log.finest ("Attempting to load execution/instance: " + guid + " PAF\nSQL query: " + query);
    }
    String instName = null;
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {
      pStmt = c.prepareStatement (query);
      setRawParam (pStmt, 1, guid);
      if (BY_EXEC.equals (query)) {
        setRawParam (pStmt, 2, guid);
      }
      rSet = pStmt.executeQuery ();
      if (rSet.next ()) {
        if (s_log.isFinestEnabled ()) {
          s_log.finest ("Attempting to load execution/instance: " + guid + " PAF > result set is not empty");
        }
        instName = rSet.getString (1);
      } else {
        if (s_log.isFinestEnabled ()) {
          String currentUser = PAFDataSource.instance ().getCurrentEmUser ();
          s_log.finest ("Attempted to load execution/instance: " + guid + " PAF > '" + currentUser + "' ERROR: result set is empty \n" + query);
        }
      }
    } catch (Exception ex) {
      if (s_log.isFinestEnabled ()) {
        s_log.finest ("Attempted to load execution: " + guid + " PAF\nSQL query: " + query + "\n ERROR: getting exception: " +
          ex.getMessage(), ex);
      }
      throw new DALException ("Error creating instance", ex);
    } finally {
      closeResultSet (rSet);
      closeStatement (pStmt);
    }

    return instName;
  }

  /**
   * Decides the first half of extractInstance's visibility check; when this returns false, the
   * caller still sees the execution if the view-job-only permission on the submission GUID holds.
   * A PAF operator always passes.
   */
  private boolean hasExecPriv (ProcedureExecutionImpl pInst)
  {
    boolean ret = false;

    String currentUser = null;
    String owner = null;
    String runAsUser = null;
    String threadName = null;
    boolean isEventWorker = false;
    boolean isPAFOperator = PAFPrivilegeUtil.isPAFOperator ();
    if (isPAFOperator) {
      ret = true;
    } else {
      runAsUser = pInst.getRunIdentity ();
      // When a run identity is set, only the execution's owner passes. Owner and current EM user
      // are compared ignoring case, and a missing security context yields a null user that matches
      // no owner.
      if (runAsUser != null) {
        currentUser = (EMSecurityContext.getSecurityContext () != null) ? EMSecurityContext.getSecurityContext ().getEMUser ()
          : null;
        owner = pInst.getCreatedBy ();
        ret = ((owner != null) && owner.equalsIgnoreCase (currentUser));
      } else {
        // Without a run identity, access depends only on whether the current PAF context belongs
        // to an event worker; no context means false.
        isEventWorker = (PAFDepot.instance ().getPAFContext () != null) ? PAFDepot.instance ().getPAFContext ().isEventWorker ()
          : false;
        ret = isEventWorker;
      }
    }

    if (s_log.isFinestEnabled ()) {
      s_log.finest ("hasExecPriv: ret=" + ret + ", isPAFOperator=" + isPAFOperator + ", currentUser=" + currentUser + ", owner=" + owner + ", runAsUser=" + runAsUser + ", isEventWorker=" + isEventWorker);
    }

    return ret;
  }

  /**
   * Returns content1 of the instance row, or null when no row matches or the column is null. No
   * privilege check is made here.
   */
  public String getModifiedJobGrantsForInstance (Connection conn,
    String instGuid)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet set = null;
    String grantString = null;

    try {
      stmt = conn.prepareStatement ("SELECT content1 from MGMT_PAF_INSTANCES_NG WHERE instance_guid = :1");
      setRawParam (stmt, 1, instGuid);
      set = stmt.executeQuery ();

      if (set.next ()) {
        grantString = set.getString (1);
      }
    } finally {
      closeResultSet (set);
      closeStatement (stmt);
    }

    return grantString;
  }

  /**
   * Returns null for a null name, for a caller who is not a PAF operator, or when no instance
   * matches.
   */
  public String getInstanceGUID (Connection conn,
    String name, String createdBy)
    throws SQLException
  {
    /*
     * No instance GUID can be looked up without a name.
     */
    if (name == null) {
      return null;
    }

    /*
     * Only a PAF operator may look up instances by name.
     */
    if (!PAFPrivilegeUtil.isPAFOperator ()) {
      return null;
    }

    // When createdBy is null the owner defaults to the current EM user from the security context.
    String execOwner = createdBy;

    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      String selectStatement =
        "SELECT instance_guid " +
        "FROM   MGMT_PAF_INSTANCES_NG " +
        "WHERE  UPPER(created_by)    = :1 " +
        "AND    UPPER(instance_name) = :2 ";

      stmt = conn.prepareStatement (selectStatement);
      if (execOwner == null) {
        execOwner = EMSecurityContext.getSecurityContext ().getEMUser ();
      }
      // Both the bound values and the columns are upper-cased, so the match ignores case: owner
      // "Admin" and name "Nightly" match stored values "ADMIN" and "nightly".
      stmt.setString (1, execOwner.toUpperCase ());
      stmt.setString (2, name.toUpperCase ());

      set = stmt.executeQuery ();
      /*
       * If there is no result, return null
       */
      if (!set.next ()) {
        return null;
      }
      // Only the first matching row is read; if several instances share the owner and name, which
      // GUID comes back depends on the database's row order.
      String instanceGUID = set.getString ("instance_guid");

      return instanceGUID;
    } catch (SQLException e) {
      throw e;
    } finally {
      closeResultSet (set);
      closeStatement (stmt);
    }
  }

  /**
   * Returns the visible direct children of guid, each linked back to baseExec. When childExecs is
   * null, it first runs GET_CHILD_EXECS, which also returns grandchild pairs. That list is then
   * handed to each child's load, which saves one query per child.
   */
  private List<ProcedureExecution> getRelatedExecutions (Connection c,
    ProcedureExecutionImpl baseExec, String guid, String query, List<String[]> childExecs)
    throws SQLException
  {
    List<ProcedureExecution> execs = new ArrayList<ProcedureExecution> ();
    boolean childInfoPopulated = true;
    if (childExecs == null) {
      childInfoPopulated = false;
      childExecs = new ArrayList<String[]> ();
    }

    PreparedStatement stmt = null;
    ResultSet set = null;
    try {
      if (!childInfoPopulated) {
        stmt = c.prepareStatement (GET_CHILD_EXECS);
        setRawParam (stmt, 1, guid);
        setRawParam (stmt, 2, guid);
        set = stmt.executeQuery ();

        // Each element is {parent GUID, child GUID}.
        while (set.next ()) {
          childExecs.add (new String[] { set.getString (1), set.getString (2) });
        }

        /*
         * for each child, against this execution, get the execution
         */
        for (String[] childExec : childExecs) {
          // The list also holds grandchild pairs, so only pairs whose parent is this execution are
          // loaded at this level.
          String parentGuid = childExec[0];
          if (!parentGuid.equals (guid)) {
            continue;
          }
          String childGUID = childExec[1];
          // The child receives the populated list, so its own getRelatedExecutions takes the else
          // branch without querying. For A with child B and grandchild C, one query returns (A,B)
          // and (B,C); loading B then finds C in that list.
          ProcedureExecutionImpl exec = extractInstance (c, childGUID, query, childExecs);
          // extractInstance returns null when the privilege check fails, so a child the current
          // user may not see is skipped.
          if (exec == null) {
            continue;
          }
          exec.setBaseExecution (baseExec);

          execs.add (exec);
        }
      } else {
        for (String[] childExec : childExecs) {
          if (!childExec[0].equals (guid)) {
            continue;
          }

          String childGUID = childExec[1];
          // null is passed here, so a grandchild such as C runs a fresh relationship query for its
          // own two levels below.
          ProcedureExecutionImpl exec = extractInstance (c, childGUID, query, null);
          if (exec == null) {
            continue;
          }
          exec.setBaseExecution (baseExec);

          execs.add (exec);
        }
      }
    } finally {
      JDBCUtil.close (set);
      JDBCUtil.close (stmt);
    }

    // The list is empty, not null, when there are no children or none pass the privilege check.
    return execs;
  }

}
