package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.tasks.DeployTaskModelBase;
import oracle.sysman.emas.sdk.picFramework.deploy.WLSDeployConfigBean;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardViewBeanBase;
import oracle.sysman.emas.view.oc4j.deploy.UIValidator;

public class DeploymentTaskViewBeanBase extends DeployWizardViewBeanBase
{
  public static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeploymentTaskViewBeanBase.class);
  
  private String _taskName = "task";
  
  /**
   * Key to fetch a map of flags indicating the status of different deployment tasks.
   * Each flag is a boolean.
   * 
   * Key to this map is the constant key defined in the actual view bean implementation
   * class for that task + _%KEY%, where %KEY% is one of the constants KEY_COMPLETED or
   * KEY_ENABLED.
   */
  public static final String PAGE_FLOW_KEY_DEPLOYMENT_TASK_STATUS = "deploymentWizard_deploymentTaskStatus";
  
  /**
   * Whether a task has been completed or not.
   */
  public static final String KEY_COMPLETED = "completed";
  
  /**
   * Whether a task is enabled or not.
   */
  public static final String KEY_ENABLED = "enabled";
  
  public static final String DEFAULT_TRAIN_ACTION_OUTCOME = "defaultTrainActionOutcome";
  
  public static final String PAGEFLOW_KEY_SESSION_INITED = "deploymentWizard_task_sessionInited";
  
  public DeploymentTaskViewBeanBase()
  {
    super();  
    _initTaskName();
    DeploymentTaskSubTrainViewBean.getTrainBean().registerViewBean(this);  
  }
  
  public void registerWithTrain()
  {
    DeploymentTaskSubTrainViewBean.getTrainBean().registerViewBean(this); 
  }
  
  public void initializeData()
  {
    super.initializeData();
    
    if (getPageFlowScopeParam(PAGEFLOW_KEY_SESSION_INITED) == null)
    {
      clearCachedData(); 

      // Also invoke this task's deploy model object's initializeData() method.
      DeployTaskModelBase taskModel = getDeployTaskModel();
      if(taskModel != null)
      {
        taskModel.initializeData();
      }
      
      setPageFlowScopeParam(PAGEFLOW_KEY_SESSION_INITED, Boolean.TRUE);
    }
  }  
  
  protected DeployTaskModelBase getDeployTaskModel()
  {
    return null;
  }
  
  protected void addValidators(Map beanInfoMap)
  {
    WLSDeployConfigBean bean = (WLSDeployConfigBean)beanInfoMap.get("deployConfigBean");
    Map propList = (Map)beanInfoMap.get("propList");
    
    if(propList == null || bean == null)
    {
      s_log.warn("Empty beanInfoMap encounter");
    }
    else
    {
      addValidatorsForPropList(propList, bean);
    }
  }
  
  public DeployModel getDeployModel()
  {
    DeployTaskModelBase taskModelBase = getDeployTaskModel();
    if(taskModelBase != null)
    {
      return taskModelBase.getDeployModel();
    }
    return null;
 }
  
  protected void addValidatorsForPropList(Map propList, WLSDeployConfigBean bean)
  {
    s_log.debug("From addValidatorsForPropList, propList..." + propList);
    
    if(propList == null || bean == null)
    {
      return;
    }
    
    Iterator itr = propList.keySet().iterator();
    while (itr.hasNext())
    {
      String subPropName = (String)itr.next();
      
      Map propDate = (Map)propList.get(subPropName);
      
      String summary = getLocalizedMessage("ERROR_INVALID_PROPERTY_VALUE");
      propDate.put("validator", new UIValidator(bean, subPropName, getLocale(), summary, /*detail*/ null));
      s_log.debug("Adding validator for: " + subPropName + " validator: " + bean.getPropertyValidator(subPropName));
    }    
  }
  
  private void _initTaskName()
  {
    Class cl = getClass();
    try
    {
      Field f = cl.getField("BEAN_NAME");
      String val = (String)f.get(null);
      _taskName = val;
    }
    catch (Exception e)
    {
      s_log.error("Fatal error, no BEAN_NAME specified.", e);
    }
  }
  
  private static String _getTaskStatusDataKey(String taskName, String key)
  {
    return taskName + "_" + key;
  }
  
  public String getSubmitBtnText()
  {
    return getLocalizedMessage("APPLY");
  }
  
  public static boolean isTaskStatusUpdated()
  {
    DeployModel deployModel = lookupDeployModel();
    return (deployModel != null) && (deployModel.isTaskStatusUpdated());
  }
    
  public static void resetTaskStatusUpdated()
  {
    DeployModel deployModel = lookupDeployModel();
    if (deployModel != null)
    {
      deployModel.setTaskStatusUpdated(false);
    }
  }
  
  public static boolean isTaskCompleted(String taskName)
  {
    //Task's Completed status is not in use so we always return false.
    return false;
  }
    
  public static boolean isTaskEnabled(String taskName, Class viewBeanClass)
  {
    //tasks are disabled for RAR targets
    DeployModel model = lookupDeployModel();
    if(model.isRar())
    {
      return false; 
    }
    
    try
    {
      Method m = viewBeanClass.getMethod("isTaskEnabled");
      Boolean enabled = (Boolean)m.invoke(null);
      return enabled;
    }
    catch (Exception e)
    {
      s_log.warn("Exception recevied in isTaskEnabled.", e);
      return false;
    }
  }
  
  public static boolean containsIncompleteResRefMappings(String taskName, Class viewBeanClass)
  {
    try
    {
      Method m = viewBeanClass.getMethod("containsIncompleteResRefMappings");
      Boolean enabled = (Boolean)m.invoke(null);
      return enabled;
    }
    catch (Exception e)
    {
      s_log.warn("Exception recevied in containsIncompleteResRefMappings.", e);
      return false;
    }
  }
  
  public void clearCachedData()
  {
  }
  
  public static void clearCachedData(Class viewBeanClass)
  {
    // Invokes the view bean class's clearCachedData method reflectively.
    try
    {
      Method m = viewBeanClass.getMethod("clearCachedData");
      m.invoke(null); 
    }
    catch (Exception e)
    {
      s_log.warn("Exception recevied in clearCachedData.", e);
    }
  }
  
  public void setTaskCompleted()
  {
  }
  
  public void processCancel(ActionEvent event)
  {
    //do nothing
  }
  public void processSubmit(ActionEvent avent)
  {
    //do nothing
  }
  
  public  String getPageTitleHelpID()
  {
    return null;
  }
  
  /**
   * Navigates to the next page.
   */
  public String doNext()
  {
    return DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME;
  }

  /**
   * Navigates to the previous page.
   */
  public String doPrev()
  {
    return DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME;
  }

  /**
   * Cancels the train and navigates to the finish page.
   */
  public String doCancel()
  {
    return DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME;
  }

  /**
   * Executes a function and navigates to the next page, not necessarily
   * the finish page.
   */
  public String doSubmit()
  {
    // Mark the deploy model's task status as updated.
    DeployModel deployModel = getDeployModel();
    if (deployModel != null)
    {
      deployModel.setTaskStatusUpdated(true);
    }
    
    return DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME;
  }
}
