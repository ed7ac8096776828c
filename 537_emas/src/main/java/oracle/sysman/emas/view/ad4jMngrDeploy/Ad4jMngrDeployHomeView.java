/*
 * Backs the JVMD deploy page. It validates the page input and stores the WebLogic, OMS host and
 * remote host credentials. It then runs prerequisite checks through the agent and against the
 * WebLogic domain, submits the deploy job and navigates to the progress page. Each model accessor
 * looks the model up in view scope on every call and caches it in a field. The
 * flag_returned_by_handler field lets a second pass through submit_Ad4jMngrJob, made after the
 * user accepts a prompt, skip the checks that raised that prompt. The class also reports DDM
 * status and job URLs, submits the DDM job and clears line hash data.
 */
package oracle.sysman.emas.view.ad4jMngrDeploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ad4jMngrDeploy.Ad4jMngrDeployHomeModel;
import oracle.sysman.emas.model.engineUpgrade.EngineEnum;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployHomePageModel;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployProgressPageModel;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployUtil;

public class Ad4jMngrDeployHomeView implements AdvConfirmationDlgListener
{
   /**
    * Passed to ConfirmationDlgUtil so the dialog's answer is routed back to this bean's
    * handleConfirmation.
    */
   public static final  String BEAN_NAME = "emas_view_ad4jMngrDeploy_Ad4jMngrDeployHomeView";

   private    static    Logger    s_log = Logger.getLogger ("Ad4jMngrDeployHomeView.class");

    Ad4jMngrDeployHomeModel    m_model;
    Ad4jMngrDeployHomePageModel    m_pagemodel;


    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
    /**
     * Messages are resolved once, in the client's locale, when the bean is created.
     */
    private        ResourceBundle      m_rscBundle  = ResourceBundle.getBundle (RSC_BUNDLE, NLSUtil.getClientLocale());

    Ad4jMngrDeployProgressPageModel    m_progresspagemodel;

    /**
     * True only while submit_Ad4jMngrJob is re-entered after an accepted prompt; that call clears
     * it and skips validation and the disk and RAM check.
     */
    boolean    flag_returned_by_handler = false;

    /**
     * Re-reads the view-scope object on each call and refreshes the cached field, so callers
     * always get the current instance.
     */
    Ad4jMngrDeployHomeModel getHomeModelInst ()
    {
        m_model = (Ad4jMngrDeployHomeModel) EMObjectUtil.getEMObject("viewScope.emas_model_ad4jMngrDeploy_Ad4jMngrDeployHomeModel");
        return m_model;
    }

    Ad4jMngrDeployHomePageModel getPageModelInst ()
    {
        m_pagemodel = (Ad4jMngrDeployHomePageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployHomePageModel");
        return m_pagemodel;
    }
    
    Ad4jMngrDeployProgressPageModel  getProcessPageModelInst ()    
    {
        m_progresspagemodel =   (Ad4jMngrDeployProgressPageModel)  EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ad4jMngrDeploy_Ad4jMngrDeployProgressPageModel");
        return m_progresspagemodel;
    }

    
    /**
     * Fixed order: listen port first, then SSL listen port. The list is passed to the agent
     * script, which checks the ports.
     */
    private List<String> getListOfPorts()
    {
      Ad4jMngrDeployHomePageModel    ad4jPageModel = getPageModelInst ()  ;
  
      List<String> listPort = new ArrayList<String>();
      listPort.add (ad4jPageModel.getListenPort());
      listPort.add (ad4jPageModel.getSslListenPort());
      
      return listPort;
  
    }

    /**
     * Action for the deploy submit. It returns null to stay on the page whenever a check fails or
     * a popup opens, and otherwise returns the outcome from submitJob. The job name is set and the
     * error flag cleared before any check, so each click starts clean.
     */
    public String submit_Ad4jMngrJob ()
    {
        String    jobname = EngineUtil.getJobName (EngineEnum.EngineTypesEnum.JVMD, EngineEnum.EngineOperationsEnum.DEPLOY);  
        getPageModelInst().setJobname(jobname);
        getPageModelInst().setModelPage();
        getPageModelInst().setErrorflag(false);
        
        // Back from an accepted warning: clear the flag so the next click validates again, then go
        // straight to storing credentials.
        if(flag_returned_by_handler){
                flag_returned_by_handler = false;
              }
        else{
          getPageModelInst().validateInputs();

          // The warn flags are reset before isEnoughDiskAndMemSpace so that stale values from an
          // earlier click cannot reopen the popup.
          getPageModelInst().setWarnDiskSpace(false);
          getPageModelInst().setWarnRam(false);
         
          if (getPageModelInst().isErrorflag ())
            return null; 

          // Sets the warn flags on the page model; the return value is not used.
          getPageModelInst().isEnoughDiskAndMemSpace();
          if (getPageModelInst().getWarnDiskSpace () || getPageModelInst().getWarnRam ())
          {
              // diskWarningPopUpSubmitFunct re-enters this method with the flag set, which
              // bypasses this check.
              EngineUtil.showPopup("diskPopup");
              return null;
          }

          
        }//else     

   
        
        // A null reference means storing failed and stops the submit; the remote host store below
        // has its result ignored.
        EMCredentialReference  wlsCredRef = getPageModelInst().storeWLSCreds() ;
        if (wlsCredRef == null)
            return null;

        EMCredentialReference  omsHstCredRef = getPageModelInst().storeOMSHostCreds() ; 
        if (omsHstCredRef == null)
            return null;
        
        getPageModelInst().storeRemoteHostCreds()  ;
       
        boolean prereqCheckStatus     =    prereqChecks();
        if(prereqCheckStatus)
        {
            return submitJob();
        }
        return null;
    }//submit_Ad4jMngrJob


    /**
     * Runs the checks in order and stops at the first failure, showing its message and returning
     * false. Script exit value 22 shows the script output as the error, and authentication text in
     * the output is reported as a host credential error. For a new server, any parsed used ports
     * are an error. The output must contain WRITE_PERMISSION_TRUE, and for https also
     * TRUST_CERTIFICATE_PERMISSION_TRUE. After that, the WebLogic credential must validate, no
     * admin server restart may be needed, and no edit session may be held.
     */
    boolean prereqChecks()
    {
        // An error already flagged on the page model ends the checks before any remote call.
        if (getPageModelInst().isErrorflag ())
            return false; 

        EMCredential  cred = null;
        try
        {
          // Resolving the host credential shows that the stored reference works; the credential is
          // kept for the write-permission error message.
          cred = getHomeModelInst().getEcr().getCredential ();
        }
        catch (Exception ex)
        {
          s_log.severe ("Failed to get host credentials", ex);
          AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString ("OMS_HOST_CRED_ERR_MSG")+ " : " + ex.getMessage ());
          return false;
        }
        
        List<String> portList = getListOfPorts() ;
        RemoteOperationResult result = EngineUtil.executeScriptOnEmAgent (getHomeModelInst().getServer_target_name(), "weblogic_j2eeserver", portList, getHomeModelInst().getConnectionType(), getHomeModelInst().getEcr ());
        if (result != null && (result.getExitVal() == 22 ))
        {
          AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, null, result.getOutput ());
          return false;
        }
        else if (result != null && (result.getOutput ().contains ("Authentication Failed") || result.getOutput ().contains ("Invalid username and/or password")))
        {
          String errMsg = result.getOutput ();
          // Only the text before the first LOG marker is shown; for example, "Authentication
          // Failed LOG..." becomes "Authentication Failed ".
          if (errMsg.contains ("LOG"))
            errMsg = errMsg.substring(0, errMsg.indexOf ("LOG"));
          
          AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, null, m_rscBundle.getString ("OMS_HOST_CRED_ERR_MSG")+ " : " + errMsg);
          return false;
        }
        
        // The port conflict check applies only to a new server; portList is reused to hold the
        // ports the script reports as in use.
        if (getHomeModelInst().isIsNewServer ())
        {
          portList = null;
          if (result != null)
            portList = EngineUtil.parseUsedPortsOutput (result.getOutput ());
          
          if (portList != null && portList.size() > 0)
          {
            EngineUtil.showPortErrorMessage (portList);
            return false;
          }
        }

        // A null result skips this check and the trust check.
        if (result != null && !result.getOutput ().contains ("WRITE_PERMISSION_TRUE"))
        {
          EngineUtil.showFileCreationErrMsg (cred);
          return false;
        }
        
        if ("https".equals(getHomeModelInst ().getConnectionType()) && result != null && !result.getOutput ().contains ("TRUST_CERTIFICATE_PERMISSION_TRUE"))
        {
          if (result != null)
          {
            // For output "X:detail", the second piece "detail" goes into the message; with no
            // colon, the generic trust message is shown.
            String[] rsltSplit = result.getOutput ().split (":");
            if (rsltSplit != null && rsltSplit.length > 1)
            {
              EngineUtil.showTrustCertificateErrMsg (getHomeModelInst ().getEcr (), rsltSplit [1]);
              return false;
            }
          }
          EngineUtil.showTrustCertificateErrMsg (getHomeModelInst ().getEcr ());
          return false;
        }
        
        try
        {
          // From here cred holds the WebLogic credential used by the remaining domain checks.
          cred = getHomeModelInst().getWl_ecr ().getCredential ();
        }
        catch (Exception exp)
        {
          s_log.severe ("Failed to get WebLogic credentials", exp);
          Ad4jMngrDeployUtil.handleException(exp);
          return false;
        }
        
        if (!EngineUtil.validateWeblogicCred (getHomeModelInst ().getDomainName (), "weblogic_domain", cred))
          return false;
        
        if (EngineUtil.isServerRestartRequired ("EMGC_ADMINSERVER", cred, getHomeModelInst ().getAdmin_server_target_name ()))
        {          
          EngineUtil.showRestartRequiredErrMsg ();
          return false;
        }
        
        Map editSessionDetails  = EngineUtil.getEMGCDomainAdminWlsSessionDetails(cred, getHomeModelInst ().getAdmin_server_target_name ());
        
        // A non-empty CurrentEditor means the domain edit lock is held. The popup text is built
        // from the session details, and continueToSubmitJOb submits without rerunning the checks.
        if(editSessionDetails != null && EngineUtil.notNullandNotEmpty(editSessionDetails.get("CurrentEditor")))
        {
            String popupEditLockWarningMsg = EngineUtil.getWlsEditSessionMsg(editSessionDetails);
            // m_pagemodel holds the instance cached by the earlier getPageModelInst calls.
            m_pagemodel.setPopupEditLockWarningMsg(popupEditLockWarningMsg);
            
            EngineUtil.showPopup("editLkp");
            
            return false;
        }
        
        return true;

    }

    /**
     * Submits directly, skipping all validation and prerequisite checks.
     */
    public String continueToSubmitJOb()
    {
      return submitJob();
    }
    
    public void hidePopup()
    {
      EngineUtil.hidePopup ("editLkp");
    }

    /**
     * Submits the deploy job through the home model. It records the execution id and job name both
     * in the SDK inter-page bean params and in the progress page model, then returns the progress
     * page outcome. A null job id or a missing inter-page bean returns null instead.
     */
    String submitJob ()
    {
      String jobid = getHomeModelInst().deploySubmit();

      if (jobid == null)
      {
          Ad4jMngrDeployUtil.handleException(new Exception("Error submitting job"));
          return null;
      }

      InterPageMessageBean    sdkIpmBean    =    (InterPageMessageBean)    AdfUtil.resolveVariable("sdk_ipmbean");
      if(sdkIpmBean ==    null)
      {
          s_log.info("sdk bean not initialized");
          return null; 
      }

      sdkIpmBean.getParams().put("jobExecId",jobid);
      sdkIpmBean.getParams().put("jobname", getHomeModelInst().getJobname());
      
      getProcessPageModelInst().setJobExecId(jobid);
      getProcessPageModelInst().setJobname( getHomeModelInst().getJobname());
      
      return "goto_deployProgress" ;
      
    } //submitJob

    /**
     * On the yes button, re-runs the submit with validation skipped and returns its outcome under
     * ACTION; any other button clears the flag and returns null.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
      String    navigation_case = null;
      if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
      {
          flag_returned_by_handler = true;
          navigation_case        =    submit_Ad4jMngrJob();
          HashMap    h1    =    new HashMap();
          h1.put("ACTION", navigation_case);
          return    h1;
      }
      else
      {
          flag_returned_by_handler = false;
      }

      return null;
    }
    
    /**
     * Called once the disk or RAM warning is accepted; the re-entry skips validation and the space
     * check.
     */
    public    String    diskWarningPopUpSubmitFunct()
    {
       flag_returned_by_handler = true;
       String navigation    = submit_Ad4jMngrJob();
       return                    navigation;
    }
      
    public void hidePopupDisk()
    {
      EngineUtil.hidePopup ("diskPopup");
    }
    
   
    /**
     * Builds a warning confirmation whose title and YES/NO labels are keys in RSC_BUNDLE; the
     * answer arrives in handleConfirmation.
     */
    void    displayConfirmDialog(String warningtext)
    {
        ConfirmationData    cd = new    ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,    RSC_BUNDLE,    "WARNING",    null,    NLSUtil.getClientLocale());

        
        /* We can set
                           1. Confirmation dialog message
                           2. Popup dialog title
                           3. yes button label text
                           4. no button label text
                 */
        cd.setConfirmationDlgTitleKey("WARNING");
        cd.setQuestionText(warningtext);
        cd.setYesButtonLabelKey("YES");
        cd.setNoButtonLabelKey("NO");
        
        /*       showConfirmationDlg() is called by passing 
                  1.  same ConfirmationData object
                  2.  self bean name as string: BEAN_NAME    */
        ConfirmationDlgUtil.showConfirmationDlg(cd,BEAN_NAME);
    }

    /**
     * Maps the status to one letter: S, F, R or N. A null status is treated as FAILED, so it gives
     * "F".
     */
    public String getJvmdDdmStatus ()
    {
      EngineEnum.JvmdMigrationStatusEnum status = getPageModelInst ().getJvmdDdmStatus ();
      String ddmStatus = "S";
      
      if (status == null)
        status = EngineEnum.JvmdMigrationStatusEnum.FAILED;
      
      switch (status)
      {
        case SUCCEEDED:
          ddmStatus = "S";
          break;
        case FAILED:
          ddmStatus = "F";
          break;
        case RUNNING:
          ddmStatus = "R";
          break;
        case NOTRUN:
          ddmStatus = "N";
          break;
       default:
         ddmStatus = "N";
         break;
      }
      
      return ddmStatus;
    } //getJvmdDdmStatus
    
    /**
     * Submits the DDM job and records its execution id and job name the same way submitJob does,
     * but returns success instead of an outcome.
     */
    private boolean doDDM ()
    { 
      String jobid = getHomeModelInst().submitJobForDDM ();
      
      if (jobid == null)
      {
          Ad4jMngrDeployUtil.handleException(new Exception("Error submitting job"));
          return false;
      }

      InterPageMessageBean    sdkIpmBean    =    (InterPageMessageBean)    AdfUtil.resolveVariable("sdk_ipmbean");
      if(sdkIpmBean ==    null)
      {
          s_log.info("sdk bean not initialized");
          return false; 
      }
      getHomeModelInst().getJobname();
      
      sdkIpmBean.getParams().put("jobExecId",jobid);
      sdkIpmBean.getParams().put("jobname", getHomeModelInst().getJobname());
      
      getProcessPageModelInst().setJobExecId(jobid);
      getProcessPageModelInst().setJobname( getHomeModelInst().getJobname());
      
      return true;
    }

    
    /**
     * The jobst1 popup opens only after a successful submission.
     */
    public void submitDdmJob()
    {
      boolean success = false;
      success = doDDM ();
      if (success)
      {
        EngineUtil.showPopup("jobst1");
      }
    }
    
    /**
     * Returns an empty string while no execution id is recorded.
     */
    public String getJvmdDdmJobUrl()
    {
      String jobUrl = "";
      String jobId = getProcessPageModelInst().getJobExecId();
      
      if (jobId != null && !jobId.equals(""))
        jobUrl = EngineUtil.getJobUrl (jobId);
      
      return jobUrl;        
    }
    
    /**
     * A null status returns the letter "F" rather than a URL. SUCCEEDED, NOTRUN and any other
     * status besides FAILED and RUNNING return an empty URL. FAILED and RUNNING look up the job id
     * by letter; for example, RUNNING queries with "R".
     */
    public String getJvmdDdmRunningJobUrl()
    {
      String jobUrl = "";
      EngineEnum.JvmdMigrationStatusEnum status = getPageModelInst ().getJvmdDdmStatus ();
      
      if (status == null)
        return "F";
      
      String ddmStatus = "S";
      switch (status)
      {
        case SUCCEEDED:
          ddmStatus = "S";
          return jobUrl;
        case FAILED:
          ddmStatus = "F";
          break;
        case RUNNING:
          ddmStatus = "R";
          break;
        default:
          return jobUrl;
      }
      String jobId = getHomeModelInst().getDDMRunningExecJobId (ddmStatus);
      if (jobId != null && !jobId.equals(""))
        jobUrl = EngineUtil.getJobUrl (jobId);
      
      return jobUrl;        
    }
    
    public void cleanupLineHash()
    {
      EngineUtil.showPopup ("cleanupPop");      
    }
    
    /**
     * Only OK clears the data; both models then reload and the main layout is refreshed.
     */
    public void cleanupConfirm(DialogEvent dialogEvent)    
    {
      if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        EngineUtil.cleanUpLineHashData (getHomeModelInst ().getConnection ());
        getHomeModelInst ().initializeData ();
        getPageModelInst ().initializeData ();
        
        EngineUtil.addPartialTrigger ("panelGroupLayoutMain");
      }
    }
    
    /**
     * On OK, reloads both models after the DDM submission popup closes and refreshes the main
     * layout.
     */
    public void afterJvmdDdmSubmit(DialogEvent dialogEvent)    
    {
      if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        getHomeModelInst ().initializeData ();
        getPageModelInst ().initializeData ();
        
        EngineUtil.addPartialTrigger ("panelGroupLayoutMain");
      }
    }
    
    
    
    
}//class Ad4jMngrDeployHomeView
