/*
 * Gathers checker results and turns them into maps from target to Oracle home to prereq results.
 * The pre-analysis and pre-switchback entry points run a check handler in a fresh check context; a
 * PreAnalysisCheckResultHandler built on a local list collects whatever the checkers report. The
 * analysis entry point reads an execution and all its descendant executions from the database,
 * asks the caller's builder for a collection source for each one, and sends it to a DP or job
 * collector. Every path ends in CheckResultUtils.convertToPrereqResults with the same connection.
 * Each path returns an empty map when no result was gathered.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.patch.check.PreAnalysisCheckResultHandler;
import oracle.sysman.core.patch.check.collection.CheckCollectionContextImpl;
import oracle.sysman.emInternalSDK.core.patch.check.CheckContext;
import oracle.sysman.emInternalSDK.core.patch.check.CheckException;
import oracle.sysman.emInternalSDK.core.patch.check.CheckHandler;
import oracle.sysman.emInternalSDK.core.patch.check.CheckManager;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.CheckResultHandler;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CheckCollectionManager
{


  /**
   * Results reach checkResults only as a side effect of doCheck, through the result handler given
   * to the check context, so the list must be created before the context and read after the check.
   */
  public static Map<Target, Map<OracleHome, List<PrereqResult>>> getPreAnalysisResults(
      Map<Target, List<Patch>> targetToPatchMap, Deploy deployObj, CheckHandler preAnalysisCheckHandler,
      Connection conn) throws PatchingCentralFwkException
  {

    try {
      List<CheckResult> checkResults = new ArrayList<CheckResult>();
      CheckResultHandler checkResultHandler = new PreAnalysisCheckResultHandler(checkResults);
      CheckContext checkCtx = CheckManager.getCheckContext(conn, null, checkResultHandler);
      // The parameter keys are plain string literals, so any code that looks them up in the
      // context must use these exact names.
      checkCtx.addParam("targetToPatchMap", targetToPatchMap);
      checkCtx.addParam("deployObj", deployObj);
      preAnalysisCheckHandler.doCheck(checkCtx);
      // If no checker reported anything, an immutable empty map is returned and conversion is
      // skipped.
      if (checkResults == null || checkResults.isEmpty()) {
        return Collections.emptyMap();
      }
      // Conversion is limited to the targets that are keys of targetToPatchMap.
      return CheckResultUtils.convertToPrereqResults(checkResults, targetToPatchMap.keySet(), conn);
    }
    catch (CheckException e) {
      // Only CheckException is wrapped, with the original kept as the cause; runtime exceptions
      // pass through unchanged.
      throw new PatchingCentralFwkException("Checker Exception", e);
    }
  }

  /**
   * Uses the same flow and the same PreAnalysisCheckResultHandler as getPreAnalysisResults; only
   * the handler that is passed in differs.
   */
  public static Map<Target, Map<OracleHome, List<PrereqResult>>> getPreSwitchbackResults(
      Map<Target, List<Patch>> targetToPatchMap, Deploy deployObj, CheckHandler preSwitchbackCheckHandler,
      Connection conn) throws PatchingCentralFwkException
  {

    try {
      List<CheckResult> checkResults = new ArrayList<CheckResult>();
      CheckResultHandler checkResultHandler = new PreAnalysisCheckResultHandler(checkResults);
      CheckContext checkCtx = CheckManager.getCheckContext(conn, null, checkResultHandler);
      checkCtx.addParam("targetToPatchMap", targetToPatchMap);
      checkCtx.addParam("deployObj", deployObj);
      preSwitchbackCheckHandler.doCheck(checkCtx);
      if (checkResults == null || checkResults.isEmpty()) {
        return Collections.emptyMap();
      }
      return CheckResultUtils.convertToPrereqResults(checkResults, targetToPatchMap.keySet(), conn);
    }
    catch (CheckException e) {
      throw new PatchingCentralFwkException("Checker Exception", e);
    }
  }

  /**
   * Collects the check results of the execution and all its child executions.
   * 
   * @param execInst
   * @param targets
   * @param collectorBuilder
   * @param conn
   * @return
   * @throws InvalidInstanceException
   */
  public static Map<Target, Map<OracleHome, List<PrereqResult>>> getAnalysisResults(ExecutionInstance execInst,
      Set<Target> targets, CheckCollectorBuilder collectorBuilder, Connection conn)
      throws InvalidInstanceException
  {
    try {
      List<CheckResult> checkResults = new ArrayList<CheckResult>();

      // getAllExecutions always returns at least the given execution, so this loop runs at least
      // once even when the hierarchy query fails or finds nothing.
      for (ExecutionInstance ei : getAllExecutions(conn, execInst)) {
        List<CheckResult> list = getCheckResults(ei, targets, collectorBuilder, conn);
        // Executions with no source, or whose collector found nothing, add nothing to the result.
        if (null != list && !list.isEmpty())
          checkResults.addAll(list);
      }

      if (checkResults == null || checkResults.isEmpty()) {
        return Collections.emptyMap();
      }
      // Derived messages are removed only on this execution-based path, not on the two
      // handler-based paths above.
      CheckResultUtils.checkAndRemoveDerivedMessages(checkResults);
      return CheckResultUtils.convertToPrereqResults(checkResults, targets, conn);
    }
    catch (CheckCollectionException e) {
      // Only CheckCollectionException is rewrapped as InvalidInstanceException; other exceptions
      // from the builder or collectors propagate unchanged.
      throw new InvalidInstanceException("Check Collection Exception", e);
    }
  }

  /**
   * @param execInst
   * @param targets
   * @param collectorBuilder
   * @param conn
   * @return
   * @throws CheckCollectionException
   */
  private static List<CheckResult> getCheckResults(ExecutionInstance execInst, Set<Target> targets,
      CheckCollectorBuilder collectorBuilder, Connection conn) throws CheckCollectionException
  {

    // A null definition means the builder has no source for this execution, and the execution then
    // contributes an empty list.
    CollectionSourceDef collSourceDef = collectorBuilder.buidlCollectionSourceDef(execInst, conn);
    if (collSourceDef != null) {
      return collect(collSourceDef, execInst, targets, conn);
    }

    return Collections.emptyList();
  }

  /**
   * Only DP and JOB types are dispatched; any other type, JOBSTEP included, throws CHKC-003 before
   * a context is built.
   */
  private static List<CheckResult> collect(CollectionSourceDef collSourceDef, ExecutionInstance execInst,
      Set<Target> targets, Connection conn) throws CheckCollectionException
  {
    CheckResultCollector collector = null;
    CollectionSourceType collSourceType = collSourceDef.getType();
    if (CollectionSourceType.DP == collSourceType) {
      collector = new DPCheckResultCollector();
    }
    else if (CollectionSourceType.JOB == collSourceType) {
      collector = new JobCheckResultCollector();
    }
    else {
      throw new CheckCollectionException("CHKC-003"); // invalid source type
    }
    // Each collector gets a new context holding this particular execution, not the root one,
    // together with the shared target set.
    CheckCollectionContext ctx = new CheckCollectionContextImpl(conn, execInst, targets);
    // The arguments configured in the source definition are passed to the collector as they are.
    return collector.collect(ctx, collSourceDef.getCollectionArgs());
  }

  private static final Logger LOGGER = Logger.getLogger(CheckCollectionManager.class);
  /**
   * Hierarchical query: it starts at the row whose EXECUTION_GUID equals the hex parameter and
   * follows PARENT_EXECUTION_GUID links downward, so it returns the start row and all its
   * descendants. For example, root R with children A and B, where A has child C, yields R, A, B
   * and C. DISTINCT drops repeated pairs, and no order is imposed.
   */
  public static final String GET_ALL_EXECUTIONS = "select distinct SUBMISSION_GUID, EXECUTION_GUID "
      + "from GC$PAF_ALL_EXECUTIONS "
      + "start with EXECUTION_GUID = hextoraw(?) "
      + "connect by PARENT_EXECUTION_GUID = prior EXECUTION_GUID ";

  /**
   * Never throws: when the query returns no rows or fails, the given execution is added as a
   * fallback, so the caller always gets a non-empty list.
   */
  private static List<ExecutionInstance> getAllExecutions(Connection conn, ExecutionInstance ei)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<ExecutionInstance> list = new ArrayList<ExecutionInstance>();
    try {
      stmt = conn.prepareStatement(GET_ALL_EXECUTIONS);
      stmt.setString(1, ei.getExecutionGuid());
      LOGGER.severe("[GET_ALL_EXECUTIONS] Input " + ei.getExecutionGuid());
      rs = stmt.executeQuery();
      while (rs.next()) {
        LOGGER.severe("[GET_ALL_EXECUTIONS] " + rs.getString(1) + ", " + rs.getString(2));
        // Only the submission and execution GUIDs are carried over; the last two constructor
        // arguments are null.
        ExecutionInstance exec = new ExecutionInstance(rs.getString(1), rs.getString(2), null, null);
        list.add(exec);
      }
      if (list.isEmpty()) {
        // no executions found, fall back to the given execution
        list.add(ei);
      }
    }
    catch (Exception e) {
      LOGGER.severe("[GET_ALL_EXECUTIONS]", e);
      // If the failure happens partway through the result set, the rows already read stay in the
      // list and the given execution is added after them.
      list.add(ei);
    }
    finally {
      // Closes the statement and the result set here; the connection belongs to the caller and is
      // left open.
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

}
