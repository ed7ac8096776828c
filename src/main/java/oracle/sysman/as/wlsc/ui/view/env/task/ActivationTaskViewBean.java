/*
 * Backs a task detail page for an activation task: it builds a localized page header from the
 * display name of the JMX handle and hands the page the task summary held by its model bean. The
 * header is recomputed on every getPageHeader call, so a value passed to setPageHeader lasts only
 * until the next read. The model is found through getModelBeanName and read through getModel, both
 * from the base view bean. Failures while reading the summary are logged rather than thrown.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.ActivationTaskModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ActivationTaskViewBean extends BaseViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
      Logger.getLogger(ActivationTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_ActivationTaskViewBean";
  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private String _pageHeader = "";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public ActivationTaskViewBean() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {

    Handle handle = getJMXHandle();
    // Defaults to an empty string so that a missing handle still yields a header, with the message
    // placeholder filled by nothing instead of the text null.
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
      // A model of another type raises ClassCastException here, which the catch below logs and
      // turns into a null result, the same as a missing model.
      ActivationTaskModelBean model = (ActivationTaskModelBean) getModel();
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
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_ActivationTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }

}
