/*
 * Runs the static query methods of ComplianceResultsSummaryHelper against JMockit mocks instead of
 * a database. Each test records that the execution context's connection prepares a statement whose
 * executeQuery yields the mocked result set rs. It then scripts rs.next and the column getters row
 * by row, calls one helper method and checks the JSON it builds. Some tests also replace
 * JDBCUtil.getArray and TargetMetricUtil.getLocalizedTargetTypeLabel with MockUps. Because @Mocked
 * covers every instance of its type, each scripted sequence is used up in call order across the
 * whole test, even when the helper runs more than one query.
 */
package oracle.sysman.core.compliance.services.helper;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Test cases for the ComplianceResultsSummaryHelper
 */
public class ComplianceResultsSummaryHelperTest {

  @Mocked HttpServletRequest                 req;
  /**
   * The recorded chain returns this connection from the execution context, and prepareStatement is
   * recorded on it, so it is the entry point into every mocked query.
   */
  @Mocked OracleConnection                   connection;
  @Mocked OracleConnection                   oracleConnection;
  @Mocked OraclePreparedStatement            stmt;
  /**
   * Every OracleResultSet the helper reads is this mock, so the returns(...) sequences recorded on
   * it are shared by all queries in a test, not reset per query.
   */
  @Mocked OracleResultSet                    rs;
  /**
   * Declaring this mocked field makes EMExecutionContext a mocked type, which lets the static
   * getExecutionContext() call be recorded and its cascaded getConnection() be pointed at
   * connection.
   */
  @Mocked EMExecutionContext                 contxt;

  /**
   * Runs once before the class's tests and does nothing; each test records its own expectations.
   */
  @BeforeClass
  public void setUp() throws Exception
  {
  }

  @AfterClass
  public void tearDown() throws Exception
  {
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testgetFrameworksResultsSummary() throws Exception
  {
    // Records the path the helper must take: the static execution context hands out connection,
    // any SQL prepared on it yields stmt, and executing stmt yields rs. anyString matches any
    // query text, so the test does not depend on the SQL the helper builds.
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // Replaces JDBCUtil.getArray for this test, so no Oracle collection is built from the mocked
    // connection and every getArray call returns null.
    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new Expectations() {
      {
        // Because next returns true, true, false, a loop on next reads two rows. Each getter's
        // returns(...) gives the first-row value and then the second-row value.
        rs.next();
        returns(true, true, false);
        rs.getString(1);
        returns("Host", "Label");
        rs.getString(2);
        returns("Host", "GUID"); // sGuid
        rs.getInt(3);
        returns(1, 0);
        rs.getInt(4);
        returns(1, 0);
        rs.getInt(5);
        returns(1, 2);
        rs.getInt(6);
        returns(1, 2);
        rs.getInt(7);
        returns(1, 3);
        rs.getInt(8);
        returns(1, 4);
        rs.getInt(9);
        returns(1, 5);
        rs.getString(10);
        returns("Host", "NodeType"); // node type
        rs.getString(11);
        returns("Host", "Author"); // author
        rs.getString(12);
        returns("Host", "Version"); // version
        rs.getString(13);
        returns("Host", "Iname"); // iname
        rs.getString(14);
        returns("Host", "CsgDnameNlsid"); // dname nlsid
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<JSONObject> results = ComplianceResultsSummaryHelper.getFrameworksResultsSummary(targetTypes, null, null, null,
        0, 50);

    // The expected CritViolations of 2 on the second object matches the second values recorded for
    // columns 5 and 6, the only int columns that return 2 on that row.
    Assert.assertEquals(results.size(), 2);
    Assert.assertEquals(results.get(1).get("CritViolations"), 2);
  }

  @SuppressWarnings("deprecation")
  public void testGetFrameworksResultsSummaryWithExcepton() throws JSONException, SQLException
  {
    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    ComplianceResultsSummaryHelper.getFrameworksResultsSummary(targetTypes, null, null, null, 0, 50);
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetStandardResultsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    // Uses the same two-row script as the frameworks test, so the standard summary is checked
    // against identical column values.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(1);
        returns("Host", "Label");
        rs.getString(2);
        returns("Host", "GUID"); // sGuid
        rs.getInt(3);
        returns(1, 0);
        rs.getInt(4);
        returns(1, 0);
        rs.getInt(5);
        returns(1, 2);
        rs.getInt(6);
        returns(1, 2);
        rs.getInt(7);
        returns(1, 3);
        rs.getInt(8);
        returns(1, 4);
        rs.getInt(9);
        returns(1, 5);
        rs.getString(10);
        returns("Host", "NodeType"); // node type
        rs.getString(11);
        returns("Host", "Author"); // author
        rs.getString(12);
        returns("Host", "Version"); // version
        rs.getString(13);
        returns("Host", "Iname"); // iname
        rs.getString(14);
        returns("Host", "CsgDnameNlsid"); // dname nlsid
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<JSONObject> results = ComplianceResultsSummaryHelper.getStandardResultsSummary(targetTypes, null, null, null, 0,
        50);

    // As in the frameworks test, 2 is the second-row value of columns 5 and 6.
    Assert.assertEquals(results.size(), 2);
    Assert.assertEquals(results.get(1).get("CritViolations"), 2);
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testTargetResultsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    // Fixes the localized type label to Host, so the result does not depend on how the real label
    // is looked up.
    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType) {
        return "Host";
      };
    };

    // Target rows record no column 3. Any read of it gets the mock's default value: null for
    // getString, 0 for getInt.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(1);
        returns("Host", "GUID"); // tGuid
        rs.getString(2);
        returns("Host", "NAME"); // tName
        rs.getString(4);
        returns("Host", "TargetType"); //tType
        rs.getInt(5);
        returns(1, 2);
        rs.getInt(6);
        returns(1, 2);
        rs.getInt(7);
        returns(1, 3);
        rs.getInt(8);
        returns(1, 4);
        rs.getInt(9);
        returns(1, 5);
        rs.getInt(10);
        returns(1, 5);
        rs.getInt(11);
        returns(1, 5);
        rs.getInt(12);
        returns(1, 5);
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<JSONObject> results = ComplianceResultsSummaryHelper.getTargetResultsSummary(targetTypes, null, null, null, 0,
        50);

    // CritViolations of 4 on the second object matches the second value of column 8, the only int
    // column that returns 4.
    Assert.assertEquals(results.size(), 2);
    Assert.assertEquals(results.get(1).get("CritViolations"), 4);
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetSystemResultsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new Expectations() {
      {
        rs.next();
        // next returns true and then false, so only one row is read, and it takes the first value
        // of every sequence.
        returns(true, false);
        rs.getString(1);
        returns("Host", "Guid"); // system Guid
        rs.getString(2);
        returns("Host", "Name"); // system Name
        rs.getString(3);
        returns("Host", "DisplayName"); // system DisplayName
        rs.getString(4);
        returns("Host", "DisplayName");
        rs.getInt(5);
        returns(1, 2);
        rs.getInt(6);
        returns(1, 2);
        rs.getInt(7);
        returns(1, 3);
        rs.getInt(8);
        returns(1, 4);
        rs.getInt(9);
        returns(1, 5);
        rs.getInt(10);
        returns(1, 5);
        rs.getInt(11);
        returns(1, 5);
        rs.getInt(12);
        returns(1, 5);
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<JSONObject> results = ComplianceResultsSummaryHelper.getSystemResultsSummary(targetTypes, null, null, null, 0, 50);

    // Every int column returns 1 on that row, so the expected CritViolations of 1 holds whichever
    // column feeds it.
    Assert.assertEquals(results.size(), 1);
    Assert.assertEquals(results.get(0).get("CritViolations"), 1);
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetComplianceResultsScoreDistribution() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new Expectations() {
      {
        rs.next();
        // Three rows give the scores 78, 100 and 40 from column 1.
        returns(true, true, true, false);
        rs.getInt(1);
        returns(78, 100, 40);
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    severity.add("mwarn");
    final JSONObject result = ComplianceResultsSummaryHelper.getComplianceResultsScoreDistribution(targetTypes, severity, null);
    Assert.assertNotNull(result);
    // Bucket trace: 78 falls in 60-79, 100 in 100 and 40 in 40-59, one each. The assertFalse
    // checks only require the other buckets not to hold those values. Those keys must still exist,
    // because JSONObject.get throws on a missing key.
    Assert.assertTrue(result.get("100").equals(1));
    Assert.assertFalse(result.get("0-19").equals(1));
    Assert.assertFalse(result.get("20-39").equals(2));
    Assert.assertTrue(result.get("40-59").equals(1));
    Assert.assertTrue(result.get("60-79").equals(1));
    Assert.assertFalse(result.get("80-99").equals(1));
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetFrameWorkResultTrends() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // getString(anyInt) is a single expectation for every column, so its sequence is shared. The
    // first getString call in the test returns Host, and every later call returns Guid, because
    // the last recorded value repeats. getInt and getTimestamp behave the same way.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(anyInt);
        returns("Host", "Guid");
        rs.getInt(anyInt);
        returns(1, 2);
        rs.getTimestamp(anyInt);
        // Timestamp takes milliseconds since the epoch, so these two times differ by one
        // millisecond.
        returns(new Timestamp(123456789), new Timestamp(123456788)); // time
      }
    };

    final String timeRange = "1d";
    // Only passed through. stmt is mocked, so any binding of this value is accepted without being
    // checked.
    final String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";

    final List<JSONObject> results = ComplianceResultsSummaryHelper.getFrameworkResultTrends(timeRange, csgGuid);
    // By the second row the getString sequence is used up, so CsgGuid there is Guid whichever
    // column it is read from.
    Assert.assertEquals(results.size(), 2);
    Assert.assertEquals(results.get(1).get("CsgGuid"), "Guid");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetStandardResultTrends() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // Same anyInt script as the framework trends test, so every string read after the first
    // returns Guid.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(anyInt);
        returns("Host", "Guid");
        rs.getInt(anyInt);
        returns(1, 2);
        rs.getTimestamp(anyInt);
        returns(new Timestamp(123456789), new Timestamp(123456788)); // time
      }
    };

    final String timeRange = "1d";
    final String rootGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    final String csGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
    final String rqsGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";

    final List<JSONObject> results = ComplianceResultsSummaryHelper.getStandardResultTrends(timeRange, rootGuid, csGuid, rqsGuid);
    Assert.assertEquals(results.size(), 2);
    // CsGuid on the second object is Guid because the first string read of the test already took
    // Host.
    Assert.assertEquals(results.get(1).get("CsGuid"), "Guid");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testTargetResultTrends() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // Same shared anyInt script; the target trends are checked only through the second object's
    // key.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(anyInt);
        returns("Host", "Guid");
        rs.getInt(anyInt);
        returns(1, 2);
        rs.getTimestamp(anyInt);
        returns(new Timestamp(123456789), new Timestamp(123456788)); // time
      }
    };

    final String timeRange = "1d";
    final String targetGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";

    final List<JSONObject> results = ComplianceResultsSummaryHelper.getTargetResultTrends(timeRange, targetGuid);
    Assert.assertEquals(results.size(), 2);
    // RootTargetGuid is Guid for the same reason: only the very first getString call returns Host.
    Assert.assertEquals(results.get(1).get("RootTargetGuid"), "Guid");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testSystemResultTrends() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // Same shared anyInt script, read here by the system trends query.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(anyInt);
        returns("Host", "Guid");
        rs.getInt(anyInt);
        returns(1, 2);
        rs.getTimestamp(anyInt);
        returns(new Timestamp(123456789), new Timestamp(123456788)); // time
      }
    };

    final String timeRange = "1d";
    final String targetGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";

    final List<JSONObject> results = ComplianceResultsSummaryHelper.getSystemResultTrends(timeRange, targetGuid);
    Assert.assertEquals(results.size(), 2);
    // RootCsGuid on the second object comes from a getString call made after the sequence reached
    // its last value.
    Assert.assertEquals(results.get(1).get("RootCsGuid"), "Guid");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testViolationsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        // Two rows, one per target type. Column 4 gives the key, column 5 the friendly name, and
        // columns 1 to 3 the crit, warn and minor counts, as the expected JSON shows.
        rs.next();
        returns(true, true, false);
        rs.getInt(1);
        returns(1, 2); // crit violations
        rs.getInt(2);
        returns(3, 4); // warn violations
        rs.getInt(3);
        returns(5, 6); // minor warn violations
        rs.getString(4);
        returns("host", "db_instance"); // targetType
        rs.getString(5);
        returns("Host", "DB Instance"); // user friendly name
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    // An empty severity list yields all three counts for each type.
    final JSONObject results = ComplianceResultsSummaryHelper.getViolationsSummary(targetTypes, severity, null);
    Assert.assertNotNull(results);
    // These assertions compare whole serialized strings, so key order in the output is also being
    // checked.
    Assert.assertEquals(results.get("host").toString(), "{\"violations\":{\"crit\":1,\"warn\":3,\"minor\":5},\"userFriendlyName\":\"Host\"}");
    Assert.assertEquals(results.get("db_instance").toString(), "{\"violations\":{\"crit\":2,\"warn\":4,\"minor\":6},\"userFriendlyName\":\"DB Instance\"}");
    // The all entry sums the rows: crit 1+2=3, warn 3+4=7, minor 5+6=11. It has no
    // userFriendlyName.
    Assert.assertEquals(results.get("all").toString(), "{\"violations\":{\"crit\":3,\"warn\":7,\"minor\":11}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testViolationsSummaryWithCritOnly() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getInt(1);
        returns(1, 2); // crit violations
        rs.getInt(2);
        returns(3, 4); // warn violations
        rs.getInt(3);
        returns(5, 6); // minor warn violations
        rs.getString(4);
        returns("host", "db_instance"); // targetType
        rs.getString(5);
        returns("Host", "DB Instance"); // user friendly name
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    // With only crit selected, the warn and minor counts are dropped from each type and from all,
    // even though the rows still carry them.
    severity.add("crit");
    final JSONObject results = ComplianceResultsSummaryHelper.getViolationsSummary(targetTypes, severity, null);
    Assert.assertNotNull(results);
    Assert.assertEquals(results.get("host").toString(), "{\"violations\":{\"crit\":1},\"userFriendlyName\":\"Host\"}");
    Assert.assertEquals(results.get("db_instance").toString(), "{\"violations\":{\"crit\":2},\"userFriendlyName\":\"DB Instance\"}");
    Assert.assertEquals(results.get("all").toString(), "{\"violations\":{\"crit\":3}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testViolationsSummaryWithWarnOnly() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getInt(1);
        returns(1, 2); // crit violations
        rs.getInt(2);
        returns(3, 4); // warn violations
        rs.getInt(3);
        returns(5, 6); // minor warn violations
        rs.getString(4);
        returns("host", "db_instance"); // targetType
        rs.getString(5);
        returns("Host", "DB Instance"); // user friendly name
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    // With only warn selected, each type keeps 3 or 4 and all keeps 3+4=7.
    severity.add("warn");
    final JSONObject results = ComplianceResultsSummaryHelper.getViolationsSummary(targetTypes, severity, null);
    Assert.assertNotNull(results);
    Assert.assertEquals(results.get("host").toString(), "{\"violations\":{\"warn\":3},\"userFriendlyName\":\"Host\"}");
    Assert.assertEquals(results.get("db_instance").toString(), "{\"violations\":{\"warn\":4},\"userFriendlyName\":\"DB Instance\"}");
    Assert.assertEquals(results.get("all").toString(), "{\"violations\":{\"warn\":7}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testViolationsSummaryWithMWarnOnly() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getInt(1);
        returns(1, 2); // crit violations
        rs.getInt(2);
        returns(3, 4); // warn violations
        rs.getInt(3);
        returns(5, 6); // minor warn violations
        rs.getString(4);
        returns("host", "db_instance"); // targetType
        rs.getString(5);
        returns("Host", "DB Instance"); // user friendly name
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    // The severity value mwarn appears under the key minor in the output; all is 5+6=11.
    severity.add("mwarn");
    final JSONObject results = ComplianceResultsSummaryHelper.getViolationsSummary(targetTypes, severity, null);
    Assert.assertNotNull(results);
    Assert.assertEquals(results.get("host").toString(), "{\"violations\":{\"minor\":5},\"userFriendlyName\":\"Host\"}");
    Assert.assertEquals(results.get("db_instance").toString(), "{\"violations\":{\"minor\":6},\"userFriendlyName\":\"DB Instance\"}");
    Assert.assertEquals(results.get("all").toString(), "{\"violations\":{\"minor\":11}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testViolationsSummaryWithMWarnOnlyMultiple() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getInt(1);
        returns(1, 2); // crit violations
        rs.getInt(2);
        returns(3, 4); // warn violations
        rs.getInt(3);
        returns(5, 6); // minor warn violations
        rs.getString(4);
        returns("host", "db_instance"); // targetType
        rs.getString(5);
        returns("Host", "DB Instance"); // user friendly name
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    // Two severities keep two keys: crit and warn remain, minor is dropped, and all holds 1+2=3
    // and 3+4=7.
    severity.add("crit");
    severity.add("warn");
    final JSONObject results = ComplianceResultsSummaryHelper.getViolationsSummary(targetTypes, severity, null);
    Assert.assertNotNull(results);
    Assert.assertEquals(results.get("host").toString(), "{\"violations\":{\"crit\":1,\"warn\":3},\"userFriendlyName\":\"Host\"}");
    Assert.assertEquals(results.get("db_instance").toString(), "{\"violations\":{\"crit\":2,\"warn\":4},\"userFriendlyName\":\"DB Instance\"}");
    Assert.assertEquals(results.get("all").toString(), "{\"violations\":{\"crit\":3,\"warn\":7}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetError() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        // Column 1 is the type key and column 2 its count, so each row becomes one top-level entry
        // of the returned object.
        rs.next();
        returns(true, true, false);
        rs.getInt(2);
        returns(11, 12);
        rs.getString(1);
        returns("host", "db_instance"); // targetType
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    final JSONObject results = ComplianceResultsSummaryHelper.getErrorsSummary(targetTypes, severity);
    Assert.assertNotNull(results);
    // Keys appear in row order: host first, then db_instance.
    Assert.assertEquals(results.toString(), "{\"host\":11,\"db_instance\":12}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void TestGetEvaluatedTargetsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        // Same two-row shape as the errors test, read by getEvaluatedTargetsSummary.
        rs.next();
        returns(true, true, false);
        rs.getInt(2);
        returns(11, 12);
        rs.getString(1);
        returns("host", "db_instance"); // targetType
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    final JSONObject results = ComplianceResultsSummaryHelper.getEvaluatedTargetsSummary(targetTypes, severity);
    Assert.assertNotNull(results);
    Assert.assertEquals(results.toString(), "{\"host\":11,\"db_instance\":12}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void TestGetComplianceTargetEvalSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new Expectations() {
      {
        rs.next();
        // Six next values cover two queries on the same mocked result set. The first loop reads
        // two rows and stops at false, and the second reads the next two. getInt(2) and
        // getString(1) continue across both, giving 11 and 12 to the first query and 13 and 14 to
        // the second.
        returns(true, true, false, true, true, false);
        rs.getInt(2);
        returns(11, 12, 13, 14);
        rs.getString(1);
        returns("host", "db_instance", "host", "db_instance"); // targetType
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> severity = new ArrayList<String>();
    final JSONObject results = ComplianceResultsSummaryHelper.getComplianceTargetEvalSummary(targetTypes, severity);
    Assert.assertNotNull(results);
    // The assertion fixes the order: results come from the first query and targets from the
    // second.
    Assert.assertEquals(results.toString(),
        "{\"results\":{\"host\":11,\"db_instance\":12},\"targets\":{\"host\":13,\"db_instance\":14}}");
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetEngineeredResultsSummary() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType) {
        return "Host";
      };
    };

    // Columns 3 and 10 are not recorded, so any read of them gets the mock default.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(1);
        returns("25479755549FB5AFA38E97F5FB7394FD", "258C627E2DA8AF541F0AABF3EA3205BF");// guid
        rs.getString(2);
        returns("DB Machine dbm01.example", "DB1 Machine dbm01.example");// name
        rs.getString(4);
        returns("oracle_dbmachine", "oracle_dbmachine"); //type
        rs.getInt(5);
        returns(11, 12);
        rs.getInt(6);
        returns(0, 0);
        rs.getInt(7);
        returns(3, 7);
        rs.getInt(8);
        returns(4126, 3246);
        rs.getInt(9);
        returns(0, 0);
        rs.getInt(11);
        returns(45, 98);
        rs.getInt(12);
        returns(11, 12);
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    // Unlike the list-returning summaries, this call returns an object whose items array holds one
    // entry per row read.
    final JSONObject results = ComplianceResultsSummaryHelper.getEngineeredResultsSummary(targetTypes, null, null, null, 0, 50);

    Assert.assertEquals(results.getJSONArray("items").length(), 2);
    Assert.assertEquals(results.getJSONArray("items").getJSONObject(0).get("ID"), "25479755549FB5AFA38E97F5FB7394FD");
    // NonCompliantEvals of 12 on the second item matches the second value of columns 5 and 12, the
    // int columns that return 12 there.
    Assert.assertEquals(results.getJSONArray("items").getJSONObject(1).get("NonCompliantEvals"),
        12);
  }

  /**
   * No connection chain is recorded here. rs.next is recorded to throw SQLException for any mocked
   * result set, and the test passes only if that exception leaves the helper.
   */
  @Test(expectedExceptions = { SQLException.class })
  public void testGetEngineeredResultsSummaryWithException() throws Exception
  {
    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new Expectations() {
      {
        rs.next();
        result = new SQLException();
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> tgtGuids = new ArrayList<String>();
    tgtGuids.add("25479755549FB5AFA38E97F5FB7394FD");
    // Unlike the successful engineered test, a non-null GUID list is passed.
    ComplianceResultsSummaryHelper.getEngineeredResultsSummary(targetTypes, null, tgtGuids, null, 0, 50);
  }

  /**
   * The last page (offset 10, limit 30) holds the 11th of 11 systems; "total" is that row count,
   * read from the query, not limit minus offset.
   */
  @SuppressWarnings("deprecation")
  @Test
  public void testGetEngineeredResultsSummaryTotalIsTheRowCount() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    // Every label lookup in this test returns DB Machine.
    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType) {
        return "DB Machine";
      };
    };

    new Expectations() {
      {
        rs.next();
        // Exactly one row. Using result = instead of returns(...) makes every call give the same
        // value, so column 1 and column 13 read the same however often they are called.
        returns(true, false);
        rs.getString(1);
        result = "25479755549FB5AFA38E97F5FB7394FD";
        rs.getInt(13);
        result = 11;
      }
    };

    // Here getArray is not replaced and every list argument is null, at offset 10 and limit 30.
    final JSONObject results = ComplianceResultsSummaryHelper.getEngineeredResultsSummary(null, null, null, null, 10, 30);

    Assert.assertEquals(results.getInt("count"), 1);
    // count follows the single row read, while total is the column 13 value of 11, not 30 - 10 =
    // 20.
    Assert.assertEquals(results.getInt("total"), 11);
  }

  @SuppressWarnings("deprecation")
  @Test
  public void testGetEngineeredResultsSummaryForMemberTgts() throws Exception
  {
    new Expectations() {
      {
        EMExecutionContext.getExecutionContext().getConnection();
        result = connection;
        connection.prepareStatement(anyString);
        result = stmt;
        stmt.executeQuery();
        result = rs;
      }
    };

    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    new MockUp<TargetMetricUtil>() {
      @Mock
      public String getLocalizedTargetTypeLabel(final String targetType) {
        return "Host";
      };
    };

    // Twenty columns are scripted here, mixing strings and ints. Columns 15 and 17 are not
    // recorded and read as mock defaults.
    new Expectations() {
      {
        rs.next();
        returns(true, true, false);
        rs.getString(1);
        returns("C6551B7894CDC68A0770A2F17A30F630", "C626691F992F330EBBD544FD085E4EF0");// csGuid
        rs.getString(2);
        returns("AHF EXAchk Host Best Practices for Oracle Engineered System",
            "AHF EXAchk Host Best Practices for Oracle Engineered System1");// name
        rs.getString(3);
        returns("Exadata_host", "Exadata_host"); //type
        rs.getInt(4);
        returns(2, 3);
        rs.getInt(5);
        returns(0, 0);
        rs.getInt(6);
        returns(3, 7);
        rs.getInt(7);
        returns(4126, 3246);
        rs.getInt(8);
        returns(0, 0);
        rs.getInt(9);
        returns(0, 0);
        rs.getInt(10);
        returns(46, 98);
        rs.getString(11);
        returns("1", "1");
        rs.getString(12);
        returns("SYSMAN", "SYSMAN");
        rs.getString(13);
        returns("2", "3");
        rs.getString(14);
        returns("1", "1");
        rs.getString(16);
        returns("oracle_dbmachine", "host");
        rs.getString(18);
        returns("Host", "DB instance");
        rs.getString(19);
        returns("host", "oracle_db");
        rs.getInt(20);
        returns(2, 3);
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    final List<String> tgtGuids = new ArrayList<String>();
    tgtGuids.add("25479755549FB5AFA38E97F5FB7394FD");
    // Takes one GUID string ahead of the same filter and paging arguments as
    // getEngineeredResultsSummary and returns the same items-array shape.
    final JSONObject results = ComplianceResultsSummaryHelper.getEngineeredResultsSummaryforMemberTgts("25479755549FB5AFA38E97F5FB7394FD",
        targetTypes, null, tgtGuids, null, 0, 50);

    Assert.assertEquals(results.getJSONArray("items").length(), 2);
    Assert.assertEquals(results.getJSONArray("items").getJSONObject(0).get("CsGuid"),
        "C6551B7894CDC68A0770A2F17A30F630");
    // NonCompliantEvals of 3 on the second item matches the second value of columns 4 and 20, the
    // int columns that return 3.
    Assert.assertEquals(results.getJSONArray("items").getJSONObject(1).get("NonCompliantEvals"),
        3);
  }

  @Test(expectedExceptions = { SQLException.class })
  public void testGetEngineeredResultsSummaryForMemberTgtsWithException() throws Exception
  {
    new MockUp<JDBCUtil>() {
      @Mock
      public ARRAY getArray(final Connection conn, final String type, final Object[] array) {
        return null;
      };
    };

    // rs.next throws on its first call, so no row is read before the exception, and the test
    // expects it to leave the helper.
    new Expectations() {
      {
        rs.next();
        result = new SQLException();
      }
    };

    final List<String> targetTypes = new ArrayList<String>();
    targetTypes.add("host");
    // Both list filters after the target types are null here, unlike in the successful
    // member-targets test.
    ComplianceResultsSummaryHelper.getEngineeredResultsSummaryforMemberTgts("25479755549FB5AFA38E97F5FB7394FD", targetTypes, null,
        null, null, 0, 50);
  }
}
