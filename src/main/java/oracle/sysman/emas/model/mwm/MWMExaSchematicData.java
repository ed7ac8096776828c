/*
 * Reads an Exalogic system and its racks from the repository, builds result objects from them, and
 * gives the system's caller the whole tree in one call. getSystem first checks the target's status
 * and stops with null when there is none. It then loads the system's associated targets and keeps
 * only the exa_rack ones, loading each rack's own associated targets beneath it. Every target goes
 * through fill, which runs one more query for each of two integer properties. Each statement is
 * closed in a finally block, and SQL errors propagate to the caller, who owns the connection.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Reads an Exalogic system for its schematic from the repository: its racks (the associated
 * targets of type exa_rack) and each rack's components (the rack's associated targets), with
 * their current status and their RackPosition and RackUnits target properties.
 */
public class MWMExaSchematicData
{
  private static final String GET_PROPERTY = "select property_value from mgmt_target_properties mtp, mgmt_targets mt"
      + " where mtp.target_guid = mt.target_guid and mt.target_name = ? and mt.target_type = ? and mtp.property_name = ?";

  /** The system with its racks and their components; null when the repository holds no such target. */
  public MWMExalogicSystemInfo getSystem(String target, String type, Connection conn) throws SQLException
  {
    // A null status means the status query found no row, so no other query runs for an unknown
    // target.
    Integer status = getStatus(target, type, conn);
    if (status == null)
    {
      return null;
    }
    MWMExalogicSystemInfo system = new MWMExalogicSystemInfo();
    fill(system, target, type, status.intValue(), conn);
    Collection<MWMExaTarget> racks = new ArrayList<MWMExaTarget>();
    // Associated targets that are not exa_rack are dropped here, while a rack's children are all
    // kept whatever their type.
    for (MWMExaTarget child : getChildren(target, type, conn))
    {
      if ("exa_rack".equals(child.getTargetType()))
      {
        MWMExalogicRackInfo rack = new MWMExalogicRackInfo();
        // The rack becomes a new rack-typed object, so its position and size are read from the
        // repository again.
        fill(rack, child.getTargetName(), child.getTargetType(), child.getStatus(), conn);
        rack.setChildren(getChildren(child.getTargetName(), child.getTargetType(), conn));
        racks.add(rack);
      }
    }
    system.setChildren(racks);
    return system;
  }

  private Integer getStatus(String target, String type, Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(MWMSql.GET_TARGET_STATUS);
    try
    {
      stmt.setString(1, target);
      stmt.setString(2, type);
      ResultSet rs = stmt.executeQuery();
      // Only the first row counts; no row yields null rather than 0.
      return rs.next() ? Integer.valueOf(rs.getInt(1)) : null;
    }
    finally
    {
      stmt.close();
    }
  }

  private Collection<MWMExaTarget> getChildren(String target, String type, Connection conn) throws SQLException
  {
    Collection<MWMExaTarget> children = new ArrayList<MWMExaTarget>();
    PreparedStatement stmt = conn.prepareStatement(MWMSql.GET_CHILD_TGTS_STATUS);
    try
    {
      stmt.setString(1, target);
      stmt.setString(2, type);
      ResultSet rs = stmt.executeQuery();
      while (rs.next())
      {
        MWMExaTarget child = new MWMExaTarget();
        // Columns are read by position as name, type and status, and each child adds two property
        // queries through fill.
        fill(child, rs.getString(1), rs.getString(2), rs.getInt(3), conn);
        children.add(child);
      }
    }
    finally
    {
      stmt.close();
    }
    return children;
  }

  private void fill(MWMExaTarget exaTarget, String target, String type, int status, Connection conn)
    throws SQLException
  {
    exaTarget.setTargetName(target);
    exaTarget.setTargetDisplayName(target);
    exaTarget.setTargetType(type);
    exaTarget.setStatus(status);
    exaTarget.setRackPostion(getIntProperty(target, type, "RackPosition", conn));
    exaTarget.setSize(getIntProperty(target, type, "RackUnits", conn));
  }

  /** The target's property as a number; 0 when it has none or it is no number. */
  private int getIntProperty(String target, String type, String name, Connection conn) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(GET_PROPERTY);
    try
    {
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.setString(3, name);
      ResultSet rs = stmt.executeQuery();
      String value = rs.next() ? rs.getString(1) : null;
      // Trimming lets " 12 " parse as 12, while "12U" or an empty value lands in the catch and
      // gives 0.
      return value == null ? 0 : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
    finally
    {
      // Closing in finally releases the statement even when parsing or the query fails, and per
      // JDBC it also closes its result set.
      stmt.close();
    }
  }
}
