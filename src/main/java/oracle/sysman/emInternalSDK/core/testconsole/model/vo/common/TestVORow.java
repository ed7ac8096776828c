package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * A row of a test console's tests (a test of a workload, which its trials replay); the kinds of
 * tests extend it with their own attributes.
 */
public interface TestVORow extends Row
{
  /** The kind of test, such as ASReplayTest. */
  public String getType();

  public Number getId();

  public String getName();

  /** Makes the workload the resource that this test replays. */
  public void setWorkload(ResourceVORow workload);
}
