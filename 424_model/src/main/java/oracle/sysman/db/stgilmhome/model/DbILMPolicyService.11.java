package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public final class DbILMPolicyService {

  /**
   * Returns the policy chart data for the database target.
   *
   * @param targetName - database target name
   * @param targetType - target type
   * @param tablespace - filter by tablespace
   * @param schema - filter by schema
   * @param object - filter by object
   * @param partition - filter by partition
   * @param subpartition - filter by subpartition
   * @return two dimensional arrays which displays the data for the policy chart
   */
  public static Object[][] getPolicyChartData(String targetName,
                                              String targetType,
                                              String tablespace,
                                              String schema,
                                              String object,
                                              String partition,
                                              String subpartition) throws SQLException {

    PreparedStatement stmt = null;
    ResultSet rset = null;
    Object[][] chartCounts = new Object[1][4];
    int itemCount = 0, compCount = 0, storCount = 0, noInMemoryCount = 0, setInMemoryCount = 0,
        modifyInMemoryCount = 0, multipleCount = 0;
    // The filters are checked before prepSQLSearchString rewrites them. After rewriting, each
    // value is bound to LIKE, so these flags alone choose which query shape is used.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    boolean bSupportingAdoInMemory = false;

    // Prepare the search string
    tablespace = prepSQLSearchString(tablespace);
    schema = prepSQLSearchString(schema);
    object = prepSQLSearchString(object);
    partition = prepSQLSearchString(partition);
    subpartition = prepSQLSearchString(subpartition);

    try {
      // Get a connection on the target
      EMConnection conn = getTargetConnection(targetName, targetType);
      if (conn == null)
        throw new IllegalStateException("DbILMPolicyService:getPolicyChartData: Target connection is null");

      String sql = null;
      // This check decides both the array width (7 slices instead of 4) and whether the class
      // queries map in-memory compression subtypes to MODIFY_INMEMORY. Both must agree with the
      // output layout at the end.
      bSupportingAdoInMemory = isSupportingAdoInMemory(conn);
      if (bSupportingAdoInMemory) {
        // There are 7 slices possible for the chart
        // compression, storage, set no inmemory, set inmemory, modify inmemory,
        // multiple policies of different types, unused.
        chartCounts = new Object[1][7];
      }
      //
      // Get the item count which represents the total in the pie chart
      //
      if (!bHaveObject  && !bHaveSchema   && 
          !bHavePartition && !bHaveSubpartition) {
        // Just a tablespace search get a count of the tablespaces in the heatmap candidate list
        sql = "SELECT COUNT(*) FROM dba_heatmap_top_tablespaces " +
              "WHERE tablespace_name LIKE ?";
        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
      } else {
        // The partition and subpartition queries keep only the 100 largest segments per segment
        // name (seg_rank < 101). The matching class queries below use the same limit so both sides
        // cover the same items.
        if (bHavePartition && bHaveSubpartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, s.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo, dba_tab_subpartitions sp " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.partition_name IS NOT NULL " +
                "AND s.segment_type = 'TABLE SUBPARTITION' " +
                "AND sp.table_owner = s.owner " +
                "AND sp.table_name = s.segment_name " +
                "AND sp.subpartition_name = s.partition_name " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND sp.partition_name LIKE ? " +
                "AND s.partition_name LIKE ?) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
          stmt.setString(5, subpartition);
        } else if (bHavePartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, p.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo, dba_tab_partitions p " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                "AND p.table_owner = topo.owner " +
                "AND p.table_name = topo.object_name " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND p.partition_name LIKE ? " +
                "GROUP BY topo.owner, s.segment_name, p.partition_name) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, partition);
        } else if (bHaveSubpartition) {
          sql = "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) " +
                "SELECT COUNT(*) FROM ( " +
                "SELECT topo.owner, s.segment_name, s.partition_name, " +
                "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
                "FROM dba_segments s, topobj topo " +
                "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
                "AND s.partition_name IS NOT NULL " +
                "AND s.segment_type = 'TABLE SUBPARTITION' " +
                "AND s.tablespace_name LIKE ? " +
                "AND s.owner LIKE ? " +
                "AND s.segment_name LIKE ? " +
                "AND s.partition_name LIKE ?) " +
                "WHERE seg_rank < 101";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, subpartition);
        } else {
          sql = "SELECT COUNT(*) FROM"+
                "   (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects "+
                "    WHERE tablespace_name LIKE ? "+
                "    AND owner LIKE ? "+
                "    AND object_name LIKE ?)";
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
        }
      }
      // execute the query to get the total item count (query is set above)
      rset = stmt.executeQuery();
      if (rset.next()) {
        itemCount = rset.getInt(1);
      }

      // The first statement is closed here because stmt and rset are reused for the class query.
      // The finally block closes only the last pair.
      JDBCUtil.close(stmt, rset);

      //
      // Get the individual class counts
      //
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition) {
        sql = "SELECT DISTINCT tablespace_name, " +
              "action_type FROM dba_ilmdatamovementpolicies mp, " +
              "(SELECT topo.tablespace_name, o.policy_name " +
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo " +
              "WHERE o.object_owner = topo.owner " +
              "AND o.object_name = topo.object_name " +
              "UNION " +
              "SELECT o.tablespace tablespace_name, " +
              "o.policy_name " +
              "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "+
              "WHERE tt.tablespace_name = o.tablespace) hm " +
              "WHERE hm.policy_name = mp.policy_name " +
              "ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);

      } else if (bHavePartition && bHaveSubpartition) {
        sql = "WITH subs AS ( " +
          "SELECT owner, segment_name, partition_name FROM ( " +
          "SELECT topo.owner, s.segment_name, s.partition_name, " +
          "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
          "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp " +
          "WHERE s.owner = topo.owner " +
          "AND s.segment_name = topo.object_name " +
          "AND s.partition_name IS NOT NULL " +
          "AND s.segment_type = 'TABLE SUBPARTITION' " +
          "AND sp.table_owner = s.owner " +
          "AND sp.table_name = s.segment_name " +
          "AND sp.subpartition_name = s.partition_name " +
          "AND s.tablespace_name LIKE ? " +
          "AND s.owner LIKE ? " +
          "AND s.segment_name LIKE ? " +
          "AND sp.partition_name LIKE ? " +
          "AND s.partition_name LIKE ?) " +
          "WHERE seg_rank < 101) " +
          "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
          "mp.action_type FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp " +
          "WHERE o.object_owner = s.owner " +
          "AND o.object_name = s.segment_name " +
          "AND o.subobject_name = s.partition_name " +
          "AND o.policy_name = mp.policy_name " +
          "ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("mp.action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

         stmt = conn.prepareStatement(sql);
         stmt.setString(1, tablespace);
         stmt.setString(2, schema);
         stmt.setString(3, object);
         stmt.setString(4, partition);
         stmt.setString(5, subpartition);

      } else if (bHavePartition) {
        sql = "WITH parts AS ( " +
              "SELECT owner, segment_name, partition_name FROM ( " +
              "SELECT topo.owner, s.segment_name, p.partition_name, " +
              "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
              "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "+
              "WHERE s.owner = topo.owner " +
              "AND s.segment_name = topo.object_name " +
              "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "+
              "AND p.table_owner = topo.owner " +
              "AND p.table_name = topo.object_name " +
              "AND s.tablespace_name LIKE ? "+
              "AND s.owner LIKE ? " +
              "AND s.segment_name LIKE ? " +
              "AND p.partition_name LIKE ? " +
              "GROUP BY topo.owner, s.segment_name, p.partition_name) " +
              "WHERE seg_rank < 101)" +
              "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, " +
              "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) "+
              "FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp " +
              "WHERE o.object_owner = p.owner " +
              "AND o.object_name = p.segment_name " +
              "AND o.subobject_name IS NOT NULL " +
              "AND o.policy_name = mp.policy_name ORDER BY 1";

        // Without in-memory support use the plain action type
        if (!bSupportingAdoInMemory)
          sql = sql.replace("DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)",
                            "mp.action_type");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);

      } else if (bHaveSubpartition) {
        sql = "WITH subs AS ( " +
              "SELECT owner, segment_name, partition_name FROM ( " +
              "SELECT topo.owner, s.segment_name, s.partition_name, " +
              "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
              "FROM dba_segments s, dba_heatmap_top_objects topo "+
              "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name " +
              "AND s.partition_name IS NOT NULL " +
              "AND s.segment_type = 'TABLE SUBPARTITION' " +
              "AND s.tablespace_name LIKE ? "+
              "AND s.owner LIKE ? " +
              "AND s.segment_name LIKE ? " +
              "AND s.partition_name LIKE ?) " +
              "WHERE seg_rank < 101) " +
              "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
              "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) "+
              "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "+
              "WHERE o.object_owner = s.owner " +
              "AND o.object_name = s.segment_name " +
              "AND o.subobject_name = s.partition_name " +
              "AND o.policy_name = mp.policy_name ORDER BY 1";

        // Without in-memory support use the plain action type
        if (!bSupportingAdoInMemory)
          sql = sql.replace("DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)",
                            "mp.action_type");
      
          stmt = conn.prepareStatement(sql);
          stmt.setString(1, tablespace);
          stmt.setString(2, schema);
          stmt.setString(3, object);
          stmt.setString(4, subpartition);

      } else if (bHaveTablespace && !bHaveSchema && !bHaveObject) {
        // Search for the policy class by tablespace only 
        sql = "SELECT DISTINCT tablespace_name, "+
              "action_type FROM dba_ilmdatamovementpolicies mp, "+
              "(SELECT topo.tablespace_name, o.policy_name "+
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "+
              "WHERE o.object_owner = topo.owner "+
              "AND o.object_name = topo.object_name "+
              "AND topo.tablespace_name LIKE ? "+
              "UNION "+
              "SELECT o.tablespace tablespace_name,"+
              " o.policy_name FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "+
              "WHERE tt.tablespace_name = o.tablespace "+
              "AND tt.tablespace_name LIKE ? ) hm "+
              "WHERE hm.policy_name = mp.policy_name ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, tablespace);

      } else {
        // Search for the policy class by object owner or object name
        sql = "SELECT DISTINCT object_name, "+
              "mp.action_type FROM dba_ilmdatamovementpolicies mp, "+
              "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "+
              "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "+
              "WHERE o.object_owner = topo.owner "+
              "AND o.object_name = topo.object_name "+
              "AND topo.tablespace_name LIKE ? "+
              "AND o.object_owner LIKE ? "+
              "AND o.object_name LIKE ? ) hm "+
              "WHERE hm.policy_name = mp.policy_name ORDER BY 1";

        // Add modify in-memory support
        if (bSupportingAdoInMemory)
          sql = sql.replace("mp.action_type FROM",
              "DECODE(action_type, 'COMPRESSION'," +
              "(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM");

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, tablespace);
        stmt.setString(2, schema);
        stmt.setString(3, object);
      }

      rset = stmt.executeQuery();
      // Starting prevItem as an empty string means the first row is always treated as a new item,
      // unless its name is itself empty.
      String prevItem = "";
      String currItem = "";
      String currType = "";
      String prevType = "";
      while (rset.next()) {
        currItem = rset.getString(1);
        currType = rset.getString(2);
        // Rows arrive ordered by item (ORDER BY 1), so equal names are adjacent. An item with two
        // or more distinct action types counts once in the first type, and that count is taken
        // back here and moved to multipleCount. Clearing prevType stops a third row for the same
        // item from counting it again.
        if (prevItem.equals(currItem)) {
          if (prevType != null && !prevType.trim().isEmpty()) {
            multipleCount++;
            // correct for the extra entries
            if ("COMPRESSION".equals(prevType)) {
              compCount--;
            } else if ("STORAGE".equalsIgnoreCase(prevType)) {
              storCount--;
            } else if ("EVICT".equalsIgnoreCase(prevType)) {
              noInMemoryCount--;
            } else if ("ANNOTATE".equalsIgnoreCase(prevType)) {
              setInMemoryCount--;
            } else if ("MODIFY_INMEMORY".equalsIgnoreCase(prevType)) {
              modifyInMemoryCount--;
            }
            // Example: item A with rows COMPRESSION, STORAGE, EVICT gives compCount +1, then -1
            // with multipleCount +1, and the EVICT row changes nothing, so A is counted once as
            // multiple.
            prevType = "";
          }
        } else {
          // Only the first row of each item adds to a class. An action type matching none of the
          // five names adds nothing, so such an item falls into the unused slice.
          if ("COMPRESSION".equals(currType)) {
            compCount++;
          } else if ("STORAGE".equalsIgnoreCase(currType)) {
            storCount++;
          } else if ("EVICT".equalsIgnoreCase(currType)) {
            noInMemoryCount++;
          } else if ("ANNOTATE".equalsIgnoreCase(currType)) {
            setInMemoryCount++;
          } else if ("MODIFY_INMEMORY".equalsIgnoreCase(currType)) {
            modifyInMemoryCount++;
          }
          prevType = currType;
        }
        prevItem = currItem;
      }

    } catch (SQLException e) {
      throw e;
    } finally {
      JDBCUtil.close(stmt, rset);
    }

    chartCounts[0][0] = compCount;
    chartCounts[0][1] = storCount;

    // The order of slices here is the chart order the caller reads: compression, storage, set
    // in-memory, modify in-memory, no in-memory, multiple, unused.
    if (bSupportingAdoInMemory) {
      chartCounts[0][2] = setInMemoryCount;
      chartCounts[0][3] = modifyInMemoryCount;
      chartCounts[0][4] = noInMemoryCount;
      chartCounts[0][5] = multipleCount;
      // The unused slice is whatever part of the total has no counted policy. Example: itemCount
      // 10, compression 3, storage 2, set 1, modify 0, evict 0, multiple 1 gives 3. The value can
      // go negative when the class query finds items the total query did not count, since the two
      // queries filter differently.
      chartCounts[0][6] = itemCount - (compCount + storCount + noInMemoryCount + setInMemoryCount + modifyInMemoryCount + multipleCount);
    } else {
      chartCounts[0][2] = multipleCount;
      // Without in-memory support there are four slices: compression, storage, multiple and
      // unused. Example: itemCount 8, compCount 3, storCount 1, multipleCount 2 gives 2 unused.
      chartCounts[0][3] = itemCount - (compCount + storCount + multipleCount);
    }

    return chartCounts;
  }
}
