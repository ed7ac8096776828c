package oracle.sysman.emSDK.sec.auth;

import java.net.HttpURLConnection;
import java.net.URL;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

public class EMLoginServletTest
{
  /**
   * The console web application, started as the README starts it, registers EMLoginServlet as
   * its login adapter: the login filter sends the bare context root to the adapter's home URL
   * (the console home in repository-less mode), the adapter answers at the login URL that it hands
   * out, and its own URL refuses a POST.
   */
  @Test
  public void loginAdapterAnswers() throws Exception
  {
    String base = "http://localhost:" + RunningConsole.port() + "/em";
    HttpURLConnection root = (HttpURLConnection) new URL(base + "/").openConnection();
    root.setInstanceFollowRedirects(false);
    assertEquals(root.getResponseCode(), 302);
    assertEquals(root.getHeaderField("Location"), "/em/console/home");

    HttpURLConnection login = (HttpURLConnection) new URL(base + "/faces/logon/core-uifwk-console-login").openConnection();
    login.setInstanceFollowRedirects(false);
    assertEquals(login.getResponseCode(), 200);

    HttpURLConnection post = (HttpURLConnection) new URL(base + "/console/logon/logon").openConnection();
    post.setRequestMethod("POST");
    assertEquals(post.getResponseCode(), 500);
  }
}
