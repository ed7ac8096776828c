/*
 * Tests the gold image manager in two ways. One goes over HTTP to the running console, for a
 * request refused at validation. The other runs in process, giving GoldImageManagerAPI a JDBC
 * connection built from dynamic proxies that answers every query with the same patch set update
 * row, so printPatchList's pick of the newest patch rests on the ids alone.
 */
package oracle.sysman.db.restfulapi.goldimage;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.goldimage.pojo.PatchsetEntity;
import oracle.sysman.eml.app.RunningConsole;
import oracle.sysman.emSDK.app.EMExecutionContext;

import org.testng.annotations.Test;

public class GoldImageManagerAPITest
{
  /**
   * The running console's gold image manager below /em/api/emws/db/goldimage: checking the
   * applicability of an image to targets without naming the image is refused (400) before any
   * repository work.
   */
  @Test
  public void checkApplicabilityNeedsImageId() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/api/emws/db/goldimage/checkapplicability");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      // The body names a target and its type but no image id, so the missing id is the only thing
      // left to refuse.
      out.write("{\"targetList\":\"db1\",\"targetType\":\"oracle_database\"}"
                .getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 400, body);
    assertTrue(body.contains("Image Id cannot be null or empty"), body);
  }

  /**
   * Of two database patch set updates, the one with the greater patch id is listed as the newest,
   * also when the ids differ in length.
   */
  @Test
  public void newestPatchSetUpdateIsTheGreatestPatchId() throws Exception
  {
    // Every getString returns the same description, so both patch ids look like database patch set
    // updates and only the ids tell them apart.
    final ResultSet row = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
        (proxy, method, args) -> {
          if (method.getName().equals("next"))
            return Boolean.TRUE;
          if (method.getName().equals("getString"))
            return "Database Patch Set Update : 19.x";
          return null;
        });
    // Only executeQuery on the statement and prepareStatement on the connection return anything;
    // every other call returns null, so setters and close calls have no effect.
    final PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> method.getName().equals("executeQuery") ? row : null);
    Connection conn = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Connection.class },
        (proxy, method, args) -> method.getName().equals("prepareStatement") ? stmt : null);
    // The fake connection is put in the thread's execution context before the manager is created
    // and initialized; the finally block clears that context so it doesn't carry into later tests
    // on this thread.
    EMExecutionContext.getExecutionContext().setConnection(conn);
    try
    {
      GoldImageManagerAPI api = new GoldImageManagerAPI();
      api.initializeManager();

      // Worked case: as text, "9876543" sorts after "31771877" because '9' is greater than '3'. As
      // numbers, 31771877 is the greater, so expecting it checks that the ids are compared
      // numerically.
      List<DBRestfulResource> patches = api.printPatchList(new LinkedHashSet<String>(Arrays.asList("9876543", "31771877")));

      assertEquals(patches.size(), 1);
      assertEquals(((PatchsetEntity) patches.get(0)).getPatchId(), "31771877");
    }
    finally
    {
      EMExecutionContext.clearExecutionContext();
    }
  }
}
