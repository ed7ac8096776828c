/*
 * Calls AbstractSwlibServlet.authenticate with dynamic-proxy requests that answer only the URL,
 * the headers and the method, and checks the SwlibServletException code and message of each
 * refusal. The second test uses JMockit to stub ConnectionService, so the credential check records
 * the user and password it receives and returns null, which the servlet reports as 401.
 */
package oracle.sysman.swlib.j2ee.svlt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.Base64;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mockit.Mock;
import mockit.MockUp;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.testng.annotations.Test;

/**
 * The software library servlets take the user's credentials by basic authentication, over https
 * only: a request over http, without the Authorization header, or whose header is no well formed
 * "Basic base64(user:password)" is refused with 400 before any login is tried.
 */
public class AbstractSwlibServletTest
{
  /**
   * doGetInternal is left empty because the tests call only authenticate.
   */
  private static final AbstractSwlibServlet SERVLET = new AbstractSwlibServlet()
  {
    protected void doGetInternal(HttpServletRequest request, HttpServletResponse response)
    {
    }
  };

  private static HttpServletRequest request(String url, Map<String, String> headers)
  {
    return (HttpServletRequest) Proxy.newProxyInstance(AbstractSwlibServletTest.class.getClassLoader(),
      new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getRequestURL": return new StringBuffer(url);
          // Map.of lookups are case-sensitive, so a header is found only under the exact name
          // asked for.
          case "getHeader": return headers.get(args[0]);
          case "getMethod": return "GET";
          // Every other request method, such as getScheme, answers null.
          default: return null;
        }
      });
  }

  private static void refused(HttpServletRequest req, HttpConstants.Code code, String message)
  {
    try
    {
      // The response is null, so any refusal that wrote to it would fail with NullPointerException
      // instead of the expected exception.
      SERVLET.authenticate(req, null);
      fail("accepted");
    }
    catch (SwlibServletException e)
    {
      assertEquals(e.getCode(), code);
      assertEquals(e.getMessage(), message);
    }
  }

  @Test
  public void basicAuthenticationRefusesPlainHttpAndMalformedCredentials()
  {
    // A Basic header that is present is still refused when the URL is plain http.
    refused(request("http://oms:7788/em/swlib", Map.of("authorization", "Basic dTpw")), HttpConstants.Code.C400,
            "Only HTTPS protocol is supported for Basic Authentication");
    refused(request("https://oms:7802/em/swlib", Map.of()), HttpConstants.Code.C400,
            "Could not find header authorization in the request");
    // A scheme other than Basic fails the format check.
    refused(request("https://oms:7802/em/swlib", Map.of("authorization", "Digest dTpw")), HttpConstants.Code.C400,
            "Header authorization does not have wellformed format for BasicAuth");
    // "bm9jb2xvbg==" is "nocolon": no user:password pair
    refused(request("https://oms:7802/em/swlib", Map.of("AUTHORIZATION", "basic bm9jb2xvbg==")), HttpConstants.Code.C400,
            "Header authorization does not have a wellformed Base64 coded credential for BasicAuth");
  }

  @Test
  public void basicAuthenticationSplitsTheCredentialAtTheFirstColon()
  {
    // Holds the username and password that the stubbed check receives, read after the call
    // returns.
    final String[] checked = new String[2];
    // The repository's credential check, which runs elsewhere, refuses the user after seeing it.
    new MockUp<ConnectionService>()
    {
      @Mock
      ConnectionService getInstance()
      {
        // getInstance hands back a plain instance, whose validateEMCredential is the stub below.
        return new ConnectionService();
      }

      @Mock
      String validateEMCredential(String username, String password, String role, boolean allowExpiredUser)
      {
        checked[0] = username;
        checked[1] = password;
        // A null result counts as a failed check, which the refusal below shows as 401 Invalid EM
        // User.
        return null;
      }
    };
    // The password itself holds a colon, so the encoded text is sysman:pa:ss.
    String credential = Base64.getEncoder().encodeToString("sysman:pa:ss".getBytes());
    refused(request("https://oms:7802/em/swlib", Map.of("authorization", "Basic " + credential)), HttpConstants.Code.C401,
            "Invalid EM User sysman");
    // Splitting at the first colon gives sysman and pa:ss, whereas a split at the last colon would
    // give sysman:pa and ss.
    assertEquals(checked, new String[] { "sysman", "pa:ss" });
  }
}
