/*
 * Builds the localized lookup lists for SQL Performance Analyzer metadata: task types, task
 * statuses, comparison metrics, execution types and execution parameters. Display names come from
 * the SPIAMsg resource bundle for the caller's execution-context locale. Task types, statuses and
 * execution types are derived from enum values alone. Metrics and parameters run inside
 * PerfUtils.withTargetConn, metrics to check the target's database version and parameters to query
 * dba_advisor_def_parameters. Each public method times itself and builds a [PERF] message with the
 * target GUID, elapsed milliseconds and result count.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ExecType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ExecTypeCombination;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAMetricSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAStatusSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskTypeSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 *
 * Service class to handle business logic and persistence for SPA Task Metadata
 */
public class SPATaskMetadataService extends SPABaseService {

	/**
	 * Shared by all methods; the three methods that time themselves locally build their message
	 * only when debug is enabled, so the formatting cost is skipped otherwise.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskMetadataService.class);

	/**
	 * The credentials are not used here. Task types are filtered by target kind, and each one
	 * carries the execution-type combinations for that kind, so an autonomous target gets its
	 * combinations from getAutoDbExecTypeNames.
	 */
	public static List<SPATaskTypeSummary> listTaskTypes(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) {
		//performance measurement
		long startTime = System.nanoTime();

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

		// This single flag drives both the filter and the choice of execution-type map, so the two
		// always agree for a given target.
		boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());

		// A type valid for both kinds appears for either target. rb.getString throws
		// MissingResourceException if a type's NLS id has no entry in the bundle.
		List<SPATaskTypeSummary> taskTypes = Stream.of(TaskType.values())
				.filter(type -> (!isAutoDb && type.isValidForOnPrem()) || (isAutoDb && type.isValidForAutoDb()))
				.map(type -> new SPATaskTypeSummary(
						type.getValue(),
						rb.getString(type.getNLSId()),
						type.isQuickCheck(),
						(isAutoDb) ? getExecTypeNames(type.getAutoDbExecTypeNames()) : getExecTypeNames(type.getOnPremExecTypeNames())))
				.collect(Collectors.toList());


		// Elapsed time is computed only inside the debug check; nanoseconds are truncated to whole
		// milliseconds, so a 0.7 ms run logs as 0.
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listTaskTypes time(ms):{1}, retrieved:{2}",
					targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf((taskTypes != null) ? taskTypes.size() : 0)));
		}

		return taskTypes;
	}

	/**
	 * Returns every TaskStatus in enum declaration order with its localized name; the credentials
	 * are not used.
	 */
	public static List<SPAStatusSummary> listStatuses(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) {
		//performance measurement
		long startTime = System.nanoTime();

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

		List<SPAStatusSummary> statuses = Stream.of(TaskStatus.values())
				.map(status -> new SPAStatusSummary(status.getValue(),
						rb.getString(status.getNLSId())))
				.collect(Collectors.toList());

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listStatuses time(ms):{1}, retrieved:{2}",
					targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf((statuses != null) ? statuses.size() : 0)));
		}

		return statuses;
	}

	/**
	 * A metric is kept only if it is visible, is allowed on autonomous targets when the target is
	 * one, and the target version is at least its initial version when one is set. It is then
	 * filtered by execType, where null keeps all. For example, with execType EXPLAIN_PLAN, a
	 * visible metric whose isValidForExplainPlan is false is dropped.
	 */
	public static List<SPAMetricSummary> listMetrics(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final ExecutionType execType) throws Exception {
		// Declared outside the lambda so the log callback below can report its size once the work
		// has run.
		final List<SPAMetricSummary> metrics = new ArrayList<SPAMetricSummary>();

		// withTargetConn supplies the connection, and invoke() runs the lambda and returns its
		// list.
		return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
				Locale locale = EMExecutionContext.getExecutionContext().getLocale();
				ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
				boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());
				for (ComparisonMetric cmetric : ComparisonMetric.values()) {
					if (
							(cmetric.isVisible()) &&
							(!isAutoDb || cmetric.isValidForAutoDb()) &&
							(cmetric.getInitialDbVersion() == null || targetConn.isVersionEqualOrHigher(cmetric.getInitialDbVersion()))
					)
					{
						//If a specific Execution Type is selected, return only the available metrics for that
						//Execution Type. If no Execution Type is selected, return all metrics.
						if (execType == null ||
								(execType == ExecutionType.TEST_EXECUTE && cmetric.isValidForTestExecute()) ||
								(execType == ExecutionType.EXPLAIN_PLAN && cmetric.isValidForExplainPlan()) ||
								(execType == ExecutionType.CONVERT_SQLSET && cmetric.isValidForConvertSQLSet()) ||
								(execType == ExecutionType.HYBRID && cmetric.isValidForHybrid())
								)
						{
							// All four validity flags are copied even when execType is set, so a
							// client can filter the unfiltered list by execution type itself.
							SPAMetricSummary metric = new SPAMetricSummary();
							metric.setName(cmetric.getValue());
							metric.setDisplayName(rb.getString(cmetric.getNLSId()));
							metric.setIsValidForTestExecute(cmetric.isValidForTestExecute());
							metric.setIsValidForExplainPlan(cmetric.isValidForExplainPlan());
							metric.setIsValidForConvertSqlSet(cmetric.isValidForConvertSQLSet());
							metric.setIsValidForHybrid(cmetric.isValidForHybrid());
							metrics.add(metric);
						}
					}
				}
				return metrics;
			}
		)
		.whenFinishedLog(s_log,
				(endTime) -> MessageFormat.format("[PERF] [SPA [{0}]] listMetrics time(ms):{1}, retrieved:{2}",
						targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf((metrics != null) ? metrics.size() : 0)))
		.invoke();
	}

	/**
	 * Returns every ExecutionType with its localized name, unfiltered by target kind; the
	 * credentials are not used.
	 */
	public static List<SPAExecTypeSummary> listExecTypes(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) {
		//performance measurement
		long startTime = System.nanoTime();

		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

		List<SPAExecTypeSummary> execTypes = Stream.of(ExecutionType.values())
				.map(execType -> new SPAExecTypeSummary(execType.getValue(), rb.getString(execType.getNLSId())))
				.collect(Collectors.toList());

		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] listExecTypes time(ms):{1}, retrieved:{2}",
					targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf((execTypes != null) ? execTypes.size() : 0)));
		}

		return execTypes;
	}

	/**
	 * Reads the default values of a fixed set of advisor parameters from the target and marks each
	 * one as a comparison or trial parameter.
	 */
	public static List<SPAExecParamSummary> listExecParams(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
		final List<SPAExecParamSummary> execParams = new ArrayList<SPAExecParamSummary>();

		return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

			ResultSet rs = null;
			PreparedStatement stmt = null;

			try {
				// The query selects 13 named parameters of the 'SQL Performance Analyzer' advisor.
				// A LOCAL_TIME_LIMIT value of 'UNUSED' is returned as '300', while other 'UNUSED'
				// values pass through unchanged. The fifth column is 1 for the five comparison
				// parameters, such as SQL_IMPACT_THRESHOLD, and 0 for the rest.
				stmt = targetConn.prepareStatement("SELECT p.parameter_name, p.parameter_type, CASE p.parameter_value WHEN 'UNUSED' THEN CASE p.parameter_name WHEN 'LOCAL_TIME_LIMIT' THEN '300' ELSE p.parameter_value END ELSE p.parameter_value END, p.description, CASE WHEN EXISTS (SELECT 1 FROM DUAL WHERE p.parameter_name IN ('COMPARE_RESULTSET','PLAN_LINES_COMPARISON','SQL_IMPACT_THRESHOLD','METRIC_DELTA_THRESHOLD','WORKLOAD_IMPACT_THRESHOLD')) THEN 1 ELSE 0 END AS isCompareParameter FROM dba_advisor_def_parameters p WHERE p.advisor_name = 'SQL Performance Analyzer' AND p.parameter_name IN ('APPLY_CAPTURED_COMPILENV','DISABLE_MULTI_EXEC','EXECUTE_FULLDML','LOCAL_TIME_LIMIT','NUM_ROWS_TO_FETCH','SQL_LIMIT','SQL_PERCENTAGE','TEST_EXECUTE_DOP','COMPARE_RESULTSET','PLAN_LINES_COMPARISON','SQL_IMPACT_THRESHOLD','METRIC_DELTA_THRESHOLD','WORKLOAD_IMPACT_THRESHOLD')");
				rs = stmt.executeQuery();
				while (rs.next()) {
					String iname = rs.getString(1);
					String type = rs.getString(2);
					String value = rs.getString(3);
					String description = rs.getString(4);
					// JDBC getBoolean turns the 1/0 flag into true/false.
					boolean isComparisonParam = rs.getBoolean(5);

					SPAExecParamSummary param = new SPAExecParamSummary();

					// The raw parameter name is the bundle key, so each of the 13 names needs an
					// entry or getString throws.
					param.setDisplayName(rb.getString(iname));
					param.setName(iname);
					param.setType(type);
					param.setValue(value);
					param.setDescription(description);
					param.setIsValidForComparison(isComparisonParam);
					// Trial and comparison are always opposite, so each parameter belongs to
					// exactly one group.
					param.setIsValidForTrial(!isComparisonParam);
					// Visibility comes from a fixed name set in SPATaskMetadataSQLList, not from
					// the database.
					param.setIsShowByDefault((SPATaskMetadataSQLList.showByDefault.contains(iname)));
					execParams.add(param);
				}

			} finally {
				// Runs in finally so the statement and result set are released even when a missing
				// bundle key or SQL error aborts the loop.
				JDBCUtil.close(stmt, rs);
			}

			return execParams;
		}).whenFinishedLog(s_log,
				(endTime) -> MessageFormat.format("[PERF] [SPA [{0}]] listExecParams, time(ms):{1}, retrieved:{2}",
						targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf((execParams != null) ? execParams.size() : 0)))
		.invoke();
	}


	/**
	 * A null map returns null, so a task type with no combinations gets null rather than an empty
	 * list. Each map key becomes the pre-change execution type, and its set becomes the list of
	 * allowed post-change types. For example, one key mapped to two values yields one combination
	 * holding two post-change entries. Names come from SPAUtils.getExecutionTypeNLSName, and order
	 * follows the map's iteration order.
	 */
	private static List<ExecTypeCombination> getExecTypeNames(final Map<ExecutionType, Set<ExecutionType>> execTypesEnum){
		if (execTypesEnum == null){
			return null;
		}
		List<ExecTypeCombination> execTypeCombinations = new ArrayList<>(execTypesEnum.size());

		for (final Map.Entry<ExecutionType, Set<ExecutionType>> entry : execTypesEnum.entrySet()){
			final ExecType preChangeExecType = new ExecType(entry.getKey().getValue(), SPAUtils.getExecutionTypeNLSName(entry.getKey().getValue()));
			final List<ExecType> postChangeExecTypes = entry.getValue().stream().map(e2 -> new ExecType(e2.getValue(),SPAUtils.getExecutionTypeNLSName(e2.getValue())))
					.collect(Collectors.toList());

			final ExecTypeCombination execTypeCombination = new ExecTypeCombination(preChangeExecType, postChangeExecTypes);
			execTypeCombinations.add(execTypeCombination);
		}
		return execTypeCombinations;

	}

}
