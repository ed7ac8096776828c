/*
 * Validates the generic step of the agent-update flow: the job name must be present and unique, at
 * least one agent must be selected, and for a Restricted image the agents already deployed plus
 * those selected must stay within a configured limit. All checks run, and each failure adds an
 * error message to one list. At the end a single ActionValidateException carries the whole list.
 * Errors from GoldImageManager lookups are only logged, so the check they feed is skipped or falls
 * back to defaults.
 */
package oracle.sysman.core.goldagentimage.uimodel.manage.update.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.core.goldagentimage.deployer.GoldImageManager;
import oracle.sysman.core.goldagentimage.exception.GoldImageOperationException;
import oracle.sysman.core.goldagentimage.uimodel.bean.UpdateAgentsGenericBean;
import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionFlowMessage;
import oracle.sysman.core.goldagentimage.uimodel.exception.ActionValidateException;
import oracle.sysman.core.goldagentimage.uimodel.manage.update.rb.UpgrageAgentsMsgID;
import oracle.sysman.emSDK.util.logging.Logger;

public class UpdateAgentsGenericValidate extends AbstractValidate {

	private UpdateAgentsGenericBean genericBean;
	/**
	 * Collects the errors of all checks so that one exception can report them together.
	 */
	private List<ActionFlowMessage> m_messageList = null;
	private ResourceBundle m_rb;
	private static final Logger m_logger = Logger
			.getLogger(UpdateAgentsGenericValidate.class);
	private GoldImageManager mgr;

	public UpdateAgentsGenericValidate(UpdateAgentsGenericBean dataBean,
			ResourceBundle rb) {
		super();
		m_messageList = new ArrayList<ActionFlowMessage>();
		mgr = new GoldImageManager();
		this.genericBean = dataBean;
		this.m_rb = rb;

	}

	@Override
	public void validate() throws ActionValidateException {
		super.validate();
		String jobName = genericBean.getJobName();

		ActionFlowMessage msg = null;
		// Job Name can not be null or empty
		if (GoldImageCommonUtil.isNullOrEmpty(jobName)) {
			msg = new ActionFlowMessage(null,
					m_rb.getString(UpgrageAgentsMsgID.JOB_NAME_ISEMPTY),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);
		}

		try {
			// Runs even when the name was empty. A GoldImageOperationException here is only
			// logged, so no uniqueness error is added when the lookup fails.
			if (!mgr.validateUpdateJob(jobName)) {
				msg = new ActionFlowMessage(
						null,
						m_rb.getString(UpgrageAgentsMsgID.PROVIDE_UNIQUE_JOB_NAME),
						ActionFlowMessage.MESSAGE_TYPE.ERROR);
				m_messageList.add(msg);
			}
		} catch (GoldImageOperationException e) {
			m_logger.severe("Not able to validate update job name.", e);
		}

		// Agents can be updated to gold image till the image version limit is
		// not reached
		int count = genericBean.getAgentsToUpdate().size();

		// An empty selection is reported, but the check continues. With a count of 0, the
		// restricted-limit check below can still fail only if already-deployed agents exceed the
		// limit.
		if (count == 0) {
			msg = new ActionFlowMessage(null,
					m_rb.getString(UpgrageAgentsMsgID.AGENTS_NOT_SELECTED),
					ActionFlowMessage.MESSAGE_TYPE.ERROR);
			m_messageList.add(msg);
		}

		if (genericBean.getImageVersionType().equals("Restricted")) {
			// The limit stays at 10 when the lookup below throws or returns a blank value.
			String restrictedDeployment = "10";
			int deployedAgents = 0;
			try {
				ArrayList<String> propertyNames = new ArrayList<String>();
				propertyNames.add("restrictedDeployment");
				ArrayList<String> propertyValues = mgr
						.getPropertyNameValuePairsUpdate(propertyNames);

				List<String> agents = mgr.getAgentsOnGoldAgentImage(
						genericBean.getImageVersionName(), null);

				// The deployed count is set before the limit is read. If getAgentsOnGoldAgentImage
				// throws, the count stays 0. If only the property read fails afterwards, the real
				// count is still checked against the default 10.
				deployedAgents = agents.size();

				restrictedDeployment = propertyValues.get(0);
				if (restrictedDeployment == null
						|| restrictedDeployment.equals("")) {
					restrictedDeployment = "10";
				}

			} catch (Exception ex) {
				m_logger.severe(ex.getMessage(), ex);
			}

			// Example: 8 agents deployed and 3 selected give 11, which exceeds a limit of 10, so
			// an error is added; 7 plus 3 equals 10 and passes. The limit must parse as an int,
			// and this parse is outside the try.
			if (deployedAgents + count > Integer
					.parseInt(restrictedDeployment)) {
				String tempStr = m_rb
						.getString(UpgrageAgentsMsgID.MORE_THAN_TEN_AGENTS_FOR_RESTRICTED_VERSION);
				// The placeholders are filled with String.replace rather than MessageFormat, so
				// each occurrence is swapped literally and the rest of the text is left as
				// written.
				tempStr = tempStr.replace("{0}", deployedAgents + "");
				tempStr = tempStr.replace("{1}",
						genericBean.getImageVersionName());
				tempStr = tempStr.replace("{2}", count + "");
				tempStr = tempStr.replace("{3}", restrictedDeployment);

				msg = new ActionFlowMessage(null, tempStr,
						ActionFlowMessage.MESSAGE_TYPE.ERROR);
				m_messageList.add(msg);
			}

		}

		// If there are any messages, throw them back to the user.
		if (null != m_messageList && m_messageList.size() > 0) {
			// Thrown only after every check has run, so the page can show all errors at once.
			throw new ActionValidateException(m_messageList);
		}
	}
}
