/*
 * Tests for PerformancePercentileDaily. A no-argument instance covers the accessors and the leaf
 * string. A fully built instance for the "host" type covers the object-store path and the query
 * action. A third instance, made inside the query test, checks the two SQL shapes produced for
 * different metric groups. TestNG runs setUp once and shares all fields, so setters called in one
 * test change state seen by later tests on instance1.
 */
package oracle.sysman.db.metric.extractor.performance;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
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

import org.apache.commons.lang3.StringUtils;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PerformancePercentileDailyTest {
    
    /**
     * Built with the no-argument constructor when the test object is created, so it exists before
     * setUp runs; testGetTargetTypes and testGetTargetGuids later mutate it.
     */
    PerformancePercentileDaily instance1 = new PerformancePercentileDaily();
    
	private static final Logger s_logger = Logger.getLogger(PerformancePercentileDailyTest.class);

    private GEFHelper _gefHelper;
    ExtractorLogger localLogger;
	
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
	final String tableName = "gc_Metric_Percentile_Daily";
	/**
	 * Appears unchanged as the trailing part of the expected object file name in
	 * testCreateEMObjectNameBuilder.
	 */
	String uuid = "1b879d82-759a-40b8-9ffc-eb16e5230b85"; 
	PerformanceMetricsDaily instance;

    /**
     * JMockit replaces these Oracle JDBC types with mocks for this test class.
     */
    @Mocked OracleConnection connection;
    @Mocked OraclePreparedStatement stmt;
    @Mocked OracleResultSet rs;
    
    /**
     * Runs once before any test method, so every test sees the same fields and the same instance.
     */
    @BeforeClass
    public void setUp() throws Exception {
   	
    		emId = "emId";
    	
    		consumer = new ArrayList<String>();
    		consumer.add("em_warehouse");
    		
    		targetGuids = new ArrayList<String>();
    		targetGuids.add("54ABB160C4A4146A7F8167B56739216D");
    		targetGuids.add("F0E4D5A3A4489A66964A5F2894638605");
    		targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");
    		targetGuids.add("1D7A7909115B3977106E695F41DB1D30");

    		targetType = "host";
    		metricGroup1 = new MetricGroup("NewCpuUsage", "version1");
    		metricGroup2 = new MetricGroup("Performance", "version1");
    		
    		ZoneId id = ZoneId.systemDefault();
    		// Midnight 24 March 2022 in the JVM's default zone; the expected object path carries
    		// it as pYear=2022/pMonth=03/pDay=24/pHour=00/pMin=00.
    		zonedDate1 = LocalDateTime.of(2022, 3, 24, 0, 0).atZone(id);
    		// Adds a GUID already in the list, giving five entries; the HashSets built from the
    		// list below hold only four.
    		targetGuids.add("0C48C5AE0FAFB42ED91F897FF398FC84");

    		//For multiple targets
    		targetType2 = "oracle_emrep";
    		metricGroup4 = new MetricGroup("OMS_COMM_STATUS", "version1");
    		metricGroup3 = new MetricGroup("NewCpuUsage", "version1");

    		// 28 April 2022; the expected object file name contains 2022-04-28, matching this
    		// date.
    		zonedDate2 = LocalDateTime.of(2022, 4, 28, 0, 0).atZone(id);
    		localLogger = new ExtractorLogger("[PerformancePercentileDailyTest]", s_logger, _gefHelper);
    		
    		// Both consumer keys map to separate sets holding the same four distinct GUIDs.
    		Map<String,Set<String>> consumerTargetMap = new HashMap<>();
    		consumerTargetMap.put("OPSI", new HashSet<>(targetGuids));
    		consumerTargetMap.put("LOG_ANALYTICS",  new HashSet<>(targetGuids));

    		// Uses the "Performance" group and false for the last flag;
    		// testCreateEMObjectNameBuilder and testGetQueryAction depend on this instance.
    		instance = new PerformancePercentileDaily(emId, consumer, tableName, targetType, 
    			targetGuids, metricGroup2, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24),consumerTargetMap, uuid, null, null, false);
    }
    
    @AfterClass
    public void tearDown() throws Exception {
    }
    
    @Test
    public void testInstance() {
    		Assert.assertNotNull(instance1, "constructor test failed");
    		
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
    		// List equality compares element by element in order, so the getter must hand back the
    		// same five GUIDs, including the duplicate.
    		Assert.assertEquals(instance1.getTargetGuids(), targetGuids);
    }
    

    /**
     * Test of getQueryStringBuilder method, of class PerformancePercentileDaily
     */
    @Test
    public void testGetQueryString() throws SQLException  {
        // Regular form: column metadata comes from em_metric_columns joined on metric_group_id
        // only. It has seven placeholders, in order: EMID, extractor timestamp, entity type, group
        // name, window start, window end, and the GUID array.
        String expectedStr = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name, "
				+ "me.entity_type as target_type,  g.metric_group_name, c.metric_column_name, c.unit,"
				+ "TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') as COLLECTION_TIMESTAMP,"
				+ "        k.key_part_1,\n" + "       k.key_part_2,\n" + "       k.key_part_3,\n"
				+ "       k.key_part_4,\n" + "       k.key_part_5,\n" + "       k.key_part_6,\n"
				+ "       k.key_part_7,\n" + "       SYS_OP_CEG(val.percentile_5,c.column_index) percentile_5,\n"
				+ "       SYS_OP_CEG(val.percentile_10,c.column_index) percentile_10,\n"
				+ "       SYS_OP_CEG(val.percentile_25,c.column_index) percentile_25,\n"
				+ "       SYS_OP_CEG(val.percentile_50,c.column_index) percentile_50,\n"
				+ "       SYS_OP_CEG(val.percentile_75,c.column_index) percentile_75,\n"
				+ "       SYS_OP_CEG(val.percentile_90,c.column_index) percentile_90,\n"
				+ "       SYS_OP_CEG(val.percentile_95,c.column_index) percentile_95\n"
				+ "\nFROM    em_metric_groups g\n" + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
				+ "       em_metric_items i,\n" + "       em_metric_percentile_daily val,\n"
				+ "        em_metric_keys k, \n"
				+ "       em_metric_columns  c\n" + "       \n" + "\nWHERE   \n" + "  i.metric_group_id = g.metric_group_id\n"
				+ "  AND  i.target_guid = me.entity_guid\n" + "  AND  i.metric_item_id = val.metric_item_id\n"
				+ "  AND  c.column_type = 0\n" + "  AND  c.data_column_type = 0\n" + "  AND  i.metric_key_id = k.metric_key_id \n"
				+ "  and g.metric_group_id = c.metric_group_id\n"
				+ " and me.entity_type= ? and g.metric_group_name=? "
				+ " and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS')"
				+ " and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')"
				+ " and me.entity_guid in (select /*+ cardinality(arr, 10) */ "
				+ " column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
		
		
		// Special form: column metadata comes from gc_metric_columns_target, joined on both
		// metric_group_id and entity_guid, so columns are resolved per target. The placeholders
		// are the same seven as the regular form.
		String specialMetricsStr = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP,"
				+ " rawtohex(me.entity_guid) as target_guid, me.entity_name as target_name,"
				+ " me.entity_type as target_type,  g.metric_group_name, c.metric_column_name, "
				+ "c.unit,TO_CHAR( cast(val.collection_time as timestamp), 'YYYY-MM-DD\"T\"HH24:MI:SSxFF3\"Z\"') "
				+ "as COLLECTION_TIMESTAMP,        k.key_part_1,\n" + "       k.key_part_2,\n"
				+ "       k.key_part_3,\n" + "       k.key_part_4,\n" + "       k.key_part_5,\n"
				+ "       k.key_part_6,\n" + "       k.key_part_7,\n"
				+ "       SYS_OP_CEG(val.percentile_5,c.column_index) percentile_5,\n"
				+ "       SYS_OP_CEG(val.percentile_10,c.column_index) percentile_10,\n"
				+ "       SYS_OP_CEG(val.percentile_25,c.column_index) percentile_25,\n"
				+ "       SYS_OP_CEG(val.percentile_50,c.column_index) percentile_50,\n"
				+ "       SYS_OP_CEG(val.percentile_75,c.column_index) percentile_75,\n"
				+ "       SYS_OP_CEG(val.percentile_90,c.column_index) percentile_90,\n"
				+ "       SYS_OP_CEG(val.percentile_95,c.column_index) percentile_95\n"
				+ "\nFROM    em_metric_groups g\n" + "        INNER JOIN gc_manageable_entities me ON g.target_type = me.entity_type,\n"
				+ "       em_metric_items i,\n" + "       em_metric_percentile_daily val,\n" + "        em_metric_keys k, \n"
				+ "       gc_metric_columns_target  c\n" + "       \n" + "\nWHERE   \n"
				+ "  i.metric_group_id = c.metric_group_id\n" + "  AND  i.target_guid = c.entity_guid\n"
				+ "  AND  i.metric_group_id = g.metric_group_id\n" + "  AND  i.target_guid = me.entity_guid\n"
				+ "  AND  i.metric_item_id = val.metric_item_id\n" + "  AND  c.column_type = 0\n"
				+ "  AND  c.data_column_type = 0\n" + "  AND  i.metric_key_id = k.metric_key_id \n"
				+ "  and g.metric_group_id = c.metric_group_id\n"
				+ " and me.entity_type= ? and g.metric_group_name=? "
				+ " and val.Collection_Time >= to_date(?,'DD-MON-YYYY HH24:MI:SS')"
				+ " and val.Collection_time < to_date(?,'DD-MON-YYYY HH24:MI:SS')"
				+ " and me.entity_guid in (select /*+ cardinality(arr, 10) */ "
				+ " column_value from table  (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
		
        StringBuilder queryStr = null;
		//Special Metrics
		PerformancePercentileDaily instance2 = new PerformancePercentileDaily(emId, consumer, tableName, targetType, 
    			targetGuids, metricGroup1, zonedDate1, zonedDate1, zonedDate2, Duration.ofHours(24), null, uuid, null, null, true);
		queryStr = instance2.getQueryStringBuilder();
		Assert.assertEquals(queryStr.toString(), specialMetricsStr);
		
		//Regular Metrics
		instance2.setMetricGroup(metricGroup2);
		queryStr = instance2.getQueryStringBuilder();
        Assert.assertEquals(queryStr.toString(), expectedStr);
    }
    
    /**
     * Test of get Leaf String in PerformancePercentileDaily
     */
    @Test
    public void testGetLeafStr() {
        // Called on the no-argument instance, so the leaf string cannot depend on constructor
        // arguments.
        String leafStr = instance1.getLeafString();
        Assert.assertEquals(leafStr, "percentile");
    }

    /**
     * Test of the object path produced by createEMObjectNameBuilder
     */
    @Test
    public void testCreateEMObjectNameBuilder() throws SQLException, IOException, EMObjectStoreInvalidArgumentException {
    		// Expected path: emid, daily rollup, target type, the group name with a "_percentile"
    		// suffix, the version, the partitions from zonedDate1, and a file name built from
    		// zonedDate2 and the uuid.
    		String pathStr = "emobjectstore/emid=emId/rollup=daily/tt=host/ds=Performance_percentile/ds-version=version1/pYear=2022/pMonth=03/pDay=24/pHour=00/pMin=00/Performance_percentile-2022-04-28-1b879d82-759a-40b8-9ffc-eb16e5230b85.csv";
    		// The version comes from metricGroup1 rather than the instance's group; both are
    		// "version1", so the path is the same.
    		Set<EMDatasetInfo> infoSet = ExtractorUtil.getInfoSet(emId, instance.getChronoField(), instance.getMetricGroupNameForFilePath(), 
    			metricGroup1.getVer() ,targetType, consumer, tableName);
    		// Takes one element of the set; get() throws NoSuchElementException if getInfoSet
    		// returns an empty set.
    		EMDatasetInfo info = infoSet.stream().findFirst().get();
    		EMObjectNameBuilder builder = instance.createEMObjectNameBuilder(info);
    		// Printed so the generated path can be compared by eye when the assertion fails.
    		String filePath = builder.generateObjectName().getPath().toString();
    		System.out.println(filePath);
    		//drop the 15 generated characters where the path first differs from the expected one
    		String strDiff = StringUtils.difference(pathStr, filePath);
    		// difference returns filePath's remainder from the first character that differs from
    		// pathStr. indexOf locates that remainder. If the two paths were identical, the
    		// remainder would be empty, indexOf would return 0, and the first 15 characters would
    		// be cut instead.
    		int beginIndex = filePath.indexOf(strDiff);
    		// Splices out the 15 characters starting at the first difference and keeps the text
    		// before and after them.
    		String filePath2 = filePath.substring(0, beginIndex)
    		 		+ filePath.substring(beginIndex + 15, filePath.length());
    		Assert.assertEquals(pathStr, filePath2);
    }

    @Test
    public void  testGetQueryAction() {
    		// Checks the action name the instance reports for its percentile query.
    		Assert.assertEquals(instance.getQueryAction(), "GET_PERF_PERCENTILE_DAILY");
    }

}
