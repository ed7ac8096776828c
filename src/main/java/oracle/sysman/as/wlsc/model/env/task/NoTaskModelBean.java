/*
 * Has the same getTaskSummaryBean entry point as the other task beans but reads no MBean at all.
 * The private summary field is never assigned here, so the getter always returns null.
 * initializeData only does the base setup and logs any failure, and update does nothing with its
 * argument.
 */
package oracle.sysman.as.wlsc.model.env.task;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class NoTaskModelBean extends BaseTxModelBean
{

  private static final Logger LOG       = Logger.getLogger(NoTaskModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg"); //$NON-NLS-1$

  public static final String  BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_task_NoTaskModelBean";                 //$NON-NLS-1$

  private TaskSummaryBean     taskSummaryBean;

  public NoTaskModelBean()
  {
  }

  public TaskSummaryBean getTaskSummaryBean() throws Exception
  {
    // This check has no effect; the getter returns the field as it is.
    if (taskSummaryBean == null)
      ;
    return taskSummaryBean;
  }

  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
    }
    catch (Exception e)
    {
      // Logs at SEVERE without the isLoggable check that the sibling beans use.
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * The argument is ignored and no state changes.
   */
  @Override
  public void update(Object context)
  {
  }

}
