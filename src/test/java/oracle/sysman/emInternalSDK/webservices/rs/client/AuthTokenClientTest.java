/*
 * Starts an HTTP server on this machine with three handlers: a client-credentials token endpoint,
 * a refresh endpoint, and a resource that needs the bearer token "tok1". It then drives
 * AuthTokenClient against them. The calls list records the order in which the token endpoint and
 * the resource are reached. The first test relies on that order: token first, resource second. The
 * server is shared by both tests and stopped after them.
 */
package oracle.sysman.emInternalSDK.webservices.rs.client;

import static org.testng.Assert.assertEquals;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessToken;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.CryptographicAlgorithm;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2.ClientCredentials;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2.JSONWebToken;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Calls a protected resource on this machine through the token client: the client gets an
 * OAuth 2.0 token with its client credentials, then sends it as a bearer token.
 */
public class AuthTokenClientTest
{
  private HttpServer server;
  private String base;
  /**
   * Written by the server's handler threads and read by the test after invoke returns.
   */
  private final List<String> calls = new ArrayList<String>();

  @BeforeClass
  public void startServer() throws IOException
  {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // Issues tok1 only for the expected basic credentials together with
    // grant_type=client_credentials in the form body; anything else gets 401 invalid_client.
    server.createContext("/oauth/token", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String basic = "Basic " + Base64.getEncoder().encodeToString("cid:secret".getBytes(StandardCharsets.UTF_8));
      // The body is recorded before the check, so a refused request is listed too.
      calls.add("token " + body);
      if (basic.equals(exchange.getRequestHeaders().getFirst("Authorization"))
          && body.contains("grant_type=client_credentials")) {
        answer(exchange, 200, "{\"access_token\":\"tok1\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
      } else {
        answer(exchange, 401, "{\"error\":\"invalid_client\"}");
      }
    });
    // The handler records nothing in calls, so the order of the two tests does not change the list
    // checked in the first test.
    server.createContext("/jwt/token", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // A context matches by path prefix, so the exact path is checked; the refresh form must
      // carry both the grant type and refresh token r1.
      if ("/jwt/token".equals(exchange.getRequestURI().getPath())
          && body.contains("grant_type=refresh_token") && body.contains("refresh_token=r1")) {
        answer(exchange, 200, "{\"access_token\":\"tok2\",\"token_type\":\"Bearer\",\"expires_in\":3600}");
      } else {
        answer(exchange, 404, "");
      }
    });
    server.createContext("/api/items", exchange -> {
      // Only the query string is recorded; "items q=x" shows the QUERY parameter went onto the
      // URL.
      calls.add("items " + exchange.getRequestURI().getQuery());
      // Any token other than tok1, or no header, gets 401.
      if ("Bearer tok1".equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
        answer(exchange, 200, "{\"items\":[\"a\",\"b\"]}");
      } else {
        answer(exchange, 401, "");
      }
    });
    server.start();
    base = "http://127.0.0.1:" + server.getAddress().getPort();
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException
  {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().add("Content-Type", "application/json");
    // HttpServer takes -1 as no body; 0 would mean a chunked body of unknown length.
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      exchange.getResponseBody().write(bytes);
    }
    exchange.close();
  }

  @AfterClass(alwaysRun = true)
  public void stopServer()
  {
    server.stop(0);
  }

  @Test
  public void getsATokenThenCallsTheResourceWithIt() throws Exception
  {
    // The resource base is base + "/api" and the token endpoint is /oauth/token; no token is held
    // yet, so one must be fetched first.
    AuthTokenClient client = new AuthTokenClient(base + "/api", base + "/oauth/token",
                                                 new ClientCredentials("cid", "secret"), null, false, null);
    List<Param> params = new ArrayList<Param>();
    params.add(new Param("q", "x", ParameterStyle.QUERY.toString()));
    Method method = new Method(MethodType.GET, MediaType.APPLICATION_JSON.toString(), null, params, false);
    // The resource path "items" is added to the base, giving /api/items.
    Resource resource = new Resource("items", null, method, null);

    ClientResponse response = client.invoke(resource, null);

    assertEquals(response.getStatus(), 200);
    assertEquals(response.getEntity(String.class), "{\"items\":[\"a\",\"b\"]}");
    assertEquals(client.getAccessToken().getToken(), "tok1");
    // Exactly one token request with the form grant_type=client_credentials, then one resource
    // call carrying q=x.
    assertEquals(calls, List.of("token grant_type=client_credentials", "items q=x"));
  }

  @Test
  public void refreshesTheTokenAtTheTokenEndpoint() throws Exception
  {
    // A held token with refresh token r1, as the /jwt/token handler requires.
    AccessToken held = new AccessToken("access_token", "tok1", "Bearer", "r1", null, 3600);
    // The JWT uses algorithm NONE; the refresh handler does not check it, only the form's grant
    // type and refresh token.
    AuthTokenClient client = new AuthTokenClient(base + "/api", base + "/jwt/token",
                                                 new JSONWebToken(null, CryptographicAlgorithm.NONE, null, "{}"),
                                                 held, false, null);

    // The new access token tok2 comes back from the refresh endpoint.
    assertEquals(client.refreshToken().getToken(), "tok2");
  }
}
