package oracle.sysman.db.restfulapi.dbsec.audit;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AuditSettingsAPITest
{
  /**
   * The running console's audit purge jobs below /em/api: a database id that the repository
   * doesn't hold is answered with the API's not-found error, as JSON, before any target is reached.
   */
  @Test
  public void purgeJobsOfUnknownDatabaseAreNotFound() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/databases/0D0E0F/auditPurgeJobs");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestProperty("ORCL-EM-DBTARGET-AUTHORIZATION", "NAMED:AUDIT_CRED");
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 404, body);
    assertTrue(conn.getContentType().startsWith("application/json"), conn.getContentType());
    assertTrue(body.contains("\"code\" : \"NotAuthorizedOrNotFound\""), body);
  }
}
