/*
 * Starts an HTTP server on a free localhost port once for the class, answering fixed status codes
 * by path. It checks what WSTestUIUtil.validateWSDL returns: null for a reachable URL, and a
 * message built from resource keys for an error status or a bad URL.
 */
package oracle.sysman.emas.pagemodel.wsmgt.repo.wssvctest;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Locale;

import com.sun.net.httpserver.HttpServer;

import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/** The WSDL URL check of the web service test pages, against a server on this machine. */
public class WSTestUIUtilTest
{
  private HttpServer server;
  private String base;

  @BeforeClass
  public void start() throws Exception
  {
    // Port 0 lets the system pick a free port; base then takes the real one from the server's
    // address.
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      String query = exchange.getRequestURI().getQuery();
      String auth = exchange.getRequestHeaders().getFirst("Authorization");
      // Any path not handled below answers 404.
      int code = 404;
      // /svc answers 200 only when the query is exactly wsdl.
      if (path.equals("/ok") || (path.equals("/svc") && "wsdl".equals(query)))
        code = 200;
      else if (path.equals("/auth"))
        code = ("Basic " + Base64.getEncoder().encodeToString("scott:tiger".getBytes())).equals(auth) ? 200 : 401;
      else if (path.equals("/fail"))
        code = 500;
      // A length of -1 sends the headers with no body, and closing ends the exchange so the client
      // does not wait.
      exchange.sendResponseHeaders(code, -1);
      exchange.close();
    });
    server.start();
    base = "http://localhost:" + server.getAddress().getPort();
  }

  @AfterClass(alwaysRun = true)
  public void stop()
  {
    // alwaysRun makes this run after failed tests as well, so the port is freed.
    server.stop(0);
  }

  @Test
  public void testReachableWsdlHasNoMessage()
  {
    Assert.assertNull(WSTestUIUtil.validateWSDL(base + "/ok", null, null, Locale.ENGLISH));
    // a service URL without ?wsdl is tried again with it
    Assert.assertNull(WSTestUIUtil.validateWSDL(base + "/svc", null, null, Locale.ENGLISH));
  }

  @Test
  public void testHttpErrorNamesItsCode()
  {
    String msg = WSTestUIUtil.validateWSDL(base + "/fail", null, null, Locale.ENGLISH);
    // The general error message, then the status code, then that code's own message in
    // parentheses, for example the general message, then 500, then the 500 message in parentheses.
    Assert.assertEquals(msg, WSTestUIUtil.getMessage(Locale.ENGLISH, "WSDL_URL_ERROR") + "500("
                        + WSTestUIUtil.getMessage(Locale.ENGLISH, "WSDL_URL_ERROR_500") + ")");
  }

  @Test
  public void testBasicAuthentication()
  {
    // The right user name and password pass; a wrong password gets 401, whose message ends the
    // result.
    Assert.assertNull(WSTestUIUtil.validateWSDL(base + "/auth", "scott", "tiger", Locale.ENGLISH));
    Assert.assertTrue(WSTestUIUtil.validateWSDL(base + "/auth", "scott", "wrong", Locale.ENGLISH)
                      .endsWith("(" + WSTestUIUtil.getMessage(Locale.ENGLISH, "WSDL_URL_ERROR_401") + ")"));
  }

  @Test
  public void testMalformedUrl()
  {
    // A URL without a scheme yields only the malformed URL message.
    Assert.assertEquals(WSTestUIUtil.validateWSDL("no-scheme", null, null, Locale.ENGLISH),
                        WSTestUIUtil.getMessage(Locale.ENGLISH, "MALFORMED_URL"));
  }
}
