/*
 * Tests IncidentsUtil.getIncidentsSummary with JMockit mocks in place of the database. Each test
 * installs MockUp overrides for DBHelper, TargetUtil and JDBCUtil as it needs them, builds an
 * IncidentsFilters, calls the method and checks the Response it returns. The cases cover counts
 * read from mocked rows, an exception mapped to a 500 status, the zero-count early return when no
 * target matches, and the SQL built for a composite type. The MockUp and Expectations blocks are
 * set up before the call, because the method reaches them while it runs.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;
import mockit.Verifications;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.core.ecm.common.pojo.IncidentsFilters;
import oracle.sysman.core.ecm.common.pojo.TargetProperty;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class IncidentsUtilTest {

    	/**
    	 * JMockit replaces these types, so no real database is used; the mocked result set feeds
    	 * fixed rows.
    	 */
    	@Mocked
	HttpServletRequest req;
    
        @Mocked	OracleConnection connection;
        
        @Mocked	OraclePreparedStatement stmt;
        
        @Mocked	OracleResultSet rs;
        
	public IncidentsUtilTest() {
	}

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

        /**
         * Records the JDBC chain that every database-backed test needs: any SQL passed to
         * prepareStatement gets the mocked statement, and executing that statement gives the
         * mocked result set.
         */
        private void setupExpectations() throws SQLException{
            
            // DBHelper.getDBConnection is redirected to the mocked connection for the rest of the
            // test.
            new MockUp<DBHelper>() {
			@Mock
			public OracleConnection getDBConnection() throws SQLException {
				return connection;
			}
		};
            
            new Expectations() {

			{
				
                                // anyString matches whatever query text the method builds, so
                                // changes to the SQL do not break these expectations.
                                connection.prepareStatement(anyString);
                                result =stmt;
                                
                                stmt.executeQuery();
                                result = rs;
                                
                                              
			}
		};
    }
    @Test
	public void testGetIncidentsSummary() throws Exception
	{
            setupExpectations();
            // Three true values and then false make the read loop see exactly three rows before it
            // stops.
            new Expectations() {

			{ rs.next(); returns(true, true, true, false);
                          // Rows are returned in order, so each severity name pairs with the count
                          // in the same position: Critical 1, Warning 2, Advisory 3.
                          rs.getString(anyInt); returns("Critical", "Warning", "Advisory");
                          rs.getInt(anyInt); returns(1, 2, 3);
                        }
            };
            mockFilterTargets();
            // getArray returns null; the mocked statement accepts it, so only the control flow is
            // tested, not the array binding.
            mockGetArray();
            IncidentsFilters incidentsFilters = buildIncidentsFilters();
            Response response =  IncidentsUtil.getIncidentsSummary(incidentsFilters);
            Assert.assertEquals(response.getStatus(), Response.Status.OK.getStatusCode());

            JSONObject jsonOutput = null;
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                // The entity is the String from result.toString(), so this cast holds on the
                // success path and on the early return alike.
                String output = (String) response.getEntity();
                // Parsing the entity checks the serialized JSON rather than the object the method
                // built.
                jsonOutput = new JSONObject(output);
           }
           Assert.assertEquals(jsonOutput.get(IncidentsUtil.CRITICAL_COUNT), 1, "Critical incidents should be 1");
	   Assert.assertEquals(jsonOutput.get(IncidentsUtil.WARNING_COUNT), 2, "Warning incidents should be 2");
           Assert.assertEquals(jsonOutput.get(IncidentsUtil.MINOR_WARNING_COUNT), 3, "Minor Warning incidents should be 3");            
	}
        
        
        @Test
	public void testGetIncidentsSummaryWhenErrorIsthrown() throws Exception
	{
            setupExpectations();
            new Expectations() {

			{ rs.next(); 
                          // The exception raised by the first rs.next() must surface as a 500
                          // response rather than propagate.
                          result = new Exception("Custom exception");
                        }
            };
            mockFilterTargets();
            mockGetArray();
            IncidentsFilters incidentsFilters = buildIncidentsFilters();
            Response response =  IncidentsUtil.getIncidentsSummary(incidentsFilters);
            Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());            
	}
        
        
        
        
        @Test
	public void testGetIncidentsSummaryWhenWhenNoMatchingTargetsForProps() throws Exception
	{
            // filterTargets returns null while propList is non-empty, which takes the zero-count
            // early return before any connection is requested.
            mockFilterTargetsWithEmptyData();
            IncidentsFilters incidentsFilters = buildIncidentsFilters();
            Response response =  IncidentsUtil.getIncidentsSummary(incidentsFilters);
            String output = (String) response.getEntity();
            // The exact string depends on JSONObject keeping keys in insertion order.
            Assert.assertEquals(output, "{\"critical\":0,\"warning\":0,\"minorwarning\":0}");
        }
        
        /** A composite type counts its members' incidents, whatever their own type. */
        @Test
	public void testGetIncidentsSummaryForCompositeTypeCountsMembers() throws Exception
	{
            setupExpectations();
            mockFilterTargets();
            mockGetArray();
            List<String> targetTypes = new ArrayList<String>();
            targetTypes.add("generic_system");
            // Null severity, incident type, status and property lists make the method fall back to
            // open status 1 and the Security category. The response is ignored and only the
            // generated SQL is checked. The guid list from mockFilterTargets is non-empty, so the
            // early return cannot fire here.
            IncidentsUtil.getIncidentsSummary(new IncidentsFilters(targetTypes, null, null, null, null));
            new Verifications() {{
                String sql;
                // withCapture takes the query text from the prepareStatement call made during the
                // run.
                connection.prepareStatement(sql = withCapture());
                // contains is case-sensitive, so the uppercase join condition on TARGET_GUID does
                // not satisfy this check.
                Assert.assertTrue(sql.contains("target_guid"), sql);
                // target_type is absent only when every requested type was removed as composite,
                // which leaves memberTypes empty so that neither the type filter nor its array
                // bind is added.
                Assert.assertFalse(sql.contains("target_type"), sql);
            }};
        }

  
      /**
       * The early-return check handles a null result like an empty list, and it fires here because
       * the filters carry a property.
       */
      private void mockFilterTargetsWithEmptyData() {
            new MockUp<TargetUtil>() {
                @Mock
                public List<String> filterTargets(List<String> compositeTargetTypes, List<TargetProperty> propList) throws SQLException {
                  return null;
                }
            };
      }
        
        /**
         * Returns a single guid, so the target_guid filter and its array bind are added and the
         * empty-match early return is not taken.
         */
        private void mockFilterTargets() {
            new MockUp<TargetUtil>() {
                @Mock
                public List<String> filterTargets(List<String> compositeTargetTypes, List<TargetProperty> propList) throws SQLException {
                  List<String>targetGuids = new ArrayList<String>();
                  targetGuids.add("DFERLKL");
                  return targetGuids;

                }
            };
        }
    
        /**
         * Every list is non-empty, so none of the method's defaults apply, and the property list
         * alone would trigger the early return if no guid matched. Arguments follow the
         * constructor order: types, severities, incident types, statuses, properties.
         */
        private IncidentsFilters buildIncidentsFilters() {
          List<String> targetTypes = new ArrayList<String>();
          targetTypes.add("host");
          List<String> severityList = new ArrayList<String>();
          // A lowercase severity would not match the decoded names in real SQL; the mocked result
          // set ignores the filter.
          severityList.add("critical");
          List<Integer> statusList = new ArrayList<Integer>();
          statusList.add(1);
          List<String> incidentTypeList = new ArrayList<String>();
          incidentTypeList.add("compliance");
          TargetProperty prop = new TargetProperty("orcl_gtp_platform", "x86_64");
          List<TargetProperty> propList = new ArrayList<TargetProperty>();
          propList.add(prop);
          IncidentsFilters incidentsFilters = new IncidentsFilters(targetTypes, severityList, incidentTypeList, statusList, propList);
          return incidentsFilters;
        }
    
    /**
     * Every getArray call, for member types and guids alike, returns null instead of building a
     * database array.
     */
    private void mockGetArray() {
            new MockUp<JDBCUtil>() {
                @Mock
                public ARRAY getArray(Connection conn, String type, Object[] array){
                  return null;
                }
            };
      }
   
}
