/*
 * Drives the train for adding an OKV server target by hand, pairing each validation and the final
 * save with a progress dialog. On steps 1 and 2, doNext calls processNext, which launches a dialog
 * that invokes doValidation through the trainBean EL expression. doValidation asks the backing
 * bean for errors, then either fills and shows the error popup on the page model or navigates
 * forward itself. processSubmit opens a dialog that runs doSave, which saves through
 * doSaveOKVServer and reports the result. The backing bean is taken from the page flow scope once,
 * in the constructor.
 */
package oracle.sysman.db.discovery.ui.trainbean.manualadd;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.OKVServerAddBean;
import oracle.sysman.db.discovery.target.manager.save.OKVAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.manualadd.OKVServerAddPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class OKVServerAddTrainBean extends AbstractTrainViewBean
{
	private static final Logger m_log= Logger.getLogger(OKVServerAddTrainBean.class);

	/**
	 * Read under the key bean_addOKV and cast to OKVServerAddBean, so the scope must hold that
	 * type for the cast to succeed.
	 */
	private OKVServerAddBean backingBean;

	/**
	 * Fallback page for setReturnURL when the request carries no accepted returnUrl.
	 */
	private static final String MANUAL_ADD_FLOW_RETURN_URL = "sdk-core-discovery-home-addTargetsManually";

	public OKVServerAddTrainBean() 
	{
		initBackingBean();
		m_log.fine("OKVServerAddTrainBean :Creating train bean OKVServerAddBean: task flow called ");
	}  

	/**
	 * The save itself happens in doSave, which the dialog calls by EL. Closing the dialog triggers
	 * doCancel.
	 */
	public void processSubmit(ActionEvent actionEvent) {

		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.doSave}");
		ph.setTaskName(DiscoveryUtil.getMessage("TARGET_SAVE_MSG"));
		// Option to display the succes messages from returned result
		ph.setDisplayAllProgressTexts(true);
		ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
		ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
		ph.launchProgress();
	}

	/**
	 * The null return keeps the page where it is. The dialog passes stepNum to doValidation as an
	 * Integer, matching the argument type set here, closes itself once that method sets COMPLETED,
	 * and shows this success message.
	 */
	public String processNext(int stepNum) {
		ProgressHandler ph = new ProgressHandler();
		ph.setMethod("#{pageFlowScope.trainBean.doValidation}");
		ph.setArgs(new Object[]{stepNum});
		ph.setArgTypes(new Class[] { Integer.class});
		ph.setTaskName("Validation");
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		ph.setSuccessMessage("Validation Completed");
		ph.launchProgress();
		return null;
	}        

	public String doCancel()
	{
		return super.doCancel();
	}

	public void processCancel(ActionEvent actionEvent) {

	}  

	public void setReturnURL(String returnURL)
	{
		FacesContext fContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		// Get application context path
		ServletContext context = request.getSession().getServletContext();
		String returnUrl = request.getParameter("returnUrl");
		// A null parameter, or one that isLocalUrl refuses, is replaced with the manual-add page
		// URL built by IntegrationManager.
		if (returnUrl == null || !isLocalUrl(returnUrl, request)) {
			returnUrl = IntegrationManager.getPageURL(context, request, MANUAL_ADD_FLOW_RETURN_URL, null);
		}

		super.setReturnURL(returnUrl);
	}

	/**
	 * Accepts a scheme-less value without an authority that does not begin with two slashes, such
	 * as /a/b. Accepts a URL with an authority only if its scheme is absent, http or https and its
	 * host matches request.getServerName(), ignoring case. A URISyntaxException gives false.
	 */
	private static boolean isLocalUrl(String url, HttpServletRequest request)
	{
		try {
			URI uri = new URI(url);
			if (uri.getRawAuthority() == null) {
				return uri.getScheme() == null && !url.startsWith("//");
			}
			String scheme = uri.getScheme();
			return (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null
					&& uri.getHost().equalsIgnoreCase(request.getServerName());
		} catch (URISyntaxException e) {
			return false;
		}
	}

	public String getProcessName()
	{
		Locale       locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
		return resourceBundle.getString("ADD_OKV_SERVER_TITLE");
	}

	public Object getResult()
	{
		return null;
	}

	public void initializeTaskFlow() {
		m_log.finer("Task Flow initializer called : OKVServerAddTrainBean");
	}

	/**
	 * Must run while the page flow scope is active, which is why the constructor calls it.
	 */
	private void initBackingBean()
	{
		Map   pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();	        
		backingBean = (OKVServerAddBean)pageFlowScope.get("bean_addOKV");
		m_log.finest("OKVServerAddTrainBean : initBackingBean : " + backingBean);
	}

	@Override
	public String doNext()
	{
		String retVal = super.doNext();
		int stepNum = getCurrentStep();
		// Steps 1 and 2 return null from processNext so that navigation waits for doValidation.
		// Other steps keep the superclass outcome.
		switch(stepNum)
		{
		case 1: retVal = processNext(stepNum);
		break;
		case 2:retVal = processNext(stepNum);
		default :
			break;
		}
		return retVal;
	}

	/**
	 * The dialog status is set to COMPLETED before the errors are looked at, so the dialog closes
	 * in both the error and the success case.
	 */
	public String doValidation(Integer stepNumArg) {
		int stepNum = stepNumArg;
		String retVal = super.doNext();
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		List<String> errors = backingBean.doNextValidation(stepNum);

		ph.setCurrentMessage("Validation Done.");
		ph.setValue((long) 0);
		ph.setStatus(ProgressHandler.Status.COMPLETED);

		StringBuilder msg = new StringBuilder("<html><body>");
		// Errors are wrapped one per paragraph inside HTML. For one error e1 the popup text is
		// <html><body><p>e1</p></body></html>.
		if (errors != null && errors.size() > 0)
		{
			for (String error : errors)
			{
				msg.append("<p>");
				msg.append(error);
				msg.append("</p>");
			}
			msg.append("</body></html>");
		}
		
		if (errors != null  && errors.size() > 0) {
			OKVServerAddPropertiesPageModel bean = (OKVServerAddPropertiesPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_addOKV");

			RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
			RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
			RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();
			
			String testConnectionErrPopupMessage = msg.toString();
			bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);

			// A match on any listed error code or localized message hides the popup's second
			// button and labels the cancel button OK. Any other error keeps the label Cancel.
			if (testConnectionErrPopupMessage != null &&
					(testConnectionErrPopupMessage.contains("ORA-01005")
							|| testConnectionErrPopupMessage.contains("ORA-01017")
							|| testConnectionErrPopupMessage.contains("ORA-28000")
							|| testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED"))
							|| testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR"))
							|| testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART"))
							|| testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_HOST"))
							|| testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_PORT"))
							|| testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG")))) {
				testConnectionErrPopupButton.setVisible(false);
				testConnectionErrPopupCancelButton.setText(getMessage("OK"));
			} else {
				testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
			}

			testConnectionErrPopup.show(new RichPopup.PopupHints());
			retVal = null;

		}
		// With no errors, a fresh superclass outcome is handed to the navigation handler directly,
		// since the action that opened the dialog returned null.
		if (retVal != null)
		{
			String outcome = super.doNext();
			FacesContext context = FacesContext.getCurrentInstance();
			NavigationHandler handler = context.getApplication().getNavigationHandler();
			handler.handleNavigation(context, null, outcome);
		}
		return retVal;
	}

	/**
	 * Uses the progress handler stored by processSubmit. A null backing bean is only logged, and
	 * the save is attempted anyway.
	 */
	public void doSave(){
		if (m_log.isFinerEnabled())
			m_log.entering(this.getClass().getName(),"doSave");
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		OKVAddSaveManager saveManager = new OKVAddSaveManager();
		if (backingBean == null) {
			if (backingBean == null) {
				m_log.severe("OKVServerAddTrainBean :Backing Bean is null while submitting user changes : " + this.backingBean, new Object[0]);
			}
		}

		try
		{
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit :Calling DoSave ");
			}

			// The server variant of the save manager call, in place of the plain doSave.
			saveManager.doSaveOKVServer(backingBean);
			if (m_log.isFineEnabled()) {
				m_log.fine("Submit: Completed DoSave ");
			}

			String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n" ;
			ph.setCurrentMessage(msg);
			ph.setValue((long) 0);
			ph.setStatus(ProgressHandler.Status.COMPLETED);
			if (m_log.isFinerEnabled())
				m_log.exiting(this.getClass().getName(),"doSave");
		}
		catch (Exception e)
		{
			m_log.severe("OKV Server Manual Add, exception caught while saving changes", e);
			String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n" ;
			msg = msg + e.getMessage(); 
			ph.setCurrentMessage(msg);
			ph.setValue((long) 0);
			ph.setStatus(ProgressHandler.Status.FAILED);
		}
	}
	
	/**
	 * Looks up the key in the DbDiscoveryUiMsg bundle for the client locale, and an unknown key
	 * throws MissingResourceException.
	 */
	public String getMessage(String msgId)
	{
		String retVal = null;
		Locale       locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", locale);
		retVal = resourceBundle.getString(msgId);

		return retVal;
	}
}
