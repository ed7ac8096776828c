/*
 * TestNG tests for PerformanceMetricsHourly that check its accessors, its SQL text, its bind step
 * and the object-store path it builds. The Oracle JDBC types are JMockit mocks, so no database is
 * reached. setUp builds shared fields and a fully constructed instance over a window from
 * 15-Aug-2020 15:23 to 26-Aug-2020 13:00 in the system zone. The tests share that instance and
 * those fields. Some tests change them (metric group, target GUIDs, targetType), so a later test
 * can see values an earlier one left behind.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.ExtractorUtil;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;

import org.apache.commons.lang3.StringUtils;
import org.testng.Assert;
import org.testng.annotations.AfterTest;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;

public class PerformanceMetricsHourlyTest {
    /**
     * Default-constructed instance used only by the setter/getter tests, which store their values
     * into it.
     */
    PerformanceMetricsHourly instance1 = new PerformanceMetricsHourly();

    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsHourlyTest.class);
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;

    List<String> targetGuids;
    String targetType;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    String emId;

    List<String> consumer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;

    /**
     * Same text as the uuid literal passed to both constructors below; the expected object path in
     * testBindingParameters ends with it.
     */
    final  String  uuid =  "cb8e0f50-dcb1-430b-b804-bf2b03564069";

    final String tableName = "gc_Metric_Values_Hourly";

    PerformanceMetricsHourly instance;

    /**
     * JMockit supplies mocked implementations of these fields, so bindParameters can be called
     * without a live connection.
     */
    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;

    @BeforeTest
    public void setUp() throws Exception {
        emId = "emId";
        targetGuids = new ArrayList<>();
        targetGuids.add("52D505367F8E77D79706C918BCCF5289");
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("3C07715C90918EEFE053A882580A35B4");
        targetGuids.add("1D7A7909115B3977106E695F41DB1D30");

        targetType = "host";
        metricGroup1 = new MetricGroup("NewCpuUsage", "version1");
        metricGroup2 = new MetricGroup("Performance", "version1");

        ZoneId id = ZoneId.systemDefault();
        consumer = new ArrayList<>();
        consumer.add("OPSI");
        consumer.add("LOG_ANALYTICS");
        // ofPattern without an explicit locale uses the JVM default locale to read the MMM month
        // text such as Aug.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss");
        zonedDate1 = LocalDateTime.parse("15-Aug-2020 15:23:00", formatter).atZone(id);
        zonedDate2 = LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);

        localLogger = new ExtractorLogger("[PerformanceMetricsHourlyTest]", s_logger, _gefHelper);
        // Both consumers map to the same six GUIDs; the HashSet drops nothing here because the six
        // values are distinct.
        Map<String, Set<String>> consumerTargetMap = new HashMap<String, Set<String>>();
        consumerTargetMap.put("OPSI", new HashSet<String>(targetGuids));
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet<String>(targetGuids));

        // zonedDate1 fills two consecutive date arguments and zonedDate2 the next one.
        // testBindingParameters expects 2020/08/15 15:23 in the partition folders and
        // 2020-08-26-13 in the file name, which matches these two dates.
        instance = new PerformanceMetricsHourly(emId, consumer, "gc_Metric_Values_Hourly", targetType, targetGuids,
                metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap,
                "cb8e0f50-dcb1-430b-b804-bf2b03564069", null,null,false);
    }

    @AfterTest
    public void tearDown() throws Exception {
    }

    @Test
    public void testInstance() {
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testInstanceConstranctor() {
        Assert.assertNotNull(instance, "constructor test failed");
    }

    @Test
    public void testGetTargetTypes() {
        instance1.setTargetType(targetType);
        // Only non-null is asserted, so any stored target type passes.
        Assert.assertNotNull(instance1.getTargetType());
    }

    @Test
    public void testGetTargetGuids() {
        instance1.setTargetGuids(targetGuids);
        Assert.assertNotNull(instance1.getTargetGuids());

        // Equal by List.equals to the same list that was just set.
        Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
    }

    @Test
    public void testGetMetricGroup() {
        instance1.setMetricGroup(metricGroup1);
        Assert.assertEquals(instance1.getMetricGroup(), metricGroup1);
    }

    @Test
    public  void testGetQueryAction(){
        String queryActionStr = instance.getQueryAction();
        Assert.assertEquals(queryActionStr,"GET_PERF_HOURLY");
    }
    @Test
    public void testWriteAllWithDev() {
        // The body runs only when the environment variable _EM_ECM_DEV_MODE equals true, ignoring
        // case; otherwise the test does nothing and passes.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if ((ecmDevMode != null) && (ecmDevMode.equalsIgnoreCase("true"))){
            // These assignments replace the shared fields targetType and metricGroup1 (now Load,
            // version 13.42) for any test that runs afterwards.
            targetType ="host";
            metricGroup1 = new MetricGroup("Load","13.42");
            ZonedDateTime today   = EMObjectStoreUtils.utcNow();
            localLogger.logInfo("---today: " + today);
            ZonedDateTime today1 = today.minusDays(1);
            localLogger.logInfo("---today1 : " + today1);
            today = today.minusDays(2);
            // Window runs from one day before the current UTC time to one day later with a 1-hour
            // duration, no consumer target map and the final flag true; writeAll gets a local
            // directory as its root.
            PerformanceMetricsHourly instance = new PerformanceMetricsHourly(emId,consumer,"gc_Metric_Values_Hourly",targetType,
                    targetGuids,metricGroup1,zonedDate2,today1, today1.plusDays(1),Duration.ofHours(1),
                    null,
                    "cb8e0f50-dcb1-430b-b804-bf2b03564069",null,null,true);
            instance.writeAll("/tmp/emobjectstore");
        }
    }

    @Test
    public void  testGetMetricGroupNameForFilePath(){
        String  metricGroupNameforPath  =  instance.getMetricGroupNameForFilePath();
        // Expected value is the group name Performance followed by _hourly. It depends on the
        // shared instance still holding metricGroup2, which testGetQueryString replaces.
        Assert.assertEquals(metricGroupNameforPath, "Performance_hourly");
    }

    @Test
    public  void  testGetQueryString() throws SQLException {
        // Generic-group query: columns come from em_metric_columns, and rows with a null average
        // are filtered out. It has seven placeholders, bound in this order: EMID, extractor
        // timestamp, entity type, metric group name, start and end dates as DD-MON-YYYY HH24:MI:SS
        // text, and the GUID array cast to MGMT_TARGET_GUID_ARRAY. The time range is half-open:
        // start inclusive, end exclusive.
        String  expectedStr = "select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, " +
                "g.metric_group_name, c.metric_column_name, c.unit,TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP," +
                "        k.key_part_1,\n" +
                "       k.key_part_2,\n" +
                "       k.key_part_3,\n" +
                "       k.key_part_4,\n" +
                "       k.key_part_5,\n" +
                "       k.key_part_6,\n" +
                "       k.key_part_7,\n" +
                "       val.count_of_collections, \n" +
                "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n" +
                "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n" +
                "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n" +
                "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n" +
                "\n" +
                "FROM    em_metric_groups g\n" +
                "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n" +
                "       em_metric_items i,\n" +
                "       em_metric_values_hourly val,\n" +
                "        em_metric_keys k, \n" +
                "       em_metric_columns  c\n" +
                "       \n" +
                "\n" +
                "WHERE   \n" +
                "  i.metric_group_id = g.metric_group_id\n" +
                "  AND  i.target_guid = me.entity_guid\n" +
                "  AND  i.metric_item_id = val.metric_item_id\n" +
                "  AND  c.column_type = 0\n" +
                "  AND  c.data_column_type = 0\n" +
                "  AND  i.metric_key_id = k.metric_key_id \n" +
                "  and  SYS_OP_CEG(val.avg_values, c.column_index) is not null \n" +
                "  and g.metric_group_id = c.metric_group_id\n" +
                " and me.entity_type=? and g.metric_group_name=? and   val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and  val.Collection_Time  <to_date(?, " +
                " 'DD-MON-YYYY HH24:MI:SS')  and me.entity_guid in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
        // Variant for NewCpuUsage. Columns come from gc_metric_columns_target, matched per target
        // through c.entity_guid, and there is no not-null filter on the average. The seven
        // placeholders are the same.
        String  specialMetricsStr ="select ? as EMID,  ?  as EXTRACTOR_TIMESTAMP, concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, " +
                "g.metric_group_name, c.metric_column_name, c.unit,TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP," +
                "        k.key_part_1,\n" +
                "       k.key_part_2,\n" +
                "       k.key_part_3,\n" +
                "       k.key_part_4,\n" +
                "       k.key_part_5,\n" +
                "       k.key_part_6,\n" +
                "       k.key_part_7,\n" +
                "       val.count_of_collections, \n" +
                "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n" +
                "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n" +
                "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n" +
                "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n" +
                "\n" +
                "FROM    em_metric_groups g\n" +
                "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n" +
                "       em_metric_items i,\n" +
                "       em_metric_values_hourly val,\n" +
                "        em_metric_keys k, \n" +
                "        gc_metric_columns_target c\n" +
                "       \n" +
                "\n" +
                "WHERE   \n" +
                "  i.metric_group_id = c.metric_group_id\n" +
                "  AND  i.target_guid = c.entity_guid\n" +
                "  AND  i.metric_group_id = g.metric_group_id\n" +
                "  AND  i.target_guid = me.entity_guid\n" +
                "  AND  i.metric_item_id = val.metric_item_id\n" +
                "  AND  c.column_type = 0\n" +
                "  AND  c.data_column_type = 0\n" +
                "  AND  i.metric_key_id = k.metric_key_id \n" +
                "  and g.metric_group_id = c.metric_group_id\n" +
                " and me.entity_type=? and g.metric_group_name=? and   val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and  val.Collection_Time  <to_date(?, " +
                " 'DD-MON-YYYY HH24:MI:SS')  and me.entity_guid in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
        StringBuilder   queryStr = instance.getQueryStringBuilder();
        // Exact string comparison, so any change in spaces or line breaks in the builder's SQL
        // fails this assertion.
        Assert.assertEquals(queryStr.toString(), expectedStr);

        // Switching to NewCpuUsage selects the second query shape. The shared instance keeps this
        // group after the test ends.
        instance.setMetricGroup(metricGroup1);
        queryStr = instance.getQueryStringBuilder();
        Assert.assertEquals(queryStr.toString(), specialMetricsStr);
    }
    @Test
    public  void  testGetChronoField(){
        // Hourly rollup is expected to partition by HOUR_OF_DAY.
        Assert.assertEquals(instance.getChronoField(),ChronoField.HOUR_OF_DAY);
    }

    @Test
    public  void  testWithMetaData(){
        Assert.assertFalse(instance.withMetadata());
    }
    @Test
    public  void  testGetPrintDateTimeString(){
        // Single digits are zero-padded to two characters: 9 gives 09, while 12 stays 12.
        Assert.assertEquals(instance.getPrintDateTimeString(9),"09");
        Assert.assertEquals(instance.getPrintDateTimeString(12),"12");
    }
    @Test()
    public  void  testBindingParameter() throws SQLException {
        // Binds with a null GUID list against the mocked connection and statement; the test passes
        // if no exception escapes. The list is restored only when bindParameters returns normally.
        instance.setTargetGuids(null);
        instance.bindParameters(connection,stmt);
        instance.setTargetGuids(targetGuids);
    }

    @Test
    public  void  testBindingParameters() throws SQLException, IOException, EMObjectStoreInvalidArgumentException {
        // Path segments are emid, rollup=hourly, tt, ds from getMetricGroupNameForFilePath,
        // ds-version, and pYear to pMin from zonedDate1. The file name holds the dataset,
        // zonedDate2's 2020-08-26-13 and the uuid.
        String pathStr = "emobjectstore/emid=emId/rollup=hourly/tt=host/ds=Performance_hourly/ds-version=version1/pYear=2020/pMonth=08/pDay=15/pHour=15/pMin=23/" +
                "Performance_hourly-2020-08-26-13-cb8e0f50-dcb1-430b-b804-bf2b03564069.csv";
        // The version comes from metricGroup1. Both groups built in setUp carry version1, which
        // matches ds-version=version1 in the expected path.
        Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(emId,instance.getChronoField(),
                instance.getMetricGroupNameForFilePath(),metricGroup1.getVer(),targetType,consumer,"gc_Metric_Values_Hourly");
        // Uses whichever entry the set's stream yields first; the expected path holds no consumer
        // name to tell them apart.
        EMDatasetInfo   info = infoSet.stream().findFirst().get();

        EMObjectNameBuilder builder = instance.createEMObjectNameBuilder(info);
        String filePath =   builder.generateObjectName().getPath().toString();
        // difference returns filePath from the first position where it differs from pathStr, and
        // indexOf finds where that tail starts. If both strings were equal, the tail is empty and
        // beginIndex is 0.
        String strDiff =  StringUtils.difference(pathStr,filePath);
        int  beginIndex = filePath.indexOf(strDiff);
        // drop the 15 generated characters that differ from the expected path
        String filePath2 = filePath.substring(0, beginIndex) + filePath.substring(beginIndex + 15, filePath.length());
        Assert.assertEquals(pathStr,filePath2);
    }
}
