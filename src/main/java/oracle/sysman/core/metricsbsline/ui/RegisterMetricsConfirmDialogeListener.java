/*
 * Handles the register/deregister metrics confirmation dialog. It reads the operation type from
 * the dialog's user data and stores the checkbox choice on the home page model. On yes, it
 * launches a progress task bound to either the adaptive-threshold view's registerMetrics or its
 * deRegisterMetrics. Progress defaults come from CreateBslineConfirmDialogueListener, and only the
 * task name and method are set here.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.model.BslineHomeModel;
import oracle.sysman.core.metricsbsline.pagemodel.BslineHomePageModel;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

/**
 * Listener to handle confirmation dialogue actions for threshold page 
 *          
 */
public class RegisterMetricsConfirmDialogeListener implements AdvConfirmationDlgListener
{
  /**
   * Managed-bean name passed when showing the dialog so that its buttons reach this listener.
   */
  public static String BEAN_NAME = "core_metricsbsline_view_register_metrics_confirm_listener";
  
  
  /**
   * Handle Confirmation Dialog Ok/Cancel
   */
  @Override
  public HashMap handleConfirmation(ActionEvent ae, HashMap hashMap)

  {
    NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg.class.getName());
    ResourceBundle rbOld = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
    // With no user data the operation stays REGISTER_METRICS. If user data exists but has no
    // REGISTER_OP_TYPE entry, opType becomes null.
    Map userData = (Map) hashMap.get("USER_DATA");
    String opType = "REGISTER_METRICS";
    if ((hashMap.get("USER_DATA") != null) && userData != null)
    {
      opType = (String) userData.get("REGISTER_OP_TYPE");
    }
    
    // A missing checkbox value counts as unchecked.
    Boolean chkData = (Boolean) hashMap.get("CHECK_BOX_DATA");
    if (chkData == null)
    {
      chkData = false;
    }
    
    
    // Set before the button check, so the push status becomes 1 or 0 even when the user cancels.
    getPageModel().setAgentThrPushStatus(chkData ? 1  : 0);
    
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {

      ProgressHandler ph = CreateBslineConfirmDialogueListener.getProgressHandlerDefaultSettings();
  
      // Any other value, including null, takes the deregister branch.
      if ("REGISTER_METRICS".equals(opType))
      {
        String methodName = "#{core_metricsbsline_view_adaptive_thr.registerMetrics}";
        ph.setTaskName(rbOld.getString("ACTION_REGISTERDATASOURCES"));
        ph.setMethod(methodName);
        
      }
      else  // deregister case
      {
        String methodName = "#{core_metricsbsline_view_adaptive_thr.deRegisterMetrics}";
        ph.setTaskName(rbOld.getString("ACTION_DEREGISTER"));
        ph.setMethod(methodName);
        
      }
      
      ph.launchProgress();
    }

    return new HashMap();

  }
  

  /**
   * Lazily looked up from view scope and cached on first call.
   */
  BslineHomeModel m_homeModel;
  private BslineHomeModel getHomeModel()
  {
    if (m_homeModel == null)
    {
      m_homeModel = (BslineHomeModel) EMObjectUtil.getEMObject("viewScope.core_metricsbsline_model_bsline_home");
    }
    return m_homeModel;
  }
  

  BslineHomePageModel m_pageModel = null;
  /**
   * Page model fetched through BslineUtil on first call, then returned from the field.
   */
  public BslineHomePageModel getPageModel()
  {
    if (m_pageModel != null)
    {
      return m_pageModel;
    }
    m_pageModel = BslineUtil.getBslineHomePageModel();
    return m_pageModel;
  }
}
