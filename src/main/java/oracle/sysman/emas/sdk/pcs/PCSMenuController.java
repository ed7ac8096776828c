/*
 * Runs a start, shutdown or restart without a confirmation step. The action id comes from the menu
 * item id suffix and the target from the page context. The operation settings gathered from menu
 * item values go into a map, and the parent navigation command runs. Repositoryless, it then
 * launches PCSTask directly. Otherwise it validates the action and routes to the process control
 * input page through the inter-page message bean. PCSConfirmDialogMenuCommand also uses the
 * shutdown and restart suffix constants to choose its question.
 */
package oracle.sysman.emas.sdk.pcs;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.pcs.util.PCSMessagePopupUtil;
import oracle.sysman.emas.sdk.pcs.util.PCSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class  handles the Start/Stop/Restart operation on the selected TargetName and maps to the service class.
 *
 */
public class PCSMenuController extends EMNavigationMenuCommand
{

  private static final Logger s_log = Logger.getLogger(PCSMenuController.class);

  /**
   * These are matched with endsWith against menu item ids. A repos id such as one ending in
   * pcs_startup_repos does not end with the plain suffix, so each pair is tested together.
   */
  public static final String STARTUP_MENUID_SUFFIX = "pcs_startup";
  public static final String SHUTDOWN_MENUID_SUFFIX = "pcs_shutdown";
  public static final String RESTART_MENUID_SUFFIX = "pcs_restart";
  public static final String STARTUP_REPO_MENUID_SUFFIX = "pcs_startup_repos";
  public static final String SHUTDOWN_REPO_MENUID_SUFFIX = "pcs_shutdown_repos";
  public static final String RESTART_REPO_MENUID_SUFFIX = "pcs_restart_repos";

  @Override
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
    
    EMMenuItem mi = super.getMenuItem(emContext);    

    String actionId = null;
    
    // Checked in the order shutdown, start, restart. An id matching none leaves actionId null, and
    // that null still goes into the map and the validation call.
    if(mi.getId().endsWith(this.SHUTDOWN_MENUID_SUFFIX)||mi.getId().endsWith(this.SHUTDOWN_REPO_MENUID_SUFFIX))
        actionId = "shutdown";
    else
      if(mi.getId().endsWith(this.STARTUP_MENUID_SUFFIX)||mi.getId().endsWith(this.STARTUP_REPO_MENUID_SUFFIX))
        actionId = "start";
      else
        if(mi.getId().endsWith(this.RESTART_MENUID_SUFFIX) || mi.getId().endsWith(this.RESTART_REPO_MENUID_SUFFIX))
          actionId = "restart";
    
    ContextObject co = emContext.getPageContext();
    String target = co.getName();
    String type = co.getType();
    //if the page header shows a different target, switch off the page flow refresh flag
    ContextHeaderModel ctxModel = EMObjectUtil.getPageTemplateModel().getContextHeader();
    // If the page header names a different target, refresh is turned off in page flow scope.
    if(ctxModel != null){
      String targetName_page = ctxModel.getTargetName();
      if(targetName_page != null){
        if(!targetName_page.equals(target)){
          RequestContext.getCurrentInstance().getPageFlowScope().put("refresh", false);
        }
      }
    }
    
    //this Map saves the target and type information and then  pass it to ctrl action handling to get the selected target info and done further operations on that
    // selected target
    Map<String,String> map = new HashMap<String,String>();
    map.put("target",target);
    map.put("type",type);
    map.put("j2eeapp", j2eeapp);
    map.put("actionId",actionId);
    map.put("implClass",implClass);
    // The pre, exec and post method names are added only in the repositoryless branch below, so
    // the map stored for the Enterprise Manager path lacks them.
    map.put("returnOutcome",returnOutcome);
    map.put("returnTargetName",returnTargetName);
    map.put("returnTargetType",returnTargetType);
    s_log.fine(actionId+ " requested for target " + target + "(" + type + ")");
    // The parent result is computed before branching. The Enterprise Manager path overrides its
    // outcome, and the repositoryless path returns it unchanged.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    if(EMServletUtil.isEMRepositoryless())
    {
      map.put("preExecMethod",preExecMethod);
      map.put("execMethod",execMethod);
      map.put("postExecMethod",postExecMethod);
      PCSTask.invokeProgressTask(map);
    }  
    else // Enterprise Manager 
    {
      try
      {
        PCSUtil.validatePCTLOperationOnTarget(actionId, target, type);
      }
      catch (EMSystemException sysEx)
      {
        PCSMessagePopupUtil.showMessage(target, type, sysEx);
        // On failed validation the popup is shown and a fresh navigation command's result replaces
        // cmdResult.
        return (new EMNavigationMenuCommand()).execute(emContext);
      }
        
      InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
      Map params = ipmBean.getParams();
      // The map goes in whole under PCSMap and also as individual params for the process control
      // page.
      params.put("PCSMap",map);
      params.putAll(map);
      cmdResult.setActionOutcome(ProcessControlHelper.getPctlInputPageControl());
    }
    return cmdResult;
  }  
}
