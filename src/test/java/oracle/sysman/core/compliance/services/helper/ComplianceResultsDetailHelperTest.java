/*
 * Tests the six static detail queries of ComplianceResultsDetailHelper with JMockit standing in
 * for the database. Every test first records the same chain: the execution context hands back a
 * mocked connection, every prepareStatement call yields one mocked statement, and running that
 * statement yields one mocked result set. A second expectations block scripts the result set as
 * exactly two rows, so each test expects two JSON objects and checks a single mapped value. The
 * three violation tests also replace TargetMetricUtil's localized label lookup, so no real target
 * type lookup runs.
 */
package oracle.sysman.core.compliance.services.helper;

import java.sql.Date;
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
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ComplianceResultsDetailHelperTest {

    @Mocked
    HttpServletRequest            req;

    @Mocked
    OracleConnection              connection;

    @Mocked
    OraclePreparedStatement       stmt;

    @Mocked
    OracleResultSet               rs;

    @Mocked
    EMExecutionContext            contxt;

    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testGetFrameworkEvalDetail() throws Exception {
        new Expectations() {
            {
                // The chained call is recorded as one statement; JMockit cascades through the
                // mocked context, so only the connection at the end of the chain needs a result.
                EMExecutionContext.getExecutionContext().getConnection();
                result = connection;
                // anyString matches any SQL text, so these tests do not check the query the helper
                // builds, and no filter, sort or range it adds can change the rows returned.
                connection.prepareStatement(anyString);
                result = stmt;
                stmt.executeQuery();
                result = rs;
            }
        };

        new Expectations() {
            {
                // next answers true, true, then false, so the helper sees two rows and then the
                // end of data, which is where the expected size of 2 comes from.
                rs.next();
                returns(true, true, false);
                // returns hands out one value per call in the order given and repeats the last one
                // after that, so which column gets which string depends on the order in which the
                // helper reads its columns.
                rs.getString(anyInt);
                returns("Guid", "Host");
                rs.getInt(anyInt);
                returns(1, 2);
                rs.getDate(anyInt);
                // Two dates built from fixed millisecond counts feed any date columns; no
                // assertion looks at them.
                returns(new java.sql.Date(123456789l), new java.sql.Date(123456788l));

            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        // Empty filter lists, and nulls for the two arguments after them, leave the helper with
        // only the id and the sort key.
        List<Integer> scoreLevel = new ArrayList<>();
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        // The mocked statement ignores the SQL, so the row count comes only from the scripted next
        // calls and not from the two trailing int arguments.
        List<JSONObject> results = ComplianceResultsDetailHelper.getFrameworkEvalDetail(csgGuid, scoreLevel, targetNames, csNames, null, null, orderBy, 0, 1);
        Assert.assertEquals(results.size(), 2);
        // The second object is checked because once the first row has read any string, every later
        // getString call returns the repeated last value, Host, whatever the column order.
        Assert.assertEquals(results.get(1).get("TargetType"), "Host");

    }

    @Test
    public void testGetStandardEvalDetail() throws Exception {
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
                rs.getString(anyInt);
                // The string order is reversed from the framework test, so Guid is the value every
                // read after the first one returns.
                returns("Host", "Guid");
                rs.getInt(anyInt);
                returns(1, 2);
                rs.getDate(anyInt);
                returns(new java.sql.Date(123456789l), new java.sql.Date(123456788l));

            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        List<Integer> scoreLevel = new ArrayList<>();
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        // This method takes one argument fewer than getFrameworkEvalDetail, so only one null is
        // passed before the sort key.
        List<JSONObject> results = ComplianceResultsDetailHelper.getStandardEvalDetail(csgGuid, scoreLevel, targetNames, csNames, null, orderBy, 0, 1);
        Assert.assertEquals(results.size(), 2);
        Assert.assertEquals(results.get(1).get("RootCSGuid"), "Guid");

    }

    @Test
    public void testGetTargetEvalDetail() throws Exception {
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
                // Only next and getString are scripted here; the assertions read only string
                // values.
                rs.next();
                returns(true, true, false);
                rs.getString(anyInt);
                returns("Host", "Guid");
            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        List<Integer> scoreLevel = new ArrayList<>();
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        List<JSONObject> results = ComplianceResultsDetailHelper.getTargetEvalDetail(csgGuid, scoreLevel, targetNames, csNames, orderBy, 0, 1);
        Assert.assertEquals(results.size(), 2);
        // Because getString answers Host on its first call only, this check on the first object
        // passes only if the target id is not the first string the helper reads.
        Assert.assertEquals(results.get(0).get("TargetGuid"), "Guid");

    }

    @Test
    public void testGetFrameworkViolationDetail() throws Exception {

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
                rs.getString(anyInt);
                returns("Guid", "Host");
                rs.getInt(anyInt);
                returns(1, 2);
            }
        };

        // The MockUp replaces getLocalizedTargetTypeLabel so any target type resolves to the label
        // Host without running the real TargetMetricUtil code.
        new MockUp<TargetMetricUtil>() {
            @Mock
            public String getLocalizedTargetTypeLabel(String targetType) {
                return "Host";
            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        String severity = "crit";
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        // The trailing arguments here are 0 and 50, yet two results still come back because the
        // scripted next calls alone decide the row count.
        List<JSONObject> results = ComplianceResultsDetailHelper.getFrameworkViolationDetail(csgGuid, severity, targetNames, csNames, null, null, orderBy, 0,
                50);
        Assert.assertEquals(results.size(), 2);
        Assert.assertEquals(results.get(1).get("TargetType"), "Host");
    }

    @Test
    public void testGetTargetViolationDetail() throws Exception {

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
                rs.getString(anyInt);
                returns("Host", "Guid");
                rs.getInt(anyInt);
                returns(1, 2);
            }
        };

        new MockUp<TargetMetricUtil>() {
            @Mock
            public String getLocalizedTargetTypeLabel(String targetType) {
                return "Host";
            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        String severity = "crit";
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        List<JSONObject> results = ComplianceResultsDetailHelper.getTargetViolationDetail(csgGuid, severity, targetNames, csNames, orderBy, 0, 50);
        Assert.assertEquals(results.size(), 2);
        Assert.assertEquals(results.get(1).get("TargetGuid"), "Guid");

    }

    @Test
    public void testGetStandardViolationDetail() throws Exception {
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
                rs.getString(anyInt);
                returns("Host", "Guid");
                rs.getInt(anyInt);
                returns(1, 2);
            }
        };

        new MockUp<TargetMetricUtil>() {
            @Mock
            public String getLocalizedTargetTypeLabel(String targetType) {
                return "Host";
            }
        };

        String csgGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
        String severity = "crit";
        List<String> targetNames = new ArrayList<>();
        List<String> csNames = new ArrayList<>();
        String orderBy = "targetName:asc";

        List<JSONObject> results = ComplianceResultsDetailHelper.getStandardViolationDetail(csgGuid, severity, targetNames, csNames, null, orderBy, 0, 50);
        Assert.assertEquals(results.size(), 2);
        Assert.assertEquals(results.get(1).get("TargetGuid"), "Guid");
    }

}
