/*
 * Builds a tree of AssocTarget objects holding RelatedMetric objects and turns it into XML, using
 * ProblemAnalysisUtil's header and the string form of the top AssocTarget. It parses that XML with
 * a namespace-aware, validating SAX parser, using MetricDependency as the handler. It then checks
 * that the handler's dependencies rebuild the same tree, including nesting, order and config
 * flags.
 */
package oracle.sysman.emdrep.registry.probanal;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.core.probanalysis.util.ProblemAnalysisUtil;

import org.testng.annotations.Test;

/**
 * A chart set's export, written as ProblemAnalysisUtil writes it, read back as the chart set
 * import reads it (a validating SAX parser with MetricDependency as its handler).
 */
public class MetricDependencyTest
{
  @Test
  public void importReadsTheExportedTree() throws Exception
  {
    AssocTarget listener = new AssocTarget();
    listener.setAssocName("has_listener");
    listener.setAssocTargetType("oracle_listener");
    // The fifth constructor argument is read back as the metric keys and the sixth as the config
    // flag.
    listener.setRelatedMetrics(Arrays.asList(
        new RelatedMetric("oracle_listener", null, "Response", "tnsping", null, false)));
    AssocTarget host = new AssocTarget();
    host.setAssocName("hosted_by");
    host.setAssocTargetType("host");
    host.setRelatedMetrics(Arrays.asList(
        new RelatedMetric("host", null, "Load", "cpuUtil", null, false),
        new RelatedMetric("host", null, "DiskActivity", "busy", "disk", true)));
    // The listener is attached under the host, not to the source metric.
    host.addAssocTarget(listener);

    // The header opens the root element, and the string closes it. The host is inserted through
    // its string form, which must be well-formed XML for the validating parse to succeed.
    String xml = ProblemAnalysisUtil.getHeader("oracle_database", "12.1",
        Arrays.asList(new KeyMetric("oracle_database", null, "Throughput", "txns", "THROUGHPUT")))
      + "<SourceMetric MetricName=\"wait_bottlenecks\" MetricColumn=\"user_wait_time_pct\" "
      + "MetricKeys=\"wait_class\" MetricType=\"System\" >\n" + host
      + " </SourceMetric>\n</MetricDependency>";

    MetricDependency handler = new MetricDependency();
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(true);
    // Validation is on, so the document must meet the grammar its header declares, or the parse
    // throws.
    factory.setValidating(true);
    factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);

    assertEquals(handler.getVersion(), "12.1");
    assertEquals(handler.getTargetType(), "oracle_database");
    assertEquals(handler.getDependencies().size(), 1);
    SourceMetric sm = handler.getDependencies().get(0);
    // The key joins target type, metric name and column with '#'; the target type comes from the
    // root's oracle_database.
    assertEquals(sm.getMetricTypeKey(), "oracle_database#wait_bottlenecks#user_wait_time_pct");
    assertEquals(sm.getMetricKeys(), "wait_class");

    List<AssocTarget> top = sm.getAssocTargets();
    assertEquals(top.size(), 1);
    AssocTarget readHost = top.get(0);
    assertEquals(readHost.getAssocName(), "hosted_by");
    assertEquals(readHost.getRelatedMetrics().size(), 2);
    // Index 1 is the DiskActivity metric, so the document order of related metrics is kept.
    RelatedMetric busy = readHost.getRelatedMetrics().get(1);
    assertEquals(busy.getTargetType(), "host");
    assertEquals(busy.getMetricKeys(), "disk");
    // A true config flag survives the round trip, and the false one on the first metric stays
    // false.
    assertTrue(busy.isConfig());
    assertFalse(readHost.getRelatedMetrics().get(0).isConfig());

    // the listener is nested below the host, not a second target of the source metric
    assertEquals(readHost.getAssocTargets().size(), 1);
    AssocTarget readListener = readHost.getAssocTargets().get(0);
    assertEquals(readListener.getAssocTargetType(), "oracle_listener");
    // The listener's key is built from its own target type: oracle_listener#Response#tnsping.
    assertEquals(readListener.getRelatedMetrics().get(0).getMetricTypeKey(),
                 "oracle_listener#Response#tnsping");
  }
}
