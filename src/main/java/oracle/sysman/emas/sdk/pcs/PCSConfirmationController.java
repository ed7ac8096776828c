/*
 * Handles the answer to the PCS confirmation dialog, and does work only when the yes button fired.
 * On yes it takes the values that PCSConfirmDialogMenuCommand stored out of page flow scope. It
 * resolves the target from the topology selection, or else from the dialog user data with a page
 * context fallback, and builds a string map for the operation. Repositoryless, it passes the map
 * straight to PCSTask. Otherwise it revalidates the action, places the map in the inter-page
 * message bean and returns a navigation action to the process control input page.
 */
package oracle.sysman.emas.sdk.pcs;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl.ProcessControlHelper;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.ctxHeader.ContextHeaderModel;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.topology.EMTopologyView;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.pcs.util.PCSMessagePopupUtil;
import oracle.sysman.emas.sdk.pcs.util.PCSUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * This class handles the user's answer to the confirmation shown prior to the actual operation
 * (Start/Stop/Restart) on the selected target(instance).
 *
 * If yes => it invokes PCSTask, or validates the operation and navigates to the process control page
 * If NO => It will return empty map
 */
public class PCSConfirmationController implements AdvConfirmationDlgListener
{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.sdk.pcs");
  public static final String BEAN_NAME =
    "emas_sdk_pcs_PCSConfirmationController";
  
  /**
   * navaction gets an ACTION entry only on the Enterprise Manager path. A non-yes answer, the
   * repositoryless path and a failed validation all return an empty map.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
  {
    HashMap navaction = new HashMap();
    
    s_log.finest("entering PCSConfirmationController.handleConfirmation()");
    
    // Matched by component id. Any other button skips everything, so the stored page flow values
    // are not removed in that case.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      //user selected YES after confirmation    
      Map <String, Object> pageFlowScopeMap = RequestContext.getCurrentInstance().getPageFlowScope();
      // Each read also removes its key, so a repeated yes in the same page flow would see nulls.
      String actionId = getPageFlowScopeValue(pageFlowScopeMap, "actionId");
      String j2eeapp = getPageFlowScopeValue(pageFlowScopeMap, "j2eeapp");
      String implClass = getPageFlowScopeValue(pageFlowScopeMap, "implClass");
      String preExecMethod = getPageFlowScopeValue(pageFlowScopeMap, "preExecMethod");
      String execMethod = getPageFlowScopeValue(pageFlowScopeMap, "execMethod");
      String postExecMethod = getPageFlowScopeValue(pageFlowScopeMap, "postExecMethod");
      String returnOutcome = getPageFlowScopeValue(pageFlowScopeMap, "returnOutcome");
      String returnTargetName = getPageFlowScopeValue(pageFlowScopeMap, "returnTargetName");
      String returnTargetType = getPageFlowScopeValue(pageFlowScopeMap, "returnTargetType");

      String targetName = null;
      String targetType = null;
      
      String currentViewId = AdfUtil.viewId();
      // In the topology viewer the target comes from the current selection. With no selection,
      // name and type stay null and only a warning is logged.
      if ( EMTopologyView.isEMTopologyView(currentViewId) )
      {
        ContextObject contextObject = EMTopologyView.getSelectionContext(); 
        if (contextObject != null) {
          targetName =contextObject.getName();
          targetType =contextObject.getType();
        }
        else {
          s_log.warning("No target Selection Context during PCS"
                        + actionId + " from topology viewer.", new Object[0]);
        }
      }
      else 
      {
        // This prefers the user data set by customizeConfirmationData. If either value is missing,
        // both are taken from the page context, so name and type always come from one source.
        Map userData = (Map)confirmData.get("USER_DATA");
        if (userData != null) {
          targetName  = (String)userData.get("target");
          targetType = (String)userData.get("type");
        }
        
        if (targetName == null || targetType == null) {
          targetName = EMContext.getCurrentEMContext().getPageContext().getName();
          targetType = EMContext.getCurrentEMContext().getPageContext().getType(); 
        }
      
        // If the page header names a different target than the one acted on, refresh is set to
        // false in page flow scope.
        ContextHeaderModel ctxModel = EMObjectUtil.getPageTemplateModel().getContextHeader();
        if(ctxModel != null) {
          String targetName_page = ctxModel.getTargetName();
          if(targetName_page != null)  {
            if(!targetName_page.equals(targetName)) {
              RequestContext.getCurrentInstance().getPageFlowScope().put("refresh", false); 
            }
          }
        }
      }
 
      Map<String,String> map = new HashMap<String,String>();
      map.put("target",targetName);
      map.put("type",targetType);
      map.put("j2eeapp", j2eeapp);
      map.put("actionId",actionId);
      map.put("implClass",implClass);
      map.put("preExecMethod",preExecMethod);
      map.put("execMethod",execMethod);
      map.put("postExecMethod",postExecMethod);
      map.put("returnOutcome",returnOutcome);
      map.put("returnTargetName",returnTargetName);
      map.put("returnTargetType",returnTargetType);
      // Repositoryless runs the task at once and returns the still-empty navaction.
      if(EMServletUtil.isEMRepositoryless())
      {
        PCSTask.invokeProgressTask(map);
      }
      else // Enterprise Manager
      {
        try
        {
          // On failure the popup is shown and an empty map is returned, so no navigation happens.
          PCSUtil.validatePCTLOperationOnTarget(actionId, targetName, targetType);
        }
        catch (EMSystemException sysEx)
        {
          PCSMessagePopupUtil.showMessage(targetName, targetType, sysEx);
          return new HashMap();
        }

        // The map is stored whole under PCSMap and also spread out as individual params.
        InterPageMessageBean ipmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        Map params = ipmBean.getParams();
        params.put("PCSMap",map);
        params.putAll(map);
        
        // ACTION carries the outcome that leads to the process control input page.
        navaction.put("ACTION", ProcessControlHelper.getPctlInputPageControl());
      }
    }
    return navaction;
  }
  
  /**
   * Reads and removes one key. The cast expects a String, and a missing key gives null.
   */
  private String getPageFlowScopeValue(Map <String, Object> pageFlowScopeMap, String propertyName)
  {
    String value = (String)pageFlowScopeMap.get(propertyName);
    pageFlowScopeMap.remove(propertyName);
    return value;
  }
}
