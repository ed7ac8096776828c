/*
 * Checks CreateOpsiResourceResponsePojo in both directions with Jackson under TestNG. One test
 * reads a full warehouse JSON document and checks that its id is bound. The other sets every field
 * through setters and compares toString with an exact JSON text, so it fixes both property order
 * and number formatting.
 */
package oracle.sysman.db.metric.extractor.callback;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.testng.AssertJUnit;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class CreateOpsiResourceResponsePojoTest {

  public CreateOpsiResourceResponsePojoTest() {
  }

  /**
   * The setup and teardown hooks are empty; each test builds its own objects.
   */
  @BeforeClass
  public void setUp() throws Exception {
  }

  @AfterClass
  public void tearDown() throws Exception {
  }

  @Test
  public void testMapping() throws IOException {

    // The same id appears as the id value inside responseStr below.
    String expectedResourceID = "ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa";
    // The document carries many fields besides the id, such as tags and tenancy ids; the embedded
    // newline between two fields is ordinary JSON whitespace and parses fine.
    String responseStr =
        "{\"id\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\",\"compartmentId\":\"ocid1.tenancy.oc1..aaaaaaaa6djoii7i2kpa34pspgx6cepqc4ylxs5dz5xxwz3zoc3ddsbnsc2a\",\"displayName\":\"emdevinfrawh1\",\"cpuAllocated\":1.0,\"cpuUsed\":null,\"storageAllocatedInGBs\":1024.0,\"storageUsedInGBs\":null,\"dynamicGroupId\":\"ocid1.dynamicgroup.oc1..aaaaaaaah5lrwxu4er7lbqb6pdqhnqxg5mi2chhsjcctpostlhsdylvqyb5q\",\"operationsInsightsTenancyId\":\"ocid1.tenancy.oc1..aaaaaaaasutwwsyboambnmims4lbvm654l43wq3luwptljgacca65w5aivpa\",\"timeLastWalletRotated\":\"2022-01-11T06:42:53.129Z\",\"freeformTags\":{},\"definedTags\":{\"Oracle-Tags\":{\"CreatedBy\":\"oracle/test.user@mail.example\",\"CreatedOn\":\"2022-01-11T06:41:11.218Z\"}},\"systemTags\":{},\"timeCreated\":\"2022-01-11T06:41:11.323Z\",\"timeUpdated\":\"2022-02-08T19:00:38.076Z\",\"lifecycleState\":\"ACTIVE\",\n"
            + "\"lifecycleDetails\":\"Created Exadata Warehouse\"}";

    ObjectMapper mapper = new ObjectMapper();
    // Turning off unknown-property failures on the mapper lets extra fields pass, whatever
    // annotations the class carries.
    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    // The resource is mapping to CreateOpsiResourceResponsePojo instance
    CreateOpsiResourceResponsePojo resource =
        (CreateOpsiResourceResponsePojo) mapper.readValue(responseStr, new TypeReference<CreateOpsiResourceResponsePojo>() {
        });

    // Only the id is asserted; the other values are read but not checked.
    AssertJUnit.assertEquals(resource.getId(), expectedResourceID);
  }

  @Test
  public void testToString() {
    // The expected text puts compartmentId, displayName, cpuAllocated and storageAllocatedInGBs
    // before id. NaN appears as the quoted string "NaN", and 0.0 keeps its decimal point. cpuUsage
    // prints the full minimum long. dynamicGroupId is null because it is never set. Renaming,
    // reordering or adding a serialised property breaks this comparison.
    String expectedStr =
        "{\"compartmentId\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\","
            + "\"displayName\":\"DisplayName\",\"cpuAllocated\":\"NaN\",\"storageAllocatedInGBs\":0.0,"
            + "\"id\":\"ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa\","
            + "\"lifecycleState\":\"ACTIVE\",\"lifecycleDetails\":\"LifecycleDetails\",\"timeCreated\":\"TimeCreate\","
            + "\"timeUpdated\":\"TimeUpdated\",\"cpuUsage\":-9223372036854775808,\"dynamicGroupId\":null,"
            + "\"operationsInsightsTenancyId\":\"OperationsInsightsTenancyId\",\"timeLastWalletRotated\":\"TimeLastWalletRotated\"}";
    CreateOpsiResourceResponsePojo resource = new CreateOpsiResourceResponsePojo();

    resource.setId("ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa");
    // Boundary values check that extreme numbers survive serialisation unchanged.
    resource.setCpuUsage(Long.MIN_VALUE);
    resource.setCompartmentId("ocid1.opsiwarehouse.oc1.phx.amaaaaaafz6qdqyag6msgp2yfoh4s37f74cxnug6k6txlpecxqcmt6ju5pfa");
    resource.setLifecycleState("ACTIVE");
    resource.setCpuAllocated(Double.NaN);
    resource.setDisplayName("DisplayName");
    resource.setOperationsInsightsTenancyId("OperationsInsightsTenancyId");
    resource.setLifecycleDetails("LifecycleDetails");
    resource.setStorageAllocatedInGBs(0.0d);
    resource.setTimeCreated("TimeCreate");
    resource.setTimeUpdated("TimeUpdated");
    resource.setTimeLastWalletRotated("TimeLastWalletRotated");

    String str = resource.toString();
    AssertJUnit.assertEquals(str, expectedStr);
  }
}
