package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;

/**
 * A row of the test console's resources (such as a workload that tests run on); products extend it
 * with their own attributes.
 */
public interface ResourceVORow
  extends Row {
}
