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
 * The application data models of the running console, GET /em/api/dms/adms/{admId}: the
 * resource's authorization filter answers a user who lacks the ADM privilege with the API's
 * not-authorized error, naming the privilege, before the model is looked up.
 */
public class AdmApiTest
{
  @Test
  public void userWithoutTheAdmPrivilegeIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/dms/adms/1");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 403, body);
    assertTrue(body.contains("\"NotAuthorized\"") && body.contains("DB_ADM_ADMIN"), body);
  }
}
