package oracle.sysman.core.common.blackouts;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.List;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Creates, stops and deletes blackouts in the repository through its blackout API
 * (gc$blackout_sdk, mgmt_blackout): a blackout is known by its name and the user who created it.
 */
public final class BlackoutDAO
{
  private static final BlackoutDAO s_instance = new BlackoutDAO();

  private BlackoutDAO()
  {
  }

  public static BlackoutDAO getInstance()
  {
    return s_instance;
  }

  /**
   * Creates the blackout: its reason by id, its targets, and its schedule as the repository's
   * schedule record (frequency, start and end, duration in hours and minutes, interval, months and
   * days, time zone region).
   */
  public void createBlackout(Connection conn, EMBlackout blackout) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin ? := gc$blackout_sdk.create_blackout(?,?,?,?,?,?); end; ");
      stmt.registerOutParameter(1, Types.VARBINARY);
      stmt.setString(2, blackout.getBlackoutName());
      stmt.setString(3, blackout.getBlackoutDescription());
      stmt.setObject(4, scheduleRecord(conn, blackout.getBlackoutSchedule()));
      stmt.setString(5, blackout.getReasonId() == null ? null : reasonText(conn, blackout.getReasonId()));
      stmt.setInt(6, blackout.isJobsAllowed() ? 1 : 0);
      Set<EMBlackoutSelectedEntity> targets = blackout.getSelectedTargetList();
      Object[][] targetList = new Object[targets.size()][];
      int i = 0;
      for (EMBlackoutSelectedEntity t : targets)
        targetList[i++] = new Object[] { t.getTargetName(), t.getTargetType(), Integer.valueOf(t.getIncludeMembers() ? 1 : 0) };
      stmt.setObject(7, new ARRAY(ArrayDescriptor.createDescriptor("GC$BLACKOUT_TARGET_LIST", conn), conn, targetList));
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static STRUCT scheduleRecord(Connection conn, Schedule s) throws SQLException
  {
    ArrayDescriptor ints = ArrayDescriptor.createDescriptor("GC$BLACKOUT_INT_ARRAY", conn);
    Object[] record = new Object[12];
    record[0] = Integer.valueOf(s.getFrequencyCode());
    record[1] = s.getStartTime();
    record[2] = s.getEndTime();
    record[3] = s.getDurationIntervalHours() == 0 ? null : Integer.valueOf(s.getDurationIntervalHours());
    record[4] = s.getDurationIntervalMinutes() == 0 ? null : Integer.valueOf(s.getDurationIntervalMinutes());
    record[5] = s.getInterval() == 0 ? null : Integer.valueOf(s.getInterval());
    record[6] = s.getMonths() == null ? null : new ARRAY(ints, conn, boxed(s.getMonths()));
    record[7] = s.getDays() == null ? null : new ARRAY(ints, conn, boxed(s.getDays()));
    record[9] = Integer.valueOf(4);
    record[11] = s.getTimeZoneInfo() == null ? null : s.getTimeZoneInfo().getTimezoneRegion();
    return new STRUCT(StructDescriptor.createDescriptor("GC$BLACKOUT_SCHEDULE_RECORD", conn), conn, record);
  }

  private static Integer[] boxed(int[] values)
  {
    Integer[] boxed = new Integer[values.length];
    for (int i = 0; i < values.length; i++)
      boxed[i] = Integer.valueOf(values[i]);
    return boxed;
  }

  private static String reasonText(Connection conn, int reasonId) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT reason FROM mgmt_blackout_reason WHERE reason_id = ?");
      stmt.setInt(1, reasonId);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Stops the blackout; the agent URL that created it is not needed to name it. */
  public void stopBlackout(Connection conn, String blackoutName, String blackoutOwner, String creatingEmdUrl)
    throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin gc$blackout_sdk.stop_blackout(?,?); end;");
      stmt.setString(1, blackoutName);
      stmt.setString(2, blackoutOwner);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Stops the blackout known by its guid (hex), through the blackout's name and creator. */
  public void stopBlackout(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    PreparedStatement query = null;
    ResultSet rs = null;
    try
    {
      query = conn.prepareStatement("SELECT blackout_name, created_by FROM mgmt_blackouts WHERE blackout_guid = HEXTORAW(?)");
      query.setString(1, blackoutGuid);
      rs = query.executeQuery();
      if (!rs.next())
        throw new EMBlackoutException(0, "BLACKOUT_GUID_NOT_FOUND_ERR", BlackoutMsg.class.getName(),
                                      new String[] { blackoutGuid });
      stopBlackout(conn, rs.getString(1), rs.getString(2), null);
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(query, rs);
    }
  }

  /** Deletes each of the blackouts known by their guids (hex), on the caller's connection. */
  public void bulkDeleteBlackout(Connection conn, List<String> blackoutGuids) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin mgmt_blackout.delete_blackout(?); end;");
      for (String guid : blackoutGuids)
      {
        stmt.setString(1, guid);
        stmt.execute();
      }
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Deletes the blackout; the agent URL that created it is not needed to name it. */
  public void deleteBlackout(Connection conn, String blackoutName, String blackoutOwner, String creatingEmdUrl)
    throws EMBlackoutException
  {
    PreparedStatement query = null;
    ResultSet rs = null;
    CallableStatement stmt = null;
    try
    {
      query = conn.prepareStatement("SELECT rawtohex(blackout_guid) FROM mgmt_blackouts WHERE blackout_name = ? AND created_by = ?");
      query.setString(1, blackoutName);
      query.setString(2, blackoutOwner);
      rs = query.executeQuery();
      if (!rs.next())
        throw new EMBlackoutException(0, "BLACKOUT_NOT_FOUND_ERR", BlackoutMsg.class.getName(),
                                      new String[] { blackoutName, blackoutOwner });
      stmt = conn.prepareCall("begin mgmt_blackout.delete_blackout(?); end;");
      stmt.setString(1, rs.getString(1));
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(query, rs);
      JDBCUtil.close(stmt);
    }
  }

  /** Deletes the blackout known by its guid (hex), on the caller's connection. */
  public void deleteBlackout(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall("begin mgmt_blackout.delete_blackout(?); end;");
      stmt.setString(1, blackoutGuid);
      stmt.execute();
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
