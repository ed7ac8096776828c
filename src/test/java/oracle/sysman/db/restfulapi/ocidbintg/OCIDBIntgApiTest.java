package oracle.sysman.db.restfulapi.ocidbintg;

import static org.testng.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class OCIDBIntgApiTest
{
  /**
   * The running console's OCI database integration below /em/api: only the autonomous cloud
   * database types have an OCID, any other type is refused before the repository is read.
   */
  @Test
  public void ocidOfOtherTargetTypeIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/oracle.sysman.db/v1/ocidb/getOcid?targetName=db1&targetType=oracle_database");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertEquals(body, "Unsupported target_type oracle_database");
  }
}
