/*
 * A single stateless instance runs every call on the connection the caller passes in, and never
 * commits or closes that connection. Each method turns any SQLException into an
 * EMBlackoutException through BlackoutReasonDAO.failure, and closes its own statements and cursors
 * in finally. Creating or editing a blackout builds Oracle object types: a STRUCT schedule record,
 * and an ARRAY of (name, type, include members) triples for the targets. Blackout guids cross this
 * API as hex strings, which the SQL converts with HEXTORAW or rawtohex, and which create gets with
 * HexFormat.
 */
package oracle.sysman.core.common.blackouts;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.common.blackouts.model.EMBlackoutExtended;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutDetails;
import oracle.sysman.core.common.blackouts.model.internal.BlackoutTarget;
import oracle.sysman.core.common.blackouts.model.internal.TargetAvlDetails;
import oracle.sysman.core.common.blackouts.rsc.BlackoutMsg;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.blackout.BlackoutSql;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.targetData.TargetKey;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Creates, edits, loads, stops and deletes blackouts in the repository through its blackout API
 * (gc$blackout_sdk, mgmt_blackout, mgmt_blackout_ui): a blackout is known by its name and the user
 * who created it, or by its guid; and reads the down times of targets for a blackout after the fact.
 */
public final class BlackoutDAO
{
  /**
   * The class holds no fields, so this one instance can serve every caller.
   */
  private static final BlackoutDAO s_instance = new BlackoutDAO();

  /**
   * The private constructor makes getInstance the only way to reach the class.
   */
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
    // The guid that create returns is dropped here; createBlackoutRestAPI is the path that hands
    // it back.
    create(conn, blackout);
  }

  /**
   * Creates the blackout as createBlackout does, and the target types and the targets that it
   * leaves out; returns its guid (hex).
   */
  public String createBlackoutRestAPI(Connection conn, EMBlackoutExtended blackout) throws EMBlackoutException
  {
    // The blackout is created first so that the exclude rows can reference its guid. If an exclude
    // insert fails, the created blackout stays in place unless the caller rolls back.
    String guid = create(conn, blackout);
    PreparedStatement stmt = null;
    try
    {
      // A single prepared statement is batched for both kinds of exclusion; a type exclusion is
      // inserted with a null target name.
      stmt = conn.prepareStatement("INSERT INTO mgmt_blackout_excludes (blackout_guid, target_name, target_type) VALUES (HEXTORAW(?), ?, ?)");
      if (blackout.getExcludeTypes() != null)
        for (String type : blackout.getExcludeTypes())
          addExclude(stmt, guid, null, type);
      if (blackout.getExcludeTargets() != null)
        for (TargetKey target : blackout.getExcludeTargets())
          addExclude(stmt, guid, target.getTargetName(), target.getTargetType());
      stmt.executeBatch();
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return guid;
  }

  /**
   * The bind order matches the insert's columns: guid, target name, target type.
   */
  private static void addExclude(PreparedStatement stmt, String guid, String name, String type) throws SQLException
  {
    stmt.setString(1, guid);
    stmt.setString(2, name);
    stmt.setString(3, type);
    stmt.addBatch();
  }

  private String create(Connection conn, EMBlackout blackout) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      // Parameter 1 is the function's result, the new blackout's guid as raw bytes; parameters 2
      // to 7 follow the function's argument order.
      stmt = conn.prepareCall("begin ? := gc$blackout_sdk.create_blackout(?,?,?,?,?,?); end; ");
      stmt.registerOutParameter(1, Types.VARBINARY);
      stmt.setString(2, blackout.getBlackoutName());
      stmt.setString(3, blackout.getBlackoutDescription());
      stmt.setObject(4, scheduleRecord(conn, blackout.getBlackoutSchedule()));
      // The reason is passed as its text, looked up by id. An id with no matching row sends null.
      stmt.setString(5, blackout.getReasonId() == null ? null : reasonText(conn, blackout.getReasonId()));
      stmt.setInt(6, blackout.isJobsAllowed() ? 1 : 0);
      Set<EMBlackoutSelectedEntity> targets = blackout.getSelectedTargetList();
      Object[][] targetList = new Object[targets.size()][];
      int i = 0;
      // Each target becomes a triple of name, type and 1 or 0 for include members, in the set's
      // iteration order.
      for (EMBlackoutSelectedEntity t : targets)
        targetList[i++] = new Object[] { t.getTargetName(), t.getTargetType(), Integer.valueOf(t.getIncludeMembers() ? 1 : 0) };
      stmt.setObject(7, new ARRAY(ArrayDescriptor.createDescriptor("GC$BLACKOUT_TARGET_LIST", conn), conn, targetList));
      stmt.execute();
      // The raw guid becomes uppercase hex; for example, the bytes 0x0A 0xFF give "0AFF".
      return HexFormat.of().withUpperCase().formatHex(stmt.getBytes(1));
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

  /**
   * The record has 12 slots filled by position. Slots not assigned here stay null.
   */
  private static STRUCT scheduleRecord(Connection conn, Schedule s) throws SQLException
  {
    ArrayDescriptor ints = ArrayDescriptor.createDescriptor("GC$BLACKOUT_INT_ARRAY", conn);
    Object[] record = new Object[12];
    record[0] = Integer.valueOf(s.getFrequencyCode());
    record[1] = s.getStartTime();
    record[2] = s.getEndTime();
    // A zero duration part or interval is sent as null rather than 0. For example, 2 hours 0
    // minutes sends hours 2 and minutes null.
    record[3] = s.getDurationIntervalHours() == 0 ? null : Integer.valueOf(s.getDurationIntervalHours());
    record[4] = s.getDurationIntervalMinutes() == 0 ? null : Integer.valueOf(s.getDurationIntervalMinutes());
    record[5] = s.getInterval() == 0 ? null : Integer.valueOf(s.getInterval());
    // Months and days go as GC$BLACKOUT_INT_ARRAY. A null array leaves the slot null.
    record[6] = s.getMonths() == null ? null : new ARRAY(ints, conn, boxed(s.getMonths()));
    record[7] = s.getDays() == null ? null : new ARRAY(ints, conn, boxed(s.getDays()));
    record[9] = Integer.valueOf(4);
    // Only the region id of the time zone is sent.
    record[11] = s.getTimeZoneInfo() == null ? null : s.getTimeZoneInfo().getTimezoneRegion();
    return new STRUCT(StructDescriptor.createDescriptor("GC$BLACKOUT_SCHEDULE_RECORD", conn), conn, record);
  }

  private static Integer[] boxed(int[] values)
  {
    // The ARRAY constructor is given objects, so each int is boxed.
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
      // Only the first matching row is read, and null is returned when no row matches.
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
      // The blackout is named by its name and its owner alone.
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
      // An unknown guid raises BLACKOUT_GUID_NOT_FOUND_ERR before anything is stopped. That
      // exception is not an SQLException, so the catch below lets it pass unchanged.
      if (!rs.next())
        throw new EMBlackoutException(0, "BLACKOUT_GUID_NOT_FOUND_ERR", BlackoutMsg.class.getName(),
                                      new String[] { blackoutGuid });
      // The URL is passed as null because the name-based stop does not read it.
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
      // The same call is reused for each guid, and an empty list executes nothing. The loop stops
      // at the first failure, so blackouts deleted before it stay deleted unless the caller rolls
      // back.
      for (String guid : blackoutGuids)
      {
        // The hex guid is bound as is, with no HEXTORAW in the call, as deleteBlackout by guid
        // also does.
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
      // The name and owner are resolved to a hex guid first, and only the first row read is used.
      query = conn.prepareStatement("SELECT rawtohex(blackout_guid) FROM mgmt_blackouts WHERE blackout_name = ? AND created_by = ?");
      query.setString(1, blackoutName);
      query.setString(2, blackoutOwner);
      rs = query.executeQuery();
      // A missing blackout raises BLACKOUT_NOT_FOUND_ERR, which passes the SQLException catch
      // unchanged.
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
      // The query and the call each get their own close, since either may still be null when an
      // error occurs.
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

  /**
   * Modifies the blackout known by its guid (hex): its description, reason, flags and targets, and
   * its schedule only when the schedule was modified (null keeps the stored one).
   */
  public void editBlackout(Connection conn, EMBlackout blackout, String blackoutGuid, boolean isScheduleModified)
    throws EMBlackoutException
  {
    CallableStatement stmt = null;
    try
    {
      // The binds follow the order that BlackoutSql.editBlackout expects: guid, description,
      // reason text, jobs, full blackout on all hosts, SLA, targets, schedule.
      stmt = conn.prepareCall(BlackoutSql.editBlackout);
      stmt.setString(1, blackoutGuid);
      stmt.setString(2, blackout.getBlackoutDescription());
      stmt.setString(3, blackout.getReasonId() == null ? null : reasonText(conn, blackout.getReasonId()));
      stmt.setInt(4, blackout.isJobsAllowed() ? 1 : 0);
      stmt.setInt(5, blackout.isFullBlackoutOnAllHosts() ? 1 : 0);
      stmt.setInt(6, blackout.isSLARequired() ? 1 : 0);
      Set<EMBlackoutSelectedEntity> targets = blackout.getSelectedTargetList();
      Object[][] targetList = new Object[targets.size()][];
      int i = 0;
      for (EMBlackoutSelectedEntity t : targets)
        targetList[i++] = new Object[] { t.getTargetName(), t.getTargetType(), Integer.valueOf(t.getIncludeMembers() ? 1 : 0) };
      stmt.setObject(7, new ARRAY(ArrayDescriptor.createDescriptor("GC$BLACKOUT_TARGET_LIST", conn), conn, targetList));
      // The schedule record is built only when it is sent, so an unmodified schedule costs no
      // descriptor lookups.
      stmt.setObject(8, isScheduleModified ? scheduleRecord(conn, blackout.getBlackoutSchedule()) : null);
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

  /**
   * Loads the blackout known by its guid (hex): its properties, its schedule, its selected targets
   * and the member and host trees of its targets, its status and its current occurrence.
   */
  public BlackoutDetails getBlackoutDetails(Connection conn, String blackoutGuid) throws EMBlackoutException
  {
    CallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareCall(BlackoutSql.getBlackoutDetails);
      stmt.setString(1, blackoutGuid);
      // Out parameters 2 to 6 are cursors, read below in order: properties, schedule, selected
      // targets, member tree, host tree. Parameters 7 and 8 are the status and the current
      // occurrence.
      for (int i = 2; i <= 6; i++)
        stmt.registerOutParameter(i, OracleTypes.CURSOR);
      stmt.registerOutParameter(7, Types.VARCHAR);
      stmt.registerOutParameter(8, Types.INTEGER);
      stmt.execute();

      BlackoutDetails details = new BlackoutDetails();
      rs = (ResultSet) stmt.getObject(2);
      // Without a properties row the blackout counts as not found.
      if (!rs.next())
        throw new EMBlackoutException(0, "BLACKOUT_GUID_NOT_FOUND_ERR", BlackoutMsg.class.getName(),
                                      new String[] { blackoutGuid });
      details.setBlackoutDescription(rs.getString("description"));
      int reasonId = rs.getInt("reason_id");
      // wasNull tells a missing reason apart from a reason id of 0.
      details.setReasonId(rs.wasNull() ? null : Integer.valueOf(reasonId));
      details.setJobsAllowed(rs.getInt("jobs_allowed") == 1);
      details.setFullBlackoutOnAllHosts(rs.getInt("is_full_blackout") == 1);
      details.setSLARequired(rs.getInt("sla_required") == 1);
      // Each cursor is closed before rs is pointed at the next one; only the last is left for
      // finally.
      JDBCUtil.close(rs);

      rs = (ResultSet) stmt.getObject(3);
      // With no schedule row, the details keep no schedule.
      if (rs.next())
      {
        Schedule s = new Schedule();
        s.setFrequencyCode(rs.getInt("frequency_code"));
        s.setStart_time(rs.getTimestamp("start_time"));
        s.setEndDate(rs.getTimestamp("end_time"));
        s.setDurationIntervalHours(rs.getInt("duration_hours"));
        s.setDurationIntervalMinutes(rs.getInt("duration_minutes"));
        // setInterval is given the frequency code, so the frequency must be set before it.
        s.setInterval(rs.getInt("interval"), s.getFrequencyCode());
        // Days and months come back as comma lists; for example, "1, 15" gives {1, 15}.
        s.setDays(ints(rs.getString("days")));
        s.setMonths(ints(rs.getString("months")));
        s.setTimeZoneInfo(new TimeZoneInfo(rs.getString("timezone_region")));
        details.setBlackoutSchedule(s);
      }
      JDBCUtil.close(rs);

      // A LinkedHashSet keeps the cursor's row order.
      Set<BlackoutTarget> selected = new LinkedHashSet<BlackoutTarget>();
      rs = (ResultSet) stmt.getObject(4);
      while (rs.next())
      {
        BlackoutTarget t = target(rs.getString("target_guid"), rs.getString("target_name"), rs.getString("target_type"));
        t.setIncludeMembers(rs.getInt("include_members"));
        selected.add(t);
      }
      JDBCUtil.close(rs);
      details.setSelectedTargetList(selected);

      rs = (ResultSet) stmt.getObject(5);
      details.setMemberTargetsTree(targetsTree(rs));
      JDBCUtil.close(rs);
      rs = (ResultSet) stmt.getObject(6);
      details.setHostTargetsTree(targetsTree(rs));

      // The scalar out parameters are read after all the cursors.
      details.setBlackoutStatus(stmt.getString(7));
      details.setCurrentOccurrence(stmt.getInt(8));
      return details;
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static int[] ints(String list)
  {
    // A null or blank list gives null, not an empty array.
    if (list == null || list.trim().length() == 0)
      return null;
    String[] items = list.split(",");
    int[] values = new int[items.length];
    for (int i = 0; i < items.length; i++)
      values[i] = Integer.parseInt(items[i].trim());
    return values;
  }

  private static BlackoutTarget target(String guid, String name, String type)
  {
    BlackoutTarget t = new BlackoutTarget();
    t.setTargetGuid(guid);
    t.setTargetName(name);
    t.setTargetType(type);
    return t;
  }

  /** A parent's members, one row a member, the rows of one parent together, in their order. */
  private static Map<BlackoutTarget, List<BlackoutTarget>> targetsTree(ResultSet rs) throws SQLException
  {
    // Parents are looked up by guid, so each parent is created once and all of its members land in
    // one list, even when its rows are not adjacent.
    Map<String, BlackoutTarget> parents = new LinkedHashMap<String, BlackoutTarget>();
    Map<BlackoutTarget, List<BlackoutTarget>> tree = new LinkedHashMap<BlackoutTarget, List<BlackoutTarget>>();
    while (rs.next())
    {
      String parentGuid = rs.getString("parent_guid");
      BlackoutTarget parent = parents.get(parentGuid);
      if (parent == null)
      {
        parent = target(parentGuid, rs.getString("parent_name"), rs.getString("parent_type"));
        parents.put(parentGuid, parent);
        // The LinkedHashMap keeps parents in the order they first appear in the cursor.
        tree.put(parent, new ArrayList<BlackoutTarget>());
      }
      BlackoutTarget member = target(rs.getString("member_guid"), rs.getString("member_name"), rs.getString("member_type"));
      member.setDisplayTargetType(rs.getString("member_display_type"));
      member.setIsPrivilegedTarget(rs.getInt("is_privileged") == 1);
      tree.get(parent).add(member);
    }
    return tree;
  }

  /**
   * The periods in which each of the targets ([name, type]) was down, for a blackout after the
   * fact; keyed as the retroactive blackout page lists a target, "name (type label)".
   */
  public Map<String, List<TargetAvlDetails>> getTargetAvailability(Connection conn, List<NVPair> targets)
    throws EMBlackoutException
  {
    CallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Each pair maps to [name, value], read as [target name, target type].
      String[][] targetList = new String[targets.size()][2];
      for (int i = 0; i < targets.size(); i++)
      {
        targetList[i][0] = targets.get(i).getName();
        targetList[i][1] = targets.get(i).getValue();
      }
      stmt = conn.prepareCall(BlackoutSql.getTarDownAvailRec);
      stmt.setObject(1, new ARRAY(ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn), conn, targetList));
      // The JVM's default time zone id is passed as the call's second argument.
      stmt.setString(2, TimeZone.getDefault().getID());
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      rs = (ResultSet) stmt.getObject(3);
      Map<String, List<TargetAvlDetails>> rows = new LinkedHashMap<String, List<TargetAvlDetails>>();
      while (rs.next())
      {
        // For example, target db1 with type label L gives the key "db1 (L)". Two types that share
        // a label would share one key.
        String key = rs.getString("target_name") + " ("
                     + TargetMetricUtil.getLocalizedTargetTypeLabel(rs.getString("target_type")) + ")";
        TargetAvlDetails row = new TargetAvlDetails();
        row.setStartTime(rs.getTimestamp("start_time"));
        row.setEndTime(rs.getTimestamp("end_time"));
        // Periods are appended in cursor order under their target's key. A target with no down
        // periods gets no entry at all.
        List<TargetAvlDetails> list = rows.get(key);
        if (list == null)
        {
          list = new ArrayList<TargetAvlDetails>();
          rows.put(key, list);
        }
        list.add(row);
      }
      return rows;
    }
    catch (SQLException e)
    {
      throw BlackoutReasonDAO.failure(e);
    }
    finally
    {
      // This closes the call and the last cursor, whether or not the loop finished.
      JDBCUtil.close(stmt, rs);
    }
  }
}
