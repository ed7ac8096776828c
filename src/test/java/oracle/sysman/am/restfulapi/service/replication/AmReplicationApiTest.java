package oracle.sysman.am.restfulapi.service.replication;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import mockit.Invocation;
import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AmReplicationApiTest
{
  /**
   * Adding a protection policy to a replication server of a Recovery Appliance that the running
   * console has no repository to look up: the JSON error payload of a server error.
   */
  @Test
  public void addPolicyWithoutRepository() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/websvcs/restful/zdlra/RA1/replicationServers/RS1/protectionPolicies/P1").openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{}".getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, HttpURLConnection.HTTP_INTERNAL_ERROR, body);
    assertTrue(body.contains("\"code\" : \"RAERR_REST_003\""), body);
  }

  /**
   * A second request, for another Recovery Appliance, that arrives while the first is in the
   * service: the first goes on with its own request's URI info.
   */
  @Test
  public void overlappingRequestsKeepTheirUriInfo()
  {
    final UriInfo first = (UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(),
                                                        new Class<?>[] { UriInfo.class }, (p, m, a) -> "RA1");
    final UriInfo second = (UriInfo) Proxy.newProxyInstance(UriInfo.class.getClassLoader(),
                                                         new Class<?>[] { UriInfo.class }, (p, m, a) -> "RA2");
    final List<UriInfo> seen = new ArrayList<UriInfo>();
    new MockUp<AmReplicationService>()
    {
      @Mock
      String addPoliciesToReplicationServer(Invocation inv, String input)
      {
        if ("first".equals(input))
          new Request(second).addPolicyToReplicationServer("second");
        seen.add(((AmReplicationService) inv.getInvokedInstance()).getUriInfo());
        return null;
      }
    };
    new Request(first).addPolicyToReplicationServer("first");
    assertSame(seen.get(1), first);
  }

  /** A request as the runtime hands it to the resource, with its own URI info. */
  private static class Request extends AmReplicationApi
  {
    Request(UriInfo uriInfo)
    {
      m_uriInfo = uriInfo;
    }
  }
}
