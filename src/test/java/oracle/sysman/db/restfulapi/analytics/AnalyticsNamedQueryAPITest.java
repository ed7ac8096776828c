package oracle.sysman.db.restfulapi.analytics;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Arrays;
import java.util.LinkedHashMap;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class AnalyticsNamedQueryAPITest
{
  /**
   * The running console's analytics configuration below /em/api: asked without a target, it
   * answers the resource's error, as JSON, before the repository is read.
   */
  @Test
  public void configurationWithoutTargetIsAnError() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/api/analytics/actions/configuration");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(status, 500, body);
    assertTrue(conn.getContentType().startsWith("application/json"), conn.getContentType());
    assertTrue(body.contains("The configuration needs a target"), body);
  }

  /**
   * A dynamic query string holding a quote is refused before any statement is prepared, rather
   * than put into the query text as it stands.
   */
  @Test(expectedExceptions = AnalyticsInvalidQueryException.class)
  public void dynamicQueryStringWithQuoteIsRefused() throws Exception
  {
    Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
        new Class<?>[] { Connection.class },
        (proxy, method, args) -> { throw new AssertionError("prepared: " + Arrays.toString(args)); });
    AnalyticsQueryDetails details = new AnalyticsQueryDetails();
    details.setQueryNames(Arrays.asList("GET_KEY_PART_PER_METRIC"));
    LinkedHashMap<String, String> dynamicQueryStrings = new LinkedHashMap<String, String>();
    dynamicQueryStrings.put("targetName", "O'Brien");
    details.setDynamicQueryStrings(dynamicQueryStrings);

    new AnalyticsNamedQueryAPI().executeQuery(connection, details);
  }
}
