/*
 * Specializes EngineFaultModel for the task engine: it hands the IFaultAppModel to the parent
 * constructor and reports "workflow" as its engine type locator.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

public class TaskEngineFaultModel extends EngineFaultModel {

  /**
   * View-scope key string for this model.
   */
  public static final String BEAN_NAME = "viewScope.taskEngineFaultModel";

  public TaskEngineFaultModel(IFaultAppModel appModel) {
    super(appModel);
  }

  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(TaskEngineFaultModel.class);

  @Override
  public String getEngineTypeLocator() {
    return "workflow";
  }

}
