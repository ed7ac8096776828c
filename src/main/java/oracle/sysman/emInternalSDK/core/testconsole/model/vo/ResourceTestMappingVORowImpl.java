package oracle.sysman.emInternalSDK.core.testconsole.model.vo;

import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.common.ResourceTestMappingVORow;

/**
 * A row of the test console's mapping of a test to its resource; products extend it.
 */
public class ResourceTestMappingVORowImpl extends ViewRowImpl implements ResourceTestMappingVORow {

  public oracle.jbo.domain.Number getResourceId() {
    return (oracle.jbo.domain.Number)getAttribute("ResourceId");
  }
}
