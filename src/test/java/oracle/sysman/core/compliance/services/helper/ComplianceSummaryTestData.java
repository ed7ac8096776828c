/*
 * Holds canned compliance data as JSON text, plus the exact HTML fragments that tests expect for
 * the same data. Each static getter parses one or two JSON constants with Jettison into a new
 * JSONObject or JSONArray on every call, so a caller that changes a returned object does not
 * affect later calls. The report, rule-report and expected-HTML constants describe one standard on
 * one target and are kept consistent with each other. A parse failure is printed and leaves null
 * where the parsed data would be, rather than throwing.
 */
package oracle.sysman.core.compliance.services.helper;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Only static constants and stateless static getters; nothing here is instantiated or shared as
 * mutable state.
 */
public class ComplianceSummaryTestData {


    /**
     * One standard-summary row: 0 critical and warning evaluations, 3 compliant evaluations, no
     * violations and a score of 100, which makes a fully compliant case. Keys must stay exactly as
     * written, including "Lable" and "Compliance Score" with a space, because JSON lookup is by
     * exact key.
     */
    static final String SUMMARY_DATA = "{\"Lable\": \"PCI DSS (Version 2.0)\",        \"GUID\": \"8609F5B199690872FC7C87AB0602EEB6\",        \"CritEvals\": 0,        \"WarnEvals\": 0,        \"CompliantEvals\": 3,        \"CritViolations\": 0,        \"WarnViolations\": 0,        \"MwarnViolations\": 0,        \"Compliance Score\": 100,        \"NodeType\": \"4\",        \"Author\": \"ORACLE\",        \"Version\": \"1\",        \"Iname\": \"oracle_pci\",        \"CsgDnameNlsid\": \"csg_oracle_pci_name\"}";
    /**
     * One trend point for a root target: the snapshot timestamp is a string, not a number, with an
     * average score of 100 and 0 average violations.
     */
    static final String TRENDS_DATA = "{ \"RootTargetGuid\": \"2D780FFB27A20A552C5CA74F5FB7E50F\" ,        \"SnapshotTs\": \"2020-01-29 02:09:52.0\",        \"AvgComplianceScore\": 100,        \"AvgNumViolations\": 0 }";
    /**
     * A JSON array of name/count pairs: 11 for FrameworkCount and 93 for StandardCount.
     */
    static final String LIBRARIES_DATA = "[\n    {\n        \"Name\": \"FrameworkCount\",\n        \"Count\": 11\n    },\n    {\n        \"Name\": \"StandardCount\",\n        \"Count\": 93\n    }]";
    /**
     * A single object equal to the first element of LIBRARIES_DATA; the parser ignores the leading
     * spaces before the brace.
     */
    static final String COMPLIANCE_DATA = "    {         \"Name\": \"FrameworkCount\",\n        \"Count\": 11\n    }";

    /**
     * Violation counts per target type, each with a display name, plus an "all" entry with no
     * display name. Its totals are the per-type sums: crit 33 + 9 = 42, warn 0 + 85 = 85, minor 0
     * + 3 = 3. Change them together to keep this invariant.
     */
    static final String VIOLASION_DATA = "{\n" +
            "    \"host\": {\n" +
            "        \"violations\": {\n" +
            "            \"crit\": 33,\n" +
            "            \"warn\": 0,\n" +
            "            \"minor\": 0\n" +
            "        },\n" +
            "        \"userFriendlyName\": \"Host\"\n" +
            "    },\n" +
            "    \"oracle_database\": {\n" +
            "        \"violations\": {\n" +
            "            \"crit\": 9,\n" +
            "            \"warn\": 85,\n" +
            "            \"minor\": 3\n" +
            "        },\n" +
            "        \"userFriendlyName\": \"Database Instance\"\n" +
            "    },\n" +
            "    \"all\": {\n" +
            "        \"violations\": {\n" +
            "            \"crit\": 42,\n" +
            "            \"warn\": 85,\n" +
            "            \"minor\": 3\n" +
            "        }\n" +
            "    }\n" +
            "}";




    /**
     * One standard evaluated on one target; it is reached only through getReportData. It has 1
     * compliant and 2 non-compliant rules, both critical, so the score of 33 matches 1 passing
     * rule out of 3. The expected row in EXPECTED_SUMMARY shows these values as 1, 2 and 33%.
     */
    private static final String REPORT_DATA = "{\"ID\": 0," +
            "\"RootCsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\"," +
            "\"RqsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\","+
            "\"CsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\"," +
            "\"RootTargetGuid\": \"33DE5CD14CE9D0C0EBEFFFDDEBAA83DA\"," +
            "\"TargetGuid\": \"33DE5CD14CE9D0C0EBEFFFDDEBAA83DA\"," +
            "\"RootCsName\": \"Weblogic Domain Configuration Compliance\"," +
            "\"CsName\": \"Weblogic Domain Configuration Compliance\"," +
            "\"RootTargetName\": \"ORACLE\"," +
            "\"RootTargetType\": \"1\"," +
            "\"TargetName\": \"/EMGC_EMGC_DOMAIN/EMGC_DOMAIN\"," +
            "\"TargetType\": \"weblogic_domain\"," +
            "\"CompliantRules\": 1,"+
            "\"CriticalRules\": 2,"+
            "\"WarnRules\": 0,"+
            "\"MwarnRules\": 0,"+
            "\"NonCompliantRules\": 2,"+
            "\"ErrorRules\": 0,"+
            "\"UnknowRules\": 0,"+
            "\"CritViolations\": 2,"+
            "\"WarnViolations\": 0,"+
            "\"MWarnViolations\": 0,"+
            "\"TotalViolations\": 2,"+
            "\"ComplianceScoreLevel\": \"Critical\","+
            "\"LastEvalDate\": \"2020-08-03\","+
            "\"ComplianceScore\": 33,"+
            "\"Description\": \"Configuration checks for Oracle Weblogic Domain\","+
            "\"TargetDisplayType\": \"Oracle WebLogic Domain\""+
            "}";

    /**
     * The passing rule: 0 violations, a score of 100 and no Violations array. Its message and
     * fixtext are present, yet EXPECTED_EVALUATION_DETAIL shows neither for this rule, so the
     * expected output omits them for a pass.
     */
    private static final String RULE_REPORT_DATA1 ="{\"ID\": 0,"+
            "\"CsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\","+
            "\"RqsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\","+
            "\"RuleGuid\": \"A9F4C39606FF0A51E0535042800AF35A\","+
            "\"TargetGuid\": \"33DE5CD14CE9D0C0EBEFFFDDEBAA83DA\","+
            "\"RootCsName\": \"Weblogic Domain Configuration Compliance\","+
            "\"RuleName\": \"Exalogic Optimizations Enabled\","+
            "\"TargetName\": \"/EMGC_EMGC_DOMAIN/EMGC_DOMAIN\","+
            "\"TargetType\": \"weblogic_domain\","+
            "\"TotalViolations\": 0,"+
            "\"LastEvalDate\": \"2020-08-03\","+
            "\"ComplianceScore\": 100,"+
            "\"Description\": \"desc1\","+
            "\"Rationale\": \"rationale1\","+
            "\"fixtext\": \"ExalogicOptimizationsEnabled attribute should be enabled only when configuring a WebLogic domain for Oracle Exalogic.\","+
            "\"message\": \"ExalogicOptimizationsEnabled flag is not enabled for Weblogic Domain target.\","+
            "\"Version\": \"1\","+
                "\"Author\": \"ORACLE\","+
            "\"Severity\": \"Critical\""+
            "}";
    /**
     * The failing rule: 1 violation and a score of 0. The Violations array holds one entry with
     * level 25 and a KeyValue map of the checked attribute and its value. Its message and fixtext
     * appear in the expected detail block for rule 2.
     */
    private static final String RULE_REPORT_DATA2 ="{\"ID\": 1,"+
            "\"CsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\","+
            "\"RqsGuid\": \"FC4B8B21917ED5752C0F16EDC805F986\","+
            "\"RuleGuid\": \"A9F4C39607060A51E0535042800AF35A\","+
            "\"TargetGuid\": \"33DE5CD14CE9D0C0EBEFFFDDEBAA83DA\","+
            "\"RootCsName\": \"Weblogic Domain Configuration Compliance\","+
            "\"RuleName\": \"Administration Port Enabled\","+
            "\"TargetName\": \"/EMGC_EMGC_DOMAIN/EMGC_DOMAIN\","+
            "\"TargetType\": \"weblogic_domain\","+
            "\"TotalViolations\": 1,"+
            "\"LastEvalDate\": \"2020-08-03\","+
            "\"ComplianceScore\": 0,"+
            "\"Description\": \"desc2\","+
            "\"Rationale\": \"rationale2\","+
            "\"fixtext\": \"Domain wide administration port should be enabled. For more information refer to BEA WebLogic Documentation.\","+
            "\"message\": \"The administration port is not enabled for the BEA WebLogic Servers of the domain.\","+
            "\"Version\": \"1\","+
            "\"Author\": \"ORACLE\","+
            "\"Severity\": \"Critical\","+
            "\"Violations\": [{"+
            "\"ViolationLevel\": 25,"+
            "\"ViolationGuid\": \"6665FEEE8FAA2BE7413EA923C1E0F81F\","+
            "\"KeyValue\": {"+
            "\"weblogic_admin_port_enabled\": \"false\""+
            "}}]}";

    /**
     * One top-level system entry whose ID equals its TargetGuid. All 11 of its evaluations are
     * critical and none is compliant, so NonCompliantEvals is also 11.
     */
    static final String ENGINEERED_SUMMARY_DATA = "[\n" +
            "    {\n" +
            "        \"ID\": \"25479755549FB5AFA38E97F5FB7394FD\",\n" +
            "        \"TargetGuid\": \"25479755549FB5AFA38E97F5FB7394FD\",\n" +
            "        \"TargetName\": \"DB Machine dbhost01.example\",\n" +
            "        \"TargetDisplayType\": \"Oracle Database Machine\",\n" +
            "        \"TargetType\": \"oracle_dbmachine\",\n" +
            "        \"CritEvals\": 11,\n" +
            "        \"WarnEvals\": 0,\n" +
            "        \"CompliantEvals\": 0,\n" +
            "        \"CritViolations\": 4146,\n" +
            "        \"WarnViolations\": 0,\n" +
            "        \"MwarnViolations\": 0,\n" +
            "        \"Compliance Score\": 45,\n" +
            "        \"NonCompliantEvals\": 11,\n" +
            "        \"ParentExadataGuid\": \"\"\n" +
            "    }\n" +
            "]";

    /**
     * Two member entries for the system in ENGINEERED_SUMMARY_DATA. Each ID is the parent GUID
     * with suffix 1 or 2, and each parent-GUID field equals the parent's TargetGuid. TargetType
     * repeats the parent's type, while TargetTypeChild gives each member's own type, host and then
     * database instance. Each member's NonCompliantEvals equals its CritEvals, 2 and 4.
     */
    static final String ENGINEERED_SUMMARY_FOR_MEMBERS_DATA = "[\n" +
            "    {\n" +
            "        \"ID\": \"25479755549FB5AFA38E97F5FB7394FD1\",\n" +
            "        \"CsGuid\": \"C6551B7894CDC68A0770A2F17A30F630\",\n" +
            "        \"StandardName\": \"AHF EXAchk Host Best Practices for Oracle Engineered System \",\n" +
            "        \"Iname\": \"Exadata_host\",\n" +
            "        \"CritEvals\": 2,\n" +
            "        \"WarnEvals\": 0,\n" +
            "        \"CompliantEvals\": 0,\n" +
            "        \"CritViolations\": 1832,\n" +
            "        \"WarnViolations\": 0,\n" +
            "        \"MwarnViolations\": 0,\n" +
            "        \"Compliance Score\": 44,\n" +
            "        \"NodeType\": \"1\",\n" +
            "        \"Author\": \"SYSMAN\",\n" +
            "        \"Version\": \"2\",\n" +
            "        \"TargetType\": \"oracle_dbmachine\",\n" +
            "        \"ParentExadataGuid\": \"25479755549FB5AFA38E97F5FB7394FD\",\n" +
            "        \"TargetDisplayType\": \"Host\",\n" +
            "        \"TargetTypeChild\": \"host\",\n" +
            "        \"NonCompliantEvals\": 2\n" +
            "    },\n" +
            "    {\n" +
            "        \"ID\": \"25479755549FB5AFA38E97F5FB7394FD2\",\n" +
            "        \"CsGuid\": \"1D8979413021D5063EF161733DCC0782\",\n" +
            "        \"StandardName\": \"AHF EXAchk Database Instance Best Practices for Oracle Engineered System\",\n" +
            "        \"Iname\": \"Exadata_oracle_database\",\n" +
            "        \"CritEvals\": 4,\n" +
            "        \"WarnEvals\": 0,\n" +
            "        \"CompliantEvals\": 0,\n" +
            "        \"CritViolations\": 916,\n" +
            "        \"WarnViolations\": 0,\n" +
            "        \"MwarnViolations\": 0,\n" +
            "        \"Compliance Score\": 45,\n" +
            "        \"NodeType\": \"1\",\n" +
            "        \"Author\": \"SYSMAN\",\n" +
            "        \"Version\": \"2\",\n" +
            "        \"TargetType\": \"oracle_dbmachine\",\n" +
            "        \"ParentExadataGuid\": \"25479755549FB5AFA38E97F5FB7394FD\",\n" +
            "        \"TargetDisplayType\": \"Database Instance\",\n" +
            "        \"TargetTypeChild\": \"oracle_database\",\n" +
            "        \"NonCompliantEvals\": 4\n" +
            "    }\n" +
            "]";

    /**
     * One summary row built from REPORT_DATA's TargetName, TargetDisplayType, CsName, Description,
     * CompliantRules, NonCompliantRules and ComplianceScore, with a percent sign added to the
     * score. The standard name links to "#summary-1", the id of the first standard's header cell
     * in EXPECTED_RULE_RESULT. The trailing two newlines are part of the expected text and must
     * match exactly.
     */
    public static final String EXPECTED_SUMMARY = "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">Summary</h2><table width=\"100%\" summary=\"Standard Summary\"><thead><tr><th style=\"width:15%\">Target Name</th><th style=\"width:10%\">Target Type</th><th style=\"width:15%\">Standard Name</th><th style=\"width:30%\">Description</th><th style=\"width:10%\">Passed Rules</th><th style=\"width:10%\">Failed Rules</th><th style=\"width:10%\">Compliance Score</th></tr></thead><tbody><tr><td>/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td><td>Oracle WebLogic Domain</td><td><a href=\"#summary-1\">Weblogic Domain Configuration Compliance</a></td><td>Configuration checks for Oracle Weblogic Domain</td><td class=\"pass numberAlign\">1</td><td class=\"fail numberAlign\">2</td><td class=\"numberAlign\">33%</td></tr></tbody></table></div>\n\n";

    /**
     * Header row row-1 carries an expanded and a collapsed icon, with the collapsed one hidden,
     * and a "target name: standard name" label. Below it comes one child row per rule, in the
     * order getRuleReportData returns them, numbered "1." and "2.". Rows use ids summary-1-N and
     * link to detail-1-N, where 1 is the standard's position and N the rule's. The rule with 0
     * violations shows "Pass"; the critical rule with 1 violation shows "Fail (Critical)".
     */
    public static final String EXPECTED_RULE_RESULT = "<div id=\"ruleResult\"><h2 class=\"sectionTitle\">Result Details</h2>" +
            "<table width=\"100%\" summary=\"Rule Result(s)\"><thead><tr><th>Standard Name / Rules</th><th>Evaluation Result</th></tr></thead>" +
            "<tbody>" +
            "<tr id=\"row-1\" style=\"cursor: pointer;\" onclick=\"trClick(this)\">" +
            "<td id=\"summary-1\" class=\"standardTitle\">" +
            "<img id=\"expanded-icon-row-1\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVRIiWNgGAWjYMBBZ+/Eepoa3t4z4T9NDaeJBciGU90CdMOpagE2w6lmAS7DqWIBPsMptoCQ4RRZQIzhZFtArOE0y2ijYBTQDwAA322ocRaeAR0AAAAASUVORK5CYII=\" class=\"smallIcon\">" +
            "<img id=\"collapsed-icon-row-1\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAi0lEQVRIie3ToQ7CQAzG8RIwOCRv3G5rt1bMMn8OjTh4AsITFbEsQSL2ufsnZ/vL5a5ErRYREatnp95DgQ3JzAMMYPUUjVsp5QgDWD3Z/D6O5YwD1JMtntO0XHCAeor6u5/nKwxYTzyAQHxgNxD1F+4NkL9IzJda62m34b+AWAywTRaLYffBrdZffQGAALQTo4iB6gAAAABJRU5ErkJggg==\" class=\"smallIcon\" style=\"display:none\">" +
            "/EMGC_EMGC_DOMAIN/EMGC_DOMAIN: Weblogic Domain Configuration Compliance" +
            "</td>" +
            "<td >" +
            "</td>" +
            "</tr>" +
            "<tr class=\"child-row-1 whiteTR\" style=\"display: table-row\">" +
            "<td id=\"summary-1-1\" class=\"group sub1\"  scope=\"row\">" +
            "1. <a href=\"#detail-1-1\">Exalogic Optimizations Enabled</a>" +
            "</td>" +
            "<td class=\"sub1\">" +
            "<a href=\"#detail-1-1\" class=\"pass\">Pass</a>" +
            "</td>" +
            "</tr>" +
            "<tr class=\"child-row-1 whiteTR\" style=\"display: table-row\">" +
            "<td id=\"summary-1-2\" class=\"group sub1\"  scope=\"row\">" +
            "2. <a href=\"#detail-1-2\">Administration Port Enabled</a>" +
            "</td><td class=\"sub1\">" +
            "<a href=\"#detail-1-2\" class=\"fail\">Fail (Critical)</a>" +
            "</td>" +
            "</tr>" +
            "</tbody>" +
            "</table>" +
            "</div>\n\n";

    /**
     * One block per rule, with id detail-1-N and a "Go Back" link to summary-1-N, so each summary
     * link and back link form a round trip. The pass block lists description, severity, rationale
     * and target name under status bar class "pass". The fail block adds violation-message and
     * fixtext rows and uses status bar class "critical". Unlike the other expected fragments, this
     * one ends without trailing newlines.
     */
    public static final String EXPECTED_EVALUATION_DETAIL =
            "<div id=\"detail-1-1\" class=\"Rule\"><span class=\"outcome pass ruleResultArea\">Pass</span>" +
            "<div class=\"ruleTitle\">Rule: Exalogic Optimizations Enabled</div>" +
            "<div class=\"statusBar pass\"></div>" +
            "<table style=\"padding-top: 10px\">" +
            "<tr class=\"whiteTR\" valign=\"top\">" +
                "<td style=\"width: 180px\"><span class=\"ruleDesc\"></span></td>" +
                "<td style=\"padding-bottom:10px\">desc1</td>" +
                "</tr>" +
            "<tr class=\"whiteTR\" valign=\"top\">" +
                "<td><span class=\"ruleSeverity\"></span></td>" +
                "<td style=\"padding-bottom:10px\">Critical</td>" +
                "</tr>" +
            "<tr class=\"whiteTR\" valign=\"top\"><td><span class=\"rationale\"></span></td>" +
            "<td style=\"padding-bottom:10px; white-space:pre-line\">rationale1</td></tr><tr class=\"whiteTR\" valign=\"top\">" +
            "<td style=\"width: 180px\"><span class=\"targetName\"></span></td>" +
            "<td style=\"padding-bottom:10px\">/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td>" +
            "</tr></table>" +
            "<div class=\"backtop\"><a href=\"#summary-1-1\" title=\"back to rule results\">Go Back</a></div>" +
            "</div>" +
            "<div id=\"detail-1-2\" class=\"Rule\">" +
            "<span class=\"outcome fail ruleResultArea\">Fail</span><div class=\"ruleTitle\">Rule: Administration Port Enabled</div>" +
            "<div class=\"statusBar critical\"></div><table style=\"padding-top: 10px\">" +
            "<tr class=\"whiteTR\" valign=\"top\">" +
            "<td style=\"width: 180px\"><span class=\"ruleDesc\"></span></td>" +
            "<td style=\"padding-bottom:10px\">desc2</td></tr><tr class=\"whiteTR\" valign=\"top\">" +
            "<td><span class=\"ruleSeverity\"></span></td><td style=\"padding-bottom:10px\">Critical</td>" +
            "</tr><tr class=\"whiteTR\" valign=\"top\">" +
            "<td><span class=\"violationMsg\"></span></td>" +
            "<td style=\"white-space:pre-line\">The administration port is not enabled for the BEA WebLogic Servers of the domain.</td>" +
            "</tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"rationale\"></span></td>" +
            "<td style=\"padding-bottom:10px; white-space:pre-line\">rationale2</td></tr><tr class=\"whiteTR\" valign=\"top\">" +
            "<td><span class=\"fixtext\"></span></td>" +
            "<td style=\"padding-bottom:10px; white-space:pre-line\">Domain wide administration port should be enabled. For more information refer to BEA WebLogic Documentation.</td>" +
            "</tr><tr class=\"whiteTR\" valign=\"top\">" +
            "<td style=\"width: 180px\"><span class=\"targetName\"></span></td>" +
            "<td style=\"padding-bottom:10px\">/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td></tr></table>" +
            "<div class=\"backtop\"><a href=\"#summary-1-2\" title=\"back to rule results\">Go Back</a></div>" +
            "</div>";

    /**
     * An applied-filters table with four label/value rows in fixed order: Standard, Target Type,
     * Severity and Contact. The first three values match CsName, TargetDisplayType and Severity in
     * the report and rule data.
     */
    public static final String EXPECTED_FILTERS = "<div id=\"filtersContainer\"><h5 style=\"margin-bottom: 5px;\">Applied Filters</h5>" +
            "<table style=\"width: 25%; border-collapse: collapse; font-size: x-small\">" +
            "<tbody>" +
            "<tr> <td class=\"filterText whiteTR filterCells\">Standard</td><td class=\"whiteTR filterCells\">Weblogic Domain Configuration Compliance</td></tr>" +
            "<tr> <td class=\"filterText whiteTR filterCells\">Target Type</td><td class=\"whiteTR filterCells\">Oracle WebLogic Domain</td></tr>" +
            "<tr> <td class=\"filterText whiteTR filterCells\">Severity</td><td class=\"whiteTR filterCells\">Critical</td></tr>" +
            "<tr> <td class=\"filterText whiteTR filterCells\">Contact</td><td class=\"whiteTR filterCells\">jordan</td></tr>" +
            "</tbody>" +
            "</table>" +
            "</div>\n\n";

    /**
     * Wraps the parsed SUMMARY_DATA in a new list. The add runs after the try block, so the list
     * always has exactly one element, which is null if parsing failed.
     */
    public static List<JSONObject> getSummaryData() {
        List<JSONObject> results = new ArrayList<>();
        JSONObject summary = null;
        try {
            summary = new JSONObject(SUMMARY_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.add(summary);
        return results;
    }



    /**
     * Returns the parsed one-entry array, or null after printing the stack trace if parsing fails.
     */
    public static JSONArray getEngineeredSystemsSummaryData(){
        JSONArray summary = null;
        try {
            summary = new JSONArray(ENGINEERED_SUMMARY_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Returns the two member entries in their order in the text, host first, or null on a parse
     * failure.
     */
    public static JSONArray getEngineeredSystemsSummaryForMembersData(){
        JSONArray summary = null;
        try {
            summary = new JSONArray(ENGINEERED_SUMMARY_FOR_MEMBERS_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary;
    }


    /**
     * Same pattern as getSummaryData: a single-element list holding the parsed trend point, or
     * null if parsing failed.
     */
    public static List<JSONObject> getTrendsData() {
        List<JSONObject> results = new ArrayList<>();
        JSONObject summary = null;
        try {
            summary = new JSONObject(TRENDS_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.add(summary);
        return results;
    }

    /**
     * Returns COMPLIANCE_DATA as one object whose Count parses as the number 11, or null on
     * failure.
     */
    public static JSONObject getComplianceCounts() {
        JSONObject summary = null;
        try {
            summary = new JSONObject(COMPLIANCE_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * Returns the nested violation map; the "all" entry holds the totals across target types.
     */
    public static JSONObject getViolationCount() {
        JSONObject summary = null;
        try {
            summary = new JSONObject(VIOLASION_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return summary;
    }




    /**
     * A single-element list holding the parsed REPORT_DATA, or null if parsing failed.
     */
    public static List<JSONObject> getReportData() {
        List<JSONObject> results = new ArrayList<>();
        JSONObject summary = null;
        try {
            summary = new JSONObject(REPORT_DATA);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.add(summary);
        return results;
    }


    /**
     * Parses both rule reports inside one try block. If the first parse throws, the second is
     * never tried, and two nulls are added. The returned list always has size 2.
     */
    public static List<JSONObject> getRuleReportData() {
        List<JSONObject> results = new ArrayList<>();
        JSONObject summary1 = null;
        JSONObject summary2 = null;
        try {
            summary1 = new JSONObject(RULE_REPORT_DATA1);
            summary2 = new JSONObject(RULE_REPORT_DATA2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rule 1 must be added before rule 2, because the expected HTML numbers rows and anchors
        // by list position (detail-1-1, detail-1-2).
        results.add(summary1);
        results.add(summary2);
        return results;
    }


}
