/*
 * Builds the data behind a job execution details page. initializeData reads the execution id and
 * the target parameters from the current request, finds the job type, and then fills in the page
 * title, breadcrumbs, summary view, auto-refresh choices, job name and context header, which the
 * view reads through getters. The steps must run in order: jobType is needed to pick the summary
 * view, and pageTitle is needed to build the breadcrumbs. resourceBundle is only set in
 * initializeData, so every method that reads a bundle string needs it to have run first.
 */
package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.results.Execution;
import oracle.sysman.core.jobs.uimodel.results.ExecutionDetailsDAO;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.AutoRefreshUiBean;
import oracle.sysman.eml.jobs.JobLinkFactory;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

import org.xml.sax.SAXException;

public class ExecutionDetailsPageModel extends EMObject
{

  private static final Logger s_log = Logger.getLogger(ExecutionDetailsPageModel.class);
  private ResourceBundle resourceBundle;
  private String executionId;
  /**
   * A tree with one root. Each link in it adds a 0 to breadCrumbFocusRowKey, so the key's length
   * tracks the number of breadcrumb entries.
   */
  List<JobsBreadCrumbsLink> breadcrumbLinks;
  List<Integer> breadCrumbFocusRowKey;
  private String pageTitle;
  private String integratorsExecSummaryRegionTaskflowId;  //Task flow id of the integrators' execution summary region
  private String execSummaryView; // View to be loaded for Integrators Execution Summary Region
  private List<HashMap> autoRefreshValues;
  /**
   * Switched to "DYNAMIC" in initializeData when dynamic refresh is enabled.
   * isNotificationsActiveTextEnabled compares this value against "OFF" case-insensitively.
   */
  private String selectedAutoRefreshValue = "OFF";
  private String m_integratorAppCtx;
  private String jobName;
  private String jobType;
  private String contextHeader;
  /**
   * Null means not yet queried. isJobRunNotFinished fills it on first call and returns the cached
   * value afterwards.
   */
  private Boolean executionsActive = null;

  private Boolean toDisplayOperSuccConfirm = false;
  private Execution createLikedExec;

  public void initializeData ()
  {
    logEnteringMethod("initializeData");
    EMSecurityContext.getSecurityContext();
    HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
    String execId = JobUtil.getProperty(request, "execId");

    //Set the bundle
    resourceBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());

    // An id already given through setExecutionId takes precedence over the request's execId.
    if (LangUtil.isEmpty(this.executionId))
    {
      this.executionId = execId;
    }

    // Pass target and type on as inter-page parameters.
    String targetType = JobUtil.getProperty(request, "type");
    String target = JobUtil.getProperty(request, "target");
    // The inter-page params are set only when both type and target are present; otherwise nothing
    // is passed on.
    if ((targetType != null) && (target != null))
    {
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
      Map<String, String> params = new HashMap<String, String>();
      params.put("type", targetType);
      params.put("target", target);
      ipmBean.setParams(params);
    }

    Connection conn = null;
    try
    {
      conn = EMSecurityContext.getConnection();

      //Check the job type, and display page accordingly.
      jobType = JobEngine.getJobTypeForExecution(conn, executionId);

      // Returns before any other field is filled, so title, breadcrumbs, summary view and header
      // stay null after this error navigation.
      if (LangUtil.isEmpty(jobType))
      {
        //No job type found for the execution. Navigate to activity page
        // with error messages.
        ModelUtils.navigateToActivityPage("EXECUTION_DETAILS_PAGE_ERROR", AdfUtil.MESSAGE_TYPE.ERROR);
        return;
      }

      // Must follow the jobType lookup, because the task flow id is looked up by jobType.
      populateIntegratorsExecSummaryRegionTaskflowId(conn);

      List<String> executionTargetList = ExecutionDetailsDAO.getExecutionTargets(executionId);
      // A null or empty list leaves pageTitle null, and the breadcrumb then falls back to the
      // generic results text.
      if (!(LangUtil.isEmpty(executionTargetList)))
      {
        int size = executionTargetList.size();
        if (size == 0)
        {
          this.pageTitle = "";
        }
        else if (size == 1)
        {
          this.pageTitle = executionTargetList.get(0);
        }
        else
        {
          // With several targets the title is the bundle pattern formatted with the count as its
          // single argument, for example size 3 fills {0} with 3.
          String targets = resourceBundle.getString("RESULTS_TARGETS_LOWER_FMT");
          this.pageTitle = MessageFormat.format(targets, size);
        }
      }
      
      // Runs after pageTitle is set, because the current breadcrumb's text is built from
      // getPageTitle.
      populateBreadCrumbLinks();
      
      if (JobUtil.isDynamicRefreshEnabled())
      {
        selectedAutoRefreshValue = "DYNAMIC";
      }
      populateAutoRefreshValues();

      // Uses the request's execId rather than this.executionId. Without it, jobName stays unset
      // and the header uses the generic text.
      if (!LangUtil.isEmpty(execId))
      {
        conn = EMSecurityContext.getConnection();
        setJobName(JobUtil.getJobName(conn, execId));
      }
      setContextHeader();
      
    }
    catch (SQLException ex)
    {
      // The error is only logged, and fields assigned before the failure keep their values, so the
      // page still renders with partial data.
      s_log.severe("Database exception occured while loading the data for the page. Execution ID " + this.executionId, ex);
    }

    logExitingMethod("initializeData");
  }

	/**
	 * Builds the breadcrumb tree from the navigator path, with the current results page as the
	 * final entry.
	 */
	private void populateBreadCrumbLinks() {
		HttpServletRequest request = (HttpServletRequest) AdfUtil
				.servletRequest();
		breadCrumbFocusRowKey = new ArrayList<Integer>();

		this.m_integratorAppCtx = JobLinkFactory.getProperty(request,
				null, "integratorsAppContext");

		Link currentLink = new Link();
		currentLink.setName("jobs/results");

		// Uses the generic link text when there is no title and the formatted text otherwise, so
		// this must run after pageTitle is computed.
		if (LangUtil.isEmpty(getPageTitle())) {
			currentLink.setText(resourceBundle
					.getString("LINK_JOB_RESULTS_LINK"));
		} else {
			currentLink.setText(MessageFormat.format(resourceBundle
					.getString("LINK_JOB_RESULTS_LINK_FMT"), getPageTitle()));
		}
		currentLink.setProperty("execId", getExecutionId());
		request.setAttribute("execId", getExecutionId());

		JobLinkFactory linkFactory = new JobLinkFactory();
		Link[] bcLinks = linkFactory.getNavigatorPath(AdfUtil
				.servletContext(), request, currentLink);
		breadcrumbLinks = new ArrayList<JobsBreadCrumbsLink>();

		JobsBreadCrumbsLink breadCrumb;
		// SelectionLink entries are skipped. The first remaining link becomes the root, and each
		// later one is added as a direct child of that root. Example: path [A, Sel, B] gives root
		// A with child B and key [0,0]; adding the current link then gives children B and current,
		// with key [0,0,0].
		for (Link link : bcLinks) {
			if (!(link instanceof SelectionLink)) {
				breadCrumbFocusRowKey.add(0);
				breadCrumb = new JobsBreadCrumbsLink(link);
				if (breadcrumbLinks.isEmpty()) {
					breadcrumbLinks.add(breadCrumb);
				} else {
					breadcrumbLinks.get(0).addChild(breadCrumb);
				}
			}
		}

		//Add the last breadcrumb link.
		JobsBreadCrumbsLink leafBreadCrumb = breadcrumbLinks.get(0);
		// The lookup of the root just above requires the navigator path to contain at least one
		// non-SelectionLink; otherwise get(0) on the empty list throws.
		leafBreadCrumb.addChild(new JobsBreadCrumbsLink(currentLink));
		breadCrumbFocusRowKey.add(0);

	}

  private void logEnteringMethod (String methodName)
  {
    // The check skips the entering call entirely when finest logging is off.
    if (s_log.isFinestEnabled())
    {
      s_log.entering(ExecutionDetailsPageModel.class.getName(), methodName, new Object[0]);
    }
  }

  private void logExitingMethod (String methodName)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.exiting(ExecutionDetailsPageModel.class.getName(), methodName);
    }
  }

  private void populateIntegratorsExecSummaryRegionTaskflowId (Connection conn)
  {
    try
    {
      // A non-null id selects the tabbed summary view. Any SQL or parse failure falls back to the
      // plain view, so execSummaryView is always set.
      this.integratorsExecSummaryRegionTaskflowId = ModelUtils.getIntegratorsRegionTaskFlowId(conn, jobType);
      if (integratorsExecSummaryRegionTaskflowId != null)
      {
        setExecSummaryView("EXECUTION_SUMMARY_TAB");
      }
      else
      {
        setExecSummaryView("EXECUTION_SUMMARY");
      }

    }
    catch (SQLException e)
    {
      s_log.warning(e.getMessage(), e);
      setExecSummaryView("EXECUTION_SUMMARY");
    }
    catch (SAXException ex)
    {
      s_log.warning("Exception in getting DisplayInfo" + ex.getMessage(), ex);
      setExecSummaryView("EXECUTION_SUMMARY");
    }
  }

   /**
    * Public, but it reads resourceBundle, so it needs initializeData to have run. With a job name
    * the header is the formatted link text; without one it is the generic text.
    */
   public void setContextHeader()
  {
    if (!(LangUtil.isEmpty(jobName)))
    {
    contextHeader = MessageFormat.format(resourceBundle.getString("LINK_JOB_RESULTS_LINK_FMT"), getJobName());
    }
    else
    {
      contextHeader = resourceBundle.getString("LINK_JOB_RESULTS_LINK");
    }
  }

  public void setExecutionId(String executionId)
  {
    // Null is ignored, so a null call never clears an id that is already set.
    if (executionId != null)
    {
      this.executionId = executionId;
    }
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void reset()
  {
    super.reset();
  }

  public List<JobsBreadCrumbsLink> getBreadcrumbLinks()
  {
    return breadcrumbLinks;
  }

  public List<Integer> getBreadCrumbFocusRowKey()
  {
    return breadCrumbFocusRowKey;
  }

  public String getPageTitle()
  {
    return pageTitle;
  }

  private void populateAutoRefreshValues()
  {
    // The choices come from the current request. Auto-refresh values are rebuilt on every
    // initializeData call.
    AutoRefreshUiBean refreshBean = new AutoRefreshUiBean((HttpServletRequest) AdfUtil.servletRequest(), true);
    autoRefreshValues = refreshBean.getRefreshTimeChoice();
  }

  public List<HashMap> getAutoRefreshValues()
  {
    return autoRefreshValues;
  }

  public void setSelectedAutoRefreshValue(String selectedAutoRefreshValue)
  {
    this.selectedAutoRefreshValue = selectedAutoRefreshValue;
  }

  public String getSelectedAutoRefreshValue()
  {
    return selectedAutoRefreshValue;
  }

  public boolean isDynamicUpdatesEnabled()
  {
    return JobUtil.isDynamicRefreshEnabled();
  }

  public String getIntegratorsExecutionSummaryHeader ()
  {
    return resourceBundle.getString("SUMMARY_SUMMARY_LINK");
  }

  public String getIntegratorAppCtx()
  {
    return m_integratorAppCtx;
  }

  public void setIntegratorAppCtx(String m_integratorAppCtx)
  {
    this.m_integratorAppCtx = m_integratorAppCtx;
  }

  /**
   * @param integratorsExecSummaryRegionTaskflowId the integratorsExecSummaryRegionTaskflowId to set
   */
  public void setIntegratorsExecSummaryRegionTaskflowId(String integratorsExecSummaryRegionTaskflowId)
  {
    this.integratorsExecSummaryRegionTaskflowId = integratorsExecSummaryRegionTaskflowId;
  }

  /**
   * @return the integratorsExecSummaryRegionTaskflowId
   */
  public String getIntegratorsExecSummaryRegionTaskflowId()
  {
    return integratorsExecSummaryRegionTaskflowId;
  }

  /**
   * @param execSummaryView the execSummaryView to set
   */
  public void setExecSummaryView(String execSummaryView)
  {
    this.execSummaryView = execSummaryView;
  }

  /**
   * @return the execSummaryView
   */
  public String getExecSummaryView()
  {
    return execSummaryView;
  }
  public String getContextHeader ()
  {
    return contextHeader;
  }

  public void setJobName (String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName ()
  {
    return jobName;
  }
  public boolean isNotificationsActiveTextEnabled()
  {
    // True only when dynamic refresh is available but the user has selected OFF.
    return JobUtil.isDynamicRefreshEnabled() && selectedAutoRefreshValue.equalsIgnoreCase("OFF");
  }

  public boolean isJobRunNotFinished()
  {
    // Queried at most once per instance. A SQLException is treated as "still running", and that
    // result is cached too, so a failed query is not retried.
    if(executionsActive == null)
    {
      try{
        executionsActive = JobUtil.isJobRunNotFinished(this.executionId);
      }
      catch(SQLException se)
      {
        executionsActive = true;
      }
    }
    return executionsActive;
  }

    public void setToDisplayOperSuccConfirm(Boolean toDisplayOperSuccConfirm)
    {
        this.toDisplayOperSuccConfirm = toDisplayOperSuccConfirm;
    }

    public Boolean getToDisplayOperSuccConfirm()
    {
        return toDisplayOperSuccConfirm;
    }

    public void setCreateLikedExec(Execution createLikedExec) {
        this.createLikedExec = createLikedExec;
    }

    public Execution getCreateLikedExec() {
        return createLikedExec;
    }
}
