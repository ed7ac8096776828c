/*
 * Adapts a job interview request to the MainJobBean job creation model and carries it through to
 * submission or to saving in the library. The caller supplies the input and the metadata.
 * initializeMainJobBean then turns the input's mode and object type into action and context
 * strings on the bean's flags, copies the source job, execution and target choices, and
 * initializes the bean against the database. submitJob and saveToLibrary delegate to that bean, so
 * initializeMainJobBean or setMainJobBean must run first. Static helpers check whether a job name
 * is taken and pick a confirmation message.
 */
package oracle.sysman.core.jobs.uimodel.create;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.sec.access.AccessPageBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.jobs.create.DisplayFlags;
import oracle.sysman.eml.jobs.create.FlagsBean;
import oracle.sysman.eml.jobs.create.MainJobBean;
import oracle.sysman.resources.eml.jobs.JobsResource;

public class JobInterviewWrapper {
	
	private static final Logger s_log = Logger.getLogger(JobInterviewWrapper.class);
	
	private JobInterviewInput m_jobInterviewInput;
	private JobInterviewMetadata m_interviewMetadata;
	private MainJobBean m_mainJobBean;

	/**
	 * Both template fields must be set through their setters before saveToLibrary; otherwise it
	 * returns null without saving.
	 */
	private String m_templateName = null;
	private String m_templateDescription = null;

	
	public JobInterviewWrapper(JobInterviewInput jobInterviewInput, JobInterviewMetadata interviewMetadata) {
		m_jobInterviewInput = jobInterviewInput;
		m_interviewMetadata = interviewMetadata;
	}
	
	public void setMainJobBean(MainJobBean mainJobBean) {
		m_mainJobBean = mainJobBean;
	}
	
	public MainJobBean getMainJobBean() {
		return m_mainJobBean;
	}
	
	public void initializeMainJobBean(Connection conn, String userName, Locale locale) throws Exception {
		
		// A bean set earlier, whether by setMainJobBean or by a prior successful call, is kept as
		// is, and the input is not applied to it again.
		if (m_mainJobBean != null) {
			return;
		}
		
		if (s_log.isFinestEnabled()) {
			s_log.entering(JobInterviewWrapper.class.getName(), "initializeMainJobBean");//log the entry of this method
		}
		
		m_mainJobBean = new MainJobBean(userName);
		m_mainJobBean.setLocale(locale);
		
		m_mainJobBean.setType(m_jobInterviewInput.getJobType());
		// For example, mode COPY with object type LIB_JOB gives the action "copyToLibrary" and the
		// context "ctxLibrary", so both flags are set.
		String action = getAction(m_jobInterviewInput.getMode(), m_jobInterviewInput.getObjectType());
		String ctxType = getContextType(m_jobInterviewInput.getObjectType());
		FlagsBean flagsBean = m_mainJobBean.getFlagsBean();
		
		if (action != null && !"".equals(action)){
			flagsBean.setAction(action);
		}
		
		if (ctxType != null && !"".equals(ctxType)){
			flagsBean.setCtxType(ctxType);
			
			// These context values also set the flags' type to "TypeCA".
			if ("userCA".equals(ctxType) ||
					"msTargetCA".equals(ctxType) ||
					"msTemplateCA".equals(ctxType) ||
					"targetCA".equals(ctxType)) {   
				flagsBean.setType("TypeCA");
			}
		}

		// Anything but a new job starts from an existing job or execution
		if (!"createNew".equals(action)) {
			String jobID = m_jobInterviewInput.getJobId();
			if (!LangUtil.isEmpty(jobID)) {
				m_mainJobBean.setSourceJobID(jobID);
			}
			String execID = m_jobInterviewInput.getExecutionId();
			if (!LangUtil.isEmpty(execID)) {
				m_mainJobBean.setSourceExecID(execID);
			}
		}
		
		String initialTargetType = m_jobInterviewInput.getTargetType();
		String initialTarget = null;
		List<Target> targets = m_jobInterviewInput.getTargets();
		
		// Only the first target's name becomes the initial target, while the full list is handed
		// to the general bean as an array.
		if (!LangUtil.isEmpty(targets)) {
			initialTarget = targets.get(0).getName();
			
			Target[] target = m_jobInterviewInput.getTargets().toArray(
					new Target[targets.size()]);
			
			m_mainJobBean.getGeneralBean().setTargets(target);
		}
		
		m_mainJobBean.setInitialTargetType(initialTargetType);
		m_mainJobBean.setInitialTarget(initialTarget);
		// Initialize the bean
		try {
			
			// The time zone repair below runs before the error check, on whatever state initialize
			// left behind.
			List errors = m_mainJobBean.initialize(conn);
			ScheduleSegmentBean sch = m_mainJobBean.getScheduleSegmentBean();
			TimeZoneInfo tz =  m_mainJobBean.getEditOpTimezone();
			// When JobUtil reports the schedule's time zone as invalid and the schedule page mode
			// is 2, a replacement zone is chosen: TimeZoneInfo(2, 1) if targets are required,
			// otherwise the default time zone from NLSUtil.
			if (JobUtil.isInvalidTimezone(sch, tz, flagsBean)){
				
				if (2 == DisplayFlags.getDisplayFlags(flagsBean).getSchedulePageMode()) {
					if (m_mainJobBean.getGeneralBean().getTargetsAreRequired() == true) {
						sch.setSelectedTimezone(new TimeZoneInfo(2, 1));
					} else {
						sch.setSelectedTimezone(new TimeZoneInfo(NLSUtil.getDefaultTimeZone()));
					}
				}
			}
			// Any non-null error list, even an empty one, counts as failure, and the wrapper drops
			// the partly initialized bean, so a later call builds it again.
			if (errors != null){
				JobUtil.logErrorList(s_log, "Failed to initialize MainJobBean for request type - " + m_jobInterviewInput.getJobType(), errors);
				throw(new Exception(errors.toString()));
			}
		} catch (Exception e) {
			m_mainJobBean = null;
			throw e;
		}
	}
	

	/**
	 * Library variants apply only to LIB_JOB: COPY gives "copyToLibrary" instead of "createLike",
	 * and VIEW gives "viewLibraryJob" instead of "viewJob". A mode outside the four cases keeps
	 * "createNew", and a null mode makes the switch throw NullPointerException.
	 */
	public String getAction(JobInterviewInput.Mode mode, JobInterviewInput.ObjectType objectType) {
		String action = "createNew";
		
		switch (mode) {
			case NEW:
				action = "createNew";
				break;
			case COPY:
				action = "createLike";
				if(JobInterviewInput.ObjectType.LIB_JOB == objectType){
					action = "copyToLibrary";
				}
				break;
			case EDIT:
				action = "editJob";
				break;
			case VIEW:
          		action = "viewJob";
          		if(JobInterviewInput.ObjectType.LIB_JOB == objectType){
					action = "viewLibraryJob";
				}
				break;
		}
		return action;
	}
	
	/**
	 * Only the three CA object types and LIB_JOB yield a context string; any other type, such as
	 * JOB or MT_JOB, gives an empty string, which initializeMainJobBean treats as no context. A
	 * null objectType throws NullPointerException in the switch.
	 */
	public String getContextType(JobInterviewInput.ObjectType objectType) {
		String ctxType = "";			
		
		switch (objectType) {
			case TARGET_CA:
				ctxType = "msTargetCA";
				break;
			case TEMPLATE_CA:
				ctxType = "msTemplateCA";
				break;
			case USER_CA:
				ctxType = "userCA";
				break;
			case LIB_JOB:
				ctxType = "ctxLibrary";
				break;
			default:
				ctxType = "";
		}			
		return ctxType;
	}
	
	/**
	 * Reverses getContextType for the three CA strings only, ignoring case; null, "ctxLibrary" and
	 * any other string give JOB.
	 */
	public JobInterviewInput.ObjectType getObjectType(String ctxType) {
		JobInterviewInput.ObjectType objectType = JobInterviewInput.ObjectType.JOB;
		
		if (ctxType != null){
			if ("msTargetCA".equalsIgnoreCase(ctxType)) {
				objectType = JobInterviewInput.ObjectType.TARGET_CA;
			} else if ("msTemplateCA".equalsIgnoreCase(ctxType)) {
				objectType = JobInterviewInput.ObjectType.TEMPLATE_CA;
			} else if ("userCA".equalsIgnoreCase(ctxType)) {
				objectType = JobInterviewInput.ObjectType.USER_CA;
			}
		}
		
		return objectType;
	}
	
	/**
	 * A null job yields an empty message. Otherwise the event is set to the same string as the
	 * action, which showConfirmation later tests.
	 */
	public JobMessage getJobMessage(Job job){
		JobMessage jobMessage = new JobMessage();
		if (job != null){
			String action = getAction(m_jobInterviewInput.getMode(), m_jobInterviewInput.getObjectType());
			
			jobMessage.setAction(action);
			
			String ctxType = getContextType(m_jobInterviewInput.getObjectType());
			if (ctxType != null && !ctxType.equals("ctxActive")){
				jobMessage.setCtxType(ctxType);
			}
			
			jobMessage.setEvent(action);
			jobMessage.setJobType(job.getJobType());
			jobMessage.setJobName(job.getJobName());
			jobMessage.setJobId(job.getJobId());
			jobMessage.setExecutionId(job.getExecutionId());
			
		}
		return jobMessage;
	}
	
	/**
	 * Only the event "createNew" has a message ID. For any other event the ID stays null, and when
	 * the bundle lookup yields null, the raw action string is returned instead.
	 */
	public static String showConfirmation(JobMessage jobMessage, Locale locale){
		if (jobMessage == null)
			return null;
		
		ResourceBundle bundle		= NLSUtil.getBundle(locale, JobsResource.class.getName());
		String action      			= jobMessage.getAction();
		String event       			= jobMessage.getEvent();
		String messageId   			= null;
		String messageNls  			= null;
		
		if("createNew".equals(event)){
			messageId = "JOBS_TABLE_JOB_CREATED";
		} 
		messageNls = JobUtil.safeGetString(bundle, messageId, messageId);
		
		if (messageNls == null) messageNls = action;
		
		return messageNls;
	}

	public void setJobInterviewInput(JobInterviewInput jobInterviewInput) {
		m_jobInterviewInput = jobInterviewInput;
	}

	public JobInterviewInput getJobInterviewInput() {
		return m_jobInterviewInput;
	}

	public void setInterviewMetadata(JobInterviewMetadata interviewMetadata) {
		m_interviewMetadata = interviewMetadata;
	}

	public JobInterviewMetadata getInterviewMetadata() {
		return m_interviewMetadata;
	}
	
	/**
	 * Returns true when at least one job already has the given name in upper case, so true means
	 * the name is in use; a null name returns false, and the prepared statement is still closed in
	 * finally.
	 */
	public static boolean checkJobNameUniqueness(Connection conn, String jobName) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String getJobNameCount = "SELECT count(job_name) FROM mgmt_job WHERE job_name = ?";
		try {
			stmt = conn.prepareStatement(getJobNameCount);
			if (jobName == null) {
				return false;
			} else {
				stmt.setString(1, jobName.toUpperCase());
			}
			rs = stmt.executeQuery();
			// A COUNT query without GROUP BY returns exactly one row, so the result of next() is
			// not checked.
			rs.next();
			return (rs.getInt(1) > 0 ? true : false);
				   
		} finally {
			JDBCUtil.close(stmt, rs);			
		} 
	}
	
	/**
	 * Needs m_mainJobBean from initializeMainJobBean or setMainJobBean; if it is null, this throws
	 * NullPointerException. Always asks the bean to validate, and returns the bean's error list
	 * unchanged.
	 */
	public List submitJob(Connection conn, Job job, AccessPageBean accessPageBean) throws SQLException {
		
		List errors = null;
		boolean validate = true;
		
		errors = m_mainJobBean.submitJob(conn, null, validate, job, accessPageBean);
		
		return errors;
	}
	
	/**
	 * Builds a new library job named and described by the template fields, copies the source job's
	 * target type, targets and variables, plus its schedule, credentials and notify states when
	 * present, and passes it to MainJobBean.saveToLibrary. Returns null without saving when the
	 * job or either template field is null.
	 */
	public List saveToLibrary(Connection conn, Job job, AccessPageBean accessPageBean) throws SQLException {
		
		List errors = null;
		Job libJob = null;
		
		if (job == null || m_templateName == null || m_templateDescription == null){
			return null;
		}		
		
		libJob = Job.createForNew(m_templateName, job.getJobType(), m_templateDescription, true);
		
		
		libJob.setJobTargetType(job.getJobTargetType());  
		libJob.addTargets(job.getTargets());
		
		List<Variable> variables = job.getVariablesList();
		
		// A null or empty variable list is replaced by a fresh empty list, so addVariables always
		// receives a non-null list.
		if (variables == null || variables.isEmpty()) {
			variables = new ArrayList<Variable>();
			variables.toArray(new Variable[0]);
		}
		libJob.addVariables(variables);
		
		// Copy the schedule if the job has one
		Schedule schedule = job.getSchedule();
		if(schedule != null){
			libJob.setSchedule(schedule);
		}
		
		if(job.getJobCredentials() != null){
			libJob.addJobCredentials(job.getJobCredentials());
		}
		
		if(job.getNotifyStates() != null){
			libJob.setNotifyStates(job.getNotifyStates());
		}
		
		errors = m_mainJobBean.saveToLibrary(conn, null, libJob, accessPageBean); 
		
		return errors;
	}
	
	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.m_templateName = templateName;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		
		return this.m_templateName;
	}

	/**
	 * @param templateDescription the templateDescription to set
	 */
	public void setTemplateDescription(String templateDescription) {
		this.m_templateDescription = templateDescription;
	}

	/**
	 * @return the templateDescription
	 */
	public String getTemplateDescription() {
		
		return this.m_templateDescription;
	}
	
}
