/*
 * Fault model for a task component that plugs a TaskComponentFaultModel into the EMFaultModel base
 * as its shared model. It takes its DN from the task component model held in view scope, so the
 * fault data and the component share one DN.
 */
package oracle.sysman.emai.model.sca.task;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.task.IAppTaskModel;
import oracle.sysman.emai.model.sca.share.task.TaskComponentFaultModel;

/**
 * Model for EMTaskComponent Fault
 *
 */
public final class EMTaskComponentFaultModel
    extends EMFaultModel
    implements IAppModel
             , IAppTaskModel {

  /**
   * Constructor.
   */
  public EMTaskComponentFaultModel() {
    super();

    return;
  }

  @Override
  protected SCASharedModel _createSharedModel() {
    return new TaskComponentFaultModel(this);
  }

  /**
   * Get the component DN
   *
   * @return component DN
   */
  public final SCAEntityDN getDN() {
    
    // An EMTaskComponentModel must already be stored under this view-scope name when this runs.
    // The DN returned is that model's DN, not one held by this object.
    final EMTaskComponentModel taskModel = (EMTaskComponentModel)EMObjectUtil.getEMObject("viewScope.taskComponentModel");
    return taskModel.getDN();
  }

}
