/*
 * Backs a page that upgrades, redeploys or deletes JVMD or ADP engines: it checks the engines
 * picked in the page model, confirms through popups and submits a job through the home model. Data
 * moves from the view-scoped page model, which holds the engine lists, the engine type and the
 * operation, into the home model, which submits the job. A click on the action runs
 * upgradeOrDeleteEngineAction, which runs doPrerequisiteChecks and then shows a confirmation
 * popup. An OK on that popup reaches submitEngineOperationJob, which calls submitJob and hands the
 * job id to the progress page through the inter-page message bean. A second flow does the same for
 * a DDM job and offers cleanup, and each then reloads both models.
 */
package oracle.sysman.emas.view.engineUpgrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.engineUpgrade.CredentialModelBean;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUpgradeModel;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.model.engineUpgrade.JVMDEngineInfo;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployProgressPageModel;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployUtil;
import oracle.sysman.emas.pagemodel.engineUpgrade.EngineUpgradeHomePageModel;

public class EngineUpgradeHomeView
{

  public static final String BEAN_NAME = "emas_view_engineUpgrade_EngineUpgradeHomeView";
  private static Logger s_log = Logger.getLogger("EngineUpgradeHomeView.class");
    /**
     * Bundle that every dialog, title and help text on this page is read from.
     */
    private static final String RSC_BUNDLE                =
        "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
  /**
   * Joins server names in the lists built by the check methods, giving text such as "s1, s2".
   */
  private static final String SEPARATOR = ", ";
  private static final String EMPTY_STR = "";
  /**
   * Loaded once per bean instance with the client locale, so the messages follow the locale in
   * force when the bean was created.
   */
  private ResourceBundle m_rscBundle =
    ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());

  /**
   * Cached beans resolved from viewScope by the get...Inst methods; the setters further down can
   * also inject them.
   */
  Ad4jMngrDeployProgressPageModel m_progresspagemodel;
  EngineUpgradeModel m_model;
  EngineUpgradeHomePageModel m_pagemodel;
  CredentialModelBean m_cred_model;

  /**
   * Backs isSelection/setSelection only; the checkbox listener below works on its own local value
   * and leaves this field as it is.
   */
  boolean selection=true;

  String popUpUpgradeMsg="";
  String pageTitle="";
  String panelHdrMsg="";
  String engineHelpTextMsg="";
  private String engineType=null;
  private String engineOperation=null;
  /**
   * Cached by getDeleteTargetList on first access; getDeleteEngineTargetsList builds its own local
   * list.
   */
  private List<Map> deleteTargetList=null;

  /*****************************************************************************
   *
   *                                Common methods
   *
   ****************************************************************************/


  EngineUpgradeModel getHomeModelInst()
  {
    // Resolves the model through an EL expression on the first call and caches it, so later calls
    // return the same instance without a lookup.
    if(m_model==null)
    {
      m_model =
        (EngineUpgradeModel)EMObjectUtil.getEMObject("viewScope.emas_model_engineUpgrade_EngineUpgradeModel");
    }
    return m_model;
  }


    EngineUpgradeHomePageModel getPageModelBeanInst()
    {
      // Lazy lookup like getHomeModelInst. It also fills m_pagemodel, which doPrerequisiteChecks
      // later reads directly.
      if(m_pagemodel==null) {
      m_pagemodel = (EngineUpgradeHomePageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_engineUpgrade_EngineUpgradeHomePageModel");
      }
        return m_pagemodel;
    }


    CredentialModelBean getCredentialBeanInst()
    {
      // Holds the WebLogic and host credential beans and the map that caches the credential
      // references built from them.
      if(m_cred_model==null) {
      m_cred_model = (CredentialModelBean)EMObjectUtil.getEMObject("viewScope.emas_model_engineUpgrade_CredentialModelBean");
      }
        return m_cred_model;
    }


  Ad4jMngrDeployProgressPageModel getProcessPageModelInst()
  {
    // Unlike the other getters this looks the bean up again on every call and overwrites the
    // field, so it always returns the progress model currently in viewScope.
    m_progresspagemodel =
      (Ad4jMngrDeployProgressPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel");
    return m_progresspagemodel;
  }

  EMCredentialReference getWeblogicRefCred()
  {
    // Returns the WebLogic domain credential reference. It reuses the one cached under the bean's
    // new-credential name, and otherwise builds it from the bean over the home model's connection
    // and caches it.
    EMCredentialReference wlsCredRef = null;
    
    try
    {
      //get credential if already created
       wlsCredRef = (EMCredentialReference)getCredentialBeanInst().getCredMap().get(getCredentialBeanInst().getWLCredBean().getNewcredname());
       // A miss in the cache means the reference has not been built yet. Building it here and
       // storing it lets later calls in the same view reuse it.
       if(wlsCredRef==null) {
       wlsCredRef = EngineUtil.getCredentialRef(getCredentialBeanInst().getWLCredBean(), getHomeModelInst().getConnection());
         getCredentialBeanInst().getCredMap().put(getCredentialBeanInst().getWLCredBean().getNewcredname(), wlsCredRef);
       }
      
      // A null reference after the build counts as invalid input: an error dialog is shown and
      // null returned, so callers must expect null.
      if(wlsCredRef!=null)
       return wlsCredRef;
      
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CRED_ERROR"), m_rscBundle.getString("INVALID_WLS_CRED"));
      return null;
    }
    catch(Exception exp)
    {
      // Any failure while building ends up here; the exception text is added after the
      // invalid-credential message and the method returns null.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CRED_ERROR"), m_rscBundle.getString("INVALID_WLS_CRED") + ", " + exp.getMessage());
      return null;
    }
    
  }



  boolean submitJob()
  {


    // The job name comes from the engine type and the operation. It is set before submission
    // because the page parameters and the progress model read it back below.
    getHomeModelInst().setJobname(EngineUtil.getJobName(getHomeModelInst().getEngineType(),
                                                        getPageModelBeanInst().getEngineOperation()
    ));
  // Closes the confirmation popup opened by showConfirmationMessage before the job is sent.
  EngineUtil.hidePopup("popupconf");

     // Copies the page's current engine list into the home model, so the submission works from
     // what the user selected.
     setEngineList();
    String jobid=null;
    // REDEPLOY and UPGRADE both go through the manager-upgrade submission. DELETE has its own, and
    // any other operation returns false without submitting.
    switch (getPageModelBeanInst().getEngineOperation()){
      case REDEPLOY:
                  jobid = getHomeModelInst().submitJobForManagerUpgrade();
                  break;
            case UPGRADE:
        jobid = getHomeModelInst().submitJobForManagerUpgrade();
                  break;
              case DELETE:
                  jobid = getHomeModelInst().submitJobForEngineDelete();
                  break;
          default:
                  return false;
          }
    // A null id means submission failed. handleException reports it and no hand-off to the
    // progress page takes place.
    if(jobid==null)
    {
      Ad4jMngrDeployUtil.handleException(new Exception("Error submitting job"));
      return false;
    }
    InterPageMessageBean sdkIpmBean =
      (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    // If the message bean cannot be resolved the method returns false, although the job has
    // already been submitted by then.
    if(sdkIpmBean == null)
    {
      s_log.info("sdk bean not initialized");
      return false;
    }
    // The same id and name go to both the request parameters and the progress page model, so the
    // progress view can find the running execution.
    sdkIpmBean.getParams().put("jobExecId", jobid);
    sdkIpmBean.getParams().put("jobname", getHomeModelInst().getJobname());
    getProcessPageModelInst().setJobExecId(jobid);
    getProcessPageModelInst().setJobname(getHomeModelInst().getJobname());
    return true;
  }

  /**
   * Used from the edit-lock warning popup: it closes that popup and moves on to confirmation. It
   * does not rerun doPrerequisiteChecks, whose edit-session test is its last step anyway.
   */
  public void continueToSubmitJOb() {
	    hidePopup();
	    showConfirmationMessage();
  }

  public void hidePopup() {
	    EngineUtil.hidePopup("editLkp");
  }

  /**
   * Dialog listener of the confirmation popup. Only an OK outcome submits, and the job-status
   * popup opens only when submitJob succeeded.
   */
  public void submitEngineOperationJob(DialogEvent event)
  {
  boolean success=false;
    if(event.getOutcome().equals(DialogEvent.Outcome.ok))
  {
  success=submitJob();
      if(success) {
         EngineUtil.showPopup("jobst");
    }
    }
  }

  public void checkBoxValueChnageListner(ValueChangeEvent valueChangeEvent)
        {
          // The new checkbox value goes straight to the page model's list update for the current
          // engine type. Types other than JVMD and ADP are ignored.
          Boolean selection = (Boolean) valueChangeEvent.getNewValue();
    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    switch (engineType)
    {
        case JVMD:
          getPageModelBeanInst().updateJVMDEngineList(selection);
          break;
        case ADP:
      getPageModelBeanInst().updateADPEngineList(selection);
      break;
        default:
          break;

    }
        }

  public void engineToBeDeletedValueChnageListner(ValueChangeEvent valueChangeEvent) {
  // Marks engines whose server target should also be removed. It acts only while the operation is
  // DELETE and changes nothing for other operations.
  Boolean selection = (Boolean)valueChangeEvent.getNewValue();
    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (operation)
    {
      case DELETE:
        switch (engineType)
          {
              case JVMD:
                getPageModelBeanInst().updateJVMDEngineToBeDeleted(selection);
                break;
          case ADP:
            getPageModelBeanInst().updateADPEngineToBeDeleted(selection);
            break;
            default:
            break;

          }
        break;
      default:
        break;
    }
  }


  public void setSelection(boolean selection)
  {
    this.selection = selection;
  }



  public boolean isSelection()
  {

    return selection;
  }



  public void setPopUpUpgradeMsg(String popUpUpgradeMsg)
  {

    this.popUpUpgradeMsg = popUpUpgradeMsg;
  }

  /**
   * Built on each call from the bundle and the available version; the value stored by
   * setPopUpUpgradeMsg is never read here.
   */
  public String getPopUpUpgradeMsg()
  {

    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (operation){
      case REDEPLOY:
          switch (engineType)
          {
              case JVMD:
                  // The version is added directly after the message text with no separator, e.g.
                  // the message followed by "13.5". DELETE and unknown pairs give an empty string.
                  return m_rscBundle.getString("JVMD_CONFIRMATION_MSG_REDEPLOY") + getPageModelBeanInst().getAvailVersion();
              case ADP:
                  return m_rscBundle.getString("ADP_CONFIRMATION_MSG_REDEPLOY") + getPageModelBeanInst().getAvailVersion();
              default:
                  return "";
          }
      case UPGRADE:
          switch (engineType)
          {
              case JVMD:
                 return m_rscBundle.getString("JVMD_CONFIRMATION_MSG") + getPageModelBeanInst().getAvailVersion();
              case ADP:
                return m_rscBundle.getString("ADP_CONFIRMATION_MSG") + getPageModelBeanInst().getAvailVersion();
              default:
                return "";
          }
          default:
              return "";
    }

  }

  /**
   * Only UPGRADE and DELETE have titles, so REDEPLOY and any unknown type or operation give "".
   */
  public String getPageTitle()
  {
    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (engineType){
      case JVMD:
        switch (operation)
        {
            case UPGRADE:
                return m_rscBundle.getString("JVMD_ENGINE_PAGETITLE");
            case DELETE:
                return m_rscBundle.getString("JVMD_ENGINE_DEL_PAGETITLE");
            default:
                return "";
        }
      case ADP:
        switch (operation)
        {
            case UPGRADE:
                return m_rscBundle.getString("ADP_ENGINE_PAGETITLE");
            case DELETE:
                return m_rscBundle.getString("ADP_ENGINE_DEL_PAGETITLE");
            default:
                return "";
        }
        default:
             break;
    }
    return "";
  }

  /**
   * Covers REDEPLOY, UPGRADE and DELETE for each engine type; any other mix falls through to the
   * empty string.
   */
  public String getPanelHdrMsg()
  {

    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (engineType){
      case JVMD:
        switch (operation)
        {
        case REDEPLOY:
                    return m_rscBundle.getString("JVMD_PANEL_HDR_MSG_REDEPLOY");
          case UPGRADE:
                     return m_rscBundle.getString("JVMD_PANEL_HDR_MSG");
            case DELETE:
                return m_rscBundle.getString("JVMD_DEL_PANEL_HDR_MSG");
            default:
                return "";
        }
        case ADP:
        switch (operation)
        {
          case REDEPLOY:
            return m_rscBundle.getString("ADP_PANEL_HDR_MSG_REDEPLOY");
          case UPGRADE:
                    return m_rscBundle.getString("ADP_PANEL_HDR_MSG");
            case DELETE:
                return m_rscBundle.getString("ADP_DEL_PANEL_HDR_MSG");
            default:
                return "";
        }
        default:
          break;
      }
    return "";
  }

  /**
   * Picks the help text on the same type-and-operation grid as getPanelHdrMsg, with "" for
   * anything not listed.
   */
  public String getEngineHelpTextMsg()
  {
     EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
    EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (engineType){
      case JVMD:
        switch (operation)
        {
          case REDEPLOY:
            return m_rscBundle.getString("JVMD_REDEPLOY_HLP_TXT_MSG");
          case UPGRADE:
            return m_rscBundle.getString("JVMD_UPGRADE_HLP_TXT_MSG");
            case DELETE:
                return m_rscBundle.getString("JVMD_DEL_HLP_TXT_MSG");
            default:
                return "";
        }
        case ADP:
        switch (operation)
        {
          case REDEPLOY:
            return m_rscBundle.getString("ADP_REDEPLOY_HLP_TXT_MSG");
          case UPGRADE:
            return m_rscBundle.getString("ADP_UPGRADE_HLP_TXT_MSG");
            case DELETE:
                return m_rscBundle.getString("ADP_DEL_HLP_TXT_MSG");
            default:
                return "";
        }
        default:
          break;
      }
    return "";
  }

  private void showConfirmationMessage()
{
   // REDEPLOY and UPGRADE share the upgrade confirmation popup, whose OK leads to
   // submitEngineOperationJob. DELETE opens the removal popup instead.
   EngineEnum.EngineOperationsEnum operation = getPageModelBeanInst().getEngineOperation();
    switch (operation)
    {
       case REDEPLOY :
     case UPGRADE:
           EngineUtil.showPopup("popupconf");
           break;
           case DELETE:
             EngineUtil.showPopup("rmpopup");
               break;
           default:
               break;
   }
}

  /**
   * Entry point of the action: no confirmation is shown unless every prerequisite check passes,
   * and each failing check has already shown its own dialog or marked the page.
   */
  public void upgradeOrDeleteEngineAction()
  {
    if(!doPrerequisiteChecks()) {
        return;
    }
     showConfirmationMessage();
  }

   /**
    * Only the list for the current engine type is copied; for any other type the home model's
    * lists keep their values.
    */
   void setEngineList() {
    EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();

    switch (engineType)
    {
      case JVMD:
         getHomeModelInst().setJvmdEngineList(getPageModelBeanInst().getJvmdEngineList());
        break;
        case ADP:
        getHomeModelInst().setAdpEngineList(getPageModelBeanInst().getAdpEngineList());
        break;
        default:
        break;
    }



  }


  //This method checks for credential for admin host
  EMCredentialReference geAdmintHostCredentialsReference() {
     // Returns the admin host credential reference, first from the map under the admin host name,
     // otherwise built from the host credential bean. A build failure is logged and leaves the
     // result null.
     EMCredentialReference wlsHstCredRef = null;
     wlsHstCredRef=(EMCredentialReference)getCredentialBeanInst().getCredMap().get(getHomeModelInst().getAdminHostName());
      if(wlsHstCredRef==null) {
          try {
              wlsHstCredRef = EngineUtil.getCredentialRef(getCredentialBeanInst().getWLHostCredBean(), getHomeModelInst().getConnection());
          } catch (Exception e) {
             s_log.severe("Failed to get Host credential reference. " + e.getMessage(), e);
          }
      }

      // For UPGRADE and REDEPLOY a missing reference marks the admin host credential as required
      // and refreshes the credential region, so the user can enter it. For DELETE nothing is
      // marked, and the caller shows the error.
      switch (getPageModelBeanInst().getEngineOperation())
      {
          case REDEPLOY :
          case UPGRADE:
              if (wlsHstCredRef == null)
              {
                  getPageModelBeanInst().setAdminHostCredRequired(true);
                  EngineUtil.addPartialTrigger("credRegnPanel");
                  EngineUtil.addPartialTrigger("wlsHstCred");
          }
              break;
          default:
              break;

      }
      return wlsHstCredRef;
  }

  /**
   * Runs the checks in a fixed order and stops at the first failure, so the dialog shown always
   * belongs to the earliest problem. Host and WebLogic credentials are put into the map and the
   * home model only after they pass.
   */
  boolean doPrerequisiteChecks() {

      if (!validateSelectedEngines()) {
          return false;
      }
       /*
       * Credential and remote server checks apply only to upgrade and redeploy
       */
      if (EngineEnum.EngineOperationsEnum.UPGRADE == getPageModelBeanInst().getEngineOperation() || EngineEnum.EngineOperationsEnum.REDEPLOY == getPageModelBeanInst().getEngineOperation()) {
          if (!checkCredentials()) {
              return false;
          }
          if (!checkIfRemoteServersNotExist()) {
              return false;
          }
      }
      // Runs for every operation, although it returns true at once for ADP engines.
      if (!checkIfConflictingEngineNamesOrPorts()) {
          return false;
      }

      EMCredential cred = null;
      EMCredentialReference wlsHstCredRef = null;

      wlsHstCredRef = geAdmintHostCredentialsReference();

      // Without an admin host credential no remote check can run, so the method stops here with an
      // error dialog.
      if (wlsHstCredRef == null) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CRED_ERROR"), m_rscBundle.getString("ADMIN_HOST_CRED_ERR"));
          return false;
      }

      String AdminOmsTargetName = null;

      // Maps the admin host to its OMS server name, then to the EM target among the domain
      // members. Host credentials are validated against that target.
      String adminOmsName = (String)getHomeModelInst().getOmsHostToServeMap().get(getHomeModelInst().getAdminHostName());
      AdminOmsTargetName = EngineUtil.getEmTargetForWLS(getPageModelBeanInst().getDomainMembers(), adminOmsName);


      try
      {
          cred = wlsHstCredRef.getCredential();
      }
      catch (Exception ex)
      {
          s_log.severe("Failed to get Host credential. " + ex.getMessage(), ex);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CRED_ERROR"), m_rscBundle.getString("ADMIN_HOST_CRED_ERR") + ", " + ex.getMessage());
          return false;
      }

      try{
      // A credential that fails validation returns false with no dialog. For UPGRADE and REDEPLOY
      // the page is only marked as needing the admin host credential.
      if (!(EngineUtil.validateHostCred(AdminOmsTargetName, "weblogic_j2eeserver", cred)))
      {
          if (EngineEnum.EngineOperationsEnum.UPGRADE == getPageModelBeanInst().getEngineOperation() || EngineEnum.EngineOperationsEnum.REDEPLOY == getPageModelBeanInst().getEngineOperation())
          {
        getPageModelBeanInst().setAdminHostCredRequired(true);
        EngineUtil.addPartialTrigger("credRegnPanel");
        EngineUtil.addPartialTrigger("wlsHstCred");
          }
          return false;
      }
      }
      catch(Exception e){
            // An exception from validation is reported with its message and is treated as a failed
            // check.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString("ADMIN_HOST_CRED_ERR_MSG") + " : " + e.getMessage());
         return false;
          }

    //check for HTTPS emd client certification
  if ("https".equals(getHomeModelInst().getConnectionType())) {
            RemoteOperationResult result = EngineUtil.validateHostCertificatePermission(wlsHstCredRef, AdminOmsTargetName, "weblogic_j2eeserver");
          if (result != null && result.getExitVal() == 22) {
             
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,null, result.getOutput());
              return false;
          } else if (result != null && result.getExitVal() != 0) {
            EngineUtil.showTrustCertificateErrMsg(wlsHstCredRef);
            return false;
          }
          
    }

      // Reached only after the host credential has passed, so it is cached under the admin host
      // name and given to the home model for the job.
      getCredentialBeanInst().getCredMap().put(getHomeModelInst().getAdminHostName(), wlsHstCredRef);
      getHomeModelInst().setWlsHstCred(wlsHstCredRef);

      // A null reference makes getCredential throw. The catch then returns false without a further
      // dialog, since getWeblogicRefCred has already shown one.
      EMCredentialReference wlsCredRef = getWeblogicRefCred();
      try
      {
          cred = wlsCredRef.getCredential();
      }
      catch (Exception exp)
      {
          return false;
      }
      // The domain credential must validate against the domain; it is then also used to ask
      // whether the admin server needs a restart, which blocks the operation.
      if (wlsCredRef != null && EngineUtil.validateWeblogicCred(getHomeModelInst().getDomainName(), "weblogic_domain", cred))
      {
          if (EngineUtil.isServerRestartRequired("EMGC_ADMINSERVER", cred, getHomeModelInst().getAdminTargetName()))
          {
              EngineUtil.showRestartRequiredErrMsg();
              return false;
          }
          getHomeModelInst().setWlsCred(wlsCredRef);

          // An edit session held by a current editor stops the checks and opens the edit-lock
          // popup with a warning built from the session details. The user goes on from there
          // through continueToSubmitJOb.
          Map editSessionDetails = EngineUtil.getEMGCDomainAdminWlsSessionDetails(cred,getHomeModelInst().getAdminTargetName());
          if(editSessionDetails!=null && EngineUtil.notNullandNotEmpty(editSessionDetails.get("CurrentEditor"))) {
              String popupEditLockWarningMsg = EngineUtil.getWlsEditSessionMsg(editSessionDetails);
              m_pagemodel.setPopupEditLockWarningMsg(popupEditLockWarningMsg);
              EngineUtil.showPopup("editLkp");
              return false;
          }
          return true;
      }
        // A credential that fails validation is removed from the cache, so the next attempt builds
        // a new reference from whatever the user enters instead of reusing the rejected one.
        getCredentialBeanInst().getCredMap().remove(getCredentialBeanInst().getWLCredBean().getNewcredname());
    return false;
  }


     private void showInvalidHostErr(String engine) {

         // Each of these three helpers puts the engine's manager name into its bundle message and
         // shows it under the generic error title.
         String errMsg = Ad4jMngrDeployUtil.GETRBMSG("INVALID_HOST", engine);
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"),
                                   errMsg);

     }


     private void showInvalidPortErr(String engine) {

         String errMsg = Ad4jMngrDeployUtil.GETRBMSG("INVALID_PORT", engine);
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"), errMsg);

     }

     private void showInvalidServerErr(String engine) {

         String errMsg = Ad4jMngrDeployUtil.GETRBMSG("INVALID_SERVER", engine);
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"), errMsg);

     }

     /**
      * For selected engines, host, then port, then server must be non-empty. The first missing
      * field ends the scan with that engine's error, so later engines go unchecked.
      */
     private boolean validateSelectedEngines() {

         EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
         boolean anyEngineSelected=false;
         switch (engineType)
         {
             case JVMD:
                for (JVMDEngineInfo engine : getPageModelBeanInst().getJvmdEngineList())
                 {
                     if (engine.isSelected()) {
                   anyEngineSelected=true;
                         if (EngineUtil.nullorEmpty(engine.getManagerIpAd4j())) {
                             showInvalidHostErr(engine.getManagerName());
                             return false;
                         }

                         if (EngineUtil.nullorEmpty(engine.getPortAd4j())) {
                             showInvalidPortErr(engine.getManagerName());
                             return false;
                         }
                         if (EngineUtil.nullorEmpty(engine.getServerAd4j())) {
                             showInvalidServerErr(engine.getManagerName());
                             return false;
               }
           }
                 }
                 break;
             case ADP:
                 for (CammManagerInfo engine : getPageModelBeanInst().getAdpEngineList())    {
                     if (engine.isSelected()) {
                       anyEngineSelected=true;
                         if (EngineUtil.nullorEmpty(engine.getHost())) {
                             showInvalidHostErr(engine.getManagerName());
                             return false;
                         }

                         if (EngineUtil.nullorEmpty(engine.getPort())) {
                             showInvalidPortErr(engine.getManagerName());
                             return false;
                         }
                         if (EngineUtil.nullorEmpty(engine.getServerName())) {
                             showInvalidServerErr(engine.getManagerName());
                             return false;
               }
           }
                 }
                 break;
             default:
                 break;
         }
     
       // No selected engine is an error too. UPGRADE and REDEPLOY use one message key and every
       // other operation uses the delete wording.
       if(!anyEngineSelected) {
           String errMsg = null;
       if(EngineEnum.EngineOperationsEnum.UPGRADE.equals(getPageModelBeanInst().getEngineOperation()) || EngineEnum.EngineOperationsEnum.REDEPLOY.equals(getPageModelBeanInst().getEngineOperation())) {
            errMsg="NO_ENGINE_SELECTED_MSG";
       }else {
             errMsg="NO_ENGINE_SELECTED_MSG_DEL";
       }
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("ERROR"), m_rscBundle.getString(errMsg));
           return false;
       }
         
         return true;
     }

     /**
      * Lists selected engines flagged both remote and new-server. Example: selected remote new
      * servers s1 and s2 give "s1, s2", one dialog and a false result.
      */
     boolean checkIfRemoteServersNotExist()
     {

         String nonExistRemoteServers = "";
         EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();

         switch (engineType)
         {
             case JVMD:
                 for (JVMDEngineInfo engine : getPageModelBeanInst().getJvmdEngineList())
                 {
                     if(engine.isSelected()==false)
                       continue;
                     if (!engine.isIsRemote() || !engine.isIsNewServer())
                         continue;

                       // The separator goes in only after the first name, so the list never starts
                       // with ", ".
                       nonExistRemoteServers = nonExistRemoteServers + ("".equals(nonExistRemoteServers) ? "" : SEPARATOR) + engine.getServerAd4j();
                 }
                 break;
             case ADP:
                 for (CammManagerInfo adpEngine : getPageModelBeanInst().getAdpEngineList())
                 {
                     if(adpEngine.isSelected()==false)
                       continue;
                     if (!adpEngine.isIsRemote() || !adpEngine.isIsNewServer())
                         continue;

                       nonExistRemoteServers= nonExistRemoteServers + ("".equals(nonExistRemoteServers) ? "" : SEPARATOR) +adpEngine.getServerName();
                 }
                 break;
             default:
                 break;
         }
         
    if (!"".equals(nonExistRemoteServers)) 
    {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("REMOTE_SERVER_ERR"), m_rscBundle.getString("REMOTE_SERVER_ERR_MSG") + nonExistRemoteServers);
           return false;
         }
         return true;
     }

     /**
      * JVMD only. Among selected engines it finds repeated server names and port clashes on the
      * same manager IP, and reports both lists in one dialog.
      */
     boolean checkIfConflictingEngineNamesOrPorts(){
       if(EngineEnum.EngineTypesEnum.ADP==getPageModelBeanInst().getEngineType()) {
       return true;
        }
         String conflictingNames="";
         String conflictingPorts="";
         HashMap<String, String> serverToHostMap = new HashMap<String, String>();
         HashMap<String,HashMap <String,Boolean>> uniquePortMap = new HashMap <String,HashMap< String,Boolean>> ();
         HashMap <String,Boolean>  portsMap = null;
         
       //get engine name and IP
                for(JVMDEngineInfo engine : getPageModelBeanInst().getJvmdEngineList())
         {
                    // serverToHostMap tracks server names already seen. A repeat is added to
                    // conflictingNames and its ports are not checked or recorded.
                    if(engine.isSelected()==false)
                       continue;
                   String host = serverToHostMap.get(engine.getServerAd4j());
                   if(host!=null) {
                       
                     if("".equals(conflictingNames)) {
                        conflictingNames= conflictingNames+engine.getServerAd4j();                      
                      }else {
                       conflictingNames= conflictingNames +SEPARATOR+  engine.getServerAd4j();
                      }                 
                   }else
                     {
                     serverToHostMap.put(engine.getServerAd4j(),engine.getManagerIpAd4j());
                   
                     portsMap = uniquePortMap.get(engine.getManagerIpAd4j());
                     // Plain and SSL ports share one set per IP, so a clash is found across the
                     // two kinds. Example: A on h1 with ports 3800/3801, then C on h1 with port
                     // 3801, adds C's server to conflictingPorts.
                     if(portsMap!=null && (portsMap.get(engine.getSslportAd4j())!=null || portsMap.get(engine.getPortAd4j())!=null))
                     {
                     if("".equals(conflictingPorts)) {
                       conflictingPorts= conflictingPorts+engine.getServerAd4j();                      
                      }else {
                       conflictingPorts= conflictingPorts +SEPARATOR+  engine.getServerAd4j();
                      }   
                     }
                    
                     // The ports of the first engine on an IP start a new set; even a conflicting
                     // engine records its ports for later engines to test against.
                     if(portsMap==null) {
                       portsMap = new HashMap<String,Boolean>();
                     }
                    portsMap.put(engine.getSslportAd4j(),true);
                    portsMap.put(engine.getPortAd4j(),true);

            uniquePortMap.put(engine.getManagerIpAd4j(), portsMap);
         }
         }
             
         String errMsg= "";
         
         // Name conflicts come first in the message and port conflicts follow on a new line, after
         // their own bundle prefix.
         if(!"".equals(conflictingNames)) {
             errMsg=m_rscBundle.getString("MULTIPLE_ENTRY_ERR")+conflictingNames;
         }
         if(!"".equals(conflictingPorts)) {
             errMsg=errMsg+"\n"+m_rscBundle.getString("CONFLICTING_PORT_ERR_MSG")+conflictingPorts;
         }
         if(!"".equals(errMsg)) {
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CONFLICTING_ERR"), errMsg);

     return false;
        } 
    
    return true;
      }

     List<Map>  getDeleteEngineTargetsList() {

         EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();
         // Builds new maps on each call. For every selected engine it adds its application target,
         // and before that its server target when the engine is marked for deletion.
         List <Map> deleteTargetList = new ArrayList<Map>();
         Map<String,String> target = null;
         switch (engineType)
         {
             case JVMD:
                 for (JVMDEngineInfo engine : getPageModelBeanInst().getJvmdEngineList())
                 {
                     if (engine.isSelected() == false)
                         continue;                   
           if(engine.isEngineToBeDeleted()) {
               target = new HashMap<String,String>();                   
               // Example for JVMD server "s1" marked for deletion: {s1, weblogic_j2eeserver} is
               // added, then {jammanagers1, j2ee_application}, with the prefix joined directly to
               // the server name.
               target.put("targetName", engine.getServerAd4j());
               target.put("type", "weblogic_j2eeserver");               
               deleteTargetList.add(target);
           }
               target = new HashMap<String,String>();               
               target.put("targetName","jammanager"+ engine.getServerAd4j());
               target.put("type", "j2ee_application");               
                     deleteTargetList.add(target);
                 }
                 break;
             case ADP:
                 for (CammManagerInfo engine : getPageModelBeanInst().getAdpEngineList())
                 {
                     if (engine.isSelected() == false)
                         continue;
           if(engine.isEngineToBeDeleted()) {
               target = new HashMap<String,String>();
               target.put("targetName", engine.getServerName());
               target.put("type", "weblogic_j2eeserver");
               deleteTargetList.add(target);                    
           }
               target = new HashMap<String,String>();
               // The ADP application target puts "ADPManager_" before the server name, so server
               // "s2" gives "ADPManager_s2".
               target.put("targetName", "ADPManager_" + engine.getServerName());
               target.put("type", "j2ee_application");
               deleteTargetList.add(target);
           
         }
         break;
             default:
                 break;
         }
        return deleteTargetList;
     }

     /**
      * Collects selected engines whose credentialSet is exactly "no". Any other value, null
      * included, counts as set and is skipped.
      */
     boolean checkCredentials()
     {

         String enginesReqCreds="";
         EngineEnum.EngineTypesEnum engineType = getPageModelBeanInst().getEngineType();

         switch (engineType)
         {
             case JVMD:
                 for (JVMDEngineInfo engine : getPageModelBeanInst().getJvmdEngineList())
                 {
                     if (engine.isSelected() == false || "no".equals(engine.getCredentialSet())==false)
                         continue;
                   if("".equals(enginesReqCreds)) {
                     enginesReqCreds=enginesReqCreds+ engine.getServerAd4j();
                   }else {
                   enginesReqCreds = enginesReqCreds+SEPARATOR+engine.getServerAd4j();
                   }
                 }
          break;
             case ADP:
                 for (CammManagerInfo engine : getPageModelBeanInst().getAdpEngineList())
                 {
                     if(engine.isSelected()==false ||"no".equals(engine.getCredentialSet())==false)
                       continue;

                 if("".equals(enginesReqCreds)) {
                          enginesReqCreds=enginesReqCreds+engine.getServerName();
                   }
                 else {
                   enginesReqCreds =enginesReqCreds+SEPARATOR+ engine.getServerName();
                     }
         }
         break;
             default:
                 break;
         }
         
    // One dialog lists every engine still missing host credentials, joined with SEPARATOR.
    if (!"".equals(enginesReqCreds)) 
    {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_rscBundle.getString("CRED_ERROR"), m_rscBundle.getString("HOST_CRED_ERR")+enginesReqCreds);
        return false;
         }

         return true;
     }

     /**
      * Maps a credential source type to its message. Any other value, null included, falls back to
      * the invalid WebLogic credential text.
      */
     String getErrorMsg(String credType) {


    if ("Preferred".equals(credType))
    {
              return m_rscBundle.getString("PREFERRED_CRED_ERROR");
          } else if ("Named".equals(credType)) {
        return m_rscBundle.getString("NAMED_CRED_ERROR");
    } else if ("New".equals(credType))
    {
              return m_rscBundle.getString("NEW_CRED_ERROR");
          }
          return m_rscBundle.getString("INVALID_WLS_CRED");

   }


  public String getEngineOperation()
  {
    // Always derived from the page model's enum; the value given to setEngineOperation is stored
    // but never read here.
    return getPageModelBeanInst().getEngineOperation().toString();
  }

  public String getEngineType()
  {    
    return getPageModelBeanInst().getEngineType().toString();
  }

  public void setEngineType(String engineType)
  {

    this.engineType = engineType;
  }

  public void setEngineOperation(String engineOperation)
  {

    this.engineOperation = engineOperation;
  }

  public List<Map> getDeleteTargetList()
  {
    // Built on the first call and returned unchanged after that, so selections changed later do
    // not alter the cached list.
    if(deleteTargetList==null)
      deleteTargetList = getDeleteEngineTargetsList();
    return deleteTargetList;
  }

  public void setModel(EngineUpgradeModel m_model)
  {

    this.m_model = m_model;
  }

  public void setPagemodel(EngineUpgradeHomePageModel m_pagemodel)
  {

    this.m_pagemodel = m_pagemodel;
  }

  public void setCred_model(CredentialModelBean m_cred_model)
  {

    this.m_cred_model = m_cred_model;
  }

  public String getJvmdDdmStatus()
  {
    // Maps the migration status to a single letter: SUCCEEDED to S, FAILED to F, RUNNING to R, and
    // NOTRUN or any other value to N.
    EngineEnum.JvmdMigrationStatusEnum status= getPageModelBeanInst().getJvmdDdmStatus();
    
    String ddmStatus = "S";
    
    switch (status)
    {
    case SUCCEEDED:
      ddmStatus= "S";
      break;
    case FAILED:
      ddmStatus= "F";
      break;
    case RUNNING:
      ddmStatus= "R";
      break;
    case NOTRUN:
      ddmStatus= "N";
      break;
    default:
      ddmStatus= "N";
    }
    
    return ddmStatus;
  }
  
  private boolean doDDM()
  {


    // Same hand-off as submitJob, but the job name is not set first. The name passed on is
    // whatever the home model holds at this point.
    String jobid=null;
    
    jobid = getHomeModelInst().submitJobForDDM();
    
    if(jobid==null)
    {
      Ad4jMngrDeployUtil.handleException(new Exception("Error submitting job"));
      return false;
    }
    InterPageMessageBean sdkIpmBean =
      (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    if(sdkIpmBean == null)
    {
      s_log.info("sdk bean not initialized");
      return false;
    }
    sdkIpmBean.getParams().put("jobExecId", jobid);
    sdkIpmBean.getParams().put("jobname", getHomeModelInst().getJobname());
    getProcessPageModelInst().setJobExecId(jobid);
    getProcessPageModelInst().setJobname(getHomeModelInst().getJobname());
    return true;
  }

  /**
   * Opens its own job-status popup only after a successful submit; on failure doDDM has already
   * reported the error or logged it.
   */
  public void submitDdmJob()
  {
  boolean success=false;
    
    success=doDDM();
    if(success) {
         EngineUtil.showPopup("jobst1");
    }
   
  }

  public String getJvmdDdmJobUrl()
  {
    // Uses the execution id held by the progress model, which doDDM or submitJob store, and gives
    // "" when no id is held.
    String jobUrl = "";
    String jobId = getProcessPageModelInst().getJobExecId();
    if(jobId != null && !jobId.equals(""))
    {
      jobUrl = EngineUtil.getJobUrl(jobId);
    }
    return jobUrl;
  }

  public String getJvmdDdmRunningJobUrl()
  {
    String jobUrl = "";
    // Only FAILED and RUNNING statuses look up an execution. Their letter selects it in the home
    // model, and every other status returns "" at once.
    EngineEnum.JvmdMigrationStatusEnum status= getPageModelBeanInst().getJvmdDdmStatus();
    String ddmStatus = "S";
    
    switch (status)
    {
    case FAILED:
      ddmStatus= "F";
      break;
    case RUNNING:
      ddmStatus= "R";
      break;
    default:
      return jobUrl;
    }
    
    String jobId = getHomeModelInst().getDDMRunningExecJobId(ddmStatus);
    if(jobId != null && !jobId.equals(""))
    {
      jobUrl = EngineUtil.getJobUrl(jobId);
    }
    return jobUrl;
  }
  
  public void cleanupLineHash()
  {
    // Opens the cleanup confirmation popup only; the cleanup itself runs in cleanupConfirm on OK.
    EngineUtil.showPopup("cleanupPop");

  }
  
  public void cleanupConfirm(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // Cleans the data over the home model's connection, then reloads both models and refreshes
      // the main panel, so the page shows the cleaned state.
      EngineUtil.cleanUpLineHashData(m_model.getConnection());
      getHomeModelInst().initializeData();
      getPageModelBeanInst().initializeData();
      
      EngineUtil.addPartialTrigger("panelGroupLayoutMain");
    }
  }
  
  public void afterJvmdDdmSubmit(DialogEvent dialogEvent)
  {
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      // Reloads both models after the DDM job dialog closes with OK, so the page picks up the new
      // status; other outcomes leave the data as it was.
      getHomeModelInst().initializeData();
      getPageModelBeanInst().initializeData();
      
      EngineUtil.addPartialTrigger("panelGroupLayoutMain");
    }

  }
}
