/*
 * Enterprise Manager model for task-engine notifications whose only behaviour is supplying a
 * NotificationModel wrapped around itself as its shared model.
 */
package oracle.sysman.emai.model.sca.task.engine;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.task.engine.NotificationModel;

public final class EMNotificationModel
  extends EMModel {

  public static final String BEAN_NAME = "viewScope.notificationModel";

  /**
   * Constructor.
   */
  public EMNotificationModel() {
    super();

    return;
  }

  protected SCASharedModel _createSharedModel() {
    return new NotificationModel(this);
  }

}
