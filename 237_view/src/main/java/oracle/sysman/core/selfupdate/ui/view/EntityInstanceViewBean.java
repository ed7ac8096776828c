/*
 * Backs the page that lists self-update entities in an ADF table and runs the actions for the
 * selected row: download, apply, delete, export, search and filter. Most actions read the current
 * row of the EntityInstanceWithAttribs1 view object through the SelfUpdate application module.
 * They then either open a client popup by script, submit work through the database, or show the
 * shared error popup via addMessage. Export to a host runs in steps: processExport resets the
 * fields, the target selector and remote file browser fill hostName and storageLocation, and
 * exportCheck validates them and launches a progress task. That task, processExportToAgent, builds
 * archives with getSars, copies them and deletes the staged files. Table currency is kept in
 * page-flow scope, and the last selection and filter events are kept in fields so they can be
 * replayed after a search, sort or filter.
 */
package oracle.sysman.core.selfupdate.ui.view;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.binding.AttributeBinding;
import oracle.binding.BindingContainer;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaItemValue;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.selfupdate.Applicable;
import oracle.sysman.core.selfupdate.DownloadUpdate;
import oracle.sysman.core.selfupdate.EntityHandler;
import oracle.sysman.core.selfupdate.InApplicability;
import oracle.sysman.core.selfupdate.SelfUpdateArchiveHandler;
import oracle.sysman.core.selfupdate.SelfUpdateErrorCodes;
import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.core.selfupdate.model.EntityImpl;
import oracle.sysman.core.selfupdate.uimodel.applicationModule.SelfUpdateAMImpl;
import oracle.sysman.core.selfupdate.uimodel.applicationModule.common.SelfUpdateAM;
import oracle.sysman.core.selfupdate.uimodel.view.EntityInstanceWithAttribsVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityInstanceWithAttribsVORowImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityTypeCompleteInfoVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityTypeCompleteInfoVORowImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigManager;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfiguration;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;

/**
 * EntityInstanceViewBean Page Model Bean
 */
public class EntityInstanceViewBean
  extends EMObject
{
  private String etName = null;
  private String etVersion = null;
  /**
   * Holds at most one entry, under ENTITY_DISPLAY_NAME. It stays null until setEtDisplayName is
   * first called, so both getEtDisplayName and getEtDisplayNameMap can return null before then.
   */
  private Map< String , String > etDisplayNameMap = null;

  private String readme = null;
  private String fileNames = null;
  private String directoryValidation = null;
  private String directoryName = null;
  /**
   * Starts as a fresh Schedule, so processDownload has a schedule object to pass even when the
   * page never binds a new one.
   */
  private Schedule schedule = new Schedule();
  private boolean downloadNotification = false;
  private List<String> downloadUrls = null;
  private boolean isGatewaySetup = false;
  /**
   * Starts as empty text, but initializeData sets it to null. processSearch treats both null and
   * empty as "show all rows".
   */
  private String searchText = "";
  private static final Logger m_log            = Logger.getLogger(EntityInstanceViewBean.class);
  private static final String ENTITY_DISPLAY_NAME    = "ENTITY_DISPLAY_NAME";
  private String emcliCommand1 = null;
  private String emcliCommand2 = null;
  private String exportEmcliCommand1 = null;
  private String exportEmcliCommand2 = null;
  private String connectionMode = null;
  /**
   * Holds the offline icon only until prepareUIConfigData replaces it with the icon that matches
   * the loaded configuration.
   */
  private String imageSrc = "/images/offline_status.png";
  private String message = null;
  private String jobUrl = null;
  private String activejobUrl = null;
  private boolean invalidConfig = false;
  private String ConnectionModeStatus = null;
  private String mosMessage = null;
  private String localStoreMessage = null;
  private String stagingLocationMessage = null;
  /**
   * Bundle for the LocalizedMessage keys used throughout this bean. getNlsString looks labels up
   * in a different bundle.
   */
  private String uiRscBundle = "oracle.sysman.core.selfupdate.ui.CoreSelfupdateUiMsg";

  private String destFileName   = null;
  private String hostName = null;
  private String storageLocation = null;
  /**
   * getHostList rebuilds this list on every read so it holds one RfbHostBean for the current
   * hostName. returnFromRFB and processExportToAgent take the credential reference from its first
   * entry.
   */
  private List<RfbHostBean> hostList = new ArrayList<RfbHostBean>();
  private String exportUpdateName = null;
  private String errorMessage     = null;
  private static final int BUFFER_SIZE = 4096;
  /**
   * Passed as a hidden filter to the target selector in prepareTargetSelector, so only host
   * targets can be found there.
   */
  private static final String SQL_TARGET_FILTER = "SELECT distinct target_guid from mgmt_targets where target_type='host' ";
  private static final String EMPTY_STRING   = "";
  private static final String ALL_FIELDS_MANDATORY = "ALL_FIELDS_MANADATORY";
  /**
   * Component id looked up relative to the event's component and re-rendered partially, so the
   * export popup shows new host, location and error text without a full refresh.
   */
  private static final String D7  = "d7";
  private static final String CLOSE_POPUP_P6 = "closePopup_p6();";
  /**
   * Handed to ProgressHandler by launchIndProgress, so the progress framework calls
   * processExportToAgent as the body of the export task.
   */
  private static final String PROCESS_EXPORT_TO_AGENT = "#{viewScope.core_selfupdate_entityInstanceViewBean.processExportToAgent}";
  private static final String EXPORT_UPDATE = "EXPORT_UPDATE";
  private static final String EXPORT_FAILURE = "EXPORT_FAILURE";
  private static final String EXPORT_FAILURE_NO_REASON = "EXPORT_FAILURE_NO_REASON";
  private static final String ERROR_RETRIEVING_CREDS_NR = "ERROR_RETRIEVING_CREDS_NR";
  private static final String ERROR_RETRIEVING_CREDS    = "ERROR_RETRIEVING_CREDS";
  private static final String INVALID_CREDENTIALS    = "INVALID_CREDENTIALS";
  private static final String SPECIFIED    = "SPECIFIED";
  private static final String ERROR_PUSHING_FILE_NR    = "ERROR_PUSHING_FILE_NR";
  private static final String ERROR_PUSHING_FILE    = "ERROR_PUSHING_FILE";
  private static final String EXPORT_SUCCESS3    = "EXPORT_SUCCESS3";
  private static final String EXPORT_SUCCESS3_MULTIPART    = "EXPORT_SUCCESS3_MULTIPART";
  private static final String CONNECTION_EXCEPTION = "CONNECTION_EXCEPTION";
  private static final String SETTING_EXCEPTION = "SETTING_EXCEPTION";
  private static final String CHECK_APPLICABILITY_FAILED  = "CHECK_APPLICABILITY_FAILED";
  private static final String ERROR_GETTING_UPDATE_FROM_DB_NR = "ERROR_GETTING_UPDATE_FROM_DB_NR";
  private static final String ERROR_GETTING_UPDATE_FROM_DB = "ERROR_GETTING_UPDATE_FROM_DB";
  private static final String ERROR_GETTING_CONFIG_NR = "ERROR_GETTING_CONFIG_NR";
  private static final String ERROR_GETTING_CONFIG ="ERROR_GETTING_CONFIG";
  private static final String ERROR_GENERATING_SAR_NR = "ERROR_GENERATING_SAR_NR";
  private static final String ERROR_GENERATING_SAR = "ERROR_GENERATING_SAR";
  private static final String EXPORT_FAILED_TO_WS = "EXPORT_FAILED_TO_WS";
  private static final String EXPORT_FAILED_TO_WS2 = "EXPORT_FAILED_TO_WS2";
  /**
   * Set only by onTableSelect when the selected row has a key. queueLastSelection replays it after
   * search, sort or filter.
   */
  private SelectionEvent lastSelection = null;
  /**
   * Set by onTableFilter. queryByExample reuses it to clear the filter criteria when the filter
   * row is hidden.
   */
  private QueryEvent lastQuery = null;
  /**
   * Loaded in initializeData and read by prepareUIConfigData to build the configuration banner.
   */
  private SelfUpdateConfiguration suConfig = null;
  /**
   * Cached by initializeData and used by processSearch to upper-case the search pattern. It is
   * null until initializeData has run.
   */
  private Locale currLocale = null;
  private String errPopupIcon = null;
  private String errPopupMessage = null;
  private String errPopupTitle = null;

 /**
  * Constructor
  */
  public EntityInstanceViewBean ()
  {
    //Deselect current row in the table whenever this bean is instantiated    
    resetTableSelection();
  }
  
  /**
   * Prepares the page on load. It clears the search text, caches the locale, and drops view
   * criteria left by an earlier search so the table shows every row. It then loads the self-update
   * configuration and derives the status banner from it. A SQL failure becomes
   * CONNECTION_EXCEPTION and a configuration failure becomes SETTING_EXCEPTION, both thrown as
   * EMSystemException.
   */
  public void initializeData()
  {
    searchText = null;
    currLocale = getLocale();

    //Clear the ViewObject's view criteria
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    // EntityInstanceWithAttribs1 is the same view object that processSearch filters and that the
    // row actions read their current row from.
    ViewObjectImpl viewObject = ( ViewObjectImpl ) appModule.findViewObject("EntityInstanceWithAttribs1");
    viewObject.clearViewCriterias();

    //Get SelfUpdate configuration details
    try {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      suConfig = SelfUpdateConfigManager.getConfiguration(conn);
      // Must run after getConfiguration because prepareUIConfigData reads suConfig directly.
      prepareUIConfigData();
    } catch (SQLException e) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION), null, e);          
    } catch (SelfUpdateException ex) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, SETTING_EXCEPTION), null, ex);          
    }
  }

  public void setEtName(String etName)
  {
    this.etName = etName;
  }

  public String getEtName()
  {
    return etName;
  }

  public void setEtVersion(String etVersion)
  {
    this.etVersion = etVersion;
  }

  public String getEtVersion()
  {
    return etVersion;
  }

  /**
   * Keeps the name in the one-entry map so the page can read it either as a property or through
   * getEtDisplayNameMap. A second call overwrites the entry instead of adding one.
   */
  public void setEtDisplayName(String etDisplayName)
  {
    // If this map has not been initialized yet, then initialize it now
    if (etDisplayNameMap == null)
    {
      etDisplayNameMap = new HashMap< String, String >();
    }
    etDisplayNameMap.put(ENTITY_DISPLAY_NAME, etDisplayName);
  }

  public String getEtDisplayName()
  {
    if (etDisplayNameMap == null)
    {
      return null;
    }
    else
    {
      return etDisplayNameMap.get(ENTITY_DISPLAY_NAME);
    }
  }

  public Map<String, String> getEtDisplayNameMap()
  {
    return etDisplayNameMap;
  }

  /**
   * @param actionEvent - ADF Faces action event
   */
  public void findDownloadOption(ActionEvent actionEvent)
  {
    boolean mode = false; 
    // Text for each missing configuration item is appended directly after the previous one, with
    // no separator, and all of it is shown in a single error dialog.
    StringBuffer msg = new StringBuffer();
    try {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // Online mode requires MOS credentials, the Software Library and the staging location. The
      // offline branch below checks only the last two.
      mode = SelfUpdateConfigManager.isMOSOnlineMode(conn); 
      boolean flag = false;
      SelfUpdateAMImpl appModule =
                          ( SelfUpdateAMImpl ) getApplicationModule();
      EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
      Row row = voImpl.getCurrentRow();
      // The cast unboxes the attribute, so the current row must exist and carry a non-null
      // DIRTYUPDATE value.
      boolean dirtyUpdate = ( Boolean ) row.getAttribute(EntityInstanceWithAttribsVORowImpl.DIRTYUPDATE);
      if (mode) {
        if (!SelfUpdateConfigManager.isMOSCredentialsSet(conn)) {
          msg.append(getNlsString("MOS_CREDS_NOT_SET", "MOS Credentials are not set"));
          flag = true;
        }
        if (!SelfUpdateConfigManager.isLocalStoreConfigured(conn)) {
          msg.append(getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
          flag = true;
        }
        if (!SelfUpdateConfigManager.isStagingLocConfigured(conn)) {
          msg.append(getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
          flag = true;
        }
        // A configuration error shows the dialog instead of the download popup. A clean,
        // unmodified update with valid configuration opens popup p4.
        if (flag) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Configuration Error", msg.toString());
        } else if (!dirtyUpdate) {
          //check for dirty update
          AdfUtil.addScript("showpopup_p4();");
        }
      } else {

        // Offline mode skips the MOS credential check. With both stores configured, an unmodified
        // update opens popup p5 instead of p4.
        if (!SelfUpdateConfigManager.isLocalStoreConfigured(conn)) {
          msg.append(getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
          flag = true;
        }
        if (!SelfUpdateConfigManager.isStagingLocConfigured(conn)) {
          msg.append(getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
          flag = true;
        }
        if (flag) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Configuration Error", msg.toString());
        } else if (!dirtyUpdate) {
          //check for dirty update
          AdfUtil.addScript("showpopup_p5();");
        }

      }
      // Runs for any modified update whatever the checks above found. A modified update with a
      // configuration error therefore gets both the error dialog and warning popup p12.
      if (dirtyUpdate) {
        AdfUtil.addScript("showpopup_p12();");
      }
    } catch (SQLException e) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION), null, e);          
    } catch (SelfUpdateException ex) {
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, SETTING_EXCEPTION), null, ex);          
    }
  }

  /**
   * Checks if the update is a modified update.
   * If modified shows a popup to user warning if user still wants to carry out preapply step.
   * @param actionEvent - ADF Faces action event
   */
  public void processPreApply(ActionEvent actionEvent)
  {
    SelfUpdateAMImpl appModule =
                        ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    // A modified update first gets the warning popup p12. Otherwise popup p9 opens straight away.
    boolean dirtyUpdate = ( Boolean ) row.getAttribute(EntityInstanceWithAttribsVORowImpl.DIRTYUPDATE);
    if (dirtyUpdate) {
      AdfUtil.addScript("showpopup_p12();");
    } else {
      AdfUtil.addScript("showpopup_p9();");
    }
  }

  /**
   * Shows delete confirmation dialog.
   * @param actionEvent - ADF Faces action event
   */
  public void processPreDelete(ActionEvent actionEvent)
  {
     AdfUtil.addScript("showpopup_p10();");
  }
  

  /**
   * Shows export update popup.
   * @param actionEvent - ADF Faces action event
   */
  public void processExport(ActionEvent actionEvent)
  {
    // Clears host, location and error text left from an earlier export, and sets the default file
    // name to the entity id plus ".zip", so the export popup starts fresh for this row.
    hostName = null;
    storageLocation = null;
    SelfUpdateAMImpl appModule = (SelfUpdateAMImpl) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    //Set default dest file name
    destFileName  =  row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString()+".zip";
    errorMessage = null;
    boolean dirtyUpdate =
      (Boolean)row.getAttribute(EntityInstanceWithAttribsVORowImpl.DIRTYUPDATE);
    oracle.jbo.domain.Number statusNum = (oracle.jbo.domain.Number) row.getAttribute(EntityInstanceWithAttribsVORowImpl.STATUS);
    // Status values 4 and 9 count as applied here. A modified update in any other status gets
    // warning popup p12 instead of the export popup p6.
    boolean appliedState =  (statusNum.intValue() == 4) || (statusNum.intValue() == 9);
    if ( dirtyUpdate && !appliedState ) {
      AdfUtil.addScript("showpopup_p12();");
    } else {
      AdfUtil.addScript("showpopup_p6();");
    }
  }


  /**
   * Submits a download job with the input params.
   * @param actionEvent - ADF Faces action event
   */
  public void processDownload(ActionEvent actionEvent)
  {
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    // The schedule and the notification flag are whatever the download popup bound into this bean
    // before the action fired.
    Schedule sched = getSchedule();
    Connection conn = null;
    boolean notify = isDownloadNotification();
    sched.getTimeZoneInfo();
    String entityId =
      row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    boolean result = false;
    try {
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();

      if (sec != null) {
        conn  = EMSecurityContext.getConnection();
      }
      sched.getStartTime();
        // Commit happens only after the job is submitted. If anything before result = true throws,
        // the finally block rolls the transaction back.
        String jobId = EntityDBHandler.submitDownloadJob(conn, entityId, sched, notify);
        conn.commit();
        result = true;
        // The job id is stored in jobUrl for popup p11 to read. A null id still commits but opens
        // no popup.
        if (jobId != null) {
          this.setJobUrl(jobId);
          AdfUtil.addScript("showpopup_p11();");
        }
    } catch (SQLException e) {
      String ms = null;
      // Database error codes map to messages: 20221 is a privilege error shown as an error, while
      // 20657 (concurrent change), 20654 (job still running), 20658 (invalid status) and 20656
      // (update gone) are warnings. Any other code is logged with its stack and shown as an
      // internal error.
      if (e.getErrorCode() == 20221) {
        ms = getNlsString("PRIV_ERR",
                          "Insufficient Privilege to perform this operation");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, "", ms);
        this.addMessage(message);

      } else if (e.getErrorCode() == 20657) {
        ms =
            getNlsString("CONCURRENT_MOD_ERR", "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);

      } else if (e.getErrorCode() == 20654)  {
        ms = getNlsString("REFRESH_JOB_ERR", "Can not submit new job. Previous job is still running.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      } else if (e.getErrorCode() == 20658) {
        ms = getNlsString("INVALID_STATUS_ERR",
                          "Invalid status of the update. Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      } else if (e.getErrorCode() == 20656) {
        ms = getNlsString("UPDATE_DOES_NOT_EXIST", "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      } else {
        m_log.severe("Internal Error. Exception Stack Trace is : ", e);
        ms = getNlsString("INTERNAL_ERR_CHK_LOG", "Internal Error. Please check log to figure out the issue.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      }
        // Returning from the catch still runs finally, which rolls back because result is still
        // false.
        return;
    } finally {
        if (!result) {
          JDBCUtil.forceTransactionRollback(conn);
        }
     }
   }

  /**
   * Returns the next page based on the postApply action string from EntityTypeCompleteInfo.
   * @return - next page to navigate.
   */
  public String processExternalNavigation()
  {

    BindingContainer bindings = getBindings();
    AttributeBinding postApplyUrl =
     (AttributeBinding) bindings.get("PostApplyUrl");
    // Example: "goto_home" is returned as the outcome unchanged. "mypage" is put in the inter-page
    // map as sdk_page_id, and the outcome becomes goto_sdk_page. Null or empty returns a null
    // outcome, which keeps the current page.
    String pageId = (String)postApplyUrl.getInputValue();
    String retValue = null;

    if(pageId == null || pageId.equals(""))
    {
      retValue = null;
    }
    else if(pageId.startsWith("goto_"))
    {
      retValue = pageId;
    }
    else
    {
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("sdk_page_id", pageId);
      retValue = "goto_sdk_page";
    }
    return retValue;
  }

  /**
   * Refreshes the table.
   * @param actionEvent - ADF Faces action event
   */
  public void refreshTable(ActionEvent actionEvent)
  {

    RefreshBean.refreshPage();    
  }

  /**
   * Invokes the appropriate delete method specified in EntityTypeCompleteInfo.
   * @return - next page to navigate.
   */
  public String processRemove(){
   
    SelfUpdateAMImpl appModule = (SelfUpdateAMImpl)getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    BindingContainer bindings = getBindings();
    AttributeBinding delType =
     (AttributeBinding) bindings.get("DeleteType");
    AttributeBinding delUrl =
     (AttributeBinding) bindings.get("CustomDeleteUrl");
    // DeleteType and CustomDeleteUrl are attribute bindings on the page definition and describe
    // how this entity type is deleted.
    String deleteType = (String)delType.getInputValue();
    String url = (String)delUrl.getInputValue();
    String jobId = null;
    String retValue = null;

    // With no delete type configured, only an information popup is shown and the page stays where
    // it is.
    if(deleteType == null || deleteType.equals(""))
    {
      String msg = "No Delete method is specified";
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_INFO,"",msg);
      addMessage(message);
    }
    else if(deleteType.equalsIgnoreCase("CUSTOM_UI"))
    {
      // CUSTOM_UI navigates to the page named by CustomDeleteUrl and passes the entity id through
      // the inter-page map for that page to read.
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("sdk_page_id", url);
      ipmbMap.put("entity_id", entityId);
      retValue = "goto_sdk_page";
    }
    else if(deleteType.equalsIgnoreCase("CUSTOM_JAVA"))
    {
      // CUSTOM_JAVA runs the deleteUpdate method binding. Its string result is either a job id or
      // an error text that starts with "ERR".
      jobId = ( String ) AdfUtil.invokeEL("#{bindings.deleteUpdate.execute}");
      String prefix = null;
      if (jobId != null) {
        prefix = jobId.substring(0, 3);
      }
      if (prefix != null && prefix.equalsIgnoreCase("ERR")) {
        String m = null;
        // Error results are matched on their first 12 characters. For example, "ERRORA-20657: ..."
        // gives the concurrent-modification warning. The codes and messages are the same set
        // processDownload handles.
        if ("ERRORA-20221".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("PRIV_ERR", "Insufficient Privilege to perform this operation.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
                             m);
          this.addMessage(message);

        } else if ("ERRORA-20657".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("CONCURRENT_MOD_ERR",
                           "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);

        } else if ("ERRORA-20654".equalsIgnoreCase(jobId.substring(0,
                                                                   12))) {
          m =
              getNlsString("REFRESH_JOB_ERR",
                           "Can not submit new job. Previous job is still running.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);
        } else if ("ERRORA-20658".equalsIgnoreCase(jobId.substring(0,
                                                                   12))) {
          m =
              getNlsString("INVALID_STATUS_ERR",
                           "Invalid status of the update. Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);

        } else if ("ERRORA-20656".equalsIgnoreCase(jobId.substring(0,
                                                                   12))) {
          m =
              getNlsString("UPDATE_DOES_NOT_EXIST",
                           "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);
        } else {
          // Unmatched errors are logged with the leading "ERR" removed and shown as an internal
          // error.
          m_log.severe("Internal Error. Exception is : " +
                       jobId.substring(3), new Object[0]);
          m =
              getNlsString("INTERNAL_ERR_CHK_LOG", "Internal Error. Please check log to figure out the issue.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
          this.addMessage(message);
        }
     } else {
        String jobUrl = null;
        if (jobId != null) {
          // On success the job id is stored for popup p8 to read.
          this.setJobUrl(jobId);
          AdfUtil.addScript("showpopup_p8();");
        }
      }
    }

    return retValue;
  }  

  /**
   * Delete the update by calling the InventoryManager. 
   * @param actionEvent - ADF Faces action event
   */
  public void processDelete(ActionEvent actionEvent)
  {
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    Connection conn = null;
    boolean result = false;
    try {
      // Unlike processRemove, this deletes the entity directly through InventoryManager within
      // this request's transaction, then commits.
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();
      if (sec != null) {
        conn = EMSecurityContext.getConnection();
        // The commit comes before result = true, so a failure in either the delete or the commit
        // leaves result false and the finally block rolls back.
        InventoryManager.deleteEntity(conn, entityId);
        conn.commit();
        result = true;
        //Deselect the current active row
        resetTableSelection();
        // Popup p20 opens only after a successful commit. The saved table position was cleared
        // just before, because the deleted row can no longer be reselected.
        AdfUtil.addScript("showpopup_p20();");
      }
    } catch (SQLException e) {
      String ms = null;
      // Uses the same code-to-message mapping as processDownload, except that 20654 is not tested
      // here and falls through to the internal-error branch.
      if (e.getErrorCode() == 20221) {
        ms = getNlsString("PRIV_ERR", "Insufficient Privilege to perform this operation.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, "", ms);
        this.addMessage(message);
      } else if (e.getErrorCode() == 20657) {
        ms = getNlsString("CONCURRENT_MOD_ERR", "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      } else if (e.getErrorCode() == 20658) {
        ms = getNlsString("INVALID_STATUS_ERR",
                          "Invalid status of the update. Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      } else if (e.getErrorCode() == 20656) {
        ms = getNlsString("UPDATE_DOES_NOT_EXIST", "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
     this.addMessage(message);
      } else {
        m_log.severe("Internal Error. Exception Stack Trace is : ", e);
        ms = getNlsString("INTERNAL_ERR_CHK_LOG", "Internal Error. Please check log to figure out the issue.");
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_WARN, "", ms);
        this.addMessage(message);
      }
      return;
    } catch(OperationFailedException ex) {
        // OperationFailedException is not turned into a popup but rethrown as a system exception
        // with DELETE_OP_FAILED. The finally block still rolls back.
        throw new EMSystemException(
          MessageType.ERROR, new LocalizedMessage(uiRscBundle, "DELETE_OP_FAILED"), null,ex);
    } finally {
      if (!result) {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }
 
   }

  /**
   * Checks if the update is applicable. Every inapplicability other than
   * an already existing entity is appended to the given output.
   * @return - true if the update is applicable, else false
   */
  private boolean checkUpdateApplicability(String entityId, StringBuilder out)
  {
    boolean isApplicable = true;
    Connection conn = null;
    try {
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();

      if (sec != null) {
        conn = EMSecurityContext.getConnection();
        EntityHandler handler = new EntityHandler();
        EntityImpl entity = EntityDBHandler.getEntity(conn, entityId);
        ArrayList<InApplicability> inApplist =
          handler.checkApplicability(conn, entity, (short)2, entity.getEntityType());
        if (inApplist.size() > 0) {
          for (InApplicability inapp : inApplist) {
            // ENTITY_EXISTS entries are skipped, so an entity that is already present does not
            // block apply on its own. Each other entry adds a header line and its reason. For
            // example, two entries give "\nH\nR1\n\nH\nR2\n", where H is the localized header.
            if (inapp.getInapplicable() != Applicable.ENTITY_EXISTS) {
              String headerMsg =
                new LocalizedMessage(uiRscBundle, "APPLICABILITY_MSG").getValue(getLocale());
              out.append("\n").append(headerMsg).append("\n");
              out.append(inapp.getReason()).append("\n");
              isApplicable = false;
            }
          }
        }
      }
      // Returns true when no security context is available, because no check runs in that case.
      return isApplicable;
    } catch (SQLException e) {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION), null, e);
    } catch (Exception ex) {
      // Any failure other than SQLException, from loading the entity through the applicability
      // check, becomes CHECK_APPLICABILITY_FAILED.
      throw new EMSystemException(
          MessageType.ERROR,  new LocalizedMessage(uiRscBundle, CHECK_APPLICABILITY_FAILED), null, ex);
    }

  }


  /**
   * Invokes the appropriate apply method specified in EntityTypeCompleteInfo.
   * @return - next page to navigate.
   */
  public String processApply()
  {
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    BindingContainer bindings = getBindings();
    AttributeBinding appType =
     (AttributeBinding) bindings.get("ApplyType");
    AttributeBinding appUrl =
     (AttributeBinding) bindings.get("CustomApplyUrl");
    String applyType = (String)appType.getInputValue();
    String url = (String)appUrl.getInputValue();
    String jobId = null;
    String retValue = null;
    StringBuilder output = null;
    boolean isApplicable = true;
    if (applyType == null || applyType.equals(""))
    {
     
    }
    else if(applyType.equalsIgnoreCase("CUSTOM_UI"))
    {
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("sdk_page_id", url);
      ipmbMap.put("entity_id", entityId);
      retValue = "goto_sdk_page";
    }
    else if(applyType.equalsIgnoreCase("CUSTOM_JAVA") || applyType.equalsIgnoreCase("MDS"))
    {
     //Check Applicability result and if applicable call applyUpdate method
      output = new StringBuilder();
      // CUSTOM_JAVA and MDS both run the applicability check first and call the applyUpdate
      // binding only if it passes.
      isApplicable = (checkUpdateApplicability(entityId, output));
      // An inapplicable update stops here with one warning that lists every reason. retValue is
      // still null, so the page stays.
      if (!isApplicable)
      {
        //display message from output -> FacesMessage
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_WARN,"", output.toString());
        addMessage(message);
        return retValue;
      }
      // The result follows the same convention as deleteUpdate in processRemove: either a job id,
      // or an error string starting with "ERR" that is matched on its first 12 characters.
      jobId = ( String ) AdfUtil.invokeEL("#{bindings.applyUpdate.execute}");
      String prefix = null;
      if (jobId != null) {
        prefix = jobId.substring(0, 3);
      }
      if (prefix != null && prefix.equalsIgnoreCase("ERR")) {
        String m = null;
        if ("ERRORA-20221".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("PRIV_ERR", "Insufficient Privilege to perform this operation.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
          this.addMessage(message);

        } else if ("ERRORA-20657".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("CONCURRENT_MOD_ERR",
                           "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);

        } else if ("ERRORA-20654".equalsIgnoreCase(jobId.substring(0,
                                                                   12))) {
          m =
              getNlsString("REFRESH_JOB_ERR", "Can not submit new job. Previous job is still running.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);
        } else if ("ERRORA-20658".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("INVALID_STATUS_ERR", "Invalid status of the update. Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);

        } else if ("ERRORA-20656".equalsIgnoreCase(jobId.substring(0, 12))) {
          m =
              getNlsString("UPDATE_DOES_NOT_EXIST", "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          this.addMessage(message);
        } else {
          m_log.severe("Internal Error. Exception is : " + jobId.substring(3), new Object[0]);
          m = getNlsString("INTERNAL_ERR_CHK_LOG", "Internal Error. Please check log to figure out the issue.");
          FacesMessage message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
          this.addMessage(message);
        }
      } else {
        String jobUrl = null;
        if (jobId != null) {
          // On success the job id is stored for popup p7 to read.
          this.setJobUrl(jobId);
          AdfUtil.addScript("showpopup_p7();");

        }
      }

    }
    return retValue;
  }

  public void setReadme(String readme)
  {
    this.readme = readme;
  }

  /**
   * Finds the SelfUpdate application module through the SelfUpdateAMDataControl of the current
   * binding container. Every row-based action and getLocale go through this, so they need an
   * active binding context.
   */
  private SelfUpdateAMImpl getApplicationModule()
  {
    BindingContext bctx = BindingContext.getCurrent();
    DCBindingContainer bc = (DCBindingContainer)bctx.getCurrentBindingsEntry();
    SelfUpdateAMImpl am =
      (SelfUpdateAMImpl) bc.findDataControl("SelfUpdateAMDataControl")
        .getApplicationModule();
    return am;
  }
  
  public BindingContainer getBindings()
  {
    return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  /**
   * Builds the text on every read from the application module's showMoreInfo result, soft-wrapped
   * for display, rather than returning the readme field.
   */
  public String getReadme()
  {
    SelfUpdateAMImpl am = getApplicationModule();
    return
        SelfUpdateUtility.getSoftWrappedReadMeString(am.showMoreInfo());
  }

  public void setFileNames(String fileNames)
  {
    this.fileNames = fileNames;
  }

  /**
   * Read from the application module on every call rather than from the fileNames field.
   */
  public String getFileNames()
  {
    SelfUpdateAM am = (SelfUpdateAM) getApplicationModule();
    return am.showFileNames();
  }

  public void setDirectoryValidation(String directoryValidation)
  {
    this.directoryValidation = directoryValidation;
  }

  /**
   * Passes when the typed directory exists and this server process can write to it. The result
   * text is left in directoryValidation for the page. directoryName must be non-null before this
   * runs.
   */
  public void processVerifyDIrectory(ActionEvent actionEvent)
  {
    File dir = new File(directoryName.trim());
    if (dir.exists() && dir.canWrite())
    {
      setDirectoryValidation("Valid Directory");
    }
    else
    {
      setDirectoryValidation("Invalid Directory");
    }
  }

  /**
   * Returns empty text until a verification has run, so the page shows nothing instead of null.
   */
  public String getDirectoryValidation()
  {
    if (directoryValidation == null)
    {
      return "";
    }
    else
    {
      return directoryValidation;
    }
  }

  public void setDirectoryName(String directoryName)
  {
    this.directoryName = directoryName;
  }

  public String getDirectoryName()
  {
    return directoryName;
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return this.schedule;
  }

  public void setDownloadNotification(boolean downloadNotification)
  {
    this.downloadNotification = downloadNotification;
  }

  public boolean isDownloadNotification()
  {
    return this.downloadNotification;
  }

  public void setDownloadUrl(List<String> downloadUrl)
  {
    this.downloadUrls = downloadUrl;
  }
  
  /**
   * Builds one ARU download URL per file of the current update. As a side effect it also sets the
   * two emcli import commands that are shown with them. Returns null when the row has no ARU id.
   */
  public List<String> getDownloadUrl()
  {
    String url = null;
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    Object aruIdValue = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ARUID);
    String aruId = EMPTY_STRING;
    if (aruIdValue == null)
      {
        return null;
      }
    aruId = aruIdValue.toString();
    Object aruFileValue = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ARUFILE);
    String aruFile =EMPTY_STRING; 
    // A missing ARUFILE leaves aruFile as the empty constant rather than null.
    if (aruFileValue != null)
      {
        aruFile = aruFileValue.toString();
      }
    Connection conn = null;
    String[] files = null;
    List <String> downloadUrls = new ArrayList<String>();
    String cmd = "";
    if  (aruFile != null) {
      // ARUFILE holds the update's file names separated by ";".
      files = aruFile.split(";");
    }

    try {
      EMSecurityContext sec = EMSecurityContext.getSecurityContext();
      if (sec != null) {
        conn  = EMSecurityContext.getConnection();
        String aruserver = SelfUpdateConfigManager.getARUUrl(conn);
        // Example: files "a.zip;b.zip" give two URLs and cmd " -file=a.zip -file=b.zip", so
        // command one reads "emcli import_update -omslocal -file=a.zip -file=b.zip".
        for (String file : files) {
          url = DownloadUpdate.getURL(aruserver, aruId, file);
           cmd += " -file=" + file;
          downloadUrls.add(url);
        }
        setEmcliCommand1("emcli import_update -omslocal" + cmd);
        setEmcliCommand2("emcli import_update -host=<hostname>" + cmd +" <host credential options>");

        }
      // With no security context the list comes back empty and both emcli commands keep their
      // earlier values.
      return downloadUrls;
    } catch (SQLException e) {
      throw new EMSystemException(
        MessageType.ERROR, new LocalizedMessage(uiRscBundle, "PRIV_ERROR"), null, e);
    } catch(Exception e) {
      throw new EMSystemException(
          MessageType.ERROR, new LocalizedMessage(uiRscBundle, "DOWNLOAD_OP_FAILED"), null, e);
    }
  }

  public void setEmcliCommand1(String emcliCommand1)
  {
    this.emcliCommand1 = emcliCommand1;
  }

  public String getEmcliCommand1()
  {
    return emcliCommand1;
  }

  public void setEmcliCommand2(String emcliCommand2)
  {
    this.emcliCommand2 = emcliCommand2;
  }

  public String getEmcliCommand2()
  {
    return emcliCommand2;
  }

  public void setExportEmcliCommand1(String exportEmcliCommand1)
  {
    this.exportEmcliCommand1 = exportEmcliCommand1;
  }
  
  /**
   * Built fresh from the current row on every read. For example, entity id X gives "emcli
   * export_update -id=X -omslocal -dir=<dirname>", where the user replaces the angle-bracket
   * placeholder.
   */
  public String getExportEmcliCommand1()
  {
    SelfUpdateAMImpl appModule =
                          ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId =
      row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    
    return ("emcli export_update -id=" + entityId + " -omslocal -dir=<dirname>");
  }
  
  public void setExportEmcliCommand2(String exportEmcliCommand2)
  {
    this.exportEmcliCommand2 = exportEmcliCommand2;
  }
  
  /**
   * Same as the first export command, but it targets a host. It leaves host name, directory and
   * credential options as placeholders for the user to fill in.
   */
  public String getExportEmcliCommand2()
  {
    SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    
    return ("emcli export_update -id=" + entityId + " -host=<hostname>" + " -dir=<dirname>" +" <host credential options>");
  }

  public void setImageSrc(String imageSrc)
  {
    this.imageSrc = imageSrc;
  }

  /**
   * Turns suConfig into the configuration banner. Each missing item sets its own message and the
   * error icon. With nothing missing, message reads "Connection Mode : Online" (or Offline) with
   * the matching status icon. Otherwise connection mode is "Error" and the status prefix reads
   * "Configuration Error : ".
   */
  private void prepareUIConfigData(){

    StringBuffer msg = new StringBuffer();
    String img = null;
    boolean flag = false;
    // Online mode also checks MOS credentials. The offline branch checks only the Software Library
    // and the staging location.
    if(suConfig.isMOSOnlineMode()) {
      if (!suConfig.isMOSCredentialSet()) {
        this.setMosMessage(getNlsString("MOS_CREDS_NOT_SET", "MOS Credentials are not set"));
        img = "/images/error_ena.png";
        flag = true;
      }
      if (!suConfig.isLocalStoreConfigured()) {
        this.setLocalStoreMessage(getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
        img = "/images/error_ena.png";
        flag = true;
      }
      if (!suConfig.isStagingLocConfigured()) {
        this.setStagingLocationMessage(getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
        img ="/images/error_ena.png";
        flag = true;
      }
      // invalidConfig lets the page distinguish the error banner from a valid configuration
      // without parsing the message text.
      this.setInvalidConfig(flag);
      if(!flag) {
        msg.append(getNlsString("CONNECTION_MODE", "Connection Mode"));
        msg.append(" : " + getNlsString("ONLINE", "Online"));
        img ="/images/online_status.png";
        this.setConnectionMode(getNlsString("ONLINE", "Online"));
      } else {
        this.setConnectionMode(getNlsString("ERROR", "Error"));
        this.setConnectionModeStatus(getNlsString("CONFIGURATION", "Configuration") +" " +getNlsString("ERROR", "Error") + " : ");
      }
    } else {
      //check if local store and staging area is configured
      if (!suConfig.isLocalStoreConfigured()) {
        this.setLocalStoreMessage(getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
        img ="/images/error_ena.png";
        flag = true;
      }
      if (!suConfig.isStagingLocConfigured()) {
        this.setStagingLocationMessage(getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
        img ="/images/error_ena.png";
        flag = true;
      }
      // Same decision as the online branch, but a valid setup reports Offline with the offline
      // status icon.
      this.setInvalidConfig(flag);
      if(!flag) {
        msg.append(getNlsString("CONNECTION_MODE", "Connection Mode"));
        msg.append(" : " + getNlsString("OFFLINE", "Offline"));
        img ="/images/offline_status.png";
        this.setConnectionMode(getNlsString("OFFLINE", "Offline"));
      } else {
        this.setConnectionMode(getNlsString("ERROR", "Error"));
        this.setConnectionModeStatus(getNlsString("CONFIGURATION", "Configuration") + " " +getNlsString("ERROR", "Error") + " : ");
      }

    }
    // When any check failed, message stays empty and imageSrc is the error icon. The per-item
    // messages carry the detail instead.
    this.message = msg.toString();
    this.imageSrc = img;
    // Hides the query-by-example row on the client, as most table and popup handlers in this bean
    // also do.
    AdfUtil.addScript("hideQBE();");
  }
  public String getImageSrc()
  {
    return imageSrc;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setJobUrl(String jobUrl)
  {
    this.jobUrl = jobUrl;
  }

  public String getJobUrl()
  {
    return jobUrl;
  }

  public void setActivejobUrl(String activejobUrl)
  {
    this.activejobUrl = activejobUrl;
  }

  /**
   * Resolves ActionJobId from the EL variable "row", so it gives a value only while a table row is
   * in scope. It returns that job id as text, or null when the row has none.
   */
  public String getActivejobUrl()
  {
    Raw id = ( Raw ) AdfUtil.resolveVariable("row.ActionJobId");
    if (id == null) {
      return null;
    } else {
      String jobId = id.toString();
      return jobId;
    }
  }

  /**
   * Looks up nlsId in the SelfUpdateMsg bundle for the session locale. defaultString is passed as
   * the fallback text for the lookup.
   */
  public String getNlsString(String nlsId, String defaultString){
    return SelfupdateMessageUtil.getLocalizedLabel(
      getLocale(), nlsId, "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", defaultString);
  }


  public void setConnectionModeStatus(String ConnectionModeStatus)
  {
    this.ConnectionModeStatus = ConnectionModeStatus;
  }

  public String getConnectionModeStatus()
  {
    return ConnectionModeStatus;
  }

  public void setMosMessage(String mosMessage)
  {
    this.mosMessage = mosMessage;
  }

  public String getMosMessage()
  {
    return mosMessage;
  }

  public void setLocalStoreMessage(String localStoreMessage)
  {
    this.localStoreMessage = localStoreMessage;
  }

  public String getLocalStoreMessage()
  {
    return localStoreMessage;
  }

  public void setStagingLocationMessage(String stagingLocationMessage)
  {
    this.stagingLocationMessage = stagingLocationMessage;
  }

  public String getStagingLocationMessage()
  {
    return stagingLocationMessage;
  }

  public void setConnectionMode(String connectionMode)
  {
    this.connectionMode = connectionMode;
  }

  public String getConnectionMode()
  {

    return connectionMode;
  }

  /**
   * Asks the messaging layer on each read rather than returning the isGatewaySetup field. A
   * gateway that can't be instantiated raises a system exception with SMTP_EXCEPTION.
   */
  public boolean getIsGatewaySetup()
  {
    boolean flag = false;
    try {
      flag  = MessagingUtil.isGatewayConfigured();
      return flag;
    } catch (GatewayInstantiationException e){
       throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, "SMTP_EXCEPTION"), null,e);
    }
  }

  public void setIsGatewaySetup(boolean isgatewaysetup)
  {
    this.isGatewaySetup = isgatewaysetup;
  }

  public void setSearchText(String searchText)
  {
    this.searchText = searchText;
  }

  public String getSearchText()
  {
    return searchText;
  }

  /**
   * Filters the table by Description using searchText, or shows every row when the text is empty.
   * In both cases it then replays the last row selection so the current row is restored.
   */
  public void processSearch(ActionEvent actionEvent)
  {
    //Get a handle to the view object associated with the
    //base table that is being rendered by the ADF table/tree.
    SelfUpdateAMImpl am = (SelfUpdateAMImpl)getApplicationModule();
    ViewObjectImpl viewObject = (ViewObjectImpl)am.findViewObject("EntityInstanceWithAttribs1");

    // Goes through the getter, so it reads whatever the search field last bound into searchText.
    String text = getSearchText();

    //If the search string is empty or null, it means we want
    //the complete table contents. So clear all view-criteria
    //and then force the execution of the view object query
    if (null == text || text.length() == 0) {
      viewObject.clearViewCriterias();
      this.searchText = "";
      viewObject.executeQuery();

      // Queue the last selection that caused a row currency change so that
      // the original row will be restored into the page context once the tree binding
      // picks up a new data set.

      queueLastSelection();
      return;
    }

    //We are now certain that a search string is available. Construct
    //a view criteria so that the view object query can be appropriately
    //executed to reflect the search result
    text = text.trim();
    // Wraps the text in "%" wildcards unless they are already there. For example, "  abc " trims
    // to "abc", becomes "%abc%", and is then upper-cased to "%ABC%".
    if (!text.startsWith("%"))
      text = "%" + text;

    if (!text.endsWith("%"))
      text = text + "%";

    //Match the search text case-insensitively against the Description attribute

    ViewCriteria vc = viewObject.createViewCriteria();
    ViewCriteriaRow vcRow1 = vc.createViewCriteriaRow();
    // Upper-cases the column side of the comparison, so the upper-cased pattern matches regardless
    // of case.
    vc.setUpperColumns(true);
    ViewCriteriaItem jobItem =
      vcRow1.ensureCriteriaItem("Description");
    // The pattern goes into the item's first value slot and is upper-cased with currLocale, which
    // initializeData must have set.
    jobItem.setOperator("LIKE");
    ((ViewCriteriaItemValue)jobItem.getValues().get(0)).setValue(text.toUpperCase(currLocale));
    vc.add(vcRow1);

    viewObject.applyViewCriteria(vc);
    viewObject.executeQuery();

    // Queue the last selection that caused a row currency change so that
    // the original row will be restored into the page context once the tree binding
    // picks up a new data set.

    queueLastSelection();

  }

  /**
   * Configures the shared target selector to pick a single host. The hidden SQL filter and the
   * type list both restrict it to host targets. Clearing storageLocation drops any location that
   * was chosen for the previous host.
   */
  public void prepareTargetSelector(ActionEvent event){
    storageLocation = null;
    TargetSelectorUIBean m_targetSelectorUIBean=new TargetSelectorUIBean();
    String tgtTitle= new LocalizedMessage(uiRscBundle, "HOST_TGT_SEL_TITLE").getValue( (( SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale());
    m_targetSelectorUIBean.setPageHeader(tgtTitle);
    m_targetSelectorUIBean.setSimpleSearchFilters(0x1);
    TargetSelectorSearchBean tsSearchBean=new TargetSelectorSearchBean();
    List<String> types=new ArrayList<String>();
    List<AbstractTargetFilter> hidden= new ArrayList<AbstractTargetFilter>();
    hidden.add(new SQLTargetFilter(SQL_TARGET_FILTER));
    tsSearchBean.setHiddenFilters(hidden);
    types.add("host");
    tsSearchBean.setTargetTypes(types);
    tsSearchBean.setTargetTypesToChooseFrom(types);
    m_targetSelectorUIBean.setSearchBean(tsSearchBean);
    m_targetSelectorUIBean.setSingleSelect(true);
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Takes the first selected target as the export host, clears the storage location chosen for any
   * earlier host, and re-renders the d7 area. An empty selection changes nothing.
   */
  public void returnFromTargetSelector( ReturnEvent re){
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    List<TargetSelectorTarget> selHost = bean.getSelectedTargets();
    if ((selHost != null) && (selHost.size()>0)){
      this.setHostName(bean.getSelectedTargets().get(0).getTargetName());
      this.setStorageLocation((String) null);
      UIComponent comp = re.getComponent();
      comp = comp.findComponent(D7);
      AdfUtil.addPartialTarget(comp);
    }
  }

  /**
   * Handles the remote file browser result. The first entry must be a directory and becomes
   * storageLocation. Then the first host's credential reference is saved if it has no GUID yet,
   * and the d7 area is re-rendered.
   */
  public void returnFromRFB(ReturnEvent event){
    List selFiles = (ArrayList)event.getReturnValue();

    if(selFiles == null || selFiles.size()==0)
      return;
    else// lets save credentials.
    {
      setSelectedLocation(selFiles);
      try{
        EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
        // Reads the entry built by getHostList, which carries the credentials entered in the file
        // browser for that host.
        if (hostList != null && hostList.get(0) != null)
         {
          EMCredentialReference credRef = hostList.get(0).getCredentialReference();

          // A credential reference without a GUID is saved through the credential service; one
          // that already has a GUID is left as it is.
          if(credRef.getReferenceGuid() == null){
            EMSecurityContext sec= EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            svc.saveCredentialReference(emCtx.getConnection(), credRef);
          }
         }
      }
      catch(Exception e){
        // A failure to save is logged and shown through errorMessage instead of being thrown, so
        // the chosen location is kept.
        m_log.severe("Internal Error. Exception Stack Trace is : ", e);
        errorMessage =  new LocalizedMessage(uiRscBundle, "ERROR_SAVING_CREDS").getValue( (( SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale());
      }
      UIComponent comp = event.getComponent();
      comp = comp.findComponent(D7);
      AdfUtil.addPartialTarget(comp);
    }
  }


   /**
    * Reads only the first map. Its "isDirectory" flag must be true or ERR_NOT_A_DIR is thrown. The
    * location is path followed directly by name with no separator added, e.g. path "/u01/" and
    * name "stage" give "/u01/stage".
    */
   public void setSelectedLocation(List selFiles){
     if (selFiles != null){
       Map oneRow = (Map)selFiles.get(0);
       Boolean isDir = (Boolean)oneRow.get("isDirectory");
       if(! isDir.booleanValue()){
         throw new EMApplicationException(MessageType.ERROR, new LocalizedMessage(uiRscBundle, "ERR_NOT_A_DIR"), null, null );
       }else {
         String parentPath = (String) oneRow.get("path");
         String filename = (String)oneRow.get("name");
         storageLocation = parentPath + filename;
         errorMessage = null;
       }
     } else {
       storageLocation = null;
     }
   }





   /**
    * Rebuilds the list on every read with one RfbHostBean for the current hostName, marked to
    * always save newly entered credentials. Any host entry from an earlier call is discarded.
    */
   public List getHostList(){
    if(hostList != null){
      hostList.clear();
      RfbHostBean rfb = new RfbHostBean(hostName);
      rfb.setAlwaysSaveNewCred(true);
      hostList.add(rfb);
    }
    return hostList;
  }

  /**
   * Requires file name, host and location all to be non-empty. If any is missing,
   * ALL_FIELDS_MANDATORY appears in d7 and the popup stays open. Otherwise popup p6 closes and the
   * export runs as a progress task.
   */
  public void exportCheck(ActionEvent ae){
    if(destFileName  == null
      || EMPTY_STRING.equalsIgnoreCase(destFileName)
      || hostName ==null
      || EMPTY_STRING.equalsIgnoreCase(hostName)
      || storageLocation == null
      || EMPTY_STRING.equalsIgnoreCase(storageLocation ))
      {
        errorMessage =  new LocalizedMessage(uiRscBundle, ALL_FIELDS_MANDATORY).getValue(((SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale());
        UIComponent comp = ae.getComponent();
        comp = comp.findComponent(D7);
        AdfUtil.addPartialTarget(comp);

      }else{
        AdfUtil.addScript(CLOSE_POPUP_P6);
        launchIndProgress();
      }

  }

  /**
   * Starts a progress task that calls processExportToAgent through its EL expression. The failure
   * text set here is the handler's fallback, and the base page is marked for refresh. Returns null
   * so JSF stays on the current view.
   */
  public String launchIndProgress(){
    ProgressHandler  ph = new ProgressHandler();
    ph.setMethod(PROCESS_EXPORT_TO_AGENT);
    ph.setTaskName(new LocalizedMessage(uiRscBundle, EXPORT_UPDATE).getValue(((SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale()));
    ph.setFailureMessage(new LocalizedMessage(uiRscBundle, EXPORT_FAILURE_NO_REASON).getValue(((SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale()));
    ph.setRefreshBasePage(true);
    ph.launchProgress();
    return null;
  }

  /**
   * Body of the progress task. It reads the handler stored by launchIndProgress, builds the
   * archive files for the current row, copies each to storageLocation on hostName using the first
   * host's credential, and deletes the staged files. Every outcome is reported on the handler as
   * COMPLETED or FAILED with a message, rather than thrown.
   */
  public void processExportToAgent(){
    ProgressHandler  ph = ProgressHandler.getStoredProgressHandler();
    SelfUpdateAMImpl  appModule = (SelfUpdateAMImpl)getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId =
      row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    // The update is multipart when the row's multipart attribute parses to 1. Any other number
    // gives a single archive, and a non-numeric value lands in the final catch.
    boolean multipart = (Integer.parseInt(
      row.getAttribute(EntityInstanceWithAttribsVORowImpl.EMSELFUPDATEISMULTIPARTEARCHIVESIZE).toString()) == (short)1 );
    ArrayList<File> sarfiles = null;
    String displayMessage = null;
    String exceptionMessage = null;
    String logMsg = null;
    Locale locale = getLocale();
    try{
      EMCredentialReference credRef = null;

      try{
        // Any failure to read the first host entry becomes a CUSTOM_EXPORT_EXCEPTION, with the
        // underlying message appended when it has one.
        credRef = hostList.get(0).getCredentialReference();
      }
      catch(Exception e){
          m_log.severe("Internal Error. Exception Stack Trace is : ", e);
          exceptionMessage = e.getMessage();
          if(exceptionMessage  == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
          {
            displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_CREDS_NR).getValue(locale);
          }
          else
          {
            displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_CREDS).getValue(locale) + "  " + exceptionMessage;
          }
          throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
      }

      // A host entry without a credential reference stops the export with INVALID_CREDENTIALS
      // before any archive is built.
      if(credRef == null){

        displayMessage =  new LocalizedMessage(uiRscBundle, INVALID_CREDENTIALS).getValue(locale);
        throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
      }
      // getSars removes its own files when it fails. Once it returns, the finally block below
      // deletes the staged files whether or not the copy succeeds.
      sarfiles = (ArrayList)getSars(entityId, multipart);
      boolean firstIter = true;
      try{
       for(File file:sarfiles)
       {
         // Collects the file names comma-separated for the multipart success message. For example,
         // three parts a, b and c give "a,b,c".
         if(firstIter)//Generate string "a.sar, b.sar, .., n.sar" for all the parts
           logMsg = file.getName();
         else
           logMsg = logMsg+","+file.getName();
         firstIter= false;
         // Each part lands under its own name inside the chosen directory. For example, location
         // "/u01/stage" and part "a" give "/u01/stage" + separator + "a".
         SelfUpdateUtility.putRemoteFile(credRef, file , hostName, storageLocation + File.separator + file.getName());
       }
      }catch(Exception e){
              exceptionMessage = e.getMessage();
              m_log.severe(exceptionMessage, e);
              String credDet = new LocalizedMessage(uiRscBundle, SPECIFIED).getValue(locale);
              try{
                // Names the credential's target user in quotes when one is available. Otherwise
                // the localized SPECIFIED text is used in the message.
                if(credRef != null && credRef.getCredential() != null && credRef.getCredential().getTargetUsername() != null)
                  credDet = "\'" + credRef.getCredential().getTargetUsername() + "\'" ;
                Object[] args = {hostName, storageLocation , credDet };
                if( exceptionMessage == null  || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
                {
                  displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_PUSHING_FILE_NR, args).getValue(locale);
                }
                else
                {
                  displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_PUSHING_FILE, args).getValue(locale) + "  " + exceptionMessage;
                }
              throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
              }
              catch(Exception ex){
                  // Catches everything from the block above, including the SelfUpdateException it
                  // throws, and rethrows an equivalent one built from the same host, location and
                  // credential arguments.
                  m_log.severe(ex.getMessage(),ex);
                  Object[] args = {hostName, storageLocation , credDet };
                  if( exceptionMessage == null  || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
                  {
                    displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_PUSHING_FILE_NR, args).getValue(locale);
                  }
                  else
                  {
                    displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_PUSHING_FILE, args).getValue(locale) + "  " + exceptionMessage;
                  }
                 throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
              }
      }finally{
        //cleanup actions
        for(File file:sarfiles)
          file.delete();// clean up the staged sar file(s)
      }
      //Set success message
      if(!multipart){
        // A single archive reports host and location. A multipart set also lists every part name
        // collected in logMsg.
        Object[] args = {hostName, storageLocation};
        ph.setCurrentMessage(new LocalizedMessage(uiRscBundle, EXPORT_SUCCESS3, args).getValue(locale));
      }else{
        //Generate <name>,<name1>,... string for all the parts
        Object[] args = {hostName, storageLocation, logMsg};
        ph.setCurrentMessage(new LocalizedMessage(uiRscBundle, EXPORT_SUCCESS3_MULTIPART, args).getValue(locale));
      }
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    } catch (SelfUpdateException se){
      exceptionMessage = se.getMessage();
      if( exceptionMessage == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        ph.setCurrentMessage(new LocalizedMessage(uiRscBundle, EXPORT_FAILURE_NO_REASON).getValue(locale));
      else
      {
        // Messages built in this bean carry CUSTOM_EXPORT_EXCEPTION and get the no-reason prefix.
        // Other error codes get the EXPORT_FAILURE prefix.
        if( se.getErrorCode() == SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode())
          displayMessage = new LocalizedMessage(uiRscBundle, EXPORT_FAILURE_NO_REASON).getValue(locale) + "  " + exceptionMessage;
        else
          displayMessage = new LocalizedMessage(uiRscBundle, EXPORT_FAILURE).getValue(locale) + "  " + exceptionMessage ;
        ph.setCurrentMessage(displayMessage);
      }
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }catch(Exception e){
      exceptionMessage = e.getMessage();
      // Unexpected failures, such as a non-numeric multipart attribute, still end as FAILED on the
      // handler with the exception text after a blank line.
      if( exceptionMessage == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        ph.setCurrentMessage(new LocalizedMessage(uiRscBundle, EXPORT_FAILURE_NO_REASON).getValue(locale));
      else
      {
          ph.setCurrentMessage( new LocalizedMessage(uiRscBundle, EXPORT_FAILURE_NO_REASON).getValue(locale)  + "\n\n" + exceptionMessage);
        }
      ph.setValue(0L);
      ph.setStatus(ProgressHandler.Status.FAILED);
    }
  }


  /**
   * Writes archive files for an entity into the staging location. It opens a connection, loads the
   * entity and the configuration, checks that the target file lies inside the staging directory
   * and that there is room, then writes one archive or a multipart set. Every failure becomes a
   * SelfUpdateException with CUSTOM_EXPORT_EXCEPTION and a localized message.
   */
  public List<File> getSars(String entityId, boolean multipart) throws SelfUpdateException
  {
    String displayMessage = null;
    String exceptionMessage = null;
    Connection conn =null;
    Locale locale = getLocale();
    try{
      EMSecurityContext   sec= EMSecurityContext.getSecurityContext();
      // Without a security context conn stays null and is passed on as null to the entity and
      // configuration lookups.
      if (sec != null) {
       conn = EMSecurityContext.getConnection();
      }
    }catch(SQLException e){
      m_log.severe(e.getMessage(),e);
      displayMessage =  new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION).getValue(locale) ;
      throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
    }

    EntityImpl entity = null;
    SelfUpdateConfiguration config;
    try {
      entity = EntityDBHandler.getEntity(conn, entityId);
    } catch(Exception e) {
      exceptionMessage = e.getMessage();
      m_log.severe(exceptionMessage, e);
      if( exceptionMessage == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GETTING_UPDATE_FROM_DB_NR).getValue(locale);
      else
          displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GETTING_UPDATE_FROM_DB).getValue(locale)  + "  " + exceptionMessage;
      throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
    }
    try{
      config = SelfUpdateConfigManager.getConfiguration(conn);
    } catch(Exception e) {
      exceptionMessage = e.getMessage();
      m_log.severe(exceptionMessage, e);
      if( exceptionMessage == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GETTING_CONFIG_NR).getValue(locale);
      else
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GETTING_CONFIG).getValue(locale)  + "  " + exceptionMessage;
        throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
    }
    ArrayList<File> sarfiles = null;
    // Falls back to "<entityId>.zip" when no name was entered, and keeps that name in
    // destFileName.
    if(destFileName == null || EMPTY_STRING.equalsIgnoreCase(destFileName)){
        destFileName = entity.getEntityId() + ".zip";
    }
    File sarfile = new File(config.getStagingLocationPath(), destFileName);
    try{
      // Rejects names that resolve outside the staging directory. For example, "../x.zip"
      // canonicalizes beside the directory, fails the prefix test, and ends as
      // ERROR_GENERATING_SAR.
      if (!isInsideDirectory(new File(config.getStagingLocationPath(), "."), sarfile)) {
        throw new IllegalArgumentException("Invalid export file name: " + destFileName);
      }
      // Requires room for the entity's approximate size plus 5,242,880 bytes (5 MiB) in the
      // directory that will hold the file.
      SelfUpdateConfigManager.validateStagingLoc(sarfile.getParent(), entity.getApproxBytes() + 5L*1024*1024);
      // The multipart path returns the list of part files. The single path wraps its one archive
      // in a list, so callers always iterate the same way.
      if (multipart) {
        sarfiles = SelfUpdateArchiveHandler.generateMultiPartArchive(conn, entity, sarfile.getPath(), 3489660928L);
      } else {
        sarfile = SelfUpdateArchiveHandler.generateArchive(conn, entity, sarfile.getPath());
        sarfiles = new ArrayList<File>();
        sarfiles.add(sarfile);
      }
      return sarfiles;
    }catch(Exception ex){
      exceptionMessage = ex.getMessage();
      m_log.severe(exceptionMessage,ex);
      // Deletes any files already listed before reporting the failure, so nothing is left in the
      // staging location.
      if(sarfiles != null){
        for(File file:sarfiles)
          file.delete();
      }
      if(exceptionMessage == null || EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GENERATING_SAR_NR).getValue(locale);
      else
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_GENERATING_SAR).getValue(locale)  + "  " + exceptionMessage;
      throw new SelfUpdateException(displayMessage, SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode());
     }
    }

  /**
   * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first. The
   * trailing separator stops "/stage2/x" from passing for base "/stage".
   */
  private static boolean isInsideDirectory(File dir, File file) throws IOException
  {
    String base = dir.getCanonicalPath();
    if (!base.endsWith(File.separator)) {
      base = base + File.separator;
    }
    return file.getCanonicalPath().startsWith(base);
  }

  /**
   * Streams a single-part archive of the current row to the given output stream, then deletes the
   * staged file. On failure it adds an error FacesMessage to the context and throws a plain
   * Exception so the download does not complete.
   */
  public void processExportToWS(FacesContext context, OutputStream out) throws Exception {
    SelfUpdateAMImpl appModule = (SelfUpdateAMImpl)getApplicationModule();
    EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
    Row row = voImpl.getCurrentRow();
    String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
    ArrayList<File> sarfiles = null;
    String exceptionMessage = null;
    String displayMessage = null;
    Locale locale = getLocale();
    try
    {
      //must be single part
      sarfiles = (ArrayList)getSars(entityId, false);
      // Always single-part, so the file at index 0 is the whole archive.
      SelfUpdateUtility.fileToOutputStream(sarfiles.get(0), out);
      //Reset exportUpdateName
      exportUpdateName = null;
    }catch (SelfUpdateException se){
     exceptionMessage = se.getMessage();
     // For CUSTOM_EXPORT_EXCEPTION the wrapped cause is logged instead of the exception itself.
     m_log.severe(exceptionMessage, se.getErrorCode() == SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode() ? se.getCause() : se);
     if(exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
     {
       if( se.getErrorCode() == SelfUpdateErrorCodes.CUSTOM_EXPORT_EXCEPTION.getInternalCode())
         displayMessage = new LocalizedMessage(uiRscBundle, EXPORT_FAILED_TO_WS).getValue(locale) + "  " + exceptionMessage ;
       else
         displayMessage = new LocalizedMessage(uiRscBundle, EXPORT_FAILED_TO_WS2).getValue(locale) + "  " + exceptionMessage ;
     }
     else
       displayMessage = new LocalizedMessage(uiRscBundle, EXPORT_FAILED_TO_WS).getValue(locale);
     FacesMessage message =new FacesMessage(FacesMessage.SEVERITY_ERROR,"",displayMessage);
     context.addMessage(null ,message);
     throw new Exception("Export Update to worksation has failed");
   }
   catch(Exception ex){
     // Handles failures outside getSars, such as writing to the stream. The Exception thrown from
     // the catch above is not caught here, because it comes from a catch clause.
     exceptionMessage = ex.getMessage();
     m_log.severe(exceptionMessage, ex);
     m_log.severe(ex.getMessage(),ex);
     if(exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
       displayMessage =  new LocalizedMessage(uiRscBundle,EXPORT_FAILED_TO_WS).getValue(locale) + "  " + exceptionMessage;
     else
       displayMessage =  new LocalizedMessage(uiRscBundle,EXPORT_FAILED_TO_WS).getValue(locale) ;
     FacesMessage message =new FacesMessage(FacesMessage.SEVERITY_ERROR,"",displayMessage);
     context.addMessage(null ,message);
     throw new Exception("Export Update to worksation has failed");
   }finally{
     // Runs on success and on failure alike. sarfiles is null only when getSars threw, and getSars
     // has already deleted its own files in that case.
     if (sarfiles != null)
       for(File file:sarfiles)
         file.delete();
    }
  }

  public String getSelectionType(){
    return "single";
  }
  public boolean isShowTree(){
    return true;
  }
  
  /**
   * Editing any export field clears errorMessage so the mandatory-field warning disappears.
   * setHostName and setStorageLocation behave the same way.
   */
  public void setDestFileName(String destFileName){
    this.destFileName = destFileName;
    errorMessage = null;
  }

  /**
   * Lazily defaults to "<entityId>.zip" from the current row and keeps it in the field. For
   * example, id "ABC" gives "ABC.zip".
   */
  public String getDestFileName(){
    if(destFileName == null || EMPTY_STRING.equalsIgnoreCase(destFileName)){
        SelfUpdateAMImpl appModule = ( SelfUpdateAMImpl ) getApplicationModule();
        EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
        Row row = voImpl.getCurrentRow();
        String entityId = row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString();
        destFileName = entityId + ".zip";
    }
    return destFileName;
  }

  public void setHostName(String hostName){
    errorMessage = null;
    this.hostName = hostName;
  }
  
  public String getHostName(){
    return hostName;
  }

  public void setStorageLocation(String storageLocation){
    errorMessage = null;
    this.storageLocation = storageLocation;
  }
  
  public String getStorageLocation(){
    return storageLocation;
  }

  public void setExportUpdateName(String exportUpdateName) {
    this.exportUpdateName = exportUpdateName;
  }

  /**
   * Recomputed from the current row on every read, ignoring the exportUpdateName field.
   */
  public String getExportUpdateName() {
    String expUpdateName = null;
         SelfUpdateAMImpl  appModule = ( SelfUpdateAMImpl ) getApplicationModule();
         EntityInstanceWithAttribsVOImpl voImpl = appModule.getEntityInstanceWithAttribs1();
         Row row = voImpl.getCurrentRow();
         expUpdateName =  row.getAttribute(EntityInstanceWithAttribsVORowImpl.ENTITYID).toString() + ".zip"; 
    return expUpdateName;
  }

  public void setErrorMessage(String errorMessage){
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage(){
    return errorMessage;
  }

  /**
   * Session locale of the application module. All localized titles and messages in this bean are
   * built with it.
   */
  public Locale getLocale(){
    return ((SelfUpdateAMImpl) getApplicationModule()).getSession().getLocale();
  }

  public void setInvalidConfig(boolean invalidConfig)
  {
    this.invalidConfig = invalidConfig;
  }

  public boolean isInvalidConfig()
  {
    return invalidConfig;
  }

  // Makes the selected table row the current row of the iterator binding and
  // remembers the selection so that it can be restored after filtering or sorting.
  public void onTableSelect(SelectionEvent selectionEvent) {
      RichTable _table = (RichTable) selectionEvent.getSource();
      CollectionModel _tableModel = (CollectionModel) _table.getValue();
      JUCtrlHierBinding _adfTableBinding =
      (JUCtrlHierBinding) _tableModel.getWrappedData();
            DCIteratorBinding _tableIteratorBinding =
              _adfTableBinding.getDCIteratorBinding();
            Object _selectedRowData = _table.getSelectedRowData();
            JUCtrlHierNodeBinding _nodeBinding =
              (JUCtrlHierNodeBinding)_selectedRowData;
            
      // With no selected row data it returns early, which also skips the hideQBE script at the
      // end.
      if (_nodeBinding == null) {
        return;
      }
            Key _rwKey = _nodeBinding.getRowKey();
      if (_rwKey != null ) {
        getApplicationModule();
        // The key is passed in its string form to make that row the iterator's current row.
        _tableIteratorBinding.setCurrentRowWithKey(_rwKey.toStringFormat(true));
        //save current range position in pageflow scope memory so that we can reselect it when filtering or sorting
        int startRange = _tableIteratorBinding.getRangeStart();
        int rowIndex  = _tableIteratorBinding.getCurrentRowIndexInRange();
        // These positions are cleared again by resetTableSelection, which runs from the
        // constructor and after a delete.
        AdfUtil.pageFlowScope().put("EntityInstanceStartRange",startRange);
        AdfUtil.pageFlowScope().put("EntityInstanceSelectedIndex", rowIndex);
        // Only selections with a row key are kept for replay by queueLastSelection.
        lastSelection = selectionEvent;
      }


    AdfUtil.addScript("hideQBE();");

  }
// Queue the last selection event on the ADF table that set the row key in the iterator binding.
  public void onTableSort(SortEvent sortEvent) {
     // Queue the last selection that caused a row currency change so that
     // the original row will be restored into the page context once the tree binding
     // picks up a new data set. 
      queueLastSelection();
  }

// Queue the last selection event on the ADF table that set the row key in the iterator binding.
  private void queueLastSelection(){
    // Re-queues the stored selection event so onTableSelect runs again and restores the current
    // row after the data set changes. Nothing is queued before the first selection.
    if(lastSelection != null){
      lastSelection.queue();
    }
    AdfUtil.addScript("hideQBE();");
  }

  /**
   * Removes both saved table positions from page-flow scope, so no row is reselected from stale
   * values.
   */
  private void resetTableSelection(){
    Map map = AdfUtil.pageFlowScope();
    getApplicationModule();
    map.remove("EntityInstanceSelectedIndex");
    Map map1 = AdfUtil.pageFlowScope();
    getApplicationModule();
    map1.remove("EntityInstanceStartRange");
  }

  /**
   * Keeps the filter event for queryByExample, then forwards it to the processQuery of the
   * EntityInstanceWithAttribs1Query binding so the filter still runs.
   */
  public void onTableFilter(QueryEvent queryEvent) {
    lastQuery = queryEvent;
    AdfUtil.invokeEL("#{bindings.EntityInstanceWithAttribs1Query.processQuery}",
                                      new Class[] { QueryEvent.class },
                                      new Object[] { queryEvent });
      AdfUtil.addScript("hideQBE();");

  }
  
  /**
   * Toggles the filter row of table emT:tbmd1:pc1:t1. When hiding it after a filter has been used,
   * it clears the stored query's criteria, reruns the query, and moves the view object back to its
   * first row so the table shows unfiltered data from the top.
   */
  public void queryByExample(ActionEvent actionEvent){
    RichTable _t = (RichTable)AdfUtil.findComponent("emT:tbmd1:pc1:t1");
    
    if (_t == null)
    {
      m_log.severe(
        "Internal error. Can't find ADF table component emT:tbmd1:pc1:t1. Query by example aborted", 
        new Object[0]);
      return;
    }
    
    boolean filterVisible = _t.isFilterVisible();
    _t.setFilterVisible(!filterVisible);
    // filterVisible is the state before the toggle, so this branch runs only when the filter row
    // is being hidden.
    if ((filterVisible) && (lastQuery != null))
    {
      FilterableQueryDescriptor fqd = (FilterableQueryDescriptor)lastQuery.getDescriptor();
      fqd.getFilterCriteria().clear();
      
      AdfUtil.invokeEL("#{bindings.EntityInstanceWithAttribs1Query.processQuery}", new Class[] { QueryEvent.class }, new Object[] { this.lastQuery });
      
      ViewObjectImpl vo = getApplicationModule().getEntityInstanceWithAttribs1();
      if (vo != null)
      {
        // Rerunning the query alone leaves the old range. This puts the range and the current row
        // back at the start.
        vo.setRangeStart(0);
        vo.setCurrentRowAtRangeIndex(0);
      }
    }
    // Re-renders the table's container so the toggled filter row shows.
    AdfUtil.addPartialTarget("emT:tbmd1:pc1");
    AdfUtil.addScript("hideQBE();");
  }

  public void refreshTableOnPopupClose(PopupCanceledEvent popupCanceledEvent){  
    AdfUtil.addScript("hideQBE();");
  }
  
  public void resetQBEonPopupLaunch(PopupFetchEvent popupFetchEvent){  
    AdfUtil.addScript("hideQBE();");
  }

  public void setErrPopupIcon(String errPopupIcon) {
    this.errPopupIcon = errPopupIcon;
  }

  public String getErrPopupIcon() {
    return errPopupIcon;
  }

  public void setErrPopupMessage(String errPopupMessage) {
    this.errPopupMessage = errPopupMessage;
  }

  public String getErrPopupMessage() {
    return errPopupMessage;
  }

  public void setErrPopupTitle(String errPopupTitle) {
    this.errPopupTitle = errPopupTitle;
  }

  public String getErrPopupTitle() {
    return errPopupTitle;
  }

  /**
   * Routes messages to the page's error popup instead of the Faces message queue. Severity picks
   * the icon and localized title, and the trimmed detail becomes the body. The summary is not
   * read, and callers here pass an empty one.
   */
  private void addMessage(FacesMessage message) {
    // Ensure that messages are only sent out when messageType is non-null and message text is non-null
    if (message == null)
    {
      m_log.severe("Can't invoke Self Update error message when message is null.", new Object[0]);
      return;
    }
    // A severity outside the four handled ones keeps the icon and title from the previous message.
    FacesMessage.Severity s = message.getSeverity();
    String content = message.getDetail();
    // pop open the error dialog
    if ((s != null) && (content != null))
    {
      if (s == FacesMessage.SEVERITY_ERROR)
      {
        setErrPopupIcon("/images/error.png");
        setErrPopupTitle(new LocalizedMessage(uiRscBundle, "ERROR").getValue(getLocale()));
      }
      else if (s == FacesMessage.SEVERITY_FATAL)
      {
        setErrPopupIcon("/images/error.png");
        setErrPopupTitle(new LocalizedMessage(uiRscBundle, "CRITICAL_ERROR").getValue(getLocale()));
      }
      else if (s == FacesMessage.SEVERITY_WARN)
      {
        setErrPopupIcon("/images/warning.png");
        setErrPopupTitle(new LocalizedMessage(uiRscBundle, "WARNING").getValue(getLocale()));
      }
      else if (s == FacesMessage.SEVERITY_INFO)
      {
        setErrPopupIcon("/images/info.png");
        setErrPopupTitle(new LocalizedMessage(uiRscBundle, "INFORMATION").getValue(getLocale()));
      }
      // The popup shows only the detail text, so callers must put their message there.
      setErrPopupMessage(content.trim());
      AdfUtil.addScript("show_su_err_popup();");
    }
    else
    {
      m_log.severe("Message severity or detail is null. Can't invoke Self Update error message.", new Object[0]);
    }
  }

  /**
   * True when the entity type's second attribute is named "Revision", ignoring case and
   * surrounding spaces, as read from the first row of the current range. False when no row is
   * there.
   */
  public boolean isAttr2Revision()
  {
    EntityTypeCompleteInfoVOImpl voImpl = ((SelfUpdateAMImpl) getApplicationModule()).getEntityTypeCompleteInfo1();
    Row row = voImpl.getRowAtRangeIndex(0);
    if(row == null){
      return false;
    }else{
      String attr2Name=(String)row.getAttribute(EntityTypeCompleteInfoVORowImpl.ATTR2NAME);
      return ((attr2Name!=null)&&(attr2Name.trim().equalsIgnoreCase("Revision")));
    }
  }

}
