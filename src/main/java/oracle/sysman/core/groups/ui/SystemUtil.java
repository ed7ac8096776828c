package oracle.sysman.core.groups.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.pagemodel.system.SystemMenuCommand;
import oracle.sysman.core.system.model.AssocTypeRow;
import oracle.sysman.core.system.model.ColumnSelectorBean;
import oracle.sysman.core.system.model.SysAssociation;
import oracle.sysman.core.system.model.SysDashBoardMetricInfo;
import oracle.sysman.core.system.model.SysDashMemberStatus;
import oracle.sysman.core.system.model.SysDashRowData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.target.grps.GroupChartInfo;
import oracle.sysman.eml.target.grps.GroupColumnInfo;
import oracle.sysman.eml.target.grps.adm.GroupAdminObject;
import oracle.sysman.eml.target.grps.adm.GroupManageColumnController;
import oracle.sysman.resources.MntrResourceBundle;

/**
 * Helpers of the systems and groups pages: the current request, their messages and toolbar
 * images, and the repository lookups behind the system create, edit and dashboard pages.
 */
public class SystemUtil
{
  /** The creator of the associations that the repository defines by itself. */
  static final String SYSTEM_CREATOR = "<system>";

  private static final String GENERIC_COLUMNS = SystemUtil.class.getName() + ".genericColumns";
  private static final String OVERALL_HEADER = SystemUtil.class.getName() + ".overallHeader";

  private static final String SYSTEM_TYPES =
    "SELECT target_type FROM mgmt_type_properties WHERE property_name = 'is_system' AND property_value = '1'";

  private SystemUtil()
  {
  }

  /**
   * The request of the current faces request; must run inside one.
   */
  public static HttpServletRequest getCurrentRequest()
  {
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    return (HttpServletRequest)ectx.getRequest();
  }

  public static String getMessage(ResourceBundle rb, String key)
  {
    return rb.getString(key);
  }

  /**
   * The message of key with its {n} placeholders filled from args; with argsAreKeys each argument
   * is itself a key of rb whose text is put in.
   */
  public static String getMessage(ResourceBundle rb, String key, String[] args, boolean argsAreKeys)
  {
    Object[] values = new Object[args == null ? 0 : args.length];
    for (int i = 0; i < values.length; i++)
    {
      values[i] = argsAreKeys ? rb.getString(args[i]) : args[i];
    }
    return MessageFormat.format(rb.getString(key), values);
  }

  public static String getDeleteImage(boolean disabled)
  {
    return disabled ? "/images/delete_dis.png" : "/images/delete_ena.png";
  }

  public static String getEditImage(boolean disabled)
  {
    return disabled ? "/images/update_dis.png" : "/images/update_ena.png";
  }

  public static String getAddImage(boolean disabled)
  {
    return disabled ? "/images/add_dis.png" : "/images/add_ena.png";
  }

  /**
   * Whether the current user holds privName on the target (the repository's check).
   */
  public static boolean hasPriv(Connection conn, String privName, String targetName, String targetType)
    throws SQLException
  {
    return SystemMenuCommand.hasPriv(conn, privName, targetName, targetType);
  }

  /**
   * The system types whose user interface metadata registered a system region layout, top level
   * ones only; generic_system, which the page always offers, is left out.
   */
  public static List<String> getCreateSystemTypesFromMds(Connection conn) throws SQLException
  {
    return queryStrings(conn, "SELECT DISTINCT l.target_type FROM EM_SYSTEM_REGION_LAYOUT l WHERE l.top_level_target <> 0"
                        + " AND l.target_type <> 'generic_system' AND l.target_type IN (" + SYSTEM_TYPES + ")"
                        + " ORDER BY l.target_type");
  }

  /**
   * The system types that are user aggregates (type property is_aggregate): creating one takes
   * the CREATE_ANY_USER_AGGREGATE privilege.
   */
  public static ArrayList<String> getEndUserSystems(Connection conn) throws SQLException
  {
    return queryStrings(conn, "SELECT target_type FROM mgmt_type_properties WHERE property_name = 'is_aggregate'"
                        + " AND property_value = '1' AND target_type IN (" + SYSTEM_TYPES + ")");
  }

  /**
   * The system types that are never shown at the top level, each mapped to itself.
   */
  public static Map<String, String> getNotTopLvlSysMap(Connection conn) throws SQLException
  {
    Map<String, String> types = new HashMap<String, String>();
    for (String type : queryStrings(conn, "SELECT target_type FROM EM_SYSTEM_REGION_LAYOUT WHERE top_level_target = 0"))
    {
      types.put(type, type);
    }
    return types;
  }

  /**
   * The target selector's filter for the members of a system: a privilege propagating system
   * takes no composite targets (groups and systems), which would pass no privileges on; any other
   * system takes every target.
   */
  public static AbstractTargetFilter getExcludeCompositeTargetFilter(boolean privilegePropagating)
  {
    String sql = "SELECT target_guid FROM mgmt_targets";
    if (privilegePropagating)
    {
      sql += " WHERE target_type NOT IN (SELECT target_type FROM mgmt_type_properties"
             + " WHERE property_name = 'is_composite' AND property_value = '1')";
    }
    return new SQLTargetFilter(sql);
  }

  /**
   * The default charts of a system of the type for the given members (the repository's
   * em_groups_ui.get_default_charts_list), each marked as a default chart. The member columns
   * are not changed.
   */
  public static List getDefaultCharts(Connection conn, String systemType, List<TargetSelectorTarget> members,
                                      List<GroupColumnInfo> memberColumns) throws SQLException
  {
    List<GroupChartInfo> charts = new ArrayList<GroupChartInfo>();
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("begin em_groups_ui.get_default_charts_list(?,?,?); end;");
      stmt.setString(1, systemType);
      JDBCUtil.setArray(conn, stmt, 2, "SMP_EMD_NVPAIR_ARRAY", toNameTypePairs(members));
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.execute();
      rs = stmt.getCursor(3);
      while (rs.next())
      {
        GroupChartInfo chart = new GroupChartInfo();
        chart.setChartGuid(rs.getString(1));
        chart.setChartType(rs.getInt(2));
        chart.setDisplayOrder(rs.getInt(3));
        chart.setNumTargets(rs.getInt(4));
        chart.setMemberTgtType(rs.getString(5));
        chart.setMetricName(rs.getString(7));
        chart.setMetricColumn(rs.getString(8));
        chart.setMetricColumnNlsId(rs.getString(9));
        chart.setDefaultChart(true);
        // a summary chart carries its five summary flags in columns 10 to 14
        if (chart.getChartType() == 5)
        {
          boolean[] summaries = new boolean[5];
          for (int i = 0; i < 5; i++)
          {
            summaries[i] = rs.getInt(10 + i) == 1;
          }
          chart.setSummaryTypes(summaries);
        }
        chart.setMetricColumnLabel(rs.getString(15));
        charts.add(chart);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return charts;
  }

  /**
   * Stores the charts of the system (em_groups_ui.update_charts): as a new system's, or as an
   * existing one's when edit is true.
   */
  public static void updateCharts(OracleConnection conn, String systemName, String systemType,
                                  List<GroupChartInfo> charts, boolean edit) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN em_groups_ui.update_charts(?,?,?,?); END;");
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);
      stmt.setInt(3, edit ? 1 : 0);
      stmt.setArray(4, GroupAdminObject.getChartsArray(conn, charts));
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The columns that a system of the type can show for the given members (metrics and
   * properties, em_groups_ui.get_avail_columns_list).
   */
  public static List<GroupColumnInfo> getSystemColumnInfo(Connection conn, String systemType,
                                                          List<TargetSelectorTarget> members) throws SQLException
  {
    ColumnSelectorBean columns = new ColumnSelectorBean(null, systemType, (OracleConnection)conn);
    columns.setMemberTargets(members);
    return columns.getSystemColumnInfo();
  }

  /**
   * The columns that a new system's member table starts with: name, type, status and incidents.
   */
  public static List<GroupColumnInfo> getDefaultMemberColumns()
  {
    List<GroupColumnInfo> columns = new ArrayList<GroupColumnInfo>();
    String[] properties = { "targetName", "typeName", "status", "alerts" };
    for (int i = 0; i < properties.length; i++)
    {
      GroupColumnInfo column = new GroupColumnInfo();
      column.setColumnType(3);
      column.setPropertyName(properties[i]);
      column.setDisplayOrder(i);
      column.setAbbreviation(GroupManageColumnController.getSimpleColumnDisplayName(getCurrentRequest(), column));
      columns.add(column);
    }
    return columns;
  }

  /**
   * The associations among the targets: [0] those that the repository defines (created by
   * "&lt;system&gt;"), [1] those that users made (their creator is not recorded with them: "").
   */
  public static List<SysAssociation>[] getAssociationListForTargets(Connection conn, List<TargetSelectorTarget> targets)
    throws SQLException
  {
    Map<String, TargetSelectorTarget> byKey = keyed(targets);
    List<SysAssociation> system = new ArrayList<SysAssociation>();
    List<SysAssociation> user = new ArrayList<SysAssociation>();
    for (TargetSelectorTarget target : byKey.values())
    {
      List<AssocInstance> systemAssocs = traverse(conn, target, false);
      for (AssocInstance assoc : traverse(conn, target, true))
      {
        TargetSelectorTarget dest = byKey.get(key(assoc.getDestination()));
        if (dest != null)
        {
          boolean bySystem = contains(systemAssocs, assoc);
          (bySystem ? system : user).add(toAssociation(target, dest, assoc, bySystem ? SYSTEM_CREATOR : ""));
        }
      }
    }
    @SuppressWarnings("unchecked")
    List<SysAssociation>[] lists = new List[] { system, user };
    return lists;
  }

  /**
   * The targets one association away from the selected ones, users' associations included, that
   * are not selected themselves.
   */
  public static List<TargetSelectorTarget> getDirectlyAssociatedTargets(Connection conn, List<TargetSelectorTarget> targets)
    throws SQLException
  {
    return destinations(conn, associationsOut(conn, targets, true));
  }

  /**
   * The associations that the repository defines from each selected target to a target that is
   * not selected: the targets that the selected ones depend on.
   */
  public static List<SysAssociation> getDependentTargetsAsAssociation(Connection conn, List<TargetSelectorTarget> targets)
    throws SQLException
  {
    return associationsOut(conn, targets, false);
  }

  /**
   * The targets that the selected ones depend on (getDependentTargetsAsAssociation), each once.
   */
  public static List<TargetSelectorTarget> getDependentMemberTargetsOp2(Connection conn, List<TargetSelectorTarget> targets)
    throws SQLException
  {
    return destinations(conn, associationsOut(conn, targets, false));
  }

  /**
   * Of the given target GUIDs, those of broken targets (a broken reason other than 256), each
   * mapped to its broken reason text.
   */
  public static Map<String, String> getBrokenTargets(Connection conn, List<String> targetGuids)
  {
    Map<String, String> broken = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT rawtohex(target_guid), broken_str FROM mgmt_targets"
                                   + " WHERE broken_reason > 0 AND broken_reason != 256");
      rs = stmt.executeQuery();
      while (rs.next())
      {
        String guid = rs.getString(1);
        for (String wanted : targetGuids)
        {
          if (wanted != null && wanted.equalsIgnoreCase(guid))
          {
            broken.put(wanted, rs.getString(2) == null ? "" : rs.getString(2));
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
                                  new LocalizedMessage(e.getMessage()), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return broken;
  }

  /**
   * The dashboard rows of the system's members (em_system_dashboard.get_target_info_full, with
   * the type and status filters), those whose name holds nameFilter (any case) when one is given.
   * Records the generic columns present and the overall header for this session.
   */
  public static List<SysDashRowData> getDashBoardData(Connection conn, String systemName, String systemType,
                                                      String typeFilter, String statusFilter, String nameFilter)
    throws SQLException
  {
    List<String> genericColumns = new ArrayList<String>();
    List<SysDashRowData> rows = readDashboard(conn, systemName, systemType, typeFilter, statusFilter, genericColumns);
    if (nameFilter != null && nameFilter.trim().length() > 0)
    {
      String wanted = nameFilter.trim().toUpperCase();
      List<SysDashRowData> matching = new ArrayList<SysDashRowData>();
      for (SysDashRowData row : rows)
      {
        if (row.getTargetName() != null && row.getTargetName().toUpperCase().contains(wanted))
        {
          matching.add(row);
        }
      }
      rows = matching;
    }
    remember(systemName, systemType, genericColumns);
    return rows;
  }

  /**
   * The dashboard rolled up by member type: one row a type (named by its label), with the member
   * counts of each status added up; it is down when a member of the type is down (status 0).
   */
  public static List<SysDashRowData> getDashBoardRollupData(Connection conn, String systemName, String systemType)
    throws SQLException
  {
    List<String> genericColumns = new ArrayList<String>();
    Map<String, Map<Short, Integer>> counts = new LinkedHashMap<String, Map<Short, Integer>>();
    for (SysDashRowData member : readDashboard(conn, systemName, systemType, null, null, genericColumns))
    {
      Map<Short, Integer> typeCounts = counts.get(member.getTargetType());
      if (typeCounts == null)
      {
        typeCounts = new LinkedHashMap<Short, Integer>();
        counts.put(member.getTargetType(), typeCounts);
      }
      for (SysDashMemberStatus status : member.getSysDashMemberStatus())
      {
        Integer sum = typeCounts.get(status.getStatusType());
        typeCounts.put(status.getStatusType(), (sum == null ? 0 : sum) + status.getCount());
      }
    }
    List<SysDashRowData> rows = new ArrayList<SysDashRowData>();
    for (Map.Entry<String, Map<Short, Integer>> type : counts.entrySet())
    {
      SysDashRowData row = new SysDashRowData(TargetMetricUtil.getLocalizedTargetTypeLabel(type.getKey()), type.getKey());
      row.setAggregate(true);
      List<SysDashMemberStatus> statuses = new ArrayList<SysDashMemberStatus>();
      for (Map.Entry<Short, Integer> status : type.getValue().entrySet())
      {
        statuses.add(new SysDashMemberStatus(status.getKey(), (short)status.getValue().intValue()));
        if (status.getKey() == 0 && status.getValue() > 0)
        {
          row.setDownTargets(true);
        }
      }
      row.setSysDashMemberStatus(statuses);
      rows.add(row);
    }
    remember(systemName, systemType, genericColumns);
    return rows;
  }

  /**
   * The header of the dashboard last read in this session: the system's type label and name.
   */
  public static String getOverallHeader()
  {
    return (String)session().getAttribute(OVERALL_HEADER);
  }

  /**
   * The labels of the generic columns (type, status, compliance, incidents) that the dashboard
   * last read in this session holds; the list itself, so that a page can clear it.
   */
  @SuppressWarnings("unchecked")
  public static List getGenericColumnsList()
  {
    List columns = (List)session().getAttribute(GENERIC_COLUMNS);
    if (columns == null)
    {
      columns = new ArrayList();
      session().setAttribute(GENERIC_COLUMNS, columns);
    }
    return columns;
  }

  private static HttpSession session()
  {
    return getCurrentRequest().getSession();
  }

  private static void remember(String systemName, String systemType, List<String> genericColumns)
  {
    session().setAttribute(GENERIC_COLUMNS, genericColumns);
    session().setAttribute(OVERALL_HEADER, TargetMetricUtil.getLocalizedTargetTypeLabel(systemType) + ": " + systemName);
  }

  /**
   * The rows of em_system_dashboard.get_target_info_full: each member with its status counts and
   * its metric cells; the generic cells (type, status, compliance, incidents) give their column
   * labels to genericColumns instead.
   */
  private static List<SysDashRowData> readDashboard(Connection conn, String systemName, String systemType,
                                                    String typeFilter, String statusFilter,
                                                    List<String> genericColumns) throws SQLException
  {
    Map<String, String> genericLabels = genericColumnLabels();
    List<SysDashRowData> rows = new ArrayList<SysDashRowData>();
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("begin em_system_dashboard.get_target_info_full(?,?,?,?,?); end;");
      stmt.setString(1, systemName);
      stmt.setString(2, systemType);
      stmt.setString(3, typeFilter);
      stmt.setString(4, statusFilter);
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "EM_TARGET_ARRAY");
      stmt.execute();
      ARRAY targets = stmt.getARRAY(5);
      Object[] elements = targets == null ? new Object[0] : (Object[])targets.getArray();
      for (Object element : elements)
      {
        Object[] fields = ((STRUCT)element).getAttributes();
        SysDashRowData row = new SysDashRowData((String)fields[1], (String)fields[2]);
        boolean aggregate = fields[3] != null;
        row.setAggregate(aggregate);
        List<SysDashMemberStatus> statuses = new ArrayList<SysDashMemberStatus>();
        for (Object[] status : attributes(fields[4]))
        {
          // a status without a type is counted as status 6
          short type = status[0] == null ? 6 : Short.parseShort((String)status[0]);
          statuses.add(new SysDashMemberStatus(type, ((BigDecimal)status[1]).shortValue()));
        }
        row.setSysDashMemberStatus(statuses);
        List<SysDashBoardMetricInfo> metrics = new ArrayList<SysDashBoardMetricInfo>();
        for (Object[] metric : attributes(fields[5]))
        {
          String label = genericLabels.get((String)metric[0]);
          if (label != null)
          {
            if (!genericColumns.contains(label))
            {
              genericColumns.add(label);
            }
            continue;
          }
          short metricStatus = metric[4] == null ? 0 : Short.parseShort((String)metric[4]);
          // -6666 marks a metric without a value
          float value = metric[5] == null ? -6666f : ((BigDecimal)metric[5]).floatValue();
          metrics.add(new SysDashBoardMetricInfo(metricStatus, value, (String)metric[6], aggregate));
        }
        row.setSysDashBoardMetric(metrics);
        rows.add(row);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return rows;
  }

  /** The generic cells of the dashboard procedure by their key, with the labels of their columns. */
  private static Map<String, String> genericColumnLabels()
  {
    ResourceBundle sdkRB = NLSUtil.getBundle(SDKUIMsg.class.getName(), getCurrentRequest());
    ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(), getCurrentRequest());
    ResourceBundle groupsRB = ResourceBundle.getBundle("oracle.sysman.core.groups.ui.CoreGroupsUiMsg",
                                                       EMExecutionContext.getExecutionContext().getLocale());
    Map<String, String> labels = new HashMap<String, String>();
    labels.put(": typeName: ", sdkRB.getString("TARGET_TYPE"));
    labels.put(": status: ", sdkRB.getString("STATUS"));
    labels.put(": policyviolation: ", sdkRB.getString("COMPLIANCE_VIOLATIONS"));
    labels.put(": policycompliance: ", mntrRB.getString("POLICY_COMPLIANCE_SCORE"));
    labels.put(": alerts: ", groupsRB.getString("INCIDENTS"));
    return labels;
  }

  /** The attributes of each element of a nested array of structures; none for null. */
  private static List<Object[]> attributes(Object array) throws SQLException
  {
    List<Object[]> list = new ArrayList<Object[]>();
    if (array != null)
    {
      for (Object element : (Object[])((ARRAY)array).getArray())
      {
        list.add(((STRUCT)element).getAttributes());
      }
    }
    return list;
  }

  private static ArrayList<String> queryStrings(Connection conn, String sql) throws SQLException
  {
    ArrayList<String> values = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        values.add(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return values;
  }

  private static Object[][] toNameTypePairs(List<TargetSelectorTarget> targets)
  {
    Object[][] pairs = new Object[targets == null ? 0 : targets.size()][];
    for (int i = 0; i < pairs.length; i++)
    {
      pairs[i] = new Object[] { targets.get(i).getTargetName(), targets.get(i).getTargetType() };
    }
    return pairs;
  }

  /** The associations one hop from the target, the users' ones too when includeUser. */
  private static List<AssocInstance> traverse(Connection conn, TargetSelectorTarget target, boolean includeUser)
    throws SQLException
  {
    List<AssocInstance> assocs = new ArrayList<AssocInstance>();
    try
    {
      AssociationManager.instance().traverseFromRoot(conn, target.getTargetName(), target.getTargetType(), null, null,
                                                     null, 1, false, null, false, includeUser, assocs);
    }
    catch (AssociationException e)
    {
      throw new SQLException(e.getMessage(), e);
    }
    return assocs;
  }

  /**
   * The associations from each target to a target that is not among them, the users' ones too
   * when includeUser; an association found twice is kept once.
   */
  private static List<SysAssociation> associationsOut(Connection conn, List<TargetSelectorTarget> targets,
                                                      boolean includeUser) throws SQLException
  {
    Map<String, TargetSelectorTarget> byKey = keyed(targets);
    List<SysAssociation> out = new ArrayList<SysAssociation>();
    List<AssocInstance> seen = new ArrayList<AssocInstance>();
    for (TargetSelectorTarget target : byKey.values())
    {
      List<AssocInstance> systemAssocs = includeUser ? traverse(conn, target, false) : null;
      for (AssocInstance assoc : traverse(conn, target, includeUser))
      {
        ManageableEntity dest = assoc.getDestination();
        if (dest.getName() == null || byKey.containsKey(key(dest)) || contains(seen, assoc))
        {
          continue;
        }
        seen.add(assoc);
        TargetSelectorTarget destination = new TargetSelectorTarget();
        destination.setTargetName(dest.getName());
        destination.setTargetType(dest.getType());
        boolean bySystem = systemAssocs == null || contains(systemAssocs, assoc);
        out.add(toAssociation(target, destination, assoc, bySystem ? SYSTEM_CREATOR : ""));
      }
    }
    return out;
  }

  /**
   * The destinations of the associations, each once, as the repository has them (GUID, host,
   * status, time zone, type label).
   */
  private static List<TargetSelectorTarget> destinations(Connection conn, List<SysAssociation> assocs)
    throws SQLException
  {
    Map<String, TargetSelectorTarget> targets = new LinkedHashMap<String, TargetSelectorTarget>();
    for (SysAssociation assoc : assocs)
    {
      TargetSelectorTarget dest = assoc.getDestinationTarget();
      String key = dest.getTargetType() + ":" + dest.getTargetName();
      if (!targets.containsKey(key))
      {
        targets.put(key, readTarget(conn, dest.getTargetName(), dest.getTargetType()));
      }
    }
    return new ArrayList<TargetSelectorTarget>(targets.values());
  }

  private static TargetSelectorTarget readTarget(Connection conn, String name, String type) throws SQLException
  {
    TargetSelectorTarget target = new TargetSelectorTarget();
    target.setTargetName(name);
    target.setTargetType(type);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement("SELECT rawtohex(target_guid), host_name, emd_url, timezone_region, display_name,"
                                   + " type_display_name, mgmt_target.get_tgt_avail_current_status(target_guid)"
                                   + " FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
      stmt.setString(1, name);
      stmt.setString(2, type);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        target.setTargetGUID(rs.getString(1));
        target.setHostName(rs.getString(2));
        target.setEmdUrl(rs.getString(3));
        target.setTimeZone(rs.getString(4));
        target.setDisplayName(rs.getString(5));
        target.setTypeDisplayName(rs.getString(6));
        target.setCurrentStatus(rs.getInt(7));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return target;
  }

  private static SysAssociation toAssociation(TargetSelectorTarget source, TargetSelectorTarget dest,
                                              AssocInstance assoc, String creator)
  {
    return new SysAssociation(source, dest, new AssocTypeRow(assoc.getAssocType(), null, null, null), creator);
  }

  private static Map<String, TargetSelectorTarget> keyed(List<TargetSelectorTarget> targets)
  {
    Map<String, TargetSelectorTarget> byKey = new LinkedHashMap<String, TargetSelectorTarget>();
    if (targets != null)
    {
      for (TargetSelectorTarget target : targets)
      {
        byKey.put(target.getTargetType() + ":" + target.getTargetName(), target);
      }
    }
    return byKey;
  }

  private static String key(ManageableEntity entity)
  {
    return entity.getType() + ":" + entity.getName();
  }

  private static boolean contains(List<AssocInstance> assocs, AssocInstance assoc)
  {
    for (AssocInstance other : assocs)
    {
      if (other.getAssocType().equals(assoc.getAssocType()) && key(other.getSource()).equals(key(assoc.getSource()))
          && key(other.getDestination()).equals(key(assoc.getDestination())))
      {
        return true;
      }
    }
    return false;
  }
}
