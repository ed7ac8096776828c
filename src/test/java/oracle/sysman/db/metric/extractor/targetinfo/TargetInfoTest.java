/*
 * Runs TargetInfo.writeAll end to end, using JMockit in place of the database, the files, the
 * object store and the CSV writing. initMocks stubs the extract status, dataset info and manifest
 * helpers, the DB connection and the queries. mockTargetInfoDeps feeds two column name lists in
 * turn. The DBHelper mock asserts that the first query is the column metadata probe and the second
 * the full data query, so the test checks the generated SQL text. In dev mode the test returns
 * before any mock is set up.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import com.opencsv.CSVWriter;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ColumnMetadata;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.ObjectName;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class TargetInfoTest
{
  
  @Mocked OracleConnection _connection;
  @Mocked OraclePreparedStatement _stmt;
  @Mocked OracleResultSet _rs;
  @Mocked OracleResultSet _dataRS;
  @Mocked ResultSetMetaData _payloadMetadata;
  @Mocked ExtractStatus _status;
  @Mocked EMDatasetInfo _emDsi;
  @Mocked EMObjectNameBuilder _emObjectNameBuilder;
  @Mocked ObjectName _on;
  @Mocked Path _path;
  @Mocked Files _files;
  
  /**
   * This must match the probe query character for character, including the double space before
   * "where".
   */
  private static final String COL_MD_QUERY=  "select mv.* from MGMT_TARGETS mv  where rownum < 2";
  
  /**
   * Expected data query for one GUID. Two leading placeholders take emId and the run time, the
   * view's columns follow with raw columns wrapped in rawtohex, then the COLLECTION_TIMESTAMP
   * expression, and last the array placeholder added by the GUID filter.
   */
  private static final String DATA_QUERY= "select ? as EMID, \n" + 
      "? as EXTRACTOR_TIMESTAMP, \n" + 
      "rawtohex(TARGET_GUID) as target_guid, \n" + 
      "TARGET_NAME, \n" + 
      "TARGET_TYPE, \n" + 
      "TYPE_META_VER, \n" + 
      "CATEGORY_PROP_1, \n" + 
      "CATEGORY_PROP_2, \n" + 
      "CATEGORY_PROP_3, \n" + 
      "CATEGORY_PROP_4, \n" + 
      "CATEGORY_PROP_5, \n" + 
      "LOAD_TIMESTAMP, \n" + 
      "TIMEZONE_DELTA, \n" + 
      "TIMEZONE_REGION, \n" + 
      "DISPLAY_NAME, \n" + 
      "OWNER, \n" + 
      "TYPE_DISPLAY_NAME, \n" + 
      "SERVICE_TYPE, \n" + 
      "HOST_NAME, \n" + 
      "EMD_URL, \n" + 
      "LAST_LOAD_TIME, \n" + 
      "IS_GROUP, \n" + 
      "BROKEN_REASON, \n" + 
      "BROKEN_STR, \n" + 
      "LAST_RT_LOAD_TIME, \n" + 
      "LAST_UPDATED_TIME, \n" + 
      "MONITORING_MODE, \n" + 
      "REP_SIDE_AVAIL, \n" + 
      "LAST_E2E_LOAD_TIME, \n" + 
      "IS_PROPAGATING, \n" + 
      "DISCOVERED_NAME, \n" + 
      "MANAGE_STATUS, \n" + 
      "IS_ACTIVE, \n" + 
      "PROMOTE_STATUS, \n" + 
      "DYNAMIC_PROPERTY_STATUS, \n" + 
      "ORG_ID, \n" + 
      "ORACLE_HOME, \n" + 
      "ORACLE_CONFIG_HOME, \n" + 
      "UNIQUE_ID, \n" + 
      "IS_READY, \n" + 
      "IS_READY_FOR_JOB, \n" + 
      "IS_CLOUD_SERVICE, \n" + 
      "rawtohex(TENANT_ID) as TENANT_ID, \n" + 
      "ON_REMOTE_HOST, \n" + 
      "to_char((cast(load_timestamp as timestamp) + numtodsinterval(timezone_delta,\'MINUTE\')), \'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"\') as COLLECTION_TIMESTAMP from MGMT_TARGETS mv where mv.target_guid in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";

  @BeforeClass
  public void setUp() throws Exception
  {
    // Starts log4j before Files is mocked: its provider lookup reads file attributes.
    org.apache.log4j.LogManager.getRootLogger();
  }

  @AfterClass
  public void tearDown() throws Exception
  {

  }
  
  /**
   * Mocks are installed only when useMocks is true, that is, outside dev mode.
   */
  private void initMocks() throws Exception
  {
    if(useMocks())
    {
      System.out.println("DEBUG ConfigMetricsTest using mocks.");
      new MockUp<CSVWriter>()
      {
        public int writeAll(ResultSet rs, boolean includeColumnNames) throws SQLException, IOException
        {
          System.out.println("[DEBUG] ConfigMetricsTest mock writeAll()");
          return 0;
        }
      };   
      
      new MockUp<BaseExtractorComponent>()
      {
      };    
      
      new MockUp<ExtractorUtil>()
      {
        // Every root path gets the same mocked ExtractStatus.
        @Mock
        public ExtractStatus getExtractStatus(String rootPath)
        {
          System.out.println("DEBUG ConfigMetricsTest Getting mocked ExtractStatus");
          return  _status;
        }
        
        // Whatever the arguments, a set holding just the one mocked EMDatasetInfo is returned.
        @Mock
        public Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency,  String metricGroupName, String version, String targetType, List<String> consumers, String dataSource)
            throws IOException, EMObjectStoreInvalidArgumentException
        {
          Set<EMDatasetInfo> ret = new HashSet<EMDatasetInfo>();
          ret.add(_emDsi);
          return ret;
          
        }
        
        // Both manifest write overloads do nothing, so no manifest is produced.
        @Mock
        public void writeManifestData(String rootPath, String key, String value)
        {
          
        }
        @Mock
        public void writeManifestData(String rootPath, String key, String value, boolean compressionOn)
        {
        }
      };  
      
      new MockUp<DBHelper>() 
      {
       // The count lives in this MockUp instance and increases on each executeQuery call. The
       // position of a call therefore decides which query it is checked against.
       int queryCount = 0;
        @Mock
        public OracleConnection getDBConnection() throws SQLException
        {
          System.out.println("DEBUG ConfigMetricsTest Getting mock DB Connection");
          return _connection;
        }
        
        @Mock
        public OracleResultSet executeQuery(OraclePreparedStatement stmt, String query, String api) throws SQLException
        {
          queryCount++;
          System.out.println("[DEBUG] ConfigMetricsTest Mocked DBHelper.executeQuery()");
          System.out.println("[DEBUG] query is " + query + " API is " + api);
          // The first call must be the metadata probe and the second the data query. Any later
          // call returns _rs without a check.
          if(queryCount == 1)
          {
            Assert.assertEquals(query, COL_MD_QUERY);
            return _rs;
          }           
          else if (queryCount == 2)
          {  
            Assert.assertEquals(query, DATA_QUERY);
            return _dataRS;
          }
          return _rs;
        }
      };
      
      new MockUp<JDBCUtil>()
      {
        @Mock
        public ARRAY getArray(Connection conn,
                                            String type,
                                            Object[] array)
        {
          // The array bind receives null, which the mocked prepared statement accepts.
          return null;
        }
      };
    
    // Records a fixed result for toString on the mocked Path.
    new Expectations()
    {
      {
        _path.toString();
        result = "";
      }
    };
    }
  }
  
  private void mockTargetInfoDeps()
  {
    new MockUp<ColumnMetadata>()
    {
      // callCount picks the list per call. The first call gets the view's own columns. The second
      // gets the same names with EMID and EXTRACTOR_TIMESTAMP in front, the order of the data
      // query's select list. Any further call gets null.
      int callCount = 0;

      @Mock
      public List<String> getColumnNames()
      {
        callCount++;
        if (callCount == 1)
        {
          return Arrays.asList("TARGET_GUID" ,"TARGET_NAME" ,"TARGET_TYPE" ,"TYPE_META_VER" ,"CATEGORY_PROP_1" ,"CATEGORY_PROP_2" ,"CATEGORY_PROP_3" ,"CATEGORY_PROP_4" ,"CATEGORY_PROP_5" ,"LOAD_TIMESTAMP" ,"TIMEZONE_DELTA" ,"TIMEZONE_REGION" ,"DISPLAY_NAME" ,"OWNER" ,"TYPE_DISPLAY_NAME" ,"SERVICE_TYPE" ,"HOST_NAME" ,"EMD_URL" ,"LAST_LOAD_TIME" ,"IS_GROUP" ,"BROKEN_REASON" ,"BROKEN_STR" ,"LAST_RT_LOAD_TIME" ,"LAST_UPDATED_TIME" ,"MONITORING_MODE" ,"REP_SIDE_AVAIL" ,"LAST_E2E_LOAD_TIME" ,"IS_PROPAGATING" ,"DISCOVERED_NAME" ,"MANAGE_STATUS" ,"IS_ACTIVE" ,"PROMOTE_STATUS" ,"DYNAMIC_PROPERTY_STATUS" ,"ORG_ID" ,"ORACLE_HOME" ,"ORACLE_CONFIG_HOME" ,"UNIQUE_ID" ,"IS_READY" ,"IS_READY_FOR_JOB" ,"IS_CLOUD_SERVICE" ,"TENANT_ID" ,"ON_REMOTE_HOST");
        }
        else if (callCount == 2)
        {
          return Arrays.asList("EMID" ,"EXTRACTOR_TIMESTAMP" ,"TARGET_GUID" ,"TARGET_NAME" ,"TARGET_TYPE" ,"TYPE_META_VER" ,"CATEGORY_PROP_1" ,"CATEGORY_PROP_2" ,"CATEGORY_PROP_3" ,"CATEGORY_PROP_4" ,"CATEGORY_PROP_5" ,"LOAD_TIMESTAMP" ,"TIMEZONE_DELTA" ,"TIMEZONE_REGION" ,"DISPLAY_NAME" ,"OWNER" ,"TYPE_DISPLAY_NAME" ,"SERVICE_TYPE" ,"HOST_NAME" ,"EMD_URL" ,"LAST_LOAD_TIME" ,"IS_GROUP" ,"BROKEN_REASON" ,"BROKEN_STR" ,"LAST_RT_LOAD_TIME" ,"LAST_UPDATED_TIME" ,"MONITORING_MODE" ,"REP_SIDE_AVAIL" ,"LAST_E2E_LOAD_TIME" ,"IS_PROPAGATING" ,"DISCOVERED_NAME" ,"MANAGE_STATUS" ,"IS_ACTIVE" ,"PROMOTE_STATUS" ,"DYNAMIC_PROPERTY_STATUS" ,"ORG_ID" ,"ORACLE_HOME" ,"ORACLE_CONFIG_HOME" ,"UNIQUE_ID" ,"IS_READY" ,"IS_READY_FOR_JOB" ,"IS_CLOUD_SERVICE" ,"TENANT_ID" ,"ON_REMOTE_HOST");
        }
        return null;
      }
    };
  }

  /**
   * useMocks returns the opposite of dev mode.
   */
  private boolean useMocks()
  {
    if(ExtractorUtil.isDevMode())
    {
      return false;
    }
    else
    {
      return true;
    }
  }
  
  @Test
  public void testTargetInfo() throws Exception
  {
    System.out.println("DEBUG testConfigMetrics()");
    // The test returns here in dev mode, so initMocks always runs with mocks on.
    if(ExtractorUtil.isDevMode())
    {
      System.out.println("DEBUG testConfigMetrics() not running in dev mode.");
      return;
    }
    
    initMocks();
    mockTargetInfoDeps();
    
    // A single GUID makes TargetInfo append the GUID filter and bind the array, which DATA_QUERY
    // expects.
    List<String> targetGuids = new ArrayList<>();
    targetGuids.add("dummy-target-guid-1001");
    
    Map<String, Set<String>> consMap = new HashMap<>();
    Set<String> consIds = new HashSet<>();
    consIds.addAll(targetGuids);
    consMap.put("opsi", consIds);
    
    // With the view "MGMT_TARGETS", the probe reads "from MGMT_TARGETS mv" as in COL_MD_QUERY.
    // GEFHelper and the analytic id map are passed as null.
    TargetInfo ti = new TargetInfo("0000",Arrays.asList("OPSI") , "host", targetGuids, "TargetInfo", "MGMT_TARGETS", ZonedDateTime.now(), Duration.ofHours(24), consMap, null, null);
    System.out.println("DEBUG testConfigMetrics() writeAll()");
    // writeAll drives the whole flow: the metadata probe, the data query and the bind. Files and
    // Path are mocked, so the output path is only passed through.
    ti.writeAll("/tmp/target-info-test");
    System.out.println("DEBUG testConfigMetrics() writeAll() complete.");
  }
}
