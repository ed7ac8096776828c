package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * The export and import of a rule set takes the attribute handler that the registry of event
 * classes names for the class, else the default one.
 */
public class ExpImpUtilsTest
{
  @Test
  public void handlerOfTheEventClassComesFromTheRegistry()
  {
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("metric_alert").getClass(),
                 MetricAlertEventClassSpecificAttributeHandler.class);
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("target_availability").getClass(),
                 TargetAvailabilityEventClassSpecificAttributeHandler.class);
    assertEquals(ExpImpUtils.getEventClassAttributeHandler("no_such_class").getClass(),
                 EventClassSpecificAttributeHandler.class);
  }
}
