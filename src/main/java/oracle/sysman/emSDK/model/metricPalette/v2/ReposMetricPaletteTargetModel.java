/*
 * Builds the metric palette trees from the management repository. Each public method makes one
 * database call for the whole input set, reads the returned cursor or result row by row into
 * MetricPaletteNode trees, and files the nodes under the input target or target type. The trees
 * cover a target's metrics and columns, a target type's metrics, member targets, related targets,
 * and whether each target has members. Keyed metric columns get a MultiRowMetricModel, and
 * transposed metrics get a TransposedMetricChildQuery. These fill in their rows or children only
 * when init or queryChildren is called, using the repository or, when an agent URL is known, the
 * agent. SQL failures are logged at fine level only, so callers get whatever was built before the
 * failure.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.model.metricPalette.rsc.MetricPaletteMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Repository-backed palette model with no instance state; all nested models and queries are static
 * and get a connection from the current execution context on each call.
 */
public class ReposMetricPaletteTargetModel extends AbstractMetricPaletteTargetModel 
{

  private static final Logger s_log = Logger.getLogger(ReposMetricPaletteTargetModel.class);
  
  //////////////////////////////// getTargetsAndCompMetrics queries ////////////////////////////////
  
  private static final String GET_TARGET_AND_COMP_METRICS_QUERY = 
    "begin ? := em_metric_palette.get_target_and_comp_metrics(?); end;";
  
  /**
   * Returns one sorted list of top-level nodes for each input target: component-type folders and
   * metric nodes. Each metric node holds its column nodes, and keyed columns carry a lazily filled
   * multi-row model. Every input target appears as a key, with an empty list if no rows come back
   * or the query fails.
   */
  public Map<TargetId, List<MetricPaletteNode>> getTargetMetricNodes(Set<TargetId> targets)
  {
    // An empty set skips the database call; the shared immutable empty map is returned, so callers
    // must not add to it.
    if (targets.isEmpty()) {
      return Collections.emptyMap();
    }
    
    Map<TargetId, List<MetricPaletteNode>> targetMetricNodes = new HashMap<TargetId, List<MetricPaletteNode>>(); 
    // Per target, maps a component type name to its folder node, so all metrics of one component
    // type land in a single folder.
    Map<TargetId, Map<String, MetricPaletteNode>> targetComponentTypeNodes = new HashMap<TargetId, Map<String, MetricPaletteNode>>();
    // Seeding every target up front means the cursor loop can look up lists and folder maps by
    // target without creating them.
    for (TargetId target : targets) {
      targetMetricNodes.put(target, new ArrayList<MetricPaletteNode>());
      targetComponentTypeNodes.put(target, new HashMap<String, MetricPaletteNode>());
    }
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_AND_COMP_METRICS_QUERY);
      stmt.registerOutParameter(1, -10);   //OracleTypes.CURSOR
      // One MGMT_TARGET_OBJ struct per target, holding name then type, is passed as a single array
      // so the procedure answers for all targets in one round trip.
      Object[] structs = new Object[targets.size()];
      int i = 0;
      for (TargetId target : targets) {
        Object[] arr = new Object[] {target.getTargetName(), target.getTargetType()};
        structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
      }
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
      stmt.execute();
      result = stmt.getCursor(1); //OracleTypes.CURSOR
      // Cursor rows come one per metric column, so this map makes sure a metric gets one node no
      // matter how many column rows it has. For example, rows for metric Load with columns cpu and
      // mem share one metric node that ends up with two column children.
      Map<MetricId, MetricPaletteNode> metricNodeMap = new HashMap<MetricId, MetricPaletteNode>();
      ResourceBundle bundle = ResourceBundle.getBundle(MetricPaletteMsg.class.getName(),
          NLSUtil.getClientLocale());
      // The pattern used to join a metric label and a column label into a multi-row model header.
      // It is read once here rather than per row.
      String combineLabelsFormat = bundle.getString("COMBINE_LABELS_FORMAT");
      while (result.next()) {
        // Columns are read by position in the order the procedure returns them, so i is reset for
        // every row and any change to the cursor's column list must be mirrored here.
        i = 1;
        String targetName = result.getString(i++);
        String targetType = result.getString(i++);
        String targetGuid = result.getString(i++);
        int metricGroupId = result.getInt(i++);
        String metric = result.getString(i++);
        String column = result.getString(i++);
        String metricLabel = result.getString(i++);
        String metricLabelNlsId = result.getString(i++);
        String columnLabel = result.getString(i++);
        String columnLabelNlsId = result.getString(i++);
        String componentType = result.getString(i++);
        String componentTypeLabel = result.getString(i++);
        String componentTypeNlsId = result.getString(i++);
        int numKeys = result.getInt(i++);
        // This column's value is not used; the read keeps i moving so the remaining columns keep
        // their positions.
        result.getString(i++);
        // The cursor reports the flag as an integer; only 1 counts as transposed.
        boolean transposed = result.getInt(i++) == 1;
        // A non-null agent URL later selects AgentMultiRowMetricModel instead of
        // ReposMultiRowMetricModel for keyed columns.
        String emdUrl = result.getString(i++);
        
        // The lookup key leaves column and key values null, so every column row of the same metric
        // on the same target maps to the same entry.
        MetricId metricIdObj = new MetricId(targetType, targetName, metric, null, null);
        MetricPaletteNode metricNode = metricNodeMap.get(metricIdObj);
        // Only the first row seen for a metric creates its node, localizes its label and attaches
        // it to the tree. Later rows for that metric only add columns.
        if (metricNode == null) {
          metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(
              targetType, metricLabel, metricLabelNlsId);
          metricNode = MetricPaletteUtil.createMetricNode(
              targetType, targetName, componentType, metric, metricLabel);
          metricNode.setChildren(new ArrayList<MetricPaletteNode>());
          metricNodeMap.put(metricIdObj, metricNode);
          TargetId target = new TargetId(targetType, targetName);
          List<MetricPaletteNode> metricNodes = targetMetricNodes.get(target);
          // Metrics that belong to a component type go into that type's folder, created and added
          // to the target's list on first use. Metrics without one sit directly at the top level.
          if (componentType != null) {
            Map<String, MetricPaletteNode> componentTypeNodes = targetComponentTypeNodes.get(target);
            MetricPaletteNode componentTypeNode = componentTypeNodes.get(componentType);
            if (componentTypeNode == null) {
              componentTypeLabel = TargetMetricUtil.getLocalizedDisplayLabel(
                  targetType, componentTypeLabel, componentTypeNlsId);
              componentTypeNode = new MetricPaletteNode(componentTypeLabel, true, null);
              componentTypeNodes.put(componentType, componentTypeNode);
              metricNodes.add(componentTypeNode);
            }
            componentTypeNode.getChildren().add(metricNode);
          }
          else {
            metricNodes.add(metricNode);
          }
        }
        
        // The column node stays null for transposed metrics, because their children are key values
        // that TransposedMetricChildQuery loads later rather than columns.
        MetricPaletteNode columnNode = null;
        if (!transposed) {
          columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(
              targetType, columnLabel, columnLabelNlsId);
          columnNode = MetricPaletteUtil.createColumnNode(
              targetType, targetName, componentType, metric, column, columnLabel);
        
          metricNode.getChildren().add(columnNode);
        }
        
        // For component metrics the column gets a model whose rows are the target's components.
        // Its metric id carries the component type, with the component name slot left null for the
        // rows to fill.
        if (componentType != null) {
          String header = MessageFormat.format(
              combineLabelsFormat, metricNode.getLabel(), columnLabel);
          MetricId metricIdObj1 = 
            new MetricId(targetType, targetName, componentType, null, metric, column, null);
          columnNode.setMultiRowModel(new TargetComponentMultiRowMetricModel(
              metricIdObj1, header, targetGuid));
        }
        else if (numKeys > 0) {
          // Transposed metrics store what the child query needs as node properties: the value
          // column, target GUID and metric group id. The child query object is shared behaviour,
          // because all instances compare equal.
          if (transposed) {
            metricNode.setProperty("valueColumn", column);
            metricNode.setProperty("targetGuid", targetGuid);
            metricNode.setProperty("metricGroupId", metricGroupId);
            metricNode.setChildQuery(new TransposedMetricChildQuery());
          }
          else {
            String header = MessageFormat.format(
                combineLabelsFormat, metricNode.getLabel(), columnLabel);
            MetricId metricIdObj1 = 
              new MetricId(targetType, targetName, metric, column, null);
            // Keys are read live from the agent when its URL is known; otherwise they are read
            // from the latest values stored in the repository.
            if (emdUrl != null) {
              columnNode.setMultiRowModel(new AgentMultiRowMetricModel(
                  metricIdObj1, header, targetGuid, metricGroupId, emdUrl));
            }
            else {
              columnNode.setMultiRowModel(new ReposMultiRowMetricModel(
                  metricIdObj1, header, targetGuid, metricGroupId));
            }
          }
        }
      }
    }
    catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to query the repository for the target metric listing", e);
      }
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    
    // Sorting happens after the connection is closed and covers only top-level lists; children of
    // folders and metric nodes are added in cursor order.
    for (List<MetricPaletteNode> metricNodes : targetMetricNodes.values()) {
      MetricPaletteUtil.sort(metricNodes);
    }
    return targetMetricNodes;
  }
  
  /**
   * Any two instances of exactly this class are equal, since the class holds no per-instance
   * state; hashCode matches by using the class hash.
   */
  @Override
  public boolean equals(Object obj)
  {
    return obj != null && this.getClass().equals(obj.getClass());
  }
  
  @Override
  public int hashCode()
  {
    return getClass().hashCode();
  }
  
  /**
   * Lists the distinct key-value combinations of one keyed metric column from the repository's
   * latest values, one MetricRow per combination.
   */
  private static class ReposMultiRowMetricModel implements MultiRowMetricModel
  {

    private static final Logger s_log = Logger.getLogger(ReposMultiRowMetricModel.class);
    
    /**
     * Key columns of the metric group for this target, in key order; column_index order is what
     * lines each name up with key_part_1, key_part_2 and so on.
     */
    private static final String KEY_COLUMNS_QUERY = 
        " select metric_column_name,"
      + "         metric_column_label,"
      + "         metric_column_label_nlsid,"
      + "         column_index"
      + "    from gc_metric_columns_target"
      + "   where entity_guid = hextoraw(?)"
      + "     and metric_group_id = ?"
      + "     and column_type = 1"
      + "   order by column_index ";
    
    /**
     * All seven key parts are selected, but init reads only as many leading parts as there are key
     * columns. The unique keyword collapses repeated combinations, so each row is a distinct key
     * tuple.
     */
    private static final String KEY_VALUES_QUERY =
        " select unique"
      + "         key_part_1,"
      + "         key_part_2,"
      + "         key_part_3,"
      + "         key_part_4,"
      + "         key_part_5,"
      + "         key_part_6,"
      + "         key_part_7"
      + "    from gc_metric_values_latest"
      + "   where entity_guid = hextoraw(?)"
      + "     and metric_group_id = ? ";
    
    private MetricId m_metricId;
    private String m_header;
    private String m_targetGuid;
    private int m_metricGroupId;
    /**
     * Key column names in key-part order; position i here corresponds to key part i + 1. Null
     * until init runs.
     */
    private List<String> m_columnNames; 
    /**
     * Maps each key column name to its localized label.
     */
    private Map<String, String> m_columnLabels;
    /**
     * One row per distinct key tuple; each row's metric id carries the tuple and its column values
     * map is keyed by column name.
     */
    private List<MetricRow> m_rows;
    
    ReposMultiRowMetricModel(MetricId metricId, String header, String targetGuid, int metricGroupId)
    {
      m_metricId = metricId;
      m_header = header;
      m_targetGuid = targetGuid;
      m_metricGroupId = metricGroupId;
    }
    
    public MetricId getMetricId()
    {
      return m_metricId;
    }
    
    public String getHeader()
    {
      return m_header;
    }

    /**
     * The list getters return null until init has been called, since the fields are only assigned
     * there.
     */
    public List<String> getColumnNames()
    {
      return m_columnNames;
    }

    public Map<String, String> getColumnLabels()
    {
      return m_columnLabels;
    }
    
    public List<MetricRow> getRows()
    {
      return m_rows;
    }

    /**
     * Runs two queries in order: key columns first, then key values, because the number of key
     * columns decides how many key parts are read. Each call starts from new empty collections, so
     * calling it again replaces earlier results.
     */
    public void init()
    {
      m_columnNames = new ArrayList<String>();
      m_columnLabels = new HashMap<String, String>();
      m_rows = new ArrayList<MetricRow>();
      
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(KEY_COLUMNS_QUERY);
        int i = 1;
        stmt.setString(i++, m_targetGuid);
        stmt.setInt(i++, m_metricGroupId);
        result = stmt.executeQuery();
        while (result.next()) {
          i = 1;
          String name = result.getString(i++);
          String label = result.getString(i++);
          String nlsId = result.getString(i++);
          label = TargetMetricUtil.getLocalizedDisplayLabel(
              m_metricId.getTargetType(), label, nlsId);
          m_columnNames.add(name);
          m_columnLabels.put(name, label);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for metric key information", e);
        }
      }
      finally {
        JDBCUtil.close(conn, stmt, result);
      }

      // With no key columns the value query is skipped, leaving columns and rows empty; this also
      // covers a failed first query.
      if (m_columnNames.isEmpty()) {
        if (s_log.isFineEnabled()) {
          s_log.fine("No key columns found");
        }
        return;
      }

      Connection conn1 = null;
      PreparedStatement stmt1 = null;
      ResultSet result1 = null;
      try {
        conn1 = EMExecutionContext.getExecutionContext().getConnection();
        stmt1 = conn1.prepareStatement(KEY_VALUES_QUERY);
        int i = 1;
        stmt1.setString(i++, m_targetGuid);
        stmt1.setInt(i++, m_metricGroupId);
        result1 = stmt1.executeQuery();
        // For example, with two key columns each row reads result columns 1 and 2, which are
        // key_part_1 and key_part_2; parts 3 to 7 are ignored.
        int numKeys = m_columnNames.size();
        while (result1.next()) {
          String[] keyValues = new String[numKeys];
          Map<String, String> columnValues = new HashMap<String, String>(numKeys);
          for (i = 0; i < numKeys; i++) {
            keyValues[i] = result1.getString(i + 1);
            columnValues.put(m_columnNames.get(i), keyValues[i]);
          }
          MetricRow row = new MetricRow();
          m_rows.add(row);
          // The row's id copies the model's target, metric and column and adds this row's key
          // tuple, identifying one key combination of the column.
          row.setMetricId(new MetricId(
              m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric(), 
              m_metricId.getMetricColumn(), keyValues));
          row.setColumnValues(columnValues);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for metric key values", e);
        }
      } 
      finally {
        JDBCUtil.close(conn1, stmt1, result1);
      }
    }
  }
  
  /**
   * Lists the components of one component type under a target as rows, with a single name column,
   * so one component's value of the metric column can be picked.
   */
  private static class TargetComponentMultiRowMetricModel implements MultiRowMetricModel 
  {

    private static final Logger s_log = 
        Logger.getLogger(TargetComponentMultiRowMetricModel.class);
    
    /**
     * Fetches the label of the type's column_type 2 column for the metric; it becomes the label of
     * the single name column.
     */
    private static final String TARGET_COMPONENT_COLUMN_QUERY = 
      " select metric_column_label,"
    + "         metric_column_label_nlsid"
    + "    from gc_metric_columns"
    + "   where entity_type = ?"
    + "     and metric_group_name = ?"
    + "     and column_type = 2 ";

    /**
     * Children of the target with the given component type; each returned name becomes one row.
     */
    private static final String TARGET_COMPONENT_NAMES_QUERY =
      " select entity_name"
    + "    from gc_manageable_entities"
    + "   where parent_me_guid = hextoraw(?)"
    + "     and entity_type = ? ";
    
    private MetricId m_metricId;
    private String m_header;
    private String m_targetGuid;
    private List<String> m_columnNames; 
    private Map<String, String> m_columnLabels;
    private List<MetricRow> m_rows;
    
    TargetComponentMultiRowMetricModel(MetricId metricId, String header, String targetGuid)
    {
      m_metricId = metricId;
      m_header = header;
      m_targetGuid = targetGuid;
    }
    
    public MetricId getMetricId()
    {
      return m_metricId;
    }
    
    public String getHeader()
    {
      return m_header;
    }

    public List<String> getColumnNames()
    {
      return m_columnNames;
    }

    public Map<String, String> getColumnLabels()
    {
      return m_columnLabels;
    }
    
    public List<MetricRow> getRows()
    {
      return m_rows;
    }
    
    public void init()
    {
      m_columnNames = new ArrayList<String>();
      m_columnLabels = new HashMap<String, String>();
      m_rows = new ArrayList<MetricRow>();
      
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(TARGET_COMPONENT_COLUMN_QUERY);
        int i = 1;
        stmt.setString(i++, m_metricId.getTargetComponentType());
        stmt.setString(i++, m_metricId.getMetric());
        result = stmt.executeQuery();
        // Only the first matching label row is used; if none is found, the column list stays empty
        // and init returns before listing components.
        if (result.next()) {
          i = 1;
          String label = result.getString(i++);
          String nlsId = result.getString(i++);
          label = TargetMetricUtil.getLocalizedDisplayLabel(
              m_metricId.getTargetType(), label, nlsId);
          // Both the column list and each row's value map use this fixed key, so the two must stay
          // in step.
          String name = "_name";
          m_columnNames.add(name);
          m_columnLabels.put(name, label);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for target component column information", e);
        }
      }
      finally {
        JDBCUtil.close(conn, stmt, result);
      }

      if (m_columnNames.isEmpty()) {
        if (s_log.isFineEnabled()) {
          s_log.fine("No key columns found");
        }
        return;
      }

      Connection conn1 = null;
      PreparedStatement stmt1 = null;
      ResultSet result1 = null;
      try {
        conn1 = EMExecutionContext.getExecutionContext().getConnection();
        stmt1 = conn1.prepareStatement(TARGET_COMPONENT_NAMES_QUERY);
        int i = 1;
        stmt1.setString(i++, m_targetGuid);
        stmt1.setString(i++, m_metricId.getTargetComponentType());
        result1 = stmt1.executeQuery();
        // Each component name becomes one row whose only value is that name.
        while (result1.next()) {
          Map<String, String> columnValues = new HashMap<String, String>(1);
          String name = result1.getString(1);
          columnValues.put("_name", name);
          MetricRow row = new MetricRow();
          m_rows.add(row);
          // The row id fills the component name slot that was null in the model's own id, keeping
          // the key values null.
          row.setMetricId(new MetricId(
              m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getTargetComponentType(), 
              name, m_metricId.getMetric(), m_metricId.getMetricColumn(), null));
          row.setColumnValues(columnValues);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for target component names", e);
        }
      } 
      finally {
        JDBCUtil.close(conn1, stmt1, result1);
      }
    }

  }
  
  /**
   * Like the repository model, but the key tuples come from a live metric fetch from the agent at
   * the stored URL. Only the key column definitions come from the repository.
   */
  private static class AgentMultiRowMetricModel implements MultiRowMetricModel 
  {
    private static final Logger s_log = Logger.getLogger(AgentMultiRowMetricModel.class);
    
    private static final String KEY_COLUMNS_QUERY = 
        " select metric_column_name,"
      + "         metric_column_label,"
      + "         metric_column_label_nlsid,"
      + "         column_index"
      + "    from gc_metric_columns_target"
      + "   where entity_guid = hextoraw(?)"
      + "     and metric_group_id = ?"
      + "     and column_type = 1"
      + "   order by column_index ";
    
    private MetricId m_metricId;
    private String m_header;
    private String m_targetGuid;
    private int m_metricGroupId;
    private String m_emdUrl;
    private List<String> m_columnNames; 
    private Map<String, String> m_columnLabels;
    private List<MetricRow> m_rows;
    
    AgentMultiRowMetricModel(
        MetricId metricId, String header, String targetGuid, int metricGroupId, String emdUrl)
    {
      m_metricId = metricId;
      m_header = header;
      m_targetGuid = targetGuid;
      m_metricGroupId = metricGroupId;
      m_emdUrl = emdUrl;
    }

    public MetricId getMetricId() 
    {
      return m_metricId;
    }

    public String getHeader() 
    {
      return m_header;
    }

    public List<String> getColumnNames()
    {
      return m_columnNames;
    }

    public Map<String, String> getColumnLabels()
    {
      return m_columnLabels;
    }
    
    public List<MetricRow> getRows()
    {
      return m_rows;
    }

    public void init()
    {
      m_columnNames = new ArrayList<String>();
      m_columnLabels = new HashMap<String, String>();
      m_rows = new ArrayList<MetricRow>();
      
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(KEY_COLUMNS_QUERY);
        int i = 1;
        stmt.setString(i++, m_targetGuid);
        stmt.setInt(i++, m_metricGroupId);
        result = stmt.executeQuery();
        while (result.next()) {
          i = 1;
          String name = result.getString(i++);
          String label = result.getString(i++);
          String nlsId = result.getString(i++);
          label = TargetMetricUtil.getLocalizedDisplayLabel(
              m_metricId.getTargetType(), label, nlsId);
          m_columnNames.add(name);
          m_columnLabels.put(name, label);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for metric key information", e);
        }
      }
      finally {
        JDBCUtil.close(conn, stmt, result);
      }

      if (m_columnNames.isEmpty()) {
        if (s_log.isFineEnabled()) {
          s_log.fine("No key columns found");
        }
        return;
      }
      
      // Without a client there is no way to fetch values, so init returns with key columns filled
      // and no rows.
      EMDClient emdClient = EMDClient.createRemoteEMDClient(m_emdUrl);
      if (emdClient == null) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to create a remote EMD client with URL " + m_emdUrl);
        }
        return;
      }
      // The query names only target type, target and metric; the agent returns every row of the
      // metric, and only the key columns are read from each.
      MetricQuery query = new MetricQuery(
          m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric()); 
      MetricResult result1 = null;
      try {
        result1 = emdClient.getMetric(query, false);
      }
      catch (Exception e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query the agent with URL " + m_emdUrl + " for metric key values", e); 
        }
      }
      // A missing result or missing value rows leaves the row list empty while keeping the key
      // columns.
      if (result1 == null) {
        return;
      }
      Vector<ValueRow> valueRows = result1.getValueRows();
      if (valueRows == null) {
        return;
      }
      
      int numKeys = m_columnNames.size();
      // Agent rows are not deduplicated here, so two value rows with the same key values give two
      // MetricRows.
      for (ValueRow valueRow : valueRows) {
        String[] keyVals = new String[numKeys];
        Map<String, String> columnValues = new HashMap<String, String>(numKeys);
        for (int i = 0; i < keyVals.length; i++) {
          String columnName = m_columnNames.get(i);
          // Values are matched by key column name rather than position, so the order of columns in
          // the agent's row does not matter.
          keyVals[i] = valueRow.getValue(columnName);
          columnValues.put(columnName, keyVals[i]);
        }
        MetricRow row = new MetricRow();
        m_rows.add(row);
        row.setMetricId(new MetricId(
            m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric(), 
            m_metricId.getMetricColumn(), keyVals));
        row.setColumnValues(columnValues);
      }
    }
    
  }


  /**
   * Loads the children of transposed metric nodes in a batch, where each child is one value of the
   * metric's first key.
   */
  private static class TransposedMetricChildQuery implements MetricPaletteNode.ChildQuery
  {

    private static final Logger s_log = Logger.getLogger(TransposedMetricChildQuery.class);
    
    TransposedMetricChildQuery()
    {
    }
    
    /**
     * Replaces the children of every given node, then fills them from one procedure call covering
     * all distinct target and metric pairs. The nodes must carry the targetGuid, metricGroupId and
     * valueColumn properties set when they were built.
     */
    public void queryChildren(Collection<MetricPaletteNode> metricNodes)
    {
      Map<String, Set<MetricPaletteNode>> nodeMap = new HashMap<String, Set<MetricPaletteNode>>();
      for (MetricPaletteNode metricNode : metricNodes) {
        // Children are reset before the query, so a failed query leaves each node with an empty
        // child list rather than stale children.
        metricNode.setChildren(new ArrayList<MetricPaletteNode>());
        // Nodes are grouped by target GUID and metric name. For example, two nodes for the same
        // metric on the same target share the key "guid,metric", so the pair is queried once and
        // both nodes receive the results.
        String key = metricNode.getProperty("targetGuid") + "," 
            + metricNode.getMetricId().getMetric();
        Set<MetricPaletteNode> nodeSet = nodeMap.get(key);
        if (nodeSet == null) {
          nodeSet = new HashSet<MetricPaletteNode>();
          nodeMap.put(key, nodeSet);
        }
        nodeSet.add(metricNode);
      }
      
      Connection conn = null;
      OracleCallableStatement stmt = null;
      ResultSet result = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = (OracleCallableStatement)conn.prepareCall(GET_FIRST_METRIC_KEY_QUERY);
        stmt.registerOutParameter(1, -10);   //OracleTypes.CURSOR
        Object[] structs = new Object[nodeMap.size()];
        int i = 0;
        // One struct per group is enough because all nodes in a group share target GUID and
        // metric; the GUID and group id are taken from any one member of the set.
        for (Set<MetricPaletteNode> nodeSet : nodeMap.values()) {
          MetricPaletteNode metricNode = nodeSet.iterator().next();
          Object[] arr = new Object[] {
            (String)metricNode.getProperty("targetGuid"), 
            (Integer)metricNode.getProperty("metricGroupId")};
          structs[i++] = JDBCUtil.getStruct(conn, "METRIC_PALETTE_METRIC_ID", arr);
        }
        JDBCUtil.setArray(conn, stmt, 2, "METRIC_PALETTE_METRIC_ID_TBL", structs);
        stmt.execute();
        result = stmt.getCursor(1);  //OracleTypes.CURSOR
        ResourceBundle bundle = ResourceBundle.getBundle(MetricPaletteMsg.class.getName(),
            NLSUtil.getClientLocale());
        String combineLabelsFormat = bundle.getString("COMBINE_LABELS_FORMAT");
        // Each cursor row carries a target GUID, metric name, the metric's key count and one
        // first-key value.
        while (result.next()) {
          i = 1;
          String targetGuid = result.getString(i++);
          String metricName = result.getString(i++);
          int numKeys = result.getInt(i++);
          String keyValue = result.getString(i++);
          // Rows with a null key value add no child, and rows whose GUID and metric pair was not
          // requested are skipped.
          if (keyValue != null) {
            Set<MetricPaletteNode> nodeSet = nodeMap.get(targetGuid + "," + metricName);
            if (nodeSet == null) {
              continue;
            }
            for (MetricPaletteNode metricNode : nodeSet) {
              String valueColumn = (String)metricNode.getProperty("valueColumn");
              MetricId metricId = metricNode.getMetricId();
              // The child's id uses the stored value column plus a one-element key array holding
              // the first key value.
              MetricId metricId1 = 
                new MetricId(metricId.getTargetType(), metricId.getTarget(), 
                    metricId.getMetric(), valueColumn, new String[] {keyValue});
              // The child claims a metric id when target type, target, metric and column match and
              // the id's first key value equals this child's. Later key parts are ignored, so an
              // id with keys (a, x) falls under the child for a.
              MetricPaletteNode columnNode = new MetricPaletteNode(keyValue, false, metricId1) {
                @Override
                public ContainsResult containsMetric(MetricId metricId) {
                  final MetricId metricId1 = getMetricId();
                  if (metricId1.getTargetType().equals(metricId.getTargetType()) &&
                      metricId1.getTarget().equals(metricId.getTarget()) &&
                      metricId1.getMetric().equals(metricId.getMetric()) &&
                      metricId1.getMetricColumn().equals(metricId.getMetricColumn()) &&
                      metricId.getKeyValues() != null &&
                      metricId.getKeyValues().length >= 1 &&
                      metricId1.getKeyValues()[0].equals(metricId.getKeyValues()[0])) {
                    return ContainsResult.YES;
                  }
                  else {
                    return ContainsResult.NO;
                  }
                }
              };
              metricNode.getChildren().add(columnNode);
              // With more than one key, the first key alone does not pick a row, so the child gets
              // a model listing the remaining key combinations under this first key.
              if (numKeys > 1) {
                int metricGroupId = (Integer)metricNode.getProperty("metricGroupId");
                String header = MessageFormat.format(
                    combineLabelsFormat, metricNode.getLabel(), keyValue);
                columnNode.setMultiRowModel(new TransposedMultiRowMetricModel(
                    metricId1, header, targetGuid, metricGroupId, keyValue));
              }
            }
          }
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for transposed metric key values", e);
        }
      }
      finally {
        JDBCUtil.close(conn, stmt, result);
      }
      
      // Each node's children are sorted after the connection is closed, including nodes whose
      // query returned nothing.
      for (MetricPaletteNode metricNode : metricNodes) {
        MetricPaletteUtil.sort(metricNode.getChildren());
      }
    }

    /**
     * Any two instances of this class are equal, consistent with the class-based hashCode below.
     */
    @Override
    public boolean equals(Object obj)
    {
      return obj != null && obj.getClass().equals(TransposedMetricChildQuery.class);
    }
    
    @Override
    public int hashCode()
    {
      return getClass().hashCode();
    }
    
  }
  
  /**
   * Lists the key combinations of a transposed metric under one fixed first key value, reading key
   * parts 2 to 7 from the repository.
   */
  private static class TransposedMultiRowMetricModel implements MultiRowMetricModel
  {

    private static final Logger s_log = Logger.getLogger(TransposedMultiRowMetricModel.class);
    
    /**
     * The first key column is excluded because its value is fixed by m_key1, so the names here
     * line up with key_part_2 onward.
     */
    private static final String KEY_COLUMNS_QUERY = 
        " select metric_column_name,"
      + "         metric_column_label,"
      + "         metric_column_label_nlsid,"
      + "         column_index"
      + "    from gc_metric_columns_target"
      + "   where entity_guid = hextoraw(?)"
      + "     and metric_group_id = ?"
      + "     and column_type = 1"
      + "     and column_index > 1"
      + "   order by column_index ";
    
    /**
     * Key parts are selected starting from the second, with the first key pinned by the third bind
     * value.
     */
    private static final String KEY_VALUES_QUERY =
        " select unique"
      + "         key_part_2,"
      + "         key_part_3,"
      + "         key_part_4,"
      + "         key_part_5,"
      + "         key_part_6,"
      + "         key_part_7"
      + "    from gc_metric_values_latest"
      + "   where entity_guid = hextoraw(?)"
      + "     and metric_group_id = ?"
      + "     and key_part_1 = ? ";
    
    private MetricId m_metricId;
    private String m_header;
    private String m_targetGuid;
    private int m_metricGroupId;
    /**
     * The fixed first key value; it is placed at position 0 of every row's key tuple.
     */
    private String m_key1;
    private List<String> m_columnNames; 
    private Map<String, String> m_columnLabels;
    private List<MetricRow> m_rows;
    
    TransposedMultiRowMetricModel(
        MetricId metricId, String header, String targetGuid, int metricGroupId, String key1)
    {
      m_metricId = metricId;
      m_header = header;
      m_targetGuid = targetGuid;
      m_metricGroupId = metricGroupId;
      m_key1 = key1;
    }
    
    public MetricId getMetricId()
    {
      return m_metricId;
    }
    
    public String getHeader()
    {
      return m_header;
    }

    public List<String> getColumnNames()
    {
      return m_columnNames;
    }

    public Map<String, String> getColumnLabels()
    {
      return m_columnLabels;
    }
    
    public List<MetricRow> getRows()
    {
      return m_rows;
    }

    public void init()
    {
      m_columnNames = new ArrayList<String>();
      m_columnLabels = new HashMap<String, String>();
      m_rows = new ArrayList<MetricRow>();
      
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(KEY_COLUMNS_QUERY);
        int i = 1;
        stmt.setString(i++, m_targetGuid);
        stmt.setInt(i++, m_metricGroupId);
        result = stmt.executeQuery();
        while (result.next()) {
          i = 1;
          String name = result.getString(i++);
          String label = result.getString(i++);
          String nlsId = result.getString(i++);
          label = TargetMetricUtil.getLocalizedDisplayLabel(
              m_metricId.getTargetType(), label, nlsId);
          m_columnNames.add(name);
          m_columnLabels.put(name, label);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for metric key information", e);
        }
      }
      finally {
        JDBCUtil.close(conn, stmt, result);
      }

      // No remaining key columns means there is nothing to list under the fixed first key, so rows
      // stay empty.
      if (m_columnNames.isEmpty()) {
        if (s_log.isFineEnabled()) {
          s_log.fine("No key columns found");
        }
        return;
      }

      Connection conn1 = null;
      PreparedStatement stmt1 = null;
      ResultSet result1 = null;
      try {
        conn1 = EMExecutionContext.getExecutionContext().getConnection();
        stmt1 = conn1.prepareStatement(KEY_VALUES_QUERY);
        int i = 1;
        stmt1.setString(i++, m_targetGuid);
        stmt1.setInt(i++, m_metricGroupId);
        stmt1.setString(i++, m_key1);
        result1 = stmt1.executeQuery();
        // the first key is fixed, the remaining ones come from the query
        int numKeys = m_columnNames.size() + 1;
        // For example, with m_key1 = a and two remaining key columns, numKeys is 3: result columns
        // 1 and 2 become keyValues[1] and keyValues[2], giving (a, v2, v3), and map to column
        // names 0 and 1.
        while (result1.next()) {
          String[] keyValues = new String[numKeys];
          keyValues[0] = m_key1;
          Map<String, String> columnValues = new HashMap<String, String>(numKeys);
          for (i = 1; i < numKeys; i++) {
            keyValues[i] = result1.getString(i);
            columnValues.put(m_columnNames.get(i - 1), keyValues[i]);
          }
          MetricRow row = new MetricRow();
          m_rows.add(row);
          row.setMetricId(new MetricId(
              m_metricId.getTargetType(), m_metricId.getTarget(), m_metricId.getMetric(), 
              m_metricId.getMetricColumn(), keyValues));
          row.setColumnValues(columnValues);
        }
      }
      catch (SQLException e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Failed to query for metric key values", e);
        }
      } 
      finally {
        JDBCUtil.close(conn1, stmt1, result1);
      }
    }
  }
  
  //////////////////////////////// getTargetTypeMetrics queries ////////////////////////////////

  private static final String GET_TARGET_TYPE_METRICS_QUERY = 
    "begin ? := em_metric_palette.get_target_type_metrics(?); end;";
  
  /**
   * Builds one sorted node list per target type, with metrics grouped into folders when the row
   * names a group. Target type metrics have no target, so every node and id uses null for the
   * target name.
   */
  public Map<String, List<MetricPaletteNode>> getTargetTypeMetricNodes(Set<String> targetTypes)
  {
    // An empty set returns the shared immutable empty map without touching the database.
    if (targetTypes.isEmpty()) {
      return Collections.emptyMap();
    }
    Map<String, List<MetricPaletteNode>> targetTypeMetricNodes = 
      new HashMap<String, List<MetricPaletteNode>>();
    Map<String, Map<String, MetricPaletteNode>> targetTypeGroupNodes = 
      new HashMap<String, Map<String, MetricPaletteNode>>();
    for (String targetType : targetTypes) {
      targetTypeMetricNodes.put(targetType, new ArrayList<MetricPaletteNode>());
      targetTypeGroupNodes.put(targetType, new HashMap<String, MetricPaletteNode>());
    }
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_TYPE_METRICS_QUERY);
      stmt.registerOutParameter(1, -10);  //OracleTypes.CURSOR
      // The target type names are passed as a plain string collection in one array, rather than as
      // structs.
      Object[] objs = new Object[targetTypes.size()];
      int i = 0;
      for (String targetType : targetTypes) {
        objs[i++] = targetType;
      }
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_SHORT_STRING_TABLE", objs);
      stmt.execute();
      result = stmt.getCursor(1); //OracleTypes.CURSOR
      Map<MetricId, MetricPaletteNode> metricNodeMap = new HashMap<MetricId, MetricPaletteNode>();
      while (result.next()) {
        i = 1;
        String targetType = result.getString(i++);
        // This integer column is not used; reading it keeps i aligned with the columns after it.
        result.getInt(i++);
        String metric = result.getString(i++);
        String column = result.getString(i++);
        String metricLabel = result.getString(i++);
        String metricLabelNlsId = result.getString(i++);
        String columnLabel = result.getString(i++);
        String columnLabelNlsId = result.getString(i++);
        String group = result.getString(i++);
        String groupNlsId = result.getString(i++);
        
        // As in the per-target method, the key leaves column and key values null so all column
        // rows of a metric share one node.
        MetricId metricIdObj = new MetricId(targetType, null, metric, null, null);
        MetricPaletteNode metricNode = metricNodeMap.get(metricIdObj);
        if (metricNode == null) {
          metricLabel = TargetMetricUtil.getLocalizedDisplayLabel(
              targetType, metricLabel, metricLabelNlsId);
          metricNode = MetricPaletteUtil.createMetricNode(
              targetType, null, metric, metricLabel);
          metricNodeMap.put(metricIdObj, metricNode);
          List<MetricPaletteNode> metricNodes = targetTypeMetricNodes.get(targetType);
          // A non-null group puts the metric in a folder labelled from the group's localized
          // display label, created on first use per target type.
          if (group != null) {
            Map<String, MetricPaletteNode> groupNodes = targetTypeGroupNodes.get(targetType);
            MetricPaletteNode groupNode = groupNodes.get(group);
            if (groupNode == null) {
              String groupLabel = TargetMetricUtil.getLocalizedDisplayLabel(
                  targetType, group, groupNlsId);
              groupNode = new MetricPaletteNode(groupLabel, true, null);
              groupNodes.put(group, groupNode);
              metricNodes.add(groupNode);
            }
            groupNode.getChildren().add(metricNode);
          }
          else {
            metricNodes.add(metricNode);
          }
          // The children list is set after the node is placed in the tree; this is still before
          // any column is added to it below.
          metricNode.setChildren(new ArrayList<MetricPaletteNode>());
        }
        
        // Every row adds one column node; no multi-row models are attached here, since target type
        // metrics have no key values.
        columnLabel = TargetMetricUtil.getLocalizedDisplayLabel(
            targetType, columnLabel, columnLabelNlsId);
        MetricPaletteNode columnNode = MetricPaletteUtil.createColumnNode(
            targetType, null, metric, column, columnLabel);
        
        metricNode.getChildren().add(columnNode);
      }
    }
    catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to query the repository for the target type metric listing", e);
      }
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }

    for (List<MetricPaletteNode> metricNodes : targetTypeMetricNodes.values()) {
      MetricPaletteUtil.sort(metricNodes);
    }
    
    return targetTypeMetricNodes;
  }
  
  //////////////////////////////// getTargetMembers queries ////////////////////////////////
 
  private static final String GET_TARGET_MEMBERS_QUERY = 
    "begin ? := em_metric_palette.get_target_members(?); end;";
  
  /**
   * Returns the member targets of each input target as sorted target nodes, leaving out the target
   * shown in the current page context.
   */
  public Map<TargetId, List<MetricPaletteNode>> getTargetMemberNodes(Set<TargetId> targets)
  {
    if (targets.isEmpty()) {
      return Collections.emptyMap();
    }
    Map<TargetId, List<MetricPaletteNode>> targetMemberNodes = 
        new HashMap<TargetId, List<MetricPaletteNode>>();
    for (TargetId target : targets) {
      targetMemberNodes.put(target, new ArrayList<MetricPaletteNode>());
    }
    
    // Without a current context or page context these stay null, and no member is left out.
    String contextTargetName = null;
    String contextTargetType = null;
    EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext != null) {
      ContextObject pageContext = emContext.getPageContext();
      if (pageContext != null) {
        contextTargetName = pageContext.getName();
        contextTargetType = pageContext.getType();
      }
    }
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGET_MEMBERS_QUERY);
      stmt.registerOutParameter(1, -10);  //OracleTypes.CURSOR
      Object[] structs = new Object[targets.size()];
      int i = 0;
      for (TargetId target : targets) {
        Object[] arr = new Object[] {target.getTargetName(), target.getTargetType()};
        structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
      }
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
      stmt.execute();
      result = stmt.getCursor(1);  //OracleTypes.CURSOR
      while (result.next()) {
        i = 1;
        String targetName = result.getString(i++);
        String targetType = result.getString(i++);
        String memberName = result.getString(i++);
        String memberType = result.getString(i++);
        String memberLabel = result.getString(i++);
        // The member matching the page's own target by name and type is skipped, so the palette
        // does not list the target inside itself.
        if (memberName.equals(contextTargetName) && memberType.equals(contextTargetType)) {
          continue;
        }
        
        // Rows are filed under the input target by type and name; the TargetId is rebuilt from the
        // cursor's columns for the lookup.
        List<MetricPaletteNode> nodes = 
            targetMemberNodes.get(new TargetId(targetType, targetName));
        MetricPaletteNode node = MetricPaletteUtil.createTargetNode(
            memberType, memberName, memberLabel);
        nodes.add(node);
      }
    }
    catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to query the repository for member targets", e);
      }
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    
    for (List<MetricPaletteNode> nodes : targetMemberNodes.values()) {
      MetricPaletteUtil.sort(nodes);
    }
    
    return targetMemberNodes;
  }
  

  //////////////////////////////// getRelatedTargets queries ////////////////////////////////
  
  private static final String GET_RELATED_TARGETS_QUERY = 
      " select t2.target_name,"
    + "         t2.target_type,"
    + "         t2.display_name,"
    + "         at.assoc_type_nlsid,"
    + "         at.resource_bundle"
    + "    from mgmt_targets t1,"
    + "         mgmt_targets t2,"
    + "         gc_assoc_instances a,"
    + "         gc_assoc_types at"
    + "   where t1.target_name = ?"
    + "     and t1.target_type = ?"
    + "     and a.source_me_guid = t1.target_guid"
    + "     and a.dest_me_guid = t2.target_guid"
    + "     and a.assoc_type = at.assoc_type"
    + "     and not exists (select 1 from gc_assoc_type_extends ext"
    + "                      where ext.assoc_type = a.assoc_type"
    + "                        and ext.extended_assoc_type = 'contains'"
    + "                        and ext.is_inverse = 0)"
    + "  union"
    + "  select t2.target_name,"
    + "         t2.target_type,"
    + "         t2.display_name,"
    + "         at.inverse_type_nlsid,"
    + "         at.resource_bundle"
    + "    from mgmt_targets t1,"
    + "         mgmt_targets t2,"
    + "         gc_assoc_instances a,"
    + "         gc_assoc_types at"
    + "   where t1.target_name = ?"
    + "     and t1.target_type = ?"
    + "     and a.dest_me_guid = t1.target_guid"
    + "     and a.source_me_guid = t2.target_guid"
    + "     and a.assoc_type = at.assoc_type"
    + "     and a.assoc_type <> 'internal_contains'"
    + "     and not exists (select 1 from gc_assoc_type_extends ext"
    + "                      where ext.assoc_type = a.assoc_type"
    + "                        and ext.extended_assoc_type = 'contains'"
    + "                        and ext.is_inverse = 1)"
    + "  union"
    + "  select t2.target_name,"
    + "         t2.target_type,"
    + "         t2.display_name,"
    + "         at.inverse_type_nlsid,"
    + "         at.resource_bundle"
    + "    from mgmt_targets t1,"
    + "         mgmt_targets t2,"
    + "         gc_assoc_instances a,"
    + "         gc_assoc_types at"
    + "   where t1.target_name = ?"
    + "     and t1.target_type = ?"
    + "     and a.dest_me_guid = t1.target_guid"
    + "     and a.source_me_guid = t2.target_guid"
    + "     and a.assoc_type = at.assoc_type"
    + "     and a.assoc_type = 'internal_contains'"
    + "     and not exists (select 1 from mgmt_targets t3, gc_assoc_instances a1, gc_assoc_instances a2"
    + "                      where a1.source_me_guid = t3.target_guid"
    + "                        and a1.dest_me_guid = t2.target_guid"
    + "                        and a2.source_me_guid = t2.target_guid"
    + "                        and a2.dest_me_guid = t1.target_guid"
    + "                        and a1.assoc_type = 'internal_contains'"
    + "                        and a2.assoc_type = 'internal_contains')"
    + "     and not exists (select 1 from gc_assoc_instances a1"
    + "                      where a1.source_me_guid = t2.target_guid"
    + "                        and a1.dest_me_guid = t1.target_guid"
    + "                        and a1.assoc_type <> 'internal_contains')"
    + "     and not exists (select 1 from gc_assoc_instances a1"
    + "                      where a1.source_me_guid = t1.target_guid"
    + "                        and a1.dest_me_guid = t2.target_guid"
    + "                        and a1.assoc_type <> 'internal_contains') ";
  
  
  /**
   * Returns nodes for targets associated with the given target in either direction, each prefixed
   * by a localized association label. The list is empty if the query fails.
   */
  public List<MetricPaletteNode> getRelatedTargetNodes(TargetId target)
  {
    List<MetricPaletteNode> nodes = new ArrayList<MetricPaletteNode>();
    
    // Read once before the query and used for every row's association bundle.
    Locale locale = NLSUtil.getClientLocale();
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(GET_RELATED_TARGETS_QUERY);
      // The three union branches each bind name then type, so the same pair is bound three times,
      // in the order the placeholders appear.
      int i = 1;
      stmt.setString(i++, target.getTargetName());
      stmt.setString(i++, target.getTargetType());
      stmt.setString(i++, target.getTargetName());
      stmt.setString(i++, target.getTargetType());
      stmt.setString(i++, target.getTargetName());
      stmt.setString(i++, target.getTargetType()) ;
      result = stmt.executeQuery();
      while (result.next()) {
        i = 1;
        String targetName = result.getString(i++);
        String targetType = result.getString(i++);
        String targetLabel = result.getString(i++);
        String assocTypeId = result.getString(i++);
        String resourceBundle = result.getString(i++);
        // Each row names its own bundle and message id, so the association label is resolved per
        // row in the client's locale.
        ResourceBundle bundle = ResourceBundle.getBundle(resourceBundle, locale);
        String assocTypeLabel = bundle.getString(assocTypeId);

        MetricPaletteNode node = MetricPaletteUtil.createTargetNode(
            targetType, targetName, targetLabel);
        // The association label is kept as a prefix separate from the target label.
        node.setLabelPrefix(assocTypeLabel);
        nodes.add(node);
      }
    }
    catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to query the repository for related targets", e);
      }
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    
    // The related list is sorted once at the end, after the connection is closed.
    MetricPaletteUtil.sort(nodes);
    return nodes;
  }
  

  /**
   * Reports for each input target whether it has members, using one procedure call for the whole
   * set.
   */
  @Override
  public Map<TargetId, Boolean> getTargetsHaveMembers(Set<TargetId> targets)
  {
    Map<TargetId, Boolean> hasMembersMap = new HashMap<TargetId, Boolean>();
    // Every target starts as false, so targets missing from the cursor, or all targets after a
    // failed query, report no members.
    for (TargetId target : targets) {
      hasMembersMap.put(target, false);
    }
    
    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement)conn.prepareCall(GET_TARGETS_HAVE_MEMBERS_QUERY);
      stmt.registerOutParameter(1, -10);  //OracleTypes.CURSOR
      Object[] structs = new Object[targets.size()];
      int i = 0;
      for (TargetId target : targets) {
        Object[] arr = new Object[] {target.getTargetName(), target.getTargetType()};
        structs[i++] = JDBCUtil.getStruct(conn, "MGMT_TARGET_OBJ", arr);
      }
      JDBCUtil.setArray(conn, stmt, 2, "MGMT_TARGET_ARRAY", structs);
      stmt.execute();
      result = stmt.getCursor(1);  //OracleTypes.CURSOR
      while (result.next()) {
        i = 1;
        String targetName = result.getString(i++);
        String targetType = result.getString(i++);
        int hasMembers = result.getInt(i++);
        // Only a flag of 1 counts as having members; the entry is rebuilt from the cursor's name
        // and type, which replaces the default for that target.
        hasMembersMap.put(new TargetId(targetType, targetName), hasMembers == 1);
      }
    }
    catch (SQLException e) {
      if (s_log.isFineEnabled()) {
        s_log.fine("Failed to check for target members", e);
      }
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    
    return hasMembersMap;
  }
  
  //////////////////////////////// Targets-with-members query ////////////////////////////////
  
  private static final String GET_TARGETS_HAVE_MEMBERS_QUERY =
      "begin ? := em_metric_palette.get_targets_have_members(?); end;";
  
  //////////////////////////////// getFirstMetricKey queries ////////////////////////////////
  
  private static final String GET_FIRST_METRIC_KEY_QUERY =
      "begin ? := em_metric_palette.get_first_metric_key(?); end;";
  
}
