/*
 * Serves the detail page of a service migration task: it formats a localized header around the
 * display name of the current JMX handle. It exposes a ServiceMigrationTaskSummaryBean, a summary
 * type of its own, rather than the TaskSummaryBean used by the other task views. The header is
 * rebuilt on each getPageHeader call, overwriting whatever setPageHeader stored. Summary reads
 * that fail for any reason are logged and answered with null.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.text.MessageFormat;

import oracle.sysman.as.wlsc.model.cvo.env.task.ServiceMigrationTaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.ServiceMigrationTaskModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServiceMigrationTaskViewBean extends BaseViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
    "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
    Logger.getLogger(ServiceMigrationTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_ServiceMigrationTaskViewBean";
  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private String _pageHeader = "";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public ServiceMigrationTaskViewBean() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {

    Handle handle = getJMXHandle();
    // With no handle the header is still formatted, with an empty display name in place of the
    // argument.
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

  /**
   * Returns null in three cases: no model, a model that is not a ServiceMigrationTaskModelBean, or
   * an exception from the model call; only the last two are logged.
   */
  public ServiceMigrationTaskSummaryBean getServiceMigrationTaskSummaryBean() {
    try {
      ServiceMigrationTaskModelBean model = (ServiceMigrationTaskModelBean) getModel();
      if (model == null)
        return null;

      return model.getServiceMigrationTaskSummaryBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  //override
  public String getModelBeanName() {
    // The model bean name carries the viewScope prefix, like the other task detail views, while
    // the task table region uses pageFlowScope.
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_ServiceMigrationTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }

}
