/*
 * Supplies workflow operation statistics; TaskEngineModel casts its app model to this type to get
 * them.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.ArrayList;

public interface IAppTaskEngineModel
{
  public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics();
}
