package oracle.sysman.db.restfulapi.dbsql;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The SQL executor of the running console, POST /em/api/emws/oracle.sysman.db/executesql/...:
 * each kind of statement runs only where the OMS property that opens it is true, and the test
 * console opens none.
 */
public class SQLExecutorControllerTest
{
  @Test
  public void closedTargetQueryIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/oracle.sysman.db/executesql/target/query/v1");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    // the per-user throttle's user: the session of this header
    conn.setRequestProperty("X-ES-U-SID", "test-session");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(("{\"targetName\":\"DB1\",\"targetType\":\"oracle_database\",\"sqlStatement\":\"select 1 from dual\","
                 + "\"credential\":{\"DBCredsMonitoring\":\"MON\"}}").getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 500, body);
    assertTrue(body.contains("errorMessage") && body.contains("not enabled"), body);
  }
}
