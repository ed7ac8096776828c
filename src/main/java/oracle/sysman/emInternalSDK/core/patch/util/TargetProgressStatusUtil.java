/*
 * Stores and reads the progress of patch plans, both per target and per step, in repository
 * tables. getPlanTargetStatus loads target status rows for a plan and its descendant PATCH plans
 * and groups them by plan. updatePlanTargetStatus overwrites one target's progress. For a member
 * plan, profileDPForTargetProgress clears the plan's step progress rows. Then, only for deploy
 * operations, it stores the percentages from getStepProgressMap, which rise evenly to 100 across
 * the enabled non-prereq steps.
 */
package oracle.sysman.emInternalSDK.core.patch.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.deploy.PlanTargetStatus;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetProgressStatusUtil
{

  /**
   * Walks the plan tree from the given plan down through member_of links. GUIDs arrive as hex
   * strings and are converted with hextoraw.
   */
  private static final String GET_ALL_PLAN_TARGET_STATUS = "SELECT plan_guid, target_guid, status, progress FROM EM_PC_TARGET_PROGRESS WHERE plan_guid IN " + "(SELECT plan_guid FROM em_pc_plans WHERE plan_type = 'PATCH' "
                                                             + "START WITH plan_guid = hextoraw(?) " + "CONNECT BY PRIOR plan_guid = member_of ) ORDER BY plan_guid ";

  private static final String UPDATE_PLAN_PROGRESS = "UPDATE EM_PC_TARGET_PROGRESS SET PROGRESS = ? WHERE plan_guid = hextoraw(?) AND target_guid = hextoraw(?)";

  private static final String RESET_STEP_PROGRESS_SQL = "DELETE FROM EM_PC_STEP_PROGRESS WHERE plan_guid = hextoraw(?) ";
  private static final String SAVE_STEP_PROGRESS_SQL  = "INSERT INTO EM_PC_STEP_PROGRESS( PLAN_GUID, STEP_NAME, PROGRESS) VALUES(hextoraw(?),?,?)";

  public static List<PlanTargetStatus> getPlanTargetStatus(Connection conn, String systemPlanGuid) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Rows are grouped in a HashMap, so the returned list does not keep the query's plan order.
    Map<String, PlanTargetStatus> map = new HashMap<String, PlanTargetStatus>(3);
    try
    {
      stmt = conn.prepareStatement(GET_ALL_PLAN_TARGET_STATUS);
      stmt.setString(1, systemPlanGuid);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String planGuid = rs.getString(1);
        String targetGuid = rs.getString(2);
        int status = rs.getInt(3);
        int progress = rs.getInt(4);

        PlanTargetStatus pts = map.get(planGuid);
        if (pts == null)
        {
          pts = new PlanTargetStatus(planGuid);
          map.put(planGuid, pts);
        }
        Map<String, PlanTargetStatus.TargetStatus> ts = pts.getTargetStatusMap();
        // A second row for the same plan and target replaces the earlier status.
        ts.put(targetGuid, new PlanTargetStatus.TargetStatus(status, progress));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return new ArrayList<PlanTargetStatus>(map.values());
  }

  public static void updatePlanTargetStatus(Connection conn, String planGuid, String targetGuid, int progress) throws Exception
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(UPDATE_PLAN_PROGRESS);
      stmt.setInt(1, progress);
      stmt.setString(2, planGuid);
      stmt.setString(3, targetGuid);
      // If no row exists for the plan and target, nothing is updated and nothing is inserted.
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void profileDPForTargetProgress(Connection conn, OptionData.OperationType operationType, DeploymentOption options,
      ProcedureConfiguration procedureConfiguration)
  {
    try
    {
      String planGuid = getPlanGuid(options);
      // A blank plan GUID counts as missing.
      if (isEmpty(planGuid))
      {
        debug("Plan Guid is null !");
        return;
      }
      if (!SystemPlanUtil.isMemberPlan(conn, planGuid))
      {
        debug("Plan is not  a member plan !");
        return;
      }
      // The reset runs before the operation check, so non-deploy operations on a member plan still
      // clear old step rows.
      resetStepProgressMap(conn, planGuid);
      if (operationType != OptionData.OperationType.DEPLOY)
      {
        debug("Operation [" + operationType + "]");
        return;
      }
      Map<String, Integer> progress = getStepProgressMap(procedureConfiguration);
      if (isEmpty(progress))
      {
        debug("Progress Map is empty. No matching steps found !");
        return;
      }
      saveStepProgressMap(conn, planGuid, progress);
    }
    catch (Exception e)
    {
      // Any failure is logged and swallowed, so profiling never fails the caller.
      error("[profileDPForTargetProgress] Error occured while profiling DP.", e);
    }
  }

  public static void resetStepProgressMap(Connection conn, String planGuid) throws Exception
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(RESET_STEP_PROGRESS_SQL);
      stmt.setString(1, planGuid);
      stmt.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static void saveStepProgressMap(Connection conn, String planGuid, Map<String, Integer> progress) throws Exception
  {
    PreparedStatement stmt = null;
    try
    {
      stmt = conn.prepareStatement(SAVE_STEP_PROGRESS_SQL);
      // Queues one insert per step into a single batch, setting every parameter again for each
      // row.
      for (String name : progress.keySet())
      {
        stmt.setString(1, planGuid);
        stmt.setString(2, name);
        stmt.setInt(3, progress.get(name));
        stmt.addBatch();
      }
      stmt.executeBatch();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static Map<String, Integer> getStepProgressMap(ProcedureConfiguration procedureConfiguration) throws Exception
  {
    Map<String, Integer> progress = new HashMap<String, Integer>(3);
    Procedure procedure = procedureConfiguration.getProcedure();
    // Only these step types count toward progress.
    StepType[] types = { StepType.DIRECTIVE_STEP, StepType.GENERIC_COMPONENT_STEP, StepType.REGISTERED_COMPONENT_STEP,
        StepType.HOST_COMMAND_STEP, StepType.JOB_STEP, StepType.MANUAL_STEP, StepType.FILE_TRANSFER_STEP };
    List<Step> enabledSteps = procedure.getEnabledSteps(types);
    if (isEmpty(enabledSteps))
    {
      debug("No enabled step found !");
      return progress;
    }
    List<String> steps = new ArrayList<String>(3);
    // The whole purpose must match, so it has to begin with "run" and contain "prereq" later,
    // ignoring case. "Run Prereq Checks" is skipped, while "Prereq run" is kept.
    Pattern RUN_PREREQ = Pattern.compile("run(.*?)prereq(.*?)", Pattern.CASE_INSENSITIVE);
    for (Step step : enabledSteps)
    {
      String purpose = step.getPurpose();
      if (!isEmpty(purpose) && RUN_PREREQ.matcher(purpose).matches())
      {
        debug("Step [" + step.getName() + "] is prereq step. Skipping.");
        continue;
      }
      steps.add(step.getName());
    }
    if (isEmpty(steps))
    {
      debug("No matching non-prereq steps found!");
      return progress;
    }
    int SIZE = steps.size();
    int index = 1;
    for (String name : steps)
    {
      // Uses integer division. For three steps this gives 33, 66 and 100, so the last step always
      // reaches 100. If two steps share a name, the later value wins.
      int value = 100 * index++ / SIZE; // rough, evenly spaced progress per step
      progress.put(name, value);
    }
    debug("Progress Map : " + progress.toString());
    return progress;
  }

  private static String getPlanGuid(DeploymentOption options)
  {
    // The first common option named "planGuid" wins; without one, the result is null.
    List<Option> list = options.getCommonOptions();
    for (Option option : list)
    {
      if ("planGuid".equals(option.getName()))
        return option.getValue();
    }
    return null;
  }

  public static boolean isEmpty(Collection<?> c)
  {
    return (c == null || c.isEmpty());
  }

  public static boolean isEmpty(Map<?, ?> c)
  {
    return (c == null || c.isEmpty());
  }

  public static boolean isEmpty(String s)
  {
    // A whitespace-only string counts as empty.
    return (s == null || s.trim().isEmpty());
  }

  private static final Logger LOGGER = Logger.getLogger(TargetProgressStatusUtil.class);
  /**
   * Captured once at class load, like the flag in SystemPatchUtil.
   */
  private static boolean debug = LOGGER.isFineEnabled();

  private static void error(String msg)
  {
    LOGGER.severe("[TargetProgressStatusUtil] " + msg);
  }

  private static void error(String msg, Exception e)
  {
    LOGGER.severe("[TargetProgressStatusUtil] " + msg, e);
  }

  private static void debug(String msg)
  {
    if (debug)
      LOGGER.fine("[TargetProgressStatusUtil] " + msg);
  }

}
