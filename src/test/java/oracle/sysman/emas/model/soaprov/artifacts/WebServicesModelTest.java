package oracle.sysman.emas.model.soaprov.artifacts;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "printf 'USER\nPASSWORD\n' | bin/run oracle.sysman.emas.model.soaprov.artifacts.WebServicesModel
 * t3://HOST:PORT policies" looks the policy manager's query service up in the domain's naming
 * service at the URL through the application server's JNDI client, which isn't here: it prints the
 * naming failure and ends.
 */
public class WebServicesModelTest
{
  @Test
  public void looksTheQueryServiceUpAtTheProviderUrl() throws Exception
  {
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    String url = "t3://localhost:" + port;
    ProgramRun r = ProgramRun.runWithInput(WebServicesModel.class, Collections.<String, String>emptyMap(),
                                           "weblogic\nwelcome1\n", url, "policies");
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("javax.naming.NoInitialContextException"), r.output);
    assertTrue(r.output.contains("weblogic.jndi.WLInitialContextFactory"), r.output);
    assertTrue(r.output.contains("WebServicesModel.printPolicies"), r.output);
  }
}
