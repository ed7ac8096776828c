/*
 * Checks the port search against a loopback port that the test holds open. The busy port must not
 * be reported free, and a range of 0 must find nothing and return 0. A range of 20 must return a
 * port above the busy one and at most 20 past it.
 */
package oracle.sysman.agent.util;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

import org.testng.annotations.Test;

public class AgentPoolPortHandlerTest
{
  @Test
  public void busyPortIsSkippedWithinTheRange() throws Exception
  {
    InetAddress loopback = InetAddress.getByName("127.0.0.1");
    List<InetAddress> addresses = Collections.singletonList(loopback);
    String[] tcp = { "TCP" };
    // Port 0 lets the system pick a free port. The socket stays bound until the try block ends, so
    // that port is busy for every check.
    try (ServerSocket busy = new ServerSocket(0, 0, loopback))
    {
      int port = busy.getLocalPort();
      assertFalse(AgentPoolPortHandler.isPortFree(tcp, addresses, port));
      assertEquals(AgentPoolPortHandler.getFreePort(tcp, addresses, port, 0), 0);
      int found = AgentPoolPortHandler.getFreePort(tcp, addresses, port, 20);
      assertEquals(found > port && found <= port + 20, true);
    }
  }
}
