/*
 * Backs a dialog that submits an upgrade job against a target database. The constructor reads the
 * ddrmid, target name, target type and suite from pageFlowScope and tries the preferred
 * credentials; if they yield a connection, emcCreds stays set and the credentials region is
 * hidden. Otherwise actionListener first runs doLogin with the credentials entered in dbCredsBean,
 * persists them and swaps jobCredsRef for the stored reference. It then checks TDM CREATE
 * privileges on the shared dbConn, hands the reference and suite to jobBean and runs the
 * submitUpgradeJob binding, closing the dialog when that returns null.
 */
package oracle.sysman.db.appdatamodels.ui;

import java.sql.Connection;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMJobBean;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ADMUpgradeScheduleBean
{

  /**
   * Logger
   */
  private static Logger m_log = Logger.getLogger(ADMUpgradeScheduleBean.class);

  private String ddrmID;

  private String targetName;

  private String targetType;

  /**
   * The constructor always replaces this default with the pageFlowScope "suite" entry, even when
   * that entry is null.
   */
  private String suite = "GENERIC";

  private ADMJobBean jobBean = new ADMJobBean();

  /**
   * Set either by checkForPrefCreds or by doLogin, and later passed to the TDM privilege check in
   * actionListener.
   */
  private Connection dbConn = null;

  /**
   * Null means no usable credentials yet, so the credentials region is shown and actionListener
   * must log in first.
   */
  private EMCredential emcCreds;

  private EMCredsSegmentBean dbCredsBean = null;

  /**
   * The reference given to jobBean; after a successful login it holds the reference looked up from
   * the persisted credential GUID, not the one taken from the bean.
   */
  private EMCredentialReference jobCredsRef = null;

  // Constructor
  public ADMUpgradeScheduleBean()
  {
    ddrmID = ADMUiUtils.getDdrmidFromPageFlowScope();
    String[] info = ADMUiUtils.getTargetFromPageFlowScope();
    targetName = info[0];
    targetType = info[1];
    // Must run after targetName and targetType are assigned, because it looks up credentials and a
    // connection for them.
    checkForPrefCreds();

    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    suite = (String)pageFlowScope.get("suite");
  }

  /**
   * Check if preferred creds are available so if so the db logon can be skipped
   */
  private void checkForPrefCreds()
  {
    try
    {
      jobCredsRef = ADMSQLBean.getNewPreferredCredsRef(targetName, targetType);
      if (jobCredsRef != null)
      {
        // Assumes the preferred reference is a credential-set reference and takes the credential
        // stored for this target name.
        emcCreds = ((EMCredentialReferenceForCredSet)jobCredsRef).getCredential(targetName);
      }
      if (emcCreds != null)
      {
        // A connection failure or a missing connection clears the credentials, which makes the
        // credentials region visible.
        dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emcCreds);
        if (dbConn == null)
        {
          jobCredsRef = null;
          emcCreds = null;
        }
      }
    }
    catch (Exception e)
    {
      // No usable preferred creds, so the dbCredsBean is used
      jobCredsRef = null;
      emcCreds = null;
      m_log.fine(ADMUiUtils.getMessage("PREFERRED_CREDS_NOT_AVAILABLE"));
    }
  }

  public boolean isCredentialsRegionVisible()
  {
    return emcCreds == null;
  }

  /**
   * Ignores its argument; visibility is derived only from emcCreds.
   */
  public void setCredentialsRegionVisible(boolean visible)
  {
  }

  public void setJobBean(ADMJobBean jobBean)
  {
    this.jobBean = jobBean;
  }

  public ADMJobBean getJobBean()
  {
    return jobBean;
  }

  public void actionListener(ActionEvent actionEvent)
  {

    // Check login first
    if (isCredentialsRegionVisible())
    {

      // If login not successful quit
      if (!doLogin())
      {
        return;
      }
    }

    try
    {
      // When the preferred credentials worked, no login runs and the preferred reference is used
      // as it stands.
      if (jobBean != null && jobCredsRef != null)
      {
        jobBean.setDbCredRef(jobCredsRef);
        jobBean.setApplicationSuite(suite);
        // Uses whichever connection was obtained, from the preferred credentials or from doLogin.
        if (ADMSQLBean.checkTDMPrivs(dbConn, "CREATE", false) == false)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("TDM_PACKAGE_INSUFF_PRIVS"));
          return;
        }
        // A null result from the binding means the job was submitted; any other string is error
        // text shown to the user.
        String msg = (String)AdfUtil.invokeEL("#{bindings.submitUpgradeJob.execute}");
        if (msg == null)
        {
          AdfFacesContext.getCurrentInstance().returnFromDialog(null, null); // Close dialog now
        }
        else
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", ADMUiUtils.getMessage("SUBMIT_UPGRADE_JOB_ERR", msg));
        }
      }
      else
      // Creds are empty, both jobCredsRef and jobBean should not be empty
      {
        if (jobBean == null)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                    ADMUiUtils.getMessage("SUBMIT_UPGRADE_JOB_ERR", JSFUtils.getStringFromBundle("JOB_BEAN_IS_NULL")));
        }
        else
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                    ADMUiUtils.getMessage("SUBMIT_UPGRADE_JOB_ERR", JSFUtils.getStringFromBundle("EMPTY_CREDENTIALS")));
        }
      }
    }
    catch (Exception e)
    {
      // Failures from the privilege check or the binding are only reported, and the dialog stays
      // open.
      String err = ADMUiUtils.getMessage("SUBMIT_UPGRADE_JOB_EXC", e.getMessage());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", err);
    }
  }


  /**
   * Get the database connection, logging in if necessary
   */
  private boolean doLogin()
  {
    // Returns true only when a connection is obtained and the entered credentials are persisted;
    // on false the caller stops without submitting.
    boolean loginSucceeded = false;
    try
    {
      // See if we got a reference returned from the creds bean
      jobCredsRef = dbCredsBean.getCredentialReference();
      if (jobCredsRef != null)
      {
        emcCreds = jobCredsRef.getCredential();
      }

      // see if we have a valid connection
      dbConn = ADMSQLBean.getTargetDBConnection(targetName, targetType, emcCreds);
      if (dbConn != null)
      {
        try
        {
          // save the bean credentials for later reuse
          String credGuid = ADMSQLBean.persistCredentials(dbCredsBean);
          EMSecurityContext.getSecurityContext();
          EMCredentialService cs = EMSecurityContext.getCredentialService();
          // Replaces the bean's reference with the one for the stored credential, so the job uses
          // the saved entry.
          jobCredsRef = cs.getCredentialReference(credGuid);

          loginSucceeded = true;
        }
        catch (Exception e)
        {
          // emcCreds stays set after a persist failure, so the next click skips login and uses the
          // bean's reference from the first lookup.
          String persistMsg = ADMUiUtils.getMessage("CREDS_BEAN_PERSIST_EXC", e.getMessage());
          m_log.warning(persistMsg, e);
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, persistMsg, persistMsg);
        }
      }
      else
      {
        // Clearing both keeps the credentials region visible, so the next click retries the login.
        jobCredsRef = null;
        emcCreds = null;
      }
    }
    catch (Exception e)
    {
      // Set null to retry login again next time if exception occurs
      emcCreds = null;
      String msg;
      // An exception with no message is logged as severe with a generic text, and one with a
      // message is logged as a warning that includes it.
      if (e.getMessage() == null)
      {
        msg = ADMUiUtils.getMessage("DATABASE_LOGIN_EXCEPTION");
        m_log.severe(msg, e);
      }
      else
      {
        msg = ADMUiUtils.getMessage("DB_LOGIN_EXC_FOR_DB", e.getMessage());
        m_log.warning(msg, e);
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }

    return loginSucceeded;
  }

  /**
   * Initialize the creds bean for the current target name and type
   */
  public void initDbCredsBean()
  {
    try
    {
      dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
      dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      dbCredsBean.setStripeName("TARGETS");
      dbCredsBean.setTitle(null);
      dbCredsBean.setInstruction(null);
      dbCredsBean.setNewCredAllowed(true);
      dbCredsBean.setSearchByCredName(true);
      dbCredsBean.setSearchByCredSet(true);
      dbCredsBean.setSupportedCredTypes(new String[] {"DBCreds"});
      dbCredsBean.setAuthenticatingTargetType(targetType);
      dbCredsBean.setTarget(targetName, targetType);

      // The password verification, test button and always-save settings come after
      // applyInputSettings here, while ADMUiUtils.initDbCredsBean sets them before that call.
      dbCredsBean.applyInputSettings();

      dbCredsBean.setPasswordVerificationAllowed(false);
      dbCredsBean.setShowTestButton(false);
      // Always saving new credentials matches doLogin, which persists the entered credentials
      // after a successful connection.
      dbCredsBean.setAlwaysSaveNewCred(true);
    }
    catch (Exception e)
    {
      String msg;
      if (e.getMessage() == null)
      {
        msg = ADMUiUtils.getMessage("CREDS_INITIALIZATION_EXCEPTION");
        m_log.severe(msg, e);
      }
      else
      {
        msg = ADMUiUtils.getMessage("CREDS_BEAN_INIT_EXC", e.getMessage());
        m_log.warning(msg, e);
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
    }
  }

  public void setDbCredsBean(EMCredsSegmentBean dbCredsBean)
  {
    this.dbCredsBean = dbCredsBean;
  }

  public EMCredsSegmentBean getDbCredsBean()
  {
    // Created lazily on first access; doLogin reads the field directly, so it relies on this
    // getter having built the bean first.
    if (dbCredsBean == null)
    {
      initDbCredsBean();
    }
    return dbCredsBean;
  }

  public void setSuite(String suite)
  {
    this.suite = suite;
  }

  public String getSuite()
  {
    return suite;
  }


}
