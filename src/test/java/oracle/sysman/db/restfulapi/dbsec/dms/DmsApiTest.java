package oracle.sysman.db.restfulapi.dbsec.dms;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The data masking and subsetting resources of the running console below /em/api/dms: a user
 * with neither the ADM nor the masking privilege is refused with the API's not-authorized error
 * naming both.
 */
public class DmsApiTest
{
  @Test
  public void timezonesNeedAnAdmOrMaskingPrivilege() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/dms/timezones");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 403, body);
    assertTrue(body.contains("\"NotAuthorized\"") && body.contains("DB_MASK_ADMIN"), body);
  }
}
