/*
 * Turns one row of a job-activity search result set into a table row object, mostly through the
 * static factory createInstanceFromResultSet. The factory reads the ids, name, status, type,
 * times, owner and target columns. It localizes the type and status labels and formats the three
 * times for the row's time zone setting. It also condenses the per-status execution counts into a
 * status list. The getters and setters let the table read and change those fields afterwards.
 */
package oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRun;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobStatusSearchCriteria;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;

/**
 *
 * Data object containing the SetJob attributes to be displayed in an ADF Row
 */
public class JobRunRow extends JobRun {

	//List of string[] containing status, statusLabel and number
	private List<String[]> m_statuses;

	/**
	 * Read from the TARGET_COUNT criteria column; stays 0 when that read is never reached.
	 */
	private int m_targetCount;

	private String m_targetType;

	/**
	 * Parsed job status code, or -1 when the column holds null or non-numeric text, since
	 * Integer.parseInt throws NumberFormatException for both.
	 */
	private Integer m_status = null;

	/**
	 * @param statuses the statuses to set
	 */
	public void setStatuses(List<String[]> statuses) {
		// Stores the caller's list reference as given; each entry is {status code, status label,
		// count as text}.
		m_statuses = statuses;
	}

	/**
	 * @return the statuses
	 */
	public List<String[]> getStatuses() {
		return m_statuses;
	}

	/**
	 * @param targetCount the targetCount to set
	 */
	public void setTargetCount(int targetCount) {
		m_targetCount = targetCount;
	}

	/**
	 * @return the targetCount
	 */
	public int getTargetCount() {
		return m_targetCount;
	}

	/**
	 * @param targetType the targetType to set
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * @return the targetType
	 */
	public String getTargetType() {
		return m_targetType;
	}

	public void setStatus(Integer status) {
		m_status = status;
	}

	public Integer getStatus() {
		return m_status;
	}

	public void setTotalExecutions(Integer totalExecutions) {
		this.m_totalExecutions = totalExecutions;
	}

	public Integer getTotalExecutions() {
		return m_totalExecutions;
	}

	public void setRepeating(boolean repeating) {
		this.m_repeating = repeating;
	}

	public boolean isRepeating() {
		return m_repeating;
	}

	/**
	 * Internal use only - Used to create JobRunRow instances based on information present in the supplied
	 * <code>ResultSet</code> object.
	 */
	public static JobRunRow createInstanceFromResultSet(ResultSet rs) {

		// The list is created before the try block so it exists and gets its fallback entry even
		// when a SQLException stops the column reads early.
		JobRunRow obj = new JobRunRow();
		obj.m_statuses = new ArrayList<String[]>();

		// These are boxed and start null so that a count never read, because an earlier column
		// failed, is skipped below. A count that was read can still be zero.
		Integer repeatFlag = null,
				runningCount = null,
				successCount = null,
				failureCount = null,
				scheduledCount = null,
				otherStatusCount = null;

		ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());

		try {
			obj.m_jobRunId = rs.getString("JOB_RUN_ID");
			obj.m_jobId = rs.getString("JOB_ID");

			obj.m_name = rs.getString(CriteriaType.JOB_NAME.getInternalName());

			try {
				obj.m_status = Integer.parseInt(rs.getString(CriteriaType.JOB_STATUS.getInternalName()));
			} catch (NumberFormatException nfe) {
				obj.m_status = -1;
			}
			// The label is looked up by the code's text form, so an unparseable status is looked
			// up as "-1".
			obj.m_uiStatus = JobStatusSearchCriteria.getStatusNameUsingStatusCode(String.valueOf(obj.m_status));

			// ResultSet.getInt returns 0 for SQL NULL, so a null flag or null count behaves the
			// same as zero here.
			repeatFlag = rs.getInt("REPEATING");

			// Collect the job status counts
			runningCount = rs.getInt("COUNT_RUNNING");
			successCount = rs.getInt("COUNT_SUCCESS");
			failureCount = rs.getInt("COUNT_FAILED");
			scheduledCount = rs.getInt("COUNT_SCHEDULED");
			otherStatusCount = rs.getInt("COUNT_OTHER");
			
			obj.m_totalExecutions = rs.getInt("COUNT_EXECS_TOTAL");

			int jobTypeCategory = rs.getInt("JOB_TYPE_CATEGORY");

			// Category 3 gets the bundle's multi-task label and the fixed internal name
			// "multitask". Any other category takes the raw JOB_TYPE column and localizes it
			// through the current servlet request.
			if (jobTypeCategory == 3) {
				ResourceBundle jtbundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
				obj.m_jobType = jtbundle.getString("MULTI_TASK_JOB_TYPE");
				obj.m_jobTypeInternal = "multitask";
			} else {
				obj.m_jobTypeInternal = rs.getString(CriteriaType.JOB_TYPE.getInternalName());
				obj.m_jobType = JobUIUtil.getLocalizedJobTypeLabel((HttpServletRequest) AdfUtil.servletRequest(),
						obj.m_jobTypeInternal);
			}
			// The formatting below casts these values to Timestamp, so the driver must return
			// Timestamp objects (or null) for these columns.
			obj.m_startTime = (Date) rs.getObject(CriteriaType.JOB_START_TIME.getInternalName());
			obj.m_endTime = (Date) rs.getObject(CriteriaType.JOB_END_TIME.getInternalName());

			obj.m_scheduledTime = (Date) rs.getObject("SCHEDULED_TIME");

			// fetch date string.
			String scheduledTimeStr = null;

			// TIMEZONE_INFO picks the zone given to the formatters. With 2 the zone is null, with
			// 1 it is NLSUtil's default zone, and any other value uses the row's TIMEZONE_REGION
			// text. The scheduled time and the start/end times go through different formatter
			// classes.
			int timezoneInfo = rs.getInt("TIMEZONE_INFO");
			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			if (timezoneInfo == 2) {
				obj.m_scheduledTimeStr = JobUtil.getFormattedReposDate((Timestamp) obj.m_scheduledTime, null, locale);
				obj.m_startTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_startTime, null, locale);
				obj.m_endTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_endTime, null, locale);
			} else if (timezoneInfo == 1) {
				obj.m_scheduledTimeStr = JobUtil.getFormattedReposDate((Timestamp) obj.m_scheduledTime, NLSUtil.getDefaultTimeZone(), locale);
				obj.m_startTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_startTime, NLSUtil.getDefaultTimeZone(), locale);
				obj.m_endTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_endTime, NLSUtil.getDefaultTimeZone(), locale);
			} else {
				obj.m_scheduledTimeStr = JobUtil.getFormattedReposDate((Timestamp)obj.m_scheduledTime, rs.getString("TIMEZONE_REGION"), locale);
				obj.m_startTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_startTime, rs.getString("TIMEZONE_REGION"), locale);
				obj.m_endTimeStr = oracle.sysman.eml.jobs.JobUtil.getFormattedReposUTCDate((Timestamp)obj.m_endTime, rs.getString("TIMEZONE_REGION"), locale);
			}

			obj.m_owner = rs.getString(CriteriaType.JOB_OWNER.getInternalName());

			obj.m_targetCount = rs.getInt(CriteriaType.TARGET_COUNT.getInternalName());
			obj.m_targetTypeInternal =  rs.getString(CriteriaType.TARGET_TYPE.getInternalName());

			// The internal type is kept raw; only the literal "Mixed", compared ignoring case,
			// gets the bundle label instead of the target-type library's label.
			if ("Mixed".equalsIgnoreCase(obj.m_targetTypeInternal)){
				obj.m_targetType = bundle.getString("MIXED_TARGET_TYPE");
			} else {
				obj.m_targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(obj.m_targetTypeInternal);
			}
			
			
			obj.m_targetName = rs.getString("TARGET_NAME");
		} catch (SQLException sqe) {
			// The failure is only logged. Fields read before the failure keep their values, later
			// ones keep their defaults, and the partly filled row is still returned.
			m_log.warning("Coud not get data while building JobRunRow", sqe);
		}

		// Only a flag value of exactly 1 marks the row as repeating, so null (read as 0) or a
		// skipped read both give false.
		obj.setRepeating(repeatFlag != null && repeatFlag == 1);

		// One entry is added per positive count, in this fixed order: success, running, failed,
		// scheduled, others. For example, success 3 and failed 1 with the others 0 give two
		// entries, success with "3" and then failed with "1".
		if (successCount != null && successCount > 0) {
			obj.m_statuses.add(new String[]{String.valueOf(CriteriaType.STATUS_SUCCESS.getInternalCode()),
					CriteriaType.STATUS_SUCCESS.getString(),
					String.valueOf(successCount)});
		}

		if (runningCount != null && runningCount > 0) {
			obj.m_statuses.add(new String[]{String.valueOf(CriteriaType.STATUS_ACTIVE_RUNNING.getInternalCode()),
					CriteriaType.STATUS_ACTIVE_RUNNING.getString(),
					String.valueOf(runningCount)});
		}

		if (failureCount != null && failureCount > 0) {
			obj.m_statuses.add(new String[]{String.valueOf(CriteriaType.STATUS_PROBLEM_FAILED.getInternalCode()),
					CriteriaType.STATUS_PROBLEM_FAILED.getString(),
					String.valueOf(failureCount)});
		}

		if (scheduledCount != null && scheduledCount > 0) {
			obj.m_statuses.add(new String[]{String.valueOf(CriteriaType.STATUS_ACTIVE_SCHEDULED.getInternalCode()),
					CriteriaType.STATUS_ACTIVE_SCHEDULED.getString(),
					String.valueOf(scheduledCount)});
		}

		if (otherStatusCount != null && otherStatusCount > 0) {
			// The "others" bucket uses the literal code "Others" instead of a numeric status code,
			// so readers of the code slot must not assume it parses as a number.
			obj.m_statuses.add(new String[]{"Others",
					bundle.getString("JOBS_TABLE_OTHER_STATUS"),
					String.valueOf(otherStatusCount)});
		}

		// When no count was positive or none was read, the row's own status stands in with a count
		// of "1". For example, status text "abc" becomes -1 and yields {"-1", name for "-1", "1"}.
		if (obj.m_statuses.size() == 0) {
			String statusCode = String.valueOf(obj.m_status);
			obj.m_statuses.add(new String[]{statusCode, JobStatusSearchCriteria.getStatusNameUsingStatusCode(statusCode),
					"1"});
		}
		return obj;
	}

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public String getTargetName() {
		return m_targetName;
	}

	public void setUiStatus(String m_uiStatus) {
		this.m_uiStatus = m_uiStatus;
	}

	public String getUiStatus() {
		return m_uiStatus;
	}
	
	public void setTargetTypeInternal(String m_targetTypeInternal) {
		this.m_targetTypeInternal = m_targetTypeInternal;
	}

	public String getTargetTypeInternal() {
		return m_targetTypeInternal;
	}
	
	/**
	 * Raw target type column value, kept next to the localized label held in m_targetType.
	 */
	private String m_targetTypeInternal = null;

	private String m_targetName = null;
	private String m_uiStatus = null;

	/**
	 * Taken from COUNT_EXECS_TOTAL through getInt, so a null column becomes 0, while a row whose
	 * read failed earlier leaves it null.
	 */
	private Integer m_totalExecutions;
	private boolean m_repeating = false;

}
