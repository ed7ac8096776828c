package oracle.sysman.core.discovery.target;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.disc.reg.ConfigureDiscovery;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.view.LatestUploadErrorVOImpl;
import oracle.sysman.core.discovery.uimodel.view.ModuleVOImpl;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Bean suporting the DiscoveryErrorsOnHost page
 *
 */
public class DiscoveryErrorsOnHost 
{

  /**
   * Selected host id
   */
  private Raw selectedHostGuid;

  /**
   * Selected EMD GUID.
   */
  private Raw selectedEmdGuid;

  /**
   * Hostname of the selected host
   */
  private String selectedHostName;

  /**
   * EMD URL of the selected host
   */
  private String selectedEmdUrl;

  /**
   * Resource bundle
   */
  private ResourceBundle rb;


  /**
   * List of latest uploads for all modules.
   */
  private List<ModuleLatestUpload> latestUploads = new ArrayList<ModuleLatestUpload>();

  public List<ModuleLatestUpload> getLatestUploads()
  {
    return latestUploads;
  }

  /**
   * Selected set of rows in the table
   */
  private RowKeySet selectedSet = new RowKeySetImpl();


  /**
   * Handle the row selections
   * @param selectionEvent event
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    if (selectionEvent != null)
    {
       // The added set holds only newly selected keys, so it replaces the previous selection
       // instead of merging with it.
       RowKeySet addedSet = selectionEvent.getAddedSet();
       selectedSet = addedSet;
      
       // Only the first selected row becomes the current row
       Iterator iterator = addedSet.iterator();
       // Only the first key is read; the loop exists to take one element from the iterator and
       // then break.
       for (; iterator.hasNext();)
       {
          Object item = iterator.next();
          // Row keys are assumed to be Integer positions into latestUploads; a key outside the
          // list throws IndexOutOfBoundsException.
          Integer rowIndex = (Integer) item;
          int index = rowIndex;
          ModuleLatestUpload latestUpload = latestUploads.get(index);
          currentRow = latestUpload;
          break;
       }
    }
  }


  /**
   * Get the number of selected rows
   * @return
   */
  public int getSelectedRowCount()
  {
    return selectedSet.getSize();
  }

  /**
   * Get the currently selected rows.
   * @return
   */
  public RowKeySet getSelectedRowKeys()
  {
    return selectedSet;
  }

  /**
   * Current row selected by the user
   */
  private ModuleLatestUpload currentRow = null;

  /**
   * Get the current row.
   * @return
   */
  public ModuleLatestUpload getCurrentRow()
  {
    // Until the user selects a row, the first module in sorted order becomes current; with no
    // modules this stays null.
    if (currentRow == null)
    {
      currentRow = latestUploads.isEmpty() ? null : latestUploads.get(0);
    }
    return currentRow;
  }

  /**
   * 
   * Get the current logfile .
   * 
   * @return null. We stay on the same page after retrieving the logfile.
   */
  public String getLogfileAction()
  {
    String outcome = null;
    launchLongRunningTask();
    return(outcome);
  }

  /**
   * Launch a task to retrieve the logfile.
   */
  private void launchLongRunningTask()
  {
    ProgressHandler ph = new ProgressHandler();
    // This expression names this bean in pageFlowScope, so the bean must be registered there under
    // DiscoveryErrorsOnHost for the progress handler to call back.
    String longRunningTaskMethod = "#{pageFlowScope.DiscoveryErrorsOnHost.longRunningTask}";
    ph.setMethod(longRunningTaskMethod);
    // A value of -1 together with a maximum of -1 shows the dialog as indeterminate, since
    // retrieving the log has no measurable steps.
    ph.setValue(-1L);
    progressMaxiumum = -1;
    progressComplete = 0;
    ph.setMaximum(progressMaxiumum);
    ph.setDisplayAllProgressTexts(true);
    
    String headerString = Util.getLocalizedName("RETRIEVE_LOG_FROM_AGENT", rb);
    // The localized header takes the host name as its first placeholder.
    headerString = MessageFormat.format(headerString, selectedHostName);
    String operationStartedString = Util.getLocalizedName("RETRIEVE_LOG_PROGRESS", rb);
    ph.setTaskName(headerString);
    ph.setCurrentMessage(operationStartedString);
    
    // Method invoked when the user closes the dialog
    String closeProgressDialogMethod = "#{pageFlowScope.DiscoveryErrorsOnHost.closeProgressDialog}";
    ph.setOnDlgCloseMethod(closeProgressDialogMethod);
    
    // Launching returns at once; the real work runs later in longRunningTask, which reads the
    // handler stored by this launch.
    ph.launchProgress();
  }


  /**
   * Long running task that retrieves the logfile of the current row.
   */
  public void longRunningTask()
  {
    // Uses the handler stored by launchLongRunningTask, so this method only works after a launch
    // in the same session.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

    try
    {
      // Throws NullPointerException inside the try when no modules exist, and that is reported as
      // a failed retrieval.
      ModuleLatestUpload latestUpload = getCurrentRow();
      String logfileContents = ConfigureDiscovery.getDiscoveryFeedbackContent("host", getSelectedHostName(), latestUpload.getPluginId(), latestUpload.getScriptName());
      // An empty or missing log is replaced with a localized notice so the dialog and table never
      // show a blank result.
      if (Util.isNullOrEmpty(logfileContents)) 
      {
        logfileContents = Util.getLocalizedName("EMPTY_LOG", rb);
      }
      // Stored on the row so the uploads table can show it after the dialog closes and the table
      // refreshes.
      latestUpload.setLogFileContents(logfileContents);
      ph.setCurrentMessage(logfileContents);
    }
    catch (Exception e)
    {
      String message = Util.getLocalizedName("RETRIEVE_FAILED_REASON", rb);
      message = MessageFormat.format(message, e.getMessage());
      logger.severe("Exception: ", message,e);
      ph.setCurrentMessage(message);
      // Marks the dialog as failed; the finally block still runs and sets the progress value
      // before the return.
      ph.setStatus(ProgressHandler.Status.FAILED);
      return;
    }
    finally
    {
      // Runs on success and failure, so the dialog always stops showing progress, with
      // progressComplete still 0.
      ph.setValue(progressComplete);
    }
  }


  /**
   * Close the progress dialog.
   *
   * @return null. No navigation to any page.
   */
  public String closeProgressDialog()
  {
    // Refresh the uploads table
    Util.addPPR("ultab");

    String outcome = null;
    return(outcome);
  }

  
  
  
  /**
   * Initialize the latest upload status of all modules for the selected host.
   *
   * @return "goto_page"
   */
  public String initModel()
  {
    try
    {
      logger.info("initModel");

      // Get the current application module
      ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
  
      // Refresh the module VO
      ModuleVOImpl moduleVO = (ModuleVOImpl) Util.getViewObject("Module1", am);
  
      // Reset the view criteria
      moduleVO.setmoduleId(null);  
      // Removes the module-id filter so the query returns every module, not only one left over
      // from an earlier use of the view object.
      moduleVO.removeApplyViewCriteriaName("ModuleIdVOCriteria");
     
      // Execute the query
      moduleVO.executeQuery();
  
      RowSetIterator iterator = moduleVO.createRowSetIterator(null);
      // Builds one record per module first; upload rows applied later can only update records that
      // already exist.
      initLatestUploads(iterator);
      iterator.closeRowSetIterator();
      
      // Sort the modules displayed on the page
      Collections.sort(latestUploads);
      
      // Start fetching the last uploads for this agent.
      LatestUploadErrorVOImpl latestUploadErrorVO = (LatestUploadErrorVOImpl) Util.getViewObject("LatestUploadError1", am);
      latestUploadErrorVO.setbind_EmdGuid(selectedEmdGuid);
      latestUploadErrorVO.setbind_HostGuid(selectedHostGuid);
      // The false argument replaces any applied criteria instead of adding to them, so only this
      // host and agent filter applies.
      latestUploadErrorVO.setApplyViewCriteriaName("LatestUploadErrorVOCriteria", false);
      latestUploadErrorVO.executeQuery();
      
      iterator = latestUploadErrorVO.createRowSetIterator(null);
      iterator.reset();
      boolean more = true;
      Row row = iterator.first();
      // first() returns null for an empty result, which ends the loop without any update.
      while (more && row != null)
      {
         String moduleName = (String)row.getAttribute("ModuleName");

         String pluginId = (String)row.getAttribute("PluginId");
         String message = (String)row.getAttribute("Message");
         Date uploadTimestamp = (Date)row.getAttribute("UploadTimestamp");
         oracle.jbo.domain.Number newlyDiscoveredTargets = (oracle.jbo.domain.Number)row.getAttribute("NewlyDiscoveredTargets");

         initLatestUploads(moduleName, pluginId, message, uploadTimestamp, newlyDiscoveredTargets);
         

         more = iterator.hasNext();
         if (more)
         {
            row = iterator.next();
         }
      }
      iterator.closeRowSetIterator();
    }
    catch (Exception e)
    {
      // Errors are only logged; the page still opens with whatever records were built before the
      // failure.
      logger.warning("Exception: ", e);
    }

    return "goto_page";
  }

  /**
   * One row of the uploads table: fixed module identity plus the latest upload result, filled in
   * after construction.
   */
  public static class ModuleLatestUpload implements Comparable<ModuleLatestUpload>
  {
    /**
     * Real module name.
     */
    private String moduleName;
    
    /** 
     * The plugin these modules belong to
     */
    private String pluginId;

    /** 
     * The script name (if applicable)
     */
    private String scriptName;

    /**
     * Localized module name. Used for sorting.
     */
    private String localizedModuleName;

    /**
     * Message
     */
    private String message;
    
    /**
     * Was there an error uploading ?
     */
    public boolean isError()
    {
      // A null message means the last upload succeeded, as set by initLatestUploads.
      return(message != null);
    }
    
    /**
     * Get the upload status message/ if any
     * @return msg
     */
    public String getMessage()
    {
      return(message);
    }
    
    public void setMessage(String message)
    {
      this.message = message;
    }
    
    /**
     * Get the truncated upload status message/ if any
     * @return msg
     */
    public  String getTruncatedMessage()
    {
      // Shows at most FIRST_N_CHARS_LENGTH (200) characters of the message in the table.
      String ret = Util.getTruncatedString(message, FIRST_N_CHARS_LENGTH);
      return(ret);
    }
    
    public  String getTruncatedLogFile()
    {
      String ret = Util.getTruncatedString(logFileContents, FIRST_N_CHARS_LENGTH);
      return(ret);
    }

    
    public String getLogFileContents()
    {
      return logFileContents;
    }


    public void setLogFileContents(String logFileContents)
    {
      this.logFileContents = logFileContents;
    }


    /**
     * Upload timestamp of the last upload 
     */
    private Date uploadTimestamp;
    
    private oracle.jbo.domain.Number newlyDiscoveredTargets;

    /**
     * Contents of the log file.
     */
    private String logFileContents;
    
    /**
     * Get a localized date time string.
     */
    public String getLocalizedUploadTimestamp()
    {
      String ret = Util.getLocalizedTimeStamp(uploadTimestamp);
      return(ret);
    }
    
    public void setUploadTimestamp(Date uploadTimestamp)
    {
       this.uploadTimestamp = uploadTimestamp;        
    }


    /**
     * Set the number of newly discovered targets.
     */
    public void setNewlyDiscoveredTargets(oracle.jbo.domain.Number newlyDiscoveredTargets)
    {
       this.newlyDiscoveredTargets = newlyDiscoveredTargets;        
    }


    /**
     * @return
     */
    public Date getUploadTimestamp()
    {
      return uploadTimestamp;
    }
    
    /**
     * Get the number of newly discovered targets
     * @return
     */
    public oracle.jbo.domain.Number getNewlyDiscoveredTargets()
    {
      return(newlyDiscoveredTargets);
    }

    ModuleLatestUpload(String moduleName, String pluginId, String scriptName, String localizedModuleName)
    {
       this.moduleName = moduleName;
       this.pluginId = pluginId;
       this.scriptName = scriptName;
       this.localizedModuleName = localizedModuleName;
    }

    @Override
    public int compareTo(ModuleLatestUpload other)
    {
      String otherLocalizedName = other.getLocalizedModuleName();
      // Throws NullPointerException if either localized name is null, which would fail the sort in
      // initModel.
      return(this.localizedModuleName.compareTo(otherLocalizedName));
    }

    /**
     * Get the module name 
     */
    public String getModuleName()
    {
      return(moduleName);
    }

    /**
     * Get the plugin id
     */
    public String getPluginId()
    {
      return(pluginId);
    }

    /**
     * Get the script name
     */
    public String getScriptName()
    {
      return(scriptName);
    }
    
    /**
     * Get the localized module name
     */
    public String getLocalizedModuleName()
    {
      return(localizedModuleName);
    }
    
  } // ModuleLatestUpload

  /**
   * Create an upload record for every module in the iterator.
   * 
   * @param iterator
   */
  private void initLatestUploads(RowSetIterator iterator)
  {
    // Starts from an empty list so records from an earlier call are not kept.
    latestUploads.clear();
    // Rewinds so every row is read even if the iterator was already moved.
    iterator.reset();
    boolean more = true;
    Row row = iterator.first();
    while (more && row != null)
    {
      String pluginId = (String)row.getAttribute("PluginId");
      String moduleName = (String)row.getAttribute("Name");
      String localizedModuleName = (String)row.getAttribute("LocalizedModuleName");
      String scriptName = (String)row.getAttribute("ScriptName");
      ModuleLatestUpload latestUpload = new ModuleLatestUpload(moduleName, pluginId, scriptName, localizedModuleName);
      // Appends to the list cleared above, so each module is listed once.
      latestUploads.add(latestUpload);
      
      more = iterator.hasNext();
      if (more)
      {
        row = iterator.next();
      }
    }
  }

  /**
   * Update the latest upload status of a module.
   * @param uploadTimestamp timestamp when data for this module was last uploaded.
   * @param message null message implies success, non-null messages imply failure.
   * @param newlyDiscoveredTargets targets discovered the last it was published.
   */
  private void initLatestUploads(String moduleName, String pluginId, String message, 
                                 Date uploadTimestamp, oracle.jbo.domain.Number newlyDiscoveredTargets)
  {
    // Matching needs both module name and plugin id, because the same module name can occur in
    // more than one plugin.
    ModuleLatestUpload latestUpload = findByKey(moduleName, pluginId);
    if (latestUpload == null)
    {
       // An upload row for a module not listed by the module query is logged and skipped.
       logger.warning("Unexpected upload for module");
    }
    else
    {
       latestUpload.setMessage(message);
       latestUpload.setUploadTimestamp(uploadTimestamp);
       latestUpload.setNewlyDiscoveredTargets(newlyDiscoveredTargets);
    }
  }

  /**
   * Find the upload record for this module and plugin.
   * @param moduleName
   * @return latestUpload
   */
  private ModuleLatestUpload findByKey(String moduleName, String pluginId)
  {
    ModuleLatestUpload result = null;
    for (ModuleLatestUpload latestUpload : latestUploads)
    {
      // moduleName and pluginId must not be null, or equals throws NullPointerException.
      if (moduleName.equals(latestUpload.getModuleName()) && pluginId.equals(latestUpload.getPluginId()))
      {
        result = latestUpload;
        break;
      }
    }
    return(result);
  }

  /**
   * Set the host GUID whose upload status we wish to inspect
   * @param selectedHostGuid
   */
  public void setSelectedHostGuid(Raw selectedHostGuid)
  {
    this.selectedHostGuid = selectedHostGuid;
  }

  /**
   * Get the host GUID whose upload status we wish to inspect
   * @return
   */
  public Raw getSelectedHostGuid()
  {
    return selectedHostGuid;
  }

  /**
   * Set the emd GUID whose upload status we wish to inspect
   * @param selectedEmdGuid
   */
  public void setSelectedEmdGuid(Raw selectedEmdGuid)
  {
    this.selectedEmdGuid = selectedEmdGuid;
  }


  /**
   * Get the emd GUID whose upload status we wish to inspect
   * @return
   */
  public Raw getSelectedEmdGuid()
  {
    return selectedEmdGuid;
  }

  /**
   * Set the host name whose upload status we wish to inspect
   * @param selectedHostName
   */
  public void setSelectedHostName(String selectedHostName)
  {
    this.selectedHostName = selectedHostName;
  }

  /**
   * Get the hostname whose upload status we wish to inspect
   * @return
   */
  public String getSelectedHostName()
  {
    return selectedHostName;
  }
  

  /**
   * Set the EMD URL whose upload status we wish to inspect.
   * @param selectedEmdUrl
   */
  public void setSelectedEmdUrl(String selectedEmdUrl)
  {
    this.selectedEmdUrl = selectedEmdUrl;
  }

  /**
   * Get the EMD URL whose upload status we wish to inspect
   * @return
   */
  public String getSelectedEmdUrl()
  {
    return selectedEmdUrl;
  }

  /**
   * Progress bar's maximum value
   */
  private long progressMaxiumum = 0;

  /**
   * Progress bar's current value - So far completed
   */
  private long progressComplete = 0;

  /**
   * Number of characters to preview
   */
  private static final int FIRST_N_CHARS_LENGTH = 200;

  /**
   * Default constructor
   */
  public DiscoveryErrorsOnHost()
  {
    logger.info("constructor");
    rb = Util.getResourceBundle();
}
  
  /**
   * The logger name is the literal string shown, not the class name.
   */
  private static final Logger logger = Logger.getLogger("DiscoveryErrorsOnHost.class");
}
