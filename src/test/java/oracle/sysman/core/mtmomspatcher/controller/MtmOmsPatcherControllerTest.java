package oracle.sysman.core.mtmomspatcher.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class MtmOmsPatcherControllerTest
{
  /**
   * The OMS patcher's resource, asked of the running console's application at /zdt/emms below
   * api: without a signed-in EM user the list of operations is not given; the answer is the
   * resource's server error, in JSON.
   */
  @Test
  public void listOperationsWithoutUserIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/zdt/emms/api/mtmOmsPatcher/operations");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    assertEquals(status, 500, body + RunningConsole.log());
    assertTrue(body.startsWith("{\"code\":\"500\""), body);
    assertTrue(conn.getContentType().startsWith("application/json"), conn.getContentType());
  }
}
