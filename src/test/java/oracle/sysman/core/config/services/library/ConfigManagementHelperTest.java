/*
 * Unit tests for ConfigManagementHelper's library-count, comparison, drift, consistency and
 * error-detail endpoints, run under TestNG with JMockit standing in for the database and utility
 * layers. Most tests call setupExpectations to route DBHelper connections to the mocked
 * connection, statement and result set. They then record what rs.next and its getters return,
 * install MockUps for GUID lookup, type labels and array creation, call the static helper, and
 * parse the Response entity as JSON to check the counts. The @Mocked fields are shared by every
 * test, but each test records its own sequences, so recorded values must follow the order in which
 * the helper reads them.
 */
package oracle.sysman.core.config.services.library;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.core.config.services.pojo.ConfigComparePojo;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.core.ecm.common.utils.TargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit testcase for Library
 *
 */
public class ConfigManagementHelperTest
{

  /**
   * JMockit mocks every instance of these four types in each test. Unrecorded boolean and numeric
   * calls on them give false or zero, so a loop over rs.next ends at once unless a test records
   * rows.
   */
  @Mocked
  HttpServletRequest       req;
  @Mocked
  OracleConnection         connection;
  @Mocked
  OraclePreparedStatement  stmt;
  @Mocked
  OracleResultSet          rs;

  /**
   * Empty class-level hooks; all mock state is recorded inside each test method instead.
   */
  @BeforeClass
  public void setUp() throws Exception
  {
  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  /**
   * Wires the database path that most tests share. The DBHelper MockUp hands out the mocked
   * connection, and the recorded calls make every prepareStatement and executeQuery return the
   * shared stmt and rs. Tests that reach the database call this before recording their own rs
   * behaviour.
   */
  private void setupExpectations() throws SQLException
  {
    // Replaces DBHelper.getDBConnection so the code under test receives the mocked connection
    // rather than opening a real one.
    new MockUp<DBHelper>()
    {
      @Mock
      public OracleConnection getDBConnection() throws SQLException
      {
        return connection;
      }
    };

    //Every prepared statement is the mocked stmt and every query returns the mocked rs
    new Expectations()
    {

      {
        // anyString matches any SQL text, so this one recording covers every query the helper
        // prepares.
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };
  }

  /**
   * Three rows are read in order, and the assertions map the getInt values to fields: 1 becomes
   * DriftCount, 3 becomes ConsistencyCount and 5 becomes ConfigTemplates.
   */
  @Test
  public void testGetLibraryCounts() throws Exception
  {
    setupExpectations();
    new Expectations()
    {

      {
        rs.next();
        returns(true, true, true, false); //3 times resultset has data, 4th time, it does not have data
        rs.getInt(anyInt);
        returns(1, 3, 5); //first time row has value 1, 2nd time row has value 3, 3rd time row has value 5
      }
    };
    // A single type is enough here, because every query goes through the same mocked statement
    // whatever the type list holds.
    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    Response response = ConfigManagementHelper.getLibraryCounts(targetTypes);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    // jsonOutput stays null for a non-OK status, but the status assertion above fails first in
    // that case, so the get calls below only run on a parsed body.
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      // The entity is cast to String because the helper returns its JSON as text. Parsing it with
      // Jettison yields Integer for small whole numbers, which is why the assertions compare
      // against int literals.
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    //Verifying values of output json
    Assert.assertEquals(jsonOutput.get("DriftCount"), 1, "Drift Count should be 1");
    Assert.assertEquals(jsonOutput.get("ConsistencyCount"), 3, "Consistency count should be 3");
    Assert.assertEquals(jsonOutput.get("ConfigTemplates"), 5, "Config Templates count should be 5");
  }

  /**
   * A throwing rs.next stands for any database failure, and the test expects HTTP 500 rather than
   * a partial count object.
   */
  @Test
  public void testGetLibraryCountsWhenExceptionIsThrown() throws Exception
  {
    setupExpectations();
    // returns Exception for results from rsGuids
    new Expectations()
    {

      {
        rs.next();
        // Assigning an exception to result makes the recorded call throw it when the helper
        // invokes it.
        result = new Exception("Custom exception");
      }
    };
    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    Response response = ConfigManagementHelper.getLibraryCounts(targetTypes);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_INTERNAL_ERROR);
  }

  /**
   * One row with getInt values 3 then 1 is expected to yield totalTargetsCompared 3 and
   * targetWithDiffs 1. The comparison uses the two-type pojo with one platform property.
   */
  @Test
  public void testGetOneTimeComparisionResult() throws Exception
  {
    setupExpectations();
    new Expectations()
    {

      {
        rs.next();
        returns(true, false); //1 time resultset has data, 2nd time, it does not have data
        rs.getInt(anyInt);
        returns(3, 1);
      }
    };
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();

    ConfigComparePojo configComparePojo = buildConfigComparePojoWithTargettypes();
    Response response = ConfigManagementHelper.getOneTimeComparisionResult(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    //Verifying values of output json
    Assert.assertEquals(jsonOutput.get("totalTargetsCompared"), 3, "totalTargetsCompared should be 1");
    Assert.assertEquals(jsonOutput.get("targetWithDiffs"), 1, "targetWithDiffs should be 1");
  }

  /**
   * Uses the pojo with an empty type list and target name "host". A throwing first rs.next is
   * expected to produce HTTP 500.
   */
  @Test
  public void testGetOneTimeComparisionResultWhenException() throws Exception
  {
    setupExpectations();
    //Mocking rs

    //1st rs returns exception
    new Expectations()
    {

      {
        rs.next();
        result = new Exception("Custom exception");
      }
    };
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getOneTimeComparisionResult(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_INTERNAL_ERROR);
  }

  /**
   * No database expectations are recorded here. The GUID lookup mock returns null, and the test
   * expects the plain entity "{}" without checking the status.
   */
  @Test
  public void testGetOneTimeComparisionResultWhenNoMatchingTargetGuids() throws Exception
  {
    //Mocking TargetUtils.* methods
    mockGetTargetGuids();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getOneTimeComparisionResult(configComparePojo);
    String output = (String) response.getEntity();
    Assert.assertEquals(output, "{}"); //returns "{}" String when there are no matching TargetGuids
  }

  /**
   * One row gives longs 1 then 3. The assertions expect driftManagedTargets 4, which equals 1 + 3,
   * and nonComplianceTargets 1, the first long.
   */
  @Test
  public void testGetDriftOverview() throws Exception
  {
    setupExpectations();

    new Expectations()
    {

      {
        rs.next();
        returns(true, false); //1 time resultset has data, 2nd time, it does not have data
        rs.getString(anyInt);
        returns("host", "host");
        rs.getLong(anyInt);
        returns(1L, 3L); //1st time is for driftmanagedtarget, 2nd time is for noncompliance targets count.

      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getDriftOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertNotNull(jsonOutput);
    Assert.assertEquals(jsonOutput.get("driftManagedTargets"), 4, "driftManagedTargets should be 4");
    Assert.assertEquals(jsonOutput.get("nonComplianceTargets"), 1, "nonComplianceTargets should be 1");
  }

  /**
   * The three false values cover successive rs.next calls. Once a returns sequence is used up,
   * JMockit repeats its last value, so any later call also sees false.
   */
  @Test
  public void testGetDriftOverviewWhenNoResults() throws Exception
  {
    setupExpectations();
    // returns false
    new Expectations()
    {

      {
        rs.next();
        returns(false, false, false); //all 3 times resultset does not have any data
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getDriftOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    //return default value as 0 both when rs returns false
    Assert.assertEquals(jsonOutput.get("driftManagedTargets"), 0, "driftManagedTargets should be 0");
    Assert.assertEquals(jsonOutput.get("nonComplianceTargets"), 0, "nonComplianceTargets should be 0");
  }

  /**
   * Records no rows and checks only that status 200 comes back.
   */
  @Test
  public void testGetDriftOverviewWithTargetType() throws Exception
  {
    setupExpectations();
    // returns false
    new Expectations()
    {

      {
        rs.next();
        returns(false, false, false); //all resultsets does not have any data
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();

    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getDriftOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
  }

  /**
   * Unlike the library-count and comparison exception tests, a throwing rs.next here is expected
   * to still give status 200, with both drift counts 0 instead of an error response.
   */
  @Test
  public void testGetDriftOverviewWhenException() throws Exception
  {
    setupExpectations();
    // returns Exception for results from rsGuids
    mockGetArray();
    new Expectations()
    {

      {
        rs.next();
        result = new Exception("Custom exception");
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getDriftOverview(configComparePojo);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertNotNull(jsonOutput);
    Assert.assertEquals(jsonOutput.get("driftManagedTargets"), 0);
    Assert.assertEquals(jsonOutput.get("nonComplianceTargets"), 0);
  }

  /**
   * One row gives longs 2 then 4. The expected consistencyManagedTargets 6 equals 2 + 4, and
   * inconsistentTargets 2 is the first long.
   */
  @Test
  public void testGetConsistencyOverview() throws Exception
  {
    setupExpectations();

    new Expectations()
    {

      {
        rs.next();
        returns(true, false); //1 time resultset has data, 2nd time, it does not have data
        rs.getString(anyInt);
        returns("host", "host");
        rs.getLong(anyInt);
        returns(2L, 4L); //1st time is for inconsistencymanagedtarget, 2nd time is for inconsistent targets count.

      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getConsistencyOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertNotNull(jsonOutput);
    Assert.assertEquals(jsonOutput.get("consistencyManagedTargets"), 6, "consistencyManagedTargets should be 6");
    Assert.assertEquals(jsonOutput.get("inconsistentTargets"), 2, "inconsistentTargets should be 2");
  }

  /**
   * All queries come back empty, and both consistency counts are expected as 0 with status 200.
   */
  @Test
  public void testGetConsistencyOverviewWhenNoResults() throws Exception
  {
    setupExpectations();
    // returns false
    new Expectations()
    {

      {
        rs.next();
        returns(false, false, false);
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getConsistencyOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertNotNull(jsonOutput);
    //return default value as 0 both when rs returns false
    Assert.assertEquals(jsonOutput.get("consistencyManagedTargets"), 0, "consistencyManagedTargets should be 0");
    Assert.assertEquals(jsonOutput.get("inconsistentTargets"), 0, "inconsistentTargets should be 0");
  }

  /**
   * Records null as the result of rs.next and asserts only that a status exists. The counts are
   * checked through the parsed body, where both are expected to be 0.
   */
  @Test
  public void testGetConsistencyOverviewWhenException() throws Exception
  {
    setupExpectations();
    new Expectations()
    {

      {
        rs.next();
        result = null;
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getConsistencyOverview(configComparePojo);
    Assert.assertNotNull(response.getStatus());
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertEquals(jsonOutput.get("consistencyManagedTargets"), 0);
    Assert.assertEquals(jsonOutput.get("inconsistentTargets"), 0);

  }

  /**
   * Same rows as testGetConsistencyOverview but with the two-type pojo. The expected totals 6 and
   * 2 stay the same with this type list.
   */
  @Test
  public void testGetConsistencyOverviewWithTargetType() throws Exception
  {
    setupExpectations();
    //Mocking DBHelper.* methods
    mockGetArray();
    new Expectations()
    {

      {
        rs.next();
        returns(true, false); //1 time resultset has data, 2nd time, it does not have data
        rs.getString(anyInt);
        returns("host", "host");
        rs.getLong(anyInt);
        returns(2L, 4L); //1st time is for inconsistencymanagedtarget, 2nd time is for inconsistent targets count.

      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojoWithTargettypes();

    Response response = ConfigManagementHelper.getConsistencyOverview(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONObject jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONObject(output);
    }
    Assert.assertNotNull(jsonOutput);
    Assert.assertEquals(jsonOutput.get("consistencyManagedTargets"), 6, "consistencyManagedTargets should be 6");
    Assert.assertEquals(jsonOutput.get("inconsistentTargets"), 2, "inconsistentTargets should be 2");
  }

  /**
   * Because the label MockUp returns the type unchanged, the entries carry "host" and "db" as
   * targetType. Going by the expected values, the first long of each row is the drifted count and
   * the second is the compliant count.
   */
  @Test
  public void testGetDriftResults() throws Exception
  {
    setupExpectations();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Creating Mocked data for 2 target types - host and db
    new Expectations()
    {

      {
        rs.next();
        returns(true, true, false); //The last loop will fail rs.next();
        rs.getString(anyInt);
        returns("host", "db");
        rs.getLong(anyInt);
        returns(2L, 3L, 5L, 6L); //drifted and compliant targets count for host, then drifted and compliant targets count for db
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojoWithTargettypes();
    Response response = ConfigManagementHelper.getDriftResults(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONArray jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONArray(output);
    }
    //Verifying compliant and drifted count for both the target types host and db:
    for (int i = 0; i < jsonOutput.length(); i++) {
      // Entries are matched by targetType, so these checks hold whatever order the helper puts
      // them in.
      if (jsonOutput.getJSONObject(i).get("targetType").equals("host")) {
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("compliant"), 3,
            "compliant targets count for host type should be 3");
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("drifted"), 2,
            "drifted targets count for host type should be 2");
      }
      if (jsonOutput.getJSONObject(i).get("targetType").equals("db")) {
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("compliant"), 6,
            "compliant targets count for db type should be 6");
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("drifted"), 5,
            "drifted targets count for db type should be 6");
      }
    }
  }

  /**
   * Runs both the "drift" and "consistency" modes with no rows recorded. rs.next returns false at
   * once, and each mode is expected to answer 200.
   */
  @Test
  public void testGetErrorDetails() throws Exception
  {
    setupExpectations();
    //Mocking DBHelper.* methods
    mockGetArray();
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();

    Response response = ConfigManagementHelper.getErrorDetails(null, null, "", 0, 100, "drift");
    Assert.assertEquals(response.getStatus(), 200);
    
    response = ConfigManagementHelper.getErrorDetails(null, null, "", 0, 100, "consistency");
    Assert.assertEquals(response.getStatus(), 200);
  }

  /**
   * Two error rows of one comparison, the first without a message: the second row's message and
   * both compared targets are still merged into the group.
   */
  @Test
  public void testGetErrorDetailsMergesRowWithoutMessage() throws Exception
  {
    setupExpectations();
    new Expectations()
    {

      {
        rs.next();
        returns(true, true, false);
        // Recording by column name gives the same value on both rows, except where returns
        // supplies a per-row sequence (message and comparedTarget).
        rs.getString("cmp_def_id");
        result = "1";
        rs.getString("dtl_def_name");
        result = "def1";
        rs.getString("type_display_name");
        result = "Host";
        rs.getTimestamp("error_date_utc");
        result = new Timestamp(0L);
        rs.getString("message");
        returns(null, "file changed");
        rs.getString("comparedTarget");
        returns("host1", "host2");
      }
    };

    Response response = ConfigManagementHelper.getErrorDetails(null, null, "", 0, 100, "drift");
    Assert.assertEquals(response.getStatus(), 200);
    JSONArray jsonOutput = new JSONArray((String) response.getEntity());
    // Both rows share cmp_def_id "1" and are expected as one entry. Row 1 adds host1 with no
    // message, and row 2 adds host2 with "file changed". Together they give message "host2: file
    // changed" and comparedTargets "host1, host2".
    Assert.assertEquals(jsonOutput.length(), 1);
    Assert.assertEquals(jsonOutput.getJSONObject(0).get("message"), "host2: file changed");
    Assert.assertEquals(jsonOutput.getJSONObject(0).get("comparedTargets"), "host1, host2");
  }

  /**
   * Here a throwing rs.next is expected to yield status 200 with an empty JSON array, unlike
   * getLibraryCounts, which answers 500.
   */
  @Test
  public void testGetDriftResultsWhenException() throws Exception
  {
    setupExpectations();
    //Mocking DBHelper.* methods
    mockGetArray();
    new Expectations()
    {

      {
        rs.next();
        result = new Exception("test exception");
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();

    ConfigComparePojo configComparePojo = buildConfigComparePojoWithTargettypes();
    Response response = ConfigManagementHelper.getDriftResults(configComparePojo);
    JSONArray jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONArray(output);
    }
    Assert.assertNotNull(jsonOutput);
    Assert.assertEquals(jsonOutput.length(), 0);
  }

  /**
   * Uses the pojo with no target types, unlike the drift-results test. Each row's first long is
   * expected as the inconsistent count and the second as the consistent count.
   */
  @Test
  public void testGetConsistencyResults() throws Exception
  {
    setupExpectations();
    //Mocking DBHelper.* methods
    mockGetArray();
    //Creating Mocked data for 2 target types - host and db 
    new Expectations()
    {

      {
        rs.next();
        returns(true, true, false); //The last loop will fail rs.next();
        rs.getString(anyInt);
        returns("host", "db");
        rs.getLong(anyInt);
        returns(2L, 3L, 4L, 5L); //inconsistent and consistent targets count for host, then inconsistent and consistent targets count for db
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getConsistencyResults(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_OK);
    JSONArray jsonOutput = null;
    if (response.getStatus() == Response.Status.OK.getStatusCode()) {
      String output = (String) response.getEntity();
      jsonOutput = new JSONArray(output);
    }
    Assert.assertNotNull(jsonOutput);
    // Matched by targetType as in the drift test, so host must show 3 consistent and 2
    // inconsistent, and db 5 and 4.
    for (int i = 0; i < jsonOutput.length(); i++) {
      if (jsonOutput.getJSONObject(i).get("targetType").equals("host")) {
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("consistent"), 3,
            "consistent targets count for host type should be 3");
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("inconsistent"), 2,
            "inconsistent targets count for host type should be 2");
      }
      if (jsonOutput.getJSONObject(i).get("targetType").equals("db")) {
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("consistent"), 5,
            "consistent targets count for db type should be 5");
        Assert.assertEquals(jsonOutput.getJSONObject(i).get("inconsistent"), 4,
            "inconsistent targets count for db type should be 4");
      }
    }
  }

  /**
   * Expects HTTP 500 when rs.next throws, in contrast with getDriftResults, which answers 200 with
   * an empty array.
   */
  public void testGetConsistencyResultsWhenException() throws Exception
  {
    setupExpectations();
    new Expectations()
    {

      {
        rs.next();
        result = new Exception("test exception");
      }
    };
    //Mocking TargetMetricUtil.* methods
    mockTargetMetricUtil();
    //Mocking TargetUtils.* methods
    mockGetTargetGuidsWithValues();
    ConfigComparePojo configComparePojo = buildConfigComparePojo();
    Response response = ConfigManagementHelper.getConsistencyResults(configComparePojo);
    Assert.assertEquals(response.getStatus(), HttpsURLConnection.HTTP_INTERNAL_ERROR);
  }

  /**
   * Makes every localized type label identical to the raw type string, so the assertions can
   * compare targetType with "host" or "db" directly.
   */
  private void mockTargetMetricUtil()
  {
    new MockUp<TargetMetricUtil>()
    {

      @Mock
      public String getLocalizedTargetTypeLabel(String targetType)
      {
        return targetType;
      }
    };
  }

  /**
   * Returns null in place of a database array for any type name and contents. Binding that null on
   * the mocked stmt has no effect, so no real array descriptor is needed.
   */
  private void mockGetArray()
  {
    new MockUp<JDBCUtil>()
    {

      @Mock
      public ARRAY getArray(Connection conn, String type, Object[] array)
      {
        return null;
      }
    };
  }

  /**
   * Makes the property-to-GUID lookup return null for any property list, the case the
   * no-matching-GUID test checks.
   */
  private void mockGetTargetGuids()
  {
    new MockUp<TargetUtil>()
    {

      @Mock
      public List<String> getTargetGuidFromProperties(List<TargetProperty> propertiesList)
      {
        List<String> targetGuids = new ArrayList<String>();
        targetGuids.add("DFERLKL");
        return null;
      }
    };
  }

  /**
   * Makes the lookup return a one-element list holding a fixed GUID string for any property list,
   * so each helper sees exactly one matching target.
   */
  private void mockGetTargetGuidsWithValues()
  {
    new MockUp<TargetUtil>()
    {

      @Mock
      public List<String> getTargetGuidFromProperties(List<TargetProperty> propertiesList)
      {
        List<String> targetGuids = new ArrayList<String>();
        targetGuids.add("DFERLKL");
        return targetGuids;
      }
    };
  }

  /**
   * Builds a pojo with an empty type list, target name "host" and one generic property, for tests
   * where the type filter is not being exercised.
   */
  private ConfigComparePojo buildConfigComparePojo()
  {

    List<String> targetTypes = new ArrayList<String>();
    String targetName = "host";
    TargetProperty prop = new TargetProperty("propName", "propValue");
    List<TargetProperty> propList = new ArrayList<TargetProperty>();
    propList.add(prop);

    ConfigComparePojo configComparePojo = new ConfigComparePojo(targetTypes, targetName, propList);
    return configComparePojo;

  }

  /**
   * Builds a pojo that filters on two types and one platform property, with a null target name.
   */
  private ConfigComparePojo buildConfigComparePojoWithTargettypes()
  {

    List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    targetTypes.add("oracle_database");
    String targetName = null;
    TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
    List<TargetProperty> propList = new ArrayList<TargetProperty>();
    propList.add(prop);

    ConfigComparePojo configComparePojo = new ConfigComparePojo(targetTypes, targetName, propList);
    return configComparePojo;

  }

}
