/*
 * Unit tests for the static report-building methods of ComplianceReportHelper, run under JMockit
 * so that no database is needed. In most tests, one Expectations block makes EMExecutionContext
 * hand out the mocked connection, statement and result set. A second block scripts the result set
 * with two rows and fixed column values, and the test then checks the size and a few fields of
 * what the helper builds. Two methods without @Test run only against a real development database
 * and use a local copy of the violation query to exercise large GUID array binds.
 * TestFillViolationContext needs no mocks and checks the exact JSON text produced when context is
 * merged into violations.
 */
package oracle.sysman.core.compliance.services.helper;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.core.compliance.services.pojo.ExachkReportPojo;
import oracle.sysman.core.compliance.services.util.ComplianceUtil;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ComplianceReportHelperTest {

	public ComplianceReportHelperTest() {
	}

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	@Mocked
	HttpServletRequest req;
	@Mocked OracleConnection connection;
	@Mocked OraclePreparedStatement stmt;
	@Mocked OracleResultSet rs;
	@Mocked EMExecutionContext contxt;

	
	@Test
	public void testGetReport() throws Exception {
		// Records the cascade from the static execution context to the mocked connection, and from
		// any prepared SQL text to the mocked statement and result set, so the helper's query path
		// never leaves the mocks.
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

		// next() returns true twice and then false, so the helper reads exactly two rows. Once a
		// recorded returns(...) sequence is used up, JMockit keeps returning its last value for
		// further calls.
		new Expectations() {
			{
				rs.next();
				returns(true, true, false);
				rs.getString(anyInt);
				returns("Host", "Guid", "Host");
				rs.getInt(anyInt);
				returns(1,2);
			}
		};

		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		// A raw HashMap lets list values and scalar values share one map. Here scoreLevel is an
		// Integer, while the ExaCheck tests pass it as a list of strings.
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("targetName", parameterValues);
		parameters.put("scoreLevel", new Integer(1));
		parameters.put("severity", parameterValues);
		// An entry under the empty key is put in alongside the named filters; the assertions below
		// do not depend on it.
		parameters.put("", "crit");
		List<JSONObject> results = ComplianceReportHelper.getReport(parameters, 1, 50);
		// Two rows scripted by next() should give two JSON objects, and the second one's
		// TargetType is expected to carry the "Host" value from the getString sequence.
		Assert.assertEquals(results.size(), 2);
		Assert.assertEquals(results.get(1).get("TargetType"), "Host");
	}

	@Test
	public void testGetExaCheckReport() throws Exception {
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
				returns("Host", "Guid", "Host");
				rs.getInt(anyInt);
				returns(1,2);
			}
		};

		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		List<String> scoreValues = new ArrayList<>();
		scoreValues.add("1");
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("parentTargetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("targetName", parameterValues);
		parameters.put("csName", parameterValues);
		parameters.put("scoreLevel", scoreValues);
		parameters.put("severity", parameterValues);
		parameters.put("", "crit");
		// The report is read back through the returned pojo's standard report list rather than as
		// a plain list, with null and false for the last two arguments.
		ExachkReportPojo resultJsonObj = ComplianceReportHelper.getExaCheckReport(parameters, 1, 50, null, false);
		List<JSONObject> results = resultJsonObj.getStandardReportObject();
		Assert.assertEquals(results.size(), 2);
		Assert.assertEquals(results.get(1).get("TargetType"), "Host");
	}
        
        /**
         * The test passes only when getExaCheckReport lets the SQLException thrown by the first
         * rs.next() propagate; the assertions after the call are never reached in that case.
         */
        @Test (expectedExceptions = {SQLException.class})
	public void testGetExaCheckReportWhenException() throws Exception {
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
				// Assigning an exception to result makes the recorded call throw it instead of
				// returning a value.
				result = new SQLException("test exception");
			}
		};

		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		List<String> scoreValues = new ArrayList<>();
		scoreValues.add("1");
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("parentTargetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("targetName", parameterValues);
		parameters.put("scoreLevel", scoreValues);
		parameters.put("severity", parameterValues);
		parameters.put("", "crit");
		ExachkReportPojo resultJsonObj = ComplianceReportHelper.getExaCheckReport(parameters, 1, 50, null, false);
		List<JSONObject> results = resultJsonObj.getStandardReportObject();
		Assert.assertEquals(results.size(), 2);
		Assert.assertEquals(results.get(1).get("TargetType"), "Host");
	}
        
        @Test
	public void testGetRuleReport() throws Exception {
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
				returns(1,2);
				rs.getDate(anyInt);
				// Rule reports also read date columns, so getDate is scripted with two fixed
				// millisecond timestamps.
				returns(new Date(123456789), new Date (123456788));
			}
		};
                
                // Replaces JDBCUtil.getArray so that binding a GUID list never tries to build a
                // real Oracle ARRAY from the mocked connection; the statement simply receives
                // null.
                new MockUp<JDBCUtil>() {
                    /** Mocked method. */
                    @Mock public ARRAY getArray (Connection conn,
                                          String type,
                                          Object[] array){
                        return null;
                    }
                };
                
		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("ruleName", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("targetName", parameterValues);
                List<String> severities =new ArrayList<>();
                severities.add("crit");
		parameters.put("severity", severities);
		// With the boolean flag true, both scripted rows come back as rule entries.
		List<JSONObject> results = ComplianceReportHelper.getRuleReport(parameters, 1, 50, true);
		Assert.assertEquals(results.size(), 2);
                // The second call runs after the next() sequence has been consumed and asks for an
                // empty list with the flag false.
                results = ComplianceReportHelper.getRuleReport(parameters, 1, 50, false);
  		Assert.assertEquals(results.size(), 0);
	}
	
        
        
        @Test
	public void testGetExacheckRuleReport() throws Exception {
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
				returns("Host", "Guid", "Host");
				rs.getInt(anyInt);
				returns(1,2);
				rs.getDate(anyInt);
				returns(new Date(123456789), new Date (123456788));
			}
		};
                
                new MockUp<JDBCUtil>() {
                    /** Mocked method. */
                    @Mock public ARRAY getArray (Connection conn,
                                          String type,
                                          Object[] array){
                        return null;
                    }
                };
                
		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("parentTargetGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("ruleName", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("csName", parameterValues);
		parameters.put("targetName", parameterValues);
                List<String> severities =new ArrayList<>();
                severities.add("crit");
		parameters.put("severity", severities);
		parameters.put("", "crit");
		// The extra parentTargetGuid and csName entries are the filters the ExaCheck variant takes
		// beyond the plain rule report.
		List<JSONObject> results = ComplianceReportHelper.getExaCheckRuleReport(parameters, 1, 50, true);
		Assert.assertEquals(results.size(), 2);
		Assert.assertEquals(results.get(1).get("TargetType"), "Host");
	}
        
        @Test (expectedExceptions = {JSONException.class })
	public void testGetExacheckRuleReportWhenException() throws Exception {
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
				returns("Host", "Guid", "Host");
				rs.getInt(anyInt);
				returns(1,2);
				rs.getDate(anyInt);
				returns(new Date(123456789), new Date (123456788));
			}
		};
                
                new MockUp<JDBCUtil>() {
                    /** Mocked method. */
                    @Mock public ARRAY getArray (Connection conn,
                                          String type,
                                          Object[] array){
                        return null;
                    }
                };
                
                // Overriding ComplianceReportHelper.getViolations to throw lets the test check
                // that getExaCheckRuleReport passes a JSONException from that step out to its
                // caller.
                new MockUp<ComplianceReportHelper>() {
                    @Mock
                    public HashMap<String, JSONArray> getViolations(HashSet<String> ruleGuids, List<String> severity, HashSet<String> csGuids, HashSet<String> targetGuids) throws JSONException, SQLException {
                        throw new JSONException("test exception");
                    }
                };
                
                
		List<String> parameterValues = new ArrayList<>();
		parameterValues.add("value");
		HashMap parameters = new HashMap<>();
		parameters.put("rootGuid", parameterValues);
		parameters.put("csGuid", parameterValues);
		parameters.put("parentTargetGuid", parameterValues);
		parameters.put("targetGuid", parameterValues);
		parameters.put("ruleGuid", parameterValues);
		parameters.put("ruleName", parameterValues);
		parameters.put("targetType", parameterValues);
		parameters.put("csName", parameterValues);
		parameters.put("targetName", parameterValues);
                List<String> severities =new ArrayList<>();
                severities.add("crit");
		parameters.put("severity", severities);
		// No assertion follows because the expectedExceptions attribute alone decides the outcome:
		// the test fails if this call returns normally.
		ComplianceReportHelper.getExaCheckRuleReport(parameters, 1, 50, true);
	}
	
	
	@Test
	public void testGetRules() throws Exception {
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
				returns(1,2);
			}
		};
		List<String> ruleGuids = new ArrayList<String>();
		ruleGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		String severity = "crit";
		HashMap<String, JSONObject> results = ComplianceReportHelper.getRules(ruleGuids, severity);
		Assert.assertEquals(results.size(), 2);
		// Results are keyed by a string column, so the entry under "Guid" is expected to hold
		// "Guid" as its message.
		Assert.assertEquals(results.get("Guid").get("message"), "Guid");
	}
	
	@Test
	public void TestGetViolations() throws Exception {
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
				returns("Host", "Guid", "Host");
				rs.getInt(anyInt);
				returns(1,2);
			}
		};
		// The same GUID is added to ruleGuids three times, so the set keeps one element, while
		// csGuids and targetGuids are passed empty.
		HashSet<String> ruleGuids = new HashSet<>();
		ruleGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		List<Integer> severity = new ArrayList<>();
		severity.add(18);
		HashSet<String> csGuids = new HashSet<>();
		ruleGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		HashSet<String> targetGuids = new HashSet<>();
		ruleGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		HashMap<String, JSONArray> results = ComplianceReportHelper.getViolations(ruleGuids, severity, csGuids, targetGuids);
		Assert.assertEquals(results.size(), 2);
		// Violations are grouped under keys built from string columns of each row. Each group is a
		// JSONArray whose objects carry ViolationLevel from getInt and ViolationGuid from
		// getString.
		Assert.assertEquals(results.get("HostHostHost").getJSONObject(0).get("ViolationLevel"), 2);
		Assert.assertEquals(results.get("HostHostGuid").getJSONObject(0).get("ViolationGuid"), "Host");
	}

	// Runs only against a dev database configured through _EM_ECM_DEV_MODE and a local properties file.
	public void TestGetViolationsForArrayLimit() throws JSONException, SQLException {
                // An unset variable or the value "false" in any letter case makes the method
                // return at once, so normal builds skip it.
                String ecmDevMode =System.getenv("_EM_ECM_DEV_MODE");
                if (ecmDevMode == null || ecmDevMode.equalsIgnoreCase("false"))
                    return;
                
                // readProperties returns null for a missing or unreadable file, and that case also
                // ends the method quietly.
                Properties props =readProperties("/tmp/em_ecm_dev_db.properties");
                if (props ==null) return;

                String host =(String)props.get("hostname");
                String port =(String)props.get("port");
                String sid =(String)props.get("sid");
                String userName =(String)props.get("username");
                String password =(String)props.get("password");

                // Builds a thin-driver URL in host:port:sid form from the properties file.
                String connectString = "jdbc:oracle:thin:@"+host+":"+port+":"+sid;
		OracleConnection localconnection = (OracleConnection) DriverManager.getConnection(connectString, userName, password);
		try {
		// 100000 distinct GUID strings per filter exercise binding very large collections through
		// the GUID array type.
		HashSet<String> ruleGuids = getGuids("2D780FFB27A20A552C5C",100000);
		List<Integer> severity = new ArrayList<>();
		severity.add(18);
		HashSet<String> csGuids = getGuids("2D780FFB27A20A552C",100000);
		HashSet<String> targetGuids = getGuids("2D780FFB27A20A552C",100000);
                getViolationsWithGUIDArray(connection, ruleGuids, severity, csGuids, targetGuids);
                System.out.println("No error...");
		} finally {
		    localconnection.close();
		}

	}
        
	/**
	 * Same setup as the method above, but with 5001 elements per set bound through the short
	 * string array type. Connection and query errors are logged or printed instead of thrown, so
	 * the method itself never fails.
	 */
	public void TestGetViolationsForStringArrayLimit()  {
                String ecmDevMode =System.getenv("_EM_ECM_DEV_MODE");
                if (ecmDevMode == null || ecmDevMode.equalsIgnoreCase("false"))
                    return;
                
                Properties props =readProperties("/tmp/em_ecm_dev_db.properties");
                if (props ==null) return;

                String host =(String)props.get("hostname");
                String port =(String)props.get("port");
                String sid =(String)props.get("sid");
                String userName =(String)props.get("username");
                String password =(String)props.get("password");

                String connectString = "jdbc:oracle:thin:@"+host+":"+port+":"+sid;
		OracleConnection localconnection = null;
                try {
                    localconnection = (OracleConnection) DriverManager.getConnection(connectString, userName, password);
                } catch (SQLException ex) {
                    Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                }
		// 5001 values per set, each the base string with a counter appended.
		HashSet<String> ruleGuids = getGuids("2D780FFB27A20A552C5CA74F5FB7E50F",5001);
		List<Integer> severity = new ArrayList<>();
		severity.add(18);
		HashSet<String> csGuids = getGuids("2D780FFB27A20A552C5CA74F5FB7E50F",5001);
		HashSet<String> targetGuids = getGuids("2D780FFB27A20A552C5CA74F5FB7E50F",5001);
                try {
                    getViolations(connection, ruleGuids, severity, csGuids, targetGuids);
                    System.out.println("No error...");
                } catch (SQLException ex) {
                    System.out.println("SQLException: "+ex);
                } finally {
                    if (localconnection != null) {
                        try {
                            localconnection.close();
                        } catch (SQLException ex) {
                            Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }

	}        
        
        
        /**
         * Loads a properties file and reports every failure, whether a missing file, no read
         * permission or bad content, as a null return instead of an exception. The stream is
         * closed in finally whether loading worked or not, and any error from close is ignored.
         */
        public static Properties readProperties(String path) {
        String fileName = path;
        FileInputStream is = null;
        try {
            is = new FileInputStream(fileName);
            Properties props = new Properties();
            props.load(is);
            return props;
        } catch (Exception ex) {
            return null;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ie) {
                }
            }
        }
    }        
        
        /**
         * Local copy of the violation query used by the dev-database test. It builds the SQL with
         * ComplianceUtil's string-array filters, then prepares it and binds one array per filtered
         * GUID set. The conn argument is replaced by a connection from DBHelper, which the finally
         * block closes.
         */
        public HashMap<String, JSONArray> getViolations(OracleConnection conn, HashSet<String> ruleGuids, List<Integer> severityCodes, HashSet<String> csGuids, HashSet<String> targetGuids) throws SQLException {
		HashMap<String, JSONArray> results = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder stringBuffer = new StringBuilder();
		// The constant "where 1=1" condition lets each filter helper append its clause without
		// checking whether it is the first one.
		stringBuffer.append("select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ");

		// Each set is copied into a new ArrayList because the ComplianceUtil filters take lists,
		// and the set's iteration order then fixes the element order of that list.
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "rule_guid", new ArrayList<>(ruleGuids));
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "root_cs_guid", new ArrayList<>(csGuids));
		stringBuffer = ComplianceUtil.appendFilterWithStringArray(stringBuffer, "target_guid", new ArrayList<>(targetGuids));
		// The score filter on violation_level is added only when severity codes are given; a null
		// list leaves violation levels unfiltered.
		if (severityCodes != null) {
			stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "violation_level", severityCodes);
		}

                try {
                    // Whatever connection was passed in, statements are prepared on the one
                    // DBHelper returns, and a failure to obtain it is logged and rethrown.
                    conn = DBHelper.getDBConnection();
                } catch (SQLException ex) {
                    Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
		try {
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			int index = 1;
			// clearParameters drops any binds left on the statement before the arrays are set from
			// index 1 upward.
			stmt.clearParameters();
			// Arrays are bound in the same order the filters were appended: rule, configuration
			// standard, target. The index advances only for a bound set, so with rule and target
			// sets of 3 elements and an empty cs set, the rule array goes to index 1 and the
			// target array to index 2. Sets of zero or one element get no array here.
			if (ruleGuids != null && ruleGuids.size() > 1) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", ruleGuids.toArray(new String[0])));
			}
			if (csGuids != null && csGuids.size() > 1) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", csGuids.toArray(new String[0])));
			}
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_SHORT_STRING_ARRAY", targetGuids.toArray(new String[0])));
			}
                     }
                            catch (SQLException ex) {
                    Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println("Exception: " + ex.getMessage());
                    throw ex;
		} finally {
                    // Runs on both the normal and the exception path, closing the DBHelper
                    // connection together with the statement and result.
                    JDBCUtil.close(conn, stmt, result);
		}
		return results;
	}        

        /**
         * Same flow as getViolations, except that the filters come from appendFilterWithGuidsArray
         * and the arrays are bound with the MGMT_TARGET_GUID_ARRAY type instead of
         * MGMT_SHORT_STRING_ARRAY.
         */
        public HashMap<String, JSONArray> getViolationsWithGUIDArray(OracleConnection conn, HashSet<String> ruleGuids, List<Integer> severityCodes, HashSet<String> csGuids, HashSet<String> targetGuids) throws SQLException {
		HashMap<String, JSONArray> results = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet result = null;
		StringBuilder stringBuffer = new StringBuilder();
		stringBuffer.append("select root_cs_guid, rule_guid, root_target_guid, target_guid, key_value, violation_level,violation_guid from  EM_CSR_CURRENT_VIOLATION where 1=1 ");

		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "rule_guid", new ArrayList<>(ruleGuids));
		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "root_cs_guid", new ArrayList<>(csGuids));
		stringBuffer = ComplianceUtil.appendFilterWithGuidsArray(stringBuffer, "target_guid", new ArrayList<>(targetGuids));
		if (severityCodes != null) {
			stringBuffer = ComplianceUtil.appendScoreLevel(stringBuffer, "violation_level", severityCodes);
		}

                try {
                    conn = DBHelper.getDBConnection();
                } catch (SQLException ex) {
                    Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
		try {
			stmt = (OraclePreparedStatement) conn.prepareStatement(stringBuffer.toString());
			int index = 1;
			stmt.clearParameters();
			if (ruleGuids != null && ruleGuids.size() > 1) {
				// Bind order and the more-than-one-element rule match the filter order above,
				// exactly as in getViolations.
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", ruleGuids.toArray(new String[0])));
			}
			if (csGuids != null && csGuids.size() > 1) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", csGuids.toArray(new String[0])));
			}
			if (targetGuids != null && targetGuids.size() > 1) {
				stmt.setArray(index++, JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", targetGuids.toArray(new String[0])));
			}
                }
                catch (SQLException ex) {
                    Logger.getLogger(ComplianceReportHelperTest.class.getName()).log(Level.SEVERE, null, ex);
                    System.out.println("Exception: " + ex.getMessage());
                    throw ex;
                } finally {
                    JDBCUtil.close(conn, stmt, result);
                }

            return results;
        }
        
        /**
         * Produces number distinct strings by appending 0 through number minus 1 to baseGuid; for
         * example getGuids("AB", 3) gives {"AB0", "AB1", "AB2"}. Because the suffixes never
         * repeat, the set size equals number, and a zero or negative number gives an empty set.
         */
        private HashSet<String> getGuids(String baseGuid, int number){
            HashSet<String> guids = new HashSet<>();
            for(int i=0 ; i<number; i++){
                String guid = baseGuid+i;   
                guids.add(guid);
            }
            return guids;
        }

        @Test
        public void TestGetStandardGuidforFmk() throws Exception { 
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
                    // Only next() and getString are scripted, since the standards for a framework
                    // are read as a single string column.
                    rs.next();
                    returns(true, true, false);
                    rs.getString(anyInt);
                    returns("Host", "Guid", "Host");
                }
            };
            String fmkGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
            List<String> results = ComplianceReportHelper.getStandardGuidforFmk(fmkGuid);
            // Two rows give two standard GUIDs in row order, the first being "Host" from the
            // getString sequence.
            Assert.assertEquals(results.size(), 2);
            Assert.assertEquals(results.get(0), "Host");
        }
        
        @Test
        public void TestGetViolationContext() throws Exception { 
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
                    returns(1,2);
                }
            };
            HashSet<String> violationGuids = new HashSet<>();
            violationGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
            HashMap<String, JSONObject> results = ComplianceReportHelper.getViolationContext(violationGuids);
            Assert.assertEquals(results.size(), 2);
            // Context is keyed by one string column and stored as a JSON object keyed by another,
            // so the "Host" entry is expected to map "Guid" to "Guid".
            Assert.assertEquals(results.get("Host").get("Guid"), "Guid"); 
        }
        
        @Test
        public void TestFillViolationContext() throws Exception { 
            // Uses no mocks: fillViolationContext is fed hand-built maps, and the exact toString
            // output is compared.
            HashMap<String, JSONObject> context = new HashMap<>();
            HashMap<String, JSONArray> violations = new HashMap<>();
            String violationGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
            JSONArray violation = new JSONArray();
            JSONObject violationObject = new JSONObject();
            JSONObject contextObject = new JSONObject();
            
            violationObject.put("ViolationGuid", "2D780FFB27A20A552C5CA74F5FB7E50F");
            violationObject.put("ViolationLevel", 18);
            violation.put(violationObject);
            violations.put("key", violation);
            
            contextObject.put("dir_name", "/usr/bin/");
            contextObject.put("permission", "722");
            context.put(violationGuid, contextObject);
            // A violation whose ViolationGuid has an entry in the context map gains that entry's
            // JSON object under the KeyValue key.
            violations = ComplianceReportHelper.fillViolationContext(violations, context);
            // The expected text shows the slashes of dir_name escaped as \/, which is how jettison
            // writes strings.
            Assert.assertEquals(violations.toString(), "{key=[{\"ViolationGuid\":\"2D780FFB27A20A552C5CA74F5FB7E50F\",\"ViolationLevel\":18,\"KeyValue\":{\"dir_name\":\"\\/usr\\/bin\\/\",\"permission\":\"722\"}}]}"); 
            
            context = new HashMap<>();
            violations = new HashMap<>();
            violationGuid = "2D780FFB27A20A552C5CA74F5FB7E50F";
            violation = new JSONArray();
            violationObject = new JSONObject();
            contextObject = new JSONObject();
            
            violationObject.put("ViolationGuid", "2D780FFB27A20A552C5CA74F5FB7E50F");
            violationObject.put("ViolationLevel", 18);
            // The same JSONArray instance is stored under both "key" and "key1", so an update made
            // through either key appears in both.
            violation.put(violationObject);
            violations.put("key", violation);
            
            violationObject = new JSONObject();
            violationObject.put("ViolationGuid", "2D780FFB27A20A552C5CA74F5FB7E50E");
            violationObject.put("ViolationLevel", 18);
            violation.put(violationObject);
            // This second violation's GUID has no context entry, so it should come back without a
            // KeyValue field.
            violations.put("key1", violation);
            
            contextObject.put("dir_name", "/usr/bin/");
            contextObject.put("permission", "722");
            context.put(violationGuid, contextObject);
            violations = ComplianceReportHelper.fillViolationContext(violations, context);
            // Both map entries print the same two objects because they share one array. The
            // KeyValue appears only on the object whose GUID is in the context map, and the
            // key1-before-key order is the iteration order HashMap gives these two keys.
            Assert.assertEquals(violations.toString(), "{key1=[{\"ViolationGuid\":\"2D780FFB27A20A552C5CA74F5FB7E50F\",\"ViolationLevel\":18,\"KeyValue\":{\"dir_name\":\"\\/usr\\/bin\\/\",\"permission\":\"722\"}},{\"ViolationGuid\":\"2D780FFB27A20A552C5CA74F5FB7E50E\",\"ViolationLevel\":18}], key=[{\"ViolationGuid\":\"2D780FFB27A20A552C5CA74F5FB7E50F\",\"ViolationLevel\":18,\"KeyValue\":{\"dir_name\":\"\\/usr\\/bin\\/\",\"permission\":\"722\"}},{\"ViolationGuid\":\"2D780FFB27A20A552C5CA74F5FB7E50E\",\"ViolationLevel\":18}]}"); 

        } 
}
