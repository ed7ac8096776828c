/*
 * Drives ExtractorWrapper.extract with one FwkStub that carries a single host target and a list of
 * runtime property rows. Unless the _EM_ECM_DEV_MODE environment variable is "true", JMockit fakes
 * stand in for metadata writing, CSV writing, hourly performance output, the DB connection and
 * JDBC arrays. The Expectations make any prepareStatement return _stmt, whose executeQuery returns
 * _rs, so every query sees the same mocked result set. testTargetInfo builds a TargetInfo and
 * calls its writeAll under the same fakes.
 */
package oracle.sysman.db.metric.extractor.config;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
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
import oracle.sysman.db.metric.extractor.ExtractorInputTarget;
import oracle.sysman.db.metric.extractor.ExtractorWrapper;
import oracle.sysman.db.metric.extractor.FwkStub;
import oracle.sysman.db.metric.extractor.performance.PerformanceMetricsHourly;
import oracle.sysman.db.metric.extractor.targetinfo.TargetInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConfigUtilTest {
	
	@Mocked
	OracleConnection _connection;

	@Mocked
	OraclePreparedStatement _stmt;

	@Mocked
	OracleResultSet _rs;
	
	@BeforeClass
	public void setUp() throws Exception {}
	
	@AfterClass
	public void tearDown() throws Exception {}
	
	/**
	 * Fakes are installed only when useMocks is true and last for the rest of the running test.
	 */
	private void initMocks() throws Exception {
		if (useMocks()) {
			System.out.println("DEBUG testExtractorWrapper() using mocks.");

			new MockUp<EMObjectNameBuilder>() {
				// Returning null skips creating a metadata file and gives callers a null path.
				@Mock
				public Path writeMetadata(Path path, String uuid) throws IOException, EMObjectStoreInvalidArgumentException {
					System.out.println("DEBUG testExtractorWrapper() calling mocked EMObjectNameBuilder writeMetadata()");
					return null;
				}
			};
			
			// Makes the protected CSV writer in BaseExtractorComponent a no-op for every extractor
			// that inherits it.
			new MockUp<BaseExtractorComponent>() {
				@Mock
				protected void writeAll(Path csvPath, OracleResultSet rs) throws SQLException, IOException {
					System.out.println("DEBUG testExtractorWrapper() calling mocked writeAll()");
				}
			};
			
			// Skips hourly performance output entirely, so its queries and writes never run.
			new MockUp<PerformanceMetricsHourly>() {
				@Mock
				public void writeAll(String rootPath) {
					System.out.println("DEBUG testExtractorWrapper() calling mocked writeAll()");
				}
			};
			
			new MockUp<DBHelper>() {
				@Mock
				public OracleConnection getDBConnection() throws SQLException {
					System.out.println("DEBUG testExtractorWrapper() Getting mock DB Connection");
					return _connection;
				}
			};

			new MockUp<JDBCUtil>() {
				@Mock
				public ARRAY getArray(Connection conn, String type, Object[] array) {return null;}
			};


			// anyString matches any SQL text, so each statement the extractors prepare is _stmt
			// and each executeQuery returns _rs.
			new Expectations() {{
				// mock the connection / prepared stmt / resultset
				_connection.prepareStatement(anyString); result = _stmt;
				_stmt.executeQuery(); result = _rs;
			}};
		}
	}
	
	/**
	 * Only a value equal to "true" ignoring case turns mocks off; for example "TRUE" gives false,
	 * while an unset variable or "yes" gives true.
	 */
	private boolean useMocks() {
		String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
		if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
			return false;
		}
		return true;
	}
	
	/**
	 * Builds TargetInfo for target type "all" over MGMT_TARGETS with a 24-hour frequency and the
	 * single "opsi" consumer, then writes under /tmp/target-info-test.
	 */
	public void testTargetInfo() throws Exception {
		System.out.println("DEBUG testTargetInfo()");
		initMocks();
		List<String> targetGuids = new ArrayList<String>();
		targetGuids.add("dummy-target-guid-1001");
		
		Map<String, Set<String>> consMap = new HashMap<String, Set<String>>();
		Set<String> consIds = new HashSet<>();
		consIds.addAll(targetGuids);
		consMap.put("opsi", consIds);
		
		TargetInfo ti = new TargetInfo("emId", Arrays.asList("OPSI"),
				"all", targetGuids, "TargetInfo", "MGMT_TARGETS",
				ZonedDateTime.now(), Duration.ofHours(24), consMap, null, null);
		System.out.println("DEBUG testTargetInfo() writeAll()");
		ti.writeAll("/tmp/target-info-test");
	}
	
	@Test
	public void testExtractorWrapper() throws Exception {
		initMocks();
		String emId = "emId";
		Duration frequency = Duration.ofHours(24);
		String consumer = "opsi";
		List<ExtractorInputTarget> targets = new ArrayList<>();
		
		System.out.println("DEBUG testExtractorWrapper() adding dummy target GUID");
		// One host target; the wrapper has only this GUID to extract for.
		targets.add(new ExtractorInputTarget("host", "dummy-target-guid-1234", "foo"));
		
		// Each row is a map with property_name and property_value, each a pipe-separated list of
		// key=value pairs, such as targetType=host, datasetName=ECM_HW_COMPONENT and
		// datasetSource=MGMT$MGMT_ECM_HW_COMPONENT with extractor=OPSI and datasetType=config.
		List<Map<String, String>> customRuntimeParameters = new ArrayList<>();
		
		Map<String, String> m = null;
		
		m = new HashMap<>();
		m.put("property_name", "targetType=host|datasetName=ECM_HW_COMPONENT|datasetSource=MGMT$MGMT_ECM_HW_COMPONENT");
		m.put("property_value", "extractor=OPSI|datasetType=config");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=host|datasetName=ECM_OS|datasetSource=MGMT$MGMT_ECM_OS");
		m.put("property_value", "extractor=OPSI|datasetType=config");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=all|datasetName=Properties|datasetSource=MGMT$TARGET_PROPERTIES");
		m.put("property_value", "extractor=OPSI|datasetType=properties");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=all|datasetName=Associations|datasetSource=MGMT$TARGET_ASSOCIATIONS");
		m.put("property_value", "extractor=OPSI|datasetType=associations");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=all|datasetName=TargetInfo|datasetSource=MGMT_TARGETS");
		// The extractor value lists two comma-separated extractors, and later rows list two
		// comma-separated source tables.
		m.put("property_value", "extractor=OPSI,LOG_ANALYTICS|datasetType=targetInfo");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=oracle_em_service|datasetName=Performance|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
		m.put("property_value", "extractor=OPSI|datasetType=perf");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "targetType=oracle_em_service|datasetName=Usage|datasetSource=GC_METRIC_VALUES_HOURLY,GC_METRIC_VALUES_DAILY");
		m.put("property_value", "extractor=OPSI|datasetType=perf");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		// The assocRules rows are listed with order=2 ahead of order=1, so their input order
		// differs from their order values.
		m.put("property_name", "propertyType=assocRules|order=2");
		m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
		customRuntimeParameters.add(m);
		
		m = new HashMap<>();
		m.put("property_name", "propertyType=assocRules|order=1");
		m.put("property_value", "query=SELECT foo FROM bar WHERE baz");
		customRuntimeParameters.add(m);
		
		// The stub carries the EM id, a 24-hour frequency, the object store root, the "opsi"
		// consumer, the target list and the property rows.
		FwkStub fwkStub = new FwkStub(emId, frequency, "/tmp/emobjectstore", consumer, targets, customRuntimeParameters);

		List<FwkStub> stubs = new ArrayList<>();
		stubs.add(fwkStub);

		ExtractorWrapper extractorWrapper = new ExtractorWrapper();

		// The test passes when extract returns without throwing.
		extractorWrapper.extract(stubs);
	}

}
