/*
 * Backing bean for a table of hosts and their target-discovery settings. Row selection is kept in
 * a row key set, and that set drives which buttons are enabled, the schedule popups, run-now and
 * drill-down navigation. The menu methods record which scope a schedule edit targets: the selected
 * hosts, all hosts, or hosts added later. The OK dialog listener then builds a collection item
 * from the matching Schedule and suspended flag and pushes it to that scope. Run-now confirms
 * through a dialog and starts a progress dialog that calls back into longRunningTask. Each query
 * refresh stores the row count, which feeds the max-fetch warning.
 */
package oracle.sysman.core.discovery.target;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.disc.common.CollectionItemUtil;
import oracle.sysman.core.disc.common.OperationDetails;
import oracle.sysman.core.disc.common.ScheduleUtils;
import oracle.sysman.core.disc.reg.ConfigureDiscovery;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.emSDK.agent.client.TMCollectionItem;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class TargetDiscoverySummaryBacking
{
 // instance variables
  private String maxFetchSizeWarning = null;
  /**
   * Maximum row count read from SearchUtil in the constructor; 0 is turned into an unlimited fetch
   * size below.
   */
  private int maxCount =0;
  /**
   * Fetch limit passed to the view object; -1 means no limit, so the warning check never fires.
   */
  private int maxFetchCount = 0;
  /**
   * Row count of the table iterator after the most recent executeQuery.
   */
  private int queryCount = 0;
  /**
   * Keys of the selected table rows, updated incrementally by selectionListener; an element may be
   * a Key or a List whose first element is the Key.
   */
  private RowKeySet selectedSet =  new RowKeySetImpl();
  private String popupTitle = "";
  private String popupMsg = "";
  private String popupType = "";
  private ResourceBundle rb;

  /**
   * Hosts to run discovery on, built when run-now is confirmed and read by longRunningTask.
   */
  private List<RunNowObject> runNowList =  null;
  /**
   * Progress maximum handed to the progress dialog; -1 marks an indeterminate bar.
   */
  private long progressMaxiumum = 0;
  /**
   * Value the progress bar is set to in the finally block of longRunningTask.
   */
  private long progressComplete = 0;
  /**
   * Count of hosts processed, incremented once per host whether it succeeded or failed.
   */
  private int progressCount = 0;

  /**
   * Schedules bound to the three schedule popups: all hosts, selected hosts, and hosts added
   * later.
   */
  private Schedule scheduleAllExisting;
  private Schedule scheduleExisting;
  private Schedule scheduleFuture;

  /**
   * Scope flags read by okScheduleDialogListener; each menu method sets exactly one of them to
   * true.
   */
  private boolean applyToExistingHosts = false;
  private boolean applyToFutureHosts = false;
  private boolean applyToAllExistingHosts = false;

  private String schedulePopupText = null;
  /**
   * Radio selections per scope, holding DISABLED_RADIO or ENABLED_RADIO.
   */
  private String radioValueExisting = null;
  private String radioValueFuture = null;
  private String radioValueAllExisting = null;

  private String scheduleFutureMessage = null;

  /**
   * Selecting the disabled radio means the collection is suspended, and its schedule is shown in
   * view mode.
   */
  private static final String DISABLED_RADIO = "1";
  private static final String ENABLED_RADIO  = "0";

  private static final Logger logger = Logger.getLogger("TargetDiscoverySummaryBacking.class");


  // Accessors
  public int getQueryCount()
  {                
    int count = queryCount;
    return count;
  }

  public String getMaxFetchSizeWarning()
  {
    // Built lazily on first access with maxCount substituted, then cached; for example, maxCount
    // 500 yields the bundle text with 500 filled in.
    if(maxFetchSizeWarning == null)
      {
        String nlsid = "INFO_MORE_THAN_MAX_ITEMS";
        String bundleName = "oracle.sysman.sdkImpl.core.regions.view.SdkcoreRegionsPublicUiMsg";
        String message = Util.getLocalizedName(nlsid, bundleName, nlsid);
        
        message=MessageFormat.format(message, maxCount);
        maxFetchSizeWarning = message;
      }
    return maxFetchSizeWarning;
  }

  public boolean isTargetCountGtMaxFetchSize()
  {
    int count = queryCount;
    // Example: with maxFetchCount 500, a queryCount of 500 gives true and 499 gives false; with -1
    // the result is always false.
    boolean result = (maxFetchCount == -1 || (count < maxFetchCount))? false: true; 
    return result;  
  }

  public boolean isRunNowEnabled()
  {
      boolean result = false;

      // Run-now is offered only when exactly one row is selected.
      result = (getSelectedHostsCount() == 1)? true: false;

      return result;
  }

  public boolean isDiagnosticErrorEnabled()
  {
    boolean result = false;

    try
    {
      // Checked only for a single selection; reading the attribute from a null row throws, and the
      // exception is logged so the method returns false.
      if( getSelectedHostsCount() == 1)
      {
        Row row = getCurrentRow();

        Integer uploadWarning = (Integer)row.getAttribute("UploadWarning");
               
        // A null UploadWarning gives false; only the value 1 enables the action.
        result = (uploadWarning == null)? false: (uploadWarning == 1)? true: false;
      }
    }
    catch (Exception e)
    {
      logger.warning("Exception: ", e);
    }

    return result;
  }


  public boolean isConfigureEnabled()
  {
    return (getSelectedHostsCount() == 1)? true: false;
  }

  public int getSelectedHostsCount()
  {
    int count = 0;
    try
      {                
        // Any exception from the key set is swallowed and the count stays 0.
        count = selectedSet.getSize();
      }
    catch (Exception e)
    {
    }
    
    return count;
  }

  public String getPopupTitle()
  {
    return this.popupTitle;
  }

  public String getPopupMsg()
  {
    return popupMsg;
  }

  public String getPopupType()
  {
    return this.popupType;
  }

  /**
   * Returns a null outcome so the page does not navigate; it marks the selected-hosts scope and
   * loads the popup from the current row.
   */
  public String menuExisting()
  {
    String outcome =  null;
    this.applyToFutureHosts = false;
    this.applyToExistingHosts = true;
    this.applyToAllExistingHosts = false;

    prepareExistingSchedulePopup();
    
    return outcome;
  }
  
  public String menuAllExisting()
  {
    String outcome =  null;
    this.applyToFutureHosts = false;
    this.applyToExistingHosts = false;
    this.applyToAllExistingHosts = true;
    
    prepareExistingSchedulePopup();
    
    return outcome;
  }

  public String menuFuture()
  {
    String outcome =  null;
    
    // The future-hosts popup is not reloaded here; its schedule and radio come from
    // initializeSchedule.
    this.applyToFutureHosts = true;
    this.applyToExistingHosts = false;
    this.applyToAllExistingHosts = false;
    
    return outcome;
  }

  public void prepareFutureSchedulePopup(PopupFetchEvent pfe)
  {
    menuFuture();
  }

  public void prepareAllExistingSchedulePopup(PopupFetchEvent pfe)
  {
    menuAllExisting();
  }

  /**
   * Popup-fetch hook: marks the selected-hosts scope and fills the popup text and schedule from
   * the selection.
   */
  public void prepareExistingSchedulePopup(PopupFetchEvent pfe)
  {
    menuExisting();
    prepareExistingSchedulePopup();
  }
  
  /**
   * Schedule and suspended state are read from the first selected row even when several are
   * selected. When nothing is selected, the fields keep their previous values.
   */
  private void prepareExistingSchedulePopup()
  {
    int size = getSelectedHostsCount();
    
 
    if( size != 0)
    {
      Row row = getCurrentRow();
      String hostName = (String)row.getAttribute("HostName");
      String scheduleEx = (String)row.getAttribute("ScheduleEx");
      Integer suspended = (Integer)row.getAttribute("Suspended");

      // fall back to the default schedule if the stored one cannot be parsed
      try
      {
        // ScheduleEx holds the stored schedule string; on a parse failure the popup starts from
        // the default schedule.
        this.scheduleExisting = ScheduleUtils.toSdkSchedule(scheduleEx);
      }
      catch(Exception e)
      {
        this.scheduleExisting = ScheduleUtils.createDefaultSchedule();
      }
      
      // A suspended host opens with the disabled radio selected.
      radioValueExisting = (Util.isTrue(suspended))? DISABLED_RADIO: ENABLED_RADIO;
      
      // Example: three selected rows give FOR_SELECTED_N_HOSTS formatted with 3; a single row
      // gives FOR_SELECTED_HOST formatted with its host name.
      if(size == 1)
        {
          String message = Util.getLocalizedName("FOR_SELECTED_HOST", rb);
          schedulePopupText = MessageFormat.format(message, hostName);
        }
      else
        {
          String message = Util.getLocalizedName("FOR_SELECTED_N_HOSTS", rb);
          schedulePopupText = MessageFormat.format(message, size);
        }
    }
  }
 

  
  public void okScheduleDialogListener(DialogEvent dialogEvent)
  {
    // Only the OK outcome acts. The three flags are tested in turn, and each warning message gets
    // its own dialog.
    if ( dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok))
      {
        String header = Util.getLocalizedName("NO_TEXT", rb);

        if(applyToExistingHosts)
          {
            boolean isSuspended = DISABLED_RADIO.equals(radioValueExisting);
            List<String> messages = setScheduleOnSelectedHosts(scheduleExisting, isSuspended);
            if(messages != null && !messages.isEmpty())
              {
                for (String message : messages)
                  {
                    AdfUtil.showMessageDialog(null,
                                              AdfUtil.MESSAGE_TYPE.WARNING,
                                              header, message,
                                              false, null);
                  }
              }
            // The rows show each host's schedule and suspended state, so the table is requeried
            // and region resId1 is refreshed after a change.
            executeQuery();
            Util.addPPR("resId1");
          }
        if(applyToAllExistingHosts)
          {
            boolean isSuspended = DISABLED_RADIO.equals(radioValueAllExisting);
            List<String> messages = setScheduleOnAllHosts(scheduleAllExisting, isSuspended);
            if(messages != null && !messages.isEmpty())
              {
                for (String message : messages)
                  {
                    AdfUtil.showMessageDialog(null,
                                              AdfUtil.MESSAGE_TYPE.WARNING,
                                              header, message,
                                              false, null);
                  }
              }
            executeQuery();
            Util.addPPR("resId1");
          }
        if(applyToFutureHosts)
          {
            boolean isSuspended = DISABLED_RADIO.equals(radioValueFuture);
            // A future-host update changes only the template and leaves the listed rows as they
            // are, so no requery follows.
            String message = setScheduleOnFutureHosts(scheduleFuture, isSuspended);
            if(message != null)
              {
                AdfUtil.showMessageDialog(null, 
                                          AdfUtil.MESSAGE_TYPE.WARNING,
                                          header, message, 
                                          false, null);
              }
          }
      }
    
  }


  /**
   * Builds a map from agent URL to host name for the selected rows and sets the collection item on
   * those hosts. Rows sharing an agent URL collapse into one entry. The overall exception message
   * and each per-host exception message are collected; an empty list means every host was updated.
   */
  private List<String> setScheduleOnSelectedHosts(Schedule schedule, boolean isSuspended)
  {
    List<String> result = new ArrayList<String>();

    Map<String,String> emdUrlToHostNameMap = new HashMap<String,String>();
    
    ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
    
    try
      {
        int size = getSelectedHostsCount();

        if (size != 0)
          {
            ViewObject vo = Util.getViewObject("TargetDiscoverySummary1", am);
            Row row = null;

            Key key = null;
            Iterator iterator =  selectedSet.iterator();

            while(iterator.hasNext())
              {
                Object o = iterator.next();
                // Depending on the table model, a selected element is either a Key or a List
                // holding the Key first.
                if (o instanceof Key)
                  {
                    key = (Key)o;
                  }
                else if (o instanceof List)
                  {
                    List<Key> rowkey = (List<Key>)o;
                    key = rowkey.get(0);
                  }
                
                row = vo.getRow(key);
                
                String emdUrl = (String)row.getAttribute("EmdUrl");
                String hostName = (String)row.getAttribute("HostName");

                emdUrlToHostNameMap.put(emdUrl, hostName);
              }
          }

        Connection connection = Util.getConnection(am);

        // The suspended flag goes into the collection item along with the schedule.
        TMCollectionItem collectionItem = ConfigureDiscovery.createTMCollectionItem(schedule, isSuspended);

        OperationDetails operationDetails = CollectionItemUtil.setCollectionItemOnHosts(connection, collectionItem,  emdUrlToHostNameMap);

        // The overall exception reports a failure of the whole operation; per-host failures are
        // reported separately in the details.
        Exception oex = operationDetails.getOverallException();
        if (oex != null)
          {
            result.add(oex.getLocalizedMessage());
          }

        for (OperationDetails.Detail detail : operationDetails.getDetails())
          {
            Exception ex = detail.getException();
            if (ex != null)
              {
                result.add(ex.getLocalizedMessage());
              }
          }
      }
    catch (Exception e)
      {
        logger.warning("Exception: ", e);
        result.add(e.getLocalizedMessage());
      }

    return result;
  }
  
  /**
   * Applies the collection item to all hosts in one call rather than through the selection, so no
   * row lookup is needed.
   */
  private List<String> setScheduleOnAllHosts(Schedule schedule, boolean isSuspended)
  {
    List<String> result = new ArrayList<String>();

     Map<String,String> emdUrlToHostNameMap = new HashMap<String,String>();
    
    ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
    
    try
      {
        Connection connection = Util.getConnection(am);

        TMCollectionItem collectionItem = ConfigureDiscovery.createTMCollectionItem(schedule, isSuspended);

        OperationDetails operationDetails = CollectionItemUtil.setCollectionItemOnAllHosts(connection, collectionItem);
      
        Exception oex = operationDetails.getOverallException();
        if (oex != null)
          {
            result.add(oex.getLocalizedMessage());
          }

        for (OperationDetails.Detail detail : operationDetails.getDetails())
          {
            Exception ex = detail.getException();
            if (ex != null)
              {
                String emdUrl = detail.getEmdUrl();
                // Per-host messages are prefixed with the agent URL because this path has no
                // selection to tie a failure to a host.
                result.add(emdUrl + ": " + ex.getLocalizedMessage());
              }
          }
      }
    catch (Exception e)
      {
        logger.warning("Exception: ", e);
        result.add(e.getLocalizedMessage());
      }

    return result;
  }
  
  /**
   * Stores the collection item in the default host template id returned by
   * getOrCreateDefaultTemplateId. Returns null on success, or the localized exception message on
   * failure.
   */
  private String setScheduleOnFutureHosts(Schedule schedule, boolean isSuspended)
  {
    String result = null;
    
    try
      {
        ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
        
        Connection connection = Util.getConnection(am);

        TMCollectionItem collectionItem = ConfigureDiscovery.createTMCollectionItem(schedule, isSuspended);

        String templateId  = CollectionItemUtil.getOrCreateDefaultTemplateId(connection, "host");

        CollectionItemUtil.setCollectionItemInTemplate(connection,  collectionItem, templateId);
      }
    catch (Exception e)
      {
        logger.warning("Exception: ", e);
        result = e.getLocalizedMessage();
      }

    return result;
  }
  
  public void setScheduleExisting(Schedule scheduleExisting)
  {
    this.scheduleExisting = scheduleExisting;
  }
  
  public Schedule getScheduleExisting()
  {
    return scheduleExisting;
  }
  
  public void setScheduleFuture(Schedule scheduleFuture)
  {
    this.scheduleFuture = scheduleFuture;
  }
  
  public Schedule getScheduleFuture()
  {
    return scheduleFuture;
  }
  
  public void setScheduleAllExisting(Schedule scheduleAllExisting)
  {
    this.scheduleAllExisting = scheduleAllExisting;
  }
  
  public Schedule getScheduleAllExisting()
  {
    return this.scheduleAllExisting;
  }
  
  public String getScheduleFutureMessage()
  {
    return this.scheduleFutureMessage;
  }
  
  public String getSchedulePopupText()
  {
    return this.schedulePopupText;
  }
  
  public void setRadioValueExisting(String value)
  {
    this.radioValueExisting = value;
  }
  
  public String getRadioValueExisting()
  {
    String result = radioValueExisting;
    return result;
  }
  
  public void setRadioValueAllExisting(String  value)
  {
    this.radioValueAllExisting = value;
  }
  
  public String getRadioValueAllExisting()
  {
    String result = radioValueAllExisting;
    return result;
  }

  public void setRadioValueFuture(String value)
  {
    this.radioValueFuture= value;
  }

  public String getRadioValueFuture()
  {
    String result = radioValueFuture;
    return result;
  }

  public String getScheduleExistingRenderMode()
  {
    // An enabled radio gives an empty (editable) render mode; anything else, including null,
    // renders the schedule read-only.
    String result = ENABLED_RADIO.equals(radioValueExisting)? "": "view";
    return result;
  }

  public String getScheduleFutureRenderMode()
  {
    String result = ENABLED_RADIO.equals(radioValueFuture)? "": "View";
    return result;
  }

  public String getScheduleAllExistingRenderMode()
  {
    String result = ENABLED_RADIO.equals(radioValueAllExisting)? "": "View";
    return result;
  }
  
  /**
   * Merges the added keys and removes the deselected keys rather than replacing the set, so
   * multi-select changes accumulate. Table t1 is refreshed even for a null event.
   */
  public void selectionListener(SelectionEvent selectionEvent)
  {
    if(selectionEvent != null)
      {
        RowKeySet addedSet = selectionEvent.getAddedSet();
        if(addedSet != null)
          {
            selectedSet.addAll(addedSet);
          }
        RowKeySet removedSet = selectionEvent.getRemovedSet();
        if(removedSet != null)
          {
            selectedSet.removeAll(removedSet);
          }
      }

    Util.addPPR("t1");
    
  }
  
  public RowKeySet getSelectedRowKeys()
  {
    return selectedSet;
  }

  

  /**
   * Returns the row for the first selected key. With an empty selection, iterator.next throws; the
   * exception is logged and null is returned, so callers check the count first or handle null.
   */
  public Row getCurrentRow()
  {
    Row row = null;

    try
      {    
        Key key = null;
        Iterator iterator =  selectedSet.iterator();
          
        Object o = iterator.next();

        if (o instanceof Key)
          {
            key = (Key)o;
          }
        else if (o instanceof List)
          {
            List<Key> rowkey = (List<Key>)o;
            key = rowkey.get(0);
          }
      
        ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
        
        ViewObject vo = Util.getViewObject("TargetDiscoverySummary1", am);

        row = vo.getRow(key);
      }

    catch (Exception e)
      {
        logger.warning("Exception: ", e);
      }
    
    return row;
  }

  
  /**
   * Sets the run-now popup title, type and message from the selection count. The default type is
   * yesNo, and the error cases switch it to an ok-only popup. Example: three selected rows keep
   * yesNo and format RUN_NOW_MULT with 3.
   */
  public void initializeRunNow(PopupFetchEvent pfe)
  {
    String titleNlsid = "RUN_DISCOVERY_NOW";

    popupTitle = Util.getLocalizedName(titleNlsid, rb);

    popupType = "yesNo";

    int selectedRowCount = getSelectedHostsCount();

    if(selectedRowCount == 1)
      {
        Row row = getCurrentRow();

        String hostName = (String)row.getAttribute("HostName");

        String emdUrl= (String)row.getAttribute("EmdUrl");

        String nlsid = null;

        // With the agent unreachable, the confirmation is replaced by an error popup naming the
        // host.
        if(!Util.isAgentReady(emdUrl))
          {
            popupTitle = Util.getLocalizedName("MSG_RUN_NOW_ERROR", rb);

            popupType = "ok";

            nlsid = "RUN_NOW_AGENT_DOWN_ERROR_MESSAGE";
          }
        else
          {
            nlsid = "RUN_NOW_SINGLE";
          }

        String message = Util.getLocalizedName(nlsid, rb);

        popupMsg = MessageFormat.format(message, hostName);
      }
    else if (selectedRowCount == 0)
      {
        popupTitle = Util.getLocalizedName("MSG_RUN_NOW_ERROR", rb);

        popupType = "ok";

        popupMsg = Util.getLocalizedName("NO_RUN_NOW_SELECTION", rb);
      }
    else if (selectedRowCount > 1)
      {
        String multipleConfirmationNlsid = "RUN_NOW_MULT";
        popupMsg = MessageFormat.format(Util.getLocalizedName(multipleConfirmationNlsid, rb), selectedRowCount);
      }
  }
  
  public void confirmRunNow(DialogEvent dialogEvent)
  {
    // Only a yes answer starts the task, and only when the run list is not empty.
    if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
      {
        runNowList = constructRunNowList();
        
        if(runNowList.size() > 0)
          {
            launchLongRunningTask();
          }
      }
    
  }
  
  /**
   * Configures and launches the progress dialog. The method expressions resolve this bean by its
   * view-scope name, so both strings must match the managed bean's registration.
   */
  private void launchLongRunningTask()
  {
    ProgressHandler ph = new ProgressHandler();

    ph.setMethod("#{viewScope.core_discovery_TargetDiscoverySummaryBacking.longRunningTask}");

    long size = runNowList.size();
    
    // Example: one host gives an indeterminate bar (value and maximum -1, final value 0); four
    // hosts give maximum 4, start at 0 and end at 4.
    if(size ==  1)
      {
        // a single host gets an indeterminate progress bar
        ph.setValue(-1);

        progressMaxiumum = -1;
        progressComplete = 0;
      }
    else
      {
        ph.setValue(0);

        progressMaxiumum = size;
        progressComplete = progressMaxiumum;
      }
    
    ph.setMaximum(progressMaxiumum);

    ph.setDisplayAllProgressTexts(true);

    String headerString = Util.getLocalizedName("RUN_DISCOVERY_NOW_PROGRESS_HEADER", rb);

    String operationStartedString = Util.getLocalizedName("RUN_DISCOVERY_NOW_STARTED", rb);

    ph.setTaskName(headerString);
    
    ph.setCurrentMessage(operationStartedString);

    ph.setOnDlgCloseMethod("#{viewScope.core_discovery_TargetDiscoverySummaryBacking.closeProgressDialog}");

    ph.launchProgress();
  }

  /**
   * Runs discovery for each host in runNowList. A failure on one host is logged and shown as the
   * current message, and the loop continues. The final status is FAILED if any host failed. The
   * finally block requeries the table and moves the bar to its end value.
   */
  public void longRunningTask()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    
    boolean failed = false;

    try
      {
        for(RunNowObject runNowObject: runNowList)
          {
            try
              {
                ConfigureDiscovery.runAutoDiscoveryNow(runNowObject.getHostName(), runNowObject.getEmdUrl());
              }
            catch(Exception e)
              {
                failed = true;
                
                String failedString = Util.getLocalizedName("RUN_DISCOVERY_NOW_FAILED_HOST", rb);

                String statusMessage = MessageFormat.format(failedString, runNowObject.getHostName(), e.getLocalizedMessage());
                logger.severe("Exception: ", statusMessage, e);

                ph.setCurrentMessage(statusMessage);

              }
            // Progress advances by one per host whether the call succeeded or failed.
            ph.setValue(++progressCount);
          }

        if (failed)
          {
            ph.setStatus(ProgressHandler.Status.FAILED);
          }
        else
          {
            ph.setStatus(ProgressHandler.Status.COMPLETED);
          }
      }
    catch (Exception e)
      {
        // Reached only for failures outside the per-host try, such as a null runNowList or
        // progress handler.
        String failedString = Util.getLocalizedName("RUN_DISCOVERY_NOW_FAILED_REASON", rb);

        String statusMessage = MessageFormat.format(failedString, e);
        logger.severe("Exception: ", statusMessage, e);

        ph.setCurrentMessage(statusMessage);
        ph.setStatus(ProgressHandler.Status.FAILED);
      }
    finally
      {
        executeQuery();
        
        // Sets the bar to the precomputed end value regardless of how many hosts succeeded.
        ph.setValue(progressComplete);
      }
  }


  public String closeProgressDialog()
  {
    // Refreshes the results region once the progress dialog closes, so the requeried rows appear.
    Util.addPPR("resId1");
    return null;
  }
  
  public String diagnosticErrorsAction()
  {
    String successOutcome = "goto_errors";
    // The errors page does not need the agent to be reachable, so the availability check is
    // skipped.
    String outcome = gotoDrillDown(successOutcome,  false);
    return outcome;
  }
  
  public String configureAction()
  {
    String successOutcome = "goto_configure";

    String outcome = gotoDrillDown(successOutcome);
    
    return outcome;
  }


  private String gotoDrillDown(String successOutcome)
  {
    return gotoDrillDown(successOutcome, true);
  }

  /**
   * Reads host and agent identifiers from the selected row and passes them to the target page
   * through the inter-page message bean, then returns successOutcome. When there is no row, or the
   * agent is required and not ready, a warning dialog is shown and null is returned, so the page
   * stays put.
   */
  private String gotoDrillDown(String successOutcome, boolean isReqAgentAvailable)
  {
    String outcome = null;

    try
      {
        Row row = getCurrentRow();
        if (row == null)
          {
            logger.warning("Unexpected emptry row selection", new Object[0]);
            String header =  Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER", rb);
            String message = Util.getLocalizedName("NO_ROW_SELECTED", rb);

            AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.WARNING,
                                      header, message, false, null);
          }
        else
          {
            String hostName  = (String)row.getAttribute("HostName");
        
            String emdUrl = (String)row.getAttribute("EmdUrl");
        
            Raw hostGuid = (Raw)row.getAttribute("EntityGuid");
            
            Raw emdGuid = (Raw)row.getAttribute("EmdGuid");

            // Short-circuit order means the agent is contacted only when availability is required.
            if(!isReqAgentAvailable || Util.isAgentReady(emdUrl))
              {

                InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                              
                Map paramMap=ipmBean.getParams();
              
                paramMap.put("hostGuid", hostGuid);
                paramMap.put("emdGuid", emdGuid);
                paramMap.put("hostName", hostName);
                paramMap.put("emdUrl", emdUrl);
            
                outcome = successOutcome;
              }
            else
              {
                String header =  Util.getLocalizedName("TARGET_DISCOVERY_CONFIGURATION_ERROR_HEADER", rb);
                String message = Util.getLocalizedName("CONFIGURE_AGENT_DOWN_ERROR_MESSAGE", rb);
                message = MessageFormat.format(message,  hostName);

                AdfUtil.showMessageDialog(null, 
                                          AdfUtil.MESSAGE_TYPE.WARNING,
                                          header, message,
                                          false, null);
              }
          }
      }
    catch (Exception e)
      {
        
        logger.warning("Exception: ", e);
      }

    return outcome;
  }

  /**
   * Pair of host name and agent URL that longRunningTask needs for each discovery run.
   */
  private static class RunNowObject
  {
    private String emdUrl;

    public String getEmdUrl()
    {
      return emdUrl;
    }
    
    private String hostName;
    
    public String getHostName()
    {
      return hostName;
    }
    
    
    RunNowObject(String hostName, String emdUrl)
    {
      this.hostName = hostName;
      this.emdUrl = emdUrl;
    }
    
  }

  /**
   * Built from the first selected row only, so the list holds a single entry.
   */
  private  List<RunNowObject> constructRunNowList()
  {
    List<RunNowObject> result = new ArrayList<RunNowObject>();
    
    Row row = getCurrentRow();
    
    String hostName = (String)row.getAttribute("HostName");
    
    String emdUrl = (String)row.getAttribute("EmdUrl");
    
    result.add(new RunNowObject(hostName, emdUrl));

    return result;
  }
 
  /**
   * Loads only the schedule state; the table query is done by initializeTab or reset.
   */
  public void initializeData()
  {
    initializeSchedule();
  }
  
  /**
   * Queries the table and clears any previous selection.
   */
  public void initializeTab()
  {
    doInitializeData();
  }
  
  public void initializeEmptyTab()
  {
    ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
    ViewObject vo = Util.getViewObject("TargetDiscoverySummary1", am);
    // Shows the table with no rows and without running the query.
    vo.executeEmptyRowSet();
  }
  
  /**
   * Requery and clear the selection, then refresh both the results region and the table.
   */
  public void reset()
  {
    doInitializeData();
    Util.addPPR("resId1");
    Util.addPPR("t1");
  }
  
  public void executeQuery()
  {
    try 
      {
        ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
        
        ViewObject vo = Util.getViewObject("TargetDiscoverySummary1", am);
        
        // -1 lets the view object fetch all rows; otherwise fetching stops at maxCount, which is
        // why isTargetCountGtMaxFetchSize compares against it.
        vo.setMaxFetchSize(maxFetchCount);
        
        vo.executeQuery();
        // If the query throws, queryCount keeps its previous value.
        queryCount = Util.getIteratorCount("TargetDiscoverySummary1Iterator");
      }
    catch (Exception e)
      {
        logger.warning("Exception: ", e);
      }
  }
  
 /**
  * Resets the existing-host popups to the default schedule and enabled radio. The future schedule
  * is read from the DiscoverTargets item in the default host template, falling back to the default
  * enabled schedule when the template or item is missing or the lookup throws.
  */
 private void initializeSchedule()
 {
    radioValueExisting = ENABLED_RADIO;
    scheduleExisting = ScheduleUtils.createDefaultSchedule();

    radioValueAllExisting = ENABLED_RADIO;
    scheduleAllExisting = ScheduleUtils.createDefaultSchedule();
  
    ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
  
    Connection connection = Util.getConnection(am);

    try
      {
        String templateId = CollectionItemUtil.getDefaultTemplateId(connection, "host");

        TMCollectionItem collectionItem =  (templateId == null)? null:CollectionItemUtil.getCollectionItemInTemplate(connection, "DiscoverTargets", templateId);
 
        scheduleFuture = (collectionItem == null)? ScheduleUtils.createDefaultSchedule(): ScheduleUtils.toSdkSchedule(collectionItem.getSchedule());

        // A disabled item in the template opens the future popup with the disabled radio selected.
        radioValueFuture = ((collectionItem != null) && collectionItem.isDisabled())? DISABLED_RADIO: ENABLED_RADIO;
      }
    catch(Exception e)
      {
        logger.warning("Exception: ", e);
        scheduleFuture = ScheduleUtils.createDefaultSchedule();
        radioValueFuture = ENABLED_RADIO;
      }
  }
  
  private void doInitializeData()
  {
    executeQuery();
    initializeRowSelection();
  }

  private void initializeRowSelection()
  {
    // A fresh set discards every previously selected key.
    selectedSet = new RowKeySetImpl();
    
  }
  
  public TargetDiscoverySummaryBacking()
  {
    this.rb = Util.getResourceBundle();
    this.maxCount = SearchUtil.getMaxNumRows();

    // Example: a limit of 0 gives -1, an unlimited fetch; a limit of 2000 is used as is.
    maxFetchCount = (maxCount == 0)? -1: maxCount;
  }

}
