/*
 * Records batch operations and reads them back. The data covers an operation, its schedule, its
 * targets, the requests linked to those targets, its executions and each execution's per-target
 * config library, across several CFW_BATCH tables. insertBatchOperation writes the operation row,
 * then its schedule and one target row per service instance, all under the same OP_ID. Execution
 * rows are inserted with no execution guid, later stamped by updateBatchExecution and resolved by
 * getLatestExecId, which the config-library methods use to find the OP_EXEC_ID. Dates are written
 * and read through a UTC calendar so stored values are UTC wall-clock times. Every method except
 * updateBatchSchedule works on a caller-supplied connection, and none of them commits.
 */
package oracle.sysman.cfw.core.model.impl.batchop;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessor;
import oracle.sysman.cfw.core.model.api.executable.ExecutableProcessorFactory;
import oracle.sysman.cfw.core.model.impl.request.RequestUtil;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.CfwExecutableOperationInfo;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwServiceInstance;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestAction;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManager;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emInternalSDK.cfw.core.serviceinstance.serviceaction.ServiceInstanceActionContext;
import oracle.sysman.emInternalSDK.cfw.core.servicetemplate.ServiceTemplateConfiguration;
import oracle.sysman.emInternalSDK.cfw.service.util.CfwDateUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

public class CfwBatchOpUtil {

  /**
   * The operation row is written first, then the schedule and target rows that carry the same
   * OP_ID; any SQLException from a step stops the remaining steps.
   */
  public static void insertBatchOperation(Connection conn, int batchOpId,
      ServiceInstanceActionContext batchOpContext, String opName,
      String libGuid) throws SQLException {
    // -1 marks "no batch operation", and in that case nothing at all is written.
    if (batchOpId != -1) {
      insertBatchOP(conn, batchOpId, opName, batchOpContext, libGuid);

      insertBatchSchedule(conn, batchOpId, batchOpContext.getStartSchedule());
      insertBatchTarget(conn, batchOpId, batchOpContext.getSvcInstances());
    }
  }

  /**
   * Inserting data in CFW_BATCH_SCHEDULE table
   */
  private static PreparedStatement insertBatchSchedule(Connection conn,
      int batchOpId, Schedule sch) throws SQLException {

    // OP_SCH_ID comes from the database sequence inline, so only the operation id, begin date,
    // frequency, interval and zone id are bound.
    String scheduleSql = "insert into CFW_BATCH_SCHEDULE( OP_SCH_ID, OP_ID, BEGIN_DATE, FREQUENCY, INTERVAL, TIMEZONE) "
        + "values (CFW_BATCH_OP_SCH_ID_SEQ.nextval,?,?,?,?,?)";
    PreparedStatement ps = null;

    Timestamp beginDate = null;
    TimeZone tz = null;
    TimeZone tzUtc = TimeZone.getTimeZone("UTC");
    Date dateInUtc = null;
    Timestamp beginDateadj = null;
    Date dateInUserTimeZone = null;
    String dateInUserTimeZoneStr = null;

    try {
      // A schedule counts as immediate when it is null, has no start time, or reports its start
      // date as unavailable; only a non-immediate schedule supplies its own start time and zone.
      boolean immediate = sch == null || sch.getStartTime() == null ? true
          : sch.isStartDateAvailable() ? false : true;
      if (!immediate) {
        beginDate = sch.getStartTime();
        dateInUserTimeZone = new Date(beginDate.getTime());
        TimeZoneInfo tzInfo = sch.getTimeZoneInfo();

        if (tzInfo != null) {
          try {
            tz = tzInfo.getJavaTimeZone();
          } catch (Exception e) {
          }
        }
        // The start time is formatted as a SQL date string and reparsed as a wall-clock time in tz
        // to get the UTC instant; tz is still null here when there is no TimeZoneInfo or
        // getJavaTimeZone threw.
        dateInUserTimeZoneStr = CfwDateUtil
            .getDateForSQLQuery(dateInUserTimeZone);
        dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);

        beginDateadj = new Timestamp(dateInUtc.getTime());
      }
      // Falls back to the JVM default zone so the TIMEZONE column always receives a zone id, also
      // for immediate schedules.
      if (tz == null) {
        tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();

      }
      // Only immediate schedules reach this; the begin date becomes the current instant, because
      // getTimeInMillis is epoch milliseconds whatever zone the calendar has.
      if (beginDate == null) {
        beginDateadj = new Timestamp(Calendar
            .getInstance(tzUtc, Locale.getDefault()).getTimeInMillis());

      }

      // Without a schedule, interval -1 and frequency code 0 are stored, and
      // getBatchOperationDetails treats any frequency code below 2 as non-repeating.
      int interval = sch != null ? sch.getInterval() : -1;
      int frequencyCode = sch != null ? sch.getFrequencyCode() : 0;

      // The UTC calendar makes the driver write the timestamp as UTC fields, matching the UTC
      // calendar getBatchOperationDetails uses to read BEGIN_DATE.
      Calendar cal = new GregorianCalendar(tzUtc, Locale.getDefault());
      ps = conn.prepareStatement(scheduleSql);
      ps.setInt(1, batchOpId);
      ps.setTimestamp(2, beginDateadj, cal);// Convert tz to UTC
      ps.setInt(3, frequencyCode);
      ps.setInt(4, interval);
      ps.setString(5, tz.getID());

      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
    return ps;
  }

  /**
   * Inserting data in CFW_BATCH_OPERATION table
   */
  private static void insertBatchOP(Connection conn, int batchOpId,
      String opName, ServiceInstanceActionContext batchOpContext, String libGuid)
      throws SQLException {

    // OP_DESC is a fixed text, CREATED_DATE comes from the database's UTC clock, and USE_REQUEST
    // is stored as 1 or 0.
    String batchOpsql = "insert into CFW_BATCH_OPERATION(OP_ID, OP_NAME, OP_DESC, SERVICE_TYPE_ID, SERVICE_ACTION_ID, "
        + "CREATED_BY, CREATED_DATE, CONFIG_LIB_GUID, EXECUTABLE_GUID, EXECUTABLE_TYPE, USE_REQUEST) "
        + "values(?,?,?,?,?,?,mgmt_global.SYSDATE_UTC(),?, ?, ?, ?)";
    PreparedStatement ps = null;

    try {
      // The creating user is taken from the current EM execution context, not from the batch
      // context.
      String user = EMExecutionContext.getExecutionContext().getEMUser();
      ServiceTemplateConfiguration svcConfig = batchOpContext
          .getSvcTemplateConfiguration();
      ps = conn.prepareStatement(batchOpsql);
      ps.setInt(1, batchOpId);
      ps.setString(2, opName);
      ps.setString(3, "POC for Batch operation");
      ps.setInt(4, batchOpContext.getCurrentAction().getServiceTypeId());
      // The action id is held as a string and parsed here; a non-numeric id throws
      // NumberFormatException, which is unchecked and passes through the declared SQLException
      // signature.
      ps.setInt(5, Integer.parseInt(batchOpContext.getCurrentAction()
          .getActionId()));
      ps.setString(6, user);
      ps.setString(7, libGuid);
      // Executable guid and type come from the template configuration's definition, so the context
      // must carry a template configuration with a definition and an executable.
      ps.setString(8, svcConfig.getDefinition().getExecutable()
          .getExecutableGuid());
      ps.setString(9, svcConfig.getDefinition().getExecutable()
          .getExecutableType().getType());
      ps.setInt(10, batchOpContext.isTrackByRequests() ? 1 : 0);

      ps.executeUpdate();

    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Does nothing when opId is -1 or subGuid is null, so a null guid never overwrites a stored
   * SUBMISSION_GUID.
   */
  public static void updateBatchOpSubmissionGuid(Connection conn, int opId,
      String subGuid) throws SQLException {
    String sql = "update CFW_BATCH_OPERATION set SUBMISSION_GUID = ? where OP_ID = ?";
    PreparedStatement ps = null;
    if (opId != -1 && subGuid != null) {
      try {
        ps = conn.prepareStatement(sql);
        ps.setString(1, subGuid);
        ps.setInt(2, opId);
        ps.executeUpdate();
      } finally {
        JDBCUtil.close(ps);
      }
    }
  }

  public static void insertReqBatchOp(Connection conn, int batchOpId,
      int requestId, String targetGuid) throws SQLException {
    // The target association id is looked up by op_id and target_guid, so insertBatchTarget must
    // already have written that target. If no row matches, the subquery yields NULL; if several
    // match, Oracle rejects the single-row subquery.
    String sql = "insert into CFW_BATCH_REQ_ASSOC(BATCH_TGT_ASSOC_ID, "
        + "REQUEST_ID) values((select batch_tgt_assoc_id from cfw_batch_tgt_assoc "
        + "where op_id=? and target_guid= ?)," + "?) ";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, batchOpId);
      ps.setString(2, targetGuid);
      ps.setInt(3, requestId);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Returns null when the join finds nothing. The four tables are inner-joined, so a missing
   * schedule, action or service type row hides the operation too. On a match it also loads the
   * executable, request action, template configuration and target instances.
   */
  public static CfwBatchOpDetails getBatchOperationDetails(Connection conn,
      int batchOpId) throws SQLException {
    CfwBatchOpDetails details = null;
    String sql = "SELECT bo.op_id, bo.op_guid, bo.op_name, bo.op_desc, bo.service_type_id, bo.service_action_id, "
        + "bo.created_by,  bo.created_date,  bo.config_lib_guid, bo.executable_guid, bo.executable_type, "
        + "bo.submission_guid, bo.use_request,  sch.begin_date, sch.frequency, sch.interval, sch.timezone, "
        + "svc.name as service_name, ac.action_name   FROM CFW_BATCH_OPERATION bo, cfw_batch_schedule sch, "
        + "CFW_ENTITY_ACTIONS ac,  CFW_SERVICE_TYPES svc  where bo.op_id = ? and bo.op_id = sch.op_id and "
        + "bo.service_type_id = svc.service_type_id and bo.service_action_id = ac.action_id";
    PreparedStatement ps = null;
    ResultSet rs = null;
    String opGuid = null;
    String opName = null;
    String opDesc = null;
    int serviceTypeId = -1;
    int serviceActionId = -1;
    String createdBy = null;
    Timestamp createdDate = null;
    Timestamp beginDate = null;
    String tz = null;
    TimeZone timezone = null;
    String serviceName = null;
    String actionName = null;
    String submissionGuid = null;
    boolean useRequest = false;
    int frequencyCode = -1;
    int interval = -1;
    Schedule beginSch = null;
    String executableGuid = null;
    ServiceTemplateConfiguration config = null;
    String configLibGuid = null;

    try {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, batchOpId);
      rs = ps.executeQuery();

      if (rs.next()) {
        opGuid = rs.getString("op_guid");
        opName = rs.getString("op_name");
        opDesc = rs.getString("op_desc");
        serviceTypeId = rs.getInt("service_type_id");
        serviceActionId = rs.getInt("service_action_id");
        createdBy = rs.getString("created_by");

        // Both dates are read through a UTC calendar, mirroring how insertBatchSchedule and
        // updateBatchSchedule write BEGIN_DATE.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"),
            Locale.getDefault());
        createdDate = rs.getTimestamp("created_date", cal);
        // Create scheduleObject;
        beginDate = rs.getTimestamp("begin_date", cal);
        tz = rs.getString("timezone");
        interval = rs.getInt("interval");
        frequencyCode = rs.getInt("frequency");
        // A stored NULL zone falls back to the JVM default zone, the same fallback used when
        // writing.
        if (tz == null) {
          timezone = Calendar.getInstance(Locale.getDefault()).getTimeZone();
        } else {

          timezone = TimeZone.getTimeZone(tz);
        }

        // Prepare Schedule Object
        if (beginDate == null) {
          // A NULL begin date means the schedule was immediate, so a default Schedule is built; an
          // interval is attached only for frequency codes 2 and above.
          beginSch = new Schedule();
          if (frequencyCode >= 2)
            beginSch.setInterval(interval, frequencyCode);
        }
        if (beginDate != null) {

          // Frequency codes 2 and above build a repeating schedule with the stored interval, and
          // lower codes build a one-time schedule. For example, frequency 3 with interval 2 gives
          // new Schedule(3, 2, beginDate, null, zone).
          beginSch = frequencyCode >= 2 ? new Schedule(frequencyCode, interval,
              beginDate, null, new TimeZoneInfo(timezone.getID())) : new Schedule(
              beginDate, new TimeZoneInfo(timezone.getID()));

          // Setting the start fields and the availability flag makes a reloaded schedule pass the
          // non-immediate check when it is saved again through updateBatchSchedule.
          beginSch.setStartDate(beginDate);
          beginSch.setStart_time(beginDate);
          beginSch.setStartDateAvailable(true);
        }

        executableGuid = rs.getString("executable_guid");
        configLibGuid = rs.getString("config_lib_guid");
        submissionGuid = rs.getString("submission_guid");
        // Only the value 1 means requests are tracked; a NULL column reads as 0 and gives false.
        useRequest = rs.getInt("use_request") == 1 ? true : false;
        serviceName = rs.getString("service_name");
        actionName = rs.getString("action_name");

        // The stored executable guid picks the processor, which loads the configuration saved
        // under configLibGuid; the operation info describes a VIEW of a service instance for the
        // looked-up request action.
        Executable executable = RequestUtil.getExecutableConfig(executableGuid);
        ExecutableProcessor execProcr = ExecutableProcessorFactory
            .getProcessor(executable);
        RequestManager mgr = RequestManagerFactory.getInstance()
            .getRequestManager();
        RequestAction reqAction = mgr.getRequestAction(serviceName, actionName);
        CfwExecutableOperationInfo opInfo = new CfwExecutableOperationInfo(
            OperationContext.OPERATION_TYPE.VIEW, CfwEntityType.SERVICE_INSTANCE,
            reqAction, null, null);
        // Prepare Template Configuration
        config = (ServiceTemplateConfiguration) execProcr.fetchConfiguration(
            null, execProcr.fetchConfigFromGuid(configLibGuid, true), null, opInfo);

        // Instances
        List<CfwServiceInstance> instances = fetchInstancesForBatchOp(conn,
            batchOpId);
        // Instances come from a separate query on the same connection after the configuration has
        // been fetched.
        details = new CfwBatchOpDetails(batchOpId, opGuid, opName, opDesc,
            reqAction, config, createdBy, beginSch, configLibGuid,
            submissionGuid, useRequest, instances);
      }
    } catch (SQLException e) {
      throw e;
    } catch (Exception e) {
      // Any failure other than SQLException from the executable, request or configuration lookups
      // is wrapped, so callers only ever see SQLException.
      throw new SQLException(e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return details;
  }

  private static void insertBatchTarget(Connection conn, int batchOpId,
      List<CfwServiceInstance> serviceInstances) throws SQLException {
    // Each target gets its own id from the sequence through a separate query, because the batch
    // insert needs the id as a bind value.
    String idSql = "select CFW_BATCH_TGT_ASSOC_ID_SEQ.nextval as batchTgtId from dual";
    ResultSet rs = null;
    String batchTargetSql = "insert into cfw_batch_tgt_assoc (BATCH_TGT_ASSOC_ID, OP_ID, TARGET_GUID, TARGET_NAME, TARGET_TYPE,  STATUS) values (?,?,?,?,?,?)";
    PreparedStatement ps = null;
    PreparedStatement bps = null;

    try {
      bps = conn.prepareStatement(batchTargetSql);
      int id = -1;
      // The id query statement is reopened and closed on every pass, while the insert rows
      // accumulate in one batch that runs once after the loop.
      for (CfwServiceInstance inst : serviceInstances) {
        ps = conn.prepareStatement(idSql);
        rs = ps.executeQuery();
        if (rs.next()) {
          id = rs.getInt("batchTgtId");
        }

        JDBCUtil.close(ps, rs);

        bps.setInt(1, id);
        bps.setInt(2, batchOpId);
        bps.setString(3, inst.getTargetGuid());
        bps.setString(4, inst.getTargetName());
        bps.setString(5, inst.getTargetType());
        // Every new target starts in SCHEDULING, and updateTargetStatus later changes it per
        // target or for the whole operation.
        bps.setString(6, RequestStatus.SCHEDULING.name());
        bps.addBatch();
      }
      bps.executeBatch();

    } finally {
      JDBCUtil.close(ps, rs);
      JDBCUtil.close(bps);
    }
  }

  private static List<CfwServiceInstance> fetchInstancesForBatchOp(
      Connection conn, int batchOpId) throws SQLException {
    // There is no ORDER BY, so the returned list follows whatever order the database produces.
    String sql = "select BT.TARGET_GUID, BT.TARGET_NAME, "
        + "BT.TARGET_TYPE, BT.STATUS from CFW_BATCH_TGT_ASSOC BT "
        + "Where OP_ID = ? ";
    PreparedStatement ps = null;
    ResultSet rs = null;
    List<CfwServiceInstance> instances = new ArrayList<CfwServiceInstance>();
    try {
      ps = conn.prepareStatement(sql);
      ps.setInt(1, batchOpId);
      rs = ps.executeQuery();
      String targetGuid = null;
      String targetName = null;
      String targetType = null;
      CfwServiceInstance instance = null;
      while (rs.next()) {
        targetGuid = rs.getString("TARGET_GUID");
        targetName = rs.getString("TARGET_NAME");
        targetType = rs.getString("TARGET_TYPE");
        // Each rebuilt instance carries only name, type and target guid.
        instance = new CfwServiceInstance(targetName, targetType);
        instance.setTargetGuid(targetGuid);
        instances.add(instance);
      }
    } catch (SQLException e) {
      throw e;
    }

    finally {
      JDBCUtil.close(ps, rs);
    }
    return instances;
  }

  /**
   * A null or empty targetGuid updates the status of every target of the operation; otherwise only
   * the matching target is updated.
   */
  public static void updateTargetStatus(Connection conn, int batchOpId,
      String targetGuid, RequestStatus status) throws SQLException {
    String sql = "update cfw_batch_tgt_assoc set status = ? "
        + "where OP_ID = ?  ";
    String sqltgt = " and target_guid = ?";
    PreparedStatement ps = null;
    try {
      if (targetGuid != null && !targetGuid.isEmpty()) {
        sql += sqltgt;
      }
      ps = conn.prepareStatement(sql);
      ps.setString(1, status.name());
      ps.setInt(2, batchOpId);
      // This check must stay identical to the one that appended the clause, or the bind count no
      // longer matches the SQL.
      if (targetGuid != null && !targetGuid.isEmpty()) {
        ps.setString(3, targetGuid);
      }
      ps.executeUpdate();
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(ps);
    }
  }

  /**
   * Stamps the completion time from the database's UTC clock. A null executionGuid completes every
   * execution row of the operation; otherwise only rows whose RAW guid equals the hex string
   * passed in are completed.
   */
  public static void updateBatchExecCompletion(Connection conn, int batchOpId,
      String executionGuid, String status) throws SQLException {
    StringBuilder sql = new StringBuilder(
        "update CFW_BATCH_EXEC set executable_status = ?, "
            + " completed = mgmt_global.SYSDATE_UTC() where OP_ID = ? ");
    if (executionGuid != null)
      sql.append("and EXECUTION_GUID = hextoraw(?)");

    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(sql.toString());
      ps.setString(1, status);
      ps.setInt(2, batchOpId);
      if (executionGuid != null)
        ps.setString(3, executionGuid);
      ps.executeUpdate();
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(ps);
    }

  }

  public static void insertBatchExecution(Connection conn, int batchOpId,
      Timestamp schedule, Status execStatus) throws SQLException {
    // The new OP_EXEC_ID is read from the sequence first, and that statement is closed before ps
    // is reused for the insert.
    String idSql = "select CFW_OP_EXEC_ID_SEQ.nextVal as id from dual";
    String sql = "insert into CFW_BATCH_EXEC(OP_EXEC_ID, OP_ID, EXECUTABLE_STATUS, SCHEDULED) "
        + "values (?, ? , ? ,? )";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int id = -1;
    Timestamp schTs = null;
    Timestamp runnTs = null;
    try {
      ps = conn.prepareStatement(idSql);
      rs = ps.executeQuery();
      if (rs.next()) {
        id = rs.getInt(1);
      }
      JDBCUtil.close(ps, rs);

      ps = conn.prepareStatement(sql);
      ps.setInt(1, id);
      ps.setInt(2, batchOpId);
      ps.setString(3, execStatus.name());
      Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.getDefault());
      // The scheduled time is written through a UTC calendar, like the batch begin date;
      // EXECUTION_GUID is left NULL, which updateBatchExecution and getLatestExecId rely on.
      ps.setTimestamp(4, schedule,cal);
      ps.executeUpdate();

    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(ps);
    }
  }

  public static void updateBatchExecution(Connection conn, int batchOpId,
      String executionGuid) throws SQLException {
    // Only execution rows of the operation that have not yet started (no execution guid) are set
    // to EXECUTING with this GUID.
    String sql = "update CFW_BATCH_EXEC set executable_status = ?, "
        + " execution_guid = ? , "
        + "started = mgmt_global.SYSDATE_UTC()  where OP_ID = ? "
        + "and execution_guid is null";
    // A second call for the same operation changes nothing unless a new execution row was inserted
    // in between, because stamped rows no longer match the NULL filter.
    PreparedStatement ps = null;
    try {
      ps = conn.prepareStatement(sql);
      ps.setString(1, Status.EXECUTING.name());
      ps.setString(2, executionGuid);
      ps.setInt(3, batchOpId);
      ps.executeUpdate();
    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(ps);
    }

  }

  /**
   * A null executionGuid selects rows not yet started, and otherwise rows whose RAW guid matches
   * the hex string. Returns -1 when no row matches.
   */
  public static int getLatestExecId(Connection conn, int batchOpId,
      String executionGuid) throws Exception {
    StringBuilder sql = new StringBuilder(
        "select OP_EXEC_ID from cfw_batch_exec where  op_id = ? ");
    if (executionGuid == null)
      sql.append("and execution_guid is null");
    else
      sql.append("and execution_guid = hextoraw(?)");

    PreparedStatement ps = null;
    ResultSet rs = null;
    int opExecId = -1;
    try {
      ps = conn.prepareStatement(sql.toString());
      ps.setInt(1, batchOpId);
      if (executionGuid != null)
        ps.setString(2, executionGuid);

      rs = ps.executeQuery();
      // The loop keeps the last row read, and with no ORDER BY that is whichever matching row the
      // database returns last.
      while (rs.next()) {
        opExecId = rs.getInt("OP_EXEC_ID");
        if (rs.wasNull())
          opExecId = -1;

      }
    } catch (Exception exp) {
      throw exp;
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return opExecId;
  }

  /**
   * The execution row is resolved first through getLatestExecId; if none matches, the association
   * is stored with OP_EXEC_ID -1.
   */
  public static void insertBatchConfigData(Connection conn, int batchOpId,
      String execGuid, String tgtGuid, String libGuid) throws Exception {

    String sql = "insert into CFW_BATCH_DYNCONFIG_LIB_ASSOC"
        + "(OP_EXEC_ID,OP_ID,target_guid,LIB_GUID) "
        + "    values( ?, ?,?,?)";
    PreparedStatement ps = null;
    try {
      int opExecId = getLatestExecId(conn, batchOpId, execGuid);
      ps = conn.prepareStatement(sql);
      ps.setInt(1, opExecId);
      ps.setInt(2, batchOpId);
      ps.setString(3, tgtGuid);
      ps.setString(4, libGuid);
      ps.executeUpdate();
    } finally {
      JDBCUtil.close(ps);
    }

  }

  /**
   * Resolves the execution the same way insertBatchConfigData does, so both must be given the same
   * execution guid form. Returns null when no library is associated with that target and
   * execution.
   */
  public static String getConfigLibGuidOfExecution(Connection conn,
      int batchOpId, String targetGuid, String executionGuid) throws Exception {
    String configLibGuid = null;
    String sql = "select lib_guid from cfw_batch_dynconfig_lib_assoc "
        + "where op_id=? and target_guid=? and op_exec_id=?";
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      int opExecId = getLatestExecId(conn, batchOpId, executionGuid);
      ps = conn.prepareStatement(sql);
      ps.setInt(1, batchOpId);
      ps.setString(2, targetGuid);
      ps.setInt(3, opExecId);
      rs = ps.executeQuery();
      if (rs.next())
        configLibGuid = rs.getString("lib_guid");

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return configLibGuid;
  }

  /**
   * Reads USE_REQUEST first to choose how successes are counted; a missing operation row is
   * treated as not using requests.
   */
  public static int fetchSuccessCount(Connection conn, int batchOpId)
      throws Exception {
    int success = 0;
    String tsql = "select count(*) as num from cfw_batch_tgt_assoc where "
        + "op_id = ? and status = ?";
    // When requests are tracked, the count is every request linked to any target of the operation,
    // with no status filter.
    String rsql = "select count(*) as num from cfw_batch_tgt_assoc ta, "
        + "cfw_batch_req_assoc ra where ta.op_id= ? and "
        + "ra.batch_tgt_assoc_id = ta.batch_tgt_assoc_id";
    String checkSql = "select use_request from cfw_batch_operation where op_id = ? ";
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean useRequest = false;
    try {
      ps = conn.prepareStatement(checkSql);
      ps.setInt(1, batchOpId);
      rs = ps.executeQuery();
      if (rs.next()) {
        int ur = rs.getInt("use_request");
        useRequest = ur == 1;
      }
      JDBCUtil.close(ps, rs);
      // Only the status query has a second parameter, so SUCCESS is bound only when that query was
      // chosen.
      ps = useRequest ? conn.prepareStatement(rsql) : conn.prepareStatement(tsql);
      ps.setInt(1, batchOpId);
      if (!useRequest)
        ps.setString(2, RequestStatus.SUCCESS.name());
      rs = ps.executeQuery();
      if (rs.next())
        success = rs.getInt("num");

    } finally {
      JDBCUtil.close(ps, rs);
    }
    return success;

  }

  /**
   * Builds batchName_tgtGuid and returns it as is when it is under 64 code points. Otherwise the
   * name is rebuilt as a trimmed part plus a suffix, with the trimmed part's target length set so
   * the total is 63.
   */
  public static String getLibNameName(String batchName, long batchId,
      String tgtGuid) {
    String libName = batchName + "_" + tgtGuid;
    if (libName.codePointCount(0, libName.length()) >= 64) {
      String suffix = "_" + tgtGuid + "_" + batchId;
      int reqlen = suffix.length();
      int requiredLen = 0;
      String myName = null;
      // When the suffix _tgtGuid_batchId alone reaches 64 chars, the target guid is trimmed
      // instead and only _batchId is kept as the suffix.
      if (reqlen >= 64) {
        suffix = "_" + batchId;
        requiredLen = 63 - suffix.length();
        myName = ExecutableProcessor.trimString(CfwContext.getContext()
            .getConnection(), tgtGuid, requiredLen);
      }
      else {
        // Example: a 32-char guid and batchId 1234 give the 38-char suffix _<guid>_1234, so
        // batchName is trimmed with requiredLen 25.
        requiredLen = 63 - reqlen;
        if (requiredLen > 0) {
          myName = ExecutableProcessor.trimString(CfwContext.getContext()
              .getConnection(), batchName, requiredLen);
        }
        else {
          // This is reached only when the suffix is exactly 63 chars, leaving no room for the
          // batch name, so the same guid-trimming fallback is used.
          suffix = "_" + batchId;
          requiredLen = 63 - suffix.length();
          myName = ExecutableProcessor.trimString(CfwContext.getContext()
              .getConnection(), tgtGuid, requiredLen);
        }//End of if else inner
      }//End of if else outer
      
      // The trimming is done by ExecutableProcessor.trimString, which is given the connection from
      // the current CfwContext.
      libName = myName + suffix;
    }
    return libName;
  }
  
  /**
   * Updating CFW_BATCH_SCHEDULE table
   */
  public static void updateBatchSchedule(int opId, Schedule sch)
      throws CfwException {
    // Only begin_date and timezone change, so frequency and interval stay as inserted. The start
    // time and zone are converted to UTC exactly as in insertBatchSchedule.
    String updateSql = "update CFW_BATCH_SCHEDULE set begin_date = ?, timezone = ?  where op_id = ? ";

    CfwContext ctx = null;
    PreparedStatement ps = null;
    Connection conn = null;

    Timestamp beginDate = null;
    TimeZone tz = null;
    TimeZone tzUtc = TimeZone.getTimeZone("UTC");
    Date dateInUtc = null;
    Timestamp beginDateadj = null;
    Date dateInUserTimeZone = null;
    String dateInUserTimeZoneStr = null;

    try {
      ctx = CfwContext.getContext();
      // The connection comes from the current CfwContext, not from the caller; only the statement
      // is closed in finally.
      conn = ctx.getConnection();

      boolean immediate = sch == null || sch.getStartTime() == null ? true
          : sch.isStartDateAvailable() ? false : true;
      if (!immediate) {
        beginDate = sch.getStartTime();
        dateInUserTimeZone = new Date(beginDate.getTime());
        TimeZoneInfo tzInfo = sch.getTimeZoneInfo();

        if (tzInfo != null) {
          try {
            tz = tzInfo.getJavaTimeZone();
          } catch (Exception e) {
          }
        }
        dateInUserTimeZoneStr = CfwDateUtil
            .getDateForSQLQuery(dateInUserTimeZone);
        dateInUtc = CfwDateUtil.getUTCDateFromString(dateInUserTimeZoneStr, tz);

        beginDateadj = new Timestamp(dateInUtc.getTime());
      }
      if (tz == null) {
        tz = Calendar.getInstance(Locale.getDefault()).getTimeZone();

      }
      // For an immediate schedule the stored begin date is reset to the current instant.
      if (beginDate == null) {
        beginDateadj = new Timestamp(Calendar
            .getInstance(tzUtc, Locale.getDefault()).getTimeInMillis());

      }

      Calendar cal = new GregorianCalendar(tzUtc, Locale.getDefault());
      ps = conn.prepareStatement(updateSql);
      ps.setTimestamp(1, beginDateadj, cal);
      ps.setString(2, tz.getID());
      ps.setInt(3, opId);

      ps.executeUpdate();
    } catch (Exception e) {
      // Every failure, SQL or otherwise, reaches the caller as a CfwException.
      throw new CfwException(e);
    }

    finally {
      JDBCUtil.close(ps);
    }
    
  }
}
