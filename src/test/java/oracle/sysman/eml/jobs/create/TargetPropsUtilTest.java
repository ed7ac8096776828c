package oracle.sysman.eml.jobs.create;

import static org.testng.Assert.assertNull;

import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.ParameterDisplayInfo;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;

import org.testng.annotations.Test;

public class TargetPropsUtilTest
{
  /**
   * Percent signs that enclose no name, as in ordinary text, give a job submission no target
   * property to check.
   */
  @Test
  public void percentSignsInPlainTextAreNoTargetProperties()
  {
    ParametersMetadata metadata = new ParametersMetadata(null,
        new ParameterDisplayInfo[] { new ParameterDisplayInfo("OSCommand", "command", true, true) });

    assertNull(TargetPropsUtil.getTargetProperites(
        new Parameter[] { new Parameter("command", "echo disk 90% full") }, metadata, null, null));
    assertNull(TargetPropsUtil.getTargetProperites(
        new Parameter[] { new Parameter("command", "%%") }, metadata, null, null));
  }
}
