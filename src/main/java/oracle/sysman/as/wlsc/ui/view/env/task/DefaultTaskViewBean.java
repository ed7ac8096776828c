/*
 * Serves the detail page of a default task, giving it a localized header built around the display
 * name of the current JMX handle and the task summary from the DefaultTaskModelBean. getPageHeader
 * rebuilds and stores the header on each call, so a value set through setPageHeader holds only
 * until the next read. Reading the summary never throws: a missing or unexpected model, or any
 * exception, ends in a null summary, with exceptions logged under the data.retrieve.error key.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.DefaultTaskModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DefaultTaskViewBean extends BaseViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
      Logger.getLogger(DefaultTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_DefaultTaskViewBean";

  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private String _pageHeader = "";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public DefaultTaskViewBean() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {

    Handle handle = getJMXHandle();
    // An empty display name is the fallback when no handle is present; the header is still
    // formatted and returned.
    String displayName = "";

    if (handle != null)
      displayName = handle.getDisplayName();
    this._pageHeader =
        MessageFormat.format(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                              "core.task.type.activationtask"),
                             displayName);
    return _pageHeader;
  }

  /**
   * @param param
   */
  public void setPageHeader(String param) {
    this._pageHeader = param;
  }

  public TaskSummaryBean getTaskSummaryBean() {
    try {
      // The cast and the model call share one try block, so a ClassCastException and any failure
      // inside the model both end in the logged warning and a null return.
      DefaultTaskModelBean model = (DefaultTaskModelBean) getModel();
      if (model == null)
        return null;

      return model.getTaskSummaryBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  //override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_DefaultTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }
}
