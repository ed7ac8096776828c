package oracle.sysman.db.stgilmhome.model;

/**
 * Holds the SQL query string constants used to read ILM policy, object, and evaluation information.
 */
public abstract class DbILMPolicySQLCommands
{
  /**
   * Maps a COMPRESSION action to MODIFY_INMEMORY when policy_subtype is INMEMORY; other action
   * types pass through unchanged. It is spliced into a select list as one expression, so it must
   * stay a single expression with no alias or trailing comma. It reads only action_type and
   * policy_subtype, so any query using it must group by both. Because it groups by subtype,
   * several non-INMEMORY subtypes can each produce their own COMPRESSION row, and a reader may
   * need to sum rows with the same label.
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
   * The first five columns match GetDbPolicies and policy_subtype is appended last, so code
   * reading by position works for both. The outer join keeps policies with no objects, whose
   * COUNT(o.object_name) is 0. The inner join to dba_ilmdatamovementpolicies drops policies
   * without a row there. Rows are sorted by object count, highest first. It takes no bind
   * parameters.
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
   * Same as GetTsPolicies with policy_subtype added as a sixth column. It takes four tablespace
   * LIKE binds, in this order: subpartition branch, partition branch, table branch, and the
   * policy's own tablespace column. The inner dba_ilmobjects alias shadows the outer one, so the
   * tablespace test only decides which policies appear. The count still covers every object of the
   * policy. Through the last branch and the outer join, a policy with no objects can appear with a
   * count of 0.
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
   * Nine binds in three groups of (tablespace, owner, object name), for the subpartition,
   * partition and table branches in that order. Unlike the tablespace-only query, the join to
   * dba_ilmobjects is inner, and there is no policy-level tablespace branch. A policy with no
   * objects is therefore never listed. The count still includes all objects of the policy, not
   * only those matching the patterns.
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
   * Eight binds in two groups of four. The subpartition group is tablespace, owner, object name
   * and parent partition name. The partition group is tablespace, owner, object name and partition
   * name, matched on subobject_name. Only partition and subpartition entries are searched, so
   * plain table entries never qualify. The closing parenthesis of EXISTS sits inside the second
   * group and must move with it if branches are added.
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
   * Two binds: owner and object name. The filters apply directly to the counted rows, so the count
   * covers only matching objects, and policies with no match are not listed.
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
   * Five binds in order: tablespace, owner, object name, parent partition name, subpartition name.
   * Only the subpartition branch is searched.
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
   * Three binds: owner, object name, subobject name. Only TABLE SUBPARTITION entries qualify. The
   * filters sit on the counted rows, so the count is the number of matching subpartitions, not all
   * objects of the policy. There is no tablespace filter.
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
   * Same binds and filters as GetSchObjSubPolicies, with policy_subtype added as a sixth column
   * and grouping key.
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
   * Returns one two-column result in which the first column says what each row means. The first
   * block counts distinct (owner, object, subobject) entries per enabled value, so an object under
   * several policies counts once per value. The second block counts policies per action label from
   * ADO_ACTION_TYPE. The literal EVAL row counts INACTIVE tasks, and the ENABLED row carries that
   * parameter's value. Callers find rows by these labels, so changing a literal or the branch
   * order changes what they read. It takes no bind parameters.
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
}
