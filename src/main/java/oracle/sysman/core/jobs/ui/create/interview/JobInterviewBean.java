package oracle.sysman.core.jobs.ui.create.interview;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.model.TrainStopModel;
import oracle.sysman.core.jobs.ui.create.regions.AbstractJobInterviewTrainStop;
import oracle.sysman.core.jobs.ui.create.regions.AccessRegionBean;
import oracle.sysman.core.jobs.ui.create.regions.GeneralRegionBean;
import oracle.sysman.core.jobs.ui.create.regions.ParametersRegionBean;
import oracle.sysman.core.jobs.ui.create.regions.ScheduleRegionBean;
import oracle.sysman.core.jobs.ui.create.regions.TargetCredRegionBean;
import oracle.sysman.core.jobs.uimodel.create.InterviewTrainStopInfo;
import oracle.sysman.core.jobs.uimodel.create.JobInternalTrainStopType;
import oracle.sysman.core.jobs.uimodel.create.JobInterviewContextImpl;
import oracle.sysman.core.jobs.uimodel.create.JobInterviewMetadata;
import oracle.sysman.core.jobs.uimodel.create.JobInterviewWrapper;
import oracle.sysman.core.jobs.uimodel.create.JobModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewInput;
import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewTrainStop;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.job.ui.JobMessage;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.MenuModel;

public class JobInterviewBean extends AbstractTrainViewBean
{
	private static final Logger s_log = Logger.getLogger(JobInterviewBean.class);

	private static final int MAX_TRAIN_STOPS = 20;
	// this is main JobModel used for creating job
	private JobModel m_jobModel = null;
	// this is root job interview context that holds references to
	// all important stuff
	private JobInterviewContext m_intwCtx;
	private JobInterviewInput m_jobInterviewInput;

	private JobMessage m_jobMessage;

	// Metadata for this interview
	private JobInterviewMetadata m_interviewMetadata;

	private JobInterviewWrapper m_jobInterviewWrapper;

	private Map<String, Boolean> m_trainStopSeqMap = new TreeMap<String, Boolean>();
	private Map<String, String> m_titleMap = new TreeMap<String, String>();

	private GeneralRegionBean m_generalRegionBean;

	private static final void logActionEvent(ActionEvent event)
	{
		if (s_log.isFinestEnabled()) {
			s_log.finest("Event received " + event);
		}
	}

	private static final void logAndThrowException(Exception e) throws EMSystemException
	{
		if (s_log.isFinestEnabled()) {
			s_log.finest(e.getMessage(), e);
		}
		if (e instanceof EMSystemException) {
			throw ((EMSystemException) e);
		}
		else {
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()), null, e);
		}
	}

	private static final Connection getConnection() throws SQLException
	{
		EMSecurityContext.getSecurityContext();
		return EMSecurityContext.getConnection();
	}

	public JobInterviewBean()
	{
		setVerticalTrainLayout(true);
	}

	@Override
	public Object getResult()
	{
		return null;
	}

	public void processSaveJobTemplate(DialogEvent dialogEvent)
	{
		if (s_log.isFinestEnabled()) {
			s_log.entering(this.getClass().getName(), "processSaveJobTemplate", new Object[] { dialogEvent });
		}

		List<String> errors = null;

		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			m_jobModel = (JobModel) m_intwCtx.getJob();

			// validateAndUpdate General Region Bean
			m_generalRegionBean.validateAndUpdate();

			AccessRegionBean accessRegionBean = (AccessRegionBean) getRegionBean(JobInternalTrainStopType.ACCESS);
			accessRegionBean.validateAndUpdate();

			errors = m_jobInterviewWrapper.saveToLibrary(conn, m_jobModel, accessRegionBean.getAccessPageBean());

			if (s_log.isFinestEnabled()) {
				s_log.exiting(this.getClass().getName(), "processSaveJobTemplate");
			}

			if (!LangUtil.isEmpty(errors)) {
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", getErrorMessage(errors));
			}

		}
		catch (SQLException e) {
			logAndThrowException(e);
		}
		catch (JobValidationException e) {
			logAndThrowException(e);
		}
	}

	private String getErrorMessage(List<String> errors)
	{
		String error = "";
		if (!LangUtil.isEmpty(errors)) {
			StringBuilder sb = new StringBuilder();

			for (String err : errors) {
				sb.append(err);
				sb.append("\n");
			}

			error = sb.toString();
		}

		return error;
	}

	public void initSaveTemplate(ActionEvent actionEvent)
	{
		StringBuilder st = new StringBuilder();
		st.append(m_intwCtx.getJob().getJobType());
		st.append('_');
		st.append(NLSUtil.getFormattedDate(getLocale(), new Date()));
		m_jobInterviewWrapper.setTemplateName(st.toString());
	}

	public void processCancel(ActionEvent actionEvent)
	{
		logActionEvent(actionEvent);
	}

	public void processSubmit(ActionEvent actionEvent)
	{
		if (s_log.isFinestEnabled()) {
			s_log.entering(this.getClass().getName(), "processSubmit", new Object[] { actionEvent });
		}

		Connection conn = null;
		List<String> errors = null;

		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
			m_jobModel = (JobModel) m_intwCtx.getJob();

			// update job data first
			updateJobData();
			AccessRegionBean accessRegionBean = (AccessRegionBean) getRegionBean(JobInternalTrainStopType.ACCESS);
			errors = m_jobInterviewWrapper.submitJob(conn, m_jobModel, accessRegionBean.getAccessPageBean());

			if (s_log.isFinestEnabled()) {
				s_log.exiting(this.getClass().getName(), "processSubmit");
			}

			m_jobMessage = m_jobInterviewWrapper.getJobMessage(m_jobModel);

			if (!LangUtil.isEmpty(errors)) {
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "", getErrorMessage(errors));
			}

		}
		catch (SQLException e) {
			logAndThrowException(e);
		}
		catch (JobValidationException e) {
			logAndThrowException(e);
		}
	}

	public void preTask() throws EMSystemException
	{

		try {
			// get the interview metadata
			m_interviewMetadata = JobInterviewMetadata.getInterviewMetadata(getConnection(), m_jobInterviewInput.getJobType(),
					m_jobInterviewInput.getObjectType());

			// now create the job context
			StringBuilder st = new StringBuilder();
			st.append(m_jobInterviewInput.getJobType());
			st.append('_');
			st.append(NLSUtil.getFormattedDate(getLocale(), new java.util.Date()));
			JobModel jobModel = new JobModel();
			jobModel.setName(st.toString());
			jobModel.setDescription("");
			jobModel.setJobType(m_jobInterviewInput.getJobType());
			m_intwCtx = new JobInterviewContextImpl(m_jobInterviewInput, m_interviewMetadata.getJobTypeSignature(), jobModel);

			setLaunchingPageName(m_interviewMetadata.getJobTypeDisplayName());

			initializeMainJobBean();

			// now initialize the train stops
			initializeTrainStops();

			// populate maps
			createTrainStopDisabledMap();
			createTitleMap();
		}
		catch (Exception e) {
			logAndThrowException(e);
		}
	}

	public String getProcessName()
	{
		String processName = "";
		if (m_interviewMetadata != null) {
			processName = m_interviewMetadata.getJobTypeDisplayName();
		}

		return processName;
	}

	// Map to link between trainStopIds and the Boolean that determines if they need to be disabled or not
	public Map<String, Boolean> getTrainStopDisabled()
	{
		return m_trainStopSeqMap;
	}

	// Map to link between trainStopIds and the String that determines the titles of each step
	public Map<String, String> getTitleMap()
	{
		return m_titleMap;
	}

	// populate the Map linking the position in which a step appears to whether it should be enabled or not in the UI
	private void createTrainStopDisabledMap()
	{
		for (int i = 1; i <= MAX_TRAIN_STOPS; i++) {
			Boolean isEnabled = checkTrainStopDisabled(i);
			m_trainStopSeqMap.put("step" + i, isEnabled);
		}
	}

	// check if the trainStopId passed in is in the metadata for this job type and object type
	// if it is in the interview metadata, then it should be enabled
	private Boolean checkTrainStopDisabled(Integer stopId)
	{
		Boolean isEnabled = Boolean.TRUE;
		if (m_interviewMetadata != null) {
			isEnabled = (m_interviewMetadata.getTrainStopsPositionsMap().get(stopId) == null) ? Boolean.TRUE : Boolean.FALSE;
		}

		return isEnabled;

	}

	// populate Map linking the position in which a step appears to the String for its title
	private void createTitleMap()
	{
		for (int i = 1; i <= MAX_TRAIN_STOPS; i++) {
			String title = getTrainStopTitle(i);
			m_titleMap.put("step" + i, title);
		}
	}

	// getTrainStopTitle returns the name of the train stop for the given position
	private String getTrainStopTitle(Integer stopId)
	{
		String title = "";
		if (m_interviewMetadata != null) {
			InterviewTrainStopInfo info = m_interviewMetadata.getTrainStopsPositionsMap().get(stopId);
			if (info != null) {
				title = info.getName();
			}
		}

		return title;

	}

	private static HttpServletRequest getRequest()
	{
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		return request;
	}

	private static Locale getLocale()
	{
		return (EMExecutionContext.getExecutionContext().getLocale());
	}

	private String getCurrentRegionUrl()
	{
		String currentUrl = m_interviewMetadata.getTrainStopsNameMap().get(getCurrentStepName()).getRegionUrl();

		return currentUrl;
	}

	private JobInterviewTrainStop getCurrentRegionBean()
	{
		JobInterviewTrainStop currentBean = m_interviewMetadata.getTrainStopsNameMap().get(getCurrentStepName()).getRegionBean();

		return currentBean;
	}

	public TaskFlowId getJobSubtrain()
	{
		TaskFlowId subTrainID = null;
		String regionUrl = getCurrentRegionUrl();
		if (!LangUtil.isEmpty(regionUrl)) {
			// region url has the form "<document>#<id>"
			String[] trainUrl = regionUrl.split("#");
			if (trainUrl.length > 1) {
				subTrainID = new TaskFlowId(trainUrl[0], trainUrl[1]);
			}
		}
		return subTrainID;
	}

	@Override
	public String doNext()
	{
		String errorMessage = null;
		try {
			JobInterviewTrainStop regionBean = getCurrentRegionBean();
			regionBean.validateAndUpdate();

			// validation done, is this the general region bean?
			// then clear the data of the others if the target
			// type is different
			if ((regionBean instanceof GeneralRegionBean) && m_generalRegionBean.isTargetTypeChanged()) {
				clearTrainStopsData();
				m_generalRegionBean.setTargetTypeChanged(false);
			}

			JobInterviewTrainStop nextRegionBean = getNextRegionBean();
			if (nextRegionBean != null) {
				nextRegionBean.initialize(m_intwCtx);
			}

			return super.doNext();
		}
		catch (JobValidationException e) {
		}

		// if we come here, then we have not navigated to next train stop
		return null;
	}

	private void updateJobData() throws JobValidationException
	{
		Map<String, InterviewTrainStopInfo> trainStopNameMap = m_interviewMetadata.getTrainStopsNameMap();
		Set<String> stopNames = trainStopNameMap.keySet();
		for (String stopName : stopNames) {
			JobInterviewTrainStop regionBean = trainStopNameMap.get(stopName).getRegionBean();
			try {
				regionBean.validateAndUpdate();
			}
			catch (JobValidationException e) {
				if (s_log.isFinestEnabled()) {
					s_log.finest("updateJobData: " + e.getMessage(), e);
				}
			}

		}
	}

	private JobInterviewTrainStop getRegionBean(JobInternalTrainStopType type)
	{
		JobInterviewTrainStop regionBean = null;

		Map<String, InterviewTrainStopInfo> trainStopNameMap = m_interviewMetadata.getTrainStopsNameMap();
		InterviewTrainStopInfo interviewTrainStopInfo = trainStopNameMap.get(type.getRegionName());
		if (interviewTrainStopInfo != null) {
			regionBean = interviewTrainStopInfo.getRegionBean();
		}

		return regionBean;
	}

	private JobInterviewTrainStop getNextRegionBean()
	{
		JobInterviewTrainStop nextRegionBean = m_interviewMetadata.getTrainStopsNameMap().get(getNextStepName()).getRegionBean();

		return nextRegionBean;
	}

	public final String getNextStepName()
	{
		MenuModel model = getTrainModel();
		TrainStopModel nextStop = (TrainStopModel) model.getRowData(getCurrentStep() + 1);
		return nextStop.getTextAndAccessKey();
	}

	public TaskFlowId getDynamicTaskFlowId()
	{
		return TaskFlowId.parse(getCurrentRegionUrl());
	}

	public Map<String, Object> getDynamicParameterMap()
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("regionBean", getCurrentRegionBean());
		return parameters;
	}

	public void initializeMainJobBean()
	{
		if (m_jobInterviewWrapper != null) {
			return;
		}

		if (s_log.isFinestEnabled()) {
			s_log.entering(JobInterviewBean.class.getName(), "initializeMainJobBean", new Object[] {});
		}

		try {
			m_jobInterviewWrapper = new JobInterviewWrapper(m_jobInterviewInput, m_interviewMetadata);
			m_jobInterviewWrapper.initializeMainJobBean(getConnection(), LoginUtil.getUserName(getRequest()), getLocale());
			m_jobInterviewWrapper.setTemplateName(m_intwCtx.getJob().getJobName());
			m_jobInterviewWrapper.setTemplateDescription(m_intwCtx.getJob().getDescription());
		}
		catch (Exception e) {
			m_jobInterviewWrapper = null;
			logAndThrowException(e);
		}
	}

	private static boolean isFwkRegionBean(JobInterviewTrainStop regionBean)
	{
		return (regionBean instanceof AbstractJobInterviewTrainStop);
	}

	private void setupFwkRegionBean(JobInterviewTrainStop regionBean)
	{
		if (regionBean == null) {
			return;
		}

		if (!isFwkRegionBean(regionBean)) {
			return;
		}

		AbstractJobInterviewTrainStop fwkBean = (AbstractJobInterviewTrainStop) regionBean;
		fwkBean.setInterviewMetadata(m_interviewMetadata);
		fwkBean.setInterviewInput(m_jobInterviewInput);

		if (regionBean instanceof GeneralRegionBean) {
			m_generalRegionBean = (GeneralRegionBean) regionBean;
			m_generalRegionBean.setGeneralBean(m_jobInterviewWrapper.getMainJobBean().getGeneralBean());
		}

		if (regionBean instanceof ParametersRegionBean) {
			ParametersRegionBean bean = (ParametersRegionBean) regionBean;
			bean.setParametersBean(m_jobInterviewWrapper.getMainJobBean().getParametersBean());
		}
		else if (regionBean instanceof TargetCredRegionBean) {
			TargetCredRegionBean bean = (TargetCredRegionBean) regionBean;
			bean.setCredentialReferenceBean(m_jobInterviewWrapper.getMainJobBean().getCredentialReferenceBean());
			bean.setTargetType(m_generalRegionBean.getSelectedTargetType());
		}
		else if (regionBean instanceof ScheduleRegionBean) {
			ScheduleRegionBean bean = (ScheduleRegionBean) regionBean;
			bean.setSchedule(JobUIUtil.getSchedule(m_jobInterviewWrapper.getMainJobBean().getScheduleSegmentBean()));
		}

	}

	public void initializeTrainStops() throws EMSystemException
	{
		Map<Integer, InterviewTrainStopInfo> interviewSteps = m_interviewMetadata.getTrainStopsPositionsMap();
		Set<Integer> trainStopIds = interviewSteps.keySet();
		for (Integer trainStopId : trainStopIds) {
			InterviewTrainStopInfo info = null;
			JobInterviewTrainStop regionBean = null;
			try {
				info = interviewSteps.get(trainStopId);
				regionBean = info.getRegionBean();

				// region beans implemented in this framework get the
				// interview data set up before initialization
				if (isFwkRegionBean(regionBean)) {
					setupFwkRegionBean(regionBean);
				}

				regionBean.initialize(m_intwCtx);
			}
			catch (Throwable e) {
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unable to instantiate interview train stop "
						+ trainStopId), null, e);
			}
		}
	}

	public void setJobInterviewInput(JobInterviewInput jobInterviewInput)
	{
		m_jobInterviewInput = jobInterviewInput;
	}

	public JobInterviewInput getJobInterviewInput()
	{
		return m_jobInterviewInput;
	}

	private void clearTrainStopsData() throws EMSystemException
	{
		Map<Integer, InterviewTrainStopInfo> interviewSteps = m_interviewMetadata.getTrainStopsPositionsMap();
		Set<Integer> trainStopIds = interviewSteps.keySet();
		for (Integer trainStopId : trainStopIds) {
			InterviewTrainStopInfo info = null;
			JobInterviewTrainStop regionBean = null;
			try {
				info = interviewSteps.get(trainStopId);
				regionBean = info.getRegionBean();

				if (regionBean != null) {
					regionBean.clear();

					if (regionBean instanceof TargetCredRegionBean) {
						((TargetCredRegionBean) regionBean).setTargetType(m_generalRegionBean.getSelectedTargetType());
					}
				}
			}
			catch (Throwable e) {
				throw new EMSystemException(MessageType.ERROR, new LocalizedMessage("Unable to clear interview train stop data "
						+ trainStopId), null, e);
			}
		}

	}

	public JobInterviewWrapper getJobInterviewWrapper()
	{
		return m_jobInterviewWrapper;
	}

	public JobMessage getJobMessage()
	{
		return m_jobMessage;
	}

}
