/*
 * Lists privilege analysis captures, each with its run times, grantee and unused-privilege counts,
 * and scheduler job statistics. It hands a single SQL statement to the base collection query and
 * turns each result row into a summary object. It also registers converters that change JSON
 * filter values for type and isEnabled into the values stored in the capture table. The
 * constructor gives the servlet context to the superclass before it calls init with the request's
 * URI info.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.schemas;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.common.bean.SpecificType;
import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisTypes;

/**
 * Supplies the query text, the default sort, the JSON-to-column metadata and the row conversion
 * that the generic collection query needs for captures.
 */
public class PrivilegeAnalysisCaptureCollection extends CollectionQuery<PrivilegeAnalysisCaptureSummary>{

	/**
	 * Start time comes from the log row with the lowest run_seq# of a capture, and end time from
	 * the row with the highest. The nvl wrappers turn a missing outer-join match into 0, so a
	 * capture with no unused privileges or jobs still reports counts rather than nulls. Rows list
	 * enabled captures first, then the most recently ended, then names in ascending order.
	 */
	private static final String QUERY =
			"select capture.id# as ID, "
			+ "capture.name as NAME, "
			+ "capture.description as DESCRIPTION, "
			+ "capture.type as TYPE, "
			+ "capture.context as CONTEXT, "
			+ "capture.enabled as IS_ENABLED, "
			+ "captureStart.start_time as TIME_STARTED, "
			+ "captureEnd.end_time as TIME_ENDED, "
			+ "nvl(captureAmountOfUsers.users_count, 0) as GRANTEE_COUNT, "
			+ "nvl(captureUnusedSystem.unused_system, 0) as UNUSED_SYSTEM_PRIV_COUNT, "
			+ "nvl(captureUnusedObject.unused_objects, 0) as UNUSED_OBJECT_PRIV_COUNT, "
			+ "nvl(captureUnusedPublic.unused_public_system, 0) as UNUSED_PUBLIC_PRIV_COUNT, "
			+ "nvl(captureSuccess.succeeded_jobs, 0) as SUCCEEDED_JOBS_COUNT, "
			+ "nvl(captureFailure.failed_jobs, 0) as FAILED_JOBS_COUNT, "
			+ "nvl(captureScheduledJobs.scheduled_jobs, 0) as SCHEDULED_JOBS_COUNT, "
			+ "captureRecent.recent_job_name as RECENT_JOB_NAME, "
			+ "captureRecent.recent_job_owner as RECENT_JOB_OWNER, "
			+ "captureRecent.recent_job_status as RECENT_JOB_STATUS, "
			+ "captureRecent.recent_job_schedule as TIME_RECENT_JOB_SCHEDULED "
			+ "from sys.priv_capture$ capture, "
			+ "( select l.capture as capture, start_time as start_time "
			+ "from ( select capture, min(run_seq#) as seq from sys.capture_run_log$ group by capture ) l, "
			+ "sys.capture_run_log$ m "
			+ "where m.run_seq# = l.seq and m.capture = l.capture ) captureStart, "
			+ "( select x.capture as capture, end_time as end_time "
			+ "from ( select capture, max(run_seq#) as seq from sys.capture_run_log$ group by capture ) x, "
			+ "sys.capture_run_log$ y "
			+ "where y.run_seq# = x.seq and x.capture = y.capture ) captureEnd, "
			// Counts the distinct users that appear in either the used or the unused privileges of a capture.
			+ "( select capture, NVL(count(username), 0) as users_count "
			+ "from ( select distinct capture, username from "
			+ "( select capture, username from sys.dba_used_privs UNION ALL "
			+ "select capture, username from sys.dba_unused_privs ) ) group by capture ) captureAmountOfUsers, "
			// Counts the distinct unused system privileges per capture.
			+ "( select capture, NVL(count(*), 0) as unused_system from "
			+ "( select distinct CAPTURE, USERNAME, ROLENAME, SYS_PRIV "
			+ "from SYS.DBA_UNUSED_SYSPRIVS ) group by capture ) captureUnusedSystem, "
			// Counts the distinct unused object privileges per capture.
			+ "( select capture, NVL(count(*) , 0) as unused_objects "
			+ "from ( select distinct CAPTURE, USERNAME, ROLENAME, OBJECT_OWNER, "
			+ "OBJECT_NAME, OBJECT_TYPE, COLUMN_NAME, OBJ_PRIV "
			+ "from SYS.DBA_UNUSED_OBJPRIVS ) group by capture ) captureUnusedObject, "
			+ "( select capture, NVL(count(capture), 0) as unused_public_system "
			+ "from ( select capture from sys.dba_unused_privs where rolename = 'PUBLIC' and "
			+ "( sys_priv is not null or OBJ_PRIV is not null or USER_PRIV is not null ) ) "
			+ "group by capture ) captureUnusedPublic, "
			// Scheduler job names carry the capture name after the first '_', so the jobs are grouped by that part.
			// we check only succeeded jobs
			+ "( select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "NVL(count(*), 0) as succeeded_jobs from sys.dba_scheduler_job_log "
			+ "where status = 'SUCCEEDED' group by SUBSTR(job_name, INSTR(job_name, '_') + 1) ) captureSuccess, "
			// we check only failed jobs
			+ "( select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "NVL(count(*), 0) as failed_jobs from sys.dba_scheduler_job_log where status = 'FAILED' "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) ) captureFailure, "
			+ "( select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "NVL(count(*), 0) as scheduled_jobs from sys.dba_scheduler_jobs "
			+ "where job_name not like 'I\\_%' escape '\\' group by SUBSTR(job_name, INSTR(job_name, '_') + 1) ) captureScheduledJobs, "
			// - we check only the most recent job log entry of each capture
			+ "( select recent.job_name as recent_job_name, recent.owner as recent_job_owner, "
			+ "recent.status as recent_job_status, recent.log_date as recent_job_schedule, "
			+ "capture.capture_name as capture_name from sys.dba_scheduler_job_log recent, "
			+ "( select SUBSTR(job_name, INSTR(job_name, '_') + 1) as capture_name, "
			+ "max(log_date) as log_date from sys.dba_scheduler_job_log "
			+ "group by SUBSTR(job_name, INSTR(job_name, '_') + 1) ) capture "
			+ "where SUBSTR(recent.job_name, INSTR(recent.job_name, '_') + 1) = capture.capture_name "
			+ "and recent.log_date = capture.log_date ) captureRecent"
			// Double quotes in a capture name are matched as '_' against the scheduler job names.
			// Outer joins keep captures that have no rows in a subselect.
			+ " where capture.name                             = captureUnusedSystem.capture (+) "
			+ "and capture.name                             = captureUnusedObject.capture (+) "
			+ "and capture.name                             = captureUnusedPublic.capture (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureRecent.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureScheduledJobs.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureFailure.capture_name (+) "
			+ "and SUBSTR(REPLACE(capture.name,'\"','_'),0) = captureSuccess.capture_name (+) "
			+ "and capture.ID#                              = captureEnd.capture (+) "
			+ "and capture.ID#                              = captureStart.capture(+) "
			+ "and capture.name                             = captureAmountOfUsers.capture(+) "
			+ "order by capture.enabled desc, captureEnd.end_time desc, capture.name asc";

	public PrivilegeAnalysisCaptureCollection(ServletContext ctx, UriInfo info){
		// The base class gets the context first, so init runs against an initialised superclass.
		super(ctx);
		init(info);
	}

	@Override
	protected String getQuery() {
		return QUERY;
	}

	@Override
	protected List<SortElem> getDefaultSort() {
		// A new list is built on each call, so a caller that changes it leaves later calls
		// unaffected.
		List<SortElem> sortList = new ArrayList<>();
		// ID is the alias of capture.id# in QUERY, so the sort key must match that alias exactly.
		sortList.add(new SortElem("ID", SortElem.Order.ASC));
		return sortList;
	}

	@Override
	protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap() {
		// The map is first built from the summary class's properties, and then the entries for
		// type and isEnabled are replaced with converting versions.
		Map<String, SqlColumnMetadata> defaultJsonToSqlMetadataMap =
			createJsonPropertyToSqlColumnMetadataMap(PrivilegeAnalysisCaptureSummary.class);
		return updateMetadataMap(defaultJsonToSqlMetadataMap);
	}

	/**
	 * Both helpers put into the map they receive and return that same map, so the caller's map is
	 * changed in place. An unmodifiable map would make put throw.
	 */
	protected static Map<String, SqlColumnMetadata> updateMetadataMap(Map<String, SqlColumnMetadata> jsonToSqlMetadataMap){
		// Type and isEnabled use different keys, so the order of these two calls does not change
		// the result.
		jsonToSqlMetadataMap = updateMetadataMapForType(jsonToSqlMetadataMap);
		jsonToSqlMetadataMap = updateMetadataMapForEnabled(jsonToSqlMetadataMap);
		return jsonToSqlMetadataMap;
	}

	private static Map<String, SqlColumnMetadata> updateMetadataMapForType(Map<String, SqlColumnMetadata> jsonToSqlMetadataMap){
		jsonToSqlMetadataMap.put(
			"type", new SqlColumnMetadata("TYPE", SpecificType.STRING, (s -> {
				String typeValue = "";
				// The loop does not stop at the first match, so if more than one name matched
				// ignoring case, the last one in declaration order would win.
				for (PrivilegeAnalysisTypes type : PrivilegeAnalysisTypes.values()) {
					if (type.name().equalsIgnoreCase(s)) {
						typeValue = Integer.toString(type.getTypeValue());
					}
				}
					// An empty result means no constant matched, which includes null input,
					// because equalsIgnoreCase(null) returns false.
					if (typeValue.isEmpty()) {
						// Rejecting the value here keeps an unknown type from reaching the SQL
						// filter as an empty string.
						throw new InvalidParameterException("Type is unknown");
					}
				return typeValue;
			}))
		);
		return jsonToSqlMetadataMap;
	}

	private static Map<String, SqlColumnMetadata> updateMetadataMapForEnabled(Map<String, SqlColumnMetadata> jsonToSqlMetadataMap){
		jsonToSqlMetadataMap.put(
				"isEnabled", new SqlColumnMetadata("IS_ENABLED", SpecificType.BOOLEAN, (b -> {
				String isEnabledValue = "1";
				// Only "true" in any letter case gives "1", while every other string, such as
				// "yes" or "false", gives "0".
				if(!b.equalsIgnoreCase("true")) {
					isEnabledValue = "0";
				}
				return isEnabledValue;
			}))
		);
		return jsonToSqlMetadataMap;
	}

	@Override
	protected PrivilegeAnalysisCaptureSummary convertResultSetRow(ResultSet rs) throws SQLException {
		// Each row of QUERY is turned into one summary object by the summary class's own reader.
		return PrivilegeAnalysisCaptureSummary.fromResultSet(rs);
	}
}
