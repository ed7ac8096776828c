/*
 * Tests how PerformanceMetricsExtractor plans extraction jobs. Each buildJobsForAll test first
 * stubs ExtractStatus.getStartTime so the last extraction lands a chosen number of days before
 * `today`. It also stubs getMetricsGroupVersion to return a fixed "Performance" group. It then
 * asserts the job count for one mix of total extract days, rollback days and patch days. All
 * fixtures are built once in setUp and shared by every test, so no test may change them. The rest
 * of the tests check the real version lookup and two ExtractorUtil settings.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.extractor.BaseExtractorComponent;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.metric.extractor.MetricInfo;
import oracle.sysman.db.metric.extractor.MetricInfoDetail;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.extract.ExtractStatus;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

@SuppressWarnings("unchecked")
public class PerformanceMetricsExtractorTest {
    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;
    /**
     * One extractor, created in setUp and never reset, serves every test, so job counts must not
     * depend on state left by an earlier call.
     */
    PerformanceMetricsExtractor instance1;
    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsExtractorTest.class);
    /**
     * Never assigned, so the ExtractorLogger built in setUp receives null for this argument.
     */
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;
    
    List<String> targetGuids;
    String targetType;
    /**
     * Taken once in setUp; every MockUp derives its stubbed start time from this instant and the
     * same value is passed to buildJobsForAll, so the day offsets stay exact.
     */
    ZonedDateTime today;
    String dumpingPath;
    MetricInfo metricInfo;
    /**
     * Mocked so that ExtractStatus instances do nothing real; each test's MockUp then supplies
     * getStartTime.
     */
    @Mocked ExtractStatus extractStatus;
    String emId;
    List<String> consumers;
    String metricGroupName1;
    
    @BeforeClass
    public void setUp()throws Exception {
        emId = "137";
        targetGuids = new ArrayList<>();
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
        targetType = "oracle_em_service";
        metricGroupName1 = "Performance";
        ZoneId id = ZoneId.systemDefault();
        today = ZonedDateTime.now(id);
        dumpingPath = "/tmp/emobjectstore";
        instance1 = new PerformanceMetricsExtractor();
        metricInfo = new MetricInfo();
        List<MetricInfoDetail> infoDetail = new ArrayList<>();
        
        consumers = new ArrayList<>();
        consumers.add("OPSI");
        List<String> viewNames = new ArrayList<>();
        viewNames.add("gc_Metric_Values_Hourly");
        viewNames.add("gc_Metric_Values_Daily");
        // The raw HashSet removes duplicate GUIDs, which is why the unchecked warning is
        // suppressed on the class; the detail carries four GUIDs, the Performance group, the
        // hourly and daily views, the OPSI consumer and a 24-hour duration.
        MetricInfoDetail detail = new MetricInfoDetail(targetType, new HashSet(targetGuids), metricGroupName1 , viewNames, consumers, Duration.ofHours(24));
        infoDetail.add(detail);
        metricInfo.setMetricInfoDetail(infoDetail);
        // Built but never used by any test below.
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
    public void testBuildJobs1 () throws IOException, EMObjectStoreInvalidArgumentException {
        
        //set maxdays equals to patch days
        int totalExtractDays = 7;
        int patchDays = 7;
        int rollbackDays = 1;
        // A MockUp made inside a test lasts only for that test; here the last extraction starts
        // exactly one rollback day before today.
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                return today.minusDays(rollbackDays);
            }
        };
        // Pins the group version so the job count depends only on the day settings and the views,
        // not on the real lookup that testGetVersion checks.
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        
        // Inputs are total 7, rollback 1, patch 7, and the start is 1 day back; 4 jobs are
        // expected.
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );;
        Assert.assertEquals((jobList.size()), 4);

    }
    
    @Test
    public void testBuildJobs2 () throws IOException, EMObjectStoreInvalidArgumentException {
        int totalExtractDays = 7;
        // Same as testBuildJobs1 except that patchDays drops from 7 to 1, and the expected count
        // rises from 4 to 16.
        int patchDays = 1;
        int rollbackDays = 1;
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                return today.minusDays(rollbackDays);
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );;
        Assert.assertEquals((jobList.size()), 16);
    }
    
    @Test
    public void testBuildJobsWithStartTimeOneDay () throws IOException, EMObjectStoreInvalidArgumentException {
        
        //set maxdays equals to patch days
        int totalExtractDays = 7;
        int patchDays = 7;
        int rollbackDays = 1;
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                // Start is rollbackDays + 1 = 2 days back, one day before the rollback window;
                // with patch 7 the count stays at 4, as in testBuildJobs1.
                return today.minusDays(rollbackDays + 1);
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );;
        Assert.assertEquals((jobList.size()), 4);

    }
    
    @Test
    public void testBuildJobsWithStartTimeOneDay2 () throws IOException, EMObjectStoreInvalidArgumentException {
        
        int totalExtractDays = 7;
        int patchDays = 1;
        int rollbackDays = 1;
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                // Start 2 days back with patch 1 gives 4 jobs, whereas testBuildJobs2 has the same
                // numbers with a start 1 day back and expects 16.
                return today.minusDays(rollbackDays + 1);
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );;
        Assert.assertEquals((jobList.size()), 4);

    }
    
    @Test
    public void testBuildJobsWithStartTimeOneDay3 () throws IOException, EMObjectStoreInvalidArgumentException {
        
        int totalExtractDays = 7;
        int patchDays = 1;
        // The rollback window here equals the full 7 extract days with patch 1.
        int rollbackDays = 7;
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                // With a start 7 days back, the expected count is 16.
                return today.minusDays(rollbackDays );
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );
        
        Assert.assertEquals((jobList.size()), 16);

    }
    
    @Test
    public void testBuildJobsWithStartTimeExceedsMaxTime () throws IOException, EMObjectStoreInvalidArgumentException {
        
        int totalExtractDays = 14;
        int patchDays = 2;
        int rollbackDays = 1;
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                // Start is 1 + 14 + 1 = 16 days back, beyond the 14 total extract days plus the
                // rollback day; 16 jobs are still expected.
                return today.minusDays(rollbackDays + totalExtractDays + 1);
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";;
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfo, today,false, totalExtractDays, rollbackDays, patchDays );
  
        Assert.assertEquals((jobList.size()), 16);

    }
    
    @Test
    public void testGetVersion () {
        // No MockUp is active in this test, so the real getMetricsGroupVersion runs; the target
        // type is passed for both parameters.
        MetricGroup metricGroup = instance1.getMetricsGroupVersion(targetType, targetType);
        // Compared as text, so the expected name and version must match toString exactly.
        Assert.assertEquals(metricGroup.toString(), "MetricGroup{name=oracle_em_service, ver=None+1.2}");

    }
    
    @Test
    public void testBuildJobsWithPercentile() throws IOException, EMObjectStoreInvalidArgumentException {
        
        //set maxdays equals to patch days
        int totalExtractDays = 7;
        int patchDays = 7;
        int rollbackDays = 1;
        List<String> viewNames = new ArrayList<>();
        viewNames.add("gc_Metric_Values_Hourly");
        viewNames.add("gc_Metric_Values_Daily");
        // The third view is added to a private MetricInfo so the shared fixture stays unchanged.
        // With the same numbers as testBuildJobs1, the count grows from 4 to 6.
        viewNames.add("gc_Metric_Percentile_Daily");
        MetricInfoDetail detail = new MetricInfoDetail(targetType, new HashSet(targetGuids), metricGroupName1 , viewNames, consumers, Duration.ofHours(24));
        List<MetricInfoDetail> infoDetailPercentile = new ArrayList<>();
        infoDetailPercentile.add(detail);
        MetricInfo metricInfoPercentile = new MetricInfo();
        metricInfoPercentile.setMetricInfoDetail(infoDetailPercentile);
        
        new MockUp<ExtractStatus>() {
            @Mock
            public ZonedDateTime getStartTime(ZonedDateTime current, ChronoField frequency, EMDatasetInfo eMDatasetInfo)throws EMObjectStoreInvalidArgumentException {
                return today.minusDays(rollbackDays);
            }
        };
        new MockUp<PerformanceMetricsExtractor>() {
            @Mock
            public MetricGroup getMetricsGroupVersion(String targetType , String metricsName)
            {
                String metricGroupName = "Performance";
                MetricGroup metricGroup = new MetricGroup(metricGroupName, "1.1");
                return metricGroup;
            }
        };
        
        List<BaseExtractorComponent> jobList = instance1.buildJobsForAll(emId, dumpingPath, metricInfoPercentile, today,false, totalExtractDays, rollbackDays, patchDays );;
        Assert.assertEquals((jobList.size()), 6);

    }
    
    @Test
    public void testIsPercentileEabled() {
        // Only prints the flag, so the test passes whatever value the setting holds.
        Boolean isEnabled = ExtractorUtil.isPercentileEnabled();
        System.out.println("isEnabled: " + isEnabled);
    }
    
    @Test
    public void testRollbackDay() {
        int rollbackDay = ExtractorUtil.getPerfRollbackDays();
        // Fixes the configured performance rollback at 2 days.
        Assert.assertEquals(rollbackDay, 2);
    }
 }
