package oracle.sysman.db.restfulapi.okv;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OKVAPITest
{
  /**
   * The running console's key vault metrics below /em/api: a request without an aggregate
   * function is a validation error (400, InvalidParameter) before any metric is read.
   */
  @Test
  public void missingAggregateFunctionIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/okvapi/diskActivity/okv1?aggregateDuration=PT1H");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("InvalidParameter") && body.contains("Invalid aggregateFunction"), body);
  }
}
