/*
 * Drives a multi-step wizard that creates a business application target; the base train class
 * tracks which step is current. doNext and doPrev run per-step preparation before the train moves:
 * validating the name, opening connections on the association view models, copying the chosen
 * system into the shared BusinessAppSetup and collecting member services. Submitting opens a
 * progress dialog whose task expression calls back into progressHandlerTask, which saves the setup
 * and records success or failure on the stored handler. After a save, target_name holds the new
 * application's name, and prepareParamsForHomePage passes it on to the destination page.
 */
package oracle.sysman.apm.view.businessapp;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.apm.model.businessapp.BusinessAppSetup;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.utils.businessapp.BusinessAppUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.uifwk.ui.create.CreatePageApi;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ocamm.service.EmServiceUtils;

public class TrainBean extends AbstractTrainViewBean {
	private String appName = "Test App";
	private String systemName = null;
	private Map<String, Object> m_result;
	private ResourceBundle m_bundle;
	private String target_name = null;
	private String target_type = null;
	private Boolean skipFirstTwoPage = false;
	/**
	 * Read only by processCancel, where it decides whether the target name and type are handed to
	 * the next page.
	 */
	private boolean fromDashboard = false;
	/**
	 * Keyed store read and written through getModelBean and setModelBean; setModelBeans replaces
	 * the whole map rather than merging into it.
	 */
	private Map<String, Object> modelBeans = new HashMap<String, Object>();
	// true by default; updated by the name check on the first step.
	private boolean isLegal = true;
	private static final Logger s_log = Logger.getLogger(TrainBean  .class);
	

	
	/**
	 * Skips the connection prefetch and the model lookup, and loads messages in the JVM default
	 * locale rather than the client locale.
	 */
	public TrainBean(boolean testMode) {
		m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(),
				Locale.getDefault());
	}

	public TrainBean() {
		Connection conn;
		// If getting the connection fails, null is passed to prefetchDescriptors instead of
		// aborting construction.
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			conn = null;
		}
		EmServiceUtils.prefetchDescriptors(conn);
		setEnablePlusOne(false);
		m_bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(),
				NLSUtil.getClientLocale());

		// The returned model is not kept; the call only makes sure getModelInstance has run before
		// any step uses it.
		BusinessAppBean.getModelInstance();
		setEnablePlusOne(false);
	}

	public String getTargetContextTargetName() {
		// Reads the target name from the current EM page context rather than from the fields set
		// by setContextApplication.
		ContextObject eMctx = EMContext.getCurrentEMContext().getPageContext();
		return eMctx.getName();
	}

	public String getTargetContextTargetType() {
		ContextObject eMctx = EMContext.getCurrentEMContext().getPageContext();
		return eMctx.getType();
	}

	/**
	 * Stores a Cancel outcome in m_result for getResult. Target parameters go into the inter-page
	 * message map only when the name and type are both non-null and fromDashboard is set.
	 */
	public void processCancel(ActionEvent actionEvent) {
		m_result = new HashMap<String, Object>();
		m_result.put("outcome", "Cancel");
		if (target_name != null && target_type != null) {
			if (fromDashboard) {
				InterPageMessageBean sdkipmbean = InterPageMessageBean
						.getCurrentInstance();
				Map<String, String> vals = new HashMap<String, String>();
				vals.put("target", target_name);
				vals.put("type", target_type);
				sdkipmbean.getParams().putAll(vals);
			}
		}

	}

	public void processSubmit(ActionEvent actionEvent) {
	}

	/**
	 * The outcome of launchProgress is discarded; navigation follows the progress dialog instead.
	 */
	public String doSubmit() {
		launchProgress();
		return null;
	}

	public String launchProgress() {
		ProgressHandler ph = new ProgressHandler();
		ph.setRefreshBasePage(false);
		// This expression names the bean trainBean in page-flow scope, so the bean must be
		// registered under that name for the task to run.
		ph.setMethod("#{pageFlowScope.trainBean.progressHandlerTask}");
		ph.setTaskName(m_bundle.getString("CREATING_BA"));
		ph.setCancelButtonVisible(false);
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		// The success action "submit" is used when the dialog closes on completion.
		ph.setSuccessAction("submit");
		ph.launchProgress();
		return null;
	}

	public String progressHandlerTask() {

		// Fetches the handler that launchProgress stored, so this method only works inside that
		// progress run.
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		try {
			saveBizApp();
		} catch (AslmException e) {
			String msg = m_bundle.getString("ERROR_CREATING_SERVICE");
			// Exception code 20926 swaps in the SYSTEM_TARGET_HAS_NO_AVAIL text; any other code
			// keeps the generic creation error.
			if (e.getCode() == 20926) {
				msg = m_bundle.getString("SYSTEM_TARGET_HAS_NO_AVAIL");
			}
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);
			ph.setFailureMessage(msg);
			ph.setCurrentMessage(msg);
			return "error";
		} catch (Exception ex) {
			// Only non-ASLM exceptions are logged; both failure paths return "error" with the same
			// handler state apart from the message.
			s_log.severe("Exception raised in doSubmit Error is: "+ex.getMessage());
			String errorMessage = m_bundle.getString("ERROR_CREATING_SERVICE");
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);
			ph.setFailureMessage(errorMessage);
			ph.setCurrentMessage(errorMessage);
			return "error";
		}
		// The value is reset to 0 on success as well, so the status alone tells the dialog the
		// result.
		ph.setValue(0L);
		ph.setStatus(ProgressHandler.Status.COMPLETED);

		return null;
	}

	/**
	 * Creates the application from the setup built up over the wizard steps; target_name changes
	 * only after createBusinessApp returns, so on failure it keeps its earlier value.
	 */
	private void saveBizApp() throws Exception {
		BusinessAppBean bean = BusinessAppBean.getModelInstance();
		BusinessAppSetup baSetup = bean.getBusinessAppSetup();
		BusinessAppUtils.createBusinessApp(baSetup, bean.getConnection());
		target_name = bean.getBusinessAppName();
	}

	public void prepareParamsForHomePage() {
		InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
		Map ipmbMap = ipmb.getParams();
		ipmbMap.put("target", target_name);
		// The type is fixed to apm_ba_service, and target_name must already hold the new
		// application's name from saveBizApp.
		ipmbMap.put("type", "apm_ba_service");
		CreatePageApi cpa = new CreatePageApi();
		cpa.editPage(target_name, "apm_ba_service");
	}

	public String doCancel() {
		return "cancel";
	}

	/**
	 * Stays null until processCancel runs.
	 */
	public Object getResult() {
		return m_result;
	}

	/**
	 * Train stop labels come from the BusinessAppMsg bundle; a missing key makes
	 * ResourceBundle.getString throw MissingResourceException.
	 */
	public String getProcessName() {
		return m_bundle.getString("CREATE_BUSINESS_APPLICATION");
	}

	public String getAvailability() {
		return m_bundle.getString("AVAILABILITY");
	}

	public String getAssociateApplication() {
		return m_bundle.getString("ASSOCIATE_APPLICATION");
	}

	public String getAssociateTransaction() {
		return m_bundle.getString("ASSOCIATE_TRANSACTION");
	}

	public String getSystem() {
		return m_bundle.getString("SYSTEM");
	}

	public String getAggServices() {
		return m_bundle.getString("ASSOCIATE_SERVICE");
	}

	public String getEUS() {
		return m_bundle.getString("EUS_ASSOCIATIONS");
	}

	public String getGeneral() {
		return m_bundle.getString("NAME");
	}

	public String getServiceTest() {
		return m_bundle.getString("SERVICE_TEST");
	}

	public String getBeacons() {
		return m_bundle.getString("BEACONS");
	}

	public String getReview() {
		return m_bundle.getString("REVIEW");
	}

	@Override
	public String doNext() {
		// Step numbers are 1-based. Step 3 and any step not listed fall to default and get no
		// preparation.
		int currentStep = getCurrentStep();

		switch (currentStep) {

		case 1:   //General
			isLegal = checkTargetName();
			// Returning null keeps the train on step 1 so the user can fix the name.
			if(!isLegal){
				return null;
			}
			prepareEUSAssoc();
			break;

		case 2:
			prepareBtmAssoc();
			break;

		case 4://choose system
			// selectSystem must come first, because prepareServiceAssoc reads the system type it
			// copies into the setup.
			selectSystem();
			prepareServiceAssoc();
			break;

		case 5://Associate Services
			collectServices();
			break;

		default:
			break;
		}

		return super.doNext();
	}

	@Override
	public String doPrev() {
		int currentStep = getCurrentStep();
		// Moving back re-opens the connection for the step being returned to: from 4 to the
		// transaction view of step 3, from 3 to the end-user view of step 2.
		if (currentStep == 4) {
			prepareBtmAssoc();
		} else if (currentStep == 3) { //BT 
			prepareEUSAssoc();
		}
		return super.doPrev();
	}

	public String collectServices() {
		// Takes the services picked in the member-services step model and hands them, unchanged,
		// to the association view model.
		List<Service> selectServices = (List<Service>) AdfUtil
				.resolveVariable("pageFlowScope.trainModelBean.modelBeans.MemberSvcStepModelBean.memberServices");
		AssociateServiceView viewModel = (AssociateServiceView) AdfUtil
				.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateServiceViewModel");
		viewModel.addAssociateServices(selectServices);
		return super.doNext();
	}

	public void prepareBtmAssocAfterSetupApmTarget() {
		// Declared as LinkView so that both association views share the initializeEngines call;
		// engines are set up from the setup before the connection is opened.
		LinkView viewModel = null;
		int currentStep = getCurrentStep();
		BusinessAppBean baBean = BusinessAppBean.getModelInstance();
		BusinessAppSetup bas = baBean.getBusinessAppSetup();

		if (currentStep == 3) {  //BT
			viewModel = (AssociateTranView) AdfUtil
					.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateTranViewModel");
			viewModel.initializeEngines(bas);
			prepareBtmAssoc();
		} else if (currentStep == 2) {
			viewModel = (AssociateEUSView) AdfUtil
					.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateEUSViewModel");
			viewModel.initializeEngines(bas);
			prepareEUSAssoc();
		}
	}

	private void prepareEUSAssoc() {
		AssociateEUSView viewModel = (AssociateEUSView) AdfUtil
		.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateEUSViewModel");
		// resolveVariable gives null when the view model is not in page-flow scope, and then
		// nothing is initialised.
		if (viewModel != null) {
			viewModel.initConnection();
		}
	}

	private void prepareBtmAssoc() {
		AssociateTranView viewModel = (AssociateTranView) AdfUtil
		.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateTranViewModel");
		if (viewModel != null) {
			viewModel.initConnection();
		}
	}

	private void prepareServiceAssoc() {
		AssociateServiceView viewModel = (AssociateServiceView) AdfUtil
				.resolveVariable("pageFlowScope.apm_view_businessapp_AssociateServiceViewModel");
		if (viewModel != null) {
			viewModel.init();
		}
		BusinessAppBean bean = BusinessAppBean.getModelInstance();
		BusinessAppSetup bas = bean.getBusinessAppSetup();
		// System-related services are added and pushed to the member step only when a type is set
		// and is not oracle_ruei_sys, compared ignoring case; a null type or a RUEI system leaves
		// the member list untouched.
		if((bas.getSystemTargetType()!=null && !bas.getSystemTargetType().equalsIgnoreCase("oracle_ruei_sys"))){
			BusinessAppUtils.addSystemRelatedService(bean.getBusinessAppSetup(),
					null);
			AdfUtil.invokeEL(
					"#{pageFlowScope.memberStepView.setMemberServices}",
					new Class[] { List.class },
					new Object[] { bean.getLinkServices() });
			// Releases the member view's resources only after its new service list has been set.
			AdfUtil.invokeEL(
			"#{pageFlowScope.memberStepView.releaseResources}");
		}
	}

	private boolean checkTargetName() {
		BusinessAppBean bean = BusinessAppBean.getModelInstance();
		String targetName = bean.getBusinessAppName();
		String msg = targetName;
		// A null name fails without a message; an empty name is passed on to the duplicate check.
		if (msg == null) {
			return false;
		}
		boolean existDuplicate = BusinessAppUtils.isServiceExists(targetName,
				bean.getConnection());
		if (existDuplicate) {
			String errorMessage = m_bundle.getString("DUPLICATE_TARGET_NAME");
			// A duplicate name shows a modal error dialog, and the false result blocks the step.
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errorMessage, "",
					true);
			return false;
		}
		return true;
	}

	private String selectSystem() {
		BusinessAppSetup bas = BusinessAppBean.getModelInstance()
				.getBusinessAppSetup();
		// Copies the system selected on the system step into the shared setup by calling methods
		// through EL.
		bas
				.setSystemTargetName((String) AdfUtil
						.invokeEL("#{pageFlowScope.trainModelBean.modelBeans.SystemStepModelBean.getSelectedSystemName}"));
		bas
				.setSystemTargetType((String) AdfUtil
						.invokeEL("#{pageFlowScope.trainModelBean.modelBeans.SystemStepModelBean.getSelectedSystemType}"));
		return super.doNext();
	}

	public Object getModelInstance(String beanName) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();
		ExpressionFactory exprFactory = facesContext.getApplication()
				.getExpressionFactory();
		// Wraps the bean name in an EL expression, so "pageFlowScope.trainBean" becomes
		// "#{pageFlowScope.trainBean}"; this needs an active FacesContext.
		ValueExpression ve = exprFactory.createValueExpression(elContext, "#{"
				+ beanName + "}", Object.class);
		Object ret = ve.getValue(elContext);
		return ret;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppName() {
		return appName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public String getSystemName() {
		return systemName;
	}

	/**
	 * Sets the target that processCancel forwards when the wizard was opened from the dashboard.
	 */
	public void setContextApplication(String targetName, String targetType) {
		target_name = targetName;
		target_type = targetType;
	}

	public String getTargetName() {
		return target_name;
	}

	public String getTargetType() {
		return target_type;
	}

	public void setSkipFirstTwoPage(Boolean skipFirstTwoPage) {
		this.skipFirstTwoPage = skipFirstTwoPage;
	}
	
	public Boolean getSkipFirstTwoPage(){
		return skipFirstTwoPage;
	}
	

	public String getLaunchingPageName() {
		return m_bundle.getString("APM_BUSINESS_APPLICATION");
	}

	public void setModelBeans(Map<String, Object> modelBeans) {
		this.modelBeans = modelBeans;
	}

	public Map<String, Object> getModelBeans() {
		return modelBeans;
	}

	public void setModelBean(String name, Object obj) {
		modelBeans.put(name, obj);
	}

	public Object getModelBean(String name) {
		return modelBeans.get(name);
	}

	/**
	 * Train clicks go through doNext, so they get the same step validation as the Next button; the
	 * outcome is discarded.
	 */
	public void processTrain(ActionEvent actionEvent) {
		doNext();
	}

	/**
	 * Reports the result of the most recent step-1 name check, or true if none has run yet.
	 */
	public boolean isIsLegal() {
		return isLegal;
	}

}
