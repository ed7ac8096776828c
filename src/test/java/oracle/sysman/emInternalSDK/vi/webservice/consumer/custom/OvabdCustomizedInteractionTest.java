/*
 * Checks the POST without a body against a small HTTP server on this machine. The server answers
 * 200 with a JSON body only for a POST that carries the expected basic credentials, and 401
 * otherwise. The test expects the parsed JSON on success and a protocol-type
 * WebserviceInteractionException on refusal.
 */
package oracle.sysman.emInternalSDK.vi.webservice.consumer.custom;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import oracle.sysman.emInternalSDK.vi.webservice.consumer.WebserviceInteractionException;

import org.codehaus.jettison.json.JSONObject;
import org.testng.annotations.Test;

public class OvabdCustomizedInteractionTest
{
  @Test
  public void postsWithBasicAuthAndReadsTheJsonAnswer() throws Exception
  {
    // Port 0 lets the system pick a free port, read back below through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // The exact header that the client must send: "Basic " followed by Base64 of "user:password".
    String basic = "Basic " + Base64.getEncoder().encodeToString("admin:pw".getBytes(StandardCharsets.UTF_8));
    server.createContext("/", exchange -> {
      // A call is refused both for a method other than POST and for a wrong or missing
      // Authorization header.
      boolean allowed = "POST".equals(exchange.getRequestMethod())
                        && basic.equals(exchange.getRequestHeaders().getFirst("Authorization"));
      byte[] body = (allowed ? "{\"status\":\"started\"}" : "denied").getBytes(StandardCharsets.UTF_8);
      // The length is known beforehand, so it is sent as the fixed Content-Length.
      exchange.sendResponseHeaders(allowed ? 200 : 401, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    try {
      URI host = URI.create("http://127.0.0.1:" + server.getAddress().getPort());
      JSONObject answer = OvabdCustomizedInteraction.handlePostWithoutData(host, "/cluster/start", "application/json", "admin", "pw");
      assertEquals(answer.getString("status"), "started");
      try {
        // Same call with a wrong password: the server answers 401 and "denied".
        OvabdCustomizedInteraction.handlePostWithoutData(host, "/cluster/start", "application/json", "admin", "bad");
        fail("a refused call gave an answer");
      } catch (WebserviceInteractionException e) {
        // A 401 answer must surface as Type.Protocol, not as another type of failure.
        assertEquals(e.getType(), WebserviceInteractionException.Type.Protocol);
      }
    } finally {
      // Stopped in finally so a failed assertion does not leave the port bound.
      server.stop(0);
    }
  }
}
