/*
 * Unit tests for the three extractor methods, run with TestNG and JMockit. Each test first stubs
 * DBHelper.getDBConnection and records the mocked connection's statement and result set. It then
 * replaces ConfigMetricsUtil.extractMetricData with a fake that either returns canned pojos chosen
 * by the output-shape key or throws SQLException. Because extraction is faked, the tests check
 * only two things: that each extractor method passes the key that yields the expected entity type
 * and hands its Response back unchanged, and that a SQLException turns into a 500 response. The
 * SQL text itself is never inspected.
 */
package oracle.sysman.core.config.services.utils;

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
import oracle.sysman.core.config.services.pojo.MetricDetailsPojo;
import oracle.sysman.core.config.services.pojo.MetricGroupPojo;
import oracle.sysman.core.config.services.pojo.MetricPojo;
import oracle.sysman.core.ecm.common.utils.DBHelper;

import org.codehaus.jettison.json.JSONException;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConfigMetricsExtractorTest
{
	@Mocked
	HttpServletRequest req;
	@Mocked
	OracleConnection connection;

    /**
     * The statement and result set are chained to the connection by setupExpectations.
     */
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;
    @Mocked
    ResultSetMetaData rsmd;
    
    @BeforeClass
    public void setUp() throws Exception
    {
    	
    }

    @AfterClass
    public void tearDown() throws Exception
    {
    }
    
    /**
     * Must run before the extractor call so that any database access during the call hits mocks
     * instead of a real connection.
     */
    private void setupExpectations() throws SQLException
    {
        // Redirects DBHelper.getDBConnection to the mocked connection, so no real database is
        // opened.
        new MockUp<DBHelper>()
        {
            @Mock
			public OracleConnection getDBConnection() throws SQLException
            {
                return connection;
            }
        };

        // Records that preparing any SQL string returns stmt and that executing it returns rs.
        // Nothing is recorded on rs, so its methods keep their default results.
        new Expectations()
        {
            {
            	connection.prepareStatement(anyString);
                result = stmt;
                
                stmt.executeQuery();
                result = rs;
                
            }
        };
    }

    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getAllConfigMetrics(java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetAllConfigMetrics() throws Exception
    {
        // Both stubs are installed before the call, and the extraction fake replaces the real
        // method for this test.
        setupExpectations();
        mockExtractMetricData();

        // The GUID is passed through, but the fake builds its links from a fixed string, so the
        // asserted links do not come from this argument.
        Response response = ConfigMetricsExtractor.getAllConfigMetrics("17EE490928B4347C61016786444BB7E7");
        Assert.assertEquals(response.getStatus(), 200);
        // The cast and the detail checks below only work when the extractor passed the all key.
        // With the metricGroups key the details would be null and the column assertions would
        // throw a NullPointerException.
        MetricGroupPojo metricGroup = (MetricGroupPojo) response.getEntity();

        // Index 0 and 1 follow the order in which the fake adds the two metrics.
        Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricName(), "ECM_SAN_DEVICES");
        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricName(), "ECM_HW_CPU");

        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDisplayName(), "CPUs Detail");
        Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricDisplayName(), "SAN Devices");

        Assert.assertEquals(metricGroup.getMetrics().get(0).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_HW_CPU/");
        Assert.assertEquals(metricGroup.getMetrics().get(1).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");

        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricColumns().get(0), "LAST_COLLECTION_TIMESTAMP");
        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricColumns().get(1), "Name");

        // Both metrics share one details object, so checking metric 0's first row covers the
        // values the fake stored.
        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricValues().get(0).get(0), "2020-08-04 19:23:13.0");
        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDetails().getMetricValues().get(0).get(1), "Oracle Linux Server release 6.8");
    }

    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getAllConfigMetrics(java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetAllConfigMetricsForException() throws Exception
    {
        setupExpectations();
        mockExtractMetricDataForException();

        // The fake throws a bare SQLException, and the extractor's catch block converts it into
        // the expected 500 response.
        Response response = ConfigMetricsExtractor.getAllConfigMetrics("17EE490928B4347C61016786444BB7E7");
        Assert.assertEquals(response.getStatus(), 500);
    }
    
    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getConfigMetricsGroups(java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetConfigMetricsGroups() throws Exception
    {
        setupExpectations();
        mockExtractMetricData();

        // If the extractor passed any key other than metricGroups, the fake would return null or a
        // different entity, and getStatus or the cast would fail.
        Response response = ConfigMetricsExtractor.getConfigMetricsGroups("17EE490928B4347C61016786444BB7E7");
        Assert.assertEquals(response.getStatus(), 200);
        MetricGroupPojo metricGroup = (MetricGroupPojo) response.getEntity();
      
        Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricName(), "ECM_SAN_DEVICES");
        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricName(), "ECM_HW_CPU");

        Assert.assertEquals(metricGroup.getMetrics().get(0).getMetricDisplayName(), "CPUs Detail");
        Assert.assertEquals(metricGroup.getMetrics().get(1).getMetricDisplayName(), "SAN Devices");
        Assert.assertEquals(metricGroup.getMetrics().get(0).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_HW_CPU/");
        Assert.assertEquals(metricGroup.getMetrics().get(1).getCanonicalLink(), "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/");
    }
    
    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getConfigMetricsGroups(java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetConfigMetricsGroupsForException() throws Exception
    {
        setupExpectations();
        mockExtractMetricDataForException();

        Response response = ConfigMetricsExtractor.getConfigMetricsGroups("17EE490928B4347C61016786444BB7E7");
        // Same failure path as the other exception tests, reached through the group-listing query.
        Assert.assertEquals(response.getStatus(), 500);
    }
    
   
    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getConfigMetricsForMetricGroup(java.lang.String, java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetConfigMetricsForMetricGroup() throws Exception
    {
        setupExpectations();
        mockExtractMetricData();
        // The group name ECM_OS is ignored by the fake, so the returned details do not depend on
        // it.
        Response response = ConfigMetricsExtractor.getConfigMetricsForMetricGroup("17EE490928B4347C61016786444BB7E7", "ECM_OS");
        Assert.assertEquals(response.getStatus(), 200);
        // The entity is a MetricDetailsPojo only when the extractor passed the metricColVals key.
        MetricDetailsPojo metricDetails = (MetricDetailsPojo) response.getEntity();

        Assert.assertEquals(metricDetails.getMetricColumns().get(0), "LAST_COLLECTION_TIMESTAMP");
        Assert.assertEquals(metricDetails.getMetricColumns().get(1), "Name");
        // The third column is checked here because this fake branch returns all three column
        // names.
        Assert.assertEquals(metricDetails.getMetricColumns().get(2), "Vendor Name");

        Assert.assertEquals(metricDetails.getMetricValues().get(0).get(0), "2020-08-04 19:23:13.0");
        Assert.assertEquals(metricDetails.getMetricValues().get(0).get(1), "Oracle Linux Server release 6.8");
        Assert.assertEquals(metricDetails.getMetricValues().get(0).get(2), "Oracle, 4.1.12");
    }
    
    /**
     * Test method for {@link oracle.sysman.core.config.services.utils.ConfigMetricsExtractor#getConfigMetricsForMetricGroup(java.lang.String, java.lang.String)}.
     * @throws Exception
     */
    @Test
    public void testGetConfigMetricsForMetricGroupForException() throws Exception
    {
        setupExpectations();
        mockExtractMetricDataForException();
        Response response = ConfigMetricsExtractor.getConfigMetricsForMetricGroup("17EE490928B4347C61016786444BB7E7", "ECM_OS");
        Assert.assertEquals(response.getStatus(), 500);
    }
    
    /**
     * Installs a fake that fails every extraction, for the error-path tests.
     */
    private void mockExtractMetricDataForException()
    {
    	 new MockUp<ConfigMetricsUtil>()
         {
    		 @Mock
             public Response extractMetricData(String tgtGuid, String queryStr, String groupByClause, List<String> targetTypes, String typeOfData) throws SQLException, JSONException
             {
    			 // A bare SQLException with no message is enough to reach the extractor's catch
    			 // block.
    			 throw new SQLException();
             }
         };
    }
    
    /**
     * Installs a fake whose result depends only on the typeOfData key and ignores the query,
     * group-by clause and target types.
     */
    private void mockExtractMetricData()
    {
    	 new MockUp<ConfigMetricsUtil>()
         {
    		 @Mock
             public Response extractMetricData(String tgtGuid, String queryStr, String groupByClause, List<String> targetTypes, String typeOfData) throws SQLException, JSONException
             {
    			 // The literals match the extractor's constants; a null key would throw here.
    			 if (typeOfData.equals("metricGroups")) {
    			        MetricGroupPojo metricGroup = new MetricGroupPojo();
    			        // Group-list entries carry null details, matching a response that lists
    			        // groups without their columns.
    			        MetricPojo metric1 =  new MetricPojo("MGMT$MGMT_ECM_HW_CPU", "ECM_HW_CPU", "CPUs Detail", "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_HW_CPU/", null);
    			        MetricPojo metric2 = new MetricPojo("MGMT$EM_ECM_SAN_DEVICES", "ECM_SAN_DEVICES", "SAN Devices", "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/", null);
    			        List<MetricPojo> metrics = new ArrayList<MetricPojo>();
        			    metrics.add(metric1);
        			    metrics.add(metric2);
        			    metricGroup.setMetrics(metrics);
        			    return Response.ok(metricGroup).build();
    		        } else if (typeOfData.equals("metricColVals")) {
    		        	 // Three column names and one row of three values, in the same order.
    		        	 List<String> metricColumnNames = new ArrayList<String>();
    		        	 metricColumnNames.add("LAST_COLLECTION_TIMESTAMP");
    		        	 metricColumnNames.add("Name");
    		        	 metricColumnNames.add("Vendor Name");
    		        	 List<List<String>> metricColumnValues = new ArrayList<List<String>>();
    		        	 List<String> values = new ArrayList<String>();
    		        	 values.add("2020-08-04 19:23:13.0");
    		        	 values.add("Oracle Linux Server release 6.8");
    		        	 values.add("Oracle, 4.1.12");
    		        	 metricColumnValues.add(values);
    		        	 MetricDetailsPojo metricDetails = new MetricDetailsPojo(metricColumnNames, metricColumnValues);
    		        	 return Response.ok(metricDetails).build();
    		         } else if (typeOfData.equals("all")) {
    		        	 // The all branch builds the same column data as above and attaches it to
    		        	 // both metrics.
    		        	 List<String> metricColumnNames = new ArrayList<String>();
    		        	 metricColumnNames.add("LAST_COLLECTION_TIMESTAMP");
    		        	 metricColumnNames.add("Name");
    		        	 metricColumnNames.add("Vendor Name");
    		        	 List<List<String>> metricColumnValues = new ArrayList<List<String>>();
    		        	 List<String> values = new ArrayList<String>();
    		        	 values.add("2020-08-04 19:23:13.0");
    		        	 values.add("Oracle Linux Server release 6.8");
    		        	 values.add("Oracle, 4.1.12");
    		        	 metricColumnValues.add(values);
    		        	 MetricDetailsPojo metricDetails = new MetricDetailsPojo(metricColumnNames, metricColumnValues);
    		        	 MetricGroupPojo metricGroup = new MetricGroupPojo();
    		        	 MetricPojo metric1 =  new MetricPojo("MGMT$MGMT_ECM_HW_CPU", "ECM_HW_CPU", "CPUs Detail", "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_HW_CPU/", metricDetails);
    		        	 MetricPojo metric2 = new MetricPojo("MGMT$EM_ECM_SAN_DEVICES", "ECM_SAN_DEVICES", "SAN Devices", "em/websvcs/restful/extws/config/17EE490928B4347C61016786444BB7E7/metrics/ECM_SAN_DEVICES/", metricDetails);
    		        	 List<MetricPojo> metrics = new ArrayList<MetricPojo>();
    			         metrics.add(metric1);
    			         metrics.add(metric2);
    			         metricGroup.setMetrics(metrics);
    			         // Echoes the GUID argument onto the group; no test asserts this value.
    			         metricGroup.setTargetGuid(tgtGuid);
    			         return Response.ok(metricGroup).build();
    		         }
    			 // Any unrecognised key yields a null Response, so a caller that reads its status
    			 // fails with a NullPointerException.
    			 return null;
             }
         };
    }
}
