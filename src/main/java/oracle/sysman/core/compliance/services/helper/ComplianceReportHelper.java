/*
 * Builds compliance report data as JSON. Each query method assembles SQL text, runs it on a
 * connection from DBHelper, maps every row into a JSONObject and closes connection, statement and
 * result set in a finally block. Summary reports give one object per standard and target pair;
 * when severities are requested, getCompliantRules recounts compliant rules through a shared map
 * keyed by cs GUID concatenated with target GUID. Rule reports give one object per rule result and
 * then attach violations from getViolations, which fetches key values through getViolationContext
 * and merges them in with fillViolationContext. The remaining methods return stored HTML report
 * text, list available collections, walk a standard hierarchy, or rewrite a StringBuilder with a
 * regex.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.compliance.services.pojo.ComplianceDetailPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceEvalPojo;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.core.ecm.common.utils.ECMUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holds only static methods; the logger is its only field, so calls share no other state and each
 * query opens and releases its own database connection.
 */
public class ComplianceReportHelper {

    private static final Logger s_logger = Logger.getLogger(ComplianceReportHelper.class);

    /**
     * Returns one JSON object per standard and target evaluation row from mgmt$cs_eval_summary,
     * sorted by target name and then standard name. Filters come from the case-insensitive keys of
     * parameters, and keys it does not recognise are ignored. A non-empty "severity" list does not
     * filter rows. It lowers NonCompliantRules for each severity not asked for, and then has
     * getCompliantRules replace CompliantRules with a count limited to those severities. SQL and
     * JSON errors are logged and rethrown.
     */
    public static List<JSONObject> getReport(HashMap parameters, Integer offset, Integer limit) throws JSONException, SQLException {

        List<JSONObject> results = new ArrayList<>();
        List<String> tgtGuids = new ArrayList<>();
        List<String> csGuids = new ArrayList<>();
        Map<String, JSONObject> stdTgtObj = new HashMap<String, JSONObject>();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        Set<String> keys = parameters.keySet();

        // The base query joins the summary to the standard (for its description) and to the target
        // type (for its display name), and keeps only rows whose score is marked valid. Every
        // later filter is appended as an extra "and" clause after this WHERE.
        stringBuffer.append("select e.*, s.description, t.type_display_name from mgmt$cs_eval_summary e, mgmt_cs_config_standard s, mgmt_target_types t "
                + "where e.cs_guid=s.cs_guid and e.target_type=t.target_type and e.is_score_valid_code = 1 ");

        List<String> severities = null;
        // Filters are appended in the iteration order of the HashMap keys, so their order in the
        // SQL text is not fixed. Each recognised key adds exactly one clause.
        if (!parameters.isEmpty()) {
            for (String key : keys) {
                if ("csGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "e.cs_guid");
                }

                if ("targetGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "e.target_guid");
                }

                if ("targetType".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "e.target_type");
                }

                if ("targetName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "e.target_name", parameterValues);
                }

                if ("scoreLevel".equalsIgnoreCase(key)) {
                    // This method expects scoreLevel as an Integer, unlike getExaCheckReport,
                    // which takes a list of strings. Any other type fails with a
                    // ClassCastException that the catch below does not handle. The number is
                    // written straight into the SQL text as a literal.
                    Integer scoreLevel = (Integer) parameters.get(key);
                    stringBuffer.append(" and e.compliance_score_level_code = ").append(scoreLevel);
                }

                if ("severity".equalsIgnoreCase(key)) {
                    // Severity is only remembered here. It changes the counts computed after the
                    // query, not which rows the query returns.
                    severities = (List<String>) parameters.get(key);
                }

            }
        }

        stringBuffer.append(" order by e.target_name, e.cs_name");

        // Paging uses the OFFSET ... ROWS FETCH NEXT ... ROWS ONLY clause and is added only when
        // both offset and limit are given. With either one null, every matching row is returned.
        if (offset != null && limit != null) {
            stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");
        }

        try {
            s_logger.info("getReport() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            // The code treats a null result set as "no rows" and returns an empty list in that
            // case.
            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getReports");

            if (result == null) {
                s_logger.info("getReport - no result back. ");
            } else {
                s_logger.info("getReport - Have result back.  ");

                // ID is the 0-based position of the row within this page, so IDs restart at 0 on
                // every page.
                int id = 0;
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    jsonresult.put("ID", id++);
                    // Columns are read by position from e.*, followed by s.description and
                    // t.type_display_name. Because those last two are read at 32 and 33, the code
                    // relies on e.* supplying exactly 31 columns in a fixed order.
                    String csGuid = result.getString(1);
                    String tgtGuid = result.getString(2);
                    tgtGuids.add(tgtGuid);
                    csGuids.add(csGuid);
                    jsonresult.put("CsGuid", csGuid);
                    jsonresult.put("TargetGuid", tgtGuid);
                    jsonresult.put("CsName", result.getString(3));
                    jsonresult.put("TargetName", result.getString(7));
                    jsonresult.put("TargetType", result.getString(8));
                    jsonresult.put("CompliantRules", result.getInt(9));
                    int critRules = result.getInt(10);
                    jsonresult.put("CriticalRules", critRules);
                    int warnRules = result.getInt(11);
                    jsonresult.put("WarnRules", warnRules);
                    int mwarnRules = result.getInt(12);
                    jsonresult.put("MwarnRules", mwarnRules);
                    int nonCompliantRules = result.getInt(13);
                    // A non-empty severity list removes the rule counts of the severities it
                    // leaves out. Example: non-compliant 10, critical 3, warning 4, minor warning
                    // 3 with severities ["crit"] gives 10 - 4 - 3 = 3. An empty or absent list
                    // leaves the value as stored.
                    if (severities != null && !severities.isEmpty()) {
                        if (!severities.contains("crit")) {
                            nonCompliantRules = nonCompliantRules - critRules;
                        }
                        if (!severities.contains("warn")) {
                            nonCompliantRules = nonCompliantRules - warnRules;
                        }
                        if (!severities.contains("mwarn")) {
                            nonCompliantRules = nonCompliantRules - mwarnRules;
                        }
                    }
                    jsonresult.put("NonCompliantRules", nonCompliantRules);
                    jsonresult.put("ErrorRules", result.getInt(14));
                    jsonresult.put("UnknowRules", result.getInt(15));
                    jsonresult.put("CritViolations", result.getInt(16));
                    jsonresult.put("WarnViolations", result.getInt(17));
                    jsonresult.put("MWarnViolations", result.getInt(18));
                    jsonresult.put("TotalViolations", result.getInt(19));
                    jsonresult.put("ComplianceScoreLevel", result.getString(23));
                    jsonresult.put("LastEvalDate", result.getDate(24));
                    jsonresult.put("ComplianceScore", result.getInt(25));
                    jsonresult.put("Description", result.getString(32));
                    jsonresult.put("TargetDisplayType", result.getString(33));

                    results.add(jsonresult);
                    // The map shares the same JSONObject instances as results, so
                    // getCompliantRules can update CompliantRules in place. A later row with the
                    // same standard and target pair replaces the earlier entry in the map.
                    stdTgtObj.put(csGuid + tgtGuid, jsonresult);
                }

                if (severities != null && !severities.isEmpty()) {
                    // The list is rebuilt by getCompliantRules in row order. tgtGuids and csGuids
                    // were filled together row by row, so they serve as parallel lists of keys.
                    results = getCompliantRules(stdTgtObj, tgtGuids, csGuids, severities);
                }

            }
        } catch (JSONException | SQLException je) {
            // The failure is logged at SEVERE and rethrown unchanged, so callers still see the
            // original exception type. The finally block releases the database resources on both
            // paths.
            s_logger.log(Level.SEVERE, "Error getReport: ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;

    }

    /**
     * Summary report limited to targets listed as members in EXACHK_MEMBERS and to standards
     * tagged with the keyword 'COMPLIANCEEXACHK'. It returns the row objects together with the
     * list of their standard-plus-target keys. Paging is always applied because offset and limit
     * are primitives. The isReports flag decides whether a severity also filters rows or only
     * adjusts the counts.
     */
    public static ExachkReportPojo getExaCheckReport(HashMap parameters, int offset, int limit, List<String> targetGuids, boolean isReports) throws JSONException, SQLException {
        List<JSONObject> results = new ArrayList<>();
        ExachkReportPojo exachkReportResult = new ExachkReportPojo();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        List<String> tgtGuids = new ArrayList<>();
        List<String> csGuids = new ArrayList<>();
        Map<String, JSONObject> stdTgtObj = new HashMap<String, JSONObject>();
        StringBuilder stringBuffer = new StringBuilder();
        List<String> severity = null;

        // With a severity present, the SELECT exposes the column that getSeverityColumnName picks
        // for the first severity under the alias total_violations. TotalViolations therefore
        // reports only that severity's violations and not the overall total.
        if (parameters.containsKey("severity")) {
            severity = (List<String>) parameters.get("severity");
            // Only the first entry of the severity list chooses the column. An empty list throws
            // IndexOutOfBoundsException here, before any connection is opened.
            String severityColumnName = ComplianceUtil.getSeverityColumnName(severity.get(0));
            // The inline subquery "a" lists the distinct member targets with their ENG_SYS name.
            // systgt is the target whose name equals that ENG_SYS, which makes the
            // parentTargetGuid filter possible.
            stringBuffer.append("select e.cs_guid,e.target_guid,e.cs_name as cs_name,e.target_name as target_name,e.target_type,e.compliant_rules,e.critical_rules,\n"
                    + "e.warn_rules,e.mwarn_rules,e.non_compliant_rules,e.error_rules,e.unknown_rules, e.crit_violations,e.warn_violations,e.mwarn_violations, e.\n")
                    .append(severityColumnName).append(" as total_violations,e.compliance_score_level,e.last_evaluation_date,e.compliance_score, s.description, t.type_display_name \n"
                            + "from mgmt$cs_eval_summary e, mgmt_cs_config_standard s, mgmt_target_types t, (select distinct e.TARGET_NAME,e.TARGET_TYPE, t.TYPE_DISPLAY_NAME,\n"
                            + "                                                               e.TARGET_GUID, e.ENG_SYS from EXACHK_MEMBERS e, mgmt_targets t\n"
                            + "                                                where e.TARGET_GUID=t.TARGET_GUID) a, mgmt_targets systgt "
                            + " where e.cs_guid=s.cs_guid and e.target_type=t.target_type and e.is_score_valid_code = 1  and systgt.target_name = a.eng_sys\n"
                            + "   and a.target_guid = e.target_guid\n" + "   AND EXISTS  (select 1 from EM_CS_KEYWORD k where k.cs_guid=e.cs_guid and KEYWORD_NAME='COMPLIANCEEXACHK')\n");
        } else {
            // Without a severity, the stored total_violations column is used as is. The keyword
            // restriction is written as an IN subquery here instead of EXISTS, and both keep the
            // same rows.
            stringBuffer.append("select e.cs_guid,e.target_guid,e.cs_name as cs_name,e.target_name as target_name,e.target_type,e.compliant_rules,e.critical_rules,\n"
                    + "e.warn_rules,e.mwarn_rules,e.non_compliant_rules,e.error_rules,e.unknown_rules, e.crit_violations,e.warn_violations,e.mwarn_violations,\n"
                    + "e.total_violations,e.compliance_score_level,e.last_evaluation_date,e.compliance_score, s.description, t.type_display_name \n"
                    + "from mgmt$cs_eval_summary e, mgmt_cs_config_standard s, mgmt_target_types t, (select distinct e.TARGET_NAME,e.TARGET_TYPE, t.TYPE_DISPLAY_NAME,\n"
                    + " e.TARGET_GUID, e.ENG_SYS from EXACHK_MEMBERS e, mgmt_targets t\n" + " where e.TARGET_GUID=t.TARGET_GUID) a, mgmt_targets systgt "
                    + " where e.cs_guid=s.cs_guid and e.target_type=t.target_type and e.is_score_valid_code = 1  and systgt.target_name = a.eng_sys\n"
                    + "   and a.target_guid = e.target_guid\n" + "   AND e.cs_guid in (select CS_GUID from EM_CS_KEYWORD where KEYWORD_NAME='COMPLIANCEEXACHK')\n");
        }

        // The member-target filter is applied to alias "a", and its values are bound as an array
        // after prepare. It must stay the first filter that needs a bind, because the bind below
        // always uses position 1.
        if (targetGuids != null && !targetGuids.isEmpty()) {
            ECMUtil.appendFilterWithStringArray(stringBuffer, "target_guid", targetGuids, "a", false);
        }

        if (!parameters.isEmpty()) {
            Set<String> keys = parameters.keySet();

            for (String key : keys) {
                if ("csGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "e.cs_guid");
                }

                // parentTargetGuid filters on the ENG_SYS target reached through systgt. This
                // selects every member target of the given parent.
                if ("parentTargetGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "systgt.target_guid");

                }

                if ("targetType".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "e.target_type");
                }

                if ("targetName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "e.target_name", parameterValues);
                }

                if ("csName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "e.cs_name", parameterValues);

                }

                // Score levels arrive as strings and are parsed to integers before being appended
                // as a set of allowed codes. A non-numeric value throws NumberFormatException,
                // which the catch block does not handle.
                if ("scoreLevel".equalsIgnoreCase(key)) {
                    List<String> scoreLevel = (List<String>) parameters.get(key);
                    List<Integer> scoreLevels = new ArrayList<>();
                    for (String s : scoreLevel) {
                        scoreLevels.add(Integer.parseInt(s));
                    }
                    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "e.compliance_score_level_code", scoreLevels);

                }

                if ("severity".equalsIgnoreCase(key)) {
                    // When isReports is false, the report also drops rows whose chosen severity
                    // column is 0. When it is true, every row stays and only the counts are
                    // adjusted below.
                    if (!isReports) {
                        severity = (List<String>) parameters.get(key);
                        stringBuffer = stringBuffer.append("and e." + ComplianceUtil.getSeverityColumnName(severity.get(0)));
                        stringBuffer = stringBuffer.append("> 0");
                    }

                }

            }
        }
        // The sort uses the select-list aliases target_name and cs_name. Paging is appended
        // unconditionally, so a caller must always supply a sensible offset and limit.
        stringBuffer.append(" order by target_name, cs_name \n");
        stringBuffer.append("OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");

        try {
            s_logger.info(" getExaCheckReport query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            int index = 1;
            // This binds the target GUID list as a MGMT_SHORT_STRING_ARRAY collection at the next
            // position, which is 1, for the member filter appended above. It is skipped when the
            // list was null or empty and so added no filter.
            if (targetGuids != null && !targetGuids.isEmpty()) {
                stmt.setArray(index++,
                        JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[targetGuids.size()])));
            }
            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getReports");

            if (result == null) {
                s_logger.info("getReport - no result back. ");
            } else {
                s_logger.info("getReport - Have result back.  ");

                int id = 0;
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    jsonresult.put("ID", id++);
                    String csGuid = result.getString(1);
                    String tgtGuid = result.getString(2);
                    tgtGuids.add(tgtGuid);
                    csGuids.add(csGuid);
                    jsonresult.put("CsGuid", csGuid);
                    jsonresult.put("TargetGuid", tgtGuid);
                    jsonresult.put("CsName", result.getString(3));
                    // Positions here follow the explicit select list, from 1 for cs_guid to 21 for
                    // type_display_name, and not the e.* layout used in getReport.
                    jsonresult.put("TargetName", result.getString(4));
                    jsonresult.put("TargetType", result.getString(5));
                    jsonresult.put("CompliantRules", result.getInt(6));
                    int critRules = result.getInt(7);
                    int warnRules = result.getInt(8);
                    int mwarnRules = result.getInt(9);
                    int nonCompliantRules = result.getInt(10);
                    jsonresult.put("CriticalRules", critRules);
                    // These re-read the same columns 8 and 9 that already gave warnRules and
                    // mwarnRules, so the JSON gets the same numbers.
                    jsonresult.put("WarnRules", result.getInt(8));
                    jsonresult.put("MwarnRules", result.getInt(9));
                    // This is the same subtraction as in getReport. For example, severity
                    // ["warn","mwarn"] removes only the critical rule count from
                    // NonCompliantRules.
                    if (severity != null && !severity.isEmpty()) {
                        if (!severity.contains("crit")) {
                            nonCompliantRules = nonCompliantRules - critRules;
                        }
                        if (!severity.contains("warn")) {
                            nonCompliantRules = nonCompliantRules - warnRules;
                        }
                        if (!severity.contains("mwarn")) {
                            nonCompliantRules = nonCompliantRules - mwarnRules;
                        }
                    }
                    jsonresult.put("NonCompliantRules", nonCompliantRules);
                    jsonresult.put("ErrorRules", result.getInt(11));
                    jsonresult.put("UnknowRules", result.getInt(12));
                    jsonresult.put("CritViolations", result.getInt(13));
                    jsonresult.put("WarnViolations", result.getInt(14));
                    jsonresult.put("MWarnViolations", result.getInt(15));
                    jsonresult.put("TotalViolations", result.getInt(16));
                    jsonresult.put("ComplianceScoreLevel", result.getString(17));
                    jsonresult.put("LastEvalDate", result.getDate(18));
                    jsonresult.put("ComplianceScore", result.getInt(19));
                    jsonresult.put("Description", result.getString(20));
                    jsonresult.put("TargetDisplayType", result.getString(21));

                    results.add(jsonresult);
                    stdTgtObj.put(csGuid + tgtGuid, jsonresult);
                }

                if (severity != null && !severity.isEmpty()) {
                    results = getCompliantRules(stdTgtObj, tgtGuids, csGuids, severity);
                }

            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getReport: ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        // stdTgtList holds the concatenated cs GUID plus target GUID keys in HashMap order, not in
        // report order. A pair that appears twice in the rows is listed once.
        exachkReportResult.setStdTgtList(new ArrayList(stdTgtObj.keySet()));
        exachkReportResult.setStandardReportObject(results);

        return exachkReportResult;

    }

    /**
     * Returns one JSON object per rule result from EM_CSR_SCORE for visible, non-deleted
     * standards. Each object then receives a "Violations" entry from getViolations when matching
     * violations exist. A severity filter limits rules to those severities that still have
     * violations, and it limits the attached violations to the same levels. isShortVersion is only
     * logged.
     */
    public static List<JSONObject> getRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShortVersion) throws SQLException, JSONException {
        List<JSONObject> results = new ArrayList<>();
        List<String> tgtGuids = new ArrayList<>();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        long startQuery = System.currentTimeMillis();

        List<String> rootCSGuidList = null;
        List<String> ruleGuidList = null;
        List<String> targetGuidList = null;
        List<Integer> severityCodes = null;

        StringBuilder stringBuffer = new StringBuilder();
        // The query joins each score row to its root standard, its rule and its target. It
        // excludes hidden or deleted standards and those whose rqs_hierarchy_valid is 2.
        String query = "  SELECT\n"
                + "    s.root_cs_guid,\n"
                + "    s.rqs_guid,\n"
                + "    s.rule_GUID,\n"
                + "    s.TARGET_GUID,\n"
                + "    cs1.CS_DNAME as root_cs_name,\n"
                + "    r.rule_dname as rule_name,\n"
                + "    t2.TARGET_NAME as target_name,\n"
                + "    t2.TARGET_TYPE as target_type,\n"
                + "    total_violations,\n"
                + "    LAST_EVALUATION_DATE, \n"
                + "    COMPLIANCE_SCORE,\n"
                + "    r.description, r.rationale, r.fixtext, r.message, r.version, r.author, r.severity \n"
                + "  FROM  MGMT_CS_CONFIG_STANDARD cs1, \n"
                + "        EM_CSR_SCORE s, \n"
                + "        EM_RULE r, \n"
                + "        MGMT_TARGETS t2\n"
                + "  WHERE     s.root_cs_guid = cs1.cs_guid \n"
                + "    AND cs1.is_hidden = 0\n"
                + "    AND cs1.is_deleted = 0\n"
                + "    AND cs1.rqs_hierarchy_valid != 2\n"
                + "    AND s.target_guid = t2.target_guid\n"
                + "    AND s.rule_guid = r.rule_guid ";
        stringBuffer.append(query);

        if (!parameters.isEmpty()) {

            s_logger.info("getRuleReport - parameters: " + parameters.toString());
            s_logger.info("getRuleReport - isShortVersion: " + isShortVersion);
            Set<String> keys = parameters.keySet();

            for (String key : keys) {
                if ("csGuid".equalsIgnoreCase(key)) {
                    rootCSGuidList = (List<String>) parameters.get(key);

                    // Standard, rule and target GUID filters go through
                    // appendFilterWithGuidsArray. Later, an array is bound for a list only when it
                    // has more than one element, so single values must not need a bind.
                    stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "s.root_cs_guid", rootCSGuidList);
                }

                if ("ruleGuid".equalsIgnoreCase(key)) {
                    ruleGuidList = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "s.rule_guid", ruleGuidList);
                }

                // The rule name filter uses the select-list alias rule_name, and the target name
                // filter below uses target_name, rather than table columns.
                if ("ruleName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "rule_name");
                }

                if ("targetGuid".equalsIgnoreCase(key)) {
                    targetGuidList = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "s.target_guid", targetGuidList);
                }

                if ("targetType".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "t2.target_type");
                }

                if ("targetName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "target_name", parameterValues);
                }

                // Each severity name is turned into its numeric code and filtered against the
                // rule's severity column. The extra TOTAL_VIOLATIONS > 0 keeps only rules that
                // currently have violations at all. The same codes later narrow the violation
                // levels fetched.
                if ("severity".equalsIgnoreCase(key)) {
                    List<String> severities = (List<String>) parameters.get(key);
                    severityCodes = new ArrayList<Integer>();
                    for (String severity : severities) {
                        severityCodes.add(ComplianceUtil.getSeverityCode(severity));
                    }

                    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "severity", severityCodes);
                    stringBuffer.append(" and TOTAL_VIOLATIONS > 0 ");

                }
            }
        }

        if (offset != null && limit != null) {
            stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");
        }

        try {
            s_logger.info("getRuleReport - query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());

            // index starts at 1 and moves on only after an array is bound. Arrays fill consecutive
            // positions in the fixed order standard, rule, target, so that order has to match the
            // order of the placeholders in the SQL text.
            int index = 1;
            stmt.clearParameters();
            if (rootCSGuidList != null && rootCSGuidList.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", rootCSGuidList.toArray(new String[rootCSGuidList.size()])));
                index++;
            }

            if (ruleGuidList != null && ruleGuidList.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", ruleGuidList.toArray(new String[ruleGuidList.size()])));
                index++;
            }
            if (targetGuidList != null && targetGuidList.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuidList.toArray(new String[targetGuidList.size()])));
                index++;
            }

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getRuleReports");

            // Distinct standard, rule and target GUIDs from the returned page become the filters
            // for a single getViolations call, instead of one query per rule.
            HashSet<String> ruleGuids = new HashSet<String>();
            HashSet<String> targetGuids = new HashSet<String>();
            HashSet<String> csGuids = new HashSet<String>();

            int count = 0;
            if (result == null) {
                s_logger.info("getRuleReport - no result back. ");
            } else {

                s_logger.info("getRuleReport - Have result back.  ");
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    jsonresult.put("ID", count++);
                    String csGuid = result.getString(1);
                    jsonresult.put("CsGuid", csGuid);
                    csGuids.add(csGuid);
                    jsonresult.put("RqsGuid", result.getString(2));
                    String ruleGuid = result.getString(3);
                    jsonresult.put("RuleGuid", ruleGuid);
                    ruleGuids.add(ruleGuid);
                    String targetGuid = result.getString(4);
                    jsonresult.put("TargetGuid", targetGuid);
                    targetGuids.add(targetGuid);
                    jsonresult.put("RootCsName", result.getString(5));
                    jsonresult.put("RuleName", result.getString(6));
                    jsonresult.put("TargetName", result.getString(7));
                    jsonresult.put("TargetType", result.getString(8));
                    jsonresult.put("TotalViolations", result.getInt(9));
                    jsonresult.put("LastEvalDate", result.getDate(10));
                    jsonresult.put("ComplianceScore", result.getInt(11));
                    // Null text columns become empty strings, so these keys are present in every
                    // object. getRules, by contrast, omits fixtext and message when they are null.
                    jsonresult.put("Description", (result.getString(12) == null) ? "" : result.getString(12));
                    jsonresult.put("Rationale", (result.getString(13) == null) ? "" : result.getString(13));
                    jsonresult.put("fixtext", (result.getString(14) == null) ? "" : result.getString(14));
                    jsonresult.put("message", (result.getString(15) == null) ? "" : result.getString(15));
                    jsonresult.put("Version", (result.getString(16) == null) ? "" : result.getString(16));
                    jsonresult.put("Author", (result.getString(17) == null) ? "" : result.getString(17));

                    // The numeric severity code from r.severity is turned into its name for the
                    // JSON.
                    int severityCode = result.getInt(18);
                    jsonresult.put("Severity", ComplianceUtil.getSeverityName(severityCode));

                    results.add(jsonresult);
                }
            }

            long endQuery = System.currentTimeMillis();
            // The two timings at FINE level split the cost between the rule query and the
            // violation lookup.
            s_logger.fine("getRuleReport - timer1:  " + (endQuery - startQuery));
            startQuery = System.currentTimeMillis();
            // severityCodes is null when no severity was requested, and in that case violations of
            // every level are fetched. getViolations may return null, which the loop below checks
            // for.
            HashMap<String, JSONArray> violationResults = getViolations(ruleGuids, severityCodes, csGuids, targetGuids);
            endQuery = System.currentTimeMillis();
            s_logger.fine("getRuleReport - timer2:  " + (endQuery - startQuery));
            for (JSONObject rule : results) {
                String ruleGuid = (String) rule.get("RuleGuid");
                String csGuid = (String) rule.get("CsGuid");
                String targetGuid = (String) rule.get("TargetGuid");
                // The key has the same form as the one getViolations builds: cs GUID, then target
                // GUID, then rule GUID, concatenated.
                String key = csGuid + targetGuid + ruleGuid;
                // Rules with no entry in the violation map get no "Violations" key at all, so
                // consumers must treat a missing key as having no violations.
                if (violationResults != null && violationResults.containsKey(key)) {

                    JSONArray violation = violationResults.get(key);
                    if (violation == null || violation.length() == 0) {
                        rule.put("Violations", Collections.emptyList());
                    } else {
                        rule.put("Violations", violation);
                    }
                }

            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getRuleReport:", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        return results;
    }

    /**
     * Rule report limited to EXACHK member targets and to standards tagged 'COMPLIANCEEXACHK'. It
     * builds its rows and attaches violations the same way getRuleReport does. All filters are
     * written inline with appendFilter, so the prepared statement has no array binds. A severity
     * filter limits rules by severity but, unlike getRuleReport, does not require TOTAL_VIOLATIONS
     * > 0.
     */
    public static List<JSONObject> getExaCheckRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShortVersion) throws SQLException, JSONException {
        List<JSONObject> results = new ArrayList<>();
        List<String> tgtGuids = new ArrayList<>();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        long startQuery = System.currentTimeMillis();
        StringBuilder stringBuffer = new StringBuilder();
        // Subquery "a" and systgt link each score's target to its ENG_SYS parent, in the same way
        // as in getExaCheckReport, so that parentTargetGuid can filter by parent.
        stringBuffer.append("  SELECT\n" + "    s.root_cs_guid,\n" + "    s.rqs_guid,\n" + "    s.rule_GUID,\n" + "    s.TARGET_GUID,\n" + "    cs1.CS_DNAME as root_cs_name,\n"
                + "    r.rule_dname as rule_name,\n" + "    t2.TARGET_NAME as target_name,\n" + "    t2.TARGET_TYPE as target_type,\n" + "    total_violations,\n"
                + "    LAST_EVALUATION_DATE, \n" + "    COMPLIANCE_SCORE,\n"
                + "    r.description, r.rationale, r.fixtext, r.message, r.version, r.author, r.severity \n" + "  FROM  MGMT_CS_CONFIG_STANDARD cs1, \n"
                + "        EM_CSR_SCORE s, \n" + "        EM_RULE r, \n" + "        MGMT_TARGETS t2,\n" + " (select distinct e.TARGET_NAME,e.TARGET_TYPE, t.TYPE_DISPLAY_NAME,\n"
                + "  e.TARGET_GUID, e.ENG_SYS from EXACHK_MEMBERS e, mgmt_targets t\n" + "   where e.TARGET_GUID=t.TARGET_GUID) a, mgmt_targets systgt \n"
                + "  WHERE     s.root_cs_guid = cs1.cs_guid \n" + "    AND cs1.is_hidden = 0\n" + "    AND cs1.is_deleted = 0\n" + "    AND cs1.rqs_hierarchy_valid != 2\n"
                + "    AND s.target_guid = t2.target_guid\n" + "    AND s.rule_guid = r.rule_guid\n" + "   and systgt.target_name = a.eng_sys\n"
                + "   and a.target_guid = s.target_guid\n"
                + "    AND cs1.cs_guid in (select CS_GUID from EM_CS_KEYWORD where KEYWORD_NAME='COMPLIANCEEXACHK')\n");

        List<String> severities = null;
        List<Integer> severityCodes = null;

        if (!parameters.isEmpty()) {

            s_logger.info("getRuleReport - parameters: " + parameters.toString());
            s_logger.info("getRuleReport - isShortVersion: " + isShortVersion);
            Set<String> keys = parameters.keySet();

            for (String key : keys) {
                // Standard and target GUIDs use appendFilter here instead of the array form. That
                // is why nothing is bound between prepare and execute below.
                if ("csGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "s.root_cs_guid");
                }

                if ("parentTargetGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "systgt.target_guid");
                }

                if ("targetType".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "t2.target_type");
                }

                if ("targetGuid".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilter(stringBuffer, parameterValues, "s.target_guid");
                }

                if ("targetName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "t2.target_name", parameterValues);
                }

                // csName filters on the standard's display name CS_DNAME through the name-matching
                // helper.
                if ("csName".equalsIgnoreCase(key)) {
                    List<String> parameterValues = (List<String>) parameters.get(key);
                    stringBuffer = ComplianceUtil.appendFilterForNames(stringBuffer, "cs1.CS_DNAME", parameterValues);
                }

                // Severity names become codes for the rule severity filter. The same codes later
                // narrow the violation levels that getViolations returns.
                if ("severity".equalsIgnoreCase(key)) {
                    severities = (List<String>) parameters.get(key);
                    severityCodes = new ArrayList<Integer>();
                    for (String severity : severities) {
                        severityCodes.add(ComplianceUtil.getSeverityCode(severity));
                    }

                    stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "severity", severityCodes);

                }
            }
        }

        if (offset != null && limit != null) {
            stringBuffer.append(" OFFSET ").append(offset).append(" ROWS FETCH NEXT ").append(limit).append(" ROWS ONLY");
        }

        try {
            s_logger.info("getRuleReport - query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            // The statement is executed right after prepare because every filter value is already
            // in the SQL text.
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getRuleReports");

            HashSet<String> ruleGuids = new HashSet<String>();
            HashSet<String> targetGuids = new HashSet<String>();
            HashSet<String> csGuids = new HashSet<String>();

            int count = 0;
            if (result == null) {
                s_logger.info("getRuleReport - no result back. ");
            } else {

                s_logger.info("getRuleReport - Have result back.  ");
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    jsonresult.put("ID", count++);
                    String csGuid = result.getString(1);
                    jsonresult.put("CsGuid", csGuid);
                    csGuids.add(csGuid);
                    jsonresult.put("RqsGuid", result.getString(2));
                    String ruleGuid = result.getString(3);
                    jsonresult.put("RuleGuid", ruleGuid);
                    ruleGuids.add(ruleGuid);
                    String targetGuid = result.getString(4);
                    jsonresult.put("TargetGuid", targetGuid);
                    targetGuids.add(targetGuid);
                    jsonresult.put("RootCsName", result.getString(5));
                    jsonresult.put("RuleName", result.getString(6));
                    jsonresult.put("TargetName", result.getString(7));
                    jsonresult.put("TargetType", result.getString(8));
                    jsonresult.put("TotalViolations", result.getInt(9));
                    jsonresult.put("LastEvalDate", result.getDate(10));
                    jsonresult.put("ComplianceScore", result.getInt(11));
                    jsonresult.put("Description", (result.getString(12) == null) ? "" : result.getString(12));
                    jsonresult.put("Rationale", (result.getString(13) == null) ? "" : result.getString(13));
                    jsonresult.put("fixtext", (result.getString(14) == null) ? "" : result.getString(14));
                    jsonresult.put("message", (result.getString(15) == null) ? "" : result.getString(15));
                    jsonresult.put("Version", (result.getString(16) == null) ? "" : result.getString(16));
                    jsonresult.put("Author", (result.getString(17) == null) ? "" : result.getString(17));

                    int severityCode = result.getInt(18);
                    jsonresult.put("Severity", ComplianceUtil.getSeverityName(severityCode));

                    results.add(jsonresult);
                }
            }

            long endQuery = System.currentTimeMillis();
            s_logger.fine("getRuleReport - timer1:  " + (endQuery - startQuery));
            startQuery = System.currentTimeMillis();
            // The distinct GUID sets from this page drive a single violation query, and the
            // results are matched back by the concatenated key in the loop below.
            HashMap<String, JSONArray> violationResults = getViolations(ruleGuids, severityCodes, csGuids, targetGuids);
            endQuery = System.currentTimeMillis();
            s_logger.fine("getRuleReport - timer2:  " + (endQuery - startQuery));

            boolean includeAll = true;
            if (severities != null && !severities.isEmpty()) {
                includeAll = false;
            }

            for (JSONObject rule : results) {
                String ruleGuid = (String) rule.get("RuleGuid");
                String csGuid = (String) rule.get("CsGuid");
                String targetGuid = (String) rule.get("TargetGuid");
                String key = csGuid + targetGuid + ruleGuid;
                if (violationResults != null && violationResults.containsKey(key)) {

                    JSONArray violation = violationResults.get(key);
                    if (violation == null || violation.length() == 0) {
                        rule.put("Violations", Collections.emptyList());
                    } else {
                        rule.put("Violations", violation);
                    }
                }

            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getRuleReport:", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        return results;
    }

    /**
     * Returns rule details keyed by rule GUID from MGMT$COMPLIANCE_STANDARD_RULE, optionally
     * limited to one severity. ruleGuids must not be null, since its size is read before binding.
     */
    public static HashMap<String, JSONObject> getRules(List<String> ruleGuids, String severity) throws JSONException, SQLException {
        HashMap<String, JSONObject> results = new HashMap<>();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        stringBuffer.append(
                " select rule_guid, rule_name, description, rationale, fixtext, message, version, author, severity from  MGMT$COMPLIANCE_STANDARD_RULE where 1=1 ");
        // The rule GUID filter comes from appendFilterWithStringArray. A list of more than one
        // GUID is bound below as an array at position 1.
        stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "rule_guid", ruleGuids);

        // The severity name is turned into its numeric code and compared with severity_code.
        if (severity != null) {
            stringBuffer.append(" and severity_code =").append(ComplianceUtil.getSeverityCode(severity));
        }

        try {
            s_logger.info("getRules - query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            // The bind happens only for two or more GUIDs, so a single GUID has to be handled by
            // the filter text itself.
            if (ruleGuids.size() > 1) {
                stmt.clearParameters();
                stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", ruleGuids.toArray(new String[ruleGuids.size()])));

            }
            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getRules");
            if (result == null) {
                s_logger.info("getRules - no result back. ");
            } else {

                s_logger.info("getRules - Have result back.  ");
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    String ruleGuid = result.getString(1);
                    jsonresult.put("RuleGuid", ruleGuid);
                    jsonresult.put("RuleName", result.getString(2));
                    jsonresult.put("Description", result.getString(3));
                    jsonresult.put("Rationale", result.getString(4));
                    // fixtext and message are added only when non-null, so these keys may be
                    // missing from an object.
                    if (result.getString(5) != null) {
                        jsonresult.put("fixtext", result.getString(5));
                    }
                    if (result.getString(6) != null) {
                        jsonresult.put("message", result.getString(6));
                    }
                    // Version is read with getInt, so a null version becomes 0.
                    jsonresult.put("Version", result.getInt(7));
                    jsonresult.put("Author", result.getString(8));
                    jsonresult.put("Severity", result.getString(9));
                    results.put(ruleGuid, jsonresult);
                }
            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getRules:", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;
    }

    /**
     * Fetches current violations and groups them into JSON arrays keyed by cs GUID plus target
     * GUID plus rule GUID. Each violation carries its level and GUID, plus a "KeyValue" object
     * when a context exists. The result is null when the query returns no result set. The three
     * GUID sets must be non-null, because they are copied into lists before any null check.
     */
    public static HashMap<String, JSONArray> getViolations(HashSet<String> ruleGuids, List<Integer> severityCodes, HashSet<String> csGuids, HashSet<String> targetGuids)
            throws JSONException, SQLException {
        HashMap<String, JSONArray> results = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        stringBuffer.append("select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION "
                + "where 1=1 ");

        // The sets are copied into lists for the helper. Further down, each set of more than one
        // element gets an array bind, in the order rule, standard, target.
        stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "rule_guid", new ArrayList<>(ruleGuids));
        stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "root_cs_guid", new ArrayList<>(csGuids));
        stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "target_guid", new ArrayList<>(targetGuids));

        // Only a non-null list of codes adds a violation_level filter. Otherwise all levels are
        // returned.
        if (severityCodes != null) {
            stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "violation_level", severityCodes);
        }

        // The connection is taken before the try block, so a failure to connect is not logged
        // here. The finally block still closes whatever was opened.
        OracleConnection conn = DBHelper.getDBConnection();
        try {
            s_logger.info("getViolations - query: " + stringBuffer.toString());
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());

            // Array binds take consecutive positions from 1, in the same order in which the three
            // filters were appended above.
            int index = 1;

            stmt.clearParameters();
            if (ruleGuids != null && ruleGuids.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", ruleGuids.toArray(new String[ruleGuids.size()])));
                index++;
            }
            if (csGuids != null && csGuids.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", csGuids.toArray(new String[csGuids.size()])));
                index++;
            }
            if (targetGuids != null && targetGuids.size() > 1) {
                stmt.setArray(index, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[targetGuids.size()])));
                index++;
            }

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getViolations");
            if (result == null) {
                s_logger.info("getViolations - no result back. ");
            } else {

                s_logger.info("getViolations - Have result back.  ");
                results = new HashMap<>();

                HashSet<String> violationGuids = new HashSet<String>();
                while (result.next()) {
                    JSONObject jsonresult = new JSONObject();
                    String csGuid = result.getString(1);
                    String ruleGuid = result.getString(2);
                    String targetGuid = result.getString(4);

                    jsonresult.put("ViolationLevel", result.getInt(6));
                    jsonresult.put("ViolationGuid", result.getString(7));
                    violationGuids.add(result.getString(7));

                    JSONArray violations;
                    // Several violations of the same rule on the same target and standard go into
                    // one array under a shared key. Example: two rows for standard C, target T and
                    // rule R give key "CTR" mapped to an array of two objects.
                    String key = csGuid + targetGuid + ruleGuid;
                    if (results.containsKey(key)) {
                        violations = results.get(key);
                    } else {
                        violations = new JSONArray();
                    }
                    violations.put(jsonresult);
                    results.put(key, violations);
                }
                // All violation GUIDs collected across every key are resolved in one context
                // query, then merged into the arrays in place.
                HashMap<String, JSONObject> violationContexts = getViolationContext(violationGuids);
                results = fillViolationContext(results, violationContexts);
            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getViolations: " + stringBuffer, je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;
    }

    /**
     * Returns, for each violation GUID, one JSON object mapping the context column names to their
     * values. It returns null for a null or empty set, or when the query gives no result set.
     */
    public static HashMap<String, JSONObject> getViolationContext(HashSet<String> violationGuids) throws JSONException, SQLException {
        if (violationGuids == null || violationGuids.isEmpty()) {
            return null;
        }
        HashMap<String, JSONObject> results = null;
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        stringBuffer.append(
                "select column_name, column_type, column_value, Column_Str_Value, violation_guid from EM_CSR_VIOLATION_CONTEXT where 1=1 ");
        // A set of more than one GUID is bound as an array at position 1 further down.
        stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "violation_guid", new ArrayList<>(violationGuids));

        try {
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            if (violationGuids.size() > 1) {
                stmt.clearParameters();
                stmt.setArray(1, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", violationGuids.toArray(new String[violationGuids.size()])));
            }

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getViolationContext");
            if (result == null) {
                s_logger.info("getViolationContext - no result back. ");
            } else {
                s_logger.info("getViolationContext - Have result back.  ");

                results = new HashMap<>();
                // Several rows for the same violation GUID are merged into one object. Example:
                // rows ("A", 0, 5, …) and ("B", 1, …, "x") for one GUID give {"A":5,"B":"x"}.
                while (result.next()) {

                    String violationGuid = result.getString(5);
                    JSONObject jsonresult;
                    if (results.containsKey(violationGuid)) {
                        jsonresult = results.get(violationGuid);

                    } else {
                        jsonresult = new JSONObject();
                    }

                    String columnName = result.getString(1);
                    int columnType = result.getInt(2);
                    // Column type 0 means the value is read as an integer from column_value. Any
                    // other type takes the string from Column_Str_Value.
                    if (columnType == 0) {
                        jsonresult.put(columnName, result.getInt(3));
                    } else {
                        jsonresult.put(columnName, result.getString(4));

                    }
                    results.put(violationGuid, jsonresult);

                }
            }
        } catch (JSONException | SQLException je) {
            // The query text is logged only when something fails, along with the exception.
            s_logger.info("getViolationContext - query: " + stringBuffer.toString());
            s_logger.log(Level.SEVERE, "Error getViolationContext:", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;
    }

    /**
     * Returns the GUIDs of the child_type 1 entries found under the given GUID in
     * em_csg_hierarchy. The GUID is bound as a parameter, not written into the SQL text.
     */
    public static List<String> getStandardGuidforFmk(String fmkGuid) throws SQLException {
        List<String> results = new ArrayList<String>();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        // The hierarchical query starts at the row for the given GUID whose parent_guid equals the
        // literal in the query. It walks down parent to child through every level, then keeps only
        // child_type 1 rows.
        stringBuffer.append(
                "select child_guid from em_csg_hierarchy\n" + " where child_type = 1 \n" + " start with child_guid = ? and parent_guid = '00000000000000000000000000000000'\n"
                        + " connect by prior child_guid = parent_guid");
        try {
            s_logger.info("getStandardGuidforFmk - query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            stmt.setString(1, fmkGuid);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getStandardGuidforFmk");
            if (result == null) {
                s_logger.info("getStandardGuidforFmk - no result back. ");
            } else {
                s_logger.info("getStandardGuidforFmk - Have result back in side while. ");
                while (result.next()) {
                    String guid = result.getString(1);
                    results.add(guid);
                }
            }
        } catch (SQLException ex) {
            s_logger.log(Level.SEVERE, "Error getStandardGuidforFmk:", ex);
            throw ex;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }

        return results;

    }

    /**
     * Adds a "KeyValue" entry to each violation object that has a matching context, changing the
     * given map in place and returning it. A null or empty context map, or an empty violation map,
     * returns the input unchanged.
     */
    public static HashMap<String, JSONArray> fillViolationContext(HashMap<String, JSONArray> violations, HashMap<String, JSONObject> violationContexts) throws JSONException {

        if (violationContexts == null || violationContexts.isEmpty() || violations.isEmpty()) {
            return violations;
        }
        for (JSONArray array : violations.values()) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonresult = array.getJSONObject(i);
                String violationGuid = jsonresult.getString("ViolationGuid");
                if (violationContexts.containsKey(violationGuid)) {
                    JSONObject context = violationContexts.get(violationGuid);
                    // The context JSONObject is stored by reference, so a later change to it also
                    // shows up in the violation.
                    jsonresult.put("KeyValue", context);
                }
            }
        }
        return violations;
    }

    /**
     * Recomputes CompliantRules for the given pairs as the number of rules with zero violations
     * whose severity is among the requested ones. It updates the shared objects in place and
     * returns them in the order of the parallel tgtGuids and stdGuids lists. severities must not
     * be null because it is iterated without a check.
     */
    private static List<JSONObject> getCompliantRules(Map<String, JSONObject> stdTgtMap, List<String> tgtGuids, List<String> stdGuids, List<String> severities)
            throws JSONException, SQLException {

        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        StringBuilder stringBuffer = new StringBuilder();

        // The query counts, per root standard and root target, the valid-score rules that have no
        // violations. It is grouped at the end so that each row gives one count for one pair.
        stringBuffer.append(
                "SELECT s.ROOT_CS_GUID, s.ROOT_TARGET_GUID, count(*)\n" + "    FROM  MGMT_CS_CONFIG_STANDARD cs1, \n" + "    EM_CSR_SCORE s,\n"
                        + "    EM_RULE r,  MGMT_TARGETS t2\n" + "    WHERE     s.root_cs_guid = cs1.cs_guid \n" + "    AND cs1.is_hidden = 0\n"
                        + "    AND cs1.is_deleted = 0\n" + "    AND cs1.rqs_hierarchy_valid != 2\n" + "    AND s.target_guid = t2.target_guid\n"
                        + "    AND s.rule_guid = r.rule_guid\n" + "    AND is_score_valid = 1 and s.TOTAL_VIOLATIONS=0");

        // Target and standard GUIDs from the report rows narrow the count to the pairs shown on
        // the current page.
        if (tgtGuids != null && !tgtGuids.isEmpty()) {
            stringBuffer = ComplianceUtil.appendFilter(stringBuffer, tgtGuids, "s.ROOT_TARGET_GUID");

        }

        if (stdGuids != null && !stdGuids.isEmpty()) {
            stringBuffer = ComplianceUtil.appendFilter(stringBuffer, stdGuids, "s.root_cs_guid");

        }

        // Only rules of the requested severities are counted. For example, ["crit"] counts only
        // zero-violation rules with the critical code.
        List<Integer> severityCodes = new ArrayList<Integer>();
        for (String severity : severities) {
            severityCodes.add(ComplianceUtil.getSeverityCode(severity));
        }

        stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "r.severity", severityCodes);

        stringBuffer = stringBuffer.append("group by s.ROOT_CS_GUID, s.ROOT_TARGET_GUID");
        try {
            s_logger.info("getCompliantRules() Query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getCompliantRules");

            if (result == null) {
                s_logger.info("getCompliantRules - no result back. ");
            } else {
                s_logger.info("getCompliantRules - Have result back.  ");

                // Every pair is first reset to 0 so that pairs with no counted row still show 0
                // and not the stored total. This happens only when a result set came back.
                for (JSONObject resultObject : stdTgtMap.values()) {
                    resultObject.put("CompliantRules", 0);
                }
                int id = 0;
                while (result.next()) {
                    String csGuid = result.getString(1);
                    String tgtGuid = result.getString(2);
                    String key = csGuid + tgtGuid;

                    if (stdTgtMap.containsKey(key)) {
                        JSONObject resultObject = stdTgtMap.get(key);
                        // The count is stored as the string from getString(3), so CompliantRules
                        // is a string for matched pairs and the number 0 for the others.
                        resultObject.put("CompliantRules", result.getString(3));
                        stdTgtMap.put(key, resultObject);

                    }
                }
            }
        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getCompliantRules: ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        List<JSONObject> resultJsonMap = new ArrayList<>();
        // The list is rebuilt by index. Entry i combines stdGuids[i] and tgtGuids[i], which keeps
        // the original row order. Both lists must have the same length.
        for (int i = 0; i < tgtGuids.size(); i++) {
            resultJsonMap.add(stdTgtMap.get(stdGuids.get(i) + tgtGuids.get(i)));
        }
        return resultJsonMap;

    }

    /**
     * Returns the newest stored 'DBSAT' 'REPORT' collection text that is not a 'DISCOVERER' one,
     * under key "html", for the given database target and standard. The JSON object is empty when
     * nothing matches. The collection must belong to a host linked to the target by a 'hosted_by'
     * association, and its av11 version must match the standard's DBSATVersion keyword.
     */
    public static JSONObject getDbsatReport(HashMap parameters) throws JSONException, SQLException, IOException {
        Set<String> keys = parameters.keySet();

        JSONObject jsonresult = new JSONObject();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String csGuid = "";
        String targetGuid = "";

        // csGuid and targetGuid are taken only when their list holds exactly one value. Otherwise
        // the initial value is bound.
        for (String key : keys) {
            if ("csGuid".equalsIgnoreCase(key)) {
                List<String> parameterValues = (List<String>) parameters.get(key);
                if (parameterValues.size() == 1) {
                    csGuid = parameterValues.get(0);
                }
            }
            if ("targetGuid".equalsIgnoreCase(key)) {
                List<String> parameterValues = (List<String>) parameters.get(key);
                if (parameterValues.size() == 1) {
                    targetGuid = parameterValues.get(0);
                }
            }
        }

        StringBuilder stringBuffer = new StringBuilder();
        // the target guid and cs guid are bound as query parameters

        stringBuffer.append(
                "SELECT ecm.rawdata FROM em_ecm_collections ecm, mgmt$target_properties dbprop, gc$assoc_instances gc WHERE gc.dest_me_guid = ecm.target_guid AND gc.source_me_guid = ? AND gc.assoc_type = 'hosted_by' AND ecm.av1 = 'DBSAT' AND ecm.av2 = 'REPORT' AND ecm.av12 <> 'DISCOVERER' AND gc.source_me_guid = dbprop.target_guid AND dbprop.property_name = (CASE WHEN ecm.av9 = 'oracle_database' THEN 'SID' ELSE 'ServiceName' END) AND dbprop.property_value = ecm.ak4 AND 'DBSATVersion=' || av11 = (SELECT k.keyword_name FROM mgmt_cs_config_standard  s, em_cs_keyword k  WHERE s.cs_guid = ? AND s.cs_guid = k.cs_guid AND s.target_type = ecm.av9 AND k.keyword_name LIKE 'DBSATVersion=%') ORDER BY ecm.collection_timestamp DESC FETCH FIRST 1 ROWS ONLY");

        try {
            s_logger.info("getDBSATReport() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            // Bind order follows the placeholders: the target GUID for gc.source_me_guid first,
            // then the standard GUID inside the keyword subquery.
            stmt.setString(1, targetGuid);
            stmt.setString(2, csGuid);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getDBSATReport");

            if (result == null) {
                s_logger.info("getReport - no result back. ");
            } else {
                s_logger.info("getReport - Have result back.  ");

                // FETCH FIRST 1 ROWS ONLY limits this loop to at most one pass, so "html" is
                // written at most once.
                while (result.next()) {
                    Clob clob = result.getClob("RAWDATA");
                    int ch;
                    int j = 0;
                    StringBuffer buffer = new StringBuffer();
                    // The CLOB is copied one character at a time into a buffer. The
                    // try-with-resources closes the reader even if reading fails, and the
                    // IOException is logged and rethrown by the outer catch.
                    try (Reader r = clob.getCharacterStream()) {
                        while ((ch = r.read()) != -1) {
                            buffer.append("" + (char) ch);
                        }
                    }
                    j++;
                    String clobString = buffer.toString();
                    jsonresult.put("html", clobString);

                }
            }
        } catch (JSONException | SQLException | IOException je) {
            s_logger.log(Level.SEVERE, "Error getReport: ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return jsonresult;
    }

    /**
     * Returns the newest 'EXACHK' 'REPORT' collection text for one target and node, under key
     * "html". The JSON object is empty when no collection matches.
     */
    public static JSONObject getExadataReport(HashMap parameters) throws JSONException, SQLException, IOException {
        Set<String> keys = parameters.keySet();

        JSONObject jsonresult = new JSONObject();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String targetGuid = "";
        String nodeName = "";

        // This method expects agentTargetGuid and nodeName as plain String values, not lists. Any
        // other type throws a ClassCastException.
        for (String key : keys) {
            if ("agentTargetGuid".equalsIgnoreCase(key)) {
                targetGuid = (String) parameters.get(key);
            }
            if ("nodeName".equalsIgnoreCase(key)) {
                nodeName = (String) parameters.get(key);
            }

        }

        StringBuilder stringBuffer = new StringBuilder();
        // the target guid and node name are bound as query parameters

        stringBuffer.append(
                "SELECT col.rawdata from EM_ECM_COLLECTIONS col , MGMT$TARGET t where col.AV1='EXACHK' and col.AV2='REPORT' and t.TARGET_GUID=? and col.target_guid = t.target_guid and col.ak2 = ? ORDER BY COLLECTION_TIMESTAMP desc FETCH FIRST 1 ROWS ONLY ");

        try {
            s_logger.info("getExadataReport() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            // Position 1 binds the target GUID and position 2 binds the node name, which is
            // compared with col.ak2.
            stmt.setString(1, targetGuid);
            stmt.setString(2, nodeName);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getExadataReport");

            if (result == null) {
                s_logger.info("getReport - no result back. ");
            } else {
                s_logger.info("getReport - Have result back.  ");

                while (result.next()) {
                    Clob clob = result.getClob("RAWDATA");
                    int ch;
                    int j = 0;
                    StringBuffer buffer = new StringBuffer();
                    try (Reader r = clob.getCharacterStream()) {
                        while ((ch = r.read()) != -1) {
                            buffer.append("" + (char) ch);
                        }
                    }
                    j++;
                    String clobString = buffer.toString();
                    jsonresult.put("html", clobString);

                }
            }
        } catch (JSONException | SQLException | IOException je) {
            s_logger.log(Level.SEVERE, "Error getExadataReport : ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return jsonresult;
    }

    /**
     * Lists the nodes with stored reports for the member targets of the engineered system named by
     * the evaluation's Exadata GUID. Each row gives node name, member target GUID and latest
     * collection time, newest first.
     */
    public static List<JSONObject> getExadataReportHostNames(ComplianceEvalPojo evals) throws JSONException, SQLException, IOException {
        List<JSONObject> results = new ArrayList<JSONObject>();
        JSONObject jsonresult = new JSONObject();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String targetGuid = "";
        s_logger.info("inside getExadataReportHostNames ");
        if (evals.getExadataGuid() != null) {
            targetGuid = evals.getExadataGuid();
        }
        StringBuilder stringBuffer = new StringBuilder();
        // colltargets yields one row per node, member target and collection date. The outer query
        // then keeps the latest date for each node and target.
        stringBuffer.append(" with colltargets as( ");
        stringBuffer.append("SELECT DISTINCT cl.ak2 node_name,mem.target_guid, ");
        stringBuffer.append("case ");
        // When av3 is null, the collection timestamp is converted to UTC using the database time
        // zone. Otherwise av3 is parsed as a 'YYYY-MM-DD HH24:MI:SS' date.
        stringBuffer.append(
                "when cl.av3 is null then MGMT_GLOBAL.TO_UTC(to_timestamp(cl.collection_timestamp,'DD-MM-YY HH24:MI:SS'),(SELECT DBTIMEZONE FROM DUAL))   ");
        stringBuffer.append("when cl.av3 is not null then to_date(cl.av3,'YYYY-MM-DD HH24:MI:SS') ");
        stringBuffer.append("END as date_collected ");
        stringBuffer.append("FROM EM_ECM_COLLECTIONS cl,exachk_members mem, ");
        // The bound GUID is a hex string converted with hextoraw. Membership comes from matching
        // the member's eng_sys to that target's name.
        stringBuffer.append("mgmt_targets tg  where tg.target_guid = hextoraw(?) ");
        stringBuffer.append("and mem.eng_sys = tg.target_name and mem.target_guid = cl.target_guid and cl.AV2='REPORT') ");
        stringBuffer.append("select node_name ,target_guid, to_char(max(date_collected),'YYYY-MM-DD hh24:mi:ss') from colltargets ");
        stringBuffer.append("group by node_name,target_guid order by max(date_collected) desc");

        try {
            s_logger.info("getExadataReportHostNames() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            stmt.setString(1, targetGuid);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getExadataReportHostNames");

            if (result == null) {
                s_logger.info("getExadataReportHostNames - no result back. ");
            } else {
                s_logger.info("getExadataReportHostNames - Have result back.  ");

                while (result.next()) {
                    jsonresult = new JSONObject();
                    jsonresult.put("NodeName", result.getString(1));
                    jsonresult.put("AgentTargetGuid", result.getString(2));
                    // The formatted latest date is labelled with a " UTC" suffix. For example
                    // "2020-01-02 03:04:05" becomes "2020-01-02 03:04:05 UTC".
                    jsonresult.put("DateCollected", result.getString(3) + " UTC");
                    results.add(jsonresult);
                }
            }
            // Only the last row's object is logged here, or the initial empty object when there
            // were no rows.
            s_logger.info("getExadataReportHostNames() output: " + jsonresult);

        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getExadataReportHostNames : ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;
    }

    /**
     * Lists the newest non-'DISCOVERER' and the newest 'DISCOVERER' report collection for a target
     * and standard, so it returns at most two rows. Each entry carries the collection's target
     * GUID, its AV12 value and its collection date.
     */
    public static List<JSONObject> getDBSATReports(ComplianceDetailPojo evals) throws JSONException, SQLException, IOException {
        List<JSONObject> results = new ArrayList<JSONObject>();
        JSONObject jsonresult = new JSONObject();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String csGuid = "";
        String targetGuid = "";
        s_logger.info("inside getDBSATReports ");
        StringBuilder stringBuffer = new StringBuilder();
        if (evals.getRootGuid() != null) {
            csGuid = evals.getRootGuid();
        }
        if (evals.getTargetGuid() != null) {
            targetGuid = evals.getTargetGuid();
        }
        // Both halves of the UNION ALL use the same joins and version check, and differ only in
        // whether av12 equals 'DISCOVERER'. Each half keeps its own newest row through FETCH FIRST
        // 1 inside its subquery.
        stringBuffer.append(
                "SELECT security.TARGET_GUID, security.AV12, security.COLLECTION_TIMESTAMP FROM (SELECT ecm.TARGET_GUID, ecm.AV12, ecm.COLLECTION_TIMESTAMP FROM em_ecm_collections ecm, mgmt$target_properties dbprop, gc$assoc_instances gc WHERE gc.dest_me_guid = ecm.target_guid AND gc.source_me_guid = ? AND gc.assoc_type = 'hosted_by' AND ecm.av1 = 'DBSAT' AND ecm.av2 = 'REPORT' AND ecm.av12 <> 'DISCOVERER' AND gc.source_me_guid = dbprop.target_guid AND dbprop.property_name = (CASE WHEN ecm.av9 = 'oracle_database' THEN 'SID' ELSE 'ServiceName' END) AND dbprop.property_value = ecm.ak4 AND");
        stringBuffer.append(" 'DBSATVersion=' || av11 = (SELECT k.keyword_name FROM mgmt_cs_config_standard  s, em_cs_keyword k WHERE ");
        stringBuffer.append("s.cs_guid = ? AND s.cs_guid = k.cs_guid AND s.target_type = ecm.av9 AND k.keyword_name LIKE 'DBSATVersion=%') ORDER BY COLLECTION_TIMESTAMP desc FETCH FIRST 1 ROWS ONLY) security "
                + "UNION ALL SELECT discoverer.TARGET_GUID, discoverer.AV12, discoverer.COLLECTION_TIMESTAMP "
                + "FROM (SELECT ecm.TARGET_GUID, ecm.AV12, ecm.COLLECTION_TIMESTAMP FROM em_ecm_collections ecm, mgmt$target_properties dbprop, gc$assoc_instances gc WHERE gc.dest_me_guid = ecm.target_guid AND gc.source_me_guid = ? AND gc.assoc_type = 'hosted_by' AND ecm.av1 = 'DBSAT' AND ecm.av2 = 'REPORT' AND ecm.av12 = 'DISCOVERER' AND gc.source_me_guid = dbprop.target_guid AND dbprop.property_name = (CASE WHEN ecm.av9 = 'oracle_database' THEN 'SID' ELSE 'ServiceName' END) AND dbprop.property_value = ecm.ak4 AND");
        stringBuffer.append(" 'DBSATVersion=' || av11 = (SELECT k.keyword_name FROM mgmt_cs_config_standard  s, em_cs_keyword k WHERE ");
        stringBuffer.append("s.cs_guid = ? AND s.cs_guid = k.cs_guid AND s.target_type = ecm.av9 AND k.keyword_name LIKE 'DBSATVersion=%')"
                + " ORDER BY COLLECTION_TIMESTAMP desc FETCH FIRST 1 ROWS ONLY) discoverer");

        try {
            s_logger.info("getDBSATReports() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            // The four placeholders alternate target GUID and standard GUID, one pair for each
            // half of the union.
            stmt.setString(1, targetGuid);
            stmt.setString(2, csGuid);
            stmt.setString(3, targetGuid);
            stmt.setString(4, csGuid);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getDBSATReports");

            if (result == null) {
                s_logger.info("getDBSATReports - no result back. ");
            } else {
                s_logger.info("getDBSATReports - Have result back.  ");

                while (result.next()) {
                    jsonresult = new JSONObject();
                    // The key csGuid holds column 1, which is the collection's TARGET_GUID, and
                    // IsDiscoverer holds the raw AV12 value.
                    jsonresult.put("csGuid", result.getString(1));
                    jsonresult.put("IsDiscoverer", result.getString(2));
                    jsonresult.put("CollectionTime", result.getDate(3));
                    results.add(jsonresult);
                }
            }
            s_logger.info("getDBSATReports() output: " + jsonresult);

        } catch (JSONException | SQLException je) {
            s_logger.log(Level.SEVERE, "Error getDBSATReports : ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return results;
    }

    /**
     * Returns the newest 'DISCOVERER' collection text under key "html", for the given target and
     * standard. It matches getDbsatReport except for the av12 condition.
     */
    public static JSONObject getDbsatDiscovererReport(HashMap parameters) throws JSONException, SQLException, IOException {
        Set<String> keys = parameters.keySet();

        JSONObject jsonresult = new JSONObject();
        OracleConnection conn = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet result = null;
        String csGuid = "";
        String targetGuid = "";

        // As in getDbsatReport, a GUID is taken only when its list holds exactly one value.
        for (String key : keys) {
            if ("csGuid".equalsIgnoreCase(key)) {
                List<String> parameterValues = (List<String>) parameters.get(key);
                if (parameterValues.size() == 1) {
                    csGuid = parameterValues.get(0);
                }
            }
            if ("targetGuid".equalsIgnoreCase(key)) {
                List<String> parameterValues = (List<String>) parameters.get(key);
                if (parameterValues.size() == 1) {
                    targetGuid = parameterValues.get(0);
                }
            }
        }

        StringBuilder stringBuffer = new StringBuilder();
        // the target guid and cs guid are bound as query parameters

        stringBuffer.append(
                "SELECT ecm.rawdata FROM em_ecm_collections ecm, mgmt$target_properties dbprop, gc$assoc_instances gc WHERE gc.dest_me_guid = ecm.target_guid AND gc.source_me_guid = ? AND gc.assoc_type = 'hosted_by' AND ecm.av1 = 'DBSAT' AND ecm.av2 = 'REPORT' AND ecm.av12 = 'DISCOVERER' AND gc.source_me_guid = dbprop.target_guid AND dbprop.property_name = (CASE WHEN ecm.av9 = 'oracle_database' THEN 'SID' ELSE 'ServiceName' END) AND dbprop.property_value = ecm.ak4 AND 'DBSATVersion=' || av11 = (SELECT k.keyword_name "
                        + " FROM mgmt_cs_config_standard  s, em_cs_keyword k  WHERE s.cs_guid = ? AND s.cs_guid = k.cs_guid AND s.target_type = ecm.av9 AND k.keyword_name LIKE 'DBSATVersion=%') ORDER "
                        + "BY ecm.collection_timestamp DESC FETCH FIRST 1 ROWS ONLY");

        try {
            s_logger.info("getDbsatDiscovererReport() query: " + stringBuffer.toString());
            conn = DBHelper.getDBConnection();
            stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
            stmt.clearParameters();
            stmt.setString(1, targetGuid);
            stmt.setString(2, csGuid);

            result = DBHelper.executeQuery(stmt, stringBuffer.toString(), "Compliance: getDbsatDiscovererReport");

            if (result == null) {
                s_logger.info("getReportDiscoverer - no result back. ");
            } else {
                s_logger.info("getReportDiscoverer - Have result back.  ");

                while (result.next()) {
                    Clob clob = result.getClob("RAWDATA");
                    int ch;
                    int j = 0;
                    StringBuffer buffer = new StringBuffer();
                    // The CLOB is read into a string one character at a time, and the reader is
                    // closed by the try-with-resources.
                    try (Reader r = clob.getCharacterStream()) {
                        while ((ch = r.read()) != -1) {
                            buffer.append("" + (char) ch);
                        }
                    }
                    j++;
                    String clobString = buffer.toString();
                    jsonresult.put("html", clobString);
                }
            }
        } catch (JSONException | SQLException | IOException je) {
            s_logger.log(Level.SEVERE, "Error getReport: ", je);
            throw je;
        } finally {
            JDBCUtil.close(conn, stmt, result);
        }
        return jsonresult;
    }

    /**
     * Replaces, in place, every match of the regular expression find in sb with the literal text
     * replace. Special characters in find must be escaped, because it is compiled as a pattern.
     */
    public static void replaceAll(StringBuilder sb, String find, String replace) {
        Pattern p = Pattern.compile(find);
        Matcher matcher = p.matcher(sb);
        int startIndex = 0;
        // find(startIndex) resets the matcher on the edited builder. The next search starts right
        // after the inserted text, so a replacement that itself matches is not processed again.
        // Example: "a.b" with find "\\." and replace ".." gives "a..b", and the search resumes at
        // index 3.
        while (matcher.find(startIndex)) {
            sb.replace(matcher.start(), matcher.end(), replace);
            startIndex = matcher.start() + replace.length();
        }
    }

}
