/*
 * Static helpers for job UI models: reading ADF view objects from the current binding container,
 * making current timestamps, and finding the task flow URI a job type declares for its advanced
 * summary. They also check whether run-id migration is running and redirect to the job activity
 * page with a message. Database helpers take a connection from the security context. The
 * step-based task flow lookup and the migration check close that connection themselves.
 */
package oracle.sysman.core.jobs.uimodel.utils;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.ResultsBean;

import org.xml.sax.SAXException;

public class ModelUtils
{
	public static final String ADF_UI_RESOURCE_BUNDLE   = "oracle.sysman.core.jobs.ui.CoreJobsUiMsg";
	public static final Logger s_log                    = Logger.getLogger(ModelUtils.class);
	
	public static ViewObject getViewObject(String iterator) {
		// Resolves the named iterator in the page's current binding container and returns the view
		// object behind it.
		DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		DCIteratorBinding dci = bindings.findIteratorBinding(iterator);
		return dci.getViewObject();
	}
	
	public static void RemoveApplyViewCriteria(String iterator, String criteria) {
		ViewObject vo = getViewObject(iterator);		
		ViewCriteriaManager criteriaManager =  vo.getViewCriteriaManager();
		// Re-executing the query makes the removed criteria take effect on the rows.
		criteriaManager.removeApplyViewCriteriaName(criteria);
		vo.executeQuery();
	}
	
	public static Timestamp getCurrentUTCTimestamp() throws ParseException {
		//Need to think a simpler approach log in to UTC and get the time		
		SimpleDateFormat dateFormatUTC = new SimpleDateFormat();
		dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat dateFormatLocal = new SimpleDateFormat();
		// Formats now in UTC and parses that text as local time, so the result shows UTC
		// wall-clock time when read locally. For example, 16:00 local in a UTC+2 JVM formats as
		// 14:00 and parses back as 14:00 local, two hours before now.
		Date currentDate = dateFormatLocal.parse(dateFormatUTC.format(new Date()));
		Timestamp currentTimestamp = new Timestamp(currentDate.getTime());
		return currentTimestamp;
	}
	
	public static Timestamp getCurrentLocalTimestamp() {
		Date currentDate = new Date();
		Timestamp currentTimestamp = new Timestamp(currentDate.getTime());
		return currentTimestamp;
	}
	
	public static String getIntegratorsRegionTaskFlowId(Long stepId) throws SQLException, SAXException {
		Connection conn = getConnection();

		try {
			// Returns null without a query when the step id is not positive or no connection could
			// be had; the finally block closes the connection on every path.
			if (stepId > 0L && conn != null) {
				String jobType = JobEngine.getJobTypeForStep(conn, stepId);
				return getIntegratorsRegionTaskFlowId(conn, jobType);
			}
		} finally {
			if (conn != null) {
				conn.close();
			}
		}

		return null;
	}


	public static String getIntegratorsRegionTaskFlowId(Connection conn, String jobType) throws SQLException, SAXException {
		DisplayInfo displayInfo = ResultsBean.getDisplayInfoUtil(conn, jobType);

		// Returns the URI of the advancedSummaryInclude source in the job type's display info, or
		// null when there is none.
		if(displayInfo != null && (displayInfo.getUriSource("advancedSummaryInclude") != null)) {
			return (displayInfo.getUriSource("advancedSummaryInclude")).getUri();
		}
		return null;
	}
	
	private static Connection getConnection() {
		try {
			Connection conn = EMSecurityContext.getConnection();
			return conn;
		} catch ( SQLException ex ) {
			// SQL errors are logged and become a null return, which the step-based lookup checks
			// before querying.
			s_log.warning("Exception in getting Connection" + ex.getMessage(), ex);
		}
		return null;
	}
	
	
	/**
	 * Starts true so the first call asks the database; once a check returns false, the value is
	 * cached and later calls skip the query.
	 */
	private static boolean s_isMigrationInProgress = true;
	
	public static boolean isMigrationInProgress() {
		
		if ( s_isMigrationInProgress == false) {
			return s_isMigrationInProgress;
		}
		
		String sql  = "BEGIN ? := EM_JOB_UTIL.is_run_id_mgrn_in_progress; END;";
		
		Connection conn = null;
		CallableStatement stmt = null;
		
		try {
			conn = EMSecurityContext.getConnection();
			stmt = conn.prepareCall(sql);
			stmt.registerOutParameter(1, java.sql.Types.NUMERIC);
			stmt.execute();
			// A result of 1 means migration is in progress, and any other number clears the flag.
			// On SQLException the previous value is kept.
			s_isMigrationInProgress = (stmt.getInt(1) == 1) ? true : false;		
		} catch(SQLException ex) {
			s_log.warning("Could not get migration status", ex);
		} finally {
			JDBCUtil.close(conn, stmt);
		}
		
		return s_isMigrationInProgress;

	}
	
	public static void navigateToActivityPage(String messageKey, AdfUtil.MESSAGE_TYPE messageType) {
	    Map<String, String> pageParams = new HashMap<String, String>();
	    JobUtil.populateTargetContext((HttpServletRequest)AdfUtil.servletRequest(), pageParams);
	    String destinationPage = null;
	    ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
	    String passMessage = bundle.getString(messageKey);
	    Boolean isNavigateToNewActivityUi = JobUtil.isNavigateToNewActivityUi();
	    // Picks either the ADF activity page URL or the console jobs table page; both carry the
	    // target context parameters.
	    if (isNavigateToNewActivityUi.booleanValue())
	    {
	      destinationPage = JobUtil.getJobActivityAdfUrl(AdfUtil.servletContext(), pageParams);
	    }
	    else
	    {
	      String pageName = "jobs/jobsTable";
	      String contextPath = EMServletUtil.getConsoleServletPath(
	        AdfUtil.servletContext());
	      destinationPage = URLUtil.getURL(contextPath + "/" + pageName, pageParams);
	    }
	    // The message is queued before the redirect is issued.
	    AdfUtil.passMessage(messageType, null, passMessage, true);
	    ExternalContext ec = AdfUtil.externalContext();
	    try
	    {
	      ec.redirect(destinationPage);
	    }
	    catch (IOException e)
	    {
	      // A failed redirect is only logged, naming which page version was targeted; the caller
	      // gets no exception.
	      String activityPageVersion = isNavigateToNewActivityUi.booleanValue() ? 
	        "ADF" : 
	        "Old";
	      String errMsg = "Exception occured while navigating to " + activityPageVersion + "Activity Page";
	      s_log.severe(errMsg, e);
	    }
	  }
	
}
