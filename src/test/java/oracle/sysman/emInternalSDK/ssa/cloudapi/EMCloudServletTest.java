package oracle.sysman.emInternalSDK.ssa.cloudapi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class EMCloudServletTest
{
  private static final String SSA = "/em/websvcs/restful/extws/cloudservices/service/v0/ssa";

  private static String[] get(String path) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + SSA + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    String body;
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    return new String[] { String.valueOf(status), body };
  }

  /**
   * A metric of the self service cloud API is named by its URI in the metric space
   * (provider:instance type:metric:target guid); with no such provider registered the resource
   * answers a bad request that names the provider.
   */
  @Test
  public void metricOfUnknownProviderIsABadRequest() throws Exception
  {
    String[] answer = get("/em/cloud/metric/noprovider:vm:cpu:0A0B");
    assertEquals(answer[0], "400", answer[1] + RunningConsole.log());
    assertTrue(answer[1].contains("noprovider"), answer[1]);
  }

  /** A metric URI whose fragment is not four parts is refused before any provider is asked. */
  @Test
  public void metricUriOfWrongFormIsABadRequest() throws Exception
  {
    String[] answer = get("/em/cloud/metric/onlyonepart");
    assertEquals(answer[0], "400", answer[1]);
    assertTrue(answer[1].contains("/em/cloud/metric/onlyonepart"), answer[1]);
  }
}
