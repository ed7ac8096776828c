package oracle.sysman.emas.view.sslconfig;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.sslconfig.WalletModel;
import oracle.sysman.emas.model.sslconfig.WalletUtil;
import oracle.sysman.emas.pagemodel.sslconfig.ImportWalletPageModel;
import oracle.sysman.emas.rsc.sslconfig.WalletManagementMsg;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Backing bean for the import wallet/keystore page. The JKS or wallet labels and navigation depend
 * on whether the page model is for a Java component.
 */
public class ImportWalletViewBean {

	private static final Logger s_log = Logger.getLogger(
			"oracle.sysman.emas.sslconfig",
			"oracle.sysman.emas.rsc.sslconfig.SSLLogMsg");
	private WalletModel m_model;
	private ImportWalletPageModel m_pagemodel;
	private ResourceBundle m_rscBundle;

	public final static String BEAN_NAME = "emas_view_sslconfig_ImportWalletViewBean";

	/**
	 * Constructs an instance of ImportWalletViewBean
	 */
	public ImportWalletViewBean() {

		m_model = (WalletModel) EMObjectUtil
				.getEMObject("viewScope.emas_model_sslconfig_WalletModel");
		m_pagemodel = (ImportWalletPageModel) EMObjectUtil
				.getEMObject("viewScope.emas_pagemodel_sslconfig_ImportWalletPageModel");
		m_rscBundle = ResourceBundle.getBundle(
				WalletManagementMsg.class.getName(),
				NLSUtil.getClientLocale());
		// As with creation, the missing-model error is raised only while the target is up.
		if (!TargetUtil.currentTargetIsDown()
				&& (m_model == null || m_pagemodel == null)) {
			String errorMsg = m_rscBundle.getString("MODEL_BEAN_ACCESS_ERROR");
			FacesMessage message = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMsg, null);
			FacesContext.getCurrentInstance().addMessage(null, message);
			throw new AbortProcessingException(message.getSummary());
		}

	}

	/**
	 * Reads the wallet/keystore file uploaded by the user.
	 * 
	 * @param event
	 *            the fileuploadevent
	 */
	public void fileUploaded(ValueChangeEvent event) {
		try {
			UploadedFile file = (UploadedFile) event.getNewValue();
			s_log.finest("upload file :" + file);
			// A null file means the upload was cleared. The bytes already read are then kept
			// unchanged.
			if (file != null) {
				// The whole upload is read into memory, and processImport checks for this byte
				// array.
				m_pagemodel.setWalletByteArray(WalletUtil
						.convertWalletToByteArray(file.getInputStream()));
			}
		} catch (IOException e) {
			ViewUtilBean.handleException(e);
		}
	}

	/**
	 * Sets the selected wallet type for the wallet/keystore to be imported.
	 * Triggered when the user selects the wallet type radio buttons.
	 * 
	 * @param vce
	 *            the value change event
	 */
	public void valueChangeAction(ValueChangeEvent vce) {
		Boolean selectedWalletType = (Boolean) vce.getNewValue();

		// PKCS12 is selected
		if (!selectedWalletType) {
			m_pagemodel.setPkcs12(true);
			m_pagemodel.setSelectedWalletType(selectedWalletType);
		} else {
			m_pagemodel.setPkcs12(false);

			// Clear the password when PKCS12 is not selected
			m_pagemodel.setWalletPassword("");
			m_pagemodel.setSelectedWalletType(selectedWalletType);

		}

		RequestContext.getCurrentInstance().addPartialTarget(
				FacesContext.getCurrentInstance().getViewRoot()
						.findComponent("emT:walletPassword"));
		// When PKCS12 is not selected, the component's submitted value is reset so the cleared
		// password is not shown again.
		if (!m_pagemodel.getPkcs12()) {
			UIXEditableValue password = (UIXEditableValue) FacesContext
					.getCurrentInstance().getViewRoot()
					.findComponent("emT:walletPassword");
			password.resetValue();
		}
		FacesContext.getCurrentInstance().renderResponse();
	}

	/**
	 * Imports the uploaded wallet/keystore.
	 * 
	 * @return the next nav flag
	 */
	public String processImport() {
		try {
			// Without uploaded bytes, the user gets an error message. The exception thrown is
			// caught below, which returns null so the user stays on this page.
			if (m_pagemodel.getWalletByteArray() == null) {
				String errorMsg = null;
				if (m_pagemodel.isJavaComponent()) {
					errorMsg = m_rscBundle.getString("SELECT_JKS_ERR");
				} else {
					errorMsg = m_rscBundle.getString("SELECT_WALLET_ERR");
				}
				FacesMessage message = new FacesMessage(
						FacesMessage.SEVERITY_ERROR, errorMsg, null);
				FacesContext.getCurrentInstance().addMessage(null, message);
				throw new AbortProcessingException(message.getSummary());
			}

			m_pagemodel.processImport();
			Object[] messageArguments = new Object[] { m_pagemodel
					.getWalletName() };
			MessageFormat formatter = new MessageFormat("",
					NLSUtil.getClientLocale());
			if (m_pagemodel.isJavaComponent()) {
				formatter.applyPattern(m_rscBundle
						.getString("IMPORT_JKS_SUCCESS_MSG"));
			} else {
				formatter.applyPattern(m_rscBundle
						.getString("IMPORT_WALLET_SUCCESS_MSG"));
			}
			// The message is put in page flow scope and then read straight back and removed. The
			// net effect is that it is passed forward to the next page once.
			RequestContext.getCurrentInstance()
					.getPageFlowScope()
					.put("successMessage", formatter.format(messageArguments));
			// Reset pageModel to defaults
			m_pagemodel.setSelectedWalletType(false);
			m_pagemodel.setWalletName(null);
			m_pagemodel.setWalletPassword("");
			m_pagemodel.setCanonicalPath("");

			String successMessage = (String) RequestContext
					.getCurrentInstance().getPageFlowScope()
					.get("successMessage");
			if (successMessage != null) {
				CreateWalletView.showConfirmationForward(successMessage);
				RequestContext.getCurrentInstance().getPageFlowScope()
						.remove("successMessage");
			}
		} catch (Exception e) {
			// Returning null keeps the user on the current page so they can correct the input.
			ViewUtilBean.handleException(e);
			return null;
		}
		// Navigation goes to the keystore or wallet home page, matching the component type, just
		// as processCancel does.
		if (m_pagemodel.isJavaComponent()) {
			return "goto_as_sslconfig_keystoreManagementHome";
		} else {
			return "goto_as_sslconfig_walletManagementHome";
		}
	}

	/**
	 * This method cancels the import operation and redirects to the keystore
	 * or wallet management page.
	 * 
	 * @return nav rule
	 */
	public String processCancel() {
		if (m_pagemodel.isJavaComponent()) {
			return "goto_as_sslconfig_keystoreManagementHome";
		} else {
			return "goto_as_sslconfig_walletManagementHome";
		}
	}

	/**
	 * Returns the header text for the import page.
	 * 
	 * @return headerText - header text
	 */
	public String getImportKeystoreHeader() {
		String headerText = null;
		if (m_pagemodel.isJavaComponent()) {
			headerText = m_rscBundle.getString("IMPORT_JKS_HEADER");
		} else {
			headerText = m_rscBundle.getString("IMPORT_WALLET");
		}
		return headerText;
	}

	/**
	 * This method is to return the description of the wizard page with title
	 * header desc.
	 * 
	 * @return text - title header desc
	 */
	public String getImportKeystoreHeaderDesc() {
		String text = null;
		if (m_pagemodel.isJavaComponent()) {
			text = m_rscBundle.getString("IMPORT_JKS_HEADER_DESC");
		} else {
			text = m_rscBundle.getString("IMPORT_WALLET_HELP");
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

}
