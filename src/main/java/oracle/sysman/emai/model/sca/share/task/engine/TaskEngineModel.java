/*
 * A shared model for the task engine that serves assignee time data through a lazily created
 * TaskEngineHelper and workflow operation statistics through its app model.
 */
package oracle.sysman.emai.model.sca.share.task.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.task.TimeConsumingUsers;

public class TaskEngineModel extends SCASharedModel
{

  private TaskEngineHelper m_helper = null;
  public TaskEngineModel(IAppModel appModel)
  {
    super(appModel);
  }

  @Override
  public void initialize(){}
  
  public List<TimeConsumingUsers> getAssigneeTimeDist()
  {
    // The helper is created on first use and reused afterwards.
    if(m_helper == null)
      m_helper = new TaskEngineHelper();
    return m_helper.getAssigneeTimeDist(getLocator(), getLocale());
  }
  
  public ArrayList<TaskOperationStatistics> getWorkflowOperationStatistics()
  {
    // Throws ClassCastException if the app model does not implement IAppTaskEngineModel.
    IAppTaskEngineModel appModel = (IAppTaskEngineModel)_model;
    return appModel.getWorkflowOperationStatistics();
  }
  
}
