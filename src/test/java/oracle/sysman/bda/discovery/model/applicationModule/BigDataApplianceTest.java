package oracle.sysman.bda.discovery.model.applicationModule;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import mockit.Mock;
import mockit.MockUp;

import org.testng.annotations.Test;

public class BigDataApplianceTest
{
  /**
   * Each host keeps the IP given at its index; callers that have no IPs pass no list and their
   * hosts get an empty IP. The agent lookup is answered here in place of the repository.
   */
  @Test
  public void hostsKeepTheirIpsAndAMissingListGivesEmptyIps()
  {
    new MockUp<BdaUtils>()
    {
      @Mock
      String getEmdURL(String targetName, String targetType)
      {
        return "https://" + targetName + ":3872/emd/main/";
      }
    };
    BigDataAppliance withIps = new BigDataAppliance("bda1", Arrays.asList("node1", "node2"),
                                                    Arrays.asList("ip-of-node1", "ip-of-node2"), null);
    assertEquals(withIps.getHosts().get("node2").getIpAddress(), "ip-of-node2");
    BigDataAppliance withoutIps = new BigDataAppliance("bda1", Arrays.asList("node1"), null, null);
    assertEquals(withoutIps.getHosts().get("node1").getIpAddress(), "");
  }
}
