/*
 * Posts a bulk OCI properties update for one autonomous database target to the running console,
 * using a named credential with no owner part. It checks both the status and the exact body.
 * Unlike the other refusals in these tests, this one is expected as a 500 with a plain-text
 * message, not a 400.
 */
package oracle.sysman.db.restfulapi.oci;

import static org.testng.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class ConfigureOCIResourceAPITest
{
  /**
   * The running console's OCI properties job below /em/api: a named credential that is not
   * "name:owner" is refused before the job is submitted.
   */
  @Test
  public void namedCredentialOutOfFormatIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/databases/actions/bulkUpdateOCIProperties");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // OCI_CRED has no colon, so it can't be split into a name and an owner.
      out.write("{\"targets\":[{\"targetName\":\"adb1\",\"targetType\":\"oracle_cloud_atp\"}],\"ociNamedCredential\":\"OCI_CRED\"}"
                .getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 500, body);
    assertEquals(body, "Named credential is not specified in the required format.");
  }
}
