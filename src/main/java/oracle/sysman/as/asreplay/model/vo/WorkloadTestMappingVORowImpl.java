package oracle.sysman.as.asreplay.model.vo;

import oracle.sysman.as.asreplay.model.vo.common.WorkloadTestMappingVORow;
import oracle.sysman.emInternalSDK.core.testconsole.model.vo.ResourceTestMappingVORowImpl;

/**
 * Implementation of WorkloadTestMappingVORow.
 */
public class WorkloadTestMappingVORowImpl extends ResourceTestMappingVORowImpl implements WorkloadTestMappingVORow {
  /**
   * This is the default constructor.
   */
  public WorkloadTestMappingVORowImpl() {}
}
