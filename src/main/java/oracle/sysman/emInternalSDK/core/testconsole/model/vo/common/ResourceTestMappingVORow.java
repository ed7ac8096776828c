package oracle.sysman.emInternalSDK.core.testconsole.model.vo.common;

import oracle.jbo.Row;

/**
 * A row of the test console's mapping of a test to the resource (such as a workload) it runs on.
 */
public interface ResourceTestMappingVORow
  extends Row {

  public oracle.jbo.domain.Number getResourceId();
}
