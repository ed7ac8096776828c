package oracle.sysman.db.restfulapi.pdbaas;

import static org.testng.Assert.assertEquals;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class PDBaaSApiTest
{
  /**
   * The running console's PDBaaS resource below /em/api: renaming a PDB's services with a blank new
   * PDB name is refused with 400 naming the parameters, before any service is looked up.
   */
  @Test
  public void renameWithBlankNewNameIsRefused() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/oracle.sysman.db/v1/pdbaas/renamePdb?fromPdbName=pdb1&toPdbName=&cdbUniqueName=cdb1");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("PUT");
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertEquals(body, "Missing required parameter fromPdbName=pdb1, toPdbName=, cdbUniqueName=cdb1");
  }
}
