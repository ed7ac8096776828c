package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigEJBTaskModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardViewBeanBase;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

/**
 * ViewBean to back up the UI pages for config ejb deployment task
 */
public class ConfigEJBTaskView extends DeploymentTaskViewBeanBase
{
  public static final LoggerWrapper  s_log                                     = LoggerWrapper.getLogger(ConfigEJBTaskView.class);

  /**
   * The bean reference name.
   */
  public static final String         BEAN_NAME                                 = "emas_view_oc4j_deploy_tasks_ConfigEJBTaskView";

  /**
   * The key to put the table model + info into pageflow scope cache
   */
  public static final String         PAGEFLOW_KEY_EJB_MODULE_INFO              = "PAGEFLOW_KEY_EJB_MODULE_INFO";

  /**
   * The key to put the info for the selected ejb module into pageflow scope cache
   */
  public static final String         PAGEFLOW_KEY_EJB_SELECTED_MODULE          = "PAGEFLOW_KEY_EJB_SELECTED_MODULE";

  public final static String         KEY_RES_MAP_TREEMODEL                     = "resMappingTreeModel";

  private UIComponent                _ejbModuleConnTable                       = null;

  private UIComponent                _generalConfigPopup                       = null;

  private String                     m_configGenPropertiesConfirmMsg           = null;

  @Override
  public void initializeData()
  {
    /* Ensure this method is called */
    super.initializeData();
  }

  /**
   * This method returns whether to enable configure EJB module task or not.
   */
  public static boolean isTaskEnabled()
  {
    return ConfigEJBTaskModel.isTaskEnabled(lookupDeployModel());
  }

  public static boolean containsIncompleteResRefMappings()
  {
    return ConfigEJBTaskModel.containsIncompleteResRefMappings();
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
    // Rolls back every row of the cached table, so the table must be buildable here; a null table
    // ends in a NullPointerException that is rewrapped below.
    try
    {
      ConfigEJBTaskModel model = getConfigEjbTaskModel();
      // reset the change to model object
      model.rollbackAll((List) getEjbModulesTable().getWrappedData());
    } catch (Exception ex)
    {
      // log the error
      s_log.error("Unexpected exception ocurred when cancelling change to DConfigBean.", ex);
      // Wraps anything unexpected so callers see one exception type.
      throw createEMSystemExceptionForException(ex);
    }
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
      //push the changes to the model bean
      ConfigEJBTaskModel model = getConfigEjbTaskModel();
      // Commits every row, then marks the plan modified; the flag is set only when the commit did
      // not throw.
      model.commitAll((List) getEjbModulesTable().getWrappedData());
      // flag that the deploy model has been update
      getDeployModel().setPlanModified(true);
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
   *
   * @see oracle.sysman.emas.view.oc4j.deploy.tasks.DeploymentTaskViewBeanBase#getDeployTaskModel()
   */
  @Override
  protected DeployTaskModelBase getDeployTaskModel()
  {
    return getConfigEjbTaskModel();
  }

  /**
   * Returns the ref to the config ejb task model in the page flow scope.
   */
  public static ConfigEJBTaskModel getConfigEjbTaskModel()
  {
    // access the managed bean and return it
    return (ConfigEJBTaskModel) EMObjectUtil
        .getEMObject("pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigEJBTaskModel");
  }

  public void setEjbModuleTableUIComponent(UIComponent component)
  {
    _ejbModuleConnTable = component;
  }

  public UIComponent getEjbModuleTableUIComponent()
  {
    return _ejbModuleConnTable;
  }

  public void setGeneralConfigPopup(UIComponent component)
  {
    _generalConfigPopup = component;
  }

  public UIComponent getGeneralConfigPopup()
  {
    return _generalConfigPopup;
  }

  /**
   * If nothing is selected yet, building the table selects its first row; the result stays null
   * when there are no modules.
   */
  public Object getSelectedEjbModuleInfo()
  {
    Object result = getPageFlowScopeParam(PAGEFLOW_KEY_EJB_SELECTED_MODULE);

    if (result == null)
    {
      // get the modules table data from backing bean (using lazy loading)
      getEjbModulesTable();
      result = getPageFlowScopeParam(PAGEFLOW_KEY_EJB_SELECTED_MODULE);
    }

    return result;
  }

  public void setSelectedEjbModuleInfo(Object data)
  {
    setPageFlowScopeParam(PAGEFLOW_KEY_EJB_SELECTED_MODULE, data);
  }

  /**
   * Matches on the ejbName property; with duplicate names the last matching row wins, and an
   * unknown name leaves the selection unchanged.
   */
  public void setSelectedEjbModule(String data)
  {
    SelectableTableModel tm = getEjbModulesTable();

    if (tm == null)
    {
      return;
    }

    List rowData = (List) tm.getWrappedData();
    if (rowData != null)
    {
      for (int i = 0; i < rowData.size(); i++)
      {
        Object entry = rowData.get(i);
        if (entry != null)
        {
          String moduleName = (String) ((AbstractTreeNode) entry)
              .getProperty("ejbName");
          if ((moduleName != null) && moduleName.equals(data))
          {
            this.setSelectedEjbModuleInfo(entry);
          }
        }
      }
    }

  }

  /**
   * Get the table model of list of ejb modules info + other information for each row.
   */
  public SelectableTableModel getEjbModulesTable()
  {
    // The table model is built once per page flow and then reused from page flow scope, so later
    // calls see edits made to its rows until rollback or commit.
    SelectableTableModel tm = (SelectableTableModel) getPageFlowScopeParam(PAGEFLOW_KEY_EJB_MODULE_INFO);

    if (tm != null)
    {
      // use the table model in page flow scope
      return tm;
    }

    // construct a new table model

    try
    {
      // An empty module list returns null without caching anything, so every later call rebuilds
      // and again finds nothing; callers must handle a null table.
      List info = new ArrayList();
      // get the config ejb model bean
      ConfigEJBTaskModel model = getConfigEjbTaskModel();
      // get the ejb module info
      info = model.getEjbModuleInfo();
      // Add validators to the descriptor maps of each module
      if (info == null || info.size() == 0)
      {
        return null;
      }

      for (int i = 0; i < info.size(); i++)
      {
        AbstractTreeNode entry = (AbstractTreeNode) info.get(i);

        if (entry != null)
        {
          // process TransactionDescriptor sub map, when it exists
          Map transDescriptors = (Map) entry.getProperty("TransactionDescriptor");
          if (transDescriptors != null && transDescriptors.size() > 0)
          {
            addValidators(transDescriptors);
          }

          // process ejbDescriptor sub map, when it exists
          Map ejbDescriptors = (Map) entry.getProperty("ejbDescriptor");
          if (ejbDescriptors != null && ejbDescriptors.size() > 0)
          {
            addValidators(ejbDescriptors);
          }

          Map propList = (Map) entry.getProperty("propList");
          if (propList != null && propList.size() > 0)
          {
            addValidatorsForPropList(propList, (WLSDeployConfigBean) entry.getProperty("ejbDCBean"));
          }

          // EntityCache and Pool are nested maps inside ejbDescriptor, so they are only reached
          // when that map exists, even if it is empty.
          if (ejbDescriptors != null)
          {
            Map entityCacheBean = (Map) ejbDescriptors.get("EntityCache");
            if (entityCacheBean != null && entityCacheBean.size() > 0)
            {
              addValidators(entityCacheBean);
            }

            Map poolCacheBean = (Map) ejbDescriptors.get("Pool");
            if (poolCacheBean != null && poolCacheBean.size() > 0)
            {
              addValidators(poolCacheBean);
            }
          }

          // A tree model is attached to a module only when it has resource mappings; rows without
          // mappings carry no resMappingTreeModel property.
          List resMapData = (List) entry.getProperty("resMappings");
          if (resMapData != null && resMapData.size() != 0)
          {
            GeneralTreeModel treeModel = new GeneralTreeModel(resMapData);
            treeModel.initInitialTreeState();
            entry.setProperty(KEY_RES_MAP_TREEMODEL, treeModel);
          }
        }
      }

      tm = new SelectableTableModel(info);

      // The first module becomes the selection, so getSelectedEjbModuleInfo can rely on this call
      // to fill the selection key.
      if (info.size() > 0)
      {
        // set the first module as the selected item
        setSelectedEjbModuleInfo(info.get(0));
      }

      // save to page flow scope for reuse
      setPageFlowScopeParam(PAGEFLOW_KEY_EJB_MODULE_INFO, tm);
      return tm;
    } catch (Exception e)
    {
      // Any failure while building is logged and swallowed; null is returned and nothing is
      // cached, so the next call retries.
      s_log.error("Exception ocurred while getting WebModuleInfo.", e);
    }

    return null;
  }

  public void goLaunchConfigGeneral(ActionEvent event)
  {
    // Clears stale input values in the popup before the dialog opens, so it shows the selected
    // module's current values.
    PageUtil.resetAllInputComponents(_generalConfigPopup);
    this._renderComponent(getEjbModuleTableUIComponent());
    AdfUtil.addScript("showConfigGeneralDialog();");
  }

  public void goLaunchResMapping(ActionEvent event)
  {
    this._renderComponent(getEjbModuleTableUIComponent());
    AdfUtil.addScript("showResMappingDialog();");
  }

  public String getConfigGenPropertiesConfirmMsg()
  {
    return m_configGenPropertiesConfirmMsg;
  }

  /**
   * Does nothing when no module is selected; failures are only logged, so the dialog stays open
   * without an error shown to the user.
   */
  public void goCommitConfigGeneral(DialogEvent event)
  {
    try
    {
      AbstractTreeNode selected = (AbstractTreeNode) getSelectedEjbModuleInfo();
      //commit model object
      if (selected != null)
      {
        getConfigEjbTaskModel().saveGeneralConfig(selected);

        //set confirmation message:
        String msg = DeployWizardViewBeanBase.getLocalizedMessage("CONFIG_EJB_MODULE_GENERAL_SETTINGS_CONFIRMATION");
        // The localized message takes the module's ejbName as its {0} argument.
        msg = MessageFormat.format(msg, selected.getProperty("ejbName"));
        m_configGenPropertiesConfirmMsg = msg;

        //close showConfigGeneralDialog
        AdfUtil.addScript("closeConfigGeneralDialog();");

        //re-render ejb table module  
        _renderComponent(getEjbModuleTableUIComponent());
      }
    } catch (Exception e)
    {
      s_log.warn("Exception occurs in goCommitConfigGeneral.", e);
    }
  }

  /**
   * Unlike the general dialog, this passes the selection through unchecked, even when it is null.
   */
  public void goCommitResMapping(DialogEvent event)
  {

    try
    {
      //commit model object
      getConfigEjbTaskModel().saveResMappings(getSelectedEjbModuleInfo());

      //close Res Mapping Dialog
      AdfUtil.addScript("closeResMappingDialog();");

      //re-render ejb table module  
      _renderComponent(getEjbModuleTableUIComponent());

    } catch (Exception e)
    {
      s_log.warn("Exception occurs in goCommitResMapping.", e);
    }
  }
}
