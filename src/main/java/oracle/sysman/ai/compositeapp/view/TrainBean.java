/*
 * Drives a multi-step wizard train that creates or edits a composite application system, keeping
 * all wizard data in one page-flow-scoped CompositeApplicationSetup model fetched through
 * getModelInstance(). The constructor works out from the request path and page context whether the
 * wizard is editing, was opened from the dashboard or home page, or should be seeded with a
 * context application, and stores those flags for the cancel and edit handlers. Next and
 * train-stop navigation run a preparation or validation step on the model for the current step
 * before the base class moves on. Finish runs saveCompApp inside a progress dialog through
 * progressHandlerTask.
 */
package oracle.sysman.ai.compositeapp.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.ai.compositeapp.model.CompositeApplicationSetup;
import oracle.sysman.ai.compositeapp.model.util.CompositeAppUtils;
import oracle.sysman.ai.compositeapp.rsc.CompositeAppMsg;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public class TrainBean extends AbstractTrainViewBean {

	/**
	 * Runs once per bean instance; any exception is logged and shown as a page-level error message
	 * instead of failing bean creation, and plus-one is enabled whether or not setup succeeded.
	 */
	public TrainBean() {
		try {
			ContextObject pageContext = EMContext.getCurrentEMContext()
					.getPageContext();
			HttpServletRequest request = (HttpServletRequest) FacesContext
					.getCurrentInstance().getExternalContext().getRequest();
			String pathInfo = request.getPathInfo();
			// The bundle is loaded before the model is touched so that it can be handed to the
			// model and used by the error handling below.
			m_compositeAppBundle = ResourceBundle.getBundle(
					CompositeAppMsg.class.getName(), NLSUtil.getClientLocale());
			CompositeApplicationSetup CAS = getModelInstance();
			CAS.setRequest(request);
			CAS.setRBundle(m_compositeAppBundle);

			// A result greater than zero needs at least one character before the match; for
			// example "/ai/compositeapp/dashboard/dashboardPage" matches at index 1, so
			// fromDashboard becomes true.
			if (pathInfo
					.indexOf("ai/compositeapp/dashboard/dashboardPage") > 0) {
				fromDashboard = true;
			}
			if (pathInfo
					.indexOf("ai/compositeapp/compositeAppHome") > 0) {
				fromHome = true;
			}
			// Edit mode means the page context already names a composite application system, whose
			// name and type are kept for cancel and edit navigation.
			if (isEditMode()) {
				target_name = pageContext.getName();
				target_type = pageContext.getType();
				// Fall back to the target context when the page context has
				// no target name
				if (target_name == null) {
					target_name = getTargetContextTargetName();
					target_type = getTargetContextTargetType();
				}

				// Hands the existing system's identity and the request to the model so that it can
				// enter edit mode before any step is shown.
				CAS.setEditMode(target_name, target_type, request);
			} else {
				// In create mode, a page context that carries a type seeds the wizard with that
				// single target.
				if (pageContext.getType() != null) {
					setContextApplication(pageContext.getName(),
							pageContext.getType());
				}
			}
		} catch (Exception ex) {
			s_log
					.severe(
							"Exception raised in while setting parameters in EDIT mode Error is : "
									+ ex.getMessage(), new Object[0]);
			String errorMessage;
			// The message key follows the mode, so failures while loading an existing system read
			// differently from failures while launching the wizard.
			if (isEditMode()) {
				errorMessage = m_compositeAppBundle
						.getString("ERROR_SETTING_EDIT_MODE")
						+ ex.toString();
			} else {
				errorMessage = m_compositeAppBundle
						.getString("ERROR_LAUNCHING_WIZARD")
						+ ex.toString();
			}
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage fMessage = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			context.addMessage(null, fMessage);
		}
		this.getModelInstance();
		this.setEnablePlusOne(true);
	}

	/**
	 * Whether the page context points to a composite application system
	 */
	private boolean isEditMode() {
		ContextObject pageContext = EMContext.getCurrentEMContext()
				.getPageContext();
		// Returns false only when both the page-context pair and the target-context pair are
		// incomplete; otherwise only the exact type "composite_application_system" gives true.
		if (!(pageContext.getType() != null && pageContext.getName() != null) &&
				!(getTargetContextTargetType() != null && getTargetContextTargetName() != null)) {
			return false;
		} else {
			if ("composite_application_system".equals(pageContext.getType())) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Reads the name from the current page context at the time of the call.
	 */
	public String getTargetContextTargetName() {
		ContextObject pageContext = EMContext.getCurrentEMContext()
				.getPageContext();
		return pageContext.getName();
	}

	public String getTargetContextTargetType() {
		ContextObject pageContext = EMContext.getCurrentEMContext()
				.getPageContext();
		return pageContext.getType();
	}

	/**
	 * Sets the stop-train flag before the base listener runs, so a failed first step keeps the
	 * user on its page.
	 */
	@Override
	public void processTrainListener(boolean componentValidationInvoked) {
		int currentStep = getCurrentStep();
		String returnStr = "validate";
		switch (currentStep) {
		// prepareCreateSystem returns super.doNext()'s outcome on success, so a null outcome from
		// the base class also stops the train; for example, with no application selected it
		// returns null, returnStr becomes null and setStopTrain(true) follows.
		case 1:
			if (this.prepareCreateSystem() == null) {
				returnStr = null;
			}
			break;
		case 2:
			// Steps 2 and 3 only prepare data when component validation ran, and they never stop
			// the train.
			if (componentValidationInvoked) {
				this.prepareCreateService();
			}
			break;
		case 3:
			if (componentValidationInvoked) {
				this.prepareSummary();
			}
			break;
		default:
			break;
		}

		if (returnStr != null) {
			setStopTrain(false);
		} else {
			setStopTrain(true);
		}
		super.processTrainListener(componentValidationInvoked);
	}

	/**
	 * Records a "Cancel" outcome for getResult, then picks where cancel lands from the flags set
	 * in the constructor.
	 */
	public void processCancel(ActionEvent actionEvent) {
		m_result = new HashMap<String, Object>();
		m_result.put("outcome", "Cancel");
		EMContext.getCurrentEMContext().getPageContext();
		// When the wizard came from the dashboard with a known target, the target name and type
		// are passed through the inter-page message parameters.
		if (target_name != null && target_type != null && fromDashboard) {
			InterPageMessageBean sdkipmbean = InterPageMessageBean
					.getCurrentInstance();
			Map<String, String> vals = new HashMap<String, String>();
			vals.put("target", target_name);
			vals.put("type", target_type);
			sdkipmbean.getParams().putAll(vals);
		}
		if (fromHome) {
			setReturnURL("/em/faces/ai/compositeapp/compositeAppHome");
		}
	}

	/**
	 * Saves the system; a save failure is reported but does not stop the navigation below.
	 */
	public void editCompositeApp(ActionEvent actionEvent) {
		try {
			this.saveCompApp();
		} catch (Exception ex) {
			s_log.severe(
					"Exception raised in editCompositeApp. Error is: "
							+ ex.getMessage(), new Object[0]);
			String errorMessage = m_compositeAppBundle
					.getString("ERROR_CREATING_SYSTEM")
					+ ex.toString();
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage fMessage = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			context.addMessage(null, fMessage);
		}
		// Unless the wizard came from the home page, the system's target identity is published and
		// its edit page is opened through CreatePageApi.
		if (!fromHome) {

			InterPageMessageBean sdkipmbean = InterPageMessageBean
					.getCurrentInstance();
			Map<String, String> vals = new HashMap<String, String>();
			vals.put("target", target_name);
			vals.put("type", target_type);
			sdkipmbean.getParams().putAll(vals);
			CreatePageApi cPage = new CreatePageApi();
			cPage.editPage(target_name, target_type);
		}
	}

	/**
	 * Creates or updates the system from the model and records its name; exceptions go to the
	 * caller, which turns them into page messages.
	 */
	private void saveCompApp() throws Exception {
		CompositeApplicationSetup CAS = this.getModelInstance();
		CompositeAppUtils.createCompositeAppSystem(CAS);
		this.setSystemName(CAS.getCompositeApplicationSystem());
	}

	/**
	 * Does nothing; Finish is handled by doSubmit
	 * 
	 * @param actionEvent
	 */
	public void processSubmit(ActionEvent actionEvent) {
	}

	/**
	 * Runs the Finish work through a progress dialog
	 * 
	 * @return always null
	 */
	@Override
	public String doSubmit() {
		// Always returns null; navigation after Finish comes from the progress dialog's success
		// action.
		return launchProgress();
	}

	public String launchProgress() {

		ProgressHandler ph = new ProgressHandler();
		// The base page is not refreshed and the dialog has no cancel button, so the task always
		// runs to completion or failure.
		ph.setRefreshBasePage(false);
		// Use full name of method in page flow, beginning with # and
		// surrounded by {}
		ph.setMethod("#{pageFlowScope.trainBean.progressHandlerTask}");
		// The task name is a localized label taken from the bundle.
		ph.setTaskName(m_compositeAppBundle
				.getString("CREATING_COMP_APP"));
		ph.setCancelButtonVisible(false);
		// Closes progress dialog after complete
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		// Action/Outcome to be executed on success
		ph.setSuccessAction(super.doSubmit());

		// Launch the task; further actions are handled by the progress dialog
		ph.launchProgress();

		// The base class's submit outcome was computed above as the success action; the dialog
		// performs it after a COMPLETED status.
		return null;
	}

	/**
	 * Called by the progress dialog through the EL expression set in launchProgress and reports to
	 * the handler stored by that launch; failure sets FAILED and returns "error", success sets
	 * COMPLETED and returns null, and both reset the value to 0.
	 */
	public String progressHandlerTask() {

		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		try {
			this.saveCompApp();
		} catch (Exception ex) {
			s_log.severe(
					"Exception raised in doSubmit Error is: " + ex.getMessage(),
					new Object[0]);
			String errorMessage = m_compositeAppBundle
					.getString("ERROR_CREATING_SYSTEM")
					+ ex.toString();
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage fMessage = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			context.addMessage(null, fMessage);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);
			return "error";
		}

		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);
		return null;
	}

	/**
	 * Stays null until processCancel stores the cancel outcome.
	 */
	public Object getResult() {
		return m_result;
	}

	/**
	 * Chooses the train title; in the edit case it also puts the model into edit mode on first use
	 * if the constructor did not, filling target_name and target_type from the page context.
	 */
	public String getProcessName() {
		CompositeApplicationSetup CAS = this.getModelInstance();
		if (!isEditMode() && !CAS.isInEditMode()) {
			return m_compositeAppBundle
					.getString("CREATE_COMPOSITE_APP");
		} else {
			if (!CAS.isInEditMode() && target_name == null) {
				target_name = getTargetContextTargetName();
				target_type = getTargetContextTargetType();
				try {
					HttpServletRequest request = (HttpServletRequest) FacesContext
							.getCurrentInstance().getExternalContext()
							.getRequest();
					CAS.setEditMode(target_name, target_type, request);
				} catch (Exception ex) {
					s_log.severe("Exception raised in doSubmit Error is: "
							+ ex.getMessage(), new Object[0]);
					String errorMessage = m_compositeAppBundle
							.getString("ERROR_SETTING_EDIT_MODE")
							+ ex.toString();
					FacesContext context = FacesContext.getCurrentInstance();
					FacesMessage fMessage = new FacesMessage(
							FacesMessage.SEVERITY_ERROR, errorMessage,
							errorMessage);
					context.addMessage(null, fMessage);
				}
			}
			return m_compositeAppBundle.getString("EDIT_COMPOSITE_APP");
		}
	}

	/**
	 * Each of these getters returns a fixed train-step label from the client-locale bundle; a
	 * missing key makes getString throw MissingResourceException.
	 */
	public String getServices() {
		return m_compositeAppBundle
				.getString("SERVICES");
	}

	public String getSelectApplications() {
		return m_compositeAppBundle
				.getString("SELECT_APPLICATIONS");
	}

	public String getCreateSystem() {
		return m_compositeAppBundle
				.getString("CREATE_SYSTEM");
	}

	public String getSpecifyKeyIndicators() {
		return m_compositeAppBundle
				.getString("SPECIFY_KEY_INDICATORS");
	}

	public String getCustomizeDashboard() {
		return m_compositeAppBundle
				.getString("CUSTOMIZE_DASHBOARDS");
	}

	public String getSummary() {
		return m_compositeAppBundle.getString("SUMMARY");
	}

	/**
	 * Clears the model's fromNext flag, which doPrev sets, so the model can tell forward moves
	 * from backward ones.
	 */
	@Override
	public String doNext() {
		int currentStep = getCurrentStep();
		CompositeApplicationSetup CAS = getModelInstance();
		if(CAS!=null)
			{
			CAS.setFromNext(false);	
			}
		switch (currentStep) {
		// A null result from step 1 validation blocks the move and leaves its error message on the
		// page.
		case 1:
			if (this.prepareCreateSystem() == null) {
				return null;
			}
			break;
		case 2:
			this.prepareCreateService();
			break;
		case 3:
			// Before the summary step, the selected services are gathered and the model's tree is
			// refreshed if it needs it.
			this.prepareSummary();
			
			CAS.refreshTreeIfNeeded();
			
			break;
		default:
			return super.doNext();
		}
		return super.doNext();
	}

	/**
	 * Validates the first step: in create mode the system name must not already exist as a
	 * composite_application_system target, and at least one application must be selected. Known
	 * failures are raised as exceptions with fixed text, which the catch block maps to localized
	 * messages; any other exception is logged with its raw message. Returns super.doNext()'s
	 * outcome on success and null on failure.
	 */
	private String prepareCreateSystem() {
		CompositeApplicationSetup CAS = this.getModelInstance();
		try {
			if (!CAS.isInEditMode()
					&& CompositeAppUtils
					.isExistingTarget(null, CAS
							.getCompositeApplicationSystem(),
							"composite_application_system")) {
				throw new Exception("Existing target");
			}
			// An empty application list counts as no selection.
			if (CAS.getApplicationList().size() <= 0) {
				throw new Exception("No Application Selected");
			}
			return super.doNext();
		} catch (Exception ex) {
			String errorMessage = ex.getMessage();
			if ("No Application Selected".equals(errorMessage)) {
				errorMessage = m_compositeAppBundle
				.getString("APPLICATIONS_SELECTION_ERROR");
				s_log.info(errorMessage, new Object[0]);
			} else if ("Existing target".equals(errorMessage)) {
				errorMessage = m_compositeAppBundle
						.getString("EXISTING_APP");
			} else {
				s_log.severe("Exception raised in prepareCreateSystem ", ex);
			}
			FacesContext context = FacesContext.getCurrentInstance();
			FacesMessage fMessage = new FacesMessage(
					FacesMessage.SEVERITY_ERROR, errorMessage, errorMessage);
			context.addMessage(null, fMessage);
		}
		return null;
	}

	/**
	 * Checks whether a composite_application_system target with the given name already exists.
	 */
	private Boolean isExistingCompApp(String compositeApp) {
		return CompositeAppUtils
				.isExistingTarget(null, compositeApp,
						"composite_application_system");
	}

	private void prepareCreateService() {
		CompositeApplicationSetup CAS = this.getModelInstance();
		// Marks already selected items for the service step; does nothing when the model cannot be
		// resolved.
		if (CAS != null) {
			CAS.checkPreSelected();
		}
	}

	private void prepareSummary() {
		CompositeApplicationSetup CAS = this.getModelInstance();
		CAS.populateSelectedServices();
	}

	@Override
	public String doPrev() {
		CompositeApplicationSetup CAS = this.getModelInstance();
		if(CAS!=null)
		{
		CAS.setFromNext(true);	
		}
		return super.doPrev();

	}

	/**
	 * Resolves any EL name by wrapping it, so "pageFlowScope.x" is evaluated as
	 * "#{pageFlowScope.x}".
	 */
	public Object getModelInstance(String beanName) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();
		ValueExpression ve = facesContext
				.getApplication()
				.getExpressionFactory()
				.createValueExpression(elContext, "#{" + beanName + "}",
						Object.class);
		return ve.getValue(elContext);

	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemName() {
		return systemName;
	}

	/**
	 * Seeds the wizard with one target: the system name becomes the target name plus
	 * "_compositeApplication" (for example "hr" becomes "hr_compositeApplication"), and the
	 * target's time zone and selector entry are copied into the model. The name and target list
	 * must be set before prepareCreateSystem, which checks both; on success that call also runs
	 * super.doNext(). Errors are only logged.
	 */
	void setContextApplication(String targetName, String targetType) {
		try {
			target_name = targetName;
			target_type = targetType;
			HttpServletRequest request = (HttpServletRequest) FacesContext
					.getCurrentInstance().getExternalContext().getRequest();
			CompositeApplicationSetup CAS = getModelInstance();
			TargetSelectorUIBean bean = new TargetSelectorUIBean();
			Target tgt = CompositeAppUtils.getTargetInfo(targetName, targetType);
			List<TargetSelectorTarget> targets = new ArrayList<TargetSelectorTarget>();
			TargetSelectorTarget target = new TargetSelectorTarget();
			target.setTargetName(targetName);
			target.setTargetType(targetType);
			target.setDisplayName(tgt.getDisplayName());
			target.setTargetGUID(tgt.getGuid());
			targets.add(target);
			CAS
					.setCompositeApplicationSystem(targetName
							+ "_compositeApplication");
			CAS.setSystemTimeZone(tgt.getTimezone());
			bean.setSelectedTargets(targets);
			CAS.PopulateTargetList(bean, request);
			prepareCreateSystem();
			prepareCreateService();
			this.setSkipFirstTwoPage(true);
		} catch (Exception e) {
			s_log.severe("Exception raies in Launching TargetSelector ", e);
		}
	}

	/**
	 * Only setContextApplication sets this to true, after the first two steps have been prepared.
	 */
	public void setSkipFirstTwoPage(Boolean skipFirstTwoPage) {
		this.skipFirstTwoPage = skipFirstTwoPage;
	}

	public Boolean getSkipFirstTwoPage() {
		return skipFirstTwoPage;
	}

	/**
	 * All steps share this page-flow-scoped instance, so flags such as fromNext and edit mode
	 * carry over between pages; a bean of another type under that name causes a
	 * ClassCastException.
	 */
	public static CompositeApplicationSetup getModelInstance() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();		
		ValueExpression ve = facesContext
				.getApplication()
				.getExpressionFactory()
				.createValueExpression(elContext,
						"#{pageFlowScope.emai_model_compositeapp_comp_apps_setup}",
								Object.class);
		CompositeApplicationSetup CAS = (CompositeApplicationSetup) ve
		.getValue(elContext);
		return CAS;
	}

	/**
	 * Filled by saveCompApp with the model's system name after a save.
	 */
	public String systemName = null;
	private Map<String, Object> m_result;
	private ResourceBundle m_compositeAppBundle;

	private String target_name = null;
	private String target_type = null;

	private Boolean skipFirstTwoPage = false;
	/**
	 * Set only in the constructor from the request path, and read by processCancel and
	 * editCompositeApp.
	 */
	private boolean fromDashboard = false;
	private boolean fromHome = false;
	private static final String TRAIN_MODEL_NAME = "#{controllerContext.currentViewPort.taskFlowContext.trainModel}";

	private static final String COMPOSITE_APP_HOME_PAGE_LINK = "goto_ai/compositeapp/compositeAppHome";

	private static final Logger s_log = Logger.getLogger(TrainBean.class);
}
