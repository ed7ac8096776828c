/*
 * Backing bean for a four-step wizard that deploys SOA composites, validating each step when the
 * user clicks Next and then submitting a deployment procedure. State passes between steps through
 * page-flow-scope objects: the page models hold what the user entered, and the TrainModel collects
 * derived target properties, credentials and composite details for submission. On the destination
 * step, doNext calls validateDestination, then getTargetProperties, then validateCredentials, in
 * that order. The composite checks rely on the SOA infrastructure target name and domain name
 * those calls store in the TrainModel. Cancel and submit set m_result and a return URL taken from
 * session parameters or from the procedure manager URL.
 */
package oracle.sysman.emas.view.soaprov.composites;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.management.remote.JMXServiceURL;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;
import oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.soaprov.composites.SoaComposite;
import oracle.sysman.emas.model.soaprov.composites.TrainModel;
import oracle.sysman.emas.model.soaprov.composites.Util;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.pagemodel.soaprov.composites.SchedulePageModel;
import oracle.sysman.emas.pagemodel.soaprov.composites.SourcePageModel;
import oracle.sysman.emas.pagemodel.soaprov.composites.TargetPageModel;
import oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg;
import oracle.sysman.emas.view.browser.PageUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains the actions that are called when clicking on buttons on the SOA Composite provisioning process
 * wizard
 */
public class TrainView extends AbstractTrainViewBean
{
	/**
	 * Published name under which pages refer to this bean.
	 */
	public static final String BEAN_NAME                    = "trainBean";

	/**
	 * Page-flow-scope key under which getLocalizedString caches the resolved message bundle, so
	 * the bundle is looked up once per page flow.
	 */
	public static final String PAGEFLOW_MAP_KEY_RES_BUNDLE  = "comp_prov_res_bundle";

	/**
	 * Human-readable naming rule inserted as argument {1} of the INVALID_COMPOSITE_NAME message;
	 * isValidCompositeFileName enforces the matching regular expression.
	 */
	public static final String COMPOSITE_CONVENTION         = "sca_(ProjectName)_rev(revId).jar";

	/**
	 * Sample file name inserted as argument {2} of the INVALID_COMPOSITE_NAME message; it
	 * satisfies isValidCompositeFileName.
	 */
	public static final String COMPOSITE_EXAMPLE            = "sca_CustRouterDesignProject_rev1.0.jar";

	/**
	 * Shared logger whose messages are resolved against the composites provisioning message
	 * bundle.
	 */
	private static Logger      s_log                        = Logger.getLogger(
		                                                        "oracle.sysman.emas.view.soaprov.composites",
		                                                        "oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg");

	// Constants related to RETURN_URL
	private static final String FMW_PROV_INPUT_PARAMS = "FMW_PROV_INPUT_PARAMS";

	/**
	 * Key in the interview parameters whose value selects the action that launched the wizard.
	 */
	private static final String SOA_PROV_ACTION       = "soaProvAction";

	/**
	 * Key in the interview parameters for the SOA target name; the constructor reads it but does
	 * not use the value.
	 */
	private static final String SOA_TARGET_NAME       = "soaTargetName";

	/**
	 * Action value compared case-insensitively in the constructor; when it matches, cancelling
	 * returns to FMW_TARGETS_URL.
	 */
	private static final String DEPLOY_SOA_COMPOSITES = "DEPLOY_SOA_COMPOSITES";

	/**
	 * Key in m_result that records how the wizard ended.
	 */
	private static final String OUTCOME               = "outcome";

	/**
	 * Outcome value stored under OUTCOME by both cancel paths.
	 */
	private static final String CANCEL                = "cancel";

	/**
	 * Static, so every instance shares the URL the most recent constructor obtained; it serves as
	 * the fallback return URL when no RETURN_URL parameter exists.
	 */
	private static String       PROV_ADVISOR_URL;

	/**
	 * Parameters handed over through the session by the page that opened the wizard; it may be
	 * null, and only its RETURN_URL entry is read.
	 */
	private Map                 returnUrlParamsMap;

	/**
	 * Result map read through getResult; it is replaced on submit and cancel, and holds OUTCOME
	 * only on cancel or failed submit.
	 */
	private Map<String, Object> m_result;
	/**
	 * Return target used instead of the caller-supplied URL when the wizard was started for
	 * DEPLOY_SOA_COMPOSITES.
	 */
	private static final String FMW_TARGETS_URL       = "/em/faces/as-fmwhome-fmwHome";

	/**
	 * Key in returnUrlParamsMap for the page the wizard returns to on cancel.
	 */
	private static final String RETURN_URL            = "RETURN_URL";

	/**
	 * Captures the session's return-URL parameters and the procedure manager URL when the bean is
	 * created.
	 */
	public TrainView() {
		super();

		// Requires an active JSF request, so the bean can only be built during a faces request.
		FacesContext context  = FacesContext.getCurrentInstance();
		HttpServletRequest req = (HttpServletRequest)context.getExternalContext().getRequest();
		// The attribute is removed right after it is read, so a later wizard in the same session
		// does not reuse stale return parameters.
		returnUrlParamsMap = (HashMap)req.getSession().getAttribute(FMW_PROV_INPUT_PARAMS);
		req.getSession().removeAttribute(FMW_PROV_INPUT_PARAMS);

		Connection conn;

		// On SQLException the stack trace is printed and PROV_ADVISOR_URL keeps whatever value an
		// earlier instance set, possibly null.
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			ProcedureManagerFactory factory = ProcedureManagerFactory.instance(conn);
			ProcedureUIManager uiMgr = factory.getUIManager();
			// Interview context left in the session by the procedure framework; when it is absent,
			// the return map taken from the session is kept.
			InterviewContext intwCtx = (InterviewContext)req.getSession().getAttribute("intwCtx");
			if (intwCtx != null) {
				InterviewParams intwParams = intwCtx.getInterviewParams();
				if (intwParams != null) {
					String action = (String)intwParams.get(SOA_PROV_ACTION);
					String targetName = (String)intwParams.get(SOA_TARGET_NAME);
					// Replaces any session-supplied return parameters with a single RETURN_URL
					// entry pointing at FMW_TARGETS_URL.
					if (action != null && action.equalsIgnoreCase(DEPLOY_SOA_COMPOSITES)) {
						returnUrlParamsMap = new HashMap<String,String>();
						returnUrlParamsMap.put(RETURN_URL, FMW_TARGETS_URL);
					}
				}
			}

			// Procedure manager page URL, used whenever no explicit RETURN_URL is available.
			PROV_ADVISOR_URL = uiMgr.getProcedureManagerURL(req.getSession().getServletContext());
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Exposes the map set by the submit and cancel handlers; it is null until one of them runs.
	 */
	public Object getResult()
	{
		return m_result;
	}

	/**
	 * This method returns the name of the Process
	 * 
	 * @return the name of the Process
	 */
	public String getProcessName()
	{
		// Fixed display name, not localized.
		return "Composites Provisioning Wizard";
	}

	/**
	 * If user clicks on the Cancel button, this action is called to cancel the wzard
	 * 
	 * @param actionEvent action
	 */
	public void processCancel(ActionEvent actionEvent)
	{
		// Same logic as doCancel, but it is an action listener and does not call the superclass
		// cancel.
		m_result = new HashMap();
		String url = null;
		if(returnUrlParamsMap != null){
			// Prefers the caller's RETURN_URL; if the map or entry is missing, url stays null and
			// the fallback below applies.
			url = ((String)returnUrlParamsMap.get(RETURN_URL));
		}
		if (url == null) {
			url = PROV_ADVISOR_URL;
		}
		setReturnURL(url);
		m_result.put(OUTCOME, CANCEL);

	}

	/**
	 * This method returns the TrainModel configured during Model initialization
	 * 
	 * @return trainModel
	 */
	private TrainModel getModel()
	{
		// Looks the shared TrainModel up in page flow scope; every step writes into this same
		// instance, so values survive between pages.
		TrainModel model = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                        + "emas_model_soaprov_composites_TrainModel");
		return model;
	}

	private TargetPageModel getTargetPageModel()
	{
		// Destination page model, holding the domain name and the credentials filled in by
		// validateCredentials.
		TargetPageModel targetPageModel = (TargetPageModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                                            + "emas_pagemodel_soaprov_composites_TargetPageModel");
		return targetPageModel;
	}

	private SourcePageModel getSourcePageModel()
	{
		// Source page model holding the list of composites the user entered.
		SourcePageModel sourcePageModel = (SourcePageModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                                            + "emas_pagemodel_soaprov_composites_SourcePageModel");
		return sourcePageModel;
	}

	/**
	 * If user clicks on the Submit button, This fetches all the details from pagemodels and saves them to trainmodel
	 * Then calls the framework api to submit the procedure
	 * 
	 * @return submit or null depending on the result
	 */
	@Override
	public String doSubmit()
	{
		// Gathers the state built up by earlier steps; the credentials copied below exist only if
		// validateCredentials ran on the destination step.
		TrainModel model = getModel();

		SourcePageModel sourcePageModel = getSourcePageModel();
		TargetPageModel targetPageModel = getTargetPageModel();
		SchedulePageModel schedulePageModel = (SchedulePageModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                                                  + "emas_pagemodel_soaprov_composites_SchedulePageModel");

		// Saving all the details from page model to trainmodel
		model.setComposites(sourcePageModel.getComposites());

		// Schedule chosen on the schedule page, carried to the procedure through the TrainModel.
		model.setScheduleBean(schedulePageModel.getScheduleBean());

		Connection connection = Util.getDBConnection();
		// Agent host monitoring the chosen WebLogic domain, found through a target-type lookup on
		// the repository connection.
		String agentHost = CommonUtil.getAgentHost(connection, targetPageModel.getDomainTargetName(),
			"weblogic_domain");

		model.setAgentHost(agentHost);
		model.setAdminUser(targetPageModel.getAdminUser());
		model.setAdminPassword(targetPageModel.getAdminPassword());
		model.setHostUser(targetPageModel.getHostUser());
		model.setHostPassword(targetPageModel.getHostPassword());
		model.setHostPrivateKey(targetPageModel.getHostPrivateKey());
		model.setHostPublicKey(targetPageModel.getHostPublicKey());

		// calling the framework to submit procedure. Giving procedure instance
		// name "Deploy SOA Composites Proc timestamp"
		StringBuffer instanceName = new StringBuffer("Deploy SOA Composites Proc");
		/* Append current timestamp */
		String timeString = Calendar.getInstance().getTime().toString();
		// The instance name becomes "Deploy SOA Composites Proc_" followed by Date.toString() of
		// the current time, which keeps names distinct between submissions.
		instanceName.append("_").append(timeString);

		// The runtime bean is built after the TrainModel is filled, since the values it submits
		// come from that model.
		CompositesProvRuntimeDataBean runtimeBean = new CompositesProvRuntimeDataBean(instanceName.toString());

		try {
			runtimeBean.submitProcedure();

		}
		catch (Exception pe) {

			// Log the exception details and display a generic message on UI
			// since a user addressable message is not available
			s_log.severe(getLocalizedString("FAILED_SUBMIT_DETAIL"), pe);

			// Shows a generic localized error because the exception carries no user-facing text.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getLocalizedString("FAILED_SUBMIT_DETAIL"));

			m_result = new HashMap();
			// The literal string "null" is stored as the outcome, and returning null keeps the
			// user on the review page.
			m_result.put(OUTCOME, "null");
			return null;
		}

		// On success the result map is left empty, and navigation is delegated to the superclass.
		m_result = new HashMap();

		return super.doSubmit();
	}

	/**
	 * Public Method for Managing the Submit Action
	 * 
	 * @param actionEvent Action to manage Submit
	 */
	public void processSubmit(ActionEvent actionEvent)
	{
	}

	/**
	 * Wizard steps in train order; doNext compares getCurrentStep() against their ordinals, so
	 * reordering the constants changes which validations run.
	 */
	public enum Step {
		SOURCE, DESTINATION, SCHEDULE, REVIEW
	};

	// This method is called by the UI during wizard creation
	public Map<String, String> getStepDisplayName()
	{
		// Keys are the enum names, such as "SOURCE", and values are looked up from the bundle
		// under the same key text.
		Map<String, String> displayNames = new HashMap<String, String>();
		displayNames.put(Step.SOURCE.toString(), TrainView.getLocalizedString("SOURCE"));
		displayNames.put(Step.DESTINATION.toString(), TrainView.getLocalizedString("DESTINATION"));
		displayNames.put(Step.SCHEDULE.toString(), TrainView.getLocalizedString("SCHEDULE"));
		displayNames.put(Step.REVIEW.toString(), TrainView.getLocalizedString("REVIEW"));

		return displayNames;
	}

	public static String getLocalizedString(String msgKey)
	{
		// Reuses the bundle cached in page flow scope; on the first call it loads the bundle for
		// the client locale and caches it.
		ResourceBundle rscBundle = (ResourceBundle)PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
		if (rscBundle == null) {
			rscBundle = ResourceBundle.getBundle(CompositesProvMsg.class.getName(), NLSUtil.getClientLocale());
			PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE, rscBundle);
		}

		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return rscBundle.getString(msgKey);
	}

	// This method is used for validation each time when user clicks "Next"
	@Override
	public String doNext()
	{
		// Returning null at any check keeps the user on the current page; validation methods add
		// their own messages before returning false.
		try {
			// validate destination from step1
			if (getCurrentStep() == Step.DESTINATION.ordinal()) {
				// The three checks short-circuit in order, because getTargetProperties needs a
				// domain name and validateCredentials fills in the credentials used later by
				// submit.
				if (!validateDestination())
					return null;

				// get some properties of the given domain
				if (!getTargetProperties())
					return null;

				// get credentials of target and validate it
				if (!validateCredentials())
					return null;
			}

			// validations for step 2
			if (getCurrentStep() == 2) {
				// Runs when the current step index is 2, the ordinal of Step.SCHEDULE; step 1 must
				// pass before step 2 is attempted.
				if (!validateCompositesStep1())
					return null;

				// validateCompositesStep2 reads the SOA infrastructure target name and domain name
				// stored during the destination step.
				if (!validateCompositesStep2())
					return null;
			}
		}
		catch (EMSystemException e) {
			// Catches EMSystemException, including the one parseOutput throws for unreadable
			// script output, and reports it instead of advancing.
			Util.processEMSystemException(e);
			return null;
		}

		return super.doNext();
	}

	/**
	 * If user clicks on the next button on destination page(Step2), he could have specified the domain target name. So
	 * save this and get the AdminServerPort ,AdminServerHost,MiddlewareHome,Protocol of the admin server of this domain
	 * and save them
	 * 
	 * @return
	 */
	private boolean getTargetProperties()
	{
		// Calling this to save the target properties for later use
		Map<String,String> map = Util.getSoaInfraTargetProps(getTargetPageModel().getDomainTargetName());
		// Property map for the chosen domain; the domain is accepted only when "soaDomain" is
		// exactly the string "true".
		String soaDomain = map.get("soaDomain");
		if (!"true".equals(soaDomain)) {
			String detMsg = getLocalizedString("NOT_SOA_DOMAIN");
			// Inserts the domain target name as argument {0} of the NOT_SOA_DOMAIN message.
			detMsg = MessageFormat.format(detMsg, getTargetPageModel().getDomainTargetName());
			addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
			return false;
		}

		TrainModel model = getModel();

		// Each property is logged and copied into the TrainModel; a missing key stores null
		// without failing validation.
		String adminServiceURL = map.get("adminServiceURL");
		s_log.info("adminServiceURL=" + adminServiceURL,new Object[0]);
		model.setAdminServiceURL(adminServiceURL);
		String adminServerPort = map.get("AdminServerPort");
		s_log.info("AdminServerPort=" + adminServerPort,new Object[0]);
		model.setAdminServerPort(adminServerPort);
		
		String soaServiceUrl = map.get("soaServiceURL");
		s_log.info("soaServiceURL=" + soaServiceUrl,new Object[0]);
		// The TrainModel keeps only the protocol part of the SOA service URL, not the whole URL.
		String soaInfraServerProtocol = getProtocol(soaServiceUrl);
		model.setSoaInfraServerProtocol(soaInfraServerProtocol);
		
		String MachineName = map.get("MachineName");
		s_log.info("MachineName=" + MachineName,new Object[0]);
		model.setDomainHost(MachineName);
		
		String Protocol = map.get("Protocol");
		s_log.info("Protocol="+ Protocol,new Object[0]);
		model.setDomainProtocol(Protocol);
		
		String soaInfraServerHost = map.get("soaInfraServerHost");
		s_log.info("soaInfraServerHost="+ soaInfraServerHost,new Object[0]);
		model.setSoainfraHost(soaInfraServerHost);
		
		String soaInfraServerPort = map.get("soaInfraServerPort");
		s_log.info("soaInfraServerPort="+ soaInfraServerPort,new Object[0]);
		model.setSoainfraPort(soaInfraServerPort);
		
		String soaOracleHome = map.get("soaOracleHome");
		s_log.info("soaOracleHome="+ soaOracleHome,new Object[0]);
		model.setSoaOracleHome(soaOracleHome);
		
		String soaInfraServerName = map.get("soaInfraServerName");
		s_log.info("soaInfraServerName="+ soaInfraServerName,new Object[0]);
		model.setSoaInfraServerName(soaInfraServerName);
		
		String soaInfraServerTargetName = map.get("soaInfraServerTargetName");
		s_log.info("soaInfraServerTargetName="+ soaInfraServerTargetName,new Object[0]);
		model.setSoaInfraServerTargetName(soaInfraServerTargetName);
		
		String mwHome = map.get("middlewareHome");
		s_log.info("middlewareHome=" + mwHome,new Object[0]);
		model.setMiddlewareHome(mwHome);
		
		String wlHome = map.get("webLogicHome");
		s_log.info("weblogicHome="+ wlHome,new Object[0]);
		model.setWeblogicHome(wlHome);
		// Returns true once the domain is confirmed to be a SOA domain, whether or not the other
		// properties were present.
		return true;
	}
	
	/**
	 * Extracts the protocol value from the given JMX URL and returns to the caller
	 * 
	 * @param serviceUrl
	 * @return protocol
	 */
	private String getProtocol(String serviceUrl) {
		// Returns the empty string, rather than null, when the URL cannot be parsed.
		String protocol ="";
		JMXServiceURL jmxServiceURL = null;
		try {
			jmxServiceURL = new JMXServiceURL(serviceUrl);
			protocol = jmxServiceURL.getProtocol();
		} catch (MalformedURLException e) {
			String errMsg = "Error while framing the URL :"+ e.getMessage();
			// A malformed URL is logged but does not stop the wizard, because the caller treats
			// the result as an ordinary value.
			s_log.severe(errMsg,e);
		}
		return protocol;
	}

	// This method has all the validations required when User clicks on the
	// "NEXT" button on Source page(step1)
	private boolean validateCompositesStep1()
	{
		// Collects every error across all composites, not just the first, so the user sees all
		// problems at once.
		boolean isValid = true;
		SourcePageModel sourcePageModel = (SourcePageModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                                            + "emas_pagemodel_soaprov_composites_SourcePageModel");
		List<SoaComposite> composites = sourcePageModel.getComposites();

		// An empty list stops validation at once with a single message.
		if (composites != null && composites.size() == 0) {
			String detMsg = getLocalizedString("COMPOSITE_TBL_EMPTY");
			addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
			return false;
		}

		Iterator<SoaComposite> itr = composites.iterator();
		while (itr.hasNext()) {
			SoaComposite composite = itr.next();
			String compositeLocation = composite.getCompositeFilePath();
			// A composite path is required; blank or whitespace-only paths are rejected.
			if (compositeLocation == null || compositeLocation.trim().equals("")) {
				String detMsg = getLocalizedString("COMPOSITE_PATH_EMPTY");
				addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
				isValid = false;
			}

			String compositeSource = composite.getCompositeLocationType();
			// Location type must trim to exactly "swlib" (software library) or "abspath" (absolute
			// path); anything else, including null, is an error.
			if (compositeSource == null
				|| !(compositeSource.trim().equals("swlib") || compositeSource.trim().equals("abspath"))) {
				String detMsg = getLocalizedString("INVALID_COMPOSITE_SOURCE");
				addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
				isValid = false;
			}

			// Validate Plan File (File Exists and SWLIB or ABS)
			String planLocation = composite.getPlanFilePath();

			String planSource = composite.getPlanLocationType();
			// The plan file is optional: a type is demanded only when a non-blank plan path was
			// given, and that path is inserted as argument {0} of the message.
			if(!(planLocation == null  || planLocation.trim().equals("")) && (planSource == null || !(planSource.trim().equals("swlib") || planSource.trim().equals("abspath")))) {
					String detMsg = getLocalizedString("PLAN_SOURCE_NOTSELECTED");
					detMsg = MessageFormat.format(detMsg, planLocation);
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				}
		}
		// False if any composite produced a message.
		return isValid;
	}

	/**
	 * Method to validate the project name and revision number of the composite
	 * 
	 * @param s input name of composite
	 * @return true if matches the convention else false
	 */
	private static boolean isValidCompositeFileName(String s)
	{
		// check if it matches the pattern
		return s.matches("^sca_\\w+?_rev\\d+(?:\\.\\d+)?\\.jar$");
	}

	// This method has all the validations required when User clicks on the
	// "NEXT"
	// button on Source page(step2)
	private boolean validateCompositesStep2()
	{
		// Resolves composite and plan file names, checks naming and duplicates, and optionally
		// runs the adapter check script; like step 1, it keeps going after an error to report
		// every problem.
		boolean isValid = true;
		String emUser = EMExecutionContext.getExecutionContext().getEMUser();
		Connection connection = Util.getDBConnection();

		// Initialize the composite details to empty string
		TrainModel model = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                        + "emas_model_soaprov_composites_TrainModel");
		// Clears the comma-separated composite list from any earlier attempt; it is rebuilt below
		// and passed to the adapter check script.
		model.setCompositeDetails(new StringBuffer(""));
		
		//get version category(SOA version) based on which the discovered composites information
		// needs to be fetched
		String versionCategory = null;
		// The SOA infrastructure target name is the server target name followed by "/soa-infra",
		// which relies on getTargetProperties having run.
		String soaInfraTargetName = model.getSoaInfraServerTargetName() + "/" + "soa-infra";
		String targetType = "oracle_soainfra";
		try {
			versionCategory = CommonUtil.getSOAVersionCategory(connection, soaInfraTargetName, targetType);
		} catch (TargetException ex) {
			// If the lookup fails, versionCategory stays null and the code still goes on to choose
			// a discovery method.
			s_log.severe(
					"CompositeProv:validateCompositesStep2 : Error in getting soa version category",
					ex);
		}
		// Get the Discovered Composites for this domain(i.e SOA Infrastructure)
		// in which this composites will be hosted
		List<String> discoveredComposites = null;
		// The version category decides whether discovered composites are listed under the
		// soa-infra target name or under the server target name.
		if (CommonUtil.isCompositeConsolidation(versionCategory)) {
			discoveredComposites = Util.getDiscoveredCompositeTC(connection,
					soaInfraTargetName);
		} else {
			discoveredComposites = Util.getDiscoveredComposites(connection,
					model.getSoaInfraServerTargetName());
		}
		
		// Get the file system separator based on os type
		String fileSeperator = null;
		String agentHost = CommonUtil.getAgentHost(connection, model.getDomainTargetName(),
				"weblogic_domain");
		// OS of the agent host decides which separator splits absolute paths; only the exact value
		// "Windows" selects a backslash.
		String os = Util.getTargetProperty(connection, agentHost,
				"host", "OS");
		if ("Windows".equals(os)) {
			fileSeperator = "\\";
		} else {
			fileSeperator = "/";
		}

		SourcePageModel sourcePageModel = (SourcePageModel)EMObjectUtil.getEMObject("pageFlowScope."
			                                                                            + "emas_pagemodel_soaprov_composites_SourcePageModel");
		List<SoaComposite> composites = sourcePageModel.getComposites();
		Iterator<SoaComposite> itr = composites.iterator();
		while (itr.hasNext()) {
			SoaComposite composite = itr.next();
			String compositePath = composite.getCompositeFilePath();
			// Trimmed before splitting so stray spaces around the path do not end up in the file
			// name.
			compositePath = compositePath.trim();

			if ("abspath".equals(composite.getCompositeLocationType())) {
				// Each absolute-path composite adds an "abs:<path>," entry; for two files the
				// result looks like "abs:/d/sca_A_rev1.jar,abs:/d/sca_B_rev2.jar,".
				model.getCompositeDetails().append("abs:").append(compositePath).append(",");
				// For "/d/sca_A_rev1.jar" with "/" the last separator is at index 2, giving file
				// name "sca_A_rev1.jar"; a path with no separator is rejected.
				int index = compositePath.lastIndexOf(fileSeperator);
				if (index == -1) {
					String detMsg = getLocalizedString("INVALID_FILE_PATH");
					detMsg = MessageFormat.format(detMsg, new Object[] { compositePath });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				} else {
					String fileName = compositePath.substring(index + 1, compositePath.length());

					// A path ending in the separator yields an empty file name and is flagged as
					// invalid.
					if (fileName == null || fileName.trim().equals("")) {
						String detMsg = getLocalizedString("INVALID_FILE_PATH");
						detMsg = MessageFormat.format(detMsg, new Object[] { compositePath });
						addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
						isValid = false;
					}
					// Check that the file name follows sca_<project-name>_rev<version>.jar
					if (!isValidCompositeFileName(fileName)) {
						String detMsg = getLocalizedString("INVALID_COMPOSITE_NAME");
						detMsg = MessageFormat.format(detMsg, new Object[] { fileName, COMPOSITE_CONVENTION,
							COMPOSITE_EXAMPLE });
						addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
						isValid = false;
					}

					// The file name is stored on the composite even when it failed validation.
					composite.setCompositeFileName(fileName);

					// If the same composite exists, and overwrite is not
					// selected then throw error
					if (discoveredComposites.contains(fileName) && !composite.isOverwrite()) {
						String sumMsg = getLocalizedString("COMPOSITE_EXISTS_SUMMSG");
						String detMsg = getLocalizedString("COMPOSITE_EXISTS_DETMSG");
						sumMsg = MessageFormat.format(sumMsg, new Object[] { fileName });
						detMsg = MessageFormat.format(detMsg, new Object[] { fileName });
						addMessage(FacesMessage.SEVERITY_ERROR, sumMsg, detMsg);
						isValid = false;
					}
				}

			} else if ("swlib".equals(composite.getCompositeLocationType())) {
				// For software library entries the file name comes from the repository, looked up
				// for the current EM user and the "composite" component type.
				String fileName = Util.getComponentFileName(connection, compositePath, emUser,
					"composite");

				if (fileName == null || fileName.trim().equals("")) {
					String detMsg = getLocalizedString("GET_COMPONENT_FAIL");
					detMsg = MessageFormat.format(detMsg, new Object[] { compositePath });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				}

				// Check that the file name follows sca_<project-name>_rev<version>.jar
				if (fileName != null && !isValidCompositeFileName(fileName)) {
					String detMsg = getLocalizedString("INVALID_COMPOSITE_NAME");
					detMsg = MessageFormat.format(detMsg, new Object[] { fileName, COMPOSITE_CONVENTION,
						COMPOSITE_EXAMPLE });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				}

				composite.setCompositeFileName(fileName);

				// If the same composite exists, and overwrite is not selected
				// then throw error
				if (discoveredComposites.contains(fileName) && !composite.isOverwrite()) {
					String sumMsg = getLocalizedString("COMPOSITE_EXISTS_SUMMSG");
					String detMsg = getLocalizedString("COMPOSITE_EXISTS_DETMSG");
					sumMsg = MessageFormat.format(sumMsg, new Object[] { fileName });
					detMsg = MessageFormat.format(detMsg, new Object[] { fileName });
					addMessage(FacesMessage.SEVERITY_ERROR, sumMsg, detMsg);
					isValid = false;
				}
			}
			// Validate the plan and set plan file name
			String planFilepath = composite.getPlanFilePath();

			// Composites without a plan skip the plan checks entirely.
			if (planFilepath == null || planFilepath.trim().equals("")) {
				continue;
			}
			planFilepath = planFilepath.trim();

			if ("abspath".equals(composite.getPlanLocationType())) {
				// Same path split as for the composite; when no separator is found, continue skips
				// setting a plan file name.
				int index = planFilepath.lastIndexOf(fileSeperator);
				if (index == -1) {
					String detMsg = getLocalizedString("INVALID_FILE_PATH");
					detMsg = MessageFormat.format(detMsg, new Object[] { planFilepath });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
					continue;
				}
				String fileName = planFilepath.substring(index + 1, planFilepath.length());

				if (fileName == null || fileName.trim().equals("")) {
					String detMsg = getLocalizedString("INVALID_FILE_PATH");
					detMsg = MessageFormat.format(detMsg, new Object[] { planFilepath });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				}
				// Plan names are not checked against the composite naming rule.
				composite.setPlanFileName(fileName);
			} else if ("swlib".equals(composite.getPlanLocationType())) {
				// Software-library plans are resolved with component type "plan".
				String fileName = Util.getComponentFileName(connection, planFilepath, emUser,
					"plan");

				if (fileName == null || fileName.trim().equals("")) {
					String detMsg = getLocalizedString("GET_COMPONENT_FAIL");
					detMsg = MessageFormat.format(detMsg, new Object[] { planFilepath });
					addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
					isValid = false;
				}
				composite.setPlanFileName(fileName);
			}
		}

		// The adapter check runs only when every earlier check passed and isIgnoreAdapters()
		// returns true.
		if (isValid && sourcePageModel.isIgnoreAdapters()) {
			TargetPageModel tp = (TargetPageModel)EMObjectUtil.getEMObject("pageFlowScope."
				                                                               + "emas_pagemodel_soaprov_composites_TargetPageModel");
			String emdURL = CommonUtil.getEMDUrl(connection, tp.getDomainTargetName(),
				"weblogic_domain");
			// Script arguments: the adapter check script under the plugin root, the admin service
			// URL, the "abs:" composite list and the WebLogic home.
			String[] args = { "%plugin_root%/scripts/soaprov_verifyadapters.pl", model.getAdminServiceURL(),
				model.getCompositeDetails().toString(), model.getWeblogicHome() };
			s_log.fine("EMDClient arguments: " + "arg0= " + args[0] + " arg1= " + args[1] + " arg2= " + args[2]
				+ " arg3= " + args[3]);
			// check for any problems with the adapters
			String valid = Util.checkAdpaterDependencies(emdURL, tp.getHostUser(), tp.getHostPassword(),
				tp.getAdminUser(), tp.getAdminPassword(), args);

			// The adapter result replaces isValid; isValid was already true here, so this is the
			// final answer.
			isValid = parseOutput(valid);
		}

		return isValid;
	}

	/**
	 * Validation for Destination page properties. Checks if destination to which composite has to be provisioned is
	 * specified or not
	 * 
	 * @return
	 */
	private boolean validateDestination()
	{
		boolean isValid = true;
		String domainTargetName = getTargetPageModel().getDomainTargetName();
		// A blank domain name is treated as missing.
		if (domainTargetName == null || domainTargetName.trim().equals("")) {
			// The error dialog is tied to the destName field on the page.
			AdfUtil.showMessageDialog("emT:destName", AdfUtil.MESSAGE_TYPE.ERROR, null,
				getLocalizedString("DOMAIN_REQUIRED_MESSAGE"));

			isValid = false;
		}

		return isValid;

	}

	/**
	 * This is called when user clicks next on Destination page to save the credentials entered. This validates whether
	 * host credentials, target credentials are present or not or host credentials are empty or not
	 */
	private boolean validateCredentials()
	{
		// Loads host and WebLogic domain credentials from the credential store into the target
		// page model, adding a message for each set that cannot be found.
		boolean isValid = true;
		String hostUser = null, hostPwd = null, wlsUser = null, wlsPwd = null;
		Connection connection = null;

		TargetPageModel targetPageModel = getTargetPageModel();

		connection = Util.getDBConnection();

		// now try obtaining the credentials from the respective tables and
		// validate if values are populated or not
		String weblogicdomain = targetPageModel.getDomainTargetName();
		TrainModel model = getModel();
		// Stores the domain name in the TrainModel here; validateCompositesStep2 reads it to find
		// the agent host.
		model.setDomainTargetName(weblogicdomain);

		String agentHost = CommonUtil.getAgentHost(connection, targetPageModel.getDomainTargetName(),
			"weblogic_domain");
		try {
			// The credential target names must be set on the page model before getEMCredential is
			// called for each segment.
			targetPageModel.setDomainCredsTargetName(targetPageModel.getDomainTargetName());
			targetPageModel.setHostCredsTargetName(agentHost);
			// fetch host target credentials from the credential store
			EMCredential cred = targetPageModel.getEMCredential(targetPageModel.getHostCredsSegmentBean(),
				agentHost);

			// hostmap stays null both when no credential exists and when conversion returns null,
			// and both cases give the same error.
			HashMap hostmap = null;
			if (cred != null)
				hostmap = Util.getTargetCredentials(cred);

			if (hostmap == null) {

				String detMsg = getLocalizedString("HOST_CRED_FETCH_FAILED");
				detMsg = MessageFormat.format(detMsg, new Object[] { agentHost });
				addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
				isValid = false;
			} else {
				// Two credential shapes are handled: lowercase keys carry a password, uppercase
				// USERNAME carries SSH keys; if neither key is present, nothing is copied and no
				// error is raised.
				if (hostmap.get("username") != null) {
					hostUser = (String)hostmap.get("username");
					hostPwd = (String)hostmap.get("password");
					targetPageModel.setHostUser(hostUser);
					targetPageModel.setHostPassword(hostPwd);
				} else if (hostmap.get("USERNAME") != null) {
					targetPageModel.setHostUser((String)hostmap.get("USERNAME"));
					targetPageModel.setHostPrivateKey((String)hostmap.get("SSH_PVT_KEY"));
					targetPageModel.setHostPublicKey((String)hostmap.get("SSH_PUB_KEY"));
				}
			}
			// fetch domain target credentials from the credential store
			EMCredential domcred = targetPageModel.getEMCredential(
				targetPageModel.getDomainCredsSegmentBean(), targetPageModel.getDomainTargetName());
			Map wlmap = null;
			if (domcred != null)
				wlmap = Util.getTargetCredentials(domcred);

			// check if credentials are available or not
			if (wlmap == null) {
				String detMsg = getLocalizedString("TARGET_CRED_FETCH_FAILED");
				detMsg = MessageFormat.format(detMsg, new Object[] { weblogicdomain });
				addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
				isValid = false;
			} else {
				// WebLogic administrator credentials are read from the WLUsername and WLPassword
				// keys.
				wlsUser = (String)wlmap.get("WLUsername");
				wlsPwd = (String)wlmap.get("WLPassword");

				targetPageModel.setAdminUser(wlsUser);
				targetPageModel.setAdminPassword(wlsPwd);
			}

		}
		catch (Exception e) {
			// Any failure while fetching either credential set is reported as a domain credential
			// failure.
			s_log.severe("CompositeProv:validateCredentials : Error in fetching credentials", e);
			String detMsg = getLocalizedString("TARGET_CRED_FETCH_FAILED");
			detMsg = MessageFormat.format(detMsg, new Object[] { weblogicdomain });
			addMessage(FacesMessage.SEVERITY_ERROR, null, detMsg);
			isValid = false;
		}

		return isValid;
	}

	/**
	 * This method parses the XML output of the adapter check script. If errors are reported or composites have
	 * missing adapters, the details are displayed on UI
	 * 
	 * @param xmlstr
	 * @return
	 */
	public boolean parseOutput(String xmlstr)
	{
		// Expects a root holding either Error elements or Composite elements, each Composite with
		// Name and MissingAdapters children, such as Name A and MissingAdapters X.
		boolean valid = true;
		try {
			// Converts the text to bytes with the platform default charset.
			ByteArrayInputStream bys = new ByteArrayInputStream(xmlstr.toString().getBytes());

			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			// Sets the parser to reject any DOCTYPE declaration, so a document containing one
			// fails to parse and ends in the Throwable handler.
			docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(bys);

			doc.getDocumentElement().normalize();

			NodeList listOfErrors = doc.getElementsByTagName("Error");

			// The first Error element with text shows a dialog and returns false at once; later
			// errors and the composite list are not examined.
			for (int j = 0; j < listOfErrors.getLength(); j++) {

				Node errorNode = listOfErrors.item(j);

				if (errorNode.getNodeType() == Node.ELEMENT_NODE) {

					Element errorElement = (Element)errorNode;
					NodeList textErrorList = errorElement.getChildNodes();
					// Takes the text of the element's first child, so an empty Error element
					// throws and is handled by the catch below.
					String detailMsg = ((Node)textErrorList.item(0)).getNodeValue().trim();
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
						TrainView.getLocalizedString("CHECK_ADAPTERS_FAIL"), detailMsg);
					valid = false;
					return valid;
				}
			}
			NodeList listOfComposites = doc.getElementsByTagName("Composite");

			int totalComposites = listOfComposites.getLength();
			System.out.println("Total no of composites : " + totalComposites);

			// Every Composite element is reported, and each one makes the result false.
			for (int s = 0; s < totalComposites; s++) {
				Node compositeNode = listOfComposites.item(s);
				if (compositeNode.getNodeType() == Node.ELEMENT_NODE) {
					Element compositeElement = (Element)compositeNode;
					NodeList nameList = compositeElement.getElementsByTagName("Name");
					Element nameElement = (Element)nameList.item(0);
					NodeList textNameList = nameElement.getChildNodes();
					String compName = ((Node)textNameList.item(0)).getNodeValue().trim();

					// Retrieve the missing adapters

					NodeList missingAdaptersList = compositeElement.getElementsByTagName("MissingAdapters");
					Element missingAdapterElement = (Element)missingAdaptersList.item(0);
					NodeList textMissingAdapterList = missingAdapterElement.getChildNodes();
					String missingAdapters = ((Node)textMissingAdapterList.item(0)).getNodeValue().trim();

					String sumMsg = getLocalizedString("MISSING_ADAPTERS");
					// Fills the message with the missing adapters as {0} and the composite name as
					// {1}; with the sample above this gives X and A.
					sumMsg = MessageFormat.format(sumMsg, missingAdapters, compName);
					addMessage(FacesMessage.SEVERITY_ERROR, sumMsg, null);
					valid = false;
				}
			}
		}
		catch (Throwable t) {
			// Any failure, including unparsable output or a missing child element, is rethrown as
			// EMSystemException, which doNext catches and reports.
			final LocalizedMessage detailMsg = new LocalizedMessage(CompositesProvMsg.class.getName(),
				"CHECK_ADAPTERS_FAIL");
			throw new EMSystemException(MessageType.ERROR, null, detailMsg, t);

		}

		// True only when the output contained no Error or Composite elements.
		return valid;
	}

	public String getHelpID()
	{
		// Fixed help topic for the source page, returned on every step.
		return "/as/soaprov/composites/source";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.view.train.AbstractTrainViewBean#doCancel()
	 */
	@Override
	public String doCancel() {
		// Same return-URL choice as processCancel (the caller's RETURN_URL, then the procedure
		// manager URL), followed by the superclass cancel navigation.
		m_result = new HashMap();
		String url = null;
		if(returnUrlParamsMap != null){
			url = ((String)returnUrlParamsMap.get(RETURN_URL));
		}
		if (url == null) {
			url = PROV_ADVISOR_URL;
		}
		setReturnURL(url);
		m_result.put(OUTCOME, CANCEL);
		return super.doCancel();
	}
}
