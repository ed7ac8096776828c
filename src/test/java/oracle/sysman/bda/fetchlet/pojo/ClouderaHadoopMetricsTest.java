/*
 * Serves canned JSON from a local HttpServer, keyed by request path, and points the fetchlet's
 * request properties at it. It then checks how the fetchlet turns the answers into rows:
 * health-check columns, an up or down status, timeseries rows aligned across metrics, and role
 * metrics capped at five points. Each test puts its answers into the shared map before calling.
 * The server starts once for the class and stops after all its tests.
 */
package oracle.sysman.bda.fetchlet.pojo;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Runs the fetchlet against a cluster manager REST API served on this machine.
 */
public class ClouderaHadoopMetricsTest
{
  /**
   * Bound to port 0, so the system picks a free port; request() reads the actual port back from
   * it.
   */
  private HttpServer m_server;
  /**
   * Maps a request path to its response body; the server thread reads it and each test writes it.
   * A path missing from it gets a 404 with body {}.
   */
  private final Map<String, String> m_answers = new HashMap<String, String>();

  @BeforeClass
  public void startServer() throws Exception
  {
    // Listens on loopback only; a backlog of 0 leaves the queue length to the system default.
    m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    m_server.createContext("/", exchange -> {
      String body = m_answers.get(exchange.getRequestURI().getPath());
      byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
      // The length sent is the UTF-8 byte count, which matches what is written below.
      exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
      try (OutputStream out = exchange.getResponseBody())
      {
        out.write(bytes);
      }
    });
    m_server.start();
  }

  @AfterClass
  public void stopServer()
  {
    m_server.stop(0);
  }

  /**
   * cmTargetName nn1 matches the role segment of the role metrics path used in the last test.
   */
  private Properties request()
  {
    Properties request = new Properties();
    request.setProperty("Alias", "admin");
    request.setProperty("Password", "pw");
    request.setProperty("cmUrl", "http://127.0.0.1:" + m_server.getAddress().getPort());
    request.setProperty("metricUrl", "http://127.0.0.1:" + m_server.getAddress().getPort() + "/");
    request.setProperty("cmTargetName", "nn1");
    return request;
  }

  @Test
  public void componentStatusPutsEachHealthCheckInItsColumn() throws Exception
  {
    m_answers.put("/api/v3/cm/service",
                  "{\"healthChecks\":[{\"name\":\"MGMT_HOST_MONITOR_HEALTH\",\"summary\":\"GOOD\"},"
                  + "{\"name\":\"MGMT_EVENT_SERVER_HEALTH\",\"summary\":\"BAD\"},"
                  + "{\"name\":\"MGMT_NAVIGATOR_HEALTH\",\"summary\":7}]}");
    // The answer lists its checks in a different order from the row: the event server check lands
    // in column 0 and the host monitor check in column 1. So the columns follow a fixed order, not
    // the answer's order.
    String[] row = ClouderaHadoopMetrics.getCMComponentStatus(request())[0];
    assertEquals(row.length, 8);
    assertEquals(row[0], "BAD");
    assertEquals(row[1], "GOOD");
    // Column 6 stays null; the answer gives no string summary that fills it.
    assertNull(row[6]);
  }

  @Test
  public void statusIsOneWhileTheManagerAnswersAndZeroOtherwise() throws Exception
  {
    m_answers.put("/api/v3/cm/service", "{}");
    assertEquals(ClouderaHadoopMetrics.getCMStatus(request())[0][0], "1");
    Properties down = request();
    // Nothing is expected to listen on loopback port 1, so the request fails and the status drops
    // to 0.
    down.setProperty("cmUrl", "http://127.0.0.1:1");
    assertEquals(ClouderaHadoopMetrics.getCMStatus(down)[0][0], "0");
  }

  @Test
  public void timeseriesRowsFollowTheLongestSeriesAndPadTheShorter() throws Exception
  {
    // Metric a has two points and b has one; the keys are asked for as b,a, so column 1 is b and
    // column 2 is a.
    m_answers.put("/api/v6/timeseries",
                  "{\"items\":[{\"timeSeries\":["
                  + "{\"metadata\":{\"metricName\":\"a\"},\"data\":["
                  + "{\"timestamp\":\"2026-01-02T03:04:05.000Z\",\"value\":1},"
                  + "{\"timestamp\":\"2026-01-02T03:05:05.000Z\",\"value\":2}]},"
                  + "{\"metadata\":{\"metricName\":\"b\"},\"data\":["
                  + "{\"timestamp\":\"2026-01-02T03:04:05.000Z\",\"value\":\"up\"}]}]}]}");
    Properties request = request();
    request.setProperty("metricKeys", "b,a");
    String[][] rows = ClouderaHadoopMetrics.getTimeseriesWithTimestamp(request);
    // Two rows follow a's two points, the longer series; column 0 holds each point's formatted
    // timestamp.
    assertEquals(rows.length, 2);
    assertTrue(rows[1][0].startsWith("2026-01-02"), rows[1][0]);
    assertEquals(rows[0][1], "up");
    // b's single value "up" is repeated in the second row to pad the shorter series.
    assertEquals(rows[1][1], "up");
    // Numeric values come back formatted as doubles: 2 becomes "2.0".
    assertEquals(rows[1][2], "2.0");
  }

  @Test
  public void timeseriesMetricMissingFromTheAnswerIsPaddedWithZero() throws Exception
  {
    m_answers.put("/api/v6/timeseries",
                  "{\"items\":[{\"timeSeries\":["
                  + "{\"metadata\":{\"metricName\":\"a\"},\"data\":["
                  + "{\"timestamp\":\"2026-01-02T03:04:05.000Z\",\"value\":1}]}]}]}");
    Properties request = request();
    // c is asked for but absent from the answer, so its column is filled with "0.0" and a's 1
    // shows as "1.0".
    request.setProperty("metricKeys", "a,c");
    String[][] rows = ClouderaHadoopMetrics.getTimeseriesWithTimestamp(request);
    assertEquals(rows.length, 1);
    assertEquals(rows[0][1], "1.0");
    assertEquals(rows[0][2], "0.0");
  }

  @Test
  public void roleMetricsKeepTheFirstFivePointsOfALongerSeries() throws Exception
  {
    StringBuilder data = new StringBuilder();
    // Builds six points whose values run 1 to 6.
    for (int i = 1; i <= 6; i++)
      data.append(i > 1 ? "," : "").append("{\"timestamp\":\"2026-01-02T03:0").append(i)
          .append(":05.000Z\",\"value\":").append(i).append("}");
    m_answers.put("/api/v3/clusters/c1/services/hdfs/roles/nn1/metrics",
                  "{\"items\":[{\"data\":[" + data + "]}]}");
    Properties request = request();
    request.setProperty("cmClusterName", "c1");
    request.setProperty("cmServiceName", "hdfs");
    request.setProperty("metricKeys", "a");
    String[][] rows = ClouderaHadoopMetrics.getRoleMetricsWithTimestamp(request);
    // Only five rows are kept, the first five points; the fifth has value 5, giving "5.0", and the
    // sixth is dropped.
    assertEquals(rows.length, 5);
    assertEquals(rows[4][1], "5.0");
  }
}
