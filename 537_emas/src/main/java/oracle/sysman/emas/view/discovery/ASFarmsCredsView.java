/*
 * Backs a credentials form by binding it to a view-scoped model that is looked up by name, and
 * runs the form's submit and cancel actions. Each action re-fetches the model first, then takes
 * its navigation outcome from the model's target type. Submit probes the configured admin console
 * and FMW URLs over HTTP before asking the model to validate the agent and save. Failures become
 * error FacesMessages built from the WLDiscoveryMsg bundle, and submit returns null so the page
 * stays shown.
 */
package oracle.sysman.emas.view.discovery;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.discovery.ASFarmsCredsModel;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;
import oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg;

public class ASFarmsCredsView extends EMASObject {

	public static final String BEAN_NAME = "emas_view_discovery_ASFarmsCredsView";
	public static final String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_ASFarmsCredsModel";
	
	private static final Logger m_log = Logger.getLogger(ASFarmsCredsView.class);
	
	private ASFarmsCredsModel _model;
	/**
	 * The bundle is resolved once per instance, with the locale in effect at construction.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(WLDiscoveryMsg.class.getName(), getLocale());

	public ASFarmsCredsView() {
		// Every getter and setter uses _model directly, so it must be fetched here before the form
		// binds any values.
		fetchModel();
	}

	public String getUsername() {
		return _model.getUsername();
	}

	public void setUsername(String m_username) {
		_model.setUsername(m_username);
	}

	public String getPassword() {
		return _model.getPassword();
	}

	public void setPassword(String m_password) {
		_model.setPassword(m_password);
	}
	
	public String cancelChanges() {
		String retu = null;
		try {
			fetchModel();
			// The outcome is computed before cancelChanges runs, so if cancelChanges throws, the
			// catch still returns this home page.
			retu = AddWLStep2Model.getHomePage(_model.getTargetType()); 
				_model.cancelChanges();
			return retu;

		} catch(Exception ex) {
			m_log.severe("Error in cancel", ex);
			return retu;
		}
	}
	
	private void fetchModel() {
		_model = (ASFarmsCredsModel)EMObjectUtil.getEMObject(BEAN_NAME_MODEL);

	}
	
	public String submitChanges() {
		try {
			
			fetchModel();
			String result = null;

			// A failed URL check has already posted its own message, and returning null keeps the
			// user on the page.
			if(!validateURLs()) return null;

			boolean isAgentValid = _model.validateAgent(getConnection());
			// When the agent is invalid, result stays null and nothing is submitted.
			if(isAgentValid) {
				result = AddWLStep2Model.getHomePage(_model.getTargetType());
				_model.submitChanges();
			}
			return result;

		}
		catch(Throwable th) {
			// Wrapping the Throwable lets it be passed to the logger and to getExceptionMessage,
			// which take an Exception.
			Exception e = new Exception(th);

			m_log.warning( "Exception occured in Setting Credentials", e);

			boolean lIsRepolessMode = EMServletUtil.isEMRepositoryless();
			String[] lArgs ={ModelUtil.getExceptionMessage(e)};
			boolean[] lShallTrArray = {false};
				
			String lMsg = null;
			// The message key depends on whether EM runs without a repository.
			if(lIsRepolessMode) {
				lMsg = "FAILED_MODIFY_MON_CREDS_REPOLESS_ARG";
			} else {
				lMsg = "FAILED_MODIFY_MON_CREDS_REPO_ARG";
			}

			String msg = AddWLStep2Model.getRBMessage(m_bundle, lMsg, lArgs, lShallTrArray);

			FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
			FacesContext.getCurrentInstance().addMessage(null, message);

			m_log.fine("Return called view");
			return null;
		}
	}
	
	private boolean validateURLs() throws Exception {
		String consoleUrl = _model.getAdminConsoleURI();
		String emUrl = _model.getFmwURI();
		// A null, empty or "NA" URL counts as not configured and is skipped. The console URL is
		// checked first, so a console failure stops the FMW URL from being probed.
		if(consoleUrl != null && !consoleUrl.equals("NA") && consoleUrl.length() > 0) {		
			Exception ex = isValidURL(consoleUrl);
			if(ex != null) {
				setErrorMessage(ex, "ADMIN_CONSOLE_URI");
				return false;
			}
		}
		if(emUrl != null && !emUrl.equals("NA") && emUrl.length() > 0) {
			Exception ex = isValidURL(emUrl);
			if(ex != null) {
				setErrorMessage(ex, "FMW_URI");
				return false;
			}
		}
		return true;
	}
	
	// Returns null when the URL answers with HTTP 200, otherwise the failure cause.
	private static Exception isValidURL(String urlString) {
		int code;
		HttpURLConnection huc = null;
		try{
			URL u = new URL(urlString);
			huc = (HttpURLConnection) u.openConnection();
			huc.setRequestMethod("GET");
			huc.connect();
			code = huc.getResponseCode();
			// Only HTTP 200 passes; any other code, such as 302 or 404, yields a generic
			// exception.
			if(code == 200)
				return null;
			return new Exception("No Response from URL");
		} catch (Exception ex) {
			return ex;
		} finally {
			// Running disconnect in finally releases the connection on success, non-200 responses
			// and exceptions alike.
			if(huc != null) huc.disconnect();
		}
	}
	
	
	private void setErrorMessage(Exception e, String errorMsg) {
		EMServletUtil.isEMRepositoryless();
		String[] lArgs ={""};
		// With no exception, the message argument stays an empty string.
		if(e != null) lArgs[0] = ModelUtil.getExceptionMessage(e);
		boolean[] lShallTrArray = {false};
			
		String lMsg = errorMsg;

		String msg = AddWLStep2Model.getRBMessage(m_bundle, lMsg, lArgs, lShallTrArray);
		msg = "Invalid " + msg;
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
		FacesContext.getCurrentInstance().addMessage(null, message);

	}
}
