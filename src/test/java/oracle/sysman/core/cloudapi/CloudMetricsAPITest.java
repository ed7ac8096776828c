/*
 * One test posts a target metrics request without a time range to the running console over HTTP
 * and checks the error entity that comes back. The other builds the response entities in memory
 * and marshals them with JAXB, checking the element names, nesting and order of the XML. Only the
 * HTTP test needs a console listening on RunningConsole.port().
 */
package oracle.sysman.core.cloudapi;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

import oracle.sysman.core.cloudapi.response.blackoutmetrics.entity.BlackoutMetricEntity;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.TargetCollectionEntity;
import oracle.sysman.core.cloudapi.response.common.metrics.entity.TargetEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.MetricEntity;
import oracle.sysman.core.cloudapi.response.targetmetrics.entity.RangeValueEntity;
import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class CloudMetricsAPITest
{
  /**
   * The cloud metrics resource, asked of the running console below websvcs/restful: a target
   * metrics request without its time range is refused before any query, with the resource's own
   * error entity (500) that carries the texts of its message bundle.
   */
  @Test
  public void targetMetricsWithoutTimeRangeAnswersItsError() throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port()
                      + "/em/websvcs/restful/extws/cloudservices/metrics/target");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    // Needed before getOutputStream so the connection can send a request body.
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/xml");
    conn.setRequestProperty("Accept", "application/json");
    // TargetRequestMetaData is empty, so the request carries no time range at all.
    String request = "<RequestTargetMetrics><TargetRequestMetaData/><TargetMetrics/></RequestTargetMetrics>";
    // The body is written and the stream closed before getResponseCode sends the request and reads
    // the answer.
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(request.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    String body;
    // A status of 400 or above has its body on the error stream, which can be null when the server
    // sends none; that case reads as an empty body.
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // The console log is added to the failure message to show why the status differs.
    assertEquals(status, 500, body + RunningConsole.log());
    // The error entity names the path of the request.
    assertTrue(body.contains("/extws/cloudservices/metrics/target"), body);
    assertTrue(body.contains("Error processing the target metrics request.")
               && body.contains("The request time range is missing or incomplete."), body);
  }

  /**
   * The resources also answer in XML: the response of metrics and blackouts is written by JAXB.
   */
  @Test
  public void writesTheMetricsAndBlackoutsOfATargetAsXml() throws Exception
  {
    RangeValueEntity range = new RangeValueEntity();
    range.setAvg("2.5");
    MetricEntity metric = new MetricEntity();
    metric.setMetric_groupname("Load");
    metric.setRangeValues(Arrays.asList(range));
    BlackoutMetricEntity blackout = new BlackoutMetricEntity();
    blackout.setOccur_end_time("2026-01-02T00:00:00Z");
    // The constructor takes name, GUID, metrics and type, yet the XML below lists type before
    // GUID, so element order comes from the entity, not from the constructor.
    TargetEntity target = new TargetEntity("host1", "guid1", Arrays.asList(metric), "host");
    target.setBlackout(Arrays.asList(blackout));
    TargetCollectionEntity targets = new TargetCollectionEntity();
    targets.setTargetInstance(Collections.singletonList(target));

    StringWriter xml = new StringWriter();
    // Wrapping the entity in a JAXBElement named targetCollectionEntity gives the document its
    // root element.
    JAXBContext.newInstance(TargetCollectionEntity.class).createMarshaller().marshal(
      new JAXBElement<TargetCollectionEntity>(new QName("targetCollectionEntity"), TargetCollectionEntity.class, targets), xml);

    // Underscored setters map to elements of the same name, range values nest inside the metric,
    // and the blackout sits inside the target.
    assertTrue(xml.toString().contains("<targetInstance><name>host1</name><target_type>host</target_type><target_guid>guid1</target_guid>"
                                       + "<metrics><metric_groupname>Load</metric_groupname><range_values><avg>2.5</avg></range_values></metrics>"
                                       + "<blackout><occur_end_time>2026-01-02T00:00:00Z</occur_end_time></blackout></targetInstance>"), xml.toString());
  }
}
