/*
 * Serves as the page-flow-scoped train controller for the deployment task sub-flow and stores
 * itself under BEAN_NAME when constructed. Each DeploymentTaskViewBeanBase registers itself here
 * on construction. The train then delegates help ID, cancel, submit and navigation to the
 * registered bean, falling back to AbstractTrainViewBean when no bean is registered or the bean
 * returns DEFAULT_TRAIN_ACTION_OUTCOME. EMSystemExceptions from cancel or submit become faces
 * messages that abort event processing. It also carries the command, target name and type, and
 * maps step bean names to localized display names.
 */
package oracle.sysman.emas.view.oc4j.deploy.tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.oc4j.deploy.tasks.DeployMsgTasks;
import oracle.sysman.emas.sdk.picFramework.deploy.DeployConstants;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardTrainViewBean;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardViewBeanBase;

public class DeploymentTaskSubTrainViewBean extends AbstractTrainViewBean
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeploymentTaskSubTrainViewBean.class);
  
  /**
   * An empty command means none; getProcessName returns an empty title for it and
   * getStepDisplayName passes null instead.
   */
  private String _command = "";
  
  private String _targetType = "";
  
  private String _targetName = "";
  
  /**
   * Holds whatever a caller passes to setResult; nothing in this class reads it.
   */
  private Object _result;

  /**
   * The most recently registered task view bean, which all delegated actions target.
   */
  private DeploymentTaskViewBeanBase _viewBean;
  
  public static final String  BEAN_NAME = "trainBean";
  
  public DeploymentTaskSubTrainViewBean()
  {
    // Registering in the constructor lets task view bean constructors find this bean through
    // getTrainBean.
    saveTrainBean();
  }
  
  public void saveTrainBean()
  {
    // Save ourselves in the pageflowscope
    DeployWizardViewBeanBase.setPageFlowScopeParam(BEAN_NAME, this);
  }
    
  public String getLaunchingPageName()
  {
    // For target "server1" this gives "server1: ".
    return getTarget() + ": " ;
  }
  
  public String getTargetContextTargetName()
  {
    return _targetName;
  }
  
  public String getTargetContextTargetType()
  {
    return _targetType;
  }
  
  /**
   * Only the first registration clears the bean's cached data; later ones replace the bean without
   * clearing.
   */
  public void registerViewBean(DeploymentTaskViewBeanBase vBean)
  {
    if (_viewBean == null)
    {
      // Make sure that the cache is cleared, indicating this is a "new flow"
      vBean.clearCachedData();
    }
     
    _viewBean = vBean;
  }
  
  public DeploymentTaskViewBeanBase getViewBean()
  {
    return _viewBean;
  }
  
  public static DeploymentTaskSubTrainViewBean getTrainBean()
  {
    return (DeploymentTaskSubTrainViewBean)DeployWizardViewBeanBase.getPageFlowScopeParam(BEAN_NAME);
  }
  
  
  /**
   * Maps ERROR, WARNING and INFO to faces severities, with any other type treated as INFO, then
   * always throws, so this method never returns normally.
   */
  private void _reportESCForAction(EMSystemException esc)
  {
    s_log.warn("EMSystemException received.", esc);
    
    String conciseMsg = esc.getConciseMessage().getLocalizedMessage();
    String detailedMsg = esc.getDetailMessage().getLocalizedMessage();
    
    FacesMessage.Severity facesMsgType = null;
    
    MessageType msgType = esc.getMsgType();
    if(msgType.equals(MessageType.ERROR))
    {
      facesMsgType = FacesMessage.SEVERITY_ERROR;
    }
    else if(msgType.equals(MessageType.WARNING))
    {
      facesMsgType = FacesMessage.SEVERITY_WARN;
    }
    else if(msgType.equals(MessageType.INFO))
    {
      facesMsgType = FacesMessage.SEVERITY_INFO;
    }
    else
    {
      facesMsgType = FacesMessage.SEVERITY_INFO;
    }
    
    FacesMessage message = new FacesMessage(facesMsgType, conciseMsg, detailedMsg);
    
    // A null client id makes this a global message rather than one tied to a component.
    FacesContext.getCurrentInstance().addMessage(null, message);

    // Aborting with the concise summary stops further listeners for this action event.
    throw new AbortProcessingException(message.getSummary());
  }
  
  public  String getPageTitleHelpID()
  {    
    if (_viewBean == null)
    {
      s_log.warn("View Bean not found");
      return super.getPageTitleHelpID();
    }
    
    return _viewBean.getPageTitleHelpID();        
  }
  
  public void processCancel(ActionEvent event)
  {
    // With no registered bean, cancel only logs a warning.
    if (_viewBean == null)
    {
      s_log.warn("View Bean not found");
      return;
    }
    
    try
    {
      _viewBean.processCancel(event);
    }
    catch (EMSystemException e)  
    {
      _reportESCForAction(e);
    } 
  }
  
  public void processSubmit(ActionEvent event)
  {
    if (_viewBean == null)
    {
      s_log.warn("View Bean not found");
      return;
    }
    
    try
    {
      _viewBean.processSubmit(event);
    }
    catch (EMSystemException e) 
    {
     _reportESCForAction(e);
    }     
  }
  
  public Object getResult()
  {
    return _result;
  }
  
  public void setResult(Object data)
  {
    _result = data;
  }
    
 /**
   * Navigates to the next page.
   */
  public String doNext()
  {
    if (_viewBean == null)
    {
      return super.doNext();
    }
    
    String result = _viewBean.doNext();
    
    // A null outcome keeps the user on the current page; the default outcome hands navigation to
    // the base train, and any other string is used as the outcome itself.
    if (result == null)
    {
      return null;
    }
    
    if (result.equals(DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME))
    {
      return super.doNext();
    }
    return result;
  }

  /**
   * Navigates to the previous page.
   */
  public String doPrev()
  {
    if (_viewBean == null)
    {
      return super.doPrev();
    }
    
    // Follows the same outcome rules as doNext.
    String result = _viewBean.doPrev();

    if (result == null)
    {
      return null;
    }
    
    if (result.equals(DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME))
    {
      return super.doPrev();
    }
    
    return result;
  }

  /**
   * Cancels the train and navigates to the finish page.
   */
  public String doCancel()
  {
    if (_viewBean == null)
    {
      return super.doCancel();
    }
    
    // Follows the same outcome rules as doNext.
    String result = _viewBean.doCancel();
    
    if (result == null)
    {
      return null;
    }
    
    if (result.equals(DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME))
    {
      return super.doCancel();
    }
    return result;
  }

  /**
   * Executes a function and navigates to the next page, not necessarily
   * the finish page.
   */
  public String doSubmit()
  {
    if (_viewBean == null)
    {
      return super.doSubmit();
    }
    
    // Unlike the other actions, a null result does not return early.
    String result = _viewBean.doSubmit();
    if (result != null)
    {
      if (result.equals(DeploymentTaskViewBeanBase.DEFAULT_TRAIN_ACTION_OUTCOME))
      {
        result = super.doSubmit();
      }
    }
    
    // The confirmation is posted whenever a bean is registered, even when the outcome is null.
    String msg = DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_CONFIRMATION_MSG");
    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
    
    return result;
  }
  
  public Map<String, String> getStepDisplayName()
  {
    Map<String, String> result = new HashMap<String, String>();
    
    ResourceBundle.getBundle(DeployMsgTasks.class.getName(), NLSUtil.getClientLocale());


    // Keys are task bean names and values are their localized step labels.
    result.put("emas_model_oc4j_deploy_tasks_configConnectionsViewBean", DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_TABLE_CONF_CONN_NAME"));
    result.put("emas_model_oc4j_deploy_tasks_configSecurityViewBean", DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_TABLE_CONF_SECURITY_NAME"));
    result.put(ConfigWebTaskView.BEAN_NAME, DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_TABLE_CONF_WEB_NAME"));
    result.put("emas_view_oc4j_deploy_tasks_ConfigEJBTaskView", DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_TABLE_CONF_EJB_NAME"));
    result.put("emas_view_oc4j_deploy_tasks_ConfigPersistenceTaskView", DeployWizardViewBeanBase.getLocalizedMessage("DEPLOYMENT_TASKS_TABLE_CONF_PERSISTENCE_NAME"));
  
    
    // Wizard step names for the current command are added last, so any duplicate key takes the
    // wizard's label.
    result.putAll(DeployWizardTrainViewBean.getStepDisplayName("".equals(getCommand()) ? null : getCommand()));
    return result;
  }
  
  public String getProcessName()
  {  
    String com = getCommand();
    if (com == null || com.length() == 0)
    {
      return "";
    }
    
    // valueOf throws IllegalArgumentException for a command that is not a DeployCommands constant.
    DeployConstants.DeployCommands command = DeployConstants.DeployCommands.valueOf(com);
    
    switch (command)
    {
      case deploy:
        return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_DEPLOY");
      case undeploy:
        return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UNDEPLOY");      
      case redeploy:
        return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_REDEPLOY");      
      case update:
        return DeployWizardViewBeanBase.getLocalizedMessage("WIZARD_TITLE_UPDATE");      
    }
    
    // Reached for any DeployCommands constant without a case above.
    return "";
  }
  
  public String getCommand()
  {
    return _command;
  }
  
  public void setCommand(String data)
  {
    _command = data;
  }
  
  /**
   * Target and target name share one field, so this returns the same value as
   * getTargetContextTargetName.
   */
  public String getTarget()
  {
    return _targetName;
  }
  
  public void setTarget(String data)
  {
    _targetName = data;
  }
  
  public String getType()
  {
    // Returns the same field as getTargetContextTargetType.
    return _targetType;
  }
  
  public void setType(String data)
  {
    _targetType = data;
  }

}
