/*
 * Backs the all job runs page. processQuery turns the basic search choices held in BasicSearch
 * (run choice, start time, job name) into a where clause and binds on the AllJobRuns1Iterator view
 * object, runs the query and refreshes the quick query component. Status toggle buttons pass their
 * bucket code, read from pageFlowScope, to the view-scoped AllJobRunsPageModel, which rebinds
 * "status" before the query runs again. SwitchSearchMode flips between the quick and advanced
 * query components. The popup handlers set the pageFlowScope flag forceActivate around showing the
 * run details popup.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.HashMap;
import java.util.Map;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.jbo.InvalidOperException;
import oracle.jbo.NoDefException;
import oracle.sysman.core.jobs.ui.create.interview.JobMessageViewBean;
import oracle.sysman.core.jobs.ui.selector.CreateJobOper;
import oracle.sysman.core.jobs.ui.utils.ADFUtils;
import oracle.sysman.core.jobs.ui.utils.JSFUtils;
import oracle.sysman.core.jobs.uimodel.view.AllJobRunsVOImpl;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class AllJobRunsViewBean {
  private static Logger           s_logger = Logger.getLogger(AllJobRunsViewBean.class);

  /**
   * Must equal AllJobRunsPageModel.ALL_STATUS_TOGGLE, because the codes compared here are added to
   * and checked against that model's map.
   */
  public static final Integer ALL_STATUS_TOGGLE = Integer.valueOf(-999);

  private BasicSearch basicSearch;

  private AdvancedSearch advancedSearch;

  private SwitchSearchMode searchMode;

  private QueryModel queryModel = null;

  private QueryDescriptor queryDescriptor = null;

  private RichPopup executionTrackingPopup;

  /**
   * Initial value of currentTaskFlowId, which getDynamicTaskFlowId returns until
   * setCurrentTaskFlowId replaces it.
   */
  private String taskFlowId = "/WEB-INF/core/jobs/executionTracking/run-details-task-flow.xml#run-details-task-flow";
  private String currentTaskFlowId = taskFlowId;

  private String selectedObjectGuid;

  private boolean singleTarget = false;

  private boolean basicQueryInputBox = false;

  private CreateJobOper m_createJobOper;

  private JobMessageViewBean m_jobMessageViewBean;

  private RichCommandToolbarButton allStatusToggleButton, succeededStatusToggleBtn, problemStatusToggleBtn, 
    actionReqStatusToggleBtn, scheduledStatusToggleBtn, runningStatusToggleBtn;

  /**
   * Filled only by the setters of the five individual status buttons, keyed by bucket code. The
   * "all" button is held apart in allStatusToggleButton, so iterating this map reaches every
   * individual button but never "all".
   */
  private Map<Integer,RichCommandToolbarButton> statusToggleBtnMap;

  public AllJobRunsViewBean()
  {
    searchMode = new SwitchSearchMode();
    basicSearch = new BasicSearch();
    initStatusToggleBtnMap();
    m_createJobOper = new CreateJobOper(JobInterviewInput.ObjectType.JOB, "");
    m_jobMessageViewBean = new JobMessageViewBean();

  }

  private void initStatusToggleBtnMap()
  {
    statusToggleBtnMap = new HashMap<Integer,RichCommandToolbarButton>();
  }

  /**
   * Any value other than all runs switches to latest runs. If the current start time is not valid
   * for LATEST, the start choice is reset to LAST_THREE_DAYS. processQuery reads the run and start
   * choices back from basicSearch, so both are updated before it is called with a null event.
   */
  public void jobRunChoiceChanged(ValueChangeEvent event)
  {
    String eventStr = (String) event.getNewValue();
    if (s_logger.isFinestEnabled())
    {
      s_logger.finest("new value :" + event.getNewValue()); //$NON-NLS-1$
      s_logger.finest("old value :" + event.getOldValue()); //$NON-NLS-1$
    }

    if (eventStr.equals(BasicSearch.Run.ALL.value()))
    {
      basicSearch.setStartChoiceForAllRuns();
    }
    else
    {
      basicSearch.startChoiceForLatestJobRuns();

      RichSelectOneChoice start = this.basicSearch.getStartChoice();
      String v = (String) start.getValue();
      BasicSearch.StartTime s = BasicSearch.StartTime.getStartTime(v);
      Boolean valid = s.isValid(BasicSearch.Run.LATEST);
      if (!valid)
      {
        if (s_logger.isFinestEnabled())
        {
          s_logger.finest("Old start time value -" + v); //$NON-NLS-1$
        }

        start.setValue(BasicSearch.StartTime.LAST_THREE_DAYS.value());
      }

    }
    basicSearch.setRunChoiceValue(eventStr);
    processQuery(null);

  }

  /**
   * The where clause is rebuilt from scratch on every call, and the queryEvent argument is never
   * read. A negative start value selects a window before sysdate_utc, and a non-negative one
   * selects a window after it. OLDER, BEYOND and ALL are matched by value.
   */
  public void processQuery(QueryEvent queryEvent)
  {
    String startTimeStr = (String) basicSearch.getStartChoice().getValue();
    // A non-integer start value throws NumberFormatException here, before any branch runs.
    int startTimeInt = Integer.parseInt(startTimeStr);
    BasicSearch.StartTime.getStartTime(startTimeStr);
    RichSelectOneChoice runChoice = this.basicSearch.getRunChoice();
    String runChoiceValue = (String) runChoice.getValue();
    String jobName = this.basicSearch.getEscapedJobName();

    DCIteratorBinding it = ADFUtils.findIterator("AllJobRuns1Iterator"); //$NON-NLS-1$
    AllJobRunsVOImpl vo = (AllJobRunsVOImpl) it.getViewObject();

    String query = vo.getQuery();

    if (s_logger.isFinestEnabled())
    {
      s_logger.finest("Query to be processed :" + query); //$NON-NLS-1$
    }
    // Clears any applied view criteria, so only the where clause set below filters the rows.
    vo.applyViewCriteria(null);
    if (s_logger.isFinestEnabled())
    {
      s_logger.finest("Parameter:job name:" + jobName); //$NON-NLS-1$
      s_logger.finest("Parameter:startTimeStr:" + startTimeStr); //$NON-NLS-1$
    }

    // A null run choice falls to the latest-runs branch. This literal must match
    // BasicSearch.Run.ALL.value(), which jobRunChoiceChanged compares against.
    if (runChoiceValue != null && runChoiceValue.equals("all")) //$NON-NLS-1$
    {
      /*
       * Run choice = all runs.
       */
      if (startTimeInt < 0)
      {
        // For a past window, a value of -3 binds 3 and keeps runs with sysdate_utc - 3 <
        // start_time < sysdate_utc. OLDER is negative too and reaches this branch, but it keeps
        // every run before sysdate_utc instead.
        if (!startTimeStr.equals(BasicSearch.StartTime.OLDER.value()))
        {
          vo.setWhereClause(" start_time < mgmt_global.sysdate_utc" //$NON-NLS-1$
              + " AND  start_time > mgmt_global.sysdate_utc - :startChoiceValue "); //$NON-NLS-1$
          // The bind is defined again, with default "1" at index 0, before its value is set,
          // because another branch may have removed it on an earlier query.
          vo.defineNamedWhereClauseParam("startChoiceValue", "1", new int[] { 0 }); //$NON-NLS-1$ //$NON-NLS-2$
          vo.setNamedWhereClauseParam("startChoiceValue", -startTimeInt); //$NON-NLS-1$
        }
        else
        {
          /*
           * Start choice older
           */
          try
          {
            // This where clause has no :startChoiceValue, so the bind is dropped. Removal throws
            // when it is not defined, for example on two OLDER queries in a row, and that case is
            // only logged.
            vo.removeNamedWhereClauseParam("startChoiceValue"); //$NON-NLS-1$
          }
          catch (InvalidOperException e)
          {
            s_logger.warning("Trying to remove a non-existing param", e); //$NON-NLS-1$
          }
          catch (NoDefException e)
          {
            s_logger.warning("Trying to remove a non-existing whereclause param param", e); //$NON-NLS-1$
          }

          vo.setWhereClause(" start_time < mgmt_global.sysdate_utc "); //$NON-NLS-1$
        }
      }
      else if (startTimeStr != null
          && (startTimeStr.equals(BasicSearch.StartTime.BEYOND.value()) || startTimeStr.equals(BasicSearch.StartTime.ALL
              .value())))
      {
        // remove the named parameter

        try
        {
          vo.removeNamedWhereClauseParam("startChoiceValue"); //$NON-NLS-1$
        }
        catch (InvalidOperException e)
        {
          s_logger.info("Trying to remove a non-existing param", new Object[] { e }); //$NON-NLS-1$
        }

        catch (NoDefException e)
        {
          s_logger.info("Trying to remove a non-existing whereclause  param", new Object[] { e }); //$NON-NLS-1$
        }
        // BEYOND keeps runs that start after sysdate_utc, and ALL applies no time filter.
        if (startTimeStr.equals(BasicSearch.StartTime.BEYOND.value()))
        {
          vo.setWhereClause(" start_time > mgmt_global.sysdate_utc "); //$NON-NLS-1$
        }
        else
        {
          vo.setWhereClause("1=1"); //$NON-NLS-1$
        }

      }
      else
      {
        /*
         * Bounded start time; bounded in the future
         */
        vo
            .setWhereClause(" start_Time < (mgmt_global.sysdate_utc +  :startChoiceValue)"
                + " AND  start_time > mgmt_global.sysdate_utc "); //$NON-NLS-1$

        // For a future window, a value of 7 keeps runs with sysdate_utc < start_time < sysdate_utc
        // + 7, so the value is bound without negation.
        vo.defineNamedWhereClauseParam("startChoiceValue", "1", new int[] { 0 }); //$NON-NLS-1$ //$NON-NLS-2$
        vo.setNamedWhereClauseParam("startChoiceValue", startTimeInt); //$NON-NLS-1$

      }

    }
    else
    {
      // run choice = latest

      if (startTimeStr.equals(BasicSearch.StartTime.OLDER.value()) 
          || startTimeStr.equals(BasicSearch.StartTime.ALL.value()))
      {
        // OLDER and ALL need no window bound, so the bind is dropped here for the same reason.
        try
        {
          vo.removeNamedWhereClauseParam("startChoiceValue"); //$NON-NLS-1$
        }
        catch (InvalidOperException e)
        {
          s_logger.info("Trying to remove a non-existing param", new Object[] { e }); //$NON-NLS-1$
        }

        catch (NoDefException e)
        {
          s_logger.info("Trying to remove a non-existing whereclause  param", new Object[] { e }); //$NON-NLS-1$
        }

        // For each job, only the run whose start_time is the latest before sysdate_utc is kept, by
        // correlating r2 with the outer QRSLT row on job_id. ALL sets no filter at all, so even
        // the latest-only restriction is skipped.
        if (startTimeStr.equals(BasicSearch.StartTime.OLDER.value())) 
        {
          vo
          .setWhereClause(" start_time < mgmt_global.sysdate_utc"
              + "     AND start_time = ( select max( r2.start_time)" //$NON-NLS-1$
              + "                        from  EM_JOB$RUNS r2" //$NON-NLS-1$
              + "                        where QRSLT.job_id  = r2.job_id" //$NON-NLS-1$
              + "                        and   r2.start_time < mgmt_global.sysdate_utc )"); //$NON-NLS-1$
        }
        else
        {
          vo.setWhereClause("1=1"); //$NON-NLS-1$
        }

      }
      else
      {
        // With -3 bound as 3, a job appears only if its most recent run before sysdate_utc also
        // started within that window. A job whose latest past run is older is left out, not
        // replaced by an earlier run from the window.
        vo
            .setWhereClause(" start_time < mgmt_global.sysdate_utc" //$NON-NLS-1$
                + "     AND start_time > mgmt_global.sysdate_utc - :startChoiceValue"
                + "     AND start_time = ( select max( r2.start_time)" //$NON-NLS-1$
                + "                        from  EM_JOB$RUNS r2" //$NON-NLS-1$
                + "                        where QRSLT.job_id  = r2.job_id" //$NON-NLS-1$
                + "                        and   r2.start_time < mgmt_global.sysdate_utc )"); //$NON-NLS-1$

        vo.defineNamedWhereClauseParam("startChoiceValue", "1", new int[] { 0 }); //$NON-NLS-1$ //$NON-NLS-2$
        vo.setNamedWhereClauseParam("startChoiceValue", -startTimeInt); //$NON-NLS-1$
      }
    }

    // jobName is set on every path but never defined here, unlike startChoiceValue.
    vo.setNamedWhereClauseParam("jobName", jobName); //$NON-NLS-1$

    query = vo.getQuery();
    if (s_logger.isFinestEnabled())
    {
      s_logger.finest("Query to be executed :" + query); //$NON-NLS-1$
    }

    vo.executeQuery();
    // Refresh the screen.

    RichQuickQuery uic = (RichQuickQuery) JSFUtils.findComponentInRoot("qryId1"); //$NON-NLS-1$
    // Re-renders the "qryId1" quick query through partial page rendering.
    AdfFacesContext.getCurrentInstance().addPartialTarget(uic);

  }

 public AllJobRunsVOImpl getAllJobRunsVO()
 {
   // The view object is looked up again on each call, and handleStatusToggleAction uses this one
   // to rebind and rerun.
   DCIteratorBinding it = ADFUtils.findIterator("AllJobRuns1Iterator"); //$NON-NLS-1$
   AllJobRunsVOImpl vo = (AllJobRunsVOImpl) it.getViewObject();

   return vo;
 }

  public void processAdvancedQuery(QueryEvent event)
  {
  }

  public static class SwitchSearchMode {

    public enum SearchMode
    {
      ADVANCED, BASIC
    }

    /**
     * Starts in BASIC.
     */
    SearchMode searchMode = SearchMode.BASIC;

    /**
     * Only a move to ADVANCED changes the "q1" descriptor, and only when it is non-null. Returning
     * to BASIC leaves the descriptor as it was.
     */
    public void switchSearchMode(ActionEvent event)
    {
      RichQuery richQuery = (RichQuery) JSFUtils.findComponentInRoot("q1"); //$NON-NLS-1$
      if (searchMode == SearchMode.ADVANCED)
      {
        // Switch to basic search
        searchMode = SearchMode.BASIC;
      }
      else
      {
        searchMode = SearchMode.ADVANCED;
        QueryDescriptor qd = richQuery.getValue();
        if (qd != null)
        {
          qd.changeMode(QueryDescriptor.QueryMode.ADVANCED);
        }
      }
    }

    /**
     * Returns the strings "true" or "false". Exactly one of this and getQueryVisible returns
     * "true".
     */
    public String getQuickQueryVisible()
    {
      return Boolean.valueOf(searchMode == SearchMode.BASIC).toString();
    }

    public String getQueryVisible()
    {
      return Boolean.valueOf(searchMode == SearchMode.ADVANCED).toString();
    }

  }

  public void setQueryModel(QueryModel queryModel)
  {
    this.queryModel = queryModel;
  }

  public QueryModel getQueryModel()
  {
    return queryModel;
  }

  public BasicSearch getBasicSearch()
  {
    return basicSearch;
  }

  public void setBasicSearch(BasicSearch basicSearch)
  {
    this.basicSearch = basicSearch;
  }

  public SwitchSearchMode getSearchMode()
  {
    return searchMode;
  }

  public void setSearchMode(SwitchSearchMode searchMode)
  {
    this.searchMode = searchMode;
  }

  public void setExecutionTrackingPopup(RichPopup executionTrackingPopup)
  {
    this.executionTrackingPopup = executionTrackingPopup;
  }

  public RichPopup getExecutionTrackingPopup()
  {
    return executionTrackingPopup;
  }

  public String getDynamicTaskFlowId()
  {
    return getCurrentTaskFlowId();
  }

  public String getSelectedObjectGuid()
  {
    return selectedObjectGuid;
  }

  public void setSelectedObjectGuid(String selectedObjectGuid)
  {
    this.selectedObjectGuid = selectedObjectGuid;
  }

  public boolean isSingleTarget()
  {
    return singleTarget;
  }

  public void setSingleTarget(boolean singleTarget)
  {
    this.singleTarget = singleTarget;
  }

  /**
   * popupFetchListener sets the same flag to "true" again on fetch, and popupCanceledListener sets
   * it back to "false".
   */
  public void handleJobNameClick(ActionEvent event)
  {
    ADFContext.getCurrent().getPageFlowScope().put("forceActivate", "true");
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    executionTrackingPopup.show(hints);
  }

  public void popupCanceledListener(PopupCanceledEvent event)
  {
    ADFContext.getCurrent().getPageFlowScope().put("forceActivate", "false");
  }

  public void popupFetchListener(PopupFetchEvent event)
  {
    ADFContext.getCurrent().getPageFlowScope().put("forceActivate", "true");
  }

  public void setCurrentTaskFlowId(String currentTaskFlowId)
  {
    this.currentTaskFlowId = currentTaskFlowId;
  }

  public String getCurrentTaskFlowId()
  {
    return currentTaskFlowId;
  }

  public void setCreateJobOper(CreateJobOper createJobOper)
  {
    this.m_createJobOper = createJobOper;
  }

  public CreateJobOper getCreateJobOper()
  {
    return m_createJobOper;
  }

  /**
   * The bucket code comes from pageFlowScope.selectedStatusBucket, not from the button. The
   * button's selected state at this point decides between add and remove. The where clause from
   * processQuery stays in place, and only the status bind is replaced before the query runs again.
   */
  public void handleStatusToggleAction(ActionEvent event) 
  {
    Integer selectedStatusBucket = 
      Integer.valueOf(AdfUtil.resolveVariable("pageFlowScope.selectedStatusBucket").toString());
    RichCommandToolbarButton statusButton = (RichCommandToolbarButton)event.getSource();
    if (statusButton.isSelected())
    {
      getAllJobRunsPageModelInstance().addStatusBucketToSelectedList(selectedStatusBucket);
      refreshStatusToggleButtons(true);
    }
    else
    {
      getAllJobRunsPageModelInstance().removeStatusBucketFromSelectedList(selectedStatusBucket);
      refreshStatusToggleButtons(false);
    }
    AllJobRunsVOImpl vo = getAllJobRunsVO();
    getAllJobRunsPageModelInstance().appendStatusBucketWhereClause(vo);
    vo.executeQuery();
  }

  /**
   * Turning "all" on deselects every button in statusToggleBtnMap, and turning it off changes no
   * button. Clicking an individual button either way deselects "all", in line with the model,
   * where adding one bucket while "all" is set drops "all".
   */
  private void refreshStatusToggleButtons(boolean selected)
  {
    Integer selectedStatusBucket = 
      Integer.valueOf(AdfUtil.resolveVariable("pageFlowScope.selectedStatusBucket").toString());
    if (ALL_STATUS_TOGGLE.equals(selectedStatusBucket))
    {
      for (Integer sCode : statusToggleBtnMap.keySet())
      {
        RichCommandToolbarButton button = statusToggleBtnMap.get(sCode);
        if (selected)
        {
          button.setSelected(false);
        }
      }
    }
    else
    {
      allStatusToggleButton.setSelected(false);
    }
  }

  public boolean isAllStatusToggleSelected()
  {
    return getAllJobRunsPageModelInstance().isGivenStatusBucketSelected(ALL_STATUS_TOGGLE);
  }

  public boolean isSucceededToggleSelected()
  {
    return getStatusToggleSelection(Status.BUCKET_OK.getCode());
  }

  public boolean isProblemToggleSelected()
  {
    return getStatusToggleSelection(Status.BUCKET_PROBLEM.getCode());
  }

  public boolean isWarningToggleSelected()
  {
    return getStatusToggleSelection(Status.BUCKET_ACTION_REQUIRED.getCode());
  }

  public boolean isScheduledToggleSelected()
  {
    return getStatusToggleSelection(Status.BUCKET_SCHEDULED.getCode());
  }

  public boolean isRunningToggleSelected()
  {
    return getStatusToggleSelection(Status.BUCKET_RUNNING.getCode());
  }

  /**
   * While -999 is selected, every individual toggle reports false even though the default map
   * holds each bucket as true, so only "all" shows pressed. Example: from the default map
   * isSucceededToggleSelected is false, and after selecting OK alone it is true.
   */
  private boolean getStatusToggleSelection(int statusBucket)
  {
    AllJobRunsPageModel pageModel = getAllJobRunsPageModelInstance();
    if (pageModel.isGivenStatusBucketSelected(ALL_STATUS_TOGGLE))
    {
      return Boolean.FALSE;
    }
    else
    {
      return pageModel.isGivenStatusBucketSelected(statusBucket);
    }
  }

  /**
   * Resolved from view scope on every call, so all status methods here work on the same page model
   * for the current view.
   */
  public AllJobRunsPageModel getAllJobRunsPageModelInstance()
  {
    return (AllJobRunsPageModel)AdfUtil.resolveVariable("viewScope.core_jobs_activity_allJobRunsPageModel");
  }

  public void setAllStatusToggleButton(RichCommandToolbarButton allStatusToggleButton)
  {
    this.allStatusToggleButton = allStatusToggleButton;
  }

  public RichCommandToolbarButton getAllStatusToggleButton()
  {
    return allStatusToggleButton;
  }

  public void setSucceededStatusToggleBtn(RichCommandToolbarButton succeededStatusToggleBtn)
  {
    this.succeededStatusToggleBtn = succeededStatusToggleBtn;
    // Each call replaces the map entry for this bucket code with the newly bound component.
    statusToggleBtnMap.put(Status.BUCKET_OK.getCode(), succeededStatusToggleBtn);
  }

  public RichCommandToolbarButton getSucceededStatusToggleBtn()
  {
    return succeededStatusToggleBtn;
  }

  public void setProblemStatusToggleBtn(RichCommandToolbarButton problemStatusToggleBtn)
  {
    this.problemStatusToggleBtn = problemStatusToggleBtn;
    statusToggleBtnMap.put(Status.BUCKET_PROBLEM.getCode(), problemStatusToggleBtn);
  }

  public RichCommandToolbarButton getProblemStatusToggleBtn()
  {
    return problemStatusToggleBtn;
  }

  public void setActionReqStatusToggleBtn(RichCommandToolbarButton actionReqStatusToggleBtn)
  {
    this.actionReqStatusToggleBtn = actionReqStatusToggleBtn;
    statusToggleBtnMap.put(Status.BUCKET_ACTION_REQUIRED.getCode(), actionReqStatusToggleBtn);
  }

  public RichCommandToolbarButton getActionReqStatusToggleBtn()
  {
    return actionReqStatusToggleBtn;
  }

  public void setScheduledStatusToggleBtn(RichCommandToolbarButton scheduledStatusToggleBtn)
  {
    this.scheduledStatusToggleBtn = scheduledStatusToggleBtn;
    statusToggleBtnMap.put(Status.BUCKET_SCHEDULED.getCode(), scheduledStatusToggleBtn);
  }

  public RichCommandToolbarButton getScheduledStatusToggleBtn()
  {
    return scheduledStatusToggleBtn;
  }

  public void setRunningStatusToggleBtn(RichCommandToolbarButton runningStatusToggleBtn)
  {
    this.runningStatusToggleBtn = runningStatusToggleBtn;
    statusToggleBtnMap.put(Status.BUCKET_RUNNING.getCode(), runningStatusToggleBtn);
  }

  public RichCommandToolbarButton getRunningStatusToggleBtn()
  {
    return runningStatusToggleBtn;
  }

  public JobMessageViewBean getJobMessageViewBean()
  {
    return m_jobMessageViewBean;
  }

  public void setBasicQueryInputBox(boolean basicQueryInputBox)
  {
    this.basicQueryInputBox = basicQueryInputBox;
  }

  public boolean isBasicQueryInputBox()
  {
    return basicQueryInputBox;
  }
}
