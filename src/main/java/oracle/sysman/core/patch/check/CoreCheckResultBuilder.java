package oracle.sysman.core.patch.check;

import oracle.sysman.emInternalSDK.core.patch.check.CheckResult;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckResultUtils;

/**
 * Builds the empty result of one of the framework's own checks, with the name, description, type
 * and passed message that the core check messages give it.
 */
public final class CoreCheckResultBuilder
{
  /** The message class of the framework's own checks. */
  public static final String CORE_CHECK_MSG = "oracle.sysman.core.patch.check.CoreCheckMsg";

  private CoreCheckResultBuilder()
  {
  }

  public static CheckResult getCheckResult(String checkerID)
  {
    return CheckResultUtils.getCheckResult(CORE_CHECK_MSG, checkerID);
  }
}
