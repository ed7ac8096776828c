/*
 * Builds a per-target summary of job counts by status, with links and labels for a UI page. The
 * public initialize opens a connection and calls getTargetJobStatusCounts, which runs a PL/SQL
 * rollup procedure and turns the returned cursor into a status-to-count string map with
 * getStatusMap. The protected initialize copies those counts into fields, each defaulting to "0",
 * and builds a prefilled job-search URL through JobAdvancedSearch and JobActivity for each nonzero
 * count. The getters then expose counts, URLs, image paths under the context path and localized
 * labels read with the client locale, so they expect initialize to have run first.
 */
package oracle.sysman.emInternalSDK.core.job.ui;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.jobs.JobConstants;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobStatusBean 
{
	// logger
	private static Logger m_log = Logger.getLogger(JobStatusBean.class);

	// contextPath
	protected    String m_contextPath = null;
	private      Locale m_locale      = null;
	private String m_targetName = "";
	private String m_targetType = "";
	private String m_typeDisplayName = "";
	/**
	 * Counts are kept as strings and default to "0"; setStatusDestinations builds a URL only when
	 * a count differs from "0", and the image getters pick a checkmark when it equals "0".
	 */
	private String m_jobScheduled = "0";
	private String m_jobRunning = "0";
	private String m_jobProblems = "0";
	private String m_jobActionRequired = "0";
	private String m_jobSuspended = "0";
	/**
	 * Destination URLs stay null while their count is "0"; the matching *CountIsStr getters report
	 * that null so the page can show plain text instead of a link.
	 */
	private String m_jobRunningDest = null;
	private String m_jobScheduledDest = null;
	private String m_jobProblemsDest = null;
	private String m_jobActionRequiredDest = null;
	private String m_jobSuspendedDest = null;
    
	/* Initialize the Bean */
	public void initialize(ServletContext context, HttpServletRequest request,
			String targetName, String targetType) {
		// The connection service is looked up from the servlet context; the connection itself
		// comes from the request inside the try so it can be closed in finally.
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		OracleConnection conn     = null;
		Map statusMap  = null;

		try
		{ 
			conn = (OracleConnection) connSrv.getConnection(request);
			// get the job status counts for this target
			statusMap = getTargetJobStatusCounts(conn, targetName, targetType);
			// If obtaining the connection throws, this call is skipped, so the counts keep their
			// "0" defaults and m_contextPath, m_locale and m_typeDisplayName keep their initial
			// values.
			initialize(context, request, targetName, targetType, statusMap);
		}
		catch (SQLException e)
		{
			// keep default values
			if (m_log.isFinestEnabled())
			{
				m_log.finest(" JobStatusBean failed to initialize:  target="+m_targetName+", type="+m_targetType+ e.getMessage());
			}
		}
		finally
		{
			// Runs on success and on failure, so the connection is released either way.
			JDBCUtil.close(conn);
		}
	}
	/* Initialize the Bean */
	protected void initialize(ServletContext context, HttpServletRequest request, String targetName, String targetType, Map statusMap)
	{
		m_contextPath = request.getContextPath();
		m_locale      = NLSUtil.getClientLocale(request);

		m_targetName = targetName;
		m_targetType = targetType;
        // Empty type label is the default; after this it holds the localized label, which
        // getJobHeaderString uses when no target name is set.
        m_typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, targetType);

		// set the status counts
		setStatusCounts(statusMap);

		// set the status destinations
		setStatusDestinations(context);
	}

	// Set the status counts for all the status types
	// (status codes: -1 scheduled, -2 running, -22 action required, -6 suspended, -4 problems)
	private void setStatusCounts(Map statusMap)
	{
			// A null or empty map leaves all five defaults. Otherwise each status key is read
			// separately, and a missing or empty value becomes "0"; for example {"-2":"3"} gives
			// running "3" and the other four counts "0".
			if ( !(statusMap == null || statusMap.isEmpty()) ) 
			{
				String str = (String)statusMap.get(String.valueOf(-1));
				m_jobScheduled = (str != null && !str.equals("")) ? str : "0";
	
				str = (String)statusMap.get(String.valueOf(-2));
				m_jobRunning = (str != null && !str.equals("")) ? str : "0";
	
				str = (String)statusMap.get(String.valueOf(-22));
				m_jobActionRequired = (str != null && !str.equals("")) ? str : "0";
	
				str = (String)statusMap.get(String.valueOf(-6));
				m_jobSuspended = (str != null && !str.equals("")) ? str : "0";
	
				str = (String)statusMap.get(String.valueOf(-4));
				m_jobProblems = (str != null && !str.equals("")) ? str : "0";
			}
	}

		// Set the Destination urls for all the status types
		private void setStatusDestinations(ServletContext context) {

			// Every link uses the week timeframe and passes true for showOnlyDirectSubmitted, so
			// no target-type-category filter is added; owner, job type and job name are left null.
			if (!"0".equals(m_jobScheduled))
				m_jobScheduledDest = getPrefilledJobSearchDest(context,
						String.valueOf(-1), m_targetName,
						m_targetType, null, null, null,
						JobConstants.JOB_TIMEFRAME_WEEK.toString(), true);

			if (!"0".equals(m_jobRunning))
				m_jobRunningDest = getPrefilledJobSearchDest(context,
						String.valueOf(-2), m_targetName,
						m_targetType, null, null, null,
						JobConstants.JOB_TIMEFRAME_WEEK.toString(), true);

			if (!"0".equals(m_jobActionRequired))
				m_jobActionRequiredDest = getPrefilledJobSearchDest(context,
						String.valueOf(-22), m_targetName,
						m_targetType, null, null, null,
						JobConstants.JOB_TIMEFRAME_WEEK.toString(), true);

			if (!"0".equals(m_jobSuspended))
				m_jobSuspendedDest = getPrefilledJobSearchDest(context,
						String.valueOf(-6), m_targetName,
						m_targetType, null, null, null,
						JobConstants.JOB_TIMEFRAME_WEEK.toString(), true);

			if (!"0".equals(m_jobProblems))
				m_jobProblemsDest = getPrefilledJobSearchDest(context,
						String.valueOf(-4), m_targetName,
						m_targetType, null, null, null,
						JobConstants.JOB_TIMEFRAME_WEEK.toString(), true);
		}

	/**
	 * Gets the counts of various jobs associated with a given target.
	 * Calls an api in the mgmt_job_ui package
	 * @param  conn
	 * @param  targetName
	 * @param  targetType
	 * @return Map  key = job status, value = job count
	 */

	static Map getTargetJobStatusCounts(OracleConnection conn,
			String targetName, String targetType) {
		Map statusMap                 = new HashMap();
		String sql                    = "BEGIN mgmt_job_ui.get_status_rollup_counts(?,?,?,?,?); END;";
		// The same age limit is read again by getJobSummaryDaysLabel, so the days shown in the
		// label match the window passed to the query.
		int days                      = oracle.sysman.eml.jobs.JobUtil.getMaxDaysAgeOfExecutions();

		// With no connection an empty map is returned, which setStatusCounts treats as all counts
		// "0".
		if (conn   == null || sql  == null)
			return statusMap;

		OracleCallableStatement jobStmt = null;
		ResultSet jobCur                = null;
		try {
			jobStmt = (OracleCallableStatement) conn.prepareCall(sql);
			jobStmt.setString(1, targetName);
			jobStmt.setString(2, targetType);
			jobStmt.setInt(3, 0);
			jobStmt.setInt(4, days);
			// Parameter 5 is an OUT ref cursor; it can only be read after execute and is fetched
			// with getCursor.
			jobStmt.registerOutParameter(5, OracleTypes.CURSOR);
			jobStmt.execute();
			jobCur = (ResultSet) jobStmt.getCursor(5);
			statusMap = getStatusMap(jobCur, null);
		} catch (SQLException e) {
      if (m_log.isFinestEnabled())
			{
				m_log.finest(" "+"getStatusMap()"+": SQLException "+e.getMessage());
			}
		} finally {
			// Closes both the statement and the cursor whether or not the call succeeded.
			JDBCUtil.close(jobStmt, jobCur);
		}
		return statusMap;
	}

	/**
	 * Builds a map of job status and count based on the result set
	 * 
	 * @param rs
	 *            JDBC resultset
	 * @param statusList
	 *            array of status codes
	 * @return the status map
	 * @throws java.sql.SQLException
	 *             if an error occurs
	 */
	static Map getStatusMap(ResultSet rs, int[] statusList) throws SQLException {

		// Keys and values are both strings, so callers look up String.valueOf(code) and read the
		// count as text.
		Map map = new HashMap();

		// A non-null statusList seeds each code with "0" so absent statuses still have keys; with
		// null, as passed from getTargetJobStatusCounts, only statuses returned by the query
		// appear.
		if (statusList != null) {
			for (int i = 0; i < statusList.length; i++) {
				map.put(String.valueOf(statusList[i]), String.valueOf(0));
			}
		}

		if (rs != null) {
			// Each row overwrites any seeded or earlier value for its status, so a repeated status
			// keeps the last count; rows (-1,5) and (-4,2) give {"-1":"5","-4":"2"}.
			while (rs.next()) {
				int jobStatus   = rs.getInt("status");
				int statusCount = rs.getInt("status_count");
				map.put(String.valueOf(jobStatus), String.valueOf(statusCount));
			}
		}
		return map;
	}

	
	/**
	 * util function to get the prefilled job search URL
	 */
	static String getPrefilledJobSearchDest(ServletContext context,
			String statusCode, String targetName, String targetType,
			String owner, String jobType, String jobName, String timeFrame) {

		// Convenience overload that always passes true for showOnlyDirectSubmitted.
		return getPrefilledJobSearchDest(context, statusCode, targetName, targetType,
				            owner,jobType, jobName, timeFrame,true);
	}

	/**
	 * util function to get the prefilled job search URL
	 */
	 static public String getPrefilledJobSearchDest(ServletContext context,
			String statusCode, String targetName, String targetType,
			String owner, String jobType, String jobName, String timeFrame,
			boolean showOnlyDirectSubmitted) {
		JobAdvancedSearch jobSearch = new JobAdvancedSearch();
		jobSearch.setJobName(jobName);
		jobSearch.setJobType(jobType);
		jobSearch.setJobStatus(statusCode);
		jobSearch.setTargetName(targetName);
		jobSearch.setTargetType(targetType);
		jobSearch.setJobOwner(owner);
		// Null arguments are handed straight to the search setters; how they affect the URL
		// depends on JobAdvancedSearch.
		jobSearch.setView(JobActivityView.DEFAULT);
		// Only when direct-submitted jobs are not the sole focus is the filter
		// "filterTgtTypeCategory" added with value "1".
		if (!showOnlyDirectSubmitted) {
			jobSearch.getFilters().put("filterTgtTypeCategory",
					String.valueOf(1));
		}
		return JobActivity.getURL(jobSearch, context);
	}

	public String getJobScheduled() { return m_jobScheduled; }
	public String getJobScheduledDest() { return m_jobScheduledDest; }
	public String getJobRunning() { return m_jobRunning; }
	public String getJobRunningDest() { return m_jobRunningDest; }
	public String getJobProblems() { return m_jobProblems; }
	public String getJobProblemsDest() { return m_jobProblemsDest; }
	public String getJobActionRequired() { return m_jobActionRequired; }
	public String getJobActionRequiredDest() { return m_jobActionRequiredDest; }
	public String getJobSuspend() { return m_jobSuspended; }
	public String getJobSuspendDest() { return m_jobSuspendedDest; }
    /**
     * True when no destination URL was built, which happens when the count is "0" or initialize
     * did not reach setStatusDestinations.
     */
    public boolean getJobScheduledCountIsStr() { return m_jobScheduledDest == null; }
    public boolean getJobRunningCountIsStr() { return m_jobRunningDest == null; }
    public boolean getJobActionRequiredCountIsStr() { return m_jobActionRequiredDest == null;}
	public boolean getJobSuspendCountIsStr() { return m_jobSuspendedDest == null;}
    public boolean getJobProblemsCountIsStr() { return m_jobProblemsDest == null; }
	/**
	 * The image path is joined onto the context path; with context "/em" and action-required "2"
	 * this returns "/em/images/error.png", and with "0" it returns "/em/images/checkmark_ena.png".
	 */
	public String getJobActionRequiredImgSrc() { return "0".equals(m_jobActionRequired) ? m_contextPath + "/" + "images/checkmark_ena.png" : m_contextPath + "/" + "images/error.png"; }
	/**
	 * Suspended jobs use the warning image rather than the error image when the count is nonzero.
	 */
	public String getJobSuspendImgSrc() { return "0".equals(m_jobSuspended) ? m_contextPath + "/" + "images/checkmark_ena.png" : m_contextPath + "/" + "images/warning.png"; }
	public String getJobProblemsImgSrc() { return "0".equals(m_jobProblems) ? m_contextPath + "/" + "images/checkmark_ena.png" : m_contextPath + "/" + "images/error.png"; }
	public String getJobHeaderString() {
    	// The bundle is loaded with the client locale stored by initialize, as are the label
    	// getters below.
    	ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
        // A non-empty target name selects the all-statuses header; otherwise a non-empty type
        // label is formatted into TARGET_TYPE_JOBS, and with neither the all-targets header is
        // returned.
        if (getShowAllStatuses())
            return rb.getString("JOBS_TABLE_HEADER_ALL");
        else if (m_typeDisplayName != null && m_typeDisplayName.length() > 0)
            return MessageFormat.format(rb.getString("TARGET_TYPE_JOBS"), m_typeDisplayName);
        else
            return rb.getString("ALL_TARGETS_JOBS");
    }

	public String getStatusInstrString() {
		// This hint comes from JobsResource, unlike the other labels, which come from JobSDKMsg.
		ResourceBundle rb = ResourceBundle.getBundle(JobsResource.class.getName(), m_locale);
		return rb.getString("SCHEDULED_START_LAST_WEEK_HINT");
	}

	public String getProblemLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		String msgid      = "SUMMARY_PROBLEMS";
		return rb.getString(msgid);
	}
    public String getActionRequiredLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		String msgid      = "SUMMARY_ACTION_REQUIRED";
		return rb.getString(msgid);
	}
    public String getSuspendedLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		String msgid      = "SUMMARY_SUSPENDED";
		return rb.getString(msgid);
	}

	/**
	 * True exactly when a non-empty target name was set, regardless of target type.
	 */
	public boolean getShowAllStatuses() {
		return m_targetName != null && m_targetName.length() > 0;
	}
    
    public String getRunningLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		String msgid      = "SUMMARY_RUNNING";
		return rb.getString(msgid);
	}
    public String getScheduledLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		String msgid      = "SUMMARY_SCHEDULED";
		return rb.getString(msgid);
	}
	public String getJobSummaryDaysLabel() {
		ResourceBundle rb = ResourceBundle.getBundle(JobSDKMsg.class.getName(), m_locale);
		int days = oracle.sysman.eml.jobs.JobUtil.getMaxDaysAgeOfExecutions();
		// The day count is formatted into the SUMMARY_DAYS pattern as a single Integer argument.
		String jobSummaryDays = MessageFormat.format(rb
				.getString("SUMMARY_DAYS"),new Object[] { Integer.valueOf(days) });
		return jobSummaryDays;
	}
	static int TARGET_INDEX = 0;
	static int GROUP_INDEX  = 1;
    /**
     * Returns "" until initialize replaces it with the localized label for the target type.
     */
    public String getTypeDisplayName() { 
        return m_typeDisplayName;
    }	
}
