package oracle.sysman.db.restfulapi.dbsec.dms.adm.sdd;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The sensitive columns of an application data model in the running console,
 * GET /em/api/dms/adms/{admId}/sensitiveColumns: a user without the ADM privilege is refused with
 * the API's not-authorized error before the model is looked up.
 */
public class SensitiveDataApiTest
{
  @Test
  public void sensitiveColumnsNeedTheAdmPrivilege() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/dms/adms/1/sensitiveColumns");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 403, body);
    assertTrue(body.contains("\"NotAuthorized\"") && body.contains("DB_ADM_ADMIN"), body);
  }
}
