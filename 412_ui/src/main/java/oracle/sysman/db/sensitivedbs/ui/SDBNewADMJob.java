package oracle.sysman.db.sensitivedbs.ui;

import java.sql.Connection;
import java.util.ArrayList;

import javax.faces.event.ActionEvent;

import oracle.jbo.domain.Raw;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the job page. It creates the shell ADM, then submits a metadata collection job
 * through the page binding.
 */
public class SDBNewADMJob extends SDBNewADM
{
  /* Log */
  private static Logger m_log = Logger.getLogger(SDBNewADMJob.class);

  /* Locals */
  private String submitAction = null;

  public SDBNewADMJob()
  {
  }

  /*
   * Got action from a button click, and need to perform some processing...
   */
  public void actionListener(ActionEvent actionEvent)
  {
    String id = actionEvent.getComponent().getId();
    if (id == null)
    {
      return;
    }

    if (id.equals("bSubmit"))
    {
      String jobName = getAssignAdmBean().getJobBean().getJobName();
      if ((jobName == null) || (jobName.length() == 0))
      {
        String msg = SDBUiUtils.getMessage("JOB_NAME_REQUIRED");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      }
      else
      {
        submitMetadataCollectionJob();
      }
    }
  }

  /*
   * Return name of Back action to go back to schemas page or general page.
   */
  public String getActionForBack()
  {
    // Back returns to the page that led here. CST came through the schemas page, every other suite
    // through the general page.
    String selectedAppSuite = getAssignAdmBean().getAppSuite();
    if (selectedAppSuite != null && selectedAppSuite.equals("CST"))
    {
      return "goto-sdbnewadmsch";
    }

    return "goto-sdbnewadmgen";
  }

  /*
   * Return name of Submit action.
   */
  public String getActionForSubmit()
  {
    return submitAction;
  }

  private void logMsg(final Logger logger, final String msg)
  {
    if (logger.isFineEnabled())
    {
      logger.fine(msg);
    }
  }

  /*
   * Create shell ADM and start with a job to collect metadata.
   *
   * Set action to return home if a job was submitted, or remain on this page for errors.
   */
  private void submitMetadataCollectionJob()
  {

    logMsg(m_log, "Submit button pressed");
    
    submitAction = null;

    SDBAssignADMBean admBean = getAssignAdmBean();
    ADMJobBean jobBean = admBean.getJobBean();
    String appSuiteName = admBean.getAppSuite();
    
    // The driver package depends on the suite: EBS and FSN have their own, and any other suite
    // uses the generic one. The TDM package check must pass before credentials are saved.
    String pkg = "MGMT_DDRM_GENERIC_DRV";
    if (appSuiteName.equals("EBS"))
    {
        pkg = "MGMT_DDRM_EBS_DRV";
    }
    else if (appSuiteName.equals("FSN"))
    {
      pkg = "MGMT_DDRM_FUSION_DRV";
    }
    
    String msg = checkTDMPackages(m_log, admBean, pkg);
    
    if ( msg == null)
    {
    	// Named credentials are saved only after the package check passes. A non-null msg from
    	// either step skips ADM creation.
    	msg = saveNamedCredentials(m_log, admBean);
    }
    
    // Create the shell ADM
    if(msg == null)
    {
        Connection rpConn = null;
        Raw targetGuid = admBean.getTargetGuid();
		try
        {
          if (m_log.isFineEnabled()) { m_log.fine("Create shell ADM: " + admBean.getAdmName()); }
          if (appSuiteName.equals("EBS"))
          {
					jobBean.setApplicationSuite("Oracle EBS");
					}
				else if (appSuiteName.equals("FSN"))
				{
					jobBean.setApplicationSuite("Fusion");
          } else { 
            jobBean.setApplicationSuite("GENERIC");
            jobBean.setSchemas( (ArrayList<String>) admBean.getSchemasSel());
          }
          
          logMsg(m_log, "Get repository connection");
          rpConn = SDBSQLBean.getRepositoryConnection();
          
          logMsg(m_log, "Create ADM");
          String ddrmId = SDBUiUtils.createShellAdm(rpConn, targetGuid, admBean.getAdmName(), admBean.getAdmDesc(), jobBean.getApplicationSuite(), "DATA_DICTIONARY");
          
          logMsg(m_log, "Commit ADM");
          // The shell ADM is committed before the job is submitted. If submission then fails, the
          // committed ADM remains.
          rpConn.commit();
          
          if (admBean.getAssignAdmType().equals("DDISC"))
          {
            logMsg(m_log, "Data discovery job, set job ddrmId");
            SDBSQLBean.addAdmToJob(ddrmId, admBean.getDiscoveryJobId().toString());
          }

          jobBean.setDdrmId(ddrmId);
          jobBean.setTargetGuid(targetGuid.toString());
          // A null skip flag defaults to false.
          if (admBean.getSkipRefRel() != null)
          {
            jobBean.setSkipDictionaryRefRel(admBean.getSkipRefRel());
          }
          else
          {
            jobBean.setSkipDictionaryRefRel(false);
          }

          // Submit the metadata collection job
          if (m_log.isFineEnabled())
          {
            m_log.fine("Submit metadata collection job.");
          }
          String EL = "#{bindings.submitMetadataCollectionJob.execute}";
          // A null result from the binding means the job was submitted. A non-null result is the
          // error shown below.
          msg = (String) AdfUtil.invokeEL(EL);
          if (m_log.isFineEnabled())
          {
            m_log.fine("Metadata collection job submitted.");
          }
        }
        catch (Exception e)
        {
          String eMsg = e.getMessage();
          if (eMsg != null && eMsg.contains("DB_DDRM_DEFS_PK"))
          {
            msg = SDBUiUtils.getMessage("ADM_NAME_NOT_UNIQUE");
          }
          else
          {
            msg = SDBUiUtils.getMessage("MDCOLL_CREATE_ADM_EXC", e.getMessage());
            m_log.warning(msg, e);
          }
        }
        finally
        {
          if (rpConn != null)
          {
            try
            {
              rpConn.close();
            }
            catch (Exception e)
            {
              m_log.warning("Repository connection close exception", e);
            }
          }
        }
	}
    
    if (msg == null)
    {
      String executionId = null;
      String admName = admBean.getAdmName();
      String targetName = admBean.getTargetName();

      // Get job execution id for link if its exists
      try
      {
        logMsg(m_log, "Obtain job execution ID");
        // A failure here is only logged at fine level, and the link is built with a null execution
        // id.
        executionId = ADMSQLBean.getMDCollExecutionId(admName);
      }
      catch (Exception e)
      {
        if (m_log.isFineEnabled()) { m_log.fine("Exception getting job execution id", e); }
      }
      
      logMsg(m_log, "Create job link, obtain job name");
      String url = SDBUiUtils.getJobLink(executionId);
      // The job name is assumed non-null because the Submit listener checks it before calling
      // this.
      String jobName = jobBean.getJobName().toUpperCase();
      
      logMsg(m_log, "Format message for display and return to home page");
      String returnMsg = SDBUiUtils.getMessage("MDCOLL_JOB_SUBMITTED_INFO", admName, targetName, jobName, url);
      SDBUiUtils.putObjectOnPageFlowScope("returnMsg", returnMsg);
      submitAction = "goto-return";
    }
    else
    {
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
  }
}
