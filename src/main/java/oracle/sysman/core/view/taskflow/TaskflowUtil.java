/*
 * Tells whether a view id belongs to a known task flow, and records the current page's global URL.
 * isTaskFlowViewID checks the id against a fixed list of task flow ids. storeCurrentURL builds the
 * URL of the current JSF view through the ADF controller. When that URL is not empty, it puts it
 * in the inter-page message bean's parameters.
 */
package oracle.sysman.core.view.taskflow;

import javax.faces.context.FacesContext;

import oracle.adf.controller.AdfcIllegalArgumentException;
import oracle.adf.controller.ControllerContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class TaskflowUtil
{
  public static final String TASKFLOW_ERROR_PAGE     = "/em/faces/taskflowError";
  public static final String EM_TRAIN_LAUNCH_PAGE_URL = "EM_TRAIN_LAUNCH_PAGE_URL";

  private static Logger      m_log                  = Logger.getLogger(TaskflowUtil.class);

  public static boolean isTaskFlowViewID(String viewID)
  {
    if (viewID != null) {
      for (String tfID : TaskflowUtil.m_taskFlowIDList) {
        // This is a substring match, not equality: any view id whose text contains a listed id
        // matches. A null id always returns false.
        if (viewID.contains(tfID)) {
          return true;
        }
      }
    }
    return false;
  }

  /*
   * Task flow ids; a view id containing one of them belongs to a task flow.
   */
  private static String[] m_taskFlowIDList = { "emai_soa_deployment_task_flow",
                                             "emai_soa_undeployment_task_flow",
                                             "replication-setup-flow-definition",
                                             "sizing-tuning-flow-definition",
                                             "emas_deployment_subtask_editor_flow",
                                             "emas_undeployment_task_flow",
                                             "emas_deployment_task_flow",
                                             "emas_deployment_task_config_connections_flow",
                                             "emas_deployment_task_config_ejb_flow",
                                             "emas_deployment_task_config_security_flow",
                                             "emas_deployment_task_config_web_flow",
                                             "emcore-uifwk-proto-train-task-flow-definition" };

  private static String getCurrentURL()
  {
    String url = "";
    // This needs an active FacesContext with a view root. A leading slash is stripped before the
    // id goes to the controller, so "/home" becomes "home".
    String currentViewID = FacesContext.getCurrentInstance().getViewRoot().getViewId();
    if(currentViewID.startsWith("/") ) {
      currentViewID = currentViewID.substring(1);
    }
    try {
      url = ControllerContext.getInstance().getGlobalViewActivityURL(currentViewID, true);
    } catch (AdfcIllegalArgumentException e) {
      // Inside a bounded task flow; the URL stays empty.
      m_log.finest("TaskflowUtil.getCurrentURL() is invoked inside a bounded task flow. View id is " + currentViewID, e);
    }
    return url;
  }

  public static void storeCurrentURL()
  {
    String url = getCurrentURL();
    // Nothing is stored when the URL is empty, as happens when the call is made inside a bounded
    // task flow.
    if (url != null && url.length()>0) {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      // The literal key has the same text as EM_TRAIN_LAUNCH_PAGE_URL, so readers can look it up
      // with that constant.
      ipmBean.getParams().put("EM_TRAIN_LAUNCH_PAGE_URL", url);
    }
  }

}
