/*
 * Backs the project management page by building a Project from page bindings and the viewScope
 * project id, then caching it and the chosen end date in fields. Charts, tooltips and the task
 * tree read from that project or from EL expressions. Listeners handle end date changes, new
 * comments, attachment dialogs and tab switches: they invoke bindings and mark components for
 * partial refresh. The task tree model lives in the TaskGraphViewImpl bean, so it is built only
 * while that bean holds none. Most accessors go through getProject, so the project is created on
 * first use.
 */
package oracle.sysman.core.lm.ui.project;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.core.lm.ui.task.TaskViewerSearchBean;
import oracle.sysman.core.lm.ui.task.WorkItemViewerBean;
import oracle.sysman.core.lm.ui.util.UiNLSUtil;
import oracle.sysman.core.lm.ui.util.UiUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.lm.project.ProjectStatus;
import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTreeUtil;
import oracle.sysman.sdkImpl.core.lm.model.applicationModule.SdkLmAMImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.Project;
import oracle.sysman.sdkImpl.core.lm.model.project.view.AllProjectsVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.project.view.ProjectProgressTrendVOImpl;
import oracle.sysman.sdkImpl.core.lm.model.task.Task;
import oracle.sysman.sdkImpl.core.lm.model.util.SdkModelNLSUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * Project Manage page Bean.  This bean is saved at the viewScope.
 */
public class ManageProjectBean extends EMObject
{
  /**
   * The id arrives as a String from viewScope.keyAttrs; getProjectIdStr turns a null or empty
   * value into "-1".
   */
  private static final String S_PROJECT_ID_ATTR = "#{viewScope.keyAttrs.projectId}";
  private static final String DATA_CONTROLLER                = "SdkLmAMDataControl";
  
  private static final String S_GROOVY_SET_END_DATE           = "#{bindings.setProjectEndDate.execute}";
  private static final String S_GROOVY_GET_OWNER              = "#{bindings.Owner.inputValue}";
  private static final String S_GROOVY_GET_STATUS             = "#{bindings.Status.inputValue}";
  private static final String S_GROOVY_GET_END_DATE           = "#{bindings.ScheduledEndDate.inputValue}";
  private static final String S_GROOVY_GET_PLAN_TARGET_TYPE   = "#{bindings.EntityType.inputValue}";
  private static final String S_GROOVY_GET_PERCENT            = "#{bindings.ProgressPercent.inputValue}";
  /**
   * These expressions are read through the EL variable node, so the Wi getters below return values
   * for whichever node is current when they are evaluated.
   */
  private static final String GROOVY_TASK_PROGRESS_PERCENT           = "#{node.wiProgressPercent}";
  private static final String GROOVY_TASK_MIN_SCHEDULED_START_DATE   = "#{node.wiMinScheduledStart}";
  private static final String GROOVY_TASK_MAX_SCHEDULED_END_DATE     = "#{node.wiMaxScheduledEnd}";
  private static final String GROOVY_TASK_MAX_ACTUAL_END_DATE        = "#{node.wiMaxActualEnd}";

  private static final String S_ADD_COMMENT_EL                = "#{bindings.addUserComment.execute}";

  /**
   * Client ids used with findComponent and addPartialTarget; they must match the component ids on
   * the page.
   */
  private static final String S_COMMENT_TABLE                 = "emT:pc1:t1";
  private static final String S_TAB_PANEL                     = "emT:pt1";
  private static final String S_SUMMARY_TAB                   = "emT:sdi1";
  private static final String S_TASKS_TAB                     = "emT:sdi2";
  private static final String S_TASK_TABLE                    = "emT:pc2:tt1";
  
  /**
   * Date shown in the end date chooser; while it is null, getEndDateChooserValue reloads it from
   * the ScheduledEndDate binding.
   */
  private Date m_endDateChooserValue;
  /**
   * Filled once by getProject and reused by every later call, including the task attachment return
   * handler, which reads the field directly.
   */
  private Project  m_project;
  private String m_userComment;

  public static final String S_BEAN_NAME      = "#{viewScope.core_lm_manage_project}";
  
  private static Logger s_log = Logger.getLogger(ManageProjectBean.class);
  
  public ManageProjectBean()
  {
  }

  public static ManageProjectBean getBean()
  {
    // Resolves the viewScope instance, so callers within the same view share this bean's cached
    // project and date.
    ManageProjectBean thisBean = (ManageProjectBean) AdfUtil.evaluateExpression( S_BEAN_NAME, ManageProjectBean.class);
    return thisBean;
  }
  
  /**
   * Get cigar chart data for project's progress percent.
   * @return List
   */
  public List<Map<String,String>> getCigarChartData()
  {
    return UiUtil.getPercentageCigarChartData(S_GROOVY_GET_PERCENT);
  }
  
  /**
   * Get cigar chart tooltip for project's progress percent.
   * @return project's progress percent tooltip
   */
  public String getCigarChartTooltip()
  {
    // The binding yields an oracle.jbo Number; when it has no value, the tooltip shows 0.
    Number percentageNum = (Number) AdfUtil.evaluateExpression(S_GROOVY_GET_PERCENT, Number.class);
    Integer percentage = Integer.valueOf(0);
    if ( percentageNum != null )
    {
      percentage = Integer.valueOf(percentageNum.intValue());
    }
    String tooltip = UiNLSUtil.getString("TASK_PROGRESS_PERCENT_DESC", new Object[] {percentage});
    return tooltip;
  }

  /**
   * Opening the trend popup always starts with a one-month window.
   */
  public void initProgressTrend(PopupFetchEvent popupFetchEvent)
  {
    getTaskTrend(1);
  }

  public void timeListener1Month(ActionEvent e)
  {
    getTaskTrend(1);
  }

  public void timeListener3Months(ActionEvent e)
  {
    getTaskTrend(3);
  }

  private SdkLmAMImpl getSdkLmAM()
  {
    DCBindingContainer bc = (DCBindingContainer)
      BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

    return (SdkLmAMImpl) am;
  }

  private void getTaskTrend(int months)
  {
    // A month is taken as 30 days, so three months gives 90 days.
    int days = 30 * months;

    ProjectProgressTrendVOImpl vo = getSdkLmAM().getProjectProgressTrend1();

    long curTime = System.currentTimeMillis();
    // The long cast keeps the product from overflowing int: 90 days is 90 * 86,400 * 1,000 =
    // 7,776,000,000 ms, above Integer.MAX_VALUE. The window then runs from that far back up to
    // now.
    long startTime = curTime - ((long)days) * 86400L * 1000L;

    Number projId = getProjectId();

    // All three bind parameters are set before executeQuery, so the query runs with this project
    // and this window.
    vo.setproject_id(projId);
    vo.setstart_time(new Timestamp(startTime));
    vo.setend_time(new Timestamp(curTime));
    vo.executeQuery();

  }
  
  /**
   * Listener for plan's End Date change.
   * @param valueChangeEvent
   */
  public void changePlanEndDateListener(ValueChangeEvent valueChangeEvent)
  {
    // The new date is stored first so the confirmation message below formats it rather than the
    // previously cached date.
    Date newDate = (Date) valueChangeEvent.getNewValue();
    setEndDateChooserValue(newDate);
    // Update manage plan page with the new date.
    AdfUtil.invokeEL(S_GROOVY_SET_END_DATE);
    // Show confirmation message for move plan end date.
    final String strDate = SdkModelNLSUtil.getShortDisplayDate(getEndDateChooserValue());
    String[] args = {strDate};
    UiNLSUtil.showInlineConfirmationMessage( "CONF_PROJ_END_DATE", args);
    // The date change alters the data behind the work item viewer, so it redraws its details and
    // drops its selections.
    WorkItemViewerBean wivb = WorkItemViewerBean.getBean();
    // Refresh charts and task selection.
    wivb.refreshDetails(true);
    wivb.clearSelectionsAfterDataRefresh();
  }

  public void setEndDateChooserValue(Date endDateChooserValue)
  {
    m_endDateChooserValue = endDateChooserValue;
  }

  public Date getEndDateChooserValue()
  {
    // The binding is read only when nothing is cached. A null timestamp makes dateValue throw;
    // that is caught, logged at fine, and today's date is used instead.
    if ( m_endDateChooserValue == null )
    {
      Timestamp endTimestamp = (Timestamp) AdfUtil.evaluateExpression(S_GROOVY_GET_END_DATE, Timestamp.class);
      Date endDate = null;
      try
      {
        endDate = endTimestamp.dateValue();
      }
      catch(Exception e)
      {
        s_log.fine("CAP manage plan : error getting scheduled end date");
        s_log.fine("CAP manage plan : "+endTimestamp);
      }

      m_endDateChooserValue = (endDate != null)? endDate : new Date();
    }
    return m_endDateChooserValue;
  }
  
  /**
   * Get the date indicating Today.
   * @return the date indicating Today.
   */
  public Date getToday()
  {
    return SdkModelNLSUtil.getClientStartOfToday();
  }

  public HashMap<String,Object> getTopoCustomParams()
  {
    HashMap<String,Object> params = new HashMap<String,Object>();
    // The current project is passed under the key TOPO_PROJECT.
    params.put( "TOPO_PROJECT", getProject());
    return params;
  }
  
  /**
   * Get current plan's ID.
   * @return current plan's ID as Number
   */
  public Number getProjectId()
  {
    // Calling this triggers the lazy project build; without an id in viewScope the result is -1.
    return getProject().getIdAsNumber();
  }
  
  /**
   * Get current plan
   * @return current plan
   */
  public Project getProject()
  {
    // The project is built only once per bean. Status, owner and entity type come from the page
    // bindings, and only the first character of Status goes to ProjectStatus.valueOfId.
    if ( m_project == null )
    {
      String projIdStr = getProjectIdStr();
      if ( projIdStr != null && projIdStr.length() > 0 )
      {
        try
        {
          // A non-numeric id makes this constructor throw. Any exception in this block is logged
          // at finest and swallowed. If it happens after m_project is assigned, the partly filled
          // project is kept; otherwise the -1 default below is used.
          Number id = new Number(projIdStr);
          m_project = new Project( Long.valueOf(id.longValue()));
          String statChar = (String) AdfUtil.evaluateExpression(S_GROOVY_GET_STATUS, String.class);
          if ( statChar != null && statChar.length() > 0 )
          {
            ProjectStatus status = ProjectStatus.valueOfId( statChar.charAt(0));
            m_project.setStatus(status);
          }
          String owner = (String) AdfUtil.evaluateExpression(S_GROOVY_GET_OWNER, String.class);
          if ( owner != null && owner.length() > 0 )
          {
            m_project.setOwner(owner);
          }
          String planTargetType = (String) AdfUtil.evaluateExpression(S_GROOVY_GET_PLAN_TARGET_TYPE, String.class);
          // Unlike status and owner, the entity type is set even when the binding returns null or
          // empty.
          m_project.setEntityType(planTargetType);
        }
        catch(Exception ex)
        {
          s_log.finest( "Manage Project: bad project ID <" + projIdStr + ">");
        }
      }
      if ( m_project == null )
      {
        // Default project ID is -1l.
        m_project = new Project( Long.valueOf(-1L));
      }
    }
    return m_project;

  }

  /**
   * Never returns null or empty, because a missing id becomes "-1"; the length check in getProject
   * therefore always passes.
   */
  private String getProjectIdStr()
  {
    String id = (String) AdfUtil.evaluateExpression( S_PROJECT_ID_ATTR, String.class);
    if ( id == null || id.length() == 0 )
    {
      s_log.finest( "Manage Project: Null project ID");
      id = "-1";
    }
    return id;
  }
  
  /**
   * Get the task tree model for Manage Plan page.
   * @return ChildPropertyTreeModel
   */
  public ChildPropertyTreeModel getTaskTreeModel()
  {
    // The tree model is built only when the graph bean holds none. On that first build it is
    // stored in the graph bean and all tree table nodes are expanded, so later calls reuse it
    // without collapsing the user's view.
    TaskGraphViewImpl graphBean = TaskGraphViewImpl.getBean();
    ChildPropertyTreeModel treeModel = graphBean.getTaskTreeModel();
    if ( treeModel == null )
    {
      treeModel = initializeTaskTreeModel();
      graphBean.setTaskTreeModel(treeModel);
      EcmSdkTreeUtil.expandAllTreeNodes( getTaskTable() );
    }

    return graphBean.getTaskTreeModel();
  }

  private ChildPropertyTreeModel initializeTaskTreeModel()
  {
    ChildPropertyTreeModel treeModel = null;
    try
    {
      // Children of each task are read from its childTasks property. Any failure is rethrown as a
      // system exception keyed ERROR_CREATING_TASK_TABLE.
      treeModel = new ChildPropertyTreeModel( getProject().getRootTaskDefs(), "childTasks");
    }
    catch( Exception e)
    {
      throw UiNLSUtil.getSystemException( "ERROR_CREATING_TASK_TABLE", null, e);
    }
    return treeModel;
  }

  /**
   * Get cigar chart data for task progress percent.
   * @return List
   */
  public List<Map<String,String>> getWiCigarChartData()
  {
    int percentage = getWiProgressPercent();
    return UiUtil.getPercentageCigarChartData(percentage);
  }

  /**
   * Get cigar chart tooltip for task progress percent.
   * @return task progress percent tooltip
   */
  public String getWiCigarChartTooltip()
  {
    int percentage = getWiProgressPercent();
    String tooltip = UiNLSUtil.getString("GRAPH_TASK_PROGRESS_PERCENT_DESC", new Object[] {Integer.valueOf(percentage)});
    return tooltip;
  }
  
  /**
   * A null value from the node expression becomes 0, so the chart and tooltip always get a number.
   */
  private int getWiProgressPercent()
  {
    Integer percentage = Integer.valueOf(0);
    Integer percentageNum = (Integer) AdfUtil.evaluateExpression(GROOVY_TASK_PROGRESS_PERCENT,
                                                              Integer.class);
    if ( percentageNum != null )
    {
      percentage = percentageNum;
    }

    return percentage;
  }

  /**
   * An empty string is returned when the node has no date, leaving the tooltip blank.
   */
  public String getWiMinScheduledStartDateTooltip()
  {
    Date taskScheduledStartDate = 
      (Date) AdfUtil.evaluateExpression( GROOVY_TASK_MIN_SCHEDULED_START_DATE, Date.class);
    String tooltip = ( taskScheduledStartDate != null )
                      ? SdkModelNLSUtil.getShortDisplayDate(taskScheduledStartDate, true)
                      : "";
    return tooltip;
  }
  
  public String getWiMaxScheduledEndDateTooltip()
  {
    Date taskScheduledEndDate = 
      (Date) AdfUtil.evaluateExpression( GROOVY_TASK_MAX_SCHEDULED_END_DATE, Date.class);
    String tooltip = ( taskScheduledEndDate != null )
                      ? SdkModelNLSUtil.getShortDisplayDate(taskScheduledEndDate, true)
                      : "";
    return tooltip;
  }
  
  public String getWiMaxActualEndDateTooltip()
  {
    Date taskActualEndDate = 
      (Date) AdfUtil.evaluateExpression( GROOVY_TASK_MAX_ACTUAL_END_DATE, Date.class);
    String tooltip = ( taskActualEndDate != null )
                      ? SdkModelNLSUtil.getShortDisplayDate(taskActualEndDate, true)
                      : "";
    return tooltip;
  }
  
  /**
   * Finds the project row by key; -1 asks findByKey for all matches. The row is made current only
   * when exactly one is found. Attachments are then reloaded and both the plam6 and attplan
   * components refreshed.
   */
  public void returnFromAttDialog(ReturnEvent returnEvent)
  {
    // Refresh attachments for the project.
    AllProjectsVOImpl pVO = UiUtil.getSdkLmDataControl().getAllProjectsVO();
    Object[] keyvalues = new Object[1];
    keyvalues[0] = getProjectId();
    Row[] rowRet = pVO.findByKey( new Key( keyvalues ), -1 );
    if ( rowRet != null && rowRet.length == 1 )
    {
      pVO.setCurrentRow( rowRet[0] );
    }
    getProject().reInitAttachments();
    UiUtil.doRefresh("plam6");
    // refresh the attachments in the quicklaunch
    UiUtil.doRefresh("attplan");
  }

    
  /**
   * Callback from Task Based Attachment Dialog
   * @param returnEvent
   */
  public void returnFromTaskAttDialog(ReturnEvent returnEvent)
  {
    // The dialog returns returnPopup, taskId and attcount. A CANCEL result leaves the task table
    // as it is.
    Map<Object, Object> p = returnEvent.getReturnParameters();
    String retCode = (String)p.get("returnPopup");
    if ("CANCEL".equals(retCode))
    {
      // no change, just don't do anything.
      return;
    }
    Number tid = (Number)p.get("taskId");
    Integer attcnt = (Integer)p.get("attcount");
    try
    {
      // The count is set on the cached Task inside m_project, so the table shows it without a
      // reload. Any failure is logged as a warning, and the table is still refreshed.
      Task tnode = m_project.getTaskDef(tid.longValue());
      tnode.setLinkCount(attcnt);
    }
    catch (Exception e)
    {
      // just catch the exception and log it.
      s_log.warning("ERROR during update attachments for task table.", new Object[0]);
    }
    // Refresh task table to reflect count changes in the table.
    AdfUtil.addPartialTarget(S_TASK_TABLE); 
  }

  /**
   * Event listener for Add Comment button press.  Invoking execute method
   * of addUserComment binding.
   * @param dialogEvent
   */
  public void handleAddComment(DialogEvent dialogEvent)
  {
    // The steps run in order: add the comment, reload the project data so the new comment is in
    // the model, refresh the comments table, then clear the input so the next dialog opens empty.
    AdfUtil.invokeEL(S_ADD_COMMENT_EL);
    // Reload the manage project data.
    AdfUtil.invokeEL("#{bindings.initManageProjectData.execute}");
    refreshComments();

    setUserComment(null);
  }

  /**
   * Refresh list of comments by partial trigger for comments table. 
   */
  public void refreshComments()
  {
    AdfUtil.addPartialTarget(S_COMMENT_TABLE); 
  }
  
  public void setUserComment(String userComment)
  {
    this.m_userComment = userComment;
  }

  public String getUserComment()
  {
    return m_userComment;
  }

  public void handleTaskFilterLink(ActionEvent actionEvent)
  {
    // The search bean applies the task filter first. Then the tasks tab is disclosed, the summary
    // tab closed, and the whole tab panel refreshed.
    TaskViewerSearchBean searchBean = TaskViewerSearchBean.getBean();
    searchBean.handleTaskSpecificViewLink(actionEvent);
    // disclose the task tab
    discloseTaskTab();
  }
  
  private void discloseTaskTab()
  {
    RichShowDetailItem taskTab = (RichShowDetailItem) AdfUtil.findComponent(S_TASKS_TAB);
    taskTab.setDisclosed(true);
    RichShowDetailItem summaryTab = (RichShowDetailItem) AdfUtil.findComponent(S_SUMMARY_TAB);
    summaryTab.setDisclosed(false);
    AdfUtil.addPartialTarget( S_TAB_PANEL);
  }
  
  /**
   * The graph is recreated only when the summary tab is found and disclosed. The summary tab
   * disclosure listener calls this on each disclosure event.
   */
  public void reset()
  {
    TaskGraphViewImpl graphBean = TaskGraphViewImpl.getBean();
    // Refresh graphs when summary tab is selected.
    RichShowDetailItem summaryTab = (RichShowDetailItem) AdfUtil.findComponent(S_SUMMARY_TAB);
    if ( summaryTab != null && summaryTab.isDisclosed() )
    {
      graphBean.recreateGraph();
    }
  }

  private RichTreeTable getTaskTable()
  {
    return (RichTreeTable) AdfUtil.findComponent( S_TASK_TABLE);
  }

  public void summaryTabDisclosureListener(DisclosureEvent disclosureEvent)
  {
    reset();
  }
}
