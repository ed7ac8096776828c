package oracle.sysman.emas.sdk.swb;

import javax.management.openmbean.CompositeData;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class SwbSOAJmxUtilTest
{
  /** The server's system dumps are listed with the dumps of the SOA infrastructure application. */
  @Test
  public void listsTheSystemAndSoaInfrastructureDumps() throws Exception
  {
    CompositeData[] dumps = SwbOAMJmxUtilTest.listDumps(SwbSOAJmxUtil.class, "GET_SOA_SYSTEM_DUMPS");
    assertEquals(dumps.length, 2);
    assertEquals(dumps[0].get("name"), "jvm.threads");
    assertEquals(dumps[1].get("name"), "soa-infra.state");
  }
}
