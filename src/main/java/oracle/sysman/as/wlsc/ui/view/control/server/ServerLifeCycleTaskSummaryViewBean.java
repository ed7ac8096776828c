/*
 * Backs a server life-cycle task summary page. The header is a localized title filled with the JMX
 * handle's display name, and the task summary comes from a view-scoped model bean. Two flags
 * derived from the handle's object identifier decide whether an action is enabled or shown, and
 * for any given identifier they are exact opposites.
 */
package oracle.sysman.as.wlsc.ui.view.control.server;

import oracle.sysman.as.wlsc.model.control.server.ServerLifeCycleTaskSummaryModelBean;
import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerLifeCycleTaskSummaryViewBean extends BaseTableViewBean
{
  private static final Logger LOG = Logger.getLogger(ServerLifeCycleTaskSummaryViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_control_server_ServerLifeCycleTaskSummaryViewBean";
  
  public String getPageHeader()
  {
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "task.title", 
                                            new Object[] {getJMXHandle().getDisplayName()});
  }

  public String getTableModelScopeParameter()
  {
    return "view_key_ServerLifeCycleTaskSummaryModelBean_table_model";
  }

  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_control_server_ServerLifeCycleTaskSummaryModelBean";
  }

  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
  }

  /**
   * Returns null both when no model is registered and when the lookup or the model call throws. A
   * warning is logged in the second case, so callers must handle null either way.
   */
  public TaskSummaryBean getTaskSummaryBean()
  {
    try
    {
      ServerLifeCycleTaskSummaryModelBean model =
                              (ServerLifeCycleTaskSummaryModelBean) getModel();
      if (model == null)
        return null;

      return model.getTaskSummaryBean();
    }
    catch(Exception e)
    {
      LOG.warning("Error while retrieving TaskSummaryBean : ", e);
      return null;
    }
  }

   /**
   * Function to retrieve boolean value whether the Action should be enabled/disabled.
   * @return Boolean value for disable/enable
   */
  public boolean getAction ()
  {
    // The action is enabled unless "TaskRuntime" occurs after the first character of the
    // identifier. For example, "Type=TaskRuntime,Name=x" gives index 5, so the action is disabled.
    String val =  getJMXHandle().getObjectIdentifier();
    if(val.indexOf("TaskRuntime") > 0) return false;    
    return true;
  }


  /**
   * Function to retrieve boolean value whether the Action should be visible.
   * @return Boolean value for visible/hidden
   */
  public boolean getDisplayAction ()
  {
    // Inverse of getAction: the action is visible exactly where getAction reports it disabled.
    String val =  getJMXHandle().getObjectIdentifier();
    if(val.indexOf("TaskRuntime") > 0) return true;    
    return false;
  }

}
