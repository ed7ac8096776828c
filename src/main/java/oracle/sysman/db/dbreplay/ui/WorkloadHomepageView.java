package oracle.sysman.db.dbreplay.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.adf.model.BindingContext;
import oracle.adf.view.faces.bi.component.chart.UIAreaChart;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.SeriesSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.CaptureResultVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayPrivilegeUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.ScheduleUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobResultsIntegrationFactory;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;

/**
 * Handler class which contains backing bean logic for Workload Home page.
 *
 */
public class WorkloadHomepageView
{
	private static final Logger m_log = Logger.getLogger(WorkloadHomepageView.class);

	private WorkloadHomepageModel pageModel;

	private RichCommandButton launchAshReportButton;

	private RichPanelStretchLayout reportsTabContainer;

	private RichToolbar ssWkldTableToolbar;

	private RichTable ssWkldTableTable;
	
	private RichPanelGroupLayout ashViewPanel;		

	private UIGraph ashChart;
	
	private UIAreaChart m_ashChart;
	


	/**
	 * Retrieves the title of the page
	 * 
	 * @return Workload Home page heading with workload name
	 */
	public String getPageHeader()
	{
		return DbreplayUiUtil.getString("WKLD_HDR", getName());
	}


	/**
	 * Retrieves the name of the workload.
	 * 
	 * @return the name of the workload
	 */
	private String getName()
	{
		String name = (String) AdfUtil.resolveVariable("bindings.Name.inputValue");
		if (name == null) {
			// The empty default is kept when neither a bound name nor a workload with the passed
			// id is found.
			name = ""; //$NON-NLS-1$
			//check whether there is a workload Id passed from the dbreplay home page
			oracle.jbo.domain.Number id =
					(oracle.jbo.domain.Number) AdfUtil.resolveVariable("viewScope.keyAttrs.wkldId");
			if (id != null) {
				DbReplayWorkloadVORow workload = DbreplayUiUtil.getApplicationModule().findWorkloadById(id);
				if (workload != null) {
					name = workload.getName();
				}
			}
		}

		return name;
	}


	/**
	 * Retrieves the original capture name.
	 * 
	 * @return the original capture name
	 */
	private String getOrigCaptureName()
	{
		return (String) AdfUtil.resolveVariable("bindings.OriginalCaptureName.inputValue");
	}


	/**
	 * Retrieves the concurrent capture name.
	 * 
	 * @return the concurrent capture name
	 */
	private String getConcurrentCaptureName()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.ConcurrentCaptureName.inputValue");
		return value;
	}


	/**
	 * Determine if reports tab should be rendered or not.
	 * 
	 * @return true if reports tab should be rendered
	 */
	public boolean getRenderReports()
	{
		//if capture has not finished or current user has no viewer role, don't render report tab
		return isCaptureFinished() && DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege();
	}


	/**
	 * Determine if HTML capture report is retrieved or not
	 * 
	 * @return true if capture report has be successfully retrieved
	 */
	public boolean isCaptureHtmlReportGenerated()
	{
		return isReportAvailable(this.getPageModel().getWorkload().getId(), "capture_report_html");
	}


	/**
	 * Determine if XML capture report is retrieved or not
	 * 
	 * @return true if capture report has be successfully retrieved
	 */
	public boolean isCaptureXmlReportGenerated()
	{
		return isReportAvailable(this.getPageModel().getWorkload().getId(), "capture_report_xml");
	}


	/**
	 * Determine if HTML workload analyzer report is retrieved or not
	 * 
	 * @return true if workload analyzer report has be successfully retrieved
	 */
	public boolean isWorkloadAnalyzerReportGenerated()
	{
		return isReportAvailable(this.getPageModel().getWorkload().getId(), "workload_analyzer_report_html");
	}


	/**
	 * Determine if "Retrieve Report" button should be disabled or not
	 * 
	 * @return true if the retrieve report button should be disabled
	 */
	public boolean isRetrieveCaptureReportButtonDisabled()
	{
		// if retrieve capture report job is running or current user has no operator role, disable the button
		return isRetrieveCaptureReportJobRunning() || (!DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege());
	}


	/**
	 * Submits a retrieve captue report job.
	 */
	private void submitRetrieveCaptureReportJob() {
		Connection conn = null;
		String errorMsg = null;
		try {
			conn = DbreplayPojoUtil.getConnection();
			// One timestamp is used for both the job name suffix and the schedule start, so the
			// job is named after the moment it is scheduled to run.
			long currentTime = System.currentTimeMillis();
			// get parameters to construct retrieve capture report job
			DbReplayWorkloadVORow workload = this.getPageModel().getWorkload();
			String workloadId = String.valueOf(workload.getId().intValue());
			String workloadName = workload.getName();
			String workloadType = workload.getType();
			String captureId = String.valueOf(workload.getCaptureId());
			List<Variable> jobParams = new ArrayList<Variable>();
			jobParams.add(new Parameter("wkldId", workloadId)); //$NON-NLS-1$
			jobParams.add(new Parameter("captureId", captureId)); //$NON-NLS-1$
			jobParams.add(new Parameter("workloadName", workloadName)); //$NON-NLS-1$
			jobParams.add(new Parameter("workloadType", workloadType)); //$NON-NLS-1$
			jobParams.add(new Parameter("dbCredRefGUID", workload.getCaptureDbCredRefGuid())); //$NON-NLS-1$

			// construct job and submit to jobmanager
			String jobName = "DBREPLAY_CAPTURE_REPORTS_" + workloadId + currentTime; //$NON-NLS-1$
			String jobDescription = DbreplayUiUtil.getString("CAPTURE_REPORT_JOB_DESC"); //$NON-NLS-1$
			Schedule jobSchedule = ScheduleUtil.constructSchedule(new Timestamp(currentTime), NLSUtil.getDefaultTimeZone());
			Target jobTarget = new Target(workload.getCaptureTargetName(), workload.getCaptureTargetType());
			EMCredentialReference dbHostCredRef = CredentialUtil.getCredentialReference(workload.getCaptureHostCredRefGuid());
			EMCredentialReference dbCredRef = CredentialUtil.getCredentialReference(workload.getCaptureDbCredRefGuid());

			//create job
			Job job = Job.createForNew(jobName, "DBReplay_Capture_Reports", jobDescription); //$NON-NLS-1$
			//2) set the Schedule
			job.setSchedule(jobSchedule);
			//3) add job target
			job.addTarget(jobTarget);
			//4) add job credentials
			job.addJobCredential(jobTarget, "dbHostCreds", dbHostCredRef); //$NON-NLS-1$
			job.addJobCredential(jobTarget, "dbCreds", dbCredRef); //$NON-NLS-1$
			//5) add job parameters
			job.addVariables(jobParams);
			//6) this job is not a system job
			job.setSystemJobType(Job.SystemJobType.NONE);
			//7) submit the job for execution

			JobManager.instance().submitJob(conn, job);
			// The job submission is committed on the JDBC connection first. The workload row,
			// which tracks the job, is then committed separately through the ADF binding, so the
			// two commits are not atomic.
			conn.commit();

			// get the execution ID
			String dbJobId = job.getJobId();
			String dbExecId = job.getExecutionId();
			workload.setRetrieveReportJobExecId(dbExecId);
			workload.setRetrieveReportJobId(dbJobId);
			workload.setRetrieveReportJobName(jobName);
			// The running flag disables the retrieve button and hides the report links until the
			// job finishes.
			workload.setRetrieveReportRunning(true);

			commit();

			// set report generation running flag so the page will start polling for job completion
			this.getPageModel().setWaitForReportRetrieval(true);

		}
		catch (Exception e) {
			// On any failure, the work on the JDBC connection is rolled back. The ADF commit may
			// already have run, depending on which step failed.
			JDBCUtil.forceTransactionRollback(conn);
			if (m_log.isFineEnabled()) {
				m_log.fine("Failed to submit a retrieve capture reports job: ", e);
			}
			errorMsg = e.getMessage();
		}

		// The error dialog is shown outside the try block, so a failure while showing it is not
		// caught by the rollback handler.
		if (errorMsg != null) {
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "SUBMIT_RETRIEVE_REPORT_JOB_FAILED", errorMsg);
		}
	}


	/**
	 * Retrieves the exeuction ID of the retrieve capture report job
	 * 
	 * @return the capture report job execution id
	 */
	private String getRetrieveCaptureReportJobExecId()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.RetrieveReportJobExecId.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Determine if the job execution of retrieve capture report job is running (not finished yet) or not.
	 * 
	 * @return true if the job execution of retrieve capture report job is still running (not finished yet)
	 */
	private boolean isRetrieveCaptureReportJobRunning()
	{
		Boolean value = (Boolean) AdfUtil.resolveVariable("bindings.RetrieveReportRunning.inputValue"); //$NON-NLS-1$
		return value != null && value.booleanValue();
	}


	/**
	 * Retrieves the name of the retrieve capture report job
	 * 
	 * @return the name of the retrieve capture report job
	 */
	private String getRetrieveCaptureReportJobName()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.RetrieveReportJobName.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Retrieves the status value of a retrieve capture report job
	 * 
	 * @return status value of the retrieve capture report job
	 */
	public String getRetrieveCaptureReportJobStatus()
	{
		String value = null;
		try {
			value = DbreplayUiUtil.getJobExecutionStatusLabel(getRetrieveCaptureReportJobExecId());
		}
		catch (SQLException e) {
			if (m_log.isFineEnabled()) {
				m_log.fine("Failed to get retrieve capture report job status", e);
			}
			value = DbreplayUiUtil.getString("VALUE_NA");
		}
		return value;
	}


	/**
	 * Retrieves the results URL of the retrieve capture report job
	 * 
	 * @return the results url of the retrieve capture report job
	 */
	public String getRetrieveCaptureReportJobResultsUrl()
	{
		String execId = getRetrieveCaptureReportJobExecId();
		return getJobResultsUrl(execId);
	}


	/**
	 * Retrieves the default text on the "Stop Capture" button. It can either be "Stop Capture" or "Stop Import",
	 * depending on whether this workload is imported or not.
	 * 
	 * @return text of the button
	 */
	public String getStopCaptureButtonText()
	{
		// Imported workloads (other than import source 3) display Stop Import, subsets display Stop Subset,
		// and all other workloads display Stop Capture. Each has its own text while stopping.
		boolean importOnly = isImportedWorkload() && !"3".equals(getImportSource());
		String msg = null;
		if (importOnly) {
			msg =
					(!getCaptureManuallyStopped() ? DbreplayUiUtil.getString("WKLD_STOP_IMPORT")
							: DbreplayUiUtil.getString("WKLD_STOPPING_IMPORT"));
		}
		else if (isSubsetWorkload()) {
			msg =
					(!getCaptureManuallyStopped() ? DbreplayUiUtil.getString("WKLD_STOP_SUBSET")
							: DbreplayUiUtil.getString("WKLD_STOPPING_SUBSET"));
		}
		else {
			msg =
					(!getCaptureManuallyStopped() ? DbreplayUiUtil.getString("WKLD_STOP_CAPTURE")
							: DbreplayUiUtil.getString("WKLD_STOPPING_CAPTURE"));
		}

		return msg;
	}


	/**
	 * A workload capture can be manually stopped while it is still in RUNNING or WAITING state, if for some reason it
	 * needs to be force-stopped. If the capture is in either of those states, the "Stop capture" button can be used to
	 * interrupt the capture process. This method is the event handler for that button. What it does is:
	 * <ol>
	 * <li>1. Mark the capture as manually stopped and set its scheduled end time to the current time.
	 * <li>2. Stop the capture (or import) job execution.
	 * </ol>
	 * 
	 * @param actionEvent associated action event
	 */
	public void processStopCapture(ActionEvent actionEvent)
	{
		String jobExecId = getCaptureJobExecId();
		// A workload has either a capture job or an import job. The import execution id is used
		// only when no capture execution id is bound.
		if (jobExecId == null || jobExecId.isEmpty()) {
			// should only handle import job if capture job does not exists
			jobExecId = getImportJobExecId();
		}
		DbReplayWorkloadVORow workload =
				DbreplayUiUtil.getApplicationModule().findWorkloadById(this.getPageModel().getWorkload().getId());
		// The stop flags are written only while the capture is unfinished and a job execution
		// exists. Otherwise the user is shown a message and nothing changes.
		if (!isCaptureFinished()) {
			if (jobExecId != null && !jobExecId.isEmpty()) {
				workload.setCaptureManuallyStopped(true);
				// Set the scheduled end time to the current time
				long currentTimeInMs = System.currentTimeMillis();
				Timestamp calculatedCaptureEnd = new Timestamp(currentTimeInMs);
				workload.setCaptureScheduleEndTime(calculatedCaptureEnd);
				// Stop type 1 marks the end time as scheduled. This makes
				// isCaptureScheduleStopTimeRendered show the end time that was just set.
				workload.setCaptureScheduleStopType(1);

				// The flags are committed before the job is stopped, so the button switches to its
				// "stopping" text even if the stop call below fails. Failures in either step are
				// only logged at fine level.
				try {
					commit();
				}
				catch (Exception e) {
					if (m_log.isFineEnabled()) {
						m_log.fine("Failed to update stop capture properties", e);
					}
				}

				try {
					// This call uses the execution context connection and does not commit
					// explicitly.
					JobManager.instance().stopJobExecution(EMExecutionContext.getExecutionContext().getConnection(),
							jobExecId);
				}
				catch (SQLException sqle) {
					if (m_log.isFineEnabled()) {
						m_log.fine("Failed to stop capture job", sqle);
					}
				}
			}
			else {
				DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.ERROR, "CAPTURE_STOPPED_FAILED",
						DbreplayUiUtil.getString("WORKLOAD"), workload.getName());
			}
		}
		else {
			DbreplayUiUtil.showMessageDialogByKey(AdfUtil.MESSAGE_TYPE.INFORMATION, "CAPTURE_STOPPED",
					DbreplayUiUtil.getString("WORKLOAD"), workload.getName());
		}
	}


	public boolean isStopCaptureButtonRendered()
	{
		oracle.jbo.domain.Number num = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("bindings.Status.inputValue"); //$NON-NLS-1$
		if (num == null) {
			return false;
		}
		else {
			int status = num.intValue();

			// The button is shown only while the status is 1. isCaptureFinished also treats
			// statuses 0 and 4 as unfinished, but the button is not shown for them.
			return status == 1;
		}
	}


	/**
	 * This method is used by the "Stop Capture" button to determine whether or not it should be disabled. The button
	 * is disabled if the capture was already manually stopped or the current user has no operator role.
	 * 
	 * @return true if the "Stop Capture" button is to be disabled, otherwise false
	 */
	public boolean isStopCaptureButtonDisabled()
	{
		boolean disabled = getCaptureManuallyStopped();

		return disabled || (!DbreplayPrivilegeUtil.hasDbreplayOperatorPrivilege());
	}


	/**
	 * Reports whether or not this capture was manually stopped by a user.
	 * 
	 * @return true if the capture is flagged as manually stopped, otherwise false
	 */
	private boolean getCaptureManuallyStopped()
	{
		Boolean value = (Boolean) AdfUtil.resolveVariable("bindings.CaptureManuallyStopped.inputValue"); //$NON-NLS-1$

		return value != null && value.booleanValue();
	}


	/**
	 * This method is used by the "Capture Error Code" hover text widget to determine what value it should displays in
	 * tooltip. The rules of value displayed are as follows:
	 * <ul>
	 * <li>Display No Errors if the capture error code is null or less than 1.</li>
	 * <li>For other cases display the actual Capture Error Code.</li>
	 * </ul>
	 * 
	 * @return formatted capture error code
	 */
	public String getFormattedCaptureErrorCode()
	{
		Integer value = (Integer) AdfUtil.resolveVariable("bindings.CaptureErrorCode.inputValue"); //$NON-NLS-1$
		String text = null;
		// Error codes below 1, including 0 and negative values, are shown as "no error".
		if (value == null || value < 1) {
			text = DbreplayUiUtil.getString("WKLD_NO_ERROR"); //$NON-NLS-1$
		}
		else {
			text = value.toString();
		}

		return text;
	}


	/**
	 * This method is used by the "Capture Error Message" hover text widget to determine what value it should displays
	 * in tooltip. The rules of value are:
	 * <ul>
	 * <li>Display No Errors if the capture error message is null.</li>
	 * <li>Otherwise display the error text.</li>
	 * </ul>
	 * 
	 * @return formatted capture error message
	 */
	public String getFormattedCaptureErrorMessage()
	{
		String text = (String) AdfUtil.resolveVariable("bindings.CaptureErrorMessage.inputValue"); //$NON-NLS-1$
		if (text == null) {
			text = DbreplayUiUtil.getString("WKLD_NO_ERROR"); //$NON-NLS-1$
		}

		return text;
	}


	/**
	 * Retrieves the capture views results URL
	 * 
	 * @return the capture view results url
	 */
	public String getCaptureJobResultsUrl()
	{
		String execId = getCaptureJobExecId();
		return getJobResultsUrl(execId);
	}


	public String getImportJobResultsUrl()
	{
		String execId = getImportJobExecId();
		return getJobResultsUrl(execId);
	}


	/**
	 * Retrieves the status value of a capture job
	 * 
	 * @return status value of the capture job
	 */
	public String getCaptureJobStatus()
	{

		String value = null;
		try {
			value = DbreplayUiUtil.getJobExecutionStatusLabel(getCaptureJobExecId());
		}
		catch (SQLException e) {
			if (m_log.isFineEnabled()) {
				m_log.fine("Failed to retrieve capture job status", e);
			}
			value = DbreplayUiUtil.getString("VALUE_NA");
		}
		return value;
	}


	public String getImportJobStatus()
	{

		String value = null;
		try {
			value = DbreplayUiUtil.getJobExecutionStatusLabel(getImportJobExecId());
		}
		catch (SQLException e) {
			if (m_log.isFineEnabled()) {
				m_log.fine("Failed to retrieve import job status", e);
			}
			value = DbreplayUiUtil.getString("VALUE_NA");
		}
		return value;
	}


	/**
	 * Retrieves the trimmed job name.
	 * 
	 * @return the job name.
	 */
	public String getTrimmedJobName()
	{
		String text = null;
		String jobStatus = null;
		if (isImportedWorkload()) {
			text = getImportJobName();
			jobStatus = getImportJobStatus();
		}
		else {
			text = getCaptureJobName();
			jobStatus = getCaptureJobStatus();
		}

		// job name and job status text share a width of 45
		int jobStatusLength = jobStatus == null ? 0 : jobStatus.length();
		// The job name and the status label share 45 characters. For example, a 10-character
		// status leaves 35 characters for the name.
		return DbreplayUiUtil.trimTextValue(text, 45 - jobStatusLength);
	}


	/**
	 * Retrieves the trimmed sqlset name
	 * 
	 * @return trimmed sqlset name
	 */
	public String getTrimmedSqlSetName()
	{
		String text = (String) AdfUtil.resolveVariable("bindings.SqlsetName.inputValue"); //$NON-NLS-1$
		return DbreplayUiUtil.trimTextValue(text, 45);

	}


	/**
	 * Retrieves the trimmed directory path
	 * 
	 * @return trimmed directory path name
	 */
	public String getTrimmedDirPath()
	{
		String text = (String) AdfUtil.resolveVariable("bindings.ExtStorageHostDir.inputValue"); //$NON-NLS-1$
		return DbreplayUiUtil.trimTextValue(text, 45);
	}


	/**
	 * Retrieves the trimmed current storage location of the workload
	 * 
	 * @return trimmed current storage location
	 */
	public String getTrimmedCurrentStorageLocation()
	{
		DbReplayWorkloadVORow workload = this.getPageModel().getWorkload();
		return DbreplayUiUtil.trimTextValue(workload.getCurrentStorageLocation(), 45);
	}


	/**
	 * This method is used by capture job summary panel box to render disabled scheduled stop time.
	 * 
	 * @return if CaptureScheduleStopType is null or 0, return false. Otherwise, return true.
	 */

	public boolean isCaptureScheduleStopTimeRendered()
	{
		Integer type = (Integer) AdfUtil.resolveVariable("bindings.CaptureScheduleStopType.inputValue"); //$NON-NLS-1$
		// Both a null stop type and a stop type of 0 hide the scheduled stop time.
		return type != null && !type.equals(0);
	}


	/**
	 * This method is used by capture job summary panel box to render disabled scheduled start time. When the start type
	 * is scheduled, this field should be visible.
	 * 
	 * @return if Export_AWR_Schedule_Start_Type is 1, return true. Otherwise, return false.
	 */

	public boolean isAWRScheduleStartTimeRendered()
	{
		Integer type = (Integer) AdfUtil.resolveVariable("bindings.ExportAwrScheduleStartType.inputValue"); //$NON-NLS-1$

		return Integer.valueOf(1).equals(type);
	}


	/**
	 * This method is used by properties panel box to determine whether or not it should show
	 * "Concurrent Cature Replays". Show this field when the capture is concurrent
	 * 
	 * @return true means to show this field.
	 */
	public boolean isConCapture()
	{
		String conCaptureName = getConcurrentCaptureName();
		return conCaptureName != null && !conCaptureName.isEmpty();
	}


	/**
	 * Determine that capture is finished when the capture status is not either WAITING, RUNNING, or STOPPING
	 * 
	 * @return true if capture finished, otherwise false
	 */
	public boolean isCaptureFinished()
	{
		oracle.jbo.domain.Number num = (oracle.jbo.domain.Number) AdfUtil.resolveVariable("bindings.Status.inputValue"); //$NON-NLS-1$
		if (num == null) {
			// When no status is bound, the capture is treated as finished, so the reports and
			// subset tabs can still be rendered.
			return true;
		}
		int status = num.intValue();

		//if capture status is not either waiting, running or stopping, class capture is finished
		return status != 1 && status != 4 && status != 0;
	}


	/**
	 * Determine whether this workload is a subset, i.e. it has an original capture name
	 * 
	 * @return true if the workload is a subset, otherwise false
	 */
	public boolean isSubsetWorkload()
	{
		String origCaptureName = getOrigCaptureName();
		return origCaptureName != null && !origCaptureName.isEmpty();
	}


	/**
	 * Determine if workload subset tab should be rendered or not.
	 * 
	 * @return true if workload subset tab should be rendered
	 */
	public boolean isRenderWorkloadSubsetTab()
	{
		//if capture has not finished or current user has no viewer role, don't render subset tab
		return isCaptureFinished() && DbreplayPrivilegeUtil.hasDbreplayViewerPrivilege();
	}


	/**
	 * This method is used by properties panel box to determine the Original Capture ID.
	 * 
	 * @return Number the number value of the Original Capture Id.
	 */

	public oracle.jbo.domain.Number getOriginalCaptureId()
	{
		Long value = this.pageModel.getWorkload().getOriginalCaptureId();
		// A workload with no original capture id passes null to the Number constructor.
		return new oracle.jbo.domain.Number(value);
	}


	/**
	 * Formats the capture duration as hh:mm:ss
	 * 
	 * @return String the formatted Capture Duration.
	 */
	public String getCaptureDuration()
	{
		long durationSec =
				DbreplayUiUtil.safeConvertLongValue((Long) AdfUtil.resolveVariable("bindings.CaptureDurationSecs.inputValue")); //$NON-NLS-1$

		// The duration is bound in seconds but converted in milliseconds. For example, 3725
		// seconds becomes 3725000 ms, which is shown as "01:02:05". A missing value is passed
		// through safeConvertLongValue before the multiplication.
		return DbreplayUiUtil.convertMilliSec((durationSec * 1000), "%02d:%02d:%02d");
	}


	/**
	 * Commit changes by executing the "Commit" operation of the current bindings.
	 * 
	 */
	private void commit()
	{
		BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
		bc.getOperationBinding("Commit").execute(); //$NON-NLS-1$
	}


	/**
	 * Gets the name of the job executed for capture
	 * 
	 * @return name of the capture job
	 */
	private String getCaptureJobName()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.CaptureJobName.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Gets the execution ID of the job executed for capture
	 * 
	 * @return execution ID of the capture job
	 */
	private String getCaptureJobExecId()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.CaptureJobExecId.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Gets the name of the job executed for importing
	 * 
	 * @return name of the import job
	 */
	private String getImportJobName()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.ImportJobName.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Gets the execution ID of the job executed for importing
	 * 
	 * @return execution ID of the import job
	 */
	private String getImportJobExecId()
	{
		String value = (String) AdfUtil.resolveVariable("bindings.ImportJobExecId.inputValue"); //$NON-NLS-1$
		return value;
	}


	/**
	 * Set the PageModel class
	 * 
	 * @param pageModel PageModel class
	 */
	public void setPageModel(WorkloadHomepageModel pageModel) {
		this.pageModel = pageModel;
	}


	/**
	 * Get the PageModel class
	 * 
	 * @returns PageModel class
	 */
	public WorkloadHomepageModel getPageModel() {
		return this.pageModel;
	}


	/**
	 * determine whether AWR is supported by the database version
	 * 
	 * @return true if AWR is supported
	 */
	public boolean isAwrSupported()
	{
		String dbVersion = (String) AdfUtil.resolveVariable("bindings.DbVersion.inputValue");
		return DbreplayPojoUtil.isAwrSupported(dbVersion);
	}


	/**
	 * determine whether STS capture is supported by the database version
	 * 
	 * @return true if STS capture is supported
	 */
	public boolean isStsCaptureSupported()
	{
		String dbVersion = (String) AdfUtil.resolveVariable("bindings.DbVersion.inputValue");
		return DbreplayPojoUtil.isStsCaptureSupported(dbVersion);
	}


	/**
	 * determine whether ASH Analytics Report is supported by the database version
	 * 
	 * @return true if ASH Analytics Report is supported
	 */
	public boolean isAshReportSupported()
	{
		String dbVersion =
				(String) AdfUtil.resolveVariable(isImportedWorkload() ? "bindings.ImportDatabaseVersion.inputValue"
						: "bindings.DbVersion.inputValue");
		return DbreplayPojoUtil.isAshReportSupported(dbVersion);
	}


	/**
	 * determine whether the database used by workload is cluster database
	 * 
	 * @return true if it is a cluster database
	 */
	public boolean isClusterDatabase()
	{
		String parallel = (String) AdfUtil.resolveVariable("bindings.Parallel.inputValue");
		return "YES".equals(parallel);
	}


	/**
	 * determine the import source of the workload
	 * 
	 * @return workload import source
	 */
	public String getImportSource()
	{
		String importSource = (String) AdfUtil.resolveVariable("bindings.ImportSource.inputValue");
		return importSource;
	}


	/**
	 * determine whether this is an imported workload or not
	 * 
	 * @return true if it is an imported workload
	 */
	public boolean isImportedWorkload()
	{
		String importSource = getImportSource();
		return importSource != null && !importSource.isEmpty();
	}


	/**
	 * get maximum y value of capture ASH analytics graph
	 * 
	 * @return max y value
	 */
	public int getAshChartMaxYValue()
	{
		Double max = (Double) AdfUtil.resolveVariable("bindings.MaxActiveSessions.inputValue");
		if (max != null) {
			// One is added to the truncated maximum so the y axis stays above the peak. For
			// example, a peak of 3.7 sessions gives an axis maximum of 4. With no data the maximum
			// is 0.
			return max.intValue() + 1;
		}
		else {
			return 0;
		}
	}


	/**
	 * Shows the ASH time zone on the graph timestamp label when it is known.
	 * 
	 * @return String timestamp label value
	 */
	public String getTimestampLabel()
	{
		String ashTimeZone = (String) AdfUtil.resolveVariable("bindings.CaptureAshTimeZone.inputValue");

		return (ashTimeZone == null)	? DbreplayUiUtil
				.getString("WORKLOAD_GRAPH_TIMESTAMP") : DbreplayUiUtil
				.getString("WORKLOAD_GRAPH_TIMESTAMP_TZ", ashTimeZone);
	}


	/**
	 * Method to launch the DB capture report in new window
	 * 
	 * @param event ActionEvent object
	 */
	public void launchCaptureHtmlReportWindow(ActionEvent event)
	{
		oracle.jbo.domain.Number workloadId = this.getPageModel().getWorkload().getId();
		if (!isReportAvailable(workloadId, "capture_report_html")) {
			m_log.info("Failed to retrieve capture HTML report. The report does not exist.");
			DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RETRIEVE_REPORT",
					DbreplayUiUtil.getString("NO_REPORT_FOUND"));
			return;
		}

		Map<String, String> propMap = new HashMap<String, String>();
		propMap.put("reportDataType", "1");
		propMap.put("reportEntityId", workloadId.toString());
		propMap.put("reportDataName", "capture_report_html");
		propMap.put("_em.noNav", Boolean.TRUE.toString());
		String url = URLUtil.getURL("/em/console/database/workload/report", propMap);
		// open in new window
		String openWindowScript =
				"window.open(\"" + url + "\", \"" //$NON-NLS-1$ //$NON-NLS-2$
						+ "CAPTURE_REPORT" + "_" //$NON-NLS-1$ //$NON-NLS-2$
						+ workloadId.toString() + "\", \"" //$NON-NLS-1$
						+ "location=0,status=1,scrollbars=1,width=1000,height=750,resizable=1,menubar=1,titlebar=1" //$NON-NLS-1$
						+ "\");"; //$NON-NLS-1$
		AdfUtil.addScript(openWindowScript);
	}


	/**
	 * Method to launch the HTML workload analyzer report in new window
	 * 
	 * @param event ActionEvent object
	 */
	public void launchWorkloadAnalyzerReportWindow(ActionEvent event)
	{
		oracle.jbo.domain.Number workloadId = this.getPageModel().getWorkload().getId();
		if (!isReportAvailable(workloadId, "workload_analyzer_report_html")) {
			m_log.info("Failed to retrieve workload analyzer report. The report does not exist.");
			DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RETRIEVE_REPORT",
					DbreplayUiUtil.getString("NO_REPORT_FOUND"));
			return;
		}

		DbreplayUiUtil.launchWorkloadAnalyzerReportWindow(workloadId);
	}


	/**
	 * Method to launch the capture ASH analytics report in new window
	 * 
	 * @param event ActionEvent object
	 */
	public void launchCaptureAshReportWindow(ActionEvent event)
	{
		oracle.jbo.domain.Number workloadId = this.getPageModel().getWorkload().getId();
		if (!isReportAvailable(workloadId, "capture_report_xml")) {
			m_log.info("Failed to retrieve capture ASH Analytics report. The report does not exist.");
			DbreplayUiUtil.passMessageByKey(AdfUtil.MESSAGE_TYPE.ERROR, "ERR_RETRIEVE_REPORT",
					DbreplayUiUtil.getString("NO_REPORT_FOUND"));
			return;
		}

		Map<String, String> propMap = new HashMap<String, String>();
		propMap.put("id", workloadId.toString());
		propMap.put("type", "DBReplay_Capture");
		propMap.put("filter", this.getPageModel().getFilterMode());

		//Just open the Report Viewer Page in another window.
		String reportUrl = URLUtil.getURL(AdfUtil.getFacesURI() + "/" + "db-dbreplay-ash-viewer-report", propMap);

		// open in new window
		String openWindowScript =
				"window.open(\"" + reportUrl + "\", \"" //$NON-NLS-1$ //$NON-NLS-2$
						+ "CAPTURE_ASH_REPORT" + "_" //$NON-NLS-1$ //$NON-NLS-2$
						+ workloadId.toString() + "_" //$NON-NLS-1$
						+ this.getPageModel().getFilterMode() + "\", \"" //$NON-NLS-1$
						+ "location=0,status=1,scrollbars=0,width=1000,height=750,resizable=1,menubar=1,titlebar=1" //$NON-NLS-1$
						+ "\");"; //$NON-NLS-1$
		AdfUtil.addScript(openWindowScript);

	}


	/**
	 * whether the report with dataName defined in the given workload has been retrieved or not
	 * 
	 * @param id given workload id
	 * @param dataName given report data name
	 * @return true if report has been retrieved
	 */
	private boolean isReportAvailable(oracle.jbo.domain.Number id, String dataName)
	{
		DbReplayWorkloadVORow workload = DbreplayUiUtil.getApplicationModule().findWorkloadById(id);

		// The iterator is walked from its current position, so a row it has already passed is not
		// checked again.
		RowIterator results = workload.getCaptureResults();
		if (results != null) {
			while (results.hasNext()) {
				CaptureResultVORow row = (CaptureResultVORow) results.next();
				// Report rows are matched by exact data name. A row with a null data name throws
				// here.
				if (row.getDataName().equals(dataName)) {
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * Handles the customize filter mode change event
	 * 
	 * @param event ValueChangeEvent object
	 */
	public void handleFilterModeChangeEvent(ValueChangeEvent event)
	{
		// refresh enablement the ui after getting the new value
		AdfUtil.addPartialTarget(this.getLaunchAshReportButton());
	}


	/**
	 * Sets the command button
	 * 
	 * @param launchReportButton set the popup command button on the UI
	 */
	public void setLaunchAshReportButton(RichCommandButton launchReportButton)
	{
		this.launchAshReportButton = launchReportButton;
	}


	/**
	 * Returns the command button
	 * 
	 * @return the command button on the UI
	 */
	public RichCommandButton getLaunchAshReportButton()
	{
		return this.launchAshReportButton;
	}


	/**
	 * Returns whether the "View Report" button should be disabled on the UI
	 * 
	 * @return true if filter mode is not set
	 */
	public boolean isLaunchAshReportButtonDisabled()
	{
		String filter = getPageModel().getFilterMode();
		// The report button stays disabled until a filter mode is chosen, because the filter mode
		// is part of the report URL and window name.
		return filter == null || filter.isEmpty();
	}


	/**
	 * Implements disclosure listener to listen on "Summary" tab selected event and reset the page if the tab is
	 * selected
	 * 
	 * @param disclosureEvent disclosure event
	 */
	public void summaryTabSelected(DisclosureEvent disclosureEvent)
	{
		if (disclosureEvent.isExpanded()) {
			// Expanding the Summary tab resets the page model. Collapsing it does nothing.
			this.getPageModel().reset();
		}
	}


	/**
	 * URL token for job ui bread crumb trail
	 * 
	 * @return the String for the job breadcrumb portion of the ui's url
	 */
	private String getJobBreadcrumb()
	{
		DbreplayUiUtil.registerJobUiBreadcrumb();
		String breadcrumb = appendJobUrlParameters("");
		// An empty URL is passed in, so the result is only the "&integratorsAppContext=dbreplay"
		// token plus the inter-page message.
		if (breadcrumb == null) {
			return "";
		}
		else {
			return breadcrumb;
		}
	}


	/**
	 * return the results URL for a job with a given job execution id
	 * 
	 * @param jobExecId job execution id
	 * @return the results URL of the given job
	 */
	private String getJobResultsUrl(String jobExecId)
	{
		String result = "";
		// Register the job integration for the current visit.
		DbreplayUiUtil.registerJobUiBreadcrumb();
		// A null execution id yields an empty URL, but the breadcrumb is still registered first.
		if (jobExecId != null) {
			JobResultsURLCreator urlCreator = new JobResultsURLCreator(jobExecId);
			FacesContext facesContext = FacesContext.getCurrentInstance();
			ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
			String jobResultsUrl = urlCreator.createJobsResultsPageURL(servletContext);
			result = appendJobUrlParameters(jobResultsUrl);
		}
		return result;
	}


	/**
	 * append the "integratorsAppContext" URL token and an inter-page message carrying the workload name and id to
	 * the job ui's url
	 * 
	 * @param jobUrl job ui's url
	 * @return job ui's url appending parameters
	 */
	private String appendJobUrlParameters(String jobUrl)
	{
		if (jobUrl != null) {
			boolean emptyUrl = jobUrl.isEmpty();
			FacesContext facesContext = FacesContext.getCurrentInstance();
			ExternalContext extContext = facesContext.getExternalContext();
			Map<String, String> propMap = new HashMap<String, String>();
			String wkldId = String.valueOf(this.getPageModel().getWorkload().getId().longValue());
			propMap.put("workloadName", getName());
			propMap.put("wkldId", wkldId);
			InterPageMessage ipm = new InterPageMessage();
			ipm.setBody(propMap);
			// The session is created if it does not exist, because the message manager stores the
			// inter-page message in it.
			MessageManager mm = MessageManager.getInstance((HttpSession) extContext.getSession(true));
			// A non-empty job URL from JobResultsURLCreator is assumed to carry a query string
			// already, so the context parameter is joined with "&" and not "?".
			jobUrl =
					jobUrl.concat((emptyUrl ? "?&" : "&") + "integratorsAppContext" + "="
							+ "dbreplay");
			jobUrl = mm.appendToURL(jobUrl, ipm);
			// When the URL starts out empty, the appended text begins with "?&". The leading "?"
			// is dropped here, so the breadcrumb token starts with "&" and can be appended after
			// an existing job URL.
			return emptyUrl ? jobUrl.substring(1) : jobUrl;
		}
		else {
			return "";
		}

	}


	/**
	 * renders DB capture report link. This report is rendered if report is generated and job generating report has
	 * finished
	 * 
	 * @return Whether or not the DB capture report link is to be rendered
	 */
	public boolean isDatabaseCaptureReportRendered()
	{
		return isCaptureHtmlReportGenerated() && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders DB capture report link error message. This message is rendered if report is not generated and job
	 * generating report has finished
	 * 
	 * @return Whether or not the DB capture report link error message is to be rendered
	 */
	public boolean isDatabaseCaptureReportErrorMessageRendered()
	{
		return (!isCaptureHtmlReportGenerated()) && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders HTML workload analyzer report link. This report is rendered if report is generated and job generating
	 * report has finished
	 * 
	 * @return Whether or not the HTML workload analyzer report link is to be rendered
	 */
	public boolean isWorkloadAnalyzerReportRendered()
	{
		return isWorkloadAnalyzerReportGenerated() && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders HTML workload analyzer report link error message. This message is rendered if report is not generated and
	 * job generating report has finished
	 * 
	 * @return Whether or not the HTML workload analyzer report link error message is to be rendered
	 */
	public boolean isWorkloadAnalyzerReportErrorMessageRendered()
	{
		return (!isWorkloadAnalyzerReportGenerated()) && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders ASH Analytics report link. This report is rendered if report is generated and capture version supports
	 * ASH Analytics Report
	 * 
	 * @return Whether or not the ASH Analytics report link is to be rendered
	 */
	public boolean isAshAnalyticsReportRendered()
	{
		return isAshReportSupported() && isCaptureXmlReportGenerated() && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders ASH Analytics report link error message. This message is rendered if report is not generated and
	 * capturing version supports ASH Analytics Report
	 * 
	 * @return Whether or not the ASH Analytics report link error message is to be rendered
	 */
	public boolean isAshAnalyticsReportErrorMessageRendered()
	{
		return isAshReportSupported() && (!isCaptureXmlReportGenerated()) && (!isRetrieveCaptureReportJobRunning());
	}


	/**
	 * renders ASH Analytics report not supported message. This message is rendered if capture version does not support
	 * ASH Analytics Report
	 * 
	 * @return Whether or not the ASH Analytics report not supported message is to be rendered
	 */
	public boolean isAshAnalyticsReportNotSupportedMessageRendered()
	{
		return !isAshReportSupported();
	}


	/**
	 * renders report retrieval message. This message is rendered if job generating report has not finished yet
	 * 
	 * @return Whether or not the report retrieval message is to be rendered
	 */
	public boolean isReportRetrievalMessageRendered()
	{
		return isRetrieveCaptureReportJobRunning();
	}


	/**
	 * renders report retrieval job details. These details are rendered if the job generating report is executing
	 * 
	 * @return Whether or not the report retrieval job details is to be rendered
	 */
	public boolean isReportRetrievalJobDetailsRendered()
	{
		// The status label is compared in the client locale because
		// getRetrieveCaptureReportJobStatus returns a localised label.
		boolean value =
				getRetrieveCaptureReportJobStatus().equals(Status.EXECUTING.getString(NLSUtil.getClientLocale()));
		return value;
	}


	/**
	 * Processing Regenerate Reports dialog event
	 * 
	 * @param dialogEvent dialog event
	 */
	public void processRegenerateReportsDialog(DialogEvent dialogEvent)
	{
		if (DialogEvent.Outcome.ok.equals(dialogEvent.getOutcome())) {
			// The tab is refreshed even when submission fails, so the error dialog and the old
			// state are shown again.
			submitRetrieveCaptureReportJob();

			// refresh report tab content when job is submitted

			refreshReportsTabContent();
		}
	}


	/**
	 * Refreshes the content of reports tab when retrieve report button is clicked
	 */
	private void refreshReportsTabContent()
	{
		AdfUtil.addPartialTarget(this.getReportsTabContainer());
	}


	/**
	 * returns if bar chart spacer should be rendered or not. spacer is rendered if DBTime value is larger enough to
	 * enable graph percentage to be greater than zero
	 * 
	 * @return true if graph spacer should be rendered
	 */
	public boolean isComparisonBarChartSpacerRendered()
	{
		Long v1 = (Long) AdfUtil.resolveVariable("bindings.DbTime.inputValue"); //$NON-NLS-1$
		Long v2 = (Long) AdfUtil.resolveVariable("bindings.DbTimeTotal.inputValue"); //$NON-NLS-1$
		if (v1 == null || v2 == null)
			return false;

		NumberFormat numberFormat = NumberFormat.getInstance(NLSUtil.getClientLocale());
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(2);
		String pct = DbreplayUiUtil.getPercentageFormat(v1, v2);
		try {
			// The percentage is reparsed in the client locale because getPercentageFormat returns
			// localised text. The spacer is rendered only when the formatted value is above zero
			// after rounding to two decimals.
			return numberFormat.parse(pct).doubleValue() > 0.0d;
		}
		catch (ParseException e) {
			// If something goes wrong in number formatting, double check with original data
			if (Double.compare(v2.longValue(), 0) != 0) {
				return (v1.doubleValue() / v2.doubleValue()) * 100 > 0.0d;
			}
		}

		return false;
	}


	public void setReportsTabContainer(RichPanelStretchLayout reportsTabContainer)
	{
		this.reportsTabContainer = reportsTabContainer;
	}


	public RichPanelStretchLayout getReportsTabContainer()
	{
		return this.reportsTabContainer;
	}


	public void setSsWkldTableToolbar(RichToolbar ssWkldTableToolbar)
	{
		this.ssWkldTableToolbar = ssWkldTableToolbar;
	}


	public RichToolbar getSsWkldTableToolbar()
	{
		return this.ssWkldTableToolbar;
	}


	public void setSsWkldTableTable(RichTable ssWkldTableTable)
	{
		this.ssWkldTableTable = ssWkldTableTable;
	}


	public RichTable getSsWkldTableTable()
	{
		return this.ssWkldTableTable;
	}


	public String createNewSubsetButton()
	{
		DbReplayWorkloadVORow workload = pageModel.getWorkload();
		oracle.jbo.domain.Number workloadId = workload.getId();
		// The second null check can never be true once the first check has passed, so only the
		// status test matters. Status 0, 4 or 3 blocks subsetting, and a null status would throw
		// here.
		if (workload.getCaptureStartTime() != null
				&& (workload.getCaptureStartTime() == null || !(workload.getStatus().equals(new oracle.jbo.domain.Number(
						0))
						|| workload.getStatus().equals(new oracle.jbo.domain.Number(4)) || workload.getStatus()
						.equals(new oracle.jbo.domain.Number(3))))) {
			// only a started workload whose status is not 0, 4 or 3 can be subset
			InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
			ipmBean_current.getParams().put("wkldId", workloadId);
			ipmBean_current.getParams().put("editMode", false);
			return "goto_db-dbreplay-subset-workload-task-flow";
		}
		else {
			DbreplayUiUtil.showComponentMessageDialogByKey(null, AdfUtil.MESSAGE_TYPE.ERROR, "INVALD_DATA_FOR_SUBSET",
					workload.getName());
			return null;
		}
	}


	public void setAshViewPanel(RichPanelGroupLayout ashViewPanel)
	{
		this.ashViewPanel = ashViewPanel;
	}


	public RichPanelGroupLayout getAshViewPanel()
	{
		return this.ashViewPanel;
	}


	/**
	 * This method is used by properties panel box to determine the Scheduled Start Time.
	 * 
	 * @return Timestamp
	 */

	public Date getDbCaptureStartTime()
	{
		Timestamp time = (Timestamp) AdfUtil.resolveVariable("bindings.CaptureStartTime.inputValue");
		return adjustDbTimeZone(time);
	}


	/**
	 * This method is used by properties panel box to determine the Scheduled End Time.
	 * 
	 * @return Timestamp
	 */

	public Date getDbCaptureEndTime()
	{
		Timestamp time = (Timestamp) AdfUtil.resolveVariable("bindings.CaptureEndTime.inputValue");
		return adjustDbTimeZone(time);
	}


	/**
	 * Adjust the Date timezone with database timezone. The captured time is given in the database timezone and is
	 * shifted into the JVM's default timezone. The following steps need to be done:
	 * <p>
	 * 1. get captured database timezone
	 * <p>
	 * 2. get time zone value from virtual machine
	 * <p>
	 * 3. convert time based on database timezone value
	 * 
	 * @param time Date to be updated.
	 * @return the adjusted date, or null if time is null.
	 */
	private Date adjustDbTimeZone(Timestamp time)
	{
		if (time != null) {
			// database time zone is an offset such as "+hh:mm" or "-hh:mm"
			String dbTimeZone =
					(String) AdfUtil.resolveVariable("bindings.CaptureDbTimeZone.inputValue");
			// The bound value is an offset such as "+05:30" with no "GMT" prefix, so the prefix is
			// added to form a custom zone ID. If the value is null the ID becomes "GMTnull", which
			// TimeZone does not recognise, so the offset falls back to zero, as for GMT.
			TimeZone dbTZ = TimeZone.getTimeZone("GMT" + dbTimeZone);
			// get the date's milli second since January 1, 1970, 00:00:00 GMT represented by this date
			long millis = time.getTime();
			// Both offsets are taken at the same instant, so a daylight-saving offset in the JVM
			// zone is the one in force at that moment and not the current one.
			long dbTzOffset = dbTZ.getOffset(millis);
			Calendar cal = Calendar.getInstance(Locale.getDefault());
			TimeZone jvmTz = cal.getTimeZone();
			long inTzOffset = jvmTz.getOffset(millis);

			// This is the JVM zone offset minus the database zone offset, so a database wall-clock
			// time is moved to the same wall-clock reading in the JVM zone. For example, with the
			// database at +05:30 and the JVM at +01:00, 3600000 - 19800000 = -16200000 ms, which
			// shifts the time back by 4.5 hours.
			long offset = inTzOffset - dbTzOffset;

			// apply the delta in milliseconds to a date and return the adjusted date
			return new Timestamp(millis + offset);
		}

		return time;
	}


	public int getBasePanelHeaderSize()
	{
		return 1;
	}


	public int getBasePanelHeaderLevel()
	{
		return 2;
	}


	public void setAshChart(UIGraph ashChart)
	{
		this.ashChart = ashChart;
		SeriesSet seriesSet = this.ashChart.getSeriesSet();
		// When the flag is set, the saved visibility is restored onto the chart once and then the
		// flag is cleared. On later binds, the chart's current visibility is saved instead.
		// Restoring assumes the saved array is no longer than the chart's series set.
		if (this.pageModel.isInitSeriesVisibility()) {
			int[] ashChartSeriesVisibility = this.pageModel.getAshChartSeriesVisibility();
			for (int i = 0; i < ashChartSeriesVisibility.length; i++) {
				Series series = seriesSet.getSeries(i, true);
				series.setVisibility(ashChartSeriesVisibility[i]);
			}
			this.pageModel.setInitSeriesVisibility(false);
		}
		else {
			int[] ashChartSeriesVisibility = new int[this.ashChart.getSeriesObjectCount()];
			for (int i = 0; i < ashChartSeriesVisibility.length; i++) {
				Series series = seriesSet.getSeries(i, true);
				ashChartSeriesVisibility[i] = series.getVisibility();
			}
			this.pageModel.setAshChartSeriesVisibility(ashChartSeriesVisibility);
		}

	}


	public UIGraph getAshChart()
	{
		// The getter sets the flag, so the next setter call restores the saved visibility and does
		// not overwrite it.
		this.pageModel.setInitSeriesVisibility(true);
		return ashChart;
	}
	
	public void setAshAreaChart(UIAreaChart ashChart)
	{
		this.m_ashChart = ashChart;
	}

	public UIAreaChart getAshAreaChart()
	{
		this.pageModel.setInitSeriesVisibility(true);
		return m_ashChart;
	}


	/**
	 * Prepares the execution details URL link. During the process, the current job bread crumb trail will also be
	 * appended to the url
	 * 
	 * @param actionEvent action event
	 */
	public void prepareJobIssueNameLink(ActionEvent actionEvent)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
		String executionId = (String) pageModel.getCurrentJobIssueRow().getAttribute("ExecutionId");
		JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
		String jobUrl = urlCreator.createJobsResultsPageURL(servletContext);
		InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
		ipmBean_current.getParams().put("sdk_navi_param_activity_type", "OLD_PAGE");
		ipmBean_current.getParams().put("sdk_navi_param_oldpage_path", jobUrl + getJobBreadcrumb());
		ipmBean_current.getParams().put("sdk_navi_param_page_encoding", "JSP");
	}


	/**
	 * Prepares the job step URL link. A step of type 1 links to the job step page, any other step to the job task
	 * page. The "DbreplayJobResultsIntegration" breadcrumb is registered for "dbreplay" and the integrator app
	 * context is appended to the URL.
	 * 
	 * @param actionEvent action event
	 */
	public void prepareJobStepUrl(ActionEvent actionEvent)
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ServletContext servletContext = (ServletContext) facesContext.getExternalContext().getContext();
		String executionId = (String) pageModel.getCurrentJobIssueRow().getAttribute("ExecutionId");
		String stepId = "" + pageModel.getCurrentJobIssueRow().getAttribute("StepId");
		oracle.jbo.domain.Number st = (oracle.jbo.domain.Number) pageModel.getCurrentJobIssueRow().getAttribute("StepType");
		// A missing step type counts as 0, so the link goes to the task page.
		int stepType = (st != null) ? (int) st.intValue() : 0;

		JobResultsURLCreator urlCreator = new JobResultsURLCreator(executionId);
		urlCreator.setStepId(stepId);
		String stepUrl = null;
		if (stepType == 1) {
			stepUrl = urlCreator.createJobsStepPageURL(servletContext);
		}
		else
		{
			stepUrl = urlCreator.createJobsTaskPageURL(servletContext);
		}

		// The context token and the breadcrumb registration are added only to a non-empty URL. A
		// null URL is still placed in the navigation parameters.
		if (stepUrl != null && !stepUrl.isEmpty()) {
			// The instance() call comes first so the factory exists before the static breadcrumb
			// class is registered for the "dbreplay" context.
			JobResultsIntegrationFactory.instance();
			JobResultsIntegrationFactory.setBreadcrumbClass("dbreplay",
					"oracle.sysman.db.dbreplay.ui.DbreplayJobResultsIntegration");
			// A step URL that contains "$execId" uses "$" as its parameter separator, so the
			// context token must use the same separator.
			String separator = stepUrl.contains("$execId") ? "$" : "&";
			stepUrl = stepUrl + separator + "integratorsAppContext" + "="
					+ "dbreplay";
		}

		InterPageMessageBean ipmBean_current = InterPageMessageBean.getCurrentInstance();
		ipmBean_current.getParams().put("sdk_navi_param_activity_type", "OLD_PAGE");
		ipmBean_current.getParams().put("sdk_navi_param_oldpage_path", stepUrl);
		ipmBean_current.getParams().put("sdk_navi_param_page_encoding", "JSP");
	}

}
