package oracle.sysman.core.common.blackouts;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.blackout.BlackoutSql;

/**
 * Creates, stops and deletes blackouts through the repository's blackout packages. A database
 * error is handed on as an EMBlackoutException with the database's error number (20703: the
 * blackout exists, 20716: it does not, and so on).
 */
public final class BlackoutDAO
{
  private static final String REASON_TEXT_SQL = "SELECT reason FROM mgmt_blackout_reason WHERE reason_id = ?";

  private static final BlackoutDAO instance = new BlackoutDAO();

  private BlackoutDAO()
  {
  }

  public static BlackoutDAO getInstance()
  {
    return instance;
  }

  /**
   * Creates the blackout (gc$blackout_sdk.create_blackout): name, description, schedule record,
   * reason text, whether jobs run, and the target list.
   */
  public void createBlackout(Connection conn, EMBlackout blackout) throws EMBlackoutException
  {
    OracleCallableStatement stmt = null;
    try
    {
      String reason = blackout.getReasonId() == null ? null : getReasonText(conn, blackout.getReasonId().intValue());
      Object[][] targets = new Object[blackout.getSelectedTargetList().size()][];
      int i = 0;
      for (EMBlackoutSelectedEntity target : blackout.getSelectedTargetList())
        targets[i++] = new Object[]{target.getTargetName(), target.getTargetType(),
                                    Integer.valueOf(target.getIncludeMembers() ? 1 : 0)};

      stmt = (OracleCallableStatement) conn.prepareCall(BlackoutSql.sdkAddBlackout);
      stmt.registerOutParameter(1, OracleTypes.RAW);
      stmt.setString(2, blackout.getBlackoutName());
      stmt.setString(3, blackout.getBlackoutDescription());
      JDBCUtil.setStruct(conn, stmt, 4, "GC$BLACKOUT_SCHEDULE_RECORD", getScheduleRecord(conn, blackout.getBlackoutSchedule()));
      stmt.setString(5, reason);
      stmt.setInt(6, blackout.isJobsAllowed() ? 1 : 0);
      JDBCUtil.setArray(conn, stmt, 7, "GC$BLACKOUT_TARGET_LIST", targets);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Stops the blackout of the given name, owner and creating agent (mgmt_blackout_ui.stop_blackout).
   */
  public void stopBlackout(Connection conn, String blackoutName, String blackoutOwner, String creatingEmdUrl)
    throws EMBlackoutException
  {
    callByName(conn, BlackoutSql.stopBlackoutOnTarget, blackoutName, blackoutOwner, creatingEmdUrl);
  }

  /**
   * Deletes the blackout of the given name, owner and creating agent
   * (mgmt_blackout_ui.delete_blackout).
   */
  public void deleteBlackout(Connection conn, String blackoutName, String blackoutOwner, String creatingEmdUrl)
    throws EMBlackoutException
  {
    callByName(conn, BlackoutSql.deleteBlackout, blackoutName, blackoutOwner, creatingEmdUrl);
  }

  private void callByName(Connection conn, String sql, String blackoutName, String blackoutOwner, String creatingEmdUrl)
    throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      stmt.setString(1, blackoutName);
      stmt.setString(2, blackoutOwner);
      stmt.setString(3, creatingEmdUrl);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw new EMBlackoutException(e.getErrorCode(), e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private String getReasonText(Connection conn, int reasonId) throws SQLException, EMBlackoutException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(REASON_TEXT_SQL);
      stmt.setInt(1, reasonId);
      rs = stmt.executeQuery();
      if (!rs.next())
        throw new EMBlackoutException(20700, "No blackout reason of id " + reasonId);
      return rs.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * The GC$BLACKOUT_SCHEDULE_RECORD of the schedule: frequency, start, end, execution hours and
   * minutes, interval, months, days, duration in minutes, time zone kind (4: region), offset,
   * region. A schedule whose duration ends on a date has that date as its end and no duration.
   */
  private static Object[] getScheduleRecord(Connection conn, Schedule schedule) throws SQLException
  {
    boolean endDate = "end_date_duration".equals(schedule.getDurationType());
    Timestamp end = endDate && schedule.getDurationEndTime() != null ? schedule.getDurationEndTime() : schedule.getEndTime();
    String region = schedule.getTimeZoneInfo() == null ? null : schedule.getTimeZoneInfo().getTimezoneRegion();
    return new Object[]{
      Integer.valueOf(schedule.getFrequencyCode()),
      schedule.getStartTime(),
      end,
      null,
      null,
      schedule.getInterval() != 0 ? Integer.valueOf(schedule.getInterval()) : null,
      JDBCUtil.getArray(conn, "GC$BLACKOUT_INT_ARRAY", toObjects(schedule.getMonths())),
      JDBCUtil.getArray(conn, "GC$BLACKOUT_INT_ARRAY", toObjects(schedule.getDays())),
      endDate ? null : Integer.valueOf(schedule.getDurationIntervalHours() * 60 + schedule.getDurationIntervalMinutes()),
      Integer.valueOf(4),
      null,
      region != null ? region : NLSUtil.getDefaultTimeZone()};
  }

  private static Object[] toObjects(int[] values)
  {
    if (values == null)
      return null;
    Object[] objects = new Object[values.length];
    for (int i = 0; i < values.length; i++)
      objects[i] = Integer.valueOf(values[i]);
    return objects;
  }
}
