/*
 * Enterprise Manager model for a task engine that supplies a TaskEngineModel wrapped around itself
 * as its shared model. It answers the IAppTaskEngineModel request for workflow operation
 * statistics by handing itself to EMTaskEngineMetricsHelper.
 */
package oracle.sysman.emai.model.sca.task.engine;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.task.engine.IAppTaskEngineModel;
import oracle.sysman.emai.model.sca.share.task.engine.TaskEngineModel;
import oracle.sysman.emai.model.sca.share.task.engine.TaskOperationStatistics;

public final class EMTaskEngineModel
    extends EMModel implements IAppTaskEngineModel {

  public static final String BEAN_NAME = "viewScope.taskEngineModel";

  /**
   * Constructor.
   */
  public EMTaskEngineModel() {
    super();

    return;
  }



  @Override
  public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics() {
    // A fresh helper holds no state, so every call runs a new metric query. The result can be an
    // empty list or null, as that helper decides.
    EMTaskEngineMetricsHelper helper = new EMTaskEngineMetricsHelper();
    return helper.getWorkflowOperationStatistics( this );
  }


   @Override
   protected SCASharedModel _createSharedModel() {
    return new TaskEngineModel(this);
  }


}
