package oracle.sysman.core.jobs.ui.activity;

import java.awt.Color;
import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.faces.bi.component.gantt.TaskbarFormat;
import oracle.adf.view.faces.bi.component.gantt.TaskbarFormatManager;
import oracle.adf.view.faces.bi.component.gantt.TimeAxisDateFormat;
import oracle.adf.view.faces.bi.component.gantt.UISchedulingGantt;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.faces.bi.event.DoubleClickEvent;
import oracle.adf.view.faces.bi.event.TaskSelectionEvent;
import oracle.adf.view.faces.bi.model.Task;
import oracle.adf.view.rich.component.rich.RichMenu;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.core.jobs.ui.results.RunOperationHandler;
import oracle.sysman.core.jobs.ui.results.RunOperationManager;
import oracle.sysman.core.jobs.ui.selector.CreateJobOper;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRun;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.ActivityPageModel;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table.JobRunRow;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.children.JobStatusChildren;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobStatusSearchCriteria;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.SearchCriteria;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.apache.commons.lang.time.DateUtils;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.joda.time.Duration;
import org.joda.time.Period;

/**
 * This class is the backing bean for the Activity page
 */
public class ActivityDetailsViewBean
{

  
  private ActivityPageModel m_viewModel = null;
  private TimelineViewBean  m_timelineViewBean = null;
  private ChartViewBean  m_chartViewBean = null;
  private List<JobRunRow> m_jobRuns = new ArrayList();
  
  // Heavyweight components
  private UIGraph m_summaryChart; // Summary Chart ViewComponent
  private UISchedulingGantt m_ganttChart; // Timeline Chart ViewComponent
  private RichTable m_jobListTable; // List view
  
  private ActivityPageModel.ActivityViewType m_viewType = null; // Activity View Type
  private String m_attribute1 = null;  // The first attribute
  private String m_attribute2 = null;  // The second attribute

  private String m_startTimeDateFormat = "MMM d, yyyy hh:mm:ss a z"; // Start Date Format

  // Received inputs from jspx page
  private String m_ganttFeaturesOff = "edit clipboard indenting linking "
    + "split print undo viewMenu taskMenu properties filter resourceMenu"; 

  // Log val
  private static final Logger s_log =
    Logger.getLogger(ActivityDetailsViewBean.class);

  private RichPopup confirmationPopup;
  private String confirmationAffirmButtonText;
  private String confirmationMessage;
  private String confirmationPopupTitle;
  private String confirmationMessageDetail;
  private String currentJobAction; // run operation chosen for the confirmation dialog
  
  private String m_actionUrl; // Edit or create like URL
  
  // Delete options for job runs
  private boolean m_deleteJobRuns = true;
  private boolean m_deleteAllPastRuns = false;
  private boolean m_deleteAllScheduledRuns = false;
  
  private CreateJobOper m_createJobOper = null;
  
  private JobRun m_currentlySelectedTimelineTask = null;
  private RichToolbar listOperationsToolbar;
  private RichMenu listActionsMenu;
  private RichMenu timelineActionsMenu;
  private RichToolbar timelineOperationsToolbar;
  private RichSelectOneChoice attribute1Dropdown;
  private RichSelectOneChoice attribute2Dropdown;
  private RichSelectItem attribute2JobTypeDropdownItem;
  private RichSelectItem attribute2StatusDropdownItem;
  private RichSelectItem attribute2OwnerDropdownItem;
  private RichSelectItem attribute2TargetTypeDropdownItem;
  
  /**
   * Default Constructor
   */
  public ActivityDetailsViewBean()
  {
    
    m_createJobOper = new CreateJobOper(JobInterviewInput.ObjectType.JOB, "");
  }


  /**
   * Initialize the page to default values, since complete initialization has to wait
   * until the VC are instantiated.
   */
  public String initializeActivityDetailsRegion() {
    // Complete initialization waits until the view components exist, so the view type must already
    // be set when this runs.
    if( isSummaryView() )
    {
      // Get attributes from ViewModel
      setAttribute1( getViewModel().getAttribute1() );
      setAttribute2( getViewModel().getAttribute2() );
      
      // Create the Chart ViewBean
      m_chartViewBean = new ChartViewBean( m_jobRuns, getAttribute1(), getAttribute2() );

    }
    else if( isTimelineView() ) {
      
      // Create the Gantt ViewBean
      if(!LangUtil.isEmpty(m_jobRuns))
      	m_timelineViewBean = new TimelineViewBean( m_jobRuns );
      
      // Make sure the operations menu/toolbar are refreshed for Gantt
      if(timelineActionsMenu != null) {
        
        AdfUtil.addPartialTarget(timelineActionsMenu);
        AdfUtil.addPartialTarget(timelineOperationsToolbar);
      }
    }
    else if( isListView() )
    { // Make sure the list view operations menu is refreshed
      
      if(listActionsMenu != null)
      {
        AdfUtil.addPartialTarget(listActionsMenu);
        AdfUtil.addPartialTarget(listOperationsToolbar);
      }
    }
    
    return "activity_details_view_initialized";
  }

  /**
   * Handle events from the Views Toolbar
   * @param valueChangeEvent
   */
  public void onViewChange(ValueChangeEvent valueChangeEvent) {
    // Intercept first request *only* if this is from a summary chart navigation
    if(m_viewModel.isSummaryNavigation()) {
      
      m_viewModel.setSummaryNavigation(false); 
      getViewModel().setListView(); // This will trigger the search
    }
    else {
      
      String valueSelected = (String)valueChangeEvent.getNewValue();
      
      // Process the job activity view selection from the page (radio button) event
      if( valueSelected.equalsIgnoreCase("LIST") ) 
      {
        getViewModel().setListView(); // This will trigger the search
      }
      else if( valueSelected.equalsIgnoreCase("TIMELINE") )
      { 
        getViewModel().setTimelineView(); // This will trigger the search
      }
      else if( valueSelected.equalsIgnoreCase("SUMMARY") )
      {
        getViewModel().setSummaryView(); // This will trigger the search
      }
    }
  }

  /**
   * Retrieve the job activity view title based on type.
   * @return String
   */
  public String getViewTitle()
  {
    ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    
    String viewTitle = bundle.getString("JOB_RUNS");
    
    // The title shows the run count, for example "Job Runs (12)". A null list counts as 0.
    int jobMetric = m_jobRuns != null? m_jobRuns.size(): 0;
    
    viewTitle += " (" + jobMetric + ")";
    
    if( isSummaryView() ) 
    {
    }
    
    return viewTitle;
  }

  /**
   * Retrieve the string representation of the job activity view type.
   * @return String
   */
  public String getJobRunView()
  {
    return getViewModel().getJobRunView();
  }
  
  /**
   * Method used to get the localizedString Activity Page Views to be displayed in the UI
   *
   * @return Localized JobRunView name
   */
  public String getJobRunUiView()
  {
    String jobRunUiView = null;
    ResourceBundle uibundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    if(getViewModel().isListView())
    {
        jobRunUiView = uibundle.getString("LIST_VIEW");
    }
    else if(getViewModel().isTimelineView())
    {
       jobRunUiView = uibundle.getString("TIMELINE_VIEW");
    }
    else if(getViewModel().isSummaryView())
    {
        jobRunUiView = uibundle.getString("SUMMARY_VIEW");
    }
    return jobRunUiView;
  }

  public void setJobRunView(String viewType)
  {
  }

  /**
   * Set job activity view to List
   */
  public void setListView()
  {
    setViewType(ActivityPageModel.ActivityViewType.LIST_VIEW);
  }

  /**
   * Retrieve List view state
   * @return
   */
  public boolean isListView()
  {
    return getViewType() == ActivityPageModel.ActivityViewType.LIST_VIEW;
  }

  /**
   * Set job activity view to Timeline
   */
  public void setTimelineView()
  {
    setViewType(ActivityPageModel.ActivityViewType.TIMELINE_VIEW);
  }

  /**
   * Retrieve Timeline view state
   * @return
   */
  public boolean isTimelineView()
  {
    return getViewType() == ActivityPageModel.ActivityViewType.TIMELINE_VIEW;
  }

  /**
   * Set job activity view to Summary
   */
  public void setSummaryView()
  {
    setViewType(ActivityPageModel.ActivityViewType.SUMMARY_VIEW);
  }

  /**
   * Retrieve Summary view state
   * @return
   */
  public boolean isSummaryView()
  {
    return getViewType() == ActivityPageModel.ActivityViewType.SUMMARY_VIEW;
  }

  /**
   * Job Runs for the current Search Criteria
   * @param jobRuns
   */
  public void setJobRuns(List<JobRunRow> jobRuns)
  {
    m_jobRuns = jobRuns;
  }

  /**
   * Job Runs for the current Search Criteria
   * @return List of JobRuns
   */
  public List<JobRunRow> getJobRuns()
  {
    return m_jobRuns;
  }

  /**
   * Set the View Model
   * @param viewModel
   */
  public void setViewModel(ActivityPageModel viewModel)
  {
    m_viewModel = viewModel;
  }
  
  /**
   * Retrieve the View Model
   * @return viewModel
   */
  public ActivityPageModel getViewModel()
  {
    return m_viewModel;
  }

  /**
   * Set the TimelineViewBean
   * @param timelineViewBean
   */
  public void setTimelineViewBean(TimelineViewBean timelineViewBean)
  {
    m_timelineViewBean = timelineViewBean;
  }

  /**
   * Retrieve the TimelineViewBean
   * @return TimelineViewBean
   */
  public TimelineViewBean getTimelineViewBean()
  {
    return m_timelineViewBean;
  }

  /**
   * Set the Summary Chart viewComponent
   * @param summaryChart
   */
  public void setSummaryChart(UIGraph summaryChart)
  {
    this.m_summaryChart = summaryChart;
  }

  /**
   * Retrieve the Summary Chart ViewComponent
   * @return summaryChart
   */
  public UIGraph getSummaryChart()
  {
    return m_summaryChart;
  }

  /**
   * Set the Chart View Bean
   * @param chartViewBean
   */
  public void setChartViewBean(ChartViewBean chartViewBean)
  {
    this.m_chartViewBean = chartViewBean;
  }

  /**
   * Retrieve the Chart View Bean
   * @return ChartViewBean
   */
  public ChartViewBean getChartViewBean()
  {
    return m_chartViewBean;
  }

  /**
   * Set the Gantt Chart viewComponent
   * @param ganttChart
   */
  public void setGanttChart(UISchedulingGantt ganttChart)
  {
    this.m_ganttChart = ganttChart;
  }

  /**
   * Retrieve the Gannt Chart ViewComponent
   * @return SchedulingGannt
   */
  public UISchedulingGantt  getGanttChart()
  {
    return m_ganttChart;
  }

  /**
   * Creates a taskbar format manager and sets the taskbar color/pattern/fill style.
   * @return TaskbarFormatManager
   */
  public TaskbarFormatManager getTimelineTaskbarFormatManager()
  {
    TaskbarFormatManager manager = new TaskbarFormatManager();
    EnumSet<CriteriaType> statuses = JobStatusChildren.getStatusChildren();
    // getStatusChildren() returns an EnumSet, and it is changed here, so the returned set must be
    // a new set on each call.
    statuses.add(CriteriaType.STATUS_UNKNOWN);
    
    generateTaskbarFormat( statuses, manager );
    
    return manager;
  }
  
  // Convenience method for generating the taskbar format for all the relavent status
  private void generateTaskbarFormat( EnumSet<CriteriaType> statusTypes, TaskbarFormatManager manager )
  {
    if(statusTypes != null && statusTypes.size() > 0)
    {
      for(CriteriaType statusType: statusTypes)
      {
        String status = statusType.getString();
        String fillColor  = statusType.getTaskbarFillColor();
        String fillImage  = statusType.getTaskbarFillImage();
        String borderColor  = statusType.getTaskbarBorderColor();
        
        // A format is registered only when fill colour, fill image and border are all defined. The
        // fill image is then passed as null.
        if(fillColor != null && fillImage != null && borderColor != null)
        {
          TaskbarFormat format = new TaskbarFormat( status, fillColor, null, borderColor, 10);
          manager.registerTaskbarFormat(status, format);
        }
        
        // Recurses into child statuses. A null or empty child set ends the recursion through the
        // guard at the top.
        generateTaskbarFormat( statusType.getChildCriteriaTypes(), manager );
      }
    }
  }
  
  /**
   * Retrieve an array of labels (name of the job, type of job, start/end/elapsed time)
   * @return Timeline Labels
   */
  public String[] getTimelineTaskToolTipLabels()
  {
    ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    String[] timelineTaskToolTipLabels = new String[]{ bundle.getString("JOB_NAME"), bundle.getString("JOB_TYPE"), bundle.getString("TIMELINE_START_TIME_TOOLTIP"),
    bundle.getString("TIMELINE_END_TIME_TOOLTIP"), bundle.getString("TIMELINE_ELAPSED_TIME_TOOLTIP")};
    return timelineTaskToolTipLabels;
  }
  
  /**
   * Retrieve an array of keys (name of the entity, job type, times)
   * @return Timeline Keys
   */
  public String[] getTimelineTaskToolTipKeys()
  {
    return new String[] { "name", "jobType", 
                          "formattedStartTime", "formattedEndTime", 
                          "elapsedTime" };
  }

  /**
   * Retrieve the keys for all the fields to be displayed in the Gantt legend
   * @return Timeline Legend Keys
   */
  public String[] getLegendKeys()
  {
    return new String[] { "name", "jobType", "label", 
                          "formattedStartTime", "formattedEndTime", 
                          "elapsedTime" };
  }

  /**
   * Retrieve the labels for all the fields to be displayed in the Gantt legend
   * @return Timeline Legend Labels
   */
  public String[] getLegendLabels()
  {
    ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
    String[] legendLabels = new String[] { bundle.getString("JOB_NAME"), bundle.getString("JOB_TYPE"), bundle.getString("STATUS"), bundle.getString("TIMELINE_START_TIME_TOOLTIP"),
    bundle.getString("TIMELINE_END_TIME_TOOLTIP"), bundle.getString("TIMELINE_ELAPSED_TIME_TOOLTIP") };
    return legendLabels;
  }

  /**
   * Set the JobListTable viewComponent
   * @param jobListTable
   */
  public void setJobListTable(RichTable jobListTable)
  {
    m_jobListTable = jobListTable;
  }

  /**
   * Retrieve the JobListTable viewComponent
   * @return RichTable
   */
  public RichTable getJobListTable()
  {
    return m_jobListTable;
  }

  /**
   * Set the Start Date format used to display start time
   * @param startTimeDateFormat
   */
  public void setStartTimeDateFormat(String startTimeDateFormat)
  {
    m_startTimeDateFormat = startTimeDateFormat;
  }

  /**
   * Retrieve the Date format for displaying start time
   * @return String
   */
  public String getStartTimeDateFormat()
  {
    return m_startTimeDateFormat;
  }

  /**
   * Set the view type
   * @param viewType
   */
  public void setViewType(ActivityPageModel.ActivityViewType viewType)
  {
    m_viewType = viewType;
  }

  /**
   * Retrieve the current view type
   * @return ActivityViewType
   */
  public ActivityPageModel.ActivityViewType getViewType()
  {
    return m_viewType;
  }
  
  public void setAttribute1( String attribute1 )
  {
    if( attribute1Dropdown != null ) {
      
      attribute1Dropdown.setValue(attribute1);
    }
    
    m_attribute1 = attribute1;
  }

  public String getAttribute1( )
  {
    return m_attribute1;
  }
  
  public void setAttribute2( String attribute2 )
  {
    if( attribute2Dropdown != null ) {
      
      attribute2Dropdown.setValue(attribute2);
    }
    
    m_attribute2 = attribute2;
  }

  public String getAttribute2( )
  {
    return m_attribute2;
  }

  /**
   * Refresh the list operations menu/toolbar when the table selection changes
   */
  public void handleActivityListTableSelection(SelectionEvent selectionEvent)
  {
    AdfUtil.addPartialTarget(listActionsMenu);  
    AdfUtil.addPartialTarget(listOperationsToolbar);
  }

  /**
   * Var used to turn off features on the Gantt
   * @param ganttFeaturesOff
   */
  public void setGanttFeaturesOff(String ganttFeaturesOff)
  {
    m_ganttFeaturesOff = ganttFeaturesOff;
  }

  public String getGanttFeaturesOff()
  {
    return m_ganttFeaturesOff;
  }

  public void handleConfirmationDialogClickEvent(DialogEvent event)
  {
    if(event.getOutcome()==DialogEvent.Outcome.yes)
    {  
        String currentEvent = getCurrentJobAction();
        Locale locale = AdfUtil.getClientLocale();

        RunOperationHandler handler = RunOperationManager.getRunOpManager().getRunOperationHandler(currentEvent);
        
        m_viewModel.getJobRuns();
        
        JobRun selectedJobRun = getSelectedJobRun();

        // getSelectedJobRun returns null when nothing is selected in the current view, so this
        // line relies on the dialog having been opened with a selection.
        boolean outcome = handler.performOperation(selectedJobRun.getName(), selectedJobRun.getOwner(), new Timestamp(selectedJobRun.getScheduledTime().getTime()));
        
        if(outcome)
        {
          String operationSuccessMessage = handler.getOperationSuccessMessage();
          if(operationSuccessMessage == null)
          {
            LocalizedMessage operation = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", currentEvent);
            // DELETE_RUN gets its own success text, but a job-level handler overrides both
            // choices.
            String messageId = "DELETE_RUN".equals(currentEvent) ? "RUN_DELETE_OPERATION_SUCCEEDED_MSG" : "RUN_OPERATION_SUCCEEDED_MSG";
            if(handler.isJobLevelOperation())
            {
              messageId = "JOB_OPERATION_SUCCEEDED_MSG";
            }
            LocalizedMessage operationMessage = new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", messageId,new Object[]{operation.getValue(locale)});
                                                          
            operationSuccessMessage = operationMessage.getValue(locale);
          }
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, operationSuccessMessage, operationSuccessMessage, true,"emT:inlineMsgParentLayout");
          
          // Reloads the current criteria so the list reflects the operation.
          m_viewModel.loadCurrentCriteriaList();
        }
        else {
          LocalizedMessage detailMsg;
        
          detailMsg = new LocalizedMessage(handler.getExceptionMesage());
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, detailMsg.getLocalizedMessage(), detailMsg.getLocalizedMessage(), true,"emT:inlineMsgParentLayout");
        }
    }
  }

  /**
   * Callback invoked on closing the delete confirmation dialog
   *
   * @param dialogEvent AF passed event
   */
  public void onJobRunDeleteConfirmFinish(DialogEvent dialogEvent)
  {
    if (isDeleteJobRuns())
    {
      // The selection is read from the view that is active when the dialog closes, not when it
      // opened.
      List<JobRun> selectedJobRuns = getSelectedJobRuns();

      if (selectedJobRuns != null)
      {
        Locale locale = AdfUtil.getClientLocale();
        List<String> successList = new ArrayList();
        List<String> exceptionList = new ArrayList();
        
        for (JobRun selectedJobRun : selectedJobRuns)
        {
          // Each run is deleted on its own. A failure shows its error and the loop goes on to the
          // remaining runs.
          RunOperationHandler handler = RunOperationManager.getRunOpManager().getRunOperationHandler("DELETE_RUN");

          boolean outcome =
            handler.performOperation(selectedJobRun.getName(), selectedJobRun.getOwner(), new Timestamp(selectedJobRun.getScheduledTime().getTime()));

          if (outcome)
          {
            String operationSuccessMessage = handler.getOperationSuccessMessage();
            // A default success message is built when the handler gives none of its own.
            if (operationSuccessMessage == null)
            {
              LocalizedMessage operation =
                new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg",
                    "DELETE_RUN");
              
              String messageId = "RUN_OPERATION_SUCCEEDED_MSG";
              if (handler.isJobLevelOperation())
              {
              	messageId = "JOB_OPERATION_SUCCEEDED_MSG";
              }
              
              LocalizedMessage operationMessage =
              new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", messageId, new Object[] {
                  operation.getValue(locale) });
              operationSuccessMessage = operationMessage.getValue(locale);
            }
            successList.add(operationSuccessMessage);
          }
          else
          {
            new LocalizedMessage("oracle.sysman.core.jobs.ui.CoreJobsUiMsg", "EXECUTION_OPERATION_FAIL_TITLE");
            new LocalizedMessage(handler.getExceptionMesage());
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, handler.getExceptionMesage(), handler.getExceptionMesage(), true,"emT:inlineMsgParentLayout");
          }
          
          // Reloads after every run rather than once, so the model is refreshed as many times as
          // there are selected runs.
          m_viewModel.loadCurrentCriteriaList();
        }
        
        for(String successMsg : successList)
        {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, successMsg, successMsg, true,"emT:inlineMsgParentLayout");
        }
      }
    }
  }

  public void handleShowConfirmationDialogEvent(ActionEvent event)
  {
    // String.valueOf turns a missing "event" attribute into the string "null" instead of null.
    String currentEvent  =String.valueOf(event.getComponent().getAttributes().get("event"));

    setCurrentJobAction(currentEvent);

    RunOperationHandler handler = RunOperationManager.getRunOpManager().getRunOperationHandler(currentEvent);

    //Title of the confirmation dialog
    confirmationPopupTitle = handler.getConfirmationTitle();

    List<JobRun> selectedJobRuns = getSelectedJobRuns();
    // The popup only opens with a selection, and the message names only the first selected run.
    if (selectedJobRuns != null && selectedJobRuns.size() > 0)
    {
      JobRun selectedJobRun = selectedJobRuns.get(0);

      //Build confirmation dialog message with Job Run's name.
      confirmationMessage = handler.getConfirmationMessage(selectedJobRun.getName());

      confirmationMessageDetail = handler.getConfirmationMessageDetail();

      confirmationAffirmButtonText = handler.getOperationName();
      confirmationPopup.show(new RichPopup.PopupHints());
    }
  }

  public void setConfirmationPopup(RichPopup confirmationPopup)
  {
    this.confirmationPopup = confirmationPopup;
  }

  public RichPopup getConfirmationPopup()
  {
    return confirmationPopup;
  }

  public void setConfirmationAffirmButtonText(String confirmationAffirmButtonText)
  {
    this.confirmationAffirmButtonText = confirmationAffirmButtonText;
  }

  public String getConfirmationAffirmButtonText()
  {
    return confirmationAffirmButtonText;
  }

  public void setConfirmationMessage(String confirmationMessage)
  {
    this.confirmationMessage = confirmationMessage;
  }

  public String getConfirmationMessage()
  {
    return confirmationMessage;
  }

  public void setConfirmationPopupTitle(String confirmationPopupTitle)
  {
    this.confirmationPopupTitle = confirmationPopupTitle;
  }

  public String getConfirmationPopupTitle()
  {
    return confirmationPopupTitle;
  }

  public void setConfirmationMessageDetail(String confirmationMessageDetail)
  {
    this.confirmationMessageDetail = confirmationMessageDetail;
  }

  public String getConfirmationMessageDetail()
  {
    return confirmationMessageDetail;
  }

  public void setCurrentJobAction(String currentJobAction)
  {
    this.currentJobAction = currentJobAction;
  }

  public String getCurrentJobAction()
  {
    return currentJobAction;
  }

  /**
   * Is a "single" selection of job runs present?
   * @return
   */
  private boolean isSingleSelection()
  {
    List<JobRun> selectedJobRuns = getSelectedJobRuns();
  
    if (selectedJobRuns == null)
      return false;
    else
      return (selectedJobRuns.size() == 1);
  }

  public boolean isEditDisabled()
  {
    return (!isSingleSelection());
  }

  public boolean isNotSingleSelection()
  {
    return (!isSingleSelection());
  }

  /**
   * @return first selected job run of the current view, or null if none
   * @see #onTimelineTaskSelection(TaskSelectionEvent)
   */
  public JobRun getSelectedJobRun()
  {
    List<JobRun> selectedJobRuns = getSelectedJobRuns();  
    if (LangUtil.isEmpty(selectedJobRuns))
      return null;
    else
      return selectedJobRuns.get(0);
  }

  /**
   * Retrieves the selected Job Runs based on the Activity view type.
   * @return
   */
  private List<JobRun> getSelectedJobRuns()
  {
    // Summary view has no selection, so it returns an empty list, never null.
    List<JobRun> selectedRuns = new ArrayList<JobRun>();
    if (isListView())
    {
      selectedRuns = getSelectedRunsForListTable();
    }
    else if (isTimelineView())
    {
      selectedRuns = getSelectedRunsForGanttChart();
    }
    return selectedRuns;
  }

  public boolean isSelectedJobRunNotSuspendable()
  {
    boolean isSelectedJobRunNotSuspendable = true;
    List<JobRun> selectedJobRuns = getSelectedJobRuns();
    if (selectedJobRuns != null && selectedJobRuns.size() == 1)
    {
      isSelectedJobRunNotSuspendable = !selectedJobRuns.get(0).getRunOperationModel().isJobSuspendable();
    }
      
    return isSelectedJobRunNotSuspendable;
  }
  
  public boolean isSelectedJobNotResumeable()
  {
    boolean isSelectedJobNotResumeable = true;
    List<JobRun> selectedJobRuns = getSelectedJobRuns();
    if (selectedJobRuns != null && selectedJobRuns.size() == 1)
    {
      isSelectedJobNotResumeable = !selectedJobRuns.get(0).getRunOperationModel().isJobResumeable();
    }
    return isSelectedJobNotResumeable;
  }
  
  public boolean isSelectedJobRunNotStoppable()
  {
    boolean isSelectedJobRunNotStoppable = true;
    List<JobRun> selectedJobRuns = getSelectedJobRuns();
    if (selectedJobRuns != null && selectedJobRuns.size() == 1)
    {
      isSelectedJobRunNotStoppable = !selectedJobRuns.get(0).getRunOperationModel().isRunStoppable();
    }    
    return isSelectedJobRunNotStoppable;
  }

  public boolean isSelectedJobRunNotRestartable()
  {
    boolean isSelectedJobRunNotRestartable = true;
    List<JobRun> selectedJobRuns = getSelectedJobRuns();
    if (selectedJobRuns != null && selectedJobRuns.size() == 1)
    {
      isSelectedJobRunNotRestartable = !selectedJobRuns.get(0).getRunOperationModel().isRunRestartable();
    }    
    return isSelectedJobRunNotRestartable;
  }

  public boolean isJobNotDeletable()
  {
    boolean isJobNotDeletable = true;
    JobRunRow selectedJobRun = (JobRunRow)getSelectedJobRun();
    if(selectedJobRun != null)
    {
      // Deletion is only offered for a selected run that is both deletable and repeating. The cast
      // assumes the selected run is a JobRunRow.
      isJobNotDeletable = !selectedJobRun.getRunOperationModel().isJobDeletable() || !selectedJobRun.isRepeating();
    }
    return isJobNotDeletable;
  }


  /**
   * Generate Edit/CreateLike/CopyToLibrary Direct URL
   * @param actionEvent
   */
  
  
  public void generateUrl(ActionEvent actionEvent)
  {
    String source  = String.valueOf(actionEvent.getComponent().getAttributes().get("event"));
    
    JobRun selectedJobRun = getSelectedJobRun();
    
    String jobId 	   = selectedJobRun.getJobId();
    String execId 	   = selectedJobRun.getExecutionId();
    
    // If both Job Id and Execution Id are empty show an error
    if ( LangUtil.isEmpty(jobId) && LangUtil.isEmpty(execId) )
    {
    	ResourceBundle jobsBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), JobsResource.class.getName());
      ResourceBundle commonBundle =
      NLSUtil.getBundle(NLSUtil.getClientLocale(), CommonResourceBundle.class.getName());
      
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, commonBundle.getString("ERROR"),
                                jobsBundle.getString("JOB_RUNS_SEARCH_ERROR"));
    	return;
    }
    
    String event = null;
    // An unrecognised source leaves event null, and it is passed on like that.
    if( "EDIT_JOB".equalsIgnoreCase(source))
    {
    	event ="editJob";
    }
    else if( "CREATE_LIKE".equalsIgnoreCase(source))
    {
    	event ="createLike";
    }
    else if( "COPY_TO_LIBRARY".equalsIgnoreCase(source))
    { 
    	event ="copyToLibrary";
    }
    
    HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();

    this.m_actionUrl = JobUtil.getCreateJobUIUrl(null, request.getSession(), request, event, 
												null, selectedJobRun.getJobTypeInternal(), false, execId, jobId);
    
    // Set flow params!
    AdfUtil.valueExpression("#{sdk_ipmbean.params.sdk_navi_param_oldpage_path}", String.class).setValue(AdfUtil.elContext(), this.m_actionUrl);
  } 

  public boolean isViewDefinitionDisabled()
  {
    return (!isSingleSelection());  
  }

  /**
   * Retrieves the "View Job Definition" URL against the selected Job Run.
   * @return URL
   */
  public String getViewJobDefnUrl()
  {
    String servletContext = EMServletUtil.getConsoleServletPath(AdfUtil.servletContext());
    // Throws NullPointerException when nothing is selected; this relies on the link being rendered
    // only for a single selection.
    String createUi  = JobUtil.getCreateURI(getSelectedJobRun().isMultiTaskJob(), false);
    return  (servletContext + "/" + createUi );
  }

  /**
   * Retrieve the current tab URL (this is used by the flow listener for rendering the tabs)
   * @return  Current JSPX page URL
   */
  public String getCurrentUrl()
  {
    String url = JobUtil.getJobActivityAdfUrl(AdfUtil.servletContext(), null);
    return url;
  }

  /**
   * Retrieve the (currently selected) Job Runs for the Gantt Chart
   * @return List of JobRuns
   */
  private List<JobRun> getSelectedRunsForGanttChart()
  {
    List<JobRun> selectedRuns = new ArrayList<JobRun>();
    
    if( m_currentlySelectedTimelineTask != null )
    {
      selectedRuns.add(m_currentlySelectedTimelineTask);
    }
    
    return selectedRuns;
  }

  /**
   * Retrieve the (currently selected) Job Runs for the Table
   * @return List of JobRuns
   */
  private List<JobRun> getSelectedRunsForListTable()
  {
    List<JobRun> selectedRuns = new ArrayList<JobRun>();
    
    RowKeySet selectedRowKeys = null;
  
    // Get the Job List Table
    RichTable table = getJobListTable();

    // Make sure that the table is Rendered to page:
    boolean renderedToPage = table != null ? true : false;

    if( renderedToPage )
    {
      selectedRowKeys = getJobListTable().getSelectedRowKeys();
  
      List jobRuns = m_viewModel.getJobRuns();
      
      if( jobRuns != null && selectedRowKeys != null )
      {
        for( @SuppressWarnings("rawtypes") Iterator iterator = selectedRowKeys.iterator(); iterator.hasNext(); )
        {
          // Row keys are assumed to be Integer indexes into m_viewModel.getJobRuns(); a key of any
          // other type would throw ClassCastException.
          Integer selectedRowKey = (Integer)iterator.next();
          
          // A row key beyond the current model list is skipped, since the table selection can be
          // older than the last search.
          if( selectedRowKey >= jobRuns.size() )continue;
  
          JobRun selectedJobRun = (JobRun)jobRuns.get(selectedRowKey);
  
          selectedRuns.add(selectedJobRun);
        }
      }
    }

    return selectedRuns;
  }

  /**
   * Get the URL of the job definition screen to be shown
   *
   * @return URL of Job definition page
   */
  public String getActionUrl()
  {
    return this.m_actionUrl;
  }

  /**
   * Get the CreateJobOper
   *
   * @return CreateJobOper
   */
  public CreateJobOper getCreateJobOper()
  {
    return this.m_createJobOper;
  }

  /**
   * Set whether to delete selected job run
   *
   * @param deleteJobRuns boolean; true or false
   */
  public void setDeleteJobRuns(boolean deleteJobRuns)
  {
    m_deleteJobRuns = deleteJobRuns;
  }

  /**
   * Check if only selected job run is to be deleted
   *
   * @return true or false
   */
  public boolean isDeleteJobRuns()
  {
    return m_deleteJobRuns;
  }

  public void setDeleteAllPastRuns(boolean deleteAllPastRuns)
  {
    m_deleteAllPastRuns = deleteAllPastRuns;
  }

  public boolean isDeleteAllPastRuns()
  {
    return m_deleteAllPastRuns;
  }

  public void setDeleteAllScheduledRuns(boolean deleteAllScheduledRuns)
  {
    m_deleteAllScheduledRuns = deleteAllScheduledRuns;
  }

  public boolean isDeleteAllScheduledRuns()
  {
    return m_deleteAllScheduledRuns;
  }

  /**
   * Does an active search criteria (saved search) exist?
   * @return
   */
  public boolean isActiveSearchPresent()
  {
    return (getViewModel().getActiveSavedSearch() != null);
  }

  /**
   * Retrieve the name of the active search criteria (saved search) - if present
   * @return
   */
  public String getActiveSearchName()
  {
    // Call only when isActiveSearchPresent() is true; otherwise getActiveSavedSearch() returns
    // null and this throws.
    return getViewModel().getActiveSavedSearch().getDisplayName();
  }

  /**
   * Handle Timeline Task Double Click event
   * @param doubleClickEvent
   */
  public void onTimelineTaskDoubleClick(DoubleClickEvent doubleClickEvent)
  {

    // Navigate to results
    String executionId = null;
    Map<String, String> execRunIds;
    // We should call this to get the ExecutionId from RunID
    try
    {
      // Translates the task's run id into an execution id. If the lookup fails, a warning is
      // logged and nothing is navigated.
      execRunIds = JobUtil.getJobIdExecutionIdUsingRunId(doubleClickEvent.getTaskId());
      executionId = execRunIds.get("execId");
    }
    catch (SQLException e)
    {
      ResourceBundle jobsBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), JobsResource.class.getName());
      s_log.warning(jobsBundle.getString("JOB_RUNS_SEARCH_ERROR"), new Object[]{});
    }
    
    if(executionId != null)
    {
      JobResultsURLCreator resultsUrlCreator = new JobResultsURLCreator(executionId);
      String resultsUrl = resultsUrlCreator.createJobsRunPageURL(AdfUtil.servletContext());
  
      ExternalContext facesContext = AdfUtil.externalContext();
      try
      {
        facesContext.redirect(resultsUrl);
      }
      catch (IOException e)
      {
        String errMsg = "Exception occured while navigating from Timeline View: Job Name : "+((TimelineJobRun)doubleClickEvent.getTask()).getName()+"\n Run Id:"+doubleClickEvent.getTaskId();
        s_log.severe(errMsg,e);
      }
    }
  } 

  /**
   * Handle Gantt Task Selection
   * @param taskSelectionEvent
   */
  public void onTimelineTaskSelection(TaskSelectionEvent taskSelectionEvent)
  {
    m_currentlySelectedTimelineTask = (JobRun)taskSelectionEvent.getTask();
  }

  public void setListOperationsToolbar(RichToolbar listOperationsToolbar)
  {
    this.listOperationsToolbar = listOperationsToolbar;
  }
  
  /**
   * Handle Click events from the Summary Bar Chart
   * @param clickEvent
   */
  public void onSummaryBarClick(ClickEvent clickEvent){
    
    DataComponentHandle handler = (DataComponentHandle)clickEvent.getComponentHandle();
    
    // Notice that since the user selects the *outside* attribute (on the chart) - we
    // want to add this criteria to the existing summary search or create a new search
    // if only the first dimansion (on the chart) was selected.
    String selectedAttribute1 = (String)handler.getGroupAttributes()[0].getValue("label");
    String selectedAttribute2 = (String)handler.getSeriesAttributes()[0].getValue("label");
    
    List<SearchCriteria> summaryNavigationSearchCriteriaList = new ArrayList();
    
    // Make sure to create a new copy, so the previous Summary History is intact
    summaryNavigationSearchCriteriaList.addAll(getViewModel().getSearchHistory().getCurrentHistoryItem());
    
    // We have to convert Job type to Job type internal name
    String jobType = CriteriaType.JOB_TYPE.getInternalName();
    String jobNameAttribute1 = null;
    String jobNameAttribute2 = null;
    // Chart labels are display names, so the internal job type is found by matching the label
    // against a loaded run; if no run matches, the criterion is built from the label alone.
    if (jobType.equalsIgnoreCase(m_attribute1) || jobType.equalsIgnoreCase(m_attribute2))
    {
        String jobTypeToConvert =  null;
        if (jobType.equalsIgnoreCase(m_attribute1))
        {
            jobTypeToConvert = selectedAttribute1;
        }
        else
        {
            jobTypeToConvert = selectedAttribute2;
        }
        for (JobRunRow jobRun : m_jobRuns)
        {
            if (jobTypeToConvert.equalsIgnoreCase(jobRun.getJobType()))
            {
              if (jobType.equalsIgnoreCase(m_attribute1))
                jobNameAttribute1 = jobRun.getJobTypeInternal();
              else
                jobNameAttribute2 = jobRun.getJobTypeInternal();
              break;
            }
        }
    }
    
    // We have to convert Target type Label to Target type internal name
    String targetType = CriteriaType.TARGET_TYPE.getInternalName();
    if (targetType.equalsIgnoreCase(m_attribute1) || targetType.equalsIgnoreCase(m_attribute2))
    {
        String targetTypeToConvert =  null;
        if (targetType.equalsIgnoreCase(m_attribute1))
        {
            targetTypeToConvert = selectedAttribute1;
        }
        else
        {
            targetTypeToConvert = selectedAttribute2;
        }
        // The targetless bucket has no matching run, so its internal code is used instead.
        if (!targetTypeToConvert.equalsIgnoreCase(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getString()))
        {
            for (JobRunRow jobRun : m_jobRuns)
            {
                if (targetTypeToConvert.equalsIgnoreCase(jobRun.getTargetType()))
                {
                    if (targetType.equalsIgnoreCase(m_attribute1))
                        jobNameAttribute1 = jobRun.getTargetTypeInternal();
                    else
                        jobNameAttribute2 = jobRun.getTargetTypeInternal();
                    break;
                }
            }
        }
        else
           if (targetType.equalsIgnoreCase(m_attribute1))
           {
              jobNameAttribute1 = String.valueOf(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getInternalCode());
           }
           else{
               jobNameAttribute2 = String.valueOf(CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getInternalCode());
           }
    }
    
    summaryNavigationSearchCriteriaList.add(jobNameAttribute1!=null
        ? SearchCriteria.generateSearchCriteria(m_attribute1, selectedAttribute1, jobNameAttribute1)
        : SearchCriteria.generateSearchCriteria(m_attribute1, selectedAttribute1));
    
    // The second criterion is skipped when stacking by "NONE".
    if (!"NONE".equalsIgnoreCase(getAttribute2()))
      summaryNavigationSearchCriteriaList.add(jobNameAttribute2!=null
          ? SearchCriteria.generateSearchCriteria(m_attribute2, selectedAttribute2, jobNameAttribute2)
          : SearchCriteria.generateSearchCriteria(m_attribute2, selectedAttribute2));
    
    // Cleanup the dirty dash board html cache for tree when navigating to timeline or list.
    HttpSession session = ((HttpServletRequest)AdfUtil.servletRequest()).getSession();
    ((Map)session.getAttribute("jobActivityTreeDirtyNodes")).clear();
    
    // Set the flag for summary navigation
    m_viewModel.setSummaryNavigation(true);

    // Move over to the list view
    m_viewModel.setViewType(ActivityPageModel.ActivityViewType.LIST_VIEW);

    // Set the Search Criteria into the current history item (or a new history item)
    m_viewModel.getSearchHistory().addHistoryItem(summaryNavigationSearchCriteriaList);
    
    // Reset the Criteria to given List (this will have both the summary bar chart criteria)
    m_viewModel.getJobRunDAO().resetCriteria(summaryNavigationSearchCriteriaList);
    
    // Update the jobs Info model by adding the selected search conditions.
    m_viewModel.addCustomQueryItemsToTreeModel(summaryNavigationSearchCriteriaList);
  } 
  
  public RichToolbar getListOperationsToolbar()
  {
    return this.listOperationsToolbar;
  }

  public void setListActionsMenu(RichMenu listActionsMenu)
  {
    this.listActionsMenu = listActionsMenu;
  }

  public RichMenu getListActionsMenu()
  {
    return listActionsMenu;
  }

  public void setTimelineActionsMenu(RichMenu timelineActionsMenu)
  {
   this.timelineActionsMenu = timelineActionsMenu;
  }

  public RichMenu getTimelineActionsMenu()
  {
    return timelineActionsMenu;
  }

  public void setTimelineOperationsToolbar(RichToolbar timelineOperationsToolbar)
  {
    this.timelineOperationsToolbar = timelineOperationsToolbar;
  }

  public RichToolbar getTimelineOperationsToolbar()
  {
    return this.timelineOperationsToolbar;
  }

  public void onSearchViewChange(ActionEvent actionEvent)
  { 
    // Intercept first request *only* if this is from a summary chart navigation
    if( m_viewModel.isSummaryNavigation() ) {
      
      m_viewModel.setSummaryNavigation(false); 
      getViewModel().setListView(); // This will trigger the search
    }
    else {
      
      String currentEvent  = String.valueOf(actionEvent.getComponent().getAttributes().get("event"));
            
      if( currentEvent.equalsIgnoreCase("LIST_VIEW_EVENT") ) {
        
        getViewModel().setListView(); // This will trigger the search
      }
      else if( currentEvent.equalsIgnoreCase("TIMELINE_VIEW_EVENT") ) { 
        
        getViewModel().setTimelineView(); // This will trigger the search
      }
      else if( currentEvent.equalsIgnoreCase("SUMMARY_VIEW_EVENT") ) {
       
        getViewModel().setSummaryView(); // This will trigger the search
      }
    }
  }

  public void onAttribute1ValueChange(ValueChangeEvent valueChangeEvent)
  {
    String valueSelected = (String)valueChangeEvent.getNewValue();

    String attr2Value = null;
    // It throws NullPointerException if the second dropdown has no value.
    attr2Value = (String)getAttribute2Dropdown().getValue();
    
    // Make sure the selected value from Attribute1 dropdown is not used for Attribute2 dropdown:
    if(valueSelected.equalsIgnoreCase( "JOB_TYPE" ) ) {
      
      getViewModel().setAttribute1( CriteriaType.JOB_TYPE.getInternalName() );
      setAttribute1( CriteriaType.JOB_TYPE.getInternalName() );
      
      // Now disable this selected value from Attribute 2
      getAttribute2JobTypeDropdownItem().setDisabled( true );
      
      // Make sure that the value set is invalidated if it contains the same (parent) value - disable other children
      if( attr2Value.equalsIgnoreCase("JOB_TYPE") ) {
        getViewModel().setAttribute2( "NONE" );
        setAttribute2( "NONE");
      }
      
      getAttribute2OwnerDropdownItem().setDisabled( false );
      getAttribute2StatusDropdownItem().setDisabled( false );
      getAttribute2TargetTypeDropdownItem().setDisabled( false );
    }
    else if( valueSelected.equalsIgnoreCase( "JOB_OWNER" ) ) {
      
      getViewModel().setAttribute1( "JOB_OWNER" );
      setAttribute1( "JOB_OWNER" );
      
      // Now disable this selected value from Attribute 2
      getAttribute2OwnerDropdownItem().setDisabled( true );
      
      // Make sure that the value set is invalidated if it contains the same (parent) value - disable other children
      if( attr2Value.equalsIgnoreCase("JOB_OWNER") ) {
        getViewModel().setAttribute2( "NONE" );
        setAttribute2( "NONE");
      }
      
      getAttribute2JobTypeDropdownItem().setDisabled( false );
      getAttribute2StatusDropdownItem().setDisabled( false );
      getAttribute2TargetTypeDropdownItem().setDisabled( false );
    }
    else if( valueSelected.equalsIgnoreCase( "STATUS" ) ) {
      
      getViewModel().setAttribute1( CriteriaType.JOB_STATUS.getInternalName() );
      setAttribute1( CriteriaType.JOB_STATUS.getInternalName() );
      getAttribute2StatusDropdownItem().setDisabled( true );
      
    // Make sure that the value set is invalidated if it contains the same (parent) value - disable other children
      if( attr2Value.equalsIgnoreCase("STATUS") ) {
        getViewModel().setAttribute2( "NONE" );
        setAttribute2( "NONE");
      }
      
      getAttribute2OwnerDropdownItem().setDisabled( false );
      getAttribute2JobTypeDropdownItem().setDisabled( false );
      getAttribute2TargetTypeDropdownItem().setDisabled( false );
    }
    else if( valueSelected.equalsIgnoreCase( "TARGET_TYPE" ) ) {
      
      getViewModel().setAttribute1( CriteriaType.TARGET_TYPE.getInternalName() );
      setAttribute1( CriteriaType.TARGET_TYPE.getInternalName() );
      
      // Now disable this selected value from Attribute 2
      getAttribute2TargetTypeDropdownItem().setDisabled( true );
      
      // Make sure that the value set is invalidated if it contains the same (parent) value - disable other children
      if( attr2Value.equalsIgnoreCase("TARGET_TYPE") ) {
        getViewModel().setAttribute2( "NONE" );
        setAttribute2( "NONE");
      }
      
      getAttribute2StatusDropdownItem().setDisabled( false );
      getAttribute2OwnerDropdownItem().setDisabled( false );
      getAttribute2JobTypeDropdownItem().setDisabled( false );
    }
  }

  public void onAttribute2ValueChange(ValueChangeEvent valueChangeEvent)
  {
    String valueSelected = (String)valueChangeEvent.getNewValue();

    if( valueSelected.equalsIgnoreCase("NONE") ) 
    {
      // The model stores null for "NONE" while this bean keeps the literal "NONE", which
      // ChartViewBean and onSummaryBarClick both check for.
      getViewModel().setAttribute2( null );
      setAttribute2( "NONE");
      return;
    }
    else if( valueSelected.equalsIgnoreCase( "JOB_TYPE" ) ) 
    {
      // Only the model is updated for JOB_TYPE; this bean's second attribute keeps its old value.
      getViewModel().setAttribute2( CriteriaType.JOB_TYPE.getInternalName() );
    }
    else if( valueSelected.equalsIgnoreCase( "JOB_OWNER" ) ) 
    {
      getViewModel().setAttribute2( "JOB_OWNER" );
      setAttribute2( "JOB_OWNER" );
    }
    else if( valueSelected.equalsIgnoreCase( "STATUS" ) ) 
    {
      getViewModel().setAttribute2( CriteriaType.JOB_STATUS.getInternalName() );
      setAttribute2( CriteriaType.JOB_STATUS.getInternalName() );
    }
    else if( valueSelected.equalsIgnoreCase( "TARGET_TYPE" ) ) 
    {
      getViewModel().setAttribute2( CriteriaType.TARGET_TYPE.getInternalName() );
      setAttribute2( CriteriaType.TARGET_TYPE.getInternalName() );
    }
  }

  public void setAttribute1Dropdown(RichSelectOneChoice attribute1Dropdown)
  {
    this.attribute1Dropdown = attribute1Dropdown;
  }

  public RichSelectOneChoice getAttribute1Dropdown()
  {
    return this.attribute1Dropdown;
  }

  public void setAttribute2Dropdown(RichSelectOneChoice attribute2Dropdown)
  {
    this.attribute2Dropdown = attribute2Dropdown;
  }

  public RichSelectOneChoice getAttribute2Dropdown()
  {
    return this.attribute2Dropdown;
  }

  public void setAttribute2JobTypeDropdownItem(RichSelectItem attribute2JobTypeDropdownItem)
  {  
    this.attribute2JobTypeDropdownItem = attribute2JobTypeDropdownItem;
  }

  public RichSelectItem getAttribute2JobTypeDropdownItem()
  {
    return this.attribute2JobTypeDropdownItem;
  }

  public void setAttribute2StatusDropdownItem(RichSelectItem attribute2StatusDropdownItem)
  {
    this.attribute2StatusDropdownItem = attribute2StatusDropdownItem;
  }

  public RichSelectItem getAttribute2StatusDropdownItem()
  {
    return this.attribute2StatusDropdownItem;
  }

  public void setAttribute2OwnerDropdownItem(RichSelectItem attribute2OwnerDropdownItem)
  {
    this.attribute2OwnerDropdownItem = attribute2OwnerDropdownItem;
  }

  public RichSelectItem getAttribute2OwnerDropdownItem()
  {
    return this.attribute2OwnerDropdownItem;
  }

  public void setAttribute2TargetTypeDropdownItem(RichSelectItem attribute2TargetTypeDropdownItem)
  {
    this.attribute2TargetTypeDropdownItem = attribute2TargetTypeDropdownItem;
  }

  public RichSelectItem getAttribute2TargetTypeDropdownItem()
  {
    return this.attribute2TargetTypeDropdownItem;
  }

  /**
   * Acts as a buffer for the Time Axis
   */
  public enum TimelineBuffer
  {
    /**
     * WEEK_OF_MONTH with Calendar.add moves by whole weeks, so this shifts by 14 days.
     */
    TWO_WEEK_BUFFER (Calendar.WEEK_OF_MONTH, 2),
    TEN_HOUR_BUFFER (Calendar.HOUR_OF_DAY, 10),
    TWELVE_HOUR_BUFFER (Calendar.HOUR_OF_DAY, 12),
    SIX_HOUR_BUFFER (Calendar.HOUR_OF_DAY, 6),
    THREE_HOUR_BUFFER (Calendar.HOUR_OF_DAY, 3),
    ONE_HOUR_BUFFER (Calendar.HOUR_OF_DAY, 1),
    TWO_DAY_BUFFER (Calendar.DATE, 5),
    FIVE_DAY_BUFFER (Calendar.DATE, 5),
    FIFTEEN_MINUTE_BUFFER (Calendar.MINUTE, 15);

    private int m_timeMetric;
    private int m_timeBuffer;

    TimelineBuffer(int timeMetric, int timeBuffer)
    {
      this.m_timeMetric = timeMetric;
      this.m_timeBuffer = timeBuffer;
    }

    public void setTimeMetric(int m_timeMetric)
    {
      this.m_timeMetric = m_timeMetric;
    }

    public int getTimeMetric()
    {
      return m_timeMetric;
    }

    public void setTimeBuffer(int m_timeBuffer)
    {
      this.m_timeBuffer = m_timeBuffer;
    }

    public int getTimeBuffer()
    {
      return m_timeBuffer;
    }
  }
  
  public class ChartViewBean{
    
    private String attribute1 = null;
    private String attribute2 = null;
    private List<Object[]> graphData = null;
    private String chartVerticalAxisTitle;
    private String chartHorizontalAxisTitle;

    public ChartViewBean(List<JobRunRow> jobRuns,String attribute1, String attribute2){
      
      populateChartViewBeanAxisTitles(attribute1, attribute2);
      
      setAttribute1(attribute1);
      // When there is no second attribute, runs are stacked by the first attribute itself, so each
      // bar has a single segment.
      setAttribute2( LangUtil.isEmpty(attribute2)||attribute2.equals("NONE")?attribute1:attribute2);
      
      Map barAttributes = new HashMap();

      // Iterate across runs
      Iterator iterator = jobRuns.iterator();
      while ((iterator != null) &&  iterator.hasNext()) {
       
        JobRunRow jobRun = (JobRunRow)iterator.next();
        
        // Initialize
        Map countMap = null;
        String xaxisName = null;
        // A switch on a String throws NullPointerException if attribute1 is null. An unknown key
        // leaves xaxisName null, and all such runs are then counted under a null key.
        switch(attribute1){
          case "JOB_TYPE":
            xaxisName = jobRun.getJobType();
            break;
          case "STATUS":
            xaxisName = JobStatusSearchCriteria.getStatusNameUsingStatusCode( String.valueOf(jobRun.getStatus()) );
            break;
          case "JOB_OWNER":
            xaxisName = jobRun.getOwner();
            break;
          case "TARGET_TYPE":
            xaxisName = jobRun.getTargetType();
            if(xaxisName == null)
              xaxisName = CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getString();
            break;
        } // end switch
        Integer count = jobRun.getTotalExecutions();
        String stackedIdentifierName = null;
        switch(getAttribute2()){
          case "JOB_TYPE":
            stackedIdentifierName = jobRun.getJobType();
            break;
          case "STATUS":
            stackedIdentifierName = JobStatusSearchCriteria.getStatusNameUsingStatusCode( String.valueOf(jobRun.getStatus()) );
            break;
          case "JOB_OWNER":
            stackedIdentifierName = jobRun.getOwner();
            break;
          case "TARGET_TYPE":
            stackedIdentifierName = jobRun.getTargetType();
            if( stackedIdentifierName == null)
             stackedIdentifierName = CriteriaType.TARGET_TYPE_ALL_TARGETLESS.getString();
            break;
        } // end switch
        // Get the Map for Attribute1
        countMap = (Map)barAttributes.get(xaxisName);
        if (countMap == null){
          countMap = new HashMap();
          barAttributes.put(xaxisName, countMap);
        } // end if
        // See if attribute1 and attribute 2 already have data
        Integer existingCount = (Integer)countMap.get(stackedIdentifierName);
        if (existingCount != null){
          // Totals are summed per (x-axis value, stack value) pair. For example, two runs of the
          // same type and status with 3 and 4 executions give a single segment of 7.
          count += existingCount.intValue();
        } // end if
        countMap.put(stackedIdentifierName, count);
      } // end JobRun iterator 
      
      
      Iterator barAttributesIterator = barAttributes.entrySet().iterator();
      // Each entry is {x-axis label, stack label, Integer count}, and the series and sort code
      // index into it in that layout.
      graphData = new ArrayList();
      while(barAttributesIterator.hasNext()) {
        
        Map.Entry entry = (Map.Entry) barAttributesIterator.next();
        String xaxisName =         (String)entry.getKey();
        Map stackedMap = (Map)entry.getValue();
        Iterator stackedMapIterator = stackedMap.entrySet().iterator();
        while(stackedMapIterator.hasNext()) {
          Map.Entry stackedEntry = (Map.Entry) stackedMapIterator.next();
          String stackedIdentifierName = (String) stackedEntry.getKey();
          graphData.add((new Object[]{xaxisName,stackedIdentifierName,stackedEntry.getValue()}));
        } // end Series Iterator
        
      } // end Main Categories
      
      // Sorts bars from the largest count to the smallest. Equal counts keep their order, because
      // Collections.sort is stable, but that order comes from HashMap iteration and is not fixed.
      Collections.sort(graphData,new Comparator<Object[]>(){
        public int compare(Object[] bar1,Object[] bar2){
          Integer barCount1 = (Integer)bar1[2];
          Integer barCount2 = (Integer)bar2[2];
          return  barCount1 < barCount2 ? 1 : barCount1.intValue()==barCount2.intValue() ? 0 : -1;
        } // end compare
      }); // end Sort
    } // end constructor
    
    public Map getChartSeries(){
      Map seriesMap = new HashMap();
      // Colours are only given when stacking by status. Series indices follow graphData order,
      // grouped by the x-axis label in the order each label first appears. Statuses outside the
      // three families get a null colour.
      if ("STATUS".equalsIgnoreCase(getAttribute2())){
        Map<String, List<Color>> colorMap = new HashMap<String, List<Color>>();
        List<String> jobNames = new ArrayList<String>();
        int i = 0;
        for(Object[] bar:graphData){
          if (bar != null && bar.length > 2){
            Color barColor = null;
            if (CriteriaType.STATUS_SUCCESS.getString().equalsIgnoreCase((String)bar[1])){
              barColor = new Color(104, 193, 130);
            } else if (CriteriaType.STATUS_ACTIVE.getString().equalsIgnoreCase((String)bar[1]) 
             || CriteriaType.STATUS_ACTIVE_SCHEDULED.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_ACTIVE_RUNNING.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_ACTIVE_ACTION_REQUIRED.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_ACTIVE_SUSPENDED.getString().equalsIgnoreCase((String)bar[1])){
              barColor = new Color(250, 213, 92);
            } else if (CriteriaType.STATUS_PROBLEM.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_PROBLEM_ERROR.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_PROBLEM_FAILED.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_PROBLEM_STOPPED.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_PROBLEM_SKIPPED.getString().equalsIgnoreCase((String)bar[1])
             || CriteriaType.STATUS_PROBLEM_REASSIGNED.getString().equalsIgnoreCase((String)bar[1])){
              barColor = new Color(237, 102, 71);
            } // end if
            
            List<Color> statusColors = colorMap.get(bar[0]);
            if (statusColors == null){
              jobNames.add((String)bar[0]);
              statusColors = new ArrayList<Color>();
              colorMap.put((String)bar[0], statusColors);
            } // end if
            statusColors.add(barColor);
          } // end if
        } // end for loop
        for (String jobName: jobNames){
          List<Color> statusColorsForJob = colorMap.get(jobName);
          for (Color statusColor: statusColorsForJob){
            Series series = new Series();
            series.setColor(statusColor);
            seriesMap.put(i, series);
            i++;
          } // end for loop
        } // end for loop
        } // end if
      return seriesMap;
    } // end routine

    /**
     * Initialize the vertical and horizontal axis title variables.
     *
     * @param attribute1
     * @param attribute2
     */
    private void populateChartViewBeanAxisTitles(String attribute1, String attribute2) {
      Locale locale = AdfUtil.getClientLocale();
      ResourceBundle rb = NLSUtil.getBundle(locale, "oracle.sysman.resources.eml.jobs.JobsResource");
      setChartHorizontalAxisTitle(rb.getString("ACTIVITY_CHART_VIEW_COUNT"));
      String verticalAxisTitle = getLocalizedAttribute(attribute1, rb);
      // Produces titles such as "Job Type/Status". A missing or "NONE" second attribute leaves
      // only the first title.
      if(!LangUtil.isEmpty(attribute2) && !attribute2.equals("NONE"))
        verticalAxisTitle = verticalAxisTitle+"/"+getLocalizedAttribute(attribute2,rb);
      setChartVerticalAxisTitle(verticalAxisTitle);
    }

    /**
     * Find the localized title for attribute1 or attribute2 and return it.
     *
     * @param attribute String  for which the localized title is being queried
     * @param rb ResourceBundle
     * @return String localized attribute
     */
    private String getLocalizedAttribute(String attribute, ResourceBundle rb) {
      String localizedAttribute = null;
      // A switch on a null attribute throws NullPointerException, and an unrecognised key returns
      // null.
      switch(attribute){
      case "JOB_TYPE":
        localizedAttribute = rb.getString("JOBS_TABLE_HEADER_JOB_TYPE");
        break;
      case "STATUS":
        localizedAttribute = rb.getString("JOBS_TABLE_HEADER_STATUS");
        break;
      case "JOB_OWNER":
        localizedAttribute = rb.getString("JOBS_TABLE_HEADER_OWNER");
        break;
      case "TARGET_TYPE":
        localizedAttribute = rb.getString("JOBS_TABLE_HEADER_TARGET_TYPE");
        break;
      }
      return localizedAttribute;
    }

    public void setAttribute1(String attribute1)
    {
      this.attribute1 = attribute1;
    }

    public String getAttribute1()
    {
      return attribute1;
    }

    public void setAttribute2(String attribute2)
    {
      this.attribute2 = attribute2;
    }

    public String getAttribute2()
    {
      return attribute2;
    }

    public void setGraphData(List<Object[]> graphData)
    {
      this.graphData = graphData;
    }

    public List<Object[]> getGraphData()
    {
      return graphData;
    }

    public void setChartVerticalAxisTitle(String chartVerticalAxisTitle)
    {
      this.chartVerticalAxisTitle = chartVerticalAxisTitle;
    }

    public String getChartVerticalAxisTitle()
    {
      return chartVerticalAxisTitle;
    }

    public void setChartHorizontalAxisTitle(String chartHorizontalAxisTitle)
    {
      this.chartHorizontalAxisTitle = chartHorizontalAxisTitle;
    }

    public String getChartHorizontalAxisTitle()
    {
      return chartHorizontalAxisTitle;
    }
  } // end class ChartViewBean

  /**
   * Holds the Gantt ViewComponent & setup.
   */
  public class TimelineViewBean
  {
  
    // Scale types that can be used to set the major or minor scale for the Gantt
    private static final String SCALE_MONTHS = "months";
    private static final String SCALE_WEEKS  = "weeks";
    private static final String SCALE_DAYS   = "days";
    private static final String SCALE_HOURS   = "hours";
    private static final String SCALE_SIXHOURS   = "sixhours";
    private static final String SCALE_THREEHOURS   = "threehours";
    private static final String SCALE_HALFHOUR   = "halfhours";
    private static final String SCALE_QUARTERHOUR   = "quarterhours";
    
    private Date startDate = null; // First date in Gannt
    private Date endDate = null;  // Last date in Gantt
    private Date focusDate = null; // Focused date in Gantt
    private TreeModel timelineModel = null;  // Timeline Model
    private String majorScale =  SCALE_WEEKS; // The major (first) scale in the Gantt (set by logic)
    private String minorScale =  SCALE_DAYS; // The minor (second) scale in the Gantt (set by logic)
  
    /**
     * Constructor
     * @param jobRuns
     */
    public TimelineViewBean(List<JobRunRow> jobRuns)
    {
    
      // List to hold the Resources
      List<TimelineResource> countMap = new ArrayList<TimelineResource>();

      // The list of TasKs for this Resouce
      List<Task> tasks = null;

      // Loop through the jobRuns to create the Timeline data
      for( Iterator<JobRunRow> iterator = jobRuns.iterator(); iterator.hasNext(); )
      {
        JobRunRow jobRun = iterator.next();
        boolean isElapsedTimeApplicable = true;
        
        // This write-back changes the shared JobRunRow objects, so the list, the chart and the
        // later date scan all see the filled-in times.
        if(jobRun.getStartTime() == null)
          jobRun.setStartTime(jobRun.getScheduledTime());
      
        if(jobRun.getEndTime() == null) {
          isElapsedTimeApplicable = false;
          // Runs with no end get a 10-second bar so they still draw, and
          // isElapsedTimeApplicable=false marks the elapsed time as not meaningful.
          jobRun.setEndTime(DateUtils.addSeconds( jobRun.getStartTime(), 10 )); // Add 10 seconds
        }
       // If Dates are not null 
       if(jobRun.getStartTime() != null && jobRun.getEndTime() != null) {
         
          // Retrieve the JOB_STATUS
          String jobStatusCode = String.valueOf(jobRun.getStatus());
          int executionCount = 0;
          int otherCount = 0;
          // let's set the execution Count and other counts
          for(String[] status : jobRun.getStatuses()) {
              
            // The length check only guarantees two entries, but index 2 is read, so every status
            // row must carry a count in its third slot or this throws.
            if( status != null && status.length > 1)
            {
              if(jobStatusCode.equalsIgnoreCase(status[0]))
              {
                executionCount = Integer.parseInt(status[2]);
                break;
              } else {
                
                if("Others".equalsIgnoreCase(status[0])) {
                  otherCount = Integer.parseInt(status[2]);
                }
              } // else
            }
          }
          // If no row matches the run's own status, the count of the "Others" row is used; if
          // there is no such row either, the count is 0.
          executionCount = executionCount == 0 ? otherCount : executionCount;
          
         // Repeating runs are grouped under one resource per job id, with each run as another task
         // on the same row. A non-repeating run always gets its own resource row.
         if(jobRun.isRepeating()) {
           
           boolean addNewGanttRun = true;
           
           Task task = new TimelineJobRun(jobRun, executionCount, isElapsedTimeApplicable);
           
           // Insert the new TASK in the Gantt
           count:
           for(TimelineResource resource : countMap) {
  
             // The job id is compared without regard to case, and the loop stops at the first
             // matching resource.
             if( jobRun.getJobId().equalsIgnoreCase(resource.getResourceId())) {
               
                  addNewGanttRun = false;
                  tasks = resource.getTasks();
                  
                  if(tasks == null) {
                    tasks = new ArrayList();
                  }
                  
                  tasks.add(task);
                  
                  break count;
               }
             }
           
             // If there is no entry found-- add the Resource
             if (addNewGanttRun) {
  
               tasks = new ArrayList<Task>();
               tasks.add(task);
               
               countMap.add( new TimelineResource(jobRun.getName(), 
                                                  jobRun.getJobId(), tasks ));              
             } 
           } else {
             
             // Create this Resource and add it to the list
              tasks = new ArrayList<Task>();
              tasks.add(new TimelineJobRun(jobRun, executionCount, isElapsedTimeApplicable));
              
              countMap.add( new TimelineResource(jobRun.getName(), 
                                                 jobRun.getJobId(), tasks ));
           } 
        } // If date not null
      } 
      
      Duration longestRunningJobDuration = null;
      int countOfJobDurationRunningIntoDays = 0;
      int countOfJobDurationRunningIntoHours = 0;
      int countOfJobDurationRunningIntoMinutes = 0;
      int countOfJobDurationRunningIntoSeconds = 0;
      int countOfJobDurationRunningIntoMiliSeconds = 0;
      
      // Integer division, so 5 runs give 2 and a bucket then needs at least 3 runs to count as a
      // majority below.
      int halfTheNoOfJobs = jobRuns.size()/2;
      
      // Figure out the Start and End date from the job runs
      for( Iterator<JobRunRow> iterator = jobRuns.iterator(); iterator.hasNext(); ) 
      {
        JobRunRow jobRun = iterator.next();
    
        Date jobStartTime = jobRun.getStartTime();
        Date jobEndTime = jobRun.getEndTime();
    
        if( jobStartTime != null && jobEndTime != null )
        { // Validate that both dates are good
            
          // Set default Start and End dates if nulls
          if(startDate == null)
          {
            startDate = jobStartTime;
          } 
          else if(startDate.after(jobStartTime)) 
          {
            startDate = jobStartTime;
          }
    
          if(endDate == null)
          {
            endDate = jobEndTime;
          }
          else if(endDate.before(jobEndTime))
          {
            endDate = jobEndTime;
          }
          
          Duration jobDuration = new Duration(jobStartTime.getTime(), jobEndTime.getTime());
          Period jobPeriod = jobDuration.toPeriod();
          // A run lands in exactly one duration bucket, checked from days down to milliseconds;
          // with Joda's standard period type a run of 1 day 2 hours counts as days, and one of 45
          // minutes counts as minutes. Only the larger unit of each pair decides here, because the
          // smaller field of a normalised period is always below its limit.
          if(!(jobPeriod.getDays() < 1) || !(jobPeriod.getHours() <= 24)){
            countOfJobDurationRunningIntoDays++;
          }else{
            if(!(jobPeriod.getHours() < 1) || !(jobPeriod.getMinutes() <= 60))
            {
              countOfJobDurationRunningIntoHours++;
            }else{
              if(!(jobPeriod.getMinutes() < 1) || !(jobPeriod.getSeconds() <= 60))
              {
                countOfJobDurationRunningIntoMinutes++;
              }else{
                    if(!(jobPeriod.getSeconds() < 1))
                    {
                      countOfJobDurationRunningIntoSeconds++;
                    }else{
                      countOfJobDurationRunningIntoMiliSeconds++;
                    }
              }
            }
          }
          // The longest duration is tracked but nothing later in the constructor reads it.
          if(longestRunningJobDuration == null){
            longestRunningJobDuration = jobDuration;
          }
          if(longestRunningJobDuration != jobDuration){
            int comparisionResult = jobDuration.compareTo(longestRunningJobDuration); 
            if(comparisionResult > 0){
              longestRunningJobDuration = jobDuration;
            }
          }

      } // If start date and end date are not NULL
      }
      
      // Convert all the times to GMT and calculate the various numbers from there!
      startDate = JobUtil.getOmsDate(startDate, "GMT"); 
      endDate = JobUtil.getOmsDate(endDate, "GMT"); 
      
      // Calculate the various parameters required for adjusting the view
      TimelineBuffer bufferTime = TimelineBuffer.ONE_HOUR_BUFFER;

      // A Period is expressed in fields such as months and days, rather than as a plain
      // number of milliseconds.
      long startTime = startDate.getTime();
      long endTime = endDate.getTime();
      Period totalPeriod = new Period(startTime , endTime);
      // The widest buffer wins when the span reaches a month or 30 days, or when day-long runs
      // outnumber both hour-long runs and half of all runs. For example, 10 runs with 6 lasting
      // days and 2 lasting hours give 6 > 2 and 6 > 5, so FIVE_DAY_BUFFER with weeks over days.
      if(!(totalPeriod.getMonths() < 1) || !(totalPeriod.getDays() < 30) 
          || !(countOfJobDurationRunningIntoDays <= countOfJobDurationRunningIntoHours ||
               countOfJobDurationRunningIntoDays <= halfTheNoOfJobs)
            )
      {
        //The entity spans a larger time interval. Use the FIVE_DAY buffer 
        bufferTime = TimelineBuffer.FIVE_DAY_BUFFER;
        this.majorScale = SCALE_WEEKS;
        this.minorScale = SCALE_DAYS;
      }else{
        // Each narrower branch needs a strict majority, above jobRuns.size()/2. With 10 runs, 6
        // hour-long runs pick TWELVE_HOUR_BUFFER but 5 do not, and if no bucket has a majority the
        // defaults stay: ONE_HOUR_BUFFER with weeks over days.
        if(countOfJobDurationRunningIntoHours > halfTheNoOfJobs)
        {
          //The entity spans hours. Use the TWELVE_HOUR buffer
          bufferTime = TimelineBuffer.TWELVE_HOUR_BUFFER;          
          this.majorScale = SCALE_DAYS;
          this.minorScale = SCALE_SIXHOURS;
        }else{
            if(countOfJobDurationRunningIntoMinutes > halfTheNoOfJobs)
            {
              //The entity spans minutes. Use the SIX_HOUR buffer
              bufferTime = TimelineBuffer.SIX_HOUR_BUFFER;
              this.majorScale = SCALE_SIXHOURS;
              this.minorScale = SCALE_HOURS;
            }else{
              if(countOfJobDurationRunningIntoSeconds > halfTheNoOfJobs)
              {
                //The entity spans few seconds. Use the ONE_HOUR buffer.
                bufferTime = TimelineBuffer.ONE_HOUR_BUFFER;
                this.majorScale = SCALE_HALFHOUR;  
                this.minorScale = SCALE_QUARTERHOUR;
              }
            }
        }
      }
  
      // Add the Timeline buffer to the startDate and endDate
      Calendar time = Calendar.getInstance(Locale.getDefault());

      // Start Date
      time.setTime( startDate );
      // The buffer widens the axis by the same amount on both sides. FIVE_DAY_BUFFER moves the
      // start back 5 days and the end forward 5 days, and TWO_DAY_BUFFER is also built with 5.
      time.add( bufferTime.getTimeMetric(), -bufferTime.getTimeBuffer() );
      startDate = time.getTime();
      
      // End Date
      time.setTime( endDate );
      time.add( bufferTime.getTimeMetric(), bufferTime.getTimeBuffer() );
      endDate = time.getTime();
    
      // Let's round the dates for major scale selection
      startDate = DateUtils.round(startDate, Calendar.HOUR);
      endDate = DateUtils.round(endDate, Calendar.HOUR);
      
      // All the data is ready, let's create the tree Model
      this.timelineModel = new ChildPropertyTreeModel( countMap, null );
     
    }

    /**
     * Set StartDate for the Gantt (usually left blank for Auto)
     * @param startDate
     */
    public void setStartDate(Date startDate)
    {
      this.startDate = startDate;
    }

    /**
     * Retrieve the start date for the Gantt
     * @return Date
     */
    public Date getStartDate()
    {
      return startDate;
    }

    /**
     * Set Ending Date for the Gantt (usually left blank for Auto)
     * @param endDate
     */
    public void setEndDate(Date endDate)
    {
      this.endDate = endDate;
    }

    /**
     * Retrieve the end date for the Gantt
     * @return Date
     */
    public Date getEndDate()
    {
      return endDate;
    }

    /**
     * Set the Focused Date for the Gantt (usually left blank for Auto)
     * @param focusDate
     */
    public void setFocusDate(Date focusDate)
    {
      this.focusDate = focusDate;
    }

    /**
     * Retrieve the Focused Date for the Gantt
     * @return Date
     */
    public Date getFocusDate()
    {
      return focusDate;
    }

    /**
     * Set the timeline Model for the Gantt
     * @param timelineModel
     */
    public void setTimelineModel(TreeModel timelineModel)
    {
      this.timelineModel = timelineModel;
    }

    /**
     * Retrieve the Model used to power the Gantt chart
     * @return TreeModel
     */
    public TreeModel getTimelineModel()
    {
      return timelineModel;
    }
  
    /**
     * Set the major scale
     * @param majorScale
     */
    public void setMajorScale(String majorScale)
    {
      this.majorScale = majorScale;
    }
  
    /**
     * Apply formatting for the Major scale
     * @return
     */
    public TimeAxisDateFormat getMajorScaleDateFormat() {
      
      TimeAxisDateFormat dateFormatter = new TimeAxisDateFormat(Locale.getDefault(), TimeZone.getDefault(), false) {
       
        // Compose formatter for setting the look and feel of the LABEL for various scale defaults
        public String format(Date date, int index, String scale)
        { 
           if ("halfhours".equalsIgnoreCase(scale) || "sixhours".equalsIgnoreCase(scale)) {
             
             SimpleDateFormat formatter = new SimpleDateFormat("MMM d, HH:mm");
             
             String formattedDate = formatter.format(date);
             
             return formattedDate;
           }
           else {
             
            return super.format(date, index, scale);
          }  
        } // End of Format
      }; // End of anonymous inner class

      return dateFormatter;
    }
   
    /**
     * Retrieve the major scale
     * @return String
     */
    public String getMajorScale()
    {
      return majorScale;
    }

    /**
     * Set the minor scale
     * @param minorScale
     */
    public void setMinorScale(String minorScale)
    {
      this.minorScale = minorScale;
    }

    /**
     * Retrieve the minor scale
     * @return String
     */
    public String getMinorScale()
    {
      return minorScale;
    }
  } // End of TimelineViewBean
}
