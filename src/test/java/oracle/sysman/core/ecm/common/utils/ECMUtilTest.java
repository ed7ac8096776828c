/*
 * TestNG checks of ECMUtil's static helpers: the status code of the error builder and the SQL
 * fragments each filter appender adds to a StringBuilder. Most tests assert only that the column,
 * alias or value text appears, plus the and/where keyword for the target type filter;
 * testAppendFilterWithStringArray compares whole strings for all four combinations of null alias
 * and isFirst. setUp and tearDown are empty, so the tests share no state.
 */
package oracle.sysman.core.ecm.common.utils;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.Response;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ECMUtilTest {

    	
	public ECMUtilTest() {
	}

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

        @Test
	public void testGetErrorResponse() throws Exception
	{
	  Exception ex = new Exception("test exception");
	  Response response =  ECMUtil.getErrorResponse(ex);
	  // Only the status code is checked; the RESTfulBasicError entity and its detail text are not
	  // inspected.
	  Assert.assertEquals(response.getStatus(), Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
	}
        
        @Test
	public void testAppendTargetTypeFilter() throws Exception
	{
	  List<String> targetTypes = new ArrayList<String>();
	  targetTypes.add("host");
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t where t.name='abc'");
	  // With isFirst false the filter is joined by and, giving select * from dummy t where
	  // t.name='abc' and t.target_type in ( 'host' ).
	  ECMUtil.appendTargetTypeFilter(targetTypes, queryBuilder, false);
	  Assert.assertTrue(queryBuilder.toString().contains("host"));
	  Assert.assertTrue(queryBuilder.toString().contains("and"));
	}
        
        @Test
	public void testAppendTargetTypeFilterWithFirstCondition() throws Exception
	{
	  List<String> targetTypes = new ArrayList<String>();
	  targetTypes.add("host");
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t");
	  // The base query has no where clause here, so isFirst true makes the helper supply one:
	  // select * from dummy t where t.target_type in ( 'host' ).
	  ECMUtil.appendTargetTypeFilter(targetTypes, queryBuilder, true);
          Assert.assertTrue(queryBuilder.toString().contains("host"));
	  Assert.assertTrue(queryBuilder.toString().contains("where"));
	}

        @Test
	public void testAppendColumnFilter() throws Exception
	{
	  List<String> severityList = new ArrayList<String>();
	  severityList.add("warning");
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t where t.name='abc'");
	  // The result ends with and tgt.severity in ( 'warning' ), since the alias passed here is tgt
	  // and not the t used in the base query.
	  ECMUtil.appendColumnFilter(severityList, queryBuilder, "severity", "tgt", false);
	  Assert.assertTrue(queryBuilder.toString().contains("severity"));
	  Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	}
        
        @Test
	public void testAppendColumnFilterWithFirstCondition() throws Exception
	{
	  List<String> severityList = new ArrayList<String>();
	  severityList.add("warning");
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t");
	  ECMUtil.appendColumnFilter(severityList, queryBuilder, "severity", "tgt", true);
	  Assert.assertTrue(queryBuilder.toString().contains("severity"));
	  Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	}


        @Test
	public void testAppendIntColumnFilter() throws Exception
	{
	  List<Integer> statusList = new ArrayList<Integer>();
	  statusList.add(1);
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t where t.name='abc'");
	  ECMUtil.appendIntColumnFilter(statusList, queryBuilder, "status", "tgt", false);
	  Assert.assertTrue(queryBuilder.toString().contains("status"));
	  Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	}
        
        @Test
	public void testAppendIntColumnFilterWithFirstCondition() throws Exception
	{
	  List<Integer> statusList = new ArrayList<Integer>();
	  statusList.add(1);
          statusList.add(0);
	  StringBuilder queryBuilder = new StringBuilder();
	  queryBuilder.append("select * from dummy t");
	  // Two values give where tgt.status in ( 1 ,0 ), with the numbers written unquoted.
	  ECMUtil.appendIntColumnFilter(statusList, queryBuilder, "status", "tgt", true);
	  Assert.assertTrue(queryBuilder.toString().contains("status"));
	  Assert.assertTrue(queryBuilder.toString().contains("tgt"));
	}   

        @Test
	public void testAppendFilterWithStringArray() throws Exception
	{
           List<String> colvals = new ArrayList<String>();
	   colvals.add("val1");
           colvals.add("val2");
	   StringBuilder queryBuilder = new StringBuilder();
           StringBuilder queryBuilder1 = new StringBuilder();
           
	   queryBuilder.append("select * from dummy t");
	   queryBuilder = ECMUtil.appendFilterWithStringArray(queryBuilder, "colName", colvals, "t", true);
           // The exact text shows that the helper adds a single bind placeholder and not the
           // values, so val1 and val2 never appear in the query.
           String expected = "select * from dummy t where t.colName in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr) ";
	   Assert.assertEquals(queryBuilder.toString(), expected);
	  
           queryBuilder1.append("select * from dummy t where x=y");
	   queryBuilder1 = ECMUtil.appendFilterWithStringArray(queryBuilder1, "colName", colvals, "t", false);
           String expected1 = "select * from dummy t where x=y and t.colName in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr) ";
	   Assert.assertEquals(queryBuilder1.toString(), expected1);
           
           
	   StringBuilder queryBuilder2 = new StringBuilder();
           queryBuilder2.append("select * from dummy t where x=y");
	   // A null alias drops the alias-and-dot prefix, so the column name is written bare after
	   // and.
	   queryBuilder2 = ECMUtil.appendFilterWithStringArray(queryBuilder2, "colName", colvals, null, false);
           String expected2 = "select * from dummy t where x=y and colName in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr) ";
	   Assert.assertEquals(queryBuilder2.toString(), expected2);
        
           StringBuilder queryBuilder3 = new StringBuilder();
	   queryBuilder3.append("select * from dummy t");
	   // Null alias with isFirst true yields where colName, covering the last of the four
	   // branches.
	   queryBuilder3 = ECMUtil.appendFilterWithStringArray(queryBuilder3, "colName", colvals, null, true);
           String expected3 = "select * from dummy t where colName in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as SYSMAN_TYPES.MGMT_SHORT_STRING_ARRAY)) arr) ";
	   Assert.assertEquals(queryBuilder3.toString(), expected3);
        }

}
