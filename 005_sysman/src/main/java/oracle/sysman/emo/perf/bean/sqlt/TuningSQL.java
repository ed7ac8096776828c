/*
 * SQL and PL/SQL text for a SQL tuning workflow built on the database packages dbms_sqltune and
 * dbms_sqlpa. It covers creating tuning tasks from a tuning set, the cursor cache or
 * workload-repository history; building tuning sets; running and interrupting tasks; polling
 * progress and logs; reading findings, actions, rationale and plans; and accepting SQL profiles.
 * Most members are constant statements whose placeholders callers bind in textual order. Several
 * come as variants for older releases, container databases or database links. The static methods
 * fill IN lists with one placeholder per statement, escape task names for profile acceptance, and
 * build index DDL from an advisor action. Every member is static and no method keeps state between
 * calls.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.text.MessageFormat;
import java.util.List;

class TuningSQL
{
  /**
   * Bind order: the task name that create_tuning_task returns goes to the first placeholder,
   * registered as an output. Then come set name, scope, time limit, task name and description.
   * This variant has no sqlset_owner argument.
   */
  public static final String createTaskFromSTS_PRE10gR2 = 
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(sqlset_name => ?, scope => ?, " +
      "time_limit => ?, task_name => ?, description => ?); " +
      "END;";

  /**
   * Same bind order as the pre-10gR2 form, plus a seventh placeholder for the tuning set owner.
   */
  public static final String createTaskFromSTS =
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(sqlset_name => ?, scope => ?, " +
      "time_limit => ?, task_name => ?, description => ?, sqlset_owner => ?); " +
      "END;";

  /**
   * Finds the name of a completed COMPARE PERFORMANCE execution for the bound task id and stores
   * the second bound value as ORA_EM_PARAM2. ROWNUM = 1 keeps one row when several executions
   * match. SELECT INTO raises NO_DATA_FOUND when none match, so the parameter is then not set.
   */
  public static final String changeAdvisorParameter =
      "DECLARE " +
      "taskName VARCHAR(120); " +
      "BEGIN " +
      "SELECT task_name INTO taskName FROM dba_advisor_executions " +
      "where task_Id = ? " +
      "  and execution_type = 'COMPARE PERFORMANCE' and status = 'COMPLETED' and ROWNUM = 1; "+
      "dbms_sqlpa.set_analysis_task_parameter(task_name => taskName, parameter => 'ORA_EM_PARAM2', value => ?); " +
      "END;";
  
  /**
   * Inserts the second bound XML document as a child of the root element of the first and returns
   * the result as text.
   */
  public static final String appendChildXML =
      "SELECT appendChildXML(xmltype(?), '/*', xmltype(?)).getstringval() FROM dual";
  
  /**
   * Reads back the value written by changeAdvisorParameter for a task id.
   */
  public static final String getTuningTasksParam = "SELECT parameter_value from dba_advisor_parameters " +
      "WHERE task_id = ? and parameter_name = 'ORA_EM_PARAM2'";
    
  /**
   * Binds the output task name, sql_id, plan hash value, scope, time limit, task name and
   * description, in that order.
   */
  public static final String createTaskFromCacheForOneSQL = 
      "BEGIN " +
      "? := " +
       "dbms_sqltune.create_tuning_task" +
       "(sql_id => ?, plan_hash_value => ?, "+ 
       "scope => ?, TIME_LIMIT => ?, " +
       "TASK_NAME => ?, DESCRIPTION => ?); " +
      "END;";
  
  /**
   * Adds container name and database link placeholders after the description, giving nine binds in
   * all.
   */
  public static final String createTaskFromCacheForOneSQLDB122 = 
      "BEGIN " +
      "? := " +
       "dbms_sqltune.create_tuning_task" +
       "(sql_id => ?, plan_hash_value => ?, "+ 
       "scope => ?, TIME_LIMIT => ?, " +
       "TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DATABASE_LINK_TO => ?); " +
      "END;";
  
  /**
   * Same as the cache form without plan_hash_value, so six binds; the advisor picks the plan
   * itself.
   */
  public static final String createTaskFromCacheForOneSQLWithNoPlanHashValue = 
      "BEGIN " +
      "? := " +
       "dbms_sqltune.create_tuning_task" +
       "(sql_id => ?, "+ 
       "scope => ?, TIME_LIMIT => ?, " +
       "TASK_NAME => ?, DESCRIPTION => ?); " +
      "END;";
  
  /**
   * No-plan-hash variant with container name and database link appended, eight binds.
   */
  public static final String createTaskFromCacheForOneSQLWithNoPlanHashValueDB122 = 
      "BEGIN " +
      "? := " +
       "dbms_sqltune.create_tuning_task" +
       "(sql_id => ?, "+ 
       "scope => ?, TIME_LIMIT => ?, " +
       "TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DATABASE_LINK_TO => ?); " +
      "END;";
  
  
  /**
   * Bind order: output task name, begin snapshot, end snapshot, sql_id, plan hash value, scope,
   * time limit, task name, description.
   */
  public static final String createTaskFromSWRFForOneSQL = 
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, "+
      "sql_id => ?, plan_hash_value => ?, " + 
      "scope => ?, TIME_LIMIT => ?, " +
      "TASK_NAME => ?, DESCRIPTION => ?); " +
      "END;";
  
  /**
   * Extends the history form with container name, DBID and database link, twelve binds.
   */
  public static final String createTaskFromSWRFForOneSQLDB122 = 
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, "+
      "sql_id => ?, plan_hash_value => ?, " + 
      "scope => ?, TIME_LIMIT => ?, " +
      "TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DBID => ?, DATABASE_LINK_TO => ?); " +
      "END;";
  
  /**
   * History form without a plan hash value, eight binds.
   */
  public static final String createTaskFromSWRFForOneSQLNoPlanHashValue = 
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, "+
      "sql_id => ?, " +
      "scope => ?, TIME_LIMIT => ?, " +
      "TASK_NAME => ?, DESCRIPTION => ?); " +
      "END;";
  
  /**
   * History form without a plan hash value, with container name, DBID and database link, eleven
   * binds.
   */
  public static final String createTaskFromSWRFForOneSQLNoPlanHashValueDB122 = 
      "BEGIN " +
      "? := dbms_sqltune.create_tuning_task(begin_snap => ?, end_snap => ?, "+
      "sql_id => ?, " +
      "scope => ?, TIME_LIMIT => ?, " +
      "TASK_NAME => ?, DESCRIPTION => ?, CON_NAME => ?, DBID => ?, DATABASE_LINK_TO => ?); " +
      "END;";   
  
  /**
   * Opens a PL/SQL block and stops inside the VARCHAR2 length of basic_filter. The caller must
   * splice a size, then createSTSPart2, then one of the Part3 texts that open the cursor and end
   * the block.
   */
  public static final String createSTSPart1 = 
      "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; " + 
      "basic_filter  VARCHAR2(";
  // the size of the basic filter goes between part 1 and part 2
  public static final String createSTSPart2 =
      "); " +
      "BEGIN " +
      "dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  ";

  /**
   * Same layout as createSTSPart1 but declares a sys_refcursor, since the cursor is filled from
   * select_sqlset over an existing tuning set.
   */
  public static final String createSTSFromSTSPart1 = 
      "DECLARE " +
      "sqlset_cur sys_refcursor; " +
      "basic_filter  VARCHAR2(";
  // the size of the basic filter goes between part 1 and part 2
  public static final String createSTSFromSTSPart2 =
      "); " +
      "BEGIN " +
      "";
  /**
   * Creates the target set (name, description, owner binds), reads the source set named by the
   * fourth bind through basic_filter, and loads it into the set named by the fifth bind with the
   * owner from the sixth.
   */
  public static final String createSTSFromSTSPart3 =
      "dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?); " +
      "OPEN sqlset_cur FOR SELECT VALUE(P) FROM " +
      "table(dbms_sqltune.select_sqlset(?, basic_filter)) P; " +
      "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      "END; " +
      "";
  
  /**
   * Merges cursor cache and workload history rows. row_number over (sql_id, plan_hash_value)
   * ordered by source keeps rn = 1, so the cursor cache copy (source 1) wins over history (source
   * 2). For example, a pair found in both keeps only the cache row. Binds: begin snap, end snap,
   * an extra twelfth argument to select_workload_repository, then set name and owner.
   */
  public static final String createSTSPart3BothDB122 = 
      "OPEN sqlset_cur FOR SELECT val FROM ( " +
      " SELECT val " +
      " FROM (" +
      "   select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val " +
      "  from " +
      "   (select value(c) as val, 1 as source, " +
      "     sql_id, plan_hash_value " +
      "     from table (" +
      "         dbms_sqltune.select_cursor_cache( " +
      "         basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)" +
      "      ) c " +
      "     union all" +
      "     select value(a) as val, 2 as source, " +
      "      sql_id, plan_hash_value " +
      "      from table (" +
      "          dbms_sqltune.select_workload_repository(?, ?, " +
      "           basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y', ?)" +
      "      ) a) " +
      ")    " +
      "where rn = 1); " +
      "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      " END; " +
      "";
  
  /**
   * Same merge as the DB122 text without the twelfth select_workload_repository argument, so four
   * binds: begin snap, end snap, set name, owner.
   */
  public static final String createSTSPart3Both = 
      "OPEN sqlset_cur FOR SELECT val FROM ( " +
      " SELECT val " +
      " FROM (" +
      "   select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val " +
      "  from " +
      "   (select value(c) as val, 1 as source, " +
      "     sql_id, plan_hash_value " +
      "     from table (" +
      "         dbms_sqltune.select_cursor_cache( " +
      "         basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)" +
      "      ) c " +
      "     union all" +
      "     select value(a) as val, 2 as source, " +
      "      sql_id, plan_hash_value " +
      "      from table (" +
      "          dbms_sqltune.select_workload_repository(?, ?, " +
      "           basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y')" +
      "      ) a) " +
      ")    " +
      "where rn = 1); " +
      "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      " END; " +
      "";  
  
  /**
   * Loads from workload history only; binds are begin snap, end snap, set name and owner.
   */
  public static final String createSTSPart3 =
      "OPEN sqlset_cur FOR SELECT VALUE(P) FROM " +
      "TABLE( dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y') " +
      ") P; " +
      " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      " END; " +
      "";
  
  /**
   * History-only load with the extra twelfth select_workload_repository argument bound third,
   * before set name and owner.
   */
  public static final String createSTSPart3DB122 =
      "OPEN sqlset_cur FOR SELECT VALUE(P) FROM " +
      "TABLE( dbms_sqltune.select_workload_repository(?, ?, basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y', ?) " +
      ") P; " +
      " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      " END; " ;
  
  /**
   * Loads from the cursor cache only, so only set name and owner are bound; basic_filter is the
   * sole filter.
   */
  public static final String createSTSPart3Cache =
      "OPEN sqlset_cur FOR SELECT VALUE(P) FROM " +
      "TABLE( dbms_sqltune.select_cursor_cache(basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL) " +
      ") P; " +
      " dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?); " +
      " END; " +
      "";

  /**
   * Sets LOCAL_TIME_LIMIT on the bound task; parameters are positional, task name then value.
   */
  public static final String setPerStatementTimeLimitParameter = 
      "BEGIN " +
      "dbms_sqltune.set_tuning_task_parameter(?, 'LOCAL_TIME_LIMIT', ?); " + 
      "END;";
  
  /**
   * Named-parameter form that also passes a database link, bound after the value.
   */
  public static final String setPerStatementTimeLimitParameterDBLink = 
      "BEGIN " +
      "dbms_sqltune.set_tuning_task_parameter(task_name => ?, PARAMETER => 'LOCAL_TIME_LIMIT', value => ?, database_link_to => ?); " + 
      "END;";

  public static final String executeTask = "BEGIN dbms_sqltune.execute_tuning_task(?); END;";

  public static final String getTaskName =
      "SELECT task_name " +
      "  FROM dba_advisor_tasks " +
      " WHERE task_name = ? and owner = ?";

  public static final String getTaskId =
      "SELECT task_id " +
      "  FROM dba_advisor_tasks " +
      " WHERE task_name = ? and owner = ?";
  
  /**
   * Returns the most recent progress row for a task. The same task id must be bound twice, once
   * for the outer filter and once for the MAX subquery. Rows sharing the latest update time all
   * come back.
   */
  public static final String getTaskProgress =

      "SELECT sofar, totalwork, benefit_sofar, time_remaining, start_time, last_update_time, elapsed_seconds " +
      " FROM v$advisor_progress " +
      " WHERE task_id = ? " +
      " AND last_update_time = " +
      " (SELECT MAX(last_update_time) FROM v$advisor_progress " +
      " WHERE task_id = ? )";
  
  // same as getTaskProgress, but does not select 'benefit_sofar'.
  public static final String getTaskProgress_101 = 
      "SELECT sofar, totalwork, time_remaining, start_time, last_update_time, elapsed_seconds " +
      " FROM v$advisor_progress " +
      " WHERE task_id = ? " +
      " AND last_update_time = " +
      " (SELECT MAX(last_update_time) FROM v$advisor_progress " +
      " WHERE task_id = ? )";
  
  /**
   * Task summary by id; getTaskNameFromDB returns the same columns looked up by name.
   */
  public static final String getTaskLog =
      "SELECT task_name, status, recommendation_count, execution_start, execution_end,owner " +
      "  FROM dba_advisor_log " +
      " WHERE task_id = ?";
  
  /**
   * Filters scheduler job log to RUN operations for the bound job name; several runs give several
   * rows.
   */
  public static final String getJobStatus =
      "SELECT status " +
      "  FROM dba_scheduler_job_log " +
      " WHERE operation='RUN' and job_name = ?";
  
  public static final String getTaskStatus =
      "SELECT status " +
      "  FROM dba_advisor_log " +
      " WHERE task_name = ?";

  public static final String getParams =
      "SELECT parameter_name, parameter_value " +
      "  FROM dba_advisor_parameters " +
      " WHERE task_id = ?";
  
  
  /**
   * Reads type, attr1 and attr3 of one advisor object; the PRE10gR2 variant omits attr3.
   */
  public static final String getObjAttr =
      "SELECT type, attr1, attr3 " +
      "  FROM dba_advisor_objects " +
      " WHERE task_id = ? " +
      "   AND object_id = ?";
  
  // Type of the DBA ADVISOR OBJECTS that hold SQL statements
  public static final String ADVISOR_OBJECT_ID_TYPE_SQL = "SQL";
  
  public static final String getObjIdAndTypeForTask =
      "SELECT object_id, type " +
      "  FROM dba_advisor_objects " +
      " WHERE task_id = ? ";
  
  public static final String getObjAttr_PRE10gR2 =
      "SELECT type, attr1 " +
      "  FROM dba_advisor_objects " +
      " WHERE task_id = ? " +
      "   AND object_id = ?";
  // SQLSet Commands
  
  public static final String sqlsetDefByName_PRE10gR2 =
      "SELECT id, owner, description, created, last_modified " +
      "  FROM dba_sqlset WHERE name = ?";

  /**
   * Unlike the pre-10gR2 lookup, it also matches owner, so sets with the same name under different
   * owners are told apart.
   */
  public static final String sqlsetDefByName =
      "SELECT id, owner, description, created, last_modified " +
      "  FROM dba_sqlset WHERE name = ? and owner = ?";

  /**
   * The (+) outer join keeps statements whose parsing schema id has no matching user, returning a
   * null username.
   */
  public static final String sqlsetStmts =
      "SELECT s.sql_id, s.sql_text, u.username " +
      "  FROM dba_sqlset_statements s, dba_users u " + 
      " WHERE s.parsing_schema_id = u.user_id(+) " +
      "   AND sqlset_id = ?";
  
  /**
   * Joins advisor objects to tuning set statements through attr1 = sql_id, so the task id binds
   * first and the tuning set id second. Results are ordered by object id.
   */
  public static final String getResultStmts =
      "SELECT o.object_id, s.sql_id, s.sql_text, u.username " +
      "  FROM dba_advisor_objects o, dba_sqlset_statements s, dba_users u " + 
      " WHERE o.task_id = ? " + 
      "   AND s.sql_id = o.attr1 " +
      "   AND s.sqlset_id = ? " +
      "   AND s.parsing_schema_id = u.user_id(+)"+
      " ORDER BY o.object_id";
  
  /**
   * Uses numbered :1 and :2 markers, bound by position like the ? forms: task id, then object id.
   */
  public static final String getResultStmtForOneSQL =
      "SELECT attr1 sql_id, attr4 sql_text "+
      "FROM   dba_advisor_objects "+
      "WHERE  task_id = :1 "+
      "AND object_id = :2";

  /**
   * Details for a task built from a tuning set; statement text comes from dba_sqlset_statements
   * matched on attr1.
   */
  public static final String getSQLDetailsManual = 
    "SELECT s.sql_id, s.sql_text,o.owner   FROM dba_sqlset_statements s, dba_advisor_objects o "+
    " WHERE o.task_id = ?  " +
    "   AND o.object_id = ? " +
    "   AND s.sql_id = o.attr1";
  public static final String getTaskNameFromDB =
    "SELECT task_name, status, recommendation_count, execution_start, execution_end,owner " +
    "  FROM dba_advisor_log " +
    " WHERE task_name = ?";
  /**
   * Returns a row only when the bound name exists as a tablespace, so an empty result means it is
   * unknown.
   */
  public static final String getTableSpaceNameFromDB =
    "SELECT tablespace_name " +
    "  FROM dba_tablespaces " +
    " WHERE tablespace_name = ?";
  /**
   * Details for a task built from history; text comes from dba_hist_sqltext rather than the tuning
   * set.
   */
  public static final String getSQLDetailsAuto = "SELECT attr1, sql_text, o.owner FROM dba_advisor_objects o, dba_hist_sqltext h "+
    "WHERE h.sql_id = o.attr1 AND o.task_id = ? AND o.object_id = ? ";
  /**
   * Details for a single-statement task, read straight from the advisor object where attr4 holds
   * the text.
   */
  public static final String getSQLDetailsForOneSQL = 
      "SELECT attr1, attr4,owner" +
      " FROM dba_advisor_objects"+
      " WHERE task_id=? AND object_id =?";
  
  /**
   * Container-aware form: the extra con_dbid = attr11 join stops a sql_id shared by two containers
   * from matching the wrong statement, and attr3 and attr16 are returned as well.
   */
  public static final String getSQLDetailsManualCDB = 
      "SELECT s.sql_id, s.sql_text,o.owner, o.attr3, o.attr16 " +
      "  FROM dba_sqlset_statements s, dba_advisor_objects o " + 
      " WHERE o.task_id = ?  " + 
      "   AND o.object_id = ? " +
      "   AND s.sql_id = o.attr1 " +
      "   AND s.con_dbid = o.attr11";
  
  /**
   * Container-aware history form with the same con_dbid = attr11 join.
   */
  public static final String getSQLDetailsAutoCDB = 
      "SELECT attr1, sql_text, o.owner, o.attr3, o.attr16 " +
      "FROM dba_advisor_objects o, dba_hist_sqltext h " + 
      "WHERE h.sql_id = o.attr1 " +
      "AND o.task_id = ? " +
      "AND o.object_id = ? " +
      "AND h.con_dbid = o.attr11";
  
  /**
   * Container-aware single-statement form; adds attr3 and attr16 and needs no join.
   */
  public static final String getSQLDetailsForOneSQLCDB = 
      "SELECT attr1, attr4, owner, attr3, attr16 " +
      "FROM dba_advisor_objects " +
      "WHERE task_id=? AND object_id =?";

  /**
   * DISTINCT collapses the several actions one recommendation can have into one row per rec_id and
   * benefit, newest rec_id first.
   */
  public static final String getStmtRecommendations =
      "SELECT DISTINCT a.rec_id, r.benefit " +
      "  FROM dba_advisor_actions a, dba_advisor_recommendations r " +
      " WHERE a.task_id = r.task_id " +
      "   AND a.rec_id = r.rec_id " +
      "   AND r.task_id = ? " +
      "   AND a.object_id = ? "+
      " ORDER BY rec_id DESC";
  
  public static final String getActionSummary =
      "SELECT object_id, command " +
      "  FROM dba_advisor_actions " +
      " WHERE task_id = ? ";       
          
 /**
  * Lists object ids that have ERROR findings; getErrors then fetches their messages one object at
  * a time.
  */
 public static final String getErrorSummary =
    "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'ERROR' order by object_id";
 
 public static final String getErrors =
   "SELECT message FROM dba_advisor_findings WHERE task_id = ? AND object_id = ? AND type = 'ERROR'";
 
  /**
   * Same pattern as the error pair but for INFORMATION findings, paired with getMiscs.
   */
  public static final String getMiscSummary =
    "SELECT object_id FROM dba_advisor_findings WHERE task_id = :1 and type = 'INFORMATION' order by object_id";

  public static final String getMiscs =
    "SELECT message FROM dba_advisor_findings WHERE task_id = ? AND object_id = ? AND type = 'INFORMATION'";

  /**
   * Joins actions to their recommendation and its PROBLEM finding. The object id is bound twice,
   * once for actions and once for findings, after the task id.
   */
  public static final String getActions10 =
      "SELECT a.rec_id, a.action_id, a.command, " +      
      "a.attr1, a.attr2, a.attr3, a.attr4, a.attr5, a.message, " +
      "r.benefit, f.message " +            
      "FROM dba_advisor_actions a, dba_advisor_recommendations r, dba_advisor_findings f " +
      "WHERE a.task_id = ? " +
      "AND a.object_id = ? " +
      "AND f.object_id = ? " +
      "AND a.task_id = r.task_id " +
      "AND a.rec_id = r.rec_id " +
      "AND f.task_id = r.task_id " +
      "AND f.finding_id = r.finding_id " +
      "AND f.type = 'PROBLEM'";


  /**
   * Adds the SQL profile name and status for each recommendation. The outer join on task_rec_id
   * keeps recommendations with no profile, leaving those columns null. Binds: task id for the
   * profile subquery, task id, object id, object id.
   */
  public static final String getActions =
      "SELECT a.rec_id, a.action_id, a.command, " +      
      "a.attr1, a.attr2, a.attr3, a.attr4, a.attr5, a.message, " +
      "r.benefit, f.message, p.name,p.status " +            
      "FROM dba_advisor_actions a, dba_advisor_recommendations r, "+ 
      "(select * from dba_sql_profiles where task_id=?)p, " +
      " dba_advisor_findings f " +
      "WHERE a.task_id = ? " +
      "AND a.object_id = ? " +
      "AND f.object_id = ? " +
      "AND a.task_id = r.task_id " +
      "AND a.rec_id = r.rec_id " +
      "AND f.task_id = r.task_id " +
      "AND p.task_rec_id(+)=r.rec_id " +
      "and f.finding_id = r.finding_id " +
      "AND f.type = 'PROBLEM' "+
      "order by a.rec_id, a.command";
  
  /**
   * Pairs each rationale with its plan operation through rationale_id; rationales with no plan row
   * are dropped by the inner join.
   */
  public static final String getRationale =
      "SELECT r.rec_id, r.message, r.attr1, p.operation_id, r.type " +   
      "  FROM dba_advisor_rationale r, dba_sqltune_rationale_plan p " +  
      " WHERE r.task_id = ? AND r.task_id=p.task_id AND r.object_id=p.object_id" + 
      "   AND r.object_id = ? AND r.rationale_id = p.rationale_id";

  /**
   * Ends with "rec_id in " so the caller must append a parenthesized list of recommendation ids.
   */
  public static final String getRationaleImpl =
      "select  rec_id,message,attr1" +
      " from   dba_advisor_rationale" +
      " where task_id = ? and object_id = ?" +
      " and type = 'IMPLEMENTATION' and rec_id in ";

  /**
   * Only cursors that have executed at least once are returned, one row per plan hash for the
   * sql_id.
   */
  public static final String getSQLInfoFromCursorCache = 
      "SELECT s.sql_text, s.parsing_schema_name " +
        "FROM v$sqlarea_plan_hash s " + 
        "WHERE s.sql_id = :1 AND s.executions > 0 ";   

  /**
   * Cluster-wide view variant that also restricts to the instance bound second.
   */
  public static final String getSQLInfoFromCursorCacheInst = 
    "SELECT s.sql_text, s.parsing_schema_name " +
    "FROM gv$sqlarea_plan_hash s " + 
    "WHERE s.sql_id = :1 AND s.inst_id = :2 AND s.executions > 0 ";   
  
  public static final String implementAllProfiles =
      "BEGIN dbms_sqltune.accept_all_sql_profiles(task_name=>?, replace=>TRUE); END;";
  
  public static final String implementHintsetRecommendationBETA =
      "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?); END;";

  /**
   * Leaves the accept_sql_profile call unclosed after task_owner. The caller appends any of the
   * comma-led option fragments below and then closes the call and block. Binds: output profile
   * name, task name, object id, owner.
   */
  public static final String implementHintsetRecommendationPartial =
      "BEGIN ? := dbms_sqltune.accept_sql_profile(task_name => ?, object_id => ?, task_owner => ?";
  public static final String implmentHintsetRecommendationForceMatch =
      ", force_match=>TRUE";
  public static final String implmentHintsetRecommendationPXPROFILE =
      ", profile_type=>dbms_sqltune.PX_PROFILE";
  public static final String implmentHintsetRecommendationReplaceTrue =
      ", replace=>TRUE";
  
  /**
   * Defaults showSQL to false, giving the doubled-quote form.
   */
  public static String getCreateHintsetCommand(String taskName, int objectId)
  {
    return getCreateHintsetCommand(taskName, objectId, false);
  }

  /**
   * With showSQL true and task T, object 5, the result is sname :=
   * dbms_sqltune.accept_sql_profile(task_name => 'T', object_id => 5); With showSQL false, each
   * quote around the name is doubled and each quote inside it becomes four, so the text can sit
   * inside another quoted literal. For example, task A'B gives task_name => ''A''''B''.
   */
  public static String getCreateHintsetCommand(String taskName, int objectId, boolean showSQL)
  {
    String cmd =
        "sname := dbms_sqltune.accept_sql_profile(task_name => '";
    if (!showSQL)
    {
      cmd += "'";
    }

    // First escaping level: each single quote becomes two, as a SQL literal needs.
    String quotedTaskName = (taskName == null) ? null : taskName.replace("'", "''");
    if (!showSQL && quotedTaskName != null)
    {
      // Second escaping level for the nested form, so an original quote is now four quotes.
      quotedTaskName = quotedTaskName.replace("'", "''");
    }

    cmd += quotedTaskName + "'";
    if (!showSQL)
    {
      cmd += "'";
    }
    
    cmd += ", object_id => " + objectId + ");";
    return(cmd);
  }
  
  public static String getSqlTextFromSWRF = 
    "SELECT sql_text " + 
    "FROM dba_hist_sqltext " +
    "WHERE sql_id = :1";

  /**
   * MessageFormat pattern; {0} receives the placeholder list from constructBindVariables, and the
   * caller binds one sql_id per placeholder.
   */
  public static final String GET_SQL_TEXT_FROM_SWRF_CMD = "SELECT sql_id, sql_text FROM dba_hist_sqltext WHERE sql_id in ({0}) ";
  

  /**
   * {0} and {1} get the same-length placeholder list. For two statements the text has ?,? for
   * sql_ids, ?,? for plan hashes, then the begin and end snap ids, six binds in that order.
   */
  public static final String GET_PARSING_SCHEMA_SQL_FROM_SWRF_CMD=
    "SELECT s.sql_id, s.plan_hash_value, u.username " +
    "FROM dba_hist_sqlstat s, dba_users u " + 
    "WHERE s.sql_id IN ({0}) " +
    "AND s.plan_hash_value IN ({1}) " +
    "AND s.snap_id >= ? AND s.snap_id <= ? " +
    "AND s.parsing_schema_id = u.user_id";
  
  /**
   * Same as the non-12 form but resolves usernames through cdb_users.
   */
  public static final String GET_PARSING_SCHEMA_SQL_FROM_SWRF_CMD_12=
    "SELECT s.sql_id, s.plan_hash_value, u.username " +
    "FROM dba_hist_sqlstat s, cdb_users u " + 
    "WHERE s.sql_id IN ({0}) " +
    "AND s.plan_hash_value IN ({1}) " +
    "AND s.snap_id >= ? AND s.snap_id <= ? " +
    "AND s.parsing_schema_id = u.user_id";
  
  /**
   * Single-statement lookup bound as sql_id, plan hash value, begin snap, end snap.
   */
  public static final String getParsingSchemaForSqlFromSWRF = 
    "SELECT u.username " +
    "FROM dba_hist_sqlstat s,  dba_users u " +
    "WHERE s.sql_id = :1 " +
    "AND s.plan_hash_value = :2 " +
    "AND s.snap_id >= :3 AND s.snap_id <= :4 " +
    "and s.parsing_schema_id = u.user_id";
  
  public static final String getParsingSchemaForSqlFromSWRF12 = 
    "SELECT u.username " +
    "FROM dba_hist_sqlstat s,  cdb_users u " +
    "WHERE s.sql_id = :1 " +
    "AND s.plan_hash_value = :2 " +
    "AND s.snap_id >= :3 AND s.snap_id <= :4 " +
    "and s.parsing_schema_id = u.user_id";
  
  /**
   * Only {0} is filled, so the binds are the sql_ids followed by begin and end snap.
   */
  public static final String GET_PARSING_SCHEMA_SQL_FROM_SWRF_WITHOUT_PLAN_HASH_VALUE_CMD=
    "SELECT s.sql_id, u.username " +
    "FROM dba_hist_sqlstat s, dba_users u " + 
    "WHERE s.sql_id in ({0}) " +
    "AND s.snap_id >= ? AND s.snap_id <= ? " +
    "AND s.parsing_schema_id = u.user_id";
  
  public static final String PARSING_SCHEMA_SQL_FROM_SWRF_WITHOUT_PLAN_HASH_VALUE_CMD_12=
    "SELECT s.sql_id, u.username " +
    "FROM dba_hist_sqlstat s, cdb_users u " + 
    "WHERE s.sql_id in ({0}) " +
    "AND s.snap_id >= ? AND s.snap_id <= ? " +
    "AND s.parsing_schema_id = u.user_id";
  
  public static final String getParsingSchemaForSqlFromSWRFWithoutPlanHashValue12 =
    "SELECT u.username " +
    "FROM dba_hist_sqlstat s,  cdb_users u " +
    "WHERE s.sql_id = :1 " +
    "AND s.snap_id >= :2 AND s.snap_id <= :3 " +
    "AND s.parsing_schema_id = u.user_id";

  public static final String getParsingSchemaForSqlFromSWRFWithoutPlanHashValue =
      "SELECT u.username " +
      "FROM dba_hist_sqlstat s,  dba_users u " +
      "WHERE s.sql_id = :1 " +
      "AND s.snap_id >= :2 AND s.snap_id <= :3 " +
      "AND s.parsing_schema_id = u.user_id";

  public static final String executeTuningTask = "BEGIN dbms_sqltune.execute_tuning_task(?); END;";
  public static final String interruptTuningTask = "BEGIN dbms_sqltune.interrupt_tuning_task(?); END;";
  
  public static final String executeTuningTaskDBLink = "BEGIN dbms_sqltune.execute_tuning_task(task_name => ?, database_link_to => ?); END;";
  
  /**
   * Looks tasks up by name alone, unlike getTaskId, which also requires the owner.
   */
  public static final String getTaskDetailsForOneStmt =
      "SELECT task_id, object_id FROM dba_advisor_objects WHERE task_name = ?";
  
  // determine if a profile already exists.
  public static final String getSqlProfile =
    "SELECT name from dba_sql_profiles where signature=dbms_sqltune.sqltext_to_signature(?)";
  // Call this when on 10.2
  public static final String getSqlProfile102 =
    "SELECT name from dba_sql_profiles where " +
    "signature=dbms_sqltune.sqltext_to_signature(?, 0) " +
    "or signature=dbms_sqltune.sqltext_to_signature(?, 1)";
  
  /**
   * Both placeholders are passed to GENERATE_SIGNATURE; the second is a parameter the procedure
   * fills, so the caller reads the signature from it.
   */
  public static final String getOutlineSignature =
      "BEGIN dbms_outln_edit.GENERATE_SIGNATURE (?, ?); END;";
  
  /**
   * ignore => TRUE makes dropping a profile that does not exist succeed instead of raising an
   * error.
   */
  public static final String dropSqlProfile =
      "BEGIN dbms_sqltune.drop_sql_profile(name => ?, ignore => TRUE); END;";
  
  /**
   * Matches only enabled outlines whose signature equals the bound value.
   */
  public static final String getEnabledOutline =
      "SELECT name from dba_outlines where signature=? and enabled='ENABLED'";
  
  /**
   * NVL turns missing cost, cardinality, bytes, CPU, IO and time into -1, so readers must treat -1
   * as absent. Binds: task id, object id, plan hash value, attribute, execution id; steps come
   * back ordered by id.
   */
  public static final String getPlanSteps =
      "SELECT id, parent_id, operation, options, nvl(cost, -1), nvl(cardinality, -1), " +
      "OBJECT_OWNER, object_name, access_predicates ,OBJECT_TYPE,NVL(BYTES, -1),NVL(CPU_COST, -1), NVL(IO_COST,-1),NVL(TIME, -1)"+
      "FROM dba_sqltune_plans p , dba_advisor_executions e"+
      " WHERE p.task_id = :1  and p.OBJECT_ID=:2 and p.plan_hash_value = :3 and p.attribute=:4" 
        +" and p.task_id=e.task_id and e.execution_id=:5 and e.execution_name=p.EXECUTION_NAME"
        +" ORDER BY id" ;
  
  // Testing
  public static final String  getTestingReport = 
      "declare\n" +
      " rref VARCHAR2(4000); \n" +
  "begin \n" +
      "  rref := dbms_report.build_report_reference_varg(" +
      "          'sqltune', 'compare_plans', " +
      "          'task_id', ?, " +
      "           'object_id', ?, " +
      "           'exec_id', ?); \n " +
      "   ? := dbms_report.get_report(rref); \n" +
      "end;\n";
  
  /**
   * For three statements the list is ?,?,? and the query becomes WHERE sql_id in (?,?,?).
   */
  public static String getSqlsTextFromSWRFCmd(List<SQLStmt> stmts)
  {
    String bindVariableList = constructBindVariables(stmts);
    return (MessageFormat.format(GET_SQL_TEXT_FROM_SWRF_CMD, bindVariableList));
  }
  
  public static String getParsingSchemaForSqlsFromSWRFCmd(List<SQLStmt> stmts)
  {
    String bindVariableList = constructBindVariables(stmts);
    // The same list is passed for both MessageFormat arguments because each statement supplies one
    // sql_id and one plan hash value.
    return (MessageFormat.format(GET_PARSING_SCHEMA_SQL_FROM_SWRF_CMD, bindVariableList, bindVariableList));
  }
  
  public static String getParsingSchemaForSqlsFromSWRFCmd12(List<SQLStmt> stmts)
  {
    String bindVariableList = constructBindVariables(stmts);
    return (MessageFormat.format(GET_PARSING_SCHEMA_SQL_FROM_SWRF_CMD_12, bindVariableList, bindVariableList));
  }
  
  public static String getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd(List<SQLStmt>stmts)
  {
    String bindVariableList = constructBindVariables(stmts);
    return (MessageFormat.format(GET_PARSING_SCHEMA_SQL_FROM_SWRF_WITHOUT_PLAN_HASH_VALUE_CMD, 
        bindVariableList));
  }
  
  public static String getParsingSchemaForSqlsFromSWRFWithoutPlanHashValueCmd12(List<SQLStmt>stmts)
  {
    String bindVariableList = constructBindVariables(stmts);
    return (MessageFormat.format(PARSING_SCHEMA_SQL_FROM_SWRF_WITHOUT_PLAN_HASH_VALUE_CMD_12, 
        bindVariableList));
  }
  
  
  public static String getIndexCreateCommand(Action action)
  {
    return (getIndexCreateCommand(action, null));
  }
  

  public static String getIndexCreateCommand(Action action, String tableSpace)
  {
    String indexType = ""; // Normal index
    String indexName = action.attr1;
    String tableName = action.m_attr3;
    String indexColumns = action.m_attr5;
    
    // the index type is found in attr4
    if ("BITMAP".equals(action.m_attr4))
    {
      // Only BITMAP is passed through; any other m_attr4 value leaves the empty string, which
      // yields a normal index.
      indexType = action.m_attr4;
    }

    String command = action.getCommand();
    String result = null;
    if ((command == null) || "".equals(command))
    {
      result = null;
    }
    else
    {
      if ("REBUILD INDEX".equals(command))
      {
        result = "alter index " + indexName + " rebuild ";
      }
      else
      {
        result = "create " + indexType + " index " + indexName
            + " on " + tableName + indexColumns;
      }
    }
    
    // The tablespace clause is added only to a real command, and a null or empty tablespace adds
    // nothing. The name is double-quoted, so its case is kept exactly.
    if ((result != null) && (tableSpace != null) && (tableSpace.length() > 0))
    {
      result += " TABLESPACE \"" + tableSpace + "\"";
    }
    
    return(result);
  }
  
  // one '?' placeholder per statement, separated by commas
  private static String constructBindVariables(List<SQLStmt> stmts)
  {
    // Two statements give ?,?; an empty list gives an empty string.
    StringBuilder sb = new StringBuilder(1000);
    
    for (int i=0; i < stmts.size(); i++)
    {
      if (i != 0)
      {
        sb.append(',');
      }
      sb.append('?');
    }
    
    return (sb.toString());
  }
}
