/*
 * Rebuilds the state tree of one procedure execution from the repository. getProcedureState reads
 * every row of EM_PAF_STATES for the execution GUID, left-joined with job, content and
 * rerun-property data, and turns each row into a state object chosen by its numeric type. Each
 * state goes into a GUID-to-state map and a parent-to-indexed-children map. After all rows are
 * read, generateProcedureStateTree walks down from the type-0 procedure state. For each child it
 * links the parent, clones the parent's execution context, runs type-specific setup, adds children
 * to containers or phases in index order and restores each parent's current child.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.BaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ContainerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.GroupStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.IllegalTargetListException;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.InnerProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.JobProducerStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ManualStepStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PAFStateFactory;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.PhaseStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ProcedureStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.ReasonCode;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.RollingStateImpl;
import oracle.sysman.emdrep.jobs.procedure.engine.impl.TargetStateImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.StepImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.TargetListImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ExecutionContextImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.JobExecution;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.ProcedureExecutionImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.execution.StatusCode;

/**
 * Object that performs 2 operations. <br>
 * First, it pulls out data from em_paf_states to load data into the
 * ProcedureStateImpl object <br>
 * (for a given execution GUID). <br>
 * <br>
 * Next, this object also performs some post-processing on ProcedureState
 * objects. This includes <br>
 * Including Job information <br>
 * Including step information <br>
 * Initializing Target Lists etc.
 */

public class GetProcedureState extends DataAccessObject
{

  /**
   * Shared by all instances; used for the warning when loading fails and for finest-level traces
   * of target-list errors.
   */
  private static Logger s_log = Logger.getLogger(GetProcedureState.class);

  /**
   * Retrieves the Procedure State implementation for the given execution
   * instance.
   * 
   * @param conn
   *          DB connection
   * @param pInst
   *          ProcedureExecutionImpl for which the state is to be determined.
   */
  public ProcedureStateImpl getProcedureState(Connection conn,
      ProcedureExecutionImpl pInst) throws SQLException
  {
    // A null execution yields null without touching the database.
    if (pInst == null)
      return null;

    ArrayList<BaseStateImpl> lst = new ArrayList();

    ProcedureImpl proc = pInst.getProcedure();
    ExecutionContextImpl eCtxt = new ExecutionContextImpl(pInst);
    // Holds enabled steps only, so a state row whose step is not enabled gets a null step from the
    // lookup in the default branch.
    Map<String, StepImpl> stepMap = populateStepMap(proc);
    // Parent state GUID to (child state index to child GUID); the integer keys let addChildStates
    // add children back in index order.
    Map<String, Map<Integer, String>> parentChildMap = new HashMap();
    // Every created state keyed by its own GUID, so parent and current-state GUIDs can be resolved
    // after all rows are read, whatever order the rows arrive in.
    Map<String, BaseStateImpl> guidStateMap = new HashMap();

    // Get information from em_paf_states.
    String sql = "SELECT s.state_guid, s.step_guid, s.state_type, s.parent_state_guid, s.status, "
        + "s.reason_code, s.reason_rsc_id, s.reason_rsc_args, s.reason_exception, "
        + "s.started + (mgmt_global.sysdate_utc - sysdate) as started, "
        + "s.last_updated + (mgmt_global.sysdate_utc - sysdate) as last_updated, "
        + "s.completed + (mgmt_global.sysdate_utc - sysdate) as completed, "
        + "s.state_index, s.note, s.target_name, s.target_type, s.current_state_guid, "
        + "s.inner_execution_guid, s.job_id, s.exec_id, s.job_name, "
        + "s.job_status, c.content0, ex.execution_id as execution_guid, "
        + "ex.job_id as instance_guid, s.errormode, s.reason_dtl_rscid, s.reason_dtl_args, "
        + "job.job_type as job_type, job.job_description as job_description, "
        + "NVL(jp.num_value,0) as auto_rerun_limit, NVL(jep.num_value,0) as auto_rerun_count "
        + "FROM EM_PAF_STATES s "
        + "                          "
        + " LEFT JOIN EM_PAF_EXTRA_CONTENT c "
        + "  ON (s.content_id = c.content_id)       "
        + " LEFT JOIN MGMT_JOB_EXEC_SUMMARY ex  "
        + " ON (s.execution_guid = ex.execution_id)"
        + " LEFT JOIN MGMT_JOB job                                         "
        + " ON (s.job_id = job.job_id)             "
        + " LEFT JOIN EM_JOB_PROPERTIES      jp    ON (s.job_id = jp.job_id AND       jp.property_name =       'max_automatic_reruns')"
        + "                                          "
        + " LEFT JOIN EM_JOB_EXEC_PROPERTIES jep   ON (s.exec_id = jep.execution_id AND       jep.property_name =       'auto_rerun_count')"
        + " WHERE s.execution_guid = :1 ";

    // In the query, the left joins keep a state row even when it has no job, extra content or
    // rerun properties; those columns then come back null, and NVL turns missing rerun limit and
    // count into 0.
    PreparedStatement stmt = null;
    ProcedureStateImpl procStateImpl = null;
    ResultSet set = null;
    try
    {
      String exGuid = pInst.getExecutionGUID();
      stmt = conn.prepareStatement(sql);
      // The execution GUID is bound through the inherited setRawParam rather than setString.
      this.setRawParam(stmt, 1, exGuid);
      set = stmt.executeQuery();
      PAFStateFactory stateFactory = BaseStateImpl.getStateFactory();

      // Each row yields one state; no linking happens here, because a row's parent may not have
      // been read yet.
      while (set.next())
      {
        BaseStateImpl state = null;
        StepImpl stp = null;
        ReasonCode rCode = null;

        String guid = set.getString("STATE_GUID");
        String stepGuid = set.getString("STEP_GUID");
        String parentGuid = set.getString("PARENT_STATE_GUID");
        set.getString("INSTANCE_GUID");
        String curGuid = set.getString("CURRENT_STATE_GUID");
        String tgtName = set.getString("TARGET_NAME");
        String tgtType = set.getString("TARGET_TYPE");
        String jobId = set.getString("JOB_ID");
        String execId = set.getString("EXEC_ID");
        String jobName = set.getString("JOB_NAME");
        String jobType = set.getString("JOB_TYPE");
        String jobDesc = set.getString("JOB_DESCRIPTION");
        String note = set.getString("NOTE");
        String privCommand = set.getString("CONTENT0");
        int stateType = set.getInt("STATE_TYPE");
        int index = set.getInt("STATE_INDEX");
        int jobStatus = set.getInt("JOB_STATUS");
        int status = set.getInt("STATUS");
        int autoRerunLimit = set.getInt("AUTO_RERUN_LIMIT");
        int autoRerunCount = set.getInt("AUTO_RERUN_COUNT");
        int reason = set.getInt("REASON_CODE");
        // getInt returns 0 for SQL NULL, so wasNull is needed to tell a missing reason code apart
        // from code 0; a missing code becomes -1 before ReasonCode.valueOf.
        if (set.wasNull())
          reason = -1;
        String reasonRscId = set.getString("REASON_RSC_ID");
        String reasonRscArgs = set.getString("REASON_RSC_ARGS");
        String reasonExcep = set.getString("REASON_EXCEPTION");
        String innerExecutionGUID = set.getString("INNER_EXECUTION_GUID");
        String errorMode = set.getString("ERRORMODE");
        String reasonDtlRscId = set.getString("REASON_DTL_RSCID");
        String reasonDtlArgs = set.getString("REASON_DTL_ARGS");
        // The query already shifted these columns by (sysdate_utc - sysdate) into UTC, and reading
        // them with the UTC calendar interprets them as UTC rather than in the JVM's default zone.
        Timestamp started = set.getTimestamp("STARTED",
            PAFDataSource.UTC);
        Timestamp lastUpdated = set.getTimestamp("LAST_UPDATED",
            PAFDataSource.UTC);
        Timestamp completed = set.getTimestamp("COMPLETED",
            PAFDataSource.UTC);

        // valueOf gives a plain code; the three kinds below are rebuilt so they carry the row's
        // resource id, argument string, exception text and detail resource.
        rCode = ReasonCode.valueOf(reason);
        // Rebuild reason codes that carry resource and exception details.
        if (ReasonCode.STEP_FAILED.equals(rCode))
        {
          // The unused constructor arguments are passed as null and then filled from the string
          // columns by the setters that follow.
          rCode = ReasonCode.createStepFailedReasonCode(reasonRscId,
              null, null);
          rCode.setResourceArgsString(reasonRscArgs);
          rCode.setExceptionString(reasonExcep);
          rCode.setDetailResourceID(reasonDtlRscId);
          rCode.setDetailArgsString(reasonDtlArgs);
        }
        else if (ReasonCode.CONTINUE_ON_ERROR.equals(rCode))
        {
          rCode = ReasonCode.createContinueReasonCode(reasonRscId,
              null);
          rCode.setResourceArgsString(reasonRscArgs);
          rCode.setExceptionString(reasonExcep);
          rCode.setDetailResourceID(reasonDtlRscId);
          rCode.setDetailArgsString(reasonDtlArgs);
        }
        else if (ReasonCode.SKIP_TARGET.equals(rCode))
        {
          rCode = ReasonCode.createSkipTargetReasonCode(reasonRscId,
              null);
          rCode.setResourceArgsString(reasonRscArgs);
          rCode.setExceptionString(reasonExcep);
          rCode.setDetailResourceID(reasonDtlRscId);
          rCode.setDetailArgsString(reasonDtlArgs);
        }
        // Create the State.
        switch (stateType)
        {
          // Only this branch assigns procStateImpl, so if no row has type 0 the method returns
          // null and no tree is built; if several rows do, the last one read wins.
          case 0:
            procStateImpl = new ProcedureStateImpl(pInst, eCtxt);
            procStateImpl.setCurrentStateGUID(curGuid);
            procStateImpl.setReasonCode(rCode);
            procStateImpl.setErrorMode(errorMode);
            eCtxt.setCurrentState(procStateImpl);
            guidStateMap.put(guid, procStateImpl);
            pInst.setProcedureState(procStateImpl);
            state = procStateImpl;
            break;
          // Target states are built directly, without the factory or a step lookup, so stp stays
          // null when initStateImpl runs for them.
          case 3:
            // Target is completed while processing the target list.
            TargetStateImpl tgtStateImpl = new TargetStateImpl(eCtxt);
            tgtStateImpl.setCurrentStateGUID(curGuid);
            tgtStateImpl.setTargetName(tgtName);
            tgtStateImpl.setTargetType(tgtType);
            tgtStateImpl.setErrorMode(errorMode);
            state = tgtStateImpl;
            break;
          // The inner switch casts by type number, so the factory must return RollingStateImpl for
          // 1, JobProducerStateImpl for 6, GroupStateImpl for 7 and InnerProcedureStateImpl for 8;
          // a mismatch throws ClassCastException, which the catch below wraps in DALException.
          default:
            stp = stepMap.get(stepGuid);
            state = stateFactory.createStateImpl(stp, stateType,
                eCtxt);
            state.setErrorMode(errorMode);
          switch (stateType)
          {
            case 1:
              RollingStateImpl rState = (RollingStateImpl) state;
              rState.setCurrentStateGUID(curGuid);
              break;
            case 6:
              // Job producer states get their job identity and name from the state row, type and
              // description from the MGMT_JOB join, and rerun limit and count from the property
              // joins.
              JobProducerStateImpl jState = (JobProducerStateImpl) state;
              jState.setJobStatus(jobStatus);
              JobExecution jExec = new JobExecution(jobId, execId);
              jExec.setJobName(jobName);
              jExec.setJobType(jobType);
              jExec.setJobDescription(jobDesc);
              jState.setJob(jExec);
              jState.setPrivilegeCommand(privCommand);
              jState.setAutoRerunLimit(autoRerunLimit);
              jState.setAutoRerunCount(autoRerunCount);
              break;
            case 7:
              GroupStateImpl groupState = (GroupStateImpl) state;
              groupState.setCurrentStateGUID(curGuid);
              break;
            case 8:
              InnerProcedureStateImpl iState = (InnerProcedureStateImpl) state;
              iState.setEmbeddedExecutionGUID(innerExecutionGUID);
              break;
          }
        }
        // Initialize the state
        if (state != null)
        {
          // Sets the fields common to all states, including the status converted through
          // StatusCode.valueOf and the rebuilt reason code.
          stateFactory.initStateImpl(state, pInst, stp, guid,
              parentGuid, index, note, StatusCode.valueOf(status),
              rCode, started, lastUpdated, completed);
          guidStateMap.put(guid, state);
          // The root row has a null parent GUID, so addParentChildMapping records nothing for it;
          // children are keyed by state index, so two children of one parent with the same index
          // leave only the later one mapped.
          parentChildMap = addParentChildMapping(parentGuid, state,
              parentChildMap);
        }
        lst.add(state);
      }

      // Linking waits until every row is loaded, so each parent and current-state GUID can be
      // found in guidStateMap.
      if (procStateImpl != null)
        generateProcedureStateTree(procStateImpl.getGUID(), parentChildMap,
            guidStateMap, stepMap);
    }
    catch (Exception ex)
    {
      // Any exception, including runtime cast errors, is logged with the SQL text and rethrown as
      // DALException; the finally block closes the result set and statement on both paths.
      s_log.warning("Problems while getting procedure state: " + sql, ex);
      throw new DALException(ex);
    }
    finally
    {
      closeResultSet(set);
      closeStatement(stmt);
    }
    return procStateImpl;
  }

  /**
   * Given the parent Guid and parent to child map, this method generates the
   * ProcedureState tree.
   * 
   * @param pGuid
   *          GUID of the parent state.
   * @param parentChildMap
   *          Parent child map.
   * @param guidStateMap
   *          Map of GUID to state implementation.
   */

  protected void generateProcedureStateTree(String pGuid,
      Map<String, Map<Integer, String>> parentChildMap,
      Map<String, BaseStateImpl> guidStateMap, Map<String, StepImpl> stepMap)
  {
    // pGuid must be in guidStateMap; recursion only descends into GUIDs that appear as keys of
    // parentChildMap.
    BaseStateImpl parent = (BaseStateImpl) ((Object) guidStateMap.get(pGuid));
    Map<Integer, String> childMap = parentChildMap
        .get(pGuid);
    if (childMap != null)
    {
      // Each child is linked before its own subtree is built, so grandchildren clone the child's
      // fresh execution context rather than a missing one; visiting order follows the HashMap, not
      // the index.
      for (String childGuid : childMap.values())
      {
        BaseStateImpl child = (BaseStateImpl) ((Object) guidStateMap
            .get(childGuid));
        this.setParentChildMapping(parent, child, stepMap);
        this.performChildSpecificAction(parent, child);
        if (parentChildMap.containsKey(childGuid))
        {
          this.generateProcedureStateTree(childGuid, parentChildMap,
              guidStateMap, stepMap);
        }
      }
      // Runs after all subtrees are built and adds the children to the parent in index order.
      this.addChildStates(parent, parentChildMap, guidStateMap);
    }

    // Set the current child state of container and rolling states.
    String curGuid = parent.getCurrentStateGUID();
    // Only states whose row carried CURRENT_STATE_GUID have this set: the procedure, target,
    // rolling and group branches.
    if (curGuid != null)
    {
      // Valid current State information exists

      BaseStateImpl curState = guidStateMap.get(curGuid);
      if (parent instanceof ContainerStateImpl)
      {
        ContainerStateImpl cState = (ContainerStateImpl) parent;
        cState.setCurrentState(curState);
        // The stored index is one past the child's state index; e.g. a current child at index 2
        // gives current index 3.
        cState.setCurrentStateIndex(curState.getIndex() + 1);
      }
      else if (parent instanceof RollingStateImpl)
      {
        RollingStateImpl rState = (RollingStateImpl) parent;
        if (rState.getCurrentStateGUID() != null)
        {
          BaseStateImpl cState = guidStateMap.get(rState
              .getCurrentStateGUID());
          // A rolling state's current child is restored only if its GUID resolves to a target
          // state; otherwise it is left unset.
          if (cState instanceof TargetStateImpl)
          {
            rState.setCurrentState((TargetStateImpl) cState);
            rState.setCurrentStateIndex(cState.getIndex() + 1);
          }
        }
      }
    }
  }

  /**
   * Performs state specific population of data.
   */
  protected void performChildSpecificAction(BaseStateImpl parent,
      BaseStateImpl child)
  {
    // A target child is cast to take a PhaseStateImpl parent, so target rows must sit under phase
    // rows.
    if (child instanceof TargetStateImpl)
    {
      ((TargetStateImpl) child).attachParent((PhaseStateImpl) parent);
    }
    else if (child instanceof PhaseStateImpl)
    {
      this.performPhaseStateAction(parent, (PhaseStateImpl) child);
    }
    else if (child instanceof ManualStepStateImpl)
    {
      this.performManualStepStateAction(parent, (ManualStepStateImpl) child);
    }
    else if (child instanceof GroupStateImpl)
    {
      // Group states attach their parent directly; manual steps go through a separate hook.
      child.attachParent(parent);
    }
  }

  /**
   * If <code>child</code> is a phase state, it initializes its target list.
   */
  protected void performPhaseStateAction(BaseStateImpl parent,
      PhaseStateImpl child)
  {
    try
    {
      // A failing target-list initialization is only traced at finest level and not rethrown, so
      // loading of the rest of the tree continues.
      child.initializeTargetList(child.getExecutionContext());
    }
    catch (IllegalTargetListException itle)
    {
      if (s_log.isFinestEnabled())
        s_log.finest("Error initializing target list.", itle);
    }
  }

  /**
   * Does nothing here; it is called for each manual-step child, so an overriding subclass can add
   * manual-step setup.
   */
  protected void performManualStepStateAction(BaseStateImpl parent,
      ManualStepStateImpl child)
  {

  }

  /**
   * Sets up the parent-child mapping by establishing the inter-node linkage in
   * the ProcedureStateImpl <br>
   * tree and so also sets up the Execution context.
   * 
   * @param parent
   *          Parent state.
   * @param child
   *          Child of the state.
   * @param stepMap
   *          Map of all steps.
   */

  protected void setParentChildMapping(BaseStateImpl parent,
      BaseStateImpl child, Map<String, StepImpl> stepMap)
  {
    // Set the parent of the child.
    child.setParent(parent);
    // The parent's context is given the child's step before cloning, so the clone carries the
    // child's step while the parent's context keeps that step afterwards.
    ExecutionContextImpl eCtxt = parent.getExecutionContext();
    eCtxt.setCurrentStep(stepMap.get(child.getStepGUID()));

    // Create an execution context for the child. (Copy from the parent
    // + currentState.)
    if (eCtxt != null)
    {
      ExecutionContextImpl eCtxtImpl = (ExecutionContextImpl) eCtxt
          .clone();
      // The clone points at the child as its current state, giving each child its own context.
      eCtxtImpl.setCurrentState(child);
      child.setExecutionContext(eCtxtImpl);
    }

    // Set the ancestor in the child. This is the ancestor that is a
    // target state.
    if (parent instanceof TargetStateImpl)
    {
      // Passes down the nearest target-state ancestor; e.g. under phase, target, step, the step
      // gets that target, and states below the step inherit it through getAncestorTargetState.
      child.setAncestorTargetState((TargetStateImpl) parent);
    }
    else if (parent != null)
    {
      child.setAncestorTargetState(parent.getAncestorTargetState());
    }
  }

  /**
   * Returns a ProcedureStateImpl object for an Execution.
   * 
   * @param conn
   *          Connection to the DB.
   * @param arg
   *          ProcedureExecutionImpl object.
   */

  @Override
  public Object getData(Connection conn, Object arg) throws SQLException
  {
    // Any other argument, including null, raises DALException, whereas a direct call to
    // getProcedureState with null returns null.
    if (arg instanceof ProcedureExecutionImpl)
      return this.getProcedureState(conn, (ProcedureExecutionImpl) arg);
    else
      throw new DALException("Illegal argument: " + arg + " expecting "
          + ProcedureExecutionImpl.class);
  }

  /**
   * Sets the context from the arguments, opens a repository connection and loads two fixed
   * executions; the results are discarded and any exception is printed.
   */
  public static void main(String[] args)
  {
    try
    {
      setPAFContext(args);

      Connection c = PAFDepot.instance().getPAFContext()
          .getRepositoryConnection();

      GetProcedureState gps = new GetProcedureState();
      gps.getProcedureState(c, PAFDataSource
          .instance().getInstance("00030C9DF145B60AE040578C0F015D9E"));
      gps = new GetProcedureState();
      gps.getProcedureState(c, PAFDataSource
          .instance().getInstance("FEB1341F07E5F652E030578C0F017762"));

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /* Protected methods */

  protected Map<String, StepImpl> populateStepMap(ProcedureImpl pImpl)
  {
    // Only enabled steps are added; two steps with the same GUID leave the later one in the map.
    HashMap<String, StepImpl> stepMap = new HashMap();
    for (Step stp : pImpl.getEnabledSteps())
    {
      stepMap.put(stp.getGUID(), (StepImpl) stp);
    }
    return stepMap;
  }

  /**
   * Returns the given map, or a new one if it was null, so callers must keep the returned
   * reference.
   */
  protected Map<String, Map<Integer, String>> addParentChildMapping(
      String parentGUID, BaseStateImpl child,
      Map<String, Map<Integer, String>> parentChildMap)
  {
    String childGUID = child.getGUID();
    if (parentChildMap == null)
    {
      parentChildMap = new HashMap();
    }
    if (parentGUID == null)
      return parentChildMap;
    Map<Integer, String> childMap = parentChildMap.get(parentGUID);
    if (childMap == null)
    {
      childMap = new HashMap();
    }
    // A newly created child map exists only locally until the put that follows stores it under the
    // parent GUID.
    childMap.put(new Integer(child.getIndex()), childGUID);
    parentChildMap.put(parentGUID, childMap);
    return parentChildMap;
  }

  protected void addChildStates(BaseStateImpl parent,
      Map<String, Map<Integer, String>> parentChildMap,
      Map<String, BaseStateImpl> guidStateMap)
  {
    // Looks up keys 0 to size-1, so children are added in index order when their indexes run
    // contiguously from 0; e.g. indexes 0, 1, 2 give size 3 and are added as 0, 1, 2.
    Map<Integer, String> childMap = parentChildMap.get(parent.getGUID());
    int size = childMap.size();
    for (int cntr = 0; cntr < size; cntr++)
    {
      String childGuid = childMap.get(new Integer(cntr));
      BaseStateImpl child = guidStateMap.get(childGuid);
      if (parent instanceof ContainerStateImpl)
      {
        ((ContainerStateImpl) parent).addChildState(child.getStepGUID(),
            child);
      }
      else if (parent instanceof PhaseStateImpl)
      {
        ((PhaseStateImpl) parent).addChildState(child.getStepGUID(),
            (TargetStateImpl) child);
        // A phase child's Target is taken from the phase's target list at the child's state index,
        // so a target state's index doubles as its position in that list.
        TargetListImpl tgtList = ((PhaseStateImpl) parent)
            .getTargetList();
        Target tgt = tgtList.getTargetAt(child.getIndex());
        ((TargetStateImpl) child).setTarget(tgt);
      }
    }
  }
}
