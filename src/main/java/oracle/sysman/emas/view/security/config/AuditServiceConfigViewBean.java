/*
 * Backs the audit policy configuration page by forwarding user actions to the page model held in
 * view scope under "emas_pagemodel_security_auditSvcConfig". The model is looked up once per bean
 * instance and cached in a field. Changing the component sets the model's selected component and
 * reloads its policy data. Apply submits the policy and reports success or failure in a dialog,
 * and revert reloads the data. Both then refresh the same page regions through partial targets.
 */
package oracle.sysman.emas.view.security.config;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.audit.AuditServiceException;
import oracle.sysman.emas.pagemodel.security.config.AuditServiceConfigPageModel;
import oracle.sysman.emas.view.security.RichTableUtil;

public class AuditServiceConfigViewBean implements AdvConfirmationDlgListener
{
	private static Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.security",
			"oracle.sysman.emas.rsc.security.SecurityLogMsg");

	public static final String BEAN_NAME = "emas_view_security_auditSvcConfig";

	private AuditServiceConfigPageModel m_auditServiceConfigPageModel;

	public AuditServiceConfigViewBean()
	{
	}


	private AuditServiceConfigPageModel getAuditSvcConfigPageModel()
	{
		// The lookup runs only on first access, so every later call uses the same model object.
		if (m_auditServiceConfigPageModel == null)
		{
			m_auditServiceConfigPageModel =
				(AuditServiceConfigPageModel)
				EMObjectUtil.getEMObject("viewScope.emas_pagemodel_security_auditSvcConfig");
		}

		return m_auditServiceConfigPageModel;

	}

	public String changeComponentName(ValueChangeEvent event)
			throws AuditServiceException
	{
		// The selected component must be set before loadAuditPolicyData, so that the reload reads
		// policy data for the newly chosen component.
		getAuditSvcConfigPageModel()
		.selectedComponent = (String)event.getNewValue();

		getAuditSvcConfigPageModel().loadAuditPolicyData();

		AdfUtil.addPartialTarget("emT:preset1");

		return "go_audSvcConfig";
	}

	public void applyAuditPolicy() throws OpenDataException, AuditServiceException 
	{
		ResourceBundle bundle = ResourceBundle.getBundle(
				"oracle.sysman.emas.rsc.audit.AuditMsg",
				getAuditSvcConfigPageModel().getLocale());

		// Any exception, from the submit or from building the message, is shown in a dialog
		// instead of propagating, so the three partial refreshes below run after both success and
		// failure.
		try{			
			getAuditSvcConfigPageModel().submitAuditPolicy();

			// The bundle entry is a format pattern whose single argument is the model's component
			// name.
			String msg = String.format(
					bundle.getString("POLICY_CONFIG_SUCCESS_MESSAGE"),
					getAuditSvcConfigPageModel().getComponentName());

			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true, "emT:inlineMsgParentLayout");

		} catch (Exception e) {
			RichTableUtil.showMessageDialog(e);
		}
		AdfUtil.addPartialTarget("emT:auditPolicyconfig05");
		AdfUtil.addPartialTarget("emT:auditPolicyCongig06");
		AdfUtil.addPartialTarget("emT:preset1");
	}

	public void revertAuditPolicy(ActionEvent e) throws AuditServiceException {
		getAuditSvcConfigPageModel().loadAuditPolicyData();

		AdfUtil.addPartialTarget("emT:auditPolicyconfig05");
		AdfUtil.addPartialTarget("emT:auditPolicyCongig06");
		AdfUtil.addPartialTarget("emT:preset1");
	}

	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData)
	{
		// Every confirmation gets a new empty map back, whatever the event or data.
		HashMap action = new HashMap();

		return action;

	}

	public String cancelAction()
	{
		return "go_securityConfig";
	}
}
