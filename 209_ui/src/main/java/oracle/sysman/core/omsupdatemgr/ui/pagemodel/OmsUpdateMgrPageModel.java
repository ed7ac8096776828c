/*
 * Backs the update manager page: it holds the recommended and optional update lists, a page state
 * with its message, details of the last run, and deploy inputs such as the deployment name and
 * credentials. initializeData is the entry point. It asks the update service for the last run,
 * then either hands a resumable or running deploy to the progress page, or loads the update lists
 * and derives the page state. The count and text getters work from the current selection in both
 * lists each time they are called. When a download or deploy fails, the failure is recorded
 * through handleException and refreshUpdateManagerState is called.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.updatemanager.OMSUpdateManager;
import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerConstants;
import oracle.sysman.core.common.updatemanager.common.UpdateManagerErrorCode;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerService;
import oracle.sysman.core.common.updatemanager.deployinf.UpdateManagerServiceFactory;
import oracle.sysman.core.common.updatemanager.deployment.OmsUpdateManagerActivityStatus;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerException;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerOmsInfo;
import oracle.sysman.core.common.updatemanager.download.EMDownloadUpdateException;
import oracle.sysman.core.common.updatemanager.model.EMUpdateData;
import oracle.sysman.core.common.updatemanager.model.SystemDefinitionDataNotFoundException;
import oracle.sysman.core.omsupdatemgr.ui.model.OmsUpdateMgrModel;
import oracle.sysman.core.omsupdatemgr.ui.util.OmsUpdateMgrUtils;
import oracle.sysman.core.omsupdatemgr.ui.view.EventHandlerMgr;
import oracle.sysman.core.omsupdatemgr.ui.view.OptUpdatesEventHandler;
import oracle.sysman.core.omsupdatemgr.ui.view.RecUpdatesEventHandler;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class OmsUpdateMgrPageModel extends EMObject
{
  public static final String BEAN_NAME = "core_omsupdatemgr_pagemodel_omsupdmgr";
  /**
   * Key passed to OmsUpdateMgrUtils.getCredsSegmentBean when getCredsSegmentBean creates the
   * credentials bean on first use.
   */
  public static final String CRED_BEAN_NAME = "oms_upd_mgr_cred";

  private final static Logger logger = Logger.getLogger(OmsUpdateMgrPageModel.class);

  // Updates data
  private List<Update> recommendedUpdates;

  /**
   * Both lists stay null until fetchLatestUpdates succeeds, and initUpdateManagerState requires
   * them to be non-null.
   */
  private List<Update> optionalUpdates;

  /**
   * Set by initUpdateManagerState, by the agent check in fetchLatestUpdates, or by handleException
   * and handleError. Each of these also sets updMgrStateMsg, so the two change together.
   */
  private OmsUpdateMgrUtils.UpdateManagerState updateManagerState;

  private String updMgrStateMsg;

  private boolean showDetails;

  private Date lastCheckUpdatesDate;

  private OmsUpdateManagerActivityStatus lastActivityStatus;

  /**
   * Holds the same object as lastActivityStatus, but only when initializeData finds no resumable
   * or running deploy. It is null on a first run, and the count getters then return 0.
   */
  private OmsUpdateManagerActivityStatus lastSuccessfulActivity;

  /**
   * Both event managers are built on first get and reset to null by initializeData, so the next
   * get registers new handlers bound to this model.
   */
  private EventHandlerMgr recUpdatesEventManager;

  private EventHandlerMgr optUpdatesEventManager;

  // data related to deploy operation
  private boolean showDeployDetails;

  private String deployName;

  /**
   * A Boolean, so null means the value was never set.
   */
  private Boolean repoBackupTaken;

  private EMCredsSegmentBean credsSegmentBean;

  /**
   * Filled from the credentials segment bean just before deployUpdates is called.
   */
  private EMCredentialReference dbCredsReference;

  public OmsUpdateMgrPageModel()
  {
  }

  public void initializeData()
  {
    // Clears the cached results of any earlier load, so nothing from a previous view survives a
    // failed lookup.
    this.recommendedUpdates = null;
    this.optionalUpdates = null;
    this.lastActivityStatus = null;
    this.lastSuccessfulActivity = null;
    recUpdatesEventManager = null;
    optUpdatesEventManager = null;

    UpdateManagerService updateservice = UpdateManagerServiceFactory.getInstance(false);
    Connection conn = this.getConnection();
    // The error is held back and reported only after fetchLatestUpdates runs. That call sets the
    // state and message itself and would otherwise overwrite the EXCEPTION state.
    UpdateManagerException progressError = null;

    try
    {
      this.lastActivityStatus = updateservice.getLastUpdateProgress(conn);
    }
    catch (UpdateManagerException e)
    {
      // Having no previous deploy is a normal first run: it is logged as a warning,
      // lastActivityStatus stays null, and the page falls through to loading updates.
      if (UpdateManagerErrorCode.NO_PREVIOUS_RUN_DEPLOY_FOUND.getErrorCodeId() == e.getErrorId())
      {
        logger.log(Level.WARNING, "No Previous deployment using update manager found", new Object[] {});
      }
      else
      {
        progressError = e;
      }
    }

    // a resumable or still running deployment goes to the progress page
    if (this.lastActivityStatus != null
        && (updateservice.isResumable(lastActivityStatus.getActivityId(), conn) || this.lastActivityStatus.getGlobalStatus().getStatus() == EMUpdateManagerConstants.ACTIVITY_STATUS.DEPLOY_IN_PROGRESS))
    {
      // getCredsSegmentBean creates the bean if needed. The SYS password read from it travels with
      // the status given to switchToDeployProgressPage.
      String sysPassword = OmsUpdateMgrUtils.getSysPassword(this.getCredsSegmentBean());
      this.lastActivityStatus.setSysPassword(sysPassword);
      OmsUpdateMgrUtils.switchToDeployProgressPage(lastActivityStatus);
    }
    else
    {
      this.lastSuccessfulActivity = this.lastActivityStatus;
      this.fetchLatestUpdates();
      if (progressError != null)
      {
        handleException(progressError, null);
      }
      // Stamped even when fetching updates or reading progress failed.
      this.lastCheckUpdatesDate = new Date();
    }
  }

  public List<Update> getRecommendedUpdates()
  {
    return recommendedUpdates;
  }

  public List<Update> getOptionalUpdates()
  {
    return optionalUpdates;
  }

  /**
   * Builds a new list on every call, with recommended selections first and then optional ones. For
   * example, 2 selected recommended updates and 1 selected optional update give a list of 3.
   */
  public List<Update> getSelectedUpdates()
  {
    List<Update> selectedUpdates = new ArrayList<Update>();
    selectedUpdates.addAll(OmsUpdateMgrUtils.getSelectedUpdates(this.recommendedUpdates));
    selectedUpdates.addAll(OmsUpdateMgrUtils.getSelectedUpdates(this.optionalUpdates));
    return selectedUpdates;
  }

  public void setUpdateManagerState(OmsUpdateMgrUtils.UpdateManagerState updateManagerState)
  {
    this.updateManagerState = updateManagerState;
  }

  public OmsUpdateMgrUtils.UpdateManagerState getUpdateManagerState()
  {
    return this.updateManagerState;
  }

  public void setUpdMgrStateMsg(String updMgrStateMsg)
  {
    this.updMgrStateMsg = updMgrStateMsg;
  }

  public String getUpdMgrStateMsg()
  {
    return this.updMgrStateMsg;
  }

  public void setShowDetails(boolean showDetails)
  {
    this.showDetails = showDetails;
  }

  public boolean getShowDetails()
  {
    return this.showDetails;
  }

  public void setLastCheckUpdatesDate(Date lastCheckUpdatesDate)
  {
    this.lastCheckUpdatesDate = lastCheckUpdatesDate;
  }

  public Date getLastCheckUpdatesDate()
  {
    return lastCheckUpdatesDate;
  }

  public void setLastActivityStatus(OmsUpdateManagerActivityStatus lastActivityStatus)
  {
    this.lastActivityStatus = lastActivityStatus;
  }

  public OmsUpdateManagerActivityStatus getLastActivityStatus()
  {
    return this.lastActivityStatus;
  }

  public void setLastSuccessfulActivity(OmsUpdateManagerActivityStatus lastSuccessfulActivity)
  {
    this.lastSuccessfulActivity = lastSuccessfulActivity;
  }

  public OmsUpdateManagerActivityStatus getLastSuccessfulActivity()
  {
    return this.lastSuccessfulActivity;
  }

  /**
   * Counts come only from the first OMS info of the last successful activity, and are 0 when there
   * is none.
   */
  public int getLastSuccessfulActivityPluginCount()
  {
    int pluginCount = 0;
    if (lastSuccessfulActivity != null)
    {
      UpdateManagerOmsInfo firstOms = this.lastSuccessfulActivity.getFirstOmsInfo();
      pluginCount = firstOms.getPluginCount();
    }
    return pluginCount;
  }

  public int getLastSuccessfulActivityPatchCount()
  {
    int patchCount = 0;
    if (lastSuccessfulActivity != null)
    {
      UpdateManagerOmsInfo firstOms = this.lastSuccessfulActivity.getFirstOmsInfo();
      patchCount = firstOms.getPatchCount();
    }
    return patchCount;
  }

  /**
   * Recomputed from the current selection on every call, so the message follows checkbox changes.
   */
  public boolean getDisplayRestartServerMsg()
  {
    return OmsUpdateMgrUtils.isRestartRequired(getSelectedUpdates());
  }

  public String getRecommendedCountText()
  {
    return OmsUpdateMgrUtils.getSelectedCountText(this.recommendedUpdates);
  }

  public String getOptionalCountText()
  {
    return OmsUpdateMgrUtils.getSelectedCountText(this.optionalUpdates);
  }

  public String getRecommendedCountTextWithBreakup()
  {
    return OmsUpdateMgrUtils.getSelectedCountTextWithBreakup(this.recommendedUpdates);
  }

  public String getOptionalCountTextWithBreakup()
  {
    return OmsUpdateMgrUtils.getSelectedCountTextWithBreakup(this.optionalUpdates);
  }

  public OmsUpdateMgrUtils.UpdateViewType getRecUpdViewType()
  {
    return OmsUpdateMgrUtils.UpdateViewType.RECOMMENDED;
  }

  public OmsUpdateMgrUtils.UpdateViewType getOptUpdViewType()
  {
    return OmsUpdateMgrUtils.UpdateViewType.OPTIONAL;
  }

  /**
   * Created on first request; see initializeData for the reset.
   */
  public EventHandlerMgr getRecUpdatesEventManager()
  {
    if (this.recUpdatesEventManager == null)
    {
      this.recUpdatesEventManager = new EventHandlerMgr();
      this.recUpdatesEventManager.registerEventHanders(new RecUpdatesEventHandler(this));
    }
    return this.recUpdatesEventManager;
  }

  public EventHandlerMgr getOptUpdatesEventManager()
  {
    if (this.optUpdatesEventManager == null)
    {
      this.optUpdatesEventManager = new EventHandlerMgr();
      this.optUpdatesEventManager.registerEventHanders(new OptUpdatesEventHandler(this));
    }
    return this.optUpdatesEventManager;
  }

  public void setShowDeployDetails(boolean showDeployDetails)
  {
    this.showDeployDetails = showDeployDetails;
  }

  public boolean getShowDeployDetails()
  {
    return this.showDeployDetails;
  }

  public void setDeployName(String deployName)
  {
    this.deployName = deployName;
  }

  /**
   * Falls back to the EM system definition name when no name has been set. If that lookup throws
   * SystemDefinitionDataNotFoundException, null is returned and the next call tries again. A name
   * set through setDeployName skips the lookup.
   */
  public String getDeployName()
  {
    if (this.deployName == null)
    {
      try
      {
        OMSUpdateManager inst = OMSUpdateManager.getOMSUpdateManager();
        this.deployName = inst.getEMSystemDefinitionName(this.getConnection());
      }
      catch (SystemDefinitionDataNotFoundException e)
      {
        // do NOT throw the exception.
        logger.log(Level.WARNING, "Unable to get deployment name,", e);
      }
    }
    return this.deployName;
  }

  public void setRepoBackupTaken(Boolean repoBackupTaken)
  {
    this.repoBackupTaken = repoBackupTaken;
  }

  public Boolean getRepoBackupTaken()
  {
    return this.repoBackupTaken;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    if (this.credsSegmentBean == null)
    {
      this.credsSegmentBean = OmsUpdateMgrUtils.getCredsSegmentBean(CRED_BEAN_NAME);
    }

    return this.credsSegmentBean;
  }

  /**
   * Reads the field directly without creating the bean, so it returns null until the bean exists.
   * It assumes a reference for a named credential, and a credential error also yields null.
   */
  public String getSelectedCredsName()
  {
    String name = null;
    if (this.credsSegmentBean != null)
    {
      try
      {
        EMCredentialReferenceForCredName creds = (EMCredentialReferenceForCredName) this.credsSegmentBean.getCredentialReference();
        name = creds.getCredName();
      }
      catch (EMCredentialException e)
      {
        name = null;
      }
    }
    return name;
  }

  /**
   * With 3 selected updates, the INST_DEPLOY_OPER resource is formatted with 3 and the per-type
   * breakup string from getUpdateCountWithBreakup.
   */
  public String getDeployConfirmationText()
  {
    List<Update> selectedUpdates = getSelectedUpdates();
    String updCountBreakup = OmsUpdateMgrUtils.getUpdateCountWithBreakup(selectedUpdates);
    String msg = OmsUpdateMgrUtils.getResourceString("INST_DEPLOY_OPER", selectedUpdates.size(), updCountBreakup);
    return msg;
  }

  /**
   * True as soon as one selected update is a plugin or a plugin bundle; the loop stops at the
   * first such update.
   */
  public boolean getShowSysCredsName()
  {
    boolean showCreds = false;
    List<Update> selectedUpdates = getSelectedUpdates();
    for (Update upd : selectedUpdates)
    {
      if (upd.getData().getIsPlugin() || upd.getData().getIsPluginBundle())
      {
        showCreds = true;
        break;
      }
    }

    return showCreds;
  }

  /**
   * Starts the download, then stores the list in the inter-page message params under
   * "updatesForDownload" before navigating to "goto_dwnldprogress". If the download call throws,
   * navigation is skipped.
   */
  @SuppressWarnings("oracle.jdeveloper.java.unchecked-generic")
  public void downloadSelectedUpdates(List<Update> selectedUpdates)
  {
    try
    {
      OmsUpdateMgrUtils.downloadUpdates(selectedUpdates, this.getConnection());

      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      Map params = ipmBean.getParams();
      params.put("updatesForDownload", selectedUpdates);

      OmsUpdateMgrUtils.handleNavigation("goto_dwnldprogress");
    }
    catch (EMDownloadUpdateException e)
    {

      // A failed download keeps the user on this page with the EXCEPTION state and message.
      handleException(e, null);
      OmsUpdateMgrUtils.refreshUpdateManagerState();
    }
  }

  /**
   * Steps run in order: check the name is unique, validate the named credentials, read the SYS
   * password, deploy, then fetch progress. A failure in any check throws before deployUpdates, so
   * no deploy is started.
   */
  public void deploySelectedUpdates(List<Update> selectedUpdates)
  {
    List<EMUpdateData> emUpdList = OmsUpdateMgrUtils.getEMUpdateDataList(selectedUpdates);

    try
    {
      UpdateManagerService updMgrSrv = UpdateManagerServiceFactory.getInstance(false);

      // Check the activity name is unique
      updMgrSrv.validateActivityNameIsUnique(deployName, this.getConnection());

      // A non-null validation message is turned into an EMCredentialException so it goes through
      // the same catch path as other credential failures.
      String errorMsg = OmsUpdateMgrUtils.validateNamedCredentials(credsSegmentBean);
      if (errorMsg != null)
      {
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput, errorMsg);
      }

      String sysPassword = OmsUpdateMgrUtils.getSysPassword(credsSegmentBean);

      // Get the credential reference from the segment bean
      dbCredsReference = this.credsSegmentBean.getCredentialReference();
      String jobId = updMgrSrv.deployUpdates(emUpdList, dbCredsReference, deployName, this.getConnection());

      // Progress is looked up by deployment name and job id. The job id and SYS password are then
      // attached to the status before the page switch.
      OmsUpdateManagerActivityStatus deployStatus = updMgrSrv.getUpdateProgress(deployName, jobId, this.getConnection());
      deployStatus.setJobId(jobId);
      deployStatus.setSysPassword(sysPassword);
      OmsUpdateMgrUtils.switchToDeployProgressPage(deployStatus);

    }
    catch (UpdateManagerException e)
    {
      // Closes the "popups:dcp1" dialog before reporting. For update manager failures, the message
      // is taken in the client locale.
      OmsUpdateMgrUtils.closePopupDialog("popups:dcp1");
      handleException(e, e.getErrorMessage(NLSUtil.getClientLocale()));
      OmsUpdateMgrUtils.refreshUpdateManagerState();
    }
    catch (EMCredentialException e)
    {
      OmsUpdateMgrUtils.closePopupDialog("popups:dcp1");
      handleException(e, null);
      OmsUpdateMgrUtils.refreshUpdateManagerState();
    }
  }

  /**
   * Saves the model preferences first. If the credentials bean holds a new credential, that
   * credential is saved and the bean is rebuilt around the stored reference. The credentials bean
   * must already exist when this is called.
   */
  public void savePreferences() throws EMCredentialException
  {
    OmsUpdateMgrModel model = OmsUpdateMgrUtils.getModel();
    OmsUpdateMgrUtils.savePreferences(model.getPreferences());

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMCredentialService credService = sc.getCredentialService();

    // Save credentials reference
    EMCredentialReference credRef = this.credsSegmentBean.getCredentialReference();
    if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED == credRef.getCredReferenceType())
    {
      String credGuid = credService.saveCredentialReference(this.getConnection(), credRef);
      // Nulling the field makes getCredsSegmentBean create a fresh bean. That bean then receives
      // the reference reloaded by its GUID, in edit mode.
      this.credsSegmentBean = null;
      credRef = credService.getCredentialReference(credGuid);
      this.getCredsSegmentBean();
      this.credsSegmentBean.setCredentialReference(credRef,
          EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
    }
  }

  /**
   * Sets the EXCEPTION state; handleError is identical except that it sets ERROR. A non-null msg
   * wins over the exception's own message.
   */
  private void handleException(final Exception e, final String msg)
  {
    this.updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.EXCEPTION;
    if (msg != null)
    {
      this.updMgrStateMsg = msg;
    }
    else
    {
      this.updMgrStateMsg = e.getMessage();
    }
    logger.log(Level.SEVERE, "Update Manager Exception,", e);
  }

  private void handleError(final Exception e, final String msg)
  {
    this.updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.ERROR;
    if (msg != null)
    {
      this.updMgrStateMsg = msg;
    }
    else
    {
      this.updMgrStateMsg = e.getMessage();
    }
    logger.log(Level.SEVERE, "Update Manager Exception,", e);
  }

  /**
   * Any exception here, including one thrown inside initUpdateManagerState, ends in the ERROR
   * state through handleError.
   */
  private void fetchLatestUpdates()
  {
    OmsUpdateMgrModel model = OmsUpdateMgrUtils.getModel();
    try
    {
      this.recommendedUpdates = model.getRecommendedUpdates();
      this.optionalUpdates = model.getOptionalUpdates();

      // initialize update manager state
      int allAgentCount = model.getAllAgentCount();
      int upAgentCount = model.getUpAgentCount();
      // The agent check comes before the update-based state. For example, 3 agents with 2 up gives
      // a difference of 1, so the state is MGMT_AGENT_DOWN; the plural message is used because the
      // total is 3, not 1.
      if (allAgentCount - upAgentCount > 0)
      {
        this.updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.MGMT_AGENT_DOWN;
        if (allAgentCount == 1)
        {
          this.updMgrStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_MGMT_AGENT_DOWN");
        }
        else
        {
          this.updMgrStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_MGMT_AGENTS_DOWN");
        }
      }
      else
      {
        this.initUpdateManagerState();
      }
    }
    catch (Exception e)
    {
      this.handleError(e, null);
    }
  }

  /**
   * Recommended updates take priority. Both the up-to-date state and the optional-only state use
   * the STATE_UPTO_DATE message key.
   */
  private void initUpdateManagerState()
  {
    if (recommendedUpdates.size() == 0)
    {
      if (optionalUpdates.size() == 0)
      {
        updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.UPTODATE_UPDATES;
        this.updMgrStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_UPTO_DATE");
      }
      else
      {
        updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.ONLY_OPTIONAL_UPDATES;
        this.updMgrStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_UPTO_DATE");
      }
    }
    else
    {
      updateManagerState = OmsUpdateMgrUtils.UpdateManagerState.REC_UPDATES;
      this.updMgrStateMsg = OmsUpdateMgrUtils.getResourceString("STATE_REC_UPD");
    }
  }
}
