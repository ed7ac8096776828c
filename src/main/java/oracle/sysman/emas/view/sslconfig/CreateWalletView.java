package oracle.sysman.emas.view.sslconfig;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.pagemodel.sslconfig.CreateWalletPageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Backing bean for the create wallet/keystore wizard. It reads and writes the view-scoped page
 * model, and hands values to later steps through page flow scope.
 */
public class CreateWalletView {

	private static final Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.sslconfig",
			"oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
	private WalletModel m_model;
	private CreateWalletPageModel m_pagemodel;
	private ResourceBundle m_rscBundle;

	/**
	 * Constructs an instance of CreateWalletView.
	 */
	public CreateWalletView() {

		m_model = (WalletModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
		m_pagemodel = (CreateWalletPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_sslconfig_CreateWalletPageModel");
		m_rscBundle = ResourceBundle.getBundle(
				WalletManagementMsg.class.getName(),
				NLSUtil.getClientLocale());
		// The missing-model error is raised only while the target is up. When the target is down,
		// construction still succeeds with null models, so any later method that touches
		// m_pagemodel will fail instead.
		if (!TargetUtil.currentTargetIsDown()
				&& (m_model == null || m_pagemodel == null)) {
			String errorMsg = m_rscBundle.getString("MODEL_BEAN_ACCESS_ERROR");
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMsg, null);
			FacesContext.getCurrentInstance().addMessage(null, message);
			// Throwing here aborts creation of the bean after the error message has been queued
			// for the page.
			throw new AbortProcessingException(message.getSummary());
		}

	}

	/**
	 * Continue to next step Of the wizard
	 */
	public String processContinue() {
		s_log.finest("CreateWalletView - yesCommandButton");

		// The name and password are copied into page flow scope so the next wizard step can read
		// them after this view scope has ended.
		AdfUtil.pageFlowScope().put("walletName",
				m_pagemodel.getWalletName());
		// The password is stored as a char array rather than a String.
		AdfUtil.pageFlowScope().put("walletPassword",
				m_pagemodel.getWalletPasswordAsCharArray());

		return "goto_as_sslconfig_createWalletAddCR";
	}

	/**
	 * Sets the selected wallet type for the wallet/keystore to be created.
	 * Triggered when the user selects PKCS12/Autologin radio buttons.
	 * 
	 * @param vce
	 *            the value change event
	 */
	public void valueChangeAction(ValueChangeEvent vce) {
		// Unboxing a null new value in the test below throws a NullPointerException, so the radio
		// must always submit true or false. True means Autologin and false means PKCS12.
		Boolean selectedWalletType = (Boolean) vce.getNewValue();
		// Autologin is selected
		if (selectedWalletType) {
			s_log.fine("Autologin: " + selectedWalletType);
			m_pagemodel.setAutoLogin(true);
			m_pagemodel.setSelectedWalletType(selectedWalletType);

			// Don't allow password to be set for Autologin
			m_pagemodel.setWalletPassword("");
			m_pagemodel.setConfirmWalletPassword("");

		} else { // PKCS12 is selected
			s_log.fine("Autologin: " + selectedWalletType);
			m_pagemodel.setAutoLogin(false);
			m_pagemodel.setSelectedWalletType(selectedWalletType);
		}
		// Both password fields are added as partial targets so they re-render with their new
		// enabled state and values after this partial request.
		RequestContext.getCurrentInstance().addPartialTarget(
				FacesContext.getCurrentInstance().getViewRoot()
						.findComponent("emT:walletPassword"));
		RequestContext.getCurrentInstance().addPartialTarget(
				FacesContext.getCurrentInstance().getViewRoot()
						.findComponent("emT:walletConfirmPassword"));
		// Resetting the components drops any submitted value they still hold. Without this, the
		// old text the user typed would be shown again even though the model is now empty.
		if (m_pagemodel.isAutoLogin()) {
			UIXEditableValue password = (UIXEditableValue) FacesContext
					.getCurrentInstance().getViewRoot()
					.findComponent("emT:walletPassword");
			UIXEditableValue confirmPassword = (UIXEditableValue) FacesContext
					.getCurrentInstance().getViewRoot()
					.findComponent("emT:walletConfirmPassword");
			password.resetValue();
			confirmPassword.resetValue();
		}
		// This skips the remaining lifecycle phases, so validation of the other fields does not
		// run on a radio toggle.
		FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * Creates the wallet/keystore based on the informaion provided by the user.
	 * 
	 */
	public void processFinish() {
		try {
			// If this call throws, no success message is stored and no dialog script is sent. The
			// error is reported instead.
			m_pagemodel.processFinish();
			Object[] messageArguments = new Object[] { m_pagemodel
					.getWalletName() };
			// A formatter tied to the client locale is used so the wallet name argument, {0}, is
			// formatted for the user's locale.
			MessageFormat formatter = new MessageFormat("",
					NLSUtil.getClientLocale());
			if (m_pagemodel.isJavaComponent()) {
				formatter.applyPattern(m_rscBundle
						.getString("CREATE_EMPTY_JKS_SUCCESS_MSG"));
			} else {
				formatter.applyPattern(m_rscBundle
						.getString("CREATE_EMPTY_WALLET_SUCCESS_MSG"));
			}

			// Don't show the success message now. It will show when we go back to the
			// Wallet Manager page.
			RequestContext.getCurrentInstance().getPageFlowScope()
					.put("successMessage", formatter.format(messageArguments));
			// The dialog is opened on the client only after the model call has succeeded.
			AdfUtil.addScript("SSLConfig.showSubmitDialog();");
		} catch (Exception e) {
			ViewUtilBean.handleException(e);
		}
	}

	/**
	 * Function to handle any exception.
	 * 
	 * @param e
	 *            the e
	 */
	public static void handleException(Exception e) {
		// For an MBeanException, the wrapped target exception's message is shown instead of the
		// wrapper's own message.
		if (e instanceof MBeanException) {
			MBeanException ex = (MBeanException) e;
			String msg = ex.getTargetException().getLocalizedMessage();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		} else {
			String msg = e.getLocalizedMessage();
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
		}
	}

	/**
	 * Show the dialog box with the "Confirmation" message.
	 * 
	 * @param msg
	 *            the message to show
	 */
	public static void showConfirmation(String msg) {
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg);
	}

	/**
	 * This method shows a confirmation message inline in the page.
	 * 
	 * @param msg
	 */
	public static void showConfirmationInline(String msg) {
		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true,
				"emT:inlineMsgParentLayout");
	}

	/**
	 * This method passes a message (InfoPopup) that should be shown when forward
	 * navigation occurs.
	 * 
	 * @param msg
	 *            the message to pass
	 */
	public static void showConfirmationForward(String msg) {
		AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg, msg, true);
	}

	/**
	 * Closes the current window.
	 */
	public void closeWindow() {
		RequestContext.getCurrentInstance().returnFromDialog(null, null);
	}

	/**
	 * Resets the page model, passes on the pending success message and
	 * returns to the wallet management page.
	 */
	public String processEndCreation() {
		// This restores the defaults used for a new wizard run: Autologin is selected and PKCS12
		// is off.
		m_pagemodel.setSelectedWalletType(true);
		m_pagemodel.setPkcs12(false);

		// Reset pageModel to defaults
		m_pagemodel.setWalletName(null);
		m_pagemodel.setWalletPassword("");
		m_pagemodel.setConfirmWalletPassword("");
		m_pagemodel.setCanonicalPath(null);
		m_pagemodel.setAutoLogin(true);

		// The message stored by processFinish is shown once on the next page and then removed, so
		// it does not show again on a later return.
		String successMessage = (String) RequestContext.getCurrentInstance()
				.getPageFlowScope().get("successMessage");
		if (successMessage != null) {
			showConfirmationForward(successMessage);
			RequestContext.getCurrentInstance().getPageFlowScope()
					.remove("successMessage");
		}
		return "goto_as_sslconfig_walletManagementHome";
	}

	/**
	 * Returns the header text for the create page.
	 * 
	 * @return headerText - header text
	 */
	public String getCreateKeystoreHeader() {
		String headerText = null;
		if (m_pagemodel.isJavaComponent()) {
			headerText = m_rscBundle.getString("CREATE_JKS_HEADER");
		} else {
			headerText = m_rscBundle.getString("CREATE_WALLET");
		}
		return headerText;
	}

	/**
	 * This method to return the description of the wizard page with title
	 * header desc.
	 * 
	 * @return text - title header desc
	 */
	public String getCreateKeystoreHeaderDesc() {
		String text = null;
		if (m_pagemodel.isJavaComponent()) {
			text = m_rscBundle.getString("CREATE_JKS_HEADER_DESC");
		} else {
			text = m_rscBundle.getString("CREATE_HELP");
		}
		return text;
	}

	/**
	 * To return the text for display message based cert/key.
	 * 
	 * @return text - keystore filed name
	 */
	public String getKeystoreName() {
		String text = null;
		if (m_pagemodel.isJavaComponent()) {
			text = m_rscBundle.getString("JKS_NAME");
		} else {
			text = m_rscBundle.getString("WALLET_NAME");
		}
		return text;
	}

	/**
	 * To return the text for display message based cert/key.
	 * 
	 * @return text - keystore password label
	 */
	public String getKeystorePwd() {
		String text = null;
		if (m_pagemodel.isJavaComponent()) {
			text = m_rscBundle.getString("JKS_PASSWORD");
		} else {
			text = m_rscBundle.getString("WALLET_PASSWORD");
		}
		return text;
	}

	/**
	 * To return the text for display message based cert/key.
	 * 
	 * @return text - keystore confirm password label
	 */
	public String getKeystoreConfirmPwd() {
		String text = null;
		if (m_pagemodel.isJavaComponent()) {
			text = m_rscBundle.getString("JKS_CONFIRM_PASSWORD");
		} else {
			text = m_rscBundle.getString("WALLET_CONFIRM_PASSWORD");
		}
		return text;
	}
}
