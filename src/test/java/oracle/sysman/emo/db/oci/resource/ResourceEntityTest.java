package oracle.sysman.emo.db.oci.resource;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class ResourceEntityTest
{
  private static final String AZURE_THEN_OCI =
    "{\"items\":[{\"identityContext\":{\"shape\":\"s1\"},"
    + "\"systemTags\":{\"orcl-OracleDatabase@Azure\":{\"AzureSubscriptionId\":\"sub1\"}}},"
    + "{\"identityContext\":{\"shape\":\"s2\"}}]}";

  private static List<String> hostedOn(String resourceType) throws Exception
  {
    List<String> hosts = new ArrayList<String>();
    for (TargetProperty p : ResourceEntityFactory.getInstance().getResourceEntity(resourceType)
                              .getResourceProperties(new JSONObject(AZURE_THEN_OCI)))
      if ("HOSTED_ON".equals(p.getName()))
        hosts.add(p.getValue());
    return hosts;
  }

  /**
   * An item without Azure tags that follows an Azure tagged one in the same result is hosted on
   * OCI, for a DB system and for a cloud VM cluster.
   */
  @Test
  public void azureTagCountsOnlyForItsOwnItem() throws Exception
  {
    assertEquals(hostedOn("dbsystem").toString(), "[AZURE, OCI]");
    assertEquals(hostedOn("cloudvmcluster").toString(), "[AZURE, OCI]");
  }
}
