/*
 * Tests PerformanceMetricsExtractor by giving it a fixed set of target GUIDs and replacing its
 * collaborators with JMockit fakes, then checking how many extraction jobs buildJobsForAll returns
 * for different day settings. setUp runs once and builds the shared MetricInfo: one detail for
 * four GUIDs, one consumer, two view names and a 24-hour duration. Each job-count test installs
 * two MockUps. One makes ExtractStatus.getStartTime return a start point relative to the shared
 * "today". The other pins getMetricsGroupVersion to a fixed Performance 1.1 group. testGetVersion
 * instead calls the real version lookup and compares its string form.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsExtractorTest {
	
	
	@Mocked
	HttpServletRequest req;
	
	@Mocked
	OracleConnection connection;
	
	@Mocked
	OraclePreparedStatement stmt;
	
	@Mocked
	OracleResultSet rs;
	
	@Mocked
	ExtractStatus extractStatus;
	
	
	
	
	/**
	 * Created once in setUp and reused by every test, so no test may depend on state an earlier
	 * test leaves in it.
	 */
	PerformanceMetricsExtractor instance1;
	private static final Logger s_logger = Logger.getLogger(PerformanceMetricsExtractorTest.class);
	private GEFHelper _gefHelper;
	ExtractorLogger localLogger;
	List<String> targetGuids;
	String targetType;
	ZonedDateTime today;
	String dumpingPath;
	MetricInfo  metricInfo;
	 String emId;
	 List<String> consumers;
	
	@BeforeClass
	public void setUp() throws Exception {
		
		 this.emId = "137";
		this.targetGuids = new ArrayList<String>();
		this.targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
		this.targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
		this.targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
		this.targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
		this.targetType = "oracle_em_service";
		String metricGroupName = "Performance";

		ZoneId id = ZoneId.systemDefault();
		// Captured once, so every MockUp that subtracts days works from the same instant that is
		// also passed to buildJobsForAll.
		today = ZonedDateTime.now(id);
		this.dumpingPath = "/tmp/emobjectstore";
		instance1 = new PerformanceMetricsExtractor();
		this.metricInfo =  new MetricInfo();
		List<MetricInfoDetail> infoDetail = new ArrayList<MetricInfoDetail>();
		this.consumers = new ArrayList<String>();
		this.consumers.add("OPSI");
		List<String> viewNames = new ArrayList<String>();
		viewNames.add("gc_Metric_Values_Hourly");
		viewNames.add("gc_Metric_Values_Daily");
		// The GUIDs are copied into a HashSet, so duplicates would be collapsed; the four values
		// here are distinct, and the job counts asserted below are based on them.
		MetricInfoDetail detail = new MetricInfoDetail(targetType, new HashSet<String>(targetGuids), metricGroupName, viewNames, consumers, Duration.ofHours(24));
		infoDetail.add(detail);
		metricInfo.setMetricInfoDetail(infoDetail);
		// Only a logger prefix is built here; _gefHelper is never assigned in this class.
		localLogger = new ExtractorLogger("[PerformanceMetricsExtractorTest]", s_logger, _gefHelper);
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	@Test
	public void testInstance() {
		Assert.assertNotNull(instance1, "constructor test failed");
	}
	
	@Test
	public void testBuildJobs1() throws IOException, EMObjectStoreInvalidArgumentException {
		int totalExtractDays = 7;
		int patchDays = 7;
		int rollbackDays = 1 ;
		// The faked getStartTime ignores its arguments and returns today minus rollbackDays, which
		// is one day back in this test.
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return  today.minusDays(rollbackDays);
			}
		};
		
		// Stubbing the version lookup makes every job use the same Performance 1.1 group instead
		// of whatever the real lookup returns.
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		// With patchDays 7, a one-day-old start time and four GUIDs, the extractor is expected to
		// produce 4 jobs.
		Assert.assertEquals(jobList.size(), 4);
	}
	
	
	@Test
	public void testBuildJobs2() throws IOException, EMObjectStoreInvalidArgumentException {
		// Same start time as testBuildJobs1 but with patchDays lowered to 1, which raises the
		// expected job count from 4 to 16.
		int totalExtractDays = 7;
		int patchDays = 1;
		int rollbackDays = 1 ;
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return  today.minusDays(rollbackDays);
			}
		};
		
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		Assert.assertEquals(jobList.size(), 16);
	}
	
	
	@Test
	public void testBuildJobsWithStartTimeOneDay() throws IOException, EMObjectStoreInvalidArgumentException {
		int totalExtractDays = 7;
		int patchDays = 7;
		int rollbackDays = 1 ;
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return today.minusDays(rollbackDays + 1);
			}
		};
		
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		Assert.assertEquals(jobList.size(), 4);
	}
	
	
	
	@Test
	public void testBuildJobsWithStartTimeOneDay2() throws IOException, EMObjectStoreInvalidArgumentException {
		int totalExtractDays = 7;
		int patchDays = 1;
		int rollbackDays = 1 ;
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return today.minusDays(rollbackDays + 1);
			}
		};
		
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		Assert.assertEquals(jobList.size(), 4);
	}
	
	
	@Test
	public void testBuildJobsWithStartTimeOneDay3() throws IOException, EMObjectStoreInvalidArgumentException {
		int totalExtractDays = 7;
		int patchDays = 1;
		int rollbackDays = 7 ;
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return today.minusDays(rollbackDays);
			}
		};
		
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		Assert.assertEquals(jobList.size(), 16);
	}
	
	
	@Test
	public void testBuildJobsWithStartTimeExceedsMaxTime() throws IOException, EMObjectStoreInvalidArgumentException {
		int totalExtractDays = 14;
		int patchDays = 2;
		int rollbackDays = 1 ;
		new MockUp<ExtractStatus>() {
			@Mock
			public ZonedDateTime getStartTime(ZonedDateTime startTime, ChronoField dateType, EMDatasetInfo datasetInfo) throws EMObjectStoreInvalidArgumentException {
				return today.minusDays(rollbackDays + totalExtractDays + 1);
			}
		};
		
		new MockUp<PerformanceMetricsExtractor>() {
			@Mock
			public MetricGroup getMetricsGroupVersion(String targetType, String metricGroupName) {
				String groupName = "Performance";
				MetricGroup metricGroup = new MetricGroup(groupName, "1.1");
				return metricGroup;
			}
		};
		
		List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today, false, totalExtractDays, rollbackDays, patchDays);
		Assert.assertEquals(jobList.size(), 16);
	}
	
	@Test
	public void testGetVersion() {
		// Both arguments are oracle_em_service, so the expected group name in the result is that
		// target type and the version string is None+1.2.
		MetricGroup metricGroup = instance1.getMetricsGroupVersion(targetType, targetType);
		Assert.assertEquals(metricGroup.toString(), "MetricGroup{name=oracle_em_service, ver=None+1.2}");
		
	}
	
	/**
	 * Routes ExtractorUtil.getExtractStatus to the mocked ExtractStatus and
	 * DBHelper.getDBConnection to the mocked connection. It then records that any prepared SQL
	 * returns the mocked statement and that executing it returns the mocked result set.
	 */
	private void setupExpectations() throws SQLException {
		

		new MockUp<ExtractorUtil>() {
			@Mock
			public  ExtractStatus getExtractStatus() {
				return extractStatus;
			}
		};
		
		
		new MockUp<DBHelper>() {
			@Mock
			public OracleConnection getDBConnection() throws SQLException {
				return connection;
			}
		};
		
	

		// anyString matches every SQL text, so any query the code prepares gets stmt, and each
		// executeQuery on it yields rs.
		new Expectations() {
			{
				connection.prepareStatement(anyString);
				result =  stmt;
				stmt.executeQuery();
				result = rs;
			}
		};
	}
}
