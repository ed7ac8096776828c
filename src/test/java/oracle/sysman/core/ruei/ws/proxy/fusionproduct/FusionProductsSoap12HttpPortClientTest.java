package oracle.sysman.core.ruei.ws.proxy.fusionproduct;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "bin/run oracle.sysman.core.ruei.ws.proxy.fusionproduct.FusionProductsSoap12HttpPortClient": the
 * service is built from the portal's WSDL address, which can't be had here, so the run ends there.
 */
public class FusionProductsSoap12HttpPortClientTest
{
  @Test
  public void endsAtTheServicesWsdl() throws Exception
  {
    ProgramRun r = ProgramRun.run(FusionProductsSoap12HttpPortClient.class, new HashMap<String, String>());
    assertEquals(r.exitCode, 1, r.output);
    assertTrue(r.output.contains("InaccessibleWSDLException"), r.output);
  }
}
