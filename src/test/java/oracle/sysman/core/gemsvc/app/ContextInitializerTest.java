package oracle.sysman.core.gemsvc.app;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ContextInitializerTest
{
  /**
   * The federation service application's listener, in the console started as the README starts
   * it: it validates the startup mode and starts the federation server with the application, which
   * then answers at /gemsvc.
   */
  @Test
  public void federationServerStartsWithItsApplication() throws Exception
  {
    int port = RunningConsole.port();
    HttpURLConnection conn =
      (HttpURLConnection) new URL("http://localhost:" + port + "/gemsvc/emws/emws/gemfwk/setup").openConnection();
    assertEquals(conn.getResponseCode(), 401);
    String log = RunningConsole.log();
    assertTrue(log.contains("FederationServer:initialize finished"), log);
    assertTrue(log.contains("FederationServer State:INITIALIZING"), log);
  }
}
