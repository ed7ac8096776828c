package oracle.sysman.emWebservices.inbound.jobs;

import static org.testng.Assert.assertEquals;

import java.util.EnumSet;

import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.job.model.NotifyOptions;

import org.testng.annotations.Test;

public class SeveritiesTest
{
  /**
   * Notify options holding a severity with no external constant, such as a warning, convert to
   * the severities that have one.
   */
  @Test
  public void severityWithoutExternalConstantIsLeftOut() throws Exception
  {
    NotifyOptions options = new NotifyOptions();
    options.setSeverities(EnumSet.of(SeverityCode.CRITICAL, SeverityCode.WARNING));
    assertEquals(Severities.mapToExternal(options), EnumSet.of(Severities.CRITICAL));
  }
}
