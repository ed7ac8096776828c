/*
 * Turns one job run search row into a task for an ADF Gantt timeline. The constructor copies ids,
 * names and date strings, converts start and end to Dates, maps the numeric status to a status
 * name used as task type, builds the label and computes the elapsed period once. The Task getters
 * then hand these fixed values to the chart. The elapsed-time flag, set in the constructor and
 * changeable through its setter, decides whether the tooltip getters show real times or a
 * localized not-applicable text.
 */
package oracle.sysman.core.jobs.ui.activity;

import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.faces.bi.component.gantt.TaskbarFormat;
import oracle.adf.view.faces.bi.component.gantt.TaskbarFormatManager;
import oracle.adf.view.faces.bi.model.Dependency;
import oracle.adf.view.faces.bi.model.RecurringTask;
import oracle.adf.view.faces.bi.model.SplitTask;
import oracle.adf.view.faces.bi.model.Task;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.JobRun;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.table.JobRunRow;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.CriteriaType;
import oracle.sysman.core.jobs.uimodel.pageModel.activity.search.tree.criteria.JobStatusSearchCriteria;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;

import org.joda.time.Duration;
import org.joda.time.Period;

public class TimelineJobRun extends JobRun implements Task {
	/**
	 * Start and end as Date objects; both feed the chart and the elapsed-time Duration, so both
	 * must be non-null by the time the constructor computes the duration.
	 */
	private Date m_startTime =		null;
	private Date m_endTime =		null;
	private String m_taskType = 	null;
	private int m_executionCount;

	private String m_label =		null;
	private Period m_elapsedTime =	null;
	/**
	 * The default of true never survives construction, because the constructor always assigns this
	 * flag; see the skipped-status rule there.
	 */
	private boolean m_elapsedTimeApplicable = true;
	/**
	 * m_recurringTaskId and m_startupTime are only stored and returned through their accessors; no
	 * other method of this class reads them.
	 */
	private String m_recurringTaskId = null; 

	private Date m_startupTime = null;
	
public TimelineJobRun(final JobRunRow jobRun, int executionCount, boolean isElapsedTimeApplicable) {
	super();
	m_name = jobRun.getName();
	m_jobType = jobRun.getJobType();
	m_jobId = jobRun.getJobId();
	m_jobRunId = jobRun.getJobRunId();
	m_startTime = JobUtil.getOmsDate(jobRun.getStartTime(), "GMT"); // all dates are coming from server in GMT
	m_endTime = JobUtil.getOmsDate(jobRun.getEndTime(), "GMT"); // all dates are coming from server in GMT
	m_startTimeStr = jobRun.getStartTimeStr();
	m_endTimeStr = jobRun.getEndTimeStr();

	// The status code is turned into a string before lookup; a code with no known name yields
	// null, which is replaced next so the task type and label read Unknown instead of null.
	m_taskType  = JobStatusSearchCriteria.getStatusNameUsingStatusCode(String.valueOf(jobRun.getStatus()));

	if (m_taskType == null)
	{
		m_taskType = "Unknown";
	}

	m_executionCount = executionCount;

    // For example, an execution count of 3 with an unknown status gives the label "3 Unknown".
    m_label = m_executionCount + " " + m_taskType;
	
	// The period is computed once here from the millisecond gap between start and end, and
	// getElapsedTime reads it without recomputing.
	Duration jobDuration = new Duration(m_startTime.getTime(), m_endTime.getTime());
	m_elapsedTime = jobDuration.toPeriod();

	// A skipped run is never elapsed-time applicable, whatever the caller passed, and the match
	// against the skipped criteria name ignores case; any other status takes the caller's flag.
	m_elapsedTimeApplicable = (CriteriaType.STATUS_PROBLEM_SKIPPED.getString().equalsIgnoreCase(m_taskType) ? false : isElapsedTimeApplicable) ;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getTaskId()
 */
@Override
public String getTaskId() {
	return m_jobRunId;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getTaskType()
 */
@Override
public String getTaskType() {
	return m_taskType;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getStartTime()
 */
@Override
public Date getStartTime() {
	return m_startTime;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getEndTime()
 */
@Override
public Date getEndTime() {
	return m_endTime;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getLabel()
 */
@Override
public String getLabel() {
	return m_label;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getIcon1()
 */
@Override
public String getIcon1() {
	// No icons are drawn; all three icon getters return null.
	return null;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getIcon2()
 */
@Override
public String getIcon2() {
	return null;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getIcon3()
 */
@Override
public String getIcon3() {
	return null;
}

// Getter functions specific to Timeline

/**
 * @see oracle.adf.view.faces.bi.model.Task#getLabelAlign()
 */
public int getLabelAlign() {
	return 0;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getIconAlign()
 */
public int getIconAlign() {
	return 0;
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getSplitTasks()
 */
public List<SplitTask> getSplitTasks() {
	return Collections.emptyList();
}

/**
 * @see oracle.adf.view.faces.bi.model.Task#getDependencies()
 */
public List<Dependency> getDependencies() {
	return Collections.emptyList();
}

/**
 * Builds the tooltip from the stored period, appending each nonzero unit as its count plus a
 * singular key when the count is 1 or a plural key when above 1, and leaving zero units out. For 1
 * hour, 2 minutes and 3 seconds the parts are 1 with TIMELINE_HOUR_TOOLTIP, 2 with
 * TIMELINE_MINUTES_TOOLTIP and 3 with TIMELINE_SECONDS_TOOLTIP, each preceded by a space. When the
 * flag is false the whole text is the not-applicable message.
 */
public String getElapsedTime() {
	StringBuffer elsapsedTime = new StringBuffer();

	// The bundle is looked up on every call with the client locale, so the text follows the
	// current user's language.
	ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");

	if (this.isElapsedTimeApplicable())
	{
		int days = m_elapsedTime.getDays();
		int hours = m_elapsedTime.getHours();
		int minutes = m_elapsedTime.getMinutes();
		int seconds = m_elapsedTime.getSeconds();
		int milliseconds = m_elapsedTime.getMillis();

		if (days > 0) {
			elsapsedTime.append(days + " " + (days > 1 ? bundle.getString("TIMELINE_DAYS_TOOLTIP") : bundle.getString("TIMELINE_DAY_TOOLTIP")));
		}
		
		if (hours > 0) {
			elsapsedTime.append(" " + hours + " " + (hours > 1 ? bundle.getString("TIMELINE_HOURS_TOOLTIP") : bundle.getString("TIMELINE_HOUR_TOOLTIP")));
		}
		if (minutes > 0) {
			elsapsedTime.append(" " + minutes + " " + (minutes > 1 ? bundle.getString("TIMELINE_MINUTES_TOOLTIP") : bundle.getString("TIMELINE_MINUTE_TOOLTIP")));
		}
		if (seconds > 0) {
			elsapsedTime.append(" " + seconds + " " + (seconds > 1 ? bundle.getString("TIMELINE_SECONDS_TOOLTIP") : bundle.getString("TIMELINE_SECOND_TOOLTIP")));
		}
		if (milliseconds > 0) {
			elsapsedTime.append(" " + milliseconds + " " + (milliseconds > 1 ? bundle.getString("TIMELINE_MILLISECONDS_TOOLTIP") : bundle.getString("TIMELINE_MILLISECOND_TOOLTIP")));
		}
	}
	else
	{
		elsapsedTime.append(bundle.getString("TIMELINE_NOT_APPLICABLE_TOOLTIP"));
	}

	return elsapsedTime.toString();
}

public String getFormattedStartTime() {
	return this.getStartTimeStr();
}

/**
 * Returns the server-supplied end time string, or the same not-applicable message that
 * getElapsedTime uses when the flag is false, so both tooltips agree.
 */
public String getFormattedEndTime() {
	String formattedEndTime = null;

	if (this.isElapsedTimeApplicable())
	{
		formattedEndTime = this.getEndTimeStr();
	}
	else
	{
		ResourceBundle bundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
		formattedEndTime = bundle.getString("TIMELINE_NOT_APPLICABLE_TOOLTIP");
	}

	return formattedEndTime;
}

/**
 * Setting the flag after construction overrides the skipped-status rule and changes the output of
 * both tooltip getters.
 */
public void setElapsedTimeApplicable(boolean elapsedTimeApplicable) {
	this.m_elapsedTimeApplicable = elapsedTimeApplicable;
}

public boolean isElapsedTimeApplicable() {
	return m_elapsedTimeApplicable;
}


/**
 * Registers a taskbar format for every status type that defines a fill color, fill image and border color,
 * recursing into the child status types.
 */
static private void generateTaskbarFormat(EnumSet<CriteriaType> statusTypes, TaskbarFormatManager taskBarFormatManager)
{
	if ((null != statusTypes) && (statusTypes.size() > 0))
	{
		for (Iterator<CriteriaType> iter = statusTypes.iterator(); iter.hasNext();)
		{
			CriteriaType statusType = iter.next();
			String status = statusType.getString();
			String fillColor = statusType.getTaskbarFillColor();
			String fillImage = statusType.getTaskbarFillImage();
			String borderColor = statusType.getTaskbarBorderColor();
			if ((null != fillColor) && (null != fillImage) && (null != borderColor))
			{
				TaskbarFormat taskbarFormat = new TaskbarFormat(status, fillColor, fillImage, borderColor, 10);
				taskBarFormatManager.registerTaskbarFormat(status, taskbarFormat);
			}
			// Children are visited whether or not the parent had all three values, so a parent
			// without a format does not hide its children's formats; a null or empty set ends the
			// recursion.
			generateTaskbarFormat(statusType.getChildCriteriaTypes(), taskBarFormatManager);
		}		
	}
}

@Override
public List<RecurringTask> getRecurringTasks() {
	return Collections.emptyList();
}

public void setRecurringTaskId(String recurringTaskId) {
	this.m_recurringTaskId = recurringTaskId;
}

public String getRecurringTaskId() {
	return m_recurringTaskId;
}

public void setStartupTime(Date startupTime) {
	this.m_startupTime = startupTime;
}

public Date getStartupTime() {
	return m_startupTime;
}
}
