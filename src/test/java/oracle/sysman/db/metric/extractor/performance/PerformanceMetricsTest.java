/*
 * TestNG tests for PerformanceMetrics, covering accessors, date formatting, status time, uuid,
 * column keys, rollup field and special-metric detection. setUp builds one shared instance with a
 * random uuid, an em_warehouse consumer and a window from 24-Mar-2022 12:11 to 28-Apr-2022 00:00
 * in the system zone. The Oracle JDBC types are JMockit mocks.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsTest {
    /**
     * Default-constructed instance used by the setter/getter tests and by testGetFormatStr.
     */
    PerformanceMetrics instance1 = new PerformanceMetrics();
    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsDailyTest.class);
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;

    List<String> targetGuids = null;
    String targetType;
    String targetType2;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    MetricGroup metricGroup3;
    MetricGroup metricGroup4;
    String  emId;

    List<String> consummer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;

    final String tableName = "gc_Metric_Values_Daily";

    String  uuid;

    PerformanceMetrics instance;

    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;

    @BeforeClass
    public void setUp() throws Exception {
        emId = "emId";
        // The uuid is random on each run, so testGetUUID compares against this field rather than a
        // literal.
        uuid = UUID.randomUUID().toString();
        consummer = new ArrayList<>();
        consummer.add("em_warehouse");
        targetGuids = new ArrayList<>();
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
        targetGuids.add("1D7A7909115B3977106E695F41DB1D30");
        targetType = "host";
        metricGroup1 = new MetricGroup("NewCpuUsage", "version1");
        metricGroup2 = new MetricGroup("Performance", "version1");
        ZoneId id =  ZoneId.systemDefault();
        // 12:11 with zero seconds; testGetFormatStr expects this date as 24-Mar-2022 12:11:00.
        zonedDate1 = LocalDateTime.of(2022,3,24,12,11).atZone(id);


        // This GUID is already in the list, so the list holds five entries. The HashSets in
        // consumerTargetMap collapse them to four.
        targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
        targetType2 = "oracle_emrep";
        metricGroup4 = new MetricGroup("OMS_COMM_STATUS","version1");
        metricGroup3 = new MetricGroup("NewCpuUsage","version1");
        zonedDate2 = LocalDateTime.of(2022,4,28,0,0).atZone(id);

        localLogger = new ExtractorLogger("[PerformanceMetricsDailyTest]", s_logger, _gefHelper);
        Map<String, Set<String>> consumerTargetMap = new HashMap<String, Set<String>>();
        consumerTargetMap.put("OPSI", new HashSet<String>(targetGuids));
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet<String>(targetGuids));
        // zonedDate1 fills two date arguments and zonedDate2 the third; testGetStatusTime expects
        // getStatusTime to return that third one.
        instance = new PerformanceMetrics(emId, consummer,"gc_Metric_Values_Daily", targetType, targetGuids, metricGroup2,
                zonedDate1,zonedDate1, zonedDate2,Duration.ofHours(24),consumerTargetMap,uuid,
                null, null, false);
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testInstanceDefaultConstructor() {
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testInstanceConstranctor() {
        Assert.assertNotNull(instance, "constructor test failed");
    }

    @Test
    public void testGetTargetTypes() {
        instance1.setTargetType(targetType);
        Assert.assertNotNull(instance1.getTargetType());
    }

    @Test
    public void testGetTargetGuids() {
        instance1.setTargetGuids(targetGuids);
        Assert.assertNotNull(instance1.getTargetGuids());

        Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
    }

    @Test
    public  void  testGetFormatStr(){
        // The output carries seconds even though the date was built without them, filled as 00.
        String formatStr = instance1.getFormatStr(zonedDate1);
        Assert.assertEquals(formatStr, "24-Mar-2022 12:11:00");
    }

    @Test
    public  void testGetStatusTime(){
        ZonedDateTime testZdt = instance.getStatusTime();
        Assert.assertEquals(testZdt,zonedDate2);
    }
    @Test
    public  void  testGetUUID(){
        String  uuidStr  =  instance.getUUID();
        Assert.assertEquals(uuidStr,uuid);
    }

    @Test
    public  void  testGetColumnKeys(){
        List<String>    columnKeys =  instance.getColumnKeys();
        // Thirteen column keys are expected for the shared instance.
        Assert.assertEquals(columnKeys.size(),13);
    }
     @Test
    public  void  testGetChronoField(){
        // Daily rollup is expected to partition by DAY_OF_MONTH.
        Assert.assertEquals(instance.getChronoField(), ChronoField.DAY_OF_MONTH);
    }

    @Test
    public  void   testIsSpecialMetrics(){
        // Built with the same arguments as the shared instance, except for NewCpuUsage and a null
        // consumer map. NewCpuUsage is the same group that makes the hourly subclass switch to the
        // gc_metric_columns_target query.
        PerformanceMetrics instanceLocal = new PerformanceMetrics(emId,consummer,"gc_Metric_Values_Daily",
                targetType,targetGuids,metricGroup1,zonedDate1,zonedDate1,zonedDate2,Duration.ofHours(24),
                null,uuid,null, null, false);
        Assert.assertTrue(instanceLocal.isSpecialMetrics());
    }
}
