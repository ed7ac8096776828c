package oracle.sysman.as.fmwpctl;

import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import oracle.sysman.as.fmwpctl.handlers.CAMComponentLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.CDBDomainLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.CustomTargetLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.DomainPartitionLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.LifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.NonJ2eeComponentLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.OTDClusterLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.OTDInstanceLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.WebSphereApplicationLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.WeblogicJ2eeAppLifeCycleHandler;
import oracle.sysman.as.fmwpctl.handlers.WeblogicServerLifeCycleHandler;
import oracle.sysman.as.fmwpctl.util.PCTLProgressDialogUtil;
import oracle.sysman.as.fmwpctl.util.PCTLUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.RefreshBean;

/**
 * Process Controller invoker which invokes specific process controller based on target type
 *
 */

public class TargetLifeCycleHandler
{

  private static final Logger s_log                        = Logger.getLogger(TargetLifeCycleHandler.class);
  private static final String J2EE_APPLICATION_DOMAIN_TYPE = "j2ee_application_domain";
  private static final String J2EE_APPLICATION_TYPE        = "j2ee_application";

  public static final String  FAILED                       = "FAILED";
  public static final String  COMPLETED                    = "COMPLETED";
  public static final String  STATE_NOT_CHANGED            = "STATE_NOT_CHANGED";
  private static final long   TASK_COMPLETED               = 0;
  
  public TargetLifeCycleHandler()
  {
  }

  /**
   * Shows the Progress Dialog. It checks the implementation class and target type 
   * to identify whether the emcore process dialog or the PCTL process dialog is to be used.
   * 
   * @param requestParamMap - Parameter Map containing the values sent from ViewForm
   */
  public static void launchPCTLProcess(Map<String,Object> requestParamMap)
  {
    String implClass = (String)requestParamMap.get("implClass");
    String type = (String) requestParamMap.get("type");
    String target = (String) requestParamMap.get("target");
    // The null check covers only implClass; if implClass does not match and type is null,
    // type.equals throws.
    if (implClass != null && (implClass.equals("oracle.sysman.as.fmwpctl.handlers.ResourceGroupLifeCycleHandler"))
        || (type.equals("weblogic_domain_partition"))){
      PCTLProgressDialogUtil.launchEmcoreProcessDialog(requestParamMap);
    }
    else{
      PCTLProgressDialogUtil.launchPCTLProcess(requestParamMap);
    }

  }

  /**
   * Controls the process activities: pre-validation, the actual Start/Stop operation
   * invocation and post-validation
   * 
   * @param paramsMap - Parameter Map containing the values
   */
  public void handleLifeCycle(Map<String,Object> paramsMap)
  {
    String target = (String) paramsMap.get("target");
    String type = (String) paramsMap.get("type");
    MBeanServerConnection mbeanConn = (MBeanServerConnection) paramsMap.get("mbeanConn");
    String messageStoreId = (String)paramsMap.get("messageStoreId");
    
    String actionId = (String) paramsMap.get("actionId");
    String displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);
    
    MessageStore messageStore = MessageStore.getInstance();

    if(s_log.isFineEnabled())
    {
      s_log.fine("Executing action=" + actionId + " on target " + target);
    }

    ProcessControlStatus pctlStatus = new ProcessControlStatus();
    if (mbeanConn == null)
    {
      s_log.severe("Operation '" + actionId + "' on target '" + target
          + "' failed. Reason: MBeanServer Conenction is NUll. Returning the control.");
      PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus, PCTLUtil.getMessage("PCS_OPERATION_FAIL_STATUS", new Object[]
                                                    { displayNameForAction, target }), ProcessControlStatus.PCTL_FAILED);
      paramsMap.put("ProcessControlStatus", pctlStatus);
      PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);

      return;
    }

    // Controller for corresponding type of target
    LifeCycleHandler handler = getLifeCycleHandler(paramsMap, target, type);

    //update the status of process controller invocation
    paramsMap.put("ProcessControlStatus", pctlStatus);

    if (handler == null)
    {
      PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus,
          PCTLUtil.getMessage("FAILED_TO_GET_HANDLER", new Object[]
          { type }), ProcessControlStatus.PCTL_FAILED);

      return;
    }
    
    PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus,
        PCTLUtil.getMessage("VALIDATE_PCTL_OP_ON_TARGET", new Object[] { displayNameForAction, target}),
        ProcessControlStatus.IN_PROGRESS);
    // The handler returns a new status object, so the messages gathered above stay on the earlier
    // object.
    pctlStatus = handler.preValidate(paramsMap);
    PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);
    if(pctlStatus.isInProgress()){
      PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus, "------------------------------------------------",
          ProcessControlStatus.IN_PROGRESS);
      PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus,
          PCTLUtil.getMessage("PERFORM_OPERATION_ON_TARGET", new Object[]
          { displayNameForAction, target }), ProcessControlStatus.IN_PROGRESS);
      PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);
      pctlStatus = handler.handleLifeCycleOperation(paramsMap);
      PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);
      if(pctlStatus.isInProgress()){
        PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus, "------------------------------------------------",
            ProcessControlStatus.IN_PROGRESS);
        PCTLProgressDialogUtil.addMessageAndSetStatus(pctlStatus,
            PCTLUtil.getMessage("CHECK_OPERATION_STATUS", new Object[]
            { target }), ProcessControlStatus.IN_PROGRESS);
        PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);
        // Polls postValidate until it reports a non-in-progress status. It has no delay and no
        // limit, so a handler that never finishes keeps this loop running.
        while(pctlStatus.isInProgress()){
          pctlStatus = handler.postValidate(paramsMap);
          PCTLProgressDialogUtil.setProgressHandlerSettings(pctlStatus, messageStore, messageStoreId);
        }
      }
    }
  }
  
  /**
   * Runs one step of the process activities (validation, pre-validation, the actual Start/Stop operation
   * invocation or post-validation), chosen by the value of the stored progress handler
   * 
   * @param paramsMap - Parameter Map containing the values
   */
  public void handleLifeCycleUsingProgressHandler(Map<String,Object> paramsMap)
  {
    // The progress handler value acts as a step counter: -1 validate, -2 preValidate, -3
    // operation, -4 postValidate, and 0 when finished.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String target = (String) paramsMap.get("target");
    String type = (String) paramsMap.get("type");
    MBeanServerConnection mbeanConn = (MBeanServerConnection) paramsMap.get("mbeanConn");

    String actionId = (String) paramsMap.get("actionId");
    String displayNameForAction = PCTLUtil.getDisplayNameForAction(actionId);
    
    if (s_log.isFineEnabled())
    {
      s_log.fine("Executing action=" + actionId + " on target " + target);
    }

    ProcessControlStatus pctlStatus = new ProcessControlStatus();
    pctlStatus.setStatus(ProcessControlStatus.IN_PROGRESS);
    if (mbeanConn == null)
    {
      s_log.severe("Operation '" + actionId + "' on target '" + target
          + "' failed. Reason: MBeanServer Conenction is NUll. Returning the control.");
      ph.setCurrentMessage(PCTLUtil.getMessage("PCS_OPERATION_FAIL_STATUS", new Object[]
      { displayNameForAction, target }));
      ph.setValue(TASK_COMPLETED);
      ph.setStatus(Status.FAILED);

      return;
    }

    // Controller for corresponding type of target
    LifeCycleHandler handler = getLifeCycleHandler(paramsMap, target, type);

    //update the status of process controller invocation
    paramsMap.put("ProcessControlStatus", pctlStatus);

    if (handler == null)
    {
      ph.setCurrentMessage(PCTLUtil.getMessage("FAILED_TO_GET_HANDLER", new Object[]
      { type }));
      ph.setValue(TASK_COMPLETED);
      ph.setStatus(Status.FAILED);

      return;
    }

    try{
      // Going through a string converts the long value to int. A value outside int range throws,
      // and the catch below then marks the task failed.
      int phValue = Integer.parseInt("" + ph.getValue());
      switch(phValue)
      {
      case -1:
        s_log.info("Validate PCTL Operation on Target.");
        ph.setCurrentMessage(PCTLUtil.getMessage("VALIDATE_PCTL_OP_ON_TARGET", new Object[]
           { displayNameForAction, target }));

        // update the progress counter to initiate and validate the pctl operation on target
        ph.setValue((ph.getValue()-1));
        break;
      case -2:
        pctlStatus = handler.preValidate(paramsMap);
        if (!pctlStatus.isFailed())
        {
          pctlStatus.addInfoMessage("------------------------------------------------");
          pctlStatus.addInfoMessage(PCTLUtil.getMessage("PERFORM_OPERATION_ON_TARGET", new Object[]
          { displayNameForAction, target }));          
        }
        else
        {
          pctlStatus.setStatus(ProcessControlStatus.PCTL_FAILED);
        }
        // check the status of the operation and display the info message
        setProgressHandlerSettings(pctlStatus, ph);
        break;
      case -3:
        pctlStatus = handler.handleLifeCycleOperation(paramsMap);
        if (!pctlStatus.isFailed())
        {
          pctlStatus.addInfoMessage("------------------------------------------------");
          pctlStatus.addInfoMessage(PCTLUtil.getMessage("CHECK_OPERATION_STATUS", new Object[]
          { target }));
        }
        else
        {
          pctlStatus.setStatus(ProcessControlStatus.PCTL_FAILED);
        }
        // check the status of the operation and display the info message
        setProgressHandlerSettings(pctlStatus, ph);
        break;
      case -4:
        // check the status of the operation and display the final status of the operation
        if(pctlStatus != null){
          pctlStatus = handler.postValidate(paramsMap, pctlStatus);          
        }
        else
        {
          pctlStatus = handler.postValidate(paramsMap);
        }
        setProgressHandlerSettings(pctlStatus, ph);
        // setProgressHandlerSettings decremented the counter to -5 while still in progress. Adding
        // 1 brings it back to -4, so the next call polls again.
        if (pctlStatus.isInProgress()){
          ph.setValue((ph.getValue()+1));
        }
        break;
      // Counter values outside -1..-4 make no handler call; the fresh IN_PROGRESS status just
      // decrements the counter again.
      default:
        setProgressHandlerSettings(pctlStatus, ph);
        break;
          
      }
    }catch(Exception e){
      String errorMessage = e.getMessage();
      s_log.severe(e.getMessage(),e);
      ph.setCurrentMessage(errorMessage);
      ph.setStatus(Status.FAILED);
      ph.setValue(TASK_COMPLETED);
    }
  }
  
  /**
   * Returns controller for combination of target type and properties of target
   * 
   * @param paramsMap
   * @param target
   * @param type
   * @return
   */
  private LifeCycleHandler getLifeCycleHandler(Map<String,Object> paramsMap, String target, String type)
  {
    String implClass = (String) paramsMap.get("implClass");
    String j2eeapp      = (String) paramsMap.get("j2eeapp");
    String clusterapp   = (String) paramsMap.get("clusterapp");
    LifeCycleHandler handler = null;
    
    // A non-blank implClass takes precedence over every type-based choice.
    if(implClass != null && !implClass.trim().equals("")){
      handler = new CustomTargetLifeCycleHandler();
    }
    else if ("weblogic_j2eeserver".equals(type))
    {
      handler = new WeblogicServerLifeCycleHandler();
    }
    else if ("weblogic_domain_partition".equals(type))
    {
      handler = new DomainPartitionLifeCycleHandler();
    }
    else if (J2EE_APPLICATION_TYPE.equals(type) || "true".equals(j2eeapp) || "true".equals(clusterapp))
    {
      String serverType = TargetUtil.getTargetProperty("serverType",target,type);
      if ("websphere".equals(serverType))
      {
        handler = new WebSphereApplicationLifeCycleHandler();
      }
      else
      {
        handler = new WeblogicJ2eeAppLifeCycleHandler();
      }
    }
    else if (J2EE_APPLICATION_DOMAIN_TYPE.equals(type))
    {
      handler = new WeblogicJ2eeAppLifeCycleHandler();
    }
    else if("oracle_content".equals(type))
    {
      handler = new CDBDomainLifeCycleHandler();
    }
    else if (isCAMSystemComponent(target, type))
    {
      if ("oracle_otd_cluster".equals(type))
        handler = new OTDClusterLifeCycleHandler();
      else if ("oracle_otd_instance".equals(type))
        handler = new OTDInstanceLifeCycleHandler();
      else
        handler = new CAMComponentLifeCycleHandler();
    }
    else
      {
        handler = new NonJ2eeComponentLifeCycleHandler();
      }
    return handler;
  }

  private boolean isCAMSystemComponent(String target, String type)
  {

    // A target counts as a CAM component only when ComponentType is non-null and not blank.
    String componentType = TargetUtil.getTargetProperty("ComponentType",target,type);

    // if it has ComponentType property, this is a CAM Component  
    if ((componentType == null) || (componentType.trim().equals("")))
    {
      return false; 
    }
    else
    {
      return true;
    }

  }

  /**
   * Refreshes the page when the progress dialog closes and returns the success action
   * if the operation completed.
   */
  public String onProgressDialogClose()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String returnAction = "";
    // The success action is returned only on COMPLETED; otherwise "" is returned. The page is
    // refreshed either way.
    if(ph.getStatus()==Status.COMPLETED)
    {
      returnAction = ph.getSuccessAction();
    }
    RefreshBean.refreshPage();
    return returnAction;
  }

  /**
   * This method sets the progress handler settings based on ProcessControllerStatus object
   * 
   * @param discoverStatus ProcessControlStatus object containing the information, warning and error messages
   * @param ph - Progressbar handler
   */
  private void setProgressHandlerSettings(ProcessControlStatus discoverStatus, ProgressHandler ph)
  {
    List<String> messages = null;
    String progressMsg = "";
    int messageIndex = 0;

    int pctlStatusValue = Integer.parseInt("" + discoverStatus.getStatus());
    switch (pctlStatusValue)
    {

    case ProcessControlStatus.IN_PROGRESS:
      messages = discoverStatus.getInformations();
      // messageIndex is always 0 here, so all info messages are shown. The list is then cleared so
      // the next call does not show them again.
      progressMsg = getMessagesAsString(messages, messageIndex);
      if(messages.size()>0)
        messageIndex = messages.size();
      ph.setCurrentMessage(progressMsg);
      // Decrement advances the step counter, for example from -2 to -3.
      ph.setValue((ph.getValue()-1));
      discoverStatus.getInformations().clear();
      break;

    case ProcessControlStatus.PCTL_COMPLETED_SUCCESS:
      messages = discoverStatus.getInformations();
      progressMsg = getMessagesAsString(messages, messageIndex);
      ph.setCurrentMessage(progressMsg);
      ph.setStatus(Status.COMPLETED);
      ph.setValue(TASK_COMPLETED);
      break;

    case ProcessControlStatus.PCTL_COMPLETED_WARNING:
      messages = discoverStatus.getWarnings();
      // Warning and failure outcomes show only warnings or errors respectively; info messages are
      // not shown.
      progressMsg = getMessagesAsString(messages, 0);
      ph.setCurrentMessage(progressMsg);
      ph.setStatus(Status.COMPLETED);
      ph.setValue(TASK_COMPLETED);
      break;

    case ProcessControlStatus.PCTL_FAILED:
      messages = discoverStatus.getErrors();
      progressMsg = getMessagesAsString(messages, 0);
      ph.setCurrentMessage(progressMsg);
      ph.setStatus(Status.FAILED);
      ph.setValue(TASK_COMPLETED);
      break;

    // NOT_STARTED and unknown codes leave the progress handler untouched.
    default:
      break;
    }
  }  

  /**
   * This method returns the messages from list starting from startIndex 
   * @param messages - messages as string
   * @param msgStartIndex - Index number of the message in the list from where the formattedstring should be returned.
   * @return formattedString containing the messages from the list from msgStartIndex to last element. Each string is
   *          terminated with "\n".
   */
  private String getMessagesAsString(List<String>messages, int msgStartIndex){
    
    String progressMsg = "";
    // Each message ends with a newline. For example, ["a","b"] from index 0 gives "a\nb\n", and an
    // empty list gives "".
    for (int i = msgStartIndex; i<messages.size(); i++){
      progressMsg = progressMsg + messages.get(i) + "\n";
    }
    return progressMsg;
  }
}
