/*
 * Against the shared running console, checks that /emlogin/ answers 302 and that the log shows
 * both the LoginSvc context initialization and the INITIALIZED server state.
 */
package oracle.sysman.core.sec.loginsvc.app;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class LoginSvcContextInitializerTest
{
  /** The login context runs its server's startup to the end and still answers. */
  @Test
  public void loginContextStartsWithItsServer() throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection)new URL("http://localhost:" + RunningConsole.port() + "/emlogin/").openConnection();
    // Redirects are not followed so the 302 itself is seen. The console log is the failure
    // message.
    conn.setInstanceFollowRedirects(false);
    assertEquals(conn.getResponseCode(), 302, RunningConsole.log());
    String log = RunningConsole.log();
    assertTrue(log.contains("Initializing Context for LoginSvc App.") && log.contains("LoginSvcServer State:INITIALIZED"), log);
  }
}
