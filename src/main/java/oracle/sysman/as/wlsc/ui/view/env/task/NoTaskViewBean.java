/*
 * Backs the page shown for a task through a NoTaskModelBean. Unlike the other task views, it
 * builds no header of its own, so getPageHeader returns exactly what setPageHeader last stored,
 * starting from the empty string. The task summary is read from the model bean named by
 * getModelBeanName. Any failure while reading it is logged under data.retrieve.error and yields
 * null.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.NoTaskModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class NoTaskViewBean extends BaseViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
      Logger.getLogger(NoTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_NoTaskViewBean";

  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private String _pageHeader = "";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public NoTaskViewBean() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {
    // No localized text is applied here; the stored string is returned as given.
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
      // Both a null model and a model of another type end in a null summary; the second reaches
      // the catch below as a ClassCastException.
      NoTaskModelBean model = (NoTaskModelBean) getModel();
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
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_NoTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }

}
