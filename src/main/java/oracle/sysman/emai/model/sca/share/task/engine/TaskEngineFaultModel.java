/*
 * A fault model for the workflow engine; its only change to the base model is returning workflow
 * as the engine type locator.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultModel;

import org.apache.log4j.Logger;

public class TaskEngineFaultModel extends EngineFaultModel
{
  private static final Logger _sLog = Logger.getLogger(TaskEngineFaultModel.class);
  
  public TaskEngineFaultModel(IFaultAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public String getEngineTypeLocator()
  {
    return "workflow";
  }
  
}
