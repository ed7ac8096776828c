/*
 * Lets users export, import and purge application metadata through a model bean, which is looked
 * up again from view scope on every call, either in the background or by streaming a file to the
 * browser. Remote import, remote export and purge each build a WorkWrapper that names a model
 * method and its arguments. They queue it on the WorkManager under a MessageStore id and open a
 * progress popup that follows that same id. A local import first saves the uploaded archive to a
 * temporary file and then takes the same background path. A local export runs synchronously into a
 * temporary file that is copied to the response stream. Tenant and exclude-base-docs choices live
 * as model scope parameters rather than fields, so they survive while the model's view scope
 * lives.
 */
package oracle.sysman.emas.view.j2eeApplication.admin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.j2eeApplication.admin.ConfigureMDSConnectionsModel;
import oracle.sysman.emas.rsc.j2eeApplication.admin.AppAdminMsg;
import oracle.sysman.emas.rsc.jdbc.JDBCMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Configure MDS Connection View class.
 */
public class ConfigureMDSConnectionsView
{
  /**
   * Managed-bean name under which pages resolve this view.
   */
  public static final String  BEAN_NAME = "emas_view_j2eeApplication_admin_ConfigureMDSConnectionsView";

  private final static Logger s_log     = Logger.getLogger(ConfigureMDSConnectionsView.class);

  /**
   * Keys for values this view keeps in the model's scope parameters; the getters and setters below
   * read and write only through these keys.
   */
  private static final String UPLOADED_IMPORT_FILE = "UPLOADED_IMPORT_FILE";
  private static final String EXCLUDE_BASE_DOCS = "EXCLUDE_BASE_DOCS";
  private static final String IMPORT_TENANT_NAME_DATA_SELECTED = "IMPORT_TENANT_NAME_DATA_SELECTED";
  private static final String IMPORT_TENANT_NAME_DATA_ENTERED = "IMPORT_TENANT_NAME_DATA_ENTERED";
  private static final String IMPORT_TENANT_NAME_RADIO_CHOSEN = "IMPORT_TENANT_NAME_RADIO_CHOSEN";
  /**
   * The two values stored under IMPORT_TENANT_NAME_RADIO_CHOSEN; a missing value is read as the
   * existing-tenant choice.
   */
  private static final String USE_EXISTING_TANANT = "USE_EXISTING_TANANT";
  private static final String USE_NEW_TANANT = "USE_NEW_TANANT";
  private static final String EXPORT_TENANT_NAME = "EXPORT_TENANT_NAME";

  /**
   * Loaded once per instance in the client locale; getLocalizedMessage falls back to the raw key
   * only if this is null.
   */
  private ResourceBundle      m_rscBundle;
  // The destination to export to
  private String              m_exportDestination;
  // The file path to import from
  private String              m_importSource;
  // The number of time units to purge older than.
  private int                 m_purgeOlderThanNum;
  // The time unit of the purge number.
  private long                m_purgeOlderThanUnit = 24 * 3600;
  /**
   * Set by archiveUploaded and mirrored into the model's scope so that doImportFromLocal can
   * recover it when this instance did not see the upload event.
   */
  private File                m_uploadedArchive  = null;
  
  /**
   * Input component that receives the "tenant name empty" error raised by
   * _validatingImportingNewTenantName; it is bound from the page.
   */
  private UIComponent _newTenantNameUIComponent;

  /**
   * The bundle's locale is fixed at construction, so a later change of client locale is not seen
   * by this instance.
   */
  public ConfigureMDSConnectionsView()
  {
    super();
    m_rscBundle = ResourceBundle.getBundle(AppAdminMsg.class.getName(), NLSUtil.getClientLocale());
  }
  
  public UIComponent getNewTenantNameUIComponent()
  {
    return _newTenantNameUIComponent;
  }
  
  public void setNewTenantNameUIComponent(UIComponent data)
  {
    _newTenantNameUIComponent = data;
  }

  /**
   * Returns null, after logging a warning, when no model is in view scope; every caller must
   * handle null.
   */
  private ConfigureMDSConnectionsModel _getModel()
  {
    // The model is fetched by EL expression on each call rather than cached, so it always reflects
    // the current view scope.
    ConfigureMDSConnectionsModel cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (cfgMDSConnModel == null)
    {
      s_log.warning("ConfigureMDSConnectionsModel is null.", new Object[] {});
    }
    return cfgMDSConnModel;
  }

  /**
   * Listener method for when the user uploads an archive.
   * <p>
   * @param event The value change event.
   */
  public void archiveUploaded(ValueChangeEvent event)
  {
    // The new value may be null, for example when the upload field is cleared; only an
    // UploadedFile is acted on.
    Object eventValue = event.getNewValue();
    if (eventValue != null && eventValue instanceof UploadedFile)
    {
      // The getNewValue method returns an UploadedFile
      ConfigureMDSConnectionsModel model = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
      try
      {
        UploadedFile file = (UploadedFile) event.getNewValue();
        // The upload is copied to its own temporary file so that a later request can still read it
        // by path, which the background import needs.
        File tempFile     = File.createTempFile("mds-import", ".dat");
        InputStream inStream = file.getInputStream();

        // save to file
        GeneralUtil.saveToFile(inStream, tempFile);

        // Kept both here and in the model, because a different view instance may handle the import
        // button.
        m_uploadedArchive = tempFile;
        
        if (model != null)
        {
          model.setScopeParameter(UPLOADED_IMPORT_FILE, m_uploadedArchive);
        }

        if (s_log.isLoggable(Level.INFO))
        {
          s_log.info("uploaded archive path =" + tempFile.getAbsolutePath(), new Object[] {});
        }
      }
      catch (Exception e)
      {
        s_log.warning("Exception occured when loading uploaded file", e);

        // On any failure both copies of the archive reference are cleared, so a following local
        // import fails with an empty-path error instead of using a stale file.
        m_uploadedArchive = null;
        if (model != null)
        {
          model.setScopeParameter(UPLOADED_IMPORT_FILE, null);
        }

        // Target name and type are passed only when the model exists, so that showErrorMessage can
        // swap in the farm target.
        showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"),
                         getLocalizedMessage("MDS_IMPORT_FAILS_MSG"),
                         e.getMessage(),
                         ((model == null) ? null: model.getTargetName()),
                         ((model == null) ? null: model.getTargetType()),
                         e);
      }
    }
  }

  /** Action handler method for when an import operation is performed from a remote file. */
  public void doImportFromRemote(ActionEvent event)
  {
    // A null or all-blank path, for example "   ", shows an error popup and nothing is queued.
    if ((m_importSource == null) || (m_importSource.trim().length() == 0))
    {
      ConfigureMDSConnectionsModel model = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
      showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), getLocalizedMessage("MDS_IMPORT_EMPTY_FILE_PATH"),
                       null,
                       ((model == null) ? null: model.getTargetName()),
                       ((model == null) ? null: model.getTargetType()),
                       null);
    }
    else if (_validatingImportingNewTenantName())
    {
      // Trimmed again before use because importDialogListener reads the field directly, not from
      // an argument.
      m_importSource = m_importSource.trim();
      // A null event is passed because the listener ignores it; the same method also serves as a
      // dialog close listener.
      importDialogListener(null);
    }
  }

  /** Action handler method for when an import operation is performed from a local machine's file. */
  public void doImportFromLocal(ActionEvent event)
  {
    ConfigureMDSConnectionsModel model = null;
    try
    {
       model = _getModel();
      if (model == null)
      {
        s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
        {});
        throw new Exception(m_rscBundle.getString("EM-01324"));
      }

      // Falls back to the copy that archiveUploaded stored in the model's scope.
      if (m_uploadedArchive == null)
      { // it is possible m_uploadedArchive not set when archiveUploaded(ValueChangeEvent) not invoked.
        m_uploadedArchive = (File) model.getScopeParameter(UPLOADED_IMPORT_FILE);
      }

      // Still null means no file was uploaded; the exception is caught below and shown as an
      // import failure popup.
      if (m_uploadedArchive == null)
      {
        s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
        {});
        throw new Exception(getLocalizedMessage("MDS_IMPORT_EMPTY_FILE_PATH"));
      }

      // A validation failure has already queued a FacesMessage, so returning without a popup is
      // intended.
      if (_validatingImportingNewTenantName())
      {
        // true selects the model's doImportTransfer method, which imports from the server-side
        // temporary file.
        _importDialogListener(m_uploadedArchive.getAbsolutePath(), true);
      }
    }
    catch (Exception e)
    {
      s_log.warning("Failed in importing the metadata.", e);

      showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"),
                       getLocalizedMessage("MDS_IMPORT_FAILS_MSG"),
                       e.getMessage(),
                       ((model == null) ? null: model.getTargetName()),
                       ((model == null) ? null: model.getTargetType()),
                       e);
    }
  }

  /** Action handler method for when an export operation is performed to a remote file. */
  public void doExportToRemote(ActionEvent event)
  {
    // Same blank check as remote import: null or whitespace only stops the export with a popup.
    if ((m_exportDestination == null) || (m_exportDestination.trim().length() == 0))
    {
      ConfigureMDSConnectionsModel model = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
      showErrorMessage(getLocalizedMessage("ERROR_POPUP_TITLE"), getLocalizedMessage("MDS_EXPORT_EMPTY_FILE_PATH"),
                       null,
                       ((model == null) ? null: model.getTargetName()),
                       ((model == null) ? null: model.getTargetType()),
                       null);
    }
    else
    {
      // Trimmed before exportDialogListener reads the field to build the work arguments.
      m_exportDestination = m_exportDestination.trim();
      exportDialogListener(null);
    }
  }

  /** Event handler method for when an export operation is performed to a local machine's file. */
  public void doExportToLocal(FacesContext context, OutputStream out)
  {
    FileInputStream inStream = null;
    File tempFile = null;
    
    try
    {
      // This export is synchronous: the model writes the archive, and it is then copied into the
      // response stream in the same request.
      ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
      if (m_cfgMDSConnModel == null)
      {
        s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
        {});
        throw new Exception(m_rscBundle.getString("EM-01324"));
      }

      // export to a temporary file, then stream it to the client
      tempFile = File.createTempFile("mds-export", ".dat");
      // The canonical path is passed so that the model writes to the exact temporary file that is
      // read back below.
      m_cfgMDSConnModel.doExportTransfer(tempFile.getCanonicalPath(), getExcludeBaseDocs(), getExportTenantName());
      
      // The stream is opened only after doExportTransfer returns, so it reads the finished file.
      inStream = new FileInputStream(tempFile);
      GeneralUtil.saveToOutputStream(inStream, out);
    }
    catch (Exception e)
    {
      s_log.warning("Failed in exporting the metadata.", e);

      String temp = getLocalizedMessage("MDS_EXPORT_FAILS_MSG_TEMP");
      String msg  = MessageFormat.format(temp, new Object[]{GeneralUtil.getMessage(e)});
      
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
      context.addMessage(null, message);

      // Unchecked exceptions are rethrown unchanged; checked ones are wrapped below, so the
      // download fails after the message is queued.
      if (RuntimeException.class.isAssignableFrom(e.getClass()))
      {
        throw (RuntimeException) e;
      }

      throw new RuntimeException("Failed in exporting metadata documents.", e);
    }
    finally
    {
      // Close errors are ignored so that they cannot mask the export outcome or skip the temporary
      // file deletion.
      if (inStream != null)
      {
        try
        {
          inStream.close();
        }
        catch (Exception ignored) {}
      }
      // The temporary export file is removed on both success and failure.
      if (tempFile != null)
      {
        tempFile.delete();
      }
    }
  }
  
  /**
   * Returns false only when multi-tenancy is on, the new-tenant option is chosen and the entered
   * name is empty; in all other cases the import may proceed.
   */
  private boolean _validatingImportingNewTenantName()
  {
    // With the existing-tenant option, the name comes from the select list, which
    // getImportSelectedTenantName always makes non-null.
    if (isMultiTenantEnabled() && isImportingWithNewTenantName())
    {
      if (GeneralUtil.isEmpty(getImportEnteredTenantName()))         
      {
        String msg = getLocalizedMessage("NEW_TENANT_NAME_EMPTY");
        // The message is attached to the tenant name field so that it shows beside the input
        // rather than in a popup.
        EmasViewUtil.addFaceMessage(getNewTenantNameUIComponent(), msg, msg, FacesMessage.SEVERITY_ERROR);
        return false;
      }
    }
    return true;
  }

  /** Action handler method for when a purge operation is performed. */
  public void doPurge(ActionEvent event)
  {
    // Purging has no pre-check of its own; the interval is taken from the current field values.
    purgeDialogListener(null);
  }

  /** Dialog close listener method for when the user closes the dialog. */
  public void exportDialogListener(DialogEvent event)
  {
    // Without a model there is nothing to run, so the request ends after the log entry with no
    // user-facing message.
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel == null)
    {
      s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
      {});
      return;
    }

    // session scope parameter for ProgressRegionView
    FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("emas_view_sdk_progress_ProgressRegionView", new ProgressRegionView());

    // The user name scopes the message store entry for the background task.
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();

    String userName = securityContext.getEMUser();

    // This id ties the queued work to the progress popup: the work writes progress under it and
    // the popup reads it.
    String messageStoreId = MessageStore.getInstance().register("doExport", userName);

    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(m_cfgMDSConnModel);
    wrapper.setMethod("doExport");
    wrapper.setMessageId(messageStoreId);
    // The types must match the signature of the model's doExport, because the WorkWrapper calls it
    // by name with exactly these types and arguments.
    wrapper.setArgTypes(new Class[]
                        {String.class, Boolean.class, String.class, String.class});
    wrapper.setArgs(new Object[]
                    {m_exportDestination, getExcludeBaseDocs(), getExportTenantName(), messageStoreId});

    // Queued for background execution; this method returns before the export runs.
    WorkManager.getInstance().addWork(wrapper);

    // The popup is told not to refresh the base page and shows no cancel button, so the task runs
    // to completion.
    ProgressRegionParam param = new ProgressRegionParam();
    param.setMessageStoreId(messageStoreId);
    param.setTaskName(getLocalizedMessage("EXPORT_TASK_NAME"));
    param.setCancelButtonVisible(false);
    param.setShowViewLogMessages(true);
    param.setDisplayAllProgressTexts(false);
    param.setRefreshBasePage(false);

    // The popup reads its parameters from page flow scope under this key, so they must be stored
    // before it is shown.
    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
    ProgressRegionView.showProgressRegionPopup();

    return;
  }

  /** Dialog close listener method for when the user closes the dialog. */
  public void importDialogListener(DialogEvent event)
  {
    // Remote import: the path is the trimmed m_importSource, and false selects the model's
    // doImport.
    _importDialogListener(m_importSource, false);
  }

  /**
   * Shared by local and remote import; the two differ only in the model method name, and both take
   * the source, a tenant name and the message id.
   */
  private void _importDialogListener(String importSource, boolean local)
  {
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel == null)
    {
      s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
      {});
      return;
    }

    // session scope parameter for ProgressRegionView
    FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("emas_view_sdk_progress_ProgressRegionView", new ProgressRegionView());

    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();

    String userName = securityContext.getEMUser();

    // doImportTransfer receives the server temporary file from an upload; doImport receives a path
    // the user typed.
    String methodName = local ? "doImportTransfer" : "doImport";
    
    String messageStoreId = MessageStore.getInstance().register(methodName, userName);

    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(m_cfgMDSConnModel);
    wrapper.setMethod(methodName);
    wrapper.setMessageId(messageStoreId);
    wrapper.setArgTypes(new Class[] {String.class, String.class, String.class});
    // The tenant argument follows the radio choice: the selected list value, which defaults to the
    // first option, or the entered name, which defaults to "".
    wrapper.setArgs(new Object[]{importSource,
                                 isImportingWithExistingTenantName() ? getImportSelectedTenantName() : getImportEnteredTenantName(),
                                 messageStoreId
                                });

    // Queued in the background; validation has already run in doImportFromRemote or
    // doImportFromLocal.
    WorkManager.getInstance().addWork(wrapper);

    ProgressRegionParam param = new ProgressRegionParam();
    param.setMessageStoreId(messageStoreId);
    param.setTaskName(getLocalizedMessage("IMPORT_TASK_NAME"));
    param.setCancelButtonVisible(false);
    param.setShowViewLogMessages(true);
    param.setDisplayAllProgressTexts(false);
    param.setRefreshBasePage(false);

    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
    ProgressRegionView.showProgressRegionPopup();

    return;
  }

  /** Dialog close listener method for when the user closes the dialog. */
  public void purgeDialogListener(DialogEvent event)
  {
    // Same background pattern as export, with a single computed interval argument.
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel == null)
    {
      s_log.severe(m_rscBundle.getString("EM-01324"), new Object[]
      {});
      return;
    }

    // The int count is promoted to long before multiplying, so with the default unit 24*3600 =
    // 86400, a count of 3 gives 259200.
    long olderThan = m_purgeOlderThanNum * m_purgeOlderThanUnit;

    // session scope parameter for ProgressRegionView
    FacesContext.getCurrentInstance().getExternalContext().getSessionMap().put("emas_view_sdk_progress_ProgressRegionView", new ProgressRegionView());

    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();

    String userName = securityContext.getEMUser();

    String messageStoreId = MessageStore.getInstance().register("doPurge", userName);

    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(m_cfgMDSConnModel);
    wrapper.setMethod("doPurge");
    wrapper.setMessageId(messageStoreId);
    // Must match the model's doPurge signature, with a primitive long and then the message id.
    wrapper.setArgTypes(new Class[]
                        {long.class, String.class});
    wrapper.setArgs(new Object[]
                    {olderThan, messageStoreId});

    WorkManager.getInstance().addWork(wrapper);

    ProgressRegionParam param = new ProgressRegionParam();
    param.setMessageStoreId(messageStoreId);
    param.setTaskName(getLocalizedMessage("PURGE_TASK_NAME"));
    param.setCancelButtonVisible(false);
    param.setShowViewLogMessages(true);
    param.setDisplayAllProgressTexts(false);
    param.setRefreshBasePage(false);

    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", param);
    ProgressRegionView.showProgressRegionPopup();

    return;
  }

  /**
   * With appName "hr" and version "v2" the result is "hr_v2_metadata.zip"; with no version it is
   * "hr_metadata.zip"; with a blank name or no model it is "metadata.zip".
   */
  public String getImportDownloadFileName()
  {
    String defaultFileSuffix = "metadata.zip";
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel == null)
    {
      return defaultFileSuffix;
    }
    else
    {
      String fname = "";
      String appName = m_cfgMDSConnModel.getAppName();
      String appVer  = m_cfgMDSConnModel.getAppVersion();
      // A blank name uses the bare suffix even if a version is present, because the version is
      // appended only inside this branch.
      if (appName != null && appName.trim().length() > 0)
      {
        fname = appName;
        if (appVer != null && appVer.trim().length() > 0)
        {
          fname += "_" + appVer;
        }
        fname += "_" + defaultFileSuffix;
      }
      else
      {
        fname = defaultFileSuffix;
      }
      return fname;
    }
  }

  /**
   * This getter hides the page's apply and cancel buttons as a side effect. It returns true only
   * when both are found and hidden.
   */
  public boolean getHideButtons()
  {
    // If the apply button is absent, the method returns false without looking up or hiding the
    // cancel button.
    RichCommandButton applyButton = (RichCommandButton)AdfUtil.findComponent("emT:applyButton");
    if (applyButton == null)
    {
      return false;
    }
    else
    {
      applyButton.setVisible(false);
    }
    RichCommandButton revertButton = (RichCommandButton)AdfUtil.findComponent("emT:cancelButton");
    if (revertButton == null)
    {
      return false;
    }
    else
    {
      revertButton.setVisible(false);
    }
    return true;
  }

  /**
   * Returns null when there is no model; the tenant getters below check for null and for an empty
   * list.
   */
  public List<SelectItem> getTenantNameSelectOptions()
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      return cfgMDSConnModel.getTenantNameSelectOptions();
    }
    return null;
  }
  
  /** Sets the export destination. */
  public void setExportDestination(String m_exportDestination)
  {
    // A null value is stored as "", so the later trim in doExportToRemote cannot fail on a value
    // set through here.
    this.m_exportDestination = (m_exportDestination == null) ? "" : m_exportDestination.trim();
  }

  /** @return the export destination. */
  public String getExportDestination()
  {
    return m_exportDestination;
  }

  /** Sets the import source. */
  public void setImportSource(String m_importSource)
  {
    this.m_importSource = (m_importSource == null) ? "" : m_importSource.trim();
  }

  /** @return the import source. */
  public String getImportSource()
  {
    return m_importSource;
  }

  /**
   * Stored in model scope rather than a field, and dropped silently when there is no model.
   */
  public void setExcludeBaseDocs(boolean excludeBaseDocs)
  {
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel != null)
    {
      m_cfgMDSConnModel.setScopeParameter(EXCLUDE_BASE_DOCS, excludeBaseDocs);
    }
  }

  public boolean getExcludeBaseDocs()
  {
    Boolean data = null;
    ConfigureMDSConnectionsModel m_cfgMDSConnModel = (ConfigureMDSConnectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel");
    if (m_cfgMDSConnModel != null)
    {
      data = (Boolean) m_cfgMDSConnModel.getScopeParameter(EXCLUDE_BASE_DOCS);
    }
    // Defaults to false when the flag was never set or there is no model.
    return (data == null) ? false : data.booleanValue();
  }
  
  /**
   * A missing radio value counts as "use existing tenant", so that option is the default
   * selection.
   */
  public boolean isImportingWithExistingTenantName()
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      String importingTenantNameChosen = (String)cfgMDSConnModel.getScopeParameter(IMPORT_TENANT_NAME_RADIO_CHOSEN);
      // Any stored value other than USE_EXISTING_TANANT gives false.
      return (importingTenantNameChosen == null) ? true : importingTenantNameChosen.equals(USE_EXISTING_TANANT);
    }
    return true;
  }
  
  /**
   * Both radio setters write the same key, so the last one called decides the choice.
   */
  public void setImportingWithExistingTenantName(boolean data)
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      cfgMDSConnModel.setScopeParameter(IMPORT_TENANT_NAME_RADIO_CHOSEN, data ? USE_EXISTING_TANANT : USE_NEW_TANANT);
    }
  }
  
  /**
   * A missing radio value gives false here, the opposite of isImportingWithExistingTenantName, so
   * the two agree on the default.
   */
  public boolean isImportingWithNewTenantName()
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      String importingTenantNameChosen = (String)cfgMDSConnModel.getScopeParameter(IMPORT_TENANT_NAME_RADIO_CHOSEN);
      // Only USE_NEW_TANANT gives true when a value is stored.
      return (importingTenantNameChosen == null) ? false : importingTenantNameChosen.equals(USE_NEW_TANANT);
    }
    return true;
  }
  
  public void setImportingWithNewTenantName(boolean data)
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      cfgMDSConnModel.setScopeParameter(IMPORT_TENANT_NAME_RADIO_CHOSEN, data ? USE_NEW_TANANT : USE_EXISTING_TANANT);
    }
  }
  
  /**
   * Stores the tenant picked from the list; it is read back by the import when the existing-tenant
   * option is chosen.
   */
  public void setImportSelectedTenantName(String tenantName)
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      cfgMDSConnModel.setScopeParameter(IMPORT_TENANT_NAME_DATA_SELECTED, tenantName);
    }
  }
  
  /**
   * Returns "" rather than null when nothing can be resolved, so callers can pass it straight on.
   */
  public String getImportSelectedTenantName()
  {
    String result = null;
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      result = (String)cfgMDSConnModel.getScopeParameter(IMPORT_TENANT_NAME_DATA_SELECTED);
      // With no stored selection, the first option's value is used and saved, so later reads
      // return it without reading the list again.
      if (result == null)
      {
        List<SelectItem> tenantNameOptions = getTenantNameSelectOptions();
        if (tenantNameOptions != null && tenantNameOptions.size() > 0)
        {
          // An option with a null value is skipped and leaves the result null, which becomes "".
          Object value = tenantNameOptions.get(0).getValue();
          if (value != null)
          {
            result = value.toString();
            cfgMDSConnModel.setScopeParameter(IMPORT_TENANT_NAME_DATA_SELECTED, result);
          }
        }
      }
    }
    return (result == null) ? "" : result;
  }
  
  /**
   * Entered names are trimmed on the way in, so "  acme " is stored as "acme" and an all-blank
   * entry becomes "".
   */
  public void setImportEnteredTenantName(String tenantName)
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      // A null name is stored as "", which GeneralUtil.isEmpty in the validation is expected to
      // reject.
      cfgMDSConnModel.setScopeParameter(IMPORT_TENANT_NAME_DATA_ENTERED, (tenantName == null) ? "" : tenantName.trim());
    }
  }
  
  /**
   * Returns "" when nothing was entered or there is no model; the validation checks that value.
   */
  public String getImportEnteredTenantName()
  {
    String result = null;
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      result = (String)cfgMDSConnModel.getScopeParameter(IMPORT_TENANT_NAME_DATA_ENTERED);
    }
    return (result == null) ? "" : result;
  }
  
  /**
   * Trimmed and null-safe like the import name; it is read by both export paths.
   */
  public void setExportTenantName(String tenantName)
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      cfgMDSConnModel.setScopeParameter(EXPORT_TENANT_NAME, (tenantName == null) ? "" : tenantName.trim());
    }
  }
  
  /**
   * Like getImportSelectedTenantName, this lazily defaults to the first tenant option and saves it
   * under EXPORT_TENANT_NAME.
   */
  public String getExportTenantName()
  {
    String result = null;
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      result = (String)cfgMDSConnModel.getScopeParameter(EXPORT_TENANT_NAME);
      // Once a value is stored, including "", the list is no longer consulted.
      if (result == null)
      {
        List<SelectItem> tenantNameOptions = getTenantNameSelectOptions();
        if (tenantNameOptions != null && tenantNameOptions.size() > 0)
        {
          Object value = tenantNameOptions.get(0).getValue();
          if (value != null)
          {
            result = value.toString();
            cfgMDSConnModel.setScopeParameter(EXPORT_TENANT_NAME, result);
          }
        }
      }
    }
    return (result == null) ? "" : result;
  }

  /**
   * False without a model, which turns off the new-tenant validation.
   */
  public boolean isMultiTenantEnabled()
  {
    ConfigureMDSConnectionsModel cfgMDSConnModel = _getModel();
    if (cfgMDSConnModel != null)
    {
      return cfgMDSConnModel.isMultiTenantEnabled();
    }
    return false;
  }
  
  /** Sets the purge older than num. */
  public void setPurgeOlderThanNum(int m_purgeOlderThanNum)
  {
    // Multiplied with the unit only when a purge is queued; no range check is applied here.
    this.m_purgeOlderThanNum = m_purgeOlderThanNum;
  }

  /** @return the purge older than num. */
  public int getPurgeOlderThanNum()
  {
    return m_purgeOlderThanNum;
  }

  /** Sets the purge older than unit. */
  public void setPurgeOlderThanUnit(long m_purgeOlderThanUnit)
  {
    // Overrides the default of 24*3600 set on the field.
    this.m_purgeOlderThanUnit = m_purgeOlderThanUnit;
  }

  /** @return the purge older than unit. */
  public long getPurgeOlderThanUnit()
  {
    return m_purgeOlderThanUnit;
  }
  
  /**
   * Shared by all error paths. The target fields start as "NO_TEXT" and are replaced only when a
   * farm target with a non-blank name is found.
   */
  public static void showErrorMessage(String title, String conciseMsg, String detailMsg, String targetName, String targetType, Throwable ex)
  {
    ErrorPopupData popupData = new ErrorPopupData(JDBCMsg.class.getName(),
                                                  "NO_TEXT", // generic target name. Will be changed in the next step if possible
                                                  "NO_TEXT", // generic target type. Will be changed in the next step if possible
                                                  "NO_TEXT", //  generic target url. Will be changed in the next step if possible
                                                  ex,
                                                  NLSUtil.getClientLocale());

     // Fixed popup size of 700 wide by 500 high.
     popupData.setHeight(500);
     popupData.setWidth(700);
     popupData.setErrorPopupTitle(title);
     popupData.setEmErrorConciseMsg(conciseMsg);
     popupData.setEmErrorDetailMsg(detailMsg);

    String tName = targetName;
    String tType = targetType;
    // A null or blank target name skips the farm lookup and keeps the "NO_TEXT" target fields.
    if (tName != null && tName.trim().length() > 0)
    {
       // Resolves the farm target for the given name and type; a null result keeps the generic
       // values.
       TargetInstance tgt = EMASConnectionHandler.getFarmInstance(tName, tType);
       if (tgt != null)
       {
          String farmTargetName = tgt.getName();
          String farmTargetType = tgt.getType();
          // The name and type are set together, and only when the farm name is non-blank.
          if (farmTargetName != null && farmTargetName.trim().length() > 0)
          {
             popupData.setTargetName(farmTargetName);
             popupData.setTargetType(farmTargetType);
          }      
       }
    }
    // Shows the popup with whatever target values survived the steps above.
    ErrorPopupUtil.showErrorPopup(popupData);
  }
  
  /**
   * The key is returned unchanged only when the bundle is null; a key missing from a loaded bundle
   * makes ResourceBundle.getString throw MissingResourceException.
   */
  public String getLocalizedMessage(String msgId)
  {
    if (m_rscBundle != null)
    {
      return m_rscBundle.getString(msgId);
    }
    return msgId;
  }
}
