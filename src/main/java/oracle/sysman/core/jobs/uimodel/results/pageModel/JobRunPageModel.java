/*
 * Backs the job run details page. initializeData reads the execution id and status filter from the
 * request, then looks up the job type, job name and run summary over a database connection. From
 * these it builds the header text, operations model, create path, summary view choice, breadcrumb
 * chain and auto-refresh choices. The JobRunPageDTO created there holds the selected execution,
 * filter, per-status counts and refresh time, so initializeData must run before reset or the
 * selected-execution accessors; reset later reloads only the summary, counts and operations.
 */
package oracle.sysman.core.jobs.uimodel.results.pageModel;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.results.Execution;
import oracle.sysman.core.jobs.uimodel.results.RunDetailsDAO;
import oracle.sysman.core.jobs.uimodel.results.model.RunOperationsModel;
import oracle.sysman.core.jobs.uimodel.results.model.RunSummaryModel;
import oracle.sysman.core.jobs.uimodel.utils.ModelUtils;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svlt.EMServletUtil;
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

public class JobRunPageModel extends EMObject
{
	private static Logger s_log = Logger.getLogger(JobRunPageModel.class);
	private ResourceBundle resourceBundle;
	private String executionId;
	private JobRunPageDTO jobRunPageDTO;
	private String selectedTargetName;
	private String jobName;
	private String jobType;
	private int filterStatus;
	/**
	 * One zero per breadcrumb level, so the focus path runs through the first child at each depth
	 * of the chain in breadcrumbLinks.
	 */
	List<Integer> breadCrumbFocusRowKey;
	/**
	 * Holds a single root; every later link hangs below it as a chain built through
	 * JobsBreadCrumbsLink.addChild.
	 */
	List<JobsBreadCrumbsLink> breadcrumbLinks;
	private List<HashMap> autoRefreshValues;
	/**
	 * Default choice; initializeData replaces it with "DYNAMIC" when dynamic refresh is enabled.
	 */
	private String selectedAutoRefreshValue = "OFF";
	private RunSummaryModel runSummary;
	private String contextHeader;
	private String currentAction;
	private RunOperationsModel operationsModel;
	private String currentUrl;
	private String createUIPath;
	private String m_integratorAppCtx;
	private String integratorExecSummaryRegionTaskflowId;
	private String execSummaryView;
	/**
	 * Cache for isJobRunNotFinished, where null means not yet looked up; reset leaves it
	 * untouched, so the first answer holds for this model's lifetime.
	 */
	private Boolean executionsActive = null;
  private Boolean toDisplayOperSuccConfirm = false;
    private Execution createLikedExec;

	public JobRunPageModel()
	{
  }

  public void initializeData()
	{
		resourceBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
		HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();

		String status = JobUtil.getProperty(request, "filterStatus");

    // A value given through setExecutionId before this call wins over the request's "execId"
    // parameter.
    if(LangUtil.isEmpty(executionId)){
      executionId = JobUtil.getProperty(request, "execId");
    }

		// The all-statuses bucket code is passed as the default for the filterStatus request
		// parameter.
		filterStatus = JobUtil.getInt(status, Status.BUCKET_FILTER_ALL.getCode());

		// Built before any database work, so currentUrl is set even when the job type lookup fails
		// or is empty.
		currentUrl = JobUtil.getJobRunAdfUrl(executionId, filterStatus, (HttpServletRequest)AdfUtil.servletRequest(), AdfUtil.servletContext());

		Connection conn = getConnection();

		jobRunPageDTO = new JobRunPageDTO();
		try
		{
			jobType = JobEngine.getJobTypeForExecution(conn, executionId);
            // An empty job type leads to the error page, and returning here leaves job name,
            // summary, breadcrumbs and auto-refresh values unset.
            if (LangUtil.isEmpty(jobType))
            {                
                ModelUtils.navigateToActivityPage(
                        "EXECUTION_DETAILS_PAGE_ERROR", AdfUtil.MESSAGE_TYPE.ERROR);
                return;
            }
			jobRunPageDTO.setSelectedExecutionId(executionId);
			jobRunPageDTO.setFilterStatus(filterStatus);
			jobName = JobUtil.getJobName(conn, executionId);
			runSummary= RunDetailsDAO.getRunSummary(executionId);
		    // The DTO keeps the per-status counts so reset can refresh them in place.
		    jobRunPageDTO.setStatusExecutionCountMap(runSummary.getStatusExecutionCountMap());

     		contextHeader = MessageFormat.format(resourceBundle.getString("LINK_JOB_RUN_DETAILS_LINK_FMT"), jobName);
			operationsModel = new RunOperationsModel(executionId);
			createUIPath = buildCreateUiPath();
		}
		catch(SQLException e)
		{
			s_log.severe("Exception occured while retrieving the job name", e);
		}
		// These run outside the try, so breadcrumbs and refresh choices are still built after a
		// database error; the breadcrumb text needs resourceBundle and jobName from above.
		populateIntegratorExecSummaryRegionTaskflowId(conn);
        populateBreadCrumbLinks();
		populateAutoRefreshValues();
		if (JobUtil.isDynamicRefreshEnabled())
		{
			selectedAutoRefreshValue = "DYNAMIC";
		}
  }

	/**
	 * Joins the console servlet path, "/" and the create URI chosen for a multi-task or
	 * single-task job, with corrective-action mode fixed off; runSummary must already be loaded.
	 */
	private String buildCreateUiPath()
	{
		boolean multiTask = runSummary.isMultiTaskJob();
		boolean correctiveAction = false;
		String servletContext = EMServletUtil.getConsoleServletPath(AdfUtil.servletContext());
		String createUi = JobUtil.getCreateURI(multiTask, correctiveAction);
		return servletContext + "/" + createUi;

	}
  // builds the breadcrumb trail as a single chain ending at the run details link

  private void populateBreadCrumbLinks()
	{
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
			breadCrumbFocusRowKey = new ArrayList<Integer>();
       m_integratorAppCtx = JobLinkFactory.getProperty(request,
        null, "integratorsAppContext");
      JobsBreadCrumbsLink bc = null;
		// The run details page itself: it carries the execution id as a property, the id is also
		// set on the request as "execId", and the navigator then computes the path leading to this
		// link.
		Link currentLink = new Link();
		currentLink.setName("jobs/runDetails");

		currentLink.setText(MessageFormat.format(resourceBundle.getString("LINK_JOB_RUN_DETAILS_LINK_FMT"),
      getJobName()));

		currentLink.setProperty("execId", getExecutionId());
		request.setAttribute("execId", getExecutionId());
		JobLinkFactory linkFactory = new JobLinkFactory();
		Link[] bcLinks = linkFactory.getNavigatorPath(AdfUtil.servletContext(), request, currentLink);

			breadcrumbLinks = new ArrayList<JobsBreadCrumbsLink>();

				// Example: a navigator path of Home, a SelectionLink and Jobs gives root Home,
				// child Jobs, then the run details link below Jobs, with focus row key [0, 0, 0].
				for (Link link : bcLinks) {
          if(link instanceof SelectionLink )
              continue; // skip selection links

					breadCrumbFocusRowKey.add(0);
					JobsBreadCrumbsLink breadCrumb = new JobsBreadCrumbsLink(link);

					// The first kept link becomes the root; each later one goes to the root's
					// addChild, which appends it under the deepest descendant.
					if (( bc = breadcrumbLinks.isEmpty() ? null : breadcrumbLinks.get(0)) == null) {
						breadcrumbLinks.add(breadCrumb);
            } else bc.addChild(breadCrumb);
		}
          // Requires at least one non-selection link in the navigator path, since get(0) reads the
          // root before the current page is appended as the last level.
          bc = breadcrumbLinks.get(0);
          bc.addChild(new JobsBreadCrumbsLink(currentLink));
          breadCrumbFocusRowKey.add(0);

            }

	/**
	 * Each choice is a HashMap as returned by AutoRefreshUiBean for the current request.
	 */
	private void populateAutoRefreshValues()
	{
		AutoRefreshUiBean refreshBean  = new AutoRefreshUiBean((HttpServletRequest)AdfUtil.servletRequest(), true);
		autoRefreshValues = refreshBean.getRefreshTimeChoice();
	}

	public void setExecutionId(String executionId)
	{
		this.executionId = executionId;
	}

	public String getExecutionId()
	{
		return executionId;
	}

	public void setSelectedExecutionId(String selectedExecutionId)
	{
		jobRunPageDTO.setSelectedExecutionId(selectedExecutionId);
	}

	/**
	 * Falls back to executionId until another execution is selected; this and the setter need
	 * jobRunPageDTO from initializeData.
	 */
	public String getSelectedExecutionId()
	{
		String selectedExecId = jobRunPageDTO.getSelectedExecutionId();
		if (LangUtil.isEmpty(selectedExecId))
		{
			selectedExecId = executionId;
		}
		return selectedExecId;
	}

	/**
	 * Picks "EXECUTION_SUMMARY_TAB" when an integrator region task flow is found for jobType, else
	 * "EXECUTION_SUMMARY"; a SQL or SAX failure also falls back to "EXECUTION_SUMMARY".
	 */
	private void populateIntegratorExecSummaryRegionTaskflowId(Connection conn)
	{
		try
		{
			setIntegratorExecSummaryRegionTaskflowId(
					ModelUtils.getIntegratorsRegionTaskFlowId(conn, jobType));
			if (integratorExecSummaryRegionTaskflowId != null)
			{
				setExecSummaryView("EXECUTION_SUMMARY_TAB");
			}
			else
			{
				setExecSummaryView("EXECUTION_SUMMARY");
			}
		}
		catch (SQLException ex)
		{
			s_log.warning(ex.getMessage(), ex);
			setExecSummaryView("EXECUTION_SUMMARY");
		}
		catch (SAXException ex)
		{
			s_log.warning("Exception in getting DisplayInfo  "
					+ ex.getMessage(),
					ex);
			setExecSummaryView("EXECUTION_SUMMARY");
		}
	}

	/**
	 * Stamps the current time, then reloads the run summary, status counts and operations model
	 * for the selected execution, which may differ from executionId. Job name, header and
	 * breadcrumbs stay as they were; on SQLException the refresh time is already updated, but the
	 * old summary remains.
	 */
	@Override
	public void reset()
	{
		jobRunPageDTO.setRefreshedDate(new Date());
		String execId = getSelectedExecutionId();
		try{
          runSummary= RunDetailsDAO.getRunSummary(execId);
          jobRunPageDTO.setStatusExecutionCountMap(runSummary.getStatusExecutionCountMap());
          operationsModel = new RunOperationsModel(execId);
        }
        catch(SQLException e){
          s_log.severe("Exception occured while retrieving the job name", e);
        }
    }

	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}

	public String getJobName()
	{
		return jobName;
	}

	public void setSelectedTargetName(String selectedTargetName)
	{
		this.selectedTargetName = selectedTargetName;
	}

	public String getSelectedTargetName()
	{
		return selectedTargetName;
	}

	public void setFilterStatus(int filterStatus)
	{
		this.filterStatus = filterStatus;
	}

	public int getFilterStatus()
	{
		return filterStatus;
	}

	public List<JobsBreadCrumbsLink> getBreadcrumbLinks()
	{
		return breadcrumbLinks;
	}
	public List<Integer> getBreadCrumbFocusRowKey()
	{
		return breadCrumbFocusRowKey;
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

	public JobRunPageDTO getJobRunPageDTO()
	{
		return jobRunPageDTO;
	}

	public RunSummaryModel getRunSummary()
	{
		return runSummary;
	}

	public String getContextHeader()
	{
		return contextHeader;
	}

	public Date getRefreshedDate()
	{
		return jobRunPageDTO.getRefreshedDate();
	}

	public String getExecutionSummaryHeader()
	{
		return resourceBundle.getString("SUMMARY_SUMMARY_LINK");
	}

	public void setCurrentAction(String currentAction)
	{
		this.currentAction = currentAction;
	}

	public String getCurrentAction()
	{
		return currentAction;
	}

	public RunOperationsModel getOperationsModel()
	{
		return operationsModel;
	}


	public String getCurrentUrl()
	{
		return currentUrl;
	}

	public String getCreateUIPath()
	{
		return createUIPath;
	}

    public String getIntegratorAppCtx()
    {
      return m_integratorAppCtx;
    }

    public void setIntegratorAppCtx(String m_integratorAppCtx)
    {
      this.m_integratorAppCtx = m_integratorAppCtx;
    }

	public void setIntegratorExecSummaryRegionTaskflowId(String integratorExecSummaryRegionTaskflowId)
	{
		this.integratorExecSummaryRegionTaskflowId = integratorExecSummaryRegionTaskflowId;
	}

	public String getIntegratorExecSummaryRegionTaskflowId()
	{
		return integratorExecSummaryRegionTaskflowId;
	}

	public void setExecSummaryView(String execSummaryView)
	{
		this.execSummaryView = execSummaryView;
	}

	public String getExecSummaryView()
	{
		return execSummaryView;
	}

	/**
	 * Whether the job run still has unfinished executions. The result is
	 * looked up once and cached; if the lookup fails the run is treated as
	 * not finished.
	 * @return true if the job run is not finished
	 */
	public boolean isJobRunNotFinished()
	{
	
		if (executionsActive == null)
		{
			try
			{
				executionsActive = JobUtil.isJobRunNotFinished(executionId);
			} catch (SQLException se){
				executionsActive = true;
			}	
		}
		return executionsActive;
	}
    /**
     * Set the operaton success confirmation flag. This controls the display of
     * the operation confirmation banner. This flag is initially false.
     * @param toDisplayOperSuccConfirm Boolean   Display banner if true,
     * otherwise hide the banner.
     */
    public void setToDisplayOperSuccConfirm(Boolean toDisplayOperSuccConfirm)
    {
        this.toDisplayOperSuccConfirm = toDisplayOperSuccConfirm;
    }

    /**
     * Get the operaton success confirmation flag. This controls the display
     * of the operation confirmation banner.
     * @return Boolean      True if the banner should be displayed.
     *                      False if the banner should be hidden.
     */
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
