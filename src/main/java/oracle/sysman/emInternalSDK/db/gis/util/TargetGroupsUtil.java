/*
 * Resolves the member targets of a named group from repository tables by walking 'contains'
 * associations recursively, and lists the names of group targets. Both public
 * getTargetGroupMembers overloads reload the shared compositeTypes list first. They then check
 * that the group exists as an is_group composite and hand a fresh skip set to the matching
 * recursive getCompositeGroupMembers. That walk descends into groups and composite types and
 * returns Target objects, whose guids the caller collects. The skip set is shared across one whole
 * walk and stops revisits and cycles among groups and composites, and every query runs on the
 * connection from the current execution context.
 */
package oracle.sysman.emInternalSDK.db.gis.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

public class TargetGroupsUtil
{

  private static final Logger s_log = Logger.getLogger(TargetGroupsUtil.class);

  /**
   * A key of toInternalGroupType, so targets of this type are treated as groups by isGroupType.
   */
  private static final String EXTERNAL_GROUP = "group";
  private static final String EXTERNAL_REDUNDANCY_GROUP = "redundancy_group";

  private TargetGroupsUtil()
  {


  }

  /**
   * Shared by every caller and replaced on each public getTargetGroupMembers call. The recursive
   * helpers read it to decide which non-group types to descend into, so it must be loaded before
   * they run.
   */
  private static List<String> compositeTypes = new ArrayList<String>();

  /**
   * Only the keys matter in this class: isGroupType treats a type as a group when it is one of
   * group, composite or redundancy_group.
   */
  private static HashMap toInternalGroupType
  = new HashMap();
  static {
    toInternalGroupType.put(EXTERNAL_GROUP, "composite");
    toInternalGroupType.put("composite", "composite");
    toInternalGroupType.put("redundancy_group", "redundancy_group");
  }

  /**
   * Get all the members of the target group recursively. Note that this method
   * fetches all the targets i.e. both direct and indirect group members, aka primary and secondary members respectively.
   * 
   * @returns All the target members of a group/aggregated target recursively.
   */
  public static List getTargetGroupMembers(String groupName) throws Exception

  {

    List<String> groupMembersList = new ArrayList<String>();

    try {
      // Reloaded before the walk because getCompositeGroupMembers reads it through the static
      // field rather than a parameter.
      compositeTypes = getCompositeTypes(EMExecutionContext.getExecutionContext().getConnection());

      // The guid is looked up before the existence check. A group that fails groupExists returns
      // null, while an existing group with no members gives an empty list.
      String compositeTargetGuid = ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext()
                                                                              .getConnection(), groupName,
                                                            "composite");

      if (!groupExists(EMExecutionContext.getExecutionContext().getConnection(), groupName, "composite"))
      {
        return null;
      }
      // A fresh skip set is passed per call, and expandNonGroups is true so non-group composite
      // types are also descended into.
      Set groupMembers = getCompositeGroupMembers(EMExecutionContext.getExecutionContext().getConnection(),
                                                  compositeTargetGuid, new HashSet(), true);

      if (groupMembers != null && groupMembers.size() > 0)
      {
        for (Iterator iter = groupMembers.iterator(); iter.hasNext();)
        {
          // Guids are added in the HashSet's iteration order, so the returned list has no defined
          // order.
          Target member = (Target) iter.next();
          groupMembersList.add(member.getTargetGuid());
        }
      }
    } catch (Exception ex) {
      s_log.severe("Exception in getting the target group members: " + ex.getLocalizedMessage());
      // Any failure, including SQLException, is rethrown as a plain Exception that keeps the
      // cause.
      throw new Exception("Exception in getting the target group members: " + ex.getLocalizedMessage(), ex);
    }
    return groupMembersList;


  }

  /**
   * Get target members of certain types that are part of a group, recursively.
   * 
   * @returns List of target of certain types/aggregated target recursively. The
   *          member target types are provided as a list of target types.
   */
  public static List getTargetGroupMembers(String groupName, List<String> memberTargetType)
    throws Exception
  {
    // memberTargetType must be non-null because the helper calls contains on it, and a null list
    // surfaces as the wrapped Exception. An empty list yields no guids even though the walk still
    // runs.
    List<String> groupMembersList = new ArrayList<String>();
    try {
      compositeTypes = getCompositeTypes(EMExecutionContext.getExecutionContext().getConnection());

      String compositeTargetGuid = ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext()
                                                                              .getConnection(), groupName,
                                                            "composite");

      if (!groupExists(EMExecutionContext.getExecutionContext().getConnection(), groupName, "composite"))
      {
        return null;
      }

      // Example: group G contains host H of type t1 and a composite-typed target C holding D of
      // type t2. With memberTargetType [t2], only D's guid comes back, since C is descended into
      // although its own type is not listed.
      Set groupMembers = getCompositeGroupMembers(EMExecutionContext.getExecutionContext().getConnection(),
                                                  compositeTargetGuid, memberTargetType, new HashSet(),
                                                  true);

      if (groupMembers != null && groupMembers.size() > 0)
      {
        for (Iterator iter = groupMembers.iterator(); iter.hasNext();)
        {
          Target member = (Target) iter.next();
          groupMembersList.add(member.getTargetGuid());
        }
      }
    } catch (Exception ex) {
      s_log.severe("Exception in getting the target group members: " + ex.getLocalizedMessage());
      throw new Exception("Exception in getting the target group members: " + ex.getLocalizedMessage(), ex);
    }
    return groupMembersList;

  }

  /**
   * Same walk as the unfiltered helper, but a target is added only when its type is in
   * memberTargetType. Groups themselves are never added, and composites are descended into whether
   * or not their own type matches.
   */
  private static Set getCompositeGroupMembers(Connection conn, String compositeTargetGuid,
    List<String> memberTargetType, Set skip, boolean expandNonGroups) throws SQLException
  {
    Set<Target> members = new HashSet<Target>();
    Set<Target> groupMembers = new HashSet<Target>();
    // get the direct members of the group
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {

      // hextoraw(?) turns the bound string into a raw value, so compositeTargetGuid must be a hex
      // string; the join keeps only associations whose type extends 'contains'.
      String query = "SELECT distinct mt.target_guid,"
        + "        mt.target_name,"
        + "        mt.target_type "
        + " FROM gc_assoc_instances a,"
        + "      gc_assoc_type_extends d,"
        + "      mgmt_targets mt "
        + " WHERE a.source_me_guid=hextoraw(?)  "
        + " AND a.assoc_type=d.assoc_type  "
        + " AND d.extended_assoc_type='contains'  "
        + " AND mt.target_guid=a.dest_me_guid";
      

      stmt = conn.prepareStatement(query);
      stmt.setString(1, compositeTargetGuid);

      // This result set stays open while each child is recursed into, so open cursors grow by one
      // per nesting level.
      rs = stmt.executeQuery();

      while (rs.next())
      {
        boolean isGroup;
        boolean isComposite = false;
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        String targetType = rs.getString(3);

        isGroup = isGroupType(targetType);
        // With expandNonGroups false, only group types are descended into, and composite types are
        // handled as leaves.
        if (expandNonGroups) isComposite = compositeTypes.contains(targetType);

        Target target = new Target(targetGuid, targetName, targetType);
        // Leaves are not checked against skip, so a leaf reachable through two groups is read
        // twice and becomes two Target entries.
        if (!isGroup && !isComposite)
        {
          if (memberTargetType.contains(targetType))
          {
            groupMembers.add(target);
          }
          continue;
        }

        // skip is shared with every recursive call, so a group or composite already visited
        // anywhere in this walk, including one reached again through a cycle, is neither added nor
        // descended into again.
        if (skip.contains(targetGuid))
        {
          continue;
        }
        // Marked before recursing so a cycle back to this guid stops at the check above.
        skip.add(targetGuid);
        if (!isGroup && memberTargetType.contains(targetType))
        {
          members.add(target);
          groupMembers.add(target);
        }
        //recurse into the nested group or composite target

        Set targets = getCompositeGroupMembers(conn, targetGuid, memberTargetType, skip, expandNonGroups);
        if (targets != null && !targets.isEmpty())
        {
          members.addAll(targets);
          groupMembers.addAll(targets);
        }
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return groupMembers;


  }

  /*
     * Returns the members of the composite target recursively.  Assumes string version of target
     * guid has been fed as input.
     */

  private static Set getCompositeGroupMembers(Connection conn, String compositeTargetGuid, Set skip,
    boolean expandNonGroups) throws SQLException

  {
    Set<Target> members = new HashSet<Target>();
    Set<Target> groupMembers = new HashSet<Target>();
    // get the direct members of the group
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {

      String query = "SELECT distinct mt.target_guid,"
        + "        mt.target_name,"
        + "        mt.target_type "
        + " FROM gc_assoc_instances a,"
        + "      gc_assoc_type_extends d,"
        + "      mgmt_targets mt "
        + " WHERE a.source_me_guid=hextoraw(?)  "
        + " AND a.assoc_type=d.assoc_type  "
        + " AND d.extended_assoc_type='contains'  "
        + " AND mt.target_guid=a.dest_me_guid";
      

      stmt = conn.prepareStatement(query);
      stmt.setString(1, compositeTargetGuid);

      rs = stmt.executeQuery();

      while (rs.next())
      {
        boolean isGroup;
        boolean isComposite = false;
        String targetGuid = rs.getString(1);
        String targetName = rs.getString(2);
        String targetType = rs.getString(3);

        isGroup = isGroupType(targetType);
        if (expandNonGroups) isComposite = compositeTypes.contains(targetType);

        Target target = new Target(targetGuid, targetName, targetType);
        // Without a type filter, every leaf is kept.
        if (!isGroup && !isComposite)
        {
          groupMembers.add(target);
          continue;
        }

        if (skip.contains(targetGuid))
        {
          continue;
        }
        skip.add(targetGuid);
        // Non-group composites are returned themselves as well as their contents, while groups
        // contribute only their contents. Example: group G holding host H and composite-typed C
        // with member D gives {H, C, D}.
        if (!isGroup)
        {
          members.add(target);
          groupMembers.add(target);
        }
        //recurse into the nested group or composite target

        Set targets = getCompositeGroupMembers(conn, targetGuid, skip, expandNonGroups);
        if (targets != null && !targets.isEmpty())
        {
          members.addAll(targets);
          groupMembers.addAll(targets);
        }
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    return groupMembers;


  }

  /**
   * Checks for existence of group targets
   */
  private static boolean groupExists(Connection conn, String groupName, String groupType)
    throws SQLException
  {
    boolean doesGroupExist = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // rownum = 1 stops at the first matching row; a target with the given name and type is found
    // only when is_group = 1.
    String query = "SELECT 1 FROM mgmt_targets "
      + "WHERE target_name = ? "
      + "AND target_type = ? "
      + "AND is_group = 1 "
      + "AND rownum = 1";

    try {
      stmt = conn.prepareStatement(query);
      stmt.setString(1, groupName);
      stmt.setString(2, groupType);

      rs = stmt.executeQuery();

      if (rs != null && rs.next())
      {
        doesGroupExist = true;
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }

    return doesGroupExist;
  }

  /**
   * Get All GroupNames. 
   * 
   * @returns List of all group names.
   */
  public static List<String> getGroups() throws Exception
  {

    List<String> groups = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet groupTargets = null;

    try {
      //get the Connection.     
      Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();

      // Only target_name is read back. Ordering by type_display_name, then target_name, lists
      // groups of one type together.
      String query = "SELECT target_name, target_type,\n"
        + "type_display_name \n"
        + "FROM mgmt_targets\n"
        + "WHERE target_type = 'composite' OR target_type = 'generic_redundancy_group' \n"
        + "OR target_type = 'host_group' \n" + "OR target_type = 'oracle_database_group'\n"
        + "ORDER BY type_display_name, target_name";

      //Get the PreparedStatement.
      stmt = reposConn.prepareStatement(query);
      groupTargets = stmt.executeQuery();


      while (groupTargets != null && groupTargets.next())
      {
        groups.add(groupTargets.getString(1));
      }
    } catch (SQLException ex) {
      s_log.severe("Exception while getting the list of target groups:" + ex.getLocalizedMessage());
      // Rewrapped with a message prefix; the original exception is kept as the cause.
      throw new SQLException("Exception while getting the list of target groups:"
                             + ex.getLocalizedMessage(), ex);
    } finally {
      JDBCUtil.close(groupTargets);
      JDBCUtil.close(stmt);
    }

    return groups;

  }


  /**
   * Matches only the map's keys, so the exact strings group, composite and redundancy_group count
   * as groups; a null type gives false because the map holds no null key.
   */
  private static boolean isGroupType(String targetType)
  {
    return toInternalGroupType.containsKey(targetType);
  }

  /**
   * s_compTargetTypes is a local that starts null, so every call runs the query and returns a new
   * list; the static compositeTypes field keeps the result between calls.
   */
  private static List getCompositeTypes(Connection conn) throws SQLException
  {
    ArrayList<String> s_compTargetTypes = null;
    // A type qualifies if any of the four properties is '1'; DISTINCT keeps each type once even
    // when several of those properties are set.
    final String COMP_TYPE_QUERY
    = "SELECT DISTINCT target_type "
      + " FROM mgmt_type_properties WHERE property_name IN ('is_aggregate','is_composite','is_system','is_group')   "
      + " AND property_value='1'";
    PreparedStatement stmt = null;
    ResultSet rs = null;
    if (s_compTargetTypes == null || s_compTargetTypes.size() == 0)
    {
      s_compTargetTypes = new ArrayList<String>();
      try {
        stmt = conn.prepareStatement(COMP_TYPE_QUERY);
        rs = stmt.executeQuery();
        while (rs != null && rs.next())
        {
          s_compTargetTypes.add(rs.getString(1));
        }
      } finally {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }
    return s_compTargetTypes;
  }

  /**
   * Target gives no equals or hashCode, so the result sets compare by object identity.
   * The same target read twice counts as two entries.
   */
  private static class Target
  {


    /**
     * Leaves all three fields null.
     */
    public Target()
    {


    }

    /**
     * Fields are public and also reachable through getters. The setters are private but still
     * callable from the enclosing TargetGroupsUtil.
     */
    public String targetGuid;

    private void setTargetGuid(String targetGuid)
    {
      this.targetGuid = targetGuid;
    }


    public String getTargetGuid()
    {
      return targetGuid;
    }


    public String name;

    private void setName(String name)
    {
      this.name = name;
    }


    public String getName()
    {
      return name;
    }


    public String type;

    private void setType(String type)
    {
      this.type = type;
    }


    public String getType()
    {
      return type;
    }


    /**
     * Stores the guid, name and type as read from mgmt_targets, with the guid in the string form
     * the query returns.
     */
    public Target(String targetGuid, String name, String type)
    {
      this.targetGuid = targetGuid;
      this.name = name;
      this.type = type;
    }

  }


}
