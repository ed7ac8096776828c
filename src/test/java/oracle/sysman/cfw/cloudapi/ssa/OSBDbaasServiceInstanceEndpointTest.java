package oracle.sysman.cfw.cloudapi.ssa;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OSBDbaasServiceInstanceEndpointTest
{
  /** Provisioning an instance id that the lookup doesn't know: it isn't refused as already there. */
  @Test
  public void provisioningAnUnknownInstanceIsNotRefusedAsExisting() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port()
      + "/em/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/x?accepts_incomplete=true").openConnection();
    conn.setRequestMethod("PUT");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    conn.getOutputStream().write("{\"plan_id\":\"p\",\"service_id\":\"s\",\"parameters\":{}}".getBytes(StandardCharsets.UTF_8));
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertFalse(body.contains("already exists"), status + " " + body);
  }

  /**
   * The instance lookup, with its Authorization header, goes to this console itself (which
   * doesn't know the instance), not to the host that the request's Host header names.
   */
  @Test
  public void instanceLookupGoesToThisServerNotToTheHostHeader() throws Exception
  {
    String[] answer = getNamingAnotherHost("/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/x");
    assertEquals(answer[1], "", answer[0]);
    assertTrue(answer[0].startsWith("HTTP/1.1 404") && answer[0].contains("Service Instance not found."), answer[0]);
  }

  /** An instance id with a space is looked up as such: not found, rather than a server error. */
  @Test
  public void instanceIdWithASpaceIsNotFound() throws Exception
  {
    String[] answer = RunningConsole.get("/websvcs/restful/extws/cloudservices/osb/cfw/v2/service_instances/a%20b");
    assertEquals(answer[0], "404", answer[1]);
    assertTrue(answer[1].contains("Service Instance not found."), answer[1]);
  }

  /**
   * GETs the path below /em of the running console, with a Host header that names a listener of
   * this machine of the test's own; returns the answer (status line, headers and body) and the
   * request lines that the listener was sent.
   */
  static String[] getNamingAnotherHost(String path) throws Exception
  {
    try (ServerSocket other = new ServerSocket(0, 5, InetAddress.getLoopbackAddress()))
    {
      StringBuffer asked = new StringBuffer();
      Thread listener = answerNotFound(other, asked);
      try (Socket s = new Socket("localhost", RunningConsole.port()))
      {
        s.setSoTimeout(60000);
        s.getOutputStream().write(("GET /em" + path + " HTTP/1.1\r\nHost: 127.0.0.1:" + other.getLocalPort()
          + "\r\nAuthorization: Basic dXNlcjpwdw==\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        String answer = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        other.close();
        listener.join(10000);
        return new String[] { answer, asked.toString() };
      }
    }
  }

  /** Answers each request sent to the socket 404, keeping its request line, until the socket closes. */
  static Thread answerNotFound(final ServerSocket socket, final StringBuffer asked)
  {
    Thread listener = new Thread(() -> {
      try
      {
        while (true)
        {
          try (Socket s = socket.accept())
          {
            asked.append(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)).readLine()).append('\n');
            s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
          }
        }
      }
      catch (IOException closed)
      {
      }
    });
    listener.setDaemon(true);
    listener.start();
    return listener;
  }
}
