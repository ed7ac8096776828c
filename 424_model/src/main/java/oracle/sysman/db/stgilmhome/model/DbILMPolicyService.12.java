package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import oracle.sysman.db.stgilmhome.model.policy.ObjectTableRow;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads information lifecycle management (ILM) policy coverage from a target database's dictionary
 * views. Results are grouped by tablespace, object, partition or subpartition, depending on which
 * search values are given.
 */
public final class DbILMPolicyService
{
  /**
   * Returns one row per tablespace, object, partition or subpartition that has ILM policies, with
   * its size in MB and its policy count, largest first. Only non-blank search values narrow the
   * query. They are passed through prepSQLSearchString and bound as LIKE patterns. The validity
   * flags are computed before that rewrite, so they reflect the caller's raw input.
   */
  public static List<ObjectTableRow> getItemsWithPolicies(String targetName,
                                                          String targetType,
                                                          String tablespace,
                                                          String schema,
                                                          String object,
                                                          String partition,
                                                          String subpartition)
                                                   throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<ObjectTableRow> tableData = java.util.Collections.emptyList();
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bHaveObjectName = false;
    boolean bHaveSubobjectName = false;
    String sql;
    // Each search value is rewritten here, after the validity flags above were taken from the raw
    // input. From this point on, the variables hold the strings that are bound into the LIKE
    // clauses.
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);
    String objectOwner = null;
    String objectName = null;
    String partName = null;
    String subName = null;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      // A missing connection is reported as IllegalStateException rather than SQLException, so
      // callers that catch only SQLException will not see it.
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getItemsWithPolicies: Target connection is null");
      sql = null;
      // The branches are checked from most to least specific. A subpartition value wins over a
      // partition value, which wins over tablespace-only. Any mix of schema or object with no
      // partition or subpartition falls to the object-level query.
      if ((bHaveTablespace) || (bHaveObject) || (bHaveSchema) || (bHavePartition) || (bHaveSubpartition))
        if (bHaveSubpartition)
          sql = "WITH subs AS (" +
              " SELECT owner, segment_name, partition_name, tablespace_name, sub, bytes" +
              " FROM (" +
              "SELECT topo.owner, s.segment_name, sp.partition_name, s.partition_name AS sub, s.tablespace_name, s.bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL AND s.segment_type = 'TABLE SUBPARTITION'" +
                " AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?)" +
              " WHERE seg_rank < 101) " +
              "SELECT tablespace_name, sub_size, COUNT(policy_name), owner, segment_name, partition_name, sub" +
              " FROM (" +
              "SELECT DISTINCT s.tablespace_name, s.bytes/1024/1024 sub_size, s.owner, s.segment_name, s.partition_name, s.sub, o.policy_name" +
              " FROM dba_ilmobjects o, subs s" +
              " WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.sub)" +
              " GROUP BY tablespace_name, sub_size, owner, segment_name, partition_name, sub" +
              " ORDER BY 2 DESC";
        else if (bHavePartition)
          sql = "WITH parts AS (" +
                " SELECT owner, segment_name, partition_name,  tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, sum(bytes) AS bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION')" +
                " AND p.table_owner = topo.owner AND p.table_name = topo.object_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ?" +
                " GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name)" +
                " WHERE seg_rank < 101) " +
             "SELECT tablespace_name, obj_size, COUNT(policy_name), owner, segment_name, partition_name" +
              " FROM (" +
              "SELECT DISTINCT p.tablespace_name, p.bytes/1024/1024 obj_size, p.owner, p.segment_name, p.partition_name, o.policy_name" +
              " FROM dba_ilmobjects o, parts p" +
              " WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL)" +
              " GROUP BY tablespace_name, obj_size, owner, segment_name, partition_name" +
              " ORDER BY 2 DESC";
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
          sql = "SELECT tablespace_name, ts_size, COUNT(policy_name) FROM" +
              " (SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
               " FROM dba_ilmobjects o, dba_heatmap_top_objects topo, dba_heatmap_top_tablespaces tt" +
               " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
          " UNION" +
              " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
               " FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt" +
               " WHERE tt.tablespace_name = o.tablespace)" +
               " WHERE tablespace_name LIKE ?"  +
               " GROUP BY tablespace_name, ts_size" +
               " ORDER BY 2 DESC";
          else
          {
            sql = "SELECT tablespace_name, object_size, COUNT(policy_name), owner, object_name" +
                  " FROM (" +
                 "SELECT DISTINCT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name, o.policy_name" +
                  " FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
                  " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name)" +
				  " WHERE tablespace_name LIKE ? AND owner LIKE ? AND object_name LIKE ?" +
                  " GROUP BY tablespace_name, object_size, owner, object_name" +
                  " ORDER BY 2 DESC";
          }
      else
      {
        sql = "SELECT tablespace_name, ts_size, COUNT(policy_name) FROM" +
          " (SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
           " FROM dba_ilmobjects o, dba_heatmap_top_objects topo, dba_heatmap_top_tablespaces tt" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
          " UNION" +
              " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name" +
           " FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt" +
           " WHERE tt.tablespace_name = o.tablespace)" +
          " GROUP BY tablespace_name, ts_size" +
          " ORDER BY 2 DESC";
      }
      stmt = conn.prepareStatement(sql);
      // Every query except the unfiltered tablespace summary has at least one ? marker, so this
      // check skips binding only for that summary.
      if (sql.indexOf("?") >= 0)
      {
        // Bind order must match the ? order in the subpartition SQL: tablespace, owner, segment,
        // partition, subpartition. Reordering these calls filters on the wrong columns without any
        // error.
        if (bHaveSubpartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
          bHaveObjectName = true;
          bHaveSubobjectName = true;
        }
        else if (bHavePartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          bHaveObjectName = true;
          bHaveSubobjectName = true;
        }
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
        {
          stmt.setString(1, tablespace);
        }
        else
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          bHaveObjectName = true;
        }
      }
      rset = stmt.executeQuery();
      // The list is replaced only after the query runs. The empty list assigned at the start is
      // immutable, so rows must never be added to it.
      tableData = new java.util.ArrayList();
      ObjectTableRow row = null;
      while (rset.next())
      {
        row = new ObjectTableRow();
        row.setTablespace(rset.getString(1));
        // Column 2 holds megabytes, computed in SQL as bytes/1024/1024. For example, 52428800
        // bytes becomes 50.0 MB.
        row.setSizeMB(rset.getFloat(2));
        // Column 3 is COUNT(policy_name) over DISTINCT rows. A policy is therefore counted once
        // per reported item, even when joins would repeat it.
        row.setPolicyCount(rset.getInt(3));
        // The column layout depends on the branch chosen above. Columns 4 and 5 (owner, name)
        // exist only in the object, partition and subpartition queries; the tablespace queries
        // return just three columns.
        if (bHaveObjectName)
        {
          objectOwner = rset.getString(4);
          row.setObjectOwner(objectOwner);
          objectName = rset.getString(5);
          row.setObjectName(objectName);
          if (bHaveSubpartition)
          {
            partName = rset.getString(6);
            row.setPartName(partName);
            subName = rset.getString(7);
            row.setSubName(subName);
            // The full name joins owner, table, partition and subpartition with dots, for example
            // "SCOTT.SALES.P1.SP1". Any null part appears as the text "null".
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName + "." + subName);
          }
          else if (bHavePartition)
          {
            partName = rset.getString(6);
            row.setPartName(partName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName);
          }
          else
          {
            row.setFullObjectName(objectOwner + "."  + objectName);
           }
        }
        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      // SQL errors are rethrown unchanged. The finally block still closes the statement and result
      // set.
      throw e;
    }
    finally
    {
      // Runs on both success and failure. The rset may still be null if prepare or bind threw, and
      // stmt may be null if obtaining the connection failed.
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }

  /**
   * Mirrors getItemsWithPolicies but keeps only items with no matching ILM entry, using NOT
   * EXISTS. Rows carry no policy count, so every later column index is one lower than in that
   * method.
   */
  public static List<ObjectTableRow> getItemsWithoutPolicies(String targetName,
                                                             String targetType,
                                                             String tablespace,
                                                             String schema,
                                                             String object,
                                                             String partition,
                                                             String subpartition)
                                                   throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    List<ObjectTableRow> tableData = java.util.Collections.emptyList();
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bHaveObjectName = false;
    String sql;
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);
    String objectOwner = null;
    String objectName = null;
    String partName = null;
    String subName = null;
    try
    {
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getItemsWithoutPolicies: Target connection is null");
      sql = null;
      if ((bHaveTablespace) || (bHaveObject) || (bHaveSchema) || (bHavePartition) || (bHaveSubpartition))
        if (bHaveSubpartition)
          sql = "WITH subs AS (" +
                " SELECT owner, segment_name, partition_name, sub, tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, sp.partition_name, s.partition_name AS sub, s.tablespace_name, s.bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL AND s.segment_type = 'TABLE SUBPARTITION'" +
                " AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?)" +
                " WHERE seg_rank < 101) " +
              "SELECT s.tablespace_name, s.bytes/1024/1024, s.owner, s.segment_name, s.partition_name, s.sub" +
              " FROM subs s" +
              " WHERE NOT EXISTS (SELECT 1 FROM dba_ilmobjects o WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.sub)" +
              " ORDER BY 2 DESC";
        else if (bHavePartition)
          sql = "WITH parts AS (" +
                " SELECT owner, segment_name, partition_name,  tablespace_name, bytes" +
                " FROM (" +
              "SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, sum(bytes) AS bytes," +
                    " ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank" +
              " FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p" +
              " WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION')" +
                " AND p.table_owner = topo.owner AND p.table_name = topo.object_name" +
                " AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ?" +
                " GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name)" +
                " WHERE seg_rank < 101) " +
             "SELECT p.tablespace_name, p.bytes/1024/1024, p.owner, p.segment_name, p.partition_name" +
              " FROM parts p" +
              " WHERE NOT EXISTS (SELECT 1 FROM dba_ilmobjects o WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL)" +
              " ORDER BY 2 DESC";
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
          sql = "SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024" +
           " FROM dba_heatmap_top_tablespaces tt" +
           " WHERE tt.tablespace_name LIKE ?"  +
           " AND NOT EXISTS(SELECT 1 FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
     " UNION ALL" +
           " SELECT 1 FROM dba_ilmpolicies o WHERE tt.tablespace_name = o.tablespace)" +
           " ORDER BY 2 DESC";
          else
          {
            sql = "SELECT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name" +
                  " FROM dba_heatmap_top_objects topo" +
                  " WHERE topo.tablespace_name LIKE ? AND topo.owner LIKE ? AND topo.object_name LIKE ?" +
                  " AND NOT EXISTS(SELECT 1 FROM dba_ilmobjects o" +
           " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name)" +
                  " ORDER BY 2 DESC";
          }
      else
        sql = "SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024" +
         " FROM dba_heatmap_top_tablespaces tt" +
         " WHERE NOT EXISTS(SELECT 1 FROM dba_ilmobjects o, dba_heatmap_top_objects topo" +
         " WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND tt.tablespace_name = topo.tablespace_name" +
   " UNION ALL" +
         " SELECT 1 FROM dba_ilmpolicies o WHERE tt.tablespace_name = o.tablespace)" +
         " ORDER BY 2 DESC";
      stmt = conn.prepareStatement(sql);
      // Only the unfiltered tablespace query has no ? markers, so binding is skipped for it alone.
      if (sql.indexOf("?") >= 0)
      {
        // Bind order must match the ? order in the chosen query. It is the same sequence as in
        // getItemsWithPolicies, except that no subobject flag is needed here.
        if (bHaveSubpartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
          bHaveObjectName = true;
        }
        else if (bHavePartition)
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          bHaveObjectName = true;
        }
        else if ((bHaveTablespace) && (!bHaveSchema) && (!bHaveObject))
        {
          stmt.setString(1, tablespace);
        }
        else
        {
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          bHaveObjectName = true;
        }
      }
      rset = stmt.executeQuery();
      // The empty list assigned at the start is immutable and is returned only if an exception
      // occurs first. Rows are added to this new list instead.
      tableData = new java.util.ArrayList();
      ObjectTableRow row = null;
      while (rset.next())
      {
        row = new ObjectTableRow();
        row.setTablespace(rset.getString(1));
        row.setSizeMB(rset.getFloat(2));
        // The columns here are shifted one left compared with getItemsWithPolicies because there
        // is no count column. Owner is column 3, name is column 4, and the partition and
        // subpartition follow at 5 and 6.
        if (bHaveObjectName)
        {
          objectOwner = rset.getString(3);
          row.setObjectOwner(objectOwner);
          objectName = rset.getString(4);
          row.setObjectName(objectName);
          if (bHaveSubpartition)
          {
            partName = rset.getString(5);
            row.setPartName(partName);
            subName = rset.getString(6);
            row.setSubName(subName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName + "." + subName);
          }
          else if (bHavePartition)
          {
            partName = rset.getString(5);
            row.setPartName(partName);
            row.setFullObjectName(objectOwner + "."  + objectName + "." + partName);
          }
          else
          {
            row.setFullObjectName(objectOwner + "."  + objectName);
           }
        }
        tableData.add(row);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Closes the statement and result set on every path. Either may still be null if an earlier
      // step threw.
      JDBCUtil.close(stmt, rset);
    }
    return tableData;
  }

}
