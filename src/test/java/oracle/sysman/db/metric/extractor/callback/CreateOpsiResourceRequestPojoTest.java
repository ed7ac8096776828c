/*
 * A TestNG check that sets every field of CreateOpsiResourceRequestPojo and compares toString with
 * an exact expected JSON string. The setUp and tearDown hooks have empty bodies.
 */
package oracle.sysman.db.metric.extractor.callback;

import org.testng.AssertJUnit;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class CreateOpsiResourceRequestPojoTest {
    
    public CreateOpsiResourceRequestPojoTest() {
    }
    
    @BeforeClass
    public void setUp() throws Exception {
    }
    
    @AfterClass
    public void tearDown() throws Exception {
    }

    /**
     * Test of toString method, of class CreateOpsiResourceRequestPojo.
     */
    @Test
    public void testToString() {
        // The comparison is on the full text, so any change in key order, spacing, number format
        // or the fixed empty tag objects in toString makes this test fail.
        String expectingPayload = "{\"compartmentId\": \"ocid1.tenancy.oc1..exampletenancyid\",\"displayName\": \"displayname\",\"cpuAllocated\": 1.0,\"storageAllocatedInGBs\": 1.0,\"freeformTags\": {},\"definedTags\": {}}";
                       
        
        String compartmentId="ocid1.tenancy.oc1..exampletenancyid";
        CreateOpsiResourceRequestPojo instance =
                                        new CreateOpsiResourceRequestPojo();
        instance.setCompartmentId(compartmentId);
        instance.setCpuAllocated(new Double(1.0));
        instance.setDisplayName("displayname");
        // A boxed Double is passed to the primitive setter and unboxed; the getter then returns
        // 1.0, which %s prints as 1.0, as in the expected payload.
        instance.setStorageAllocatedInGBs(new Double(1.0));
        
        String payload = instance.toString();
        AssertJUnit.assertEquals(payload, expectingPayload);
      
    }
    
}
