/*
 * Reads targets from the repository's mgmt$ views over a JDBC connection that the caller owns and
 * that is never closed here. Each lookup runs query to fetch one mgmt$target row, by name and type
 * or by GUID, and build a TargetInstance from it. complete then adds the target's properties and,
 * when asked, the composites it belongs to. getChildTargetsFromRep lists a composite's members and
 * looks each one up the same way. Every statement and result set opened here is closed before its
 * method returns.
 */
package oracle.sysman.emo.rac.mbrfrsh;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.xml.sax.SAXException;

/**
 * Reads targets of a cluster or cluster database as the repository holds them: the target
 * (name, type, display name, host, agent URL, GUID, version), its properties, the composites
 * it belongs to, and the members of a composite.
 */
public class MemberRefreshREPUtil
{
  /**
   * query reads these eight columns by position (1 to 8), so adding or moving a column means
   * changing its indexes there. The GUID comes back as hex text through rawtohex, which is the
   * form TARGET_BY_GUID_SQL takes back through hextoraw.
   */
  private static final String TARGET_COLUMNS =
    "SELECT target_name, target_type, display_name, host_name, emd_url, rawtohex(target_guid), type_version, timezone_region FROM mgmt$target ";
  private static final String TARGET_BY_NAME_SQL = TARGET_COLUMNS + "WHERE target_name = ? AND target_type = ?";
  private static final String TARGET_BY_GUID_SQL = TARGET_COLUMNS + "WHERE target_guid = hextoraw(?)";
  /**
   * These three queries bind the target's name as parameter 1 and its type as parameter 2, the
   * reverse of the (type, name) order the public methods take.
   */
  private static final String PROPERTIES_SQL =
    "SELECT property_name, property_value FROM mgmt$target_properties WHERE target_name = ? AND target_type = ?";
  private static final String MEMBERSHIPS_SQL =
    "SELECT aggregate_target_name, aggregate_target_type FROM mgmt$target_members WHERE member_target_name = ? AND member_target_type = ?";
  private static final String MEMBERS_SQL =
    "SELECT member_target_name, member_target_type FROM mgmt$target_members WHERE aggregate_target_name = ? AND aggregate_target_type = ?";

  /**
   * The target with its properties; null when the repository has no such target. Its callers
   * handle a failure to parse the target, as the agent's target XML can.
   */
  public static TargetInstance getTargetFromRep(Connection conn, String targetType, String targetName)
    throws SQLException, SAXException
  {
    // Loads the properties but not the memberships.
    return getTargetFromRep(conn, targetType, targetName, true, false);
  }

  /**
   * The target, with its properties and with the composites it belongs to when asked; null
   * when the repository has no such target.
   */
  public static TargetInstance getTargetFromRep(Connection conn, String targetType, String targetName,
                                                boolean withProperties, boolean withMemberships)
    throws SQLException
  {
    // query binds its values in order, so the name comes first here even though the method takes
    // the type first.
    TargetInstance target = query(conn, TARGET_BY_NAME_SQL, targetName, targetType);
    if (target != null)
    {
      // Extra queries run only for a target that exists, so a missing target costs a single query.
      complete(conn, target, withProperties, withMemberships);
    }
    return target;
  }

  /**
   * The GUID must be hex text, since the SQL turns it back with hextoraw; the target comes with
   * its properties but without memberships.
   */
  public static TargetInstance getTargetFromRep(Connection conn, String targetGuid) throws SQLException, SAXException
  {
    TargetInstance target = query(conn, TARGET_BY_GUID_SQL, targetGuid);
    if (target != null)
    {
      complete(conn, target, true, false);
    }
    return target;
  }

  /**
   * The member targets of the composite (the hosts of a cluster, ...), with their properties
   * when asked.
   */
  public static Vector getChildTargetsFromRep(Connection conn, String targetType, String targetName,
                                              boolean withProperties) throws SQLException, SAXException
  {
    Vector<TargetInstance> children = new Vector<TargetInstance>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(MEMBERS_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Each member row triggers its own target lookup (and a properties query when asked) while
      // this result set stays open, so a cluster with n hosts costs 1 + n or 1 + 2n queries.
      while (rs.next())
      {
        // Column 2 is the member's type and column 1 its name. Members are looked up without
        // memberships, and a member with no mgmt$target row comes back null and is left out of the
        // result.
        TargetInstance child = getTargetFromRep(conn, rs.getString(2), rs.getString(1), withProperties, false);
        if (child != null)
        {
          children.add(child);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return children;
  }

  private static TargetInstance query(Connection conn, String sql, String... values) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      for (int i = 0; i < values.length; i++)
      {
        stmt.setString(i + 1, values[i]);
      }
      rs = stmt.executeQuery();
      // An empty result gives null; when more rows match, only the first is read.
      if (!rs.next())
      {
        return null;
      }
      // The constructor is passed target_type (column 2) before target_name (column 1), then
      // display name, host name and agent URL.
      TargetInstance target = new TargetInstance(rs.getString(2), rs.getString(1), rs.getString(3),
                                                 rs.getString(4), rs.getString(5));
      target.setGUID(rs.getString(6));
      target.setVersion(rs.getString(7));
      target.setTZRegion(rs.getString(8));
      return target;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static void complete(Connection conn, TargetInstance target, boolean withProperties,
                               boolean withMemberships) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (withProperties)
      {
        stmt = conn.prepareStatement(PROPERTIES_SQL);
        stmt.setString(1, target.getName());
        stmt.setString(2, target.getType());
        rs = stmt.executeQuery();
        while (rs.next())
        {
          target.addProperty(new TargetProperty(rs.getString(1), rs.getString(2)));
        }
        // This statement is closed at once and the variables are cleared, so the finally block
        // closes only the membership query's statement and never this one a second time.
        JDBCUtil.close(stmt, rs);
        stmt = null;
        rs = null;
      }
      if (withMemberships)
      {
        stmt = conn.prepareStatement(MEMBERSHIPS_SQL);
        stmt.setString(1, target.getName());
        stmt.setString(2, target.getType());
        rs = stmt.executeQuery();
        while (rs.next())
        {
          // As in query, the composite's type (column 2) is passed before its name (column 1); its
          // third value is left null.
          target.addMembership(new CompositeTarget(rs.getString(2), rs.getString(1), null));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }
}
