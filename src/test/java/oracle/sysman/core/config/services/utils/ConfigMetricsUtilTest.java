/*
 * Tests ConfigMetricsUtil with JMockit, and no database is involved. DBHelper.getDBConnection is
 * faked to return a mocked connection, and prepareStatement and stmt.executeQuery are recorded to
 * hand back the mocked statement and result set. Each test then records the rs.next and getString
 * sequence that its branch reads. JDBCUtil.getArray is faked so that binding target types needs no
 * real array type. For the metricColVals and all branches, fetchMetricData is faked to return one
 * header row and one data row, so no second query is made.
 */
package oracle.sysman.core.config.services.utils;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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
import oracle.sysman.core.config.services.pojo.MetricDetailsPojo;
import oracle.sysman.core.config.services.pojo.MetricGroupPojo;
import oracle.sysman.core.config.services.pojo.MetricPojo;
import oracle.sysman.core.ecm.common.utils.DBHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConfigMetricsUtilTest {

	@Mocked HttpServletRequest req;

    /**
     * JMockit injects these mocks for each test; the faked connection chain returns them to the
     * code under test.
     */
    @Mocked OracleConnection connection;
    @Mocked OraclePreparedStatement stmt;
    @Mocked OracleResultSet rs;
    @Mocked ResultSetMetaData rsmd;
    
    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    /**
     * Must run before a test's own Expectations; the MockUp replaces DBHelper.getDBConnection for
     * the rest of that test.
     */
    private void setupExpectations() throws SQLException {
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return connection;
            }
        };
        new Expectations() {
            {
                // anyString matches any SQL text, so tests can pass a placeholder query string.
                connection.prepareStatement(anyString);
                result = stmt;
                stmt.executeQuery();
                result = rs;
            }
        };
    }
	
	@Test 
	public void testExtractMetricDataForMetricGroups() throws Exception{

		setupExpectations();
		new Expectations() {
            {
                // true, true, false drives the read loop through exactly two rows, and the third
                // call ends it.
                rs.next();
                returns(true, true, false);

                // Successive calls return the listed values in order, matching column 2 as the
                // label and column 3 as the name for each row.
                rs.getString(2);
                returns("CPUs Detail", "SAN Devices");
                rs.getString(3);
                returns("ECM_HW_CPU", "ECM_SAN_DEVICES");
            }
        };	
		mockGetArray();
		// Only its being non-null affects the code under test.
		String groupByClause = " group by m.metric_group_label, m.metric_group_name";

		List<String> targetTypes = new ArrayList<>();
		targetTypes.add("host");
		
		Response response = ConfigMetricsUtil.extractMetricData("17EE490928B4347C61016786444BB7E7", "queryString", groupByClause, targetTypes, "metricGroups");
		Assert.assertEquals(response.getStatus(), 200);
		MetricGroupPojo metricGroup = (MetricGroupPojo) response.getEntity();
		Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricName(), "ECM_SAN_DEVICES");
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricName(), "ECM_HW_CPU");
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDisplayName(), "CPUs Detail");
		Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricDisplayName(), "SAN Devices");
		// The link is the fixed prefix, then the GUID, then metrics, then the metric name, each
		// followed by a slash.
		Assert.assertEquals(metricGroup.getMetrics().get(0).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_HW_CPU/");
		Assert.assertEquals(metricGroup.getMetrics().get(1).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");
		
	}

	@Test 
	public void testExtractMetricDataForMetricDetails() throws Exception{

		setupExpectations();
		new Expectations() {
            {
                rs.next();
                returns(true, true, false);

                // Column 3 gives labels and column 2 gives storage names, so
                // LAST_COLLECTION_TIMESTAMP maps to Last Collection Timestamp and Name maps to
                // itself.
                rs.getString(3);
                returns("Last Collection Timestamp", "Name");
                rs.getString(2);
                returns("LAST_COLLECTION_TIMESTAMP", "Name");
            }
        };	
		mockGetArray();
		
		// Keeps the branch from issuing a second query; the fake's header row is relabelled
		// through the recorded map.
		mockFetchMetricData();
		
		String groupByClause = " group by m.metric_group_label, m.metric_group_name";

		List<String> targetTypes = new ArrayList<>();
		targetTypes.add("host");
		
		Response response = ConfigMetricsUtil.extractMetricData("17EE490928B4347C61016786444BB7E7", "queryString", groupByClause, targetTypes, "metricColVals");
		Assert.assertEquals(response.getStatus(), 200);
		MetricDetailsPojo metricDetails = (MetricDetailsPojo) response.getEntity();
		Assert.assertEquals(metricDetails.getMetricColumns().get(0), "Last Collection Timestamp");
		Assert.assertEquals(metricDetails.getMetricColumns().get(1), "Name");
		// The header row has been stripped, so index 0 is the first data row.
		Assert.assertEquals(metricDetails.getMetricValues().get(0).get(0), "2020-08-04 19:23:13.0");
		Assert.assertEquals(metricDetails.getMetricValues().get(0).get(1), "Oracle Linux Server release 6.8");
	}

	@Test 
	public void testExtractMetricDataForAllMetrics() throws Exception{

		setupExpectations();
		new Expectations() {
            {
                rs.next();
                returns(true, true, false);

                // Column 1 supplies two view names; the fake returns the same table for each view,
                // so only the first is checked.
                rs.getString(1);
                returns("MGMT$MGMT_ECM_HW_CPU", "MGMT$MGMT_ECM_SAN_DEVICES");
            }
        };	
		mockGetArray();
		mockFetchMetricData();
		
		List<String> targetTypes = new ArrayList<>();
		targetTypes.add("host");
		
		Response response = ConfigMetricsUtil.extractMetricData("17EE490928B4347C61016786444BB7E7", "queryString", null, targetTypes, "all");
		
		Assert.assertEquals(response.getStatus(), 200);
		MetricGroupPojo metricGroup = (MetricGroupPojo) response.getEntity();
		Assert.assertEquals(metricGroup.getMetrics().get(0).getViewName(), "MGMT$MGMT_ECM_HW_CPU");
		// The all branch keeps raw header names, so no relabelling is expected here.
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricColumns().get(0), "LAST_COLLECTION_TIMESTAMP");
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricColumns().get(1), "Name");
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricValues().get(0).get(0), "2020-08-04 19:23:13.0");
		Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricValues().get(0).get(1), "Oracle Linux Server release 6.8");
	}
	
	@Test
    public void testFetchMetricData() throws Exception {
		setupExpectations();
		new Expectations() {
            {
            	// Two metadata columns, neither in the skip list, so both become headers at
            	// positions 1 and 2.
            	rs.getMetaData();
            	result = rsmd;
            	rsmd.getColumnCount();
            	result = 2;
            	rsmd.getColumnName(1);
            	result = "LAST_COLLECTION_TIMESTAMP";
            	rsmd.getColumnName(2);
            	result = "Name";

            	rs.next();
                returns(true, true, false);
                
                // anyInt matches both positions, so the first row reads the two values in order.
                rs.getString(anyInt);
                returns("2020-08-04 19:23:13.0", "Oracle Linux Server release 6.8");

            }
        };	
		mockGetArray();
				
		// An empty view name is enough because the connection and statement are mocked.
		List<List<String>> results = ConfigMetricsUtil.fetchMetricData("");
		
		Assert.assertEquals(results.get(0).get(0), "LAST_COLLECTION_TIMESTAMP");
		Assert.assertEquals(results.get(0).get(1), "Name");
		
		// Index 0 is the header row, so index 1 is the first data row.
		Assert.assertEquals(results.get(1).get(0), "2020-08-04 19:23:13.0");
		Assert.assertEquals(results.get(1).get(1), "Oracle Linux Server release 6.8");
		
	}

	/**
	 * The null array returned here is passed straight to setArray on the mocked statement.
	 */
	private void mockGetArray() {
		new MockUp<JDBCUtil>() {
			@Mock public ARRAY getArray(Connection conn, String type, Object[] array) {
				return null;
			}
		};
	}
	
	/**
	 * Shaped like the real result: headers at index 0 and then one data row.
	 */
	private void mockFetchMetricData() {
		new MockUp<ConfigMetricsUtil>() {
			@Mock public List<List<String>> fetchMetricData(String viewName) throws SQLException {
				List<List<String>> resultList = new ArrayList<List<String>>();
				List<String> metricColumns = new ArrayList<>();
				metricColumns.add("LAST_COLLECTION_TIMESTAMP");
				metricColumns.add("Name");
				List<List<String>> metricColumnValues = new ArrayList<>();
				List<String> values = new ArrayList<String>();
				values.add("2020-08-04 19:23:13.0");
				values.add("Oracle Linux Server release 6.8");
				metricColumnValues.add(values);
				resultList.add(metricColumns);
				resultList.addAll(metricColumnValues);
				return resultList;
			}
		};
	}

	/**
	 * Makes fetchMetricData throw, for driving the paths that catch and rethrow SQLException.
	 */
	private void mockFetchMetricDataForException() {
		new MockUp<ConfigMetricsUtil>() {
			@Mock public List<List<String>> fetchMetricData(String viewName) throws SQLException {
				throw new SQLException();
			}
		};
	}


}
