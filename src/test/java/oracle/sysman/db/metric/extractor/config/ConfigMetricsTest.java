/*
 * Runs ConfigMetrics.writeAll against JMockit fakes instead of a live repository and object store
 * whenever ExtractorUtil does not report dev mode. initMocks replaces CSV writing, extract-status
 * and dataset-info lookups, manifest writes, the DB connection, query execution and JDBC array
 * creation. mockConfigDeps fakes the column-name lookup. The DBHelper fake counts executeQuery
 * calls and asserts the exact SQL of the first three in order, so a change to the query text or to
 * the order of queries in ConfigMetrics fails the test. Otherwise the test passes when writeAll
 * returns without an exception.
 */
package oracle.sysman.db.metric.extractor.config;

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

public class ConfigMetricsTest {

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
	
	@Mocked
	Path _path;
	
	@Mocked
	Files _files;
	
	/**
	 * The rownum < 2 filter limits the column-metadata probe to at most one row, which is enough
	 * to read the table's columns.
	 */
	private static final String COL_MD_QUERY = "select mv.* from CM$MGMT_DB_INIT_PARAMS_ECM mv "
			+ " where rownum < 2";
	/**
	 * The three bind markers take, in order, the EM id, the extractor timestamp and a GUID
	 * collection cast to MGMT_TARGET_GUID_ARRAY.
	 */
	private static final String DATA_QUERY="select ? as EMID, \n" + 
			"? as EXTRACTOR_TIMESTAMP, \n" + 
			"rawtohex(TARGET_GUID) as target_guid, \n" + 
			"CM_TARGET_NAME as TARGET_NAME, \n" + 
			"TARGET_TYPE, \n" + 
			"CM_SNAPSHOT_TYPE, \n" + 
			"TO_CHAR( cast(LAST_COLLECTION_TIMESTAMP as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as LAST_COLLECTION_TIMESTAMP, \n" + 
			"NAME, \n" + 
			"ISDEFAULT, \n" + 
			"VALUE from CM$MGMT_DB_INIT_PARAMS_ECM mv where mv.CM_TARGET_GUID in (select /*+ cardinality(arr, 10) */ "
			+ " column_value from table " + " (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";


	@BeforeClass
	public void setUp() throws Exception {
		// Starts log4j before Files is mocked: its provider lookup reads file attributes.
		org.apache.log4j.LogManager.getRootLogger();
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	/**
	 * Each MockUp built here stays in effect for the rest of the running test, so this must run
	 * before ConfigMetrics is constructed.
	 */
	private void initMocks() throws Exception {
		if (useMocks()) {
			System.out.println("DEBUG ConfigMetricsTest using mocks.");
			new MockUp<AbstractCSVWriter>() {
				
				// Returns 0 without reading the result set, so no CSV content is produced.
				@Mock
				public int writeAll(ResultSet rs, boolean includeColumnNames,
				                boolean trim, boolean applyQuotesToAll) throws SQLException, IOException {
					System.out.println("[DEBUG] ConfigMetricsTest mock CSVWriter.writeAll()");
					return 0;
				}
				
			};
			new MockUp<BaseExtractorComponent>() {

			};
			
			new MockUp<ExtractorUtil>() {

				@Mock
				public ExtractStatus getExtractStatus(String rootPath) {
					System.out.println("DEBUG ConfigMetricsTest Getting mocked ExtractStatus");
					return _status;
				}
				
				@Mock
				public Set<EMDatasetInfo> getInfoSet(String emId, ChronoField frequency,
		                String metricGroupName, String version,
		                String targetType, List<String> consumers,
		                String dataSource) throws IOException, EMObjectStoreInvalidArgumentException {
				
					// A one-element set means the extractor works through exactly one dataset, the
					// mocked _emDsi.
					Set<EMDatasetInfo> ret = new HashSet<>();
					ret.add(_emDsi);
					return ret;
				}
				// Both writeManifestData overloads are no-ops, so nothing is written under the
				// root path.
				@Mock
				public void writeManifestData(String rootPath, String key, String value) {
					
				}
				@Mock
				public void writeManifestData(String rootPath, String key, String value, boolean compressionOn) {}
			};
			
			new MockUp<DBHelper>() {
				// Lives in the MockUp instance, so the count carries across every executeQuery
				// call in the test and starts at 1 on the first call.
				int queryCount = 0;

				@Mock
				public OracleConnection getDBConnection() throws SQLException {
					System.out.println("DEBUG ConfigMetricsTest Getting mock DB Connection");
					return _connection;
				}
				
				// queries are expected in order: version lookup, column metadata, data extract
				@Mock
				public OracleResultSet executeQuery(OraclePreparedStatement stmt, String query, String api) throws SQLException {
					queryCount++;
					System.out.println("[DEBUG] ConfigMetricsTest Mocked DBHelper.executeQuery()");
					System.out.println("[DEBUG] query is " + query + " API is " + api);
					
					String metricGroupsSource="em_metric_groups";
					String metricGroupVerSource="em_metric_group_ver";
					// Built with the same concatenation and spacing the extractor is expected to
					// use; assertEquals compares whole strings, so one extra or missing space
					// fails.
					String VERSION_QUERY =  "select MAX(to_number(v.TYPE_META_VER)) TYPE_META_VER  "
							+ "from   "
							+ " " +metricGroupsSource+" g, "+metricGroupVerSource+" v "
									+ " where v.METRIC_GROUP_ID = g.METRIC_GROUP_ID   "
									+ " and g.TARGET_TYPE = ?   "
									+ " and g.METRIC_GROUP_NAME = ? ";
					
					// The first two queries get _rs and the third gets _dataRS; any later call
					// falls through to _rs.
					if (queryCount == 1) {
						Assert.assertEquals(query, VERSION_QUERY);
						return _rs;
					} else if (queryCount == 2) {
						Assert.assertEquals(query, "select mv.* from CM$MGMT_DB_INIT_PARAMS_ECM mv "
								+ " where rownum < 2");
						return _rs;
					} else if (queryCount == 3) {
						Assert.assertEquals(query, "select ? as EMID, \n" + 
								"? as EXTRACTOR_TIMESTAMP, \n" + 
								"rawtohex(TARGET_GUID) as target_guid, \n" + 
								"CM_TARGET_NAME as TARGET_NAME, \n" + 
								"TARGET_TYPE, \n" + 
								"CM_SNAPSHOT_TYPE, \n" + 
								"TO_CHAR( cast(LAST_COLLECTION_TIMESTAMP as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as LAST_COLLECTION_TIMESTAMP, \n" + 
								"NAME, \n" + 
								"ISDEFAULT, \n" + 
								"VALUE from CM$MGMT_DB_INIT_PARAMS_ECM mv where mv.CM_TARGET_GUID in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ");							
								
						return _dataRS;
					}
					return _rs;
				}
			};
			
			new MockUp<JDBCUtil>() {
				// The GUID array bound to the data query is null here, which the mocked statement
				// accepts.
				@Mock
				public ARRAY getArray(Connection conn, String type, Object[] array) {return null;}
			};
			
			
			// Records the result of toString on the mocked Path so code that turns paths into
			// strings gets a fixed value.
			new Expectations() {{
				_path.toString(); result = "";
			}};
		}
	}
	
	/**
	 * The first getColumnNames call returns the eight source-table columns; the second returns ten
	 * output columns, adding EMID and EXTRACTOR_TIMESTAMP in front; any later call returns null.
	 */
	private void mockConfigDeps() {
		new MockUp<ColumnMetadata>() {
			int callCount = 0;
			@Mock
			public List<String> getColumnNames() { 
				callCount++;
				if (callCount == 1) {
					return Arrays.asList("TARGET_GUID", "TARGET_TYPE", "CM_TARGET_NAME", "CM_SNAPSHOT_TYPE", 
							"LAST_COLLECTION_TIMESTAMP", "NAME", "ISDEFAULT", "VALUE");
				} else if (callCount == 2) {
					return Arrays.asList("EMID", "EXTRACTOR_TIMESTAMP", "TARGET_GUID", "TARGET_TYPE", "CM_TARGET_NAME", 
							"CM_SNAPSHOT_TYPE", "LAST_COLLECTION_TIMESTAMP", "NAME", "ISDEFAULT", "VALUE");
				}
				return null;
			}
		};
	}

	private boolean useMocks() {
		return !ExtractorUtil.isDevMode();
	}

	@Test
	public void testConfigMetrics() throws Exception {
		System.out.println("DEBUG testConfigMetrics()");
		// In dev mode the test returns at once and passes without touching any fakes.
		if (ExtractorUtil.isDevMode()) {
			System.out.println("DEBUG testConfigMetrics() not running in dev mode.");
			return;
		}
		initMocks();
		mockConfigDeps();
		
		List<String> targetGuids = new ArrayList<String>();
		targetGuids.add("dummy-target-guid-1001");
		
		// The consumer map keys "opsi" to the same one-GUID set as targetGuids.
		Map<String, Set<String>> consMap = new HashMap<String, Set<String>>();
		Set<String> consIds = new HashSet<>();
		consIds.addAll(targetGuids);
		consMap.put("opsi", consIds);
		
		// The source table name passed here is the table named in the asserted metadata and data
		// queries, so the query assertions can match.
		ConfigMetrics cm = new ConfigMetrics("0000",
				Arrays.asList("OPSI"), "host", targetGuids, "db_init_params",
				"CM$MGMT_DB_INIT_PARAMS_ECM", ZonedDateTime.now(), Duration.ofHours(24),
				consMap, null, null);
		System.out.println("DEBUG testConfigMetrics() writeAll()");
		
		// With every writer faked, this path only steers the calls; passing means the three
		// expected queries ran in order without error.
		cm.writeAll("/tmp/config-metrics-test");
		System.out.println("DEBUG testConfigMetrics() writeAll() complete.");
	}

}
