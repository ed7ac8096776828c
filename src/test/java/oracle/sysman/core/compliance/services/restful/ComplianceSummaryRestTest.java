/*
 * Tests the ComplianceSummaryRest REST endpoints by swapping the helper, proxy and utility methods
 * they call for JMockit fakes, then checking the HTTP status of the Response each endpoint
 * returns. Each test first builds one or more MockUps that either return canned data from
 * ComplianceSummaryTestData or throw. It then calls one endpoint on the shared instance and
 * asserts 200 for the data path or 500 for the failure path. A MockUp built inside a test method
 * lasts only for that test, so fakes never carry into the next test, but the endpoint object is
 * created once and reused by every test. The @Mocked OracleConnection field makes every
 * OracleConnection instance a mock, so the code under test does no real database work through that
 * type.
 */
package oracle.sysman.core.compliance.services.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;

import java.sql.SQLDataException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.core.Response;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.compliance.services.helper.ComplianceReportHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsDetailHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceResultsSummaryHelper;
import oracle.sysman.core.compliance.services.helper.ComplianceSummaryTestData;
import oracle.sysman.core.compliance.services.pojo.CompliancePojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryEngSysPojo;
import oracle.sysman.core.compliance.services.pojo.ComplianceSummaryPojo;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.compliance.services.proxy.ComplianceResultsSummaryProxy;
import oracle.sysman.core.ecm.common.pojo.IncidentsFilters;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.core.ecm.common.utils.IncidentsUtil;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;

/**
 * The class <code>ComplianceSummaryRestTest</code> contains tests for the class <code>{@link ComplianceSummaryRest}</code>.
 *
 * 
 */
public class ComplianceSummaryRestTest {
  @Mocked
  OracleConnection connection;
  /**
   * One endpoint instance shared by all test methods, because TestNG runs every method on the same
   * test-class instance; any state the endpoint holds carries over from test to test.
   */
  ComplianceSummaryRest complianceSummaryREST = null;

  /**
   * Builds the endpoint once, when TestNG creates this class and before any test method runs, so
   * no test builds its own instance.
   */
  public ComplianceSummaryRestTest() {
    complianceSummaryREST = new ComplianceSummaryRest();
  }

  /**
   * Perform pre-test initialization.
   *
   * @throws Exception if the initialization fails
   * 
   */
  @BeforeTest
  public void setUp() throws Exception
  {
  }

  /**
   * Perform post-test clean-up.
   *
   * @throws Exception if the clean-up fails
   * 
   */
  @AfterTest
  public void tearDown() throws Exception
  {
  }
  /**
   * Success path for getFrameworks. The fake helper ignores all six arguments and returns
   * ComplianceSummaryTestData.getSummaryData(), so the 200 depends only on the endpoint turning
   * that list into a response.
   */
  @Test
  public void testGetFrameworkSummary() throws Exception{

    // The fake takes effect when this anonymous MockUp is constructed. From then until the test
    // ends, JMockit sends calls to the ComplianceResultsSummaryHelper method with this name and
    // these parameter types to the @Mock method below.
    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getFrameworksResultsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids,
                                                          final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    // new Integer("0").intValue() parses to the int 0 and new Integer("500").intValue() to 500.
    // These are the last two arguments, after the ["Host"] list and two nulls.
    Response response = complianceSummaryREST.getFrameworks(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for getFrameworks. The fake throws a plain Exception, and the test expects status
   * 500 rather than an exception, so the endpoint must catch the failure and report it in the
   * response.
   */
  @Test
  public void testGetFrameworkSummaryWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getFrameworksResultsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids,
                                                          final String orderBy, final int offset, final int limit) throws Exception{
        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getFrameworks(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Same pattern as the framework success test, applied to getSystemSummary with
   * getSystemResultsSummary on the helper faked to return summary data.
   */
  @Test
  public void testGetSystemSummary() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getSystemResultsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids,
          final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getSystemSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Here the failure is injected in ComplianceResultsSummaryProxy, in the getSystemResultsSummary
   * that takes a ComplianceSummaryPojo, not in the helper method faked by the success test. No
   * helper fake is installed in this test.
   */
  @Test
  public void testGetSystemSummaryWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryProxy>(){

      @Mock
      public List<JSONObject> getSystemResultsSummary(final ComplianceSummaryPojo summary) throws Exception{
        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getSystemSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Success path for getStandardSummary. The helper's getStandardResultsSummary returns the canned
   * summary list for any filters.
   */
  @Test
  public void testGetStandardSummary() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getStandardResultsSummary(final List<String> argTargetType, final List<String> severity,
          final List<String> targetGuids, final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getStandardSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for getStandardSummary. The proxy's pojo-taking getStandardResultsSummary throws,
   * and the endpoint is expected to answer 500.
   */
  @Test
  public void testGetStandardSummaryException() throws Exception{

    new MockUp<ComplianceResultsSummaryProxy>(){

      @Mock
      public List<JSONObject> getStandardResultsSummary(final ComplianceSummaryPojo summary) throws Exception{
        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getStandardSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Success path for getTargetSummary with the helper's getTargetResultsSummary faked. The call
   * arguments match those of the other summary tests.
   */
  @Test
  public void testGetTargetSummary() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getTargetResultsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids,
          final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getTargetSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for getTargetSummary. As in the system and standard failure tests, the throwing
   * fake sits on the proxy method that takes a ComplianceSummaryPojo.
   */
  @Test
  public void testGetTargetSummaryWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryProxy>(){

      @Mock
      public List<JSONObject> getTargetResultsSummary(final ComplianceSummaryPojo summary) throws Exception{

        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getTargetSummary(targetTypeList, null, null, new Integer("0").intValue(), new Integer("500").intValue());
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Success path for getFrameworkTrends. The fake of getFrameworkResultTrends accepts any two
   * Strings and returns ComplianceSummaryTestData.getTrendsData(), a list of JSON objects.
   */
  @Test
  public void testGetFrameworkTrends() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getFrameworkResultTrends(final String timeRage, final String GUID){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getTrendsData();
        return results;
      }
    };
    // "1k" is the first argument and the second is null. The fake never reads either, so this test
    // does not check how the endpoint interprets them.
    Response response = complianceSummaryREST.getFrameworkTrends("1k", null);
    assertEquals(response.getStatus(), 200);

  }

  /**
   * Failure path for framework trends. The helper itself throws here, and the endpoint is expected
   * to answer 500 instead of rethrowing.
   */
  @Test
  public void testGetFrameworkTrendsWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getFrameworkResultTrends(final String timeRage, final String GUID) throws Exception{
        throw new Exception();
      }
    };
    Response response = complianceSummaryREST.getFrameworkTrends("1k", null);
    assertEquals(response.getStatus(), 500);

  }

  /**
   * getStandardTrends takes a first String plus three more identifiers. All three are null here,
   * and the four-String fake of getStandardResultTrends returns trend data whatever it receives.
   */
  @Test
  public void testGetStandardTrends() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getStandardResultTrends(final String timeRage, final String rootGuid, final String csGuid, final String rqsGuid){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getTrendsData();
        return results;
      }
    };
    Response response = complianceSummaryREST.getStandardTrends("1k", null, null, null);
    assertEquals(response.getStatus(), 200);

  }

  /**
   * Failure path for standard trends. The four-parameter helper fake throws, and the expected 500
   * shows the endpoint catches it.
   */
  @Test
  public void testGetStandardTrendsWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getStandardResultTrends(final String timeRage, final String rootGuid, final String csGuid, final String rqsGuid)
        throws Exception{
          throw new Exception();
      }
    };
    Response response = complianceSummaryREST.getStandardTrends("1k", null, null, null);
    assertEquals(response.getStatus(), 500);

  }

  /**
   * Success path for getTargetTrends. It follows the framework trends test but goes through
   * getTargetResultTrends.
   */
  @Test
  public void testGetTargetTrends() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getTargetResultTrends(final String timeRage, final String GUID){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getTrendsData();
        return results;
      }
    };
    Response response = complianceSummaryREST.getTargetTrends("1k", null);
    assertEquals(response.getStatus(), 200);
  }
  /**
   * Failure path for target trends. The helper fake throws a plain Exception, and the endpoint is
   * expected to report 500.
   */
  @Test
  public void testGetTargetTrendsWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getTargetResultTrends(final String timeRage, final String GUID) throws Exception{
        throw new Exception();
      }
    };
    Response response = complianceSummaryREST.getTargetTrends("1k", null);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Success path for getSystemTrends. The faked getSystemResultTrends returns the same canned
   * trend list the other trend tests use.
   */
  @Test
  public void testGetSystemTrends() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getSystemResultTrends(final String timeRage, final String GUID){
    List<JSONObject> results = null;
  results = ComplianceSummaryTestData.getTrendsData();
  return results;
      }
    };
    Response response = complianceSummaryREST.getSystemTrends("1k", null);
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for system trends. The same arguments as the success test give 500 once the
   * helper throws.
   */
  @Test
  public void testGetSystemTrendsWithException() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public List<JSONObject> getSystemResultTrends(final String timeRage, final String GUID) throws Exception{
        throw new Exception();
      }
    };
    Response response = complianceSummaryREST.getSystemTrends("1k", null);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * getComplianceCounts takes only the target type list. The fake of
   * getComplianceTargetEvalSummary returns a single JSONObject from getComplianceCounts(), not a
   * list.
   */
  @Test
  public void testGetComplianceCounts() throws Exception{

    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public JSONObject getComplianceTargetEvalSummary(final List<String> argTargetType, final List<String> targetGuids){
        JSONObject results = null;
        results = ComplianceSummaryTestData.getComplianceCounts();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getComplianceCounts(targetTypeList);
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for counts. The throwing fake is the proxy's getComplianceTargetEvalSummary,
   * which takes a CompliancePojo, so the failure enters one layer away from the success test's
   * fake.
   */
  @Test
  public void testGetComplianceCountsException() throws Exception{

    new MockUp<ComplianceResultsSummaryProxy>(){
      @Mock
      public JSONObject getComplianceTargetEvalSummary(final CompliancePojo summary) throws Exception{
        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getComplianceCounts(targetTypeList);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * Success path for getComplianceResultsScoreDistribution. The fake builds its result inline
   * instead of loading it from ComplianceSummaryTestData.
   */
  @Test
  public void testGetComplianceResultsScoreDistribution() throws Exception{
    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public JSONObject getComplianceResultsScoreDistribution(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids)
      throws JSONException, SQLException{
        // Six keyed buckets from "0-19" to "100" with counts 0, 0, 2, 0, 1, 0, three in total.
        // Only the status is asserted, so these values are never compared with the body.
        JSONObject results = new JSONObject();
        results.put("0-19", 0);
        results.put("20-39", 0);
        results.put("40-59", 2);
        results.put("60-79", 0);
        results.put("80-99", 1);
        results.put("100", 0);
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("oracle_database");
    List<String> severity = new ArrayList<String>();
    severity.add("Advisory");
    // Both filters are one-element lists, ["oracle_database"] then ["Advisory"], passed in that
    // order.
    Response response = complianceSummaryREST.getComplianceResultsScoreDistribution(targetTypeList, severity);
    assertEquals(response.getStatus(), 200);
    assertNotNull(response);
  }

  /**
   * Success path for getViolationSummary. The fake of getViolationsSummary returns the single
   * JSONObject from getViolationCount(), and the endpoint is called with a null second argument.
   */
  @Test
  public void testGetViolationSummary() throws Exception{
    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public JSONObject getViolationsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids){
        JSONObject results = null;
        results = ComplianceSummaryTestData.getViolationCount();
        return results;
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getViolationSummary(targetTypeList, null);
    assertEquals(response.getStatus(), 200);
  }
  /**
   * Failure path for violation summary. The helper fake throws, and the same call as the success
   * test is expected to give 500.
   */
  @Test
  public void testGetViolationSummaryWithException() throws Exception{
    new MockUp<ComplianceResultsSummaryHelper>(){

      @Mock
      public JSONObject getViolationsSummary(final List<String> argTargetType, final List<String> severity, final List<String> targetGuids) throws Exception{
        throw new Exception();
      }
    };
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("Host");
    Response response = complianceSummaryREST.getViolationSummary(targetTypeList,null);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * All three detail fakes and the report fake return canned data. Whichever of them the endpoint
   * uses for a given mix of identifier arguments, every call below should give 200. The calls
   * differ only in which identifier slots are filled.
   */
  @Test
  public void testGetEvalDetail() throws Exception{

    new MockUp<ComplianceResultsDetailHelper>(){

      @Mock
      public List<JSONObject> getFrameworkEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids, final List<String> targetTypes,
          final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
      // Fakes the standard eval-detail variant. Its list has one parameter fewer than the
      // framework fake's (no targetTypes) and one more than the target fake's (targetGuids).
      @Mock
      public List<JSONObject> getStandardEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids, final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

      @Mock
      public List<JSONObject> getTargetEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

    };
    // Fakes the getExaCheckReport overload that takes a HashMap, two ints, a GUID list and a
    // boolean. It wraps getReportData() in a new ExachkReportPojo through setStandardReportObject.
    new MockUp<ComplianceReportHelper>() {
      @Mock
      public ExachkReportPojo getExaCheckReport(final HashMap parameters, final int offset, final int limit , final List<String> targetGuids, final boolean isReports) throws JSONException, SQLException {
        ExachkReportPojo report = new ExachkReportPojo();
        List<JSONObject> jsonList = ComplianceSummaryTestData.getReportData();
        report.setStandardReportObject(jsonList);
        return report;
      }
    };
    // One 32-character hexadecimal string serves as the identifier in the first three calls. The
    // three lists stay empty, so each filter is supplied with no entries.
    String guid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    List<Integer> scoreLevel = new ArrayList<Integer>();
    List<String> targetNames = new ArrayList<String>();
    List<String> csNames = new ArrayList<String>();
    String orderBy = "targetName:asc";
    // The GUID goes in the first argument and the next four are null. The trailing false, 0 and 1
    // stay the same in every call in this test.
    Response response = complianceSummaryREST.getEvalDetail(guid,  null, null, null,null, scoreLevel, targetNames, csNames, orderBy, false, 0, 1);
    assertEquals(response.getStatus(), 200);
    // The GUID moves to the third argument and the first becomes null, so the endpoint sees a
    // different combination of identifiers.
    response = complianceSummaryREST.getEvalDetail(null,  null, guid, null,null, scoreLevel, targetNames, csNames, orderBy, false,0, 1);
    assertEquals(response.getStatus(), 200);
    // The GUID now sits in the fourth argument and the first three are null.
    response = complianceSummaryREST.getEvalDetail(null,  null, null, guid,null, scoreLevel, targetNames, csNames, orderBy, false, 0, 1);
    assertEquals(response.getStatus(), 200);

    // Last combination: a second GUID in the second argument together with a parent target GUID in
    // the fifth, with the first, third and fourth null.
    String parent_tgt_guid = "2D780FFB27A20A552C5CA74F5FB7E50E";
    String csGuid = "2D780FFB27A20A552C5CA74F5FB7E50X";
    response = complianceSummaryREST.getEvalDetail(null,  csGuid, null, null,parent_tgt_guid,scoreLevel,targetNames, csNames, orderBy,false,0,1);
    assertEquals(response.getStatus() , 200);
  }

  /**
   * The framework eval-detail fake and the report fake throw, while the standard and target fakes
   * return data. Both calls below, one with the GUID first and one with the csGuid/parent pair,
   * are expected to give 500.
   */
  @Test
  public void testGetEvalDetailWithException() throws Exception{

    new MockUp<ComplianceResultsDetailHelper>(){

      @Mock
      public List<JSONObject> getFrameworkEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids, final String orderBy,
          final int offset, final int limit) throws Exception{
        throw new Exception();
      }
      @Mock
      public List<JSONObject> getStandardEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final String orderBy, final int offet, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

      @Mock
      public List<JSONObject> getTargetEvalDetail(final String csgGuid, final List<Integer> scoreLevel,
          final List<String> targetNames, final List<String> csNames, final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

    };
    // This report fake throws SQLException, a checked exception its @Mock declares, so a failure
    // reaching it surfaces as a database error.
    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<JSONObject> getExaCheckReport(final HashMap parameters, final int offset, final int limit , final boolean includeSys) throws JSONException, SQLException {
        throw new SQLException();
      }
    };
    String guid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    List<Integer> scoreLevel = new ArrayList<Integer>();
    List<String> targetNames = new ArrayList<String>();
    List<String> csNames = new ArrayList<String>();
    String orderBy = "targetName:asc";
    // With only the first argument set, the endpoint is expected to hit a throwing fake and report
    // 500.
    Response response = complianceSummaryREST.getEvalDetail(guid, null, null, null,null, scoreLevel, targetNames, csNames, orderBy, false, 0, 1);
    assertEquals(response.getStatus() , 500);
    String parent_tgt_guid = "2D780FFB27A20A552C5CA74F5FB7E50E";
    String csGuid = "2D780FFB27A20A552C5CA74F5FB7E50X";
    // The csGuid in the second argument plus the parent GUID in the fifth is also expected to give
    // 500 under these fakes.
    response = complianceSummaryREST.getEvalDetail(null,  csGuid, null,null, parent_tgt_guid,scoreLevel,targetNames, csNames, orderBy,false,0,1);
    assertEquals(response.getStatus() , 500);

  }

  /**
   * All three violation-detail fakes return the canned summary list, so each identifier
   * combination below is expected to give 200.
   */
  @Test
  public void testGetViolationDetail() throws Exception{
    new MockUp<ComplianceResultsDetailHelper>(){

      @Mock
      public List<JSONObject> getFrameworkViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids, final List<String> targetTypes,
          final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

      @Mock
      public List<JSONObject> getStandardViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids,  final String orderBy, final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

      @Mock
      public List<JSONObject> getTargetViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> csNames, final String orderBy,  final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

    };
    // Two MockUps of ComplianceReportHelper are active together, each faking a different
    // getExaCheckReport overload. JMockit matches each @Mock by its parameter list, so both of
    // these overloads return getReportData() data.
    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<JSONObject> getExaCheckReport(final HashMap parameters, final int offset, final int limit , final boolean includeSys,
        final boolean isReports) throws JSONException, SQLException {
        List<JSONObject> jsonList =  ComplianceSummaryTestData.getReportData();
        return jsonList;
      }
    };
    // This overload takes a GUID list instead of a second boolean, and returns an ExachkReportPojo
    // rather than a bare list.
    new MockUp<ComplianceReportHelper>() {
      @Mock
      public ExachkReportPojo getExaCheckReport(final HashMap parameters, final int offset, final int limit , final List<String> targetGuids, final boolean isReports) throws JSONException, SQLException {
        ExachkReportPojo report = new ExachkReportPojo();
        List<JSONObject> jsonList = ComplianceSummaryTestData.getReportData();
        report.setStandardReportObject(jsonList);
        return report;
      }
    };
    String guid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    // Severity is the single String "crit" here, not a list as in the summary endpoints.
    String severity = "crit";
    List<String> targetNames = new ArrayList<String>();
    List<String> csNames = new ArrayList<String>();
    String orderBy = "targetName:asc";
    // The GUID is first, severity sixth, false ninth, and 0 and 50 are the last two ints. The
    // other identifier slots are null.
    Response response = complianceSummaryREST.getViolationDetail(guid, null, null, null, null,severity, targetNames, csNames, false, orderBy, 0, 50);
    assertEquals(response.getStatus() , 200);
    // Moves the GUID to the second argument and leaves the first null.
    response = complianceSummaryREST.getViolationDetail(null, guid, null, null, null,severity, targetNames, csNames, false, orderBy, 0, 50);
    assertEquals(response.getStatus() , 200);
    JSONObject results = null;
    results = ComplianceSummaryTestData.getViolationCount();
    // The GUID now sits in the fourth argument with the first three null.
    response = complianceSummaryREST.getViolationDetail(null, null, null,  guid,null, severity, targetNames, csNames, false, orderBy, 0, 50);
    assertEquals(response.getStatus() , 200);
    String parent_tgt_guid = "2D780FFB27A20A552C5CA74F5FB7E50E";
    // The GUID in the second argument with a parent target GUID in the fifth, matching the last
    // combination in the eval-detail test.
    response = complianceSummaryREST.getViolationDetail(null, guid, null, null, parent_tgt_guid,severity, targetNames, csNames, false, orderBy, 0, 50);
    assertEquals(response.getStatus() , 200);
  }
  /**
   * Failure path for violation detail. The framework fake throws, and a call with the GUID in the
   * first argument is expected to give 500.
   */
  @Test
  public void testGetViolationDetailWithException() throws Exception{
    new MockUp<ComplianceResultsDetailHelper>(){

      @Mock
      public List<JSONObject> getFrameworkViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> csNames, final List<String> targetGuids,  final String orderBy,
          final int offset, final int limit) throws Exception{
        throw new Exception();
      }

      @Mock
      public List<JSONObject> getStandardViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> targetGuids, final List<String> csNames, final String orderBy , final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

      @Mock
      public List<JSONObject> getTargetViolationDetail(final String csgGuid, final String severity,
          final List<String> targetNames, final List<String> csNames, final String orderBy,  final int offset, final int limit){
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }

    };
    // This report fake takes a HashMap, two ints and a GUID list, and throws SQLException.
    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<JSONObject> getExaCheckReport(final HashMap parameters, final int offset, final int limit , final List<String> targetGuids )
          throws JSONException, SQLException {
        throw new SQLException();
      }
    };
    String guid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    String severity = "crit";
    List<String> targetNames = new ArrayList<String>();
    List<String> csNames = new ArrayList<String>();
    String orderBy = "targetName:asc";
    Response response = complianceSummaryREST.getViolationDetail(guid, null, null, null, null,severity, targetNames, csNames, false, orderBy, 0, 50);
    assertEquals(response.getStatus() , 500);
  }
  /**
   * getLocalizedTargetTypeLabel on TargetMetricUtil is faked to return "Host" for any input, so
   * the endpoint gets a label without any localization lookup.
   */
  @Test
  public void testGetTargetTypeDisplayName() throws Exception {
    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType){
        return "Host";
      }
    };
    String targetType = "Host";
    Response response = complianceSummaryREST.getTargetTypeDisplayName(targetType);
    assertEquals(response.getStatus(), 200);
  }

  /**
   * Failure path for the display name. The label lookup throws, and the endpoint is expected to
   * answer 500.
   */
  @Test
  public void testGetTargetTypeDisplayNameWithException() throws Exception{
    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType) throws Exception{
        throw new Exception();
      }
    };
    String targetType = "Host";
    Response response = complianceSummaryREST.getTargetTypeDisplayName(targetType);
    assertEquals(response.getStatus(), 500);
  }


  /**
   * The IncidentsUtil fake returns a Response itself rather than data. Together with the next
   * test, this shows the endpoint's status follows the Response that IncidentsUtil produces, 200
   * here.
   */
  @Test
  public void testGetIncidentsSummaryPOSTAPI() throws Exception{
    new MockUp<IncidentsUtil>(){

      @Mock
      public Response getIncidentsSummary(final IncidentsFilters incidentsFilters)
      {
        return Response.ok().build();
      }
    };
    Response response = complianceSummaryREST.getIncidentsSummary(null);
    assertEquals(response.getStatus(), 200);
  }

  /**
   * The fake returns a 500 Response instead of throwing, and the endpoint is expected to hand that
   * status back unchanged.
   */
  @Test
  public void testGetIncidentsSummaryPOSTAPIWithException() throws Exception{
    new MockUp<IncidentsUtil>(){

      @Mock
      public Response getIncidentsSummary(final IncidentsFilters incidentsFilters)
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
      }
    };
    Response response = complianceSummaryREST.getIncidentsSummary(null);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * The four-argument getIncidentsSummary, called with all nulls, is expected to reach the same
   * faked IncidentsUtil.getIncidentsSummary(IncidentsFilters) and return its 200.
   */
  @Test
  public void testGetIncidentsSummary() throws Exception{
    new MockUp<IncidentsUtil>(){

      @Mock
      public Response getIncidentsSummary(final IncidentsFilters incidentsFilters)
      {
        return Response.ok().build();
      }
    };
    Response response = complianceSummaryREST.getIncidentsSummary(null, null, null, null);
    assertEquals(response.getStatus(), 200);
  }

  /**
   * The four-argument overload passes the fake's 500 status through, just as the single-argument
   * overload does.
   */
  @Test
  public void testGetIncidentsSummaryWithException() throws Exception{
    new MockUp<IncidentsUtil>(){

      @Mock
      public Response getIncidentsSummary(final IncidentsFilters incidentsFilters)
      {
        return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
      }
    };
    Response response = complianceSummaryREST.getIncidentsSummary(null, null, null, null);
    assertEquals(response.getStatus(), 500);
  }

  /**
   * getReports success. getStandardGuidforFmk is faked to return ["guid"], and getReport returns
   * the canned summary list for any parameters, offset and limit.
   */
  @Test
  public void testGetReport() throws Exception{

    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<String> getStandardGuidforFmk(final String fmkGuid)
      {
        List<String> standardList = new ArrayList<String>();
        standardList.add("guid");
        return standardList;
      }

      @Mock
      public List<JSONObject> getReport(final HashMap parameters, final Integer offset, final Integer limit)
      {
        List<JSONObject> reportJSON = new ArrayList<JSONObject>();
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    // Each list filter holds one placeholder entry, scoreLevel is the int 1, and severity holds
    // "crit". The String "fmkName" and the paging ints 0 and 50 follow.
    List<String> rootCsGuid = new ArrayList<String>();
    rootCsGuid.add("guid");
    List<String> csGuid = new ArrayList<String>();
    csGuid.add("guid");
    List<String> targetGuid = new ArrayList<String>();
    targetGuid.add("guid");
    List<String> fmkName = new ArrayList<String>();
    fmkName.add("guid");
    List<String> targetType = new ArrayList<String>();
    targetType.add("guid");
    List<String> targetName = new ArrayList<String>();
    targetName.add("targetName");
    int scoreLevel = 1;
    List<String> severity = new ArrayList<String>();
    severity.add("crit");
    Response response = complianceSummaryREST.getReports( rootCsGuid, csGuid, targetGuid, targetType, targetName, fmkName, "fmkName",scoreLevel,
        severity,0,50);
    assertEquals(response.getStatus() , 200);
    // Every list argument is now null, while "fmkName", the score level and the two ints stay. The
    // expected 200 shows the endpoint accepts absent filters.
    response = complianceSummaryREST.getReports( null, null, null, null, null, null, "fmkName",scoreLevel,
        null,0,50);
    assertEquals(response.getStatus() , 200);

  }
  /**
   * The same arguments as the first getReports success call give 500 once getStandardGuidforFmk
   * throws, so the endpoint needs that lookup to succeed.
   */
  @Test
  public void testGetReportWithException() throws Exception{

    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<String> getStandardGuidforFmk(final String fmkGuid) throws Exception
      {
        throw new Exception();
      }

      @Mock
      public List<JSONObject> getReport(final HashMap parameters, final int offset, final int limit)
      {
        List<JSONObject> reportJSON = new ArrayList<JSONObject>();
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> rootCsGuid = new ArrayList<String>();
    rootCsGuid.add("guid");
    List<String> csGuid = new ArrayList<String>();
    csGuid.add("guid");
    List<String> targetGuid = new ArrayList<String>();
    targetGuid.add("guid");
    List<String> fmkName = new ArrayList<String>();
    fmkName.add("guid");
    List<String> targetType = new ArrayList<String>();
    targetType.add("guid");
    List<String> targetName = new ArrayList<String>();
    targetName.add("targetName");
    int scoreLevel = 1;
    List<String> severity = new ArrayList<String>();
    severity.add("crit");
    Response response = complianceSummaryREST.getReports( rootCsGuid, csGuid, targetGuid, targetType, targetName, fmkName, "fmkName",scoreLevel,
        severity,0,50);
    assertEquals(response.getStatus() , 500);

  }

  /**
   * getRuleReports success. The fakes return ["guid"] for the framework lookup and canned summary
   * data for getRuleReport, whatever its boolean flag.
   */
  @Test
  public void testGetRuleReport() throws Exception{

    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<String> getStandardGuidforFmk(final String fmkGuid)
      {
        List<String> standardList = new ArrayList<String>();
        standardList.add("guid");
        return standardList;
      }

      @Mock
      public List<JSONObject> getRuleReport(final HashMap parameters, final Integer offset, final Integer limit,
          final boolean isShort)
      {
        List<JSONObject> reportJSON = new ArrayList<JSONObject>();
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> rootCsGuid = new ArrayList<String>();
    rootCsGuid.add("guid");
    List<String> csGuid = new ArrayList<String>();
    csGuid.add("guid");
    List<String> targetGuid = new ArrayList<String>();
    targetGuid.add("guid");
    List<String> fmkName = new ArrayList<String>();
    fmkName.add("guid");
    List<String> targetType = new ArrayList<String>();
    targetType.add("guid");
    String ruleName = "ruleName";
    int scoreLevel = 1;
    List<String> severity = new ArrayList<String>();
    severity.add("crit");
    // Identifier lists, ruleName and "fmkName" are set, the eighth argument is null and the flag
    // is true, so the data path gives 200.
    Response response = complianceSummaryREST.getRuleReports( rootCsGuid, csGuid, targetGuid, targetType, fmkName, ruleName,
        "fmkName",null,true,0,50);
    assertEquals(response.getStatus() , 200);
    // Every identifier, the rule name, the "fmkName" slot and the eighth argument are null. The
    // fakes still return data, yet 500 is expected, so the endpoint itself fails on this
    // combination.
    response = complianceSummaryREST.getRuleReports( null, null, null, null, null, null,
        null,null,false,0,50);
    assertEquals(response.getStatus() , 500);
  }

  /**
   * Neither fake throws here. The two calls differ only in the eighth argument, null then "crit",
   * and their expected statuses of 200 and 500 show that the endpoint's own handling of that value
   * decides the outcome.
   */
  @Test
  public void testGetRuleReportWithException() throws Exception{

    new MockUp<ComplianceReportHelper>() {
      @Mock
      public List<String> getStandardGuidforFmk(final String fmkGuid) throws Exception
      {
        List<String> standardList = new ArrayList<String>();
        standardList.add("guid");
        return standardList;
      }

      @Mock
      public List<JSONObject> getRuleReport(final HashMap parameters, final Integer offset, final Integer limit,
          final boolean isShort)
      {
        List<JSONObject> reportJSON = new ArrayList<JSONObject>();
        List<JSONObject> results = null;
        results = ComplianceSummaryTestData.getSummaryData();
        return results;
      }
    };
    List<String> rootCsGuid = new ArrayList<String>();
    rootCsGuid.add("guid");
    List<String> csGuid = new ArrayList<String>();
    csGuid.add("guid");
    List<String> targetGuid = new ArrayList<String>();
    targetGuid.add("guid");
    List<String> fmkName = new ArrayList<String>();
    fmkName.add("guid");
    List<String> targetType = new ArrayList<String>();
    targetType.add("guid");
    String ruleName = "ruleName";
    int scoreLevel = 1;
    List<String> severity = new ArrayList<String>();
    severity.add("crit");
    Response response = complianceSummaryREST.getRuleReports( rootCsGuid, csGuid, targetGuid, targetType, fmkName, ruleName,
        "fmkName",null,true,new Integer(0),50);
    assertEquals(response.getStatus() , 200);
    response = complianceSummaryREST.getRuleReports( rootCsGuid, csGuid, targetGuid, targetType, fmkName, ruleName,
        "fmkName","crit",true,0,50);
    assertEquals(response.getStatus() , 500);

  }

  /**
   * The POST endpoint getEngineeredSystemsSummary takes a ComplianceSummaryPojo. It is tested with
   * a faked getEngineeredResultsSummary that returns a JSONArray and a faked property-to-GUID
   * lookup.
   */
  @Test
  public void testPostEngineeredSystemsSummary() throws Exception{
   new MockUp<ComplianceResultsSummaryHelper>(){

     @Mock
     public JSONArray getEngineeredResultsSummary(final List<String> targetTypes, final List<String> severity, final List<String> targetGuids,
         final String orderBy, final int offset, final int limit) throws JSONException, SQLException{

       JSONArray jsonArray = ComplianceSummaryTestData.getEngineeredSystemsSummaryData();
       return jsonArray;
     }
   };
   // getTargetGuidFromProperties returns the same one-element GUID list for any property name and
   // value, so the request's property filter always yields exactly one GUID.
   new MockUp<TargetUtil>() {
     @Mock
     public List<String> getTargetGuidFromProperties(final String propName,final String propValue)
     {
       List<String> tgtGuids = new ArrayList <String>();
       tgtGuids.add("25479755549FB5AFA38E97F5FB7394FX");
       return tgtGuids;
     }
   };
   List<String> targetTypeList = new ArrayList<String>();
   targetTypeList.add("host");
   List<TargetProperty> propList = new ArrayList<TargetProperty>();
   TargetProperty prop = new TargetProperty("propName", "orcl_gtp_contact");
   propList.add(prop);
   // The pojo constructor receives null, 0, 500, the ["host"] type list, null and the one-property
   // list, in that order.
   ComplianceSummaryPojo pojo = new ComplianceSummaryPojo(null, new Integer("0").intValue(), new Integer("500").intValue(), targetTypeList, null, propList);
   Response response = complianceSummaryREST.getEngineeredSystemsSummary(pojo);
   assertEquals(response.getStatus() , 200);
  }

  /**
   * No fakes are installed. A null request body is expected to give 200 with the String entity
   * "{}", an empty JSON object.
   */
  @Test
  public void testPostEngineeredSystemsSummaryWithNulls() throws Exception{
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("host");

    ComplianceSummaryPojo pojo = new ComplianceSummaryPojo(null, new Integer("0").intValue(), new Integer("500").intValue(), null, null, null);
    Response response = complianceSummaryREST.getEngineeredSystemsSummary(null);
    assertEquals(response.getStatus(), 200);
    assertEquals(response.getEntity(), "{}");

    complianceSummaryREST.getEngineeredSystemsSummary(pojo);
    assertEquals(response.getStatus(), 200);
    assertEquals(response.getEntity(), "{}");
  }

  /**
   * The helper fake throws SQLException, and the endpoint is expected to answer 500. No property
   * list is supplied, so no TargetUtil fake is needed.
   */
  @Test
  public void testPostEngineeredSystemsSummaryWithException() throws Exception{
   new MockUp<ComplianceResultsSummaryHelper>(){

     @Mock
     public JSONArray getEngineeredResultsSummary(final List<String> targetTypes, final List<String> severity, final List<String> targetGuids,
         final String orderBy, final int offset, final int limit) throws JSONException, SQLException{

       throw new SQLException();
     }
   };
   List<String> targetTypeList = new ArrayList<String>();
   targetTypeList.add("host");
   ComplianceSummaryPojo pojo = new ComplianceSummaryPojo(null, new Integer("0").intValue(), new Integer("500").intValue(), targetTypeList, null, null);
   Response response = complianceSummaryREST.getEngineeredSystemsSummary(pojo);
   assertEquals(response.getStatus() , 500);
  }

  /**
   * Member variant: getEngineeredResultsSummaryforMemberTgts takes a parent target before the
   * usual filters, and ComplianceSummaryEngSysPojo takes the parent GUID as its first constructor
   * argument.
   */
  @Test
  public void testPostEngineeredSystemsSummaryForMembers() throws Exception{
   new MockUp<ComplianceResultsSummaryHelper>(){

     @Mock
     public JSONArray getEngineeredResultsSummaryforMemberTgts(final String parentTgt, final List<String> targetTypes, final List<String> severity,
         final List<String> targetGuids, final String orderBy, final int offset, final int limit) throws JSONException, SQLException{

       JSONArray jsonArray = ComplianceSummaryTestData.getEngineeredSystemsSummaryForMembersData();
       return jsonArray;
     }
   };
   new MockUp<TargetUtil>() {
     @Mock
     public List<String> getTargetGuidFromProperties(final String propName,final String propValue)
     {
       List<String> tgtGuids = new ArrayList <String>();
       tgtGuids.add("25479755549FB5AFA38E97F5FB7394FX");
       return tgtGuids;
     }
   };
   List<String> targetTypeList = new ArrayList<String>();
   targetTypeList.add("host");
   String parentTgt = "25479755549FB5AFA38E97F5FB7394FD";
   List<TargetProperty> propList = new ArrayList<TargetProperty>();
   TargetProperty prop = new TargetProperty("propName", "orcl_gtp_contact");
   propList.add(prop);
   // The arguments follow the summary pojo's order, with the parent GUID placed in front.
   ComplianceSummaryEngSysPojo pojo = new ComplianceSummaryEngSysPojo(parentTgt, null, new Integer("0").intValue(), new Integer("500").intValue(), targetTypeList, null, propList);
   Response response = complianceSummaryREST.getEngineeredSystemsSummaryForMembers(pojo);
   assertEquals(response.getStatus() , 200);

  }

  /**
   * No fakes are installed. A null request body is expected to give 200 with the entity "{}", as
   * in the non-member endpoint.
   */
  @Test
  public void testPostEngineeredSystemsSummaryForMembersWithNulls() throws Exception{

    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add("host");
    String parentTgt = "25479755549FB5AFA38E97F5FB7394FD";
    ComplianceSummaryEngSysPojo pojo = new ComplianceSummaryEngSysPojo(parentTgt, null, new Integer("0").intValue(), new Integer("500").intValue(), null, null, null);
    Response response = complianceSummaryREST.getEngineeredSystemsSummaryForMembers(null);
    assertEquals(response.getStatus(), 200);
    assertEquals(response.getEntity(), "{}");

    complianceSummaryREST.getEngineeredSystemsSummaryForMembers(pojo);
    assertEquals(response.getStatus(), 200);
    assertEquals(response.getEntity(), "{}");
  }

  /**
   * The member fake throws SQLDataException, a subclass of SQLException. The expected 500 shows
   * the endpoint's handling also covers this subclass.
   */
  @Test
  public void testPostEngineeredSystemsSummaryForMembersWithException() throws Exception{
   new MockUp<ComplianceResultsSummaryHelper>(){

     @Mock
     public JSONArray getEngineeredResultsSummaryforMemberTgts(final String parentTgt, final List<String> targetTypes, final List<String> severity,
         final List<String> targetGuids, final String orderBy, final int offset, final int limit) throws JSONException, SQLException{

       throw new SQLDataException();
     }
   };
   List<String> targetTypeList = new ArrayList<String>();
   targetTypeList.add("host");
   String parentTgt = "25479755549FB5AFA38E97F5FB7394FD";
   ComplianceSummaryEngSysPojo pojo = new ComplianceSummaryEngSysPojo(parentTgt, null, new Integer("0").intValue(), new Integer("500").intValue(), targetTypeList, null, null);
   Response response = complianceSummaryREST.getEngineeredSystemsSummaryForMembers(pojo);
   assertEquals(response.getStatus() , 500);

  }
}
