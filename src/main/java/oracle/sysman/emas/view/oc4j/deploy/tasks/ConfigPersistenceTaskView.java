package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigPersistenceTaskModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

public class ConfigPersistenceTaskView extends DeploymentTaskViewBeanBase
{
  /**
   * This logger is registered under the ConfigWebTaskView class name, so its output appears under
   * that name.
   */
  public static final LoggerWrapper       s_log                                    = LoggerWrapper.getLogger(ConfigWebTaskView.class);
  /**
   * The bean reference name.
   */
  public static final String              BEAN_NAME                                = "emas_view_oc4j_deploy_tasks_ConfigPersistenceTaskView";
  /**
   * The key to put the table model + info into pageflow scope cache
   */
  public static final String              PAGEFLOW_KEY_PERSISTENCE_UNIT_INFO       = "PAGEFLOW_KEY_PERSISTENCE_UNIT_INFO";

  /**
   * The key to put the key into the pageflow scope.
   */
  public static final String              PAGEFLOW_KEY_SELECTED_PU_KEY             = "PAGEFLOW_KEY_SELECTED_PU_KEY";

  /**
   * The key to put the selected persistence unit into the pageflow scope.
   */
  public static final String              PAGEFLOW_KEY_SELECTED_PU                 = "PAGEFLOW_KEY_SELECTED_PU";

  private UIComponent                     _persistenceUnitTableUIComponent         = null;

  public static boolean isTaskEnabled()
  {
    return ConfigPersistenceTaskModel.isTaskEnabled(lookupDeployModel());
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#clearCachedData()
   */
  @Override
  public void clearCachedData()
  {
    // for now, we are not caching any data in the view beans (we don't consider session scope a cache)
  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#processCancel(javax.faces.event.ActionEvent)
   */
  @Override
  public void processCancel(ActionEvent e)
  {

  }

  /**
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#processSubmit(javax.faces.event.ActionEvent)
   */
  @Override
  public void processSubmit(ActionEvent e)
  {
    // flag taks completed
    setTaskCompleted();

    try
    {
      ConfigPersistenceTaskModel model = getConfigPersistenceTaskModel();
      // Hands the table's row maps, edits included, back to the model as the new persistence unit
      // list.
      model.setPersistenceUnitsInfo((List<Map<String, Object>>) this.getPersistenceUnitTable().getWrappedData());
      // flag that the deploy model has been updated
      getDeployModel().setPlanModified(true);
      return;
    } catch (EMSystemException ex)
    {
      s_log.error("Exception ocurred when comitting change to DConfigBean.", ex);
      // pass it on
      throw ex;
    } catch (Exception ex)
    {
      s_log.error("Unexpected exception ocurred when comitting change to DConfigBean.", ex);
      throw createEMSystemExceptionForException(ex);
    }
  }

  /**
   * Get the table model of list of persistence unit info + other information for each row.
   */
  @SuppressWarnings("unchecked")
  public SelectableTableModel getPersistenceUnitTable()
  {
    // Built once per page flow and reused; unlike the EJB view, an empty or missing model still
    // caches an empty table, so callers never get null.
    SelectableTableModel tm = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_PERSISTENCE_UNIT_INFO);

    if (tm != null)
    {
      return tm;
    }

    // construct a new table model

    try
    {
      ConfigPersistenceTaskModel model = getConfigPersistenceTaskModel();

      // A missing model bean is logged, and an empty table is cached so the page can still render.
      if (model == null)
      {
        s_log.warn("Unexpected error. Could not get reference to model bean.");
        tm = new SelectableTableModel(new ArrayList());
      }
      else
      {
        // get the model
        List<Map<String, Object>> info = model.getPersistenceUnitsInfo();

        if (info == null || info.size() == 0)
        {
          tm = new SelectableTableModel(new ArrayList());
        }
        else
        {
          tm = new SelectableTableModel(info);
          // set selected key
          this.setSelectedPersistenceUnit(info.get(0));
        }
      }
      // save to page flow scope for reuse
      setPageFlowScopeParam(PAGEFLOW_KEY_PERSISTENCE_UNIT_INFO, tm);
      return tm;
    } catch (Exception e)
    {
      // On failure an empty table is returned but not cached, so the next call tries to build it
      // again.
      s_log.error("Exception ocurred while getting persistence unit info.", e);
      // return an empty model
      return new SelectableTableModel(new ArrayList());
    }

  }

  /**
   * Returns the ref to the config persistence task model in the page flow scope.
   */
  public static ConfigPersistenceTaskModel getConfigPersistenceTaskModel()
  {
    // access the managed bean and return it
    return (ConfigPersistenceTaskModel) EMObjectUtil
        .getEMObject("pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigPersistenceTaskModel");
  }

  /**
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#getDeployTaskModel()
   */
  @Override
  protected DeployTaskModelBase getDeployTaskModel()
  {
    return getConfigPersistenceTaskModel();
  }

  public String getSelectedPersistenceUnitKey()
  {
    return (String) getPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_PU_KEY);
  }

  /**
   * Stores the key first, even when no row matches it, so the stored key and selected unit can
   * disagree; with duplicate keys the last matching row wins.
   */
  public void setSelectedPersistenceUnitKey(String data)
  {
    setPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_PU_KEY, data);

    SelectableTableModel tm = this.getPersistenceUnitTable();

    if (tm == null)
    {
      return;
    }

    List<Map<String, Object>> rowData = (List<Map<String, Object>>) tm.getWrappedData();
    if (rowData != null)
    {
      for (int i = 0; i < rowData.size(); i++)
      {
        Map<String, Object> entry = rowData.get(i);
        if (entry != null)
        {
          String key = (String) entry.get("key");
          if (key != null && key.equals(data))
          {
            this.setSelectedPersistenceUnit(entry);
          }
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public Map<String, Object> getSelectedPersistenceUnit()
  {
    Map<String, Object> result = (Map<String, Object>) getPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_PU);

    // If nothing is selected yet, building the table selects its first unit; the result stays null
    // when there are none.
    if (result == null)
    {
      // get the tables data from backing bean (using lazy loading)
      getPersistenceUnitTable();
      result = (Map<String, Object>) getPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_PU);
    }

    return result;
  }

  public void setSelectedPersistenceUnit(Map<String, Object> data)
  {
    setPageFlowScopeParam(PAGEFLOW_KEY_SELECTED_PU, data);
  }

  public void goLaunchConfigGeneral(ActionEvent event)
  {
    this._renderComponent(getPersistenceUnitTableUIComponent());
    AdfUtil.addScript("showViewDetailsDialog();");
  }

  public void setPersistenceUnitTableUIComponent(UIComponent component)
  {
    _persistenceUnitTableUIComponent = component;
  }

  public UIComponent getPersistenceUnitTableUIComponent()
  {
    return _persistenceUnitTableUIComponent;
  }

}
