package oracle.sysman.core.goldagentimage.uimodel.manage.update.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.goldagentimage.uimodel.bean.CleanupOptions;
import oracle.sysman.core.goldagentimage.uimodel.bean.NotificationData;
import oracle.sysman.core.goldagentimage.uimodel.bean.PrePostScriptsInputData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ProfileUpdateData;
import oracle.sysman.core.goldagentimage.uimodel.bean.ScheduleDataBean;
import oracle.sysman.core.goldagentimage.uimodel.bean.StagingDataBean;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionFlowMessage;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.rb.UpgrageAgentsMsgID;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;

/**
 * Collects every input error for the schedule and stage step before throwing, so the user sees all
 * problems at once rather than only the first.
 */
public class ScheduleAndStageInputsValidate extends AbstractValidate {
	/** Inputs to the Upgrade agent workflow **/
	private StagingDataBean stageData;
	private PrePostScriptsInputData scriptsData;
	private ScheduleDataBean scheduleData;
	private NotificationData notificationData;
	private CleanupOptions cleanupOptions;
	

	private List<ActionFlowMessage> m_messageList = null;
	private ResourceBundle m_rb;
	private ProfileUpdateData profileUpdateData;

	/**
	 * Constructor to construct the schedule and stage inputs validation
	 * 
	 * @param stageData
	 *            Staging data bean object
	 * @param scheduleData
	 *
	 *            Schedule data bean object
	 * 
	 */
	public ScheduleAndStageInputsValidate(StagingDataBean stageData,
			PrePostScriptsInputData scriptsData,
			ScheduleDataBean scheduleData, ResourceBundle rb) {
		// Notification data stays null with this constructor, so the e-mail gateway check is
		// skipped.
		super();
		this.stageData = stageData;
		this.scriptsData = scriptsData;
		this.scheduleData = scheduleData;
		this.m_rb = rb;
		m_messageList = new ArrayList<ActionFlowMessage>();

	}
	/**
	 * Cleanup options default to no pre-cleanup and no post-cleanup when none are given.
	 */
	public ScheduleAndStageInputsValidate(StagingDataBean stageData,
			PrePostScriptsInputData scriptsData,
			ScheduleDataBean scheduleData, ResourceBundle rb, NotificationData notificationData, ProfileUpdateData profileUpdateData) {
		super();
		this.stageData = stageData;
		this.scriptsData = scriptsData;
		this.scheduleData = scheduleData;
		this.m_rb = rb;
		m_messageList = new ArrayList<ActionFlowMessage>();
		this.notificationData = notificationData;
		this.profileUpdateData = profileUpdateData;
		cleanupOptions = new CleanupOptions();
		cleanupOptions.setPostCleanup(false);
		cleanupOptions.setPreCleanup(false);
	}
	public ScheduleAndStageInputsValidate(StagingDataBean stageData,
			PrePostScriptsInputData scriptsData,
			ScheduleDataBean scheduleData, ResourceBundle rb, NotificationData notificationData, ProfileUpdateData profileUpdateData, CleanupOptions cleanupOptions) {
		super();
		this.stageData = stageData;
		this.scriptsData = scriptsData;
		this.scheduleData = scheduleData;
		this.m_rb = rb;
		m_messageList = new ArrayList<ActionFlowMessage>();
		this.notificationData = notificationData;
		this.profileUpdateData = profileUpdateData;
		this.cleanupOptions = cleanupOptions;
	}
	void printMsg(String msg) {
		System.out.println("\nUpdateAgentsTrain: " + msg);

	}

	/**
	 * The validate method performs the validation of the all wizward steps. In
	 * the case of any errors, those errors can be thrown back to the page to
	 * display them. This ensures that the user has a chance to fix his data
	 * rather than just reject the data he supplies.
	 * 
	 * @throws ActionValidateException
	 *             in the validate function in the case of any errors.
	 */
	@Override
	public void validate() throws ActionValidateException {
		

		// stageData, scriptsData and scheduleData must be non-null, because they are dereferenced
		// without checks below. The agent deploy type must also be non-null.
		super.validate();
		ActionFlowMessage msg = null;

		// Validations for staging data
		if (stageData.getLocation() == null
				|| stageData.getLocation().equals("")) {
			// An empty location counts the same as a missing one. A location of whitespace only
			// passes this check.
			msg = new ActionFlowMessage(
					null,
					m_rb.getString(UpgrageAgentsMsgID.STAGE_LOCATION_EMPTY),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);

		}

		// Validations for batch size
		if (stageData.isIsImagePreStaged() == false
				&& stageData.getAgentDeployType().equals("pull")
				&&

				scheduleData.getBatchSize() > 100) {


			// The 100 cap applies only when the image is not pre-staged and the deploy type is
			// exactly "pull". For example, a batch of 101 fails, and a batch of 100 passes.
			msg = new ActionFlowMessage(
					null,
					m_rb.getString(UpgrageAgentsMsgID.BATCH_SIZE_MORE_THAN_HUNDRED_FOR_PULL),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);

		}

		// Validations for pre/post scripts

		if (scriptsData.isPreScriptonOMSHost()
				&& (scriptsData.getPreScript() == null || "".equals(scriptsData
						.getPreScript()))) {
			// A missing script is an error only when the pre-script is marked to run on the OMS
			// host.
			msg = new ActionFlowMessage(
					null,
					m_rb.getString(UpgrageAgentsMsgID.PRE_SCRIPT_EMPTY),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);


		}

		if (scriptsData.isPostScriptonOMSHost()
				&& (scriptsData.getPostScript() == null || ""
						.equals(scriptsData.getPostScript()))) {
			msg = new ActionFlowMessage(
					null,
					m_rb.getString(UpgrageAgentsMsgID.POST_SCRIPT_EMPTY),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);

		}
		
			// Validations for notify email address
			String em = notificationData != null ? notificationData.getEmailId() : null;
			// The mail gateway is checked only when a notification address is given. No address
			// means no SMTP requirement.
			if (em != null && !em.equals("")) {
				try {
					if (!MessagingUtil.isGatewayConfigured()) {
			            m_messageList.add(new ActionFlowMessage(null, m_rb.getString(UpgrageAgentsMsgID.GATEWAY_NOT_CONFIGURED),
	                    ActionFlowMessage.MESSAGE_TYPE.ERROR));
					
					}
				} catch (GatewayInstantiationException e) {
					// A gateway lookup failure is reported to the user as a validation error
					// instead of aborting validation.
					m_messageList.add(new ActionFlowMessage(null , 
							"Gateway Instantiation Exception occured" + e.getMessage(),
							 ActionFlowMessage.MESSAGE_TYPE.ERROR));
				}
			}
			
		
		// If there are any messages, throw them back to the user.
		if (null != m_messageList && m_messageList.size() > 0) {

			// The thrown exception carries the whole list, which may hold several errors.
			throw new ActionValidateException(m_messageList);
		}
	}
}
