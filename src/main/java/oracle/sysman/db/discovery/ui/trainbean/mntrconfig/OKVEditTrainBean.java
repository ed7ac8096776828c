/*
 * Runs the multi-step edit flow for an OKV configuration. doNext starts a progress dialog that
 * calls doValidation through the EL expression on pageFlowScope.trainBean, and processSubmit
 * starts one that calls doSave. Both callbacks report their outcome on the handler returned by
 * ProgressHandler.getStoredProgressHandler(). The backing bean is read once from page flow scope
 * when the bean is constructed, and validation and save both use it. Validation errors go to a
 * popup held by the page model and keep the train on its step; otherwise doValidation navigates
 * itself.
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
import oracle.sysman.db.discovery.beans.mntrconfig.OKVEditBean;
import oracle.sysman.db.discovery.target.manager.save.OKVAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.OKVEditPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OKVEditTrainBean extends AbstractTrainViewBean {
	private static final Logger	m_log					= Logger.getLogger(OKVEditTrainBean.class);
	/**
	 * Set only in the constructor from page flow scope; it is null if the entry is absent, a case
	 * that doSave logs.
	 */
	private OKVEditBean			backingBean;
	/**
	 * Page key passed to IntegrationManager.getPageURL when the request carries no acceptable
	 * returnUrl.
	 */
	private static final String	MANUAL_ADD_FLOW_RETURN_URL	= "sdk-core-discovery-home-addTargetsManually";

	/**
	 * The backing bean is read here, so page flow scope must already hold bean_editOKV when this
	 * bean is created.
	 */
	public OKVEditTrainBean() {
		super();
		initBackingBean();
		m_log.fine("OKVEditTrainBean :Creating train bean OKVEditBean: task flow called ");
	}

	/**
	 * Starts a progress dialog that invokes doSave, and calls doCancel when the dialog is closed.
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
	 * Always returns null, so the action leaves the train on the current page; any move forward
	 * happens later inside doValidation.
	 */
	public String processNext(int stepNum) {

		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.doValidation}");
		// The step number is passed as an Integer to match setArgTypes, which is why doValidation
		// takes an Integer parameter.
		ph.setArgs(new Object[] { stepNum });
		ph.setArgTypes(new Class[] { Integer.class });
		ph.setTaskName("Validation");
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setDisplayAllProgressTexts(false);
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

	/**
	 * Ignores its argument. The target comes from the returnUrl request parameter, and the
	 * manual-add page is used when that parameter is absent or fails isLocalUrl.
	 */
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
	 * Accepts relative references and absolute http or https URLs whose host matches the request's
	 * server name. For example, "/em/page" has no scheme and no authority, so it returns true,
	 * while "//host/page" has an authority and no scheme, so it returns false.
	 */
	private static boolean isLocalUrl(HttpServletRequest request, String url) {
		try {
			URI uri = new URI(url.trim());
			String scheme = uri.getScheme();
			if (scheme == null && uri.getRawAuthority() == null && !url.trim().startsWith("//")) {
				return true;
			}
			// The host comparison ignores case. Any scheme other than http or https returns false
			// whatever its host is.
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e) {
			// An unparseable string counts as non-local, so setReturnURL falls back to the default
			// page.
			return false;
		}
	}

	public String getProcessName() {
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle =
				ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
						locale);
		// Throws MissingResourceException if the title key is absent for the client locale.
		return resourceBundle.getString("EDIT_OKV_TITLE");
	}

	public Object getResult() {
		return null;
	}

	public void initializeTaskFlow() {
		m_log.finer("Task Flow initializer called : OKVEditTrainBean");
	}

	private void initBackingBean() {
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (OKVEditBean) pageFlowScope.get("bean_editOKV");
		m_log.finest("OKVEditTrainBean : initBackingBean : " + backingBean);
	}

	/**
	 * Calls super.doNext first. On steps 1 and 2 it discards that outcome and returns null after
	 * launching validation, so the train waits for doValidation; on other steps it returns the
	 * parent's outcome unchanged.
	 */
	@Override
	public String doNext() {
		String retVal = super.doNext();
		int stepNum = getCurrentStep();
		switch (stepNum) {
		case 1:
			retVal = processNext(stepNum);
			break;
		case 2:
			retVal = processNext(stepNum);
			break;
		}

		return retVal;
	}

	public String doValidation(Integer stepNumArg) {
		int stepNum = stepNumArg;

		// This outcome only decides whether to navigate below, and it is replaced by null when
		// validation reports errors.
		String retVal = super.doNext();
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		List<String> errors = backingBean.doNextValidation(stepNum);

		ph.setDisplayAllProgressTexts(false);
		ph.setCurrentMessage("Validation Done.");
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);

		// Wraps each error in its own paragraph. The closing tags are added only when there are
		// errors, which is also the only case in which the text is used.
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
			OKVEditPropertiesPageModel bean =
					(OKVEditPropertiesPageModel) AdfUtil.resolveVariable("pageFlowScope.pagemodel_editOKV");

			RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
			RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
			RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();

			String testConnectionErrPopupMessage = msg.toString();
			bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);
			// A message containing "Failure" shows and enables the extra popup button; otherwise
			// that button is hidden. The cancel label is set in both branches.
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
			retVal = null;
			testConnectionErrPopup.show(new RichPopup.PopupHints());
		}

		// With no errors, a second super.doNext call supplies the outcome, which is passed
		// straight to the NavigationHandler instead of only being returned.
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
		// A null backing bean is logged, but the save is still attempted; any exception the save
		// manager throws ends in the catch block.
		if (backingBean == null) {
			m_log.severe("OKVEditTrainBean :Backing Bean is null while submitting user changes : "
					+ backingBean);
		}

		try {
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit :Calling DoSave ");
			}
			saveManager.doModify(backingBean);
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit: Completed DoSave ");
			}

			// On success, the handler shows the saved message and is marked COMPLETED.
			String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n";
			ph.setCurrentMessage(msg);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.COMPLETED);

			if (m_log.isFinerEnabled()) {
				m_log.exiting(getClass().getName(), "doSave");
			}

		}
		catch (Exception e) {
			m_log.severe("OKV Cluster Monitoring Config, exception caught while saving changes", e);
			// Any exception marks the progress FAILED and appends e.getMessage() to the not-saved
			// text; a null message is appended as the text "null".
			String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
			msg += e.getMessage();
			ph.setCurrentMessage(msg);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);

		}
	}

	/**
	 * Looks up msgId in the client-locale bundle on every call; a missing key throws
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
