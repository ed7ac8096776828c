/*
 * Fault model for the task engine that reuses EMFaultModel and only swaps in a
 * TaskEngineFaultModel wrapped around itself as its shared model.
 */
package oracle.sysman.emai.model.sca.task.engine;

import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.task.engine.TaskEngineFaultModel;

public final class EMTaskEngineFaultModel
    extends EMFaultModel {

  /**
   * Constructor.
   */
  public EMTaskEngineFaultModel() {
    super();
    return;
  }

  protected SCASharedModel _createSharedModel() {
    return new TaskEngineFaultModel(this);
  }

}
