/*
 * Parses target type metadata from inline XML and checks how getMetadataForTgt narrows it for one
 * target. A metric with a ValidIf on a category property is kept only when the target's value for
 * that property is among its choices. A metric without ValidIf is kept for every target shown
 * here. It also checks how metric classes and categories are read, and that a column described
 * twice in a metric's table descriptor is refused with SAXException.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.StringReader;

import oracle.sysman.emSDK.xml.DelegatingHandler;

import org.testng.annotations.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;

/** A target type's metadata read from its file, and the metrics that apply to one target. */
public class TargetMetadataTest
{
  @Test
  public void aTargetGetsOnlyTheMetricsWhoseValidIfItMeets() throws Exception
  {
    TargetMetadata metadata = new TargetMetadata();
    // Response has no conditions, while ServerHealth is valid only when VersionCategory is 11plus.
    // The display label is read from the Label's text, not from its NLSID.
    DelegatingHandler.parseObj(new InputSource(new StringReader(
      "<TargetMetadata TYPE=\"weblogic_j2eeserver\" META_VER=\"2.0\">"
      + "<Display><Label NLSID=\"wls_server\">Oracle WebLogic Server</Label></Display>"
      + "<Metric NAME=\"Response\"/>"
      + "<Metric NAME=\"ServerHealth\"><ValidIf>"
      + "<CategoryProp NAME=\"VersionCategory\" CHOICES=\"11plus\"/></ValidIf></Metric>"
      + "<AssocTarget NAME=\"secured_by\" ASSOC_TYPE=\"SECURED_BY\"/>"
      + "</TargetMetadata>")), metadata);
    assertEquals(metadata.getMetaVer(), "2.0");
    assertEquals(metadata.getDisplayLabel(), "Oracle WebLogic Server");
    assertEquals(metadata.getAssocTargets().get(0).getAssocType(), "SECURED_BY");

    TargetInstance pre11 = new TargetInstance("weblogic_j2eeserver", "server1");
    pre11.addProperty(new TargetProperty("VersionCategory", "pre11"));
    // "pre11" is not among the choices, so ServerHealth is dropped and Response is kept.
    TargetMetadata forPre11 = metadata.getMetadataForTgt(pre11);
    assertNotNull(forPre11.getMetric("Response"));
    assertNull(forPre11.getMetric("ServerHealth"));

    TargetInstance eleven = new TargetInstance("weblogic_j2eeserver", "server2");
    eleven.addProperty(new TargetProperty("VersionCategory", "11plus"));
    // "11plus" matches the choice, so both metrics are kept.
    assertEquals(metadata.getMetadataForTgt(eleven).getMetrics().size(), 2);
  }

  /** The classes of categories a type sorts its metrics in, and the categories of a metric. */
  @Test
  public void metricsAreSortedInTheCategoriesOfTheirClasses() throws Exception
  {
    TargetMetadata metadata = new TargetMetadata();
    DelegatingHandler.parseObj(new InputSource(new StringReader(
      "<TargetMetadata TYPE=\"host\" META_VER=\"1.0\">"
      + "<Metric NAME=\"Load\"><CategoryValue CLASS=\"Functional\" CATEGORY_NAME=\"Performance\"/></Metric>"
      + "<MetricClass NAME=\"Functional\"><MetricCategory NAME=\"Performance\" NLSID=\"perf_cat\"/>"
      + "<MetricCategory NAME=\"Capacity\"/></MetricClass>"
      + "</TargetMetadata>")), metadata);
    // The host target has no properties, but Load has no ValidIf, so it stays.
    TargetMetadata forHost = metadata.getMetadataForTgt(new TargetInstance("host", "h1"));
    MetricClass functional = forHost.getMetricClass().get(0);
    assertEquals(functional.getName(), "Functional");
    // Categories keep the order they were written in, and Capacity counts even without an NLSID.
    assertEquals(functional.getMetricCategories().size(), 2);
    assertEquals(functional.getMetricCategories().get(0).getNLSID(), "perf_cat");
    // The metric's category value names the category it is sorted into.
    assertEquals(forHost.getMetric("Load").getCatValues().get(0).getCatname(), "Performance");
  }

  @Test(expectedExceptions = SAXException.class)
  public void aMetricThatDescribesAColumnTwiceIsRefused() throws Exception
  {
    // The second ColumnDescriptor repeats the name "mount" without IS_KEY and is still refused.
    DelegatingHandler.parseObj(new InputSource(new StringReader(
      "<Metric NAME=\"Filesystems\"><TableDescriptor>"
      + "<ColumnDescriptor NAME=\"mount\" IS_KEY=\"TRUE\"/><ColumnDescriptor NAME=\"mount\"/>"
      + "</TableDescriptor></Metric>")), new Metric());
  }
}
