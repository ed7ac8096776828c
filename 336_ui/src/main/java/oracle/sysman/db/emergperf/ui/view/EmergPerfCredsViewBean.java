package oracle.sysman.db.emergperf.ui.view;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.emergperf.model.rsc.DbEmergperfMsg;
import oracle.sysman.db.emergperf.ui.pagemodel.EmergPerfCredsPageModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfInstPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfTargetHelper;
import oracle.sysman.emo.perf.metric.rt.DbPrelimAshWaitClass;

/**
 * JSF backing bean for the emergency performance credentials page. It checks the sysdba and host
 * credential references for one target and then navigates on. The error fields are set here but
 * never reset, so a failed check stays visible on this instance.
 */
public class EmergPerfCredsViewBean
{
  /*
   * Submit creds info
   */
  public String submitCredentialRefs()
  {
    // Rejects the submit by returning null, which keeps the user on the page. It returns the
    // navigation outcome only after every required credential resolves and passes its validation.
    s_log.finer("Submitting emergency perf credentials ");

    // Get current context
    FacesContext context   = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
    HttpSession session    = req.getSession();
    ServletContext servletCtx = ((HttpServletRequest)context.getExternalContext().getRequest()).getSession().getServletContext();
    CacheManager manager = (CacheManager) ServiceUtil.getService(servletCtx, CacheManager.class.getName());

    String emergPerfBeanKey = EmergPerfInstPageBean.getBeanKey(m_targetName);
    EmergPerfPageBean emergPerfBean = (EmergPerfPageBean)session.getAttribute(emergPerfBeanKey);
    // Assumes the page bean was stored in the session under this target's key; if it was not, this
    // throws a NullPointerException.
    emergPerfBean.setServletRequest(req);
    
    // Create credential cache bean if it doesnt exist in session
    String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(m_targetName, m_targetType);
    EmergencyCredentialsBean credsCache = (EmergencyCredentialsBean)  manager.getCachedObject(session,credsCacheKey);
    // The creds bean is attached to the page bean only when it is newly created. A cached bean
    // found here is assumed to be linked already.
    if(credsCache == null )
    {
      credsCache = new EmergencyCredentialsBean();
      manager.setCachedObject(session,credsCacheKey,credsCache, RootController.CACHE_EXPIRATION_TIME);
      emergPerfBean.setEmergCredsBean(credsCache);
    }
    
    //Updating pagebean as we have changed credentials in EmergencyCredentialsBean
    req.getSession().setAttribute(EmergPerfPageBean.getBeanKey(m_targetName), emergPerfBean);

    // check if we already have sysdba credential reference attached to session.
    if (m_credsPageModel.isRequireSysdbaCreds())
    {
      // Resolving the reference is only a check: any EMCredentialException becomes the error text
      // shown for that credential.
      try
      {
        EMCredentialReference sysdbaCredRef = null;
        sysdbaCredRef = m_credsPageModel.getDbCredsSegmentBean()
                                        .getCredentialReference();
        sysdbaCredRef.getCredential();
      }
      catch (EMCredentialException e)
      {
        m_sysdbaCredsErrMsg = e.getLocalizedMessage();
        m_showSysdbaCredsErrMsg = true;
      }
    }

    // check if we already have dbhostcredential reference attached to session.
    if (m_credsPageModel.isRequireHostCreds())
    {
      try
      {
        EMCredentialReference dbHostCredRef = null;
        dbHostCredRef = m_credsPageModel.getHostCredsSegmentBean()
                                        .getCredentialReference();
        dbHostCredRef.getCredential();
      }
      catch (EMCredentialException e)
      {
        m_dbHostCredsErrMsg = e.getLocalizedMessage();
        m_showHostCredsErrMsg = true;
      }
    }

    // Both lookups run before this test so that the page can show both errors from one submit.
    if (m_showHostCredsErrMsg || m_showSysdbaCredsErrMsg)
    {
      return null;
    }

    // The sysdba check runs before the host check. A sysdba failure returns here without testing
    // host credentials.
    if (m_credsPageModel.isRequireSysdbaCreds()
        && !validateSysdbaCreds(emergPerfBean))
    {
      return null;
    }

    if (m_credsPageModel.isRequireHostCreds()
        && !validateHostCreds(emergPerfBean))
    {
      return null;
    }

    // get EmergPerfPageBean, save segment credential ref bean names
    saveCreds();
    // handleHostDialogEvent uses the same outcome, so either path ends on the same page.
    return "goto_db-emergperf-emergPerfPage";


  }

  
  /*
   * Save credential references entered in EmergencyCredentialsBean
   */
  private void saveCreds()
  {
    FacesContext context   = FacesContext.getCurrentInstance();
    HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
    HttpSession session    = req.getSession();
    
    String emergPerfBeanKey = EmergPerfInstPageBean.getBeanKey(m_targetName);
    EmergPerfPageBean emergPerfBean = (EmergPerfPageBean)session.getAttribute(emergPerfBeanKey);
    emergPerfBean.setServletRequest(req);
    
    m_credsPageModel.saveCredRefs(emergPerfBean);  
    
  }

  /*
   * Validates the Host Credentials
   */
  public boolean validateHostCreds(EmergPerfPageBean emergPerfBean)
  {
    // Both flags must be true for the method to return true. A failed host test skips the DBA
    // test, so dbaTestPass stays false.
    boolean hostCredTestPass = false;
    boolean dbaTestPass = false;
    ResourceBundle rb = null;
    try
    {
      // get the server error message from message bundle.
      rb = ResourceBundle.getBundle(DbEmergperfMsg.class.getName(),
                                    EMExecutionContext.getExecutionContext()
                                                      .getLocale());

      // get the db credential reference previously selected
      EMCredentialReference hostCredRef = m_credsPageModel.getHostCredsSegmentBean()
                                                          .getCredentialReference();

      // Later steps run only if this test passes; they check ownership or group membership and
      // also need a reachable host.
      EMTestResult res = EmergPerfPageBean.validateDbHostCreds(getTargetName(),
                                                               getTargetType(),
                                                               hostCredRef);

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest req = (HttpServletRequest)context.getExternalContext()
                                                          .getRequest();
      HttpSession session = req.getSession();
      EMSecurityContext.getSecurityContext();

      if (!res.isTestFailed()) //passed
      {
        hostCredTestPass = true;

        // DB is up. Now get if the host creds are the same as db owner
        EmergPerfTargetHelper hlpr = emergPerfBean.getTargetHelper();
        String dbHostOS = "", dbOracleHome = "", targetName = getTargetName(), targetType = getTargetType();

        // For a cluster database the first member instance supplies the OS, Oracle home and target
        // identity used for the checks below. This assumes the member list is not empty.
        if ("rac_database".equals(getTargetType()))
        {
          Vector<EmergPerfTargetHelper> hlprs = hlpr.getMemberTargetHelpers();
          EmergPerfTargetHelper instHlpr = hlprs.get(0);

          // The helper is filled from the repository on demand. The connection is closed here
          // after use, including when initialization throws.
          if (!instHlpr.isInitialized())
          {
            Connection conn = EMSecurityContext.getConnection();
            try
            {
              instHlpr.initializeDataFromRepos(conn, session);
            }
            finally
            {
              JDBCUtil.close(conn);
            }
          }

          dbHostOS = instHlpr.getDbHostOS();
          dbOracleHome = instHlpr.getDbOracleHome();
          targetName = instHlpr.getTargetName();
          targetType = instHlpr.getTargetType();
        }
        else
        {
          dbHostOS = hlpr.getDbHostOS();
          dbOracleHome = hlpr.getDbOracleHome();
        }

        // Check if PDP option is set.
        EMCredentialService svc = EMSecurityContext.getCredentialService();
        // If the target has no PDP setting but the chosen credential has a PDPTYPE attribute, the
        // credential is rejected before any ownership check.
        if (EMCredentialService.PDPType.NOT_SET.equals(svc.getPDPType(EMSecurityContext.getConnection(),
                                                                      targetName,
                                                                      targetType)))
        {
          EMCredential emc = hostCredRef.getCredential();
          if (emc.getAttributeValue("PDPTYPE") != null)
          {
            String msg = rb.getString("EMERGPERF_PDP_OPTIONS_MSG");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info",
                                      msg, true,
                                      "emT:inlineMsgParentLayout");
            return false;
          }
        }

        ArrayList resArr = null;
        // The expression tests whether the upper-cased OS name is a substring of "WINDOWS". It is
        // not a test of whether the OS name contains "WINDOWS".
        if ("WINDOWS".indexOf(dbHostOS.toUpperCase()) >= 0) //for windows check DBA group membership instead of process ownership
        {
          resArr = EmergPerfPageBean.isDBAMember(targetName, targetType,
                                                 hostCredRef);

          // Element 3 of the result list holds the status; the test passes only when it equals
          // "OK". A shorter list counts as a failure.
          if ((resArr.size() > 3) && ("OK".equals((String)resArr.get(3))))
          {
            dbaTestPass = true;
          }

        }
        else
        {
          resArr =
              EmergPerfPageBean.isOwnerOfOracleProcess(targetName,
                                                       targetType,
                                                       dbOracleHome,
                                                       hostCredRef);

          if ((resArr.size() > 3) && ("OK".equals((String)resArr.get(3))))
          {
            dbaTestPass = true;
          }

        } //end of is owner of oracle process

      } //end of db is up and running
      
      // A failed login shows an error. A valid login whose user is not the owner or DBA gets a
      // warning dialog instead. In both cases the stored host credential is cleared.
      if (!hostCredTestPass || !dbaTestPass)
      {
        if (!hostCredTestPass)
        {
          String msg = rb.getString("EMERGPERF_HOST_CREDS_FAILED_MSG");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info",
                                    msg, true,
                                    "emT:inlineMsgParentLayout");
        }
        else // show dialog whether user want to continue
        {
          // The client script opens the warning dialog. Its answer is handled in
          // handleHostDialogEvent.
          AdfUtil.addScript("show_hostCredWarn()");
        }
        emergPerfBean.getEmergCredsBean().setHostCred(null);
      }
    }
    catch (EMCredentialException e)
    {
      emergPerfBean.getEmergCredsBean().setHostCred(null);
      s_log.severe(e.getMessage(), e);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info",
                                e.getLocalizedMessage(), true,
                                "emT:inlineMsgParentLayout");
    }
    catch (Exception e)
    {
      emergPerfBean.getEmergCredsBean().setHostCred(null);
      s_log.severe("EmergPerf - Exception while validating db host credentials ");
      s_log.severe(e.getMessage(), e);

      // If the bundle lookup itself failed, rb is still null here and this line throws a
      // NullPointerException.
      String msg =
          rb.getString("EMERGPERF_CREDS_VALIDATION_ERROR");

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info", msg,
                                true, "emT:inlineMsgParentLayout");

    }

    return (hostCredTestPass && dbaTestPass);
  }

  /*
   * Validates the sysdba credentials entered in EmergPerfCredsPageModel
   */
  public boolean validateSysdbaCreds(EmergPerfPageBean emergPerfBean)
  {
    boolean sysdbaCredTestPass = false;
    ResourceBundle rb = null;
    getTargetName();
    getTargetType();
    String errMsg = "";
    Vector<String> targetNames = new Vector<String>();

    try
    {
      // get the server error message from message bundle.
      rb = ResourceBundle.getBundle(DbEmergperfMsg.class.getName(),
                                    EMExecutionContext.getExecutionContext()
                                                      .getLocale());

      // For a cluster database, every member instance is a candidate to test the sysdba credential
      // against.
      if ("rac_database".equals(getTargetType()))
      {
        EmergPerfTargetHelper hlpr = emergPerfBean.getTargetHelper();
        Vector<EmergPerfTargetHelper> hlprs = hlpr.getMemberTargetHelpers();

        for (EmergPerfTargetHelper instHlpr : hlprs)
        {
          targetNames.add(instHlpr.getTargetName());
        }

      }
      else
      {
        targetNames.add(getTargetName());
      }
    }
    catch (Exception e)
    {
      // When this catch runs, targetNames may be empty. The loop below then never runs, and the
      // dialog shows an empty message.
      s_log.severe("EmergPerf - Exception while getting instance target helpers ");
    }

    // A successful test against any one instance is sufficient.
    for (String tName : targetNames)
    {
      try
      {
        DbPrelimAshWaitClass.querySample(tName,
                                         "oracle_database",
                                         m_credsPageModel.getDbCredsSegmentBean()
                                                         .getCredentialReference()
                                                         .getCredential());
        sysdbaCredTestPass = true;
      }
      catch (MetricGetException e)
      {
        emergPerfBean.getEmergCredsBean().setSysdbaCred(null);

        // The messages are sorted by substrings of the exception text, and the order of the tests
        // matters. "-3" is tested last, because a message containing 1031, 1017 or 1034 has
        // already matched.
        if (e.getMessage() != null && 
            (e.getMessage().indexOf("1031") >= 0 || e.getMessage().indexOf("1017") >= 0))
        {
          errMsg = rb.getString("EMERGPERF_SYSDBA_CREDS_FAILED_MSG");
        }
        else if (e.getMessage() != null && e.getMessage().indexOf("1034") >= 0) //db is down
        {
          errMsg = rb.getString("EMERGPERF_DBDOWN_MSG");
        }
        else if (e.getMessage() != null && e.getMessage().indexOf("-3") >= 0) //un able to read trace file
        {
          errMsg = rb.getString("EMERGPERF_TRACE_READ_PRIV");
        }
        else
        {
          errMsg = rb.getString("EMERGPERF_CREDS_VALIDATION_ERROR");
        }
        // A later instance can still succeed and override this failure. errMsg keeps only the last
        // failure.
        sysdbaCredTestPass = false;
      }
      catch (Exception ex)
      {
        sysdbaCredTestPass = false;
        emergPerfBean.getEmergCredsBean().setSysdbaCred(null);
        s_log.severe("EmergPerf - Exception while validating sysdba credentials ",
                     ex);
        errMsg = rb.getString("EMERGPERF_CREDS_VALIDATION_ERROR");
      }

      if (sysdbaCredTestPass)
      {
        break;
      }
    }

    if (!sysdbaCredTestPass)
    {
      // One dialog is shown after the loop, not one per failed instance.
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Info",
                                errMsg, true,
                                "emT:inlineMsgParentLayout");
    }
    return sysdbaCredTestPass;
  }

  /**
   * set credentials page model
   * @param credsPageModel
   */
  public void setCredsPageModel(EmergPerfCredsPageModel credsPageModel)
  {
    m_credsPageModel = credsPageModel;
  }

  /**
   * get credentials page model
   * @return credentials page model
   */
  public EmergPerfCredsPageModel getCredsPageModel()
  {
    return m_credsPageModel;
  }

  /**
   * set target name
   * @param targetName
   */
  public void setTargetName(String  targetName)
  {
    m_targetName = targetName;
  }

  /**
   * get target name
   * @return target name
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * set target type
   * @param targetType
   */
  public void setTargetType(String  targetType)
  {
    m_targetType = targetType;
  }

  /**
   * get target type
   * @return target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * get db host creds error msg
   * @return db host creds error message
   */
  public String getDbHostCredsErrMsg()
  {
    return m_dbHostCredsErrMsg;
  }

  /**
   * get sysdba cred error message
   * @return sysdba creds error message
   */
  public String getSysdbaCredsErrMsg()
  {
    return m_sysdbaCredsErrMsg;
  }

  /**
   * get show db host error message flag
   * @return true if the db host creds error message is shown
   */
  public boolean getShowHostCredsErrMsg()
  {
    return m_showHostCredsErrMsg;
  }

  /**
   * get show sysdba error message flag
   * @return true if the sysdba creds error message is shown
   */
  public boolean getShowSysdbaCredsErrMsg()
  {
    return m_showSysdbaCredsErrMsg;
  }
  
  
  // Handles the host credentials warning dialog; on "yes" saves creds and navigates on.
  
  
    public void handleHostDialogEvent(DialogEvent dialogEvent) 
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      
      if (DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) 
      {
        // Reaching this point means the user accepted the host credential even though the DBA or
        // ownership test failed.
        saveCreds();
        // Setting up target and type for the next page
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        
        // The next page reads target and type from these parameters. If no message bean is
        // present, it navigates without them.
        if(ipmBean != null)
        {  
          Map ipmMap = ipmBean.getParams();
          ipmMap.put("target", getTargetName());
          ipmMap.put("type", getTargetType());
        }
        
        //go to main emergperf page 
        facesContext.getApplication().getNavigationHandler().handleNavigation(facesContext,
                                                                              null,
                                                                              "goto_db-emergperf-emergPerfPage");
                
        // Goes straight to the render phase so that the navigation applies within this dialog
        // event.
        facesContext.renderResponse();
      }
    }


  // private variable to hold db host credentials error message
  private String m_dbHostCredsErrMsg = "";

  // private variable to hold sysdba credentials error message
  private String m_sysdbaCredsErrMsg = "";

  // private variable to hold db host credential error message flag
  private boolean m_showHostCredsErrMsg = false;

  // private variable to hold sysdba credential error message flag
  private boolean m_showSysdbaCredsErrMsg = false;

  // private variable to hold credentials page model
  private EmergPerfCredsPageModel m_credsPageModel;

  /**
   * An instance field, unlike the static logger in EmergPerfViewBean.
   */
  private Logger s_log = Logger.getLogger(EmergPerfCredsViewBean.class);

  // private variable to hold target name
  private String m_targetName;

  // private variable to hold target type
  private String m_targetType;

}
