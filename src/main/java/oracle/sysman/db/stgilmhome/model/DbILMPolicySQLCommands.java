/*
 * Constant SQL queries and PL/SQL call texts for the Information Lifecycle Management dictionary
 * views (dba_ilmpolicies, dba_ilmobjects, dba_ilmdatamovementpolicies, dba_ilmtasks,
 * dba_ilmevaluationdetails, dba_ilmresults), the heat map views and the dbms_ilm packages. The
 * class holds no state and runs nothing itself: a caller prepares a constant and binds every ? by
 * position, in text order. Most binds are LIKE patterns for tablespace, owner, object, partition
 * and subpartition. Statements come in families by scope (database, tablespace, schema and object,
 * partition, subpartition), and many repeat one filter block for each kind of table object. Names
 * ending in _122 also read policy_subtype, and many of them report compression with subtype
 * INMEMORY as MODIFY_INMEMORY.
 */
package oracle.sysman.db.stgilmhome.model;

/**
 * Holds the SQL query string constants used to read ILM policy, object, and evaluation information.
 */
public abstract class DbILMPolicySQLCommands
{
  /**
   * Gives a policy's action type as it is shown. COMPRESSION with policy_subtype INMEMORY becomes
   * MODIFY_INMEMORY. COMPRESSION with any other subtype, null included, falls to the DECODE
   * default and stays COMPRESSION. Every other action type passes through unchanged. For example,
   * ('COMPRESSION','INMEMORY') gives MODIFY_INMEMORY, ('COMPRESSION', null) gives COMPRESSION and
   * ('STORAGE', null) gives STORAGE. The columns are unqualified, so the text only works in a FROM
   * clause where action_type and policy_subtype resolve without ambiguity. Only
   * GetDbPolicyCounts_122 splices this constant in. The other statements repeat the DECODE text
   * literally, so editing it here changes that one query alone.
   */
  public static final String ADO_ACTION_TYPE =
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)";
  // Step thro all policies from dba_ilmpolicies, dba_ilmobjects, dba_ilmdatamovementpolicies
  // Display all the polcies in system along with the action type and number of objects
  public static final String GetDbPolicies =
    "SELECT mp.policy_name, mp.action_type, mp.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmdatamovementpolicies mp, " +
    "dba_ilmpolicies p " +
    "WHERE p.policy_name = mp.policy_name " +
    "AND p.policy_name = o.policy_name(+) " +
    "GROUP BY mp.policy_name, mp.action_type, mp.scope, p.enabled " +
    "ORDER BY 4 DESC";

  /**
   * Lists every policy of dba_ilmdatamovementpolicies with five columns: action type, scope,
   * number of attached objects, enabled flag and policy_subtype. The (+) outer join to
   * dba_ilmobjects keeps policies that have no object rows, and COUNT(o.object_name) counts only
   * matched rows, so such a policy shows 0, not 1. Because policy_subtype is selected, it must
   * also appear in the GROUP BY, as it does. ORDER BY 4 DESC puts the policies with the most
   * objects first. There are no binds, and the join to dba_ilmpolicies drops any movement policy
   * missing from that view.
   */
  public static final String GetDbPolicies_122 =
    "SELECT mp.policy_name, mp.action_type, mp.scope, " +
    "COUNT(o.object_name), " +
    "p.enabled, " +
    "mp.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmdatamovementpolicies mp, " +
    "dba_ilmpolicies p " +
    "WHERE p.policy_name = mp.policy_name " +
    "AND p.policy_name = o.policy_name(+) " +
    "GROUP BY mp.policy_name, mp.action_type, mp.scope, p.enabled, mp.policy_subtype " +
    "ORDER BY 4 DESC";
  
  
  /*
   * Display all the policies which applied on same tablespace
   */
  public static final String GetTsPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name(+) " +
    "AND EXISTS " +
    "(SELECT 1 " +
    ( 
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tables t " +
      "WHERE o.object_owner = t.owner " +
      "AND o.object_name = t.table_name " +
      "AND o.object_type = 'TABLE' " +
      "AND tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    (
      "SELECT 1 " +
      "FROM dba_ilmpolicies pol " +
      "where tablespace LIKE ? " +
      "and t.policy_name = pol.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";
  
  
  /**
   * Lists the policies that reach a tablespace, with the same six columns as GetDbPolicies_122. It
   * takes four binds, all tablespace LIKE patterns, in this order: the subpartition branch, the
   * partition branch, the table branch, then the dba_ilmpolicies branch, which catches policies
   * set on the tablespace itself. Binding one pattern such as 'USERS%' four times covers every
   * kind. The EXISTS keeps a policy when any branch finds a row. COUNT(o.object_name) still counts
   * every object of the policy through the outer join, not only the objects in the tablespace. A
   * policy without objects can only qualify through the tablespace branch.
   */
  public static final String GetTsPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name(+) " +
    "AND EXISTS " +
    "(SELECT 1 " +
    ( 
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tables t " +
      "WHERE o.object_owner = t.owner " +
      "AND o.object_name = t.table_name " +
      "AND o.object_type = 'TABLE' " +
      "AND tablespace_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    (
      "SELECT 1 " +
      "FROM dba_ilmpolicies pol " +
      "where tablespace LIKE ? " +
      "and t.policy_name = pol.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  /*
   * Display all the policies which applied on same tablespace and Schema
   */
  public static final String GetTsSchObjPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tables t " +
      "WHERE o.object_owner = t.owner " +
      "AND o.object_name = t.table_name " +
      "AND o.object_type = 'TABLE' " +
      "AND tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";
  /**
   * Lists the policies on objects that match a tablespace, owner and object-name pattern, with
   * policy_subtype as the sixth column. It takes nine binds in three (tablespace, owner, object
   * name) groups: subpartitions first, then partitions, then tables. The join to dba_ilmobjects
   * has no (+), so a policy without object rows never appears. There is no branch for policies set
   * directly on a tablespace. As in the other EXISTS forms, column 4 counts all objects of the
   * policy: a policy on twelve tables shows 12 even if only one of them lies in the chosen
   * tablespace. A null bind matches nothing, because LIKE with null is never true.
   */
  public static final String GetTsSchObjPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tables t " +
      "WHERE o.object_owner = t.owner " +
      "AND o.object_name = t.table_name " +
      "AND o.object_type = 'TABLE' " +
      "AND tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.policy_name = t.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  /*
   * Display all the policies which applied on same tablespace,Schema and object
   */
  public static final String GetTsSchObjPartPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND sp.partition_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.subobject_name LIKE ? " +
      "AND o.policy_name = t.policy_name" +
      ") "
    ) +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies on partitions and subpartitions that match tablespace, owner, table and
   * partition patterns. Whole-table objects have no branch and never match. It takes eight binds.
   * The subpartition branch takes (tablespace, owner, table, partition) and tests the partition
   * against sp.partition_name, the parent. The partition branch takes the same four and tests the
   * partition against o.subobject_name, which holds the partition name for TABLE PARTITION rows.
   * So binding ('DATA%','SH','SALES','P2020%') twice covers both branches. The bracket that closes
   * the EXISTS list sits inside the last concatenated group, so moving branches means moving it
   * too.
   */
  public static final String GetTsSchObjPartPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND sp.partition_name LIKE ? " +
      "AND o.policy_name = t.policy_name " 
    ) +
    "UNION ALL " +
    "SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_partitions p " +
      "WHERE o.object_owner = p.table_owner " +
      "AND o.object_name = p.table_name " +
      "AND o.object_type = 'TABLE PARTITION' " +
      "AND o.subobject_name = p.partition_name " +
      "AND p.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND o.subobject_name LIKE ? " +
      "AND o.policy_name = t.policy_name" +
      ") "
    ) +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  /*
   * Display all the policies which applied on same Schema and Object
   */
  public static final String GetSchObjPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND o.object_owner LIKE ? " +
    "AND o.object_name LIKE ? " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies on objects whose owner and name match two LIKE patterns, bound owner first,
   * with policy_subtype as the sixth column. There is no tablespace join: the filters sit directly
   * on dba_ilmobjects. Unlike the EXISTS forms, column 4 therefore counts only the matching
   * objects. For example, owner 'SH' and name 'SALES' count just the SALES rows of each policy,
   * whether table, partition or subpartition, since the object type is not restricted. Policies
   * with no matching object drop out through the inner join. Ordering is by that restricted count,
   * highest first.
   */
  public static final String GetSchObjPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND o.object_owner LIKE ? " +
    "AND o.object_name LIKE ? " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  /*
   * Display all the policies which applied on same tablespace,Schema, Object and sub object
   */
  public static final String GetTsSchObjPartSubPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND sp.partition_name LIKE ? " +
      "AND sp.subpartition_name LIKE ? " +
      "AND o.policy_name = t.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies on single subpartitions, narrowed by five patterns bound in this order:
   * tablespace, owner, table, partition name, subpartition name. Only the subpartition branch
   * exists, so a policy held only by whole tables or partitions never matches. The partition
   * pattern tests dba_tab_subpartitions.partition_name, the parent of the subpartition. The
   * subpartition pattern tests sp.subpartition_name, which is joined to o.subobject_name. For
   * example, ('%','SH','SALES','P1','%') finds policies on any subpartition of partition P1.
   * Column 4 still counts every object row of the policy, and the sixth column is the raw
   * policy_subtype.
   */
  public static final String GetTsSchObjPartSubPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, " +
    "dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND EXISTS " +
    "(SELECT 1 " +
    (
      "FROM dba_ilmobjects o, dba_tab_subpartitions sp " +
      "WHERE o.object_owner = sp.table_owner " +
      "AND o.object_name = sp.table_name " +
      "AND o.object_type = 'TABLE SUBPARTITION' " +
      "AND o.subobject_name = sp.subpartition_name " +
      "AND sp.tablespace_name LIKE ? " +
      "AND o.object_owner LIKE ? " +
      "AND o.object_name LIKE ? " +
      "AND sp.partition_name LIKE ? " +
      "AND sp.subpartition_name LIKE ? " +
      "AND o.policy_name = t.policy_name" 
    ) +
    ") " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies on subpartitions picked by owner, table and subpartition patterns, bound in
   * that order, with no tablespace join. The object_type filter keeps only TABLE SUBPARTITION rows
   * of dba_ilmobjects, so subobject_name is always a subpartition name, and column 4 counts just
   * the matching subpartitions of each policy. There is no pattern for the parent partition: a
   * subpartition is found by its own name under any partition. For example, ('SH','SALES','%EAST')
   * matches the EAST subpartitions across all partitions of SALES. Grouping, and the descending
   * order by count, follow the other policy lists.
   */
  public static final String GetSchObjSubPolicies =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled " +
    "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND o.object_type = 'TABLE SUBPARTITION' " +
    "AND o.object_owner LIKE ? " +
    "AND o.object_name LIKE ? " +
    "AND o.subobject_name LIKE ? " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled " +
    "ORDER BY 4 DESC";

  /**
   * Uses the same filter and the same three binds (owner, table, subpartition) as
   * GetSchObjSubPolicies, and adds policy_subtype as the sixth column and to the GROUP BY, which
   * the database requires once the column is selected. The subtype is returned raw; nothing in
   * this statement maps it to MODIFY_INMEMORY. Column 4 counts only the TABLE SUBPARTITION rows
   * that match the three patterns. So a policy on both a table and its subpartitions shows the
   * number of matching subpartitions alone. Policies without a matching subpartition row are
   * absent, since the join has no (+).
   */
  public static final String GetSchObjSubPolicies_122 =
    "SELECT t.policy_name, t.action_type, t.scope, COUNT(o.object_name), " +
    "p.enabled, " +
    "t.policy_subtype " + 
    "FROM dba_ilmobjects o, dba_ilmpolicies p, dba_ilmdatamovementpolicies t " +
    "WHERE p.policy_name = t.policy_name " +
    "AND p.policy_name = o.policy_name " +
    "AND o.object_type = 'TABLE SUBPARTITION' " +
    "AND o.object_owner LIKE ? " +
    "AND o.object_name LIKE ? " +
    "AND o.subobject_name LIKE ? " +
    "GROUP BY t.policy_name, t.action_type, t.scope, p.enabled, t.policy_subtype " +
    "ORDER BY 4 DESC";

  // SQL that gets total number and number of enabled policies
  // Also displays the number of policies by types and 
  // Value of evaluation enabled parameter
  public static final String GetDbPolicyCounts =
    "SELECT enabled, COUNT(*) " +
    "FROM (SELECT DISTINCT enabled, object_owner, object_name, subobject_name " +
    "FROM dba_ilmobjects) " +
    "GROUP BY enabled " +
    "UNION ALL " +
    "SELECT action_type, COUNT(*) FROM dba_ilmdatamovementpolicies " +
    "GROUP BY action_type " +
    "UNION ALL " +
    "SELECT 'EVAL', COUNT(*) " +
    "FROM dba_ilmtasks " +
    "WHERE state = 'INACTIVE' " +
    "UNION ALL " +
    "SELECT name, value " +
    "FROM dba_ilmparameters " +
    "WHERE name = 'ENABLED'";

  /**
   * Returns summary rows of (label, number) for the whole database, with no binds. The four UNION
   * ALL blocks mix kinds, so rows are read by label. Block one gives each enabled value with a
   * count of distinct (enabled, owner, object, subobject), so a table under two enabled policies
   * counts once. Block two counts policies per action, labelled through ADO_ACTION_TYPE but
   * grouped by the raw action_type and policy_subtype. Two non-INMEMORY compression subtypes
   * therefore give two separate COMPRESSION rows. Block three gives 'EVAL' with the number of
   * INACTIVE tasks. Block four gives the ENABLED parameter's name and value.
   */
  public static final String GetDbPolicyCounts_122 =
    "SELECT enabled, COUNT(*) " +
    "FROM (SELECT DISTINCT enabled, object_owner, object_name, subobject_name " +
    "FROM dba_ilmobjects) " +
    "GROUP BY enabled " +
    "UNION ALL " +
    "SELECT " + 
    ADO_ACTION_TYPE + 
    ", COUNT(*) FROM dba_ilmdatamovementpolicies " +
    "GROUP BY action_type, policy_subtype " +
    "UNION ALL " +
    "SELECT 'EVAL', COUNT(*) " +
    "FROM dba_ilmtasks " +
    "WHERE state = 'INACTIVE' " +
    "UNION ALL " +
    "SELECT name, value " +
    "FROM dba_ilmparameters " +
    "WHERE name = 'ENABLED'";

  // SQL that gets the total number and number of enabled policies in a tablespace.
  // Also displays the number of policies by types and 
  // Value of evaluation enabled parameter.
  public static final String GetTsPolicyCounts =
    "SELECT enabled, COUNT(*) " +
    "FROM ( " +
    "SELECT DISTINCT enabled, object_owner, object_name, subobject_name " +
    "FROM ( " +
    "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name " +
    "FROM dba_ilmobjects o, dba_tables t " +
    "WHERE o.object_owner = t.owner " +
    "AND o.object_name = t.table_name " +
    "AND o.object_type = 'TABLE' " +
    "AND t.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name " +
    "FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p " +
    "WHERE o.object_owner = t.owner " +
    "AND o.object_name = t.table_name " +
    "AND o.object_type = 'TABLE' " +
    "AND t.partitioned = 'YES' " +
    "AND t.tablespace_name IS NULL " +
    "AND t.table_name = p.table_name " +
    "AND p.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name " +
    "FROM dba_ilmobjects o, dba_tab_partitions p " +
    "WHERE o.object_owner = p.table_owner " +
    "AND o.object_type = 'TABLE PARTITION' " +
    "AND o.subobject_name = p.partition_name " +
    "AND o.object_name = p.table_name " +
    "AND p.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name " +
    "FROM dba_ilmobjects o, dba_tab_subpartitions p " +
    "WHERE o.object_owner = p.table_owner " +
    "AND o.object_type = 'TABLE SUBPARTITION' " +
    "AND o.subobject_name = p.subpartition_name " +
    "AND o.object_name = p.table_name " +
    "AND p.tablespace_name LIKE ? " +
    ")) " +
    "GROUP BY enabled " +
    "UNION ALL " +
    "SELECT action_type, COUNT(*) " +
    "FROM ( " +
    "SELECT DISTINCT mp.policy_name, mp.action_type " +
    "FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o " +
    "WHERE mp.policy_name = o.policy_name(+) " +
    "AND EXISTS (" +
    "SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE o.object_type = 'TABLE SUBPARTITION' " +
    "AND o.object_owner = sp.table_owner " +
    "AND o.object_name = sp.table_name " +
    "AND o.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p " +
    "WHERE o.object_owner = p.table_owner " +
    "AND o.object_type = 'TABLE PARTITION' " +
    "AND o.subobject_name = p.partition_name " +
    "AND o.object_name = p.table_name " +
    "AND p.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t " +
    "WHERE o.object_owner = t.owner " +
    "AND o.object_type = 'TABLE' " +
    "AND o.object_name = t.table_name " +
    "AND t.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT 1 " +
    "FROM dba_ilmpolicies pol " +
    "WHERE tablespace LIKE ? " +
    "AND mp.policy_name = pol.policy_name " +
    ")) " +
    "GROUP BY action_type " +
    "UNION ALL " +
    "SELECT 'EVAL', COUNT(*) " +
    "FROM (" +
    "SELECT DISTINCT task_id " +
    "FROM (" +
    "SELECT t.task_id " +
    "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
    "WHERE t.task_id = e.task_id " +
    "and t.state = 'INACTIVE' " +
    "AND EXISTS (" +
    "SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE e.object_owner = sp.table_owner " +
    "AND e.object_name = sp.table_name " +
    "AND e.object_type = 'TABLE SUBPARTITION' " +
    "AND e.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p " +
    "WHERE e.object_owner = p.table_owner " +
    "AND e.object_name = p.table_name " +
    "AND e.object_type = 'TABLE PARTITION' " +
    "AND e.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t " +
    "WHERE e.object_owner = t.owner " +
    "AND e.object_name = t.table_name " +
    "AND e.object_type = 'TABLE' " +
    "AND tablespace_name LIKE ?)" +
    ")) " +
    "UNION ALL " +
    "SELECT name, value " +
    "FROM dba_ilmparameters " +
    "WHERE name = 'ENABLED'";



  /**
   * Returns the policy summary scoped to a tablespace. It takes eleven binds, all tablespace
   * patterns. Four go to the enabled block: tables, partitioned tables whose own tablespace is
   * null but a partition lies in the tablespace, partitions, subpartitions. Four go to the action
   * block: subpartitions, partitions, tables, tablespace-level policies. Three go to EVAL:
   * subpartitions, partitions, tables. The action block decodes each policy's type inside the
   * inline view, and the outer GROUP BY action_type groups that decoded alias, so COMPRESSION and
   * MODIFY_INMEMORY each appear once. EVAL counts distinct INACTIVE tasks that evaluated an object
   * in the tablespace.
   */
  public static final String GetTsPolicyCounts_122=
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name(+) AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
          		" UNION ALL"+
			" SELECT 1 FROM dba_ilmpolicies pol WHERE tablespace LIKE ?"+
			" AND mp.policy_name = pol.policy_name"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";


  /**
   * Returns summary counts for objects that match tablespace, owner and object patterns. It takes
   * thirty binds, each group ordered (tablespace, owner, object name). The enabled block has four
   * groups: tables, partitioned tables placed by a partition's tablespace, partitions,
   * subpartitions. The action block has three groups (subpartitions, partitions, tables) and joins
   * dba_ilmobjects without (+) and without a policy-tablespace branch, so only policies with a
   * matching object count. EVAL also has three groups. Binding ('USERS','HR','EMP') ten times
   * fills every position. Action types are raw here, so in-memory compression counts as
   * COMPRESSION.
   */
  public static final String GetTsSchObjPolicyCounts =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
     		" AND o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";




  /**
   * Takes the same thirty binds in the same order as GetTsSchObjPolicyCounts: ten (tablespace,
   * owner, object) groups, four for enabled objects, three for policy actions and three for
   * evaluations. Only the action block changes: it decodes each distinct policy's type inside the
   * inline view. DISTINCT runs on (policy_name, decoded type), and the outer query groups by that
   * alias, so a policy counts once, under MODIFY_INMEMORY or under COMPRESSION, never under both.
   * The ENABLED parameter row at the end takes no bind and is returned whatever the filters match,
   * so even an empty match yields one row.
   */
  public static final String GetTsSchObjPolicyCounts_122 =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o, dba_tables t"+
     		" WHERE o.object_owner = t.owner"+
     		" AND o.object_name = t.table_name"+
     		" AND o.object_type = 'TABLE'"+
     		" AND t.tablespace_name LIKE ?"+
     		" AND o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
       		" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tables t, dba_tab_partitions p"+
      		" WHERE o.object_owner = t.owner"+
      		" AND o.object_name = t.table_name"+
      		" AND o.object_type = 'TABLE'"+
              " AND t.partitioned = 'YES'"+
              " AND t.tablespace_name IS NULL"+
             " AND t.table_name = p.table_name"+
             " AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
        	" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tables t WHERE o.object_owner = t.owner AND o.object_type = 'TABLE' AND o.object_name = t.table_name AND t.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tables t WHERE e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";



 /**
  * Returns summary counts scoped to the partitions and subpartitions of objects that match
  * tablespace, owner, table and partition patterns. It takes twenty-four binds. Each block has two
  * branches, and each branch takes (tablespace, owner, table, partition). The enabled block puts
  * partitions first, while the action and EVAL blocks put subpartitions first. Since both branches
  * take the same four roles, binding one quadruple six times works. In partition branches the
  * partition pattern tests o.subobject_name or e.subobject_name. In subpartition branches it tests
  * the parent partition_name. Whole tables never count at this scope.
  */
 public static final String GetTsSchObjPartPolicyCounts =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND o.subobject_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND p.partition_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
   	" UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND o.subobject_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND e.subobject_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";





 /**
  * Takes the same twenty-four binds as GetTsSchObjPartPolicyCounts: six repeats of (tablespace,
  * owner, table, partition). Only the action block differs. It decodes action_type with
  * policy_subtype inside the DISTINCT and then groups by the decoded alias, so an INMEMORY
  * compression policy counts under MODIFY_INMEMORY. A policy counts in the action block when at
  * least one of its partition or subpartition objects matches; its other objects do not change the
  * number. That number is the count of distinct policies per label. The EVAL block counts distinct
  * INACTIVE tasks, not evaluation rows.
  */
 public static final String GetTsSchObjPartPolicyCounts_122 =
    "SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
      		" FROM dba_ilmobjects o, dba_tab_partitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE PARTITION'"+
        	" AND o.subobject_name = p.partition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND o.subobject_name LIKE ?"+
    	" UNION ALL"+
      	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
  		" FROM dba_ilmobjects o, dba_tab_subpartitions p"+
  		" WHERE o.object_owner = p.table_owner"+
  		" AND o.object_type = 'TABLE SUBPARTITION'"+
        	" AND o.subobject_name = p.subpartition_name"+
        	" AND o.object_name = p.table_name"+
    		" AND p.tablespace_name LIKE ?"+
    		" AND o.object_owner LIKE ?"+
    		" AND o.object_name LIKE ?"+
    		" AND p.partition_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name AND EXISTS ("+
          		"SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
          		" UNION ALL"+
          		" SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_type = 'TABLE PARTITION' AND o.subobject_name = p.partition_name AND o.object_name = p.table_name AND p.tablespace_name LIKE ?"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
			" AND o.subobject_name LIKE ?"+
      		" )"+
		")"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id and t.state = 'INACTIVE' AND EXISTS ("+
           		"SELECT 1 FROM dba_tab_subpartitions sp WHERE e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND sp.partition_name LIKE ?"+
           			" UNION ALL"+
           		" SELECT 1 FROM dba_tab_partitions p WHERE e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND e.subobject_name = p.partition_name AND p.tablespace_name LIKE ?"+
			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
			" AND e.subobject_name LIKE ?"+
      	          ")"+
		")"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";

 /**
  * Returns summary counts for objects that match an owner and an object-name pattern, with no
  * tablespace test. It takes six binds: three (owner, object) pairs, for the enabled, action and
  * EVAL blocks. Every block filters dba_ilmobjects or dba_ilmevaluationdetails by name only, so
  * the tables, partitions and subpartitions of a matching table all take part. For example, 'SH'
  * and 'SALES%' count SALES and SALES_HIST together. EVAL counts distinct INACTIVE tasks that
  * evaluated any matching object. The last row is the ENABLED parameter, bound to nothing. Action
  * types are raw.
  */
 public static final String GetSchObjPolicyCounts = 
	"SELECT enabled, COUNT(*) FROM ("+
     	" SELECT DISTINCT enabled, object_owner, object_name, subobject_name FROM ("+
    	    	" SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name"+
     		" FROM dba_ilmobjects o"+
     		" WHERE o.object_owner LIKE ?"+
     		" AND o.object_name LIKE ?"+
     	" )"+
	")"+
	" GROUP BY enabled"+
    " UNION ALL"+
      	" SELECT action_type, COUNT(*) FROM ("+ 
      		" SELECT DISTINCT mp.policy_name, mp.action_type"+
     		" FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o"+
     		" WHERE mp.policy_name = o.policy_name"+
			" AND o.object_owner LIKE ?"+
			" AND o.object_name LIKE ?"+
		" )"+ 
      		" GROUP BY action_type"+

   	" UNION ALL"+
   	 	" SELECT 'EVAL', COUNT(*) FROM"+
   		" (SELECT DISTINCT task_id FROM"+
   		" (SELECT t.task_id FROM dba_ilmevaluationdetails e, dba_ilmtasks t WHERE t.task_id = e.task_id AND t.state = 'INACTIVE'"+
 			" AND e.object_owner LIKE ?"+
			" AND e.object_name LIKE ?"+
      	          " )"+
		")"+
	     " UNION ALL"+
     		" SELECT name, value FROM dba_ilmparameters WHERE name = 'ENABLED'";


  /**
   * Returns the owner-and-object summary counts with six binds, (owner, object name) three times,
   * as in GetSchObjPolicyCounts. The action block selects DISTINCT policy_name with the decoded
   * action type aliased action_type, and the outer GROUP BY uses that alias. Labels are therefore
   * COMPRESSION, MODIFY_INMEMORY or the raw type, and each appears at most once. Block one counts
   * distinct (enabled, owner, object, subobject) tuples; its doubled closing brackets end both
   * nested inline views and must stay paired when editing. EVAL counts distinct INACTIVE task ids
   * among the matching evaluation rows.
   */
  public static final String GetSchObjPolicyCounts_122 =
       "SELECT enabled, COUNT(*)" +
      " FROM (" +
      " SELECT DISTINCT enabled, object_owner, object_name, subobject_name" +
          " FROM (" +
                " SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name" +
                 " FROM dba_ilmobjects o" +
                " WHERE o.object_owner LIKE ?" +
                  " AND o.object_name LIKE ?" +
               " ))" +
          " GROUP BY enabled" +
          " UNION ALL" +
          " SELECT action_type, COUNT(*)" +
            " FROM (" +
                  " SELECT DISTINCT mp.policy_name, DECODE(action_type," +
                                              " 'COMPRESSION',(DECODE(policy_subtype," +
                                                                   " 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) as action_type" +
                    " FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o" +
                   " WHERE mp.policy_name = o.policy_name" +
                     " AND o.object_owner LIKE ?" +
                     " AND o.object_name LIKE ?" +
                  " )" +
            " GROUP BY action_type" +
          " UNION ALL" +
          " SELECT 'EVAL', COUNT(*)" +
            " FROM (SELECT DISTINCT task_id" +
                   " FROM (SELECT t.task_id" +
                          " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                          " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE'" +
                            " AND e.object_owner LIKE ?" +
                            " AND e.object_name LIKE ?" +
                           " )" +
                  ")" +
          " UNION ALL" +
         " SELECT name, value" +
           " FROM dba_ilmparameters" +
          " WHERE name = 'ENABLED'";

  /**
   * Returns summary counts for single subpartitions. It takes fifteen binds: (tablespace, owner,
   * table, partition, subpartition) once each for the enabled, action and EVAL blocks. Every block
   * joins dba_tab_subpartitions. The partition pattern tests sp.partition_name, the parent, and
   * the subpartition pattern tests sp.subpartition_name, which is matched to the object's
   * subobject_name. So ('%','SH','SALES','P1','P1_%') counts only subpartitions of SALES under
   * partition P1, and the underscore there also matches any single character. Action types are
   * raw, and the ENABLED row follows without binds.
   */
  public static final String GetTsSchObjPartSubPolicyCounts =
       "SELECT enabled, COUNT(*)" +
      " FROM (" +
      " SELECT DISTINCT enabled, object_owner, object_name, subobject_name" +
          " FROM (" +
                " SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name" +
                 " FROM dba_ilmobjects o, dba_tab_subpartitions sp" +
                " WHERE o.object_owner = sp.table_owner" +
                  " AND o.object_type = 'TABLE SUBPARTITION'" +
                  " AND o.subobject_name = sp.subpartition_name" +
                  " AND o.object_name = sp.table_name" +
                  " AND sp.tablespace_name LIKE ?" +
                  " AND o.object_owner LIKE ?" +
                  " AND o.object_name LIKE ?" +
                  " AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?" +
               " ))" +
          " GROUP BY enabled" +
            " UNION ALL" +
               " SELECT action_type, COUNT(*)" +
                    " FROM (" +
                          " SELECT DISTINCT mp.policy_name, mp.action_type" +
                            " FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o" +
                           " WHERE mp.policy_name = o.policy_name" +
                             " AND EXISTS (SELECT 1" +
                                            " FROM dba_tab_subpartitions sp" +
                                           " WHERE o.object_type = 'TABLE SUBPARTITION'" +
                                             " AND o.object_owner = sp.table_owner" +
                                             " AND o.object_name = sp.table_name" +
                                             " AND o.subobject_name = sp.subpartition_name" +
                                             " AND sp.tablespace_name LIKE ?" +
                                             " AND o.object_owner LIKE ?" +
                                             " AND o.object_name LIKE ?" +
                                             " AND sp.partition_name LIKE ?" +
                                             " AND sp.subpartition_name LIKE ?" +
                                            " )" +
                          ")" +
                    " GROUP BY action_type" +
                        " UNION ALL" +
                      " SELECT 'EVAL', COUNT(*)" +
                           " FROM (SELECT DISTINCT task_id" +
                                   " FROM (SELECT t.task_id" +
                                          " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                                          " WHERE t.task_id = e.task_id and t.state = 'INACTIVE'" +
                                            " AND EXISTS (SELECT 1" +
                                                          " FROM dba_tab_subpartitions sp" +
                                                         " WHERE e.object_owner = sp.table_owner" +
                                                           " AND e.object_name = sp.table_name" +
                                                           " AND e.object_type = 'TABLE SUBPARTITION'" +
                                                           " AND e.subobject_name = sp.subpartition_name" +
                                                           " AND sp.tablespace_name LIKE ?" +
                                                           " AND e.object_owner LIKE ?" +
                                                           " AND e.object_name LIKE ?" +
                                                           " AND sp.partition_name LIKE ?" +
                                                           " AND sp.subpartition_name LIKE ?)" +
                                         "))" +
               " UNION ALL" +
              " SELECT name, value" +
                " FROM dba_ilmparameters" +
               " WHERE name = 'ENABLED'";

  /**
   * Takes the same fifteen binds as GetTsSchObjPartSubPolicyCounts: three repeats of (tablespace,
   * owner, table, partition, subpartition), for enabled objects, policy actions and evaluations,
   * in that order. The action block decodes the type inside a DISTINCT over policy name and
   * decoded alias, so each matching policy counts once under its decoded label. The EXISTS
   * subqueries test the outer row's columns against dba_tab_subpartitions. A policy or task
   * therefore qualifies when any one of its rows lies in a matching subpartition. Its other
   * objects neither add to nor block the count.
   */
  public static final String GetTsSchObjPartSubPolicyCounts_122 =
       "SELECT enabled, COUNT(*)" +
      " FROM (" +
      " SELECT DISTINCT enabled, object_owner, object_name, subobject_name" +
          " FROM (" +
                " SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name" +
                 " FROM dba_ilmobjects o, dba_tab_subpartitions sp" +
                " WHERE o.object_owner = sp.table_owner" +
                  " AND o.object_type = 'TABLE SUBPARTITION'" +
                  " AND o.subobject_name = sp.subpartition_name" +
                  " AND o.object_name = sp.table_name" +
                  " AND sp.tablespace_name LIKE ?" +
                  " AND o.object_owner LIKE ?" +
                  " AND o.object_name LIKE ?" +
                  " AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?" +
               " ))" +
          " GROUP BY enabled" +
          " UNION ALL" +
          " SELECT action_type, COUNT(*)" +
            " FROM (" +
                  " SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION'))," +
                  " action_type) as action_type" +
                    " FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o" +
                   " WHERE mp.policy_name = o.policy_name" +
                     " AND EXISTS (SELECT 1" +
                                    " FROM dba_tab_subpartitions sp" +
                                   " WHERE o.object_type = 'TABLE SUBPARTITION'" +
                                     " AND o.object_owner = sp.table_owner" +
                                     " AND o.object_name = sp.table_name" +
                                     " AND o.subobject_name = sp.subpartition_name" +
                                     " AND sp.tablespace_name LIKE ?" +
                                     " AND o.object_owner LIKE ?" +
                                     " AND o.object_name LIKE ?" +
                                     " AND sp.partition_name LIKE ?" +
                                     " AND sp.subpartition_name LIKE ?" +
                                    " )" +
                  ")" +
            " GROUP BY action_type" +
          " UNION ALL" +
         " SELECT 'EVAL', COUNT(*)" +
           " FROM (SELECT DISTINCT task_id" +
                   " FROM (SELECT t.task_id" +
                          " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                          " WHERE t.task_id = e.task_id and t.state = 'INACTIVE'" +
                            " AND EXISTS (SELECT 1" +
                                          " FROM dba_tab_subpartitions sp" +
                                         " WHERE e.object_owner = sp.table_owner" +
                                           " AND e.object_name = sp.table_name" +
                                           " AND e.object_type = 'TABLE SUBPARTITION'" +
                                           " AND e.subobject_name = sp.subpartition_name" +
                                           " AND sp.tablespace_name LIKE ?" +
                                           " AND e.object_owner LIKE ?" +
                                           " AND e.object_name LIKE ?" +
                                           " AND sp.partition_name LIKE ?" +
                                           " AND sp.subpartition_name LIKE ?)" +
                         "))" +
        " UNION ALL" +
       " SELECT name, value" +
         " FROM dba_ilmparameters" +
        " WHERE name = 'ENABLED'";

  /**
   * Returns summary counts for subpartitions found by owner, table and subpartition-name patterns,
   * with no tablespace or parent-partition test. It takes nine binds: (owner, table, subpartition)
   * for the enabled, action and EVAL blocks. Each block restricts object_type to TABLE
   * SUBPARTITION, so subobject_name is a subpartition name. For example, ('SH','SALES','%EAST')
   * counts the EAST subpartitions under every partition of SALES. Action types are raw, so
   * in-memory compression counts as COMPRESSION. The last row, the ENABLED parameter, takes no
   * bind and is always present.
   */
  public static final String GetSchObjSubPolicyCounts =
       "SELECT enabled, COUNT(*)" +
      " FROM (" +
      " SELECT DISTINCT enabled, object_owner, object_name, subobject_name" +
          " FROM (" +
                " SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name" +
                 " FROM dba_ilmobjects o" +
                " WHERE o.object_owner LIKE ?" +
                  " AND o.object_name LIKE ?" +
                  " AND o.object_type = 'TABLE SUBPARTITION'" +
                  " AND o.subobject_name LIKE ?" +
               " ))" +
          " GROUP BY enabled" +
            " UNION ALL" +
               " SELECT action_type, COUNT(*)" +
                    " FROM (" +
                          " SELECT DISTINCT mp.policy_name, mp.action_type" +
                            " FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o" +
                           " WHERE mp.policy_name = o.policy_name" +
                             " AND o.object_owner LIKE ?" +
                             " AND o.object_name LIKE ?" +
                             " AND o.object_type = 'TABLE SUBPARTITION'" +
                             " AND o.subobject_name LIKE ?)" +
                    " GROUP BY action_type" +
                        " UNION ALL" +
                      " SELECT 'EVAL', COUNT(*)" +
                           " FROM (SELECT DISTINCT task_id" +
                                  " FROM (SELECT t.task_id" +
                                          " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                                         " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE'" +
                                           " AND e.object_owner LIKE ?" +
                                           " AND e.object_name LIKE ?" +
                                           " AND e.object_type = 'TABLE SUBPARTITION'" +
                                           " AND e.subobject_name LIKE ?))" +
               " UNION ALL" +
              " SELECT name, value" +
                " FROM dba_ilmparameters" +
               " WHERE name = 'ENABLED'";

  /**
   * Takes the same nine binds as GetSchObjSubPolicyCounts: (owner, table, subpartition) three
   * times. Only the action block changes. Its decoded label, split over two string literals, is
   * aliased action_type and grouped on by the outer query, so a policy with subtype INMEMORY
   * counts as MODIFY_INMEMORY. The first block counts distinct (enabled, owner, object, subobject)
   * tuples, so a subpartition listed under two policies with the same enabled value counts once.
   * EVAL counts distinct INACTIVE tasks whose evaluation rows match all three patterns.
   */
  public static final String GetSchObjSubPolicyCounts_122 =
       "SELECT enabled, COUNT(*)" +
          " FROM (" +
              " SELECT DISTINCT enabled, object_owner, object_name, subobject_name" +
                " FROM (" +
                      " SELECT o.enabled, o.object_owner, o.object_name, o.subobject_name" +
                        " FROM dba_ilmobjects o" +
                       " WHERE o.object_owner LIKE ?" +
                         " AND o.object_name LIKE ?" +
                         " AND o.object_type = 'TABLE SUBPARTITION'" +
                         " AND o.subobject_name LIKE ?" +
                       " ))" +
          " GROUP BY enabled" +
            " UNION ALL" +
           " SELECT action_type, COUNT(*)" +
                " FROM (" +
                      " SELECT DISTINCT mp.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION'))," +
                      " action_type)" +
                      " as action_type" +
                        " FROM dba_ilmdatamovementpolicies mp, dba_ilmobjects o" +
                       " WHERE mp.policy_name = o.policy_name" +
                         " AND o.object_owner LIKE ?" +
                         " AND o.object_name LIKE ?" +
                         " AND o.object_type = 'TABLE SUBPARTITION'" +
                         " AND o.subobject_name LIKE ?)" +
                " GROUP BY action_type" +
            " UNION ALL" +
           " SELECT 'EVAL', COUNT(*)" +
             " FROM (SELECT DISTINCT task_id" +
                     " FROM (SELECT t.task_id" +
                              " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                             " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE'" +
                               " AND e.object_owner LIKE ?" +
                               " AND e.object_name LIKE ?" +
                               " AND e.object_type = 'TABLE SUBPARTITION'" +
                               " AND e.subobject_name LIKE ?))" +
         " UNION ALL" +
        " SELECT name, value" +
          " FROM dba_ilmparameters" +
         " WHERE name = 'ENABLED'";

  /**
   * Counts job outcomes over the last day for the whole database (SYSDATE - 1 is twenty-four hours
   * before now), with no binds, in three blocks. Block one counts job results per raw state,
   * labelled JSUCCESS, JFAILED for the three failure states, or OTHER. It groups by the raw state,
   * so JFAILED can appear up to three times. Block two first groups by policy and state, then
   * counts those groups per state under P labels, which gives the number of policies with one or
   * more jobs in that state. JACTIVE counts non-null job names of ACTIVE tasks. Example: policy A
   * has two successes and B one, giving JSUCCESS 3 and PSUCCESS 2.
   */
  public static final String GetDbJobPolicyCounts =
       "SELECT DECODE(r.job_state," +
                " 'COMPLETED SUCCESSFULLY','JSUCCESS'," +
                "'FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER')," +
              " COUNT(*)" +
        " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
             " WHERE d.job_name = r.job_name AND d.task_id = r.task_id" +
              " AND r.completion_time > SYSDATE - 1" +
           " GROUP BY r.job_state" +
               " UNION ALL" +
      " SELECT DECODE(job_state," +
                    " 'COMPLETED SUCCESSFULLY','PSUCCESS'," +
                    "'FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER')," +
                  " count(*)" +
         " FROM (SELECT r.job_state, COUNT(*)" +
                  " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
                 " WHERE d.job_name = r.job_name" +
                   " AND d.task_id = r.task_id" +
                   " AND r.completion_time > SYSDATE - 1" +
                 " GROUP BY d.policy_name, r.job_state)" +
        " GROUP BY job_state" +
            " UNION ALL" +
           " SELECT 'JACTIVE', COUNT(d.job_name)" +
             " FROM dba_ilmtasks t, dba_ilmevaluationdetails d" +
            " WHERE t.state = 'ACTIVE' AND t.task_id = d.task_id";

  /**
   * Counts job outcomes over the last day for objects that match tablespace, owner and object
   * patterns. It takes twenty-seven binds: nine (tablespace, owner, object) groups, with each
   * block taking subpartitions, partitions, then tables. Block one groups by the raw job state, so
   * several rows may share JFAILED or OTHER. Block two differs from GetDbJobPolicyCounts: the
   * inner query already applies the P labels, and the outer GROUP BY job_state uses that label, so
   * PFAILED is a single row. A policy with both FAILED and JOB CREATION FAILED jobs counts twice
   * in it. JACTIVE counts evaluation rows of ACTIVE tasks that have a job name.
   */
  public static final String GetTsSchObjJobPolicyCounts =
       "SELECT DECODE(r.job_state," +
                    " 'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
                    "'FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER')," +
           " COUNT(*)" +
        " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
       " WHERE d.job_name = r.job_name AND d.task_id = r.task_id" +
         " AND r.completion_time > SYSDATE - 1" +
         " AND EXISTS (SELECT 1" +
                       " FROM dba_tab_subpartitions sp" +
                       " WHERE d.object_type = 'TABLE SUBPARTITION'" +
                       " AND d.object_owner = sp.table_owner" +
                       " AND d.object_name = sp.table_name" +
                       " AND d.subobject_name = sp.subpartition_name" +
                       " AND sp.tablespace_name LIKE ?" +
                       " AND d.object_owner LIKE ?" +
                       " AND d.object_name LIKE ?" +
                       " UNION ALL SELECT 1" +
                                   " FROM dba_tab_partitions p" +
                                     " WHERE d.object_owner = p.table_owner" +
                                     " AND d.object_type = 'TABLE PARTITION'" +
                                     " AND d.subobject_name = p.partition_name" +
                                     " AND d.object_name = p.table_name" +
                                     " AND p.tablespace_name LIKE ?" +
                                     " AND d.object_owner LIKE ?" +
                                     " AND d.object_name LIKE ?" +
                                   " UNION ALL SELECT 1" +
                                       " FROM dba_tables t" +
                                     " WHERE d.object_owner = t.owner" +
                                       " AND d.object_type = 'TABLE'" +
                                       " AND d.object_name = t.table_name" +
                                       " AND t.tablespace_name LIKE ?" +
                                       " AND d.object_owner LIKE ?" +
                                       " AND d.object_name LIKE ?" +
                                " )" +
        " GROUP BY r.job_state" +
            " UNION ALL" +
           " SELECT job_state, COUNT(*)" +
             " FROM (" +
                  " SELECT DECODE(r.job_state," +
                                " 'COMPLETED SUCCESSFULLY','PSUCCESS'," +
                                 "'FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state" +
                    " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
                   " WHERE d.job_name = r.job_name" +
                     " AND d.task_id = r.task_id" +
                     " AND r.completion_time > SYSDATE - 1" +
                     " AND EXISTS (SELECT 1" +
                                   " FROM dba_tab_subpartitions sp" +
                                  " WHERE d.object_type = 'TABLE SUBPARTITION'" +
                                    " AND d.object_owner = sp.table_owner" +
                                    " AND d.object_name = sp.table_name" +
                                    " AND d.subobject_name = sp.subpartition_name" +
                                    " AND sp.tablespace_name LIKE ?" +
                                    " AND d.object_owner LIKE ?" +
                                    " AND d.object_name LIKE ?" +
                                    " UNION ALL SELECT 1" +
                                                 " FROM dba_tab_partitions p" +
                                                " WHERE d.object_owner = p.table_owner" +
                                                  " AND d.object_type = 'TABLE PARTITION'" +
                                                  " AND d.subobject_name = p.partition_name" +
                                                  " AND d.object_name = p.table_name" +
                                                  " AND p.tablespace_name LIKE ?" +
                                                  " AND d.object_owner LIKE ?" +
                                                  " AND d.object_name LIKE ?" +
                                                 " UNION ALL SELECT 1" +
                                                              " FROM dba_tables t" +
                                                             " WHERE d.object_owner = t.owner" +
                                                               " AND d.object_type = 'TABLE'" +
                                                               " AND d.object_name = t.table_name" +
                                                               " AND t.tablespace_name LIKE ?" +
                                                               " AND d.object_owner LIKE ?" +
                                                               " AND d.object_name LIKE ?" +
                                  " )" +
                    " GROUP BY d.policy_name, r.job_state" +
                  ") GROUP BY job_state" +
        " UNION ALL" +
       " SELECT 'JACTIVE', COUNT(*)" +
         " FROM (SELECT e.job_name" +
                 " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                " WHERE t.task_id = e.task_id and t.state = 'ACTIVE' AND e.job_name IS NOT NULL" +
                  " AND EXISTS (SELECT 1" +
                                " FROM dba_tab_subpartitions sp" +
                               " WHERE e.object_owner = sp.table_owner" +
                                 " AND e.object_name = sp.table_name" +
                                 " AND e.subobject_name = sp.subpartition_name" +
                                 " AND e.object_type = 'TABLE SUBPARTITION'" +
                                 " AND sp.tablespace_name LIKE ?" +
                                 " AND e.object_owner LIKE ?" +
                                 " AND e.object_name LIKE ?" +
                                                   " UNION ALL SELECT 1" +
                                                                " FROM dba_tab_partitions p" +
                                                               " WHERE e.object_owner = p.table_owner" +
                                                                 " AND e.object_name = p.table_name" +
                                                                 " AND e.subobject_name = p.partition_name" +
                                                                 " AND e.object_type = 'TABLE PARTITION'" +
                                                                 " AND p.tablespace_name LIKE ?" +
                                                                 " AND e.object_owner LIKE ?" +
                                                                 " AND e.object_name LIKE ?" +
                                                   " UNION ALL SELECT 1" +
                                                                 " FROM dba_tables t" +
                                                                " WHERE e.object_owner = t.owner" +
                                                                  " AND e.object_name = t.table_name" +
                                                                  " AND e.object_type = 'TABLE'" +
                                                                  " AND tablespace_name LIKE ?" +
                                                                  " AND e.object_owner LIKE ?" +
                                                                  " AND e.object_name LIKE ?" +
                              " )" +
            ")";

  /**
   * Counts job outcomes over the last day for partitions and subpartitions that match tablespace,
   * owner, table and partition patterns. It takes twenty-four binds: six (tablespace, owner,
   * table, partition) groups, with each block taking the subpartition branch and then the
   * partition branch. In partition branches the partition pattern tests d.subobject_name or
   * e.subobject_name; in subpartition branches it tests the parent partition_name. Block two
   * labels inside the inline view and groups on that label, so there is one row per P label. Jobs
   * on whole tables fall outside this scope, and JACTIVE skips rows without a job name.
   */
  public static final String GetTsSchObjPartJobPolicyCounts =
       "SELECT DECODE(r.job_state," +
                    " 'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
                    "'FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER')," +
           " COUNT(*)" +
        " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
       " WHERE d.job_name = r.job_name AND d.task_id = r.task_id" +
         " AND r.completion_time > SYSDATE - 1" +
         " AND EXISTS (SELECT 1" +
                       " FROM dba_tab_subpartitions sp" +
                       " WHERE d.object_type = 'TABLE SUBPARTITION'" +
                       " AND d.object_owner = sp.table_owner" +
                       " AND d.object_name = sp.table_name" +
                       " AND d.subobject_name = sp.subpartition_name" +
                       " AND sp.tablespace_name LIKE ?" +
                       " AND d.object_owner LIKE ?" +
                       " AND d.object_name LIKE ?" +
                       " AND sp.partition_name LIKE ?" +
               " UNION ALL SELECT 1" +
                   " FROM dba_tab_partitions p" +
               " WHERE d.object_owner = p.table_owner" +
                 " AND d.object_type = 'TABLE PARTITION'" +
                 " AND d.subobject_name = p.partition_name" +
                 " AND d.object_name = p.table_name" +
                 " AND p.tablespace_name LIKE ?" +
                 " AND d.object_owner LIKE ?" +
                 " AND d.object_name LIKE ?" +
                 " AND d.subobject_name LIKE ?" +
               " )" +
        " GROUP BY r.job_state" +
            " UNION ALL" +
           " SELECT job_state, COUNT(*)" +
             " FROM (" +
                  " SELECT DECODE(r.job_state," +
                           " 'COMPLETED SUCCESSFULLY','PSUCCESS'," +
                            "'FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state" +
                    " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
                   " WHERE d.job_name = r.job_name" +
                     " AND d.task_id = r.task_id" +
                     " AND r.completion_time > SYSDATE - 1" +
                     " AND EXISTS (SELECT 1" +
                              " FROM dba_tab_subpartitions sp" +
                             " WHERE d.object_type = 'TABLE SUBPARTITION'" +
                               " AND d.object_owner = sp.table_owner" +
                               " AND d.object_name = sp.table_name" +
                               " AND d.subobject_name = sp.subpartition_name" +
                               " AND sp.tablespace_name LIKE ?" +
                               " AND d.object_owner LIKE ?" +
                               " AND d.object_name LIKE ?" +
                               " AND sp.partition_name LIKE ?" +
                              " UNION ALL SELECT 1" +
                                            " FROM dba_tab_partitions p" +
                                           " WHERE d.object_owner = p.table_owner" +
                                             " AND d.object_type = 'TABLE PARTITION'" +
                                             " AND d.subobject_name = p.partition_name" +
                                             " AND d.object_name = p.table_name" +
                                             " AND p.tablespace_name LIKE ?" +
                                             " AND d.object_owner LIKE ?" +
                                             " AND d.object_name LIKE ?" +
                                             " AND d.subobject_name LIKE ?" +
                " )" +
          " GROUP BY d.policy_name, r.job_state" +
              ") GROUP BY job_state" +
          " UNION ALL" +
         " SELECT 'JACTIVE', COUNT(*)" +
           " FROM (SELECT e.job_name" +
                   " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
                  " WHERE t.task_id = e.task_id and t.state = 'ACTIVE' AND e.job_name IS NOT NULL" +
                    " AND EXISTS (SELECT 1" +
                                   " FROM dba_tab_subpartitions sp" +
                                  " WHERE e.object_owner = sp.table_owner" +
                                    " AND e.object_name = sp.table_name" +
                                    " AND e.subobject_name = sp.subpartition_name" +
                                    " AND e.object_type = 'TABLE SUBPARTITION'" +
                                    " AND sp.tablespace_name LIKE ?" +
                                    " AND e.object_owner LIKE ?" +
                                    " AND e.object_name LIKE ?" +
                                    " AND sp.partition_name LIKE ?" +
                                   " UNION ALL SELECT 1" +
                                                 " FROM dba_tab_partitions p" +
                                                " WHERE e.object_owner = p.table_owner" +
                                                  " AND e.object_name = p.table_name" +
                                                  " AND e.subobject_name = p.partition_name" +
                                                  " AND e.object_type = 'TABLE PARTITION'" +
                                                  " AND p.tablespace_name LIKE ?" +
                                                  " AND e.object_owner LIKE ?" +
                                                  " AND e.object_name LIKE ?" +
                                                  " AND e.subobject_name LIKE ?" +
                                " )" +
              ")";


  /**
   * Counts job outcomes over the last day for objects that match an owner and an object pattern,
   * with no tablespace test. It takes six binds: (owner, object) for each block. Jobs on the
   * tables, partitions and subpartitions of a matching table all count. JSUCCESS and JFAILED rows
   * come from raw states grouped one by one, so a label can repeat. The P labels are applied
   * inside the inline view and grouped by label. JACTIVE counts evaluation rows of ACTIVE tasks
   * that have a job name, so running tasks that hold no jobs yet add nothing.
   */
  public static final String GetSchObjJobPolicyCounts =
      "SELECT DECODE(r.job_state," +
             " 'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
             "'FAILED','JFAILED','JOB CREATION FAILED','JFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED','OTHER')," +
            " COUNT(*)" +
        " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
       " WHERE d.job_name = r.job_name AND d.task_id = r.task_id" +
        " AND r.completion_time > SYSDATE - 1" +
        " AND d.object_owner LIKE ?" +
        " AND d.object_name LIKE ?" +
        " GROUP BY r.job_state" +
      " UNION ALL" +
      " SELECT job_state, COUNT(*)" +
        " FROM (" +
             " SELECT DECODE(r.job_state," +
                       " 'COMPLETED SUCCESSFULLY','PSUCCESS'," +
                        "'FAILED','PFAILED','JOB CREATION FAILED','PFAILED','FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED','OTHER') job_state" +
               " FROM dba_ilmresults r, dba_ilmevaluationdetails d" +
              " WHERE d.job_name = r.job_name" +
                " AND d.task_id = r.task_id" +
                " AND r.completion_time > SYSDATE - 1" +
                " AND d.object_owner LIKE ?" +
                " AND d.object_name LIKE ?" +
              " GROUP BY d.policy_name, r.job_state" +
             ")" +
     " GROUP BY job_state" +
     " UNION ALL" +
    " SELECT 'JACTIVE', COUNT(*)" +
      " FROM (SELECT e.job_name" +
               " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
              " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE'" +
                " AND e.job_name IS NOT NULL" +
                " AND e.object_owner LIKE ?" +
                " AND e.object_name LIKE ?" +
              " )";


  //======================================================================
  // Section:  Numeric counts

  public static final String GetTsSchObjPartSubJobPolicyCounts =
      "SELECT DECODE(r.job_state, " +
      "'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
      "'FAILED','JFAILED'," +
      "'JOB CREATION FAILED','JFAILED'," +
      "'FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED'," +
      "'OTHER'), " +
      "COUNT(*) " +
      "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
      "WHERE d.job_name = r.job_name " +
      "AND d.task_id = r.task_id " +
      "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
      "AND EXISTS (SELECT 1 " +
                  "FROM dba_tab_subpartitions sp " +
                  "WHERE d.object_type = 'TABLE SUBPARTITION' " +
                  "AND d.object_owner = sp.table_owner " +
                  "AND d.object_name = sp.table_name " +
                  "AND d.subobject_name = sp.subpartition_name " +
                  "AND sp.tablespace_name LIKE ? " +
                  "AND d.object_owner LIKE ? " +
                  "AND d.object_name LIKE ? " +
                  "AND sp.partition_name LIKE ? " +
                  "AND sp.subpartition_name LIKE ? ) " +
      "GROUP BY r.job_state " +
      "UNION ALL " +
      "SELECT job_state, COUNT(*) " + //this is count of policies having completed successfully or failed
      "FROM " +
        "( SELECT DECODE(r.job_state, " +
        "'COMPLETED SUCCESSFULLY','PSUCCESS'," +  //define the unique constants
        "'FAILED','PFAILED'," +
        "'JOB CREATION FAILED','PFAILED'," +
        "'FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED'," +
        "'OTHER') job_state " +
        "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        "WHERE d.job_name = r.job_name " +
        "AND d.task_id = r.task_id " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND EXISTS (SELECT 1 " +
                    "FROM dba_tab_subpartitions sp " +
                    "WHERE d.object_type = 'TABLE SUBPARTITION' " +
                    "AND d.object_owner = sp.table_owner " +
                    "AND d.object_name = sp.table_name " +
                    "AND d.subobject_name = sp.subpartition_name " +
                    "AND sp.tablespace_name LIKE ? " +
                    "AND d.object_owner LIKE ? " +
                    "AND d.object_name LIKE ? " +
                    "AND sp.partition_name LIKE ? " +
                    "AND sp.subpartition_name LIKE ? ) " +
        "GROUP BY d.policy_name, r.job_state) " +
      "GROUP BY job_state " +
      "UNION ALL " +      
      "SELECT 'JACTIVE', COUNT(*) " +
      "FROM (SELECT e.job_name " +
        "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        "WHERE t.task_id = e.task_id " +
        "and t.state = 'ACTIVE' " +
        "AND e.job_name IS NOT NULL " +
        "AND EXISTS (SELECT 1 " +
                    "FROM dba_tab_subpartitions sp " +
                    "WHERE e.object_owner = sp.table_owner " +
                    "AND e.object_name = sp.table_name " +
                    "AND e.subobject_name = sp.subpartition_name " +
                    "AND e.object_type = 'TABLE SUBPARTITION' " +
                    "AND sp.tablespace_name LIKE ? " +
                    "AND e.object_owner LIKE ? " +
                    "AND e.object_name LIKE ? " +
                    "AND sp.partition_name LIKE ? " +
                    "AND sp.subpartition_name LIKE ? ))";

  /**
   * Counts job outcomes over the last day for subpartitions found by owner, table and subpartition
   * patterns. It takes nine binds: (owner, table, subpartition) for the job-state, policy-state
   * and JACTIVE blocks. Each block restricts object_type to TABLE SUBPARTITION and tests
   * subobject_name directly, with no tablespace or parent partition. The same subpartition name
   * under different partitions of one table therefore always matches. Example:
   * ('SH','SALES','%2020') counts jobs on every SALES subpartition whose name ends in 2020. The
   * LIKE tests sit on the evaluation rows, so a job qualifies through the detail row it ran for.
   */
  public static final String GetSchObjSubJobPolicyCounts =
      "SELECT DECODE(r.job_state, " +
      "'COMPLETED SUCCESSFULLY', 'JSUCCESS'," +
      "'FAILED','JFAILED'," +
      "'JOB CREATION FAILED','JFAILED'," +
      "'FAILED TO REBUILD DEPENDENT OBJECTS','JFAILED'," +
      "'OTHER'), " +
      "COUNT(*) " +
      "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
      "WHERE d.job_name = r.job_name " +
      "AND d.task_id = r.task_id " +
      "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
      "AND d.object_owner LIKE ? " +
      "AND d.object_name LIKE ? " +
      "AND d.object_type = 'TABLE SUBPARTITION' " +
      "AND d.subobject_name LIKE ? " +
      "GROUP BY r.job_state " +
      "UNION ALL " +
      "SELECT job_state, COUNT(*) " + //this is count of policies having completed successfully or failed
      "FROM " +
        "( SELECT DECODE(r.job_state, " +
        "'COMPLETED SUCCESSFULLY','PSUCCESS'," +  //define the unique constants
        "'FAILED','PFAILED'," +
        "'JOB CREATION FAILED','PFAILED'," +
        "'FAILED TO REBUILD DEPENDENT OBJECTS','PFAILED'," +
        "'OTHER') job_state " +
        "FROM dba_ilmresults r, dba_ilmevaluationdetails d " +
        "WHERE d.job_name = r.job_name " +
        "AND d.task_id = r.task_id " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY d.policy_name, r.job_state) " +
      "GROUP BY job_state " +
      "UNION ALL " +
      "SELECT 'JACTIVE', COUNT(*) " +
      "FROM (SELECT e.job_name " +
        "FROM dba_ilmevaluationdetails e, dba_ilmtasks t " +
        "WHERE t.task_id = e.task_id " +
        "AND t.state = 'ACTIVE' " +
        "AND e.job_name IS NOT NULL " +
        "AND e.object_owner LIKE ? " +
        "AND e.object_name LIKE ? " +
        "AND e.object_type = 'TABLE SUBPARTITION' " +
        "AND e.subobject_name LIKE ? )";

  /**
   * Counts the objects handled by successful jobs in the last day, per raw action type, with no
   * binds. The inner GROUP BY reduces the rows to one per (action type, owner, object, subobject).
   * So a partition compressed by two successful jobs counts once, while an object that was both
   * moved and compressed counts once under each action. Successful means exactly the state
   * COMPLETED SUCCESSFULLY; every other state is ignored. For example, three partitions of SALES
   * compressed today give COMPRESSION 3. The number counts objects, not jobs or policies.
   */
  public static final String GetDbActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
            "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            "WHERE d.task_id = r.task_id " +
            "AND d.job_name = r.job_name " +
            "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            "AND d.policy_name = m.policy_name " +
            "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
            "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";
  
  /**
   * Counts the objects handled by successful jobs in the last day, per action, with compression
   * split by subtype, and takes no binds. The inner query keeps policy_subtype in its grouping, so
   * an object compressed under two subtypes counts twice. The outer DECODE turns COMPRESSION with
   * subtype INMEMORY into MODIFY_INMEMORY but groups by the raw action_type and policy_subtype. So
   * two non-INMEMORY subtypes, for example null and one other, produce two separate COMPRESSION
   * rows whose numbers belong together. Rows are not ordered.
   */
  public static final String GetDbActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
            "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
            "WHERE d.task_id = r.task_id " +
            "AND d.job_name = r.job_name " +
            "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
            "AND d.policy_name = m.policy_name " +
            "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
            "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  
    
  /**
   * Counts the objects handled by successful jobs in the last day, per action type, limited by
   * tablespace, owner and object patterns. It takes nine binds: (tablespace, owner, object) for
   * the table, partition and subpartition branches, in that order. Each branch joins the
   * evaluation row to its own dictionary view on owner, name and, for partitions and
   * subpartitions, the subobject, and tests the tablespace there. Each branch groups first, so
   * within one kind an object counts once per action. The union is then counted per action across
   * kinds, so a table and its partition count as two objects.
   */
  public static final String GetTsSchObjActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE' " +
          "AND d.object_owner = t.owner " +
          "AND d.object_name = t.table_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "UNION ALL " +
          "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name  " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE PARTITION' " +
          "AND d.object_owner = t.table_owner " +
          "AND d.object_name = t.table_name " +
          "AND d.subobject_name = t.partition_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.subobject_name = t.subpartition_name " +
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Uses the same nine binds and branches as GetTsSchObjActionCounts: three (tablespace, owner,
   * object) groups, for tables, partitions and subpartitions. Each branch carries policy_subtype
   * through its grouping, and the outer query decodes it, so COMPRESSION with INMEMORY becomes
   * MODIFY_INMEMORY. The outer GROUP BY is on the raw action_type and policy_subtype. Compression
   * with different non-INMEMORY subtypes therefore gives several COMPRESSION rows, and an object
   * touched under two subtypes counts in both. Only successful jobs of the last twenty-four hours
   * are read.
   */
  public static final String GetTsSchObjActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
                                                "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tables t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE' " +
          "AND d.object_owner = t.owner " +
          "AND d.object_name = t.table_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "UNION ALL " +
          "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
          "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
          "WHERE d.task_id = r.task_id " +
          "AND d.job_name = r.job_name  " +
          "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
          "AND d.policy_name = m.policy_name " +
          "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
          "AND d.object_type='TABLE PARTITION' " +
          "AND d.object_owner = t.table_owner " +
          "AND d.object_name = t.table_name " +
          "AND d.subobject_name = t.partition_name " +
          "AND t.tablespace_name LIKE ? " +
          "AND d.object_owner LIKE ? " +
          "AND d.object_name LIKE ? " +
          "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.subobject_name = t.subpartition_name " +
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";
  
  /**
   * Counts the partitions and subpartitions handled by successful jobs in the last day, per action
   * type. It takes eight binds: (tablespace, owner, table, partition) for the partition branch,
   * then the same four for the subpartition branch. In the partition branch the partition pattern
   * tests d.subobject_name, the partition itself. In the subpartition branch it tests
   * t.partition_name, the parent, so every subpartition of a matching partition counts. Example:
   * the pattern 'P2020' counts partition P2020 and each of its subpartitions as separate objects.
   * Whole tables are out of scope.
   */
  public static final String GetTsSchObjPartActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name  " + 
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE PARTITION' "+
        "AND d.subobject_name = t.partition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name " +
      "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.subobject_name = t.subpartition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND t.partition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Takes the same eight binds as GetTsSchObjPartActionCounts: (tablespace, owner, table,
   * partition) for partitions and then for subpartitions. The inner rows also keep policy_subtype,
   * and the outer DECODE labels COMPRESSION with subtype INMEMORY as MODIFY_INMEMORY. Grouping is
   * on the raw pair, so label rows can repeat for COMPRESSION with different other subtypes.
   * Within its branch an object counts once per (action, subtype), however many successful jobs
   * ran on it that day. A null bind matches nothing, so '%' is the way to leave a filter open.
   */
  public static final String GetTsSchObjPartActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_partitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name  " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE PARTITION' "+
        "AND d.subobject_name = t.partition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
      "UNION ALL " +
        "SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions t " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = t.table_owner " +
        "AND d.object_name = t.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " +
        "AND d.subobject_name = t.subpartition_name " + 
        "AND t.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND t.partition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  

  /**
   * Counts the objects handled by successful jobs in the last day, per action type, filtered only
   * by owner and object-name patterns, two binds in that order. There is no join to the table
   * views, so the tables, partitions and subpartitions of a matching table all count, each as its
   * own (owner, object, subobject). For example, three compressed partitions of SH.SALES plus the
   * table itself give COMPRESSION 4. Failed and running jobs are excluded by the state test.
   * Grouping in the inline view stops a repeated job on the same object from counting twice.
   */
  public static final String GetSchObjActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type"; 
 
  /**
   * Takes two binds, owner then object name, as in GetSchObjActionCounts, and splits the count by
   * policy_subtype. The inner grouping includes the subtype, and the outer DECODE maps COMPRESSION
   * with INMEMORY to MODIFY_INMEMORY. The outer groups are the raw (action_type, policy_subtype)
   * pairs, so more than one row can carry the label COMPRESSION, and their numbers together give
   * the compression total. Only jobs whose result is COMPLETED SUCCESSFULLY and that completed in
   * the last twenty-four hours count.
   */
  public static final String GetSchObjActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";  

  /**
   * Counts the subpartitions handled by successful jobs in the last day, per action type. It takes
   * five binds: tablespace, owner, table, parent partition and subpartition name. The single
   * branch joins dba_tab_subpartitions on owner, table and subpartition, so only TABLE
   * SUBPARTITION evaluations count. The inner GROUP BY on (action, owner, object, subobject) makes
   * each subpartition count once per action, however many successful jobs ran on it. For example,
   * ('%','SH','SALES','P1','%') counts every subpartition of partition P1 that a job handled
   * today.
   */
  public static final String GetTsSchObjPartSubActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = sp.table_owner " +
        "AND d.object_name = sp.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " + 
        "AND d.subobject_name = sp.subpartition_name " +
        "AND sp.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND sp.partition_name LIKE ? " +
        "AND sp.subpartition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type";

  /**
   * Takes five binds, as in GetTsSchObjPartSubActionCounts: tablespace, owner, table, partition,
   * subpartition. The inner query keeps policy_subtype, so the outer DECODE can label INMEMORY
   * compression as MODIFY_INMEMORY. The groups are raw (action_type, policy_subtype) pairs. A
   * subpartition compressed under two subtypes therefore counts in both groups, and COMPRESSION
   * may appear in more than one row. Every pattern must be bound; a null bind matches nothing,
   * since LIKE with null is never true, while '%' leaves that level open.
   */
  public static final String GetTsSchObjPartSubActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m, dba_tab_subpartitions sp " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner = sp.table_owner " +
        "AND d.object_name = sp.table_name " +
        "AND d.object_type='TABLE SUBPARTITION' " + 
        "AND d.subobject_name = sp.subpartition_name " +
        "AND sp.tablespace_name LIKE ? " +
        "AND d.object_owner LIKE ? " +
        "AND d.object_name LIKE ? " +
        "AND sp.partition_name LIKE ? " +
        "AND sp.subpartition_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype"; 

  /**
   * Counts the subpartitions handled by successful jobs in the last day, per action type, found by
   * owner, table and subpartition name. It takes three binds in that order, with no tablespace or
   * parent-partition test. Restricting object_type to TABLE SUBPARTITION makes subobject_name a
   * subpartition name, so a pattern such as '%EAST' counts matching subpartitions across all
   * partitions of the table. Each subpartition counts once per action because the inline view
   * groups on (action, owner, object, subobject) before the outer count.
   */
  public static final String GetSchObjSubActionCounts =
      "SELECT action_type, COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name) " +
      "GROUP BY action_type"; 

  /**
   * Takes three binds, owner, table and subpartition name, as in GetSchObjSubActionCounts. The
   * count is split by policy_subtype: the inner rows are grouped with it, and the outer DECODE
   * labels COMPRESSION with INMEMORY as MODIFY_INMEMORY while grouping on the raw pair. Label rows
   * can therefore repeat for compression with differing non-INMEMORY subtypes. Only TABLE
   * SUBPARTITION evaluations of successful jobs from the last twenty-four hours count.
   */
  public static final String GetSchObjSubActionCounts_122 =
      "SELECT DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, " +
                                                       "'INMEMORY', 'MODIFY_INMEMORY', " +
                                                       "'COMPRESSION')), " + 
                                                "action_type), " +
      "COUNT(*) " +
      "FROM " +
        "(SELECT m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype " +
        "FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_ilmdatamovementpolicies m " +
        "WHERE d.task_id = r.task_id " +
        "AND d.job_name = r.job_name " +
        "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
        "AND d.policy_name = m.policy_name " +
        "AND r.completion_time > SYSDATE - 1 " + //limit to 1 day back
        "AND d.object_owner LIKE ? " + 
        "AND d.object_name LIKE ? " +
        "AND d.object_type = 'TABLE SUBPARTITION' " +
        "AND d.subobject_name LIKE ? " +
        "GROUP BY m.action_type, d.object_owner, d.object_name, d.subobject_name, m.policy_subtype) " +
      "GROUP BY action_type, policy_subtype";       
     
  
  //======================================================================
  // Section:  Parameter information

  public static final String GetExecParameters =
      "SELECT name, value " +
      "FROM dba_ilmparameters " +
      "WHERE name IN ('ENABLED','JOB LIMIT','EXECUTION MODE','EXECUTION INTERVAL','TBS PERCENT USED','TBS PERCENT FREE','DEGREE OF PARALLELISM','PURGE INTERVAL','RETENTION TIME')";


	// Used to prepare and execute a statement for retrieving Policy Object and its Tablespace
	public static final String GetPolicyObjects =
    "SELECT o.object_owner || '.' || o.object_name, o.object_type, t.tablespace_name, " +
					  "o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tables t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE' AND o.object_owner = t.owner AND " +
						"o.object_name = t.table_name UNION ALL " +
						"SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
						"o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tab_partitions t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE PARTITION' AND o.object_owner = t.table_owner AND " +
						"o.object_name = t.table_name AND o.subobject_name = t.partition_name UNION ALL " +
						"SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
						"o.inherited_from, o.enabled FROM dba_ilmobjects o, dba_tab_subpartitions t WHERE o.policy_name = ? " +
						"AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = t.table_owner AND " +
						"o.object_name = t.table_name AND o.subobject_name = t.subpartition_name AND TRIM(o.enabled) = 'YES' ORDER BY 1";

  /**
   * Lists the enabled objects of one policy for display. It takes three binds, each the policy
   * name, one per branch. Column 1 is a dotted path: OWNER.TABLE for tables, OWNER.TABLE.PARTITION
   * for partitions, and OWNER.TABLE.PARTITION.SUBPARTITION for subpartitions, with the parent
   * partition taken from dba_tab_subpartitions. Then come object type, tablespace and
   * inherited_from. TRIM(enabled) = 'YES' in every branch drops disabled rows and tolerates padded
   * values. Each branch is an inner join, so objects not found in the table views are not
   * returned. ORDER BY 1 sorts by path, so a table comes before its partitions.
   */
  public static final String GetPolicyObjectsEnabled =
    "SELECT o.object_owner || '.' || o.object_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tables t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE' AND o.object_owner = t.owner AND " +
            "o.object_name = t.table_name AND TRIM(o.enabled) = 'YES' UNION ALL " +
            "SELECT o.object_owner || '.' || o.object_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tab_partitions t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE PARTITION' AND o.object_owner = t.table_owner AND " +
            "o.object_name = t.table_name AND o.subobject_name = t.partition_name AND TRIM(o.enabled) = 'YES' UNION ALL " +
            "SELECT o.object_owner || '.' || o.object_name || '.' || t.partition_name || '.' || o.subobject_name, o.object_type, t.tablespace_name, " +
            "o.inherited_from FROM dba_ilmobjects o, dba_tab_subpartitions t WHERE o.policy_name = ? " +
            "AND o.object_type = 'TABLE SUBPARTITION' AND o.object_owner = t.table_owner AND " +
            "o.object_name = t.table_name AND o.subobject_name = t.subpartition_name AND TRIM(o.enabled) = 'YES' ORDER BY 1";

  /**
   * Returns the owner, object and subobject of every enabled object row of one policy; one bind,
   * the policy name. It reads dba_ilmobjects alone. Unlike GetPolicyObjectsEnabled, rows are
   * returned whether or not the object is found in the table views, and the three name parts come
   * separately, not as a dotted path. TRIM on enabled means values with surrounding blanks still
   * compare equal to YES. There is no ORDER BY, so the row order is whatever the database returns.
   */
  public static final String GetPolicyObjectsExec =
    "SELECT object_owner, object_name, subobject_name FROM dba_ilmobjects WHERE policy_name = ? " +
            "AND TRIM(enabled) = 'YES'";
  // Used to prepare and execute a statement for retrieving Policy Details
	public static final String GetPolicyDetails =
    "SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, " +
					  "dm.condition_type, dm.condition_days, dm.custom_function, p.enabled" +
						" FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE dm.policy_name = ? " +
						"AND dm.policy_name = p.policy_name";

  /**
   * Returns the settings of one policy; one bind, its name. The columns are action type, scope,
   * compression level, tier tablespace, condition type, condition days, custom function and
   * enabled, then policy_subtype and action_clause as columns 9 and 10, the two that
   * GetPolicyDetails lacks. The inner join with dba_ilmpolicies means an unknown name returns no
   * row rather than an error. The bind is compared with =, not LIKE, so the name must match
   * exactly, case included.
   */
  public static final String GetPolicyDetails_122 =
    "SELECT dm.action_type, dm.scope, dm.compression_level, dm.tier_tablespace, " +
            "dm.condition_type, dm.condition_days, dm.custom_function, p.enabled, dm.policy_subtype, dm.action_clause" +
            " FROM dba_ilmdatamovementpolicies dm, dba_ilmpolicies p WHERE dm.policy_name = ? " +
            "AND dm.policy_name = p.policy_name";

	// Used to prepare and execute a statement for retrieving Execution history
	public static final String GetExecutionHistory =
    "SELECT t.task_owner, d.object_owner || '.' || d.object_name, d.object_type, " +
					  "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					"FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta " +
					"WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							  "AND d.job_name = r.job_name(+) " +
							  "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
							  "AND d.object_name = ta.table_name " +
						      "UNION ALL " +
						      "SELECT t.task_owner, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
							  "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
						      "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p " +
						      "WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							          "AND d.job_name = r.job_name(+) " +
							          "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
							          "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name " +
							   "UNION ALL " +
							   "SELECT t.task_owner, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, " +
							      "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, " +
							      "r.job_state, r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
							       "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp " +
							       "WHERE d.policy_name = ? AND d.task_id = t.task_id AND d.task_id = r.task_id(+) " +
							       "AND d.job_name = r.job_name(+) " +
							       "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
							       "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
								   "ORDER BY 11 DESC";

	// Used to prepare and execute a statement for retrieving the tablespace and the objects a policy is directly attached to
  public static final String GetPolicyObjectInfo =
    "SELECT 'TABLESPACE', null, tablespace, null, null FROM dba_ilmpolicies WHERE " +
            "policy_name = ? AND tablespace IS NOT NULL UNION ALL " +
            "SELECT object_type, object_owner, object_name, subobject_name, null FROM dba_ilmobjects " +
            "WHERE policy_name = ? AND inherited_from = 'POLICY NOT INHERITED' " +
            "AND object_type IN ('TABLE', 'TABLE PARTITION') UNION ALL " +
            "SELECT o.object_type, o.object_owner, o.object_name, s.partition_name, " +
            "o.subobject_name FROM dba_ilmobjects o, dba_tab_subpartitions s WHERE " +
            "o.policy_name = ? AND o.inherited_from = 'POLICY NOT INHERITED' " +
            "AND o.object_type = 'TABLE SUBPARTITION' AND s.table_owner = o.object_owner " +
            "AND s.table_name = o.object_name AND s.subpartition_name = o.subobject_name";

	/**
	 * Lists the successful ILM job runs of the last twenty-four hours for the whole database, with
	 * no binds. The thirteen columns are: task owner, policy, raw action type, dotted object path,
	 * object type, tablespace, selected_for_execution, job name, job state, start time, completion
	 * time, comments and task id. Comments joins the job's and the evaluation's text with CONCAT,
	 * which in Oracle keeps one side when the other is null. The joins to dba_ilmresults have no
	 * (+), so evaluation rows without a job result are absent. ORDER BY 13 DESC lists the newest
	 * task ids first.
	 */
	public static final String GetDbExecutionHistoryLast24S =
				   "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, " +
				   "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
	   			   "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				   "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
				   "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
				         "AND d.policy_name = m.policy_name " +
						 "AND d.job_name = r.job_name " +
						 "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
						 "AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
						 "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
				         "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
				         "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				         "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
				         "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							 "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
						 	 "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
				         "r.completion_time > SYSDATE - 1  " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
					     "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
       					 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
					 	 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
					     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							"AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
						 	"AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
					     	"AND r.completion_time > SYSDATE - 1 " +
						 	"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						    "ORDER BY 13 DESC";

     /**
      * Has the same thirteen columns, branches and ordering as GetDbExecutionHistoryLast24S, with
      * no binds, except for column 3. There the DECODE gives MODIFY_INMEMORY for compression
      * policies with subtype INMEMORY and the raw type otherwise. The rule is written out once per
      * branch, so all three copies must change together. Rows are only those whose job state is
      * exactly COMPLETED SUCCESSFULLY and whose completion is later than SYSDATE - 1. The three
      * branches fix the object type to TABLE, TABLE PARTITION and TABLE SUBPARTITION.
      */
     public static final String GetDbExecutionHistoryLast24S_122 =
                 "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, " +
                 "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
                       "AND d.policy_name = m.policy_name " +
                         "AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
                         "AND d.object_name = ta.table_name AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
                 "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
                         "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
                 "r.completion_time > SYSDATE - 1  " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
                 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
                         "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
                         "AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                            "ORDER BY 13 DESC";

	// Same as the execution history of the last 24 hours, filtered by tablespace, owner and object name patterns
	public static final String GetTsSchObjExecutionHistoryLast24S =
				   "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name, d.object_type, " +
				   "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
	   			   "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				   "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
				   "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
				         "AND d.policy_name = m.policy_name " +
						 "AND d.job_name = r.job_name " +
						 "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
						 "AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? " +
						  "AND d.object_owner LIKE ? " +
				        "AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
						 "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
				         "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
				         "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
				         "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
				         "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							 "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
						 	 "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
				         "p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
				         "r.completion_time > SYSDATE - 1  " +
						 "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						 "UNION ALL " +
					     "SELECT t.task_owner, d.policy_name, m.action_type, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
       					 "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
					 	 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
					     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
					     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
							"AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
						 	"AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
					     	"AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
							"r.completion_time > SYSDATE - 1 " +
						 	"AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
						    "ORDER BY 13 DESC";

     /**
      * Lists the successful runs of the last day limited by tablespace, owner and object patterns,
      * with column 3 decoded as in GetDbExecutionHistoryLast24S_122. It takes nine binds:
      * (tablespace, owner, object) for the table branch, then the partition branch, then the
      * subpartition branch. The tablespace is tested on the view of each kind: dba_tables,
      * dba_tab_partitions or dba_tab_subpartitions. An evaluation row of type TABLE is therefore
      * tested against the table's own tablespace, and partition rows against the partition's.
      * Ordering by task id descending puts the latest evaluation first.
      */
     public static final String GetTsSchObjExecutionHistoryLast24S_122 =
               "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name, d.object_type, " +
               "ta.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables ta, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id " +
                       "AND d.policy_name = m.policy_name " +
                         "AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE' AND d.object_owner = ta.owner " +
                         "AND d.object_name = ta.table_name AND ta.tablespace_name LIKE ? " +
                          "AND d.object_owner LIKE ? " +
                        "AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, " +
                 "p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                 "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                 "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
                 "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = p.table_owner " +
                         "AND d.object_name = p.table_name AND d.subobject_name = p.partition_name AND " +
                 "p.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
                 "r.completion_time > SYSDATE - 1  " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                         "UNION ALL " +
                         "SELECT t.task_owner, d.policy_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, d.object_type, " +
                     "sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, r.start_time, " +
                     "r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
                     "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " +
                     "WHERE d.task_id = t.task_id AND d.task_id = r.task_id AND d.policy_name = m.policy_name AND d.job_name = r.job_name " +
                         "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner " +
                         "AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name " +
                         "AND sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND " +
                         "r.completion_time > SYSDATE - 1 " +
                         "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
                            "ORDER BY 13 DESC";


    /**
     * Lists the successful runs of the last day on partitions and subpartitions that match
     * tablespace, owner, table and partition patterns, in the thirteen columns of the other
     * history statements. It takes eight binds: (tablespace, owner, table, partition) for the
     * partition branch, with the partition pattern on d.subobject_name, then the same four for the
     * subpartition branch, with the pattern on the parent sp.partition_name. So binding 'P1'
     * returns partition P1 and every subpartition under it. Column 3 holds the raw action type,
     * and the newest task comes first.
     */
    public static final String GetTsSchObjPartExecutionHistoryLast24S = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, " + "p.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id " + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND p.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND d.subobject_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "UNION ALL "
            + "SELECT t.task_owner, " + "d.policy_name, " + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, " + "sp.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, " + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, " + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m " + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND sp.partition_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "ORDER BY 13 DESC";
    /**
     * Takes the same eight binds as GetTsSchObjPartExecutionHistoryLast24S: (tablespace, owner,
     * table, partition) for partitions, then for subpartitions. It returns the same thirteen
     * columns, ordered by task id descending. Both branches repeat the DECODE, so a change to the
     * labelling rule must be made twice. Partition rows show OWNER.TABLE.PARTITION. Subpartition
     * rows show OWNER.TABLE.PARTITION.SUBPARTITION, with the parent name taken from
     * dba_tab_subpartitions. Whole-table runs are not in scope.
     */
    public static final String GetTsSchObjPartExecutionHistoryLast24S_122 = "SELECT t.task_owner, "
            + "d.policy_name, "
            // compression policies with the INMEMORY subtype are reported as MODIFY_INMEMORY
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, " + "p.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, " + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, " + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m " + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND p.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND d.subobject_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "UNION ALL "
            + "SELECT t.task_owner, " + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, " + "sp.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, " + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, " + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m " + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND sp.partition_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "ORDER BY 13 DESC";
    /**
     * Lists the successful runs of the last day on subpartitions that match five patterns, bound
     * in this order: tablespace, owner, table, parent partition, subpartition. There is only one
     * branch, joined to dba_tab_subpartitions, so column 4 is always
     * OWNER.TABLE.PARTITION.SUBPARTITION and column 5 is always TABLE SUBPARTITION. Column 3 holds
     * the raw action type, and rows are sorted by task id descending. Example:
     * ('%','SH','SALES','P1','%') lists all successful subpartition jobs under partition P1 of
     * SH.SALES.
     */
    public static final String GetTsSchObjPartSubExecutionHistoryLast24S = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, " + "sp.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, " + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, " + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m " + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND sp.partition_name LIKE ? "
            + "AND sp.subpartition_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "ORDER BY 13 DESC";
    /**
     * Takes five binds, as in GetTsSchObjPartSubExecutionHistoryLast24S: tablespace, owner, table,
     * partition, subpartition. Column 3 is the decoded action: MODIFY_INMEMORY for INMEMORY
     * compression, otherwise the raw type. Everything else matches that statement: the twenty-four
     * hour window through SYSDATE - 1, the COMPLETED SUCCESSFULLY test, the four-part path and the
     * descending task order. A null bind matches no row, so an open level takes '%'.
     */
    public static final String GetTsSchObjPartSubExecutionHistoryLast24S_122 = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, " + "sp.tablespace_name, "
            + "d.selected_for_execution, " + "r.job_name, " + "r.job_state, "
            + "r.start_time, " + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, " + "d.task_id "
            + "FROM dba_ilmtasks t, " + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, " + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m " + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? " + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? " + "AND sp.partition_name LIKE ? "
            + "AND sp.subpartition_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state = 'COMPLETED SUCCESSFULLY' " + "ORDER BY 13 DESC";
    /**
     * Lists the failed ILM job runs of the last twenty-four hours for the whole database, with no
     * binds, in the thirteen-column layout of GetDbExecutionHistoryLast24S. A failure is one of
     * three job states: FAILED, JOB CREATION FAILED or FAILED TO REBUILD DEPENDENT OBJECTS. Any
     * state other than these and COMPLETED SUCCESSFULLY shows in neither history list. The
     * branches cover tables, partitions and subpartitions, each as an inner join with no (+), so
     * evaluation rows without a result row never appear. Rows come newest task id first.
     */
    public static final String GetDbExecutionHistoryLast24F = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name, "
            + "d.object_type, "
            + "ta.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tables ta, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE' "
            + "AND d.object_owner = ta.owner "
            + "AND d.object_name = ta.table_name "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "p.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "sp.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "ORDER BY 13 DESC";
    /**
     * Lists the failed runs of the last day, database-wide, with no binds. The columns and the
     * three failure states are those of GetDbExecutionHistoryLast24F, but column 3 decodes
     * COMPRESSION with subtype INMEMORY to MODIFY_INMEMORY. The decoding is written three times,
     * once per branch, and the copies must stay identical so that one policy shows the same label
     * whichever kind of object failed. CONCAT of the two comment columns keeps whichever side is
     * not null.
     */
    public static final String GetDbExecutionHistoryLast24F_122 = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name, "
            + "d.object_type, "
            + "ta.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tables ta, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE' "
            + "AND d.object_owner = ta.owner "
            + "AND d.object_name = ta.table_name "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "p.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "sp.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "ORDER BY 13 DESC";
    /**
     * Lists the failed runs of the last day filtered by tablespace, owner and object patterns. It
     * takes nine binds: (tablespace, owner, object) for tables, then partitions, then
     * subpartitions. Each branch tests the tablespace on its own dictionary view. For example,
     * 'USERS' finds failed jobs on tables stored in USERS, and on partitions and subpartitions
     * stored there even when their table lives elsewhere. Column 3 holds the raw action type,
     * failure uses the same three-state list, and the newest task id comes first.
     */
    public static final String GetTsSchObjExecutionHistoryLast24F = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name, "
            + "d.object_type, "
            + "ta.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tables ta, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE' "
            + "AND d.object_owner = ta.owner "
            + "AND d.object_name = ta.table_name "
            + "AND ta.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "p.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND p.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "m.action_type, "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "sp.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "ORDER BY 13 DESC";
    /**
     * Takes nine binds in the order of GetTsSchObjExecutionHistoryLast24F: (tablespace, owner,
     * object) for tables, partitions and subpartitions. Column 3 carries the decoded label,
     * MODIFY_INMEMORY for INMEMORY compression. Every branch also joins dba_ilmtasks for the task
     * owner and dba_ilmdatamovementpolicies for the action, both as inner joins, so a row needs a
     * match in each. Rows come newest task id first.
     */
    public static final String GetTsSchObjExecutionHistoryLast24F_122 = "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name, "
            + "d.object_type, "
            + "ta.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tables ta, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE' "
            + "AND d.object_owner = ta.owner "
            + "AND d.object_name = ta.table_name "
            + "AND ta.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "p.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_partitions p, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE PARTITION' "
            + "AND d.object_owner = p.table_owner "
            + "AND d.object_name = p.table_name "
            + "AND d.subobject_name = p.partition_name "
            + "AND p.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1  "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "UNION ALL "
            + "SELECT t.task_owner, "
            + "d.policy_name, "
            + "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), "
            + "d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name, "
            + "d.object_type, "
            + "sp.tablespace_name, "
            + "d.selected_for_execution, "
            + "r.job_name, "
            + "r.job_state, "
            + "r.start_time, "
            + "r.completion_time, "
            + "CONCAT(r.comments,d.comments) AS comments, "
            + "d.task_id "
            + "FROM dba_ilmtasks t, "
            + "dba_ilmevaluationdetails d, "
            + "dba_ilmresults r, "
            + "dba_tab_subpartitions sp, "
            + "dba_ilmdatamovementpolicies m "
            + "WHERE d.task_id = t.task_id "
            + "AND d.task_id = r.task_id "
            + "AND d.policy_name = m.policy_name "
            + "AND d.job_name = r.job_name "
            + "AND d.object_type = 'TABLE SUBPARTITION' "
            + "AND d.object_owner = sp.table_owner "
            + "AND d.object_name = sp.table_name "
            + "AND d.subobject_name = sp.subpartition_name "
            + "AND sp.tablespace_name LIKE ? "
            + "AND d.object_owner LIKE ? "
            + "AND d.object_name LIKE ? "
            + "AND r.completion_time > SYSDATE - 1 "
            + "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "
            + "ORDER BY 13 DESC";

 
  /**
   * Lists the failed runs of the last day on partitions and subpartitions. It takes eight binds:
   * (tablespace, owner, table, partition) for the partition branch, where the partition pattern
   * tests d.subobject_name, then the same four for the subpartition branch, where it tests the
   * parent sp.partition_name. The lone space literal between the time and state tests only adds
   * whitespace. Column 3 holds the raw action type, and the newest task comes first. Runs on whole
   * tables are out of scope.
   */
  public static final String GetTsSchObjPartExecutionHistoryLast24F = 
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
    "d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, "  +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +  
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " +
    "dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE PARTITION' " +
    "AND d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    " " + 
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "UNION ALL " +
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || " + 
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  // New post-12.2 column data retrieval, handles new action type = MODIFY_INMEMORY

  public static final String GetTsSchObjPartExecutionHistoryLast24F_122 = 
    "SELECT t.task_owner, d.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "d.object_owner || '.' || d.object_name || '.' || d.subobject_name, " +
    "d.object_type, p.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, "  +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +  
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " +
    "dba_tab_partitions p, dba_ilmdatamovementpolicies m " +
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE PARTITION' " +
    "AND d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    " " + 
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "UNION ALL " +
    "SELECT t.task_owner, d.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "d.object_owner || '.' || d.object_name || '.' || " + 
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " +
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " +
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, " + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Lists the failed runs of the last day on subpartitions. It takes five binds in this order:
   * tablespace, owner, table, parent partition, subpartition. The single branch joins
   * dba_tab_subpartitions, so every row is a TABLE SUBPARTITION shown as
   * OWNER.TABLE.PARTITION.SUBPARTITION. A failure is FAILED, JOB CREATION FAILED or FAILED TO
   * REBUILD DEPENDENT OBJECTS. Rows come newest task id first, and column 3 is the raw action
   * type.
   */
  public static final String GetTsSchObjPartSubExecutionHistoryLast24F = 
    "SELECT t.task_owner, d.policy_name, m.action_type, " +
    "d.object_owner || '.' || d.object_name || '.' || " +   
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " + 
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " + 
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, "  + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Takes five binds, as in GetTsSchObjPartSubExecutionHistoryLast24F; only column 3 differs,
   * decoded so that INMEMORY compression reads MODIFY_INMEMORY. At subpartition scope, the fourth
   * pattern tests sp.partition_name, the parent, and the fifth tests the subpartition name.
   * Binding '%' for both lists failed subpartition jobs of the whole table.
   */
  public static final String GetTsSchObjPartSubExecutionHistoryLast24F_122 = 
    "SELECT t.task_owner, d.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "d.object_owner || '.' || d.object_name || '.' || " +   
    "sp.partition_name || '.' || d.subobject_name, " + 
    "d.object_type, sp.tablespace_name, d.selected_for_execution, r.job_name, r.job_state, " + 
    "r.start_time, r.completion_time, CONCAT(r.comments,d.comments) AS comments, d.task_id " + 
    "FROM dba_ilmtasks t, dba_ilmevaluationdetails d, dba_ilmresults r, "  + 
    "dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m " + 
    "WHERE d.task_id = t.task_id " +
    "AND d.task_id = r.task_id " +
    "AND d.policy_name = m.policy_name " +
    "AND d.job_name = r.job_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') "  +
    "ORDER BY 13 DESC";

  /**
   * Lists the policies with at least one successful job in the last day, database-wide, with no
   * binds. The columns are policy, raw action type, scope, object count and enabled. The inline
   * view counts dba_ilmobjects rows per policy and is joined with (+), so a policy with no object
   * rows gets a null count. DISTINCT collapses the one row per job result into one row per policy.
   * ORDER BY 4 DESC sorts the largest counts first, and Oracle places nulls first in descending
   * order, so policies without objects lead the list.
   */
  public static final String GetDbPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " + 
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "ORDER BY 4 DESC";

  /**
   * Works as GetDbPoliciesLast24S does, with no binds, except that column 2 is decoded so INMEMORY
   * compression shows MODIFY_INMEMORY. DISTINCT applies to the decoded value, so one policy yields
   * one row whatever the number of its successful jobs. The object count in column 4 is for the
   * whole policy, unrestricted by the day or the job state, and is null for a policy without
   * object rows.
   */
  public static final String GetDbPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " + 
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies with a successful job in the last day on an object that matches tablespace,
   * owner and object patterns. It takes nine binds: (tablespace, owner, object) for the
   * subpartition, partition and table branches, in that order. The EXISTS is evaluated per
   * evaluation row d, so the successful job and the matching object belong to the same row. Column
   * 4 counts all object rows of the policy, not only the matching ones, through an inline view
   * joined to dba_ilmpolicies. It is null when there are none.
   */
  public static final String GetTsSchObjPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " + 
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
    "AND d.object_name = t.table_name AND d.object_type = 'TABLE' " +
    "AND tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Takes nine binds, three (tablespace, owner, object) groups for subpartitions, partitions and
   * tables, as in GetTsSchObjPoliciesLast24S; column 2 is the decoded action label. The alias p
   * names the policy view outside and dba_tab_partitions inside the partition branch. Inside that
   * subquery p means the partitions view, so the outer p columns cannot be reached there. Rows are
   * one per policy through DISTINCT, ordered by object count descending.
   */
  public static final String GetTsSchObjPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " + 
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp " +
    "WHERE d.object_owner = sp.table_owner AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tables t WHERE d.object_owner = t.owner " +
    "AND d.object_name = t.table_name AND d.object_type = 'TABLE' " +
    "AND tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies with a successful job in the last day on a partition or subpartition that
   * matches four patterns. It takes eight binds: (tablespace, owner, table, partition) for the
   * subpartition branch, with the partition pattern on sp.partition_name, then for the partition
   * branch, with the pattern on d.subobject_name. DISTINCT gives one row per policy. Column 4
   * holds the policy-wide object count and the order follows that count, descending. A job on a
   * whole table never qualifies at this scope.
   */
  public static final String GetTsSchObjPartPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +  
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Takes eight binds, as in GetTsSchObjPartPoliciesLast24S: two (tablespace, owner, table,
   * partition) groups, for subpartitions and then partitions. Column 2 decodes COMPRESSION with
   * subtype INMEMORY to MODIFY_INMEMORY. The object-count subquery joins dba_ilmpolicies, so it
   * counts only object rows whose policy is listed there. The (+) keeps policies with no such
   * rows; their count is null and sorts first under ORDER BY 4 DESC.
   */
  public static final String GetTsSchObjPartPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " + 
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " + 
    "t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND d.policy_name = t.policy_name " +
    "UNION ALL " +
    "SELECT 1 FROM dba_tab_partitions p WHERE d.object_owner = p.table_owner " +
    "AND d.object_name = p.table_name AND d.object_type = 'TABLE PARTITION' " +
    "AND d.subobject_name = p.partition_name " +
    "AND p.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND d.subobject_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies with a successful job in the last day on a subpartition that matches five
   * patterns, bound in this order: tablespace, owner, table, parent partition, subpartition. The
   * single EXISTS branch checks the evaluation row against dba_tab_subpartitions and against the
   * policy, so only subpartition-level jobs qualify. Columns and ordering follow
   * GetDbPoliciesLast24S, and column 4 counts all object rows of the policy, not only the matching
   * subpartitions.
   */
  public static final String GetTsSchObjPartSubPoliciesLast24S = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +  
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Takes five binds, as in GetTsSchObjPartSubPoliciesLast24S: tablespace, owner, table,
   * partition, subpartition. Column 2 carries the decoded label. DISTINCT runs over the whole row,
   * and a policy's label, scope, count and enabled flag are the same on each of its rows, so it
   * appears once however many of its subpartition jobs succeeded. Failed jobs are read by
   * GetTsSchObjPartSubPoliciesLast24F_122 instead.
   */
  public static final String GetTsSchObjPartSubPoliciesLast24S_122 = 
    "SELECT DISTINCT t.policy_name, " +
    "DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type), " +
    "t.scope, obj.obj_count, p.enabled " +
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  +    
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, l.policy_name FROM dba_ilmobjects l, dba_ilmpolicies p " +  
    "WHERE l.policy_name = p.policy_name GROUP BY l.policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state = 'COMPLETED SUCCESSFULLY' " +
    "AND EXISTS " +
    "(SELECT 1 FROM dba_tab_subpartitions sp WHERE d.object_owner = sp.table_owner " +
    "AND d.object_name = sp.table_name " +
    "AND d.object_type = 'TABLE SUBPARTITION' " +
    "AND d.subobject_name = sp.subpartition_name " +
    "AND sp.tablespace_name LIKE ? " +
    "AND d.object_owner LIKE ? " +
    "AND d.object_name LIKE ? " +
    "AND sp.partition_name LIKE ? " +
    "AND sp.subpartition_name LIKE ? " +
    "AND d.policy_name = t.policy_name) " +
    "ORDER BY 4 DESC";

  /**
   * Lists the policies with at least one failed job in the last day, database-wide, with no binds.
   * A failure means FAILED, JOB CREATION FAILED or FAILED TO REBUILD DEPENDENT OBJECTS. A policy
   * with both a successful and a failed job that day appears here and also in
   * GetDbPoliciesLast24S. Column 4 is the policy's total number of object rows, null when it has
   * none, and nulls sort first under ORDER BY 4 DESC. Column 2 holds the raw action type.
   */
  public static final String GetDbPoliciesLast24F = 
    "SELECT DISTINCT t.policy_name, t.action_type, t.scope, obj.obj_count, p.enabled " +   
    "FROM dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r,  "  + 
    "dba_ilmevaluationdetails d, " +
    "(SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects " +
    "GROUP BY policy_name ) obj " +
    "WHERE t.policy_name = d.policy_name " +
    "AND t.policy_name = p.policy_name " +
    "AND t.policy_name = obj.policy_name(+) " +
    "AND d.task_id = r.task_id " +
    "AND d.job_name = r.job_name " +
    "AND r.completion_time > SYSDATE - 1 " +
    "AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS') " +    
    "ORDER BY 4 DESC";


	/** Get the policies with failed jobs in the last 24 hours, database level */
	//variant that reports in-memory compression policies as MODIFY_INMEMORY, using the policy_subtype column of dba_ilmdatamovementpolicies
	public final static String GetDbPoliciesLast24F_122 = "SELECT   DISTINCT t.policy_name "
		   + "            ,DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)  "
		   + "            ,t.scope "
		   + "            ,obj.obj_count "
		   + "            ,p.enabled "
		   + "      FROM  dba_ilmdatamovementpolicies t, dba_ilmpolicies p, dba_ilmresults r   "
		   + "            , dba_ilmevaluationdetails d "
		   + "            , (SELECT COUNT(*) obj_count, policy_name FROM dba_ilmobjects  GROUP BY policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name"
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id"
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      ORDER BY 4 DESC";
	
	/** Get the policies with failed jobs in the last 24 hours, filtered by tablespace/owner/object */
	public final static String GetTsSchObjPoliciesLast24F = "SELECT  DISTINCT t.policy_name"
		   + "            , t.action_type "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL"
		   + "         SELECT 1"
		   + "         FROM dba_tab_partitions p"
		   + "         WHERE d.object_owner = p.table_owner"
		   + "         AND d.object_name = p.table_name"
		   + "         AND d.object_type = 'TABLE PARTITION'"
		   + "         AND d.subobject_name = p.partition_name"
		   + "         AND p.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL "
		   + "         SELECT 1"
		   + "         FROM dba_tables tb"
		   + "         WHERE d.object_owner = tb.owner"
		   + "         AND d.object_name = tb.table_name"   
		   + "         AND d.object_type = 'TABLE'"
		   + "         AND tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";
	
	/**
	 * Get the policies with failed jobs in the last 24 hours, filtered by tablespace/owner/object;
	 * variant that reports in-memory compression policies as MODIFY_INMEMORY.
	 */
	public final static String GetTsSchObjPoliciesLast24F_122 = "SELECT  DISTINCT t.policy_name"
		   + "            ,DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)  "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL"
		   + "         SELECT 1"
		   + "         FROM dba_tab_partitions p"
		   + "         WHERE d.object_owner = p.table_owner"
		   + "         AND d.object_name = p.table_name"
		   + "         AND d.object_type = 'TABLE PARTITION'"
		   + "         AND d.subobject_name = p.partition_name"
		   + "         AND p.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL "
		   + "         SELECT 1"
		   + "         FROM dba_tables tb"
		   + "         WHERE d.object_owner = tb.owner"
		   + "         AND d.object_name = tb.table_name"   
		   + "         AND d.object_type = 'TABLE'"
		   + "         AND tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";
	
	/** Get the policies with failed jobs in the last 24 hours, filtered by tablespace/owner/object/partition */
	public final static String GetTsSchObjPartPoliciesLast24F = "SELECT  DISTINCT t.policy_name"
		   + "            , t.action_type "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND sp.partition_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL"
		   + "         SELECT 1"
		   + "         FROM dba_tab_partitions p"
		   + "         WHERE d.object_owner = p.table_owner"
		   + "         AND d.object_name = p.table_name"
		   + "         AND d.object_type = 'TABLE PARTITION'"
		   + "         AND d.subobject_name = p.partition_name"
		   + "         AND p.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.subobject_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";
	
	/** 
	* Get the policies with failed jobs in the last 24 hours, filtered by tablespace/owner/object/partition;
	* variant that reports in-memory compression policies as MODIFY_INMEMORY.
	*/
	public final static String GetTsSchObjPartPoliciesLast24F_122 = "SELECT  DISTINCT t.policy_name"
		   + "            ,DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)  "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND sp.partition_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name"
		   + "         UNION ALL"
		   + "         SELECT 1"
		   + "         FROM dba_tab_partitions p"
		   + "         WHERE d.object_owner = p.table_owner"
		   + "         AND d.object_name = p.table_name"
		   + "         AND d.object_type = 'TABLE PARTITION'"
		   + "         AND d.subobject_name = p.partition_name"
		   + "         AND p.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND d.subobject_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";
	
	/** 
	 * Get the policies with failed jobs in the last 24 hours, 
	 * filtered by tablespace/owner/object/partition/subpartition
	 */
	public final static String GetTsSchObjPartSubPoliciesLast24F = "SELECT  DISTINCT t.policy_name"
		   + "            , t.action_type "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND sp.partition_name LIKE ?"
		   + "         AND sp.subpartition_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";

	/** 
	 *	Get the policies with failed jobs in the last 24 hours, 
	 * 	filtered by tablespace/owner/object/partition/subpartition;
	 * 	variant that reports in-memory compression policies as MODIFY_INMEMORY.
	 */
	public final static String GetTsSchObjPartSubPoliciesLast24F_122 = "SELECT  DISTINCT t.policy_name"
		   + "            ,DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type)  "
		   + "            , t.scope"
		   + "            , obj.obj_count"
		   + "            , p.enabled   "
		   + "      FROM dba_ilmdatamovementpolicies t"
		   + "            , dba_ilmpolicies p "
		   + "            , dba_ilmresults r  "
		   + "            , dba_ilmevaluationdetails d"
		   + "            , (SELECT COUNT(*) obj_count, l.policy_name "
		   + "                 FROM dba_ilmobjects l, dba_ilmpolicies p"
		   + "                WHERE l.policy_name = p.policy_name"
		   + "                GROUP BY l.policy_name ) obj"
		   + "      WHERE t.policy_name = d.policy_name   "
		   + "      AND t.policy_name = p.policy_name"
		   + "      AND t.policy_name = obj.policy_name(+)"
		   + "      AND d.task_id = r.task_id   "
		   + "      AND d.job_name = r.job_name"
		   + "      AND r.completion_time > SYSDATE - 1"
		   + "      AND r.job_state IN ('FAILED', 'JOB CREATION FAILED', 'FAILED TO REBUILD DEPENDENT OBJECTS')"
		   + "      AND EXISTS (SELECT 1"
		   + "         FROM dba_tab_subpartitions sp"
		   + "         WHERE d.object_owner = sp.table_owner"
		   + "         AND d.object_name = sp.table_name"
		   + "         AND d.object_type = 'TABLE SUBPARTITION'"
		   + "         AND d.subobject_name = sp.subpartition_name"
		   + "         AND sp.tablespace_name LIKE ?"
		   + "         AND d.object_owner LIKE ?"
		   + "         AND d.object_name LIKE ?"
		   + "         AND sp.partition_name LIKE ?"
		   + "         AND sp.subpartition_name LIKE ?"
		   + "         AND d.policy_name = t.policy_name)"
		   + "      ORDER BY 4 DESC";

	/** Get the objects handled by successful ILM jobs of the given action type in the last 24 hours */
	public final static String GetDbCompressedMovedLast24 =
		" SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from"
		+ " FROM ("
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"		
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.object_type = 'TABLE'"
		+ "      AND d.object_owner = t.owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL"
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.subobject_name =  o.subobject_name"
		+ "      AND d.object_type = 'TABLE PARTITION'"
		+ "      AND d.object_owner = t.table_owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND d.subobject_name = t.partition_name"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL                                                           "
	    + "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
	    + "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t,"
	    + "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
	    + "      WHERE d.task_id = r.task_id"
	    + "      AND d.job_name = r.job_name"
	    + "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
	    + "      AND d.policy_name = m.policy_name"
	    + "      AND m.action_type = ?"
	    + "      AND d.object_owner = o.object_owner"
	    + "      AND d.object_type = o.object_type"
	    + "      AND d.object_name = o.object_name"
	    + "      AND d.subobject_name =  o.subobject_name"
	    + "      AND d.object_type = 'TABLE SUBPARTITION'"
	    + "      AND d.object_owner = t.table_owner"
	    + "      AND d.object_name = t.table_name"
	    + "      AND d.subobject_name = t.subpartition_name"
	    + "      AND r.completion_time > SYSDATE - 1)"
        + " ORDER BY 2";	
	
	/** Get the objects handled by successful ILM jobs of the given action type and policy subtype in the last 24 hours */
	public final static String GetDbCompressedMovedLast24_122 =
		" SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from"
		+ " FROM ("
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"		
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"		
		+ "      AND m.policy_subtype = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.object_type = 'TABLE'"
		+ "      AND d.object_owner = t.owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL"
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"
		+ "      AND m.policy_subtype = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.subobject_name =  o.subobject_name"
		+ "      AND d.object_type = 'TABLE PARTITION'"
		+ "      AND d.object_owner = t.table_owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND d.subobject_name = t.partition_name"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL                                                           "
	    + "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
	    + "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t,"
	    + "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
	    + "      WHERE d.task_id = r.task_id"
	    + "      AND d.job_name = r.job_name"
	    + "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
	    + "      AND d.policy_name = m.policy_name"
	    + "      AND m.action_type = ?"	    
	    + "      AND m.policy_subtype = ?"
	    + "      AND d.object_owner = o.object_owner"
	    + "      AND d.object_type = o.object_type"
	    + "      AND d.object_name = o.object_name"
	    + "      AND d.subobject_name =  o.subobject_name"
	    + "      AND d.object_type = 'TABLE SUBPARTITION'"
	    + "      AND d.object_owner = t.table_owner"
	    + "      AND d.object_name = t.table_name"
	    + "      AND d.subobject_name = t.subpartition_name"
	    + "      AND r.completion_time > SYSDATE - 1)"
        + " ORDER BY 2";
	/** Get the objects handled by successful ILM jobs of the given action type in the last 24 hours, filtered by tablespace/owner/object */
	public final static String GetTsSchObjCompressedMovedLast24=
		" SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from"
		+ " FROM ("
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"		
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.object_type = 'TABLE'"
		+ "      AND d.object_owner = t.owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND t.tablespace_name LIKE ?"
		+ "      AND d.object_owner LIKE ?"
		+ "      AND d.object_name LIKE ?"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL"
		+ "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
		+ "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t,"
		+ "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
		+ "      WHERE d.task_id = r.task_id"
		+ "      AND d.job_name = r.job_name"
		+ "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
		+ "      AND d.policy_name = m.policy_name"
		+ "      AND m.action_type = ?"
		+ "      AND d.object_owner = o.object_owner"
		+ "      AND d.object_type = o.object_type"
		+ "      AND d.object_name = o.object_name"
		+ "      AND d.subobject_name =  o.subobject_name"
		+ "      AND d.object_type = 'TABLE PARTITION'"
		+ "      AND d.object_owner = t.table_owner"
		+ "      AND d.object_name = t.table_name"
		+ "      AND d.subobject_name = t.partition_name"
		+ "      AND t.tablespace_name LIKE ?"
		+ "      AND d.object_owner LIKE ?"
		+ "      AND d.object_name LIKE ?"
		+ "      AND r.completion_time > SYSDATE - 1"
		+ "      UNION ALL                                                           "
	    + "      SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name as object_name, d.object_type, t.tablespace_name, o.inherited_from"
	    + "      FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t,"
	    + "           dba_ilmdatamovementpolicies m, dba_ilmobjects o"
	    + "      WHERE d.task_id = r.task_id"
	    + "      AND d.job_name = r.job_name"
	    + "      AND r.job_state = 'COMPLETED SUCCESSFULLY'"
	    + "      AND d.policy_name = m.policy_name"
	    + "      AND m.action_type = ?"
	    + "      AND d.object_owner = o.object_owner"
	    + "      AND d.object_type = o.object_type"
	    + "      AND d.object_name = o.object_name"
	    + "      AND d.subobject_name =  o.subobject_name"
	    + "      AND d.object_type = 'TABLE SUBPARTITION'"
	    + "      AND d.object_owner = t.table_owner"
	    + "      AND d.object_name = t.table_name"
	    + "      AND d.subobject_name = t.subpartition_name"
	    + "      AND t.tablespace_name LIKE ?"
	    + "      AND d.object_owner LIKE ?"
	    + "      AND d.object_name LIKE ?"
	    + "      AND r.completion_time > SYSDATE - 1)"
        + " ORDER BY 2";
	


  // Get a list of all distinct objects that were compressed/moved in last 24 hours with their associated tablespaces
  public static final String GetTsSchObjCompressedMovedLast24_122 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tables t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " + 
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
    "d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND " + 
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions 
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";

  /**
   * Lists the distinct objects that successful jobs of one action type handled in the last day,
   * limited to partitions and subpartitions. It takes ten binds: action type, tablespace, owner,
   * table and partition for the partition branch, then the same five for the subpartition branch.
   * The join to dba_ilmobjects for inherited_from matches owner, type, name and subobject but not
   * policy. An object listed under two policies with different inherited_from values therefore
   * gives two rows. Rows are sorted by the dotted object path.
   */
  public static final String GetTsSchObjPartCompressedMovedLast24 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";
  
  
  /**
   * Takes twelve binds: action type, policy subtype, tablespace, owner, table, partition, first
   * for partitions and then for subpartitions. The subtype is compared with =, so binding null
   * matches nothing, and policies whose subtype is null cannot be selected through this statement.
   * Otherwise it works as GetTsSchObjPartCompressedMovedLast24 does, returning distinct rows of
   * policy, dotted path, type, tablespace and inherited_from, sorted by path.
   */
  public static final String GetTsSchObjPartCompressedMovedLast24_122 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    
    // Table Partitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_partitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND d.subobject_name LIKE ? AND r.completion_time > SYSDATE - 1" +
    
    " UNION ALL" +
    
    // Table SubPartitions
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name AS object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions t, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND m.policy_subtype = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "t.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND t.partition_name LIKE ? AND r.completion_time > SYSDATE - 1)" +
    " ORDER BY 2";  

  /**
   * Lists the distinct subpartitions that successful jobs of one action type handled in the last
   * day. It takes six binds: action type, tablespace, owner, table, parent partition,
   * subpartition. The path in column 2 is OWNER.TABLE.PARTITION.SUBPARTITION and ORDER BY 2 sorts
   * on it, so the subpartitions of one partition stay together. The action type is compared with
   * =, not LIKE, so it must be given exactly, for example COMPRESSION.
   */
  public static final String GetTsSchObjPartSubCompressedMovedLast24 =
    "SELECT DISTINCT policy_name, object_name, object_type, tablespace_name, inherited_from" +
    " FROM (" +
    " SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || sp.partition_name || '.' || d.subobject_name AS object_name, d.object_type, sp.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmresults r, dba_tab_subpartitions sp, dba_ilmdatamovementpolicies m, dba_ilmobjects o" +
    " WHERE d.task_id = r.task_id AND d.job_name = r.job_name AND r.job_state = 'COMPLETED SUCCESSFULLY' AND d.policy_name = m.policy_name AND " +
            "m.action_type = ? AND " +
            "d.object_owner = o.object_owner AND d.object_type = o.object_type AND d.object_name = o.object_name AND " +
            "d.subobject_name =  o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = sp.table_owner AND d.object_name = sp.table_name AND d.subobject_name = sp.subpartition_name AND " +
    "sp.tablespace_name LIKE ? AND d.object_owner LIKE ? AND d.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? AND r.completion_time > SYSDATE - 1) " +
    "ORDER BY 2";

  /**
   * Lists the finished evaluation tasks, with no binds: task id, owner and creation time of every
   * task in state INACTIVE, the same state that the 'EVAL' counts use. The highest task id comes
   * first. Tasks in state ACTIVE are listed by GetDbActiveJobs instead.
   */
  public static final String GetDbEvaluations = "SELECT task_id, task_owner, creation_time FROM dba_ilmtasks WHERE state = 'INACTIVE' ORDER BY task_id DESC";

  //Get a list of task ids for all evaluation that have evaluated the given table
  public static final String GetTsSchObjEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM " +
    "(SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tables t WHERE " +
    "e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND " +
    "tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ")" +
    ") ORDER BY task_id DESC";

  
  //Get a list of task ids for all evaluation that have evaluated the given table partition/subpartition
  public static final String GetTsSchObjPartEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ? " +
    ")) ORDER BY task_id DESC";
    
  //Get a list of task ids for all evaluations that have evaluated the given schema and table
  public static final String GetSchObjEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" + 
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND e.object_owner LIKE ? AND e.object_name LIKE ? ) " +
    "ORDER BY task_id DESC";


  //Get a list of task ids for all evaluations that have evaluated the given subpartition name
  public static final String GetTsSchObjPartSubEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ? " +
    ")) ORDER BY task_id DESC";
  
  //Get a list of task ids for all evaluations that have evaluated the given subpartition name
  public static final String GetSchObjSubEvaluations =
    "SELECT DISTINCT task_id, task_owner, creation_time FROM (" +
    "SELECT t.task_id, t.task_owner, t.creation_time" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'INACTIVE' AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ?) " +
    "ORDER BY task_id DESC";

  
  //Enable ILM policy engine
  public static final String EnableILM =
    "dbms_ilm_admin.enable_ilm;";
    
  //Disable ILM policy engine
  public static final String DisableILM =
    "dbms_ilm_admin.disable_ilm;";
  
  //Set ILM parameter
  public static final String SetILMParameter =
    "dbms_ilm_admin.customize_ilm(parameter => ?, value => ?);";

  //Execute a given policy on a given object
  public static final String ExecutePolicy =
        "dbms_ilm.execute_ilm(owner => ?, object_name => ?, task_id => execution_id, policy_name => ?);";

  //Execute a given policy on a given object partition
  public static final String ExecutePolicyPartition =
    "dbms_ilm.execute_ilm(owner => ?, object_name => ?, task_id => execution_id, subobject_name => ?, policy_name => ?);";

  //Get a list of tablespaces and objects that were selected for the given evaluation task
  public static final String GetSelectedTaskObjectsExec =
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND " + 
    "d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ?" +
    " UNION ALL " +
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name AND " +
    "d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ?" +
    " UNION ALL " +    
    "SELECT d.policy_name, d.object_owner || '.' || d.object_name || '.' || t.partition_name || '.' || d.subobject_name, d.object_type, t.tablespace_name, o.inherited_from" +
    " FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t" +
    " WHERE d.policy_name = o.policy_name AND " + 
    "d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name AND " +
    "d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name AND " +
    "d.selected_for_execution = 'SELECTED FOR EXECUTION' AND d.task_id = ? " +
    "ORDER BY 2";
  
  //Execute ILM task on the given evaluation task
  public static final String ExecuteEvalTask =
    "BEGIN dbms_ilm.execute_ilm_task(task_id => ?, execution_mode => ?, execution_schedule => ?); END;";
  
  
  //Submit evaluation for the given ILM Scope
  public static final String SubmitEval =
    "DECLARE evaluation_id NUMBER; " +
    "BEGIN dbms_ilm.preview_ilm(task_id => evaluation_id, ilm_scope => ?); END;";
  
  /**
   * Lists the running ILM tasks with their job counts, with no binds. It returns task id, owner,
   * start time and the number of non-null job names among the task's evaluation rows, since
   * COUNT(d.job_name) skips nulls. The inner join drops an ACTIVE task that has no evaluation
   * rows. ORDER BY 3 sorts by start time ascending, oldest first, while the filtered forms sort
   * descending.
   */
  public static final String GetDbActiveJobs =
    "SELECT t.task_id, t.task_owner, t.start_time, COUNT(d.job_name) FROM dba_ilmtasks t, dba_ilmevaluationdetails d " +
    "WHERE t.state = 'ACTIVE' AND t.task_id = d.task_id GROUP BY t.task_id, t.task_owner, t.start_time ORDER BY 3";
  
  
  /**
   * Lists the running tasks with evaluation rows on objects that match tablespace, owner and
   * object patterns. It takes nine binds: (tablespace, owner, object) for subpartitions,
   * partitions and tables. The inner query keeps one row per matching evaluation row, so the job
   * count covers only matching objects and skips null job names. Grouping by task, owner and start
   * time gives one row per task, with the latest start first.
   */
  public static final String GetTsSchObjActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tables t WHERE " +
    "e.object_owner = t.owner AND e.object_name = t.table_name AND e.object_type = 'TABLE' AND " +
    "tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ")" +
    ") GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
  
  
  /**
   * Lists the running tasks that touch partitions or subpartitions matching four patterns. It
   * takes eight binds: (tablespace, owner, table, partition) for the subpartition branch, with the
   * partition pattern on sp.partition_name, then for the partition branch, with the pattern on
   * e.subobject_name. The job count is the number of non-null job names among the matching
   * evaluation rows only. The latest start comes first.
   */
  public static final String GetTsSchObjPartActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ?" +
    " UNION ALL" +
    " SELECT 1 FROM dba_tab_partitions p WHERE " +
    "e.object_owner = p.table_owner AND e.object_name = p.table_name AND e.object_type = 'TABLE PARTITION' AND " +
    "e.subobject_name = p.partition_name AND p.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND e.subobject_name LIKE ? " +
    ")) GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
  
  /**
   * Lists the running tasks with evaluation rows whose owner and object name match two patterns,
   * bound in that order. There is no tablespace test, so rows for any kind of object of a matching
   * table count. Each task shows the number of non-null job names among those rows, and tasks are
   * ordered latest start first. Tasks with no matching row do not appear.
   */
  public static final String GetSchObjActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "e.object_owner LIKE ? AND e.object_name LIKE ?" +
    ") GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";
     
  /**
   * Lists the running tasks that touch subpartitions matching five patterns, bound in this order:
   * tablespace, owner, table, parent partition, subpartition. Only TABLE SUBPARTITION evaluation
   * rows can satisfy the EXISTS, so the job count is the number of their non-null job names. The
   * latest start comes first.
   */
  public static final String GetTsSchObjPartSubActiveJobs =
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM (" +
    "SELECT t.task_id, t.task_owner, t.start_time, job_name" +
    " FROM dba_ilmevaluationdetails e, dba_ilmtasks t" +
    " WHERE t.task_id = e.task_id AND t.state = 'ACTIVE' AND " +
    "EXISTS (SELECT 1 FROM dba_tab_subpartitions sp WHERE " +
    "e.object_owner = sp.table_owner AND e.object_name = sp.table_name AND e.object_type = 'TABLE SUBPARTITION' AND " +
    "e.subobject_name = sp.subpartition_name AND sp.tablespace_name LIKE ? AND e.object_owner LIKE ? AND e.object_name LIKE ? AND sp.partition_name LIKE ? AND sp.subpartition_name LIKE ?" +
    ")) GROUP BY task_id, task_owner, start_time ORDER BY start_time DESC";


  // Schema queries
  
  public static final String GetSchObjSubActiveJobs = 
    "SELECT DISTINCT task_id, task_owner, start_time, COUNT(job_name) FROM ("
    + "SELECT t.task_id, t.task_owner, t.start_time, job_name "
    + "FROM dba_ilmevaluationdetails e, dba_ilmtasks t "
    + "WHERE t.task_id = e.task_id "
    + "AND t.state = 'ACTIVE' "
    + "AND EXISTS "
    + "AND e.object_type = 'TABLE SUBPARTITION' "
    + "AND e.object_owner LIKE ? "
    + "AND e.object_name LIKE ? "
    + "AND e.subobject_name LIKE ?"
    + ") GROUP BY task_id, task_owner, start_time "
    + "ORDER BY start_time DESC";
    
  /**
   * Stops an ILM task through an anonymous PL/SQL block with one bind, the task id, and passes
   * true for p_drop_running_jobs. The text carries its own BEGIN and END, so it can be run as
   * given, unlike EnableILM, DisableILM and SetILMParameter, which hold only the call text. The
   * task id is bound as a value, so the block never needs rebuilding per task.
   */
  public static final String StopTask = 
    "BEGIN dbms_ilm.stop_ilm(task_id => ?, p_drop_running_jobs => true); END;";

  // Process Queries
  
  public static final String GetSelectedTaskObjects = 
    "SELECT d.object_owner, d.object_name, null AS part, null AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tables t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name "
    + "AND d.object_type = 'TABLE' AND d.object_owner = t.owner AND d.object_name = t.table_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, d.object_type, t.tablespace_name, d.selected_for_execution "
    + "UNION ALL "
    + "SELECT d.object_owner, d.object_name, d.subobject_name AS part, null AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_partitions t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name "
    + "AND d.object_type = 'TABLE PARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.partition_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, d.subobject_name, d.object_type, t.tablespace_name, d.selected_for_execution "
    + "UNION ALL "
    + "SELECT d.object_owner, d.object_name, t.partition_name AS part, d.subobject_name AS sub, d.object_type, t.tablespace_name, d.selected_for_execution, COUNT(d.policy_name) "
    + "FROM dba_ilmevaluationdetails d, dba_ilmobjects o, dba_tab_subpartitions t "
    + "WHERE d.policy_name = o.policy_name AND d.object_type = o.object_type AND d.object_owner = o.object_owner AND d.object_name = o.object_name AND d.subobject_name = o.subobject_name "
    + "AND d.object_type = 'TABLE SUBPARTITION' AND d.object_owner = t.table_owner AND d.object_name = t.table_name AND d.subobject_name = t.subpartition_name "
    + "AND d.task_id = ? "
    + "GROUP BY d.object_owner, d.object_name, t.partition_name, d.subobject_name, d.object_type, t.tablespace_name, d.selected_for_execution ORDER BY 1,2,3,4";
  
  /**
   * Removes a whole object from an evaluation task through dbms_ilm.remove_from_ilm. It takes
   * three binds in this order: task id, owner, object name. Named notation (task_id =>, own =>,
   * objname =>) ties each placeholder to its parameter, so the binds follow the order of the
   * question marks in the text. RemoveEvalSubobject handles a single partition or subpartition.
   */
  public static final String RemoveEvalObject = 
    "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?); END;";
  
  /**
   * Removes one partition or subpartition of an object from an evaluation task. It takes four
   * binds: task id, owner, object name, then the subobject name. Bind the bare name, as the
   * subobject_name columns of the ILM views hold it, not the dotted paths that the history queries
   * build.
   */
  public static final String RemoveEvalSubobject = 
    "BEGIN dbms_ilm.remove_from_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";
  
  /**
   * Adds a whole object to an evaluation task through dbms_ilm.add_to_ilm. It is the counterpart
   * of RemoveEvalObject and takes the same three binds: task id, owner, object name. Because both
   * use the same named parameters, one bind list serves either call.
   */
  public static final String AddEvalObject = 
    "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?); END;";
  
  /**
   * Adds one partition or subpartition to an evaluation task. It takes four binds: task id, owner,
   * object name, subobject name. It mirrors RemoveEvalSubobject, so the same four values serve
   * both calls.
   */
  public static final String AddEvalSubobject = 
    "BEGIN dbms_ilm.add_to_ilm(task_id => ?, own => ?, objname => ?, subobjname => ?); END;";
  
  // Filter queries
  
  public static final String GetEnvInfo    = 
    "SELECT 'CURRENT_USER', user FROM dual "
    + "UNION ALL "
    + "SELECT 'HEATMAP', value FROM v$system_parameter WHERE name = 'heat_map'";
  
  /**
   * Lists the tablespaces that hold ILM policy objects, for the tablespace filter, with no binds.
   * The first branch finds segments of dba_ilmobjects objects by owner, name and segment_type
   * equal to object_type. The second adds the tablespaces named by tablespace-level policies.
   * DISTINCT removes the repeats from the union, and the list is sorted by name.
   */
  public static final String GetFilterTablespaces = 
    "SELECT DISTINCT tablespace_name FROM ("
    + "SELECT s.tablespace_name FROM dba_ilmobjects o, dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type "
    + " UNION ALL "
    + "SELECT tablespace tablespace_name FROM dba_ilmpolicies WHERE tablespace IS NOT NULL"
    + ") ORDER BY 1";

  /**
   * Checks whether a tablespace exists. It takes one bind, a LIKE pattern, and returns one row per
   * matching tablespace and none when nothing matches. As with every LIKE bind here, '_' and '%'
   * are wildcards, so 'TS_1' also matches 'TSX1'. A name with no wildcard characters acts as an
   * exact test.
   */
  public static final String CheckTablespaceExists =
    "SELECT 1 FROM dba_tablespaces WHERE tablespace_name LIKE ?";

  /**
   * Lists the owners of ILM objects that have a segment in a tablespace. It takes one bind, the
   * tablespace pattern, so '%' lists every owner with a policy object that holds storage. DISTINCT
   * folds the many objects of one owner into a single sorted entry.
   */
  public static final String GetFilterSchemas =
    "SELECT DISTINCT object_owner FROM ( "
    + "SELECT o.object_owner FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND "
    + "s.tablespace_name LIKE ? "
    + ")) ORDER BY 1";
    
  /**
   * Checks whether a user exists. It takes one bind, a LIKE pattern on dba_users.username, and
   * returns one row per match. LIKE compares case as written, and Oracle stores unquoted names in
   * upper case.
   */
  public static final String CheckSchemaExists =
    "SELECT 1 FROM dba_users WHERE username LIKE ?";

  /**
   * Lists the names of ILM objects that have a segment in a tablespace and an owner matching two
   * patterns, bound tablespace first, then owner. DISTINCT collapses the partitions and
   * subpartitions of one table, and same-named tables of different owners, into one name.
   */
  public static final String GetFilterObjects =
    "SELECT DISTINCT object_name FROM ( "
    + "SELECT o.object_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_segments s WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.object_type = s.segment_type AND "
    + "s.tablespace_name LIKE ? AND o.object_owner LIKE ? "
    + ")) ORDER BY 1";

  /**
   * Checks whether any object of any owner and any type in dba_objects matches a name pattern; one
   * bind. A view or an index with the name also satisfies it, so a row does not show that a table
   * of that name exists in the chosen schema.
   */
  public static final String CheckObjectExists =
    "SELECT 1 FROM dba_objects WHERE object_name LIKE ?";

  /**
   * Lists the partition names of ILM objects for the partition filter. It takes three binds:
   * tablespace, owner, table, with the tablespace tested on the partition in dba_tab_partitions.
   * Only TABLE PARTITION rows of dba_ilmobjects qualify, so a table whose policies are held only
   * at subpartition level contributes nothing.
   */
  public static final String GetFilterPartitions =
    "SELECT DISTINCT subobject_name FROM ( "
    + "SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_tab_partitions p WHERE o.object_owner = p.table_owner AND o.object_name = p.table_name AND o.subobject_name = p.partition_name "
    + "AND o.object_type = 'TABLE PARTITION' AND "
    + "p.tablespace_name LIKE ? AND o.object_owner LIKE ? AND p.table_name LIKE ? "
    + ")) ORDER BY 1";
    
  /**
   * Checks whether any partition of any table matches a name pattern; one bind. There is no owner
   * or table test, so a partition name shared by many tables matches once per table.
   */
  public static final String CheckPartitionExists =
    "SELECT 1 FROM dba_tab_partitions WHERE partition_name LIKE ?";

  /**
   * Lists the subpartition names of ILM objects for the subpartition filter. It takes four binds:
   * tablespace, owner, table, parent partition, all checked against dba_tab_subpartitions. The
   * result is a sorted distinct list of names, so identical subpartition names under different
   * partitions appear once.
   */
  public static final String GetFilterSubpartitions =
    "SELECT DISTINCT subobject_name FROM ( "
    + "SELECT o.subobject_name FROM dba_ilmobjects o WHERE EXISTS ("
    + "SELECT 1 FROM dba_tab_subpartitions sp WHERE o.object_owner = sp.table_owner AND o.object_name = sp.table_name AND o.subobject_name = sp.subpartition_name "
    + "AND o.object_type = 'TABLE SUBPARTITION' AND "
    + "sp.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? AND sp.partition_name LIKE ? "
    + ")) ORDER BY 1";
    
  /**
   * Checks whether any subpartition of any table matches a name pattern; one bind, tested on
   * dba_tab_subpartitions alone, with no owner or table test.
   */
  public static final String CheckSubpartitionExists =
    "SELECT 1 FROM dba_tab_subpartitions WHERE subpartition_name LIKE ?";
  
  // Filter autocomplete queries
    
  public static final String GetPolicySchemas = 
    "SELECT DISTINCT object_owner FROM dba_ilmobjects ORDER BY 1";
    
  /**
   * Lists the object names in dba_ilmobjects for an owner pattern, for the object auto-complete
   * list; one bind. All object types count, and DISTINCT folds duplicates before the names are
   * sorted.
   */
  public static final String GetPolicyObjectNames = 
    "SELECT DISTINCT object_name FROM dba_ilmobjects WHERE object_owner LIKE ? ORDER BY 1";

  /**
   * Lists the partition names under ILM policies, for the partition auto-complete list. It takes
   * two binds, owner then object name. The TABLE PARTITION type test sits between them in the text
   * but takes no bind.
   */
  public static final String GetPolicyPartitions = 
    "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE PARTITION' AND object_name LIKE ? ORDER BY 1";
    
  /**
   * Lists the subpartition names under ILM policies. It takes two binds, owner then object name,
   * and reads only TABLE SUBPARTITION rows. Names come without their parent partition, and
   * DISTINCT shows each once.
   */
  public static final String GetPolicySubpartitions = 
    "SELECT DISTINCT subobject_name FROM dba_ilmobjects WHERE object_owner LIKE ? AND object_type = 'TABLE SUBPARTITION' AND object_name LIKE ? ORDER BY 1";
    
  // Policy Chart Count Queries
  
  public static final String GetDbTsPolicyChartCount = "SELECT COUNT(*) FROM dba_heatmap_top_tablespaces WHERE tablespace_name LIKE ?";

  /**
   * Counts the heat-map top objects that match tablespace, owner and object patterns, bound in
   * that order. The DISTINCT on (owner, object name) inside counts an object once even when
   * dba_heatmap_top_objects lists it for several tablespaces.
   */
  public static final String GetTsSchObjPolicyChartCount = 
    "SELECT COUNT(*) FROM (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects WHERE tablespace_name LIKE ? AND owner LIKE ? AND object_name LIKE ?)";
    
  /**
   * Counts the partitions a chart would show. It takes four binds: tablespace, owner, table,
   * partition. Heat-map top objects are joined to their partition and subpartition segments and to
   * dba_tab_partitions, then grouped per (owner, table, partition). ROW_NUMBER ranks the groups
   * within each table name by summed bytes, and seg_rank < 101 keeps the first 100. So a table
   * with 150 matching partitions adds 100 to the count, and one with 30 adds 30.
   */
  public static final String GetTsSchObjPartPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101";

  /**
   * Counts the subpartition segments a chart would show. It takes four binds: tablespace, owner,
   * table, subpartition. The last is tested on dba_segments.partition_name, which for TABLE
   * SUBPARTITION segments holds the subpartition name. Rows are ranked by bytes within each table
   * name, and the largest 100 per table are counted. ROW_NUMBER gives tied sizes distinct ranks in
   * no set order.
   */
  public static final String GetTsSchObjSubPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101";
    
  /**
   * Counts the subpartitions a chart would show when both partition and subpartition are filtered.
   * It takes five binds: tablespace, owner, table, parent partition (tested on
   * dba_tab_subpartitions) and subpartition (tested on the segment). Joining dba_tab_subpartitions
   * on owner, table and subpartition supplies the parent name. At most the 100 largest segments
   * per table name are counted.
   */
  public static final String GetTsSchObjPartAndSubPolicyChartCount = 
    "WITH topobj AS (SELECT DISTINCT owner, object_name FROM dba_heatmap_top_objects) SELECT COUNT(*) FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, topobj topo, dba_tab_subpartitions sp "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101";
    
  // Policy Chart Queries
    
  public static final String GetDbPolicyChart = 
    "SELECT DISTINCT tablespace_name, action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * Returns the tablespace and action pairs for the database-level policy chart, with no binds. It
   * pairs policies on heat-map top objects with those objects' tablespaces, and adds
   * tablespace-level policies on top tablespaces. The inner UNION removes repeats of (tablespace,
   * policy). The outer DISTINCT then removes repeats of (tablespace, decoded action), so two
   * compression policies on USERS give one row. Rows are sorted by tablespace.
   */
  public static final String GetDbPolicyChart_122 =
    "SELECT DISTINCT tablespace_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * Returns the tablespace and raw action pairs for the tablespace chart. It takes two binds, both
   * the tablespace pattern: the first filters the top objects' tablespace, the second the top
   * tablespaces matched by tablespace-level policies. Results are distinct pairs sorted by
   * tablespace.
   */
  public static final String GetTsPolicyChart = 
    "SELECT DISTINCT tablespace_name, action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND topo.tablespace_name LIKE ? "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace AND tt.tablespace_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * Takes two binds, as in GetTsPolicyChart: the tablespace pattern twice. The action column is
   * decoded, so compression with subtype INMEMORY shows MODIFY_INMEMORY, and DISTINCT applies
   * after decoding, so a tablespace with both kinds gives two rows.
   */
  public static final String GetTsPolicyChart_122 = 
    "SELECT DISTINCT tablespace_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.tablespace_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name AND topo.tablespace_name LIKE ? "
    + "UNION "
    + "SELECT o.tablespace tablespace_name, o.policy_name "
    + "FROM dba_ilmpolicies o, dba_heatmap_top_tablespaces tt "
    + "WHERE tt.tablespace_name = o.tablespace AND tt.tablespace_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
  
  /**
   * Returns the object and raw action pairs for the object chart. It takes three binds:
   * tablespace, owner, object, with the tablespace tested on the heat-map entry and the names on
   * dba_ilmobjects. Column 1 is OWNER.OBJECT. An object with policies of two action types gives
   * two rows, sorted by name.
   */
  public static final String GetTsSchObjPolicyChart = 
    "SELECT DISTINCT object_name, mp.action_type FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "AND topo.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * Takes three binds, as in GetTsSchObjPolicyChart. The second column is decoded from action_type
   * and policy_subtype, so a compression policy with subtype INMEMORY reads MODIFY_INMEMORY. Only
   * policies on objects found in dba_heatmap_top_objects can appear.
   */
  public static final String GetTsSchObjPolicyChart_122 = 
    "SELECT DISTINCT object_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmdatamovementpolicies mp, "
    + "(SELECT topo.owner || '.' || topo.object_name AS object_name, o.policy_name "
    + "FROM dba_ilmobjects o, dba_heatmap_top_objects topo "
    + "WHERE o.object_owner = topo.owner AND o.object_name = topo.object_name "
    + "AND topo.tablespace_name LIKE ? AND o.object_owner LIKE ? AND o.object_name LIKE ? ) hm "
    + "WHERE hm.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * Returns the partition and raw action pairs for the partition chart. It takes four binds in the
   * WITH clause: tablespace, owner, table, partition. The parts view ranks partitions per table
   * name by summed segment bytes and keeps the first 100. The policy join then matches
   * dba_ilmobjects on owner and table with any non-null subobject, so each ranked partition is
   * paired with every action type used on any partition or subpartition of its table. Column 1 is
   * OWNER.TABLE.PARTITION, and the distinct pairs are sorted.
   */
  public static final String GetTsSchObjPartPolicyChart = 
    "WITH parts AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, mp.action_type "
    + "FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL "
    + "AND o.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * Uses the same four binds and parts ranking as GetTsSchObjPartPolicyChart: the top 100
   * partitions per table name by summed bytes. The action column is decoded, so INMEMORY
   * compression reads MODIFY_INMEMORY, and DISTINCT compares the decoded value.
   */
  public static final String GetTsSchObjPartPolicyChart_122 = 
    "WITH parts AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, p.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY sum(bytes) DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_partitions p "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') "
    + "AND p.table_owner = topo.owner AND p.table_name = topo.object_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND p.partition_name LIKE ? "
    + "GROUP BY topo.owner, s.segment_name, p.partition_name"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT p.owner || '.' || p.segment_name || '.' || p.partition_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmobjects o, parts p, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = p.owner AND o.object_name = p.segment_name AND o.subobject_name IS NOT NULL "
    + "AND o.policy_name = mp.policy_name ORDER BY 1";
    
  /**
   * Returns the subpartition and raw action pairs for the subpartition chart. It takes four binds
   * in the WITH clause: tablespace, owner, table, subpartition. The subs view keeps each table
   * name's 100 largest subpartition segments. Policies are matched on the exact subpartition
   * through o.subobject_name = s.partition_name, since segments store the subpartition name in
   * partition_name. Column 1 is OWNER.TABLE.SUBPARTITION, without the parent partition.
   */
  public static final String GetTsSchObjSubPolicyChart = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, mp.action_type "
    + "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";
    
  /**
   * Uses the same four binds and ranking as GetTsSchObjSubPolicyChart. The action column is
   * decoded with policy_subtype, so a subpartition under an INMEMORY compression policy is shown
   * with MODIFY_INMEMORY.
   */
  public static final String GetTsSchObjSubPolicyChart_122 = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, DECODE(action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), action_type) FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";
    
  /**
   * Returns the subpartition and raw action pairs when both partition and subpartition are
   * filtered. It takes five binds in the WITH clause: tablespace, owner, table, parent partition
   * (tested on dba_tab_subpartitions) and subpartition (tested on the segment). As in
   * GetTsSchObjSubPolicyChart, the top 100 segments per table name are kept, and policies are
   * matched on the exact subpartition.
   */
  public static final String GetTsSchObjPartSubPolicyChart = 
    "WITH subs AS ( "
    + "SELECT owner, segment_name, partition_name FROM ("
    + "SELECT topo.owner, s.segment_name, s.partition_name, ROW_NUMBER() OVER ("
    + "PARTITION BY s.segment_name ORDER BY bytes DESC"
    + ") AS seg_rank "
    + "FROM dba_segments s, dba_heatmap_top_objects topo, dba_tab_subpartitions sp "
    + "WHERE s.owner = topo.owner AND s.segment_name = topo.object_name AND s.partition_name IS NOT NULL "
    + "AND s.segment_type = 'TABLE SUBPARTITION' "
    + "AND sp.table_owner = s.owner AND sp.table_name = s.segment_name AND sp.subpartition_name = s.partition_name "
    + "AND s.tablespace_name LIKE ? AND s.owner LIKE ? AND s.segment_name LIKE ? AND sp.partition_name LIKE ? AND s.partition_name LIKE ?"
    + ") WHERE seg_rank < 101"
    + ") "
    + "SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, mp.action_type "
    + "FROM dba_ilmobjects o, subs s, dba_ilmdatamovementpolicies mp "
    + "WHERE o.object_owner = s.owner AND o.object_name = s.segment_name AND o.subobject_name = s.partition_name "
    + "AND o.policy_name = mp.policy_name "
    + "ORDER BY 1";



//////////////////////////////////////  Tab 4 - Various options to add new policy ///////////////////
  public static final String GetTsSchObjPartSubPolicyChart_122 =
	"WITH " +
    "subs AS " +
	"( " +
	  "SELECT owner, segment_name, partition_name " +
	  "FROM " +
      "(SELECT topo.owner, s.segment_name, s.partition_name, " +
	  "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
      "FROM                      dba_segments s, " +
                		        "dba_heatmap_top_objects topo, " +
                                "dba_tab_subpartitions sp " +
      " WHERE s.owner             = topo.owner " +
	      "AND s.segment_name       = topo.object_name " + 
	      "AND s.partition_name IS NOT NULL " +
	      "AND s.segment_type       = 'TABLE SUBPARTITION' " +
      		"AND sp.table_owner        = s.owner " +
              "AND sp.table_name         = s.segment_name " +            
     	      "AND sp.subpartition_name  = s.partition_name " +
                "AND s.tablespace_name LIKE ? " +
		"AND s.owner LIKE ? " +
		"AND s.segment_name LIKE ? " + 
                "AND sp.partition_name LIKE ? " +
             "AND s.partition_name LIKE ? " +
      ") " +	    
	" WHERE seg_rank < 101" +
" ) " +
" SELECT DISTINCT o.object_owner || '.' || o.object_name || '.' || o.subobject_name AS object_name, " +
		"DECODE ( action_type, 'COMPRESSION',(DECODE(policy_subtype, 'INMEMORY', 'MODIFY_INMEMORY', 'COMPRESSION')), " +
    		"action_type " +
 				 ") " +
" FROM                      dba_ilmobjects o, " +
                          "subs s, " +
                          "dba_ilmdatamovementpolicies mp " +
                          " WHERE o.object_owner      = s.owner " +
" AND o.object_name       = s.segment_name " + 
" AND o.subobject_name    = s.partition_name " + 
" AND o.policy_name       = mp.policy_name " +
" ORDER BY 1 ";



/////////////////////////////////  Tab 3 - Database without policies //////////////////////

	public static final String GetDbWithoutPolicies = 
"SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 " +
" FROM dba_heatmap_top_tablespaces tt " +
" WHERE NOT EXISTS" +
" (" +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o, " +
  "                       dba_heatmap_top_objects topo " +
 " WHERE o.object_owner    = topo.owner " +
   " AND o.object_name     = topo.object_name " +
   " AND tt.tablespace_name = topo.tablespace_name " +
 "UNION ALL " +
 " SELECT 1 " +
   " FROM dba_ilmpolicies o " +
   " WHERE tt.tablespace_name = o.tablespace " +
" ) " +
 " ORDER BY 2 DESC";

///////////////////////////////////  Tab 3 - Tablespace without policies /////////////////////////

public static final String GetTsWithoutPolicies = 
"SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 " +
" FROM dba_heatmap_top_tablespaces tt " +
" WHERE tt.tablespace_name LIKE ? " +
 " AND NOT EXISTS " +
" ( " +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o, " +
  "                       dba_heatmap_top_objects topo " +
 " WHERE o.object_owner    = topo.owner " +
   " AND o.object_name     = topo.object_name " +
   " AND tt.tablespace_name = topo.tablespace_name " +
 "UNION ALL " +
 " SELECT 1 " +
   " FROM dba_ilmpolicies o " +
   " WHERE tt.tablespace_name = o.tablespace " +
" ) " +
" ORDER BY 2 DESC";

//////////////////////////////// Tab 3 - Tablespace-Schema-Object/Partition/Subpartition without policies

public static final String GetTsSchObjWithoutPolicies = 
" SELECT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name " +
" FROM                      dba_heatmap_top_objects topo" + 
" WHERE topo.tablespace_name LIKE ? " +
" AND topo.owner LIKE ? " +
" AND topo.object_name LIKE ? " + "  AND " +          
"NOT EXISTS" +
" (" +
 " SELECT 1" +
  " FROM                      dba_ilmobjects o " +
 " WHERE o.object_owner      = topo.owner" +
   " AND o.object_name       = topo.object_name" +
 ")" +
" ORDER BY 2 DESC"
;

/**
 * Lists the partitions among each table's largest 100 that have no partition-level ILM policy. It
 * takes four binds: tablespace, owner, table, partition. The columns are tablespace, size in
 * megabytes (bytes/1024/1024, so 52428800 bytes shows as 50), owner, table and partition, largest
 * first. The NOT EXISTS looks for any dba_ilmobjects row of the table with a non-null subobject.
 * So one partition with a policy removes every partition of that table from the list. Grouping
 * also by tablespace splits a partition whose segments lie in two tablespaces into two rows.
 */
public static final String GetTsSchObjPartWithoutPolicies = 
" WITH " +
" parts AS " +
" ( " +
" SELECT owner, segment_name, partition_name,  tablespace_name, bytes " +
" FROM " +
"   (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
      "   sum(bytes) AS bytes, " +
                "   ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
		  " FROM                      dba_segments s, " +
                 "                        dba_heatmap_top_objects topo, " +
                 "                        dba_tab_partitions p " +
                 "  WHERE s.owner         = topo.owner " +
                 "    AND s.segment_name       = topo.object_name " +
                "AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                  "  AND p.table_owner       = topo.owner " +
                 "   AND p.table_name        = topo.object_name " +
                 " AND s.tablespace_name LIKE ? " +
                  "AND s.owner LIKE ?" +
                   " AND s.segment_name LIKE ?" +
                   " AND p.partition_name LIKE ?" +
                 "  GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
          " ) " +
          " WHERE seg_rank < 101 " +
 " ) " +
 " SELECT p.tablespace_name, p.bytes/1024/1024, p.owner, p.segment_name, p.partition_name " +
 " FROM parts p " +
 " WHERE NOT EXISTS" +
 " (" +
 " SELECT 1 " +
 "  FROM                      dba_ilmobjects o " +
 " WHERE o.object_owner      = p.owner " +
 "   AND o.object_name       = p.segment_name " +
 "   AND o.subobject_name IS NOT NULL " +
 " ) " +
" ORDER BY 2 DESC";

 /**
  * Lists the subpartitions among each table's 100 largest subpartition segments that have no ILM
  * object row. It takes five binds: tablespace, owner, table, parent partition, subpartition. The
  * columns are tablespace, size in megabytes, owner, table, partition and subpartition, largest
  * first; a 10485760-byte segment shows as 10. The NOT EXISTS matches the exact subpartition, so a
  * sibling with a policy does not hide this one. A policy on the whole table hides it only if
  * dba_ilmobjects lists the subpartition.
  */
 public static final String GetTsSchObjSubWithoutPolicies = 
 " WITH " +
 " subs AS " +
 " ( " +
 " SELECT owner, segment_name, partition_name, sub, tablespace_name, bytes " +
	    " FROM " +
      	      "  (SELECT topo.owner, s.segment_name, sp.partition_name, " +
             "       s.partition_name AS sub, s.tablespace_name, s.bytes, " +

             "         ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
             "   FROM                      dba_segments s, " +
             "                             dba_heatmap_top_objects topo, " +
             "                             dba_tab_subpartitions sp " +

             "     WHERE s.owner                  = topo.owner " +
             "       AND s.segment_name           = topo.object_name " +
             "       AND s.partition_name IS NOT NULL " +
             "       AND s.segment_type           = 'TABLE SUBPARTITION' " +
             "       AND sp.table_owner           = s.owner " +
             "       AND sp.table_name            = s.segment_name " +
             "       AND sp.subpartition_name     = s.partition_name " +
             "       AND s.tablespace_name LIKE ? " +
             "  AND s.owner LIKE ? " +
	     "	 AND s.segment_name LIKE ? " + 
		" AND sp.partition_name LIKE ? " + 
        "         AND s.partition_name LIKE ? " +
             "         ) " +

             "    WHERE seg_rank < 101 " +
"  ) " +

"    SELECT s.tablespace_name, s.bytes/1024/1024, s.owner, s.segment_name, s.partition_name, s.sub " +
"    FROM subs s " +
"     WHERE NOT EXISTS (SELECT 1 " +
                     "     FROM                      dba_ilmobjects o " +
                      "      WHERE o.object_owner      = s.owner " +
                      "        AND o.object_name       = s.segment_name " +
                       "       AND o.subobject_name    = s.sub " +
                           " ) " +
		" ORDER BY 2 DESC"
;

    
//////////////////////////////////// Tab 2 - (Database, Tablespace, Schema level) Database with Policies /////////////////////////
 
 public static final String GetDbWithPolicies = 
 "SELECT tablespace_name, ts_size, COUNT(policy_name) " +               
  "FROM ( " +
   //part 1: detemine tablespaces with policies defined on objects in these tablespaces
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
    "FROM                      dba_ilmobjects o, " +
   "  dba_heatmap_top_objects topo, " +
   "  dba_heatmap_top_tablespaces tt " +
 " WHERE o.object_owner    = topo.owner " +
  "  AND o.object_name     = topo.object_name " +
  "  AND tt.tablespace_name = topo.tablespace_name " +
// UNION Tablespace policy- but the tablespace does not have any object policy associated 
  " UNION " +
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
   "FROM                      dba_ilmpolicies o, " +
   "  dba_heatmap_top_tablespaces tt " +
  " WHERE tt.tablespace_name = o.tablespace " +
 " ) " +
// GROUP BY tablespace_name required
 " GROUP BY tablespace_name, ts_size " +
 " ORDER BY 2 DESC"
; 
 
/////////////////////////////////  Tab 1 - (Database, Tablespace level) Tablespace with Policies /// //////////////

 public static final String GetTsWithPolicies = 
"SELECT tablespace_name, ts_size, COUNT(policy_name) " +               
 "FROM ( " +
  //part 1: detemine tablespaces with policies defined on objects in these tablespaces
 " SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
  "  dba_heatmap_top_objects topo, " +
  "  dba_heatmap_top_tablespaces tt " +
" WHERE o.object_owner    = topo.owner " +
 "  AND o.object_name     = topo.object_name " +
 "  AND tt.tablespace_name = topo.tablespace_name " +
// UNION Tablespace policy- but the tablespace does not have any object policy associated 
 " UNION " +
" SELECT tt.tablespace_name, tt.allocated_bytes/1024/1024 ts_size, o.policy_name " +
  "FROM                      dba_ilmpolicies o, " +
  "  dba_heatmap_top_tablespaces tt " +
 " WHERE tt.tablespace_name = o.tablespace " +
"    ) " +
" WHERE tablespace_name LIKE ? " +
// GROUP BY tablespace_name required
" GROUP BY tablespace_name, ts_size " +
" ORDER BY 2 DESC"
; 


/////////////////////////////////////////// Tab 2-Scope Schema - Schema with policies - Based on TOPN objects //////////////////////////

public static final String GetTsSchObjWithPolicies = 
  "SELECT tablespace_name, object_size, COUNT(policy_name), owner, object_name " +
              " FROM (" +
              " SELECT DISTINCT topo.tablespace_name, topo.object_size, topo.owner, topo.object_name, o.policy_name " +
               " FROM                      dba_ilmobjects o, " +
                "                         dba_heatmap_top_objects topo" +
                  " WHERE o.object_owner         = topo.owner " +
                  " AND o.object_name          = topo.object_name" +

                      ") "+
                      " WHERE tablespace_name LIKE ? " + 
                    "  AND owner LIKE ? " + 		
		    "	 AND object_name LIKE ? " + 

            "GROUP BY tablespace_name, object_size, owner, object_name " +
		" ORDER BY 2 DESC"
;

///////////////// Tab2 - Scope Partition - Partion with Policies
//GetTsSchObjPartWithPolicies
public static final String GetTsSchObjPartWithPolicies = 
 " WITH " +
  " parts AS " +
  " ( " +
  " SELECT owner, segment_name, partition_name,  tablespace_name, bytes " +
  " FROM " +
  "   (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
       "   sum(bytes) AS bytes, " +
                 "   ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
 		  " FROM                      dba_segments s, " +
                "                         dba_heatmap_top_objects topo, " +
                "                         dba_tab_partitions p " +
                "  WHERE s.owner         = topo.owner " +
                "    AND s.segment_name       = topo.object_name " +
                "    AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
                 "   AND p.table_owner       = topo.owner " +
                 "   AND p.table_name        = topo.object_name " +
                 " AND s.tablespace_name LIKE ? " +
		 "   AND s.owner LIKE ?" +
                 "   AND s.segment_name LIKE ?" +
		 "   AND p.partition_name LIKE ?" +

                 "   GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
           " ) " +
           " WHERE seg_rank < 101 " +
  " ) " +
  " SELECT tablespace_name, obj_size, COUNT(policy_name), owner, segment_name, partition_name " +
  " FROM (" +
  " SELECT DISTINCT p.tablespace_name, p.bytes/1024/1024 obj_size, p.owner, p.segment_name, p.partition_name, o.policy_name " +
  " FROM                      dba_ilmobjects o, " +
  "                           parts p " +
  " WHERE o.object_owner      = p.owner " +
  "   AND o.object_name       = p.segment_name " +
  "   AND o.subobject_name IS NOT NULL" +
  " ) " +
  " GROUP BY tablespace_name, obj_size, owner, segment_name, partition_name " +
  " ORDER BY 2 DESC"
;

/////////////////////////////////////// Tab 2 - Scope is Subpartition - Subpartition with Policies
//GetTsSchObjSubWithPolicies


public static final String GetTsSchObjSubWithPolicies = 
 " WITH " +
 " subs AS " +
 " ( " +
  " SELECT owner, segment_name, partition_name, tablespace_name, sub, bytes " +
  " FROM " +
  "   (SELECT topo.owner, s.segment_name, sp.partition_name, " +
         "    s.partition_name AS sub, s.tablespace_name, s.bytes, " +
         "       ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
         "  FROM                      dba_segments s, " +
         "                            dba_heatmap_top_objects topo, " +
         "                            dba_tab_subpartitions sp " +
         "   WHERE s.owner                  = topo.owner " +
         "     AND s.segment_name           = topo.object_name " +
         "     AND s.partition_name IS NOT NULL " +
         "     AND s.segment_type           = 'TABLE SUBPARTITION' " +
         "     AND sp.table_owner           = s.owner " +
         "     AND sp.table_name            = s.segment_name " +
         "     AND sp.subpartition_name     = s.partition_name " +
         "  AND s.tablespace_name LIKE ? " +
         "  AND s.owner LIKE ? " +
         "  AND s.segment_name LIKE ? " +
         "  AND sp.partition_name LIKE ? " +
         "   AND s.partition_name LIKE ? " + 
         "     ) " +
         "   WHERE seg_rank < 101 " +

"  ) " +
" SELECT tablespace_name, sub_size, COUNT(policy_name), owner, segment_name, partition_name, sub " +
" FROM (" +
" SELECT DISTINCT s.tablespace_name, s.bytes/1024/1024 sub_size, s.owner, s.segment_name, s.partition_name, s.sub, o.policy_name " +
"   FROM                      dba_ilmobjects o, " +
"                             subs s " +
"   WHERE o.object_owner      = s.owner " +
"     AND o.object_name       = s.segment_name " +
"     AND o.subobject_name    = s.sub " +
"   ) " +
"  GROUP BY tablespace_name, sub_size, owner, segment_name, partition_name, sub " +
"  ORDER BY 2 DESC"
;



/////////////////////////////// For Tablespace-> Policies defined TAB

public static final String GetTsPoliciesDefined = 
 "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') , pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
  "FROM                      dba_ilmpolicies p, " +
  "                        dba_ilmdatamovementpolicies mp, " +
  "                         dba_ilmpolicies pol, " +
 " ( " +
 " SELECT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                         dba_heatmap_top_objects topo, " +
   "                         dba_heatmap_top_tablespaces tt " +
   "  WHERE o.object_owner      = topo.owner " +
   "    AND o.object_name       = topo.object_name " +
   " AND tt.tablespace_name = ? " +
   "   AND tt.tablespace_name = topo.tablespace_name " +
  " UNION " +
   " SELECT o.policy_name " +
 "   FROM                      dba_ilmpolicies o, " +
"   dba_heatmap_top_tablespaces tt " +
 "   WHERE tt.tablespace_name = o.tablespace and tt.tablespace_name = ? " +
" ) top, " +
 " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp " +
  " WHERE p.policy_name      = mp.policy_name " +
  "  AND p.policy_name       = top.policy_name " +
  "  AND p.policy_name       = pol.policy_name " +
  "  AND p.policy_name       = pp.policy_name(+) " +
  " ORDER BY 1 ";


/////////////////////////////// For Schema-> Policies defined TAB

public static final String GetObjPoliciesDefined = 
 "SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') ,pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
  "FROM                      dba_ilmpolicies p, " +
  "                        dba_ilmdatamovementpolicies mp, " +
  "                         dba_ilmpolicies pol," +
 " ( " +
 " SELECT DISTINCT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                         dba_heatmap_top_objects topo " +
  " WHERE o.object_owner      = topo.owner " +
   " AND o.object_name       = topo.object_name " +
   " AND topo.tablespace_name = ? "+
   " AND o.object_owner = ? " +
   " AND o.object_name = ? " +
  " ) tt, " +
  " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
 "  WHERE p.policy_name       = mp.policy_name " +
  " AND p.policy_name       = tt.policy_name " +
  " AND p.policy_name       = pol.policy_name" + 
  " AND p.policy_name       = pp.policy_name(+) "+
" ORDER BY 1 ";


/////////////////////////////// For Partition-> Policies defined TAB

public static final String GetPartPoliciesDefined = 
"WITH parts AS" +
" ( " +
 " SELECT owner, segment_name, partition_name, tablespace_name " +
  " FROM " +
 " (SELECT topo.owner, s.segment_name, p.partition_name, s.tablespace_name, " +
   "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY sum(bytes) DESC) AS seg_rank " +
"   FROM                      dba_segments s, " +
"                            dba_heatmap_top_objects topo, " +
  "                          dba_tab_partitions p " +
  "     WHERE s.owner             = topo.owner " +
   "     AND s.segment_name      = topo.object_name " +
   "     AND s.segment_type IN ('TABLE SUBPARTITION','TABLE PARTITION') " +
   "     AND p.table_owner       = topo.owner " +
   "    AND p.table_name        = topo.object_name " +
   " AND s.tablespace_name = ? " +
  " AND s.owner = ? " +
   " AND s.segment_name = ? " +    
 " AND p.partition_name = ? " +
" GROUP BY topo.owner, s.segment_name, p.partition_name, s.tablespace_name " +
 "    ) " +
   " WHERE seg_rank < 101" +
"  )  " +
" SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled,  NVL(pp.object_type,'TABLESPACE') , pol.tablespace, pp.object_owner, pp.object_name, pp.part, pp.sub " +
 "FROM                      dba_ilmpolicies p, " +
 "                        dba_ilmdatamovementpolicies mp, " +
 "                        dba_ilmpolicies pol, " +
 " ( " +
 " SELECT distinct o.policy_name " +
  "FROM                      dba_ilmobjects o, " +
   "                       parts p " +
   " WHERE o.object_owner      = p.owner " +
  "  AND o.object_name       = p.segment_name " +
  "  AND o.subobject_name IS NOT NULL" +
" ) tt, " +
 " (SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
 " WHERE p.policy_name       = mp.policy_name " +
  "  AND p.policy_name       = tt.policy_name " +
  "  AND p.policy_name       = pol.policy_name" + 
  "  AND p.policy_name       = pp.policy_name(+) "+
" ORDER BY 1 ";

///////////////////////////////////// For Subpartition-> Policies defined TAB

public static final String GetSubPoliciesDefined = 
 " WITH subs AS " +
 " ( " +
  " SELECT owner, segment_name, partition_name, tablespace_name, bytes " +
  " FROM " +
    "( " +
     " SELECT topo.owner, s.segment_name, s.partition_name, s.tablespace_name, s.bytes, " +
            "ROW_NUMBER() OVER (PARTITION BY s.segment_name ORDER BY bytes DESC) AS seg_rank " +
    " FROM                      dba_segments s, " +
          "                      dba_heatmap_top_objects topo " +
     " WHERE s.owner                  = topo.owner " +
    "   AND s.segment_name           = topo.object_name " +
     "  AND s.segment_type           = 'TABLE SUBPARTITION' " +
      " AND s.tablespace_name = ? " +
  "  AND s.owner = ? " +
   " AND s.segment_name = ? " +    
      " AND s.partition_name = ? " +
" ) " +
" WHERE seg_rank < 101 " +
" ) " +
" SELECT mp.policy_name, mp.action_type, mp.scope, p.enabled, NVL(pp.object_type,'TABLESPACE') , pol.tablespace,   pp.object_owner, pp.object_name, pp.part, pp.sub " +
 "FROM                      dba_ilmpolicies p, " +
 "                        dba_ilmdatamovementpolicies mp, " +
 "                     dba_ilmpolicies pol, " +
 " ( " +
 " SELECT DISTINCT o.policy_name " +
   "FROM                      dba_ilmobjects o, " +
   "                        subs s" +
  " WHERE o.object_owner      = s.owner " +
   "  AND o.object_name       = s.segment_name " +
  "  AND o.subobject_name    = s.partition_name " +
" ) tt " +
 " ,(SELECT o.policy_name, o.object_type, o.object_owner, o.object_name, DECODE (o.object_type, 'TABLE PARTITION', subobject_name, 'TABLE SUBPARTITION', p.partition_name, null) AS part, DECODE (o.object_type, 'TABLE SUBPARTITION', subobject_name, null) AS sub FROM dba_ilmobjects o, dba_tab_subpartitions p WHERE inherited_from = 'POLICY NOT INHERITED' AND o.object_owner = p.table_owner(+) AND o.object_name = p.table_name(+) AND o.subobject_name = p.subpartition_name(+)) pp" + 
" WHERE p.policy_name       = mp.policy_name " +
  " AND p.policy_name       = tt.policy_name " +
  " AND p.policy_name       = pol.policy_name" + 
  " AND p.policy_name       = pp.policy_name(+) "+
 " ORDER BY 1 ";
}
