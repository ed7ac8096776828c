/*
 * Drives a three-step wizard for editing a cluster policy set. Step labels and help topics are
 * keyed by step number, and navigation comes from the AbstractTrainViewBean base. The policy set
 * being edited lives in page-flow scope, reached through ClusterUiAdfUtil, and the wizard page
 * model keeps an original copy. getProcessName and doSubmit both compare the two, so an unchanged
 * set is not submitted. doSubmit sends the formatted policy set text as an escaped Perl call
 * through the page model's remoteOp, records pass or fail, and shows the result popup held by the
 * CrsPolicySetVO found in the request.
 */
package oracle.sysman.crs.cluster.ui.policy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for CrsPolicySetWizard train implementation.
 *
 */
public class CrsPolicySetTrainBean extends  AbstractTrainViewBean 
{
  private static final Logger s_log = Logger.getLogger(CrsPolicySetTrainBean.class);
  /**
   * Maps the train stop ids "step1" to "step3" to localized labels for server pools, policies and
   * summary. The labels are read once in the constructor using the client locale.
   */
  private HashMap<String, String> m_stopNames = null; 
  public CrsPolicySetTrainBean()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

    //Intialize stop names id and values
    m_stopNames = new HashMap<String, String>();
    m_stopNames.put("step1", rscBundle.getString("SERVER_POOLS"));
    m_stopNames.put("step2", rscBundle.getString("POLICIES_HEADER"));
    m_stopNames.put("step3", rscBundle.getString("POLSET_SUMM"));
  }
  
  /**
   * Return stopNames defined for this train.
   */
  public HashMap<String, String> getStopNames() 
  {
    return m_stopNames;
  }
  
  /**
   * Return dynamic process name string for the Process Wizard.
   */
  public String getProcessName()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());

    // Disable the submit button on the last step when there was no change
    int currStep = getCurrentStep();            
    // Step 3 is the summary step. When the page-flow model equals the original, the submit button
    // is looked up by its client id and disabled. It is then added as a partial target so the
    // partial response re-renders it disabled.
    if (currStep == 3)
    {
      final String SUBMIT_BUTTON_ID = "emT:submitButton";
      CrsPolicySet origModel = ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getOriginalPageModel().getCset();
      CrsPolicySet currModel = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
      if (origModel.equals(currModel))
      {
        // There is no change from the original policy set
        RichCommandButton submitButton =
          (RichCommandButton)FacesContext.getCurrentInstance().getViewRoot().findComponent(SUBMIT_BUTTON_ID);
        submitButton.setDisabled(true);              
        RequestContext rc = RequestContext.getCurrentInstance();
        rc.addPartialTarget(submitButton);
      }
    }
        
    // The title is the same for every step, and the button handling above runs on each call to
    // this getter.
    return rscBundle.getString("EDIT_POLSET_HEADER");
  }

  /**
   * Returns the final result of this train; this train has none.
   */
  public Object getResult()
  {
    return null;
  }

  /**
   * Cancels the current train operation.
   * @param actionEvent the ActionEvent provided by the event producing component.
   */
  public void processCancel(ActionEvent actionEvent)
  {

  }

  /**
   * Called on submit of the current train operation; only logs the call.
   * @param actionEvent the ActionEvent provided by the event producing component.
   */
  public void processSubmit(ActionEvent actionEvent)
  {
    s_log.severe("CrsPolicyTrainBean processSubmit called ....", new Object[0]);
  }

  /**
   * Passes the target context and the original page model on to the page shown after cancel.
   */
  public String doCancel()
  {
    // Place the ipmb for the next page
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    // The next page reads the target name and type from the inter-page message parameters, and the
    // unedited original page model from the request attribute "crsPolSetPM". "cancel" is the
    // navigation outcome.
    Map ipmbMap = ipmb.getParams();
    ipmbMap.put("target", getTargetContextTargetName());
    ipmbMap.put("type", getTargetContextTargetType());

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    request.setAttribute("crsPolSetPM", ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getOriginalPageModel());
    
    return "cancel";
  }

  @Override
  public String doNext()
  {
    // Page-flow-scope objects are cleared through ClusterUiAdfUtil before the base class moves to
    // the next stop. doPrev does the same when going back.
    ClusterUiAdfUtil.cleanPageFlowScopeObjects();
    return super.doNext();
  }
  
  private CrsPolicySetVO getVO()
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    // Returns the CrsPolicySetVO stored in the request under "crsPolicySetVO", or null if it is
    // absent.
    Object obj = req.getAttribute("crsPolicySetVO");
    CrsPolicySetVO cpsVO = (CrsPolicySetVO)obj;
    return cpsVO;    
  }

  @Override
  public String doPrev()
  {
    ClusterUiAdfUtil.cleanPageFlowScopeObjects();
    return super.doPrev();
  }

  public String doSubmit()
  {
    ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg",
                                                        NLSUtil.getClientLocale());

    CrsPolicySet origModel = ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getOriginalPageModel().getCset();
    CrsPolicySet currModel = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
    s_log.finer(" Policy set file string:" + currModel.getFormattedFileString());
    // There is no change from the original policy set
    if (origModel.equals(currModel))
    {
      // With no change, a confirmation dialog is shown and navigation goes directly to the
      // "goto-policyset-home" outcome. Returning null adds no further outcome from this action.
      String msg = rscBundle.getString("POLICYSET_NO_UPDATE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
      FacesContext fctx = FacesContext.getCurrentInstance();
      Application application = fctx.getApplication();
      NavigationHandler navHandler = application.getNavigationHandler();
      navHandler.handleNavigation(fctx,
                                  null,
                                  "goto-policyset-home");
      return null;
    }

    try{
      // The result bean is set on the page model before the remote call, so the result popup reads
      // the same object. ExecStat becomes "Passed" or "Failed", and on failure Remark holds the
      // error text taken from the remote results table.
      CmdExecResultBean rs = new CmdExecResultBean();
      ClusterUiAdfUtil.getCrsPolSetWizardPageModel().setCommandExecResults(rs);
      rs.setComm("modifying crspolicyset ....");
      ClusterUiAdfUtil.getCrsPolSetWizardPageModel()
        .remoteOp("&hasadm_main('modifyCrsPolicyset','" + quotePerlLiteral(currModel.getFormattedFileString()) + "'); \n", false);
      Hashtable<String, String> opResult = ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getHasObject().getRemoteOpResults();

      if (HASBaseAdfObject.CheckRemoteOpErrors(opResult, true))
      {
        s_log.severe("Error in execuing remote operation command : " + ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getHasObject().getRemoteOpErrors(opResult), new Object[0]);
        rs.setExecStat("Failed");
        rs.setRemark(ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getHasObject().getRemoteOpErrors(opResult));
      }
      else
      {
        rs.setExecStat("Passed");
      }         
    }
    catch(Exception ex)
    {
      // An exception from the remote step is logged and shown as an error dialog, and the result
      // popup is not opened.
      s_log.severe(ex.toString(), ex);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", ex.toString());
      return null;
    }

    // Stay on the same page, but show result popup
    RichPopup popup = getVO().getExecStatsPopup();
    // The popup is aligned using the "alignresultpopup" hint. Returning null keeps the user on the
    // summary page.
    ClusterUiAdfUtil.showPopup(popup, "alignresultpopup");

    return null;
  }

  /**
   * Escapes a value for use inside a single-quoted Perl string literal.
   */
  private static String quotePerlLiteral(String value)
  {
    if (value == null)
    {
      return null;
    }
    // Backslashes are doubled before quotes are escaped; the reverse order would also double the
    // backslash added for each quote. Example: a'b\c becomes a\'b\\c.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  public String getTargetContextTargetName()
  {
    return ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getTargetName();
  }

  public String getTargetContextTargetType()
  {
    return ClusterUiAdfUtil.getCrsPolSetWizardPageModel().getTargetType();
  }
  
  public String getWindowTitle()
  {
    ResourceBundle rscBundle =
        ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

    return rscBundle.getString("POLICYSET_WIZARD");
  }
  
  @Override
  public String getHelpID() 
  {
    int currStep = getCurrentStep();
    // Steps 1 to 3 map to the server pool, policies and review help topics. Any other step falls
    // back to the base class help id.
    switch (currStep) 
    {
    case 1:
      return "rac_cs_clusterware_edit_policy_set_sp_page";
    case 2:
      return "rac_cs_clusterware_edit_policy_set_policies_page";
    case 3:
      return "rac_cs_clusterware_edit_policy_set_review_page";
    default:
      return super.getHelpID();
    }
  }
  
}
