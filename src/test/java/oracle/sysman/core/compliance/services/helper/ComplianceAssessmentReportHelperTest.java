/*
 * Checks the HTML fragments produced by ComplianceAssessmentReportHelper against exact expected
 * strings. Each test uses a JMockit MockUp to replace ComplianceReportHelper.getReport or
 * getRuleReport with fixed rows from ComplianceSummaryTestData, so no database or request
 * parameters are involved. Each test then loads the compliance_messages bundle for Locale.US so
 * labels are predictable. The rule-based tests first group rule rows into a TreeMap keyed by
 * "TargetName: RootCsName", matching the map shape the helper methods take. Any change to markup,
 * attribute order, labels or trailing newlines in the helper breaks these string comparisons.
 */
package oracle.sysman.core.compliance.services.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.ecm.common.pojo.TargetProperty;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;

public class ComplianceAssessmentReportHelperTest
{

  /**
   * Empty hooks; no shared state is prepared or released between tests.
   */
  @BeforeTest
  public void setUp() throws Exception
  {
  }

  @AfterTest
  public void tearDown() throws Exception
  {
  }

  @Test
  public void testGetSummary() throws Exception
  {
    // The MockUp only redirects the static getReport call made later in this test, so the
    // parameters built below do not influence the rows returned.
    new MockUp<ComplianceReportHelper>()
    {
      @Mock
      public List<JSONObject> getReport(HashMap parameters, Integer offset, Integer limit)
      {
        List<JSONObject> results = new ArrayList();
        results = ComplianceSummaryTestData.getReportData();
        return results;
      }
    };

    // A single placeholder value is reused for both keys; the mock ignores it.
    List<String> parameterValues = new ArrayList<String>();
    parameterValues.add("value");

    HashMap<String, List<String>> parameters = new HashMap();
    parameters.put("csGuid", parameterValues);
    parameters.put("targetGuid", parameterValues);
    // An empty severity list is passed to getSummary; with it, the expected table still shows the
    // standard's passed and failed counts.
    List<String> severities = new ArrayList<String>();
    List<JSONObject> reportJson = ComplianceReportHelper.getReport(parameters, 0, 50);
    // Locale.US is fixed so the expected labels (Summary, Target Name, etc.) come from the same
    // bundle on every machine.
    ResourceBundle rb = ResourceBundle.getBundle(
      "compliance_messages", Locale.US);
    String summary = ComplianceAssessmentReportHelper.getSummary("target", reportJson, rb, severities);
    // The expected row shows 1 passed and 2 failed rules with a 33% score, i.e. 1 of 3 rules
    // passed; the standard name links to #summary-1, the anchor id used by the rule result table.
    // The expected text ends with two newlines, so trailing whitespace from the helper is part of
    // the check.
    Assert.assertEquals(summary, "<div id=\"detailsContainer\"><div id=\"summary\"><h2 class=\"sectionTitle\">Summary</h2><table width=\"100%\" summary=\"Standard Summary\"><thead><tr><th style=\"width:15%\">Target Name</th><th style=\"width:10%\">Target Type</th><th style=\"width:15%\">Standard Name</th><th style=\"width:30%\">Description</th><th style=\"width:10%\">Passed Rules</th><th style=\"width:10%\">Failed Rules</th><th style=\"width:10%\">Compliance Score</th></tr></thead><tbody><tr><td>/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td><td>Oracle WebLogic Domain</td><td><a href=\"#summary-1\">Weblogic Domain Configuration Compliance</a></td><td>Configuration checks for Oracle Weblogic Domain</td><td class=\"pass numberAlign\">1</td><td class=\"fail numberAlign\">2</td><td class=\"numberAlign\">33%</td></tr></tbody></table></div>\n" +
      "\n");
  }

  @Test
  public void testGetRuleResult() throws Exception
  {
    // Mocks the four-argument getRuleReport; its signature must match the real method, or JMockit
    // rejects the mock.
    new MockUp<ComplianceReportHelper>()
    {
      @Mock
      public List<JSONObject> getRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShort)
      {
        List<JSONObject> results = new ArrayList();
        results = ComplianceSummaryTestData.getRuleReportData();
        return results;
      }
    };

    List<String> parameterValues = new ArrayList<String>();
    parameterValues.add("value");

    HashMap<String, List<String>> parameters = new HashMap();
    parameters.put("csGuid", parameterValues);
    parameters.put("targetGuid", parameterValues);

    // The offset, limit and isShort arguments are passed through but ignored by the mock.
    List<JSONObject> ruleReportJson = ComplianceReportHelper.getRuleReport(parameters, 0, 50, false);

    // TreeMap orders standards by key, so the helper's numbering (row-1, summary-1, ...) does not
    // depend on the order of the fixture rows.
    Map<String, List<JSONObject>> standardRuleMap = new TreeMap();
    for (JSONObject ruleObj : ruleReportJson)
    {
      try
      {
        // The key joins target and root standard names with ": ", e.g.
        // "/EMGC_EMGC_DOMAIN/EMGC_DOMAIN: Weblogic Domain Configuration Compliance", the same text
        // the expected output shows as the standard title.
        String tgtCsName = ruleObj.getString("TargetName") + ": " + ruleObj.getString("RootCsName");
        List<JSONObject> ruleObjList = standardRuleMap.get(tgtCsName);
        // The first rule for a key creates its list; later rules for the same key are appended,
        // keeping fixture order within a standard.
        if (ruleObjList == null)
        {
          ruleObjList = new ArrayList<JSONObject>();
          ruleObjList.add(ruleObj);
          standardRuleMap.put(tgtCsName, ruleObjList);

        }
        else
        {
          ruleObjList.add(ruleObj);
        }
      }
      catch ( JSONException ex )
      {
        // getString throws when a field is missing, so a row without TargetName or RootCsName is
        // skipped rather than failing the test.
        continue;
      }
    }

    ResourceBundle rb = ResourceBundle.getBundle(
      "compliance_messages", Locale.US);

    // Both fixture rules share one key, so the expected table has one standard row (row-1) with
    // two child rows, numbered 1 and 2.
    String ruleResult = ComplianceAssessmentReportHelper.getRuleResult(standardRuleMap, rb);
    // The expected child rows link to #detail-1-1 and #detail-1-2, the ids produced by
    // getEvaluationDetailPerStandard for standard index 1. The failed rule shows "Fail (Critical)"
    // and the passed one "Pass".
    Assert.assertEquals(ruleResult, "<div id=\"ruleResult\"><h2 class=\"sectionTitle\">Result Details</h2><table width=\"100%\" summary=\"Rule Result(s)\"><thead><tr><th>Standard Name / Rules</th><th>Evaluation Result</th></tr></thead><tbody><tr id=\"row-1\" style=\"cursor: pointer;\" onclick=\"trClick(this)\"><td id=\"summary-1\" class=\"standardTitle\"><img id=\"expanded-icon-row-1\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAATUlEQVRIiWNgGAWjYMBBZ+/Eepoa3t4z4T9NDaeJBciGU90CdMOpagE2w6lmAS7DqWIBPsMptoCQ4RRZQIzhZFtArOE0y2ijYBTQDwAA322ocRaeAR0AAAAASUVORK5CYII=\" class=\"smallIcon\"><img id=\"collapsed-icon-row-1\" src=\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAAi0lEQVRIie3ToQ7CQAzG8RIwOCRv3G5rt1bMMn8OjTh4AsITFbEsQSL2ufsnZ/vL5a5ErRYREatnp95DgQ3JzAMMYPUUjVsp5QgDWD3Z/D6O5YwD1JMtntO0XHCAeor6u5/nKwxYTzyAQHxgNxD1F+4NkL9IzJda62m34b+AWAywTRaLYffBrdZffQGAALQTo4iB6gAAAABJRU5ErkJggg==\" class=\"smallIcon\" style=\"display:none\">/EMGC_EMGC_DOMAIN/EMGC_DOMAIN: Weblogic Domain Configuration Compliance</td><td ></td></tr><tr class=\"child-row-1 whiteTR\" style=\"display: table-row\"><td id=\"summary-1-1\" class=\"group sub1\"  scope=\"row\">1. <a href=\"#detail-1-1\">Exalogic Optimizations Enabled</a></td><td class=\"sub1\"><a href=\"#detail-1-1\" class=\"pass\">Pass</a></td></tr><tr class=\"child-row-1 whiteTR\" style=\"display: table-row\"><td id=\"summary-1-2\" class=\"group sub1\"  scope=\"row\">2. <a href=\"#detail-1-2\">Administration Port Enabled</a></td><td class=\"sub1\"><a href=\"#detail-1-2\" class=\"fail\">Fail (Critical)</a></td></tr></tbody></table></div>\n" +
      "\n");

  }

  @Test
  public void testGetEvaluationDetailPerStandard() throws Exception
  {
    new MockUp<ComplianceReportHelper>()
    {
      @Mock
      public List<JSONObject> getRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShort)
      {
        List<JSONObject> results = new ArrayList();
        results = ComplianceSummaryTestData.getRuleReportData();
        return results;
      }
    };

    List<String> parameterValues = new ArrayList<String>();
    parameterValues.add("value");

    HashMap<String, List<String>> parameters = new HashMap();
    parameters.put("csGuid", parameterValues);
    parameters.put("targetGuid", parameterValues);
    // Same mocked rule data and grouping as testGetRuleResult, so the map holds one key with two
    // rules.
    List<JSONObject> ruleReportJson = ComplianceReportHelper.getRuleReport(parameters, 0, 50, false);

    Map<String, List<JSONObject>> standardRuleMap = new TreeMap();
    for (JSONObject ruleObj : ruleReportJson)
    {
      try
      {
        String tgtCsName = ruleObj.getString("TargetName") + ": " + ruleObj.getString("RootCsName");
        List<JSONObject> ruleObjList = standardRuleMap.get(tgtCsName);
        if (ruleObjList == null)
        {
          ruleObjList = new ArrayList<JSONObject>();
          ruleObjList.add(ruleObj);
          standardRuleMap.put(tgtCsName, ruleObjList);

        }
        else
        {
          ruleObjList.add(ruleObj);
        }
      }
      catch ( JSONException ex )
      {
        continue;
      }
    }

    ResourceBundle rb = ResourceBundle.getBundle(
      "compliance_messages", Locale.US);

    // The standard key must equal a map key exactly, including the ": " separator; the index 1
    // becomes the first part of each detail id (detail-1-1, detail-1-2).
    String evaluationDetail = ComplianceAssessmentReportHelper.getEvaluationDetailPerStandard(standardRuleMap, rb,
      "/EMGC_EMGC_DOMAIN/EMGC_DOMAIN: Weblogic Domain Configuration Compliance", 1);
    // In the expected output, the passing rule has description, severity, rationale and target
    // rows only. The failing rule also has violation message and fix text rows, and its status bar
    // uses the critical class instead of pass. Each block links back to its summary-1-n anchor.
    Assert.assertEquals(evaluationDetail,
      "<div id=\"detail-1-1\" class=\"Rule\"><span class=\"outcome pass ruleResultArea\">Pass</span><div class=\"ruleTitle\">Rule: Exalogic Optimizations Enabled</div><div class=\"statusBar pass\"></div><table style=\"padding-top: 10px\"><tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"ruleDesc\"></span></td><td style=\"padding-bottom:10px\">desc1</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"ruleSeverity\"></span></td><td style=\"padding-bottom:10px\">Critical</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"rationale\"></span></td><td style=\"padding-bottom:10px; white-space:pre-line\">rationale1</td></tr><tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"targetName\"></span></td><td style=\"padding-bottom:10px\">/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td></tr></table><div class=\"backtop\"><a href=\"#summary-1-1\" title=\"back to rule results\">Go Back</a></div></div><div id=\"detail-1-2\" class=\"Rule\"><span class=\"outcome fail ruleResultArea\">Fail</span><div class=\"ruleTitle\">Rule: Administration Port Enabled</div><div class=\"statusBar critical\"></div><table style=\"padding-top: 10px\"><tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"ruleDesc\"></span></td><td style=\"padding-bottom:10px\">desc2</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"ruleSeverity\"></span></td><td style=\"padding-bottom:10px\">Critical</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"violationMsg\"></span></td><td style=\"white-space:pre-line\">The administration port is not enabled for the BEA WebLogic Servers of the domain.</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"rationale\"></span></td><td style=\"padding-bottom:10px; white-space:pre-line\">rationale2</td></tr><tr class=\"whiteTR\" valign=\"top\"><td><span class=\"fixtext\"></span></td><td style=\"padding-bottom:10px; white-space:pre-line\">Domain wide administration port should be enabled. For more information refer to BEA WebLogic Documentation.</td></tr><tr class=\"whiteTR\" valign=\"top\"><td style=\"width: 180px\"><span class=\"targetName\"></span></td><td style=\"padding-bottom:10px\">/EMGC_EMGC_DOMAIN/EMGC_DOMAIN</td></tr></table><div class=\"backtop\"><a href=\"#summary-1-2\" title=\"back to rule results\">Go Back</a></div></div>");
  }

  @Test
  public void testGetFilterList() throws Exception
  {
    new MockUp<ComplianceReportHelper>()
    {
      @Mock
      public List<JSONObject> getReport(HashMap parameters, Integer offset, Integer limit)
      {
        List<JSONObject> results = new ArrayList();
        results = ComplianceSummaryTestData.getReportData();
        return results;
      }
    };

    List<String> parameterValues = new ArrayList<String>();
    parameterValues.add("value");

    // Only csGuid is set here; the mocked getReport ignores parameters, so the report rows match
    // those in testGetSummary.
    HashMap<String, List<String>> parameters = new HashMap();
    parameters.put("csGuid", parameterValues);

    List<JSONObject> reportJson = ComplianceReportHelper.getReport(parameters, 0, 50);
    ResourceBundle rb = ResourceBundle.getBundle(
      "compliance_messages", Locale.US);
    // One target property is supplied; the expected filter table lists its value under the Contact
    // label.
    List<TargetProperty> targetProperties = new ArrayList<TargetProperty>();
    targetProperties.add(new TargetProperty("orcl_gtp_contact", "alex"));
    List<String> severities = new ArrayList<String>();
    // The severity code "crit" is expected to be shown as "Critical" in the filter table.
    severities.add("crit");
    String filters = ComplianceAssessmentReportHelper.getFilterList(Boolean.TRUE, Boolean.FALSE, reportJson,
      targetProperties, severities, rb);
    // Expected rows appear in the order Standard, Target Type, Severity, Contact; the standard and
    // target type values come from the mocked report rows, not from the parameters map.
    Assert.assertEquals(filters, "<div id=\"filtersContainer\"><h5 style=\"margin-bottom: 5px;\">Applied Filters</h5><table style=\"width: 25%; border-collapse: collapse; font-size: x-small\"><tbody><tr> <td class=\"filterText whiteTR filterCells\">Standard</td><td class=\"whiteTR filterCells\">Weblogic Domain Configuration Compliance</td></tr><tr> <td class=\"filterText whiteTR filterCells\">Target Type</td><td class=\"whiteTR filterCells\">Oracle WebLogic Domain</td></tr><tr> <td class=\"filterText whiteTR filterCells\">Severity</td><td class=\"whiteTR filterCells\">Critical</td></tr><tr> <td class=\"filterText whiteTR filterCells\">Contact</td><td class=\"whiteTR filterCells\">alex</td></tr></tbody></table></div>\n" +
      "\n" +
      "");
  }
}
