package oracle.sysman.db.restfulapi.dbsec.protection;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class DbProtectionPolicyTest
{
  /**
   * The running console's database protection report below /em/api/emws: a request without the
   * named credential of the target is refused with 400 before any target is reached.
   */
  @Test
  public void requestWithoutCredentialIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/oracle.sysman.db/v1/dbsec/protection?target_name=DB1&target_type=oracle_database");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Missing required parameter") && body.contains("db_cred_name=null"), body);
  }
}
