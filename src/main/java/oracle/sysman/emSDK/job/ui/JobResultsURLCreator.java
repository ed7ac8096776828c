/*
 * Builds console URLs for the pages that show a job's executions, one execution's results, a task
 * and a step log, all keyed by the execution id given at construction. The run and results methods
 * choose between the newer ADF pages and the older servlet pages using the job type. A caller can
 * set that type, or getJobType looks it up in the repository and caches it on this object.
 * Optional settings such as context type, step id and the expanded-results flag are set before
 * calling a create method and are copied into the query parameters.
 */
package oracle.sysman.emSDK.job.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.JobsListBean;
import oracle.sysman.util.cabo.PageUtil;

public class JobResultsURLCreator
{
	/**
	 * Sent as ctxType only when non-null.
	 */
	private String m_jobContextType;
	private String m_executionId;
	private String m_stepId;
	/**
	 * Sent as showExpended on the older run, results and task pages.
	 */
	private boolean m_showExpendedResults = false;

	private static final Logger m_log = Logger.getLogger(JobResultsURLCreator.class);
	/**
	 * Context type constants.
	 */
	public static String CTX_TYPE_ALL = "ctxAll";
	public static String CTX_TYPE_ACTIVE = "ctxActive";
	public static String CTX_TYPE_HISTORY = "ctxHistory";
	public static String CTX_TYPE_LIBRARY = "ctxLibrary";
	public static String CTX_TYPE_SUMMARY = "ctxSummary";
	public static String CTX_TYPE_LOGS = "ctxLogs";
	public static String CTX_TYPE_USER_CA = "userCA";
	public static String CTX_TYPE_TARGET_CA = "targetCA";
	public static String CTX_TYPE_MS_TARGET_CA = "msTargetCA";
	public static String CTX_TYPE_MS_TEMPLATE_CA = "msTemplateCA";

	private String m_jobType;


	public JobResultsURLCreator(String execId)
	{
		setExecutionId(execId);
	}

	/**
	 * @param ctxType
	 *            The jobContextType to set.
	 */
	public void setJobContextType(String ctxType)
	{
		m_jobContextType = ctxType;
	}
	/**
	 * @return Returns the jobContextType.
	 */
	public String getJobContextType()
	{
		return m_jobContextType;
	}
	/**
	 * @param execId
	 *            The executionId to set.
	 */
	public void setExecutionId(String execId)
	{
		m_executionId = execId;
	}
	/**
	 * @return Returns the executionId.
	 */
	public String getExecutionId()
	{
		return m_executionId;
	}

	public void setStepId(String stepId)
	{
		m_stepId = stepId;
	}
	/**
	 * @return Returns the stepId.
	 */
	public String getStepId()
	{
		return m_stepId;
	}

	public void setShowExpendedResults(boolean showExpendedResults)
	{
		m_showExpendedResults = showExpendedResults;
	}

	public String createJobsRunPageURL(ServletContext context)
	{
		HttpServletRequest request = null;

		try
		{
			// When this throws, request stays null and is passed on unchanged to the two-argument
			// method.
			request = (HttpServletRequest) AdfUtil.servletRequest();
		}
		catch (Exception e)
		{
			// thrown if not in ADF environment
		}

		return createJobsRunPageURL(context, request);
	}

	/**
	 * Returns the Job Execution History page url.
	 */
	public String createJobsRunPageURL(ServletContext context, HttpServletRequest request)
	{
		boolean tryForNewUI = true;

		if (request == null)
		{
			tryForNewUI = false;
		}
		Connection conn = null;
		try
		{
			// A missing connection leaves conn null, which skips the job type lookup below.
			conn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (Exception e)
		{
			// no connection available
		}

		// Looks up the type only when it is unset and a connection exists; the result is cached in
		// m_jobType.
		if(LangUtil.isEmpty(m_jobType) && conn != null){
			m_jobType=getJobType();
		}
		// Use the new results UI if it applies to this job type, otherwise
		// fall back to the old run details page.
		if (JobUtil.isNavigateToNewResultsUi(m_jobType, request, conn))
		{

			String destinationUrl = null;
			// An execution that JobsListBean reports as single-execution goes straight to the
			// details page, rather than to the run list filtered on all status buckets.
			if (JobsListBean.isSingleExecutionJob(m_executionId, conn))
			{
				// Special case: The job details (results) page is to be shown.
				destinationUrl = JobUtil.getExecutionDetailsAdfUrl(getExecutionId(), request, context, true);
			}
			else
			{
				destinationUrl = JobUtil.getJobRunAdfUrl(getExecutionId(), Status.BUCKET_FILTER_ALL.getCode(), request, context);
			}

			return destinationUrl;
		}
		else
		{
			// Older page parameters: execId always, ctxType when set, and showExpended as "true"
			// or "false".
			Map props = new HashMap();
			props.put("execId", getExecutionId());
			if (m_jobContextType != null)
			{
				props.put("ctxType", getJobContextType());
			}
			props.put("showExpended", Boolean.toString(m_showExpendedResults));
			String dest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "jobs/runDetails", props);

			if (m_log.isFinestEnabled()) m_log.finest("Runs page URL $" + dest + "$");

			return dest;
		}
	}

	public String createJobsResultsPageURL(ServletContext context)
	{
		HttpServletRequest request = null;

		try
		{
			request = (HttpServletRequest) AdfUtil.servletRequest();
		}
		catch (Exception e)
		{
			// thrown if not in ADF environment
		}

		return createJobsResultsPageURL(context, request);
	}

	/**
	 * @return The URL for the Job Execution Details page.
	 */
	public String createJobsResultsPageURL(ServletContext context, HttpServletRequest request)
	{
		// Cleared when there is no request or no connection; either case leads straight to the
		// older results page.
		boolean tryForNewUI = true;

		if (request == null)
		{
			tryForNewUI = false;
		}
		Connection conn = null;
		try
		{
			conn = EMExecutionContext.getExecutionContext().getConnection();
		}
		catch (Exception e)
		{
			// no connection, use old ui.
			tryForNewUI = false;
		}

		// Use the new execution details UI if it applies to this job type.
		if (tryForNewUI && !LangUtil.isEmpty(conn != null ? getJobType() : m_jobType))
		{
			// The enclosing check needed a request and a non-empty job type; with a connection it
			// called getJobType(), which fills m_jobType, so this test sees the looked-up type.
			if (JobUtil.isNavigateToNewResultsUi(m_jobType, request, conn))
			{
				String destinationUrl = JobUtil.getExecutionDetailsAdfUrl(getExecutionId(), request, context, true);

				return destinationUrl;
			}
		}
		{
			// Reached when any new-UI condition fails; it builds the older results URL with the
			// same parameters as the run page.
			Map props = new HashMap();
			props.put("execId", getExecutionId());
			if (m_jobContextType != null)
			{
				props.put("ctxType", getJobContextType());
			}
			props.put("showExpended", Boolean.toString(m_showExpendedResults));
			String dest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "jobs/results", props);

			if (m_log.isFinestEnabled()) m_log.finest("Results page URL $" + dest + "$");

			return dest;
		}
	}
	/**
	 * @return The URL for the Job Task ExecutionDetails page.
	 */
	public String createJobsTaskPageURL(ServletContext context)
	{
		// There is no new-UI branch here; execId and stepId go in as given, and a Hashtable
		// rejects null values, so both must be set.
		Map props = new Hashtable();
		props.put("execId", getExecutionId());
		props.put("stepId", getStepId());
		if (m_jobContextType != null)
		{
			props.put("ctxType", getJobContextType());
		}
		props.put("showExpended", Boolean.toString(m_showExpendedResults));
		String dest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + "jobs/task", props);

		if (m_log.isFinestEnabled()) m_log.finest("Task page URL $" + dest + "$");

		return dest;
	}

	/**
	 * @return The URL for the Job Step Logs page.
	 */
	public String createJobsStepPageURL(ServletContext context)
	{
		Hashtable props = new Hashtable();

		props.put("execId", getExecutionId());
		// The step log page takes the step under the key stepID and is built by PageUtil without
		// the expanded-results flag.
		props.put("stepID", getStepId());
		if (m_jobContextType != null)
		{
			props.put("ctxType", getJobContextType());
		}
		String dest = PageUtil.getDestination(EMServletUtil.getConsoleServletPath(context) + "/" + "jobs/stepLog", props, null);

		if (m_log.isFinestEnabled()) m_log.finest("Step page URL $" + dest + "$");

		return dest;
	}
	
	@SuppressWarnings("unused")
	public String getJobType(){
		// If the job type is not set, perform a look up.
		if (LangUtil.isEmpty(m_jobType)){
			PreparedStatement pstmt = null;
			ResultSet rs = null;

			// HEXTORAW means the execution id must be a hexadecimal string; the join reads the
			// type of the job that owns the execution.
			String sql =	"SELECT mj.job_type \n"
				+ "  FROM mgmt_job mj, mgmt_job_exec_summary mjes \n"
				+ " WHERE mjes.execution_id = HEXTORAW(?) \n"
				+ "   AND mjes.job_id = mj.job_id ";

			Connection conn = null;

			try
			{
				conn = EMExecutionContext.getExecutionContext().getConnection();
				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, getExecutionId());
				pstmt.execute();

				rs = pstmt.getResultSet();

				// With no matching row, m_jobType stays empty, so the next call queries again.
				if (rs.next())
				{
					m_jobType = rs.getString(1);
				}
			}
			catch (SQLException se)
			{
				// A SQL failure is only logged, and the method returns m_jobType unchanged.
				m_log.warning("Could not figure out job type from execution id. Old Results UI will be used", se);
			}
			finally
			{
				// Releases the statement and result set even when the query fails.
				JDBCUtil.close(pstmt, rs);
			}
		}
		return m_jobType;
	}
	
	/**
	 * Setting a non-empty type here skips the repository lookup in getJobType.
	 */
	public void setJobType(String jobType){
		m_jobType=jobType;
	}
}
