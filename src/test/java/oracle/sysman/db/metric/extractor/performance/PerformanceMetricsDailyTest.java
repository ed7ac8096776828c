/*
 * Unit tests for PerformanceMetricsDaily, run under TestNG with JMockit mocks for the Oracle JDBC
 * types. A no-argument object checks the setters, getters and the leaf string, while the object
 * built once in setUp checks the date string, chrono field, query action, metadata flag, parameter
 * binding and the object-store path. A second object, built inside testGetQueryString, shows that
 * the SQL text is rebuilt after the metric group changes. Both shared objects are fields used by
 * every test method, so testBindingParameter puts back the guid list it clears. The writeAll test
 * touches a real database only when _EM_ECM_DEV_MODE is true.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.sql.SQLException;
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

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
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
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Tests for PerformanceMetricsDaily. The class-level instance covers 24 March to 28 April 2022 for
 * the host target type and the "Performance" group.
 */
public class PerformanceMetricsDailyTest {
    
    /**
     * Shared by every test method; testGetTargetTypes and testGetTargetGuids set values on it, and
     * testGetLeafStr reads its leaf string without any setter being called first.
     */
    PerformanceMetricsDaily instance1 = new PerformanceMetricsDaily();
    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsDailyTest.class);
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;
    /**
     * Starts as null and is filled in setUp; the same list object goes to the shared instance, to
     * instance1 in testGetTargetGuids, and back to instance in testBindingParameter.
     */
    List<String> targetGuids = null;
    String targetType;
    String targetType2;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    MetricGroup metricGroup3;
    MetricGroup metricGroup4;
    
    String emId;
    List<String> consumer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;
    /**
     * Passed as the table name to each constructor and to ExtractorUtil.getInfoSet; the expected
     * SQL text names em_metric_values_daily rather than this value.
     */
    final String tableName = "gc_Metric_Values_Daily";
    /**
     * Forms the tail of the expected object name in testCreateEMObjectNameBuilder, after the group
     * prefix and the end date.
     */
    String uuid = "1b879d82-759a-40b8-9ffc-eb16e5230b85";
    PerformanceMetricsDaily instance;

    /**
     * JMockit supplies these mocks to the tests; connection and stmt are the arguments to
     * bindParameters, and setupExpectations uses all three, so the mocked tests need no live
     * database.
     */
    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;

    @BeforeClass
    public void setUp() throws Exception {
        // Shows up as the emid=emId folder in the expected object path.
        emId = "emId";
        consumer = new ArrayList<>();
        // The only consumer; testCreateEMObjectNameBuilder passes this list to getInfoSet and
        // takes the first dataset info it returns.
        consumer.add("em_warehouse");
        targetGuids = new ArrayList<>();

        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
        targetGuids.add("1D7A7909115B3977106E695F41DB1D30");

        targetType = "host";
        metricGroup1 = new MetricGroup("NewCpuUsage", "version1");
        // Its name gives the ds=Performance_daily folder and file prefix in the expected path, and
        // it selects the em_metric_columns form of the query.
        metricGroup2 = new MetricGroup("Performance", "version1");

        ZoneId id = ZoneId.systemDefault();
        // Midnight in the system zone; it is passed as both the first and the second date argument
        // of each constructor in setUp and testGetQueryString.
        zonedDate1 = LocalDateTime.of(2022, 3, 24, 0, 0).atZone(id);


        // This adds a duplicate of the third guid, so the list has five entries but the consumer
        // sets built from it hold four.
        targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
        targetType2 = "oracle_emrep";
        metricGroup4 = new MetricGroup("OMS_COMM_STATUS", "version1");
        metricGroup3 = new MetricGroup("NewCpuUsage", "version1");
        // End of the window, 35 days after zonedDate1: seven days to the end of March plus 28 in
        // April.
        zonedDate2 = LocalDateTime.of(2022, 4, 28, 0, 0).atZone(id);

        // _gefHelper is never assigned, so the logger is built with a null helper.
        localLogger = new ExtractorLogger("[PerformanceMetricsDailyTest]", s_logger, _gefHelper);

        // The map keys name consumers that are not in the consumer list ("em_warehouse"); the
        // object is built with them as they are.
        Map<String, Set<String>> consumerTargetMap = new HashMap<>();
        consumerTargetMap.put("OPSI", new HashSet<>(targetGuids));
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet<>(targetGuids));

        // The last argument is false here, while testGetQueryString and testWriteAllWithDev pass
        // true.
        instance = new PerformanceMetricsDaily(emId, consumer, tableName, targetType, targetGuids,
                metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null, false);
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testInstance() {
        // Only proves that the no-argument constructor runs without throwing.
        Assert.assertNotNull(instance1, "constructor test failed");
    }

    @Test
    public void testGetTargetTypes() {

        instance1.setTargetType(targetType);
        // Only non-null is asserted, so any value the getter returns other than null passes.
        Assert.assertNotNull(instance1.getTargetType());
    }

    @Test
    public void testGetTargetGuids() {

        instance1.setTargetGuids(targetGuids);
        Assert.assertNotNull(instance1.getTargetGuids());
        // TestNG compares the lists element by element in order, so the getter must give back all
        // five guids, duplicate included.
        Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
    }

    @Test
    public void testGetQueryString() throws SQLException {

        // Expected SQL for an ordinary group: after the EMID and extractor timestamp placeholders
        // come five more, for target type, group name, start and end as DD-MON-YYYY strings, and
        // the guid array cast to MGMT_TARGET_GUID_ARRAY.
        String expectedStr =    "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, " +
                "rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name, me.entity_type as target_type, " +
                " g.metric_group_name, c.metric_column_name, c.unit," +
                "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, " +
                "       k.key_part_1,\n" +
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
                "FROM " + "   em_metric_groups g\n" +
                "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n" +
                "       em_metric_items i,\n" +
                "       em_metric_values_daily val,\n" +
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
                " and me.entity_type= ? and g.metric_group_name=?  and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS') and me.entity_guid in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
        // For "NewCpuUsage", metric columns come from gc_metric_columns_target, joined on both
        // group and target guid, and there is no not-null filter on avg_value. Other groups use
        // em_metric_columns with that filter.
        String specialMetricsStr = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, " +
                "rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name, me.entity_type as target_type, " +
                " g.metric_group_name, c.metric_column_name, c.unit," +
                "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, " +
                "       k.key_part_1,\n" +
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
                "FROM " + "   em_metric_groups g\n" +
                "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n" +
                "       em_metric_items i,\n" +
                "       em_metric_values_daily val,\n" +
                "        em_metric_keys k, \n" +
                "       gc_metric_columns_target  c\n" +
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
                " and me.entity_type= ? and g.metric_group_name=?  and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS') and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS') and me.entity_guid in (select /*+ cardinality(arr, 10) */  column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
        // The same instance is checked twice: setMetricGroup must cause the query to be built
        // again for the new group instead of reusing the first text.
        PerformanceMetricsDaily instance2 = new PerformanceMetricsDaily(emId,
                consumer, tableName, targetType,
                targetGuids, metricGroup1, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), null, uuid, null, null, true);
        // The first build uses metricGroup1, NewCpuUsage, so it has to match the
        // gc_metric_columns_target form; this object also passes a null consumer map and true as
        // the last argument.
        StringBuilder queryStr = instance2.getQueryStringBuilder();
        Assert.assertEquals(queryStr.toString(), specialMetricsStr);
        instance2.setMetricGroup(metricGroup2);
        queryStr = instance2.getQueryStringBuilder();
        Assert.assertEquals(queryStr.toString(), expectedStr);
    }

    @Test
    public void testGetLeafStr() {
        String leafStr = instance1.getLeafString();
        Assert.assertEquals(leafStr, "daily");

    }

    @Test
    public void testWriteAllWithDev() {

        // writeAll here reaches a real database and /tmp/emobjectstore, so unless the variable
        // equals "true" in any case the test passes without doing anything.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
            String targetTypeForTest = "host";
            List<String> targetGuidsForTest = new ArrayList<>();
            MetricGroup metricGroupForTest = new MetricGroup("NewCpuUsage", "13.42");

            targetGuidsForTest.add("52D505367F8E77D79706C918BCCF5289");
            targetGuidsForTest.add("BE6E9A4796A35847150DE8D547B73C8D");
            targetGuidsForTest.add("224311F7D6A189279EBA53AB51D8C49C");
            targetGuidsForTest.add("BC51C272B7E79FC779DC0A905F09649B");
            targetGuidsForTest.add("AE8F8219262293138C7BB6B43B0640E4");
            targetGuidsForTest.add("50C5D4EB9D77902FCB14D769295402D1");
            targetGuidsForTest.add("E4F962C51643E722CE911B2C9B5C41B2");
            targetGuidsForTest.add("411C33E2DD6FBB2719A2B7441E1A7EEC");
            targetGuidsForTest.add("FE769F4C3BAB4A58DF2AAC177ACD7E25");
            targetGuidsForTest.add("61AABD9D4D4568176C43FE64CEBB2B0A");
            targetGuidsForTest.add("71310EB9CA487BE5D92C3BC188EBE44F");

            // Three days back in UTC, with an end two days after that, keeps the window in the
            // past so daily rows can exist.
            ZonedDateTime zonedDateForTest = EMObjectStoreUtils.utcNow();
            zonedDateForTest = zonedDateForTest.minusDays(3);
            try {
                Map<String, Set<String>> consumerTargetMap = new HashMap<>();
                consumerTargetMap.put("OPSI", new HashSet<>(targetGuidsForTest));
                // LOG_ANALYTICS gets only the first four of the eleven guids, so each consumer
                // gets a different target subset.
                consumerTargetMap.put("LOG_ANALYTICS", new HashSet<>(targetGuidsForTest.subList(0, 4)));
                // The three dates are now minus three, minus two and minus one days, while the
                // consumer list still holds only em_warehouse rather than the map's keys.
                PerformanceMetricsDaily instance2 = new PerformanceMetricsDaily(emId,
                        consumer, tableName, targetTypeForTest,
                        targetGuidsForTest, metricGroupForTest, zonedDateForTest, zonedDateForTest.plusDays(1), zonedDateForTest.plusDays(2), Duration.ofHours(24), consumerTargetMap, uuid, null, null, true);
                // Any exception from building or writing is printed and swallowed by the catch
                // below, so this test passes even when the write fails; only an Error would
                // escape.
                instance2.writeAll("/tmp/emobjectstore");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Test
    public void testGetYMDString() {
        String YMDStr = instance.getYMDString();
        // The date string comes from the end date, 28 April, not the start date of 24 March.
        Assert.assertEquals(YMDStr, "2022-04-28");

    }

    @Test
    public void testGetChronoField() {
        // The metadata subtype reports the same field in its own tests.
        Assert.assertEquals(instance.getChronoField(), ChronoField.DAY_OF_MONTH);

    }

    @Test
    public void testWithMetaData() {

        // The object from setUp reports false; no test in this class covers a true result.
        Assert.assertFalse(instance.withMetadata());

    }

    @Test
    public void testCreateEMObjectNameBuilder() throws SQLException, IOException, EMObjectStoreInvalidArgumentException {

        // The partition folders come from the start date (2022/03/24) and the file name from the
        // end date (2022-04-28).
        String pathStr = "emobjectstore/emid=emId/rollup=daily/tt=host/ds=Performance_daily/ds-version=version1/pYear=2022/pMonth=03/pDay=24/pHour=00/pMin=00/Performance_daily-2022-04-28-1b879d82-759a-40b8-9ffc-eb16e5230b85.csv";
        // metricGroup1's version is passed, not metricGroup2's; both are version1, which gives
        // ds-version=version1 in the expected path.
        Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(emId, instance.getChronoField(), instance.getMetricGroupNameForFilePath(), metricGroup1.getVer(), targetType, consumer, tableName);
        // findFirst takes whichever element the set yields first, and get() throws
        // NoSuchElementException if getInfoSet returns an empty set.
        EMDatasetInfo info = infoSet.stream().findFirst().get();
        EMObjectNameBuilder builder = instance.createEMObjectNameBuilder(info);
        String filePath = builder.generateObjectName().getPath().toString();
        // The generated name carries an extra 15-character part that varies between runs; it is
        // located by the first difference and cut out before the paths are compared.
        String strDiff = StringUtils.difference(pathStr, filePath);
        // StringUtils.difference returns filePath from the first character where it stops matching
        // pathStr, and indexOf turns that into a position; if they first differ at index 200,
        // characters 200 to 214 of filePath are dropped.
        int beginIndex = filePath.indexOf(strDiff);
        String filePath2 = filePath.substring(0, beginIndex) + filePath.substring(beginIndex + 15, filePath.length());
        Assert.assertEquals(pathStr, filePath2);

    }

    @Test
    public void testBindingParameter() throws SQLException {
        // Null guids must bind without throwing; the original list is set again only after
        // bindParameters returns.
        instance.setTargetGuids(null);
        instance.bindParameters(connection, stmt);
        instance.setTargetGuids(targetGuids);
    }

    @Test
    public void testGetQueryAction() {
        Assert.assertEquals(instance.getQueryAction(), "GET_PERF_DAILY");
    }

    /**
     * Not called by any test shown; it would give one connection whose result set returns no rows
     * on the first two calls to next().
     */
    private void setupExpectations() throws SQLException {
        // Every DBHelper.getDBConnection call returns the mocked connection; JMockit removes a
        // MockUp made inside a test when that test ends.
        new MockUp<DBHelper>() {

            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return connection;
            }
        };

        new Expectations() {

            {
                // anyString and anyInt match any argument values, so every three-argument
                // prepareStatement call yields stmt, and its executeQuery yields rs.
                connection.prepareStatement(anyString, anyInt, anyInt);
                result = stmt;

                stmt.executeQuery();
                result = rs;

                // Since next() is false from the very first call, any loop that reads rs ends at
                // once with zero rows.
                rs.next();
                returns(false, false);

            }
        };
    }
}
