/*
 * Enterprise Manager model for a task-engine component instance whose only behaviour is supplying
 * a TaskEngineComponentInstanceModel around itself as its shared model.
 */
package oracle.sysman.emai.model.sca.task.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.task.engine.TaskEngineComponentInstanceModel;

public final class EMTaskEngineComponentInstanceModel
    extends EMModel {

  /**
   * Constructor.
   */
  public EMTaskEngineComponentInstanceModel() {
    super();

    return;
  }

  protected SCASharedModel _createSharedModel() {
    return new TaskEngineComponentInstanceModel(this);
 }

}
