/*
 * Builds a TargetFlatMember from fixed inputs and compares the SQL from getQueryStringBuilder with
 * an expected literal. No database connection is used, because only the query text is checked.
 */
package oracle.sysman.db.metric.extractor.targetinfo;

import java.sql.SQLException;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.gefpublic.pojo.api.GEFHelper;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Checks the SQL text built by TargetFlatMember character for character.
 */
public class TargetFlatMemberTest {

    @BeforeClass
    public void setUp() throws Exception {
    }

    @AfterClass
    public void tearDown() throws Exception {
    }

    @Test
    public void testGetQueryStringBuilder() throws SQLException {

    	List<String> consumers = new ArrayList<String>();
    	consumers.add("opsi");
        // One GUID serves both as the selected target list and as the set of targets mapped to the
        // consumer opsi.
        final List<String> targetGuids = new ArrayList<String>();
        targetGuids.add("dummy-target-guid-1001");
        
        Map<String, Set<String>> consMap = new HashMap<String, Set<String>>(); 
		Set<String> consIds = new HashSet<String>();
		consIds.addAll(targetGuids);
		consMap.put("opsi", consIds);
        
        // The GEFHelper and the consumer analytic map are passed as null. The query text does not
        // read the GUIDs or the target type, which are used only when parameters are bound.
        TargetFlatMember flatMember = 
        		new TargetFlatMember("emId", consumers, "oracle_emrep", targetGuids, "metricGroupName", "viewName", 
        				ZonedDateTime.now(), Duration.ofHours(24), consMap, (GEFHelper) null, null);
		String query = flatMember.getQueryStringBuilder().toString();
		// The expected text must match exactly, including the double spaces and the lack of a
		// space after "as target_type,".
		String finalQuery = "select ? as EMID, ? as EXTRACTOR_TIMESTAMP, "
				+ "concat(t.aggregate_target_guid, '') as target_guid, "
				+ "t.aggregate_target_name as target_name, t.aggregate_target_type as target_type,"
				+ "t.aggregate_target_name, "
				+ "t.aggregate_target_type, "
				+ "concat(t.aggregate_target_guid, '') as aggregate_target_guid, "
				+ "t.member_target_name, "
				+ "t.member_target_type, "
				+ "concat(t.member_target_guid, '') as member_target_guid, "
				+ "? as COLLECTION_TIMESTAMP" + 
				" from mgmt$target_flat_members " + 
				" t where T.aggregate_Target_Type = ?" + 
				" AND t.aggregate_target_guid"
				+ "  in (select /*+ cardinality(arr, 10) */ column_value from  table (cast (?  as MGMT_TARGET_GUID_ARRAY)) arr) ";
    	// TestNG's assertEquals takes the actual value first and the expected value second, and a
    	// failure message reports them in that order.
    	Assert.assertEquals(query, finalQuery);
    
    }

}
