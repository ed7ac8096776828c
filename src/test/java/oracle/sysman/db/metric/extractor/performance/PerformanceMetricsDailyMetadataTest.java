/*
 * TestNG tests for PerformanceMetricsDailyMetadata, run against JMockit-mocked Oracle JDBC
 * objects. setUp runs once and builds a shared instance with four host GUIDs, a time window and
 * two consumers that both map to those GUIDs. Most tests then read its accessors or call writeAll
 * on it. The writeAll tests that write to a real object-store path run only when an environment
 * flag is set. Other tests swap DBHelper.getDBConnection to return null or throw, and pass as long
 * as no exception escapes writeAll.
 */
package oracle.sysman.db.metric.extractor.performance;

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

import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.metric.common.DBHelper;
import oracle.sysman.db.metric.extractor.ExtractorLogger;
import oracle.sysman.db.metric.extractor.MetricGroup;
import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;
import oracle.sysman.emSDK.util.logging.Logger;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformanceMetricsDailyMetadataTest {

    /**
     * Built with the no-argument constructor and typed as the PerformanceMetricsDaily base. Used
     * only by the default-constructor test and the leaf-string test.
     */
    PerformanceMetricsDaily instance1 = new PerformanceMetricsDailyMetadata();
    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsDailyMetadataTest.class);
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;
    List<String> targetGuids;
    String targetType;
    MetricGroup metricGroup1;
    MetricGroup metricGroup2;
    String emId;
    List<String> consummer;
    ZonedDateTime zonedDate1;
    ZonedDateTime zonedDate2;
    /**
     * Passed to the constructor and expected back unchanged from getViewName.
     */
    final String tableName = "gc_Metric_Values_Hourly";
    final String uuid = "e7faa56f-2b1a-45f6-a39c-16b8212a04e3";
    PerformanceMetricsDailyMetadata instance;
    
    /**
     * JMockit injects mock instances into these fields, so calls on the connection, statement and
     * result set run no real database work.
     */
    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;   

    /**
     * Runs once before all tests in the class, so any change a test makes to the shared instance
     * carries over to later tests.
     */
    @BeforeClass
    public void setUp() throws Exception {
        emId = "137";
        targetGuids = new ArrayList<>();

        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("0FCEE1C4043095B11AD8C6479EBC4B49");

        targetType = "host";
        metricGroup1 = new MetricGroup("newCpuTime", "version1");
        metricGroup2 = new MetricGroup("Load", "version1");

        ZoneId id = ZoneId.systemDefault();
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss");
        // Parsed in the system default zone. zonedDate1 is given as both the seventh and eighth
        // constructor arguments, and zonedDate2 as the ninth.
        zonedDate1 = LocalDateTime.parse("14-Aug-2020 15:23:00", formatter).atZone(id);

        zonedDate2 = LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);

        consummer = new ArrayList<>();
        consummer.add("OPSI");
        consummer.add("LOG_ANALYTICS");

        // Each consumer gets its own HashSet copy of the same four GUIDs, so changing one set
        // leaves the other unchanged.
        Map<String, Set<String>> consumerTargetMap = new HashMap<>();
        consumerTargetMap.put("OPSI", new HashSet<>(targetGuids));
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet<>(targetGuids));

        localLogger = new ExtractorLogger("[PerformanceMetricsDailyMetadataTest]", s_logger, _gefHelper);
        // The last three arguments here are null, null and false. testWriteAllForWH passes true in
        // the last slot and uses a single EM_WAREHOUSE consumer.
        instance = new PerformanceMetricsDailyMetadata(emId, consummer, tableName, targetType, targetGuids,
                metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null, false);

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
    public void testGetDatasetSource() {
        Assert.assertEquals(instance.getViewName(), "gc_Metric_Values_Hourly");
    }

    @Test
    public void testGetCollectionFrequency() {
        // The daily extractor is expected to report DAY_OF_MONTH as its time field.
        Assert.assertEquals(instance.getChronoField(), ChronoField.DAY_OF_MONTH);
    }

    @Test
    public void testWriteAllForOpsi() {
        // Skipped unless _EM_ECM_DEV_MODE equals "true" in any case, because writeAll writes under
        // /tmp/emobjectstore.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
            // Changes the shared instance, and the change stays for the tests that run after this
            // one.
            instance.setIsEmWarehouse(false);
            instance.writeAll("/tmp/emobjectstore");
        }
    }

    @Test
    public void testWriteAllForWH() {
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
            List<String> consummer = new ArrayList<>();
            consummer.add("EM_WAREHOUSE");
        Map<String, Set<String>> consumerTargetMap = new HashMap<>();
        consumerTargetMap.put("EM_WAREHOUSE", new HashSet<>(targetGuids));

            // Builds a separate instance so the shared one keeps its two-consumer setup.
            PerformanceMetricsDailyMetadata localInstance = new PerformanceMetricsDailyMetadata(emId, consummer, tableName, targetType, targetGuids,
                    metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null, true);
            localInstance.writeAll("/tmp/emobjectstore");
        }
    }

    @Test
    public void testWriteAllWithNullRootPath() {
        String rootPath = null;
        // A null root path must be handled inside writeAll. The test fails only if an exception
        // propagates.
        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithNullConnection() {
        // This MockUp replaces DBHelper.getDBConnection only for the rest of this test method, so
        // writeAll gets a null connection.
        new MockUp<DBHelper>() {

            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                return null;
            }
        };
        String rootPath = "dummingRoot";
        instance.writeAll(rootPath);
    }

    @Test
    public void testWriteAllWithException() {
        new MockUp<DBHelper>() {

            @Mock
            public OracleConnection getDBConnection() throws SQLException {
                // Covers the failure path: the SQLException must be caught inside writeAll for the
                // test to pass.
                throw new SQLException();
            }
        };
        String rootPath = "dummingRoot";
        instance.writeAll(rootPath);
    }

    @Test
    public void testGetQueryStr() throws SQLException {
        // Compared character for character, so any change in spacing, newlines or the inline "--"
        // SQL comment in the builder breaks the test. The two "?" placeholders take EMID and
        // EXTRACTOR_TIMESTAMP, and the closing "WHERE 1=2" matches no rows.
        String expectedQueryStr = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, " +
                "concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, " +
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
                "       --em_metric_groups g,\n" +
                "        em_metric_keys k, \n" +
                "       em_metric_columns  c\n" +
                "       \n" +
                "\n" +
                "WHERE   1=2 ";

        String query = instance.getQueryStringBuilder().toString();
        Assert.assertEquals(query, expectedQueryStr);
    }

    @Test
    public void testGetLeafStr() {
        // Uses the default-constructed instance, so the leaf value "daily" does not depend on
        // constructor arguments.
        String leafStr = instance1.getLeafString();
        Assert.assertEquals(leafStr, "daily");

    }

    @Test
    public void testGetChronoField() {
        Assert.assertEquals(instance.getChronoField(), ChronoField.DAY_OF_MONTH);
    }

    @Test
    public void testBindingParameter() throws SQLException { 
        // Clears target GUIDs before binding against the mocked connection and statement to cover
        // the null-list path. The GUIDs are restored afterwards because the instance is shared.
        instance.setTargetGuids(null);
        instance.bindParameters(connection,stmt);
        instance.setTargetGuids(targetGuids);
    }
}
