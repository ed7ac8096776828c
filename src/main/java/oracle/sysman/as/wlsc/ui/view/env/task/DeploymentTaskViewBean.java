/*
 * Backs the tabbed detail page of a deployment task. Unlike the activation and default views, it
 * takes the JMX handle from the DeploymentTaskModelBean rather than from the view bean, and it
 * keeps the last header when no model is available. Besides the task summary, it hands out one
 * cached TableUIBean bound to the target status table model. It also provides a map from keys to
 * help ids; both the table and the map are built on first use and reused for the life of the bean.
 */
package oracle.sysman.as.wlsc.ui.view.env.task;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.env.task.TaskSummaryBean;
import oracle.sysman.as.wlsc.model.env.task.DeploymentTaskModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeploymentTaskViewBean extends BaseTabsViewBean {

  ////////////////////////////////////////////////////////////////////////
  //Constant
  //
  ////////////////////////////////////////////////////////////////////////
  private static final String MSG_RESOURCE_CLASS_NAME =
      "oracle.sysman.as.wlsc.model.rsc.env.task.EnvTaskMsg";
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_task_DeploymentTaskViewBean";

  ////////////////////////////////////////////////////////////////////////
  //Fields
  //
  ////////////////////////////////////////////////////////////////////////
  private static final Logger LOG =
      Logger.getLogger(DeploymentTaskViewBean.class, MSG_RESOURCE_CLASS_NAME);
  private String _pageHeader = "";

  private Map<String, String> helpIdMap;

  ////////////////////////////////////////////////////////////////////////
  //Overrides
  //
  ////////////////////////////////////////////////////////////////////////
  //override
  public String getPageHeader() {
    DeploymentTaskModelBean model = (DeploymentTaskModelBean) getModel();

    // With no model the header is not recomputed: the method returns the last header built, or the
    // empty string if none was built yet.
    if (model != null) {
      Handle handle = model.getJMXHandle();
      String displayName = "";

      if (handle != null)
        displayName = handle.getDisplayName();
      this._pageHeader =
          MessageFormat.format(MessageUtils.getLocalizedMessage(MSG_RESOURCE_CLASS_NAME,
                                                                "core.task.type.deploymenttask"),
                               displayName);
    }
    return _pageHeader;
  }

  public TaskSummaryBean getTaskSummaryBean() {
    try {
      DeploymentTaskModelBean model = (DeploymentTaskModelBean) getModel();
      if (model == null)
        return null;

      return model.getTaskSummaryBean();
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  @Override
  public Map<String, String> getHelpIdMap() {
    // Built only on the first call; later calls return the same mutable map, so any entries a
    // caller adds persist.
    if (this.helpIdMap == null) {
      this.helpIdMap = new HashMap<String, String>();

      // The empty key gets the same help id as DT_sdi46, so a lookup with an empty key lands on
      // the summary help entry.
      this.helpIdMap.put("", "Corecoretasksdeploymenttasksummarytitle");
      this.helpIdMap.put("DT_sdi46",
                         "Corecoretasksdeploymenttasksummarytitle");
      this.helpIdMap.put("DT_sdi63",
                         "Corecoretasksdeploymenttasktargetstitle");
    }

    return this.helpIdMap;
  }

  private TableUIBean _targetStatusTableUIBean = null;

  public TableUIBean getTargetStatusTable() {
    try {
      DeploymentTaskModelBean model = (DeploymentTaskModelBean) getModel();
      if (model == null)
        return null;
      // Created only once a model exists; a call made while the model is null returns null and
      // leaves the cache empty, so the table is built on a later call instead.
      if (_targetStatusTableUIBean == null) {
        _targetStatusTableUIBean =
            new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskTargetsTblModelBean");
      }
      return _targetStatusTableUIBean;
    } catch (Exception e) {
      LOG.warning("data.retrieve.error", e);
    }
    return null;
  }

  //override
  public String getModelBeanName() {
    return "viewScope.oracle_sysman_as_wlsc_model_env_task_DeploymentTaskModelBean";
  }

  //override
  public String getMsgResourceClassName() {
    return MSG_RESOURCE_CLASS_NAME;
  }
}
