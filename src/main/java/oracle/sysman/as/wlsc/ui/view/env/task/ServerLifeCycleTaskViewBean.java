/*
 * Backs the tabbed detail page of a server life cycle task. The header is built from the display
 * name of the JMX handle held by the model, and the task summary comes from the same model. A
 * TableUIBean bound to the log table model bean is created once and cached. Every data accessor
 * returns null when the model is missing, and exceptions are logged under data.retrieve.error
 * instead of reaching the page.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.ServerLifeCycleTaskModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerLifeCycleTaskViewBean extends BaseTabsViewBean {
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  private static final Logger LOG =
      Logger.getLogger(ServerLifeCycleTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_ServerLifeCycleTaskViewBean";
  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private String _pageHeader = "";

  ////////////////////////////////////////////////////////////////////////
  //Constructor
  //
  ////////////////////////////////////////////////////////////////////////
  public ServerLifeCycleTaskViewBean() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {
    ServerLifeCycleTaskModelBean model = (ServerLifeCycleTaskModelBean) getModel();

    // When no model is found the previous header is kept; the first such call returns the empty
    // string the field starts with.
    if (model != null) {
      Handle handle = model.getJMXHandle();
      // Empty fallback so that a model without a handle still gets a formatted header.
      String displayName = "";

      if (handle != null)
        displayName = handle.getDisplayName();
      this._pageHeader =
          MessageFormat.format(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "core.task.type.serverlifecycletask"),
                               displayName);
    }
    return _pageHeader;
  }


  public TaskSummaryBean getTaskSummaryBean() {
    try {
      ServerLifeCycleTaskModelBean model = (ServerLifeCycleTaskModelBean) getModel();
      if (model == null)
        return null;

      return model.getTaskSummaryBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  private TableUIBean _logsTableUIBean = null;

  public TableUIBean getLogsTable() {
    try {
      ServerLifeCycleTaskModelBean model = (ServerLifeCycleTaskModelBean) getModel();
      if (model == null)
        return null;
      // The log table bean is built lazily and only after a model exists, so repeated reads reuse
      // one instance and keep its state for this view bean.
      if (_logsTableUIBean == null) {
        _logsTableUIBean =
            new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskLogTblModelBean");
      }
      return _logsTableUIBean;
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  private Map<String, String> helpIdMap;

  //override
  public Map<String, String> getHelpIdMap() {
    // The map is created on first read and kept; no help entries are put in it here, so callers
    // get an empty map unless they add to it.
    if (this.helpIdMap == null)
      this.helpIdMap = new HashMap<String, String>();

    return this.helpIdMap;
  }

  //override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_ServerLifeCycleTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }
}
