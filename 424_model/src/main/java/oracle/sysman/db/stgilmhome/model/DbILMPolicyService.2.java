package oracle.sysman.db.stgilmhome.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public final class DbILMPolicyService
{
  /**
   * Returns parameter/value pairs that define the Policy Counts.
   * Name-value pairs are stored as strings in a common List.
   * 
   * @return List A list of param/value pairs
   */
  public static List<String> getPolicyCounts(String targetName, String targetType, String tablespace, String schema, String object, String partition,
    String subpartition) throws SQLException
  {
    // Prefix for messages raised from this method, so a failure names where it came from.
    final String sMthdName = "DbILMPolicyService:getPolicyCounts: ";
    EMConnection conn;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    // Flat list of pairs: even positions hold a name, odd positions its value. For example ["YES",
    // "3", "EVAL", "1"] means three enabled objects and one inactive task. Callers must read it
    // two entries at a time.
    List<String> paramList = new ArrayList<String>();

    // These flags pick exactly one of the query branches below. The branches are tested in a set
    // order, so a later branch may assume the earlier conditions were false.
    boolean bHaveTablespace = validSearchValue(tablespace);
    boolean bHaveSchema = validSearchValue(schema);
    boolean bHaveObject = validSearchValue(object);
    boolean bHavePartition = validSearchValue(partition);
    boolean bHaveSubpartition = validSearchValue(subpartition);
    
    try
    {
      // Both queries below run on this one connection. The first statement is closed before the
      // second is prepared on it.
      conn = getTargetConnection(targetName, targetType);

      // A missing connection is reported as IllegalStateException, not SQLException, so callers
      // that catch only SQLException will not see it.
      if (conn == null)
      {
        throw new IllegalStateException(sMthdName + "Target connection is null");
      }
      
      String sql = null;
      // Chooses between two forms of every query. The in-memory form splits COMPRESSION policies
      // by policy_subtype, so the result can hold a MODIFY_INMEMORY entry that the other form
      // never returns.
      boolean bSupportingAdoInMemory = isSupportingAdoInMemory(conn);

      // No filters, do the aggregation for all tablespaces
      if (!bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition && !bHaveSubpartition)
      {
        // No filters, so there are no placeholders and nothing is bound. Each UNION ALL part
        // returns (name, count) rows: counts per enabled value, counts per action type, one EVAL
        // row and the ENABLED parameter. The DISTINCT subquery counts an object with several
        // policies only once.
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM (SELECT DISTINCT enabled, object_owner, "
          + "object_name, subobject_name FROM dba_ilmobjects) GROUP BY enabled UNION ALL " + "SELECT DECODE(action_type, "
          + "'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
          + "COUNT(*) FROM dba_ilmdatamovementpolicies GROUP BY action_type, policy_subtype UNION ALL "

          + "SELECT 'EVAL', COUNT(*) FROM dba_ilmtasks WHERE state = 'INACTIVE' UNION ALL "

          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          : "SELECT enabled, COUNT(*) FROM (SELECT DISTINCT enabled, object_owner, "
            + "object_name, subobject_name FROM dba_ilmobjects) GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM dba_ilmdatamovementpolicies GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM dba_ilmtasks WHERE state = 'INACTIVE' UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // No bind variables
        stmt = conn.prepareStatement(sql);
      }
      // If have Subpartition and
      // Have tablespace OR a partition, join with the subpartitions
      // for that tablespace and partition
      else if (bHaveSubpartition && (bHavePartition || bHaveTablespace))
      {
        // 3 sets of (tablespace, schema, object, partition, subpartition) LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the tablespace
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions sp "
          + "WHERE o.object_owner = sp.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name "
          + "AND o.object_name = sp.table_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
          + " GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions sp "
            + "WHERE o.object_owner = sp.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = sp.subpartition_name "
            + "AND o.object_name = sp.table_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? ))"
            + " GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Only the values returned here are bound, never the raw arguments. In this branch either
        // the partition or the tablespace may be absent, and the absent one is still passed
        // through this call and bound.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);
        subpartition = prepSQLSearchString(subpartition);

        // Put tablespace, schema, object, partition and subpartition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, tablespace);
        // Binds follow the order of the placeholders: tablespace, schema, object, partition,
        // subpartition, once for each of the three filtered sections, which makes 15. The two SQL
        // forms have the same placeholders in the same order, so one bind sequence serves both. If
        // a LIKE is added or moved in either string, these indexes must change in both.
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);
        stmt.setString(5, subpartition);

        // Second set of five, for the policy-count section.
        stmt.setString(6, tablespace);
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, partition);
        stmt.setString(10, subpartition);

        // Third set of five, for the eligible-task section.
        stmt.setString(11, tablespace);
        stmt.setString(12, schema);
        stmt.setString(13, object);
        stmt.setString(14, partition);
        stmt.setString(15, subpartition);

      }
      // if have Subpartition only
      else if (bHaveSubpartition)
      {
        // 3 sets of (schema, object, subpartition) LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the subpartition
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
          + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ?) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
          + "AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name LIKE ?)) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
            + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name LIKE ?) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
            + "AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name LIKE ?)) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";
            
        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Tablespace and partition are false in this branch, so they are neither prepared nor
        // bound. Only objects whose type is TABLE SUBPARTITION are matched.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        subpartition = prepSQLSearchString(subpartition);

        // Put schema, object and subpartition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, schema);
        // Three placeholders per section, in the order schema, object, subpartition, which gives 9
        // in total. Both SQL forms must keep this order.
        stmt.setString(2, object);
        stmt.setString(3, subpartition);

        // Policy-count section.
        stmt.setString(4, schema);
        stmt.setString(5, object);
        stmt.setString(6, subpartition);

        // Eligible-task section.
        stmt.setString(7, schema);
        stmt.setString(8, object);
        stmt.setString(9, subpartition);

      }
      // if have tablespace only
      else if (bHaveTablespace && !bHaveObject && !bHaveSchema && !bHavePartition)
      {
        // 11 occurrences of tablespace LIKE ?
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for the tablespace
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t "
          + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.tablespace_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p "
          + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.partitioned = 'YES' "
          + "AND t.tablespace_name IS NULL "
          + "AND t.table_name = p.table_name AND p.tablespace_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? " 
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
          + "))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name(+) "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp "
          +     "WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          +       "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          +       "AND sp.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          +     "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          +       "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tables t "
          +     "WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name "
          +       "AND t.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_ilmpolicies pol "
          +     "WHERE tablespace LIKE ? AND mp.policy_name = pol.policy_name "
          + ")"
          + ") "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          +     "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
          +     "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? "
          +     "UNION ALL SELECT 1 FROM dba_tables t "
          +     "WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' "
          +     "AND tablespace_name LIKE ?"
          + "))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t "
            + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p "
            + "WHERE o.object_owner = t.owner AND o.object_name = t.table_name AND o.object_type = 'TABLE' AND t.partitioned = 'YES' "
            + "AND t.tablespace_name IS NULL " 
            + "AND t.table_name = p.table_name AND p.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? " + "))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name(+) "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp "
            +     "WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            +       "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            +       "AND sp.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            +     "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            +       "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tables t "
            +     "WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name "
            +       "AND t.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_ilmpolicies pol "
            +     "WHERE tablespace LIKE ? AND mp.policy_name = pol.policy_name "
            + ")"
            + ") " 
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            +     "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
            +     "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? "
            +     "UNION ALL SELECT 1 FROM dba_tables t "
            +     "WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' "
            +     "AND tablespace_name LIKE ?"
            + "))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // This branch runs only when schema, object and partition are all missing. Subpartition is
        // also false here, because either earlier subpartition branch would have caught it.
        stmt = conn.prepareStatement(sql);
        // Only the tablespace is prepared, because it is the only value bound in this branch.
        tablespace = prepSQLSearchString(tablespace);

        // Put tablespace that user requested
        // Same tablespace for all occurrences
        stmt.setString(1, tablespace);
        // There are 11 placeholders, all for the tablespace: 4 in the object section (table,
        // partitioned table whose own tablespace is NULL, partition, subpartition), 4 in the
        // policy section (subpartition, partition, table, and the policy's own tablespace) and 3
        // in the task section. If a union arm is added or removed, this count must change with it.
        stmt.setString(2, tablespace);
        stmt.setString(3, tablespace);
        stmt.setString(4, tablespace);
        stmt.setString(5, tablespace);

        // Indexes 5 to 8 belong to the policy section. In that section the outer join to
        // dba_ilmobjects lets the arm that checks dba_ilmpolicies match a policy by its tablespace
        // even when no object row matches.
        stmt.setString(6, tablespace);
        stmt.setString(7, tablespace);
        stmt.setString(8, tablespace);
        stmt.setString(9, tablespace);
        stmt.setString(10, tablespace);
        // Indexes 9 to 11 belong to the task section, which has only three arms.
        stmt.setString(11, tablespace);
      }
      // Have partition
      else if (bHavePartition)
      {
        // This branch is reached with a partition and no subpartition. It can also carry a
        // tablespace, schema or object. Subpartitions are matched through the partition that holds
        // them, so a policy on a subpartition still counts toward its partition.
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects for any partitions that match, since subpartition is not specified.
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name "
          + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? "
          + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
          + "AND o.object_name = p.table_name "
          + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND p.partition_name LIKE ? ))"
          + " GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
          + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
          + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
          + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? )) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks, including subpartitions
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
          + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
          + "AND e.subobject_name = sp.subpartition_name "
          + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? "
          + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
          + "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
          + "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?"
          + "))) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "

          // 1. Objects for any partitions that match, since subpartition is not specified.
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name "
            + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? "
            + "UNION ALL SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE SUBPARTITION' AND o.subobject_name = p.subpartition_name "
            + "AND o.object_name = p.table_name "
            + "AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND p.partition_name LIKE ? ))"
            + " GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner "
            + "AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
            + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            + "WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name "
            + "AND o.object_name = p.table_name AND p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND o.subobject_name LIKE ? )) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' "
            + "AND EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' "
            + "AND e.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? "
            + "UNION ALL SELECT 1 FROM dba_tab_partitions p "
            + "WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' "
            + "AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?"
            + "))) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Subpartition is false in this branch and is not bound. A missing tablespace, schema or
        // object is still passed through this call and bound.
        tablespace = prepSQLSearchString(tablespace);
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);
        partition = prepSQLSearchString(partition);

        // Put tablespace, schema, object and partition that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, tablespace);
        // There are 24 placeholders in groups of four (tablespace, schema, object, partition): two
        // groups for each of the three sections. Inside each section the subpartition arm and the
        // partition arm come in a different order, but each group keeps the same column order, so
        // the sequence repeats cleanly.
        stmt.setString(2, schema);
        stmt.setString(3, object);
        stmt.setString(4, partition);

        // Object section, partition arm and then subpartition arm.
        stmt.setString(5, tablespace);
        stmt.setString(6, schema);
        stmt.setString(7, object);
        stmt.setString(8, partition);

        // Policy section, subpartition arm.
        stmt.setString(9, tablespace);
        stmt.setString(10, schema);
        stmt.setString(11, object);
        stmt.setString(12, partition);

        // Policy section, partition arm.
        stmt.setString(13, tablespace);
        stmt.setString(14, schema);
        stmt.setString(15, object);
        stmt.setString(16, partition);
        
        // Task section, subpartition arm.
        stmt.setString(17, tablespace);
        stmt.setString(18, schema);
        stmt.setString(19, object);
        stmt.setString(20, partition);
        
        // Task section, partition arm.
        stmt.setString(21, tablespace);
        stmt.setString(22, schema);
        stmt.setString(23, object);
        stmt.setString(24, partition);
      }
      // didn't meet any other conditions -- so can only have schema and object
      else
      {
        // Get the overall aggregations matching input names
        sql = bSupportingAdoInMemory ? "SELECT enabled, COUNT(*) FROM ( "

        // 1. Objects matching schema and object name
          + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
          + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
          + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? "
          + ")) GROUP BY enabled UNION ALL "

          // 2. Policy counts by action type
          + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, "
          + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type "
          + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
          + "AND o.object_owner LIKE ? AND o.object_name LIKE ? ) "
          + "GROUP BY action_type UNION ALL "

          // 3. Eligible Tasks
          + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
          + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
          + "AND e.object_owner LIKE ? AND e.object_name LIKE ? "
          + ")) UNION ALL "

          // 4. ILM enabled parameter
          + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'"

          // **** Without ADO in-memory support
          : "SELECT enabled, COUNT(*) FROM ( "

          // 1. Objects matching schema and object name
            + "SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ( "
            + "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name FROM dba_ilmobjects o "
            + "WHERE o.object_owner LIKE ? AND o.object_name LIKE ? "
            + ")) GROUP BY enabled UNION ALL "

            + "SELECT action_type, COUNT(*) FROM ( SELECT DISTINCT mp.policy_name, mp.action_type "
            + "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o WHERE mp.policy_name = o.policy_name "
            + "AND o.object_owner LIKE ? AND o.object_name LIKE ? ) "
            + "GROUP BY action_type UNION ALL "

            + "SELECT 'EVAL', COUNT(*) FROM (SELECT DISTINCT task_id FROM (SELECT t.task_id FROM "
            + "dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' "
            + "AND e.object_owner LIKE ? AND e.object_name LIKE ? "
            + ")) UNION ALL "

            + "SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

        // Bind variables
        stmt = conn.prepareStatement(sql);

        // Any remaining input is handled here: schema and/or object, or a tablespace together with
        // a schema or object but no partition or subpartition. A tablespace in that last case is
        // not used by this query.
        schema = prepSQLSearchString(schema);
        object = prepSQLSearchString(object);

        // Put schema and object that user requested
        // Set multiple times for each occurrence
        stmt.setString(1, schema);
        // Two placeholders per section (schema, object), which gives 6 in total.
        stmt.setString(2, object);

        // Policy-count section.
        stmt.setString(3, schema);
        stmt.setString(4, object);

        // Eligible-task section.
        stmt.setString(5, schema);
        stmt.setString(6, object);
      }

      // Extract name-value pairs from result set
      rset = stmt.executeQuery();

      // Each row adds two entries, so the list length stays even. Only the name is trimmed; values
      // are stored as returned.
      while (rset.next())
      {
        paramList.add(rset.getString(1).trim());
        paramList.add(rset.getString(2));
      }
      // The first statement and result set are closed here, because the variables are about to be
      // reused. Without this call they would not be closed, since the finally block closes only
      // the second pair.
      JDBCUtil.close(stmt, rset);
      
      //Heatmap value is a global setting and is not affected by filters
      sql = "SELECT 'CURRENT_USER', user FROM dual UNION ALL "
        + "SELECT 'HEATMAP', value FROM v$system_parameter WHERE name = 'heat_map'";

      // This query has no placeholders. CURRENT_USER and HEATMAP are always appended after the
      // filtered rows, whichever branch ran.
      stmt = conn.prepareStatement(sql);

      rset = stmt.executeQuery();
      while (rset.next())
      {
        paramList.add(rset.getString(1));
        paramList.add(rset.getString(2));
      }
    }
    catch (SQLException e)
    {
      // The exception is rethrown unchanged. This block exists only so that the finally block runs
      // for it.
      throw e;
    }
    finally
    {
      // Closes whichever statement and result set are still open, on both success and failure.
      JDBCUtil.close(stmt, rset);
    }

    return paramList;
  }
}
