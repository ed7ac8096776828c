/*
 * Builds the data behind a job step's details region in a task flow. regionPreTask stores the
 * incoming step id, execution id, mode and step node, then initializeData loads a StepDetailsModel
 * and turns it into label/value rows. The two tasks must run in that order, since initializeData
 * reads the ids that regionPreTask stored. Each row is a map keyed LABEL, VALUE, DESC and
 * sometimes IMAGE. The full list gets every row, while the short list gets only the status row.
 * The getters and the detailed-view flag then serve the page bindings.
 */
package oracle.sysman.core.jobs.uimodel.results.region;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.core.jobs.uimodel.results.RegionMode;
import oracle.sysman.core.jobs.uimodel.results.model.StepDetailsModel;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.results.StepInfoNode;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;

/**
 * TaskFlow model class for Step Details view
 **/
public class StepDetailsTaskflowModel
{
	private static Logger s_log = Logger.getLogger(StepDetailsTaskflowModel.class);

	private ResourceBundle resourceBundle;

	/**
	 * Keys of each summary row map built by getMapWithData; IMAGE is set only on the status row.
	 */
	private static final String LABEL = "LABEL";
	private static final String VALUE = "VALUE";
	private static final String DESC  = "DESC";
	private static final String IMAGE = "IMAGE"; 

	// inputs to Model initialization task
	private Long m_stepId;
	/**
	 * String form of whatever execution id the caller passed; stays null if none was given.
	 */
	private String m_executionId;

	// Internal fields
	private StepDetailsModel m_stepDetails;
	/**
	 * Optional step node from regionPreTask or setStep, handed to StepDetailsModel.createInstance;
	 * it may stay null.
	 */
	private StepInfoNode m_step = null;

	/**
	 * Both lists are rebuilt from scratch on each populateStepDetailsSummary call and are null
	 * until initializeData has run.
	 */
	private List<Map<String, String>> m_stepDetailsSummary;
	private List<Map<String, String>> m_shortStepDetailsSummary;

	/**
	 * Set only when the step has neither an output nor an error navigator and its status is
	 * terminal or executing; otherwise it stays null.
	 */
	private String m_outputMessage;

	private RegionMode m_mode;

	/**
	 * Flipped by toggleDetailedView; nothing else in this class reads it.
	 */
	private boolean m_detailedView = false;

	/**
	 * Task in Taskflow for pre-execution step where input params are recieved.
	 * Accepts: 
	 * Object stepId, Object executionId, Object mode, Object step
	 * Returns: String taskflowOutcome
	 **/
	public String regionPreTask(
			Object stepId, 
			Object executionId,
			Object mode,
			Object step) 
	{
		if (stepId != null) {
			// Parsing through toString accepts both numeric and string ids, so Integer 42 and "42"
			// both give 42L; a non-numeric string throws NumberFormatException here, in the
			// pre-task itself.
			m_stepId = Long.valueOf(stepId.toString());
		}

		if (executionId != null) {
			m_executionId = String.valueOf(executionId);
		}

		if (mode != null) {
			// With no mode given, the region falls back to RUNS.
			m_mode = RegionMode.getMode(mode.toString());
		} else {
			m_mode = RegionMode.RUNS;
		}
		
		if (step != null) {
			// The cast throws ClassCastException if an object of another type is passed.
			m_step = (StepInfoNode)step;
		}

		// This outcome moves the task flow on to the model initialization task.
		return "init_model";
	}


	/**
	 * Task in Taskflow for initialize Model.
	 */
	public String initializeData() {

		try
		{
			Connection conn   = EMSecurityContext.getConnection();

			// Kept in the field for getResourceString, which addCredsInfo uses, so it has to be
			// set before populateStepDetailsSummary runs.
			this.resourceBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());

			// create the step details model
			m_stepDetails = StepDetailsModel.createInstance(m_stepId.longValue(), m_executionId, conn, m_step);
			
			// With no output and no error log to show, pick a message explaining why: a finished
			// step produced none, and a running step has none yet; other states leave the message
			// null.
			if ((m_stepDetails.getStepOutputNavigator() == null) && (m_stepDetails.getStepErrorNavigator() == null)) {
				ResourceBundle jobsRB = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResource.class.getName());
				
				Status stepStatus = m_stepDetails.getStepStatus();
				
				if (Status.getAllTerminalStates().contains(stepStatus)) {
					m_outputMessage = jobsRB.getString("STEP_LOG_NO_OUTPUT");
				} else if (Status.EXECUTING == stepStatus) {
					m_outputMessage = jobsRB.getString("STEP_LOG_NO_OUTPUT_YET");
				}
			}

			// initialize local fields
			populateStepDetailsSummary();  

			// The region renders only after the summary lists are built; any failure below sends
			// the flow to the error outcome instead.
			return "render_view";  
		}
		catch (Exception e)
		{
			// Any exception, including unboxing a null m_stepId, ends in the error outcome and is
			// logged only at finest level.
			if (s_log.isFinestEnabled()) {
				s_log.finest("Exception while loading the step details for: "+ m_stepId , e);
			}
			return "render_error";
		}

	}

	/**
	 * Builds rows in display order: status, exit code for completed or failed steps, step id, and
	 * stopped-by. For any state but SCHEDULED it then adds start, targets, end or last update,
	 * elapsed time, and agent or OMS. A scheduled step gets retry and scheduled-time rows instead.
	 * Credential rows come last.
	 */
	private void populateStepDetailsSummary() {

		m_stepDetailsSummary = new LinkedList<Map<String,String>>();
		m_shortStepDetailsSummary = new LinkedList<Map<String,String>>();
		
		Locale locale = AdfUtil.getClientLocale();
		ResourceBundle jobsRB = NLSUtil.getBundle(locale, JobsResource.class.getName());
		NLSUtil.getBundle(locale, "oracle.sysman.core.jobs.ui.CoreJobsUiMsg");
		
		String desc = null;
		String label = null;
		String value = null;

		Status currStatus = m_stepDetails.getStepStatus();		
		String statusImg = JobUtil.getStatusImage(currStatus);
		boolean isTerminalStatus = Status.getAllTerminalStates().contains(currStatus);
		
		
		label = jobsRB.getString("SUMMARY_STATUS");
		value = currStatus.getString(locale);
		// The status row is the only one with an image and goes into both lists, so the short
		// summary holds just this row.
		Map<String, String> statusMap = getMapWithDataAndImage(label, value, label, statusImg);  
		addToStepDetailsSummary(statusMap); 
		m_shortStepDetailsSummary.add(statusMap);
		

		//exit code
		if (LangUtil.isIn(currStatus, new Status[]{Status.COMPLETED, Status.FAILED})) {
			label = jobsRB.getString("STEP_LOG_EXIT_CODE");
			value = m_stepDetails.getExitCode();
			addToStepDetailsSummary(getMapWithData(label, value));
		}

		// Step ID
		label = jobsRB.getString("STEP_LOG_STEP_ID");
		value = m_stepDetails.getStepId().toString();
		addToStepDetailsSummary(getMapWithData(label, value));

		// stopped by
		String stoppedBy = m_stepDetails.getStoppedBy();
		if (!LangUtil.isEmpty(stoppedBy)) {
			label = jobsRB.getString("STEP_LOG_STOPPED_BY");
			value = stoppedBy;
			addToStepDetailsSummary(getMapWithData(label, value));
		}
		
		if (currStatus != Status.SCHEDULED) {
			// starting time
			label = jobsRB.getString("SUMMARY_STARTED");
			value = m_stepDetails.getStartTime();
			addToStepDetailsSummary(getMapWithData(label, value));


			//targets
			value = m_stepDetails.getTargetsString();
			// Targets show only when the string contains a comma, so "hostA,hostB" is listed but a
			// lone "hostA" is not.
			if (!LangUtil.isEmpty(value) && (value.indexOf(',') >= 0)) {
				label = jobsRB.getString("SUMMARY_JOB_TARGETS");
				addToStepDetailsSummary(getMapWithData(label, value));
			}

			// Terminal steps show an end time, and executing steps dispatched to an agent show the
			// last update instead; both then get an elapsed-time row.
			if (isTerminalStatus || currStatus == Status.EXECUTING) {
				if (isTerminalStatus) {
					label = jobsRB.getString("JOBS_TABLE_HEADER_ENDED");
					value = m_stepDetails.getEndTime();
					addToStepDetailsSummary(getMapWithData(label, value));
				} else if (m_stepDetails.isDispatchedToAgent()) {
					// Last updated
					label = jobsRB.getString("STEP_LOG_ASYNC_LAST_UPDATE");
					value = m_stepDetails.getLastUpdated();
					addToStepDetailsSummary(getMapWithData(label, value));
				}

				//elapsed time
				label = jobsRB.getString("SUMMARY_STEP_RUNNING_TIME");
				value = m_stepDetails.getElapsedTime();
				addToStepDetailsSummary(getMapWithData(label, value));
			}

			// agent
			if (m_stepDetails.isDispatchedToAgent()) {
				label = jobsRB.getString("STEP_LOG_ASYNC_AGENT");
				value = m_stepDetails.getAgentName();
				addToStepDetailsSummary(getMapWithData(label, value));
			} else {
				label = jobsRB.getString("OMS_NAME");
				value = m_stepDetails.getOms();
				desc  = jobsRB.getString("OMS_NAME_MSG");
				// The OMS row carries its own description text instead of repeating the label.
				addToStepDetailsSummary(getMapWithData(label, value, desc));
			}



		} else {
			// With current attempt 2 and max 3, the count pattern is formatted with "2" and "3";
			// an attempt of zero adds no retry row.
			int currentRetryCount = m_stepDetails.getCurrentRetryAttempt();
			if (currentRetryCount > 0) {
				int maxRetryCount = m_stepDetails.getMaxRetryAttempts();
				label = jobsRB.getString("STEP_LOG_RETRY_ATTEMPT");
				value = jobsRB.getString("STEP_LOG_RETRY_ATTEMPT_COUNT");
				value = MessageFormat.format(value, String.valueOf(currentRetryCount), String.valueOf(maxRetryCount));
				addToStepDetailsSummary(getMapWithData(label, value));
			}

			// A step id of -1 skips the scheduled-time row.
			if (m_stepDetails.getStepId().longValue() != -1L ) {
				// starting time
				label = jobsRB.getString("SUMMARY_SCHEDULED");
				value = m_stepDetails.getStartTime();
				addToStepDetailsSummary(getMapWithData(label, value));
			}
		}

		addCredsInfo();
	}

	/**
	 * Adds credential rows only for step type 7. Each credential map gives one row from its "text"
	 * and "value" entries; an empty list yields a single host-credentials row saying none are
	 * used.
	 */
	private void addCredsInfo() {
		// credentials are only shown for step type 7
		if (m_stepDetails.getStepDetails().getNStepType() != 7) {
			return;
		}

		List<Map<String, String>> listOfCreds = m_stepDetails.getStepCredentials();
		if (!LangUtil.isEmpty(listOfCreds)) {

			for (Map<String, String> hm : listOfCreds) {
				String label = hm.get("text");
				String value = hm.get("value");
				addToStepDetailsSummary(getMapWithData(label, value));
			}

		} else {
			// The label comes from the bundle stored in initializeData, and the message comes from
			// the JobsResourceMsg bundle.
			String label = getResourceString("CREATE_JOB_HOST_CREDENTIALS");
			ResourceBundle resBundle = NLSUtil.getBundle(AdfUtil.getClientLocale(), JobsResourceMsg.class.getName());
			String value = resBundle.getString("JOB_NO_CRED_USAGE_MSG");
			addToStepDetailsSummary(getMapWithData(label, value));
		}
	}

	private Map <String, String> getMapWithData(String label, String value, String desc) {
		Map <String, String> map = new HashMap<String, String>();
		map.put(LABEL, label);  
		map.put(VALUE, value);  
		map.put(DESC, desc);
		return map;
		
	}
	
	private Map <String, String> getMapWithData(String label, String value) {
		// The two-argument form reuses the label as the description.
		return getMapWithData(label, value, label);
	}

	private Map <String, String> getMapWithDataAndImage(String label, String value, String desc, String image) {
		Map <String, String> map = getMapWithData(label, value, desc);
		map.put(IMAGE, image);  		
		return map;
	}
	
	private String getResourceString(String resourceID) {
		return this.resourceBundle.getString(resourceID);
	}

	private void addToStepDetailsSummary(Map<String, String> map) {
		m_stepDetailsSummary.add(map);
	}

	/**
	 * Public methods for data binding
	 **/
	public Long getStepId() {
		return m_stepId;
	}

	public String getExecutionId() {
		return m_executionId;
	}

	public String getModeString() {
		return m_mode.getLabel();
	}

	public StepDetailsModel getStepDetails() {
		return m_stepDetails;
	}


	public List<Map<String, String>> getStepDetailsSummary() {
		return m_stepDetailsSummary;
	}


	public String getOutputMessage() {
		return m_outputMessage;
	}

	public List<Map<String, String>> getShortStepDetailsSummary() {
		return m_shortStepDetailsSummary;
	}

	public void setDetailedView(boolean m_detailedView) {
		this.m_detailedView = m_detailedView;
	}

	public boolean isDetailedView() {
		return m_detailedView;
	}

	public void toggleDetailedView() {
		setDetailedView(!m_detailedView);
	}

	public void setStep(StepInfoNode m_step) {
		this.m_step = m_step;
	}

	public StepInfoNode getStep() {
		return m_step;
	}

}
