/*
 * Queries service-level data through SDK calls for the generic service target tvmem_sys_service
 * against a live database. setUp opens a connection before each test and tearDown closes it. Each
 * test hands that connection to the SDK call, so the results depend on the rows held in that
 * database.
 */
package oracle.sysman.core.services.test.regions.model;

import java.sql.Connection;

import oracle.sysman.core.services.test.regions.util.ServiceTestDatabaseUtil;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.gensvc.svclvl.ServiceLevelData;
import oracle.sysman.emSDK.aslm.gensvc.svclvl.TimeRange;
import oracle.sysman.emSDK.tgt.Target;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ServiceLevelSDKTest {

	Connection conn = null;
	
	@Before
	public void setUp() throws Exception {
		conn = ServiceTestDatabaseUtil.getConnection();
	}

	@After
	public void tearDown() throws Exception {
		conn.close();
	}
	
	@Test
	public void testServiceLevelValue() throws Exception {
		
		Target tgt = new Target();
		String targetName = "tvmem_sys_service";
		String targetType = "generic_service";
		
		tgt.setName(targetName);
		tgt.setType(targetType);
		
		// With a delta of 0, any actual service level other than exactly 100.0 over the last 24
		// hours fails the test.
		double actualServiceLevel = ServiceLevelData.getActualServiceLevel(tgt, TimeRange.LAST_24_HOURS, conn);
		Assert.assertEquals("Service Level Value", 100.0, actualServiceLevel, 0);
		
	}
	
	
	@Test
	public void testTargetTypes() throws Exception {
		
		String targetName = "tvmem_sys_service";
		String targetType = "generic_service";
		String metricName = "CpuUsage";
		
		String depTargetType = GenSvcUtil.getTargetTypesWhosMetricsArePromoted(targetName, targetType, metricName, conn);
		Assert.assertEquals("Dependent target type", "host", depTargetType);
	}
}
