package oracle.sysman.db.exadatadisc.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.emd.EMDLocator;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;
import org.xml.sax.SAXException;

public class DbmDiscovery
{
  private Locale                           locale;                                   // Locale used for agent info and sorting choices
  private ResourceBundle                   msgBundle;                                // Exadata discovery message bundle, used to lookup error messages
  private String                           discEmdUrl;                               // Discovery agent URL - used as fallback if no other agent found
  private String                           backupEmdUrl;                             // Backup agent URL, offered as a second choice when using a remote agent
  /**
   * When set, the choices come only from the discovery and backup agents, and compute-node lookups
   * are skipped.
   */
  private boolean                          useRemoteAgent;                           // When set, only the discovery and backup agents are offered as choices

  // List of existing compute nodes
  private HashSet<String>                  existingComputeNodeMembers                = new HashSet<String>(0);

  // Selected component targets for Exadata
  private ArrayList<DiscoveredCellTarget>  selectedCells                             = new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget>  selectedIbSwitches                    = new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredComputeNodeTarget> selectedComputeNodes                = new ArrayList<DiscoveredComputeNodeTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedEthernetSwitches         = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget>  selectedKvms                               = new ArrayList<DiscoveredKvmTarget> (0);
  private ArrayList<DiscoveredPduTarget> selectedPdus                                = new ArrayList<DiscoveredPduTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedIloms                              = new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<SelectItem>            monAgentChoices                           = new ArrayList<SelectItem>(0);

  // Selected newly discovered component targets
  private ArrayList<DiscoveredCellTarget>  selectedNewCells                          = new ArrayList<DiscoveredCellTarget>(0);
  private ArrayList<DiscoveredIbSwitchTarget>  selectedNewIbSwitches                 = new ArrayList<DiscoveredIbSwitchTarget>(0);
  private ArrayList<DiscoveredIlomTarget> selectedNewIloms                           = new ArrayList<DiscoveredIlomTarget>(0);
  private ArrayList<DiscoveredEthernetSwitchTarget> selectedNewEthernetSwitches      = new ArrayList<DiscoveredEthernetSwitchTarget>(0);
  private ArrayList<DiscoveredKvmTarget>  selectedNewKvms                            = new ArrayList<DiscoveredKvmTarget>(0);
  private ArrayList<DiscoveredPduTarget> selectedNewPdus                             = new ArrayList<DiscoveredPduTarget>(0);
  /**
   * Switches the local-agent path to a repository query for the hosts under virtual platforms
   * named after the compute nodes.
   */
  private boolean                          isVirtualExadata                          = false;

  private static Logger m_log = Logger.getLogger(DbmDiscovery.class);

  /**
   * Builds the monitoring agent choices as SelectItem objects that are used
   * as model values for the selection list values
   */
  private void collectMonAgentChoices()
  {
    monAgentChoices = new ArrayList<SelectItem>(0);
    // If using separate backup agent, then count it as a choice as well for the
    // list
    if (useRemoteAgent)
    {
      SelectItem item = new SelectItem(discEmdUrl);
      monAgentChoices.add(item);
      // The backup agent is offered only when it is set, non-empty and different from the
      // discovery agent, so the list has no duplicate in that case.
      if ((backupEmdUrl != null) && !backupEmdUrl.equals("") && !discEmdUrl.equals(backupEmdUrl))
      {
        item = new SelectItem(backupEmdUrl);
        monAgentChoices.add(item);
      }
    }
    else
    {
      if (isVirtualExadata)
      {
        collectMonAgentChoicesVirtual();
      }
      else
      {
        FacesContext fContext = FacesContext.getCurrentInstance();
        ServletContext servletContext = (ServletContext) fContext.getExternalContext()
                .getContext();
        HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext()
                .getRequest();
        // Construct agent info for each selected compute node
        for (DiscoveredComputeNodeTarget computeNode : selectedComputeNodes)
        {
          String host = computeNode.getTargetName();
          // Hosts with no located agent are skipped. The same agent URL can be added more than
          // once when it serves several nodes.
          String emdUrl = EMDLocator.locateEMD(servletContext, request, host, "host");
          if ((emdUrl != null) && !emdUrl.equals(""))
          {
            SelectItem item = new SelectItem(emdUrl);
            monAgentChoices.add(item);
          }
        }
        // Construct agent info for each existing compute node member
        for (String host : existingComputeNodeMembers)
        {
          String emdUrl = EMDLocator.locateEMD(servletContext, request, host, "host");
          if ((emdUrl != null) && !emdUrl.equals(""))
          {
            SelectItem item = new SelectItem(emdUrl);
            monAgentChoices.add(item);
          }
        }
      }
      // If no agents assigned, then assume we're assigning discovery agent
      if (monAgentChoices.size() == 0)
      {
        SelectItem item = new SelectItem(discEmdUrl);
        monAgentChoices.add(item);
      }
    }
    // Sort choices before returning
    Collections.sort(monAgentChoices, new SelectItemLabelComparator(this.locale));
  }

  /**
   * Get all monitoring agent choices for managing selected Exadata targets.
   * @return list of SelectItem monitoring agent choices
   */
  public Collection<SelectItem> getMonAgentChoices()
  {
    // The field starts as an empty list and collectMonAgentChoices never sets it to null. So this
    // getter returns the cached list and does not rebuild it.
    if (monAgentChoices != null)
    {
      return monAgentChoices;
    }
    collectMonAgentChoices();
    return monAgentChoices;
  }

  /**
   * Adds the agents monitoring the hosts of the selected and existing virtual
   * compute nodes to the monitoring agent choices.
   */
  private void collectMonAgentChoicesVirtual()
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      // Selected nodes come first, then existing members. idx counts across both loops so a comma
      // separates every pair of names.
      StringBuilder cnNames = new StringBuilder();
      int idx = 0;
      for (DiscoveredComputeNodeTarget computeNode : this.selectedComputeNodes)
      {
        String cn = computeNode.getTargetName();
        if (idx > 0)
        {
          cnNames.append(",");
        }
        cnNames.append(cn);
        ++idx;
      }
      for (String cn : this.existingComputeNodeMembers)
      {
        if (idx > 0)
        {
          cnNames.append(",");
        }
        cnNames.append(cn);
        ++idx;
      }
      // The comma-joined names are split back into rows inside SQL. The row count is the number of
      // commas plus one, so "a,b,c" gives 3 rows. An empty list still yields one row with a null
      // name, which matches nothing. A compute node name containing a comma would be split in two.
      stmt = (OraclePreparedStatement) repConn.prepareStatement("    WITH compute_nodes AS "
                                                                + "      (SELECT regexp_substr(:list, '[^,]+', 1, LEVEL) cn "
                                                                + "      FROM dual "
                                                                + "        CONNECT BY LEVEL <= LENGTH(:list) - LENGTH(REPLACE(:list, ',', '')) + 1 "
                                                                + "      ) "
                                                                + "    SELECT DISTINCT t.emd_url "
                                                                + "    FROM mgmt$target_flat_members m, mgmt_targets t, "
                                                                + "      compute_nodes c "
                                                                + "    WHERE m.aggregate_target_type='"
                                                                + "oracle_si_virtual_platform"
                                                                + "' "
                                                                + "    AND m.member_target_type='"
                                                                + "host"
                                                                + "' "
                                                                + "    AND m.aggregate_target_name=c.cn "
                                                                + "    AND t.target_guid=m.member_target_guid");
      // The same named bind fills all three uses of :list.
      stmt.setStringAtName("list", cnNames.toString());
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String emdUrl = rs.getString(1);
        SelectItem item = new SelectItem(emdUrl);
        monAgentChoices.add(item);
      }
    }
    catch (Exception ex)
    {
      m_log.severe(ex.getMessage(), ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Assign agents to targets being discovered.
   * @param repConn repository connection
   * @param targets targets to assign agents to
   * @param availableAgents set of available agent URLs to choose from
   */
  protected void assignAgents(EMConnection repConn,
                              DiscoveredTarget[] targets,
                              HashSet<String> availableAgents)
  {
    // Find counts of managed targets for each agent that is up
    ArrayList<AgentInfo> agentList = new ArrayList<AgentInfo>(0);
    int totalTargets = 0;
    if (availableAgents != null && availableAgents.size() > 0)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // Only agents whose current status is 1 are counted. Ascending order by target count puts
        // the least loaded agent first, and index 0 is where assignment starts.
        stmt = repConn.prepareStatement("with up_agents as ("
                                        + "select t.emd_url from"
                                        + " mgmt_targets t, mgmt_current_availability av"
                                        + " where av.target_guid = t.target_guid and"
                                        + " t.target_type = 'oracle_emd' and"
                                        + " av.current_status = 1) select"
                                        + " a.emd_url, count(a.target_guid)"
                                        + " from mgmt_targets a, up_agents ua"
                                        + " where (a.emd_url is not null)"
                                        + " and a.emd_url = ua.emd_url"
                                        + " group by a.emd_url"
                                        + " order by 2 ASC");
        // The statement has no bind parameters.
        stmt.clearParameters();
        rs = stmt.executeQuery();
        while (rs.next())
        {
          String emdUrl = rs.getString(1);
          int targetCount = rs.getInt(2);
          // Agents outside the available set are ignored, so agentList holds only agents that are
          // both up and offered. Their counts are the only ones added to totalTargets.
          if (emdUrl != null && !"".equals(emdUrl) && availableAgents.contains(emdUrl))
          {
                agentList.add(new AgentInfo(emdUrl, targetCount, this.locale));
            totalTargets += targetCount;
          }
        }
      }
      catch (SQLException se)
      {
        m_log.severe(se.getMessage(), se);
        String errMsg = msgBundle.getString("DISC_EXCEPTION");
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, errMsg, se.toString());
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    // If there are any agents, assign a monitoring agent to each target
    if (agentList.size() > 0)
    {
      // Include new targets in total targets count
      totalTargets += targets.length;
      // Approximate desired number of targets managed by each agent
      int avgTargets = (totalTargets + agentList.size() - 1) / agentList.size();
      // Loop over all targets, assign a monitoring agent and a backup agent to
      // it
      int agentIdx = 0;
      AgentInfo curAgent = agentList.get(agentIdx);
      for (DiscoveredTarget target : targets)
      {
        // Until the target has a monitoring agent
        while (target.getMonitoringAgentUrl() == null)
        {
          if (curAgent.getNumTargets() < avgTargets)
          {
            target.setMonitoringAgentUrl(curAgent.getEmdUrl());
            // Pick next agent in the round robin, allow repeat of current agent
            // if it's the only one in list
            target.setBackupAgentUrl(agentList.get((agentIdx + 1) % agentList.size()).getEmdUrl());
            curAgent.incrNumTargets();
          }
          // Rotate to the next agent
          agentIdx = (agentIdx + 1) % agentList.size();
          curAgent = agentList.get(agentIdx);
        }
      }
    }
    else
    {
      for (DiscoveredTarget target : targets)
      {
        target.setMonitoringAgentUrl(discEmdUrl);
      }
    }
  }

  /**
   * Check whether a target already exists in the repository.
   * @return true if the target exists, false otherwise or on error
   */
  public static boolean isExistingTarget(String targetName, String targetType)
  {
    try
    {
      EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      return isExistingTarget(repConn, targetName, targetType);
    }
    catch (SQLException se)
    {
      m_log.severe(se.getMessage(), se);
      return false;
    }
  }

  /**
   * Check whether a target already exists in the repository.
   * @return true if the target exists
   * @throws SQLException
   */
  public static boolean isExistingTarget(EMConnection repConn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean rc = false;
    try
    {
      String sql = "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        rc = true;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rc;
  }

  /**
   * Get cn host target name or null if none by host name.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getComputeNodeTarget(EMConnection repConn, String hostName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      // Selects the name it filters on, so a non-null result equals hostName. It only confirms the
      // target exists.
      String sql = "SELECT target_name FROM mgmt_targets WHERE target_name=? AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, hostName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targetName;
  }

  /**
   * Get cn host target name or null if none, matching the host name against
   * target names without their domain.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getComputeNodeTargetNoDomain(EMConnection repConn,
                                                     String hostName,
                                                     String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String targetName = null;
    try
    {
      // Compares the part of each stored target name before its first dot, or the whole name if it
      // has no dot. Example: "cn01.example.com" matches "cn01". When several targets match, only
      // the first row returned is used.
      String sql = "SELECT target_name FROM mgmt_targets WHERE decode(instr(target_name,'.'), 0, target_name,"
                   + "              substr(target_name,1,instr(target_name,'.') - 1)) = ?"
                   + "   AND target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, hostName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        targetName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return targetName;
  }

  /**
   * Get existing compute node host target name or null if none by host name.
   * @param repConn repository connection
   * @param hostName host name
   * @param targetType target type
   * @return target name or null
   * @throws SQLException
   */
  private static String getExistingComputeNodeTarget(EMConnection repConn,
                                                     String hostName,
                                                     String targetType)
    throws SQLException
  {
    m_log.fine("getExistingComputeNodeTarget hostName " + hostName + " targetType " + targetType);
    // Look for host target by full host name
    String targetName = getComputeNodeTarget(repConn, hostName, targetType);
    m_log.fine("getExistingComputeNodeTarget targetName " + targetName);
    // Fallback order: the full name first, then the short name when the given name has a domain,
    // then a domain-stripped match against stored names when the given name has none.
    if (targetName == null && hostName.indexOf(".") >= 0)
    {
      // Look for host target by host name without domain
      String hn;
      String hnStrings[];
      // A leading dot makes the first part empty, which is rejected just below.
      hnStrings = hostName.split("\\.", 0);
      if (hnStrings != null && hnStrings.length > 0)
      {
        hn = hnStrings[0];
        if (hn != null && !hn.equals(""))
        {
          targetName = getComputeNodeTarget(repConn, hn, targetType);
          m_log.fine("getExistingComputeNodeTarget hn " + hn + " targetName " + targetName);
        }
      }
    }
    // Now look for host target assuming the host is configured with no domain
    if (targetName == null && hostName.indexOf(".") < 0)
    {
      targetName = getComputeNodeTargetNoDomain(repConn, hostName, targetType);
      m_log.fine("getExistingComputeNodeTarget noDomain hostName " + hostName + " targetName "
                 + targetName);
    }
    m_log.fine("getExistingComputeNodeTarget return targetName " + targetName);
    return targetName;
  }

  /**
   * Get all target names of a given type.
   * @param repConn repository connection
   * @param targetType target type
   * @param existingTargets target names to be updated
   * @throws SQLException
   */
  public static void getExistingTargets(EMConnection repConn,
                                        String targetType,
                                        HashSet<String> existingTargets)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql = "SELECT target_name FROM mgmt_targets WHERE target_type=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, targetType);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetName = rs.getString(1);
        // Adds into the caller's set without clearing it, so repeated calls accumulate names
        // across types.
        existingTargets.add(targetName);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get existing dbmachine that compute node belongs to.
   * @param repConn repository connection
   * @param computeNodeName compute node name
   * @return DBMachine name
   * @throws SQLException
   */
  public static String getDbmByCn(EMConnection repConn, String computeNodeName)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String dbmName = "";
    try
    {
      String sql = "select aggregate_target_name from mgmt$target_flat_members where aggregate_target_type='oracle_dbmachine' and member_target_type='host' and member_target_name=?";
      stmt = repConn.prepareStatement(sql);
      stmt.setString(1, computeNodeName);
      rs = stmt.executeQuery();
      // If the host belongs to several machines, the last row read wins. With no row the result is
      // "", not null.
      while (rs.next())
      {
        dbmName = rs.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbmName;
  }

  /**
   * Get all compute nodes that belong to some dbmachine.
   * @param repConn repository connection
   * @param existingComputeNodes target names to be updated
   * @throws SQLException
   */
  public static void getAllComputeNodes(EMConnection repConn, HashSet<String> existingComputeNodes)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Virtual platforms are collected as well as hosts, so the set holds both kinds of member
      // names.
      stmt = repConn.prepareStatement("select distinct member_target_name from mgmt$target_flat_members where "
                                      + "aggregate_target_type='oracle_dbmachine' and member_target_type in ('"
                                      + "host"
                                      + "', '"
                                      + "oracle_si_virtual_platform"
                                      + "')");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String targetName = rs.getString(1);
        existingComputeNodes.add(targetName);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get a target from the repository, given target type and name.
   */
  public static TargetInstance getTargetFromRep(Connection conn, String type, String name)
    throws SQLException, SAXException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    TargetInstance tgt = null;
    try
    {
      stmt = conn.prepareStatement("SELECT target_guid, display_name, type_display_name FROM mgmt_targets WHERE target_type = ? AND target_name = ?");
      stmt.setString(1, type);
      stmt.setString(2, name);
      result = stmt.executeQuery();
      if (result.next())
      {
        tgt = new TargetInstance(type, name);
        // The GUID column is read but its value is not used.
        result.getString(1);
        String displayName = result.getString(2);
        String typeDisplayName = result.getString(3);
        if (displayName != null && !displayName.trim().equals(""))
        {
          tgt.setDisplayName(displayName);
        }
        if (typeDisplayName != null && !typeDisplayName.trim().equals(""))
        {
          tgt.setTypeDisplayName(typeDisplayName);
        }
        // A found target also gets its composite memberships loaded. A missing target returns null
        // without them.
        getMembershipsOfTarget(conn, tgt);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tgt;
  }

  /**
   * Get hierarchy of memberships for a target from the repository.
   */
  public static void getMembershipsOfTarget(Connection conn, TargetInstance childTgt)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = conn.prepareStatement("SELECT composite_target_type, composite_target_name, association FROM mgmt$rac_memberships WHERE member_target_type = ? AND member_target_name = ?");
      stmt.setString(1, childTgt.getType());
      stmt.setString(2, childTgt.getName());
      result = stmt.executeQuery();
      while (result.next())
      {
        String pType = result.getString(1);
        String pName = result.getString(2);
        String association = result.getString(3);
        if (pType != null && pName != null && !pType.trim().equals("") && !pName.trim().equals(""))
        {
          // An empty association is stored as null. Rows with a blank parent type or name are
          // skipped.
          if (association != null && association.equals(""))
          {
            association = null;
          }
          CompositeTarget comp = new CompositeTarget(pType, pName, association);
          childTgt.addMembership(comp);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Get the targets contained in a cluster target from the repository.
   */
  public static Vector getChildTargetsFromRep(Connection conn, String type, String name)
    throws SQLException, SAXException
  {
    Vector<TargetInstance> rst = new Vector<TargetInstance>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // The association column is a constant blank that is never read. Each member is then loaded
      // again by type and name, one query per member.
      String sql = "SELECT host.target_type, host.target_name, ' ' association "
                   + "FROM "
                   + " mgmt_targets cls, gc_assoc_instances assoc, mgmt_targets host "
                   + "WHERE "
                   + " cls.target_type = ? AND"
                   + " cls.target_name = ? AND "
                   + "   cls.target_guid = assoc.source_me_guid AND "
                   + "   assoc.assoc_type = 'cluster_contains' AND "
                   + "   assoc.dest_me_guid = host.target_guid";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, type);
      stmt.setString(2, name);
      result = stmt.executeQuery();
      while (result.next())
      {
        String memberType = result.getString(1);
        String memberName = result.getString(2);
        if (memberType != null && memberName != null && !memberType.trim().equals("")
            && !memberName.trim().equals(""))
        {
          // getTargetFromRep can return null if the member vanished between queries, so the vector
          // may hold null elements.
          rst.addElement(getTargetFromRep(conn, memberType, memberName));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return rst;
  }

  /**
   * Comparator provided for sorting SelectItem object labels.
   */
  public class SelectItemLabelComparator implements Comparator<SelectItem>
  {

    private Collator coll;

    public SelectItemLabelComparator(Locale locale)
    {
      coll = Collator.getInstance(locale);
    }

    public int compare(SelectItem s1, SelectItem s2)
    {
      String name1 = s1.getLabel();
      String name2 = s2.getLabel();
      // Null labels sort before any non-null label, and two null labels compare as equal.
      if (name1 == null && name2 == null)
      {
        return 0;
      }
      else if (name1 == null)
      {
        return -1;
      }
      else if (name2 == null)
      {
        return 1;
      }
      else
      {
        return coll.compare(name1, name2);
      }
    }
  }

  /**
   * Clears all selected components for re-selection.
   */
  public void clearSelectComponents()
  {
    selectedCells.clear();
    selectedComputeNodes.clear();
    selectedIbSwitches.clear();
    selectedKvms.clear();
    selectedIloms.clear();
    selectedEthernetSwitches.clear();
    selectedPdus.clear();

    selectedNewCells.clear();
    selectedNewIbSwitches.clear();
    selectedNewIloms.clear();
    selectedNewKvms.clear();
    selectedNewEthernetSwitches.clear();
    selectedNewPdus.clear();
  }
}
