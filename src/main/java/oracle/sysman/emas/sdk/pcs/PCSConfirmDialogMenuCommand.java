/*
 * Runs before a start, stop or restart: it reads the operation settings from the menu item values,
 * checks whether the action is allowed on the page target when not repositoryless, and stores the
 * settings in page flow scope, where PCSConfirmationController later reads and removes them. It
 * then hands off to the parent confirm dialog command. customizeConfirmationData fills in the
 * question text and the target/type user data. It reads the targetName and targetType fields that
 * execute sets, so execute must have run first on the same instance.
 */
package oracle.sysman.emas.sdk.pcs;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.pagemodel.menu.cnfdlg.EMConfirmDialogMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.pcs.util.PCSMessagePopupUtil;
import oracle.sysman.emas.sdk.pcs.util.PCSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class  handles the Start/Stop/Restart operation on the selected Target and displays a confirmation
 * message prior to actual operation on the target.
 */
public class PCSConfirmDialogMenuCommand extends EMConfirmDialogMenuCommand
{

  private static final Logger s_log = Logger.getLogger(PCSConfirmDialogMenuCommand.class);
  

  /**
   * Set by execute from the page context and read by customizeConfirmationData, so they are null
   * until execute has run.
   */
  private String targetName;
  private String targetType;
 

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public EMMenuCommandResult execute(final EMContext emContext)
  {
    String j2eeapp = (String)getValue("j2eeapp");
    String implClass = (String)getValue("implClass");
    if(implClass == null){
      implClass = (String)getValue("ImplClass"); //fall back to the older key spelling
    }
    String preExecMethod = (String)getValue("preExecMethod");
    String execMethod = (String)getValue("execMethod");
    String postExecMethod = (String)getValue("postExecMethod");
    String returnOutcome = (String)getValue("returnOutcome");
    String returnTargetName = (String)getValue("returnTargetName");
    String returnTargetType = (String)getValue("returnTargetType");
    
    // PCSUtil derives the action id from this command's id. The same value is used for validation
    // and stored for the confirmation step.
    String actionId = PCSUtil.getActionId(getId());
    
    targetName = emContext.getPageContext().getName();
    targetType = emContext.getPageContext().getType();
    
    if(!EMServletUtil.isEMRepositoryless()) //Enterprise Manager - validate the operation on target 
    {
      s_log.fine("Validate whether "+actionId+" operation is allowed on target "+targetName);
      try
      {
        // Throws EMSystemException when the action is not permitted on this target.
        PCSUtil.validatePCTLOperationOnTarget(actionId, targetName, targetType);
      }
      catch (EMSystemException sysEx)
      {
        // On rejection the error popup is shown and a plain navigation command runs instead. No
        // dialog appears and nothing is stored in page flow scope.
        PCSMessagePopupUtil.showMessage(targetName, targetType, sysEx);
        return (new EMNavigationMenuCommand()).execute(emContext);
      }
    }
    s_log.fine("Show confirmation message to perform "+actionId+" operation is allowed on target "+targetName);

    // Page flow scope carries these values to the request in which the user answers the dialog.
    Map <String, Object> pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();
    pageFlowScopeMap.put("actionId",actionId);
    pageFlowScopeMap.put("j2eeapp",j2eeapp);
    pageFlowScopeMap.put("returnOutcome", returnOutcome);
    pageFlowScopeMap.put("returnTargetName",returnTargetName);
    pageFlowScopeMap.put("returnTargetType",returnTargetType);
    pageFlowScopeMap.put("implClass", implClass);
    pageFlowScopeMap.put("preExecMethod", preExecMethod);
    pageFlowScopeMap.put("execMethod", execMethod);
    pageFlowScopeMap.put("postExecMethod", postExecMethod);
    // Only after validation has passed does the parent confirm dialog command produce the result.
    return super.execute(emContext);
  }

  public void customizeConfirmationData(ConfirmationData cnfData)
  {
    // Customizes only when the menu item names the PCS resource bundle; a null or different bundle
    // leaves cnfData untouched.
    String resourceBundle = (String)getValue("confirmMsgResBundle");
    if( !PCSUtil.RESOURCE_BUNDLE_CLASS.equals(resourceBundle)){
      return;
    }
    // The question uses the name from the current EM context, while the user data below uses the
    // targetName field that execute set.
    String target = EMContext.getCurrentEMContext().getPageContext().getName();
    
    String question = null;
        
    // Both suffixes are tested because an id ending in pcs_shutdown_repos does not end with
    // pcs_shutdown. Any other id, such as one ending in pcs_startup, leaves question null, and
    // that null is still passed to setQuestionText.
    if(getId().endsWith(PCSMenuController.SHUTDOWN_MENUID_SUFFIX) || getId().endsWith(PCSMenuController.SHUTDOWN_REPO_MENUID_SUFFIX))
    {
      //It is special for shutting down the glassfish_domain 
      if (targetType.equals("glassfish_domain"))
      {
        // A glassfish_domain target gets its own shutdown message key; targetType here is the
        // field set in execute.
        question = PCSUtil.getMessage("GF_SHUTDOWN_QUES_ID", new Object[]{target});
      }
      else
      {
        question = PCSUtil.getMessage("SHUTDOWN_QUES_ID", new Object[]{target});
      }       
    }
    else if(getId().endsWith(PCSMenuController.RESTART_MENUID_SUFFIX) || getId().endsWith(PCSMenuController.RESTART_REPO_MENUID_SUFFIX))
    {
      question = PCSUtil.getMessage("RESTART_QUES_ID" , new Object[]{target});
    }
    
    cnfData.setQuestionText(question);

    // The keys target and type match what PCSConfirmationController looks up in the USER_DATA
    // entry of confirmData.
    Map<String, Object> userData = new HashMap<String, Object>();
    userData.put("target", targetName); //target
    userData.put("type", targetType); //target type
    cnfData.setUserData(userData);
  }
  
}
