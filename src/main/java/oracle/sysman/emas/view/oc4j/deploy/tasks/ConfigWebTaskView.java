/*
 * Backs the web-module configuration step of the deployment tasks train. getWebModulesTable builds
 * a table model once per page flow from the task model's web module list. For each module it
 * attaches validators to the session, container and JSP descriptor property lists and a tree model
 * for any resource mappings, then caches the table and selects the first row in page flow scope.
 * The launch actions re-render the table and popup and run client scripts, and the commit actions
 * save the selected module's general settings or resource mappings through the task model. Submit
 * commits every row and marks the deployment plan modified, and cancel rolls every row back.
 */
package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.ConfigWebTaskModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;
import oracle.sysman.emas.view.browser.GeneralTreeModel;
import oracle.sysman.emas.view.browser.PageUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardViewBeanBase;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;

/**
 * The base constructor registers each instance with the train bean read from page flow scope, so
 * that train bean must exist before this view is created.
 */
public class ConfigWebTaskView extends DeploymentTaskViewBeanBase
{
  public static final LoggerWrapper s_log = LoggerWrapper.getLogger(ConfigWebTaskView.class);
  
  /**
   * The base class reads this constant reflectively as the task name, and the train uses it as the
   * key for this step's display name.
   */
  public static final String BEAN_NAME = "emas_view_oc4j_deploy_tasks_ConfigWebTaskView";
  
  /**
   * Page flow scope key under which the built SelectableTableModel is cached.
   */
  public static final String PAGEFLOW_KEY_WEB_MODULE_INFO = "PAGEFLOW_KEY_WEB_MODULE_INFO";
  /**
   * Page flow scope key holding the map of the currently selected module row.
   */
  public static final String PAGEFLOW_KEY_WEB_SELECTED_MODULE = "PAGEFLOW_KEY_WEB_SELECTED_MODULE";
  
  /**
   * Entry key for a module's GeneralTreeModel, which is set only when that module has resource
   * mappings.
   */
  public static final String KEY_RES_MAP_TREEMODEL = "resMappingTreeModel";
 
    
  public ConfigWebTaskView()
  {        
    super();
  }
  
  public void initializeData()
  {
    super.initializeData();
  }  
  
  /**
   * Static so DeploymentTaskViewBeanBase.isTaskEnabled can invoke it reflectively after that
   * method has already returned false for RAR deployments.
   */
  public static boolean isTaskEnabled()
  {
    DeployModel model = lookupDeployModel();
    return ConfigWebTaskModel.isTaskEnabled(model);  
  } 
  
  public static boolean containsIncompleteResRefMappings()
  {
    return ConfigWebTaskModel.containsIncompleteResRefMappings();
   }
  
  public void clearCachedData()
  {
  }  

  /**
   * Rolls back every row the table wraps; failures are logged and rethrown as EMSystemException,
   * which the train bean turns into a faces message.
   */
  public void processCancel(ActionEvent event)
  {  
    try
    {  
       getConfigWebTaskModel().rollbackAll((List<Object>)getWebModulesTable().getWrappedData());
    }
    catch (Exception e)
    {
       s_log.error("Unexpected exception ocurred when cancelling change to DConfigBean.", e);         
       throw createEMSystemExceptionForException(e);
    } 
  }

  public void processSubmit(ActionEvent event)
  {
    setTaskCompleted();
    
    try
    {  
     
      getConfigWebTaskModel().commitAll((List<Object>)getWebModulesTable().getWrappedData());
      // The plan is flagged as modified only when commitAll returns normally.
      getDeployModel().setPlanModified(true);
    }
    catch (EMSystemException e)
    {
       s_log.error("Exception ocurred when comitting change to DConfigBean.", e);         
       throw e;
    }
    catch (Exception e)
    {
       s_log.error("Unexpected exception ocurred when comitting change to DConfigBean.", e);         
       throw createEMSystemExceptionForException(e);
    } 
    
  }
  
  /**
   * Resolved from page flow scope on every call rather than held in a field.
   */
  public static ConfigWebTaskModel getConfigWebTaskModel()
  {
    return (ConfigWebTaskModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_tasks_ConfigWebTaskModel");
  }

  /**
   * Lets the base class's initializeData and getDeployModel reach this task's model.
   */
  protected DeployTaskModelBase getDeployTaskModel()
  {
    return getConfigWebTaskModel();
  }
  
  public void setWebModuleTableUIComponent(UIComponent component)
  {
    _webModuleConnTable = component;
  }
  
  public UIComponent getWebModuleTableUIComponent()
  {
    return _webModuleConnTable;
  }
  
  public void setGeneralConfigPopup(UIComponent component)
  {
    _generalConfigPopup = component;
  }
  
  public UIComponent getGeneralConfigPopup()
  {
    return _generalConfigPopup;
  }
  
  public Map<String, Object> getSelectedWebModuleInfo()
  {
    Map<String, Object> result = (Map<String, Object>)getPageFlowScopeParam(PAGEFLOW_KEY_WEB_SELECTED_MODULE);
    // With nothing selected yet, building the table selects the first module as a side effect; the
    // result is still null when there are no modules.
    if(result == null)
    {
      getWebModulesTable();
      result = (Map<String, Object>)getPageFlowScopeParam(PAGEFLOW_KEY_WEB_SELECTED_MODULE);
    }
    return result;
  }
  
  public void setSelectedWebModuleInfo(Map<String, Object> data)
  {
    setPageFlowScopeParam(PAGEFLOW_KEY_WEB_SELECTED_MODULE, data);
  }
  
  /**
   * Selects the web module whose name matches the given one.
   * @param data
   */
  public void setSelectedWebModule(String data)
  {
    // Scans every row without stopping, so when two rows share a name the last one stays selected,
    // and no match leaves the earlier selection in place.
    SelectableTableModel tm = getWebModulesTable();
    if(tm == null)
    {
      return;
    }
    
    List rowData = (List)tm.getWrappedData();
    if((rowData != null))
    {
      for(int i = 0; i < rowData.size(); i++)
      {
         Map<String, Object> entry = (Map<String, Object>)rowData.get(i);
         if((entry != null))
         {
           String moduleName = (String)entry.get("name");
           if((moduleName != null) && moduleName.equals(data))
           {
             //found the item
             setSelectedWebModuleInfo(entry);
           }
         }
      }
    }
  }
  
  /**
   * Returns the table model containing the list of Web modules in the deployment plan
   */
  public SelectableTableModel getWebModulesTable()
  {
    // A cached table is returned as is, so the build below runs only until a non-null table has
    // been stored.
    SelectableTableModel tm = (SelectableTableModel)getPageFlowScopeParam(PAGEFLOW_KEY_WEB_MODULE_INFO);
    if(tm != null)
    {
      return tm;
    }
    
    try
    {
      ConfigWebTaskModel model = getConfigWebTaskModel();
      List info = model.getWebModuleInfo();      
      
      // No modules yields null, and nothing is cached, so the next call tries again.
      if ((info == null) || (info.size() == 0))
        return null;

      for(int i = 0; i < info.size(); i++)
      {
        Map<String, Object> entry = (Map<String, Object>)info.get(i);
        
        //      if the entry contains a bean info map in the generalParameters / ContainerDescriptors,
        // SessionDescriptors or JspDescriptor sections then we need to iterate through and add any
        // validators so that any invalid property value errors can be generated
        Map genParams = (Map)entry.get("generalParameters"); 

        Map beanInfoMap = (Map)genParams.get("SessionDescriptors");
        addValidators(beanInfoMap);

        beanInfoMap =(Map)genParams.get("ContainerDescriptors");
        addValidators(beanInfoMap);

        beanInfoMap =(Map)genParams.get("JspDescriptors");
        addValidators(beanInfoMap);
        
        // goCommitResMapping reads this tree back from the selected entry under
        // KEY_RES_MAP_TREEMODEL.
        List resMapData = (List)entry.get("resMappings");
        if((resMapData != null) && (resMapData.size() != 0))
        {
          GeneralTreeModel treeModel = new GeneralTreeModel(resMapData);
          treeModel.initInitialTreeState();
          entry.put(KEY_RES_MAP_TREEMODEL, treeModel);
        }
      }
      
      tm = new SelectableTableModel(info);
      // The first row is selected before caching; for modules [a, b], a becomes selected.
      setSelectedWebModuleInfo((Map<String, Object>)info.get(0));
      setPageFlowScopeParam(PAGEFLOW_KEY_WEB_MODULE_INFO, tm);
      return tm;
    }
    catch (Exception e)
    {
      s_log.error("Exception ocurred while getting WebModuleInfo.", e);         
      return null;
    } 
  }
  
  public void goLaunchConfigGeneral(ActionEvent event)
  {
    // Resetting the popup's inputs first discards values left over from an earlier opening before
    // it is re-rendered and shown.
    PageUtil.resetAllInputComponents(_generalConfigPopup);
    _renderComponent(getWebModuleTableUIComponent());
    _renderComponent(_generalConfigPopup);
    AdfUtil.addScript("showConfigGeneralDialog();");
 
  }
  
  public void goLaunchResMapping(ActionEvent event)
  {
    _renderComponent(getWebModuleTableUIComponent());
    AdfUtil.addScript("showResMappingDialog();");
  }
  
  public String getConfigGenPropertiesConfirmMsg()
  {
    return m_configGenPropertiesConfirmMsg;
  }
  
  /**
   * Saves the selected module, then formats its name into the localized confirmation pattern that
   * getConfigGenPropertiesConfirmMsg exposes.
   */
  public void goCommitConfigGeneral(DialogEvent event)
  {
    try
    {  
      getConfigWebTaskModel().saveGeneralConfig(getSelectedWebModuleInfo());    
      String msg = getLocalizedMessage("CONFIG_WEB_MODULE_GENERAL_SETTINGS_CONFIRMATION");      
      msg = MessageFormat.format(msg, getSelectedWebModuleInfo().get("name"));
      m_configGenPropertiesConfirmMsg = msg;
      AdfUtil.addScript("closeConfigGeneralDialog();");
      _renderComponent(getWebModuleTableUIComponent());
    }
    catch (Exception e)
    {      
      e.printStackTrace();   
    }   
  }
   
  public void goCommitResMapping(DialogEvent event)
  {
    try
    {
      Map<String, Object> map = getSelectedWebModuleInfo();
      // Depends on the tree model stored by getWebModulesTable for this module.
      GeneralTreeModel model = (GeneralTreeModel)map.get(ConfigWebTaskView.KEY_RES_MAP_TREEMODEL);
      model.getTreeData();  
      getConfigWebTaskModel().saveResMappings(map);
      AdfUtil.addScript("closeResMappingDialog();");
      _renderComponent(getWebModuleTableUIComponent());
    }
    catch (Exception e)
    {      
      e.printStackTrace();   
    }  
  }
  
  /**
   * Bound by setWebModuleTableUIComponent and re-rendered after each launch or commit.
   */
  private UIComponent _webModuleConnTable;
  
  private UIComponent _generalConfigPopup;
  
  /**
   * Set only after a successful general-settings commit.
   */
  private String m_configGenPropertiesConfirmMsg ;

}
