/*
 * Runs two compliance extractions against JMockit fakes instead of a live database and checks the
 * SQL they issue. initMocks fakes CSV writing, extract status, dataset lookup, manifest writes,
 * the DB connection, query execution and array building; its executeQuery fake counts calls and
 * asserts that the first is the column-metadata query and the second the data query for the named
 * view. mockComplianceDeps supplies the column lists those queries would return. The test builds
 * fresh fakes before each extraction, so both call counters start again at zero for the second
 * view.
 */
package oracle.sysman.db.metric.extractor.compliance;

import com.opencsv.AbstractCSVWriter;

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

/**
 * Unit test for the compliance metrics extraction.
 */
public class ComplianceMetricsExtractorTest {

  @BeforeClass
  public void setUp() throws Exception {
    // Starts log4j before Files is mocked: its provider lookup reads file attributes.
    org.apache.log4j.LogManager.getRootLogger();
  }

  @AfterClass
  public void tearDown() throws Exception {
  }

  /**
   * JMockit supplies mocked instances for these fields; several are handed back by the fakes in
   * initMocks, so the extractor under test works with them instead of real JDBC and object-store
   * objects.
   */
  @Mocked
  OracleConnection _connection;
  @Mocked
  OraclePreparedStatement _stmt;
  @Mocked
  OracleResultSet _rs;
  @Mocked
  OracleResultSet _dataRS;
  @Mocked
  ResultSetMetaData _payloadMetadata;
  @Mocked
  ExtractStatus _status;
  @Mocked
  EMDatasetInfo _emDsi;
  @Mocked
  EMObjectNameBuilder _emObjectNameBuilder;
  @Mocked
  ObjectName _on;
  /**
   * With Path and Files mocked, file operations reached through them do nothing real, which is why
   * setUp has to start log4j before they take effect.
   */
  @Mocked
  Path _path;
  @Mocked
  Files _files;

  /**
   * Expected text of the first query for the violations view; assertEquals compares whole strings,
   * so any change in spacing here or in the extractor breaks the test.
   */
  private static final String COL_MD_QUERY =
    "select mv.* from MGMT$CSR_CURRENT_VIOLATION mv  where rownum < 2";

  /**
   * Expected data query for the violations view: the first two placeholders bind EMID and the
   * extractor timestamp, the last binds the target GUID array. COLLECTION_TIMESTAMP is formatted
   * in SQL as date, a literal T, time with three fractional digits, then a literal Z.
   */
  private static final String DATA_QUERY =
    "select ? as EMID, \n" + 
    "? as EXTRACTOR_TIMESTAMP, \n" + 
    "ROOT_CS_GUID, \n" + 
    "RQS_GUID, \n" + 
    "RULE_GUID, \n" + 
    "ROOT_TARGET_GUID, \n" + 
    "TARGET_GUID, \n" + 
    "KEY_VALUE, \n" + 
    "VIOLATION_GUID, \n" + 
    "VIOLATION_LEVEL, \n" + 
    "RULE_TYPE, \n" + 
    "ANNOTATED_FLAG, \n" + 
    "MESSAGE, \n" + 
    "MESSAGE_NLSID, \n" + 
    "MESSAGE_PARAMS, \n" + 
    "ACTION_MESSAGE, \n" + 
    "ACTION_MESSAGE_NLSID, \n" + 
    "ACTION_MESSAGE_PARAMS, \n" + 
    "EVENT_INSTANCE_ID, \n" + 
    "to_char(cast (COLLECTION_TIMESTAMP as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP from MGMT$CSR_CURRENT_VIOLATION mv where mv.TARGET_GUID in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";

  /**
   * Expected first (column-metadata) query for the target association view.
   */
  private static final String COL_MD_QUERY2 =
    "select mv.* from MGMT$CS_TARGET_ASSOC mv  where rownum < 2";

  /**
   * Expected data query for the association view; RAW GUID columns are wrapped in rawtohex so they
   * come back as hex text, and COLLECTION_TIMESTAMP is a bind placeholder here, giving four
   * placeholders against three in DATA_QUERY.
   */
  private static final String DATA_QUERY2 =
    "select ? as EMID, \n" + 
    "? as EXTRACTOR_TIMESTAMP, \n" + 
    "rawtohex(CS_GUID) as CS_GUID, \n" + 
    "rawtohex(TARGET_GUID) as TARGET_GUID, \n" + 
    "CS_NAME, \n" + 
    "CS_INAME, \n" + 
    "CS_AUTHOR, \n" + 
    "CS_VERSION, \n" + 
    "TARGET_NAME, \n" + 
    "TARGET_TYPE, \n" + 
    "REASON, \n" + 
    "CRIT_THRESHOLD, \n" + 
    "WARN_THRESHOLD, \n" + 
    "STATUS, \n" + 
    "CS_DNAME_NLSID, \n" + 
    "rawtohex(RQS_GUID) as RQS_GUID, \n" + 
    "rawtohex(ROOT_CS_GUID) as ROOT_CS_GUID, \n" + 
    "STATUS_CODE, \n" + 
    " ? as COLLECTION_TIMESTAMP from MGMT$CS_TARGET_ASSOC mv where mv.TARGET_GUID in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";

  private void initMocks(String viewName) throws Exception {
    // Setup some common mocked stuff.
    if (useMocks()) {
      System.out.println("DEBUG ComplianceMetricsExtractorTest using mocks.");
      // Reports zero rows written and writes nothing, so the mocked result sets never need to
      // yield rows.
      new MockUp<AbstractCSVWriter>() {
        @Mock()
        public int writeAll(ResultSet rs, boolean includeColumnNames,
                            boolean trim, boolean applyQuotesToAll) throws SQLException,
                                                                           IOException {
          System.out.println("[DEBUG] ComplianceMetricsExtractorTest mock CSVWriter.writeAll()");
          return 0;
        }
      };

      new MockUp<BaseExtractorComponent>() {
      };
      
      // Every extract-status lookup returns the mocked _status, and getInfoSet returns a
      // one-element set holding _emDsi, so the extractor sees exactly one dataset; both
      // manifest-writing overloads are no-ops.
      new MockUp<ExtractorUtil>() {
        @Mock
        public ExtractStatus getExtractStatus(String rootPath) {
          System.out.println("DEBUG ComplianceMetricsExtractorTest Getting mocked ExtractStatus");
          return _status;
        }
        
        @Mock
        public Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency,
                                             String metricGroupName,
                                             String version, String targetType,
                                             List<String> consumers,
                                             String dataSource) throws IOException,
                                                                       EMObjectStoreInvalidArgumentException {
          Set<EMDatasetInfo> ret = new HashSet<>();
          ret.add(_emDsi);
          return ret;
        }
        
        @Mock
        public void writeManifestData(String rootPath, String key, String value) {}
        @Mock
        public void writeManifestData(String rootPath, String key, String value, boolean compressionOn) {}
      };
              
      new MockUp<DBHelper>() {
        // Counter belongs to this fake instance; a later call to initMocks creates a new instance
        // that starts again at 0.
        int queryCount = 0;
        @Mock
        public OracleConnection getDBConnection() throws SQLException {
          System.out.println("DEBUG ComplianceMetricsExtractorTest Getting mock DB Connection");
          return _connection;
        }

        // The call order is part of the test: the extractor must run the metadata query before the
        // data query, otherwise the assertions compare against the wrong constant and fail.
        @Mock
        public OracleResultSet executeQuery(OraclePreparedStatement stmt, String query, String api) throws SQLException {
          queryCount++;
          System.out.println("[DEBUG] ComplianceMetricsExtractorTest Mocked DBHelper.executeQuery()");
          System.out.println("[DEBUG] query is "+query+" API is "+api);
          // viewName is the method parameter captured by the anonymous class; any view other than
          // the violations view is checked against the association queries.
          if (queryCount == 1) { // column metadata query
            if (viewName.equals("MGMT$CSR_CURRENT_VIOLATION")) {
              Assert.assertEquals(query, COL_MD_QUERY);
            }
            else {
              Assert.assertEquals(query, COL_MD_QUERY2);
            }
            return _rs;
          }
          else if (queryCount == 2) { // data query
            if (viewName.equals("MGMT$CSR_CURRENT_VIOLATION")) {
              Assert.assertEquals(query, DATA_QUERY);
            }
            else {
              Assert.assertEquals(query, DATA_QUERY2);
            }
            return _dataRS;
          }
          // Calls after the second are not checked and get the metadata result set back.
          return _rs;
        }
        
      };      
      
      // Returns null for the target GUID array, so the bound array value is null; the statement is
      // mocked and never sees it.
      new MockUp<JDBCUtil>() {
        @Mock
        public ARRAY getArray(Connection conn, String type, Object[] array) {
          return null;
        }        
      };
      
      // Records a result for toString on the mocked Path, so code that turns a path into text gets
      // a String instead of the mock's default.
      new Expectations() {
        {
          _path.toString(); result = "";
        }
      };      
    }
  }

  /**
   * Fakes ColumnMetadata.getColumnNames with a per-instance counter: the first call returns the
   * view's own columns and the second the output columns, which are the same list with EMID and
   * EXTRACTOR_TIMESTAMP in front. For the violations view that is 18 names, then 20.
   */
  private void mockComplianceDeps(String viewName) {
    new MockUp<ColumnMetadata>() {

      int callCount = 0;
      
      @Mock
      public List<String> getColumnNames() {
        callCount++;
        // First call: source view columns in the same order as the data query selects them.
        if (callCount==1) {
          if (viewName.equals("MGMT$CSR_CURRENT_VIOLATION")) {
            return Arrays.asList("ROOT_CS_GUID",
                                 "RQS_GUID",
                                 "RULE_GUID",
                                 "ROOT_TARGET_GUID",
                                 "TARGET_GUID",
                                 "KEY_VALUE",
                                 "VIOLATION_GUID",
                                 "VIOLATION_LEVEL",
                                 "RULE_TYPE",
                                 "ANNOTATED_FLAG",
                                 "MESSAGE",
                                 "MESSAGE_NLSID",
                                 "MESSAGE_PARAMS",
                                 "ACTION_MESSAGE",
                                 "ACTION_MESSAGE_NLSID",
                                 "ACTION_MESSAGE_PARAMS",
                                 "EVENT_INSTANCE_ID",
                                 "COLLECTION_TIMESTAMP");
          }
          // Any view other than the violations view gets the association columns, 16 names.
          return Arrays.asList("CS_GUID",
                           "TARGET_GUID",
                           "CS_NAME",
                           "CS_INAME",
                           "CS_AUTHOR",
                           "CS_VERSION",
                           "TARGET_NAME",
                           "TARGET_TYPE",
                           "REASON",
                           "CRIT_THRESHOLD",
                           "WARN_THRESHOLD",
                           "STATUS",
                           "CS_DNAME_NLSID",
                           "RQS_GUID",
                           "ROOT_CS_GUID",
                           "STATUS_CODE"); 
        }
        else if (callCount==2) {
          // Second call: output column names, matching the aliases at the head of the data
          // queries.
          if (viewName.equals("MGMT$CSR_CURRENT_VIOLATION")) {
            return Arrays.asList("EMID",
                                 "EXTRACTOR_TIMESTAMP",
                                 "ROOT_CS_GUID",
                                 "RQS_GUID",
                                 "RULE_GUID",
                                 "ROOT_TARGET_GUID",
                                 "TARGET_GUID",
                                 "KEY_VALUE",
                                 "VIOLATION_GUID",
                                 "VIOLATION_LEVEL",
                                 "RULE_TYPE",
                                 "ANNOTATED_FLAG",
                                 "MESSAGE",
                                 "MESSAGE_NLSID",
                                 "MESSAGE_PARAMS",
                                 "ACTION_MESSAGE",
                                 "ACTION_MESSAGE_NLSID",
                                 "ACTION_MESSAGE_PARAMS",
                                 "EVENT_INSTANCE_ID",
                                 "COLLECTION_TIMESTAMP");
          }
          return Arrays.asList("EMID",
                           "EXTRACTOR_TIMESTAMP",
                           "CS_GUID",
                           "TARGET_GUID",
                           "CS_NAME",
                           "CS_INAME",
                           "CS_AUTHOR",
                           "CS_VERSION",
                           "TARGET_NAME",
                           "TARGET_TYPE",
                           "REASON",
                           "CRIT_THRESHOLD",
                           "WARN_THRESHOLD",
                           "STATUS",
                           "CS_DNAME_NLSID",
                           "RQS_GUID",
                           "ROOT_CS_GUID",
                           "STATUS_CODE"); 
        }
        // A third or later call on the same fake returns null.
        return null;
      }
    };    
    
  }
  
  private boolean useMocks() {
    // Mocks are not used in dev mode.
    if (ExtractorUtil.isDevMode())
      return false;
    return true;
  }

  /**
   * Tests Compliance Metrics extraction with JMockit.
   */
  @Test
  public void testComplianceMetrics() throws Exception {
    
    System.out.println("DEBUG testComplianceMetrics()");
    // In dev mode the method returns before any fake is installed, matching the check in useMocks.
    if (ExtractorUtil.isDevMode()) {
      System.out.println("DEBUG testComplianceMetrics() not running in dev mode.");
      return; // don't run this in dev.
    }
    
    initMocks("MGMT$CSR_CURRENT_VIOLATION");
    mockComplianceDeps("MGMT$CSR_CURRENT_VIOLATION");

    List<String> targetGuids = new ArrayList<String>();
    // One target GUID is enough to make the extractor bind the target array in the data query.
    targetGuids.add("dummy-target-guid-1001");

    // just add all targets to the opsi consumer.
    Map<String, Set<String>> consMap = new HashMap<String, Set<String>>();
    Set<String> consIds = new HashSet<String>();
    consIds.addAll(targetGuids);
    consMap.put("opsi", consIds);
    
    // Violation extraction for one target over a 24-hour duration, with the consumer map built
    // above and null for the last two constructor arguments.
    ComplianceMetrics cm = new CurrentViolationMetrics("0000", Arrays.asList("OPSI"), "host",
                                          targetGuids, "db_init_params", 
                                            "MGMT$CSR_CURRENT_VIOLATION", 
                                            ZonedDateTime.now(), Duration.ofHours(24), consMap, null, null);
    System.out.println("DEBUG testComplianceMetrics() writeAll()"); 
    // writeAll drives the whole flow: the metadata query, then the data query, each checked by the
    // executeQuery fake, and then the faked CSV write.
    cm.writeAll("/tmp/compliance-metrics-test");


    // second view
    initMocks("MGMT$CS_TARGET_ASSOC");
    // Creating the fakes again resets both counters, so the association view's queries are checked
    // again as calls one and two.
    mockComplianceDeps("MGMT$CS_TARGET_ASSOC");
    // The association view is extracted through the base ComplianceMetrics class, with the same
    // targets, consumers and duration as the first run.
    ComplianceMetrics cm2 = new ComplianceMetrics("0000", Arrays.asList("OPSI"), "host",
                                          targetGuids, "db_init_params", 
                                            "MGMT$CS_TARGET_ASSOC", 
                                            ZonedDateTime.now(), Duration.ofHours(24), consMap, null, null);
    System.out.println("DEBUG testComplianceMetrics() writeAll()"); 
    // Uses its own root path, so the two runs are kept apart.
    cm2.writeAll("/tmp/compliance-metrics-test2");
    
    System.out.println("DEBUG testComplianceMetrics() writeAll() complete."); 
  }
}
