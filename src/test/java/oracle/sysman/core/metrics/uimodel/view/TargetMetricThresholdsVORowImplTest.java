package oracle.sysman.core.metrics.uimodel.view;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * A metric's threshold row reports that thresholds are set as soon as one of warning or critical
 * is set.
 */
public class TargetMetricThresholdsVORowImplTest
{
  @Test
  public void oneThresholdIsEnoughForHasThresholds()
  {
    TargetMetricThresholdsVORowImpl warningOnly = new TargetMetricThresholdsVORowImpl();
    warningOnly.setWARNING_THRESHOLD("80");
    assertEquals(warningOnly.getHAS_THRESHOLDS(), Integer.valueOf(1));

    TargetMetricThresholdsVORowImpl criticalOnly = new TargetMetricThresholdsVORowImpl();
    criticalOnly.setCRITICAL_THRESHOLD("95");
    assertEquals(criticalOnly.getHAS_THRESHOLDS(), Integer.valueOf(1));

    assertEquals(new TargetMetricThresholdsVORowImpl().getHAS_THRESHOLDS(), Integer.valueOf(0));
  }
}
