/*
 * Checks the image paths that MetricUtil returns for two severity codes in the large icon set and
 * in the 12x12 status icon set.
 */
package oracle.sysman.emSDK.util.mtrx;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The severity icons that the metric and alert pages show. */
public class MetricUtilTest
{
  @Test
  public void hostUnreachableSeveritiesHaveBigAndStatusIcons()
  {
    // Each code maps to the same kind of image in both sets: unreachable with agenterror,
    // checkmark with checkmark.
    assertEquals(MetricUtil.getSeverityBigIconSource(625), "/images/unreachable_24.png");
    assertEquals(MetricUtil.getSeverityBigIconSource(615), "/images/checkmark_24.png");
    assertEquals(MetricUtil.getSeverity12x12IconSource(625), "/images/agenterror_status.png");
    assertEquals(MetricUtil.getSeverity12x12IconSource(615), "/images/checkmark_status.png");
  }
}
