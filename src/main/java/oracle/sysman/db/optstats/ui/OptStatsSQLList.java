/*
 * Holds the SQL and PL/SQL text the optimizer statistics pages run, as public static strings whose
 * ? placeholders callers bind by position. OptStatsDiffReportBean runs the plan, object and diff
 * statements, and its row preselection relies on the plan query's ordering.
 */
package oracle.sysman.db.optstats.ui;

public class OptStatsSQLList
{
  
  /**
   * Equal the select-list positions of stale_stats and cnt in OPTStats_STATUS_SQL.
   */
  public static int STATUS_INDEX =1;
  public static int COUNT_INDEX = 2;
  
  /**
   * Counts table statistics rows per stale flag; percentage is each group's fraction of all rows
   * from the analytic sum, so 30 rows in one group and 70 in the other give 0.3 and 0.7.
   */
  public static String OPTStats_STATUS_SQL ="select stale_stats, count(*) cnt, " +
                                             "count(*)/sum(count(*)) over() percentage " +
                                             "from dba_tab_statistics " +
                                             "group by stale_stats " +
                                             "order by stale_stats";
  /**
   * Returns one row per automatic database statistics gathering operation started within the last
   * seven days, oldest first, counting its tasks by status; systimestamp - 7 subtracts seven days,
   * and any status not listed counts only toward total.
   */
  public static String OPTSTATS_AUTOTASK_STATUS = "select "+
                                                  "opr.start_time,"+
                                                  " task.opid, "+
                                                  "sum(case when task.status = 'PENDING' then 1 else 0 end) pending, "+
                                                  "sum(case when task.status = 'IN PROGRESS' then 1 else 0 end) in_progress, "+
                                                  "sum(case when task.status = 'COMPLETED' then 1 else 0 end) completed, "+
                                                  "sum(case when task.status = 'FAILED'  then 1 else 0 end) failed,"+
                                                  " sum(case when task.status = 'SKIPPED' then 1 else 0 end) skipped, "+
                                                  "sum(case when task.status = 'TIMED OUT' then 1 else 0 end) timed_out, "+
                                                  "sum(case when task.status = 'UNKNOWN' then 1 else 0 end) unknown, "+
                                                  "count(*) total "+
                                                  "from dba_optstat_operations opr, dba_optstat_operation_tasks task "+
                                                  "where opr.id = task.opid "+
                                                  "and opr.operation = 'gather_database_stats (auto)' "+
                                                  "and opr.start_time >= systimestamp -7 " +
                                                  "group by task.opid, opr.start_time "+
                                                  "order by opr.start_time";
  
  /**
   * Returns one row per v$sql cursor of the statement, sorted by plan hash so equal plans sit
   * together, which the diff bean's preselection needs; the id is matched with like, so % or _ in
   * it act as wildcards.
   */
  public static String OPTSTATS_PLAN_INFO_FROM_SQID = " select plan_hash_value,  elapsed_time, last_load_time,  sql_fulltext, parsing_schema_name from v$sql where sql_id like ? order by plan_hash_value";        

  /**
   * Lists each schema that owns a table whose name matches the pattern.
   */
  public static String TABLE_OWNER_SQL = "select distinct owner from sys.all_tables where table_name like ?";
  
  /**
   * Binds the table name twice (owner lookup, then table), then the two times as
   * YYYY-MM-DD/HH24:MI:SS text. The last six characters of the database's current timestamp text
   * are appended as the TZH:TZM offset, and pctthreshold is fixed at 10.
   */
  public static String DIFF_REPORT_SQL = "select * from table(dbms_stats.diff_table_stats_in_history( " + 
                                         "ownname => (select distinct owner from all_tables where table_name = ?), "+
                                         "tabname => ?, "+
                                         "time1 => to_timestamp_tz(concat(?, substr(to_char(systimestamp), -6)),'YYYY-MM-DD/HH24:MI:SSTZH:TZM'), "+
                                         "time2 => to_timestamp_tz(concat(?, substr(to_char(systimestamp), -6)),'YYYY-MM-DD/HH24:MI:SSTZH:TZM'), "+
                                         "pctthreshold => 10)) ";

  /**
   * Anonymous PL/SQL block: the three input binds (text, schema, sql id) build a sqlset_row,
   * i_process_sql computes its objects as XML, and the fourth bind receives that CLOB, which stays
   * NULL if nothing sets it; err_code and err_mesg are not passed back to the caller.
   */
  public static String ALL_OBJECTS_FROM_SQLID = 
                                        "declare \n" + 
                                        "sql_text       VARCHAR2(32767) := ?;   -- sql text \n" +
                                        "parsing_schema VARCHAR2(30) := ?;      -- parsing schema name. \n"+
                                        "sql_id          VARCHAR2(13) := ?; \n"+ 
                                        "                                      -- (It is available in v$sql)  \n"+
                                        "stmt           sqlset_row;        -- sql stmt in sqlset_row fmt \n" + 
                                        "object_xml     CLOB := NULL;      -- object xml \n"+
                                        "err_code       NUMBER;            -- error code \n"+
                                        "err_mesg       VARCHAR2(32767);   -- error message \n" + 
                                        "begin \n" + 
                                        "    stmt := sqlset_row( \n"+
                                        "                   sql_text => sql_text, \n"+
                                        "                   sql_id => sql_id, \n" +
                                        "                   parsing_schema_name => parsing_schema, \n"+
                                        "                   bind_list => null); \n" + 
                                        "    dbms_sqltune_internal.i_process_sql( \n" + 
                                        "                  stmt         => stmt, \n" +
                                        "                  action       => 'COMPUTE_OBJECTS', \n"+
                                        "                  ctrl_options => null, \n" +
                                        "                  extra_result => object_xml, \n" +
                                        "                  err_code     => err_code, \n" +
                                        "                  err_mesg     => err_mesg); \n" +
                                        " ? := object_xml; end; ";  
}
