package oracle.sysman.db.stgilmhome.model;

/**
 * Holds SQL text only. The class is abstract, so it cannot be instantiated directly. Each constant
 * is one statement with positional '?' markers, so callers must bind values in the exact order the
 * markers appear; adding or moving a LIKE shifts every later index. The first column is a label
 * and the second a count, except for the ENABLED row. No statement has an ORDER BY, so rows come
 * back in no fixed order and must be matched by label.
 */
public abstract class DbILMPolicySQLCommands
{
  /**
   * Returns (label, number) rows from four UNION ALL branches. Rows labelled with an enabled value
   * count distinct (owner, object, subobject) entries in dba_ilmobjects. Rows labelled with an
   * action type count distinct policies attached to matching objects. EVAL counts distinct
   * INACTIVE tasks that have matching evaluation details; it is always present, as 0 when nothing
   * matches. The last row, labelled ENABLED, holds the value of that ILM parameter rather than a
   * count, and appears only if that parameter row exists. The binds are owner then name for each
   * of the first three branches, 6 in all; pass '%' to match everything. A null bind matches no
   * row. Since '_' is a single-character LIKE wildcard, a name such as A_B also matches AXB.
   * Action types pass through unchanged except COMPRESSION, which becomes MODIFY_INMEMORY when
   * policy_subtype is INMEMORY. The variants without _122 in their name never read policy_subtype.
   * No object_type filter applies, so every matching object type is counted.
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
   * Has the same four branches as GetSchObjPolicyCounts_122, limited to TABLE SUBPARTITION objects
   * whose subpartition lies in a tablespace matching the pattern. The binds for each branch are
   * tablespace, owner, name, partition and subpartition, 15 in all. Action types come from
   * mp.action_type unchanged, so policies that the _122 form reports as MODIFY_INMEMORY are
   * counted here under COMPRESSION.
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
   * Uses the same binds and filters as GetTsSchObjPartSubPolicyCounts, 15 in all. COMPRESSION is
   * split into MODIFY_INMEMORY by policy_subtype, as in GetSchObjPolicyCounts_122.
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
   * Limited to TABLE SUBPARTITION objects. The binds are owner, name and subpartition name for
   * each of the three branches, 9 in all. The subobject pattern is matched against the
   * subpartition name only, with no tablespace or partition filter. Action types are the raw
   * mp.action_type.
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
   * Uses the same binds and filters as GetSchObjSubPolicyCounts, 9 in all. COMPRESSION is split
   * into MODIFY_INMEMORY by policy_subtype, as in GetSchObjPolicyCounts_122.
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
   * Counts jobs like GetDbJobPolicyCounts, but only for objects in a matching tablespace. Each
   * EXISTS has three UNION ALL arms, and a detail row passes if its object is a table
   * subpartition, a table partition or a plain table whose tablespace matches. Each arm takes
   * tablespace, owner and name patterns in that order. That makes 9 binds per EXISTS and 27 for
   * the statement: the same three values repeated nine times. The policy branch applies its DECODE
   * before the outer GROUP BY job_state, so PSUCCESS, PFAILED and OTHER each come out as a single
   * row. The inner grouping is still on the raw state, so a policy with one FAILED job and one JOB
   * CREATION FAILED job adds 2 to PFAILED. The first branch still groups by raw state and can
   * repeat JFAILED and OTHER.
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
   * Works like GetTsSchObjJobPolicyCounts, but it has no plain-table arm, so only subpartition and
   * partition rows count. For each EXISTS the binds are: tablespace, owner, name and partition for
   * the subpartition arm, then the same four for the partition arm. That is 8 per EXISTS and 24 in
   * all. In the subpartition arm the partition pattern filters the parent partition name. In the
   * partition arm it is matched against subobject_name.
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
   * Filters on schema and object name only. The binds are owner then name for each of the three
   * branches, 6 in all. Labels and repeated rows follow the same rules as in
   * GetTsSchObjJobPolicyCounts. JACTIVE has no time limit, while the other two branches only see
   * results completed in the last 24 hours.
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
  }
