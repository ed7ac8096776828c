/*
 * Reads service dependency edges and per-component metrics from the latest metric value tables and
 * shapes them into graph data. The query methods chain by their types: getStartingNodes lists
 * proxy-service sources in a project. filterDisconnectedStartingNodes keeps those whose dependency
 * tree reaches a given component. getGraphDetails walks the tree from the survivors into parallel
 * edge lists, and findLinksToGraphFromExternal adds edges that end on those graph nodes.
 * getNodeMetrics fetches metric columns per node, and validateAndUpdateNodeMetrics fills any that
 * are missing. Each query method closes the connection it is given, so each call needs its own
 * connection; a SQLException is logged and an empty or partial result is returned.
 */
package oracle.sysman.emai.model.gc.osb.regions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class OSBGraphDataUtil
{
  /**
   * Only static helpers; the private constructor prevents instances.
   */
  private OSBGraphDataUtil() {}

  /**
                 * Logger for OSB Topology Components
                 */
  private static Logger m_log =
    Logger.getLogger(OSBGraphDataUtil.class);

  /**
   * Keys of the map returned by getComponentDetails.
   */
  public final static String PROJECT_NAME                 = "PROJECT_NAME";
  public final static String COMPONENT_NAME               = "COMPONENT_NAME";
  public final static String COMPONENT_FULL_NAME          = "COMPONENT_FULL_NAME";
  public final static String SERVICE_TYPE                 = "SERVICE_TYPE";
  /**
   * Keys of the edge maps; entry i of FROM_NODES and entry i of TO_NODES together form one edge.
   */
  public final static String FROM_NODES                   = "FROM_NODES";
  public final static String TO_NODES                     = "TO_NODES";

    /**
     * Metric column names spliced into RETRIEVE_OSB_NODE_METRICS_QUERY; they are also the keys of
     * the per-node maps that validateAndUpdateNodeMetrics completes.
     */
    public final static String METRIC_COL_MESSAGES_PER_MIN  = "countStat.rate";
  public final static String METRIC_COL_AVG_RESP_TIME     = "avgStat";
  public final static String METRIC_COL_ERRORS_PER_MIN    = "errorStat.rate";
  public final static String METRIC_COL_END_POINT_URL     = "endpointURI";
  public final static String METRIC_COL_PROTOCOL          = "protocol";
  public final static String METRIC_COL_LOAD_BALANCING_ALGOL =
    "loadBalanceAlgo";
  /**
   * Token replaced by one ? per list element before the statement is prepared, because a single
   * bind variable cannot hold a list.
   */
  private static final String FILTER_LIST                 = "FILTER_LIST";
  /**
   * Binds entity name, entity type and a LIKE pattern, and returns the source side (key_part_1) of
   * each matching dependency row.
   */
  private static final String FIND_STARTING_NODES_QUERY   =
    "select key_part_1 from gc_metric_str_values_latest  where metric_group_name = '"
    + "ProxyServiceDependency"
    + "'  and metric_column_name = '"
    + "dependentServiceId"
    + "' and entity_name = ?  and entity_type = ? and key_part_1 like ? ";
  /**
   * Walks dependencies downward from one start node, since CONNECT BY PRIOR value = key_part_1
   * follows each edge from source to target. It counts rows whose source matches the component or
   * whose target equals it, so a count above zero means the component is reachable. Binds run
   * entity name, entity type, start node, component, component.
   */
  private static final String FILTER_DISCONNECTED_NODES_QUERY =
    "select count(rownum) as is_valid_path from ( select * from ( select key_part_1 , value from gc_metric_str_values_latest  where metric_group_name = '"
    + "ProxyServiceDependency"
    + "'  and metric_column_name = '"
    + "dependentServiceId"
    + "' and entity_name = ? and entity_type = ? ) START WITH key_part_1 = ? CONNECT BY PRIOR value = key_part_1 ) where ( key_part_1 like ? or value = ? ) ";

  /**
   * Returns every edge reachable from any of the listed start nodes; FILTER_LIST becomes one ? per
   * start node, bound after entity name and type.
   */
  private static final String GET_GRAPH_DETAILS_QUERY     =
    "select * from ( select key_part_1 , value from gc_metric_str_values_latest where metric_group_name = '"
    + "ProxyServiceDependency"
    + "'  and metric_column_name = '"
    + "dependentServiceId"
    + "' and entity_name = ? and entity_type = ? ) START WITH key_part_1 in( "
    + FILTER_LIST
    + " ) CONNECT BY PRIOR value = key_part_1 ";
  /**
   * Returns edges whose target is one of the listed nodes and whose target does not match the
   * final LIKE pattern.
   */
  private static final String FIND_INCIDENT_NODES_QUERY   =
    "select key_part_1, value from gc_metric_str_values_latest where metric_group_name = '"
    + "ProxyServiceDependency"
    + "' and metric_column_name = '"
    + "dependentServiceId"
    + "' and entity_name = ?  and entity_type = ? and value in ( "
    + FILTER_LIST
    + " ) and value not like ? ";
  /**
   * A union of string metadata keyed by metric_key_value and numeric metrics keyed by entity_name,
   * with TO_CHAR so both branches yield three string columns. FILTER_LIST appears twice, and the
   * second branch filters on parent_me_name and parent_me_type. Binds therefore run name, type,
   * nodes, name, type, nodes.
   */
  private static final String RETRIEVE_OSB_NODE_METRICS_QUERY =
      "select rm1.metric_key_value as component,rm1.metric_column_name as column_name, rm1.value value from gc_metric_str_values_latest rm1 "
      + "where rm1.metric_group_name = '"
      + "OSBServiceMetadata"
      + "' and rm1.metric_column_name in('"
      + METRIC_COL_END_POINT_URL
      + "','"
      + METRIC_COL_PROTOCOL
      + "','"
      + METRIC_COL_LOAD_BALANCING_ALGOL
      + "') and rm1.entity_name = ? and rm1.entity_type = ? and rm1.metric_key_value in  ( "
      + FILTER_LIST
      + " ) union "
      + "select rm1.entity_name as component, rm1.metric_column_name as column_name, TO_CHAR(rm1.value) as value  from gc_metric_values_latest rm1   where rm1.metric_group_name in ('"
      + "ProxyServices_TC"
      + "','"
      + "BusinessServices_TC"
      + "','"
      + "Pipeline_TC"
      + "','"
      + "Splitjoin_TC"
      + "' ) and rm1.metric_column_name in('"
      + METRIC_COL_AVG_RESP_TIME
      + "','"
      + METRIC_COL_MESSAGES_PER_MIN
      + "','"
      + METRIC_COL_ERRORS_PER_MIN
      + "', '"
      + "wssStat.rate"
      + "') and rm1.parent_me_name = ? and rm1.parent_me_type = ?  and rm1.ENTITY_NAME in ( "
      + FILTER_LIST
      + " )";


  /**
   * Splits a slash-separated name. With three or more segments, the first three become service
   * type, project and component name: "ProxyService/Billing/Invoice" gives ProxyService, Billing
   * and Invoice. Any extra segments stay only in COMPONENT_FULL_NAME, the trimmed input. Fewer
   * segments set only COMPONENT_FULL_NAME, and null input maps COMPONENT_FULL_NAME to null.
   */
  public static final Map<String, String> getComponentDetails(String completeComponentName)
  {
    Map<String, String> componentDetails = new HashMap<String, String>();
    if (completeComponentName != null)
    {
      String[] strings = completeComponentName.split("/");
      if (strings.length > 2)
      {
        for (int i = 0; i < 3; i++)
        {
          if (strings[i] != null)
          {
            strings[i] = strings[i].trim();
          }
        }
        componentDetails.put(SERVICE_TYPE, strings[0]);
        componentDetails.put(PROJECT_NAME, strings[1]);
        componentDetails.put(COMPONENT_NAME, strings[2]);
      }
      componentDetails.put(COMPONENT_FULL_NAME, completeComponentName.trim());
    }
    else
    {
      componentDetails.put(COMPONENT_FULL_NAME, completeComponentName);
    }

    return componentDetails;
  }

  /**
   * Returns the trimmed dependency sources of the entity whose names start with
   * ProxyService/<projectName>/, skipping null rows.
   */
  public static final List<String> getStartingNodes(Connection conn,
                                                    String targetName,
                                                    String targetType,
                                                    String projectName)
  {
    // The trailing /% matches every proxy service whose project segment equals the project name.
    String projectNameFilterExprn = "ProxyService/" + projectName + "/%";
    List<String> startingNodes = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = conn.prepareStatement(FIND_STARTING_NODES_QUERY);
      int c = 1;
      stmt.setString(c++, targetName);
      stmt.setString(c++, targetType);
      stmt.setString(c++, projectNameFilterExprn);
      rs = stmt.executeQuery();
      String startingNode = null;
      while (rs.next())
      {
        startingNode = rs.getString(1);
        if (startingNode != null)
        {
          startingNodes.add(startingNode.trim());
        }
      }


    }
    catch (SQLException e)
    {
      m_log.severe("Exception encountered while executing the query: " + FIND_STARTING_NODES_QUERY,
                    e);
    }
    finally
    {
      // Closes the caller's connection as well, so conn cannot be reused after this call.
      JDBCUtil.close(conn, stmt, rs);
    }

    return startingNodes;
  }

  /**
   * Runs the reachability query once per start node on the same connection. It keeps, trimmed and
   * in input order, each start node from which componentFullName is reached. componentFullName is
   * bound as a LIKE pattern with no added wildcards, so it matches as written unless it contains %
   * or _. A failure for one node is logged and the loop continues with the next.
   */
  public static final List<String> filterDisconnectedStartingNodes(Connection conn,
                                                                   String targetName,
                                                                   String targetType,
                                                                   String componentFullName,
                                                                   List<String> startingNodes)
  {
    List<String> filteredList = new ArrayList<String>();

    for (String startingNode : startingNodes)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(FILTER_DISCONNECTED_NODES_QUERY);
        int c = 1;
        stmt.setString(c++, targetName);
        stmt.setString(c++, targetType);
        stmt.setString(c++, startingNode);
        stmt.setString(c++, componentFullName);
        stmt.setString(c++, componentFullName);

        rs = stmt.executeQuery();
        // The count aggregate has no grouping, so it returns exactly one row and each start node
        // is added at most once.
        while (rs.next())
        {
          int count = rs.getInt(1);
          if (count > 0 && startingNode != null)
          {
            filteredList.add(startingNode.trim());
          }
        }
      }
      catch (SQLException e)
      {
        m_log.severe("Exception encountered while executing the query: " + FILTER_DISCONNECTED_NODES_QUERY,
                      e);
      }
      finally
      {
        // Closes only the statement and result set; the connection is closed after the loop.
        JDBCUtil.close(stmt, rs);
      }
    }
    // The connection is closed only after the loop, since every iteration shares it.
    JDBCUtil.close(conn);
    return filteredList;
  }

  /**
   * Returns parallel FROM_NODES and TO_NODES lists. Entry i of each list is one edge. An edge with
   * a null end is skipped in both lists.
   */
  public static final Map<String, List<String>> getGraphDetails(Connection conn,
                                                                String targetName,
                                                                String targetType,
                                                                List<String> startingNodes)
  {
    // Both lists grow in step, so an edge's two ends always share the same index.
    Map<String, List<String>> results = new HashMap<String, List<String>>(1);
    List<String> fromNodes = new ArrayList<String>();
    List<String> toNodes = new ArrayList<String>();
    String query = GET_GRAPH_DETAILS_QUERY;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Builds the placeholder list; for example, three start nodes give "?,?,?", bound from index
      // 3 after name and type.
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < startingNodes.size(); i++)
      {
        sb.append("?");
        if (i < startingNodes.size() - 1)
        {
          sb.append(",");
        }
      }
      query = query.replace(FILTER_LIST, sb.toString());
      stmt = conn.prepareStatement(query);
      int c = 1;
      stmt.setString(c++, targetName);
      stmt.setString(c++, targetType);

      for (int i = 0; i < startingNodes.size(); i++)
      {
        stmt.setString(c++, startingNodes.get(i));
      }

      rs = stmt.executeQuery();
      String node1 = null;
      String node2 = null;

      // A node reachable from more than one start node is walked once per path, so the same edge
      // can appear more than once.
      while (rs.next())
      {
        node1 = rs.getString(1);
        node2 = rs.getString(2);
        if (node1 != null && node2 != null)
        {
          fromNodes.add(node1.trim());
          toNodes.add(node2.trim());
        }
      }

    }
    catch (SQLException e)
    {
      m_log.severe("Exception encountered while executing the query: " + query, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    // Both keys are put even after a failed query, so callers always get two lists, possibly
    // empty.
    results.put(FROM_NODES, fromNodes);
    results.put(TO_NODES, toNodes);
    return results;
  }

  /**
   * Collects the distinct node names from both edge lists. Returns, as parallel FROM_NODES and
   * TO_NODES lists, every edge that ends on one of those nodes and whose target does not contain
   * projectName. Closes conn.
   */
  public static final Map<String, List<String>> findLinksToGraphFromExternal(Connection conn,
                                                                             String targetName,
                                                                             String targetType,
                                                                             String projectName,
                                                                             Map<String, List<String>> graphDetails)
  {
    List<String> incidentFromNodes = new ArrayList<String>();
    List<String> incidentToNodes = new ArrayList<String>();
    Set<String> allNodes = null;

    List<String> fromNodes = graphDetails.get(FROM_NODES);
    List<String> toNodes = graphDetails.get(TO_NODES);

    if (fromNodes != null)
    {
      // The set removes duplicate names, so each node is bound once and the placeholder count
      // equals the number of distinct nodes.
      allNodes = new HashSet<String>(fromNodes);
      if (toNodes != null)
      {
        allNodes.addAll(toNodes);
      }
    }
    else if (toNodes != null)
    {
      allNodes = new HashSet<String>(toNodes);
    }
    // now markers out side the selected project should be retrieved
    String query = FIND_INCIDENT_NODES_QUERY;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {

      StringBuilder sb = new StringBuilder();
      // One ? per distinct node, bound in set iteration order right after name and type; the
      // project pattern is bound last.
      for (int i = 0; i < allNodes.size(); i++)
      {
        sb.append("?");
        if (i < allNodes.size() - 1)
        {
          sb.append(",");
        }
      }
      query = query.replace(FILTER_LIST, sb.toString());

      stmt = conn.prepareStatement(query);
      int c = 1;
      stmt.setString(c++, targetName);
      stmt.setString(c++, targetType);
      Iterator<String> itt = allNodes.iterator();
      while (itt.hasNext())
      {
        stmt.setString(c++, itt.next());
      }

      // and do not want retrive project specific dependencies
      stmt.setString(c++, "%" + projectName + "%");

      rs = stmt.executeQuery();
      String node1 = null;
      String node2 = null;
      while (rs.next())
      {
        node1 = rs.getString(1);
        node2 = rs.getString(2);
        if (node1 != null && node2 != null)
        {
          incidentFromNodes.add(node1.trim());
          incidentToNodes.add(node2.trim());
        }
      }

    }
    catch (SQLException e)
    {
      m_log.severe("Exception encountered while executing the query: " + query, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    Map<String, List<String>> results = new HashMap<String, List<String>>();
    results.put(FROM_NODES, incidentFromNodes);
    results.put(TO_NODES, incidentToNodes);

    return results;
  }

  /**
   * Maps each component name to its metric columns; for example, a row (X, avgStat, 12) puts
   * avgStat -> 12 in X's map. A later row for the same node and column overwrites the earlier one.
   * A row with a null column or value still creates an empty map for its node, and nodes with no
   * rows are absent.
   */
  public static final Map<String, Map<String, String>> getNodeMetrics(Connection conn,
                                                               String targetName,
                                                               String targetType,
                                                               List<String> nodes)
  {
    Map<String, Map<String, String>> results = new HashMap<String, Map<String, String>>();
    String query = RETRIEVE_OSB_NODE_METRICS_QUERY;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < nodes.size(); i++)
      {
        sb.append("?");
        if (i < nodes.size() - 1)
        {
          sb.append(",");
        }
      }
      // Replaces both FILTER_LIST occurrences, so the binds that follow fill the two union
      // branches in turn.
      query = query.replaceAll(FILTER_LIST, sb.toString());
      stmt = conn.prepareStatement(query);
      int c = 1;
      stmt.setString(c++, targetName);
      stmt.setString(c++, targetType);
      for (int i = 0; i < nodes.size(); i++)
      {
        stmt.setString(c++, nodes.get(i));
      }
      stmt.setString(c++, targetName);
      stmt.setString(c++, targetType);
      for (int i = 0; i < nodes.size(); i++)
      {
        stmt.setString(c++, nodes.get(i));
      }

      rs = stmt.executeQuery();
      String nodeName = null;
      String columnName = null;
      String value = null;
      while (rs.next())
      {
        nodeName = rs.getString(1);
        columnName = rs.getString(2);
        value = rs.getString(3);
        Map<String, String> map = null;
        if (results.containsKey(nodeName))
        {
          map = results.get(nodeName);
        }
        else
        {
          map = new HashMap<String, String>();
          results.put(nodeName, map);
        }

        if (map != null)
        {
          if (columnName != null && value != null)
          {
            map.put(columnName.trim(), value.trim());
          }


        }
        else
        {
          m_log.severe("Map shouldnt be null, for node: " + nodeName);
        }
      }

    }
    catch (SQLException e)
    {

      m_log.severe("Exception encountered while executing the query: " + query, e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    return results;
  }


  /**
   * Ensures each of the six metric columns is present, defaulting the three numeric ones to "0"
   * and the three text ones to "". A non-null map is changed in place and returned, keeping its
   * non-null values; a null map is replaced by a fresh map of defaults. For example, {avgStat=5}
   * comes back with avgStat 5, both rates 0 and the three text columns "".
   */
  public static Map<String, String> validateAndUpdateNodeMetrics(Map<String, String> details)
  {
    Map<String, String> dummyMap = new HashMap<String, String>();
    dummyMap.put(METRIC_COL_AVG_RESP_TIME, "0");
    dummyMap.put(METRIC_COL_END_POINT_URL, "");
    dummyMap.put(METRIC_COL_ERRORS_PER_MIN, "0");
    dummyMap.put(METRIC_COL_LOAD_BALANCING_ALGOL, "");
    dummyMap.put(METRIC_COL_MESSAGES_PER_MIN, "0");
    dummyMap.put(METRIC_COL_PROTOCOL, "");

    if (details != null)
    {
      Iterator<String> itt = dummyMap.keySet().iterator();
      String key = null;
      while (itt.hasNext())
      {
        key = itt.next();
        if (!details.containsKey(key) || details.get(key) == null)
        {
          details.put(key, dummyMap.get(key));
        }
      }
    }
    else
    {
      details = dummyMap;
    }
    return details;
  }
}
