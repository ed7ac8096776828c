/*
 * Builds SQL against compliance score, evaluation-error and score-history tables, runs it, and
 * turns the rows into JSON for summary counts, paged lists and trend charts. Each public method
 * follows the same path: append filter text for target types, target GUIDs and severity to a query
 * string, open a connection from DBHelper, bind array or string parameters in the order their
 * placeholders appear, read rows into JSONObjects, and close connection, statement and result set
 * in a finally block. No state is shared between calls except the logger, so the methods can be
 * called in any order. Trend lookups for ranges other than "1d" are thinned by
 * getNonDupTrendsData, and both engineered-system queries join a rule-count table built by
 * getRuleCountSubquery.
 */
package oracle.sysman.core.compliance.services.helper;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.core.ecm.common.utils.ECMUtil;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds only static query methods; each call opens and closes its own connection, so nothing is
 * cached between calls.
 */
public class ComplianceResultsSummaryHelper {
	
	private static final Logger s_logger = Logger.getLogger(ComplianceResultsSummaryHelper.class);
	
	/**
	 * Puts the error count under "results" and the managed and evaluated target counts under
	 * "targets". The two helpers run one after the other, each on its own connection. If the first
	 * throws, the second never runs and no partial object is returned.
	 */
	public static JSONObject getComplianceTargetEvalSummary(List<String> argTargetType, List<String> targetsGuids) throws JSONException, SQLException {
		JSONObject jsonresult = new JSONObject();
		try
		{
			JSONObject resultsData = getErrorsSummary(argTargetType, targetsGuids);
			JSONObject targetsData = getEvaluatedTargetsSummary(argTargetType, targetsGuids);
			jsonresult.put("results", resultsData);
			jsonresult.put("targets", targetsData);
		}
		catch (JSONException | SQLException je)
		{
			// The helpers have already logged the failure with their query; this adds the
			// caller-level message before rethrowing unchanged.
			s_logger.log(Level.SEVERE, "Error getting target eval summary:", je);
			throw je;
		}
		return jsonresult;
	}
	
	/**
	 * Sums critical, warning and minor-warning violation counts per target type over valid scores
	 * of live, visible standards, and adds an "all" entry with grand totals. Severity acts twice:
	 * getSeverityFilter narrows the SQL, and the same list decides which counters are written to
	 * the JSON. A null or empty severity list keeps all three counters.
	 */
	public static JSONObject getViolationsSummary(List<String> argTargetType, List<String> severity, List<String> targetGuids)
			throws JSONException, SQLException {
		JSONObject jsonresult = new JSONObject();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		// queryMode is 2 when target types are given and 0 when the list is null or empty; it is
		// only passed on to appendTargetTypeFilter.
		int queryMode = 2;
		if (argTargetType == null || argTargetType.isEmpty()) {
			queryMode = 0;
		}

		StringBuilder queryBuilder = new StringBuilder();
		// The inner select keeps only valid scores whose root_cs_guid, cs_guid and rqs_guid are
		// all equal, so nested requirement rows with differing GUIDs are excluded before any
		// summing.
		queryBuilder.append(
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n"
						+ "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n"
						+ ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName " + " FROM\n" + "    (\n" + "        SELECT\n"
						+ "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n"
						+ "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n"
						+ "            a.crit_violations,\n" + "            a.warn_violations,\n" + "            a.mwarn_violations,\n"
						+ "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n"
						+ "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n"
						+ "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n");
		// The GUID filter is placed inside the inner select, so it narrows em_cs_score rows before
		// the join to standards and targets.
		if (targetGuids != null && !targetGuids.isEmpty()) {
			queryBuilder = ComplianceUtil.appendFilterWithStringArray(queryBuilder, "a.target_guid", targetGuids);
		}
		// The outer part keeps standards with lifecycle_status 2, is_deleted 0, is_hidden 0 and
		// rqs_hierarchy_valid other than 2, and ties each score to its root target in
		// mgmt_targets, which supplies the type and display name used for grouping.
		queryBuilder.append(
				"   ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n" + " WHERE\n"
						+ "    s.root_cs_guid = s.cs_guid\n" + "    AND   s.root_cs_guid = s.rqs_guid\n"
						+ "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n"
						+ "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n"
						+ "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n");
                

                // No parameter is bound for target types in this method; the only bind below is
                // the GUID array at index 1.
                ComplianceUtil.appendTargetTypeFilter(queryMode, argTargetType, queryBuilder, false);
                
                // The connector is " and " because the outer WHERE clause is already open at this
                // point.
                queryBuilder = ComplianceUtil.getSeverityFilter(queryBuilder, " and ", severity);
                // Grouping by type and display name gives one row per pair; the display name rides
                // along for the userFriendlyName field.
                queryBuilder.append("\n GROUP BY t.TARGET_TYPE, t.TYPE_DISPLAY_NAME ");
                try
                {
                        conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(queryBuilder.toString());
			// The GUID array is bound only when two or more GUIDs are given; with exactly one GUID
			// nothing is bound at index 1.
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			result = DBHelper.executeQuery(stmt, queryBuilder.toString(), "Compliance: getViolationsSummary");
			int totalCritCount = 0;
			int totalWarnCount = 0;
			int totalMwarnCount = 0;
			// A null result set is logged and treated as no rows, so the response still carries an
			// "all" entry whose enabled counters are 0.
			if (result == null) {
				s_logger.info("getViolationsSummary has no data returned . ");
			} else {
				while (result.next()) {
					// getInt returns 0 for a NULL SUM, so a type with no counted violations
					// reports 0 rather than failing.
					int critCount = result.getInt(1);
					int warnCount = result.getInt(2);
					int mwarnCount = result.getInt(3);
					String targetType = result.getString(4);
					String displayTargetType = result.getString(5);
					JSONObject targetTypes = new JSONObject();
					JSONObject violationCounts = new JSONObject();
					// A counter is written and added to the total only when severity is null,
					// empty or contains its name; e.g. severity ["crit"] gives each type just a
					// "crit" key and leaves warn and minor totals unreported.
					if ((severity == null || severity.isEmpty()) || severity.contains("crit")) {
						violationCounts.put("crit", critCount);
						totalCritCount += critCount;
					}
					if ((severity == null || severity.isEmpty()) || severity.contains("warn")) {
						violationCounts.put("warn", warnCount);
						totalWarnCount += warnCount;
					}
					if ((severity == null || severity.isEmpty()) || severity.contains("mwarn")) {
						// The JSON key for mwarn counts is "minor", while the severity value
						// tested is "mwarn".
						violationCounts.put("minor", mwarnCount);
						totalMwarnCount += mwarnCount;
					}
					targetTypes.put("violations", violationCounts);
					targetTypes.put("userFriendlyName", displayTargetType);
					// Entries are keyed by internal target type; if two rows share a type with
					// different display names, the later put replaces the earlier, while both
					// rows' counts still go into the totals.
					jsonresult.put(targetType, targetTypes);
				}
			}
			// Totals follow the same severity test as the per-type entries; e.g. two types with
			// crit 3 and 5 give "all" a crit value of 8. The "all" entry carries no
			// userFriendlyName.
			JSONObject violationCounts = new JSONObject();
			JSONObject targetTypes = new JSONObject();
			if ((severity == null || severity.isEmpty()) || severity.contains("crit")) {
				violationCounts.put("crit", totalCritCount);
			}
			if ((severity == null || severity.isEmpty()) || severity.contains("warn")) {
				violationCounts.put("warn", totalWarnCount);
			}
			if ((severity == null || severity.isEmpty()) || severity.contains("mwarn")) {
				violationCounts.put("minor", totalMwarnCount);
			}
			targetTypes.put("violations", violationCounts);
			jsonresult.put("all", targetTypes);
		} catch (JSONException | SQLException je) {
			// The full SQL is logged before the exception, so the failing statement text appears
			// in the log next to the error.
			s_logger.severe("getViolationsSummary - query" + queryBuilder.toString());
			s_logger.log(Level.SEVERE, "Error getting violations summary:", je);
			throw je;
		} finally {
			// Runs whether the query succeeded or threw; any of the three may still be null if the
			// failure came early.
			JDBCUtil.close(conn, stmt, result);
		}
		return jsonresult;
	}

	/**
	 * Counts evaluation errors whose node_type is 1 or 3 for standards of the given target types
	 * and, optionally, the given targets. The query is one aggregate row labelled "error", so the
	 * JSON normally holds a single "error" key, with 0 when nothing matches.
	 */
	public static JSONObject getErrorsSummary(List<String> argTargetType, List<String> targetGuids) throws JSONException, SQLException {
		JSONObject jsonresult = new JSONObject();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder query = new StringBuilder();
		query.append(
				"select 'error' as Name, count(*) as Count          "
				+ " FROM MGMT_CS_CONFIG_STANDARD cs,  EM_CS_EVAL_ERROR e         "
				+ " WHERE cs.cs_guid = e.root_cs_guid and (e.node_Type= 1 or e.node_type=3) ");
		// The type filter is added by appendFilter on cs.target_type; unlike the GUID filter, no
		// parameter is bound for it below.
		query = ComplianceUtil.appendFilter(query, argTargetType, "cs.target_type");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			query = TargetUtil.appendFilterWithStringArray(query, "e.target_guid", targetGuids);
		}
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			// Clears any values on the fresh statement before the optional array bind, so index 1
			// holds only what is set next.
			stmt.clearParameters();
			// As in the other summaries, the GUID array is bound only for two or more GUIDs.
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			result = DBHelper.executeQuery(stmt, query.toString(), "Compliance: getErrorsSummary");
			if (result == null) {
				s_logger.info("getErrorsSummary has no data return back. ");
			} else {
				s_logger.info("getErrorsSummary - Have result back. ");
				while (result.next()) {
					// Column 1 is the literal label and column 2 the count, so the label becomes
					// the JSON key.
					jsonresult.put(result.getString(1), result.getInt(2));
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getErrorsSummary - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting errors summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return jsonresult;
	}

	/**
	 * Returns two counts in one round trip: "managed_entities" counts mgmt_targets rows with
	 * manage_status 2, and "evaluated_entities" counts distinct targets that have a valid score
	 * under a live, visible standard. Both halves get the same type and GUID filters, each applied
	 * to its own table alias.
	 */
	public static JSONObject getEvaluatedTargetsSummary(List<String> argTargetType, List<String> targetGuids)
			throws JSONException, SQLException {
		JSONObject jsonresult = new JSONObject();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder query = new StringBuilder();
		query.append(" select 'managed_entities' as Name , count(*) as Count " +
				"  from mgmt_targets where manage_status=2");
		// The first half selects from mgmt_targets without an alias, so the type filter names the
		// table itself.
		query = ComplianceUtil.appendFilter(query, argTargetType, "mgmt_targets.target_type");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			query = TargetUtil.appendFilterWithStringArray(query, "target_guid", targetGuids);
		}
		// UNION ALL keeps both rows even when the two counts are equal; UNION would merge two
		// identical rows only if labels matched, but it would also sort needlessly.
		query.append( " Union  all ");
		// select distinct t.target_guid makes a target scored under several standards count once;
		// e.g. one target with three standard scores adds 1 to evaluated_entities.
		query.append("select 'evaluated_entities' as Name, count(*) as Count from ("
				+ "  select distinct t.target_guid " + "  from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, "
				+ "a.root_target_guid, a.compliance_score, a.crit_violations,"
				+ "    a.warn_violations, a.mwarn_violations, a.last_evaluation_date, a.compliance_score_level"
				+ " from em_cs_score a    where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) s, "
				+ "mgmt_cs_config_standard cs, mgmt_targets t " + "   where s.root_cs_guid = cs.cs_guid and cs.lifecycle_status = 2 "
				+ " and cs.is_deleted = 0 and cs.rqs_hierarchy_valid != 2"
				+ "        and cs.is_hidden = 0  and s.root_target_guid = t.target_guid ");

		query = ComplianceUtil.appendFilter(query, argTargetType, "t.target_type");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			query = TargetUtil.appendFilterWithStringArray(query, "t.target_guid", targetGuids);
		}
		// Closes the derived table opened by "count(*) as Count from (" in the second half.
		query.append(")");
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			stmt.clearParameters();
			// The GUID filter appears once in each half, so the same array is bound twice: index 1
			// for the managed count and index 2 for the evaluated count. Both binds happen only
			// for two or more GUIDs.
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
				stmt.setArray(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			result = DBHelper.executeQuery(stmt, query.toString(), "Compliance: getEvaluatedTargetsSummary");

			if (result == null) {
				s_logger.info("getEvaluatedTargetsSummary has no data return back. ");
			} else {
				s_logger.info("getEvaluatedTargetsSummary - Have result back. ");
				while (result.next()) {
					// Up to two rows come back, and each label becomes its own key.
					jsonresult.put(result.getString(1), result.getInt(2));
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getEvaluatedTargetsSummary - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting evaluated targets summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return jsonresult;
	}

	/**
	 * Pages through per-compliance-group evaluation and violation totals returned by the
	 * csg_eval_summ_targettype_array table function, which receives the target-type and
	 * target-GUID arrays through its two placeholders. The join to em_compliance_group only keeps
	 * groups present in that table. Each output object gets a sequential ID starting at 0 within
	 * the returned page.
	 */
	public static List<JSONObject> getFrameworksResultsSummary(List<String> argTargetType, List<String> severity, List<String> targetGuids,
			String orderBy, int offset, int limit) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder stringBuffer = new StringBuilder();
		// Column 15, non_compliance_evals, is crit_evals + warn_evals; e.g. 4 critical and 1
		// warning evaluation give 5. node_type is the constant 4 on every row, and
		// compliance_score is floored to a whole number.
		stringBuffer.append(
				"select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals "
						+ " from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname, "
						+ "         crit_evals, "
						+ "         warn_evals, "
						+ "         compliant_evals, "
						+ "         crit_violations, "
						+ "         warn_violations, "
						+ "         mwarn_violations, "
						+ "         floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid "
						+ " from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid "
						+ " ) ");
		// The connector is " where " because the outer select over the derived table has no WHERE
		// clause yet.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " where ", severity);

		// These are the select-list aliases handed to getOrderBy together with orderBy.
		List<String> validColumns = new ArrayList<String>();
		validColumns.add("label");
		validColumns.add("crit_evals");
		validColumns.add("warn_evals");
		validColumns.add("compliant_evals");
		validColumns.add("crit_violations");
		validColumns.add("warn_violations");
		validColumns.add("mwarn_violations");
		validColumns.add("compliance_score");
		validColumns.add("non_compliance_evals");

		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);

		// offset and limit are appended as literals, not binds, and must follow ORDER BY; e.g.
		// offset 20 and limit 10 return rows 21 to 30 of the ordered result.
		stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			stmt.clearParameters();
			// Both placeholders of the table function are always bound: a real array when the list
			// has entries, otherwise a typed NULL of MGMT_SHORT_STRING_ARRAY. An unbound
			// placeholder would make execution fail.
			if (null != argTargetType && !argTargetType.isEmpty()) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", argTargetType.toArray(new String[0])));
			} else {
				stmt.setNull(1, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
			}

			if (null != targetGuids && !targetGuids.isEmpty()) {
				stmt.setArray(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			} else {
				stmt.setNull(2, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
			}
			// ID restarts at 0 for every page, so it is unique only within one response.
			int id = 0;
			result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getFrameworksSummary");
			if (result == null) {
				s_logger.info("getFrameworksResultsSummary - Have no result back. ");
			} else {
				s_logger.info("getFrameworksResultsSummary - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("Label", result.getString(1));
					jsonresult.put("GUID", result.getString(2));
					jsonresult.put("CritEvals", result.getInt(3));
					jsonresult.put("WarnEvals", result.getInt(4));
					// NonCompliantEvals reads column 15, the derived sum placed last in the select
					// list, so it is taken out of column order.
					jsonresult.put("NonCompliantEvals", result.getInt(15));
					jsonresult.put("CompliantEvals", result.getInt(5));
					jsonresult.put("CritViolations", result.getInt(6));
					jsonresult.put("WarnViolations", result.getInt(7));
					jsonresult.put("MwarnViolations", result.getInt(8));
					jsonresult.put("Compliance Score", result.getInt(9));
					jsonresult.put("NodeType", result.getString(10));
					jsonresult.put("Author", result.getString(11));
					jsonresult.put("Version", result.getString(12));
					jsonresult.put("Iname", result.getString(13));
					jsonresult.put("CsgDnameNlsid", result.getString(14));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getFrameworksResultsSummary - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting framework results summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return results;
	}
	
	/**
	 * Counts how many summary rows fall in each score band: 0-19, 20-39, 40-59, 60-79, 80-99 and
	 * 100. All six keys are always written, with 0 for empty bands, including when the result set
	 * is null.
	 */
	public static JSONObject getComplianceResultsScoreDistribution(List<String> argTargetType, List<String> severity,
			List<String> targetGuids) throws JSONException, SQLException {
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		JSONObject jsonResult = null;
		String queryWithTargetType = "select compliance_score from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null, ?, ?))\n"
                + " where compliance_score is not null ";
		// The console summary table function gets a null first argument and the type and GUID
		// arrays at placeholders 1 and 2; rows with a null score are excluded in SQL before any
		// bucketing.
		StringBuilder stringBuffer = new StringBuilder(
				"select compliance_score from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null, ?, ?))\n"
						+ " where compliance_score is not null ");
		
		// " and " joins the severity condition to the WHERE on compliance_score.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " and ", severity);
		
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			stmt.clearParameters();
			
            // Both placeholders need a value, so an empty or null list binds a typed NULL array.
            if (null != argTargetType && !argTargetType.isEmpty()) {
			    stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", argTargetType.toArray(new String[0])));
            } else {
                stmt.setNull(1, OracleTypes.ARRAY,"MGMT_SHORT_STRING_ARRAY");
            }
            
            if (null != targetGuids && !targetGuids.isEmpty()) {
                stmt.setArray(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
            } else {
                stmt.setNull(2, OracleTypes.ARRAY,"MGMT_SHORT_STRING_ARRAY");
            }
            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getComplianceResultsScoreDistribution");
			int zeroToNineteenBucket = 0;
			int twentyToThirtyNineBucket = 0;
			int fourtyToFiftyNineBucket = 0;
			int sixytyToSeventyNineBucket = 0;
			int eightyToNinetyNineBucket = 0;
			int hundredBucket = 0;
			if (result == null) {
				s_logger.info("getComplianceResultsScoreDistribution - Have no result back. ");
			} else {
				s_logger.info("getComplianceResultsScoreDistribution - Have result back. ");
				int complianceScore = 0;
				// Each score is tested against the bands in turn; e.g. 59 lands in 40-59, 99 in
				// 80-99, and 100 only in its own band. A score below 0 or above 100 matches no
				// band and is not counted anywhere.
				while (result.next()) {
					complianceScore = result.getInt(1);
					if (complianceScore >= 0 && complianceScore <= 19) {
						zeroToNineteenBucket++;
					}
					if (complianceScore >= 20 && complianceScore <= 39) {
						twentyToThirtyNineBucket++;
					}
					if (complianceScore >= 40 && complianceScore <= 59) {
						fourtyToFiftyNineBucket++;
					}
					if (complianceScore >= 60 && complianceScore <= 79) {
						sixytyToSeventyNineBucket++;
					}
					if (complianceScore >= 80 && complianceScore <= 99) {
						eightyToNinetyNineBucket++;
					}
					if (complianceScore == 100) {
						hundredBucket++;
					}
				}

			}
			// The JSON object is built only after all rows are read, so on an exception the method
			// throws and never returns a partial distribution.
			jsonResult = new JSONObject();
			jsonResult.put("0-19", zeroToNineteenBucket);
			jsonResult.put("20-39", twentyToThirtyNineBucket);
			jsonResult.put("40-59", fourtyToFiftyNineBucket);
			jsonResult.put("60-79", sixytyToSeventyNineBucket);
			jsonResult.put("80-99", eightyToNinetyNineBucket);
			jsonResult.put("100", hundredBucket);

		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getComplianceResultsScoreDistribution - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting compliance results score distribution:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return jsonResult;
	}

	/**
	 * Pages through per-standard rows from the same console summary table function used by the
	 * score distribution, keeping only rows with a score, then filtering by severity, ordering and
	 * slicing. Output fields match getFrameworksResultsSummary except that column 14 is reported
	 * as CsDnameNlsid.
	 */
	public static List<JSONObject> getStandardResultsSummary(List<String> argTargetType, List<String> severity, List<String> targetGuids,
			String orderBy, int offset, int limit) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String queryWithTargetType = "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname , cs_dname_nlsid, "
				+ " crit_evals + warn_evals as non_compliance_evals \n"
				+ " from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null, ?, ?))\n"
                + " where compliance_score is not null ";
		// non_compliance_evals, column 15, is computed in the select as crit_evals + warn_evals.
		StringBuilder stringBuffer = new StringBuilder(
				"select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname , cs_dname_nlsid, "
						+ " crit_evals + warn_evals as non_compliance_evals \n"
						+ " from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null, ?, ?))\n"
						+ " where compliance_score is not null ");


		// " and " joins the severity condition to the existing WHERE on compliance_score.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " and ", severity);

		List<String> validColumns = new ArrayList<String>();
		validColumns.add("label");
		validColumns.add("crit_evals");
		validColumns.add("warn_evals");
		validColumns.add("compliant_evals");
		validColumns.add("crit_violations");
		validColumns.add("warn_violations");
		validColumns.add("mwarn_violations");
		validColumns.add("compliance_score");
		validColumns.add("non_compliance_evals");

		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);

		// Literal offset and limit follow the ORDER BY; e.g. offset 0 and limit 25 return the
		// first 25 ordered rows.
		stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			
			// Both table-function placeholders are always bound; empty or null lists become typed
			// NULL arrays.
			if (null != argTargetType && !argTargetType.isEmpty()) {
			    stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", argTargetType.toArray(new String[0])));
			} else {
                stmt.setNull(1, OracleTypes.ARRAY,"MGMT_SHORT_STRING_ARRAY");
            }
			
			if (null != targetGuids && !targetGuids.isEmpty()) {
                stmt.setArray(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
            } else {
                stmt.setNull(2, OracleTypes.ARRAY,"MGMT_SHORT_STRING_ARRAY");
            }
			// ID restarts at 0 for every page, as in the framework summary.
			int id = 0;
			result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getStandardSummary");
			if (result == null) {
				s_logger.info("getStandardResultsSummary - Have no result back. ");
			} else {
				s_logger.info("getStandardResultsSummary - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("Label", result.getString(1));
					jsonresult.put("GUID", result.getString(2));
					jsonresult.put("CritEvals", result.getInt(3));
					jsonresult.put("WarnEvals", result.getInt(4));
					jsonresult.put("NonCompliantEvals", result.getInt(15));
					jsonresult.put("CompliantEvals", result.getInt(5));
					jsonresult.put("CritViolations", result.getInt(6));
					jsonresult.put("WarnViolations", result.getInt(7));
					jsonresult.put("MwarnViolations", result.getInt(8));
					jsonresult.put("Compliance Score", result.getInt(9));
					jsonresult.put("NodeType", result.getString(10));
					jsonresult.put("Author", result.getString(11));
					jsonresult.put("Version", result.getString(12));
					jsonresult.put("Iname", result.getString(13));
					jsonresult.put("CsDnameNlsid", result.getString(14));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getStandardResultsSummary - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting standard results summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return results;
	}
	
	/**
	 * Lists per-standard results for the member targets of one engineered system. parentTgt is a
	 * hex GUID string that is passed through hextoraw. "total" is the number of matching rows
	 * before offset and limit are applied.
	 */
	public static JSONObject getEngineeredResultsSummaryforMemberTgts(String parentTgt, List<String> targetTypes,
			List<String> severity, List<String> targetGuids, String orderBy, int offset, int limit)
					throws JSONException, SQLException {
		JSONArray engSysData = new JSONArray();
		JSONObject resultObj = new JSONObject();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		boolean appendTargetType = false;
		// Per standard and member target type, counts evaluations by compliance_score_level (1 as
		// crit_evals, 2 as warn_evals, 0 as compliant_evals) and floors the average score. Only
		// standards carrying keyword COMPLIANCEEXACHK whose target type equals a member's type are
		// included, members are tied to the parent through eng_sys equal to the parent's
		// target_name, and the parent is picked by hextoraw of the first placeholder.
		String queryForMembertgtRes = 
				"    select cs.cs_guid as guid, cs.cs_dname as label, cs_iname as iname,\n" + 
				"                sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals,\n" + 
				"               sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals,\n" + 
				"               sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals,\n" + 
				"               floor(avg(compliance_score)) as compliance_score, 1 as node_type, author, version, cs.cs_dname_nlsid, \n" + 
				"               t1.target_name as tgt_name, t1.TARGET_TYPE as tgt_type, t1.TARGET_GUID as tgt_guid, a.TARGET_TYPE as tgt_itype, a.TYPE_DISPLAY_NAME as type_display_name\n" + 
				"               from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, \n" + 
				"                  a.last_evaluation_date, a.compliance_score_level from em_cs_score a\n" + 
				"                  where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) s,\n" + 
				"                  mgmt_cs_config_standard cs, (select distinct e.TARGET_NAME,e.TARGET_TYPE, t.TYPE_DISPLAY_NAME,\n" + 
				"                                                               e.TARGET_GUID, e.ENG_SYS from EXACHK_MEMBERS e, mgmt_targets t \n" + 
				"                                                where e.TARGET_GUID=t.TARGET_GUID) a, mgmt_targets t1\n" + 
				"        where s.root_cs_guid = s.cs_guid\n" + 
				"          and EXISTS (select 1 from EM_CS_KEYWORD m  where m.cs_guid=s.cs_guid and KEYWORD_NAME='COMPLIANCEEXACHK')\n" + 
				"          and s.root_cs_guid = s.rqs_guid\n" + 
				"          and s.root_cs_guid = cs.cs_guid\n" + 
				"          and cs.lifecycle_status = 2\n" + 
				"          and cs.is_deleted = 0\n" + 
				"          and cs.rqs_hierarchy_valid != 2\n" + 
				"          and cs.is_hidden = 0\n" + 
				"          and cs.target_type = a.target_type\n" + 
				"          and t1.target_type in ('oracle_dbmachine','oracle_exadata_infrastructure')\n" + 
				"          and t1.target_guid = hextoraw(?) \n" + 
				"          and t1.target_name = a.eng_sys\n" + 
				"          and a.target_guid = s.root_target_guid\n";
		// Grouping includes the parent and the member type but not the member GUID, so each row is
		// one standard for one member type of that parent.
		String groupByClause = "group by cs.cs_guid, cs.cs_dname, author, version, cs.cs_iname, cs.cs_dname_nlsid, t1.target_name,t1.TARGET_TYPE, t1.TARGET_GUID, a.TARGET_TYPE, a.TYPE_DISPLAY_NAME\n";
		StringBuilder mainSub = new StringBuilder(
				queryForMembertgtRes);
		// The member GUID filter goes before GROUP BY and is bound second, right after parentTgt.
		if (targetGuids != null && !targetGuids.isEmpty()) {
			ECMUtil.appendFilterWithStringArray(mainSub, "target_guid", targetGuids, "a", false);
		}
		mainSub.append(groupByClause);
		StringBuilder stringBuffer = new StringBuilder();
       // The outer select joins the per-standard rows as viol with rule counts as rcount; NVL
       // turns missing rule counts into 0 for standards with no violated rules. count(*) over ()
       // is evaluated before OFFSET/FETCH, so total_rows holds the full match count on every row.
       stringBuffer.append("select  viol.guid as guid, label, iname,crit_evals, warn_evals,compliant_evals,\n" + 
                     "     NVL(crit_rules, 0) as crit_rules, NVL( warn_rules, 0) as warn_rules, NVL(mwarn_rules, 0) as mwarn_rules, compliance_score, node_type, author, version, \n" + 
                     "      cs_dname_nlsid, tgt_name, tgt_type,type_display_name, viol.tgt_guid as tgt_guid,tgt_itype, crit_evals + warn_evals as non_compliance_evals, count(*) over () as total_rows\n" + 
                     "      from ");
       stringBuffer.append(" ( ");
       stringBuffer.append(mainSub);
       stringBuffer.append(" ) viol,");
       stringBuffer.append(" ( ");
       // With isSummary false the subquery groups by parent and standard, adds its own hextoraw(?)
       // parent filter and skips its type filter, so its rows line up with viol by tgt_guid and
       // guid.
       stringBuffer.append(getRuleCountSubquery(false, targetGuids, targetTypes));
       stringBuffer.append(" ) rcount");
       // (+) makes rcount the optional side of an outer join, so a viol row stays even when no
       // violated rule matches it.
       stringBuffer.append(
                     " where viol.tgt_guid = rcount.tgt_guid(+) and viol.guid = rcount.guid(+)\n" + 
                     "       and compliance_score is not null");
		// The tgt_itype filter goes on the outer query, after both subqueries, so its array is the
		// last bind.
		if (targetTypes != null && !targetTypes.isEmpty()) {
			appendTargetType = true;
			ECMUtil.appendFilterWithStringArray(stringBuffer, "tgt_itype", targetTypes, null, false);
		}

		// Severity goes through the four-argument getSeverityFilter with "rules"; the outer select
		// exposes crit_rules, warn_rules and mwarn_rules under those names.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " and ", severity, "rules");

		List<String> validColumns = new ArrayList<String>();
		validColumns.add("guid");
		validColumns.add("label");
		validColumns.add("iname");
		validColumns.add("cs_dname_nlsid");
		validColumns.add("tgt_name");
		validColumns.add("tgt_type");
		validColumns.add("type_display_name");
		validColumns.add("tgt_guid");
		validColumns.add("tgt_itype");
		validColumns.add("crit_evals");
        validColumns.add("warn_evals");
        validColumns.add("compliant_evals");
        validColumns.add("crit_rules");
        validColumns.add("warn_rules");
        validColumns.add("mwarn_rules");
        validColumns.add("compliance_score");
        validColumns.add("non_compliance_evals");
		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
		
		stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			s_logger.severe("getEngineeredResultsSummaryforMemberTgts - Query: " + stringBuffer.toString());

			// Binds follow placeholder order: main subquery, then rule count subquery, then target type filter
			int index = 1;
			// parentTgt is bound twice, once for the main subquery and once for the rule-count
			// subquery's hextoraw(?), so viol and rcount describe the same parent.
			stmt.setString(index++, parentTgt);
			if (targetGuids != null && !targetGuids.isEmpty()) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			stmt.setString(index++, parentTgt);
			if (targetGuids != null && !targetGuids.isEmpty())
			    stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			if (appendTargetType)
			    stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetTypes.toArray(new String[0])));

			// id starts at 1 here, unlike the 0-based IDs elsewhere, and is joined to the parent
			// GUID below.
			int id = 1;
			int total = 0;
			result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getEngineeredResultsSummaryforMemberTgts");
			if (result == null) {
				s_logger.severe("getEngineeredResultsSummaryforMemberTgts - Have no result back. ");
			} else {
				s_logger.severe("getEngineeredResultsSummaryforMemberTgts - Have result back. ");
				while (result.next()) {
					// Column 18 is viol.tgt_guid, which comes from t1 and is the parent's GUID,
					// not a member's; column 16 is the parent's type and column 19 the member
					// type.
					String parentTgtGuid = result.getString(18);
					String tgtType = result.getString(16);
					String tgtTypeChild = result.getString(19);
					// ID is the parent GUID followed by the row counter; e.g. parent GUID G and
					// the third row give "G3". The counter restarts per page, so IDs repeat across
					// pages.
					String iden = parentTgtGuid + Integer.toString(id++);
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", iden);
					jsonresult.put("CsGuid", result.getString(1));
					jsonresult.put("StandardName", result.getString(2));
					jsonresult.put("Iname", result.getString(3));
					jsonresult.put("CritEvals", result.getInt(4));
					jsonresult.put("WarnEvals", result.getInt(5));
					jsonresult.put("CompliantEvals", result.getInt(6));
                    // These three values are the rcount columns, which count distinct violated
                    // rules per severity rather than summed violation totals.
                    jsonresult.put("CritViolations", result.getInt(7));
                    jsonresult.put("WarnViolations", result.getInt(8));
                    jsonresult.put("MwarnViolations", result.getInt(9));
					jsonresult.put("Compliance Score", result.getInt(10));
					jsonresult.put("NodeType", result.getString(11));
					jsonresult.put("Author", result.getString(12));
					jsonresult.put("Version", result.getString(13));
					jsonresult.put("CsDnameNlsid", result.getString(14));
					jsonresult.put("TargetType", tgtType);
					jsonresult.put("ParentExadataGuid", parentTgtGuid);
					// The display type is localized from the member type in column 19;
					// type_display_name in column 17 is not read.
					jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtTypeChild));
					jsonresult.put("TargetTypeChild", tgtTypeChild);
					jsonresult.put("NonCompliantEvals", result.getInt(20));
					// Every row carries the same total_rows, so keeping the last one read is
					// enough; with no rows total stays 0.
					total = result.getInt(21);
					engSysData.put(jsonresult);
				}
			}
			JSONObject self = new JSONObject();
			// The href is a fixed path and does not reflect offset, limit or filters.
			self.put("href", "/em/websvcs/restful/extws/compliance/results/engineeredSystemMembers");

			resultObj.put("total", total);
			resultObj.put("count", engSysData.length());
			resultObj.put("items", engSysData);
			resultObj.put("links", self);

		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getEngineeredResultsSummaryforMemberTgts - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting standard results summary:", je);
			throw je;
		}
		finally
		{
            JDBCUtil.close(conn, stmt, result);
		}
		return resultObj;
	}

	/**
	 * Builds the rule-count derived table joined as rcount by both engineered-system queries. It
	 * counts, per parent target (isSummary true) or per parent and standard (false), distinct
	 * violated rules by severity: 25 adds to crit_rules, 20 to warn_rules and 18 to mwarn_rules.
	 * Callers bind its placeholders in this order: the parent GUID when isSummary is false, then
	 * the GUID array when targetGuids has entries, then the type array when isSummary is true and
	 * targetTypes has entries.
	 */
	private static StringBuilder getRuleCountSubquery(boolean isSummary, List<String> targetGuids, List<String> targetTypes) {
	    StringBuilder ruleCountSub = new StringBuilder();
        ruleCountSub.append(" select \n");

        // The key columns selected here must match the GROUP BY added at the end; both switch on
        // isSummary.
        if (isSummary) {
            ruleCountSub.append(" tgt_guid,\n");
        } else {
            ruleCountSub.append(" tgt_guid, guid, \n");
        }

        // The inner select takes per-rule scores from em_csr_score with total_violations above 0,
        // severity from em_rule, and keeps only those whose em_cs_score row for the same root
        // target and target is valid with root, standard and requirement GUIDs equal. select
        // distinct leaves one row per parent, standard, member type, severity and rule, so a rule
        // violated on two members of the same type counts once.
        ruleCountSub.append("                   sum(decode(severity, 25, 1, 0)) as crit_rules,  \n" + 
                     "                   sum(decode(severity, 20, 1, 0)) as warn_rules,  \n" + 
                     "                    sum(decode(severity, 18, 1, 0)) as mwarn_rules \n" + 
                     "                    from (\n          \n" + 
                     "select distinct  t1.TARGET_GUID as tgt_guid, cs.cs_guid as guid, cs.cs_dname as label, cs_iname as iname, s.severity, s.rule_guid,\n" + 
                     "            t1.target_name as tgt_name, t1.target_type as tgt_type,  a.TARGET_TYPE as tgt_itype, a.TYPE_DISPLAY_NAME as type_display_name  \n" + 
                     "            from (\n" + 
                     "               SELECT\n" + 
                     "                            a.root_cs_guid,\n" + 
                     "                            aa.cs_guid,\n" + 
                     "                            a.rqs_guid,\n" + 
                     "                            a.target_guid,\n" + 
                     "                            a.root_target_guid,\n" + 
                     "                            a.rule_guid,\n" + 
                     "                            r.severity\n" + 
                     "                        FROM\n" + 
                     "                            em_csr_score a,\n" + 
                     "                            em_cs_score aa,\n" + 
                     "                            em_rule      r\n" + 
                     "                        WHERE\n" + 
                     "                                aa.is_score_valid = 1\n" + 
                     "                            AND aa.root_cs_guid = a.root_cs_guid\n" + 
                     "                            AND aa.root_cs_guid = aa.rqs_guid\n" + 
                     "                            AND aa.root_cs_guid = aa.cs_guid\n" + 
                     "                            AND aa.root_target_guid = a.root_target_guid\n" + 
                     "                            and aa.target_guid  = a.target_guid\n" + 
                     "                            AND a.rule_guid = r.rule_guid\n" + 
                     "                            AND a.total_violations > 0\n" + 
                     "                        ORDER BY\n" + 
                     "                            rule_guid ) s, \n" + 
                     "               mgmt_cs_config_standard cs, \n" + 
                     "               (select distinct e.TARGET_NAME,e.TARGET_TYPE, t.TYPE_DISPLAY_NAME,  \n" + 
                     "                                                            e.TARGET_GUID, e.ENG_SYS from EXACHK_MEMBERS e, mgmt_targets t   \n" + 
                     "                                             where e.TARGET_GUID=t.TARGET_GUID) a, \n" + 
                     "                mgmt_targets t1  \n" + 
                     "     where \n" + 
                     "      s.root_cs_guid in (select CS_GUID from EM_CS_KEYWORD where KEYWORD_NAME='COMPLIANCEEXACHK')  \n" + 
                     "       and s.root_cs_guid = s.rqs_guid  \n" + 
                     "       and s.root_cs_guid = cs.cs_guid  \n" + 
                     "       and cs.lifecycle_status = 2  \n" + 
                     "       and cs.is_deleted = 0  \n" + 
                     "       and cs.rqs_hierarchy_valid != 2  \n" + 
                     "       and cs.is_hidden = 0  \n" + 
                     "       and cs.target_type = a.target_type  \n" + 
                     "       and t1.target_type in ('oracle_dbmachine','oracle_exadata_infrastructure')  \n");
        // Only the per-standard variant narrows to one parent; the summary variant covers every
        // parent of the two listed types.
        if (!isSummary)
            ruleCountSub.append(
                     "       and t1.target_guid = hextoraw(?)   \n");
        // Members are tied to parents by eng_sys matching the parent name, and to rule scores by
        // their GUID being the root target.
        ruleCountSub.append(
        "       and t1.target_name = a.eng_sys  \n" + 
                     "       and a.target_guid = s.root_target_guid \n");

        // Filters member GUIDs through alias a; its array is bound after the parent GUID when one
        // is present.
        if (targetGuids != null && !targetGuids.isEmpty()) {
            ECMUtil.appendFilterWithStringArray(ruleCountSub, "target_guid", targetGuids, "a", false);
        }
        // Type filtering is done here only for the summary variant; the per-standard caller
        // filters on tgt_itype in its outer query instead.
        if (isSummary) {
            if (targetTypes != null && !targetTypes.isEmpty()) {
                ECMUtil.appendFilterWithStringArray(ruleCountSub, "target_type", targetTypes, "a", false);
            }
        }
        // Closes the derived table opened by "from (" so the grouping applies to the distinct rule
        // rows.
        ruleCountSub.append (" ) ");

        if (isSummary) {
            ruleCountSub.append("       group by tgt_guid");
        } else {
            ruleCountSub.append("       group by tgt_guid, guid");
        }
        
        return ruleCountSub;
	}
	
	/**
	 * Lists one row per engineered-system parent target: member scores are first aggregated per
	 * standard, then summed and averaged per parent, and joined with per-parent rule counts from
	 * getRuleCountSubquery(true). Results are ordered by getOrderBy and paged with OFFSET/FETCH.
	 */
	public static JSONObject getEngineeredResultsSummary(List<String> targetTypes, List<String> severity, List<String> targetGuids,
			String orderBy, int offset, int limit) throws JSONException, SQLException {
		JSONArray engSysData = new JSONArray();
		JSONObject resultObj = new JSONObject();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		boolean appendTargetType = false;
		String queryWithTargetType = 
				"    select tgt_guid, tgt_name,tgt_dname,tgt_type, sum(crit_evals) as crit_evals, sum(warn_evals) as warn_evals,\n" + 
				"           sum(compliant_evals) as compliant_evals, floor(avg(compliance_score)) as compliance_score\n" + 
				"           from(\n" + 
				"           select cs.cs_guid as guid, cs.cs_dname as label, cs_iname as iname,\n" + 
				"               sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals,\n" + 
				"               sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals,\n" + 
				"               sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals,\n" + 
				"               floor(avg(compliance_score)) as compliance_score, 1 as node_type, author, version, cs.cs_dname_nlsid, \n" + 
				"               t1.target_name as tgt_name, t1.TARGET_TYPE as tgt_type, t1.TARGET_GUID as tgt_guid, t1.TYPE_DISPLAY_NAME as tgt_dname\n" + 
				"               from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, \n" + 
				"                  a.last_evaluation_date, a.compliance_score_level from em_cs_score a\n" + 
				"                  where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) s, \n" + 
				"                  mgmt_cs_config_standard cs, (select distinct TARGET_TYPE,TARGET_GUID, ENG_SYS from EXACHK_MEMBERS) a, mgmt_targets t1\n" + 
				"        where s.root_cs_guid = s.cs_guid\n" + 
				"          and EXISTS  (select 1 from EM_CS_KEYWORD n where n.cs_guid=s.cs_guid and KEYWORD_NAME='COMPLIANCEEXACHK')\n" + 
				"          and s.root_cs_guid = s.rqs_guid\n" + 
				"          and s.root_cs_guid = cs.cs_guid\n" + 
				"          and cs.lifecycle_status = 2\n" + 
				"          and cs.is_deleted = 0\n" + 
				"          and cs.rqs_hierarchy_valid != 2\n" + 
				"          and cs.is_hidden = 0\n" + 
				"          and cs.target_type = a.target_type\n" + 
				"          and t1.target_type in ('oracle_dbmachine','oracle_exadata_infrastructure') \n" + 
				"          and t1.target_name = a.eng_sys\n" + 
				"          and a.target_guid = s.root_target_guid\n";
		// The first parenthesis ends the per-standard derived table; the second grouping sums
		// evaluation counts across standards and floors the average of the per-standard scores,
		// e.g. standards scoring 70 and 85 give floor(77.5) = 77.
		String groupByClause = "group by cs.cs_guid, cs.cs_dname, author, version, cs.cs_iname, cs.cs_dname_nlsid, t1.target_name,t1.TARGET_TYPE, t1.TARGET_GUID, t1.TYPE_DISPLAY_NAME)\n" + 
				"          where compliance_score is not null\n" + 
				"          group by tgt_name, tgt_type, tgt_guid, tgt_dname\n" + 
				"          order by compliance_score asc \n";
		// The member GUID and type filters are appended to this builder before groupByClause, so
		// they narrow member rows before any aggregation.
		StringBuilder mainSub = new StringBuilder(
				"    select tgt_guid, tgt_name,tgt_dname,tgt_type, sum(crit_evals) as crit_evals, sum(warn_evals) as warn_evals,\n" + 
						"           sum(compliant_evals) as compliant_evals, floor(avg(compliance_score)) as compliance_score\n" + 
						"           from(\n" + 
						"           select cs.cs_guid as guid, cs.cs_dname as label, cs_iname as iname,\n" + 
						"               sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals,\n" + 
						"               sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals,\n" + 
						"               sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals,\n" + 
						"               floor(avg(compliance_score)) as compliance_score, 1 as node_type, author, version, cs.cs_dname_nlsid, \n" + 
						"               t1.target_name as tgt_name, t1.TARGET_TYPE as tgt_type, t1.TARGET_GUID as tgt_guid, t1.TYPE_DISPLAY_NAME as tgt_dname\n" + 
						"               from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, \n" + 
						"                  a.last_evaluation_date, a.compliance_score_level from em_cs_score a\n" + 
						"                  where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) s, \n" + 
						"                  mgmt_cs_config_standard cs, (select distinct TARGET_TYPE,TARGET_GUID, ENG_SYS from EXACHK_MEMBERS) a, mgmt_targets t1\n" + 
						"        where s.root_cs_guid = s.cs_guid\n" + 
						"          and EXISTS  (select 1 from EM_CS_KEYWORD n where n.cs_guid=s.cs_guid and KEYWORD_NAME='COMPLIANCEEXACHK')\n" + 
						"          and s.root_cs_guid = s.rqs_guid\n" + 
						"          and s.root_cs_guid = cs.cs_guid\n" + 
						"          and cs.lifecycle_status = 2\n" + 
						"          and cs.is_deleted = 0\n" + 
						"          and cs.rqs_hierarchy_valid != 2\n" + 
						"          and cs.is_hidden = 0\n" + 
						"          and cs.target_type = a.target_type\n" + 
						"          and t1.target_type in ('oracle_dbmachine','oracle_exadata_infrastructure') \n" + 
						"          and t1.target_name = a.eng_sys\n" + 
						"          and a.target_guid = s.root_target_guid\n");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			ECMUtil.appendFilterWithStringArray(mainSub, "target_guid", targetGuids, "a", false);
		}
		// appendTargetType records that a type array must be bound; it is bound twice below, once
		// per subquery.
		if (targetTypes != null && !targetTypes.isEmpty()) {
			appendTargetType = true;
			ECMUtil.appendFilterWithStringArray(mainSub, "target_type", targetTypes, "a", false);
		}
		mainSub.append(groupByClause);
		StringBuilder stringBuffer = new StringBuilder();
		// The rcount columns have no NVL here; a parent with no violated rules gets NULL, which
		// getInt reads as 0.
		stringBuffer.append("select viol.tgt_guid, tgt_name, tgt_dname, tgt_type, crit_evals, warn_evals, compliant_evals,   rcount.crit_rules, \n" + 
		                    "      rcount.warn_rules,  rcount.mwarn_rules,\n" + 
		                    "          compliance_score, crit_evals + warn_evals as non_compliance_evals, count(*) over () as total_rows \n" + 
		                    "      from ");
		stringBuffer.append(" ( ");
        stringBuffer.append(mainSub);
        stringBuffer.append(" ) viol,");
        stringBuffer.append(" ( ");
        stringBuffer.append(getRuleCountSubquery(true, targetGuids, targetTypes));
        stringBuffer.append(" ) rcount");
		// Joined on tgt_guid only, because the summary rule counts are grouped per parent.
		stringBuffer.append(
		                    " where viol.tgt_guid = rcount.tgt_guid(+) \n" + 
		                    "       and compliance_score is not null");
		
		// Severity uses the "rules" form, matching the crit_rules, warn_rules and mwarn_rules
		// names in this select.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " and ", severity, "rules");

		List<String> validColumns = new ArrayList<String>();
		validColumns.add("tgt_guid");
		validColumns.add("tgt_name");
		validColumns.add("tgt_dname");
		validColumns.add("tgt_type");
		validColumns.add("crit_evals");
		validColumns.add("warn_evals");
		validColumns.add("compliant_evals");
		// The list contains "crit_rules", the name the select list exposes.
		validColumns.add("crit_rules");
		validColumns.add("warn_rules");
		validColumns.add("mwarn_rules");
		validColumns.add("compliance_score");
		validColumns.add("non_compliance_evals");
		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);

		stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			// Binds follow placeholder order: GUIDs then types for the main subquery, then GUIDs
			// then types for the rule-count subquery. e.g. with both lists given, indexes 1 to 4
			// are GUIDs, types, GUIDs, types; with only types, 1 and 2 are both the type array.
			int index = 1;
			if (targetGuids != null && !targetGuids.isEmpty()) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			if (appendTargetType)
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetTypes.toArray(new String[0])));
			if (targetGuids != null && !targetGuids.isEmpty())
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			if (appendTargetType)
			stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetTypes.toArray(new String[0])));
			int id = 0;
			int total = 0;
			result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getEngineeredResultsSummary");
			if (result == null) {
				s_logger.severe("getEngineeredResultsSummary - Have no result back. ");
			} else {
				s_logger.severe("getEngineeredResultsSummary - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					String tgtGuid = result.getString(1);
					String tgtType = result.getString(4);
					// ID is the parent GUID itself, since each row here is one parent.
					jsonresult.put("ID", tgtGuid);
					jsonresult.put("TargetGuid", tgtGuid);
					jsonresult.put("TargetName", result.getString(2));
					jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
					jsonresult.put("TargetType", tgtType);
					jsonresult.put("CritEvals", result.getInt(5));
					jsonresult.put("WarnEvals", result.getInt(6));
					jsonresult.put("CompliantEvals", result.getInt(7));
					jsonresult.put("CritViolations", result.getInt(8));
					jsonresult.put("WarnViolations", result.getInt(9));
					jsonresult.put("MwarnViolations", result.getInt(10));
					jsonresult.put("Compliance Score", result.getInt(11));
					jsonresult.put("NonCompliantEvals", result.getInt(12));
					// Rows at this level are the parents, so ParentExadataGuid is always the empty
					// string.
					jsonresult.put("ParentExadataGuid", "");
					total = result.getInt(13);
					engSysData.put(jsonresult);
				}
			}
			// "total" is the number of matching rows before offset and limit are applied.
			resultObj.put("total", total);
			resultObj.put("count", engSysData.length());
			resultObj.put("items", engSysData);

			JSONObject self = new JSONObject();
			self.put("href", "/em/websvcs/restful/extws/compliance/results/engineeredSystems");
			resultObj.put("links", self);
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getEngineeredResultsSummary - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting standard results summary:", je);
			throw je;
		}
		finally
		{

			JDBCUtil.close(conn, stmt, result);
		}
		return resultObj;
	}

	/**
	 * Pages through one row per target with counts of evaluations by score level, summed
	 * violations and the floored average score, over valid scores of live, visible standards.
	 */
	public static List<JSONObject> getTargetResultsSummary(List<String> argTargetType, List<String> severity, List<String> targetGuids,
			String orderBy, int offset, int limit) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(
				"select target_guid, target_name, target_type, tt, crit_evals, warn_evals, compliant_evals, \n"
				+ " crit_violations, warn_violations, mwarn_violations, compliance_score,  crit_evals + warn_evals as non_compliance_evals \n"
				+ " from ( ");
		// Score levels are counted with decode: 1 adds to crit_evals, 2 to warn_evals and 0 to
		// compliant_evals; e.g. levels 1, 1, 0 for one target give 2, 0 and 1.
		stringBuffer.append("select t.target_guid as target_guid,\n"
				+ "               t.target_name as target_name,t.type_display_name as target_type, t.target_type as tt,\n"
				+ "               sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals,\n"
				+ "               sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals,\n"
				+ "               sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals,\n"
				+ "               sum(crit_violations) as crit_violations,\n"
				+ "               sum(warn_violations) as warn_violations,\n"
				+ "               sum(mwarn_violations) as mwarn_violations,\n"
				+ "               floor(avg(compliance_score)) as compliance_score\n" + "           from "
				+ "(select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score, a.crit_violations,\n"
				+ "                    a.warn_violations, a.mwarn_violations, a.last_evaluation_date, a.compliance_score_level from em_cs_score a\n"
				+ "                    where is_score_valid = 1 and a.root_cs_guid = a.cs_guid and a.root_cs_guid = a.rqs_guid) s, mgmt_cs_config_standard cs, mgmt_targets t\n"
				+ "           where s.root_cs_guid = cs.cs_guid\n" + "             and cs.lifecycle_status = 2\n"
				+ "             and cs.is_deleted = 0\n" + "             and cs.rqs_hierarchy_valid != 2\n"
				+ "             and cs.is_hidden = 0\n" + "             and s.root_target_guid = t.target_guid\n");

		// The type filter is added by appendFilter with no bind; only the GUID array is bound
		// below.
		stringBuffer = ComplianceUtil.appendFilter(stringBuffer, argTargetType, "t.target_type");
		if (targetGuids != null && !targetGuids.isEmpty()) {
			stringBuffer = TargetUtil.appendFilterWithStringArray(stringBuffer, "t.target_guid", targetGuids);
		}
		// The GROUP BY closes the derived table, so the severity filter that follows tests the
		// aggregated per-target rows.
		stringBuffer.append(" GROUP BY t.target_guid, t.target_name,t.type_display_name,t.target_type " + ")");

		// " where " is used because the outer select over the derived table has no WHERE yet.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer, " where ", severity);

		List<String> validColumns = new ArrayList<String>();
		validColumns.add("target_name");
		validColumns.add("target_type");
		validColumns.add("crit_evals");
		validColumns.add("warn_evals");
		validColumns.add("compliant_evals");
		validColumns.add("crit_violations");
		validColumns.add("warn_violations");
		validColumns.add("mwarn_violations");
		validColumns.add("compliance_score");
		validColumns.add("non_compliance_evals");

		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);

		stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

		try
		{
			conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			// The GUID array is bound at index 1 only for two or more GUIDs.
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
			result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getTargetResultsSummary");
			int id = 0;
			if (result == null) {
				s_logger.info("getTargetResultsSummary - Have no result back. ");
			} else {
				s_logger.info("getTargetResultsSummary - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					String tgtType = result.getString(4);
					jsonresult.put("TargetGuid", result.getString(1));
					jsonresult.put("TargetName", result.getString(2));
					// The localized label comes from the internal type in column 4 (tt); column 3
					// holds the stored display name and is not read.
					jsonresult.put("TargetDisplayType", TargetMetricUtil.getLocalizedTargetTypeLabel(tgtType));
					jsonresult.put("TargetType", tgtType);
					jsonresult.put("CritEvals", result.getInt(5));
					jsonresult.put("WarnEvals", result.getInt(6));
					jsonresult.put("NonCompliantEvals", result.getInt(12));
					jsonresult.put("CompliantEvals", result.getInt(7));
					jsonresult.put("CritViolations", result.getInt(8));
					jsonresult.put("WarnViolations", result.getInt(9));
					jsonresult.put("MwarnViolations", result.getInt(10));
					jsonresult.put("Compliance Score", result.getInt(11));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getTargetResultsSummary - query: " + stringBuffer.toString());
			s_logger.log(Level.SEVERE, "Error getting target results summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return results;
	}

	/**
	 * Pages through generic_system targets, aggregating the scores of their member targets found
	 * through mgmt_flat_target_assoc rows with is_membership 1. When target types are given, an
	 * extra join to mgmt_targets and a table built from the type array keeps only members of those
	 * types. IDs start at offset, so they continue across pages.
	 */
	public static List<JSONObject> getSystemResultsSummary(List<String> argTargetType, List<String> severity, List<String> targetGuids,
			String orderBy, int offset, int limit) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		boolean applyFilter = false;
		if (argTargetType != null && !argTargetType.isEmpty()) {
			applyFilter = true;
		}
		StringBuilder queryStr = new StringBuilder();
		queryStr.append("SELECT t.target_guid, " + " t.target_name, "
				+ "    t.type_display_name as target_type, " + "    t.target_type as tt, "
				+ " sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals, "
				+ " sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals, "
				+ " sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals, "
				+ "    sum(crit_violations) as crit_violations, " + "    sum(warn_violations) as warn_violations, "
				+ "    sum(mwarn_violations) as mwarn_violations, " + "    floor(avg(compliance_score)) as compliance_score, "
				+ " sum(decode(compliance_score_level, 1, 1, 0)) + sum(decode(compliance_score_level, 2, 1, 0)) as non_compliance_evals  "
				+ " FROM     " + " mgmt_flat_target_assoc a, " + "    em_cs_score s, "
				+ "    mgmt_cs_config_standard cs, " + "    mgmt_targets t");
		if (applyFilter) {
			// This placeholder sits in the FROM clause, ahead of any placeholder added later, so
			// the type array is parameter 1 whenever applyFilter is true.
			queryStr.append(", mgmt_targets sub ,    table( cast( ? as             SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY) ) arr ");
		}
		// Members are matched to scores by assoc_target_guid equal to the root target, and only
		// scores whose target is that root target are counted.
		queryStr.append(" WHERE    " + " t.target_type = 'generic_system' "
				+ "    and a.assoc_target_guid = s.root_target_guid " + "    and s.target_guid = s.root_target_guid "
				+ "    and s.is_score_valid = 1 " + "    and cs.is_hidden = 0 " + "    and cs.is_deleted = 0 "
				+ "    and cs.lifecycle_status = 2 " + "    and cs.rqs_hierarchy_valid != 2 " + "    and s.root_cs_guid = s.cs_guid "
				+ "    and cs.cs_guid = s.root_cs_guid " + "    and a.source_target_guid = t.target_guid " + "    and a.is_membership = 1 ");
		// The severity condition is placed before GROUP BY here, so it applies to individual score
		// rows rather than to aggregated totals.
		queryStr = ComplianceUtil.getSeverityFilter(queryStr, " and ", severity);
		if (applyFilter) {
			// Joining sub to arr keeps a member only if its type equals one of the array values; a
			// member matching none drops out.
			queryStr.append("  and sub.target_guid = a.assoc_target_guid and sub.target_type = arr.column_value ");
		}
		if (targetGuids != null && !targetGuids.isEmpty()) {
			queryStr = TargetUtil.appendFilterWithStringArray(queryStr, "s.target_guid", targetGuids);
		}
		queryStr.append(" GROUP BY " + "    t.target_guid, " + "   t.target_name, " + "   t.type_display_name, " + "   t.target_type");

		List<String> validColumns = new ArrayList<String>();
		validColumns.add("target_name");
		validColumns.add("target_type");
		validColumns.add("crit_evals");
		validColumns.add("warn_evals");
		validColumns.add("compliant_evals");
		validColumns.add("crit_violations");
		validColumns.add("warn_violations");
		validColumns.add("mwarn_violations");
		validColumns.add("compliance_score");
		validColumns.add("non_compliance_evals");

		queryStr = ComplianceUtil.getOrderBy(queryStr, orderBy, validColumns);

		queryStr.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(queryStr.toString());
			// With a type filter the GUID array moves to index 2; without one it is index 1.
			// Either way it is bound only for two or more GUIDs.
			if (applyFilter && argTargetType != null) {
				stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", argTargetType.toArray(new String[0])));
				if (targetGuids != null && targetGuids.size() > 1) {
					stmt.setArray(2, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
				}
			} else {
				if (targetGuids != null && targetGuids.size() > 1) {
					stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
				}
			}

			// e.g. offset 40 gives IDs 40, 41 and so on for the rows of this page.
			int id = offset;
			result = DBHelper.executeQuery(stmt, queryStr.toString(), "Compliance: getSystemSummary");
			if (result == null) {
				s_logger.info("getSystemResultsSummary - Have no result back. ");
			} else {
				s_logger.info("getSystemResultsSummary - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("GUID", result.getString(1));
					jsonresult.put("Name", result.getString(2));
					jsonresult.put("TypeDisplayName", result.getString(3));
					jsonresult.put("TargetType", result.getString(4));
					jsonresult.put("CritEvals", result.getInt(5));
					jsonresult.put("WarnEvals", result.getInt(6));
					jsonresult.put("NonCompliantEvals", result.getInt(12));
					jsonresult.put("CompliantEvals", result.getInt(7));
					jsonresult.put("CritViolations", result.getInt(8));
					jsonresult.put("WarnViolations", result.getInt(9));
					jsonresult.put("MwarnViolations", result.getInt(10));
					jsonresult.put("Compliance Score", result.getInt(11));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getSystemResultsSummary - query: " + queryStr.toString());
			s_logger.log(Level.SEVERE, "Error getting system results summary:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		return results;
	}

	/**
	 * Reads trend points for one compliance group from the csg_eval_summ_trend table function,
	 * given the group GUID, a start time from getStartTime and the current time. For any range
	 * other than "1d" the points are thinned by getNonDupTrendsData.
	 */
	public static List<JSONObject> getFrameworkResultTrends(String argTimeRange, String csgGuid) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String query = "select csg_guid, compliance_score as avg_compliance_score, avg_violations, snapshot_ts, total_evals from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_trend(?, ?, ?, 4))";
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, csgGuid);
			// Both bounds come from one clock read, so the window ends at the same instant its
			// start was computed from.
			long curTime = System.currentTimeMillis();
			long startTime = ComplianceUtil.getStartTime(argTimeRange, curTime);
			stmt.setTimestamp(2, new Timestamp(startTime));
			stmt.setTimestamp(3, new Timestamp(curTime));
			result = DBHelper.executeQuery(stmt, query, "Compliance: getFrameworkTrends");
			if (result == null) {
				s_logger.info("getFrameworkResultTrends - no result back. ");
			} else {
				s_logger.info("getFrameworkResultTrends - Have result back.  ");
				int id = 0;
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("CsgGuid", result.getString(1));
					jsonresult.put("AvgComplianceScore", result.getInt(2));
					jsonresult.put("AvgViolations", result.getInt(3));
					// SnapshotTs is stored as a Timestamp object, which getNonDupTrendsData casts
					// back; storing it in another form would break that cast.
					jsonresult.put("SnapshotTs", result.getTimestamp(4));
					jsonresult.put("TotalEvals", result.getInt(5));
				    results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getFrameworkResultTrends - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting framework result trend:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
        // Only the exact string "1d" skips deduplication; every other range, including
        // unrecognised ones, is deduplicated. argTimeRange must not be null.
        if (argTimeRange.equals("1d"))
        {
            return results;
        } else {
            return getNonDupTrendsData(results);
        }
	}

	/**
	 * Averages history scores and violation totals per snapshot for one root-standard, requirement
	 * and standard GUID triple within the time window, and counts the contributing targets.
	 */
	public static List<JSONObject> getStandardResultTrends(String argTimeRange, String rootGuid, String csGuid, String rqsGuid)
			throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		// The three GUIDs are hex strings converted by hextoraw and bound as root, rqs, cs, then
		// start and end; both time bounds are exclusive. Rows are sorted by snapshot_ts, which
		// getNonDupTrendsData needs because it compares each row with the one before.
		String query = "select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(target_guid) as num_targets\n"
				+ " from em_cs_score_hist where root_cs_guid = hextoraw(?)  and rqs_guid = hextoraw(?) and cs_guid = hextoraw(?) and snapshot_ts > ? and snapshot_ts < ?\n"
				+ " group by root_cs_guid, rqs_guid, cs_guid, snapshot_ts\n" + " order by snapshot_ts asc";
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, rootGuid);
			stmt.setString(2, rqsGuid);
			stmt.setString(3, csGuid);
			long curTime = System.currentTimeMillis();
			long startTime = ComplianceUtil.getStartTime(argTimeRange, curTime);
			stmt.setTimestamp(4, new Timestamp(startTime));
			stmt.setTimestamp(5, new Timestamp(curTime));
			result = DBHelper.executeQuery(stmt, query, "Compliance: getStandardTrends");
			int id = 0;
			if (result == null) {
				s_logger.info("getStandardResultTrends - Have no result back. ");
			} else {
				s_logger.info("getStandardResultTrends - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("RootCsGuid", result.getString(1));
					jsonresult.put("RqsGuid", result.getString(2));
					jsonresult.put("CsGuid", result.getString(3));
					jsonresult.put("SnapshotTs", result.getTimestamp(4));
					// The averages are read with getInt, so they reach the JSON as whole numbers.
					jsonresult.put("AvgComplianceScore", result.getInt(5));
					jsonresult.put("AvgNumViolations", result.getInt(6));
					jsonresult.put("NumTargets", result.getInt(7));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getStandardResultTrends - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting standard result trend:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
		
        if (argTimeRange.equals("1d"))
        {
            return results;
        } else {
            return getNonDupTrendsData(results);
        }
	}

	/**
	 * Averages score and violation totals per snapshot for one root target, over standards that
	 * are neither deleted nor hidden, within an exclusive time window.
	 */
	public static List<JSONObject> getTargetResultTrends(String argTimeRange, String targetGuid) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		// Unlike the standard trend query, root_target_guid is bound as the given string without
		// hextoraw.
		String query = "select root_target_guid, snapshot_ts, avg(compliance_score)  as avg_compliance_score, avg(crit_violations + warn_violations + mwarn_violations)  as avg_num_violations\n"
				+ " from em_cs_score_hist, mgmt_cs_config_standard cs where root_target_guid = ? and snapshot_ts > ? and snapshot_ts < ?\n"
				+ " and cs.cs_guid = em_cs_score_hist.root_cs_guid\n" + " and cs.is_deleted = 0\n" + " and cs.is_hidden = 0\n"
				+ " group by root_target_guid, snapshot_ts\n" + " order by snapshot_ts";
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query);
			stmt.clearParameters();
			stmt.setString(1, targetGuid);
			long curTime = System.currentTimeMillis();
			long startTime = ComplianceUtil.getStartTime(argTimeRange, curTime);
			stmt.setTimestamp(2, new Timestamp(startTime));
			stmt.setTimestamp(3, new Timestamp(curTime));
			result = DBHelper.executeQuery(stmt, query, "Compliance: getTargetTrends");
			int id = 0;
			if (result == null) {
				s_logger.info("getTargetResultTrends - Have no result back. ");
			} else {
				s_logger.info("getTargetResultTrends - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("RootTargetGuid", result.getString(1));
					jsonresult.put("SnapshotTs", result.getTimestamp(2));
					jsonresult.put("AvgComplianceScore", result.getInt(3));
					jsonresult.put("AvgNumViolations", result.getInt(4));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getTargetResultTrends - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting Target result Trends:", je);
			throw je;
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}
        if (argTimeRange.equals("1d"))
        {
            return results;
        } else {
            return getNonDupTrendsData(results);
        }
	}

	/**
	 * Per snapshot and per standard, averages the scores of the member targets of one system found
	 * through mgmt_flat_target_assoc membership rows. Several rows can share one snapshot_ts, one
	 * per standard, so deduplication compares each row with the previous standard's row.
	 */
	public static List<JSONObject> getSystemResultTrends(String argTimeRange, String targetGuid) throws JSONException, SQLException {
		List<JSONObject> results = new ArrayList<JSONObject>();
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		String query = "select root_cs_guid, rqs_guid, h.cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, \n"
				+ "        avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations from em_cs_score_hist h, mgmt_cs_config_standard cs, mgmt_flat_target_assoc a, mgmt_targets t \n"
				+ "  where h.cs_guid = cs.cs_guid\n" + "    and cs.is_deleted = 0\n" + "    and cs.is_hidden = 0\n"
				+ "    and snapshot_ts>? \n" + "    and snapshot_ts<? \n" + "    and a.source_target_guid=?\n"
				+ "    and h.root_target_guid = a.assoc_target_guid\n" + "    and h.target_guid = h.root_target_guid\n"
				+ "    and a.source_target_guid = t.target_guid\n" + "    and a.is_membership=1\n"
				+ "  GROUP BY root_cs_guid, rqs_guid, h.cs_guid, snapshot_ts\n" + "  order by snapshot_ts asc";
		try
		{
			conn = DBHelper.getDBConnection();
			stmt = (OraclePreparedStatement) conn.prepareStatement(query);
			stmt.clearParameters();
			long curTime = System.currentTimeMillis();
			long startTime = ComplianceUtil.getStartTime(argTimeRange, curTime);
			// The bind order differs from the other trend methods: the time window takes indexes 1
			// and 2 and the system GUID index 3, following the placeholder order in the query.
			stmt.setTimestamp(1, new Timestamp(startTime));
			stmt.setTimestamp(2, new Timestamp(curTime));
			stmt.setString(3, targetGuid);
			result = DBHelper.executeQuery(stmt, query, "Compliance: getSystemTrends");
			int id = 0;
			if (result == null) {
				s_logger.info("getSystemResultTrends - Have no result back. ");
			} else {
				s_logger.info("getSystemResultTrends - Have result back. ");
				while (result.next()) {
					JSONObject jsonresult = new JSONObject();
					jsonresult.put("ID", id++);
					jsonresult.put("RootCsGuid", result.getString(1));
					jsonresult.put("RqsGuid", result.getString(2));
					jsonresult.put("CsGuid", result.getString(3));
					jsonresult.put("SnapshotTs", result.getTimestamp(4));
					jsonresult.put("AvgComplianceScore", result.getInt(5));
					jsonresult.put("AvgNumViolations", result.getInt(6));
					results.add(jsonresult);
				}
			}
		}
		catch (JSONException | SQLException je)
		{
			s_logger.severe("getSystemResultTrends - query: " + query);
			s_logger.log(Level.SEVERE, "Error getting System Result Trends:", je);
			throw je;
		}
		finally
		{
            JDBCUtil.close(conn, stmt, result);
		}
        if (argTimeRange.equals("1d"))
        {
            return results;
        } else { 
            return getNonDupTrendsData(results);
        }
	}
	// Drops consecutive entries that repeat the previous score on the same day
	private static List<JSONObject> getNonDupTrendsData(List<JSONObject> origJSONList)
    {
        // Returns a new list; the input list is not changed.
        List<JSONObject> results = new ArrayList<JSONObject>();
        Timestamp previousTimestamp = null;
        // Starting with -1 and a null timestamp keeps the first entry, because isSameDay returns
        // false when either side is null.
        int previousComplianceScore = -1;
        for (JSONObject jo : origJSONList)
        {
            try
            {
                // The cast holds because every trend method stores SnapshotTs as a Timestamp; a
                // missing key throws JSONException, handled below.
                Timestamp timestamp = (Timestamp) jo.get("SnapshotTs");
                int complianceScore = jo.getInt("AvgComplianceScore");
                // An entry is dropped only when both its score and its calendar day equal the
                // entry just before it. e.g. (Mon 10:00, 80), (Mon 14:00, 80), (Mon 18:00, 75),
                // (Tue 09:00, 75) keeps the first, third and fourth.
                if (complianceScore != previousComplianceScore || !isSameDay(timestamp, previousTimestamp)) 
                {
                    results.add(jo);
                }
                // These update even for dropped entries, so each entry is compared with its direct
                // predecessor in the input, not with the last one kept.
                previousComplianceScore = complianceScore;
                previousTimestamp = timestamp;

            }catch (JSONException je)
            {
                // An unreadable entry is logged and left out; the loop goes on, and the previous
                // values stay those of the last readable entry.
                s_logger.log(Level.SEVERE, "Error getting value from JSON object", je);
            }
        }
        return results;
    }
    /**
     * Compares year, month and day of month in the JVM's default time zone, so two instants near
     * midnight can be the same day in one zone and not another. null on either side counts as a
     * different day.
     */
    private static boolean isSameDay(Timestamp ts1, Timestamp ts2)
    {
        if (ts1 == null || ts2 == null) return false;
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(ts1.getTime());
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(ts2.getTime());
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c1
                        .get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH));
    }
    
}
