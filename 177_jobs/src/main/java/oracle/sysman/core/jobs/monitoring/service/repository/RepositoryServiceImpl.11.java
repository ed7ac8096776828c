package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterion;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobQueueState;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.data.JobQueueTarget;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.AbstractDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {
	private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

	static PreparedStatement getQueuesHeadInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		StringBuilder sb = new StringBuilder(
				"SELECT  mjq.queue_id,  mjes.job_id,  mj.job_name,  mjes.queue_index,  "
				+ "mj.job_status,  mjes.status,  mjes.status_bucket,  mj.job_type,  "
				+ "mjes.execution_id,  mjes.expected_start_time as expected_start_time,  "
				+ "mjes.scheduled_time,  mjes.start_time as start_time,  mjes.end_time as end_time,  "
				+ "mjes.timezone_region,  et.target_guid,  et.target_name,  et.display_name,  "
				+ "et.target_type,  et.type_display_name  FROM  MGMT_JOB_QUEUES mjq  "
				+ "JOIN  MGMT_JOB_EXEC_SUMMARY mjes  ON  mjes.queue_id = mjq.queue_id  JOIN  MGMT_JOB mj  "
				+ "ON  mjes.job_id = mj.job_id  LEFT OUTER JOIN  MGMT_JOB_TARGET mjt  ON  mjt.execution_id = mjes.execution_id  "
				+ "JOIN  EM_TARGETS et  ON  et.target_guid = mjt.target_guid  WHERE  (mjq.queue_id, mjes.queue_index) IN  "
				+ "(SELECT queue_id, min(queue_index) as queue_index  FROM MGMT_JOB_EXEC_SUMMARY  WHERE ");
		// A null set is treated as multi-valued and goes to the IN-list builder, so the single-id
		// shortcut applies only when exactly one id is present.
		boolean isSingle = (jobQueueIdsSet != null && jobQueueIdsSet.size() == 1);
		if (isSingle) {
			// The single-id branch binds the id without hextoraw, unlike the IN-list branch and
			// the single-queue job type and target queries, so the value compared here is the raw
			// string as passed.
			sb.append("  queue_id = ? ");
		} else {
			sb.append(" queue_id IN  ");
			sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		}
		// Only the lowest queue_index per queue among executions whose status is outside this list
		// counts as the head; the same status list filters the job type and target statistics
		// below, so changing one set changes what "pending" means only for that query.
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  group by queue_id)  GROUP BY  mjq.queue_id,  mjes.job_id,  mj.job_name,  mjes.queue_index,  "
				+ "mj.job_status,  mjes.status,  mjes.status_bucket,  mj.job_type ,  mjes.execution_id,  mjes.expected_start_time,  mjes.scheduled_time,  "
				+ "mjes.start_time,  mjes.end_time,  mjes.timezone_region,  et.target_guid,  et.target_name,  et.display_name,  "
				+ "et.target_type,  et.type_display_name ");
		
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		if (isSingle) {
			// The bind order must follow the SQL text: one placeholder in the single case,
			// otherwise the IN-list placeholders start after index 0.
			stmt.setString(1, jobQueueIdsSet.stream().findFirst().get());
		} else {
			setInClauseStatement(stmt, jobQueueIdsSet, 0);
		}
		return stmt;
	}

	static PreparedStatement getQueuesJobTypesInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		// This keeps the five most frequent job types per queue, using the same ranking as the
		// target statistics query.
		StringBuilder sb = new StringBuilder(" SELECT queue_id, job_type, job_type_default, num_exec "
				+ "FROM  (SELECT queue_id, job_type, job_type_default, count(1) AS num_exec,  row_number() "
				+ "OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num  "
				+ "FROM MGMT_JOB_EXEC_SUMMARY  JOIN MGMT_JOB_TYPE_INFO USING (job_type_id)  "
				+ "WHERE queue_id IN ");
		sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  "
				+ "GROUP BY queue_id, job_type, job_type_default  ORDER BY num_exec DESC)  WHERE seq_num <= 5");
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		setInClauseStatement(stmt, jobQueueIdsSet, 0);
		return stmt;
	}

	static PreparedStatement getQueueJobTypesInformationStatement(Connection connection, String id) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(
				"SELECT job_type, job_type_default, count(1) AS num_exec "
				+ "FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
				+ "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY job_type, "
				+ "job_type_default ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
		stmt.setString(1, id);
		return stmt;
	}
	
	/**
	 * This fills in the targets of queues already loaded into the map. It is keyed by queue_id as
	 * returned by the query, so those ids must match the map keys or the get returns null.
	 */
	static Map<String, JobQueue> getQueuesTargetsInformation(Connection connection, Map<String, JobQueue> jobQueueMap) {
		Map<String, Collection<JobQueueTarget>> jobQueueTargeteMap = new HashMap<>();
		
		try (PreparedStatement getQueueInformationStatement = getQueuesTargetsInformationStatement(connection, jobQueueMap.keySet())) {
			
			try (ResultSet resultSet = getQueueInformationStatement.executeQuery()) {

				while(resultSet.next()) {
					String jobQueueId = resultSet.getString("queue_id");
					JobQueue jobQueue = jobQueueMap.get(jobQueueId);
					Collection<JobQueueTarget> jobQueueTarget = jobQueueTargeteMap.get(jobQueueId);
					
					// The list is attached to the queue when it is first created, and later rows
					// add to that same list, so queues with no matching rows keep whatever targets
					// they had before.
					if(jobQueueTarget == null) {
						jobQueueTarget = new ArrayList<>();
				        jobQueueTargeteMap.put(jobQueueId, jobQueueTarget);
						jobQueue.setTargets(jobQueueTarget);
					}

					JobQueueTarget queueTarget = new JobQueueTarget();
					queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
					queueTarget.setId(resultSet.getString("target_guid"));
					queueTarget.setName(resultSet.getString("target_name"));
					queueTarget.setType(resultSet.getString("target_type"));
					queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
					jobQueueTarget.add(queueTarget);
				}
			}
		} catch (SQLException exception) {
			// The SQLException is logged with its cause, and callers receive only a system
			// exception with a generic message.
			logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
			throw new JobServiceSystemException("Error while getting Queue Targets information");
		}
		return jobQueueMap;
	}
	
	
	static JobQueue getQueueTargetsInformation(Connection connection, JobQueue jobQueue) {
		
		try (PreparedStatement getQueueInformationStatement = getQueueTargetsInformationStatement(connection, jobQueue.getId())) {
			
			try (ResultSet resultSet = getQueueInformationStatement.executeQuery()) {
				Collection<JobQueueTarget> jobQueueTarget = new ArrayList<>();
				
				while(resultSet.next()) {
					JobQueueTarget queueTarget = new JobQueueTarget();
					queueTarget.setExecutionsCount(resultSet.getInt("num_exec"));
					queueTarget.setId(resultSet.getString("target_guid"));
					queueTarget.setName(resultSet.getString("target_name"));
					queueTarget.setType(resultSet.getString("target_type"));
					queueTarget.setTypeDisplayName(resultSet.getString("type_display_name"));
					jobQueueTarget.add(queueTarget);
				}
				// Targets are always replaced, with an empty list when nothing matches, which
				// differs from the batch variant that leaves such queues untouched.
				jobQueue.setTargets(jobQueueTarget);
			}
		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Queue Targets information", exception);
			throw new JobServiceSystemException("Error while getting Queue Targets information");
		}
		return jobQueue;
	}
	
	static PreparedStatement getQueuesTargetsInformationStatement(Connection connection, Set<String> jobQueueIdsSet) throws SQLException {
		// row_number over the counts keeps the five targets with the most executions per queue.
		// Ties at the cutoff are broken in no fixed order.
		StringBuilder sb = new StringBuilder(" SELECT queue_id, target_guid, target_name, target_type, type_display_name, num_exec "
				+ "from  (SELECT queue_id, target_guid, target_name, target_type, type_display_name, count(1) AS num_exec,  row_number() "
				+ "OVER (PARTITION BY queue_id ORDER BY count(1) DESC) AS seq_num  FROM MGMT_JOB_EXEC_SUMMARY  "
				+ "JOIN MGMT_JOB_EXT_TARGETS USING (execution_id)  JOIN MGMT_TARGETS USING (target_guid)  "
				+ "WHERE queue_id IN ");
		sb.append(buildlInClauseStatementWithHexToRaw(jobQueueIdsSet));
		sb.append(" AND status NOT IN (3,4,5,8,18,19)  "
				+ "GROUP BY queue_id, target_guid, target_name, target_type, type_display_name  ORDER BY num_exec DESC)  WHERE seq_num <= 5");
		PreparedStatement stmt = connection.prepareStatement(sb.toString());
		setInClauseStatement(stmt, jobQueueIdsSet, 0);
		return stmt;
	}

	static PreparedStatement getQueueTargetsInformationStatement(Connection connection, String id) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement(
				"SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec "
				+ "FROM MGMT_JOB_EXEC_SUMMARY JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) "
				+ "JOIN MGMT_TARGETS USING (target_guid) "
				+ "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) GROUP BY target_guid, target_name, "
				+ "target_type, type_display_name ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY");
		stmt.setString(1, id);
		return stmt;
	}
	
	// QUEUES
	static PreparedStatement getListQueuesCountStatement(CursorDBPagination pagination) throws SQLException {
		JobQueueState jobQueueState = validateJobQueueState(pagination.getQueryParam("state"));
		String jobTypeEquals = pagination.getQueryParam("jobType");
		String jobTypeMatches = pagination.getQueryParam("jobTypeMatches");
		boolean withExecutionsCount = pagination.containsQueryParam("executionsCountGreaterThan");
		
		// The joiner yields an empty string when no filter applies, so the count covers all
		// queues; otherwise the filters are joined after WHERE with AND.
		StringJoiner joinerWhere = new StringJoiner(" AND ", " WHERE ", "");
	    joinerWhere.setEmptyValue(""); 

		if ( jobQueueState==JobQueueState.ACTIVE) {
			joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND "
					+ "status NOT IN (3,4,5,8,15,18,19))");
		} else if (jobQueueState==JobQueueState.INACTIVE) {
			// Inactive means the queue has had at least one execution other than status 19, and
			// none of its executions is still pending under the shared status list.
			joinerWhere.add("EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND status != 19) "
					+ "AND NOT EXISTS (SELECT 1 FROM MGMT_JOB_EXEC_SUMMARY mjes WHERE queue_id = mjq.queue_id AND "
					+ "status NOT IN (3,4,5,8,18,19))");
		}
		if(!LangUtil.isEmpty(jobTypeEquals)) {
			joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes "
					+ "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE mjq.queue_id = mjes.queue_id AND job_type = ?)");
		}
		if(!LangUtil.isEmpty(jobTypeMatches)) {
			joinerWhere.add("EXISTS (select 1 FROM MGMT_JOB_EXEC_SUMMARY mjes "
					+ "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) WHERE mjq.queue_id = mjes.queue_id AND job_type LIKE ?)");
		}
		// The executions-count filter uses containsQueryParam, so an empty value still adds a
		// placeholder and gets bound through getQueryParamInt.
		if(pagination.containsQueryParam("executionsCountGreaterThan")) {
			joinerWhere.add("num_executions > ?");
		}

		StringBuilder sb = new StringBuilder(" SELECT count(*) as cnt FROM MGMT_JOB_QUEUES mjq ");
		sb.append(joinerWhere.toString());

		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListQueuesCountStatement");

		// Binds are added in the same order as the filters above: job type equals, job type
		// matches, then executions count. The state filters have no placeholders.
		int bindIndex = 0;
		if(!LangUtil.isEmpty(jobTypeEquals)) {
			stmt.setString(++bindIndex, jobTypeEquals);
		}
		if(!LangUtil.isEmpty(jobTypeMatches)) {
			stmt.setString(++bindIndex, jobTypeMatches);
		}
		if(withExecutionsCount) {
			stmt.setInt(++bindIndex, pagination.getQueryParamInt("executionsCountGreaterThan"));
		}
		return stmt;
	}
	
	static PreparedStatement getListLongestQueuesStatement(OffsetDBPagination pagination) throws SQLException {
		
		StringBuilder sb = new StringBuilder("WITH top_active_qs AS ("
				+ "  SELECT queue_id, count(1) as num_execs  "
				+ " FROM MGMT_JOB_EXEC_SUMMARY  "
				+ " WHERE status = 15  "
				+ " GROUP BY queue_id  "
				+ " ORDER BY num_execs DESC, queue_id");
		// OFFSET and FETCH are added only for positive values, and the binds further down must be
		// guarded by the same conditions in the same order, or the bind indexes shift against the
		// placeholders.
		if (pagination.getOffset() > 0) {
			sb.append(" OFFSET ? ROWS");
		}
		if (pagination.getLimit() > 0) {
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		// The outer query orders again by num_execs and queue_id because the ordering inside the
		// WITH clause is not guaranteed to survive the join; queue_id breaks ties so that pages
		// stay stable.
		sb.append(") SELECT queue_id, queue_name, active, num_execs FROM top_active_qs JOIN MGMT_JOB_QUEUES USING(queue_id) "
				+ "ORDER BY num_execs DESC, queue_id");
		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListLongestQueuesStatement");
		int bindIndex = 0;
				
		if (pagination.getOffset() > 0) {
			stmt.setLong(++bindIndex, pagination.getOffset());
		}
		if (pagination.getLimit() > 0) {
			stmt.setInt(++bindIndex, pagination.getLimit());
		}
		return stmt;
	}

	static PreparedStatement getListLongestQueuesCountStatement(OffsetDBPagination pagination) throws SQLException {
		
		PreparedStatement stmt = getStatement(pagination.getConnection(),
				"SELECT count(distinct queue_id) FROM MGMT_JOB_EXEC_SUMMARY WHERE status = 15",
				"getListLongestQueuesCountStatement");

		return stmt;
	}

	static PreparedStatement getListDelayedQueuesStatement(OffsetDBPagination pagination) throws SQLException {
		
		// The delay threshold is in seconds and defaults to 60, so a queue counts as delayed when
		// an execution that is neither running (15) nor finished was expected to start at least a
		// minute ago in UTC.
		int delayedGreaterThan = pagination.getQueryParamInt("delayedGreaterThan", 60);
		if(delayedGreaterThan <= 0) {
			throw new JobServiceValidationException("Incorrect value for query param delayedGreaterThan");
		}
		
		StringBuilder sb = new StringBuilder("SELECT queue_id, queue_name, active, num_executions AS num_execs "
				+ "  FROM MGMT_JOB_QUEUES   JOIN MGMT_JOB_EXEC_SUMMARY USING(queue_id)  "
				+ "WHERE status NOT IN (15,3,4,5,8,18,19)  "
				+ "  AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')"
				+ "ORDER BY expected_start_time, queue_id");
		if (pagination.getOffset() > 0) {
			sb.append(" OFFSET ? ROWS");
		}
		if (pagination.getLimit() > 0) {
			sb.append(" FETCH NEXT ? ROWS ONLY");
		}
		PreparedStatement stmt = getStatementFromStringBuilder(pagination.getConnection(), sb, "getListDelayedQueuesStatement");
		
		int bindIndex = 0;
		// The delay bind always comes first because its placeholder sits in the WHERE clause,
		// ahead of the optional OFFSET and FETCH placeholders.
		stmt.setInt(++bindIndex, delayedGreaterThan);
				
		if (pagination.getOffset() > 0) {
			stmt.setLong(++bindIndex, pagination.getOffset());
		}
		if (pagination.getLimit() > 0) {
			stmt.setInt(++bindIndex, pagination.getLimit());
		}
		return stmt;
	}

	static PreparedStatement getListDelayedQueuesCountStatement(OffsetDBPagination pagination) throws SQLException {
		
		// This must validate and default exactly like getListDelayedQueuesStatement so that the
		// count matches the listed rows.
		int delayedGreaterThan = pagination.getQueryParamInt("delayedGreaterThan", 60);
		if(delayedGreaterThan <= 0) {
			throw new JobServiceValidationException("Incorrect value for query param delayedGreaterThan");
		}
		
		PreparedStatement stmt = getStatement(pagination.getConnection(),
				"SELECT count(*) FROM MGMT_JOB_EXEC_SUMMARY "
				+ " WHERE queue_id IS NOT NULL   "
				+ " AND status NOT IN (15,3,4,5,8,18,19)  "
				+ " AND expected_start_time <= sys_extract_utc(systimestamp) - NUMTODSINTERVAL(?, 'SECOND')",
				"getListDelayedQueuesCountStatement");
		stmt.setInt(1, delayedGreaterThan);
		return stmt;
	}
	
	
	/**
	 * This builds one JobQueue per row in result order. The requested includes are then loaded in
	 * one batch query each over every queue on the page, and these fill the same objects in place.
	 */
	static List<JobQueue> parseListQueuesQueryResult(AbstractDBPagination pagination, ResultSet resultSet) throws SQLException {
		Collection<String> include = pagination.getQueryParams("include");
		boolean isInclude =  (include != null && !include.isEmpty());
		
		List<JobQueue> ret = new ArrayList<>();
		Map<String, JobQueue> jobQueueMap = new HashMap<>();
		
		while (resultSet.next()) {
			JobQueue jobQueue = new JobQueue(resultSet.getString("queue_id"));
			jobQueueMap.put(jobQueue.getId(), jobQueue);
			jobQueue.setName(resultSet.getString("queue_name"));
			// Only active queues get a status; inactive ones keep whatever default JobQueue has.
			if(resultSet.getBoolean("active")) {
				jobQueue.setStatus(JobQueueStatus.ENABLED);
			}
			jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
			ret.add(jobQueue);
		}
		// The include queries are skipped on an empty page because an empty IN list would give
		// invalid SQL.
		if(isInclude && !jobQueueMap.isEmpty()) {
			if(include.contains("head")) {
				getQueuesHeadInformation(pagination.getConnection(), jobQueueMap);
			}
			if(include.contains("queueJobTypes")) {
				getQueuesJobTypesInformation(pagination.getConnection(), jobQueueMap);
			}
			if(include.contains("targets")) {
				getQueuesTargetsInformation(pagination.getConnection(), jobQueueMap);
			}
			
		}
		
		return ret;
	}	
		
	public static Collection<JobPurgePolicyCriterion> getCriterionsForPolicy(Connection connection, String policyName) {
		
		try (PreparedStatement getJobPurgePolicyCriterionsInformationStatement = getJobPurgePolicyCriterionsInformationStatement(connection, policyName)) {
			
			try (ResultSet resultSet = getJobPurgePolicyCriterionsInformationStatement.executeQuery()) {
				return parseJobPolicyCriterionsResult(resultSet);
			}
		} catch (SQLException exception) {
			logger.log(Level.SEVERE, "Error while getting Job Purge Policy Criterions information", exception);
			throw new JobServiceSystemException("Error while getting Job Purge Policy Criterions information");
		}

	}
	
	public static PreparedStatement getJobPurgePolicyCriterionsInformationStatement(Connection connection, String policyName) throws SQLException {
		
		PreparedStatement stmt = connection.prepareStatement(
				" select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria "
				+ "left join  mgmt_job_purge_values using(policy_name, criterion_index) where policy_name = ? ");
		stmt.setString(1, policyName);
		return stmt;
	}

}
