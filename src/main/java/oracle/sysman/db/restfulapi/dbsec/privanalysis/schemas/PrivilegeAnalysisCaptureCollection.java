/*
 * Builds a SQL listing of privilege analysis captures, each with its first run start and last run
 * end, grantee and unused-privilege counts, scheduler job counts, its most recent logged job and a
 * comma-joined list of run names. The class supplies the pieces its CollectionQuery base works
 * with: the query text, a default sort, a mapping from JSON property names to SQL columns, and a
 * converter from a result row to a PrivilegeAnalysisCaptureSummary. That mapping starts from the
 * summary class's properties and then replaces the "type" and "isEnabled" entries with converters
 * that turn filter text into stored column values.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisTypes;

/**
 * Lists privilege analysis captures with run, grantee, unused-privilege and scheduler-job figures
 * for each capture.
 */
public class PrivilegeAnalysisCaptureCollection
    extends CollectionQuery<PrivilegeAnalysisCaptureSummary> {

  /**
   * The servlet context is passed unchanged to the base class; this class keeps no state of its
   * own.
   */
  public PrivilegeAnalysisCaptureCollection(ServletContext servletContext) {
    super(servletContext);
  }

  /**
   * Start and end times come from two views over sys.capture_run_log$: one picks the row with the
   * lowest run_seq# per capture, the other the row with the highest. For runs 1, 2 and 3,
   * TIME_STARTED is run 1's start_time and TIME_ENDED is run 3's end_time. Grantee count is the
   * number of distinct usernames found in either dba_used_privs or dba_unused_privs for that
   * capture. The scheduler views key each job on the text after the first underscore in job_name,
   * so "ABC_MYCAP" becomes "MYCAP"; a name with no underscore gives INSTR 0 and is kept whole.
   * Captures are matched to those keys after double quotes are replaced by underscores and the
   * name is cut to 28 characters. captureRecent joins each key to the job log rows at its latest
   * log_date. LISTAGG gathers run_name values across the captureRun rows, and the group by lists
   * every other selected column so they can sit beside the aggregate.
   */
  @Override
  protected String getQuery() {
    // Every inline view is outer-joined with (+), so a capture with no runs, privileges or jobs
    // still returns one row; nvl turns its missing counts into 0.
    String sqlMainQuery =
        "select "
            + "capture.id#                                      as ID, "
            + "capture.name                                     as NAME, "
            + "capture.description                              as DESCRIPTION, "
            + "capture.type                                     as TYPE, "
            + "capture.context                                  as CONDITION, "
            + "capture.enabled                                  as IS_ENABLED, "
            + "captureStart.start_time                          as TIME_STARTED, "
            + "captureEnd.end_time                              as TIME_ENDED, "
            + "nvl(captureAmountOfUsers.users_count, 0)         as GRANTEE_COUNT, "
            + "nvl(captureUnusedSystem.unused_system, 0)        as UNUSED_SYSTEM_PRIV_COUNT, "
            + "nvl(captureUnusedObject.unused_objects, 0)       as UNUSED_OBJECT_PRIV_COUNT, "
            + "nvl(captureUnusedPublic.unused_public_system, 0) as UNUSED_PUBLIC_PRIV_COUNT, "
            + "nvl(captureSuccess.succeeded_jobs, 0)            as SUCCEEDED_JOBS_COUNT, "
            + "nvl(captureFailure.failed_jobs, 0)               as FAILED_JOBS_COUNT, "
            + "nvl(captureScheduledJobs.scheduled_jobs, 0)      as SCHEDULED_JOBS_COUNT, "
            + "captureRecent.recent_job_name                    as RECENT_JOB_NAME, "
            + "captureRecent.recent_job_owner                   as RECENT_JOB_OWNER, "
            + "captureRecent.recent_job_status                  as RECENT_JOB_STATUS, "
            + "captureRecent.recent_job_schedule                as TIME_RECENT_JOB_SCHEDULED, "
            + "LISTAGG(captureRun.run_name, ',')               as RUN_NAME "

            + "from sys.priv_capture$ capture, "
            + "( "
            + "select "
            + "l.capture  as capture, "
            + "start_time as start_time "
            + "from ( select capture, min(run_seq#) as seq "
            + "from sys.capture_run_log$ group by capture ) l, sys.capture_run_log$ m "
            + "where m.run_seq# = l.seq "
            + "and m.capture = l.capture "
            + ") captureStart, "
            + "( "
            + "select "
            + "x.capture as capture, "
            + "end_time  as end_time "
            + "from ( select capture, max(run_seq#) as seq from sys.capture_run_log$ group by capture ) x, sys.capture_run_log$ y "
            + "where y.run_seq# = x.seq and x.capture = y.capture "
            + ") captureEnd, "
            + "( "
            + "select "
            + "capture, "
            + "NVL(count(username), 0) as users_count "
            + "from "
            + "( "
            + "select distinct capture, username from "
            + "( "
            + "select capture, username from sys.dba_used_privs "
            + "UNION ALL "
            + "select capture, username from sys.dba_unused_privs "
            + ") "
            + ") "
            + "group by capture "
            + ") captureAmountOfUsers, "
            + "( "
            + "select "
            + "capture, "
            + "NVL(count(*), 0) as unused_system "
            + "from "
            + "( "
            + "select distinct CAPTURE, USERNAME, ROLENAME, SYS_PRIV "
            + "from SYS.DBA_UNUSED_SYSPRIVS "
            + ") "
            + "group by capture "
            + ") captureUnusedSystem, "
            + "( "
            + "select "
            + "capture, "
            + "NVL(count(*), 0) as unused_objects "
            + "from "
            + "( "
            + "select distinct CAPTURE, USERNAME, ROLENAME, OBJECT_OWNER, OBJECT_NAME, OBJECT_TYPE, COLUMN_NAME, OBJ_PRIV "
            + "from SYS.DBA_UNUSED_OBJPRIVS "
            + ") "
            + "group by capture "
            + ") captureUnusedObject, "
            + "( "
            + "select "
            + "capture, "
            + "NVL(count(capture), 0) as unused_public_system "
            + "from "
            + "( "
            + "select capture from sys.dba_unused_privs where rolename = 'PUBLIC' "
            + "and "
            + "( "
            + "sys_priv is not null "
            + "or OBJ_PRIV is not null "
            + "or USER_PRIV is not null "
            + ") "
            + ") "
            + "group by capture "
            + ") captureUnusedPublic, "
            + "( "
            + "select "
            + "SUBSTR(job_name, INSTR(job_name, '_') + 1)  as job_name, "
            + "NVL(count(*), 0)                            as succeeded_jobs "
            + "from sys.dba_scheduler_job_log where status = 'SUCCEEDED' "
            + "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
            + ") captureSuccess, "
            + "( "
            + "select "
            + "SUBSTR(job_name, INSTR(job_name, '_') + 1) as job_name, "
            + "NVL(count(*), 0)                           as failed_jobs "
            + "from sys.dba_scheduler_job_log where status = 'FAILED' "
            + "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
            + ") captureFailure, "
            + "( "
            + "select "
            + "SUBSTR(job_name, INSTR(job_name, '_') + 1) as job_name, "
            + "NVL(count(*), 0)                           as scheduled_jobs "
            + "from sys.dba_scheduler_jobs "
            + "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
            + ") captureScheduledJobs, "
            + "( "
            + "select "
            + "recent.job_name      as recent_job_name, "
            + "recent.owner         as recent_job_owner, "
            + "recent.status        as recent_job_status, "
            + "recent.log_date      as recent_job_schedule, "
            + "capture.capture_name as capture_name "
            + "from sys.dba_scheduler_job_log recent, ( "
            + "select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
            + "max(log_date)                              as log_date "
            + "from sys.dba_scheduler_job_log "
            + "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) "
            + ") capture "
            + "where SUBSTR(recent.job_name, INSTR(recent.job_name, '_') + 1) = capture.capture_name "
            + "and recent.log_date = capture.log_date "
            + ") captureRecent, "
            + "( "
            + "select name, run_name from sys.dba_priv_captures "
            + ") captureRun  "

            + "where "
            + "capture.name                             = captureUnusedSystem.capture (+) "
            + "and capture.name                             = captureUnusedObject.capture (+) "
            + "and capture.name                             = captureUnusedPublic.capture (+) "
            + "and     capture.name                             = captureRun.name (+) "
            + "and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureRecent.capture_name (+) "
            + "and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureScheduledJobs.job_name (+) "
            + "and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureFailure.job_name (+) "
            + "and SUBSTR(REPLACE(capture.name,'\"','_'),0,28) = captureSuccess.job_name (+) "
            + "and capture.ID#                              = captureEnd.capture (+) "
            + "and capture.ID#                              = captureStart.capture(+) "
            + "and capture.name                             = captureAmountOfUsers.capture(+) %s"
            + "group by "
            + "    capture.id#, "
            + "    capture.name, "
            + "    capture.description, "
            + "    capture.type, "
            + "    capture.context, "
            + "    capture.enabled, "
            + "    captureStart.start_time, "
            + "    captureEnd.end_time, "
            + "    captureAmountOfUsers.users_count, "
            + "    captureUnusedSystem.unused_system, "
            + "    captureUnusedObject.unused_objects, "
            + "    captureUnusedPublic.unused_public_system, "
            + " "
            + "    captureSuccess.succeeded_jobs, "
            + "      captureFailure.failed_jobs, "
            + "    captureScheduledJobs.scheduled_jobs, "
            + "    captureRecent.recent_job_name, "
            + "    captureRecent.recent_job_owner, "
            + "     captureRecent.recent_job_status, "
            + "      captureRecent.recent_job_schedule ";

    // The %s slot sits after the last join condition and before group by; an empty string is
    // passed, so no extra filter is added.
    return String.format(sqlMainQuery, "");
  }

  /**
   * A new list is built on each call, so a caller that changes the returned list does not change
   * later defaults.
   */
  @Override
  protected List<SortElem> getDefaultSort() {
    // Sorting by ID ascending when the caller gives no sort keeps paging order stable.
    List<SortElem> sortList = new ArrayList<>();
    // "ID" is the alias given to capture.id# in the select list of getQuery.
    sortList.add(new SortElem("ID", SortElem.Order.ASC));
    return sortList;
  }

  @Override
  protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
    // The default entries are derived from PrivilegeAnalysisCaptureSummary; only the two entries
    // set in updateMetadataMap differ from them.
    Map<String, SqlColumnMetadata> defaultJsonToSqlMetadataMap = createJsonPropertyToSqlColumnMetadataMap(
        PrivilegeAnalysisCaptureSummary.class);

    return updateMetadataMap(defaultJsonToSqlMetadataMap);
  }

  /**
   * Replaces the default mappings for "type" and "isEnabled" with ones that turn filter values
   * into the stored column values.
   */
  protected static Map<String, SqlColumnMetadata> updateMetadataMap(Map<String, SqlColumnMetadata> jsonToSqlMetadataMap) {

    // Both helpers call put on the map they are given and return that same map, so the caller's
    // map is changed in place. Each helper writes a different key, so swapping these two calls
    // gives the same result.
    jsonToSqlMetadataMap = updateMetadataMapForType(jsonToSqlMetadataMap);
    jsonToSqlMetadataMap = updateMetadataMapForEnabled(jsonToSqlMetadataMap);

    return jsonToSqlMetadataMap;
  }

  /**
   * The "type" filter is still declared as STRING, but its value is rewritten to the enum's
   * numeric type value before it reaches the TYPE column.
   */
  private static Map<String, SqlColumnMetadata> updateMetadataMapForType(
      Map<String, SqlColumnMetadata> jsonToSqlMetadataMap) {

    // A type filter matches an enum name case-insensitively and is turned into its numeric type
    // value, because TYPE holds the number, not the name.
    jsonToSqlMetadataMap.put("type",
        new SqlColumnMetadata("TYPE", SpecificType.STRING, (String stringType) -> {
          String typeValue = "";

          // The loop has no break. Enum constant names are unique, so at most one constant can
          // match, and typeValue is set at most once.
          for (PrivilegeAnalysisTypes type : PrivilegeAnalysisTypes.values()) {
            // Matching ignores case. If a constant's name matches the filter text, its
            // getTypeValue() result is written as a decimal string. A null filter value makes
            // equalsIgnoreCase return false, so null is rejected in the same way as an unknown
            // name.
            if (type.name().equalsIgnoreCase(stringType)) {
              typeValue = Integer.toString(type.getTypeValue());
            }
          }

          // An empty result means no enum name matched, so an unknown type is rejected, not run as
          // an empty filter.
          if (typeValue.isEmpty()) {
            throw new InvalidParameterException("Type is unknown");
          }

          return typeValue;
        })
    );

    return jsonToSqlMetadataMap;

  }

  /**
   * The "isEnabled" filter is declared as BOOLEAN, but the column IS_ENABLED holds 1 or 0, so the
   * converter rewrites the filter text into one of those two strings.
   */
  private static Map<String, SqlColumnMetadata> updateMetadataMapForEnabled(
      Map<String, SqlColumnMetadata> jsonToSqlMetadataMap) {

    jsonToSqlMetadataMap.put("isEnabled",
        new SqlColumnMetadata("IS_ENABLED", SpecificType.BOOLEAN, (String booleanType) -> {
          // Only "true", in any case, maps to 1; every other value, including "yes", maps to 0.
          String isEnabledValue = "1";

          // The default "1" stands only when the text matches "true" ignoring case. For example,
          // "TRUE" gives "1", while "false" and "" give "0".
          if (!booleanType.equalsIgnoreCase("true")) {
            isEnabledValue = "0";
          }

          return isEnabledValue;
        }));

    return jsonToSqlMetadataMap;
  }

  /**
   * Each row is read by PrivilegeAnalysisCaptureSummary.fromResultSet, so the column aliases in
   * getQuery are the names that read works with. Any SQLException it throws goes straight to the
   * caller.
   */
  @Override
  protected PrivilegeAnalysisCaptureSummary convertResultSetRow(ResultSet resultSet) throws SQLException {
    return PrivilegeAnalysisCaptureSummary.fromResultSet(resultSet);
  }
}
