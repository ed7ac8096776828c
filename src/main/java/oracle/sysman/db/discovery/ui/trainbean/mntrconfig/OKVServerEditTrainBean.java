/*
 * Runs a one-validation-step edit flow for an OKV server configuration. Moving past step 1
 * launches a progress dialog that calls doValidation through pageFlowScope.trainBean, and
 * processSubmit launches one that calls doSave, which hands the backing bean to
 * OKVAddSaveManager.doModifyOKVServer. Each callback reports its result on the stored
 * ProgressHandler. The backing bean is taken from page flow scope in the constructor and shared by
 * validation and save. Errors open a popup on the server page model instead of advancing the
 * train.
 */
package oracle.sysman.db.discovery.ui.trainbean.mntrconfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.OKVServerEditBean;
import oracle.sysman.db.discovery.target.manager.save.OKVAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.OKVServerEditPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OKVServerEditTrainBean extends AbstractTrainViewBean {
	private static final Logger	m_log					= Logger.getLogger(OKVServerEditTrainBean.class);
	/**
	 * Cast from the bean_editOKV page flow entry, so that entry must hold an OKVServerEditBean or
	 * construction throws ClassCastException; it is null if the entry is absent.
	 */
	private OKVServerEditBean	backingBean;
	/**
	 * Fallback page key used when the request's returnUrl parameter is missing or not local.
	 */
	private static final String	MANUAL_ADD_FLOW_RETURN_URL	= "sdk-core-discovery-home-addTargetsManually";

	public OKVServerEditTrainBean() {
		super();
		initBackingBean();
		m_log.fine("OKVServerEditTrainBean :Creating train bean OKVServerEditBean: task flow called ");
	}

	/**
	 * The progress dialog calls doSave to do the work, and doCancel runs when the dialog closes.
	 */
	public void processSubmit(ActionEvent actionEvent) {
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.doSave}");
		ph.setTaskName(DiscoveryUtil.getMessage("TARGET_SAVE_MSG"));
		ph.setDisplayAllProgressTexts(true);
		ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
		ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
		ph.launchProgress();
	}

	/**
	 * Launches doValidation with the step number as its single Integer argument and returns null,
	 * so the current page stays until validation navigates.
	 */
	public String processNext(int stepNum) {

		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.doValidation}");
		ph.setArgs(new Object[] { stepNum });
		ph.setArgTypes(new Class[] { Integer.class });
		ph.setTaskName("Validation");
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setSuccessMessage("Validation Completed");

		ph.launchProgress();

		return null;
	}

	@Override
	public String doCancel() {
		return super.doCancel();
	}

	public void processCancel(ActionEvent actionEvent) {
	}

	@Override
	public void setReturnURL(String returnURL) {

		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();

		ServletContext context = request.getSession().getServletContext();

		String returnUrl = request.getParameter("returnUrl");

		if (returnUrl == null || !isLocalUrl(request, returnUrl)) {
			returnUrl = IntegrationManager.getPageURL(context, request, MANUAL_ADD_FLOW_RETURN_URL, null);
		}

		super.setReturnURL(returnUrl);
	}

	/**
	 * Returns true for a reference with no scheme, no authority and no leading "//", such as
	 * "/em/page". Otherwise the scheme must be http or https and the host must equal
	 * request.getServerName() ignoring case. A URISyntaxException yields false.
	 */
	private static boolean isLocalUrl(HttpServletRequest request, String url) {
		try {
			URI uri = new URI(url.trim());
			String scheme = uri.getScheme();
			if (scheme == null && uri.getRawAuthority() == null && !url.trim().startsWith("//")) {
				return true;
			}
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e) {
			return false;
		}
	}

	/**
	 * Reads the flow title from the client-locale message bundle; a missing key throws
	 * MissingResourceException.
	 */
	public String getProcessName() {
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle =
				ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
						locale);
		return resourceBundle.getString("EDIT_OKV_SERVER_TITLE");
	}

	public Object getResult() {
		return null;
	}

	public void initializeTaskFlow() {
		m_log.finer("Task Flow initializer called : OKVServerEditTrainBean");
	}

	private void initBackingBean() {
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (OKVServerEditBean) pageFlowScope.get("bean_editOKV");
		m_log.finest("OKVServerEditTrainBean : initBackingBean : " + backingBean);
	}

	@Override
	public String doNext() {
		String retVal = super.doNext();
		int stepNum = getCurrentStep();
		switch (stepNum) {
		case 1:
			retVal = processNext(stepNum);
			break;
		}
		return retVal;
	}

	public String doValidation(Integer stepNumArg) {
		int stepNum = stepNumArg;

		// A non-null result from the parent is what allows navigation at the end of this method
		// when no errors are found.
		String retVal = super.doNext();
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		// The backing bean decides what counts as an error for this step; a null or empty list
		// means the step passed.
		List<String> errors = backingBean.doNextValidation(stepNum);
		ph.setCurrentMessage("Validation Done.");
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);

		// Each error becomes one paragraph; the closing tags are appended only when the list is
		// non-empty.
		StringBuilder msg = new StringBuilder("<html><body>");
		if (errors != null && errors.size() > 0) {
			for (String error : errors) {
				msg.append("<p>");
				msg.append(error);
				msg.append("</p>");
			}
			msg.append("</body></html>");
		}

		// Validation errors are shown in the error popup and keep the train on the current step
		if (errors != null && errors.size() > 0) {
			OKVServerEditPropertiesPageModel bean =
					(OKVServerEditPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_editOKV");
			RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
			RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
			RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();

			String testConnectionErrPopupMessage = msg.toString();
			bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
			// The extra popup button is shown and enabled only when the combined text contains
			// "Failure"; otherwise it is hidden, and the cancel label is set either way.
			if (testConnectionErrPopupMessage != null
					&& testConnectionErrPopupMessage.contains("Failure")) {
				testConnectionErrPopupButton.setVisible(true);
				testConnectionErrPopupButton.setDisabled(false);
				testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
			}
			else {
				testConnectionErrPopupButton.setVisible(false);
				testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
			}
			// Nulling the result keeps the train on the current step while the popup is open.
			retVal = null;
			testConnectionErrPopup.show(new RichPopup.PopupHints());
		}

		// Navigation is driven directly through the NavigationHandler, using the outcome of a
		// further super.doNext call.
		if (retVal != null) {
			String outcome = super.doNext();
			FacesContext context = FacesContext.getCurrentInstance();
			context.getApplication().getNavigationHandler().handleNavigation(context, null, outcome);
		}

		return retVal;
	}

	public void doSave() {
		if (m_log.isFinerEnabled()) {
			m_log.entering(getClass().getName(), "doSave");
		}
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		OKVAddSaveManager saveManager = new OKVAddSaveManager();
		// A missing backing bean is only logged; the save call still runs, and its exception, if
		// any, is handled below.
		if (backingBean == null) {
			m_log.severe("OKVServerEditTrainBean :Backing Bean is null while submitting user changes : "
					+ backingBean);
		}

		try {
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit :Calling DoSave ");
			}
			saveManager.doModifyOKVServer(backingBean);
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit: Completed DoSave ");
			}

			// Success sets the saved message and marks the progress COMPLETED.
			String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n";
			ph.setCurrentMessage(msg);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.COMPLETED);

			if (m_log.isFinerEnabled()) {
				m_log.exiting(getClass().getName(), "doSave");
			}

		}
		catch (Exception e) {
			m_log.severe("OKV Server Monitoring Config, exception caught while saving changes", e);
			// The failure text is the not-saved message, a newline and the exception's message,
			// and the progress is then marked FAILED.
			String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
			msg += e.getMessage();
			ph.setCurrentMessage(msg);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);

		}
	}

	/**
	 * Resolves msgId against the client-locale bundle each time it is called; an unknown id throws
	 * MissingResourceException.
	 */
	public String getMessage(String msgId) {
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle =
				ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
						locale);
		return resourceBundle.getString(msgId);
	}
}
