package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.UriInfo;

import mockit.Expectations;
import mockit.Mock;
import mockit.MockUp;
import mockit.Mocked;

import oracle.sysman.cfw.cloudapi.common.CfwBaseRestAPI;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class OSBDbaasCatalogAPITest
{
  @Mocked
  UriInfo uriInfo;

  @Mocked
  HttpHeaders headers;

  @Mocked
  HttpServletRequest request;

  /**
   * A plan's details are asked of this server, at the address that the request came in on, not of
   * the host that the request's Host header names.
   */
  @Test
  public void planDetailsAreAskedOfThisServer() throws Exception
  {
    // Makes isOperationSubmittedByAdmin answer false for every call during this test.
    new MockUp<CfwCoreModelUtil>()
    {
      @Mock
      boolean isOperationSubmittedByAdmin()
      {
        return false;
      }
    };
    // Both listeners bind to loopback with port 0 and a backlog of 5, so the two are told apart
    // only by getLocalPort.
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:osbcatalog");
         final ServerSocket local = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
         ServerSocket other = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
    {
      Statement st = conn.createStatement();
      st.execute("CREATE TABLE CFW_SERVICE_TYPES (SERVICE_TYPE_ID INT, NAME VARCHAR(16), SVC_GUID VARCHAR(32))");
      st.execute("CREATE TABLE CFW_SERVICE_TEMPLATES (SERVICE_TYPE_ID INT, ST_GUID VARCHAR(32), INTERNAL_NAME VARCHAR(64), SERVICE_TEMPLATE_ID VARCHAR(32))");
      // Type 1, named PDB, links to template T1 with internal name plan, and T1 is the id expected
      // in the request path below.
      st.execute("INSERT INTO CFW_SERVICE_TYPES VALUES (1, 'PDB', 'S1')");
      st.execute("INSERT INTO CFW_SERVICE_TEMPLATES VALUES (1, 'G1', 'plan', 'T1')");
      EMExecutionContext ctx = new EMExecutionContext();
      ctx.setConnection(conn);
      // The execution context now carries this connection, and the finally block clears it so that
      // no later test sees it.
      EMExecutionContext.setExecutionContext(ctx);
      final MultivaluedHashMap<String, String> sent = new MultivaluedHashMap<String, String>();
      // The Host header and the base URI both name other, so any request that reaches other came
      // from client-supplied host data.
      sent.add("Host", "127.0.0.1:" + other.getLocalPort());
      sent.add("Authorization", "Basic dXNlcjpwdw==");
      new Expectations()
      {
        {
          uriInfo.getBaseUri();
          result = URI.create("http://127.0.0.1:" + other.getLocalPort() + "/em/websvcs/restful/");
          headers.getRequestHeaders();
          result = sent;
          // A header asked for by any name answers with other's address.
          headers.getRequestHeader(anyString);
          result = Arrays.asList("127.0.0.1:" + other.getLocalPort());
          request.getLocalName();
          result = "127.0.0.1";
          // minTimes = 0 lets the test pass whether or not the code asks the servlet request for
          // its local name or port.
          minTimes = 0;
          request.getLocalPort();
          result = local.getLocalPort();
          minTimes = 0;
        }
      };
      StringBuffer askedHere = new StringBuffer();
      StringBuffer askedThere = new StringBuffer();
      Thread here = OSBDbaasServiceInstanceEndpointTest.answerNotFound(local, askedHere);
      Thread there = OSBDbaasServiceInstanceEndpointTest.answerNotFound(other, askedThere);

      OSBDbaasCatalogAPI api = new OSBDbaasCatalogAPI();
      api.uriInfo = uriInfo;
      // httpHeaders is set through reflection, unlike the public uriInfo. servletRequest is
      // declared in CfwBaseRestAPI, so it is looked up on that class.
      Field field = OSBDbaasCatalogAPI.class.getDeclaredField("httpHeaders");
      field.setAccessible(true);
      field.set(api, headers);
      field = CfwBaseRestAPI.class.getDeclaredField("servletRequest");
      field.setAccessible(true);
      field.set(api, request);
      api.getCatalog();
      // Closing the sockets makes each listener's accept fail, which ends its loop, and each join
      // waits at most ten seconds.
      local.close();
      other.close();
      here.join(10000);
      there.join(10000);

      assertEquals(askedThere.toString(), "");
      // Exactly one request line, a GET for template T1 under pluggabledbplatformtemplate.
      assertEquals(askedHere.toString(), "GET /em/cloud/dbaas/pluggabledbplatformtemplate/T1 HTTP/1.1\n");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
