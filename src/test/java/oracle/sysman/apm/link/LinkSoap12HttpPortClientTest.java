package oracle.sysman.apm.link;

import java.util.Collections;

import oracle.sysman.emctl.ProgramRun;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Runs the link web service's sample client as bin/run does: it builds its service from the WSDL
 * at the address that the service names (the copy shipped with the build) and takes its SOAP 1.2
 * port, without reaching the network.
 */
public class LinkSoap12HttpPortClientTest
{
  @Test
  public void takesItsPort() throws Exception
  {
    ProgramRun run = ProgramRun.run(LinkSoap12HttpPortClient.class, Collections.<String, String>emptyMap());
    Assert.assertEquals(run.exitCode, 0, run.output);
    Assert.assertFalse(run.output.contains("Exception"), run.output);
  }
}
