/*
 * Tests PerformancePercentileDailyMetadata with TestNG. setUp runs once and builds one configured
 * instance for the Load group over four host GUIDs and two consumers, and a second instance made
 * with the default constructor covers methods that need no state. The tests check the view name,
 * the chrono field, the leaf string and the exact text of the generated query. The Oracle
 * connection, statement and result set are declared @Mocked, so JMockit replaces those JDBC types
 * while the tests run.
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

public class PerformancePercentileDailyMetadataTest
{
    /**
     * Built with the no-argument constructor, so it only suits checks that read no configured
     * fields.
     */
    PerformancePercentileDailyMetadata instance1 = new PerformancePercentileDailyMetadata();


    private static final Logger s_logger = Logger.getLogger(PerformancePercentileDailyMetadataTest.class);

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
     * Same text as the table name literal passed in setUp and compared in testGetDatasetSource.
     */
    final String tableName = "gc_Metric_Values_Hourly";
    final  String uuid = "e7faa56f-2b1a-45f6-a39c-16b8212a04e3";

    PerformancePercentileDailyMetadata instance;
    @Mocked
    OracleConnection connection;
    @Mocked
    OraclePreparedStatement stmt;
    @Mocked
    OracleResultSet rs;

    /**
     * Runs once for the whole class, so every test shares the same instance, and no test may
     * change its state without affecting the others.
     */
    @BeforeClass
    public void setUp() throws Exception
    {

        emId = "137";

        targetGuids = new ArrayList<String>();
        targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
        targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
        targetGuids.add("2D780FFB27A20A552C5CA74F5FB7E50F");
        targetGuids.add("0FCEE1C4043095B11AD8C6479EBC4B49");

        targetType = "host";
        // The configured instance is built with metricGroup2, the Load group.
        metricGroup1 = new MetricGroup("newCpuTime", "version1");
        metricGroup2 = new MetricGroup("Load", "version1");

        // The fixed local times are placed in the JVM's default zone, so the zoned values depend
        // on the machine that runs the test.
        ZoneId id = ZoneId.systemDefault();

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss");
        zonedDate1 = LocalDateTime.parse("14-Aug-2020 15:23:00", formatter).atZone(id);
        zonedDate2 = LocalDateTime.parse("26-Aug-2020 13:00:00", formatter).atZone(id);

        consummer = new ArrayList<String>();
        consummer.add("OPSI");
        consummer.add("LOG_ANALYTICS");

        // Both consumers map to the same four GUIDs, and each entry gets its own set copied from
        // the list.
        Map<String, Set<String>> consumerTargetMap = new HashMap<String, Set<String>>();
        consumerTargetMap.put("OPSI", new HashSet<String>(targetGuids));
        consumerTargetMap.put("LOG_ANALYTICS", new HashSet<String>(targetGuids));

        localLogger = new ExtractorLogger("[PerformancePercentileDailyMetadataTest]", s_logger, _gefHelper);

        // The GEF helper and the consumer analytic id map are passed as null here, so construction
        // must succeed without them.
        instance = new PerformancePercentileDailyMetadata( emId, consummer, "gc_Metric_Values_Hourly", targetType, 
                targetGuids, metricGroup2, 
                zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), consumerTargetMap, uuid, null, null,false);
    }



    @AfterClass
    public void tearDown() throws Exception
    {

    }

    @Test
    public void testInstanceDefaultConstructor()
    {
        Assert.assertNotNull(instance1, "constructor test failed");
    }


    @Test
    public void testInstanceConstranctor()
    {
        Assert.assertNotNull(instance, "constructor test failed");
    }


    @Test
    public void testGetDatasetSource()
    {
        // The table name given to the constructor is expected back unchanged as the view name.
        Assert.assertEquals(instance.getViewName(), "gc_Metric_Values_Hourly");
    }

    @Test
    public void testGetCollectionFrequency()
    {
        // Expects the day-of-month field for this instance, built with a 24-hour frequency.
        Assert.assertEquals(instance.getChronoField(), ChronoField.DAY_OF_MONTH);
    }



    @Test
    public void testGetQueryStr() throws SQLException
    {

        // WHERE 1=2 is never true, so the expected query yields its column layout and no rows. It
        // has no bind markers after WHERE and no GUID filter even though four GUIDs were supplied.
        // It also uses concat(me.entity_guid, '') where the data query uses rawtohex.
        String expectedQueryStr = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, "
                + "concat(me.entity_guid, '') as target_guid, me.entity_name as target_name, "
                + "me.entity_type as target_type,  g.metric_group_name, c.metric_column_name, c.unit,"
                + "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP, "
                + "       k.key_part_1,\n"
                + "       k.key_part_2,\n"
                + "       k.key_part_3,\n"
                + "       k.key_part_4,\n"
                + "       k.key_part_5,\n"
                + "       k.key_part_6,\n"
                + "       k.key_part_7,\n"
                + "       SYS_OP_CEG(val.percentile_5,c.column_index) percentile_5,\n"
                + "       SYS_OP_CEG(val.percentile_10,c.column_index) percentile_10,\n"
                + "       SYS_OP_CEG(val.percentile_25,c.column_index) percentile_25,\n"
                + "       SYS_OP_CEG(val.percentile_50,c.column_index) percentile_50,\n"
                + "       SYS_OP_CEG(val.percentile_75,c.column_index) percentile_75,\n"
                + "       SYS_OP_CEG(val.percentile_90,c.column_index) percentile_90,\n"
                + "       SYS_OP_CEG(val.percentile_95,c.column_index) percentile_95\n"
                + "\n"
                + "FROM    em_metric_groups g\n"
                + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
                + "       em_metric_items i,\n"
                + "       em_metric_percentile_daily val,\n"
                + "        em_metric_keys k, \n"
                + "       em_metric_columns  c\n"
                + "       \n"
                + "\n"
                + "WHERE   1=2 ";


        StringBuilder querystr = instance.getQueryStringBuilder();
        String query = querystr.toString();

        // The comparison is exact, so any change in spacing or line breaks in the generated SQL
        // fails this test.
        Assert.assertEquals(query,  expectedQueryStr);

    }

    @Test
    public void testGetLeafStr()
    {
        // Uses the default-constructed instance, showing that the leaf string needs no configured
        // state.
        String leafStr = instance1.getLeafString();

        Assert.assertEquals(leafStr, "percentile");

    }
}
