/*
 * Validates and looks up advisor tasks, execution types, comparison metrics and database links for
 * the SPA resources, and maps internal type, status, execution type and metric names to their
 * localized display names. Each database lookup prepares one statement on the caller's connection
 * and closes it with its result set in a finally block, turning a missing row into
 * NotFoundException or IllegalArgumentException. validateTaskPresent fills its summary's display
 * names through the NLS lookups. The enum-based checks throw IllegalArgumentException with a
 * message key, and the NLS lookups fall back to the raw name.
 */
package oracle.sysman.db.restfulapi.perf.spa.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskSQLList;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Helpers of the advisor task REST resources (SQL Performance Analyzer, SQL and segment tuning).
 */
public class SPAUtils
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPAUtils.class);

  /**
   * Counts rather than selects rows, so the result always has one row and isTaskPresent only needs
   * to test the count.
   */
  private static final String SELECT_TASK_COUNT =
    "SELECT COUNT(*) FROM dba_advisor_tasks WHERE owner = ? AND task_name = ?";

  /**
   * The given name is upper-cased before matching, so a link typed in lower case still finds its
   * entry.
   */
  private static final String SELECT_DB_LINK =
    "SELECT db_link FROM all_db_links WHERE db_link = UPPER(?)";

  /**
   * Whether the database holds an advisor task of that owner and name.
   */
  public static boolean isTaskPresent(Connection targetConn, String owner, String taskName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(SELECT_TASK_COUNT);
      stmt.setString(1, owner);
      stmt.setString(2, taskName);
      rs = stmt.executeQuery();
      // No row or a count of 0 both give false.
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The SPA task of that id; on autonomous databases the tasks of internal owners are not seen.
   */
  public static SPATaskSummary validateTaskPresent(EMConnection targetConn, String targetType, int taskId)
    throws SQLException, NotFoundException
  {
    return validateTaskPresent(targetConn, targetType, taskId, true);
  }

  /**
   * The task of that id; outside the SPA task context (workload analysis) its tasks are seen too.
   */
  public static SPATaskSummary validateTaskPresent(EMConnection targetConn, String targetType, int taskId,
                                                   boolean isSPATaskContext)
    throws SQLException, NotFoundException
  {
    String query = SPATaskSQLList.SELECT_TASK;
    if (!isSPATaskContext)
    {
      // Swaps the exclusion of workload analysis tasks for a join on their ORA_EM_PARAM1
      // parameter; if the fragment is absent from the query, StringUtils.replace leaves it
      // unchanged.
      query = StringUtils.replace(query, SPATaskSQLList.EXCLUDE_WORKLOAD_ANALYSIS_TASKS,
                                  "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' ");
    }
    // The id filter is appended after any replacement and before the autonomous-database filter,
    // and the task id is the only value bound, so neither appended fragment may add another
    // placeholder.
    query += SPATaskSQLList.SELECT_TASK_BY_ID;
    if (PerfConstants.adbTargetTypes.contains(targetType))
    {
      query += SPATaskSQLList.FILTER_INTERNAL_TASKS;
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = targetConn.prepareStatement(query);
      stmt.setInt(1, taskId);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        s_log.error(MessageFormat.format("[SPA] Task {0} was not found", String.valueOf(taskId)));
        // Reported the same way whether the task is absent or hidden by the internal-owner filter.
        throw new NotFoundException("NotAuthorizedOrNotFound",
                                    PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
      }
      SPATaskSummary task = new SPATaskSummary();
      task.setId(rs.getInt(1));
      task.setName(rs.getString(2));
      task.setOwner(rs.getString(3));
      task.setDescription(rs.getString(4));
      task.setTimeCreated(rs.getTimestamp(5));
      task.setTimeUpdated(rs.getTimestamp(6));
      // Only columns 1 to 6, 15 and 17 of the row are read; 15 holds the type name and 17 the
      // status name, each also turned into its display name.
      task.setTaskTypeName(rs.getString(15));
      task.setTaskTypeDisplayName(getTaskTypeNLSName(rs.getString(15)));
      task.setTaskStatusName(rs.getString(17));
      task.setTaskStatusDisplayName(getTaskStatusNLSName(rs.getString(17)));
      return task;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Only the owner of a task may change it.
   */
  public static void validateIsTaskOwner(String currentUser, String taskOwner) throws ForbiddenException
  {
    // A null user is rejected before equals, and the comparison is case-sensitive, so SCOTT and
    // scott differ.
    if (currentUser == null || !currentUser.equals(taskOwner))
    {
      s_log.error(MessageFormat.format("[SPA] User {0} is not the owner {1} of the task", currentUser, taskOwner));
      throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_NOT_OWNER"));
    }
  }

  /**
   * Each of these three only resolves the name through its enum's fromInternalValue and returns
   * the constant.
   */
  public static TaskType validateTaskType(String taskTypeName) throws IllegalArgumentException
  {
    return TaskType.fromInternalValue(taskTypeName);
  }

  public static TaskStatus validateTaskStatus(String taskStatusName) throws IllegalArgumentException
  {
    return TaskStatus.fromInternalValue(taskStatusName);
  }

  public static ExecutionType validateExecutionType(String execTypeName) throws IllegalArgumentException
  {
    return ExecutionType.fromInternalValue(execTypeName);
  }

  /**
   * The execution type of a single trial: a comparison type or HYBRID (which runs two trials) only
   * where the caller allows it.
   */
  public static ExecutionType validateTrialExecutionType(String execTypeName, boolean allowCompare, boolean allowHybrid)
    throws IllegalArgumentException
  {
    PerfUtils.validateRequiredParameter("execTypeName", execTypeName);
    ExecutionType execType = ExecutionType.fromInternalValue(execTypeName);
    // COMPARE_PERFORMANCE is checked before HYBRID; any other type passes whatever the flags say.
    if (execType == ExecutionType.COMPARE_PERFORMANCE && !allowCompare)
    {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("CANNOT_BE_COMPARE", "execTypeName"));
    }
    if (execType == ExecutionType.HYBRID && !allowHybrid)
    {
      throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_EXECUTION_TYPE", execTypeName));
    }
    return execType;
  }

  /**
   * The metric must be valid for the execution type of each trial that it compares.
   */
  public static void validateComparisonMetric(ComparisonMetric metric, ExecutionType... execTypes)
    throws IllegalArgumentException
  {
    for (ExecutionType execType : execTypes)
    {
      // A null type is accepted; for instance, with a metric valid for TEST_EXECUTE but not
      // EXPLAIN_PLAN, the arguments (null, TEST_EXECUTE, EXPLAIN_PLAN) pass twice and fail on the
      // third, and any type outside these four, such as COMPARE_PERFORMANCE, is never valid.
      boolean isValid = execType == null
        || (execType == ExecutionType.TEST_EXECUTE && metric.isValidForTestExecute())
        || (execType == ExecutionType.EXPLAIN_PLAN && metric.isValidForExplainPlan())
        || (execType == ExecutionType.CONVERT_SQLSET && metric.isValidForConvertSQLSet())
        || (execType == ExecutionType.HYBRID && metric.isValidForHybrid());
      if (!isValid)
      {
        // execType is not null here, since null was accepted above.
        s_log.error(MessageFormat.format("[SPA] Comparison metric {0} is invalid for execution type {1}",
                                         metric.getValue(), execType.getValue()));
        throw new IllegalArgumentException("InvalidParameter",
            PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_EXEC_TYPE", metric.getValue(), execType.getValue()));
      }
    }
  }

  /**
   * A trial over a database link runs from this database, whose version must be at least the
   * remote one. No link, nothing to check.
   */
  public static void validateRemoteDbVersion(EMConnection targetConn, String dbLink)
    throws SQLException, IllegalArgumentException
  {
    if (StringUtils.isBlank(dbLink))
    {
      // Null, empty or whitespace-only links skip both queries.
      return;
    }
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String linkName;
    try
    {
      stmt = targetConn.prepareStatement(SELECT_DB_LINK);
      stmt.setString(1, dbLink);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        throw new IllegalArgumentException("InvalidParameter", PerfUtils.getMessageForKey("INVALID_DBLINK", dbLink));
      }
      // The name as stored in all_db_links, not the caller's spelling, is used for the remote
      // query.
      linkName = rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    String remoteVersion;
    try
    {
      // the link is a name, not a value: it is quoted as found in all_db_links
      stmt = targetConn.prepareStatement("SELECT version FROM v$instance@" + PerfUtils.encloseInQuotes(linkName));
      rs = stmt.executeQuery();
      rs.next();
      remoteVersion = rs.getString(1);
    }
    catch (SQLException e)
    {
      // Any SQL failure of the remote query, such as an unreachable link, becomes an invalid
      // parameter carrying the database's own message.
      throw new IllegalArgumentException("InvalidParameter",
                                         PerfUtils.getMessageForKey("INVALID_DBLINK_WITH_EXCEPTION", dbLink, e.getMessage()));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // The local database must be at the remote version or higher; a lower local version is
    // rejected.
    if (!targetConn.isVersionEqualOrHigher(remoteVersion))
    {
      throw new IllegalArgumentException("InvalidParameter",
          PerfUtils.getMessageForKey("INVALID_REMOTE_DB_VERSION", targetConn.getDBVersion(), dbLink, remoteVersion));
    }
  }

  /**
   * Matches case-insensitively against each constant's value and returns the first match's
   * localized text; an unknown or null name is returned unchanged. The three lookups below work
   * the same way.
   */
  public static String getTaskTypeNLSName(String taskTypeName)
  {
    for (TaskType t : TaskType.values())
    {
      if (t.getValue().equalsIgnoreCase(taskTypeName))
      {
        return PerfUtils.getMessageForKeyFromRb(SPIAMsg.class.getName(), t.getNLSId());
      }
    }
    return taskTypeName;
  }

  public static String getTaskStatusNLSName(String taskStatusName)
  {
    for (TaskStatus s : TaskStatus.values())
    {
      if (s.getValue().equalsIgnoreCase(taskStatusName))
      {
        return PerfUtils.getMessageForKeyFromRb(SPIAMsg.class.getName(), s.getNLSId());
      }
    }
    return taskStatusName;
  }

  public static String getExecutionTypeNLSName(String execTypeName)
  {
    for (ExecutionType t : ExecutionType.values())
    {
      if (t.getValue().equalsIgnoreCase(execTypeName))
      {
        return PerfUtils.getMessageForKeyFromRb(SPIAMsg.class.getName(), t.getNLSId());
      }
    }
    return execTypeName;
  }

  public static String getComparisonMetricNLSName(String metricName)
  {
    for (ComparisonMetric m : ComparisonMetric.values())
    {
      if (m.getValue().equalsIgnoreCase(metricName))
      {
        return PerfUtils.getMessageForKeyFromRb(SPIAMsg.class.getName(), m.getNLSId());
      }
    }
    return metricName;
  }

  /**
   * The entries ordered by their values, lowest first.
   */
  public static Map<String, Integer> mapValueSort(Map<String, Integer> map)
  {
    // A LinkedHashMap keeps entries in the order they are put, which is the sorted order; for
    // example {a=3, b=1} becomes {b=1, a=3}. The input map is not changed.
    Map<String, Integer> sorted = new LinkedHashMap<String, Integer>();
    map.entrySet().stream().sorted(Map.Entry.comparingByValue())
       .forEachOrdered(e -> sorted.put(e.getKey(), e.getValue()));
    return sorted;
  }
}
