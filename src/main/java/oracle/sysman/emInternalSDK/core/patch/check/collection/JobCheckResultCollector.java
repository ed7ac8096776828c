/*
 * Gathers check results from every execution of the job behind the current execution instance.
 * collect lists the job's executions and delegates each one with a known status to a
 * JobExecInstanceCollector, along with the collector and job-step lists. It then lets
 * CheckResultUtils add a failure result based on the execution status and labels the results with
 * the execution's first target. Results are appended in the order the executions are returned.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;

public class JobCheckResultCollector implements CheckResultCollector {
	private static Logger LOGGER = Logger.getLogger(JobCheckResultCollector.class);

	@SuppressWarnings("unchecked")
	@Override
	public List<CheckResult> collect(CheckCollectionContext ctx, Map<String, Object> args)
			throws CheckCollectionException {
		HashedList collectorList = null;
		HashedList jobStepList = null;
		// Both lists are optional; they stay null when args is null or empty, and only non-empty
		// ones are forwarded.
		if (args != null && !args.isEmpty()) {
			collectorList = (HashedList) args.get("collectorList");
			jobStepList = (HashedList) args.get("jobStepList");
		}

		List<CheckResult> results = new LinkedList<CheckResult>();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String jobId = ctx.getExecutionInstance().getInstanceGuid();
			Connection conn = ctx.getConnection();
			List<String> jobExecIds = JobEngine.instance().getJobExecutions(conn, jobId);
			if (jobExecIds != null && !jobExecIds.isEmpty()) {
				for (String jobExecId : jobExecIds) {
					ExecutionStatus execStatus = JobManager.instance().getJobExecutionStatus(conn, jobExecId);
					// Executions whose status cannot be read are skipped entirely.
					if (execStatus != null) {
						Map<String, Object> collectOnExecInstArgs = new HashMap<String, Object>();
						if (collectorList != null && !collectorList.isEmpty()) {
							collectOnExecInstArgs.put("collectorList", collectorList);
						}
						if (jobStepList != null && !jobStepList.isEmpty()) {
							collectOnExecInstArgs.put("jobStepList", jobStepList);
						}
						JobExecInstanceCollector execInstCollector = new JobExecInstanceCollector(jobExecId);
						List<CheckResult> checkResults = execInstCollector.collect(ctx, collectOnExecInstArgs);
						// This call gets the caller's original args, not the per-execution map,
						// along with the execution's status.
						checkResults = CheckResultUtils.addFailedCheckResultForcely(checkResults, execStatus.getStatus(),
								args);
						if (checkResults != null && !checkResults.isEmpty()) {
							List<Target> targets = execStatus.getTargets();
							if (targets != null && !targets.isEmpty()) {
								// Only the first target's name and type are used to fill in the
								// default Oracle home, even when an execution has several targets.
								Target target = targets.get(0);
								CheckResultUtils.populateDefaultOracleHome(checkResults, target.getName(),
										target.getType(), conn);

							}
							results.addAll(checkResults);
						}
					}
				}
			}
		} catch (SQLException e) {
			LOGGER.severe("Exception occured while collecting job check results", e);
			// SQL errors from the repository lookups are reported as CHK-004.
			throw new CheckCollectionException("CHK-004", e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return results;
	}
}
