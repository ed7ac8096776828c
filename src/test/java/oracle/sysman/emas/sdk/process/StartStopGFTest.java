/*
 * Runs the program against an HTTP server from the JDK's com.sun.net.httpserver that serves the
 * REST administration paths on a loopback port, with "user,password" on standard input. The first
 * test records each start request and answers it with JSON, then expects one POST carrying basic
 * authentication, an X-Requested-By header and a form body, and expects the reply's message in the
 * response XML. The second test answers a cluster stop with 401 and expects exit code 1, with the
 * status and the path template in the message.
 */
package oracle.sysman.emas.sdk.process;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class StartStopGFTest
{
  /**
   * Starts a server instance of a domain through the domain's REST administration on this machine
   * and answers with the message of its reply in the response XML.
   */
  @Test
  public void startsAServerInstanceThroughTheRestAdministration() throws Exception
  {
    List<String> calls = new ArrayList<String>();
    // Port 0 lets the system choose a free port, which is then read back through
    // getAddress().getPort() for the program's arguments.
    HttpServer admin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    admin.createContext("/management/domain/servers/server/server1/start-instance", exchange -> {
      // Joins method, two headers and body with spaces into one string, so a single list
      // comparison checks everything the request carried.
      calls.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Authorization") + " "
                + exchange.getRequestHeaders().getFirst("X-Requested-By") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      byte[] reply = "{\"message\":\"Instance server1 started.\",\"exit_code\":\"SUCCESS\"}"
        .getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      // The Content-Length equals the reply's byte count, and the exchange is closed after the
      // body is written.
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    admin.start();
    try
    {
      ProgramRun run = ProgramRun.runWithInput(StartStopGF.class, Collections.<String, String>emptyMap(),
        "admin,secret\n", "127.0.0.1", String.valueOf(admin.getAddress().getPort()), "http", "domain1/server1",
        "glassfish_j2eeserver", "start", "5.1", "execute", "glassfish_j2eeserver");
      assertEquals(run.exitCode, 0, run.output);
      // Exactly one request is expected. The Authorization value is "Basic " plus the Base64 of
      // "admin:secret", followed by the X-Requested-By value and the form body.
      assertEquals(calls, Collections.singletonList("POST Basic "
        + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8))
        + " Glassfish debug=false&sync=normal"));
      assertTrue(run.output.endsWith("<Responses><Response><ExitCode>0</ExitCode><ResponseMessage>Instance server1 "
        + "started.</ResponseMessage><TargetName>server1</TargetName></Response></Responses>"), run.output);
    }
    finally
    {
      // Stopping with delay 0 in finally frees the port even when an assertion fails.
      admin.stop(0);
    }
  }

  /** An answer outside 2xx (here, refused credentials) fails the operation with its status. */
  @Test
  public void failsWithTheStatusOfARefusal() throws Exception
  {
    HttpServer admin = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    admin.createContext("/management/domain/clusters/cluster/cluster1/stop-cluster", exchange -> {
      // A length of -1 sends the 401 with no body.
      exchange.sendResponseHeaders(401, -1);
      exchange.close();
    });
    admin.start();
    try
    {
      ProgramRun run = ProgramRun.runWithInput(StartStopGF.class, Collections.<String, String>emptyMap(),
        "admin,wrong\n", "127.0.0.1", String.valueOf(admin.getAddress().getPort()), "http", "domain1/cluster1",
        "glassfish_cluster", "shutdown", "5.1", "execute", "glassfish_cluster");
      // The message pairs the status code with the path template, not with the concrete cluster
      // name.
      assertTrue(run.output.endsWith("<ExitCode>1</ExitCode><ResponseMessage>401: HTTP Error while accessing - "
        + "clusters/cluster/{clusterName}/{action}</ResponseMessage><TargetName>cluster1</TargetName></Response>"
        + "</Responses>"), run.output);
    }
    finally
    {
      admin.stop(0);
    }
  }
}
