/*
 * Instance model for a task component that supplies a TaskComponentInstanceModel wrapped around
 * itself as its shared model. It reports the DN of the EMTaskComponentModel found in view scope
 * rather than keeping one of its own.
 */
package oracle.sysman.emai.model.sca.task;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.task.IAppTaskModel;
import oracle.sysman.emai.model.sca.share.task.TaskComponentInstanceModel;

/**
 * Model for EMTaskComponentInstance
 *
 */
public final class EMTaskComponentInstanceModel
    extends EMModel
    implements IAppModel
             , IAppTaskModel {

  /**
   * Constructor.
   */
  public EMTaskComponentInstanceModel() {
    super();

    return;
  }

  @Override
  protected SCASharedModel _createSharedModel() {
    return new TaskComponentInstanceModel(this);
  }

  /**
   * Get the component DN
   *
   * @return component DN
   */
  public final SCAEntityDN getDN() {
    // Depends on the view-scope lookup returning an EMTaskComponentModel, so that model must be in
    // place before the DN is asked for.
    final EMTaskComponentModel taskModel = (EMTaskComponentModel)EMObjectUtil.getEMObject("viewScope.taskComponentModel");
    return taskModel.getDN();

  }

}
