/*
 * Backs the self-update page. initializeData loads the self-update configuration and derives the
 * connection-mode status text and icons. It then filters the entity-type and informational-update
 * view objects. User actions such as catalog refresh, subscribe and unsubscribe, and marking
 * informational updates read or unread run data-control bindings; any "ERR"-prefixed status string
 * they return is turned into an error popup by addMessage. Update archives are imported either
 * from files fetched off a chosen host with stored credentials, run under a progress handler, or
 * from a workstation upload; both paths end in importUpdateArchive. initializeData must run before
 * the status getters, because they dereference data, and the last table selection and filter query
 * are kept so that refreshes can replay them.
 */
package oracle.sysman.core.selfupdate.ui.view;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaItemValue;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.selfupdate.DownloadUpdate;
import oracle.sysman.core.selfupdate.SelfUpdateArchive;
import oracle.sysman.core.selfupdate.SelfUpdateArchiveHandler;
import oracle.sysman.core.selfupdate.SelfUpdateErrorCodes;
import oracle.sysman.core.selfupdate.SelfUpdateException;
import oracle.sysman.core.selfupdate.SelfUpdateMultiPartArchive;
import oracle.sysman.core.selfupdate.uimodel.applicationModule.SelfUpdateAMImpl;
import oracle.sysman.core.selfupdate.uimodel.view.EntityTypeAttribInfoVORowImpl;
import oracle.sysman.core.selfupdate.uimodel.view.SelfupdateEntityTypeVOImpl;
import oracle.sysman.core.selfupdate.uimodel.view.SelfupdateEntityTypeVORowImpl;
import oracle.sysman.core.selfupdate.util.EntityDBHandler;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigData;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfigManager;
import oracle.sysman.core.selfupdate.util.SelfUpdateConfiguration;
import oracle.sysman.core.selfupdate.util.SelfUpdateUtility;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class SelfUpdateEntityTypeViewBean extends EMObject
{
  private String               directoryName    = null;

  private String               directoryValidation = null;
  
  private String               lastRefreshTime    = null;

  private String               lastSuccessJobTime    = null;
  
  private String               infoDetails = null;

  /**
   * Configuration snapshot taken by prepareUIConfigData. getLastRefreshTime, getJobUrl,
   * getRefreshStatusImg and isRenderLastSuccessJobTime dereference it without a null check, so
   * initializeData must have run before the page reads them.
   */
  private SelfUpdateConfigData data                       = null;

  private String               lastDownlaodUpdateType     = null;

  private String               lastDownloadTimestamp     = null;

  private String               lastApplyUpdateType     = null;

  private String               lastApplyTimestamp     = null;
  
  private String               jobUrl     = null;
  
  /**
   * Status icon; prepareUIConfigData replaces it with the online, offline or error image once the
   * configuration is evaluated.
   */
  private String               imageSrc     = "/images/offline_status.png";
  
  private boolean showJobUrl = false;
  
  private SelfUpdateConfiguration configData = null;
  
  private String message = null;
  
  private String connectionMode = null;
  
  private String offlineRefreshUrl = null;
  
  private String emcliCommand1 = null;
  
  private String emcliCommand2 = null;
  
  private String refreshStatusImg = null;
  
  private boolean renderLastSuccessJobTime = false;
  
  private String selectedEntityType = null;
  
  private boolean renderHomeUrl = false;
  
  private String activejobUrl = null;
  
  private String resourceBundle =  "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg";
  
  private String ConnectionModeStatus = null;
  
  private String mosMessage = null;
  
  private String localStoreMessage = null;
  
  private String stagingLocationMessage = null;
  
  /**
   * True when any prerequisite checked by prepareUIConfigData is missing; the page uses it to show
   * the configuration error texts.
   */
  private boolean invalidConfig = false;
  
  private String uiRscBundle =  "oracle.sysman.core.selfupdate.ui.CoreSelfupdateUiMsg";
  
  private static final Logger m_log             =
    Logger.getLogger(SelfUpdateEntityTypeViewBean.class);
  
  /**
   * Read/unread filter choice for informational updates; filterInfoEntities treats "UNREAD" and
   * "READ" specially and any other value as both.
   */
  private String infoEntitySelection = "UNREAD";
  
  /**
   * Either "ALL" or SELF_UPDATES_AVAILABLE. setUpdateTypeSelected copies it into the HTTP session
   * and initializeData restores it from there, so the choice outlives this view-scoped bean.
   */
  private String updateTypeSelected = "ALL";
  
  /**
   * Kept as a string so getInfoEntityLabel can compare it with "0" and embed it directly in the
   * label.
   */
  private String totalInfoEntityCount = "0";
  
  /**
   * Display text of the chosen archive paths, joined with " ; " when several are selected; the
   * import itself uses fileNames.
   */
  private  String sarPath = null;
  
  private  String hostName = null;
  
  /**
   * Rebuilt by getHostList with a single bean for hostName. Entry 0 carries the credential
   * reference that returnFromRFB saves and processImportFromAgent uses.
   */
  private List<RfbHostBean> hostList = new ArrayList<RfbHostBean>();
  
  private UploadedFile file = null;
  
  private String errorMessage = null;
  
  private String importEmcliCommand1 = "emcli import_update -omslocal -file=<complete path of archive file>";
  
  private String importEmcliCommand2 = "emcli import_update -file=<complete path of archive file> -host=<hostname> <host credential options>";
  
  private boolean showProgress =  true; 
  
  private String popupImageIcon =  "/images/error_ena.png";
  
  private String popupTitle =  "Error";
  
  private String popupHeader =  "Import Update - Failed";
  
  private String popupText =  "Import Update has failed.";
  
  /**
   * Full paths of the archive files picked in the remote file browser, in selection order; filled
   * by setSelectedLocation.
   */
  private String[] fileNames = null;
  
  private SelfUpdateConfiguration suConfig = null; 
  
  /**
   * Five column headers for the identifying attributes, indexed by attribute order minus one;
   * filled by isAttr2Revision and read by getAttrib1Header to getAttrib5Header.
   */
  private String[] attribHeaders = null; 
  
  /**
   * Together with lastEtVersion, the cache key that lets isAttr2Revision skip rebuilding the
   * headers while the same entity type stays selected.
   */
  private String lastEtName = null;
  
  private String lastEtVersion = null;
  
  /**
   * Together with revision and osplatform, a label compared case-insensitively with
   * IdentifyingAttrLabel so these three columns get built-in message ids instead of the row's own
   * NLS id.
   */
  private String version = "Version";
  
  private String revision = "Revision";
  
  private String osplatform = "OS Platform";
  
  private String errPopupIcon = null;
  
  private String errPopupMessage = null;
  
  private String errPopupTitle = null;
  
  private static final String SELF_UPDATES_AVAILABLE = "SELF_UPDATES_AVAILABLE";
  
  /**
   * pageFlowScope key for the index of the selected entity-type row within the current range;
   * written by onTableSelect and removed by resetTableSelection.
   */
  private static final String SELECTED_ROW_INDEX = "EntityTypeSelectedRowIndex";
  
  /**
   * Last table selection event. It is re-queued after refreshes, sorts and filter changes so that
   * onTableSelect runs again and re-applies the current row.
   */
  private SelectionEvent lastSelection = null;
  
  /**
   * Last filter query. queryByExample clears its criteria and re-runs it when the filter row is
   * hidden.
   */
  private QueryEvent lastQuery = null;
  
  private static final String ALL = "ALL" ;
  
  private static final String SHOW_POPUP_IMPORT = "showpopup_p_import();";
  
  private static final String ERROR_IMAGE = "/images/error_ena.png";
  
  private static final String SHOW_POPUP_P_IMPORT2 = "showpopup_p_import2();";
  
  private static final String HOST_TGT_SEL_TITLE = "HOST_TGT_SEL_TITLE";
  
  /**
   * Hidden filter given to the target selector so it only lists targets whose type is host.
   */
  private static final String SQL_TARGET_SELECTOR = "SELECT distinct target_guid from mgmt_targets where target_type='host' ";
  
  private static final String HOST = "host";
  
  private static final String D7 = "d7";
  
  private static final String ERR_NOT_A_FILE = "ERR_NOT_A_FILE";
  
  private static final String EMPTY_STRING = "";
  
  private static final String ALL_FIELDS_MANADATORY = "ALL_FIELDS_MANADATORY";

  /**
   * EL method expression that ProgressHandler calls back to run the agent import on this
   * view-scoped bean.
   */
  private static final String PROCESS_IMPORT_FROM_AGENT = "#{viewScope.core_selfupdate_entityTypeViewBean.processImportFromAgent}";
  
  private static final String IMPORT_UPDATE = "IMPORT_UPDATE";
  
  private static final String IMPORT_FAILURE_NO_REASON = "IMPORT_FAILURE_NO_REASON";
  
  private static final String IMPORT_FAILURE = "IMPORT_FAILURE";
  
  private static final String ERROR_RETRIEVING_CREDS_NR = "ERROR_RETRIEVING_CREDS_NR";
  
  private static final String ERROR_RETRIEVING_CREDS = "ERROR_RETRIEVING_CREDS";
  
  private static final String INVALID_CREDENTIALS = "INVALID_CREDENTIALS";
  
  private static final String ERROR_RETRIEVING_REMOTE_SAR_NR = "ERROR_RETRIEVING_REMOTE_SAR_NR";
  
  private static final String ERROR_RETRIEVING_REMOTE_SAR = "ERROR_RETRIEVING_REMOTE_SAR";
  
  private static final String IMPORTING_SELF_UPDATE_ARCHIVE_FILES_LOG = "Importing self update archive file(s) ";
  
  private static final String IMPORT_SUCCESS3 = "IMPORT_SUCCESS3";
  
  private static final String IMPORT_SUCCESS3_MULTIPART = "IMPORT_SUCCESS3_MULTIPART";
  
  private static final String HIGHER_EDK_NR = "HIGHER_EDK_NR";
  
  private static final String HIGHER_EDK = "HIGHER_EDK";
  
  private static final String SHOW_POPUP_JS = "showpopup_pWS();";
  
  private static final String CLOSE_POPUP_JS = "closepopup_pWS();";
  
  private static final String SHOW_POPUP_2_JS = "showpopup_pWS2();";
  
  private static final String ERROR = "ERROR";
  
  private static final String IMP_UPDATE_FAILED = "IMP_UPDATE_FAILED";
  
  private static final String CONNECTION_EXCEPTION = "CONNECTION_EXCEPTION";
  
  private static final String ERROR_RETRIEVING_FROM_WS_NR = "ERROR_RETRIEVING_FROM_WS_NR";
  
  private static final String ERROR_RETRIEVING_FROM_WS = "ERROR_RETRIEVING_FROM_WS";
  
  private static final String IMPORT_SUCCESS_FROM_WS = "IMPORT_SUCCESS_FROM_WS";
  
  private static final String CONFIRM_TITLE_ICON_IMAGE = "/images/confirmtitleicon_ena.png";
  
  private static final String  CONFIRMATION = "CONFIRMATION";
  
  private static final String IMP_UPDATE_SUCCESS = "IMP_UPDATE_SUCCESS";
  
  private static final String LOCALSTORE_NOT_CONFIGURED = "LOCALSTORE_NOT_CONFIGURED";
  
  private static final String ERROR_RETRIEVING_CONFIG = "ERROR_RETRIEVING_CONFIG";
  
  private static final String IMPORT_FAILURE_CHK_FILE = "IMPORT_FAILURE_CHK_FILE";
  
  /**
   * Cached result of isAttr2Revision for the entity type named by lastEtName and lastEtVersion.
   */
  private boolean attr2isRevision = false;
  
  /**
   * Clears any row index and range start left in pageFlowScope, so a new bean starts without a
   * remembered table position.
   */
  public SelfUpdateEntityTypeViewBean()
  {
    super();
    resetTableSelection();
  }
 
  /**
   * Restores the saved update-type filter from the session, loads the configuration and lets
   * prepareUIConfigData build the status fields and run the view-object queries. A SQLException is
   * wrapped as CONNECTION_EXCEPTION and a SelfUpdateException as SETTING_EXCEPTION, both inside an
   * EMSystemException.
   */
  public void initializeData()
  {
    try
    {
      HttpSession session = (HttpSession)FacesContext.getCurrentInstance()
                                                     .getExternalContext()
                                                     .getSession(false);
      // getSession(false) does not create a session, so without one, or without a saved value, the
      // default "ALL" stays in place.
      if (session !=null && session.getAttribute(SELF_UPDATES_AVAILABLE) != null)
      {
        updateTypeSelected = (String)session.getAttribute(SELF_UPDATES_AVAILABLE); 
      }
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      suConfig = SelfUpdateConfigManager.getConfiguration(conn);
      this.prepareUIConfigData();
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       CONNECTION_EXCEPTION), null, e);
    }
    catch (SelfUpdateException ex)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       "SETTING_EXCEPTION"), null,
                                  ex);

    }
  }

  /**
   * Sets the read/unread choice back to "UNREAD" to match the SoftDelete = 0 criteria that
   * prepareViewCriteria applies, and loads the count shown by getInfoEntityLabel.
   */
  private void prepareInfoEntityData()
  {
    try
    {
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        infoEntitySelection = "UNREAD";
        totalInfoEntityCount = EntityDBHandler.getInfoEntityCount(conn);
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       CONNECTION_EXCEPTION), null, e);
    }
  }
  
  
  /**
   * Applies the update-type criteria from getViewCriteria to the entity-type view object and
   * re-runs it; updateTypeSelected must already hold the restored value.
   */
  private void prepareViewCriteria()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    ViewObjectImpl viewObj =
      (ViewObjectImpl)appModule.findViewObject("SelfupdateEntityType1");
    ViewCriteria selfUpdateCriteria = getViewCriteria(viewObj);
    viewObj.applyViewCriteria(selfUpdateCriteria);
    viewObj.executeQuery();
    
    // this is done to make sure at first all unread informative entities are queried
    ViewObjectImpl infoViewObj =
      (ViewObjectImpl)appModule.findViewObject("InfoEntityInstanceViewObj1");
    ViewCriteria vc = infoViewObj.createViewCriteria();
    ViewCriteriaRow vcr1 = vc.createViewCriteriaRow();
    vcr1.setAttribute("SoftDelete", "= 0");
    vc.add(vcr1);
    infoViewObj.applyViewCriteria(vc);
    infoViewObj.executeQuery();
  }

  /**
   * True only while ADF renders the page for the first time.
   */
  public boolean isInitRender() 
  {
      AdfFacesContext adfFaces = AdfFacesContext.getCurrentInstance();
      return adfFaces.isInitialRender();
  } 
  
  /**
   * Reads the rows through a secondary iterator, so the binding's own current row and position are
   * not moved; it returns the rows of the current range as a Row array typed as Object.
   */
  public Object getIter()
  {
    JUIteratorBinding iterBind =
      (JUIteratorBinding)AdfUtil.resolveVariable("bindings.EntityTypeIdentifyingAttributes1Iterator");
    
    RowSetIterator iter = iterBind.getViewObject().createRowSetIterator(null);
    iter.reset();
    iter.hasNext();
    Row[] rows = iter.getAllRowsInRange();
    iter.closeRowSetIterator();
    return rows;
   
  }
  
  /**
   * Resolves the application module through the "SelfUpdateAMDataControl" data control of the
   * current binding container. getLocale and most actions depend on it, so they only work inside
   * an ADF request that has bindings.
   */
  private SelfUpdateAMImpl getApplicationModule()
  {
    BindingContext bctx = BindingContext.getCurrent();
    DCBindingContainer bc = (DCBindingContainer)bctx.getCurrentBindingsEntry();
    SelfUpdateAMImpl am =
      (SelfUpdateAMImpl)(bc.findDataControl("SelfUpdateAMDataControl")).getApplicationModule();
	  return am;
  }
  
  /**
   * Runs the hide binding, then refreshTable so the current selection is replayed after the page
   * refresh.
   */
  public void processUnsubscribe(ActionEvent actionEvent)
  {
    AdfUtil.invokeEL("#{bindings.handleHideButton.execute}");
    refreshTable(actionEvent);
  }

  /**
   * Only opens popup p4; the subscription itself runs in processSubscription.
   */
  public void processSubscribe(ActionEvent actionEvent)
  {
    AdfUtil.addScript("showpopup_p4();");
  }

  /**
   * Runs the show binding and, when the system is in MOS online mode, starts a catalog refresh,
   * which shows its own result popup. The finally block refreshes the page whenever no refresh was
   * started, including when an exception is propagating.
   */
  public void processSubscription(ActionEvent actionEvent)
  {
	AdfUtil.invokeEL("#{bindings.handleShowEntityType.execute}");
	boolean checkUpdateSuccess = false;
	try
	{
	 EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	Connection conn = null;
        if(sc != null)
	 {
	  conn = EMSecurityContext.getConnection();
	 }
	 // conn stays null when there is no security context; in that case no refresh is attempted and
	 // the page is simply refreshed.
	 if(conn != null && SelfUpdateConfigManager.isMOSOnlineMode(conn))
	 {
	  processRefreshFromEmStore(actionEvent);
	  checkUpdateSuccess = true;
	 }
	}
	catch(SQLException e)
	{
          throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION),
				null, e);
	}
        catch(Exception e)
	{
          throw new EMSystemException(MessageType.ERROR,
				new LocalizedMessage(uiRscBundle, "PROCESS_SUBS_EXCEPTION"),
				null, e);
	}
	finally
	{
	  if(!checkUpdateSuccess)
	  {
	    RefreshBean.refreshPage();
	  }
	}
  }
   
  /**
   * First runs fixOrphanedStatus, then reads the mode and the catalog URLs; the offline
   * instruction fields are filled in both modes. Offline mode only opens instruction popup p5.
   * Online mode runs the refreshFromEmStore binding, whose string result is either a job id or an
   * "ERR"-prefixed error.
   */
  public void processRefreshFromEmStore(ActionEvent actionEvent)
  {
    boolean mode = false;
    try
    {
      EntityDBHandler.fixOrphanedStatus();
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      mode = SelfUpdateConfigManager.isMOSOnlineMode(conn);
      String[] urls =
        DownloadUpdate.getCatalogURLs(SelfUpdateConfigManager.getARUUrl(conn));
      // The first catalog URL is the one shown to the user as the offline download link.
      this.setOfflineRefreshUrl(urls[0]);
      this.setEmcliCommand1("emcli import_update_catalog -file=<catalog file name with full path> -omslocal");
      this.setEmcliCommand2("emcli import_update_catalog -file=<catalog file name with full path> -host=<host name> <host credential options>");
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       CONNECTION_EXCEPTION), null, e);
    }
    catch (Exception e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle, "PROCESS_FROM_EMSTROE"),
                                  null, e);
    }

    if (!mode)
    {
      AdfUtil.addScript("showpopup_p5();");
    }
    else
    {
      String jobId =
        (String)AdfUtil.invokeEL("#{bindings.refreshFromEmStore.execute}");
      String prefix = null;
      // A null result leaves prefix null, so it takes the success branch: null is stored as the
      // job id and popup p11 still opens.
      if (jobId != null)
      {
        prefix = jobId.substring(0, 3);
      }
      FacesMessage message;
      // The first 12 characters pick the message. For example, "ERRORA-20654..." starts with "ERR"
      // and matches the previous-job-still-running warning. An unknown code is logged without its
      // three-letter prefix and shown as an internal error.
      if (prefix != null && prefix.equalsIgnoreCase("ERR"))
      {
        String m = null;
        if ("ERRORA-20221".equalsIgnoreCase(jobId.substring(0, 12)))
        {
          m = getNlsString("PRIV_ERR",
                           "Insufficient Privilege to perform this operation");
          message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
          addMessage(message);
        }
        else if ("ERRORA-20654".equalsIgnoreCase(jobId.substring(0, 12)))
        {
          m = getNlsString("REFRESH_JOB_ERR",
                           "Can not submit new job. Previous job is still running.");
          message =
              new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
          addMessage(message);
        }
        else
        {
          m_log.severe("Internal Error. Exception is : " + jobId.substring(3));
          m = getNlsString("INTERNAL_ERR_CHK_LOG",
                           "Internal Error. Please check log to figure out the issue");
          message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
          addMessage(message);
        }
      }
      else
      {
        // Stores the job id so that getJobUrl can expose it and switch on showJobUrl.
        data.setLastRefreshJobId(jobId);
        AdfUtil.addScript("showpopup_p11();");
      }
    }
  }
  
  /**
   * Re-queues the last selection so the selected entity type becomes current again when the page
   * is refreshed.
   */
  public void refreshTable(ActionEvent actionEvent)
  { 
    if(lastSelection != null)
    {
      lastSelection.queue();
    }
    RefreshBean.refreshPage();
  }
  
  public void setDirectoryName(String directoryName)
  {
    this.directoryName = directoryName;
  }

  public String getDirectoryName()
  {
    return directoryName;
  }

  public void setDirectoryValidation(String directoryValidation)
  {
    this.directoryValidation = directoryValidation;
  }

  public void setLastRefreshTime(String lastRefreshTime)
  {
    this.lastRefreshTime = lastRefreshTime;
  }
  
  /**
   * Without a refresh time, the status decides the text: "running" gives In Progress, "submitted"
   * gives Submitted, and anything else gives NOT_REFRESHED. With a time, "running" still wins;
   * otherwise the time is formatted in the user's display time zone. Any formatting failure is
   * raised as a PARSE_EXCEPTION EMSystemException.
   */
  public String getLastRefreshTime()
  {
    String lastDate = "";
    if (data.getLastRefreshTime() == null)
    {
      if ("running".equalsIgnoreCase(data.getLastRefreshStatus()))
      {
        return getNlsString("REFRESH_JOB_IN_PROGRESS", "In Progress");
      }
      else if ("submitted".equalsIgnoreCase(data.getLastRefreshStatus()))
      {
        return getNlsString("REFRESH_JOB_SUBMITTED", "Submitted");
      }
      else
      {
        return new LocalizedMessage(this.uiRscBundle, "NOT_REFRESHED").getValue(this.getLocale());
      }
    }
    else if ("running".equalsIgnoreCase(data.getLastRefreshStatus()))
    {
        return getNlsString("REFRESH_JOB_IN_PROGRESS", "In Progress");
    }
    
    try
    {
    java.sql.Timestamp timestamp = data.getLastRefreshTime();
    EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    // Falls back to the JVM default time zone when there is no execution context; the same rule
    // applies in the other timestamp getters.
    String tz = TimeZone.getDefault().getID();
    if(ctx != null)
    {
      tz = ctx.getDisplayTZ().getID();
    }

    if (timestamp != null)
    {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      lastDate =  NLSUtil.getFormattedDateWithTZ(this.getLocale(), date, tz);
    }
    }
    catch (Exception e)
    {
      lastDate = "Could not parse";
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       "PARSE_EXCEPTION"), null, e);
    }
    
    return lastDate;
  }

  
  public void setLastDownlaodUpdateType(String lastDownlaodUpdateType)
  {
    this.lastDownlaodUpdateType = lastDownlaodUpdateType;
  }
  
  /**
   * Localizes the label of the last downloaded entity type through its NLS id and resource
   * category, falling back to the raw label; returns "N/A" when there is no data or no label.
   */
  public String getLastDownlaodUpdateType()
  {
    if(data != null && data.getDownloadedEtLabel() != null)
    {
     return SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(), data.getDownloadedEtNlsid(), data.getResourceCategory(), data.getDownloadedEtLabel());
    }
    else
    {
    return "N/A";
    }
  }
  
  public void setLastDownloadTimestamp(String lastDownloadTimestamp)
  {
    this.lastDownloadTimestamp = lastDownloadTimestamp;
  }
  
  /**
   * Formats the last download time in the display time zone, or returns "N/A" when there is no
   * data or no timestamp.
   */
  public String getLastDownloadTimestamp()
  {
    String lastDownloadedTImestamp = "";
    if(data != null && data.getLastDownloadTimestamp() != null)
    {
     java.sql.Timestamp timestamp = data.getLastDownloadTimestamp();
     EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
     String tz = TimeZone.getDefault().getID();
     if (ctx != null)
    {
      tz = ctx.getDisplayTZ().getID();
    }

    if (timestamp != null)
    {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      lastDownloadedTImestamp =  NLSUtil.getFormattedDateWithTZ(this.getLocale(), date, tz);
    }
     
    return lastDownloadedTImestamp;
    }
    else
    {
      return "N/A";
    }
  }
  
  public void setLastApplyUpdateType(String lastApplyUpdateType)
  {
    this.lastApplyUpdateType = lastApplyUpdateType;
  }
  
  /**
   * Same lookup as getLastDownlaodUpdateType, but for the last applied entity type.
   */
  public String getLastApplyUpdateType()
  {
    if(data != null && data.getAppliedEtLabel() != null)
    {
     return SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(), data.getAppliedEtNlsid(), data.getResourceCategory(), data.getAppliedEtLabel());
    }
    else
    {
    return "N/A";
    }
  }
  
  public void setLastApplyTimestamp(String lastApplyTimestamp)
  {
    this.lastApplyTimestamp = lastApplyTimestamp;
  }
  
  /**
   * Same formatting as the other timestamp getters. The formatted value is kept in the
   * lastApplyTimestamp field before it is returned, and "N/A" is returned when no applied
   * timestamp exists.
   */
  public String getLastApplyTimestamp()
  {
    String lastApplyTmestamp = "";
    if(data != null && data.getLastAppliedTimestamp() != null)
    {
     java.sql.Timestamp timestamp = data.getLastAppliedTimestamp();
     String tz = TimeZone.getDefault().getID();
     EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
     if (ctx != null)
      {
        tz = ctx.getDisplayTZ().getID();
      }
     
     if (timestamp != null)
    {
      java.util.Date date = new java.util.Date(timestamp.getTime());
      lastApplyTimestamp =  NLSUtil.getFormattedDateWithTZ(this.getLocale(), date, tz);
    }
     
    return lastApplyTimestamp;
    }
    else
    {
      return "N/A";
    }
  }
  
  public void setJobUrl(String jobUrl)
  {
    this.jobUrl = jobUrl;
  }
  
  /**
   * Returns the last refresh job id, not a URL. This getter only ever sets showJobUrl to true, so
   * isShowJobUrl reports true only once a job id has been seen here or the setter has been called.
   */
  public String getJobUrl()
  {
    
    data.getLastRefreshJobId();
     if(data.getLastRefreshJobId() != null)
     {
       setShowJobUrl(true);
     }
    
    return data.getLastRefreshJobId();
  }

  public void setShowJobUrl(boolean showJobUrl)
  {
    this.showJobUrl = showJobUrl;
  }

  public boolean isShowJobUrl()
  {
    return showJobUrl;
  }
  
  
  public void setLastSuccessJobTime(String lastSuccessJobTime)
  {
    this.lastSuccessJobTime = lastSuccessJobTime;
  }
  
  /**
   * Starts from "N/A" and replaces it only when a last-success time exists, formatting it in the
   * display time zone.
   */
  public String getLastSuccessJobTime()
  {
    String lastTmestamp = "N/A";
    
    if(data != null && data.getLastSuccessJobTime() != null)
    {
        String tz = TimeZone.getDefault().getID();
        EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
        if (ctx != null)
        {
          tz = ctx.getDisplayTZ().getID();
        }
        java.sql.Timestamp timestamp = data.getLastSuccessJobTime();
         if (timestamp != null)
        {
          java.util.Date date = new java.util.Date(timestamp.getTime());
          lastTmestamp =  NLSUtil.getFormattedDateWithTZ(this.getLocale(), date, tz);
        }
    }
     return lastTmestamp;
  }
  public void setImageSrc(String imageSrc)
  {
    this.imageSrc = imageSrc;
  }


  /**
   * Online mode checks three prerequisites (MOS credentials, Software Library and staging
   * location); offline mode checks only the last two. Each missing one sets its message and the
   * error icon, then marks the configuration invalid and the mode "Error". Example: offline with
   * only the staging location missing sets stagingLocationMessage, connectionMode "Error", status
   * "Configuration Error : " and an empty message. Afterwards it loads the informational count and
   * runs both view-object queries.
   */
  private void prepareUIConfigData()
  {
    StringBuffer msg = new StringBuffer();
    String img = null;
    boolean flag = false;
    data = suConfig.getConfigData();
    if(suConfig.isMOSOnlineMode())
    {
      if(!suConfig.isMOSCredentialSet())
      {
        setMosMessage(this.getNlsString("MOS_CREDS_NOT_SET", "MOS Credentials are not set"));
        img = ERROR_IMAGE;
        flag = true;
      }
      
      if(!suConfig.isLocalStoreConfigured())
      {
        setLocalStoreMessage(this.getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
        img = ERROR_IMAGE;
        flag = true;
      }
      
      if(!suConfig.isStagingLocConfigured())
      {
        setStagingLocationMessage(this.getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
        img = ERROR_IMAGE;
        flag = true;
      }
      
      // Recorded before the branch, so invalidConfig matches the checks just made in this mode.
      this.setInvalidConfig(flag);
      
      // The "Connection Mode : Online" text is only built when every check passed.
      if(!flag)
      {
      msg.append(this.getNlsString("CONNECTION_MODE", "Connection Mode")); 
      msg.append(" : " + this.getNlsString("ONLINE", "Online")); 
      img = "/images/online_status.png";
      this.setConnectionMode(this.getNlsString("ONLINE", "Online"));
      }
      else
      {
        this.setConnectionMode(this.getNlsString("ERROR", "Error"));
        this.setConnectionModeStatus(this.getNlsString("CONFIGURATION", "Configuration") +" " + this.getNlsString("ERROR", "Error") + " : ");
      }
    }
    else
    {
      if(!suConfig.isLocalStoreConfigured())
      {
        setLocalStoreMessage(this.getNlsString("SW_LIB_NOT_CONFIGURED", "Software Library is not configured"));
        img = ERROR_IMAGE;
        flag = true;
      }
      
      if(!suConfig.isStagingLocConfigured())
      {
        setStagingLocationMessage(this.getNlsString("STAGE_NOT_CONFIGURED", "Staging Location is not configured"));
        img = ERROR_IMAGE;
        flag = true;
      }
      
      this.setInvalidConfig(flag);
      if(!flag)
      {
      msg.append(this.getNlsString("CONNECTION_MODE", "Connection Mode")); 
      msg.append(" : " + this.getNlsString("OFFLINE", "Offline")); 
      img = "/images/offline_status.png";
      this.setConnectionMode(this.getNlsString("OFFLINE", "Offline"));
      }
      else
      {
        this.setConnectionMode(this.getNlsString("ERROR", "Error"));
        this.setConnectionModeStatus(this.getNlsString("CONFIGURATION", "Configuration") +" " + this.getNlsString("ERROR", "Error") + " : ");
      }
    }
    
    prepareInfoEntityData();
    prepareViewCriteria();
    
    // Left empty when the configuration is invalid, because msg is appended only in the valid
    // branches.
    message = msg.toString();
    imageSrc = img;
    // Closes the query-by-example filter row on load; the same script follows most table and popup
    // actions.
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

  public void setConnectionMode(String connectionMode)
  {
    this.connectionMode = connectionMode;
  }

  public String getConnectionMode()
  {
    return connectionMode;
  }

  public void setOfflineRefreshUrl(String offlineRefreshUrl)
  {
    this.offlineRefreshUrl = offlineRefreshUrl;
  }

  public String getOfflineRefreshUrl()
  {
    return offlineRefreshUrl;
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

  public void setRefreshStatusImg(String refreshStatusImg)
  {
    this.refreshStatusImg = refreshStatusImg;
  }

  /**
   * A checkmark for a succeeded refresh and the error icon for a failed one; any other status,
   * such as running, returns null so no image is shown.
   */
  public String getRefreshStatusImg()
  {
   
   if ("Succeeded".equalsIgnoreCase(data.getLastRefreshStatus()))
   {
     return "/images/checkmark_ena.png";
   }
   else if("Failed".equalsIgnoreCase(data.getLastRefreshStatus()))
   {
    return "/images/error_ena.png";
   }
   
   return null;
  }

  public void setRenderLastSuccessJobTime(boolean renderLastSuccessJobTime)
  {
    this.renderLastSuccessJobTime = renderLastSuccessJobTime;
  }
  
  /**
   * The last-success time is hidden only when the latest refresh itself succeeded, since the last
   * refresh time already covers that case.
   */
  public boolean isRenderLastSuccessJobTime()
  {
   if ("Succeeded".equalsIgnoreCase(data.getLastRefreshStatus()))
   {
     return false;
   }
    
   return true;
  }

  public void setSelectedEntityType(String selectedEntityType)
  {
    this.selectedEntityType = selectedEntityType;
  }

  /**
   * Returns the localized label of the current entity-type row, or null when there is no current
   * row or the row has no attributes.
   */
  public String getSelectedEntityType()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    String entityType = null;
    if(currentRow != null && currentRow.getAttributeCount() != 0)
    {
     entityType  = currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.ETLOCALIZEDLABEL).toString();
    }
    return entityType;
  }

  /**
   * Builds a navigation outcome from the current row's post-apply URL. Values starting with
   * "goto_" are used as outcomes directly. Any other value is passed as an SDK page id: for
   * example, "myPage" puts sdk_page_id=myPage into the inter-page parameters and returns
   * "goto_sdk_page". An empty value returns null, which keeps the user on the page.
   */
  public String processExternalNavigation()
  {
    
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    String retValue = null;
    String pageId  = currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.POSTAPPLYURL).toString();
    if(pageId != null && !pageId.equals(""))
    {
      if(pageId.startsWith("goto_"))
      {
        retValue = pageId;
      }
      else
      {
      // its a SDK page id
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("sdk_page_id", pageId);
      retValue = "goto_sdk_page";
      }
    
    }
    
    return retValue;
  }

  public void setRenderHomeUrl(boolean renderHomeUrl)
  {
    this.renderHomeUrl = renderHomeUrl;
  }

  /**
   * Uses the same post-apply URL test as processExternalNavigation, so the home link is shown only
   * when that method would navigate.
   */
  public boolean isRenderHomeUrl()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    String pageId  = currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.POSTAPPLYURL).toString();
    
    if(pageId != null && !pageId.equals(""))
    {
     return true;
    }
    
    return false;
  }

  public void setActivejobUrl(String activejobUrl)
  {
    this.activejobUrl = activejobUrl;
  }

  /**
   * Reads ActionJobId of the EL variable "row", so this only yields a value while a table row is
   * being rendered; null when the row has no job.
   */
  public String getActivejobUrl()
  {
   Raw id =  (Raw)AdfUtil.resolveVariable("row.ActionJobId");
   
   if(id == null)
   {
     return null;
   }
   
   String jobId = id.toString();
   return jobId;
  }

  public void setResourceBundle(String resourceBundle)
  {
    this.resourceBundle = resourceBundle;
  }

  public String getResourceBundle()
  {
    return resourceBundle;
  }
  
  /**
   * Looks up the label in the resourceBundle field, not in uiRscBundle, which LocalizedMessage
   * uses elsewhere; defaultString is returned when there is no translation.
   */
  public String getNlsString(String nlsId, String defaultString)
  {
   return SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(),nlsId , this.getResourceBundle(),defaultString);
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

  public void setInfoDetails(String infoDetails)
  {
    this.infoDetails = infoDetails;
  }

  /**
   * Wraps the readme text of the selected informational update for display.
   */
  public String getInfoDetails()
  {
    SelfUpdateAMImpl am = getApplicationModule();
    return SelfUpdateUtility.getSoftWrappedReadMeString(am.showInfoDetails());
  }
  
  /**
   * Runs the deleteInfoUpdate binding. An "ERR"-prefixed status is mapped by its first 12
   * characters to a localized privilege, concurrent-modification, running-job, invalid-status or
   * missing-update message, or else logged as an internal error. The error popup is opened through
   * addMessage.
   */
  public void processSoftDel(ActionEvent ae) 
  {
    String retStatus = (String) AdfUtil.invokeEL("#{bindings.deleteInfoUpdate.execute}");
    String prefix = null;
    if (retStatus != null)
    {
      prefix = retStatus.substring(0, 3);
    }
    FacesMessage message;
    if (prefix != null && prefix.equalsIgnoreCase("ERR"))
    {
      String m = null;
      if ("ERRORA-20221".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m = getNlsString("PRIV_ERR",
                         "Insufficient Privilege to perform this operation.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20657".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("CONCURRENT_MOD_ERR",
                         "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20654".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m = getNlsString("REFRESH_JOB_ERR",
                         "Can not submit new job. Previous job is still running.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20658".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("INVALID_STATUS_ERR",
                         "Invalid status of the update. Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20656".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("UPDATE_DOES_NOT_EXIST",
                         "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else
      {
        m_log.severe("Internal Error. Exception is : " +
                     retStatus.substring(3));
        m =
            getNlsString("INTERNAL_ERR_CHK_LOG",
                         "Internal Error. Please check log to figure out the issue.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
        addMessage(message);
      }
    }
    // Runs whatever the outcome, so the table shows the current state before confirmation popup p2
    // closes.
    AdfUtil.invokeEL("#{bindings.refreshInfoTable.execute}");
    AdfUtil.addScript("closepopup_p2();");
  }
  
  public void closeDInfoConfirPopup(ActionEvent ae)
  {
    AdfUtil.addScript("closepopup_p2();");
  }
  
  public void closeAInfoConfirPopup(ActionEvent ae) 
  {
    AdfUtil.addScript("closepopup_p20();");
  }
  
  /**
   * Same status handling as processSoftDel, but runs makeInfoEntityUnread and closes confirmation
   * popup p20.
   */
  public void processSoftAdd(ActionEvent ae)
  {
    String retStatus = (String) AdfUtil.invokeEL("#{bindings.makeInfoEntityUnread.execute}");
    String prefix = null;
    if (retStatus != null)
    {
      prefix = retStatus.substring(0, 3);
    }
    FacesMessage message;
    if (prefix != null && prefix.equalsIgnoreCase("ERR"))
    {
      String m = null;
      if ("ERRORA-20221".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m = getNlsString("PRIV_ERR",
                         "Insufficient Privilege to perform this operation.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20657".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("CONCURRENT_MOD_ERR",
                         "Concurrent modification error: Another user is working on the same update. Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20654".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m = getNlsString("REFRESH_JOB_ERR",
                         "Can not submit new job. Previous job is still running.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20658".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("INVALID_STATUS_ERR",
                         "Invalid status of the update. Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else if ("ERRORA-20656".equalsIgnoreCase(retStatus.substring(0, 12)))
      {
        m =
            getNlsString("UPDATE_DOES_NOT_EXIST",
                         "Update no longer exists. Another user might have deleted it, Please refresh and try again.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_WARN, "", m);
        addMessage(message);
      }
      else
      {
        m_log.severe("Internal Error. Exception is : " +
                     retStatus.substring(3));
        m =
            getNlsString("INTERNAL_ERR_CHK_LOG",
                         "Internal Error. Please check log to figure out the issue.");
        message =
            new FacesMessage(FacesMessage.SEVERITY_ERROR, "", m);
        addMessage(message);
      }
    }
    AdfUtil.invokeEL("#{bindings.refreshInfoTable.execute}");
    AdfUtil.addScript("closepopup_p20();");
  }

  public String getUpdateTypeSelected()
  {
      return updateTypeSelected;
  }

  /**
   * Also stores the value in the session when one exists, which is where initializeData restores
   * it from.
   */
  public void setUpdateTypeSelected(String updateTypeSelected)
  {
         this.updateTypeSelected = updateTypeSelected;  
         HttpSession session = (HttpSession)FacesContext.getCurrentInstance()
                                                        .getExternalContext()
                                                        .getSession(false);
          if (session !=null)
         {
           session.setAttribute(SELF_UPDATES_AVAILABLE, updateTypeSelected);
         }     
  }
  
  
  /**
   * Builds one criteria row for each count attribute: Total, Download, Recent, DwdProg and
   * ApplyProg. With SELF_UPDATES_AVAILABLE, every row requires its count to differ from 0;
   * otherwise every row only requires a non-null count, which in effect selects all entity types.
   */
  private ViewCriteria getViewCriteria(ViewObject view)
  {
    ViewCriteria selfUpdateCriteria = view.createViewCriteria();
    ViewCriteriaRow totalApplyCriteria = selfUpdateCriteria.createViewCriteriaRow();
    ViewCriteriaItem totalApplyItem = totalApplyCriteria.ensureCriteriaItem("Total");
    if (SELF_UPDATES_AVAILABLE.equalsIgnoreCase(updateTypeSelected))
    {
      // The item has one value slot; "0" is written into it so the row reads Total != 0.
      totalApplyItem.setOperator("!=");
      ((ViewCriteriaItemValue)totalApplyItem.getValues().get(0)).setValue("0");
    }
    else
    {
      totalApplyItem.setOperator("IS NOT NULL");
    }
    selfUpdateCriteria.add(totalApplyCriteria);
 
    ViewCriteriaRow totalDownloadCriteria = selfUpdateCriteria.createViewCriteriaRow();
    ViewCriteriaItem totalDownloadItem = totalDownloadCriteria.ensureCriteriaItem("Download");
    if (SELF_UPDATES_AVAILABLE.equalsIgnoreCase(updateTypeSelected))
    {
      totalDownloadItem.setOperator("!=");
      ((ViewCriteriaItemValue)totalDownloadItem.getValues().get(0)).setValue("0");
    }
    else
    {
      totalDownloadItem.setOperator("IS NOT NULL");
    }
    // Conjunction 0 is OR in the ADF criteria constants, so an entity type qualifies when any of
    // the five counts matches, not all of them.
    totalDownloadCriteria.setConjunction(0);
    selfUpdateCriteria.add(totalDownloadCriteria);

    ViewCriteriaRow totalAvailableCriteria = selfUpdateCriteria.createViewCriteriaRow();
    ViewCriteriaItem totalAvailableItem = totalAvailableCriteria.ensureCriteriaItem("Recent");
    if (SELF_UPDATES_AVAILABLE.equalsIgnoreCase(updateTypeSelected))
    {
      totalAvailableItem.setOperator("!=");
      ((ViewCriteriaItemValue)totalAvailableItem.getValues().get(0)).setValue("0");
    }
    else
    {
      totalAvailableItem.setOperator("IS NOT NULL");
    }
    totalAvailableCriteria.setConjunction(0); 
    selfUpdateCriteria.add(totalAvailableCriteria);
    
    ViewCriteriaRow totalInProgressDownloadCriteria = selfUpdateCriteria.createViewCriteriaRow();
    ViewCriteriaItem totalInProgressDownloadItem = totalInProgressDownloadCriteria.ensureCriteriaItem("DwdProg");
    if (SELF_UPDATES_AVAILABLE.equalsIgnoreCase(updateTypeSelected))
    {
      totalInProgressDownloadItem.setOperator("!=");
      ((ViewCriteriaItemValue)totalInProgressDownloadItem.getValues().get(0)).setValue("0");
    }
    else
    {
      totalInProgressDownloadItem.setOperator("IS NOT NULL");
    }
    totalInProgressDownloadCriteria.setConjunction(0); 
    selfUpdateCriteria.add(totalInProgressDownloadCriteria);
    
    ViewCriteriaRow totalInProgressApplyCriteria = selfUpdateCriteria.createViewCriteriaRow();
    ViewCriteriaItem totalInProgressApplyItem = totalInProgressApplyCriteria.ensureCriteriaItem("ApplyProg");
    if (SELF_UPDATES_AVAILABLE.equalsIgnoreCase(updateTypeSelected))
    {
      totalInProgressApplyItem.setOperator("!=");
      ((ViewCriteriaItemValue)totalInProgressApplyItem.getValues().get(0)).setValue("0");
    }
    else
    {
      totalInProgressApplyItem.setOperator("IS NOT NULL");
    }
    totalInProgressApplyCriteria.setConjunction(0); 
    selfUpdateCriteria.add(totalInProgressApplyCriteria);
   
   return  selfUpdateCriteria;
  }
  
  /**
   * Ignores a null selection. It assigns the field directly, so the session copy changes only when
   * JSF also calls setUpdateTypeSelected. It re-runs the entity-type query and then replays the
   * last selection so a current row is set again.
   */
  public void filterBasedOnUpdateTypesSelected(ValueChangeEvent valueChangeEvent)
  {
    if(valueChangeEvent.getNewValue() == null)
    {
      return;
    }
    SelfUpdateAMImpl appModule = getApplicationModule();
    ViewObjectImpl viewObj =
      (ViewObjectImpl)appModule.findViewObject("SelfupdateEntityType1");
    updateTypeSelected = (String)valueChangeEvent.getNewValue();
    ViewCriteria selfUpdateCriteria = getViewCriteria(viewObj);
    viewObj.applyViewCriteria(selfUpdateCriteria);
    viewObj.executeQuery();
    if(lastSelection != null)
    {
      lastSelection.queue();
    }
  }

  public String getInfoEntitySelection()
  {
    return infoEntitySelection;
  }

  public void setInfoEntitySelection(String entitySelection)
  {
    this.infoEntitySelection = entitySelection;
  }

  /**
   * Re-runs the informational-update query with SoftDelete = 0 for "UNREAD", = 1 for "READ", and
   * both values for any other choice. A null choice leaves the query unchanged.
   */
  public void filterInfoEntities(ValueChangeEvent valueChangeEvent)
  {
    if(valueChangeEvent.getNewValue() == null)
    {
      return;
    }
    SelfUpdateAMImpl appModule = getApplicationModule();
    ViewObjectImpl viewObj =
      (ViewObjectImpl)appModule.findViewObject("InfoEntityInstanceViewObj1");
    if ("UNREAD".equalsIgnoreCase((String)valueChangeEvent.getNewValue()))
    {
      ViewCriteria vc = viewObj.createViewCriteria();
      ViewCriteriaRow vcr1 = vc.createViewCriteriaRow();
      vcr1.setAttribute("SoftDelete", "= 0");
      vc.add(vcr1);
      viewObj.applyViewCriteria(vc);
      viewObj.executeQuery();
    }
    else if("READ".equalsIgnoreCase((String)valueChangeEvent.getNewValue()))
    {
      ViewCriteria vc = viewObj.createViewCriteria();
      ViewCriteriaRow vcr1 = vc.createViewCriteriaRow();
      vcr1.setAttribute("SoftDelete", "= 1");
      vc.add(vcr1);
      viewObj.applyViewCriteria(vc);
      viewObj.executeQuery(); 
    }
    else
    {
      ViewCriteria vc = viewObj.createViewCriteria();
      ViewCriteriaRow vcr1 = vc.createViewCriteriaRow();
      vcr1.setAttribute("SoftDelete", "IN (1,0)");
      vc.add(vcr1);
      viewObj.applyViewCriteria(vc);
      viewObj.executeQuery(); 
    }
  } 

  public void setTotalInfoEntityCount(String totalInfoEntityCount)
  {
    this.totalInfoEntityCount = totalInfoEntityCount;
  }

  public String getTotalInfoEntityCount()
  {
    return totalInfoEntityCount;
  }
  
  /**
   * Example: a count of "3" gives "Informational Updates (3 New)", while "0" gives the plain
   * label.
   */
  public String getInfoEntityLabel()
  {
    if(!"0".equalsIgnoreCase(getTotalInfoEntityCount()))
    {
      return  getNlsString("CORE_INFO_UPDATE", "Informational Updates")+ " (" +  totalInfoEntityCount + " "
              + getNlsString("NEW", "New") + ")";
    }
    
    return  getNlsString("CORE_INFO_UPDATE", "Informational Updates");
  }  
  
  /**
   * Reloads the unread count after the informational popup closes, then closes popup p6 and hides
   * the filter row.
   */
  public void refreshCount(ActionEvent returnEvent) 
  {
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      totalInfoEntityCount = EntityDBHandler.getInfoEntityCount(conn);
    }
    catch (SQLException e)
    {
      throw new EMSystemException(MessageType.ERROR,
                                  new LocalizedMessage(uiRscBundle,
                                                       CONNECTION_EXCEPTION), null, e);
    }
    AdfUtil.addScript("closepopup_p6();");
    AdfUtil.addScript("hideQBE();");
  }
  
  /**
   * Clears the host, path and error from any earlier attempt before opening the agent import
   * popup.
   */
  public void processAgentImport(ActionEvent actionEvent)
  {
    hostName = null;
    sarPath = null;
    errorMessage = null;
    AdfUtil.addScript(SHOW_POPUP_IMPORT);
  }
  
  /**
   * Clears the upload and error and resets the result icon to the error image; processImportFromWS
   * switches it to the confirmation icon only on success.
   */
  public void processWSImport(ActionEvent actionEvent)
  {
   file = null;
   errorMessage = null;
   popupImageIcon =  ERROR_IMAGE;
   AdfUtil.addScript(SHOW_POPUP_P_IMPORT2);
  }
  
  /**
   * Sets up a single-select host selector with a hidden SQL filter limited to host targets.
   * sarPath is cleared because any chosen files belong to the previously selected host.
   */
  public void prepareTargetSelector(ActionEvent event)
  {
    sarPath = null;
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    String tgtTitle = new LocalizedMessage(uiRscBundle, HOST_TGT_SEL_TITLE).getValue(
        this.getApplicationModule().getSession().getLocale());
    targetSelectorUIBean.setPageHeader(tgtTitle);
    targetSelectorUIBean.setSimpleSearchFilters(1);
    TargetSelectorSearchBean tsSearchBean = new TargetSelectorSearchBean();
    List<String> types = new ArrayList<String>();
    List hidden = new ArrayList();
    hidden.add(new SQLTargetFilter(SQL_TARGET_SELECTOR));
    tsSearchBean.setHiddenFilters(hidden);
    types.add(HOST);
    tsSearchBean.setTargetTypes(types);
    tsSearchBean.setTargetTypesToChooseFrom(types);
    targetSelectorUIBean.setSearchBean(tsSearchBean);
    targetSelectorUIBean.setSingleSelect(true);
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  /**
   * Takes the first selected target as the host, clears the chosen path and partially refreshes
   * component d7 so the popup shows the change.
   */
  public void returnFromTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
    List selHost = bean.getSelectedTargets();
    if (selHost != null && selHost.size() > 0)
    {
      setHostName(((TargetSelectorTarget)bean.getSelectedTargets().get(0)).getTargetName());
      setSarPath((String) null);
      UIComponent comp = re.getComponent(); 
      comp = comp.findComponent(D7);
      AdfUtil.addPartialTarget(comp);
    }
  }
  
  /**
   * Each returned entry is a map with isDirectory, path and name, and setSelectedLocation throws
   * if any entry is a directory. If the host bean's credential reference has no GUID yet, it is
   * saved so processImportFromAgent can use it later. A failed save is shown through errorMessage
   * instead of being thrown.
   */
  public void returnFromRFB(ReturnEvent event)
  {
    List selFiles = (ArrayList)event.getReturnValue();
    if(selFiles == null ||  selFiles.size() == 0)
    {
     return;
    }
    this.setSelectedLocation(selFiles);
    try
    {
      EMExecutionContext emCtx = EMExecutionContext.getExecutionContext();
      if (hostList != null)
      {
        if (hostList.get(0) != null)
        {
          EMCredentialReference credRef = hostList.get(0).getCredentialReference();
          if (credRef.getReferenceGuid() == null)
          {
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            svc.saveCredentialReference(emCtx.getConnection(), credRef);
          }
        }
      }
    }
    catch (EMCredentialException ece)
    {
      m_log.severe("Internal Error. Exception Stack Trace is : ", ece);
      errorMessage =  new LocalizedMessage(uiRscBundle, "ERROR_SAVING_CREDS").getValue(
        this.getApplicationModule().getSession().getLocale());
    }
    catch (Exception e)
    {
      m_log.severe("Internal Error. Exception Stack Trace is : ", e);
      errorMessage =  new LocalizedMessage(uiRscBundle, "ERROR_SAVING_CREDS").getValue(
        this.getApplicationModule().getSession().getLocale());
    }
    UIComponent comp = event.getComponent(); 
    comp = comp.findComponent(D7);
    AdfUtil.addPartialTarget(comp);
  }
  
  

  /**
   * Example: ("/tmp/","a.zip") and ("/tmp/","b.zip") give sarPath "/tmp/a.zip ; /tmp/b.zip" and
   * both full paths in fileNames. A directory aborts with ERR_NOT_A_FILE naming its full path. A
   * null list clears sarPath and leaves fileNames unchanged.
   */
  public void setSelectedLocation(List selFiles)
  {
    if (selFiles != null)
    {
      fileNames = new String[selFiles.size()];

      for (int i = 0; i < selFiles.size(); i++)
      {
        Map oneRow = (Map)selFiles.get(i);
        Boolean isDir = (Boolean)oneRow.get("isDirectory");

        String parentPath = (String)oneRow.get("path");
        String filename = (String)oneRow.get("name");
        if (isDir)
        {
          Object[] args = { parentPath + filename };
          throw new EMApplicationException(MessageType.ERROR,
                                           new LocalizedMessage(uiRscBundle,
                                                                ERR_NOT_A_FILE,
                                                                args), null,
                                           null);
        }
        else
        {
          // The first file starts the display string; later files are appended after the " ; "
          // separator.
          if (i == 0)
          {
            sarPath = parentPath + filename;
          }
          else
          {
            sarPath = sarPath + " ; " + parentPath + filename;
          }
          fileNames[i] = parentPath + filename;
          errorMessage = null;
        }
      }
    }
    else
    {
      sarPath = null;
    }
  }
  
  /**
   * Creates a fresh host bean for the current hostName on every call and sets it to always save
   * new credentials. The credential reference read later is therefore the one on the bean from the
   * most recent call.
   */
  public List getHostList()
  {
    hostList.clear();
    RfbHostBean  rfb = new RfbHostBean(hostName);
    rfb.setAlwaysSaveNewCred(true);
    hostList.add(rfb); 
    return hostList;
  }
  
  /**
   * Lets the remote file browser select several files, which are imported together as one
   * multipart archive.
   */
  public String getSelectionType()
  {
    return "multiple";
  }
  
  public boolean isShowTree()
  {
    return true;
  }
  
  
  /**
   * Both the host and the archive path must be non-null and non-empty. Otherwise the
   * mandatory-fields error is shown in component d7; when both are set, the popup closes and the
   * progress-tracked import starts.
   */
  public void importCheck(ActionEvent ae)
  {
    if ((hostName == null) || (EMPTY_STRING.equalsIgnoreCase(hostName)) || (sarPath == null) ||
      (EMPTY_STRING.equalsIgnoreCase(sarPath)))
    {
      errorMessage = new LocalizedMessage(uiRscBundle, ALL_FIELDS_MANADATORY).getValue(
        this.getApplicationModule().getSession().getLocale());
      UIComponent comp = ae.getComponent(); 
      comp = comp.findComponent(D7);
      AdfUtil.addPartialTarget(comp);
    }
    else 
    {
      AdfUtil.addScript("closepopup_p_import();");
      launchIndProgress();
    }
  }
  
  /**
   * ProgressHandler calls processImportFromAgent back through PROCESS_IMPORT_FROM_AGENT and
   * refreshes the base page when done; returning null keeps JSF on the current page.
   */
  public String launchIndProgress()
  {   
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod(PROCESS_IMPORT_FROM_AGENT);
    ph.setTaskName(new LocalizedMessage(uiRscBundle, IMPORT_UPDATE).getValue(
        this.getApplicationModule().getSession().getLocale()));
    ph.setFailureMessage(new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(
        this.getApplicationModule().getSession().getLocale()));
    ph.setRefreshBasePage(true);
    ph.launchProgress();
    return null;
  }
  
  /**
   * Runs in order: credential reference from the host bean, database connection, local-store
   * check, one remote fetch per file in fileNames, then one import. Each failure is thrown as a
   * SelfUpdateException with the CUSTOM_IMPORT_EXCEPTION code and a localized message. The outer
   * catch then sets the FAILED status with the IMPORT_FAILURE_NO_REASON prefix, while other error
   * codes get the IMPORT_FAILURE prefix.
   */
  public void processImportFromAgent()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    String displayMessage = null;
    File sarfile = null;
    String logMsg = null;
    boolean firstIter = true;
    String exceptionMessage = null;
    Locale locale = this.getLocale();
    ArrayList<File> sarfiles = new ArrayList<File>();
    
    try
    {
      EMCredentialReference credRef = null;
      try
      {
        credRef = hostList.get(0).getCredentialReference();
      }
      catch (Exception e)
      {
        m_log.severe("Internal Error. Exception Stack Trace is : ", e);
        exceptionMessage = e.getMessage();
        if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        {
        displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_CREDS).getValue(locale) + "  " + exceptionMessage;
        }
        else
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_CREDS_NR).getValue(locale);
        }
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }

      if(credRef == null)
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, INVALID_CREDENTIALS).getValue(locale);
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      
      // conn stays null when there is no security context, and the later calls then receive null.
      Connection conn = null;
      try
      {
        EMSecurityContext sec = EMSecurityContext.getSecurityContext();
        if(sec != null)
        {
          conn = EMSecurityContext.getConnection();
        }
      }
      catch (SQLException e)
      {
        m_log.severe(e.getMessage(), e);
        displayMessage = new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION).getValue(locale);
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      
      // The not-configured SelfUpdateException is thrown after this try, so the user sees
      // LOCALSTORE_NOT_CONFIGURED rather than the configuration retrieval message.
      boolean localStoreConfigured = false;
      try
      {
        localStoreConfigured = SelfUpdateConfigManager.isLocalStoreConfigured(conn);
      }
      catch(Exception e)
      {
        m_log.severe(e.getMessage(), e);
        displayMessage = new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_CONFIG).getValue(locale);
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      if(!localStoreConfigured)
      {
        displayMessage = new LocalizedMessage(uiRscBundle, LOCALSTORE_NOT_CONFIGURED).getValue(locale);
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      
      // logMsg collects the names for logging and the success message, for example "a.zip, b.zip".
      for (String fileName : fileNames)
      {
        if (firstIter)
        {
          logMsg = fileName;
        }
        else
        {
          logMsg+= ", " + fileName;
        }
        
        firstIter = false;
        
        try
        {
          sarfile =
              SelfUpdateUtility.getRemoteFile(credRef, hostName, fileName, conn);
        }
        catch(Exception e)
        {
          m_log.severe(e.getMessage(), e);
          // The message arguments use the whole sarPath display string, not the single file that
          // failed.
          Object[] args = {sarPath, hostName };
          if (e.getMessage() != null && !EMPTY_STRING.equalsIgnoreCase(e.getMessage()))
          {
            displayMessage = new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_REMOTE_SAR, args).getValue(locale) + "  " + e.getMessage();
          }
          else
          {
            displayMessage = new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_REMOTE_SAR_NR, args).getValue(locale);
          }
          // Deletes the local copies already fetched, because importUpdateArchive, which deletes
          // them in every other case, will not run.
          for (File fetched : sarfiles)
          {
            fetched.delete();
          }
          throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
        }
        
        sarfiles.add(sarfile);
      }  
    
      int exitcode = -1;
      StringBuilder outbuf = new StringBuilder();
      // Any count other than one, including zero, takes the multipart path.
      boolean multipart = (sarfiles.size() == 1) ? false : true;
        
      if(m_log.isFineEnabled())
      {
        m_log.info(IMPORTING_SELF_UPDATE_ARCHIVE_FILES_LOG + logMsg);
      }
      
      exitcode = importUpdateArchive(sarfiles, multipart, outbuf, conn);
      
      // Only exit code 0 counts as success; any other code reports FAILED with the processSar
      // output appended to the message.
      if(exitcode == 0)
      {
       if(!multipart)
       {
       Object[] args = { hostName, logMsg};
       displayMessage = new LocalizedMessage(uiRscBundle, IMPORT_SUCCESS3, args).getValue(locale);
       }
        else
       {
          Object[] args = { hostName, logMsg};
         displayMessage = new LocalizedMessage(uiRscBundle, IMPORT_SUCCESS3_MULTIPART, args).getValue(locale);
         }

       if(m_log.isFineEnabled())
       {
         m_log.info("Import successful for the specified self update archive file.");
       }
       
       ph.setCurrentMessage(displayMessage);
       // The progress value is reset to 0 in every outcome; only the status differs.
       ph.setValue(0L);
       ph.setStatus(ProgressHandler.Status.COMPLETED);
      }
      else
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale) + " " + outbuf.toString();
        ph.setCurrentMessage(displayMessage);
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
      }
    }
      catch (SelfUpdateException se)
    {
      exceptionMessage = se.getMessage();
      if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
      {
        if(se.getErrorCode() == SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode())
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale) + "  " + exceptionMessage;
        }
        else
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE).getValue(locale) + "  " + exceptionMessage;
        }
      }
      else
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale);
      }
      
    ph.setCurrentMessage(displayMessage);
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.FAILED);
    }
      catch(Exception e)
    {
        exceptionMessage = e.getMessage();
      if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale)  + "  " + exceptionMessage;
      }
      else
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale);
      }
        
      ph.setCurrentMessage(displayMessage);
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
    }      
  }
   
  /**
   * Wraps the files as a single archive (part number 1) or a multipart archive, processes it and
   * commits. Any exception rolls the transaction back. XSD validation failures become a HIGHER_EDK
   * message with the CUSTOM_IMPORT_EXCEPTION code; other failures are rethrown with their own
   * message. The finally block deletes every file in every outcome, so callers must not use them
   * afterwards.
   */
  public int importUpdateArchive(ArrayList<File> sarfiles, boolean multipart, StringBuilder outbuf, Connection conn) throws SelfUpdateException
  {
      String exceptionMessage = null;
      String displayMessage = null;
      Locale locale = this.getLocale();
      int exitcode = -1;
     try
    {
     SelfUpdateArchive sar = null;
     
     if(!multipart)
     {
       sar =new SelfUpdateArchive(sarfiles.get(0), 1);
     }
   else
     {
       sar = new SelfUpdateMultiPartArchive(sarfiles);
     }
      exitcode =
          SelfUpdateArchiveHandler.processSar(conn, sar, outbuf, false);
        
      // The commit is reached whenever processSar returns, including with a nonzero exit code.
      conn.commit();
     return exitcode;
    }
    catch (SelfUpdateException se)
    {
      JDBCUtil.forceTransactionRollback(conn);
      exceptionMessage = se.getMessage();
      m_log.severe(exceptionMessage, se);
      if(se.getErrorCode() == SelfUpdateErrorCodes.XSD_VALIDATION_EXCEPTION.getInternalCode())
      {
        if (exceptionMessage != null &&
            !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        {
          displayMessage =
              new LocalizedMessage(uiRscBundle, HIGHER_EDK).getValue(locale) +
              "  " + exceptionMessage;
        }
        else
        {
          displayMessage =
              new LocalizedMessage(uiRscBundle, HIGHER_EDK_NR).getValue(locale);
        }
        throw new SelfUpdateException(displayMessage,
                                      SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      else
      {
        // Rebuilt without an explicit error code, so callers do not treat it as
        // CUSTOM_IMPORT_EXCEPTION and prefix it with IMPORT_FAILURE.
        displayMessage = exceptionMessage;
        throw new SelfUpdateException(displayMessage);
      }
    }
    catch (Exception ex)
    {
      JDBCUtil.forceTransactionRollback(conn);
      exceptionMessage = ex.getMessage();
      m_log.severe(ex.getMessage(), ex);
      throw new SelfUpdateException(exceptionMessage);
    }
    finally
    {
      if (sarfiles != null)
      {
        for(File sarFile : sarfiles)
        {
          sarFile.delete();
        }
      }
    } 
  }
  
  /**
   * Keeps the uploaded file for processImportFromWS.
   */
  public void fileUploadValueChanged(ValueChangeEvent valueChangeEvent)
  {
    file = (UploadedFile)valueChangeEvent.getNewValue();
  } 
  
  /**
   * Opens the wait popup and pre-loads failure texts, so any early exit shows a failure. It copies
   * the upload into a temporary "sar*.zip" in the staging location, creating that directory if
   * needed, and imports it as a single archive. On success it switches the popup to the
   * confirmation icon and texts. It always finishes by closing the wait popup and opening the
   * result popup.
   */
  public void processImportFromWS()
  {
    AdfUtil.addScript(SHOW_POPUP_JS);
    String displayMessage = null;
   
    String exceptionMessage = null;
    Locale locale = this.getLocale();
    popupTitle = new LocalizedMessage(uiRscBundle, ERROR).getValue(locale);
    popupHeader = new LocalizedMessage(uiRscBundle, IMP_UPDATE_FAILED).getValue(locale);
    popupText =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale); 
    
    try
    {
    if (file != null)
    {
      InputStream inputStream = null;
      SelfUpdateConfiguration config = null;
      
      Connection conn = null;
      try
      {
        EMSecurityContext sec = EMSecurityContext.getSecurityContext();
        if(sec != null)
        {
          conn = EMSecurityContext.getConnection();
        }
      }
      catch (SQLException e)
      {
        m_log.severe(e.getMessage(), e);
        displayMessage = new LocalizedMessage(uiRscBundle, CONNECTION_EXCEPTION).getValue(locale);
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      
      
      File sarfile = null; 
      
      try
      {
        inputStream = file.getInputStream();
        config = SelfUpdateConfigManager.getConfiguration(conn);
        File dir = new File(config.getStagingLocationPath());
        if (!dir.exists())
          dir.mkdirs();
        // createTempFile picks a unique name, so concurrent uploads do not overwrite each other;
        // importUpdateArchive deletes the file once it has run.
        sarfile = File.createTempFile("sar", ".zip", dir);
        sarfile.deleteOnExit();
        SelfUpdateUtility.inputstreamToFile(inputStream, sarfile);
      }
      catch(Exception e)
      {
        exceptionMessage = e.getMessage();
        m_log.severe(exceptionMessage, e);
        if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_FROM_WS).getValue(locale) + "  " + exceptionMessage;
        }
        else
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, ERROR_RETRIEVING_FROM_WS_NR).getValue(locale);
        }
        // A partly written temporary file is removed before failing, since the import step that
        // would delete it is skipped.
        if(sarfile != null)
        {
          sarfile.delete();
        }
        throw new SelfUpdateException(displayMessage,SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode());
      }
      
      ArrayList<File> sarfiles = new ArrayList<File>();
      sarfiles.add(sarfile);

      int exitcode = -1;
      StringBuilder outbuf = new StringBuilder();
      
      if (m_log.isFineEnabled())
      {
        m_log.info("Importing self update archive file " + file.getFilename() + " from workstation.");
      }

      exitcode = importUpdateArchive(sarfiles, false, outbuf, conn);
      if (exitcode == 0)
      {
        displayMessage = new LocalizedMessage(uiRscBundle, IMPORT_SUCCESS_FROM_WS).getValue(locale);
       
        if(m_log.isFineEnabled())
        {
          m_log.info("Import successful for the specified self update archive file.");
        }
        popupImageIcon = CONFIRM_TITLE_ICON_IMAGE;
        popupTitle = new LocalizedMessage(uiRscBundle, CONFIRMATION).getValue(locale);
        popupHeader = new LocalizedMessage(uiRscBundle, IMP_UPDATE_SUCCESS).getValue(locale);
        popupText = displayMessage;
      }
      else
      {
        displayMessage = new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale) + outbuf.toString(); 
        popupText = displayMessage; 
      }
    }
      else
      {
       displayMessage = new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_CHK_FILE).getValue(locale);
       popupText = displayMessage;
    }
    }
    catch (SelfUpdateException se)
    {
      exceptionMessage = se.getMessage();
      if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
      {
        if(se.getErrorCode() == SelfUpdateErrorCodes.CUSTOM_IMPORT_EXCEPTION.getInternalCode())
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale) + "  " + exceptionMessage;
        }
        else
        {
          displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE).getValue(locale) + "  " + exceptionMessage;
        }
      }
      else
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale);
      } 
      popupText = displayMessage;
    }
    catch(Exception e)
    {
      exceptionMessage = e.getMessage();
      if (exceptionMessage != null && !EMPTY_STRING.equalsIgnoreCase(exceptionMessage))
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale) + "  " + exceptionMessage;
      }
      else
      {
        displayMessage =  new LocalizedMessage(uiRscBundle, IMPORT_FAILURE_NO_REASON).getValue(locale);
      }
      popupText = displayMessage;
    }
     // Reached after every branch and catch, so the result popup opens whether the import
     // succeeded or failed.
     AdfUtil.addScript(CLOSE_POPUP_JS);
    AdfUtil.addScript(SHOW_POPUP_2_JS);
  }
  
  /**
   * Clears errorMessage so a stale validation error disappears once a path is set; setHostName
   * does the same.
   */
  public void setSarPath(String sarPath)
  {
    errorMessage= null;
    this.sarPath = sarPath;
  }

  public String getSarPath()
  {
    return sarPath;
  }

  public void setHostName(String hostName)
  {
    errorMessage= null;
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setFile(UploadedFile file)
  {
    this.file = file;
  }

  public UploadedFile getFile()
  {
    return file;
  }
   
  public void setImportEmcliCommand1(String importEmcliCommand1)
  {
    this.importEmcliCommand1 = importEmcliCommand1;
  }

  public String getImportEmcliCommand1()
  {
    return importEmcliCommand1;
  }

  public void setImportEmcliCommand2(String importEmcliCommand2)
  {
    this.importEmcliCommand2 = importEmcliCommand2;
  }

  public String getImportEmcliCommand2()
  {
    return importEmcliCommand2;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setShowProgress(boolean showProgress)
  {
    this.showProgress = showProgress;
  }

  public boolean isShowProgress()
  {
    return showProgress;
  }

  public String getPopupImageIcon()
  {
    return popupImageIcon;
  }

  public String getPopupTitle()
  {
    return popupTitle;
  }

  public String getPopupText() 
  {
    return popupText;
  }

  public String getPopupHeader()
  {
    return popupHeader;
  }

  public void setInvalidConfig(boolean invalidConfig)
  {
    this.invalidConfig = invalidConfig;
  }

  public boolean isInvalidConfig()
  {
    return invalidConfig;
  }

  /**
   * Uses the application module session's locale, so it needs an active binding context like
   * getApplicationModule.
   */
  public Locale getLocale()
  {
    return (this.getApplicationModule().getSession().getLocale());    
  }
  
  /**
   * Reads from the current entity-type row; getEtName and getEtVersion follow the same pattern.
   */
  public String getResourceCategory()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    return  currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.RESOURCECATEGORY).toString();
  }
  
  public String getEtName()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    return  currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.ETNAME).toString();
  }
  
  public String getEtVersion()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    return currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.ETVERSION).toString();
  }
  
  /**
   * Builds the identifying-attribute headers and the revision flag for the current entity type,
   * recomputing them only when its name or version differs from the cached pair. It scans every
   * row of EntityTypeAttribInfo1Iterator through a secondary iterator and fills slot order-1 for
   * each matching row. Example: order 1 labelled "Version" and order 2 named "Revision" give
   * localized VERSION and REVISION headers and return true. Without a current row or its key
   * attributes, the headers are emptied and false is returned.
   */
  public boolean isAttr2Revision()
  {
    SelfUpdateAMImpl appModule = getApplicationModule();
    SelfupdateEntityTypeVOImpl entityTypeVO = appModule.getSelfupdateEntityType1();
    Row currentRow = entityTypeVO.getCurrentRow();
    
    if (currentRow == null)
    {
      attribHeaders = new String[5];
      return false;
    }
    
    Object etNameObj = currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.ETNAME);
    Object etVersionObj =  currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.ETVERSION);
    Object rscCategoryObj = currentRow.getAttribute(SelfupdateEntityTypeVORowImpl.RESOURCECATEGORY);
    if(etNameObj != null && etVersionObj != null && rscCategoryObj != null)
    {
    

    String etName = etNameObj.toString();
    String etVersion = etVersionObj.toString();
    String resourceCategory = rscCategoryObj.toString(); 
    String tempAttrDisplayLabel = null;
    // A null cache or a changed name or version starts a fresh header array and flag before the
    // scan.
    if(lastEtName == null || lastEtVersion == null || !lastEtName.equals(etName) || !lastEtVersion.equals(etVersion))
    {
      attr2isRevision = false;
      attribHeaders = new String[5];
      JUIteratorBinding iterBind =(JUIteratorBinding)AdfUtil.resolveVariable("bindings.EntityTypeAttribInfo1Iterator");
      int attrOrder = 0;
      RowSetIterator iter = iterBind.getViewObject().createRowSetIterator(null);
      iter.reset();
      while(iter.hasNext())
      {
        Row row = iter.next();
        if(((String)row.getAttribute("EtName")).toString().equals(etName) && ((String)row.getAttribute("EtVersion")).equals(etVersion))
        {
          attrOrder = ((oracle.jbo.domain.Number)row.getAttribute("IdentifyingAttrOrder")).intValue();
          tempAttrDisplayLabel = ((String)row.getAttribute("IdentifyingAttrLabel"));
          String attribName = (String)row.getAttribute(EntityTypeAttribInfoVORowImpl.IDENTIFYINGATTRNAME);
          // The flag depends on the internal attribute name, not the display label, and only on
          // attribute order 2.
          if (attribName !=null && attrOrder == 2 && attribName.trim().equalsIgnoreCase("Revision"))
          {
            attr2isRevision =  true;
          }
          if (version.equalsIgnoreCase(tempAttrDisplayLabel))
          {
            attribHeaders[attrOrder -1] =  SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(), "VERSION", this.getResourceBundle(),tempAttrDisplayLabel);
          }
          else if (revision.equalsIgnoreCase(tempAttrDisplayLabel))
          {
            attribHeaders[attrOrder -1] =  SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(), "REVISION", this.getResourceBundle(),tempAttrDisplayLabel);
          }
          else if(osplatform.equalsIgnoreCase(tempAttrDisplayLabel))
          {
            attribHeaders[attrOrder -1] =  SelfupdateMessageUtil.getLocalizedLabel(this.getLocale(), "OSPLATFORM", this.getResourceBundle(),tempAttrDisplayLabel);
          }
          else
          {
            // Labels other than the three built-in ones are localized through the row's own NLS id
            // in the entity type's resource category.
            attribHeaders[attrOrder -1] =  SelfupdateMessageUtil.getLocalizedLabel(this.getApplicationModule().getSession().getLocale(), (String)row.getAttribute("IdentifyingAttrNlsid"), resourceCategory, tempAttrDisplayLabel);
          }
        }
      }
      iter.closeRowSetIterator();
    }
    lastEtName = etName;
    lastEtVersion = etVersion;
    return attr2isRevision;
    }
    else
    {
      attribHeaders = new String[5];
      return false;
    }
  }
  
  /**
   * attribHeaders is null until isAttr2Revision has run, so the page must evaluate that method
   * before any header getter.
   */
  public String getAttrib5Header()
  {
    return attribHeaders[4];
  }
  
  public String getAttrib4Header()
  {
    return attribHeaders[3];
  }
  
  public String getAttrib3Header()
  {
    return attribHeaders[2];
  }
  
  public String getAttrib2Header()
  {
    return attribHeaders[1];
  }
  public String getAttrib1Header()
  {
    return attribHeaders[0];
  }
  
  /**
   * Makes the selected row current in the table's iterator through its key string. It stores the
   * range start and row index in pageFlowScope and keeps the event for later replay. A selection
   * with no row data is ignored.
   */
  public void onTableSelect(SelectionEvent selectionEvent)
  {
    RichTable table = (RichTable)selectionEvent.getSource();
    CollectionModel tableModel = (CollectionModel)table.getValue();
    JUCtrlHierBinding adfTableBinding = (JUCtrlHierBinding)tableModel.getWrappedData();
    DCIteratorBinding tableIteratorBinding = adfTableBinding.getDCIteratorBinding();
    Object selectedRowData = table.getSelectedRowData();
    JUCtrlHierNodeBinding nodeBinding = (JUCtrlHierNodeBinding) selectedRowData;
    if(nodeBinding == null)
    {
      return;
    }
    Key rowKey = nodeBinding.getRowKey();
    if(rowKey != null)
    {
      getApplicationModule();
      tableIteratorBinding.setCurrentRowWithKey(rowKey.toStringFormat(true));
      int startRange = tableIteratorBinding.getRangeStart();
      int rowIndex = tableIteratorBinding.getCurrentRowIndexInRange();
      AdfUtil.pageFlowScope().put("EntityTypeStartRange", startRange);
      AdfUtil.pageFlowScope().put(SELECTED_ROW_INDEX, rowIndex);
      lastSelection = selectionEvent;
    }
  }
  
  /**
   * Replays the last selection after a sort, so the same entity type stays current even though its
   * position may change.
   */
  public void onTableSort(SortEvent sortEvent)
  {
    if(lastSelection != null)
    {
      lastSelection.queue();
    }
  }
  
  /**
   * Removes the stored row index and range start from pageFlowScope.
   */
  private void resetTableSelection()
  {
    Map map = AdfUtil.pageFlowScope();
    getApplicationModule();
    map.remove(SELECTED_ROW_INDEX);
    Map map1 = AdfUtil.pageFlowScope();
    getApplicationModule();
    map1.remove("EntityTypeStartRange");
  }
  
  /**
   * Remembers the query so queryByExample can clear it later, then hands it to the view object's
   * processQuery binding.
   */
  public void onTableFilter(QueryEvent queryEvent)
  {
    lastQuery = queryEvent;
    AdfUtil.invokeEL("#{bindings.SelfupdateEntityType1Query.processQuery}", new Class[] { QueryEvent.class }, new Object[] { queryEvent });
    AdfUtil.addScript("hideQBE();");
  }

  /**
   * Toggles the table's filter row. When hiding it after a filter was applied, it clears the
   * filter criteria, re-runs the query and moves the view object to range start 0 and the first
   * row. The table is found by the fixed id "emT:pt1:pc1:t1"; if that lookup returns null, it logs
   * and does nothing.
   */
  public void queryByExample(ActionEvent actionEvent)
  {
    RichTable table = (RichTable)AdfUtil.findComponent("emT:pt1:pc1:t1");
    if(table == null)
    {
      m_log.severe("Internal error. Can't find ADF table component emT:pt1:pc1:t1. Query by example aborted");
      return;
    }
    boolean filterVisible =  table.isFilterVisible();
    table.setFilterVisible(!filterVisible);
    if(filterVisible && lastQuery != null)
    {
     FilterableQueryDescriptor fqd = 
                               (FilterableQueryDescriptor)lastQuery.getDescriptor();
                           fqd.getFilterCriteria().clear();
                           AdfUtil.invokeEL("#{bindings.SelfupdateEntityType1Query.processQuery}", 
                                            new Class[] { QueryEvent.class }, 
                                            new Object[] { lastQuery });
                           ViewObjectImpl vo = (ViewObjectImpl) getApplicationModule().getSelfupdateEntityType1();
                           if(vo != null)
                           { 
                             vo.setRangeStart(0);
                             vo.setCurrentRowAtRangeIndex(0);
                           }
    }
    AdfUtil.addPartialTarget("emT:pt1:pc1");
    AdfUtil.addScript("hideQBE();");
  }
  
  public void refreshTableOnPopupClose(PopupCanceledEvent popupCanceledEvent) 
  {
    AdfUtil.addScript("hideQBE();");
  }

  public void resetQBEonPopupLaunch(PopupFetchEvent popupFetchEvent) 
  {
    AdfUtil.addScript("hideQBE();");    
  }
                           
  /**
   * Maps the severity to an icon and a localized title, trims the detail into errPopupMessage and
   * opens the error popup; the summary is not used. A null message, severity or detail is logged
   * and ignored. A severity outside the four checked leaves the previous icon and title.
   */
  private void addMessage(FacesMessage message)
  {
    if(message == null)
    {
      m_log.severe( "Message is null. Can't invoke Self Update error message.");
                return;
    }
    FacesMessage.Severity s = message.getSeverity();
    String content = message.getDetail();
    if(s == null || content == null)
    {
      m_log.severe("Message severity or detail is null. Can't invoke Self Update error message.");
      return;
    }
    if(s == FacesMessage.SEVERITY_ERROR)
    {
      setErrPopupIcon("/images/error.png");
      setErrPopupTitle(new LocalizedMessage(uiRscBundle, ERROR).getValue(this.getLocale()));
    }
    else
    if(s == FacesMessage.SEVERITY_FATAL)
    {
      setErrPopupIcon("/images/error.png");
      setErrPopupTitle(new LocalizedMessage(uiRscBundle, "CRITICAL_ERROR").getValue(this.getLocale()));
    }
    else
    if(s == FacesMessage.SEVERITY_WARN)
    {
      setErrPopupIcon("/images/warning.png");
      setErrPopupTitle(new LocalizedMessage(uiRscBundle, "WARNING").getValue(this.getLocale()));
    }
    else
    if(s == FacesMessage.SEVERITY_INFO)
    {
      setErrPopupIcon("/images/info.png");
      setErrPopupTitle(new LocalizedMessage(uiRscBundle, "INFORMATION").getValue(this.getLocale()));
    }
    setErrPopupMessage(content.trim());
    AdfUtil.addScript("show_su_err_popup();");
  }

  public void setErrPopupIcon(String errPopupIcon)
  {
    this.errPopupIcon = errPopupIcon;
  }

  public String getErrPopupIcon()
  {
    return errPopupIcon;
  }

  public void setErrPopupMessage(String errPopupMessage)
  {
    this.errPopupMessage = errPopupMessage;
  }

  public String getErrPopupMessage()
  {
    return errPopupMessage;
  }

  public void setErrPopupTitle(String errPopupTitle)
  {
    this.errPopupTitle = errPopupTitle;
  }

  public String getErrPopupTitle()
  {
    return errPopupTitle;
  }
  
  /**
   * Refreshes the informational-update table before popup p6 opens, so it shows current data.
   */
  public void showInfoEntityTable(ActionEvent actionEvent)
  {
    AdfUtil.invokeEL("#{bindings.refreshInfoTable.execute}");
    AdfUtil.addScript("showpopup_p6();");
  }
}
