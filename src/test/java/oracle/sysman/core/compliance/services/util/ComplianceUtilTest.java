/*
 * Tests the static helpers of ComplianceUtil. These helpers turn relative periods such as "1w"
 * into start times, map severity names, codes and column names to one another, check sort columns
 * against an allow-list, intersect GUID lists, and append SQL filter fragments to a StringBuilder
 * that already holds a base query. Each filter test puts a base query into a fresh builder, calls
 * one helper, and compares the whole resulting string, so every space in an appended fragment is
 * part of the contract. For the list-driven filters tested here, a null or empty list leaves the
 * builder unchanged, while one value and several values give different SQL shapes. The count-query
 * test chains two helpers to pin down the order in which fragments are added before a GROUP BY
 * clause.
 */
package oracle.sysman.core.compliance.services.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import mockit.Mocked;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ComplianceUtilTest {

	public ComplianceUtilTest() {}

	/**
	 * JMockit mocks every instance of these annotated types while the tests run. Code that reaches
	 * a servlet request, JDBC connection, statement, result set or execution context therefore
	 * gets mock behaviour instead of a live server or database.
	 */
	@Mocked
	HttpServletRequest req;
	@Mocked
	Connection connection;
	@Mocked
	OraclePreparedStatement stmt;
	@Mocked
	OracleResultSet rs;
	
	@Mocked
	EMExecutionContext contxt;

	@BeforeClass
	public void setUp() throws Exception {}

	@AfterClass
	public void tearDown() throws Exception {}

	@Test
	public void testGetStartTime() {        
	    // A fixed current time in epoch milliseconds keeps the expected results deterministic.
	    // Each case expects curTime minus the period's length in milliseconds.
	    long curTime = 1584383455012L;
	    long results = ComplianceUtil.getStartTime("1w", curTime);
	    // One week is 7*24*3600*1000 = 604,800,000 ms. This fits in an int, so the int arithmetic
	    // here gives the right offset.
	    Assert.assertEquals(results,  curTime - (7*24*3600*1000));
	    
	    results = ComplianceUtil.getStartTime("1d", curTime);
        // One day is 24*3600*1000 = 86,400,000 ms before curTime.
        Assert.assertEquals(results,  curTime - (1*24*3600*1000));
        
        // The "m" suffix is treated as 30 days, not as a calendar month.
        results = ComplianceUtil.getStartTime("1m", curTime);
        // The 30L literal is needed. 30*24*3600*1000 = 2,592,000,000, which is above
        // Integer.MAX_VALUE (2,147,483,647), so pure int arithmetic would overflow to a negative
        // offset and the expected value would be wrong.
        Assert.assertEquals(results,  curTime - (30L*24*3600*1000));
        
        // Input that cannot be parsed as a period is expected to give back curTime unchanged,
        // which means a zero-length window, not an exception.
        results = ComplianceUtil.getStartTime("InvalidInput", curTime);
        Assert.assertEquals(results,  curTime);


	}

	@Test
	public void testAppendFilterForNames() {
		// The base query ends with a space, and every appended fragment starts with " and", so the
		// expected strings have two spaces before "and".
		String query = "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ";
		List<String> parameterValues = new ArrayList<>();
		parameterValues = new ArrayList<>();
		parameterValues.add("slc");
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// With one value the helper appends the single form: the column wrapped in lower() and
		// compared with like '%value%'. The value is written into the SQL text as a literal, not
		// as a bind variable, and the fragment ends with a trailing space.
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", parameterValues);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1  and lower(target_name) like '%slc%' ");
		
		parameterValues = new ArrayList<>();
		parameterValues.add("slc");
		parameterValues.add("database");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// With two values the like tests are joined by "or" inside parentheses, so they combine
		// with the earlier conditions as one AND term. This form ends with " )" and has no
		// trailing space, unlike the single-value form.
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", parameterValues);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1  and (lower(target_name) like '%slc%' or lower(target_name) like '%database%' )");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null list is expected to append nothing and not to throw.
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", null);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// An empty list is treated the same as null, so the builder keeps only the base query.
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name",Collections.emptyList());
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

	}

	@Test
	public void testAppendFilterWithStringArray() {
		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("slc");
		parameterValues.add("database");
		StringBuilder stringBuffer = new StringBuilder();
		String query = "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ";
		stringBuffer.append(query);
		// Unlike appendFilterForNames, the values are not written into the SQL. The helper appends
		// an IN subquery over a single "?" that is cast to a SQL collection type, and the expected
		// text is the same whatever the list holds. The caller must bind the whole list as an
		// array to that placeholder. The cardinality hint tells the Oracle optimizer to expect
		// about 10 rows from the collection.
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "target_name", parameterValues);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1  and target_name in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr)");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null list appends nothing, so the query has no placeholder and no array must be bound.
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "target_name", null);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// An empty list also adds no placeholder. Binding an array here would put the bind count
		// out of step with the SQL text.
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "target_name", Collections.emptyList());
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

	}

	@Test
	public void testAppendFilterWithGuidsArray() {
		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("AFJKLKDFLALK");
		parameterValues.add("OERIELKRMM");
		StringBuilder stringBuffer = new StringBuilder();
		String query = "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ";
		stringBuffer.append(query);
		// The GUID variant differs from the string-array one in two ways. It wraps column_value in
		// hextoraw(), which turns the bound hex strings into RAW values for the guid comparison,
		// and it casts to MGMT_TARGET_GUID_ARRAY with no SYSMAN_TYPES prefix. Like the string
		// form, it adds one "?" whatever the list length.
		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "target_guid", parameterValues);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1  and target_guid in (select /*+ cardinality(arr, 10) */ hextoraw(column_value) from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr)");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null GUID list leaves the query without an IN clause or placeholder.
		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer,"target_guid", null);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "target_guid",Collections.emptyList());
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rqs_guid, rule_guid, target_guid, ROOT_CS_NAME,rule_name, target_name,  target_type, TOTAL_VIOLATIONS, LAST_EVALUATION_DATE, COMPLIANCE_SCORE from mgmt$cs_rule_eval_summary where is_score_valid_code = 1 ");

	}

	@Test
	public void testAppendFilters() {
		// The base query ends in "where 1=1 ", so each appended fragment can start with "and"
		// whether or not other filters came before it.
		String query = "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ";
		List<String> parameterValues = new ArrayList<>();
		parameterValues = new ArrayList<>();
		parameterValues.add("9FEC69FC9C674748E053E110C40A0645");
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// The argument order here (builder, values, column) differs from appendFilterForNames
		// (builder, column, values). Swapping the two middle arguments is a compile-time type
		// error, so it cannot go unnoticed. One value gives an equality test with the value quoted
		// as a string literal, followed by a trailing space.
		stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "rule_guid");
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1  and rule_guid = '9FEC69FC9C674748E053E110C40A0645' ");

		parameterValues = new ArrayList<>();
		parameterValues.add("9FEC69FC9C674748E053E110C40A0645");
		parameterValues.add("9FEC7576670B4936E053E110C40A54F1");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// Two values give an IN list of quoted literals with " ," between items. The expected
		// output has two spaces after the column name and no trailing space.
		stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "rule_guid");
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1  and rule_guid  in ( '9FEC69FC9C674748E053E110C40A0645' ,'9FEC7576670B4936E053E110C40A54F1' )");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// These null and empty cases are run through appendFilterForNames with the rule_guid
		// column, and both expect the base query back unchanged.
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "rule_guid", null);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "rule_guid", Collections.emptyList());
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ");
	}

	@Test
	public void testAppendTargetTypeFilter() {
		StringBuilder queryBuilder = new StringBuilder();
		String query = "SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n"
				+ "            a.crit_violations,\n" + "            a.warn_violations,\n" + "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n" + "    ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n"
				+ "    s.root_cs_guid = s.cs_guid\n" + "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n";

		// The type names are inlined as quoted literals in an IN list on the t alias, so the
		// caller's query must have mgmt_targets aliased as t.
		List<String> argTargetType = new ArrayList<>();
		argTargetType = new ArrayList<>();
		argTargetType.add("host");
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// This helper returns nothing; it changes the passed builder in place, so the test reads
		// the builder afterwards. The appended text has no trailing space. The first argument is 1
		// here and matches the list size; the last argument is false in every call in this file.
		ComplianceUtil.appendTargetTypeFilter(1, argTargetType, stringBuffer, false);
		Assert.assertEquals(stringBuffer.toString(),
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n"
						+ "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n" + "    ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n" + "    s.root_cs_guid = s.cs_guid\n"
						+ "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n" + " and t.target_type in ( 'host' )");

		argTargetType = new ArrayList<>();
		argTargetType.add("host");
		argTargetType.add("database_instance");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// Two types give " and t.target_type in ( 'host' ,'database_instance' )", with the same "
		// ," separator that appendFilter uses.
		ComplianceUtil.appendTargetTypeFilter(2, argTargetType, stringBuffer, false);
		Assert.assertEquals(stringBuffer.toString(),
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n"
						+ "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n" + "    ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n" + "    s.root_cs_guid = s.cs_guid\n"
						+ "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n" + " and t.target_type in ( 'host' ,'database_instance' )");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null type list adds no target_type condition, so the query is not narrowed by type.
		ComplianceUtil.appendTargetTypeFilter(2, null, stringBuffer, false);
		Assert.assertEquals(stringBuffer.toString(),
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n"
						+ "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n" + "    ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n" + "    s.root_cs_guid = s.cs_guid\n"
						+ "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// An empty type list is handled like null: the builder keeps exactly the base query.
		ComplianceUtil.appendTargetTypeFilter(2, Collections.emptyList(), stringBuffer, false);
		Assert.assertEquals(stringBuffer.toString(),
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n"
						+ "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n" + "    ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n" + "    s.root_cs_guid = s.cs_guid\n"
						+ "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n");
	}

	@Test
	public void testGetSeverityColumnName() {
		String severityViolationColumn = "crit_violations";
		// "crit" maps to the crit_violations column. The same name-to-column mapping appears in
		// the SQL that getSeverityFilter produces.
		String severity = ComplianceUtil.getSeverityColumnName("crit");
		Assert.assertEquals(severity, severityViolationColumn);

		severity = ComplianceUtil.getSeverityColumnName("warn");
		Assert.assertEquals(severity, "warn_violations");

		severity = ComplianceUtil.getSeverityColumnName("mwarn");
		Assert.assertEquals(severity, "mwarn_violations");

		// Any unrecognised severity name falls back to crit_violations, not to an error or null.
		// Callers therefore get a valid column for bad input.
		severity = ComplianceUtil.getSeverityColumnName("anyotherstring");
		Assert.assertEquals(severity, severityViolationColumn);
	}

	@Test
	public void testGetSeverityName() {
		// The integer codes map to display names: 25 to Critical, 20 to Warning and 18 to Minor
		// Warning. These are the inverses of what getSeverityCode returns.
		String severityName = ComplianceUtil.getSeverityName(25);
		Assert.assertEquals(severityName, "Critical");

		severityName = ComplianceUtil.getSeverityName(20);
		Assert.assertEquals(severityName, "Warning");

		severityName = ComplianceUtil.getSeverityName(18);
		Assert.assertEquals(severityName, "Minor Warning");

		// An unrecognised code gives "Unknown". The reverse lookup of an unrecognised name gives
		// 25, so the two fallbacks are not symmetric.
		severityName = ComplianceUtil.getSeverityName(3);
		Assert.assertEquals(severityName, "Unknown");
	}

	@Test
	public void testGetSeverityCode() {
		
		// The names map to the same codes that getSeverityCodeFilter writes into the SQL: crit to
		// 25, warn to 20, mwarn to 18.
		int severity = ComplianceUtil.getSeverityCode("crit");
		Assert.assertEquals(severity, 25);

		severity = ComplianceUtil.getSeverityCode("warn");
		Assert.assertEquals(severity, 20);

		severity = ComplianceUtil.getSeverityCode("mwarn");
		Assert.assertEquals(severity, 18);

		// An unrecognised name defaults to 25, the Critical code, in the same way
		// getSeverityColumnName defaults to crit_violations.
		severity = ComplianceUtil.getSeverityCode("anyotherstring");
		Assert.assertEquals(severity, 25);
	}

	@Test
	public void testGetOrderBy() {
		// The allow-list of sortable columns. Only a column that appears in this list is expected
		// to reach the ORDER BY clause.
		List<String> validColumns = new ArrayList<>();
		validColumns.add("target_name");
		validColumns.add("target_type");
		validColumns.add("sum_total_violations");
		// The sort spec uses the format "column:direction". The part before the colon becomes the
		// column and the part after it becomes the direction.
		String orderBy = "target_name:asc";

		StringBuilder stringBuffer = new StringBuilder();
		String query = "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations,  compliance_score, node_type, author, version, iname , cs_dname_nlsid from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null)) where compliance_score is not null ";
		stringBuffer.append(query);
		// A valid spec appends " order by target_name asc": the colon becomes a space and there is
		// no trailing space.
		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations,  compliance_score, node_type, author, version, iname , cs_dname_nlsid from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null)) where compliance_score is not null  order by target_name asc");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		orderBy = "target_name:desc";
		// The direction is passed through as given, so "desc" sorts in descending order.
		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations,  compliance_score, node_type, author, version, iname , cs_dname_nlsid from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null)) where compliance_score is not null  order by target_name desc");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// "target_names" is not an exact entry in the allow-list. It is expected to append nothing
		// at all and not throw, so the query keeps its unordered form.
		orderBy = "target_names:desc";
		stringBuffer = ComplianceUtil.getOrderBy(stringBuffer, orderBy, validColumns);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations,warn_violations, mwarn_violations,  compliance_score, node_type, author, version, iname , cs_dname_nlsid from table(EM_COMPLIANCE_EVAL.GET_CONSOLE_COMPLIANCE_SUMMARY(null)) where compliance_score is not null ");
	}

	@Test
	public void testIsValidColumnName() {
		List<String> validColumns = new ArrayList<>();
		validColumns.add("target_name");
		validColumns.add("target_type");
		validColumns.add("sum_total_violations");
		String columnName = "target_name";
		// The result is true when the name exactly equals a list entry.
		boolean isValid = ComplianceUtil.isValidColumnName(columnName,validColumns);
		Assert.assertTrue(isValid);

		// A name that is not in the list gives false. getOrderBy relies on this check to reject
		// unknown sort columns.
		isValid = ComplianceUtil.isValidColumnName("othername", validColumns);
		Assert.assertFalse(isValid);
	}

	@Test
	public void testAppendScoreLevel() {
		String query = "select root_cs_guid, target_name, compliance_score, last_evaluation_date   from table(EM_COMPLIANCE_EVAL.get_cs_results_popup_summ_new(null, null, ?))    where 1=1 ";
		List<Integer> scoreLevel = new ArrayList<>();
		scoreLevel.add(1);
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// One level gives " and compliance_score_level = 1 " with single spaces around "=" and a
		// trailing space. The integer is written in as a literal.
		stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", scoreLevel);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, target_name, compliance_score, last_evaluation_date   from table(EM_COMPLIANCE_EVAL.get_cs_results_popup_summ_new(null, null, ?))    where 1=1  and compliance_score_level = 1 ");

		scoreLevel = new ArrayList<>();
		scoreLevel.add(1);
		scoreLevel.add(2);
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// Several levels give an OR group in parentheses with two spaces around each "=". The test
		// compares exact strings, so this spacing differs from the single-level form and must be
		// kept.
		stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", scoreLevel);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, target_name, compliance_score, last_evaluation_date   from table(EM_COMPLIANCE_EVAL.get_cs_results_popup_summ_new(null, null, ?))    where 1=1  and ( compliance_score_level  =  1 or compliance_score_level  =  2 ) ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null level list adds no score condition.
		stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", null);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, target_name, compliance_score, last_evaluation_date   from table(EM_COMPLIANCE_EVAL.get_cs_results_popup_summ_new(null, null, ?))    where 1=1 ");

		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// An empty level list also leaves the query unchanged.
		stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "compliance_score_level", Collections.emptyList());
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, target_name, compliance_score, last_evaluation_date   from table(EM_COMPLIANCE_EVAL.get_cs_results_popup_summ_new(null, null, ?))    where 1=1 ");

	}
	
	@Test
	public void testAppendSeverityFilter() {
		
		List<String> severityList = null;
		StringBuilder stringBuffer = new StringBuilder();
		String query = "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals  from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname,          crit_evals,          warn_evals,          compliant_evals,          crit_violations,          warn_violations,          mwarn_violations,          floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid  from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid  ) ";
		severityList = new  ArrayList<>();
		severityList.add("crit");
		severityList.add("warn");
		stringBuffer.append(query);
		// The second argument is the connector placed in front of the condition. Here it is "
		// where " because the base query ends in a closed subquery with no WHERE of its own. Two
		// severities give "( crit_violations > 0  or warn_violations > 0  )" after the connector,
		// so a row matches if it has a violation of any of the listed severities.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer," where ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals  from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname,          crit_evals,          warn_evals,          compliant_evals,          crit_violations,          warn_violations,          mwarn_violations,          floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid  from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid  )  where   ( crit_violations > 0  or warn_violations > 0  )");
		
		severityList = new  ArrayList<>();
		severityList.add("crit");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// One severity gives the connector followed directly by "crit_violations > 0 ", with no
		// parentheses and with a trailing space.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer,  " where ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals  from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname,          crit_evals,          warn_evals,          compliant_evals,          crit_violations,          warn_violations,          mwarn_violations,          floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid  from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid  )  where crit_violations > 0 ");
		
		severityList  = new  ArrayList<>();
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// An empty severity list appends neither the connector nor a condition, so no dangling
		// WHERE is left behind.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer,  " where ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals  from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname,          crit_evals,          warn_evals,          compliant_evals,          crit_violations,          warn_violations,          mwarn_violations,          floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid  from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid  ) ");
		
		
		severityList  = null;
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null list behaves the same as an empty one.
		stringBuffer = ComplianceUtil.getSeverityFilter(stringBuffer,  " where ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select label, guid, crit_evals, warn_evals, compliant_evals, crit_violations, warn_violations, mwarn_violations, compliance_score, node_type, author, version, iname, csg_dname_nlsid, crit_evals + warn_evals as non_compliance_evals  from  (  select t1.csg_guid as guid, t1.csg_dname as label, t1.csg_iname as iname,          crit_evals,          warn_evals,          compliant_evals,          crit_violations,          warn_violations,          mwarn_violations,          floor(compliance_score) as compliance_score, 4 as node_type, t1.author, t1.version, t1.csg_dname_nlsid  from table(EM_COMPLIANCE_GROUP_EVAL.csg_eval_summ_targettype_array(2,null,?,null, null)) t1, em_compliance_group t2 where t1.csg_guid = t2.csg_guid  ) ");
		
	}

	@Test
	public void testAppendSeverityCodeFilter() {
		
		List<String> severityList = null;
		StringBuilder stringBuffer = new StringBuilder();
		String query= "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ";
		severityList = new  ArrayList<>();
		severityList.add("crit");
		severityList.add("warn");
		
		stringBuffer.append(query);
		// This variant takes the connector and the column name as separate arguments, and it
		// compares the column with numeric severity codes, not violation counts. crit and warn
		// become 25 and 20 in an IN list. The spaces inside " violation_level " are copied as
		// given, which is why the expected text has double spaces.
		stringBuffer = ComplianceUtil.getSeverityCodeFilter(stringBuffer," and ", " violation_level ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1  and  violation_level  in  ( 25 , 20 )");
		
		severityList = new  ArrayList<>();
		severityList.add("crit");
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// One severity gives an equality test, "violation_level  = 25", with no IN list and no
		// trailing space.
		stringBuffer = ComplianceUtil.getSeverityCodeFilter(stringBuffer,  " and ", " violation_level ", severityList);
		Assert.assertEquals(stringBuffer.toString(), "select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1  and  violation_level  = 25");
		
		severityList  = new  ArrayList<>();
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		stringBuffer = ComplianceUtil.getSeverityCodeFilter(stringBuffer,  " and ", " violation_level ", severityList);
		// An empty list must give back exactly the original query.
		Assert.assertEquals(stringBuffer.toString(), query);
		
		
		severityList  = null;
		stringBuffer = new StringBuilder();
		stringBuffer.append(query);
		// A null list must also give back the original query, with no connector added.
		stringBuffer = ComplianceUtil.getSeverityCodeFilter(stringBuffer,  " and ", " violation_level ", severityList);
		Assert.assertEquals(stringBuffer.toString(), query);
		
	}
	
	@Test
	public void testViolationCountQuery() {

		// The order of this list sets the order of the OR terms in the expected SQL: crit first,
		// then warn.
		List<String> severityList = new ArrayList<>();
		severityList.add("crit");
		severityList.add("warn");

		List<String> argTargetType = new ArrayList<>();
		argTargetType.add("host");
		argTargetType.add("database_instance");
		StringBuilder queryBuilder = new StringBuilder();
		queryBuilder.append("SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n"
				+ "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n"
				+ "            a.root_cs_guid,\n" + "            a.cs_guid,\n" + "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n"
				+ "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n" + "            a.mwarn_violations,\n"
				+ "            a.last_evaluation_date,\n" + "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n"
				+ "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n");

		queryBuilder.append("   ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n WHERE\n" + "    s.root_cs_guid = s.cs_guid\n" + "    AND   s.root_cs_guid = s.rqs_guid\n"
				+ "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n" + "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n"
				+ "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n");
		// The target-type filter goes right after the join conditions. Here the first argument is
		// 1 while two types are given, and both types still appear in the expected output.
		ComplianceUtil.appendTargetTypeFilter(1, argTargetType, queryBuilder, false);
		// The severity filter is chained with " and " as the connector, because the WHERE clause
		// already exists. It must be appended before GROUP BY, so it filters rows before the SUMs
		// are taken.
		queryBuilder = ComplianceUtil.getSeverityFilter(queryBuilder, " and ", severityList);

		// GROUP BY is appended last. It is what turns the summed violation columns into one row
		// per target type and display name.
		queryBuilder.append("\n GROUP BY t.TARGET_TYPE, t.TYPE_DISPLAY_NAME ");
		// The expected string splits "mgmt_targets t\n WHERE\n" across two literals, but the
		// joined text is the same as what was built. The two filter fragments follow each other
		// with one space between them.
		Assert.assertEquals(queryBuilder.toString(),
				"SELECT\n" + "    SUM(crit_violations) AS crit_violations,\n" + "    SUM(warn_violations) AS warn_violations,\n" + "    SUM(mwarn_violations) AS mwarn_violations,\n" + "    t.TARGET_TYPE AS targetType\n" + ", t.TYPE_DISPLAY_NAME as targetTypeDisplayName  FROM\n" + "    (\n" + "        SELECT\n" + "            a.root_cs_guid,\n" + "            a.cs_guid,\n"
						+ "            a.rqs_guid,\n" + "            a.target_guid,\n" + "            a.root_target_guid,\n" + "            a.compliance_score,\n" + "            a.crit_violations,\n" + "            a.warn_violations,\n" + "            a.mwarn_violations,\n" + "            a.last_evaluation_date,\n"
						+ "            a.compliance_score_level\n" + "        FROM\n" + "            em_cs_score a\n" + "        WHERE\n" + "            is_score_valid = 1\n" + "            AND   a.root_cs_guid = a.cs_guid\n" + "            AND   a.root_cs_guid = a.rqs_guid\n"
						+ "   ) s,\n" + "    mgmt_cs_config_standard cs,\n" + "    mgmt_targets t\n" + " WHERE\n" + "    s.root_cs_guid = s.cs_guid\n" + "    AND   s.root_cs_guid = s.rqs_guid\n" + "    AND   s.root_cs_guid = cs.cs_guid\n" + "    AND   cs.lifecycle_status = 2\n"
						+ "    AND   cs.is_deleted = 0\n" + "    AND   cs.rqs_hierarchy_valid != 2\n" + "    AND   cs.is_hidden = 0\n" + "    AND   s.root_target_guid = t.target_guid\n"
						+ " and t.target_type in ( 'host' ,'database_instance' ) and   ( crit_violations > 0  or warn_violations > 0  )\n"
						+ " GROUP BY t.TARGET_TYPE, t.TYPE_DISPLAY_NAME ");

	}

	@Test
	public void testGetCommonGuids() {
		List<String> list1 = new ArrayList();
		list1.add("1"); 
		list1.add("2"); 
		
		List<String> list2 = new ArrayList();
		list2.add("1"); 
		list2.add("3"); 
		
		// The result holds the GUIDs present in both lists. Here only "1" is shared, and the test
		// checks only the first element.
		List<String> list3 = ComplianceUtil.getCommonGuids(list1, list2);
		Assert.assertEquals(list3.get(0), "1");
		
		list2 = null;
		// If the second list is null, the result is expected to be null, not an empty list.
		list3 = ComplianceUtil.getCommonGuids(list1, list2);
		Assert.assertNull(list3);
		
		list1  = null;
		list2 = new ArrayList();
		list2.add("1"); 
		list2.add("3"); 
		// A null first list also gives null. Callers must therefore null-check the result rather
		// than only test it for emptiness.
		list3 = ComplianceUtil.getCommonGuids(list1, list2);
		Assert.assertNull(list3);
		
		

	}
}
