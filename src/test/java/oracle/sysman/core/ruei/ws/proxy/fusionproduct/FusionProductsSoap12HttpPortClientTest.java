package oracle.sysman.core.ruei.ws.proxy.fusionproduct;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.util.HashMap;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.core.ruei.ws.proxy.fusionproduct.FusionProductsSoap12HttpPortClient": the
 * service is built from the WSDL at the portal's address that it names (the copy shipped with the
 * build) and takes its SOAP 1.2 port with its security policy feature, without reaching the network.
 */
public class FusionProductsSoap12HttpPortClientTest
{
  @Test
  public void takesItsPort() throws Exception
  {
    ProgramRun r = ProgramRun.run(FusionProductsSoap12HttpPortClient.class, new HashMap<String, String>());
    assertEquals(r.exitCode, 0, r.output);
    assertFalse(r.output.contains("Exception"), r.output);
  }
}
