/*
 * Holds the SQL and PL/SQL text behind an Oracle Database privilege-analysis tool, with no state
 * of its own. The statements create, enable, disable and drop captures through
 * DBMS_PRIVILEGE_CAPTURE, or defer those calls into DBMS_SCHEDULER jobs. Further queries read
 * capture results from the DBA_USED_* and DBA_UNUSED_* views for lists, counts and drill-down
 * trees, and others keep generated revoke and regrant scripts in PRIV_ANALYSIS_REVOKE_SCRIPTS.
 * Callers bind each ? by position. Where text contains %s, it must be formatted into the string
 * before the statement is prepared. The script table needs createPackage_sql, then
 * createPackageBody_sql, then deployPrivAnalysis_MonitoringSchema before its insert, select and
 * delete statements can succeed.
 */
package oracle.sysman.db.pa.common;

/**
 * Every field is implicitly public static final and a compile-time constant, so an implementing
 * class can use the names unqualified. Job statements share one naming rule. A job name is a
 * one-letter prefix plus an underscore plus the capture name, with double quotes replaced by
 * underscores and cut to 28 characters. The queries take the capture part as the text after the
 * first underscore, so the job E_MYCAP matches the capture MYCAP. Inside job actions,
 * REGEXP_REPLACE strips one pair of surrounding single quotes from the bound name, and REPLACE
 * doubles any inner quote so the name stays a valid literal within the quoted job_action.
 */
public interface PaSql
{
  /**
   * SQL used to create a PDB policy
   */
  final String create_db_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "+
    "name        => ? , "+
    "description => ? , "+
    "type        => ? );"+
    "END; ";

  /**
   * SQL used to create a PDRM policy
   */
  final String create_roles_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "+
    "name        => ? , "+
    "description => ? , "+
    "type        => ? , "+
    "roles       => ? );"+
    "END; ";

  /**
   * SQL used to create a PDCB policy
   */
  final String create_context_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "+
    "name        => ? , "+
    "description => ? , "+
    "type        => ? , "+
    "condition   => ? );"+
    "END; ";

  /**
   * SQL used to create a PDRM_CB policy
   */
  final String create_roles_and_context_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE( "+
    "name        => ? , "+
    "description => ? , "+
    "type        => ? , "+
    "roles       => ? , "+
    "condition   => ? );"+
    "END; ";

  /**
   * SQL used to delete a PDM policy
   */
  final String delete_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.DROP_CAPTURE(?); END; ";

  /**
   * SQL used to delete a PDPE policy enable/disable job
   */
  final String delete_job_sql =
    "BEGIN "+
    "DBMS_SCHEDULER.DROP_JOB (job_name=>?,force=>TRUE); END; ";

  /**
   * SQL used to enable a PDM policy NOW
   */
  final String enable_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE(?); END; ";

  /**
   * SQL used to enable a PDM policy at Scheduled time
   */
  final String schedule_enable_policy_sql =
    " BEGIN "+
    " sys.dbms_scheduler.create_job( "+
    " job_name => ?, "+
    " job_type => 'PLSQL_BLOCK', "+
    " job_action => ' BEGIN "+
    "       DBMS_PRIVILEGE_CAPTURE.ENABLE_CAPTURE('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "                  END; ', "+
    " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "+
    " job_class => '\"DEFAULT_JOB_CLASS\"', "+
    " comments => ?, "+
    " auto_drop => TRUE, "+
    " enabled => TRUE); "+
    " END; ";

  /**
   * SQL used to disable a PDM policy NOW
   */
  final String disable_policy_sql =
    "BEGIN "+
    "DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE(?); END; ";

  /**
   * SQL used to disable a PDM policy at Scheduled time
   */
  final String schedule_disable_policy_sql =
    " BEGIN "+
    " sys.dbms_scheduler.create_job( "+
    " job_name => ?, "+
    " job_type => 'PLSQL_BLOCK', "+
    " job_action => ' BEGIN "+
    "       DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "                  END; ', "+
    " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "+
    " job_class => '\"DEFAULT_JOB_CLASS\"', "+
    " comments => ?, "+
    " auto_drop => TRUE, "+
    " enabled => TRUE); "+
    " END; ";

  /**
   * SQL used to disable a PDM policy at Scheduled time and generate the
   * report of that PDM policy after disabling the PDM policy.
   */
  final String schedule_disable_and_generate_policy_sql =
    " BEGIN "+
    " sys.dbms_scheduler.create_job( "+
    " job_name => ?, "+
    " job_type => 'PLSQL_BLOCK', "+
    " job_action => ' BEGIN "+
    "       DBMS_PRIVILEGE_CAPTURE.DISABLE_CAPTURE('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "                  END; ', "+
    " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "+
    " job_class => '\"DEFAULT_JOB_CLASS\"', "+
    " comments => ?, "+
    " auto_drop => TRUE, "+
    " enabled => TRUE); "+
    " END; ";

  /**
   * SQL used to generate the report of  a PDM policy  now
   */
  final String generate_report_sql =
    " BEGIN "+
    " sys.dbms_scheduler.create_job( "+
    " job_name => ?, "+
    " job_type => 'PLSQL_BLOCK', "+
    " job_action => ' BEGIN "+
    "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "                  END; ', "+
    " start_date => systimestamp at time zone dbtimezone, "+
    " job_class => '\"DEFAULT_JOB_CLASS\"', "+
    " comments => ?, "+
    " auto_drop => TRUE, "+
    " enabled => TRUE); "+
    " END; ";

  /**
   * SQL used to generate the report of the selected PDM policy at Scheduled time
   */
  final String schedule_generate_report_sql =
    " BEGIN "+
    " sys.dbms_scheduler.create_job( "+
    " job_name => ?, "+
    " job_type => 'PLSQL_BLOCK', "+
    " job_action => ' BEGIN "+
    "       DBMS_PRIVILEGE_CAPTURE.GENERATE_RESULT('''||REPLACE(REGEXP_REPLACE(?, '^''(.*)''$', '\\1', 1, 1, 'n'), '''', '''''')||'''); "+
    "                  END; ', "+
    " start_date => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZH:TZM'), "+
    " job_class => '\"DEFAULT_JOB_CLASS\"', "+
    " comments => ?, "+
    " auto_drop => TRUE, "+
    " enabled => TRUE); "+
    " END; ";

  /**
   * To get information about the Privilege analysis policy list
   */
  final String policy_list_sql =
    " select A.name as name," +
    "A.description as description,"+
    "A.context as context, "+
    "A.type as type,"+
    "A.enabled as enabled,"+
    "n.start_time as start_time,"+
    "z.end_time as end_time,"+
    "w.n_day as n_day, "+
    " w.n_hour as n_hour,"+
    "w.n_minute as n_minute,"+
    "p.users_count as users_count, "+
    " B.unused_system as unused_system,"+
    "C.unused_objects as unused_objects, "+
    "D.unused_public_system as unused_public_system, "+
    "S.succeeded_jobs as succeeded_jobs, "+
    "F.failed_jobs as failed_jobs, "+
    "E.scheduled_jobs as scheduled_jobs, "+
    " t.recent_job_name as recent_job_name,t.recent_job_owner as recent_job_owner,"+
    " t.recent_job_status as recent_job_status,t.recent_job_schedule as recent_job_schedule "+
    " from sys.priv_capture$ A, "+
    " ( select l.capture as capture ,to_char(m.start_time,'Mon DD, YYYY HH:MI AM') as start_time from (select capture,min(run_seq#) as seq from sys.capture_run_log$ "+
    " group by capture) l, sys.capture_run_log$ m where m.run_seq#=l.seq and m.capture=l.capture) n, "+
    " ( select x.capture as capture ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM') as end_time,y.end_time as end_ts from (select capture,max(run_seq#) as seq from sys.capture_run_log$ "+
    " group by capture) x, sys.capture_run_log$ y where y.run_seq#=x.seq and x.capture=y.capture) z, "+
    " ( select capture, count(username) as users_count from (select distinct capture,username from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs)) group by capture) p, "+
    " (select capture, sum(extract(day from duration)) as n_day,sum(extract(hour from duration)) as n_hour, sum(extract(minute from duration)) as n_minute from (select capture ,(NVL(end_time,systimestamp) - NVL(start_time,systimestamp)) as duration from sys.capture_run_log$) group by capture) w , "+
    " (select capture,count(*) as unused_system from ( select distinct CAPTURE,USERNAME,ROLENAME,SYS_PRIV from SYS.DBA_UNUSED_SYSPRIVS) group by capture) B, "+
    " (select capture,count(*) as unused_objects from ( select distinct CAPTURE,USERNAME,ROLENAME,OBJECT_OWNER,OBJECT_NAME,OBJECT_TYPE,COLUMN_NAME,OBJ_PRIV from SYS.DBA_UNUSED_OBJPRIVS) group by capture) C, "+
    " (select capture,count(capture) as unused_public_system from (select capture from sys.dba_unused_privs where rolename = 'PUBLIC' and (sys_priv is not null or OBJ_PRIV is not null or USER_PRIV is not null)) "+
    " group by capture) D, "+
    " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as succeeded_jobs from sys.dba_scheduler_job_log where  status='SUCCEEDED' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) S, "+
    " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as failed_jobs from sys.dba_scheduler_job_log where  status='FAILED' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) F, "+
    " (select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,count(*) as scheduled_jobs from sys.dba_scheduler_jobs "+
    " where job_name not like 'I_%' group by SUBSTR(job_name,INSTR(job_name,'_')+1)) E, "+
    " (select q.job_name as recent_job_name ,q.owner as recent_job_owner,q.status as recent_job_status,to_char(q.log_date,'Mon DD, YYYY HH:MI AM TZR') as recent_job_schedule,r.capture_name as capture_name from sys.dba_scheduler_job_log q,(select SUBSTR(job_name,INSTR(job_name,'_')+1) as capture_name,max(log_date) as log_date from sys.dba_scheduler_job_log group by SUBSTR(job_name,INSTR(job_name,'_')+1) ) r where SUBSTR(q.job_name,INSTR(q.job_name,'_')+1) = r.capture_name and q.log_date=r.log_date ) t "+
    " where A.name "+" = B.capture (+) and A.name = C.capture (+) and A.name  = D.capture (+) "+
    " and A.ID# = w.capture (+) and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = t.capture_name (+) " +
    " and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = E.capture_name (+) and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = F.capture_name (+) and SUBSTR(REPLACE(A.name,'\"','_'),0,28) = S.capture_name (+) and A.ID# = z.capture (+) and A.ID# = n.capture(+) and A.name = p.capture(+) order by "+
    " A.enabled desc,z.end_ts desc,A.name asc";

  /**
   * Get information about the selected PDM policy
   */
  final String capture_policy_sql =
    "SELECT NAME,DESCRIPTION,TYPE,ENABLED,CONTEXT "+
      " FROM SYS.DBA_PRIV_CAPTURES WHERE NAME=?";

  /**
   * Get the list of roles associated with the selected PDM policy
   * only if the PDM policy is of a type PDRM or PDRM_CB.
   */
  final String roleslist_ofpolicy_sql =
    "SELECT ROLE FROM (SELECT  P.NAME AS NAME, U.NAME AS ROLE FROM SYS.DBA_PRIV_CAPTURES P, "+
    "TABLE(P.ROLES) R, SYS.\"_BASE_USER\" U WHERE U.USER#=R.COLUMN_VALUE) WHERE NAME=? ORDER BY ROLE";

  /**
   * Get the list of roles available in the database
   * matching the given pattern.
   */
  final String rolesList_sql =
    "SELECT ROLE FROM SYS.DBA_ROLES WHERE ROLE LIKE ? ORDER BY ROLE";

  /**
   * Get the list of jobs scheduled on the PDM policies
   */
  final String scheduledJob_sql =
    " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'ENABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'DISABLE_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where a.job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.start_date,'Mon DD, YYYY HH:MI AM TZR') as start_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.state,b.name as policy_name from sys.dba_scheduler_jobs a,sys.priv_capture$ b where (a.job_name like 'G_'||? or a.job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  ";

  /**
   * Get the list of completed jobs filtered based on the status
   */
  final String completedJob_sql_filter =
    " SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation, a.status,b.name as policy_name  from sys.dba_scheduler_job_log a,sys.priv_capture$ b  where job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b  where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a,sys.priv_capture$ b  where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) "+
    " ) where status=?";

  /**
   * Get the list of all completed jobs
   */
  final String completedJob_sql =
    " SELECT * from (SELECT a.owner ,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'ENABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b where a.job_name like 'E_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'DISABLE_OPERATION_TEXT' as operation,a.status,b.name as policy_name from sys.dba_scheduler_job_log a, sys.priv_capture$ b  where job_name like 'D_'||? and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1) "+
    " UNION ALL "+
    " SELECT a.owner,a.job_name,to_char(a.log_date,'Mon DD, YYYY HH:MI AM TZR') as log_date,'GENERATE_REPORT_OPERATION_TEXT' as operation,a.status,b.name as policy_name  from sys.dba_scheduler_job_log a, sys.priv_capture$ b where (job_name like 'G_'||? or job_name like 'I_'||?) and SUBSTR(REPLACE(b.name,'\"','_'),0,28) = SUBSTR(a.job_name,INSTR(a.job_name,'_')+1)  " +
    " ) ";

 /**
   * Get the list of run logs of the PDM policies
   */
  final String capturesInfo_sql =
    "select capture_name,start_time,end_time,seq,extract(day from duration) as n_day,extract(hour from duration) as n_hour,extract(minute from duration) as n_minute from  ( select x.name as capture_name ,y.run_seq# as seq ,to_char(y.start_time,'Mon DD, YYYY HH:MI AM') as start_time ,to_char(y.end_time,'Mon DD, YYYY HH:MI AM') as end_time,(NVL(y.end_time,systimestamp) - NVL(y.start_time,systimestamp)) as duration from sys.priv_capture$ x,sys.capture_run_log$ y where x.ID# = y.capture (+)) where capture_name=? ";

  /**
   * Check if the session has the CREATE JOB privilege
   */
  final String check_createJob_privsql =
    "select sign(count(*)) as priv from session_privs where privilege = 'CREATE JOB'";

  /**
   * Check if the session has the CREATE ANY JOB privilege
   */
  final String check_createAnyJob_privsql =
    "select sign(count(*)) as priv from session_privs where privilege = 'CREATE ANY JOB'";

  /**
   * Check if the Job name already exists
   */
  final String check_jobExists_inAnySchema_sql =
    "select sign(count(*)) as jobs from sys.dba_scheduler_jobs where job_name=?";

  /**
   * Check if Job with same name exists in Our own schema
   */
  final String check_jobExists_inOwnSchema_sql =
    "select sign(count(*)) as jobs from sys.dba_scheduler_jobs where job_name=? and owner=USER";

  /**
   * Get the detailed information of the scheduled job
   */
  final String scheduledJob_Infosql =
    "SELECT owner,job_name,start_date,state from sys.dba_scheduler_jobs where job_name =?";

  /**
   * Edit the job schedule
   */
  final String editJobSchedule_sql =
    " BEGIN "+
    " sys.dbms_scheduler.disable( ?||'.'||? ); "+
    " sys.dbms_scheduler.set_attribute( name => ?||'.'||?, attribute => 'start_date', value => to_timestamp_tz(?, 'YYYY-MM-DD HH24:MI:SS TZR')); "+
    " sys.dbms_scheduler.enable( ?||'.'||? ); "+
    " END;";

  /**
   * Get unique list of all users involved in the selected PDM policy
   */
  final String usersInCapture_sql =
    "select distinct username from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs) where capture=? order by username";

  /**
   * Get all the unused privileges which are granted directly to Users or Roles through grant statements
   */
  final String unUsedDirectlyGranted_sysPrivs =
    " select * from (select distinct capture,username as name,'USER' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null "+
    " union "+
    " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv,admin_option from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

  /**
   * Get all unused object privileges granted directly on the objects
   */
  final String unUsedDirectlyGranted_objPrivs =
    "select * from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null union select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name,grant_option as admin_option from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null) where capture=? ";

  /**
   * Get all unused role grants i.e. Roles not being used by the users in the course of policy execution
   */
  final String unUsedDirectlyGranted_roles =
    " select * from (select distinct capture,username as name , 'USER' as type, ((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null and (select column_value from table(path) where rownum <=1) = username "+
    " UNION "+
    " select distinct capture,rolename as name , 'ROLE' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and rolename is not null and (select column_value from table(path) where rownum <=1) = rolename "+
    " MINUS "+
    " select distinct * from (select distinct capture,username as name, 'USER' as type, used_role as rolename  from sys.dba_used_privs  where used_role is not null and used_role not in (select distinct username from sys.dba_users) "+
    " union "+
    " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as name , 'ROLE' as type,((select column_value from table(path) where rownum <=3) MINUS (select column_value from table(path) where rownum <=2)) as rolename  from sys.dba_used_privs  where path is not null and (select count(*) from table(path))>=3  "+
    " union "+
    " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs  where path is not null and (select count(*) from table(path))>=2)) where capture = ? ";

  // Filter clauses; %s is replaced with the list of values to match
  final String user_clause = " name IN (%s) and type='USER' ";

  /**
   * Works like user_clause but keeps only grantees labelled 'ROLE'. The unUsedDirectlyGranted_*
   * queries produce the name and type columns it tests, so it is meant to be appended to their
   * outer query. The %s text goes into IN (...) verbatim, so the caller must pass already-quoted,
   * comma-separated literals. An empty list gives IN (), which Oracle rejects as a syntax error.
   */
  final String role_clause = " name IN (%s) and type='ROLE' ";

  /**
   * Tests the priv column, which holds sys_priv in unUsedDirectlyGranted_sysPrivs and obj_priv in
   * unUsedDirectlyGranted_objPrivs, so one clause filters either result.
   */
  final String syspriv_clause = " priv IN (%s) ";

  /**
   * Matches owner and object joined with a dot, so each list entry must have the form 'SCOTT.EMP'.
   * Only unUsedDirectlyGranted_objPrivs exposes object_owner and object_name, so this clause fits
   * that query alone.
   */
  final String object_clause = " object_owner||'.'||object_name IN (%s) ";

  /**
   * Filters on the rolename column, which only unUsedDirectlyGranted_roles produces. There it is
   * the role granted directly to the user or role in name.
   */
  final String rolegrant_clause = " rolename in (%s) ";

  /**
   * Takes one bind, the capture name. It returns each user with at least one unused privilege in
   * that capture. Rows reached only through a role grantee have a null username and are skipped.
   */
  final String usersInvoledInCapture_sql =
    "select distinct username from sys.dba_unused_privs where username is not null and capture=? ";

  /**
   * Takes one bind, the capture name. It returns each role that appears as grantee in the
   * capture's unused privileges.
   */
  final String rolesInvolvedInCapture_sql =
    "select distinct rolename from sys.dba_unused_privs where rolename is not null and capture= ? ";

  /**
   * The idiom (first two path elements) MINUS (first element) gives the second element of the
   * grant path. For the path SCOTT, R1, R2 it takes {SCOTT, R1} minus {SCOTT} and yields R1. The
   * first two branches collect roles granted directly to a user or role that owns unused-privilege
   * paths. The MINUS branch removes every role seen in used privileges, either as used_role that
   * is not a user name or as the second element of a used path. UNION and MINUS have equal
   * precedence and run left to right, so the removal applies to both unused branches. One bind:
   * the capture name.
   */
  final String unusedRoleGrantsInvolvedInCapture_sql =
    " select distinct rolename from (select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and username is not null and (select column_value from table(path) where rownum <=1) = username "+
    " UNION "+
    " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_unused_privs  where path is not null and (select count(*) from table(path))>=2 and rolename is not null and (select column_value from table(path) where rownum <=1) = rolename "+
    " MINUS "+
    " (select distinct capture, used_role as rolename  from sys.dba_used_privs   where used_role is not null and used_role not in (select distinct username from sys.dba_users)  "+
    " union  "+
    " select distinct capture,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs   "+
    " where path is not null and (select count(*) from table(path))>=2) ) where capture=? and rolename != 'PUBLIC' ";

  /**
   * Keeps only object privileges with a one-element path, meaning they were granted straight to
   * the grantee, and drops rows whose grantee role is PUBLIC. DISTINCT over owner, object, column
   * and privilege means a privilege unused by several grantees shows once. One bind: the capture
   * name.
   */
  final String unusedObjPrivsInvolvedInCapture_sql =
    "select distinct object_owner,object_name,column_name,priv from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null "+
    "union "+
    "select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

  /**
   * Carries the same query text as unusedObjPrivsInvolvedInCapture_sql, so both return identical
   * rows for a capture. An edit to one does not carry over to the other.
   */
  final String unusedObjectPrivsInvolvedInCapture_sql =
    "select distinct object_owner,object_name,column_name,priv from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null "+
    "union "+
    "select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

  /**
   * Uses the same direct-grant, non-PUBLIC filter as the object-privilege query above it but keeps
   * only owner and name. An object with several unused privileges or columns therefore appears
   * once. One bind: the capture name.
   */
  final String unusedObjectsInvolvedInCapture_sql =
    "select distinct object_owner,object_name from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null "+
    "union "+
    "select distinct capture,rolename as name,'ROLE' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_UNUSED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? ";

  /**
   * Lists unused system privileges from one-element paths, excluding the PUBLIC role. The outer
   * filter also drops UNLIMITED TABLESPACE from the result. One bind: the capture name.
   */
  final String unusedSysPrivsInvolvedInCapture_sql =
    " select distinct priv from (select distinct capture,username as name,'USER' as type,sys_priv as priv from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null "+
    " union "+
    " select distinct capture,rolename as name,'ROLE' as type,sys_priv as priv from SYS.DBA_UNUSED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and rolename is not null and rolename != 'PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'";

  /**
   * Counts a role as used when it appears as used_role and is not a database user name, or when it
   * is the second element of a used path. Only the user branch of the path is taken here, and
   * PUBLIC is removed at the end. One bind: the capture name.
   */
  final String usedRoleGrantsInvolvedInCapture_sql =
    " select distinct rolename from (select distinct capture,username as name, 'USER' as type, used_role as rolename from sys.dba_used_privs   where used_role is not null and used_role not in (select distinct username from sys.dba_users)  "+
    " union  "+
    " select distinct capture,username as name,'USER' as type,((select column_value from table(path) where rownum <=2) MINUS (select column_value from table(path) where rownum <=1)) as rolename  from sys.dba_used_privs   "+
    " where path is not null and (select count(*) from table(path))>=2) "+
    " where capture=? and rolename != 'PUBLIC' ";

  /**
   * Lists directly granted object privileges that users exercised. The test used_role != 'PUBLIC'
   * is unknown when used_role is null, so rows with a null used_role are excluded along with
   * PUBLIC ones. One bind: the capture name.
   */
  final String usedObjectPrivsInvolvedInCapture_sql =
    "select distinct object_owner,object_name,column_name,priv from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC' ) "+
    " where capture=? ";

  /**
   * Applies the same filter as usedObjectPrivsInvolvedInCapture_sql, reduced to distinct owner and
   * object pairs. One bind: the capture name.
   */
  final String usedObjectsInvolvedInCapture_sql =
    "select distinct object_owner,object_name from (select distinct capture,username as name,'USER' as type,obj_priv as priv,object_owner,object_name,object_type,column_name from SYS.DBA_USED_OBJPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC')  "+
    " where capture=? ";

  /**
   * Same shape as the unused system-privilege query, over the used-path view and user grantees
   * only. It also excludes UNLIMITED TABLESPACE, and rows with a null used_role drop out for the
   * same null-comparison reason as the used object queries.
   */
  final String usedSysPrivsInvolvedInCapture_sql =
    " select distinct priv from (select distinct capture,username as name,'USER' as type,sys_priv as priv from SYS.DBA_USED_SYSPRIVS_PATH where path is not null and (select count(*) from table(path)) =1 and username is not null and used_role!='PUBLIC') where capture=? and priv!='UNLIMITED TABLESPACE'";

  /**
   * Returns the session's current schema, which can differ from the login user after ALTER SESSION
   * SET CURRENT_SCHEMA. Unqualified names such as PRIV_ANALYSIS_REVOKE_SCRIPTS resolve against
   * this schema.
   */
  final String GET_SESSION_RUNNING_SCHEMA =
    "SELECT sys_context('userenv', 'current_schema') AS RUNNING_SCHEMA FROM DUAL";

  /**
   * Package specification with the single procedure create_table. It must compile before
   * createPackageBody_sql, and both must exist before deployPrivAnalysis_MonitoringSchema calls
   * the procedure. CREATE OR REPLACE makes rerunning it harmless.
   */
  final String createPackage_sql =
    " CREATE OR REPLACE PACKAGE em_dbsec_pa AS "+
    " PROCEDURE create_table; "+
    " END; ";

  /**
   * Runs each DDL step through EXECUTE IMMEDIATE in its own block with WHEN OTHERS THEN NULL. A
   * later deploy that finds the table already present therefore still reaches the grants, but
   * every failure is silent. The check queries further down are the way to learn the outcome. The
   * Java char '\"' appended to the string puts double quotes around the table and CAPTURE_ADMIN,
   * making those identifiers exact and case-sensitive. The package has no AUTHID clause, so it
   * runs with the owner's rights and creates the table in the owner's schema.
   */
  final String createPackageBody_sql =
    " CREATE OR REPLACE PACKAGE BODY em_dbsec_pa AS "+
    " PROCEDURE create_table IS "+
    " BEGIN "+
    " BEGIN "+
    " EXECUTE IMMEDIATE 'CREATE TABLE PRIV_ANALYSIS_REVOKE_SCRIPTS "+
    "( SCRIPT_ID VARCHAR2(250) NOT NULL,SCRIPT_GEN_TIME TIMESTAMP, "+
    "SCRIPT_NAME VARCHAR2(200) NOT NULL, SCRIPT_DESC VARCHAR2(4000),"+
    "CREATED_USER VARCHAR2(200) NOT NULL , REVOKE_SCRIPT CLOB default EMPTY_CLOB(), REGRANT_SCRIPT CLOB default EMPTY_CLOB(), "+
    "CONSTRAINT script_name_unique UNIQUE (SCRIPT_NAME))';  "+
    "  EXCEPTION  WHEN OTHERS THEN   NULL;  END; "+
    " BEGIN "+
    " EXECUTE IMMEDIATE 'GRANT DELETE ON "+
    '\"'+
    "PRIV_ANALYSIS_REVOKE_SCRIPTS"+
    '\"'+
    " TO "+
    '\"'+
    "CAPTURE_ADMIN"+
    '\"'+
    "';  "+
    " EXCEPTION  WHEN OTHERS THEN   NULL;  END; "+
    " BEGIN "+
    " EXECUTE IMMEDIATE 'GRANT INSERT ON "+
    '\"'+
    "PRIV_ANALYSIS_REVOKE_SCRIPTS"+
    '\"'+
    " TO "+
    '\"'+
    "CAPTURE_ADMIN"+
    '\"'+
    "';  "+
    " EXCEPTION  WHEN OTHERS THEN   NULL;  END; "+
    " BEGIN "+
    " EXECUTE IMMEDIATE 'GRANT SELECT ON "+
    '\"'+
    "PRIV_ANALYSIS_REVOKE_SCRIPTS"+
    '\"'+
    " TO "+
    '\"'+
    "CAPTURE_ADMIN"+
    '\"'+
    "';  "+
    " EXCEPTION  WHEN OTHERS THEN   NULL;  END; "+
    " BEGIN "+
    " EXECUTE IMMEDIATE 'GRANT UPDATE ON "+
    '\"'+
    "PRIV_ANALYSIS_REVOKE_SCRIPTS"+
    '\"'+
    " TO "+
    '\"'+
    "CAPTURE_ADMIN"+
    '\"'+
    "';  "+
    " COMMIT; "+
    " EXCEPTION  WHEN OTHERS THEN  NULL;  END;   END;  END; ";

  /**
   * Anonymous block that calls the procedure compiled by the two statements above. Because the
   * table step swallows errors, success here does not prove the table or grants exist.
   */
  final String deployPrivAnalysis_MonitoringSchema =
    " BEGIN  em_dbsec_pa.create_table();  END; ";

  /**
   * SYS_GUID yields a 16-byte RAW, which converts to 32 hex characters. The script queries read
   * the policy name from character 34 of SCRIPT_ID, so an id built for them needs exactly 33
   * characters before the policy name. SCRIPT_ID holds at most 250 characters.
   */
  final String getRandomGuid =
    "SELECT SYS.STANDARD.TO_CHAR(SYS_GUID()) as guid from dual ";

  /**
   * Formats the database time with a 12-hour clock, AM/PM marker and minute precision, matching
   * the other display strings. Seconds are lost, so the text cannot order rows that fall within
   * the same minute.
   */
  final String getGeneratedTime_sql =
    "select to_char(systimestamp,'Mon DD, YYYY HH:MI AM') as gen_time from dual";

  /**
   * Binds go in the order SCRIPT_ID, SCRIPT_NAME, SCRIPT_DESC. The server fills in the time from
   * systimestamp and the creator from USER. Both CLOBs start as EMPTY_CLOB so
   * updateRowOf_RevokeScripts later finds locators it can write into. A duplicate SCRIPT_NAME
   * breaks the script_name_unique constraint and fails the insert.
   */
  final String insertRowInto_RevokeScripts =
    "INSERT INTO PRIV_ANALYSIS_REVOKE_SCRIPTS (SCRIPT_ID,SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC,REVOKE_SCRIPT,REGRANT_SCRIPT) VALUES (?,systimestamp,?,USER,?,EMPTY_CLOB(),EMPTY_CLOB()) ";

  /**
   * Because SCRIPT_NAME is unique, this returns no row or one row. Callers can test a name before
   * inserting instead of handling a constraint error.
   */
  final String checkRevokeScriptName =
    "SELECT SCRIPT_ID as script_id FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_NAME=? ";

  /**
   * FOR UPDATE locks the row until commit or rollback, so writes through the returned CLOB
   * locators happen under that lock. Auto-commit must be off on the connection for the lock and
   * locators to stay valid while the scripts are written.
   */
  final String updateRowOf_RevokeScripts =
      "SELECT REVOKE_SCRIPT,REGRANT_SCRIPT FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? FOR UPDATE ";

  /**
   * The policy name is read as characters 34 onward of SCRIPT_ID, and the bind is a LIKE pattern,
   * so '%' lists scripts for every policy. Sorting uses the raw timestamp column; the formatted
   * text would sort by month name.
   */
  final String privAnalysis_RevokeScript_List =
    "SELECT SCRIPT_ID,SUBSTR(SCRIPT_ID,34) as POLICY_NAME,to_char(SCRIPT_GEN_TIME,'Mon DD, YYYY HH:MI AM') as SCRIPT_GEN_TIME,SCRIPT_NAME,CREATED_USER,SCRIPT_DESC FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SUBSTR(SCRIPT_ID,34) like ? order by PRIV_ANALYSIS_REVOKE_SCRIPTS.SCRIPT_GEN_TIME desc";

  /**
   * Takes no binds and returns one row per stored script. The policy name is cut from SCRIPT_ID
   * the same way as in privAnalysis_RevokeScript_List.
   */
  final String getRevokeScriptNames =
    "SELECT SUBSTR(SCRIPT_ID,34) as policy_name, SCRIPT_NAME  as script_name FROM PRIV_ANALYSIS_REVOKE_SCRIPTS";

  /**
   * Lists every defined capture name straight from the dictionary table, with no binds.
   */
  final String privAnalysis_policyList_sql =
    "SELECT distinct name from sys.priv_capture$ ";

  /**
   * Reads only the revoke CLOB for one SCRIPT_ID. A row that was inserted but never written
   * returns an empty CLOB, not null.
   */
  final String downloadRevokeScript_sql =
    " SELECT REVOKE_SCRIPT FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ";

  /**
   * Reads only the regrant CLOB for one SCRIPT_ID.
   */
  final String downloadReGrantScript_sql =
      " SELECT REGRANT_SCRIPT FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=? ";

  /**
   * Deletes by SCRIPT_ID. An id that matches no row deletes nothing and raises no error.
   */
  final String deleteRowOf_RevokeScripts_sql =
    "DELETE FROM PRIV_ANALYSIS_REVOKE_SCRIPTS WHERE SCRIPT_ID=?  ";

  /**
   * The bind is the schema owner. The count is 0 when the script table is missing and 1 when it
   * exists, since an owner cannot hold two tables with the same name.
   */
  final String checkPrivAnalysis_MonitoringSchema =
    "select count(*) as schema_check from SYS.DBA_OBJECTS WHERE OWNER=? and OBJECT_NAME='PRIV_ANALYSIS_REVOKE_SCRIPTS' and OBJECT_TYPE='TABLE' ";

  /**
   * The bind is the table owner. Each of the four grants made by createPackageBody_sql adds at
   * least one row, so a full deploy gives a count of 4 or more. A lower count means some grant
   * failed silently.
   */
  final String checkPrivAnalysis_MonitoringSchema_Permission =
    "SELECT count(*) as priv_check  FROM sys.dba_tab_privs WHERE grantee='CAPTURE_ADMIN' and owner=? and table_name='PRIV_ANALYSIS_REVOKE_SCRIPTS' and privilege IN ('SELECT','UPDATE','DELETE','INSERT') ";

  /**
   * Counts how many of the two named privileges the session holds. Only a result of 2 means both
   * are present.
   */
  final String checkIfDBSNMPSchemaCanBeDeployed =
    "select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','EXECUTE ANY PROCEDURE')";

  /**
   * Counts which of CREATE ANY PROCEDURE and CREATE PROCEDURE the session holds. Any nonzero
   * result means at least one of the two.
   */
  final String checkIfUserHasCREATE_TABLEPriv_sql =
    "select count(*) as priv_check from session_privs where privilege IN ('CREATE ANY PROCEDURE','CREATE PROCEDURE')";

  /**
   * Returns users with at least one unused system-privilege path in the capture. Roles are left
   * out because their username is null.
   */
  final String unusedUsers_sql =
          "select distinct username from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and username is NOT NULL";

  /**
   * For each role, counts unused system-privilege rows into unc and unused object-privilege rows
   * into unoc. The second subquery also names its count unc, but nvl(B.unc,0) exposes it as unoc.
   * FULL OUTER JOIN keeps a role found on only one side, with 0 for the missing count. A role with
   * 3 unused system rows and no object rows gives unc 3, unoc 0 and sorts by a total of 3. Both
   * binds are the capture name.
   */
  final String unusedRoles_sql =
          "select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc, nvl(B.unc,0) unoc from (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B ON A.ROLENAME = B.ROLENAME order by (unc + unoc) desc";

  /**
   * Wraps unusedRoles_sql so the %s list of quoted role names can filter the final rows. The two
   * capture binds keep their positions because the list is formatted in before preparing.
   */
  final String unusedRoles_sql_search =
      "select ROLENAME, unc,unoc from ( select nvl(A.ROLENAME,B.ROLENAME) ROLENAME, nvl(A.unc,0) unc,nvl(B.unc,0) unoc from (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) A FULL OUTER JOIN (select ROLENAME,count(ROLENAME) unc from SYS.DBA_UNUSED_OBJPRIVS_PATH where capture = ? and ROLENAME is NOT NULL group by ROLENAME) B ON A.ROLENAME = B.ROLENAME ) where ROLENAME in (%s) order by (unc + unoc) desc";

  /**
   * Binds are capture, then the same grantee name twice, so one value matches either a user or a
   * role. Sorting by path length puts direct grants before grants reached through roles.
   */
  final String unused_sys_childNodes_sql =
      "select sys_priv,path from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and (username =? or rolename = ?) order by (select count(*) from table(path)) ";

  /**
   * Binds are capture and username. It reads the used-path view for user grantees only, sorted
   * shortest path first.
   */
  final String used_sys_childNodes_sql =
      "select sys_priv,path from dba_used_sysprivs_path where capture = ? and username = ? order by (select count(*) from table(path)) ";

  /**
   * Builds four counts per user: unused system (unc), used system (uc), unused object (unoc) and
   * used object (uoc). The four capture binds go in the order unused system, used system, used
   * object, unused object. Used system privileges are counted over distinct user and privilege
   * pairs, so one privilege used through two paths counts once, while the other three count raw
   * path rows. Nested FULL OUTER JOINs with nvl give 0 to a user missing from any side.
   */
  final String useers_privs_count_sql =
      "select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from (select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from ((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and username is NOT NULL group by username) A FULL OUTER JOIN (select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from SYS.DBA_USED_SYSPRIVS_PATH where capture = ? and USERNAME is NOT NULL) group by username) B ON A.username = B.username)) E FULL OUTER JOIN (select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from ((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C FULL OUTER JOIN (select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D ON  C.username = D.username)) F ON E.username = F.username order by (unc + uc + unoc + uoc) desc";

  /**
   * The subquery removes the first count-1 path elements and leaves the last one. For the path
   * SCOTT, R1, R2 it is 3 elements minus the first 2, giving R2. Each side keeps paths ending at
   * the bound node for one user and capture, then counts rows per object owner. Binds are node,
   * username, capture, then the same three for the used side.
   */
  final String OBJECT_PRIVS_STAT =
      "select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from (select object_owner, count(object_owner) unc from dba_unused_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) A FULL OUTER JOIN (select object_owner,count(object_owner) uc from dba_used_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and username = ? and capture = ? group by object_owner) B ON A.OBJECT_OWNER = B.OBJECT_OWNER ";

  /**
   * Wraps useers_privs_count_sql so a %s list of quoted user names limits the result. The four
   * capture binds keep their order.
   */
  final String useers_privs_count_sql_search =
      "select username,unc,uc,unoc,uoc from ( select nvl(E.username,F.username) username,nvl(unc,0) unc,nvl(uc,0) uc,nvl(unoc,0) unoc,nvl(uoc,0) uoc from (select nvl(A.username,B.username) username, nvl(A.unused_count,0) unc,nvl(B.used_count,0) uc from\t((select username,count(username) as unused_count from SYS.DBA_UNUSED_SYSPRIVS_PATH where capture = ? and username is NOT NULL group by username) A  FULL OUTER JOIN  (select username,count(username) as used_count  from (select distinct USERNAME,SYS_PRIV from  SYS.DBA_USED_SYSPRIVS_PATH where capture = ? and USERNAME is NOT NULL) group by username) B ON A.username = B.username)) E FULL OUTER JOIN (select nvl(C.username,D.username) username, nvl(D.unoc,0) unoc,nvl(C.uoc,0) uoc from ((select username,count(username) uoc from dba_used_objprivs_path where capture = ? and username is NOT NULL group by username) C FULL OUTER JOIN (select username,count(username) unoc from dba_unused_objprivs_path where capture = ? and username is NOT NULL group by username) D ON  C.username = D.username)) F ON E.username = F.username ) where username in (%s) order by (unc + uc + unoc + uoc) desc";

  /**
   * Joins each path row to its own elements and numbers them with rownum. listagg then joins them
   * with commas, as in SCOTT,R1,R2. Grouping by privilege and object merges the elements of all
   * paths that share those keys into one string. listagg output is a VARCHAR2 and fails once it
   * exceeds that type's limit. The UNION removes strings that appear in both views. Binds are
   * capture and username for the unused side, then the same two for the used side.
   */
  final String tree_obj =
      "select distinct nodes from ( "+
      "select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, table(path) B "+
      "where capture= ? and username = ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) "+
      "UNION "+
      "select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, table(path) B where capture= ? and username = ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ";

  /**
   * Reads every grantee-to-role edge in the database with no filter, so callers can walk role
   * hierarchies in memory.
   */
  final String roleMapSqlString="select grantee, granted_role from sys.dba_role_privs";

  /**
   * Reads every system-privilege grant with no filter, to be used alongside the role edges above.
   */
  final String sysprivMapSqlString="select grantee, privilege from sys.dba_sys_privs";

  /**
   * root_node is the first path element, the grantee that holds the path. Each side counts
   * object-privilege rows per root, and the full outer join with nvl supplies 0 for a missing
   * side. Both binds are the capture name.
   */
  final String object_Privs_Count =  "select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?) group by root_node) A FULL OUTER JOIN (select root_node , count(root_node) uc from  ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? ) group by root_node) B ON A.root_node = B.root_node ";

  /**
   * Same counts as object_Privs_Count, limited by a %s list of quoted root names inserted before
   * the two capture binds are set.
   */
  final String object_Privs_Count_search =    "select  root_node,  unc,uc from ( select nvl(A.root_node, B.root_node) root_node, nvl(A.unc,0) unc, nvl(B.uc,0) uc from (select root_node , count(root_node) unc from ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_unused_objprivs_path where capture = ?) group by root_node) A FULL OUTER JOIN (select root_node , count(root_node) uc from  ( select (select column_value from table(path) where rownum <=1) as root_node from  dba_used_objprivs_path where capture = ? ) group by root_node) B ON A.root_node = B.root_node) where root_node in (%s) ";

  /**
   * The first branch gives users from both used and unused views. The second gives roles from
   * unused rows that have no username. UNION ALL at the top removes duplicates only inside each
   * branch, so a name found in both branches is returned twice. Both binds are the capture name.
   */
  final String grantee_list = "select distinct username as grantee from (select capture,username from sys.dba_used_privs UNION ALL select capture,username from sys.dba_unused_privs) where capture= ? and username is not null UNION ALL "+
          "select distinct rolename as grantee from dba_unused_privs where capture= ? and username is null ";

  /**
   * Same path-string build as tree_obj but without the username filter, so it covers every grantee
   * in the capture. Binds are the capture name for the unused side, then again for the used side.
   */
  final String tree_obj_role_capture =

      "select distinct nodes from ( "+
      "select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes  from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_unused_objprivs_path, table(path) B "+
      " where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) "+
      "UNION "+
      "select distinct nodes from ( select OBJ_PRIV, OBJECT_OWNER,OBJECT_NAME, listagg(node,',') within group( order by rc ) as nodes from (select OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME,COLUMN_VALUE AS node,rownum as rc from sys.dba_used_objprivs_path, table(path) B where capture= ?) group by OBJ_PRIV,OBJECT_OWNER,OBJECT_NAME) ";

  /**
   * Same last-path-element filter and per-owner counts as OBJECT_PRIVS_STAT, without a username
   * condition. Binds are node and capture for the unused side, then node and capture for the used
   * side.
   */
  final String object_privs_stats_role_policy =       "select nvl(A.object_owner,B.object_owner) object_owner,NVL(A.unc,0) unc,NVL(B.uc,0) uc from (select object_owner, count(object_owner) unc from dba_unused_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and capture = ? group by object_owner) A FULL OUTER JOIN (select object_owner,count(object_owner) uc from dba_used_objprivs_path where (select column_value from table(path) minus select column_value from table(path) where rownum < (select count(*) from table(path))) = ? and capture = ? group by object_owner) B ON A.OBJECT_OWNER = B.OBJECT_OWNER ";

  /**
   * Takes a numeric depth n. The element below position n+3 minus those below n+2 is element n+2,
   * and the same pattern one step down gives element n+1. Rows must have the bound root as element
   * 1 and the bound node as element n+1, and they are counted by element n+2. With n = 1, the node
   * is element 2 and the counted role is element 3. Each side binds n, n, capture, root, n, n,
   * node, which is 14 binds in all. The final filter keeps only roles that have unused rows.
   */
  final String object_privs_count_role =       "select nvl(A.role,B.role) role, nvl(A.unc,0) unc, nvl(B.uc,0) uc from  (select role , count(role) unc from (select (select column_value from table(path) where rownum < (? + 3) "+
          "MINUS select column_value from table(path) where rownum < ( ? + 2)) as role from dba_unused_objprivs_path where capture = ? and  (select column_value from table(path) where rownum <2) = ? "+
          "and  (select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path) where rownum < (? +1)) = ?) group by role) A FULL OUTER JOIN "+
          "(select role , count(role) uc from (select (select column_value from table(path) where rownum < (? +3) MINUS select column_value from table(path) where rownum < (? +2)) "+
          "as role from dba_used_objprivs_path where capture = ? and  (select column_value from table(path) where rownum <2) = ? "+
          "and  (select column_value from table(path) where rownum < (? +2) MINUS select column_value from table(path) where rownum < (? +1)) = ?) group by role) B "+
          "ON A.role = B.role where  A.role is not null ";

  /**
   * For one user and owner, counts per object type the paths whose element n+1 equals the bound
   * node, using the same depth trick as object_privs_count_role. Each side binds capture,
   * username, owner, n, n, node, which is 12 binds in all.
   */
  final String object_type_schema = "select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) A FULL OUTER JOIN (select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where capture = ? and username = ? and object_owner = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_type) B ON A.object_type = B.object_type ORDER BY ob_type ";

  /**
   * Depth-zero form of object_type_schema: it keeps only one-element paths, so only direct grants
   * count. Each side binds capture, username and owner, which is 6 binds.
   */
  final String object_type_schema_first_level = "select nvl(A.object_type,B.object_type) ob_type, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_type, count(object_type) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and (select count(*) from table(path)) = 1 group by object_type) A FULL OUTER JOIN (select  object_type, count(object_type) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and  (select count(*) from table(path)) = 1 group by object_type) B ON A.object_type = B.object_type ORDER BY ob_type ";

  /**
   * Narrows object_type_schema by object type and counts per object name. Each side binds capture,
   * username, owner, type, n, n, node, which is 14 binds in all.
   */
  final String object_name = "select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) A FULL OUTER JOIN (select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by object_name) B ON A.object_name = B.object_name ORDER BY ob_name ";

  /**
   * Direct-grant form of object_name, limited to one-element paths. Each side binds capture,
   * username, owner and type, which is 8 binds.
   */
  final String object_name_first_level = "select nvl(A.object_name,B.object_name) ob_name, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from (select  object_name, count(object_name) as unused_count from  dba_unused_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) A FULL OUTER JOIN (select  object_name, count(object_name) as used_count from  dba_used_objprivs_path where capture = ? and  username = ? and object_owner = ? and object_type = ? and (select count(*) from table(path)) = 1 group by object_name) B ON A.object_name = B.object_name ORDER BY ob_name ";

  /**
   * Last level of the drill-down, counting per privilege for one object at depth n. Each side
   * binds capture, username, owner, type, name, n, n, node, which is 16 binds in all.
   */
  final String object_priv = "select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  (select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where capture = ?  and  username = ? and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) A FULL OUTER JOIN  (select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where capture = ? and  username = ?  and object_owner = ? and object_type = ? and object_name = ? and  (select column_value from table(path) where rownum < (?+2) MINUS select column_value from table(path) where rownum < (?+1)) = ? group by obj_priv) B ON A.obj_priv = B.obj_priv  ORDER BY obj_priv ";

  /**
   * Direct-grant form of object_priv. Each side binds capture, username, owner, type and name,
   * which is 10 binds.
   */
  final String object_priv_first_level = "select nvl(A.obj_priv,B.obj_priv) obj_priv, nvl(A.unused_count,0) unc, nvl(B.used_count,0) uc from  (select  obj_priv, count(obj_priv) as unused_count from  dba_unused_objprivs_path where capture = ?  and  username = ? and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) A FULL OUTER JOIN  (select  obj_priv, count(obj_priv) as used_count from  dba_used_objprivs_path where capture = ? and  username = ?  and object_owner = ? and object_type = ? and object_name = ? and (select count(*) from table(path)) = 1 group by obj_priv) B ON A.obj_priv = B.obj_priv  ORDER BY obj_priv ";

  /**
   * current_timestamp uses the session time zone, unlike systimestamp, which the job and report
   * statements use.
   */
  final String sys_date = "select current_timestamp from dual";

  /**
   * Returns the database time zone. generate_report_sql starts its job at systimestamp in this
   * zone, while scheduled jobs take an explicit offset in their start string.
   */
  final String sys_timezone = "SELECT DBTIMEZONE FROM DUAL";

  /**
   * Binds are owner, object name and privilege. rownum <= 1 returns at most one grantee with no
   * ordering, so which grantee is returned is not fixed when several exist.
   */
  final String object_priv_grantee =   "select GRANTEE from DBA_TAB_PRIVS where owner = ? and table_name = ? and privilege = ? and rownum <= 1";

}
