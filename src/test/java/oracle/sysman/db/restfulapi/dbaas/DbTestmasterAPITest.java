package oracle.sysman.db.restfulapi.dbaas;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class DbTestmasterAPITest
{
  /**
   * The running console's test master databases below /em/api/db/clonemanagement/testmaster: a
   * creation that leaves out mandatory properties is answered (200) with one message for each
   * missing one, and nothing is submitted.
   */
  @Test
  public void createNamesTheMissingMandatoryProperties() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/db/clonemanagement/testmaster");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write("{\"SRC_DB_TARGET_NAME\":\"db1\",\"SRC_DB_TARGET_TYPE\":\"oracle_database\"}"
                .getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 200, body);
    assertTrue(body.contains("SRC_DB_CRED") && body.contains("DATABASE_PASSWORDS"), body);
    assertFalse(body.contains("SRC_DB_TARGET_TYPE"), body);
  }
}
