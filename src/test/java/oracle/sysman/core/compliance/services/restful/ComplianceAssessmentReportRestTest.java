/*
 * Tests getHtmlReport with JMockit MockUp classes that replace ComplianceReportHelper's data calls
 * with canned ComplianceSummaryTestData rows, once for the plain path and once for the exachk
 * path. Each test checks only the response status.
 */
package oracle.sysman.core.compliance.services.restful;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.core.Response;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.core.compliance.services.helper.ComplianceReportHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceSummaryTestData;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;

public class ComplianceAssessmentReportRestTest {

    /**
     * One resource instance built in the constructor with no injected request, so getHtmlReport
     * takes its Locale.US fallback.
     */
    ComplianceAssessmentReportRest carREST = null;

    public ComplianceAssessmentReportRestTest() {
        carREST = new ComplianceAssessmentReportRest();
    }
    
    @BeforeTest
    public void setUp() throws Exception {
        
    }

    @AfterTest
    public void tearDown() throws Exception {

    }

    @Test
    public void testGetHtmlReport() throws Exception {

        // The MockUp redirects the helper's static data calls to these methods, so no data source
        // is touched.
        new MockUp<ComplianceReportHelper>() {

            @Mock
            public List<JSONObject> getReport(HashMap parameters, Integer offset, Integer limit) { 
                List<JSONObject> results = new ArrayList<JSONObject>();
                results = ComplianceSummaryTestData.getReportData();
                return results;
            }

            @Mock
            public List<JSONObject> getRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShort) {
                List<JSONObject> results = new ArrayList<JSONObject>();
                results = ComplianceSummaryTestData.getRuleReportData();
                return results;
            }

        };
    
        List<String> csGuid = new ArrayList<>();
        csGuid.add("guid");

        List<String> targetGuid = new ArrayList<>();
        targetGuid.add("guid");

        // targetGuid is set and parentTargetGuid is null, so the non-exadata branch calls the two
        // mocked methods; the blank property string gives no property list.
        Response response = carREST.getHtmlReport(csGuid, targetGuid, null, false, null, null, "", 0, 50);
        // The status comes from the built Response; the StreamingOutput is never written, so the
        // HTML section helpers do not run in this test.
        Assert.assertEquals(response.getStatus(), 200);
    }

    @Test
    public void testGetHtmlReportForExacheck() throws Exception {

        new MockUp<ComplianceReportHelper>() {

            @Mock
            public ExachkReportPojo getExaCheckReport(HashMap parameters, int offset, int limit, List<String> targetGuids, boolean isReport) {
                List<JSONObject> results = new ArrayList<JSONObject>();
                // No standard/target key list is set on this pojo, so the grouping step gets no
                // keys from it to match rule rows against.
                ExachkReportPojo report = new ExachkReportPojo();
                results = ComplianceSummaryTestData.getReportData();
                report.setStandardReportObject(results);
                return report;
            }

            @Mock
            public List<JSONObject> getExaCheckRuleReport(HashMap parameters, Integer offset, Integer limit, boolean isShort) {
                List<JSONObject> results = new ArrayList<JSONObject>();
                results = ComplianceSummaryTestData.getRuleReportData();
                return results;
            }

        };
        
        List<String> csGuid = new ArrayList<>();
        csGuid.add("guid");

        List<String> parentTargetGuid = new ArrayList<>();
        parentTargetGuid.add("guid");

        // csGuid is given, so isParent is false and no targetType is added, while parentTargetGuid
        // selects the exachk branch and its two mocked methods.
        Response response = carREST.getHtmlReport(csGuid, null, parentTargetGuid, false, null, null, null, 0, 50);
        Assert.assertEquals(response.getStatus(), 200);
    }
} // ComplianceAssessmentReportRestTest
