/*
 * Runs the engine's web application in one embedded Jetty server and calls its JSON REST resources
 * over HTTP. Each test checks status codes and bodies, and some also check the static engine state
 * in Jam, DbConnection and PollActivePools that the calls read or change. Every test that changes
 * shared state restores it in a finally block, so the tests can run in any order. The template
 * tests assume the engine runs with a timeout of 300 and a log level of 2.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;

import org.eclipse.jetty.ee8.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/**
 * The JVM diagnostics engine's REST APIs, served by Jersey at /jamservlet/jvmd/* in the engine's
 * web application (src/main/jvmd-webapp), which AD4JManagerServlet starts with its settings.
 */
public class JvmdRestTest
{
  private Server server;
  private int port;

  @BeforeClass
  public void start() throws Exception
  {
    server = new Server();
    ServerConnector connector = new ServerConnector(server);
    connector.setHost("localhost");
    server.addConnector(connector);
    WebAppContext webapp = new WebAppContext();
    webapp.setContextPath("/jamservlet");
    webapp.setWar("src/main/jvmd-webapp");
    // The parent class loader is asked first, so the resources see the same static Jam,
    // DbConnection and PollActivePools fields that the tests set and read.
    webapp.setParentLoaderPriority(true);
    server.setHandler(webapp);
    server.start();
    // No port was set on the connector, so the port actually used is known only after start.
    port = connector.getLocalPort();
  }

  @AfterClass(alwaysRun = true)
  public void stop() throws Exception
  {
    server.stop();
  }

  /**
   * Sends one request and returns its status and body as text. A JSON body is written only when
   * json is not null. Reading the response code is what completes the exchange.
   */
  private String[] call(String method, String path, String json) throws Exception
  {
    HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + port + "/jamservlet/jvmd" + path).openConnection();
    conn.setRequestMethod(method);
    conn.setRequestProperty("Accept", "application/json");
    if (json != null)
    {
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json");
      conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // A status of 400 or more keeps its body in the error stream. A null stream becomes an empty
    // body.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body };
  }

  /** The template shows the engine's settings; only template 1 exists. */
  @Test
  public void templateShowsTheEngineSettings() throws Exception
  {
    String[] answer = call("GET", "/jvmdtemplate/1", null);
    assertEquals(answer[0], "200", answer[1]);
    assertTrue(answer[1].contains("\"timeOut\":\"300\""), answer[1]);
    // Any template id other than 1 is answered with 500, not 404.
    assertEquals(call("GET", "/jvmdtemplate/2", null)[0], "500");
  }

  /** A template update with a negative timeout is refused and leaves the engine's timeout alone. */
  @Test
  public void templateRefusesANegativeTimeout() throws Exception
  {
    // The refusal comes back as 500, and the check below shows the engine still has 300.
    assertEquals(call("PUT", "/jvmdtemplate/1", "{\"timeOut\":\"-5\"}")[0], "500");
    assertEquals(Jam.getTimeout(), 300);
  }

  /** A template update changes the settings that it gives; the others keep the engine's values. */
  @Test
  public void templateUpdateKeepsTheSettingsItLeavesOut() throws Exception
  {
    try
    {
      // Only logLevel and timeOut are sent. The GET after it shows that xtierLogLevel 2,
      // loopTimeOut 120 and stackInsertionRate 100 are still in place.
      String[] answer = call("PUT", "/jvmdtemplate/1", "{\"logLevel\":\"4\",\"timeOut\":\"250\"}");
      assertEquals(answer[0], "200", answer[1]);
      assertEquals(Jam.getLogLevel(), 4);
      assertEquals(Jam.getTimeout(), 250);
      answer = call("GET", "/jvmdtemplate/1", null);
      assertTrue(answer[1].contains("\"xtierLogLevel\":\"2\"") && answer[1].contains("\"loopTimeOut\":\"120\"")
                 && answer[1].contains("\"stackInsertionRate\":\"100\""), answer[1]);
    }
    finally
    {
      // Puts back log level 2 and timeout 300, the values the other template tests expect.
      call("PUT", "/jvmdtemplate/1", "{\"logLevel\":\"2\",\"timeOut\":\"300\"}");
    }
  }

  @Test
  public void engineInstanceDescribesTheEngine() throws Exception
  {
    String[] answer = call("GET", "/jvmdengineinstance", null);
    assertEquals(answer[0], "200", answer[1]);
    assertTrue(answer[1].contains("JVMD Engine"), answer[1]);
    assertTrue(answer[1].contains("/jvmd/jvmdtemplate/1"), answer[1]);
  }

  /** A mapping update takes the database name and URL hash from the request and stores the pair. */
  @Test
  public void engineUpdateMapsADatabaseToAUrlHash() throws Exception
  {
    try
    {
      String[] answer = call("PUT", "/jvmdengineinstance",
                             "{\"operation\":\"ADD_DB_NAME_DB_URL\",\"dbName\":\"db1\",\"urlHash\":\"4711\"}");
      assertEquals(answer[0], "200", answer[1]);
      // The cache key is the URL hash. The value is a list holding the database name with ' cur'
      // appended.
      assertEquals(DbConnection.dbUrlDBCache.get("4711"), Arrays.asList("db1 cur"));
    }
    finally
    {
      // Removes the mapping so it doesn't linger in the shared static cache.
      DbConnection.dbUrlDBCache.remove("4711");
    }
  }

  /** A registered database is shown with its URL and a masked password; an unknown one is refused. */
  @Test
  public void registeredDatabaseIsShown() throws Exception
  {
    ConcurrentHashMap<String, Object> def = new ConcurrentHashMap<String, Object>();
    def.put("dbUrl", "jdbc:h2:mem:jvmdrest");
    def.put("user", "scott");
    List<String[]> listeners = new ArrayList<String[]>();
    listeners.add(new String[] { "host", "1521", "tcp", "orcl", "1" });
    def.put("lsnrCfg", listeners);
    // Stored under 'db1 cur', the key form the mapping test shows, while the URL asks for plain
    // 'db1'.
    DbConnection.dbDefHash.put("db1 cur", def);
    try
    {
      String[] answer = call("GET", "/registereddbinstance/db1", null);
      assertEquals(answer[0], "200", answer[1]);
      assertTrue(answer[1].contains("jdbc:h2:mem:jvmdrest"), answer[1]);
      // No password was put into the definition, yet the answer still holds the mask.
      assertTrue(answer[1].contains("****"), answer[1]);
      // Any name without a definition is answered with 500.
      assertEquals(call("GET", "/registereddbinstance/db2", null)[0], "500");
    }
    finally
    {
      DbConnection.dbDefHash.remove("db1 cur");
    }
  }

  @Test
  public void unknownPoolIsRefused() throws Exception
  {
    assertEquals(call("GET", "/jvmpool/nopool", null)[0], "500");
  }

  /** A pool update that leaves out monitoringEnabled keeps the pool's monitoring state. */
  @Test
  public void poolUpdateWithoutMonitoringFlagKeepsTheState() throws Exception
  {
    Hashtable<String, String> pool = new Hashtable<String, String>();
    pool.put("description", "pool1");
    pool.put("pollInterval", "2000");
    // The pool has no monitoring entry. An update that leaves out monitoringEnabled must still
    // report false.
    PollActivePools.allPools.put("pool1", pool);
    try
    {
      String[] answer = call("PUT", "/jvmpool/pool1", "{\"pollInterval\":\"3000\"}");
      assertEquals(answer[0], "200", answer[1]);
      assertTrue(answer[1].contains("\"monitoringEnabled\":\"false\""), answer[1]);
    }
    finally
    {
      PollActivePools.allPools.remove("pool1");
    }
  }

  @Test
  public void unknownJvmIsRefused() throws Exception
  {
    // A JVM id that the engine doesn't know is answered with 500.
    assertEquals(call("GET", "/jvm/424242", null)[0], "500");
  }
}
