/*
 * Tests PerformanceMetricsHourlyMetadata, which can be assigned to PerformanceMetricsHourly. setUp
 * builds one fully configured instance for the "host" type, with two consumers sharing the same
 * GUID set. The tests read its view name, chrono field, leaf string and generated SQL, and bind
 * its parameters. They also drive writeAll with a null root path, a null connection and a failing
 * connection. The tests that write to /tmp/emobjectstore run only when _EM_ECM_DEV_MODE is "true",
 * ignoring case.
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

@SuppressWarnings("unchecked")
public class PerformanceMetricsHourlyMetadataTest {
    /**
     * Built with the default constructor and used only by the constructor and leaf-string checks.
     */
    PerformanceMetricsHourly instance1 = new PerformanceMetricsHourlyMetadata();
    private static final Logger s_logger = Logger.getLogger(PerformanceMetricsHourlyMetadataTest.class);
    /**
     * Never assigned, so the ExtractorLogger receives null for it.
     */
    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;
    
    List<String> targetGuids;
    String targetType;

    MetricGroup metricGroup1, metricGroup2;
    String emId;
    List<String> consummer;
    ZonedDateTime zonedDate1, zonedDate2;
    final String tableName = "gc_Metric_Values_Hourly"; 
    final String uuid = "e7faa56f-2b1a-45f6-a39c-16b8212a04e3";
    
    /**
     * Shared by every test. setIsEmWarehouse and setTargetGuids change it for all tests that run
     * later, which is why testBindingParameter restores the GUIDs.
     */
    PerformanceMetricsHourlyMetadata instance;
    /**
     * JMockit replaces every instance of these JDBC types; testBindingParameter passes the mocked
     * connection and statement straight in.
     */
    @Mocked OracleConnection connection;
    @Mocked OraclePreparedStatement stmt;
    @Mocked OracleResultSet rs;

    
    @BeforeClass
    public void setUp()throws Exception {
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
        // DateTimeFormatter.ofPattern uses the default locale, so parsing "Aug" depends on that
        // locale's month abbreviations; the result is placed in the system zone.
        zonedDate1 = LocalDateTime.parse("14-Aug-2020 15:23:00", formatter).atZone(id);
        zonedDate2 = LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);
        List<MetricGroup> metricGroups = new ArrayList<>();
        consummer = new ArrayList<>();
        consummer.add("OPSI");
        consummer.add("LOG_ANALYTICS");
        List<String> viewNames = new ArrayList<>();
        viewNames.add("gc_Metric_Values_Hourly");
        viewNames.add("gc_Metric_Values_Daily");
        Map<String, Set<String>> consumerTargetMap = new HashMap<>();
        // Both consumers map to the same four GUIDs, again through a raw HashSet.
        consumerTargetMap.put("OPSI", new HashSet(targetGuids)); 
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet(targetGuids)); 
        localLogger = new ExtractorLogger("[PerformanceMetricsHourlyMetadataTest]", s_logger, _gefHelper);
        // Uses metricGroup2 ("Load"), passes zonedDate1 twice and zonedDate2 once, and ends with
        // two nulls and false; testWriteAllForWH passes true in that last place.
        instance = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType, targetGuids, metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null, false);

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
        Assert.assertEquals(instance.getChronoField(), ChronoField.HOUR_OF_DAY);
    }
    @Test
    public void testWriteAllForOpsi() {
        // Without the variable set to "true", the test does nothing and passes.
        String ecmDevMode = System.getenv("_EM_ECM_DEV_MODE");
        if (ecmDevMode != null && ecmDevMode.equalsIgnoreCase("true")) {
            // Changes the shared instance, and the change stays for the tests that follow.
            instance.setIsEmWarehouse(false);    // test on dev mode.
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
            consumerTargetMap.put("EM_WAREHOUSE", new HashSet(targetGuids)); 
            // Shadows the field of the same name and uses its own EM_WAREHOUSE consumer map, so
            // the shared instance is left untouched.
            PerformanceMetricsHourlyMetadata instance1 = new PerformanceMetricsHourlyMetadata(emId, consummer, tableName, targetType, targetGuids, metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null, true);
            instance1.writeAll("/tmp/emobjectstore");
        }
    }
    
    @Test
    public void testWriteAllWithNullRootPath() {
        String rootPath = null;
        // Passes only if writeAll returns without throwing when the root path is null.
        instance.writeAll(rootPath);
    }
    
    @Test
    public void testWriteAllWithNullConnection() {
        // The MockUp lasts only for this test and makes the connection lookup return null.
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
               return null;
            }
       };
       String rootPath = "dummingRoot";
       // writeAll must return normally when no connection is available.
       instance.writeAll(rootPath);
    }
    @Test
    public void testWriteAllWithException() {
        new MockUp<DBHelper>() {
            @Mock
            public OracleConnection getDBConnection() throws SQLException {
               // The test declares no checked exception, so it passes only if writeAll catches
               // this SQLException itself.
               throw new SQLException();
            }
       };
       String rootPath = "dummingRoot";
       instance.writeAll(rootPath);
    }
    
    @Test
    public void testGetQueryStringBuilder() throws SQLException {
        // Compared character for character, so every space, newline and the commented-out table
        // line must match; the WHERE clause ends in 1 = 2, which matches no row.
        String expectedQueryStr = "select ? as EMID, "
                + " ?  as EXTRACTOR_TIMESTAMP, concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, me.entity_type as target_type, g.metric_group_name, c.metric_column_name, c.unit,"
                + "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, "
                + "       k.key_part_1,\n"
                + "       k.key_part_2,\n"
                + "       k.key_part_3,\n"
                + "       k.key_part_4,\n"
                + "       k.key_part_5,\n"
                + "       k.key_part_6,\n"
                + "       k.key_part_7,\n"
                + "       val.count_of_collections, \n"
                + "       SYS_OP_CEG(val.avg_values, c.column_index) AS avg_value,\n"
                + "       SYS_OP_CEG(val.min_values, c.column_index) AS min_value,\n"
                + "       SYS_OP_CEG(val.max_values, c.column_index) AS max_value,\n"
                + "       SYS_OP_CEG(val.stddev_values, c.column_index) AS stddev_value\n"
                + "\n"
                + "FROM    em_metric_groups g\n"
                + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
                + "       em_metric_items i,\n"
                + "       em_metric_values_hourly val,\n"
                + "       --em_metric_groups g,\n"
                + "        em_metric_keys k, \n"
                + "       em_metric_columns  c\n"
                + "       \n"
                + "\n"
                + "WHERE   \n"
                + "  1 = 2 ";
        String query = instance.getQueryStringBuilder().toString();
        Assert.assertEquals(query, expectedQueryStr);
    }
    
    @Test
    public void testGetLeafStr() {
        String leafStr  = instance1.getLeafString();
        // The default-constructed instance alone must report "hourly".
        Assert.assertEquals(leafStr, "hourly");
    }
    @Test
    public void testGetChronoField() {
        Assert.assertEquals(instance.getChronoField(), ChronoField.HOUR_OF_DAY);
    }
    
    @Test
    public void testBindingParameter() throws SQLException {
       // Binding runs with null target GUIDs and must not throw, using the mocked connection and
       // statement.
       instance.setTargetGuids(null);
       instance.bindParameters(this.connection, this.stmt);
       // Restores the GUIDs because the instance is shared with the other tests.
       instance.setTargetGuids(targetGuids);
    }
}
