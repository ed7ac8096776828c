/*
 * Pairs a task flow id with the HwViewContextParameters carried alongside it; both are stored as
 * given, without null checks.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.pojo.action;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public class HwViewTaskFlowInfo {

  private final String                  taskFlowId;
  private final HwViewContextParameters parameters;

  public HwViewTaskFlowInfo(final String taskFlowId,
      final HwViewContextParameters parameters) {
    this.taskFlowId = taskFlowId;
    this.parameters = parameters;
  }

  public String getTaskFlowId() {
    return taskFlowId;
  }

  public HwViewContextParameters getParameters() {
    return parameters;
  }
}
