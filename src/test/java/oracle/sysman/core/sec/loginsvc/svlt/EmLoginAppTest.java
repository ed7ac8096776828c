package oracle.sysman.core.sec.loginsvc.svlt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EmLoginAppTest
{
  private static HttpURLConnection get(String path, String cookie) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setInstanceFollowRedirects(false);
    if (cookie != null)
      conn.setRequestProperty("Cookie", cookie);
    return conn;
  }

  private static String encode(String url)
  {
    return Base64.getUrlEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8));
  }

  /** A login that the login service refuses goes through the login application's logout. */
  @Test
  public void refusedLoginGoesToLogout() throws Exception
  {
    HttpURLConnection conn = get("/emlogin/", null);
    assertEquals(conn.getResponseCode(), 302, RunningConsole.log());
    assertTrue(conn.getHeaderField("Location").contains("/emlogin/logout?LogoutUrl="),
               conn.getHeaderField("Location"));
  }

  /** The logout clears the login cookies and sends the browser on to the page it was given. */
  @Test
  public void logoutClearsTokenAndRedirects() throws Exception
  {
    HttpURLConnection conn = get("/emlogin/logout?LogoutUrl=" + encode("/em/faces/logon/core-uifwk-console-login"),
                                 "Token=abc; Other=x");
    assertEquals(conn.getResponseCode(), 302, RunningConsole.log());
    assertTrue(conn.getHeaderField("Location").endsWith("/em/faces/logon/core-uifwk-console-login"),
               conn.getHeaderField("Location"));
    String setCookie = String.join(";", conn.getHeaderFields().get("Set-Cookie"));
    assertTrue(setCookie.startsWith("Token=;") && setCookie.contains("Expires=Thu, 01 Jan 1970"), setCookie);
  }

  /** A page of another site is refused as the logout's target: the logout ends at the console's login. */
  @Test
  public void logoutRefusesForeignTarget() throws Exception
  {
    HttpURLConnection conn = get("/emlogin/logout?LogoutUrl=" + encode("//elsewhere.invalid/page"), null);
    assertEquals(conn.getResponseCode(), 302, RunningConsole.log());
    assertTrue(conn.getHeaderField("Location").endsWith("/em/login.jsp"), conn.getHeaderField("Location"));
  }
}
