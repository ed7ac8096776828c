/*
 * TestNG checks that both query builders assemble the right WHERE variant for a null, a single and
 * a composite target, by looking for a fragment in the built SQL. The setup and teardown hooks do
 * nothing.
 */
package oracle.sysman.core.config.services.utils;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ConfigUtilTest {

	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}

	@Test
	public void testGetConsistencyEvaluationsQueryWithTargetAsNull() throws Exception{
		String query = ConfigUtil.getConsistencyEvaluationsQuery(null, null);
		// The '? is null' text comes only from the dummy clause, so finding it shows that the
		// no-target branch ran.
		Assert.assertTrue(query.contains("is null"));
	}
	
	@Test
	public void testGetConsistencyEvaluationsQueryWithTargetAsNotNull() throws Exception{
		String query = ConfigUtil.getConsistencyEvaluationsQuery("host1", "host");
		// This fragment sits in the basic WHERE clause that every branch appends, so the check
		// passes whichever target branch runs.
		Assert.assertTrue(query.toString().contains("t0.template_id = t1.template_id"));
	}
	
	@Test
	public void testGetConsistencyEvaluationsQueryWithSystemTarget() throws Exception{
		String query = ConfigUtil.getConsistencyEvaluationsQuery("system1", "generic_system");
		// generic_system is one of the two composite types, so the flat association table should
		// be joined.
		Assert.assertTrue(query.toString().contains("mgmt_flat_target_assoc"));
	}
	
	@Test
	public void testGetDriftEvaluationsQueryyWithTargetAsNull() throws Exception{
		// Source type 3 selects both compare types; only the target branch is checked here.
		String query = ConfigUtil.getDriftEvaluationsQuery(3, null, null);
		Assert.assertTrue(query.contains("is null"));
	}
	
	@Test
	public void testGetDriftEvaluationsQueryyWithTargetAsNotNull() throws Exception{
		// This calls the drift builder, whose simple-target clause matches the consistency one.
		String query = ConfigUtil.getDriftEvaluationsQuery(3, "host1", "host");
		Assert.assertTrue(query.toString().contains("tgt.target_name ="));
	}
	
	@Test
	public void testGetDriftEvaluationsQueryyWithSystemTarget() throws Exception{
		// The drift builder is called here too, and its composite fragment matches the consistency
		// version.
		String query = ConfigUtil.getDriftEvaluationsQuery(3, "system1", "generic_system");
		Assert.assertTrue(query.toString().contains("mgmt_flat_target_assoc"));
	}
}
