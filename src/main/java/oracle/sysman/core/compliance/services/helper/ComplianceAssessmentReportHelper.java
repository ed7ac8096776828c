/*
 * Turns report rows (JSON) into HTML fragments that are joined in page order: header, filters,
 * summary, rule results, the details header, then the details of each standard in turn. Several
 * fragments open a container and leave it open (reportContainer, detailsContainer,
 * evaluationDetails), so the fragments form a whole page only in that order, with the closing tags
 * added after them. Text from rows or from the bundle goes through escape, and the CSS labels go
 * through cssText. Anchor ids link the parts: summary-N for a standard, detail-N-M for a rule's
 * details and summary-N-M for its result row.
 */
package oracle.sysman.core.compliance.services.helper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

import org.codehaus.jettison.json.JSONObject;

/**
 * Builds the sections of the compliance assessment report (an HTML page) from the report rows of
 * ComplianceReportHelper: the page header, the applied filters, the summary per target and
 * standard, the rule results per standard and the evaluation details of each rule. The labels
 * come from the bundle compliance_messages. A standard's number is its place in the sorted
 * "TargetName: RootCsName" keys, so the summary links, the rule results and the details agree.
 */
public class ComplianceAssessmentReportHelper
{
    /**
     * Inline PNG shown on a standard's row while its rules are displayed; trClick finds it by the
     * id expanded-icon-row-N.
     */
    private static final String EXPANDED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVRIiWNgGAWjYMBBZ+/Eepoa3t4z4T9NDaeJBciGU90CdMOpagE2w6lmAS7DqWIBPsMptoCQ4RRZQIzhZFtArOE0y2ijYBTQDwAA322ocRaeAR0AAAAASUVORK5CYII=";

    /**
     * Inline PNG shown instead of EXPANDED_ICON while a standard's rules are hidden; it starts
     * hidden because every rule row starts displayed.
     */
    private static final String COLLAPSED_ICON = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAi0lEQVRIie3ToQ7CQAzG8RIwOCRv3G5rt1bMMn8OjTh4AsITFbEsQSL2ufsnZ/vL5a5ErRYREatnp95DgQ3JzAMMYPUUjVsp5QgDWD3Z/D6O5YwD1JMtntO0XHCAeor6u5/nKwxYTzyAQHxgNxD1F+4NkL9IzJda62m34b+AWAywTRaLYffBrdZffQGAALQTo4iB6gAAAABJRU5ErkJggg==";

    /**
     * Only static methods, so no instances are made.
     */
    private ComplianceAssessmentReportHelper()
    {
    }

    /**
     * The page up to its title: the styles (the labels of the detail rows are the styles'
     * content), the script that opens and closes a standard's rules, and the report's title with
     * the date of the last evaluation. It opens the report's container.
     */
    public static String getHeader(List<JSONObject> reportJson, ResourceBundle rb)
    {
        // Stays empty when no row has LastEvalDate, and then the date paragraph is skipped.
        String lastEval = "";
        for (JSONObject row : reportJson)
        {
            String date = row.optString("LastEvalDate", "");
            // Plain text comparison, so the value kept is the one that sorts last as a string; for
            // dates in one fixed-width, most-significant-first format, that is the latest.
            if (date.compareTo(lastEval) > 0)
                lastEval = date;
        }
        StringBuilder sb = new StringBuilder();
        // The detail labels are CSS ::before content inside a style element, so they go through
        // cssText, not escape, because entities are not decoded there. trClick reads the display
        // of expanded-icon-<row id> to tell whether the rows are open, then flips every element
        // with the class child-<row id> and swaps the two icons; it relies on the ids that
        // getRuleResult writes.
        sb.append("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>")
          .append(escape(rb.getString("REPORT_TITLE"))).append("</title>\n<style>\n")
          .append("body{font-family:sans-serif;font-size:small}\n")
          .append("table{border-collapse:collapse}th,td{text-align:left;padding:4px}\n")
          .append(".pass{color:#3c8a2e}.fail,.critical{color:#d3281f}.warning{color:#d17c00}\n")
          .append(".statusBar{height:4px}.statusBar.pass{background:#3c8a2e}.statusBar.critical{background:#d3281f}.statusBar.warning{background:#d17c00}\n")
          .append(".numberAlign{text-align:right}.smallIcon{width:12px;height:12px}.sub1{padding-left:24px}\n")
          .append(".ruleDesc:before{content:\"").append(cssText(rb.getString("DESCRIPTION"))).append("\"}\n")
          .append(".ruleSeverity:before{content:\"").append(cssText(rb.getString("SEVERITY"))).append("\"}\n")
          .append(".violationMsg:before{content:\"").append(cssText(rb.getString("VIOLATION_MESSAGE"))).append("\"}\n")
          .append(".rationale:before{content:\"").append(cssText(rb.getString("RATIONALE"))).append("\"}\n")
          .append(".fixtext:before{content:\"").append(cssText(rb.getString("FIX_TEXT"))).append("\"}\n")
          .append(".targetName:before{content:\"").append(cssText(rb.getString("TARGET_NAME"))).append("\"}\n")
          .append("</style>\n<script>\n")
          .append("function trClick(tr){var open=document.getElementById('expanded-icon-'+tr.id).style.display!='none';")
          .append("var rows=document.getElementsByClassName('child-'+tr.id);")
          .append("for(var i=0;i<rows.length;i++){rows[i].style.display=open?'none':'table-row';}")
          .append("document.getElementById('expanded-icon-'+tr.id).style.display=open?'none':'';")
          .append("document.getElementById('collapsed-icon-'+tr.id).style.display=open?'':'none';}\n")
          .append("</script>\n</head>\n<body>\n<div id=\"reportContainer\"><h1 class=\"reportTitle\">")
          .append(escape(rb.getString("REPORT_TITLE"))).append("</h1>");
        if (lastEval.length() > 0)
            sb.append("<p class=\"reportDate\">").append(escape(rb.getString("LAST_EVALUATION")))
              .append(": ").append(escape(lastEval)).append("</p>");
        return sb.append("\n").toString();
    }

    /**
     * The filters the report was made with: the standards (showStds), the target names
     * (showTgtNames) or else the target types, the severities and the target properties.
     */
    public static String getFilterList(Boolean showStds, Boolean showTgtNames, List<JSONObject> reportJson,
                                       List<TargetProperty> propList, List<String> severity, ResourceBundle rb)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<div id=\"filtersContainer\"><h5 style=\"margin-bottom: 5px;\">")
          .append(escape(rb.getString("APPLIED_FILTERS")))
          .append("</h5><table style=\"width: 25%; border-collapse: collapse; font-size: x-small\"><tbody>");
        // Boolean.TRUE.equals treats a null flag as false instead of failing on unboxing.
        if (Boolean.TRUE.equals(showStds))
            filterRow(sb, rb.getString("STANDARD"), distinct(reportJson, "RootCsName", "CsName"));
        // When showTgtNames is false or null, the target types are listed instead:
        // TargetDisplayType, or TargetType when the display type is absent.
        if (Boolean.TRUE.equals(showTgtNames))
            filterRow(sb, rb.getString("TARGET_NAME"), distinct(reportJson, "TargetName", null));
        else
            filterRow(sb, rb.getString("TARGET_TYPE"), distinct(reportJson, "TargetDisplayType", "TargetType"));
        // Severity codes become bundle labels; the LinkedHashSet keeps first-seen order and drops
        // duplicates, so crit given twice yields one label.
        if (severity != null && !severity.isEmpty())
        {
            Set<String> names = new LinkedHashSet<String>();
            for (String sev : severity)
                names.add(getSeverityLabel(sev, rb));
            filterRow(sb, rb.getString("SEVERITY"), names);
        }
        // Properties are grouped by name in first-seen order, with distinct values; name A with
        // values x, y, x becomes one row, A: x, y, labelled by the bundle or by the raw name.
        if (propList != null)
        {
            Map<String, Set<String>> props = new LinkedHashMap<String, Set<String>>();
            for (TargetProperty prop : propList)
            {
                Set<String> values = props.get(prop.getPropName());
                if (values == null)
                {
                    values = new LinkedHashSet<String>();
                    props.put(prop.getPropName(), values);
                }
                values.add(prop.getPropValue());
            }
            for (Map.Entry<String, Set<String>> prop : props.entrySet())
                filterRow(sb, label(rb, prop.getKey()), prop.getValue());
        }
        return sb.append("</tbody></table></div>\n\n").toString();
    }

    /**
     * The summary table: one row per target and standard with its passed and failed rules and its
     * compliance score; the standard links to its rule results. With severities, a row without a
     * failed rule of those severities is left out.
     */
    public static String getSummary(String reportFormat, List<JSONObject> reportJson, ResourceBundle rb,
                                    List<String> severity)
    {
        // All row keys, deduplicated and sorted. A standard's number is its index plus one, so the
        // first key links to #summary-1, which matches getRuleResult's first standard only if its
        // map iterates in the same sorted order.
        List<String> keys = new ArrayList<String>(new TreeSet<String>(standardKeys(reportJson)));
        // Any reportFormat other than exactly standard, null included, puts the target columns
        // first.
        boolean byStandard = "standard".equals(reportFormat);
        StringBuilder sb = new StringBuilder();
        sb.append("<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">")
          .append(escape(rb.getString("SUMMARY"))).append("</h2><table width=\"100%\" summary=\"")
          .append(escape(rb.getString("STANDARD_SUMMARY"))).append("\"><thead><tr>");
        if (byStandard)
            sb.append(th("15%", rb.getString("STANDARD_NAME"))).append(th("30%", rb.getString("DESCRIPTION")))
              .append(th("15%", rb.getString("TARGET_NAME"))).append(th("10%", rb.getString("TARGET_TYPE")));
        else
            sb.append(th("15%", rb.getString("TARGET_NAME"))).append(th("10%", rb.getString("TARGET_TYPE")))
              .append(th("15%", rb.getString("STANDARD_NAME"))).append(th("30%", rb.getString("DESCRIPTION")));
        sb.append(th("10%", rb.getString("PASSED_RULES"))).append(th("10%", rb.getString("FAILED_RULES")))
          .append(th("10%", rb.getString("COMPLIANCE_SCORE"))).append("</tr></thead><tbody>");
        for (JSONObject row : reportJson)
        {
            int failed = row.optInt("NonCompliantRules", 0);
            // Only the row's NonCompliantRules count is tested: when severities are given, any row
            // with one or more failed rules stays.
            if (severity != null && !severity.isEmpty() && failed == 0)
                continue;
            // RootCsName is preferred, with CsName as the fallback, the same choice standardKey
            // makes, so the lookup below finds the row's key.
            String csName = row.optString("RootCsName", row.optString("CsName", ""));
            // Every row's key is in keys, since both come from reportJson, so indexOf never
            // returns -1 here and the number is always at least 1.
            String standard = "<td><a href=\"#summary-" + (keys.indexOf(standardKey(row)) + 1) + "\">"
                              + escape(csName) + "</a></td>";
            String description = td(row.optString("Description", ""));
            String target = td(row.optString("TargetName", ""))
                            + td(row.optString("TargetDisplayType", row.optString("TargetType", "")));
            sb.append("<tr>");
            if (byStandard)
                sb.append(standard).append(description).append(target);
            else
                sb.append(target).append(standard).append(description);
            // A missing count or score shows as 0; the score is an integer followed by a percent
            // sign.
            sb.append("<td class=\"pass numberAlign\">").append(row.optInt("CompliantRules", 0))
              .append("</td><td class=\"fail numberAlign\">").append(failed)
              .append("</td><td class=\"numberAlign\">").append(row.optInt("ComplianceScore", 0))
              .append("%</td></tr>");
        }
        return sb.append("</tbody></table></div>\n\n").toString();
    }

    /**
     * The rule results: a row per standard (the map's keys, in their order), which opens and
     * closes the rows of its rules; each rule passes or fails (with its severity) and links to
     * its details.
     */
    public static String getRuleResult(Map<String, List<JSONObject>> standardRuleMap, ResourceBundle rb)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<div id=\"ruleResult\"><h2 class=\"sectionTitle\">").append(escape(rb.getString("RESULT_DETAILS")))
          .append("</h2><table width=\"100%\" summary=\"").append(escape(rb.getString("RULE_RESULTS")))
          .append("\"><thead><tr><th>").append(escape(rb.getString("STANDARD_NAME_RULES"))).append("</th><th>")
          .append(escape(rb.getString("EVALUATION_RESULT"))).append("</th></tr></thead><tbody>");
        // Numbers start at 1 and follow the map's iteration order; getSummary's links and the
        // standardNum given to getEvaluationDetailPerStandard must agree with this count.
        int standardNum = 0;
        for (Map.Entry<String, List<JSONObject>> standard : standardRuleMap.entrySet())
        {
            standardNum++;
            // trClick receives this id, so the icon ids expanded-icon-row-N and
            // collapsed-icon-row-N and the rule rows' class child-row-N all derive from it.
            String rowId = "row-" + standardNum;
            // The standard's cell has the id summary-N, the target of getSummary's link.
            sb.append("<tr id=\"").append(rowId).append("\" style=\"cursor: pointer;\" onclick=\"trClick(this)\">")
              .append("<td id=\"summary-").append(standardNum).append("\" class=\"standardTitle\">")
              .append("<img id=\"expanded-icon-").append(rowId).append("\" src=\"").append(EXPANDED_ICON)
              .append("\" class=\"smallIcon\">")
              .append("<img id=\"collapsed-icon-").append(rowId).append("\" src=\"").append(COLLAPSED_ICON)
              .append("\" class=\"smallIcon\" style=\"display:none\">")
              .append(escape(standard.getKey())).append("</td><td ></td></tr>");
            int ruleNum = 0;
            for (JSONObject rule : standard.getValue())
            {
                ruleNum++;
                // For the 3rd rule of the 2nd standard the id is 2-3, giving the anchors
                // detail-2-3 and summary-2-3, which getEvaluationDetailPerStandard reuses when it
                // numbers the rules the same way.
                String id = standardNum + "-" + ruleNum;
                // The severity is shown as stored, not mapped through getSeverityLabel.
                String result = isFailed(rule)
                                ? "<a href=\"#detail-" + id + "\" class=\"fail\">" + escape(rb.getString("FAIL"))
                                  + " (" + escape(rule.optString("Severity", "")) + ")</a>"
                                : "<a href=\"#detail-" + id + "\" class=\"pass\">" + escape(rb.getString("PASS")) + "</a>";
                // The class child-row-N is how trClick finds the rows to hide or show.
                sb.append("<tr class=\"child-").append(rowId).append(" whiteTR\" style=\"display: table-row\">")
                  .append("<td id=\"summary-").append(id).append("\" class=\"group sub1\"  scope=\"row\">")
                  .append(ruleNum).append(". <a href=\"#detail-").append(id).append("\">")
                  .append(escape(rule.optString("RuleName", ""))).append("</a></td><td class=\"sub1\">")
                  .append(result).append("</td></tr>");
            }
        }
        return sb.append("</tbody></table></div>\n\n").toString();
    }

    /** The title of the evaluation details; it opens their section. */
    public static String getEvaluationDetailHeader(ResourceBundle rb)
    {
        // Opens evaluationDetails and leaves it open for the per-standard details that follow.
        return "<div id=\"evaluationDetails\"><h2 class=\"sectionTitle\">" + escape(rb.getString("EVALUATION_DETAILS"))
               + "</h2>\n";
    }

    /**
     * The details of each rule of the standard csName, the standardNum-th: its outcome, its
     * description, severity, violation message (failed), rationale, fix (failed) and target, and
     * a link back to its rule result.
     */
    public static String getEvaluationDetailPerStandard(Map<String, List<JSONObject>> standardRuleMap,
                                                        ResourceBundle rb, String csName, int standardNum)
    {
        StringBuilder sb = new StringBuilder();
        // csName must be exactly a key of the map; an unknown key yields an empty string, not an
        // error.
        List<JSONObject> rules = standardRuleMap.get(csName);
        if (rules == null)
            return "";
        int ruleNum = 0;
        for (JSONObject rule : rules)
        {
            ruleNum++;
            // Uses the same N-M numbering as getRuleResult, so standardNum must be csName's
            // position in that map's order, or the links between the two sections miss.
            String id = standardNum + "-" + ruleNum;
            boolean failed = isFailed(rule);
            // Lower-cased, the severity of a failed rule also picks the status bar's class; only
            // critical and warning have a bar colour in the header's styles.
            String severity = rule.optString("Severity", "");
            sb.append("<div id=\"detail-").append(id).append("\" class=\"Rule\">")
              .append("<span class=\"outcome ").append(failed ? "fail" : "pass").append(" ruleResultArea\">")
              .append(escape(rb.getString(failed ? "FAIL" : "PASS"))).append("</span>")
              .append("<div class=\"ruleTitle\">").append(escape(rb.getString("RULE"))).append(": ")
              .append(escape(rule.optString("RuleName", ""))).append("</div>")
              .append("<div class=\"statusBar ").append(failed ? severity.toLowerCase() : "pass").append("\"></div>")
              .append("<table style=\"padding-top: 10px\">")
              .append("<tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"ruleDesc\"></span></td>")
              .append("<td style=\"padding-bottom:10px\">").append(escape(rule.optString("Description", ""))).append("</td></tr>")
              .append("<tr class=\"whiteTR\" valign=\"top\"><td><span class=\"ruleSeverity\"></span></td>")
              .append("<td style=\"padding-bottom:10px\">").append(escape(severity)).append("</td></tr>");
            // The violation message and the fix text appear only for failed rules; their keys,
            // message and fixtext, are lower-case, unlike the other fields.
            if (failed)
                sb.append("<tr class=\"whiteTR\" valign=\"top\"><td><span class=\"violationMsg\"></span></td>")
                  .append("<td style=\"white-space:pre-line\">").append(escape(rule.optString("message", ""))).append("</td></tr>");
            sb.append("<tr class=\"whiteTR\" valign=\"top\"><td><span class=\"rationale\"></span></td>")
              .append("<td style=\"padding-bottom:10px; white-space:pre-line\">").append(escape(rule.optString("Rationale", "")))
              .append("</td></tr>");
            if (failed)
                sb.append("<tr class=\"whiteTR\" valign=\"top\"><td><span class=\"fixtext\"></span></td>")
                  .append("<td style=\"padding-bottom:10px; white-space:pre-line\">").append(escape(rule.optString("fixtext", "")))
                  .append("</td></tr>");
            // The back link leads to the rule's row in the rule results, summary-N-M.
            sb.append("<tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"targetName\"></span></td>")
              .append("<td style=\"padding-bottom:10px\">").append(escape(rule.optString("TargetName", ""))).append("</td></tr>")
              .append("</table><div class=\"backtop\"><a href=\"#summary-").append(id)
              .append("\" title=\"back to rule results\">").append(escape(rb.getString("GO_BACK"))).append("</a></div></div>");
        }
        return sb.toString();
    }

    /** The stored DBSAT report of the row (its html, Base64 encoded); empty when there is none. */
    public static String getDBSATString(JSONObject reportDBSATJson)
    {
        // A null row and a row without html both give the empty string; the value is returned as
        // stored, not decoded.
        return reportDBSATJson == null ? "" : reportDBSATJson.optString("html", "");
    }

    /** The stored Exadata check report of the row (its html, Base64 encoded); empty when there is none. */
    public static String getExadataString(JSONObject reportExadataJson)
    {
        // A null row and a row without html both give the empty string, as in getDBSATString.
        return reportExadataJson == null ? "" : reportExadataJson.optString("html", "");
    }

    /**
     * The one pass/fail test for both the rule results and the details; a missing TotalViolations
     * counts as 0, so the rule passes.
     */
    private static boolean isFailed(JSONObject rule)
    {
        return rule.optInt("TotalViolations", 0) > 0;
    }

    /**
     * Maps the codes crit, warn and mwarn, in any case, to bundle labels; any other value is
     * returned as given, so Critical stays Critical.
     */
    private static String getSeverityLabel(String severity, ResourceBundle rb)
    {
        if ("crit".equalsIgnoreCase(severity))
            return rb.getString("CRITICAL");
        if ("warn".equalsIgnoreCase(severity))
            return rb.getString("WARNING");
        if ("mwarn".equalsIgnoreCase(severity))
            return rb.getString("MINOR_WARNING");
        return severity;
    }

    /**
     * A key missing from the bundle falls back to the raw key, so an unknown property name still
     * gets a filter row.
     */
    private static String label(ResourceBundle rb, String key)
    {
        try
        {
            return rb.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * One key for each distinct pair of target and standard, in first-seen order; getSummary sorts
     * them.
     */
    private static Set<String> standardKeys(List<JSONObject> reportJson)
    {
        Set<String> keys = new LinkedHashSet<String>();
        for (JSONObject row : reportJson)
            keys.add(standardKey(row));
        return keys;
    }

    /**
     * Target T with RootCsName S gives T: S; without RootCsName, CsName is used instead.
     */
    private static String standardKey(JSONObject row)
    {
        return row.optString("TargetName", "") + ": " + row.optString("RootCsName", row.optString("CsName", ""));
    }

    /**
     * Distinct values of field, in first-seen order; when field is absent the fallback field is
     * read, and with a null fallback the default is empty.
     */
    private static Set<String> distinct(List<JSONObject> reportJson, String field, String fallback)
    {
        Set<String> values = new LinkedHashSet<String>();
        for (JSONObject row : reportJson)
        {
            String value = row.optString(field, fallback == null ? "" : row.optString(fallback, ""));
            // Empty values are skipped, so a filter with no values produces no row.
            if (value.length() > 0)
                values.add(value);
        }
        return values;
    }

    private static void filterRow(StringBuilder sb, String label, Set<String> values)
    {
        // An empty set writes nothing, so the table lists only filters that have values.
        if (values.isEmpty())
            return;
        // Values are joined with a comma and a space, then escaped as one string.
        sb.append("<tr> <td class=\"filterText whiteTR filterCells\">").append(escape(label))
          .append("</td><td class=\"whiteTR filterCells\">").append(escape(String.join(", ", values))).append("</td></tr>");
    }

    /**
     * Header cell whose width is given as CSS, so 15% gives width:15%.
     */
    private static String th(String width, String label)
    {
        return "<th style=\"width:" + width + "\">" + escape(label) + "</th>";
    }

    private static String td(String value)
    {
        return "<td>" + escape(value) + "</td>";
    }

    /**
     * Escapes text for a double-quoted CSS string, backslashes first, so the backslashes added
     * before quotes are not doubled.
     */
    private static String cssText(String text)
    {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * HTML-escapes text for element content and double-quoted attributes; & goes first so the
     * entities added after it are not escaped again, and a null text throws NullPointerException.
     */
    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
